/*
 * Handles a character skill in two modes, chosen by whether the last action on the table is a
 * type-15 action carrying spell 449. In that mode the player picks one or two living target seats,
 * and CastSpell sends them with SendUseCharacterSpell. Otherwise the player picks exactly two
 * spell cards, and the message is sent for the seat whose character owns spell 449, using
 * SendUseOtherCharSpell. CanUse and updateHeads switch the UI active flag on seats.
 * GetMaxTargetCount, CanPlayAble and CastSpell each read the action list again, so they agree only
 * while the same action stays last.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XianSi extends Spell {

	public Spell_XianSi(int spellId)
	{
		super(spellId);
	    m_name =  "陷嗣";
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer == null || pSrcPlayer.IsDead())
		{
			return false;
		}
		// A use count of exactly 1 blocks the skill. Any other count lets the checks go on.
		if(pSrcPlayer.GetCharacterSkillUseCount(this.m_id) == 1)
		{
			return false;
		}
		
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			return false;
		}

		Vector<Action> AL = GameTable.GetAction();
		if ( !GameTable.HasAction(AL.size()-1, 15, -1) )
		{
			return false;
		}
		
		// Clears the active flag on every real player first, so the next loop leaves only the
		// seats it marks as active.
		for(int i=0; i<8; i++)
		{
			Player pGamerPlayer = GameTable.GetPlayer(i);
			if (pGamerPlayer != null && pGamerPlayer.IsRealPlayer())
			{
				pGamerPlayer.SetPlayerActive(false);
			}
		}

		// Looks only at real players who hold at least one equipment or hand card. A false from
		// CheckSelAndSetUiPlayerActive returns true at once and skips the remaining seats. For
		// example, if seats 0 and 3 qualify and the check fails at seat 0, seat 3 is never
		// visited.
		for(int i=0; i<8; i++)
		{
			Player pGamerPlayer = GameTable.GetPlayer(i);
			if (pGamerPlayer != null && pGamerPlayer.IsRealPlayer())
			{
				if (pGamerPlayer.GetEquipCardCount() > 0 || pGamerPlayer.GetHandCardCount() > 0)
				{
					if (CheckSelAndSetUiPlayerActive(i)) //如果符合 陷嗣的条件
					{
						result = true;					
					}
					else
					{
						return true;
					}
				}
		   }
		}	
		
		// False when no real player holds any card, or when no seat reached the check.
		return result;
	}
	
	/**
	 * When state 12 is open for the local player, this marks every other real player whose
	 * character lacks spell 449 as active. It only ever sets flags and never clears them.
	 */
	public static void updateHeads()
	{
		Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pMe.IsPlayerStateOpen(12))
		{
			for(int i=0; i<8; i++)
			{
				if(i != GameTable.GetMySeatId())
				{
					Player pGamerPlayer = GameTable.GetPlayer(i);
					if(pGamerPlayer != null && pGamerPlayer.IsRealPlayer())
					{
						if(pGamerPlayer.GetCharacterSpell(449)==null)
						{
							pGamerPlayer.SetPlayerActive(true);
						}
					}
				}
			}
		}
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public int GetMaxTargetCount()
	{
		Vector<Action> AL = GameTable.GetAction();
		// Spell 449 mode allows two targets. Otherwise the limit is 1 when state 12 is open and 0
		// when it is not.
		if (GameTable.HasActionSpell(AL.size()-1, 15, 449)) //need two targets
		{
		  return 2;
		}
		else
		{
			 Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
		     if (pMe.IsPlayerStateOpen(12))
		   	  return 1;
		     else
		       return 0;
		}
	}
	
	@Override
	public int GetMinTargetCount()
	{
		return 1;
	}
	
	/**
	 * The exact number of spell cards that CanPlayAble and CastSpell require outside spell 449
	 * mode.
	 */
	@Override
	public int GetUseSpellCnt() {
		return 2;
	}
	
	@Override
	public boolean CanPlayAble() 
	{
		boolean result = true;

		Vector<Action> AL = GameTable.GetAction();
		// In spell 449 mode, at least GetMinTargetCount() players (one) must be selected.
		// Otherwise exactly two spell cards must be selected, whatever the player selection is.
		if (GameTable.HasActionSpell(AL.size()-1, 15, 449)) //need two targets
		{
			if ( GameTable.GetSelectPlayerCount() < GetMinTargetCount() )
			{
				result = false;
			}
		}
		else
		{
			if ( UI_SpellHandCard.GetSelectSpellCardCount() != GetUseSpellCnt() )
			{
				result = false;
			}
		}
		return result;
	}
	
	@Override
	public boolean CastSpell() 
	{
		boolean result = false;
		GraphicsUtil.pt("tuxi");
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer == null || pSrcPlayer.IsDead())
		{
			return false;
		}
		Vector<Action> AL = GameTable.GetAction();
		GraphicsUtil.pt("tuxi1");
		if (GameTable.HasActionSpell(AL.size()-1, 15, 449)) //need two targets
		{
			final int selPlayerCnt = GameTable.GetSelectPlayerCount();
			// Only one or two selected players lead to a send. Any other count leaves result
			// false.
			if(selPlayerCnt == 2)
			{
				// Selection indices start at 1.
				int destSeatId1 = GameTable.GetSelectPlayerSeatId(1);
				int destSeatId2 = GameTable.GetSelectPlayerSeatId(2);
				Player pDestPlayer1 = GameTable.GetPlayer(destSeatId1);
				Player pDestPlayer2 = GameTable.GetPlayer(destSeatId2);
				if(pDestPlayer1 != null && pDestPlayer2 != null && !pDestPlayer1.IsDead() && !pDestPlayer2.IsDead())
				{		
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();			
					msg.spellId = (short)GetSpellId();
					msg.destCount = 2;
					msg.useCardCount = 0;
					// initData runs only after destCount and useCardCount are set, and before
					// datas is written.
					msg.initData();
					msg.datas[0] = (short)destSeatId1;
					msg.datas[1] = (short)destSeatId2;		
					GameTable.SendUseCharacterSpell(msg);
					result = true;
				}
			}
			else if(selPlayerCnt==1)
			{
				int destSeatId1 = GameTable.GetSelectPlayerSeatId(1);
				Player pDestPlayer1 = GameTable.GetPlayer(destSeatId1);
				if(pDestPlayer1 != null && !pDestPlayer1.IsDead())
				{		
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();			
					msg.spellId = (short)GetSpellId();
					msg.destCount = 1;
					msg.useCardCount = 0;
					msg.initData();
					msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);	
					GameTable.SendUseCharacterSpell(msg);
					result = true;
				}
			}
		}
		else
		{
			if (UI_SpellHandCard.GetSelectSpellCardCount() == 2)
			{
				int selPlayerCnt = GameTable.GetSelectPlayerCount();
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();			
				msg.spellId = (short)GetSpellId();
				// destCount counts the seat ids in datas. With one chosen player these are the 449
				// owner and that player (2). With none, only the owner (1).
				if(selPlayerCnt == 1)
				  msg.destCount = 2;
				else
					msg.destCount = 1;
				
				msg.useCardCount = 2;
				msg.initData();
				Player dp = null;
				// The loop does not stop early, so the highest seat whose character has spell 449
				// wins. If seats 2 and 5 both have it, dp is seat 5.
				for(int i=0; i<8; i++)
				{
					Player pGamerPlayer = GameTable.GetPlayer(i);
					if (pGamerPlayer != null && pGamerPlayer.GetCharacterSpell(449)!=null) //have spell 
					{
						dp = pGamerPlayer;
					}
					
				}
				// With no owner of spell 449 on the table, nothing is sent.
				if(dp==null)
					return false;
				
				if(selPlayerCnt == 1)
				{
					msg.spellSeatId = (short) dp.GetSeatID();
					msg.spellCharId = (short) dp.GetCharacterCard().GetCardId();
					// Layout is owner seat, chosen target seat, then the two selected card ids.
					// The else branch drops the target seat.
					msg.datas[0] = (short) dp.GetSeatID();
					msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(1);
					msg.datas[2] = (short) UI_SpellHandCard.GetSelectedSpellCard(1).GetCardId();
					msg.datas[3] = (short) UI_SpellHandCard.GetSelectedSpellCard(2).GetCardId();
					GameTable.SendUseOtherCharSpell(msg);	
				}
				else
				{
					msg.spellSeatId = (short) dp.GetSeatID();
					msg.spellCharId = (short) dp.GetCharacterCard().GetCardId();
					msg.datas[0] = (short) dp.GetSeatID();
					msg.datas[1] = (short) UI_SpellHandCard.GetSelectedSpellCard(1).GetCardId();
					msg.datas[2] = (short) UI_SpellHandCard.GetSelectedSpellCard(2).GetCardId();
					GameTable.SendUseOtherCharSpell(msg);	
				}				
				result = true;
			}
		}	
		return result;
	}
}
