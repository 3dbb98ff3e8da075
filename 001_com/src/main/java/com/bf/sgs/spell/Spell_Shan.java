/*
 * Client-side logic for the card with spell id 2, which works both as a reply and as a targeted
 * play. CanUse and CanPlayAble check the shared GameTable state: the pending action list, the
 * selected players and the selected hand cards. CastSpell then takes one of two paths. If a
 * matching pending type 15 action exists, it plays the card back at that action's source; if the
 * action list is empty, it sends a spell 80 message naming one target. GetMaxTargetCount allows a
 * target only when the list is empty.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_Shan extends Spell{

	/**
	 * Fixes m_id at 2 whatever spellId is passed to the superclass; 2 is the same id that
	 * CastSpell and CanPlayAble match with HasActionSpell and GetSpellId.
	 */
	public Spell_Shan(int spellId) {
		super(spellId);
		m_id = 2;
		m_name = "闪";
		setDesc("当你受到【杀】的攻击时，你可以使用一张【闪】来抵消【杀】的效果。");
	}
	



	/**
	 * 判断本法术是否可用。
	 * 
	 * @return true 法术可用 false 法术不可用
	 */
	@Override
	public boolean CanUse() {
		GraphicsUtil.pt("shan canuse");
		GameTable.GetAction();
		// A missing or dead local player can never respond, so the inherited IsShanCanUse check is
		// only reached for a living seat.
		Player srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer==null||srcPlayer.IsDead())
			return false;


		return IsShanCanUse();
	}


	/**
	 * 取得法术的最大目标数。
	 * 
	 * @return 法术的最大目标数。
	 */
	@Override
	public int GetMaxTargetCount() {
		int  msgBox = 0;
		final Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer) {
			Vector<Action> actions =  GameTable.GetAction();
			if (actions.isEmpty()) {
				// Scans the fixed seat range 0 to 7, including the local seat. The first seat with
				// state 7 open allows one target; otherwise the result stays 0.
				for(byte i = 0; i < 8; i++)
				{
					final Player pTempPlayer = GameTable.GetPlayer(i);
					if(null != pTempPlayer&& pTempPlayer.IsPlayerStateOpen((byte) 7)) {
						return 1;
					}
				}
			}
		}
		return msgBox;
	}

	@Override
	public boolean CastSpell() {
		boolean reV = false;
		final Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer==null||srcPlayer.IsDead())
			return reV;

		Vector<Action> actions =  GameTable.GetAction();
		if (!actions.isEmpty()) {
			// Response path: the newest pending action must match type 15 with spell 2. The card
			// is then played at that action's source seat, so the cast points back at whoever
			// triggered the effect.
			if (GameTable.HasActionSpell( actions.size() - 1, 15, 2)) {
				Action_SpellEffect pAc = (Action_SpellEffect) actions.elementAt(actions.size() - 1);
				Card pCard = GameTable.GetSelectedHandCard(1);
				if ( pCard == null) {
					return reV;
				}
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = (byte) GameTable.GetMySeatId();
				msg.cardId =  (short) pCard.GetCardId();
				msg.destCount = 1;
				msg.destSeatId[0] = (byte) pAc.GetSrcSeatId();
				GameTable.SendPlayCard(msg);
				reV = true;
			}else
			{
				GameTable.HasAction(actions.size() - 1, 15, 43);
			}
		}
		else {
			// Empty-queue path: it needs exactly one living target and exactly one selected hand
			// card whose spell id is 2. Any other selection returns false without sending.
			int selPlayerCnt = GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if (selPlayerCnt != 1||(destPlayer==null||destPlayer.IsDead()))
				return reV;
			
			int len = GameTable.GetSelectHandCardCount();
			PlayCard pCard = GameTable.GetSelectedHandCard(1);
			if(len != 1||pCard==null)
			{
				return reV;
			}
			else
			{
				if ( pCard.GetSpellId() != 2)
					return reV;
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = 80;
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				// The payload is ordered target seat, then card id, which matches the destCount of
				// 1 and useCardCount of 1 set above.
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] =  (short)pCard.GetCardId();
				// The flag is raised before sending in both branches. The version constant decides
				// whether the target's seat and character card id travel with the message.
				GameTable.m_isHuanTian =  true;
				if (Def.GAMEVRESION==20000)
				{
					msg.spellSeatId = (short)destPlayer.GetSeatID();
					msg.spellCharId = (short)destPlayer.GetCharacterCard().GetCardId();
					GameTable.SendUseOtherCharSpell(msg);
				}
				else
				{
					GameTable.SendUseCharacterSpell(msg);
				}
				reV = true;
			}
		}

		return reV;
	}
	/**
	 * 判断法术卡牌是否可用
	 * 
	 * @return true 可用 false 不可用
	 */
	@Override
	public boolean CanPlayAble() {
		Vector<Action> actions =  GameTable.GetAction();
		boolean r = true;
		if (actions.isEmpty()) {
			int selPlayerCnt =  GameTable.GetSelectPlayerCount();
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if( (GameTable.GetSelectHandCardCount()!= 1 || selPlayerCnt != 1))
			{
				r = false;
			}
			else if (destPlayer.IsPlayerStateOpen((byte) 7) && selPlayerCnt != 1)
			{
				r = false;
			}
		} else {
			// While responding to a type 15 action for spell 2, only the count of selected hand
			// cards is checked, since the target comes from the action itself.
			if (GameTable.HasActionSpell(actions.size() - 1, 15, 2)) {
				if (1 != GameTable.GetSelectHandCardCount()) {
					r = false;
				}
			} else
			{
				int selPlayerCnt =  GameTable.GetSelectPlayerCount();
				if (GameTable.GetSelectHandCardCount() != 1 || selPlayerCnt != 1) {
					r = false;
				}
			}
		}
		return r;


	}
}
