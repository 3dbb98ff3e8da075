/*
 * Runs a skill in two stages chosen from the shared action list. With no pending action, the
 * current player in state 4 discards one hand or equipment card, sent as a use-spell message that
 * carries only that card id. When the last action is of type 15, the skill switches to picking one
 * player: cards are refused, exactly one target is required, and the choice goes out as a raw
 * packet. CanPlayAble and GetMaxTargetCount follow the same split, so the UI checks match the
 * stage being cast.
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

public class Spell_GongQi extends Spell {

	// 构造函数
	public Spell_GongQi(int spellId) {
		super(spellId);

		m_ImgId = 1358;
		setRule("请选择弃置一张牌");

		setNeedEquips(true);

	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (pCard == null)
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		Vector<Action> actions = GameTable.GetAction();

		// In the type-15 stage no card can be selected; in the other stage every card is accepted.
		if (GameTable.HasAction(actions.size() - 1,
				15, -1))
			return false;

		return true;
	}

	@Override
	public boolean CanPlayAble() {

		boolean re = true;
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1,
				15, -1)) {
			int cnt = GameTable.GetSelectPlayerCount();

			if (cnt != GetMaxTargetCount()) {
				re = false;
			}
		} else {
			if (GameTable.GetSelectHandCardCount()
					+ GameTable.GetSelectEquipCardCount() != GetUseCardCount()) {
				re = false;
			}
		}
		return re;
	}

	@Override
	public boolean CanUse() {
		GraphicsUtil.pt("gongqi use");

		boolean re = true;

		// 不是本方轮
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		// 玩家死亡
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		// 非出牌阶段
		if (GameTable.GetGameState() != 4) {
			return false;
		}

		Vector<Action> actions = GameTable.GetAction();
		re = false;

		if (actions.isEmpty())
			re = true;

		// Only a pending type-15 action with spell 433 opens the target stage. Each other seat
		// holding a real player with hand or equipment cards is then checked and marked through
		// CheckSelAndSetUiPlayerActive.
		if (GameTable.HasAction(actions.size() - 1,
				15, 433)) {
			// 目标角色需要有手牌或装备牌
			for (int i = 0; i < 8; i++) {
				if (i == GameTable.GetMySeatId()) {
					continue;
				}
				Player destPlayer = GameTable.GetPlayer(i);
				if (destPlayer == null) {
					continue;
				}
				if (!destPlayer.IsRealPlayer())
					continue;
				if (destPlayer.GetHandCardCount() != 0
						|| destPlayer.GetEquipCardCount() != 0) {

				} else {
					continue;
				}
				boolean bCheck = CheckSelAndSetUiPlayerActive(i);
				// A false check returns true at once, which also skips the use-count test below.
				if (!bCheck) {
					return true;
				}
				re = true;
			}

		}
		// This test covers both stages: once the skill has a recorded use, CanUse reports false.
		if (srcPlayer.GetCharacterSkillUseCount(m_id) > 0) {
			re = false;
		}
		return re;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		int re = 1;
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1,
				15, -1)) {
			re = 1;
		} else {
			re = 0;
		}
		return re;
	}

	@Override
	public boolean CastSpell() {
		boolean re = false;

		GraphicsUtil.pt("guo se cast");

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		// 玩家死亡
		if (srcPlayer == null || srcPlayer.IsDead())
			return re;

		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty()) {
			if (GameTable.GetSelectHandCardCount()
					+ GameTable.GetSelectEquipCardCount() != GetUseCardCount()) {
				return re;
			}

			// Slot 1 is tried among the selected hand cards first, then among the equipment cards,
			// which matches the one card that GetUseCardCount requires.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null) {
				pCard = GameTable.GetSelectEquipCard(1);
				if (pCard == null) {
					return re;
				}
			}

			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();

			msg.datas[0] = (short) pCard.GetCardId();

			GameTable.SendUseCharacterSpell(msg);
			re = true;
		} else if (GameTable.HasAction(actions.size() - 1,
				15, -1)) {
			int i = 0;
			// The packet is seven bytes: own seat, the value 17, the spell id as a short, the
			// count 1, and the target seat as a short. insertShortToPack returns the next write
			// index, so 1+1+2+1+2 fills the buffer exactly.
			byte[] byTmp = new byte[7];

			byTmp[i++] = (byte) GameTable.GetMySeatId();
			byTmp[i++] = 17;
			i = GraphicsUtil.insertShortToPack((short) GetSpellId(), byTmp, i);
			byTmp[i++] = (byte) 1;
			i = GraphicsUtil.insertShortToPack(
					(short) GameTable.GetSelectPlayerSeatId(1), byTmp, i);
			GameTable.SendPacket(byTmp, 21220);
			re = true;
		}

		return re;
	}
}
