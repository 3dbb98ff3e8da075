/*
 * Shows a one-line notice scrolling from right to left across the top of the screen, in a window
 * that takes neither touches nor focus. The constructor sizes the window to the game width and
 * measures the text height. showDialog fetches the notice from the activity, dismisses the window
 * when the notice is empty, and places the text at the right edge on first show or reset.
 * innerShowView.init starts a thread that moves nNotice_x left until clean clears showFlag. Once
 * the text has passed the left edge, paint calls showDialog(true), so the notice repeats or
 * closes.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.common.StringExpand;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

public class GlobalNotic extends Dialog {
	innerShowView mView;
	int nFontSize = 14;
	int HEIGHT = 63;
	int WIDTH;
	int nNotice_x,nNotice_y,nNotice_len;
	int nFontHeight;

	public GlobalNotic(Context context) {
		super(context);
		setCancelable(false);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The height of a sample string at the scaled size sets the height of the dark band drawn
		// in paint.
		nFontSize = GraphicsUtil.xyToScaled(nFontSize);
		Paint paint = new Paint();
		paint.setTextSize(nFontSize);

		Rect rect = new Rect();
		paint.getTextBounds("测试", 0, "测试".length(), rect);
		nFontHeight = rect.height();

		WIDTH = MainActivity.nGameWidth;
		HEIGHT = GraphicsUtil.ToScaled(HEIGHT);

		mView = new innerShowView(getContext());
		setContentView(mView.getView());
		Window win = getWindow();
		win.setLayout(WIDTH, HEIGHT);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		win.setGravity(android.view.Gravity.TOP | android.view.Gravity.LEFT);
		WindowManager.LayoutParams params = win.getAttributes();
		params.x = 0;
		params.y = 0;
		// These flags let touches and key input reach the window beneath. Assigning flags, rather
		// than adding them, replaces any flags set earlier.
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		win.setAttributes(params);

	}

	public void reSet(String s) {
		// Starts the text just past the right edge. paint restarts it once x drops below minus
		// this width; a 300-px notice restarts when x reaches -301.
		nNotice_len = GraphicsUtil.getStringWidth(s, nFontSize);
		nNotice_x = MainActivity.nGameWidth;
		nNotice_y = GraphicsUtil.ToScaled(15.0F);
	}

	StringExpand sNotice;

	public void showDialog(boolean bReset) {
		if (MainActivity.mSwitchView == null
				|| MainActivity.mSwitchView.mActivity == null) {
			return;
		}
		// Already showing without a reset, so the current scroll position is kept.
		if (isShowing() && bReset == false) {
			GraphicsUtil.pt("notice return");
			return;
		}
		sNotice = MainActivity.mSwitchView.mActivity.getGlobalNotice();
		if (sNotice == null || sNotice.string.length() <= 0) {
			dismiss();
			GraphicsUtil.pt("notice close");
			return;
		}

		// On first show the position is set even when bReset is false.
		if (bReset || isShowing() == false) {
			GraphicsUtil.pt("notice reset");
			reSet(sNotice.string);
		}
		GraphicsUtil.pt("notice play");

		if (isShowing() == false) {
			GraphicsUtil.pt("notice show !");
			show();
		}
	}

	boolean showFlag;

	class innerShowView extends BaseView {

		public innerShowView(Context context) {
			super(context);
			addToLayout(this);
			setLayout(WIDTH, HEIGHT);
		}

		public void init() {
			showFlag = true;
			GlobalNotic.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			GlobalNotic.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏顶部状态栏
			// scrolls the notice one pixel to the left every 15 ms while shown
			new Thread(new Runnable() {
				public void run() {
					time = System.currentTimeMillis();
					while (showFlag) {
						if (System.currentTimeMillis() - time >= 15) {
							nNotice_x--;
							time = System.currentTimeMillis();
						}

						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}

		long time;

		public void clean() {
			showFlag = false;
		}

		@Override
		public void paint(Canvas canvas) {
			if (sNotice != null) {
				GraphicsUtil.fillRect(canvas, Color.BLACK, 0, 0, WIDTH, nFontHeight
						+ GraphicsUtil.ToScaled(12.0F), 128);
				drawString(canvas, sNotice.string, Color.YELLOW, nNotice_x,
						nNotice_y, nFontSize);
				// Once the text is fully off the left edge, showDialog(true) fetches the notice
				// again, restarting it at the right or dismissing the window if the notice is now
				// empty.
				if (nNotice_x < -nNotice_len) {
					showDialog(true);
				}
			}
		}

	}
}
