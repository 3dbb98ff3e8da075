/*
 * Spell 601 answers a type 15 action carrying its own id during the local player's turn by naming
 * exactly one player. CanUse checks that the caller is alive and current and that the action is on
 * top. As a side effect it marks every other living player active and the caller inactive.
 * CastSpell then sends the one selected seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiSu extends Spell
{

	public Spell_JiSu()
	{
		super(601);
	}

	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		Vector actions = GameTable.m_actions;
		if (actions.isEmpty())
			return false;
		if (!GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
			return false;
		// Dead seats are left untouched and keep whatever active flag they already had.
		for (int i = 0; i < 8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if (p != null && !p.IsDead())
				p.SetPlayerActive(i != GameTable.GetMySeatId());
		}

		return true;
	}

	public int GetMaxTargetCount()
	{
		return 1;
	}

	public int GetMinTargetCount()
	{
		return 1;
	}

	public boolean CastSpell()
	{
		boolean bRet = false;
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		// Exactly one selected player is required, matching the fixed target counts of 1.
		if (GameTable.GetSelectPlayerCount() != 1)
			return false;
		Vector actions = GameTable.GetAction();
		if (!GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
		{
			return false;
		} else
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
			return bRet;
		}
	}
}
