/*
 * Active skill for the local player's own turn. The player picks two other seats and exactly as
 * many of their own hand or equipped cards as those seats' hand counts differ by. CanUse gates the
 * skill and marks seats, while CanUseCard, CanPlayAble and GetUseCardCount check the growing
 * selection, which they read from GameTable with seats and cards numbered from 1. CastSpell then
 * sends both seats and the cards.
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

public class Spell_DiMeng extends Spell{

	public Spell_DiMeng(int id) {
		super(id);
		// Set to 121 after super(id); CanUse uses it to look up how often the skill has been used.
		m_id = 121;
		m_ImgId = 1358;
		setRule("选择其他两名角色，弃掉他们手牌数差的牌，然后交换他们的手牌");
		setNeedEquips(true);
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Player destPlayer2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
		// Any card is accepted once two targets with different hand counts are chosen; equal
		// counts mean no card is selectable.
		if(destPlayer != null && destPlayer2 != null
				&& destPlayer.GetHandCardCount() != destPlayer2.GetHandCardCount())
			{
				return true;
			}
		return false;
	}
	
	@Override
	public boolean CanPlayAble() {

			int cnt;
			cnt = GameTable.GetSelectPlayerCount();
			
			Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			Player destPlayer2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
			if(destPlayer == null || destPlayer2 == null)
			{
				return false;
			}
			
			// 选中的牌数必须等于两名目标的手牌数差
			int n = Math.abs(destPlayer.GetHandCardCount() - destPlayer2.GetHandCardCount());
			int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
			// GetMaxTargetCount is 2, so both targets must be chosen; hands of 4 and 1 need
			// exactly 3 selected cards.
			if(cnt == this.GetMaxTargetCount() && n == selCardCount)
			{			
				return true;
			}
			
		return false;
	}

	@Override
	public boolean CanUse() {
		if(GameTable.GetGameState() != 4)
		{
			return false;
		}

		if(GameTable.GetUnDeadPlayerCount() < 2)
		{
			return false;
		}
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer != null && srcPlayer.IsDead() == false)
			
			{
				// Hand and equipment must both be empty to reject, since equipped cards may also
				// be given up.
				if(srcPlayer.GetHandCardCount() < 1
						&& srcPlayer.GetEquipCardCount() < 1){
					return false;
				}
				
				// Any recorded use of m_id blocks the skill.
				if(srcPlayer.GetCharacterSkillUseCount(m_id) > 0)
				{
					return false;
				}
				
				Vector<Action> actions = GameTable.GetAction();
				if(!actions.isEmpty())
				{
					return false;
				}
				
				int meSeatId = GameTable.GetMySeatId();
				if(!GameTable.IsCurrentPlayer(meSeatId))
				{
					return false;
				}
				
				boolean canUse = false;
				// Scans the other seats that hold a real player. The first seat for which
				// CheckSelAndSetUiPlayerActive returns false ends the scan with true and leaves
				// later seats unvisited. Either way the result is true exactly when at least one
				// such seat exists.
				for(int i = 0;i < 8;i ++)
				{						
					if(GameTable.GetMySeatId() == i)
					{
						continue;
					}
					Player destPlayer = GameTable.GetPlayer(i);
					if(destPlayer == null || !destPlayer.IsRealPlayer())
					{
						continue;
					}
					if(!CheckSelAndSetUiPlayerActive(i))
					{
						return true;
					}
					canUse = true;
				}
				return canUse;
			}		
		return false;
	}
	
	public int GetUseCardCount()
	{
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Player destPlayer2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
		if(destPlayer == null || destPlayer2 == null)
		{
			return 0;
		}
		// Example: targets holding 5 and 2 hand cards need 3 cards; with either target unselected
		// the count is 0.
		return Math.abs(destPlayer.GetHandCardCount() - destPlayer2.GetHandCardCount());
	}
	public boolean CastSpell()
	{
		GraphicsUtil.pt("guo se cast");
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer == null || srcPlayer.IsDead() 
				|| !GameTable.IsCurrentPlayer(srcPlayer.GetSeatID()))
		{
			return false;
		}
		
		GraphicsUtil.pt("guo se cast1");
		
		// Only the alive, current-player, empty-queue, card-count and target checks are repeated
		// here; game state and use count are not rechecked.
		Vector<Action> actions = GameTable.GetAction();
		if(actions.size() != 0)
		{
			return false;
		}

		
		GraphicsUtil.pt("guo se cast2");
		
		int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
		if(selCardCount != GetUseCardCount())
		{
			return false;
		}
		
		int destCnt = GameTable.GetSelectPlayerCount();
		
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Player destPlayer2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(2));
		if(destPlayer == null || destPlayer2 == null)
		{
			return false;
		}
		
		int selHandCount = GameTable.GetSelectHandCardCount();
		int selEquipCount = GameTable.GetSelectEquipCardCount();
			MsgUseSpell skillMsg = new MsgUseSpell();
				skillMsg.srcSeatId = GameTable.GetMySeatId();
				skillMsg.spellId = (short)GetSpellId();
				skillMsg.destCount = 2;
				skillMsg.useCardCount = (byte)(selHandCount + selEquipCount);
				skillMsg.initData();
				// Layout of datas: target seats go in slots 0 and 1, selected hand cards from slot
				// 2, and equipped cards after them, so with two hand cards and one equip the equip
				// lands in slot 4.
				skillMsg.datas[0] = (short)destPlayer.GetSeatID();	
				skillMsg.datas[1] = (short)destPlayer2.GetSeatID();	
					
				for(int i = 0;i < selHandCount;i ++){
					Card pCard = GameTable.GetSelectedHandCard(i+1);
					
					if(pCard != null){
						skillMsg.datas[i + 2] =(short) pCard.GetCardId();
					}
				}
				
				for(int i = 0;i < selEquipCount;i ++){
					Card pCard = GameTable.GetSelectEquipCard(i+1);
					
					if(pCard != null){
						skillMsg.datas[i + selHandCount + 2] =(short) pCard.GetCardId();
					}
				}
					
				GameTable.SendUseCharacterSpell(skillMsg);
				
				return true;
	}
	
	@Override
	public int GetMaxTargetCount()
	{
		return 2;
	}
}
