/*
 * Sends this skill's use message, with no cards or targets, in reply to a type-15 spell-effect
 * action. CanUse needs a living local player and an effect that names this spell. CastSpell needs
 * only a local player and any type-15 action as the last one.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZiShou extends Spell {

	//能不能拥用
	public boolean CanUse()
	{
		boolean usedSpell=false;
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer!=null&&!srcPlayer.IsDead())
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasActionSpell(actions.size()-1, 15, this.m_id))
				usedSpell = true;
		}
		return usedSpell;
	}
	public int GetUseCardCount()
	{
		return 0;
	}
	public boolean CastSpell()
	{
		boolean usedSpell=false;
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer!=null) {
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1)) {
				// The cast follows the type-15 check, and the null test covers a null last
				// element.
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				if(pAc!=null) {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)this.GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					// initData is not called, and both counts are zero, so nothing is written to
					// datas.
					GameTable.SendUseCharacterSpell(msg);
			
					usedSpell = true;
				}
				
			}
			
		}
		return usedSpell;
	}
	public Spell_ZiShou(int id)
	{
		super(id);
		this.m_name="自守";
	}
}
