/*
 * Client side of a character skill that lets the local player target one other player during their
 * own turn. CanUse enables the skill only in game state 4, with an empty action stack, a zero use
 * count for this skill and at least one eligible seat. GetMinTargetCount and GetMaxTargetCount
 * then allow exactly one target, and CanPlayAble confirms that single selection. CastSpell sends
 * the choice to the server as a MsgUseSpell that uses no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_TiaoXin extends Spell{

	public Spell_TiaoXin(int id)
	{
		super(id);
		m_ImgId = 1358;
		m_name="挑衅";
		setRule("指定一名角色做为挑衅的目标");
	}
		
	@Override
	public int  GetUseCardCount()
	{
		return 0;
	}
	
	@Override
	public boolean CanUse()
	{
	  if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || GameTable.GetGameState() != 4) return false;
	  Vector<Action> action = GameTable.GetAction();
	  if(!action.isEmpty()) return false;
	  Player pSrc  = GameTable.GetPlayer(GameTable.GetMySeatId());
	  if(pSrc==null || pSrc.IsDead() || pSrc.GetCharacterSkillUseCount(m_id) > 0) return false;

	  boolean bRet = false;
	  // Scans seat indices 0 to 7 and skips my own seat, seats with no real player, and seats
	  // where Spell_Sha.IsInAttRange(i, my seat) is false. A false result from
	  // CheckSelAndSetUiPlayerActive ends the scan with true at once. A true result is remembered
	  // and the scan goes on through the remaining seats.
	  for(int i=0; i<8;i++)
	  {
		  if(i==GameTable.GetMySeatId())continue;
		  Player pDst  = GameTable.GetPlayer(i);
		  if(pDst==null || pDst.IsRealPlayer()==false) continue;
		  if(Spell_Sha.IsInAttRange(i, GameTable.GetMySeatId())==false) continue;
		  if(CheckSelAndSetUiPlayerActive(i))
		  {
			  bRet = true;
			  continue;
		  }
		  else
		  {
			  return true;
		  }
	  }
	  // false here means no seat got past the filters above.
	  return bRet;
	}
	
	@Override
	public boolean CastSpell()
	{
		
	  boolean bRet = false;
	   if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return bRet;
	   Player pSrc  = GameTable.GetPlayer(GameTable.GetMySeatId());
	   if(pSrc==null || pSrc.IsDead()) return bRet;

	   Vector<Action> action = GameTable.GetAction();
		  if(action.isEmpty())
		  {
		     int cnt =  GameTable.GetSelectPlayerCount();
		     
				 // Selection indices start at 1, so index 1 is the first chosen player; anything
				 // but exactly one living selection sends nothing.
				 Player pDst1  = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
				 if(cnt !=1 || pDst1==null || pDst1.IsDead()) return bRet;
			    
				 bRet = true;
			     MsgUseSpell msg = new MsgUseSpell();
			     msg.srcSeatId = (byte) GameTable.GetMySeatId();
			     msg.spellId = (byte) GetSpellId();
			     // destCount is set before initData() and datas[0] is written after it, the same
			     // order the other targeted senders here follow.
			     msg.destCount = 1;
			     msg.initData();
			     msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			     msg.useCardCount = 0;
			     GameTable.SendUseCharacterSpell(msg);
		  }
	  return bRet;		
	}


	@Override
	public boolean CanPlayAble()
	{
		 int cnt =  GameTable.GetSelectPlayerCount();
		 if( cnt ==1) return true;
		 return false;

	}
	
	  @Override
	  public int GetMinTargetCount()
	  {
		   // A target is required only while no action is pending; with one pending the minimum
		   // drops to 0.
		   Vector<Action> action = GameTable.GetAction();
		  if(action.isEmpty())return 1;
		  return 0;
	  }
	  
	    
	  @Override
	  public int GetMaxTargetCount()
	  {
		   Vector<Action> action = GameTable.GetAction();
		   if(action.isEmpty()==false)return 0;
		   if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())==false)return 0;
		   
		   return 1;
	  }
	  

	  
	  @Override
	  public boolean CanUseCard(PlayCard pCard)
	  {
		  
		 // No card is accepted, which matches GetUseCardCount returning 0 and useCardCount 0 in
		 // CastSpell.
		 return false;  
	  }
	  

}
