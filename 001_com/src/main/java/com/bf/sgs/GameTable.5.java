package com.bf.sgs;
import android.graphics.Point;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.match.cfg.Match;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.PointAnimFactory;
import java.util.ArrayList;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.ChrHeadBuffer;

public class GameTable implements GLSurfaceView.Renderer{
	public static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
	public static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};

	public static int m_headBgX;
	public static int m_headBgY;
	public static ChrHeadBuffer sHeadsFont;

	public static int sWidth;
	public static int sHeight;

	MoveCard m_BackCard;
	String m_myNick = "";
	Player[] selChar = new Player[15];
	boolean statusFlag = false;
	public static int s_status;
	static byte m_mySeat;
	static Player[] Players = new Player[7];
	String[] PlayersNick = { "", "", "", "", "", "", "" };
	public static Player m_me;
	public static byte m_meFigure;
	byte[] PlayersFigure = { -1, -1, -1, -1, -1, -1, -1 };

	GL10 gl;

	HistroyUi m_midText;

	MoveHead[] mHead ;
	MoveHead[] mSelHead;

	public int[] m_wxkjPostion = new int[2];
	int m_wxkjTimePoint;
	int m_wxkjTimeNum;
	int m_wxkjTimeCount;
	int m_numShouQiCard;

	Player[] orderChar = new Player[3];

	boolean m_setList = false;
	boolean m_bGameStart;

	boolean m_flagSelOper = false;
	int vs1ListX;
	int vs1ListY;

	boolean m_flagMoveSpHead = false;

	// 1V1 选将
	int vs1SelCharX;
	int vs1SelMeX;
	int vs3SelPosX;
	int vs3SelPosY;
	int vs1SelOff = 78;
	byte m_selCharNum = 5;

	New1v1SelChr new1v1SelChrUI;

	public static Vector<Action> m_actions;

	short[] selectOff;
	short[] selectFrame;
	public IGMenu mIGMenu;

	boolean m_shouqiFlag;
	public String szmsg;

	public void displayWxkjAnimationAgain(){
		if(m_wxkjTimeCount>0&&m_wxkjTimeCount==m_wxkjTimePoint&&m_wxkjTimeNum>0){
			
			ArrayList<Point> path = new ArrayList<Point>();
			path.add(switchPos(m_wxkjPostion[0]));
			path.add(switchPos(m_wxkjPostion[1]));
			PointAnimFactory.addAnim(path);
			
			// Integer halving reaches 0 after a few replays. Because the guard also needs
			// m_wxkjTimeCount > 0, a zero point can never match again.
			m_wxkjTimePoint/=2;
			m_wxkjTimeNum--;
		}
	}
	
	public void IsReConnect(){
		if (statusFlag) {
			boolean is1v1 = false;
			boolean is1v1New = false;
			// Model 30 takes the new 1v1 path and model 9 the old one. A match (model class 5) is
			// 1v1 only if its config entry says so, and if several entries share the id, the last
			// one wins.
			if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
				is1v1New = true;
			} else if (MainActivity.m_CurrentInModeInfo.getModel() == 9) {
				is1v1 = true;
			} else if (MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
				// match mode: look up whether the current match is a 1v1 match
				for (Match m : MatchCfgParser_sax.getMatchList()) {
					if (m != null && m.mId == MainActivity.m_CurrentInModeInfo.matchId) {
						is1v1 = m.is1v1();
					}
				}
			}

			// On a reconnect, message 2 is posted first and the reconnect flag is cleared, so this
			// branch runs once per reconnect.
			if(MainActivity.getReConnect()){
				mHandler.sendEmptyMessage(2);
				MainActivity.setReConnect(false);
				if (is1v1) {
					// Old 1v1: if the order list has not been set yet, selection resumes at status
					// 6. statusFlag stays true here, so this method will run again on the next
					// call.
					if (!m_setList) {
						s_status = 6;
					}else if(m_bGameStart){
						s_status = 4;
						m_bGameStart=false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
					}
				}else if(is1v1New) {
					if (m_bGameStart) {

						s_status = 4;
						m_bGameStart = false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
						if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null) {
							mIGMenu.setChatInvalid(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat);
						}
					} else {
						// New 1v1 reconnect before the game has started reopens the new selection
						// UI in state 2.
						new1v1SelChrUI.setState((byte) 2);
						s_status = 7;

						statusFlag = false;
					}
				}else{
					if (m_bGameStart) {

						s_status = 4;
						m_bGameStart = false;
						statusFlag = false;
						mIGMenu.setInvalid(false);
						if (MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null) {
							mIGMenu.setChatInvalid(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.is_chat);
						}
					}else{
						s_status = 3;
						statusFlag = false;
					}
				}
			} else {
				if (is1v1) {
					s_status = 6;
					statusFlag = false;

					// Centres a row of five selection slots. With sWidth 800 and vs1SelOff 78, the
					// row starts at (800 - 390) / 2 = 205.
					vs1SelCharX = (sWidth - vs1SelOff * 5) / 2;
					vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * 5) / 2;

				} else {
					// Model 23 reuses the 1v1 selection screen but offers eight characters, so the
					// centring uses 8 instead of 5.
					if (MainActivity.m_CurrentInModeInfo.getModel() == 23) {
						s_status = 6;
						m_selCharNum = 8;
						vs1SelCharX = (sWidth - vs1SelOff * 8) / 2;
						vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * 8) / 2;
					} else {
						s_status = 3;
					}
					statusFlag = false;
				}
			}
		}
	}

	void drawAddNum(int addNum, int x, int y) {
		int w = GraphicsUtil.getWidth(366);
		// Draws up to three digits from the glyph run starting at image 366, each w wide. Values
		// of 1000 or more draw nothing; negative values fall into the first branch and index below
		// 366.
		if (addNum < 10) {
			GraphicsUtil.drawImage(366 + addNum, x, y);
		}
		else if (addNum >= 10 && addNum < 100) {
			GraphicsUtil.drawImage(366 + (addNum / 10), x, y);
			GraphicsUtil.drawImage(366 + (addNum % 10), x + w, y);
		}
		else if (addNum >= 100 && addNum < 1000) {
			GraphicsUtil.drawImage(366 + (addNum / 100), x, y);
			GraphicsUtil.drawImage(366 + (addNum / 10 % 10), x + w, y);
			GraphicsUtil.drawImage(366 + (addNum % 10), x + w * 2, y);
		}
	}

	void displayShouQiCard() {
		if (m_shouqiFlag) {
			int x = GraphicsUtil.getMidPosX(1017);
			int y = sHeight - GraphicsUtil.getHeight(1017) - GraphicsUtil.getHeight(478)
					- GraphicsUtil.ToScaled(100.0F);
			int fx = x + GraphicsUtil.getWidth(1017) - GraphicsUtil.getWidth(467) * 2;
			int fy = y + GraphicsUtil.getHeight(1017) - GraphicsUtil.getHeight(467) - 10;

			GraphicsUtil.drawImage(1017, x, y);
			// The counter is drawn as exactly two digits. For 75 that gives z = 7 and d = 5;
			// values of 100 or more index past the digit glyphs.
			int z = m_numShouQiCard / 10;
			int d = m_numShouQiCard % 10;
			// At 60 or below, the backing strip turns red instead of pale yellow.
			if (m_numShouQiCard <= 60) {
				GraphicsUtil.drawGradientRectEx(fx, fy, GraphicsUtil.getWidth(467) * 2,
						GraphicsUtil.getHeight(467), 0x2fff0000, 0xffff0000, 0x2fff0000, false);
			} else {
				GraphicsUtil.drawGradientRectEx(fx, fy, GraphicsUtil.getWidth(467) * 2,
						GraphicsUtil.getHeight(467), 0x2fffffe0, 0xffffffe0, 0x2fffffe0, false);
			}
			GraphicsUtil.drawImage(467 + z, fx, fy);
			GraphicsUtil.drawImage(467 + d, fx + GraphicsUtil.getWidth(467), fy);

			QuickBuyGoods goodsInfo = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(1003);
			ToolsInfo ret = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName("\u624b\u6c14\u5361");
			// no card left but it can be bought: offer a quick buy
			if ((ret == null || (ret != null && ret.count == 0)) && goodsInfo != null) {
				StatisticsData.getInstance().daoJuTJEvent(ret, 1);
				if (MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(1003)) {
					szmsg = "\u4f60\u662f\u5426\u6d88\u8017" + goodsInfo.goodsPrices + "\u5143\u5b9d\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?(\u5f53\u524d\u4e3a" + MainActivity.MySelfData.yuanBao + "\u5143\u5b9d)";
				} else
					if (ret != null) {
						szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?(\u5f53\u524d\u4e3a" + ret.count + "\u5f20)";
					} else {
						szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?";
					}

			} else if (ret != null) {
				szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?(\u5f53\u524d\u4e3a" + ret.count + "\u5f20)";
			} else {
				szmsg = "\u4f60\u662f\u5426\u8981\u4f7f\u7528\u9053\u5177\u300e\u624b\u6c14\u5361\u300f\uff0c\u66ff\u6362\u5f53\u524d\u624b\u724c?";
			}
		}
	}

	void displaySelChar3V3() {
		for (int i = 0; i < selChar.length; i++) {
			if (selChar[i] != null) {
				// five heads per row, the second row sits one frame height lower
				float xPos = vs3SelPosX + (i < 5 ? i : i - 5) * vs1SelOff;
				int y = vs3SelPosY;
				xPos -= 6;
				y -= 6;
				GraphicsUtil.drawImage(4, xPos, y + (i < 5 ? 0 : GraphicsUtil.getHeight(4)));
				drawSmallHead(selChar[i], vs3SelPosX + (i < 5 ? i : i - 5) * vs1SelOff, vs3SelPosY
						+ (i < 5 ? 0 : GraphicsUtil.getHeight(4)));

				if (!selChar[i].m_isActive) {
					GraphicsUtil.fillRect(gl, 0xa0000000, vs3SelPosX + (i < 5 ? i : i - 5) * vs1SelOff, vs3SelPosY
							+ (i < 5 ? 0 : GraphicsUtil.getHeight(4)),
							GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
				}
				if (selChar[i].m_isSel) {
					// The highlight frame advances every 6 draws and cycles through images 560 to
					// 565. Slot 0 of the shared counters is used because only one head animates
					// this way here.
					if ((selectFrame[0]++) % 6 == 0) {
						selectOff[0] = (short) (selectOff[0] < 5 ? (selectOff[0] + 1) : 0);
						selectFrame[0] = 0;
					}
					GraphicsUtil.drawSpcImage(560 + selectOff[0], vs3SelPosX + (i < 5 ? i : i - 5)
							* vs1SelOff - 6, vs3SelPosY + (i < 5 ? 0 : GraphicsUtil.getHeight(4)) - 6, GraphicsUtil
							.ToScaled(80.0F), GraphicsUtil.ToScaled(80.0F));
				}
			}
		}
	}

	void displaySelCharOperation() {
		if (m_flagSelOper)
			drawSelCharOperation();
	}

	void drawSelCharOperation() {
		GraphicsUtil.drawImage(0, vs1ListX, vs1ListY);
		// Up to three ordered characters are laid out 98 scaled units apart. Each one has its own
		// highlight counter, which steps every 10 draws.
		for (byte i = 0; i < 3; i++) {
			if (orderChar[i] != null&&orderChar[i].m_isActive) {
				drawSmallHead(orderChar[i], vs1ListX + GraphicsUtil.ToScaled(23.0F) + GraphicsUtil.ToScaled(98.0F) * i, vs1ListY
						+ GraphicsUtil.ToScaled(21.0F));
				// Dead characters, and those with state 3 open at game state 6 or above, are
				// dimmed instead of highlighted.
				if ((orderChar[i].IsPlayerStateOpen(3) && orderChar[i].m_gameState >= 6)
						|| orderChar[i].IsDead()) {
					GraphicsUtil.fillRect(gl, 0xa0000000, vs1ListX + GraphicsUtil.ToScaled(23.0F) + GraphicsUtil.ToScaled(98.0F) * i, vs1ListY
							+ GraphicsUtil.ToScaled(21.0F), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH));
				} else {
					if (orderChar[i].m_isSel) {
						if ((selectFrame[i]++) % 10 == 0) {
							selectOff[i] = (short) (selectOff[i] < 5 ? (selectOff[i] + 1) : 0);
							selectFrame[i] = 0;
						}
						GraphicsUtil.drawSpcImage(560 + selectOff[i], vs1ListX + GraphicsUtil.ToScaled(22.0F)
								+ GraphicsUtil.ToScaled(98.0F) * i - 6, vs1ListY + GraphicsUtil.ToScaled(21.0F) - 6, GraphicsUtil.ToScaled(80.0F),
								GraphicsUtil.ToScaled(80.0F));
					}
				}
			}
		}
	}

	void displayMiddleText() {
		m_midText.display();
	}

	void displayMoveHead() {
		// Assumes mHead holds at least 16 entries.
		for (byte i = 0; i < 16; i++) {
			if (mHead[i] != null) {
				if (mHead[i].m_isVis){
					mHead[i].disPlayCard();
				}
			}
		}
	}

	void displayMoveSelHead() {
		if (mSelHead != null) {
			GraphicsUtil.drawSpcImage(117, 0, 0, sWidth, sHeight);

			for (byte i = 0; i < mSelHead.length; i++) {
				if (mSelHead[i] != null) {
					if (mSelHead[i].m_isVis) {
						// Moves along the cubic Bezier by 0.05 per frame, which takes about 20
						// frames. Alpha rises by 12 per frame when showing and falls by 12 when
						// hiding.
						mSelHead[i].curX = mSelHead[i].PointOnCubicBezier(mSelHead[i].pt, mSelHead[i].t).x;
						mSelHead[i].curY = mSelHead[i].PointOnCubicBezier(mSelHead[i].pt, mSelHead[i].t).y;
						sHeadsFont.drawHeadImg(mSelHead[i].m_player.GetCharacterCard().GetCardId(), 0, mSelHead[i].aph,
								(int) mSelHead[i].curX, (int) mSelHead[i].curY);

						if (mSelHead[i].t < 1) {
							mSelHead[i].t += 0.05;
							if (m_flagMoveSpHead) {
								mSelHead[i].aph+=12;
							}else{
								mSelHead[i].aph -= 12;
							}
						} else {
							int bkWidth = GraphicsUtil.getWidth(554);
							int headWidth = sHeadsFont.getImgWidth();
							drawBigHead(mSelHead[i].m_player, (int) mSelHead[i].curX - (bkWidth - headWidth) / 2,
									(int) mSelHead[i].curY);
							// When the hide animation reaches its end, the whole selection overlay
							// is dropped, and the loop must stop because the array is now null.
							if (!m_flagMoveSpHead) {
								mSelHead = null;
								break;
							}
						}
					}
				}
			}
		}
	}

	void setCancelSelSpHead() {
		// Requires mSelHead and every entry in it to be non-null.
		for (byte j = 0; j < mSelHead.length; j++) {
			int x = mSelHead[j].srcX;
			int y = mSelHead[j].srcY;
			int bkWidth = GraphicsUtil.getWidth(554);
			int headWidth = sHeadsFont.getImgWidth();
			// move back from the current target to the original position
			mSelHead[j].setSrcPos(mSelHead[j].decX, mSelHead[j].decY);
			// The return target shifts by half the width difference between the backdrop and the
			// head, matching the offset that drawBigHead uses.
			mSelHead[j].setDecPos(((bkWidth - headWidth) / 2) + x, y);
			mSelHead[j].setMeSpd(mSelHead[j].m_player);
		}
	}

	void displayOtherFigure(int seatID) {
		int figX = PlayersPosX[seatID];
		int figY = PlayersPosY[seatID] + GraphicsUtil.ToScaled(2.0F);

		drawFigure(Players[seatID], figX, figY);
	}

	void drawFigure(Player player, int posX, int posY){
		int figure =0;
		if (player != null) {
			figure = player.m_figure;
		}
		// In models 17 and 38, figures come from PlayersFigure matched by seat, with my own value
		// taking priority. Model 38 hides figure 1.
		if (MainActivity.m_CurrentInModeInfo.getModel() == 17||MainActivity.m_CurrentInModeInfo.getModel() == 38) {
			if (player != null) {
				for (int i = 0; i < Players.length; i++) {
					if (Players[i] != null && player.GetSeatID() == Players[i].GetSeatID()) {
						figure = PlayersFigure[i];
						break;
					}
				}
				if (player.GetSeatID() == m_mySeat) {
					figure = m_meFigure;
				}
			}

			switch (figure) {
				case 1:
					if (MainActivity.m_CurrentInModeInfo.getModel() != 38) {
						GraphicsUtil.drawImage(437, posX, posY);
					}
					break;

				case 2:
					GraphicsUtil.drawImage(441, posX, posY);
					break;

				case 3:
					GraphicsUtil.drawImage(442, posX, posY);
					break;

				case 4:
					GraphicsUtil.drawImage(435, posX, posY);
					break;
			}
		} else if(MainActivity.m_CurrentInModeInfo.is3v3()){
			switch (figure) {
				case 1:
					GraphicsUtil.drawImage(440, posX, posY);
					break;
				case 2:
					GraphicsUtil.drawImage(439, posX, posY);
					break;
				case 3:
					GraphicsUtil.drawImage(436, posX, posY);
					break;
				case 4:
					GraphicsUtil.drawImage(438, posX, posY);
					break;

				default:
					break;
			}

		}else if(MainActivity.m_CurrentInModeInfo.getModel() == 28){

			int[] cntyClrs = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00};

			int imgId = 517;
			int w = GraphicsUtil.getWidth(imgId);
			int h = GraphicsUtil.getHeight(imgId);
			// In model 28 the mark is drawn half an image lower. This branch expects player to be
			// non-null.
			posY = posY + h/2;

			// country is known (or it is me): show the country mark
			if (player.GetCharacterCountry()>0||player.GetSeatID() == m_mySeat) {
				if (player.m_figure == 4) {
					GraphicsUtil.drawImage(967, posX, posY);
				} else {
					int countryid = player.GetCharacterCountry();
					if (player.GetSeatID() == m_mySeat) {
						countryid = player.getCharacter(0).getCountry();
					}
					switch (countryid) {
						case 1:
							GraphicsUtil.drawImage(965, posX, posY);
							break;
						case 2:
							GraphicsUtil.drawImage(964, posX, posY);
							break;
						case 3:
							GraphicsUtil.drawImage(966, posX, posY);
							break;
						case 4:
							GraphicsUtil.drawImage(963, posX, posY);
							break;
						default:
							GraphicsUtil.drawImage(967, posX, posY);
							break;
					}
				}
			}else{
				GraphicsUtil.drawImage(imgId, posX, posY);

				// 2x2 grid of marks for the excluded countries
				for(int i=0;i<cntyClrs.length;i++){

					if(player.getGzCountryExclusiveFlag(i)){
						// Excluded countries sit in a 2x2 grid of half-size cells: i = 3 goes to
						// (w/2, h/2).
						GraphicsUtil.drawImage(518, posX+(i%2*w/2), posY +i/2*h/2);
					}
				}


			}
		}else if(figure==0){
			GraphicsUtil.drawImage(430, posX, posY);
		}else{
			// Other figures map to images 431 onward, so figure 1 maps to 431 and figure 2 to 432.
			GraphicsUtil.drawImage(431 + figure-1, posX, posY);
		}

	}

	void displayMeFigure() {
		int figX = m_headBgX + GraphicsUtil.ToScaled(16.0F);
		int figY = m_headBgY + GraphicsUtil.ToScaled(24.0F);
		if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
			// Unlike drawFigure, model 17 here falls back to image 435 for any figure other than 1
			// to 3.
			switch (m_meFigure) {
				case 1:
					GraphicsUtil.drawImage(437, figX, figY);
					break;

				case 2:
					GraphicsUtil.drawImage(441, figX, figY);
					break;

				case 3:
					GraphicsUtil.drawImage(442, figX, figY);
					break;

				default:
					GraphicsUtil.drawImage(435, figX, figY);
					break;
			}
		} else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
			switch (m_meFigure) {
				case 1:
					GraphicsUtil.drawImage(440, figX, figY);
					break;
				case 2:
					GraphicsUtil.drawImage(439, figX, figY);
					break;
				case 3:
					GraphicsUtil.drawImage(436, figX, figY);
					break;
				case 4:
					GraphicsUtil.drawImage(438, figX, figY);
					break;

				default:
					break;
			}

		} else {
			GraphicsUtil.drawImage(431 + m_meFigure-1, figX, figY);
		}
	}
	
	void checkTSblink() {
		boolean isTSsel = false;
		// Highlights a single chosen target with state 4 open when the one chosen card is spell
		// 83, or spell 1 with a non-default image or with weapon spell 87.
		if (GetSelectHandCardCount() == 1 && GetSelectPlayerCount() == 1) {
			PlayCard card = GetSelectedHandCard(1);
			Player sel_player = GetPlayer(GetSelectPlayerSeatId(1));
			Spell weapon_spell = GetSelectWeapSpell();
			if (sel_player != null && sel_player.IsPlayerStateOpen(4)) {
				if (card.GetSpellId() == 83) {
					isTSsel = true;
				} else if (card.GetSpellId() == 1) {
					if (card.m_imgId != 1) {
						isTSsel = true;
					} else {
						if (weapon_spell != null && weapon_spell.GetSpellId() == 87) {
							isTSsel = true;
						}
					}
				}
			}			
		}		
		
		
		if (GetSelectPlayerCount() == 1) {
			// The same highlight applies when the latest action carries spell 15 or 78 aimed at my
			// seat.
			if (HasActionSpell(m_actions.size()-1, 15, 78) && IsTarget(m_actions.size()-1,m_mySeat) ) {
				Player sel_player = GetPlayer(GetSelectPlayerSeatId(1));
				if (sel_player != null && sel_player.IsPlayerStateOpen(4)) {
					isTSsel = true;
				}
			}
		}
		
		Spell char_spell = GetSelectedCharacterSpell();
		Spell weap_spell = GetSelectWeapSpell();
		// Any selected character or weapon skill cancels the highlight.
		if (char_spell != null || weap_spell != null) {
			isTSsel = false;
		}
		
		// Seats 0 to 7 are polled. Every player with state 4 open gets the flag set or cleared, so
		// a stale highlight is reset.
		for (int i = 0; i < 8; i++) {
			Player p = GetPlayer(i);
			if (p != null && p.IsPlayerStateOpen(4)) {
				p.setTSBlink(isTSsel);
			}
		}
	}

	public void setAchiv(String pNick, String achName) {
		// Matches by nickname. My own nick goes to m_me, and any other matching seat receives the
		// achievement.
		if (m_myNick.equals(pNick)) {
			if (m_me != null) {
				m_me.addAchv(achName);
			}
		} else {
			for (int i = 0; i < PlayersNick.length; i++) {
				if (pNick != null && pNick.equals(PlayersNick[i])) {
					if (Players[i] != null) {
						Players[i].addAchv(achName);
					}
				}
			}
		}
	}

	void displayGetBackCard() {
		if (m_BackCard != null) {
			m_BackCard.disPlayCard();
		}
	}
}
