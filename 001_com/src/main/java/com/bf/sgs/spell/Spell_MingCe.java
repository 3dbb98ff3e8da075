/*
 * Implements an active skill used in game state 4 by the current player when no action is pending.
 * The player picks one hand or equipment card and one or two other players, and CastSpell sends
 * them all in a single MsgUseSpell. CanUse gates the skill and highlights the other seats, and
 * CanUseCard filters which cards may be picked. GetMinTargetCount decides from the current
 * selection whether a second target is needed. CanPlayAble compares the selection with those
 * counts before casting.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_MingCe extends Spell {
	public Spell_MingCe(int id) {
		super(id);
		m_ImgId = 1358;
		setRule("选择一张要交给其他角色的卡牌然后选择要被杀的角色");
		setNeedEquips(true);
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean result = false;
		// Applies only in game state 4; a card qualifies if its spell id is 1 or its type is 3 or
		// higher.
		if (GameTable.GetGameState() != 4 || pCard == null) {
			return result;
		}

		if (pCard.GetSpellId() == 1) {
			result = true;
		} else if (pCard.GetType() >= 3) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4) {
			return false;
		}
		GraphicsUtil.pt("mingce use");
		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return result;
		}
		int usecount = srcPlayer.GetCharacterSkillUseCount(m_id);
		// The skill is refused once its recorded use count is 1, and it also needs at least one
		// hand or equipment card to hand over.
		if (usecount == 1)
			return result;
		if (srcPlayer.GetHandCardCount() < 1 && srcPlayer.GetEquipCardCount() < 1) {
			return result;
		}
		// It can only be started fresh, never in response: any pending action blocks it, and so
		// does not being the current player.
		if (!actions.isEmpty()) {
			return result;
		}

		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return result;
		}

		// Every real player except the local seat is offered as a target; a false from
		// CheckSelAndSetUiPlayerActive returns true at once.
		for (int i = 0; i < 8; i++) {
			if (i == GameTable.GetMySeatId()) {
				continue;
			}
			Player destPlayer = GameTable.GetPlayer(i);
			if (destPlayer != null && destPlayer.IsRealPlayer()) {
				if (!CheckSelAndSetUiPlayerActive(i)) {
					return true;
				} else {
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// Ready only when the number of selected players equals the required count for the current
		// selection and exactly one card, hand plus equipment, is selected.
		if (cnt == GetMinTargetCount() && (GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() == GetUseCardCount()))
			return true;
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		Card pCard = null;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return result;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()) {
			return result;
		}
		int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
		if (selCardCount != GetUseCardCount()) {
			return result;
		}
		// The hand selection is tried first and the equipment selection is the fallback; slot 1 is
		// the first selected card.
		pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null) {
			pCard = GameTable.GetSelectEquipCard(1);
			if (pCard == null) {
				return result;
			}
		}
		int cnt = GameTable.GetSelectPlayerCount();
		GraphicsUtil.pt("spellId" + GetSpellId());
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = (byte) GameTable.GetMySeatId();
		msg.spellId = (short) GetSpellId();
		msg.destCount = (byte) cnt;
		msg.useCardCount = 1;
		msg.initData();
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		// datas holds the target seats followed by the card id, so the card lands at index 2 with
		// two targets and at index 1 with one; for example, targets 3 and 5 with card 40 give
		// datas {3, 5, 40}.
		if (cnt == 2) {
			msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
			msg.datas[2] = (short) pCard.GetCardId();
		} else {
			msg.datas[1] = (short) pCard.GetCardId();
		}
		GameTable.SendUseCharacterSpell(msg);
		result = true;
		return result;
	}

	@Override
	public int GetMaxTargetCount() {
		// Min and max are equal, so the required target count is exact.
		return GetMinTargetCount();
	}

	@Override
	public int GetMinTargetCount() {
		int cnt = 1;
		int count = GameTable.GetSelectPlayerCount();
		// With zero or several players selected the requirement stays at 2, so while the selection
		// is still growing a second pick is expected.
		if (count != 1)
			return 2;
		// with one target selected, a second target is only needed if someone is in its attack range
		int inRange = 0;
		for (int i = 0; i < 8; i++) {
			if (i == GameTable.GetSelectPlayerSeatId(1)) {
				continue;
			}
			if (Spell_Sha.IsInAttRange(GameTable.GetSelectPlayerSeatId(1), i))
				inRange++;
		}
		// For example, if the chosen seat reaches seat 4, inRange becomes 1 and two targets are
		// required; if it reaches no seat, one target suffices.
		return (inRange > 0) ? 2 : cnt;
	}

}
