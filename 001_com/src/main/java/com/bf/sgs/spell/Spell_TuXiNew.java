/*
 * Client side of a skill offered on the local player's turn when the newest action is of kind 15
 * for this skill; the player picks other players to take from. CanUse clears every real player's
 * active flag, then scans the other seats for players who have cards and hold at least as many
 * hand cards as the local player. GetMaxTargetCount reads the param of the Action_SpellEffect on
 * top of the stack to cap the picks at one or two. CastSpell checks the selection against the
 * number of living players and the targets' hand counts, then sends a MsgUseSpell with the chosen
 * seats and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_TuXiNew extends Spell{

	public Spell_TuXiNew(int id)
	{
		super(id);
		// Unlike Spell_TuXi, m_id is not overwritten here after super(id).
		m_name = "突袭";
	}
	
	@Override
	public boolean CanUse()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()); 
		if(srcPlayer==null || srcPlayer.IsDead())return false;	
		
		// Only a use count of exactly 1 blocks the skill; any other count passes.
		if(srcPlayer.GetCharacterSkillUseCount(m_id)==1)return false;
		
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return false;
		
	   	Vector<Action> action = GameTable.GetAction();
 		  
   		 if(GameTable.HasActionSpell(action.size()-1,  15, m_id))
 		  {
				 // Clears the active flag on all real players first, so no flag from an earlier
				 // call carries into the scan below.
				 for(int i=0; i<8;i++)
				 {
					  Player pDst  = GameTable.GetPlayer(i);
					  if(pDst!=null && pDst.IsRealPlayer())
					  pDst.SetPlayerActive(false);
					  
			     }
				 boolean bRet = false;
				 for(int i=0; i<8;i++)
				 {
					  if(i==GameTable.GetMySeatId())continue;
					  
					  Player pDst  = GameTable.GetPlayer(i);
					  if(pDst==null || pDst.IsRealPlayer()==false) continue;
					  if(pDst.GetHandCardCount() <= 0) continue;
					  // A target must hold at least as many hand cards as the local player. For
					  // example, with 3 cards of my own, a player with 2 is skipped and a player
					  // with 3 or 4 is eligible.
					  if(pDst.GetHandCardCount()<srcPlayer.GetHandCardCount()) continue;
					  
					  if(CheckSelAndSetUiPlayerActive(i))
					  {
						  bRet = true;
						  continue;
					  }else
					  {
						  return true;
					  }
				}
		  
				return bRet;
		  }
		  
		return false;		
	}
	
	@Override
	 public boolean CastSpell()
	 {
		  boolean bRet = false;
		  GraphicsUtil.pt("tuxi");
		   if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return bRet;
		   Player pSrc  = GameTable.GetPlayer(GameTable.GetMySeatId());
		   if(pSrc==null || pSrc.IsDead()) return bRet;
		   
		   Vector<Action> action = GameTable.GetAction();
		   GraphicsUtil.pt("tuxi1");
		   if(GameTable.HasAction(action.size()-1,  15, -1))
		   {
			   
		        int cnt =  GameTable.GetSelectPlayerCount();
		        // Two targets need more than two living players and at least one card between
		        // them. CastSpell does not repeat CanUse's comparison with my own hand count.
		        if(cnt ==2 && GameTable.GetUnDeadPlayerCount() >2)
		        {
		 			 Player pDst1  = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					 Player pDst2  = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
					 if(pDst1==null || pDst2==null || pDst1.IsDead() || pDst2.IsDead()) return bRet;
					 if( pDst1.GetHandCardCount()!=0 || pDst2.GetHandCardCount()!=0)
					 {
					     MsgUseSpell msg = new MsgUseSpell();
					     msg.srcSeatId = (byte) GameTable.GetMySeatId();
					     msg.spellId = (short) GetSpellId();
					     msg.destCount = 2;
					     msg.useCardCount = 0;
					     msg.initData();
					     msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					     msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
					     bRet = true;
					     GameTable.SendUseCharacterSpell(msg);
		         }
				 }
				 else if(cnt ==1 && GameTable.GetUnDeadPlayerCount() >=2)
			     {
				     Player pDst  = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					  if(pDst !=null && !pDst.IsDead() && pDst.GetHandCardCount()>0)
					 {
						  	MsgUseSpell msg = new MsgUseSpell();
						     msg.srcSeatId = (byte) GameTable.GetMySeatId();
						     msg.spellId = (short) GetSpellId();
						     msg.destCount = 1;
						     msg.useCardCount = 0;
						     msg.initData();
						     msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
						     GameTable.SendUseCharacterSpell(msg);
						     bRet = true;
						}
			       }
	      }
		  
	  // true only when a message was sent.
	  return bRet;		
	}
	
	
	@Override
	  public int GetMaxTargetCount()
	  {
		  Vector<Action> action = GameTable.GetAction();
		  if(GameTable.HasAction(action.size()-1,  15, -1) && 
               GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
				)
		  {
			    // The cast expects an Action_SpellEffect on top of the stack; any param other than
			    // 1, including 0, allows two targets.
			    Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
			    // param 1 limits the spell to a single target
			    if(pAc.param != 1) return 2;
			    return 1;
		  }
		  return 0;
	  }
	  
	  @Override
	  public boolean CanUseCard(PlayCard pCard)
	  {
		  
		 return false;  
	  }
	  
	  @Override
	  public int GetMinTargetCount()
	  {
		 // One target is always the minimum, so with a param of 1 the selection must be exactly
		 // one.
		 return 1;
	  }
}
