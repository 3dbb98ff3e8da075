/*
 * Draws a button with three overlay light textures and opens the newcomer scene when released. The
 * constructor hides the overlays and reports a statistics event. initPos places the overlays
 * relative to the button background, and onAnimationRun calls initPos again so the overlays follow
 * the button while it moves. startAni queues endless timelines on DealLogicFrame.tweenManager, and
 * stopAni hides the overlays and kills those tweens. paintNormalState draws light_outside under
 * the base button and the other two overlays over it.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.Login;
import com.bf.sgs.GraphicsUtil;

/**
 * 新手任务入口按钮，带光效动画
 */
public class NewcomerButton extends FunctionButton
{
	TextureModule light 		   	 = new TextureModule(654);
	TextureModule light_mirror 	 	 = new TextureModule(654);
	TextureModule light_outside;
	
	public NewcomerButton(int bgID)
	{
		super(bgID);
		// Both overlays use texture 654, and light_mirror shows it flipped horizontally.
		light_mirror.setHorizontal();
		light_outside = new TextureModule(655);
		light.	   		setDrawType(1);
		light_mirror.		setDrawType(1);
		light_outside.		setDrawType(1);
		
		light_outside.	setOpacity(0);
		light.			setOpacity(0);
		light_mirror.	setOpacity(0);
		StatisticsData.getInstance().onEventNewComerTask();
	}
	
	@Override
	public void initPos(int x, int y)
	{
		super.initPos(x, y);
		
		// The two beams share the background's horizontal centre at its top edge y, while
		// light_outside sits at the background's centre point.
		light.			setPos(buttonBg.getWidth()/2+x, 
				y);
		light_mirror.	setPos(buttonBg.getWidth()/2+x, 
				y);
		light_outside.	setPos(buttonBg.getWidth()/2+x, 
				buttonBg.getHeight()/2+y);
	}

	public synchronized void startAni()
	{
		light.setOpacity(0);
		light_mirror.setOpacity(0);
		
		// For light, value 6 rises 0→255 in 400 ms, holds for 1250 ms, falls in 350 ms and pauses
		// 1800 ms, which is 3800 ms per cycle. Its value-2 timeline is 2000 + 1800 = 3800 ms and
		// the mirror's is 1500 + 150 + 1650 + 200 + 300 = 3800 ms, so all repeating loops keep the
		// same period.
		Timeline.createSequence()
		.push(Tween.set(light, 	 		6).target(0))
		.push(Tween.to(light, 	 		6, 400).target(255))
		.push(Tween.to(light, 	 		6, 1250).target(255))
		.push(Tween.to(light, 	 		6, 350).target(0))
		.pushPause(				 		1800)
		.repeat(Tween.INFINITY, 		0)
		.start(DealLogicFrame.tweenManager);
		
		//手电筒
		Timeline.createSequence()
		.push(Tween.set(light, 	 		2).target(GraphicsUtil.xyToScaled(45.0f)-GraphicsUtil.xyToScaled(8.5f)))
		.push(Tween.to(light, 	 		2, 2000).target(GraphicsUtil.xyToScaled(45.0f)-GraphicsUtil.xyToScaled(5.0f)-light.getHeight()))
		.pushPause(				 		1800)
		.repeat(Tween.INFINITY, 		0)
		.start(DealLogicFrame.tweenManager);
		//镜子
		Timeline.createSequence()
		.push(Tween.set(light_mirror,	6).target(0))
		.pushPause(						1500)
		.push(Tween.to(light_mirror,  	6, 150).target(255))
		.push(Tween.to(light_mirror,  	6, 1650).target(255))
		.push(Tween.to(light_mirror,  	6, 200).target(0))
		.pushPause(						300)
		.repeat(Tween.INFINITY, 		0)
		.start(DealLogicFrame.tweenManager);
		
		// The pause comes first here, so the mirror's value-2 sweep runs 1800 ms after light's.
		// Its end point is computed from light's height, not from light_mirror's.
		Timeline.createSequence()
		.push(Tween.set(light_mirror,	2).target(GraphicsUtil.xyToScaled(45.0f)-GraphicsUtil.xyToScaled(8.5f)))
		.pushPause(						1800)
		.push(Tween.to(light_mirror,  	2, 2000).target(GraphicsUtil.xyToScaled(45.0f)-GraphicsUtil.xyToScaled(2.0f)-light.getHeight()))
		.repeat(Tween.INFINITY, 		0)
		.start(DealLogicFrame.tweenManager);
		
		// Unlike the other timelines, this one has no pause: 800 + 1000 + 200 = 2000 ms per loop.
		light_outside.setOpacity(0);
		Timeline.createSequence()
		.push(Tween.to(light_outside,  6, 800).target(255))
		.push(Tween.to(light_outside,  6, 1000).target(255))
		.push(Tween.to(light_outside,  6, 200).target(0))
		.repeat(Tween.INFINITY, 		0)
		.start(DealLogicFrame.tweenManager);
	}
	
	/**
	 * Opacity is cleared before the kill calls, so the overlays stay hidden even if a kill throws.
	 * Any exception is printed and not rethrown.
	 */
	public synchronized void	stopAni()
	{
		light_outside.setOpacity(0);
		light.setOpacity(0);
		light_mirror.setOpacity(0);
		try
		{
			MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(light_outside);
			MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(light);
			MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(light_mirror);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void paintNormalState() 
	{
		light_outside.drawIt();
		super.paintNormalState();
		light_mirror.drawIt();
		light.		 drawIt();
	}
	
	@Override
	protected void onKeyDownEvent() 
	{
	}
	
	@Override
	protected void onKeyUpEvent() 
	{
		DealLogicFrame.playOutsideGameSound("quest");
		// The state is reset before the branch runs. A tourist login gets a tip, and otherwise
		// nothing happens unless the lobby instance exists.
		setState(0);
		if(Login.bIsTouristLogin==true){
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("由于您是游客身份登录，「新手任务」功能未开放",0);
		}else{
			if(MainActivity.mActivity.mGameTable.newLobbyInstance!=null){
				MainActivity.mActivity.mGameTable.newLobbyInstance.showNewcomerScene(1);
				MainActivity.mActivity.mGameTable.newLobbyInstance.sendMessageToNewLobby(2);
			}
		}

	}

	@Override
	public void onAnimationRun()
	{
		initPos(getX(), getY());
	}
}
