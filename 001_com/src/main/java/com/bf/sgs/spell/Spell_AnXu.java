/*
 * Lets the local player, only in game state 4, on their own turn and with an empty action queue,
 * pick exactly two other players and send both seats to the server in one MsgUseSpell. CanUse
 * decides whether the skill is offered and is blocked once this skill's use count is above zero.
 * The static updateHeads sets which heads can be picked as the selection changes. CanPlayAble and
 * the target-count methods require a pair, and CastSpell packs the two selected seats.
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

public class Spell_AnXu extends Spell {

	/**
	 * The id comes from the caller; only the image id and rule text are fixed here.
	 */
	public Spell_AnXu(int id) {
		super(id);
		m_ImgId = 1358;
		setRule("\u9009\u62e92\u540d\u624b\u724c\u6570\u4e0d\u76f8\u7b49\u7684\u5176\u4ed6\u89d2\u8272");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (GameTable.GetGameState() != 4)
			return false;
		return false;
	}

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4)
			return false;
		GraphicsUtil.pt("qixican use");
		boolean bFlag = false;
		Vector<Action> pActionList = GameTable.GetAction();
		Player pMePlayer = GameTable
				.GetPlayer((int) GameTable.GetMySeatId());
		if (pMePlayer == null || pMePlayer.IsDead()) {
			bFlag = false;
		} else if (pMePlayer.GetCharacterSkillUseCount(m_id) > 0) {
			bFlag = false;
		} else if (pActionList.isEmpty()) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				// Seats 0 to 7 are scanned, skipping my own seat and seats that are empty or not
				// real players; bFlag becomes true after any seat passes the check below.
				for (int i = 0; i < 8; i++) {
					if (i == GameTable.GetMySeatId())
						continue;
					Player pPlayer = GameTable
							.GetPlayer(i);
					if (pPlayer == null || !pPlayer.IsRealPlayer())
						continue;
					// If CheckSelAndSetUiPlayerActive returns false for any seat, the method
					// returns true at once without scanning the remaining seats.
					if (!CheckSelAndSetUiPlayerActive(i)) {
						return true;
					}
					bFlag = true;
				}
			}
		}
		return bFlag;
	}

	/**
	 * With one player chosen, each other living player becomes active only if their hand size
	 * differs from the chosen one's: if the chosen player holds 3 cards, a player holding 3 is
	 * greyed out and a player holding 2 stays active. With none chosen, every living player except
	 * me is active. Any other selection count leaves the heads unchanged.
	 */
	public static void updateHeads() {
		switch (GameTable.GetSelectPlayerCount()) {
		case 1: {
			Player pSelPlayer = GameTable
					.GetPlayer((int) GameTable
							.GetSelectPlayerSeatId(1));
			for (int i = 0; i < 8; i++) {
				if (i == GameTable.GetMySeatId())
					continue;
				Player pPlayer = GameTable
						.GetPlayer(i);
				if (pPlayer == null || pPlayer.IsDead() || pPlayer == pSelPlayer)
					continue;
				pPlayer.SetPlayerActive(pSelPlayer.GetHandCardCount() != pPlayer
						.GetHandCardCount());
			}
		}
			break;
		case 0:
			for (int i = 0; i < 8; i++) {
				Player pPlayer = GameTable
						.GetPlayer(i);
				if (i == GameTable.GetMySeatId() || pPlayer == null
						|| pPlayer.IsDead())
					continue;
				pPlayer.SetPlayerActive(true);
			}
			break;
		}
	}

	@Override
	public boolean CanPlayAble() {
		return GameTable.GetSelectPlayerCount() == 2;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = false;
		Player pMePlayer = GameTable
				.GetPlayer((int) GameTable.GetMySeatId());
		if (pMePlayer == null || pMePlayer.IsDead())
			return false;
		Vector<Action> pActionList = GameTable.GetAction();
		if (pActionList.isEmpty()) {
			int nDestCount = GameTable.GetSelectPlayerCount();
			Player pDestPlayer = GameTable
					.GetPlayer((int) GameTable
							.GetSelectPlayerSeatId(1));
			// Only the first chosen seat is checked for being alive; both seats go into datas in
			// selection order.
			if (nDestCount == 2 && pDestPlayer != null && !pDestPlayer.IsDead()) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short) GetSpellId();
				msg.destCount = 2;
				msg.useCardCount = 0;
				// initData runs after the count fields are set, and datas[0] and datas[1] then
				// receive the two seats.
				msg.initData();
				msg.datas[0] = (short) GameTable
						.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) GameTable
						.GetSelectPlayerSeatId(2);
				GameTable.SendUseCharacterSpell(msg);
				bSuc = true;
			}
		}
		return bSuc;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> pActionList = GameTable.GetAction();
		if (pActionList.isEmpty()) {
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return 2;
		}
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 2;
	}
}
