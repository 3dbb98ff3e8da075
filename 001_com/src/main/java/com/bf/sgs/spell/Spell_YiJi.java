/*
 * Implements a two-stage spell that branches on the m_spellType of the top action. Under type 11,
 * the local player picks one living seat and at least one hand card, and CastSpell sends a
 * MsgMoveCard from zone 5 to zone 5 listing the selected card ids. For any other type it sends a
 * bare MsgUseSpell. CanUse runs while the top action carries this spell's id and decides which
 * other seats are selectable.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_YiJi extends Spell 
{
	public Spell_YiJi(int nSpellId)
	{
		super(nSpellId);
		// The id is forced to 52 whatever is passed in, and the same 52 is written as spellId in
		// the move message.
		m_id = 52;
		m_name = "遗计";
		setRule("指定一名角色，选择一或两张牌，〈确定〉将牌交给该他/她，〈取消〉则自己保留");
	}

	public int GetUseCardCount()
	{
		return 6;
	}

	public boolean CanUse()
	{
		boolean result = false;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if ((srcPlayer == null) || (srcPlayer.IsDead()))
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1,
				15, m_id))
		{
			result = false;
			// The local player's own seat is skipped. The result becomes true once any other real
			// player passes the selection check.
			for (int i = 0; i < 8; i++)
			{
				if (i == mySeatId)
					continue;

				Player destPlayer = GameTable.GetPlayer(i);
				if ((destPlayer != null) 
						&& (destPlayer.IsRealPlayer()))
				{
					if (!CheckSelAndSetUiPlayerActive(i))
					{
						srcPlayer.GetCharacterCard();
						// A failed selection check makes CanUse return true immediately, without
						// visiting the remaining seats.
						return true;
					}
					result = true;
				}
			}
		}
		return result;
	}

	public boolean CastSpell()
	{
		GraphicsUtil.pt("yiji cast");
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if ((srcPlayer == null) || (srcPlayer.IsDead()))
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty())
			return false;
		// The cast treats the top action as an Action_SpellEffect. The empty check above keeps
		// lastElement from throwing NoSuchElementException.
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		if (pAction.m_spellType == 11)
		{
			if (GameTable.HasAction(actions.size() - 1, 15, -1))
			{
				// 选择的牌
				int selCardCount = GameTable.GetSelectHandCardCount();
				if (selCardCount < 1)
					return false;

				int selPlayerCount = GameTable.GetSelectPlayerCount();
				int selSeatId = GameTable.GetSelectPlayerSeatId(1);
				Player destPlayer = GameTable.GetPlayer(selSeatId);
				// Exactly one player must be selected, and that player must exist and be alive.
				if ((selPlayerCount != 1)
						|| (destPlayer == null) 
						|| (destPlayer.IsDead()))
				{
					return false;
				}
				
				MsgMoveCard skillMsg = new MsgMoveCard();
				skillMsg.fromZone = 5;
				skillMsg.toZone = 5;
				skillMsg.srcSeatId = (byte) mySeatId;

				skillMsg.spellId = 52;

				skillMsg.fromId = (byte) mySeatId;
				skillMsg.toId = (byte) selSeatId;
				skillMsg.srcSeatId = (byte) mySeatId;

				skillMsg.cardCnt = (byte) selCardCount;

				skillMsg.dataCnt = (byte) selCardCount;
				skillMsg.data = new short[skillMsg.dataCnt];
				// Selected cards are read with 1-based indexes. A card that GameTable.HasCard does
				// not find leaves its slot at the array default of 0.
				for (int i = 0; i < selCardCount; i++)
				{
					Card pCard = GameTable.GetSelectedHandCard(i + 1);
					if ((pCard != null) && (GameTable.HasCard(pCard.GetCardId())))
					{
						skillMsg.data[i] = (short) pCard.GetCardId();
					}
				}

				if (skillMsg.dataCnt <= 0)
					return false;

				GameTable.SendMoveCard(skillMsg);
				return true;
			}
			return false;
		}

		// For spell types other than 11, the message carries no targets and no cards.
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 0;
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	public int GetMaxTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		// An empty action list allows 0 targets; otherwise up to 1 may be chosen.
		if (actions.isEmpty())
			return 0;
		return 1;
	}

	public int GetMinTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		// One target is required only under spell type 11; other types need none.
		if (pAction.m_spellType == 11)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	public boolean CanPlayAble()
	{
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		if (pAction.m_spellType == 11)
		{
			int cnt = GameTable.GetSelectPlayerCount();
			// Under type 11, the selected player count must equal GetMinTargetCount(), which is 1,
			// and at least one hand card must be selected. Every other type is always playable.
			if (cnt != GetMinTargetCount()
					|| GameTable.GetSelectHandCardCount() < 1)
			{
				return false;
			}
		}

		return true;
	}

}
