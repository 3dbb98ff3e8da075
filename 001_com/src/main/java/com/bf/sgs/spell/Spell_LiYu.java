/*
 * Response skill for a type-15 effect that names this spell and targets the local player.
 * CanPlayAble requires exactly one selected player only when the effect's m_spellType is 30.
 * CastSpell writes a raw 7-byte packet and sends it with code 21220. With spellType 24 the last
 * field is the local seat, and with 30 it is the selected player's seat. Any other type sends
 * nothing and returns false.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_LiYu extends Spell{
    public Spell_LiYu(int id){
        super(id);
        m_check = false;
    }
    
    public boolean CanUse(){
        Vector<Action> actions = GameTable.GetAction();
        if (!GameTable.HasActionSpell(actions.size()-1, 15, m_id) || !GameTable.AmITarget(actions.size()-1)) return false;

        return true;
    }
    
    public boolean CanPlayAble(){
        int selCnt = GameTable.GetSelectPlayerCount();
        Vector<Action> actions = GameTable.GetAction();
        // The last action is cast before the spell check, so this needs a non-empty list whose
        // last entry is an Action_SpellEffect.
        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        if (!GameTable.HasActionSpell(actions.size()-1, 15, GetSpellId())) return true;
        if (pAction.m_spellType != 30) return true;
     
        if ( GameTable.GetSelectPlayerCount() != 1) return false;
        return true;
    }
    
    public int GetUseCardCount(){
        return 0;
    }
    
    public boolean CastSpell(){
        Vector<Action> actions = GameTable.GetAction();
        if (!GameTable.HasAction(actions.size()-1, 15, -1) || !GameTable.AmITarget(actions.size()-1)) return false;
        GraphicsUtil.pt("use liyu");
        Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
        if (pAction.m_spellType == 24) {

            {
                // packet: my seat, 16, spell id, 1, my seat
                int cnt = 0;
                GraphicsUtil.pt("dss");
                // Layout: one byte for the seat, one for the constant 16, two for the spell id,
                // one for the count 1, and two for the seat, for 7 bytes in total;
                // insertShortToPack returns the next write offset.
                byte[] messageBody = new byte[7];
                messageBody[cnt++] = (byte)GameTable.GetMySeatId();
                messageBody[cnt++] = 16;
                cnt = GraphicsUtil.insertShortToPack((short)GetSpellId(), messageBody, cnt);
                messageBody[cnt++] = 1;
                cnt = GraphicsUtil.insertShortToPack((short)GameTable.GetMySeatId(), messageBody, cnt);
                GameTable.SendPacket(messageBody, 21220);
            }

        }else if (pAction.m_spellType == 30) {

            {
                // packet: my seat, 16, spell id, 1, selected player's seat
                int cnt = 0;
                byte[] messageBody = new byte[7];
                messageBody[cnt++] = (byte)GameTable.GetMySeatId();
                messageBody[cnt++] = 16;
                cnt = GraphicsUtil.insertShortToPack((short)GetSpellId(), messageBody, cnt);
                messageBody[cnt++] = 1;
                // Same layout as the spellType 24 branch; only the final short differs.
                cnt = GraphicsUtil.insertShortToPack((short)GameTable.GetSelectPlayerSeatId(1), messageBody, cnt);
                GameTable.SendPacket(messageBody, 21220);
            }

        }

        else {return false;}

        return true;
    }
}
