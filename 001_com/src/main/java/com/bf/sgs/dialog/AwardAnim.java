/*
 * Plays a reward effect on a SurfaceView with its own render thread. Surface creation loads the
 * bitmaps and starts the thread, and surface destruction stops the loop and frees the bitmaps.
 * Each frame clears the surface to transparent, centers a text background and draws a light image
 * turned 10 degrees further than the previous frame about the canvas center.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;

class AwardAnim extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	SurfaceHolder mHolder;

	Paint mPaint;

	/**
	 * The UI thread sets this flag in the surface callbacks, and the render loop checks it once
	 * per frame.
	 */
	boolean bRunning;//线程控制
	final static int TIME_PER_FRM = 25;//帧时间
	long mTimedrew;//帧控制

	Bitmap bmRotLight, bmIngot0, bmIngot1, bmIngot2, bmTxtBg;

	int mState;//状态
	final static int ST_0 = 0;
	final static int ST_1 = 1;

	float mRotDegree;//旋转灯光旋转角度

	public AwardAnim(Context context) {
		super(context);

		mHolder = getHolder();
		mHolder.addCallback(this);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	void init() {
		try {
			bmRotLight = BaseView.createImage(getContext(), "activitycenter/lvlup_light.png", MainActivity.isScaled);
			bmTxtBg = BaseView.createImage(getContext(), "skin/lvlupTxtBg.png", MainActivity.isScaled);

			bmIngot0 = BaseView.createImage(getContext(), "happy1v1/ingot0.png", MainActivity.isScaled);
			bmIngot1 = BaseView.createImage(getContext(), "happy1v1/ingot1.png", MainActivity.isScaled);
			bmIngot2 = BaseView.createImage(getContext(), "happy1v1/ingot2.png", MainActivity.isScaled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void clean() {
		try {
			BaseView.cleanBitmap(bmRotLight);
			BaseView.cleanBitmap(bmTxtBg);

			BaseView.cleanBitmap(bmIngot0);
			BaseView.cleanBitmap(bmIngot1);
			BaseView.cleanBitmap(bmIngot2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		init();

		// The flag is set before the thread starts so the loop does not exit on its first check.
		bRunning = true;
		new Thread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		bRunning = false;

		clean();
	}

	@Override
	public void run() {
		try {
			while (bRunning) {
				mTimedrew = System.currentTimeMillis();
				// lockCanvas may return null, for example while the surface is going away, and
				// paint skips drawing in that case.
				Canvas canvas = mHolder.lockCanvas();
				paint(canvas);
				mHolder.unlockCanvasAndPost(canvas);

				long now = System.currentTimeMillis();
				// The loop holds about 40 frames per second. A frame that took 10 ms sleeps 15 ms,
				// and one that took 25 ms or more does not sleep.
				if (now - mTimedrew < TIME_PER_FRM)
					Thread.sleep(TIME_PER_FRM - (now - mTimedrew));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void paint(Canvas canvas) {
		if (canvas != null) {
			// CLEAR mode wipes the last frame to full transparency.
			canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

			int scrw = canvas.getWidth();
			int scrh = canvas.getHeight();

			Matrix m = new Matrix();

			/** 文字背景 */
			canvas.drawBitmap(bmTxtBg, scrw - bmTxtBg.getWidth() >> 1, scrh - bmTxtBg.getHeight() >> 1, null);

			/** 旋转灯光 */
			m.setTranslate(scrw - bmRotLight.getWidth() >> 1, scrh - bmRotLight.getHeight() >> 1);
			// The image is already centered, so rotating about the canvas center spins it in
			// place; 36 frames make a full turn.
			m.postRotate(mRotDegree, scrw >> 1, scrh >> 1);
			mRotDegree += 10;

			canvas.drawBitmap(bmRotLight, m, null);

			try {
				switch (mState) {
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
