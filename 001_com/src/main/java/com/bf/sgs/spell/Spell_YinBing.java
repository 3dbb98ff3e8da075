/*
 * Answers a pending action that matches (15, this spell id) and targets the local player, by
 * submitting selected hand and equipment cards. CanUseCard admits any card whose type is not 0
 * while the local player is alive. GetUseCardCount of 100 sets a large selection cap, CanPlayAble
 * needs at least one card in total, and CastSpell packs all of the selected card ids into one
 * MsgUseSpell with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_YinBing extends Spell {

	public Spell_YinBing(int id) {
		super(id);
		m_check = false;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		if(	GameTable.HasActionSpell(actions.size()-1,15,m_id) &&
			GameTable.AmITarget(actions.size()-1)){
			return true;
		}
		return false;
	}
	
	@Override
	public boolean CanUseCard(PlayCard	pCard)	{
		boolean	result = false;
		if( pCard != null ){
			Player	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if( srcPlayer != null && !srcPlayer.IsDead() ){
				if( pCard.GetType() != 0 ){
					result = true;
				}
			}
		}
		return result;
	}
	
	@Override
	public int GetUseCardCount() {
		return 100;
	}
		
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		// The cast checks the top action with HasAction and -1 and also requires the local player
		// to be its target.
		if(	GameTable.HasAction(actions.size()-1,15,-1) &&
			GameTable.AmITarget(actions.size()-1)){
			int selCardCnt = GameTable.GetSelectHandCardCount();
			int selEquipCnt = GameTable.GetSelectEquipCardCount();
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			// For example, 2 hand cards and 1 equipment card give useCardCount 3 and datas [hand1,
			// hand2, equip1].
			msg.useCardCount = (byte) (selCardCnt + 
									   selEquipCnt);
			msg.initData();
			int	j = 0;
			int	i = 0;
			// Selection indices are 1-based, so i + 1 addresses each selected card; hand cards
			// come first and equipment cards follow.
			for(i=0;i<selCardCnt;i++){
				msg.datas[j++] = (short) GameTable.GetSelectedHandCard(i+1).GetCardId();
			}
			for(i=0;i<selEquipCnt;i++){
				msg.datas[j++] = (short) GameTable.GetSelectEquipCard(i+1).GetCardId();
			}
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return result;
	}

	@Override
	public int GetMaxTargetCount() {
		return 0;
	}
	@Override
	public boolean CanPlayAble(){
		int cnt=GameTable.GetSelectEquipCardCount();
		int cnth=GameTable.GetSelectHandCardCount();
		// An equipment card alone is enough; only the combined count has to reach one.
		return cnt+cnth>=1;
	}
	@Override
	public int GetMinTargetCount() {
		return 0;
	}
}
