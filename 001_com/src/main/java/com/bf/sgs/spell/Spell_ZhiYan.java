/*
 * Lets the local player answer a pending spell-effect action for this skill by picking exactly one
 * living player, then sends a use-spell message carrying that seat. CanUse first checks that the
 * newest action is a type-15 effect naming this spell and aimed at the local player, then passes
 * each real player's seat to CheckSelAndSetUiPlayerActive. CastSpell reads the current selection.
 * No cards are used, and both target counts are fixed at one.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ZhiYan extends Spell {
	public Spell_ZhiYan(int id)
	{
		super(id);
		// The constructor argument is overridden here, so m_id is always 453 and CanUse matches
		// HasActionSpell against 453.
		m_id = 453;
		m_check=false;
		m_name="直言";
	}

	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		// Both checks use the index of the last action; if either fails, the skill is not offered.
		if(GameTable.HasActionSpell(actions.size() - 1, 15, this.m_id) && GameTable.AmITarget(actions.size() - 1))
        {
            boolean actived = false;
            for (int i = 0; i < 8; i++)
            {
                Player destPlayer = GameTable.GetPlayer(i);
                if (destPlayer == null) continue;
                if (destPlayer.IsRealPlayer())
                {
                    // If the helper returns false for a seat, the loop stops there and CanUse
                    // still returns true, so later seats are not visited.
                    if (!CheckSelAndSetUiPlayerActive(i)) return true;

                    actived = true;
                }
            }
            // False only when no seat holds a real player.
            return actived;
        }
		return false;
	}

	public boolean CanUseCard( PlayCard pCard )
	{
		return false;
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CastSpell()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
        if (srcPlayer == null || srcPlayer.IsDead()) return false;
		int selCount = GameTable.GetSelectPlayerCount();
        Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
         if (selCount == 1 && destPlayer!=null && !destPlayer.IsDead())
        {
            MsgUseSpell msg = new MsgUseSpell();
            msg.srcSeatId = GameTable.GetMySeatId();
            msg.spellId = (short)GetSpellId();
            msg.destCount = 1;
            // initData runs after destCount is set and before datas is written.
            msg.initData();
            msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
            msg.useCardCount = 0;
            GameTable.SendUseCharacterSpell(msg);
        }
         else
        {
            return false;
        }
		return true;
	}

	public int GetMaxTargetCount()
	{
		return 1;
	}

	public int GetMinTargetCount()
	{
		return 1;
	}
}
