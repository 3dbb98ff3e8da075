/*
 * An abstract button built from three textures, a background, a text and a highlight, with the
 * text and highlight placed against the background through getMidPos. Press and release start
 * parallel 300-duration tweens on the text and highlight, run on the shared DealLogicFrame tween
 * manager. The enter and exit animations tween the button itself. While aniIsPlaying is set, each
 * paint copies the button's position or opacity onto its parts, and a COMPLETE callback clears the
 * flag.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.GraphicsUtil;

public abstract class StandardButton extends ButtonModule {

	/**
	 * Values for aniType, which showAni uses to pick what to copy onto the parts each frame.
	 */
	final int IntoAnimation = 1;
	final int OuttAnimation = 2;
	TextureModule buttonBg;
	TextureModule buttonText;
	TextureModule buttonSelectBg;

	int aniType;
	/**
	 * Set when an enter or exit animation starts, and cleared by that tween's COMPLETE callback.
	 */
	boolean aniIsPlaying;

	public StandardButton(int bgID) {
		// Passes -1 as both the text id and the highlight id.
		init(bgID, -1, -1);
	}

	public StandardButton(int bgID, int txtID, int selectID) {
		init(bgID, txtID, selectID);
	}

	public StandardButton(int bgID, int txtID, int selectID, int x, int y) {
		init(bgID, txtID, selectID);
		initPos(x, y);
	}

	private void init(int bgID, int txtID, int selectID) {
		buttonBg = new TextureModule(bgID);
		buttonText = new TextureModule(txtID);
		buttonSelectBg = new TextureModule(selectID);
		// Bounds come from the background texture, so the button's size follows the background
		// alone.
		setBounds(buttonBg.getWidth(), buttonBg.getHeight());
		// The highlight starts at opacity 0 and only becomes visible through the press tween.
		buttonSelectBg.setOpacity(0);
		aniIsPlaying = false;
	}

	public void initPos(int x, int y) {
		setButtonPos(x, y);
		buttonBg.setPos(x, y);
		buttonText.setPos(x
				+ DealLogicFrame.getMidPos(buttonBg.getWidth(),
						buttonText.getWidth()), y
				+ DealLogicFrame.getMidPos(buttonBg.getHeight(),
						buttonText.getHeight()));
		buttonSelectBg.setPos(x
				+ DealLogicFrame.getMidPos(buttonBg.getWidth(),
						buttonSelectBg.getWidth()), y
				+ DealLogicFrame.getMidPos(buttonBg.getHeight(),
						buttonSelectBg.getHeight()));
	}

	/**
	 * 显示动画
	 */
	private void showAni() {
		// During the enter animation the parts are laid out again at the button's current position
		// on every frame. During the exit animation the button's opacity is copied onto them.
		if (aniIsPlaying) {
			switch (aniType) {
			case IntoAnimation:
				initPos(getX(), getY());
				break;

			case OuttAnimation:
				buttonBg.setOpacity(getOpacity());
				// The highlight takes the fading opacity only in state 1. Otherwise it stays at
				// the 0 set by release.
				if (getnState() == 1) {
					buttonSelectBg.setOpacity(getOpacity());
				}
				buttonText.setOpacity(getOpacity());
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void paintNormalState() {
		showAni();
		buttonBg.drawIt();
		buttonSelectBg.drawIt();
		buttonText.drawIt();
	}

	@Override
	protected void paintPressState() {
		showAni();
		buttonBg.drawIt();
		buttonSelectBg.drawIt();
		buttonText.drawIt();
	}

	@Override
	protected void paintForbidState() {

	}

	public void setToNormalDirect() {
		// Sets at once the same end values that setToNormalState tweens to: text position, opacity
		// 255, scale 1.0 and highlight opacity 0.
		nState = 0;
		buttonText.setPos(getX()
				+ DealLogicFrame.getMidPos(buttonBg.getWidth(),
						buttonText.getWidth()), getY()
				+ DealLogicFrame.getMidPos(buttonBg.getHeight(),
						buttonText.getHeight()));
		buttonText.setOpacity(255);
		buttonText.setScale(1.0f);
		buttonSelectBg.setOpacity(0);
	}

	@Override
	protected void setToNormalState() {
		GraphicsUtil.pt("123_setToNormalState");
		Timeline.createSequence()
				.beginParallel()
				.push(Tween
						.to(buttonText, 3, 300)
						.target(getX()
								+ DealLogicFrame.getMidPos(
										buttonBg.getWidth(),
										buttonText.getWidth()),
								getY()
										+ DealLogicFrame.getMidPos(
												buttonBg.getHeight(),
												buttonText.getHeight())))
				.push(Tween.to(buttonText, 6, 300).target(255))
				.push(Tween.to(buttonText, 4, 300).target(1))
				.push(Tween.to(buttonSelectBg, 6, 300).target(0)).end()
				.start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToPressState() {
		GraphicsUtil.pt("123_setToPressState");
		Timeline.createSequence()
				.beginParallel()
				.push(Tween
						.to(buttonText, 3, 300)
						.target(getX()
								+ DealLogicFrame.getMidPos(buttonBg.getWidth(),
										(int) (buttonText.getWidth() * 1.6)),
								getY()
										- (GraphicsUtil.xyToScaled(10.0f))
										+ DealLogicFrame.getMidPos(
												buttonBg.getHeight(),
												(int) (buttonText.getHeight() * 1.6))))
				.push(Tween.to(buttonText, 6, 300).target(76.0f))
				.push(Tween.to(buttonText, 4, 300).target(1.6f))
				.push(Tween.to(buttonSelectBg, 6, 300).target(255)).end()
				.start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToForbidState() {

	}

	/**
	 * 按钮进入动画
	 */
	public void buttonIntoAnimation(final int desX, final int desY) {
		Timeline
				.createSequence()
				.push(Tween.set(this, 3).target(desX,
						desY + GraphicsUtil.xyToScaled(200.0f)))
				.push(Tween.to(this, 3, 300).target(desX, desY))
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int arg0, BaseTween<?> arg1) {
						// On completion the flag is cleared and the parts are laid out once at the
						// final position, because showAni stops following after that.
						if (arg0 == TweenCallback.COMPLETE) {
							aniIsPlaying = false;
							initPos(getX(), getY());
						}
					}
				}).start(DealLogicFrame.tweenManager);
		aniIsPlaying = true;
		aniType = IntoAnimation;
		setVisible(true);
	}

	/**
	 * 按钮出去动画
	 */
	public void buttonOutAnimaiton() {
		int alpha = 0;
		// The fade starts from 255 in state 0 and from 76 otherwise, which equals the text opacity
		// target of the press tween.
		if (nState == 0) {
			alpha = 255;
		} else {
			alpha = 76;
		}
		Timeline.createSequence()
				.push(Tween.set(this, 6).target(alpha))
				.push(Tween.to(this, 6, 300).target(0))
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> arg1) {
						if (type == TweenCallback.COMPLETE) {
							aniIsPlaying = false;
						}
					}
				}).start(DealLogicFrame.tweenManager);
		aniIsPlaying = true;
		aniType = OuttAnimation;
		setVisible(false);
	}

	/**
	 * Empty, so the animation work happens in showAni during painting.
	 */
	@Override
	public void onAnimationRun() {

	}
}
