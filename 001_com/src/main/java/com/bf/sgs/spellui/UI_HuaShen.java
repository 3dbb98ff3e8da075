/*
 * Hosts a title-less dialog of half the game's width and height with a HuaShenView as its content,
 * and passes a warrior list on to that view.
 */
package com.bf.sgs.spellui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;

public class UI_HuaShen extends Dialog {
	int width;
	int height;
	HuaShenView mView;
	public UI_HuaShen(Context context) {
		super(context); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		width = MainActivity.nGameWidth>>1;
		height = MainActivity.nGameHeight>>1;
		mView =  new HuaShenView(context, width,height,this);
		setContentView(mView);
	} 
	/**
	 * Applies the size before showing; an open dialog is dismissed first so show starts it afresh.
	 */
	public void showDialog() { 
		   Window win = this.getWindow();
		   
		   win.setLayout(width,height);
		   if(this.isShowing())
		   	this.dismiss();
		   this.show();
	}
	public void setWarriors(ArrayList<Integer> warrsList) {
		if(mView!= null)
			mView.setWarriors(warrsList);
	}
}
