/*
 * Lets the local player answer a pending spell step with one card of colour 2 or 3, taken from
 * hand or from equipment, and send it to the server as a spell message. CanUse opens the skill
 * only while the newest entry in the game table's action list is a type-15 step naming this
 * spell's m_id. CanUseCard filters the candidate cards, and CanPlayAble waits for exactly one
 * selected card. CastSpell repeats these checks before it builds and sends the message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

// 鬼道
public class Spell_GuiDao extends Spell{

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (null == pCard) return  false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null == srcPlayer || srcPlayer.IsDead()) {
			return false;
		}
		if (pCard.GetColor() == 2 || pCard.GetColor() == 3) { //只接受这两种花色
		} else {
			return false;
		}

		Vector<Action> acList = GameTable.GetAction();
		
		// If HasAction reports a type-15 step at the newest index, this block returns false only
		// when the cast entry or the local player is null. Otherwise the card is accepted on its
		// colour alone.
		if (GameTable.HasAction(acList.size() - 1, 15, -1)) {
			
			Action_SpellEffect pAc = (Action_SpellEffect) acList.lastElement();
			if (null == pAc) return false;
			
			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (null == pPlayer)
				return false;

		}
		return true;
	}
	
	@Override
	public boolean CanUse() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null == srcPlayer || srcPlayer.IsDead()) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() || !GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean CanPlayAble() {
		// Hand and equipment selections are added together, so either one hand card or one
		// equipped card meets the count of 1, while two selected cards fail it.
		int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		return selCardCount == GetUseCardCount();
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null == srcPlayer || srcPlayer.IsDead())
			return false;
		
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1, 15, -1)) {
			return false;
		}
		int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		if (selCardCount != GetUseCardCount())
			return false;
		
		// Hand selection slot 1 is tried first, and equipment slot 1 is used only when that slot
		// is empty.
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if (null == pCard) {
			pCard = GameTable.GetSelectEquipCard(1);
			if (null == pCard)
				return false;
		}

		if (pCard.GetColor() != 2 && pCard.GetColor() != 3) {
			return false;
		}

		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		if (null == pAc)
			return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		msg.destCount = 0;
		msg.useCardCount = 1;
		msg.initData();
		msg.datas[0] = (short) pCard.GetCardId();
		
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}

	public Spell_GuiDao(int id){
		super(id);
		// This runs after the superclass constructor, so CanUse always matches pending spell 79
		// whatever id was passed in.
		m_id = 79;
		m_name = "鬼道";
		setNeedEquips(true);
	}

}
