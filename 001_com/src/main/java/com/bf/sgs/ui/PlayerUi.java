/*
 * Per-player drawing state for two frame-driven effects: a hit animation chosen by m_isHit and
 * stepped by m_frameHit, and a staged "playing" badge run by drawZuoGuiAnim. The badge is a state
 * machine on m_zuoGuiAnimIndex in which stages 0 to 4 each draw and advance one step per call, and
 * 5 has no case, so nothing is drawn. The constructor starts at 5, isPlay(true) restarts at stage
 * 0 and isPlay(false) stops it.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GraphicsUtil;

import library.opengles.NativeInit;

public class PlayerUi {

	/**
	 * Screen position for drawHit; the per-mode offsets there are added to it.
	 */
	public int posX;	//受到奸计等锦囊时坐标x
	public int posY;	//受到奸计等锦囊时坐标y
	/**
	 * Hit effect to play: 1 to 4 choose an image sequence and any other value draws nothing;
	 * drawHit sets it back to 0 after the last frame.
	 */
	public int m_isHit								= 0;
	public int m_frameHit							= 0;
	
	public PlayerUi() {
		m_zuoGuiAnimIndex = 5;
	}
	
	 
	public void isPlay(boolean ispla)
	{
		if(ispla){
			//正在出牌，缓动坐标UI渐出显示
			m_zuoGuiAnimIndex = 0;
		}
		else{
			//结束出牌，缓动坐标UI渐出显示
			m_zuoGuiAnimIndex = 5;
		}
	}

	//----------正在出牌UI换下
	int	m_zuoGuiAnimFame 	=	0;		//正在出牌UI渐出用到的帧
	/**
	 * Used only in stage 4 as the alpha of the fade-out, starting at 255.
	 */
	int	m_zuoGuiAnimFame2	=	0;		//正在出牌UI渐出用到的帧
	int	m_zuoGuiAnimIndex	=	0;		//正在出牌UI标记
	int	m_posX				=	GraphicsUtil.ToScaled(20);
	int m_posY				=	GraphicsUtil.ToScaled(6);
	//------------
	
	//----------正在出牌动画的UI
	public void drawZuoGuiAnim(int x, int y) {
		switch(m_zuoGuiAnimIndex){
		case 0:	//正在出牌UI渐出
			//*******正在出牌资源收集部分注释，资源名可能不一致，找时需要一一对应*******//		
			GraphicsUtil.drawImage(512/*正在出牌背景*/, x, y);//规范一致化
			// Image 513 is drawn m_zuoGuiAnimFame wide and centred on its final position, so it
			// grows out from the middle by ToScaled(2) per call until it reaches full width.
			GraphicsUtil.drawSpcImage(513/*正在出牌名气图*/, m_posX + x + GraphicsUtil.getWidth(513) / 2 - m_zuoGuiAnimFame / 2, m_posY + y, 
					m_zuoGuiAnimFame, GraphicsUtil.getHeight(513));
			if (m_zuoGuiAnimFame < GraphicsUtil.getWidth(513)) {
				m_zuoGuiAnimFame += GraphicsUtil.ToScaled(2);
			}
			else {
				m_zuoGuiAnimIndex = 1;
				m_zuoGuiAnimFame  = 0;
			}
			break;
		case 1:	//正在出牌UI渐出
			//*******正在出牌资源收集部分注释，资源名可能不一致，找时需要一一对应*******//		
			GraphicsUtil.drawImage(512/*正在出牌背景*/, x, y);//规范一致化
			GraphicsUtil.drawSpcImage(513/*正在出牌名气图*/, 
					m_posX + x, 
					m_posY + y, 
					GraphicsUtil.getWidth(513), 
					GraphicsUtil.getHeight(513));
			// In stages 1 and 2 the counter is the alpha of image 516: it rises by 15 per call and
			// reaches 255 after 17 calls, then in stage 2 it falls by ToScaled(2) until it is 4 or
			// less.
			GraphicsUtil.drawImage(516/*正在出牌火焰光效图*/,
					m_zuoGuiAnimFame, 
					GraphicsUtil.getMidPosX(512, 516) + x, 
					GraphicsUtil.ToScaled(24) + y);
			
			// The clip limits images 514 and 515 to a band ToScaled(68) high at the top; it is
			// reset to the full screen afterwards so later drawing is not cut off.
			NativeInit.setClip(x, y, GraphicsUtil.getWidth(514), GraphicsUtil.ToScaled(68));
			GraphicsUtil.drawImage(514/*正在出牌灵动之气图*/,x, y);
			GraphicsUtil.drawImage(515/*正在出牌灵动之气图*/, x,y);
			NativeInit.setClip(0, 0, GraphicsUtil.m_width, GraphicsUtil.m_height);
			
			if (m_zuoGuiAnimFame < 255) {
				m_zuoGuiAnimFame += 15;
			}
			else {
				m_zuoGuiAnimIndex = 2;
				m_zuoGuiAnimFame  = 255;
			}
			break;
		case 2:	//正在出牌UI渐出
			//*******正在出牌资源收集部分注释，资源名可能不一致，找时需要一一对应*******//		
			GraphicsUtil.drawImage(512/*正在出牌背景*/, x, y);//规范一致化
			GraphicsUtil.drawSpcImage(513/*正在出牌名气图*/, 
					m_posX + x, 
					m_posY + y, 
					GraphicsUtil.getWidth(513), 
					GraphicsUtil.getHeight(513));
			GraphicsUtil.drawImage(516/*正在出牌火焰光效图*/
					,m_zuoGuiAnimFame, 
					GraphicsUtil.getMidPosX(512, 516) + x, 
					GraphicsUtil.ToScaled(24) + y);
			
			NativeInit.setClip(x, y, GraphicsUtil.getWidth(514), GraphicsUtil.ToScaled(68));
			GraphicsUtil.drawImage(514/*正在出牌灵动之气图*/,x, y);
			GraphicsUtil.drawImage(515/*正在出牌灵动之气图*/, x,y);
			NativeInit.setClip(0, 0, GraphicsUtil.m_width, GraphicsUtil.m_height);

			if (m_zuoGuiAnimFame > 4) {
				m_zuoGuiAnimFame -= GraphicsUtil.ToScaled(2);
			}
			else {
				m_zuoGuiAnimIndex = 3;
				m_zuoGuiAnimFame  = 68;
			}
			break;
		case 3:	//正在出牌UI渐出
			//*******正在出牌资源收集部分注释，资源名可能不一致，找时需要一一对应*******//		
			GraphicsUtil.drawImage(512/*正在出牌背景*/, x, y);//规范一致化
			GraphicsUtil.drawImage(513/*正在出牌名气图*/, m_posX + x, GraphicsUtil.ToScaled(5) + y);

			// Stage 3 grows the clip height to ToScaled(counter), starting from 68, revealing more
			// of images 514 and 515 until the counter reaches the height of 515 minus
			// ToScaled(68).
			NativeInit.setClip(x, y, GraphicsUtil.getWidth(514), GraphicsUtil.ToScaled(m_zuoGuiAnimFame));
			GraphicsUtil.drawImage(514/*正在出牌灵动之气图*/,x, y);
			GraphicsUtil.drawImage(515/*正在出牌灵动之气图*/, x,y);
			NativeInit.setClip(0, 0, GraphicsUtil.m_width, GraphicsUtil.m_height);
			
			if (m_zuoGuiAnimFame < GraphicsUtil.getHeight(515) - GraphicsUtil.ToScaled(68)) {
				m_zuoGuiAnimFame += GraphicsUtil.ToScaled(2);
			}
			else {
				m_zuoGuiAnimIndex = 4;
				m_zuoGuiAnimFame  = 0;
				m_zuoGuiAnimFame2 = 255;
			}
			break;
		case 4:	//正在出牌UI渐消
			// The shift puts the low byte of the second counter into the alpha channel over black,
			// so the rectangle fades together with the images.
			int	tColor	= m_zuoGuiAnimFame2<<24 & 0xff000000;
			GraphicsUtil.fillRect(null, tColor, x, y, GraphicsUtil.getWidth(512), GraphicsUtil.getHeight(512));
			GraphicsUtil.drawImage(514, m_zuoGuiAnimFame2, x - m_zuoGuiAnimFame, y);
			GraphicsUtil.drawImage(515, m_zuoGuiAnimFame2, m_zuoGuiAnimFame + x, y);

			// Images 514 and 515 slide apart by ToScaled(2) per call while their alpha drops by
			// ToScaled(3); if ToScaled returns its argument, 15 calls move each one 30 outward and
			// leave alpha at 210 before stage 5.
			if (m_zuoGuiAnimFame < GraphicsUtil.ToScaled(30)) {
				m_zuoGuiAnimFame += GraphicsUtil.ToScaled(2);
				m_zuoGuiAnimFame2 -= GraphicsUtil.ToScaled(3);
			}
			else {
				m_zuoGuiAnimIndex = 5;
				m_zuoGuiAnimFame = 0;
			}
			break;
		}
	}
	//----------正在出牌动画的UI
	
	public static void drawSkillNum(int num, int x, int y) {
		// Digits come from images 786 to 795 for 0 to 9, so 42 draws 790 and then 788 one digit
		// width to the right; negative numbers draw the image for 0, and 100 or more draw nothing.
		if(num>=0&&num<10)
		{
			GraphicsUtil.drawImage(786 + num, x, y);
		}
		if (num >= 10 && num < 100) {
			GraphicsUtil.drawImage(786 + num / 10, x, y);
			GraphicsUtil.drawImage(786 + num % 10, x + GraphicsUtil.getWidth(786), y);
		} else if (num < 0) {
			GraphicsUtil.drawImage(786, x, y);
		}
	}
				
	
	/**
	 * 受击动画
	 */
	public void drawHit() {
		// Each mode shows a fixed run of frames, one per call, at its own offset: mode 1 shows 262
		// to 271 (10 frames), modes 2 and 3 show 8 frames from 580 and 613, and mode 4 shows 4
		// frames from 1012.
		if (m_isHit == 1)
		{
			GraphicsUtil.drawImage(262 + m_frameHit, posX+10, posY);
			if (m_frameHit < 9)
			{
				++m_frameHit;
			}
			else
			{
				m_frameHit = 0;
				m_isHit = 0;
			}
		}
		else if (m_isHit == 2)
		{
			GraphicsUtil.drawImage(580 + m_frameHit, posX-11, posY-53);
			if (m_frameHit < 7)
			{
				++m_frameHit;
			}
			else
			{
				m_frameHit = 0;
				m_isHit = 0;
			}
		}
		else if(m_isHit == 3)
		{
			GraphicsUtil.drawImage(613 + m_frameHit, posX-11, posY-53);
			if (m_frameHit < 7)
			{
				++m_frameHit;
			}
			else
			{
				m_frameHit = 0;
				m_isHit = 0;
			}
		}
		else if(m_isHit == 4)
		{
			GraphicsUtil.drawImage(1012 + m_frameHit, posX, posY-100);
			if (m_frameHit < 3)
			{
				++m_frameHit;
			}
			else
			{
				m_frameHit = 0;
				m_isHit = 0;
			}
		}
			
	}

}
