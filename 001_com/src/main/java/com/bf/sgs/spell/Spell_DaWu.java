/*
 * Skill with id 309 that opens when the last queued action passes GameTable's check with 15 and
 * was triggered by this skill. The local player then picks any number of living seats, and the
 * chosen seats are sent as targets. CanUse also marks every living seat active so it can be
 * selected. CastSpell calls CanUse again before building the message, so that activation reruns at
 * cast time.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_DaWu extends Spell {
	public Spell_DaWu() {
		super(309);
		m_name = "大雾";
		setRule("回合结束阶段，你可以弃掉X枚“星”指定X名角色：直到你的下回合开始，防止他们受到的除雷电伤害外的一切伤害。");
	}


	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public int GetUseSpellCnt()
	{
		return 100;
	}
	
	@Override
	public int GetMinTargetCount() {

		return 1;
	}
	
	@Override
	public int GetMaxTargetCount() {
		// Counts living seats among 0 to 7, including the local player, so with five players alive
		// at most five targets may be chosen.
		int n = 0;
		for(int i = 0;i < 8;i ++)
		{
			Player p = GameTable.GetPlayer(i);
			if(p != null && !p.IsDead())
			{
				n++;
			}
		}
		return n;
	}
	
	@Override
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead())
		{
			return false;
		}
		
		if(GameTable.HasAction(GameTable.m_actions.size() - 1, 15, -1))
		{
			Action_SpellEffect ac = (Action_SpellEffect)GameTable.m_actions.lastElement();
			// The trigger id must equal m_id, so an effect raised by another skill does not open
			// this choice.
			if(ac != null && ac.getTriggerSpellId() == m_id)
			{
				for(int i = 0;i < 8;i ++)
				{
					Player p = GameTable.GetPlayer(i);
					if(p != null && !p.IsDead())
					{
						p.SetPlayerActive(true);
					}
				}
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean CastSpell()
	{
		if(this.CanUse())
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			// The chosen players go out as the destinations, 1-based selections into datas from 0.
			msg.destCount = (byte)GameTable.GetSelectPlayerCount();
			msg.useCardCount = 0;
			msg.initData();
			for(int i = 0;i < msg.destCount;i ++)
			{
				msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i + 1);
			}
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean CanPlayAble()
	{
		return true;
	}

}
