/*
 * Lets the current player, in game state 4, with no pending action and use count still zero, give
 * up one red hand or equipped card to target up to X players in attack range, where X is the lost
 * HP. CanUse enables every living seat that my seat can reach and disables my own. CastSpell packs
 * the selected seat ids, followed by the card id, into one MsgUseSpell.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_XueJi extends Spell {
	public Spell_XueJi() {
		super(215);
		m_ImgId = 1358;
		String csWFirst = new String("选一张红色手牌，");
		String csWord = csWFirst + "并指定攻击范围内X名角色（X为损失的体力值）";
		setRule(csWord);
		setNeedEquips(true);
	}

	@Override
	public int GetMinTargetCount() {
		return 1;// 至少一个
	}

	@Override
	public int GetMaxTargetCount() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( me != null && !me.IsDead())
			return me.GetMaxHp() - me.GetCurHp();
		return 1;
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean ret = false;
		if( pCard == null)
			return ret;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		// An equipped card qualifies as well as a hand card, which fits the setNeedEquips(true)
		// call in the constructor.
		if( me != null && !me.IsDead() && (me.HasHandCardByCardId(pCard.GetCardId()) || me.IsEquipOn(pCard.GetCardId())))
		{
			if( pCard.IsRed())
				ret = true;
		}
		return ret;
	}

	@Override
	public boolean CanUse() {
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( me == null || me.IsDead())
		{
			return ret;
		}
		if( GameTable.GetGameState() != 4
				|| !GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
				|| me.GetCharacterSkillUseCount(m_id) > 0)
		{
			return ret;
		}
		if( GameTable.GetAction() != null && GameTable.GetAction().size() > 0)
		{
			return ret;
		}
		if( me.GetHandCardCount() + me.GetEquipCardCount() <= 0)
		{
			return ret;
		}
		// At full HP, X would be 0, so the skill is refused.
		if( me.GetCurHp() == me.GetMaxHp())
		{
			return ret;
		}
		for( int i = 0; i < 8; i++)
		{
			Player p = GameTable.GetPlayer(i);
			if( p == null || p.IsDead())
			{
				continue;
			}
			if( i == GameTable.GetMySeatId())
			{
				p.SetPlayerActive(false);
				continue;
			}
			// Dead players are skipped without changing their state; the others are enabled only
			// if my seat reaches them.
			p.SetPlayerActive(Spell_Sha.IsInAttRange(me.GetSeatID(), i));
		}
		ret = true;
		return ret;
	}

	@Override
	public boolean CastSpell() {
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		if( GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() <= 0 || selPlayerCnt <= 0)
		{
			return false;
		}
		boolean ret = true;
		MsgUseSpell msg = new MsgUseSpell();
		msg.spellId = (short) m_id;
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.useCardCount = 1;
		msg.destCount = (byte) selPlayerCnt;
		// datas has one slot per target plus one for the card. Example: with 2 targets it holds
		// [seatA, seatB, cardId], with the card at index selPlayerCnt.
		msg.datas = new short[msg.useCardCount + msg.destCount];
		for( int i = 0; i < selPlayerCnt; i++)
		{
			msg.datas[i] = (short) GameTable.GetSelectPlayerSeatId(i + 1);
		}
		// If both a hand card and an equipped card are selected, the hand card is sent.
		if( GameTable.GetSelectHandCardCount() > 0)
		{
			msg.datas[selPlayerCnt] = (short) GameTable.GetSelectedHandCard(1).GetCardId();
		}
		else if( GameTable.GetSelectEquipCardCount() > 0)
		{
			msg.datas[selPlayerCnt] = (short) GameTable.GetSelectEquipCard(1).GetCardId();
		}
		GameTable.SendUseCharacterSpell(msg);
		return ret;
	}

	@Override
	public boolean CanPlayAble() {
		boolean ret = false;
		// Only the number of selected cards is checked here; the target count is not.
		if( GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount() >= GetUseCardCount())
			ret = true;
		return ret;
	}
}
