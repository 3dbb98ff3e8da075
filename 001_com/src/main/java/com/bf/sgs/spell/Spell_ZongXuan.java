/*
 * Character spell that is usable only when the newest game action has stage 15, carries this spell
 * and targets the local seat. Casting sends a use-spell message from the local seat with no
 * targets and no cards. CanUse checks for this spell's id, but CastSpell passes -1 to HasAction in
 * its place.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZongXuan extends Spell
{
	public Spell_ZongXuan(int id)
	{
		super(id);
		
		// m_id is set to 452 after super(id), whatever id the caller passed.
		m_id = 452;
		m_check = false;
		m_name = "纵玄";
	}

	@Override
	public boolean CanUse()
	{
		Vector<Action> actLst = GameTable.GetAction();
		int size = actLst.size();
		// stage 15: the current action must carry this spell and target me
		if(GameTable.HasActionSpell(size-1, 15, m_id) && GameTable.AmITarget(size-1))
		{
			return true;
		}
		
		return false;
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

	@Override
	public boolean CastSpell()
	{
		boolean bRet = false;

		Vector<Action> actLst = GameTable.GetAction();
		int size = actLst.size();			
		if(GameTable.HasAction(size-1, 15, -1) && GameTable.AmITarget(size-1))
		{
		    MsgUseSpell msgSpell = new MsgUseSpell();
		    msgSpell.spellId = (short)GetSpellId();
		    msgSpell.srcSeatId = (byte)GameTable.GetMySeatId();
		    // No targets and no cards go with the message, matching GetUseCardCount returning 0.
		    msgSpell.destCount = (short)0;
		    msgSpell.useCardCount = (byte)0;
		    
		    GameTable.SendUseCharacterSpell(msgSpell);

		    bRet = true;
		}

		return bRet;
	}
}
