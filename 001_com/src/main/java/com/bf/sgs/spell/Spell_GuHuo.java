/*
 * Lets the player play one hand card declared as another spell, chosen in the shared UI_GuHuo
 * panel held on GameTable. CanUse creates that panel when it is missing and limits which spell ids
 * it offers, based on the action list and the player's state. The chosen spell's target limits are
 * read through SpellDatParser. CanPlayAble requires a nonzero GameTable.m_guHuoSpId, and CastSpell
 * sends the choice, the targets and the card in one message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

// 蛊惑
public class Spell_GuHuo extends Spell {

	public Spell_GuHuo(int spellId) {
		super(spellId);
		m_ImgId = 1357;

		setRule("先选择一张手牌,然后选择要蛊惑的牌");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean re = false;
		Player srcPlayer;

		if (pCard == null) {
			return false;
		}
		
		srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
		  re = true;

		return re;
	}

	@Override
	public boolean CanUse() {
		
		GraphicsUtil.pt("qixican use");
		
		boolean re = false;

		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable
				.GetMySeatId());
		
		// 玩家死亡
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;		
		
		if(srcPlayer.GetHandCardCount()==0)
			return false;
		
		if (GameTable.m_guHuo == null)
			GameTable.m_guHuo = new UI_GuHuo();

		// Once a spell has been chosen, that spell's own CanUse is run for its target handling,
		// and this skill stays usable whatever that call returns.
		if (GameTable.m_guHuoSpId != 0) {
			Spell spell = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			spell.CanUse();
			return true;
		} else if (actions.isEmpty()) {
			// 不是本方轮
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				return false;
			}		
			GameTable.m_guHuo.setAllAvailId();
			
			// Spell id 82 is withheld unless flag bit 8 of the table's m_new_ExType is set, and it
			// is also withheld whenever player state 6 is open.
			if(!DealLogicFrame.IsBitFlagSet(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType, 8))
			    GameTable.m_guHuo.setUnAvailId(82);
			if(srcPlayer.IsPlayerStateOpen(6)){
			    GameTable.m_guHuo.setUnAvailId(82);
			}
			
			// Id 3 is withheld when current HP is at least max HP. Ids 2 and 13 are always
			// withheld, and id 1 only when HasShaState(-1) is false.
			if(srcPlayer.GetMaxHp() <= srcPlayer.GetCurHp())
				GameTable.m_guHuo.setUnAvailId(3);
			GameTable.m_guHuo.setUnAvailId(2);
			GameTable.m_guHuo.setUnAvailId(13);
			if(!srcPlayer.HasShaState(-1)){
				GameTable.m_guHuo.setUnAvailId(1);
			}
			
			re = true;
		} else {
			// With a pending action every id starts unavailable. Only a type-15 last action
			// re-enables its trigger spell id, and a trigger of 83 blocks the skill entirely.
			GameTable.m_guHuo.setAllUnAvailId();

			if (actions.lastElement().m_type == 15) {
				Action_SpellEffect pTouchAc = (Action_SpellEffect) actions
						.lastElement();
				
				if(pTouchAc.getTriggerSpellId() == 83){
					return false;
				}
				
				GameTable.m_guHuo.setAvailableId(pTouchAc.getTriggerSpellId());

				// With flag bit 8 set, a trigger of 3 also makes id 82 available.
				if(DealLogicFrame.IsBitFlagSet(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType, 8) && pTouchAc.getTriggerSpellId() == 3){
					GameTable.m_guHuo.setAvailableId(82);
				}
				
				re = true;
			}
		}

		return re;
	}

	@Override
	public boolean CanPlayAble() {
		boolean re = true;

		int cnt = GameTable.GetSelectPlayerCount();
		
		// Chosen spell 85 needs at least one target. Any other spell needs at least its own
		// minimum target count, which can be zero. In both cases exactly one hand card must be
		// selected and m_guHuoSpId must be nonzero.
		if(GameTable.m_guHuo != null &&  GameTable.m_guHuo.getSelSpellId() == 85){
			if (cnt >= 1
					&& GameTable.GetSelectHandCardCount() == GetUseCardCount() && GameTable.m_guHuoSpId != 0 ) {

			}
			else{
				re = false;
			}
		}
		else
		{
		    if (cnt < GetMinTargetCount()
				|| GameTable.GetSelectHandCardCount() != GetUseCardCount() || GameTable.m_guHuoSpId == 0) {
			   re = false;
		    }
		}

		return re;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean re = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		
		// 玩家死亡
		if (srcPlayer == null || srcPlayer.IsDead())
			return re;

		GraphicsUtil.pt("guhuo cast");
				//选择的卡数目符合要求
		int selCardCount = GameTable.GetSelectHandCardCount();
		
		if(selCardCount == GetUseCardCount()){
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null) {
				return re;
			}		
			
			int cnt = GameTable.GetSelectPlayerCount();

			Player player = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte) GetSpellId();
			msg.destCount = (byte) cnt;
			msg.useCardCount = 1;	
			// The chosen spell id and its attribute travel in user_param, separate from the datas
			// array.
			msg.user_param[0] = GameTable.m_guHuo.getSelSpellId();
			msg.user_param[1] = GameTable.m_guHuo.getSelSpellATT();
			msg.initData();
			// Target seats come first, then the card. With two targets, datas holds seat 1, seat
			// 2, then the card id. With zero targets, or more than three, only the card id is sent
			// in datas[0].
			if(cnt == 1){
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) pCard.GetCardId();
			}else if(cnt == 2){
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
				msg.datas[2] = (short) pCard.GetCardId();
			}else if(cnt == 3){
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
				msg.datas[2] = (short) GameTable.GetSelectPlayerSeatId(3);
				msg.datas[3] = (short) pCard.GetCardId();
			}else{
				msg.datas[0] = (short) pCard.GetCardId();
			}
			GameTable.SendUseCharacterSpell(msg);
			re = true;
		}

		return re;
	}
	
	@Override
	public int GetMaxTargetCount() {
		
		if(GameTable.m_guHuo != null){
			// Target limits come from the chosen spell's definition. With no panel, or no matching
			// spell, the limit is 0.
			Spell p = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			
			if(p != null)
				return p.GetMaxTargetCount();
		}
		
		return 0;
	}
	
	@Override
	public int GetMinTargetCount() {
		
		if(GameTable.m_guHuo != null){
			Spell p = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			
			if(p != null)
				return p.GetMinTargetCount();
		}
		
		return 0;
	}
}
