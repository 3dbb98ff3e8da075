/*
 * Active skill with id 222 for the local player's own turn: choose one seat in attack range and as
 * many own hand or equipped cards as that seat's current HP. CanUse marks the reachable seats, and
 * CanUseCard, GetUseCardCount and CanPlayAble check the growing selection. CastSpell reruns CanUse
 * before sending the target and cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_DuWu extends Spell{
		
	public Spell_DuWu() {
		super(222);
		m_ImgId = 1358;
		setRule("请选一名角色，并选择与他体力值相同数量的牌");
		setNeedEquips(true);
	}
	
	@Override
	public int GetUseCardCount() {
		Player p = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if(p != null && !p.IsDead())
		{
			// Negative HP counts as 0, and with no living target selected the answer is 1; a
			// selected seat at 3 HP needs 3 cards.
			return p.GetCurHp() >= 0 ? p.GetCurHp() : 0;
		}
		return 1;
	}
	
	@Override
	public boolean CanPlayAble()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead())
		{
			return false;
		}
		
		int selCardCnt = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
		
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		if(selPlayerCnt < GetMinTargetCount() || selCardCnt != GetUseCardCount())
		{
			return false;
		}
		return true;
	}
	
	@Override
	public int GetMinTargetCount() {

		return 1;
	}
	
	@Override
	public int GetMaxTargetCount() {

		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if(pCard != null)
		{
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			// Only cards the local player holds in hand or has equipped are accepted.
			if(me != null && !me.IsDead() && (me.HasHandCardByCardId(
					pCard.GetCardId()) || me.IsEquipOn(pCard.GetCardId())))
				{
					return true;
				}
		}
		return false;
	}
	
	@Override
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead())
		{
			return false;
		}
		
		// State 106 must be open on the local player, otherwise the skill is never offered.
		if(!me.IsPlayerStateOpen(106))
		{
			return false;
		}
		
		if(GameTable.GetGameState() == 4 && GameTable.IsCurrentPlayer(
							me.GetSeatID()))
		{
					if(me.GetHandCardCount() + me.GetEquipCardCount() > 0)
					{
						// Offered only when the queue is null or empty, or its last action fails
						// the check with 15 and -1.
						if(GameTable.GetAction() == null
							|| GameTable.GetAction().size() <= 0
							|| !GameTable.HasAction(GameTable.GetAction().size() - 1
								, 15, -1))
						{
							for(int i = 0;i < 8;i ++)
							{
								Player p = GameTable.GetPlayer(i);
								if(p == null || p.IsDead())
								{
									continue;
								}
								// Every living seat is reset: the local player and seats outside
								// attack range are deactivated, and the rest are activated.
								p.SetPlayerActive(p != me && Spell_Sha.IsInAttRange(me.GetSeatID(), i));
							}
							return true;
						}// end of(判断动作区没有动作)
					}//end of(判断手牌数量大于0)
		}//end of(判断是否当前出牌玩家)
		return false;					
	}
	
	@Override
	public boolean CastSpell()
	{
		if(!CanUse())
		{
			return false;
		}
		
		int selHandCnt = GameTable.GetSelectHandCardCount();
		int selEquipCnt = GameTable.GetSelectEquipCardCount();
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		if(selPlayerCnt <= 0 || (selHandCnt + selEquipCnt) < 0)
		{
			return false;
		}
		
		Player p = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if(p == null)
		{
			return false;
		}
		
		// A target with negative HP skips this equality check, so any card count passes for it.
		if(p.GetCurHp() >= 0 && p.GetCurHp() != selHandCnt + selEquipCnt)
		{
			return false;
		}
		
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short)m_id;
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.useCardCount = (byte)(selHandCnt + selEquipCnt);
		msg.destCount = 1;
		// datas is allocated here instead of through initData: slot 0 holds the target seat, hand
		// cards follow from slot 1, and equipped cards come after them.
		msg.datas = new short[msg.useCardCount + msg.destCount];
		msg.datas[0] = (short)p.GetSeatID();
		if(selHandCnt > 0)
		{
			for(int i = 0;i < selHandCnt;i ++)
			{
				msg.datas[i + 1] = (short)GameTable.GetSelectedHandCard(i + 1).
				GetCardId();
			}
		}
		
		if(selEquipCnt > 0)
		{
			for(int i = 0;i < selEquipCnt;i ++)
			{
				msg.datas[i + 1 + selHandCnt] = (short)GameTable.GetSelectEquipCard(i + 1).
				GetCardId();
			}
		}
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}
}
