/*
 * Handles spell 502. It is usable when the top type-15 action names that spell and targets this
 * player. The behaviour splits on whether this player's character card id is 123. With that card,
 * CastSpell sends one or two selected seats as targets, and GetMin/MaxTargetCount allow 1 to 2.
 * With any other card, it sends the spell with no targets and both target counts are 0. CanUseCard
 * always returns false and GetUseCardCount returns 0, so no cards accompany the message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_HongYuan extends Spell {

	public Spell_HongYuan(int id) {
		super(id);
		m_id = 502;
		m_check = false;
		m_name =  "弘援";
	}
	public boolean CanUse(){
		boolean re = false;
		Vector<Action> action = GameTable.GetAction();
		
		if(GameTable.HasActionSpell(action.size()-1,15,m_id)){
			if(GameTable.AmITarget(action.size()-1)){
				// Every real player's seat, this player's included, is first deactivated, so only
				// seats re-marked by the next loop can be picked.
				for(int i = 0;i<8;i++){
					Player uiplayer = GameTable.GetPlayer(i);
					if(uiplayer!=null&&uiplayer.IsRealPlayer()){
						uiplayer.SetPlayerActive(false);
					}
				}
				re = false;
				for(int i = 0;i<8;i++){
					if(i!=GameTable.GetMySeatId()){
						Player destPlayer  = GameTable.GetPlayer(i);
						if(destPlayer!=null&&destPlayer.IsRealPlayer()){
							// A false return ends the scan early and reports the spell usable,
							// leaving later seats unmarked. If no other real player exists, re
							// stays false.
							if(CheckSelAndSetUiPlayerActive(i)==false){
								return true;
							}
							re  = true;
						}
					}
				}
			}
		}
		return re;
	}
	public boolean CanUseCard(PlayCard pCard){
		
	
		return false;
	}
	public int GetUseCardCount(){
		return 0;
	}
	public boolean CastSpell(){
		boolean re = true;
		Vector<Action> action = GameTable.GetAction();
	
		Player destPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	
		if(GameTable.HasAction(action.size()-1,15,-1)){
			if(GameTable.AmITarget(action.size()-1)){
				if(destPlayer.GetCharacterCard().GetCardId()==123){
					int seatcount = GameTable.GetSelectPlayerCount();
					// Two targets need more than two players alive, while one target needs at
					// least two. Example: with exactly two alive, only the single-target branch
					// can send.
					if(seatcount==2&&GameTable.GetUnDeadPlayerCount()>2){
						int selectSeatId1 = GameTable.GetSelectPlayerSeatId(1);
						int selectSeatId2 = GameTable.GetSelectPlayerSeatId(2);
						Player srcPlayer = GameTable.GetPlayer(selectSeatId1);
						Player srcPlayer2 = GameTable.GetPlayer(selectSeatId2);
						// If either selected seat is empty or dead, nothing is sent and the method
						// returns false.
						if(srcPlayer!=null&&srcPlayer2!=null&&!srcPlayer.IsDead()&&!srcPlayer2.IsDead()){
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = (byte)GameTable.GetMySeatId();
							msg.spellId = (short)GetSpellId();
							msg.destCount = 2;
							msg.useCardCount = 0;
							// initData runs after destCount and useCardCount are set and before
							// datas is written, matching the order used by the other spells.
							msg.initData();
							msg.datas[0] = (short)selectSeatId1;
							msg.datas[1] = (short)selectSeatId2;
							GameTable.SendUseCharacterSpell(msg);
							return true;
						}
					}else if(seatcount==1&&GameTable.GetUnDeadPlayerCount()>=2){
						Player srcPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
						if(srcPlayer!=null&&!srcPlayer.IsDead()){
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = (byte)GameTable.GetMySeatId();
							msg.spellId = (short)GetSpellId();
							msg.destCount = 1;
							msg.useCardCount = 0;
							msg.initData();
							msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
							GameTable.SendUseCharacterSpell(msg);
							return true;
						}
					}
				}else	{
					MsgUseSpell msg = new MsgUseSpell();
					msg.spellId  = (short)GetSpellId();
					msg.srcSeatId = (byte)GameTable.GetMySeatId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);
					// re is still true here, so this path always reports success after sending.
					return re;
				}
			}
		}
		return false;
	}
	public int GetMaxTargetCount(){
		Player destPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		int cnt = 0;
			// Only the card-123 character selects targets, between 1 and 2 of them. Everyone else
			// casts with no target.
			if(destPlayer.GetCharacterCard().GetCardId()==123){
				cnt = 2;
			}
		return cnt;
	}
	public int GetMinTargetCount(){
		Player destPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		int cnt = 0;
			if(destPlayer.GetCharacterCard().GetCardId()==123){
				cnt = 1;
			}
		return cnt;
	}
}
