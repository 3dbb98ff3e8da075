/*
 * Offers an active skill during game state 4, for the current player, with no pending actions, at
 * least two hand cards and no recorded use of this skill id. The player picks two of their own
 * hand cards and one wounded male player, then sends the target and cards in one use-spell
 * message. CanUse highlights eligible targets, CanUseCard limits selection to the player's hand,
 * and CanPlayAble requires GetMaxTargetCount() players and two cards. CastSpell rechecks the turn,
 * the empty action list, the selection counts and the target before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JieYin extends Spell {
	public Spell_JieYin(int id) {
		super(id);
		m_id = 69;

		m_ImgId = 1358;

		setRule("选择两张手牌，指定一名受伤的男性角色后〈确定〉，则你们各回复1点体力");
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// GetMaxTargetCount returns 0 off-turn or while actions are pending, so confirming then
		// needs zero selected players. CastSpell still returns false unless exactly one player is
		// selected.
		return cnt == GetMaxTargetCount() && GetUseCardCount() == GameTable.GetSelectHandCardCount();
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean result = false;
		if (pCard != null) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (null != srcPlayer && !srcPlayer.IsDead()) {
				result = (srcPlayer.HasHandCardByCardId(pCard.GetCardId()));
			}
		}
		return result;
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		if (GameTable.GetGameState() != 4) {
			return result;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return result;
		}
		Vector<Action> actions = GameTable.GetAction();
		// Any recorded use of this skill id blocks further use, as does holding fewer than two
		// hand cards.
		if (srcPlayer.GetHandCardCount() < 2 || srcPlayer.GetCharacterSkillUseCount(m_id) > 0) {
			return result;
		}
		result = false;
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return result;
		}
		if (!actions.isEmpty()) {
			return result;
		}
		// The player's own seat is skipped. A target must be a real player with gender 1 and
		// current HP below max HP, and each match goes through CheckSelAndSetUiPlayerActive, whose
		// first false return makes CanUse return true immediately.
		for (int i = 0; i < 8; i++) {
			if (i == GameTable.GetMySeatId()) {
				continue;
			}
			Player destPlayer = GameTable.GetPlayer(i);
			if (null != destPlayer && destPlayer.IsRealPlayer() && destPlayer.GetCharacterGender() == 1
					&& destPlayer.GetCurHp() < destPlayer.GetMaxHp()) {
				if (CheckSelAndSetUiPlayerActive(i)) {
					result = true;
					continue;
				}
				return true;
			}
		}
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 2;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (null != srcPlayer) {
				Vector<Action> actions = GameTable.GetAction();
				if (actions.size() == 0) {
					int selCardCnt = GameTable.GetSelectHandCardCount();
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (selCardCnt == GetUseCardCount() && pCard != null) {
						int selPlayerCnt = GameTable.GetSelectPlayerCount();
						Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));

						if (selPlayerCnt != 1 || destPlayer == null || destPlayer.IsDead()
								|| destPlayer.GetCharacterGender() != 1) {
							return result;
						}

						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (byte) GetSpellId();
						msg.destCount = 1;
						msg.useCardCount = (byte) selCardCnt;
						msg.initData();
						// The layout is the target seat at datas[0], then the card ids at
						// datas[1..selCardCnt]. With two cards that gives [seat, card1, card2].
						msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
						for (int i = 1; i <= selCardCnt; i++) {
							msg.datas[i] = (short) GameTable.GetSelectedHandCard(i).GetCardId();
						}
						GameTable.SendUseCharacterSpell(msg);

						return true;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		return actions.isEmpty()&&GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1 : 0;
	}

}
