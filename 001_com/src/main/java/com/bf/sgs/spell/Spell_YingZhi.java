/*
 * Offers this skill when the local player is alive and the top pending action matches (15, m_id)
 * through HasActionSpell. It answers by sending a MsgUseSpell with no cards and no targets.
 * CastSpell matches the top action through HasAction with (15, -1) and requires only that the
 * local player exists.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_YingZhi extends Spell {

	@Override
	public boolean CanUse() {
		boolean result = false;
		Player	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead())
		{
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
			{
				// The top action is cast to Action_SpellEffect; a null element leaves result
				// false.
				Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
				if (pAc != null)
					result  = true;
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
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null)
		{
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size()-1,15,-1))
			{
				// A null top element sends nothing and returns false.
				Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
				if (pAc != null)
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (byte) GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);
					result = true;
				}
			}
		}
		return result;
	}
	/**
	 * Sets only the name; the spell id comes from the caller.
	 */
	public Spell_YingZhi(int id) {
		super(id);
		m_name = "英姿";
	}
}
