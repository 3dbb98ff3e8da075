/*
 * Gives a living local player a passive response. CanUse checks that the newest action is a
 * spell-effect action tied to this spell's id. CastSpell answers by sending a character-spell
 * message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_TianDu extends Spell
{
	public Spell_TianDu(int id){
		super(id);
		m_name = "天妒";
	}
	public boolean CanUse(){
		boolean bRet = false;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead())
		{
			Vector<Action> action = GameTable.GetAction();
			// 15: spell-effect action
			if(GameTable.HasActionSpell(action.size()-1, 15, m_id))
			{
				Action_SpellEffect pAc = (Action_SpellEffect)action.lastElement();
				// This only guards against a null element stored in the queue.
				if(pAc != null)
					bRet = true;
			}
			
		}
		return bRet;
	}
	public int GetUseCardCount(){
		return 0;
	}
	public boolean CastSpell()
	{
		boolean bRet = false;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Casting does not test for a dead player and accepts any type-15 top action, not only one
		// tied to this spell's id.
		if(pPlayer != null)
		{
			Vector<Action> action = GameTable.GetAction();
			if(GameTable.HasAction(action.size()-1, 15, -1)){
				Action_SpellEffect pAc = (Action_SpellEffect)action.lastElement();
				if(pAc != null){
					MsgUseSpell pMsg = new MsgUseSpell();
					pMsg.srcSeatId = GameTable.GetMySeatId();
					pMsg.spellId = (byte)GetSpellId();
					pMsg.destCount = 0;
					pMsg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(pMsg);
					bRet = true;
				}
			}
		}
		return bRet;
	}
}
