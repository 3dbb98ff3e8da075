/*
 * Plays a skin-composition effect. Nine icons fly from point A through B to C, and each turns into
 * a frame that scales and fades. Meanwhile a centred skin bitmap regains colour step by step, and
 * a white flash and a sweeping light bar finish the effect. set3Points must run first, because it
 * supplies the bitmaps, the points and the shared Paint. start then builds one Timeline on the
 * given TweenManager that drives AnimParticle values, and draw renders those values until the
 * completion callback sets isOver and plays the skin's skill sound.
 */
package com.bf.sgs.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.hdexp.MainActivity;

public class AnimSkinCompose {
	/**
	 * Number of icon/frame particle pairs, and also the divisor for the saturation steps in start.
	 */
	private static final byte ANIM_CNT = 9;
	
	PointF pA, pB, pC;
	/**
	 * Icon alpha at B as a fraction of 255, so the icon reaches 0.7*255 = 178.5 there.
	 */
	float alphaAB = 0.7f;
	/**
	 * Split of tIcoMove between the A-B and B-C legs, computed in set3Points from the leg lengths.
	 */
	byte tIcoMoveAB,tIcoMoveBC;
	/**
	 * These durations are in the units the TweenManager is updated with; tFrmSacel is halved for
	 * each of the two frame-scaling steps.
	 */
	byte tFrmSacel = 4;
	byte tWhiteFrm = 8;
	byte tLightFlashFrm = 6;
	byte tIcoMove = 8;
	
	/**
	 * Stays true until start succeeds, and draw does nothing while it is true.
	 */
	boolean isOver = true;
	AnimParticle[] ptlIco = new AnimParticle[ANIM_CNT];
	AnimParticle[] ptlFrm = new AnimParticle[ANIM_CNT];
	/**
	 * Created lazily in start and reused on later runs.
	 */
	AnimParticle ptlWhiteScr,ptlSkinClr,ptlLightFlash;
	
	/**
	 * Shared Paint created in set3Points and used by draw for icons, frames and the white layer.
	 */
	Paint p;
	Bitmap bmIcoClr, bmIco, bmFrm, bmWhiteFrm, bmSkin, bmFlash;
	
	int frmScaleW, frmScaleH, scrW, scrH, frmW, frmH;
	int mTime;
	
	//播放技能音效用
	int chrId,skinId;
	
	//初始化
	public AnimSkinCompose(){
		// Lets Tween drive AnimParticle values; the registration is static, so every new instance
		// registers the accessor again.
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
	}
	
	/**
	 * Marks the effect finished and restores full paint alpha; tweens already on the TweenManager
	 * are not removed here.
	 */
	public void reset(){
		isOver = true;
		mTime = 0;
		if(p!=null) p.setAlpha(255);
	}
	public boolean isOver(){
		return isOver;
	}
	
	/**
	 * 设值: 图标从A经B飞到C
	 */
	public void set3Points(Bitmap icoClr, Bitmap ico, Bitmap frm, Bitmap bmSkin, Bitmap bmLightFlash, Bitmap bmWhiteScr, 
			 int frmScaleW, int frmScaleH, int scrW, int scrH, int xa, int ya, int xb, int yb, int xc, int yc, int chrId, int skinId){
		mTime = 0;
		isOver = true;
		if(p==null) p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setAlpha(255);
		
		bmIcoClr = icoClr;
		bmIco = ico;
		bmFrm = frm;
		this.bmSkin = bmSkin;
		this.bmFlash = bmLightFlash;
		this.bmWhiteFrm = bmWhiteScr;
		this.scrW = scrW;
		this.scrH = scrH;
		this.frmScaleW = frmScaleW;
		this.frmScaleH = frmScaleH;
		pA = new PointF(xa, ya);
		pB = new PointF(xb, yb);
		pC = new PointF(xc, yc);
		// The leg lengths set the time split. With lAB=300 and lBC=100, tIcoMoveAB =
		// (byte)(8*300/400) = 6 and tIcoMoveBC = 2. If all three points coincide the ratio is NaN,
		// which casts to 0, so the B-C leg gets all 8.
		float lAB = (float)Math.sqrt((xa-xb)*(xa-xb) + (ya-yb)*(ya-yb));
		float lBC = (float)Math.sqrt((xc-xb)*(xc-xb) + (yc-yb)*(yc-yb));
		tIcoMoveAB = (byte)(tIcoMove * lAB / (lAB + lBC) );
		tIcoMoveBC = (byte)(tIcoMove - tIcoMoveAB);
		this.chrId = chrId;
		this.skinId = skinId;
	}
	
	public void start(TweenManager tweenMgr) {
		if(tweenMgr==null)
			return;
		
		// A null bitmap throws here or below; the catch logs it and leaves isOver true.
		try {
			isOver = false;
			
			int frmw = bmFrm.getWidth();
			int frmh = bmFrm.getHeight();
			// Final frame scale that makes bmFrm frmScaleW pixels wide.
			float scale = frmScaleW / (float) frmw;
			int delayPerFrm = 2;
			if(ptlWhiteScr==null) ptlWhiteScr = new AnimParticle();
			if(ptlLightFlash==null) ptlLightFlash = new AnimParticle();
			if(ptlSkinClr==null) ptlSkinClr = new AnimParticle();
			Timeline mTimelineIco = null;
			int totalSpan = 0;
			int animSpan = 1;
			// Each icon's flight time is tIcoMove minus 2, floored at 6; with tIcoMove 8 that
			// gives 6 for every icon.
			int tMoveABC = tIcoMove;
			int tMoveAB;
			int tMoveBC;
			int minMoveFrm = 6;
			
			// Sets the starting state: white layer and light bar invisible, light bar just above
			// the top edge, white layer screen-wide, skin fully grey. Tween type 0 gets x,y
			// targets, type 1 scale targets and type 3 alpha targets from 0 to 255.
			Timeline mTimelineComp = Timeline.createSequence()
				.push(Tween.set(ptlWhiteScr, 3).target(0))
				.push(Tween.set(ptlWhiteScr, 1).target((float) scrW/bmWhiteFrm.getWidth()))
				.push(Tween.set(ptlLightFlash, 3).target(0))
				.push(Tween.set(ptlLightFlash, 0).target(0,-bmFlash.getHeight()))
				.push(Tween.set(ptlSkinClr, 3).target(255f)).
				push(Tween.set(ptlSkinClr, 1).target(0));
			// The nine icon sequences below run in parallel and are staggered by their leading
			// pauses.
			mTimelineComp = mTimelineComp.beginParallel();
			
			for(int i=0;i<ptlFrm.length;i++)
			{
				if(ptlFrm[i] == null) ptlFrm[i] = new AnimParticle(); 
				if(ptlIco[i] == null) ptlIco[i] = new AnimParticle();
				tMoveABC -= delayPerFrm;
				if(tMoveABC < minMoveFrm) tMoveABC = minMoveFrm;
				// Keeps the A-B/B-C ratio from set3Points using integer division: tIcoMoveAB 6 and
				// tMoveABC 6 give 6*6/8 = 4 and 6-4 = 2.
				tMoveAB =tIcoMoveAB * tMoveABC / tIcoMove;
				tMoveBC =tMoveABC - tMoveAB;
				// Each sequence hides the icon at A and the frame at C, then waits. It flies the
				// icon to B and then C while raising its alpha, and swaps it for the frame at
				// scale 1. The frame then scales to scale/2, and then to scale while fading out;
				// finally the skin saturation is raised.
				mTimelineIco = Timeline.createSequence()
					.push(Tween.set(ptlIco[i], 3).target(0))
					.push(Tween.set(ptlIco[i], 0).target(pA.x, pA.y))
					.push(Tween.set(ptlFrm[i], 3).target(0))
					.push(Tween.set(ptlFrm[i], 0).target(pC.x, pC.y))
					.pushPause(totalSpan)
					.beginParallel()
						.push(Tween.to(ptlIco[i], 3, tMoveAB).target(255*alphaAB))
		        		.push(Tween.to(ptlIco[i], 0, tMoveAB).target(pB.x, pB.y))
		            .end().beginParallel()
		            	.push(Tween.to(ptlIco[i], 3, tMoveBC).target(255))
		        		.push(Tween.to(ptlIco[i], 0, tMoveBC).target(pC.x, pC.y))
		            .end().beginParallel()
		            	.push(Tween.to(ptlIco[i], 3, 1).target(0))
		            	.push(Tween.to(ptlFrm[i], 3, 1).target(255))
		            	.push(Tween.to(ptlFrm[i], 1, 1).target(1))
		            .end()
		            .push(Tween.to(ptlFrm[i], 1, tFrmSacel/2).target(scale/2))
		            .beginParallel()
		            	.push(Tween.to(ptlFrm[i], 1, tFrmSacel/2).target(scale))
		            	.push(Tween.to(ptlFrm[i], 3, tFrmSacel/2).target(0))
		            .end()
		            //头像解灰动画
		            .push(Tween.set(ptlSkinClr, 1).target((float)i*0.7f/ANIM_CNT));
				// The pauses grow with i and every sequence has the same length, so the sequences
				// end in index order and saturation rises 0, 0.078, and so on up to 8*0.7/9 ≈
				// 0.62.
				mTimelineComp = mTimelineComp.push(mTimelineIco);	
				// Pause increments shrink (4,4,3,3,2,2,1,1), giving start times
				// 0,4,8,11,14,16,18,19,20.
				totalSpan += animSpan*(ANIM_CNT-i)/2;
				
			}
			// After the last icon, the white layer appears and then fades while narrowing from
			// screen width to skin width. Saturation then jumps to 0.8, the light bar shows and
			// sweeps down to scrH, and the skin ends at full colour (1).
			mTimelineComp = mTimelineComp.end()
					//全屏闪白出现
					.push(Tween.to(ptlWhiteScr, 3, 1).target(255))
					.beginParallel()
						//持续动画时长相同
						.push(Tween.to(ptlWhiteScr, 3, tWhiteFrm).target(0))
		        		.push(Tween.to(ptlWhiteScr, 1, tWhiteFrm).target((float) bmSkin.getWidth()/bmWhiteFrm.getWidth()))
		            .end()
		            .push(Tween.set(ptlSkinClr, 1).target(0.8f))
		            //光柱出现并扫屏
		            .push(Tween.to(ptlLightFlash, 3, 1).target(255))
		            .push(Tween.to(ptlLightFlash, 0, tLightFlashFrm).target(0,scrH))
		            .push(Tween.set(ptlSkinClr, 1).target(1))
		            .start(tweenMgr);
			//设置动画回掉函数
	        mTimelineComp.setCallback(new TweenCallback(){
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// Every trigger is enabled, but only COMPLETE is acted on.
					if(type == TweenCallback.COMPLETE) {
						isOver = true;
						SkinDecomDlg.getInstance(MainActivity.mActivity).playSkillSnd(chrId, skinId);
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
	
	/**
	 * Draws back to front: skin, icons, frames, white layer, light bar, each from its particles'
	 * current tween values.
	 */
	public void draw(Canvas canvas){
		try{
			if(isOver)
				return;
			
			int icow = bmIco.getWidth();
			int icoh = bmIco.getHeight();
			int frmw = bmFrm.getWidth();
			int frmh = bmFrm.getHeight();
			
			
			//画皮肤(头像染灰)
			if(ptlSkinClr!=null && bmSkin!=null){
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
				ColorMatrix m = new ColorMatrix();
				// Saturation 0 draws the skin grey and 1 draws it in full colour.
				m.setSaturation(ptlSkinClr.getScale());
		
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
				p.setColorFilter(f);
		
				canvas.drawBitmap(bmSkin, (scrW-bmSkin.getWidth())>>1, (scrH-bmSkin.getHeight())>>1, p);
			}
			
			//画飞行效果
			if(ptlIco!=null && bmIco!=null)
			{
				for(int i=0;i<ptlIco.length;i++)
				{
					if(ptlIco[i]!=null) {
						p.setAlpha(ptlIco[i].getAlpha());
						// While an icon is left of the skin's left edge, the colour icon is drawn
						// opaque beneath the alpha-faded grey icon.
						if(ptlIco[i].getX()<(scrW-bmSkin.getWidth())>>1)//在皮肤左侧时先画彩色图标
                            canvas.drawBitmap(bmIcoClr, ptlIco[i].getX() - (icow/2), ptlIco[i].getY() - (icoh/2), null);
						canvas.drawBitmap(bmIco, ptlIco[i].getX() - (icow/2), ptlIco[i].getY() - (icoh/2), p);
					}
				}
			}
			
			//画框缩放闪光
			if(ptlFrm!=null && bmFrm!=null)
			{
				for(int i=0;i<ptlFrm.length;i++){
					if(ptlFrm[i]!=null){
						p.setAlpha(ptlFrm[i].getAlpha());
					    Matrix m = new Matrix();
					    // Scales first and then translates by half the scaled size, so the frame
					    // stays centred on its particle at any scale.
					    m.setScale(ptlFrm[i].getScale(), ptlFrm[i].getScale());
					    m.postTranslate(ptlFrm[i].getX()-frmw*ptlFrm[i].getScale()/2, 
					    		ptlFrm[i].getY()-frmh*ptlFrm[i].getScale()/2);
					    canvas.drawBitmap(bmFrm, m, p);
					}
				}
			}
			
			//闪白效果
			if(ptlWhiteScr!=null && bmWhiteFrm!=null){
				int imgw = bmWhiteFrm.getWidth();
				int imgh = bmWhiteFrm.getHeight();
				p.setAlpha(ptlWhiteScr.getAlpha());
				Matrix m = new Matrix();
				float scalex = ptlWhiteScr.getScale();
				// The white layer's height always matches the skin, and only its width follows the
				// particle scale.
				float scaley = (float) bmSkin.getHeight()/imgh;
				m.setScale(scalex, scaley);
				m.postTranslate((scrW-imgw * scalex)/2, (scrH-imgh * scaley)/2);
				canvas.drawBitmap(bmWhiteFrm, m, p);
			}
			
			//流光效果
			if(ptlLightFlash!=null && ptlLightFlash.getAlpha() >= 255 && bmFlash!=null){
				int imgw = bmFlash.getWidth();
				Matrix m = new Matrix();
				float sx = (float) bmSkin.getWidth()/imgw;
				m.setScale(sx, 1);
				m.postTranslate((scrW-imgw * sx)/2, ptlLightFlash.getY());
				canvas.drawBitmap(bmFlash, m, null);
			}
			
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
