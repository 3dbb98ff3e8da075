/*
 * Lets the local player play this card on their own turn. CanUse checks the table through
 * GameTable statics, and CastSpell sends the selected hand card to the server as a play-card
 * message. That message carries only the local seat and the card id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

// 出牌阶段，除你以外的所有角色使用。目标角色依次需打出1张【闪】，否则该角色受到1点伤害。
public class Spell_WanJianQiFa extends Spell
{
	public Spell_WanJianQiFa(int spellId)
	{
		super(spellId);
		m_name = "万箭齐发";
		setDesc("出牌阶段，除你以外的所有角色使用。目标角色需依次打出1张【闪】，否则该角色受到1点伤害。");
	}
	
	@Override // 是否可以激活
	public boolean CanUse()
	{
		// Only game state 4 allows the play. Any other state returns false before the players or
		// the action stack are read.
		if(GameTable.GetGameState() != 4)
		{
			return false;
		}
		
		if(GameTable.GetUnDeadPlayerCount() < 2) // 至少得有两个人才能玩
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		// The local seat must hold a living player, the action stack must be empty and it must be
		// that seat's turn.
		return srcPlayer != null && !srcPlayer.IsDead() && actions.isEmpty()
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId());
	}
	
	@Override // 使用几张牌
	public int GetUseCardCount()
	{
		return 1;
	}
	
	@Override // 发送该符卡
	public boolean CastSpell()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if(srcPlayer != null)
		{
			// If no hand card is selected, nothing is sent and false is returned.
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null)
			{
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				
				GameTable.SendPlayCard(msg);
				
				return true;
			}
		}
		
		return false;
	}
}
