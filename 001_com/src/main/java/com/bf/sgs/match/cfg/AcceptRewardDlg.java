/*
 * Wraps an AcceptRewardView in a titleless, cancelable dialog sized to the view's WIDTH and
 * HEIGHT, with a transparent background and 0.9 window alpha. The match id is handed to the view
 * when the dialog is shown, and updateRewardList rebuilds the view's rows while it is open.
 */
package com.bf.sgs.match.cfg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;

public class AcceptRewardDlg extends Dialog {
	AcceptRewardView mView;
	
	public AcceptRewardDlg(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		mView = new AcceptRewardView(getContext(), getWindow());
		setContentView(mView.getInnerView());
		Window win = getWindow();
		win.setLayout(AcceptRewardView.WIDTH, AcceptRewardView.HEIGHT);
		win.setBackgroundDrawable(new ColorDrawable(0));
		win.getAttributes().alpha=0.9f;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDlg();// 点击对话框任意地方关闭
		return true;
	}

	/**
	 * Does nothing while the dialog is already showing, so the match id only changes between
	 * showings.
	 */
	public void showDlg(int matchId) {
		if (!isShowing()) {
			if (mView != null) {
				mView.setMatchId(matchId);
			}
			show();
		}
	}

	public void closeDlg() {
		if (isShowing()) {
			dismiss();
		}
	}
	
	public void updateRewardList() {
	    if (mView != null) {
	        mView.updateRewards();
        }
	}
}
