/*
 * Builds a layered round button from six textures that share one centre point, three of which turn
 * endlessly on their own timelines from construction on. Painting draws the layers plain, tinted
 * with a set colour, or with a free text label in place of the text texture, and press and release
 * play parallel tween timelines on the layers through DealLogicFrame.tweenManager. The
 * two-argument constructor also adds the two layers drawn in the forbid state. Bounds come from
 * the outermost ring, so initPos, which centres every layer within those bounds, must follow
 * construction.
 */
package com.bf.sgs.module;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;

public abstract class GameButton extends ButtonModule{

	/**
	 * Holds the latest press, release or hide timeline; each of those calls replaces it without
	 * stopping the one before.
	 */
	Timeline timeline;
	TextureModule  text_quickjion,dragon_design,innerring_circle,innerring_figure,middle_circle,outside_circle;
	TextureModule  forbid_circle, forbidFont_circle;
	/**
	 * isSetName is checked before isSetCol in drawState, so a text label wins over a tint when
	 * both are set.
	 */
	boolean isSetCol = false;//按钮背景颜色是否改变
	int col;//按钮背景颜色
	String btnName;//按钮上的文字部分，有中文时要设置此处
	boolean isSetName = false;//是否设置中文按钮

	/**
	 * 一个特效按钮
	 * @param id
	 */
	public GameButton(int id)
	{
		text_quickjion = new TextureModule(id);
		text_quickjion.setDrawType(1);
		
		dragon_design = new TextureModule(47);
		dragon_design.setDrawType(1);
		
		innerring_circle = new TextureModule(48);
		innerring_circle.setDrawType(1);
		
		innerring_figure = new TextureModule(49);
		innerring_figure.setDrawType(1);
		
		middle_circle = new TextureModule(50);
		middle_circle.setDrawType(1);
		
		outside_circle = new TextureModule(51);
		outside_circle.setDrawType(1);

		
		// The idle rotations start here, once per instance, and repeat without end.
		runPeacetime();
		setBounds(outside_circle.getWidth(), outside_circle.getHeight());
	}
	
	public GameButton(int id, int forbidId)//forbidId为特殊置灰背景
	{
		text_quickjion = new TextureModule(id);
		text_quickjion.setDrawType(1);
		
		dragon_design = new TextureModule(47);
		dragon_design.setDrawType(1);
		
		innerring_circle = new TextureModule(48);
		innerring_circle.setDrawType(1);
		
		innerring_figure = new TextureModule(49);
		innerring_figure.setDrawType(1);
		
		middle_circle = new TextureModule(50);
		middle_circle.setDrawType(1);
		
		outside_circle = new TextureModule(51);
		outside_circle.setDrawType(1);
		
		forbid_circle = new TextureModule(151);
		forbid_circle.setDrawType(1);
		
		// forbidId picks the texture for the forbid-state label, while the forbid ring texture is
		// fixed.
		forbidFont_circle = new TextureModule(forbidId);
		forbidFont_circle.setDrawType(1);
		
		runPeacetime();
		setBounds(outside_circle.getWidth(), outside_circle.getHeight());
	}
	/*
	 * 从实际弃牌阶段按钮背景可以设置按钮的字体ID
	 * 需要的时候调用
	 */
	public void setBtnName(int id){
		text_quickjion.setTextureID(id);  
		text_quickjion.setDrawType(1);
	}
	
	/**
	 * 使用方法：setBtnCol(GameFrameForAndroid.getColor(255, 249, 247, _opacity)); 
	 * setBtnCol(Texture.PAINT_COLOR_DARK_RED);//设置按钮的颜色
	 * _opacity透明度  ，最后退出时再设成false。
	 */
	public void setBtnCol(int c){
		isSetCol = true;
		col = c;
	}
	
	public void isSetBtnCol(boolean n)
	{
		isSetCol = n;
	}
	/**
	 * Maps a few ids to other ids through a fixed table, e.g. 47 gives 533 and 106 gives 532; any
	 * id not listed gives 0.
	 */
	public int getBtnName(int id){
		int res = 0;
		switch(id){
		case 42:
			res =  538;
			break;
		case 47:
			res =  533;
			break;
		case 49:
			res =  534;
			break;
		case 52:
			res =  553;
			break;
		case 93:
			res =  539;
			break;	
		case 106:
			res =  532;
			break;	
		}
		return res;
	}
	
	/**
	 * 使用方法：setBtmName("弃牌");//设置按钮的文字
	 * 最后使用时，一定要记得改成false
	 * @param name按钮文字
	 */
	public void setBtmName(String name)
	{
		this.btnName = name;
		isSetName = true;
	}
	
	public void initPos(int x,int y)
	{
		setPos(x, y);
		// Every layer gets the same point, the top-left plus half the bounds: bounds 200 by 100 at
		// (10, 20) give (110, 70).
		outside_circle.setPos(getWidth()/2 + x, getHeight()/2 + y);
		middle_circle.setPos(getWidth()/2 + x, getHeight()/2 + y);
		innerring_figure.setPos(getWidth()/2 + x, getHeight()/2 + y);
		innerring_circle.setPos(getWidth()/2 + x, getHeight()/2 + y);
		dragon_design.setPos(getWidth()/2 + x, getHeight()/2 + y);
		text_quickjion.setPos(getWidth()/2 + x, getHeight()/2 + y);
		// Only the two-argument constructor creates the forbid layers, so they are positioned only
		// when present.
		if(forbid_circle!=null)
		{
			forbid_circle.setPos(getWidth()/2 + x, getHeight()/2 + y);
			forbidFont_circle.setPos(getWidth()/2 + x, getHeight()/2 + y);
		}
	}

	private void runPeacetime()
	{
		// Each of the three timelines tweens a layer's type-5 value to 360 and then sets it back
		// to 0, with repeat(-1) restarting it forever; the durations 30000, 50000 and 90000 make
		// the inner figure the fastest and the outer ring the slowest.
		Timeline.createSequence()
		.beginParallel()
			.push(Tween.to(innerring_figure, 5, 30000).target(360))
		.end()
		.push (Tween.set(innerring_figure, 5).target(0))
		.repeat(-1, 0.0f)
		.start(DealLogicFrame.tweenManager);
		
		Timeline.createSequence()
		.beginParallel()
			.push(Tween.to(middle_circle, 5, 50000).target(360))
		.end()
		.push (Tween.set(middle_circle, 5).target(0))
		.repeat(-1, 0.0f)
		.start(DealLogicFrame.tweenManager);
		
		Timeline.createSequence()
		.beginParallel()
			.push(Tween.to(outside_circle, 5, 90000).target(360))
		.end()
		.push (Tween.set(outside_circle, 5).target(0))
		.repeat(-1, 0.0f)
		.start(DealLogicFrame.tweenManager);
	}
	
	/********绘制**************/
	private void drawState()
	{
		if(visible )
		{
			if(isSetName)
			{
				outside_circle.drawIt();
				middle_circle.drawIt();
				innerring_figure.drawIt();
				innerring_circle.drawIt();
				dragon_design.drawIt();
				// The label is drawn at 1.5 times the scaled font size and centred by subtracting
				// 1.5 times the measured text width and font height from the button size and
				// halving: width 200 and text width 40 place it 70 in from the left.
				GameTable.drawScaledString(GameTable.sSkillFont, btnName, (int)(this.getX() + (this.getWidth() - GameTable.getTextWidthScrRatio(GameTable.sSkillFont, btnName) * 1.5)/2), 
						(int)(this.getY() + (this.getHeight() - GameTable.getFontHeightScrRatio(GameTable.sSkillFont) * 1.5)/2), (float)(MainActivity.scaled * 1.5), 0xFFFFFFFF);
			}
			else if(isSetCol)
			{
				// Only the ring and design layers take the tint; the text texture is drawn
				// untinted.
				outside_circle.drawIt(col);
				middle_circle.drawIt(col);
				innerring_figure.drawIt(col);
				innerring_circle.drawIt(col);
				dragon_design.drawIt(col);
				text_quickjion.drawIt();
			}
			else
			{
				outside_circle.drawIt();
				middle_circle.drawIt();
				innerring_figure.drawIt();
				innerring_circle.drawIt();
				dragon_design.drawIt();
				text_quickjion.drawIt();
			}
			
		}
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
	
	@Override
	public void paintForbidState()
	{
		forbid_circle.drawIt();
		forbidFont_circle.drawIt();
	}
	
	public void setToNormalDirect()
	{
		// Unlike setToNormalState this sets the end values at once, with no tween; tweens already
		// running on the layers are not stopped here.
		nState = 0;
		text_quickjion.setOpacity(255);
		text_quickjion.setScale(1.0f);
		
		innerring_circle.setOpacity(255);
		innerring_circle.setScale(1.0f);
		
		innerring_figure.setOpacity(255);
		innerring_figure.setScale(1.0f);
		
		middle_circle.setOpacity( 255);
		middle_circle.setScale(1.0f);
		
		initPos(getX(), getY());

	}
	
	@Override
	protected void setToNormalState() 
	{
		// The parallel block brings the text and inner layers to 255 on type 6 and all four layers
		// to 1.0 on type 4 over 500; the middle ring's type-6 tween is pushed after the block, so
		// it starts only when the block ends.
		timeline = Timeline.createSequence();
		timeline.beginParallel()
		.push(Tween.to(text_quickjion, 6, 500.0f).target(255))
		.push(Tween.to(text_quickjion, 4, 500.0f).target(1.0f))
		
		.push(Tween.to(innerring_circle, 6, 500.0f).target(255))
		.push(Tween.to(innerring_circle, 4, 500.0f).target(1.0f))
		
		.push(Tween.to(innerring_figure, 6, 500.0f).target(255))
		.push(Tween.to(innerring_figure, 4, 500.0f).target(1.0f))
		
		.push(Tween.to(middle_circle, 4, 500.0f).target(1.0f))
		
		.end()
		.delay(250)
		.push(Tween.to(middle_circle, 6, 250.0f).target(255));
		timeline.start(DealLogicFrame.tweenManager);
	}
	
	public void setToInVisState() {
		GraphicsUtil.pt("vvvvvvvvvvvvvvvvv");
		// Runs the same tweens as setToNormalState but adds a callback, so drawState stops drawing
		// the button once the timeline reports event 8.
		timeline = Timeline.createSequence();
		timeline.beginParallel()
		.push(Tween.to(text_quickjion, 6, 500.0f).target(255))
		.push(Tween.to(text_quickjion, 4, 500.0f).target(1.0f))
		
		.push(Tween.to(innerring_circle, 6, 500.0f).target(255))
		.push(Tween.to(innerring_circle, 4, 500.0f).target(1.0f))
		
		.push(Tween.to(innerring_figure, 6, 500.0f).target(255))
		.push(Tween.to(innerring_figure, 4, 500.0f).target(1.0f))
		
		.push(Tween.to(middle_circle, 4, 500.0f).target(1.0f))
		
		.end()
		.delay(250)
		.push(Tween.to(middle_circle, 6, 250.0f).target(255))
		.setCallback(new TweenCallback(){

			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				switch (arg0) {
				case 8://动画完成后隐藏按钮
					visible = false;
					GraphicsUtil.pt("vv"+visible);
					break;
				default:
					break;
				}
				
			}
		
		});
		timeline.start(DealLogicFrame.tweenManager);
	}

	@Override
	protected void setToPressState()
	{
		// Press targets mirror release: the text goes to 26 on type 6 and 2.5 on type 4, the inner
		// layers to 128 and 1.2, the middle ring to 2.5 and then 128 after the block;
		// setToNormalState reverses every one of these.
		timeline = Timeline.createSequence();
		timeline.beginParallel()
		.push(Tween.to(text_quickjion, 6, 300.0f).target(26.0f))
		.push(Tween.to(text_quickjion, 4, 300.0f).target(2.5f))
		
		.push(Tween.to(innerring_circle, 6, 300.0f).target(128))
		.push(Tween.to(innerring_circle, 4, 300.0f).target(1.2f))
		
		.push(Tween.to(innerring_figure, 6, 300.0f).target(128))
		.push(Tween.to(innerring_figure, 4, 300.0f).target(1.2f))
		
		.push(Tween.to(middle_circle, 4, 300.0f).target(2.5f))
		
		.end()
		.delay(150)
		.push(Tween.to(middle_circle, 6, 150.0f).target(128));
		
		timeline.start(DealLogicFrame.tweenManager);
	}
	
	@Override
	protected void setToForbidState(){
		
	}
	
	@Override
	protected void onKeyDownEvent(){
	
	}
	
	@Override
	public void onAnimationRun()
	{
		
	}
	
}
