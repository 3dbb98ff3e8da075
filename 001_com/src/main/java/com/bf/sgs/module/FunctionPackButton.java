/*
 * Draws a lobby button whose badge is controlled by stored configuration. It draws its background
 * texture, then a second texture pair when stateShow is set and nState is 1. It draws the tip when
 * the stored package_showtip value parses to a positive number for the current account. A press
 * tweens the background in parallel toward a 1.22 scale, raised by 10 scaled units, and a release
 * tweens it back. setToNormalDirect cancels the tween and snaps the button back; subclasses supply
 * the key handlers.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.Login;

public abstract class FunctionPackButton extends ButtonModule {
	/**
	 * The paint methods compare the parsed value with 0, so any positive stored value shows the
	 * tip, not only ShowTip_Static.
	 */
	public static final int NoNeedShowTip = 0; // 不显示提示
	public static final int ShowTip_Static = 1; // 静态显示

	TextureModule buttonBg;
	TextureModule stateShowBg;
	TextureModule stateShowText_New;
	TextureModule showTip;

	boolean stateShow;
	/**
	 * Overwritten from config while painting whenever the stored account matches or is absent, so
	 * it follows package_showtip.
	 */
	public int showTipType;

	public boolean getStateShow() {
		return stateShow;
	}

	public void setStateShow(boolean stateShow) {
		this.stateShow = stateShow;
	}

	/**
	 * This constructor creates showTip before calling initPos, which uses it.
	 */
	public FunctionPackButton(int bgId, int x, int y) {
		init(bgId);
		showTip = new TextureModule(1031);
		initPos(x, y);
		stateShow = false;
	}

	/**
	 * Does not position the button; the caller runs initPos afterward, as FunctionModule.initPos
	 * does.
	 */
	public FunctionPackButton(int bgId) {
		init(bgId);
		stateShow = false;
		showTip = new TextureModule(1031);
	}

	public void initPos(int x, int y) {
		setButtonPos(x, y);
		buttonBg.setPos(x, y);
		// The tip offset is fixed here, whereas FunctionRedDotButton lets callers set it.
		showTip.setPos(x + GraphicsUtil.xyToScaled(36.0f), y
				+ GraphicsUtil.xyToScaled(1.5f));
		// stateShowBg starts at the background's horizontal middle, for example x+50 for a
		// 100-wide texture, and the text is centred on it.
		stateShowBg.setPos(x + buttonBg.getWidth() / 2, y);
		stateShowText_New.setCenterInModule(stateShowBg);
	}

	private void init(int bgId) {
		buttonBg = new TextureModule(bgId);
		// The touch bounds come from the background texture size, so they match the unscaled
		// image.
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

		// Config is read on every frame. A stored account makes the flag count only when it equals
		// MainActivity.m_tempStr_3, while no stored account makes the flag apply to every login.
		// For example, a matching account with flag "1" draws the tip and flag "0" hides it. A
		// non-numeric flag makes Integer.valueOf throw.
		if (!Login.bIsTouristLogin) {
			String package_showtip = ConfigAbout.Readconfig("package_showtip");
			String package_account = ConfigAbout.Readconfig("package_account");
			if(package_account != null){
				if (package_account.equals(MainActivity.m_tempStr_3) && package_showtip != null && package_showtip.length() > 0) {
					showTipType = Integer.valueOf(package_showtip);
					if (showTipType > 0) {
						showTip.drawIt();
					}
				}
			}else {
				if (package_showtip != null && package_showtip.length() > 0) {
					showTipType = Integer.valueOf(package_showtip);
					if (showTipType > 0) {
						showTip.drawIt();
					}
				}
			}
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

		if (!Login.bIsTouristLogin) {
			String package_showtip = ConfigAbout.Readconfig("package_showtip");
			String package_account = ConfigAbout.Readconfig("package_account");
			// Empty strings count as missing here, so an empty flag is skipped instead of being
			// parsed.
			if(package_account != null && package_account.length() > 0){
				if (package_account.equals(MainActivity.m_tempStr_3) && (package_showtip != null && !"".equals(package_showtip))) {
					showTipType = Integer.valueOf(package_showtip);
					if (showTipType > 0) {
						showTip.drawIt();
					}
				}
			}else {
				if (package_showtip != null && package_showtip.length() > 0 ) {
					showTipType = Integer.valueOf(package_showtip);
					if (showTipType > 0) {
						showTip.drawIt();
					}
				}
			}
		}
	}

	@Override
	protected void paintForbidState() {
	}

	@Override
	protected void setToNormalState() { // 放置到normal
		// Runs two parallel 300-unit tweens on buttonBg, toward getX(), getY() and toward a scale
		// of 1.0, starting from wherever the press tween left it.
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(buttonBg, 3, 300.0f).target(getX(), getY()))
				.push(Tween.to(buttonBg, 4, 300.0f).target(1.0f))
				.end()
				.start(DealLogicFrame.tweenManager);
	}

	@Override
	public void onAnimationRun() {

	}

	public void setToNormalDirect() {
		// Killing buttonBg's tweens first stops a running tween from overwriting the reset;
		// initPos then restores the unscaled position.
		MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(buttonBg);
		nState = 0;
		buttonBg.setScale(1.0f);
		initPos(getX(), getY());
	}

	@Override
	protected void setToPressState() { // 控件的按压效果：放大到1.22倍并上移
		// The x and y targets are shifted by DealLogicFrame.getMidPos of the normal and scaled
		// sizes (100 and 122 for a 100-wide texture), and y is raised by a further 10 scaled
		// units.
		double scale = 1.22;
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(buttonBg, 3, 300.0f).target(
						getX() + DealLogicFrame.getMidPos(buttonBg.getWidth(),
								(int) (buttonBg.getWidth() * scale)),
						getY()
								- GraphicsUtil.xyToScaled(10.0f)
								+ DealLogicFrame.getMidPos(buttonBg.getHeight(),
										(int) (buttonBg.getHeight() * scale))))
				.push(Tween.to(buttonBg, 4, 300.0f).target((float) scale)).end()
				.start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToForbidState() {

	}

}
