/*
 * Shows an IGMView in a title-less, cancelable dialog whose size is a fixed base size times
 * MainActivity.scaled. showIGM runs init and then show, but only when the dialog is not already
 * up, so each opening builds a new view sized to the current scale. closeIGM dismisses only a
 * showing dialog. Any touch that reaches the dialog itself closes it.
 */
package com.bf.sgs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;

public class IGMDialog extends Dialog
{
	/**
	 * WIDTH and HEIGHT are static and get set from the base size times the scale factor in every
	 * constructor.
	 */
	private static final int BASE_WIDTH  = 714;
	private static final int BASE_HEIGHT = 368;
	static int WIDTH  = BASE_WIDTH;
	static int HEIGHT = BASE_HEIGHT;
	IGMView   mView;
	GameTable mGameTable;
	MainActivity mActivity;
	public IGMDialog( MainActivity context,GameTable gmTbl )
	{
		super( context );
		mGameTable = gmTbl;
		mActivity = context;
		WIDTH = (int)(BASE_WIDTH * MainActivity.scaled );
		HEIGHT= (int)(BASE_HEIGHT* MainActivity.scaled );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setCancelable( true );
	}
	
	public void init()
	{
		mView = new IGMView( mActivity,
							 this,
							 mGameTable,
							 WIDTH,
							 HEIGHT );
		setContentView( mView.getInnerView() );
		Window win = getWindow();
		win.setLayout( WIDTH, HEIGHT );
		// A fully transparent window background leaves only what the content view draws visible.
		win.setBackgroundDrawable( new ColorDrawable( 0x00000000) );
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.alpha = 0.9f;
	}
	
	public boolean onTouchEvent( MotionEvent event )
	{
		// Dialog gets this call only for touches no child view consumed, and any of them closes
		// the panel.
		dismiss();
		return true;
	}
	
	public void showIGM()
	{
		if ( !isShowing() )
		{
			init();
			show();
		}
	}
	
	public void closeIGM()
	{
		if ( isShowing() )
		{
			dismiss();
		}
	}
}
