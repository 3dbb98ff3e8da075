/*
 * Shows a centred dialog holding a row of cards, lets the player pick as many cards as they have
 * targeted players, and reports the choice to the server. setCards fills the row and sets one of
 * two modes: in one mode a newly picked card clears every other selection, and in the other
 * several cards may stay selected. Each touch re-runs checkOkValid, which enables OK only when the
 * selected-card count equals GameTable's selected-player count. OK then sends a MsgUseSpell, while
 * Cancel or an OK with mismatched counts sends a 3-byte packet instead. A display-only mode draws
 * a different background and lets either button simply close the dialog.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UI_KuangFeng_DaWu extends UI_Spell
{
	GameTable mGameTable;
	ArrayList <UI_Card> mQiXingUiCards;
	
	cButton mBtnOk;
	cButton mBtnCancel;	
	
	boolean isKuangFeng;//true:狂风；　false：大雾	
	boolean isMoving;
	boolean isOnlyShowing;
	
	public UI_KuangFeng_DaWu(GameTable game)
	{
		mGameTable = game;
		
		setPaddings(K_CARD_SPAN*2,K_CARD_SPAN*2,K_CARD_SPAN*2,K_CARD_SPAN*2,K_CARD_SPAN*2);
		
		mBtnOk = new cImgButton(296, 297, 304);
		mBtnCancel = new cImgButton(298, 299, 298);
		
		// Reserves room for five cards with four gaps between them; e.g. with K_CARD_SPAN 10 and
		// CARD_W 80 the inner width is 40 + 400 = 440 before padding. The >>1 halves the leftover
		// screen space so the dialog is centred.
		width = K_CARD_SPAN*4 + UI_Card.CARD_W*5 +  leftPadding + rightPadding;
		height = topPadding + bottomPadding + UI_Card.CARD_H + mBtnOk.height();
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;

		// OK is centred on the first third of the dialog width and Cancel on the second third;
		// both use OK's size and sit half a bottom padding above the lower edge.
		mBtnOk.setPos(x + width/3 - mBtnOk.width()/2, y + height - mBtnOk.height() - bottomPadding/2);	
		mBtnCancel.setPos(x + width*2/3 - mBtnOk.width()/2, y + height - mBtnOk.height() - bottomPadding/2);	
	}
	
	
	public void setCards(List<PlayCard> qiXingCards, boolean isKuangFeng)
	{
		this.isKuangFeng = isKuangFeng;

		// The list is created on first use and then reused, and clearing it drops the previous
		// round's cards; a null argument leaves the row empty.
		if(mQiXingUiCards == null)
		{
			mQiXingUiCards = new ArrayList<UI_Card>();
		}	
		mQiXingUiCards.clear();		
		
		if(qiXingCards != null)
		{
			for(int i=0; i<qiXingCards.size(); i++)
			{
				UI_Card uc = new UI_Card(qiXingCards.get(i));
				mQiXingUiCards.add(uc);
			}
			// Lays the cards out from the top padding down, which relies on y having been set in
			// the constructor.
			arrangeCards(mQiXingUiCards, y + topPadding);
		}
	}

	@Override
	public void reset() 
	{
		super.reset();
		// Clears every selection and re-evaluates OK, so the reopened dialog starts with OK
		// disabled unless it is in display-only mode.
		if(mQiXingUiCards != null)
		{
			for(UI_Card c : mQiXingUiCards)
			{
				if(c != null)
				{
					c.isSelected = false;
				}
			}
			checkOkValid();
		}
	}
	public void setOnlyShowing(boolean showing)
	{
		isOnlyShowing = showing;
	}
	public boolean isOnlyShowing()
	{
		return isOnlyShowing;
	}
	@Override
	public void draw(GL10 gl) 
	{
		// Nothing is drawn while the dialog is hidden or moving; onTouch uses the same guard, so a
		// moving dialog ignores input.
		if(isShowing && !isMoving)
		{
			try{
				if(isOnlyShowing)
				{
					CardUi.drawDialog(gl, x, y, width, height, true, 397);
				}
				else
				{
					if(isKuangFeng)
					{
						CardUi.drawDialog(gl, x, y, width, height, true, 392);
					}
					else
					{
						CardUi.drawDialog(gl, x, y, width, height, true, 386);
					}
				}
				if(mQiXingUiCards != null)
				{
					for(UI_Card uc : mQiXingUiCards)
					{
						if(uc != null)
						{
							uc.draw(gl);
						}
					}						
				}					
				mBtnOk.draw(gl);
				mBtnCancel.draw(gl);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTouch(MotionEvent event) 
	{
		if(isShowing && !isMoving)
		{
			try{
				if(isOnlyShowing)
				{
					if(mBtnOk.onTouch(event)
							|| mBtnCancel.onTouch(event))
					{
						dismiss();
					}							
				}
				else
				{
					if(mQiXingUiCards != null)
					{
						int touchx = (int)event.getX();
						int touchy = (int)event.getY();			
						
						UI_Card selUc = null;
						// Every card gets the event first; a card counts as the new pick only on
						// ACTION_UP inside its bounds, and only if it is selected after its own
						// handler has run.
						for(UI_Card uc : mQiXingUiCards)
						{
							if(uc != null)
							{
								uc.onTouch(event);
							}
							
							if(event.getAction() == MotionEvent.ACTION_UP
								&& uc.isInside(touchx, touchy)							
								&& uc.isSelected)
							{
								selUc = uc;							
							}
						}
						// In the single-pick mode the new pick wins: tapping card 3 while card 1
						// is selected leaves only card 3 selected.
						if(isKuangFeng && selUc!= null)
						{
							for(UI_Card uc : mQiXingUiCards)
							{
								if(uc != null && uc != selUc)
								{
									uc.isSelected = false;
								}
							}
						}
						// Recomputed on every touch so that OK reflects the current count.
						checkOkValid();
					}
					
					
					if(mBtnOk.onTouch(event))
					{
						// Same condition that checkOkValid uses: two targeted players with two
						// selected cards sends the spell, while two players with one card falls to
						// the else branch.
						if(GameTable.GetSelectPlayerCount() > 0
								&& GameTable.GetSelectPlayerCount() == getSelectedQiXingCardCount())
						{
							MsgUseSpell msg = new MsgUseSpell();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = (short) (isKuangFeng?308:309);
							msg.destCount = (byte)GameTable.GetSelectPlayerCount();
							msg.useCardCount = (byte) getSelectedQiXingCardCount();
							msg.initData();
							// datas holds the destination seat ids first and the card ids after
							// them, so card i goes at destCount + i; with 2 targets and 2 cards
							// the layout is seat, seat, card, card. Player indices passed to
							// GetSelectPlayerSeatId start at 1.
							for(int i=0; i<msg.destCount; i++)
							{
								msg.datas[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);
							}
							for(int i=0; i<msg.useCardCount; i++)
							{
								UI_Card uc = getSelectedQiXingCard(i);
								if(uc != null)
								{
									msg.datas[msg.destCount + i] = (short)uc.mCard.GetCardId();
								}
							}
							GameTable.SendUseCharacterSpell(msg);
						}
						else
						{
							// Three bytes: the player's own seat id, then the short 2 written from
							// index 1; Cancel sends the same packet.
							byte[] p = new byte[3];
							int index = 0;
							p[index++] = GameTable.GetMySeatId();
							
							GraphicsUtil.insertShortToPack((short) 2, p, index);
							
							GameTable.SendPacket(p, 21219);						
						}
						// Either outcome closes the dialog and clears the table's character
						// selection.
						dismiss();						
						if(mGameTable != null)
						{
							mGameTable.delSelChar();
						}
					}
					else
					if(mBtnCancel.onTouch(event))
					{
						byte[] p = new byte[3];
						int index = 0;
						p[index++] = GameTable.GetMySeatId();
						
						GraphicsUtil.insertShortToPack((short) 2, p, index);
						
						GameTable.SendPacket(p, 21219);	
						
						dismiss();
						
						if(mGameTable != null)
						{
							mGameTable.delSelChar();
						}						
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}		
		}
	}
	
	
	public void checkOkValid()
	{
		// Display-only mode needs no pick, so OK stays enabled there; otherwise OK is disabled
		// when nothing is selected or when the count differs from the number of selected players.
		if(mBtnOk != null && mQiXingUiCards != null)
		{
			if(isOnlyShowing)
			{
				mBtnOk.setInvalid(false);
			}
			else
			{
				int num = getSelectedQiXingCardCount();
				mBtnOk.setInvalid(num <= 0 || num != GameTable.GetSelectPlayerCount());
			}
		}
	}
	
	public int getSelectedQiXingCardCount()
	{
		int count = 0;
		
		if(mQiXingUiCards != null && mQiXingUiCards.size()>0)
		{
			for(UI_Card uc : mQiXingUiCards)
			{
				if(uc != null)
				{
					if(uc.isSelected)
					{
						count++;
					}
				}
			}
		}
		return count;
	}
	
	private UI_Card getSelectedQiXingCard(int index)
	{
		// Returns the index-th selected card, counting from zero in list order and skipping null
		// and unselected entries; returns null if fewer cards are selected.
		if(mQiXingUiCards != null && mQiXingUiCards.size()>0)
		{
			int count = 0;
			for(UI_Card uc : mQiXingUiCards)
			{
				if(uc != null)
				{
					if(uc.isSelected)
					{
						if(count == index)
						{
							return uc;
						}
						else
						{
							count++;
						}
					}
				}
			}
		}		
		return null;
	}	
}
