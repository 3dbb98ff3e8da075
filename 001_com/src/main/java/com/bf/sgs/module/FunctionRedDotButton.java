/*
 * Draws a lobby button with a red-dot tip whose visibility is held only in showTipType in memory.
 * Callers set the tip offset through setTipOffSet or setShowTipPos, and the next initPos places
 * the dot relative to the button. setLight switches the dot to an endless fade in and out. A press
 * tweens the background toward a 1.22 scale raised by 10 scaled units and a release tweens it
 * back, with the dot following only while it blinks. setToNormalDirect cancels the background
 * tweens and snaps everything back.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.Login;

public abstract class FunctionRedDotButton extends ButtonModule {
	public static final int NoNeedShowTip = 0; // 不显示提示
	public static final int ShowTip_Static = 1; // 静态显示
	public static final int ShowTip_Light = 2; // 闪烁显示

	TextureModule buttonBg;
	TextureModule stateShowBg;
	TextureModule stateShowText_New;
	TextureModule showTip; // 红点

	boolean stateShow;

	public int showTipType;
	int showTipOffSetX;
	int showTipOffSetY;

	/**
	 * Has the same effect as setShowTipPos; the new offset takes effect at the next initPos.
	 */
	public void setTipOffSet(int x, int y) {
		showTipOffSetX = x;
		showTipOffSetY = y;
	}

	public boolean getStateShow() {
		return stateShow;
	}

	public void setStateShow(boolean stateShow) {
		this.stateShow = stateShow;
	}

	/**
	 * This constructor sets the offsets only after positioning, so the first positions do not use
	 * them.
	 */
	public FunctionRedDotButton(int bgId, int x, int y) {
		init(bgId);
		showTip = new TextureModule(1031);
		initPos(x, y);
		stateShow = false;
		showTipOffSetX = GraphicsUtil.xyToScaled(24.0f);
		showTipOffSetY = GraphicsUtil.xyToScaled(1.5f);

	}

	/**
	 * Uses tip texture 1031 and does not position the button; the caller runs initPos afterward.
	 */
	public FunctionRedDotButton(int bgId) {
		doInit(bgId, 1031);
	}

	/**
	 * Lets the caller choose the tip texture, as FunctionModule's skin button does.
	 */
	public FunctionRedDotButton(int bgId, int showTipId) {
		doInit(bgId, showTipId);
	}

	private void doInit(int bgId, int showTipId) {
		init(bgId);
		stateShow = false;

		showTip = new TextureModule(showTipId);
		// Default offset, which callers can override before initPos.
		setShowTipPos(GraphicsUtil.xyToScaled(24.0f), GraphicsUtil.xyToScaled(1.5f));
	}

	/**
	 * The guard stops repeated calls from restarting the animation. Otherwise it kills existing
	 * showTip tweens, sets opacity to 0, fades in toward 255 over 300 units and back to 0 over
	 * 450, and repeats forever (count -1) with an 80-unit delay between cycles.
	 */
	public void setLight() {
		if (showTipType != ShowTip_Light) {
			showTipType = ShowTip_Light;
			MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(showTip);
			showTip.setOpacity(0);
			Timeline.createSequence()
					.push(Tween.to(showTip, 6, 300.0f).target(255.0f))
					.push(Tween.to(showTip, 6, 450.0f).target(0.0f))
					.repeat(-1, 80.0f)
					.start(DealLogicFrame.tweenManager);
		}
	}

	public void setShowTipPos(int offSetX, int offSetY) {
		showTipOffSetX = offSetX;
		showTipOffSetY = offSetY;
	}

	public void initPos(int x, int y) {
		setButtonPos(x, y);
		buttonBg.setPos(x, y);
		showTip.setPos(x + showTipOffSetX, y + showTipOffSetY);
		stateShowBg.setPos(x + buttonBg.getWidth() / 2, y);
		stateShowText_New.setCenterInModule(stateShowBg);
	}

	private void init(int bgId) {
		buttonBg = new TextureModule(bgId);
		setBounds(buttonBg.getWidth(), buttonBg.getHeight());

		stateShowBg = new TextureModule(671);
		stateShowText_New = new TextureModule(672);
	}

	@Override
	protected void paintNormalState() {
		buttonBg.drawIt();
		if (stateShow) {
			if (nState == 1) {
				stateShowBg.drawIt();
				stateShowText_New.drawIt();
			}
		}
		// Depends only on showTipType in memory, not on config, so callers must set it; both the
		// static and the blinking values draw the dot.
		if (!Login.bIsTouristLogin && showTipType > NoNeedShowTip) {
			showTip.drawIt();
		}
	}

	@Override
	protected void paintPressState() {
		buttonBg.drawIt();
		if (stateShow) {
			if (nState == 1) {
				stateShowBg.drawIt();
				stateShowText_New.drawIt();
			}
		}
		if (!Login.bIsTouristLogin && showTipType > NoNeedShowTip) {
			showTip.drawIt();
		}
	}

	@Override
	protected void paintForbidState() {
	}

	@Override
	protected void setToNormalState() { // 放置到normal
		Timeline timeline =
				Timeline.createSequence()
						.beginParallel()
						.push(Tween.to(buttonBg, 3, 300.0f).target(getX(), getY()))
						.push(Tween.to(buttonBg, 4, 300.0f).target(1.0f));
		// Only a blinking dot moves and scales with the background; a static dot stays where
		// initPos put it.
		if (showTipType == ShowTip_Light) {
			timeline.push(Tween.to(showTip, 3, 300.0f).target(getX() + showTipOffSetX,
					getY() + showTipOffSetY))
					.push(Tween.to(showTip, 4, 300.0f).target(1.0f));
		}
		timeline.end()
				.start(DealLogicFrame.tweenManager);
	}

	@Override
	public void onAnimationRun() {

	}

	public void setToNormalDirect() {
		MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(buttonBg);
		nState = 0;
		buttonBg.setScale(1.0f);
		// The dot's scale is reset because the press tween may have scaled it in blinking mode;
		// its fade tween is not killed, so blinking continues.
		showTip.setScale(1.0f);
		initPos(getX(), getY());
	}

	@Override
	protected void setToPressState() { // 控件的按压效果：放大到1.22倍并上移
		double scale = 1.22;
		Timeline timeline =
				Timeline.createSequence()
						.beginParallel()
						.push(Tween.to(buttonBg, 3, 300.0f).target(
								getX() + DealLogicFrame.getMidPos(buttonBg.getWidth(),
										(int) (buttonBg.getWidth() * scale)),
								getY()
										- GraphicsUtil.xyToScaled(10.0f)
										+ DealLogicFrame.getMidPos(buttonBg.getHeight(),
												(int) (buttonBg.getHeight() * scale))))
						.push(Tween.to(buttonBg, 4, 300.0f).target((float) scale));

		// The dot's target adds its own offset to the same centring shift and 10-unit rise as the
		// background, so it keeps its place on the enlarged image.
		if (showTipType == ShowTip_Light) {
			timeline.push(Tween.to(showTip, 3, 300.0f).target(
					getX()
							+ showTipOffSetX
							+ DealLogicFrame.getMidPos(buttonBg.getWidth(),
									(int) (buttonBg.getWidth() * scale)),
					getY()
							+ showTipOffSetY
							- GraphicsUtil.xyToScaled(10.0f)
							+ DealLogicFrame.getMidPos(buttonBg.getHeight(),
							(int) (buttonBg.getHeight() * scale))))
					.push(Tween.to(showTip, 4, 300.0f).target((float) scale));
		}
		timeline.end()
				.start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToForbidState() {

	}

}
