/*
 * Handles a skill that takes no cards and no targets. Its only action is to confirm, while the
 * last action is a spell effect for this skill's m_id, by sending a fixed 9-byte packet under code
 * 0x52e4.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_WuShuang extends Spell{

    public Spell_WuShuang( ){
        super(66) ;
    }

    public boolean CanUseCard ( PlayCard pCard ) {return false ;}
    public int GetUseCardCount () {return 0 ;}
    public int GetMinTargetCount() { return 0 ; }
    public int GetMaxTargetCount() { return 0 ; }

    public boolean CanUse( ){

        Vector<Action> actions = GameTable.GetAction() ;
        return GameTable.HasActionSpell(actions.size() - 1, 15, m_id ) ;
    }

    /**
     * The buffer takes the seat byte, 15, a short 0, 2, a short 0 and the short 66. If each short
     * takes two bytes, that fills all 9 bytes exactly.
     */
    public boolean CastSpell(){
        boolean result = false ;
        if ( CanUse() )
        {
            int index = 0 ;
            byte[] p = new byte[9] ;
            p[index ++] = GameTable.GetMySeatId() ;
            p[index ++] = 15 ;
            index = GraphicsUtil.insertShortToPack( (short)0 , p, index ) ;
            p[index ++] = 2 ;
            index = GraphicsUtil.insertShortToPack( (short)0 , p, index ) ;
            GraphicsUtil.insertShortToPack( (short)66 , p, index ) ;
            GameTable.SendPacket(p, 0x52e4);
            result = true ;
        }
        return result ;
    }
}
