/*
 * Plays a skin-splitting effect. A centred skin bitmap shakes and a white layer flashes outward
 * and back. Six feathers then converge from around the skin to the screen centre and fly one by
 * one to an icon point, where a frame flashes larger and fades. setData stores bitmaps and sizes,
 * start builds one Timeline on the TweenManager over AnimParticle values, and draw renders those
 * values until the completion callback sets isOver.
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

public class AnimSkinDecompose {
	/**
	 * Number of feathers, and also the number of frame flashes (one per feather).
	 */
	static final byte FEATHER_CNT = 6;
	
	Bitmap bmSkin;
	Bitmap bmWhiteScr;
	Bitmap bmFeather;
	Bitmap bmFrm;
	
	AnimParticle[] ptlFeathers, ptlFrms;
	AnimParticle ptlShake;
	AnimParticle ptlWhiteScr;
	/**
	 * Point every feather ends at and every frame is centred on.
	 */
	int icoX, icoY;
	boolean isOver = true;
	int frmW,frmH;
	
	/**
	 * Shake step counter, advanced once per draw call rather than by the tweens.
	 */
	byte shakeFrm;
	int skinW, skinH, featherW, featherH, scrW, scrH;


	//AnimData
	byte FRM_SHAKE = 4;
	/**
	 * Together with FRM_SHAKE, these are durations in the units the TweenManager is updated with.
	 */
	byte FRM_WHITE_SCR_ZOOM_IN = 4;
	byte FRM_WHITE_SCR_ZOOM_OUT = 4;
	byte FRM_FEATHER_TO_CENTER = 4;
	byte FRM_FEATHER_FROM_CENTER_TO_ICO = 6;
	byte FRM_ICO_FRAME_ZOOM_IN = 6;
	
	//构造函数
	public AnimSkinDecompose(){
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
	}
	
	//设值
	public void setData(Bitmap bmSkin, Bitmap bmWhiteScr, Bitmap bmFeather, Bitmap bmFrm, int scrW, int scrH, int icoX, int icoY){
		// Sizes are read only from non-null bitmaps; a null keeps the size from an earlier call.
		try {
			this.bmSkin = bmSkin;
			this.bmWhiteScr = bmWhiteScr;
			this.bmFeather = bmFeather;
			this.bmFrm = bmFrm;
			this.scrW = scrW;
			this.scrH = scrH;
			this.icoX = icoX;
			this.icoY = icoY;
			
			if(bmSkin!=null) {
				skinW = bmSkin.getWidth();
				skinH = bmSkin.getHeight();
			}
			if(bmFeather!=null) {
				featherW = bmFeather.getWidth();
				featherH = bmFeather.getHeight();
			}
			if(bmFrm!=null) {
				frmW = bmFrm.getWidth();
				frmH = bmFrm.getHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Needs setData first, because a null bmWhiteScr throws; the catch logs it and leaves isOver
	 * true.
	 */
	public void start(TweenManager tweenMgr)
	{		
		if(tweenMgr==null)
			return;
		
		try {
			isOver = false;
			
			// Particles are created lazily and reused by later runs.
			if(ptlShake==null) ptlShake = new AnimParticle();
			if(ptlWhiteScr==null) ptlWhiteScr = new AnimParticle();
			if(ptlFeathers==null) ptlFeathers = new AnimParticle[FEATHER_CNT];
			for(int i = 0; i < ptlFeathers.length; i++)
				if(ptlFeathers[i]==null) ptlFeathers[i] = new AnimParticle();
			if(ptlFrms==null) ptlFrms = new AnimParticle[FEATHER_CNT]; 
			for(int i=0;i<ptlFrms.length;i++)
				if(ptlFrms[i]==null) ptlFrms[i] = new AnimParticle();
			
			// Shake alpha works as a timer: it falls from 255 to 0 over FRM_SHAKE, and draw shakes
			// the skin while it is above 0. The white layer starts skin-wide and invisible,
			// appears, widens to screen width, then fades while narrowing back.
			Timeline mTimelineComp = Timeline.createSequence()
				.push(Tween.set(ptlShake, 3).target(255))
				.push(Tween.set(ptlWhiteScr, 3).target(0))
				.push(Tween.set(ptlWhiteScr, 1).target((float) skinW/bmWhiteScr.getWidth()))
				//抖动
				.push(Tween.to(ptlShake, 3, FRM_SHAKE).target(0))
				//闪白出现
				.push(Tween.to(ptlWhiteScr, 3, 1).target(255))
				.push(Tween.to(ptlWhiteScr, 1, FRM_WHITE_SCR_ZOOM_IN).target((float) scrW/bmWhiteScr.getWidth()))
				//持续
				.beginParallel()
					.push(Tween.to(ptlWhiteScr, 3, FRM_WHITE_SCR_ZOOM_OUT).target(0))
	        		.push(Tween.to(ptlWhiteScr, 1, FRM_WHITE_SCR_ZOOM_OUT).target((float) skinW/bmWhiteScr.getWidth()))
	            .end();
			Timeline timelineFeather;
			
			// Six start points around the centre, clockwise from upper left; for a 240x360 skin
			// the first is (-60,-60) and the top one is (0,-120).
			int[][] offsets = new int[][]{
				{-skinW/4,-skinH/6},{0,-skinH/3},{skinW/4,-skinH/6},
				{skinW/4,skinH/6},{0,skinH/3},{-skinW/4,skinH/6}
				};
			
			mTimelineComp = mTimelineComp.beginParallel();
			for(int i = 0; i < ptlFeathers.length; i++)
			{
				final int delayPerFrm = 2;
				// Each feather starts opaque at its offset point, and its frame starts hidden at
				// scale 1. After a pause of i*2 (0 to 10), the feather moves to the centre over
				// FRM_FEATHER_TO_CENTER.
				timelineFeather = Timeline.createSequence()
					.push(Tween.set(ptlFeathers[i], 3).target(255))
					.push(Tween.set(ptlFeathers[i], 0).target(scrW/2+offsets[i][0],scrH/2+offsets[i][1]))
					
					.push(Tween.set(ptlFrms[i], 3).target(0))
					.push(Tween.set(ptlFrms[i], 1).target(1))
					
					.pushPause(i*delayPerFrm)
					.push(Tween.to(ptlFeathers[i], 0, FRM_FEATHER_TO_CENTER).target(scrW>>1,scrH>>1));
					
				mTimelineComp = mTimelineComp.push(timelineFeather);
			}
			// The second group starts only when the first ends, which is after the longest branch,
			// i=5, at 10+4.
			mTimelineComp = mTimelineComp.end().beginParallel();
			for(int i = 0; i < ptlFeathers.length; i++)
			{
				final int delayPerFrm = 2;
				// Feather i waits i*2, flies to the icon, then fades out. After another i*2 wait
				// its frame appears within 1 unit and grows to scale 2 while fading; for i=5 the
				// frame starts at 10+6+6+10 = 32.
				timelineFeather = Timeline.createSequence()
					.pushPause(i*delayPerFrm)
					.push(Tween.to(ptlFeathers[i], 0, FRM_FEATHER_FROM_CENTER_TO_ICO).target(icoX,icoY))
					.push(Tween.to(ptlFeathers[i], 3, FRM_FEATHER_FROM_CENTER_TO_ICO).target(0))
					
					.pushPause(i*delayPerFrm)
					.push(Tween.to(ptlFrms[i], 3, 1).target(255))
	            	.beginParallel()
	            		.push(Tween.to(ptlFrms[i], 1, FRM_ICO_FRAME_ZOOM_IN).target(2))
	            		.push(Tween.to(ptlFrms[i], 3, FRM_ICO_FRAME_ZOOM_IN).target(0))
	            	.end();
				mTimelineComp = mTimelineComp.push(timelineFeather);
			}
			
			// Completion of the whole timeline marks the effect finished, and other triggers are
			// ignored.
			mTimelineComp = mTimelineComp.end().
		            start(tweenMgr)
		            .setCallback(new TweenCallback(){
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							if(type == TweenCallback.COMPLETE) {
								isOver = true;
							}
						}
					})
					.setCallbackTriggers(TweenCallback.ANY);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			isOver = true;
		}
		
	}
	
	public boolean isOver(){
		return isOver;
	}
	
	/**
	 * Layers draw back to front: shaking skin, white layer, feathers, frames.
	 */
	public void draw(Canvas canvas){
		if(isOver)
			return;
		try{
			//画抖动
			if(ptlShake!=null && ptlShake.getAlpha()>0 && bmSkin!=null){
				// Angles in degrees, one per draw call, applied around the screen centre.
				int[] rot={-6,3,-3,6};
				Matrix m = new Matrix();
				m.setTranslate(((scrW-skinW)>>1), ((scrH-skinH)>>1));
				//控制抖动的频率
				m.postRotate(rot[shakeFrm % rot.length], (scrW>>1), (scrH>>1));
				canvas.drawBitmap(bmSkin, m, null);
				shakeFrm ++;
				// shakeFrm is a byte, so after 127 it wraps to -128; resetting it to 0 keeps the
				// modulo index non-negative.
				if(shakeFrm < 0) shakeFrm=0;
			}
			
			//画闪白
			if(ptlWhiteScr!=null && bmWhiteScr!=null){
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				p.setAlpha(ptlWhiteScr.getAlpha());
				Matrix m = new Matrix();
				float xscale = ptlWhiteScr.getScale();
				// Height always fills the screen, and width follows the particle scale.
				float yscale = (float)scrH/bmWhiteScr.getHeight();
				m.setScale(xscale, yscale);
				m.postTranslate((scrW-bmWhiteScr.getWidth()*xscale)/2,(scrH-bmWhiteScr.getHeight()*yscale)/2);
				canvas.drawBitmap(bmWhiteScr, m, p);
			}
			
			//画羽毛
			if(ptlFeathers!=null && bmFeather!=null)
			{
				for(int i=0;i<ptlFeathers.length;i++){
					if(ptlFeathers[i]!=null){
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						p.setAlpha(ptlFeathers[i].getAlpha());
					    canvas.drawBitmap(bmFeather, ptlFeathers[i].getX()-(bmFeather.getWidth()/2), 
					    		ptlFeathers[i].getY()-(bmFeather.getHeight()/2), p);
					}
				}
			}
			
			//画图标框
			if(ptlFrms!=null && bmFrm!=null)
			{
				for(int i=0;i<ptlFrms.length;i++){
					if(ptlFrms[i]!=null){
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						p.setAlpha(ptlFrms[i].getAlpha());
						Matrix m = new Matrix();
						// At particle scale 1 the frame matches the feather's size, and scale 2
						// doubles it. Every frame is centred on the icon point rather than on its
						// particle.
						float sx = ((float)featherW/frmW)*ptlFrms[i].getScale();
						float sy = ((float)featherH/frmH)*ptlFrms[i].getScale();
						m.setScale(sx, sy);
					    m.postTranslate(icoX-frmW*sx/2, icoY-frmH*sy/2);
					    canvas.drawBitmap(bmFrm, m , p);
					}
				}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
