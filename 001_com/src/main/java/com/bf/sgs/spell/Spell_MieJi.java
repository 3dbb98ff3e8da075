/*
 * Implements a skill that answers a pending spell-effect action rather than starting one: it
 * becomes usable only when the newest action is of type 15 for this skill's id. CanUse highlights
 * that action's destination seats as selectable. The target-count methods read the triggering
 * spell id from that same action, asking for two targets when it is 14 and one otherwise.
 * CastSpell packs the players picked in those slots into a MsgUseSpell. No cards are ever played
 * with it.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_MieJi extends Spell {
	public Spell_MieJi(int id) {
		super(id);
		m_name = "灭计";
		setRule("锁定技，你使用黑色非延时锦囊牌选择目标的个数上线至少为2");
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		GraphicsUtil.pt("miji can use");
		boolean hasTarget = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return result;
		}
		Vector<Action> actions = GameTable.GetAction();
		// HasActionSpell on the last index confirms both that an action is pending and that it
		// belongs to this skill, before the last element is cast to Action_SpellEffect.
		if (!GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			return result;
		}
		Action_SpellEffect pTouchAc = (Action_SpellEffect) actions.lastElement();
		if (pTouchAc == null) {
			return result;
		}

		int i;
		// Highlighting is cleared on every real player in seats 0-7 first, so that only the
		// action's destination seats end up selectable.
		for (i = 0; i < 8; i++) {
			Player uiPlayer = GameTable.GetPlayer(i);
			if (uiPlayer != null && uiPlayer.IsRealPlayer()) {
				uiPlayer.SetPlayerActive(false);
			}

		}
		for (i = 0; i < pTouchAc.GetDestSeatIdList().size(); i++) {
			Player destPlayer = GameTable.GetPlayer(pTouchAc.GetDestSeatId(i));

			if (destPlayer != null && destPlayer.IsRealPlayer()) {
				// A false return from CheckSelAndSetUiPlayerActive ends the scan early with true;
				// otherwise the seat counts as a valid target.
				if (!CheckSelAndSetUiPlayerActive(destPlayer.GetSeatID())) {
					return true;
				} else {
					hasTarget = true;
				}
			}
		}
		result = hasTarget;
		return result;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pTouchAc = (Action_SpellEffect) actions.lastElement();
		// Meant for use while this skill's action is pending; trigger spell 14 gives exactly two
		// targets (min equals max) and any other gives one.
		return pTouchAc.GetSpellId() == 14 ? 2 : 1;
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pTouchAc = (Action_SpellEffect) actions.lastElement();
		return pTouchAc.GetSpellId() == 14 ? 2 : 1;
	}

	@Override
	public boolean CastSpell() {
		boolean result = true;
		int mySeatId = GameTable.GetMySeatId();
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			return false;
		}

		Action_SpellEffect pTouchAc = (Action_SpellEffect) actions.lastElement();
		if (pTouchAc == null) {
			return false;
		}

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = (byte) mySeatId;
		msg.spellId = (short) GetSpellId();
		// destCount must match the datas filled below: spell 14 sends the first two selected seats
		// and any other spell only the first, with selection slots counted from 1.
		if (pTouchAc.GetSpellId() == 14) {
			msg.destCount = 2;
		} else
			msg.destCount = 1;
		msg.useCardCount = 0;
		msg.initData();
		if (pTouchAc.GetSpellId() == 14) {
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
		} else
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		GameTable.SendUseCharacterSpell(msg);
		return result;
	}

}
