/*
 * Offers a skill with no cards and no targets whenever the local player is alive and the newest
 * action is a type-15 step for this spell's m_id (310 is passed to the superclass). CastSpell
 * checks again through CanUse, then sends a spell message with zero targets and zero cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_GuiXin extends Spell{

	public Spell_GuiXin(){
		super(310);
		m_name = "归心";
		setRule("你每受到1点伤害，可分别从每名其他角色处（手牌、装备区和判定区）获得一张牌，若如此做将你的武将牌翻面。");
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		return null != me && !me.IsDead()
				&& GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id);
	}

	@Override
	public boolean CastSpell() {
		if (!CanUse()) return false;

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) m_id;
		msg.destCount = 0;
		msg.useCardCount = 0;
		msg.initData();
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

}
