/*
 * Lets the local player use this skill on their own turn when no action is pending, then plays a
 * selected hand card. CanUse requires game state 4, a living local player, an empty action list
 * and the current turn, and offers the skill when some other real player's seat passes the
 * CheckSelAndSetUiPlayerActive scan. CastSpell sends the first selected hand card as a
 * MsgGameUsePlayCard with no targets. Both target counts are always 0, so player selection never
 * limits the play.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_YiYiDaiLao extends Spell {

	public Spell_YiYiDaiLao(int id) {
		super(id);
        m_name ="以逸待劳";
        setDesc("出牌阶段，对一名其他角色使用。观看其一张暗置的武将牌或其手牌");
	}
	
	@Override
	public boolean CanUse() {
		boolean result=false;
		if(GameTable.GetGameState() != 4)
			return false;
		Vector<Action> actions = GameTable.GetAction();
		Player	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer== null || srcPlayer.IsDead())
			return false;
		GraphicsUtil.pt("zhizhipi use");
		if (actions.isEmpty()) {
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			// A false return from CheckSelAndSetUiPlayerActive ends the scan with true; a true
			// return sets result and keeps scanning the remaining seats.
			for (int i=0;i<8;i++)
			{
				if(i==GameTable.GetMySeatId())
					continue;
				Player destPlayer = GameTable.GetPlayer(i);
				if(destPlayer==null || !destPlayer.IsRealPlayer())
					continue;
				if(!CheckSelAndSetUiPlayerActive(i))
					return true;
				else
					result = true;
			}
			return result;
		}
		return false;
	}
	
	@Override
	public boolean CastSpell() {
		Player	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer==null)
			return false;
		GameTable.GetSelectPlayerCount();
		Card pCard = GameTable.GetSelectedHandCard(1);
		GraphicsUtil.pt("zhizhipi cast");
		// Without a selected hand card nothing is sent and false is returned.
		if(pCard != null)
		{
			MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.cardId = (short) pCard.GetCardId();
			msg.destCount = 0;
			GameTable.SendPlayCard(msg);
			return true;
		}
		return false;
		
	}
	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// Because the minimum is always 0, any selection count of zero or more passes.
		return cnt>=GetMinTargetCount();
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			{
				
			}
			return 0;
		}
		return 0;
	}
	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if(actions.isEmpty())
		{
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			{
				return 0;
			}
			return 0;
		}
		return 0;
	}
}
