/*
 * Responds to a type 15 action that names this spell. CanUse checks the last action on the stack.
 * CastSpell, if that check still holds, builds a raw 9-byte packet and sends it with code 21220.
 * It never accepts a card and takes no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;

import java.util.Vector;

// 帷幕
//鎖定技，你不能成为黑色锦囊的目标。
public class Spell_WeiMu_gz extends Spell
{
	public Spell_WeiMu_gz()
	{
		super(2117);
		
	}
	
	@Override // 判定是否可以使用该牌
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}
	
	@Override
	public int GetUseCardCount() // 使用几张牌
	{
		return 0;
	}

	@Override
	public int GetMinTargetCount()
	{
		return 0;
	}

	@Override
	public int GetMaxTargetCount()
	{
		return 0;
	}

	@Override // 是否可以激活
	public boolean CanUse()
	{
		Vector<Action> actions = GameTable.GetAction();
		int iLastAc = actions.size() - 1;
		if(GameTable.HasActionSpell(iLastAc, 15, m_id))
		{
			return true;
		}
		
		return false;
	}

	@Override
	public boolean CastSpell()
	{
		if(CanUse())
		{
			// 直接发送发动了
			byte[] p = new byte[9];
			// The packet layout is the seat byte, the byte 15, a zero short, the byte 2, another
			// zero short, then 2117 as a short, filling 1+1+2+1+2+2 = 9 bytes.
			int position = 0;
			p[position++] = GameTable.GetMySeatId();
			p[position++] = 15;
			position = GraphicsUtil.insertShortToPack((short)0, p, position);
			p[position++] = 2;
			position = GraphicsUtil.insertShortToPack((short)0, p, position);
			GraphicsUtil.insertShortToPack((short)2117, p, position);
			
			GameTable.SendPacket(p, 21220);
			
			return true;
		}
		
		return false;
	}
}
