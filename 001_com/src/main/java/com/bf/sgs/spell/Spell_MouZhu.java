/*
 * Implements a two-stage skill. Started by the current player with no action pending, it targets
 * one other player holding at least one hand card, and only while its use count is 0. Later, when
 * the newest action is a type-15 spell effect, it answers instead. For spell type 4 it hands one
 * selected hand card to the action's source with a MsgMoveCard, and for spell type 28 it sends a
 * raw 7-byte packet. CanUse, CanPlayAble, the target-count methods and CastSpell each branch on
 * whether the action list is empty to pick the stage.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_MouZhu extends Spell {
	@Override
	public boolean CanUse() {
		boolean result = false;
		Vector<Action> action = GameTable.GetAction();
		if (!action.isEmpty()) {
			// In the response stage the card selection matters only for spell type 4; type 28
			// needs no input at all.
			if (action.lastElement().m_type == 15) {
				Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
				if (pAc.m_spellType == 4) {
					if (GameTable.GetSelectHandCardCount() == 1) {
						result = true;
					}
				} else if (pAc.m_spellType == 28) {
					result = true;
				}
			}
		} else {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer == null || srcPlayer.IsDead()) {
				return result;
			}
			int usecount = srcPlayer.GetCharacterSkillUseCount(m_id);
			if (usecount > 0)
				return result;
			// Other seats holding hand cards are offered; a false from
			// CheckSelAndSetUiPlayerActive returns true at once.
			for (int i = 0; i < 8; i++) {
				if (i == GameTable.GetMySeatId()) {
					continue;
				}
				Player destPlayer = GameTable.GetPlayer(i);
				if (destPlayer != null && destPlayer.IsRealPlayer() && destPlayer.GetHandCardCount() >= 1) {
					if (!CheckSelAndSetUiPlayerActive(i)) {
						return true;
					} else {
						result = true;
					}
				}
			}
		}
		return result;
	}

	public Spell_MouZhu(int id) {
		super(id);
		m_ImgId = 1358;
		setRule("请选择一名有手牌的角色为目标");
	}

	@Override
	public boolean CanPlayAble() {
		boolean result = true;
		Vector<Action> actions = GameTable.GetAction();
		// Mirrors CanUse: an empty action list needs exactly one selected player, type 4 needs
		// exactly one selected hand card, type 28 needs nothing, and any other type blocks play.
		if (actions.isEmpty()) {
			int cnt = GameTable.GetSelectPlayerCount();
			if (cnt != 1)
				result = false;
		} else {
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			if (pAc.m_spellType == 4) {
				if (GameTable.GetSelectHandCardCount() != 1)
					result = false;
			} else if (pAc.m_spellType != 28) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return result;
		}
		GraphicsUtil.pt("mouzhu");
		Vector<Action> action = GameTable.GetAction();
		if (!action.isEmpty()) {
			Action_SpellEffect pAc = (Action_SpellEffect) action.lastElement();
			if (pAc == null) {
				return result;
			}
			if (pAc.m_spellType == 4) {
				// 谋诸
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard == null) {
					return result;
				}
				MsgMoveCard skillMsg = new MsgMoveCard();
				int mySeatId = GameTable.GetMySeatId();
				// The card moves from zone 5 to zone 5, from the local seat to the source seat of
				// the pending action, tagged with spell id 4063; the message carries one card and
				// one data entry holding its id.
				skillMsg.fromZone = 5;
				skillMsg.toZone = 5;
				skillMsg.srcSeatId = (byte) mySeatId;
				skillMsg.spellId = 4063;
				skillMsg.fromId = (byte) mySeatId;
				skillMsg.toId = (byte) action.lastElement().m_srcSeatId;
				skillMsg.srcSeatId = (byte) (mySeatId);

				skillMsg.cardCnt = 1;
				skillMsg.dataCnt = 1;
				skillMsg.data = new short[skillMsg.dataCnt];
				skillMsg.data[0] = (short) pCard.GetCardId();
				GameTable.SendMoveCard(skillMsg);
				return true;
			} else if (pAc.m_spellType == 28) {
				// 计算发送数据
				int offset = 0;
				// Packet layout is the seat byte, 17, the skill id as a short, count 1, then the
				// short value 1: 1+1+2+1+2 = 7 bytes.
				byte[] packet = new byte[7];
				packet[offset++] = (byte) GameTable.GetMySeatId();
				packet[offset++] = 17;
				offset = GraphicsUtil.insertShortToPack((short) GetSpellId(), packet, offset);
				packet[offset++] = 1;
				offset = GraphicsUtil.insertShortToPack((short) 1, packet, offset);
				GameTable.SendPacket(packet, 21220);
				return true;
			}

		}
		// Start stage, reached with an empty action list or with an action whose type is neither 4
		// nor 28: exactly one selected, living player is required.
		int selCount = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if (selCount == 1 && (destPlayer != null && !destPlayer.IsDead())) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);

			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// One target is allowed only in the start stage and only for the current player; in the
		// response stages no players are picked.
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return 1;

		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// The start stage requires one target, while the response stages require none.
		if (actions.isEmpty())
			return 1;

		return 0;
	}
}
