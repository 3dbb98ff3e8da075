/*
 * Shows a centred dialog holding either a row of cards or, once addPlayer is called, one player's
 * small head portrait, with a single button below. addPlayer clears the cards, sizes the box to
 * width w and centres both the box and the button, so it must run before disPlay for the portrait
 * layout to be right. Touching the button hides the dialog and sends a three-byte packet of this
 * seat id followed by the short 2.
 */
package com.bf.sgs.ui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class GuoZhanSpellCard extends SpellCard {
	public Player p;
	public int w;

	public GuoZhanSpellCard(int id) {
		super(id);
	}

	@Override
	public void disPlay(GL10 g) {
		if (m_isVis) {
			if (m_Card.size() > 0) {
				CardUi.displayDialog(g, m_cardPos.x, m_cardPos.y, getSpellWidth(),
						getSpellHeight(), this.SpellFont);
				for (int i = 0; i < m_Card.size(); i++) {
					m_Card.elementAt(i).draw(m_cardPos.x + 32
							+ getCardOff() * i, m_cardPos.y + 32);
				}
			}
			// addPlayer empties m_Card, so after it only this portrait branch draws, and the box
			// takes its width from w rather than from the card count.
			if (p != null) {
				CardUi.displayDialog(g, m_cardPos.x, m_cardPos.y, w, getSpellHeight(),
						SpellFont);
				GameTable.drawSmallHead(p, m_cardPos.x + 32, m_cardPos.y
						+ 32);
			}
			m_button.display();
		}
	}

	@Override
	public boolean OnTouch(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		boolean back = false;
		// Only the press itself is handled; moves, releases and presses outside the button return
		// false.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			if (m_button.isTouch(x, y)) {
				m_isVis = false;
				byte pack[] = new byte[3];
				pack[0] = GameTable.GetMySeatId();
				// Bytes 1 and 2 carry the short value 2 written by GraphicsUtil.insertShortToPack at offset
				// 1, so the pack is exactly 3 bytes long; byte 0 is this seat.
				GraphicsUtil.insertShortToPack((short) 2, pack, 1);
				GameTable.SendPacket(pack, 21219);
				back = true;
			}
		}
		return back;
	}

	public void addPlayer(Player p) {
		m_Card.clear();
		this.p = p;
		w = GameTable.cardW * 2
				+ GraphicsUtil.getWidth(292) * 2;
		m_cardPos.x = (GameTable.sWidth - w) / 2;
		m_cardPos.y = (GameTable.sHeight - getSpellHeight()) / 2;
		this.m_button.setPox(m_cardPos.x + (w - m_button.width) / 2,
				m_cardPos.y + getSpellHeight() - m_button.height - 26);
	}
}
