/*
 * Lets the local player answer a type-15 prompt for spell 61 by giving up one hand or equipment
 * card and naming one other player within attack range. CanUse walks seats 0 to 7. It deactivates
 * the local seat, the prompt's source seat, any character-card-4 player with an empty hand and
 * anyone out of range, and passes the rest to CheckSelAndSetUiPlayerActive. CanUseCard calls
 * CanUse so highlighting is refreshed whenever a card is considered, and CastSpell rechecks the
 * target before sending.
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

public class Spell_LiuLi extends Spell {
	public Spell_LiuLi(int id) {
		super(id);
		this.m_id = 61;
		m_name = "流离";
		setNeedEquips(true);
	}
	
	@Override
	public boolean CanUse(){
		GraphicsUtil.pt("liuli canuse");
		boolean bRet = false;	
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(null!=srcPlayer && !srcPlayer.IsDead())//已死亡角色不可发动技能
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasActionSpell(actions.size()-1, 15, m_id))
			{			
				Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
				if(null!=pAc)
				{
					GraphicsUtil.pt("liuli canuse1");
					bRet = false;
					//遍历玩家你需要判断是否按照规则选择了正确的目标
					for (int i = 0; i < 8; i++) {	
						Player player = GameTable.GetPlayer(i);
						if(null!= player && player.IsRealPlayer())
						{
							//排除自己
							if (i == GameTable.GetMySeatId()) {
								player.SetPlayerActive(false);
								continue;
							}
							
							//排除伤害来源
							if (i == pAc.m_srcSeatId) {
								player.SetPlayerActive(false);
								continue;
							}						
							//排除角色牌编号为4并且手牌为空的角色
							if (player.GetCharacterCard().GetCardId() == 4 && player.GetHandCardCount() == 0) {
								player.SetPlayerActive(false);
								continue;
							}
					
							// Range is measured from the local seat to seat i, using the same test
							// Spell_Sha applies.
							if(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i))//满足距离条件
							{								
								// A failed check returns true at once so the player can reselect,
								// and seats after i keep their previous active state.
								if (!CheckSelAndSetUiPlayerActive(i)) {
									//需要重选
									return true;
								}
								bRet = true;
							}
							else {
								player.SetPlayerActive(false);
							}
						}									
					}
					GraphicsUtil.pt("liuli canuse2");
				}
			}
		}		
		return  bRet;
	}
	
	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// Needs exactly one target once any action exists, plus one card in total: one hand card
		// and no equipment, or the reverse. Two cards of any kind fail.
		if (!(cnt == this.GetMaxTargetCount() && 1 == GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount())) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public  int GetUseCardCount(){
		return 1;
	}
	
	@Override
	public boolean CastSpell(){
		boolean bRet = false;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(null!=srcPlayer)
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1))
			{			
				int cnt = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
				if(cnt==this.GetUseCardCount())
				{
					// 取手牌
					Card pCard = GameTable.GetSelectedHandCard(1);
					if (pCard == null) {
						// 取装备牌
						pCard = GameTable.GetSelectEquipCard(1);
					}
					// With neither a hand card nor an equipment card selected, nothing is sent.
					if (pCard == null) {
						return false;
					}
					
					cnt = GameTable.GetSelectPlayerCount();
					Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));	
					// At send time, rechecks that exactly one living target within attack range is
					// selected.
					if(cnt==1 && null!=destPlayer && !destPlayer.IsDead() && Spell_Sha.IsInAttRange(srcPlayer.GetSeatID(), destPlayer.GetSeatID()))
					{
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (byte) this.GetSpellId();	
						msg.destCount = 1;
						msg.useCardCount = 1;
						msg.initData();
						// The target seat is written before the card, so datas holds the seat at
						// index 0 and the card id at index 1.
						msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);	
						GraphicsUtil.pt("msg"+msg.datas[0]);
						msg.datas[1] = (short) pCard.GetCardId();
						GraphicsUtil.pt("msg2"+msg.datas[1]);
						GameTable.SendUseCharacterSpell(msg);	
						bRet = true;
					}
				}
			}
		}		
		return bRet;
	}
	
	@Override
	public  int  GetMaxTargetCount(){
		Vector<Action> actions = GameTable.GetAction();
		// With no pending action there is nothing to answer, so no targets are allowed.
		if(actions.isEmpty()){
			return 0;
		}
		return 1;
	}
	

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		//刷新可选目标的状态，结果不影响能否选牌
		CanUse();
		return true;
	}
}
