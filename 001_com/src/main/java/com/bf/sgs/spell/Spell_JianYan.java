/*
 * Client logic for a skill that targets one player whose character gender code is 1, sent as a raw
 * packet. CanUse needs state 4, a living local player on their own turn, and no earlier use of
 * this skill. It marks gender-1 seats active and all other seats inactive. Both target counts are
 * 1 only while the newest action has type 15 and this spell's id. CastSpell writes the first
 * selected seat into a 7-byte buffer and sends it with code 21220.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_JianYan extends Spell {


	public Spell_JianYan(int id) {
		super(id);
		m_ImgId = 1358;
	}
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	public boolean CanUse() {

		if (GameTable.GetGameState() != 4) {
			return false;
		}

		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}
		Vector<Action> actions = GameTable.GetAction();
		// While a type 15 prompt for this skill is the newest action, seats are highlighted by
		// gender before the use-count check. The highlight therefore stays even if that check then
		// returns false.
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			
			
	        Player destPlayer;
	        for (int i = 0; i < 8; i++) {
	            destPlayer = GameTable.GetPlayer(i);
	            if (destPlayer== null || !destPlayer.IsRealPlayer()) 
	            	continue;
	            if(destPlayer.GetCharacterGender()!=1){
	            	destPlayer.SetPlayerActive(false);
	            }else{
	            	destPlayer.SetPlayerActive(true);
	            }
	        }
		}

		// Any earlier use counted for this skill, even a single one, turns it off.
		int useCount = srcPlayer.GetCharacterSkillUseCount(m_id);
		if (useCount > 0) {
			return false;
		}

		
        boolean ret = false;
        Player destPlayer;
        for (int i = 0; i < 8; i++) {
            destPlayer = GameTable.GetPlayer(i);
            
            if (destPlayer== null || !destPlayer.IsRealPlayer()
            		) 
            	continue;
            if(destPlayer.GetCharacterGender()!=1){
            	destPlayer.SetPlayerActive(false);
            }else{
                // A false check result stops the scan and reports the skill usable at once.
                // Otherwise ret notes a valid target and the later seats are still visited.
                if (!CheckSelAndSetUiPlayerActive(i)) {
                    return true;
                }
                ret = true;
            }
        }
        return ret;

	}
	
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			
			return 1;
		} else {
			return 0;
		}
	}

	public int GetMinTargetCount() {

		Vector<Action> actions = GameTable.GetAction();
		if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
			return 1;
		}
		return 0;
	}
	public int GetUseCardCount() {
		return 0;
	}
	public boolean CastSpell() {

		
		if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())){
			return false;
		}
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		int seatId = GameTable.GetSelectPlayerSeatId(1);
		if(seatId == -1){
			return false;
		}
		
        // The layout is seat (1 byte), the constant 16 (1), the spell id as a short (2), the
        // target count (1) and the target seat as a short (2), so 1+1+2+1+2 = 7 bytes.
        // insertShortToPack returns the advanced offset, which is why bufPtr is reassigned.
        byte[] buffer = new byte[7];
        int bufPtr = 0;

        buffer[bufPtr++] = GameTable.GetMySeatId();
        buffer[bufPtr++] = 16;
        bufPtr = GraphicsUtil.insertShortToPack((short)GetSpellId(), buffer, bufPtr);
        buffer[bufPtr++] = 1;                //targetCount;
        bufPtr = GraphicsUtil.insertShortToPack(
        		(short)(GameTable.GetSelectPlayerSeatId(1)), buffer, bufPtr);


        GameTable.SendPacket(buffer, 21220);

		
		return true;
	}

}
