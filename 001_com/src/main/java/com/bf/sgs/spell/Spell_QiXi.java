package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

//奇袭
public class Spell_QiXi extends Spell{
	public Spell_QiXi(int spellId) {
		super(spellId);
		this.m_id=57;
		this.m_ImgId=1358;
		setRule("选择一张黑色牌，将其当【过河拆桥】使用");
		// Equipment cards count as usable, matching the equipment fallback in CastSpell.
		setNeedEquips(true);
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return GameTable.GetGameState() == 4 &&
				pCard != null && !pCard.IsRed();
	}
	
	@Override
	public boolean CanUse() {
		boolean result = false;
		if (GameTable.GetGameState() != 4){
			return false;
		}
		GraphicsUtil.pt("qixican use");
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()){
			// With no hand and no equipment cards at all, this returns false before any target is
			// checked.
			if (srcPlayer.GetHandCardCount() <1
					 && srcPlayer.GetEquipCardCount() < 1){
				return false;
			}
			if (actions.isEmpty()){
				//如果是自己回合可以发动
				if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
					return false;
				}
				//可选目标是有手牌、装备或判定牌的他人
				for(int i=0;i<8;i++){
					// My own seat is never a target.
					if (i != GameTable.GetMySeatId()){
						Player destPlayer = GameTable.GetPlayer(i);
						if (destPlayer != null && destPlayer.IsRealPlayer()){
							if (destPlayer.GetHandCardCount()!=0 
									|| destPlayer.GetEquipCardCount()!=0
									|| destPlayer.GetNeedJudgeCardList().size()!= 0){
								// Once CheckSelAndSetUiPlayerActive returns false for a seat,
								// CanUse returns true at once without visiting later seats.
								if (!CheckSelAndSetUiPlayerActive(i)){
				    				   return true;
				    			  }
								 result = true;					 
							}
						}
					}				
				}
			}
		}else{
			return false;
		}	
		return result;
	}
	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// Hand and equipment selections are summed, so one card from either area meets the count,
		// but one from each gives 2 and fails.
		return cnt == GetMinTargetCount()  && (GameTable.GetSelectHandCardCount() 
				+ GameTable.GetSelectEquipCardCount() == this.GetUseCardCount());
	}
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()){
			Vector<Action> actions = GameTable.GetAction();
			if (actions.isEmpty()){
				//判断卡牌
			    int selCardCount = GameTable.GetSelectEquipCardCount() 
			    				+ GameTable.GetSelectHandCardCount();
			    if (selCardCount == this.GetUseCardCount()) {
					//优先取选中的手牌，否则取选中的装备牌
					Card pCard = GameTable.GetSelectedHandCard(1);
					// A selected hand card is preferred; an equipment card is used only when no
					// hand card is selected.
					if (pCard == null){
						pCard = GameTable.GetSelectEquipCard(1);
						if (pCard == null){
							return result;
						}						
					}	
					int cnt = GameTable.GetSelectPlayerCount();
					Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					// The single selected seat must hold a living player before anything is sent.
					if (cnt == 1 && destPlayer != null && !destPlayer.IsDead()) {											
							//发送消息
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = (byte) this.GetSpellId();								
							msg.destCount = 1;  //目标数
							msg.useCardCount = 1; //使用的牌数
							msg.initData();
							msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
							msg.datas[1] = (short) pCard.GetCardId();
							GameTable.SendUseCharacterSpell(msg);	
							result = true;
					}				
				}   //结束卡牌选择判断
			}		
		}		
		return result;
	}
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// The maximum is 1 only when nothing is pending and it is my turn; otherwise it is 0.
		return actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1:0;
		}
	@Override
	public int GetMinTargetCount() {
		return 1;
		}
}
