/*
 * Image button whose size is the largest of its state images, plus an optional background, so each
 * image is drawn centred in that box. The background, when its id is above zero, is painted under
 * every state's image.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class cImgButton extends cButton {
	protected int mId0Normal;
	protected int mId1Press;
	protected int mId2Invalid;
	private int mId3Bg;
	
	public cImgButton(int imgResNormal, int imgResPress, int imgResDisable) {
		setImgs(imgResNormal,imgResPress,imgResDisable);
	}
	
	public cImgButton(int imgResNormal, int imgResPress, int imgResDisable, int imgResBg) {
		setImgs(imgResNormal,imgResPress,imgResDisable, imgResBg);
	}

	/**
	 * Size comes from these three images only, so a background set earlier stops counting until
	 * the four-argument form or setBgImg adds it again. For example, a normal image 80 wide and a
	 * pressed image 90 wide give width 90, and the normal image is drawn 5 pixels in from x.
	 */
	public void setImgs(int imgResNormal, int imgResPress, int imgResDisable){
		mId0Normal = imgResNormal;
		mId1Press = imgResPress;
		mId2Invalid = imgResDisable;
		width = Math.max( GraphicsUtil.getWidth(mId0Normal), 
					Math.max(GraphicsUtil.getWidth(mId1Press),GraphicsUtil.getWidth(mId2Invalid)));
		
		height = Math.max( GraphicsUtil.getHeight(mId0Normal), 
				Math.max(GraphicsUtil.getHeight(mId1Press),GraphicsUtil.getHeight(mId2Invalid)));
	}
	
	public void setImgs(int imgResNormal, int imgResPress, int imgResDisable,int imgResBg){
		setImgs( imgResNormal, imgResPress, imgResDisable);
		mId3Bg = imgResBg;
		width = Math.max( width, 
					GraphicsUtil.getWidth(mId3Bg));
		
		height = Math.max( height, 
				GraphicsUtil.getHeight(mId3Bg));
	}
	
	/**
	 * The background is drawn first so the state image lands on top of it.
	 */
	protected void drawNormal(GL10 gl) {
		if(mId3Bg > 0){
			GraphicsUtil.drawImage(mId3Bg, x + (width-GraphicsUtil.getWidth(mId3Bg))/2, 
					y + (height-GraphicsUtil.getHeight(mId3Bg))/2);
		}
		
		GraphicsUtil.drawImage(mId0Normal, x + (width-GraphicsUtil.getWidth(mId0Normal))/2, 
				y + (height-GraphicsUtil.getHeight(mId0Normal))/2);
	}

	protected void drawPressed(GL10 gl) {
		if(mId3Bg > 0){
			GraphicsUtil.drawImage(mId3Bg, x + (width-GraphicsUtil.getWidth(mId3Bg))/2, 
					y + (height-GraphicsUtil.getHeight(mId3Bg))/2);
		}
		
		GraphicsUtil.drawImage(mId1Press, x + (width-GraphicsUtil.getWidth(mId1Press))/2, 
				                 y + (height-GraphicsUtil.getHeight(mId1Press))/2);
	}

	protected void drawInvalid(GL10 gl) {
		if(mId3Bg > 0){
			GraphicsUtil.drawImage(mId3Bg, x + (width-GraphicsUtil.getWidth(mId3Bg))/2, 
					y + (height-GraphicsUtil.getHeight(mId3Bg))/2);
		}
		
		GraphicsUtil.drawImage(mId2Invalid, x + (width-GraphicsUtil.getWidth(mId2Invalid))/2, 
				 y + (height-GraphicsUtil.getHeight(mId2Invalid))/2);
	}

	public int getBgImg() {
		return mId3Bg;
	}

	/**
	 * Size only grows here: a smaller background keeps the width and height already set.
	 */
	public void setBgImg(int mId3Bg) {
		this.mId3Bg = mId3Bg;
		width = Math.max( width, GraphicsUtil.getWidth(mId3Bg));
		height = Math.max( height, GraphicsUtil.getHeight(mId3Bg));
	}
}
