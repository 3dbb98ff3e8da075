/*
 * Skill with id 2103 that answers a pending action raised for it. The local player picks exactly
 * one seat and uses no cards, and CastSpell sends that seat. CanUse decides which seats may be
 * picked, and CastSpell reruns it before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_DuanBing extends Spell {

	public Spell_DuanBing() {
		super(2103);
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public boolean CanPlayAble() {
		// Requires exactly one target and no selected hand card, matching GetMinTargetCount and
		// GetUseCardCount.
		return GameTable.GetSelectPlayerCount() == this.GetMinTargetCount() 
				&& GameTable.GetSelectHandCardCount() == this.GetUseCardCount();
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions == null || actions.isEmpty()
				|| !GameTable.HasActionSpell(actions.size() - 1, 15, 
						m_id))
		{
			return false;
		}
		
		Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
		for(int i = 0;i < 8;i ++)
		{
			Player p = GameTable.GetPlayer(i);
			if(p == null)
			{
				continue;
			}
			// 动作带有候选目标时只激活这些座位，否则激活距离1以内的其他角色
			if(ac != null && ac.dataCnt > 0 && ac.data != null
					&& ac.data.length >= ac.dataCnt)
			{
				boolean valid = false;
				for(int j = 0;j < ac.dataCnt && j < ac.data.length;j ++)
				{
					if(ac.data[j] == i)
					{
						valid = true;
						break;
					}
				}
				p.SetPlayerActive(valid);
			}			
			else
			{
				p.SetPlayerActive(i != GameTable.GetMySeatId() && !p.IsDead()
						&& GameTable.GetDistance(GameTable.GetMySeatId(), i) <= 1);
			}
		}
		return true;
	}

	@Override
	public boolean CastSpell() {
		if(!CanUse())
		{
			return false;
		}
		
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		// Any count other than one selected seat is rejected here, even though CanPlayAble already
		// demands exactly one.
		if(selPlayerCnt != 1)
		{
			return false;
		}
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)this.m_id;
		// No card is declared because the skill uses none, and initData sizes datas from
		// these counts.
		msg.useCardCount = 0;
		msg.destCount = 1;
		msg.initData();
		msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
	

}
