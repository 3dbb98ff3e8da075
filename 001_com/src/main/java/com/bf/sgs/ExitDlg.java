/*
 * Wraps an ExitView in a titleless, cancelable dialog sized to ExitView.WIDTH by ExitView.HEIGHT,
 * with a transparent window background at alpha 0.9; showExit and closeExit toggle it only when
 * needed.
 */
package com.bf.sgs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

public class ExitDlg extends Dialog {

	public ExitDlg(Context context, GameTable game) {		
		super(context);
		
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitView dialog = new ExitView(getContext(), game, this, ExitView.WIDTH, ExitView.HEIGHT, false);
		
		this.setContentView(dialog.getView());
		
		Window window = this.getWindow();
		window.setLayout(ExitView.WIDTH, ExitView.HEIGHT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.getAttributes().alpha = 0.9f;
	}
	
	public void showExit() {
		if (!isShowing())
			show();
	}
	
	public void closeExit() {
		if (isShowing())
			dismiss();
	}
	
	/**
	 * A touch that reaches the dialog's own handler dismisses the dialog before the default
	 * handling runs.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeExit();
		return super.onTouchEvent(event);
	}
}
