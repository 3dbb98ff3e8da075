/*
 * Plays the end-of-game experience animation: one panel per character, stacked and centred, each
 * showing a portrait, level stars and an experience bar. setData stores the inputs and clears
 * bShownAfterSetdata. start then builds one tween timeline per character on
 * DealLogicFrame.tweenManager, animating that character's four AnimParticle objects. draw, called
 * each frame, reads those particles back to draw bars, stars and messages. The first timeline to
 * complete sets state to ST_STOPPED and sets bShownAfterSetdata, after which start and draw do
 * nothing until setData is called again.
 */
package com.bf.sgs.anim;

import android.view.MotionEvent;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.ChrGradeRule;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import library.opengles.NativeInit;

/**
 * 游戏结束经验增长动画（组合）
 *
 */
public class AnimGameLvlUp
{
	/**
	 * ST_PLAYING is set by start; ST_STOPPED is set by a timeline's COMPLETE callback, by draw on
	 * incomplete data or an exception, and by onTouch.
	 */
	public byte state;
	public static final byte ST_STOPPED = 0;
	public static final byte ST_PLAYING = 1;
	public static final byte ST_STAY_AT_END = 2;
	
	/**
	 * Each call loads one of four sample data sets chosen by frm%4 and starts it, so repeated
	 * calls cycle through them; the last set uses negative gains.
	 */
	public void test()
	{
		switch (frm%4)
		{
		case 0:
		setData(GameTable.sWidth, GameTable.sHeight,
				1,
				new int[] { 11 },
			new int[] { 300 },
			new int[] { 100 },
			new int[] { 18 },
			0
			);
		start();
		break;
		
		case 1:
		setData(GameTable.sWidth, GameTable.sHeight,
				2,
				new int[] { 1, 2 },
			new int[] { 2900, 5900 },
			new int[] { 100, 200 },
			new int[] { 18, 30 },
			0
			);
		start();
		break;

		case 2:
			setData(GameTable.sWidth, GameTable.sHeight,
					1,
					new int[] { 8 },
				new int[] { 24000 },
				new int[] { 1000 },
				new int[] { 100 },
				0
				);
			start();			
		break;
		
		default:
			setData(GameTable.sWidth, GameTable.sHeight,
					1,
					new int[] { 1 },
				new int[] { 1100 },
				new int[] { -190 },
				new int[] { -30 },
				0
				);
			start();
			break;
		}
		
		// frm++ yields the old value and the ternary then reads the incremented frm, so a
		// non-negative frm advances by one and a negative old value resets it to 0.
		frm = frm++ >= 0 ? frm : 0;
	}
	
	public AnimGameLvlUp()
	{
		// Tween.registerAccessor fills a static registry in the tween engine, so this accessor
		// drives every AnimParticle tween, not just this instance's.
		Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
	}
	
	int scrW, scrH;	//!<指定一块屏幕区域用于显示
	int cnt;	//!<最多同时显示的数量
	final static int flag_goods_antisub = 1;	//!<flag : 扣除货品
	final static int flag_goods_add = 2;	//!<flag : 增加货品
	final static int flag_time_add = 4;	//!<flag : 增加时间
	final static int flag_model_add = 8;	//!<flag : 增加武将
	final static int flag_skin_add = 16;	//!<flag : 增加武将皮肤
	final static int flag_invalidgame = 32;	//!<flag : 本局为无效局
	final static int flag_todaylimit0 = 64;	//!<flag : 本局游戏第0个人的经验已到上限
	final static int flag_todaylimit1 = 128;	//!<flag : 本局游戏第1个人的经验已到上限
	final static int flag_todaylimit2 = 256;	//!<flag : 本局游戏第2个人的经验已到上限
	int chrId[];	//!<武将id
	int scoreBeforeChange[];	//!<段位分
	int add[];	//!<增加的数量
	int addEx[];	//!<增加的数量
	int flag;	//!<选项
	
	CharacterCard chrCards[];
	
	/**
	 * The arrays are kept by reference and read at indices 0..cnt-1 by start and draw; resetting
	 * bShownAfterSetdata lets a new run play after an earlier one finished.
	 */
	public void setData(int scrW_, int scrH_, int cnt_, int chrS1[], int chrScore1[], int add1[], int addEx1[], int flag)
	{
		scrW = scrW_;
		scrH = scrH_;
		cnt = cnt_;
		chrId = chrS1;
		scoreBeforeChange = chrScore1;
		add = add1;
		addEx = addEx1;
		this.flag = flag;
		
		bShownAfterSetdata = false;
	}
	
	/**
	 * One particle per character in each array; draw reads them with getX/getY/getScale/getAlpha:
	 * bars carry current and target fill in 0..1, stars a position relative to the panel plus
	 * scale and alpha.
	 */
	AnimParticle ptlStars[];
	AnimParticle ptlBars[];	//!<高度为1的经验条
	AnimParticle ptlWhole[];	//!<整体透明度
	AnimParticle ptlTinyStars[];
	
	int spanBg, bgX, bgY, bgW, bgH;	//!<居中后的x,y坐标, 大小
	int spanHeadL, spanHeadR, starH, starW, headW, headH, barW, barH;
	ChrGradeRule chrRules[];
	boolean bHasStarEffects[];	//!<某武将获得经验后，是否会获得星星
	int frm;
	boolean bShownAfterSetdata;
	/**
	 * Does nothing once the last run has completed; otherwise builds layout, grade rules and one
	 * timeline per character, and any exception ends the setup after being printed.
	 */
	public void start()
	{
		if (!bShownAfterSetdata)
		{
			state = ST_PLAYING;
			// state becomes PLAYING before validation, so with incomplete data start returns and
			// the next draw sets it back to STOPPED.
			if (!(cnt > 0 && chrId != null && scoreBeforeChange != null
					&& add != null && addEx != null))
				return;
			
			try
			{
				chrCards = new CharacterCard[cnt];
				for (int i = 0; i < cnt; ++i)
					chrCards[i] = XmlWarriorHandler.getCharacter(chrId[i]);
				ptlStars = new AnimParticle[cnt];
				for (int i = 0; i < cnt; ++i)
					ptlStars[i] = new AnimParticle();
				ptlBars = new AnimParticle[cnt];
				for (int i = 0; i < cnt; ++i)
					ptlBars[i] = new AnimParticle();
				ptlTinyStars = new AnimParticle[cnt];
				for (int i = 0; i < cnt; ++i)
					ptlTinyStars[i] = new AnimParticle();
				ptlWhole = new AnimParticle[cnt];
				for (int i = 0; i < cnt; ++i)
					ptlWhole[i] = new AnimParticle();
				spanHeadL = GraphicsUtil.ToScaled(14);
				spanHeadR = GraphicsUtil.ToScaled(30);
				spanBg = spanHeadR;
				headW = GraphicsUtil.ToScaled(74);
				headH = GraphicsUtil.ToScaled(54);
				barW = GraphicsUtil.getWidth(773);
				barH = GraphicsUtil.getHeight(773);
				starW = GraphicsUtil.getWidth(778);
				starH = GraphicsUtil.getHeight(778);
				// Example: headW 74, spanHeadL 14, barW 300, spanHeadR 30 at scale 1 gives
				// 74+14+300+60+74 = 522.
				bgW = headW + spanHeadL + barW + spanHeadR*2 + headW;	//右边那个headW与之对称
				bgH = headH + spanHeadL*2 + GraphicsUtil.getHeight(778);
				// Shift binds looser than minus, so this is (scrW-bgW)/2, centring the panel
				// horizontally.
				bgX = scrW - bgW >> 1;
				// Centres cnt panels separated by spanBg gaps: scrH 720, bgH 100, cnt 2, spanBg 30
				// gives (720-200-30)>>1 = 245.
				bgY = scrH - bgH * cnt - spanBg * (cnt - 1) >> 1;
				
				bHasStarEffects = new boolean[cnt];
				chrRules = new ChrGradeRule[cnt];
				for (int i = 0; i < chrId.length; ++i)
				{
					int chrId = this.chrId[i];
					// A character whose config has no grade rule borrows character 1's rule.
					ChrGradeRule chrRule = ChrCfgHandler.getChrCfg(chrId).gradeRule;
					if (chrRule == null)
						chrRule = ChrCfgHandler.getChrCfg(1).gradeRule;
					
					// True when the total after both gains reaches a higher level than the score
					// before.
					bHasStarEffects[i] = chrRule.getLevel(scoreBeforeChange[i]) < chrRule.getLevel(scoreBeforeChange[i]+add[i]+addEx[i]);
					chrRules[i] = chrRule;
				}
				
				for (int i = 0; i < cnt; ++i)
				{
					int expBefore = scoreBeforeChange[i];
					int expAfter = scoreBeforeChange[i]+add[i]+addEx[i];
					int lvlBefore = chrRules[i].getLevel(expBefore);
					int lvlAfter = chrRules[i].getLevel(expAfter);				
					//计算等级时，是通过经验，计算出当前等级属性的。
					//这里需要的是该级别的经验跨度
					int lvlSpanBefore;
					// Level 0 spans expPerLevel[0]; a level past the table spans Integer.MAX_VALUE
					// so the fraction falls near 0 and is then forced to 1 below.
					if (lvlBefore == 0)
						lvlSpanBefore = chrRules[i].expPerLevel[0];
					else if (lvlBefore >= chrRules[i].expPerLevel.length)	//已超过最高级
						lvlSpanBefore = Integer.MAX_VALUE;
					else
						lvlSpanBefore = chrRules[i].expPerLevel[lvlBefore]-chrRules[i].expPerLevel[lvlBefore-1];
					int lvlSpanAfter;
					if (lvlAfter == 0)
						lvlSpanAfter = chrRules[i].expPerLevel[0];
					else if (lvlAfter >= chrRules[i].expPerLevel.length)	//已超过最高级
						lvlSpanAfter = Integer.MAX_VALUE;
					else
						lvlSpanAfter = chrRules[i].expPerLevel[lvlAfter]-chrRules[i].expPerLevel[lvlAfter-1];

					// If getLevel gives 1 for 150 with expPerLevel {100, 300}, span is 200, life
					// is 50 and x0 = 0.25.
					int lvlLifeBefore = expBefore-(lvlBefore <= 0?0:chrRules[i].expPerLevel[lvlBefore-1]);
					int lvlLifeAfter = expAfter-(lvlAfter <= 0?0:chrRules[i].expPerLevel[lvlAfter-1]);
					float x0 = (float)lvlLifeBefore/lvlSpanBefore;
					float x1 = (float)lvlLifeAfter/lvlSpanAfter;
					//已超过最高级，经验条显示为满
					if (lvlBefore >= chrRules[i].expPerLevel.length)
						x0 = 1;
					if (lvlAfter >= chrRules[i].expPerLevel.length)
						x1 = 1;
					GraphicsUtil.pt(String.format(
							"anim lvl scoreBefore=%d scoreAfter=%d lvlBefore=%d lvlAfter=%d lvlSpanBefore=%d lvlSpanAfter=%d x0=%f x1=%f gamestate=%d",
							expBefore, expAfter, lvlBefore, lvlAfter, lvlSpanBefore, lvlSpanAfter, x0, x1, GameTable.s_status));	
					// Each timeline first makes the whole panel opaque; draw treats this alpha of
					// 255 as "still animating".
					Timeline timeStart = Timeline.createSequence().push(Tween.set(ptlWhole[i], 3).target(255));

///\部分1: 计算出起始条的状态，与动画部分（每帧20毫秒）
					Timeline timeLine;
					// Same level: the target marker jumps to x1 while the current fill grows from
					// x0 to x1 over 16 frames (320 ms).
					if (lvlBefore == lvlAfter)	//不升级
					{
						GraphicsUtil.pt("anim lvl "+"无星星变化+");
						timeLine = timeStart.push(Tween.set(ptlBars[i], 3).target(255))
								.push(Tween.set(ptlBars[i], 0).target(x0, x1))
								.push(Tween.to(ptlBars[i], 0, FRM_BAR_EXTEND*20).target(x1, x1));
					}
					else if (lvlBefore < lvlAfter)
					{
						////////////////升级
						GraphicsUtil.pt("anim lvl 有星星变化");
						// The 16 bar frames are shared by distance: x0 = 0.5, x1 = 0.25 gives
						// 0.5/0.75*16 → 10 frames to fill, 0.25/0.75*16 → 5 frames after.
						int frmBeforeStar = (int)((1-x0)/(1-x0+x1)*FRM_BAR_EXTEND);
						int frmAfterStar = (int)(x1/(1-x0+x1)*FRM_BAR_EXTEND);
						//lienar
						int starx0 = bgW, stary0 = 0;
						// Star target is the centre of the lvlAfter-th star slot, the same slots
						// draw lays out at spanHeadL+starW*j below the portrait.
						int starx1 = spanHeadL+(lvlAfter-1)*starW+starW/2;
						int stary1 = spanHeadL+headH+starH/2;
						int starScale0 = 3, starScale1 = 1;
						// Bar fills to 1 and resets to 0; then, while it grows to x1, the star
						// travels frmAfterStar/20 of its path from (bgW,0), fading in and
						// shrinking from 3 toward 1, and finishes over the remaining frames; tiny
						// stars then flash and spread out to a radius of starW*lvlAfter.
						timeLine = timeStart.push(Tween.set(ptlBars[i], 3).target(255))
								.push(Tween.set(ptlBars[i], 0).target(x0, x1))
								.push(Tween.set(ptlStars[i], 0).target(starx0, stary0))
								.push(Tween.set(ptlStars[i], 3).target(0))
								.push(Tween.set(ptlStars[i], 1).target(starScale0))
								.push(Tween.to(ptlBars[i], 0, frmBeforeStar*20).target(1, 1))
								.push(Tween.to(ptlBars[i], 0, 20).target(0, 0))
								.beginParallel()
								.push(Tween.to(ptlStars[i], 3, frmAfterStar*20).target(frmAfterStar*255/FRM_STAR_MOVE))
								.push(Tween.to(ptlStars[i], 0, frmAfterStar*20).target(
										(starx1-starx0)*frmAfterStar/FRM_STAR_MOVE+starx0, (stary1-stary0)*frmAfterStar/FRM_STAR_MOVE+stary0))
								.push(Tween.to(ptlStars[i], 1, frmAfterStar*20).target(starScale0+(starScale1-starScale0)*(float)frmAfterStar/FRM_STAR_MOVE))
								.push(Tween.to(ptlBars[i], 0, frmAfterStar*20).target(x1, x1))
								.end().beginParallel()
								.push(Tween.to(ptlStars[i], 3, (FRM_STAR_MOVE-frmAfterStar)*20).target(255))
								.push(Tween.to(ptlStars[i], 0, (FRM_STAR_MOVE-frmAfterStar)*20).target(starx1, stary1))
								.push(Tween.to(ptlStars[i], 1, (FRM_STAR_MOVE-frmAfterStar)*20).target(starScale1))
				.end()
								.push(Tween.to(ptlTinyStars[i], 3, 20).target(255))
								.beginParallel()
								.push(Tween.to(ptlTinyStars[i], 3, FRM_BAR_EXTEND*20).target(0))
								.push(Tween.to(ptlTinyStars[i], 0, FRM_BAR_EXTEND*20).target(starW*lvlAfter))
								.end();	//这里的坐标是相对位置
					}
					else if (lvlBefore > lvlAfter)
					{
						GraphicsUtil.pt("anim lvl 无星星变化-");
						// Total bar travel is x0 down to 0 plus 1 down to x1: x0 = 0.25, x1 = 0.75
						// gives toSpan 0.5 and 160 ms per leg, with a 20 ms jump to full between.
						float toSpan = x0+1-x1;
						timeLine = timeStart.push(Tween.set(ptlBars[i], 3).target(255))
								.push(Tween.set(ptlBars[i], 0).target(x0, x0))
								.push(Tween.to(ptlBars[i], 0, FRM_BAR_EXTEND*20*x0/toSpan).target(0, 0))
								.push(Tween.to(ptlBars[i], 0, 20).target(1, 1))
								.push(Tween.to(ptlBars[i], 0, FRM_BAR_EXTEND*20*(1-x1)/toSpan).target(x1, x1));	
					}
					else	//不会到达，仅为保证timeLine已赋值
						return;
					
///\部分2: 整体渐隐，然后停留
					timeLine = timeLine.push(Tween.to(ptlWhole[i], 3, 20).target(0))
							.pushPause(FRM_STAY_SHOW*20);
					// Trigger mask 255 enables every callback type and onEvent keeps only
					// COMPLETE, after the 20 ms fade-out and the 1600 ms pause.
					timeLine.start(DealLogicFrame.tweenManager).setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source)
						{
							if (type == COMPLETE)
							{
								state = ST_STOPPED;
								bShownAfterSetdata = true;
							}
						}
						
					}).setCallbackTriggers(255);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws only while data, rules and a non-stopped state are present; a full-screen image, then
	 * per panel a gradient box, the portrait and one message or animation block.
	 */
	public void draw()
	{
		if (!bShownAfterSetdata)
		{
			if (cnt > 0 && chrId != null && scoreBeforeChange != null
					&& add != null && addEx != null && chrRules != null)
			{
				if (state != ST_STOPPED)
					try
					{
						GraphicsUtil.drawSpcImage(117, 0, 0, scrW, scrH);
						for (int i = 0; i < cnt; ++i)
						{
							// Panels stack downward from bgY in steps of panel height plus gap,
							// matching the layout start computed.
							int xx = bgX, yy = bgY + (bgH + spanBg) * i;
							GraphicsUtil.drawGradientRect(xx, yy, bgW, bgH,
								0xff2b2120, 0x992b2120, true);
							GraphicsUtil.draw1v1Head(chrCards[i], xx + spanHeadL, yy + spanHeadL);
							
							////////////////////////
							int xstr = xx + spanHeadL + headW + spanHeadR;
							// The invalid-game flag replaces every panel's content; the
							// daily-limit flags apply only to panels 0, 1 and 2 respectively.
							if ((flag & flag_invalidgame) != 0)
							{
								GameTable.drawStringScrRatio("本场游戏为无效局", xstr, yy + spanHeadL, 0xffff0000);
								GameTable.drawStringScrRatio("您无法获得武将经验", xstr, yy + spanHeadL + GameTable.getFontHeightScrRatio() + 10, 0xffff0000);
							}
							else if (i == 0 && (flag & flag_todaylimit0) != 0)
							{
								GameTable.drawStringScrRatio("获得武将经验已到今日上限", xstr, yy + spanHeadL, 0xff00ff00);
								GameTable.drawStringScrRatio("您可尝试其他武将", xstr, yy + spanHeadL + GameTable.getFontHeightScrRatio() + 10, 0xff00ff00);
							}
							else if (i == 1 && (flag & flag_todaylimit1) != 0)
							{
								GameTable.drawStringScrRatio("获得武将经验已到今日上限", xstr, yy + spanHeadL, 0xff00ff00);
								GameTable.drawStringScrRatio("您可尝试其他武将", xstr, yy + spanHeadL + GameTable.getFontHeightScrRatio() + 10, 0xff00ff00);
							}
							else if (i == 2 && (flag & flag_todaylimit2) != 0)
							{
								GameTable.drawStringScrRatio("获得武将经验已到今日上限", xstr, yy + spanHeadL, 0xff00ff00);
								GameTable.drawStringScrRatio("您可尝试其他武将", xstr, yy + spanHeadL + GameTable.getFontHeightScrRatio() + 10, 0xff00ff00);
							}
							else
							{
								int chrScoreBefore = scoreBeforeChange[i];
								int chrScoreAfter = scoreBeforeChange[i]+add[i]+addEx[i];
								int chrLvlBefore = chrRules[i].getLevel(chrScoreBefore);
								int chrLvlAfter = chrRules[i].getLevel(chrScoreAfter);
								// An unchanged level of 5 or more shows only the five-star text
								// and skips stars and bar.
								if (chrLvlAfter == chrLvlBefore && chrLvlAfter >= 5)
								{
									GameTable.drawStringScrRatio("您已到达五星 顶礼膜拜", xstr, (bgH-GameTable.getFontHeightScrRatio())/2+yy, 0xffffff00);
									continue;	//满级时不再画其他元素，比如经验框
								}
								////////////////////////
								for (int j = 0; j < 5; ++j)
								{
									// Five empty slots are always drawn; the first n are overlaid
									// with filled stars, n being the level after the gain.
									GraphicsUtil.drawImage(779, xx+spanHeadL+starW*j, yy+spanHeadL+headH);
									if (j < chrRules[i].getLevel(scoreBeforeChange[i]+add[i]+addEx[i]))
										GraphicsUtil.drawImage(778, xx+spanHeadL+starW*j, yy+spanHeadL+headH);
								}
								int span = GameTable.getFontHeightScrRatio()/4;
								int xBar = xstr;
								int yBar = yy + (bgH-barH- GameTable.getFontHeightScrRatio()-span)/2;
								// The bar is shown while its particle is visible and, for a zero
								// or negative gain, only until the panel fade starts.
								if (ptlBars != null && i < ptlBars.length && ptlBars[i] != null && ptlBars[i].getAlpha() > 0 && 
										(ptlWhole[i].getAlpha() >= 255 || add[i]+addEx[i] > 0))
								{	
									GraphicsUtil.drawImage(773, xBar, yBar);
									// Clipping to a fraction of barW makes a full-width image
									// appear partially filled: the target fill layer first, then
									// the current fill on top.
									NativeInit.setClip(xBar, yBar, (int)(ptlBars[i].getY()*barW), barH);
									int resId = 775;
									GraphicsUtil.drawImage(resId, (barW-GraphicsUtil.getWidth(resId))/2+xBar, (barH-GraphicsUtil.getHeight(resId))/2+yBar);
									NativeInit.setClip(xBar, yBar, (int)(ptlBars[i].getX()*barW), barH);
									resId = 774;
									GraphicsUtil.drawImage(resId, (barW-GraphicsUtil.getWidth(resId))/2+xBar, (barH-GraphicsUtil.getHeight(resId))/2+yBar);
									// Clip is reset to the full screen so later drawing is not cut
									// off.
									NativeInit.setClip(0, 0, GameTable.sWidth, GameTable.sHeight);
									// The full-bar overlay appears only while the current fill is
									// exactly 1.
									if (ptlBars[i].getX() == 1)
									{
										resId = 776;
										GraphicsUtil.drawImage(resId, (barW-GraphicsUtil.getWidth(resId))/2+xBar, (barH-GraphicsUtil.getHeight(resId))/2+yBar);
									}
								}
								if (ptlStars != null && i < ptlStars.length && ptlStars[i] != null && ptlStars[i].getAlpha() > 0)
								{
									int resId = 778;	
									// Subtracting half the scaled size makes the particle position
									// the star's centre.
									GraphicsUtil.drawImage(resId, xx+ptlStars[i].getX()-starW*ptlStars[i].getScale()/2,
											yy+ptlStars[i].getY()-starH*ptlStars[i].getScale()/2, ptlStars[i].getScale(), ptlStars[i].getAlpha());
								}
								if (ptlTinyStars != null && i < ptlTinyStars.length && ptlTinyStars[i] != null && ptlTinyStars[i].getAlpha() > 0)
								{
									int resId = 777;
									int w = GraphicsUtil.getWidth(resId), h = GraphicsUtil.getHeight(resId);
									// Burst centre is at the right edge of the last filled star
									// slot, on the star row.
									int cx = xx+chrRules[i].getLevel(scoreBeforeChange[i]+add[i]+addEx[i])*GraphicsUtil.getWidth(778), cy = spanHeadL+yy+headH;
									for (int j = 0; j < 4; ++j)
									{
										// Four copies at 45°, 135°, 225° and 315°, pushed out by
										// the tweened radius.
										float rad = (float)((90f*j+45)/180*Math.PI);
										GraphicsUtil.drawImage(resId, (float)(cx+Math.cos(rad)*ptlTinyStars[i].getX()),
												(float)(cy+Math.sin(rad)*ptlTinyStars[i].getX()), 1, ptlTinyStars[i].getAlpha());
									}
								}
								if (add[i]+addEx[i] > 0)
								{
									GameTable.drawStringScrRatio("获得"+(add[i]+addEx[i])+"经验", xBar, barH+yBar+span, 0xffffff00);
								}
								else
								{
									// With no gain, this text replaces the bar once the panel
									// alpha has faded to 0.
									if (ptlWhole != null && ptlWhole[i] != null && ptlWhole[i].getAlpha() <= 0)
									{
										GameTable.drawStringScrRatio("武将经验", xBar, yBar, 0xffddd4ac);
										GameTable.drawStringScrRatio("  "+(add[i]+addEx[i]), GameTable.getFontHeightScrRatio()*4+xBar, yBar, 0xffdf4343);
										GameTable.drawStringScrRatio("请再接再厉！", xBar, barH+yBar+span, 0xffddd4ac);
									}
								}
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						state = ST_STOPPED;
					}
			}
			else
				state = ST_STOPPED;
		}
	}

	/**
	 * Touches are consumed, and the state forced to STOPPED, only when not playing; during
	 * playback they pass through.
	 */
	public boolean onTouch(MotionEvent event)
	{
		if (state == ST_STAY_AT_END || state == ST_STOPPED)
		{
			state = ST_STOPPED;
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Durations are counted in 20 ms frames: bar 320 ms, star travel 400 ms, final pause 1600 ms.
	 */
	static final byte FRM_BAR_EXTEND = 16;
	static final byte FRM_STAR_MOVE = 20;
	static final byte FRM_STAY_SHOW = 80;
	static final byte FRM_TINY_STAR = 16;
}
