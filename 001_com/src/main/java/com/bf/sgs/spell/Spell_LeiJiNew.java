/*
 * A second 雷击 skill with the same single-target flow. The newest action must be of type 15 and,
 * for CanUse, tied to this spell's m_id, which here is whatever the base constructor sets from the
 * passed id. CanUse lights up other real players and greys out the local one. CastSpell needs
 * exactly one living selected target and sends it in datas[0] of a MsgUseSpell, with no cards,
 * since CanUseCard refuses all of them.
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

public class Spell_LeiJiNew extends Spell{
	
	@Override
	public boolean CanUse()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null||srcPlayer.IsDead()) 
			return false;

		Vector<Action> actions = GameTable.GetAction();
		if( GameTable.HasActionSpell(actions.size()-1, 15, m_id)==false )
			return false;

		Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
		if( pAc==null) return false;
		
		boolean bResult = false;
		for(int i=0; i<8; i++)
		{			
			Player destPlayer = GameTable.GetPlayer(i);
			if(destPlayer==null || destPlayer.IsRealPlayer()==false) 
				continue;
			// The local seat is deactivated so the caster cannot pick itself; for the other seats,
			// the scan returns true early if CheckSelAndSetUiPlayerActive fails.
			if(i==GameTable.GetMySeatId())
				destPlayer.SetPlayerActive(false);
			else
			{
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
		if( actions.isEmpty() || GameTable.HasAction(actions.size()-1, 15, -1)==false )
			return false;

		Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
		if( pAc==null ) 
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null ) return false;

		int selPlayerCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));		
		// GetMaxTargetCount is fixed at 1, so exactly one selected player is required, and that
		// player must exist and be alive.
		if( selPlayerCount !=this.GetMaxTargetCount()
				||
				destPlayer==null || destPlayer.IsDead())
			return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)GetSpellId();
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
	public Spell_LeiJiNew(int id) {
		super(id);
		m_name = "雷击";
	}
}
