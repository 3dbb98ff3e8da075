/*
 * Turns one red hand card into a targeted spell use against one seated player. CanUse gates the
 * skill on game state 4, at least two living players, an empty action list and the local seat's
 * turn, and passes eligible seats to CheckSelAndSetUiPlayerActive. CanUseCard and CanPlayAble then
 * filter the selection. CastSpell rechecks the turn and the selection before packing the target
 * seat and the card id into a MsgUseSpell. GetMaxTargetCount drops to 0 once any action is
 * pending, and CanPlayAble then passes only when no player is selected.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_HuoJi extends Spell
{

	public Spell_HuoJi(int id)
	{
		super(id);
		m_id = 97;
		m_ImgId = 1358;
		setRule("\u9009\u62E9\u4E00\u5F20\u7EA2\u8272\u624B\u724C\uFF0C\u5C06\u5176\u5F53\u3010\u706B\u653B\u3011\u4F7F\u7528");
	}

	/**
	 * A card passes only if it is red and its id is found among the local player's hand cards, so
	 * a red card outside the hand is rejected.
	 */
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean ret = false;
		if (pCard != null)
		{
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer.HasHandCardByCardId(pCard.GetCardId()) && pCard.IsRed())
				ret = true;
		}
		return ret;
	}

	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt == GetMaxTargetCount() && GameTable.GetSelectHandCardCount() == 1;
	}

	public boolean CanUse()
	{
		if (GameTable.GetGameState() != 4)
			return false;
		if (GameTable.GetUnDeadPlayerCount() < 2)
			return false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		if (srcPlayer.GetHandCardCount() < 1)
			return false;
		boolean bCan = false;
		Vector actions = GameTable.GetAction();
		if (!actions.isEmpty())
			return false;
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		// Scans all 8 seats. A seat is eligible when it holds a real player with at least one hand
		// card; the local seat qualifies only with two or more, so holding exactly 1 excludes it.
		// The first eligible seat for which CheckSelAndSetUiPlayerActive returns false ends the
		// check with true, while a true only sets bCan and scanning goes on.
		for (int index = 0; index < 8; index++)
		{
			Player destPlayer = GameTable.GetPlayer(index);
			if (destPlayer != null && destPlayer.IsRealPlayer() && destPlayer.GetHandCardCount() != 0 && (index != GameTable.GetMySeatId() || destPlayer.GetHandCardCount() != 1))
			{
				if (CheckSelAndSetUiPlayerActive(index))
				{
					bCan = true;
					continue;
				}
				return true;
			}
		}

		return bCan;
	}

	public int GetUseCardCount()
	{
		return 1;
	}

	public boolean CastSpell()
	{
		boolean ret = false;
		GraphicsUtil.pt("guo se cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		if (!GameTable.IsCurrentPlayer(srcPlayer.GetSeatID()))
			return false;
		GraphicsUtil.pt("guo se cast1");
		Vector actions = GameTable.GetAction();
		if (actions.size() != 0)
			return false;
		GraphicsUtil.pt("guo se cast2");
		int selCardCount = GameTable.GetSelectHandCardCount();
		if (selCardCount != GetUseCardCount())
			return false;
		GraphicsUtil.pt("guo se cast3");
		// Exactly one hand card is selected at this point, and index 1 fetches it; the selected
		// player below is read with the same index.
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null)
			return false;
		GraphicsUtil.pt("guo se cast4");
		int cnt = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if (cnt != 1 || destPlayer == null || destPlayer.IsDead())
			return false;
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = (byte)GameTable.GetMySeatId();
		msg.spellId = (byte)GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1;
		// initData is called after destCount and useCardCount are set; datas is then filled with
		// the target seat at index 0 and the card id at index 1.
		msg.initData();
		msg.datas[0] = (short)destPlayer.GetSeatID();
		msg.datas[1] = (short)pCard.GetCardId();
		GameTable.SendUseCharacterSpell(msg);
		ret = true;
		return ret;
	}

	/**
	 * Returns 1 only when nothing is pending and it is the local seat's turn, otherwise 0;
	 * CanPlayAble compares the selected player count against this value.
	 */
	public int GetMaxTargetCount()
	{
		Vector actions = GameTable.GetAction();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return 1;
		return 0;
	}
}
