/*
 * Plays a selected hand card against one other seat during the local player's turn, when the
 * table's action list is empty and the game state is 4. CanUse marks which seats may be chosen.
 * CanPlayAble enables play once the selected-player count equals GetMaxTargetCount, which is 1
 * only on the local player's turn with no pending actions and 0 otherwise. CastSpell rechecks
 * those conditions and sends a MsgGameUsePlayCard naming the first selected hand card and the
 * target seat.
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

/**
 * 乐不思蜀
 */
public class Spell_LeBuSiShu extends Spell{

	public Spell_LeBuSiShu(int id)
	{
		super(id);

		m_name = "乐不思蜀";
		setDesc("出牌阶段。对除你以外任意一名角色使用。将【乐不思蜀】横置于目标角色判定区里，若判定结果不为红桃，则跳过目标角色的出牌阶段。");
	}

	@Override
	public boolean CanUse()
	{
		if( GameTable.GetGameState()!=4)
			return false;
		if( GameTable.GetUnDeadPlayerCount()<2 )
			return false;

		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null||srcPlayer.IsDead())
			return false;

		boolean bResult = false;
		if( actions.isEmpty() )
		{			
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;

			// Seats 0 to 7 are scanned, skipping the local seat; when CheckSelAndSetUiPlayerActive
			// returns false for an eligible seat, the scan stops and CanUse returns true at once.
			for(int i= 0; i < 8; i ++)
			{
				if( GameTable.GetMySeatId()!=i )
				{
					Player destPlayer = GameTable.GetPlayer(i);
					if( destPlayer==null || !destPlayer.IsRealPlayer())
						continue;
					GraphicsUtil.pt("destPlayer.GetCharacterSpell(58)"+destPlayer.GetCharacterSpell(58));
					// Seats holding character spell 58 or 615, or already carrying a judge card
					// tied to spell 15, are not offered as targets.
					if(  destPlayer.GetCharacterSpell(58)!=null )
						continue;
					if( destPlayer.GetCharacterSpell(615)!=null )
						continue;
					if( destPlayer.GetNeedJudgeCardBySpellId(15) !=null)
						continue;

					if( !this.CheckSelAndSetUiPlayerActive(i) )
						return true;
					bResult = true;
				}
			}

		}

		return bResult;
	}
	@Override
	public boolean CanPlayAble() 
	{
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt==this.GetMaxTargetCount();
	}

	@Override
	public boolean CastSpell()
	{
		boolean bResult = true;

		GraphicsUtil.pt("lebusishu0");
		Vector<Action> actions = GameTable.GetAction();
		if( !actions.isEmpty() || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) )
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null||srcPlayer.IsDead())
			return false;

		GraphicsUtil.pt("lebusishu1");
		int cnt = GameTable.GetSelectPlayerCount();
		if( cnt != 1 )
			return false;

		// Selection getters take 1-based indexes, so 1 reads the first selected card and seat.
		Card pCard = GameTable.GetSelectedHandCard(1);
		if( pCard ==null )
			return false;

		GraphicsUtil.pt("lebusishu2");
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if( destPlayer==null ||destPlayer.IsDead())
			return false;

		if(destPlayer.GetCharacterSpell(58)!=null )
			return false;
		if( destPlayer.GetNeedJudgeCardBySpellId(15) !=null)
			return false;	

		GraphicsUtil.pt("lebusishu3");
		MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.cardId = (short)pCard.GetCardId();
		msg.destCount = (byte)cnt;
		msg.destSeatId[0] = (byte)GameTable.GetSelectPlayerSeatId(1);

		GameTable.SendPlayCard(msg);


		return bResult;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if( actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) )
		{
			return 1;
		}

		return 0;
	}

}
