/*
 * Hosts the achievement view in a full-screen, transparent, cancelable dialog sized to the game
 * area, and passes the dialog itself to the view. updateContent forwards to that view. showDialog
 * and closeDialog act only when the showing state allows it and swallow any exception.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;

public class AchievDlgVer2 extends Dialog {	
	AchievDlgViewVer2 mView;
	public AchievDlgVer2(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    Window win = getWindow();  
	    win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);  
	    win.setBackgroundDrawable(new ColorDrawable(0x00000000));
	    win.setWindowAnimations(R.style.AchvGridDlgAnim);
	    WindowManager.LayoutParams params=win.getAttributes();    
	    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// The view receives this dialog rather than its window.
		mView = new AchievDlgViewVer2(context, MainActivity.nGameWidth, MainActivity.nGameHeight, this);	
	    setContentView(mView.getView());
        this.setCancelable(true);		
	}

	
	public void updateContent() {
		if(mView!=null) {
			mView.updateContent();
		}
	}
	
	
	public void showDialog() {
		try{
            // Shows only when hidden, so repeated calls do not show it twice.
            if(!isShowing())
                show();
        }
        catch(Exception e){}
	}
	
	public void closeDialog() {
		try{
            if(isShowing())
                dismiss();
        }
        catch(Exception e){}
	}
}
