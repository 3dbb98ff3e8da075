/*
 * Answers a pending effect aimed at me with a raw byte packet sent through SendPacket code 21220
 * rather than MsgUseSpell. CanUse and CastSpell share one check: the newest action passes
 * HasAction with 15, and AmITarget confirms it. The packet layout depends on the effect's
 * m_spellType.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_BaZhen extends Spell {
	/**
	 * m_id is fixed at 96 whatever id is passed.
	 */
	public Spell_BaZhen(int nId) {
		super(nId);
		m_id = 96;
		m_check = false;
		m_name = "\u516b\u9635";
	}

	@Override
	public boolean CanUse() {
		GraphicsUtil.pt("bazhen use");
		boolean bCanUse = false;
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)
				&& GameTable.AmITarget(pActionList.size() - 1)) {
			bCanUse = true;
		}
		return bCanUse;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = false;
		GraphicsUtil.pt("bazhen cast");
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)
				&& GameTable.AmITarget(pActionList.size() - 1)) {
			Action_SpellEffect pAc = (Action_SpellEffect) pActionList
					.lastElement();
			if (pAc != null) {
				// Type 21 gives 7 bytes: my seat, 16, this spell id as a short, a count byte 1,
				// then the short 1 (1+1+2+1+2); insertShortToPack returns the advanced index.
				if (pAc.m_spellType == 21) {
					int index = 0;
					byte[] pPacket = new byte[7];
					pPacket[index++] = GameTable.GetMySeatId();
					pPacket[index++] = 16;
					index = GraphicsUtil.insertShortToPack((short) GetSpellId(),
							pPacket, index);
					pPacket[index++] = 1;
					index = GraphicsUtil.insertShortToPack((short) 1, pPacket,
							index);
					GameTable.SendPacket(pPacket, 21220);
					bSuc = true;
				} else {
					// Otherwise 9 bytes: my seat, 15, short 0, byte 2, short 0, then m_id as a
					// short (1+1+2+1+2+2).
					int index = 0;
					byte[] pPacket = new byte[9];
					pPacket[index++] = GameTable.GetMySeatId();
					pPacket[index++] = 15;
					index = GraphicsUtil.insertShortToPack((short) 0, pPacket,
							index);
					pPacket[index++] = 2;
					index = GraphicsUtil.insertShortToPack((short) 0, pPacket,
							index);
					index = GraphicsUtil.insertShortToPack((short) m_id,
							pPacket, index);
					GameTable.SendPacket(pPacket, 21220);
					bSuc = true;
				}

			}
		}

		return bSuc;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
