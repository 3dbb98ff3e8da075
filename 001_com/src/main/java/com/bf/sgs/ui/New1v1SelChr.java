/*
 * Runs the client side of a one-on-one character draft. Server packets passed to the deal_ methods
 * fill three six-slot arrays (this client's characters, the opponent's, and the shared pool) plus
 * the opponent's three-slot on-stage row, and draw and onTouch render and hit-test those same
 * arrays. The state field moves from figure choice (deal_CMSG_SELECT_FIGURE) to picking from the
 * pool (deal_SMSG_GAME_SHOW_CAN_SEL_CHARACTER) to choosing who goes on stage
 * (deal_SMSG_GAME_ASK_OPERATION). posx, posy, width and height are shared, so taps are tested
 * against the rectangles draw last used. drawOppChrs and drawMeChrs paint side panels from the
 * same arrays and record their sizes for the getters.
 */
package com.bf.sgs.ui;

import android.util.Log;
import android.view.MotionEvent;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.spellui.UI_Spell;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class New1v1SelChr {
	/**
	 * Slot counts: the pool and each side hold six characters, with three on show at once;
	 * drawMeChrs splits its six slots into two columns of NUM_ON_SHOW_CHRS.
	 */
	static final byte NUM_CHRS_TO_SEL = 6;
	static final byte NUM_CHRS_TO_USE = 6;
	static final byte NUM_ON_SHOW_CHRS = 3;
	static final byte NUM_RESERVED_CHRS = 3;
	/**
	 * Static but reassigned by every constructor call, so all instances share the last computed
	 * span. Each equals the gap between a card background and its card, and half of it centers the
	 * card inside the background.
	 */
	static byte CARD_SPAN_X = 4, CARD_SPAN_Y = 4;
	public static final byte STATE_SEL_FIGURE = 0;
	public static final byte STATE_PICK_CHRS = 1;
	public static final byte STATE_SET_CHR = 2;
	/**
	 * One of the three STATE_ constants; draw and onTouch do nothing for any other value.
	 */
	private byte state;
	/**
	 * When false, draw and onTouch return at once; the handlers that open a phase set it, and
	 * dismiss clears it.
	 */
	boolean isShowing;
	/**
	 * True while this client may pick. onTouch does nothing while it is false, and in the pick
	 * phase draw shades every pool slot with translucent black.
	 */
	private boolean isSelecting;
	
	/**
	 * Written by drawMeChrs and drawOppChrs on each call and read through the getters; zero until
	 * the first panel draw.
	 */
	private int meBgW,meBgH;
	private int oppBgW,oppBgH;
	
	/*
	 *  state 0
	 */
	cImgButton btnFig0, btnFig1;
	/*
	 *  state 1
	 */
	ChrToShow[] chrsToSelForBoth = new ChrToShow[NUM_CHRS_TO_SEL];// 选武将
	ChrToShow[] chrsMe = new ChrToShow[NUM_CHRS_TO_USE];// 我方武将
	/**
	 * Pick results fill only indices 3 to 5; the picking dialog draws indices 0 to 2 as card
	 * backs.
	 */
	ChrToShow[] chrsOpposite = new ChrToShow[NUM_CHRS_TO_USE];// 对方武将
	/**
	 * Filled from the first null slot; deal_CMSG_SELECT_FIGURE empties it.
	 */
	ChrToShow[] chrsOppOn = new ChrToShow[NUM_ON_SHOW_CHRS];// 上场

	/**
	 * cardBgW is also the horizontal step between slots in every row that draw and onTouch lay
	 * out.
	 */
	int cardW, cardH, cardBgW, cardBgH;
	int borderW, borderH;
	int downPadding, upPadding, rightPadding, leftPadding;

	GameTable g;
	/**
	 * Computes the layout once: six slots wide, three rows tall, plus fixed paddings. If ToScaled
	 * returned its argument, cardBgW would be 80 and cardBgH 58, giving width 30 + 30 + 480 = 540
	 * and height 80 + 80 + 174 = 334.
	 */
	public New1v1SelChr(GameTable g) {
		this.g = g;
		state = STATE_SEL_FIGURE;
		
		cardW = GraphicsUtil.ToScaled(74);
		cardH = GraphicsUtil.ToScaled(54);
		cardBgW = cardW + GraphicsUtil.ToScaled(6);
		cardBgH = cardH + GraphicsUtil.ToScaled(4);
		
		borderW = GraphicsUtil.getRawWidth(290);
		borderH = GraphicsUtil.getRawHeight(290);
		CARD_SPAN_X = (byte) (cardBgW - cardW);
		CARD_SPAN_Y = (byte) (cardBgH - cardH);
		downPadding = 80;
		upPadding = 80;
		rightPadding = 30;
		leftPadding = 30;
		width = leftPadding + rightPadding + cardBgW * 6;
		height = upPadding + downPadding + cardBgH * 3;
		// Subtraction binds tighter than >>, so this is (sWidth - width) / 2 rounded down, which
		// centers the dialog.
		posx = GameTable.sWidth - width >> 1;
		posy = GameTable.sHeight - height >> 1;
		btnFig0 = new cImgButton(3, 3, 3);
		btnFig1 = new cImgButton(3, 3, 3);
		// Centers a span three buttons wide; btnFig1 sits two widths to the right, leaving one
		// button width of gap.
		int x = GameTable.sWidth - btnFig0.width()*3 >> 1;
		int y = GameTable.sHeight - btnFig0.height() >> 1;
		btnFig0.setPos(x, y);
		btnFig1.setPos(x + btnFig0.width() * 2, y);
	}

	/**
	 * 进入选择形象状态
	 * <br> 清空对方上场武将
	 * 
	 * @param data
	 */
	public void deal_CMSG_SELECT_FIGURE(byte[] data) {
		if (data == null) {
			Log.e("new1v1", "CMSG_SELECT_FIGURE pack is null");
			return;
		}

		isSelecting = true;
		isShowing = true;
		state = STATE_SEL_FIGURE;

		// Clearing the on-stage row makes the next round's entries fill from slot 0.
		for (int i = 0; i < chrsOppOn.length; i++) {
			chrsOppOn[i] = null;
		}
	}

	/**
	 * 解析对方上场武将<br>
	 * 
	 * @param data
	 */
	public void deal_SMSG_GAME_SET_CHARACTER(byte[] data) {
		if (data == null) {
			Log.e("new1v1", "SMSG_GAME_SET_CHARACTER pack is null");
			return;
		}

		// Entries follow the count in data[0] and are off bytes wide, seat first. With off 3,
		// entry 1 has its seat at byte 4 and its one-byte id at byte 5; when Def.GAMEVRESION is
		// 20000, entries are 4 bytes and the id is a short at that same offset.
		try {
			// 每项: seatId(char) characterId(char 或 short)
			int off = 3;
			if (Def.GAMEVRESION == 20000) {
				off = 4;
			}
			for (int i = 0; i < data[0]; i++) {
				int seat = data[off * i + 1];
				// & 0xff reads the byte as 0 to 255 rather than as a negative value.
				int chrId = data[off * i + 1 + 1] & 0xff;
				if (off == 4) {
					chrId = GraphicsUtil.getShortFromPack(data, off * i + 1 + 1);
				}
				// Only the other seat's entries are kept, each in the first empty on-stage slot;
				// once all three are taken, further entries are dropped.
				if (seat != GameTable.GetMySeatId()) {
					for (int j = 0; j < chrsOppOn.length; j++) {
						if (chrsOppOn[j] == null) {
							chrsOppOn[j] = new ChrToShow();
							chrsOppOn[j].chrId = chrId;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the dealt ids into chrsMe from slot 0, overwriting earlier contents but not clearing
	 * slots past the last one written.
	 */
	public void deal_MSG_GAME_DEAL_CHARACTER(byte[] data) {
		if (data == null) {
			Log.e("new1v1", "MSG_GAME_DEAL_CHARACTER pack is null");
			return;
		}

		try {
			// The first byte must be 6 for this dialog to take the packet; bytes 1 to 4 hold an
			// int time, 5 and 6 a short count, and 3-byte entries start at byte 7.
			if (data[0] != 6) {
				GraphicsUtil.pt("new1v1 MSG_GAME_DEAL_CHARACTER not new1v1 type");
				return;
			}
			int off = 3;
			int time = GraphicsUtil.getIntFromPack(data, 1);
			int vipCardCnt = GraphicsUtil.getShortFromPack(data, 5);
			
			GraphicsUtil.pt(String.format("new1v1 MSG_GAME_DEAL_CHARACTER time=%d vipCardCnt=%d", time, vipCardCnt));
			
			int idx = 0;
			// Scans at most 20 entries, stopping once chrsMe is full or an entry would start past
			// the packet. Ids of 0 or less are skipped without advancing idx, so the kept ids stay
			// packed: ids 0, 12, 7 fill slots 0 and 1 with 12 and 7.
			for (int i = 0; i < 20 && idx < chrsMe.length && 7 + i * off < data.length; i++) {
				int id = GraphicsUtil.getShortFromPack(data, 7 + i * off);
				GraphicsUtil.getBoolFromPack(data, 7 + i * off + 2);
				
				if (id > 0) {
					chrsMe[idx] = new ChrToShow();
					chrsMe[idx].chrId = id;
					idx++;
				}

			}
			// Only logged; up to six ids are still kept.
			if (idx > 3) {
				GraphicsUtil.pt("new1v1 MSG_GAME_DEAL_CHARACTER num of valid chrs exceeds 3.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the shared pool and opens the pick phase.
	 */
	public void deal_SMSG_GAME_SHOW_CAN_SEL_CHARACTER(byte[] data) {
		if (data == null) {
			Log.e("new1v1", "SMSG_GAME_SHOW_CAN_SEL_CHARACTER pack is null");
			return;
		}

		int cnt = data[0];
		int off = 3;
		// Entries are 3 bytes from byte 1, a short id then one byte. Only the first six go into
		// the pool, and slots past cnt keep what they held.
		for (int i = 0; i < cnt && i < chrsToSelForBoth.length; i++) {
			int id = GraphicsUtil.getShortFromPack(data, 1 + i * off);
			byte isUsed = data[1 + i * off + 2];
			chrsToSelForBoth[i] = new ChrToShow();
			chrsToSelForBoth[i].chrId = id;
		}
		if (cnt > chrsToSelForBoth.length) {
			GraphicsUtil.pt("new1v1 SMSG_GAME_SHOW_CAN_SEL_CHARACTER num of valid chrs exceeds 6.");
		}

		isShowing = true;
		state = STATE_PICK_CHRS;
	}

	/**
	 * Starts the named seat's time bar, sets isSelecting only when that seat is this client, and
	 * posts a prompt carrying the count to the table message.
	 */
	public void deal_SMSG_GAME_ASK_SELECT_CHARACTER(byte[] data) {
		if (data == null) {
			Log.e("new1v1", "SMSG_GAME_ASK_SELECT_CHARACTER pack is null");
			return;
		}

		try {
			byte cnt = data[0];
			byte seat = data[1];
			byte time = data[2];
			GraphicsUtil.pt(String.format("new1v1 SMSG_GAME_ASK_SELECT_CHARACTER cnt=%d seat=%d time=%d", cnt, seat, time));
			
			g.setTimeBar(seat, time);
			isSelecting = (seat == GameTable.GetMySeatId());
			if (isSelecting) {
				g.szmsg = String.format("请选择%d名武将", cnt);
			} else {
				g.szmsg = String.format("等待对方选择%d名武将", cnt);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 我方战将刷新
	 * <br> 对方战将刷新
	 * <br> 刷新上场武将
	 * @param data
	 */
	public void deal_SMSG_GAME_SELECT_CHARACTER_RESULT(byte[] data) {
		if (data == null) {
			Log.e("new1v1", "SMSG_GAME_SELECT_CHARACTER_RESULT pack is null");
			return;
		}

		// Layout: result, seat, a flag byte, then the id at byte 3, read as one byte or as a short
		// when Def.GAMEVRESION is 20000. Only result 0 changes any state.
		try {
			int result = data[0];
			int seat = data[1];
			boolean isFirst = data[2] != 0;
			int off = 1;
			int chrId = data[2 + off] & 0xff;
			if (Def.GAMEVRESION == 20000) {
				chrId = GraphicsUtil.getShortFromPack(data, 2 + off);
			}

			if (result == 0) {
				// Empties the first pool slot holding the id, so draw shows a bare background
				// there and onTouch stops hitting it.
				for (int i = 0; i < chrsToSelForBoth.length; i++) {
					if (chrsToSelForBoth[i] != null && chrsToSelForBoth[i].chrId == chrId) {
						chrsToSelForBoth[i] = null;
						break;
					}
				}
				if (seat == GameTable.GetMySeatId()) {
					for (int i = 0; i < chrsMe.length; i++) {
						if (chrsMe[i] == null) {
							chrsMe[i] = new ChrToShow();
							chrsMe[i].chrId = chrId;
							break;
						}
					}
				} else {
					// Opponent picks go only into indices 3 to 5; once those are full, further
					// picks are not stored.
					for (int i = chrsOpposite.length - 3; i < chrsOpposite.length; i++) {
						if (chrsOpposite[i] == null) {
							chrsOpposite[i] = new ChrToShow();
							chrsOpposite[i].chrId = chrId;
							break;
						}
					}
				}
				// In the set-character state every accepted pick by the other seat is also shown on
				// stage.
				if (state == STATE_SET_CHR && seat != GameTable.GetMySeatId()) {
					for (int i = 0; i < chrsOppOn.length; i++) {
						if (chrsOppOn[i] == null) {
							chrsOppOn[i] = new ChrToShow();
							chrsOppOn[i].chrId = chrId;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 我方选将or对方选将
	 * <br> 选将状态设置STATE_SET_CHR,进入我方选将
	 * <br> 刷新计时条
	 * @param data
	 */
	public void deal_SMSG_GAME_ASK_OPERATION(byte[] data) {
		// Only type 1 does anything: it starts the seat's time bar, and for this client's seat or
		// seat -1 it opens the on-stage phase. It shrinks height to one card row plus paddings,
		// which draw then uses to center the dialog.
		if (data == null) {
			Log.e("new1v1", "SMSG_GAME_ASK_OPERATION pack is null");
			return;
		}

		byte type = data[0];
		byte seat = data[1];
		byte time = data[2];
		GraphicsUtil.pt(String.format("new1v1 SMSG_GAME_ASK_OPERATION type=%d seat=%d time=%d isMe=%b",
				type, seat, time, (seat == GameTable.GetMySeatId() || seat == -1)));

		if (type == 1) {
			g.setTimeBar(seat, time);
			if (seat == GameTable.GetMySeatId() || seat == -1) {
				isShowing = true;
				isSelecting = true;
				state = STATE_SET_CHR;
				height = upPadding + downPadding + cardBgH;
			}
		}
	}

	/**
	 * Each phase is painted inside a caught try, so an exception ends only the current frame's
	 * drawing.
	 */
	public void draw(GL10 gl) {
		if (!isShowing) {
			return;
		}

		try {
			switch (state) {
			case STATE_SEL_FIGURE:
				if (btnFig0 != null)
					btnFig0.draw(gl);
				if (btnFig1 != null)
					btnFig1.draw(gl);
				break;
			case STATE_PICK_CHRS: {
				CardUi.drawDialog(gl, posx, posy, width, height, false, 0x17F);
				String str = "请选择武将";
				if (!isSelecting) {
					str = "等待对方选择武将";
				}
				// 绘制提示信息
				GameTable.drawStringScrRatio(str,
						posx + (width - GameTable.getTextWidthScrRatio(str)) / 2,
						posy + borderH + (upPadding - borderH - GameTable.getFontHeightScrRatio()) / 2,
						0xffafb265);
				// 绘制对方可用牌堆
				for (int i = 0; i < chrsOpposite.length; i++) {
					// Three rows share the column step cardBgW: the opponent at upPadding, the
					// pool one cardBgH lower, and this client two lower; onTouch uses the same
					// pool formula.
					int dx = posx + leftPadding + cardBgW * i;
					int dy = posy + upPadding;
					// Indices 0 to 2 are always drawn as card backs, whatever they hold; only 3 to
					// 5 show faces.
					if (i < chrsOpposite.length - 3) {
						GraphicsUtil.drawInRect(dx + CARD_SPAN_X / 2, dy + CARD_SPAN_Y / 2, cardW, cardH, 9, 0, 0,
								GraphicsUtil.getRawWidth(9), GraphicsUtil.getRawHeight(9), 0, 0xffffffff);
					} else {
						ChrToShow c = chrsOpposite[i];
						if (c != null) {
							// This local g shadows the GameTable field only inside its block; the
							// g.drawTimeBar calls further down still reach the field.
							CharacterCard g = XmlWarriorHandler.getCharacter(c.chrId);
							GraphicsUtil.draw1v1Head(g, dx + CARD_SPAN_X / 2, dy + CARD_SPAN_Y / 2);
						}
					}
				}

				// 绘制待选择井底牌堆
				for (int i = 0; i < chrsToSelForBoth.length; i++) {
					int dx = posx + leftPadding + cardBgW * i;
					int dy = posy + upPadding + cardBgH;
					GraphicsUtil.drawImage(4, dx, dy);
					ChrToShow c = chrsToSelForBoth[i];
					if (c != null) {
						CharacterCard g = XmlWarriorHandler.getCharacter(c.chrId);
						GraphicsUtil.draw1v1Head(g, dx + CARD_SPAN_X / 2, dy + CARD_SPAN_Y / 2);
					}
					if (!isSelecting) {
						GraphicsUtil.fillRect(gl, 0x88000000, dx, dy, cardBgW, cardBgH);
					}
				}

				// 绘制我方可用牌堆
				for (int i = 0; i < chrsMe.length; i++) {
					int dx = posx + leftPadding + cardBgW * i;
					int dy = posy + upPadding + cardBgH * 2;
					GraphicsUtil.drawImage(4, dx, dy);
					ChrToShow c = chrsMe[i];
					if (c != null) {
						CharacterCard g = XmlWarriorHandler.getCharacter(c.chrId);
						GraphicsUtil.draw1v1Head(g, dx + CARD_SPAN_X / 2, dy + CARD_SPAN_Y / 2);
					}
				}

				// 绘制计时条
				for (int i = 0; i < 8; i++) {
					// Each seat 0 to 7 that has a player gets a time bar, all drawn at the same
					// spot near the dialog bottom.
					Player p = GameTable.GetPlayer(i);
					if (p != null) {
						int timeH = GraphicsUtil.ToScaled(4);
						g.drawTimeBar(p, posx + leftPadding, posy + height - borderH - timeH * 3, width - leftPadding - rightPadding, timeH);
					}
				}
			}
			break;
			case STATE_SET_CHR:{
				// 绘制登场者选择
				int i = 0;
				// Lists only present, living characters; onTouch applies the same filter, so slot
				// i here is slot i there.
				ArrayList<ChrToShow> myValidChrs = new ArrayList<New1v1SelChr.ChrToShow>();
				for (ChrToShow c : chrsMe) {
					if (c != null && !c.isDead) {
						myValidChrs.add(c);
					}
				}
				// Recomputed every frame and written back to the fields, so onTouch tests this
				// layout. Two living characters with cardBgW 80 give width 60 + 160 = 220.
				width = leftPadding + rightPadding + myValidChrs.size() * cardBgW;
				posx = GameTable.sWidth - width >> 1;
				posy = GameTable.sHeight - height >> 1;
				
				CardUi.drawDialog(gl, posx, posy, width, height, false, 0x17F);
				String str = "请选择登场武将";
				// 绘制提示信息
				GameTable.drawStringScrRatio(str,posx + (width - GameTable.getTextWidthScrRatio(str)) / 2,
						posy + borderH + (upPadding - borderH - GameTable.getFontHeightScrRatio()) / 2,
						0xffafb265);
				// 绘制我方可用牌堆
				for (i = 0; i < myValidChrs.size(); i++) {
					int dx = posx + leftPadding + cardBgW * i;
					int dy = posy + upPadding;
					GraphicsUtil.drawImage(4, dx, dy);
					ChrToShow c = myValidChrs.get(i);
					if (c != null) {
						CharacterCard g = XmlWarriorHandler.getCharacter(c.chrId);
						GraphicsUtil.draw1v1Head(g, dx + CARD_SPAN_X / 2, dy + CARD_SPAN_Y / 2);
						
						if (c.isDead) {
							GraphicsUtil.drawImage(6, dx + CARD_SPAN_X / 2, dy + CARD_SPAN_Y / 2);
						}
					}
				}
				// 绘制计时条
				int timeH = GraphicsUtil.ToScaled(4);
				// Only this client's time bar is drawn in this phase.
				g.drawTimeBar(GameTable.m_me, posx + leftPadding, posy + height - borderH - timeH * 3, width - leftPadding - rightPadding, timeH);
			}
			break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标记死亡武将<br>
	 * 
	 * @param data
	 */
	public void deal_SMSG_GAME_PLAYER_DEAD(byte[] data) {
		// data[0] is the dead player's seat, and that player's current character card id is
		// matched against stored ids. Every match in chrsOpposite or chrsMe is marked, but only
		// the first match in chrsOppOn.
		try {
			Player p = GameTable.GetPlayer(data[0]);
			if (p != null) {
				if (data[0] != GameTable.GetMySeatId()) {
					for (ChrToShow change : chrsOpposite) {
						if (change != null && change.chrId == p.GetCharacterCard().GetCardId()) {
							change.isDead = true;
						}
					}
					for (int i = 0; i < chrsOppOn.length; i++) {
						if (chrsOppOn[i] != null && chrsOppOn[i].chrId == p.GetCharacterCard().GetCardId()) {
							chrsOppOn[i].isDead = true;
							break;
						}
					}
				} else {
					for (ChrToShow change : chrsMe) {
						if (change != null && change.chrId == p.GetCharacterCard().GetCardId()) {
							change.isDead = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a 2-byte packet holding the value as a short at offset 0. The pick phase passes a pool
	 * slot index, the on-stage phase a character id.
	 */
	void sendSelCharReq(int index) {
		byte[] p = new byte[1 + 1];
		GraphicsUtil.insertShortToPack((short) index, p, 0);
		GameTable.SendPacket(p, 21225);
	}

	public void onTouch(MotionEvent event) {
		if (!isSelecting || !isShowing) {
			return;
		}

		if (event == null) {
			return;
		}

		try {
			int touchx = (int) event.getX();
			int touchy = (int) event.getY();
			switch (state) {
			// The break inside each if leaves the switch, so one touch sends at most one figure
			// packet.
			case STATE_SEL_FIGURE:
				if (btnFig0 != null) {
					if (btnFig0.onTouch(event)) {
						// Each figure button sends its index as the one-byte payload.
						GameTable.SendPacket(new byte[1], 21242);
						break;
					}
				}
				if (btnFig1 != null) {
					if (btnFig1.onTouch(event)) {
						GameTable.SendPacket(new byte[] { 1 }, 21242);
						break;
					}
				}
				break;
			case STATE_PICK_CHRS:
				// Acts only on finger up, so one tap sends one request.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					break;
				}
				for (int i = 0; i < chrsToSelForBoth.length; i++) {
					int dx = posx + leftPadding + cardBgW * i;
					int dy = posy + upPadding + cardBgH;
					ChrToShow c = chrsToSelForBoth[i];
					if (c != null) {
						// Slots are cardBgW apart and exactly cardBgW wide, so a point hits at
						// most one slot; empty slots are skipped.
						if (UI_Spell.insideRect(touchx, touchy, dx, dy, cardBgW, cardBgH)) {
							sendSelCharReq(i);
						}
					}
				}
				break;
			case STATE_SET_CHR:
				if (event.getAction() != MotionEvent.ACTION_UP) {
					break;
				}
				// 重新组织武将队列
				ArrayList<ChrToShow> myValidChrs = new ArrayList<New1v1SelChr.ChrToShow>();
				for (ChrToShow c : chrsMe) {
					if (c != null && !c.isDead) {
						myValidChrs.add(c);
					}
				}
				// Hit rectangles use posx and posy as draw last wrote them for this phase.
				for (int i = 0; i < myValidChrs.size(); i++) {
					int dx = posx + leftPadding + cardBgW * i;
					int dy = posy + upPadding;
					ChrToShow c = myValidChrs.get(i);
					if (c != null && !c.isDead) {
						if (UI_Spell.insideRect(touchx, touchy, dx, dy, cardBgW, cardBgH)) {
							sendSelCharReq(c.chrId);
						}
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		isShowing = true;
	}

	public void dismiss() {
		isShowing = false;
	}

	/**
	 * Draws the opponent's on-stage column: a gradient panel, a vertical label right of the cards,
	 * then a card back, face or dead overlay per slot. bgH starts as the panel height and is
	 * divided by three to get the row height. If cardBgH were 58, the panel is 186 high with rows
	 * of 62, and a 54-high card sits 4 into its row.
	 */
	public void drawOppChrs(GL10 gl, int dx, int dy) {
		try {
			int padding = GraphicsUtil.ToScaled(12);
			int bgH  = (cardBgH + 4) * NUM_ON_SHOW_CHRS;
			int bgW =  cardBgW + padding + GameTable.getFontHeightScrRatio();
			oppBgW = bgW;
			oppBgH = bgH;
			GraphicsUtil.drawGradientRect(dx, dy, bgW, bgH, 0xff101626, 0x33101626, true);
			String str = "对方武将";
			int h = GameTable.getFontHeightScrRatio();
			for (int i = 0; i < str.length(); i++) {
				// Draws one character per line, centered as a block: the first sits at (bgH -
				// length * h) / 2.
				GameTable.drawStringScrRatio(str.substring(i,i+1), dx + padding*2/3 + cardBgW, dy + (bgH - str.length() * h ) /2 + i * h , 0xffaaaaaa);
			}
			bgH /= NUM_ON_SHOW_CHRS;
			for (int i = 0; i < NUM_ON_SHOW_CHRS; i++) {
				if (chrsOppOn[i] == null) {
					GraphicsUtil.drawInRect(padding/3 + dx + (cardBgW - cardW) / 2, dy + (bgH - cardH) / 2 + i * bgH , cardW, cardH, 9, 0, 0,
							GraphicsUtil.getRawWidth(9), GraphicsUtil.getRawHeight(9), 0, 0xffffffff);
				} else {
					GraphicsUtil.draw1v1Head(XmlWarriorHandler.getCharacter(chrsOppOn[i].chrId), padding/3 + dx + (cardBgW - cardW) / 2, dy + (bgH - cardH) / 2 + i * bgH);
					if (chrsOppOn[i].isDead) {
						GraphicsUtil.drawImage(6, padding/3 + dx + (cardBgW - GraphicsUtil.getWidth(6)) / 2, dy + (bgH - GraphicsUtil.getHeight(6)) / 2 + i * bgH);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws this client's six slots in two columns beside a vertical label. Indices 0 to 2 go in
	 * the left column at row i; indices 3 to 5 go in the right column at row i % 3, one cardBgW
	 * further right plus a quarter of the padding.
	 */
	public void drawMeChrs(GL10 gl, int dx, int dy) {
		try {
			int padding = GraphicsUtil.ToScaled(16);
			int h = GameTable.getFontHeightScrRatio();
			int bgW =  padding + h + cardBgW * 2;
			int bgH =  (cardBgH + GraphicsUtil.ToScaled(6)) * NUM_ON_SHOW_CHRS;
			meBgW = bgW;
			meBgH = bgH;
			GraphicsUtil.drawGradientRect(dx, dy, bgW, bgH, 0x33271211, 0xff271211, true);
			String str = "本方武将";
			for (int i = 0; i < str.length(); i++) {
				GameTable.drawStringScrRatio(str.substring(i,i+1), dx + padding/4, dy + (bgH - str.length() * h ) /2 + i * h , 0xffaaaaaa);
			}
			bgH /= NUM_ON_SHOW_CHRS;
			for (int i = 0; i < NUM_CHRS_TO_USE; i++) {
				if (i < NUM_CHRS_TO_USE - NUM_ON_SHOW_CHRS) {
					if (chrsMe[i] == null) {
						GraphicsUtil.drawInRect(padding/2 + dx  + h + (cardBgW - cardW) / 2, dy + (bgH - cardH) / 2  + i * bgH , cardW, cardH, 9, 0, 0,
								GraphicsUtil.getRawWidth(9), GraphicsUtil.getRawHeight(9), 0, 0xffffffff);
					} else {
						GraphicsUtil.draw1v1Head(XmlWarriorHandler.getCharacter(chrsMe[i].chrId),dx + h  + padding/2 + (cardBgW - cardW) / 2,  dy + (bgH - cardH) / 2 + i * bgH);
						if (chrsMe[i].isDead) {
							GraphicsUtil.drawImage(6, dx  + h + padding/2 + (cardBgW - GraphicsUtil.getWidth(6)) / 2, dy + (bgH - GraphicsUtil.getHeight(6)) / 2 + i * bgH);
						}
					}
				} else {
					if (chrsMe[i] == null) {
						GraphicsUtil.drawInRect(padding * 3/4 + dx  + h + cardBgW + (cardBgW - cardW) / 2, dy + (bgH - cardH) / 2 + (i % NUM_ON_SHOW_CHRS) * bgH , cardW, cardH, 9, 0, 0,
								GraphicsUtil.getRawWidth(9), GraphicsUtil.getRawHeight(9), 0, 0xffffffff);
					} else {
						GraphicsUtil.draw1v1Head(XmlWarriorHandler.getCharacter(chrsMe[i].chrId),padding * 3/4 + dx  + h + cardBgW + (cardBgW - cardW) / 2,  dy + (bgH - cardH) / 2 + (i % NUM_ON_SHOW_CHRS) * bgH);
						if (chrsMe[i].isDead) {
							GraphicsUtil.drawImage(6, padding * 3/4 + dx  + h + cardBgW + (cardBgW - GraphicsUtil.getWidth(6)) / 2, dy + (bgH - GraphicsUtil.getHeight(6)) / 2 + (i % NUM_ON_SHOW_CHRS) * bgH);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One slot entry: an id resolved through XmlWarriorHandler when drawn, and a death flag set by
	 * deal_SMSG_GAME_PLAYER_DEAD. Several arrays can hold the same instance.
	 */
	class ChrToShow {
		int chrId;
		boolean isDead;
		
		@Override
		public String toString() {
			String str = String.format("%d-%s", chrId, isDead ? "Dead" : "Alive");
			return str;
		}
	}

	/**
	 * Rebuilds both sides after a reconnect, clearing chrsMe and chrsOpposite first.
	 */
	public void deal_MSG_RECONNECT_GAME_ASS(byte[] data) {
		if (data == null) {
			Log.e("new1v1", "MSG_RECONNECT_GAME_ASS pack is null");
			return;
		}
		
		try {
			for (int i = 0; i < chrsMe.length; i++) {
				chrsMe[i] = null;
			}
			for (int i = 0; i < chrsOpposite.length; i++) {
				chrsOpposite[i] = null;
			}
			
			int off = 0;
			// CHAR seatId, CHAR warmCardCount, SHORT* warmCardIds, CHAR
			// seatId, CHAR coldCardCount, SHORT* coldCardIds
			int seat = data[off++];
			int cnt = data[off++];
			// Each block always carries eight shorts whatever its count, so offsets are fixed. The
			// first header is at bytes 0 and 1 with ids at 2 to 17; the second header is at 18 and
			// 19 with ids at 20 to 35. At most the first min(cnt, 6) ids are stored.
			int m = 8;
			short[] warmCardIds = new short[m];
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < warmCardIds.length; i++) {
				warmCardIds[i] = GraphicsUtil.getShortFromPack(data, off);
				off += 2;
				sb.append(String.format("[%d]%s", i, warmCardIds[i])).append(" ");

				// The destination follows each block's seat, so the two blocks may come in either
				// order.
				ChrToShow[] dst = chrsMe;
				if (seat != GameTable.GetMySeatId())
					dst = chrsOpposite;
				if (i < cnt && i < dst.length) {
					dst[i] = new ChrToShow();
					dst[i].chrId = warmCardIds[i];
				}
			}
			GraphicsUtil.pt(String.format("new1v1 MSG_RECONNECT_GAME_ASS warm seat=%d isMe=%b cnt=%d %s", seat,seat == GameTable.GetMySeatId(), cnt, sb.toString()));

			seat = data[off++];
			cnt = data[off++];
			short[] coldCardIds = new short[m];
			sb.delete(0, sb.length());
			for (int i = 0; i < coldCardIds.length; i++) {
				coldCardIds[i] = GraphicsUtil.getShortFromPack(data, off);
				off += 2;
				sb.append(String.format("[%d]%s", i, coldCardIds[i])).append(" ");

				ChrToShow[] dst = chrsMe;
				if (seat != GameTable.GetMySeatId())
					dst = chrsOpposite;
				if (i < cnt && i < dst.length) {
					dst[i] = new ChrToShow();
					dst[i].chrId = coldCardIds[i];
				}
			}
			GraphicsUtil.pt(String.format("new1v1 MSG_RECONNECT_GAME_ASS cold seat=%d isMe=%b cnt=%d %s", seat,seat == GameTable.GetMySeatId(), cnt, sb.toString()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Appends a seat's characters into the first empty slots of its array without clearing it
	 * first.
	 */
	public void deal_SMSG_PLAYER_CHARACTER_LIST(byte[] data) {
		if(data == null) {
			Log.e("new1v1", "SMSG_PLAYER_CHARACTER_LIST pack is null");
			return;
		}
		
		try {
			// CHAR seatId, CHAR cardCount, SHORT curCharacterId,
			// {SHORT cardId, CHAR cardIsDead}*
			int off = 0;
			int seat = data[off++];
			int cnt = data[off++];
			short chrId = GraphicsUtil.getShortFromPack(data, off);
			off += 2;
			CharacterCard card = XmlWarriorHandler.getCharacter(chrId);
			
			String msg = "";
			
			// Entries are 3 bytes after a 4-byte header, a short id then a dead flag byte; with
			// cnt 2 they start at bytes 4 and 7.
			for (int i = 0; i < cnt; i++) {

				ChrToShow c = new ChrToShow();
				c.chrId = GraphicsUtil.getShortFromPack(data, off);
				off += 2;
				c.isDead = data[off++] != 0;
				
				msg = new StringBuilder(msg).append(String.format("[%d]%s, ", i, c.toString())).toString();
				
				ChrToShow[] dst = chrsMe;
				if (seat != GameTable.GetMySeatId())
					dst = chrsOpposite;
				for (int j = 0; j < dst.length; j++) {
					if (dst[j] == null) {
						dst[j] = c;
						break;
					}
				}
				// The opponent's entries also go into the on-stage row as the same object, so a
				// later death mark shows in both places.
				if (seat != GameTable.GetMySeatId())
				for (int j = 0; j < chrsOppOn.length; j++) {
					if (chrsOppOn[j] == null) {
						chrsOppOn[j] = c;
						break;
					}
				}
			}

			// Runs after the loop, so an exception here leaves the stored entries in place.
			GraphicsUtil.pt(String.format("new1v1 SMSG_PLAYER_CHARACTER_LIST seat=%d isMe=%b cnt=%d curUse=%s(%d) %s", seat,seat == GameTable.GetMySeatId(), cnt, card.getName(),chrId, msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getPosx() {
		return posx;
	}

	public void setPosx(int posx) {
		this.posx = posx;
	}

	public int getPosy() {
		return posy;
	}

	public void setPosy(int posy) {
		this.posy = posy;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Dialog rectangle shared by draw and onTouch; the constructor centers it, and the on-stage
	 * phase resizes it.
	 */
	private int width, height, posx, posy;

	public boolean isSelecting() {
		return isSelecting;
	}

	public void setSelecting(boolean isSelecting) {
		this.isSelecting = isSelecting;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

	public int getMeBgW() {
		return meBgW;
	}

	public void setMeBgW(int meBgW) {
		this.meBgW = meBgW;
	}

	public int getMeBgH() {
		return meBgH;
	}

	public void setMeBgH(int meBgH) {
		this.meBgH = meBgH;
	}

	public int getOppBgW() {
		return oppBgW;
	}

	public void setOppBgW(int oppBgW) {
		this.oppBgW = oppBgW;
	}

	public int getOppBgH() {
		return oppBgH;
	}

	public void setOppBgH(int oppBgH) {
		this.oppBgH = oppBgH;
	}
	
	/**
	 * Stops at the first dead entry; empty slots are skipped, so an array of nulls gives false.
	 */
	public boolean hasDeadChrsMe() {
		boolean hasDead = false;
		for (ChrToShow chr : chrsMe) {
			if (chr != null && chr.isDead) {
				hasDead = true;
				break;
			}
		}
		return hasDead;
	}
}
