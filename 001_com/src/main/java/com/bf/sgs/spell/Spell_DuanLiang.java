/*
 * Lets the player whose turn it is use one black hand or equipment card as a targeted play against
 * another living player at distance 2 or less. CanUse scans the other seats for valid targets and
 * highlights them. CanUseCard filters the card by type and colour, and CanPlayAble checks that the
 * selection counts match. CastSpell sends the target seat and the card id in a MsgUseSpell through
 * GameTable. Every check reads the shared selection and action state in GameTable, so the skill
 * works only on this player's turn with no pending action.
 */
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

public class Spell_DuanLiang extends Spell {

	/**
	 * m_id is set to 104 after super(id), which replaces whatever id was passed in. setNeedEquips
	 * lets equipment cards be selected along with hand cards.
	 */
	public Spell_DuanLiang(int id) {
		super(id);
		m_id = 104;
		m_ImgId = 1358;

		setRule("选择一张黑色装备牌或基本牌，将其当【兵粮寸断】使用");
		this.setNeedEquips(true);
		this.setDescNew1v1("出牌阶段,你可以将一张黑色牌当【兵粮寸断】使用,此牌必须为基本牌或装备牌");
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		if (pCard == null)
			return false;

		// Only types 1 and 2 are rejected. Type 0 and any type of 3 or more go on to the colour
		// check: type 2 returns false, while type 0 or 4 continues.
		if (pCard.GetType() != 0 && pCard.GetType() < 3)
			return false;
		
		if (pCard.IsRed())
			return false;

		return true;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();

		// GetMaxTargetCount gives 1 only on my turn with no pending action. Outside that state it
		// gives 0, so a selection of 0 players would match here.
		if (cnt != GetMaxTargetCount())
			return false;

		if (GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount() != GetUseCardCount())
			return false;

		return true;

	}

	@Override
	public boolean CanUse() {
		if (GameTable.GetGameState() != 4)
			return false;
		if (GameTable.GetUnDeadPlayerCount() < 2)
			return false;

		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		if (!actions.isEmpty()) {
			return false;
		}
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			return false;
		}

		// bResult becomes true once any seat qualifies. When CheckSelAndSetUiPlayerActive returns
		// false the method returns at once, and seats after it keep their previous UI state.
		boolean bResult = false;
		for (int i = 0; i < 8; i++) {
			if (GameTable.GetMySeatId() == i)
				continue;

			Player destPlayer = GameTable.GetPlayer(i);
			if (destPlayer == null || !destPlayer.IsRealPlayer())
				continue;
			// Seats that already hold a pending judge card for spell 84, or that have character
			// spell 119, are skipped without touching their active flag.
			if (destPlayer.GetNeedJudgeCardBySpellId(84) != null)
				continue;
			if (destPlayer.GetCharacterSpell(119) != null)
				continue;
        
			int dis = GameTable.GetDistance(GameTable.GetMySeatId(), i);
			if (dis <= 2) {
				if (CheckSelAndSetUiPlayerActive(i) == false) {
					bResult = true;
					return bResult;
				} else {
					bResult = true;
				}
			} else {
				// Seats that are real players but farther than distance 2 are switched off in the
				// UI, so they cannot be picked as targets.
				destPlayer.SetPlayerActive(false);
			}
		}

		return bResult;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("guo se cast");
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (srcPlayer == null || srcPlayer.IsDead())
			return false;

		if (!GameTable.IsCurrentPlayer(srcPlayer.GetSeatID()))
			return false;

		Vector<Action> actions = GameTable.GetAction();
		if (actions.size() != 0)
			return false;

		int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
		if (selCardCount != GetUseCardCount())
			return false;

		// The first selected hand card is tried first. The first selected equipment card is used
		// only when no hand card is selected.
		Card pCard = GameTable.GetSelectedHandCard(1);
		if (pCard == null) {
			pCard = GameTable.GetSelectEquipCard(1);
			if (pCard == null)
				return false;
		}
		
		int cnt = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer( GameTable.GetSelectPlayerSeatId(1) );
		if( cnt != 1 || destPlayer == null || destPlayer.IsDead() )
			return false;
		if( destPlayer.GetNeedJudgeCardBySpellId( 84 ) != null )
			return false;
		
		GraphicsUtil.pt("guo se cast5");

		// initData is called after destCount and useCardCount are set. Then datas holds the target
		// seat at index 0 and the card id at index 1.
		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (short) GetSpellId();
		msg.destCount = 1;
		msg.useCardCount = 1;
		msg.initData();
		msg.datas[0] = (short) destPlayer.GetSeatID();
		msg.datas[1] = (short) pCard.GetCardId();
		GameTable.SendUseCharacterSpell(msg);

		return true;
	}
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if (actions.isEmpty() && (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == true))
			 return 1;
		else
			 return 0;
	}

}
