/*
 * Lets the local player trigger spell 602 during their own turn when the newest queued action is a
 * type-15 action for this spell. CanUse only reports whether it is available. CastSpell repeats
 * the same checks and then sends a MsgUseSpell carrying just my seat and the spell id. No cards or
 * targets are involved, so CanUseCard always rejects and GetUseCardCount is zero.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_ShuiJian extends Spell {

	public Spell_ShuiJian() {
		super(602);
		m_check = false;
	}

	public boolean CanUse() {

		boolean canuse = false;

		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && !me.IsDead()) {

			
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				final Vector<Action> actions = GameTable.m_actions;
				// The empty check guards the size()-1 index; with no queued actions the spell
				// stays unavailable.
				if (!actions.isEmpty()
						&& GameTable.HasActionSpell(actions.size() - 1, 15,
								this.m_id)) {
					canuse = true;
				}
			}
		}

		return canuse;
	}

	public boolean CastSpell() {

		boolean ret = false;
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			final Player srcPlayer = GameTable.GetPlayer(GameTable
					.GetMySeatId());

			if (srcPlayer != null && !srcPlayer.IsDead()) {

				final Vector<Action> actions = GameTable.GetAction();

				if (GameTable.HasActionSpell(actions.size() - 1, 15,
						this.m_id)) {

					final MsgUseSpell msg = new MsgUseSpell();

					msg.srcSeatId = (byte) GameTable.GetMySeatId();
					msg.spellId = (short) this.m_id;

					GameTable.SendUseCharacterSpell(msg);
					ret = true;

				}

			}

		}

		return ret;
	}

	public boolean CanUseCard(final PlayCard pCard) {
		return false;
	}

	public int GetUseCardCount() {
		return 0;
	}
}
