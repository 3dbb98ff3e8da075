/*
 * A full-screen dialog that hosts a ChrSkinDlgView sized to the whole game area. The update and
 * animation methods forward to that view only when it exists; ChrSkinBuyDlg calls updateContent
 * after a successful purchase. showDialog and closeDialog check isShowing first and swallow any
 * exception from show or dismiss.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;

public class ChrSkinDlg extends Dialog  {

	ChrSkinDlgView mView;	

	public ChrSkinDlg(Context parent) {
		super(parent);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = this.getWindow();    
        win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight); 
        win.setBackgroundDrawable(new ColorDrawable(0x00000000)); 
        win.setWindowAnimations(R.style.AchvGridDlgAnim); 
        WindowManager.LayoutParams params = win.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mView = new ChrSkinDlgView(parent,MainActivity.nGameWidth, MainActivity.nGameHeight,this);
		setContentView(mView.getView());
        setCancelable(true);
			
	}

	public void showDialog() {
		try {
			
			if(!isShowing())
    			show();
		}catch(Exception e) {
			
		}
	}

	public void closeDialog() {
		
		try{
			if(isShowing())
				dismiss();
		}catch(Exception e) {
			

		}
	}
	
	public void updateContent() {
		if(mView != null)
			mView.updateContent();
	}
	
	public void updateWarriors() {
		if(mView != null)
			mView.updateWarrsData();
	}
	
	public void updateSkins() {
		if(mView != null)
			mView.updateSkinsData();
	}
	
	/**
	 * Asks the view to start its skin-obtained animation.
	 */
	public void checkNeedPlayGetSkinAni() {
		if(mView != null)
			mView.startGetSkinAni();
	}	
}
