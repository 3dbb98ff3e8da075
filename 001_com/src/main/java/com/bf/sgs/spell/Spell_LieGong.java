/*
 * Answers a type-15 prompt for spell 71 by sending the prompt's own first destination seat back to
 * the server. CanUse only checks that the newest GameTable action is such a prompt naming this id.
 * CastSpell repeats the prompt check, also requires the local player to be a target of that
 * action, and then sends a one-target MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LieGong extends Spell {
	public Spell_LieGong(int id) {
		super(id);
		// The id passed to the constructor is overwritten, so every instance carries 71.
		this.m_id = 71;
		this.m_check = false;
		m_name = "烈弓";
		setDescNew1v1("出牌阶段，当目标角色的手牌数大于或等于你的体力值时，你可以令你使用的【杀】不可被闪避。");
	}
	
	@Override
	public boolean CanUse(){
		boolean bRet = false;	
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(null!=srcPlayer && srcPlayer.IsRealPlayer())
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasActionSpell(actions.size()-1, 15, m_id))
			{			
				bRet = true;
			}
			
		}		
		return  bRet;
	}
	
	@Override
	public  int GetUseCardCount(){
		return 0;
	}
	
	@Override
	public boolean CastSpell(){
		boolean bRet = true;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(null!=srcPlayer && srcPlayer.IsRealPlayer())
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1))
			{		
				// If the local player is not a target of the prompt, nothing is sent and false is
				// returned.
				if (GameTable.AmITarget(actions.size()-1)) {
					Action_SpellEffect pTouchAc = (Action_SpellEffect) actions.lastElement();					
					MsgUseSpell msg = new MsgUseSpell();	
					msg.spellId = (byte) this.GetSpellId();
					msg.srcSeatId = (byte) mySeatId;
					msg.destCount = 1;
					msg.initData();
					// The target is copied from the prompt rather than from the UI selection, so
					// no player picking is needed.
					msg.datas[0] = (short) pTouchAc.GetDestSeatId(0);					
					msg.useCardCount = 0;	
					GameTable.SendUseCharacterSpell(msg);
				} else {
					bRet = false;
				}				
			} else {
				bRet = false;
			}
		} else {
			bRet = false;
		}
		return bRet;
	}
}
