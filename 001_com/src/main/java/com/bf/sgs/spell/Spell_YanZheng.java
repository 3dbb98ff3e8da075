/*
 * Lets the local player answer with one equipped card. CanUse needs the top action to carry type
 * 15 with spell 13, and the player must hold more hand cards than their current HP. CanUseCard
 * admits only cards the player has equipped, and CanPlayAble needs exactly one selected equipment
 * card. CastSpell sends that card's id in a MsgUseSpell with no destination seats.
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

public class Spell_YanZheng extends Spell
{

	public Spell_YanZheng(int nSpellId)
	{
		super(nSpellId);
		m_id = 211;
		m_ImgId = 1358;
		setRule("选择一张装备牌，将其当【无懈可击】使用");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean result = false;
		if (pCard != null)
		{
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			// Hand cards are rejected; only a card currently in the player's equipment area
			// counts.
			if (srcPlayer.IsEquipOn(pCard.GetCardId()))
			{
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean CanPlayAble()
	{
		int cnt = GameTable.GetSelectEquipCardCount();
		return cnt == 1;
	}

	@Override
	public boolean CanUse()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;
		boolean result = false;

		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15, 13))
		{
			// The hand must be strictly larger than current HP: 4 cards at 3 HP passes, while 3
			// cards at 3 HP does not.
			if(srcPlayer.GetHandCardCount()>srcPlayer.GetCurHp())
				result = true;
		}

		return result;
	}
	
	public int GetUseCardCount()
	{
		return 1;
	}

	public boolean CastSpell()
	{
		boolean result = false;
		GraphicsUtil.pt("kanpocast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		if (srcPlayer == null || srcPlayer.IsDead())
		{
			return false;
		}
		int selCardCount = GameTable.GetSelectEquipCardCount();
		// The selected equipment count must equal GetUseCardCount(), which is 1, so selecting zero
		// or two equipment cards cancels the cast and returns false.
		if (selCardCount != GetUseCardCount())
			return result;
		
		Card pCard = GameTable.GetSelectEquipCard(1);
		if (pCard != null)
		{
			Vector<Action> actions = GameTable.GetAction();
			Action_SpellEffect currentAction = (Action_SpellEffect) actions
					.lastElement();
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();
			// The chosen card's id goes in datas[0]; destCount 0 means no seat is sent.
			msg.datas[0] = (short) pCard.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

	@Override
	public int GetMaxTargetCount()
	{
		// No player is targeted; only the card is chosen.
		return 0;
	}
}
