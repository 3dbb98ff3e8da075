/*
 * Decodes a drawable resource once and draws it into a private copy of the bounds. It picks, in
 * order: the nine-patch stretch, the bitmap plainly scaled when there is no valid chunk, or a fill
 * in the fallback colour when the bitmap is missing or recycled. After clean recycles the bitmap,
 * only the fallback fill is drawn.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bf.sgs.hdexp.MainActivity;

/**
 * Draws a nine-patch drawable (framebg, innerfrm, showbg) stretched over a rectangle. Without the
 * resource or its chunk it fills the rectangle with a plain frame colour.
 */
public class NinePatchDraw {
	static final int FALLBACK_COLOR = 0xff5a3d22;
	Bitmap bmp;
	NinePatch patch;
	RectF bounds;
	Paint paint = new Paint();

	public NinePatchDraw(int resId, RectF bounds) {
		// Copied so that later changes to the caller's rectangle don't move the drawing; setBounds
		// copies for the same reason.
		this.bounds = new RectF(bounds);
		try {
			Context ctx = MainActivity.context;
			bmp = BitmapFactory.decodeResource(ctx.getResources(), resId);
			byte[] chunk = bmp == null ? null : bmp.getNinePatchChunk();
			if (chunk != null && NinePatch.isNinePatchChunk(chunk))
				patch = new NinePatch(bmp, chunk, null);
		} catch (Exception e) {
			// Any load failure leaves patch null, while bmp keeps whatever had already been
			// decoded.
			patch = null;
		}
		paint.setColor(FALLBACK_COLOR);
	}

	public void setBounds(RectF bounds) {
		this.bounds = new RectF(bounds);
	}

	public void draw9Pic(Canvas canvas) {
		if (canvas == null)
			return;
		if (patch != null)
			patch.draw(canvas, bounds);
		else if (bmp != null && !bmp.isRecycled())
			canvas.drawBitmap(bmp, null, bounds, null);
		else
			canvas.drawRect(bounds, paint);
	}

	public void clean() {
		patch = null;
		if (bmp != null && !bmp.isRecycled())
			bmp.recycle();
		bmp = null;
	}

	public int getX() {
		return (int) bounds.left;
	}

	public int getY() {
		return (int) bounds.top;
	}

	public int getWidth() {
		return (int) bounds.width();
	}

	public int getHeight() {
		return (int) bounds.height();
	}
}
