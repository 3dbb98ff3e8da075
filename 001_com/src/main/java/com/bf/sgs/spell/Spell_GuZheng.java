/*
 * Offers the skill with id 134 only as a reply to a pending type-15 action that names it, and
 * sends it with no cards or targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_GuZheng extends Spell {

	public Spell_GuZheng() {
		super(134);
		m_name = "固政";
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();

		// 消息的结尾
		if (actions == null || actions.size() <= 0 || GameTable.HasActionSpell(actions.size() - 1, 15, m_id) == false) {
			return false;
		}
		Player me = GameTable.m_me;
		if (me == null || me.IsDead() == true) {
			return false;
		}

		// Only a true result clears the active flag on seats 0 to 7, so no seat stays active while
		// this reply is offered.
		for (int i = 0; i < 8; i++) {
			Player p = GameTable.GetPlayer(i);
			if (p != null) {
				p.SetPlayerActive(false);
			}
		}

		return true;
	}

	@Override
	public boolean CastSpell() {
		// 使用
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) m_id;

		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	@Override
	public boolean CanUseCard(PlayCard $pCard) {
		return false;
	}
}
