/*
 * Tab button that paints a background image and then a foreground image for the current state,
 * both centred within the bounds by default.
 */
package com.bf.sgs.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 切换tab按钮
 */
public class ButtonTab extends ButtonFrame {
	Bitmap bmBgs[] = new Bitmap[3];
	Bitmap bmFgs[];

	public ButtonTab(Bitmap bmFg0, Bitmap bmFg1, Bitmap bmFg2, Bitmap bmBg0, Bitmap bmBg1, Bitmap bmBg2){
		// The backgrounds also become the base state images, so width and height are measured from
		// them.
		super(bmBg0, bmBg1, bmBg2);
		bmBgs[0] = bmBg0;
		bmBgs[1] = bmBg1;
		bmBgs[2] = bmBg2;
		
		bmFgs = new Bitmap[3];
		bmFgs[0] = bmFg0;
		bmFgs[1] = bmFg1;
		bmFgs[2] = bmFg2;

		super.setDrawType(ButtonFrame.DrawCenter);
	}

	public void onPaint(Canvas g) {
		if (!Visible){
			return;
		}
		
		// Drawn with a null Paint, so the base class opacity settings do not apply here.
		Bitmap bm = bmBgs[nState];
		if(bm != null){
			if(drawType == ButtonFrame.DrawCenter){
				g.drawBitmap(bm, pos_x+(width-bm.getWidth())/2, pos_y+(height-bm.getHeight())/2, null);
			} else {
				g.drawBitmap(bm, pos_x, pos_y, null);
			}
		}
		
		bm = bmFgs[nState];
		if(bm != null){
			if(drawType == ButtonFrame.DrawCenter){
				g.drawBitmap(bm, pos_x+(width-bm.getWidth())/2, pos_y+(height-bm.getHeight())/2, null);
			} else {
				g.drawBitmap(bm, pos_x, pos_y, null);
			}
		}
	}

	/**
	 * Recycles both sets; the background bitmaps are the same objects the base class holds as
	 * state images.
	 */
	public void clean() {
		if(bmFgs != null){
			for(Bitmap bm : bmFgs){
				if(bm != null && !bm.isRecycled()){
					bm.recycle();
				}
			}
			bmFgs = null;
		}
		if(bmBgs != null){
			for(Bitmap bm : bmBgs){
				if(bm != null && !bm.isRecycled()){
					bm.recycle();
				}
			}
			bmBgs = null;
		}
	}
}
