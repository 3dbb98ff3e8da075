package com.bf.sgs;
import android.os.Message;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;
import java.util.List;

public class DealMsg {

	/**
	 * Package[0] is the figure, Package[1] the seat, and Package[2] a flag. A flag of 3 means the
	 * figure is revealed on death.
	 */
	public void ProccesShowFigure(GameTable g, byte[] Package)
	{
		// In 1v1 and 3v3, only the player's figure and the local history line are updated. The
		// emperor and seat-numbering logic below is skipped.
		if (MainActivity.m_CurrentInModeInfo.is1v1() || MainActivity.m_CurrentInModeInfo.is3v3()) {			
			if (GameTable.GetPlayer(Package[1])!=null)
			{
				GameTable.GetPlayer(Package[1]).m_figure=Package[0];				
			}
			if (Package[1] == GameTable.m_mySeat)
			{
				GameTable.m_meFigure=Package[0];
				if (g.his!=null) g.his.add(GameTable.m_mySeat,"你的身份是"+History.getFigure(GameTable.m_meFigure),-1);
			
			}
			return;
		}
		Player p=null;
		int sId=0;
		if (Package[0]==1)
		{
			// Figure 1 marks the emperor, and that player always shows as display seat 1.
			GameTable.m_emperorID=Package[1];
			p=GameTable.GetPlayer(Package[1]);
			p.m_disPlaySeat=(byte)1;
			// number the other seats clockwise, starting after the emperor
			sId=p.GetSeatID()+1;
			// Numbers the remaining seats clockwise from the emperor: the emperor gets 1, the next
			// occupied seats get 2, 3, and so on. f limits the walk to 8 steps, and sId wraps from
			// 7 to 0. For example, with the emperor at seat 5, seats 6, 7, 0 and 1 get 2, 3, 4 and
			// 5 if they are occupied.
			for (int i=2,f=0;f<8;f++,sId++)
			{
				if (sId>7) sId=0;
				Player other=GameTable.GetPlayer(sId);
				if (other!=null && other!=p)
					other.m_disPlaySeat=(byte)i++;				
			}
		}
		if (Package[1]==GameTable.m_mySeat)
		{
			GameTable.m_meFigure=Package[0];
			// Models 28 and 38 do not announce the local player's figure.
			if (MainActivity.m_CurrentInModeInfo.getModel()!=28&&MainActivity.m_CurrentInModeInfo.getModel()!=38)
			{
				if (g.m_midText!=null)
					g.m_midText.AddText("你的", "身份是",History.getFigure(GameTable.m_meFigure),0,History.getFigureColor(GameTable.m_meFigure));
				
				if(g.his!=null) 
				{
					g.his.add(GameTable.m_mySeat,"你的身份是"+History.getFigure(GameTable.m_meFigure),-1);
					
				}
			}
			if (GameTable.m_me != null) {
				GameTable.m_me.m_figure = Package[0];
			}
		}
		// The death text in model 28 names a country, or "野心家" when the figure is 4. Model 38
		// shows nothing.
		if (Package[2] == 3) {
			p = GameTable.GetPlayer(Package[1]);
			if (p != null) {
				if (g.m_midText != null) {
					if (MainActivity.m_CurrentInModeInfo.getModel() == 28) {
						g.m_midText.AddText(p.GetCharacterName(), "阵亡，势力为",
								Package[0] == 4 ? "野心家" : p.getCountryName(),
								0, History.getFigureColor(Package[0]));
						g.his.add(
								Package[1],
								p.GetCharacterName()
										+ "阵亡，势力为"
										+ (Package[0] == 4 ? "野心家" : p
												.getCountryName()), -65536);
					} else if (MainActivity.m_CurrentInModeInfo.getModel() != 38) {
						g.m_midText.AddText(p.GetCharacterName(), "阵亡，身份为",
								History.getFigure(Package[0]), 0,
								History.getFigureColor(Package[0]));
						g.his.add(
								Package[1],
								p.GetCharacterName() + "阵亡，身份为"
										+ History.getFigure(Package[0]),
								-65536);
					}

				}
			}
		}
		// Only the first PlayersSeat entry that matches the seat is updated, because every path
		// leaves the loop with break.
		for (int i = 0; i < GameTable.PlayersSeat.length; i++) {
			if (Package[1] != GameTable.PlayersSeat[i])
				continue;
			g.PlayersFigure[i] = Package[0];
			if (Package[0] == 1) {
				g.selId = (byte) i;
				GameTable.Players[i].m_figure = Package[0];
				g.timeframeOther = 0;
				g.timeSpd2 = 20;
				g.emperorFlag = true;
			}
			
			// Model 17 sets the figure and then skips the null check and the timer reset below.
			if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				GameTable.Players[i].m_figure = Package[0];
				break;
			}
			
			
			
			if(GameTable.Players[i]!=null)
			{
				GameTable.Players[i].m_figure = Package[0];
			}
			
			if ((MainActivity.m_CurrentInModeInfo.getModel()==33 || MainActivity.m_CurrentInModeInfo.getModel()==32) 
					&& Package[2]!=3) 
			{
				g.m_InstructTimeCount=6;
			}
			
			break;
		}
		// Rebuilds the m_figure counts from the m_figure2 baseline, then subtracts one for each
		// dead player at index figure-1. A dead player with figure 2 lowers m_figure[1]. Figures
		// outside the array bounds are ignored.
		if (g.m_figure != null && g.m_figure2 != null
				&& g.m_figure.length == g.m_figure2.length) {
			for (int i = 0; i < g.m_figure2.length; i++)
				g.m_figure[i] = g.m_figure2[i];
			for (int i = 0; i < 8; i++) {
				Player player = GameTable.GetPlayer(i);
				if (player != null && player.IsDead()
						&& player.m_figure - 1 >= 0
						&& player.m_figure - 1 < g.m_figure.length)
					g.m_figure[player.m_figure - 1]--;
			}
		}
	}

	
	/**
	 * Applies chosen characters, either to other seats or to the local player, and then checks
	 * whether every seat has picked.
	 */
	public void ProccesSetCharacter(GameTable g, byte[] Package) {
		g.emperorFlag = false;
		g.refreshHuaShenBtn();
		// Each record is 3 bytes, or 4 when the card id is a short. Package[0] holds the record
		// count. Record n starts at n*offset+1 with the seat. With offset 3 and n=1, the seat is
		// at byte 4, the id at byte 5 and the country at byte 6. With offset 4, the id takes bytes
		// 2 and 3 of the record and the country is at +4.
		int offset = 3;
		if (Def.isSingleGame || Def.GAMEVRESION == 20000)
			offset = 4;
		for (int n = 0; n < Package[0]; n++) {
			// Masking reads the one-byte id as unsigned (0..255), so ids above 127 do not go
			// negative.
			int cardId = Package[n * offset + 2] & 0xFF;
			int cardCo = Package[n * offset + 3];
			if (offset == 4) {
				cardId = GraphicsUtil.getShortFromPack(Package, n * offset + 2);
				cardCo = Package[n * offset + 4];
			}
			if (MainActivity.m_CurrentInModeInfo != null) {
				if (MainActivity.m_CurrentInModeInfo.nModel == 17
						&& cardId == 192) {
					SoundManager.releasePlayerList();
					Speaker.playMusicHLG();
				}
			}
			if (Package[n * offset + 1] != GameTable.m_mySeat) {
				for (int i = 0; i < GameTable.Players.length; i++) {
					if (Package[n * offset + 1] == GameTable.PlayersSeat[i]) {
						if (GameTable.Players[i] == null){
							GameTable.Players[i] = new Player();
							// A player created here takes the figure already stored in
							// PlayersFigure by ProccesShowFigure. This keeps the figure checks
							// below correct when the figure arrives before the character.
							GameTable.Players[i].m_figure=g.PlayersFigure[i];
						}
						GameTable.sendCheckSkins(GameTable.Players[i].mClientId, cardId);
						//皮肤变身动画
						GameTable.Players[i].bChangedSkinAnim[0] = true;
						GameTable.Players[i].changeSkinAnimFrm[0] = 0;
						CharacterCard tempCharacter = XmlWarriorHandler.getCharacter(cardId);
						// Players whose figure is not 1 lose emperor spells. setSpells is called
						// only when at least one spell was filtered out, and null entries are
						// dropped along with them.
						if(GameTable.Players[i].m_figure != 1) {
							if (tempCharacter.m_spell != null) {
								List<Integer> useful = new ArrayList<Integer>();
								for (Spell sp : tempCharacter.m_spell) {
									if (sp != null && !sp.isEmperorSpell()) {
										useful.add(sp.GetSpellId());
									}
								}
								if (useful.size() < tempCharacter.m_spell.length) {
									int[] temp = new int[useful.size()];
									for (int k = 0; k < temp.length; ++k)
										temp[k] = useful.get(k);
									tempCharacter.setSpells(temp);
								}
							}
						}
						GameTable.Players[i].SetCharacterCard(tempCharacter);
						GameTable.Players[i].SetDead(false);
						GameTable.Players[i].clearCardLibs();
						GameTable.Players[i].resetMarks();
						if(g.m_charData != null)
							g.m_charData.recordTuijianAction(tempCharacter.GetCardId());
						// A country of 0 keeps the card's own country.
						if (cardCo != 0) {
							GameTable.Players[i].GetCharacterCard().setCountry(cardCo);
						}
						if (MainActivity.m_CurrentInModeInfo.is1v1() || MainActivity.m_CurrentInModeInfo.getModel() == 30) {
							GameTable.Players[i].m_state.clear();
						}
						if (MainActivity.m_CurrentInModeInfo.getModel() == 17
								&& GameTable.Players[i].m_restCnt > 0) {
							GameTable.Players[i].m_isDead = true;
						}
						// With more than 4 players, figure 1 gets one extra max HP. Current HP
						// always starts equal to max HP.
						if (g.m_playerCount > 4
								&& GameTable.Players[i].m_figure == 1) {
							GameTable.Players[i]
									.SetMaxHp(GameTable.Players[i]
											.GetCharacterCard().getMaxHp() + 1);
							GameTable.Players[i]
									.SetCurHp(GameTable.Players[i]
											.GetCharacterCard().getMaxHp() + 1);
						} else {
							GameTable.Players[i]
									.SetMaxHp(GameTable.Players[i]
											.GetCharacterCard().getMaxHp());
							GameTable.Players[i]
									.SetCurHp(GameTable.Players[i]
											.GetCharacterCard().getMaxHp());
						}
						// Runs after the HP block above and overwrites it. The bonus is based on
						// the card's max HP, so it never stacks to +2.
						if (MainActivity.m_CurrentInModeInfo.is3v3()) {
							if (GameTable.Players[i].m_figure == 4) {
								GameTable.Players[i].SetMaxHp(GameTable.Players[i]
										.GetCharacterCard().getMaxHp() + 1);
								GameTable.Players[i].SetCurHp(GameTable.Players[i]
										.GetCharacterCard().getMaxHp() + 1);
							}
						}
						GameTable.Players[i].m_seatId = Package[n * offset + 1];
						if (MainActivity.m_CurrentInModeInfo.getModel() != 17
								&& MainActivity.m_CurrentInModeInfo.getModel() != 10) {
							GraphicsUtil.pt("moshi"
									+ MainActivity.m_CurrentInModeInfo.getModel());
							if (g.selId == i && GameTable.m_meFigure != 1) {
								g.selChar[0] = GameTable.Players[i];
							}
						}

						if (MainActivity.m_CurrentInModeInfo.is1v1()) {
							// Each 1v1 pick takes the next othersChar slot, and othersListIndex
							// only ever grows here.
							g.othersChar[g.othersListIndex]=new Player();
							g.othersChar[g.othersListIndex].SetCharacterCard(GameTable.Players[i].GetCharacterCard());
							g.othersListIndex++;
						}
						
						if (MainActivity.m_CurrentInModeInfo.is3v3()) {
							// In 3v3, any candidate in selChar with the same card id as the pick
							// is deactivated, so it cannot be chosen again.
							for (int j = 0; j < g.selChar.length; j++) {
								if(g.selChar[j]==null) continue;
								if (g.selChar[j].GetCharacterCard()
										.GetCardId() == GameTable.Players[i]
										.GetCharacterCard().GetCardId()) {
									g.selChar[j].m_isActive = false;
								}
							}
						}

						if (MainActivity.m_CurrentInModeInfo.getModel() == 38
								&& GameTable.Players[i].m_figure == 1) {
							g.m_playuUi.isPlay(true);
							
						}
						if (GameTable.Players[i].GetCharacterSpell(449) != null) {
							g.appendNewOutSpellButton(GameTable.Players[i].GetSeatID(), 449);
						}
						if (g.his != null && GameTable.Players[i] != null) {
							g.his.add(GameTable.PlayersSeat[i], g.PlayersNick[i]
									+ "选择了“"
									+ GameTable.Players[i]
											.GetCharacterName() + "”作为武将",
									-1);
						}
						GraphicsUtil.pt("create char successful" + i + MainActivity.ChannelMode);
						break;
					}
				}
			} else {
				if (GameTable.m_me==null)
				{
					GameTable.m_me=new Player();
				}
				GameTable.sendCheckSkins(GameTable.m_me.mClientId, cardId);
				//皮肤变身动画
				GameTable.m_me.bChangedSkinAnim[0] = true;
				GameTable.m_me.changeSkinAnimFrm[0] = 0;
				GameTable.m_me.clearCardLibs();
				GameTable.m_me.resetMarks();
				// The local player's figure comes from m_meFigure, not from PlayersFigure.
				GameTable.m_me.m_figure = GameTable.m_meFigure;
				GameTable.m_me.m_seatId = GameTable.m_mySeat;
				CharacterCard tempCharacter = XmlWarriorHandler.getCharacter(cardId);
				if(GameTable.m_me.m_figure != 1) {
					if (tempCharacter.m_spell != null) {
						List<Integer> useful = new ArrayList<Integer>();
						for (Spell sp : tempCharacter.m_spell) {
							if (sp != null && !sp.isEmperorSpell()) {
								useful.add(sp.GetSpellId());
							}
						}
						if (useful.size() < tempCharacter.m_spell.length) {
							int[] temp = new int[useful.size()];
							for (int k = 0; k < temp.length; ++k)
								temp[k] = useful.get(k);
							tempCharacter.setSpells(temp);
						}
					}
				}
				GameTable.m_me.SetCharacterCard(tempCharacter);
				GameTable.m_me.SetDead(false);
				g.constructSpellButtons(GameTable.m_me);
				g.mChatDlg.updateInstantList(cardId);
				// Only fires when the picked card matches sendChar. Clearing sendChar afterwards
				// sends message 110 once per match, with CommonUtils already holding the card id
				// and type.
				if (g.sendChar != null
						&& g.sendChar.GetCharacterCard().GetCardId() == GameTable.m_me
								.GetCharacterCard().GetCardId()) {
					GraphicsUtil.pt("quick buy");
					CommonUtils.cardID = GameTable.m_me.GetCharacterCard()
							.GetCardId();
					CommonUtils.nType = 1;
					Message msg = new Message();
					msg.what = 110;
					MainActivity.dxHandler.sendMessage(msg);
					g.sendChar = null;
				}
				if (cardCo != 0) {
					GameTable.m_me.GetCharacterCard().setCountry(cardCo);
				}
				if (MainActivity.m_CurrentInModeInfo.is1v1()||MainActivity.m_CurrentInModeInfo.getModel()==30) {
					GameTable.m_me.m_state.clear();
				}
				if (MainActivity.m_CurrentInModeInfo.getModel() == 17
						&& GameTable.m_me.m_restCnt > 0) {
					GameTable.m_me.m_isDead = true;
				}
				if (g.m_playerCount > 4 && GameTable.m_me.m_figure == 1) {
					GameTable.m_me.SetMaxHp(GameTable.m_me.GetCharacterCard()
							.getMaxHp() + 1);
					GameTable.m_me.SetCurHp(GameTable.m_me.GetCharacterCard()
							.getMaxHp() + 1);
				} else {
					GameTable.m_me.SetMaxHp(GameTable.m_me.GetCharacterCard()
							.getMaxHp());
					GameTable.m_me.SetCurHp(GameTable.m_me.GetCharacterCard()
							.getMaxHp());
				}
				
				if (MainActivity.m_CurrentInModeInfo.is3v3()) {
					if (GameTable.m_me.m_figure == 4) {
						GameTable.m_me.SetMaxHp(GameTable.m_me.GetCharacterCard()
							.getMaxHp() + 1);
						GameTable.m_me.SetCurHp(GameTable.m_me.GetCharacterCard()
							.getMaxHp() + 1);
					}	
				}
				
				g.selCharFlag = false;
				g.selHeadFlag = true;
				g.m_flagText = false;
				GraphicsUtil.pt("sel" + g.selCharFlag);
				g.timeFlag = false;
				if (MainActivity.m_CurrentInModeInfo.getModel() != 17
						&& !MainActivity.m_CurrentInModeInfo.is3v3()
						&& GameTable.m_meFigure == 1) {
					g.timeframeOther = 0;
					g.timeSpd4 = 0;
					GameTable.m_emperorID = GameTable.m_mySeat;
					g.selectFlag = true;
				}
				
				if (g.his != null && GameTable.m_me != null) {
					g.his.add(GameTable.m_mySeat, "你选择了“"
							+ GameTable.m_me.GetCharacterName() + "”作为武将", -1);
				}
			}
		}
		byte m_PlayerCnt = 0;
		for (int i = 0; i < GameTable.Players.length; i++) {
			if (GameTable.Players[i] != null
					&& GameTable.Players[i].GetCharacterCard() != null)
				m_PlayerCnt++;
		}

		// State 107 follows whether the local player has spell 221. It is re-evaluated on every
		// call.
		if (GameTable.m_me.GetCharacterSpell(221) != null) {
			GameTable.m_me.OpenPlayerState(107);
		} else
			GameTable.m_me.ClosePlayerState(107);
		// Adds the emperor's spell button only for a non-emperor local player of the matching
		// country: 3 for spell 132, 4 for spell 80.
		if (GameTable.GetPlayer(GameTable.GetEmperorID()) != null
				&& GameTable.m_me != null
				&& (GameTable.GetPlayer(GameTable.GetEmperorID()).GetSeatID() != GameTable.m_me
						.GetSeatID())) {
			if (GameTable.GetPlayer(GameTable.GetEmperorID())
					.GetCharacterSpell(132) != null
					&& GameTable.m_me.GetCharacterCountry() == 3) {
				g.appendNewOutSpellButton(GameTable.GetEmperorID(), 132);
			} else if (GameTable.GetPlayer(GameTable.GetEmperorID())
					.GetCharacterSpell(80) != null
					&& GameTable.GetPlayer(GameTable.GetEmperorID())
							.GetCharacterCard() != GameTable.m_me
							.GetCharacterCard()
					&& GameTable.m_me.GetCharacterCountry() == 4) {
				g.appendNewOutSpellButton(GameTable.GetEmperorID(), 80);
			}
		}
		// Setup finishes when the count of Players entries with a card reaches m_playerCount - 1
		// and the local player also has a card.
		if (m_PlayerCnt == g.m_playerCount - 1
				&& GameTable.m_me.GetCharacterCard() != null) {

			// In status 0 or 1, only bAlreadySetChars is set. Any other status closes the prompt
			// and moves to status 4.
			if (GameTable.s_status == 0 || GameTable.s_status == 1) {
				g.bAlreadySetChars = true;

			} else {
				if (g.mPrompt != null)
					g.mPrompt.closeDialog();
				g.m_setFigure = false;
				GameTable.s_status = 4;
				if (g.mIGMenu != null) {
					g.mIGMenu.shuffle();
				}
				g.mIGMenu.setInvalid(false);
				SgsModeInfo mode = MainActivity.m_CurrentInModeInfo;
				if (mode != null) {
					// In models 9 and 11, any dead player in orderChar makes the method return at
					// this point.
					if (mode.getModel() == 9 || mode.getModel() == 11) {
						if (g.orderChar != null) {
							for (Player each : g.orderChar) {
								if (each != null && each.IsDead()) {
									return;
								}
							}
						}
					} else {
						if (mode.getModel() == 30) {
							if (g.new1v1SelChrUI != null) {
								if (g.new1v1SelChrUI.hasDeadChrsMe()) {
									
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Two shorts at offsets 0 and 2 give the maximum and the elapsed time. With 30 and 12, the
	 * countdown starts at 18.
	 */
	void ProcessMSG_GAME_TIME_COUNTDOWN_NTF(GameTable g, byte[] Package) {
		int maxTime = GraphicsUtil.getShortFromPack(Package, 0);
		int useTime = GraphicsUtil.getShortFromPack(Package, 2);
		g.m_timeCountMax = maxTime;
		g.m_timeCountDown = maxTime - useTime;
		g.m_zuoguiTimeFlag = true;
		GraphicsUtil.pt("maxtime" + maxTime);
	}

	/**
	 * Only the current level, Package[1], is stored.
	 */
	void ProcessMSG_GAME_ROUND_NTF(GameTable g, byte[] Package) {
		byte startLevel = Package[0];
		byte currentLevel = Package[1];
		byte finalLevel = Package[2];
		g.m_zuoguiTimeFlag = true;
		g.m_zuoguiLevel = currentLevel;
	}	
}
