/*
 * Text button that fills a partly transparent coloured rectangle and centres its label with a
 * JavaFont, using a different fill and text colour for each state. Its size follows the label
 * through measure unless it is set directly.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.JavaFont;

public class cTextButton extends cButton {
	String mLabel;
	JavaFont mFont;
	/**
	 * Colours are ARGB; the 0x88 alpha makes the fills partly transparent.
	 */
	int mBgClrNormal = 0x880a67a1;
	int mBgClrPressed = 0x88e79e3c;
	int mBgClrInvalid = 0x88000000;
	int mClrNormal = 0xffaaaaaa;
	int mClrPressed = 0xffffffff;
	int mClrInvalid = 0xff888888;
	final static byte K_SPAN_H = 10;
	final static byte K_SPAN_V = 2;
	/**
	 * Adds K_SPAN_H on each side and K_SPAN_V above and below. A 60-pixel-wide label with a
	 * 20-pixel font height gives 80 by 24; without a label or font only the padding remains.
	 */
	protected void measure() {
		width = K_SPAN_H * 2; height = K_SPAN_V * 2;
		if (mLabel != null && mFont != null) {
			width += mFont.getTextWidth(mLabel);
			height += mFont.getFontHeight();
		}
	}
	
	public void setWidthHeight(int w, int h) {
		if (w >= 0) this.width = w;
		if (h >= 0) this.height = h;  
	}
	
	/**
	 * Re-measuring replaces any size given through setWidthHeight.
	 */
	public void setLabel(String str) {
		mLabel = str; 
		measure();
	}
	
	public cTextButton(String label, JavaFont font) {
		mLabel = label; 
		mFont = font;
		measure();
	}
	
	public cTextButton(String label, JavaFont font, int x, int y) {
		this(label,font);
		setPos(x,y);
	}

	/**
	 * With no label or font nothing is drawn, not even the fill. The font's colour is restored
	 * afterwards, so later text drawn with the same JavaFont is unaffected.
	 */
	protected void drawNormal(GL10 gl) {
		if (mLabel == null || mFont == null) return;
		int oldClr = mFont.getColor();
		
		GraphicsUtil.fillRect(gl, mBgClrNormal, x,y,width,height);
		
		mFont.setColor(mClrNormal);
		mFont.drawText(mLabel, x+(width-mFont.getTextWidth(mLabel))/2, y+(height-mFont.getFontHeight())/2);
		mFont.setColor(oldClr);
	}

	protected void drawPressed(GL10 gl) {
		if (mLabel == null || mFont == null) return;
		
		int oldClr = mFont.getColor();
		
		GraphicsUtil.fillRect(gl, mBgClrPressed, x,y,width,height);
		
		mFont.setColor(mClrPressed);
		mFont.drawText(mLabel, x+(width-mFont.getTextWidth(mLabel))/2, y+(height-mFont.getFontHeight())/2);
		mFont.setColor(oldClr);
		
	}

	protected void drawInvalid(GL10 gl) {
		if (mLabel == null || mFont == null) return;

		int oldClr = mFont.getColor();
		
		GraphicsUtil.fillRect(gl, mBgClrInvalid, x,y,width,height);
		
		mFont.setColor(mClrInvalid);
		mFont.drawText(mLabel, x+(width-mFont.getTextWidth(mLabel))/2, y+(height-mFont.getFontHeight())/2);
		mFont.setColor(oldClr);
	}

}
