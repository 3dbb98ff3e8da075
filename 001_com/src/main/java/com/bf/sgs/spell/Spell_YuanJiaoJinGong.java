/*
 * Lets the local player target one other player in game state 4, when the action list is empty and
 * it is their turn. It sends the first selected hand card as a played card aimed at that seat. The
 * target counts return 1 only in that same situation and 0 otherwise, and CanPlayAble compares the
 * selection against that minimum.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_YuanJiaoJinGong extends Spell
{
	public Spell_YuanJiaoJinGong(int spellId)
	{
		super(spellId);
		m_name = "知己知彼";
		setDesc("出牌阶段，对一名其他角色使用。观看其一张暗置的武将牌或其手牌");
	}

	@Override
	public boolean CanUse()
	{
		if (GameTable.GetGameState() != 4)
		{
			return false;
		}

		boolean ret = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// The local player must be alive and shown before any seat is offered.
		if (srcPlayer == null || srcPlayer.IsDead() || !srcPlayer.isShow())
		{
			return false;
		}

		GraphicsUtil.pt("zhizhipi use");
		if (actions.isEmpty()) // 动作为空
		{
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) // 不是我操作
			{
				return false;
			}

			//选择一名其他角色
			for (int i = 0; i < 8; ++i)
			{
				if (i == GameTable.GetMySeatId())
				{
					continue;
				}
				Player destPlayer = GameTable.GetPlayer(i);
				// A seat qualifies if it is another real, shown player on a different side. When
				// its m_figure is 4, the source must not also have m_figure 4; otherwise their
				// countries must differ.
				if (destPlayer != null && destPlayer.IsRealPlayer() && destPlayer.isShow()
						&& (destPlayer.m_figure == 4 ? srcPlayer.m_figure != 4 : destPlayer.GetCharacterCountry() != srcPlayer.GetCharacterCountry()))
				{
					// When CheckSelAndSetUiPlayerActive returns false for a qualifying seat,
					// CanUse returns true at once and skips the remaining seats.
					if (!CheckSelAndSetUiPlayerActive(i))
					{
						return true;
					}
					ret = true;
				}
			}
		}

		return ret;
	}

	@Override
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount();
		// Outside my own turn with no actions the minimum is 0, so any selection count passes.
		return (cnt >= this.GetMinTargetCount());
	}

	public boolean CastSpell()
	{
		boolean ret = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return false;

		int cnt = GameTable.GetSelectPlayerCount(); // 选择玩家数
		Card pCard = GameTable.GetSelectedHandCard(1); // 第一张被选择的牌
		GraphicsUtil.pt("zhizhipi cast");

		// Needs a selected hand card and exactly one target; otherwise nothing is sent and false
		// is returned.
		if (pCard != null && cnt == 1)
		{
			MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
			msg.srcSeatId = GameTable.GetMySeatId(); // 自己的座位Id
			msg.cardId = (short) pCard.GetCardId(); // 使用卡牌
			msg.destCount = (byte) cnt; // 目标个数
			msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1); // 所选择目标玩家的座位id
			msg.Len -= 7;
			GameTable.SendPlayCard(msg); // 发包	
			ret = true;
		}
		return ret;
	}

	public int GetMaxTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) // 空现在该我操作
		{
			return 1;
		}
		return 0;
	}

	public int GetMinTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) // 空现在该我操作
		{
			return 1;
		}
		return 0;
	}
}
