package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_BaoNue extends Spell {
	public Spell_BaoNue(int nId) {
		super(nId);
		m_id = 112;
		m_check = false;
		m_name = "\u66b4\u8650";
	}

	@Override
	public boolean CanUse() {

		boolean bCanUse = false;
		Vector<Action> pActionList = GameTable.GetAction();

		if (!GameTable.HasActionSpell(pActionList.size() - 1,
				15, m_id)) {
			bCanUse = false;
		} else if (!GameTable.AmITarget(pActionList.size() - 1)) {
			bCanUse = false;
		} else {
			bCanUse = true;
		}

		return bCanUse;
	}

	@Override
	public boolean CastSpell() {
		// bSuc starts true; the early return is the only false path.
		boolean bSuc = true;

		Vector<Action> pActionList = GameTable.GetAction();
		// This check passes -1 where CanUse required m_id, so any type-15 action aimed at me
		// qualifies here.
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

	@Override
	public int GetUseCardCount() {
		return 0;
	}
}
