/*
 * Handles a skill offered when the last action is type 15 for this skill's id. The reply takes one
 * of two forms. When the current mode's nModel is 30, a raw 7-byte 21220 packet is sent. Otherwise
 * a MsgUseSpell with no targets and no cards is sent.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XiaoJi extends Spell {

	public Spell_XiaoJi(int spellId) {
		super(spellId);
	    m_name =  "枭姬";
	    setDescNew1v1("每当你失去装备区里的一张牌时，你可以摸两张牌或者回复一点体力");
	}
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer == null || pSrcPlayer.IsDead())
		{
			return false;
		}
		
		Vector<Action> AL = GameTable.GetAction();
		// A matching last action is enough. The cast just below needs it to be an
		// Action_SpellEffect.
		if (GameTable.HasActionSpell(AL.size()-1, 15, m_id))
		{
			Action_SpellEffect pAc = (Action_SpellEffect) AL.lastElement();
			if(pAc != null)
			{
			    result = true;
			}		   
		}
		return result;	
	}
	
	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		Player pSrcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pSrcPlayer == null)
			return false;
		
		Vector<Action> AL = GameTable.GetAction();
		if(GameTable.HasAction(AL.size()-1, 15, -1) == false)
		{
			return false;
		}
		Action_SpellEffect pAc = (Action_SpellEffect) AL.lastElement();
		// The mode picks the message form.
		if(MainActivity.m_CurrentInModeInfo.nModel == 30)
	    {
			int i ;
			// Seven bytes: seat, 16, short 0, 1, short 1.
			byte[] pack = new byte[7];
			i = 0;
			pack[i++] = (byte)(GameTable.GetMySeatId());
			pack[i++] = (byte)16;
			i = GraphicsUtil.insertShortToPack((short) 0, pack, i);
			pack[i++]=(byte)(1);
			i = GraphicsUtil.insertShortToPack((short)1, pack, i);
			GameTable.SendPacket(pack, 21220);
			result = true;
	    }
	    else
	    {
			// This branch sends only when the last action is not null.
			if(pAc != null)
			{
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();			
				msg.spellId = (byte)GetSpellId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				result = true;	
			}
	   }
			return result;
	}

}
