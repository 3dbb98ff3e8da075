/*
 * Lets the local player use one selected hand card with spell id 0x2 or 0x1 as the other kind.
 * Which kind applies depends on an idle own turn, IsShaCanUse or IsShanCanUse. CanUse and
 * CanUseCard decide whether the spell and each card are offered. GetMinTargetCount,
 * GetMaxTargetCount and CanPlayAble check the selection. CastSpell builds a MsgUseSpell whose
 * datas hold destination seats followed by the card id, and sends it through
 * GameTable.SendUseCharacterSpell. Every method reads shared GameTable state: the local seat, the
 * action list and the current selections.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_LongDan extends Spell {

	/**
	 * The id argument only reaches the superclass; m_id is then set to 0x25 whatever id was
	 * passed.
	 */
	public Spell_LongDan(int id) {
		super(id);
		m_id = 0x25;
		m_ImgId = 0x54e;
		setRule("选择一张【杀】（或【闪】），将其当作【闪】（或【杀】）使用");
	}

	/*** 判断spell能否使用函数，根据规则，是否能转换卡牌 */
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		// Three cases are tried in order. An empty action list on the local player's turn accepts
		// only spell id 0x2. IsShaCanUse also accepts only 0x2. IsShanCanUse accepts only 0x1. A
		// null card, a missing or dead local player, or a card not in the local hand all give
		// false.
		boolean result = false;
		if (pCard != null) {

			Player srcPlayer = GameTable
					.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer != null && !srcPlayer.IsDead()) {
				if (srcPlayer.HasHandCardByCardId(pCard.GetCardId())) {
					Vector<Action> actions = GameTable.GetAction();
					// / 自己回合，什么动作都没有，意味着是出牌阶段
					if (actions.isEmpty()
							&& GameTable.IsCurrentPlayer(GameTable
									.GetMySeatId())
							&& (pCard.GetSpellId() == 0x2)) {
						result = true;
					} else
					// 可以出杀时
					if (this.IsShaCanUse()&& (pCard.GetSpellId() == 0x2)) {
						result = true;
					} else
					// 可以出闪时
					if (this.IsShanCanUse()&& (pCard.GetSpellId() == 0x1)) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/*** 判断spell能否发动函数，树据spell规则，判断选的牌是否达到使用要求 */
	@Override
	public boolean CanPlayAble() {
		// The maximum target count is not checked here. Example: on an idle own turn
		// GetMinTargetCount is 1, so one selected card with no selected player fails.
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt >= GetMinTargetCount()
				&& (1 == GameTable.GetSelectHandCardCount());
	}

	/*** 要使用需要的牌的数量 */
	@Override
	public int GetUseCardCount() {
		return 1;
	}

	/*** 使用需要的最少目标个数 */
	@Override
	public int GetMinTargetCount() {
		// With pending actions this returns 0 unless the newest action matches HasAction with 0xf
		// and 0x76. That case, like an empty list, needs 1 target.
		Vector<Action> actions = GameTable.GetAction();
		return (!actions.isEmpty()
				&& (!GameTable.HasAction(actions.size() - 1, 0xf, 0x76))) ? 0
				: 1;
	}

	/*** 使用需要的最大目标个数 */
	@Override
	public int GetMaxTargetCount() {
		// Stays 2 only when the local player has equipment 0x1d, holds exactly one hand card, and
		// the inner test below fails.
		int maxCount = 0x02;

		Player srcPlayer = GameTable.GetPlayer(GameTable
				.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			if (srcPlayer.IsEquipOnBySpellId(0x1d)
					&& (srcPlayer
							.GetHandCardCount() == 0x1)) {
				// Allows 3 unless the newest action is 0xf/0xe with the local seat as a target, or
				// is 0xf/0x7d.
				if (((!GameTable.HasAction(actions.size() - 1,
						0xf, 0xe) || (!GameTable
						.IsTarget(actions.size() - 1, GameTable
								.GetMySeatId())))
						&& (!GameTable.HasAction(
								actions.size() - 1, 0xf, 0x7d)))) {
					maxCount = 0x03;
				}
			} else {
				// 自己回合，什么动作都没有，意味着是出牌阶段
				maxCount = (actions.isEmpty() && GameTable
						.IsCurrentPlayer(GameTable.GetMySeatId())) ? 1
						: GameTable.HasAction(actions.size() - 1, 0xf,
								0x76) ? 1 : 0;
			}
		} else {
			// A missing or dead local player allows no targets.
			maxCount = 0;
		}
		return maxCount;

	}

	/*** 发动函数 */
	@Override
	public boolean CastSpell() {
		// Sends at most one MsgUseSpell and returns true only after sending; each rejected case
		// returns false without sending. A non-empty action list whose newest entry is not
		// 0xf/0x76 takes the response branches; anything else is an active use.
		boolean result;

		GraphicsUtil.pt("longdan cast");
		Player srcPlayer = GameTable
				.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			result = false;
		} else {
			int selCardCount = GameTable.GetSelectHandCardCount();
			// Selections are indexed from 1, so index 1 is the single card GetUseCardCount
			// requires.
			PlayCard pCard = GameTable.GetSelectedHandCard(1);
			if (selCardCount != GetUseCardCount()
					|| (pCard == null)) {
				result = false;
			} else {
				Vector<Action> actions = GameTable.GetAction();
				if (!actions.isEmpty()
						&& !GameTable.HasAction(actions.size() - 1,
								0xf, 0x76)) {
					// IsShaCanUse is tested first, so when both hold the IsShanCanUse branch is
					// never reached.
					if (this.IsShaCanUse()) {
						// 响应杀的使用时机
						if (GameTable.HasAction(actions.size() - 1,
								0xd, 0x20)) {
							// The newest action is an Action_AskForCard; its destination seat
							// becomes datas[0] and the card id datas[1].
							Action_AskForCard ac = (Action_AskForCard) actions
									.lastElement();
							if (ac != null) {
								MsgUseSpell msg = new MsgUseSpell();
								msg.srcSeatId = GameTable.GetMySeatId();
								msg.spellId = (byte) GetSpellId();
								msg.destCount = 1;
								msg.useCardCount = 1;
								msg.initData();
								msg.datas[0] = (short) ac.GetDestSeatId();
								msg.datas[1] = (short) pCard.GetCardId();
								GameTable.SendUseCharacterSpell(msg);
								return true;
							}
						} else if (GameTable.HasAction(
								actions.size() - 1, 0xe, -1)) {
							// For any 0xe action the newest action is cast to Action_SpellTouch
							// and its destination seat at index 0 is the single target.
							Action_SpellTouch pAc = (Action_SpellTouch) actions
									.lastElement();
							Card pCard2 = GameTable
									.GetSelectedHandCard(1);
							if (pCard2 == null) {
								return false;
							}
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = (byte) GetSpellId();
							msg.destCount = 1;
							msg.useCardCount = 1;
							msg.initData();
							msg.datas[0] = (short) pAc.GetDestSeatId(0);
							msg.datas[1] = (short) pCard.GetCardId();
							GameTable.SendUseCharacterSpell(msg);
							return true;
						} else if (GameTable.HasAction(
								actions.size() - 1, 0xf, -1)) {

							Action_SpellEffect pAc = (Action_SpellEffect) actions
									.lastElement();
							GameTable.GetSelectedHandCard(1);
							int destSeatID;
							int cnt = GameTable.GetSelectPlayerCount();
							// Multi-target case: equipment 0x1d, one hand card, 1 to 3 selected
							// players, and an effect spell id of 0xe or a 0xf/0x7d action. Example
							// with cnt 2: datas[0] is the effect's seat at index 1, datas[1..2]
							// are the selected seats, datas[3] is the card id, and destCount is 3.
							if (srcPlayer.IsEquipOnBySpellId(0x1d)
									&& ((cnt > 0) && (cnt <= 0x03) && (srcPlayer
											.GetHandCardCount() == 0x1))
									&& ((pAc.GetEffectSpellId() == 0xe) || GameTable
											.HasAction(actions.size() - 1,
													0xf,
													0x7d))) {
								MsgUseSpell msg = new MsgUseSpell();
								msg.srcSeatId = GameTable.GetMySeatId();
								msg.spellId = (byte) GetSpellId();
								msg.destCount = (byte) (cnt + 1);
								msg.useCardCount = 1;
								msg.initData();
								msg.datas[0] = (byte) pAc.GetDestSeatId(1);
								for (int i = 1; i < cnt + 1; i++) {
									msg.datas[i] = (short) GameTable
											.GetSelectPlayerSeatId(i);
								}
								msg.datas[cnt + 1] = (short) pCard.GetCardId();
								GameTable.SendUseCharacterSpell(msg);
								return true;
							} else {
								if (pAc.GetEffectSpellId() == 0xe) {
									// 效果技能为0xe时，目标取该动作的第二个座位
									destSeatID = pAc.GetDestSeatId(1);
								} else {
									// Any effect other than 0xe is answered toward the effect's
									// source seat.
									destSeatID = pAc.GetSrcSeatId();
								}

								MsgUseSpell msg = new MsgUseSpell();
								msg.srcSeatId = GameTable.GetMySeatId();
								msg.spellId = (byte) GetSpellId();
								msg.destCount = 1;
								msg.useCardCount = 1;
								msg.initData();
								msg.datas[0] = (short) (destSeatID);
								msg.datas[1] = (short) (pCard.GetCardId());
								GameTable.SendUseCharacterSpell(msg);
								return true;
							}
						} else {
							return false;
						}
					} else if (this.IsShanCanUse()) {
						GraphicsUtil.pt("longdan cast2");
						GameTable.GetAction();
						// This branch accepts only a newest action matching 0xf. The reply targets
						// that Action_SpellEffect's source seat.
						if (!actions.isEmpty()
								&& GameTable.HasAction(actions.size() - 1,
										0xf, -1)) {
							Action_SpellEffect pAc = (Action_SpellEffect) actions
									.lastElement();
							Card pCard2 = GameTable
									.GetSelectedHandCard(1);
							if (pCard2 == null) {
								return false;
							}
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = (byte) GetSpellId();
							msg.destCount = 1;
							msg.useCardCount = 1;
							msg.initData();
							msg.datas[0] = (short) pAc.GetSrcSeatId();
							msg.datas[1] = (short) pCard.GetCardId();
							GameTable.SendUseCharacterSpell(msg);
							return true;
						} else {
							return false;
						}
					}
				} else {
					int cnt = GameTable.GetSelectPlayerCount();
					// Active use accepts only spell id 0x2 cards, and each selected target must
					// pass Spell_Sha.IsInAttRange from the local seat.
					if (pCard.GetSpellId() != 0x2) {
						// 出牌阶段只能把【杀】当【杀】使用
						return false;
					} else if (cnt == 1) {
						if (!Spell_Sha.IsInAttRange(GameTable
								.GetMySeatId(), GameTable
								.GetSelectPlayerSeatId(1))) {
							return false;
						}
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (byte) GetSpellId();
						msg.destCount = 1;
						msg.useCardCount = 1;
						msg.initData();
						msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
						msg.datas[1] = (short) pCard.GetCardId();
						GameTable.SendUseCharacterSpell(msg);
						return true;
					} else if (srcPlayer.IsEquipOnBySpellId(0x1d)
							&& (cnt > 0x01) && (cnt <= 0x03)
							&& (srcPlayer
									.GetHandCardCount() == 0x1)) {
						boolean canUse = true;
						int mySeatId = GameTable.GetMySeatId();
						for (int i = 0; i < cnt; ++i) {
							boolean flag = Spell_Sha
									.IsInAttRange(
											mySeatId,
											GameTable
													.GetSelectPlayerSeatId(i + 1));
							if (!flag) {
								canUse = false;
							}
						}
						if (canUse) {
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = (byte) GetSpellId();
							msg.destCount = (byte) cnt;
							msg.useCardCount = 1;
							msg.initData();
							for (int i = 0; i < cnt; i++) {
								msg.datas[i] = (short) GameTable
										.GetSelectPlayerSeatId(i + 1);
							}

							msg.datas[cnt] = (short) pCard.GetCardId();
							GameTable.SendUseCharacterSpell(msg);
							return true;
						}
					}
				}
				// Reached when nothing was sent, e.g. zero selected players, a target out of
				// range, or neither IsShaCanUse nor IsShanCanUse holding.
				return false;
			}
		}
		return result;
	}

	/*** 判断spell能否发动，根据当前状态，是否能使用spell */
	@Override
	public boolean CanUse() {
		Player srcPlayer = GameTable
				.GetPlayer(GameTable.GetMySeatId());
		boolean result;
		if (srcPlayer == null || srcPlayer.IsDead()) {
			result = false;
		} else {
			Vector<Action> actions = GameTable.GetAction();
			// With an empty action list the check also updates the UI. It applies only on the
			// local turn, in game state 0x4, with HasShaState(-1) true.
			if (actions.isEmpty()) {
				// UI的显示，主要用于处理自己回合中的使用
				result = false;
				// 自己回合，什么动作都没有，意味着是出牌阶段
				if (!GameTable.IsCurrentPlayer(GameTable
						.GetMySeatId())) {
					result = false;
				} else if (GameTable.GetGameState() != 0x4) {
					result = false;
				} else if (!srcPlayer.HasShaState(
						-1)) {
					result = false;
				} else {
					// Scans seats 0 to 7 only, skipping the local seat.
					for (int i = 0; i < 8; i++) {
						if (i != GameTable.GetMySeatId()) {
							Player destPlayer = GameTable
									.GetPlayer(i);
							// A seat whose player has character spell 0x24 and no hand cards is
							// skipped: it is neither activated nor deactivated.
							if ((destPlayer != null)
									&& destPlayer
											.IsRealPlayer()
									&& ((destPlayer
											.GetCharacterSpell(0x24) == null) || (destPlayer
											.GetHandCardCount() != 0x00))) {
								if (Spell_Sha
										.IsInAttRange(GameTable
												.GetMySeatId(), i)) {
									// A false result from CheckSelAndSetUiPlayerActive returns
									// true at once and leaves later seats unprocessed. Otherwise
									// the scan continues and the result becomes true.
									if (!CheckSelAndSetUiPlayerActive(i)) {
										return true;
									} else {
										result = true;
									}
								} else {
									destPlayer.SetPlayerActive(false);
								}
							}
						}
					}
				}
			} else
			// 可以出杀时
			if (this.IsShaCanUse()) {
				// With pending actions only IsShaCanUse or IsShanCanUse decide.
				result = true;
			} else
			// 可以出闪时
			if (this.IsShanCanUse()) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
}
