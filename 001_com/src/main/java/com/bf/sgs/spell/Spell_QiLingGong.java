/*
 * Weapon spell 30 with range 5 whose effect is triggered by a prompt. CanUse looks for a type-15
 * action carrying spell 30 at the end of the queue. CastSpell reads that action's first target
 * seat and sends it as the single target of spell 30, using no card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

//麒麟弓
public class Spell_QiLingGong extends Spell{

	public Spell_QiLingGong(int spellId) {
		super(spellId);
		this.m_range=5;
		this.m_id=30;
		this.m_name="麒麟弓";
		setDesc("攻击范围：５\n武器特效：你使用【杀】对目标角色造成伤害时，你可以将其装备区里的一匹马弃置。");
	}

	@Override
	public int GetUseCardCount() {

		return 0;
	}
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && srcPlayer.IsRealPlayer()){
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasActionSpell(actions.size() - 1,
					15,30)){
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (pSrcPlayer != null) {
			Vector<Action> actions = GameTable.GetAction();
			// CastSpell calls HasAction with -1 rather than HasActionSpell with 30, so it relies
			// on CanUse for the spell-id check.
			if (GameTable.HasAction(actions.size() - 1,15,-1)){
				 Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
				 if (pAc != null){
					    // 发送消息
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = 30;
						msg.destCount = 1; //目标数
						msg.useCardCount = 0; 
						msg.initData();
						// The destination sent is the triggering action's first target seat.
						msg.datas[0] = (short) pAc.GetDestSeatId(0);
						GameTable.SendUseCharacterSpell(msg);	
						result = true;
				 }			 
			}			
		}
		return result;
	}
}
