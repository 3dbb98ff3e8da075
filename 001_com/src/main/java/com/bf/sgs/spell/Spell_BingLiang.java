/*
 * Card spell 84 is played on one other player during the local player's own turn, through a
 * play-card message rather than a character-skill message. CanUse runs only in game state 4 with
 * at least two living players and an empty action queue, and it enables or disables each seat as a
 * target. CanPlayAble and GetMaxTargetCount both hold the selection to exactly one player.
 * CastSpell repeats the turn and empty-queue checks and sends the selected hand card against the
 * selected seat.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

public class Spell_BingLiang extends Spell  
{
	public Spell_BingLiang(int pcard)
	{
		super(pcard);
		// The constructor argument is overwritten, so every instance reports id 84.
		m_id = 84;
		m_name = "兵粮寸断";
		String description = "出牌阶段，对除你以外，与你距离为1以内的角色使用，将【兵粮寸断】横置于该角色的判定区里，若其判定的结果不为梅花，则跳过该角色的摸牌阶段。";
		setDesc(description);
	}
	
	public boolean CanUse() {
		boolean bResult;

		if (!(GameTable.GetGameState() == 4)) 
		{
			bResult = false;
		}
		else if (GameTable.GetUnDeadPlayerCount() < 2)
		{
			bResult = false;
		} 
		else 
		{
			Vector<Action> actions = GameTable.GetAction();
			if (!actions.isEmpty()) 
			{
				bResult = false;
			} 
			else 
			{
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if (null == srcPlayer || srcPlayer.IsDead()) 
				{
					bResult = false;
				} 
				else if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				{
					// Starts false and turns true as soon as one seat passes. If
					// CheckSelAndSetUiPlayerActive returns false, the scan stops early but still
					// reports the spell as usable.
					bResult = false;
					for (int i = 0; i < 8; ++i) 
					{
						if (GameTable.GetMySeatId() != i) 
						{
							Player destPlayer = GameTable.GetPlayer(i);
							if (null != destPlayer) 
							{
								boolean bCan = true;
								// A target must be a real player, must not already hold a pending
								// judge card of this spell, and must not have character spell 615.
								bCan &= destPlayer.IsRealPlayer();
								bCan &= (null == destPlayer
										.GetNeedJudgeCardBySpellId(84));
								bCan &= (null == destPlayer
										.GetCharacterSpell(615));
								if (bCan) 
								{
									int dis = GameTable.GetDistance(
											GameTable.GetMySeatId(), i);
									// A seat farther than distance 1 is disabled unless the source
									// has spell 40, has spell 104 with distance at most 2, or won
									// a fight-points contest against that seat. Example: at
									// distance 2, spell 104 lets the seat through; at distance 3
									// with only 104, the seat is disabled.
									if (dis > 1
											&& null == srcPlayer
													.GetCharacterSpell(40)
											&& !(null != srcPlayer
													.GetCharacterSpell(104)
													&& dis <= 2)
											&& !(destPlayer.GetSeatID() == srcPlayer.mXZ_FP_object
													&& srcPlayer.mXZ_FP_result == Player.FightPoints_Result.FIGHT_SUCCESS)) {
										destPlayer.SetPlayerActive(false);
									} else if (CheckSelAndSetUiPlayerActive(i)) {
										bResult = true;
									} else {
										bResult = true;
										break;
									}
								}
							}
						}
					}
				} 
				else 
				{
					bResult = false;
				}		
			}
		}

		return bResult;
	}

	// can player play
	public boolean  CanPlayAble() {
		boolean bResult = true;

		int cnt = GameTable.GetSelectPlayerCount();
		if (cnt != 1) {
			bResult = false;
		}

		return bResult;
	}

	public boolean CastSpell() {
		boolean bResult = true;

		Vector<Action> actions = GameTable.GetAction();
		if (!actions.isEmpty()
				|| !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {

			bResult = false;
		} else {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (null == srcPlayer || srcPlayer.IsDead()) {
				bResult = false;
			} else {
				int cnt = GameTable.GetSelectPlayerCount();
				if (cnt == 1) {

					Card pCard = GameTable.GetSelectedHandCard(1);
					if (null != pCard) {
						Player destPlayer = GameTable
								.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
						// The target is checked again at send time, and a target that already
						// carries this judge card makes the cast return false.
						if (null != destPlayer
								&& !destPlayer.IsDead()
								&& null == destPlayer
										.GetNeedJudgeCardBySpellId(84)) {
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.cardId = (short) pCard.GetCardId();
							msg.destCount = (byte) cnt;
							msg.destSeatId[0] = (byte) GameTable
									.GetSelectPlayerSeatId(1);
							GameTable.SendPlayCard(msg);
							
						} else {
							bResult = false;
						}
					} else {
						bResult = false;
					}
				} else {
					bResult = false;
				}
			}
		}

		return bResult;
	}

	/**
	 * One target is allowed only on my turn with an empty queue; otherwise the result is 0.
	 */
	public int  GetMaxTargetCount() {
		int iResult = 0;

		Vector<Action> actions = GameTable.GetAction();

		if (!actions.isEmpty()) {
			iResult = 0;
		} else if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			iResult = 1;
		}

		return iResult;
	}
	
}
