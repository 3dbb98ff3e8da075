/*
 * Lets the local player pass off one hand card as another spell picked in a UI_GuHuo panel, which
 * is kept on GameTable. CanUse creates that panel when first needed and fills its list of offered
 * spell ids. The list is either open on the player's own turn when nothing is pending, or narrowed
 * to the spell that a pending type-15 effect asks for. Once GameTable.m_guHuoSpId records a
 * choice, the target limits and CanPlayAble follow the chosen spell. CastSpell then sends the
 * chosen spell id and its attribute, with the card and up to three target seats.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_GuHuoNew extends Spell {

	public Spell_GuHuoNew(int $spellId) {
		super($spellId);
		m_ImgId = 1357;
		setRule("先选择一张手牌,然后选择要蛊惑的牌");
	}

	@Override
	public boolean CanUseCard(PlayCard $pCard) {
		if ($pCard == null) {
			return false;
		}
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		return srcPlayer.HasHandCardByCardId($pCard.GetCardId());
	}

	@Override
	public boolean CanUse() {
		GraphicsUtil.pt("qixican use");
		Vector<Action> actions = GameTable.GetAction();

		// re starts true and each check below can only turn it false, so every later check runs
		// only while re is still true.
		boolean re = true;
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && srcPlayer.IsDead() == false) {
			;
		} else {
			re = false;
		}

		if (re && srcPlayer.GetHandCardCount() == 0) {
			re = false;
		}

		// The panel is built once and kept on GameTable, so its available and unavailable marks
		// persist between calls until a branch below resets them with setAllAvailId or
		// setAllUnAvailId.
		if (re && GameTable.m_guHuo == null) {
			GameTable.m_guHuo = new UI_GuHuo();
		}
		// A recorded choice skips both the use-count check and the list rebuild; the chosen
		// spell's own CanUse is invoked and re keeps the value true.
		if (re && GameTable.m_guHuoSpId != 0) {
			Spell sp = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			sp.CanUse();
		} else if (re && srcPlayer.GetCharacterSkillUseCount(m_id) > 0) {
			re = false;
		} else if (re && actions.isEmpty()) {
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
				re = false;
			} else {
				GameTable.m_guHuo.setAllAvailId();

				// Id 82 stays offered only when bit 8 of the table's m_new_ExType is set and
				// player state 6 is not open; either condition alone removes it.
				if (DealLogicFrame.IsBitFlagSet(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType,
						8) == false) {
					GameTable.m_guHuo.setUnAvailId(82);
				}

				if (srcPlayer.IsPlayerStateOpen(6)) {
					GameTable.m_guHuo.setUnAvailId(82);
				}

				if (srcPlayer.GetMaxHp() <= srcPlayer.GetCurHp()) {
					// 体力已经满了
					GameTable.m_guHuo.setUnAvailId(3);
				}
				// Ids 2 and 13 are always removed in this branch, and id 1 is removed unless
				// HasShaState(-1) reports true.
				GameTable.m_guHuo.setUnAvailId(2);
				GameTable.m_guHuo.setUnAvailId(13);
				if (!srcPlayer.HasShaState(-1)) {
					GameTable.m_guHuo.setUnAvailId(1);
				}
			}
		} else if (re) {
			GameTable.m_guHuo.setAllUnAvailId();

			if (actions.lastElement().m_type != 15) {
				re = false;
			} else {
				Action_SpellEffect pTouchAc = (Action_SpellEffect) actions.lastElement();

				// A trigger of spell 83 can never be answered this way.
				if (pTouchAc.getTriggerSpellId() == 83) {
					re = false;
				} else {
					GameTable.m_guHuo.setAvailableId(pTouchAc.getTriggerSpellId());

					// With bit 8 set, a trigger of spell 3 also reopens id 82; for example,
					// trigger 3 with the bit on leaves ids 3 and 82 offered.
					if (DealLogicFrame.IsBitFlagSet(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType,
							8) == true
							&& pTouchAc.getTriggerSpellId() == 3) {
						GameTable.m_guHuo.setAvailableId(82);
					}
				}
			}
		}
		return re;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// Choice 85 needs at least one target whatever its minimum is; every other choice uses the
		// chosen spell's GetMinTargetCount. Both paths also need exactly one selected hand card
		// and a nonzero m_guHuoSpId.
		if (GameTable.m_guHuo != null && GameTable.m_guHuo.getSelSpellId() == 85) {
			if (cnt < 1 || GameTable.GetSelectHandCardCount() != GetUseCardCount() || GameTable.m_guHuoSpId == 0) {
				return false;
			}
		} else if (cnt < GetMinTargetCount() || GameTable.GetSelectHandCardCount() != GetUseCardCount()
				|| GameTable.m_guHuoSpId == 0) {
			return false;
		}
		return true;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead()) {
			return false;
		}
		GraphicsUtil.pt("guhuo cast");
		int selCardCount = GameTable.GetSelectHandCardCount();

		// Nothing is sent unless exactly one hand card is selected, and the first selected hand
		// card is the one being passed off.
		if (selCardCount != GetUseCardCount()) {

		} else {
			Card pCard = GameTable.GetSelectedHandCard(1);
			if (pCard == null) {
				;
			} else {
				int cnt = GameTable.GetSelectPlayerCount();
				GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));

				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short) GetSpellId();
				msg.destCount = (byte) cnt;
				msg.useCardCount = 1;

				// user_param[0] and user_param[1] carry the panel's chosen spell id and its
				// attribute.
				msg.user_param[0] = GameTable.m_guHuo.getSelSpellId();
				msg.user_param[1] = GameTable.m_guHuo.getSelSpellATT();
				msg.initData();

				// datas lists the target seats in selection order and then the card id, so with 2
				// targets it becomes {seat1, seat2, cardId}. Any other count, zero included,
				// writes only the card id to datas[0].
				if (cnt == 1) {
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					msg.datas[1] = (short) pCard.GetCardId();
				} else if (cnt == 2) {
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
					msg.datas[2] = (short) pCard.GetCardId();
				} else if (cnt == 3) {
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					msg.datas[1] = (short) GameTable.GetSelectPlayerSeatId(2);
					msg.datas[2] = (short) GameTable.GetSelectPlayerSeatId(3);
					msg.datas[3] = (short) pCard.GetCardId();
				} else {
					msg.datas[0] = (short) pCard.GetCardId();
				}

				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}

		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		// Both target limits come from the spell picked in the panel, and fall back to 0 when
		// there is no panel or the id maps to no spell.
		if (GameTable.m_guHuo != null) {
			Spell p = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			if (p != null) {
				return p.GetMaxTargetCount();
			}
		}
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		if (GameTable.m_guHuo != null) {
			Spell p = SpellDatParser.getSpell(GameTable.m_guHuo.getSelSpellId());
			if (p != null) {
				return p.GetMinTargetCount();
			}
		}
		return 0;
	}

}
