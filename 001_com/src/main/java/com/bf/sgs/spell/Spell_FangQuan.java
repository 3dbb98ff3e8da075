/*
 * Handles a spell that has two stages, chosen by the m_spellType of the last Action_SpellEffect in
 * the action list. When m_spellType is 24, the player must pick one hand card and one other seat,
 * and CastSpell sends a hand-built byte packet. For any other type, CastSpell sends an empty
 * MsgUseSpell. GetUseCardCount, GetMinTargetCount, GetMaxTargetCount, CanPlayAble and CanUseCard
 * all read the same tail action, so the list must hold an Action_SpellEffect at its end whenever
 * they are called.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_FangQuan extends Spell
{
	public Spell_FangQuan(int spellId) 
	{
		super(spellId);
		m_id = 128;
		m_check = false;
		m_name = "放权";
	}
	
	public boolean CanUse()
	{
		boolean bRet = false;
		GraphicsUtil.pt("fangzhu use");
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player != null && player.IsDead() == false) 
		{
			Vector<Action> acs = GameTable.GetAction();
			// The loop refreshes the active state of each other living seat through
			// CheckSelAndSetUiPlayerActive and stops at the first seat where that returns false.
			// The method returns true either way once the tail action matches.
			if (GameTable.HasActionSpell(acs.size() - 1, 15, m_id))
			{
				for (int i = 0; i < 8; i++)
				{
					Player destPlayer = GameTable.GetPlayer(i);
					if (GameTable.GetMySeatId() != i
							&& destPlayer != null && destPlayer.IsDead() == false && CheckSelAndSetUiPlayerActive(i) == false)
					{
						return true;
					}
				}
				return true;
			}
		}
		return bRet;
	}
	
	public boolean CastSpell() 
	{
		boolean bRet = false;
		GraphicsUtil.pt("fangzhu cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null) 
		{
			return bRet;
		}
		Vector<Action> acs = GameTable.GetAction();
		if (GameTable.HasAction(acs.size() - 1, 15, -1))
		{
			Action_SpellEffect pAction = (Action_SpellEffect)acs.lastElement();
			// Type 24 needs exactly one selected player and a selected hand card at index 1. If
			// either is missing, the method returns false and sends nothing.
			if (pAction.m_spellType == 24) {
				int cnt = GameTable.GetSelectPlayerCount();
				if (cnt == 1) {
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard != null) {
						int offset = 0;
						int selSeatId = GameTable.GetSelectPlayerSeatId(1);
						// spell packet is built by hand: seat, action type, spell id, 2, card id, target seat
						byte[] p = new byte[9];
						// Each insertShortToPack result is used as the next write position. With
						// two-byte shorts, the seat goes at 0, the 16 at 1, the spell id at 2 and
						// 3, the 2 at 4, the card id at 5 and 6, and the target seat at 7 and 8.
						// That is why the array is 9 bytes long.
						p[offset++] = (byte)GameTable.GetMySeatId();
						p[offset++] = 16;

						int afterSpell = GraphicsUtil.insertShortToPack((short)GetSpellId(), p, offset);
						p[afterSpell++] = 2;
						int afterCard = GraphicsUtil.insertShortToPack((short) pCard.GetCardId(), p, afterSpell); 
						GraphicsUtil.insertShortToPack((short)selSeatId, p, afterCard);
						GameTable.SendPacket(p, 21220);
						bRet = true;
					}
				}
			} 
			else
			{
				// Any other tail spell type is answered with no targets and no cards.
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short)GetSpellId();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt < GetMinTargetCount())
		{
			return false;
		}
		if (GetUseCardCount() != GameTable.GetSelectHandCardCount())
		{
			return false;
		}
		return true;
	}
	
	public int GetUseCardCount()
	{
		Vector<Action> acs = GameTable.GetAction();
		// This casts lastElement without checking it. An empty list throws an exception, and so
		// does a tail action that is not an Action_SpellEffect.
		Action_SpellEffect pAction = (Action_SpellEffect)acs.lastElement();
		if (pAction.m_spellType == 24)
		{
			return 1;
		}
		return 0;
	}
	
	public int GetMinTargetCount()
	{
		Vector<Action> acs = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect)acs.lastElement();
		if (pAction.m_spellType == 24)
		{
			return 1;
		}
		return 0;
	}
	
	public int GetMaxTargetCount()
	{
		Vector<Action> acs = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect)acs.lastElement();
		if (pAction.m_spellType == 24)
		{
			return 1;
		}
		return 0;
	}
	
	public boolean CanUseCard(PlayCard pCard)
	{
		Vector<Action> acs = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		Action_SpellEffect pAction = (Action_SpellEffect)acs.lastElement();
		// A card is usable only in the type-24 stage, and only if the card id is in the local
		// player's hand.
		if (pAction.m_spellType == 24 && srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
		{
			return true;
		}
		return false;
	}
}
