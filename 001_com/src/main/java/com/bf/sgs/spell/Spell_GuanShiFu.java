/*
 * Handles a weapon effect with range 3 that answers a pending type-15 effect of spell 28 by giving
 * up two cards. The weapon itself must be selected, and the selected-card counts subtract it, so
 * CanPlayAble and CastSpell agree that two more cards are needed. CastSpell sends spell 28 against
 * the first target of the pending effect.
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

public class Spell_GuanShiFu extends Spell {
	public Spell_GuanShiFu(int spellId) {
		super(spellId);
		m_range = 3;
		m_name = "贯石斧";
		setDesc("攻击范围：３\n武器特效：目标角色使用【闪】抵消你使用【杀】的效果时，你可以弃两张牌，则【杀】依然造成伤害。");
		setNeedEquips(true);
	}

	@Override
	public boolean CanUseCard(PlayCard $pCard) {
		// Any card may be picked except one of type 3 that is currently equipped.
		if ($pCard == null)
			return false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null) {
			return false;
		}
		if ($pCard.GetType() == 3 && me.IsEquipOn($pCard.GetCardId())) {
			return false;
		}
		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 2;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		// 当使用【闪】抵消【杀】后
		if (srcPlayer != null && srcPlayer.IsDead() == false
				&& GameTable.HasActionSpell(actions.size() - 1, 15, 28) == true) {
			return true;
		}

		return false;
	}

	@Override
	public boolean CanPlayAble() {
		// The minus one discounts the selected weapon: the weapon plus one other equip plus one
		// hand card gives 2 - 1 + 1 = 2.
		int selCardCount = GameTable.GetSelectEquipCardCount() - 1 + GameTable.GetSelectHandCardCount();
		
		if (selCardCount == GetUseCardCount()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("guanshifu cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) {
			return false;
		} else {
			Vector<Action> actions = GameTable.GetAction();

			if (GameTable.IsMyWeaponSelected() == true) {
				int selCardCount = GameTable.GetSelectEquipCardCount() - 1 + GameTable.GetSelectHandCardCount();
				if (selCardCount != GetUseCardCount()) {

				} else {
					GraphicsUtil.pt("guanshifu cast2");

					// Hand cards come first. With no hand card, both cards are the first and
					// second selected equip cards; with one hand card, the second falls back to
					// the first selected equip card.
					Card pCard1 = GameTable.GetSelectedHandCard(1);
					Card pCard2;
					if (pCard1 == null) {
						pCard1 = GameTable.GetSelectEquipCard2(1);
						pCard2 = GameTable.GetSelectEquipCard2(2);
					} else {
						pCard2 = GameTable.GetSelectedHandCard(2);
						if (pCard2 == null) {
							pCard2 = GameTable.GetSelectEquipCard2(1);
						}
					}
					// 默认不使用
					if (pCard1 == null || pCard2 == null) {

					} else if (CanUse() == false) {

					} else {
						Action_SpellEffect ac = (Action_SpellEffect) actions.lastElement();

						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = 28;
						msg.destCount = 1;
						msg.useCardCount = 2;
						msg.initData();
						// datas holds the pending effect's first target seat, then the two card
						// ids.
						msg.datas[0] = (short) ac.GetDestSeatId(0);
						msg.datas[1] = (short) pCard1.GetCardId();
						msg.datas[2] = (short) pCard2.GetCardId();
						GameTable.SendUseCharacterSpell(msg);
						return true;
					}
				}
			}
		}
		return false;
	}
}
