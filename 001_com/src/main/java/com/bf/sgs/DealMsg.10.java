package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.anim.AnimShaShanJiuTao;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spellui.UI_AoCai;
import com.bf.sgs.spellui.UI_BuQu;
import com.bf.sgs.spellui.UI_ChengXiang;
import com.bf.sgs.spellui.UI_ChunLao;
import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_GuanXin;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QuanJi;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.spellui.UI_YinBing;
import com.bf.sgs.spellui.UI_ZongXuan;
import com.bf.sgs.spellui.UI_wgfd;
import com.bf.sgs.ui.GuoZhanSpellCard;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

/**
 * 处理消息类
 */
public class DealMsg {

	byte mGuZhengCnt = 0;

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

}
