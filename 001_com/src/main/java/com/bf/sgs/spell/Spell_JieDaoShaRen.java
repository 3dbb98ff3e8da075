/*
 * Rules for playing a hand card that names two players, where the first named player must hold a
 * weapon. CanUse needs state 4, at least two living players, and a living local player on their
 * own turn with an empty action stack. It also needs another seat held by a weapon holder. Both
 * target counts are 2 only in that same situation. CastSpell builds a MsgGameUsePlayCard from the
 * selected hand card and both seats and sends it through GameTable.SendPlayCard.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JieDaoShaRen extends Spell {

    public Spell_JieDaoShaRen(int id) {
        super(id);
        m_name = "借刀杀人";
        setDesc("出牌阶段。除你以外，装备区里有武器牌的" +
                "一名角色使用。该角色需对其攻击范围内，" +
                "你指定的另一名角色使用一张【杀】，否则将武器交给你。");
    }

    public boolean CanUse() {

        if (GameTable.GetGameState() != 4) {
            return false;
        }
        
        // With fewer than two living players there is no second player to name, so the card is
        // blocked.
        if(GameTable.GetUnDeadPlayerCount()<2){
        	return false;
        }
        
        Vector<Action> actions = GameTable.GetAction();

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return false;
        
        if (actions.isEmpty()) {
              if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
                  return false;
              }
          } else {
              return false;
          }
         
            Player destPlayer;
            boolean ret = false;
            // Only other seats holding a real player with a weapon make the card usable. The
            // second target is not checked during this scan.
            for (int i = 0; i < 8; i++) {
                if (i != GameTable.GetMySeatId()) {
                    destPlayer = GameTable.GetPlayer(i);
                    if (destPlayer!= null && destPlayer.IsRealPlayer() && destPlayer.HasWeapon()) {
                        // A false check result ends the scan and returns true at once. Otherwise
                        // ret records a weapon holder and the scan continues.
                        if (!CheckSelAndSetUiPlayerActive(i)) {
                            return true;
                        } else {
                            ret = true;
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
        // The card is ready to play only when the selection count equals GetMaxTargetCount, which
        // is 2 on the local player's own turn with no pending action.
        if (cnt == GetMaxTargetCount())
            return true;

        return false;
    }
    
    public int GetMaxTargetCount() {
        Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return 2;
        }
        return 0;
    }
    public int GetMinTargetCount() {
        Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
            return 2;
        }
        return 0;
    }

    public boolean CastSpell() {

        boolean ret = false;

        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead())
            return ret;
        GraphicsUtil.pt("jdsr cast");
        // Selected hand cards are indexed from 1, and the first selected card is the one that gets
        // played.
        Card pCard = GameTable.GetSelectedHandCard(1);
        if (pCard == null)
            return ret;
        GraphicsUtil.pt("jdsr cast1");
        int targetCount = GameTable.GetSelectPlayerCount();
        // Selection order sets the roles: seat 1 goes into destSeatId[0] and must hold a weapon,
        // and seat 2 goes into destSeatId[1].
        int targetSeat1 = GameTable.GetSelectPlayerSeatId(1);
        int targetSeat2 = GameTable.GetSelectPlayerSeatId(2);

        if (pCard == null || targetCount != 2)
            return ret;

        Vector<Action> actions = GameTable.GetAction();
        if (actions.isEmpty()) {
            MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
            
            msg.srcSeatId = (byte) GameTable.GetMySeatId();
            msg.cardId = (short) pCard.GetCardId();
            msg.destCount = 2;
            msg.initDestSeat(2);
            msg.destSeatId[0] = (byte) targetSeat1;
            msg.destSeatId[1] = (byte) targetSeat2;

            // The weapon check runs on the first target just before sending. A weapon lost after
            // CanUse therefore stops the play without sending a message.
            Player srcPlayer1 = GameTable.GetPlayer(msg.destSeatId[0]);
            if(srcPlayer1 == null || !srcPlayer1.HasWeapon()){
            	return ret;
            }
            GameTable.SendPlayCard(msg);
            ret = true;
        }

        return ret;
    }

}
