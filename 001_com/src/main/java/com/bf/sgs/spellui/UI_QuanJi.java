/*
 * Keeps a SpellCard pile and a small counter button in step: addCard and delCard update the pile,
 * then set the button's number to the pile size. show opens the pile through m_isVis2, which
 * isShow reports, while the button toggles only m_isVis.
 */
package com.bf.sgs.spellui;

import android.graphics.Point;
import android.view.MotionEvent;

import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.SpellCard;
import com.bf.sgs.ui.SpellSmallButton;

import javax.microedition.khronos.opengles.GL10;

public class UI_QuanJi {

	public SpellCard m_cl = new SpellCard(350);
	Point m_pos = new Point();
	public SpellSmallButton m_ssb= new SpellSmallButton(970, 970);

	public UI_QuanJi() {
	
	}

	public void setSmallButtonPos(int yy8) {
		m_ssb.setPos(yy8);
	}
	
	public void addCard( PlayCard pc){
		m_cl.AddCard(pc);
		m_ssb.setNum(m_cl.getCardNum());
	}
	public void delCard( PlayCard pc){
		m_cl.delCard(pc);
		m_ssb.setNum(m_cl.getCardNum());
	}
	
	
	public void show( ){//显示牌

		m_cl.m_isVis2 = true;
		m_cl.m_isVis = false;
		m_cl.setCardAllLight();
	}

	public void misShow(){
		
		m_cl.m_isVis2 = false;
		m_cl.m_isVis = false;
		
	}
	public boolean isShow(){
		
		return m_cl.m_isVis2;
		
	}
	
	public void display( GL10 gl) {
		m_cl.disPlay(gl);
	}
	public void displaySmallButton() {
		m_ssb.draw();
	}

	/**
	 * Returns true when the open pile takes the touch, or when the pile has cards and the button
	 * is touched with frameId 1; that tap toggles m_isVis unless m_isVis2 is set.
	 */
	public boolean onTouch(MotionEvent event) {
		
		boolean flag=true;
		if((m_cl.m_isVis||m_cl.m_isVis2)&&m_cl.OnTouch(event)){
			
		}else{
			if(m_cl.getCardNum()>0&&m_ssb.OnTouch(event)){
				if(m_ssb.frameId==1){	//选
					if(!m_cl.m_isVis2)	m_cl.m_isVis =!m_cl.m_isVis;

				}else{
					flag=false;
				}	
			}else{
				flag=false;
			}
		}
		return flag;
	}


}
