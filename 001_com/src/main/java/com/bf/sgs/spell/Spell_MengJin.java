/*
 * Offers this skill when the newest action is a type 15 prompt for it, passing the other real
 * players to CheckSelAndSetUiPlayerActive while scanning. On cast it sends a use message whose
 * single data entry is the destination seat of the newest action, not a player picked in the UI.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

// 猛进
public class Spell_MengJin extends Spell {
	@Override
	public boolean CanUse() 
	{
		boolean can = false;
		int i;
		Vector<Action> action = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if ((srcPlayer == null) || (srcPlayer.IsDead())) {
			return can;
		}
		if (!GameTable.HasActionSpell(action.size() - 1, 15, m_id)) {
			return can;
		}
		can = false;
		// Seats 0 to 7 are scanned, skipping the local seat and any seat without a real player.
		for (i = 0; i < 8; i++) {
			if (i == GameTable.GetMySeatId())
				continue;
			Player destPlayer = GameTable.GetPlayer(i);
			if ((destPlayer == null) || (!destPlayer.IsRealPlayer())) {
				continue;
			}
			if (!CheckSelAndSetUiPlayerActive(i)) {
				can = true;
				break;
			}
			can = true;
		}
		return can;
	}

	public Spell_MengJin(int id) 
	{
		super(id);
		// m_id is forced to 100 after super(id), so the prompt check in CanUse looks for skill 100
		// whatever id is passed in.
		m_id = 100;
		m_name = "猛进";
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = false;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if ((srcPlayer != null) && (!srcPlayer.IsDead())) {
			GraphicsUtil.pt("mengjin caset");
			Vector<Action> action = GameTable.GetAction();
			if (!action.isEmpty()) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short) GetSpellId();
				msg.destCount = 1;
				msg.initData();
				// The target is taken from the last action's destination seat, which matches
				// GetMaxTargetCount returning 0: the player selects nobody.
				msg.datas[0] = (short) action.lastElement().GetDestSeatId();
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				bSuc = true;
			}
		}
		return bSuc;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public int GetMaxTargetCount() { 
		return 0; 
	}
}
