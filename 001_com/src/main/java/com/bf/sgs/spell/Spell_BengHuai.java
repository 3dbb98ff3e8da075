/*
 * Offered when the newest action is a spell effect naming spell 111 and aimed at me. Casting sends
 * a 7-byte packet through SendPacket code 21220: my seat, 16, this spell id, count byte 1, short
 * 1. CastSpell checks only for a type-15 action aimed at me, not for the spell id.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_BengHuai extends Spell {
	/**
	 * m_id is fixed at 111 whatever id is passed.
	 */
	public Spell_BengHuai(int nId) {
		super(nId);
		m_id = 111;
		m_check = false;
		m_name = "\u5d29\u574f";
	}

	@Override
	public boolean CanUse() {
		boolean bFlag = false;
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasActionSpell(pActionList.size() - 1,
				15, m_id)
				&& GameTable.AmITarget(pActionList.size() - 1)) {
			bFlag = true;
		}
		return bFlag;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = true;
        GraphicsUtil.pt( "benghuaicaset");

		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)
				&& GameTable.AmITarget(pActionList.size() - 1)) {
			int index = 0;
			byte[] pPacket = new byte[7];
			pPacket[index++] = GameTable.GetMySeatId();
			pPacket[index++] = 16;
			index = GraphicsUtil.insertShortToPack((short) GetSpellId(),
					pPacket, index);
			pPacket[index++] = 1;
			index = GraphicsUtil.insertShortToPack((short) 1, pPacket, index);
			GameTable.SendPacket(pPacket, 21220);

		} else {
			return false;
		}
		return bSuc;
	}
}
