/*
 * Shows a character's head from XmlWarriorHandler when the button is built with a character id,
 * and the inherited image otherwise. While selected, it cycles an enlarged frame through six
 * images, advancing one per draw call. The pressed state looks the same as the normal state.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class cBtnHuaShenWarrior extends cImgButtonWithId {
	private boolean bSelected;
	/**
	 * -1 means no character, and drawNormal then uses the inherited image.
	 */
	private int chrId = -1;
	int mFrmCnt;
	/**
	 * Ignores selectFrm and leaves chrId at -1.
	 */
	public cBtnHuaShenWarrior(int normal, int selectFrm) {
		super(normal, normal, normal);
	}

	public cBtnHuaShenWarrior(int normal){
		super(normal,normal,normal);
		width = GraphicsUtil.ToScaled(74.0F);
		height = GraphicsUtil.ToScaled(54.0F);
		chrId = normal;
	}
	@Override
	protected void drawNormal(GL10 gl) {
		if (chrId < 0) {
			super.drawNormal(gl);
		} else {
			GraphicsUtil.draw1v1Head(XmlWarriorHandler.getCharacter(chrId), x, y);
		}
		// mFrmCnt % 6 picks one of six consecutive ids from 560; for example, the count 7 gives
		// 561. The frame extends 6 scaled units past each edge.
		if (bSelected) {
			int w  = width;
			int h = height;
			int off = 6;
			// animated selection frame drawn around the head
			GraphicsUtil.drawSpcImage(560 + mFrmCnt++ % 6, x - GraphicsUtil.ToScaled(off), y - GraphicsUtil.ToScaled(off),
					w + GraphicsUtil.ToScaled(off * 2), h + GraphicsUtil.ToScaled(off * 2));
		}

	}

	@Override
	protected void drawPressed(GL10 gl) {
		drawNormal(gl);

	}

	@Override
	protected void drawInvalid(GL10 gl) {
		super.drawInvalid(gl);
	}
	
	public void setSelected(boolean bSelected) {
		this.bSelected = bSelected;
	}

	public boolean isSelected() {
		return bSelected;
	}
}
