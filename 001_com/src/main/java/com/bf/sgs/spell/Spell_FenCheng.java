/*
 * Handles a limited skill that is started on the player's own turn. CanUse blocks it once the
 * limited-skill flag for m_id is set. Otherwise it allows the skill only while the action list is
 * empty, the local seat is the current player and the game state is 4. CastSpell then sends a
 * MsgUseSpell with no targets or cards. When the action list is not empty, CanPlayAble instead
 * requires exactly one selected hand or equipment card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_FenCheng extends Spell 
{

	public Spell_FenCheng(int id) 
	{
		super(id);
		m_ImgId = 1358;
		m_check = false;
	}
	
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}

	public boolean CanPlayAble()
	{
		boolean bRet = true;
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> acs = GameTable.GetAction();
		
		GraphicsUtil.pt("jiefanzhong");
		
		// With an empty list, the selected player count must equal GetMaxTargetCount, which is 0,
		// so selecting any player fails. Otherwise one hand card plus zero equipment cards passes,
		// but two cards of any kind fail.
		if (acs.isEmpty()) 
		{
			if (cnt != GetMaxTargetCount())
			{
				bRet = false;
			}
		}
		else
		{
			int sel = GameTable.GetSelectHandCardCount();
			sel += GameTable.GetSelectEquipCardCount();
			
			GraphicsUtil.pt("jiefanzhong" + sel);
			
			if (sel != 1) 
			{
				bRet = false;
			}
		}
		
		return bRet;
	}
	
	public boolean CanUse()
	{
		boolean bRet = false;
		
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && me.getLimitedSkillUsedFlag(m_id))
		{
			return bRet;
		}

		Vector<Action> acs = GameTable.GetAction();

		// Each real player's seat is refreshed, and the method returns true at the first seat
		// where CheckSelAndSetUiPlayerActive returns false. If every seat returns true, the result
		// is still true when at least one real player was found. It is false if none were found.
		if (acs.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 4) {
			bRet = false;
			for (int i = 0; i < 8; i++) 
			{
				Player destPlayer = GameTable.GetPlayer(i);
				if (destPlayer != null && destPlayer.IsRealPlayer())
				{
					if (CheckSelAndSetUiPlayerActive(i) == false) 
					{
						return true;
					}
					else 
					{
						bRet = true;
					}
				}
			}
		}
		return bRet;
	}

	public int GetUseCardCount() {
		return 1;
	}

	public boolean CastSpell() 
	{
		boolean bRet = false;
		GraphicsUtil.pt("guo se cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && srcPlayer.IsDead() == false) 
		{
			Vector<Action> acs = GameTable.GetAction();
			// Sending happens only from the empty-list stage. Once actions are queued, this
			// returns false.
			if (acs.isEmpty()) 
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				bRet = true;
			}
		}
		return bRet;
	}

	public int GetMaxTargetCount() 
	{
		return 0;
	}

}
