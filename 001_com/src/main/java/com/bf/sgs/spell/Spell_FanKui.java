/*
 * Lets the local player answer a pending effect: CanUse is true only while the local player is
 * alive and the last action on the GameTable list has type 15 and carries this spell's id, 47.
 * CastSpell reads the same last action and sends a MsgUseSpell back to the server. So both calls
 * must run while that action is still at the end of the list.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_FanKui extends Spell 
{
	public Spell_FanKui(int spellId)
	{
		super(spellId);
		m_id = 47;
		m_check = false;
		m_name = "反馈";
	}
	
	public boolean CanUse()
	{
		boolean bRet = false;
		GraphicsUtil.pt("fankui");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && srcPlayer.IsDead() == false)
		{
			Vector<Action> acs = GameTable.GetAction();
			if (GameTable.HasActionSpell(acs.size() - 1, 15, m_id))
			{
				bRet = true;
			}
		}
		return bRet;
	}

	public int GetUseCardCount() {
		return 0;
	}

	public boolean CastSpell() 
	{
		boolean bRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && srcPlayer.IsDead() == false)
		{
			Vector<Action> acs = GameTable.GetAction();
			if (acs.isEmpty() == false
					&& GameTable.HasAction(acs.size() - 1, 15, -1))
			{
				// Any type-15 action at the tail is assumed to be an Action_SpellEffect. Its first
				// destination seat becomes the single target in datas[0].
				Action_SpellEffect pAc = (Action_SpellEffect)acs.lastElement();
				if (pAc != null)
				{
					int seatId = pAc.GetDestSeatId(0);
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (byte)GetSpellId();
					msg.destCount = 1;
					msg.useCardCount = 0;
					msg.initData();
					msg.datas[0] = (short)seatId;
					GameTable.SendUseCharacterSpell(msg);
					bRet = true;
				}
			}
		}
		return bRet;
	}
}
