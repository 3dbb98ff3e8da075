/*
 * Active skill with id 314, used on the local player's turn. CanUse requires at least 2 rage, no
 * earlier use recorded for this skill, game state 4 and an empty action stack, and it marks the
 * other living players as selectable. CastSpell runs CanUse again and sends a use-spell message
 * naming the one selected target.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

// 无前
public class Spell_WuQian extends Spell
{

	public Spell_WuQian()
	{
		super(314);
		m_ImgId = 1358;
		m_name = "无前";
		setRule("请选择一名其他角色为目标");
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}

	@Override // 是否可以激活
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());

		if(me != null && !me.IsDead() && me.mRage >= 2
				&& me.GetCharacterSkillUseCount(m_id) <= 0)
		{
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
					&& GameTable.GetGameState() == 4
					&& GameTable.m_actions.isEmpty())
			{
				// 目标范围只有其他角色
				for(int i = 0; i < 8; ++i)
				{
					Player p = GameTable.GetPlayer(i);
					// The flag is only set to true, and only for other living seats. The local
					// seat and dead seats keep whatever flag they already had.
					if(p != null && !p.IsDead() && i != GameTable.GetMySeatId()) // 判断角色范围
					{
						p.SetPlayerActive(true);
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
		if(CanUse())
		{
			// 发动符卡
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);

			GameTable.SendUseCharacterSpell(msg);

			return true;
		}

		return false;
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
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}

}
