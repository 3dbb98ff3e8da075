/*
 * Responds to a type 15 action on the table that names this spell's id. CanUse reports whether the
 * last action on the stack is such a request. CastSpell repeats that check, then sends a use-spell
 * message that names only the local seat and the spell, with no targets and no cards, which
 * matches GetUseCardCount returning 0.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_WanRong extends Spell
{
	/**
	 * The id is fixed here rather than passed in, so every instance has id 4059.
	 */
	public Spell_WanRong()
	{
		super(4059);
	}
	
	@Override // 是否可以激活
	public boolean CanUse()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		int iLastAc = actions.size() - 1;

		// Fires only when the last action on the stack is a type 15 asking for this skill; an
		// empty stack gives index -1, which the check must reject.
		if(GameTable.HasActionSpell(iLastAc, 15, GetSpellId()))
		{
			Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
			if(pAc != null) // 符合发动条件
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean CastSpell()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if(srcPlayer != null)
		{
			Vector<Action> actions = GameTable.GetAction();
			int iLastAc = actions.size() - 1;
			
			// CastSpell does not rely on an earlier CanUse result. It reads the stack again and
			// sends nothing if the last action no longer matches.
			if(GameTable.HasActionSpell(iLastAc, 15, GetSpellId()))
			{
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				if(pAc != null) // 符合发动条件
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					
					GameTable.SendUseCharacterSpell(msg);
					
					return true;
				}
			}
		}
		
		return false;
	}

	@Override
	public int GetUseCardCount()
	{
		// 无需使用任何牌
		return 0;
	}
}
