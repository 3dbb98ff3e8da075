/*
 * Client side of a skill that plays a card together with a faction choice held in UI_XieMu.k. On
 * your own turn with no pending action, CastSpell sends the selected hand card (or, failing that,
 * an equipped card) with k+1 and then resets k to -1. When the latest action is a type-15 action
 * for this skill, it sends a fixed seven-byte reply instead.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_XieMu;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XieMu extends Spell {

	public Spell_XieMu(int id) {
		super(id);
		m_ImgId = 1358;		
		setRule("请选择一张【杀】，并指定一个势力");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		// Cards qualify only in game state 4 and only when their spell id is 1; a null card is
		// rejected.
		if(GameTable.GetGameState() != 4) return false;
		if(pCard==null || pCard.GetSpellId() != 1) return false;
		
		return true;
	}




//	1.判断自能使用,UI可点击和响应动作
	public boolean CanUse() {
		if(GameTable.GetGameState()!=4) return false;
		GraphicsUtil.pt("qixican use");
		Vector<Action> ac = GameTable.GetAction();
		
		Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if(p == null) return false;
		if(p.IsDead()||p.GetHandCardCount()<1) return false;
		if(p.GetCharacterSkillUseCount(m_id)>0) {
			return false;
		}
		
		if(ac.isEmpty())
		{
			return GameTable.IsCurrentPlayer(GameTable.GetMySeatId());
		} else {	
			if(GameTable.HasActionSpell(ac.size()-1, 15, m_id)) {
				return true;
			}
		}

		return false;
	}



//	  3.判断玩家选择结果,只有符合使用规则时才能使用,玩家选择逻辑
	public boolean CanPlayAble() {
		int cnt =GameTable.GetSelectPlayerCount();
		
		Vector<Action> ac = GameTable.GetAction();
		// A selected hand card is enough only once a faction index has been chosen (k not -1); any
		// pending action makes the reply playable without a selection.
		if(  GameTable.GetSelectHandCardCount()>0&&UI_XieMu.k!=-1) {
			return true;
		}
		else
		{

			if(!ac.isEmpty()) {	
				return true;
			}
			else{
				return false;
			}
		}	
	}
	public int GetUseCardCount(){
		return 1;
	}
//	 4.使用,使用条件点击使用按钮
	public boolean CastSpell() {
		Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(p == null || p.IsDead()) return false;
		
		Vector<Action> ac = GameTable.GetAction();
		
		if(ac.isEmpty()) {
			Card c = GameTable.GetSelectedHandCard(1);
			if(c==null) {
				c = GameTable.GetSelectEquipCard(1);
				if(c == null){
					return false;
				}
			}
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short)this.GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 1;
			// k is sent one higher, so index 0 goes out as 1.
			msg.user_param[0] = UI_XieMu.k+1;
			msg.initData();
			msg.datas[0] = (short)c.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			// Resetting k forces a fresh faction choice before the next use can pass CanPlayAble.
			UI_XieMu.k=-1;

			return true;		
		} else {			
			// 响应阶段：直接发送技能操作包
			int index = 0;
			// Seven bytes: our seat, 16, a short 0, the byte 1 and a short 1, sent with code
			// 21220.
			byte[] pData = new byte[7];
			pData[index++] = GameTable.GetMySeatId();
			pData[index++] = 16;
			index = GraphicsUtil.insertShortToPack((short)0,pData,index);
			pData[index++] = (byte) 1;
			index = GraphicsUtil.insertShortToPack((short)1 ,pData,index);
			GameTable.SendPacket(pData, 21220);
			GraphicsUtil.pt("xiemucast");
			
			return true;
		}
	};
	
	public int GetMaxTargetCount(){
		return 0;		
	}
	
	public int GetMinTargetCount(){
		return 0;		
	}
}
