/*
 * Answers a type-15 action for this spell by choosing exactly one player, with behaviour split on
 * the newest action's m_spellType. When it is 19, only seats within attack range of the action's
 * param are offered, param's own seat excluded, and the choice goes out as a raw 7-byte packet
 * with action code 19. For any other value, every real seat except mine is offered, and the choice
 * goes out as a MsgUseSpell. CanPlayAble needs exactly one selected player in both cases.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XuanHuoNew extends Spell{

	public Spell_XuanHuoNew(int _id){
		super(_id);
		m_check = false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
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
	public boolean CastSpell() {
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( me == null)
			return ret;
		Vector<Action> actionVct;

		actionVct = GameTable.GetAction();
		// Casting accepts any type-15 action as the newest one (spell -1), while CanUse requires
		// the action to carry m_id.
		if( !GameTable.HasAction(actionVct.size() - 1, 15, -1))
			return ret;

		Action_SpellEffect pAction = (Action_SpellEffect)actionVct.lastElement();
		if(pAction.m_spellType != 19){
			//发送使用技能消息
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			// initData runs after destCount is set and before datas[0] is written.
			msg.destCount = 1;msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			ret = true;
		}
		else if( GameTable.GetSelectPlayerCount() >= 1) {
				// Same 7-byte layout as the other raw packets: my seat, action code 19, 2-byte
				// spell id, count 1, 2-byte target seat.
				int len = 7;
	            byte[] sendData = new byte[len];
	            int pos = 0;
	            sendData[pos++] = (byte)GameTable.GetMySeatId();
	            sendData[pos++] = (byte)19; //动作
	            pos = GraphicsUtil.insertShortToPack((short) GetSpellId(), sendData, pos);
	            sendData[pos++] = (byte)1;
	            GraphicsUtil.insertShortToPack((short) GameTable.GetSelectPlayerSeatId(1), sendData, pos);
	            GameTable.SendPacket(sendData, 21220);
	            ret = true;
		}
		return ret;
	}


	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CanUse() {
		boolean ret = false;
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( me == null || me.IsDead())
			return false;
		if( !GameTable.HasActionSpell(actionVct.size() - 1, 15, m_id))
		{
			return false;
		}
		ret = false;
		Action_SpellEffect pAc = (Action_SpellEffect) actionVct.lastElement();
		if( pAc == null)
			return ret;
		for( int i = 0; i < 8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if( p == null || !p.IsRealPlayer())
			{
				continue;
			}
			// Example: with param 2 and m_spellType 19, seat 2 is turned off, and seat 5 stays a
			// candidate only if Spell_Sha.IsInAttRange(2, 5) is true.
			if( i == pAc.param && pAc.m_spellType == 19)
			{
				p.SetPlayerActive(false);
			}
			else if( pAc.m_spellType == 19 && !Spell_Sha.IsInAttRange(pAc.param, i))
				p.SetPlayerActive(false);
			else if( pAc.m_spellType != 19 && i == GameTable.GetMySeatId())
			{
				p.SetPlayerActive(false);
			}
			else
			{
				if( !CheckSelAndSetUiPlayerActive(i))
				{
					return true;
				}
				ret = true;
			}
		}
		// Once the newest action matches, the method returns true even if no seat was enabled.
		ret = true;
		return ret;
	}

	@Override
	public boolean CanPlayAble() {
		boolean ret = false;
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		if( GameTable.HasAction(actionVct.size() - 1, 15, -1))
		{
			Action_SpellEffect pac = (Action_SpellEffect) actionVct.lastElement();
			// Both branches require the same single selection, so m_spellType does not change the
			// rule.
			if( pac.m_spellType == 19)
			{
				if( cnt == 1)
					ret = true;
			}
			else if(cnt == 1)
				ret = true;
		}
		return ret;
	}


}
