/*
 * Limited skill 2105, usable on your own turn in game state 4 while alive, with no pending action
 * and before its limited-skill flag is set. CastSpell repeats CanUse so a stale click sends
 * nothing, then sends a use message with only our seat and the spell id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_XiongYi extends Spell {

	public Spell_XiongYi(){
		super(2105);
		m_ImgId = 1358;
		m_check = false;
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return false;
		
		if(GameTable.GetGameState()!=4) return false;
		
		Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(p==null||p.IsDead()) return false;
		
		if(p.getLimitedSkillUsedFlag(m_id)) return false;
		
		if(GameTable.m_actions!=null&&!GameTable.m_actions.isEmpty()) return false;
		
		return true;
	}

	@Override
	public boolean CastSpell() {
		if(!this.CanUse()) return false;
		
		MsgUseSpell	msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) this.m_id;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

}
