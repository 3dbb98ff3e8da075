/*
 * Reacts to a pending type-15 action on the table. CanUse offers the skill when that last action
 * carries this spell's id. CastSpell answers it with a use-spell message aimed at the first
 * destination seat stored in that action. No cards are spent, so play is allowed only while no
 * hand card is selected.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_GangLieNew extends Spell {

	@Override
	public boolean CanUse() {
		boolean re = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		// 玩家死亡
		if (srcPlayer == null || srcPlayer.IsDead())
			return re;

		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty())
			return re;

		// Only the newest action in the list is checked; older entries are ignored.
		if (GameTable.HasActionSpell(actions.size() - 1,
				15, m_id)) {
			re = true;
		}

		return re;
	}

	// Constructor
	public Spell_GangLieNew(int spellId) {
		super(spellId);

		m_check = false;
		m_name = "刚烈";

	}

	@Override
	public boolean CanPlayAble() {
		int selCardCount = GameTable.GetSelectHandCardCount();

		return selCardCount == GetUseCardCount();
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean re = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		// 玩家死亡
		if (srcPlayer == null || srcPlayer.IsDead())
			return re;

		Vector<Action> actions = GameTable.GetAction();

		// 当前无动作
		if (actions.isEmpty())
			return re;

		if (GameTable.HasAction(actions.size() - 1,
				15, -1)) {
			// A type-15 last action is treated as an Action_SpellEffect, and its destination 0
			// becomes the single target in datas[0].
			Action_SpellEffect ac = (Action_SpellEffect) actions.lastElement();
			int seatId = ac.GetDestSeatId(0);

			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();

			msg.datas[0] = (short) seatId;

			GameTable.SendUseCharacterSpell(msg);
			re = true;
		}

		return re;
	}

}
