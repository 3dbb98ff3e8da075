/*
 * Replies to a pending spell effect with spell 16. It is offered when the newest action names
 * spell 16, and it is cast back at that effect's first destination seat. Casting also requires an
 * item in equipment slot 4 and a type-15 action at the end of the queue.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_BaGuaZhen extends Spell {

	/**
	 * The passed id goes to Spell, then m_id is overwritten with 16, the same id that CanUse looks
	 * for and CastSpell sends.
	 */
	public Spell_BaGuaZhen(int snull) {
		super(snull);
		m_id = 16;
		m_name = "\u516b\u5366\u9635";
		setDesc("\u6bcf\u5f53\u4f60\u9700\u8981\u4f7f\u7528\uff08\u6216\u6253\u51fa\uff09\u4e00\u5f20\u3010\u95ea\u3011\u65f6\uff0c\u4f60\u53ef\u4ee5\u8fdb\u884c\u4e00\u6b21\u5224\u5b9a\uff1a\u82e5\u7ed3\u679c\u4e3a\u7ea2\u8272\uff0c\u5219\u89c6\u4e3a\u4f60\u4f7f\u7528\uff08\u6216\u6253\u51fa\uff09\u4e86\u4e00\u5f20\u3010\u95ea\u3011\uff1b\u82e5\u4e3a\u9ed1\u8272\uff0c\u5219\u4f60\u4ecd\u53ef\u4ece\u624b\u724c\u91cc\u4f7f\u7528\uff08\u6216\u6253\u51fa\uff09\u3002");
	}

	@Override
	public boolean CanUse() {
		boolean bUse = false;
		Player pMe = GameTable
				.GetPlayer((int) GameTable.GetMySeatId());
		if (pMe == null || pMe.IsDead())
			return bUse;
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasActionSpell(pActionList.size() - 1,
				15, 16)) {
			bUse = true;
		}
		return bUse;
	}

	@Override
	public int GetUseCardCount() {
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("baguazhen cast");
		boolean bSuc = false;
		Player pSrcPlayer = GameTable
				.GetPlayer((int) GameTable.GetMySeatId());
		Vector<Action> pActionList = GameTable.GetAction();
		// slot 4 must hold the equipped armor
		if (pSrcPlayer==null || -1 == pSrcPlayer.GetEquipCardId(4)
				|| !GameTable.HasAction(pActionList.size() - 1,
						15, -1)) {
			return bSuc;
		}
		Action_SpellEffect pAc = (Action_SpellEffect) pActionList.lastElement();
		if (pAc!=null) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = 16;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			// The reply copies destination 0 of the pending effect as its only target.
			msg.datas[0] = (short) pAc.GetDestSeatId(0);
			GameTable.SendUseCharacterSpell(msg);
			bSuc = true;
		}

		return bSuc;
	}
}
