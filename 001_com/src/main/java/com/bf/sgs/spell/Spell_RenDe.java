/*
 * Client logic for a skill used on the local player's own turn in game state 4 with no pending
 * action. The player picks one other real player and one or more hand cards, and CastSpell sends
 * them all in one use-spell message. In mode 17 a per-skill card counter caps use: CanUse refuses
 * at 2, and GetUseCardCount offers only the remainder. Outside mode 17 the card count returned is
 * 100. The constructor replaces the id passed in with 31.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_RenDe extends Spell {

	public Spell_RenDe(int _id) {
		 super(_id);
		 m_id = 31;
		 m_ImgId = 1358;
		 m_name = "仁德";
		 this.setRule("指定一名角色，选择任意数量的手牌，〈确定〉将牌交给该角色");
		 }

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean res = false;
		if( null != pCard )
		{
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( null != srcPlayer && !srcPlayer.IsDead() )
		{
		if( srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
		res = true;
		} }
		return res;

	}

	@Override
	public boolean CanUse() {
		GraphicsUtil.pt("rend de can use");
		if (GameTable.GetGameState() != 4) return false;
		boolean res = false;
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );

		if( null == srcPlayer  || srcPlayer.GetHandCardCount() == 0 ||srcPlayer.IsDead() )
		{
		return false;
		}  

		// Targets are offered only with an empty action list on the local turn; otherwise res
		// stays false.
		if( actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
		{

		if (MainActivity.m_CurrentInModeInfo !=null&&MainActivity.m_CurrentInModeInfo.nModel == 17)
		{
		//技能计数器
		 
		if( srcPlayer.getCharSkillCardUseCnt(m_id) >= 2 )
		return false;

		}
		for( int i = 0; i<8; ++i )
		{
		if( i != GameTable.GetMySeatId() )
		{
		Player destPlayer = GameTable.GetPlayer(i);
		if( null != destPlayer && destPlayer.IsRealPlayer() )
		{

		// A false result from CheckSelAndSetUiPlayerActive returns true at once; otherwise res
		// records that a target exists.
		if( !CheckSelAndSetUiPlayerActive(i) )
		{
		return true;
		}
		res = true;
		}
		}
		}

		}

		return res;
	}

	@Override
	public boolean CastSpell() {
		boolean res = false;
		GraphicsUtil.pt("rende cast");
		if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId())) return false;
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( null == srcPlayer || srcPlayer.GetHandCardCount() == 0 ||srcPlayer.IsDead()  )
		return false;

		Vector<Action> actions = GameTable.GetAction();
		if ( ! actions.isEmpty() ) return false;

		int selCardCnt = GameTable.GetSelectHandCardCount();
		// When no hand card is selected nothing is sent, and the method returns false.
		if( selCardCnt > 0 )
		{
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if( selPlayerCnt != 1 ||
		null == destPlayer ||
		destPlayer.IsDead() )
		{
		return false;
		}

		MsgUseSpell msg = new MsgUseSpell();
		msg.srcSeatId = GameTable.GetMySeatId();
		msg.spellId = (byte) GetSpellId();
		GraphicsUtil.pt(" msg.spellId"+msg.spellId);
		msg.destCount = 1;
		msg.useCardCount = (byte) selCardCnt;
		// initData runs after destCount and useCardCount are set. datas[0] holds the target seat,
		// and indexes 1 to selCardCnt hold card ids, so two cards give {seat, id1, id2}.
		msg.initData();
		msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		GraphicsUtil.pt("msg.datas[0]"+msg.datas[0]);
		for( int i = 1; i<=selCardCnt; i++)
		{
		// GetSelectedHandCard is indexed from 1, like GetSelectPlayerSeatId.
		msg.datas[i] = (short) GameTable.GetSelectedHandCard(i).GetCardId();
		GraphicsUtil.pt("m"+msg.datas[i]);
		}
		 
		GameTable.SendUseCharacterSpell(msg);
		res = true;
		}
		return res;
	}

	@Override
	public int GetUseCardCount() {
		if (MainActivity.m_CurrentInModeInfo !=null&&MainActivity.m_CurrentInModeInfo.nModel == 17)
		{
		Player me =GameTable.m_me;
		// With no local player, or a dead one, 100 is returned even in mode 17.
		if (me == null||me.IsDead() )
		return 100;
		else{
		//技能计数器
		int i= 2 -me.getCharSkillCardUseCnt(m_id);
		// Example: with 1 card already counted, 2 - 1 = 1 more may be chosen; a count of 3 gives
		// -1, returned as 0.
		if ( i >= 0) return i;
		else return 0;
		}
		}
		return 100;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if( actions.isEmpty() && 
		GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) )
		{
		return 1;
		}
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		int cnth = GameTable.GetSelectHandCardCount();
		// Requires at least one selected player and at least one selected hand card.
		return ( cnt >= GetMinTargetCount() ) && cnth >= 1 ;
	}

}
