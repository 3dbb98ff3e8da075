/*
 * Handles a prompt with two stages, chosen by the m_spellType of the newest type 15 prompt for
 * this skill. For type 11 the player must pick exactly one target: GetMaxTargetCount returns 1 and
 * CanPlayAble requires that count. CastSpell then builds a raw 7-byte packet for message 21220
 * carrying that seat. For any other type no target is needed and a plain use message is sent.
 * CanUseCard refuses every card and GetUseCardCount is 0, so no cards take part.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_MiJi extends Spell {
	 @Override 
	 public boolean CanUse() 
	 {
		 	boolean can = false;
	    	Player srcPlayer = null;
	    	Vector<Action> pActVec;
	    	Action_SpellEffect pAc = null;
	    	srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	    	if ((srcPlayer == null) || (srcPlayer.IsDead()))
	    		return can;
	        
	    	pActVec = GameTable.GetAction();
	    	if (GameTable.HasActionSpell(pActVec.size() - 1, 15, m_id)) {
	    		pAc = (Action_SpellEffect)pActVec.lastElement();
	    		if (pAc != null) {
	    			// In stage 11, CheckSelAndSetUiPlayerActive runs on every real player's seat,
	    			// the local seat included.
	    			if (pAc.m_spellType == 11) {
	    				for (int i = 0; i < 8; i++) {
	    					Player destPlayer = GameTable.GetPlayer(i);
	    					if ((destPlayer != null) && (destPlayer.IsRealPlayer())) {
	    						if (!CheckSelAndSetUiPlayerActive(i)) {
	    			                  can = true;
	    			                  break;
	    			                }
	    					}
	    				}	
	    			}
	    			can = true;
	    		}
	    	}
	        return can;
	  }
	 
	 @Override
	 public boolean CanUseCard(PlayCard pCard)
	    {
	    	boolean can = false;
	    	return can;
	    }
	 
	 @Override
	 public int GetUseCardCount()
	    {
	        return 0;
	    }
	 
	 @Override
	 public boolean CastSpell() 
	 {
	    	boolean bSuc = false;
	    	Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
	    	if (srcPlayer == null)
	    		return bSuc;
	    	
	    	Vector<Action> pActVec = GameTable.GetAction();
	    	// Any type 15 last action passes here (spell id -1), and the cast that follows takes
	    	// it to be an Action_SpellEffect.
	    	if (GameTable.HasAction(pActVec.size() - 1, 15, -1))
	    	{
	            Action_SpellEffect pAc = (Action_SpellEffect)pActVec.lastElement();
	            if (pAc.m_spellType == 11)
	            {
	            	// packet: seat, type, spell id, target count, target seat
	            	byte[] p = new byte[7];
	            	// ptr tracks the write position: 1 byte seat, 1 byte 16, 2 bytes spell id, 1
	            	// byte count and 2 bytes seat, which fills all 7 bytes.
	            	int ptr = 0;
	            	p[ptr++] = (byte)GameTable.GetMySeatId();
	                p[ptr++] = (byte)16;
	                ptr = GraphicsUtil.insertShortToPack((short)GetSpellId(), p, ptr);
	                p[ptr++] = (byte)1;
	                // The index is 1-based, so this takes the first selected player; CanPlayAble
	                // has already required exactly one.
	                ptr = GraphicsUtil.insertShortToPack((short)GameTable.GetSelectPlayerSeatId(1), p, ptr);
	                GameTable.SendPacket(p, 21220);
	                bSuc = true;
	            }
	            else
	            {
	            	bSuc = true;
	                MsgUseSpell msg = new MsgUseSpell();
	                msg.srcSeatId = (byte)GameTable.GetMySeatId();
	                msg.spellId = (short)GetSpellId();
	                msg.destCount = 0;
	                msg.useCardCount = 0;
	                GameTable.SendUseCharacterSpell(msg);
	            }
	        }
	    	return bSuc;
	   }
	   
	   
	   @Override 
	   public boolean CanPlayAble() 
	   {
	    	int cnt = GameTable.GetSelectPlayerCount();
	    	// With spell type 11 this needs exactly one selected player; otherwise the required
	    	// count is zero, so any selection blocks play.
	    	return (cnt == GetMaxTargetCount());
	   }
	   
	   @Override
	   public int GetMaxTargetCount() 
	   {
		   Vector<Action> pActVec = GameTable.GetAction();
		   // Reads the newest action directly, so the result only has meaning while a prompt is
		   // the last action.
		   Action_SpellEffect pAc = (Action_SpellEffect)pActVec.lastElement();
		   return (pAc.m_spellType == 11) ? 1 : 0;
	   }
	   
	   public Spell_MiJi(int id)
	   {
		   super(id); 
		   m_name = "密计";
	   }
}
