/*
 * Lets the local player, when the newest queued action is a spell-effect entry that matches this
 * spell's id, choose one more player near that action's target and pay one hand card for it.
 * CanUse scans the seats and switches player highlights. CanUseCard accepts only cards in the
 * player's own hand. CastSpell sends the first selected player and hand card in a MsgUseSpell, so
 * one target and one card are expected.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_SanJianDao extends Spell {

	public Spell_SanJianDao(int id) {
		super(id);
		this.m_range = 3;
		setDesc("攻击范围：3\n武器特效：你使用杀对目标角色造成伤害后,可弃置一张手牌并对该角色距离1的另一名角色造成1点伤害。");
	}

	public boolean CanUse() {
		boolean bRet = false;

		GraphicsUtil.pt("zhuqueuse");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsRealPlayer() == false) {
			return bRet;
		}

		Vector<Action> actions = GameTable.GetAction();
		// Only the last entry of the action list is read, and it is cast to Action_SpellEffect
		// once HasActionSpell accepts it.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			if (pAc == null) {
				return bRet;
			}

			GraphicsUtil.pt("liuli canuse1");
			for (int i = 0; i < 8; i++) {
				Player destPlayer = GameTable.GetPlayer(i);
				if (destPlayer == null || destPlayer.IsRealPlayer() == false) {
					continue;
				}

				// The caster and the action's own target are switched off, so neither can be
				// chosen.
				if (i == GameTable.GetMySeatId()) {
					destPlayer.SetPlayerActive(false);
					continue;
				}

				if (i == pAc.GetDestSeatId()) {
					destPlayer.SetPlayerActive(false);
					continue;
				}

				// Distance is measured from the action's target, not from the caster, so a seat
				// far from the caster but next to the target still qualifies. When
				// CheckSelAndSetUiPlayerActive returns false, the scan ends at once with true and
				// later seats keep their old highlight.
				if (GameTable.GetDistance(pAc.GetDestSeatId(), i) <= 1) {
					// 选中将显示
					if (CheckSelAndSetUiPlayerActive(i) == false) {
						return true;
					}
					bRet = true;
					continue;
				} else {
					destPlayer.SetPlayerActive(false);
				}
			}

		}

		return bRet;
	}

	public boolean CanUseCard(PlayCard pCard) {
		boolean bRet = false;

		if (pCard == null) {
			return bRet;
		}

		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && me.HasHandCardByCardId(pCard.GetCardId())) {
			bRet = true;
		}
		return bRet;
	}

	public int GetUseCardCount() {
		return 1;
	}

	public boolean CastSpell() {
		boolean bRet = false;
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer == null) {
			return bRet;
		}

		GraphicsUtil.pt("zhuqucast");
		Vector<Action> actions = GameTable.GetAction();
		// Unlike CanUse, this checks with HasAction and -1 rather than with this spell's id. After
		// initData() it fills datas with the target seat first and the card id second.
		if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
			if (pAc == null) {
				return bRet;
			}

			Card pCard1 = GameTable.GetSelectedHandCard(1);

			if (pCard1 != null) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short) GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 1;
				msg.initData();
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				msg.datas[1] = (short) pCard1.GetCardId();
				GameTable.SendUseCharacterSpell(msg);
				bRet = true;
			}
		}

		return bRet;
	}

	public int GetMaxTargetCount() {
		return 1;
	}

	public int GetMinTargetCount() {
		return 1;
	}

}
