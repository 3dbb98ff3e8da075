/*
 * Button that draws a background image, an icon and a non-negative number built from per-digit
 * images, and looks the same in every state. Its width allows for the background plus one digit.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class cQxButton extends cButton {
	int mImgBg;
	int mImgQx;
	int mImgQxNum0; // digit images run from mImgQxNum0 to mImgQxNum0+9
	
	public cQxButton(int imgBgId, int imgQxId, int imgNum0Id) {
		mImgBg = imgBgId;
		mImgQx = imgQxId;
		mImgQxNum0 = imgNum0Id;
		
		width = GraphicsUtil.getWidth(mImgBg)+GraphicsUtil.getWidth(mImgQxNum0);
		height = GraphicsUtil.getHeight(mImgBg);
	}

	int mStarNum; 
	public void setQxNum(int num) {
		mStarNum = num;
	}
	
	protected void drawNormal(GL10 gl) {
		GraphicsUtil.drawImage(mImgBg, x, y);
		int widQx = GraphicsUtil.getWidth(mImgQx);
		int widNum = GraphicsUtil.getWidth(mImgQxNum0);
		int higQx = GraphicsUtil.getHeight(mImgQx);
		int higNum = GraphicsUtil.getHeight(mImgQxNum0);
		// The icon and one digit are centred as a pair, so each extra digit extends further to the
		// right.
		GraphicsUtil.drawImage(mImgQx, x+(width-widQx-widNum)/2, y+(height-higQx)/2);
		if (mStarNum >= 0) drawNum(gl, mStarNum, x+(width-widQx-widNum)/2+widQx, y+(height-higNum)/2);
	}
	
	/**
	 * tmp grows to the highest power of ten not above num, which gives the digit count. For 305,
	 * tmp=100 and the digits 3, 0 and 5 are drawn one digit width apart starting at x.
	 */
	void drawNum(GL10 gl, int num, int x, int y){
		if(num<0) return;
		
		try{
			int tmp = 1;
			int numCnt = 0;
			while (num/tmp >= 10) { 
				tmp *= 10; 
				numCnt++; 
			}
			numCnt ++;
			for(int i=0; i<numCnt; i++){
				int tt = num/tmp;
				GraphicsUtil.drawImage(mImgQxNum0+tt, 
						x+i*GraphicsUtil.getWidth(mImgQxNum0), y);
				
				num -= tt*tmp;
				tmp /= 10;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	protected void drawPressed(GL10 gl) {
		drawNormal(gl);
	}

	protected void drawInvalid(GL10 gl) {
		drawNormal(gl);
	}
	

}
