/*
 * Full-screen view that draws a centred image, a bottom bar and two corner buttons on black.
 * Touches in the bottom strip either open a web page in a browser or close the activity. The
 * constructor sets the shared MainActivity.scaled from the game size and loads four bitmaps,
 * passing them through GraphicsUtil.ToScaledBitmap when the game is at least 800x480. onDraw and
 * onTouchEvent then place everything from MainActivity.nGameWidth and nGameHeight.
 */
package com.bf.sgs.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.GraphicsUtil;

public class FlushView extends View {

	Paint paint = new Paint();
	/**
	 * Anchor flags as separate bits. Only setAlign reads them, mapping certain combinations to a
	 * Paint text alignment.
	 */
	public final int HCENTER = 1;
	public final int VCENTER = 2;
	public final int LEFT = 1 << 2;
	public final int RIGHT = 1 << 3;
	public final int TOP = 1 << 4;
	public final int BOTTOM = 1 << 5;

	MainActivity m;

	Bitmap[] image;

	public FlushView(Context context, MainActivity m) {
		super(context);
		this.m = m;
		image = new Bitmap[4];
		// Widths 800 to 999 select 1.5 (e.g. 960x540) and wider screens select 2.0 (e.g.
		// 1280x720). Below 800x480 the images stay as decoded and scaled is left unchanged.
		if (MainActivity.nGameWidth >= 800 && MainActivity.nGameHeight >= 480) {
			if (MainActivity.nGameWidth >= 800 && MainActivity.nGameWidth < 1000) {
				MainActivity.scaled = 1.5f;
				image[0] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_moregame));
				image[1] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_line));
				image[2] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_oka));
				image[3] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_exita));
			} else {
				MainActivity.scaled = 2.0f;
				image[0] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_moregame));
				image[1] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_line));
				image[2] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_oka));
				image[3] = GraphicsUtil.ToScaledBitmap(createImage(R.drawable.flush_exita));
			}
		} else {
			image[0] = createImage(R.drawable.flush_moregame);
			image[1] = createImage(R.drawable.flush_line);
			image[2] = createImage(R.drawable.flush_oka);
			image[3] = createImage(R.drawable.flush_exita);
		}
		GraphicsUtil.pt("进入到移动基地FlushView页面...Width:"+MainActivity.nGameWidth+"===Height:"+MainActivity.nGameHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, MainActivity.nGameWidth, MainActivity.nGameHeight, paint);
		// Centres the main image: at 800x480 a 400x200 image is drawn at (200, 140).
		int x = (MainActivity.nGameWidth - image[0].getWidth()) / 2;// 显示更多游戏在屏幕的坐标
		int y = (MainActivity.nGameHeight - image[0].getHeight()) / 2;// 显示更多游戏在屏幕的坐标
		int xLineBottom = (MainActivity.nGameWidth - image[1].getWidth()) / 2;// 底部中间条屏幕坐标
		int yLineBottom = MainActivity.nGameHeight - image[1].getHeight();// 底部中间条屏幕坐标

		// Button offsets are fixed design pixels times scaled. At 1.5 the confirm button sits at x
		// 30 and 42 px above the bottom, and the exit button 117 px from the right edge.
		int xButtomLeft = (int) (20 * MainActivity.scaled);// 确定键
		int yButtomLeft = MainActivity.nGameHeight - (int) (28 * MainActivity.scaled);// 确定键
		int xButtomRight = MainActivity.nGameWidth - (int) (78 * MainActivity.scaled);// 退出键
		int yButtomRight = MainActivity.nGameHeight - (int) (28 * MainActivity.scaled);// 退出键
		drawImage(canvas, image[0], x, y);
		drawImage(canvas, image[1], xLineBottom, yLineBottom);
		drawImage(canvas, image[2], xButtomLeft, yButtomLeft);
		drawImage(canvas, image[3], xButtomRight, yButtomRight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Hit areas are the left and right halves of a 110-pixel bottom strip, not the drawn
		// button bounds. The 110 is not multiplied by scaled.
		if (x <= MainActivity.nGameWidth / 2 && y >= MainActivity.nGameHeight - 110) {
			// 点击更多游戏后到的是移动基地页面
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri_moregame = Uri.parse("http://game.10086.cn/a/");
			intent.setData(uri_moregame);
			// The stock browser is requested by name. If it is missing, clearing the component
			// lets the system pick any app that handles the URI.
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");

			try {
				m.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				intent.setComponent(null);
				m.startActivity(intent);
			}
			// Either branch finishes the activity, and the event still goes to the base View
			// afterwards.
			m.finish();

		} else if (x > MainActivity.nGameWidth / 2 && y >= MainActivity.nGameHeight - 110) {
			//这里退出游戏
			m.finish();
		}
		return super.onTouchEvent(event);

	}

	public Bitmap createImage(int sImg) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		return BitmapFactory.decodeStream(getContext().getResources().openRawResource(sImg), null, opt);
	}

	public void setAlign(int align) {
		// Only exact combinations match. LEFT|BOTTOM gives LEFT, but HCENTER|BOTTOM, RIGHT|BOTTOM
		// and any VCENTER value leave the previous alignment in place.
		if (LEFT == align || (LEFT | TOP) == align || (LEFT | BOTTOM) == align) {
			paint.setTextAlign(Paint.Align.LEFT);
		} else if (HCENTER == align || (HCENTER | TOP) == align) {
			paint.setTextAlign(Paint.Align.CENTER);
		} else if (RIGHT == align || (RIGHT | TOP) == align) {
			paint.setTextAlign(Paint.Align.RIGHT);
		}
	}

	// 在Canvas上画图片，align是图片一个锚点
	public void drawImage(Canvas canvas, Bitmap bitmap, int x, int y, int align) {
		// Text alignment does not change where drawBitmap places a bitmap, so the image is always
		// drawn with its top-left corner at (x, y).
		setAlign(align);
		if (bitmap == null || canvas == null) {
			return;
		} else {
			paint.setAlpha(255);
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	// x和y是以左上角为坐标原点时bitmap的左上角坐标
	public void drawImage(Canvas canvas, Bitmap bitmap, int x, int y) {
		paint.setTextAlign(Paint.Align.LEFT);
		if (bitmap == null || canvas == null) {
			return;
		} else {
			paint.setAlpha(255);
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}

	// 如果当前点在框内返回true，否则返回false
	public boolean InsideRectangle(int curX, int curY, int recX, int recY, int recWidth, int recHeight) {
		// Edges are inclusive: a box 10 wide at x 0 accepts x from 0 to 10, which is 11 columns.
		if ((curX >= recX && curX <= recX + recWidth) && (curY >= recY && curY <= recY + recHeight)) {
			return true;

		}

		return false;
	}

}
