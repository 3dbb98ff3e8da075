/*
 * Active character spell used once, during game state 4, on my own turn, with no pending actions;
 * it takes one target and one card chosen in the spell-card UI. CanUse also updates which seats
 * the UI marks through CheckSelAndSetUiPlayerActive. CanPlayAble enables the play once a spell
 * card is chosen and exactly one player is selected, and CastSpell packs the target seat and card
 * id into one message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_SpellHandCard;

import java.util.Vector;

//排异
public class Spell_PaiYi extends Spell{

	public Spell_PaiYi(int spellId) {
		super(spellId);
		this.m_ImgId=1358;
		setRule("使用排异");
	}
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		// Ordinary hand cards never qualify; the card comes from the spell-card UI instead.
		return false;
	}
	@Override
	/**
	 * 是否可以使用
	 */
	public boolean CanUse() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()
				&& srcPlayer.GetCharacterSkillUseCount(m_id) <= 0){
			if (GameTable.GetGameState() == 4) {
				//出牌阶段，且是自己的回合
				if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
					Vector<Action> actions = GameTable.GetAction();
					result = false;
					if (actions.isEmpty()){
						for(int i=0;i<8;i++){//所有角色
							Player destPlayer = GameTable.GetPlayer(i);
							// Every real player, including me, is a candidate target.
							if (destPlayer != null && destPlayer.IsRealPlayer()){
								// Once CheckSelAndSetUiPlayerActive returns false for a seat,
								// CanUse returns true at once and later seats are not visited.
								if (!CheckSelAndSetUiPlayerActive(i)){
									return true;
								}
								result = true;
							}
						}
					}
				}
			}
		}
		return result;
	}
	@Override
	public boolean CanPlayAble() {
		//需选中锦囊牌，且目标数等于最大目标数
		int cnt = GameTable.GetSelectPlayerCount();
		return (UI_SpellHandCard.GetSelectSpellCardCount() > 0 
				&& cnt == this.GetMaxTargetCount());
	}
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	@Override
	public boolean CastSpell() {
		boolean result = true;		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && !srcPlayer.IsDead()){
			// 发送使用
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 1; //目标数
			msg.useCardCount = 1;
			// datas is written only after initData; target seats come first and card ids follow,
			// so index 0 is the target and index 1 is the card.
			msg.initData();
			//逻辑目标
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			//锦囊使用		
			msg.datas[1] = (short) UI_SpellHandCard.GetSelectedSpellCard(1).GetCardId();
			GameTable.SendUseCharacterSpell(msg);	
		}else{
			result = false;
		}
		return result;
	}
	@Override
	public int GetMaxTargetCount() {		
		return 1;
	}
	@Override
	public int GetMinTargetCount() {
		return 1;
	}
}
