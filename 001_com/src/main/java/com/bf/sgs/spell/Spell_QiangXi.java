/*
 * Targeted active skill for game state 4 on the local player's own turn, with no pending actions
 * and no earlier use recorded. CanUse marks real players in attack range as selectable. Exactly
 * one target must be selected, and one card, which CanUseCard limits to type 3. CastSpell takes
 * the card from the hand selection or else the equipment selection, and packs the target seat and
 * card id into a MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

// 强袭
public class Spell_QiangXi extends Spell {
	@Override
	public boolean CanUse() {
		boolean result = false;
		
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) && GameTable.GetGameState() == 4) {
			Vector<Action> action = GameTable.GetAction();
			
			if (action.isEmpty()) {
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				if (srcPlayer != null && !srcPlayer.IsDead() && srcPlayer.GetCharacterSkillUseCount(m_id) <= 0) {
					result = false;
					
					// Only other seats inside Spell_Sha.IsInAttRange count, so with no real player
					// in range result stays false.
					for (int i = 0; i < 8; i++) {
						if (i != GameTable.GetMySeatId()) {
							Player destPlayer = GameTable.GetPlayer(i);
							if (destPlayer != null && destPlayer.IsRealPlayer()
									&& Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i)) {
								if (!CheckSelAndSetUiPlayerActive(i)) {
									return true;
								}
								
								result = true;
							}
						}
					}
				}
			}
		}
		
		return result;		
	}

	public Spell_QiangXi(int id) {
		super(id);
		
		// m_id is forced to 91 whatever the constructor received, so the use-count lookup in
		// CanUse is keyed by 91.
		m_id = 91;
		m_ImgId = 1358;
		m_name = "强袭";		
		setRule("抽出一张武器牌（否则自减1点体力）后〈确定〉，对指定角色造成1点伤害");
		
		setNeedEquips(true);
	}
	
	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		return cnt == 1;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return pCard.GetType() == 3;
	}
	
	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		// One target is allowed only when no action is pending and the local seat is current; with
		// a pending action this returns 0.
		return actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ? 1 : 0;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public int GetMinTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		return actions.isEmpty() ? 1 : 0;
	}

	@Override
	public boolean CastSpell() {
		boolean result = false;
		
		if (GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) {
			Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (srcPlayer != null && !srcPlayer.IsDead()) {
				Vector<Action> action = GameTable.GetAction();
				
				if (action.isEmpty()) {
					int selCount = GameTable.GetSelectPlayerCount();
					// Hand and equipment selections are summed so that useCardCount counts the
					// card wherever it came from. The hand card at index 1 is preferred, and the
					// equipment card is used only when no hand card is selected.
					int selCardCount = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
					PlayCard pCard = GameTable.GetSelectedHandCard(1);
					if (pCard == null)  {
						pCard = GameTable.GetSelectEquipCard(1);
					}
					Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
					
					if (selCount == 1 && destPlayer != null && !destPlayer.IsDead()) {
						MsgUseSpell msg = new MsgUseSpell();
						msg.srcSeatId = GameTable.GetMySeatId(); 
						msg.spellId = (byte)GetSpellId();
						msg.destCount = 1;
						msg.useCardCount = (byte)selCardCount;
						msg.initData();
						// datas[0] holds the target seat and datas[1] the card id; when no card is
						// selected, datas[1] keeps whatever initData put there.
						msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
						
						if (pCard != null) {
							msg.datas[1] = (short)pCard.GetCardId();
						}
						GameTable.SendUseCharacterSpell(msg);
						
						result = true;
					}
				}
			}
		}
		
		return result;
	}
}
