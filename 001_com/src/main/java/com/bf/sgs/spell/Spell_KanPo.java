/*
 * Lets me answer when the newest action passes HasActionSpell with type 15 and skill 13, by giving
 * up one hand card that is not red. CastSpell sends that card's id in a use-spell message with no
 * targets. The constructor sets m_id to 98 after the base constructor runs.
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

public class Spell_KanPo extends Spell {
	public Spell_KanPo(int id) {
		super(id);
		m_id = 98;
		m_ImgId = 1358;
		setRule("\u9009\u62e9\u4e00\u5f20\u9ed1\u8272\u624b\u724c\uff0c\u5c06\u5176\u5f53\u3010\u65e0\u61c8\u53ef\u51fb\u3011\u4f7f\u7528");
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard){
		boolean ret = false;
		// Null input is rejected before any lookup.
		if (pCard==null)
			return ret;
		PlayCard srcCard = pCard;
		// A card is accepted only if it is in my hand and IsRed is false.
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer.HasHandCardByCardId(srcCard.GetCardId()) 
			&& !srcCard.IsRed())
			ret = true;
		return ret;
	}
	
	@Override
	public boolean CanPlayAble(){
		boolean ret = false;
		int cnt = GameTable.GetSelectHandCardCount();
		// Exactly one selected hand card is needed; equipment selections are not counted.
		if(cnt==1)
			ret = true;

		return ret;
	}
	
	@Override
	public boolean CanUse(){
		boolean ret = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead())
			return false;
		if (srcPlayer.GetHandCardCount()<1)
			return false;
		if(true){
			ret = false;
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasActionSpell(actions.size()-1, 15, 13)){
				ret = true;
			}
		}


		return ret;
	}

	@Override
	public int GetUseCardCount(){
		return 1;
	}

	@Override
	public boolean CastSpell(){
		boolean ret =false;
		GraphicsUtil.pt("kanpocast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer==null || srcPlayer.IsDead())
			return ret;

		if(true){
			int selCardCount = GameTable.GetSelectHandCardCount();
			// initData runs after both counts are set, and datas[0] then takes the card id.
			if (selCardCount == GetUseCardCount()){
				Card pCard = GameTable.GetSelectedHandCard(1);
				if (pCard!=null){
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)this.GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 1;
					msg.initData();
					msg.datas[0] = (short)pCard.GetCardId();
					
					GameTable.SendUseCharacterSpell(msg);
					ret = true;
				}
			}
		}

		return ret;
	}
	
	@Override
	public int GetMaxTargetCount(){
		Vector<Action> actions = GameTable.GetAction();
		// One target is allowed only when no action is pending and it is my turn; otherwise the
		// limit is zero.
		if(actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return 1;
		return 0;
		
	}
}
