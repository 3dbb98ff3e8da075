/*
 * Fires when the newest action is a type-15 action, for any spell, whose target is the local
 * player, and answers it with a raw packet instead of a MsgUseSpell. The constructor passes id to
 * Spell but then sets m_id to 107, so the field holds 107 whatever id was given.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

/**
 * 颂威的使用技能，激活当前使用技能的提示
 */
public class Spell_SongWei extends Spell {

	public Spell_SongWei(int id) {
		super(id);
		m_id = 107;
		m_check = false;
		m_name = "颂威";
	}

	@Override
	public boolean CanUse() {
		
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size()-1, 15, -1) &&
				GameTable.AmITarget(actions.size()-1))
			return true;
		
		return false;	
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean needsend = false;
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size()-1, 15, -1) && 
				GameTable.AmITarget(actions.size()-1)){
			// Seven bytes: my seat, 16, the two-byte spell id, a count of 1, then one two-byte
			// value 1.
			byte p[]=new byte[7];
	        int offset=0;
	        p[offset++]=(byte)GameTable.GetMySeatId();
	        p[offset++]=(byte)16; 
	        offset=GraphicsUtil.insertShortToPack((short)GetSpellId(), p,offset);
	        p[offset++]=1;
	        offset=GraphicsUtil.insertShortToPack((short)1, p,offset);
	        GameTable.SendPacket(p, (short)21220);
	        
			needsend = true;
		}
		
		return needsend;
	}

}
