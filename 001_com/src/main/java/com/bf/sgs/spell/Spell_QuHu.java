/*
 * Client logic for a skill with two modes. On the local player's own turn in game state 4, with no
 * pending action, the player targets one real player who has hand cards and more current HP. This
 * is allowed only while the player's use count for this skill is zero or less. Once a type-15
 * spell effect for skill 92 is on top, the player replies with one hand card when its spell type
 * is 20. Otherwise the reply is one further seat. Both replies go out as raw 7-byte packets.
 * CanUse, CanPlayAble and CastSpell each branch on whether the action list is empty.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_QuHu extends Spell {
 
	 public Spell_QuHu(int _id) {
		 super(_id);
		 m_ImgId = 1358;
		 m_name = "驱虎";
		 this.setRule("选择一名体力比你多的角色为目标，并且选择一张手牌进行拼点。");
	 }

	@Override
	public boolean CanUse() {
		boolean res = false;
		GraphicsUtil.pt("huqu canuse");
		Vector<Action> action = GameTable.GetAction();
		 
		// A pending effect for skill 92 makes the skill usable at once, before any game-state or
		// turn check.
		if( GameTable.HasActionSpell( action.size()-1, 15, 92 ))
		{
		res = true;
		}
		else if (  GameTable.GetGameState() == 4 && GameTable.IsCurrentPlayer(GameTable.GetMySeatId())
		  ) { 

		// On the local turn with actions pending, the decision is left to CanUse2.
		if ( !action.isEmpty() )
		{
		res = CanUse2();
		}
		else
		{
		Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId()); 
		if( null != srcPlayer && !srcPlayer.IsDead()&&
		  srcPlayer.GetHandCardCount()>= 1
		   &&	srcPlayer.GetCharacterSkillUseCount(m_id) <=0   )
		{ 

		for( int i = 0; i<8; ++i )
		{
		if( i != GameTable.GetMySeatId()) 
		{
		Player destPlayer = GameTable.GetPlayer(i);
		if( null != destPlayer && destPlayer.IsRealPlayer() && destPlayer.GetHandCardCount()>= 1
		&& destPlayer.GetCurHp() > srcPlayer.GetCurHp())
		{ 
		// A false result from CheckSelAndSetUiPlayerActive returns true immediately; otherwise res
		// records that an eligible target exists.
		if( !CheckSelAndSetUiPlayerActive(i) )
		{
		return true;
		}
		res = true;
		} 
		}
		} 
		} 
		} 
		} 
		return res; 
		}

		public boolean CanUse2()
		{
		Vector<Action> action = GameTable.GetAction(); 
		boolean res = false;
		 
		  // lastElement is read without an empty check, so callers must ensure actions are
		  // pending; only type-15 actions are considered.
		  if ( action.lastElement().m_type == 15 )
		  {
		  Action_SpellEffect pAction = (Action_SpellEffect) action.lastElement(); 
		  // Step 20 returns true. Any other step highlights each real player, other than the
		  // action's destination, who lies in the destination's attack range, and then returns
		  // false.
		  if ( pAction.m_spellType == 20 )
		  {
		  res = true;
		  }
		  else
		  {

		  for( int i = 0; i<8; i++)
		  { 
		  Player destPlayer = GameTable.GetPlayer(i);
		  if( null != destPlayer && destPlayer.IsRealPlayer() &&
		  i != action.lastElement().GetDestSeatId()  && Spell_Sha.IsInAttRange( action.lastElement().GetDestSeatId(),i ))
		  {
		  destPlayer.SetPlayerActive(true);
		  GraphicsUtil.pt("saa");
		  }
		  } 
		  } 
		  } 
		  return res;
		  }

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actions = GameTable.GetAction();
		if( actions.isEmpty() && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) )
		{ 
		}
		return 1;
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> action = GameTable.GetAction(); 
		// A first use needs one target; while an action is pending no target is required.
		if ( action.isEmpty() ) return 1;
		else  return 0;
	}

	@Override
	public boolean CanPlayAble() {
		boolean res = true;
		int cnt = GameTable.GetSelectPlayerCount();
		Vector<Action> actions = GameTable.GetAction();
		
		if( actions.isEmpty() )
		{
			if( cnt != 1 )
			{
			res = false;
			}
		}
		else if( GameTable.GetSelectPlayerCount() != 1 &&
		GameTable.GetSelectHandCardCount() != 1 )
		{
		res = false;
		}
		return res;
	}

	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("huqu cast");
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if (null == srcPlayer || srcPlayer.IsDead())
		return false;
		int selCount = GameTable.GetSelectPlayerCount();
		GameTable.GetSelectHandCardCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		Vector<Action> action = GameTable.GetAction(); 
		if ( action.isEmpty() ) {
		 if( selCount != 1 || null == destPlayer || destPlayer.IsDead() )
	return false;
		 MsgUseSpell msg = new MsgUseSpell();
		 msg.srcSeatId = GameTable.GetMySeatId();
		 msg.spellId = (short) GetSpellId();
		 msg.destCount = 1;
		 msg.useCardCount = 0;
		 msg.initData();
		 msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
		 GameTable.SendUseCharacterSpell(msg); 
		 return true;
		  	}
		else if ( GameTable.HasActionSpell( action.size()-1, 15, 92 ))
		{  
		 Action_SpellEffect pAction = (Action_SpellEffect) action.lastElement();
			GraphicsUtil.pt("action.lastElement()"+pAction.m_spellType);
		if ( pAction.m_spellType == 20 ) {
		Card pCard = GameTable.GetSelectedHandCard(1);
		if( null == pCard )
		return false;
		
		int index = 0; 
		GraphicsUtil.pt("dss");
		// Seven bytes hold the seat, command and count bytes plus two shorts.
		byte[] p = new byte[7];
	   //字节转换后用于存放数据的数组;
		p[index++] = GameTable.GetMySeatId();//座位id
		p[index++] = 11;//技能命令
		// The card reply names skill 92 directly, while the target reply below uses GetSpellId().
		index = GraphicsUtil.insertShortToPack( (short) 92, p, index);//技能id
		p[index++] = (byte) 1;//卡牌个数 
		index = GraphicsUtil.insertShortToPack( (short) pCard.GetCardId(), p, index);//卡牌id
 
	GameTable.SendPacket(p, 21220);

	return true;
	}
	else {
		// Outside step 20 a target must be selected; command 16 carries its seat where the card id
		// would go.
		if ( GameTable.GetSelectPlayerCount() < 1 )
			return false;
			int index = 0; 
		byte[] p = new byte[7];
	   //字节转换后用于存放数据的数组;
		p[index++] = GameTable.GetMySeatId();//座位id
		p[index++] = 16;//技能命令
		index = GraphicsUtil.insertShortToPack( (short) GetSpellId(), p, index);//技能id
		p[index++] = (byte) 1;//目标个数 
		index = GraphicsUtil.insertShortToPack( (short) GameTable.GetSelectPlayerSeatId(1), p, index);//目标座位id 
		GameTable.SendPacket(p, 21220);
		return true;
		}
		} 
		
		// Reached when actions are pending but the top one is not a type-15 effect for skill 92.
		return false;
		}


}
