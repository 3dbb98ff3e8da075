/*
 * Offers a one-target spell while the newest action has type 15 and the local player is its
 * target. CanUse decides which seats may be picked, and CastSpell sends one MsgUseSpell that names
 * the single chosen seat. The target count is fixed at exactly one and no cards are used.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_YanHuo extends Spell 
{
	public Spell_YanHuo(int nSpellId)
	{
		super(nSpellId);
		m_check = false;
	}

	public boolean CanUse()
	{
		boolean result = true;
		// Both checks look only at the last entry, index size()-1, of the shared action list.
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1) 
				&& GameTable.AmITarget(actions.size() - 1))
		{
			for (int i = 0; i < 8; i++)
			{
				Player destPlayer = GameTable.GetPlayer(i);

				if ((destPlayer != null)
						&& (destPlayer.IsRealPlayer()))
				{
					if (i == GameTable.GetMySeatId())
					{
						// The local player can never pick their own seat.
						destPlayer.SetPlayerActive(false);
					}
					else if (destPlayer.GetHandCardCount() == 0 
							&& destPlayer.GetEquipCardCount() == 0 
							&& destPlayer.GetNeedJudgeCardList().size() == 0)
					{
						// A seat with no hand, equipment or pending-judge cards is made inactive,
						// so only players holding at least one card of some kind stay selectable.
						destPlayer.SetPlayerActive(false);
					}
					else
					{
						if (!CheckSelAndSetUiPlayerActive(i))
						{
							// If the selection check fails for a seat, the method returns true at
							// once and leaves the later seats as they are.
							return result;
						}
					}
				}
			}

			return result;
		}
		return false;
	}
	
	public int GetMaxTargetCount()
	{
		return 1;
	}
	
	public int GetMinTargetCount()
	{
		return 1;
	}
	
	public int GetUseCardCount()
	{
		return 0;
	}
	
	public boolean CastSpell()
	{
		boolean result = true;
		GraphicsUtil.pt("yanhuocast");

		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1))
		{
			GraphicsUtil.pt("yanhuocast1");

			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short) GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			// GetSelectPlayerSeatId counts from 1, so this is the first selected seat and the only
			// destination, matching destCount 1.
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);

			GameTable.SendUseCharacterSpell(msg);

		} 
		else
		{
			result = false;
		}

		return result;
	}
}
