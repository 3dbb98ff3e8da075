package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_BeiGe extends Spell {
	public Spell_BeiGe(int snull) {
		super(snull);
		m_name = "\u60b2\u6b4c";
		setNeedEquips(true);
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean bFlag = false;
        GraphicsUtil.pt( "guicaiuse");
		if (pCard != null) {
			Player pMePlayer = GameTable
					.GetPlayer((int) GameTable.GetMySeatId());
			if (pMePlayer == null || pMePlayer.IsDead())
				return bFlag;
            GraphicsUtil.pt( "guicaiuse1");
			bFlag = true;
		}
		return bFlag;
	}

	@Override
	public boolean CanUse() {
		boolean bFlag = false;
		Player pMePlayer = GameTable
				.GetPlayer((int) GameTable.GetMySeatId());
		if (pMePlayer == null || pMePlayer.IsDead())
			return bFlag;
		Vector<Action> pActionList = GameTable.GetAction();
		// An empty queue returns false here, before the index size()-1 is formed.
		if (pActionList.isEmpty())
			return bFlag;
		if (GameTable.HasActionSpell(pActionList.size() - 1,
				15, m_id)) {
			bFlag = true;
		}
		return bFlag;
	}

	@Override
	public boolean CanPlayAble() {
		// Hand and equipment selections are added together, so one of either kind, but not one of
		// each, makes the skill playable.
		int selCardCount = (int) (GameTable
				.GetSelectHandCardCount() + GameTable
				.GetSelectEquipCardCount());
		return selCardCount == 1;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		boolean bSuc = false;
		Player pMePlayer = GameTable
				.GetPlayer((int) GameTable.GetMySeatId());
		if (pMePlayer == null || pMePlayer.IsDead())
			return false;
		Vector<Action> pActionList = GameTable.GetAction();
		if (GameTable.HasAction(pActionList.size() - 1,
				15, -1)) {
			GameTable.GetSelectHandCardCount();
			// The first selected hand card is used. The equipment selection is read only when no
			// hand card is selected, and with neither the cast fails.
			Card card = GameTable.GetSelectedHandCard(1);
			if (card == null) {
				card = GameTable.GetSelectEquipCard(1);
				if(null == card)
					return bSuc;
			}
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 0;
			msg.useCardCount = 1;
			msg.initData();
			msg.datas[0] = (short) card.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			bSuc = true;
		}
		return bSuc;
	}

}
