/*
 * Opens a skin-picking dialog that fills the game area with a transparent, animated, full-screen
 * window. It hosts a PickSkinDlgView sized to the game width and 400 scaled units tall, and passes
 * it this dialog. Both setChrId overloads only forward to that view, which does the actual work.
 * Showing and closing are guarded by isShowing, and any exception is swallowed.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;

public class PickSkinDlg extends Dialog {
	PickSkinDlgView mView;

	public PickSkinDlg(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = this.getWindow();
		win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置窗口弹出动画
		win.setWindowAnimations(R.style.AchvGridDlgAnim);
		// 设置全屏
		final LayoutParams lp = win.getAttributes();
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

		// Passing this dialog lets the view refer back to its hosting dialog.
		mView = new PickSkinDlgView(context, MainActivity.nGameWidth,
				GraphicsUtil.ToScaled(400), this);
		setContentView(mView.getView());
		// Unlike MyShowTip, this dialog can be dismissed with the back key.
		setCancelable(true);
	}

	public void setChrId(int chrId, int skinParentId, int crtSkinId) {
		if (mView != null) {
			mView.setChrId(chrId, skinParentId, crtSkinId);
		}
	}

	public void setChrId(CharacterCard card) {
		if (mView != null) {
			mView.setChrId(card);
		}
	}

	public void showDialog() {
		try {
			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
		}
	}

	public void closeDialog() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
		}
	}
}
