/*
 * Active skill used on the local player's turn while no action is pending: one hand card of color
 * code 3 is used together with up to two selected players. CanUseCard filters cards, CanUse checks
 * the game state and marks target seats, and CanPlayAble only needs a hand card to be selected.
 * CastSpell sends a MsgUseSpell listing the target seats followed by the card id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_LianHuan extends Spell{
	public Spell_LianHuan(int id)
	{
		super(id);
		// The passed id is replaced by 94.
		m_id = 94;
		m_ImgId = 1358;
		setRule("选择一张梅花手牌，将其当【铁索连环】使用或重铸");
	}
	
	public boolean CanUseCard(PlayCard pCard){
		if (pCard == null) return false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) return false;
        if (srcPlayer.IsDead()) return false;
        if (srcPlayer.HasHandCardByCardId(pCard.GetCardId()) == false) return false;

        // A card qualifies only if it is still in the caster's own hand and its color is 3.
        if (pCard.GetColor() != 3) return false;
        
        return true;
	}
	
	public boolean CanPlayAble(){
        int cn = GameTable.GetSelectHandCardCount();
        // Zero targets is accepted, since only the card count is checked; GetMaxTargetCount caps
        // targets at two.
        if (0 < cn)  return true;

        return false;
	}
	
	public boolean CanUse(){
		if (GameTable.GetGameState() != 4) return false;
        if (GameTable.GetUnDeadPlayerCount() < 2) return false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) return false;

        if (srcPlayer.IsDead()) return false;
        if (srcPlayer.GetHandCardCount() < 1) return false;

        Vector<Action> actions = GameTable.GetAction();

        if (!actions.isEmpty()) return false;

        if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
            return false;

        boolean result = false;
        // The local seat is not skipped, so the caster is also checked as a possible target.
        for (int i = 0; i < 8; ++i) {
            Player destPlayer = GameTable.GetPlayer(i);
            if (destPlayer == null) continue;
            if (!destPlayer.IsRealPlayer()) continue;

            if (CheckSelAndSetUiPlayerActive(i)) result = true;
            else return true;
        }

        return result;
	}

	public int GetUseCardCount() {
		return 1;
	}

	
	public boolean CastSpell(){
		GraphicsUtil.pt("guo se cast");
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null) return false;
        if (srcPlayer.IsDead()) return false;

        if (!GameTable.IsCurrentPlayer(srcPlayer.GetSeatID()))
            return false;

        Vector<Action> actions = GameTable.GetAction();
        if (actions.size() != 0) return false;
        
        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null) return false;

        int cnt = GameTable.GetSelectPlayerCount();

        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
    	GraphicsUtil.pt("guo se cast5");
	    MsgUseSpell msg = new MsgUseSpell();
	    msg.srcSeatId = GameTable.GetMySeatId();
	    msg.spellId = (short)GetSpellId();
	    msg.destCount = (byte)cnt;
	    msg.useCardCount = 1;
	
	    msg.initData();
	    byte k = 0;
	    // target seats first, then the card id
	    if(cnt <= 2){
		    for(byte i = 0; i < cnt; i++) {
	            msg.datas[i] = (byte)GameTable.GetSelectPlayerSeatId(i+1);
	            k++;
	        }
    	    msg.datas[k] = (short)pCard.GetCardId();
	    	GameTable.SendUseCharacterSpell(msg);
	    	return true;
    	}
    	
    	return false;
	}	
	
	public int GetMaxTargetCount(){
		Vector<Action> actions = GameTable.GetAction();

        // Up to two targets are allowed only on the local player's turn with an empty action list;
        // otherwise the limit is 0.
        if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return 2;
        else return 0;
	}
}
