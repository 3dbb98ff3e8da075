/*
 * A plain tile sized by image mImgId. Its normal draw passes the alpha scaled to 0–255 (1.0 gives
 * 255). When selected, it draws mBgImgId first and then the base class's selected drawing on top.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

class UI_YeyanElement extends UI_Element{
	
	int mImgId = 1507;
	
	int mBgImgId = 1508;
	
	public UI_YeyanElement()
	{
		width = GraphicsUtil.getWidth(mImgId);
		height = GraphicsUtil.getHeight(mImgId);
	}
	
	public UI_YeyanElement(int x, int y)
	{
		this();
		setPos(x, y);
	}

	@Override
	public void drawElement(GL10 gl, int x, int y, float alpha) {

		GraphicsUtil.drawImage(mImgId, (int)(255.0F*alpha), x, y);
	}
	
	@Override
	public void drawElement_selected(GL10 gl, int x, int y)
	{
		// The background image is drawn before the base class draws, so it sits underneath.
		GraphicsUtil.drawImage(mBgImgId, x, y);
		super.drawElement_selected(gl, x, y);
	}
}
