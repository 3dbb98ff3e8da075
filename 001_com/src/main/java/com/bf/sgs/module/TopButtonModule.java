/*
 * Builds a top bar button from child TextureModules (two backgrounds, a text label, an arrow and
 * two tip badges) and lays them out relative to the button's own position. initPos or
 * initMirrorPos place the children, and setType(drawHorMirror) flips the arrow and backgrounds.
 * onAnimationRun re-runs whichever layout matches type on every tick and copies the button's
 * opacity to the children, so they follow the button when it is tweened. Pressing or releasing
 * starts parallel tweens on DealLogicFrame.tweenManager that fade pressBg, move and fade the
 * arrow, and fade and scale the label. Both paint methods draw the same children, so the visible
 * state comes only from those tweened values.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

public abstract class TopButtonModule extends ButtonModule {
	public static final int ShowTip_Static=1;
	public static final int ShowTip_Flick=2;
	public static final int NoNeedShowTip=0;
	TextureModule normalBg;
	TextureModule pressBg;
	TextureModule showText;
	TextureModule showTip;
	TextureModule showTip_flick;
	TextureModule arrow;
	int showTipType;
	int type;
	public static final int drawNormal=1;
	public static final int drawHorMirror=2;
	public TopButtonModule(int textID){
		normalBg=new TextureModule(1453);
		pressBg=new TextureModule(1452);
		// The pressed background starts invisible, and setToPressState fades it to 255.
		pressBg.setOpacity(0);
		showText=new TextureModule(textID);
		showTip=new TextureModule(1031);
		showTip_flick=new TextureModule(1032);
		arrow=new TextureModule(1451);
		arrow.rotation=270;
		// Width comes from the pressed background and height from the normal one.
		setBounds(pressBg.getWidth(), normalBg.getHeight());
		type=drawNormal;
		
	}
	public int getShowTipType() {
		return showTipType;
	}
	public void setShowTipType(int showTipType) {
		// A flicking tip cannot be downgraded to a static one, but it can still be cleared with
		// NoNeedShowTip.
		if(this.showTipType==ShowTip_Flick&&showTipType==ShowTip_Static)
			return;
		this.showTipType=showTipType;
		// Running tweens on the flick badge are killed first so repeated calls do not stack
		// endless timelines.
		MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(showTip_flick);
		if(showTipType==ShowTip_Flick){
			showTip_flick.setOpacity(0);
			// fade the flicking tip in and out endlessly
			Timeline	.createSequence()
						.push(Tween.to(showTip_flick, 6, 400).target(255))
						.delay(400)
						.push(Tween.to(showTip_flick, 6, 600).target(0))
						.delay(600)
						.repeat(-1, 1000)
						.start(DealLogicFrame.tweenManager);
		}
	}
	public void initPos(int positionX,int positionY){
		type=drawNormal;
		setPos(positionX, positionY);
		// Right-aligns normalBg with pressBg and centers it vertically, e.g. widths 200 and 150
		// put normalBg at positionX+50.
		normalBg.setPos(positionX+pressBg.getWidth()-normalBg.getWidth(), positionY+DealLogicFrame.getMidPos(pressBg.getHeight(), normalBg.getHeight()));
		pressBg.setPos(positionX, positionY);
		// With DrawInCenter this x is the label's center, half its width plus 10 scaled units in
		// from the right edge.
		showText.setPos(positionX+pressBg.getWidth()-showText.getWidth()/2-GraphicsUtil.xyToScaled(10), positionY+GraphicsUtil.xyToScaled(14));
		showText.setDrawType(TextureModule.DrawInCenter);
		arrow.setPos(positionX+GraphicsUtil.xyToScaled(87), positionY+GraphicsUtil.xyToScaled(22));
		showTip.setPos(positionX+pressBg.getWidth()-showTip.getWidth()-GraphicsUtil.xyToScaled(28), positionY-GraphicsUtil.xyToScaled(5));
		showTip_flick.setPos(positionX+pressBg.getWidth()-showTip_flick.getWidth()-GraphicsUtil.xyToScaled(28), positionY-GraphicsUtil.xyToScaled(5));
		
		
	}
	/**
	 * Setting drawNormal later does not undo the arrow rotation or the horizontal anchors.
	 */
	public void setType(int type) {
		this.type = type;
		if(type==drawHorMirror){
			arrow.rotation=90;
			normalBg.setHorizontal();
			pressBg.setHorizontal();
		}
	}
	public void initMirrorPos(int positionX,int positionY){
		initMirrorPos( positionX, positionY,1.0f);
	}
	public void initMirrorPos(int positionX,int positionY,float scale){
		this.scale=scale;
		setPos(positionX, positionY);
		normalBg.setScale(scale);pressBg.setScale(scale);
		// Heights are multiplied by scale before centering so the vertical offset matches the
		// scaled backgrounds.
		normalBg.setPos(positionX, positionY+DealLogicFrame.getMidPos((int)(pressBg.getHeight()*scale), (int)(normalBg.getHeight()*scale)));
		pressBg.setPos(positionX, positionY);
		showText.setPos(positionX+showText.getWidth()/2+GraphicsUtil.xyToScaled(10), (int)(positionY+GraphicsUtil.xyToScaled(14)*scale));
		showText.setDrawType(TextureModule.DrawInCenter);
		showTip.setPos(positionX+GraphicsUtil.xyToScaled(28), positionY-GraphicsUtil.xyToScaled(5));
		showTip_flick.setPos(positionX+GraphicsUtil.xyToScaled(28), positionY-GraphicsUtil.xyToScaled(5));
		arrow.setPos(positionX+GraphicsUtil.xyToScaled(97), positionY+GraphicsUtil.xyToScaled(6));
		// Bounds are recomputed with the scaled height, but the width stays unscaled.
		setBounds(pressBg.getWidth(), (int)(normalBg.getHeight()*scale));
	}
	public void setNoArrow(){
		if(arrow!=null)
		arrow.setTextureID(-1);
	}
	@Override
	protected void onKeyDownEvent() {
		
	}

	@Override
	protected void paintNormalState() {
		normalBg.drawIt();
		// pressBg is always drawn, and its visibility comes only from its tweened opacity.
		pressBg.drawIt();
		showText.drawIt();
		arrow.drawIt();
		// Both tip kinds draw the static badge, and Flick draws the fading badge on top of it.
		if(showTipType>NoNeedShowTip){
			showTip.drawIt();
			if(showTipType==ShowTip_Flick)
				showTip_flick.drawIt();
		}
	}

	@Override
	protected void paintPressState() {
		normalBg.drawIt();
		pressBg.drawIt();
		showText.drawIt();
		arrow.drawIt();
		if(showTipType>NoNeedShowTip){
			showTip.drawIt();
			if(showTipType==ShowTip_Flick)
				showTip_flick.drawIt();
		}
	}

	@Override
	protected void paintForbidState() {
		
	}

	@Override
	protected void setToNormalState() {
		// These offsets return the arrow to the x that initPos (87) or initMirrorPos (97) gives
		// it.
		int des;
		float showTextScale;
		if(type==drawNormal){
			des=GraphicsUtil.xyToScaled(87);
			showTextScale=1.0f;
		}
		else{
			des=GraphicsUtil.xyToScaled(97);
			showTextScale=1.0f;
		}	
			
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(pressBg, 6, 500).target(0))
		.push(Tween.to(arrow, 1, 500).target(getX()+des))
		.push(Tween.to(arrow, 6, 500).target(255))
		.push(Tween.to(showText, 6, 500).target(255))
		.push(Tween.to(showText, 4, 500).target(showTextScale))
		
		.end().start(DealLogicFrame.tweenManager);
		
	}

	@Override
	protected void setToPressState() {
		// In normal mode des stays 0, so the arrow slides to pressBg's left x, while the mirrored
		// layout slides it 194 scaled units right.
		int des=0;
		float showTextScale;
		if(type==drawNormal){
			showTextScale=2.0f;
		}
		else{
			des=GraphicsUtil.xyToScaled(194);
			showTextScale=1.5f;
		}
			
		Timeline.createSequence()
		.beginParallel()
		.push(Tween.to(pressBg, 6, 500).target(255))
		.push(Tween.to(arrow, 1, 500).target(pressBg.getX()+des))
		.push(Tween.to(arrow, 6, 500).target(128))
		.push(Tween.to(showText, 6, 500).target(128))
		.push(Tween.to(showText, 4, 500).target(showTextScale))
				.end().start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToForbidState() {
		
	}

	@Override
	public void onAnimationRun() {
		// Re-laying out from the current position keeps the children attached while the button
		// itself is tweened.
		if(type==drawNormal)
		initPos(getX(), getY());
		else
		initMirrorPos(getX(), getY(),scale);
		if(normalBg!=null){
		normalBg.setOpacity(getOpacity());
		// pressBg opacity is synced only while nState is 1 and is otherwise left to the state
		// tweens.
		if(nState==1)
		pressBg.setOpacity(getOpacity());
		showText.setOpacity(getOpacity());
		arrow.setOpacity(getOpacity());
		}
		
	}
	/**
	 * Tweens this button toward desX over 300 ms, and onAnimationRun moves the children along with
	 * it.
	 */
	public void buttonMoveXAnimation(int desX){
		Timeline.createSequence().push(Tween.to(this, 1, 300).target(desX)).start(DealLogicFrame.tweenManager);
	}
	
}
