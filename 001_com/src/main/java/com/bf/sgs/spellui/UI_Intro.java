/*
 * Shows a paged help dialog with four pages of card and skill tips, chosen by idx and switched by
 * two arrow buttons. The constructor fixes the size and side margins. show() centres the dialog
 * and places the buttons in the side margins. draw() paints the frame, the body for the current
 * idx and a footer tip, and onTouch() changes pages or dismisses the dialog. Touch handling
 * changes idx and drawing reads it, indexing sTips with it, so every setter keeps it within 0 to
 * IDX_CNT - 1.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class UI_Intro extends UI_Spell{

	/**
	 * Page numbers used as idx values and switch cases; IDX_CNT is the page count and the modulus
	 * for wrapping.
	 */
	final static byte IDX_0_BASIC = 0;
	final static byte IDX_1_EQUIP = 1;
	final static byte IDX_2_TACTIC = 2;
	final static byte IDX_3_SKILL = 3;
	final static byte IDX_CNT = 4;

	/**
	 * Current page, 0 to IDX_CNT - 1; starts at 0 and selects both the page body and its footer
	 * tip in sTips.
	 */
	int idx;

	/**
	 * One footer tip per page, indexed by idx, so its length must match IDX_CNT.
	 */
	String[] sTips = {"长按手牌可以查看这张牌的文字说明。", "无懈可击可以抵消所有锦囊，包括无懈可击自己。", "长按人物头像可以显示其武将技能的说明。", "长按人物头像可以显示其当前装备的说明。"};
		

	public UI_Intro() {
		setPaddings(K_CARD_SPAN* 2, K_CARD_SPAN* 2, K_CARD_SPAN* 2, K_CARD_SPAN* 2, K_CARD_SPAN* 2);
		width = GameTable.sWidth;
		height = UI_Card.CARD_H * 2 + topPadding + bottomPadding + K_CARD_SPAN * 2;
		// Side margins centre a band seven cards and twelve spans wide; e.g. width 1280, CARD_W
		// 100 and K_CARD_SPAN 10 give (1280 - 820) / 2 = 230 per side, and the arrow buttons sit
		// in these margins.
		leftPadding = rightPadding = (width - (UI_Card.CARD_W * 7 + K_CARD_SPAN * 12)) / 2;
		
		btnLeft = new cImgButton(66, 66, 66);
		btnRight = new cImgButton(67, 67, 67);
		
	}
	
    /**
     * Out-of-range values are ignored so idx stays a valid index into sTips.
     */
    public void setIndex(int in) {
    	if (in >= 0 && in < IDX_CNT) {
			idx = in;
    	}
    }
    
    @Override
	public void show() {
		// Already visible: the current position and button placement are kept.
		if (isShowing()) {
			return;
		}
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
		// Each button is centred in its side margin; for the right one, x + width - rightPadding +
		// (rightPadding - w) / 2 simplifies to the expression used.
		btnLeft.setPos(x + (leftPadding - btnLeft.width()) / 2, y + (height - btnLeft.height()) / 2);
		btnRight.setPos(x + width - (rightPadding + btnRight.width()) / 2, y + (height - btnRight.height()) / 2);

		super.show();
	}


	/**
	 * Paints a translucent black body with a 4-pixel banner strip at top and bottom, plus a fading
	 * band below the top strip and above the bottom one. Nothing is drawn for a non-positive size,
	 * a rectangle entirely off screen, or a height of 16 or less. The top band needs more than
	 * gradH + 8 of height and the bottom one more than twice that plus 16, so the two bands never
	 * overlap.
	 */
	private void drawDialog(GL10 gl, final int xx, final int yy, final int ww, final int hh){
		if (ww > 0 && hh > 0) {
			if (xx + ww <= 0 || yy + hh <= 0) {
				return;
			}
			if (xx >= GameTable.sWidth  || yy >= GameTable.sHeight) {
				return;
			}
		}
		else{
			return;
		}
		final int clrBanner = 0xFF520606;
		final int borderH = 4;
		final int gradH = GraphicsUtil.ToScaled(100.0F);
		if (hh > 16) {
			GraphicsUtil.fillRect(gl, 0xAA000000, xx, yy, ww, hh);
			GraphicsUtil.fillRect(gl, clrBanner, xx, yy, ww, borderH);
			GraphicsUtil.fillRect(gl, clrBanner, xx, yy + hh - borderH, ww, borderH);
			if (hh > gradH + 8) {
				GraphicsUtil.drawGradientRect(xx, yy + 8, ww, gradH, clrBanner, 0x520606, false);
				if (hh > gradH * 2 + 16) {
					GraphicsUtil.drawGradientRect(xx, yy + hh - 8 - gradH, ww, gradH, 0x520606, clrBanner, false);
				}
			}
		}

	}
	
	@Override
	public void draw(GL10 gl) {
    	if (!isShowing()) {
			return;
		}		
		// Any exception while drawing is printed and swallowed, so a failed frame does not
		// propagate out of the render call.
		try {
			drawDialog(gl, x, y, width, height);
			btnLeft.draw(gl);
			btnRight.draw(gl);
			int fontH = GameTable.getFontHeightScrRatio();
			final int clrHeader = 0xFFFFAA15;//gold 
			final int clrText = 0xFFCCCB93;
			final int clrSpecial = 0xFFEFEC5A;
			final int clrTips = 0xFFD7D7C4;
			int i;
			switch (idx) {
			case IDX_0_BASIC:{
				final int[] imgs = {155, 156, 157};
				final String[] txts = {"杀伤对手一点体力", "抵消\"杀\"的效果", "回复一点体力"};
				// The inner width is split into equal columns, with each card and caption centred
				// in its column. Text width is estimated here and below as character count times
				// fontH, treating each glyph as a square.
				int eachW = (width - leftPadding - rightPadding) / imgs.length;
				// Centres the card plus caption vertically in the space between the top padding
				// and the footer tip.
				int cardy = y + topPadding + (height - UI_Card.CARD_H - K_CARD_SPAN - fontH - topPadding - bottomPadding - fontH - K_CARD_SPAN * 2) / 2;
				for (int k = 0; k < imgs.length; k++) {
					GraphicsUtil.drawImage(imgs[k], x + leftPadding + k * eachW + (eachW - UI_Card.CARD_W) / 2, cardy);
					GameTable.drawStringScrRatio(txts[k], x + leftPadding + k * eachW + (eachW - txts[k].length() * fontH) / 2, 
							cardy + UI_Card.CARD_H + K_CARD_SPAN, clrText);
				}
				break;}
			case IDX_1_EQUIP:{
				final int[] imgs = {177, 178, 179, 174, 173, 170, };
				int cardSpan = 0;
				int cardy = y + topPadding + (height - topPadding - (UI_Card.CARD_H + K_CARD_SPAN + fontH * 2) - 
						(K_CARD_SPAN * 2 + fontH)) / 2;
				if (imgs != null && imgs.length > 1) {
					// Leftover inner width is shared among the gaps between cards so the row spans
					// the inner width; e.g. 1000 inner width and six 100-wide cards give 400 / 5 =
					// 80.
					cardSpan = (width - leftPadding - rightPadding - imgs.length * UI_Card.CARD_W) / (imgs.length - 1);
				}
				for (i = 0; i < imgs.length; i++) {
					GraphicsUtil.drawImage(imgs[i], x + leftPadding + (UI_Card.CARD_W + cardSpan) * i, cardy);
				}
				int imgTag0 = 600;
				int imgTag1 = 599;
				int tag0w = GraphicsUtil.getWidth(imgTag0);
				int tag0h = GraphicsUtil.getHeight(imgTag0);
				int tag1w = GraphicsUtil.getWidth(imgTag1);
				int tag1h = GraphicsUtil.getHeight(imgTag1);
				String s;
				s = "装备牌：";
				
				int tx, ty;
				{
					int headx = x + leftPadding;
					int heady = cardy + UI_Card.CARD_H + K_CARD_SPAN;
					GameTable.drawStringScrRatio(s, headx, heady, clrHeader);
					tx = headx + s.length() * fontH;
					ty = heady;
					// Tag images are bottom-aligned with the text line: their top is at ty + fontH
					// minus the image height.
					GraphicsUtil.drawImage(imgTag0, tx, ty + fontH - tag0h);
					tx += tag0w;

					s = "可攻击更远距离的敌人，";
					GameTable.drawStringScrRatio(s, tx, ty, clrText);

					tx += s.length() * fontH;
					GraphicsUtil.drawImage(imgTag1, tx, ty + fontH - tag1h);
					tx += tag1w;
					int restW, txtN;
					String s0; 
					s0 = "这些数字代表攻击距离，且每种武器都有各自的功效。";
					// Width left on the header line after the second tag. As many characters as
					// fit go there and the rest of s0 wraps to the next line; when none fit, s0 is
					// drawn whole on the next line.
					restW = width - rightPadding - (tx - x);
					txtN = Math.min(restW / fontH, s0.length()); // the whole sentence when it all fits
					if (txtN > 0) {
						s = s0.substring(0, txtN);
						s0 = s0.substring(txtN);
						GameTable.drawStringScrRatio(s, tx, ty, clrText);
					}
					
					tx = headx;
					ty += fontH;
					GameTable.drawStringScrRatio(s0, tx, ty, clrText);
				}
				
				break;}
			case IDX_2_TACTIC:{
				final int[] imgs = {158, 159, 160, 161, 162, 167};
				int cardSpan = 0;
				int cardy = y + topPadding + (height - topPadding - (UI_Card.CARD_H + K_CARD_SPAN + fontH * 2) - 
						(K_CARD_SPAN * 2 + fontH)) / 2;
				if (imgs != null && imgs.length > 1) {
					cardSpan = (width - leftPadding - rightPadding - imgs.length * UI_Card.CARD_W) / (imgs.length - 1);
				}
				for (i = 0; i < imgs.length; i++) {
					GraphicsUtil.drawImage(imgs[i], x + leftPadding + (UI_Card.CARD_W + cardSpan) * i, cardy);
				}
				int imgTag = 601;
				int tagw = GraphicsUtil.getWidth(imgTag);
				int tagh = GraphicsUtil.getHeight(imgTag);
				String s;
				int restW, txtN;
				String s0;
				int tx;
				int ty;
				{
					int headx = x + leftPadding;
					int heady = cardy + UI_Card.CARD_H + K_CARD_SPAN;
					s = "锦囊牌：";
					GameTable.drawStringScrRatio(s, headx, heady, clrHeader);
					tx = headx + (s).length() * fontH;
					ty = heady;
					GraphicsUtil.drawImage(imgTag, tx, ty + fontH - tagh);
					tx += tagw;
					s = "使用无距离限制";
					GameTable.drawStringScrRatio(s, tx, ty, clrText);
					tx += s.length() * fontH;
					s = "(顺手牵羊和兵粮寸断除外)";
					GameTable.drawStringScrRatio(s, tx, ty, clrSpecial);
					tx += s.length() * fontH;
					restW = width - rightPadding - (tx - x);
					// Number of characters that still fit on the header line after the highlighted
					// note.
					txtN = restW / fontH;
					s0 = "锦囊比基本牌更有威力。";
					s = "";
					// If the sentence fits, it is drawn whole on the header line and nothing is
					// left for the next line. Otherwise it is split as on the equipment page.
					if (txtN > s0.length()) {
						s = s0;
						s0 = "";
					}
					else if (txtN > 0) {
						s = s0.substring(0, txtN);
						s0 = s0.substring(txtN);
					}
					GameTable.drawStringScrRatio(s, tx, ty, clrText);

					tx = headx;
					ty += fontH;
					s = s0;
					GameTable.drawStringScrRatio(s, tx, ty, clrText);
				}
				break;}
			case IDX_3_SKILL:{
				int img0ZhuDong = 596;
				int img1TiShi = 597;
				int img2BeiDong = 598;
				int img0w = GraphicsUtil.getWidth(img0ZhuDong);
				int img0h = GraphicsUtil.getHeight(img0ZhuDong);
				int img1w = GraphicsUtil.getWidth(img1TiShi);
				int img1h = GraphicsUtil.getHeight(img1TiShi);
				int img2w = GraphicsUtil.getWidth(img2BeiDong);
				int img2h = GraphicsUtil.getHeight(img2BeiDong);
				String s;
				int tx, ty, t0y, t1y, t2y;
				int startx = x + leftPadding;
				// lineSpan is half the free height above the footer after three icon rows and two
				// spacings, so the rows are centred vertically.
				final int lineSpan = (height - topPadding - (K_CARD_SPAN * 2 + fontH)
						- (img0h + img1h + img2h + K_CARD_SPAN * 2)) / 2;
				t0y = y + topPadding + lineSpan;
				t1y = t0y + img0h + K_CARD_SPAN;
				t2y = t1y + img1h + K_CARD_SPAN;
				{
					s = "主动技能：";
					tx = startx;
				ty = t0y;
				// Labels are centred vertically against the icon of their row.
				GameTable.drawStringScrRatio(s, tx, ty + (img0h - fontH) / 2, clrSpecial);
				tx += s.length() * fontH;
				GraphicsUtil.drawImage(img0ZhuDong, tx, ty);
				tx += img0w;
				GameTable.drawStringScrRatio("点击按钮使用。", tx, ty + (img0h - fontH) / 2, clrText);

				}
				{
					tx = startx;
					ty = t1y;
				s = "提示技能：";
				GameTable.drawStringScrRatio(s, tx, ty + (img1h - fontH) / 2, 0xFFFFFFFF);
				tx += s.length() * fontH;
				GraphicsUtil.drawImage(img1TiShi, tx, ty);
				tx += img1w;
				GameTable.drawStringScrRatio("根据提示确定或取消。", tx, ty + (img1h - fontH) / 2, clrText);
				}
				{
					tx = startx;
					ty = t2y;
				s = "被动技能";
				GameTable.drawStringScrRatio(s, tx, ty + (img2h - fontH) / 2, clrHeader);
				tx += s.length() * fontH;
				GraphicsUtil.drawImage(img2BeiDong, tx, ty);
				tx += img2w;
				GameTable.drawStringScrRatio("不需要点击即可使用.", tx, ty + (img2h - fontH) / 2, clrText);

				}
				break;}
			default:
				break;
			}
			int tileH = 2;
			// Footer: a dotted rule just above the tip text, whose top sits one span below the
			// rule.
			int lineY = y + height - fontH - K_CARD_SPAN * 2;
			// One 2-pixel dot every 4 pixels, so the dots run across the inner width and end near
			// the right margin.
			for (i = 0; i < (width - leftPadding - rightPadding) / 4; i++) {
				GraphicsUtil.fillRect(gl, 0xAA433B33, x + leftPadding + i * 2 * tileH, lineY, tileH, tileH);
			}
			GameTable.drawStringScrRatio("小贴士：" + sTips[idx], x + leftPadding, K_CARD_SPAN + lineY, clrTips);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	//////[1]按键事件处理////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	cImgButton btnLeft;
	cImgButton btnRight;
	@Override
	public void onTouch(MotionEvent event) {
		if (!isShowing() || event == null) {
			return;
		}
		try {
			int xx, yy;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				xx = (int) event.getX();
				yy = (int) event.getY();
				// Touches outside the dialog close it. Inside, the left button advances idx and
				// the right one steps it back.
				if (isTouchInSide(event)) {
					if (btnLeft.isInside(xx, yy)) {
						++idx;
					}
					else if (btnRight.isInside(xx, yy)) {
						--idx;
					}
					// Adding IDX_CNT before the modulo keeps Java's remainder non-negative: from 0
					// going back, -1 + 4 = 3; from 3 going forward, (4 + 4) % 4 = 0. A touch
					// inside but off both buttons leaves idx unchanged.
					idx += IDX_CNT;
					idx %= IDX_CNT;
				}
				else{
					dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
