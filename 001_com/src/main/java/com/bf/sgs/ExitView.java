/*
 * Draws the exit prompt shown inside ExitDlg and acts on its two buttons. init loads the
 * nine-patch background and both buttons and lays them out. paint picks a message from the
 * single-game flag and the current mode info, then draws it above the buttons. doActionDown
 * forwards presses to both buttons, and doActionUp acts on the button a release lands in. mBtnYES
 * closes the dialog, clears the table's statusFlag and leaves the game by a path chosen from the
 * same flag and mode info.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.match.cfg.MatchRule;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.MatchUtil;

import java.util.List;

class ExitView extends BaseView 
{
	static final String mExitMsg = "\u662f\u5426\u9000\u56de\u5927\u5385\uff1f\uff08\u4f60\u7684\u89d2\u8272\u5df2\u6b7b\u4ea1\u5219\u9000\u51fa\u4e0d\u4f1a\u989d\u5916\u6263\u5206\uff09";
	/**
	 * Panel size in pixels, scaled once when the class loads; ExitDlg sizes its window from these
	 * same values.
	 */
	static int WIDTH = GraphicsUtil.ToScaled(580.0F);
	static int HEIGHT = GraphicsUtil.ToScaled(240.0F);
	
	GameTable mGame;
	ExitDlg mDialog;
	NinePatch bg;
	ButtonFrame mBtnYES, mBtnNO;
	
	Paint mPaint;
	int fontH;
	int subH;
	
	public ExitView(Context context, GameTable game, ExitDlg dialog, int w, int h, boolean isMore)
	{
		super(context);
		addToLayout(this);
		setLayout(w, h);
		
		mGame = game;
		mDialog = dialog;
		
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(GraphicsUtil.ToScaled(20.0F));
		// One text line's height, used by the vertical layout in init.
		fontH = (int)(mPaint.descent() - mPaint.ascent());
	}
	
	@Override
	public void init()
	{
		// Failures are printed and swallowed, so the buttons can stay null; the touch handlers
		// check for that.
		try
		{
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.framebg);
			bg = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
			
			mBtnYES = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
					createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
			mBtnNO = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
					createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
			
			Bitmap img1 = createImage("/common_button/common_button_bg_normal.png", MainActivity.isScaled);
			Bitmap img3 = createImage("/common_button/common_button_bg_forbidden.png", MainActivity.isScaled);
			mBtnYES.setBackGroundImg(img1,img1, img3);
			mBtnNO.setBackGroundImg(img1,img1, img3);
			
			// Three equal gaps around two buttons: with WIDTH 580 and buttons 150 wide, halfW is
			// (580-300)/3 = 93, so mBtnYES sits at x 93 and mBtnNO at 93+93+150 = 336.
			int halfW = (WIDTH - mBtnYES.getWidth() * 2) / 3;
			int x1 = halfW;
			// Vertical order is gap, text line, gap, buttons, gap: with HEIGHT 240, fontH 24 and
			// button height 60, subH is 52 and the buttons start at y 128.
			subH = (HEIGHT - fontH - mBtnYES.getHeight()) / 3;
			int top = fontH + subH * 2;
			mBtnYES.setButtonPos(x1, top);
			mBtnNO.setButtonPos(x1 + halfW + mBtnYES.getWidth(), top);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void clean()
	{
		try
		{
			mBtnYES.clean();
			mBtnNO.clean();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void paint(Canvas canvas) 
	{	
		try
		{
			if (bg != null)
				bg.draw(canvas, new Rect(0, 0, WIDTH, HEIGHT));
			
			String txt = mExitMsg;
			
			if(Def.isSingleGame){
				txt = "\u662f\u5426\u9000\u51fa\u6e38\u620f\uff1f";
			}
			else if( MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModelClass() == 5 )
			{				
				// In mode class 5 the text comes from the match whose mId equals the current
				// matchId and from the rule that match's ruleId names; the outer loop stops at
				// that match even when no rule matches, leaving mExitMsg.
				List<Match> matchList = MatchCfgParser_sax.getMatchList();				
												
				for( Match match: matchList ){
					
					if( match == null ) continue;
					
					if( match.mId == MainActivity.m_CurrentInModeInfo.matchId ){						
						if(Match.sRuleList != null){
							for(MatchRule matchRule : Match.sRuleList){
								if(matchRule ==null) continue;
								
								if(matchRule.ruleId == match.ruleId){
									txt = "\u5982\u679c\u89d2\u8272\u672a\u6b7b\u4ea1\uff0c\u9000\u51fa\u540e\u60a8\u5c06\u5728"+matchRule.getRunAwayPunishTime()+"\u5185\uff0c\u65e0\u6cd5\u8fdb\u5165\u6bd4\u8d5b\u3002";
									break;
								}
							}
						}
						break;
					}
				}
			}
			
			// Subtracting the negative ascent puts the text's top at y subH, centered on the
			// panel's midline.
			canvas.drawText(txt, WIDTH>>1, subH-mPaint.ascent(), mPaint);
			
			mBtnYES.onPaint(canvas);
			mBtnNO.onPaint(canvas);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	

	@Override
	protected void doActionDown(int x, int y)
	{
		super.doActionDown(x, y);
		
		if (mBtnYES != null)
			mBtnYES.doActionDown(x, y);
		
		if (mBtnNO != null)
			mBtnNO.doActionDown(x, y);
	}
	
	@Override
	protected void doActionUp(int x, int y)
	{
		super.doActionUp(x, y);
		if (mBtnYES != null && mBtnYES.isInside(x, y))
		{
			mBtnYES.doActionUp(x, y);
			mBtnYES.setState(0);
			
			// The dialog closes and statusFlag is cleared before any leave path runs; the
			// single-game flag is tested first, so it wins over the mode info.
			mDialog.closeExit();
			mGame.statusFlag=false;
			
			if(Def.isSingleGame){
				SingleGame.Stop();
				for(int i=0; i < 10; i++){
					SingleGame.RunOnce();
				}
				MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
				MainActivity.mSwitchView.showLoginScreen(2);
			}else if( MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModelClass() == 5)
			{
				// Mode class 5 sends the match leave request before the table leave request, whose
				// last argument here is false rather than true.
				MatchUtil.send_CLIENT_CMPT_LEAVE_REQ(MainActivity.m_CurrentInModeInfo.matchId);
				MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(1, 1, 0, false);
			}else if( MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 29 )
			{
				MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(1, 1, 0, true);
				MainActivity.mSwitchView.mDealLogicFrame.backToNewcomerScene(false);
			}else if( MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 51 )
			{
				MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(1, 1, 0, true);
				MainActivity.mSwitchView.currentView = 1;
				MainActivity.mActivity.mGameTable.newLobbyInstance.showLobbyAnimation(2);
			}
			else
			{
				MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(1, 1, 0, true);
			}
			
		}
		
		// mBtnNO only resets its state and closes the dialog; the game is left running.
		if (mBtnNO != null && mBtnNO.isInside(x, y))
		{
			mBtnNO.doActionUp(x, y);
			mBtnNO.setState(0);
			
			mDialog.closeExit();
		}
	}
}
