/*
 * Character skill whose id comes from the constructor, answered when the last queued action is a
 * type-15 prompt for this skill and the local player is among its targets. The prompt's param
 * picks the mode: with param 1, cards come from the UI_SpellHandCard picker; otherwise they come
 * from the normal hand selection. CanUseCard admits only cards whose spell id is 1. CanPlayAble
 * requires at least one selected card in the active mode, and CastSpell sends every selected card
 * id with no targets.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_SpellHandCard;

import java.util.Vector;

public class Spell_ChunLao extends Spell  
{
	public Spell_ChunLao(int id)
	{
		super(id);
		String description = "选择一张黑色牌，将其当【过河拆桥】使用";
		setRule(description);
	}
	
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean bResult = false;
		
		if(null != pCard
			&& pCard.GetSpellId() == 1)
		{
			bResult = true;
		}
		
		return bResult;
	}
	
	public boolean CanUse()
	{
		boolean bResult = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != srcPlayer
			&& !srcPlayer.IsDead()
			)
		{
			Vector<Action> actions = GameTable.GetAction();
			if(GameTable.HasActionSpell(actions.size()-1, 15, m_id)
				&& GameTable.AmITarget(actions.size()-1))
			{
				bResult = true;	
			}
		}
		
		return bResult;
	}
	
	// can player play
	public boolean CanPlayAble()
	{
		boolean bResult = true;
		
		Vector<Action> actions = GameTable.GetAction();
		// Reads the last action with no emptiness check, so callers must invoke this only while
		// the prompt is still queued.
		Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
		if(pAction.param == 1)
		{
			int cnt = UI_SpellHandCard.GetSelectSpellCardCount();
			if(cnt <= 0)
			{
				bResult = false;
			}
		}
		else
		{
			int cnt = GameTable.GetSelectHandCardCount();
			if(cnt <= 0)
			{
				bResult = false;
			}
		}
		
		return bResult;
	}
	
	public int GetUseCardCount()
	{
		// The fixed use-card count is 100; the number actually sent is the size of the selection.
		return 100;
	}
	
	public boolean CastSpell()
	{
		boolean bResult = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null != srcPlayer
			&& !srcPlayer.IsDead())
		{
			Vector<Action> actions = GameTable.GetAction();
			if(!actions.isEmpty())
			{
			
				MsgUseSpell msg;
				
				Action_SpellEffect pAction = (Action_SpellEffect)actions.lastElement();
				// In picker mode, cards are read 1-based from UI_SpellHandCard. Example: two
				// picked cards fill datas[0] and datas[1].
				if(pAction.param == 1)
				{
					msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = (byte)UI_SpellHandCard.GetSelectSpellCardCount();
					msg.initData();
					for(int i=0; i<msg.useCardCount; ++i)
					{
						msg.datas[i] = (short)UI_SpellHandCard.GetSelectedSpellCard(i+1).GetCardId(); 
					}
					GameTable.SendUseCharacterSpell(msg);	
					
					bResult = true;			
				}
				else
				{
					// In hand mode nothing is sent when no card is selected, and the result stays
					// false.
					int selCardCnt = GameTable.GetSelectHandCardCount();
					if(selCardCnt > 0)
					{
						msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId();
						msg.spellId = (short)GetSpellId();
						msg.destCount = 0;
						msg.useCardCount = (byte)selCardCnt;
						msg.initData();
						for(int i=0; i<selCardCnt; ++i)
						{
							msg.datas[i] = (short)GameTable.GetSelectedHandCard(i+1).GetCardId(); 
						}
						GameTable.SendUseCharacterSpell(msg);	
						
						bResult = true;					
					}
				}
			}
		}
			
		return bResult;
	}
	public int GetMaxTargetCount()
	{
		return 0;
	}
	public int GetMinTargetCount()
	{
		return 0;
	}
}
