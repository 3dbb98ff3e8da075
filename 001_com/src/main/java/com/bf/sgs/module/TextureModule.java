/*
 * Holds one texture ID, sizes its bounds from that texture's resource rect scaled by
 * ModuleAccessor.scaleFactor, and draws it in the mode selected by drawType. Because setTextureID
 * resets drawType to DrawNormai, setDrawType must be called after any texture change. drawItBySize
 * instead stretches the texture to a given size, shrinking both the source region and the target
 * rectangle by per-side margins read from the resource rect info.
 */
package com.bf.sgs.module;

import com.bf.sgs.GameTable;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import library.opengles.CTexture;
import library.opengles.ResManager;

public class TextureModule extends BaseModule {
	public static final int DrawInCenterAndScaleWidthOnly=3;
	public static final int DrawInCenterAndScaleHeightOnly=4;
	public static final int DrawInCenter=1;
	public static final int DrawInSpecialBounds=2;
	public static final int DrawNormai=0;
	public int texture_id;
	public int anchor=0;
	int drawType;
	public TextureModule(int textureId){
		texture_id=-1;
		setTextureID(textureId);
	}
	public void setHorizontal(){
		anchor=64;
		
	}
	public void setVertical(){
		anchor=128;
	}
	public void setTextureID(int textureId){
		texture_id=textureId;
		// Any mode chosen earlier is lost here, so a texture change silently returns to plain
		// drawing.
		drawType=DrawNormai;
		// Example: scaleFactor 1.5 and a rect width of 101 give (int)151.5 = 151; when getRect has
		// no entry, width and height fall back to 0.
		int w=(int)(ModuleAccessor.scaleFactor*(getTextureWidth(textureId)));
		int h=(int)(ModuleAccessor.scaleFactor*(getTextureHeight(textureId)));
		setBounds(w,h);
	}
	public void setDrawType(int type){
		this.drawType=type;
	}
	int getTextureWidth(int imgid){
		return ResManager.Instance().getRect(imgid)!=null?ResManager.Instance().getRect(imgid)[2]:0;
	}
	int getTextureHeight(int imgid){
		return ResManager.Instance().getRect(imgid)!=null?ResManager.Instance().getRect(imgid)[3]:0;
	}
	@Override
	public void drawIt() {
		// An ID of -1 or below draws nothing, which is how setTextureID(-1) hides a module.
		if(texture_id>-1){
			if(drawType==DrawInCenter)
				GraphicsUtil.drawImageAtCenter(texture_id, getX(), getY(), scale, getOpacity(), rotation, anchor);
			else if(drawType==DrawInSpecialBounds)
				GameTable.sHeadsFont.drawHeadImg(texture_id,0,14,14,45,50, getX(), getY(), GraphicsUtil.ToScaled(45), GraphicsUtil.ToScaled(50), 0, -1, 0);
			else if(drawType==DrawInCenterAndScaleWidthOnly)
				GraphicsUtil.drawImageAtCenter(texture_id, getX(), getY(), scale, 1.0f,getOpacity(), rotation, anchor);
			else if(drawType==DrawInCenterAndScaleHeightOnly)
				GraphicsUtil.drawImageAtCenter(texture_id, getX(), getY(), 1.0f, scale,getOpacity(), rotation, anchor);
			else
				GraphicsUtil.drawImage(texture_id, getX(), getY(), rotation, scale, scale, anchor, getOpacity(),ModuleAccessor.scaleFactor, ModuleAccessor.scaleFactor);
		}
			
	}
	/**
	 * Only DrawInCenter uses the color; the width-only and height-only modes fall through to the
	 * plain draw here.
	 */
	public void drawIt(int col) {
		if(texture_id>-1){
			if(drawType==DrawInCenter)
				GraphicsUtil.drawImageAtCenterWithCol(texture_id, getX(), getY(), scale, col, rotation, anchor);
			else if(drawType==DrawInSpecialBounds)
				GameTable.sHeadsFont.drawHeadImg(texture_id,0,14,14,45,50, getX(), getY(), GraphicsUtil.ToScaled(45), GraphicsUtil.ToScaled(50), 0, -1, 0);
			else
				GraphicsUtil.drawImage(texture_id, getX(), getY(), rotation, scale, scale, anchor, getOpacity(),ModuleAccessor.scaleFactor, ModuleAccessor.scaleFactor);
		}	
	}
	public void drawItBySize(int w,int h) {
		if(texture_id>-1){
			CTexture tex= ResManager.Instance().getTexture(texture_id);
			int[] rect= ResManager.Instance().getRectInfo(texture_id);
			if(tex!=null){
			// Stretch factors from the source size, e.g. w=90 over rect[2]=60 gives ws=1.5, so a
			// source margin rect[6]=4 becomes leftMargin 6.
			float ws=w/(float)(rect[2]);
			float hs=h/(float)(rect[3]);
			int leftMargin=(int) (rect[6]*ws);
			int rightMargin=(int) (rect[8]*ws);
			int topMargin=(int) (rect[7]*hs);
			int bottomMargin=(int) (rect[9]*hs);
			// The y is converted from a top-based position to a bottom-based one with nGameHeight,
			// and the source region shrinks by the unscaled margins.
			tex.drawInRect(getX()+leftMargin*GraphicsUtil.wScale, MainActivity.nGameHeight-getY()-h+bottomMargin*GraphicsUtil.hScale, w-leftMargin-rightMargin, h-topMargin-bottomMargin, 0,
					rect[0], rect[1], rect[2]-rect[6]-rect[8], rect[3]-rect[7]-rect[9],1.0f, 0,getOpacity());
			}
		}	
	
	}

	@Override
	public void onAnimationRun() {
		
	}
	
}
