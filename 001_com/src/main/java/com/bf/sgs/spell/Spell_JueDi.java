/*
 * Target-choosing response to a type-15 action for this skill. CanUse marks which other real
 * players may be chosen and deactivates the rest in the UI. CanPlayAble requires exactly one
 * selection, and CanUseCard forbids cards. CastSpell sends a use-spell message with that seat and
 * user_param[0] set to 1, with no cards.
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

public class Spell_JueDi extends Spell {

	public Spell_JueDi(int id) {
		super(id);
	}
	
	public boolean CanUse(){
		boolean bRet = false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(srcPlayer!= null && !srcPlayer.IsDead()){
			Vector<Action> acs = GameTable.GetAction();

			if(!GameTable.HasActionSpell(acs.size()-1, 15, m_id)){
				bRet=false;
			}
			else{
				// The cast expects the last action to be an Action_SpellEffect. The null check
				// below only covers a null last element.
				Action_SpellEffect pAc =(Action_SpellEffect)acs.lastElement();

				if(pAc== null){
					bRet = false;
				}
				else{
					bRet = false;
					for(int i=0; i<8; i++){
						Player pdst = GameTable.GetPlayer(i);
						if(pdst==null || !pdst.IsRealPlayer())
							continue;
						
						// only other players with no more hp than me and not at full hp can be chosen
						if(i == GameTable.GetMySeatId()){
							pdst.SetPlayerActive(false);
						}						
						else if(pdst.GetCurHp()>srcPlayer.GetCurHp()){
							pdst.SetPlayerActive(false);
						}
						else if(pdst.GetCurHp()>=pdst.GetMaxHp()){
							pdst.SetPlayerActive(false);
						}
						else{
							// A false result from CheckSelAndSetUiPlayerActive returns true
							// immediately, so seats after it are neither scanned nor deactivated.
							if(!CheckSelAndSetUiPlayerActive(i)){
								return true;
							}
							bRet = true;
						}
					}
				}
			}
		}
		
		return bRet;
	}
	
	public int GetUseCardCount(){
		return 0;
	}

	public boolean CanUseCard(PlayCard pCard){
		return false;
	}

	public boolean CanPlayAble(){
		int iNeedCount = GetMaxTargetCount();
		return (GameTable.GetSelectPlayerCount()==iNeedCount);
	}

	public boolean CastSpell(){
		boolean bRet = false;

		Vector<Action> acs = GameTable.GetAction();
		// Only the type-15 action is checked here. The HP conditions are not re-checked; the
		// target comes from the UI selection that CanUse restricted.
		if(!acs.isEmpty() && GameTable.HasAction(acs.size()-1, 15, -1)){
			Action_SpellEffect pAc =(Action_SpellEffect)acs.lastElement();
			if(pAc == null){
				return bRet;
			}
			else{
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if(srcPlayer != null){
					{

						int selPlayerCount = GameTable.GetSelectPlayerCount();
						Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));

						if(selPlayerCount!=GetMaxTargetCount() || destPlayer== null || destPlayer.IsDead()){
							return false;
						}
						else if(srcPlayer==null || srcPlayer.IsDead()
								|| GameTable.GetSelectPlayerSeatId(1)==-1){
							return false;
						}
						else{
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = (byte) GameTable.GetMySeatId();
							msg.spellId = (short) GetSpellId();
							msg.destCount = 1;
							// user_param[0] = 1 is the only extra flag in the message. datas holds
							// just the target seat, and useCardCount is 0.
							msg.user_param[0] = 1;
							msg.initData();
							msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
							msg.useCardCount = 0;
							GameTable.SendUseCharacterSpell(msg);
							bRet = true;
						}
					}
				}
			}
		}
		return bRet;
	}
	
	public int GetMaxTargetCount(){
		return 1;
	}
}
