/*
 * Lets the local player spend two selected hand cards with the same GetColor value as one
 * untargeted spell. This works only on their own turn with an empty action list and at least two
 * living players. CanUse also drives hand-card highlighting. CanPlayAble checks the pair.
 * CastSpell sends both card ids in a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

public class Spell_LuanJi extends Spell {

	/**
	 * m_id is set to 0x66 after the superclass constructor, whatever id is passed.
	 */
	public Spell_LuanJi(int id) {
		super(id);
		m_id = 0x66;
		m_ImgId = 0x54e;

		setRule("选择两张相同花色的手牌当【万箭齐发】使用");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Any card in the local hand qualifies; the colour match is left to CanPlayAble.
		return srcPlayer != null && !srcPlayer.IsDead() && srcPlayer.HasHandCardByCardId(pCard.GetCardId());
	}

	@Override
	public boolean CanPlayAble() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		// Exactly two hand cards of the same suit must be selected.
		if (GameTable.GetSelectHandCardCount() != 2)
			return false;
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		PlayCard pCard2 = GameTable.GetSelectedHandCard(2);
		return pCard != null && pCard2 != null && pCard.GetColor() == pCard2.GetColor();
	}

	@Override
	public boolean CanUse() {

		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		// Fewer than 2 living players per GetUnDeadPlayerCount disables the spell.
		if (GameTable.GetUnDeadPlayerCount() < 2)
			return false;

		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer != null && !srcPlayer.IsDead()) {
			if (srcPlayer.GetHandCardCount() < 1)
				return false;

			Vector<Action> actions = GameTable.GetAction();
			// / 自己回合，什么动作都没有，意味着是出牌阶段
			if (actions.isEmpty()) {

				int cnt = GameTable.GetSelectHandCardCount();

				if (cnt > 0) {

					// The first selected card fixes the colour. Each hand card lights when its
					// GetColor equals that colour, so the selected card stays lit. With nothing
					// selected, SetHandCardLight is called instead.
					PlayCard pCard = GameTable.GetSelectedHandCard(1);
					for (int i = 0; i < srcPlayer.GetHandCardList().size(); ++i) {
						if (((PlayCard) (srcPlayer.GetHandCardList().elementAt(i))).GetColor() == pCard.GetColor()) {
							((PlayCard) (srcPlayer.GetHandCardList().get(i))).m_isLight = true;
						} else {
							((PlayCard) (srcPlayer.GetHandCardList().get(i))).m_isLight = false;
						}
					}
				} else {
					srcPlayer.SetHandCardLight();
				}
				// Returns true even with one hand card; only CanPlayAble enforces the two-card
				// pair.
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public int GetUseCardCount() {
		return 2;
	}

	@Override
	public boolean CastSpell() {
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead() || !GameTable.IsCurrentPlayer(srcPlayer.GetSeatID()))
			return false;

		Vector<Action> actions = GameTable.GetAction();

		// Any pending action blocks the cast, matching the empty-list requirement in CanUse.
		if (actions.size() != 0) {
			return false;
		}
		int selCardCount = GameTable.GetSelectHandCardCount();

		if (selCardCount != GetUseCardCount()) {
			return false;
		}
		PlayCard pCard = GameTable.GetSelectedHandCard(1);
		PlayCard pCard2 = GameTable.GetSelectedHandCard(2);
		if (pCard == null || pCard2 == null) {

			return false;
		}

		GameTable.GetSelectPlayerCount();
		GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		// No targets are sent, consistent with GetMaxTargetCount returning 0. datas[0] and
		// datas[1] carry the two card ids in selection order.
		msg.destCount = 0;
		msg.useCardCount = 2;
		msg.initData();

		msg.datas[0] = (short) pCard.GetCardId();
		msg.datas[1] = (short) pCard2.GetCardId();
		GameTable.SendUseCharacterSpell(msg);
		return true;
	}

	@Override
	public int GetMaxTargetCount() {
		return 0;
	}

}
