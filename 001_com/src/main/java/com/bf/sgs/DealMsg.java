package com.bf.sgs;

import android.graphics.Point;
import android.os.Message;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.anim.AnimShaShanJiuTao;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.msg.MsgTriggerSpellNew;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spell.Spell_QuHu;
import com.bf.sgs.spellui.UI_AoCai;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuQu;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_ChengXiang;
import com.bf.sgs.spellui.UI_ChunLao;
import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_GuanXin;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_KuangFu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QuanJi;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.spellui.UI_YinBing;
import com.bf.sgs.spellui.UI_ZongXuan;
import com.bf.sgs.spellui.UI_wgfd;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.GuoZhanSpellCard;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies server game messages to the static GameTable state and the given table view; each method
 * reads fields at fixed positions in the message.
 * <p>
 * Applies a server "use spell" message on the client: it logs the spell, plays its sound, animates
 * its targets and shows the cards it consumed.
 * <p>
 * 处理消息类
 * <p>
 * Handlers for incoming game packets; each reads fields at fixed byte offsets and updates the
 * table or player state.
 */
public class DealMsg
{

	byte mGuZhengCnt = 0;

	// spells that are cast automatically unless the current mode is 28
	private int presetAutoCastSpells[] = new int[]{51,52,39,55,59,67,41};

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
					if (MainActivity.mSwitchView.mDealLogicFrame != null
							&& GameTable.GetPlayer(Package[1]) != null) {
						// In model 28 both character cards of the killer are recorded; nothing is
						// recorded when there is no killer.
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
	void ProcessRoleTargetNtf(GameTable g, MsgRoleOptTargetNtf pMsg)
	{
		// An unknown acting seat drops the whole message, before any timer or UI state is touched.
		Player pOpt = GameTable.GetPlayer(pMsg.optSeatId);
		if (pOpt == null)
		{
			return;
		}
		Player pTarget = GameTable.GetPlayer(pMsg.targetSeatId);
		Player pCaster = GameTable.GetPlayer(pMsg.spellCasterSeat);
		String szTarget = "NULL";
		String szCaster = "NULL";
		pOpt.GetCharacterName();
		String spellName = ""; 
		Spell spell = SpellDatParser.getSpell(pMsg.spellId);
		// An unknown spell id still produces a readable placeholder name, so the formatted prompts
		// below never format a null.
		if( spell == null ) spellName = "NULL_SPELL"+(int)pMsg.spellId; 
		else spellName = spell.GetName();
		if (pTarget != null)
		{
			szTarget = pTarget.GetCharacterName();
		}
		if (pCaster != null)
		{
			szCaster = pCaster.GetCharacterName();
		}
		// The bracketed data string is built but never used after this block.
		if (pMsg.data != null)
		{
			String strData = "[";
			for( int i = 0; i < pMsg.data.length; i++){
				strData += pMsg.data[i];
		    	if( i < pMsg.data.length-1 ) strData += ", ";
			}
			strData += "]";
		}
		// The time bar is set for every message before any branching. Branches that return early,
		// such as the automatic single-card pick, still show the countdown.
		g.setTimeBar(pMsg.optSeatId,pMsg.timeOut);
		GraphicsUtil.pt( "pMsg" + (int)pMsg.spellId);
		// Everything from here to the matching else only runs when the local player is the one
		// asked to act. Other seats just get the timer bar and card dimming.
		if (pMsg.optSeatId == GameTable.m_mySeat)
		{
			g.setCardDark();
			g.delSelButton();
			g.ActiveConfirmPlayButton(false);
			g.ActiveCancelPlayButton(false);
			// A snapshot of the target's hand size and equipment is taken here for the pick
			// dialogs. With no target, the values from the previous message stay in place.
			if (pTarget != null)
			{
				g.d_spellPlayer = pTarget;
				g.d_spellhandCount = (byte) g.d_spellPlayer.m_handCardCount;
				g.d_spellequipCount = (byte) g.d_spellPlayer
						.GetEquipCardCount();
				// The equipment array is sized from the count, after that count has been cast to a
				// byte.
				g.d_spellequipHand = new PlayCard[g.d_spellequipCount];
				for (int i = 0; i < g.d_spellequipCount; i++)
				{
					g.d_spellequipHand[i] = g.d_spellPlayer.m_equipCardList
							.elementAt(i);
				}
			}
			// The hand, equipment and judge selections are reset to -1 (no selection) so that a
			// new prompt never starts from a stale pick.
			g.d_spellHandSel = -1;
			g.d_spellEquipSel = -1;
			g.d_spellJudgeSel = -1;
			g.m_flagShowHand = false;
			// These option types set up generic choice panels before the spell-specific branches
			// run. A spell branch below may still overwrite buttonGuoIndex and szmsg.
			if( pMsg.optType == 27 ){
	    		g.buttonGuoIndex = 1;
        		g.b_guoShowChar[0].setState(0);
        		g.b_guoShowChar[1].setState(0);
        		// Each character button is enabled (state 2) only when that character is already
        		// shown. Otherwise it is left at state 0.
        		if(pOpt.getChrShowState(0)) g.b_guoShowChar[0].setState(2);
        		if(pOpt.getChrShowState(1)) g.b_guoShowChar[1].setState(2);
	    	}else if( pMsg.optType == 31 ){
	    		g.buttonGuoIndex = 4;
	    		g.szmsg = "珠联璧合效果发动,请选择";
    			g.m_flagText = true;
	    		// This choice is enabled only at full hp (state 2), matching the prompt it sits
	    		// under.
	    		if( pOpt.GetMaxHp() == pOpt.GetCurHp() ){
	        		g.b_gzzlbh[0].setState(2);
	    		}else g.b_gzzlbh[0].setState(0);
	    	}else if( pMsg.optType == 32 ){
	    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.delSelWeapon();
				g.AddAction( action );
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "你有多余的半点体力上限,是否摸1张牌?";
    			g.m_flagText = true;
	    	}else if( pMsg.optType == 33 ){
	    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				g.delSelWeapon();
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "您首先明置武将,是否摸2张牌?";
    			g.m_flagText = true;
	    	}
			if (pMsg.spellId == 2022)
			{
				g.szmsg = "请选择需要观看的牌";
				g.m_flagText = true;
				g.buttonGuoIndex = 2;
				// Each card-area button is state 2 when that area can be viewed: a first or second
				// shown character, or a hand count of 0. Otherwise it is state 0.
				if( pTarget.isFirstShown() ){
	        		g.b_guoShowCard[1].setState(2);
				}else g.b_guoShowCard[1].setState(0);
				if( pTarget.isSecondShown() ){
	        		g.b_guoShowCard[2].setState(2);
				}else g.b_guoShowCard[2].setState(0);
				if( pTarget.GetHandCardCount() == 0 ){
	        		g.b_guoShowCard[0].setState(2);
				}else g.b_guoShowCard[0].setState(0);
				// This option type hides the chooser again and shows the spell card instead,
				// undoing the setup just above.
				if( pMsg.optType == 28 ){
			    	g.m_flagText = false;
					g.buttonGuoIndex = 0;
		    		if( g.m_gzSpellCard != null ) g.m_gzSpellCard.m_isVis = true;
				}
			}
			if (pMsg.spellId == 5)
			{
				if (pMsg.optType == 28)
				{
					Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』点【确定】拆一张装备，点【取消】弃掉对方一张手牌。", spellName);
					g.m_flagText = true;
					g.setCardDark();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// With no equipment, confirm is disabled and only the hand-discard path
					// remains. With no hand cards, cancel is disabled. When both are empty, both
					// buttons end up disabled.
					if( pTarget.GetEquipCardCount() <= 0 ) {
						g.ActiveConfirmPlayButton(false);
						g.szmsg = String.format("『%s』点【取消】弃掉对方一张手牌。", spellName);
					}
					if( pTarget.GetHandCardCount() <= 0 ) {
						g.szmsg = String.format("『%s』点【确定】弃掉对方一张装备牌。", spellName);
						g.ActiveCancelPlayButton(false);
					}
					if (g.mUiPickCard != null) {
						g.mUiPickCard.setType(pMsg.spellId, 14, false, 0, null, pMsg.targetSeatId);
					}
				} else if (pMsg.optType == 29) {
					if (g.mUiPickCard != null) {
						g.mUiPickCard.setCountDown(pMsg.timeOut);
						g.mUiPickCard.show();
					}
				} else {
					if (g.mUiPickCard != null) {
						g.mUiPickCard.setType(pMsg.spellId, 31, false, 0, null, pMsg.targetSeatId);
					}
					// In this branch, setCountDown and show run whether or not mUiPickCard is
					// null, unlike the guarded calls just above.
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
					g.m_flagText = false;
				}
			}else if( pMsg.spellId == 201 || pMsg.spellId == 2109 || pMsg.spellId == 471  ){
				if (g.mUiPickCard != null) {
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
				}
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
				g.szmsg = "请选择要弃掉的卡牌";
			}else if( pMsg.spellId == 452 ){
	    		if( g.mZongXuan != null ) g.mZongXuan.m_isVis = true;
			}else if (pMsg.spellId == 228) {
				if (g.mYinBing != null)
					g.mYinBing.m_cl.m_isVis = true;
			}else if( pMsg.spellId == 727  || pMsg.spellId == 720 ){
				if (g.mUiPickCard != null)
				{
					// When the target is also the caster, the pick dialog receives the actual hand
					// card ids. Otherwise it receives null and shows hidden cards.
					if (pTarget == pCaster)
					{
						// The array is sized from the list's size while the loop runs to
						// GetHandCardCount(). The two must agree, or the fill overruns or leaves
						// zeros.
						short[] data = new short[pTarget.GetHandCardList().size()];
						for (int i = 0; i < pTarget.GetHandCardCount(); i++)
						{
							data[i] = (short) ((PlayCard) pTarget.GetHandCardList()
									.get(i)).GetCardId();
						}
						g.mUiPickCard.setType(pMsg.spellId, 15, data, pMsg.targetSeatId);
					}
					else
					{
						g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					}
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.szmsg = "请选择要弃掉的卡牌";
				}
			} else if (pMsg.spellId == 2111) {
				g.m_KuangFu = new UI_KuangFu(331);
				g.m_KuangFu.AddCard(pTarget.GetEquipCardList());
				g.m_KuangFu.AddCard2(pOpt.GetEquipCardList());
				g.m_KuangFu.addName(pTarget.GetCharacterName());
				g.m_KuangFu.m_isVis = true;
			} else if (pMsg.spellId == 2020) {
				g.szmsg = szCaster +"发动以逸待劳,请选择要弃掉两张牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(2);
				pAc.m_spellId = 2020;
				g.disCardCount = 2;
				pAc.isDisEq = true;
				g.AddAction(pAc);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}else if(pMsg.spellId == 456){
				String Name = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = 28;
				g.AddAction( action );
				g.setCardLight();
				g.szmsg = "请选择要给"+Name+"的卡牌";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
			}else if(pMsg.spellId == 721){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.dataCnt = pMsg.dataCnt;
				action.m_spellType = 28;
				g.AddAction( action );
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "请将牌分配给其他角色，或点取消不分配";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				// Only the first dataCnt entries of data are read. Each one is looked up and lit
				// in the local hand when it is found.
				for( int i = 0; i < pMsg.dataCnt; i++ ){
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
					if( card != null ){
						PlayCard mycard = g.getMeHandCard(card);
						mycard.m_isLight = true;
					}
				}
			}else if(pMsg.spellId == 724){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.dataCnt = pMsg.dataCnt;
				action.m_spellType = 28;
				g.AddAction( action );
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "请将牌分配给其他角色，或点取消不分配";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
			}else if( pMsg.spellId == 225 ){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				if(pMsg.optType == 28){
					String Name = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
					g.szmsg = "请选择要给"+Name+"的卡牌";
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.ActiveConfirmPlayButton(true);
				g.setCardLight();
				}else{
					g.szmsg = "是否使用装备?";
					g.buttonGuoIndex = 225;
					g.setCancel(true);
				}
				g.m_flagText = true;
			} else if (pMsg.spellId == 206) {
				g.szmsg = "请指定对方不能用的牌的类型";
				g.m_flagText = true;
				g.buttonGuoIndex = 206;
			} else if (pMsg.spellId == 41) {
				if (pMsg.optType == 24) {
					g.szmsg = "点确定摸2张牌或者点取消回复1点体力";
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// The recover choice (button 1) is enabled only when hp is below max. The draw
					// choice stays available.
					if (pOpt.GetCurHp() < pOpt.GetMaxHp()) {
						g.b_button[1].setState(0);
					} else {
						g.b_button[1].setState(2);
					}
					g.ActiveConfirmPlayButton(true);
					g.m_flagText = true;
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.setCardLight();
				}
			}else if(pMsg.spellId == 463){
				g.szmsg = "请选择一项操作：";
				g.buttonGuoIndex = 463;
				g.m_flagText = true;
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				// Full hp sets this choice to state 2. Being turned over sets the turn-face button
				// to state 0, and not being turned over sets it to state 2.
				if( pOpt.GetMaxHp() == pOpt.GetCurHp() ){
					g.b_gzzlbh[0].setState(2);
				}else g.b_gzzlbh[0].setState(0);
				if( pOpt.m_isTurnOver){
					g.b_turnface.setState(0);
				}else g.b_turnface.setState(2);
				g.AddAction( action );
				
			}else if(pMsg.spellId == 125){
				if (pMsg.optType == 2) {
					g.szmsg = "请选择要弃掉的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}else {
					String Name = GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
					g.szmsg = "是否对"+Name+"出【杀】，否则"+Name+"可以弃掉你一张牌";
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
					pAction.AddDestSeatId(pMsg.targetSeatId);
					g.AddAction(pAction);
					g.setCardLight();
					g.setCardCue();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
		    	g.m_flagText = true;
			}else if(pMsg.spellId == 501){
				g.szmsg = "请选择要替换的卡牌";
				g.mUiPickCard.setType(pMsg.spellId, 15, pMsg.data, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else if(pMsg.spellId == 237){
				g.szmsg = "请选择要获得的牌";
				g.mUiPickCard.setType(pMsg.spellId, 30, pMsg.data, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else if(pMsg.spellId == 728){
				if (pMsg.optType == 2) {
					g.szmsg = "请选择要获得的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 15, pMsg.data, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				} else if (pMsg.optType == 24) {
					String Name = GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
					g.szmsg = "是否对"+Name+"使用『利驭』?";
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
					pAction.AddDestSeatId(pMsg.targetSeatId);
					pAction.m_spellType = pMsg.optType;
					g.AddAction(pAction);
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					g.m_flagText = true;
				} else if ( pMsg.optType == 30) {
					g.szmsg = "请选择一名角色，视为吕布对其使用一张【决斗】";
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
					pAction.m_spellType = pMsg.optType;
					g.AddAction(pAction);
					g.ActiveConfirmPlayButton(true);
					g.m_flagText = true;
					// Seats 0 to 7 are scanned to decide which players can be targeted. Dead or
					// empty seats are left untouched.
					for (int i = 0; i < 8; i++) {
						Player pPlayer = GameTable.GetPlayer(i);
						if (pPlayer == null || pPlayer.IsDead() )
						{
							continue;
						}
						// A player with spell 36 and an empty hand is excluded, as is a player
						// with spell 728. Everyone else is made selectable.
						if (pPlayer.GetCharacterSpell(36) != null && pPlayer.GetHandCardCount() == 0)
						{
							pPlayer.SetPlayerActive(false);
						}
						else if (pPlayer.GetCharacterSpell(728) != null)
						{
							pPlayer.SetPlayerActive(false);
						}
						else
						{
							pPlayer.SetPlayerActive(true);
						}
					}
				}
			}else if(pMsg.spellId == 729){
				g.szmsg = "请选择要弃掉的卡牌";
				g.mUiPickCard.setType(pMsg.spellId, 14, pMsg.data, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else if(pMsg.spellId == 4063){
				if(pMsg.optType == 4)
					g.szmsg = szCaster+"对你使用『谋诛』,请给其一张手牌";
				else{
					g.szmsg = "点确定对其使用杀或者点取消对其使用决斗";
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
    			g.m_flagText = true;
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 703) {
				PlayCard p = GameTable.GetPlayCard(pMsg.param);
				if( pMsg.optType == 28 ){
					g.szmsg = "请选择一名角色将【"+p.getName()+"】交给他，或取消放回牌堆顶";
				}else g.szmsg = "确定将【"+p.getName()+"】置入弃牌堆，取消则放回牌堆顶";
				g.m_flagText = true;
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.AddAction( action );
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}else if(pMsg.spellId == 2107){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				g.szmsg = "选择一名角色和要给的牌";
				g.m_flagText = true;
				g.m_spellHandCard.setCardLight();
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				g.ActiveConfirmPlayButton(true);
			}else if(pMsg.spellId == 707){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				PlayCard p = GameTable.GetPlayCard(pMsg.param);
				g.szmsg = "选择一名角色为目标,使之获得"+p.getName();
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.ActiveConfirmPlayButton(true);
				g.setCardLight();
			}else if(pMsg.spellId == 409){
				if (pMsg.optType == 2) {
					g.szmsg = "请选择要弃掉的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}else {
					g.szmsg = "请选择一名目标";
					Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				}
			}else if(pMsg.spellId == 433){
				if (pMsg.optType == 28) {
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.szmsg = "请选择要弃掉的卡牌";
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}else {
					g.szmsg = "请选择一名目标";
					Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.ActiveCancelPlayButton(true);
				}
			}else if(pMsg.spellId == 434){
				g.szmsg = "选择弃置一张武器牌,"+"或者点取消让"+szTarget+"摸一张牌";
				g.m_flagText = true;
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}else if(pMsg.spellId == 2100){
				g.szmsg = "选择弃置一张装备牌,"+"或者点取消受到1点伤害";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 2100;
				pAc.isDisEq = true;
				g.disCardCount = 1;
				pAc.SetDisCardCount(g.disCardCount);
				g.AddAction(pAc);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			} else if (pMsg.spellId == 4064) {
				if (pMsg.optType == 2) {
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.szmsg = "请选择要弃掉的卡牌";
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}

			}else if(pMsg.spellId == 459){
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 459;
				pAc.isDisEq = true;
				// Zero or one equipment card yields a count of 1. Otherwise the count is the
				// number of equipped cards, so a player with 3 equipped cards is asked to discard
				// 3.
				if( pOpt.GetEquipCardCount() <= 1 )
				g.disCardCount = 1; else g.disCardCount = pOpt.GetEquipCardCount(); 
				g.szmsg = "选择弃置"+g.disCardCount+"张牌,"+"或者点取消造成1点火焰伤害";
				pAc.SetDisCardCount(g.disCardCount);
				g.AddAction(pAc);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 438) {
				g.szmsg = "选择一张手牌当做权";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 24;
				g.AddAction(pAction);
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
		    } else if (pMsg.spellId == 439) {
				g.szmsg = "选择回复一点体力或者点取消摸二张牌";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 24;
				g.AddAction(pAction);
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }else if(pMsg.spellId == 701){
				g.szmsg = "是否让"+szTarget+"回复1点体力";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 28;
				g.AddAction( pAction );
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				
			}
			else if(
					pMsg.spellId == 47 || pMsg.spellId == 718
					|| pMsg.spellId == 100 || pMsg.spellId == 114
				){
			// For these spells only the option type 2 step opens a dialog. Any other option type
			// leaves the UI as it is.
			if( pMsg.optType == 2 ){
			// The 433 test in this chain can never match, because the outer condition only admits
			// 47, 718, 100 and 114.
			if(pMsg.spellId == 47 || pMsg.spellId == 718){
				g.m_spellFont = 310;
				g.szmsg = "请选择要获得的卡牌";
			}else if(pMsg.spellId == 100){
				g.m_spellFont = 324;
				g.szmsg = "请选择要弃掉的卡牌";
			}else if(pMsg.spellId == 433){
				g.m_spellFont = 324;
				g.szmsg = "请选择要弃掉的卡牌";
			}else if(pMsg.spellId == 114){
				g.m_spellFont = 325;
				g.szmsg = "请选择要获得的卡牌";
			}
			g.m_flagText = true;
			g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
			g.mUiPickCard.setCountDown(pMsg.timeOut);
			g.mUiPickCard.show();
			}
			}
			else if (pMsg.spellId == 407)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				g.AddAction( pAction );
				g.szmsg = "请选择一牌红桃手牌给"+szCaster+"或者点击『取消』失去1点体力";
				g.m_flagText = true;
				g.setCardColorLight(0);
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 230)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				g.AddAction( pAction );
				g.szmsg = "是否发动『协穆』，摸两张牌";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 704)
			{
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 704;
				g.disCardCount = 1;
				pAc.isDisEq = true;
				pAc.SetDisCardCount(g.disCardCount);
				g.AddAction(pAc);
				String n = "";
				// The param to suit-name mapping must stay in step with the index passed to
				// setCardColorLight below.
				switch (pMsg.param) {
				case 1:
					n = "红桃";
					break;
				case 2:
					n = "方块";
					break;
				case 3:
					n = "黑桃";
					break;
				case 4:
					n = "梅花";
					break;
				default:
					break;
				}
				g.szmsg = "请弃掉一张"+n+"牌否则该【杀】不能被【闪】抵消";
				g.m_flagText = true;
				// Param runs 1 to 4 for the suit names above, while the light filters take a
				// zero-based index, hence the minus one. A param outside 1 to 4 leaves the suit
				// name empty.
				g.setCardColorLight(pMsg.param - 1);
				g.setEquipColorLight(pMsg.param - 1);
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 460)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
				pAction.m_spellType = 4;
				g.AddAction( pAction );
				g.szmsg = "请选择一牌手牌给新法正或者点击『取消』失去1点体力";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 410)
			{
				// The viewer object is created once and reused. The type field selects which mode
				// it opens in.
				if (g.mGuanXin == null)
				{
					g.mGuanXin = new UI_GuanXin();
				}
				g.mGuanXin.m_guanXinFlag = true;
				g.mGuanXin.m_guanXinType = 1;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
			}
			else if (pMsg.spellId == 725)
			{
				if (g.mGuanXin == null)
				{
					g.mGuanXin = new UI_GuanXin();
				}
				g.mGuanXin.m_guanXinFlag = true;
				g.mGuanXin.m_guanXinType = 2;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
			}
			else if( pMsg.spellId == 408 ){
			if( pMsg.optType == 2 ){
				g.m_spellFont = 320;
				g.szmsg = "请选择要获得的卡牌";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else{
				g.useCard.clear();
				g.szmsg = "你是否要把得到的卡牌分给其他玩家,点击『取消』放弃操作。";
				g.m_flagText = true;
		        GraphicsUtil.pt( "pMsg.targetSeatId" + (int)pMsg.targetSeatId);
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				g.AddAction( pAction );
				// The shared shown-card list is cleared before slot 0 is set, so no cards from a
				// previous prompt remain selectable.
				for( int i = 0; i < GameTable.m_otherCardList.length; i++ ){
					GameTable.m_otherCardList[i] = null;
				}
	    		GameTable.setSpellStateById(pMsg.spellId, 1);
				GameTable.m_otherCardList[0] = GameTable.GetPlayCard(pMsg.param);
	    		g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				// The spell button is hidden while this prompt is open, so the spell cannot be
				// started again while it is still being answered.
				GameTable.setSpellVisBySpellId( pMsg.spellId, false );
			}
			}
			else if( pMsg.spellId == 713 ){
			if( pMsg.optType == 28 ){
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				String n = "";
				switch (pMsg.param) {
				case 1:
					n = "红桃";
					break;
				case 2:
					n = "方块";
					break;
				case 3:
					n = "黑桃";
					break;
				case 4:
					n = "梅花";
					break;

				}
				g.szmsg = szCaster+ "对你使用反间点击『确定』弃置所有" +n+"牌或者点击『取消』失去1点体力";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				}else{
			    g.m_flagText = false;
			    g.ActiveConfirmPlayButton(false);
			    g.ActiveCancelPlayButton(false);
				}
			} else if (pMsg.spellId == 56) {
				if (pMsg.optType == 14) {
					g.m_fanJianFlag = true;
					g.szmsg = String.format("%s对你使用了『反间』，请选择一种花色", szCaster);
					g.m_flagText = true;
				} else if (pMsg.optType == 3) {
					g.m_fanJianFlag = false;
					g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}
			} else if( pMsg.spellId == 44 || pMsg.spellId == 722 ){
				g.szmsg = "请选择要获得的手牌";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			} else if( pMsg.spellId == 208 || pMsg.spellId == 429 ){
				if( pMsg.spellId == 429 ) g.m_spellFont = 348; else g.m_spellFont = 340;
				g.szmsg = "请选择要获得的手牌";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 30)
			{
				g.szmsg = "请选择要弃掉的马";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 8, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 4)
			{
				g.szmsg = "请选择要获得的卡牌";
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
				g.mUiPickCard.setType(pMsg.spellId, 31, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 449)
			{
				g.szmsg = "请选择要获得的卡牌";
				if (pTarget == pCaster)
				{
					short[] data = new short[pTarget.GetHandCardList().size()];
					for (int i = 0; i < pTarget.GetHandCardCount(); i++)
					{
						data[i] = (short) ((PlayCard) pTarget.GetHandCardList()
								.get(i)).GetCardId();
					}
					g.mUiPickCard.setType(pMsg.spellId, 15, data, pMsg.targetSeatId);
				}
				else
				{
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
				}
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 6)
			{
				if (pMsg.optType == 9)
				{
					byte k = 0;
					PlayCard tmp = null;
					// The loop counts shown cards whose charId is the empty string and keeps the
					// last one found.
					for (int i = 0; i < GameTable.m_otherCardList.length; i++)
					{
						if (GameTable.m_otherCardList[i] != null && "".equals(GameTable.m_otherCardList[i].charId))
						{
							k++;
							tmp = GameTable.m_otherCardList[i];
						}
					}
					// When exactly one card is counted, it is sent as the pick at once and the
					// method returns. The selection prompt, the card lighting and the sound and
					// view handling at the end are then all skipped.
					if (k == 1)
					{
						GameTable.SendSelHandCard((short)6, (short) tmp.GetCardId());
						return;
					}
				}
				g.szmsg = szCaster+"使用了『五谷丰登』，请选择你的卡牌：";
				for (int i = 0; i < GameTable.m_otherCardList.length; i++)
				{
		    		if( GameTable.m_otherCardList[i] != null ) 
		        		GameTable.m_otherCardList[i].m_isLight = true;
				}
				g.m_flagSpell = false;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
				g.m_flagText = true;
			}
			else if (pMsg.spellId == 9|| (pMsg.spellId == 705))
			{
				if( pMsg.spellId == 705 ){
					g.szmsg = "是否对"+szTarget+"发动诛害，对其使用『杀』？";
				}else{
				    g.szmsg = szCaster+ "使用了『南蛮入侵』，你是否使用『杀』？";
				}
				g.m_flagText = true;
				// All players are made inactive first, so only the card and button are active for
				// this response.
				g.SetAllPlayerActive(false);
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
			    pAction.SetDestSeatId(pMsg.targetSeatId);
				g.AddAction( pAction );
			    g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				// Auto-cancel is armed for the area spell only. The 705 prompt waits for an
				// explicit choice.
				if( pMsg.spellId != 705 ){
				g.isSetAutoCancel();
			}
			}else if (pMsg.spellId == 8){
				g.szmsg = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName()+"对你决斗，你是否使用『杀』？";
				g.m_flagText = true;
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				g.isSetAutoCancel();
			}else if (pMsg.spellId == 10){
			     g.szmsg = szCaster+"使用了『万箭齐发』，你是否使用『闪』？";
			     g.m_flagText = true;
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 2, GameTable.m_mySeat);
			    g.AddAction( pAction );
			    g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				g.isSetAutoCancel();
		    }
		    else if (pMsg.spellId == 52 || pMsg.spellId == 422)
		    {
		    	Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
		    	pAction.m_spellType = 11;
				g.szmsg = "你是否要把得到的卡牌分给其他玩家,点击『取消』放弃操作。";
		    	g.AddAction( pAction );
				g.m_flagText = true;
	    		GameTable.setSpellStateById(pMsg.spellId, 1);
	    		g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 717)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 52, pMsg.targetSeatId);
				pAction.m_spellType = 28;
				g.szmsg = "请选择一项操作";
				g.AddAction( pAction );
				g.m_flagText = true;
				g.buttonGuoIndex = 717;
			}
			else if (pMsg.spellId == 472)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.param = pMsg.param;
				if( pMsg.optType == 28 ){
					g.szmsg = "请选"+pMsg.param+"张手牌和一名角色,将牌交给该角色";
					g.buttonGuoIndex = 0;
					g.ActiveConfirmPlayButton(true);
				}else{
					if (pMsg.param == 1) {
						// This fixed 7-byte packet holds the seat, an option byte, a two-byte
						// short, a one-byte count, then one two-byte short. insertShortToPack
						// returns the next write offset, which is why v is reassigned after the
						// first short.
						byte p[] = new byte[7];
						int v = 0;
						p[v++] = GameTable.GetMySeatId();
						p[v++] = 24;
						// The spell id written here is 0, not pMsg.spellId. The reply is sent at
						// once without waiting for input, and only when param is 1.
						v = GraphicsUtil.insertShortToPack((short) 0, p, v);
						p[v++] = 1;
						GraphicsUtil.insertShortToPack((short) 1, p, v);
						GameTable.SendPacket(p, 21220);
					}else{
						g.buttonGuoIndex = 472;
						g.szmsg = "请选择摸牌数量";
					}
				}
				pAction.m_spellType = pMsg.optType;
				g.m_flagText = true;
				g.AddAction( pAction );
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setHandCardLight();
			}
			else if (pMsg.spellId == 120)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 3;
				g.AddAction( pAction );
				g.szmsg = "选择张"+pMsg.param+"卡牌，交给手牌数最少的一个玩家";
				g.m_flagText = true;
				g.disCardCount = pMsg.param;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}
			else if (pMsg.spellId == 45)
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.szmsg = "你是否要发动『洛神』?";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 26)
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
				g.AddAction( pAction );
				String Name = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				g.szmsg = Name+"使用了闪，你是否要发动『青龙偃月刀』技能 ,追杀对方";
				g.m_flagText = true;
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
		    else if (pMsg.spellId == 43)
		    {
		        if (pMsg.optType == 17)
		        {
		        	// This uses the same 7-byte layout as the other direct replies: seat, option,
		        	// spell id short, count 1, value short. It answers without showing any prompt.
		        	byte p[] = new byte[7];
		        	int v = 0;
					p[v++] = GameTable.m_mySeat;
					p[v++] = 1;
					v = GraphicsUtil.insertShortToPack((short) 43, p, v);
					p[v++] = 1;
					GraphicsUtil.insertShortToPack((short) 1, p, v);
					GameTable.SendPacket(p, 21220);
					GraphicsUtil.pt("fasong hujia");
		        }else if(pMsg.optType == 7 ){
		        	 Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 2, GameTable.m_mySeat);
		 			g.AddAction( pAction );
					g.setCardLight();
		 			g.szmsg = szCaster+"使用了『护驾』，你是否替"+szCaster+"出『闪』？";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
		    }
		    else if (pMsg.spellId == 32)
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
		        pAction.SetDestSeatId(pMsg.targetSeatId);
		        g.AddAction( pAction );
		        g.szmsg = szCaster+"使用了『激将』，你是否使用『杀』？";
		        g.m_flagText = true;
		        g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 24)
		    {
		    	Action_DisCard pAc = new Action_DisCard();
		    	pAc.SetSrcSeatId(pMsg.optSeatId);
		    	pAc.SetDisCardCount(1);
		    	pAc.m_spellId = 24;
		    	g.disCardCount = 1;
		    	g.AddAction(pAc);
				g.szmsg = szCaster+"对你杀，触发『雌雄双股剑』,选择牌『确定』弃一张牌 或『取消』让对方摸一张牌";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 14)
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
		        pAction.AddDestSeatId(pMsg.targetSeatId);
		        g.AddAction( pAction );
				g.szmsg = szCaster+"对你使用了『借刀杀人』，你是否使用『杀』?";
				g.m_flagText = true;
		        g.SetAllPlayerActive(false);
		        g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 49)
		    {
		    	Action_DisCard pAc = new Action_DisCard();
		    	pAc.SetSrcSeatId(pMsg.optSeatId);
		    	pAc.SetDisCardCount(2);
		    	pAc.m_spellId = 49;
		    	g.disCardCount = 2;
		    	g.AddAction(pAc);
				g.szmsg = szCaster+"对你使用『刚烈』,你可选择『确定』弃两张手牌『取消』体力减一。";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 81 || (pMsg.spellId == 469))
		    {
		        if (pMsg.spellId == 81)
		        {
		            Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
		            g.AddAction( pAction );
		    		g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
		    	g.buttonAble = true;
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
		        }
				else
				{
		            Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
					g.AddAction( pAction );
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
		    	g.buttonAble = true;
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					}
		    }
		    else if (pMsg.spellId == 77)
		    {
		    	if (pMsg.optType == 15)
		    	{
			    	if (g.mBuQu != null) {
				        // The discard count is the list size minus one plus current hp. If that
				        // comes to zero it is raised to 1. For example, a list of 3 with hp -2
				        // gives 0, which becomes 1. The cast to byte wraps for values above 127.
				        g.mBuQu.buQudisCardCount = (byte) (g.mBuQu.BuQuCardList.size()-1 + GameTable.m_me.GetCurHp());
				        g.mBuQu.b_buquEnter.frameId = 0;
				        g.mBuQu.isSameNum();
				        g.mBuQu.m_flagBQ = true;
				        if (g.mBuQu.buQudisCardCount == 0) g.mBuQu.buQudisCardCount++ ;
				        g.szmsg = "请弃掉" + (int) g.mBuQu.buQudisCardCount + "张『不屈』状态卡牌";
				    }
				    g.m_flagText = true;
				}
			}else if (pMsg.spellId == 202) {
				g.szmsg = "你的『庸肆』技能发动,请弃掉"+pMsg.param+"张手牌或者装备";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.m_spellId = 202;
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(pMsg.param);
				g.disCardCount = pMsg.param;
				pAc.isDisEq = true;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 210) {
				g.szmsg = "『溃围』技能发动,请弃掉"+pMsg.param+"张牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(pMsg.param);
				pAc.m_spellId = 210;
				g.disCardCount = pMsg.param;
				pAc.isDisEq = true;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 424) {
				g.szmsg = "『智愚』技能发动,请弃掉1张手牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 424;
				pAc.SetDisCardCount(1);
				g.disCardCount = 1;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 315) {
				g.szmsg = "『神愤』技能发动，请弃掉"+pMsg.param+"张手牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSpellId(pMsg.spellId);
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(pMsg.param);
				g.disCardCount = pMsg.param;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 0) {
				if (pMsg.optType == 22) {
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
					pAction.m_spellType = 22;
					g.AddAction( pAction );
					g.szmsg = GameTable.GetPlayer(pMsg.param).GetCharacterName()+"进入重整阶段，你是否要摸一张卡牌";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 351) {
				g.m_flagXL = true;
			} else if (pMsg.spellId == 96) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 21;
				g.AddAction( pAction );
				g.szmsg = "你是否发动『八阵』";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				GameTable.setSpellLight();
			} else if (pMsg.spellId == 107) {
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.szmsg = "是否发动"+szCaster+"的技能『颂威』，让"+szCaster+"摸一张牌";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
		    else if (pMsg.spellId == 108 || (pMsg.spellId == 112))
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
		        pAction.m_spellType = 24;
		    	g.AddAction( pAction );
		    	if (pMsg.spellId == 108)
		    	{
		    		if (pMsg.optType != 2){
			    		Player dest = GameTable.GetPlayer(pMsg.targetSeatId);
			    		Player src = GameTable.GetPlayer(GameTable.m_mySeat);
			    		// The lost hp is max minus current. When current hp is negative it is
			    		// capped at max hp. For example, max 4 and current -1 give 4, not 5.
			    		int lossHp = src.GetMaxHp() - src.GetCurHp();
			    		if( src.GetCurHp() < 0 ) lossHp = src.GetMaxHp() ;
			    		String szdestName = "";
			    		if( dest != null) szdestName = dest.GetCharacterName();
				        g.szmsg = "点确定让"+szdestName+"摸"+lossHp+"张牌 然后弃一张牌,点取消让"+szdestName+"摸一张牌，弃掉"+lossHp+"张牌";
				        g.m_flagText = true;
				        g.ActiveConfirmPlayButton(true);
				        g.setCancel(true);
						g.ActiveCancelPlayButton(true);
					}else{//弃牌
				    	Action_DisCard pAc = new Action_DisCard();
				    	pAc.SetSrcSeatId(pMsg.optSeatId);
				    	pAc.SetDisCardCount(pMsg.param);
				    	pAc.m_spellId = 108;
				    	g.disCardCount = pMsg.param;
				    	pAc.isDisEq = true;
				    	g.AddAction(pAc);
						g.szmsg = szCaster+"发动了英魂，请弃掉"+pMsg.param+"张牌";
						g.m_flagText = true;
						g.setCardLight();
						g.ActiveConfirmPlayButton(true);
					}
		    		}
		    		else
		    		{
				        g.szmsg = "是否发动"+szCaster+"的<暴虐>进行判定，如果结果为黑桃，"+szCaster+"将回复1点体力";
				        g.m_flagText = true;
				        g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
		    			}
		    }
		    else if (pMsg.spellId == 111)
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
		        pAction.m_spellType = 24;
		    	g.AddAction( pAction );
		        g.szmsg = "崩坏发动，点确定减少体力上限;点取消减少体力";
		        g.m_flagText = true;
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				GameTable.setSpellLight();
		    }
		    else if (pMsg.spellId == 126) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 24;
				g.AddAction( pAction );
		        g.szmsg = "志继技能觉醒，点确定回复一点体力;点取消摸两张牌";
		        g.m_flagText = true;
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			} else if (pMsg.spellId == 128) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 24;
				g.AddAction( pAction );
		        g.szmsg = "请选择一张要弃掉的手牌和一名需要额外回合的角色";
		        g.m_flagText = true;
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		        GameTable.setSpellStateById(pMsg.spellId, 1);
		        GameTable.setSpellVisBySpellId(pMsg.spellId, false);
				g.setCardLight();
			} else if (pMsg.spellId == 127) {
				g.szmsg = szCaster+"的享乐技能被触发，请弃掉1张基本牌，否则该杀无效";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSpellId(pMsg.spellId);
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(1);
				g.disCardCount = 1;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			} else if (pMsg.spellId == 137) {
		        g.szmsg = "悲歌判定牌为梅花，请弃掉2张牌";
	        	g.m_flagText = true;
	        	Action_DisCard pAc = new Action_DisCard();
	        	pAc.SetSpellId(pMsg.spellId);
	        	pAc.SetSrcSeatId(pMsg.optSeatId);
	        	pAc.SetDisCardCount(2);
	        	pAc.isDisEq = true;
	        	g.disCardCount = 2 ;
	        	g.AddAction(pAc);
		        g.delSelWeapon();
		        g.setCardLight();
		        g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 138) {
				if (pMsg.optType == 24) {
					g.szmsg = String.format("请选择『%s』的对象，<确定>主将，<取消>副将", spellName);
					g.m_flagText = true;
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
					pAction.AddDestSeatId(pMsg.optSeatId);
					pAction.m_spellType = pMsg.optType;
					pAction.param = pMsg.param;
					g.AddAction( pAction );
					g.delSelWeapon();
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 209) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 24;
				pAction.param = pMsg.param;
				g.AddAction( pAction );
				String p = "";
				if( GameTable.GetPlayer(pMsg.targetSeatId) != null )
					p = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				int cnt = pMsg.param;
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				// The requested count is clamped to the cards the local player actually holds
				// (hand plus equipment). For example, param 3 with 1 hand card and 1 equipment
				// card asks for 2.
				if (srcPlayer.GetHandCardCount() + srcPlayer.GetEquipCardCount() < pMsg.param) {
					cnt = srcPlayer.GetHandCardCount() + srcPlayer.GetEquipCardCount();
				}
				g.szmsg = "『离魂』技能被触发，请选择"+ cnt +"张牌给"+p;
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setHandCardLight();
				GameTable.setSpellVisBySpellId(pMsg.spellId, false);
			} else if (pMsg.spellId == 428) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 19;
				g.AddAction( pAction );
				g.szmsg = "请选择一名距离为1的角色作为目标";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 461) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = pMsg.optType;
				pAction.param = pMsg.param;
				g.AddAction( pAction );
				if (pMsg.optType == 29) {
					g.szmsg = "请选择要获得的卡牌";
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				} else if (pMsg.optType == 28){
					String p="";
					if( GameTable.GetPlayer(pMsg.targetSeatId)!=null) 
						p = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
					g.szmsg = "<确定>对"+p+"使用杀，<取消>法正获得你的2张牌";
					g.m_flagText = true;
					// A second response action is queued in front of the one added above. It uses
					// kind 1 for the acting seat responding to itself.
					g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, 1, pMsg.optSeatId));
					g.SetAllPlayerActive(false);
			        g.setCardLight();
					g.setCardCue();
					g.setPlayersCue();
					g.ActiveConfirmPlayButton(true);
			        g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				} else {
					g.szmsg = "请选择一名杀的目标";
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
				}
				g.m_flagText = true;
			} else if (pMsg.spellId == 83) {
				if (pMsg.optType == 4) {
					String SrcName = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
			     	PlayCard c = GameTable.GetPlayCard(pMsg.param); 
			     	String t = c.getColor();
			     	int col = c.m_color;
			     	// When the target has spell 76 and the card's color value is 2, the card is
			     	// shown as hearts with color index 0. Both the message and the highlight
			     	// filter then use hearts.
			     	if( GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterSpell(76) != null && c.GetColor()==2){
				 		t = "红桃";
				 		col = 0;
				 	}
					g.szmsg = SrcName+"展示了"+"『"+t+"』"+c.getName()+",请弃掉一张相同花色手牌。"; 
					g.m_flagText = true;
					g.useCard.clear();
					Action_DisCard pAc = new Action_DisCard();
					pAc.SetSrcSeatId(pMsg.optSeatId);
					// The action's discard count comes from param, which is the id of the shown
					// card, while g.disCardCount is fixed at 1.
					pAc.SetDisCardCount(pMsg.param);
					g.disCardCount = 1;
					g.AddAction(pAc);
					g.setCardColorLight(col);
			    	g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}else if (pMsg.optType == 3) {
			     g.szmsg = szCaster+"对你使用了『火攻』,请选择一张卡牌用于展示";
				 g.m_flagText = true;
					Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
					g.AddAction( pAction );
					for( int i = 0; i < GameTable.m_me.m_handCardList.size(); i++ ){
						PlayCard tempCard = (PlayCard)GameTable.m_me.m_handCardList.elementAt(i);
						tempCard.m_isLight = true;
					}
				g.ActiveConfirmPlayButton(true);
					GameTable.setSpellBtnsInvisible();
				}
		    } else if (pMsg.spellId == 302) {
		    	GraphicsUtil.pt("wuhun, opt=" + (int) pMsg.optType);
		    	
		    	g.szmsg = "『武魂』发动，选择一名角色陪你下地狱。";
		    	g.m_flagText = true;
		    	GameTable.setSpellStateById(pMsg.spellId, 1);
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId));
				// CanUse is called only to refresh target highlighting for the queued action. It
				// is skipped when the spell id has no data.
				if( spell != null )spell.CanUse();
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 310) {
		    	if (1 == pMsg.optType) {
		    		g.szmsg = "请选择获得目标的一张武器、手牌或延时锦囊。";
					g.m_flagText = true;
					g.mUiPickCard.setType(pMsg.spellId, 31, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}
		    } else if (pMsg.spellId == 305) {
		    	GraphicsUtil.pt("qinyin, opt=" + (int) pMsg.optType);
		    	g.szmsg = "『琴音』发动,选择:<确定>所有人回复1点体力,<取消>所有人失去1点体力";
		    	g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId));
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 306) {
		    	ArrayList<Player> yeyanPlayers = new ArrayList<Player>();
		    	// Seats 0 through 7 are scanned. Empty or dead seats are skipped, and only players
		    	// with a positive mark count go into the reply.
		    	for (int i = 0; i < 8; i ++)
		    	{
		    		Player p = GameTable.GetPlayer(i);
		    		if (p != null && p.IsDead() == false)
		    		{
		    			if (p.mYeYan > 0)
		    			{
		    				yeyanPlayers.add(p);
		    			}
		    		}
		    	}
		    	
		    	MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
		    	msg.seatId = GameTable.GetMySeatId();
		    	msg.SpellId = pMsg.spellId;
		    	// The reply payload is laid out as [player count, card count, then one (seat, mark
		    	// count) pair per player, then the card ids]. For example, two players and three
		    	// cards give 2 + 2*2 + 3 = 9 shorts.
		    	msg.data = new short[2 + yeyanPlayers.size() * 2 + GameTable.mYeYanCards.size()];
		    	msg.data[0] = (short) yeyanPlayers.size();
		    	msg.data[1] = (short) GameTable.mYeYanCards.size();
		    	int a;
		    	for (a = 0; a < yeyanPlayers.size(); a ++)
		    	{
		    		msg.data[2 + a * 2] = (short) yeyanPlayers.get(a).m_seatId;
		    		msg.data[2 + a * 2 + 1] = yeyanPlayers.get(a).mYeYan;
		    	}
		    	for (a = 0; a < GameTable.mYeYanCards.size(); a ++)
		    	{
		    		msg.data[2 + yeyanPlayers.size() * 2 + a] = (short) GameTable.mYeYanCards.get(a).GetCardId();
		    	}
		    	
		    	   // The packet holds the seat, a zero byte, the spell id as a short, a one-byte
		    	   // element count, then each short of data in two bytes. With 9 shorts that is
		    	   // 9*2 + 5 = 23 bytes.
		    	   byte p[] = new byte[msg.data.length * 2 + 5];
		    	   int v = 0;
		    	   p[v++] = msg.seatId;
		 		   p[v++] = 0;
		 		   v = GraphicsUtil.insertShortToPack(msg.SpellId, p, v);
		           // The count is cast to a byte, so the receiver only sees the right length while
		           // the data array has at most 127 elements.
		           p[v++] = (byte) msg.data.length ;
		           GraphicsUtil.insertShortArray(msg.data,p,v);
		           GameTable.SendPacket(p,21220);
		    } else if (pMsg.spellId == 307) {
		    	if (g.mUiQiXing == null)
		    	{
		    		g.mUiQiXing = new UI_QiXing();
		    	}
		    	g.mUiQiXing.setCards(GameTable.m_me.getQiXingCards(), GameTable.m_me.GetHandCardList());
		    	g.mUiQiXing.show();
		    } else if (pMsg.spellId == 313) {
		    	GraphicsUtil.pt("qinyin, opt=" + (int) pMsg.optType);
		    	g.szmsg = "『无谋』发动,选择:<确定>弃掉1个暴怒标记,<取消>失去1点体力";
		    	g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId));
		        // Confirm is enabled only while the local player has at least one rage mark.
		        g.ActiveConfirmPlayButton(GameTable.m_me.mRage>0);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 118) {
		    	GraphicsUtil.pt("luanwu, opt=" + (int) pMsg.optType);
		    	
		    	g.szmsg = "对距离最近的角色使用杀，否则失去1点体力";
		    	g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, 1, pMsg.optSeatId));
				g.SetAllPlayerActive(false);
		        g.setCardLight();
				g.setCardCue();
		        g.setPlayersCue();
				g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 413) {
				g.szmsg = "请选择展示目标的一张手牌。";
				g.m_flagText = true;
		    	if (g.mUiBuYi == null)
		    	{
		    		g.mUiBuYi = new UI_BuYi();
		    	}
		    	g.mUiBuYi.setCountDown(pMsg.timeOut);
		    	// Targeting the local player shows the real hand card ids. Otherwise only the hand
		    	// count from the earlier snapshot is shown.
		    	if (pMsg.targetSeatId == GameTable.m_mySeat)
		    	{
		    		int[] cardIds = new int[GameTable.m_me.m_handCardList.size()];
		    		for (int i = 0; i < cardIds.length; i ++)
		    		{
		    			cardIds[i] = GameTable.m_me.m_handCardList.get(i).GetCardId();
		    		}
			    	g.mUiBuYi.setCards(cardIds);
		    	}
		    	else
		    	{
			    	g.mUiBuYi.setCards(g.d_spellhandCount);
		    	}
		    	g.mUiBuYi.show();
		    } else if (pMsg.spellId == 122) {
		    	if (pMsg.optType == 19) {
		    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = "『巧变』跳过摸牌阶段，最多请选择两名角色，从他们手中各抽取一张牌。";
	    			g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
		    	} else if (pMsg.optType == 24) {
		    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = "『巧变』跳过出牌阶段，选择两名角色，交换其对应区域里的牌。";
	    			g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
		    	} else if (pMsg.optType == 3) {
					g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
		    	}
		    } else if (pMsg.spellId == 135) {
		    	if (pMsg.optType == 24) {
		    		g.szmsg = "『化身』发动，请声明新武将新技能。";
		    		g.m_flagText = true;
			    	if (g.mUiHuaShenGL == null)
			    	{
			    		g.mUiHuaShenGL = new UI_HuaShenGl();
			    	}
			    	g.mUiHuaShenGL.setWarriors(GameTable.m_me.getFakeWarrList());
			    	g.mUiHuaShenGL.setOnlyShowing(false);
			    	g.mUiHuaShenGL.show();
		    	}
		    } else if (pMsg.spellId == 405) {
				g.szmsg = "请选择<确定>对视作出杀,<取消>你摸一张牌";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
				pAction.m_spellType = pMsg.optType;
				g.AddAction( pAction );
				g.SetAllPlayerActive(false);
				g.setCardDark();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 603) {
		    	Action_SpellEffect action = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				if (pMsg.optType == 2) {
				    g.szmsg = String.format("『%s』，选择弃掉%s一张牌。", spellName, szTarget);
					g.m_flagText = true;
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				} else if (pMsg.optType == 24) {
					g.szmsg = String.format("『%s』：确定->自己摸一张牌，取消->弃对方一张牌。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// When the target has no hand or equipment cards, the discard option on cancel
					// is removed and only the draw option remains.
					if(pTarget != null && pTarget.GetHandCardCount() + pTarget.GetEquipCardCount()  <= 0) {
						g.szmsg = String.format("『%s』：确定->自己摸一张牌。", spellName);
						g.ActiveCancelPlayButton(false);
					}
				}
		    } else if (pMsg.spellId == 604) {
		    	Action_DisCard action = new Action_DisCard();
		    	action.SetSrcSeatId(pMsg.optSeatId);
		    	action.isDisEq = true;
		    	// The discard count is all of hand plus equipment, capped at 2. A player with no
		    	// cards gets a count of 0.
		    	int discardCnt = pOpt.GetHandCardCount() + pOpt.GetEquipCardCount();
		    	if (discardCnt > 2) {
		    		discardCnt = 2;
		    	}
		    	action.SetDisCardCount(discardCnt);
		    	g.disCardCount = discardCnt;
		    	action.m_spellId = pMsg.spellId;
		    	g.AddAction(action);
		    	
				if (pMsg.optType == 24) {
					g.szmsg = String.format("『%s』：弃2张牌（不足则全弃），再摸2张手牌", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 213) {
				Action_DisCard action = new Action_DisCard();
		    	action.SetSrcSeatId(pMsg.optSeatId);
		    	action.SetDisCardCount(pMsg.param);
		    	action.isDisEq = true;
		    	g.disCardCount = pMsg.param;
		    	action.m_spellId = pMsg.spellId;
		    	g.AddAction(action);
		    	
				if (pMsg.optType == 4) {
					g.szmsg = String.format("%s对你发动『%s』，请弃两张牌。", szCaster, spellName);
					g.m_flagText = true;
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					// Cancel is explicitly off, so this discard must be answered with cards.
					g.setCancel(false);
				}
			} else if (pMsg.spellId == 214) {
				if (pMsg.optType == 19) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』请选择一名角色，弃其一张牌。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(false);
					g.ActiveCancelPlayButton(false);
				} else if (pMsg.optType == 1) {
					g.szmsg = "请选择要弃掉的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 31, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}
			} else if (pMsg.spellId == 219) {
				if (pMsg.optType == 19) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』请选择一名男角色，使其掉两滴血并弃掉其所有装备。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(false);
					g.ActiveCancelPlayButton(false);
				}
			} else if (pMsg.spellId == 221) {
				if (pMsg.optType == 28) {
					g.m_flagText = true;
					if (g.mUiAoCai == null)
					{
						g.mUiAoCai = new UI_AoCai();
					}
					g.mUiAoCai.show();
					g.mUiAoCai.setCountDown(pMsg.timeOut);
				}
			} else if (pMsg.spellId == 4001) {
				if (pMsg.optType == 28) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』确定弃掉所有装备，取消掉一滴血。", spellName);
					g.m_flagText = true;
					g.setCardDark();
					// With no equipment, only the hp-loss option on cancel is offered, and the
					// prompt text is reduced to match.
					if(pOpt.GetEquipCardCount() <= 0) {
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
						g.ActiveConfirmPlayButton(false);
						g.szmsg = String.format("『%s』取消掉一滴血。", spellName);
					} else {
						g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
					}
				}
			} else if (pMsg.spellId == 444) {
				if (pMsg.optType == 3) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					String cardTypes = "";
					action.param = g.mJunXingCardTypeBits;
					// The card-type bits are combined: 0x1 is basic, 0x2 is trick and 0x4 is
					// equipment. Several set bits concatenate their names, and no set bits leave
					// the type text empty.
					if ((action.param & 0x1) != 0) {
						cardTypes += "基本牌";
					}
					if ((action.param & 0x2) != 0) {
						cardTypes += "锦囊牌";
					}
					if ((action.param & 0x4) != 0) {
						cardTypes += "装备牌";
					}
					g.szmsg = String.format("弃置一张不是%s的牌，否则点取消摸牌翻面。", cardTypes);
					g.m_flagText = true;
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 445) {
				if (pMsg.optType == 3) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					String cardTypes = "";
					action.param = g.mYuCeCardType;
					// Here the type is a single value. Only 0 and 1 map to single names, and 3 to
					// 6 all read as equipment. Any other value leaves the type text empty.
					if (action.param == 0) {
						cardTypes += "基本牌";
					}
					if (action.param == 1) {
						cardTypes += "锦囊牌";
					}
					if (action.param == 3 || action.param == 4 || action.param == 5 || action.param == 6) {
						cardTypes += "装备牌";
					}
					g.szmsg = String.format("弃置一张不是%s的牌，否则%s回复一点体力", cardTypes, szCaster);
					g.m_flagText = true;
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 2113) {
				if (pMsg.optType == 28) {
					g.szmsg = String.format("『%s』，请选择暗置的对象，<确定>主将，<取消>副将", spellName);
					g.m_flagText = true;
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
					pAction.m_spellType = pMsg.optType;
					pAction.param = pMsg.param;
					g.AddAction( pAction );
					g.delSelWeapon();
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			}
		}
		else
		{
			// When another seat is acting, cards are darkened, except for the point-contest spells
			// that are handled after this block. Those spells can still need the local player's
			// hand lit.
			if( !(pMsg.spellId == 92 || pMsg.spellId == 99 
					|| pMsg.spellId == 132 || pMsg.spellId == 403 
					|| pMsg.spellId == 701 || pMsg.spellId == 605 
					|| pMsg.spellId == 114 || pMsg.spellId == 447 
					|| pMsg.spellId == 2108 || pMsg.spellId == 4055
					|| pMsg.spellId == 455
					 ))
			{
				g.setCardDark();
			}
		}
		// This condition dereferences pCaster with no null check, so the message must carry a
		// valid caster seat when the spell id is 407.
		if(pMsg.spellId  == 407 && pCaster.GetCharacterCard().GetCardId() != 81 )
		{
			Speaker.playSkillSnd(pOpt, pMsg.spellId, g.random.nextInt(2)+3);
		}
		if (pMsg.spellId == 460) {
			Speaker.playSkillSnd(pOpt, pMsg.spellId, 2);
		}else if( pMsg.spellId == 9 || pMsg.spellId == 10 ){
	        g.DelView();
	        Player tempPlayer = GameTable.GetPlayer(pMsg.spellCasterSeat);
	        if (tempPlayer != null)
	        {
	            tempPlayer.m_ViewId = 5;
	        }
	        tempPlayer = GameTable.GetPlayer(pMsg.optSeatId);
	        if( tempPlayer != null )
	            tempPlayer.m_ViewId = 4;
    	}else if(  
    			pMsg.spellId == 92 || pMsg.spellId == 99 
    			|| pMsg.spellId == 701 || pMsg.spellId == 403 
    			|| pMsg.spellId == 114 || pMsg.spellId == 605 
    			|| pMsg.spellId == 132 || pMsg.spellId == 447 
				|| pMsg.spellId == 2108 || pMsg.spellId == 4055
				|| pMsg.spellId == 455
    			){
			Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
			pAction.m_spellType = pMsg.optType;
			pAction.dataCnt = pMsg.dataCnt;
			pAction.data = pMsg.data;
			if( pMsg.optType == 20 ){
				g.m_flagPD = true;
				g.m_pdIsOver = true;
				g.m_pingDianFont = 334;
				// The font defaults to 334 and is then overridden per spell. A spell listed in the
				// condition but not given its own line falls back to 334.
				if( pMsg.spellId == 2108  ) g.m_pingDianFont = 329;
				if( pMsg.spellId == 447  ) g.m_pingDianFont = 382;
				if( pMsg.spellId == 92  ) g.m_pingDianFont = 334;
				if( pMsg.spellId == 99  ) g.m_pingDianFont = 336;
				if( pMsg.spellId == 403  ) g.m_pingDianFont = 341;
				if( pMsg.spellId == 114  ) g.m_pingDianFont = 325;
				if( pMsg.spellId == 132  ) g.m_pingDianFont = 403;
				if( pMsg.spellId == 605  ) g.m_pingDianFont = 394;
				if( pMsg.spellId == 4055  ) g.m_pingDianFont = 344;
				if( pMsg.spellId == 455  ) g.m_pingDianFont = 353;
				if( pMsg.spellId == 701  ) g.m_pingDianFont = 356;
				// Param 1 records the acting seat in the first contest slot. Any other value
				// records it in the second.
				if( pMsg.param == 1 ) g.m_pdSeat[0] = pMsg.optSeatId; else g.m_pdSeat[1] = pMsg.optSeatId; 
				if( pMsg.optSeatId == GameTable.m_mySeat ){
					g.szmsg = String.format("选择一张手牌和%s拼点", szTarget);
					g.m_flagText = true;
					GameTable.setSpellVisBySpellId(pMsg.spellId, false);
					for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
						PlayCard tempCard = (PlayCard)GameTable.m_me.m_handCardList.elementAt(i);
						tempCard.m_isLight = true;
					}
					g.ActiveConfirmPlayButton(true);
					g.ActiveCancelPlayButton(false);
					g.AddAction( pAction );
					g.setOutSpellLight();
				}else return;
			}else if( pMsg.optType == 19 ){
				if( pMsg.optSeatId == GameTable.m_mySeat){
					if (pMsg.spellId == 92 ){
					g.szmsg = "你拼点赢了，请指定"+szTarget+"攻击范围内的一名角色，对其造成1点伤害";
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					pAction.SetDestSeatId(pMsg.targetSeatId);
					// A new helper is created only to run its second target check for this prompt,
					// after the action is queued and all players are made inactive.
					Spell_QuHu sp = new Spell_QuHu(92);
					g.ActiveConfirmPlayButton(true);
					g.AddAction( pAction );
					g.SetAllPlayerActive(false);
					sp.CanUse2();
					}
				else if (pMsg.spellId == 447 ){
					g.szmsg = String.format("『%s』生效，请选择一名%s的目标，或点取消不操作", spellName, pMsg.param == 1?"额外":"要减去");
					g.m_flagText = true;
					g.AddAction( pAction );
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					}else	if (pMsg.spellId == 2108 ){
						// The extra szTarget argument has no matching placeholder in the format
						// string, so it is ignored.
						g.szmsg = String.format("『%s』生效，请选择一个要视为对其出杀的目标", spellName, szTarget);
						g.m_flagText = true;
						pAction.SetDestSeatId(pMsg.targetSeatId);
						g.AddAction( pAction );
						GameTable.setSpellStateById(pMsg.spellId, 1);
						g.setCardLight();
						g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(false);
						}
				}
			}else if( pMsg.optType == 25 ){
					if (pMsg.spellId == 132 && pMsg.optSeatId == GameTable.m_mySeat){
						g.szmsg = "是否获取两张拼点牌?";
						g.m_flagText = true;
		    			GameTable.setSpellVisBySpellId(pMsg.spellId, false);
						g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
						g.AddAction( pAction );
						}
			}else if( pMsg.optType == 24 ){
				if (pMsg.spellId == 132 && pMsg.optSeatId == GameTable.m_mySeat){
					g.szmsg = "是否进行『制霸』拼点?";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					g.AddAction( pAction );
				} else if (pMsg.spellId == 605 && pMsg.optSeatId == GameTable.m_mySeat) {
					pAction.SetDestSeatId(pMsg.targetSeatId);
					g.AddAction( pAction );
					g.szmsg = String.format("『%s』请选择另一个拼点对象。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(false);
				}
			} else if (pMsg.optType == 28 && pMsg.spellId == 447 && pMsg.optSeatId == GameTable.m_mySeat) {
		    	g.buttonGuoIndex = 447;
				g.setCancel(true);
			}
		}
		else if (pMsg.spellId == 303)
		{
			// This branch and the ones after it run for any seat, so the open dialogs' countdowns
			// stay in step with whoever is acting.
			GraphicsUtil.pt("shelie, opt=" + (int) pMsg.optType);
			if (g.mUiSheLie != null)
			{
				g.mUiSheLie.setCountDown(pMsg.timeOut);
			}
		}
		else if (pMsg.spellId == 304)
		{
			GraphicsUtil.pt("gongxin, opt=" + (int) pMsg.optType);
			if (g.mUiGongXin != null)
			{
				g.mUiGongXin.setCountDown(pMsg.timeOut);
				// The target seat is passed to the dialog only when the local player is the one
				// acting.
				if (pMsg.optSeatId == GameTable.m_mySeat)
				{
					g.mUiGongXin.setTargetSeat(pMsg.targetSeatId);
				}
			}
		}
		else if (pMsg.spellId == 401)
		{
			UI_LuoYing.setStaticCountDown(pMsg.timeOut);
		}
		else if (pMsg.spellId == 212)
		{
			// The dialog is built only for the local actor at option type 24. Other seats and
			// option types leave it untouched.
			if (pMsg.optType == 24 && pMsg.optSeatId == GameTable.GetMySeatId())
			{
				if (g.mUiBiFa == null)
				{
					g.mUiBiFa = new UI_BiFa();
				}
				g.mUiBiFa.initUI(GameTable.m_me);
				g.mUiBiFa.setCountDown(pMsg.timeOut);
			}
		}
		else if (pMsg.spellId == 441 && g.mUiChengXiang != null)
		{
			// The dialog can always be shown, but it accepts input only when the acting seat is
			// the local one.
			g.mUiChengXiang.setControling(pMsg.optSeatId == GameTable.GetMySeatId());
			g.mUiChengXiang.setCountDown(pMsg.timeOut);
			g.mUiChengXiang.show();
		}
	}
	void ProcessRoleDataNft( GameTable g, byte[] Package ) {
		for( int i = 0; i < Package.length; i++ ) {
		    GraphicsUtil.pt(String.format("updateRoleData %1$d= %2$d",  i, Package[i]) );
		}
		Player p = GameTable.GetPlayer( Package[0] );
		if(GameTable.m_me != null){
			GameTable.m_me.m_isActive = false;
		}
		if ( p != null ) {
			// Packet layout: byte 0 is the seat id, byte 1 the state id, and an int read from
			// offset 2 holds the value; zero means the state is closed.
			p.dataId = Package[1];
			p.data = GraphicsUtil.getIntFromPack( Package, 2 );
			if ( p.data != 0 ) {
				if (p.dataId == 1) {
					GraphicsUtil.pt("sha zhuangtai");
				}
				// The chained state (id 4) is sampled before the open call so the lock flag can be
				// set to the opposite of its previous value, rather than being read after the
				// change.
				boolean isSetTieSuoOn = p.IsPlayerStateOpen(4);
				p.OpenPlayerState(p.dataId);
				if (p.dataId == 4) {
					p.setTsLockOnOff(!isSetTieSuoOn);
				}
			}
			else {
				if ( p.dataId == 1 ) {
					GraphicsUtil.pt( "guanbi sha zhuangtai" );
				}
				// Same pre-change sample as the open branch; the lock flag is toggled relative to
				// the state before closing.
				boolean isSetTieSuoOn = p.IsPlayerStateOpen(4);
				p.ClosePlayerState(p.dataId);
				if (p.dataId == 4) {
					p.setTsLockOnOff(!isSetTieSuoOn);
				}
			}
			switch (p.dataId) {
				case 5: {
					//更新对应角色武将牌
					p.m_isTurnOver = p.data == 0 ? false : true;
				}
				break;
					
				case 2: //布趋
					if (p.data == 1 && g.mBuQu != null) {
						g.mBuQu.b_buquEnter.frameId = 2;
					}						
					break;
					
				case 16://噩梦
					// Narrowed to byte, so only the low 8 bits of the int are kept.
					p.nightmare = (byte) p.data;
					break;

				case 18://暴怒
					p.mRage = (byte) p.data; 
					break;
					
				case 12:
					if (p.data == 1) {
						// Only the values 1 and 2 are recorded; any other value leaves the stored
						// result unchanged.
						p.setPlayStateResult(p.dataId, 1);
					} else if (p.data == 2) {
						p.setPlayStateResult(p.dataId, 2);
					}
					break;

				case 13:
					if ( p.data > 0 ) {
						// For state 13 the data value is a spell id to add; zero or negative is
						// only logged.
						p.GetCharacterCard().appendNewSpell( p.data );
						if ( p.m_seatId == GameTable.m_mySeat ) {
							g.constructSpellButtons( p );
						}
						// 场上其他角色都没有可对外使用的技能时，清空外部技能按钮
						boolean hasOutSpell = false;
						// Seats 0 to 7 are scanned. External spell buttons are rebuilt from the
						// other players' spells, and they are cleared only when none remain.
						for ( int i = 0; i < 8; ++i ) {
							Player other = GameTable.GetPlayer( i );
							if ( other == null )
								continue;
							if ( other.GetSeatID() == GameTable.GetMySeatId() )
								continue;
							if ( other.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() ==3 ) {
								g.appendNewOutSpellButton( other.GetSeatID(), 132 );
								hasOutSpell = true;
							} else if (other.GetCharacterSpell(80) != null && 
									other.GetCharacterCard() != GameTable.m_me.GetCharacterCard() &&
								      GameTable.m_me.GetCharacterCountry() == 4) {
								g.appendNewOutSpellButton( other.GetSeatID(), 80 );
								hasOutSpell = true;
							} else if ( other.GetCharacterSpell(449) != null ) {
								// Spell 449 keeps the external buttons alive without adding a
								// button of its own.
								hasOutSpell = true;
							}
						}
						if ( !hasOutSpell )
							g.clearOutSpellBtns();
					}
					else {
						GraphicsUtil.pt( String.format( "ProcessRoleDataNft 添加技能不成功, %s, data=%d",
							p.GetCharacterName(), p.data ) );
					}
				
					break;
				default:
					break;
			}
		}
	}

	synchronized void ProcessRoleOptNtf( GameTable g, byte[] Package ) {
	    // Packet layout: an int time at offset 0, the seat at byte 4, the operation type at byte
	    // 5, and for discard an int count at offset 6.
	    int time = GraphicsUtil.getIntFromPack( Package, 0 );
		byte seatId = Package[4]; 
		g.setTimeBar( seatId, time );
		byte type = Package[5]; //操作类型：1 出牌；2 弃牌
		GameTable.m_curSeatId = seatId;
		
		g.removeCardsFromCardArea( GameTable.mExtraCards );
		
		for(int i=0;i<g.showCard.size();i++){
			MoveCard mv = g.showCard.get(i);
			if(mv!=null&&mv.m_card!=null){
				mv.m_card.m_timeFlag = true;
			}
		}
		g.useCard.clear();
		GameTable.selPlayers.clear(); 
		
		if(g.m_spellHandCard!=null
				&& g.m_spellHandCard.isShow()){
			g.m_spellHandCard.prepareToMisShow();
			g.setCardOff(GameTable.m_me.m_handCardList);
		}
      
      g.buttonJc = false;
      g.m_wxkjTimeNum = 0;
      GameTable.m_GuoSeId = 2;
      g.buttonGuoIndex = 0;
      if(g.m_gzSpellCard!=null){
    	  g.m_gzSpellCard = null;
      }
      
  	if (seatId == GameTable.m_mySeat) {
      g.delSelWxkj();
		if (type == 1) {
        	PlayCard weap = g.GetEquipCard(3);
        	if(weap!=null&&weap.GetSpellId()==23){
        		// State 101 follows whether the equipped weapon carries spell 23, and it is
        		// refreshed each play turn.
        		GameTable.m_me.OpenPlayerState(101);
        	}else{
        		GameTable.m_me.ClosePlayerState(101);
        	}
  			g.DelAction();
  			g.DelView();
  			g.delSelButton();
  			g.delSelWeapon();
  			g.setCardLight();
			if( GameTable.m_me.GetCharacterSpell( 427 ) != null ) {    			
				g.setCancel( true );
			}
			else {
				g.setCancel( false );
			}
			g.SetAllPlayerActive(true);
			g.ActiveConfirmPlayButton( true );
			g.ActiveCancelPlayButton( true );
			g.buttonAble = false;
			
			g.m_flagText = false;
			g.m_flagSpell = false;
			
			g.m_flagWgfd = false;
			if(g.mUiWgfd!=null){
				g.mUiWgfd.dismiss();
			}
			
            g.buttonWxkj = false;
            g.m_flagXL = false;
            g.tuxiCount = 0;
		} 
		else if (type == 2) {
			g.delSelWeapon();
			g.delSelButton();
			GameTable.setSpellBtnsInvisible();
			g.buttonAble = false;
			g.buttonDirect = false;
			if( GameTable.m_me.GetCharacterSpell( 139 ) != null ) {
				g.m_flagTT = false; 
			}
			if(g.mQuanJi != null){
				g.mQuanJi.misShow();
			}
				
			if( g.m_JianYan != null ) {
				g.m_JianYan.m_isVis = false;
			}
			if(g.m_XieMu != null){
				g.m_XieMu.m_isVis = false;
			}
			g.setHandCardsAnim( true);
			// 主动弃牌类型的操作。
			Action_DisCard pAc = new Action_DisCard();
			pAc.SetSrcSeatId( Package[4] );
			g.disCardCount = GraphicsUtil.getIntFromPack( Package, 6 );
			pAc.SetDisCardCount( g.disCardCount );
			g.AddAction( pAc );
			g.szmsg = "请抽出要弃掉的手牌,然后<确定>，您必须弃掉" + g.disCardCount + "张手牌";
			g.m_flagText = true;
			boolean isNomal = true;
			boolean isTactic = true;
			boolean isEquip = true; 
			// Bits 2, 4 and 8 of the state 114 result ban discarding basic, tactic and equipment
			// cards respectively.
			if(GameTable.m_me!=null && GameTable.m_me.IsPlayerStateOpen(114)){
				int res = GameTable.m_me.getPlayStateResult(114); 
				if((res&2)==2){
					isNomal = false;
					}
				if((res&4)==4){
					isTactic = false;
					}
				if((res&8)==8){
					isEquip = false;
					}
			}
			// Every hand card is first reset to unselected and lit, then dimmed if its type is
			// banned, so no state left over from the last turn remains.
			for ( int i=0; i<GameTable.m_me.m_handCardList.size(); ++i ) {
				GameTable.m_me.m_handCardList.elementAt(i).m_isSel = false;
				GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
				//0 基本  1 锦囊  3及以上 装备
				if(GameTable.m_me.m_handCardList.elementAt(i).GetType()==0&&
						isNomal==false){
					GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				if(GameTable.m_me.m_handCardList.elementAt(i).GetType()==1&&
						isTactic==false){
					GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				if(GameTable.m_me.m_handCardList.elementAt(i).GetType()>=3&&
						isEquip==false){
					GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				
				
			}
			g.ActiveConfirmPlayButton( true );
			g.ActiveCancelPlayButton( false );
			g.SetAllPlayerActive( true );
			// A card taken back earlier is returned to the hand, unselected, before the discard
			// starts.
			if ( g.m_getBack ) {
				g.m_getBackCard.m_isSel = false; 			
				GameTable.m_me.m_handCardList.add( g.m_getBackCard );
				g.m_getBack = false; 
			}
			g.delSelWeapon();
		}
    	}else{
		if (type == 1) {
			g.m_flagWgfd = false;
			if(g.mUiWgfd!=null){
				g.mUiWgfd.dismiss();
			}
			g.m_flagText = false;
			g.m_flagSpell = false;
            g.buttonWxkj = false;
            
			g.DelAction();
			g.delSelButton();
			g.DelView();
			g.delSelWeapon();  
			g.setCardDark(); 
		}  
    	}
		// Runs for any seat on a play turn, after the per-seat handling.
		if (type == 1) {
			g.closeAllSpellUIForCardLib();
		}
    }

	/**
	 * Decodes one role-data update packet. Layout: byte 0 seat, byte 1 spell flag, bytes 2-3 id,
	 * byte 4 count n, then n 4-byte ints from offset 5. With n = 3 the packet must hold at least 5
	 * + 3*4 = 17 bytes, and the array is read to that length without checking.
	 */
	void proccessUpdateRoleDataExNtf(GameTable dTable, byte[] pack) {
		// 技能
		for (int i = 0; i < pack.length; i++)
			GraphicsUtil.pt(String.format("updateRoleDataEx %1$d= %2$d", i, (int) pack[i]));
		Player p = GameTable.GetPlayer(pack[0]);
		boolean bSpell = (pack[1] != 0); // 是否是技能
		int id = GraphicsUtil.getShortFromPack(pack, 2);
		// The count is masked so a byte such as 0xFF reads as 255 rather than -1. That keeps the
		// array size non-negative.
		int num = pack[4] & 0xFF;
		int data[] = new int[num];
		for (int i = 0; i < data.length; i++)
			data[i] = GraphicsUtil.getIntFromPack(pack, i * 4 + 5);

		if (p != null) {
			if (bSpell) {// 该参数是技能id
				Spell spell = SpellDatParser.getSpell(id);
				// The limit and wake flags are set only when the first value is non-zero. An
				// update whose first value is 0 leaves both flags untouched.
				if (spell != null && data != null && data.length > 0 && data[0] != 0) {
					// 装载技能信息，使用情况，发动的时机等...
					if (spell.isLimitSpell()) {
						p.setLimitedSkillUsedFlag(id, true);
					}
					if (spell.m_isWakeSpell) {
						p.mUsedWakeSkill = true;
					}
				}
				switch (id) {
					case 32:
						for (int i = 0; i < data.length; i++) {
							if (data[i] > 0) {
								p.ClosePlayerState(8);
								break;
							}
						}
						break;
					case 135: // 化身
						// Reads data[0] and data[1] with no length check. This case needs at least
						// two values.
						p.mFakeWarriorId = data[0];
						p.mFakeSpellId = data[1];
						if (p.GetSeatID() == GameTable.GetMySeatId()) {
							if (data[0] > 0) {
								// The transformation dialog is closed only for the local seat and
								// only when a warrior id above 0 arrives.
								if (dTable.mUiHuaShenGL != null && dTable.mUiHuaShenGL.isShowing()) {
									dTable.mUiHuaShenGL.dismiss();
								}
							}
						}
						break;
					case 139:
					case 440:
						p.GetCharacterCard().appendNewSpell(id);
						if (p.m_seatId == GameTable.m_mySeat) {
							dTable.constructSpellButtons(p);
						}
						break;
					case 222:
						if (data != null && data.length > 0) {
							if (data[0] == 0) {
								p.ClosePlayerState(106);
							} else {
								p.OpenPlayerState(106);
							}
						}
						break;
					case 403:
						// This case reads data[1] and data[2] and needs three values. Case 447
						// below reads data[0] and data[1].
						p.mXZ_FP_result = Player.FightPoints_Result.valueOf(data[1]);
						p.mXZ_FP_object = (byte) data[2];
						break;
					case 447:
						p.mQS_FP_result = Player.FightPoints_Result.valueOf(data[0]);
						p.mQS_FP_object = (byte) data[1];
						break;
					case 420:
						// Value 0 closes state 104, while 1 and 2 open it and record that value as
						// its result. Any other value leaves the state as it is.
						if (data[0] == 1) {
							p.OpenPlayerState(104);
							p.setPlayStateResult(104, 1);
						} else if (data[0] == 2) {
							p.OpenPlayerState(104);
							p.setPlayStateResult(104, 2);
						} else if (data[0] == 0) {
							p.ClosePlayerState(104);
						}
						break;
					case 221:
						if (data != null && data.length > 0) {
							if (data[0] == 0) {
								p.ClosePlayerState(107);
							} else {
								p.OpenPlayerState(107);
							}
						}
						break;
					case 213:
						if (GameTable.mSongCiSeats == null) {
							GameTable.mSongCiSeats = new ArrayList<Integer>();
						}
						// The seat list is rebuilt from scratch on each update, so only the latest
						// data is kept. An empty data array leaves it empty.
						GameTable.mSongCiSeats.clear();
						for (int oneId : data) {
							GameTable.mSongCiSeats.add(oneId);
						}
						break;
					default:
						break;
				}
			} else {
				switch (id) {
					case 1:// 获得了新的spells
						// 装载技能信息，使用情况，发动的时机等...
						if (num > 0 && data[0] > 0) {
							for (int i = 0; i < data.length; i++) {
								if (data[i] > 0 && p.GetCharacterCard() != null) {
									p.GetCharacterCard().appendNewSpell(data[i]);
								}
								if (data[i] == 34) {
									p.OpenPlayerState(100);
								}
							}
							if (p.m_seatId == GameTable.m_mySeat) {
								dTable.constructSpellButtons(p);
							}

							// Removals deferred while state 11 was open are applied only after the
							// new spells have been added. The buttons are then rebuilt once more
							// for the local player.
							if (p.m_seatId == GameTable.m_mySeat && GameTable.m_me.m_isDelSpell) {
								GameTable.m_me.m_isDelSpell = false;
								if (GameTable.m_me.mSpellIdsDelayToDel != null) {
									for (int i = 0; i < GameTable.m_me.mSpellIdsDelayToDel.length; i++) {
										GameTable.m_me.GetCharacterCard().delSpell(GameTable.m_me.mSpellIdsDelayToDel[i]);
									}
									GameTable.m_me.mSpellIdsDelayToDel = null;
								}
								dTable.constructSpellButtons(GameTable.m_me);
							}
							// 判断是否需要为其他玩家的技能增加出局主动技能按钮
							boolean ios_show_spell = false;
							// Scans seats 0-7 and skips empty seats and the local seat. Spell 132
							// gets a button when the local country is 3. Otherwise spell 80 gets
							// one when the country is 4 and the character card differs from the
							// local one. Spell 449 only marks that out-buttons are in use.
							for (int i = 0; i < 8; i++) {
								Player pp = GameTable.GetPlayer(i);
								if (pp == null) {
									continue;
								}
								if (pp.GetSeatID() == GameTable.GetMySeatId()) {
									continue;
								}
								if (pp.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
									dTable.appendNewOutSpellButton(pp.GetSeatID(), 132);
									ios_show_spell = true;
								} else if (pp.GetCharacterSpell(80) != null && pp.GetCharacterCard() != GameTable.m_me.GetCharacterCard()
										&& GameTable.m_me.GetCharacterCountry() == 4) {
									dTable.appendNewOutSpellButton(pp.GetSeatID(), 80);
									ios_show_spell = true;
									GraphicsUtil.pt("tianjiahuangt");
								} else if (pp.GetCharacterSpell(449) != null) {
									ios_show_spell = true;
								}
							}
							// Out-buttons are cleared only when no seat justified one. Existing
							// buttons are not rebuilt here, only appended to.
							if (!ios_show_spell) {
								dTable.clearOutSpellBtns();
							}
						}
						break;
					case 2: // 失去技能
						if (num > 0) {
							// Removal is deferred, with the ids kept in mSpellIdsDelayToDel, while
							// the local player has state 11 open or while the player holds spell
							// 209. Removal is immediate otherwise.
							if (p.IsPlayerStateOpen(11) && p.GetSeatID() == GameTable.GetMySeatId()) {
								p.m_isDelSpell = true;
								p.mSpellIdsDelayToDel = data;
							} else if (p.GetCharacterSpell(209) == null) {
								// 装载技能信息，使用情况，发动的时机等...
								for (int i = 0; i < data.length; i++) {
									if (data[i] > 0) {
										p.GetCharacterCard().delSpell(data[i]);
									}
									if (data[i] == 34) {
										p.ClosePlayerState(100);
									}
									if (data[i] == 123) {
										p.removeCardLib(123);
									}
								}
								if (p.m_seatId == GameTable.m_mySeat) {
									dTable.constructSpellButtons(p);
								}
							} else {
								p.m_isDelSpell = true;
								p.mSpellIdsDelayToDel = data;
							}
							// Card 165 drops the isFuHun flag and card lib 425 whenever any spells
							// are lost, deferred or not.
							if (p.GetCharacterCard().GetCardId() == 165) {
								p.isFuHun = false;
								p.removeCardLib(425);
							}
						}
						break;
					case 8:
						// The sub-id is data[0]. Several branches read data[1] or data[2], so
						// those updates must carry three values.
						switch (data[0])
						{
							case 206:
								p.OpenPlayerState(114);
								p.setPlayStateDraw(114, 206);
								p.setPlayStateResult(114, data[2]);
								break;
							case 704:
								p.OpenPlayerState(113);
								p.setPlayStateDraw(113, 704);
								break;
							case 227:
								p.OpenPlayerState(115);
								p.setPlayStateResult(115, data[2]);
								break;
							case 230:
								p.OpenPlayerState(116);
								p.setPlayStateResult(116, data[2]);
								break;
							case 701:
								p.OpenPlayerState(109);
								p.setPlayStateDraw(109, 701);
								break;
							case 723:
								p.OpenPlayerState(112);
								p.setPlayStateDraw(112, 723);
								break;
							case 455:
								p.OpenPlayerState(108);
								p.setPlayStateResult(108, data[1]);
								break;
							case 428:
								p.OpenPlayerState(105);
								if (data[2] == 1) {
									p.setPlayStateResult(105, 1);
								} else {
									p.setPlayStateResult(105, 2);
								}
								ArrayList<Point> pnts = new ArrayList<Point>();
								Point srcPnt = GameTable.switchPos(data[1]);
								pnts.add(srcPnt);
								Point dest = GameTable.switchPos(p.GetSeatID());
								pnts.add(dest);
								PointAnimFactory.addAnim(pnts);
								break;
							case 711:
								p.OpenPlayerState(111);
								break;
							case 2104:
								if (data.length >= 3) {
									// The target is replaced by the seat named in data[1].
									// GetPlayer's result is used without a null check.
									p = GameTable.GetPlayer(data[1]);
									p.OpenPlayerState(110);
									Player.State_FenXun stFenXun = (Player.State_FenXun) (p.GetStateByType(110, true));
									if (stFenXun != null) {
										if (data.length >= 3) {
											stFenXun.setFenXunSeat(data[2]);
										}
									}
								}
								break;
							case 433:// 贡器
								p.isGongQi = true;
								break;
							case 212: // 笔伐
								p.isBiFa = true;
								// Adds data[0], the sub-id 212 itself, to the card lib. Case 406
								// adds 406 the same way.
								p.addCardLib(data[0]); // 笔伐加卡牌
								break;
							case 406:
								p.isZhiChi = true;
								p.addCardLib(data[0]);
								break;
							case 138:
								p.isDuanChang = true;
								if (data != null && data.length >= 3) {
									p.mDuanChangIdx = (byte) data[2];
								}
								break;
							case 308: // 狂风
								p.mbKuangfeng = true;
								break;
							case 309: // 大雾
								p.mbDaWu = true;
								break;
							default:
								break;
						}
						break;
					case 9:
						switch (data[0])
						{
							case 206:
								p.ClosePlayerState(114);
								break;
							case 704:
								p.ClosePlayerState(113);
								break;
							case 227:
								p.ClosePlayerState(115);
								break;
							case 230:
								p.ClosePlayerState(116);
								break;
							case 701:
								p.ClosePlayerState(109);
								break;
							case 723:
								p.ClosePlayerState(112);
								break;
							case 455:
								p.ClosePlayerState(108);
								break;
							case 428:
								p.ClosePlayerState(105);
								break;
							case 711:
								p.ClosePlayerState(111);
								break;
							case 2104:
								// Closing needs only two values, whereas opening this state above
								// requires three.
								if (data.length >= 2) {
									p = GameTable.GetPlayer(data[1]);
									p.ClosePlayerState(110);
								}
								break;
							case 433:// 贡器
								p.isGongQi = false;
								break;
							case 212: // 笔伐
								p.isBiFa = false;
								p.removeCardLib(data[0]); // 笔伐移除卡牌
								break;
							case 406:
								p.isZhiChi = false;
								p.removeCardLib(data[0]);
								break;
							case 138:
								p.isDuanChang = false;
								break;
							case 308: // 狂风
								p.mbKuangfeng = false;
								break;
							case 309: // 大雾
								p.mbDaWu = false;
								break;
							default:
								break;
						}
						break;
					case 10:
						if (p.GetCharacterCard() != null) {
							// The whole spell list is replaced by data, and an empty array leaves
							// no spells.
							p.GetCharacterCard().setSpells(data);
							if (p.m_seatId == GameTable.m_mySeat) {
								dTable.constructSpellButtons(p);
							}
						}
						// 判断是否需要为其他玩家的技能增加出局主动技能按钮
						boolean ios_show_spell = false;
						for (int i = 0; i < 8; i++) {
							Player pp = GameTable.GetPlayer(i);
							if (pp == null) {
								continue;
							}
							if (pp.GetSeatID() == GameTable.GetMySeatId()) {
								continue;
							}

							if (pp.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 132);
								ios_show_spell = true;
							} else if (pp.GetCharacterSpell(80) != null && pp.GetCharacterCard() != GameTable.m_me.GetCharacterCard()
									&& GameTable.m_me.GetCharacterCountry() == 4) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 80);
								ios_show_spell = true;
							} else if (pp.GetCharacterSpell(449) != null) {
								ios_show_spell = true;
							}
						}
						if (!ios_show_spell) {// 如果没有再清
							dTable.clearOutSpellBtns();
						}
						break;
					case 11: // 添加化身
						// The counter is increased by num, even though only ids above 0 are added
						// as warriors. For other seats only the first id is animated.
						dTable.setHuaShenNum(dTable.getHuaShenNum() + num);
						dTable.refreshHuaShenBtn();// 按钮里显示的化身次数
						if (p.GetSeatID() == GameTable.GetMySeatId()) {
							// Warriors are appended to the local list, and the dialog is created
							// lazily and then refreshed with the full list.
							for (int i = 0; i < data.length; i++) {
								if (data[i] > 0) {
									p.addFakeWarrior(data[i]);
									GameTable.setHuaShenAnim(data[i], p.GetSeatID());
								}
							}
							if (dTable.mUiHuaShenGL == null) {
								dTable.mUiHuaShenGL = new UI_HuaShenGl();
							}
							dTable.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
						} else {
							GameTable.setHuaShenAnim(data[0], p.GetSeatID());
						}
						break;
					case 12:
						// Case 12 sets the counter to num rather than adding to it. Warriors are
						// still appended to the existing list.
						dTable.setHuaShenNum(num);
						dTable.refreshHuaShenBtn();
						if (p.GetSeatID() == GameTable.GetMySeatId()) {
							for (int i = 0; i < data.length; i++) {
								if (data[i] > 0) {
									p.addFakeWarrior(data[i]);
								}
							}
							if (dTable.mUiHuaShenGL == null) {
								dTable.mUiHuaShenGL = new UI_HuaShenGl();
							}
							dTable.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
						}
						break;
					case 13:// 国籍数据
						if (p.GetCharacterCard() != null) {
							p.GetCharacterCard().setCountry(data[0]);
						}
						break;
					case 14:// 性别数据
						if (p.GetCharacterCard() != null) {
							p.GetCharacterCard().setGender(data[0]);
						}
						break;
					case 15:// 为指定武将添加技能
						// Layout: data[0] is the character card id, data[1] the spell count, then
						// the spell ids from index 2. The loop stops at whichever is shorter,
						// data[1] or the array.
						if (data == null || data.length < 3) {
							break;
						}
						boolean add = false;
						for (int i = 0; i < p.getCharacterCnt(); i++) {
							CharacterCard cc = p.getCharacter(i);
							if (cc != null && cc.GetCardId() == data[0]) {
								add = true;
								for (int j = 0; j < data[1] && j < data.length - 2; j++) {
									if (data[j + 2] > 0) {
										cc.appendNewSpell(data[j + 2]);
									}
									if (data[j + 2] == 34) {
										p.OpenPlayerState(100);
									}
								}
							}
						}
						// When no matching character card is found, every id from index 2 is added
						// to the main card, ignoring data[1].
						if (!add) {// 如果没有添加过就用第一张牌
							for (int i = 2; i < data.length; i++) {
								if (data[i] > 0) {
									p.GetCharacterCard().appendNewSpell(data[i]);
								}
								if (data[i] == 34) {
									p.OpenPlayerState(100);
								}
							}
						}
						if (p.m_seatId == GameTable.m_mySeat) {
							dTable.constructSpellButtons(p);
						}
						if (p.hasCharacterById(165)) {
							p.isFuHun = true;
							p.addCardLib(425);
						}
						// Deferred removals are applied to every character of the local player,
						// not only the main card.
						if (p.m_seatId == GameTable.m_mySeat && GameTable.m_me.m_isDelSpell) {
							GameTable.m_me.m_isDelSpell = false;
							if (GameTable.m_me.mSpellIdsDelayToDel != null) {
								for (int i = 0; i < GameTable.m_me.mSpellIdsDelayToDel.length; i++) {
									for (int j = 0; j < GameTable.m_me.getCharacterCnt(); j++) {
										GameTable.m_me.getCharacter(j).delSpell(GameTable.m_me.mSpellIdsDelayToDel[i]);
									}
								}
								GameTable.m_me.mSpellIdsDelayToDel = null;
							}
							dTable.constructSpellButtons(GameTable.m_me);
						}
						boolean ios_show_spell1 = false;
						for (int i = 0; i < 8; i++) {
							Player pp = GameTable.GetPlayer(i);
							if (pp == null) {
								continue;
							}
							if (pp.GetSeatID() == GameTable.GetMySeatId()) {
								continue;
							}
							if (pp.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 132);
								ios_show_spell1 = true;
							} else if (pp.GetCharacterSpell(80) != null && pp.GetCharacterCard() != GameTable.m_me.GetCharacterCard()
									&& GameTable.m_me.GetCharacterCountry() == 4) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 80);
								ios_show_spell1 = true;
							} else if (pp.GetCharacterSpell(449) != null) {
								ios_show_spell1 = true;
							}
						}
						if (!ios_show_spell1) {// 如果没有再清
							dTable.clearOutSpellBtns();
						}
						break;
					case 16:// 为指定武将删除技能
						// The same layout as case 15 applies. Deferral follows the rules of case 2
						// and stores the whole array, including data[0] and data[1].
						if (data == null || data.length < 3) {
							break;
						}
						if (p.IsPlayerStateOpen(11) && p.GetSeatID() == GameTable.GetMySeatId()) {
							p.m_isDelSpell = true;
							p.mSpellIdsDelayToDel = data;
						} else if (p.GetCharacterSpell(209) == null) {
							// 装载技能信息，使用情况，发动的时机等...
							boolean del = false;
							for (int i = 0; i < p.getCharacterCnt(); i++) {
								CharacterCard cc = p.getCharacter(i);
								if (cc != null && cc.GetCardId() == data[0]) {
									del = true;
									for (int j = 0; j < data[1] && j < data.length - 2; j++) {
										if (data[j + 2] > 0) {
											cc.delSpell(data[j + 2]);
											// A spell id is also removed from the card lib here,
											// unlike in the fallback path below.
											p.removeCardLib(data[j + 2]);
										}
										if (data[j + 2] == 34) {
											p.ClosePlayerState(100);
										}
									}
								}
							}
							if (!del) {// 如果没有删除过就用第一张牌
								for (int i = 2; i < data.length; i++) {
									if (data[i] > 0) {
										p.GetCharacterCard().delSpell(data[i]);
									}
									if (data[i] == 34) {
										p.ClosePlayerState(100);
									}
								}
							}
							if (p.m_seatId == GameTable.m_mySeat) {
								dTable.constructSpellButtons(p);
							}
						} else {
							p.m_isDelSpell = true;
							p.mSpellIdsDelayToDel = data;
						}
						if (p.hasCharacterById(165)) {
							p.isFuHun = false;
							p.removeCardLib(425);
						}
						break;
					case 17:
						// Only two values are required, so data[0] names the card and data[1] the
						// count. With no ids after them the card is left with no spells.
						if (data == null || data.length < 2) {
							break;
						}
						// 重置技能
						for (int i = 0; i < p.getCharacterCnt(); i++) {
							CharacterCard cc = p.getCharacter(i);
							if (cc != null && cc.GetCardId() == data[0]) {
								cc.delAllSpells();
								for (int j = 0; j < data[1] && j < data.length - 2; j++) {
									if (data[j + 2] > 0) {
										cc.appendNewSpell(data[j + 2]);
									}
									if (data[j + 2] == 34) {
										p.OpenPlayerState(100);
									}
								}
							}
						}
						// For the updated player itself, button 449 is added without the country
						// check, and 80 only when the local country is 4. Nothing is cleared here.
						if (p.GetCharacterSpell(449) != null) {
							dTable.appendNewOutSpellButton(p.GetSeatID(), 449);
						}
						if (p.GetCharacterSpell(80) != null && GameTable.m_me.GetCharacterCountry() == 4) {
							dTable.appendNewOutSpellButton(p.GetSeatID(), 80);
						}
						if (p.m_seatId == GameTable.m_mySeat) {
							dTable.constructSpellButtons(p);
						}
						break;
					default:
						break;
				}
			}
		}
	}

	//阶段改变
	void ProcessGamePhase(GameTable g, byte[] Package) 
	{
		// Package[0] is the seat whose phase begins and Package[1] the new phase; a package
		// shorter than two bytes throws.
		GameTable.m_curSeatId=Package[0];

		GameTable.m_gameState=Package[1];
		
		GraphicsUtil.pt("zhuangtai"+GameTable.m_gameState);
		
		if(g.m_shouqiFlag){
			g.m_shouqiFlag = false;
		}
		if(!GameTable.bPlayedStartAnim)
		{
			GameTable.bPlayedStartAnim = true;
			com.bf.sgs.anim.AnimGmStart.startAnim();
			// The taskid is read before the null check below, so a null mode info throws here; the
			// check after it never guards this line.
			int index = com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.taskid - 111;
			if(index>=0 && com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo != null 
					&& com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.getModel() == 29)
			{
				if(g.mUiIntro == null)
				{
					g.mUiIntro = new com.bf.sgs.spellui.UI_Intro();
				}
				g.mUiIntro.setIndex(index);
				g.mUiIntro.show();
			}
		}
		if(GameTable.m_gameState != 4)
		{
			if(g.mUiYeYan != null && g.mUiYeYan.isShowing())
			{
				g.mUiYeYan.dismiss();
			}
			// Any phase other than 4 clears the per-player mYeYan value for all eight seats and
			// closes its dialog, so that state lasts only while phase 4 runs.
			for(int k = 0; k < 8; k++)
			{
				Player p = GameTable.GetPlayer(k);
				if(p != null)
				{
					p.mYeYan = 0;
				}
			}
		}
		
		g.setOutSpellLight();
		
		Player temP = GameTable.GetPlayer(Package[0]);
		
		if(temP != null && !temP.IsDead())
		{
			temP.bYGBHShow = false;
		}

		if(GameTable.m_gameState == 7 && null != GameTable.m_me.GetCharacterCard() && 211 == GameTable.m_me.GetCharacterCard().GetCardId())
		{
			GameTable.m_me.ClearUseCount();
		}
		// temP is not null-checked here, so phase 1 for an empty seat throws.
		if(GameTable.m_gameState==1){
			temP.m_flagLightAinm = true;
			temP.m_flagLithtSound = true;
		}
		
		//如果是我的阶段，就判断现在处于哪个阶段，是出牌，还是弃牌。
		if (GameTable.m_curSeatId == GameTable.m_mySeat) 
		{
			// Phases above 6 are stored as 6 on the player, while GameTable.m_gameState keeps the
			// raw value.
			if(Package[1] < 7){
				GameTable.m_me.m_gameState=Package[1];
			}
			else
				GameTable.m_me.m_gameState = 6;
			
			g.m_flagState = true;
			g.buttonGuoIndex = 0;
			
			if(GameTable.m_gameState==0){
				g.playVibrator();
			}
			if(GameTable.m_gameState==1)
			{
				g.clearUsedTimesForSpellBtnsFromOut();
				
				GameTable.m_me.ClearUseCount();//清空出牌次数
				
				GameTable.m_me.clearCharSkillCardUseCnt();//清除主将技相关的使用次数
				
				GameTable.m_me.OpenPlayerState(1);//自己出牌阶段开始
				
				// When my country is 4, every seat with spell 80 gets player state 7 at the start
				// of my phase 1.
				if(GameTable.m_me.GetCharacterCountry() == 4)
				{
					for(int i = 0; i < 8; i++)
					{
						Player p = GameTable.GetPlayer(i);
						if(p != null && p.GetCharacterSpell(80) != null)
						{
							p.OpenPlayerState(7);
						}
					}
				}

				g.buttonVis = true;
			}
			else if(GameTable.m_gameState==4)
			{
				// Each of spells 34, 222 and 221 opens or closes its own player state (100, 106,
				// 107) every time phase 4 starts, so the state follows whether the spell is
				// currently held.
				g.DelAction();

				if(GameTable.m_me.GetCharacterSpell(34) != null)
				{
					GameTable.m_me.OpenPlayerState(100);
				}
				else
				{
					GameTable.m_me.ClosePlayerState(100);
				}
				if(GameTable.m_me.GetCharacterSpell(222) != null)
				{
					GameTable.m_me.OpenPlayerState(106);
				}
				else
				{
					GameTable.m_me.ClosePlayerState(106);
				}
				if(GameTable.m_me.GetCharacterSpell(221) != null)
				{
					GameTable.m_me.OpenPlayerState(107);
				}
				else
				{
					GameTable.m_me.ClosePlayerState(107);
				}

				g.DelView();
				g.delSelWeapon();

				g.m_flagText = false;
				g.m_flagSpell = false;
				
				g.tuxiCount = 0;//重置可吐掠选择的玩家数
			}
			else if(GameTable.m_gameState==5){

			}
			else if(GameTable.m_gameState==7){
				g.setCardOff(GameTable.m_me.m_handCardList);

				g.DelAction();
				
				g.setCardDark();
				g.SetAllPlayerActive(true);
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);

				g.delSelWeapon();
				g.delSelButton();
				g.delSelChar();
				g.m_flagText = false;
				GameTable.m_me.m_isActive = false;
				g.buttonVis = false;
				
				if(g.m_spellHandCard != null && g.m_spellHandCard.isShow())
				{
					g.m_spellHandCard.prepareToMisShow();
					// Cards are turned off a second time after the hand-card spell view starts to
					// hide.
					g.setCardOff(GameTable.m_me.m_handCardList);
				}
				
				//此处处理实际逻辑删除双雄技能
				if(GameTable.m_me.m_isDelSpell){
					GameTable.m_me.m_isDelSpell = false;
					GraphicsUtil.pt("删除双雄");
					
					if(GameTable.m_me.mSpellIdsDelayToDel != null)
					{
						for(int k = 0; k < GameTable.m_me.mSpellIdsDelayToDel.length; k++)
						{
							GameTable.m_me.GetCharacterCard().delSpell(GameTable.m_me.mSpellIdsDelayToDel[k]);
						}
						GameTable.m_me.mSpellIdsDelayToDel = null;
					}

					g.constructSpellButtons(GameTable.m_me);

				}
			}


		}
		else{//如果没轮到自己，就更新当前玩家的阶段
			Player p = GameTable.GetPlayer(GameTable.m_curSeatId);
			if(p != null){
				p.m_flagState=true;
				if(Package[1]<7)
					p.m_gameState=Package[1];
				else
					p.m_gameState = 6;
			}
		}
	}
	
	void PrccessTriggerGoods(GameTable g, byte[] Package) {
		
		// The timer value is the int read at offset 4 of the package.
		int t = GraphicsUtil.getIntFromPack(Package, 4);
		
		g.setTimeBar((byte) -6, t);

		g.m_flagText = true;
		g.m_shouqiFlag = true;
		
		
		// Only six slots exist, so a hand of more than six cards throws in the loop below.
		int [] index = new int[6];
		
		int sum = 0;
		int i , j , k;
		
		for (i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
			if (GameTable.m_me.m_handCardList.elementAt(i).m_isSel) {
				GameTable.m_me.m_handCardList.elementAt(i).m_isSel = false;
			}
			GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
			index [i] = GameTable.m_me.m_handCardList.elementAt(i).getIndex();
		}
		for(i = 0; i<GameTable.m_me.m_handCardList.size();i++){
			k = 0;
			// k counts earlier cards with the same index, which picks the grade used for a repeat.
			// The loop stops before j == 0, so a match with the first card is never counted. For
			// example, indexes [3,5,3] give k = 0 for the third card.
			for(j = i-1; j>0; j--){
				if(j>0){
					if(index[i] == index[j]){
						k++;
					}
				}
			}
			
			GraphicsUtil.pt(GameTable.m_me.m_handCardList.elementAt(i).GetCardId()+"grade"+k+":"+
					GameTable.m_me.m_handCardList.elementAt(i).getGrade(k));
			sum += GameTable.m_me.m_handCardList.elementAt(i).getGrade(k);
			sum += GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId());
		}
		String str = "";
		// A sum above 100 leaves the text empty, and str is never used after this.
		if(sum < 40)
		{
			str += "您的手牌太差劲了咯，快使用道具“手气卡”换换手牌吧!";
		}
		else if (sum < 60)
		{
			str += "您的手牌不太理想哦，试试使用道具“手气卡”更换当前手牌么？";
		}
		else if (sum < 80)
		{
			str += "您的手牌分数一般般啦，是否使用道具“手气卡”更换当前手牌？";
		}
		else if(sum <= 100)
		{
			str += "手牌组合不错哦，您是否还想使用道具“手气卡”更换呢？";
		}
		GraphicsUtil.pt("sum"+sum);
		
		// The shown count is capped at 99, so a sum of 130 displays as 99.
		g.m_numShouQiCard = sum;
		if(g.m_numShouQiCard>99){
			g.m_numShouQiCard = 99;
		}
		GameTable.setSpellBtnsInvisible();
		GameTable.s_status = 4;
		
		if( g.mIGMenu !=null )
			g.mIGMenu.shuffle();

		g.setCancel(true);
		g.ActiveCancelPlayButton(true);
		g.ActiveConfirmPlayButton(true);

	}
	
	void ProcessReconnetGame(GameTable g, MsgReconnGame pMsg)
	{
		for(int i = 0; i < pMsg.uPlayerCount; i++)
		{
			Player pPlayer = GameTable.GetPlayer(pMsg.mPlayer[i].uSeatID);
			
			// A seat not found in the table gets a new Player, which only goes on the table if its
			// seat is in PlayersSeat below.
			if( pPlayer == null )
			{
				pPlayer = new Player();
			}
			
			GameTable.sendCheckSkins(pPlayer.mClientId, pMsg.mPlayer[i].uCharID);
			pPlayer.bChangedSkinAnim[0] = true;
			pPlayer.changeSkinAnimFrm[0] = 0;
			
			GraphicsUtil.pt("ssdd"+(int)pMsg.mPlayer[i].uCharID);
			
			if( XmlWarriorHandler.getCharacter(pMsg.mPlayer[i].uCharID) != null )
			{
				pPlayer.SetCharacterCard(XmlWarriorHandler.getCharacter(pMsg.mPlayer[i].uCharID));
			} 
			
			pPlayer.m_figure = pMsg.mPlayer[i].uFigure;
			pPlayer.m_seatId = pMsg.mPlayer[i].uSeatID;
			
			// This needs a character card already set; when the XML lookup above fails and the
			// player has no card, it throws.
			pPlayer.GetCharacterCard().setCountry(pMsg.mPlayer[i].uCountry);
			pPlayer.GetCharacterCard().setGender(pMsg.mPlayer[i].uGender);
			
			if(pMsg.mPlayer[i].uFigure == 1)
			{
				GameTable.m_emperorID = pMsg.mPlayer[i].uSeatID;
			}
			
			pPlayer.SetCurHp(pMsg.mPlayer[i].uHpCur);
			pPlayer.SetMaxHp(pMsg.mPlayer[i].uMaxHp);
			pPlayer.SetDead(pMsg.mPlayer[i].bDead == 1);
			
			
			if(pMsg.mPlayer[i].bDead == 1)
			{
				if( com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.getModel() != 17
						&& com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.getModel() != 28)
				{
					// Dead players are taken off their figure counter except in modes 17 and 28. A
					// figure of 0 indexes -1 and throws.
					g.m_figure[pMsg.mPlayer[i].uFigure-1]--;
				}

			}
			
			pPlayer.m_isState = pMsg.mPlayer[i].uOnLineState;
			pPlayer.m_gameState = (byte)pMsg.mPlayer[i].uPhase;
			
			// The player with a positive phase becomes the current seat and phase; if several do,
			// the last one in the message wins.
			if(pPlayer.m_gameState > 0)
			{
				GameTable.m_gameState = pPlayer.m_gameState;
				GameTable.m_curSeatId = pPlayer.m_seatId;
			}
			else
			{
				pPlayer.m_gameState = 6;
			}
			
			pPlayer.m_handCardCount = pMsg.mPlayer[i].uHandCount;
			int j;
			// Equipment and judge cards are appended to the lists already present, so a Player
			// reused from the table keeps its old cards as well.
			for(j = 0; j < pMsg.mPlayer[i].uEquipCount; j++)
			{
				PlayCard temP = GameTable.GetPlayCard(pMsg.mPlayer[i].aEquipCard[j]);
				
				pPlayer.m_equipCardList.add(temP);
				pPlayer.m_isEquip = true;
			}
			
			for(j = 0; j < pMsg.mPlayer[i].uJudgeCount; j++)
			{
				PlayCard temP = GameTable.GetPlayCard(pMsg.mPlayer[i].aJudgeCard[j].uCardID);
				pPlayer.AddHangOn(temP, pMsg.mPlayer[i].aJudgeCard[j].uSpellID);
			}
			
			for(j = 0; j < pMsg.mPlayer[i].uStateCount; j++)
			{
				pPlayer.dataId = pMsg.mPlayer[i].aState[j].uDataID;
				pPlayer.data = pMsg.mPlayer[i].aState[j].uArg;
				
				GraphicsUtil.pt(String.format("MSG_RECONNECT_GAME roleData %1$s dataId=%2$d data=%3$d",
						pPlayer.GetCharacterName(), pPlayer.dataId, pPlayer.data));
				
				// A state entry opens its player state when uArg is at least 1 and closes it
				// otherwise. Ids 13, 5, 16 and 18 also feed the added spell, turn-over flag,
				// nightmare and rage fields.
				if(pPlayer.data >= 1)
				{
					pPlayer.OpenPlayerState(pPlayer.dataId);
				}
				else
				{
					pPlayer.ClosePlayerState(pPlayer.dataId);
				}
				
				
				if(pPlayer.dataId == 13)
				{
					if(pPlayer.data > 0)
					{
						pPlayer.GetCharacterCard().appendNewSpell(pPlayer.data);
						if ( pPlayer.m_seatId == GameTable.m_mySeat ) 
						{
							g.constructSpellButtons(pPlayer);
						}
					}
				}
				else if(pPlayer.dataId == 5)
				{
					pPlayer.m_isTurnOver = pPlayer.data!=0;
				}
				else if(pPlayer.dataId == 16)
				{
					pPlayer.nightmare  = (byte) pPlayer.data;
				}
				else if(pPlayer.dataId == 18)
				{
					pPlayer.mRage  = (byte) pPlayer.data;
				}
			}

				
			for(j = 0; j < GameTable.PlayersSeat.length; j++)
			{ 
				if(pPlayer.m_seatId == GameTable.PlayersSeat[j])
				{
					// Keep the old display seat so the rebuilt player is drawn where it was
					// before.
					pPlayer.m_disPlaySeat = GameTable.Players[j].m_disPlaySeat;//为了正向显示在原位置
					
					GameTable.Players[j] = pPlayer;
					
					// The turn-over flag is set again from state 5, which overrides the value set
					// from the state list.
					pPlayer.m_isTurnOver = pPlayer.IsPlayerStateOpen(5);
					
					if(GameTable.Players[j].IsPlayerStateOpen(2) && GameTable.Players[j].GetCharacterSpell(77) !=null)
					{
						g.b_buquIcon = new Button(131, 132);
						g.b_buquIcon.setPox(GameTable.PlayersPosX[j]+Constant.m_buQuXOff2, GameTable.PlayersPosY[j]+Constant.m_buQuYOff2);//所以要加偏移量
						g.m_flagBQ2 = true;
					}
				}			
			}
			
			if(pPlayer.m_seatId == GameTable.m_mySeat)
			{
				pPlayer.m_disPlaySeat = GameTable.m_me.m_disPlaySeat;
				GameTable.m_me = pPlayer;
				g.constructSpellButtons(GameTable.m_me);
				g.mChatDlg.updateInstantList(GameTable.m_me.GetCharacterCard().GetCardId());
				
				GameTable.m_meFigure = (byte) pPlayer.m_figure;
				
				if(GameTable.m_me.IsPlayerStateOpen(2) && GameTable.m_me.GetCharacterSpell(77)!=null)
				{ 
					g.m_flagBQ2 = true;
					g.b_buquIcon = new Button(129, 130);
					if(g.b_buquIcon!=null)
						g.b_buquIcon.setPox(GameTable.m_headBgX+Constant.m_buQuXOff, GameTable.m_headBgY+Constant.m_buQuYOff);

				}
		    }
		
		}
		
		// The emperor's spell 132 gives an out-spell button only to a player of country 3 who is
		// not the emperor.
		Player king = GameTable.GetPlayer(GameTable.GetEmperorID());
		
		if(king != null && GameTable.m_me != null && king.GetSeatID() != GameTable.m_me.GetSeatID()) 
		{
			if(king.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3)
			{
				g.appendNewOutSpellButton( GameTable.GetEmperorID(), 132);
			}
		}
		g.refreshHuaShenBtn();
		
		g.m_bGameStart = true;
		
		// In 1v1 mode the status only becomes 4 when m_setList is set.
		if(com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.is1v1())
		{
			if(g.m_setList)
			{
				GameTable.s_status = 4;
			}
		}
		else
		{
			GameTable.s_status = 4;
		}
		if( null!=g.mIGMenu ) 
		{
			g.mIGMenu.setInvalid(false);
		}
	
	}
	/**
	 * Handles a spell-option reply in two stages: the optType branch runs first, then the SpellId
	 * switch, so one message can trigger both.
	 */
	void ProcessRolseSpellRep(GameTable g, MsgRoleSpellOptRep pMsg) {
		// Passed as the colour argument to every history entry written here.
		int clor = -1;
		Player pPlayer = GameTable.GetPlayer(pMsg.seatId);
		if (pPlayer != null) {
			String warrName = pPlayer.GetCharacterName();
			Spell spell = SpellDatParser.getSpell(pMsg.SpellId);
			String spellName = null;
			if (spell == null) {
				spellName = "NULL_SPELL";
			} else {
				spellName = spell.GetName();
			}
			if (pMsg.optType == 10) {
				if (pMsg.dataCnt == 1) {
					if (pMsg.SpellId == 101) {
						GameTable.m_judgeSX = GameTable.GetPlayCard(pMsg.data[0]);
					} else {
						GameTable.m_judge = GameTable.GetPlayCard(pMsg.data[0]);
					}
					// The card from data[0] is both stored as the judge card above and shown on
					// the table, rotated, with state 3 and this player's spell attached.
					PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
					p.setCardInfo(3, pPlayer, null, pMsg.SpellId);
					p.m_hasRotate = true;
					g.AddShowCard(p);
					if (warrName != null && spell != null && GameTable.m_judge != null) {
						g.his.add(pMsg.seatId, warrName + "的" + spell.GetName() + "判定结果为"
								+ GameTable.m_judge.getFullName(), clor);
					}
				}

			} else if (pMsg.optType == 6) {// 观星结束
				g.m_guanXinFlag = false;
			} else if (pMsg.optType == 9) {// 拼点结果
				g.m_pdIsOver = false;
				// data[1] == 1 means the initiator won; data[2] and data[3] are the initiator's
				// and the other side's cards.
				if (pMsg.data[1] == 1) {// 主动方点数大，主动方胜利
					g.m_pdAnFlag = true;
					g.m_pdAnisWin = true;
				} else {
					g.m_pdAnFlag = true;
					g.m_pdAnisWin = false;
				}
				// Setting both sides to state 2 marks both cards as shown for the result display.
				g.m_flagPdState[1] = 2;
				g.m_flagPdState[0] = 2;
				g.m_pdCard[0] = GameTable.GetPlayCard(pMsg.data[2]);
				g.m_pdCard[1] = GameTable.GetPlayCard(pMsg.data[3]);
			} else if (pMsg.optType == 11) {// 拼点出牌

				// Our own reply ends our prompt, timer and confirm button before either side's
				// state is set.
				if (pMsg.seatId == GameTable.m_mySeat) {
					g.m_flagText = false;
					g.timeFlag = false;
					g.ActiveConfirmPlayButton(false);
				}
				// For the initiator, one data item is the card played (state 2); any other count
				// means no card (state 1).
				if (pMsg.seatId == g.m_pdSeat[0]) {// 拼点发起人
					if (pMsg.dataCnt == 1) {
						g.m_flagPdState[0] = 2;
						g.m_pdCard[0] = GameTable.GetPlayCard(pMsg.data[0]);
					} else {
						g.m_flagPdState[0] = 1;
					}

				} else {// 拼点被动方
					// With no card, whichever pinned seat matches is marked as given up; with one
					// card, the other side always gets state 2 and the card.
					if (pMsg.dataCnt == 0) {// 放弃出牌
						if (pMsg.seatId == g.m_pdSeat[1]) {
							g.m_flagPdState[1] = 1;
						}
						if (pMsg.seatId == g.m_pdSeat[0]) {
							g.m_flagPdState[0] = 1;
						}
					} else if (pMsg.dataCnt == 1) {
						// 出牌
						g.m_flagPdState[1] = 2;
						g.m_pdCard[1] = GameTable.GetPlayCard(pMsg.data[0]);
					}
				}

			} else if (pMsg.optType == 2) { // 质疑结果
				g.m_flagZY = false;
				g.m_flagText = false;

				GraphicsUtil.pt("pp" + (int) pMsg.data[0]);
				if (pPlayer == null)
					return;

				String strPlayerName = pPlayer.GetCharacterName();
				GraphicsUtil.pt("p2p" + (int) pMsg.data[0]);
				if (pMsg.data[0] == 1) {
					g.m_midText.AddText(strPlayerName + "对『蛊惑』表示质疑");
					g.his.add(pMsg.seatId, strPlayerName + "对『蛊惑』表示质疑", clor);
				} else {
					g.m_midText.AddText(strPlayerName + "对『蛊惑』表示不质疑");
					g.his.add(pMsg.seatId, strPlayerName + "对『蛊惑』表示不质疑", clor);
				}

			} else if (pMsg.optType == 4) { // 技能结果
				// Layout is data[0] = result flag, data[1] = card id, data[2] = spell id; an
				// unknown spell id still logs with a fallback name.
				Spell pSpell = SpellDatParser.getSpell(pMsg.data[2]);
				String strSpellName;
				if (pSpell != null) {
					strSpellName = pSpell.GetName();
				} else {
					strSpellName = "未知技能";
				}
				String dstSpellName = GameTable.GetPlayCard(pMsg.data[1]).getName();
				if (pMsg.data[0] == 1) {
					g.his.add(pMsg.seatId, "『蛊惑』" + strSpellName + "成功", clor);
					g.his.add(pMsg.seatId, "打出的卡牌是【" + dstSpellName + "】", clor);
				} else {
					g.his.add(pMsg.seatId, "『蛊惑』" + strSpellName + "失败", clor);
					g.his.add(pMsg.seatId, "打出的卡牌是【" + dstSpellName + "】", clor);
				}
			} else if (pMsg.optType == 7) {

				Spell p = SpellDatParser.getSpell(pMsg.SpellId);
				if (pMsg.data[0] == 1) {// 1.成功；0.失败
					g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定生效", "『" + p.GetName() + "』", 1);
					g.his.add(pMsg.seatId, "『" + p.m_name + "』判定生效", clor);
				} else {
					g.his.add(pMsg.seatId, "『" + p.m_name + "』判定失效", clor);
					g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定失效", "『" + p.GetName() + "』", 1);
				}
			}

			else if (pMsg.optType == 1) {

				String col = "";
				// Suit codes 1 to 4 map to the suit names; any other code leaves the name empty.
				switch (pMsg.data[0]) {
				case 1:
					col = "红桃";
					break;
				case 2:
					col = "方块";
					break;
				case 3:
					col = "黑桃";
					break;
				case 4:
					col = "梅花";
				default:
					break;
				}
				g.m_midText.AddText(pPlayer.GetCharacterName(), "选择了", col, 0);
				g.his.add(pMsg.seatId, pPlayer.GetCharacterName() + "选择了" + col, clor);
			}
			switch (pMsg.SpellId) {
			case 221: {
				if (pMsg.dataCnt <= 0) {
					if (null != g.mUiAoCai) {
						g.mUiAoCai.dismiss();
					}
				}
			}
				break;
			case 305: {
				if (pMsg.dataCnt > 0 && null != pMsg.data && pMsg.data.length > 0) {
					g.his.add(pMsg.seatId,
							String.format("%1$s发动『琴音』每人各%2$s一滴血", pPlayer.GetCharacterName(), pMsg.data[0] != 0 ? "加"
									: "减"), clor);
					Speaker.playSkillSnd(pPlayer, pMsg.SpellId , pMsg.data[0] != 0);
				}
			}
				break;
			case 447: {
				if (pMsg.optType == 16 && pMsg.data != null && pMsg.data.length >= 2) {
					// 1：额外选择，其他：去掉
					Point srcPnt = GameTable.switchPos(pMsg.seatId);
					Point dest = GameTable.switchPos(pMsg.data[1]);
					// A seat position of (0, 0) is treated as having no position, so no line is
					// animated to it.
					if (!dest.equals(0, 0)) {// 如果播放的目标不是那些被死亡了的玩家（断掉了连线）
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(srcPnt);
						path.add(dest);
						PointAnimFactory.addAnim(path);
					}
					// data[0] == 1 reads as adding a target, any other value as removing one;
					// "(你)" marks our own seat.
					String txt = String.format("%s『%s』生效，%s一名目标", warrName
							+ (pMsg.seatId == GameTable.GetMySeatId() ? "(你)" : ""), spellName, (pMsg.data[0] == 1 ? "额外选择"
							: "去掉"));
					if (g.m_midText != null) {
						g.m_midText.AddText(txt);
					}
					if (g.his != null) {
						g.his.add(pMsg.seatId, txt, -1);
					}
				}
			}
				break;
			case 122: {// 遗计
				// Lines are drawn only while s_status is 4, one per target seat in data.
				if (pMsg.optType == 16 && GameTable.s_status == 4) {
					Point srcPnt = GameTable.switchPos(pMsg.seatId);
					for (int i = 0; i < pMsg.data.length; i++) {
						Point dest = GameTable.switchPos(pMsg.data[i]);
						if (dest.equals(0, 0)) {// 如果播放的目标是那些被死亡了的玩家（断掉了连线）
							continue;
						}
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(srcPnt);
						path.add(dest);
						PointAnimFactory.addAnim(path);
					}
				}
			}
				break;
			case 16: // 八卦阵
				String strSrcCharacterName = GameTable.GetPlayer(pMsg.seatId)
						.GetCharacterName();
				if (pMsg.optType == 7) {
					if (pMsg.data[0] == 1) {// 1成功0失败
						g.his.add(pMsg.seatId, "【八卦阵】判定成功,无需出闪", clor);
						// A successful judgement is recorded as if card spell 2 had been played
						// from this seat, and the play animation starts at that seat.
						g.msgUsePlayCard = new MsgGameUsePlayCard();
						g.msgUsePlayCard.spellId = 2;
						g.msgUsePlayCard.srcSeatId = pMsg.seatId;
						Point pnt = GameTable.switchPos((int) pMsg.seatId);
						AnimShaShanJiuTao.startShaShan((int) pnt.x, (int) pnt.y, false);
					} else {
						g.his.add(pMsg.seatId, strSrcCharacterName + "的【八卦阵】判定失败", clor);
						g.his.add(pMsg.seatId, strSrcCharacterName + "仍需出【闪】", clor);
					}
				}
				break;
			case 721:
			{
				//第一次赠牌数据处理
				g.timeFlag = true;
				// data[1] is the receiving seat and card ids start at data[2], so dataCnt 5 gives
				// three cards. Each card found in our hand is marked allotted, unselected and
				// unlit, and adds one to the receiver's isYiJi, so the count grows by the number
				// of cards given.
				for (int i = 2; i < pMsg.dataCnt; i++)
				{
					PlayCard cd = GameTable.GetPlayCard(pMsg.data[i]);
					if(null != cd && null != g.getMeHandCard(cd)){
						g.getMeHandCard(cd).m_isAllot=true;
						g.getMeHandCard(cd).m_isSel = false;
						g.getMeHandCard(cd).m_isLight = false;
						Player p;
						p=GameTable.GetPlayer(pMsg.data[1]);
						p.isYiJi+=1;
						g.getMeHandCard(cd).charId = (GameTable.GetPlayer(pMsg.data[1]).GetCharacterName());
					}
				}
			}
				break;
			case 724:
			{
				//第二次赠牌数据处理
				g.timeFlag = true;
				for (int i = 2; i < pMsg.dataCnt; i++)
				{
					PlayCard cd = GameTable.GetPlayCard(pMsg.data[i]);
					if(null != cd && null != g.getMeHandCard(cd)){
						g.getMeHandCard(cd).m_isAllot=true;
						g.getMeHandCard(cd).m_isSel = false;
						g.getMeHandCard(cd).m_isLight = false;
						Player p;
						p =GameTable.GetPlayer(pMsg.data[1]);
						p.isYiJi+=1;
						g.getMeHandCard(cd).charId = (GameTable.GetPlayer(pMsg.data[1]).GetCharacterName());
					}
				}
			}
				break;
			case 2022:
			{
				// The spell-card panel is always replaced; it becomes visible only when data[0]
				// holds a character id above zero.
				g.m_gzSpellCard = new GuoZhanSpellCard(327);
				if(pMsg.dataCnt > 0 && pMsg.data[0] > 0)
				{
					CharacterCard c = XmlWarriorHandler.getCharacter(pMsg.data[0]);
					Player p = new Player();
					p.SetCharacterCard(c);
					g.m_gzSpellCard.addPlayer(p);
					g.m_gzSpellCard.m_isVis = true;
				}
			}
				break;
			case 2107:
			{
				//如果自己的id与服务器发过来的id一样
				if(pMsg.seatId == GameTable.GetMySeatId()){
					
					//如果没有初始化手牌,则进行初始化
					if(null == g.m_spellHandCard){
						// Created before the loop below so delCard has a hand to remove from.
						g.m_spellHandCard = new UI_SpellHandCard(g);
					}
		
				}
				
				// The first two data items are not cards, so dataCnt 4 removes two cards. Removal
				// happens only for our own seat.
				int nMaxLeg = pMsg.dataCnt-2;
				for (int nIndex = 0; nIndex < nMaxLeg; nIndex++) {
					if(pMsg.seatId == GameTable.GetMySeatId()){
						g.m_spellHandCard.delCard(GameTable.GetPlayCard(pMsg.data[nIndex+2]));
					}
				}
				
			} break;
			default:
				break;
			}

		}
	}

    //TRIGGER_SPELL_ENQ - 询问可以触发技能
    // 设置触发技能的动作、提示文字和出牌按钮
    void ProcessTriggerSpell(GameTable g, MsgTriggerSpellEnq pMsg) {

        g.timeFlag2 = false;
        g.setTimeBar(pMsg.triggerSeatId, pMsg.timeOut);
        g.delSelButton();//清空卡牌选择

        // 只有自己(或座位号为-6)是触发者时才处理
        if (pMsg.triggerSeatId != GameTable.m_mySeat && pMsg.triggerSeatId != -6) {
            g.setCardDark();
        } else {
            // 判断本技能是否自动发动
            if (autoCastPresetSpells(pMsg.triggerSpellId)) {
                g.timeFlag2 = true;
                return;
            }

            // Active 所有Player
            g.SetAllPlayerActive(true);

            // 设置Action
            Action_SpellEffect pAction = new Action_SpellEffect(pMsg.srcSpellCasterSeat,
                    pMsg.srcSpellId,
                    pMsg.triggerSpellId,
                    pMsg.triggerSeatId);
            pAction.SetDestSeatId(pMsg.targetSeatId);
            g.AddAction(pAction);

            // 设置技能信息
            String szSrcName = "";
            String SpellNameSrc = "";
            String SpellNameTrigger = "";

            Player pPlayer = GameTable.GetPlayer(pMsg.srcSpellCasterSeat);
            Player pTarget = GameTable.GetPlayer(pMsg.targetSeatId);

            //得到源方的名称
            if (pPlayer != null) {
                if (pMsg.srcSpellCasterSeat == GameTable.m_mySeat) {
                    szSrcName = pPlayer.GetCharacterName() + "(你)";
                } else {
                    szSrcName = pPlayer.GetCharacterName();
                }
            }
            //得到目标方的名称
            String szDestNames;
            if (pTarget != null) {
                if (pMsg.targetSeatId == GameTable.m_mySeat) {
                    szDestNames = pTarget.GetCharacterName() + "(你)";
                } else {
                    szDestNames = pTarget.GetCharacterName();
                }
            } else {
                szDestNames = "你";
            }

            Spell srcSpell = SpellDatParser.getSpell(pMsg.srcSpellId);
            Spell triggerSpell = SpellDatParser.getSpell(pMsg.triggerSpellId);

            // 发动原因技能
            if (srcSpell != null && srcSpell.m_id > 0) {
                SpellNameSrc = "『" + srcSpell.m_name + "』";
            }

            // 发动技能
            if (triggerSpell != null && triggerSpell.m_id > 0) {
                SpellNameTrigger = "『" + triggerSpell.m_name + "』";
            }

            if (pMsg.srcSpellId != 0) {
                if (szSrcName.equals(szDestNames)) {
                    g.szmsg = szSrcName + "的" + SpellNameSrc + "即将生效" + "，你是否要使用" + SpellNameTrigger + "?";
                } else {
                    g.szmsg = szSrcName + "对" + szDestNames + "使用了" + SpellNameSrc + "，你是否要使用" + SpellNameTrigger + "?";
                }
            }
            if ((pMsg.triggerSpellId == 78) || (pMsg.triggerSpellId == 106)) {
                g.szmsg = szSrcName + "对" + szDestNames + "使用了" + SpellNameSrc + "，你是否要使用" + SpellNameTrigger
                        + "?";
            }

            if ((pMsg.triggerSpellId == 78)
                    || (pMsg.triggerSpellId == 106)
                    || (pMsg.triggerSpellId == 75)
                    || (pMsg.triggerSpellId == 137)
                    || (pMsg.triggerSpellId == 604)
                    || (pMsg.triggerSpellId == 130)) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.setCardLight();
                g.szmsg = "是否要发动" + SpellNameTrigger + "?";
            } else if ((pMsg.triggerSpellId == 61) || (pMsg.triggerSpellId == 93)) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
            } else if (pMsg.triggerSpellId == 28) {
                // 选中装备区中类型为3的牌
                for (int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++) {
                    if (GameTable.m_me.m_equipCardList.elementAt(i).type == 3 && !GameTable.m_me.m_equipCardList.elementAt(i).m_isSel) {
                        GameTable.m_me.m_equipCardList.elementAt(i).m_isSel = true;
                    }
                }
                g.disCardCount = 2;
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
            } else if (pMsg.triggerSpellId == 310) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
            } else if (pMsg.triggerSpellId == 606) {
                pAction.triggerSeat = pMsg.triggerSeatId;
                pAction.SetDestSeatId(pMsg.targetSeatId);
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.setCardLight();

                if (pMsg.triggerSeatId == pMsg.targetSeatId) {
                    g.szmsg = String.format("%s：弃一张红色手牌，对你的伤害-1?", SpellNameTrigger);
                } else {
                    g.szmsg = String.format("%s：弃一张黑色手牌，对%s的伤害+1?", SpellNameTrigger, szDestNames);
                }
            } else if ((pMsg.triggerSpellId == 87)
                    || (pMsg.triggerSpellId == 100)
                    || (pMsg.triggerSpellId == 201)
                    || (pMsg.triggerSpellId == 38)) {
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
            } else if (pMsg.triggerSpellId == 3) {
                // 濒死求桃
                int hp = 1 - GameTable.GetPlayer(pMsg.targetSeatId).GetCurHp();
                if (g.m_spellHandCard != null && g.m_spellHandCard.isShow()) {
                    g.m_spellHandCard.prepareToMisShow();
                }
                if (pMsg.targetSeatId == GameTable.m_mySeat) {
                    g.szmsg = szDestNames + "生命危急，你是否使用桃或酒? 你最多可以使用" + hp + "个桃或酒";
                } else {
                    g.szmsg = szDestNames + "生命危急，你是否使用桃? 你最多可以使用" + hp + "个桃";
                }
            } else if ((pMsg.triggerSpellId == 48) || (pMsg.triggerSpellId == 501)) {
                // 代替判定牌
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                if (GameTable.m_judge != null) {
                    g.szmsg = szDestNames + "的" + SpellNameSrc + "判定结果：" + GameTable.m_judge.getColor()
                            + GameTable.m_judge.getNum() + "『" + GameTable.m_judge.getName()
                            + "』,是否发动" + SpellNameTrigger + ",代替当前判定牌";
                } else {
                    g.szmsg = "是否发动" + SpellNameTrigger + ",代替当前的判定牌";
                }
            } else if (pMsg.triggerSpellId == 79) {
                // 替换判定牌
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                if (GameTable.GetSelectedCharacterSpell() != null) {
                    g.disCardCount = GameTable.GetSelectedCharacterSpell().GetUseCardCount();
                }
                if (GameTable.m_judge != null) {
                    g.szmsg = szDestNames + "的" + SpellNameSrc + "判定结果：" + GameTable.m_judge.getColor()
                            + GameTable.m_judge.getNum() + "『" + GameTable.m_judge.getName()
                            + "』,是否发动" + SpellNameTrigger + ",替换当前判定牌";
                } else {
                    g.szmsg = "是否发动" + SpellNameTrigger + ",替换当前的判定牌";
                }
            } else if (pMsg.triggerSpellId == 73) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                if (GameTable.GetGameState() == 2) { //判定阶段
                    g.szmsg = "是否发动" + SpellNameTrigger + "跳过判定和摸牌阶段，对指定角色使用【杀】？";
                } else {
                    g.szmsg = "是否发动" + SpellNameTrigger + "跳过出牌阶段并弃置一张装备牌，对指定角色使用【杀】？";
                }
            } else if ((pMsg.triggerSpellId == 303)
                    || (pMsg.triggerSpellId == 108)
                    || (pMsg.triggerSpellId == 101)
                    || (pMsg.triggerSpellId == 351)
                    || (pMsg.triggerSpellId == 44)
                    || (pMsg.triggerSpellId == 409)
                    || (pMsg.triggerSpellId == 430)) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger;
                if (pMsg.triggerSpellId == 351) {
                    // 移除最后一张待判定的牌
                    g.szmsg = "是否发动" + SpellNameTrigger + ",移除『"
                            + ((Player.JudgeCard) GameTable.m_me.GetNeedJudgeCardList().lastElement()).getCard().getName()
                            + "』?";
                }
            } else if (pMsg.triggerSpellId == 212) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = String.format("%s：选择1名其他角色，并选取一张手牌", SpellNameTrigger);
            } else if (pMsg.triggerSpellId == 308) {
                g.closeAllSpellUIs();
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger;
                if (g.m_spellHandCard != null && g.m_spellHandCard.isShow()) {
                    g.m_spellHandCard.prepareToMisShow();
                }
            } else if (pMsg.triggerSpellId == 309) {
                g.closeAllSpellUIs();
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
                if (g.m_spellHandCard != null && g.m_spellHandCard.isShow()) {
                    g.m_spellHandCard.prepareToMisShow();
                }
            } else if (pMsg.triggerSpellId == 122) {
                g.closeAllSpellUIs();
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                String state = "";
                if (GameTable.m_gameState == 2) {
                    state = "判定阶段，";
                } else if (GameTable.m_gameState == 3) {
                    state = "摸牌阶段，";
                } else if (GameTable.m_gameState == 4) {
                    state = "出牌阶段，";
                } else if (GameTable.m_gameState == 5) {
                    state = "弃牌阶段，";
                }
                g.szmsg = String.format("%s是否发动%s?", state, SpellNameTrigger);
            } else if (pMsg.triggerSpellId == 601) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger + "，跳过判定和摸牌阶段？请选一名角色，作为急速（杀）的目标";
            } else if (pMsg.triggerSpellId == 602) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                Player src = GameTable.GetPlayer(pMsg.triggerSeatId);
                int x = 1;
                if (src != null && !src.IsDead()) {
                    x = src.GetEquipCardCount() / 2 + 1;
                }
                g.szmsg = String.format("是否发动%s，额外摸%d张牌?", SpellNameTrigger, x);
            } else if (pMsg.triggerSpellId == 607) {
                g.szmsg = String.format("是否发动%s，交换你和被杀者的身份?", SpellNameTrigger);
            } else if (pMsg.srcSpellId == 0) {
                // 普通触发技（默认处理）
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
            }

            g.setCardLight();

            if (pMsg.triggerSpellId != 48 && pMsg.triggerSpellId != 79 && pMsg.triggerSpellId != 122
                    && pMsg.triggerSpellId != 61 && pMsg.triggerSpellId != 73 && pMsg.triggerSpellId != 28
                    && pMsg.triggerSpellId != 75 && pMsg.triggerSpellId != 137 && pMsg.triggerSpellId != 501
                    && pMsg.triggerSpellId != 214 && pMsg.triggerSpellId != 606 && pMsg.triggerSpellId != 604
                    && pMsg.triggerSpellId != 308 && pMsg.triggerSpellId != 309 && pMsg.srcSpellId != 13
                    && (pMsg.triggerSpellId != 13 || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))) {
                g.setCardCue();
            }

            // 提示文字
            g.m_flagText = true;
            g.setPlayersCue();

            // 启用确定按钮
            boolean wxkj = true;
            if ((pMsg.triggerSpellId == 13)
                    && ((pMsg.srcSpellId == 9)
                    || (pMsg.srcSpellId == 10)
                    || (pMsg.srcSpellId == 6)
                    || (pMsg.srcSpellId == 12))) {
                if (g.buttonWxkj) {//已经决定不使用
                    g.m_flagText = false;
                    g.timeFlag = false;
                    g.ActiveConfirmPlayButton(false);
                    g.ActiveCancelPlayButton(false);
                    g.CancelPlay();//调用一次取消按钮
                    wxkj = false;
                } else {
                    if (!MainActivity.m_CurrentInModeInfo.is1v1()) {//非1V1
                        g.buttonIndex3 = 0;
                        g.buttonCz = false;
                    }
                }
            } else {
                g.buttonIndex3 = 2;
            }
            if (((pMsg.triggerSpellId == 13) && !g
                    .IsHasSpell(13)
                    && (GameTable.m_me
                    .GetCharacterSpell(98) == null)
                    && (GameTable.m_me
                    .GetCharacterSpell(81) == null)
                    && (GameTable.m_me
                    .GetCharacterSpell(469) == null)
                    && (GameTable.m_me
                    .GetCharacterSpell(211) == null))
                    || ((pMsg.triggerSpellId == 13)
                    && GameTable.m_me
                    .GetCharacterSpell(211) != null
                    && !GameTable.m_me
                    .GetCharacterSpell(211)
                    .CanUse() && !g
                    .IsHasSpell(13))
                    || ((pMsg.triggerSpellId == 13) && GameTable.m_me
                    .IsDead())) {
                g.m_flagText = false;
                g.timeFlag = false;
                g.ActiveConfirmPlayButton(false);
                g.ActiveCancelPlayButton(false);
            } else {
                if (wxkj) {
                    g.ActiveConfirmPlayButton(true);
                    g.setCancel(true);
                    g.ActiveCancelPlayButton(true);

                    if (pMsg.triggerSpellId == 13) {
                        g.m_wxkjTimeCount = pMsg.timeOut;
                        g.m_wxkjTimePoint = pMsg.timeOut * 2 / 3;
                        if (!szSrcName.equals(szDestNames)) {
                            g.m_wxkjPostion[1] = pMsg.targetSeatId;
                            g.m_wxkjPostion[0] = pMsg.srcSpellCasterSeat;
                        }
                        g.m_wxkjTimeNum = 2;
                    }
                }
            }

            if (pMsg.triggerSpellId == 13) {
                if (g.IsHasSpell(13) && g.buttonWxkj) {
                    g.mNoTouchTimes--;
                } else if (!g.IsHasSpell(13)) {
                    g.mNoTouchTimes--;
                }
            }
        }
        if (pMsg.triggerSpellId == 3) {
            GameTable.GetPlayer(pMsg.targetSeatId).askTao = true;
        }
        g.timeFlag2 = true;
    }
	void proccessTriggerSpellNew(GameTable table,MsgTriggerSpellNew pMsg)
	{
		// timeFlag2 stays false while the prompt is built. Every exit path sets it back to true,
		// including the early returns and the branch with no spells.
		table.timeFlag2 = false;
		table.setTimeBar(pMsg.triggerSeatId, pMsg.timeOut);
		
		
		// Every branch below reads triggerParams[0], so an empty or null array goes straight to
		// the branch with no triggerable spell.
		if (pMsg.triggerParams != null && pMsg.triggerParams.length > 0)
		{		
			table.delSelButton();
			// Seat -6 is handled the same way as the local seat.
			if(pMsg.triggerSeatId == GameTable.m_mySeat || pMsg.triggerSeatId == -6)
			{
		
				/////////////如果设置了自动使用预设技能///////////////////////////////////////////////////////////////////
				if (autoCastPresetSpells(pMsg.triggerParams[0].uSpellId)) {
					table.timeFlag2 = true;
					table.mNoTouchTimes=0;
					return;
				}
				
				
				table.SetAllPlayerActive(true);			
				// The action is queued before the spell count is checked, so it exists even when
				// the player still has to choose between spells. Several branches below go on
				// filling its fields after it is queued.
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.triggerSeatId, pMsg.srcSpellCasterSeat, pMsg.spellCasterChrId, pMsg.srcSpellId, pMsg.triggerParams);
				if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==2050) {
					pAction.SetDestSeatId(pMsg.triggerParams[0].data[0]);
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==458) {
					// For this spell data[0] holds the number of target seats, and the seats
					// follow it from data[1], so a count of 2 reads data[1] and data[2].
					for(int i=0;i<pMsg.triggerParams[0].data[0];i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i+1]);
					}
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==235) {
					// For this spell the seats start at data[1] but the count comes from uDataCnt,
					// so the loop reads data[1] through data[uDataCnt].
					for(int i=0;i<pMsg.triggerParams[0].uDataCnt;i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i+1]);
					}						
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==234) {
					// For this spell the seats start at data[0] and uDataCnt of them are read.
					for(int i=0;i<pMsg.triggerParams[0].uDataCnt;i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i]);
					}						
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==708) {
					// For this spell the last of the uDataCnt entries is not a seat, so only the
					// first uDataCnt-1 values are added as targets.
					for(int i=0;i<pMsg.triggerParams[0].uDataCnt-1;i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i]);
					}						
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==716) {
					pAction.param  = pMsg.triggerParams[0].data[0];
				}else {
					pAction.AddDestSeatId(pMsg.triggerSeatId);
					// By default the trigger seat is added as a target and the message's
					// destination seat is set as well.
					pAction.SetDestSeatId(pMsg.getDestSeat());
				}
				
				table.AddAction(pAction);
				
				// With two or more triggerable spells the player picks one through the two spell
				// buttons. The method returns here, so none of the prompt text, card cues or
				// confirm buttons below are set up for this case.
				if (pMsg.triggerParams.length >= 2)
				{
					//可触发技能有两个及以上时，由玩家选择其一
					table.timeFlag2 = true;	
					table.buttonGuoIndex = 5;
					Player src = GameTable.GetPlayer(pMsg.triggerSeatId);
					Spell sp1 = SpellDatParser.getSpell(pMsg.triggerParams[0].uSpellId);
					Spell sp2 = SpellDatParser.getSpell(pMsg.triggerParams[1].uSpellId);
					table.setCancel(true);
					// If either offered spell is locked and the trigger player has it as a
					// character spell, button 1 is put into state 2.
					if(sp1.isLockedSpell())
					{
						if(src.GetCharacterSpell(sp1.GetSpellId())!=null)
						{
							table.b_button[1].setState(2);
						}
					}
					if(sp2.isLockedSpell())
					{
						if(src.GetCharacterSpell(sp2.GetSpellId())!=null)
						{
							table.b_button[1].setState(2);
						}
					}
					
					table.b_gzSpellButton[0].setBtmName(sp1.GetName());
					table.b_gzSpellButton[1].setBtmName(sp2.GetName());
					return;
				}else
				{
					table.buttonGuoIndex = 0;
				}
				
				String szSrcName = "";
				String SpellNameSrc = "";
				String SpellNameTrigger  = "";
				Player pPlayer = GameTable.GetPlayer(pMsg.srcSpellCasterSeat);
				if(pPlayer != null)
				{
					if(pMsg.srcSpellCasterSeat == GameTable.m_mySeat)
					{
						szSrcName = pPlayer.GetCharacterName()+"(你)";
					}
					else
						szSrcName = pPlayer.GetCharacterName();
				}
				String szDestNames;
			
				// A destination seat of -1, or a seat with no player, is shown as "你".
				if (pMsg.getDestSeat() != -1 && GameTable.GetPlayer(pMsg.getDestSeat()) != null)
				{
					if(pMsg.getDestSeat() == GameTable.m_mySeat){
						szDestNames =  GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName()+"(你)";
					}
					else{
						szDestNames = GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName();
					}
				}else szDestNames = "你";
				
				Spell srcSpell = SpellDatParser.getSpell(pMsg.srcSpellId);
				Spell triggerSpell = SpellDatParser.getSpell(pMsg.triggerParams[0].uSpellId);

				if(srcSpell!=null&&srcSpell.m_id>0)
					SpellNameSrc="『"+srcSpell.m_name+"』";
				if(triggerSpell!=null&&triggerSpell.m_id>0)
					SpellNameTrigger="『"+triggerSpell.m_name+"』";
				
				short srcSpellId = pMsg.srcSpellId;
				if (pMsg.srcSpellId != 0)
				{	
					// When the source and target names match, the spell is worded as taking effect
					// on its own instead of being used on someone.
					if(szSrcName.equals(szDestNames)){
						table.szmsg = szSrcName+"的"+SpellNameSrc+"即将生效" + "，你是否要使用"+ SpellNameTrigger + "?"; 
					}else{
						table.szmsg = szSrcName+"对"+szDestNames+"使用了"+SpellNameSrc +"，你是否要使用"+ SpellNameTrigger +"?";
					}
				}		
				// Spells listed here skip the per-spell prompt chain and go to the generic branch
				// below, which marks the spell state, lights cards and asks "是否要发动". Spell 2103
				// also copies its target data into the action there.
				if(pMsg.triggerParams[0].uSpellId!=78 && pMsg.triggerParams[0].uSpellId!=468
						&& pMsg.triggerParams[0].uSpellId!=106 && pMsg.triggerParams[0].uSpellId!=75 && pMsg.triggerParams[0].uSpellId!=137 
						&& pMsg.triggerParams[0].uSpellId!=446 && pMsg.triggerParams[0].uSpellId!=604
						&& pMsg.triggerParams[0].uSpellId!=130 && pMsg.triggerParams[0].uSpellId!=2103
						&& pMsg.triggerParams[0].uSpellId!=456 && pMsg.triggerParams[0].uSpellId!=430
						&& pMsg.triggerParams[0].uSpellId!=450 && pMsg.triggerParams[0].uSpellId!=458
						&& pMsg.triggerParams[0].uSpellId!=4066 && pMsg.triggerParams[0].uSpellId!=2116
						&& pMsg.triggerParams[0].uSpellId!=2114 && pMsg.triggerParams[0].uSpellId!=2117 
						&& pMsg.triggerParams[0].uSpellId!=228 && pMsg.triggerParams[0].uSpellId!=234 
						&& pMsg.triggerParams[0].uSpellId!=715)
				{
					if(pMsg.triggerParams[0].uSpellId==61||pMsg.triggerParams[0].uSpellId==93){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
					}else if(pMsg.triggerParams[0].uSpellId==28 || pMsg.triggerParams[0].uSpellId==2050){
						for(int i=0; i<GameTable.m_me.m_equipCardList.size();i++){
							if(GameTable.m_me.m_equipCardList.elementAt(i).type==3 && !GameTable.m_me.m_equipCardList.elementAt(i).m_isSel)
								GameTable.m_me.m_equipCardList.elementAt(i).m_isSel = true;
						}
						if(pMsg.triggerParams[0].uSpellId == 28){
							table.disCardCount = 2;
						}
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else if(pMsg.triggerParams[0].uSpellId == 310){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId, 1);
					}else if(pMsg.triggerParams[0].uSpellId==229){
						table.buttonGuoIndex = 229;
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else if(pMsg.triggerParams[0].uSpellId == 235){
						if(pMsg.triggerParams[0].data[2]==2){
							GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
							table.szmsg="请选择至少"+(int)pMsg.triggerParams[0].data[1]+"张要弃置的手牌"+"，对"+szDestNames+"造成1点伤害";
						}else{
							GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
							table.szmsg="是否发动"+SpellNameTrigger+"?";
						}
					}else if(pMsg.triggerParams[0].uSpellId ==726 ||pMsg.triggerParams[0].uSpellId ==729
							|| pMsg.triggerParams[0].uSpellId ==704 ){
						table.szmsg="是否对"+GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName()+"发动"+SpellNameTrigger;
					}else if(pMsg.triggerParams[0].uSpellId==606){
						pAction.triggerSeat = pMsg.triggerSeatId;
						pAction.SetDestSeatId(pMsg.getDestSeat());
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.setCardLight();
						if(pMsg.triggerSeatId == pMsg.getDestSeat()){
							table.szmsg = String.format("%s：弃一张红色手牌，对你的伤害-1?",SpellNameTrigger);
						}else{
							table.szmsg = String.format("%s：弃一张黑色手牌，对%s的伤害+1?",SpellNameTrigger,szDestNames);
						}
					}else if(pMsg.triggerParams[0].uSpellId==87 || pMsg.triggerParams[0].uSpellId==100
							||pMsg.triggerParams[0].uSpellId==93 ||pMsg.triggerParams[0].uSpellId==201
							||pMsg.triggerParams[0].uSpellId==38
							){
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else if(pMsg.triggerParams[0].uSpellId==431){
						pAction.param = pMsg.triggerParams[0].uTargetCnt;
						if(pMsg.triggerParams[0].uTargetCnt == 0){
							table.szmsg="是否发动"+SpellNameTrigger+"?将杀变成火杀";
						}else{
							table.szmsg= SpellNameTrigger+"可以选择额外指定一个目标";
							GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
							table.setCardLight();
						}
					}else if(pMsg.triggerParams[0].uSpellId==3){
						// The allowed count is 1 minus the target's current hp. At hp 0 the prompt
						// offers 1 item, and at hp -1 it offers 2.
						int dat = 1 - GameTable.GetPlayer(pMsg.getDestSeat()).GetCurHp();
						if(table.m_spellHandCard!=null){
							table.m_spellHandCard.prepareToMisShow();
						}
						if(pMsg.getDestSeat() == GameTable.m_mySeat){
							table.szmsg = szDestNames+"生命危急，你是否使用桃或酒? 你最多可以使用"+dat+"个桃或酒";
						}else{
							table.szmsg = szDestNames+"生命危急，你是否使用桃? 你最多可以使用"+dat+"个桃";
						}
					}else if(pMsg.triggerParams[0].uSpellId==48 || pMsg.triggerParams[0].uSpellId==719
							|| pMsg.triggerParams[0].uSpellId==501){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
						// When the local player's character card is id 123 the prompt leaves out
						// the judgement result.
						if(srcPlayer.GetCharacterCard()!=null && srcPlayer.GetCharacterCard().GetCardId() == 123){
							table.szmsg = "是否发动"+SpellNameTrigger;
						}else{
							if(GameTable.m_judge!=null){
								table.szmsg = szDestNames+"的"+SpellNameSrc+"判定结果："+GameTable.m_judge.getColor()+GameTable.m_judge.getNum()+"『"+GameTable.m_judge.getName()+"』,是否发动"+SpellNameTrigger+",代替当前判定牌";
							}else{
								table.szmsg = "是否发动"+SpellNameTrigger+",代替当前的判定牌";
							}
						}
					}else if(pMsg.triggerParams[0].uSpellId==79){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						// The number of cards to discard comes from the currently selected
						// character spell, not from the message.
						table.disCardCount = GameTable.GetSelectedCharacterSpell().GetUseCardCount();
						if(GameTable.m_judge!=null){
							table.szmsg = szDestNames+"的"+SpellNameSrc+"判定结果："+GameTable.m_judge.getColor()+GameTable.m_judge.getNum()+"『"+GameTable.m_judge.getName()+"』,是否发动"+SpellNameTrigger+",替换当前判定牌";
						}else{
							table.szmsg = "是否发动"+SpellNameTrigger+",替换当前的判定牌";
						}
					}else if(pMsg.triggerParams[0].uSpellId==452){
						table.closeAllSpellUIs();
						// The selected cards are listed only outside game state 5 and when there
						// are fewer than 4 of them. A data value of 0 or less leaves that slot
						// empty and it is left out of the name list.
						if(GameTable.GetGameState() != 5 && pMsg.triggerParams[0].uDataCnt < 4){
							String strName="";
							PlayCard[] pc = new PlayCard[pMsg.triggerParams[0].uDataCnt];
							for(int i =0 ; i < pMsg.triggerParams[0].uDataCnt ; i++){
								if(pMsg.triggerParams[0].data[i]>0){
									pc[i] = GameTable.GetPlayCard(pMsg.triggerParams[0].data[i]);
									strName+="【"+pc[i].getColor()+pc[i].getNum()+pc[i].getName()+"】";
								}
							}
							table.szmsg = "是否发动"+SpellNameTrigger+",操作卡牌"+strName+"?";
						}else if(pMsg.srcSpellId == 0){
							table.szmsg = "是否发动"+SpellNameTrigger+"?";
						}
					}else if(pMsg.triggerParams[0].uSpellId==73){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						if(GameTable.GetGameState() == 2){
							table.szmsg = "是否发动"+SpellNameTrigger+"跳过判定和摸牌阶段，对指定角色使用【杀】？";
						}else {
							table.szmsg = "是否发动"+SpellNameTrigger+"跳过出牌阶段并弃置一张装备牌，对指定角色使用【杀】？";
						}
					}else if(pMsg.triggerParams[0].uSpellId==303
							|| pMsg.triggerParams[0].uSpellId==108 || pMsg.triggerParams[0].uSpellId==101
							|| pMsg.triggerParams[0].uSpellId==351 || pMsg.triggerParams[0].uSpellId==44
							|| pMsg.triggerParams[0].uSpellId==722 || pMsg.triggerParams[0].uSpellId==502
							|| pMsg.triggerParams[0].uSpellId==409|| pMsg.triggerParams[0].uSpellId==214
							|| pMsg.triggerParams[0].uSpellId==219 || pMsg.triggerParams[0].uSpellId==430
							|| pMsg.triggerParams[0].uSpellId==447 || pMsg.triggerParams[0].uSpellId==2108
							|| pMsg.triggerParams[0].uSpellId==455 || pMsg.triggerParams[0].uSpellId==449
							|| pMsg.triggerParams[0].uSpellId==2101 || pMsg.triggerParams[0].uSpellId==453
							|| pMsg.triggerParams[0].uSpellId==4064 ||pMsg.triggerParams[0].uSpellId==2100
							|| pMsg.triggerParams[0].uSpellId==463 || pMsg.triggerParams[0].uSpellId==461
							|| pMsg.triggerParams[0].uSpellId==708 || pMsg.triggerParams[0].uSpellId==716
							|| pMsg.triggerParams[0].uSpellId==2109){
						// The first data value becomes the action parameter only when data is
						// present, so spells in this group may arrive with no data.
						if(pMsg.triggerParams[0].data != null && pMsg.triggerParams[0].data.length > 0){
							pAction.param = pMsg.triggerParams[0].data[0];
						}
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger;
						if(pMsg.triggerParams[0].uSpellId==351){
							// The prompt names the card at the end of the local player's pending
							// judgement list.
							table.szmsg = "是否发动" + SpellNameTrigger + ",移除『"+((Player.JudgeCard)GameTable.m_me.GetNeedJudgeCardList().lastElement()).getCard().getName()+"』?";

						}
						if(pMsg.triggerParams[0].uSpellId==708){
							table.szmsg = "是否发动" + SpellNameTrigger + "?请选择至少一名角色为目标，使该锦囊对这些角色无效?";
						}
						if(pMsg.triggerParams[0].uSpellId==716){
							table.szmsg = "是否发动" + SpellNameTrigger + "?请选择至多" + (int)pMsg.triggerParams[0].data[0] + "名角色为目标,使其各摸一张牌?";
						}
					}else if(pMsg.triggerParams[0].uSpellId==432){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						pAction.param = pMsg.triggerParams[0].uTargetCnt;
						// With exactly one target the hand-card spell UI is created if needed and
						// filled with the card from mChunLao before it is shown.
						if(pMsg.triggerParams[0].uTargetCnt == 1){
							table.mChunLao.show();
							if(table.m_spellHandCard==null){
								table.m_spellHandCard = new UI_SpellHandCard(table);
							}
							table.m_spellHandCard.setSpell(432);
							table.m_spellHandCard.addCard(table.mChunLao.m_cl.getCard());
							table.m_spellHandCard.prepareToShow();
							
							table.szmsg = "是否对" + GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName() + "发动"+SpellNameTrigger;
						}else{
							table.szmsg = "是否发动" + SpellNameTrigger;
						}
					}else if(pMsg.triggerParams[0].uSpellId==212){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = String.format("%s：选择1名其他角色，并选取一张手牌", SpellNameTrigger);
					}else if(pMsg.triggerParams[0].uSpellId==308){
						table.closeAllSpellUIs();
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger;
						if(table.m_spellHandCard != null && table.m_spellHandCard.isShow()){
							table.m_spellHandCard.prepareToMisShow();
						}
					}else if(pMsg.triggerParams[0].uSpellId==309){
						table.closeAllSpellUIs();
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger + "?";
						if(table.m_spellHandCard != null && table.m_spellHandCard.isShow()){
							table.m_spellHandCard.prepareToMisShow();
						}
					}else if(pMsg.triggerParams[0].uSpellId==122){
						table.closeAllSpellUIs();
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						String state = "";
						if(GameTable.m_gameState==2)
							state = "判定阶段，";
						else if(GameTable.m_gameState==3)
							state = "摸牌阶段，";
						else if(GameTable.m_gameState==4)
							state = "出牌阶段，";
						else if(GameTable.m_gameState==5)
							state = "弃牌阶段，";
						table.szmsg = String.format("%s是否发动%s?", state, SpellNameTrigger);
					}else if(pMsg.triggerParams[0].uSpellId==601){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger + "，跳过判定和摸牌阶段？请选一名角色，作为急速（杀）的目标";
					}else if(pMsg.triggerParams[0].uSpellId==602){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						Player src = GameTable.GetPlayer(pMsg.triggerSeatId);
						int x = 1;
						if(src!=null && !src.IsDead())
							x = src.GetEquipCardCount() / 2 + 1;
						table.szmsg = String.format("是否发动%s，额外摸%d张牌?", SpellNameTrigger, x);
					}else if(pMsg.triggerParams[0].uSpellId==607){
						table.szmsg = String.format("是否发动%s，交换你和被杀者的身份?", SpellNameTrigger);
					}else if(pMsg.triggerParams[0].uSpellId==420){
						table.buttonJc = true;
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else{
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}
				}else{
					if(pMsg.triggerParams[0].uSpellId==2103){
						pAction.dataCnt  = pMsg.triggerParams[0].uTargetCnt;
						pAction.data  = pMsg.triggerParams[0].data;
					}
					GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
					table.setCardLight();
					table.szmsg="是否要发动"+SpellNameTrigger+"?";
				}
				table.setCardLight();
				
				// Card cues are skipped for spells that light their own cards, and for spell 13
				// when the source spell is 13 or when it is the local player's turn.
				if(pMsg.triggerParams[0].uSpellId!=48 && pMsg.triggerParams[0].uSpellId!=719 
						&& pMsg.triggerParams[0].uSpellId!=79 && pMsg.triggerParams[0].uSpellId!=122
						&& pMsg.triggerParams[0].uSpellId!=61  && pMsg.triggerParams[0].uSpellId!=73
						&& pMsg.triggerParams[0].uSpellId!=28 && pMsg.triggerParams[0].uSpellId!=2050
						&& pMsg.triggerParams[0].uSpellId!=75 && pMsg.triggerParams[0].uSpellId!=137
						&& pMsg.triggerParams[0].uSpellId!=446 && pMsg.triggerParams[0].uSpellId!=501
						&& pMsg.triggerParams[0].uSpellId!=214 && pMsg.triggerParams[0].uSpellId!=606 && pMsg.triggerParams[0].uSpellId!=604
						&& pMsg.triggerParams[0].uSpellId!=308 && pMsg.triggerParams[0].uSpellId!=309 && pMsg.triggerParams[0].uSpellId!=432 
						&& pMsg.triggerParams[0].uSpellId!=2101 && pMsg.triggerParams[0].uSpellId!=2100
						&& pMsg.triggerParams[0].uSpellId!=463 && pMsg.triggerParams[0].uSpellId!=52
						&& pMsg.triggerParams[0].uSpellId!=228 && pMsg.triggerParams[0].uSpellId!=234 
						&& pMsg.triggerParams[0].uSpellId!=235 && pMsg.srcSpellId!=13
						&& !(pMsg.triggerParams[0].uSpellId==13 && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
						){
					table.setCardCue();
				}
				table.m_flagText=true;
				if(pMsg.triggerParams[0].uSpellId!=4053){
					table.setPlayersCue();
				}

				boolean wxkj = true;
				// A spell 13 response to source spells 9, 10, 6 or 12 while buttonWxkj is set
				// cancels the play at once. Clearing wxkj then keeps the confirm and cancel
				// buttons from being turned back on below.
				if(pMsg.triggerParams[0].uSpellId==13 
						&& (pMsg.srcSpellId == 9
							|| pMsg.srcSpellId == 10
							|| pMsg.srcSpellId == 6
							|| pMsg.srcSpellId == 12)){
					if(table.buttonWxkj){
						table.m_flagText=false;
						table.timeFlag=false;
						table.ActiveConfirmPlayButton(false);
						table.ActiveCancelPlayButton(false);
						table.CancelPlay();
						wxkj = false;
					}else{
						// The buttonIndex3 and buttonCz reset is skipped in 1v1 mode.
						if(!MainActivity.m_CurrentInModeInfo.is1v1()){
							table.buttonIndex3 = 0;
							table.buttonCz = false;
						}
					}
				}else if(pMsg.triggerParams[0].uSpellId==420){
					table.buttonIndex3 = 0;
				}else{
					table.buttonIndex3 = 2;
				}

				// Spell 13 gets no confirm or cancel buttons in three cases: the table lacks spell
				// 13 and the local player has none of spells 98, 81, 469 and 211; spell 211 is
				// present but cannot be used; or the local player is dead.
				if(
						(pMsg.triggerParams[0].uSpellId==13 
						&& !table.IsHasSpell(13) 
						&& GameTable.m_me.GetCharacterSpell(98)==null && GameTable.m_me.GetCharacterSpell(81)==null
						&& GameTable.m_me.GetCharacterSpell(469) == null && GameTable.m_me.GetCharacterSpell(211) == null)
					|| (pMsg.triggerParams[0].uSpellId==13 
							&& GameTable.m_me.GetCharacterSpell(211)!=null &&!GameTable.m_me.GetCharacterSpell(211).CanUse() && !table.IsHasSpell(13))
					||(pMsg.triggerParams[0].uSpellId==13 && GameTable.m_me.IsDead())
				){
					table.m_flagText=false;
					table.timeFlag=false;
					table.ActiveConfirmPlayButton(false);
					table.ActiveCancelPlayButton(false);
				}else if(wxkj){
					table.ActiveConfirmPlayButton(true);
					table.setCancel(true);
					table.ActiveCancelPlayButton(true);
					if(pMsg.triggerParams[0].uSpellId==13){
						table.m_wxkjTimeCount = pMsg.timeOut;
						// The spell 13 countdown is tracked in two steps, with a checkpoint at two
						// thirds of the timeout. A timeout of 15 gives a checkpoint of 10.
						table.m_wxkjTimePoint = pMsg.timeOut * 2 / 3;
						table.m_wxkjTimeNum = 2;
					}
				}

				// Spell 13 counts down the no-touch counter when the table lacks spell 13, or when
				// it has it and buttonWxkj is set.
				if(pMsg.triggerParams[0].uSpellId==13 ){
					if(table.IsHasSpell(13) && table.buttonWxkj){
						table.mNoTouchTimes--;
					}else if(!table.IsHasSpell(13)){
						table.mNoTouchTimes--;
					}
				}
			}
			else
			{
				// Other players only get their cards darkened. The action and the prompt are built
				// only for the trigger seat.
				table.setCardDark();
			}
			// The askTao flag is set on the destination player whoever the trigger seat is.
			if(pMsg.triggerParams[0].uSpellId==3){
				GameTable.GetPlayer(pMsg.getDestSeat()).askTao = true;
			}
			table.timeFlag2 =true;
		}
		else
		{
			//没有可触发的技能
			table.timeFlag2 = true;
			table.timeFlag = false;
		}
	}

	// Logs the used spell, plays its sound and shows the cards and targets it touches.
	void ProcessUseSpell(GameTable table, MsgUseSpell pMsg) {
		Player pSrcPlayer = GameTable.GetPlayer(pMsg.srcSeatId);
		Spell pSpell = SpellDatParser.getSpell(pMsg.spellId);
		Player mePlayer = GameTable.GetPlayer(GameTable.m_mySeat);

		// Without the local player or the caster there is nothing to lay out or log, so the
		// message is dropped.
		if (mePlayer == null || pSrcPlayer == null) {
			return;
		}

		if (pSpell == null) {
			return;
		}

		// The table records the caster's skill for spell ids above 30, except 200, 201 and 204.
		// Ids of 30 or below never set these fields.
		if (pMsg.spellId > 30
				&& pMsg.spellId != 201
				&& pMsg.spellId != 200
				&& pMsg.spellId != 204) {
			table.m_charSpell = true;
			table.m_charSpellSeat = GameTable.switchSeat(pMsg.srcSeatId);
			table.m_charSpellId = pMsg.spellId;
		}

		// Sized by useCardCount. Any branch below that writes cards[1] relies on the message
		// carrying at least two cards.
		PlayCard cards[] = new PlayCard[pMsg.useCardCount];
		// The use count is raised before any early break in the switches, so every accepted
		// message counts once.
		pSrcPlayer.AddCharacterSkillUseCount(pMsg.spellId);

		// By default both points sit on the local player's head. They move to the caster's slot
		// only for another seat whose switched index is below 7, the size of the position tables.
		int srcX = GameTable.headPoX + GraphicsUtil.getWidth(554) / 2;
		int srcY = GameTable.headPoY + GraphicsUtil.getHeight(554) / 2;
		int destX = GameTable.headPoX + GraphicsUtil.getWidth(554) / 2;
		int destY = GameTable.headPoY + GraphicsUtil.getHeight(554) / 2;
		int srcSeat = GameTable.switchSeat(pMsg.srcSeatId);
		if (pMsg.srcSeatId != GameTable.m_mySeat && srcSeat < 7) {
			srcX = GameTable.PlayersPosX[srcSeat] + table.headLeftMargin
					+ GraphicsUtil.getWidth(554) / 2;

			srcY = GameTable.PlayersPosY[srcSeat] + GraphicsUtil.getHeight(554) / 2;

			destX = GameTable.PlayersPosX[srcSeat] + table.headLeftMargin
					+ GraphicsUtil.getWidth(554) / 2;
			destY = GameTable.PlayersPosY[srcSeat] + GraphicsUtil.getHeight(554) / 2;
		}

		// The skill animation starts at the destination point. Source and destination are equal
		// here, so the effect plays on the caster's head.
		pSrcPlayer.setSkillAnimDataNew(destX, destY, pMsg.spellId);

		// Target arrows are drawn only while s_status is 4 and the spell names at least one
		// target.
		if (GameTable.s_status == 4
				&& pMsg.destCount > 0) {
			Point pt = GameTable.switchPos(pMsg.srcSeatId);
			// For spell 68 a single path is built. It starts at the caster and then visits the
			// targets from the last one back to the first.
			if (pMsg.spellId == 68) {
				ArrayList<Point> ptArr = new ArrayList<Point>();
				ptArr.add(pt); // 第一个点是起点

				for (int m = pMsg.destCount - 1; m >= 0; m--) {
					ptArr.add(GameTable.switchPos(pMsg.datas[m]));
				}
				PointAnimFactory.addAnim(ptArr);
			} else if (pMsg.spellId == 23
					|| pMsg.spellId == 353) {
				// 不显示朝向
			} else {
				for (int m = 0; m < pMsg.destCount; m++) {
					Point dstPt = GameTable.switchPos(pMsg.datas[m]);
					// A target that switchPos maps to (0,0) gets no arrow.
					if (!dstPt.equals(0, 0)) {
						ArrayList<Point> ptArr = new ArrayList<Point>();
						ptArr.add(pt); // 第一个点是起点
						ptArr.add(dstPt);

						PointAnimFactory.addAnim(ptArr);
					}
				}
			}

		}

		int color = -1;
		String actname = "";
		// Types 2, 3 and 4 pick the log verb. Any other type falls back to the type-2 text.
		if (pSpell.GetType() == 2) {
			actname = "发动了武将技能";
		} else if (pSpell.GetType() == 3) {
			actname = "发动了武器技能";
		} else if (pSpell.GetType() == 4) {
			actname = "发动了装备技能";
		} else {
			actname = "发动了武将技能";
		}

		// With no targets, spell 122 logs which phase was skipped. The phase comes from
		// m_gameState values 2 to 5; other states leave the phase text empty.
		if (pMsg.destCount == 0) {
			if (pMsg.spellId == 122) {
				String str_term = "";
				if (GameTable.m_gameState == 2) {
					str_term = "判定阶段，";
				} else if (GameTable.m_gameState == 3) {
					str_term = "摸牌阶段，";
				} else if (GameTable.m_gameState == 4) {
					str_term = "出牌阶段，";
				} else if (GameTable.m_gameState == 5) {
					str_term = "弃牌阶段，";
				}

				table.m_midText.AddText(
						pSrcPlayer.GetCharacterName() + actname, "跳过了"
								+ str_term, "『" + pSpell.GetName() + "』", 1);

				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ actname + "『" + pSpell.GetName() + "』" + "跳过了"
						+ str_term, color);
			} else {
				String ssname = pSrcPlayer.GetCharacterName();
				// Spell 4053 is logged under a fixed character name rather than the caster's own
				// name.
				if (pSpell.GetSpellId() == 4053) {
					ssname = "黄月英";
				}

				table.m_midText.AddText(ssname, actname, "『" + pSpell.GetName()
						+ "』", 0);
				table.his.add(pMsg.srcSeatId, ssname + actname + "『"
						+ pSpell.GetName() + "』", color);
			}
		} else if (pMsg.destCount == 1) {
			// With one target, the caster and target are named together. When the caster targets
			// itself, the plain form is used. If the target seat has no player, nothing is logged.
			Player pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			if (pDestPlayer != null) {
				if (pDestPlayer != pSrcPlayer) {
					table.m_midText.AddText(pSrcPlayer.GetCharacterName() + "对"
							+ pDestPlayer.GetCharacterName(), actname, "『"
							+ pSpell.GetName() + "』", 0);
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ "对" + pDestPlayer.GetCharacterName() + actname
							+ "『" + pSpell.GetName() + "』", color);
				} else {
					table.m_midText.AddText(pSrcPlayer.GetCharacterName(),
							actname, "『" + pSpell.GetName() + "』", 0);
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ actname + "『" + pSpell.GetName() + "』", color);
				}
			}
		} else {
			table.m_midText.AddText(pSrcPlayer.GetCharacterName(), actname,
					"『" + pSpell.GetName() + "』", 0);
			table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
					+ actname + "『" + pSpell.GetName() + "』", color);
		}
		// A limited spell is marked as used, so the player's state shows it as spent.
		if (pSpell != null && pSpell.isLimitSpell()) {
			pSrcPlayer.setLimitedSkillUsedFlag(pMsg.spellId, true);
		}
		// The sound is chosen from this card id. An avatar id replaces the base card id, and
		// mFakeWarriorId replaces both when it is positive.
		int cardId = pSrcPlayer.GetCharacterCard().GetCardId();
		if (pSrcPlayer.GetCharacterCard().getAvatarId() > 0) {
			cardId = pSrcPlayer.GetCharacterCard().getAvatarId();
		}
		if (pSrcPlayer.mFakeWarriorId > 0) {
			cardId = pSrcPlayer.mFakeWarriorId;
		}
		// This switch only picks the voice line. The second switch below handles per-spell table
		// state, and many ids appear in both.
		switch (pMsg.spellId) {
		case 32:
		case 43:
		// There are three Speaker call forms. A boolean picks one of two default lines. An int
		// picks a numbered line, so random.nextInt(2) + 3 gives 3 or 4 and + 1 gives 1 or 2. The
		// four-argument form also passes the card id.
		case 54: {
			// Card 100 voices sound 203 in place of the spell's own sound.
			if (cardId == 100) {
				Speaker.playSkillSnd(pSrcPlayer, 203,
						table.random.nextInt(2) == 0);
			} else if (cardId == 53) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (cardId == 311) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		}
		case 33:
			if (cardId == 116) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (cardId == 188) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else if (cardId == 300) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 34: {
			if (cardId == 116) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (cardId == 188) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else if (cardId == 301) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		}
		case 35:
			if (cardId == 52) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 37:
			if (cardId == 302) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 41:
		case 50:
		case 67: {

			// The line set depends on the mode. Mode 30 uses lines 3 or 4. m_CurrentInModeInfo may
			// be null here, and then the default lines are used.
			if (MainActivity.m_CurrentInModeInfo != null
					&& MainActivity.m_CurrentInModeInfo.getModel() == 30) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 47:
			// Card 85 plays no sound for spell 47.
			if (cardId == 85)
				break;

			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
			break;
		case 51: {
			if (cardId == 316) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		case 55:
		case 108: {
			if (cardId == 54) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 57: {
			if (cardId == 305) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 61:
			if (cardId == 117) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1);
			} else if (cardId == 309) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 63:
		case 304:
			if (cardId == 306) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 64:
			if (cardId == 318) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 66:
			if (cardId == 319) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else if (cardId != 191 && cardId != 192) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 73:
			if (cardId == 188) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else if (cardId == 300) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 75:
			if (cardId == 117) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 79: {
			if (cardId == 212) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		// Spell 80 plays its sound for the player in datas[0], not for the caster. It picks by
		// that player's base card id and ignores avatars.
		case 80:
			if (GameTable.GetPlayer(pMsg.datas[0]).GetCharacterCard().GetCardId() == 212) {
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.datas[0]), pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (GameTable.GetPlayer(pMsg.datas[0]).GetCharacterCard().GetCardId() == 100) {
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.datas[0]), 203,
						table.random.nextInt(2) == 0);
			} else {
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.datas[0]), pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 95: {
			if (cardId != 84) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 96: {
			if (cardId != 89) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 107:
		// Spells 107 and 112 voice the player at spellSeatId.
		case 112: {
			Player pDestPlayer = GameTable.GetPlayer(pMsg.spellSeatId);
			Speaker.playSkillSnd(pDestPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
		}
			break;
		case 111:
			if (cardId == 129) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else {

				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 125:
			if (cardId == 116) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 202: {
			// The line depends on whether the game is in state 3.
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					GameTable.m_gameState == 3);
		}
			break;
		case 204: {
			if (cardId == 320) {
				// Uses line 1 when the caster's HP is above 2, otherwise line 2. For example, HP 3
				// gives 0 + 1 = 1 and HP 2 gives 1 + 1 = 2.
				int num = ((pSrcPlayer.GetCurHp() > 2) ? 0 : 1) + 1;
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, num, cardId);
			} else {
				// The boolean form follows the same HP test as the line above.
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						pSrcPlayer.GetCurHp() > 2);
			}
		}
			break;
		case 213: {
			// The line depends on whether the target holds fewer hand cards than its current HP.
			// If there is no target, no sound plays.
			if (pMsg.datas != null && pMsg.datas.length > 0) {
				Player p = GameTable.GetPlayer(pMsg.datas[0]);
				if (p != null) {
					Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
							p.GetHandCardCount() < p.GetCurHp());
				}

			}
		}
			break;
		// These spell ids play no sound here.
		case 214:
		case 219:
		case 223:
		case 305:
		case 407:
		case 460:
		case 461:
			break;
		case 233:
		case 239: {
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, true);
		}
			break;
		case 410:
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, true);
			break;
		case 411:
			if (cardId == 82)
				break;

			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
			break;
		case 417:
			if (cardId == 88)
				break;

			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
			break;
		case 435:
			// Spell 435 plays nothing unless user_param has an entry. A value of 2 selects line 1;
			// any other value selects line 2.
			if (pMsg.user_param != null && pMsg.user_param.length > 0) {
				if (pMsg.user_param[0] == 2) {
					Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1);
				} else {
					Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 2);
				}
			}
			break;
		case 449:
			// Players who have spell 449 themselves use the default lines. Others use lines 3 or
			// 4.
			if (pSrcPlayer.GetCharacterSpell(449) != null) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			}
			break;
		case 501: {
			if (cardId == 123) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		case 502: {
			if (cardId == 123) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		case 503: {
			if (cardId == 123) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		default:
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);

			break;
		}

		// This second switch handles per-spell table state: shown cards, highlight views, history
		// lines and pending card actions.
		switch (pMsg.spellId) {
		case 27: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【丈八蛇矛】武器效果被触发",
					color);

			// Spell 27 queues a pending card use with spell id 1 for the caster and plays the
			// sha/shan animation. Its two cards follow the targets in datas.
			table.msgUsePlayCard = new MsgGameUsePlayCard();
			table.msgUsePlayCard.spellId = 1;
			table.msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
			// 丈8的闪闪动画
			Point pos = GameTable.switchPos(pMsg.srcSeatId);
			AnimShaShanJiuTao.startShaShan(pos.x, pos.y, true);

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);

			table.delSelWeapon();
			table.m_isMan = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterGender();
			// Gender 2 selects the other voice variant for the card sound.
			Speaker.playCardSnd(1, table.m_isMan != 2);
			break;
		}
		case 28: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【贯石斧】武器效果被触发",
					color);

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);

			table.delSelWeapon();
			break;
		}
		case 31: {
			Player pPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			if (pPlayer != null) {
				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ "将" + pMsg.useCardCount + "张手牌分给了"
						+ pPlayer.GetCharacterName(), color);
			}

			// In mode 17, the local caster's skill-card count grows by the number of cards handed
			// over. m_CurrentInModeInfo is read without a null check on this path.
			if (pMsg.srcSeatId == GameTable.m_mySeat
					&& MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				pSrcPlayer.setCharSkillCardUseCnt(pMsg.spellId,
						pSrcPlayer.getCharSkillCardUseCnt(pMsg.spellId)
								+ pMsg.useCardCount);

			}
			break;
		}
		case 32: {
			Player p1 = GameTable.GetPlayer(pMsg.srcSeatId);
			Player p2 = GameTable.GetPlayer(pMsg.datas[0]);
			if (p2 != null) {
				// m_ViewId 5 marks the source and 4 marks a target, which is the same pairing used
				// throughout the cases below.
				p1.m_ViewId = 5;
				p2.m_ViewId = 4;
			}
			break;
		}
		case 33: {
			Player pDestPlayer = null;
			table.msgUsePlayCard = new MsgGameUsePlayCard();
			table.msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
			table.msgUsePlayCard.spellId = 1;
			Point pos = GameTable.switchPos(pMsg.srcSeatId);
			AnimShaShanJiuTao.startShaShan(pos.x, pos.y, true);

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			}
			// Highlights are changed only when the first queued action is a sha from this same
			// caster.
			if (table.HasShaAction(0) && pDestPlayer != null
					&& GameTable.m_actions.elementAt(0).GetSrcSeatId() == pMsg.srcSeatId) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& pDestPlayer.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				// extra targets while the equipment of spell 29 is on
				if (pMsg.destCount > 1 && pMsg.destCount <= 3
						&& pSrcPlayer.IsEquipOnBySpellId(29)) {
					if (pMsg.destCount == 2) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						if (firstPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					} else if (pMsg.destCount == 3) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						Player secondPlayer = GameTable.GetPlayer(pMsg.datas[2]);
						if (firstPlayer != null && secondPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
								if (GameTable.Players[i] != null
										&& secondPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					}
				}
			}
			break;
		}
		case 37: {
			table.msgUsePlayCard = new MsgGameUsePlayCard();
			// The shown card decides the pending use. A card with spell 2 becomes spell 1 and a
			// card with spell 1 becomes spell 2. Any other card leaves spellId at its default.
			PlayCard pCard = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			if (pCard.GetSpellId() == 2) {
				table.msgUsePlayCard.spellId = 1;
			} else if (pCard.GetSpellId() == 1) {
				table.msgUsePlayCard.spellId = 2;
			}
			table.msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
			Point pos = GameTable.switchPos(pMsg.srcSeatId);
			AnimShaShanJiuTao.startShaShan(pos.x, pos.y,
					table.msgUsePlayCard.spellId == 1);
			Player pDestPlayer = null;

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			}
			if (table.HasShaAction(0) && pDestPlayer != null
					&& GameTable.m_actions.elementAt(0).GetSrcSeatId() == pMsg.srcSeatId) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& pDestPlayer.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				// extra targets while the equipment of spell 29 is on
				if (pMsg.destCount > 1 && pMsg.destCount <= 3
						&& pSrcPlayer.IsEquipOnBySpellId(29)) {
					if (pMsg.destCount == 2) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						if (firstPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					} else if (pMsg.destCount == 3) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						Player secondPlayer = GameTable.GetPlayer(pMsg.datas[2]);
						if (firstPlayer != null && secondPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
								if (GameTable.Players[i] != null
										&& secondPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					}
				}
			}
			break;
		}
		case 43: {
			// The returned player is not used.
			GameTable.GetPlayer(pMsg.srcSeatId);
			break;
		}
		case 44:
		case 722: {
			// Spells 44 and 722 highlight one or two targets. With two targets, both must exist or
			// neither is highlighted.
			pSrcPlayer.m_ViewId = 5;
			if (pMsg.destCount == 1) {
				Player p1 = GameTable.GetPlayer(pMsg.datas[0]);
				if (p1 != null) {
					p1.m_isSel = false;
					p1.m_ViewId = 4;
				}
			} else if (pMsg.destCount == 2) {
				Player p1 = GameTable.GetPlayer(pMsg.datas[0]);
				Player p2 = GameTable.GetPlayer(pMsg.datas[1]);
				if (p1 != null && p2 != null) {
					p1.m_isSel = false;
					p1.m_ViewId = 4;
					p2.m_isSel = false;
					p2.m_ViewId = 4;
				}
			}
			break;
		}
		case 46:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 48:
		case 79:
		case 501:
		case 719: {
			// Caster card 123 shows no judge card. Otherwise the card is also stored as the
			// current judge card.
			if (pSrcPlayer.GetCharacterCard().GetCardId() != 123) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				GameTable.m_judge = cards[0];

				table.AddShowCard(cards, pMsg.srcSeatId);
			}
			break;
		}
		case 53:
			// For spell 53, datas holds only cards, starting at index 0, and each discarded card
			// is logged.
			for (int i = 0; i < pMsg.useCardCount; i++) {
				PlayCard card = GameTable.GetPlayCard(pMsg.datas[i]);
				cards[i] = card;
				cards[i].setCardInfo(3, pSrcPlayer, null, pMsg.spellId);
				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ "弃掉了卡牌" + card.getColor() + card.getNum()
						+ "【" + card.getName() + "】", color);
			}
			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 55:
			table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
					+ "『英姿』被触发", color);
			break;
		case 56: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
			}
			break;
		}
		case 57: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				// Debug trace only. The switchSeat result on the next line is not kept.
				GraphicsUtil.pt("qixi" + p.m_seatId + GameTable.m_me.m_seatId);
				GameTable.switchSeat(p.m_seatId);
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 60: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 61: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 64:
			for (int i = 0; i < pMsg.useCardCount; i++) {
				// For spell 64, the cards start at datas[1], after the single target.
				PlayCard card = GameTable.GetPlayCard(pMsg.datas[i + 1]);
				cards[i] = card;
				cards[i].setCardInfo(3, pSrcPlayer, null, pMsg.spellId);
			}
			table.AddShowCard(cards, pMsg.srcSeatId);
			break;
		case 65: {
			Player pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			if (pDestPlayer != null) {
				if (pDestPlayer.GetSeatID() != pMsg.srcSeatId) {
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ "为" + pDestPlayer.GetCharacterName()
							+ "补充了一点体力", -8978547);
				} else {
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ "为自己补充了一点体力", -8978547);
				}
			}
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		}
		case 66:
			// The branch body is empty.
			if (pSrcPlayer.GetCharacterCard().GetCardId() != 23) {
			}
			break;
		case 68: {
			Player p1 = GameTable.GetPlayer(pMsg.datas[0]);
			Player p2 = GameTable.GetPlayer(pMsg.datas[1]);
			pSrcPlayer.m_ViewId = 5;
			// Spell 68 reads two targets, then the discarded card at datas[2]. If either target is
			// missing, nothing is shown or logged.
			if (p1 != null && p2 != null) {
				p1.m_isSel = false;
				p1.m_ViewId = 4;
				p2.m_isSel = false;
				p2.m_ViewId = 4;

				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				table.AddShowCard(cards, pSrcPlayer.m_seatId);

				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ "弃掉了【" + cards[0].getName() + "】", color);
				table.his.add(pMsg.srcSeatId, "指定" + p1.GetCharacterName() + "和"
						+ p2.GetCharacterName() + "决斗", color);
			}
			break;
		}
		case 69:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 73: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				GameTable.switchSeat(p.m_seatId);
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
			}
			if (pMsg.useCardCount > 0) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 75: {
			Player pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
					+ "弃掉卡牌" + cards[0].getName(), color);
			table.his.add(pMsg.srcSeatId, "对" + pDestPlayer.GetCharacterName()
					+ "发动『天香』技能", color);
			break;
		}
		case 76: {
			table.his.add(pMsg.srcSeatId, "黑桃判定牌都视为红桃", color);
		}
			break;
		case 78:
		case 468: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
			}
			break;
		}
		case 80: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				p.ClosePlayerState(7);
			}
			break;
		}
		case 81:
		case 469: {
			// user_param[0] holds the spell the card is claimed to be. user_param[1] is passed on
			// to getGuHuoText. The question text depends on that claimed spell and on the number
			// of targets.
			Spell guHuoSpell = SpellDatParser.getSpell(pMsg.user_param[0]);
			String strSpellName;
			if (guHuoSpell != null) {
				strSpellName = guHuoSpell.GetName();
			} else {
				strSpellName = "未知技能";
			}
			switch (pMsg.user_param[0]) {
			case 2:
			case 3:
			case 6:
			case 9:
			case 10:
			case 12:
				table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
						+ strSpellName + "』,你是否质疑？";
				break;
			// Claimed spell 14 names two targets: the first is told to use sha on the second.
			case 14: {
				Player pPlayer1 = GameTable.GetPlayer(pMsg.datas[0]);
				Player pPlayer2 = GameTable.GetPlayer(pMsg.datas[1]);
				String strTarget1 = pPlayer1 != null ? pPlayer1.GetCharacterName()
						: "未知目标";
				String strTarget2 = pPlayer2 != null ? pPlayer2.GetCharacterName()
						: "未知目标";
				table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
						+ strSpellName + "』指使" + strTarget1 + "对" + strTarget2
						+ "使用杀,你是否质疑?";
				break;
			}
			default:
				if (pMsg.destCount == 1) {
					Player pPlayer1 = GameTable.GetPlayer(pMsg.datas[0]);
					String strTarget1 = pPlayer1 != null ? pPlayer1.GetCharacterName()
							: "未知目标";
					table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
							+ strSpellName + "』,目标是" + strTarget1
							+ ",你是否质疑？";
				} else if (pMsg.destCount == 2) {
					Player pPlayer1 = GameTable.GetPlayer(pMsg.datas[0]);
					Player pPlayer2 = GameTable.GetPlayer(pMsg.datas[1]);
					String strTarget1 = pPlayer1 != null ? pPlayer1.GetCharacterName()
							: "未知目标";
					String strTarget2 = pPlayer2 != null ? pPlayer2.GetCharacterName()
							: "未知目标";
					table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
							+ strSpellName + "』,目标是" + strTarget1 + "和"
							+ strTarget2 + ",你是否质疑？";
				} else {
					table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
							+ strSpellName + "』" + ",你是否质疑？";
				}
				break;
			}
			// guHuoSpell is dereferenced here even when the lookup above found nothing.
			GameTable.m_guHuoSpId = UI_GuHuo.getGuHuoText(
					guHuoSpell.GetSpellId(), pMsg.user_param[1]);
			break;
		}
		case 91:
			if (pMsg.useCardCount > 0) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 94:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 97:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 98:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 101:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 102:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 121: {
			if (pMsg.useCardCount >= 0) {
				for (int i = 0; i < pMsg.useCardCount; i++) {
					// For spell 121, the cards start at datas[2].
					cards[i] = GameTable.GetPlayCard(pMsg.datas[i + 2]);
					cards[i].setCardInfo(3, GameTable
							.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				}

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
		}
			break;
		case 137:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[0]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			break;
		case 138: {
			// The target seat is read from destCount itself. The result is used only for a debug
			// trace.
			Player pDest = GameTable.GetPlayer(pMsg.destCount);
			String destName = "dest null";
			if (pDest != null) {
				destName = pDest.GetCharacterName();
			}
			GraphicsUtil.pt(String.format("断肠 src=%1$s, dest=%2$s",
					pSrcPlayer.GetCharacterName(), destName));
			break;
		}
		case 139:
		case 449:
			// Spells 139 and 449 close the spell hand-card panel if it is showing.
			if (table.m_spellHandCard != null && table.m_spellHandCard.isShow()) {
				table.m_spellHandCard.prepareToMisShow();
			}
			break;
		case 200: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【仁王盾】效果被触发", color);
			break;
		}
		case 201: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【寒冰剑】武器效果被触发",
					color);
			break;
		}
		case 202: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "『庸肆』技能效果被触发",
					color);
			break;
		}
		case 209:
			if (pMsg.useCardCount > 0) {
				// The card index is useCardCount, not destCount.
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.useCardCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 211:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			break;
		case 302: {
			String srcWarrName = "";
			String destWarrName = "";
			Player srcP = GameTable.GetPlayer(pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				Player destP = GameTable.GetPlayer(pMsg.datas[0]);
				if (destP == null) {
					destWarrName = "";
				} else {
					destWarrName = destP.GetCharacterName();
				}
			}
			if (srcP != null) {
				srcWarrName = srcP.GetCharacterName();
			}
			table.his.add(pMsg.srcSeatId, srcWarrName + "的『武魂』被触发，带走"
					+ destWarrName, color);
			break;
		}
		case 304: {
			Player srcP = GameTable.GetPlayer(pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				Player destP = GameTable.GetPlayer(pMsg.datas[0]);
				if (destP != null) {
					// These getters run only for their call. Their results are discarded and
					// nothing is logged.
					destP.GetCharacterName();
				}
			}
			if (srcP != null) {
				srcP.GetCharacterName();
			}
			break;
		}
		case 423:
			if (table.m_spellHandCard != null) {
				table.m_spellHandCard.prepareToMisShow();
			}
			// The claimed spell comes from user_param[0], and its lookup is dereferenced without a
			// null check.
			table.m_midText.AddText(pSrcPlayer.GetCharacterName() + "将所有手牌当做",
					"使用", "『" + SpellDatParser.getSpell(pMsg.user_param[0]).GetName()
							+ "』", 1);
			break;
		case 432:
			// The hand-card panel is closed only when the local player cast spell 432.
			if (pMsg.srcSeatId == GameTable.m_mySeat
					&& table.m_spellHandCard != null) {
				table.m_spellHandCard.prepareToMisShow();
			}
			break;
		default:
			break;

		}
	}

	/**
	 * 处理移动卡牌
	 */
	void ProcessMoveCard(GameTable g, MsgMoveCard pMsg) {
		// Older server versions (10087 or lower, online only) report the pile size only on a move
		// from zone 2 back to zone 1 with no source seat; newer versions and single-player games
		// report it on a move to zone 9, which also counts as a shuffle.
		if (!Def.isSingleGame && Def.GAMEVRESION <= 10087) {
			if (pMsg.fromZone == 2 && pMsg.toZone == 1 && pMsg.srcSeatId < 0) {
				g.mCardPileCnt = pMsg.cardCnt;
			}
		} else if (pMsg.toZone == 9) {
			g.mCardPileCnt = pMsg.cardCnt;
			if (g.mIGMenu != null) {
				g.mIGMenu.shuffle();
			}
		}
		// The pile counter is then adjusted by cardCnt for any move leaving zone 1 or entering it;
		// a zone 2 to zone 1 move is left out here because the count for it was already taken from
		// the message above. Example: pile 40, a draw of 2 from zone 1 leaves 38.
		if (pMsg.fromZone == 1 && pMsg.toZone != 1) {
			g.mCardPileCnt -= pMsg.cardCnt;
		}
		// Cards returned to the pile from anywhere but zone 2 are added back, for example 38 plus
		// 1 gives 39.
		if (pMsg.fromZone != 2 && pMsg.toZone == 1) {
			g.mCardPileCnt += pMsg.cardCnt;
		}
		// 出手牌和手牌变动
		if (5 == pMsg.fromZone || 6 == pMsg.fromZone) {
			// Zones 5 and 6 are hand and equipment; only a hand move lowers the player's hand
			// count, since equipment is not counted in it.
			Player pRole = GameTable.GetPlayer(pMsg.fromId);
			if (pRole != null) {
				if (5 == pMsg.fromZone) {
					// SetHandCards takes a signed delta here, negative for cards leaving; the same
					// call with a positive count is used when cards arrive.
					pRole.SetHandCards(-pMsg.cardCnt);
				}
				g.d_spellHandSel = -1;
				// 弃牌
				if (2 == pMsg.toZone && pMsg.spellId == 0) {
					String Name = pRole.GetCharacterName();
					// The array is sized by dataCnt, and an id that GetPlayCard cannot resolve
					// leaves a null slot which AddShowCard receives as it is.
					PlayCard[] t = new PlayCard[pMsg.dataCnt];
					for (int i = 0; i < pMsg.dataCnt; i++) {
						PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
						if (card != null) {
							t[i] = card;
							if (pRole != null) {
								t[i].setCardInfo(1, pRole, null, 0);
							}
							g.his.add(pMsg.fromId,
									Name + "弃掉了" + card.getColor() + card.getNum()
											+ "【" + card.getName() + "】", -1);
						}
					}
					g.AddShowCard(t, pRole.m_seatId);
				}
			}
		}
		int i;
		if (5 == pMsg.toZone) {
			Player pRole = GameTable.GetPlayer(pMsg.toId);
			if (pRole != null) {
				pRole.SetHandCards(pMsg.cardCnt);
			}
			// 从牌堆摸牌
			g.m_moveCardCount = pMsg.cardCnt;
			// Only draws from zone 1 or zone 8 get the draw animation; cards reaching the hand
			// from elsewhere are animated by the skill code below.
			if (pMsg.fromZone == 1 || pMsg.fromZone == 8) {
				for (byte i1 = 0; i1 < GameTable.Players.length; i1++) {
					// The flying-card animation is only built when the message carries no card ids
					// (dataCnt 0), which is how draws by other players arrive; the loop stops at
					// the first matching seat.
					if (GameTable.Players[i1] != null && GameTable.Players[i1].m_seatId == pMsg.toId
							&& pMsg.dataCnt == 0) {
						g.m_cardBigSeat = i1;
						g.m_moveCardFlag = false;
						for (int j = 0; j < pMsg.cardCnt; j++) {
							MoveCard c = new MoveCard();
							// Start points fan out 20 pixels apart from the draw-pile position,
							// e.g. with three cards the x offsets are -10, 10 and 30.
							c.setSrcX(g.m_GscqPosX - 10 + j * 20);
							c.setSrcY(g.m_GscqPosY - 20);
							// Destination x centres the row of cards under the player's panel:
							// panel centre minus half the row width, plus one step per card. With
							// m_rendDeOff 20, cardW 60 and 3 cards the row is 2*20+60 = 100 wide,
							// so the first card lands 50 left of the centre.
							c.decX = GameTable.PlayersPosX[g.m_cardBigSeat]
									+ GraphicsUtil.getWidth(554) / 2
									- ((g.m_moveCardCount - 1) * g.m_rendDeOff + GameTable.cardW) / 2
									+ g.m_rendDeOff * j;
							c.decY = GameTable.PlayersPosY[g.m_cardBigSeat] + GraphicsUtil.getMidPosY(554, 154);
							c.setMeSpd();
							g.m_renDe.add(c);
						}
						g.m_flagCard = true;
						g.his.add(GameTable.Players[i1].m_seatId,
								GameTable.Players[i1].GetCharacterName() + "从牌堆摸了"
										+ pMsg.cardCnt + "张牌", -1);
						break;
					}
				}
				// While the game state is 0 the draw is not flagged for drawing, so the cards
				// queued above are not shown.
				if (GameTable.m_gameState == 0) {
					g.m_flagCard = false;
				}

				// 给自己发牌
				if (GameTable.m_me != null
						&& GameTable.m_me.m_seatId == pMsg.toId
						&& pMsg.spellId != 6) {
					g.setHandCardsAnim(true);
					// The local player's cards are laid into the card area before the log text is
					// built, so the history entry lists ids the hand already shows.
					g.addDealCardsToCardArea(pMsg.data);
					if (g.his != null) {
						g.his.add(pMsg.toId, GameTable.m_me.GetCharacterName()
								+ "（你）从牌堆摸了" + pMsg.cardCnt + "张牌：", -1);
					}
					String msg = "";
					// Every card in the global list is checked against every id in the message, so
					// the log lists the drawn cards in card-list order, not in message order.
					for (PlayCard c : GameTable.PlayCardList) {
						for (i = 0; i < pMsg.dataCnt; i++) {
							if (c.GetCardId() == pMsg.data[i]) {
								c.m_isSel = false;
								msg += c.getColor() + c.getNum() + "【"
										+ c.getName() + "】";
							}
						}
					}
					g.his.add(pMsg.toId, msg, -1);
				}
			}
		}
		// In a single-player game spell 52 cards that go to the hand are taken out of the local
		// hand list first; the block below then adds them back once, which stops duplicates.
		if (Def.isSingleGame
				&& pMsg.spellId == 52
				&& 5 == pMsg.toZone
				&& GameTable.m_otherCardList != null) {
			for (i = 0; i < pMsg.dataCnt; i++) {
				PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
				if (GameTable.m_me.m_handCardList.contains(card)) {
					GameTable.m_me.m_handCardList.remove(card);
				}
			}
		}
		// Everything given to the local player's hand is added to m_handCardList here; this relies
		// on m_me being set, since its seat is read without a null check.
		if (5 == pMsg.toZone && pMsg.toId == GameTable.m_me.m_seatId) {
			for (i = 0; i < pMsg.dataCnt; i++) {
				PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
				if (card != null) {
					card.m_isSel = false;
					// These spells put cards into the hand face down for the local player; every
					// other source shows them face up at once.
					if (pMsg.spellId != 4 && pMsg.spellId != 47 && pMsg.spellId != 718 && pMsg.spellId != 31
							&& pMsg.spellId != 52 && pMsg.spellId != 6 && pMsg.spellId != 44 && pMsg.spellId != 722
							&& pMsg.spellId != 56 && pMsg.spellId != 713 && (pMsg.spellId != 707 || pMsg.toZone != 5)
							&& (pMsg.spellId != 45 || pMsg.fromZone != 3) && pMsg.spellId != 79 && pMsg.spellId != 51
							&& pMsg.spellId != 42 && (pMsg.spellId != 717 || pMsg.fromZone == 1) && pMsg.spellId != 410
							&& pMsg.spellId != 408 && pMsg.spellId != 310 && pMsg.spellId != 121 && pMsg.spellId != 208
							&& pMsg.spellId != 105 && pMsg.spellId != 209 && pMsg.spellId != 120 && pMsg.spellId != 101
							&& pMsg.spellId != 429 && pMsg.spellId != 456 && (pMsg.spellId != 460 || pMsg.fromZone == 1)
							&& (pMsg.spellId != 461 || pMsg.fromZone == 1) && pMsg.spellId != 4060) {
						card.m_vis = true;
					} else {
						card.m_vis = false;
					}
					// Exceptions to the list above: for these spells a card that did not come out
					// of a hand (or, for 42 and 717, that came from zone 7) is still shown face
					// up.
					if (pMsg.spellId == 56 && pMsg.fromZone != 5)
						card.m_vis = true;
					if (pMsg.spellId == 713 && pMsg.fromZone != 5)
						card.m_vis = true;
					if (pMsg.spellId == 44 && pMsg.fromZone != 5)
						card.m_vis = true;
					if (pMsg.spellId == 722 && pMsg.fromZone != 5)
						card.m_vis = true;
					if (pMsg.spellId == 42 && pMsg.fromZone == 7)
						card.m_vis = true;
					if (pMsg.spellId == 717 && pMsg.fromZone == 7)
						card.m_vis = true;
					if (pMsg.spellId == 429 && pMsg.fromZone != 5)
						card.m_vis = true;
					// Spells 52 and 422 may already have placed the card in the hand list earlier,
					// so for them it is only added when absent.
					if (pMsg.spellId != 52 && pMsg.spellId != 422) {
						GameTable.m_me.m_handCardList.add(card);
					} else if (!GameTable.m_me.m_handCardList.contains(card)) {
						GameTable.m_me.m_handCardList.add(card);
					}
				}
			}
			g.setHandCardsAnim(true);
		}
		// A card taken from zone 3 into a hand either leaves the shown row (spell 79) or stays
		// there darkened to mark it as taken.
		if (3 == pMsg.fromZone && pMsg.toZone == 5) {
			if (pMsg.spellId == 79) {
				int j;
				for (i = 0; i < g.showCard.size(); i++) {
					for (j = 0; j < pMsg.dataCnt; j++) {
						if (g.showCard.get(i).m_card.GetCardId() == pMsg.data[j]) {
							g.showCard.remove(i);
						}
					}
				}
				g.setShowCardOff();
				// After removals the remaining shown cards are re-centred from the last one back.
				// Example: screen width 800, card width 80 and 3 cards give a start of (800-240)/2
				// = 280, so x2 values are 280, 360 and 440, with the last element placed first.
				j = g.showCard.size() - 1;
				int k = 0;
				while (j >= 0) {
					g.showCard.elementAt(j).m_card.x2 = (GameTable.sWidth - g.showCard.size() * g.m_scCardW) / 2
							+ g.m_scCardW * k;
					j--;
					k++;
				}
			} else {
				for (int i1 = 0; i1 < g.showCard.size(); i1++) {
					for (int j = 0; j < pMsg.dataCnt; j++) {
						if (g.showCard.get(i1).m_card.GetCardId() == pMsg.data[j]) {
							g.showCard.get(i1).m_card.m_isDark = true;
						}
					}
				}
			}
		}
		Player pRole;
		int nIndex;
		if (6 == pMsg.fromZone) {
			pRole = GameTable.GetPlayer(pMsg.fromId);
			if (pRole != null) {
				for (nIndex = 0; nIndex < pMsg.dataCnt; nIndex++) {
					pRole.RemoveEquipById(pMsg.data[nIndex]);
					if (pMsg.fromId == GameTable.m_mySeat
							&& GameTable.GetPlayCard(pMsg.data[nIndex]).GetSpellId() == 23) {
						GameTable.m_me.ClosePlayerState(17);
					}
					pRole.unloadEquip(pMsg.data[nIndex]);
					// 是自己
					if (pRole.m_seatId == GameTable.m_mySeat) {
						PlayCard tmp = GameTable.GetPlayCard(pMsg.data[nIndex]);
						g.removeCardsFromCardArea(tmp);
					}
				}
			}
		}
		// 拿装备
		if (6 == pMsg.toZone) {
			pRole = GameTable.GetPlayer(pMsg.toId);
			if (pRole != null) {
				for (nIndex = 0; nIndex < pMsg.dataCnt; nIndex++) {
					PlayCard tmp = GameTable.GetPlayCard(pMsg.data[nIndex]);
					// Cards entering equipment lose their selection and highlight so that no
					// hand-selection state stays on them.
					tmp.m_isSel = false;
					tmp.m_isLight = false;
					pRole.m_equipCardList.add(tmp);
					int m_imgId = tmp.m_imgId;
					g.his.add(pMsg.toId,
							pRole.GetCharacterName() + "装备了【" + tmp.getName() + "】", -1);
					pRole.loadEquip(tmp);
				}
				// 是自己
				if (pRole.m_seatId == GameTable.m_mySeat) {
					g.m_getBack = false;
					g.setHandCardsAnim(true);
				}
			}
			// The flag and the equip sound apply whenever something enters zone 6, even if the
			// receiving player cannot be found.
			g.m_backFlag = true;
			// 播放声音
			SoundManager.playSound("snd/raw_equip.ogg", false, false);
		}
		// Zone 7 cards are hung on a player together with a spell id. Matches are gathered first
		// and removed afterwards, so the player's list is not changed while it is being iterated;
		// if the target is zone 7 too, each card moves over with its spell id.
		if (7 == pMsg.fromZone) {
			Player pFrom = GameTable.GetPlayer(pMsg.fromId);
			Player pTo = GameTable.GetPlayer(pMsg.toId);
			if (pFrom != null && pFrom.GetNeedJudgeCardList() != null) {
				ArrayList<Player.JudgeCard> judges = new ArrayList<>();
				for (Player.JudgeCard j : pFrom.GetNeedJudgeCardList()) {
					// This loop uses data.length, not dataCnt, so it relies on the array being no
					// longer than its real content.
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						if (j.getCard().GetCardId() == pMsg.data[i1]) {
							judges.add(j);
						}
					}
				}
				for (Player.JudgeCard j : judges) {
					pFrom.DelHangOn((short) j.getCard().GetCardId());
					if (7 == pMsg.toZone && pTo != null) {
						pTo.AddHangOn(j.getCard(), j.spellId);
					}
				}
			}
		}
		int nIndex1;
		if (7 == pMsg.toZone) {
			Player pRole1 = GameTable.GetPlayer(pMsg.toId);
			for (nIndex1 = 0; nIndex1 < pMsg.dataCnt; nIndex1++) {
				int nCardID = pMsg.data[nIndex1];
				PlayCard tmp = GameTable.GetPlayCard(nCardID);
				int nSpellID;
				// Spells 60 and 714 hang a card as spell 15 and spell 104 hangs it as 84; any
				// other move hangs the card under its own spell id.
				if (60 != pMsg.spellId && 714 != pMsg.spellId) {
					if (104 == pMsg.spellId) {
						nSpellID = 84;
					} else {
						nSpellID = tmp.GetSpellId();
					}
				} else {
					nSpellID = 15;
				}
				// The receiving player is looked up without a null check, so a zone 7 move needs a
				// valid toId.
				pRole1.AddHangOn(tmp, nSpellID);
			}
		}
		// 发动不屈技能
		if (4 == pMsg.fromZone && 2 == pMsg.toZone) {
			boolean m_isBuQu = false;
			GraphicsUtil.pt("buqudel");
			for (nIndex1 = 0; nIndex1 < pMsg.dataCnt; nIndex1++) {
				if (g.mBuQu != null && g.mBuQu.BuQuCardList.contains(GameTable.GetPlayCard(pMsg.data[nIndex1]))) {
					m_isBuQu = true;
					break;
				}
			}
			if (m_isBuQu) {
				GraphicsUtil.pt("buqudel2");
				g.m_flagText = false;
				for (nIndex1 = 0; nIndex1 < pMsg.dataCnt; nIndex1++) {
					g.mBuQu.BuQuCardList.remove(GameTable.GetPlayCard(pMsg.data[nIndex1]));
				}
				Player pRole1 = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
					if (card != null) {
						t[i1] = card;
						if (pRole1 != null) {
							t[i1].setCardInfo(3, pRole1, null, pMsg.spellId);
						}
					}
				}
				g.mBuQu.same = 0;
				// Frame 1 of the entry button is moved on to frame 2 once cards have been removed.
				if (g.mBuQu.b_buquEnter.frameId == 1) {
					g.mBuQu.b_buquEnter.frameId = 2;
				}
				if (pRole1 != null) {
					g.AddShowCard(t, -1);
					// The cards are removed from card library 77 no matter which spell moved them.
					pRole1.removeCardLibCards(77, pMsg.data);
				}
				// When the last card is gone the BuQu flag is cleared so that its panel is no
				// longer used.
				if (g.mBuQu.BuQuCardList.size() == 0) {
					g.mBuQu.m_flagBQ = false;
					g.mBuQu.BuQuCardList.clear();
				}
			} else {
				// 屯田
				for (nIndex1 = 0; nIndex1 < pMsg.dataCnt; nIndex1++) {
					GameTable.TunTianCardList.remove(GameTable.GetPlayCard(pMsg.data[nIndex1]));
				}
				g.m_flagTT = false;
				Player pRole1 = GameTable.GetPlayer(pMsg.fromId);
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
					if (card != null) {
						t[i1] = card;
						if (pRole1 != null) {
							t[i1].setCardInfo(1, pRole1, null, 0);
						}
					}
				}
				if (pRole1 != null) {
					g.AddShowCard(t, pMsg.fromId);
					// The TunTian cards are removed from the library under the spell id of the
					// message.
					pRole1.removeCardLibCards(pMsg.spellId, pMsg.data);
				}
			}
		}
		// Colour used for history lines about cards taken between players.
		int clor = -8978547;
		// 在角色之间移动卡牌的技能
		if (pMsg.spellId == 31 || pMsg.spellId == 44 || pMsg.spellId == 722 || pMsg.spellId == 225 && pMsg.fromZone != 1
				|| pMsg.spellId == 472 && pMsg.fromZone != 1 || pMsg.spellId == 450 && pMsg.fromZone == 6
				|| pMsg.spellId == 441 && pMsg.toZone == 5 || pMsg.spellId == 80 || pMsg.spellId == 442
				|| pMsg.spellId == 605 && pMsg.toZone == 5 && pMsg.fromZone == 5 || pMsg.spellId == 407
				|| pMsg.spellId == 105 || pMsg.spellId == 120 || pMsg.spellId == 4063 || pMsg.spellId == 4060
				|| pMsg.spellId == 408 || pMsg.spellId == 721 || pMsg.spellId == 461 && pMsg.fromZone != 1
				|| pMsg.spellId == 460 && pMsg.fromZone == 5
				|| pMsg.spellId == 453 && pMsg.toZone == 5 && pMsg.toId != GameTable.m_mySeat
				|| pMsg.spellId == 405 && pMsg.fromZone != 1 || pMsg.spellId == 209 && pMsg.toZone != 2
				|| pMsg.spellId == 121 && pMsg.toZone != 10 && pMsg.toZone != 2) {
			// The animation is counted as the local player's when either end is the local seat;
			// only in that case are card faces shown.
			if (pMsg.fromId != GameTable.m_mySeat && pMsg.toId != GameTable.m_mySeat) {
				g.m_renDeIsMe = false;
			} else {
				g.m_renDeIsMe = true;
			}
			int cardCount = pMsg.cardCnt;
			g.m_renDeCount = pMsg.cardCnt;
			// For 407 a draw from zone 1 only plays the skill sound (not for character card 81)
			// and leaves the method, so none of the later handling runs for it.
			if (pMsg.spellId == 407 && pMsg.fromZone == 1) {
				// 播放音效
				if (GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterCard().GetCardId() != 81) {
					Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, g.random.nextInt(2) == 0);
				}
				return;
			}
			if (pMsg.spellId == 408) {
				g.m_flagSpell = false;
			}
			if (pMsg.spellId == 461) {
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 2);
			}
			GraphicsUtil.pt("aada" + g.m_renDeIsMe);
			// The local variant reads each card from data[i] for i below cardCnt, so it expects
			// data to hold cardCnt ids.
			if (g.m_renDeIsMe) {
				for (int i1 = 0; i1 < cardCount; i1++) {
					MoveCard c = new MoveCard();
					c.m_card = GameTable.GetPlayCard(pMsg.data[i1]);
					c.m_card.m_isAllot = false;
					if (pMsg.fromId == GameTable.m_mySeat) {
						// Cards that belong to the local player start and end at their place in
						// the hand row; the position is asked for once per axis.
						c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
						c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
					} else {
						int idx = GameTable.switchSeat(pMsg.fromId);
						// switchSeat may give an index outside the position table; the card then
						// starts from the screen centre.
						if (idx >= 0 && idx < GameTable.PlayersPosX.length) {
							c.setSrcX(GameTable.PlayersPosX[idx] + GraphicsUtil.getWidth(554) / 2
									- ((cardCount - 1) * g.m_rendDeOff + GameTable.cardW) / 2 + g.m_rendDeOff * i1);
							c.setSrcY(GameTable.PlayersPosY[idx] + GraphicsUtil.getMidPosY(554, 154));
						} else {
							c.setSrcX(GameTable.sWidth >> 1);
							c.setSrcY(GameTable.sHeight >> 1);
						}
					}
					if (pMsg.toId == GameTable.m_mySeat) {
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand = g.getMeHandCard(c.m_card);
					} else {
						int idx = GameTable.switchSeat(pMsg.toId);
						if (idx >= 0 && idx < GameTable.PlayersPosX.length) {
							c.setDecX(GameTable.PlayersPosX[idx] + GraphicsUtil.getWidth(554) / 2
									- ((cardCount - 1) * g.m_rendDeOff + GameTable.cardW) / 2 + g.m_rendDeOff * i1);
							c.setDecY(GameTable.PlayersPosY[idx] + GraphicsUtil.getMidPosY(554, 154));
						} else {
							c.setDecX(GameTable.sWidth >> 1);
							c.setDecY(GameTable.sHeight >> 1);
						}
					}
					c.m_isCard = true;
					c.setMeSpd();
					g.m_renDe.add(c);
				}
			} else {
				GraphicsUtil.pt("cardcount" + cardCount);
				for (int i1 = 0; i1 < cardCount; i1++) {
					MoveCard c = new MoveCard();
					// Other players' moves may arrive without card ids; those animate as card
					// backs (m_isCard false).
					if (pMsg.dataCnt > 0) {
						c.m_card = GameTable.GetPlayCard(pMsg.data[i1]);
						c.m_isCard = true;
						c.m_card.m_isAllot = false;
					} else {
						c.m_isCard = false;
					}
					int idx = GameTable.switchSeat(pMsg.fromId);
					if (idx >= 0 && idx < GameTable.PlayersPosX.length) {
						c.setSrcX(GameTable.PlayersPosX[idx] + GraphicsUtil.getWidth(554) / 2
								- ((cardCount - 1) * g.m_rendDeOff + GameTable.cardW) / 2 + g.m_rendDeOff * i1);
						c.setSrcY(GameTable.PlayersPosY[idx] + GraphicsUtil.getMidPosY(554, 154));
					} else {
						c.setSrcX(GameTable.sWidth >> 1);
						c.setSrcY(GameTable.sHeight >> 1);
					}
					idx = GameTable.switchSeat(pMsg.toId);
					if (idx >= 0 && idx < GameTable.PlayersPosX.length) {
						c.setDecX(GameTable.PlayersPosX[idx] + GraphicsUtil.getWidth(554) / 2
								- ((cardCount - 1) * g.m_rendDeOff + GameTable.cardW) / 2 + g.m_rendDeOff * i1);
						c.setDecY(GameTable.PlayersPosY[idx] + GraphicsUtil.getMidPosY(554, 154));
					} else {
						c.setDecX(GameTable.sWidth >> 1);
						c.setDecY(GameTable.sHeight >> 1);
					}
					c.setOtherSpd();
					g.m_renDe.add(c);
				}
			}
			g.m_renDeFlag = true;
		}
		// Every branch below is skipped for spell 77, for 466, and for a spellId 0 move between
		// two zone 4 areas of a player who owns spell 466; those cases use the BuQu pile at the
		// end of this block.
		if (pMsg.spellId != 77 && pMsg.spellId != 466 && (4 != pMsg.toZone || 4 != pMsg.fromZone
				|| GameTable.GetPlayer(pMsg.toId) == null || pMsg.spellId != 0
				|| GameTable.GetPlayer(pMsg.toId).GetCharacterSpell(466) == null)) {
			if (pMsg.spellId == 123) {
				Player p = GameTable.GetPlayer(pMsg.srcSeatId);
				if (4 == pMsg.toZone) {
					// The shared TunTian panel is made on first use and then reused; cards added
					// to zone 4 are added to both the panel and the player's library 123.
					if (GameTable.mTunTian == null) {
						GameTable.mTunTian = new UI_CommonSkillUi();
						GameTable.mTunTian.init(342, 1462);
					}
					for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
						GameTable.mTunTian.addCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
					}
					GameTable.mTunTian.setSmallButtonPos(GameTable.switchSeat(pMsg.srcSeatId));
					if (p != null) {
						p.addCardLibCards(pMsg.spellId, pMsg.data);
					}
				}
			} else if (pMsg.spellId != 461 && pMsg.spellId != 460 || 1 != pMsg.fromZone) {
				if (pMsg.spellId == 715) {
					Player p = GameTable.GetPlayer(pMsg.srcSeatId);
					if (4 == pMsg.toZone) {
						if (p != null) {
							// The stored count for 715 grows by cardCnt, e.g. 2 stored plus 3
							// moved gives 5. Any move not into zone 4 clears the whole library.
							int n = p.getCardLibCardNum(pMsg.spellId);
							p.setCardLibCardNum(pMsg.spellId, pMsg.cardCnt + n);
							p.addCardLibCards(pMsg.spellId, pMsg.data);
						}
					} else if (p != null) {
						p.removeCardLib(pMsg.spellId);
					}
				} else if (pMsg.spellId == 228) {
					Player p = GameTable.GetPlayer(pMsg.srcSeatId);
					if (4 == pMsg.toZone) {
						if (p != null) {
							int n = p.getCardLibCardNum(pMsg.spellId);
							p.setCardLibCardNum(pMsg.spellId, pMsg.cardCnt + n);
							p.addCardLibCards(pMsg.spellId, pMsg.data);
							if (g.mYinBing == null) {
								g.mYinBing = new UI_YinBing();
								g.mYinBing.init(335, 1462);
							}
							for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
								g.mYinBing.addCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
							}
						}
					} else if (2 == pMsg.toZone) {
						if (p != null) {
							p.removeCardLibCards(228, pMsg.data);
						}
						if (g.mYinBing != null) {
							// Cards leaving 228 for zone 2 are taken off the YinBing panel, which
							// is then hidden.
							for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
								g.mYinBing.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
							}
							g.mYinBing.misShow();
						}
					}
				} else if (pMsg.spellId == 229) {
					Player p = GameTable.GetPlayer(pMsg.srcSeatId);
					if (4 == pMsg.fromZone) {
						if (p != null) {
							// Spell 229 takes cards out of the 228 library, the same one that 228
							// fills.
							p.removeCardLibCards(228, pMsg.data);
						}
						if (g.mYinBing != null) {
							for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
								g.mYinBing.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
							}
						}
					}
				} else if (pMsg.spellId == 234) {
					Player p = GameTable.GetPlayer(pMsg.srcSeatId);
					if (4 == pMsg.toZone) {
						if (p != null) {
							int n = p.getCardLibCardNum(pMsg.spellId);
							p.setCardLibCardNum(pMsg.spellId, pMsg.cardCnt + n);
							p.addCardLibCards(pMsg.spellId, pMsg.data);
						}
					} else if (p != null) {
						// For 234 the count drops by cardCnt on any move not into zone 4, e.g. 5
						// minus 2 gives 3.
						int n = p.getCardLibCardNum(pMsg.spellId);
						p.setCardLibCardNum(pMsg.spellId, n - pMsg.cardCnt);
						p.removeCardLibCards(pMsg.spellId, pMsg.data);
					}
				} else if (pMsg.spellId == 230) {
					if (2 == pMsg.toZone && g.m_XieMu != null) {
						g.m_XieMu.show(false);
					}
				} else if (pMsg.spellId == 724) {
					Player p = GameTable.GetPlayer(pMsg.toId);
					if (4 == pMsg.toZone) {
						if (p != null) {
							int n = p.getCardLibCardNum(pMsg.spellId);
							p.setCardLibCardNum(pMsg.spellId, pMsg.cardCnt + n);
							p.addCardLibCards(pMsg.spellId, pMsg.data);
							// Receiving 724 cards resets the player's isYiJi to 0, and the cards
							// are taken out of allotment.
							p.isYiJi = 0;
						}
						if (pMsg.dataCnt > 0) {
							for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
								GameTable.GetPlayCard(pMsg.data[nIndex2]).m_isAllot = false;
							}
						}
					} else if (p != null) {
						p.removeCardLib(pMsg.spellId);
					}
				} else if (pMsg.spellId == 432) {
					Player p = GameTable.GetPlayer(pMsg.srcSeatId);
					if (4 == pMsg.toZone) {
						if (g.mChunLao == null) {
							g.mChunLao = new UI_ChunLao();
						}
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.mChunLao.addCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.mChunLao.setSmallButtonPos(GameTable.switchSeat(pMsg.srcSeatId));
						if (p != null) {
							p.addCardLibCards(pMsg.spellId, pMsg.data);
						}
					} else if (2 == pMsg.toZone && pMsg.fromZone == 4) {
						if (g.mChunLao == null) {
							// Without a ChunLao panel there is nothing to remove from, and the
							// whole method returns, so later spell handling and the hand cleanup
							// at the end are skipped.
							return;
						}
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.mChunLao.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.mChunLao.misShow();
						if (p != null) {
							p.removeCardLibCards(pMsg.spellId, pMsg.data);
						}
					}
				} else if (pMsg.spellId == 438) {
					Player p = GameTable.GetPlayer(pMsg.srcSeatId);
					if (4 == pMsg.toZone) {
						if (g.mQuanJi == null) {
							g.mQuanJi = new UI_QuanJi();
						}
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.mQuanJi.addCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.mQuanJi.setSmallButtonPos(GameTable.switchSeat(pMsg.srcSeatId));
						if (p != null) {
							p.addCardLibCards(pMsg.spellId, pMsg.data);
						}
					} else if (2 == pMsg.toZone && pMsg.fromZone == 4) {
						if (g.mQuanJi == null) {
							// Same early return when no QuanJi panel exists.
							return;
						}
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.mQuanJi.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.mQuanJi.misShow();
						if (p != null) {
							p.removeCardLibCards(pMsg.spellId, pMsg.data);
						}
					}
				} else if (pMsg.spellId == 2107) {
					// For 2107 the pick panel is made afresh on every zone 2 to zone 2 move
					// started by the local seat; the move into a hand then closes it.
					if (2 == pMsg.toZone && pMsg.fromZone == 2 && pMsg.srcSeatId == GameTable.GetMySeatId()) {
						g.m_spellHandCard = new UI_SpellHandCard(g);
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.m_spellHandCard.addCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.m_spellHandCard.setSpell(2107);
						g.setCardOff(g.m_spellHandCard.getCard());
						g.m_spellHandCard.prepareToShow();
					} else if (5 == pMsg.toZone && pMsg.fromZone == 2) {
						int cnt = pMsg.dataCnt;
						for (int nIndex2 = 0; nIndex2 < cnt; nIndex2++) {
							MoveCard c = new MoveCard();
							c.m_card = GameTable.GetPlayCard(pMsg.data[nIndex2]);
							c.m_isCard = true;
							c.setSrcX(c.m_card.x2);
							c.setSrcY(g.m_showCardY / 2);
							if (pMsg.toId == GameTable.m_mySeat) {
								c.decX = g.getMeHandCardPos(c.m_card)[0];
								c.decY = g.getMeHandCardPos(c.m_card)[1];
								c.m_hand = g.getMeHandCard(c.m_card);
								c.setMeSpd();
								g.setCardDark();
							} else {
								// Other players' destination rows are centred on their panel the
								// same way as drawn cards, e.g. 3 cards with step 20 and width 60
								// start 50 left of centre.
								c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + GraphicsUtil.getWidth(554) / 2
										- ((cnt - 1) * g.m_rendDeOff + GameTable.cardW) / 2 + g.m_rendDeOff * nIndex2;
								c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
										+ GraphicsUtil.getMidPosY(554, 154));
								c.setOtherSpd();
							}
							g.m_renDe.add(c);
							if (g.m_spellHandCard != null && g.m_spellHandCard.isShow()) {
								g.m_spellHandCard.prepareToMisShow();
							}
						}
					}
				} else if (pMsg.spellId != 449 && (4 != pMsg.toZone || 4 != pMsg.fromZone
						|| GameTable.GetPlayer(pMsg.toId) == null
						|| GameTable.GetPlayer(pMsg.toId).GetCharacterSpell(449) == null)) {
					if (pMsg.spellId == 440) {
						if (2 == pMsg.toZone && pMsg.fromZone == 4) {
							if (g.mQuanJi == null) {
								// Spell 440 takes cards out of library 438, which the QuanJi panel
								// shows; without the panel the method returns early.
								return;
							}
							for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
								g.mQuanJi.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
							}
							g.mQuanJi.misShow();
							Player p = GameTable.GetPlayer(pMsg.srcSeatId);
							if (p != null) {
								p.removeCardLibCards(438, pMsg.data);
							}
						}
					} else if (pMsg.spellId == 139) {
						if (4 == pMsg.fromZone) {
							if (GameTable.mTunTian == null) {
								// Spell 139 removes cards from the TunTian panel and from library
								// 123; without the panel the method returns early.
								return;
							}
							for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
								GameTable.mTunTian.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
							}
							GameTable.mTunTian.misShow();
							Player pRole1 = GameTable.GetPlayer(pMsg.fromId);
							PlayCard[] t = new PlayCard[pMsg.dataCnt];
							for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
								PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
								if (card != null) {
									t[i1] = card;
									if (pRole1 != null) {
										t[i1].setCardInfo(3, pRole1, null, pMsg.spellId);
									}
								}
							}
							if (pRole1 != null) {
								g.AddShowCard(t, -1);
								pRole1.removeCardLibCards(123, pMsg.data);
							}
						}
					} else if (pMsg.spellId != 4 && pMsg.spellId != 47 && pMsg.spellId != 14 && pMsg.spellId != 208
							&& pMsg.spellId != 456 && pMsg.spellId != 728 && pMsg.spellId != 718
							&& (pMsg.spellId != 429 || pMsg.fromZone != 5)) {
						if (pMsg.spellId != 56 && pMsg.spellId != 713) {
							if (pMsg.spellId == 32) {
								// For 32 from another player the move is replayed as a card use:
								// its spell is read from the first card, spell 1 starts the
								// ShaShan animation, and the sound follows the gender.
								if (pMsg.fromId == GameTable.m_mySeat) {
									g.m_getBack = false;
								} else {
									Player p = GameTable.GetPlayer(pMsg.fromId);
									g.msgUsePlayCard = new MsgGameUsePlayCard();
									g.msgUsePlayCard.srcSeatId = pMsg.fromId;
									g.msgUsePlayCard.spellId = GameTable.GetPlayCard(pMsg.data[0]).GetSpellId();
									if (g.msgUsePlayCard.spellId == 1) {
										Point pnt = GameTable.switchPos(pMsg.fromId);
										AnimShaShanJiuTao.startShaShan(pnt.x, pnt.y, true);
									}
									if (p != null) {
										g.m_isMan = p.GetCharacterGender();
									}
									g.playGameSound(g.msgUsePlayCard.spellId);
								}
							} else if (pMsg.spellId == 411) {
								AddShowCard(g, pMsg, 1);
							} else if (pMsg.spellId == 83) {
								// For 83 a card moved onto the same player is shown as a single
								// card; otherwise it is shown at the source seat.
								if (pMsg.fromId == pMsg.toId) {
									PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
									if (p != null) {
										p.setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
										g.AddShowCard(p);
									}
								} else {
									PlayCard[] p = new PlayCard[1];
									p[0] = GameTable.GetPlayCard(pMsg.data[0]);
									if (p[0] != null) {
										p[0].setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
										g.AddShowCard(p, pMsg.fromId);
									}
								}
							} else if (pMsg.spellId == 410) {
								if (pMsg.fromId == pMsg.toId) {
									for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
										PlayCard p = GameTable.GetPlayCard(pMsg.data[i1]);
										// Each card is looked up without a null check, so every id
										// in data must resolve.
										p.setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
										g.AddShowCard(p);
									}
								} else if (pMsg.toZone == 5) {
									for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
										MoveCard c = new MoveCard();
										c.m_card = GameTable.GetPlayCard(pMsg.data[i1]);
										c.m_isCard = true;
										// The animation starts at the last shown card, or at the
										// centre of the screen when none is shown.
										if (g.showCard.size() > 0) {
											c.setSrcX(g.showCard.lastElement().m_card.x2);
										} else {
											c.setSrcX(GameTable.sWidth / 2);
										}
										c.setSrcY(g.m_showCardY / 2);
										if (pMsg.toId == GameTable.m_mySeat) {
											c.decX = g.getMeHandCardPos(c.m_card)[0];
											c.decY = g.getMeHandCardPos(c.m_card)[1];
											c.m_hand = g.getMeHandCard(c.m_card);
											c.setMeSpd();
											g.setCardDark();
										} else {
											c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17;
											c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
													+ GraphicsUtil.getMidPosY(554, 154));
											c.setOtherSpd();
										}
										g.m_renDe.add(c);
									}
								}
							}
						} else {
							g.m_flagSpell = false;
							if (pMsg.toZone == 2) {
								// For 56 and 713 a card discarded from a hand clears the shown row
								// before the new card is added.
								if (pMsg.fromZone == 5) {
									g.showCard.clear();
								}
								AddShowCard(g, pMsg, 1);
							} else if (pMsg.fromId != pMsg.toId) {
								g.d_spellHandSel = -1;
								MoveCard c = new MoveCard();
								if (pMsg.dataCnt > 0) {
									c.m_card = GameTable.GetPlayCard(pMsg.data[0]);
								}
								// If either player is missing the method returns before anything
								// is animated.
								if (GameTable.GetPlayer(pMsg.fromId) == null || GameTable.GetPlayer(pMsg.toId) == null) {
									return;
								}
								String destName = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
								String srcName = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
								if (c.m_card != null) {
									g.his.add(pMsg.toId,
											destName + "抽走了" + srcName + "的" + c.m_card.getColor()
													+ c.m_card.getNum() + "【" + c.m_card.getName() + "】", clor);
								}
								if (pMsg.fromId == GameTable.m_me.m_seatId) {
									c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
									c.setSrcY(g.cardPoY);
									g.m_ssqyIsMe = true;
								} else {
									c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)] + 17);
									c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]
											+ GraphicsUtil.getMidPosY(554, 154));
									g.m_ssqyIsMe = false;
								}
								// m_hand is looked up in the local hand even when neither seat is
								// local; getMeHandCard decides what it gives for a card not held.
								c.m_hand = g.getMeHandCard(c.m_card);
								if (pMsg.toId == GameTable.m_me.m_seatId) {
									c.decX = g.getMeHandCardPos(c.m_card)[0];
									c.decY = g.cardPoY;
									g.m_ssqyIsMe = true;
								} else {
									c.decX = (short) (GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17);
									c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
											+ GraphicsUtil.getMidPosY(554, 154));
								}
								if (g.m_ssqyIsMe) {
									c.setMeSpd();
								} else {
									c.setOtherSpd();
								}
								c.m_isCard = true;
								g.m_renDe.add(c);
								for (int i1 = 0; i1 < g.showCard.size(); i1++) {
									for (int j = 0; j < pMsg.dataCnt; j++) {
										// Every shown card whose id matches the first moved card
										// is darkened; dataCnt only repeats the check.
										if (g.showCard.elementAt(i1).m_card.GetCardId() == pMsg.data[0]) {
											g.showCard.elementAt(i1).m_card.m_isDark = true;
										}
									}
								}
							} else {
								AddShowCard(g, pMsg, 3);
							}
						}
					} else {
						g.m_flagSpell = false;
						g.d_spellHandSel = -1;
						if (pMsg.dataCnt > 0) {
							// With no card ids the previous m_ssqyCard card stays in place and is
							// used for the positions below.
							g.m_ssqyCard.m_card = GameTable.GetPlayCard(pMsg.data[0]);
							g.m_ssqyCard.m_hand = null;
						}
						String destName = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
						String srcName = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
						g.his.add(pMsg.toId, destName + "抽走了" + srcName + "的一张牌", clor);
						if (pMsg.spellId == 429 && pMsg.dataCnt > 0) {
							g.m_midText.AddText(destName + "抽走了" + srcName + "的"
									+ g.m_ssqyCard.m_card.getColor()
									+ g.m_ssqyCard.m_card.getNum() + "【"
									+ g.m_ssqyCard.m_card.getName() + "】");
						}
						if (pMsg.fromId == GameTable.m_me.m_seatId) {
							g.m_ssqyCard.setSrcX(g.getMeHandCardPos(g.m_ssqyCard.m_card)[0]);
							g.m_ssqyCard.setSrcY(g.cardPoY);
							g.m_ssqyIsMe = true;
						} else {
							g.m_ssqyCard.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)] + 17);
							g.m_ssqyCard.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]
									+ GraphicsUtil.getMidPosY(554, 154));
							g.m_ssqyIsMe = false;
						}
						if (pMsg.toId == GameTable.m_me.m_seatId) {
							g.m_ssqyCard.decX = g.getMeHandCardPos(g.m_ssqyCard.m_card)[0];
							g.m_ssqyCard.decY = g.cardPoY;
							g.m_ssqyCard.m_hand = g.getMeHandCard(g.m_ssqyCard.m_card);
							g.m_ssqyIsMe = true;
						} else {
							g.m_ssqyCard.decX = (short) (GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17);
							g.m_ssqyCard.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
									+ GraphicsUtil.getMidPosY(554, 154));
						}
						if (g.m_ssqyIsMe) {
							g.m_ssqyCard.m_isCard = true;
							g.m_ssqyCard.setMeSpd();
						} else {
							// When other players trade, a move with no ids is animated as a card
							// back.
							if (pMsg.dataCnt != 0) {
								g.m_ssqyCard.m_isCard = true;
							} else {
								g.m_ssqyCard.m_isCard = false;
							}
							g.m_ssqyCard.setOtherSpd();
						}
					}
				} else {
					Player p = GameTable.GetPlayer(pMsg.srcSeatId);
					if (4 == pMsg.toZone) {
						// The XianSi panel is made on first use; cards always go into library 449.
						if (g.mXianSi == null) {
							g.mXianSi = new UI_CommonSkillUi();
							g.mXianSi.init(351, 870);
						}
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.mXianSi.addCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.mXianSi.setSmallButtonPos(GameTable.switchSeat(pMsg.srcSeatId));
						if (p != null) {
							p.addCardLibCards(449, pMsg.data);
						}
					} else if (2 == pMsg.toZone && pMsg.fromZone == 4) {
						if (g.mXianSi == null) {
							return;
						}
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.mXianSi.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.mXianSi.misShow();
						if (p != null) {
							p.removeCardLibCards(449, pMsg.data);
						}
					}
				}
			} else {
				// 460 and 461 moving out of zone 1 only play sound variant 1.
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 1);
			}
		} else {
			Player p = GameTable.GetPlayer(pMsg.srcSeatId);
			if (4 == pMsg.toZone) {
				// The BuQu pile is filled from zone 4 moves; only the local player's own 77 move
				// sets the BuQu flag, other cases open the card library panel for the source
				// player.
				if (g.mBuQu == null) {
					g.mBuQu = new UI_BuQu();
				}
				for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
					g.mBuQu.BuQuCardList.add(GameTable.GetPlayCard(pMsg.data[nIndex2]));
				}
				if (p != null) {
					p.addCardLibCards(77, pMsg.data);
				}
				if (pMsg.srcSeatId == GameTable.m_mySeat && pMsg.spellId == 77) {
					g.mBuQu.m_flagBQ = true;
				} else {
					g.mUiCardLibPanel.setPlayer(p);
					g.mUiCardLibPanel.show();
				}
			}
		}
		switch (pMsg.spellId) {
		case 5:
		case 30:
		case 100:
		case 201:
		case 214:
		case 409:
		case 4064:
			g.m_flagSpell = false;
			if (pMsg.spellId == 5) {
				// For spell 5 only discards to zone 2 are shown, and a move between two hands
				// never is; the other spells in this group show every move.
				if ((pMsg.fromZone != 5 || pMsg.toZone != 5) && pMsg.toZone == 2) {
					AddShowCard(g, pMsg, 4);
				}
			} else {
				AddShowCard(g, pMsg, 4);
			}
			if (pMsg.spellId == 214 && pMsg.toZone == 6) {
				PlayCard c = null;
				if (pMsg.data != null && pMsg.data.length > 0) {
					c = GameTable.GetPlayCard(pMsg.data[0]);
				}
				if (c != null) {
					// The 214 equip sound depends on the card type: type 3 uses variant 1, type 4
					// variant 3, types 5 and 6 variant 2, any other none.
					switch (c.GetType()) {
					case 3:
						Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 1);
						break;
					case 4:
						Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 3);
						break;
					case 5:
					case 6:
						Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 2);
						break;
					default:
						break;
					}
				}
			}
			if (pMsg.spellId == 5 && pMsg.fromZone == 5 && pMsg.toZone == 5 && pMsg.data != null
					&& pMsg.data.length > 0 && g.mUiPickCard != null) {
				g.mUiPickCard.setType(pMsg.spellId, 1, true, 0, pMsg.data, pMsg.fromId);
			}
			break;
		case 6: {
			int i1;
			// Spell 6 cards going from zone 8 to a player (not the discard) are logged, marked as
			// taken by that player, and animated from the pile to the seat.
			if (8 == pMsg.fromZone && pMsg.toZone != 2) {
				Player p = GameTable.GetPlayer(pMsg.toId);
				String destName = "";
				if (p != null) {
					destName = p.GetCharacterName();
				}
				for (i1 = 0; i1 < GameTable.m_otherCardList.length; i1++) {
					for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
						if (GameTable.m_otherCardList[i1] != null
								&& GameTable.m_otherCardList[i1].GetCardId() == pMsg.data[nIndex2]) {
							g.his.add(pMsg.toId,
									destName + "选择了卡牌" + GameTable.m_otherCardList[i1].getColor()
											+ GameTable.m_otherCardList[i1].getNum() + "【"
											+ GameTable.m_otherCardList[i1].getName() + "】", clor);
							GameTable.m_otherCardList[i1].m_isLight = false;
							// p is used without a null check, so the receiving player has to exist
							// when a card matches.
							GameTable.m_otherCardList[i1].charId = p.GetCharacterName();
							break;
						}
					}
				}
				if (pMsg.toId == GameTable.m_mySeat) {
					g.m_flagText = false;
				}
				short wgfdSeat = GameTable.switchSeat(pMsg.toId);
				g.m_wgfd[wgfdSeat] = new MoveCard();
				g.m_wgfd[wgfdSeat].m_card = GameTable.GetPlayCard(pMsg.data[0]);
				g.m_wgfd[wgfdSeat].setSrcX(g.m_GscqPosX);
				g.m_wgfd[wgfdSeat].setSrcY(g.m_GscqPosY);
				g.m_wgfd[wgfdSeat].m_isCard = true;
				// Display slot 7 is the local player, whose card flies into the hand row; every
				// other slot flies to the panel 17 pixels in.
				if (wgfdSeat != 7) {
					g.m_wgfd[wgfdSeat].decX = (short) (GameTable.PlayersPosX[wgfdSeat] + 17);
					g.m_wgfd[wgfdSeat].decY = (short) (GameTable.PlayersPosY[wgfdSeat]
							+ GraphicsUtil.getMidPosY(554, 154));
					g.m_wgfd[wgfdSeat].setOtherSpd();
					g.m_wgfdFlag = true;
				} else {
					g.m_wgfd[wgfdSeat].decX = g.getMeHandCardPos(g.m_wgfd[wgfdSeat].m_card)[0];
					g.m_wgfd[wgfdSeat].decY = g.cardPoY;
					g.m_wgfd[wgfdSeat].setMeSpd();
					g.m_wgfd[wgfdSeat].m_hand = g.getMeHandCard(g.m_wgfd[wgfdSeat].m_card);
					g.m_wgfdFlag = true;
				}
			}
			if (8 == pMsg.toZone) {
				// A move into zone 8 refills the list of shown cards: it is cleared first, and ids
				// that do not resolve leave their slot empty.
				g.wgfdCount = (byte) pMsg.dataCnt;
				for (i1 = 0; i1 < GameTable.m_otherCardList.length; i1++) {
					GameTable.m_otherCardList[i1] = null;
				}
				for (i1 = 0; i1 < g.wgfdCount; i1++) {
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
					if (card != null) {
						GameTable.m_otherCardList[i1] = card;
					}
				}
				for (i1 = 0; i1 < GameTable.m_otherCardList.length; i1++) {
					if (GameTable.m_otherCardList[i1] != null) {
						GameTable.m_otherCardList[i1].m_isLight = true;
						GameTable.m_otherCardList[i1].m_isSel = false;
						GameTable.m_otherCardList[i1].charId = "";
					}
				}
				if (g.mUiWgfd == null) {
					g.mUiWgfd = new UI_wgfd(g);
				}
				g.mUiWgfd.setCards(pMsg.data);
				g.mUiWgfd.show();
			}
			break;
		}
		case 24:
		case 49:
		case 95:
		case 108:
		case 125:
		case 127:
		case 128:
		case 137:
		case 210:
		case 213:
		case 235:
		case 434:
		case 459:
		case 603:
		case 604:
		case 704:
		case 720:
		case 2020:
		case 2050:
			// These spells show a card only when it leaves a hand or equipment; other moves are
			// ignored.
			if (pMsg.fromZone != 5 && pMsg.fromZone != 6) {
				break;
			}
			AddShowCard(g, pMsg, 1);
			break;
		case 35:
		case 410:
		case 725:
			if (8 == pMsg.toZone) {
				g.mGuanXin = new UI_GuanXin();
				g.mGuanXin.m_guanSel = -1;
				// The GuanXin panel is rebuilt on every zone 8 move; all ten slots are reset and
				// at most dataCnt of them filled, so dataCnt must not pass 10.
				g.mGuanXin.m_guanSelt = new boolean[10];
				int i1;
				for (i1 = 0; i1 < 10; i1++) {
					g.mGuanXin.m_guanXin[i1] = null;
					g.mGuanXin.m_guanSelt[i1] = false;
				}
				g.mGuanXin.m_guanXinCnt = (byte) pMsg.dataCnt;
				GraphicsUtil.pt("m_guanxin" + (int) g.m_guanXinCnt);
				for (i1 = 0; i1 < pMsg.dataCnt; i1++) {
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
					if (card != null) {
						g.mGuanXin.m_guanXin[i1] = card;
					}
				}
				// 自己发动的观星
				if (pMsg.srcSeatId == GameTable.m_mySeat) {
					g.mGuanXin.m_guanXinFlag = true;
					// The width and type follow the spell: 35 is type 0, 725 type 2, and 410 type
					// 1; the panel is centred, e.g. width 800 and panel 500 give x 150.
					if (pMsg.spellId == 35) {
						g.mGuanXin.m_guanXinW = Constant.M_GUANXINW;
						g.mGuanXin.m_guanXinType = 0;
						g.mGuanXin.m_guanXinPoX = (short) ((GameTable.sWidth - g.mGuanXin.m_guanXinW) / 2);
					} else if (pMsg.spellId == 725) {
						g.mGuanXin.m_guanXinW = Constant.M_XUNXUN;
						g.mGuanXin.m_guanXinType = 2;
						g.mGuanXin.m_guanXinPoX = (short) ((GameTable.sWidth - g.mGuanXin.m_guanXinW) / 2);
					} else {
						g.mGuanXin.m_guanXinW = Constant.M_XINZHAN;
						g.mGuanXin.m_guanXinType = 1;
						g.mGuanXin.m_guanXinPoX = (short) ((GameTable.sWidth - g.mGuanXin.m_guanXinW) / 2);
					}
				}
			}
			// Any move back out of zone 8 closes the panel.
			if (8 == pMsg.fromZone && g.mGuanXin != null) {
				g.mGuanXin.m_guanXinFlag = false;
			}
			break;
		case 42:
		case 45:
		case 51:
		case 79:
		case 101:
		case 113:
		case 707:
			// Cards taken from zone 8 or 3 into a hand: the card face is only shown when exactly
			// one card moves.
			if ((pMsg.fromZone == 8 || pMsg.fromZone == 3) && pMsg.toZone == 5) {
				MoveCard c = new MoveCard();
				if (pMsg.dataCnt == 1) {
					c.m_card = GameTable.GetPlayCard(pMsg.data[0]);
					c.m_isCard = true;
				}
				if (g.showCard.size() > 0) {
					c.setSrcX(g.showCard.lastElement().m_card.x2);
				} else {
					c.setSrcX(GameTable.sWidth / 2);
				}
				c.setSrcY(g.m_showCardY / 2);
				if (pMsg.toId == GameTable.m_mySeat) {
					c.decX = g.getMeHandCardPos(c.m_card)[0];
					c.decY = g.getMeHandCardPos(c.m_card)[1];
					c.m_hand = g.getMeHandCard(c.m_card);
					c.setMeSpd();
					g.setCardDark();
					// Only the local player's single card is stored as m_judgeSX, read from
					// data[0].
					GameTable.m_judgeSX = GameTable.GetPlayCard(pMsg.data[0]);
				} else {
					c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17;
					c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
							+ GraphicsUtil.getMidPosY(554, 154));
					c.setOtherSpd();
				}
				g.m_renDe.add(c);
			}
			// For 707 the first card put into zone 8 is shown without an owner.
			if (pMsg.spellId == 707 && pMsg.toZone == 8) {
				PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
				p.setCardInfo(3, null, null, 707);
				g.AddShowCard(p);
			}
			break;
		case 52: {
			if (pMsg.fromZone == 1) {
				// From zone 1, spell 52 is ignored unless the local player receives it or it goes
				// to zone 8; eight slots of the shared list are cleared first.
				if (GameTable.m_me.m_seatId != pMsg.toId && pMsg.toZone != 8) {
					break;
				}
				int i1;
				for (i1 = 0; i1 < 8; i1++) {
					GameTable.m_otherCardList[i1] = null;
				}
				for (i1 = 0; i1 < pMsg.dataCnt; i1++) {
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
					if (card != null) {
						GameTable.m_otherCardList[i1] = card;
						if (pMsg.toZone == 8) {
							GameTable.m_me.m_handCardList.add(card);
						}
						// Cards go into the local hand list only for zone 8; in both cases they
						// are set face up.
						g.getMeHandCard(card).m_vis = true;
					}
				}
				g.setHandCardsAnim(true);
				break;
			}
			// Giving away a local hand card turns off hand tapping.
			if (pMsg.fromZone == 5 && pMsg.fromId == GameTable.m_mySeat) {
				g.isTapHandCards = false;
			}
			if (pMsg.fromId != GameTable.m_mySeat && pMsg.toId != GameTable.m_mySeat) {
				g.m_renDeIsMe = false;
			} else {
				g.m_renDeIsMe = true;
			}
			int cardCount = pMsg.cardCnt;
			g.m_renDeCount = pMsg.cardCnt;
			if (g.m_renDeIsMe) {
				Point srcP = GameTable.switchPos(pMsg.fromId);
				Point dstP = GameTable.switchPos(pMsg.toId);
				// A Point of (0, 0) from switchPos is taken as "no known seat position", and the
				// animation starts from the screen centre instead, so cards never fly in from the
				// top-left corner.
				if (srcP.equals(0, 0)) {
					srcP = new Point(GameTable.sWidth >> 1, GameTable.sHeight >> 1);
				}
				for (int i1 = 0; i1 < cardCount; i1++) {
					MoveCard c = new MoveCard();
					c.m_card = GameTable.GetPlayCard(pMsg.data[i1]);
					if (pMsg.fromId == GameTable.m_mySeat) {
						c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
						c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
					} else {
						// When the source seat maps to display slot 7, the move is animated as if
						// it came from the casting seat, so fromId is rewritten on the message
						// itself; every later check in this call sees the new value.
						if (GameTable.switchSeat(pMsg.fromId) == 7) {
							pMsg.fromId = pMsg.srcSeatId;
						}
						c.setSrcX(srcP.x + 17 + g.m_rendDeOff * i1);
						c.setSrcY(srcP.y + GraphicsUtil.getMidPosY(554, 154));
					}
					// 给我自己
					if (pMsg.toId == GameTable.m_mySeat) {
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand = g.getMeHandCard(c.m_card);
					} else {
						c.decX = dstP.x + 17 + g.m_rendDeOff * i1;
						c.decY = (short) (dstP.y + GraphicsUtil.getMidPosY(554, 154));
					}
					c.m_isCard = true;
					c.setMeSpd();
					g.m_renDe.add(c);
				}
			} else {
				// Same substitution as in the branch for the local player: a slot-7 source is
				// replaced by the caster's seat before positions are read.
				if (GameTable.switchSeat(pMsg.fromId) == 7) {
					pMsg.fromId = pMsg.srcSeatId;
				}
				Point srcP = GameTable.switchPos(pMsg.fromId);
				Point dstP = GameTable.switchPos(pMsg.toId);
				if (srcP.equals(0, 0)) {
					srcP = new Point(GameTable.sWidth >> 1, GameTable.sHeight >> 1);
				}
				for (int i1 = 0; i1 < cardCount; i1++) {
					MoveCard c = new MoveCard();
					c.m_isCard = false;
					if (GameTable.switchSeat(pMsg.fromId) == 7) {
						c.setSrcX(srcP.x + 17 + g.m_rendDeOff * i1);
						c.setSrcY(srcP.y);
					} else {
						c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)]
								+ GraphicsUtil.getWidth(554) / 2
								- ((pMsg.dataCnt - 1) * g.m_rendDeOff + GameTable.cardW) / 2
								+ g.m_rendDeOff * i1);
						c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]
								+ GraphicsUtil.getMidPosY(554, 154));
					}
					if (GameTable.switchSeat(pMsg.toId) == 7) {
						c.decX = dstP.x + 17 + g.m_rendDeOff * i1;
						c.decY = dstP.y;
					} else {
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + GraphicsUtil.getWidth(554) / 2
								- ((pMsg.dataCnt - 1) * g.m_rendDeOff + GameTable.cardW) / 2
								+ g.m_rendDeOff * i1;
						c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
								+ GraphicsUtil.getMidPosY(554, 154));
					}
					c.setOtherSpd();
					g.m_renDe.add(c);
				}
			}
			g.m_renDeFlag = true;
			break;
		}
		case 81:
		case 469: {
			PlayCard[] p = new PlayCard[1];
			if (pMsg.fromZone == 5) {
				if (pMsg.dataCnt == 1) {
					p[0] = GameTable.GetPlayCard(pMsg.data[0]);
					if (GameTable.GetPlayer(pMsg.fromId) != null) {
						p[0].setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
					}
					// The GuHuo spell id is handed to the shown card and reset to 0, so it is used
					// once; a move of more than one card shows a blank card instead.
					p[0].m_ghId = GameTable.m_guHuoSpId;
					GameTable.m_guHuoSpId = 0;
					g.AddShowCard(p, pMsg.fromId);
				} else {
					p[0] = new PlayCard(0);
					p[0].m_imgId = 0;
					if (GameTable.GetPlayer(pMsg.fromId) != null) {
						p[0].setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
					}
					p[0].m_ghId = GameTable.m_guHuoSpId;
					GameTable.m_guHuoSpId = 0;
					g.AddShowCard(p, pMsg.fromId);
				}
			}
			if (pMsg.fromZone == 3 && pMsg.dataCnt == 1) {
				p[0] = GameTable.GetPlayCard(pMsg.data[0]);
				if (GameTable.GetPlayer(pMsg.srcSeatId) != null) {
					p[0].setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				}
				// A single card put into zone 3 replaces the first shown card.
				g.replaceShowCard(0, p[0]);
			}
			break;
		}
		case 92:
		case 99:
		case 132:
		case 403:
		case 447:
		case 448:
		case 455:
		case 701:
		case 2108:
		case 4055:
			if (pMsg.spellId == 99 && pMsg.fromZone == 5 && pMsg.dataCnt > 0) {
				PlayCard[] p = new PlayCard[1];
				p[0] = GameTable.GetPlayCard(pMsg.data[0]);
				p[0].setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
				g.AddShowCard(p, pMsg.fromId);
			}
			// 显示一张卡牌
			if (pMsg.fromZone == 3 && pMsg.toZone == 3 && pMsg.dataCnt > 0) {
				PlayCard[] p = new PlayCard[1];
				p[0] = GameTable.GetPlayCard(pMsg.data[0]);
				p[0].setCardInfo(1, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				g.AddShowCard(p, pMsg.fromId);
				// A card put from zone 3 to zone 3 is shown and sets the spell's state to 1.
				GameTable.setSpellStateById(pMsg.spellId, 1);
			}
			if (pMsg.fromZone == 3 && pMsg.toZone == 5) {
				// Each of cardCnt cards flies from the centre of the show area; cards without an
				// id fly as backs.
				for (int i1 = 0; i1 < pMsg.cardCnt; i1++) {
					MoveCard mc = new MoveCard();
					mc.setSrcX(GameTable.sWidth >> 1);
					mc.setSrcY(g.m_showCardY >> 1);
					if (pMsg.data != null && i1 < pMsg.data.length) {
						PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
						mc.m_card = c;
						if (pMsg.toId == GameTable.GetMySeatId()) {
							mc.m_hand = c;
							mc.decX = g.getMeHandCardPos(c)[0];
							mc.decY = g.getMeHandCardPos(c)[1];
							mc.m_isCard = true;
							mc.setMeSpd();
						} else {
							Point pnt = GameTable.switchPos(pMsg.toId);
							mc.decX = pnt.x;
							mc.decY = pnt.y;
							mc.m_isCard = true;
							mc.setOtherSpd();
						}
					} else {
						Point pnt = GameTable.switchPos(pMsg.toId);
						mc.decX = pnt.x;
						mc.decY = pnt.y;
						mc.m_isCard = false;
						mc.setOtherSpd();
					}
					g.m_renDe.add(mc);
				}
			}
			break;
		case 109:
		case 423:
		case 473:
			if (pMsg.fromZone == 5 && pMsg.toZone == 3) {
				AddShowCard(g, pMsg, 3);
			}
			break;
		case 114:
			if (pMsg.fromZone == 5 && pMsg.toZone == 3) {
				PlayCard[] p = new PlayCard[pMsg.dataCnt];
				for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
					p[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					p[i1].setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
				}
				g.AddShowCard(p, pMsg.fromId);
			}
			if (pMsg.fromZone == 5 && pMsg.toZone == 5) {
				g.m_flagSpell = false;
				g.d_spellHandSel = -1;
				if (pMsg.dataCnt > 0) {
					g.m_ssqyCard.m_card = GameTable.GetPlayCard(pMsg.data[0]);
				}
				// Both players are read without a null check.
				String destName = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
				String srcName = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
				g.his.add(pMsg.toId, destName + "抽走了" + srcName + "的一张牌", clor);
				if (pMsg.fromId == GameTable.m_me.m_seatId) {
					g.m_ssqyCard.setSrcX(g.getMeHandCardPos(g.m_ssqyCard.m_card)[0]);
					g.m_ssqyCard.setSrcY(g.cardPoY);
					g.m_ssqyIsMe = true;
				} else {
					g.m_ssqyCard.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)] + 17);
					g.m_ssqyCard.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]
							+ GraphicsUtil.getMidPosY(554, 154));
					g.m_ssqyIsMe = false;
				}
				if (pMsg.toId == GameTable.m_me.m_seatId) {
					g.m_ssqyCard.decX = g.getMeHandCardPos(g.m_ssqyCard.m_card)[0];
					g.m_ssqyCard.decY = g.cardPoY;
					g.m_ssqyCard.m_hand = g.getMeHandCard(g.m_ssqyCard.m_card);
					g.m_ssqyIsMe = true;
				} else {
					g.m_ssqyCard.decX = (short) (GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17);
					g.m_ssqyCard.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
							+ GraphicsUtil.getMidPosY(554, 154));
				}
				if (g.m_ssqyIsMe) {
					g.m_ssqyCard.m_isCard = true;
					g.m_ssqyCard.setMeSpd();
					// The local animation is ready; the remaining setup applies to others only.
					break;
				}
				if (pMsg.dataCnt != 0) {
					g.m_ssqyCard.m_isCard = true;
				} else {
					g.m_ssqyCard.m_isCard = false;
				}
				g.m_ssqyCard.setOtherSpd();
			}
			break;
		case 116:
		case 703:
		case 723: {
			PlayCard[] p;
			int i1;
			if (pMsg.fromZone == 1) {
				p = new PlayCard[pMsg.dataCnt];
				for (i1 = 0; i1 < pMsg.dataCnt; i1++) {
					p[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					p[i1].setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
					g.AddShowCard(p[i1]);
				}
			} else {
				for (int i2 = 0; i2 < pMsg.dataCnt; i2++) {
					// A target of -1 means no animation.
					if (pMsg.toId != -1) {
						MoveCard c = new MoveCard();
						c.m_card = GameTable.GetPlayCard(pMsg.data[i2]);
						c.m_isCard = true;
						c.setSrcX(c.m_card.x2);
						c.setSrcY(g.m_showCardY / 2);
						if (pMsg.toId == GameTable.m_mySeat) {
							c.decX = g.getMeHandCardPos(c.m_card)[0];
							c.decY = g.getMeHandCardPos(c.m_card)[1];
							c.m_hand = g.getMeHandCard(c.m_card);
							c.setMeSpd();
							g.setCardDark();
						} else {
							c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)]
									+ GraphicsUtil.getWidth(554) / 2
									- ((pMsg.dataCnt - 1) * g.m_rendDeOff + GameTable.cardW) / 2
									+ g.m_rendDeOff * i2;
							c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
									+ GraphicsUtil.getMidPosY(554, 154));
							c.setOtherSpd();
						}
						g.m_renDe.add(c);
					}
				}
			}
			// Cards sent to zone 2 only get their info updated; they are not shown.
			if (pMsg.toZone == 2) {
				p = new PlayCard[pMsg.dataCnt];
				for (i1 = 0; i1 < pMsg.dataCnt; i1++) {
					p[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					p[i1].setCardInfo(1, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				}
			}
			break;
		}
		case 122: {
			String cardsNm = "";
			String warrNm = "你";
			String action = "弃一张牌";
			String spellNm = SpellDatParser.getSpell(pMsg.spellId).GetName();
			if (pMsg.srcSeatId != GameTable.m_mySeat) {
				// The name of the local player reads as "你", others use their character name.
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			}
			if (pMsg.fromZone == 5 && pMsg.toZone == 2) {
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
					if (c != null) {
						c.setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
						g.AddShowCard(c);
						cardsNm = cardsNm + c.getColor() + c.getNum() + "【" + c.getName() + "】 ";
					}
				}
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s『%2$s』%3$s：%4$s", warrNm, spellNm, action, cardsNm), -1);
				break;
			}
			if (pMsg.fromZone == 6 && pMsg.toZone == 6) {
				if (pMsg.data != null && pMsg.data.length > 0) {
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						PlayCard pc = GameTable.GetPlayCard(pMsg.data[i1]);
						MoveCard c = new MoveCard();
						c.m_card = pc;
						c.m_isCard = true;
						int srcX = GameTable.cardW;
						int srcY = GameTable.sHeight - GameTable.cardH;
						if (pMsg.fromId != GameTable.m_mySeat) {
							Point pnt = GameTable.switchPos(pMsg.fromId);
							srcX = pnt.x;
							srcY = pnt.y;
						}
						c.setSrcX(srcX);
						c.setSrcY(srcY);
						int dstX = GameTable.cardW;
						int dstY = GameTable.sHeight - GameTable.cardH;
						if (pMsg.toId != GameTable.m_mySeat) {
							Point pnt = GameTable.switchPos(pMsg.toId);
							dstX = pnt.x;
							dstY = pnt.y;
						}
						c.decX = dstX;
						c.decY = dstY;
						c.setOtherSpd();
						g.m_renDe.add(c);
						cardsNm = cardsNm + pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ";
					}
					String fromWarr = GameTable.GetPlayer(pMsg.fromId).GetCharacterName();
					String toWarr = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
					action = "将一张牌从" + fromWarr + "移动到" + toWarr + "处";
					g.his.add(pMsg.srcSeatId,
							String.format("%1$s『%2$s』%3$s: %4$s", warrNm, spellNm, action, cardsNm), -1);
				}
				break;
			}
			// A hand-to-hand move shows faces only when the local player is an end; only the
			// received cards use the hand row position.
			if (pMsg.fromZone == 5 && pMsg.toZone == 5 && pMsg.cardCnt > 0) {
				for (int i1 = 0; i1 < pMsg.cardCnt; i1++) {
					MoveCard mc = new MoveCard();
					Point srcPnt = GameTable.switchPos(pMsg.fromId);
					Point dstPnt = GameTable.switchPos(pMsg.toId);
					mc.setSrcX(srcPnt.x);
					mc.setSrcY(srcPnt.y);
					mc.decX = dstPnt.x;
					mc.decY = dstPnt.y;
					if (pMsg.fromId != GameTable.GetMySeatId() && pMsg.toId != GameTable.GetMySeatId()) {
						mc.m_isCard = false;
						mc.setOtherSpd();
					} else {
						if (pMsg.data != null && i1 < pMsg.data.length) {
							mc.m_card = GameTable.GetPlayCard(pMsg.data[i1]);
							mc.m_isCard = true;
							if (pMsg.toId == GameTable.GetMySeatId()) {
								mc.m_hand = mc.m_card;
								mc.decX = g.getMeHandCardPos(mc.m_card)[0];
								mc.decY = g.getMeHandCardPos(mc.m_card)[1];
							}
						}
						mc.setMeSpd();
					}
					g.m_renDe.add(mc);
				}
			}
			break;
		}
		case 133:
			if (pMsg.fromZone == 5 && pMsg.toZone == 6 && pMsg.data != null && pMsg.data.length > 0) {
				String cardsNm = "";
				String warrNm = "你";
				String toNm = "";
				String spellNm = SpellDatParser.getSpell(pMsg.spellId).GetName();
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				if (GameTable.GetPlayer(pMsg.toId) != null) {
					toNm = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
				}
				if (pMsg.toId == pMsg.srcSeatId) {
					toNm = "你";
				}
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					PlayCard pc = GameTable.GetPlayCard(pMsg.data[i1]);
					MoveCard c = new MoveCard();
					c.m_card = pc;
					c.m_isCard = true;
					cardsNm = cardsNm + pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ";
					int srcX;
					int srcY;
					if (pMsg.srcSeatId == GameTable.m_mySeat) {
						srcX = g.getMeHandCardPos(c.m_card)[0];
						srcY = g.getMeHandCardPos(c.m_card)[1];
					} else {
						Point pnt = GameTable.switchPos(pMsg.srcSeatId);
						srcX = pnt.x;
						srcY = pnt.y;
					}
					int dstX = 0;
					int dstY = GameTable.sHeight - GameTable.cardH;
					if (pMsg.toId != GameTable.m_mySeat) {
						Point pnt = GameTable.switchPos(pMsg.toId);
						dstX = pnt.x;
						dstY = pnt.y;
					}
					// Each later card is shifted 10 pixels, e.g. the third is 20 right; a shown
					// row moves the start x to its last card.
					srcX += i1 * 10;
					dstX += i1 * 10;
					if (g.showCard != null && g.showCard.size() > 0) {
						srcX = g.showCard.lastElement().m_card.x2;
					}
					c.setSrcX(srcX);
					c.setSrcY(srcY);
					c.decX = dstX;
					c.decY = dstY;
					c.setOtherSpd();
					g.m_renDe.add(c);
				}
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s『%2$s』，给%3$s装备上：%4$s", warrNm, spellNm, toNm, cardsNm), -1);
			}
			break;
		case 134:
			if (pMsg.fromZone == 2 && pMsg.toZone == 2) {
				if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.cardCnt > 1) {
					// The local player's first 134 move from zone 2 to zone 2 only bumps the
					// counter; the picker opens on the second such message and the counter is
					// reset, so moves of this kind are handled in pairs.
					if (mGuZhengCnt == 0) {
						mGuZhengCnt++;
						break;
					}
					if (g.mUiGuZheng == null) {
						g.mUiGuZheng = new UI_GuZheng();
					}
					g.mUiGuZheng.setCountDown(UI_LuoYing.getStaticCountDown());
					g.mUiGuZheng.setCards(pMsg.data);
					g.mUiGuZheng.setControling(true);
					mGuZhengCnt = 0;
				}
				break;
			}
			// Any other 134 move closes the GuZheng picker.
			if (g.mUiGuZheng != null) {
				g.mUiGuZheng.dismiss();
			}
			if (pMsg.data != null && pMsg.data.length > 0) {
				String cardsNm = "";
				String warrNm = "你";
				String toNm = "";
				String spellNm = SpellDatParser.getSpell(pMsg.spellId).GetName();
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				if (GameTable.GetPlayer(pMsg.toId) != null) {
					toNm = GameTable.GetPlayer(pMsg.toId).GetCharacterName();
				}
				if (pMsg.toId == pMsg.srcSeatId) {
					toNm = "你";
				}
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					PlayCard pc = GameTable.GetPlayCard(pMsg.data[i1]);
					MoveCard c = new MoveCard();
					c.m_card = pc;
					c.m_isCard = true;
					cardsNm = cardsNm + pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ";
					int srcX = GameTable.sWidth >> 1;
					if (g.showCard != null && g.showCard.size() > 0) {
						srcX = g.showCard.lastElement().m_card.x2;
					}
					// A card still in the shown row starts from its own place and is marked for
					// the caster.
					for (int j = 0; j < g.showCard.size(); j++) {
						MoveCard movec = g.showCard.get(j);
						if (movec.m_card.GetCardId() == pMsg.data[i1]) {
							srcX = movec.m_card.x2;
							movec.m_card.setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
							break;
						}
					}
					c.setSrcX(srcX);
					c.setSrcY(g.m_showCardY / 2);
					if (pMsg.toId == GameTable.m_mySeat) {
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand = g.getMeHandCard(c.m_card);
						c.setMeSpd();
						g.setCardDark();
					} else {
						Point pnt = GameTable.switchPos(pMsg.toId);
						c.decX = pnt.x + 17;
						c.decY = pnt.y + GraphicsUtil.getMidPosY(554, 154);
						c.setOtherSpd();
					}
					g.m_renDe.add(c);
				}
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s『%2$s』，%3$s获得牌：%4$s", warrNm, spellNm, toNm, cardsNm), -1);
			}
			break;
		case 138:
			if (pMsg.fromZone == 4) {
				AddShowCard(g, pMsg, 1);
				Player pRole1 = GameTable.GetPlayer(pMsg.fromId);
				// Character card 169 also removes the cards from ChunLao; with no panel the method
				// returns.
				if (pRole1 != null && pRole1.GetCharacterCard().GetCardId() == 169) {
					if (g.mChunLao != null) {
						for (int nIndex2 = 0; nIndex2 < pMsg.dataCnt; nIndex2++) {
							g.mChunLao.delCard(GameTable.GetPlayCard(pMsg.data[nIndex2]));
						}
						g.mChunLao.misShow();
						break;
					}
					return;
				}
			}
			break;
		case 202:
		case 416:
		case 424:
		case 433:
			if (pMsg.spellId == 424 && pMsg.fromZone == 5) {
				AddShowCard(g, pMsg, 3);
				break;
			}
			// 424 shows only cards from a hand; the other spells always show.
			if (pMsg.spellId != 424) {
				AddShowCard(g, pMsg, 3);
			}
			break;
		case 212:
			// Spell 212 only records the first card of the local player's zone 4 to zone 4 move,
			// as the BiFa card.
			if (pMsg.fromZone == 5 && pMsg.toZone == 4 || pMsg.fromZone != 4 || pMsg.toZone != 4
					|| pMsg.srcSeatId != GameTable.GetMySeatId() || pMsg.dataCnt <= 0) {
				break;
			}
			GameTable.m_me.mBiFaCardId = pMsg.data[0];
			if (g.mUiBiFa != null) {
				g.mUiBiFa.initUI(GameTable.m_me);
			}
			break;
		case 215:
			if (pMsg.fromZone != 5 && pMsg.fromZone != 6 || pMsg.toZone != 2) {
				break;
			}
			AddShowCard(g, pMsg, 3);
			break;
		case 219: {
			Player p = GameTable.GetPlayer(pMsg.srcSeatId);
			if (p != null) {
				if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
					Speaker.playSkillSnd(p, pMsg.spellId, 2);
					p.removeCardLib(pMsg.spellId);
					g.showCard.clear();
				} else if (pMsg.fromZone == 5 && pMsg.toZone == 4) {
					Speaker.playSkillSnd(p, pMsg.spellId, 1);
					if (pMsg.data != null) {
						p.addCardLibCards(pMsg.spellId, pMsg.data);
					}
				} else if (pMsg.fromZone == 4 && pMsg.toZone == 4 && pMsg.data != null) {
					p.addCardLibCards(pMsg.spellId, pMsg.data);
				}
				AddShowCard(g, pMsg, 3);
			}
			break;
		}
		case 221:
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				if (g.mUiAoCai == null) {
					g.mUiAoCai = new UI_AoCai();
				}
				g.mUiAoCai.initUI(pMsg.data);
			}
			if (pMsg.fromZone == 1 && pMsg.toZone == 3) {
				Player pRole1 = GameTable.GetPlayer(pMsg.srcSeatId);
				if (pRole1 != null && pMsg.dataCnt > 0) {
					PlayCard[] t = new PlayCard[pMsg.dataCnt];
					// The loop stops at the shorter of dataCnt and data, leaving any rest of the
					// array null.
					for (int i1 = 0; i1 < t.length && pMsg.data != null && i1 < pMsg.data.length; i1++) {
						PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
						if (card != null) {
							t[i1] = card;
							t[i1].setCardInfo(3, pRole1, null, pMsg.spellId);
						}
					}
					g.AddShowCard(t, pRole1.m_seatId);
				}
			}
			break;
		case 222:
		case 463:
		case 471:
		case 501:
		case 727:
		case 729:
		case 2100:
		case 2111:
			if ((pMsg.fromZone == 5 || pMsg.fromZone == 6) && pMsg.toZone == 2) {
				AddShowCard(g, pMsg, 3);
			}
			if (pMsg.spellId == 2111 && g.m_KuangFu != null) {
				g.m_KuangFu.m_isVis = false;
			}
			break;
		case 223:
			if (pMsg.data != null && pMsg.data.length > 0) {
				if (pMsg.fromZone == 5 && pMsg.toZone == 4) {
					Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 1);
					Player p = GameTable.GetPlayer(pMsg.toId);
					if (p != null) {
						AddShowCard(g, pMsg, 3);
						// Only the first id is put into the 223 library; moving out of zone 4
						// clears the whole library.
						p.addCardLibCards(pMsg.spellId, new int[]{pMsg.data[0]});
					}
				}
				if (pMsg.fromZone == 4 && (pMsg.toZone == 3 || pMsg.toZone == 5)) {
					Player p = GameTable.GetPlayer(pMsg.fromId);
					if (p != null) {
						p.removeCardLib(pMsg.spellId);
					}
					if (pMsg.toZone == 5) {
						Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 3);
					} else if (pMsg.toZone == 3) {
						Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.srcSeatId), pMsg.spellId, 2);
					}
				}
				if (pMsg.fromZone == 4 && pMsg.toZone == 4) {
					Player p = GameTable.GetPlayer(pMsg.toId);
					if (p != null) {
						p.addCardLibCards(pMsg.spellId, new int[]{pMsg.data[0]});
					}
				}
			}
			break;
		case 302:
			if (pMsg.dataCnt > 0 && pMsg.fromZone == 1 && pMsg.toZone == 3) {
				String warrNm = "你";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
					PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
					c.setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
					g.AddShowCard(c);
					String cardsNm = String.valueOf(c.getColor()) + c.getNum() + "【" + c.getName() + "】 ";
					g.his.add(pMsg.srcSeatId,
							String.format("%1$s『武魂』判定牌：%2$s", warrNm, cardsNm), -1);
				}
			}
			break;
		case 303:
			if (pMsg.fromZone == 1 && pMsg.toZone == 8) {
				if (g.mUiSheLie == null) {
					g.mUiSheLie = new UI_SheLie();
				}
				g.mUiSheLie.setCards(pMsg.data);
				g.mUiSheLie.setControling(pMsg.srcSeatId == GameTable.GetMySeatId());
				String cardsNm = "";
				String warrNm = "你";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s发动『涉猎』从牌堆顶展示了5张牌：%2$s", warrNm, cardsNm), -1);
				break;
			}
			if (pMsg.fromZone == 8 && pMsg.toZone == 5) {
				if (g.mUiSheLie != null) {
					g.mUiSheLie.dismiss();
				}
				String cardsNm = "";
				String warrNm = "你";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				if (pMsg.data != null && pMsg.data.length > 0) {
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						PlayCard pc = GameTable.GetPlayCard(pMsg.data[i1]);
						cardsNm = cardsNm + pc.getColor() + pc.getNum() + "【" + pc.getName() + "】 ";
					}
					g.his.add(pMsg.srcSeatId,
							String.format("%1$s『涉猎』拿到的牌：%2$s", warrNm, cardsNm), -1);
				}
				break;
			}
			if (pMsg.fromZone == 8 && pMsg.toZone == 2 && pMsg.data.length > 0) {
				String cardsNm = "";
				String warrNm = "你";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				PlayCard[] cards = new PlayCard[pMsg.data.length];
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					cards[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					cards[i1].setCardInfo(1, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
					g.AddShowCard(cards[i1]);
					cardsNm = cardsNm + cards[i1].getColor() + cards[i1].getNum() + "【"
							+ cards[i1].getName() + "】 ";
				}
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s『涉猎』弃掉的牌：%2$s", warrNm, cardsNm), -1);
			}
			break;
		case 304:
			if (pMsg.fromZone == 5 && pMsg.toZone == 5) {
				if (g.mUiGongXin == null) {
					g.mUiGongXin = new UI_GongXin();
				}
				g.mUiGongXin.setControling(pMsg.srcSeatId == GameTable.GetMySeatId());
				if (pMsg.srcSeatId == GameTable.GetMySeatId()) {
					g.mUiGongXin.setCards(pMsg.data);
					break;
				}
				g.mUiGongXin.setCards(pMsg.cardCnt);
				break;
			}
			if (pMsg.fromZone == 5 && pMsg.toZone != 5) {
				if (g.mUiGongXin != null) {
					g.mUiGongXin.dismiss();
				}
				String cardsNm = "";
				String warrNm = "你";
				String action = "放到弃牌堆";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				if (pMsg.toZone == 1) {
					action = "放到牌堆顶";
				}
				PlayCard c = null;
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					c = GameTable.GetPlayCard(pMsg.data[i1]);
					c.setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
					g.AddShowCard(c);
					cardsNm = cardsNm + c.getColor() + c.getNum() + "【" + c.getName() + "】 ";
				}
				g.m_midText.AddText(warrNm + "攻心将卡牌", action, c);
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s『攻心』%2$s：%3$s", warrNm, action, cardsNm), -1);
			}
			break;
		case 306:
			if (pMsg.data != null && pMsg.data.length > 0) {
				String warrNm = "你";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				PlayCard[] c = new PlayCard[pMsg.data.length];
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					c[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					c[i1].setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
					g.his.add(pMsg.srcSeatId,
							String.format("%1$s『业炎』弃牌：%2$s", warrNm,
									String.valueOf(c[i1].getColor()) + c[i1].getNum() + "【"
											+ c[i1].getName() + "】 "), -1);
				}
				g.AddShowCard(c, pMsg.srcSeatId);
			}
			break;
		case 307:
			if (pMsg.fromZone == 1 && pMsg.toZone == 4 || pMsg.fromZone == 4 && pMsg.toZone == 4) {
				Player p = GameTable.GetPlayer(pMsg.srcSeatId);
				if (p != null) {
					// The 307 count is set to cardCnt, not added to, on each pile or zone 4
					// refresh.
					p.setCardLibCardNum(pMsg.spellId, pMsg.cardCnt);
				}
			}
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				GraphicsUtil.pt("qixing, data.len=" + pMsg.data.length);
				if (pMsg.fromZone == 1 && pMsg.toZone == 4 || pMsg.fromZone == 4 && pMsg.toZone == 4) {
					// The local player's QiXing cards are rebuilt from the message on a refresh,
					// removed on moving to a hand, and added from the hand.
					GameTable.m_me.clearQiXingCards();
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						GameTable.m_me.addQiXingCard(GameTable.GetPlayCard(pMsg.data[i1]));
					}
					GameTable.m_me.addCardLibCards(pMsg.spellId, pMsg.data);
				} else if (pMsg.fromZone == 4 && pMsg.toZone == 5) {
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						GameTable.m_me.removeQiXingCard(pMsg.data[i1]);
					}
					GameTable.m_me.removeCardLibCards(pMsg.spellId, pMsg.data);
				} else if (pMsg.fromZone == 5 && pMsg.toZone == 4) {
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
						GameTable.m_me.addQiXingCard(card);
						GameTable.m_me.m_handCardList.remove(card);
					}
					GameTable.m_me.addCardLibCards(pMsg.spellId, pMsg.data);
				}
				if (g.mUiKuangFeng_DaWu != null) {
					g.mUiKuangFeng_DaWu.setCards(GameTable.m_me.getQiXingCards(), true);
				}
			}
			break;
		case 308: {
			if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
				Player p = GameTable.GetPlayer(pMsg.srcSeatId);
				if (p != null) {
					// 308 and 309 discards lower the 307 count, e.g. 7 minus 2 gives 5.
					p.setCardLibCardNum(307, p.getCardLibCardNum(307) - pMsg.cardCnt);
				}
			}
			int i1;
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				GraphicsUtil.pt("kuangfeng, data.len=" + pMsg.data.length);
				if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
					for (i1 = 0; i1 < pMsg.data.length; i1++) {
						GameTable.m_me.removeQiXingCard(pMsg.data[i1]);
					}
					GameTable.m_me.removeCardLibCards(307, pMsg.data);
					if (g.mUiKuangFeng_DaWu != null) {
						g.mUiKuangFeng_DaWu.setCards(GameTable.m_me.getQiXingCards(), true);
					}
				}
			}
			String warrNm = "你";
			if (pMsg.srcSeatId != GameTable.m_mySeat) {
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			}
			String cardsNm = "";
			if (pMsg.data != null && pMsg.data.length > 0) {
				PlayCard[] c = new PlayCard[pMsg.data.length];
				for (i1 = 0; i1 < pMsg.data.length; i1++) {
					c[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					c[i1].setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
					cardsNm = cardsNm + c[i1].getColor() + c[i1].getNum() + "【" + c[i1].getName() + "】 ";
				}
				g.AddShowCard(c, pMsg.srcSeatId);
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s『狂风』弃掉七星牌：%2$s", warrNm, cardsNm), -1);
			}
			break;
		}
		case 309: {
			if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
				Player p = GameTable.GetPlayer(pMsg.srcSeatId);
				if (p != null) {
					p.setCardLibCardNum(307, p.getCardLibCardNum(307) - pMsg.cardCnt);
				}
			}
			int i1;
			if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.data != null) {
				GraphicsUtil.pt("dawu, data.len=" + pMsg.data.length);
				if (pMsg.fromZone == 4 && pMsg.toZone == 2) {
					for (i1 = 0; i1 < pMsg.data.length; i1++) {
						GameTable.m_me.removeQiXingCard(pMsg.data[i1]);
					}
					GameTable.m_me.removeCardLibCards(307, pMsg.data);
					if (g.mUiKuangFeng_DaWu != null) {
						g.mUiKuangFeng_DaWu.setCards(GameTable.m_me.getQiXingCards(), false);
					}
				}
				// A local 309 move always clears the selected characters.
				g.delSelChar();
			}
			String warrNm = "你";
			if (pMsg.srcSeatId != GameTable.m_mySeat) {
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			}
			String cardsNm = "";
			if (pMsg.data != null && pMsg.data.length > 0) {
				PlayCard[] c = new PlayCard[pMsg.data.length];
				for (i1 = 0; i1 < pMsg.data.length; i1++) {
					c[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					c[i1].setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
					cardsNm = cardsNm + c[i1].getColor() + c[i1].getNum() + "【" + c[i1].getName() + "】 ";
				}
				g.AddShowCard(c, pMsg.srcSeatId);
				g.his.add(pMsg.srcSeatId,
						String.format("%1$s『大雾』弃掉七星牌：%2$s", warrNm, cardsNm), -1);
			}
			break;
		}
		case 310:
			// For 310 the local view is chosen by the caster, not by the ends of the move.
			g.m_renDeIsMe = pMsg.srcSeatId == GameTable.m_mySeat;
			g.m_renDeCount = pMsg.cardCnt;
			if (g.m_renDeIsMe) {
				for (int i1 = 0; i1 < pMsg.cardCnt; i1++) {
					PlayCard pc = GameTable.GetPlayCard(pMsg.data[i1]);
					MoveCard c = new MoveCard();
					c.m_card = pc;
					if (pMsg.fromId == GameTable.m_mySeat) {
						c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
						c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
					} else {
						c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)] + 17 + g.m_rendDeOff * i1);
						c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]
								+ GraphicsUtil.getMidPosY(554, 154));
					}
					if (pMsg.toId == GameTable.m_mySeat) {
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand = g.getMeHandCard(c.m_card);
					} else {
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17 + g.m_rendDeOff * i1;
						c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
								+ GraphicsUtil.getMidPosY(554, 154));
					}
					c.m_isCard = true;
					c.setMeSpd();
					g.m_renDe.add(c);
				}
			} else {
				for (int i1 = 0; i1 < pMsg.cardCnt; i1++) {
					MoveCard c = new MoveCard();
					// Other players' 310 moves always animate as card backs.
					c.m_isCard = false;
					if (pMsg.fromId == GameTable.m_mySeat) {
						c.setSrcX(g.getMeHandCardPos(c.m_card)[0]);
						c.setSrcY(g.getMeHandCardPos(c.m_card)[1]);
					} else {
						c.setSrcX(GameTable.PlayersPosX[GameTable.switchSeat(pMsg.fromId)] + 17 + g.m_rendDeOff * i1);
						c.setSrcY(GameTable.PlayersPosY[GameTable.switchSeat(pMsg.fromId)]
								+ GraphicsUtil.getMidPosY(554, 154));
					}
					if (pMsg.toId == GameTable.m_mySeat) {
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand = g.getMeHandCard(c.m_card);
					} else {
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17 + g.m_rendDeOff * i1;
						c.decY = GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)] + GraphicsUtil.getMidPosY(554, 154);
					}
					c.setOtherSpd();
					g.m_renDe.add(c);
				}
			}
			g.m_renDeFlag = true;
			break;
		case 315:
			if (pMsg.data != null && pMsg.data.length > 0) {
				String warrNm = "你";
				if (pMsg.srcSeatId != GameTable.m_mySeat) {
					warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
				}
				PlayCard[] c = new PlayCard[pMsg.data.length];
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					c[i1] = GameTable.GetPlayCard(pMsg.data[i1]);
					c[i1].setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
					String cardNm = String.valueOf(c[i1].getColor()) + c[i1].getNum() + "【"
							+ c[i1].getName() + "】 ";
					g.his.add(pMsg.srcSeatId,
							String.format("%1$s『神愤』弃牌：%2$s", warrNm, cardNm), -1);
				}
				g.AddShowCard(c, pMsg.fromId);
			}
			break;
		case 351: {
			g.m_flagXL = false;
			PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
			p.setCardInfo(1, GameTable.GetPlayer(pMsg.fromId), null, 0);
			g.AddShowCard(p);
			break;
		}
		case 401:
			if (pMsg.fromZone == 2 && pMsg.toZone == 2) {
				// LuoYing opens only when the local caster gets more than one card.
				if (pMsg.srcSeatId == GameTable.GetMySeatId() && pMsg.cardCnt > 1) {
					if (g.mUiLuoYing == null) {
						g.mUiLuoYing = new UI_LuoYing();
					}
					g.mUiLuoYing.setCountDown(UI_LuoYing.getStaticCountDown());
					g.mUiLuoYing.setCards(pMsg.data);
					g.mUiLuoYing.setControling(true);
				}
				break;
			}
			if (pMsg.fromZone == 2 && pMsg.toZone == 5) {
				if (g.mUiLuoYing != null) {
					g.mUiLuoYing.dismiss();
				}
				if (pMsg.data != null && pMsg.data.length > 0) {
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						PlayCard pc = GameTable.GetPlayCard(pMsg.data[i1]);
						MoveCard c = new MoveCard();
						c.m_card = pc;
						c.m_isCard = true;
						int srcX = GameTable.sWidth >> 1;
						if (g.showCard != null && g.showCard.size() > 0) {
							srcX = g.showCard.lastElement().m_card.x2;
						}
						for (int j = 0; j < g.showCard.size(); j++) {
							MoveCard movec = g.showCard.get(j);
							if (movec.m_card.GetCardId() == pMsg.data[i1]) {
								srcX = movec.m_card.x2;
								movec.m_card.setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
								break;
							}
						}
						c.setSrcX(srcX);
						c.setSrcY(g.m_showCardY / 2);
						if (pMsg.srcSeatId == GameTable.m_mySeat) {
							c.decX = g.getMeHandCardPos(c.m_card)[0];
							c.decY = g.getMeHandCardPos(c.m_card)[1];
							c.m_hand = g.getMeHandCard(c.m_card);
							c.setMeSpd();
							g.setCardDark();
						} else {
							c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.srcSeatId)] + 17;
							c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.srcSeatId)]
									+ GraphicsUtil.getMidPosY(554, 154));
							c.setOtherSpd();
						}
						g.m_renDe.add(c);
					}
				}
			}
			break;
		case 413: {
			String cardsNm = "";
			String warrNm = "你";
			String action = "弃一张牌";
			if (pMsg.srcSeatId != GameTable.m_mySeat) {
				warrNm = GameTable.GetPlayer(pMsg.srcSeatId).GetCharacterName();
			}
			if (pMsg.toZone == 5) {
				for (int i1 = 0; i1 < pMsg.data.length; i1++) {
					PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
					c.setCardInfo(3, GameTable.GetPlayer(pMsg.fromId), null, pMsg.spellId);
					g.AddShowCard(c);
					cardsNm = cardsNm + c.getColor() + c.getNum() + "【" + c.getName() + "】 ";
				}
			}
			g.his.add(pMsg.srcSeatId,
					String.format("%1$s『补益』%2$s：%3$s", warrNm, action, cardsNm), -1);
			break;
		}
		case 421:
			if (pMsg.toZone == 3 && pMsg.fromZone == 1) {
				PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
				GameTable.m_judge = p;
				p.setCardInfo(3, GameTable.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				g.AddShowCard(p);
			}
			break;
		case 422: {
			int i1;
			if (pMsg.toZone == 8) {
				for (i1 = 0; i1 < pMsg.dataCnt; i1++) {
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
					if (card != null) {
						GameTable.m_me.m_handCardList.add(card);
						g.getMeHandCard(card).m_vis = true;
					}
				}
				// A 422 move with a count but no ids shows a count text (font 347) instead of the
				// cards.
				if (pMsg.cardCnt > 0 && pMsg.dataCnt == 0) {
					g.m_flagSC = true;
					g.m_ScFont = 347;
					g.m_ScNum = pMsg.cardCnt;
				}
				g.setHandCardsAnim(true);
			}
			if (pMsg.toZone == 5 && pMsg.fromZone == 8) {
				g.m_flagSC = false;
				// Cards given to others are taken out of the local hand list, the first match per
				// id.
				if (pMsg.dataCnt > 0 && pMsg.toId != GameTable.m_me.m_seatId) {
					for (int j = 0; j < pMsg.dataCnt; j++) {
						for (int i2 = 0; i2 < GameTable.m_me.m_handCardList.size(); i2++) {
							if (GameTable.m_me.m_handCardList.elementAt(i2).GetCardId() == pMsg.data[j]) {
								GameTable.m_me.m_handCardList.removeElementAt(i2);
								break;
							}
						}
					}
					g.setHandCardsAnim(true);
					for (i1 = 0; i1 < pMsg.cardCnt; i1++) {
						MoveCard c = new MoveCard();
						c.m_card = GameTable.GetPlayCard(pMsg.data[i1]);
						c.m_isCard = true;
						c.setSrcX(GameTable.sWidth / 2);
						c.setSrcY(g.m_showCardY / 2);
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17
								+ g.m_rendDeOff * i1;
						c.decY = GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
								+ GraphicsUtil.getMidPosY(554, 154);
						c.setOtherSpd();
						g.m_renDe.add(c);
					}
				}
			}
			break;
		}
		case 425:
			if (pMsg.toId != GameTable.m_mySeat) {
				for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
					MoveCard c = new MoveCard();
					c.m_card = GameTable.GetPlayCard(pMsg.data[i1]);
					c.m_isCard = true;
					c.setSrcX(GameTable.sWidth / 2 + i1 * 20);
					c.setSrcY(g.m_showCardY / 2);
					c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + 17 + i1 * 20;
					c.decY = GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)] + GraphicsUtil.getMidPosY(554, 154);
					c.setOtherSpd();
					g.m_renDe.add(c);
				}
			}
			break;
		case 441: {
			Player p = GameTable.GetPlayer(pMsg.srcSeatId);
			Spell sp = SpellDatParser.getSpell(pMsg.spellId);
			if (pMsg.fromZone == 1 && pMsg.toZone == 8) {
				if (g.mUiChengXiang == null) {
					g.mUiChengXiang = new UI_ChengXiang();
				}
				g.mUiChengXiang.initUI(pMsg.data);
				if (p != null) {
					String pNm = p.GetCharacterName();
					String spNm = sp.GetName();
					String his = String.format("%s发动技能『%s』,查看牌堆顶%d张牌：",
							pNm, spNm, pMsg.cardCnt);
					for (int i1 = 0; i1 < pMsg.data.length; i1++) {
						PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
						if (c != null) {
							his = his + c.getFullName() + " ";
						}
					}
					g.his.add(pMsg.fromId, his, -1);
				}
				break;
			}
			if (pMsg.fromZone == 8) {
				if (pMsg.toZone == 5) {
					if (p != null) {
						String pNm = p.GetCharacterName();
						String spNm = sp.GetName();
						String his = String.format("%s『%s』获得%d张牌：", pNm, spNm, pMsg.cardCnt);
						for (int i1 = 0; i1 < pMsg.data.length; i1++) {
							PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
							if (c != null) {
								his = his + c.getFullName() + " ";
							}
						}
						g.his.add(pMsg.fromId, his, -1);
					}
				} else if (pMsg.toZone == 2 && p != null && pMsg.dataCnt > 0) {
					PlayCard[] t = new PlayCard[pMsg.dataCnt];
					int i1;
					for (i1 = 0; i1 < t.length && pMsg.data != null && i1 < pMsg.data.length; i1++) {
						PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
						if (card != null) {
							t[i1] = card;
							t[i1].setCardInfo(1, p, null, pMsg.spellId);
						}
					}
					g.AddShowCard(t, p.m_seatId);
					String pNm = p.GetCharacterName();
					String spNm = sp.GetName();
					String his = String.format("%s『%s』弃掉%d张牌：", pNm, spNm, pMsg.cardCnt);
					for (i1 = 0; i1 < pMsg.data.length; i1++) {
						PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
						if (c != null) {
							his = his + c.getFullName() + " ";
						}
					}
					g.his.add(pMsg.fromId, his, -1);
				}
				if (g.mUiChengXiang != null) {
					g.mUiChengXiang.dismiss();
				}
			}
			break;
		}
		case 444:
			if (pMsg.fromZone == 5 && pMsg.toZone == 2) {
				// The type bits are rebuilt: type 0 gives 1, types 3 to 6 give 4, anything else 2;
				// e.g. a type 0 and a type 4 card give 5.
				g.mJunXingCardTypeBits = 0;
				if (pMsg.data != null) {
					for (int i1 = 0; i1 < pMsg.cardCnt && i1 < pMsg.data.length; i1++) {
						PlayCard c = GameTable.GetPlayCard(pMsg.data[i1]);
						switch (c.GetType()) {
						case 0:
							g.mJunXingCardTypeBits |= 1;
							break;
						case 3:
						case 4:
						case 5:
						case 6:
							g.mJunXingCardTypeBits |= 4;
							break;
						default:
							g.mJunXingCardTypeBits |= 2;
							break;
						}
					}
					AddShowCard(g, pMsg, 3);
				}
			}
			break;
		case 445:
			if (pMsg.fromZone == 5 && pMsg.toZone == 5) {
				g.mYuCeCardType = 0;
				if (pMsg.data != null && pMsg.data.length > 0) {
					PlayCard c = GameTable.GetPlayCard(pMsg.data[0]);
					// The first card's type is stored for later use.
					g.mYuCeCardType = c.GetType();
					AddShowCard(g, pMsg, 3);
				}
				break;
			}
			if (pMsg.fromZone == 5 && pMsg.toZone == 2) {
				AddShowCard(g, pMsg, 3);
			}
			break;
		case 446:
			AddShowCard(g, pMsg, 3);
			break;
		case 450:
		case 606:
		case 2102:
		case 2109:
			if (pMsg.fromZone == 5 && pMsg.toZone == 2) {
				AddShowCard(g, pMsg, 3);
			}
			break;
		case 452:
			if (pMsg.toZone != 5 && pMsg.toZone != 6) {
				if (pMsg.toZone == 1) {
					Player pRole1 = GameTable.GetPlayer(pMsg.fromId);
					g.m_midText.AddText(pRole1.GetCharacterName() + "将" + pMsg.cardCnt + "张卡牌放到牌堆顶");
					if (g.mZongXuan != null) {
						g.mZongXuan.m_isVis = false;
					}
				}
				break;
			}
			// A ZongXuan panel is made for each move into a hand or equipment.
			g.mZongXuan = new UI_ZongXuan(352);
			for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
				PlayCard card = GameTable.GetPlayCard(pMsg.data[i1]);
				if (card != null) {
					g.mZongXuan.AddCard(card);
				}
			}
			break;
		case 714:
			if (pMsg.fromZone == 5 && pMsg.toZone == 2) {
				AddShowCard(g, pMsg, 3);
				break;
			}
			AddShowCard(g, pMsg, 1);
			break;
		case 717:
			if (pMsg.fromZone == 3 && pMsg.toZone == 5) {
				int cnt = pMsg.dataCnt;
				for (int nIndex2 = 0; nIndex2 < cnt; nIndex2++) {
					MoveCard c = new MoveCard();
					c.m_card = GameTable.GetPlayCard(pMsg.data[nIndex2]);
					c.m_isCard = true;
					c.setSrcX(c.m_card.x2);
					c.setSrcY(g.m_showCardY / 2);
					if (pMsg.toId == GameTable.m_mySeat) {
						c.decX = g.getMeHandCardPos(c.m_card)[0];
						c.decY = g.getMeHandCardPos(c.m_card)[1];
						c.m_hand = g.getMeHandCard(c.m_card);
						c.setMeSpd();
						g.setCardDark();
					} else {
						c.decX = GameTable.PlayersPosX[GameTable.switchSeat(pMsg.toId)] + GraphicsUtil.getWidth(554) / 2
								- ((cnt - 1) * g.m_rendDeOff + GameTable.cardW) / 2 + g.m_rendDeOff * nIndex2;
						c.decY = (short) (GameTable.PlayersPosY[GameTable.switchSeat(pMsg.toId)]
								+ GraphicsUtil.getMidPosY(554, 154));
						c.setOtherSpd();
					}
					g.m_renDe.add(c);
				}
			}
			break;
		case 2022:
			g.m_gzSpellCard = new GuoZhanSpellCard(327);
			for (int i1 = 0; i1 < pMsg.dataCnt; i1++) {
				g.m_gzSpellCard.AddCard(GameTable.GetPlayCard(pMsg.data[i1]));
			}
			break;
		case 4001:
			if (pMsg.fromZone == 6 && pMsg.toZone == 2) {
				AddShowCard(g, pMsg, 3);
			}
			break;
		default:
			break;
		}
		// 从我的手牌移出
		if (5 == pMsg.fromZone && pMsg.fromId == GameTable.m_me.m_seatId) {
			for (int j = 0; j < pMsg.dataCnt; j++) {
				for (int i1 = 0; i1 < GameTable.m_me.m_handCardList.size(); i1++) {
					if (GameTable.m_me.m_handCardList.elementAt(i1).GetCardId() == pMsg.data[j]) {
						GameTable.m_me.m_handCardList.removeElementAt(i1);
						break;
					}
				}
			}
			g.setHandCardsAnim(true);
			return;
		}
	}

    public void ProccesUseCard(GameTable table,byte[] Package)
    {
    	int i;
        table.msgUsePlayCard = new MsgGameUsePlayCard();
        table.msgUsePlayCard.init(Package);
        GraphicsUtil.pt("cardId" + GraphicsUtil.getShortFromPack(Package, 1));
        PlayCard pCard = GameTable.GetPlayCard(table.msgUsePlayCard.cardId); //查找卡牌
        // An unknown card id drops the whole message; no action, animation or sound follows.
        if(pCard == null)
        {
            return;
        }
        table.msgUsePlayCard.spellId = pCard.GetSpellId();

        Action_PlayCard ac = new Action_PlayCard();
        ac.SetSrcSeatId(table.msgUsePlayCard.srcSeatId);
        ac.SetCardId(table.msgUsePlayCard.cardId);
        ac.SetSpellId(table.msgUsePlayCard.spellId);
        // destCount sets how many targets the action gets; destSeatId must hold at least that many
        // entries.
        for (i = 0; i < table.msgUsePlayCard.destCount; i++)
        {
            ac.AddDestSeatId(table.msgUsePlayCard.destSeatId[i]);
        }
        table.AddAction(ac);

        //播放动画
        Player pRole = GameTable.GetPlayer(table.msgUsePlayCard.srcSeatId);

        PlayCard[] cardDisp =new PlayCard[1];
        cardDisp[0] = pCard;


        if(pRole != null)
        {
            Player pTarget = null;
            if (table.msgUsePlayCard.destCount == 1)
            {
                pTarget = GameTable.GetPlayer(table.msgUsePlayCard.destSeatId[0]); //目标张牌玩家,可以为NULL
                if (pTarget == pRole || pTarget == null)
                {
                    cardDisp[0].setCardInfo(4, pRole,pTarget, 0);
                }
                else
                {
                    cardDisp[0].setCardInfo(2, pRole, pTarget, 0);
                }

                //需要扩散动画，没特定目标
                if (table.msgUsePlayCard.spellId == 6 || table.msgUsePlayCard.spellId == 12
                		||table.msgUsePlayCard.spellId == 9||
                		table.msgUsePlayCard.spellId == 10)
                {
                    cardDisp[0].setCardInfo(4, pRole, pTarget, 0);
                }
            }
            else
            {
                cardDisp[0].setCardInfo(4, pRole, pRole, 0);
                //冲喆
                if(table.msgUsePlayCard.spellId == 85 && table.msgUsePlayCard.destCount == 0)
                {
                	cardDisp[0].setCardInfo(3, pRole, null, table.msgUsePlayCard.spellId);
                	GraphicsUtil.pt("chongzhu");
                }
            }
            if (cardDisp[0].GetType() > 2)
            {
                // For type 3 and above, the card is shown face down unless its color is 0 and the
                // player has character spell 301.
                if (cardDisp[0].GetColor() != 0 || !(pRole.GetCharacterSpell(301) != null))
                {
                    cardDisp[0].m_back = true;
                    //替牌动画
                    if(table.msgUsePlayCard.paramCnt == 1)
                    {
                    	// A single parameter turns the face-down display into a type-3 show with
                    	// spell 85, face up.
                    	cardDisp[0].setCardInfo(3, pRole, null, 85);
                    	cardDisp[0].m_back = false;
                    }
                }
            }

            table.AddShowCard(cardDisp,pRole.m_seatId);
        }

        //展示技能动画
        if( pRole != null && pRole.GetCharacterSpell(301) != null && pCard.GetColor() == 0)
        {
            // Forcing spellId to 1 after the show card is queued means later branches (the target
            // lines, the attack/dodge animation and the sound) treat this play as spell 1.
            table.msgUsePlayCard.spellId = 1;
            cardDisp[0].setCardInfo(3,pRole,null,301);
        }
        else if( pRole != null && pRole.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82)
        {
            table.msgUsePlayCard.spellId = 1;
            cardDisp[0].setCardInfo(3, pRole, null,404);
		}

        if (GameTable.s_status == 4) {
            if ((table.msgUsePlayCard.spellId >= 4 && table.msgUsePlayCard.spellId <= 15)
                    || table.msgUsePlayCard.spellId == 83 || table.msgUsePlayCard.spellId == 84) {
                if (table.msgUsePlayCard.spellId == 6 || table.msgUsePlayCard.spellId == 12
                		||table.msgUsePlayCard.spellId == 9||
                		table.msgUsePlayCard.spellId == 10) {
                    Point src = GameTable.switchPos(table.msgUsePlayCard.srcSeatId);
                    Player[] players = GameTable.Players;
                    for (Player player : players) {
                        if (player != null && !player.IsDead()) {
                            if (player.m_seatId != table.msgUsePlayCard.srcSeatId) {
                                ArrayList<Point> points = new ArrayList<Point>();
                                points.add(src);
                                points.add(GameTable.switchPos(player.m_seatId));
                                PointAnimFactory.addAnim(points);
                            }
                        }
                    }
                    // The loop above may skip the local player, since m_me is not taken from
                    // Players, so the line to the local seat is added on its own.
                    if (GameTable.m_mySeat != table.msgUsePlayCard.srcSeatId && !GameTable.m_me.IsDead()) {
                        ArrayList<Point> points = new ArrayList<Point>();
                        points.add(src);
                        points.add(GameTable.switchPos(GameTable.m_mySeat));
                        PointAnimFactory.addAnim(points);
                    }
                } else if (table.msgUsePlayCard.destCount > 0) {
                    if (table.msgUsePlayCard.spellId != 14) {
                        // Loops over the whole destSeatId array, not destCount, so every slot in
                        // the array gets a line drawn.
                        for (i = 0; i < table.msgUsePlayCard.destSeatId.length; ++i) {
                            ArrayList<Point> points = new ArrayList<Point>();
                            points.add(GameTable.switchPos(table.msgUsePlayCard.srcSeatId));
                            points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[i]));
                            PointAnimFactory.addAnim(points);
                        }

                        //位置保存
                        table.m_wxkjPostion[0] = table.msgUsePlayCard.srcSeatId;
                        // Only the first target is saved, paired with the source seat; when
                        // destCount is greater than zero, index 0 exists.
                        table.m_wxkjPostion[1] = table.msgUsePlayCard.destSeatId[0];
                    } else {
                        // Spell 14 draws one path through two targets, and only when exactly two
                        // are given; any other count draws nothing.
                        if (table.msgUsePlayCard.destCount == 2) {
                            ArrayList<Point> points = new ArrayList<Point>();
                            points.add(GameTable.switchPos(table.msgUsePlayCard.srcSeatId));
                            points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[0]));
                            points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[1]));
                            PointAnimFactory.addAnim(points);
                        }
                    }
                }
            }
            else {
                boolean  isRespondNanman = false;
                // A spell-1 play that answers an earlier action (15 or 1, with parameter 9) draws
                // no line to the targets.
                if (table.msgUsePlayCard.spellId == 1 && GameTable.m_actions != null) {
                    for (i = 0; i < GameTable.m_actions.size(); ++i) {
                        if (GameTable.HasAction(i, 15, 9) || GameTable.HasAction(i, 1, 9)) {
                            isRespondNanman = true;
                            break;
                        }
                    }
                }
                // Spell 2 never draws target lines.
                if(!isRespondNanman && table.msgUsePlayCard.spellId!=2) {
                    for (i = 0; i < table.msgUsePlayCard.destSeatId.length; ++i) {
                        ArrayList<Point> points = new ArrayList<Point>();
                        points.add(GameTable.switchPos(table.msgUsePlayCard.srcSeatId));
                        points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[i]));
                        PointAnimFactory.addAnim(points);
                    }
                }
            }
        }

        //播放音乐
        Player p = GameTable.GetPlayer(table.msgUsePlayCard.srcSeatId);//查找角色
        if (p != null) {
            table.m_isMan = p.GetCharacterGender();
        }
   
        //播放杀闪动画
        if (table.msgUsePlayCard.spellId == 1 || table.msgUsePlayCard.spellId == 2) {
            Point pnt = GameTable.switchPos(table.msgUsePlayCard.srcSeatId);
            AnimShaShanJiuTao.startShaShan(pnt.x, pnt.y, table.msgUsePlayCard.spellId == 1);
        }

        //播放酒桃动画
        if (table.msgUsePlayCard.spellId == 82 || table.msgUsePlayCard.spellId == 3) {
            Point pnt = GameTable.switchPos(table.msgUsePlayCard.srcSeatId);
            AnimShaShanJiuTao.startJiuTao(pnt.x, pnt.y, table.msgUsePlayCard.spellId == 3);
        }

        //界面调用
        table.ProcessGameCardView(table.msgUsePlayCard.srcSeatId, table.msgUsePlayCard.destSeatId, table.msgUsePlayCard.destCount, table.msgUsePlayCard.cardId);

        // A card from another seat plays its sound right away. A card from this seat is handled
        // here only in state 2: the buttons are turned off, the sound plays and the first hand
        // card with the same id is removed.
        if (table.msgUsePlayCard.srcSeatId != GameTable.m_mySeat) {
            //不是自己出的牌，直接处理
            table.m_soundFlag = true;
            table.playGameSound(table.msgUsePlayCard.spellId);
        } else {
            //出牌的是自己，等收到消息时候再处理。本地直接
            if (GameTable.m_me.m_isState == 2) {
                table.timeFlag = false;
                table.ActiveConfirmPlayButton(false);
                table.ActiveCancelPlayButton(false);
                table.playGameSound(table.msgUsePlayCard.spellId);
                table.SetAllPlayerActive(true);
                int j;
                for (j = 0; j < GameTable.m_me.m_handCardList.size(); ++j) {
                    if (GameTable.m_me.m_handCardList.elementAt(j).GetCardId() == table.msgUsePlayCard.cardId) {
                        // The loop stops after the first match, so only one copy is removed even
                        // when two cards share an id.
                        GameTable.m_me.m_handCardList.removeElementAt(j);
                        GraphicsUtil.pt("chupai succ");
                        break;
                    }
                }
            }
        }
        table.m_flagText = false;
    }

    public void ProccesReconetAss(GameTable table,byte[] Package)
    {
        //判断是不是新版本1v1
        if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30 && table.new1v1SelChrUI != null)
        {
        	table.new1v1SelChrUI.deal_MSG_RECONNECT_GAME_ASS(Package);
        	return;
        }

        table.m_flagShow1v1Selchar = true;
        // Byte 0 is the seat that picks next. Bytes 1 and 19 are counts, and their 2-byte ids
        // start at 2 and 20, so each count must be 8 or less or the first list runs into byte 19.
        // The local list always comes first when this seat picks next, otherwise it comes second.
        if(Package[0] == GameTable.m_mySeat)//下一个选将的人是自己
        {
            table.selIndex = Package[1];
            int i;
            for(i = 0;i < Package[1];i++)
            {
                // Entries for the local player are made even when the id has no character; the
                // other player's list skips ids with no character and leaves those slots unset.
                table.meSelChar[i] = new Player();
                table.meSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 2 + i*2)));
            }
            table.othersSelIndex = Package[19];
            for(i = 0;i < Package[19];i++)
            {
                if(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 20 + i*2)) != null)
                {
                    table.othersSelChar[i] = new Player();
                    table.othersSelChar[i].SetCharacterCard( XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 20 + i*2)));
                }
            }
        }else
        {
            int i;
            for(i = 0;i < Package[1];i++)
            {
                 if(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package,2 +i*2)) != null)
                 {
                     table.othersSelChar[i] = new Player();
                     table.othersSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package,2 +i*2)));
                 }
            }
            table.othersSelIndex = Package[1];
            table.selIndex = Package[19];
            for(i = 0;i < Package[19];i++)
            {
                table.meSelChar[i] = new Player();
                table.meSelChar[i].SetCharacterCard((XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 20 + i*2))));
            }
        }
    }

    void ProcessDealCharacter(GameTable table, byte[] Package) {
        final String tag = "DealChrs";
        int time = GraphicsUtil.getIntFromPack(Package, 1);//时间
        table.vipCardCnt = GraphicsUtil.getShortFromPack(Package, 5);
        {
            String[] typeStrs = new String[] {
                    "TYPE_INVALID",
                    "TYPE_SEL",
                    "TYPE_WAIT",
                    "TYPE_CHANGE",
                    "TYPE_RECOMMEND",
                    "TYPE_PRACTICE",
                    "TYPE_NEW_1V1",
            };
            GraphicsUtil.pt(String.format("%s type=%s timeOut=%d vipCardCnt=%d"
                    , tag
                    , Package[0] >=0 && Package[0] < typeStrs.length ? typeStrs[Package[0]] : "NULL" + Package[0]
                    , time
                    , table.vipCardCnt
                    ));
        }

        // Stride in bytes between character records, starting at byte 7: each record is a 2-byte
        // id, plus one extra byte (the can-use flag) except for an online game with GAMEVRESION
        // 10087. With stride 3, record 2 starts at 7 + 2*3 = 13.
        int off0 = ((!Def.isSingleGame && Def.GAMEVRESION == 10087) ? 2 : 3);

        class Chr{
            short chrId;
            /**
             * True when the server marks this character as usable; it comes from the byte right
             * after the id.
             */
            boolean bMeetAssignCondition; ///是否满足系统分配构件 0不能用 1能用
            Chr(int chrId, boolean bMeetAssignCondition){
                this.chrId = (short)chrId;
                this.bMeetAssignCondition = bMeetAssignCondition;
            }

            public String toString(){
                CharacterCard card = XmlWarriorHandler.getCharacter(chrId);
                return String.format("Chr id=%d[%s] bMeets=%b"
                        , chrId
                        , card == null ? "null" : card.getName()
                        , bMeetAssignCondition
                        );
            }
        }

        // Always decodes 20 records, used only for the log lines, so the packet must reach byte 7
        // + 19*off0 + 2 (66 with stride 3) or the reads run past its end.
        Chr[] chrs = new Chr[20];
        for (int i = 0; i < chrs.length; ++i) {
            chrs[i] = new Chr(
                    GraphicsUtil.getShortFromPack(Package, 7 + i * off0),
                    GraphicsUtil.getBoolFromPack(Package, 7 + i * off0 + 2));

            GraphicsUtil.pt(String.format("%s deal_char[%d] %s", tag, i, chrs[i].toString()));
        }
        {
            int i;
            switch (Package[0]) {
                case 1: {
                    //选将
                    int index = 7;
                    int count = 0;///有效点将卡数量

                    // Uses the same stride rule as off0.
                    int off = ((!Def.isSingleGame && Def.GAMEVRESION == 10087) ? 2 : 3);
                    int pos = 1;
                    // pos 0 puts the first character in slot 0; in every other mode slot 0 is left
                    // out and filling starts at 1.
                    switch(MainActivity.m_CurrentInModeInfo.getModel())
                    {
                    case 10:
                    	pos = 0;
                    	break;
                    case 17:
                    	pos = 0;
                    	break;
                    case 28:
                    	pos = 0;
                    	break;
                    case 32:
                    	pos = 0;
                    	break;
                    case 33:
                    	pos = 0;
                    	break;
                    case 38:
                    	pos = 0;
                    	break;
                    case 52:
                    	pos = 0;
                    	break;
                    }
                    GraphicsUtil.pt("off" + off + Def.isSingleGame + Def.GAMEVRESION);
                    if (GameTable.m_meFigure != 1) {
                        for (i = pos; i < table.selChar.length; ++i) {
                            short id = GraphicsUtil.getShortFromPack(Package, index);
                            boolean isCanUse = GraphicsUtil.getBoolFromPack(Package, index + 2);
                            // An id of 0 leaves the slot unchanged but still moves past it, so
                            // count holds only the real characters.
                            if (id != 0) {
                                CharacterCard c = XmlWarriorHandler.getCharacter(id);
                                table.selChar[i] = new Player();
                                table.selChar[i].SetCharacterCard(c);
                                table.selChar[i].m_isSel = false;
                                table.selChar[i].SetDead(false);
                                
                                if(Def.isSingleGame)//单机
                                {
                                	table.selChar[i].m_isChange = false;
                                }else//其他
                                {
                                	table.selChar[i].m_isChange = true;
                                }
                                table.selChar[i].m_isCanUse = isCanUse;
                                ++count;
                                
                                GraphicsUtil.pt("id" + id + c.getName());
                            }
                            index += off;
                        }
                        if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
                            for (i = 0; i < 7; ++i) {
                                if (GameTable.Players[i] != null) {
                                    GameTable.Players[i].m_timeFlag = false;
                                }
                            }
                            ++table.m_hlgFigure;
                        } else {
                            table.selectFlag = true;
                        }
                    } else {
                        for (i = 0; i < table.selChar.length; ++i) {
                            short id = GraphicsUtil.getShortFromPack(Package, index);
                            boolean isCanUse = GraphicsUtil.getBoolFromPack(Package, index + 2);
                            if (id != 0) {
                                CharacterCard c = XmlWarriorHandler.getCharacter(id);
                                table.selChar[i] = new Player();
                                table.selChar[i].SetCharacterCard(c);
                                table.selChar[i].m_isSel = false;
                                table.selChar[i].SetDead(false);
                                table.selChar[i].m_isCanUse = isCanUse;
                                if(table.selChar[i].GetCharacterCard().getEmperorChar() || Def.isSingleGame)
                                {
                                	//主公
                                	table.selChar[i].m_isChange = false;
                                }else
                                {
                                	//其他
                                	table.selChar[i].m_isChange = true;
                                }
                                
                                ++count;
                            }
                            index += off;
                        }
                    }

                    // Centers count cards across the screen. For example, width 800 with selOff
                    // 100 and count 5 gives (800 - 500) / 2 = 150.
                    table.selPosX = (short) ((MainActivity.nGameWidth - table.selOff * count) / 2);
                    table.mSelHead = null;
                    if (!MainActivity.m_CurrentInModeInfo.is3v3() &&
                            !MainActivity.m_CurrentInModeInfo.is1v1() &&
                            MainActivity.m_CurrentInModeInfo.nModel != 28 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 38 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 32 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 52 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 33) {
                        if (GameTable.m_meFigure != 1) {
                            // Outside these modes, a player whose figure is not 1 gets one more
                            // slot; this matches the slot kept free by pos 1.
                            table.selCount = (byte) (count + 1);
                        } else {
                            table.selCount = (byte) count;
                        }
                    } else {
                        table.selCount = (byte) count;
                    }
                    if(MainActivity.m_CurrentInModeInfo.nModelClass == 1 && !Def.isSingleGame)
                    {
	                    // Level 5 adds nothing, since the first test needs less than 5 and the
	                    // second needs more than 5.
	                    if(MainActivity.MySelfData != null && MainActivity.MySelfData.level < 5)
	                    {
	                    	table.selCount += 2;
	                    }
	                    if(MainActivity.MySelfData != null &&
	                    		MainActivity.MySelfData.level < 10
	                    		&& MainActivity.MySelfData.level > 5)
	                    {
	                    	table.selCount += 1;
	                    }
                    }
                    
                    table.selCharFlag = true;
                    if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                        // The 3v3 layout fits up to 5 cards in one row; with more, it uses a width
                        // of 5 cards and twice the height.
                        if(count<= 5){
                            table.vs3SelPosX = (MainActivity.nGameWidth - table.vs1SelOff * count) / 2;
                            table.vs3SelPosY = (MainActivity.nGameHeight - GraphicsUtil.getHeight(4)) / 2;
                        }else{
                            table.vs3SelPosX = (MainActivity.nGameWidth - table.vs1SelOff * 5) / 2;
                            table.vs3SelPosY = (MainActivity.nGameHeight - GraphicsUtil.getHeight(4) * 2) / 2;
                        }
                        table.szmsg = "请选择你的武将";
                        table.m_flagText = true;
                    } else {
                        table.m_flagText = false;
                    }

                    // 设置选将使用的时间
                    if(!Def.isSingleGame){
                        if (table.mUiSelSkin != null)
                        {
                        	// When the skin picker is shown online, time is split 70/30 between
                        	// the pick timer and the skin countdown. For example, 20 gives 14 and
                        	// 6.
                        	table.setTimeBar(GameTable.m_mySeat, (int) (((float)time) * 0.7f));
                            table.mUiSelSkin.setCountDownSec((int) (((float)time) * 0.3f));
                        }else
                        {
                        	table.setTimeBar(GameTable.m_mySeat, time);
                        }
                    }else
                    {
                    	table.setTimeBar(GameTable.m_mySeat, time);
                    }
                }
                break;

                case 2: {
                    if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
                        table.setTimeBar(table.getShowHLGPlayerSeat(), time);
                        ++table.m_hlgFigure;
                    } else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                        table.setTimeBar(table.getShow3v3PlayerSeat(), time);
                        if (GameTable.GetMySeatId() != 1 && GameTable.GetMySeatId() != 4) {
                            table.m_midText.AddText("请等待暖冷方主帅选择武将");
                        }
                    } else {
                        table.timeSpd2 = time;
                    }
                }
                break;

                case 3: {
                    //选择后更新人物信息
                    int pos = 1;
                    // Unlike case 1, mode 38 is not in this list, so it keeps pos 1 here.
                    switch(MainActivity.m_CurrentInModeInfo.getModel())
                    {
                    case 10:
                    	pos = 0;
                    	break;
                    case 17:
                    	pos = 0;
                    	break;
                    case 28:
                    	pos = 0;
                    	break;
                    case 32:
                    	pos = 0;
                    	break;
                    case 33:
                    	pos = 0;
                    	break;
                    case 52:
                    	pos = 0;
                    	break;
                    }
                    // Unlike case 1, this stride ignores isSingleGame.
                    int off = (Def.GAMEVRESION == 10087 ? 2 : 3);
                    // Only the first non-zero id is applied; each branch breaks after updating one
                    // slot.
                    for (i = 0; i < table.selChar.length; ++i) {
                        int id = GraphicsUtil.getShortFromPack(Package, 7 + i * off);//ID
                        if (id != 0) {
                            CharacterCard c = XmlWarriorHandler.getCharacter(id);
                            
                            if(pos == 1)
                            {
                            	// Figure 1 fills from slot 0, so it writes the same index; other
                            	// players write one slot later to match the shift made by pos 1.
                            	if(GameTable.m_meFigure == 1)
                                {
                                	table.selChar[i].SetCharacterCard(c);
                                	 table.selChar[i].m_isChange = false;
                                   break;
                                }
                                // If i is the last index of selChar, i + 1 is past the end of the
                                // array.
                                table.selChar[i + 1].SetCharacterCard(c);
                                 table.selChar[i + 1].m_isChange = false;
                            }else
                            {
                            	table.selChar[i].SetCharacterCard(c);
                            	table.selChar[i].m_isChange = false;
                            }
                           
                            break;
                        }
                    }
                }
                break;

                case 6:{
                    // The mode-6 selection UI is made when it is first needed and reused after
                    // that.
                    if (table.new1v1SelChrUI == null) {
                        table.new1v1SelChrUI = new New1v1SelChr(table);
                    }
                    table.new1v1SelChrUI.deal_MSG_GAME_DEAL_CHARACTER(Package);
                }
                break;
            }

            // Mode 28 checks selChar again after any message type, including types that did not
            // change it.
            if (MainActivity.m_CurrentInModeInfo.getModel() == 28) {
                table.iszlbhChar(table.selChar);
                table.isCanUseChar(table.selChar);
            }
            table.selzlbhFame = GameTable.cardW;
        }
    }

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

	void ProcessUpdateHp(GameTable g, byte[] Package){
	
		byte seatid = Package[0];
		Player player = g.GetPlayer(seatid);

		Player killer = g.GetPlayer(Package[2]);
		
		byte hp = Package[1];
		
		// Bytes 3-4 hold the spell id and bytes 5-8 the usage mark, so a packet shorter than 9
		// bytes throws here.
		int SpellID = GraphicsUtil.getShortFromPack(Package,3);
		int usage = GraphicsUtil.getIntFromPack(Package,5);

		Spell sp = SpellDatParser.getSpell(SpellID);
		String spName = "Null";
		if ( sp==null )
		{
		}
		else
		{
			spName = sp.GetName();
		}
		
		GraphicsUtil.pt(String.format("updateHP src=%s murderer=%s hp=%d spell=%s mark=%d",
				(player==null)?"NULL":player.GetCharacterName(),
				(killer==null)?"NULL":killer.GetCharacterName(),
				hp,spName,usage));
		if(player!=null)
		{
			// Usage 32 sets max HP instead of current HP; the hit sound plays only when the new
			// max is lower.
			if(usage==32)
			{
				int hp2=player.GetMaxHp();
				if(hp2>hp)
				{
					SoundManager.playSound("snd/raw_hit_old.ogg", false, false);
				
				}
				
				player.SetMaxHp(hp);			
			}
			else 
			{
				if ( SpellID == 306)
					player.mYeYan = 0;
				
				// Damage path runs only for a living player whose HP actually dropped; equal HP
				// falls to the heal branch with a zero amount, so no heal effect shows.
				if( player.GetCurHp() > hp && player.IsDead() == false )
				{
					g.m_bloodnum=player.GetCurHp()-hp;
					g.his.add(seatid,player.GetCharacterName()+"体力值减少"+g.m_bloodnum+"点",0xffe53030);
					// Index 7 marks the local player; others map to their slot in Players, which
					// can differ from the seat id.
					if(seatid==GameTable.m_me.m_seatId) g.m_daoSeatId =7;
					else
						for(int i=0;i<7;i++)
						{
							if(GameTable.Players[i]!=null&&seatid==GameTable.Players[i].m_seatId)g.m_daoSeatId = (byte)i;
						}
					if(GraphicsUtil.getShortFromPack(Package,3)==11||GraphicsUtil.getShortFromPack(Package,3)==78||GraphicsUtil.getShortFromPack(Package,3)==468)
					{
						g.m_flagSD=true;
						g.A_indexSD=0;
					}
					
					g.m_flagDG=true;
					g.m_aphBloodNum=255;
					g.m_aphDecBloodFlag=true;

					// Clear all hit-type flags first so exactly one damage effect is chosen below.
					g.m_flagHS=g.m_flagLS=g.m_flagPS=g.m_flagTS=false;
					g.A_indexHS = 0;
					g.A_index2=0;
					// A loss above one point picks the heavier sound, e.g. HP 4 to 2 gives
					// m_bloodnum 2 and the second clip.
					if(usage==2)
					{
						if(g.m_bloodnum>1)
						{
							
							SoundManager.playSound("snd/ui/fire2.ogg", false, false);
							
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_huo.ogg", false, false);							
						}
						
						g.m_flagHS=true;
					}
					else if(usage==4)
					{
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/raw_hit_lei.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/ui/thunder.ogg", false, false);
						}
						g.m_flagLS=true;
					}
					else if(usage==10)
					{
						g.m_flagHS=true;
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/ui/fire2.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_huo.ogg", false, false);
						}
					}
					else if(usage==12)
					{
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/raw_hit_lei.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/ui/thunder.ogg", false, false);
						}
						g.m_flagLS=true;
					}
					else if(usage==16)
					{
						g.m_flagTS=true;
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/ui/hit2.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_old.ogg", false, false);
						}
					}
					else
					{
						g.m_flagPS=true;
						if(g.m_bloodnum>1)
						{
							SoundManager.playSound("snd/ui/hit2.ogg", false, false);
						}
						else
						{
							SoundManager.playSound("snd/raw_hit_new.ogg", false, false);
						}
					}
				}
				else
				{
					g.m_bloodnum=hp-player.GetCurHp();
					// -1 in byte 2 means no source, and no heal effect or history entry is added.
					if(Package[2]!=-1&&g.m_bloodnum>0&&player.GetCharacterCard()!=null)
					{	
						g.m_flagAB=true;
						if(seatid==GameTable.m_me.m_seatId) g.m_TaoSeatId =7;
						else
							for(int i=0;i<7;i++)
							{
								if(GameTable.Players[i]!=null&&seatid==GameTable.Players[i].m_seatId)g.m_TaoSeatId = (byte)i;
							}
						g.m_aphBloodNum=255;
						g.m_aphAddBloodFlag=true;
						g.his.add(seatid,player.GetCharacterName()+"体力值增加"+g.m_bloodnum+"点",0xff32e536);

					}
				}
				// Set after the branches, which compare the old current HP with the new value.
				player.SetCurHp(hp);
				
			}
		}
	}

	void ProcessPlayerRest(GameTable g, byte[] Package)
	{
		Player player = g.GetPlayer(Package[0]);
		if(player!=null)
		{
			// A positive rest count marks the player dead for that many turns; zero or less
			// revives them.
			if(Package[1]>0)
			{
				player.m_isDead = true;
				player.m_restCnt = Package[1];
			}
			else
			{
				player.m_restCnt = Package[1];
				player.m_isDead = false;
			}

		}
	}
	private boolean autoCastPresetSpells(int spellId)
	{
		boolean result=false;
		boolean inPreSet=false;
		for ( int i : presetAutoCastSpells )
		{
			if ( i == spellId )
			{
				inPreSet = true;
				break;
			}
		}
		// Needs a known mode and skips mode 28 even for preset spells.
		if ( inPreSet && MainActivity.m_CurrentInModeInfo!=null && MainActivity.m_CurrentInModeInfo.getModel()!=28 )
		{
			MsgUseSpell msg=new MsgUseSpell();
			msg.srcSeatId=GameTable.GetMySeatId();
			msg.spellId= (short) spellId;
			msg.destCount=0;
			msg.useCardCount=0;
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

	void ProcessFirstRolePhase(GameTable g, byte[] Package)
	{
		for(int i = 0; i < Package.length; i++) {
			GraphicsUtil.pt(i+":"+Package[i]);
		}
		Player p = g.GetPlayer(Package[0]);

		if(p!=null)
		{
			p.m_disPlaySeat = 1;
			int n = p.GetSeatID();
			int k = 2;
			// Walks all 8 seats clockwise from the player after p, wrapping 7 to 0, so display
			// positions 2, 3, ... follow seat order with p at 1.
			for(int i = 0,j = n+1; i < 8; i++,j++) {
				if(j > 7)
					j = 0;
				Player p1 = g.GetPlayer(j);
				if(p1 != null && p1 != p) {
					p1.m_disPlaySeat = k;
					k++;
				}
			}

		}

	}

	private void AddShowCard(GameTable g,MsgMoveCard pMsg, int usageAction)
	{
		if(pMsg != null && g != null)
		{
			Player pRole = g.GetPlayer(pMsg.fromId);
			if(pRole != null && pMsg.dataCnt > 0)
			{
				// Slots for ids missing from data or unknown to the table stay null in the array
				// passed on.
				PlayCard[] t = new PlayCard[pMsg.dataCnt];
				for(int i=0; i<t.length; i++)
				{
					if( pMsg.data!=null && i<pMsg.data.length )
					{
						PlayCard pt = g.GetPlayCard(pMsg.data[i]);
						if(pt != null)
						{
							t[i] = pt;
							t[i].setCardInfo(usageAction, pRole,null, pMsg.spellId);
						}
					}
				}
				g.AddShowCard(t, pRole.m_seatId);
			}
		}
	}
}
