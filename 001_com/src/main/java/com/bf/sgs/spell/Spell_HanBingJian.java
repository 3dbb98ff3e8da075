/*
 * Offers a response with no cards when the newest action is a type-15 step for spell 201 that
 * names the local player as a target. CastSpell then sends spell 201 with no cards and one target:
 * the first destination seat of that pending effect. The constructor sets the range to 2.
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

// 寒冰剑
public class Spell_HanBingJian extends Spell{
	
	@Override
	public boolean CanUse() {
		GraphicsUtil.pt("hanbin use");
		Vector<Action> actions = GameTable.GetAction();
		// Both tests look only at the newest action, so older pending steps are never considered.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, 201)
			&& GameTable.AmITarget(actions.size() - 1)) {
			return true;
		}
		GraphicsUtil.pt("hanbin2 use");
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("hanbin cast");
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null == pSrcPlayer || !pSrcPlayer.IsRealPlayer())
			return false;
		Vector<Action> actions = GameTable.GetAction();
		if (!GameTable.HasAction(actions.size() - 1, 15, -1))
			return false;

		Action_SpellEffect touchAc = (Action_SpellEffect) actions.lastElement();
		if (null == touchAc) {
			return false;
		}
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = 201;
		msg.destCount = 1;
		msg.useCardCount = 0;
		msg.initData();
		// The seat comes from the pending effect's first destination, not from any player
		// selection.
		msg.datas[0] = (short) touchAc.GetDestSeatId(0);
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	public Spell_HanBingJian(int id) {
		super(id);
		m_range = 2;
		m_name = "寒冰剑";
		setDesc("攻击范围：２\n武器特效：当你使用【杀】造成伤害时，你可以防止此伤害，改为弃置该目标角色的两张牌（弃完第一张再弃第二张）。");
	}
}
