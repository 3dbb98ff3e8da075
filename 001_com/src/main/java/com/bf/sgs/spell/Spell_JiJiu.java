/*
 * Lets the local player, outside their own turn, answer a pending type 15 action for spell 3 by
 * spending red hand or equipment cards. CanUse gates on that action and on owning at least one
 * card. CanUseCard accepts any red card and CanPlayAble any non-empty selection. CastSpell sends
 * the source seat of the pending Action_SpellEffect, followed by the ids of the selected cards.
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

public class Spell_JiJiu extends Spell
{

	public Spell_JiJiu(int id)
	{
		super(id);
		m_id = 64;
		m_ImgId = 1358;
		setRule("\u9009\u62E9\u4E00\u5F20\u7EA2\u8272\u724C\uFF0C\u5C06\u5176\u5F53\u3010\u6843\u3011\u4F7F\u7528");
		setNeedEquips(true);
	}

	/**
	 * With actions pending, the count is 1 minus the current hp of the top action's destination
	 * player, so hp 0 gives 1 card and hp -1 gives 2. If that seat is empty the count stays 1, and
	 * with nothing pending it is 0.
	 */
	public int GetUseCardCount()
	{
		int cnt = 0;
		Vector actions = GameTable.GetAction();
		if (!actions.isEmpty())
		{
			cnt = 1;
			if (GameTable.GetPlayer(((Action)actions.lastElement()).GetDestSeatId()) != null)
				cnt -= GameTable.GetPlayer(((Action)actions.lastElement()).GetDestSeatId()).GetCurHp();
		}
		return cnt;
	}

	public boolean CanUseCard(PlayCard pCard)
	{
		if (pCard == null)
			return false;
		if (!pCard.IsRed())
			return false;
		else
			return true;
	}

	public boolean CanUse()
	{
		boolean canUse = false;
		GraphicsUtil.pt("jiqiu can");
		// Unavailable on the local player's own turn.
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		Vector actions = GameTable.GetAction();
		GraphicsUtil.pt("jiqiu can1");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Needs at least one hand card or one equipment card to spend.
		if (srcPlayer == null || srcPlayer.GetHandCardCount() <= 0 && srcPlayer.GetEquipCardCount() <= 0)
			return false;
		if (GameTable.HasActionSpell(actions.size() - 1, 15, 3))
		{
			GraphicsUtil.pt("jiqiu can3");
			canUse = true;
		}
		return canUse;
	}

	public boolean CanPlayAble()
	{
		int selectCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		return selectCount > 0;
	}

	public boolean CastSpell()
	{
		Player srcPlayer;
		byte i;
		byte handIndex;
		byte equipIndex;
		int selectCount;
		PlayCard pCard;
		boolean bRet = false;
		GraphicsUtil.pt("jiqiu cast");
		srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return bRet;
		selectCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		GraphicsUtil.pt("jiqiu cast1");
		// Falls back to the first selected equipment card when no hand card is selected, and that
		// card must be red.
		pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null)
		{
			pCard = GameTable.GetSelectEquipCard(1);
			if (pCard == null || !pCard.IsRed())
				return bRet;
		}
		GraphicsUtil.pt("jiqiu cast2");
		if (!CanUse())
		{
			return bRet;
		} else
		{
			GraphicsUtil.pt("jiqiu cast3");
			Action_SpellEffect pAc;
			Vector actions;
			actions = GameTable.GetAction();
			if (!GameTable.HasAction(actions.size() - 1, 15, -1))
			{
				return bRet;
			} else
			{
				GraphicsUtil.pt("jiqiu cast4");
				pAc = (Action_SpellEffect)actions.lastElement();
				GraphicsUtil.pt("jiqiu cast6");
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = (byte)selectCount;
				msg.initData();
				// The first data slot holds the source seat of the pending effect, not a player
				// selection.
				msg.datas[0] = (short)pAc.m_srcSeatId;
				handIndex = 0;
				equipIndex = 0;
				i = 0;
				int dataIndex=1;
				// Equipment cards are written first, then hand cards
				for (; i < selectCount; i++)
				{
					pCard = GameTable.GetSelectEquipCard(equipIndex + 1);
					if (pCard!=null)
					{
					  msg.datas[dataIndex++] = (short)pCard.GetCardId();
					  equipIndex++;
					}
					else{
						 pCard = GameTable.GetSelectedHandCard(handIndex + 1);
						 if (pCard!=null)
					     {
							  msg.datas[dataIndex++] = (short)pCard.GetCardId();
							  handIndex++;
					     }
					}
				}

				GameTable.SendUseCharacterSpell(msg);
				bRet = true;
				return bRet;
			}
		}		
	}
}
