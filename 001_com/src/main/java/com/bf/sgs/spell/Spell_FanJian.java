/*
 * A play-phase skill that targets one other player and uses no card, allowed only while this
 * skill's use count is 0. CanUse checks my turn, game state 4, an empty action list and at least
 * one hand card, then scans the other seats to highlight those that can be selected. The target
 * limits come from GetMinTargetCount and GetMaxTargetCount, and CanPlayAble requires exactly one
 * selected player. CastSpell sends that player's seat in a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_FanJian extends Spell {

	@Override
	public boolean CanUse() {
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;

		if (GameTable.GetGameState() != 4)
			return false;

		Vector<Action> action = GameTable.GetAction();
		if (!action.isEmpty())
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() || srcPlayer.GetHandCardCount() < 1)
			return false;

		// Any use already recorded for m_id blocks a second one.
		if (srcPlayer.GetCharacterSkillUseCount(m_id) > 0)
			return false;
		
		boolean bResult = false;
		// Seats 0 through 7 are scanned, skipping my own seat and any seat without a real player.
		for (int i = 0; i < 8; ++i) {
			if (i == GameTable.GetMySeatId())
				continue;

			Player destPlayer = GameTable.GetPlayer(i);
			if (destPlayer == null || !destPlayer.IsRealPlayer())
				continue;

			// Both branches set bResult, so CanUse is true as soon as any real other player
			// exists. A false return from CheckSelAndSetUiPlayerActive also ends the scan early.
			if (!CheckSelAndSetUiPlayerActive(i)) {
				bResult = true;
				break;
			} else {
				bResult = true;
			}
		}
		
		return bResult;
	}
	/**
	 * m_id is set to 56 after super(id), replacing the id that was passed in.
	 */
	public Spell_FanJian(int id) {
		super(id);
		m_id = 56;
		m_ImgId = 1358;
		m_name = "反间";
		setRule("指定一名角色猜测你一张手牌的花色");
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// The minimum target count is 1 only while no action is pending. GetMaxTargetCount also
		// requires that it is my turn.
		if (actions.isEmpty() )
			 return 1;
		else
			 return 0;
		
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() && (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true))
			 return 1;
		else
			 return 0;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt != 1)
			return false;

		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false)
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		Vector<Action> action = GameTable.GetAction();
		if (!action.isEmpty())
			return false;

		int selCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if (selCount != 1 || destPlayer == null || destPlayer.IsDead())
			return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		// The spell id is narrowed to byte before it is stored in the short field. With m_id 56
		// the value is unchanged.
		msg.spellId = (byte) this.GetSpellId();

		msg.destCount = 1;
		// initData is called after destCount is set to 1 and before useCardCount is assigned. The
		// seat goes into datas[0].
		msg.initData();
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		msg.useCardCount = 0;

		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		// No card can be selected for this skill.
		return false;
	    }
}
