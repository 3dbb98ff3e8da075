/*
 * Skill usable on your own turn in game state 4 while alive, with no pending action and no use
 * counted yet, and only when hand size exceeds max HP. CastSpell rechecks turn and life, then
 * sends a use message with no targets or cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_XinZhan extends Spell {
	public Spell_XinZhan(int id) {
		super(id);
		// The id is fixed at 410 whatever value the constructor receives.
		m_id = 410;
		m_check = false;
		m_ImgId = 1358;
	}

	public boolean CanUse() {
		
		if(GameTable.GetGameState()!=4) return false;
		
		Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(p == null) return false;
		if(p.IsDead()) return false;
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return false;
		// Strictly more cards are needed: 5 cards against max HP 4 pass, but 4 against 4 do not.
		if(p.GetHandCardCount() <= p.GetMaxHp()) return false;
		
		Vector<Action> ac = GameTable.GetAction();
		if(ac.isEmpty() && p.GetCharacterSkillUseCount(m_id) <= 0)
			return true;		
		
		return false;
	}
	
	// 设置需要几张卡牌 
	public int GetUseCardCount(){
		return 0;
	}
	
	public boolean CastSpell() {
				
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return false;
		
		Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(p == null) return false;
		if(p.IsDead()) return false;
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)this.GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		
		GameTable.SendUseCharacterSpell(msg);
		
		return true;
	};
}
