/*
 * Lets the local player answer a pending type-15 prompt for this spell by picking player targets
 * and sending their seats to the server. CanUse refreshes which seats are selectable,
 * GetMaxTargetCount reads the allowed count from the prompt, and CastSpell sends whatever
 * selection GameTable holds when it runs.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LianYingNew extends Spell {
	
	@Override
	public boolean CanUse(){
		boolean bRet = false;	
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(null!=srcPlayer)
		{
			if(!srcPlayer.IsDead())//已死亡角色不可发动技能
			{
				Vector<Action> actions = GameTable.GetAction();
				// The newest action must be a type-15 prompt naming this spell's id, or the result
				// stays false.
				if(GameTable.HasActionSpell(actions.size()-1, 15, m_id))
				{						
					Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
					if(null!=pAc)
					{
						bRet = false;
						//遍历玩家你需要判断是否按照规则选择了正确的目标
						for (int i = 0; i < 8; i++) {	
							Player player = GameTable.GetPlayer(i);
							if(null!= player && player.IsRealPlayer()) {
								// A failed check means the current pick breaks the rule for seat
								// i. Returning true at once keeps the spell open so the player can
								// reselect, and later seats are not checked.
								if (!CheckSelAndSetUiPlayerActive(i)) {
									//需要重选
									return true;
								}
								// Becomes true once at least one real player seat passes, so a
								// table with no real players gives false.
								bRet = true;
							}									
						}					
					}
				}
			}				
		}
		return  bRet;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {		
		return false;
	}
	
	@Override
	public int  GetUseCardCount(){
		return 0;
	}

	@Override
	public int  GetMinTargetCount()
	{
		return 1;
	}
	
	public int  GetMaxTargetCount(){
		Vector<Action> actions = GameTable.GetAction();
		int maxTarget = 0;
		if ( !GameTable.HasAction(actions.size()-1, 15, -1))
		{
			return maxTarget;
		}
		
		Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
		// The limit comes from the prompt itself: a param of 2 allows up to two targets, while
		// GetMinTargetCount requires at least one.
		maxTarget = pAc.param;		
		return  maxTarget;
	}
	
	public boolean CastSpell(){
		boolean bRet = false;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(null!=srcPlayer)
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1))
			{			
				Action_SpellEffect pAc = (Action_SpellEffect) actions.lastElement();
				if(null!=pAc)
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.spellId = (short) this.GetSpellId();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.destCount = (byte) GameTable.GetSelectPlayerCount();
					msg.useCardCount = 0;
					msg.initData();
					for(int i=0; i<GameTable.GetSelectPlayerCount(); i++)
					{
						// Selection indices start at 1, so the first selected seat goes into
						// datas[0].
						msg.datas[i] = (short) GameTable.GetSelectPlayerSeatId(i+1);
					}
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}	
		}		
		return bRet;
	}
	
	public Spell_LianYingNew(int id){
		super(id);
		m_name = "连营";
	}
}
