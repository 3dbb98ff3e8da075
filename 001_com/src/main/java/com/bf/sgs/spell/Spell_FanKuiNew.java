/*
 * Answers a pending type-15 action with this spell's m_id. CanUse checks that the local player is
 * alive and that the last queued action carries this spell. CastSpell takes that same last action
 * and sends a MsgUseSpell naming its first destination seat as the only target, with no cards. No
 * fixed id is assigned in this class.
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

public class Spell_FanKuiNew extends Spell 
{
	public Spell_FanKuiNew(int spellId)
	{
		super(spellId);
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
				Action_SpellEffect pAc = (Action_SpellEffect)acs.lastElement();
				if (pAc != null)
				{
					int seatId = pAc.GetDestSeatId(0);
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)GetSpellId();
					msg.destCount = 1;
					msg.useCardCount = 0;
					// initData runs only after destCount and useCardCount are set, and datas[0] is
					// written after it. For example, if the tail action's first destination is
					// seat 3, datas[0] is 3.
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
