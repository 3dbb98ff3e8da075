/*
 * Offers a play-phase skill that targets one other player with cards in hand. CanUse requires a
 * living current player in state 4, no recorded use of the skill and an empty action list. It then
 * marks every qualifying seat active so the UI can select it. CastSpell reruns those checks and
 * sends the chosen seat as the only target, with no cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.ArrayList;
import java.util.Vector;

// 攻心
public class Spell_GongXin extends Spell {

	public Spell_GongXin() {
		super(304);
		m_ImgId = 1358;
		m_name = "攻心";
		setRule("选择一名角色作为攻心的目标");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CanUse() {

		boolean re = false;
		// 我的角色
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());

		//me 死啦
		if (me == null || me.IsDead())
			return false;

		//不是本方轮
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}

		// 非出牌阶段
		if (GameTable.GetGameState() != 4) {
			return false;
		}

		if (me.GetCharacterSkillUseCount(m_id) > 0) {
			return false;
		}

		Vector<Action> actions = GameTable.m_actions;
		if (actions.isEmpty()) {
			re = false;
		}else{
			return false;
		}

		ArrayList<Player> pVecTarget = new ArrayList<Player>();

		// 只能选择一名其他角色
		for (int i = 0; i < 8; i++) {
			Player pt = GameTable.GetPlayer(i);
			if (pt == null || pt.GetSeatID() == GameTable.GetMySeatId() || pt.GetHandCardCount() <= 0)
				continue;
			pVecTarget.add(pt);
		}

		if(pVecTarget.size() > 0){
			for(Player player : pVecTarget){
				player.SetPlayerActive(true);
			}
			re = true;
		}
		
		return re;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {

		boolean re = false;

		// CanUse is called again for its checks, which also marks the target players active again.
		if (CanUse()) {
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
			re = true;
		}
		return re;
	}

	@Override
	public int GetMaxTargetCount() {
		return 1;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}
}
