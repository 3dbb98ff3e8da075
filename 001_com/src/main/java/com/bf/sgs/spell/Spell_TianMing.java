/*
 * Lets a living local player answer a spell-effect action whose trigger spell id equals this
 * spell's id (604) by handing over a selection of hand and equipped cards. GetUseCardCount fixes
 * how many cards must be chosen, and CanUseCard limits choices to cards the player holds or has
 * equipped. CanPlayAble compares the selection with that count, and CastSpell packs the chosen
 * card ids into one character-spell message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_TianMing extends Spell 
{
	public Spell_TianMing(){
		super(604);
	}
	public boolean CanPlayAble(){
		boolean bRet = false;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead())
		{
			int count = GameTable.GetSelectEquipCardCount()+GameTable.GetSelectHandCardCount();
			if(count == GetUseCardCount()){
				bRet = true;
			}
		}
		return bRet;
	}
	public boolean CanUseCard(PlayCard pCard){
		boolean bRet = false;
		if(pCard != null){
			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (pPlayer != null && !pPlayer.IsDead()) {
				if (pPlayer.HasHandCardByCardId(pCard.GetCardId()) || pPlayer.IsEquipOn(pCard.GetCardId()))
					bRet = true;
			}
		}
		return bRet;
	}
	public int GetUseCardCount(){
		// at most two cards; fewer only when a living player holds fewer
		int cnt = 2;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead())
			cnt = pPlayer.GetHandCardCount()+pPlayer.GetEquipCardCount();
		if(cnt >= 2)
			cnt = 2;
		return cnt;
	}
	public boolean CanUse(){
		boolean bRet = false;
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead()){
			// 15: spell-effect action
			if(GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
				Action_SpellEffect pAc = (Action_SpellEffect)GameTable.GetAction().lastElement();
				if(pAc != null && pAc.getTriggerSpellId() == m_id)
				{
					bRet = true;
				}
			}
		}
		return bRet;
	}
	public boolean CastSpell(){
		boolean bRet = false;
		// CastSpell re-runs CanUse, so nothing is sent unless the trigger is still on top of the
		// queue.
		if(CanUse()) {
			int sel_hand_card_count = GameTable.GetSelectHandCardCount();
			int sel_equip_card_count = GameTable.GetSelectEquipCardCount();
			MsgUseSpell pMsg = new MsgUseSpell();
			pMsg.srcSeatId = GameTable.GetMySeatId();
			pMsg.spellId = (short) m_id;
			pMsg.destCount = 0;
			pMsg.useCardCount = (byte) (sel_hand_card_count + sel_equip_card_count);
			pMsg.initData();
			int i = 0;

			// Hand cards fill datas first and equipment follows; the selection accessors are
			// 1-based, hence the +1.
			if (sel_hand_card_count > 0)
				for (i = 0; i < sel_hand_card_count; i++) {
					pMsg.datas[i] = (short) GameTable.GetSelectedHandCard(i + 1).GetCardId();
				}
			if (sel_equip_card_count > 0)
				for (; i - sel_hand_card_count < sel_equip_card_count; i++) {
					pMsg.datas[i] = (short) GameTable.GetSelectEquipCard(i - sel_hand_card_count + 1).GetCardId();
				}
			GameTable.SendUseCharacterSpell(pMsg);
			bRet = true;
		}
		return bRet;
	}
}
