/*
 * A single full-screen dialog is created on first use and hosts a MyWebView for the static url.
 * Each showDialog call builds a new MyWebView from the current url, so url must be set first.
 * closeDialog dismisses the dialog and then always calls the switch view's GC.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;

public class MyWebViewDlg extends Dialog {

	private static MyWebViewDlg instance = null;
	public static MyWebViewDlg mWebViewDlg;
	/**
	 * This is read only when showDialog builds the view, so a change takes effect at the next
	 * show.
	 */
	public static String url = "";
	public MyWebView mWebView;

	int GoodItem_Height;
	int item_bg_height;

	int DLG_HEIGHT;

	public static MyWebViewDlg getInstance() {
		// The dialog is built from MainActivity.mActivity the first time, and every later call
		// returns that same dialog.
		if (instance == null) {
			instance = new MyWebViewDlg(MainActivity.mActivity);
		}
		return instance;
	}

	MainActivity mActivity;

	public MyWebViewDlg(MainActivity context) {
		super(context);

		this.mActivity = context;

		DLG_HEIGHT = MainActivity.nGameHeight;

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = this.getWindow();
		win.setLayout(MainActivity.nGameWidth,
				MainActivity.nGameHeight);
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Back does not dismiss the dialog on its own. onKeyDown catches it and calls closeDialog,
		// so cleanup runs.
		setCancelable(false);

	}

	public void showDialog() {
		// This guard stops a second MyWebView being built while the dialog is already on screen.
		if (!isShowing()) {

			Window win = this.getWindow();
			win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);
			win.setGravity(Gravity.TOP);

			mWebView = new MyWebView(MainActivity.context,
					MainActivity.mActivity, url);
			setContentView(mWebView.getView());

			win.setBackgroundDrawable(new ColorDrawable(0));
			try {
				if (!isShowing())
					show();
			} catch (Exception e) {
				// If show fails, closeDialog still runs the GC step.
				closeDialog();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeDialog();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the dialog itself, not the hosted view, closes it.
		closeDialog();
		return super.onTouchEvent(event);
	}

	public void closeDialog() {

		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {

		}
		// This runs even when the dialog was not showing or dismiss threw an error.
		MainActivity.mSwitchView.GC();
	}

}
