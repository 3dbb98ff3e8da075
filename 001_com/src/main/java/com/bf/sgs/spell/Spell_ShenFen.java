/*
 * Client-side check and send for a skill that takes no targets and no cards. CanUse gates it on
 * the local player's rage, turn and state, and CastSpell calls CanUse again before it sends a
 * single use message to the table.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_ShenFen extends Spell {

    public Spell_ShenFen() {
        // The spell id is fixed here, so this class takes no id argument.
        super(315);
        m_check = false;
        m_ImgId=1358;
        m_name="神愤";
        setRule("出牌阶段，弃6个暴怒标记：你对每名其他角色各造成1点伤害，其他角色先弃掉各自装备区里所有的牌，再各弃四张手牌，然后将你的武将牌翻面，每回合限一次。");
    }

    @Override
    public int GetUseCardCount() {
        
        return 0;
    }

    @Override
    public boolean CanUse() {
        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
        // Passes only when the local player exists, is alive, has mRage of at least 6, is the
        // current player and the game state is 4; any failure returns false.
        if(me!=null&&!me.IsDead()&&me.mRage>=6&&GameTable.IsCurrentPlayer(GameTable.GetMySeatId())&&
                GameTable.GetGameState()==4)
        {
            
        }
        else 
            return false;
        // The table must also have no pending actions, and this skill's recorded use count must be
        // zero or less, so a second use is refused once the count goes up.
        if(GameTable.m_actions.isEmpty()&&me.GetCharacterSkillUseCount(m_id)<=0)
        {
         return true;   
        }
        return false;
    }
    
    @Override
    public boolean CastSpell() {
        boolean re = false;
        if (CanUse()) {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short) m_id;
            msg.destCount = 0;
            msg.useCardCount = 0;
            msg.initData();
            GameTable.SendUseCharacterSpell(msg);
            re = true;
        }
        return re;
    }

}
