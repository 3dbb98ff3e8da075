/*
 * Implements a two-step skill. With no type-15 action at the head of the queue, it runs in the
 * local player's turn (game state 4). In that step CanUse marks players whose current hp differs
 * from their hand card count and who are not listed in GameTable.mSongCiSeats, and CastSpell sends
 * a MsgUseSpell naming the one chosen seat. When the newest action is a type-15 action triggered
 * by this spell, the skill switches to choosing cards: no targets, two cards, any card accepted.
 * CastSpell then packs the chosen hand and equip card ids into a raw packet.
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

/**
 * 颂辞的使用技能，激活当前使用技能的提示
 */
public class Spell_SongCi extends Spell {

	public Spell_SongCi(){
		super(213);
		
		 m_ImgId = 1358;
		
		setRule("选择1名手牌和体力值不相等的角色");
	}
	
	@Override
	public int GetMaxTargetCount() {
		
		final Vector<Action> actions = GameTable.GetAction();
		
		// A pending type-15 action means the card-choosing step, where no target is picked.
		if ( GameTable.HasAction(actions.size() - 1, 15,	-1) ){
			
			return 0;
		}
		
		return 1;
	}
	
	@Override
	public int GetMinTargetCount() {
		
		final Vector<Action> actions = GameTable.GetAction();
		
		if ( GameTable.HasAction(actions.size() - 1, 15,	-1) ){
			
			return 0;
		}
		
		return 1;
	}
	
	@Override
	public int GetUseCardCount() {
		
		final Vector<Action> actions = GameTable.GetAction();
		
		// The newest action is treated as an Action_SpellEffect whenever it has type 15; only one
		// triggered by this spell asks for two cards.
		if ( GameTable.HasAction(actions.size() - 1, 15,	-1) ){
			
			final Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
			
			if (ac != null && ac.getTriggerSpellId() == this.m_id ){
				
				return 2;
				
			}
		}
		
		return 0;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		
		final Vector<Action> actions = GameTable.GetAction();
		
		if ( GameTable.HasAction(actions.size() - 1, 15,	-1) ){
			
			final Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
			
			if (ac != null && ac.getTriggerSpellId() == this.m_id ){
				
				return true;
				
			}
		}
		
		return false;
	}

	@Override
	public boolean CanUse() {
		
		final Player me = GameTable.GetPlayer( GameTable.GetMySeatId() );
		
		if (me != null && !me.IsDead()){
			
			final Vector<Action> actions = GameTable.GetAction();
			
			if ( GameTable.HasAction(actions.size() - 1, 15,	-1) ){
				
				final Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
				
				if (ac != null && ac.getTriggerSpellId() == this.m_id ){
					
					return true;
					
				}
			}else
			{
				// These names only label the state in the debug log below; in this table state 4
				// is "PLAY".
				String gstates[]= new String[]{"ST_0","START", "JUDGE", "DEAL","PLAY","DISCARD","OVER","CLEARUP"};
				GraphicsUtil.pt(String.format("songci state=%d(%s) isMe=%b(%d) me.hp=%d me.cards=%d",
						GameTable.GetGameState(),
						(GameTable.GetGameState()>=0 && GameTable.GetGameState()<gstates.length)?gstates[GameTable.GetGameState()]:"NULL",
						GameTable.IsCurrentPlayer(GameTable.GetMySeatId()),GameTable.GetMySeatId(),
						me.GetCurHp(), me.GetHandCardCount()));
				
				if ( GameTable.GetGameState() != 4) return false;
				
				if ( !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) return false;
				
				int selCnt = 0;
				
				for ( int i = 0; i < 8; ++i ){
					
					final Player p = GameTable.GetPlayer(i);
					
					if ( p != null ){
						
						// 判定是否颂辞过
						boolean isSongciEd = false;
						// A null mSongCiSeats excludes no one.
						if ( GameTable.mSongCiSeats != null ){
							for (int t : GameTable.mSongCiSeats ){
								if ( t == i ){	// 发过了
									isSongciEd = true;
									break;
								}
							}							
						}
						
						if ( isSongciEd ){ // 颂辞过了，不能颂辞
							
							p.SetPlayerActive(false);
							
						}else {
							
							// My own seat is not excluded. For example, hp 3 with 3 hand cards is
							// inactive, while hp 2 with 4 hand cards is active; only active seats
							// add to selCnt, and CanUse succeeds if at least one exists.
							if ( p.GetCurHp() != p.GetHandCardCount() ){
								
								p.SetPlayerActive(true);
								
								selCnt++;
								
							} else {
								
								p.SetPlayerActive(false);								
								
							}							
						}
					}
					
				}
				
				return ( selCnt > 0 );
			}
		}
		
		return false;
		
	}

	@Override
	public boolean CastSpell() {
		
		// Calling CanUse first repeats its checks and refreshes the active flags; a type-15 action
		// from another spell makes it return false, so nothing is sent.
		if ( !this.CanUse()) return false;
		
		boolean needSend = false;
		
		final Vector<Action> actions = GameTable.GetAction();
		
		if ( GameTable.HasAction(actions.size() - 1,15,-1))
		{
			Action_SpellEffect ac = (Action_SpellEffect)actions.lastElement();
			if ( ac != null && ac.getTriggerSpellId() == this.m_id ){
				int selHandCardCnt = GameTable.GetSelectHandCardCount();
				int selEqipCardCnt = GameTable.GetSelectEquipCardCount();
				if ( 0 < (selHandCardCnt + selEqipCardCnt) ){
					
					
					// Layout is my seat, a zero byte, the two-byte spell id, a one-byte count,
					// then two bytes per card id with hand cards first; for example, 2 hand cards
					// plus 1 equip card give 5 + 3*2 = 11 bytes.
					byte p[] = new byte[5 + (selHandCardCnt + selEqipCardCnt) * 2];
			    	
					int offset = 0;
			    	
					// seat
					p[offset++] =(byte)GameTable.GetMySeatId();
					p[offset++] =(byte)0;
			    	
					// spell id
					offset = GraphicsUtil.insertShortToPack((short)this.m_id, p,offset);
			    	
					// count
					p[offset++] = (byte)(selHandCardCnt + selEqipCardCnt);
					int i ;
					
					if ( 0 < selHandCardCnt ){
						for ( i = 0; i < selHandCardCnt; ++i ){
							// Selection indices start at 1, so card i is fetched with 1+i.
							offset = GraphicsUtil.insertShortToPack((short) GameTable.GetSelectedHandCard(1+i).GetCardId(),p,offset);
						}							
					}
					
					if ( 0 < selEqipCardCnt ){
						for ( i = 0; i < selEqipCardCnt; ++i ){
							offset = GraphicsUtil.insertShortToPack((short) GameTable.GetSelectEquipCard(1+i).GetCardId(),p,offset);
						}							
					}
				
					GameTable.SendPacket(p,((short) 21220));
					needSend = true;
					
				}
			}
		}
		else // emit a spell request
		{
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId=GameTable.GetMySeatId();
			msg.spellId = (short)this.m_id;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
			needSend = true;
		}
		
		return needSend;
	}

}
