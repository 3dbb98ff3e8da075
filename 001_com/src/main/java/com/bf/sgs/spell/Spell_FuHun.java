/*
 * Implements a skill with no cards and no targets for the local player. CanUse requires the local
 * seat to hold a real player and the newest action to have type 15 for this spell's id. CastSpell
 * repeats the seat check, then sends a bare MsgUseSpell carrying only the spell id and the local
 * seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_FuHun extends Spell
{

	public Spell_FuHun(int id)
	{
		super(id);
		m_check = false;
        
        m_name = "父魂";
	}

	@Override
	public boolean CastSpell()
	{
		boolean res = false;
		GraphicsUtil.pt("jiangxiong cast" );

		int mySeatId = GameTable.GetMySeatId();

		Player p = GameTable.GetPlayer(mySeatId);
		if( p!=null && p.IsRealPlayer() )
		{
			Vector<Action> v = GameTable.GetAction();
			// Unlike CanUse, this check passes -1 rather than m_id.
			if( GameTable.HasAction(v.size()-1, 15, -1))
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short)GetSpellId();
				msg.srcSeatId = (byte)mySeatId;
				msg.destCount = 0;
				msg.useCardCount = 0;

				// initData is not called because no datas entries are written when both counts are
				// zero.
				GameTable.SendUseCharacterSpell(msg);
				res = true;
			}
		}
		return res;
	}

	public boolean CanUse()
	{
		boolean res = false;
		GraphicsUtil.pt("jiangxiong canuse" );

		int mySeatId = GameTable.GetMySeatId();

		Player p = GameTable.GetPlayer(mySeatId);
		if( p!=null && p.IsRealPlayer() )
		{
			Vector<Action> v = GameTable.GetAction();
			if( GameTable.HasActionSpell(v.size()-1, 15, this.m_id))
			{
				res = true;
			}
		}
		return res;
	}

	public int GetUseCardCount()
	{
		return 0;
	}

}
