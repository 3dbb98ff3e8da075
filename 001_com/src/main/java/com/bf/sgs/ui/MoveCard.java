/*
 * Animates one card, or image 154 when m_isCard is false, along the four points in pt. setMeSpd or
 * setOtherSpd copies srcX/srcY and decX/decY into pt and resets t, so those fields must be set
 * first. Each draw method is called once per frame. It draws at the position PointOnCubicBezier
 * gives for t and adds 0.05 to t until t reaches 1, about 20 calls, then lowers aph and clears
 * m_isVis. disPlayCard2 also draws labels, and if the card's m_back flag is set on arrival it
 * starts a second move toward m_backPt.
 */
package com.bf.sgs.ui;

import android.graphics.Point;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

public class MoveCard extends Move{
	/**
	 * disPlayCard2 always draws this card, while disPlayCard and disAphCard draw it only when
	 * m_isCard is true; disPlayCard2 sets its m_vis when the move ends.
	 */
	public  PlayCard    m_card;		    		//移动的扑克牌
	/**
	 * Alpha from 0 to 0xff used for every draw; the fade steps lower it and then reset it to 0xff
	 * when the card is hidden, so it is ready for the next move.
	 */
	public int			aph;						//透明度
	public	boolean		m_isMe, m_isVis;			//本人标志和可视状态
	public	float		add, spd;					//动画运行变量
	/**
	 * Card whose m_vis disPlayCard turns on when the flight ends, so it appears as the moving copy
	 * is hidden.
	 */
	public	PlayCard	m_hand;
	/**
	 * End point of the return trip that disPlayCard2 starts when the card's m_back flag is set, so
	 * it must be non-null by then.
	 */
	public	Point		m_backPt;					//翻牌后返回的终点
	public	boolean		m_isCard	= false;		//运动的是否是扑克
	public	boolean		m_isBack	= false;		//是否翻牌
	public	boolean		m_isAph		= false;		//是否渐消
	public  boolean		m_isShadow	= false;		//是否飞阴影
	/**
	 * Alpha of the labels drawn by disPlayCard2; it starts at 0 so the text fades in while the
	 * card moves.
	 */
	int	fontAph	= 0;
	
	public int time;

	public void add(PlayCard card){
		m_card = card;
	}
	
	//设置我方移动扑克
	public void	setMeSpd(){
		time		= 20;					//T步长
		aph 		= 0xff;					//透明度
		m_isMe		= true;					//设置我方
		// Both ends are doubled (pt[0] and pt[1] at the source, pt[2] and pt[3] at the
		// destination), so no middle point pulls the path aside.
		pt[0].x	= srcX;					//设置起点和终点
		pt[0].y	= srcY;				
		pt[1].x	= srcX;	//设置起点和终点
		pt[1].y	= srcY;				
		pt[2].x	= decX;					//设置起点和终点
		pt[2].y	= decY;	
		pt[3].x	= decX;					//设置起点和终点
		pt[3].y	= decY;	
		t			= 0;					//总T值
		m_isAph		= false;				//初始不渐消
		m_isVis		= true;					//可视
	}
	
	//设置敌方移动扑克
	public void	setOtherSpd(){
		aph 		= 0xff;					//透明度
		pt[0].x	= srcX;				
		pt[0].y	= srcY;				
		pt[1].x	= srcX;
		// Both middle points sit ToScaled(100) below the source, so the path bends downward before
		// heading to decX/decY; unlike setMeSpd, time is left unchanged.
		pt[1].y	= srcY + GraphicsUtil.ToScaled(100);	//设置起点和终点			
		pt[2].x	= srcX;					//设置起点和终点
		pt[2].y	= srcY + GraphicsUtil.ToScaled(100);	//设置起点和终点			
		pt[3].x	= decX;					//设置起点和终点
		pt[3].y	= decY;					//设置起点和终点	
		t			= 0;					//总T值
		m_isAph		= false;				//初始不渐消
		m_isVis		= true;					//可视
	}

	//画扑克移动
	public void disPlayCard(){
		if(m_isVis){
			//画牌
			if (m_isCard){
				m_card.draw(aph,PointOnCubicBezier(pt, t).x, PointOnCubicBezier(pt, t).y);
			}else{
				GraphicsUtil.drawImage(154, aph, PointOnCubicBezier(pt, t).x, PointOnCubicBezier(pt, t).y);
			}
			//移动
			if (t < 1){			
				// t starts at 0 and rises by 0.05 per call, so the else branch is reached after
				// about 20 calls.
				t += 0.05;
			}else {
				m_isAph = true;
				// With a hand card waiting, the moving copy is hidden at once and the hand card is
				// shown instead; the fade block below still runs once in this call.
				if (m_hand != null){
					m_hand.m_vis	= true;
					m_isVis 		= false;
					m_isAph			= true;
				}
			}
			//是否渐消
			if (m_isAph){
				// Fading lowers aph by 0x14 per call: from 0xff, 12 steps bring it to 15, and the
				// 13th call resets aph to 0xff and hides the card.
				if (aph > 0x14){
					aph -= 0x14;
				}else {
					aph = 0xff;
					m_isAph = false;
					m_isVis = false;
				}
			}
		}
	}
	
	public void disPlayCard2(){
		if(m_isVis){
			// fontW scales text so that a string as wide as four copies of "aa" spans the width of
			// image 154; it stays 1 if that width is not positive.
			float fontW		= 1;
			float curCardW	= GraphicsUtil.getWidth(154);
			if (curCardW > 0){
				fontW		= curCardW / (GameTable.getTextWidth("aa") * 4);
			}
			
			
			// The current position is kept in curX/curY so the labels, the hidden-state icons and
			// any return trip start from it.
			curX = PointOnCubicBezier(pt, t).x;
			curY = PointOnCubicBezier(pt, t).y;
			if(m_isShadow){
				// Four trailing copies at t-0.2 to t-0.05 are drawn first, each more opaque the
				// nearer it is (aph minus 0xa0, 0x50, 0x28, 0x14), so the live card ends up on
				// top.
				m_card.draw(aph-0xa0,PointOnCubicBezier(pt, (float)(t-0.2)).x, PointOnCubicBezier(pt, (float)(t-0.2)).y);
				m_card.draw(aph-0x50,PointOnCubicBezier(pt, (float)(t-0.15)).x, PointOnCubicBezier(pt, (float)(t-0.15)).y);
				m_card.draw(aph-0x28,PointOnCubicBezier(pt, (float)(t-0.1)).x, PointOnCubicBezier(pt, (float)(t-0.1)).y);
				m_card.draw(aph-0x14,PointOnCubicBezier(pt, (float)(t-0.05)).x, PointOnCubicBezier(pt, (float)(t-0.05)).y);
				m_card.draw(aph,(int)curX, (int)curY);
			}
			else{
				m_card.draw(aph,(int)curX, (int)curY);
			}
			
			if(!"".equals(m_card.charId)){
				String show = m_card.charId;
				// The name label is centred horizontally and lifted two scaled text lines plus 10
				// above the card's bottom, which leaves room for the action label one line lower.
				int curX2 = (int)(curX + (GraphicsUtil.getWidth(154) - GameTable.getTextWidth(show) * fontW) / 2);
				int curY2 = (int)(curY + (GraphicsUtil.getHeight(154) - 2 * fontW * GameTable.getFontHeight() - 10));
				int nColor2 = (fontAph << 24) | 0xede9cc;
				int bColor2 = (fontAph << 24) | 0x000000;
				GameTable.drawBorderString(show, curX2, curY2, nColor2, bColor2, fontW);
			}
			
			if(m_card.action == 1){//弃牌
				String show = "弃牌";
				int curX2 = (int)(curX + (GraphicsUtil.getWidth(154) - GameTable.getTextWidth(show) * fontW) / 2);
				int curY2 = (int)(curY + (GraphicsUtil.getHeight(154) - GameTable.getFontHeight() * fontW - 5));
				int nColor2 = (fontAph << 24) | 0x00ffff00;
				int bColor2 = (fontAph << 24) | 0x00003125;
				GameTable.drawBorderString(show, curX2, curY2, nColor2, bColor2, fontW);
			}
			else if(m_card.action == 2){//牌对象
				if(!"".equals(m_card.toCharId)){
					String show = m_card.toCharId;
					// Centring uses the width of the name plus "对", then "对" is drawn in yellow
					// and the name follows it, offset by the scaled width of "对".
					int curX2 = (int)(curX + (GraphicsUtil.getWidth(154) - GameTable.getTextWidth(show+"对") * fontW) / 2);
					int curY2 = (int)(curY + (GraphicsUtil.getHeight(154) - GameTable.getFontHeight() * fontW - 5));
					int nColor2 = (fontAph << 24) | 0x00ede9cc;
					int bColor2 = (fontAph << 24) | 0x00000000;
					GameTable.drawBorderString("对", curX2, curY2, (fontAph << 24) | 0x00ffff00, (fontAph << 24) | 0x00003125, fontW);
					GameTable.drawBorderString(show, (int)(curX2+GameTable.getTextWidth("对")*fontW), curY2, nColor2, bColor2, fontW);
				}
			}
			else if(m_card.action == 3){//使用技能
				String show = SpellDatParser.getSpell(m_card.spellId).GetName();
				int curX2 = (int)(curX + (GraphicsUtil.getWidth(154) - GameTable.getTextWidth(show) * fontW) / 2);
				int curY2 = (int)(curY + (GraphicsUtil.getHeight(154) - GameTable.getFontHeight() * fontW - 5));
				int nColor2 = (fontAph << 24) | 0x00ffff00;
				int bColor2 = (fontAph << 24) | 0x00003125;
				GameTable.drawBorderString(show, curX2, curY2, nColor2, bColor2, fontW);
			}
			
			//隐藏状态
			if(m_card.m_ghId != 0)
			{
				GraphicsUtil.drawImage(482, curX,
						curY + GraphicsUtil.getMidPosY(154, 482));
				// The m_ghId image is drawn at 0.7 scale and centred in the card: a 100-wide card
				// and an 80-wide image give apX = (100 - 56) / 2 = 22.
				int apX = (GraphicsUtil.getWidth(154) -
						(int) (0.7 *
								GraphicsUtil.getWidth(m_card.m_ghId))) / 2;
				int apY = (GraphicsUtil.getHeight(154) -
						(int) (0.7 *
								GraphicsUtil.getHeight(m_card.m_ghId))) / 2;
				GraphicsUtil.drawImage(m_card.m_ghId, curX + apX, curY + apY, 0.7f, 0xff);
			}
			
			//移动
			if (t < 1){			
				t += 0.05;
			}else {
				m_isVis = false;
				m_card.m_vis = true;//标记自己可以显示
				
				// The source and destination are written before setMeSpd copies them into pt.
				// m_isAph is set after it because setMeSpd clears it, and setMeSpd turns m_isVis
				// back on. Clearing m_back prevents a further trip.
				if(m_card.m_back)//对方是否翻牌，如果翻，则画牌返回起点
				{
					m_card.m_timeFlag	= true;
					setSrcX((int) curX);
					setSrcY((int) curY);
					m_card.m_back		= false;
					decX		= m_backPt.x;
					decY		= m_backPt.y;
					setMeSpd();
					m_isAph		= true;
				}
			}
			// Goes up in steps of 10 from 0 and is held at 255 once it gets there.
			if(fontAph < 255)
				fontAph = Math.min(fontAph + 10, 255);
			//是否渐消
			if (m_isAph){
				// Here aph falls by 0x0a per call, so 25 steps take it from 0xff to 5 and the 26th
				// call resets it; the move ending hides the card even if this fade has not
				// finished.
				if (aph > 0x0a){
					aph -= 0x0a;
				}else {
					aph	= 0xff;
					m_isAph	= false;
					m_isVis	= false;
					m_isShadow=false;
				}
			}
		}
	}
	
	//消失，本人打出扑克
	public void disAphCard(){
		// Same move and fade as disPlayCard but with no hand card to reveal, so after arriving the
		// card fades out until m_isVis is cleared.
		if(m_isVis){
			curX = PointOnCubicBezier(pt, t).x;
			curY = PointOnCubicBezier(pt, t).y;
			if (m_isCard){
				m_card.draw(aph,(int)curX, (int)curY);
			}else{
				GraphicsUtil.drawImage(154, aph,curX, curY);
			}
			//移动
			if (t < 1){			
				t += 0.05;
			}else {
				m_isAph = true;
			}
			//是否渐消
			if (m_isAph){
				if (aph > 0x14){
					aph -= 0x14;
				}else {
					aph = 0xff;
					m_isAph = false;
					m_isVis = false;
				}
			}
		}
	}

	//翻转背面
	void setOtherBack(){
		// Does nothing unless the card's m_back flag is set; clearing that flag below keeps the
		// reversal to one time.
		if(m_card.m_back)//对方是否翻牌，如果翻，则画牌返回起点
		{
			m_card.m_timeFlag	= true;
			// The old source becomes the destination before setSrcX overwrites it, so the card
			// heads back from its current position to where it came from; setOtherSpd then
			// rebuilds the path with its downward bend.
			decX		= srcX;
			decY		= srcY;
			setSrcX((int) curX);
			setSrcY((int) curY);
			m_isAph		= true;
			m_card.m_back		= false;
			setOtherSpd();
		}
	}
}
