/*
 * Draws a three-layer icon (background, foreground, highlight overlay) centred in a box as wide
 * and tall as the largest layer, and tracks a press on it. Callers place it with setPos, call draw
 * each frame and pass touches to onTouchDown and onTouchUp. When the icon is marked invalid, only
 * the background is drawn and touches are ignored.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

class SideBarIcon {

	Bitmap mBmBg;
	Bitmap mBmFg;
	Bitmap mBmFgSel;
	Context mCtx;
	int width;
	int height;
	int posx;
	int posy;
	boolean isSel;
	boolean isPressed;
	boolean isInvalid;

	public SideBarIcon(Context ctx, int resIdBg, int resIdFg, int resIdFgSel) {
		mCtx = ctx;

		mBmBg = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeResource(
				mCtx.getResources(), resIdBg));
		mBmFg = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeResource(
				mCtx.getResources(), resIdFg));
		mBmFgSel = GraphicsUtil.ToScaledBitmap(BitmapFactory.decodeResource(
				mCtx.getResources(), resIdFgSel));
		measure();
	}

	public SideBarIcon(Context ctx, Bitmap bmBg, Bitmap bmFg, Bitmap bmFgSel) {
		mCtx = ctx;
		mBmBg = bmBg;
		mBmFg = bmFg;
		mBmFgSel = bmFgSel;
		measure();
	}

	/**
	 * Width and height start at 0 and each grows separately to the largest layer, so a 40x60
	 * background and a 50x30 foreground give a 50x60 box. Any null bitmap throws here.
	 */
	private void measure() {
		if (width < mBmBg.getWidth())
			width = mBmBg.getWidth();
		if (width < mBmFg.getWidth())
			width = mBmFg.getWidth();
		if (width < mBmFgSel.getWidth())
			width = mBmFgSel.getWidth();
		if (height < mBmBg.getHeight())
			height = mBmBg.getHeight();
		if (height < mBmFg.getHeight())
			height = mBmFg.getHeight();
		if (height < mBmFgSel.getHeight())
			height = mBmFgSel.getHeight();
	}

	public void setPos(int x, int y) {
		posx = x;
		posy = y;
	}

	public void setInvalid(boolean v) {
		isInvalid = v;
	}

	public void draw(Canvas canvas) {
		try {
			// Each layer is shifted by half the size difference so it is centred: a box width of
			// 50 and a bitmap width of 40 puts the bitmap at posx+5.
			canvas.drawBitmap(mBmBg, posx + (width - mBmBg.getWidth()) / 2, posy
					+ (height - mBmBg.getHeight()) / 2, null);

			if (!isInvalid) {
				canvas.drawBitmap(mBmFg, posx + (width - mBmFg.getWidth()) / 2,
						posy + (height - mBmFg.getHeight()) / 2, null);

				if (isPressed || isSel)
					canvas.drawBitmap(mBmFgSel, posx
							+ (width - mBmFgSel.getWidth()) / 2, posy
							+ (height - mBmFgSel.getHeight()) / 2, null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean onTouchDown(int x, int y) {
		if (!isInvalid && isInside(x, y)) {
			isPressed = true;
			return true;
		}
		return false;
	}

	public boolean onTouchUp(int x, int y) {
		// Releasing anywhere clears the press, so a press dragged outside and released there is
		// cancelled. While invalid, isPressed is left as it is.
		if (!isInvalid) {
			if (isInside(x, y) && isPressed) {
				isPressed = false;
				return true;
			} else
				isPressed = false;
		}
		return false;
	}

	boolean isInside(int x, int y) {
		// Both edges count as inside, so the hit area spans width+1 by height+1 pixels.
		if (x<posx || x>posx+width || y<posy || y>posy+height)
			return false;
		return true;
	}
}
