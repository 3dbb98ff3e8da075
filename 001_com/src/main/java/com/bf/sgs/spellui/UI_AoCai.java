/*
 * Shows a centred dialog with one row of cards and a cancel button, so the player can answer the
 * newest spell-effect action with one card. initUI turns card ids into UI_Card objects and lays
 * them out, then calls refreshCards, which marks cards selectable from the trigger spell of the
 * last action on GameTable. onTouch sends either the chosen card id (opcode 21220) or a cancel
 * packet (opcode 21219), then dismisses the dialog.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_AoCai extends UI_Spell {

	ArrayList<UI_Card> mCards;
	cButton mBtnCancel;

	public UI_AoCai() {
		setPaddings( //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 4, //
				K_CARD_SPAN * 4, //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 2);

		mBtnCancel = new cImgButton(298, 299, 298);

		// Wide enough for five cards with four gaps plus the side paddings; x and y centre the box
		// on screen by halving with a right shift.
		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H + topPadding + middlePadding + bottomPadding + mBtnCancel.height();
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;

		mCards = new ArrayList<UI_Card>();

		mBtnCancel.setPos(x + (width - mBtnCancel.width()) / 2, //
				y + height - mBtnCancel.height() - bottomPadding / 3);
	}

	public void initUI(short[] cardIds) {
		if (cardIds != null) {
			mCards.clear();
			int cnt = cardIds.length;
			for (int i = 0; i < cnt; i++) {
				int cardid = cardIds[i];
				PlayCard c = GameTable.GetPlayCard(cardid);
				// Ids that GameTable cannot resolve are skipped, so mCards can be shorter than
				// cardIds.
				if (c != null) {
					mCards.add(new UI_Card(c));
				}
			}

			arrangeCards(mCards, y + topPadding);

			refreshCards();

		} else {
			// A null array empties the list without laying out or refreshing.
			mCards.clear();
		}

	}

	/**
	 * 根据对话框自己的状态设置卡牌的样式（是否可选中）
	 * 
	 */
	public void refreshCards() {

		if (mCards == null || GameTable.GetAction() == null) {
			return;
		}

		// Only goes on when the last action on the table passes HasAction with 15, since the next
		// line casts that element to Action_SpellEffect.
		if (!GameTable.HasAction(GameTable.GetAction().size() - 1,
				15, -1)) {
			return;
		}

		Action_SpellEffect action = (Action_SpellEffect) (GameTable.GetAction().lastElement());
		Spell spell = SpellDatParser.getSpell(action.getTriggerSpellId());

		for (UI_Card c : mCards) {
			if (c == null || c.mCard == null)
				continue;

			if (spell.GetType() == 0) {
				// For trigger spell 3, a card with spell 82 also counts, but only when the action
				// targets this player's own seat.
				if (action.getTriggerSpellId() == 3) {
					c.isSelectable = (c.mCard.GetSpellId() == action.getTriggerSpellId())
							|| (c.mCard.GetSpellId() == 82
							&& (action.GetDestSeatId() == GameTable.GetMySeatId())); // 针对自己
				} else {
					c.isSelectable = c.mCard.GetSpellId() == action.getTriggerSpellId();
				}
			} else {
				// A trigger spell whose type is not 0 leaves every card unselectable.
				c.isSelectable = false;
			}
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (!isShowing || isCountdownOver())
			return;

		try {
			CardUi.drawDialog(gl, x, y, width, height, true, 383);

			for (UI_Card c : mCards) {
				if (c != null)
					c.draw(gl);
			}

			if (mBtnCancel != null) {
				mBtnCancel.draw(gl);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		if (!isShowing || isCountdownOver())
			return;

		int touchx = (int) event.getX();
		int touchy = (int) event.getY();

		for (UI_Card uc : mCards) {
			if (uc != null && uc.isSelectable) {
				uc.onTouch(event);
				if (event.getAction() == MotionEvent.ACTION_UP
						&& insideRect(touchx, touchy, uc.crtX, uc.crtY, uc.width,
								uc.height)) { // 选中这张卡
					// Reply layout is seat, optType, spell id as a short, a data count byte, then
					// each card id as a short; one card gives 5 + 2 = 7 bytes.
					MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
					msg.seatId = GameTable.GetMySeatId();
					msg.SpellId = 221;
					msg.optType = 0;
					msg.dataCnt = 1;
					msg.data = new short[msg.dataCnt];
					msg.data[0] = (short) uc.mCard.GetCardId();

					byte[] msgbyte = new byte[5 + msg.data.length * 2];
					int index = 0;
					msgbyte[index++] = msg.seatId;
					msgbyte[index++] = (byte) msg.optType;
					index = GraphicsUtil.insertShortToPack(msg.SpellId, msgbyte, index);
					msgbyte[index++] = (byte) (msg.data.length);
					GraphicsUtil.insertShortArray(msg.data, msgbyte, index);
					GameTable.SendPacket(msgbyte, 21220);

					dismiss();
					return;
				}
			}
		}

		// Cancel sends a 3-byte packet, the seat byte then the short 2, on opcode 21219.
		if (mBtnCancel != null && mBtnCancel.onTouch(event)) {
			byte[] m = new byte[3];
			m[0] = GameTable.GetMySeatId();
			GraphicsUtil.insertShortToPack((short) 2, m, 1);
			GameTable.SendPacket(m, 21219);
			dismiss();
		}
	}

}
