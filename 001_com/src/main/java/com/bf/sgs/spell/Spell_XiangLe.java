/*
 * Handles a response skill with id 127, open only when the last action is type 15 for this spell
 * and the local player is its target. The last action's m_spellType decides what must be picked:
 * for 24, one hand card and one target; for any other value, nothing. GetUseCardCount,
 * GetMinTargetCount, GetMaxTargetCount and CanPlayAble all read that value. CastSpell replies with
 * a fixed 9-byte 21220 packet.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XiangLe extends Spell {
  
	public Spell_XiangLe(int spellId)
	{
		super(spellId);
		// m_id is set to 127 whatever spellId was passed to the constructor.
		m_id = 127;
		m_check = false;
		m_name =  "享乐";
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean result = false;
		Vector<Action> AL = GameTable.GetAction();
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer != null && !pSrcPlayer.IsDead())
		{
			// Needs a non-empty action list whose last entry is an Action_SpellEffect. Otherwise
			// lastElement or the cast throws.
			Action_SpellEffect pAction = (Action_SpellEffect) AL.lastElement();
			// Only cards in the local player's own hand count, and only while the spell type is
			// 24.
			if(pAction.m_spellType == 24 && pSrcPlayer.HasHandCardByCardId(pCard.GetCardId()))
				result = true;
		}
		return result;
	}
	
	@Override
	public int GetUseCardCount() {
		
		Vector<Action> AL = GameTable.GetAction();
            Action_SpellEffect pAction = (Action_SpellEffect) AL.lastElement();		  
		// 1 when the last effect's spell type is 24, else 0. The two target limits below follow
		// the same rule.
		return (pAction.m_spellType == 24)?1:0;
	}
	
	@Override
	public int GetMinTargetCount() {
		Vector<Action> AL = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) AL.lastElement();	
		return (pAction.m_spellType == 24)?1:0;
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> AL = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) AL.lastElement();	
		return (pAction.m_spellType == 24)?1:0;
	}
	
	@Override
	public boolean CanPlayAble() {
		 int cnt = GameTable.GetSelectPlayerCount();
		 // With spell type 24, this needs at least one selected player and exactly one hand card.
		 // With any other type, it needs zero hand cards.
		 if( cnt < GetMinTargetCount() || GetUseCardCount() != GameTable.GetSelectHandCardCount())
			 return false;
		 return true;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		GraphicsUtil.pt("fangzhu cast");
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer == null)
		return false;
		
		Vector<Action> AL = GameTable.GetAction();
		if(GameTable.HasAction(AL.size()-1, 15, -1) == false)
		{
		return false;
		}
		//21220: seat[byte] 15[byte] 0[short] 2[byte] 0[short] spellId[short]
		int i ;
		// Nine bytes: seat, 15, short 0, 2, short 0, then the spell id as a short.
		byte[] pack = new byte[9];
		i = 0;
		pack[i++] = (byte)(GameTable.GetMySeatId());
		pack[i++] = (byte)15;
		i = GraphicsUtil.insertShortToPack((short) 0, pack, i);
		pack[i++] = (byte)(2);
		i = GraphicsUtil.insertShortToPack((short) 0, pack, i);
		i = GraphicsUtil.insertShortToPack((short) m_id, pack, i);
		GameTable.SendPacket(pack, 21220);
		result = true;
		return result;
	}

	@Override
	public boolean CanUse() 
	{
		boolean result = false;
		GraphicsUtil.pt("fangzhu use");
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer == null || pSrcPlayer.IsDead())
			return false;
		
		Vector<Action> AL = GameTable.GetAction();
		if(GameTable.HasActionSpell(AL.size()-1, 15, m_id))
		{
			// True only when the local player is a target of that last action.
			if(GameTable.AmITarget(AL.size()-1))
			  result = true;
		}
		return result;	
	}

}
