/*
 * Skill 0x2d that fires on the local player's own turn when the newest action is a 0xf prompt for
 * its own id. It sends a MsgUseSpell carrying only the source seat and spell id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_LuoShen extends Spell {

	public Spell_LuoShen(int id) {
		// m_id is then set to 0x2d regardless of the argument.
		super(id);
		m_id = 0x2d;
		m_check = false;
		m_name = "洛神";
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		GraphicsUtil.pt("luoshen can use");
		Player srcPlayer = GameTable.GetPlayer(GameTable
				.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			result = false;
		} else {
			// 自己回合才能触发
			if (!GameTable.IsCurrentPlayer(GameTable
					.GetMySeatId())) {
				result = false;
			} else {
				Vector<Action> actions = GameTable.GetAction();
				// HasActionSpell ties the prompt to m_id, while CastSpell checks HasAction with
				// -1, so the cast accepts any 0xf action.
				if (GameTable.HasActionSpell(actions
						.size() - 1, 0xf, m_id)) {
					return true;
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
		GraphicsUtil.pt("luoshen cast");
		if (!GameTable.IsCurrentPlayer(GameTable
				.GetMySeatId())) {
			result = false;
		} else {
			Player srcPlayer = GameTable
					.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer == null || srcPlayer.IsDead()) {
				result = false;
			} else {
				Vector<Action> actions = GameTable.GetAction();
				if (GameTable.HasAction(actions.size() - 1,
						0xf, -1)) {
					// Only srcSeatId and spellId are filled; no targets or cards are added.
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (byte) GetSpellId();
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
				result = false;
			}
		}
		return result;
	}
}
