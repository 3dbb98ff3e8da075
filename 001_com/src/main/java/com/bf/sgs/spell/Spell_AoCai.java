/*
 * Answers the newest action when it is a spell effect whose triggering spell has type 0, but only
 * off my own turn and while my player state 107 is open. The message carries the triggering spell
 * id in user_param. When the effect's own spell id is 118, it also needs one target chosen among
 * players in my attack range. CanUse marks the selectable heads and sets m_check, both
 * target-count methods return 1 or 0 for that same case, and CastSpell builds the message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.xml.SpellDatParser;

public class Spell_AoCai extends Spell {
	public Spell_AoCai() {
		super(221);
		m_ImgId = 1358;
		setRule("\u9009\u62e9\u4e00\u5f20\u5bf9\u5e94\u7684\u57fa\u672c\u724c\u6253\u51fa");
		// m_check starts false; CanUse sets it true only in the 118 case and back to false
		// otherwise.
		m_check = false;
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		// The newest action is cast to Action_SpellEffect only after HasAction accepts it with 15
		// and -1.
		if (GameTable.HasAction(GameTable.GetAction().size() - 1,
				15, -1)) {
			Action_SpellEffect action = (Action_SpellEffect) GameTable
					.GetAction().lastElement();
			SpellDatParser.getSpell(action.getTriggerSpellId());
			if (action.GetSpellId() == 118) {
				return 1;
			}

		}
		return 0;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		return GetMinTargetCount();
	}

	@Override
	public boolean CanUse() {
		boolean use = false;
		Player me = GameTable.GetPlayer(GameTable
				.GetMySeatId());
		if (me != null && !me.IsDead()) {
			if (me.IsPlayerStateOpen(107)) {
				if (!GameTable.IsCurrentPlayer(me.GetSeatID())) {
					if (GameTable.GetAction() != null
							&& GameTable.HasAction(
									GameTable.GetAction().size() - 1,
									15, -1)) {
						Action_SpellEffect action = (Action_SpellEffect) GameTable
								.GetAction().lastElement();
						Spell sp = SpellDatParser.getSpell(action
								.getTriggerSpellId());
						// A null lookup or a triggering spell of any type other than 0 rejects
						// use.
						if (sp != null && sp.GetType() == 0) {
							if (action.GetSpellId() == 118) {
								m_check = true;
								// Each living seat becomes active when it is not mine and
								// Spell_Sha.IsInAttRange places it within range of my seat.
								for (int i = 0; i < 8; i++) {
									Player p = GameTable
											.GetPlayer(i);
									if (p != null && !p.IsDead()) {
										p.SetPlayerActive(i != GameTable
												.GetMySeatId()
												&& Spell_Sha.IsInAttRange((int) GameTable
														.GetMySeatId(), i));
									}
								}
							} else {
								m_check = false;
							}
							use = true;
						}
					}
				}
			}
		}
		return use;
	}

	@Override
	public boolean CastSpell() {
		if (GameTable.HasAction(GameTable.GetAction().size() - 1,
				15, -1)) {
			Action_SpellEffect action = (Action_SpellEffect) GameTable
					.GetAction().lastElement();
			Spell sp = SpellDatParser.getSpell(action.getTriggerSpellId());
			if (sp != null && sp.GetType() == 0) {
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short) m_id;
				msg.srcSeatId = GameTable
						.GetMySeatId();
				msg.useCardCount = 0;
				msg.destCount = 0;
				// datas starts with length 0+0. It is rebuilt with a single slot only for effect
				// 118, and that slot holds the first selected seat.
				msg.datas = new short[msg.useCardCount + msg.destCount];
				msg.user_param[0] = action.getTriggerSpellId();
				if (action.GetSpellId() == 118) {
					msg.destCount = 1;
					msg.datas = new short[msg.useCardCount + msg.destCount];
					msg.datas[0] = (short) GameTable
							.GetSelectPlayerSeatId(1);
				}
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}
		return false;
	}
}
