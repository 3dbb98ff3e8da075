/*
 * Button built on one background texture that grows and lifts through tweens when pressed and
 * tweens back when released, with an optional badge placed from its horizontal middle. The tweens
 * run on the shared DealLogicFrame.tweenManager and target buttonBg, not the module, so the hit
 * area from setBounds keeps the unscaled size. setToNormalDirect cancels them and restores the
 * resting look without animation.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;

/**
 * 基本按钮类
 * 
 * 
 */
public abstract class FunctionButton extends ButtonModule
{
	TextureModule buttonBg;
	TextureModule stateShowBg;
	TextureModule stateShowText_New;
	boolean stateShow;

	public FunctionButton(int buttonPic, int posX, int posY)
	{
		init(buttonPic);
		initPos(posX, posY);
		stateShow = false;
	}

	public FunctionButton(int buttonPic)
	{
		init(buttonPic);
		stateShow = false;
	}

	public boolean getStateShow()
	{
		return stateShow;
	}

	public void setStateShow(boolean stateShow)
	{
		this.stateShow = stateShow;
	}

	public void initPos(int x, int y)
	{
		setButtonPos(x, y);
		buttonBg.setPos(x, y);
		// The badge's left edge sits at half the button width, and the text texture is centred
		// inside the badge.
		stateShowBg.setPos(buttonBg.getWidth() / 2 + x, y);
		stateShowText_New.setCenterInModule(stateShowBg);
	}

	private void init(int buttonPic)
	{
		buttonBg = new TextureModule(buttonPic);
		setBounds(buttonBg.getWidth(), buttonBg.getHeight());

		stateShowBg = new TextureModule(671);
		stateShowText_New = new TextureModule(672);
	}

	@Override
	protected void paintNormalState()
	{
		buttonBg.drawIt();

		if (stateShow)
		{
			// The badge is shown only while stateShow is on and the button is pressed.
			if (nState == Press)
			{
				stateShowBg.drawIt();
				stateShowText_New.drawIt();
			}
		}
	}

	@Override
	protected void paintPressState()
	{
		buttonBg.drawIt();

		if (stateShow)
		{
			if (nState == Press)
			{
				stateShowBg.drawIt();
				stateShowText_New.drawIt();
			}
		}
	}

	@Override
	protected void paintForbidState()
	{

	}

	@Override
	protected void setToNormalState()
	{
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(buttonBg, 3, 300).target(getX(), getY()))
				.push(Tween.to(buttonBg, 4, 300).target(1f))
				.end().start(DealLogicFrame.tweenManager);

	}

	public void setToNormalDirect()
	{
		// Killing the tweens first keeps a running animation from overwriting the scale and
		// position set here. nState is assigned directly, so no setTo hook starts a new tween.
		MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(buttonBg);
		nState = Normal;
		buttonBg.setScale(1f);
		initPos(getX(), getY());
	}

	@Override
	protected void setToPressState()
	{
		// Tweens to scale 1.22 with duration 300 while shifting by getMidPos of the normal and
		// scaled sizes and 10 scaled units upward; a 100-wide texture grows to 122.
		Timeline.createSequence()
				.beginParallel()
				.push(Tween
						.to(buttonBg, 3, 300)
						.target(getX()
								+ DealLogicFrame.getMidPos(buttonBg.getWidth(),
										(int) (buttonBg.getWidth() * 1.22)),
								getY() - GraphicsUtil.xyToScaled(10.0f)
										+ DealLogicFrame.getMidPos(buttonBg.getHeight(),
												(int) (buttonBg.getHeight() * 1.22))))
				.push(Tween.to(buttonBg, 4, 300).target(1.22f)).end()
				.start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToForbidState()
	{

	}

	@Override
	public void onAnimationRun()
	{

	}
}
