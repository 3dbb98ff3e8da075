/*
 * Adds an integer id to an image button and derives the pressed and invalid states from
 * drawNormal. Pressed draws it shifted 2 pixels right and down; invalid fills a 0xAA000000
 * rectangle over it.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class cImgButtonWithId extends cImgButton {

	private int mId;
	
	public cImgButtonWithId(int normal, int press, int invalid) {
		super(normal, press, invalid);
	}

	@Override
	protected void drawPressed(GL10 gl) {
		// x and y are restored afterwards, so the shift affects only this drawing.
		int oldx = x, oldy = y;
		x += 2;
		y += 2;
		drawNormal(gl);
		x = oldx;
		y = oldy;
	}

	@Override
	protected void drawInvalid(GL10 gl) {
		drawNormal(gl);
		GraphicsUtil.fillRect(gl, 0xAA000000, x, y, width(), height());
	}
	
	public void setId(int id) {
		mId = id;
	}
	
	public int getId() {
		return mId;
	}

}
