/*
 * Responds to a type-15 action for this spell when the local player is that action's target, by
 * naming one other player. CanUse checks that situation and marks which real players may be
 * chosen. CastSpell sends the chosen seat in a MsgUseSpell with one target and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/**
 * 司剑的使用技能，激活当前使用技能的提示
 */
public class Spell_SiJian extends Spell {

	public Spell_SiJian(int id) {
		super(id);
		m_check = false;
	}

	@Override
	public boolean CanUse() {
		
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasActionSpell(actions.size()-1, 15, m_id) ||
				!GameTable.AmITarget(actions.size()-1))
			return false;
		boolean hasSel = false;
		// Seats 0-7 are scanned; my own seat and players with neither hand nor equip cards are
		// made inactive, so a player with 0 hand cards but 1 equip card stays selectable.
		for (int i=0; i<8; i++){
        	Player destPlayer = GameTable.GetPlayer(i);
            if ( destPlayer != null && destPlayer.IsRealPlayer()){
                if( i == GameTable.GetMySeatId()){	// 自己不行
                	destPlayer.SetPlayerActive(false);
                	continue;
                }
                
                if ( destPlayer.GetHandCardCount() == 0	// 没手牌和装备不行
		        		&& destPlayer.GetEquipCardCount() == 0){
                	destPlayer.SetPlayerActive(false);
                	continue;
                }
                if ( !CheckSelAndSetUiPlayerActive(i) ) return true;
                hasSel = true;
            }
        }
				
		return hasSel;	//有能选择的给个使用, 没有的话就不能发动
	}
	
	@Override
	public int GetMaxTargetCount(){
    	return 1;
    }
	 
	 @Override
	 public int GetMinTargetCount(){

		 return 1;
	 }
	 
	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean needsend = false;
		Vector<Action> actions = GameTable.GetAction();
		// This check accepts a type-15 action for any spell (-1), unlike CanUse, which requires
		// this spell's id.
		if (GameTable.HasAction(actions.size()-1, 15, -1) && 
				GameTable.AmITarget(actions.size()-1)){
		
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short)GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId( 1 );
			GameTable.SendUseCharacterSpell(msg);
			needsend = true;
		}
		
		return needsend;
	}
}
