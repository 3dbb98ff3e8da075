/*
 * Implements a skill, with fixed spell id 412, that picks two living players whose equipment
 * counts differ by at most the local player's lost HP (max HP minus current HP). CanUse checks the
 * use count, game state 4, that it is the local player's turn and that no action is pending. It
 * then scans pairs of players for any valid exchange. updateHeads narrows which seats stay
 * selectable after the first pick, and CastSpell reruns CanUse and checks the two chosen seats
 * before sending them.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.ArrayList;
import java.util.Vector;

public class Spell_GanLu extends Spell
{
	public Spell_GanLu() {
		super(412);
		m_ImgId = 1358;
		m_name = "甘露";
		setRule("选两名角色交换他们的装备牌。交换的牌数差不能超过X（X为你已损失体力值）。");
	}
	
	@Override
	public boolean CanUse() 
	{
		boolean res = false;
		Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
		
		// The skill is offered only while its use count for m_id is zero or less, the game state
		// is 4 and the local seat is the current player.
		if( pMe != null && !pMe.IsDead() && pMe.GetCharacterSkillUseCount(m_id)<=0 && 
				GameTable.GetGameState() == 4 &&
				GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{
			Vector<Action> pActions = GameTable.GetAction();
			// Any pending action blocks the skill, and a null list is treated like an empty one.
			if( pActions!=null && pActions.size()>0 )
				return res;
			
			ArrayList<Player> players = new ArrayList<Player>();
			for( int i = 0; i < 8; ++i )
			{
				Player player = GameTable.GetPlayer(i);
				if(player != null && !player.IsDead())
				{
					// Every living seat is activated before the pair scan, even if no valid pair
					// is found.
					player.SetPlayerActive(true);
					players.add(player);
				}
			}
			
			// For example, max HP 4 and current HP 2 give a limit of 2, so players holding 3 and 1
			// equipment cards qualify but 3 and 0 do not.
			byte canExchangeCount = (byte)(pMe.GetMaxHp() - pMe.GetCurHp());
			for(Player p1 : players)
			{
				for (Player p2 : players)
				{
					// Pairs where neither player has equipment are skipped, and the first valid
					// ordered pair returns true.
					if (p1 != p2 && (p1.GetEquipCardCount() > 0 || p2.GetEquipCardCount() > 0))
					{
						int limit = canExchangeCount;
						if (Math.abs(p1.GetEquipCardCount() - p2.GetEquipCardCount()) <= limit)
						{
							res = true;
							return res;
						}
					}
				}
			}
		}
		
		return res;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CastSpell() {
		boolean res = false;
		
		// Rerunning CanUse also reactivates every living seat as a side effect.
		if (CanUse())
		{
			Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
			byte canExchangeCount = (byte)(pMe.GetMaxHp() - pMe.GetCurHp());
			
			// Selections 1 and 2 are the two exchange partners and go into datas[0] and datas[1].
			int id1 = GameTable.GetSelectPlayerSeatId(1);
			int id2 = GameTable.GetSelectPlayerSeatId(2);
			Player p1 = GameTable.GetPlayer(id1);
			Player p2 = GameTable.GetPlayer(id2);
			if (p1 != null && !p1.IsDead() && p2 != null && !p2.IsDead())
			{
				int limit = canExchangeCount;
				if (Math.abs(p1.GetEquipCardCount() - p2.GetEquipCardCount()) <= limit)
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short)m_id;
					msg.destCount = 2;
					msg.useCardCount = 0;
					msg.initData();
					msg.datas[0] = (short)id1;
					msg.datas[1] = (short)id2;
					GameTable.SendUseCharacterSpell(msg);
					res = true;
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Refreshes which seats can be picked. With no pick, every living seat is active. With one
	 * pick, each other living seat stays active only if the two are not both without equipment and
	 * their count gap is within the lost-HP limit. With two or more picks, nothing changes.
	 */
	public static void updateHeads()
	{
		Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
		
		if( pMe != null && !pMe.IsDead())
		{
			switch (GameTable.GetSelectPlayerCount())
			{
			case 0:
				for( int i = 0; i < 8; ++i )
				{
					Player p = GameTable.GetPlayer(i);
					if( p != null && !p.IsDead())
					{
						p.SetPlayerActive(true);
					}
				}
				break;
			case 1:
				Player selected = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
				for( int i = 0; i < 8; ++i )
				{
					Player p = GameTable.GetPlayer(i);
					if( p != null && !p.IsDead() && p != selected)
					{
						if (selected.GetEquipCardCount() == 0 && p.GetEquipCardCount() == 0)
						{
							p.SetPlayerActive(false);
						}
						else
						{
							int limit = pMe.GetMaxHp() - pMe.GetCurHp();
							if (Math.abs(selected.GetEquipCardCount() - p.GetEquipCardCount()) <= limit)
								p.SetPlayerActive(true);
							else
								p.SetPlayerActive(false);
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public int GetMinTargetCount() {
		return 2;
	}

	@Override
	public int GetMaxTargetCount() {
		return 2;
	}
}
