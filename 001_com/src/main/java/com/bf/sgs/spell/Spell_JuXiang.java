/*
 * Responds when the last queued action is type 15 for this skill and the local player is its
 * target. CastSpell reads the effect parameter from that last action and sends a hand-built 9-byte
 * packet with id 21220 instead of a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JuXiang extends Spell {

	public Spell_JuXiang(int id) {
		super(id);
		m_check = false;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> acs = GameTable.GetAction();

		if(GameTable.HasActionSpell(acs.size()-1, 15, m_id)
				&& GameTable.AmITarget(acs.size()-1)){
			return true;
		}
		else{
			return false;
		}
	}
	
	public int GetUseCardCount(){
		return 0;
	}

	public boolean CastSpell() {
		Vector<Action> acs = GameTable.GetAction();

		if(GameTable.HasAction(acs.size()-1, 15, -1)
				&& GameTable.AmITarget(acs.size()-1)){
			// The cast expects the last queued action to be an Action_SpellEffect; any other type
			// would throw ClassCastException.
			Action_SpellEffect pAction = (Action_SpellEffect)acs.lastElement();
			{
				// packet: seat, type, 0, 2, effect param, spell id
				int index=0;
				// Size check: 1 seat byte + 1 type byte + 2 for the short 0 + 1 byte for 2 + 2 for
				// the param short + 2 for the id short = 9 bytes.
				byte[] packet = new byte[9];
				packet[index++] = (byte) GameTable.GetMySeatId();

				packet[index++] = (byte)15;
				index = GraphicsUtil.insertShortToPack((short)(0), packet, index);
				packet[index++] = 2;
				index = GraphicsUtil.insertShortToPack((short)pAction.param, packet, index);
				index = GraphicsUtil.insertShortToPack((short)m_id, packet, index);
				GameTable.SendPacket(packet, 21220);
			}
		}

		// Returns false in every case, including after the packet has been sent.
		return false;
	}
}
