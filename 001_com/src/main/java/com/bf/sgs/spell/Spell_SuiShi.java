/*
 * Responds to a type-15 action for this spell that targets the local player by sending a raw
 * packet that echoes the action's param. CanUse requires this spell's id, while CastSpell accepts
 * any type-15 action and reads param from the newest one as an Action_SpellEffect.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

/**
 * 遂誓的使用技能
 */
public class Spell_SuiShi extends Spell {

	public Spell_SuiShi(int id) {
		super(id);
		m_check = false;
	}

	@Override
	public boolean CanUse() {
		
		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size()-1, 15, m_id) && 
				GameTable.AmITarget(actions.size()-1);
	}

	@Override
	public int GetUseCardCount() {		
		return 0;
	}
	
	@Override
	public boolean CastSpell() {
		
		boolean needSend = false;
		final Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size()-1, 15, -1) && 
				GameTable.AmITarget(actions.size()-1)){
			Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
			
		    // Nine bytes: my seat, 15, a zero two-byte spell id, a count of 2, then the action's
		    // param and this spell's id as two-byte values.
		    byte p[]=new byte[9];
		    int offset=0;
		    p[offset++]=(byte)GameTable.GetMySeatId();
		    p[offset++]=(byte)15; // trigger
		    offset=GraphicsUtil.insertShortToPack((short)0, p,offset);// spell id
		    p[offset++]=2;
		    offset=GraphicsUtil.insertShortToPack((short)pAction.param, p,offset);// action param
		    
		    offset=GraphicsUtil.insertShortToPack((short)m_id, p,offset);// this spell id
			
			GameTable.SendPacket(p,(short)21220);
			needSend = true;
		}
		
		return needSend;
	}

}
