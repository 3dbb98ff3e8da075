/*
 * Lets the local player use this skill in their own turn when the newest action is a type 15
 * prompt for it. CanUse checks seat, liveness, turn, the prompt and a zero use count, and
 * CastSpell sends a use message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LuoYiNew extends Spell {
	public Spell_LuoYiNew(int id) {
		super(id);
		m_check = false;
		m_name = "裸衣  ";
	}

	@Override
	public boolean CanUse() {
		boolean can = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if ((srcPlayer != null) && (!srcPlayer.IsDead())) {
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return false;
			}
			Vector<Action> pActVec = GameTable.GetAction();
			if (pActVec.isEmpty())
				return can;
			// Only the last action is checked, so an earlier prompt for this skill further back in
			// the vector does not count.
			if (!GameTable.HasActionSpell(pActVec.size() - 1, 15, m_id))
				return can;
			// Only a use count of zero passes, so one recorded use blocks any further use.
			if (srcPlayer.GetCharacterSkillUseCount(m_id) == 0)
				can = true;
		}
		return can;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = false;
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if ((srcPlayer == null) || (srcPlayer.IsDead()))
				return false;
			Vector<Action> pActVec = GameTable.GetAction();
			// Unlike CanUse, this only needs the last action to be of type 15 (spell id -1) and
			// does not re-check the use count.
			if (!GameTable.HasAction(pActVec.size() - 1, 15, -1))
				return false;
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bSuc = true;
		}
		return bSuc;
	}
}
