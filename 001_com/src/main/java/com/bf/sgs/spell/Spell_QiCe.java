package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

//奇策
public class Spell_QiCe extends Spell{

	public Spell_QiCe(int spellId) {
		super(spellId);
		this.m_ImgId=1358;
		setRule("请选择要发动的锦囊牌");
	}
	/**
	 * 使用某张牌，是否可以？
	 */
	@Override	
	public boolean CanUseCard(PlayCard pCard) {		
		// No hand card is accepted; the result is false whether or not pCard is null.
		if(pCard!=null){
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());			
			}		
		return false;
	}
	@Override
	public boolean CanUse() {
		boolean result = false;
		GraphicsUtil.pt("qixican use");
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead() && srcPlayer.GetHandCardCount()!=0){
			if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) 
					&& srcPlayer.GetCharacterSkillUseCount(m_id) <= 0){
				//选出牌栏中的一个锦囊卡判断使用
				if(GameTable.GetSelectedSpellCard(1)!=null){
					Spell pSpell=SpellDatParser.getSpell(GameTable.GetSelectedSpellCard(1).GetSpellId());
					// The chosen card's CanUse is run, but its return value is ignored and does
					// not affect this result.
					pSpell.CanUse();
					//选中83号锦囊时，取消自己的激活状态
					if(GameTable.GetSelectedSpellCard(1).GetSpellId() == 83){		
						// When the chosen card has spell id 83, my own seat is made inactive.
						srcPlayer.SetPlayerActive(false);
					}
				}
				//没有待处理的动作时才能用
				if (actions.isEmpty()){
					result = true;
				}
			}
		}		
		return result;
	}
	@Override
	public boolean CanPlayAble() {
		 boolean result = true;
		 int cnt = GameTable.GetSelectPlayerCount();		
		if (UI_SpellHandCard.GetSelectedSpellCard(1) != null){
			// With a card chosen, at least GetMinTargetCount players must be selected; no upper
			// bound is checked here.
			if (cnt < this.GetMinTargetCount() ){
				result = false;
			}				
		} else{
			result = false;
		}
		 return result;
	}
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead()){
			GraphicsUtil.pt("guhuo cast");
		    int selCardCount = UI_SpellHandCard.GetSelectSpellCardCount();	
		    // Exactly one spell card must be selected, matching GetUseCardCount.
		    if (selCardCount == this.GetUseCardCount()) {
				// 取选中的锦囊牌
				Card pCard = UI_SpellHandCard.GetSelectedSpellCard(1);
				if (pCard != null) {

					int cnt = GameTable.GetSelectPlayerCount();
					Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));		
					//发送消息
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) this.GetSpellId();
					msg.destCount = (byte) cnt; //目标数
					// useCardCount stays 0 because the card travels as a spell id in user_param,
					// not as a card id in datas.
					msg.useCardCount = 0;
					
					msg.user_param[0]=UI_SpellHandCard.GetSelectedSpellCard(1).spellId;//锦囊参数
					
					msg.initData();
					// Only selections of one or two players are copied into datas.
					if (cnt == 1) {
						msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					} else if (cnt == 2) {
						msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
						msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
					}
					
					GameTable.SendUseCharacterSpell(msg);
					result = true;
				}
			}    	
		}		    
		return result;
	}
	@Override
	//最大目标为封装卡的目标
	public int GetMaxTargetCount() {
		if (UI_SpellHandCard.GetSelectedSpellCard(1) != null){
			Spell spell = SpellDatParser.getSpell(UI_SpellHandCard.GetSelectedSpellCard(1).spellId);
			if (spell!= null){
				return spell.GetMaxTargetCount();
			}
		}
		// If no card is chosen or no spell matches, this falls back to GetMinTargetCount, which
		// returns 0 in both cases, so the maximum is also 0.
		return this.GetMinTargetCount();
	}
	@Override
	//最小目标为封装卡的目标
	public int GetMinTargetCount() {
		int minCount=1;
		if (UI_SpellHandCard.GetSelectedSpellCard(1) != null){
			Spell spell = SpellDatParser.getSpell(UI_SpellHandCard.GetSelectedSpellCard(1).spellId);
			if (spell!= null){
				// When the wrapped spell id is 85, the minimum is forced to 1 instead of that
				// spell's own minimum.
				if(spell.GetSpellId() == 85){	
					return minCount;
				}
				return spell.GetMinTargetCount();
			}
		}
		// With no card or an unknown spell the minimum is 0; CanPlayAble still fails in the
		// no-card case through its own card check.
		return 0;
		}

}
