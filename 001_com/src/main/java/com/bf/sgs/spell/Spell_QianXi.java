/*
 * Skill with two modes, chosen by the m_spellType of the newest Action_SpellEffect. When that type
 * is 19, CanUse marks players within distance 1 of the local seat as selectable, exactly one must
 * be selected, and CastSpell sends a hand-built 7-byte packet with code 21220. For any other type
 * no target is needed, and a plain MsgUseSpell with no targets or cards is sent. CanPlayAble,
 * GetMinTargetCount and GetMaxTargetCount read the last action without checks, so they expect a
 * non-empty list ending in an Action_SpellEffect.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

// 潜袭
public class Spell_QianXi extends Spell {
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		GraphicsUtil.pt("quanxi use");
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasActionSpell(actions.size() - 1, 15, m_id)) {
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				if (pAc != null) {
					if (pAc.m_spellType == 19) {
						// Seats 0 to 7 are scanned. The local seat is made inactive so it cannot
						// be picked, and other real players stay active only at distance 1 or
						// less; a seat at distance 2, for example, is deactivated.
						for (int i = 0; i < 8; i++) {
							Player destPlayer = GameTable.GetPlayer(i);
							if (destPlayer != null && destPlayer.IsRealPlayer()) {
								if (i == GameTable.GetMySeatId()) {
									destPlayer.SetPlayerActive(false);
								} else {
									int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);
									if (dis <= 1) {
										// If CheckSelAndSetUiPlayerActive returns false, the scan
										// stops and true is returned at once, leaving later seats
										// untouched.
										if (!CheckSelAndSetUiPlayerActive(i)) {
											return true;
										}
									} else {
										destPlayer.SetPlayerActive(false);
									}
								}
							}
						}
					}
					// Reached for every spell type; in type 19 it does not depend on any target
					// having been found.
					result = true;
				}
			}
		}
		
		return result;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pac = (Action_SpellEffect)actions.lastElement();
		
		return pac.m_spellType != 19 || cnt == 1;
	}
	
	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pac = (Action_SpellEffect)actions.lastElement();
		
		return pac.m_spellType == 19 ? 1 : 0;
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pac = (Action_SpellEffect)actions.lastElement();
		
		return pac.m_spellType == 19 ? 1 : 0;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}
	
	@Override
	public boolean CastSpell() {
		boolean result = false;
		
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null) {
			Vector<Action> actions = GameTable.GetAction();
			if (GameTable.HasAction(actions.size() - 1, 15, -1)) {
				Action_SpellEffect pAc = (Action_SpellEffect)actions.lastElement();
				
				if (pAc.m_spellType == 19) {
					if (GameTable.GetSelectPlayerCount() >= 1) {
						int index = 0;
						// Byte 0 holds the seat, byte 1 holds 19, bytes 2-3 the spell id, byte 4 a
						// count of 1, and bytes 5-6 the seat of the first selected player, which
						// fills all 7 bytes.
						byte[] packet = new byte[7];
						
						packet[index++] = (byte)GameTable.GetMySeatId(); 
						packet[index++] = 19;
						index = GraphicsUtil.insertShortToPack((short)GetSpellId(), packet, index);
						packet[index++] = 1;
						GraphicsUtil.insertShortToPack((short)GameTable.GetSelectPlayerSeatId(1), packet, index);
						
						GameTable.SendPacket(packet, 21220);
						
						result = true;
					}
				} else {
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId(); 
					msg.spellId = (short)GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					
					GameTable.SendUseCharacterSpell(msg);
					
					result = true;
				}
				
			}
		}
		
		return result;
	}
	
	public Spell_QianXi(int id) {
		super(id);
		m_name = "潜袭";
	}
}
