/*
 * Skill 78 answers the newest table action with a single chosen target. CanUse needs a living
 * local player and a last action of type 15 tied to this spell, then marks other real players as
 * selectable. CanUseCard rejects every card and GetUseCardCount is 0, so no cards go with the
 * cast. CastSpell sends a MsgUseSpell whose datas[0] holds the one selected seat.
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

/**
 * 雷击
 */
public class Spell_LeiJi extends Spell{
	
	@Override
	public boolean CanUse()
	{
		boolean bResult = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null||srcPlayer.IsDead()) 
			return false;

		Vector<Action> actions = GameTable.GetAction();
		if( GameTable.HasActionSpell(actions.size()-1, 15, m_id)==false )
			return false;

		Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
		if( pAc==null) return false;
		
		bResult = false;
		// A false result from CheckSelAndSetUiPlayerActive on any other real player ends the scan
		// with true; otherwise the result is true if at least one such seat was seen.
		for(int i= 0; i < 8; i ++)
		{
			if( i!=GameTable.GetMySeatId() )
			{
				Player destPlayer = GameTable.GetPlayer(i);
				if( destPlayer==null || destPlayer.IsRealPlayer()==false) continue;
				if( this.CheckSelAndSetUiPlayerActive(i)==false )
					return true;
				bResult = true;
			}
		}

		return bResult;
	}
	
	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}
	
	@Override
	public boolean CanPlayAble() 
	{
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt==this.GetMaxTargetCount();
	}
	
	@Override
	public boolean CastSpell()
	{
		boolean bResult = false;
		Vector<Action> actions = GameTable.GetAction();
		// The isEmpty test runs first, so HasAction is never asked about index -1.
		if( actions.isEmpty() || GameTable.HasAction(actions.size()-1, 15, -1)==false )
			return false;

		Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
		if( pAc==null ) 
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null ) return false;

		int selPlayerCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));		
		if( selPlayerCount !=this.GetMaxTargetCount()
				||
				destPlayer==null || destPlayer.IsDead())
			return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte)GetSpellId();
		msg.destCount = 1;
		msg.initData();
		msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);

		msg.useCardCount = 0;
		
		GameTable.SendUseCharacterSpell(msg);
		bResult = true;

		return bResult;
	}
	
	@Override
	public int GetMaxTargetCount() {
		return 1;
	}
	/**
	 * m_id is set to 78 after super(id), overriding the passed id.
	 */
	public Spell_LeiJi(int id) {
		super(id);
		m_id = 78;	// 雷击
		m_name = "雷击";
	}
}
