/*
 * Replaces the card of a pending effect with one hand card of the local player. CanUse waits for a
 * type-15 effect of m_id on top of the action list. CanUseCard and CanPlayAble limit the choice to
 * exactly one hand card, and CastSpell sends that card against the first target of the pending
 * effect.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_GuiCai extends Spell {

	public Spell_GuiCai(int $spellId) {
		super($spellId);
		// The passed id is replaced by 48 after super, and CanUse matches actions against this
		// value.
		m_id = 48;
		m_name = "鬼才";
	}

	@Override
	public boolean CanUseCard(PlayCard $pCard) {
		GraphicsUtil.pt("guicaiuse");
		if ($pCard == null) {
			return false;
		}

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true) {
			return false;
		}

		if (srcPlayer.HasHandCardByCardId($pCard.GetCardId()) == true) {
			return true;
		} else {
			GraphicsUtil.pt("guicaiuse1");
			return false;
		}
	}

	@Override
	public boolean CanUse() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null || srcPlayer.IsDead() == true) {
			return false;
		}

		Vector<Action> actions = GameTable.GetAction();
		// An empty list refuses use before size() - 1 could point below zero.
		if (actions.isEmpty()) {
			return false;
		}
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean CanPlayAble() {
		// Only hand cards are counted, so a selected equip card never makes the skill playable.
		int selCardCount = GameTable.GetSelectHandCardCount();
		if (selCardCount == GetUseCardCount()) {
			return true;
		}
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		// Casting checks only that a type-15 action is on top, not that it belongs to m_id.
		if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
			int selCardCount = GameTable.GetSelectHandCardCount();
			Card pCard = GameTable.GetSelectedHandCard(1);

			// Nothing is sent unless exactly one hand card is selected and the first one is found.
			if (selCardCount != GetUseCardCount() || pCard == null) {

			} else {
				Action_SpellEffect touchAc = (Action_SpellEffect) actions.lastElement();

				if (touchAc != null) {
					// 当你的判定牌生效前，你可以打出手牌代替之。 --鬼才
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (byte) GetSpellId();
					msg.destCount = 1;
					msg.useCardCount = 1;
					msg.initData();
					// datas holds the pending effect's first target seat, then the card id.
					msg.datas[0] = (short) touchAc.GetDestSeatId(0);
					msg.datas[1] = (short) pCard.GetCardId();
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}
		}
		return false;
	}

}
