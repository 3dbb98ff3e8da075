/*
 * Answers a pending action: it is usable only when the newest action is a type-15 spell action for
 * this skill's id. The player selects one card that is in hand or equipped, and CastSpell sends
 * its id in a MsgUseSpell with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_DuoDao extends Spell {
	
	public Spell_DuoDao(){
		super(450);
		setNeedEquips(true);
	}
	@Override
	public boolean CanUseCard(PlayCard pCard)
    {
		Player me = GameTable.GetPlayer( GameTable.GetMySeatId());
		if( me == null || me.IsDead() )
			return false;
		
		// A card qualifies only if it is in my hand or is currently equipped.
		if (!me.HasHandCardByCardId(pCard.GetCardId()) && !me.IsEquipOn(pCard.GetCardId())  )
			return false;
		
        return true;
    }

	@Override
	public boolean CanPlayAble() {
		
		int plcount = GameTable.GetSelectPlayerCount();
		// Only a lower bound on selected players is checked, using the inherited
		// GetMinTargetCount.
		if( plcount < this.GetMinTargetCount() )
			return false;
		
		if(GameTable.GetSelectHandCardCount()+GameTable.GetSelectEquipCardCount() != this.GetUseCardCount()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( me == null || me.IsDead() )
			return false;
		
		Vector<Action> actions = GameTable.m_actions;
		if( actions.isEmpty()  )
			return false;
		
		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id);
	}

	@Override
	public boolean CastSpell() {
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) this.m_id;
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.useCardCount = 1;
		msg.destCount = 0;
		// datas is sized by hand here, with one slot for the card and none for targets. A selected
		// hand card takes precedence over a selected equipment card.
		msg.datas = new short[msg.useCardCount + msg.destCount];
		
		if( GameTable.GetSelectHandCardCount() > 0)
			msg.datas[0] = (short) GameTable.GetSelectedHandCard(1).GetCardId();
		else if( GameTable.GetSelectEquipCardCount() > 0)
			msg.datas[0] = (short) GameTable.GetSelectEquipCard(1).GetCardId();
		
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
