/*
 * Pairs a SpellCard panel with a SpellSmallButton counter for one group of cards. addCard and
 * delCard keep the button's number equal to the panel's card count. show and misShow set the
 * panel's two visibility flags, and onTouch decides whether the panel or the button takes a touch.
 */
package com.bf.sgs.spellui;

import android.graphics.Point;
import android.view.MotionEvent;

import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.SpellCard;
import com.bf.sgs.ui.SpellSmallButton;

import javax.microedition.khronos.opengles.GL10;

public class UI_ChunLao{
	public SpellCard m_cl=new SpellCard(349);
	Point m_pos=new Point();
	public SpellSmallButton m_ssb=new SpellSmallButton(231,231);

	public UI_ChunLao(){

	}
	
	public void addCard(PlayCard c) {
		m_cl.AddCard(c);
		m_ssb.setNum(m_cl.getCardNum());
	}
	public void setSmallButtonPos(int n){
		m_ssb.setPos(n);
	}
	public void delCard(PlayCard c) {
		m_cl.delCard(c);
		m_ssb.setNum(m_cl.getCardNum());
	}

	/**
	 * show sets m_isVis2, the flag isShow reports, clears m_isVis and lights every card.
	 */
	public void show() {
		m_cl.m_isVis2 = true;
		m_cl.m_isVis = false;
		m_cl.setCardAllLight();
	}

	public void misShow() {
		m_cl.m_isVis2 = false;
		m_cl.m_isVis = false;
	}

	public boolean isShow() {
		return m_cl.m_isVis2;
	}

	public void display(GL10 gl) {
		m_cl.disPlay(gl);
	}
	public void displaySmallButton() {
		m_ssb.draw();
	}
	
	/**
	 * The panel gets the touch first while either flag is set. Otherwise, when there are cards, a
	 * button touch that reports frameId 1 toggles m_isVis, unless the panel is already shown
	 * through m_isVis2. Returns true when either one consumed the touch.
	 */
	public boolean onTouch(MotionEvent event) {
		boolean bSel = false;

		if ((m_cl.m_isVis == true || m_cl.m_isVis2 == true)
				&& m_cl.OnTouch(event) == true) {
			bSel = true;
		}else if(m_cl.getCardNum()>0&&m_ssb.OnTouch(event)==true&&m_ssb.frameId==1){
			bSel=true;
			if(m_cl.m_isVis2==false){
				m_cl.m_isVis=!m_cl.m_isVis ? true : false;
			}
		}

		return bSel;
	}
	
	
}
