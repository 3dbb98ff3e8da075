/*
 * Drives a two-stage spell. In game state 4 with an empty action queue, it picks one other player
 * who has hand cards and sends a one-target character-spell message. Later, when the top action is
 * a spell-effect tied to spell id 99, it answers either with a hand card or with another target.
 * GetMinTargetCount, CanPlayAble and CastSpell all branch on whether the shared action queue is
 * empty, so the selection rules flip between the two stages.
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

public class Spell_TianYi extends Spell
{
	public Spell_TianYi(int id){
		super(id);
		m_ImgId = 1358;
		m_name = "天义";
		
		setRule("选择一名角色，并且选择一张手牌进行拼点");
	}
	/**
	 * One target is required only when no action is pending; in a response zero is allowed.
	 */
	public int GetMinTargetCount(){
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty())
			return 1;
		return 0;
	}
	public int GetMaxTargetCount(){
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
				return 1;
		}
		else
			return 1;
	}
	public int GetUseCardCount(){
		return 1;
	}
	public boolean CanUseCard(PlayCard pCard){
		return false;
	}
	
	public boolean CanPlayAble(){
		boolean bRet = true;
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> action = GameTable.GetAction();
		GraphicsUtil.pt("tianyi canpelay");
		if(action.isEmpty()){
			if(cnt != 1)
				bRet = false;
		}
		else{
			if(GameTable.GetSelectHandCardCount() != 1){
				bRet = false;
			}
		}
	
		return bRet;
	}
	public boolean CanUse(){
		boolean bRet = false;
		
		GraphicsUtil.pt("tianyi canuse");
		if(GameTable.GetGameState() == 4)
		{
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) || 
					GameTable.m_me.GetCharacterSpell(m_id) == null)
			{
				Vector<Action> action = GameTable.GetAction();
				// 15: spell-effect action, triggered by spell 99
				if(GameTable.HasActionSpell(action.size()-1, 15, 99))
				{
					GraphicsUtil.pt("tianyi beidong");
					bRet = true;
				}
				else
				{
					if(action.isEmpty())
					{
						Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
						// The active use needs a living player with at least one hand card and a
						// use count for this spell of zero or less.
						if(pPlayer != null && !pPlayer.IsDead() && pPlayer.GetHandCardCount()>=1 && 
								pPlayer.GetCharacterSkillUseCount(m_id) <=0)
						{
							int i;
							bRet = false;
							// Each other seat holding a real player with a hand card sets bRet,
							// and a false result from CheckSelAndSetUiPlayerActive just ends the
							// scan early. With no such seat, bRet stays false.
							for(i=0; i<8; i++)
							{
								if(i != GameTable.GetMySeatId()){
									Player pDestPlayer = GameTable.GetPlayer(i);
									if(pDestPlayer != null && pDestPlayer.IsRealPlayer() && 
											pDestPlayer.GetHandCardCount()>=1){
										
										if(CheckSelAndSetUiPlayerActive(i) == false){
											bRet = true;
											break;
										}
										else
											bRet = true;
									}
								}
							}
						}
					}
				}
			}
		}
		return bRet;
	}
	public boolean CastSpell(){
		
		boolean bRet = false;
		GraphicsUtil.pt("tianyi cast");
		Player pPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pPlayer != null && !pPlayer.IsDead())
		{
			int count = GameTable.GetSelectPlayerCount();
			GameTable.GetSelectHandCardCount();
			// pDestPlayer is checked only in the empty-queue branch below.
			Player pDestPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			Vector<Action> action = GameTable.GetAction();
			if(action.isEmpty())
			{
				if(count == 1 && pDestPlayer != null && !pDestPlayer.IsDead()){
					MsgUseSpell pMsg = new MsgUseSpell();
					pMsg.srcSeatId = GameTable.GetMySeatId();
					pMsg.spellId = (short)GetSpellId();
					pMsg.destCount = 1;
					pMsg.useCardCount = 0;;
					pMsg.initData();
					pMsg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
					GameTable.SendUseCharacterSpell(pMsg);
					bRet = true;
				}
			}
			else
			{
				// Response path: only a type-15 action tied to spell id 99 is answered; any other
				// top action leaves bRet false.
				if( GameTable.HasAction(action.size()-1, 15, 99))
				{
					Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
					GraphicsUtil.pt("action.lastElement()"+pAction.m_spellType);
					// spellType 20 takes the raw-packet path with a selected hand card; any other
					// type resends a one-target spell message.
					if(pAction.m_spellType == 20){
						Card pCard = GameTable.GetSelectedHandCard(1);
						// Returns false with nothing sent when no hand card is selected.
						if(pCard == null)
							return false;
						else
						{
							// packet by hand: seat, command 11, spell id, card count, card id
							int index = 0;
							GraphicsUtil.pt("dss");
							// Seven bytes hold 1 seat + 1 command + 2 spell id + 1 count + 2 card
							// id. This fits when each insertShortToPack call writes two bytes and
							// returns the next index.
							byte[] data = new byte[7];
							data[index++] = (byte)GameTable.GetMySeatId();
							data[index++]= 11;
							index = GraphicsUtil.insertShortToPack((short)GetSpellId(), data, index);
							data[index++] = 0x01;
							index = GraphicsUtil.insertShortToPack((short)pCard.GetCardId(), data, index);
							// The packet goes out through SendPacket with 21220 rather than
							// through SendUseCharacterSpell.
							GameTable.SendPacket(data, 21220);
							bRet = true;
						}
					}
					else
					{
						MsgUseSpell pMsg = new MsgUseSpell();
						pMsg.srcSeatId = GameTable.GetMySeatId();
						pMsg.spellId = (short)GetSpellId();
						pMsg.destCount = 1;
						pMsg.useCardCount = 0;;
						pMsg.initData();
						// datas[0] takes the first selected player's seat, as in the empty-queue
						// branch.
						pMsg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
						GameTable.SendUseCharacterSpell(pMsg);
						bRet = true;
					}
				}
			}
		}

		return bRet;
	}
}
