/*
 * Shows ChatDlgView in a dialog with no title and a transparent background. The dialog is sized to
 * three quarters of the game width and five sixths of its height; e.g. a 1280×720 game gives
 * 960×600. WIN_W and WIN_H are static, so each new instance overwrites them. The public methods
 * forward to the view and do nothing when it is null.
 */
package com.bf.sgs.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;

public class ChatInput extends Dialog {
	ChatDlgView mView;
	
	static int WIN_W=0, WIN_H=0;
	
	public ChatInput(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		WIN_W = MainActivity.nGameWidth * 3 / 4;
		WIN_H = MainActivity.nGameHeight * 5 / 6;
		
		Window win = getWindow();
		win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		win.setLayout(WIN_W, WIN_H);
		win.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mView = new ChatDlgView(this.getContext(), WIN_W, WIN_H, this);
		setContentView(mView.getInnerView());
		
	}
	
	/**
	 * Does nothing while the dialog is showing. Otherwise it reapplies the keyboard mode, the size
	 * and the content view, and opens on the instant-message tab each time.
	 */
	public void showDialog(){
		if(!isShowing()){
			Window win = this.getWindow();

			win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);			
			win.setLayout(WIN_W, WIN_H);
			
			mView.setTagId(ChatDlgView.ID_INST);
			
			setContentView(mView.getInnerView());
			
			win.setBackgroundDrawable(new ColorDrawable(0x00000000));
			this.show();
		}
	}
	
	public void updateInstantList(int warrId){
		try{
			if(mView != null) mView.updateInstantListAdapter(warrId);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public ArrayList<InstantListElement> getInstantList(){
		try{
			if(mView != null) return mView.getInstantList();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	public void addChatLog(String msg){
		if(mView != null) mView.addChatLog(msg);
	}
	
	public void clearChatLog(){
		if(mView != null) mView.clearChatLog();
	}
	
	/**
	 * Any touch that no child view consumes closes the dialog and is reported as handled.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event){
    	dismiss();
    	return true;
    }
	
}
