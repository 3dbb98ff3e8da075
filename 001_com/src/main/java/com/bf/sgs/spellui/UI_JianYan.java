/*
 * Shows a panel of five choices, three card types and two colours. A tap on one sends a spell-use
 * request from the local seat carrying the chosen group and option, then hides the panel.
 * disPlay() and OnTouch() both lay the five slots out from the panel position with a 30-unit
 * scaled inset, and both do nothing once m_isVis is false.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.SpellCard;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class UI_JianYan extends SpellCard {
	
	/**
	 * Slot labels in on-screen order; OnTouch maps each slot index to the message parameters by
	 * this same order.
	 */
	public String[] st = new String[] { "基本牌", "锦囊牌", "装备牌",
			"红色牌", "黑色牌" };

	
	public UI_JianYan(int id) {
		
		super(id);
		getSpellWidth();
		m_isVis = true;
		initPos();
	}

	@Override
	public int getSpellWidth() {
		// Room for five card widths plus two widths of image 292.
		return GameTable.cardW * 5 + GraphicsUtil.getWidth(292) * 2;
	}

	@Override
	public int getSpellHeight() {
		return GraphicsUtil.ToScaled(150.0F);
	}

	@Override
	public void disPlay(GL10 gl) {
		if (!m_isVis) {
			return;
		}
		final int textClr = 0xFFEDE9CC;
		final int borderClr = 0xFF000000;
		CardUi.displayDialog(gl, m_cardPos.x, m_cardPos.y, getSpellWidth(), getSpellHeight(), SpellFont);			
		for (int i = 0; i < 5; i++) {

			GraphicsUtil.drawImage(154, m_cardPos.x + GraphicsUtil.ToScaled(30.0F)
					+ getCardOff() * i, m_cardPos.y + GraphicsUtil.ToScaled(30.0F) );
			// Label text and overlay image are centred within each card. Text width is multiplied
			// by MainActivity.scaled, the same factor passed to drawBorderString.
			int x = (int) (m_cardPos.x + GraphicsUtil.ToScaled(32.0F) + (GameTable.cardW - MainActivity.scaled
					* GameTable.getTextWidth(st[i])) / 2.0f)
					+ getCardOff() * i;
			int y = (int) (m_cardPos.y
					+ GraphicsUtil.ToScaled(32.0F) + (GameTable.cardH - MainActivity.scaled
					* GameTable.getFontHeight()) / 2.0f);
			int x2 = m_cardPos.x + GraphicsUtil.ToScaled(32.0F) + (GameTable.cardW - GraphicsUtil.getWidth(605)) / 2
					+ getCardOff() * i;
			int y2 = m_cardPos.y + GraphicsUtil.ToScaled(32.0F) + (GameTable.cardH - GraphicsUtil.getHeight(605)) / 2;
			GraphicsUtil.drawImage(605, x2, y2);
			GameTable.drawBorderString(st[i], x, y, textClr,
					borderClr, MainActivity.scaled);

		}
		
	}

	@Override
	public boolean OnTouch(MotionEvent event) {
		int touchx = (int) event.getX();
		int touchy = (int) event.getY();
		if (!m_isVis) {
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		for (byte i = 0; i < 5; i++) {
			// Hit boxes start at the same 30-unit inset and step by one card width per slot.
			int x = getCardPoX() + GraphicsUtil.ToScaled(30.0F) + GameTable.cardW * i;
			int y = getCardPoy() + GraphicsUtil.ToScaled(30.0F) ;

			if (GameTable.InsideRectangle(touchx, touchy, x, y, GameTable.cardW,
					GameTable.cardH)) {
				MsgUseSpell msgUseSpell = new MsgUseSpell();
				msgUseSpell.srcSeatId = GameTable.GetMySeatId();
				msgUseSpell.spellId = 707;

				// first three entries are card types, the last two are card colours
				if (i < 3) {
					// user_param[0] picks the group and user_param[1] the 1-based choice within
					// it: slot 1 gives (0, 2), slot 4 gives (1, 2).
					msgUseSpell.user_param[0] = 0;
					msgUseSpell.user_param[1] = i + 1;
				} else {
					msgUseSpell.user_param[0] = 1;
					msgUseSpell.user_param[1] = i - 3 + 1;
				}

				msgUseSpell.destCount = 0;
				msgUseSpell.useCardCount = 0;
				GameTable.SendUseCharacterSpell(msgUseSpell);
				// Hidden after one choice, so later taps return false and send nothing.
				m_isVis = false;
				return true;
			}
		}
		return false;
	}

}
