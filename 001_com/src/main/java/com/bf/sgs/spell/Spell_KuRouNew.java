/*
 * In game state 4, on my turn, with no pending actions, at least 1 hp and a use count of zero or
 * less, the player gives up one hand or equipment card. CastSpell repeats every check except the
 * use count, then sends that card's id in a use-spell message without targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_KuRouNew extends Spell {
	public Spell_KuRouNew(int id) {
		super(id);
		m_ImgId = 1358;
		setRule("\u8bf7\u5f03\u7f6e\u4e00\u5f20\u724c");
	}

	@Override
	public boolean CanUse(){
		boolean ret = false;
		if (GameTable.GetGameState() == 4){
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer!=null && !srcPlayer.IsDead() 
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
				Vector<Action> actions = GameTable.GetAction();
				if (actions.isEmpty()){
					if (srcPlayer.GetCharacterSkillUseCount(m_id) <= 0) {
						if (srcPlayer.GetCurHp() > 0)
							ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	@Override
	public boolean CanPlayAble() {
		// Hand and equipment selections are summed, so one card from either area passes, while
		// none or two fail.
		int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		return selCardCount == 1;
	}
	
	@Override
	public int GetUseCardCount(){
		return 1;
	}
	
	@Override
	public boolean CastSpell(){
		boolean ret = false;
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer==null || srcPlayer.IsDead()) return ret;
			Vector<Action> actions = GameTable.GetAction();
			if(actions.size() == 0){
				if (srcPlayer.GetCurHp() < 1)
					return ret;
				// A selected hand card is preferred. The first selected equipment card is used
				// only when no hand card is selected, and with neither selected nothing is sent.
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard == null) {
					pCard = GameTable.GetSelectEquipCard(1);
					if (pCard == null) {
						return ret;
					}
				}
				
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)this.GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 1;
				// initData runs after the counts are set, and datas[0] then takes the card id.
				msg.initData();
				msg.datas[0] = (short)pCard.GetCardId();
				
				GameTable.SendUseCharacterSpell(msg);
				ret = true;
			}
		}
		return ret;
	}

}
