/*
 * Client side of a responsive skill that can be used when the newest action on the stack is of
 * kind 15 for this skill and the local player is its target. CastSpell answers with a MsgUseSpell
 * aimed at the first destination seat of the Action_SpellEffect on top of the stack. The flow
 * matches Spell_TieQi, except that m_id is left as passed through the constructor.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_TieQiNew extends Spell{

	public Spell_TieQiNew(int id)
	{
		// Unlike Spell_TieQi, m_id is not overwritten here after super(id).
		super(id);
		
		m_check = false;
		m_name="铁骑";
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
		  

	    // CastSpell uses HasAction(..., 15, -1) rather than CanUse's HasActionSpell with m_id, so
	    // the spell id is not checked again here.
	    if(GameTable.HasAction(action.size()-1,  15, -1)  && GameTable.AmITarget(action.size()-1))
	    {
					 // The cast expects an Action_SpellEffect on top of the stack; another Action
					 // subclass throws ClassCastException.
					 Action_SpellEffect pTouchAc = (Action_SpellEffect) action.lastElement();
					 if(pTouchAc!=null)
					 {
				     MsgUseSpell msg = new MsgUseSpell();
				     msg.srcSeatId = (byte) srcSeatId;
				     msg.spellId = (short) GetSpellId();
				     msg.destCount = 1;
				     msg.useCardCount = 0;
				     msg.initData();
				     // The first destination of the top effect becomes the only target of the
				     // reply.
				     msg.datas[0] = (short) pTouchAc.GetDestSeatId(0);;
			 
				     GameTable.SendUseCharacterSpell(msg);
				     bRet = true;
				}
		  }
	  return bRet;		
	}	
	
}
