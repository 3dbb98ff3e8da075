package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

//破军
public class Spell_PoJun extends Spell{
	public Spell_PoJun() {
		super(414);
		this.m_name="破军";
		setRule("你每使用【杀】造成一次伤害，可令受到该伤害的角色摸X张牌，X为该角色当前的体力值（X最多为5），然后该角色将其武将牌翻面。");		
	}
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me!=null&&!me.IsDead() && 
				GameTable.HasAction(GameTable.GetAction().size() - 1,15,-1)){
			// The cast to Action_SpellEffect happens only after HasAction has matched type 15 on
			// the last element.
			Action_SpellEffect action = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if (action!=null&&action.getTriggerSpellId()==m_id){
				result = true;
			}			
		}
		return result;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		if (CanUse()){			
			//发送消息
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) m_id;
			msg.destCount = 0; //目标数
			msg.useCardCount = 0;
			msg.initData();			
			GameTable.SendUseCharacterSpell(msg);
			result = true;
		}	
		return result;
	}
	@Override
	public int GetUseCardCount() {
		return 0;
	}
}
