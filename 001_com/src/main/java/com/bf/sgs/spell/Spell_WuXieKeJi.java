/*
 * Plays the counter card that cancels a pending effect. CanUse is true only for a live local
 * player while the last action is a spell effect for spell 13. CanPlayAble needs exactly one
 * selected hand card. CastSpell re-checks that action and sends the card in a MsgGameUsePlayCard
 * with a single target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

/**无懈可击类 */
public class Spell_WuXieKeJi extends Spell{

    public Spell_WuXieKeJi( int id ){

        super(id) ;
        m_name =	"无懈可击"	;
        setDesc("在目标锦囊生效前，抵消其对一名角色产生的效果。") ;
    }
    public boolean CanUse( ){
        boolean result = false ;
        Vector<Action> actions = GameTable.GetAction() ;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()) ;
        if ( srcPlayer != null && srcPlayer.IsDead() == false )
        {

            GraphicsUtil.pt("use wuxiekeji");
            if ( GameTable.HasActionSpell( actions.size() - 1 , 15, 13 ) )
            {
                result = true ;
            }
        }

        return result ;
    }
    public boolean CanPlayAble( ) {
        int cnt = GameTable.GetSelectHandCardCount() ;
        if ( cnt == 1 )
            return true ;
        else
            return false ;
    }
    public boolean CastSpell( ){
        boolean result = false ;
        Vector<Action> actions = GameTable.GetAction() ;
        Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()) ;
        if ( srcPlayer != null )
        {
            Card pCard = GameTable.GetSelectedHandCard(1) ;
            if ( pCard != null )
            {
                // Nothing is sent unless the last action is still an effect for spell 13, so the
                // cast to Action_SpellEffect below runs only in that case.
                if ( GameTable.HasActionSpell( actions.size() - 1 , 15, 13 ) )
                {
                    Action_SpellEffect ac = (Action_SpellEffect) actions.lastElement() ;
                    MsgGameUsePlayCard msg = new MsgGameUsePlayCard() ;
                    msg.srcSeatId =  (byte)srcPlayer.GetSeatID() ;
                    msg.destCount = 1 ;
                    // When the effect's own spell id is 13, the target is its source seat;
                    // otherwise it is its first destination seat.
                    if ( ac.GetSpellId() == 13 )
                        msg.destSeatId[0] = (byte)ac.GetSrcSeatId() ;
                    else
                        msg.destSeatId[0] = (byte)ac.GetDestSeatId(0) ;
                    msg.cardId = (short)pCard.GetCardId() ;
                    GameTable.SendPlayCard( msg ) ;
                    result = true ;
                }
            }
        }
        return result;
    }
}
