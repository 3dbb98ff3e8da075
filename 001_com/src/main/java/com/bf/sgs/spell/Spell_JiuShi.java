/*
 * Lets the local player trigger 酒诗 with no cards or targets in three cases checked by CanUse. The
 * first is no pending actions, m_JiuUseCount at 0 and states 6 and 5 both absent. The second is a
 * last action that is a spell effect triggered by this spell. The third is a spell-3 effect aimed
 * at the player while state 5 is absent. CastSpell sends the message and counts the use only when
 * no actions are pending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_JiuShi extends Spell {
	public Spell_JiuShi() {
		super(402);
		m_ImgId = 1358;
		m_check = false;
		m_name = "酒诗";
		// 武将牌正面朝上时使用酒
		setRule("若你的武将牌正面朝上，你可以（在合理的时机）将你的武将牌翻面来视为使用一张【酒】；当你的武将牌背面朝上时你受到伤害，你可在伤害结算后将之翻回正面。");
	}

	@Override
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead()) {
			return false;
		}
		// 自己行动时
		Vector<Action> actions = GameTable.GetAction();
		if (actions == null || actions.isEmpty()) {
			// Any earlier counted 酒 use, whether from Spell_Jiu or Spell_JiuChi, blocks this path.
			if (me.m_JiuUseCount > 0 || me.HasState(-1, 6)) {
				return false;
			}
			if (!me.HasState(-1, 5)) {
				return true;
			}
		} else {
			Action action = actions.lastElement();
			// m_type is checked before the cast, so other kinds of action are never cast to
			// Action_SpellEffect.
			if (action.m_type == 15
					&& ((Action_SpellEffect) action).getTriggerSpellId() == m_id) {
				return true;
			}
			if (action.m_type == 15
					&& ((Action_SpellEffect) action).getTriggerSpellId() == 3) {
				if (action.GetDestSeatId() == me.GetSeatID() && !me.HasState(-1, 5)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		if(CanUse()){
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0;
			msg.useCardCount = 0;
			msg.initData();
			GameTable.SendUseCharacterSpell(msg);
			Vector<Action> actions = GameTable.GetAction();
			// The counter goes up only when the action list is null or empty, which matches the
			// free-use case in CanUse.
			if(actions == null || actions.size() <= 0){
				Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
				me.m_JiuUseCount++;
			}
			result = true;
		}
		
		return result;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

}
