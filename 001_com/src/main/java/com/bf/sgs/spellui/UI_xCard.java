/*
 * Draws a card as UI_Card does, then adds a corner icon chosen by mTimeSpell.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.PlayCard;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 在卡牌右上角按技能绘制标记图标的卡牌。
 */
public class UI_xCard extends UI_Card {
	int mId;
	int mTimeSpell;
	public UI_xCard(PlayCard card) {
		super(card);
	}
	public UI_xCard(PlayCard card, int timeSpell) {
		this(card);
		mTimeSpell = timeSpell;
	}
	@Override
	public void drawElement(GL10 gl, int x, int y, float alpha) {
		super.drawElement(gl, x, y, alpha);
		int icon = -1;
		// Only 15, 11 and 84 have icons; any other value, including the 0 left by the one-argument
		// constructor, draws none.
		if(mTimeSpell == 15) {
			icon = 1363;
		} else if (mTimeSpell == 11) {
			icon = 1364;
		} else if(mTimeSpell == 84) {
			icon = 1365;
		}
		if(icon > 0) {
			// The icon is right-aligned to the card's top-right corner, with alpha scaled from
			// 0..1 to 0..255.
			GraphicsUtil.drawImage(icon, (int)(255*alpha), width + x - GraphicsUtil.getWidth(icon), y);
		}
	}
}
