/*
 * Draws a button from a background texture, an optional badge with text, and a tip texture whose
 * visibility is read from stored config on every paint. Press and release run tween timelines on
 * the background through DealLogicFrame.tweenManager, while setToNormalDirect stops those tweens
 * and snaps back at once. init must run before initPos, because initPos positions the textures
 * that init creates; the one-argument constructor leaves positioning to a later initPos call.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.Login;

public abstract class FunctionZgButton extends ButtonModule{
	TextureModule buttonBg;//界面背景图
	TextureModule stateShowBg;//状态背景
	TextureModule stateShowText_New;//新消息状态文字
	public final static int NoNeedShowTip = 0;
	public final static int ShowTip_Static = 1;
	public int showTipType;//tips显示、不显示
	TextureModule showTip;//Tips
	
	/**
	 * When true, and only while nState is 1, both paint methods add the badge background and its
	 * text over the button.
	 */
	boolean stateShow;
	
	public FunctionZgButton(int id,int x,int y)
	{
		init(id);
		// showTip is created before initPos here because initPos also positions it.
		showTip = new TextureModule(1031);
		initPos(x, y);
		stateShow = false;
	}
	
	public FunctionZgButton(int id)
	{
		init(id);
		stateShow = false;
		showTip = new TextureModule(1031);
	}
	
	public boolean getStateShow()
	{
		return stateShow;
	}
	
	public void setStateShow(boolean stateShow)
	{
		this.stateShow = stateShow;
	}
	
	public void initPos(int x,int y)
	{
		setButtonPos(x, y);
		buttonBg.setPos(x, y);
		showTip.setPos(x + GraphicsUtil.xyToScaled(36.0f), y + GraphicsUtil.xyToScaled(1.5f));
		// The badge starts at the background's horizontal midpoint, e.g. x 100 and width 80 put it
		// at x 140, and its text is then centred inside it.
		stateShowBg.setPos(x + buttonBg.getWidth()/2, y);
		stateShowText_New.setCenterInModule(stateShowBg);
	}
	
	private void init(int id)
	{
		buttonBg = new TextureModule(id);
		setBounds(buttonBg.getWidth(), buttonBg.getHeight());
		stateShowBg = new TextureModule(671);
		stateShowText_New = new TextureModule(672);
	}

	@Override
	protected void paintNormalState() {
		buttonBg.drawIt();
		if(stateShow && nState == 1)
		{
			stateShowBg.drawIt();
			stateShowText_New.drawIt();
		}
		//TIP提示
		if (!Login.bIsTouristLogin)
		{
			// Both config values are reread on every paint. If an account is stored, the tip shows
			// only when it equals MainActivity.m_tempStr_3; with no account stored, the tip value
			// alone decides. A value above 0 draws the tip, and a non-numeric value makes
			// Integer.valueOf throw NumberFormatException out of the paint call.
			String str_Resente = ConfigAbout.Readconfig("zhangong_showtip");
			String str_tempStr = ConfigAbout.Readconfig("zhangong_account");
			if (str_tempStr != null)
			{
				if (str_tempStr.equals(MainActivity.m_tempStr_3) && str_Resente != null)
				{
					showTipType = Integer.valueOf(str_Resente);
					if (showTipType > 0)
						showTip.drawIt();	
				}
			}
			else if(str_Resente != null)
			{
				showTipType = Integer.valueOf(str_Resente);
				if (showTipType > 0)
					showTip.drawIt();	
			}
		}
	}

	@Override
	protected void paintPressState() {
		buttonBg.drawIt();
		if(stateShow && nState == 1)
		{
			stateShowBg.drawIt();
			stateShowText_New.drawIt();
		}
		//TIP提示
		if (!Login.bIsTouristLogin)
		{
			String str_Resente = ConfigAbout.Readconfig("zhangong_showtip");
			String str_tempStr = ConfigAbout.Readconfig("zhangong_account");
			if (str_tempStr != null)
			{
				if (str_tempStr.equals(MainActivity.m_tempStr_3) && str_Resente != null)
				{
					showTipType = Integer.valueOf(str_Resente);
					if (showTipType > 0)
						showTip.drawIt();	
				}
			}
			else if(str_Resente != null)
			{
				showTipType = Integer.valueOf(str_Resente);
				if (showTipType > 0)
					showTip.drawIt();	
			}
		}
			
	}

	@Override
	protected void paintForbidState() {

	}

	@Override
	protected void setToNormalState() {
		Timeline.createSequence()
		.beginParallel()
			.push(Tween.to(buttonBg, 3, 300.0f).target(getX(),getY()))
			.push(Tween.to(buttonBg, 4, 300.0f).target(1.0f))
		.end().start(DealLogicFrame.tweenManager);
	}
	
	public void setToNormalDirect()
	{
		// Killing the background's tweens first keeps a running press or release timeline from
		// overwriting the scale and position set below.
		MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(buttonBg);
		nState = 0;
		buttonBg.setScale(1.0f);
		initPos(getX(), getY());

	}

	@Override
	protected void setToPressState() {
		Timeline.createSequence()
		.beginParallel()
			.push(Tween.to(buttonBg, 3, 300.0f).target(this.getX() + DealLogicFrame.getMidPos(buttonBg.getWidth(), (int)(buttonBg.getWidth() * 1.22)),
					this.getY() - GraphicsUtil.xyToScaled(10.0f) + DealLogicFrame.getMidPos(buttonBg.getHeight(), (int)(buttonBg.getHeight() * 1.22))))
			.push(Tween.to(buttonBg, 4, 300.0f).target(1.22f))
		.end().start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToForbidState() {

	}

	@Override
	public void onAnimationRun() {

	}

}
