/*
 * Answers a type-15 spell-effect action aimed at the local player by sending one selected hand
 * card's id in a use-spell message with no targets. CanUse requires the effect to name this spell.
 * CastSpell accepts any type-15 action that targets the local player, but it needs a selected
 * card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhuHai extends Spell
{
    public Spell_ZhuHai(int id)
    {
        super(id);
        this.m_check=false;
    }

    @Override
    public boolean CanUse() {
        Vector<Action> actions = GameTable.GetAction();
        if(GameTable.HasActionSpell(actions.size()-1, 15, this.m_id)&&GameTable.AmITarget(actions.size()-1))
            return true;
        return false;
    }

    public boolean CastSpell()
    {
        boolean res=false;
        Vector<Action> actions = GameTable.GetAction();
        if(GameTable.HasAction(actions.size()-1, 15, -1)&&GameTable.AmITarget(actions.size()-1))
        {
            // Takes the selected hand card at index 1; without one, nothing is sent and false is
            // returned.
            Card pCard = GameTable.GetSelectedHandCard(1);
            if(pCard==null)
                return false;

            MsgUseSpell msg = new MsgUseSpell();
            msg.spellId = (short)this.GetSpellId();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.destCount = 0;
            msg.useCardCount = 1;
            msg.initData();
            // With useCardCount 1 and destCount 0, slot 0 holds the card id.
            msg.datas[0] = (short)pCard.GetCardId();
            GameTable.SendUseCharacterSpell(msg);
            res=true;
        }
        return res;
    }

    public int GetUseCardCount()
    {
        return 1;
    }
}
