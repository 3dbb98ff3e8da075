/*
 * Handles the basic attack card on the client. CanUse decides whether it can be played and lights
 * up the seats it can reach. IsInAttRange compares seat distance with weapon range plus bonuses.
 * CastSpell turns the selected card and seats into a MsgGameUsePlayCard. CastSpell and
 * GetMinTargetCount pick between two modes with the same test. If actions are pending and the last
 * one is not kind (15, 118), the card answers that action and the target comes from it. Otherwise
 * it is played on the caster's turn against seats the player selects.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_Sha extends Spell {

	public Spell_Sha(int id) {
		super(id);
		m_name = "杀";
		setDesc("你的出牌阶段，对除你外，你攻击范围内的一名角色使用，效果是对该角色造成1点伤害。");
	}

	// ------------------조건--ui
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}

		GraphicsUtil.pt("sha canuse");

		// This check comes before the pending-action branch, so an open state 104 with a false
		// result blocks the card in both modes.
		if (srcPlayer.IsPlayerStateOpen(104)) {
			if (srcPlayer.IsPlayerStateReslut(104) == false) {
				return false;
			}
		}

		// Responses to pending actions are judged only by IsShaCanUse; the turn and state checks
		// below apply only when nothing is pending.
		if (actions.isEmpty() == false) {
			return IsShaCanUse();
		}

		if (GameTable.GetGameState() != 4) {
			return false;
		}

		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false) {
			return false;
		}

		if (srcPlayer.IsPlayerStateOpen(12)) {
			if (srcPlayer.IsPlayerStateReslut(12) == false) {
				return false;
			}
		}

		// FIGHT_FAIL forbids the card. FIGHT_SUCCESS takes the branch below, which offers the
		// stored mXZ_FP_object seat if it is alive. When HasShaState(-1) holds, that branch also
		// lights every other living seat that is in range.
		if (srcPlayer.mXZ_FP_result == Player.FightPoints_Result.FIGHT_FAIL) {
			return false;
		}

		if (srcPlayer.mXZ_FP_result == Player.FightPoints_Result.FIGHT_SUCCESS) {
			boolean bRet = false;
			Player obj = GameTable.GetPlayer(srcPlayer.mXZ_FP_object);

			if (srcPlayer.HasShaState(-1)) {
				for (int i = 0; i < 8; i++) {
					if (i == GameTable.GetMySeatId())
						continue;

					Player p = GameTable.GetPlayer(i);
					if (p == null || p.IsDead()) {
						continue;
					}

					// A seat with character spell 36 and no hand cards is never offered, here or
					// in the general loop below.
					if (p.GetCharacterSpell(36) != null && p.GetHandCardCount() <= 0) {
						p.SetPlayerActive(false);
						continue;
					}

					p.SetPlayerActive(IsInAttRange(GameTable.GetMySeatId(), i));
					if (IsInAttRange(GameTable.GetMySeatId(), i)) {
						bRet = true;
					}
				}
			}

			if (obj != null && obj.IsDead() == false) {
				if (obj.GetCharacterSpell(36) == null || obj.GetHandCardCount() > 0) {
					obj.SetPlayerActive(true);
					bRet = true;
				}
			}

			return bRet;
		}

		boolean bRet = false;
		// The general path needs either HasShaState(-1) or an open state 115 with a result below
		// m_num; otherwise the card cannot be used.
		if (srcPlayer.HasShaState(-1)
				|| (srcPlayer.IsPlayerStateOpen(115) == true && srcPlayer.getPlayStateResult(115) < m_num)) {
			for (int i = 0; i < 8; i++) {
				if (i == GameTable.GetMySeatId()) {
					continue;
				}

				Player destPlayer = GameTable.GetPlayer(i);
				if (destPlayer == null || destPlayer.IsRealPlayer() == false) {
					continue;
				}

				if ((destPlayer.GetCharacterSpell(36) != null && destPlayer.GetHandCardCount() == 0)) {
					continue;
				}

				GraphicsUtil.pt("sha canuse5");
				// A false return from CheckSelAndSetUiPlayerActive ends the scan at once with
				// true.
				if (IsInAttRange(GameTable.GetMySeatId(), i)) {
					// 선택의 경우
					if (CheckSelAndSetUiPlayerActive(i) == false) {
						return true;
					}
					bRet = true;
				}

				// Any of these player conditions offers the seat whatever its range, so one seat
				// can pass through CheckSelAndSetUiPlayerActive twice.
				if (srcPlayer.IsPlayerStateOpen(12) || srcPlayer.isGongQi
						|| (srcPlayer.IsPlayerStateOpen(115) == true && srcPlayer.getPlayStateResult(115) > m_num)
						|| (srcPlayer.IsPlayerStateOpen(111) && IsRed())
						|| (srcPlayer.IsPlayerStateOpen(104) && srcPlayer.IsPlayerStateReslut(104))) {
					if (CheckSelAndSetUiPlayerActive(i) == false) {
						return true;
					}
					bRet = true;
				}
			}

			// With character spell 301 and any hand card of color 0, the card counts as usable
			// even when no seat was offered.
			if (srcPlayer.GetCharacterSpell(301) != null)
			{
				for (PlayCard card : srcPlayer.GetHandCardList()) {
					if (card == null) {
						continue;
					}

					if (card.GetColor() == 0) {
						return true;
					}
				}
			}

			return bRet;
		}

		return false;
	}

	public boolean IsRed() {
		if (m_color == 0 || m_color == 1) {
			return true;
		}
		return false;
	}

	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();

		// In response mode GetMinTargetCount is 0, so only the single selected hand card matters.
		if (cnt < GetMinTargetCount())
			return false;

		if (1 != GameTable.GetSelectHandCardCount())
			return false;

		return true;
	}

	// 「杀」的攻击范围内的一名其他角色，即判击距离是否在攻击范围之内。不在攻击范围内的角色无法成为「杀」的目标。
	public static boolean IsInAttRange(int srcSeatId, int targetSeatId) {
		boolean bRet = false;
		Player srcPlayer = GameTable.GetPlayer(srcSeatId);
		if (srcPlayer == null) {
			return bRet;
		}

		PlayCard card = GameTable.GetSelectedHandCard(1);
		// This shortcut reads the current UI selection rather than srcSeatId's cards. If exactly
		// one hand card is selected, it has color 0, and the source has spell 301, every target
		// counts as in range.
		if (card != null && card.GetColor() == 0 && GameTable.GetSelectHandCardCount() == 1 && srcPlayer.GetCharacterSpell(301) != null)
		{
			bRet = true;
			return true;
		}

		if ((srcPlayer.mXZ_FP_result == Player.FightPoints_Result.FIGHT_SUCCESS) && (srcPlayer.mXZ_FP_object == targetSeatId)) {
			bRet = true;
			return bRet;
		} else {
			// The range is the weapon range plus 1 for each other real player whose slot-3
			// equipment spell is 2051 and whose country equals the source's, neither being -1; the
			// target itself can count. Example: range 1, distance 2, one such player gives 2 >= 2,
			// so the target is in range.
			int dis = GameTable.GetDistance(srcSeatId, targetSeatId);
			int attrange = srcPlayer.GetWeaponAttRange();

			for (int i = 0; i < 8; i++) {

				Player destPlayer = GameTable.GetPlayer(i);

				if ((destPlayer != null) && destPlayer.IsRealPlayer() && (i != srcSeatId)) {

					if (destPlayer.GetEquipCardSpell(3) == 2051) {
						if (srcPlayer.GetCharacterCountry() != -1 && destPlayer.GetCharacterCountry() != -1 && srcPlayer.GetCharacterCountry() == destPlayer.GetCharacterCountry()) {
							attrange = attrange + 1;
						}
					}
				}

			}

			if (attrange >= dis) {
				bRet = true;
			}
			return bRet;
		}
	}

	public boolean CastSpell() {

		GraphicsUtil.pt("sha castspell ");
		boolean bRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return bRet;
		}

		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() == false && GameTable.HasAction(actions.size() - 1, 15, 118) == false) {
			// Kind 32 takes the target from GetDestSeatId() with no index, while kind 26 below
			// uses index 0.
			if (GameTable.HasAction(actions.size() - 1, 15, 32)) {
				Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();

				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pAc == null || pCard == null) {
					return bRet;
				}

				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = 1;
				msg.destSeatId[0] = (byte) pAc.GetDestSeatId();
				GameTable.SendPlayCard(msg);
				return true;
			}

			if (GameTable.HasAction(actions.size() - 1, 15, 26)) {
				Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();

				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard == null) {
					return bRet;
				}

				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = 1;
				msg.destSeatId[0] = (byte) pAc.GetDestSeatId(0);
				GameTable.SendPlayCard(msg);
				return true;
			}

			if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
				int cnt = GameTable.GetSelectPlayerCount();

				// With weapon spell 29, one hand card and 1 to 3 selected seats, the action's
				// GetDestSeatId(1) is sent first and the selection fills the rest. Any selected
				// seat out of range cancels this path, and control falls to the single-target send
				// below.
				if (srcPlayer.IsEquipOnBySpellId(29) && cnt > 0 && cnt <= 3 && srcPlayer.GetHandCardCount() == 1) {
					// 方天
					boolean canUse = true;
					boolean isSel = false;
					Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
					int mySeatId = GameTable.GetMySeatId();
					for (int i = 0; i < cnt; i++) {
						boolean flag = IsInAttRange(mySeatId, GameTable.GetSelectPlayerSeatId(i + 1));
						if (!flag) {
							canUse = false;
							GraphicsUtil.pt("fangtian2");
						}

						if (GameTable.GetSelectPlayerSeatId(i + 1) == pAc.GetDestSeatId(1)) {
							isSel = true;
						}
					}

					GraphicsUtil.pt("fangtian1");
					if (canUse) {
						Card pCard = GameTable.GetSelectedHandCard(1);
						if (pCard != null) {
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = (byte) mySeatId;
							// destCount is cnt when that first seat was selected, otherwise cnt+1
							// capped at 3. Example: cnt 2 without it gives 3 seats, the first seat
							// and then both selections. The k < length check stops filling once
							// destSeatId has no free slot.
							msg.destCount = (byte) (isSel ? cnt : ((cnt + 1) > 3 ? 3 : cnt + 1));
							msg.cardId = (short) pCard.GetCardId();
							msg.initDestSeat(msg.destCount);
							msg.destSeatId[0] = (byte) pAc.GetDestSeatId(1);
							byte k = 1;
							for (int i = 1; i < cnt + 1; i++) {
								// Skipping the first seat keeps it from being sent twice.
								if (GameTable.GetSelectPlayerSeatId(i) == msg.destSeatId[0]) {
									continue;
								}

								if (k < msg.destSeatId.length) {
									msg.destSeatId[k] = (byte) GameTable.GetSelectPlayerSeatId(i);
									k++;
								}
							}

							GameTable.SendPlayCard(msg);
							return true;
						}
					}
				}

				Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();

				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard == null) {
					return bRet;
				}

				int destSeatID = pAc.GetDestSeatId(0);

				// For effect spell 14 the action's second destination is targeted; for any other
				// effect the action's source seat is targeted.
				if (pAc.GetEffectSpellId() == 14) {
					destSeatID = pAc.GetDestSeatId(1);
				} else {
					destSeatID = pAc.GetSrcSeatId();
				}

				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = 1;
				msg.destSeatId[0] = (byte) destSeatID;
				GameTable.SendPlayCard(msg);
				return true;
			}
			// Any other kind of last action sends nothing.
			return bRet;
		}

		GraphicsUtil.pt("sha castspell 1");
		int cnt = GameTable.GetSelectPlayerCount();
		// Turn mode: a single selected seat is sent without a range check here.
		if (cnt == 1) {
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard != null) {
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = (byte) cnt;
				msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
				GameTable.SendPlayCard(msg);
				return true;
			}

		} else if ((srcPlayer.GetCharacterSpell(353) != null && !srcPlayer.HasWeapon()) || srcPlayer.IsPlayerStateOpen(12) || (
		(srcPlayer.IsEquipOnBySpellId(29) && cnt > 1 && cnt <= 4 && srcPlayer.GetHandCardCount() == 1))) {
			// 方天
			boolean canUse = true;

			GraphicsUtil.pt("fangtian");
			int mySeatId = GameTable.GetMySeatId();
			// This multi-target path is reached in three ways: spell 353 without a weapon, an open
			// state 12, or weapon spell 29 with 2 to 4 seats and one hand card. With state 12 open
			// the per-seat range check is skipped; otherwise one seat out of range cancels the
			// send.
			if (srcPlayer.IsPlayerStateOpen(12) == false) {
				for (int i = 0; i < cnt; i++) {
					boolean flag = IsInAttRange(mySeatId, GameTable.GetSelectPlayerSeatId(i + 1));
					if (!flag) {
						canUse = false;
						GraphicsUtil.pt("fangtian2");
					}
				}
			}

			GraphicsUtil.pt("fangtian1");
			if (canUse) {
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard != null) {
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = (byte) mySeatId;
					msg.destCount = (byte) cnt;
					msg.cardId = (short) pCard.GetCardId();
					msg.initDestSeat(msg.destCount);

					// Seats are sent in selection order; selection indexes start at 1.
					for (int i = 0; i < cnt; i++) {
						msg.destSeatId[i] = (byte) GameTable.GetSelectPlayerSeatId(i + 1);
					}
					msg.destCount = (byte) cnt;
					GameTable.SendPlayCard(msg);

					return true;
				}
			}
		}
		return bRet;
	}

	public int GetMaxTargetCount() {
		int nRet = 0;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return nRet;

		byte n = 0;
		if (srcPlayer.IsPlayerStateOpen(12)) {
			n = 1;
		}

		// Spell 353 without a weapon fixes the maximum at 3, whatever n is.
		if ((srcPlayer.GetCharacterSpell(353) != null && !srcPlayer.HasWeapon())) {
			return 3;
		} else if (srcPlayer.IsEquipOnBySpellId(29)) { // 방천
			Vector<Action> actions = GameTable.GetAction();
			// With weapon spell 29 and one hand card the maximum depends on the last action. It is
			// 2 for a kind-14 action that targets this player or for a kind-125 action, and 0
			// during a kind-8 action. Otherwise it is n+3, so an open state 12 gives 4.
			if (srcPlayer.GetHandCardCount() == 1) {
				if (GameTable.HasAction(actions.size() - 1, 15, 14) && GameTable.IsTarget(actions.size() - 1, GameTable.GetMySeatId())) {
					return 2;
				} else if (GameTable.HasAction(actions.size() - 1, 15, 125)) {
					return 2;
				} else if (GameTable.HasAction(actions.size() - 1, 15, 8) == false)
					return n + 3;
				return nRet;
			}
		}

		// The default is one target, or two when state 12 is open.
		nRet = n + 1;
		return nRet;
	}

	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// This repeats CastSpell's mode test: in response mode no selection is needed, since the
		// target comes from the action.
		if (actions.isEmpty() == false && GameTable.HasAction(actions.size() - 1, 15, 118) == false) {
			return 0;
		}
		return 1;
	}

}
