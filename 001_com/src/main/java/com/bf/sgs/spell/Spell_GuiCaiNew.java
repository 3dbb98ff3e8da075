/*
 * Replaces the card of a pending effect with one card the local player holds in hand or in
 * equipment. m_id keeps the id passed to the constructor, and CanUse waits for a type-15 effect of
 * that id on top of the action list. CanPlayAble counts hand and equip selections together.
 * CastSpell takes the first selected hand card, or else the first selected equip card, and sends
 * it against the first target of the pending effect.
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

public class Spell_GuiCaiNew extends Spell {

	public Spell_GuiCaiNew(int $spellId) {
		super($spellId);
		m_name = "鬼才";
	}

	@Override
	public boolean CanUseCard(PlayCard $pCard) {
		// While the player is alive, any card passes, equipped ones included, except in the case
		// below.
		GraphicsUtil.pt("guicaiuse");
		if ($pCard == null) {
			return false;
		}

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() == true) {
			return false;
		}

		// 装备中的16号牌在其自身效果结算时不能打出
		if (srcPlayer.IsEquipOn($pCard.GetCardId()) == true && $pCard.GetSpellId() == 16) {
			Vector<Action> actions = GameTable.GetAction();
			// size() - 2 looks at the action beneath the top one, not at the top itself.
			if (GameTable.HasActionSpell(actions.size() - 2, 15, 16)) {
				return false;
			}
		}

		GraphicsUtil.pt("guicaiuse1");
		return true;
	}

	@Override
	public boolean CanUse() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null || srcPlayer.IsDead() == true) {
			return false;
		}

		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			return false;
		}
		// Use is offered only when the top action is a type-15 effect for this skill's id.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean CanPlayAble() {
		// Hand and equip selections add up, so one card of either kind is playable, while one of
		// each makes 2 and is not.
		int selCardCount =  GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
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
		// Casting requires only a type-15 action on top; CanUse is the check that ties it to m_id.
		if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
			int selCardCount =  GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
			// A hand selection wins; the equip card is used only when no hand card is selected,
			// and with neither the cast fails at once.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null) {
				pCard = GameTable.GetSelectEquipCard(1);
				if(pCard == null){
					return false;
				}
			}
			if (selCardCount != GetUseCardCount() || pCard == null) {

			} else {
				Action_SpellEffect touchAc = (Action_SpellEffect) actions.lastElement();

				if (touchAc != null) {
					// 当你的判定牌生效前，你可以打出手牌代替之。 --鬼才
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) GetSpellId();
					msg.destCount = 1;
					msg.useCardCount = 1;
					msg.initData();
					// datas holds the pending effect's first target seat, then the chosen card id.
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
