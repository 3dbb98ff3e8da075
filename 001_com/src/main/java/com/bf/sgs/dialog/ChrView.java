/*
 * Draws one character's portrait card from the config passed in: background, face, bird overlay,
 * bottom bar, five star slots, the centred name and an optional EX badge. The face is drawn
 * greyscale when the config's state is 6, or when it is 4 with no cntShen left. Every position is
 * a scaled constant, and the whole layout is shifted by half the gap between the view's real size
 * and its minimum size, so it stays centred. onAttachedToWindow recomputes the layout. For grade 5
 * it also starts a thread that requests a redraw every 100 ms until onDetachedFromWindow clears
 * isRunning, and that redraw loop animates a blinking star.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.ChrCfg;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.xml.XmlWarriorHandler;

class ChrView extends View{
	CharacterCard chrCard;
	ChrCfg mCfg;
	/**
	 * Counts onDraw calls for grade-5 cards only, and drives the star's blink and position.
	 */
	int frmCnt;
	Paint p;
	Bitmap bmHead;//武将头像
	Bitmap bmBg;//武将头像背景
	Bitmap bmHeadBg;//脸背景
	Bitmap bmDownBar;//头像下面的文字底框
	Bitmap bmBird;//飞翔的鸟
	Bitmap bmStarOn;//显示的星
	Bitmap bmStarOff;//隐藏的星
	Bitmap bmEx;//EX标记图标
	Bitmap bmGradeStar;//闪烁的星
	
	int bgX, bgY;//背景
	int birdX, birdY;//飞鸟
	int headX, headY;//脸
	int downBarX, downBarY;//底框
	int starX, starY;//星
	
	int nameFontH;//文字
	int nameY;
	int width;
	int height;
	/**
	 * Loop flag for the redraw thread: set true on attach and false on detach, which lets the
	 * thread's loop end.
	 */
	boolean isRunning;
	public ChrView(Context context, ChrCfg cfg, Bitmap head, Bitmap warrBg, Bitmap headBg, Bitmap downBar, Bitmap bird, Bitmap starOn, Bitmap starOff, Bitmap ex, Bitmap gradeStar) {
		super(context);
		mCfg = cfg;
		// The card supplies the name drawn under the portrait in onDraw.
		chrCard = XmlWarriorHandler.getCharacter(mCfg.id);//得到武将信息（武将名，图片路径等）
		p = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		bmHead = head;
		bmBg = warrBg;
		bmHeadBg = headBg;
		bmDownBar = downBar;
		bmBird = bird;
		bmStarOn = starOn;
		bmStarOff = starOff;
		bmEx = ex;
		bmGradeStar = gradeStar;
		
		bgX = GraphicsUtil.ToScaled(13);
		bgY = 0;
		
		birdX = GraphicsUtil.ToScaled(0);
		birdY = GraphicsUtil.ToScaled(47);
		
		downBarX = GraphicsUtil.ToScaled(7);
		downBarY = GraphicsUtil.ToScaled(74);
		
		headX = GraphicsUtil.ToScaled(28);
		headY = GraphicsUtil.ToScaled(26);
		
		// The bottom bar reaches furthest right and down, so its far edges give the minimum size
		// that getMinimumWidth and getMinimumHeight report.
		width = downBarX+downBar.getWidth();
		height = downBarY+downBar.getHeight();
		
		setMinimumWidth(width);
		setMinimumHeight(height);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try{
			bgX = GraphicsUtil.ToScaled(13);
			bgY = 0;
			
			birdX = GraphicsUtil.ToScaled(0);
			birdY = GraphicsUtil.ToScaled(47);
			
			downBarX = GraphicsUtil.ToScaled(7);
			downBarY = GraphicsUtil.ToScaled(74);
			
			headX = GraphicsUtil.ToScaled(28);
			headY = GraphicsUtil.ToScaled(26);
			
			// Star, name and font values are set only here, not in the constructor, so they take
			// effect once the view is attached.
			starX = GraphicsUtil.ToScaled(26);
			starY = GraphicsUtil.ToScaled(90);

			nameY = GraphicsUtil.ToScaled(9);
			nameFontH = GraphicsUtil.ToScaled(12);
			p.setTextSize(nameFontH);
			p.setColor(0xff533a1c);
			
			width = downBarX+bmDownBar.getWidth();
			height = downBarY+bmDownBar.getHeight();
			
			setMinimumWidth(width);
			setMinimumHeight(height);
			isRunning = true;
			// Only grade 5 draws the animated star, so other cards get no redraw thread.
			if(mCfg != null && mCfg.grade == 5){
				new Thread(new Runnable() {
					@Override
					public void run() {
						while(isRunning){
							try{
								postInvalidate();
								Thread.sleep(100);
							}catch(InterruptedException e){
								e.printStackTrace();
							}
						}
					}
				}).start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try{
			isRunning = false;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 画武将的脸
	 */
	void drawHead(Canvas c, Bitmap bm, int x, int y){
		if(bm != null)
		try{
			// Centres the fixed layout in a larger view: a view 200 wide with a minimum of 160
			// gives xOff 20.
			int xOff = (getWidth()-getMinimumWidth())>>1;
			int yOff = (getHeight()-getMinimumHeight())>>1;

			c.save();
			// Clips to a scaled 74×54 window at the face position, so the face bitmap, drawn 13
			// scaled units higher, is cropped to that frame.
			c.clipRect(headX+xOff, headY+yOff, headX+xOff+GraphicsUtil.ToScaled(74), headY+yOff+GraphicsUtil.ToScaled(54));
			Paint ansPaint = null;
			// 状态6，或状态4且无剩余神次数时，头像显示为灰色
			if(mCfg.state == 6 || (mCfg.state == 4 && mCfg.cntShen<= 0)){
				ansPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				ColorMatrix cm = new ColorMatrix();
				// Zero saturation turns the face grey.
				cm.setSaturation(0);
				ansPaint.setColorFilter(new ColorMatrixColorFilter(cm));
			}
			c.drawBitmap(bm, x-GraphicsUtil.ToScaled(0), y-GraphicsUtil.ToScaled(13), ansPaint);
			c.restore();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public int getMinimumHeight() {
		return height;
	}
	
	@Override
	public int getMinimumWidth() {
		return width;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try{
			int xOff = (getWidth()-getMinimumWidth())>>1;
			int yOff = (getHeight()-getMinimumHeight())>>1;
			
			canvas.drawBitmap(bmBg, bgX+xOff, bgY+yOff, null);
			canvas.drawBitmap(bmHeadBg, headX+xOff, headY+yOff, null);
			drawHead(canvas, bmHead, headX+xOff, headY+yOff);
			canvas.drawBitmap(bmBird, birdX+xOff, birdY+yOff, null);
			if(mCfg.grade == 5){
				// Shows the star on 4 of every 8 frames, so at 100 ms per frame it is on for 400
				// ms and off for 400 ms. Frame 0 of each 4 puts it at the bird's top-left. Frames
				// 1 to 3 put it at the bird's right edge, lowered by half the star's width. Frames
				// 4 to 7 hide it.
				if((frmCnt%8)<4){
					canvas.drawBitmap(bmGradeStar, birdX+xOff+(frmCnt%4 == 0?0:(bmBird.getWidth()-bmGradeStar.getWidth())), birdY+yOff+(frmCnt%4 == 0?0:(bmGradeStar.getWidth()/2)), null);
				}
				frmCnt++;
				// Resets after int overflow so the modulo tests never see a negative count.
				if(frmCnt<0)frmCnt = 0;
			}
			canvas.drawBitmap(bmDownBar, downBarX+xOff, downBarY+yOff, null);
			int starCount = mCfg.stars;
			// There are always five slots, and the first mCfg.stars of them are lit, so 7 lights
			// all five and 0 lights none. Spacing uses the lit star's width.
			for(int i = 0; i < 5; ++i){
				canvas.drawBitmap((i<starCount?bmStarOn:bmStarOff), starX+xOff+bmStarOn.getWidth()*i, starY+yOff, null);
			}
			Paint.Align oldAg =	p.getTextAlign();
			p.setTextAlign(Paint.Align.CENTER);
			// Subtracting ascent, which is negative, puts the top of the text at nameY. CENTER
			// alignment centres it over the background, and the old alignment is restored
			// afterwards.
			canvas.drawText(chrCard.getName(), bgX+xOff+bmBg.getWidth()/2, nameY+yOff-p.ascent(), p);
			p.setTextAlign(oldAg);
			if(bmEx != null){
				Matrix m = new Matrix();
				// Shrinks the EX badge to 60% and then moves it to the background's top-left
				// corner.
				m.setScale(0.6f, 0.6f);
				m.postTranslate(bgX+xOff, 0+yOff);
				canvas.drawBitmap(bmEx, m, null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
