/*
 * Client-side logic for a character spell whose steps come from the spell type of its pending
 * type-15 action. Type 0 picks one other seat that has hand cards. Type 20 picks one hand card.
 * Type 19 picks one or two of the seats listed in the action's data. CanUse marks which seats are
 * clickable, and the target getters and CanPlayAble decide when playing is allowed. CastSpell
 * sends the choice, and every method first checks that the newest action belongs to this spell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

//巧说
public class Spell_QiaoShuo extends Spell
{
	public Spell_QiaoShuo()
	{
		super(447);
	}

	@Override
	public int GetUseCardCount()
	{
		return 0;
	}
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		return false;
	}
	
	/**
	 * Gives the exact seat count, since GetMaxTargetCount returns the same value. It is 2 when the
	 * action's first data value is 14, otherwise 1, and 0 when no action of this spell is pending.
	 */
	@Override
	public int GetMinTargetCount()
	{		
		Vector<Action> actions = GameTable.m_actions;
		if (!actions.isEmpty() && GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
		{
			Action_SpellEffect action = (Action_SpellEffect)actions.lastElement();
			int selectedCount = 1;
			if (action.data != null && action.data[0] == 14)
				selectedCount = 2;
			
			return selectedCount;
		}
		return 0;	
	}
	
	@Override
	public int GetMaxTargetCount()
	{	
		return GetMinTargetCount();
	}
	
	/**
	 * Type 20 needs exactly one selected hand card. Type 19 needs at least the seat count above.
	 * Type 0 and other types use the checks in Spell.
	 */
	@Override
	public boolean CanPlayAble()
	{
		boolean ret = true;
		Vector<Action> actions = GameTable.m_actions;
		if (actions.isEmpty() || !GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
		{
			return false;
		}
		
		Action_SpellEffect action = (Action_SpellEffect)actions.lastElement();
		if (action.m_spellType == 0)
		{
			ret = super.CanPlayAble();
		}else if(action.m_spellType == 20)
		{
			if (GameTable.GetSelectHandCardCount() != 1)
			{
				ret = false;
			}
		}else if (action.m_spellType == 19)
		{
			int selectedCount = GetMinTargetCount();
			if (GameTable.GetSelectPlayerCount() < selectedCount)
			{
				ret = false;
			}
		}else
		{
			ret = super.CanPlayAble();
		}
		
		return ret;
	}
	@Override
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		
		Vector<Action> actions = GameTable.m_actions;
		if (actions.isEmpty() || !GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
			return false;
		
		Action_SpellEffect action = (Action_SpellEffect)actions.lastElement();
		// Seats without a player object are skipped. For types other than 0, 20 and 19, no seat's
		// state is changed.
		for(int i=0; i<8; ++i)
		{
			Player p = GameTable.GetPlayer(i);
			if(p == null)
				continue;

			if(action.m_spellType == 0)
			{
				p.SetPlayerActive(i!=GameTable.GetMySeatId() && p.GetHandCardCount()>0);
			}else if(action.m_spellType == 20)
			{
				p.SetPlayerActive(false);
			}else if (action.m_spellType == 19)
			{
				// Type 19: a seat is enabled only if its index appears in data from position 2
				// onward. When data[0] is 1, my own seat is left disabled even if it is listed.
				boolean exist = false;
				if (action.data!=null && action.data.length>2)
				{
					for(int j=2; j<action.data.length; ++j)
					{
						if (action.data[j] == i)
						{
							exist = true;
							break;
						}
					}
				}
				if (action.data != null && action.data[0] == 1 && i == GameTable.GetMySeatId())
					exist = false;
				p.SetPlayerActive(exist);
			}
		}
		
		return true;
	}
	@Override
	public boolean CastSpell()
	{
		Vector<Action> actions = GameTable.m_actions;
		if (actions.isEmpty() || !GameTable.HasActionSpell(actions.size() - 1, 15, m_id))
			return false;
		
		Action_SpellEffect action = (Action_SpellEffect)actions.lastElement();
		// Sends the first selected seat as the only target. With no seat selected it falls through
		// to return false.
		if(action.m_spellType == 0)
		{
			if(GameTable.GetSelectPlayerCount() > 0)
			{
                MsgUseSpell msg = new MsgUseSpell();
                msg.spellId = (short)m_id;
                msg.srcSeatId = GameTable.GetMySeatId();
                msg.useCardCount = 0;
                msg.destCount = 1;
                msg.datas = new short[msg.useCardCount + msg.destCount];
                msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
                GameTable.SendUseCharacterSpell(msg);
				
				return true;
			}
		}else if(action.m_spellType == 20)
		{
			if (GameTable.GetSelectHandCardCount() <= 0)
				return false;
			
			// 7 bytes: my seat, a zero byte, the 2-byte spell id, the count 1, then the 2-byte
			// card id.
			byte[] p = new byte[2*2 + 3];				
			int index = 0;
			p[index ++] = (byte)GameTable.GetMySeatId();
			p[index ++] = 0;
			index = GraphicsUtil.insertShortToPack((short)m_id, p, index);
			p[index ++] = (byte)1;
			index = GraphicsUtil.insertShortToPack((short)GameTable.GetSelectedHandCard(1).GetCardId(), p, index);
			GameTable.SendPacket(p, 21220);
			
			return true;
		}else if (action.m_spellType == 19)
		{
			int selectedCount = 1;
			if (action.data != null && action.data[0] == 14)
				selectedCount = 2;
			
			if (GameTable.GetSelectPlayerCount() < selectedCount)
				return false;
			
			// Same layout with 2 bytes per seat, so two seats give 9 bytes.
			byte[] p = new byte[2*selectedCount + 5];				
			int index = 0;
			p[index ++] = (byte)GameTable.GetMySeatId();
			p[index ++] = 0;
			index = GraphicsUtil.insertShortToPack((short)m_id, p, index);
			p[index ++] = (byte)selectedCount;
			for(int i=0; i<selectedCount; ++i)
				index = GraphicsUtil.insertShortToPack((short)GameTable.GetSelectPlayerSeatId(i+1), p, index);
			GameTable.SendPacket(p, 21220);
			
			return true;
		}

		return false;		
	}
}
