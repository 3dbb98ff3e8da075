/*
 * Uses one hand card whose GetColor() is 2 as 酒, through a skill message rather than a card play.
 * CanUse applies the same play-phase limit as Spell_Jiu through the shared m_JiuUseCount. In
 * response to a type 15 action with spell id 3, it also allows use when the local player's HP is 0
 * or less. CanPlayAble requires no selected players and exactly one card, and CastSpell rechecks
 * the card count before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JiuChi extends Spell {
	public Spell_JiuChi(int id) {
		super(id);
		m_id = 109;

		m_ImgId = 1358;

		setRule("选择一张黑桃手牌，将其当【酒】使用");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean result = false;
		if (pCard != null) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			// A card is selectable only if it is still in the player's hand and its GetColor() is
			// 2.
			if (srcPlayer.HasHandCardByCardId(pCard.GetCardId()) && pCard.GetColor() == 2) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt == GetMaxTargetCount() && GameTable.GetSelectHandCardCount() == 1;
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() || srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		if (actions.isEmpty()) {
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return false;
			}
			if (!srcPlayer.IsPlayerStateOpen(6) && srcPlayer.m_JiuUseCount == 0) {
				return true;
			}
		}

		if (GameTable.HasActionSpell(actions.size() - 1, 15, 3)) {
			// Unlike Spell_Jiu, this branch does not compare the action's destination with the
			// local seat. Any type 15, spell 3 action counts when the player's own HP is at or
			// below 0.
			if (srcPlayer.GetCurHp() <= 0) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		GraphicsUtil.pt("guo se cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		// Exactly one selected card is needed; with two selected, CastSpell returns false here.
		int selCardCount = GameTable.GetSelectHandCardCount();
		if (selCardCount != GetUseCardCount())
			return false;
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard != null) {
			Vector<Action> actions = GameTable.GetAction();
			// only a use in the play phase counts towards the per-turn limit
			if (actions.isEmpty()) {
				// m_JiuUseCount is the counter Spell_Jiu and Spell_JiuShi also read, so a use here
				// blocks their play-phase use too.
				srcPlayer.m_JiuUseCount++;
			}
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();
			// datas carries only the card id, because destCount is 0 and useCardCount is 1.
			msg.datas[0] = (short) pCard.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

	@Override
	public int GetMaxTargetCount() {
		// Zero targets makes CanPlayAble require an empty player selection.
		return 0;
	}
}
