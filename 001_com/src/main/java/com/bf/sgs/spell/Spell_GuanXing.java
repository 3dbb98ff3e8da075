/*
 * Offers a skill that uses no cards during the local player's turn once a type-15 action is on
 * top, and sends it with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

// 观星
public class Spell_GuanXing extends Spell {

	public Spell_GuanXing(int $spellId) {
		super($spellId);
		// m_id is set to 35 after super, whatever id was passed in, and m_check is turned off.
		m_id = 35;
		m_check = false;
		m_name = "观星";
	}

	@Override
	public boolean CanUse() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null || srcPlayer.IsDead() == true) {
			return false;
		}

		Vector<Action> action = GameTable.GetAction();
		// All three must hold: it is the player's own turn, a type-15 action is on top, and the
		// use count for m_id is zero.
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true && GameTable.HasAction(action.size() - 1, 15, -1)
				&& srcPlayer.GetCharacterSkillUseCount(m_id) == 0) {
			return true;
		}
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}

		Vector<Action> action = GameTable.GetAction();
		// Casting rechecks life and the pending action, but not the turn or the use count.
		if (GameTable.HasAction(action.size() - 1, 15, -1) == false) {
			return false;
		}

		// 使用
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
