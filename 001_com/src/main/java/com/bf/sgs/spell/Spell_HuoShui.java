/*
 * Lets the local player use spell 2112 on their own turn in game state 4 with no actions pending,
 * provided it belongs to one of their characters that is not yet shown. It takes no cards or
 * targets, so CastSpell only reruns CanUse and sends srcSeatId and spellId.
 */
package com.bf.sgs.spell;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_HuoShui extends Spell
{

	public Spell_HuoShui()
	{
		super(2112);
		m_check = false;
		m_ImgId = 1358;
	}

	public int GetUseCardCount()
	{
		return 0;
	}

	public int GetMaxTargetCount()
	{
		return 0;
	}

	public int GetMinTargetCount()
	{
		return 0;
	}

	public boolean CanUse()
	{
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		if (GameTable.GetGameState() != 4)
			return false;
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (player == null || player.IsDead())
			return false;
		if (GameTable.m_actions != null && !GameTable.m_actions.isEmpty())
			return false;
		// Walks every character card of the player. Only a hidden card whose mSpellIds contains
		// m_id enables the skill, so the same spell on a shown card does not count.
		for (int i = 0; i < player.getCharacterCnt(); i++)
		{
			CharacterCard cs = player.getCharacter(i);
			if (cs != null && !cs.isShown() && cs.mSpellIds != null)
			{
				for (int j = 0; j < cs.mSpellIds.length; j++)
					if (cs.mSpellIds[j] == m_id)
						return true;

			}
		}

		return false;
	}

	public boolean CastSpell()
	{
		// CanUse is rechecked at cast time, so a change of turn, state or pending actions makes
		// the cast return false without sending anything.
		if (!CanUse())
		{
			return false;
		} else
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)m_id;
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
	}
}
