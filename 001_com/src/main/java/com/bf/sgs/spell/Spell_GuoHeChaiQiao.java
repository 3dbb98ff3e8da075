/*
 * Decides whether the local player may play this card during their own turn, then sends it against
 * one chosen player. CanUse runs only in game state 4 with no pending actions. It scans the eight
 * seats for other real players who still hold a card and lets CheckSelAndSetUiPlayerActive mark
 * them. The target-count methods allow one target only in that same situation. CastSpell sends the
 * first selected hand card at the single selected seat as a play-card message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

// 过河拆桥
public class Spell_GuoHeChaiQiao extends Spell{

	public Spell_GuoHeChaiQiao(int id){
		super(id);
		m_name = "过河拆桥";
		setDesc("出牌阶段，对除你以外任意一名角色使用。弃掉该角色的一张牌。");
    }

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4)
			return false;

		boolean flag = false;
		Vector<Action> actions = GameTable.GetAction();

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null == srcPlayer || srcPlayer.IsDead()) {
			return false;
		}
		GraphicsUtil.pt("guohechaiqiao use");
		for (int i = 0; i < 8; i++) {
			// The turn test and the empty-action test both run before any seat is skipped, so
			// either one fails the whole check on the first pass.
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			if (!actions.isEmpty())
				return false;
			if (i == GameTable.GetMySeatId())
				continue;
			Player destPlayer = GameTable.GetPlayer(i);
			if (null == destPlayer || !destPlayer.IsRealPlayer())
				continue;
			// 模式30下不计判定区的牌
			if(MainActivity.m_CurrentInModeInfo.getModel() == 30){
				if (destPlayer.GetHandCardCount() == 0 && destPlayer.GetEquipCardCount() == 0) {
					continue;
				}
			}else{
				// Outside mode 30, a player whose only cards are in the judge area still counts as
				// a target.
				if (destPlayer.GetHandCardCount() == 0 && destPlayer.GetEquipCardCount() == 0
						&& destPlayer.GetNeedJudgeCardList().size() == 0) {
					continue;
				}
			}
			
			// Both return values set flag, so the result is true as soon as any seat qualifies. A
			// false return only ends the scan early.
			if (!CheckSelAndSetUiPlayerActive(i)) {
				flag = true;
				break;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt == GetMaxTargetCount();
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null == srcPlayer)return false;

		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt != 1) return false;
		
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (null == pCard) return false;

		MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.cardId = (short)pCard.GetCardId();
		msg.destCount = (byte) cnt;
		msg.destSeatId[0] = (byte) GameTable.GetSelectPlayerSeatId(1);
		msg.Len -= 7;
		
		GameTable.SendPlayCard(msg);
		return true;
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		return !actions.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 0 : 1;
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		return !actions.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 0 : 1;
	}
}
