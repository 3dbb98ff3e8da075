/*
 * A variant of the colour-1 card skill in which GameTable.m_GuoSeId decides which players qualify:
 * those holding a judge card tied to spell 15, or those without one. CanUse closes the skill once
 * it has been used. In mode 1 it highlights only holders of that judge card, in mode 0 only
 * players without it, and in any other mode it defers to CheckSelAndSetUiPlayerActive. updateHeads
 * repeats the mode 0 and mode 1 highlighting by itself. CastSpell sends the target seat, the card
 * id and the mode value to the server.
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

// 乐不思蜀(国色)
public class Spell_GuoSeNew extends Spell{

	public Spell_GuoSeNew(int id){
		super(id);
		m_ImgId = 1358;
		setRule("选择移除或者使用乐不思蜀");
	    setNeedEquips(true);
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (null == pCard)
			return false;

		if (pCard.GetColor() != 1) {
			return false;
		}
		return true;
	}

	@Override
    public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt != GetMaxTargetCount())
			return false;
		
		int selCardCount = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		if (selCardCount != GetUseCardCount())
			return false;
		
		return true;
	}
	
	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4)
			return false;
		if (GameTable.GetUnDeadPlayerCount() < 2)
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null == srcPlayer || srcPlayer.IsDead())
			return false;
		// A use count of 1 or more, as reported for this skill's m_id, blocks any further use.
		if(srcPlayer.GetCharacterSkillUseCount(m_id)>0)  return false;
		if (srcPlayer.GetHandCardCount() < 1 && srcPlayer.GetEquipCardCount() < 1)
			return false;

		boolean result = false;
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty()){
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			 return false;
			 
			 for(int i = 0; i < 8; i++){
			   	if(GameTable.GetMySeatId()== i) continue;
				Player destPlayer = GameTable.GetPlayer(i);
				if(null== destPlayer || !destPlayer.IsRealPlayer())continue;
				if(destPlayer.GetCharacterSpell(58) != null) continue;
				if(GameTable.m_GuoSeId == 1){ //只能给有乐不思蜀的人去掉
					if (destPlayer.GetNeedJudgeCardBySpellId(15) != null) {
						// In modes 0 and 1 seats are marked active directly and the loop never
						// breaks, so every qualifying seat gets highlighted. The result is true if
						// any seat qualifies.
						destPlayer.SetPlayerActive(true);
						result = true;
					}
				}else if(GameTable.m_GuoSeId == 0){ //只能给没有乐不思蜀的人设置
					if (destPlayer.GetNeedJudgeCardBySpellId(15) == null) {
						destPlayer.SetPlayerActive(true);
						result = true;
					}
				}else{
					if (!CheckSelAndSetUiPlayerActive(i)) {
						result = true;
						break;
					} else {
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Applies the mode 0 or mode 1 highlighting again to living players other than the local seat
	 * and those with character spell 58. It only ever sets flags to true, and for any other
	 * m_GuoSeId value it changes nothing.
	 */
	public static void updateHeads(){
		for(int i = 0; i < 8; i++){
			Player p = GameTable.GetPlayer(i);
			if(p == null || p.IsDead()) continue;
			if(GameTable.GetMySeatId() == i) continue;
			if(p.GetCharacterSpell(58) != null) continue;
			if(GameTable.m_GuoSeId == 1){
				if (p.GetNeedJudgeCardBySpellId(15) != null) {
					p.SetPlayerActive(true);
				}
			}else if(GameTable.m_GuoSeId == 0){
				if (p.GetNeedJudgeCardBySpellId(15) == null) {
					p.SetPlayerActive(true);
				}
			}
        }
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
    public boolean CastSpell() {
		GraphicsUtil.pt("guo se cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == srcPlayer || srcPlayer.IsDead() || !GameTable.IsCurrentPlayer(srcPlayer.GetSeatID())) return false;
		GraphicsUtil.pt("guo se cast1");
		Vector<Action> actions = GameTable.GetAction();
		if (actions.size() != 0) return  false;
		GraphicsUtil.pt("guo se cast2");
		int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
		if(selCardCount != GetUseCardCount()) return false;
		GraphicsUtil.pt("guo se cast3");
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (null == pCard) {
			pCard = GameTable.GetSelectEquipCard(1);
			if (null == pCard)
				return false;
		}
		GraphicsUtil.pt("guo se cast4");
		int cnt = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		// The judge-card condition is left out here. Which way that condition applies depends on
		// m_GuoSeId, which CanUse already used to pick the highlighted seats.
		if(cnt != 1 || destPlayer == null || destPlayer.IsDead()  )return false;
		if(destPlayer.GetCharacterSpell(58) != null)return false;
		GraphicsUtil.pt("guo se cast5");
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short)GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1;
		msg.initData();
		
		// Like datas, this is written after initData. It carries the chosen mode alongside the
		// target seat in datas[0] and the card id in datas[1].
		msg.user_param[0] = GameTable.m_GuoSeId;
		
		msg.datas[0] = (short)destPlayer.GetSeatID();
		msg.datas[1] = (short)pCard.GetCardId();
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		return !actions.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 0 : 1;
	}
}
