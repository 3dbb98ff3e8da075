package com.bf.sgs;

import android.view.MotionEvent;
import com.bf.sgs.common.GLSurfaceView;
import java.util.List;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer {
	public static int m_headBgX, m_headBgY;
	public static short cardW = 73;
	public static int PlayersPosX[] = { 3, 3, 3, 131, 315, 315, 315 };// 位置可依喜好自行修正
	public static int PlayersPosY[] = { 138, 70, 2, 2, 2, 70, 138 };
	// 7个玩家（含自己）
	static Player Players[] = new Player[7];
	public static Player m_me;
	public static Vector<PlayCard> mExtraCards = new Vector<PlayCard>();// 额外牌
	public static Vector<PlayCard> m_hand = new Vector<PlayCard>();// 手中牌
	boolean m_flagMoveCard = false;
	short m_moveCardX, m_moveCardY, m_moveCardTouchX, m_moveCardTouchY;// 要移动的牌的位置

	void OnMoveCardTouch(short x, short y) {
		// Dragging starts only when the finger rises 5 to 9 pixels above the first touch. The
		// start point is copied so the offsets below are measured from it.
		if (!m_flagMoveCard && m_moveCardTouchY - y < 10 && m_moveCardTouchY - y > 4) {
			m_flagMoveCard = true;
			m_mctx = m_moveCardTouchX;
			m_mcty = m_moveCardTouchY;
		}
		if (m_flagMoveCard == true) {
			OnMoveSeatPlayer(x, y);
			// The offsets are per event: the last position is stored each time so the card moves
			// by the step, not by the whole drag.
			int offy = m_mcty - y;
			int offx = m_mctx - x;
			m_mcty = y;
			m_mctx = x;
			GraphicsUtil.pt("m_moveCardX" + x + ":" + m_moveCardX);
			// Moves happen only while inside 0..334 x 0..249. Once outside, one event snaps the
			// card back to the edge, and the next event moves it again.
			if (m_moveCardX > -1 && m_moveCardY > -1 && m_moveCardX < 335 && m_moveCardY < 250) {
				m_moveCardX -= offx;
				m_moveCardY -= offy;
			} else {
				if (m_moveCardX <= -1) {
					m_moveCardX = 0;
				}
				if (m_moveCardY <= -1) {
					m_moveCardY = 0;
				}
				if (m_moveCardX >= 335) {
					m_moveCardX = 334;
				}
				if (m_moveCardY >= 250) {
					m_moveCardY = 249;
				}
			}
		}
	}

	void CancelSelCard() {
		GraphicsUtil.pt("disCardCount" + useCard.size() + disCardCount);
		// Only selections above disCardCount are undone. The oldest selection is cleared from the
		// hand or the equipment and then removed.
		if (useCard.size() > disCardCount) {
			for (byte j = 0; j < m_hand.size(); j++) {
				if (m_hand.get(j) == useCard.firstElement()) {
					m_hand.get(j).m_isSel = false;
				}
			}
			for (byte j = 0; j < m_me.m_equipCardList.size(); j++) {
				if (m_me.m_equipCardList.get(j) == useCard.firstElement()) {
					m_me.m_equipCardList.get(j).m_isSel = false;
				}
			}
			useCard.remove(0);
		}
	}

	public Vector<PlayCard> useCard = new Vector<PlayCard>();
	int disCardCount,m_mctx,m_mcty,mCrtFrm;// 显示可出最大牌数
	int startId = 0, touchx, touchy;
	boolean isSpreading = false;
	public boolean isInFoldHandCardsBeforSpellCardsAnim, isInFoldSpellCardsBeforHandCardsAnim;

	void calcCardOff(List<PlayCard> m_card) {
		if (m_me != null && m_card != null) {
			// Integer division before the cast: the fraction is dropped. With one card the divisor
			// is zero, which throws ArithmeticException; setCardsAnim catches it, while
			// setHandCardsAnim and setCardOff do not.
			xOff = (float) ((cardAreaWid - cardW) / (m_card.size() - 1));
			if (xOff > cardW + cardWDelta || xOff <= 0) {// 不合理的重置
				xOff = cardW + cardWDelta;
			}
			xOffB = xOffS = xOff;
			if (xOff > 2 && xOff < 30) {
				// the three cards from startId get the wide offset xOffB, the others share the rest
				float offt;
				float sum;
				int smallCount;
				int bigCount;
				// When startId is within the last three cards only two wide gaps remain. Example:
				// 6 cards, 5 gaps; startId 3 gives bigCount 2 and smallCount 3.
				if (startId >= m_card.size() - 1 - 2) {
					smallCount = m_card.size() - 1 - 2;
					bigCount = 2;
				} else {
					smallCount = m_card.size() - 1 - 3;
					bigCount = 3;
				}
				// Every small gap gives up all but 2 pixels, and that width is handed to the wide
				// gaps. Example: xOff 20, smallCount 3, bigCount 2 gives sum 54, offt 27.
				sum = smallCount * (xOff - 2);
				offt = sum / bigCount;
				// A wide gap is capped at cardW. Whatever cannot fit goes back to the small gaps.
				// Example: 20 + 27 is over 73? No, so xOffB becomes 47 and sum becomes 0.
				if (xOff + offt > cardW) {
					xOffB = cardW;// 出现cardW过小
					sum = bigCount * (offt - (cardW - xOff));
				} else {
					xOffB = xOff + offt;
					sum = 0;
				}
				// Small gaps are never narrower than 2. With smallCount 0 this divides by zero,
				// but float division gives Infinity or NaN and does not throw.
				xOffS = sum / smallCount + 2;
			}
		}
	}

	int cardWDelta = 5;
	public boolean timeFlag;

	// hand-card anims start
	void setHandCardsAnim(boolean bAverage) {
		if (m_me != null && m_me.m_handCardList != null) {
			calcCardOff(m_me.m_handCardList);
			isSpreading = true;
			mCrtFrm = 0;
			xOff1 = new float[m_me.m_handCardList.size()];
			xOff2 = new float[m_me.m_handCardList.size()];
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				// The wide offset xOffB goes to cards startId..startId+2 only while timeFlag and
				// isTapHandCards are both set. Otherwise every gap is the even xOff.
				if (timeFlag && isTapHandCards) {
					if (i >= startId && i <= startId + 2) {
						xOff1[i] = xOff2[i] = xOffB;
					} else {
						xOff1[i] = xOff2[i] = xOffS;
					}

				} else {
					xOff1[i] = xOff2[i] = xOff;
					xOffB = xOffS = xOff;
				}
			}
		}
	}

	// hand-card anims end
	void setCardsAnim(boolean bAverage) {// 移动过去动画
		setCardsAnim(bAverage, m_hand);
	}

	void setCardsAnimForHandsAndExtras(boolean bAverage) {// 移动过去动画
		if (m_me != null) {
			Vector<PlayCard> extraAndHands = new Vector<PlayCard>();
			if (m_me.GetHandCardList() != null) {
				for (int i = 0; i < m_me.GetHandCardList().size(); i++) {
					PlayCard pc=(PlayCard) m_me.GetHandCardList().get(i);
					if(pc!=null){
						extraAndHands.add(pc);
					}
				}
			}
			if (mExtraCards != null) {
				for (int i = 0; i < mExtraCards.size(); i++) {
					PlayCard extraCard=mExtraCards.get(i);
					if(extraCard!=null){
						extraAndHands.add(extraCard);
					}
				}
			}
			setCardsAnim(bAverage,extraAndHands);
		}
	}

	void setCardsAnim(boolean bAverage, List<PlayCard> cards) {// 移动过去动画
		// No new layout starts while either fold animation is running.
		if (m_me != null && cards != null && !isInFoldHandCardsBeforSpellCardsAnim
				&& !isInFoldSpellCardsBeforHandCardsAnim) {
			try {
				calcCardOff(cards);
				isSpreading = true;
				mCrtFrm = 0;
				xOff1 = new float[cards.size()];
				xOff2 = new float[cards.size()];
				for (int i = 0; i < cards.size(); i++) {
					if (timeFlag && isTapHandCards) {
						if (i >= startId && i <= startId + 2) {
							xOff2[i] = xOff1[i] = xOffB;
						} else {
							xOff2[i] = xOff1[i] = xOffS;
						}
					} else {
						xOff2[i] = xOff1[i] = xOff;
						xOffB = xOffS = xOff;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setCardOff(Vector<PlayCard> m_card) {
		if (m_me != null && m_card != null) {
			calcCardOff(m_card);
			xOff0 = new float[m_card.size()];
			if (!timeFlag) {
				xOffB = xOffS = xOff;
				for (int i = 0; i < m_card.size(); i++) {// update xOffs
					xOff0[i] = xOff;
				}
			} else {
				for (int i = 0; i < m_card.size(); i++) {// update xOffs
					if (i >= startId && i <= startId + 2) {
						xOff0[i] = xOffB;
					} else {
						xOff0[i] = xOffS;
					}
				}
			}
		}
	}

	float[] xOff0, xOff1, xOff2;

	boolean isTapHandCards = false;

	float cardAreaWid;
	float xOff, xOffB, xOffS;

	public void OnMoveSeatPlayer(int x, int y) {

	}

	public boolean OnClickMenu(int x, int y) {
		return false;
	}

	public void checkPlayersTouched(MotionEvent m) {
		try {
			int x = (int) m.getX();
			int y = (int) m.getY();
			for (int i = 0; i < Players.length; i++) {
				// The player's beingTouchedFrm is reset to 0 whenever the touch falls inside that
				// seat's head area.
				if (Players[i] != null && InsideRectangle(x, y, PlayersPosX[i], PlayersPosY[i],
						GraphicsUtil.getWidth(554), GraphicsUtil.getHeight(554))) {
					Players[i].beingTouchedFrm = 0;
				}
			}
			if (m_me != null) {
				if (InsideRectangle(x, y, m_headBgX, m_headBgY, GraphicsUtil.getWidth(554),GraphicsUtil.getHeight(554))) {
					m_me.beingTouchedFrm =0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
