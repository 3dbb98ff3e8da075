/*
 * Shows a chat bubble in a small dialog window with no title and a clear background. The window
 * cannot be touched or focused, so input passes to the view behind it. The constructor sizes the
 * window from a scaled base size and attaches a ChatBubbleView2. show(String, int, int) places the
 * window at a top-left offset and sets the message. While the bubble is showing, later calls only
 * replace the text.
 */
package com.bf.sgs.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.GraphicsUtil;

/**
 * 说话气泡弹出框
 */
public class ChatBubbleDlg extends Dialog {

	public ChatBubbleDlg(Context context) {
		super(context);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// GraphicsUtil.ToScaled may return 0 or less, for example before scaling is ready; the raw
		// size is used then. show and getDlgWidth repeat this rule.
		int w = WIDTH;
		int h = HEIGHT;
		w = GraphicsUtil.ToScaled((float) w);
		h = GraphicsUtil.ToScaled((float) h);
		if (w <= 0) {
			w = WIDTH;
		}
		if (h <= 0) {
			h = HEIGHT;
		}
		mView = new ChatBubbleView2(context, w, h, this);
		setContentView(mView.getView());
		Window window = this.getWindow();
		window.setLayout(w, h);// 设置窗体大小

		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 这行代码是将该弹出框的背景颜色设置为透明色
		// With LEFT|TOP gravity, attrs.x and attrs.y act as offsets from the screen's top-left
		// corner.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams attrs = window.getAttributes();
		// 全屏、常亮、不接收触摸和焦点
		attrs.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		window.setAttributes(attrs);
	}

	static final int WIDTH = 221;
	static final int HEIGHT = 63;

	ChatBubbleView2 mView;

	public void show(String msg, int x, int y) {
		if (msg == null || "".equals(msg.trim())) {
			return;
		}
		// Position and size are applied only while hidden; a new x and y passed while visible are
		// ignored.
		if (!isShowing()) {
			Window window = this.getWindow();
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.x = x;
			attrs.y = y;
			window.setAttributes(attrs);

			int w = WIDTH;
			int h = HEIGHT;
			w = GraphicsUtil.ToScaled((float) w);
			h = GraphicsUtil.ToScaled((float) h);

			if (w <= 0) {
				w = WIDTH;
			}
			if (h <= 0) {
				h = HEIGHT;
			}
			window.setLayout(w, h);// 设置窗体大小

			mView.setMsg(msg);
			setContentView(mView.getView());
			show();
		} else {
			mView.setMsg(msg);

		}

	}

	/**
	 * Gives the same width the window is laid out with, so callers can place the bubble before
	 * showing it.
	 */
	public static int getDlgWidth() {
		int w = WIDTH;
		w = GraphicsUtil.ToScaled((float) w);
		if (w <= 0) {
			w = WIDTH;
		}
		return w;
	}
}
