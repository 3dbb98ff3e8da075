/*
 * Lets the local player play this card on their own turn. CanUse checks the table state, and
 * CastSpell sends the selected hand card as a play-card message. That message has destCount set to
 * 0, so no targets are listed.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgGameUsePlayCard;

import java.util.Vector;

// 五谷丰登
// 出牌阶段。对所有角色使用。你从牌堆顶亮出等同于现存角色数量的牌，目标角色依次选择并获得其中的一张。
public class Spell_WuGuFengDeng extends Spell
{
	public Spell_WuGuFengDeng(int spellId)
	{
		super(spellId);
		m_name = "五谷丰登";
		setDesc("出牌阶段。对所有角色使用。你从牌堆顶亮出等同于现存角色数量的牌，目标角色依次选择并获得其中的一张。");
	}
	
	@Override
	public int GetUseCardCount()
	{
		return 1;
	}
	
	@Override // 是否可以激活
	public boolean CanUse()
	{
		// Requires game state 4, a living local player, an empty action stack and the local seat's
		// turn. It does not check how many players are still alive.
		if(GameTable.GetGameState() != 4)
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());

		return srcPlayer != null && !srcPlayer.IsDead() && actions.isEmpty()
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId());
	}

	@Override // 发送该符卡
	public boolean CastSpell()
	{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if(srcPlayer != null)
		{
			Card pCard = GameTable.GetSelectedHandCard(1);
			if(pCard != null)
			{
				MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.cardId = (short) pCard.GetCardId();
				msg.destCount = 0;
				GameTable.SendPlayCard(msg);
				return true;
			}
		}
		
		return false;
	}
}
