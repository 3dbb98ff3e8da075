/*
 * Skill used after the local player dies. When the last action is type 15 naming this spell,
 * CanUse finds the highest nightmare count among the other living players and marks every living
 * player holding that count as selectable. CastSpell checks the same conditions again, takes the
 * one selected seat and sends a 7-byte packet with code 21220 carrying the local seat, the spell
 * id and that target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;

import java.util.Vector;

// 武魂
//鎖定技，当一名角色对你造成1点伤害，该角色获得1枚梦魇标记；你死亡时，令持有最多该标记的一名角色判定，除非判定结果为【桃】或【桃园结义】，否则其立即死亡。
public class Spell_WuHun extends Spell
{
	public Spell_WuHun()
	{
		super(302);
		m_check = false;
		m_name = "武魂";
		setRule("锁定技，任意角色每对你造成1点伤害，获得一个梦魇标记。你死亡时，令持有最多该标记的一名角色判定：除非结果为【桃】或【桃园结义】，否则该角色立即死亡。");
	}
	
	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	
	@Override // 填写条件，判断可以发动该符卡
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me != null && me.IsDead())
		{
			Vector<Action> actions = GameTable.m_actions;
			if(!actions.isEmpty() && GameTable.HasAction(actions.size() - 1, 15, m_id))
			{
				// 找到最多梦魇标记的目标
				byte maxNightmare = 0;
				// Scans seats 0 to 7. If the other living seats hold nightmare counts 1, 3 and 3,
				// the maximum ends as 3.
				for(int i = 0; i < 8; ++i)
				{
					Player p = GameTable.GetPlayer(i);
					// Skips the own seat and dead players when finding the maximum.
					if(p != null && !p.IsDead() && p.GetSeatID() != GameTable.GetMySeatId())
					{
						if(p.nightmare > maxNightmare)
						{
							maxNightmare = p.nightmare;
						}
					}
				}
				
				// When nobody holds a mark, the method returns before any active flag is changed.
				if(maxNightmare <= 0) // 没有目标
				{
					return false;
				}

				// 将有梦魇标记的目标设置成可用
				for(int i = 0; i < 8; ++i)
				{
					Player p = GameTable.GetPlayer(i);
					if(p != null)
					{
						// Ties are all kept: in the 1, 3, 3 example both seats with 3 become
						// active. The local seat is dead here, so the IsDead check leaves it
						// inactive.
						if(!p.IsDead() && p.nightmare >= maxNightmare)
						{
							p.SetPlayerActive(true);
						}
						else
						{
							p.SetPlayerActive(false);
						}
					}
				}
				
				return true;
			}
		}
		
		return false;
	}

	@Override // 选择了目标之后，触发该符卡
	public boolean CastSpell()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || !me.IsDead())
		{
			return false;
		}
		
		Vector<Action> actions = GameTable.m_actions;
		if(actions.isEmpty() || !GameTable.HasAction(actions.size() - 1, 15, m_id))
		{
			return false;
		}
		
		Player selPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if(selPlayer == null || selPlayer.IsDead())
		{
			return false;
		}
		
		byte[] p = new byte[7];
		int position = 0;
		p[position++] = GameTable.GetMySeatId();					// 1
		p[position++] = 0;											// 1
		position = GraphicsUtil.insertShortToPack((short) m_id, p, position); // 2
		p[position++] = 1;											// 1
		GraphicsUtil.insertShortToPack((short) selPlayer.GetSeatID(), p, position);	// 2
		
		GameTable.SendPacket(p, 21220);
		return true;
	}
	
	@Override
	public int GetMinTargetCount()
	{
		return 1;
	}

	@Override
	public int GetMaxTargetCount()
	{
		return 1;
	}
	
	@Override
	public boolean CanPlayAble()
	{
		return super.CanPlayAble();
	}
}
