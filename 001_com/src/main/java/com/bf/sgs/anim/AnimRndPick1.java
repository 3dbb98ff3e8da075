/*
 * Draws a full-screen reward reveal on an Android Canvas. A tween timeline animates several
 * AnimParticle objects, and draw reads their position, scale, rotation and alpha on each call to
 * place the bitmaps. setData must come before start, because start reads the bitmap sizes. start
 * must run before draw shows anything, since draw returns at once in STATE_STOPPED. The timeline's
 * completion callback sets STATE_STAY_AT_END, which keeps the result on screen until onTouch sets
 * STATE_STOPPED and recycles the skin bitmap.
 */
package com.bf.sgs.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.view.BaseView;

public class AnimRndPick1 {
	
	/**
	 * A new instance is STOPPED because the byte field defaults to 0.
	 */
	public static final byte STATE_STOPPED = 0;
	public static final byte STATE_PLAYING = 1;
	public static final byte STATE_STAY_AT_END = 2;
	
	Bitmap bmSkin;
	Bitmap bmWhiteScr;
	Bitmap bmFlash;
	Bitmap bmGlow;
	Bitmap bmSkinBg;
	Bitmap bmTxtBg;
	
	int pick1x;
	int pick10x;
	int picky;
	String skinName;
	
	int scrW;
	int scrH;
	
	int smallSkw;
	int smallSkh;
	
	byte FRM_MOVE_PICK_OPTS = 6;
	byte FRM_WHITE_SCR_FADE = 4;
	byte FRM_FLASH = 4;
	
	byte FRM_TXT_EXPAND = 4;
	byte FRM_TXT_SHOW = 20;
	
	/**
	 * Degrees added to glowRot on each draw call while the glow is visible; this spin is not
	 * driven by the tweens.
	 */
	int ROT_GLOW_EACH_FRM = 15; 
	int glowRot;
	
	byte state;
	
	AnimParticle ptlSkin;
	AnimParticle ptlWhiteScr;
	AnimParticle ptlGlow;
	AnimParticle ptlSkinBg;
	AnimParticle ptlFrontTxt;
	
	AnimParticle ptlFlash;
	AnimParticle ptlPickOptions;
	public void clean() {
		BaseView.cleanBitmap(bmSkinBg);
		BaseView.cleanBitmap(bmFlash);
		BaseView.cleanBitmap(bmGlow);
		BaseView.cleanBitmap(bmTxtBg);
		BaseView.cleanBitmap(bmSkin);
		skinName = null;
	}
	public AnimRndPick1() {
		// Lets Tween.set and Tween.to change AnimParticle properties; every construction registers
		// the accessor again.
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
	}
	
	public void setData(Bitmap bmSkinBg, Bitmap bmSkin, Bitmap bmWhiteScr, Bitmap bmFlash, Bitmap bmGlow,
		Bitmap bmTxtBg, int pick1x, int pick10x, int picky, 
		int scrW, int scrH, AnimParticle ptlPickOptions,
		String skinName, int smallSkw, int smallSkh) {
		this.bmSkinBg = bmSkinBg;
		this.bmSkin = bmSkin;
		this.bmWhiteScr = bmWhiteScr;
		this.bmFlash = bmFlash;
		this.bmGlow = bmGlow;
		this.bmTxtBg = bmTxtBg;
		
		this.pick1x = pick1x;
		this.pick10x = pick10x;
		this.picky = picky;
		
		this.scrW = scrW;
		this.scrH = scrH;
		
		this.ptlPickOptions = ptlPickOptions;
		this.skinName = skinName;
		
		this.smallSkw = smallSkw;
		this.smallSkh = smallSkh;
	}
	
	/**
	 * Particles are created once and reused. The set tweens at the head of the timeline reset
	 * every animated property, so calling start again replays from the beginning.
	 */
	public void start(TweenManager TMgr) {
		try {
			state = STATE_PLAYING;
			glowRot = 0;
			
			if (ptlSkin == null) {
				ptlSkin = new AnimParticle();
			}
			if (ptlFlash == null) {
				ptlFlash = new AnimParticle();
			}
			if (ptlFrontTxt == null) {
				ptlFrontTxt = new AnimParticle();
			}
			
			if (ptlGlow == null) {
				ptlGlow = new AnimParticle();
			}
			
			if (ptlSkinBg == null) {
				ptlSkinBg = new AnimParticle();
			}
			
			if (ptlWhiteScr == null) {
				ptlWhiteScr = new AnimParticle();
			}
			
			if (ptlPickOptions == null) {
				ptlPickOptions = new AnimParticle();
			}
			
			// Shrinks the light-streak bitmap to the small slot, e.g. smallSkw 80 over a 320-wide
			// bitmap gives 0.25. The sequence then moves the pick-ten option off screen while the
			// streak travels to screen centre. The streak spins to 360 and grows to screen height,
			// and after a pause the screen flashes white. The skin appears, the white fades, the
			// glow shows, the flash sweeps down, and the caption bar expands, holds and hides.
			final float skBgSmallScale = ((float)smallSkw)/bmSkinBg.getWidth();
			
			// tween types: 0 = position, 1 = scale, 2 = rotation, 3 = alpha
			Timeline tl_screen = Timeline.createSequence()
			.push(Tween.set(ptlPickOptions, 0).target(scrW-pick10x))/*pick ten坐标*/
			.push(Tween.set(ptlSkinBg, 2).target(0))//流光角度归零
			.push(Tween.set(ptlSkinBg, 3).target(255))//流光变亮
			.push(Tween.set(ptlSkinBg, 0).target(pick1x+smallSkw/2, picky+smallSkh/2))//流光抖1的位置
			.push(Tween.set(ptlSkinBg, 1).target(skBgSmallScale))//初始流光scale
			.push(Tween.set(ptlSkin, 3).target(0))//未知机关，不可见
			.push(Tween.set(ptlWhiteScr, 3).target(0))//白屏不可见
			.push(Tween.set(ptlFlash, 0).target(-bmFlash.getHeight()))//flash源位置
			
			.push(Tween.set(ptlGlow, 3).target(0))//glow隐藏
			.push(Tween.set(ptlFrontTxt, 3).target(0))//字幕区域不可见
			.push(Tween.set(ptlFrontTxt, 1).target(0))//字幕区域scale=0; 
			
			.beginParallel()
			
			.push(Tween.to(ptlPickOptions, 0, FRM_MOVE_PICK_OPTS).target(0))//pick右边的ten移出屏幕
				
				.push(
					Timeline.createSequence()
					.push(Tween.to(ptlSkinBg, 0, FRM_MOVE_PICK_OPTS/2).target(pick1x+(pick10x-pick1x)/4+smallSkw/2, picky+smallSkh/2)) //左边流光移动一半
					.beginParallel()
						.push(Tween.to(ptlSkinBg, 0, FRM_MOVE_PICK_OPTS/2).target((scrW>>1), (scrH>>1)))//左边流光移动到屏幕中间
						.push(Tween.to(ptlSkinBg, 2, FRM_MOVE_PICK_OPTS/2).target(180))//流光转一半
						.push(Tween.to(ptlSkinBg, 1, FRM_MOVE_PICK_OPTS/2).target(skBgSmallScale*0.5f))//流光scale缩小
					.end()
				)
				.end()
			
			//流光 急速变大
			.beginParallel()
			.push(Tween.to(ptlSkinBg, 1, FRM_MOVE_PICK_OPTS/2).target(((float)scrH)/bmSkinBg.getHeight()))//流光scale放大到铺满整个屏幕
			.push(Tween.to(ptlSkinBg, 2, FRM_MOVE_PICK_OPTS/2).target(360))//流光转一圈
				.end()
	
			.pushPause(FRM_MOVE_PICK_OPTS/2)
				
			//白色全屏颜色变为255
			.push(Tween.to(ptlWhiteScr, 3, 1).target(255))
			
			//流光急速消失
			.push(Tween.to(ptlSkinBg, 3, 1).target(0))
			
			//机关图片出现
			.push(Tween.to(ptlSkin, 3, 1).target(255))
			//全屏渐隐
			.push(Tween.to(ptlWhiteScr, 3, FRM_WHITE_SCR_FADE).target(0))
			
			//Glow出现
			.push(Tween.to(ptlGlow, 3, 1).target(255))

			
			.push(Tween.to(ptlFlash, 0, FRM_FLASH).target(scrH))//Falsh上下扫
			
			.push(Tween.to(ptlFrontTxt, 3, 1).target(255))//字幕区域变亮
			.push(Tween.to(ptlFrontTxt, 1, FRM_TXT_EXPAND).target(1))//字幕区域放大
			.push(Tween.to(ptlFrontTxt, 1, FRM_TXT_SHOW).target(1))//字幕区不动
			.push(Tween.to(ptlFrontTxt, 3, 1).target(0))//字幕区域消失
			
			.start(TMgr);
			
			// Set after start; only COMPLETE changes state, leaving the last frame on screen
			// instead of stopping.
			tl_screen.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if (type==TweenCallback.COMPLETE) {
						state = STATE_STAY_AT_END;
					}
				}
			});
			tl_screen.setCallbackTriggers(255);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public int getState() {
		return state;
	}

	/**
	 * Layers are drawn back to front: glow, light streak, skin, white overlay, flash sweep,
	 * caption. One Matrix is reset and reused for each.
	 */
	public void draw(Canvas canvas) {
		try {
			
			if(state == STATE_STOPPED) {
				return;
			}
			
			Matrix m = new Matrix();
			
			/**Glow***/
			if (ptlGlow != null && ptlGlow.getAlpha()>0 && bmGlow != null) {
				m.reset();
				final float scale =	((float)scrW)/bmGlow.getWidth();
				
				m.setScale(scale, scale);
				m.postTranslate((scrW-bmGlow.getWidth()*scale)/2.0f, (scrH-bmGlow.getHeight()*scale)/2.0f);
				m.postRotate(glowRot, scrW>>1, scrH>>1);
				
				canvas.drawBitmap(bmGlow, m, null);
				
				glowRot += ROT_GLOW_EACH_FRM;
			}
			
			/***流光***/
			if (ptlSkinBg != null && ptlSkinBg.getAlpha()>0 && bmSkinBg != null) {
				m.reset();
				
				// Scale first, then shift so the bitmap centre lands on the particle position,
				// then rotate about that same point.
				m.setScale(ptlSkinBg.getScale(), ptlSkinBg.getScale());
				m.postTranslate(
					ptlSkinBg.getX()-(ptlSkinBg.getScale()*bmSkinBg.getWidth()/2.0f),
					ptlSkinBg.getY()-(ptlSkinBg.getScale()*bmSkinBg.getHeight()/2.0f)
				);
				m.postRotate(ptlSkinBg.getRotate(), ptlSkinBg.getX(), ptlSkinBg.getY());
				
				canvas.drawBitmap(bmSkinBg, m, null);
			}
			
			float skinW = 0;
			/***机关图***/
			if (ptlSkin != null && ptlSkin.getAlpha()>0 && bmSkin != null) {
				
				// The skin is fitted to screen height. Its drawn width skinW also sizes the flash
				// sweep, so the flash gets scale 0 while the skin is hidden.
				final float scale =	((float)scrH)/bmSkin.getHeight();
				skinW = bmSkin.getWidth()*scale;
				m.reset();
				
				m.setScale(scale, scale);
				m.postTranslate(
					(scrW-bmSkin.getWidth()*scale)/2.0f, 
					(scrH-bmSkin.getHeight()*scale)/2.0f);
				
				canvas.drawBitmap(bmSkin, m, null);
				
			}
			
			/***白色全屏***/
			if (ptlWhiteScr != null && ptlWhiteScr.getAlpha()>0 && bmWhiteScr != null) {
				final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setAlpha(ptlWhiteScr.getAlpha());
				m.reset();
				
				float sx = ((float)scrW)/bmWhiteScr.getWidth();
				float sy = ((float)scrH)/bmWhiteScr.getHeight();
				m.setScale(sx, sy);
				
				canvas.drawBitmap(bmWhiteScr, m, p);
			}
			
			/***下流光***/
			if (ptlFlash != null && bmFlash != null) {
				m.reset();
				final float scale =	skinW/bmFlash.getWidth();
				m.setScale(scale, 1);
				m.postTranslate(
					(scrW-bmFlash.getWidth()*scale)/2.0f,
					ptlFlash.getX()
				);
				
				canvas.drawBitmap(bmFlash, m, null);
			}
			
			
			/***字幕区域***/
			if (ptlFrontTxt != null && ptlFrontTxt.getAlpha()>0 && bmTxtBg != null) {
				final int imgw = bmTxtBg.getWidth();
				final int imgh = bmTxtBg.getHeight();
				
				final float sx = ((float)scrW)/imgw;
				final float sy = ptlFrontTxt.getScale();
				m.reset();
				
				// The caption centre line sits 1.2 bar heights above the bottom. The bar is
				// stretched to screen width and scaled vertically about that line by the tween.
				final int midy = (int)(scrH-1.2*imgh);
				m.setScale(sx, sy);
				m.postTranslate(0, midy-sy*imgh/2.0f);
				
				canvas.drawBitmap(bmTxtBg, m, null);
				
				// Text appears only once the bar is fully expanded. fontH uses integer division,
				// e.g. scrW 720 gives (720/320)*8 = 16, so the title is 32 and the name 16; scrW
				// below 320 gives 0.
				if (ptlFrontTxt.getScale()>=1) {
					final int fontH = (scrW/320)*8;
					Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
					p.setTextAlign(Paint.Align.CENTER);
					p.setColor(0xffd9d9d9);
					p.setTextSize(fontH*2);
					canvas.drawText("恭喜获得", scrW>>1, midy-p.descent(), p);
					p.setTextSize(fontH);
					canvas.drawText(skinName, scrW>>1, midy+fontH-p.ascent(), p);
				}
			}
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Acts only in STAY_AT_END: it stops drawing, recycles the skin bitmap, hides its particle and
	 * returns true. While playing or stopped it returns false.
	 */
	public boolean onTouch() {
		try {
			if (state==STATE_PLAYING || state==STATE_STOPPED) {
				return false;
			} else {
				state = STATE_STOPPED;
				
				if (bmSkin != null && !bmSkin.isRecycled()) {
					bmSkin.recycle();
					bmSkin = null;
				}
				
				if (ptlSkin!=null) ptlSkin.setAlpha(0);
				
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
