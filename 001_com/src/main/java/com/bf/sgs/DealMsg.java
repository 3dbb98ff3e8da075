package com.bf.sgs;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spellui.UI_CommonSkillUi;

public class DealMsg
{
	byte mGuZhengCnt=0;

	private int[] presetAutoCastSpells = new int[] {
			51, 52, 39, 55, 59, 67, 41
	};

	void ProcessRoleGoodSRep(GameTable g, byte Package[]) {
        String good_name = "";
        int goodid = GraphicsUtil.getIntFromPack(Package, 17);
        if (goodid == 100301) {
            good_name = "手气卡";
        } else if (goodid == 100201) {
            good_name = "点将卡";
        } else if (goodid == 100401) {
            good_name = "换将卡";
        }
        // Status 1 or 9 counts as success; only status 1 also stops the turn timer and hides the
        // play buttons.
        if (GraphicsUtil.getIntFromPack(Package, 4) == 1 || GraphicsUtil.getIntFromPack(Package, 4) == 9) {
            int isUsed = GraphicsUtil.getIntFromPack(Package, 13);
            GraphicsUtil.pt("user good: " + isUsed + " type: " + GraphicsUtil.getIntFromPack(Package, 0));
            if (goodid == 100301) {
                if (GraphicsUtil.getIntFromPack(Package, 4) == 1) {
                    g.timeframe = 0.0f;
                    g.timeSpd = 0;
                    g.timeFlag = false;
                    g.ActiveCancelPlayButton(false);
                    g.ActiveConfirmPlayButton(false);
                    g.m_flagText = false;
                }
                int i;
                // Sized for at most six hand cards; a hand of seven or more throws
                // ArrayIndexOutOfBoundsException here, since index i writes into this array.
                int gradeCard[] = new int[6];
                for (i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
                    if (GameTable.m_me.m_handCardList.elementAt(i).m_isSel) {
                        GameTable.m_me.m_handCardList.elementAt(i).m_isSel = false;
                    }
                    GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
                    gradeCard[i] = GameTable.m_me.m_handCardList.elementAt(i).getIndex();
                }
                int sumgrade = 0;
                int num;
                for (i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
                    if (GameTable.m_me.m_handCardList.elementAt(i) == null)
                        continue;
                    int cardGrade = 0;
                    // Counts earlier cards with the same index, but j stops above 0, so a match
                    // with the first card is never counted. Example: indexes {7,7,7} give grades
                    // 0,0,1.
                    for (int j = i - 1; j > 0; j--) {
                        if (j > 0) {
                            if (gradeCard[i] == gradeCard[j]) {
                                cardGrade++;
                            }
                        }
                    }
                    GraphicsUtil.pt(GameTable.m_me.m_handCardList.elementAt(i).GetCardId() + "grade" + cardGrade + ":"
                            + GameTable.m_me.m_handCardList.elementAt(i).getGrade(cardGrade));
                    // The score adds each card's grade plus a bonus tied to the player's own
                    // character card id, so the same hand can score differently per character.
                    sumgrade += GameTable.m_me.m_handCardList.elementAt(i).getGrade(cardGrade);
                    GraphicsUtil.pt("wujiang" + GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId()));
                    sumgrade += GameTable.m_me.m_handCardList.elementAt(i)
                            .getSpecials(GameTable.m_me.GetCharacterCard().GetCardId());
                }
                GraphicsUtil.pt("sum" + sumgrade);
                num = sumgrade;
                g.m_numShouQiCard = num;
                // The displayed luck-card value is capped at 99; a negative sum passes through
                // unchanged.
                if (g.m_numShouQiCard > 99)
                    g.m_numShouQiCard = 99;
            }
            // Item 100201 shows no success or failure tip; the other known items do, and an
            // unknown id gives a tip with an empty name.
            if (goodid != 100201) {
                MainActivity.mSwitchView.mDealLogicFrame.ShowTip(good_name + "使用成功", 1);
            }
        } else {
            if (goodid != 100201) {
                MainActivity.mSwitchView.mDealLogicFrame.ShowTip(good_name + "使用失败", 1);
            }
        }
    }
	
	void ProcessAskOperation(GameTable g, byte Package[])
	{
		GraphicsUtil.pt("SMSG_GAME_ASK_OPERATION");
		for (int _i = 0; _i < Package.length; _i++)
		{
			GraphicsUtil.pt("pack" + _i + "::" + Package[_i]);
		}
		// m_CurrentInModeInfo is dereferenced here before the null check below, so it must be set
		// before any ask-operation packet arrives.
		if (MainActivity.m_CurrentInModeInfo.is1v1())
		{
			g.m_setOrder = true;
		}
		// Clear the current seat before the time bar restarts for the seat in Package[1].
		GameTable.m_curSeatId = -1;
		g.setTimeBar(Package[1], Package[2]);
		// Model 30 has its own pick UI, and it takes the whole packet before the seat-based
		// branches are looked at.
		if (MainActivity.m_CurrentInModeInfo != null
				&& MainActivity.m_CurrentInModeInfo.getModel() == 30
				&& g.new1v1SelChrUI != null)
		{
			g.new1v1SelChrUI.deal_SMSG_GAME_ASK_OPERATION(Package);
			g.szmsg = "请选择出场武将";
			if (Package[1] != GameTable.GetMySeatId())
				g.szmsg = "等待对方选择出场武将";
			g.m_flagText = true;
		}
		else if (Package[1] == GameTable.m_mySeat)
		{
			if (Package[0] == 4)
			{
				g.szmsg = "请选择接下来行动的武将";
				g.m_flagText = true;
				g.m_flagSelOper = true;
				GraphicsUtil.pt("g.m_me.m_figure"+GameTable.m_me.m_figure);
				if (GameTable.m_me.m_figure == 1
						|| GameTable.m_me.m_figure == 4)
				{
					// Teammates fill orderChar slots 0 and 2 (j steps 0 then 2), and the local
					// player stays in slot 1 in the middle. A third teammate is ignored.
					int j = 0;
					g.orderChar[1] = new Player();
					// The Player built on the line above is replaced at once; slot 1 holds the
					// same object as m_me, so m_isActive below also changes m_me.
					g.orderChar[1] = GameTable.m_me;

					g.orderChar[1].m_isActive = true;
					if (GameTable.m_me.m_figure == 1)
					{
						for (int i = 0; i < 8; i++)
						{
							Player p = GameTable.GetPlayer(i);
							if (p != null && p.m_figure == 2)
							{
								if (j < 3)
								{
									g.orderChar[j] = p;
									g.orderChar[j].m_isActive = true;
									j += 2;
								}
							}
						}

					}
					else
					{
						for (int i = 0; i < 8; i++)
						{
							Player p = GameTable.GetPlayer(i);
							if (p != null && p.m_figure == 3)
							{
								if (j < 3)
								{
									g.orderChar[j] = p;
									g.orderChar[j].m_isActive = true;
									j += 2;
								}
							}
						}
					}
				}
				g.m_flagSelOper = true;
			}
			else
			{
				if (Package[0] == 1)
				{
					g.szmsg = "请分配武将出场顺序";
					g.m_flagText = true;
					g.m_setOrder = true;
					g.m_isSetOrder=true;
					g.buttonIndex = 0;
					// Centres a button strip of scaled width 133 on the screen.
					g.buttonPox=(short)((GameTable.sWidth-GraphicsUtil.getWidth(133))/2);
				}
				else
				{
					if (Package[0] == 2)
					{
						g.szmsg = "选择先选将的一方";
						g.m_flagText = true;
						g.m_setAction = true;
						g.m_setActType = 2;
					}
					else
					{
						if (Package[0] == 3)
						{
							g.szmsg = "请选择先行动的一方";
							g.m_flagText = true;
							g.m_setAction = true;
							g.m_setActType = 3;
						}
						else
						{
							g.szmsg = "请分配武将出场顺序";
							g.m_flagText = true;
							g.buttonIndex = 0;
							g.buttonPox=(short)((GameTable.sWidth-GraphicsUtil.getWidth(133))/2);
						}
					}
				}
			}
		}
		else
		{
			if (MainActivity.m_CurrentInModeInfo.is3v3())
			{
				if (Package[0] == 4)
				{
					Player p = GameTable.GetPlayer(Package[1]);
					String m = "";
					if (p != null)
					{
						if (p.m_figure == 1)
							m = "暖方主帅";
						else
							m = "冷方主帅";
					}
					g.m_midText.AddText("请等待" + m + "决定行动顺序");
				}
				else
				{
					// In 3v3 the watching side also enters order setup on operation 1.
					if (Package[0] == 1)// 初始分配武将
					{
						g.m_setOrder = true;
						g.buttonIndex = 0;
					}
				}
			}
			else
			{
				if (Package[0] == 1)
				{
					g.buttonIndex = 0;
				}
			}
		}
	}

	void ProcessAskOperationRes(GameTable g, byte Package[])
	{
		GraphicsUtil.pt("SMSG_GAME_ASK_OPERATION_RESULT");
		for (int _i = 0; _i < Package.length; _i++)
		{
			GraphicsUtil.pt("pack" + _i + "::" + Package[_i]);
		}
		// A result packet closes both the leader-selection and the side-selection prompts.
		g.m_flagSelOper = false;
		g.m_setAction = false;
	}

	void ProcessPlayerDead(GameTable g, byte Package[])
	{
		GraphicsUtil.pt(String.format(
				"player_dead dead=%1$d, murderer=%2$d, figure=%3$d",
				Package[0], Package[1], Package[2]));

		Player p = GameTable.GetPlayer(Package[0]);
		if (p != null)
		{

			SoundManager.playSound("/snd/ui/dead.ogg", false, false);

			p.showDeadFig();

			// The dead player's figure comes from the packet, so the server reveals the real
			// figure here.
			p.m_figure = Package[2];
			p.m_isDead = true;
			p.SetCurHp(0);
			p.m_needJudgeCardList.clear();
			p.m_isEquip = false;
			p.murSeatId = Package[1];
			// A dead holder of spells 77, 123 or 449 clears the cards kept on that skill's panel,
			// so nothing stale stays on screen.
			if (p.GetCharacterSpell(77) != null
					&& g.mBuQu != null) {
				g.mBuQu.m_flagBQ=false;
				g.m_flagBQ2=false;
				g.mBuQu.BuQuCardList.clear();
			}
			if (p.GetCharacterSpell(123) != null
					&& GameTable.mTunTian != null) {
				((UI_CommonSkillUi)GameTable.mTunTian).m_cl.getCard().clear();
			}
			if (p.GetCharacterSpell(449) != null
					&& g.mXianSi != null) {
				((UI_CommonSkillUi)g.mXianSi).m_cl.getCard().clear();
			}
			if (p.GetSeatID() == GameTable.m_mySeat)
			{
				if (MainActivity.m_CurrentInModeInfo != null
						&& MainActivity.m_CurrentInModeInfo.getModel() == 28) {
					if (MainActivity.mSwitchView.mDealLogicFrame != null) {
						// In model 28 both character cards of the killer are recorded; this branch
						// does not check that the killer exists.
						MainActivity.mSwitchView.mDealLogicFrame.recordTuijianAction(GameTable.GetPlayer(Package[1]).GetCharacterCard().GetCardId());
						MainActivity.mSwitchView.mDealLogicFrame.recordTuijianAction(GameTable.GetPlayer(Package[1]).getCharacter(1).GetCardId());
					}

				} else {
					if (GameTable.GetPlayer(Package[1]) != null) {
						if (MainActivity.mSwitchView.mDealLogicFrame != null)
							MainActivity.mSwitchView.mDealLogicFrame.recordTuijianAction(GameTable.GetPlayer(Package[1]).GetCharacterCard().GetCardId());
					}
				}
			}
			// 濒死台词
			int tempId = p.GetCharacterCard().GetCardId();
			// A positive avatar id picks which voice line is played, except in model 30 for
			// avatars 25, 19 and 24, which fall back to the card id.
			if (p.GetCharacterCard().getAvatarId() > 0)
			{
				tempId = p.GetCharacterCard().getAvatarId();
			}
			if (MainActivity.m_CurrentInModeInfo != null 
					&& MainActivity.m_CurrentInModeInfo.getModel() == 30
					&& (tempId == 25 || tempId == 19 || tempId == 24))
			{
				tempId = p.GetCharacterCard().GetCardId();
			}
			if(GameTable.sHeadsFont.existInPack(p.GetCharacterCard()) && tempId != 192)
				Speaker.playDeadWords(tempId);

			// Figure counts are indexed by figure minus one; figures 0 and 1 are never
			// decremented.
			if (Package[2] > 1)
				g.m_figure[Package[2] - 1]--;
			if (MainActivity.m_CurrentInModeInfo.is1v1())
			{
				if (Package[0] == GameTable.m_me.m_seatId)
				{
					for (int i = 0; i < 3; i++)
					{
						if (g.orderChar[i] == null
								|| g.orderChar[i].GetCharacterCard() == null)
							continue;
						if (g.orderChar[i].GetCharacterCard().m_id == GameTable.m_me.GetCharacterCard().m_id)
						{
							g.orderChar[i].m_isDead = true;
						}
					}
				}
				else
				{
					for (int i = 0; i < 3; i++)
					{
						if (g.othersChar[i] == null)
							continue;
						if (g.othersChar[i].GetCharacterCard().m_id == p.GetCharacterCard().m_id)
						{
							g.othersChar[i].m_isDead = true;
						}
					}
				}
			}

			Player murderer = null;
			Player dead = GameTable.GetPlayer(Package[0]);
			murderer = GameTable.GetPlayer(Package[1]);
			// The kill count goes up before the messages below, so the streak checks see the count
			// that includes this kill.
			if (murderer != null)
				murderer.m_murderCnt++;
			// From the third kill on, every further kill by the same player records the killer
			// again.
			if (murderer!=null&&murderer.m_murderCnt >= 3)
			{
				if (MainActivity.m_CurrentInModeInfo != null
						&& MainActivity.m_CurrentInModeInfo.getModel() == 28) {
					MainActivity.mSwitchView.mDealLogicFrame.recordTuijianAction(GameTable.GetPlayer(Package[1]).GetCharacterCard().GetCardId());
					MainActivity.mSwitchView.mDealLogicFrame.recordTuijianAction(GameTable.GetPlayer(Package[1]).getCharacter(1).GetCardId());
				} else {
					MainActivity.mSwitchView.mDealLogicFrame.recordTuijianAction(murderer.GetCharacterCard().GetCardId());
				}
			}
			if (g.his != null && dead != null)
			{
				// Model 17 shows only a revive notice and writes no history line.
				if(MainActivity.m_CurrentInModeInfo.getModel()==17)
				{
					if (g.m_midText !=null && murderer != null)
					{
						g.m_midText.AddText(dead.GetCharacterName()+"被"+murderer.GetCharacterName()+"击破，重整6回合后复活");
					}
				}
				else if (!MainActivity.m_CurrentInModeInfo.is3v3()
						&& !MainActivity.m_CurrentInModeInfo.is1v1())
				{
					if (murderer != null)
					{
						g.his.add(Package[0], murderer.GetCharacterName()
								+ "杀死了" + dead.GetCharacterName(),
								-65536);
						// A figure-1 killer who kills a figure-2 player also gets a history line
						// saying they discard all cards.
						if (Package[2] == 2 && murderer.m_figure == 1)
						{
							g.his.add(Package[1], murderer.GetCharacterName()
									+ "（主公）杀死了忠臣"
									+ dead.GetCharacterName() + "，弃掉所有牌",
									-1);
						}
					}
					// Counts everyone dead, this player included, so num equals 1 only on the
					// first death of the game, and the first-blood banner takes the place of any
					// streak banner.
					int num = 0;
					for (int j = 0; j < 8; j++)
					{
						Player p1 = GameTable.GetPlayer(j);
						if (p1 != null && p1.IsDead())
							num++;
					}
					if (num == 1 && g.m_midText != null)
					{
						GraphicsUtil.pt("diyidixue");
						if (murderer != null)
						{
							g.m_midText.AddText(murderer.GetCharacterName()
									+ "杀死了", dead.GetCharacterName(),
									"拿下了第一滴血!", 0);
						}
					}
					else
					{
						// Each streak banner is chosen by the exact kill count from 2 to 5; six
						// kills or more show no banner.
						if (murderer != null && murderer.m_murderCnt == 2)
						{
							g.m_midText.AddText(murderer.GetCharacterName()
									+ "杀死了", dead.GetCharacterName(),
									"完成了一次双杀", 0);
						}
						else
						{
							if (murderer != null && murderer.m_murderCnt == 3)
							{
								g.m_midText.AddText(murderer.GetCharacterName()
										+ "杀死了", dead.GetCharacterName(),
										"正在大杀特杀", 0);
							}
							else
							{
								if (murderer != null
										&& murderer.m_murderCnt == 4)
								{
									g.m_midText.AddText(
											murderer.GetCharacterName() + "杀死了",
											dead.GetCharacterName(), "主宰了比赛",
											0);
								}
								else
								{
									if (murderer != null
											&& murderer.m_murderCnt == 5)
									{
										g.m_midText.AddText(
												murderer.GetCharacterName()
														+ "杀死了",
												dead.GetCharacterName(),
												"神一般的杀戮", 0);
									}

									else if (murderer != null
											&& murderer.m_murderCnt == 5)
									{
										g.m_midText.AddText(
												murderer.GetCharacterName()
														+ "杀死了",
												dead.GetCharacterName(),
												"已经超越了神", 0);
									}
								}
							}
						}
					}
				}
			}
		}
	}

}
