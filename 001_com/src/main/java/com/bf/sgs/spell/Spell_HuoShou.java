/*
 * Answers a pending type 15 action that names the local seat as target by sending a hand-built
 * 9-byte packet through GameTable.SendPacket.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_HuoShou extends Spell
{

	public Spell_HuoShou(int spellid)
	{
		super(spellid);
		m_check = false;
	}

	public boolean CanUse()
	{
		Vector actions = GameTable.GetAction();
		// Both this check and CastSpell read the top of the action list; CanUse requires that
		// action to carry this spell's m_id, while CastSpell accepts any type 15 action.
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id) && GameTable.AmITarget(actions.size() - 1);
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CastSpell()
	{
		boolean ret = false;
		Vector actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1, 15, -1) || !GameTable.AmITarget(actions.size() - 1))
		{
			return false;
		} else
		{
			// Raw packet written by hand instead of going through MsgUseSpell
			byte netPack[] = new byte[9];
			int offset = 0;
			// The layout is a seat byte, type byte 15, a short holding 9 (the full array length),
			// byte 2, then the shorts 0 and 115. Each insertShortToPack call returns the offset
			// past what it wrote, and the last result is dropped because the array is full.
			netPack[offset++] = (byte)GameTable.GetMySeatId();
			netPack[offset++] = 15;
			offset = GraphicsUtil.insertShortToPack((short)9, netPack, offset);
			netPack[offset++] = 2;
			offset = GraphicsUtil.insertShortToPack((short)0, netPack, offset);
			GraphicsUtil.insertShortToPack((short)115, netPack, offset);
			GameTable.SendPacket(netPack, 21220);
			ret = true;
			return ret;
		}
	}
}
