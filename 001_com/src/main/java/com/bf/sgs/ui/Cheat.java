/*
 * Shows a CheatView in a half-transparent, untitled dialog anchored to the top-left corner. setPos
 * moves the window by setting its x/y offsets from that corner. A touch that no child consumes
 * dismisses the dialog.
 */
package com.bf.sgs.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class Cheat extends Dialog {	
	public Cheat(Context ctx){
		super(ctx);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		CheatView lo = new CheatView(ctx, this);
		
		setContentView(lo);
		
		Window win = getWindow();
		win.setGravity(Gravity.TOP | Gravity.LEFT);
		
		WindowManager.LayoutParams params = win.getAttributes();
		params.alpha = 0.5f;
		// Assigning flags replaces the window's flags with FLAG_KEEP_SCREEN_ON alone.
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		
		win.setAttributes(params);
	}
	
	void setPos(int x, int y){
		Window win = getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.x = x;
		params.y = y;
		win.setAttributes(params);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		dismiss();
		return super.onTouchEvent(event);
	}
	
	
}
