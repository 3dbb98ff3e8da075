/*
 * Draws a tab button whose label centres two things over the button image: an entry chosen by
 * getId() from a fixed five-entry array, and the count from the linked UI_HuaShen_Warriors. draw()
 * shows the pressed look whenever setSelected(true) has been called. Otherwise it falls back to
 * the inherited draw, which picks the normal, pressed or invalid variant.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class cBtnHuaShenTab extends cImgButtonWithId {

	
	private boolean bSelected;
	private byte mNum;
	/**
	 * May be null; the draw methods then show a count of 0.
	 */
	UI_HuaShen_Warriors mUiWarriors;
	
	public cBtnHuaShenTab(UI_HuaShen_Warriors uiWarriors) {
		// The same image id serves as both the pressed and the invalid image.
		super(1372, 1373, 1373);
		mUiWarriors =  uiWarriors;
	}

	@Override
	public void draw(GL10 gl) {
		// Selection overrides the inherited state choice, so a selected tab keeps its pressed
		// look.
		if(bSelected){
			drawPressed(gl);
		}else{
			super.draw(gl);
		}
	}

	@Override
	protected void drawNormal(GL10 gl) {
		GraphicsUtil.drawImage(mId0Normal, (float)x, (float)y, 128);
		// getId() must be 0 to 4, or this lookup throws ArrayIndexOutOfBoundsException; setId does
		// no range check.
		String[]cntry ={"\u5168","\u9b4f","\u8700","\u5434","\u7fa4"};
		int num = 0;
		if(mUiWarriors != null){
			num = mUiWarriors.getWarriorsNum();
		}
		String txt = String.format("%s[%d]", cntry[getId()],num);
		int txtW = GameTable.getTextWidth(txt);
		int txtH = GameTable.getFontHeight();
		// Centres the text; for a button 100 wide and text 40 wide, the text starts at x + 30.
		GameTable.drawString(txt, super.x+(width()-txtW)/2, super.y+(height()-txtH)/2, 0xFF3E3A2C);
	}

	@Override
	protected void drawPressed(GL10 gl) {
		// Overrides cImgButtonWithId.drawPressed, so there is no 2-pixel shift; only the image and
		// the text colour differ from drawNormal.
		GraphicsUtil.drawImage(mId1Press, (float)x, (float)y, 128);
		String[]cntry ={"\u5168","\u9b4f","\u8700","\u5434","\u7fa4"};
		int num = 0;
		if(mUiWarriors != null){
			num = mUiWarriors.getWarriorsNum();
		}
		String txt = String.format("%s[%d]", cntry[getId()],num);
		int txtW = GameTable.getTextWidth(txt);
		int txtH = GameTable.getFontHeight();
		GameTable.drawString(txt, super.x+(width()-txtW)/2, super.y+(height()-txtH)/2, 0xFFC7C797);
	}

	@Override
	protected void drawInvalid(GL10 gl) {
		// Uses the normal image and text colour, without the overlay that
		// cImgButtonWithId.drawInvalid adds.
		GraphicsUtil.drawImage(mId0Normal, (float)x, (float)y, 128);
		String[]cntry ={"\u5168","\u9b4f","\u8700","\u5434","\u7fa4"};
		int num = 0;
		if(mUiWarriors != null){
			num = mUiWarriors.getWarriorsNum();
		}
		String txt = String.format("%s[%d]", cntry[getId()],num);
		int txtW = GameTable.getTextWidth(txt);
		int txtH = GameTable.getFontHeight();
		GameTable.drawString(txt, super.x+(width()-txtW)/2, super.y+(height()-txtH)/2, 0xFF3E3A2C);
		
	}
	
	public void setSelected(boolean bSelected) {
		this.bSelected = bSelected;
	}

	public boolean isSelected() {
		return bSelected;
	}
	public void setNum(byte num) {
		mNum = num;
	}
	public byte getNum() {
		return mNum;
	}

}
