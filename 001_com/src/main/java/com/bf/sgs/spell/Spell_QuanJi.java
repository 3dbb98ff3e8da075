/*
 * Client logic for a skill that answers when the newest action is a type-15 spell effect for it
 * and the local player is one of that action's targets. If the effect's spell type is 24, the
 * player picks exactly one hand card, which is sent as a 7-byte packet with command 11. In any
 * other step the skill is confirmed with a use-spell message that carries no targets and no cards.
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

public class Spell_QuanJi extends Spell {

	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean res = false;
		
		Vector<Action> actions = GameTable.GetAction();
		// The top action is cast without a check, so this assumes CanUse has already found a spell
		// effect there.
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
		

		if( pCard != null &&
			pAction.m_spellType == 24				
		)
		{
			Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
			if( srcPlayer.HasHandCardByCardId(pCard.GetCardId()))
			{
				res = true;
			}
		}
		
		return res;
	}

	@Override
	public boolean CanUse() {
		boolean res = false;
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( null != srcPlayer && !srcPlayer.IsDead() )
		{
			Vector<Action> actions = GameTable.GetAction();
			if( GameTable.HasActionSpell( actions.size()-1, 15, m_id )
				&&  GameTable.AmITarget(actions.size()-1))
			{
				res = true;
			}
		}
		return res;
	}

	@Override
	public int GetUseCardCount() {
		return 100;
	}

	@Override
	public int GetMaxTargetCount() {
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 0;
	}

	@Override
	public boolean CanPlayAble() {
		Vector<Action> actions = GameTable.GetAction();
		Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();

		// Steps other than 24 can be confirmed with nothing selected; step 24 needs exactly one
		// hand card.
		if( pAction.m_spellType != 24   ||
			GameTable.GetSelectHandCardCount() == 1 )//手牌选择一张牌
		{
			return true;
		}	 
		return false;
	}

	@Override
	public boolean CastSpell() {
		boolean res = false;
		Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		if( null != srcPlayer && !srcPlayer.IsDead() )
		{
			Vector<Action> actions = GameTable.GetAction(); 
			if ( !actions.isEmpty() )
			{
				Action_SpellEffect pAction = (Action_SpellEffect) actions.lastElement();
				if( pAction.m_spellType == 24 )
				{
					Card pCard = GameTable.GetSelectedHandCard(1);  
					// With no card selected nothing is sent, and CastSpell returns false.
					if( pCard != null )
					{
						int index = 0;
						
						GraphicsUtil.pt("dss");
						// Seven bytes hold the seat, command and count bytes plus two shorts: the
						// skill id and the card id.
						byte[] p = new byte[7];
					   //字节转换后用于存放数据的数组;
						p[index++] = GameTable.GetMySeatId();//座位id
						p[index++] = 11;//技能命令
						index = GraphicsUtil.insertShortToPack( (short) GetSpellId(), p, index);//技能id
						p[index++] = (byte) 1;//卡牌个数 
						index = GraphicsUtil.insertShortToPack( (short) pCard.GetCardId(), p, index);//卡牌id
				 
					GameTable.SendPacket(p, 21220);
					 
					res = true;
					}
				} 
				else
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.spellId = (short) GetSpellId();
					msg.destCount = 0;
					msg.useCardCount = 0;
					GameTable.SendUseCharacterSpell(msg);
					res = true;
				}
			}
		}
		
		return res;
	}

	public Spell_QuanJi(int _id) {
		super(_id);
	}

}
