/*
 * Client side of a responsive skill that can be used only when the newest action is of kind 15 for
 * this skill, with m_id fixed at 123, and the local player is that action's target. CastSpell
 * answers with a MsgUseSpell that carries no destinations and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_TunTian extends Spell{

	public Spell_TunTian(int id)
	{
		super(id);
		m_id = 123;
		m_check = false;
		m_name="屯田";
	}
	
	@Override
	public boolean CanUse()
	{
	    int srcSeatId = GameTable.GetMySeatId();
 		Player pSrc = GameTable.GetPlayer(srcSeatId); 
 		if(pSrc==null )  return false;
 		Vector<Action> action = GameTable.GetAction();
 		  
 		  if(GameTable.HasActionSpell(action.size()-1, 15, m_id) && GameTable.AmITarget(action.size()-1))
 		  {
 			  return true;
 		  }
		  
		return false;		
	}
	
	@Override
	public int  GetUseCardCount()
	{
		return 0;
	}
	
	@Override
	 public boolean CastSpell()
	 {
	    boolean bRet = false;
	    int srcSeatId = GameTable.GetMySeatId();
		Vector<Action> action = GameTable.GetAction();
		  

	    // This tests the top action with HasAction(..., 15, -1), not CanUse's HasActionSpell with
	    // m_id, so the spell id is not checked again here.
	    if(GameTable.HasAction(action.size()-1,  15, -1)  && GameTable.AmITarget(action.size()-1))
	    {
				     MsgUseSpell msg = new MsgUseSpell();
				     msg.srcSeatId = (byte) srcSeatId;
				     msg.spellId = (short) GetSpellId();
				     // destCount stays 0, and the message is sent without calling initData() or
				     // writing datas.
				     msg.destCount = 0;
				     msg.useCardCount = 0;
			 
				     GameTable.SendUseCharacterSpell(msg);
				     bRet = true;
		  }
	  return bRet;		
	}
	
	

}
