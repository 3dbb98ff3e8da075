/*
 * Spell flagged m_isWakeSpell that answers a type-15 effect naming it and targeting the local
 * player. CanUse passes each real player's seat to CheckSelAndSetUiPlayerActive. CanPlayAble
 * allows play only when current HP differs from max HP. CastSpell sends a raw 7-byte packet with
 * no targets and no chosen cards.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ZiLi extends Spell {

	public Spell_ZiLi(int id)
	{
		super(id);
		this.setRule("选择一张手牌，将其当【酒】使用");
		this.m_isWakeSpell=true;
	}
	
	
	public boolean CanUseCard( PlayCard pCard )
	{
		return false;
	}
	
	public boolean CanPlayAble()
	{
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		// For example, 2 of 4 HP allows play while 4 of 4 does not. The local player must exist
		// when this is called.
		return ( srcPlayer.GetCurHp() != srcPlayer.GetMaxHp() );
	}
	public boolean CanUse()
	{
		Vector<Action> actions=GameTable.GetAction();
		if(GameTable.HasActionSpell(actions.size()-1, 15, m_id)&&GameTable.AmITarget(actions.size()-1))
		{
			boolean actived = false;
			for(int i=0; i<8; i++)
			{
				Player destPlayer = GameTable.GetPlayer(i);
				if(destPlayer==null) continue;

				if(destPlayer.IsRealPlayer())
				{
					// A false result from the helper ends the loop early, yet CanUse still returns
					// true.
					if(!CheckSelAndSetUiPlayerActive(i)) return true;

					actived = true;
				}
				
			}
			return actived;
		}
		return false;
	}
	public int GetUseCardCount()
	{
		return 0;
	}
	public boolean CastSpell()
	{
		boolean res=true;
		GraphicsUtil.pt("guo se cast");
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if(srcPlayer == null || srcPlayer.IsDead()) return false;
		
		GameTable.GetAction();
		byte[] p= new byte[7];
		int index = 0;
		// Bytes are seat, 16, the spell id short, 1, and then the short value 1. The layout
		// matches ZhuiKong's packet except for the second byte.
		p[index++] = GameTable.GetMySeatId();
		p[index++] = 16;
		index = GraphicsUtil.insertShortToPack( (short)GetSpellId(), p, index );
		p[index++] = 1;
		index = GraphicsUtil.insertShortToPack( (short)1, p, index );
		
		// Sent whenever the local player is alive; no CanUse condition is re-checked here.
		GameTable.SendPacket(p,21220);
		return res;
	}
	
	
	public int GetMaxTargetCount()
	{
		return 0;
	}
}
