/*
 * Hands out selected hand cards to other players over several rounds, using each Player's isYiJi
 * counter to track who has already received cards. When the top action carries this spell, CanUse
 * makes the local seat inactive and removes players who cannot take more. Once two players are
 * targets, it also removes everyone still at 0. Under spell type 28 the spell allows up to 2 cards
 * and one target, and CastSpell sends a MsgMoveCard from zone 2 to zone 5 addressed to the first
 * selected seat. Any other spell type instead sends a bare MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_YiJiNew extends Spell 
{
	public Spell_YiJiNew(int nSpellId)
	{
		super(nSpellId);
		m_check = false;
	}

	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
			return false;
		
		boolean result = false;
		int cntYiJi = 0;
		for (int i = 0; i < 8; i++)
		{
			Player destPlayer = GameTable.GetPlayer(i);

			if ((destPlayer != null)
					&& (destPlayer.IsRealPlayer()))
			{
				if (i == GameTable.GetMySeatId())
				{
					destPlayer.SetPlayerActive(false);
				}
				else
				{
					if (destPlayer.isYiJi >= 1)
					{		// player is yiji target, increase cnt.
						// cntYiJi counts the other players who have already been chosen at least
						// once.
						cntYiJi ++;
					}
					if (destPlayer.isYiJi == 1 && GameTable.GetSelectHandCardCount() == 2)
					{	// 之前已选择两张牌，则可选择的玩家中排除不是目标的，且已经是目标的
						// When two cards are already selected, a player at count 1 is made
						// inactive.
						destPlayer.SetPlayerActive(false);
					}
					else if (destPlayer.isYiJi >=2 )
					{	// 该玩家已经达到上限
						// A player at count 2 or more cannot be chosen again.
						destPlayer.SetPlayerActive(false);
					}
					else
					{
						if (!CheckSelAndSetUiPlayerActive(i))
						{
							// A failed selection check makes CanUse return true at once, and the
							// two-target pass below is skipped.
							return true;
						}
						result = true;
					}
				}
			}
		}

		if (cntYiJi >= 2)
		{	// 遗计目标已达两人
			for (int i = 0; i < 8; i++)
			{
				Player destPlayer = GameTable.GetPlayer(i);

				if ((destPlayer != null)
						&& (destPlayer.IsRealPlayer())
						&& destPlayer.isYiJi == 0)
				{
					// For example, if seats 3 and 5 each already have count 1, cntYiJi is 2. Every
					// real player still at 0 is then deactivated, so only existing targets can
					// remain selectable.
					destPlayer.SetPlayerActive(false);
				}
			}
		}
		return result;
	}
	
	@Override
	public boolean CanUseCard (PlayCard pCard)
	{
		boolean result = false;
		if (pCard==null)
			return result;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if ((srcPlayer == null) || (srcPlayer.IsDead()))
		{
			return result;
		}
		// Any card in the local player's hand may be chosen.
		if (srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
			result = true;
		return result;
	}

	public int GetUseCardCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		// Two cards are allowed under spell type 28, and none otherwise. The list must be
		// non-empty because lastElement is called.
		if (pAction.m_spellType != 28)
			return 0;
		return 2;
	}

	public boolean CastSpell()
	{
		boolean result = true;
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasAction(actions.size() - 1, 15, -1))
		{
			Action_SpellEffect pAction = (Action_SpellEffect) actions
					.lastElement();
			if (pAction.m_spellType == 28)
			{
				MsgMoveCard skillMsg = new MsgMoveCard();
				int mySeatId = GameTable.GetMySeatId();
				// The card count comes from UI_SpellHandCard, but the ids come from GameTable's
				// selected hand cards at indexes 1 to cnt, so the two selections must agree.
				int cnt = UI_SpellHandCard.GetSelectSpellCardCount();

				skillMsg.fromZone = 2;
				skillMsg.toZone = 5;
				skillMsg.srcSeatId = (byte) mySeatId;

				skillMsg.spellId = (short) GetSpellId();

				skillMsg.fromId = (byte) mySeatId;
				skillMsg.toId = (byte) GameTable.GetSelectPlayerSeatId(1);
				skillMsg.srcSeatId = (byte) mySeatId;

				skillMsg.cardCnt = (short) cnt;

				skillMsg.dataCnt = (short) cnt;
				skillMsg.data = new short[skillMsg.dataCnt];
				for (int i = 0; i < cnt; i++)
				{
					skillMsg.data[i] = (short) GameTable.GetSelectedHandCard(
							i + 1).GetCardId();
				}
				GameTable.SendMoveCard(skillMsg);
				GraphicsUtil.pt("lirang" + skillMsg.toId + skillMsg.cardCnt);
				return result;
			} 
			else
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short) GetSpellId();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				// Under a type 15 action with any other spell type, this sends no targets and no
				// cards, and the result stays true.
				GameTable.SendUseCharacterSpell(msg);
			}
		}
		else
		{
			result = false;
		}

		return result;
	}

	public int GetMaxTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		int i = 0;
		// GetMaxTargetCount allows 1 target only when the top action has type 15 and spell type
		// 28; every other case gives 0. GetMinTargetCount below repeats the same rule, so the
		// target count is exactly one or none.
		if (actions.lastElement().m_type != 15)
		{
			i = 0;
		} 
		else
		{
			Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
			if (pAction.m_spellType == 28)
			{
				i = 1;
			} 
			else
			{
				i = 0;
			}
		}
		return i;
	}

	public int GetMinTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		int i = 0;
		if (actions.lastElement().m_type != 15)
		{
			i = 0;
		} 
		else
		{
			Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
			if (pAction.m_spellType == 28)
			{
				i = 1;
			} 
			else
			{
				i = 0;
			}
		}
		return i;
	}

	public boolean CanPlayAble()
	{
		Vector<Action> actions = GameTable.GetAction();
		boolean result = true;
		// The spell cannot be played unless the top action has type 15. Under spell type 28 it
		// also needs at least one selected player and at least one selected hand card.
		if (actions.lastElement().m_type != 15)
		{
			result = false;
		} 
		else
		{
			Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
			int cnt = GameTable.GetSelectPlayerCount();
			if (pAction.m_spellType == 28)
			{
				if (cnt < 1 || GameTable.GetSelectHandCardCount() < 1)
					result = false;
			}
		}
		return result;
	}
}
