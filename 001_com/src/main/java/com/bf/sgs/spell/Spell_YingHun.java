/*
 * Handles this skill only as a response: when the top pending action matches (15, 108) and targets
 * the local player, CanUse marks every other real player active for selection and marks the local
 * player inactive. CastSpell then checks the top effect's m_spellType. Type 24 sends a raw 7-byte
 * packet with a fixed value of 1 and needs no target; any other type needs exactly one living
 * selected player, sent in a MsgUseSpell. GetMinTargetCount follows the same split, so type 24
 * allows zero targets.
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

public class Spell_YingHun extends Spell {
		
	public Spell_YingHun(int id) {
		super(id);
		// m_id is set to 108 after super runs, whatever id was passed, and this matches the id
		// that CanUse checks.
		m_id = 108;
		m_name = "英魂";
		setNeedEquips(true);
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> action = GameTable.GetAction();
        if(GameTable.HasActionSpell(action.size()-1,15, 108))
        {
        	if(!GameTable.AmITarget(action.size()-1))
        		return false;
        	// Seats 0 to 7 are visited; the own seat is switched off and each other real player is
        	// switched on as a selectable target.
        	for(int i=0; i<8; i++)
			{
				Player destPlayer = GameTable.GetPlayer(i);
				if(GameTable.GetMySeatId()==i)
				{
					destPlayer.SetPlayerActive(false);
				}
				else if(destPlayer != null && destPlayer.IsRealPlayer())
					destPlayer.SetPlayerActive(true);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public boolean CastSpell() {
		// result starts true, so the type-24 path reports success once its packet is sent.
		boolean	result = true;

		GraphicsUtil.pt("yinghun cast");
		int selPlayerCount = GameTable.GetSelectPlayerCount();
	    Vector<Action> action = GameTable.GetAction();
	    Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
		if (pAction.m_spellType == 24)
		{
			int pos = 0;
			// packet: seat id, operate code, spell id, value count, fixed value 1
			byte[] packet = new byte[7];
			packet[pos++] = (byte)GameTable.GetMySeatId();
			packet[pos++] = 16;
			pos  = GraphicsUtil.insertShortToPack((short)GetSpellId(), packet, pos);
			packet[pos++] = 1;
			pos = GraphicsUtil.insertShortToPack((short)1, packet, pos);
			GameTable.SendPacket(packet, 21220);
		}
		else
		{
			Player	destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			// The selection must equal GetMaxTargetCount, which is 1, and the chosen player must
			// exist and be alive.
			if(selPlayerCount!=GetMaxTargetCount() || destPlayer == null || destPlayer.IsDead())
			{
				result = false ;
			}
			else
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (byte) GetSpellId();
				msg.destCount = 1;
				msg.initData();
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
			}
		}
		return result;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> action = GameTable.GetAction();
		// The top action is read as an Action_SpellEffect; type 24 needs no target, any other type
		// needs one.
		Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
		if (pAction.m_spellType == 24)
		{
			return 0;
		}
		return 1;
	}
}
