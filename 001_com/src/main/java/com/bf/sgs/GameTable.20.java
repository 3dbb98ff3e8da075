package com.bf.sgs;

import android.graphics.Point;
import android.view.MotionEvent;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.ChrHeadBuffer;
import library.opengles.JavaFont;

public class GameTable implements GLSurfaceView.Renderer{
	public static JavaFont m_gameText;
	
	
	static byte m_mySeat;
	static int m_curSeatId;
	public static Player m_me;

	// the game players in the room
	static Player Players[] = new Player[7];
	
	public static Vector<Action>    m_actions;
	
	// common resources
	public static int sWidth;							//screen width
	public static int sHeight;							//screen height
	public static ChrHeadBuffer sHeadsFont;

	
	public static int[] PlayersPosX = {3,3,3,131,315,315,315};
	public static int[] PlayersPosY = {148-10,78-8,3-1,3-1,3-1,78-8,148-10};
	public static short headPoX = 366;
	public static short headPoY = 251 - 6;
	
	int headLeftMargin;

	cButton[] mBtnCountries;
	boolean isSelectingCountry;
	int m_bloodnum;
	int m_timeCountDown;
	
	MsgGameUsePlayCard msgUsePlayCard;
	// 回合开始状态
	boolean m_flagState;
	byte m_statecol;
	
	// 道光是否现实
	boolean m_flagDG ;
	byte A_index2;
	byte A_indexSD; // 1012 -- 1015
	byte A_indexHS;
	byte A_indexTS;
	byte m_daoSeatId;// sid 该A_index使用的位置
	int m_aphBloodNum;
	boolean m_flagSD;
	boolean m_flagHS;
	boolean m_flagLS;
	boolean m_flagPS;
	boolean m_flagTS;
	boolean m_aphDecBloodFlag;
	
	// 加血是否显示
	boolean m_flagAB; // add blood
	byte m_TaoSeatId;// sid 该A_index使用的位置
	boolean m_aphAddBloodFlag;
	
	// 输出的文字
	public boolean m_flagText;
	public String szmsg;
	boolean m_zuoguiTimeFlag;
	int m_zuoguiLevel;
	
	public boolean timeFlag;
	
	void drawSelectCountry(GL10 gl) {
		if (!isSelectingCountry || mBtnCountries == null) {
			return;
		}
		for (cButton btn : mBtnCountries) {
			if (btn != null) {
				btn.draw(gl);
			}
		}
	}
	
	void touchSelectCountry(MotionEvent e) 
	{
		if (!isSelectingCountry || mBtnCountries == null) 
		{
			return;
		}
		
		if(e.getAction()==MotionEvent.ACTION_DOWN){
			GraphicsUtil.pt("sel country press down");
		}else if(e.getAction()==MotionEvent.ACTION_UP){
			GraphicsUtil.pt("sel country press up");
		}
		
		for (int i=0;i<mBtnCountries.length;i++) 
		{
			cButton btn = mBtnCountries[i];
			if (btn != null && btn.onTouch(e)) 
			{
				byte[] bytes = new byte[4];
				bytes[0] = m_mySeat;
				GraphicsUtil.insertShortToPack((short) m_me.GetCharacterCard().m_id, bytes, 1); 
				bytes[3] = (byte) (i+1);
				SendPacket(bytes, 21256);
				isSelectingCountry = false;
				
				m_flagText = false;
				timeFlag = false;
				return;
			}
		}
	}
	
	
	void displayState() 
	{
		if (m_flagState && m_curSeatId == m_mySeat && m_me.m_gameState > 1 && m_me.m_gameState < 7) 
		{
			if (m_statecol > 0) 
			{
				m_statecol--;
				// Fade-out over 40 frames: m_statecol counts 40 down to 0 while alpha goes from
				// 255 toward 0, e.g. m_statecol 20 gives alpha 127. The image also slides right by
				// half the elapsed frames.
				int alpha = m_statecol * 255 / 40;
				// Only game states 2 to 6 pass the check above, so the image offset runs 0 to 4
				// from 1367.
				int id = m_me.m_gameState - 2;

				GraphicsUtil.drawImage(id + 1367,  alpha,
						(40 - m_statecol) / 2, sHeight - GraphicsUtil.getHeight(478)
								- GraphicsUtil.getHeight(1367));
			} 
			else 
			{
				// The counter is reset for the next turn start before the flag is cleared, so the
				// next display starts again at full alpha.
				m_statecol = 40;
				m_flagState = false;
			}
		}
		
		// 显示状态
		for (int i = 0; i < Players.length; i++) 
		{
			if (Players[i] != null && Players[i].m_flagState
					&& Players[i].m_gameState > 1 && Players[i].m_gameState < 7) 
			{
				if (Players[i].m_statecol > 0) 
				{
					Players[i].m_statecol--;
					// Other players fade over 50 frames instead of 40, e.g. m_statecol 25 gives
					// alpha 127.
					int alpha = Players[i].m_statecol * 255 / 50;
					GraphicsUtil.drawImage(Players[i].m_gameState + 1367
							- 2,  alpha, PlayersPosX[i] + (50 - Players[i].m_statecol) / 2,
							PlayersPosY[i] + GraphicsUtil.getHeight(554)
									- GraphicsUtil.getHeight(1367));
				} 
				else 
				{
					Players[i].m_statecol = 50;
					Players[i].m_flagState = false;
				}
			}
		}
	}
	
	void displayDaoGuang  () {
		if(m_flagDG){
			// seat id 7 stands for the local player
			if (m_daoSeatId == 7) {
				if (m_flagSD) {
					GraphicsUtil.drawImage(1012 + A_indexSD, headPoX, headPoY-100);
					if (A_indexSD < 3) {
						// A_indexSD is not reset to 0 here when the sequence ends, unlike the
						// other counters, so whoever sets m_flagSD must set its start frame.
						A_indexSD++;
					} else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}
				// The SD animation runs alongside one of HS, LS, TS or PS, while those four
				// exclude each other in this order of priority.
				if (m_flagHS) {
					GraphicsUtil.drawImage(580
							+ A_indexHS, headPoX-11, headPoY-53);
					if (A_indexHS < 7) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				} else if (m_flagLS) {
					// LS reuses A_indexHS as its frame counter, so HS and LS never run at the same
					// time.
					GraphicsUtil.drawImage(613
							+ A_indexHS, headPoX-11  ,
							headPoY-53);
					if (A_indexHS < 2) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				} else if (m_flagTS) {
					// A_indexTS drives the end of this animation, but the frame drawn is picked by
					// A_index2.
					GraphicsUtil.drawInRect(headPoX, headPoY, sHeadsFont.getImgWidth(),
							sHeadsFont.getImgHeight(), 262
									+ A_index2, 0, 0,
							GraphicsUtil
									.getRawWidth(262),
							GraphicsUtil
									.getRawHeight(262),
							0, 0xffffffff);
					if (A_indexTS < 3) {
						A_indexTS++;
					} else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					GraphicsUtil.drawImage(
							262 + A_index2,
							headPoX-11, headPoY-30);
					if (A_index2 < 9) {
						A_index2++;
					} else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}
			} else {
				if (m_flagSD) {
					// Other seats are drawn relative to their slot in PlayersPosX and PlayersPosY,
					// so m_daoSeatId must be 0 to 6 on this path.
					GraphicsUtil.drawImage(
							1012 + A_indexSD,
							PlayersPosX[m_daoSeatId] + 10,
							PlayersPosY[m_daoSeatId] - 70);
					if (A_indexSD < 3) {
						A_indexSD++;
					} else {
						m_flagSD = false;
						m_flagDG = false;
					}
				}

				if (m_flagHS) {
					GraphicsUtil.drawImage(580
							+ A_indexHS, PlayersPosX[m_daoSeatId]-11  ,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagHS = false;
						m_flagDG = false;
					}
				} else if (m_flagLS) {
					GraphicsUtil.drawImage(613
							+ A_indexHS, PlayersPosX[m_daoSeatId]-11  ,
							PlayersPosY[m_daoSeatId] - 50);
					if (A_indexHS < 7) {
						A_indexHS++;
					} else {
						A_indexHS = 0;
						m_flagLS = false;
						m_flagDG = false;
					}
				} else if (m_flagTS) {
					GraphicsUtil.drawInRect(PlayersPosX[m_daoSeatId]
							+ headLeftMargin, PlayersPosY[m_daoSeatId],
							sHeadsFont.getImgWidth(),
							sHeadsFont.getImgHeight(),
							1526 + A_indexTS, 0, 0,
							GraphicsUtil
									.getRawWidth(1526),
							GraphicsUtil
									.getRawHeight(1526),
							0, 0xffffffff);
					if (A_indexTS < 2) {
						A_indexTS++;
					} else {
						A_indexTS = 0;
						m_flagLS = false;
						m_flagDG = false;
						m_flagTS = false;
					}
				} else if (m_flagPS) {
					GraphicsUtil.drawImage(
							262 + A_index2,
							PlayersPosX[m_daoSeatId]+10,
							PlayersPosY[m_daoSeatId]);
					if (A_index2 < 9) {
						A_index2++;
					} else {
						A_index2 = 0;
						m_flagPS = false;
						m_flagDG = false;
					}
				}

			}
		}
		if (m_aphDecBloodFlag) {
			if (m_daoSeatId == 7) {
				// The number drifts from 10 pixels below its base toward the base as m_aphBloodNum
				// drops from 255 toward 0.
				CardUi.displayBloodNum(headPoX + 20, headPoY + 20
						+ m_aphBloodNum * 10 / 0xff, m_bloodnum, false,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_daoSeatId] + 20,
						PlayersPosY[m_daoSeatId] + 20
						+ m_aphBloodNum * 10/ 0xff, m_bloodnum,
						false, m_aphBloodNum);
			}
			// Steps of 15 reach 0 from 255 after 17 frames. Any start value that is not a multiple
			// of 15 ends below zero and stops on the next frame.
			if (m_aphBloodNum > 0) {
				m_aphBloodNum -= 15;
			} else {
				m_aphDecBloodFlag = false;
			}
		}
	}
	
	/**
	 * A_index2 is shared with the DaoGuang PS and TS animations, so running heal at the same time
	 * moves their frames forward too.
	 */
	void displayAddBlood() {
		if (m_flagAB) {
			if (m_TaoSeatId == 7) {
				GraphicsUtil
						.drawSpcImage(27 + A_index2,
								headPoX,
								headPoY - 20, 140, 140);
			} else {
				GraphicsUtil
						.drawSpcImage(27 + A_index2,
								PlayersPosX[m_TaoSeatId],
								PlayersPosY[m_TaoSeatId] - 20, 140, 140);
			}
			// Ten frames are drawn, index 0 to 9, before the heal image stops.
			if (A_index2 < 9) {
				A_index2++;
			} else {
				A_index2 = 0;
				m_flagAB = false;
			}
		}
		if (m_aphAddBloodFlag) {
			if (m_TaoSeatId == 7) {
				CardUi.displayBloodNum(headPoX + 10, headPoY + 10
						+ m_aphBloodNum * 10 / 255, m_bloodnum, true,
						m_aphBloodNum);
			} else {
				CardUi.displayBloodNum(PlayersPosX[m_TaoSeatId] + 10,
						PlayersPosY[m_TaoSeatId] + 10
								+ m_aphBloodNum * 10 / 255, m_bloodnum, true,
						m_aphBloodNum);
			}
			if (m_aphBloodNum > 0) {
				m_aphBloodNum -= 15;
			} else {
				m_aphAddBloodFlag = false;
			}
		}
	}
	
	void displayGameText()
	{
		// The black copy is drawn first and shifted 2 pixels right and 2 scaled pixels down, so
		// the white text on top appears to have a shadow.
		if (m_flagText) 
		{
			//显示描边白字
			drawScaledString(szmsg, (sWidth-m_gameText.getTextWidth(szmsg))/2+2, sHeight-GraphicsUtil.ToScaled(126+2), MainActivity.scaled, 0xff000000);

			drawScaledString(szmsg, (sWidth-m_gameText.getTextWidth(szmsg))/2, sHeight-GraphicsUtil.ToScaled(130), MainActivity.scaled, 0xffffffff);
		}
	}
	
	void displayZuoGuiTimeCount()
	{
		if (m_zuoguiTimeFlag) 
		{
			GraphicsUtil.drawImage(1539, GraphicsUtil.ToScaled(20), GraphicsUtil.ToScaled(40));
			GraphicsUtil.drawImage(1449, GraphicsUtil.ToScaled(25), GraphicsUtil.ToScaled(20)); 
			
			int baseX = 36;
			int baseY = 46;
			drawZuoGuiTime(m_timeCountDown, GraphicsUtil.ToScaled(baseX), GraphicsUtil.ToScaled(baseY), 0xffffffff);
			
			GraphicsUtil.drawImage(1539, GraphicsUtil.ToScaled(20), GraphicsUtil.ToScaled(80));
			// Levels outside 1 to 10 give an empty string, which drawScaledString skips, so no
			// level label is drawn.
			String levelDesc = "";
			switch(m_zuoguiLevel)
			{
			default: break;
			case 1: levelDesc = "第一关";break;
			case 2: levelDesc = "第二关";break;
			case 3: levelDesc = "第三关";break;
			case 4: levelDesc = "第四关";break;
			case 5: levelDesc = "第五关";break;
			case 6: levelDesc = "第六关";break;
			case 7: levelDesc = "第七关";break;
			case 8: levelDesc = "第八关";break;
			case 9: levelDesc = "第九关";break;
			case 10: levelDesc ="第十关";break;
			}
			drawStringScrRatio(levelDesc, GraphicsUtil.ToScaled(baseX) , GraphicsUtil.ToScaled(86), 0xffffffff);
			
		}
	}
	
	/**
	 * countDown is in seconds and is shown as MM:SS with one digit per draw. For example, 754
	 * shows "12:34". Values of 6000 or more put two digits in the first slot. Zero or less draws
	 * nothing.
	 */
	void drawZuoGuiTime(int countDown, int baseX, int baseY , int color ) {
		if (countDown > 0) 
		{
			drawStringScrRatio("" + countDown / 600, baseX,
					baseY, color);
			
			drawStringScrRatio("" + countDown / 60 % 10, baseX
					+ GraphicsUtil.ToScaled(12),
					baseY, color);
			
			drawStringScrRatio(":", baseX + GraphicsUtil.ToScaled(24),
					baseY - GraphicsUtil.ToScaled(4), color);
			
			drawStringScrRatio("" + countDown % 60 / 10, baseX
					+ GraphicsUtil.ToScaled(36), baseY, color);
			
			drawStringScrRatio("" + countDown % 60 % 10, baseX
					+ GraphicsUtil.ToScaled(48), baseY, color);
		}

	}
	
	public static void drawString(String s,int x,int y,int color) {
		drawScaledString(s, x, y, 1.0f, color);
	}
	
	public static void drawScaledString(String s,int x,int y,float scale,int color) {
		drawScaledString(m_gameText, s, x, y, scale, color);
	}
	
	public static void drawScaledString(JavaFont f,String s,int x,int y,float scale,int color) {
		// Blank or whitespace-only text and a missing font are skipped quietly, so callers need
		// not check either.
		if(s == null || "".equals(s.trim()) || f == null) return ;
		// The font colour is restored afterwards because the font is shared, and other callers
		// expect its previous colour.
		int old = f.getColor();
		f.setColor(color);
		f.drawScaleText(s, x, y, scale);
		f.setColor(old);
	}
	
	public static int getFontHeight() {
		return getFontHeight(m_gameText);
	}
	
	public static int getFontHeight(JavaFont f) {
		if(f == null) return 0;
		return f.getFontHeight();
	}
	
	public static int getTextWidth(String s) {
		 return getTextWidth(m_gameText,s);
	}
	
	public static int getTextWidth(JavaFont f,String s) {
		if(f == null || s == null) return 0;
		return f.getNoScaledTextWidth(s);
	}
	
	public static int getScaledTextWidth(JavaFont font,String s,float scale)
	{
		if(font == null || s == null)
			return 0;
		return font.getScaledTextWidth(s, scale);
	}
	
	public static int getScaledFontHeight(float scale)
	{
		return getScaledFontHeight(m_gameText, scale);
	}
	
	public static int getScaledFontHeight(JavaFont font,float scale)
	{
		if(font == null)
			return 0;
		return (int) (font.getFontHeight() * scale);
	}
	
	public static int getTextWidthScrRatio(String s) {
		return getTextWidthScrRatio(m_gameText, s);
	}

	public static int getTextWidthScrRatio(JavaFont f, String s) {
		if (f == null || s == null)
			return 0;
		return f.getTextWidth(s);
	}

	public static int getFontHeightScrRatio() {
		return getFontHeightScrRatio(m_gameText);
	}

	public static int getFontHeightScrRatio(JavaFont f) {
		if (f == null)
			return 0;
		return (int) (f.getFontHeight() * MainActivity.scaled);
	}

	public static void drawStringScrRatio(String s, int x, int y, int color) {
		drawStringScrRatio(m_gameText, s, x, y, color);
	}

	public static void drawStringScrRatio(JavaFont font, String s, int x, int y, int color) {
		drawScaledString(font, s, x, y, MainActivity.scaled, color);
	}
	
	public static void drawBorderString(String s,int x,int y,int textClr,int borderClr,float scale)
	{
		if(s==null || "".equals(s.trim()))
			return;
		//draw border
		Point[] poses = {new Point(0,0),new Point(-1,-1),new Point(1,-1),new Point(-1,1),new Point(1,1)};
		// The loop runs backwards so the centre copy, index 0, is drawn last and sits on top of
		// the border.
		for(int i=poses.length - 1;i>=0;--i)
		{
			int clr = (i==0) ? textClr : borderClr;
			drawScaledString(s,x+poses[i].x,y+poses[i].y,scale,clr);
		}
	}
	
	void ProcessChangePlayCardTargetMsg(byte[] msg) 
	{
		Player player = GetPlayer(msg[0]);
		if (player == null || m_actions.isEmpty()) 
		{
			return;
		}
		
		// The first queued action supplies the source seat. The check above keeps elementAt(0)
		// from failing on an empty queue.
		Player sPlayer = GetPlayer(m_actions.elementAt(0).GetSrcSeatId());
		
		// The switch has only a default branch, so every seat value takes the same path.
		switch (msg[0]) {
		default:
			if (sPlayer != null) {
				sPlayer.m_ViewId = 5;
			}
			// Only one player keeps view 4 as the target. The old target is cleared before the new
			// one is marked.
			for (int i = 0; i < 7; i++) {
				if (Players[i] != null && Players[i].m_ViewId == 4) {
					Players[i].m_ViewId = 0;
				}
			}
			player.m_ViewId = 4;
			break;
		}

	}
	/**
	 * View 5 marks the card's source and view 4 marks its targets. Targets also lose their
	 * selection highlight.
	 */
	void setView() {
		for (int i = 0; i < 7; i++) {
			if (Players[i] != null
					&& msgUsePlayCard.srcSeatId == Players[i].m_seatId) {
				Players[i].m_ViewId = 5;
			}
			if ((msgUsePlayCard.destCount >= 1) && Players[i] != null
					&& msgUsePlayCard.destSeatId[0] == Players[i].m_seatId) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;

			}
			if ((msgUsePlayCard.destCount == 2) && Players[i] != null
					&& msgUsePlayCard.destSeatId[1] == Players[i].m_seatId) {
				Players[i].m_isSel = false;

				Players[i].m_ViewId = 4;
			}
			// With three targets only indices 1 and 2 are matched here. Index 0 is already handled
			// by the destCount >= 1 branch.
			if ((msgUsePlayCard.destCount == 3) && Players[i] != null
					&& 
					(msgUsePlayCard.destSeatId[2] == Players[i].m_seatId 
					|| msgUsePlayCard.destSeatId[1] == Players[i].m_seatId)) {
				Players[i].m_isSel = false;
				Players[i].m_ViewId = 4;
			}
		}
		// The local player is not in Players, so it is checked on its own. If it is the source, it
		// gets view 5 and none of the target branches run.
		if (msgUsePlayCard.srcSeatId == m_me.m_seatId) {
			m_me.m_ViewId = 5;
		} else if ((msgUsePlayCard.destCount >= 1)
				&& msgUsePlayCard.destSeatId[0] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		} else if ((msgUsePlayCard.destCount == 2)
				&& msgUsePlayCard.destSeatId[1] == m_me.m_seatId) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		} else if ((msgUsePlayCard.destCount == 3) 
				&&(msgUsePlayCard.destSeatId[2] == m_me.m_seatId 
				|| msgUsePlayCard.destSeatId[1] == m_me.m_seatId)) {
			m_me.m_isSel = false;
			m_me.m_ViewId = 4;
		}
	}
	
}
