/*
 * Skill 209 works in two phases, told apart by whether the table's action list is empty. With no
 * actions, on the local player's own turn in game state 4 and with the skill's use count at zero,
 * the player picks one male target and one hand or equipment card, and CastSpell sends a
 * MsgUseSpell carrying the target seat and card id. Once an Action_SpellEffect is pending, its
 * param is the number of cards to hand over. CanPlayAble and GetUseCardCount enforce that number,
 * and CastSpell sends a MsgMoveCard moving the selected cards from the local seat to the action's
 * destination seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LiHun extends Spell{

	public Spell_LiHun(int id)
	{
		super(id);

		m_id = 209;
		m_name = "离魂";
		m_ImgId = 1358;
		
		setRule("选择一张要弃置的卡牌，并且选择一个男性角色作为目标");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		return pCard !=null ;
	}

	@Override
	public boolean CanUse()
	{
		if( GameTable.GetGameState()!=4)
			return false;
		if( GameTable.GetUnDeadPlayerCount()<2 )
			return false;

		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null||srcPlayer.IsDead()) 
			return false;
		// A nonzero use count for m_id blocks the skill.
		if( srcPlayer.GetCharacterSkillUseCount(m_id) >0 )
			return false;

		boolean bResult = false;
		if( actions.isEmpty() )
		{			
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;

			for(int i= 0; i < 8; i ++)
			{
				if( GameTable.GetMySeatId()!=i )
				{
					Player destPlayer = GameTable.GetPlayer(i);
					if( destPlayer==null || destPlayer.IsRealPlayer()==false)
						continue;
					// 只能以男性角色为目标
					if( destPlayer.GetCharacterGender()!=1)
					{
						// Non-male players are made inactive rather than skipped, so they cannot
						// be chosen; gender 1 is the only one accepted.
						destPlayer.SetPlayerActive(false);
					}
					else 
					{
						if( this.CheckSelAndSetUiPlayerActive(i)==false )
							return true;
						bResult = true;
					}
				}
			}

		}
		return bResult;
	}
	
	@Override
	public boolean CanPlayAble()
	{
		boolean bResult = true;
		
		int cnt=GameTable.GetSelectPlayerCount();
		
		Vector<Action> actions = GameTable.GetAction();
		if( actions.isEmpty() )
		{			
			// && binds tighter than ||, so play is allowed when exactly one player is picked and
			// either exactly one hand card or exactly one equipment card is selected.
			if( cnt != 1 || GameTable.GetSelectHandCardCount() != 1 && GameTable.GetSelectEquipCardCount() != 1 )
				bResult = false;
		}
		else//弃牌
		{
			Action_SpellEffect pac = (Action_SpellEffect)actions.lastElement();
			// Example: with param 2, a player holding 5 cards must select exactly 2, while one
			// holding only 1 card passes by selecting that 1.
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			
			// 牌数不足时须全部弃置，否则须恰好弃置 param 张
			if( !(  (srcPlayer.GetHandCardCount()+srcPlayer.GetEquipCardCount()) < pac.param && GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount()==srcPlayer.GetHandCardCount()+srcPlayer.GetEquipCardCount())
					&& (GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount() != pac.param
					))
				bResult = false;
		}
		
		return bResult ;
	}

	@Override
	public boolean CastSpell()
	{
		boolean bResult = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null||srcPlayer.IsDead()) 
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		
		if( !actions.isEmpty() )//弃牌
		{
			Action_SpellEffect pac = (Action_SpellEffect)actions.lastElement();
			MsgMoveCard skillMsg = new MsgMoveCard();
		
			int seatId=GameTable.GetMySeatId();

			// count is the smaller of the player's total cards and param; for example, 3 cards
			// with param 2 gives 2. It sizes the data array.
			int cnt =  srcPlayer.GetHandCardCount()+srcPlayer.GetEquipCardCount();
			int count = pac.param;

			if (cnt < pac.param)
			{
				count = cnt;
			}

			skillMsg.fromZone = 5;
			skillMsg.toZone = 5;
			skillMsg.srcSeatId = (byte)seatId;
			skillMsg.spellId = (short)GetSpellId();
			skillMsg.fromId = (byte)seatId;
			skillMsg.toId = (byte)pac.GetDestSeatId();

			skillMsg.srcSeatId = (byte)seatId;
			skillMsg.cardCnt = (short)count;
			skillMsg.dataCnt = (short)skillMsg.cardCnt;

			// Hand card ids fill data from index 0 and equipment ids follow from selHandCount
			// onward, so 1 hand card and 1 equipment card give data[0] hand and data[1] equipment.
			int selHandCount = GameTable.GetSelectHandCardCount();
			int selEquipCount =  GameTable.GetSelectEquipCardCount();
			skillMsg.data = new short[skillMsg.dataCnt];
			int i;
			for (i = 0; i < selHandCount; i++)
			{
				Card pCard =  GameTable.GetSelectedHandCard(i+1);
				if(pCard != null)
				{
					skillMsg.data[i] = (short)pCard.GetCardId();
				}
			}
			for(i=0;i<selEquipCount;i++)//自己弃置
			{
				Card pCard =GameTable.GetSelectEquipCard(i+1);
				if(pCard != null)
				{
					skillMsg.data[selHandCount+i] = (short)pCard.GetCardId();
				}
			}
			GameTable.SendMoveCard(skillMsg);
			
			bResult = true;
			return bResult;
		}
		
		int cnt = GameTable.GetSelectEquipCardCount()+GameTable.GetSelectHandCardCount();
		// A selected hand card is preferred; the first selected equipment card is used only when
		// no hand card is selected.
		Card pCard =GameTable.GetSelectedHandCard(1);
		
		if( pCard ==null )//装备牌
		{
			pCard = GameTable.GetSelectEquipCard(1);
			if(pCard == null)
				return false;
		}
		
		
		cnt=GameTable.GetSelectPlayerCount();
		
		
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if( cnt != 1 || destPlayer==null ||destPlayer.IsDead() )
			return false;
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)GetSpellId();
		msg.destCount = (byte)cnt;

		msg.useCardCount = 1;		

		msg.initData();
		msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
		msg.datas[1] = (short)pCard.GetCardId();

		GameTable.SendUseCharacterSpell(msg);
		bResult = true;
		
		return bResult;
	}

	@Override
	public int GetUseCardCount()
	{
		// One card in the opening phase; during the hand-over phase, the pending action's param.
		Vector<Action> actions = GameTable.GetAction();
		int i =1;
		if( actions.isEmpty() )
		{			
			return 1;
		}
		else
		{
			Action_SpellEffect pac = (Action_SpellEffect)actions.lastElement();
			i = pac.param;
		}

		return i;
	}

	@Override
	public int GetMaxTargetCount() {
		// Targets are chosen only in the opening phase; during the hand-over phase no target is
		// selectable.
		Vector<Action> actions = GameTable.GetAction();
		if( actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) )
		{
			return 1;
		}

		return 0;
	}

}
