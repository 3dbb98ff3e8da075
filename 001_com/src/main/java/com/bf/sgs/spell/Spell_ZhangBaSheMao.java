/*
 * Weapon skill that lets two hand cards be used as one Sha. CanUse needs at least two hand cards
 * and defers to a temporary Spell_Sha. CanUseCard adds pairing rules while player state 115 is
 * open, and the target counts allow targets only during my own empty-action turn or under a
 * type-15 action with id 118. CastSpell always sends spell 27 with destination seats first, then
 * the two card ids, picking the destination from the selection, an ask-for-card action, or a spell
 * effect, depending on the top action.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_AskForCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ZhangBaSheMao extends Spell
{
	public Spell_ZhangBaSheMao(int id)
	{
		super(id);
		m_range = 3;
		m_name = "丈八蛇矛";
		setRule("请选择两张手牌，将其当【杀】使用");
		setDesc("攻击范围：３\n" +
				"武器特效：当你需要使用（或打出）一张【杀】时，你可以将两张手牌当一张【杀】使用（或打出）。");
	}

	public int GetUseCardCount()
	{
		return 2;
	}

	public boolean CanUseCard(PlayCard pCard)
	{
		boolean ret = false;
		if (pCard != null)
		{
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer == null || srcPlayer.IsDead())
			{
				return false;
			}

			// While state 115 is open, a second card must pair with the first so that their GetNum
			// values sum above the state's result value. For example, with stateValue 10 and a
			// first card of 4, a 7 gives 11 and is accepted, while a 5 gives 9 and is accepted
			// only if HasShaState(-1) holds.
			if (srcPlayer.IsPlayerStateOpen(115))
			{
				int stateValue = srcPlayer.getPlayStateResult(115);
				int selcnt = GameTable.GetSelectHandCardCount();
				if (selcnt == 1)
				{
					PlayCard playCard = GameTable.GetSelectedHandCard(1);
					// The card already selected stays acceptable.
					if (pCard.GetCardId() == playCard.GetCardId())
					{
						return true;
					}

					// With stateValue 13 and no Sha state, no second card can be added.
					if (!srcPlayer.HasShaState(-1) && stateValue == 13)
					{
						return ret;
					}
					else
					{
						if ((playCard.GetNum() + pCard.GetNum()) > stateValue)
						{
							if (srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
							{
								return true;
							}
						}
						else if (!srcPlayer.HasShaState(-1))
						{
							return ret;
						}
					}
				}

				// With zero or two cards already selected, any hand card is accepted.
				if (srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
				{
					return true;
				}
			}

			// Without state 115, any card in my hand qualifies, and equipped cards never do.
			if (srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
			{
				ret = true;
			}

		}
		return ret;
	}

	public boolean CanUse()
	{
		boolean ret = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return ret;
		
		GraphicsUtil.pt("dddsss");
		if (srcPlayer.GetHandCardCount() >= 2)
		{
			// A temporary Spell_Sha with m_num 13 decides whether a Sha could be used right now,
			// and its CanUse result becomes this skill's result.
			Spell pSpell = new Spell_Sha(1);
			pSpell.m_num = 13;
			ret = pSpell.CanUse();
		}
		return ret;
	}

	public int GetMaxTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return 0;

		// Outside these two situations both counts are 0, so only the two-card check in
		// CanPlayAble matters.
		if ((actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				|| (GameTable.HasAction(actions.size() - 1, 15, 118)))
		{
			// State 12 raises the maximum to two targets; the minimum stays 1.
			if (srcPlayer.IsPlayerStateOpen(12))
			{
				return 2;
			}

			return 1;
		}
		return 0;
	}

	public int GetMinTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return 0;

		if ((actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				|| (GameTable.HasAction(actions.size() - 1, 15, 118)))
		{
			return 1;
		}
		return 0;
	}

	public boolean CastSpell()
	{
		GraphicsUtil.pt("zhuang ba cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}

		Vector<Action> actions = GameTable.GetAction();
		// The weapon must be selected, and two hand cards must be selected, before any branch
		// runs.
		if (!GameTable.IsMyWeaponSelected())
		{
			return false;
		}
		Card pCard1 = GameTable.GetSelectedHandCard(1);
		Card pCard2 = GameTable.GetSelectedHandCard(2);
		if (pCard1 == null || pCard2 == null)
		{
			return false;
		}

		if (actions.isEmpty()) // 空现在该我操作
		{
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) // 不是我操作
			{
				return false;
			}
			int cnt = GameTable.GetSelectPlayerCount();
			// One target must be within attack range, or nothing is sent and false is returned.
			// With two targets, both seats come before the two card ids in datas, and no range
			// check is made.
			if (cnt == 1)
			{
				if (Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), GameTable.GetSelectPlayerSeatId(1)))
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = (byte) GameTable.GetMySeatId();
					msg.spellId = 27;
					msg.destCount = (byte) 1;
					msg.useCardCount = 2;
					msg.initData();
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					msg.datas[1] = (short) pCard1.GetCardId();
					msg.datas[2] = (short) pCard2.GetCardId();
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}
			else if (cnt == 2)
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = (byte) GameTable.GetMySeatId();
				msg.spellId = 27;
				msg.destCount = (byte) 2;
				msg.useCardCount = 2;
				msg.initData();
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
				msg.datas[2] = (short) pCard1.GetCardId();
				msg.datas[3] = (short) pCard2.GetCardId();
				GameTable.SendUseCharacterSpell(msg);
			}

		}
		else if (GameTable.HasAction(actions.size() - 1, 13, 32)) // 请求出牌
		{
			Action_AskForCard ac = (Action_AskForCard) actions.lastElement();
			if (ac != null)
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = (byte) GameTable.GetMySeatId();
				msg.spellId = 27;
				msg.destCount = (byte) 1;
				msg.useCardCount = 2;
				msg.initData();
				msg.datas[0] = (short) ac.GetDestSeatId();
				msg.datas[1] = (short) pCard1.GetCardId();
				msg.datas[2] = (short) pCard2.GetCardId();
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}
		else if (GameTable.HasAction(actions.size() - 1, 15, 118))
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte) GameTable.GetMySeatId();
			msg.spellId = 27;
			msg.destCount = (byte) 1;
			msg.useCardCount = 2;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] = (short) pCard1.GetCardId();
			msg.datas[2] = (short) pCard2.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		else if (GameTable.HasAction(actions.size() - 1, 15, -1)) // 技能生效
		{
			int destSeatID;
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			// Effect spell 14 targets the effect's first destination seat; any other effect
			// targets its source seat.
			if (pAc.GetEffectSpellId() == 14)
			{
				destSeatID = pAc.GetDestSeatId(1);
			}
			else
			{
				destSeatID = pAc.GetSrcSeatId();
			}
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte) GameTable.GetMySeatId();
			msg.spellId = 27;
			msg.destCount = (byte) 1;
			msg.useCardCount = 2;
			msg.initData();
			msg.datas[0] = (short) destSeatID;
			msg.datas[1] = (short) pCard1.GetCardId();
			msg.datas[2] = (short) pCard2.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		return false;
	}

	// 能发动
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount(); // 选择玩家数
		// Exactly two hand cards are required. When the minimum target count is 0, for example
		// while answering an ask-for-card action, those two cards are enough.
		return ((cnt >= GetMinTargetCount()) && (2 == GameTable.GetSelectHandCardCount()));
	}
}
