/*
 * Plays an ingot-reward overlay: small ingots fall, the reward banner opens under a spinning ring,
 * and a big ingot flies to the bottom-left corner where a glowing frame flashes. setData must
 * supply the bitmaps and sizes first, because start reads bmTxtBg and bmIngot2 to build its
 * positions. start resets the reused particles and schedules one timeline on the caller's
 * TweenManager. draw reads the particles each frame and does nothing once the completion callback
 * sets STATE_STOPPED. Both start and draw catch exceptions and print them.
 */
package com.bf.sgs.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Cubic;

import java.util.Random;

/**
 * An instance can be replayed. Its particles are created once and reinitialised by every start.
 */
public class AnimHappy1v1Award {
	
	public static final byte 
		STATE_STOPPED= 0,
		STATE_PLAYING= 1;
	
	byte state;
	
	int scrw, scrh, startx, starty;
	
	Bitmap bmRotLight, // 圆形转动的外圈。
		bmIngot0, bmIngot1, bmIngot2, // 小金锭，大金锭。
		bmTxtBg, // 文字背景框。
		bmFrmAph, // 发光边框。
		bmAwardTxt0, bmAwardTxt1; // 两个奖励文本。
	
	AnimParticle ptlRot, // 转动外圈。
		ptlBigIngot,
		ptlTxtBg,
		ptlFrmAph;
	AnimParticle[] ptlSmallIngots;
	
	static final byte CNT_SMALL_INGOTS= 4;// 小金锭数目。
	
	// 转动外圈每帧转动的角度。
	int glowRot, ROT_GLOW_EACH_FRM= 15;
	
	/**
	 * Seeded from the clock and used only for the small ingots' drop x and start height.
	 */
	Random rnd;
	
	int cntIngot; // 金锭数量。
	
	/**
	 * Registers the particle accessor before any Tween in start targets an AnimParticle.
	 */
	public AnimHappy1v1Award() {
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
		rnd= new Random(System.currentTimeMillis());
	}
	
	/**
	 * 设置数据。
	 * @param startx
	 * @param starty
	 * @param scrw
	 * @param scrh
	 * @param bmRotLight
	 * @param bmIngot0
	 * @param bmIngot1
	 * @param bmIngot2
	 * @param bmTxtBg
	 * @param bmFrmAph
	 * @param bmAwardTxt0
	 * @param bmAwardTxt1
	 * @param cntIngot
	 */
	public void setData(int startx,int starty,int scrw,int scrh, 
			Bitmap bmRotLight, // 圆形转动的外圈。
			Bitmap bmIngot0, Bitmap bmIngot1, Bitmap bmIngot2, // 小金锭，大金锭。
			Bitmap bmTxtBg, // 文字背景框。
			Bitmap bmFrmAph, // 发光边框。
			Bitmap bmAwardTxt0, Bitmap bmAwardTxt1, //两个奖励文本
			int cntIngot){
		// The bitmaps and counts are stored as given. Nothing is drawn or scheduled until start is
		// called.
		this.startx=startx;
		this.starty=starty;
		this.scrw= scrw;
		this.scrh= scrh;
		this.bmRotLight= bmRotLight;
		this.bmIngot0= bmIngot0;
		this.bmIngot1= bmIngot1;
		this.bmIngot2= bmIngot2;
		this.bmTxtBg= bmTxtBg;
		this.bmFrmAph= bmFrmAph;
		this.bmAwardTxt0= bmAwardTxt0;
		this.bmAwardTxt1= bmAwardTxt1;
		this.cntIngot= cntIngot;
	}
	
	public void start(TweenManager tweenMgr){
		try {
			// The state is set first, so draw starts painting the dim overlay as soon as start
			// runs.
			state= STATE_PLAYING;
			
			// 无论什么情况下，都要初始化所有精灵。
			if (ptlSmallIngots == null) {
				ptlSmallIngots= new AnimParticle[CNT_SMALL_INGOTS];
			}
			for (int i = 0; i < CNT_SMALL_INGOTS; i++) {
				if(ptlSmallIngots[i]==null)ptlSmallIngots[i] = new AnimParticle();
			}
			if(ptlRot==null)ptlRot = new AnimParticle();
			if(ptlBigIngot==null)ptlBigIngot = new AnimParticle();
			if(ptlTxtBg==null)ptlTxtBg = new AnimParticle();
			if(ptlFrmAph==null)ptlFrmAph = new AnimParticle();
			
			// The set steps put every particle back into its hidden starting state. Without them,
			// a replay would begin from the last frame of the previous run.
			Timeline tl= Timeline.createSequence()
					.push(Tween.set(ptlRot, 3).target(0)) // 转动外圈透明度为0。
					.push(Tween.set(ptlBigIngot, 3).target(0)) // 大金锭，透明度0。
					.push(Tween.set(ptlBigIngot, 0) // 大金锭，初始位置。
							.target((scrw>>1),(scrh-this.bmTxtBg.getHeight())>>1))
					.push(Tween.set(ptlTxtBg, 3).target(0)) // 将文字背景框透明度设为0。
					.push(Tween.set(ptlTxtBg, 1).target(0)) // 先把文字背景框恢复为0比例。
					.push(Tween.set(ptlFrmAph, 3).target(0)) // 将边框透明度设为0。
					.push(Tween.set(ptlFrmAph, 1).target(1)); // 先将边框比例恢复到1。
			
			// Drop x is picked in [begin, end), a range as wide as the big ingot and centred on
			// the screen. For example, with scrw 800 and a 100-wide ingot, x falls in 350 to 449.
			// A zero-width ingot makes nextInt throw, and the catch below logs it.
			int smallIngotBeginX= ((scrw-bmIngot2.getWidth())>>1);
			int smallIngotEndX= ((scrw+bmIngot2.getWidth())>>1);
			int[] smallIngotX= new int[CNT_SMALL_INGOTS];
			for (int i = 0; i < CNT_SMALL_INGOTS; i++) {
				// 随机出落点X
				smallIngotX[i]= rnd.nextInt(smallIngotEndX-smallIngotBeginX) + smallIngotBeginX;

				// Each small ingot starts fully opaque at its drop x, and at y 0, -10, -20 or -30.
				// So they begin at or just above the top edge with staggered heights.
				tl = tl.push(Tween.set(ptlSmallIngots[i], 3).target(255)) // 透明度设为255。
						.push(Tween.set(ptlSmallIngots[i], 0) // 设为随机的落点及发射点。
								.target(smallIngotX[i], -rnd.nextInt(4)*10));
			}
			tl = tl.beginParallel(); // 小金锭，开始并行动画体。
				for (int i = 0; i < CNT_SMALL_INGOTS; i++) {
					// Subtraction binds tighter than the shift, so the landing y is (scrh -
					// textBgHeight) >> 1, the same point the big ingot starts from. Cubic.IN makes
					// the fall speed up.
					tl = tl.push(Tween.to(ptlSmallIngots[i], 0, 5.0f) // 小金锭的移动。
							.target(smallIngotX[i], scrh-this.bmTxtBg.getHeight()>>1)
							.ease(Cubic.IN));
				}
			tl= tl.end()
					.beginParallel();
				for (int i = 0; i < CNT_SMALL_INGOTS; i++) {
					tl= tl.push(Tween.to(ptlSmallIngots[i], 3, 1.0f) // 小金锭的消失。
							.target(0));
				}
				// The small ingots vanish while the big ingot and the banner fade in, all in one
				// parallel step. The banner then opens from scale 0 to 1, the ring appears, and
				// everything holds for 15.
				tl = tl.push(Tween.to(ptlBigIngot, 3, 1.0f) // 大金锭的出现。
						.target(255))
					.push(Tween.to(ptlTxtBg, 3, 1.0f) // 文字背景框的出现。
						.target(255))
				.end()
				.push(Tween.to(ptlTxtBg, 1, 10.0f) // 文字背景框的展开。
						.target(1))
				.push(Tween.to(ptlRot, 3, 1.0f) // 转动外圈显现。
						.target(255))
				.pushPause(15.0f)
				.beginParallel()
					.push(Tween.to(ptlRot, 3, 1.0f) // 转动外圈消失。
							.target(0))
					.push(Tween.to(ptlTxtBg, 3, 1.0f) // 文字背景框的消失。
							.target(0))
				.end()
				.push(Tween.to(ptlBigIngot, 0, 8.0f) // 大金锭飞向左下角。
						.target(bmIngot2.getWidth()>>1, scrh-bmIngot2.getHeight()/2)
						.ease(Cubic.IN))
				.push(Tween.to(ptlFrmAph, 3, 1.0f) // 边框恢复到不透明。
						.target(255))
				.push(Tween.to(ptlFrmAph, 1, 5.0f) // 边框由小变大。
						.target(1.4f))
				.beginParallel()
					.push(Tween.to(ptlFrmAph, 1, 5.0f) // 边框继续变大。
							.target(1.8f))
					.push(Tween.to(ptlFrmAph, 3, 5.0f) // 边框透明为0。
							.target(0))
				.end()
				;
			
			 // On COMPLETE the state stops drawing, and the big ingot is also hidden through its
			 // alpha.
			 tl.start(tweenMgr).setCallback(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if (type == TweenCallback.COMPLETE) {
						state= STATE_STOPPED;
						ptlBigIngot.setAlpha(0);
					}
				}
			}).setCallbackTriggers(TweenCallback.ANY);
		} catch (Exception e) {
			e.printStackTrace();
    	}
	}
	
	/**
	 * 获取动画状态。
	 * @return
	 */
	public int getState(){
		return state;
	}
	
	public void draw(Canvas canvas) {
		try {
			// 如果已经播放完毕了，就不用画了。
	        if (state == STATE_STOPPED) {
	            return;
	        }
	        
	        // A half-transparent black fill dims everything under the overlay.
	        canvas.drawColor(0x80000000);
	        
	        // 圆形外圈。
	        if (ptlRot != null && ptlRot.getAlpha() > 0) {
	        	if (bmRotLight != null) {
					// The spin advances by 15 degrees per draw call, not per tween step, so its
					// speed follows the frame rate.
					glowRot += ROT_GLOW_EACH_FRM;
					
					// The ring is centred on the screen and then rotated about the screen centre,
					// so it turns in place.
					Matrix m= new Matrix();
					m.setTranslate((scrw-bmRotLight.getWidth())>>1, 
							(scrh-bmRotLight.getHeight())>>1);
					m.postRotate(glowRot, scrw>>1, scrh>>1);
					
					canvas.drawBitmap(bmRotLight, m, null);
				}
			}
	        
	        // 文字背景框，这时候还要绘制文字。
	        if(ptlTxtBg!=null && ptlTxtBg.getAlpha()>0){
	        	if(bmTxtBg!=null){
	        		Matrix m = new Matrix();
	        		m.setScale(1f, ptlTxtBg.getScale());
	        		// Only the height is scaled, and the y offset keeps the banner centred
	        		// vertically. For example, with scrh 480, a height of 100 and scale 0.5, y =
	        		// (480 - 50) / 2 = 215.
	        		m.postTranslate((scrw - bmTxtBg.getWidth()) >> 1, (scrh-(ptlTxtBg.getScale() * bmTxtBg.getHeight()))/2f);
	        		canvas.drawBitmap(bmTxtBg, m, null);
	        		
	        		// Text is added once the banner is more than 60% open.
	        		if(ptlTxtBg.getScale()>0.6f){
		        		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		        		p.setColor(Color.YELLOW);
		        		p.setTextSize(bmAwardTxt0.getHeight());
		        		float strW = p.measureText(cntIngot+"");
		        		// Lays out the first label bitmap, the count and the second label bitmap
		        		// as one row centred horizontally. The text size matches the first label's
		        		// height.
		        		int txtStartX = (int) ((scrw-bmAwardTxt0.getWidth()-bmAwardTxt1.getWidth()-strW)/2f);
		        		int txtStartY = (scrh-bmAwardTxt0.getHeight())>>1;
		        		canvas.drawBitmap(bmAwardTxt0, txtStartX, txtStartY, null);
		        		txtStartX+=bmAwardTxt0.getWidth();
		        		// ascent is negative, so the baseline txtStartY - ascent puts the top of
		        		// the digits level with the label bitmaps.
		        		canvas.drawText(cntIngot+"", txtStartX, txtStartY-p.ascent(), p);
		        		txtStartX+=strW;
		        		canvas.drawBitmap(bmAwardTxt1, txtStartX, txtStartY, null);
	        		}
	        	}
	        }
	        
	        // 绘制小金锭。
	        if (ptlSmallIngots != null) {
				for (int i = 0; i < ptlSmallIngots.length; i++) {
					if (ptlSmallIngots[i] != null && ptlSmallIngots[i].getAlpha() > 0
							&& bmIngot0 != null && bmIngot1 != null) {
						// Even-indexed small ingots use bmIngot0 and odd ones use bmIngot1. This
						// local shadows the field of the same name.
						Bitmap bmIngot0= null;
						if(i%2==0){
							bmIngot0=this.bmIngot0;
						}else{
							bmIngot0=bmIngot1;
						}
						// 以落点为中心绘制。
						canvas.drawBitmap(bmIngot0, ptlSmallIngots[i].getX()-(bmIngot0.getWidth()>>1), 
								ptlSmallIngots[i].getY()-(bmIngot0.getHeight()>>1),null);
					}
				}
	        }
	        
	        // 绘制大金锭。
	        if(ptlBigIngot!=null && ptlBigIngot.getAlpha()>0){
	        	if(bmIngot2!=null){
	        		// 以落点为中心绘制。
	        		canvas.drawBitmap(bmIngot2, 
	        				ptlBigIngot.getX()-(bmIngot2.getWidth()>>1), 
	        				ptlBigIngot.getY()-(bmIngot2.getHeight()>>1),null);
	        	}
	        }
	        
	        // 绘制发光边框。
	        if(ptlFrmAph!=null && ptlFrmAph.getAlpha()>0){
	        	if(bmFrmAph!=null){
	        		Matrix m = new Matrix();
	        		// Both axes use startx * 2, so the frame is drawn as a square that many pixels
	        		// wide times its scale. For example, with startx 60 and scale 1.4 it is 168 by
	        		// 168.
	        		float sx= ((startx*2)*ptlFrmAph.getScale())/bmFrmAph.getWidth();
	        		float sy= ((startx*2)*ptlFrmAph.getScale())/bmFrmAph.getHeight();
	        		m.setScale(sx, sy);
	        		// The frame is centred at (startx, scrh - startx), and its alpha comes from
	        		// the particle.
	        		m.postTranslate(startx-bmFrmAph.getWidth()*sx/2f, scrh-startx-bmFrmAph.getHeight()*sy/2f);
	        		
	        		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
	        		p.setAlpha(ptlFrmAph.getAlpha());
	        		canvas.drawBitmap(bmFrmAph, m, p);
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
    	}
	}
	
}
