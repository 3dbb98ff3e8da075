/*
 * Offers this spell only to the living current player while the game state is 5 and the newest
 * action is a type-15 action whose trigger spell id equals this spell's id. CastSpell repeats that
 * check and then sends a MsgUseSpell with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

//琴音
public class Spell_QinYin extends Spell
{
	public Spell_QinYin()
	{
		super(305);
		m_name = "琴音";
		setRule("弃牌阶段，当你弃掉了两张或更多的手牌，可令所有角色各回复1点体力或各失去1点体力。");
	}

	@Override
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		if (GameTable.GetGameState() != 5)
			return false;
		
		Vector<Action> actions = GameTable.m_actions;
		if (actions.isEmpty() || !GameTable.HasAction(actions.size() - 1, 15, -1))
		{
			return false;
		}
		
		Action_SpellEffect action = (Action_SpellEffect)actions.lastElement();
		// The action is matched by its trigger spell id, because HasAction above was given -1 and
		// not this spell's id.
		if (action.getTriggerSpellId() == m_id)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	@Override
	public boolean CastSpell()
	{
		if(!CanUse())
			return false;
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)m_id;
		msg.destCount = 0;
		msg.useCardCount = 0;
		msg.initData();
		GameTable.SendUseCharacterSpell(msg);
		
		return true;
	}
	
}
