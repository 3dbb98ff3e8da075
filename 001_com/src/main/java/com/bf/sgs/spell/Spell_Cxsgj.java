/*
 * Weapon spell with id 24, offered while the last queued action passes GameTable's check with 15
 * and this id. CanUse gates the prompt for a real player, and CastSpell sends a use-spell message
 * with no cards, targeting the seat that the last action names.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_Cxsgj extends Spell{
	public Spell_Cxsgj(int id) {
		super(id);
		m_range = 2;											// 攻击范围
		// Fixed to 24 whatever id reaches the constructor; CanUse and CastSpell both hard-code
		// this same value.
		m_id = 24;
		m_name = "雌雄双股剑 ";
		setDesc("攻击范围：２\n" +
				"武器特效：你使用【杀】，指定了一名异性角色为目标后，在【杀】结算前，你可以令对方选择一项：自己弃一张手牌或者让你从牌堆摸一张牌。");
	}

	/**
	 * 是否可以使用该技能
	 */
	public boolean CanUse(){
		boolean useAble = false;
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());		// 角色本身
		Vector<Action> actions;
		// Seats that are not real players are never offered the skill.
		if(pSrcPlayer != null && pSrcPlayer.IsRealPlayer()){
			actions = GameTable.GetAction();									// 动作队列
			if(GameTable.HasActionSpell(actions.size() - 1,
					15, 24)){
				useAble = true;
			}
		}

		return useAble;
	}

	public int GetUseCardCount(){
		return 0;
	}
	public boolean CastSpell(){
		boolean useAble = false;
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());		// 角色本身
		Vector<Action> actions;
		if(pSrcPlayer != null){
			actions = GameTable.GetAction();									// 动作队列
			if(GameTable.HasAction(actions.size() - 1,
					15,-1)){
				// CastSpell checks the last action with -1 rather than 24, then takes that
				// action's first destination seat as the single target.
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				if(pAc != null){
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();	// 使用者
					msg.spellId = 24;
					msg.destCount = 1;												// 目标人数
					msg.useCardCount = 0;
					msg.initData();
					msg.datas[0] = (short)pAc.GetDestSeatId(0);	// 目标
					GameTable.SendUseCharacterSpell(msg);
					useAble = true;
				}
			}
		}

		return useAble;
	}

}
