/*
 * Plays the game-start intro: a one-shot tween sequence drives seven shared static particles, and
 * a per-frame draw call reads their state to paint the intro. startAnim sets isShowing, builds one
 * timeline per particle, runs them all in parallel on DealLogicFrame.tweenManager, and clears the
 * flag from the completion callback. drawStartAnim returns at once while the flag is false.
 * Otherwise it paints the layers back to front and picks the caption text from the game mode and
 * the player's figure. setLayout changes the screen size that both methods read.
 */
package com.bf.sgs.anim;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.snd.SoundManager;

public class AnimGmStart {
	// 动画是否在播放状态。
	private static boolean isShowing;
	
	/**
	 * Default screen size until setLayout is called. startAnim reads scrw once, when it builds the
	 * knife target, so the layout must be set before the animation starts.
	 */
	static int scrw= 800, scrh= 480;
	
	// 动画资源ID。
	private static int imgKnife= 505, imgTxtStart= 506, imgTxtStartBg= 504,
			imgRuleBg= 863;
	
	// 动画精灵。
	static AnimParticle ptlKnife= new AnimParticle(), 
			ptlTxtStart= new AnimParticle(), ptlTxtStart1= new AnimParticle(), 
			ptlTxtStart2= new AnimParticle(), 
			ptlTxtStartBg= new AnimParticle(), 
			ptlTxtStartBg1= new AnimParticle(), ptlRuleBg= new AnimParticle();

	/**
	 * 绘制开始动画。
	 */
	public static void drawStartAnim(SgsModeInfo mode, int myFigure) {
		// 无动画不绘制。
		if (!isShowing) {
			return;
		}
		
		// 绘制位置y。
		int drawy= scrh / 2 - 30;
		
		// Layers are painted back to front: the two title backgrounds, the knives, the rule box
		// with its caption, and then the three title copies. ptlTxtStart is painted last, so it
		// sits on top.
		if (ptlTxtStartBg1 != null) {
			GraphicsUtil.drawImageAtCenter(imgTxtStartBg, scrw >> 1, drawy, 
					ptlTxtStartBg1.getScale(), 
					ptlTxtStartBg1.getAlpha(), 0, 0);
		}
		
		if (ptlTxtStartBg != null) {
			GraphicsUtil.drawImageAtCenter(imgTxtStartBg, scrw >> 1, drawy,
					ptlTxtStartBg.getScale(), ptlTxtStartBg.getAlpha(), 0, 0);
		}
		
		// One knife uses x and a negated rotation, and the other uses scrw - x and the plain
		// rotation. The two knives mirror each other and meet in the middle. With scrw 800, x
		// tweens from 0 to 400, so the right knife goes from 800 to 400.
		if (ptlKnife != null) {
			// 绘制飞刀。
			GraphicsUtil.drawImageAtCenter(imgKnife, ptlKnife.getX(), drawy, 1,
					ptlKnife.getAlpha(), -ptlKnife.getRotate(), 64);
			GraphicsUtil.drawImageAtCenter(imgKnife, scrw - ptlKnife.getX(), 
					drawy, 1, ptlKnife.getAlpha(), ptlKnife.getRotate(), 0);
		}
		
		// 绘制背景框。
		if (ptlRuleBg != null) {
			int ruleBgW= GraphicsUtil.getWidth(imgRuleBg);
			GraphicsUtil.getHeight(imgRuleBg);
			// Centres the rule box horizontally. For example, with scrw 800 and a 600-wide image,
			// ruleBgX = (800 - 600) >> 1 = 100.
			int ruleBgX= (scrw - ruleBgW) >> 1;
			int ruleBgY= drawy;
			GraphicsUtil.drawImage(imgRuleBg, ruleBgX, ruleBgY, 0, 1, ptlRuleBg.getScale(), 
					0, 0xff);
			// 当比例达到1的时候，才显示文字。
			if (ptlRuleBg.getScale() >= 1) {
				int fontH= GameTable.getFontHeightScrRatio();
				int txtStartH= GraphicsUtil.getHeight(imgTxtStart);
				
				// This default caption stays when mode is null or when no branch below matches.
				// That includes a myFigure value outside 1 to 4 in the first switch.
				String msg= "三国杀，智谋天下！";
				// 根据不同的游戏模式，显示不同的文字。
				if (mode != null) {
					if (mode.getModelClass() == 7) {
						// 国战模式开始背景文字。
						msg= "为本国而战，除灭所有敌国！";
					} else if (mode.getModel() == 38) {
						msg = "化身钟馗 ，捉鬼驱邪 ";
					} else if(mode.getModelClass()==1){//身份局
						switch (myFigure) {
						case 1:
							msg="带领忠臣，除掉所有反贼和内奸！";
							break;
						case 2:
							msg="辅佐主公，除掉所有反贼和内奸！";
							break;
						case 3:
							msg="不惜一切代价，除掉主公！";
							break;
						case 4:
							msg="生存下来，除掉所有人！";
							break;
						}
					} else if(mode.getModelClass()==2){
						if (mode.is1v1()) {
	                        msg = "狭路相逢勇者胜！";
	                    } else if (mode.is3v3()) {
							msg = "消灭对方主帅！";
						} else if (mode.getModel() == 17) {
							// 虎牢关模式背景文字。
							msg= "这虎牢关，即是汝辈的葬身之所！";
						} 
					}
					
				}
				// The caption is centred from its measured width. Its y is pushed below drawy by
				// half the title image height plus half the font height.
				int strW= GameTable.getTextWidthScrRatio(msg);
				GameTable.drawBorderString(msg, 
						(scrw - strW) >> 1, 
						ruleBgY + (txtStartH / 2) + (fontH / 2), 
						0xffffffff, 0xff180000, MainActivity.scaled);
			}
		}
		
		if (ptlTxtStart2 != null) {
			GraphicsUtil.drawImageAtCenter(imgTxtStart, scrw/2f, drawy,
					ptlTxtStart2.getScale(), ptlTxtStart2.getAlpha(), false);
		}
		
		if (ptlTxtStart1 != null) {
			GraphicsUtil.drawImageAtCenter(imgTxtStart, scrw/2f, drawy,
					ptlTxtStart1.getScale(), ptlTxtStart1.getAlpha(), false);
		}
		
		if (ptlTxtStart != null) {
			GraphicsUtil.drawImageAtCenter(imgTxtStart, scrw/2f, drawy,
					ptlTxtStart.getScale(), ptlTxtStart.getAlpha(), false);
		}
	}
	
	/**
	 * 开始播放动画。
	 */
	public static void startAnim(){
		// The flag is raised before the timeline exists, so the next draw already paints the
		// particles. The completion callback is the only place that clears it.
		isShowing= true;
		SoundManager.playSound("snd/startgame.ogg", false, false);
		
		// The accessor is registered again on every start, before any Tween targets an
		// AnimParticle.
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
		Timeline tmTxtStartBg1, tmTxtStartBg, tmKnife, tmRuleBg, tmTxtStart2, 
				tmTxtStart1, tmTxtStart;
		
		// Each Tween.to that targets the value just set only holds that value for its duration, so
		// it works as a start delay. Here the background waits 320, then fades in and grows from 1
		// to 1.25 at the same time.
		tmTxtStartBg1= Timeline.createSequence()
				.push(Tween.set(ptlTxtStartBg1, 3).target(0))
				.push(Tween.set(ptlTxtStartBg1, 1).target(1))
				.push(Tween.to(ptlTxtStartBg1, 3, 320.0f).target(0))
				.beginParallel()
					.push(Tween.to(ptlTxtStartBg1, 3, 160.0f).target(0xff))
					.push(Tween.to(ptlTxtStartBg1, 1, 160.0f).target(1.25f))
				.end();
		
		tmTxtStartBg= Timeline.createSequence()
				.push(Tween.set(ptlTxtStartBg, 3).target(0))
				.push(Tween.set(ptlTxtStartBg, 1).target(1))
				.push(Tween.to(ptlTxtStartBg, 3, 320.0f).target(0))
				.push(Tween.to(ptlTxtStartBg, 3, 80.0f).target(0xff));
		
		// The knife starts at x 0 with zero alpha and rotation. In parallel it slides to the
		// screen centre, fades in, and turns to -405 degrees, which is more than one full spin.
		tmKnife= Timeline.createSequence()
				.push(Tween.set(ptlKnife, 0).target(0))
				.push(Tween.set(ptlKnife, 3).target(0))
				.push(Tween.set(ptlKnife, 2).target(0))
				.beginParallel()
					.push(Tween.to(ptlKnife, 0, 360.0f)
							.target(scrw >> 1))
					.push(Tween.to(ptlKnife, 3, 300.0f)
							.target(0xff))
					.push(Tween.to(ptlKnife, 2, 300.0f)
							.target(-405.0f))
				.end();
		
		// The box holds at scale 0 for 760, then grows to 1 over 240. The caption is only drawn at
		// scale 1 or more, so it appears at the end of this sequence, about 1000 after the start.
		tmRuleBg= Timeline.createSequence()
				.push(Tween.set(ptlRuleBg, 1).target(0))
				.push(Tween.to(ptlRuleBg, 1, 760.0f)
						.target(0))
				.push(Tween.to(ptlRuleBg, 1, 240.0f)
						.target(1));
		
		// This copy starts at scale 2 and stays invisible for 540. It then flashes to a faint
		// alpha of 0x33, holds for 160, and fades out while growing to scale 4, which gives an
		// expanding ghost effect.
		tmTxtStart2= Timeline.createSequence()
				.push(Tween.set(ptlTxtStart2, 1).target(2))
				.push(Tween.set(ptlTxtStart2, 3).target(0))
				.push(Tween.to(ptlTxtStart2, 3, 540.0f)
						.target(0))
				.push(Tween.to(ptlTxtStart2, 3, 20.0f)
						.target(0x33))
				.push(Tween.to(ptlTxtStart2, 3, 160.0f)
						.target(0x33))
				.beginParallel()
					.push(Tween.to(ptlTxtStart2, 3, 240.0f)
							.target(0))
					.push(Tween.to(ptlTxtStart2, 1, 240.0f)
							.target(4))
				.end();
		
		tmTxtStart1= Timeline.createSequence()
				.push(Tween.set(ptlTxtStart1, 1).target(1.4f))
				.push(Tween.set(ptlTxtStart1, 3).target(0))
				.push(Tween.to(ptlTxtStart1, 3, 600.0f)
						.target(0))
				.push(Tween.to(ptlTxtStart1, 3, 60.0f)
						.target(76.5f))
				.push(Tween.to(ptlTxtStart1, 3, 60.0f)
						.target(76.5f))
				.beginParallel()
					.push(Tween.to(ptlTxtStart1, 3, 140.0f)
							.target(0))
					.push(Tween.to(ptlTxtStart1, 3, 140.0f)
							.target(3))
				.end();
		
		// The main title waits 400, then fades in while shrinking from 3.5 to 2. It then
		// overshoots to 0.8, bounces to 1.2 and settles at 1.0.
		tmTxtStart= Timeline.createSequence()
				.push(Tween.set(ptlTxtStart, 3).target(0))
				.push(Tween.set(ptlTxtStart, 1).target(3.5f))
				.push(Tween.to(ptlTxtStart, 3, 400.0f)
						.target(0))
				.beginParallel()
					.push(Tween.to(ptlTxtStart, 3, 160.0f)
							.target(0xff))
					.push(Tween.to(ptlTxtStart, 1, 160.0f)
							.target(2f))
				.end()
				.push(Tween.to(ptlTxtStart, 1, 100.0f)
						.target(0.8f))
				.push(Tween.to(ptlTxtStart, 1, 80.0f)
						.target(1.2f))
				.push(Tween.to(ptlTxtStart, 1, 80.0f)
						.target(1.0f));
		
		// All the sub-timelines run in parallel. The trailing 1200 pause keeps the last frame on
		// screen before the timeline counts as complete.
		Timeline timeline= Timeline.createSequence()
				.beginParallel()
					.push(tmKnife)
					.push(tmTxtStartBg)
					.push(tmTxtStartBg1)
					.push(tmTxtStart2)
					.push(tmTxtStart1)
					.push(tmTxtStart)
					.push(tmRuleBg)
				.end()
				.pushPause(1200.0f)
				.start(DealLogicFrame.tweenManager);
		// The callback is attached after start but fires on any event. Only COMPLETE is acted on;
		// it ends drawing after the pause.
		timeline.setCallback(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if (type == TweenCallback.COMPLETE) {
					isShowing= false;
				}
			}
		}).setCallbackTriggers(TweenCallback.ANY);
	}
	
	/**
	 * Only stores the values. Positions in drawStartAnim are recomputed on each call, but the
	 * knife's tween target keeps the width that was current when startAnim ran.
	 */
	public static void setLayout(int w, int h) {
		scrw= w;
		scrh= h;
	}
}
