/*
 * Reads the mode and card count from the destination slots of the newest type-15 effect: slot 2
 * gives the mode and slot 1 the number of hand cards. Mode 1 needs no cards and sends an empty
 * message. Mode 2 needs exactly slot-1 hand cards, which are sent as the message data. CanUseCard,
 * CanPlayAble, GetUseCardCount and CastSpell each re-read the effect, so they follow its current
 * values.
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

public class Spell_BenYu extends Spell {

	/**
	 * The id comes from the caller; m_check starts false.
	 */
	public Spell_BenYu(int nId) {
		super(nId);

		m_check = false;
	}

	@Override
	public boolean CanUse() {
		Vector<Action> pActionList = GameTable.GetAction();

		if (GameTable.HasActionSpell(pActionList.size() - 1,
				15, m_id)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean bCard = false;
		if (pCard != null) {
			Player pMePlayer = GameTable
					.GetPlayer((int) GameTable.GetMySeatId());
			if (pMePlayer == null || pMePlayer.IsDead()) {

				return bCard;
			}
			Vector<Action> pActionList = GameTable.GetAction();
			if (GameTable.HasAction(pActionList.size() - 1,
					15, -1)) {
				Action_SpellEffect pAc = (Action_SpellEffect) pActionList
						.lastElement();
				// In mode 1 no card can be picked; otherwise only cards in my hand can.
				if (pAc.GetDestSeatId(2) == 1) {
					return bCard;
				}
				if (pMePlayer.HasHandCardByCardId(pCard.GetCardId())) {

					bCard = true;
				}
			}
		}

		return bCard;
	}

	@Override
	public boolean CanPlayAble() {
		boolean bFlag = true;
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect) pActionList
					.lastElement();
			if (pAc.GetDestSeatId(2) == 1) {
				return bFlag;
			}
			int cnth = (int) GameTable.GetSelectHandCardCount();
			// Fewer selected hand cards than slot 1 blocks play: with slot 1 equal to 2, one
			// selected card gives false and two or more give true. Mode 1 is always playable, and
			// with no pending effect play is never allowed.
			if (cnth < pAc.GetDestSeatId(1)) {
				bFlag = false;
			}

		} else {
			bFlag = false;
		}
		return bFlag;
	}

	@Override
	public int GetUseCardCount() {
		int n = 0;
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect) pActionList
					.lastElement();
			if (pAc.GetDestSeatId(2) == 1) {
				return n;
			}
			// The card count equals slot 1; it is 0 in mode 1 or when there is no effect.
			n = (int) pAc.GetDestSeatId(1);
		}
		return n;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = true;
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)) {
			Action_SpellEffect pAc = (Action_SpellEffect) pActionList
					.lastElement();
			if (pAc.GetDestSeatId(2) == 1) {
				// The mode 1 message is sent without initData, carrying no cards or targets.
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short) GetSpellId();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.destCount = 0;
				msg.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msg);
				return bSuc;
			}
			if (pAc.GetDestSeatId(2) == 2) {
				int selCardCnt = (int) GameTable.GetSelectHandCardCount();
				// Mode 2 needs an exact match, unlike the lower bound in CanPlayAble: with two
				// required, three selected cards fail here.
				if (selCardCnt != pAc.GetDestSeatId(1)) {
					return false;
				}
				MsgUseSpell msg = new MsgUseSpell();
				msg.spellId = (short) GetSpellId();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.destCount = 0;
				msg.useCardCount = (byte) pAc.GetDestSeatId(1);
				msg.initData();
				// Selected hand cards are read 1-based (i+1) into datas, which is 0-based.
				for (int i = 0; i < selCardCnt; ++i) {
					msg.datas[i] = (short) GameTable
							.GetSelectedHandCard(i + 1)
							.GetCardId();
					GraphicsUtil.pt("m" + msg.datas[i]);
				}
				GameTable.SendUseCharacterSpell(msg);
				return bSuc;
			}
		}

		// Any other mode, or no pending effect, returns false.
		return false;
	}
}
