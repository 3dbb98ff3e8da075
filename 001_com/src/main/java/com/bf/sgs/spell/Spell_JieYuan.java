/*
 * Reacts to a pending spell effect triggered by this spell (id 606) by spending one hand card of a
 * required colour. CanUse and CanUseCard both cast the last action to Action_SpellEffect and
 * compare its trigger spell id with m_id. CastSpell reuses CanUse and sends the first selected
 * card with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_JieYuan extends Spell{
	
	public Spell_JieYuan()
	{
		super(606);
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean result = false;
		if(pCard != null){
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(null != me && !me.IsDead() && me.HasHandCardByCardId(pCard.GetCardId()) && GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1))
			{
				// The HasAction check for type 15 comes first, so the last element is cast only
				// after that check.
				Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
				if(null != ac && ac.getTriggerSpellId() == m_id){
					Player src = GameTable.GetPlayer(ac.m_srcSeatId);
					if(null != src){
						// When the trigger seat equals the destination seat, only colours 0 or 1
						// qualify; otherwise only colours 2 or 3 do.
						if(ac.triggerSeat == ac.GetDestSeatId()){
							if(pCard.GetColor() == 1 || pCard.GetColor() == 0) {
								result = true;
							}
						} else {
							if(pCard.GetColor() == 3 || pCard.GetColor() == 2) {
								result = true;
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != me && !me.IsDead() && GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1))
		{
			Action_SpellEffect ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
			if(null != ac && ac.getTriggerSpellId() == m_id){
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		// At least one card must be selected, and only the first selected card is sent.
		if(CanUse() && GameTable.GetSelectHandCardCount() > 0)
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectedHandCard(1).GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}
}
