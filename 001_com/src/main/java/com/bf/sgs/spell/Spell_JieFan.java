/*
 * Client logic for a limited skill aimed at one player. CanUse refuses once the local player's
 * limited-skill flag for this id is set. Otherwise it accepts only with an empty action stack, on
 * the local player's own turn, in state 4, and with a real player in some seat, counting the local
 * seat too. CastSpell sends a MsgUseSpell with that one target seat and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JieFan extends Spell {

	public Spell_JieFan(int id) {
		super(id);
		m_ImgId = 1358;
        setRule("请选择 一个角色");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	public boolean CanPlayAble(){
    	boolean ret = true;
    	int cnt = GameTable.GetSelectPlayerCount();
    	Vector<Action> actions = GameTable.GetAction();
    	GraphicsUtil.pt("jiefanzhong");
    	// With no pending action, exactly one player must be selected. While an action is pending,
    	// exactly one card from hand and equipment combined is needed instead: one hand card plus
    	// one equipment card gives 2 and fails.
    	if (actions.isEmpty()) {
    		if (cnt != this.GetMaxTargetCount())
                ret = false;
    	} else {
    		
    		int selCardCount =  GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
    		GraphicsUtil.pt("jiefanzhong" + selCardCount);
    		if (selCardCount != 1) {
    			ret = false;
    		}
    	}
    	return ret;
    }
	
	@Override
	public boolean CanUse() {
		
		boolean ret = false;
		
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		// A null local player skips this check and falls through to the turn and state checks.
		if (me != null && me.getLimitedSkillUsedFlag(m_id))
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty()) {
        	if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
            	return false;
            }
        	if(GameTable.GetGameState() != 4){
        		return false;
        	}
        	ret = false;
        	Player destPlayer;
            // Every seat is scanned, including the local one, so any real player is enough to
            // enable the skill.
            for (int i = 0; i < 8; i++) {
        		destPlayer = GameTable.GetPlayer(i);
        		if (destPlayer == null || !destPlayer.IsRealPlayer())
        			continue;

        		if (!CheckSelAndSetUiPlayerActive(i)) {
        			return true;
        		} else {
        			ret = true;
        		}
            }
        } else {
        	return false;
        }
		return ret;
	}
	
	public int GetUseCardCount(){
		return 1;
	}

	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("guo se cast");
		boolean ret = true;
	
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			ret = false;
			return ret;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte) GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 1;
			
			msg.initData();
			// Only the first selected seat is sent. When an action is pending, CastSpell returns
			// false without sending.
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			msg.useCardCount = (byte)0;
			
			GameTable.SendUseCharacterSpell(msg);
		} else {
			ret = false;
			return ret;
		}
		return ret;
	}
	public int GetMaxTargetCount(){
		return 1;
	}

}
