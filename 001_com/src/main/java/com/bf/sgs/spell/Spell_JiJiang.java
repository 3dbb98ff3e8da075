/*
 * Enables the skill only while player state 8 is open and another living player's character
 * reports country 2. With no actions pending, CanUse also needs game state 4, the local turn and
 * HasShaState(-1), and it marks target seats in attack range; otherwise it defers to IsShaCanUse.
 * CastSpell picks the destination seat according to which action is on top of the list. The
 * target-count methods return 1 in the two cases where CastSpell reads a player selection.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.action.Action_SpellTouch;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JiJiang extends Spell
{

	public Spell_JiJiang(int id)
	{
		super(id);
		m_id = 32;
		m_ImgId = 1358;
		setRule("\u9009\u62E9\u4F60\u8981\u6740\u7684\u89D2\u8272\uFF0C\u5176\u4ED6\u8700\u5C06\u53EF\u4EE5\u66FF\u4F60\u51FA\u300E\u6740\u300F");
	}

	public boolean CanUse()
	{
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null)
			return false;
		GraphicsUtil.pt((new StringBuilder()).append("player.IsPlayerStateOpen(8)").append(player.IsPlayerStateOpen(8)).toString());
		if (!player.IsPlayerStateOpen(8))
			return false;
		
		int i;
		boolean bShuJiang;
		bShuJiang=false;
		// Scans the other seats and stops at the first living player whose character card reports
		// country 2; without one the skill is unavailable.
		for (i = 0; i < 8; i++)
		{
			if (i!=GameTable.GetMySeatId())
			{
				Player player1=GameTable.GetPlayer(i);
				if (player1!=null && !player1.IsDead())
				{
					CharacterCard pWarrior=player1.GetCharacterCard();
					if (pWarrior.getCountry()==2)
					{
						bShuJiang=true;
						break;
					}
				}
			}
		}
		if (!bShuJiang) 
			return false;
		
		boolean bCanAnyAgain = false;
		Vector actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null)
			return false;
		if (actions.isEmpty())
		{
			if (GameTable.GetGameState() != 4)
				return false;
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			if (!srcPlayer.HasShaState(-1))
				return false;
			// Every real player's active flag is cleared first; the scan below then calls
			// CheckSelAndSetUiPlayerActive only on candidate seats.
			for (i = 0; i < 8; i++)
			{
				Player uiPlayer = GameTable.GetPlayer(i);
				if (uiPlayer != null && uiPlayer.IsRealPlayer())
					uiPlayer.SetPlayerActive(false);
			}

			for (int index = 0; index < 8; index++)
			{
				if (index == GameTable.GetMySeatId())
					continue;
				Player destPlayer = GameTable.GetPlayer(index);
				if (destPlayer != null && destPlayer.IsRealPlayer())
				{
					// A player holding spell 36 with an empty hand is skipped and never offered as
					// a target.
					if (destPlayer.GetCharacterSpell(36) != null && destPlayer.GetHandCardCount() == 0)
						continue;
					// Only seats within attack range of the local seat, as Spell_Sha.IsInAttRange
					// reports, are considered. A false from CheckSelAndSetUiPlayerActive returns
					// true at once, while a true only sets bCanAnyAgain.
					if (Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), index))
					{
						if (CheckSelAndSetUiPlayerActive(index))
						{
							bCanAnyAgain = true;
							continue;
						}
						return true;
					}
				}
			}
			return bCanAnyAgain;
		
		} else
		{
			
			// With actions pending, availability is whatever the inherited IsShaCanUse reports.
			return IsShaCanUse();
			
		}
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public boolean CastSpell()
	{
		boolean bRet = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		Vector actions = GameTable.GetAction();
		// On the player's own turn with nothing pending, the single selected player is the
		// destination.
		if (actions.isEmpty())
		{
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			int selPlayerCnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if (selPlayerCnt != 1 || destPlayer == null || destPlayer.IsDead())
				return false;
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		} else
		if (GameTable.HasAction(actions.size() - 1, 15, 118))
		{
			int selPlayerCnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if (selPlayerCnt != 1 || destPlayer == null || destPlayer.IsDead())
				return false;
			GraphicsUtil.pt("luanwu jijiang");
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		} else
		if (GameTable.HasAction(actions.size() - 1, 14, 26))
		{
			Action_SpellTouch pAc = (Action_SpellTouch)actions.lastElement();
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.datas[0] = (short)pAc.GetDestSeatId(0);
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		} else
		{
			// Any other type 15 action is read as an Action_SpellEffect. If its effect spell is
			// 14, the destination is the seat GetDestSeatId(1) returns; otherwise it is the
			// action's source seat.
			Action_SpellEffect pAc;
			int destSeatID;
			if (!GameTable.HasAction(actions.size() - 1, 15, -1))
			{
				return false;
			}
			pAc = (Action_SpellEffect)actions.lastElement();
			if (pAc.GetEffectSpellId() == 14)
				destSeatID = pAc.GetDestSeatId(1);
			else
                destSeatID = pAc.GetSrcSeatId();
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte)GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.initData();
			msg.datas[0] = (short)destSeatID;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			bRet = true;
		}
		return bRet;
	}

	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}

	/**
	 * Compares against the minimum, so outside the two selection cases (minimum 0) the skill is
	 * playable only with no player selected.
	 */
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt == GetMinTargetCount();
	}

	public int GetMaxTargetCount()
	{
		Vector actions = GameTable.GetAction();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || GameTable.HasAction(actions.size() - 1, 15, 118))
			return 1;
		else
			return 0;
	}

	public int GetMinTargetCount()
	{
		Vector actions = GameTable.GetAction();
		if (actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || GameTable.HasAction(actions.size() - 1, 15, 118))
			return 1;
		else
			return 0;
	}
}
