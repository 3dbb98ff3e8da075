/*
 * Plays a colour-1 card from hand or equipment as this spell on another player during the local
 * player's own turn. CanUse requires game state 4, at least two living players, a card to give, no
 * pending actions and the local turn. It then offers every other real player who lacks character
 * spell 58 and has no judge card tied to spell 15. CanPlayAble waits for one target and one card.
 * CastSpell repeats those checks before it sends one target seat and one card id.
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
public class Spell_GuoSe extends Spell{

	public Spell_GuoSe(int id){
		super(id);
		m_id = 60;
		m_ImgId = 1358;
		setRule("选择一张方块牌，将其当【乐不思蜀】使用");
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
		// This fails only when both counts are below 1, so a single hand card or a single equipped
		// card is enough.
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
				if (destPlayer.GetNeedJudgeCardBySpellId(15) != null) continue;
				// As in the other target scans, result becomes true for any offered seat, and a
				// false return only stops the loop early.
				if (!CheckSelAndSetUiPlayerActive(i)) {
					result = true;
					break;
				} else {
					result = true;
				}
			}
		}
		return result;
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
    public boolean CastSpell() {
		// The numbered trace messages record how far the checks got. For example, a log that ends
		// at "guo se cast3" means no selected hand or equipment card was found.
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
		// Applies CanUse's target filters again to the chosen seat, with IsDead standing in for
		// the IsRealPlayer test.
		if (cnt != 1 || destPlayer == null || destPlayer.IsDead() || destPlayer.GetCharacterSpell(58) != null
				|| destPlayer.GetNeedJudgeCardBySpellId(15) != null)
			return false;
		GraphicsUtil.pt("guo se cast5");
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte)GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1;
		msg.initData();
		// Target seats come before card ids in datas: slot 0 holds the seat and slot 1 holds the
		// card.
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
