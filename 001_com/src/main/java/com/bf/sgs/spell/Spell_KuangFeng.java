/*
 * When the newest action is a type-15 effect whose trigger skill is this one, every living player,
 * me included, becomes selectable, and exactly one target is chosen with no cards. CastSpell sends
 * the chosen seats as the destinations of a use-spell message. CanPlayAble always returns true and
 * adds no selection check of its own.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_KuangFeng extends Spell {
	public Spell_KuangFeng() {
		super(308);
		m_name = "\u72c2\u98ce";
		setRule("\u56de\u5408\u7ed3\u675f\u9636\u6bb5\uff0c\u4f60\u53ef\u4ee5\u5f03\u63891\u679a\u201c\u661f\u201d\u6307\u5b9a\u4e00\u540d\u89d2\u8272\uff1a\u76f4\u5230\u4f60\u7684\u4e0b\u56de\u5408\u5f00\u59cb\uff0c\u8be5\u89d2\u8272\u6bcf\u6b21\u53d7\u5230\u7684\u706b\u7130\u4f24\u5bb3+1");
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
	public boolean CanUse() {
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me==null || me.IsDead())
			return false;
		// Reads GameTable.m_actions directly; the last action is cast to Action_SpellEffect once
		// HasAction with 15 and -1 passes.
		if(GameTable.HasAction(GameTable.m_actions.size()-1, 15, -1)){
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.m_actions.lastElement();
			if(ac!=null && ac.getTriggerSpellId() == m_id){
				// Dead or empty seats are skipped and keep their previous state.
				for(int i=0; i<8; i++){
					Player p = GameTable.GetPlayer(i);
					if (p==null || p.IsDead())
						continue;
					p.SetPlayerActive(true);
				}
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean CastSpell() {
		boolean ret = false;
		// CanUse runs again here, so players are marked active a second time before sending. The
		// chosen target goes out as the destination.
		if (CanUse()) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			msg.destCount = (byte)GameTable.GetSelectPlayerCount();
			msg.useCardCount = 0;
			msg.initData();
			// Selection indexes start at 1, so slot i gets selection i+1; with one target, datas
			// has one slot.
			for (int i = 0; i < msg.destCount; i++)
				msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);
			GameTable.SendUseCharacterSpell(msg);
			ret = true;
		}
		return ret;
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
		return true;
	}

}
