/*
 * Active skill used during the local player's turn in game state 4, with an empty action queue and
 * a skill use count of zero or less. It targets one to seven other players who hold at least one
 * hand or equipment card. CanUse enables the selectable seats, and CanPlayAble requires at least
 * GetMinTargetCount selections. CastSpell packs every selected seat into the message datas in
 * selection order.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ChuLi extends Spell
{

	public Spell_ChuLi(int pcard)
	{
		super(pcard);
		// Image id is fixed; the constructor argument becomes the spell id.
		m_ImgId = 1358;
		String rule = "选择任意名势力各不相同的其他角色";
		setRule(rule);
	};
	
	public int GetUseCardCount()
	{
		return 0;
	};
	
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean bResult = false;
				
		return bResult;
	};

	public boolean CanUse()
	{
		boolean bResult = false;

		if(GameTable.GetGameState() == 4)
		{
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(null != srcPlayer
				&& !srcPlayer.IsDead()
				&& GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			{
				Vector<Action> actions = GameTable.GetAction();
				if(actions.isEmpty()
					&& srcPlayer.GetCharacterSkillUseCount(this.m_id) <= 0)
				{
					bResult = false;
					for(int i=0; i<8; ++i)
					{
						Player destPlayer = GameTable.GetPlayer(i);
						// A seat is offered only if it holds a real other player whose hand and
						// equipment counts are not both zero.
						if(null != destPlayer 
							&& destPlayer.IsRealPlayer()
							&& i != GameTable.GetMySeatId()
							&& !(destPlayer.GetHandCardCount()==0 && destPlayer.GetEquipCardCount()==0))
						{
							if(CheckSelAndSetUiPlayerActive(i))
							{
								bResult = true;
							}
							else
							{
								bResult = true;
								break;
							}
						}
					}
				}	
			}
		}
		
		return bResult;
	}
	public int GetMinTargetCount(){
		return 1;
	}
	
	public int GetMaxTargetCount()
	{
		int iResult = 0; 
		
		Vector<Action> actions = GameTable.GetAction();
		
		if(!actions.isEmpty())
		{
			iResult = 0;	
		}
		else if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			// Seven is every seat except the caster's own out of eight.
			iResult = 7;
		}
	
		return iResult;
	}
	
	// can player play
	public boolean CanPlayAble()
	{
		boolean bResult = true;
		
		int cnt = GameTable.GetSelectPlayerCount();
		if(cnt < GetMinTargetCount())
		{
			bResult = false;
		}
		
		return bResult;
	}
	
	public boolean CastSpell()
	{
		boolean bResult = false;
		GraphicsUtil.pt("qing nan cast");
		if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(null != srcPlayer
				&& !srcPlayer.IsDead())
			{
				Vector<Action> actions = GameTable.GetAction();
				// The cast checks only turn, life and an empty queue; the number of targets is
				// checked in CanPlayAble, not here.
				if(actions.size()==0)
				{
					GraphicsUtil.pt("qing nan cast2");
					int selPlayerCnt = GameTable.GetSelectPlayerCount();
					GraphicsUtil.pt("qing nan cast4");
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)GetSpellId();
					msg.destCount = (byte)selPlayerCnt;
					msg.useCardCount = 0;
					msg.initData();
					// Selection is 1-based. Example: three selected players fill datas[0..2] with
					// GetSelectPlayerSeatId(1..3).
					for(byte i=0; i<selPlayerCnt; ++i)
					{
						msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);
					}
					GameTable.SendUseCharacterSpell(msg);	
					
					bResult = true;
				}
			}
		}
		
		return bResult;
	}
}
