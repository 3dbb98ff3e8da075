/*
 * Skill 0x32 offered on the local player's own turn. The newest action must be a 0xf prompt for
 * its own id, and GetCharacterSkillUseCount for m_id must still be 0. CastSpell then sends a
 * MsgUseSpell with zero targets and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LuoYi extends Spell {

	public Spell_LuoYi(int id) {
		super(id);
		// m_id is then set to 0x32 regardless of the argument.
		m_id = 0x32;
		m_check = false;
		m_name = "裸衣  ";
	}

	@Override
	public boolean CanUse() {
		boolean result;
		Player srcPlayer = (Player) GameTable
				.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			result = false;
		} else {
			// 自己回合才能触发
			if (!GameTable.IsCurrentPlayer(GameTable
					.GetMySeatId())) {
				result = false;
			} else {
				Vector<Action> actions = GameTable.GetAction();
				// The isEmpty check short-circuits first, so HasActionSpell is never called with
				// index -1 here.
				if (!actions.isEmpty()
						&& (GameTable.HasActionSpell(
								actions.size() - 1, 0xf,
								m_id))) {
					// Any recorded use of m_id makes CanUse return false.
					if (srcPlayer
							.GetCharacterSkillUseCount(m_id) == 0) {
						return true;
					}
					result = false;
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result;
		if (!GameTable.IsCurrentPlayer(GameTable
				.GetMySeatId())) {
			result = false;
		} else {
			Player srcPlayer = (Player) GameTable
					.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer != null && !srcPlayer.IsDead()) {
				Vector<Action> actions = GameTable.GetAction();
				if (GameTable.HasAction(actions.size() - 1,
						0xf, -1)) {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable
							.GetMySeatId();
					msg.spellId = (byte) GetSpellId();
					// Both counts are 0, so the message carries only the source seat and spell id.
					msg.destCount = 0;
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
				result = false;
			} else {
				result = false;
			}
		}
		return result;
	}
}
