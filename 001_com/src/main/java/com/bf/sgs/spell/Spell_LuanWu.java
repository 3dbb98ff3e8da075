/*
 * Limited skill 0x76 that uses no cards and no targets. CanUse requires a living local player
 * whose getLimitedSkillUsedFlag for m_id is false. It must also be their own turn, in game state
 * 4, with no pending actions. CastSpell re-runs CanUse before sending an empty MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_LuanWu extends Spell {
	public Spell_LuanWu() {
		super(0x76);
		m_check = false;
		m_ImgId = 0x54e;
		m_name = "乱武";
		setRule("限定技，出牌阶段，可以令除你外的所有角色依次对与其距离最近的另一名角色使用一张【杀】，无法如此做者失去1点体力。");
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUse() {
		Player me = (Player) GameTable.GetPlayer(GameTable.GetMySeatId());
		// A null action list counts the same as an empty one.
		return (me != null) && (!me.IsDead()) && (!me.getLimitedSkillUsedFlag(m_id))
				&& (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				&& (GameTable.GetGameState() == 4)
				&& ((GameTable.GetAction() == null) || (GameTable.GetAction().size() <= 0));
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		if (CanUse()) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}
		return result;
	}

}
