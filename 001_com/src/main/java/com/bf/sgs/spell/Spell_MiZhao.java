/*
 * Drives a skill with a turn-time start and two follow-up prompts. In the player's own turn at
 * game state 4, with hand cards and no recorded use, CanUse marks every other living player
 * selectable, and CastSpell sends a use message naming the one chosen player. When the newest
 * action is a type 15 prompt for this skill, CanUse instead marks the players who qualify.
 * CastSpell then answers with a raw 21220 packet: a selected hand card when m_spellType is 20, or
 * a selected seat when it is 24.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_MiZhao extends Spell {
	public Spell_MiZhao() {
		super(605);
		m_ImgId = 1358;
		setRule("选择一名其他角色获得你所有手牌");
	}

	@Override
	public boolean CanPlayAble() {
		boolean bAble = true;
		Vector<Action> pActVec = GameTable.GetAction();
		if (!pActVec.isEmpty()) {
			Action_SpellEffect pAc = (Action_SpellEffect) pActVec.lastElement();
			// Stage 20 only needs one selected hand card and skips the target rule, so one card
			// and no player is playable.
			if (pAc.m_spellType == 20 && GameTable.GetSelectHandCardCount() == 1)
				return true;
		}
		int cnt = GameTable.GetSelectPlayerCount();
		int cnth = GameTable.GetSelectHandCardCount();
		// Otherwise at least one target and zero selected hand cards are required, since
		// GetUseCardCount is 0.
		if (cnt < GetMinTargetCount() || cnth != GetUseCardCount())
			return false;
		return bAble;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		boolean bCan = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return bCan;

		Vector<Action> pActVec = GameTable.GetAction();
		// The prompt branch is tested first, so a pending prompt takes priority over the turn-time
		// start even in the player's own turn.
		if (GameTable.HasActionSpell(pActVec.size() - 1, 15, m_id)) {
			Action_SpellEffect action = (Action_SpellEffect) pActVec.lastElement();
			if (action.m_spellId == m_id) {
				for (int i = 0; i < 8; ++i) {
					Player p = GameTable.GetPlayer(i);
					if (p == null || p.IsDead())
						continue;
					// Only living players other than self and the prompt's destination who hold at
					// least one hand card become active. All other living players are explicitly
					// deactivated, so earlier marks do not linger.
					if (i != GameTable.GetMySeatId() && i != action.GetDestSeatId() && p.GetHandCardCount() > 0)
						p.SetPlayerActive(true);
					else
						p.SetPlayerActive(false);
				}
				bCan = true;
			}
		} else if (GameTable.GetGameState() == 4
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && me.GetCharacterSkillUseCount(m_id) <= 0
				&& me.GetHandCardCount() > 0) {
			for (int i = 0; i < 8; ++i) {
				Player p = GameTable.GetPlayer(i);
				if (p == null || p.IsDead())
					continue;
				// Every living player except self is made active; missing or dead seats are left
				// as they were.
				p.SetPlayerActive(i != GameTable.GetMySeatId());
			}
			bCan = true;
		}

		return bCan;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = false;
		Vector<Action> pActVec = GameTable.GetAction();
		// The newest action decides whether this answers a prompt or starts the skill; CanUse is
		// not called here.
		if (GameTable.HasAction(pActVec.size() - 1, 15, m_id)) {
			Action_SpellEffect action = (Action_SpellEffect) pActVec.lastElement();
			if (action.m_spellType == 20) {
				if (GameTable.GetSelectHandCardCount() <= 0)
					return bSuc;
				// packet: seat, type, spell id, count, selected card id
				byte[] p = new byte[7];
				int ptr = 0;
				// Both packets share the same layout: seat, 0, spell id, a count of 1 and one
				// short. Only the last value differs, being a card id in one and a seat in the
				// other.
				p[ptr++] = GameTable.GetMySeatId();
				p[ptr++] = (byte) 0;
				ptr = GraphicsUtil.insertShortToPack((short) m_id, p, ptr);
				p[ptr++] = 1;
				// Index 1 is the first selected hand card; the count check above ensures at least
				// one is selected.
				ptr = GraphicsUtil.insertShortToPack((short) GameTable.GetSelectedHandCard(1).GetCardId(), p, ptr);
				GameTable.SendPacket(p, 21220);
			} else if (action.m_spellType == 24) {
				if (GameTable.GetSelectPlayerCount() <= 0)
					return bSuc;
				// packet: seat, type, spell id, count, selected seat
				byte[] p = new byte[7];
				int ptr = 0;
				p[ptr++] = GameTable.GetMySeatId();
				p[ptr++] = (byte) 0;
				ptr = GraphicsUtil.insertShortToPack((short) m_id, p, ptr);
				p[ptr++] = 1;
				ptr = GraphicsUtil.insertShortToPack((short) GameTable.GetSelectPlayerSeatId(1), p, ptr);
				GameTable.SendPacket(p, 21220);
			}
		} else {
			// Turn-time use needs one chosen player, which is sent as the single destination in
			// datas[0].
			if (GameTable.GetSelectPlayerCount() <= 0)
				return bSuc;
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
		}
		bSuc = true;
		return bSuc;
	}
}
