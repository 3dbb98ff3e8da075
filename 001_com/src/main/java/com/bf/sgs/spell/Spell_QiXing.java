/*
 * Client-side skill that only offers itself as a response. CanUse checks that the local player is
 * alive and that the newest table action has type 15 with this skill as its trigger. CastSpell
 * re-runs that check, then sends a use message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

// 七星
public class Spell_QiXing extends Spell {

	public Spell_QiXing() {
		super(307);
		m_name = "七星";
		setRule("游戏开始前，共发你11张牌，选4张作为手牌，其余的面朝下置于一旁（移出游戏），称之为“星”。每当你于摸牌阶段摸牌后，可用任意数量的手牌等量交换这些“星”。");
	}

	
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && !me.IsDead()) {
			// The cast on the next line expects that passing this check means the last action is
			// an Action_SpellEffect.
			if (GameTable.HasAction(GameTable.m_actions.size()-1, 15, -1)) {
				Action_SpellEffect action = (Action_SpellEffect) GameTable.m_actions.lastElement();
				if (action != null && action.getTriggerSpellId() == m_id) {
					result = true;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		
		if (CanUse()) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId(); 
			msg.spellId = (short)m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();
			
			GameTable.SendUseCharacterSpell(msg);
			
			result = true;
		}
		
		return result;
	}
}
