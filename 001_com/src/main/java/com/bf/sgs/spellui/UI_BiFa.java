/*
 * Shows the player's 笔伐 card above the hand cards that match its type, so the player can pick one
 * of them to exchange or decline. initUI reads that card from me.mBiFaCardId, filters the hand,
 * lays out both rows, disables confirm and shows the dialog. onTouch keeps at most one hand card
 * selected and enables confirm once mSelCard is set. It then sends spell 212 on opcode 21220,
 * carrying the chosen card id on confirm and no data on cancel.
 */
package com.bf.sgs.spellui;

import android.graphics.Color;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_BiFa extends UI_Spell {

	UI_Card mXiCard;
	ArrayList<UI_Card> mCards;

	UI_Card mSelCard;
	cButton mBtnOk;
	cButton mBtnCancel;

	public UI_BiFa() {
		setPaddings( //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 4, //
				K_CARD_SPAN * 4, //
				K_CARD_SPAN * 2, //
				K_CARD_SPAN * 2);

		mBtnOk = new cImgButton(296, 297, 304);
		mBtnCancel = new cImgButton(298, 299, 298);

		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		// Two card rows, the 笔伐 card and then the hand, plus paddings and the button row.
		height = UI_Card.CARD_H * 2 + topPadding + middlePadding + bottomPadding
				+ mBtnOk.height();
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;

		mCards = new ArrayList<UI_Card>();

		mBtnOk.setPos(x + width / 3 - mBtnOk.width() / 2, //
				y + height - mBtnOk.height() - bottomPadding / 3);

		// Confirm sits at one third and cancel at two thirds of the width; both use the confirm
		// button's size for their offsets.
		mBtnCancel.setPos(x + width * 2 / 3 - mBtnOk.width() / 2, //
				y + height - mBtnOk.height() - bottomPadding / 3);
	}

	public void initUI(Player me) {
		// A missing or dead player leaves the dialog unshown and its previous contents untouched.
		if (me == null || me.IsDead())
			return;

		try {
			mSelCard = null;

			PlayCard xiCard = GameTable.GetPlayCard(me.mBiFaCardId);
			mXiCard = new UI_Card(xiCard);
			mXiCard.setPos(x + leftPadding, y + topPadding);

			mCards.clear();
			for (PlayCard c : me.GetHandCardList()) {
				// Types 0 and 1 match only the same type, types 3 to 6 match any card of types 3
				// to 6, and any other type adds no cards; for example a type 4 card lists every
				// hand card of types 3, 4, 5 and 6.
				switch (xiCard.GetType()) {
					case 0:
					case 1: {
						if (c.GetType() == xiCard.GetType()) {
							mCards.add(new UI_Card(c));
						}
					}
						break;

					case 3:
					case 4:
					case 5:
					case 6: {
						if (c.GetType() == 3
								|| c.GetType() == 4
								|| c.GetType() == 5
								|| c.GetType() == 6) {
							mCards.add(new UI_Card(c));
						}
					}
						break;

					default:
						break;
				}
			}

			arrangeCards(mCards, y + topPadding + UI_Card.CARD_H + middlePadding);

			// Confirm starts disabled until a card is picked in onTouch.
			mBtnOk.setInvalid(true);

			show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void draw(GL10 gl) {
		if (!isShowing || isCountdownOver())
			return;

		try {
			CardUi.drawDialog(gl, x, y, width, height, true, 384);

			// The label is drawn one character per line down the left padding, each step being the
			// font height times the scale.
			String titleStr = "笔伐牌";
			int i = 0;
			for (i = 0; i < titleStr.length(); i++) {
				GameTable.drawScaledString(titleStr.substring(i, i + 1), //
						x + leftPadding / 2 - GameTable.getFontHeight() / 2, //
						(int) (y + topPadding + GameTable.getFontHeight() * i * MainActivity.scaled), //
						MainActivity.scaled, Color.YELLOW);
			}

			if (mXiCard != null) {
				mXiCard.draw(gl);
			}

			titleStr = "手牌";
			for (i = 0; i < titleStr.length(); i++) {
				GameTable.drawScaledString(titleStr.substring(i, i + 1), //
						x + leftPadding / 2 - GameTable.getFontHeight() / 2, //
						(int) (y + topPadding + UI_Card.CARD_H + middlePadding + GameTable
								.getFontHeight()
								* i
								* MainActivity.scaled), //
						MainActivity.scaled, Color.YELLOW);
			}

			for (UI_Card c : mCards) {
				if (c != null)
					c.draw(gl);
			}

			// The hint says that confirm picks a hand card to exchange and cancel loses 1 health.
			GameTable.drawScaledString("确定:选择交换手牌，取消:失去1点体力", //
					x + leftPadding, //
					y + topPadding + middlePadding + UI_Card.CARD_H * 2 + 6, //
					MainActivity.scaled, Color.YELLOW);

			mBtnOk.draw(gl);
			mBtnCancel.draw(gl);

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

		UI_Card selCard = null;

		for (UI_Card rc : mCards) {
			if (rc != null) {
				rc.onTouch(event);

				if (event.getAction() == MotionEvent.ACTION_UP
						&& insideRect(touchx, touchy, rc.crtX, rc.crtY, rc.width,
								rc.height)) {
					if (rc.isSelected) {
						selCard = rc;
					}
				}
			}
		}

		// Clearing every card except the one just released on keeps the selection to a single
		// card.
		for (UI_Card rc : mCards) {
			if (rc != selCard) {
				rc.isSelected = false;
			}
		}

		for (UI_Card rc : mCards) {
			if (rc != null && rc.isSelected) {
				mSelCard = rc;
			}
		}

		// Confirm stays disabled while mSelCard is null, which the confirm branch below relies on
		// when it reads mSelCard.mCard.
		mBtnOk.setInvalid(mSelCard == null);

		if (mBtnOk.onTouch(event)) {
			MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
			msg.seatId = GameTable.GetMySeatId();
			msg.SpellId = 212;
			msg.optType = 0;
			msg.dataCnt = 1;
			msg.data = new short[msg.dataCnt];
			msg.data[0] = (short) mSelCard.mCard.GetCardId();

			// Packet layout is seat, optType, spell id short, count byte, then the card ids as
			// shorts; one card makes 7 bytes.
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

		if (mBtnCancel.onTouch(event)) {
			MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
			msg.seatId = GameTable.GetMySeatId();
			msg.SpellId = 212;
			msg.optType = 0;
			// Cancel sends the same header with a count of 0, which makes a 5-byte packet.
			msg.dataCnt = 0;
			msg.data = new short[msg.dataCnt];

			byte[] msgbyte = new byte[5 + msg.data.length * 2];
			int index = 0;
			msgbyte[index++] = msg.seatId;
			msgbyte[index++] = (byte) msg.optType;
			index = GraphicsUtil.insertShortToPack(msg.SpellId, msgbyte, index);
			msgbyte[index++] = (byte) (msg.data.length);
			GraphicsUtil.insertShortArray(msg.data, msgbyte, index);
			GameTable.SendPacket(msgbyte, 21220);

			dismiss();
		}
	}

}
