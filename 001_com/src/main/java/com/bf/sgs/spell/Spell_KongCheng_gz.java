/*
 * Skill 2116 never takes cards or targets. When the newest action passes HasActionSpell with type
 * 15 and this id, CastSpell sends a raw packet with code 21220.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_KongCheng_gz extends Spell{
	public Spell_KongCheng_gz() {
		super(2116);
	}
	
	@Override
	public boolean CanUseCard(PlayCard card){
		return false;
	}
	
	@Override
	public int GetUseCardCount(){
		return 0;
	}
	
	@Override
	public int GetMinTargetCount(){
		return 0;
	}
	
	@Override
	public int GetMaxTargetCount(){
		return 0;
	}

	@Override
	public boolean CanUse(){
		Vector<Action> actions = GameTable.GetAction();
		return GameTable.HasActionSpell(actions.size()-1, 15, m_id);
	}

	@Override
	public boolean CastSpell(){
		boolean ret =false;
		// CanUse is checked again, so nothing is sent outside that action.
		if(CanUse()){
			// Nine bytes: my seat, 15, short 0, 2, short 0, short 2116. That is 1+1+2+1+2+2, which
			// fills all nine.
			byte[] p = new byte[9];
			int index =0;
			p[index++] = GameTable.GetMySeatId();
			p[index++] = 15;
			index = GraphicsUtil.insertShortToPack((short)0, p, index);
			p[index++] = 2;
			index = GraphicsUtil.insertShortToPack((short)0, p, index);
			index = GraphicsUtil.insertShortToPack((short)2116, p, index);
			GameTable.SendPacket(p, 21220);

			ret = true;
		}

		return ret;
	}

}
