/*
 * Wraps a SpellCard built with 335 as a skill panel whose visibility is tracked through m_isVis2:
 * show sets it and calls setCardAllLight, misShow clears it, and isShow reports it. Cards are
 * added, removed and drawn through the SpellCard, and OnTouch turns a press on one of its cards
 * into a 17-byte packet sent with code 21209.
 */
package com.bf.sgs.spellui;

import android.graphics.Point;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.SpellCard;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class UI_YinBing extends UI_CommonSkillUi {
	public SpellCard m_cl = new SpellCard(335);
	Point m_pos=new Point();
	
	public UI_YinBing() {
		// The SpellCard's own button is hidden, so a card is chosen only through OnTouch below.
		m_cl.m_button.m_isVis =false;
		m_cl.height =GraphicsUtil.ToScaled(170.0F);
	}
	
	@Override
	public void addCard(PlayCard cd) {
		m_cl.AddCard(cd);
	}
	
	@Override
	public void delCard(PlayCard cd) {
		m_cl.delCard(cd);
	}
	
	@Override
	public void show() {
		m_cl.m_isVis2=true;
		m_cl.m_isVis = false;
		m_cl.setCardAllLight();
	}
	
	@Override
	public void misShow() {
		m_cl.m_isVis2=false;
		m_cl.m_isVis = false;
	}
	
	@Override
	public boolean isShow() {
		return m_cl.m_isVis2;
	}
	
	@Override
	public void display(GL10 gl) {
		m_cl.disPlay(gl);
	}

	public boolean OnTouch(MotionEvent event) {
		// Either visibility flag enables input; show sets m_isVis2 and clears m_isVis.
		if (m_cl.m_isVis || m_cl.m_isVis2){
			int touchx = (int) event.getX();
			int touchy = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				for (byte i = 0; i < m_cl.m_Card.size(); i++) {
					// Cards sit side by side at a fixed cardW stride, starting a scaled 32 px
					// right of the SpellCard's card origin; e.g. card 2 starts at
					// origin+32+2*cardW.
					int cardX = m_cl.getCardPoX()+GraphicsUtil.ToScaled(32.0F)+GameTable.cardW*i;
					int cardY = m_cl.getCardPoy();
					if(GameTable.InsideRectangle(touchx, touchy,
							cardX,
							cardY, GameTable.cardW, GameTable.cardH)){
						// Layout is four single bytes, two zero shorts, the seat again, a zero
						// short, two shorts of 1, then the card id: 4+4+1+2+4+2 = 17 bytes, each
						// insertShortToPack returning the next offset.
						byte [] p = new byte[17];
						int cx = 0;
						p[cx++] = 4;
						p[cx++] = 2;
						p[cx++] = GameTable.GetMySeatId();
						p[cx++] = 0;
						cx=GraphicsUtil.insertShortToPack((short)0,p,cx);
						cx=GraphicsUtil.insertShortToPack((short)0,p,cx);
						p[cx++] = GameTable.GetMySeatId();
						cx=GraphicsUtil.insertShortToPack((short)0,p,cx);
						cx=GraphicsUtil.insertShortToPack((short)1,p,cx);
						cx=GraphicsUtil.insertShortToPack((short)1,p,cx);
						cx=GraphicsUtil.insertShortToPack((short)m_cl.m_Card.get(i).GetCardId(),p,cx);
						
						GameTable.SendPacket(p, 21209);
						// Returning on the first hit sends at most one card per press.
						return true;
					}
				}
			}
		}
		return false;
	}
}
