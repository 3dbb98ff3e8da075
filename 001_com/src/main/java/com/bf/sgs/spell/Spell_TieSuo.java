/*
 * Client side of a card that the local player plays on their own turn against up to two players;
 * it goes out as a card play, not a skill use. CanUse requires game state 4, a living local
 * player, an empty action stack and the local player's turn, then scans every seat for a possible
 * target. GetMaxTargetCount allows two targets under the same stack and turn conditions. CastSpell
 * sends the first selected hand card in a MsgGameUsePlayCard with the selected seats, and
 * CanPlayAble accepts any selection count, including none.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_TieSuo extends Spell{

	public Spell_TieSuo(int id)
	{
		super(id);
		// m_id is overwritten with 85 after super(id).
		m_id = 85;
		m_name="铁索连环";
		setDesc("出牌阶段使用，选择一至两个角色，分别横置或重置这些角色。（被横置的角色处于“连环状态”）" +
				"重铸：出牌阶段，你可以从手里弃掉这张牌，然后摸一张牌。" +
				" ");
	}
	

	@Override
	public int  GetMaxTargetCount()
	{
		
		Vector<Action> action = GameTable.GetAction();
		   
		   if(action.isEmpty()&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		   {
			   return 2;
		   }
		   
		   return 0;
	}
	
	@Override
	public boolean CanUse()
	{

		  if(GameTable.GetGameState() != 4 ) return false;
		  
		  Vector<Action> action = GameTable.GetAction();
		  Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		  if(pSrc==null || pSrc.IsDead())
		  return false;
		  GraphicsUtil.pt("guohechaiqiao use");
		  if(action.isEmpty())
		  {
		      if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return false;
		      
		      boolean bRet = false;
		      // Unlike the skill scans, this one does not skip my own seat. A false result from
		      // CheckSelAndSetUiPlayerActive returns true at once, and a true result is remembered
		      // while the scan continues.
		      for(int i=0; i<8;i++)
		      {
					  Player pDst  = GameTable.GetPlayer(i);
					  GraphicsUtil.pt("tiesuo");
					  if(pDst==null ||pDst.IsRealPlayer()==false)continue;
					  GraphicsUtil.pt("tiesuo2");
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
		      return bRet;
		  }
		  return false;

	}
	

	
	
	@Override
	public boolean CastSpell()
	{
		
		boolean bRet = false;
		Player pSrc = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrc==null)return bRet;
		
		int cnt = GameTable.GetSelectPlayerCount();

		// Hand-card selection indices start at 1; with no selected card, nothing is sent.
		Card pCard = GameTable.GetSelectedHandCard(1);
		if(pCard==null) return bRet;
		MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.cardId = (short) pCard.GetCardId();
		msg.destCount = (byte) cnt;
		// With no player selected, cnt is 0, so destCount is 0 and the loop below writes nothing:
		// the card goes out with no destination seats.
		msg.initDestSeat(cnt);
		if(cnt <=2)
		{
			for(byte idx =0; idx< msg.destCount; idx++)
			{
				msg.destSeatId[idx] = (byte) GameTable.GetSelectPlayerSeatId(idx+1);
				
			}
		}
	   
		bRet = true;
		GameTable.SendPlayCard(msg);
		return bRet;		
	}
	
	@Override
	public boolean CanPlayAble()
	{
		return true;
	}
}
