/*
 * Handles spell 43. It is usable while this player is alive, the top type-15 action names the
 * spell, and at least one other living player's character reports country 1. CastSpell responds by
 * naming the source seat of the top Action_SpellEffect as its single target, with no cards. CanUse
 * never inspects that source seat, so the target is taken from the action rather than chosen in
 * the UI.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_HuJia extends Spell{
	public Spell_HuJia(int id) {
		super(id);
		m_id = 43;
		m_check = false;
		m_name = "护驾";
		
	}
	public boolean CanUse(){
		boolean re =false;
		GraphicsUtil.pt("hujia use");
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(player!=null&&!player.IsDead()){
			Vector<Action> action = GameTable.GetAction();
			if(GameTable.HasActionSpell(action.size()-1,15,m_id)){
				boolean bWeiJiang = false;
				// The loop stops at the first match, because only the existence of such a player
				// matters.
				for(int i = 0;i<8;i++){
					if(i!=GameTable.GetMySeatId()){
						Player player2 = GameTable.GetPlayer(i);
						if(player2!=null&&!player2.IsDead()){
							if(player2.GetCharacterCard().getCountry()==1){
								bWeiJiang = true;
								break;
								
							}
						}
					}
				}
				if(bWeiJiang)re = true;
			}
			else
				re = false;
		}
		else
			re  = false;
		
		return re;
	}
	public int GetUseCardCount(){
		return 0;
	}
	public  boolean CastSpell()
	{
		boolean re = false;
		GraphicsUtil.pt("hujia");
		Player player = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(player!=null){
			Vector<Action> action = GameTable.GetAction();
			// The isEmpty test comes first because lastElement throws on an empty vector.
			if(!action.isEmpty()&&GameTable.HasAction(action.size()-1,15,-1)){
				Action_SpellEffect pAc = (Action_SpellEffect)(action.lastElement());
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = (byte)GameTable.GetMySeatId();
				msg.destCount = 1;
				msg.initData();
				// The target is whoever started the pending action, not a player selected on
				// screen.
				msg.datas[0] = (short)pAc.GetSrcSeatId();
				msg.spellId = (byte)GetSpellId();
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				re = true;
				
			}
		}
		
		return re;
	}
}
