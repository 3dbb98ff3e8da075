/*
 * Keeps one full-screen, transparent dialog for a warrior's ChrCfg and rebuilds it when the main
 * activity changes. showDialog creates the content view only once and feeds it new data on each
 * show. The update and animation methods forward to the view only while it is showing, so calls
 * made while it is hidden do nothing.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.ChrCfg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;

/**
 * 武将属性，培养
 */
public class WarrDetailDlg extends Dialog {
	private static WarrDetailDlg sInstance;
	private Context mOwnerCtx;
	WarrDetailDlgView mView;
	
	public boolean bSentCmdButNotPlayAnimCompose;	// 发送合成命令但尚未播放合成动画
	
	public static WarrDetailDlg getInstance(Context ctx) {
		// Recreated when MainActivity.mActivity is no longer the activity captured at
		// construction; otherwise ctx is ignored.
		if (sInstance == null || sInstance.mOwnerCtx != MainActivity.mActivity)
			sInstance = new WarrDetailDlg(ctx);
		return sInstance;
	}
	
	private WarrDetailDlg(Context context) {
		super(context);
		mOwnerCtx = MainActivity.mActivity;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// width and height are assigned here and read by showDialog when the view is first
		// created.
		width = MainActivity.nGameWidth;
		height = MainActivity.nGameHeight;
		Window win = getWindow();
		win.setLayout(width, height);
		win.setBackgroundDrawable(new ColorDrawable(0x00000000));
		win.setWindowAnimations(R.style.AchvDetailDlgAnim);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		setCancelable(true);
	}
	
	int width;
	int height;
	public void showDialog(ChrCfg cfg) {
		try {
		// If already showing, the new cfg is ignored.
		if (!isShowing()) {
			if (mView == null) {
				mView = new WarrDetailDlgView(getContext(), width, height, this);
				setContentView(mView.getView());
			}
			mView.setData(cfg);
			show();
		}
		} catch (Exception e) {
			e.printStackTrace();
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
	
	/***************************************************************
	 ****************** 各种需要更新的接口
	 ****************************************************************/
	
	public void updateDecomposeBtns() {
		if (isShowing() && mView != null)
			mView.updateDecomposeBtns();
	}
	
	public void updateBtnBuyForever() {
		if (isShowing() && mView != null)
			mView.updateBtnBuyForever();
	}
	
	public void updateAddBtn() {
		if (isShowing() && mView != null)
			mView.updateAddBtn();
	}
	
	public void playComposeAnim() {
		if (isShowing() && mView != null)
			mView.playComposeAnim();
	}
	
	public void playDecomposeAnim() {
		if (isShowing() && mView != null)
			mView.playDecomposeAnim();
	}
	
	public int getWarriorId() {
		// Returns 0 when no view or config has been set yet.
		return mView != null && mView.mCfg != null ? mView.mCfg.id : 0;
	}
}
