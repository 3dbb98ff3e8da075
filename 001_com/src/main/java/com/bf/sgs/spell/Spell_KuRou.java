/*
 * In game state 4, the living current player with no pending actions and at least 1 hp may trigger
 * this skill without cards or targets. CastSpell repeats the turn, life, empty-action and hp
 * checks before sending the use-spell message. The constructor sets m_id to 62 after the base
 * constructor runs.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_KuRou extends Spell {
	public Spell_KuRou(int id) {
		super(id);
		m_id = 62;
		m_check = false;
		m_ImgId = 1358;
	}

	@Override
	public boolean CanUse(){
		boolean ret = false;
		if (GameTable.GetGameState() == 4){
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer!=null && !srcPlayer.IsDead() 
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
				Vector<Action> actions = GameTable.GetAction();
				if (actions.isEmpty()){
					// Hp must be above zero; no use count is checked.
					if (srcPlayer.GetCurHp() > 0)
						ret = true;
				}
			}
		}
		return ret;
	}
	
	@Override
	public int GetUseCardCount(){
		return 0;
	}
	
	@Override
	public boolean CastSpell(){
		boolean ret = false;
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer==null || srcPlayer.IsDead()) return ret;
			Vector<Action> actions = GameTable.GetAction();
			if(actions.size() == 0){
				// This is the same hp floor as in CanUse: at 0 hp nothing is sent.
				if (srcPlayer.GetCurHp() < 1)
					return ret;
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte)this.GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				ret = true;
			}
		}
		return ret;
	}

}
