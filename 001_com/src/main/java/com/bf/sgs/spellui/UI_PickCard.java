/*
 * Builds a pick dialog for a target seat from a bit mask of card groups: the hand (face up, or as
 * face-down placeholders), equipment, and pending judge cards. Each non-empty group becomes one
 * row, and rows are stacked in a fixed order. The short setType overload works out whether the
 * hand is face up and how many cards it has, then calls the full overload. The full overload
 * rebuilds the three lists, picks the title image, sizes and centres the dialog, and lays out the
 * rows through setPos. onTouch runs setPos again after a drag, so the cards follow the dialog. A
 * tap on a card usually sends that one id and closes the dialog; spell 461 instead waits until two
 * cards are selected and then sends a hand-built packet.
 */
package com.bf.sgs.spellui;

import android.graphics.Color;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class UI_PickCard extends UI_Spell {
	boolean showHandCardsFront;
	int handCardCnt;
	ArrayList<UI_Card> handCards;
	ArrayList<UI_Card> equipCards;
	ArrayList<UI_Card> judgeCards;
	int imgTitle;
	short spellId;
	byte showType;
	
	/**
	 * Single-bit flags. The combined constants below are ORs of these; SHOW_TYPE_ALL is 0x1F.
	 */
	public static final byte SHOW_TYPE_HAND = 0x0001;
	public static final byte SHOW_TYPE_WEAPON = 0x0002;
	public static final byte SHOW_TYPE_AMOR = 0x0004;
	public static final byte SHOW_TYPE_HORSE = 0x0008;
	public static final byte SHOW_TYPE_JUDGE = 0x0010;
	public static final byte SHOW_TYPE_ALL = SHOW_TYPE_HAND|SHOW_TYPE_WEAPON|SHOW_TYPE_AMOR|SHOW_TYPE_HORSE|SHOW_TYPE_JUDGE;
	
	public static final byte SHOW_TYPE_EQUIP = SHOW_TYPE_WEAPON|SHOW_TYPE_AMOR|SHOW_TYPE_HORSE;
	public static final byte SHOW_TYPE_HAND_EQUIP = SHOW_TYPE_HAND|SHOW_TYPE_EQUIP;
	public static final byte SHOW_TYPE_JUDGE_EQUIP = SHOW_TYPE_JUDGE|SHOW_TYPE_EQUIP;
	
	/**
	 * The hand is face up only when ids are given. Otherwise its size comes from the player, and
	 * is 0 if the seat has no player.
	 */
	public void setType(int spellId, int showType, short[] handCardIds, int targetSeatId) {
		Player p = GameTable.GetPlayer(targetSeatId);
		boolean isShowHand = handCardIds != null;
		int cnt = 0;
		if (handCardIds == null) {
			if (p != null) {
				cnt = p.GetHandCardCount();
			}
		} else {
			cnt = handCardIds.length;
		}
		
		setType(spellId, showType, isShowHand, cnt, handCardIds, targetSeatId);
	}
	
	public UI_PickCard() {
		// The top padding includes one font height, which leaves room for the hint line drawn
		// above the first row.
		setPaddings(K_CARD_SPAN*4, K_CARD_SPAN*2, K_CARD_SPAN*4+GameTable.getFontHeight(), K_CARD_SPAN*2, K_CARD_SPAN*2);
	}
	
	/**
	 * The lists are created here on the first call. getSelectCardCount has no null check, so it
	 * depends on this having run.
	 */
	public void setType(int spellId, int showType, boolean isShowHand, int handCardCnt, short[] handCardIds, int targetSeatId) {
		this.spellId = (short) spellId;
		this.showType = (byte) showType;
		this.showHandCardsFront = isShowHand;
		this.handCardCnt = handCardCnt;
		
		// set title image
		setTitleImg();
		
		if (handCards == null) {
			handCards = new ArrayList<UI_Card>();
		} else {
			handCards.clear();
		}
		if (equipCards == null) {
			equipCards = new ArrayList<UI_Card>();
		} else {
			equipCards.clear();
		}
		if (judgeCards == null) {
			judgeCards = new ArrayList<UI_Card>();
		} else {
			judgeCards.clear();
		}
		
		Player p = GameTable.GetPlayer(targetSeatId);
		
		// show hand cards
		if ((showType&SHOW_TYPE_HAND) != 0) {
			// Face up: build from the given ids, skipping any that do not resolve, or else from
			// the player's own hand list.
			if (isShowHand) {
				if (handCardIds != null) {
					int len = handCardIds.length;
					for (int i = 0; i < len; i++) {
						int cardId = handCardIds[i];
						PlayCard pc = GameTable.GetPlayCard(cardId);
						if (pc != null) {
							handCards.add(new UI_Card(pc));
						}
					}
				} else if (p != null && p.GetHandCardList() != null) {
					for (PlayCard pc : p.GetHandCardList()) {
						if (pc != null) {
							handCards.add(new UI_Card(pc));
						}
					}
				}
				
			} else {
				// Face down: add UI_Card(null) placeholders. A handCardCnt of 0 or less falls back
				// to the player's live hand count.
				if (handCardCnt > 0) {
					for (int i = 0; i < handCardCnt; i++) {
						handCards.add(new UI_Card(null));
					}
				} else if (p != null) {
					for (int i = 0; i < p.GetHandCardCount(); i++) {
						handCards.add(new UI_Card(null));
					}
				}
			}
		}
		// show weapon
		if ((showType&SHOW_TYPE_WEAPON) != 0) {
			// Only the first equipment card whose type is 3 is added, because of the break.
			if (p != null && p.GetEquipCardList() != null) {
				for (PlayCard pc : p.GetEquipCardList()) {
					if (pc.GetType() == 3) {
						equipCards.add(new UI_Card(pc));
						break;
					}
				}
			}
		}
		// show amor
		if ((showType&SHOW_TYPE_AMOR) != 0) {
			if (p != null && p.GetEquipCardList() != null) {
				for (PlayCard pc : p.GetEquipCardList()) {
					if (pc.GetType() == 4) {
						equipCards.add(new UI_Card(pc));
						break;
					}
				}
			}
		}
		
		// show horse
		if ((showType&SHOW_TYPE_HORSE) != 0) {
			if (p != null && p.GetEquipCardList() != null) {
				// No break here, so every card of type 5 or 6 is added and both can share the row.
				for (PlayCard pc : p.GetEquipCardList()) {
					if (pc.GetType() == 5) {
						equipCards.add(new UI_Card(pc));
						continue;
					}
					else if (pc.GetType() == 6) {
						equipCards.add(new UI_Card(pc));
						continue;
					}
				}
			}
		}
		
		// show judge
		if ((showType&SHOW_TYPE_JUDGE) != 0) {
			if (p != null && p.GetNeedJudgeCardList() != null) {
				for (Player.JudgeCard j : p.GetNeedJudgeCardList()) {
					if (j != null) {
						// Judge cards are wrapped in UI_xCard together with their spell id.
						judgeCards.add(new UI_xCard(j.getCard(), j.GetSpellId()));
					}
				}
			}
		}
		
		// The width always fits five columns, whatever the number of cards.
		width = UI_Card.CARD_W*5 + K_CARD_SPAN*4 + leftPadding + rightPadding;
		
		// calc height
		height = topPadding;
		int cnt = 0;
		if (handCards.size() > 0) {
			height += UI_Card.CARD_H;
			cnt++;
		}
		if (equipCards.size() > 0) {
			height += UI_Card.CARD_H;
			cnt++;
		}
		if (judgeCards.size() > 0) {
			height += UI_Card.CARD_H;
			cnt++;
		}
		height += bottomPadding;
		if (cnt > 1)  {
			height += (cnt-1)*middlePadding;
		}
		
		x = GameTable.sWidth-width>>1;
		y = GameTable.sHeight-height>>1;
		
		setPos(x, y);
	}
	
	/**
	 * Rows go hand, then equipment, then judge. Each row that is present pushes the rows after it
	 * down by CARD_H + middlePadding.
	 */
	private void setPos(int xx, int yy) {
		this.x = xx;
		this.y = yy;
		boolean isHand = handCards != null && handCards.size() > 0;
		boolean isEquip = equipCards != null && equipCards.size() > 0;
		boolean isJudge = judgeCards != null && judgeCards.size() > 0;
		if (isHand) {
			arrangeCards(handCards, y+topPadding);
		}
		if (isEquip) {
			if (isHand) {
				arrangeCards(equipCards, y+topPadding+UI_Card.CARD_H+middlePadding);
			} else {
				arrangeCards(equipCards, y+topPadding);
			}
		}
		if (isJudge) {
			if (isHand) {
				if (isEquip) {
					arrangeCards(judgeCards, y+topPadding+(UI_Card.CARD_H+middlePadding)*2);
				} else {
					arrangeCards(judgeCards, y+topPadding+UI_Card.CARD_H+middlePadding);
				}
			} else {
				if (isEquip) {
					arrangeCards(judgeCards, y+topPadding+UI_Card.CARD_H+middlePadding);
				} else {
					arrangeCards(judgeCards, y+topPadding);
				}
			}
		}
	}
	
	private void setTitleImg() {
		// 307 is the title for any spellId not listed below.
		imgTitle = 307;
		switch (spellId) {
		case 4: imgTitle = 306; break;
		case 30: imgTitle = 309; break;
		case 44:
		case 722: imgTitle = 313; break;
		case 47:
		case 718: imgTitle = 310; break;
		case 100: imgTitle = 324; break;
		case 114: imgTitle = 325; break;
		case 122: imgTitle = 396; break;
		case 125: imgTitle = 343; break;
		case 201: imgTitle = 312; break;
		case 208: imgTitle = 340; break;
		case 214: imgTitle = 402; break;
		case 237: imgTitle = 339; break;
		case 310: imgTitle = 326; break;
		case 408: imgTitle = 320; break;
		case 409: imgTitle = 346; break;
		case 429: imgTitle = 348; break;
		case 433: imgTitle = 387; break;
		case 449: imgTitle = 351; break;
		case 461: imgTitle = 320; break;
		case 471: imgTitle = 354; break;
		case 501: imgTitle = 355; break;
		case 603: imgTitle = 395; break;
		case 701: imgTitle = 356; break;
		case 720: imgTitle = 359; break;
		case 727: imgTitle = 361; break;
		case 728: imgTitle = 362; break;
		case 729: imgTitle = 363; break;
		case 4064: imgTitle = 345; break;
		default: break;
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		if (!this.isShowing || isCountdownOver()) {
			return;
		}
		try {
			CardUi.drawDialog(gl, x, y, width, height, true, imgTitle);
			int fnt = GameTable.getFontHeight();
			String str;
			// The hint is drawn in the top padding, one font height plus a span above the first
			// row.
			str = "按住标题栏可拖动窗口";
			GameTable.drawString(str, x + (width-GameTable.getTextWidth(str))/2, y+topPadding-fnt-K_CARD_SPAN, Color.YELLOW);
			
			// Group labels are drawn vertically, one character per line, centred in the left
			// padding and beside their row. A 2-character label starts at (CARD_H - 2*fnt)/2 below
			// the row top.
			int strx = x+getBorderW()+(leftPadding-getBorderW()-fnt)/2, stry;
			int strClr = Color.YELLOW;
			int i;
			if (handCards != null && handCards.size() > 0) {
				str = "手牌";
				stry = y+topPadding+(UI_Card.CARD_H-str.length()*fnt)/2;
				for (i = 0; i < str.length(); i++) {
					String drawStr = str.substring(i, i+1);
					GameTable.drawString(drawStr, strx, stry+i*fnt, strClr);
				}
				for (UI_Card card : handCards) {
					if (card != null) {
						card.draw(gl);
					}
				}
			}
			if (equipCards != null && equipCards.size() > 0) {
				str = "装备牌";
				stry = y+topPadding+(UI_Card.CARD_H-str.length()*fnt)/2;
				if (handCards != null && handCards.size() > 0) {
					stry += UI_Card.CARD_H + middlePadding;
				}
				for (i = 0; i < str.length(); i++) {
					String drawStr = str.substring(i, i+1);
					GameTable.drawString(drawStr, strx, stry+i*fnt, strClr);
				}
				for (UI_Card card : equipCards) {
					if (card != null) {
						card.draw(gl);
					}
				}
			}
			if (judgeCards != null && judgeCards.size() > 0) {
				str = "延时锦囊";
				stry = y+topPadding+(UI_Card.CARD_H-str.length()*fnt)/2;
				if (handCards != null && handCards.size() > 0) {
					stry += UI_Card.CARD_H + middlePadding;
				}
				if (equipCards != null && equipCards.size() > 0) {
					stry += UI_Card.CARD_H + middlePadding;
				}
				for (i = 0; i < str.length(); i++) {
					String drawStr = str.substring(i, i+1);
					GameTable.drawString(drawStr, strx, stry+i*fnt, strClr);
				}
				for (UI_Card card : judgeCards) {
					if (card != null) {
						card.draw(gl);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts selected hand and equipment cards only; judge cards are not included.
	 */
	public int getSelectCardCount() {
		int cnt = 0;
		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).isSelected) {
				cnt++;
			}
		}
		for (int i = 0; i < equipCards.size(); i++) {
			if (equipCards.get(i).isSelected) {
				cnt++;
			}
		}
		return cnt;
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		// The superclass handles dragging. When the dialog has moved, the cards are laid out again
		// at the new x and y.
		super.onTouch(event);
		if (isEventMove) {
			setPos(x, y);
		}
		if (!this.isShowing || isCountdownOver()) {
			return;
		}
		try {
			int xx = (int) event.getX();
			int yy = (int) event.getY();
			
			if (handCards != null) {
				for (UI_Card card : handCards) {
					if (card != null) {
						card.onTouch(event);
						// A release inside a card sends that card's id at once and closes the
						// dialog. A face-down placeholder sends 0.
						if (insideRect(xx, yy, card.crtX, card.crtY, card.width, card.height)) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								// For spell 461 a tap sends nothing until exactly two cards are
								// selected; otherwise scanning continues.
								if (spellId == 461) {
									GraphicsUtil.pt("cnt"+getSelectCardCount());
									if (getSelectCardCount() == 2) {
										short cnt = 0;
										short[] cardId = new short[2];
										// The ids are gathered from the equipment row only.
										for (int i = 0; i < equipCards.size(); i++) {
											if (equipCards.get(i).isSelected) {
												 cardId[cnt] = (short) equipCards.get(i).mCard.GetCardId();
												 cnt++;
											}
										}
										// 15 header bytes: four single bytes, two zero shorts, a
										// seat byte, and the spell id, the constant 2 and the card
										// count as shorts. Then 2 bytes follow per card, so two
										// cards give 19 bytes.
										byte[] p;
										if (cnt == 0) {
											p = new byte[15];
										} else {
											p = new byte[15 + cnt*2];
										}
										int cursor = 0;
										p[cursor++] = 0;
										p[cursor++] = 0;
										p[cursor++] = GameTable.GetMySeatId();
										p[cursor++] = GameTable.GetMySeatId();
										cursor = GraphicsUtil.insertShortToPack((short) 0, p, cursor);
										cursor = GraphicsUtil.insertShortToPack((short) 0, p, cursor);
										p[cursor++] = GameTable.GetMySeatId();
										cursor = GraphicsUtil.insertShortToPack(spellId, p, cursor);
										cursor = GraphicsUtil.insertShortToPack((short) 2, p, cursor);
										cursor = GraphicsUtil.insertShortToPack(cnt, p, cursor);
										if (cnt == 2) {
											cursor = GraphicsUtil.insertShortToPack(cardId[0], p, cursor);
											cursor = GraphicsUtil.insertShortToPack(cardId[1], p, cursor);
										} else if (cnt == 1) {
											cursor = GraphicsUtil.insertShortToPack(cardId[0], p, cursor);
										}
										GameTable.SendPacket(p, 0x52d9);
										
										
										// Logs every byte of the packet just sent.
										for (int i = 0; i < p.length; i++) {
											GraphicsUtil.pt(i+"p"+p[i]);
										}
										
										dismiss();
										return;
									}
									continue;
								}
								GameTable.SendSelHandCard(spellId, (short) (card.mCard==null?0:card.mCard.GetCardId()));
								dismiss();
								return;
							}
						}
					}
				}
			}
			
			// The equipment row uses the same tap and spell 461 handling as the hand row, minus
			// the byte logging.
			if (equipCards != null) {
				for (UI_Card card : equipCards) {
					if (card != null) {
						card.onTouch(event);
						if (insideRect(xx, yy, card.crtX, card.crtY, card.width, card.height)) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								if (spellId == 461) {
									GraphicsUtil.pt("cnt"+getSelectCardCount());
									if (getSelectCardCount() == 2) {
										short cnt = 0;
										short[] cardId = new short[2];
										for (int i = 0; i < equipCards.size(); i++) {
											if (equipCards.get(i).isSelected) {
												 cardId[cnt] = (short) equipCards.get(i).mCard.GetCardId();
												 cnt++;
											}
										}
										byte[] p;
										if (cnt == 0) {
											p = new byte[15];
										} else {
											p = new byte[15 + cnt*2];
										}
										int cursor = 0;
										p[cursor++] = 0;
										p[cursor++] = 0;
										p[cursor++] = GameTable.GetMySeatId();
										p[cursor++] = GameTable.GetMySeatId();
										cursor = GraphicsUtil.insertShortToPack((short) 0, p, cursor);
										cursor = GraphicsUtil.insertShortToPack((short) 0, p, cursor);
										p[cursor++] = GameTable.GetMySeatId();
										cursor = GraphicsUtil.insertShortToPack(spellId, p, cursor);
										cursor = GraphicsUtil.insertShortToPack((short) 2, p, cursor);
										cursor = GraphicsUtil.insertShortToPack(cnt, p, cursor);
										if (cnt == 2) {
											cursor = GraphicsUtil.insertShortToPack(cardId[0], p, cursor);
											cursor = GraphicsUtil.insertShortToPack(cardId[1], p, cursor);
										} else if (cnt == 1) {
											cursor = GraphicsUtil.insertShortToPack(cardId[0], p, cursor);
										}
										GameTable.SendPacket(p, 0x52d9);
										dismiss();
										return;
									}
									continue;
								}
								GameTable.SendSelHandCard(spellId, (short) (card.mCard==null?0:card.mCard.GetCardId()));
								dismiss();
								return;
							}
						}
					}
				}
			}
			
			if (judgeCards != null) {
				for (UI_Card card : judgeCards) {
					if (card != null) {
						card.onTouch(event);
						// Judge cards have no spell 461 path; any release inside a card sends it
						// and closes the dialog.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (insideRect(xx, yy, card.crtX, card.crtY, card.width, card.height)) {
								GameTable.SendSelHandCard(spellId, (short) (card.mCard==null?0:card.mCard.GetCardId()));
								dismiss();
								return;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
