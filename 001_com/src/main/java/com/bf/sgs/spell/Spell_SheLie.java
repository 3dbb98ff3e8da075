/*
 * Spell 303 is offered only on the local player's own turn in game state 3, when the newest action
 * is a type 15 effect triggered by this spell. Casting sends a bare MsgUseSpell, and no hand card
 * can be picked.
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

/*
* 涉猎
* */
public class Spell_SheLie extends Spell
{
	
	
	public Spell_SheLie( )
	{
		super(303);
		m_name = "涉猎";
		setRule("摸牌阶段，你可以选择执行以下行动来取代摸牌：从牌堆顶亮出五张牌，拿走不同花色的牌各一张，然后弃掉其余的。");
	}
	@Override
	public boolean CanUse()
	{
		Player me =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == me || me.IsDead())
			return false;
		// The emptiness check runs before HasAction, so size() - 1 is never -1 here. The trigger
		// id must then equal m_id.
		if (GameTable.IsCurrentPlayer( GameTable.GetMySeatId()) && GameTable.GetGameState() == 3)
		{
			Vector<Action> actions = GameTable.m_actions;//游戏当前的动作集合

			if(actions.isEmpty() == false &&   GameTable.HasAction(actions.size() - 1, 15, -1) == true) {
				Action_SpellEffect ac = (Action_SpellEffect) actions.lastElement();
				if (ac.getTriggerSpellId() == m_id)
					return true;
			}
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
		// Re-checks CanUse, then sends a message with no targets and no cards.
		if(CanUse() )
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte) GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount =  0;
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}
}
