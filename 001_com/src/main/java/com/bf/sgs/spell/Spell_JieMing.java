/*
 * Lets the local player answer a pending spell-effect action of type 15 by naming one target seat
 * and sending a use-spell message that carries no cards. CanUse checks that the newest action
 * names this spell's id and marks live seats selectable. CanPlayAble allows confirming once at
 * least one player is selected, and CastSpell builds the message from the first selected seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JieMing extends Spell {

	public Spell_JieMing(int id) {
		super(id);

		// The id set here replaces the one passed to the constructor, so the super argument never
		// decides m_id.
		m_id = 93;
		m_check = false;
		m_name = "节命";
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt >= GetMinTargetCount();
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		GraphicsUtil.pt("hujia");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer) {
			int selCount = GameTable.GetSelectPlayerCount();
			if (selCount != 0) {
				Vector<Action> actions = GameTable.GetAction();
				if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.destCount = 1;
					msg.initData();
					// datas holds only the target seat: destCount 1 and useCardCount 0 mean no
					// card ids follow it.
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					msg.spellId = (short) GetSpellId();
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public boolean CanUse() {
		boolean result = false;
		GraphicsUtil.pt("jieming use");
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player != null && !player.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
				// Seats 0 to 7 are scanned, and CheckSelAndSetUiPlayerActive is called for each
				// live player. The first false result from it ends the scan and returns true at
				// once.
				for (int i = 0; i < 8; i++) {
					Player player1 = GameTable.GetPlayer(i);
					if (player1 != null && !player1.IsDead()) {

						if (CheckSelAndSetUiPlayerActive(i)) {
							result = true;
							continue;
						}
						return true;
					}
				}
				return true;

			}
		}
		return result;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

}
