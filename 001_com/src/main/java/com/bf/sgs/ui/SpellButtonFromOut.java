/*
 * A touch button that lets the local player use a spell tied to another seat's character. The
 * constructor picks button images from the spell id, picks a head badge from the target's
 * character card, and loads the Spell through SpellDatParser. setLight recomputes visibility and
 * the invalid flag from GameTable state, and onTouch and draw both do nothing unless bVisible is
 * set, so setLight must run first. A press sends a use-spell message, or for spell 449 toggles a
 * hand-card picker, then records the target seat and use count that setLight reads. setGameTable
 * must be called before spell 449 is handled, since those paths dereference mGame.
 */
package com.bf.sgs.ui;

import android.view.MotionEvent;

import com.bf.sgs.Action;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class SpellButtonFromOut extends cImgButton
{
	public void setGameTable(GameTable gameTable)
	{
		mGame = gameTable;
	}
	public SpellButtonFromOut(int objSeat,int spellId)
	{
		// Default image triplet; spells 132 and 449 replace it through setImgs below.
		super(120,121,122);
		Player player = GameTable.GetPlayer(objSeat);
		// Default head badge; it is replaced only when the target's character card id is one of
		// the four listed, and any other id keeps 588.
		mHeadImgId = 588;
		
		if( player.GetCharacterCard() != null )
		{
			switch( player.GetCharacterCard().GetCardId() )
			{
			case 54:
				mHeadImgId = 589;		break;
			case 100:
				mHeadImgId = 590;			break;
			case 179:
				mHeadImgId = 591;			break;
			case 212:
				mHeadImgId = 592;			break;
			}
		}
		switch (spellId)
		{
		case  132:	setImgs(123, 124, 125);	break;				
		case  449:	setImgs(126, 127, 128);	break;
		}
		
		mObjSeat = objSeat;
		mSpellId = spellId;
		// mSpell stays null when the parser has no entry; setLight and onTouch both check for
		// that.
		mSpell = SpellDatParser.getSpell(mSpellId);
	}
	
	
	 
	 public void setLight()
	 {
		 if(mSpell != null)
		 {
			 GraphicsUtil.pt("xianshi1");
			 Player Me     = GameTable.GetPlayer(GameTable.GetMySeatId());
		     Player object = GameTable.GetPlayer(mObjSeat); 
		     
		     // Hides the button when either player is missing or dead, so Me and object are
		     // non-null in every branch after this.
		     if( !(   (Me != null) && (!Me.IsDead()) && (object != null) && (!object.IsDead())))
		     {
		    	 bVisible = false;
		    	 return ;
		     }
		     GraphicsUtil.pt("xianshi2");
		     // Every spell except 449 needs game state 4 with the local player as current player,
		     // and is hidden while the last queued action is of type 15 or 14.
		     if( mSpell.m_id != 449 )
		     {
	    		 if( (GameTable.GetGameState() != 4) || (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) ) )
	    		 {
	    			 bVisible = false;
	    			 return  ;
	    		 }
	    		 // The size check keeps size() - 1 from becoming -1 on an empty action list.
	    		 if( GameTable.GetAction() != null && GameTable.GetAction().size() > 0 )
	    		 {
	    			 if( GameTable.HasAction(GameTable.GetAction().size() - 1,15,-1)
	    					 || GameTable.HasAction(GameTable.GetAction().size() - 1,14,-1) )
	    			 {
	    				 bVisible = false;
	    				 return  ;
	    			 }
	    		 }
		     }
		     else 
	    	 {
	    		 // Spell 449 is hidden when the local player owns that spell.
	    		 if( Me.GetCharacterSpell(449) != null )
	    		 {
	    			 bVisible = false;
	    			 return  ;
	    		 }
	    	 }
	    	 // While GameTable reports a selected spell button for -1 this button hides; otherwise
	    	 // it becomes visible and the case for its spell refines visibility and the invalid
	    	 // flag.
	    	 if( GameTable.isSpellBtnSelected( -1 ) )
	    	 {
	    		 bVisible = false;
	    	 }else 
	    	 {
	    		 GraphicsUtil.pt("xianshi"+mSpell.m_id);
	    		 
	    		 bVisible = true;
	    		 
	    		 switch( mSpell.m_id )
	    		 {
	    		 case 80:
	    		 {
		    		 
		    		 // Hidden after one use against this same seat, until the caller resets the
		    		 // counter through setUsedTimesPerRound.
		    		 if( mObjSeatLastTime == mObjSeat && mUsedTimesPerRound > 0 )
		    		 {
		    			 bVisible = false;
		    		 }
		    		 
		    		 // Also hidden while the target's player state 7 is not open.
		    		 if( !object.IsPlayerStateOpen(7) )
		    		 {
		    			 bVisible = false;
		    		 }
		    		 
		    		 PlayCard card = GameTable.GetSelectedHandCard(  1  );
		    		 
		    		// Enabled only when the first selected hand card has spell id 2 or 11 and, if
		    		// the local player holds spell 301, its color is not 0; for example, holding
		    		// 301 with a color-0 card leaves the button invalid.
		    		if( ( card!=null) && ( (card.GetSpellId() == 2) || ( card.GetSpellId() == 11) ) )
		    		 {
		    			 if( Me.GetCharacterSpell( 301 ) == null || ( card.GetColor() != 0 ) )
		    			 {
		    				 setInvalid( false );
		    			 }
		    			 else 
		    			 {
		    				 setInvalid( true );
		    			 }
		    		 }
		    		 else 
		    		 {
		    			 setInvalid( true );
		    		 }
		    		 
		    		 break;
	    		 }
	    		 case 132:
	    		 {
	    			 if( mObjSeatLastTime == mObjSeat && mUsedTimesPerRound > 0 )
		    		 {
		    			 bVisible = false;
		    		 }
	    			 // Enabled only when both the local player and the target hold at least one
	    			 // hand card.
	    			 if( Me.GetHandCardCount() > 0 && object.GetHandCardCount() > 0 )
	    			 {
	    				 setInvalid( false );
	    			 }
	    			 else 
	    			 {
	    				 setInvalid( true );
	    			 }
	    			 break;
	    		 }
	    		 case  449:
	    		 {
	    			
					 // Needs the mXianSi skill UI to hold more than one card, a usable Spell_Sha,
					 // and the target within attack range.
					 if(mGame.mXianSi != null)
					 {
					
		    			 if( 
		    					  (((UI_CommonSkillUi)mGame.mXianSi).m_cl != null && ((UI_CommonSkillUi)mGame.mXianSi).m_cl.getCardNum() > 1) 
		    				  && (new Spell_Sha( 1 ).CanUse())
		    				  && (Spell_Sha.IsInAttRange( GameTable.GetMySeatId(), mObjSeat )) )
		    			 {
		    				 // Because && binds tighter than ||, the check on the destination seat
		    				 // applies only to type-15 actions with 32 or 705; a type-15 action
		    				 // with 9 or 8 makes the button invalid whatever the target.
		    				 if( (GameTable.HasAction( GameTable.GetAction().size() - 1, 15, 32 ))
		    						   && ((Action)GameTable.GetAction().lastElement()).GetDestSeatId() != mObjSeat ||
		    						      (GameTable.HasAction( GameTable.GetAction().size() - 1, 15, 705 ))
		    						   && ((Action)GameTable.GetAction().lastElement()).GetDestSeatId() != mObjSeat ||
		    						      (GameTable.HasAction( GameTable.GetAction().size() - 1, 15, 9))
		    						   || (GameTable.HasAction( GameTable.GetAction().size() - 1, 15, 8 )))
		    				 {
					    		 setInvalid( true );
		    				 }
		    				 else 
		    				 {
					    		 setInvalid( false );
		    				 }
		    			 }
		    			 else 
		    			 {
		    				 setInvalid( true );
		    			 }
	    			 }
					 else 
					 {
						 setInvalid( true );
					 }
	    			 
	    			 break;
	    		 }
	    		 default:
	    		 {

					 // For any other spell, both visibility and the enabled state follow
					 // Spell.CanUse().
					 bVisible = mSpell.CanUse();
					 setInvalid(!bVisible);
					 
	    		 }
	    		 }
     		 }
		 }
		 
	 }

	@Override
	public boolean onTouch(MotionEvent pos)
	{
		// Acts only while visible, with the target alive and not isDuanChang, and when
		// super.onTouch reports a press.
		if( bVisible )
		{
			Player object = GameTable.GetPlayer( mObjSeat );
			
			if( object != null && !object.IsDead() && !object.isDuanChang )
			{
				boolean down = super.onTouch(pos);
			
				if( mSpell != null && down )
				{
					{ 
					   switch( mSpell.m_id )
					   {
			           default:
			        	   // Spells without a case of their own are cast directly through
			        	   // CastSpell.
			        	   mSpell.CastSpell();	break;
					   case 80:
					   {
						   // The message carries the target seat in datas[0] and the selected card
						   // id in datas[1]; with no card selected the method returns false and
						   // records no use.
						   PlayCard pCard = GameTable.GetSelectedHandCard(  1  );
							
						   if( pCard != null )
							{
								MsgUseSpell uSSpellMsg = new MsgUseSpell();
							
								uSSpellMsg.srcSeatId = GameTable.GetMySeatId();
								uSSpellMsg.spellId = ( short)( mSpell.m_id );
								uSSpellMsg.destCount = 1;
								uSSpellMsg.useCardCount = 1;
								uSSpellMsg.initData();
								uSSpellMsg.datas[ 0 ] = (short)mObjSeat;
								uSSpellMsg.datas[ 1 ] = (short)(pCard.GetCardId());
								
								
								GameTable.m_isHuanTian = true;
								
								// When Def.GAMEVRESION is 20000, the message also carries the
								// target seat and character id and is sent through
								// SendUseOtherCharSpell; otherwise through SendUseCharacterSpell.
								if( Def.GAMEVRESION == 20000 )
								{
									uSSpellMsg.spellSeatId = ( short)mObjSeat;
									uSSpellMsg.spellCharId         = ( short)object.GetCharacterCard().GetCardId() ;
									GameTable.SendUseOtherCharSpell(uSSpellMsg);
								}
								else 
								{
									GameTable.SendUseCharacterSpell(uSSpellMsg);
								}
							}
						   else
						   {
							   return false;
						   }
					   }break;
					   case 132:
					   {
						   // Spell 132 sends only the target seat and no card.
						   MsgUseSpell uSSpellMsg = new MsgUseSpell();
							
							uSSpellMsg.srcSeatId = GameTable.GetMySeatId();
							uSSpellMsg.spellId = ( short)( mSpell.m_id );
							uSSpellMsg.destCount = 1;
						
							uSSpellMsg.initData();
							uSSpellMsg.datas[ 0 ] =( short ) mObjSeat;
							
							if( Def.GAMEVRESION == 20000 )
							{
								uSSpellMsg.spellSeatId = ( short)mObjSeat;
								uSSpellMsg.spellCharId         = ( short)object.GetCharacterCard().GetCardId() ;
								GameTable.SendUseOtherCharSpell(uSSpellMsg);
							}
							else 
							{
								GameTable.SendUseCharacterSpell(uSSpellMsg);
							}
					   }break;
					   case 449:
					   {
						   
						   // Creates the picker lazily, then toggles it: if it is showing, it
						   // starts hiding and, when it held another spell, resets all spell
						   // states and relights the cards; if not, it is filled with the mXianSi
						   // cards, all lit and unselected, and shown.
						   if(mGame.m_spellHandCard == null)
						   {
							   mGame.m_spellHandCard = new UI_SpellHandCard(mGame);
						   }
						   if(mGame.m_spellHandCard.isShow())
						   {
							   mGame.m_spellHandCard.prepareToMisShow();
							   
							   if(mGame.m_spellHandCard.getSpell() != getSpellId())
							   {
								   mGame.m_flagText = false;
								   GameTable.resetSpellStatesAll();
					    		   mGame.setCardLight();
							   }
						   }
						   else
						   {
							   
							   mGame.setCardLight();
							   
							   mGame.m_spellHandCard.setSpell(449);
							   
							   ((UI_CommonSkillUi)mGame.mXianSi).m_cl.setCardAllLight();
							   
							   mGame.m_spellHandCard.addCard(((UI_CommonSkillUi)mGame.mXianSi).m_cl.getCard());
							   mGame.m_spellHandCard.prepareToShow();
							   
							   // While the local player's state 12 is open, every other real
							   // player in seats 0 to 7 is made inactive if it owns spell 449 and
							   // active otherwise.
							   if( GameTable.GetPlayer(GameTable.GetMySeatId()).IsPlayerStateOpen(12))
							   {
									for(int i=0;i<8;++i)
									{
										if(i != GameTable.GetMySeatId())
										{
											Player p = GameTable.GetPlayer(i);
											
											if(p != null && p.IsRealPlayer())
											{
												if(p.GetCharacterSpell(449)!= null )
												{
													p.SetPlayerActive(false);
												}
												else
												{
													p.SetPlayerActive(true);
												}
											}
										}
									}
							   }
						   }
						   // Runs on both the show and the hide path.
						   mGame.useCard. clear();
					   }break;
					   }
					   
					   // Recording the seat and count lets setLight hide spells 80 and 132 against
					   // this seat for the rest of the round.
					   mObjSeatLastTime = mObjSeat;
					   mUsedTimesPerRound++;
					}
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public void draw(GL10 gl)
	{
		// Uses the same visibility and target checks as onTouch; the badge is drawn 15 left and 10
		// above the button origin.
		if(bVisible)
		{
			Player object = GameTable.GetPlayer( mObjSeat );
			if( object != null && !object.IsDead() && !object.isDuanChang  )
			{
				super.draw(gl);
				
				GraphicsUtil.drawImage(mHeadImgId,  x-15, y-10);
			}
		}
	}
	
	 
	public void setObjSeat(int mObjSeat)
	{
		this.mObjSeat = mObjSeat;
	}
	public int getObjSeat()
	{
		return mObjSeat;
	}
	public void setSpellId(int mSpellId)
	{
		this.mSpellId = mSpellId;
	}
	public int getSpellId()
	{
		return mSpellId;
	}

	public void setUsedTimesPerRound(int usedTimesPerRound)
	{
		// Stored as a byte, so values outside -128..127 wrap.
		this.mUsedTimesPerRound = (byte)usedTimesPerRound;
	}


	public byte getUsedTimesPerRound()
	{
		return mUsedTimesPerRound;
	}


	
	/**
	 * Written by setLight and read by onTouch and draw.
	 */
	boolean bVisible;
	private int mSpellId;
	private int mObjSeat;
	/**
	 * Seat of the last successful use, compared with mObjSeat in setLight.
	 */
	public int mObjSeatLastTime;
	private byte mUsedTimesPerRound;
	Spell mSpell;
	GameTable mGame;
	int mHeadImgId;
	
}
