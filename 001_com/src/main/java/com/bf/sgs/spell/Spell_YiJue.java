/*
 * Decides whether the local player may use this skill and sends the matching request to the
 * server. With no pending action it works as an active skill: CanUse looks for another real player
 * who holds a hand card, the target counts and CanPlayAble require exactly one selected player,
 * and CastSpell sends a MsgUseSpell naming that seat. When the top pending action matches (15,
 * 701), CastSpell instead answers according to that effect's m_spellType. Every method reads its
 * state from GameTable at call time, so selections must already be made when CastSpell runs.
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

public class Spell_YiJue extends Spell {

	/**
	 * Only the spell id comes from the caller; the image id and rule text are the same for every
	 * instance.
	 */
	public Spell_YiJue(int id) {
		super(id);
		m_ImgId = 1358;
		setRule("选择一名角色进行拼点");
	}

	@Override
	public boolean CanUse() {
		boolean	result = false;
		GraphicsUtil.pt("tianyi canuse");
		// In any game state other than 4, nothing is offered.
		if (GameTable.GetGameState() != 4)
			return false;
		// Both conditions must hold to reject: the local player is not the current player and
		// already has this spell among its character spells. A current player, or a player without
		// the spell, gets past this check.
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && 
				GameTable.m_me.GetCharacterSpell(m_id)!=null)
			return false;
		Vector<Action> action = GameTable.GetAction();
        // A pending effect matching (15, 701) at the top of the action list makes the skill usable
        // whatever the turn or hand size.
        if(GameTable.HasActionSpell(action.size()-1,15, 701)){
        	GraphicsUtil.pt("tianyi beidong");
			return true;
		} else {
			// The active use is offered only when no action is pending; any other pending action
			// falls through to return false.
			if (action.isEmpty()) {
				Player	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if (srcPlayer==null || srcPlayer.IsDead())
					return false;
				if (srcPlayer.GetHandCardCount() < 1)
					return false;
				// Active use is offered only while this character's use count for m_id is zero or
				// less.
				if(srcPlayer.GetCharacterSkillUseCount(m_id)  <= 0)
				{
					result = false;
					// Seats 0 to 7 are scanned, skipping the own seat, absent or non-real players
					// and players with no hand card.
					for(int i=0;i<8;i++)
					{
						if( i == GameTable.GetMySeatId())
							continue;
						Player destPlayer = GameTable.GetPlayer(i);
						if(destPlayer ==null ||!destPlayer.IsRealPlayer())
							continue;
						if(destPlayer.GetHandCardCount()<1)
							continue;
						// A false return from CheckSelAndSetUiPlayerActive ends the scan at once
						// with true. A true return records a usable target and keeps scanning, so
						// later seats are still passed to it.
						if(!CheckSelAndSetUiPlayerActive(i))
							return true;
						else
							result = true;
					}
				}
				// Stays false when no seat qualified or when the use count was above zero.
				return result;
			}
			return false;
		}
	}
	
	@Override
	public boolean CanPlayAble() {
		boolean result = true;
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> actions = GameTable.GetAction();
		GraphicsUtil.pt("tianyi canpelay");
		if(actions.isEmpty())
		{
			// With no pending action exactly one selected player is required, so 0 or 2 selected
			// players give false.
			if( cnt != 1)
				result= false;
		}
		else
		{
			// The top action is read as an Action_SpellEffect. Type 28 needs no card; every other
			// type needs exactly one selected hand card.
			Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
			if(pAction.m_spellType != 28)
			{
				if(GameTable.GetSelectHandCardCount() != 1)
				{
					result = false;
				}
			}
		}
		return result;
	}
	
	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("tianyi cast");
		Player	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( srcPlayer==null || srcPlayer.IsDead())
			return false;
		int selCount = GameTable.GetSelectPlayerCount();
		GameTable.GetSelectHandCardCount();
		// The first selected player (index 1) is looked up before branching but is checked only in
		// the active path.
		Player	destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Vector<Action> action = GameTable.GetAction();
		if(action.isEmpty())
		{
			if((selCount!=1 || destPlayer==null || destPlayer.IsDead()))
				return false;
			else
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short) GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 0;
				msg.initData();
				// The single target slot carries the selected seat id, matching destCount 1.
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}
		
		// The reactive path requires the top pending action to match (15, 701) through HasAction.
		if(GameTable.HasAction(action.size()-1,15, 701))
		{
			Action_SpellEffect pAction = (Action_SpellEffect)action.lastElement();
			GraphicsUtil.pt("action.lastElement()"+pAction.m_spellType);
			if(pAction.m_spellType == 20)
			{
				Card pCard = GameTable.GetSelectedHandCard(1);
				if(pCard == null)
					return false;
				int pos = 0;
				GraphicsUtil.pt("dss");
				// packet: seat id, operate code, spell id, value count, selected card id
				byte[] packet = new byte[7];
				packet[pos++] = (byte)GameTable.GetMySeatId();
				packet[pos++] = 11;
				pos  = GraphicsUtil.insertShortToPack((short)GetSpellId(), packet, pos);
				packet[pos++] = 1;
				pos = GraphicsUtil.insertShortToPack((short)pCard.GetCardId(), packet, pos);
				GameTable.SendPacket(packet, 21220);
			    return true;
			} 
			else if(pAction.m_spellType == 28)
			{
				int pos = 0;
				GraphicsUtil.pt("dss");
				// packet: seat id, operate code, spell id, value count, fixed value 1
				byte[] packet = new byte[7];
				packet[pos++] = (byte)GameTable.GetMySeatId();
				packet[pos++] = 11;
				pos  = GraphicsUtil.insertShortToPack((short)GetSpellId(), packet, pos);
				packet[pos++] = 1;
				pos = GraphicsUtil.insertShortToPack((short)1, packet, pos);
				GameTable.SendPacket(packet, 21220);
			    return true;
			}
			else
			{
				// Any other effect type falls back to the same target message used by the active
				// path.
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short) GetSpellId();
				msg.destCount = 1;
				msg.useCardCount = 0;
				msg.initData();
				msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}		
		// A non-empty action list whose top entry does not match sends nothing.
		return false;
	}
	
	@Override
	public boolean CanUseCard(PlayCard	pCard){
		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// Returns 1 in every branch; the empty if block has no effect.
		if(actions.isEmpty())
		{
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			{
				 
			}
			return 1;
		}
		return 1;
	}
	@Override
	public int GetUseCardCount() {
		return 1;
	}		
	
	@Override
	public int GetMinTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();
		// One target is needed for the active use and none when answering a pending effect.
		if(actions.isEmpty())
		{
			return 1;
		}
		return 0;
	}
}
