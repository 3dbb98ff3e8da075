/*
 * Shows a two-row card picker: cards start in the top row (m_Card, labelled 弃牌堆), and a press
 * moves a card to the bottom row (m_Card2, labelled 牌堆顶) or back. The caller fills it through
 * AddCard and sets m_isVis; OnTouch and disPlay do nothing while it is false. The confirm button
 * is enabled only while the bottom row holds a card, and pressing it hides the dialog and sends
 * the bottom row's card ids in a packet with code 21209.
 */
package com.bf.sgs.spellui;

import android.graphics.Point;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class UI_ZongXuan {
	public boolean m_isVis2;
	Button m_button;
	int m_maxNum = 6;
	int posOff =120;
	Vector<PlayCard> m_Card = new Vector<PlayCard>();
	Vector<PlayCard> m_Card2 = new Vector<PlayCard>();	
	public boolean m_isVis = false;
	public Point m_cardPos = new Point();
	int SpellFont;
	public UI_ZongXuan(int font) {
		SpellFont = font;
		m_button = new Button(296,297, 304);
		// frameId 2 marks the button as not confirmable; OnTouch accepts a confirm only at frameId
		// 0.
		m_button.frameId = 2; 
	}
	public void AddCard(PlayCard cd) {
		m_Card.add(cd);
		initPos();
	}
	public void initPos(){
		// Centres the dialog on screen; since its width comes from m_maxNum rather than the card
		// count, the position depends only on screen size.
		m_cardPos.x = (GameTable.sWidth-getSpellWidth())/2;
		m_cardPos.y = (GameTable.sHeight-getSpellHeight())/2;
		// The button is centred horizontally with its bottom edge 26 px above the dialog's bottom
		// edge.
		m_button.setPox(
				m_cardPos.x+(getSpellWidth()-m_button.getWidth())/2,
				m_cardPos.y+getSpellHeight()-m_button.getHeight()-26);
	}
	public Vector<PlayCard> getCard(){return m_Card;}
	public void setCardAllLight() {
		for (int i = 0; i < m_Card.size(); i++) {
			m_Card.get(i).m_isLight =true;
			m_Card.get(i).m_isSel =false;
		}
	}	
	public void delCard(PlayCard cd) {
		m_Card.remove(cd);
		initPos();
	}
	public int getCardNum(){return m_Card.size();}
	/**
	 * Cards start a scaled 64 px inside the dialog, leaving the column at 32 px for the vertical
	 * labels drawn in disPlay.
	 */
	public int getCardPoX(){return m_cardPos.x + GraphicsUtil.ToScaled(64.0F);}
	public int getCardPoy(){return m_cardPos.y + GraphicsUtil.ToScaled(32.0F);}
	public boolean OnTouch(MotionEvent event) {
		if (!m_isVis)
			return false;
		int touchx = (int) event.getX();
		int touchy = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 点击上排的牌移到下排，点击下排的牌移回上排
			for (byte i = 0; i < m_Card.size(); i++) {
				int cardX = getCardPoX()+getCardOff()*i;
				int cardY = getCardPoy();
				if(GameTable.InsideRectangle(touchx, touchy,
						cardX,
						cardY, GameTable.cardW, GameTable.cardH)){
					m_Card2.add(m_Card.get(i));
					m_Card.remove(i);
				}
			}
			for (byte i = 0; i < m_Card2.size(); i++) {
				int cardX = getCardPoX()+getCardOff2()*i;
				int cardY = getCardPoy()+GraphicsUtil.ToScaled(posOff);
				if(GameTable.InsideRectangle(touchx, touchy,
						cardX,
						cardY, GameTable.cardW, GameTable.cardH)){
					m_Card.add(m_Card2.get(i));
					m_Card2.remove(i);
				}
			}
			// The button state is recomputed on every press before the confirm test, so it
			// reflects the move just made.
			if (m_Card2.size() > 0)
				m_button.frameId = 0; 
			else
				m_button.frameId = 2; 
			if (m_button.isTouch(touchx,touchy)
					&& m_button.frameId==0) {
				m_isVis = false;
				short cnt = (short) m_Card2.size();
				// The header is 15 bytes (four bytes, two shorts, the seat byte, three shorts),
				// followed by one short per bottom-row card; the count is written twice.
				byte[] p = new byte[15+2* cnt];
				int cx = 0;
				p[cx++] = 5;
				p[cx++] = 1;
				p[cx++] = 5;
				p[cx++] = 5;
				cx=GraphicsUtil.insertShortToPack((short)0,p,cx);
				cx=GraphicsUtil.insertShortToPack((short)0,p,cx);
				p[cx++] = GameTable.GetMySeatId();
				cx=GraphicsUtil.insertShortToPack((short)452,p,cx);
				cx=GraphicsUtil.insertShortToPack((short)cnt,p,cx);
				cx=GraphicsUtil.insertShortToPack((short)cnt,p,cx);
				short[] Card = new short[cnt];
				int j = 0;
				// Ids are written in reverse order of m_Card2, so the card moved down last comes
				// first.
				for (int i = m_Card2.size() - 1; i >= 0; i--) {
					Card[j] =(short) m_Card2.get(i).GetCardId();
					j++;
				}
				GraphicsUtil.insertShortArray(Card,p,cx);
				
				GameTable.SendPacket(p, 21209);
				for (byte i = 0; i < p.length; i++) {
					GraphicsUtil.pt(i+":"+p[i]);
			}
				
				return true;
			}
		}
		return false;
	}
	public int getSpellWidth(){
		return getMaxSpellWidth();
	}
	public int getSpellHeight(){
		return GraphicsUtil.ToScaled(320.0F);
	}	
	public int getMaxSpellWidth() {
		return m_maxNum * GameTable.cardW + GraphicsUtil.getWidth(292)*2;
	}
	/**
	 * Below m_maxNum cards each card takes a full cardW; from m_maxNum on, the width minus 1.5
	 * cardW is shared out so cards overlap, e.g. width 700, cardW 100 and 7 cards give
	 * (700-50-100)/7 = 78.
	 */
	public int getCardOff(){
		return (m_Card.size()<m_maxNum?(int)GameTable.cardW:(getSpellWidth()-GameTable.cardW/2-GameTable.cardW)/m_Card.size());
	}
	public int getCardOff2(){
		return (m_Card2.size()<m_maxNum?(int)GameTable.cardW:(getSpellWidth()-GameTable.cardW/2-GameTable.cardW)/m_Card2.size());
	}	
	/**
	 * Returns the id-th selected card in the top row, counting from 1; id 0, a negative id or one
	 * above the number of selected cards gives null.
	 */
	public PlayCard GetSelectedHandCard(int id) {
		for (int i = 0; i < m_Card.size(); i++) {
			if (!m_Card.elementAt(i).m_isSel)
				continue;
			if (--id == 0)
				return m_Card.elementAt(i);
		}
		return null;
	}		
public void disPlay(GL10 gl) {
	if(!m_isVis)
		return;
	CardUi.displayDialog(gl, m_cardPos.x, m_cardPos.y, getSpellWidth(), getSpellHeight(), SpellFont);
	String str = "弃牌堆";
	int strClr = 0xffffff00;
	int fontH = GameTable.getFontHeight();
	int strx = m_cardPos.x + GraphicsUtil.ToScaled(32.0F);
	int stry =getCardPoy();
	// Labels are drawn one character per line, stacking downward by the font height.
	for(int i = 0; i<str.length(); i++){
		String s = str.substring(i, i+1);
		GameTable.drawString(s, strx, i*fontH+stry, strClr);
	}
	str = "牌堆顶";
	stry =getCardPoy()+GraphicsUtil.ToScaled(posOff);
	for(int i = 0; i<str.length(); i++){
		String s = str.substring(i, i+1);
		GameTable.drawString(s, strx, i*fontH+stry, strClr);
	}
	for(int i = 0; i<m_Card.size(); i++){
		PlayCard c = m_Card.elementAt(i);
		c.draw(getCardPoX()+getCardOff()*i, getCardPoy());
	}
	for(int i = 0; i<m_Card2.size(); i++){
		PlayCard c	 = m_Card2.elementAt(i);
		c.draw(getCardPoX()+getCardOff2()*i, getCardPoy()+GraphicsUtil.ToScaled(posOff));
	}
	m_button.display();
}
}
