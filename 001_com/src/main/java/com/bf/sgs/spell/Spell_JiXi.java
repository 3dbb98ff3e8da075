/*
 * Client rules for a character skill that plays one selected tian card against one nearby player.
 * CanUse decides whether the skill button is offered. It checks the game state, the local player's
 * tian count and turn, then scans the seats for a target. CanPlayAble then needs exactly one
 * chosen player and one chosen tian card. CastSpell packs the target seat and the card id into a
 * MsgUseSpell for GameTable to send.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiXi extends Spell {

    public Spell_JiXi(int id) {
        super(id);
        m_ImgId = 1358;
        setRule("选择一张田牌，将其当【顺手牵羊】使用");
        
    }
    public boolean CanUseCard(PlayCard pCard) {
        return false;
    }

    public boolean CanUse() {

        if (GameTable.GetGameState() != 4)
            return false;

        Vector<Action> actions = GameTable.GetAction();
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

        if (srcPlayer == null || srcPlayer.IsDead())
            return false;

        // With zero tian cards there is nothing to play, so the skill is turned off before any
        // target scan.
        if (GameTable.GetTunTianCount() <= 0) {
            return false;
        }

        // The skill is usable only with an empty action stack on the local player's own turn, so
        // any pending action blocks it.
        if (actions.isEmpty()) {
            if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
                return false;
            }
        } else {
            return false;
        }

        boolean ret = false;
        Player destPlayer;
        // The scan covers all eight seats except the local one. A seat qualifies if it holds a
        // real player with at least one hand, equipment or judge card.
        for (int i = 0; i < 8; i++) {
            if (i != GameTable.GetMySeatId()) {
                destPlayer = GameTable.GetPlayer(i);
                if (destPlayer!= null && destPlayer.IsRealPlayer() && (destPlayer.GetHandCardCount() != 0 ||
                		destPlayer.GetEquipCardCount() != 0 || destPlayer.GetNeedJudgeCardList().size()!=0)) {
                	
                	// players holding spell 58 cannot be targeted
                	if(destPlayer.GetCharacterSpell(58)!=null){
                		continue;
                	}
                	int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);

                    // Only seats at distance 1 or less count: a seat at distance 1 is kept and one
                    // at distance 2 is skipped.
                    if (dis <= 1) {
                        // A false result from the check ends the scan at once and reports the
                        // skill usable. Otherwise ret records that a target exists and the scan
                        // goes on.
                        if (!CheckSelAndSetUiPlayerActive(i)) {
                            return true;
                        }
                        ret = true;
                    } else {
                        continue;
                    }
                	
                } else {
                    continue;
                }
            }
        }
        return ret;
    }

    public boolean CanPlayAble() {
        int cnt = GameTable.GetSelectPlayerCount();
        int selCardCount = GameTable.GetSelectTianCardCount();
        if (cnt != 1 || selCardCount != 1)
            return false;

        return true;
    }

    public int GetUseCardCount() {
        return 1;
    }

    public boolean CastSpell() {

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;

        Vector<Action> actions = GameTable.GetAction();

        if (!actions.isEmpty())
            return false;

        Card pCard = GameTable.GetSelectTianCard();
        if (pCard == null)
            return false;

        int cnt = GameTable.GetSelectPlayerCount();
        // Selected player indexes start at 1 here. Exactly one target must be chosen, and that
        // player must still be alive.
        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
        if (cnt != 1 || destPlayer == null || destPlayer.IsDead())
            return false;


        MsgUseSpell msg = new MsgUseSpell();
        msg.srcSeatId = GameTable.GetMySeatId();
        msg.spellId = (short) GetSpellId();
        msg.destCount = 1;
        msg.useCardCount = 1;

        // This runs after the counts are set, and datas is written only after it: slot 0 holds the
        // target seat and slot 1 holds the tian card id.
        msg.initData();

        msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
        msg.datas[1] = (short)pCard.GetCardId();

        GameTable.SendUseCharacterSpell(msg);

        return true;
    }

    /**
     * Returns 1 on the local player's own turn with no pending action and 0 otherwise.
     * GetMinTargetCount always stays at 1.
     */
    public int GetMaxTargetCount() {
    	Vector<Action> actions = GameTable.GetAction();
    	
    	if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return 1;
        }else{
        	return 0;
        }
    }

    public int GetMinTargetCount() {
        return 1;
    }

}
