/*
 * Sends this skill's use message, with no cards and no targets, when a living local player finds
 * that the newest action is a type-15 effect naming spell 448. CastSpell reruns CanUse, so both
 * methods share one gate.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZongShi2013 extends Spell
{
	public Spell_ZongShi2013()
	{
		super(448);
	}
	@Override
	public boolean CanUseCard( PlayCard pCard )
	{
		return false;
	}
	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	@Override
	public boolean CanUse()
	{
		boolean usedSpell=false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me==null||me.IsDead())
			return false;
		
		// Reads the m_actions field directly instead of calling GetAction(). The isEmpty check
		// keeps size()-1 from reaching -1.
		Vector<Action> actions = GameTable.m_actions;
        if(!actions.isEmpty()&&GameTable.HasActionSpell(actions.size()-1, 15, this.m_id)){
        	usedSpell=true;
        }
		return usedSpell;
	}
	
	@Override
	public boolean CastSpell()
	{
		boolean usedSpell=false;
		if(!CanUse())
			return usedSpell;
		
        MsgUseSpell msg = new MsgUseSpell();
        msg.spellId = (short)this.m_id;
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.useCardCount = 0;
        msg.destCount = 0;
        // The payload has zero length because both counts are 0, and it is built here rather than
        // with initData.
        msg.datas = new short[msg.useCardCount + msg.destCount];
        GameTable.SendUseCharacterSpell(msg);
        usedSpell=true;
		return usedSpell;
	}
}
