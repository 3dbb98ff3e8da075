/*
 * Sends this skill's use message, with no targets and no cards, when the local seat holds a real
 * player and the newest action is a type-15 spell effect. CanUse requires that effect to name this
 * spell, while CastSpell accepts any type-15 action (spell -1) before sending.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_ZhiYu extends Spell {
	public Spell_ZhiYu(int id)
	{
		super(id);
		m_check=false;
		m_name="智愚";
    }
	public int GetUseCardCount()
	{
		return 0;
	}
	public boolean CastSpell()
	{
		GraphicsUtil.pt("jiangxiong cast");
		boolean usedSpell=false;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(srcPlayer!=null&& srcPlayer.IsRealPlayer()) {

			Vector<Action> actions=GameTable.GetAction();
			if(GameTable.HasAction(actions.size()-1, 15, -1)) {


				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short)GetSpellId();
				msg.srcSeatId = (byte)mySeatId;
				// destCount and useCardCount are both zero and initData is not called, so no datas
				// payload is filled.
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				usedSpell = true;
			}
			
		}
		// False when the player is missing or not real, or when the last action is not type 15.
		return usedSpell;
	}
	//能不能拥用
	public boolean CanUse()
	{
		GraphicsUtil.pt("jiangxiong canuse");
		boolean usedSpell=false;
		int mySeatId = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer(mySeatId);
		if(srcPlayer!=null&&srcPlayer.IsRealPlayer())
		{
			Vector<Action> actions=GameTable.GetAction();
			// Unlike CastSpell, this requires the effect to name this spell's m_id.
			if(GameTable.HasActionSpell(actions.size()-1, 15, this.m_id))
				usedSpell = true;
		}
		return usedSpell;
	}
}
