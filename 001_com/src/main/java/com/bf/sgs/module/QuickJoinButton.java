/*
 * Draws an abstract quick-join button from seven centred texture layers: a background, a label and
 * five decorative layers. The constructor starts three endless loops on the ring layers and sizes
 * the hit bounds from outside_circle. Changes to the normal and press states run one-shot
 * timelines on the label, inner ring, figure and middle circle, and each timeline is stored in
 * timeline. setToNormalDirect jumps to the end values of the normal-state timeline without
 * animating. In the forbid state nothing is drawn.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.bf.sgs.common.DealLogicFrame;

public abstract class QuickJoinButton extends ButtonModule
{
	TextureModule bg			  = new TextureModule(52);
	TextureModule text_quickjion;
	TextureModule dragon_design   ;
	TextureModule innerring_circle;
	TextureModule innerring_figure;
	TextureModule middle_circle;
	TextureModule outside_circle;
	
	Timeline timeline;
	
	public QuickJoinButton(int btnName) 					
	{
		bg.						  setDrawType(1);
		text_quickjion =		  new TextureModule(btnName);
		text_quickjion.			  setDrawType(1);
		dragon_design  =	  	  new TextureModule(47);
		dragon_design.			  setDrawType(1);
		innerring_circle 	  = 	  new TextureModule(48);
		innerring_circle.	  	  setDrawType(1);
		innerring_figure	  = 	  new TextureModule(49);
		innerring_figure.	  	  setDrawType(1);
		middle_circle		  = 	  new TextureModule(50);
		middle_circle.		  	  setDrawType(1);
		outside_circle        =     new TextureModule(51);
		outside_circle.		  	  setDrawType(1);
		
		runPeacetime();
		// This must run after outside_circle is created, because its texture size becomes the
		// button's bounds.
		setBounds(outside_circle.getWidth(), outside_circle.getHeight());
	}
	
	/**
	 * Swaps the label texture in place and applies the draw type again.
	 */
	public void  setBtnName(int id)
	{
		text_quickjion.setTextureID(id);
		text_quickjion.setDrawType(1);
	}
	
	/**
	 * Every layer is centred on the same point, so the call order in drawState decides which layer
	 * is on top.
	 */
	public void initPos(int x, int y)
	{
		setPos(x, y);
		bg.			  	setPos(getWidth()/2+x, 
				getHeight()/2+y);
		outside_circle.	setPos(getWidth()/2+x, 
				getHeight()/2+y);
		middle_circle.	setPos(getWidth()/2+x, 
				getHeight()/2+y);
		innerring_figure.setPos(getWidth()/2+x, 
				getHeight()/2+y);
		innerring_circle.setPos(getWidth()/2+x, 
				getHeight()/2+y);
		dragon_design. 	setPos(getWidth()/2+x, 
				getHeight()/2+y);
		text_quickjion.	setPos(getWidth()/2+x, 
				getHeight()/2+y);
	}
	
	@Override
	protected void setToNormalState()
	{
		// In parallel, the label, inner ring and figure go to 255 on value 6 and 1.0 on value 4
		// over 500 ms, and the middle circle goes to 1.0 on value 4 only. The middle circle's
		// value 6 then goes to 255 over 250 ms, with a 250 ms delay set on the sequence.
		timeline = (Timeline)Timeline.createSequence()
		.beginParallel()
			.push(Tween.to(text_quickjion,  	  6	, 500).target(255))
			.push(Tween.to(text_quickjion,  	  4	, 500).target(1.f))
			.push(Tween.to(innerring_circle,	  6	, 500).target(255))
			.push(Tween.to(innerring_circle,	  4	, 500).target(1.f))
			.push(Tween.to(innerring_figure,	  6	, 500).target(255))
			.push(Tween.to(innerring_figure,	  4	, 500).target(1.f))
			.push(Tween.to(middle_circle,	  	  4	, 500).target(1.f))
		.end()
		.delay(250)
			.push(Tween.to(middle_circle,	  	  6	, 250).target(255))
		.start(DealLogicFrame.tweenManager);
	}

	private void runPeacetime()
	{
		// Each loop moves value 5 to 360 and snaps it back to 0. One cycle takes 30000 ms for the
		// figure, 50000 ms for the middle circle and 90000 ms for the outer circle. Each parallel
		// block holds a single tween.
		Timeline.createSequence()
			.beginParallel()
				.push(Tween.to(innerring_figure, 5, 30000).target(360))
			.end()
			.push(Tween.set(innerring_figure, 5).target(0))
			.repeat(Tween.INFINITY, 0)
			.start(DealLogicFrame.tweenManager);
		
		Timeline.createSequence()
			.beginParallel()
				.push(Tween.to(middle_circle, 5, 50000).target(360))
			.end()
			.push(Tween.set(middle_circle, 5).target(0))
			.repeat(Tween.INFINITY, 0)
			.start(DealLogicFrame.tweenManager);
		
		Timeline.createSequence()
			.beginParallel()
				.push(Tween.to(outside_circle, 5, 90000).target(360))
			.end()
			.push(Tween.set(outside_circle, 5).target(0))
			.repeat(Tween.INFINITY, 0)
			.start(DealLogicFrame.tweenManager);
	}
	
	/**
	 * Layers are drawn from back to front, with the background first and the label last.
	 */
	private void  drawState()
	{
		bg.					 drawIt();
		outside_circle.		 drawIt();
		middle_circle.		 drawIt();
		innerring_figure.	 drawIt();
		innerring_circle.	 drawIt();
		dragon_design.		 drawIt();
		text_quickjion.		 drawIt();
	}
	
	@Override
	protected void paintNormalState()
	{
		drawState();
	}
	
	@Override
	protected void paintPressState()
	{
		drawState();
	}
	
	/**
	 * Drawing nothing here means the button does not appear at all in the forbid state.
	 */
	@Override
	protected void paintForbidState()
	{
	}
	
	/**
	 * Sets the state to 0 directly and writes the end values of setToNormalState, with opacity 255
	 * and scale 1.0 on the four animated layers, then recentres all layers.
	 */
	public void setToNormalDirect()
	{
		nState = 0;
		text_quickjion.setOpacity(255);
		text_quickjion.setScale(1.f);
		innerring_circle.setOpacity(255);
		innerring_circle.setScale(1.f);
		innerring_figure.setOpacity(255);
		innerring_figure.setScale(1.f);
		middle_circle.setOpacity(255);
		middle_circle.setScale(1.f);
		initPos(getX(), getY());
	}

	@Override
	public void onAnimationRun() 
	{
	}

	@Override
	protected void onKeyDownEvent() 
	{
	}

	@Override
	protected void setToPressState()
	{
		// This mirrors setToNormalState: over 300 ms the label goes to 26 on value 6 and 2.5 on
		// value 4, and the inner ring and figure go to 128 and 1.2. The middle circle goes to 2.5
		// on value 4, then to 128 on value 6 over 150 ms, with a 150 ms delay.
		timeline = (Timeline)Timeline.createSequence()
		.beginParallel()
			.push(Tween.to(text_quickjion, 6, 300).target(26))
			.push(Tween.to(text_quickjion, 4, 300).target(2.5f))
			.push(Tween.to(innerring_circle, 6, 300).target(128))
			.push(Tween.to(innerring_circle, 4, 300).target(1.2f))
			.push(Tween.to(innerring_figure, 6, 300).target(128))
			.push(Tween.to(innerring_figure, 4, 300).target(1.2f))
			.push(Tween.to(middle_circle, 4, 300).target(2.5f))
		.end()
		.delay(150)
			.push(Tween.to(middle_circle, 6, 150).target(128))
		.start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToForbidState()
	{
	}
}
