/*
 * Responds when the local player is the target of the newest type-15 action for this spell, and
 * the reply depends on that action's m_spellType. With 28, the player chooses one real player,
 * whose seat goes into a raw 7-byte packet with action code 16. With 29, the same packet carries
 * the constant 1 in the seat slot and needs no selection. Any other value sends a MsgUseSpell with
 * no targets or cards. GetMinTargetCount and GetMaxTargetCount return 1 only for 28 and 0
 * otherwise.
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

public class Spell_YaJiao extends Spell {

	public Spell_YaJiao(int _id) {
		super(_id);
		m_check = false;//无须判断
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		if( !GameTable.HasAction(actionVct.size() - 1, 15, -1) || !GameTable.AmITarget(actionVct.size() - 1))
			return false;
	
		// The newest action must have m_type 15 before it is cast to Action_SpellEffect below.
		if( actionVct.lastElement().m_type != 15)
		{
			return false;
		}
		Action_SpellEffect pAction = (Action_SpellEffect) actionVct.lastElement();
		if( pAction.m_spellType == 28
				|| pAction.m_spellType == 29)
		{
			// Layout is my seat, action code 16, 2-byte spell id, count byte 1, then a 2-byte
			// value: the selected seat for 28, or 1 for 29.
			int len = 7;
            byte[] sendData = new byte[len];
            int pos = 0;
            sendData[pos++] = (byte)GameTable.GetMySeatId();
            sendData[pos++] = (byte)16; //动作
            pos = GraphicsUtil.insertShortToPack((short) GetSpellId(), sendData, pos);
            sendData[pos++] = (byte)1;
            if( pAction.m_spellType == 28)
            	GraphicsUtil.insertShortToPack((short) GameTable.GetSelectPlayerSeatId(1), sendData, pos);
            else
            	GraphicsUtil.insertShortToPack((short) 1, sendData, pos);
            GameTable.SendPacket(sendData, 21220);
		}
		else
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId = (short) GetSpellId();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.destCount = 0;
			msg.useCardCount = 0;
			GameTable.SendUseCharacterSpell(msg);
			return true;
		}
		
		return false;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		return GetMinTargetCount();
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		int ret = 0;
		// An empty list, or a newest action that isn't type 15, leaves the requirement at 0
		// targets.
		if( actionVct.isEmpty())
		{
		}
		else if( actionVct.lastElement().m_type != 15)
		{
		}
		else
		{
			Action_SpellEffect pAction = (Action_SpellEffect) actionVct.lastElement();
			if( pAction.m_spellType == 28)
			{
				ret = 1;
			}
		}
		return ret;
	}

	@Override
	public boolean CanUse() {
		boolean ret = false;
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		if( !GameTable.HasActionSpell(actionVct.size() - 1, 15, m_id)
				|| !GameTable.AmITarget(actionVct.size() - 1)
				|| actionVct.lastElement().m_type != 15)
		{
			return ret;
		}
		Action_SpellEffect pAction = (Action_SpellEffect) actionVct.lastElement();
		// Only type 28 needs a selection, and every real player can be chosen, my own seat
		// included; other types are usable at once.
		if( pAction.m_spellType == 28)
		{
			// 需要选择一名角色
			for( int i = 0; i < 8; i++)
			{
				Player p = GameTable.GetPlayer(i);
				if( p == null || !p.IsRealPlayer())
				{
					continue;
				}
				if( !CheckSelAndSetUiPlayerActive(i))
				{
					return true;
				}
				ret = true;
			}
		}
		else
		{
			ret = true;
		}
		return ret;
	}

}
