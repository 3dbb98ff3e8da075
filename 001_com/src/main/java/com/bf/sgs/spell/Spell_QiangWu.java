/*
 * Active skill on the local player's turn. CanUse requires a living local player whose use count
 * for this skill is 0 or less, game state 4, the local seat being current and an empty action
 * list, and it marks every real player as selectable. CastSpell makes no checks of its own and
 * sends a MsgUseSpell with zero targets and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_QiangWu extends Spell {
	
	public Spell_QiangWu(int id) {
		super(id);
		
		m_check = false;
		m_ImgId = 1358;
	}
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		GraphicsUtil.pt("qiangwu");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead() && srcPlayer.GetCharacterSkillUseCount(m_id) <= 0
				&& GameTable.GetGameState() == 4
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Vector<Action> actions = GameTable.GetAction();
			result = false;
			
			GraphicsUtil.pt("qiangwu2");
			
			if (actions.isEmpty()) {
				for (int i = 0; i < 8; i++) {
					Player destPlayer = GameTable.GetPlayer(i);
					if (destPlayer != null && destPlayer.IsRealPlayer()) {
						// A false result from CheckSelAndSetUiPlayerActive ends the scan
						// immediately with true. Otherwise result becomes true as soon as one real
						// player is found, and stays false if there is none.
						if (!CheckSelAndSetUiPlayerActive(i)) {
							return true;
						}
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public boolean CastSpell() {
		GameTable.GetAction();

		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short)GetSpellId();
		msg.srcSeatId = GameTable.GetMySeatId(); 
		msg.destCount = 0;
		msg.useCardCount = 0;
		
		GameTable.SendUseCharacterSpell(msg);
		
		return true;
	}
}
