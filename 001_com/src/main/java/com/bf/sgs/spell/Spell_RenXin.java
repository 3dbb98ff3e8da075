/*
 * Client logic for a skill with fixed id 442. It is usable only when the newest action is a
 * type-15 spell effect for it. Casting sends a use-spell message with no targets and no cards, and
 * GetUseCardCount asks for no card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_RenXin extends Spell {

	@Override
	public boolean CastSpell() {
		boolean res = false;
		
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( null == srcPlayer   )
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		// Here -1 is passed as the spell id, where CanUse passes m_id.
		if( GameTable.HasAction( actions.size()-1, 15, -1 ) )	
		{
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			if( null == pAc )
				return false;
			
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			res = true;
		}
		
		return res;
	}

	@Override
	public boolean CanUse() {
		boolean res = false;
		
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( null == srcPlayer || srcPlayer.IsDead()  )
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		
		//首先确定是游戏处于技能执行阶段
		if( !GameTable.HasActionSpell( actions.size()-1, 15, m_id ) )
		{
			return false;
		}
		
		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		
		// Once the type-15 check passes, a non-null top action is the only further condition.
		if( pAc != null )
			res = true;
		
		return res;
	}
	
	public Spell_RenXin() {
		super(442);
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
