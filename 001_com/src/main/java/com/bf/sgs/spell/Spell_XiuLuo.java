/*
 * Response skill with id 351, usable whenever the latest action is of type 15. A card qualifies
 * when IsHangOnByColor accepts it, and CastSpell sends the selected card in a use message with no
 * targets.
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

/**
 *修罗
 * */
public class Spell_XiuLuo extends Spell {

	public Spell_XiuLuo(int id){
		super(id);
		m_check = false;
		// The id is fixed at 351 whatever value the constructor receives.
		m_id = 351;
		
		m_name = "修罗";
	}
	
	public boolean CanUseCard(PlayCard pCard) {
		if(pCard!=null){
			Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(pPlayer==null||pPlayer.IsDead()) return false;
			Vector<Action> acList = GameTable.GetAction();
			
			// While such an action is pending, the card must also be in our hand; the colour check
			// below applies in every case.
			if(GameTable.HasAction(acList.size()-1, 15, -1)){
				 Action_SpellEffect pAc = (Action_SpellEffect)acList.lastElement();
				if(pAc==null) return false;
				
				Player pPlayer2 = GameTable.GetPlayer(GameTable.GetMySeatId());
				if(pPlayer2==null||!pPlayer2.HasHandCardByCardId(pCard.GetCardId()))
					return false;		
			}
			if(!pPlayer.IsHangOnByColor(pCard)) return false;
			return true;
		}
		return false;
	}
	
	public boolean CanUse() {
		
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(player==null||player.IsDead()) return false;
		
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty()) return false;
		
		if(GameTable.HasAction(actions.size()-1, 15, -1)){
			return true;
		}		
		
		return false;
	}
	

	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer==null) return false;
		Vector<Action> actions = GameTable.GetAction();
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		if(pCard==null||actions.isEmpty()) return false;
		
		// useCardCount is set to 1 before initData(), and the card id goes into datas[0] after it.
		if(GameTable.HasAction(actions.size()-1, 15, -1)){
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.destCount = 0;
		msg.useCardCount = 1;
		msg.initData();
		msg.spellId = (short)this.GetSpellId();
		msg.datas[0] = (short)pCard.GetCardId();
		GameTable.SendUseCharacterSpell(msg);
		
		return true;
		}
		return false;
	}

	public int GetUseCardCount()
	{
		return 1;
	}
	
}
