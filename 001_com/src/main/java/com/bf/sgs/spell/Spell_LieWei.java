/*
 * Sends a bare use message for spell 4066 when the local player is alive and the newest action is
 * a type-15 prompt naming that id. CastSpell runs CanUse itself, so calling it after the prompt is
 * gone sends nothing and returns false.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LieWei extends Spell {

	public Spell_LieWei() {
		super(4066);		
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public  int GetUseCardCount(){
		return 0;
	}
	
	@Override
	public boolean CanUse() {
		boolean bRet = false;	
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null!=me && !me.IsDead()){
			Vector<Action> actions = GameTable.m_actions;
			// The isEmpty test short-circuits, so HasActionSpell is never called with index -1 on
			// an empty list.
			if(actions.isEmpty() == false && GameTable.HasActionSpell(actions.size()-1, 15, m_id))
			{	
				bRet = true;	
			}
		}
		return  bRet;
	}

	@Override
	public boolean CastSpell() {
		boolean bRet = false;		
		if(CanUse()){
			 // 发送 msg				
			MsgUseSpell msg = new MsgUseSpell();				
			msg.spellId = (short) m_id;
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.useCardCount = 0;
			msg.destCount = 0;			
			// With no cards and no targets, the array size is 0 + 0 = 0.
			msg.datas = new short[msg.useCardCount + msg.destCount];		
			GameTable.SendUseCharacterSpell(msg);	
			
			bRet = true;
		}	
		return bRet;
	}

}
