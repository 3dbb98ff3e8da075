/*
 * Handles a once-per-turn skill with id 2104 that needs one card and one other player. CanUse
 * allows it only on the local player's own turn, in game state 4, with an empty action list and a
 * use count of zero. It also marks every living seat except the local player's as selectable.
 * CanPlayAble and CastSpell both need exactly one card, either from the hand or from the
 * equipment, plus one selected seat. CastSpell then sends the target seat in datas[0] and the card
 * id in datas[1].
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_FenXun extends Spell
{

	public Spell_FenXun()
	{
		super(2104);
		m_ImgId = 1358;
		setRule("请选择一名目标发动奋迅，使你与其距离为1");
	}
	
	@Override
    public int GetUseCardCount()
    {
        return 1;
    }
	
	@Override
    public boolean CanUseCard(PlayCard pCard)
    {
        boolean ret = false;
        if (pCard != null)
        {
            Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
            if (me != null && !me.IsDead())
            {
                // Equipped cards count as well as hand cards, which matches the way CastSpell
                // reads both selections.
                if (me.HasHandCardByCardId(pCard.GetCardId()) || me.IsEquipOn(pCard.GetCardId()))
                {
                    ret = true;
                }
            }
        }
        return ret;
    }
	

	@Override
    public int GetMinTargetCount()
    {
        return 1;
    }
	
	@Override
    public int GetMaxTargetCount()
    {
        return 1;
    }
	
	@Override
    public boolean CanPlayAble()
    {
        boolean ret = false;
        int selHandCount = GameTable.GetSelectHandCardCount();
        int selEquipCount = GameTable.GetSelectEquipCardCount();
        int selPlayerCnt = GameTable.GetSelectPlayerCount();
        // One hand card with no equipment card passes, and so does one equipment card with no hand
        // card. Two cards of any mix fail, and so does having no player selected.
        if (selHandCount + selEquipCount == GetUseCardCount() && selPlayerCnt >= GetMinTargetCount())
        {
            ret = true;
        }
        return ret;
    }
	
	
	@Override
	public boolean CanUse()
	{
	    boolean ret = false;
	    if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 4)
	    {
	        Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
	        // Any recorded use of m_id this turn blocks the skill, as does a missing or dead local
	        // player.
	        if (me == null || me.IsDead() || (me.GetCharacterSkillUseCount(m_id) > 0)) return false;
	        if (GameTable.m_actions != null && !GameTable.m_actions.isEmpty())
	        {
	            return false;
	        }
	        
	        // Once this point is reached, ret becomes true on the first pass. Each non-null seat
	        // is made active only if that player is alive and is not the local player.
	        for (int i = 0; i < 8; i++)
	        {
	           ret = true;
	           Player p = GameTable.GetPlayer(i);
	           if (p != null)
	           {
	               p.SetPlayerActive(!p.IsDead() && p != me);
	           }
	        }
	        
	    }
	    return ret;
	}

	@Override
    public boolean CastSpell()
    {
        boolean ret = false;
        // Calling CanUse here runs its checks again and also resets seat activity before sending.
        if (CanUse())
        {
            int selHandCount = GameTable.GetSelectHandCardCount();
            int selEquipCount = GameTable.GetSelectEquipCardCount();
            // Because the two selection counts add up to exactly 1, only one of the two branches
            // below writes datas[1].
            if (selHandCount + selEquipCount == 1)
            {
                int selPlayerCnt = GameTable.GetSelectPlayerCount();
                if (selPlayerCnt == 1)
                {
                    MsgUseSpell msg = new MsgUseSpell();
                    msg.srcSeatId = GameTable.GetMySeatId();
                    msg.spellId = (short)m_id;
                    msg.useCardCount = 1;
                    msg.destCount = 1;
                    msg.initData();
                    msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
                    if (selHandCount == 1)
                    {
                        PlayCard card = GameTable.GetSelectedHandCard(1);
                        if (card != null)
                        {
                            msg.datas[1] = (short)card.GetCardId();
                        }
                    }
                    // If the selected equipment card lookup returns null, datas[1] keeps whatever
                    // value initData left in it.
                    if (selEquipCount == 1)
                    {
                        PlayCard card = GameTable.GetSelectEquipCard(1);
                        if (card != null)
                        {
                            msg.datas[1] = (short)card.GetCardId();
                        }
                    }
                    GameTable.SendUseCharacterSpell(msg);
                    
                    ret = true;
                }
            }
        }

        return ret;
    }

}
