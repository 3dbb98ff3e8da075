/*
 * Draws one card as a fixed-size UI element. It uses the attached PlayCard's own drawing when
 * there is one, and image 154 otherwise. The card size is read once, when the class loads, from
 * the dimensions of image 154.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.PlayCard;

import javax.microedition.khronos.opengles.GL10;

public class UI_Card extends UI_Element{
	public static short CARD_W,CARD_H;
	static{
		// If image 154 reports a zero width or height, the size falls back to 73 by 103.
		if(CARD_W==0){
			if(GraphicsUtil.getWidth(154)==0)
				CARD_W = 73;
			else
				CARD_W = (short)GraphicsUtil.getWidth(154);
		}
		if(CARD_H==0){
			if(GraphicsUtil.getHeight(154)==0)
				CARD_H = 103;
			else
				CARD_H = (short)GraphicsUtil.getHeight(154);
		}
	}
	
	PlayCard mCard;
	
	public UI_Card(PlayCard playCard) {
		super();
		mCard = playCard;
		width = CARD_W;
		height = CARD_H;
	}

	public UI_Card(PlayCard playCard, int centreX,int centreY){
		this(playCard);
		setPos(centreX, centreY);
	}
	
	@Override
	public void drawElement(GL10 gl, int x, int y, float alpha) {
		if(mCard == null)
			GraphicsUtil.drawImage(154, (int)(0xff*alpha), (float)x, (float)y);
		else
			mCard.draw((int)(0xff*alpha),x,y);
	}
	
	@Override
	public void drawElement_selected(GL10 gl, int x, int y) {
		// A selected card is lifted by K_CARD_MARGIN pixels and gets image 780 centred over it.
		// super.drawElement_normal still dispatches to this class's drawElement override.
		y = y - K_CARD_MARGIN;
		super.drawElement_normal(gl, x, y);
		GraphicsUtil.drawImageAtCenter(780, x + width / 2,
				y + height/ 2, 1, 0xff, false);
	}
}
