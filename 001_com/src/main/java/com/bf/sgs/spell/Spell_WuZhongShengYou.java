/*
 * Plays a card on oneself in the play phase. CanUse allows it only in game state 4, with an empty
 * action stack, on the live local player's own turn. CastSpell sends the first selected hand card
 * in a MsgGameUsePlayCard that names the player's own seat as the sole target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_WuZhongShengYou extends Spell{

    //定义这个技能 在出牌阶段
    public Spell_WuZhongShengYou(int id) {
        super(id) ;
        m_name = "无中生有" ;
        setDesc("出牌阶段。对你自己使用。摸两张牌。") ;

    }

    public boolean CanUse( ) {

        boolean result = false ;
        if ( GameTable.GetGameState() == 4 ){

            Vector<Action> actions = GameTable.GetAction() ;
            Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()) ;
            if ( srcPlayer != null && srcPlayer.IsDead() == false ){

                if ( actions.isEmpty() == true  ){

                    if ( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) {
                        result = true ;
                    }
                }
            }
        }
        return result ;
    }
    public boolean CastSpell( ) {
        boolean result = false ;
        Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId()) ;
        if ( srcPlayer != null ){

            Card pCard = GameTable.GetSelectedHandCard(1) ;
            if ( pCard != null ){

                MsgGameUsePlayCard msg = new MsgGameUsePlayCard() ;
                msg.srcSeatId = GameTable.GetMySeatId() ;
                msg.cardId = (short)pCard.GetCardId() ;
                msg.destCount = 1 ;
                msg.destSeatId[0] = GameTable.GetMySeatId() ;
                GameTable.SendPlayCard(msg);
                result = true ;

            }
            else{
                // With no hand card selected, nothing is sent but the method still returns true;
                // only a missing player gives false.
                result = true ;
            }
        }
        return result;
    }

}
