/*
 * Pairs a SpellCard panel and a SpellSmallButton counter whose images are chosen at init time.
 * Card changes keep the button's number equal to the panel's card count. show and misShow set the
 * panel's two visibility flags, and onTouch routes touches between panel and button.
 */
package com.bf.sgs.spellui;

import android.graphics.Point;
import android.view.MotionEvent;

import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.SpellCard;
import com.bf.sgs.ui.SpellSmallButton;

import javax.microedition.khronos.opengles.GL10;

public class UI_CommonSkillUi{
	public SpellCard m_cl;
	Point m_pos=new Point();
	public SpellSmallButton m_ssb;

	public UI_CommonSkillUi(){
		
	}
	/**
	 * Creates the panel and the button. It must run before any other method, because m_cl and
	 * m_ssb are null until then. The same id is used for both button images.
	 */
	public void init(int dfontName,int sfontName){
		 m_cl=new SpellCard(dfontName);
		m_ssb=new SpellSmallButton(sfontName, sfontName);
	}
	public void setSmallButtonPos(int n){
		m_ssb.setPos(n);
	}
	public void addCard(PlayCard c) {
		m_cl.AddCard(c);
		m_ssb.setNum(m_cl.getCardNum());
	}

	public void delCard(PlayCard c) {
		m_cl.delCard(c);
		m_ssb.setNum(m_cl.getCardNum());
	}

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
	 * While either visibility flag is set, the panel gets the touch first. Otherwise, when there
	 * are cards, a button touch reporting frameId 1 toggles m_isVis, except while m_isVis2 already
	 * shows the panel. Returns whether anything consumed the touch.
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
