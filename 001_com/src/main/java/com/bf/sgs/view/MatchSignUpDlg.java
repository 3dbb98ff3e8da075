/*
 * Hosts a MatchSignUpView in an untitled, cancelable dialog sized to the view's WIDTH and HEIGHT
 * with a transparent background. showMatchDlg refreshes the view for a match and then shows it,
 * and updateMatchRewards refreshes the open reward sub-dialog.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class MatchSignUpDlg extends Dialog {

	MatchSignUpView mView;
	
	public MatchSignUpDlg(Context context) {
		super(context);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mView = new MatchSignUpView(getContext(), this);
		this.setContentView(mView.getInnerView());
		Window win = getWindow();
		win.setLayout(MatchSignUpView.WIDTH, MatchSignUpView.HEIGHT);
		win.setBackgroundDrawable(new ColorDrawable(0x00000000));
		WindowManager.LayoutParams params = win.getAttributes();
		params.alpha = 0.9F;
	}

	public void showMatchDlg(int matchID) {
		// A second call while the dialog is open neither reloads the match nor shows it again.
		if (!isShowing()) {
			if (mView != null) {
				mView.updateMatchInfo(matchID,false);
			}
			this.show();
		}
	}
	public void closeDlg() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	public void updateMatchRewards() {
		if ((mView != null) && (mView.mAcceptRwdDlg != null)&& mView.mAcceptRwdDlg.isShowing()) {
		   mView.mAcceptRwdDlg.updateRewardList();
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.closeDlg();
		return super.onTouchEvent(event);
	}

}
