/*
 * Spell 419 as a prompted response. It becomes usable only when the newest pending action is a
 * type 15 effect triggered by this spell, and casting sends a bare MsgUseSpell. GetUseCardCount
 * returns 0, so the spell declares that it uses no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/*
* 伤逝
*/
public class Spell_ShangShi extends Spell
{
    public Spell_ShangShi()
    {
        super(419);
        m_name = "伤逝";
		setRule("除弃牌阶段外，每当你的手牌数小于你已损失的体力值时，可立即将手牌数补至等同于你已损失的体力值。");
    }
    @Override
    public boolean CanUse()
    {
        {
    		Player me =  GameTable.GetPlayer(GameTable.GetMySeatId());
    		if(null == me || me.IsDead())
    			return false;

    		Vector<Action> actions =  GameTable.GetAction();
    		// Usable only when the newest action passes HasAction with type 15 and -1, and names
    		// this spell's m_id as its trigger.
    		if(GameTable.HasAction(actions.size() - 1, 15, -1) ==  true){
    			 Action_SpellEffect ac = (Action_SpellEffect) actions.lastElement();
    			 if(ac == null)
    				 return false;
    			 if(ac.getTriggerSpellId() == m_id)
    				 return true;
    		}
    		return false;
    	}
    }
    @Override
    public int GetUseCardCount()
    {
        return 0;
    }
    @Override
    public boolean CastSpell()
    {
        // CanUse is checked again, so nothing is sent unless the prompt is still active. The
        // message carries no targets and no cards.
        if(CanUse() )
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = (byte) GameTable.GetMySeatId();
            msg.spellId = (short) m_id;
            msg.destCount = 0;
            msg.useCardCount =  0;
            msg.initData();
            GameTable.SendUseCharacterSpell(msg);
            return true;
        }
        return false;
    }
}
