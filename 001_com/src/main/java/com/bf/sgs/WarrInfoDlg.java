/*
 * A dialog that shows a player's details in a WarrInfoView sized WIN_WID by WIN_HIG. Each showInfo
 * builds a new view, gives the window that size with a transparent background, loads the player
 * and shows it. Any touch closes the dialog.
 */
package com.bf.sgs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;

import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.hdexp.MainActivity;

public class WarrInfoDlg extends Dialog{
	
	static int WIN_WID = 708;
	static int WIN_HIG = 472;
	
	Player mPlayer;
	WarrInfoView mView;
	
	GameTable mGameTable;
	
	public WarrInfoDlg(Context context, GameTable gt) {
		super(context);
		
		// WIN_WID and WIN_HIG are static, so each new dialog scales them from the
		// base size by MainActivity.scaled.
		WIN_WID = (int) (708 * MainActivity.scaled);
		WIN_HIG = (int) (472 * MainActivity.scaled);
		
		mGameTable = gt;
		
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setCancelable(true);
	}
	
	/**
	 * Any touch closes the dialog and is consumed.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
		this.dismiss();
		return true;
    }
	
	public void showInfo(Player pPlayer)
	{
		// While the dialog is open, further calls are ignored and the current player stays on
		// screen.
		if (isShowing()) return;
		
		long begTime = System.currentTimeMillis();
		
		mView = new WarrInfoView(getContext(), WIN_WID, WIN_HIG, mGameTable, this);
		
		Window win = getWindow();
		win.setLayout(WIN_WID, WIN_HIG);
 		win.setBackgroundDrawable(new ColorDrawable(0));
 		
		setContentView(mView.getInnerView());
				
		mPlayer = pPlayer;
		mView.updatePlayer(pPlayer);
		
		show();
		
		long endTime = System.currentTimeMillis();
		Log.d("longclick", "NEW! WarrInfoDlg: show warrior info: " + (endTime - begTime));
	}
	
	public void closeDialog()
	{
		if (isShowing())
			dismiss();
	}
	
	public UserDetailInfo getUserDetail()
	{
		// Null until the first showInfo; after that it reads from the newest view.
		return mView != null ? mView.getUserDetail() : null;
	}
}
