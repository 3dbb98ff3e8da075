/*
 * Character skill 413 fires with no cards or targets when the last queued action is a type-15
 * spell effect whose trigger spell id is this skill. CastSpell uses CanUse as its guard, so both
 * apply the same checks before the use-spell message is sent.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_BuYi extends Spell
{
	public Spell_BuYi()
	{
		super(413);
		m_name = "补益";
		String rule = "当有角色进入濒死状态时，你可以展示该角色的一张手牌："+
				"若此牌不为基本牌，则该角色弃掉这张牌并回复1点体力。";
		setRule(rule);
	}

	public int 	GetUseCardCount()
	{
		return 0;
	}
	public boolean CanUse()
	{
		boolean bResult = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != me && !me.IsDead())
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1))
			{
				Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
				if(ac!=null && ac.getTriggerSpellId() == m_id)
					bResult = true;
			}
		}
		return bResult;
	}

	public boolean CastSpell()
	{
		boolean bResult = false;
		if(CanUse())
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			// initData runs even though both counts are zero, and no datas entries are filled
			// afterwards.
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);	
			
			bResult = true;
		}
		return bResult;
	}
}
