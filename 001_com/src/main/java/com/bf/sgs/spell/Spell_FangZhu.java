/*
 * Lets the local player pick one other seat in response to a type-15 action that carries spell id
 * 106. CanUse marks the player's own seat inactive and updates the other living seats. CanPlayAble
 * then requires at least one selected player. CastSpell sends the first selected seat as the
 * single target, with no cards. CanUseCard rejects every card, so only a player selection can
 * complete the spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_FangZhu extends Spell 
{
	public Spell_FangZhu(int spellId) 
	{
		super(spellId);
		m_id = 106;
		m_check = false;
		m_name = "放逐";
	}
	
	public boolean CanUse()
	{
		boolean bRet = false;
		GraphicsUtil.pt("fangzhu use");
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player != null && player.IsDead() == false) 
		{
			Vector<Action> acs = GameTable.GetAction();
			if (GameTable.HasActionSpell(acs.size() - 1, 15, m_id))
			{
				for (int i = 0; i < 8; i++)
				{
					Player destPlayer = GameTable.GetPlayer(i);
					// The player's own seat is switched off for selection. Other living seats go
					// through CheckSelAndSetUiPlayerActive, and the method returns true whether or
					// not one of them returns false.
					if (GameTable.GetMySeatId() == i)
					{
						destPlayer.SetPlayerActive(false);
					}
					else if (destPlayer != null && destPlayer.IsDead() == false && CheckSelAndSetUiPlayerActive(i) == false)
					{
						return true;
					}
				}
				return true;
			}
		}
		return bRet;
	}
	
	public int GetUseCardCount()
	{
		return 0;
	}
	
	public boolean CastSpell() 
	{
		boolean bRet = false;
		GraphicsUtil.pt("fangzhu cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) 
		{
			return bRet;
		}
		int selCount = GameTable.GetSelectPlayerCount();
		// With no seat selected, the method returns false before checking the action list.
		if (selCount == 0) 
		{
			return bRet;
		}
		Vector<Action> acs = GameTable.GetAction();
		if (GameTable.HasAction(acs.size() - 1, 15, -1))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 1;
			msg.initData();
			// Only the first selected seat is sent, which matches a maximum target count of 1.
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1) ;
			msg.spellId = (short)GetSpellId();
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		}
		return bRet;
	}
	
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt < GetMinTargetCount())
		{
			return false;
		}
		return true;
	}
	
	public int GetMinTargetCount()
	{
		return 1;
	}
	
	public int GetMaxTargetCount()
	{
		Vector<Action> acs = GameTable.GetAction();
		return 1;
	}
	
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}

}
