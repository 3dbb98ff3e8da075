/*
 * Answers a spell-effect prompt tied to this spell's id by sending one selected hand or equipment
 * card. The spell is built with id 0x1be and marked as needing equipment. CanUse checks that the
 * newest action matches m_id under type 15. CanPlayAble needs one selected card. CastSpell sends
 * that card's id in a MsgUseSpell with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LongYin extends Spell {

	public Spell_LongYin() {
		super(0x1be);
		setNeedEquips(true);
	}

	@Override
	public boolean CanUse() {
		boolean result = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			// HasActionSpell also matches m_id, whereas CastSpell checks HasAction with -1 and so
			// accepts any 0xf action.
			if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
				Action_SpellEffect pAc = (Action_SpellEffect) actions
						.lastElement();
				if (pAc != null) {
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable
				.GetMySeatId());
		if (srcPlayer != null) {
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size() - 1, 0xf, -1)) {
				Action_SpellEffect pAc = (Action_SpellEffect) actions
						.lastElement();
				if ((pAc != null)
						&& ((GameTable.GetSelectHandCardCount() + GameTable
								.GetSelectEquipCardCount()) > 0)) {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) (GetSpellId());
					msg.destCount = 0;
					msg.useCardCount = 1;
					msg.initData();

					// A selected hand card wins over a selected equipment card; only one id is
					// sent even if both are selected.
					if (GameTable.GetSelectHandCardCount() > 0) {
						msg.datas[0] = (short) GameTable
								.GetSelectedHandCard(1).GetCardId();
					} else if (GameTable.GetSelectEquipCardCount() > 0) {
						msg.datas[0] = (short) GameTable
								.GetSelectEquipCard(1).GetCardId();
					}

					GameTable.SendUseCharacterSpell(msg);
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public boolean CanPlayAble() {
		// Hand and equipment selections are counted together, so one card of either kind meets
		// GetUseCardCount of 1.
		return ((GameTable.GetSelectHandCardCount() + GameTable
				.GetSelectEquipCardCount()) >= GetUseCardCount());
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}
}
