/*
 * Response skill usable while the newest action is a type-15 effect that names this spell and
 * targets the local player. CanUse decides whether the skill is usable and marks which seats can
 * be picked, CanPlayAble gates the confirm step, and CastSpell sends a MsgUseSpell. The effect's
 * param selects the mode. With param 0 no target is needed and a message with no targets is sent;
 * otherwise exactly one other player must be chosen, and that player's seat goes in datas[0].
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

public class Spell_LiHuo extends Spell{
	public Spell_LiHuo(int id)
	{
		super(id);
		m_check = false;
		m_name = "\u75a0\u706b";
	}
	
	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = null;
		
		if(!GameTable.HasActionSpell(actions.size()-1, 15, m_id) || !GameTable.AmITarget(actions.size()-1)){
			return false;
		}
		
		pAction = (Action_SpellEffect)actions.lastElement();

		// Any param other than 1 needs no target, so the seat scan is skipped and the skill is
		// usable at once.
		if(pAction.param != 1) return true;
		
		boolean can_use = false;

		// The local seat and the effect's destination seat are always greyed out, and only seats
		// within attack range, as judged by Spell_Sha.IsInAttRange, are offered.
		for(int i = 0; i < 8; ++i){
			Player tempPlayer = GameTable.GetPlayer(i);
			if(tempPlayer == null || !tempPlayer.IsRealPlayer()) continue;
			
			if(i != GameTable.GetMySeatId() && i != pAction.GetDestSeatId()){
				if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i)){
					if(CheckSelAndSetUiPlayerActive(i)){
						can_use = true;
					}else{
						// A false result from CheckSelAndSetUiPlayerActive returns true
						// immediately, so later seats are not visited.
						return true;
					}
				}else{
					tempPlayer.SetPlayerActive(false);
				}
			}else{
				tempPlayer.SetPlayerActive(false);
			}
		}
		
		return can_use;
	}
	
	public boolean CanPlayAble(){
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
		
		if(pAction.param == 0) return true;
		
		int selCnt = GameTable.GetSelectPlayerCount();
		// In the targeted mode, exactly GetMaxTargetCount players (one) must be selected before
		// confirming.
		if(selCnt != GetMaxTargetCount()) return false;
		
		return true;
	}
	
	public boolean CanUseCard(PlayCard pCard){
		return false;
	}
	
	public int GetMaxTargetCount()
	{
		return 1;
	}
	
	public int GetUseCardCount()
	{
		return 0;
	}
	
	public boolean CastSpell(){
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
		
		if(pAction.param == 0){
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = (byte)0;
			msg.useCardCount = (byte)0;
			GameTable.SendUseCharacterSpell(msg);
		}else{
	        int selCnt = GameTable.GetSelectPlayerCount();
	        
	        if (selCnt < 1) {
	            return false;
	        }
	        
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = (byte)1;
			msg.useCardCount = (byte)0;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);		
		}
		
		return true;
	}
	
}
