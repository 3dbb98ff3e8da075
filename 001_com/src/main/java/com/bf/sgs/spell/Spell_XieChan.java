/*
 * Client side of a character skill that picks another player and then a hand card for a
 * comparison. CanUse decides whether the skill is live: either as an active use with an empty
 * action list, or as a response when the latest action is a type-15 action for spell 4055.
 * CanPlayAble and the count getters check the selection. In the first case CastSpell sends the
 * chosen target. In the response case it sends either a raw card packet or another target message,
 * depending on the action's m_spellType.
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

//挟缠
public class Spell_XieChan extends Spell {

	public Spell_XieChan(int id) {
		super(id);
		m_ImgId = 1358;
		m_name = "挟缠 ";
		
		setRule("选择一名角色，并且选择一张手牌进行拼点");
	}

//	1.判断自能使用,UI可点击和响应动作
	public boolean CanUse() {
		GraphicsUtil.pt("tianyi canuse");
		if(GameTable.GetGameState()==4)
		{
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			Vector<Action> ac = GameTable.GetAction();
			
//			被动发动
			if(GameTable.HasActionSpell(ac.size()-1, 15, 4055)){
				GraphicsUtil.pt("tianyi beidong");
				return true;
			}
			
			if (me!=null&&me.getLimitedSkillUsedFlag(m_id)) {
				return false;
			}
			
			Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(p == null) return false;
			if(p.IsDead()||p.GetHandCardCount()<1) return false;
			if(p.GetCharacterSkillUseCount(m_id)>0) {
				return false;
			}
			
			// 每个可拼点的目标都要更新选中状态，不能在第一个时就返回
			boolean found = false;
			if(ac.isEmpty()) {	
				// Seats 0 to 7 are scanned and our own is skipped; only real players holding at
				// least one hand card count as targets.
				for(int i=0;i<8;i++){
					if(i==GameTable.GetMySeatId()) {
						continue;
					}
					p = GameTable.GetPlayer(i);
					if(p == null)continue;
					if(p.IsRealPlayer() && p.GetHandCardCount() >= 1){
						if (!CheckSelAndSetUiPlayerActive(i)) {
							return true;
						}
						found = true;
					}
				}
			}
			return found;
		}
		
		return false;
	}



//	  3.判断玩家选择结果,只有符合使用规则时才能使用,玩家选择逻辑
	public boolean CanPlayAble() {
		int cnt =GameTable.GetSelectPlayerCount();
		
		Vector<Action> ac = GameTable.GetAction();
		GraphicsUtil.pt("tianyi canpelay");
		// With no pending action this is the target step and needs exactly one selected player;
		// during a response it needs exactly one selected hand card instead.
		if(ac.isEmpty()) {
			if(cnt==1) 
				return true;		
		}
		else
		{
			if(GameTable.GetSelectHandCardCount()==1){
				return true;
			}
			
		}	
		return false;
	}
//	 4.使用,使用条件点击使用按钮
	public boolean CastSpell() {
		GraphicsUtil.pt("tianyi cast");
		Player p = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(p == null || p.IsDead()) return false;
		int cnt =GameTable.GetSelectPlayerCount();
		int cardCnt = GameTable.GetSelectHandCardCount();
		Player p2 = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		
		Vector<Action> ac = GameTable.GetAction();
		
		if(ac.isEmpty()) {
			if(cnt==1 && p2 != null && !p2.IsDead()) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)this.GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 0;
				
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}			
		} else {
			if(GameTable.HasAction(ac.size()-1, 15, 4055)) {
				
				Action_SpellEffect pAction = (Action_SpellEffect)ac.lastElement();
				GraphicsUtil.pt("action.lastElement()"+pAction.m_spellType);
				// When m_spellType is 20 the reply carries the chosen card. The seven bytes are
				// our seat, 11, the spell id as a short, the byte 1 and the card id as a short,
				// sent with code 21220.
				if(pAction.m_spellType==20) {
					Card pCard = GameTable.GetSelectedHandCard(1);
					if(pCard==null) return false;
					int index = 0;
					GraphicsUtil.pt("dss");
					byte[] pData = new byte[7];
					pData[index++] = GameTable.GetMySeatId();
					pData[index++] = 11;
					index = GraphicsUtil.insertShortToPack((short)GetSpellId(),pData,index);
					pData[index++] = (byte) 1;
					index = GraphicsUtil.insertShortToPack((short)pCard.GetCardId(),pData,index);
					GameTable.SendPacket(pData, 21220);
					return true;
					
				}  else {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)this.GetSpellId();
					msg.destCount = 1;
					msg.useCardCount = 0;
					
					msg.initData();
					msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
					GameTable.SendUseCharacterSpell(msg);

					return true;
				}
				
		}
	}
		return false;
	};
	
	public int GetMaxTargetCount(){
		Vector<Action> ac = GameTable.GetAction();
		if(ac.isEmpty()) {	

			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				
			}
			
		}
		return 1;		
	}
	
	public int GetMinTargetCount(){
		// One target is required only for the active use; a response needs none.
		Vector<Action> ac = GameTable.GetAction();
		if(ac.isEmpty()) {
			return 1;
		}
		return 0;		
	}
	
	public int GetUseCardCount(){
		return 1;
	}

	/**
	 * Returns false for every card, so no card becomes usable through this check.
	 */
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

}
