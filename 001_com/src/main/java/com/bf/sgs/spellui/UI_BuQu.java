/*
 * Draws a dialog of cards from which the player must pick exactly buQudisCardCount cards, and
 * sends the pick as a card move. m_flagBQ gates both display and OnTouch. BuQuCardList holds the
 * cards and their m_isSel flags, and same, set by isSameNum, marks cards whose number repeats. The
 * confirm button's frameId also holds state: 0 allows picks, 1 means pressed, and 2 blocks picks.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class UI_BuQu {
	/** 需要选择的卡牌数量 */
	public short buQudisCardCount;
	public boolean m_flagBQ = false;
	int buQuposX = 67;
	int buQuposY = 6;
	public Vector<PlayCard> BuQuCardList = new Vector<PlayCard>();

	/**
	 * The number that display labels on cards; isSameNum sets it and leaves it unchanged when no
	 * number repeats.
	 */
	public byte same = 0;

	public Button b_buquEnter;
	public Button b_buquCancel;

	public UI_BuQu() {
		// Centres a 530 by 242 scaled box; the vertical centring also subtracts the height of
		// image 478.
		buQuposX = (GameTable.sWidth - GraphicsUtil.ToScaled(530.0F)) / 2;
		buQuposY = (GameTable.sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.ToScaled(242.0F)) / 2;

		b_buquEnter = new Button(296, 297, 304);
		b_buquCancel = new Button(298, 299);
		b_buquEnter.setPox(buQuposX + GraphicsUtil.ToScaled(40.0F), buQuposY
				+ GraphicsUtil.ToScaled(170.0F));
		b_buquEnter.frameId = 2;

		b_buquCancel.setPox(buQuposX + GraphicsUtil.ToScaled(360.0F), buQuposY
				+ GraphicsUtil.ToScaled(170.0F));
		b_buquEnter.frameId = 2;
	}

	public void display() {
		if (m_flagBQ) {
			CardUi.displayDialog(
							null,
							buQuposX,
							buQuposY,
							GraphicsUtil.ToScaled(530.0F),
							GraphicsUtil
									.ToScaled(242.0F), 318);
			int cardOff = 0;
			// Up to six cards sit a full card width apart, while seven or more overlap to fit 480
			// scaled pixels; with 480 scaled pixels, a cardW of 80 and 9 cards, the step is (480 -
			// 80) / 8 = 50.
			if (BuQuCardList.size() < 7) {
				cardOff = GameTable.cardW;
			} else {
				cardOff = (GraphicsUtil.ToScaled(480.0F) - GameTable.cardW)
						/ (BuQuCardList.size() - 1);
			}
			int cardx, cardy;
			for (byte i = 0; i < BuQuCardList.size(); i++) {
				cardx = buQuposX + 32 + i * cardOff;
				cardy = buQuposY + 46;
				if (!BuQuCardList.elementAt(i).m_isSel) {
					BuQuCardList.elementAt(i).draw(cardx, buQuposY + 46);
				} else {
					// A selected card is raised 6 pixels, and image 780 is drawn 5 pixels left and
					// 6 up from it.
					BuQuCardList.elementAt(i).draw(cardx, buQuposY + 40);
					GraphicsUtil.drawImage(780, buQuposX + 32 + i * cardOff - 5,
							buQuposY + 40 - 6);
				}
				if (BuQuCardList.elementAt(i).m_isSel) {
					cardy = buQuposY + 40;
				}

				if (BuQuCardList.elementAt(i).GetNum() == same) {
					String name = "相同点数";
					// The label is scaled to the card width, centred horizontally and ends 5
					// pixels above the card's bottom edge.
					float scale = GameTable.cardW
							/ (GameTable.getTextWidth("aa") * 5);
					int x = (int) (cardx + (GameTable.cardW - GameTable
							.getTextWidth(name)
							* scale) / 2.0F);
					int y = (int) (cardy + (GameTable.cardH
							- GameTable.getFontHeight() * scale - 5.0F));

					int textClr = 0xffffff00, borderClr = 0xff003125;
					GameTable.drawBorderString(name, x, y, textClr, borderClr,
							scale);
				}
			}
			b_buquEnter.display();
			b_buquCancel.display();
		}
	}

	public void isSameNum() {
		int[] t = new int[BuQuCardList.size()];
		for (byte i = 0; i < BuQuCardList.size(); i++) {
			t[i] = BuQuCardList.get(i).GetNum();
		}
		// right is exclusive here, so the whole array is passed as 0 to t.length.
		QuickSort(t, 0, t.length);

		// Each adjacent equal pair overwrites same, so in ascending order the largest repeated
		// number wins; for example 3, 3, 5, 5 gives 5.
		for (int i = 0; i < t.length; i++) {
			if ((i + 1) < t.length) {
				if (t[i] == t[i + 1])
					same = (byte) t[i];
			}
		}
	}

	/**
	 * Sorts pData[left..right) in place around its first element as pivot, then recurses on both
	 * sides; for example [3, 1, 2] becomes [2, 1, 3] with the pivot at index 2, then [1, 2, 3].
	 */
	public static void QuickSort(int[] pData, int left, int right) {
		int LeftIndex = left;
		int RightIndex = right;
		int MidValue = pData[left];
		int temp = 0;
		while (true) {
			while (++LeftIndex < (right - 1) && pData[LeftIndex] < MidValue)
				;

			while (--RightIndex > left && pData[RightIndex] > MidValue)
				;

			if (LeftIndex < RightIndex) {
				temp = pData[LeftIndex];
				pData[LeftIndex] = pData[RightIndex];
				pData[RightIndex] = temp;
			} else {
				break;
			}
		}
		pData[left] = pData[RightIndex];
		pData[RightIndex] = MidValue;

		if (left < RightIndex)
			QuickSort(pData, left, RightIndex);
		if (right > LeftIndex)
			QuickSort(pData, LeftIndex, right);
	}

	public boolean OnTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (m_flagBQ) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && m_flagBQ) {
				if (b_buquCancel.isTouch(x, y)) {
					b_buquCancel.frameId = 1;
				}

				// Cards can be picked only while confirm's frameId is 0.
				if (b_buquEnter.frameId == 0) {
					int cardOff = 0;
					if (BuQuCardList.size() < 7) {
						cardOff = GameTable.cardW;
					} else {
						cardOff = (GraphicsUtil.ToScaled(480.0F) - GameTable.cardW)
								/ (BuQuCardList.size() - 1);
					}

					for (byte i = 0; i < BuQuCardList.size(); i++) {
						// An overlapped card is hit-tested only on its visible strip, min(cardOff,
						// cardW) wide, while the last card uses its full width.
						if (GameTable.InsideRectangle(x, y, buQuposX + 32 + i
								* cardOff, buQuposY + 40,
								i < BuQuCardList.size() - 1 ? Math.min(cardOff,
										GameTable.cardW) : GameTable.cardW,
								GameTable.cardH)) {
							if (!BuQuCardList.elementAt(i).m_isSel) {
								int count = 0;
								for (byte j = 0; j < BuQuCardList.size(); j++) {
									if (BuQuCardList.get(j).m_isSel) {
										count++;
									}
								}
								// A pick beyond buQudisCardCount is refused, and the event is
								// reported as unhandled.
								if (count >= buQudisCardCount) {
									return false;
								}
								BuQuCardList.elementAt(i).m_isSel = true;
							} else {
								BuQuCardList.elementAt(i).m_isSel = false;
							}
						}
					}
				}

				if (b_buquEnter.isTouch(x, y) && b_buquEnter.frameId == 0) {
					b_buquEnter.frameId = 1;
				}
			}

			if (event.getAction() == MotionEvent.ACTION_UP && m_flagBQ) {
				if (b_buquEnter.isTouch(x, y)) {
					if (b_buquEnter.frameId == 1) {
						int count = 0;
						short[] cardId = new short[20];
						for (byte i = 0; i < BuQuCardList.size(); i++) {
							if (BuQuCardList.elementAt(i).m_isSel) {
								cardId[count] = (short) BuQuCardList
										.elementAt(i).GetCardId();
								count++;
							}
						}
						// A wrong count sends nothing and resets frameId to 0 so that picking can
						// resume.
						if (count == buQudisCardCount) {
							MsgMoveCard msg = new MsgMoveCard();
							msg.fromId = GameTable.GetMySeatId();
							msg.toId = GameTable.GetMySeatId();
							msg.srcSeatId = GameTable.GetMySeatId();
							msg.spellId = 77;
							msg.cardCnt = buQudisCardCount;
							msg.dataCnt = buQudisCardCount;
							msg.data = new short[buQudisCardCount];
							for (byte i = 0; i < buQudisCardCount; i++) {
								msg.data[i] = cardId[i];
							}
							GameTable.SendMoveCard(msg);
							// frameId 2 blocks further picks and confirm presses once the move has
							// been sent.
							b_buquEnter.frameId = 2;
							return true;
						} else {
							b_buquEnter.frameId = 0;
							return true;
						}
					} else {
						return true;
					}
				} else if (b_buquCancel.isTouch(x, y)) {
					GraphicsUtil.pt("buqu");
					if (b_buquCancel.frameId == 1) {
						b_buquCancel.frameId = 0;
					}
					// Cancel only hides the dialog; it sends no message.
					m_flagBQ = false;
					return true;
				}
			}
		}
		return false;
	}
}
