/*
 * Plays the 酒 card on oneself in two cases. The first is the player's own turn with no pending
 * actions, state 6 not open and m_JiuUseCount at 0. The second is a response to a type 15 action
 * with spell id 3 whose destination is the local player. CastSpell sends the first selected hand
 * card as a play-card message with the player as the only target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_Jiu extends Spell {
	public Spell_Jiu(int id) {
		super(id);
		m_id = 82;
		m_name = "酒";
		this.setDesc("出牌阶段对自己使用，令本回合下一张杀所造成的伤害+1。当你处于濒死状态时，对自己使用，立即回复一点体力。");
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		if (actions.isEmpty()) {
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return false;
			}
			// A play-phase use needs state 6 closed and no earlier use counted in m_JiuUseCount.
			// Otherwise the response check below still runs.
			if (!srcPlayer.IsPlayerStateOpen(6)) {
				if (srcPlayer.m_JiuUseCount == 0) {
					return true;
				}
			}
		}
		if (GameTable.HasActionSpell(actions.size() - 1, 15, 3)) {
			return (actions.lastElement().GetDestSeatId() == GameTable.GetMySeatId());
		}
		return false;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		Card pCard = GameTable.GetSelectedHandCard(1);
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pCard != null) {
			Vector<Action> actions = GameTable.GetAction();
			if (actions.isEmpty()) {
				// Only the play-phase use is counted, so responding to an action never uses up the
				// limit.
				srcPlayer.m_JiuUseCount++;
			}
			MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.cardId = (short) pCard.GetCardId();
			msg.destCount = 1;
			msg.destSeatId[0] = GameTable.GetMySeatId();
			GameTable.SendPlayCard(msg);
			GraphicsUtil.pt("jiu cast");
			result = true;
		}
		return result;
	}

	@Override
	public boolean CanPlayAble() {
		// With no pending actions, the selection must hold exactly GetMinTargetCount() players.
		// While responding, at least one selected hand card is needed.
		boolean result = true;
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			int cnt = GameTable.GetSelectPlayerCount();
			if (cnt != GetMinTargetCount()) {
				result = false;
			}
		} else if (GameTable.GetSelectHandCardCount() < 1) {
			result = false;
		}
		return result;
	}
}
