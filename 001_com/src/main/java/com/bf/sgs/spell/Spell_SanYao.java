/*
 * Offers a skill on the player's own turn, in game state 4, with no pending actions and while this
 * skill's use count is still zero. The player pays one hand or equipment card and targets a real
 * player whose current HP equals the highest among all real players. CanUse checks these
 * preconditions and highlights the eligible seats. CanPlayAble demands exactly one target and one
 * card. CastSpell sends the chosen seat and the card id in a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_SanYao extends Spell {

	public Spell_SanYao(int id) {
		super(id);
		m_ImgId = 1358;
		setRule("请选择一张卡牌，并且选择一名体力值最多的角色为目标");
		setNeedEquips(true);
	}

	public boolean CanUseCard(PlayCard pCard) {
		if (GameTable.GetGameState() != 4)
			return false;
		if (pCard == null)
			return false;
		return true;
	}

	// 判断当前技能是否可以用.
	public boolean CanUse() {
		boolean bRet = false;
		if (GameTable.GetGameState() != 4)
			return bRet;

		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return bRet;
		}
		// At least one hand or equipment card must exist to pay the cost.
		if ((srcPlayer.GetHandCardCount() < 1) && (srcPlayer.GetEquipCardCount() < 1)) {
			return bRet;
		}
		// Any use of m_id already counted for this player blocks the skill.
		if (srcPlayer.GetCharacterSkillUseCount(m_id) > 0) {
			return bRet;
		}

		if (actions.isEmpty()) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false) {
				return bRet;
			}

			// Two passes are made. The first finds the top current HP among real players, starting
			// from 0. The second offers every seat at that HP, including the caster, since no seat
			// is skipped. Example: HPs 3, 4, 4 give maxHp 4 and two eligible seats.
			int maxHp = 0;
			for (int i = 0; i < 8; i++) {
				Player destPlayer = GameTable.GetPlayer(i);
				if (destPlayer == null || destPlayer.IsRealPlayer() == false)
					continue;

				if (destPlayer.GetCurHp() > maxHp) {
					maxHp = destPlayer.GetCurHp();
				}
			}

			for (int i = 0; i < 8; i++) {
				Player destPlayer = GameTable.GetPlayer(i);
				if (destPlayer == null || destPlayer.IsRealPlayer() == false)
					continue;

				if (destPlayer.GetCurHp() == maxHp) {
					// A false result from CheckSelAndSetUiPlayerActive stops the scan with true,
					// so later seats are not updated.
					if (CheckSelAndSetUiPlayerActive(i) == false) {
						return true;
					}

					bRet = true;
				}
			}
			return bRet;
		}
		return bRet;
	}

	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt != GetMinTargetCount())
			return false;

		// Hand and equipment selections are summed, so one card from either area passes, while one
		// of each (total 2) fails.
		if (GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() != GetUseCardCount()) {
			return false;
		}

		return true;
	}

	public int GetUseCardCount() {
		return 1;
	}

	public boolean CastSpell() {
		boolean bRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return bRet;
		}

		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
			if (selCardCount != GetUseCardCount()) {
				return bRet;
			}

			// A selected hand card is used first; the equipment selection is read only when no
			// hand card is selected.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null) {
				pCard = GameTable.GetSelectEquipCard(1); // 选中的装备
				if (pCard == null)
					return bRet;
			}

			int cnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if (cnt != 1 || destPlayer == null || destPlayer.IsDead()) {
				return false;
			}

			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 1;
			msg.useCardCount = 1;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] = (short) pCard.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		}
		return bRet;
	}

	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// One target is allowed only with an empty action list on the player's own turn; otherwise
		// this returns 0 while GetMinTargetCount still returns 1.
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return 1;
		}
		return 0;
	}

	public int GetMinTargetCount() {
		return 1;
	}
}
