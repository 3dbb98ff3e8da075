/*
 * Fullscreen dialog sized to the game area that hosts a RankView's content on a transparent
 * background. showDialog builds a fresh RankView only when the dialog is not showing, and any
 * touch or the back key closes it. closeDialog dismisses the dialog if it is shown and then calls
 * the switch view's GC, whether or not a dismiss happened.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

public class RankDlg extends Dialog {
	MainActivity mActivity;
	RankView mRankView;
	public RankDlg(MainActivity context){
		super(context);
		mActivity = context;
		DLG_HEIGHT = MainActivity.nGameHeight;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();	
		win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = win.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Not cancelable, so the back key dismisses the dialog only through onKeyDown's call to
        // closeDialog.
        setCancelable(false);
	}
	
	public void showDialog(){
		if(!isShowing()){//已显示时不重复创建
		    Window win = getWindow();	
			win.setLayout(MainActivity.nGameWidth, this.DLG_HEIGHT);
			mRankView = new RankView(this.mActivity, 0, GraphicsUtil.xyToScaled(320));
		    setContentView(mRankView.getView());
		    // Color 0 is fully transparent, so only the RankView content is visible.
		    win.setBackgroundDrawable(new ColorDrawable(0));
			try{
				if (!this.isShowing()) 
					show();
			}
			catch(Exception e){
				// If show throws, closeDialog still runs, so the switch view's GC is called.
				closeDialog();
			}
		}
	}
	
	int DLG_HEIGHT;
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK) 
			closeDialog();
		return false;
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return super.onTouchEvent(event);
	}
	
	public void closeDialog(){
		try{
			if (this.isShowing()) 
				this.dismiss();
			}
		catch (Exception e) {
			GraphicsUtil.pt("RankDlg没有显示");
		}
		MainActivity.mSwitchView.GC();
	}
}
