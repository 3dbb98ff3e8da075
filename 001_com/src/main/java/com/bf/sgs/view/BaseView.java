/*
 * Serves as the abstract base for the game's custom-drawn screens: a View whose subclasses supply
 * init, paint and clean, which this class calls when the view is attached, drawn and detached. A
 * background Refresh thread calls postInvalidate at a fixed interval so that onDraw, and with it
 * paint, runs over and over. That thread starts in the constructor, is stopped on detach and is
 * restarted on reattach. Alongside the canvas, the class inflates a separate layout tree whose
 * AbsoluteLayout holds ordinary widgets placed at absolute coordinates. Most other members are
 * drawing helpers that share the single paint field, asset loaders that decode bitmaps from the
 * app's assets, and recycle helpers for bitmaps and buttons.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.HttpFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseView extends View {
	/**
	 * Refresh interval in milliseconds; 70 gives about 14 redraws per second. It is applied when a
	 * Refresh is built or when startReFesh runs, so changing it later takes effect only at the
	 * next start.
	 */
	int nReFreshLimit = 70;
	/**
	 * Frame counter bumped once per onDraw; subclasses can use it to pace animations.
	 */
	public int frmCnt;
	Timer timer;
	ButtonFrame button_Close;
	ButtonFrame login_top_bg;

	protected Paint paint;
	Refresh refesh;
	/**
	 * Shared by every instance and by the static drawBg, which resets it with setScale before each
	 * use.
	 */
	private static Matrix mMatrix = new Matrix(); 

	public BaseView(Context context) {
		super(context);
		paint = new Paint();
		// The inflated tree is separate from this View. Callers fetch it with getView and host it
		// themselves, and the layout helpers below put widgets into its AbsoluteLayout.
		mView = inflate(getContext(), R.layout.common, null);
		mView.setBackgroundColor(Color.TRANSPARENT);
		mAbsoluteLayout = (AbsoluteLayout) mView
				.findViewById(R.id.CommonAbsoluteLayout);
		// Creating the Refresh starts its thread at once, so invalidations begin before the view
		// is attached; sleep then applies the current interval.
		refesh = new Refresh();
		refesh.sleep(nReFreshLimit);
	}

	/**
	 * Lifecycle hooks: init runs on each attach, paint on each onDraw and clean on each detach, so
	 * a view that is reattached goes through init again.
	 */
	public abstract void init();

	public abstract void paint(Canvas canvas);

	public abstract void clean();

	public void setRefreshLimit(int time) {
		nReFreshLimit = time;
	}

	/**
	 * On a fresh view the constructor's thread is still running, so startThread does nothing.
	 * After a detach has stopped it, a new thread is launched. In both cases the interval is
	 * re-read from nReFreshLimit.
	 */
	public void startReFesh() {
		if (refesh == null) {
			refesh = new Refresh();
			refesh.sleep(nReFreshLimit);
		} else {
			refesh.startThread();
			refesh.sleep(nReFreshLimit);
		}
	}

	/**
	 * Cache of the eight frame pieces used by drawInnerBg.
	 */
	Bitmap[] innerBg;
	Bitmap gameInnerBg;

	/**
	 * Keeps the interior fill on; see the four-argument form.
	 */
	public Bitmap drawInnerBg(int width, int height, boolean needRecycle) {
		return drawInnerBg(width, height, true, needRecycle);
	}

	public Bitmap drawInnerBg(int width, int height) {
		return drawInnerBg(width, height, true, true);
	}

	/**
	 * Builds a new bitmap of the given size, framed by tiled dialog border pieces. The pieces are
	 * cached in innerBg and reused by later calls only while needRecycle is false; with true they
	 * are recycled at the end and reloaded next time. gameInnerBg is replaced on each call, and
	 * the caller owns the returned bitmap.
	 */
	public Bitmap drawInnerBg(int width, int height, boolean bFill, boolean needRecycle) {

		if (innerBg == null) {
			try {
				Matrix matrix = new Matrix();
				// Two assets give all eight pieces. Going by where they are drawn below, 5, 6 and
				// 7 form the top row, 3 and 4 the left and right edges, and 0, 1 and 2 the bottom
				// row. Flips keep a piece's size, and the quarter turn swaps width and height, so
				// widths taken from different indices can be mixed in the sums below.
				innerBg = new Bitmap[8];
				innerBg[0] = createImage("/common_dialog/dialog_frame_BL.png", MainActivity.isScaled);
				innerBg[1] = createImage("/common_dialog/dialog_frame_BM.png", MainActivity.isScaled);
				// Mirroring left to right turns the corner into the one that closes the bottom
				// row.
				matrix.setScale(-1, 1, 0, 0);
				innerBg[2] = Bitmap.createBitmap(innerBg[0], 0, 0, innerBg[0].getWidth(),
						innerBg[0].getHeight(), matrix, true);
				// A quarter turn makes the horizontal bottom strip into a vertical edge tile.
				matrix.setRotate(90);
				innerBg[3] = Bitmap.createBitmap(innerBg[1], 0, 0, innerBg[1].getWidth(),
						innerBg[1].getHeight(), matrix, true);
				matrix.setRotate(180);
				innerBg[4] = Bitmap.createBitmap(innerBg[3], 0, 0, innerBg[3].getWidth(),
						innerBg[3].getHeight(), matrix, true);

				matrix.setScale(1, -1, 0, 0);
				innerBg[5] = Bitmap.createBitmap(innerBg[0], 0, 0, innerBg[0].getWidth(),
						innerBg[0].getHeight(), matrix, true);
				matrix.setRotate(180);
				innerBg[6] = Bitmap.createBitmap(innerBg[1], 0, 0, innerBg[1].getWidth(),
						innerBg[1].getHeight(), matrix, true);

				matrix.setScale(-1, -1, 0, 0);
				innerBg[7] = Bitmap.createBitmap(innerBg[0], 0, 0, innerBg[0].getWidth(),
						innerBg[0].getHeight(), matrix, true);
			} catch (Exception e) {
			}
		}

		// Pixels left over after the whole tiles. For example, width 95 with 10-pixel corners and
		// 20-pixel tiles gives (95-10-10)%20 = 15.
		int horizontalMod = (width - innerBg[0].getWidth() - innerBg[2].getWidth()) % innerBg[1].getWidth();
		int verticalMode = (height - innerBg[0].getHeight() - innerBg[5].getHeight()) % innerBg[3].getHeight();

		gameInnerBg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(gameInnerBg);
		// Number of whole top tiles. In the width-95 example the three tiles sit at 10, 30 and 50,
		// the 15-pixel slice at 70 and the closing corner at 85, ending exactly at 95.
		int i, x, y, count = (width - innerBg[5].getWidth() - innerBg[7].getWidth())
				/ innerBg[6].getWidth();
		// The partial slice is drawn at the end of the full tiles, just before the closing
		// corner, so the strip has no hole whatever the width.
		if (horizontalMod > 0) {
			int ww = horizontalMod;
			int hh = innerBg[6].getHeight();
			Rect src = new Rect(0, 0, ww, hh);
			int dstx = innerBg[5].getWidth() + innerBg[6].getWidth() * count;
			Rect dst = new Rect(dstx, 0, dstx + ww, hh);
			c.drawBitmap(innerBg[6], src, dst, null);
			// The same slice of the bottom strip goes to the matching spot on the bottom row,
			// moved down by height minus the corner height.
			dst.offset(0, height - innerBg[0].getHeight());
			c.drawBitmap(innerBg[1], src, dst, null);
		}

		GraphicsUtil.pt("count=" + count);
		drawImage(c, innerBg[5], 0, 0);
		for (i = 0; i < count; i++) {
			drawImage(c, innerBg[6], innerBg[5].getWidth() + innerBg[6].getWidth() * i, 0);
		}
		drawImage(c, innerBg[7], innerBg[5].getWidth() + innerBg[6].getWidth() * count + horizontalMod, 0);
		// x is where the top-right corner starts; the right edge column is drawn at the same x.
		x = innerBg[5].getWidth() + innerBg[6].getWidth() * count + horizontalMod;

		count = (height - innerBg[5].getHeight() - innerBg[0].getHeight())
				/ innerBg[3].getHeight();

		// Same scheme vertically: the leftover rows of the edge tile follow the full tiles in the
		// left column and, moved right by x, in the right column.
		if (verticalMode > 0) {
			int ww = innerBg[3].getWidth();
			int hh = verticalMode;
			Rect src = new Rect(0, 0, ww, hh);
			int dsty = innerBg[0].getHeight() + innerBg[3].getHeight() * count;
			Rect dst = new Rect(0, dsty, ww, dsty + hh);
			c.drawBitmap(innerBg[3], src, dst, null);
			dst.offset(x, 0);
			c.drawBitmap(innerBg[4], src, dst, null);
		}

		for (i = 0; i < count; i++) {
			drawImage(c, innerBg[3], 0, innerBg[5].getHeight() + innerBg[3].getHeight() * i);
		}
		for (i = 0; i < count; i++) {
			drawImage(c, innerBg[4], x, innerBg[7].getHeight() + innerBg[4].getHeight() * i);
		}

		// y is the top of the bottom row, just below the last full vertical tile and the slice.
		y = innerBg[5].getHeight() + innerBg[3].getHeight() * count + verticalMode;
		// Recomputes the same whole-tile count as for the top row, since both rows use pieces of
		// equal width.
		count = (width - innerBg[0].getWidth() - innerBg[2].getWidth())
				/ innerBg[1].getWidth();
		drawImage(c, innerBg[0], 0, y);
		for (i = 0; i < count; i++) {
			drawImage(c, innerBg[1], innerBg[0].getWidth() + innerBg[1].getWidth() * i, y);
		}
		drawImage(c, innerBg[2], innerBg[0].getWidth() + innerBg[1].getWidth() * count + horizontalMod, y);

		// Paints the interior opaque, inset on every side by the top-left piece's size. With
		// 10-pixel corners, a 95x60 bitmap gets a 75x40 fill at (10,10).
		if (bFill) {
			GraphicsUtil.fillRect(c, 0xff151812, innerBg[5].getWidth(), innerBg[5].getHeight(),
					width - innerBg[5].getWidth() * 2, height - innerBg[5].getHeight()* 2, 255);
		}
		// After recycling here, the next call must decode and transform both assets again.
		if (needRecycle) {
			if (innerBg != null) {
				for (i = 0; i < innerBg.length; i++) {
					if (innerBg[i] != null) {
						innerBg[i].recycle();
						innerBg[i] = null;
					}
				}
				innerBg = null;
			}
		}
		return gameInnerBg;
	}

	protected void clenBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Null-tolerant wrappers, so subclasses can pass buttons that have not been built yet.
	 */
	protected void paintButtonFrame(ButtonFrame bf, Canvas paramCanvas) {
		if (bf != null)
			bf.onPaint(paramCanvas);
	}

	protected void doActionDown(ButtonFrame bf, int x, int y) {
		if (bf != null)
			bf.doActionDown(x, y);
	}

	protected void doActionMove(ButtonFrame bf, int x, int y) {
		if (bf != null) {
			bf.doActionMove(x, y);
		}
	}

	protected boolean isInside(ButtonFrame bf, int x, int y) {
		if (bf != null) {
			return bf.isInside(x, y);
		}
		return false;
	}

	/**
	 * Hook for HTTP results from the first startHttpFrame. It runs on the worker thread that made
	 * the request, not the UI thread, with msg.obj and the caller's nType.
	 */
	protected void dealHttpGet(Object retStr, int nType) {
	};

	/**
	 * Runs the request on a new thread with its own Looper. The Handler is built after
	 * Looper.prepare so it binds to that looper, and Looper.loop then keeps the thread alive to
	 * dispatch the reply to dealHttpGet. A dealType of -1 picks the HttpFrame constructor without
	 * it; the Activity argument is not used.
	 */
	public void startHttpFrame(MainActivity Activity, final String Path, final int nType,
			final int dealType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				GraphicsUtil.pt("url:" + Path);
				Looper.prepare();
				if (dealType == -1) {
					new HttpFrame(Path, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							dealHttpGet(msg.obj, nType);
						}
					}).startService();
				} else {
					new HttpFrame(Path, dealType, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							dealHttpGet(msg.obj, nType);
						}
					}).startService();
				}
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Same threading, but replies go to the caller's Handler, which stays bound to the looper it
	 * was built on; dealHttpGet is not called.
	 */
	public void startHttpFrame(MainActivity Activity, final String Path, final int nType,
			final int dealType, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				GraphicsUtil.pt("url:" + Path);
				Looper.prepare();
				if (dealType == -1) {
					new HttpFrame(Path, handler).startService();
				} else {
					new HttpFrame(Path, dealType, handler).startService();
				}
				Looper.loop();
			}
		}).start();
	}

	View mView;

	public View getView() {
		return mView;
	}

	AbsoluteLayout mAbsoluteLayout;

	protected AbsoluteLayout getLayout() {
		return mAbsoluteLayout;
	}

	/**
	 * id is passed to addView as the child index. A View can have only one parent, so it is first
	 * detached from any current one. On failure it is removed from this layout and added again
	 * through the one-argument form, which drops the index.
	 */
	protected void addToLayout(View view, int id) {
		try {
			if (view != null) {
				if (view.getParent() == null) {
					mAbsoluteLayout.addView(view, id);
				} else {
					((ViewGroup) view.getParent()).removeView(view);
					mAbsoluteLayout.addView(view, id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			removeFromLayout(view);
			addToLayout(view);
		}
	}

	protected void addToLayout(View view) {
		try {
			if (view != null) {
				if (view.getParent() == null) {
					mAbsoluteLayout.addView(view);
				} else {
					((ViewGroup) view.getParent()).removeView(view);
					mAbsoluteLayout.addView(view);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			removeFromLayout(view);
			addToLayout(view);
		}
	}

	protected void setAnimation(int id) {
		setAnimation(AnimationUtils.loadAnimation(getContext(), id));
	}

	protected void removeFromLayout(View view) {
		try {
			if (view != null) {
				mAbsoluteLayout.removeView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assumes the view already carries AbsoluteLayout params, as it does once added to
	 * mAbsoluteLayout; setLayoutParams applies the change and requests a new layout.
	 */
	protected void modifyViewPos(View view, int x, int y) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		lp.x = x;
		lp.y = y;
		view.setLayoutParams(lp);
	}

	/**
	 * A width or height of 0 keeps the current value, so a zero size cannot be set through here.
	 */
	protected void modifyView(View view, int x, int y, int width, int height) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		lp.x = x;
		lp.y = y;
		if (width != 0) {
			lp.width = width;
		}
		if (height != 0) {
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}

	/**
	 * Resizes this view itself, so its parent must have given it AbsoluteLayout params.
	 */
	public void setLayout(int width, int height) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	/**
	 * Hook run on the timer thread at each tick; StartTimerTask ignores the return value.
	 */
	protected int doTimerTask() {
		return -1;
	}

	/**
	 * Any running timer is cancelled first, so this method leaves at most one schedule active. The
	 * Timer is a daemon; it first fires after delay ms and then every millisecond ms. bStart false
	 * only cancels.
	 */
	protected void StartTimerTask(boolean bStart, int millisecond, int delay) {
		if (bStart) {
			if (timer != null) {
				timer.cancel();
			}
			// 创建一个新的计时器任务
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					doTimerTask();
				}
			};
			timer = new Timer(true);
			timer.schedule(timerTask, delay, millisecond);
		} else {
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/**
	 * Default no-op touch hooks, fed by onTouchEvent.
	 */
	protected void doActionUp(int x, int y) {
	};

	protected void doActionDown(int x, int y) {
	};

	protected void doActionMove(int x, int y) {
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			doActionDown((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			doActionUp((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			doActionMove((int) event.getX(), (int) event.getY());
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		GraphicsUtil.pt(getClass().toString() + "_onAttachedToWindow");
		// Restarts the redraw loop if a previous detach stopped it, then lets the subclass set up.
		startReFesh();
		init();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GraphicsUtil.pt(getClass().toString() + "_onDetachedFromWindow");
		if (refesh != null) {
			// The loop checks its flag only between sleeps, so its thread can still post one more
			// redraw after this returns.
			refesh.stopThread();
		}
		clean();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint(canvas);
		// Wraps to 0 on overflow: past Integer.MAX_VALUE the increment turns negative, and that
		// value is replaced by 0.
		frmCnt = ++frmCnt < 0 ? 0 : frmCnt;
	}

	
	/**
	 * 根据输入流生成对应的图像
	 * 
	 * @param input
	 *            输入流
	 * @return 返回图像
	 * @throws java.io.IOException
	 */
	public static Bitmap createImage(InputStream input) throws java.io.IOException {
		// 读取图像数据
		Bitmap image = BitmapFactory.decodeStream(input);
		// decodeStream returns null when the data cannot be decoded, so callers can get null
		// without an exception.
		return image;
	}

	public Bitmap createImage(String resource) throws java.io.IOException {
		return createImage(this.getContext(), resource);
	}

	/**
	 * 根据包中的路径名生成对应的图像
	 * 
	 * @param ctx
	 *            上下文
	 * @param resource
	 *            路径
	 * @return 返回图像
	 * @throws java.io.IOException
	 */
	public static Bitmap createImage(Context ctx, String resource) throws java.io.IOException {
		// A null context yields a null bitmap instead of an exception.
		if (ctx == null) {
			return null;
		}
		// Asset paths are relative to the assets root, so a leading slash is dropped:
		// "/common_dialog/dialog_frame_BL.png" becomes "common_dialog/dialog_frame_BL.png". A
		// missing asset makes open throw IOException.
		if (resource.startsWith("/")) {
			resource = resource.substring(1, resource.length());
		}
		return createImage(ctx.getAssets().open(resource));
	}

	public static Bitmap createImage(Context ctx, String resource, boolean isMagnify)
			throws java.io.IOException {
		// With isMagnify, the decoded bitmap goes through GraphicsUtil.ToScaledBitmap.
		return isMagnify ? GraphicsUtil.ToScaledBitmap(createImage(ctx, resource))
				: createImage(ctx, resource);
	}

	public Bitmap createImage(String resource, boolean isMagnify) throws java.io.IOException {
		return createImage(this.getContext(), resource, isMagnify);
	}

	/**
	 * Returns a new ARGB_8888 copy drawn with saturation 0, so every pixel turns grey and alpha is
	 * kept. bm is left untouched, and the caller owns both bitmaps.
	 */
	public Bitmap createGreyImage(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		Paint p = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
		p.setColorFilter(filter);
		// 创建和原图一样大的图片
		Bitmap greyBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(greyBm);
		c.drawBitmap(bm, 0, 0, p);
		return greyBm;
	}

	/**
	 * MULTIPLY tints each channel by the colour's channel over 255, alpha included. White under
	 * 0xFFFF0000 becomes pure red, and black stays black.
	 */
	public Bitmap createColoredImage(Bitmap bm, int color) {
		if (bm == null) {
			return null;
		}
		Paint p = new Paint();
		PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
		p.setColorFilter(filter);
		// 创建和原图一样大的图片
		Bitmap greyBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(greyBm);
		c.drawBitmap(bm, 0, 0, p);
		return greyBm;
	}

	/**
	 * Builds a new banner-style bitmap and returns null for a non-positive size. Failures to load
	 * images are caught, which leaves just the gradient layers.
	 */
	public Bitmap drawBg(int width, int height) {
		if (width <= 0 || height <= 0) {
			return null;
		}

		Bitmap bmLineHalo = null;
		Bitmap bg;
		// Thickness in pixels of the red lines. HALO_H becomes the halo image's height, or stays 0
		// without it.
		final int LINE_H = 3;
		int HALO_H = 0;
		try {
			bmLineHalo = createImage("common_dialog/line_halo.png", MainActivity.isScaled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bg);
		GradientDrawable gdBanner, gdBg;

		if (bmLineHalo != null) {
			HALO_H = bmLineHalo.getHeight();
		}

		// The red line gradient fades from alpha 0x19 at both ends to opaque in the middle; the
		// body runs from half to three-quarter opaque black.
		gdBanner = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				0x198F0D05, 0xFF8F0D05, 0x198F0D05 });
		gdBanner.setGradientType(GradientDrawable.RECTANGLE);
		gdBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				0x7f000000, 0xC0000000, 0x7f000000 });
		gdBg.setGradientType(GradientDrawable.RECTANGLE);

		// 如果视图高度较小，则直接绘制横幅渐变
		if (height <= (LINE_H + HALO_H) * 2) {
			gdBanner.setBounds(0, 0, width, height);
			gdBanner.draw(canvas);
		} else {
			// The halo turned 180 degrees caps the top, and the unturned one sits on the bottom
			// edge.
			if (bmLineHalo != null) {
				Matrix m = new Matrix();
				m.setRotate(180);
				Bitmap upHalo = Bitmap.createBitmap(bmLineHalo, 0, 0, bmLineHalo.getWidth(),
						bmLineHalo.getHeight(), m, false);
				canvas.drawBitmap(upHalo, 0, 0, null);
				canvas.drawBitmap(bmLineHalo, 0, height - HALO_H, null);
			}

			// From top to bottom: a line at HALO_H, the body between the lines, and a line ending
			// at height - HALO_H.
			gdBanner.setBounds(0, HALO_H, width, HALO_H + LINE_H);
			gdBanner.draw(canvas);

			gdBg.setBounds(0, HALO_H + LINE_H, width, height - LINE_H - HALO_H);
			gdBg.draw(canvas);

			gdBanner.setBounds(0, height - LINE_H - HALO_H, width, height - HALO_H);
			gdBanner.draw(canvas);

			try {
				int BANNER_SPAN = 2;
				Bitmap bannerRedHalo, bannerAmory;

				bannerRedHalo = createImage("rank/rank_bottom_bg_0.png", MainActivity.isScaled);
				bannerAmory = createImage("rank/rank_top_bg_0.png", MainActivity.isScaled);

				// Both decorations are centred horizontally, 2 pixels below the top line. A
				// 180-degree copy of the first is placed so its bottom sits 2 pixels above the
				// bottom line.
				canvas.drawBitmap(bannerRedHalo, (width - bannerRedHalo.getWidth()) >> 1, HALO_H + LINE_H + BANNER_SPAN, null);
				canvas.drawBitmap(bannerRedHalo, (width - bannerRedHalo.getWidth()) >> 1, HALO_H + LINE_H + BANNER_SPAN, null);
				canvas.drawBitmap(bannerAmory, (width - bannerAmory.getWidth()) >> 1, HALO_H + LINE_H + BANNER_SPAN, null);
				
				Matrix m = new Matrix();
				m.setRotate(180);
				canvas.drawBitmap(Bitmap.createBitmap(bannerRedHalo, 0, 0, 
						bannerRedHalo.getWidth(), bannerRedHalo.getHeight(), m, false), 
						(width - bannerRedHalo.getWidth()) >> 1, height - HALO_H - LINE_H - BANNER_SPAN - bannerRedHalo.getHeight(),
						null);	

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bg;
	}
	
	/**
	 * Paints a screen backdrop onto canvas in layers. First comes bmBg stretched to the whole
	 * canvas, or black below the title strip when it is absent. Then a half-transparent overlay, a
	 * two-part title strip and the centred title.
	 */
	public void drawBgNew(Canvas canvas, Bitmap bmTitle, Bitmap bmTitleBg, Bitmap bmBg) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		if (bmBg == null) {
			p.setColor(Color.BLACK);
			canvas.drawRect(0, bmTitleBg == null ? 0 : bmTitleBg.getHeight(), canvas.getWidth(), canvas.getHeight(), p);
		}
		else {
			Matrix m = new Matrix();
			m.setScale((float)canvas.getWidth() / bmBg.getWidth(), (float)canvas.getHeight() / bmBg.getHeight());
			canvas.drawBitmap(bmBg, m, null);
		}

		p.setColor(0x80000000);	
		if (bmTitleBg != null) {
			int tBgW, tBgH, xoff;
			tBgW = bmTitleBg.getWidth();
			tBgH = bmTitleBg.getHeight();
			// Shift binds looser than minus, so this is (width - 2*tBgW)/2, which centres two
			// copies side by side. Width 800 and tBgW 300 give 100.
			xoff = canvas.getWidth() - (tBgW << 1) >> 1;
		
			p.setColor(0x80000000);
			p.setStyle(Paint.Style.FILL);
			// Insets in scaled pixels for the dark panel between the two title halves.
			int 
			startX = GraphicsUtil.ToScaled(144.0F),
			startY = GraphicsUtil.ToScaled(4.0F),
			bottomH = GraphicsUtil.ToScaled(6.0F);
			
			canvas.drawRect(startX + xoff, startY, canvas.getWidth() - startX - xoff, tBgH - bottomH, p);	
			canvas.drawRect(0, tBgH - bottomH, canvas.getWidth(), canvas.getHeight(), p);
		
			Matrix m = new Matrix();
			
			m.setTranslate(xoff, 0);
			canvas.drawBitmap(bmTitleBg, m, null);
			
			// Mirrors the placed copy about x=0, then shifts it right by the canvas width. In the
			// 800/300 example the first copy spans 100-400 and the mirrored one 400-700.
			m.postScale(-1, 1);
			m.postTranslate(canvas.getWidth(), 0);
			canvas.drawBitmap(bmTitleBg, m, null);
		}
		
		if (bmTitle != null) {
			// Without a title strip the title sits half its own height from the top; with one it
			// is centred vertically in the strip.
			int titleY = bmTitle.getHeight() >> 1;
			if (bmTitleBg != null) {
				titleY = (bmTitleBg.getHeight() - bmTitle.getHeight()) >> 1;
			}
			canvas.drawBitmap(bmTitle, (canvas.getWidth() - bmTitle.getWidth()) >> 1, titleY, null);
		}
	}

	/**
	 * Draws with no halo line and no extra backdrop.
	 */
	public static void drawBg(Canvas canvas, Bitmap bannerRedHalo, Bitmap bannerAmory, boolean needPaintBottom) {
		drawBg(canvas, bannerRedHalo, bannerAmory, null, needPaintBottom);
	}

	public static void drawBg(Canvas canvas, Bitmap bannerRedHalo, Bitmap bannerAmory, Bitmap haloLine, boolean needPaintBottom) {
		drawBg(canvas, bannerRedHalo, bannerAmory, haloLine, null, needPaintBottom);
	}

	/**
	 * Static counterpart of drawBg(int,int) that paints onto the given canvas using images from
	 * the caller, each of which may be null. Nothing is drawn for a null or empty canvas.
	 */
	public static void drawBg(Canvas canvas, Bitmap bannerRedHalo, Bitmap bannerAmory, Bitmap haloLine, Bitmap diaochanBg, boolean needPaintBottom) {
		final int LINE_H = 3;
		int HALO_H = 0;
		int width, height;

		if (canvas == null) {
			return;
		}
		width = canvas.getWidth();
		height = canvas.getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}

		GradientDrawable gdBanner, gdBg;

		if (haloLine != null) {
			HALO_H = haloLine.getHeight();
		}

		gdBanner = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				0x198F0D05, 0xFF8F0D05, 0x198F0D05 });
		gdBanner.setGradientType(GradientDrawable.RECTANGLE);
		gdBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
				0x7f000000, 0xC0000000, 0x7f000000 });
		gdBg.setGradientType(GradientDrawable.RECTANGLE);

		// 如果视图高度较小，则直接绘制横幅渐变
		if (height <= (LINE_H + HALO_H) * 2) {
			gdBanner.setBounds(0, 0, width, height);
			gdBanner.draw(canvas);
		} else {
			if (haloLine != null) {
				Matrix mHalo = new Matrix();
				// The halo is stretched to the canvas width and turned 180 degrees about its own
				// centre for the top edge. The second rotation undoes the first, and the
				// translation moves the same stretched halo to the bottom edge.
				mHalo.setScale((float)canvas.getWidth() / haloLine.getWidth(), 1);
				mHalo.postRotate(180, canvas.getWidth() >> 1, HALO_H >> 1);
				canvas.drawBitmap(haloLine, mHalo, null);
			
				mHalo.postRotate(180, canvas.getWidth() >> 1, HALO_H >> 1);
				mHalo.postTranslate(0, canvas.getHeight() - HALO_H);
				canvas.drawBitmap(haloLine, mHalo, null);				
			}

			gdBanner.setBounds(0, HALO_H, width, HALO_H + LINE_H);
			gdBanner.draw(canvas);

			gdBg.setBounds(0, HALO_H + LINE_H, width, height - LINE_H - HALO_H);
			gdBg.draw(canvas);	
			
			if (diaochanBg != null) {
				// Scaled to MainActivity's game size rather than the canvas size, and drawn from
				// the top-left corner over the body.
				mMatrix.setScale((float)MainActivity.nGameWidth / diaochanBg.getWidth(), (float)MainActivity.nGameHeight / diaochanBg.getHeight());
				mMatrix.postTranslate(0f, 0);
				canvas.drawBitmap(diaochanBg, mMatrix, null);
			}

			gdBanner.setBounds(0, height - LINE_H - HALO_H, width, height - HALO_H);
			gdBanner.draw(canvas);

			try {
				int BANNER_SPAN = 2;
				
				if (bannerRedHalo != null) {
					canvas.drawBitmap(bannerRedHalo, (width - bannerRedHalo.getWidth()) >> 1, HALO_H + LINE_H + BANNER_SPAN, null);
					canvas.drawBitmap(bannerRedHalo, (width - bannerRedHalo.getWidth()) >> 1, HALO_H + LINE_H + BANNER_SPAN, null);
				}
				if (bannerAmory != null) {
					canvas.drawBitmap(bannerAmory, (width - bannerAmory.getWidth()) >> 1, HALO_H + LINE_H + BANNER_SPAN, null);
				}

				// The bottom copy is drawn only when the canvas is more than twice the two
				// decorations' combined height. Rotating about the origin puts the image at
				// negative coordinates, so the translation adds its width back. The copy then
				// starts at (width - w)/2 and ends 2 pixels above the bottom line.
				if (needPaintBottom && height > (bannerRedHalo.getHeight() + bannerAmory.getHeight()) * 2) {
					Matrix m = new Matrix();
					m.postRotate(180);
					m.postTranslate(bannerRedHalo.getWidth() + (width - bannerRedHalo.getWidth()) / 2, height - HALO_H - LINE_H - BANNER_SPAN);
					canvas.drawBitmap(bannerRedHalo, m, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param canvas
	 * @param centerX
	 *            矩形中心x坐标
	 * @param centerY
	 *            矩形中心y坐标
	 * @param width
	 *            矩形宽
	 * @param height
	 *            矩形高
	 * @param color
	 *            颜色
	 */
	public void drawButtonsBarBg(Canvas canvas, int centerX, int centerY, int width, int height,
			int color) {
		// Fills a bar centred on (centerX, centerY) with a horizontal gradient.
		if (width <= 0 || height <= 0) {
			return;
		}
		final int BORDER_HEIGHT = 4 , BORDER_WIDTH = 8;
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The gradient spans the bar's left to right edge: the colour with alpha stripped at both
		// ends, and forced opaque at one and two thirds, since null positions spread the four
		// colours evenly.
		LinearGradient grad = new LinearGradient(centerX - (width >> 1), centerY, (width >> 1)
				+ centerX, centerY, new int[] { 0x00ffffff & color, 0xff000000 | 0xffffff & color,
				0xff000000 | 0xffffff & color, 0x00ffffff & color }, null, Shader.TileMode.REPEAT);
		p.setShader(grad);
		
		// Bars up to 16 pixels high are one solid rectangle. Taller ones get a 4-pixel strip at
		// top and bottom and a middle inset by 8, leaving 4-pixel gaps. Height 40 at centerY 100
		// gives 80-84, 88-112 and 116-120.
		if (height <= (BORDER_WIDTH << 1)) {
			canvas.drawRect(centerX - (width >> 1), centerY - (height >> 1), (width >> 1) + centerX,
					centerY + (height >> 1), p);
		} else {
			// 画顶部边框
			canvas.drawRect(centerX - (width >> 1), centerY - (height >> 1), (width >> 1) + centerX,
					centerY - (height >> 1) + BORDER_HEIGHT, p);
			// 画中间
			canvas.drawRect(centerX - (width >> 1), centerY - (height >> 1) + BORDER_WIDTH,
					(width >> 1) + centerX, (height >> 1) + centerY - BORDER_WIDTH, p);
			// 画底部边框
			canvas.drawRect(centerX - (width >> 1),
					(height >> 1) + centerY - BORDER_HEIGHT, (width >> 1) + centerX,
					(height >> 1) + centerY, p);
		}
	}

	/**
	 * Loads an asset unscaled and stretches it to exactly nWidth by nHeight with filtering;
	 * returns null when the asset cannot be opened.
	 */
	public Bitmap creatImageBySize(String path, int nWidth, int nHeight) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createScaledBitmap(createImage(path), nWidth, nHeight, true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Changes the shared paint's colour, size and flags; setFlags replaces every flag with
	 * anti-aliasing alone. The baseline is drawn one descent below y, and null or empty text draws
	 * nothing.
	 */
	public void drawString(Canvas canvas, String string, int color, int x, int y, float size) {
		if (string == null || string.length() <= 0) {
			return;
		}
		paint.setColor(color);
		paint.setTextSize(size);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		if (canvas != null) {
			canvas.drawText(string, x, y + paint.getFontMetrics().descent, paint);
		}
	}

	public void drawString(Canvas canvas, String string, int color, int x, int y, int size,
			boolean isMagnify) {
		// isMagnify scales position and size through GraphicsUtil.ToScaled first.
		if (isMagnify) {
			drawString(canvas, string, color, GraphicsUtil.ToScaled(x),
					GraphicsUtil.ToScaled(y), GraphicsUtil.ToScaled(size));
		} else {
			drawString(canvas, string, color, x, y, size);
		}
	}

	/**
	 * Draws a non-negative number with digit images, vipNum[d] for digit d, each one step right of
	 * the last by the first image's width plus 2 pixels. For 305 the first loop gives count 3 and
	 * xx 1000, and the second draws 305/100=3, then 5/10=0, then 5/1=5.
	 */
	public void drawNum(int nVipNum, Canvas canvas, Bitmap[] vipNum, int x, int y) {
		if (nVipNum < 0) {
			return;
		}
		if (nVipNum == 0) {
			drawImage(canvas, vipNum[0], x, y);
		} else {
			int tmp = nVipNum;
			int count = 0;
			int xx = 1;
			while (tmp != 0) {
				tmp /= 10;
				count++;
				xx *= 10;
			}
			for (int i = 0; i < count; i++) {
				xx /= 10;
				drawImage(canvas, vipNum[nVipNum / xx], (vipNum[0].getWidth() + 2) * i + x, y);
				nVipNum %= xx;
			}
		}
	}

	/**
	 * 将字符串截断为GB2312编码下占num个字节大小
	 * 
	 * @param test
	 * @param num
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public String truncateString(String test, int num) throws UnsupportedEncodingException {
		// A num below 1 yields an empty string, and a string that already fits is returned
		// unchanged.
		if (num < 1) {
			test = "";
		} else if (num < test.getBytes("gb2312").length) {

			// Each piece is one character, and the loop keeps the longest prefix whose GB2312 byte
			// total fits in num. For "ab中" with num 3, a and b take 1 byte each and 中 needs 2
			// more, so "ab" is returned.
			String[] s = test.split("");
			StringBuilder result = new StringBuilder("");
			int currentCount = 0;
			int needNum = 0;
			for (int i = 0; i < s.length; i++) {
				int len = s[i].getBytes("gb2312").length;
				if (currentCount + len > num) {
					break;
				} else {
					needNum = i + 1;
					currentCount += len;
				}
			}
			for (int i = 0; i < needNum; i++) {
				result.append(s[i]);
			}
			test = result.toString();
		}
		return test;
	}

	public void fillRect(Canvas canvas, int color, int x, int y, int width, int height,
			int alpha) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// setAlpha after setColor overrides the colour's own alpha, so 0xff151812 with alpha 128
		// fills half transparent. width and height are sizes added to x and y.
		paint.setAlpha(alpha);
		if (canvas != null) {
			canvas.drawRect(new Rect(x, y, x + width, y + height), paint);
		}
	}

	public void drawImage(Canvas canvas, Bitmap bitmap, int x, int y) {
		if (bitmap == null || bitmap.isRecycled() || canvas == null) {
			return;
		}
		// Resets alpha to 255 because the shared paint may still hold a lower alpha from fillRect
		// or the alpha overload. Recycled bitmaps are skipped.
		paint.setAlpha(255);
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public void drawImage(Canvas canvas, Bitmap bitmap, int x, int y, int alpha) {
		if (bitmap == null || canvas == null) {
			return;
		}
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public void drawImage(Canvas canvas, Bitmap bitmap, int x, int y, boolean isMagnify) {
		if (isMagnify) {
			drawImage(canvas, bitmap, GraphicsUtil.ToScaled(x),
					GraphicsUtil.ToScaled(y));
		} else {
			drawImage(canvas, bitmap, x, y);
		}
	}
	
	/**
	 * Returns the tight bounds of the drawn glyphs rather than the advance width, and leaves the
	 * shared paint at this text size.
	 */
	public Rect getStringRect(String text, int fontSize) {
		paint.setTextSize(fontSize);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect;
	}
	
	public int getStringWidth(String text, int fontSize) {
		return getStringRect(text, fontSize).width();
	}
	
	public int getStringHeight(String text, int fontSize) {
		return getStringRect(text, fontSize).height();
	}

	/**
	 * Redraw loop: each pass posts an invalidate, which may be called off the UI thread, then
	 * sleeps del_time ms. After stopThread clears flag, startThread runs the same object on a new
	 * thread.
	 */
	class Refresh implements Runnable {
		boolean flag = true;
		int del_time = nReFreshLimit;

		public Refresh() {
			new Thread(this).start();
		}

		public void startThread() {
			if (!flag) {
				flag = true;
				new Thread(this).start();
			}
		}

		public void stopThread() {
			flag = false;
		}

		public void sleep(int time) {
			del_time = time;
		}

		@Override
		public void run() {
			while (flag) {
				try {
					postInvalidate();
					Thread.sleep(del_time);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Recycles each bitmap not already recycled, then empties the list.
	 */
	public static void cleanBitmapList(List<Bitmap> bms) {
		if (bms == null) {
			return;
		}
		for (Bitmap b : bms) {
			cleanBitmap(b);
		}
		bms.clear();
	}

	/**
	 * Recycles the entries; the caller's array still holds the recycled bitmaps.
	 */
	public static void cleanBitmapArr(Bitmap[] bms) {
		if (bms == null) {
			return;
		}
		for (Bitmap b : bms) {
			cleanBitmap(b);
		}
		bms = null;
	}

	public static void cleanBitmap(Bitmap bg) {
		if (bg != null && !bg.isRecycled()) {
			bg.recycle();
		}
	}

	/**
	 * Calls clean on every non-null button, then empties the list.
	 */
	public static void cleanButtonList(List<ButtonFrame> bms) {
		if (bms == null) {
			return;
		}
		for (ButtonFrame b : bms) {
			cleanButton(b);
		}
		bms.clear();
	}

	public static void cleanButtonArr(ButtonFrame[] bms) {
		if (bms == null) {
			return;
		}
		for (ButtonFrame b : bms) {
			cleanButton(b);
		}
		bms = null;
	}

	public static void cleanButton(ButtonFrame bg) {
		if (bg != null) {
			bg.clean();
		}
	}

}
