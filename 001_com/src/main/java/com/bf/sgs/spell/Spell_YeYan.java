/*
 * Implements a limited-use spell for the local player's own turn that works from per-player mYeYan
 * marks set elsewhere. CanUseCard, GetUseCardCount, CanPlayAble and CastSpell each rescan the 8
 * seats for living players with mYeYan above 0. If any such player has more than 1, the spell
 * needs four selected hand cards of four different colors; otherwise it needs no cards. CastSpell
 * then sends every marked seat as a destination in one MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.ArrayList;

public class Spell_YeYan extends Spell
{
	public Spell_YeYan ()
	{
		super(306);
		m_ImgId = 1358;
		m_name = "业炎";
		setRule("选择1~3名目标造成总计3点的火焰伤害，可任意分配");
	}
	
	@Override
	public boolean CanUse ()
	{
		boolean result = true;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		// The spell is refused once the limited-skill flag for this spell's id is set on the local
		// player.
		if (me == null || me.IsDead() || me.getLimitedSkillUsedFlag(m_id))
		{
			return false;
		}
		// The spell is castable only on the local player's turn, in game state 4, with no pending
		// actions.
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) 
				&& GameTable.GetGameState() == 4
				&& GameTable.m_actions.isEmpty())
		{	// 可以释放
			for (int i=0; i<8; i++)
			{
				Player p = GameTable.GetPlayer(i);
				if (p!=null && !p.IsDead())
				{
					// Every living seat becomes selectable, including the local player's own.
					p.SetPlayerActive(true);		// set active
				}
			}
		}
		else
		{
			result = false;
		}
		
		return result;
	}
	
	@Override
	public boolean CastSpell ()
	{
		boolean result = false;
		// CastSpell re-runs CanUse, so a cast outside the allowed turn state sends nothing.
		if (!CanUse())
			return result;
		
		boolean someoneHasMoreThan1Fire = false;
		
		ArrayList<Player> yeyanPlayers = new ArrayList<>();
		for (int i=0; i<8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if (p!=null && !p.IsDead() && p.mYeYan>0)
			{
				yeyanPlayers.add(p);
				if (p.mYeYan>1) someoneHasMoreThan1Fire = true;
			}
		}
		// If any player is marked above 1, at least 4 cards must be in GameTable.mYeYanCards. For
		// example, marks of 2 and 1 with only three cards there abort the cast.
		if (yeyanPlayers.size() == 0 
				|| (someoneHasMoreThan1Fire && (GameTable.mYeYanCards==null || GameTable.mYeYanCards.size()<4)))
			return result;
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) m_id;
		// The destination count is the number of marked players, and each datas entry holds one of
		// their seat ids in seat order.
		msg.destCount = (byte) yeyanPlayers.size();
		msg.useCardCount = 0;
		msg.initData();

		for (int i=0; i<msg.datas.length; i++)
		{
			msg.datas[i] = (short) yeyanPlayers.get(i).GetSeatID();
		}
		
		GameTable.SendUseCharacterSpell(msg);
		result = true;

		return result;
	}

	@Override
	public boolean CanUseCard (PlayCard pCard)
	{
		boolean result = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me==null || me.IsDead() || pCard==null ||!me.HasHandCardByCardId(pCard.GetCardId()))
			return result;
		
		boolean hasMoreThan1Fire = false;
		
		ArrayList<Player> yeyanPlayers = new ArrayList<>();
		for (int i=0; i<8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if (p!=null && !p.IsDead() && p.mYeYan>0)
			{
				yeyanPlayers.add(p);
				if (p.mYeYan>1) hasMoreThan1Fire = true;
			}
		}

		// Cards only matter when some player is marked above 1; otherwise no hand card can be
		// chosen.
		if (!hasMoreThan1Fire)
			return result;
		
		boolean hasHeart = false;
		boolean hasDiamond = false;
		boolean hasSpade = false;
		boolean hasClub = false;
		for (PlayCard c : me.GetHandCardList())
		{
			if (c!=null && c.m_isSel)
			{
				switch (c.GetColor())
				{
				case 0 : hasHeart = true; break;
				case 1 : hasDiamond = true; break;
				case 2 : hasSpade = true; break;
				case 3 : hasClub = true; break;
				default : break;
				}
			}
		}
		// A card that is already selected is always accepted, so it can be unselected again.
		if (pCard.m_isSel)
			return true;
				
		// 判断颜色
		switch (pCard.GetColor())
		{
		// An unselected card passes only if no selected card shares its color. With colors 0 and 2
		// selected, a color 1 card passes and another color 0 card fails.
		case 0 : if (!hasHeart) result = true; break;
		case 1 : if (!hasDiamond) result = true; break;
		case 2 : if (!hasSpade) result = true; break;
		case 3 : if (!hasClub) result = true; break;
		default : break;
		}
					
		return result;
	}
	@Override
	public int GetMaxTargetCount()
	{
		return 3;
	}
	@Override
	public int GetMinTargetCount()
	{
		return 1;
	}
	@Override
	public int GetUseCardCount()
	{
		boolean hasMoreThan1Fire = false;
		
		ArrayList<Player> yeyanPlayers = new ArrayList<>();
		for (int i=0; i<8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if (p!=null && !p.IsDead() && p.mYeYan>0)
			{
				yeyanPlayers.add(p);
				if (p.mYeYan>1) hasMoreThan1Fire = true;
			}
		}
		// The spell uses 4 cards when any mark exceeds 1, and 0 otherwise.
		return hasMoreThan1Fire ? 4 : 0;
	}
	@Override
	public boolean CanPlayAble ()
	{
		boolean result = false;
		
		boolean hasMoreThan1Fire = false;
		ArrayList<Player> yeyanPlayers = new ArrayList<>();
		for (int i=0; i<8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if (p!=null && !p.IsDead() && p.mYeYan>0)
			{
				yeyanPlayers.add(p);
				if (p.mYeYan>1) hasMoreThan1Fire = true;
			}
		}
		
		// With no marked living player there is nothing to play.
		if (yeyanPlayers.size()<1)
			return result;

		if (!hasMoreThan1Fire)
		{
			return true;
		}
		else if (hasMoreThan1Fire && GameTable.GetSelectHandCardCount() == 4)
		{
			byte clr = 0;
			for (int i=0; i<GameTable.GetSelectHandCardCount(); i++)
			{
				PlayCard c = GameTable.GetSelectedHandCard(i+1);
				// Each selected card sets bit 1<<color. Colors 0 to 3 together give 1+2+4+8 = 15,
				// so two cards of the same color leave a bit clear and the check fails.
				if (c != null) clr |= (1 << c.GetColor());
			}
			
			if (clr == 15)
			{
				result = true;
			}
			return result;
		}
		return result;
	}
}
