/*
 * Lets the local player discard one hand card during their own turn to heal a wounded player, at
 * most once while the skill's use count is zero. CanUse requires game state 4, an empty action
 * list, at least one hand card and at least one real player below max HP; it also marks selectable
 * seats. CastSpell repeats the turn checks, takes one selected hand card and at most one selected
 * player, and sends the target seat and the card id. If no usable player is selected, the local
 * player becomes the target.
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

/**
 * 青囊
 *  出牌阶段限一次，你可以弃一张手牌并选择一名已受伤的角色，令其回复1点体力＃
 * 
 */
public class Spell_QingNang extends Spell
{
	//constructor
	public Spell_QingNang(int id)
	{
		// m_id is overwritten with 65 right after super(id), and that id also keys the use count
		// checked in CanUse.
		super(id);
		m_id = 65;		
		m_ImgId = 1358;
		setRule("选择一张手牌，指定角色后〈确定〉，则他/她回复1点体力");
	}
	
	public int GetUseCardCount()
	{
		return 1;
	}
	
	public boolean CanUseCard(PlayCard pCard)
	{

		boolean bRC = false;	
		// Any hand card qualifies, with no colour or type restriction, as long as the owner is
		// alive.
		if( pCard != null )
		{
			Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
			if( srcPlayer != null )
			{					  
				if( !srcPlayer.IsDead() )				
					if( srcPlayer.HasHandCardByCardId( pCard.GetCardId() ) )
						bRC = true;
			}
		}	
		
		return bRC;
		
	}



	public boolean CanUse()
	{
		
		boolean bT = false;
		
		
		if( GameTable.GetGameState() != 4 )
			return bT;
		
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( srcPlayer != null )
		{
			if( srcPlayer.IsDead() )
				return bT;
					
			if( !GameTable.IsCurrentPlayer( GameTable.GetMySeatId() ) )
				return bT;

			if( srcPlayer.GetHandCardCount() < 1 )
				return bT;

			Vector<Action> actions = GameTable.GetAction();
			if( !actions.isEmpty() )	
				return bT;

			// Any earlier use recorded under m_id blocks the skill, which limits it to one use.
			int usedCount = srcPlayer.GetCharacterSkillUseCount(m_id);
			if(usedCount > 0)
				return bT;

			bT = false;
			// Players at full HP are skipped. The loop ends with true at the first seat where
			// CheckSelAndSetUiPlayerActive returns false, and otherwise returns true once any
			// wounded real player has been checked. If everyone is at full HP, the result stays
			// false.
			for(int i = 0;i < 8;i ++)
			{
				Player destPlayer = GameTable.GetPlayer(i);
				if( destPlayer == null )
					continue;
				if ( !destPlayer.IsRealPlayer() )
					continue;
				
				if(destPlayer.GetCurHp() >= destPlayer.GetMaxHp() )
					continue;//已满血的，不计算之内 
				{// 计算是否可以点击确定按钮					
					if( CheckSelAndSetUiPlayerActive( i ) == false )
					{
						bT = true;
						break;
					}
				}

				bT = true;
			}
		}
		
		
		return bT;
		
	}



	
	public int GetMinTargetCount()
	{
		return 1;
	}
	
	
	
	
	
	
	public boolean CastSpell()
	{
		
		boolean bT = false;
		
		Player srcPlayer;
		Player destPlayer;
		Vector<Action> actions;
		int selCardCount;
		int selPlayerCnt;
		Card pSelCard;
		
		GraphicsUtil.pt("qing nan cast");
		
		if( !GameTable.IsCurrentPlayer( GameTable.GetMySeatId() ) )
			return bT;
	
		srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( srcPlayer == null )
			return bT;				  
		if( srcPlayer.IsDead() )
			return bT;
		
		
		actions = GameTable.GetAction();
		if(actions.size() != 0)
			return bT;
		GraphicsUtil.pt("qing nan cast1");
		selCardCount = GameTable.GetSelectHandCardCount();	
		pSelCard = GameTable.GetSelectedHandCard( 1 );  // 选取的手牌
		if( selCardCount != 1 || pSelCard == null)
			return bT;	
		GraphicsUtil.pt("qing nan cast2");
		selPlayerCnt = GameTable.GetSelectPlayerCount();		
		// Only more than one selected player is rejected, so selecting nobody is allowed and leads
		// to the self-target fallback below.
		if( selPlayerCnt > 1 )
			return bT;		
		
		destPlayer = GameTable.GetPlayer(  GameTable.GetSelectPlayerSeatId(1)  );  
		// A missing or dead target falls back to the caster. For example, with nobody selected and
		// the caster at 3 of 4 HP, the caster is healed; at 4 of 4, the next check returns false.
		if(destPlayer == null || destPlayer.IsDead())
			destPlayer = srcPlayer;
		
		if(destPlayer.GetCurHp() >= destPlayer.GetMaxHp() )
			return bT;
				
		{// 发送消息	
			GraphicsUtil.pt("qing nan cast4");
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (byte)GetSpellId();
			msg.destCount = 1;
			msg.useCardCount = 1;			
			msg.initData();
			// The seat sent is the resolved target's, which may be the caster's own after the
			// fallback.
			msg.datas[0] = (short)destPlayer.GetSeatID();
			msg.datas[1] = (short)pSelCard.GetCardId();
			GameTable.SendUseCharacterSpell( msg );
		
			bT = true;
		}
		
		
		return bT;
	}
	
	
	/**
	 * One target is allowed only in the play phase, meaning the local player's turn with no
	 * pending actions; otherwise the limit is 0.
	 */
	public int GetMaxTargetCount()
	{
		Vector<Action> actions = GameTable.GetAction();

		// 出牌阶段
		if( actions.isEmpty() && GameTable.IsCurrentPlayer( GameTable.GetMySeatId() ) )
			return 1;
		
		return 0;
	}
	
	
	public boolean CanPlayAble()
	{
		
		boolean bT = false;
		
		
		GameTable.GetPlayer(GameTable.GetMySeatId());
		
		int selCardCount = GameTable.GetSelectHandCardCount();
		
		// At least one hand card must be selected. Then either exactly one player is selected, or
		// the first selected seat must be living and below max HP.
		if( selCardCount >= 1 ) 
		{		
		
			int cnt =  GameTable.GetSelectPlayerCount();
			if( cnt == GetMinTargetCount() )
				bT = true;			
			else
			{				
				Player destPlayer = GameTable.GetPlayer(  GameTable.GetSelectPlayerSeatId(1)  );  
				if( destPlayer != null && !destPlayer.IsDead() )
				{
					if(destPlayer.GetCurHp() < destPlayer.GetMaxHp() )
						bT = true;
				}
			}
		}
	
		
		return bT;
		
	}
	
	
	
	

}
