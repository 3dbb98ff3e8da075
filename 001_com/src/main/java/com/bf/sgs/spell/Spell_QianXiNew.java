/*
 * Simplified form of the same skill with no target mode, and its target and card counts fixed at
 * zero. CanUse requires a living local player and a newest action of type 15 for this skill id.
 * CastSpell sends a MsgUseSpell with no targets or cards whenever the last action has type 15,
 * without checking the skill id or whether the player is dead.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

// 潜袭
public class Spell_QianXiNew extends Spell {
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
				result = true;
			}
		}
		
		return result;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public int GetMinTargetCount() {
		return 0;
	}
	
	@Override
	public int GetMaxTargetCount() {
		return 0;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null) {
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId(); 
				msg.spellId = (short)GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				
				GameTable.SendUseCharacterSpell(msg);
				
				result = true;
			}
		}
		
		return result;
	}
	
	public Spell_QianXiNew(int id) {
		super(id);
		m_name = "潜袭";
	}
}
