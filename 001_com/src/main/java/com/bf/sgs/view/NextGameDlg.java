/*
 * A cancelable dialog with no title bar hosts a NextGameView at that view's fixed WIDTH×HEIGHT. It
 * has a transparent window background and is drawn 90% opaque. Any touch that reaches the dialog
 * itself closes it.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class NextGameDlg extends Dialog {

	/**
	 * The view is built after requestWindowFeature and before setLayout, because the window
	 * feature must be requested before content is set.
	 */
	public NextGameDlg(Context context) {
		super(context);
		this.setCancelable(true);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		NextGameView mView = new NextGameView(this.getContext(), this, NextGameView.WIDTH, NextGameView.HEIGHT, false);
		this.setContentView(mView.getInnerView());

		Window win = this.getWindow();
		win.setLayout(NextGameView.WIDTH, NextGameView.HEIGHT);
		win.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = win.getAttributes();
		params.alpha = 0.9f;

	}

	public void showDlg() {
		if (!this.isShowing())
			this.show();
	}

	public void closeDlg() {
		if (this.isShowing())
			this.dismiss();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDlg();
		return super.onTouchEvent(event);
	}



}
