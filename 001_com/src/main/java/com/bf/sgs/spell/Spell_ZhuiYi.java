/*
 * When the newest action is a type-15 effect naming this spell, lets the local player choose one
 * other real player and sends that seat in a use-spell message. CanUse makes every other real
 * player selectable except the seat stored in the local player's murSeatId. CanPlayAble then
 * requires exactly one selection. CastSpell re-checks that the chosen player exists and is alive.
 * No cards are used.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhuiYi extends Spell {
    public boolean CanUse()
    {
            boolean haveTarget=false;
            Vector<Action> actions = GameTable.GetAction();
            // Stops actions.size()-1 from becoming -1 in the check below.
            if(actions.isEmpty()) return haveTarget;

            if(GameTable.HasActionSpell(actions.size()-1, 15, this.m_id))
            {
                for(int i=0; i<8; i++ ) {
                    // The local seat is skipped, so its active flag is left unchanged here.
                    if(i==GameTable.GetMySeatId())
                        continue;

                    Player destPlayer = GameTable.GetPlayer(i);
                    if(destPlayer==null||!destPlayer.IsRealPlayer()) continue;
                    Player srcPlayer= GameTable.GetPlayer(GameTable.GetMySeatId());
                    // The seat in murSeatId is made inactive and every other real player active.
                    // Flags are rewritten on each call, so values from earlier calls do not
                    // persist.
                    if(srcPlayer.murSeatId == i){
                        destPlayer.SetPlayerActive( false );
                    }
                    else{
                        destPlayer.SetPlayerActive( true );
                    }
                }
                // Returns true even when no player ended up active.
                return true;
            }
            return haveTarget;
    }
	public Spell_ZhuiYi(int id2)
	{
		super(id2);
		m_name="追忆";
		this.setRule("选择1名其他角色，摸3张手牌并回复1点体力");
	}
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount();
		return (cnt == 1);
 	}
	public int GetUseCardCount()
	{
		return 0;
	}
	public boolean CastSpell()
	{
        // Starts true and is cleared only when the selection check fails.
        boolean res=true;
		int selCount = GameTable.GetSelectPlayerCount();
        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
        if (selCount == 1 && destPlayer != null && !destPlayer.IsDead()) {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short)GetSpellId();
            msg.destCount = 1;
            msg.initData();
            // With destCount 1 and no cards, slot 0 holds the target seat.
            msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
            msg.useCardCount = 0;

            GameTable.SendUseCharacterSpell(msg);

        }
		else
			res=false;
		return res;
	}
	public boolean CanUseCard( PlayCard pCard )
	{
		return false;
	}
	public int GetMinTargetCount()
	{
		return 1;
	}
	public int GetMaxTargetCount()
	{
		return 1;
	}
}
