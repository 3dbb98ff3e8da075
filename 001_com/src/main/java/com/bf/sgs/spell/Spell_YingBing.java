/*
 * Fixed to spell id 224, this skill offers and sends a skill use with no cards and no targets. It
 * does so when the top pending action matches (15, -1) and that effect was triggered by this
 * spell's id. CastSpell runs CanUse again itself, so it sends nothing if the state has changed
 * since the skill was offered.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_YingBing	extends Spell {

	public Spell_YingBing() {
		super(224);
	}

	@Override
	public boolean CanUseCard(PlayCard	pCard) {
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public int GetMaxTargetCount() {
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		Player	me = GameTable.GetPlayer(GameTable.GetMySeatId());
		// The action list is checked for null here before its size is read.
		if(me != null && !me.IsDead() && GameTable.GetAction() != null ){
			if(GameTable.HasAction(GameTable.GetAction().size()-1,15, -1)){
				Action_SpellEffect	action =(Action_SpellEffect) GameTable.GetAction().lastElement();
				// Only an effect whose trigger spell id equals m_id counts; effects from other
				// skills leave result false.
				if(action.getTriggerSpellId() == m_id){
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public boolean CastSpell() {
		boolean	result = false;
		if(CanUse())
		{
			MsgUseSpell	msg = new MsgUseSpell();
			msg.spellId = (short)m_id;
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.useCardCount = 0;
			msg.destCount = 0;
			// datas gets length 0 + 0 = 0, an empty array rather than null.
			msg.datas = new short[msg.useCardCount + msg.destCount];
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

}
