/*
 * Weapon spell with range 4. When the newest action is a type-15 effect for spell 87, it sends
 * spell 87 aimed at the seat recorded as that effect's first destination. CanUse needs the local
 * seat to hold a real player. CastSpell reads the destination from the last action, cast to
 * Action_SpellEffect. No cards are chosen.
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

public class Spell_ZhuQue extends Spell
{
	public Spell_ZhuQue(int id)
	{
		super(id);
		m_range = 4;
		m_name="朱雀羽扇";
		this.setDesc("攻击范围：４\n武器特效：你可以将你的任一普通杀当作具火焰伤害的杀来使用。");
	}

	public boolean CanUse()
	{
		boolean usedSpell=false;
		GraphicsUtil.pt("zhuqueuse");
		Player srcPlayer=GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer!=null&&srcPlayer.IsRealPlayer()) {

			Vector<Action> actions=GameTable.GetAction();
			// Matches spell 87 rather than this.m_id, so the check does not depend on the id
			// passed in.
			if(GameTable.HasActionSpell(actions.size()-1, 15, 87)) {
				usedSpell=true;
			}
			
		}
		return usedSpell;
	}
	
	public boolean CanUseCard(PlayCard pCard) {
		GraphicsUtil.pt("zhupaiuse");
		return false;
	}
	public boolean CastSpell() {
		boolean res=false;
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer != null) {
			GraphicsUtil.pt("zhuqucast");
			Vector<Action> actions=GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1)) {

				// HasAction has already confirmed the last action is type 15 before this cast.
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				if(pAc != null) {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					// The id 87 is fixed here, the same value CanUse checks, rather than
					// GetSpellId.
					msg.spellId = 87;
					msg.destCount = 1;
					msg.useCardCount = 0;
					msg.initData();
					// The effect's first destination seat becomes this message's single target.
					msg.datas[0] = (short)pAc.GetDestSeatId(0);
					GameTable.SendUseCharacterSpell( msg );
					
					
					
					res = true;
				}
			}
			
		}
		return res;
	}
	public int GetUseCardCount()
	{
		return 0;
	}
}
