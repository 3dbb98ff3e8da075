/*
 * Locked skill with id 117 whose client side only answers a type 15 action. CanUse requires that
 * the last action names this spell and targets the local player. CastSpell then sends a use-spell
 * message with no targets and no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

// 完杀
// 鎖定技，在你的回合，除你以外，只有处于濒死状态的角色才能使用【桃】。
public class Spell_WanSha extends Spell
{
	public Spell_WanSha()
	{
		super(117);
		m_name = "完杀";
		setRule("锁定技，在你的回合，除你以外，只有处于濒死状态的角色才能使用【桃】。");
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	
	@Override // 填写条件，判断可以发动该符卡
	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();

		return GameTable.HasActionSpell(actions.size() - 1, 15, m_id)
				&& GameTable.AmITarget(actions.size() - 1);
	}

	@Override
	public boolean CastSpell()
	{
		Vector<Action> actions = GameTable.GetAction();
		
		// Nothing is sent unless the last action is type 15 and the local player is its target.
		if(!GameTable.HasAction(actions.size() - 1, 15, -1)
				|| !GameTable.AmITarget(actions.size() - 1))
		{
			return false;
		}
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) GetSpellId();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
