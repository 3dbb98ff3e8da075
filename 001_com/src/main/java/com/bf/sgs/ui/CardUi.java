/*
 * Static drawing helpers that build a card face, a small number, a framed inner panel, a titled
 * dialog and a health-change number from GraphicsUtil image ids. Each helper works out its image
 * ids by adding a value to a fixed base id. It places the parts by offsetting from x and y with
 * the sizes GraphicsUtil reports. The two panel methods draw four corners, then the edges between
 * them, then fill the middle with a solid colour. Exceptions in the panel methods are printed and
 * swallowed, so a failed draw leaves a partial frame.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class CardUi {

	/**
	 * Draws the frame, then the card image inset by 2 pixels, then the value image 15 scaled units
	 * lower. id 0 or 1 picks the 949-based range and other ids the 936-based range. val is
	 * 1-based: id 1 with val 3 draws image 951.
	 */
	public static void drawCard(int id, int val, int fmId, float x, float y) {
		GraphicsUtil.drawImage(154 + fmId, x, y);
		GraphicsUtil.drawImage(240 + id, x + 2, y + 2);

		if (id == 0 || id == 1) {
			GraphicsUtil.drawImage(949 + val - 1, x + 2, y
					+ GraphicsUtil.ToScaled(15.0F));
		} else {
			GraphicsUtil.drawImage(936 + val - 1, x + 2, y
					+ GraphicsUtil.ToScaled(15.0F));

		}
	}

	public static void drawCard(int fm, int id, int val, int fmId, int x, int y) {
		// With fmId 0 only the frame is drawn. Both branches pass fm through to GraphicsUtil
		// unchanged.
		if (fmId == 0) {
			GraphicsUtil.drawImage(154 + fmId, fm, x, y);
		} else {
			GraphicsUtil.drawImage(154 + fmId, fm, x, y);
			GraphicsUtil.drawImage(240 + id, fm, x + 2, y + 2);

			if (id == 0 || id == 1) {
				GraphicsUtil.drawImage(949 + val - 1, fm, x + 2, y
						+ GraphicsUtil.ToScaled(15.0F));
			} else {
				GraphicsUtil.drawImage(936 + val - 1, fm, x + 2, y
						+ GraphicsUtil.ToScaled(15.0F));
			}

		}
	}

	public static void drawNum(int value, int x, int y) {
		// 0 to 9 draw one digit image at x. 10 to 99 draw two digits 5 pixels either side: 42
		// draws 211+4 at x-5 and 211+2 at x+5. Negative values draw the same image as 0, and 100
		// or more draw nothing.
		if (value < 10 && value >= 0) {
			GraphicsUtil.drawImage(211 + value, x, y);
		}
		if (value < 100 && value >= 10) {
			GraphicsUtil.drawImage(211 + value / 10, x - 5, y);
			GraphicsUtil.drawImage(211 + value % 10, x + 5, y);
		} else {
			if (value < 0)
				GraphicsUtil.drawImage(211, x, y);
		}
	}

	public static void drawInnerDlg(GL10 gl, int x, int y, int w, int h) {
		try {

			int cnrImg = 377;
			int lineImg = 378;

			int cnrw = GraphicsUtil.getWidth(cnrImg);
			int cnrh = GraphicsUtil.getHeight(cnrImg);
			int linew;
			int lineh;

			int num;

			linew = GraphicsUtil.getWidth(lineImg);
			lineh = GraphicsUtil.getHeight(lineImg);

			GraphicsUtil.drawImage(cnrImg, (float) x, (float) y, 128);
			GraphicsUtil.drawImage(cnrImg, (float) (x + w - cnrw), (float) y,
					192);
			GraphicsUtil.drawImage(cnrImg, x, y + h - cnrh);
			GraphicsUtil.drawImage(cnrImg, (float) (x + w - cnrw),
					(float) (y + h - cnrh), 64);

			// Ceiling division: an 84-pixel gap with 16-pixel tiles gives 5 plus 1, so 6 tiles.
			// The last tile runs 12 pixels past the gap, into the right corner's area.
			num = (w - cnrw * 2) / linew;

			if ((w - cnrw * 2) % linew > 0) {
				num++;
			}

			for (int i = 0; i < num; i++) {
				GraphicsUtil.drawImage(lineImg, (float) (x + cnrw + i * linew),
						(float) y, 128);
				GraphicsUtil.drawImage(lineImg, x + cnrw + i * linew, y + h
						- lineh);
			}

			// The vertical edges use a different image, so the tile size and count are worked out
			// again for height.
			lineImg = 379;
			linew = GraphicsUtil.getWidth(lineImg);
			lineh = GraphicsUtil.getHeight(lineImg);

			num = (h - cnrh * 2) / lineh;

			if ((h - cnrh * 2) % lineh > 0) {
				num++;
			}

			for (int i = 0; i < num; i++) {
				GraphicsUtil.drawImage(lineImg, x, y + cnrh + i * lineh);
				GraphicsUtil.drawImage(lineImg, (float) (x + w - linew),
						(float) (y + cnrh + i * lineh), 64);

			}

			// Fills only the area inside the corners with an opaque colour.
			GraphicsUtil.fillRect(gl, 0xff151812, x + cnrw, y + cnrh, w - cnrw
					* 2, h - cnrh * 2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses raw sizes, not scaled ones. Each edge is one image stretched by the gap over its raw
	 * length instead of tiled: a 200-pixel gap and a 50-pixel line give a scale of 4.0.
	 */
	public static void drawDialog(GL10 gl, int x, int y, int w, int h,
			boolean isTitle, int titleStrImgId) {
		try {

			int cnrImg = 290;
			int linew = 291;
			int lineh = 292;

			int cnw = GraphicsUtil.getRawWidth(cnrImg);
			int cnh = GraphicsUtil.getRawHeight(cnrImg);
			int hLnw = GraphicsUtil.getRawWidth(linew);
			int hLnh = GraphicsUtil.getRawHeight(linew);
			int vLnw = GraphicsUtil.getRawWidth(lineh);
			int vLnh = GraphicsUtil.getRawHeight(lineh);

			int hLnn = (w - cnw * 2) / hLnw;
			int vLnn = (h - cnh * 2) / vLnh;

			int hLst = (w - cnw * 2) % hLnw;
			int vLst = (h - cnh * 2) % vLnh;

			GraphicsUtil.drawImage(cnrImg, x, y, 0, 1.0f, 1.0f, 0, 255, 1, 1);
			GraphicsUtil.drawImage(linew, 
					x + cnw,
					y,
					0,
					(float) (w - cnw * 2) / (float) hLnw, 1.0f,
					128,
					255, 1, 1);

			GraphicsUtil.drawImage(cnrImg, x + w - cnw, y, 0, 1, 1,
					64, 255, 1.0f, 1.0f);

			GraphicsUtil.drawImage(lineh, x, y + cnh, 0, 1.0f,
					(float) (h - cnh * 2) / (float) vLnh,
					0, 255, 1, 1);
			GraphicsUtil.drawImage(lineh, x + w - cnw, y + cnh, 0, 1.0f,
					(float) (h - cnh * 2) / (float) vLnh,
					64, 255, 1, 1);

			GraphicsUtil.drawImage(cnrImg, x, y + h - cnh, 0, 1.0f, 1.0f,
					128, 255, 1, 1);
			GraphicsUtil.drawImage(linew, x + cnw, y + h - cnh, 0,
					(float) (w - cnw * 2) / (float) hLnw, 1.0f,
					0, 255, 1, 1);

			GraphicsUtil.drawImage(cnrImg, x + w - cnw, y + h - cnh, 0, 1,
					1, 192, 255, 1, 1);

			// The fill colour has alpha 0xCC, so what lies behind stays partly visible.
			GraphicsUtil.fillRect(gl, 0xCC000000,
					x + cnw, y + cnh, w - cnw * 2, 
					h - cnh * 2);
			
			
			// The title plate and title text are centred across the width. They are also centred
			// on the top edge: half of each sits above y.
			if (isTitle) {

				int titlew;
				int titleh;

				titlew = GraphicsUtil.getWidth(294);
				titleh = GraphicsUtil.getHeight(294);

				GraphicsUtil.drawImage(294, x + (w - titlew) / 2, y - titleh / 2);

				int stringw = GraphicsUtil.getWidth(titleStrImgId);
				int stringh = GraphicsUtil.getHeight(titleStrImgId);
				GraphicsUtil.drawImage(titleStrImgId, x + (w - stringw) / 2,
						y - stringh / 2);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	public static void displayDialog(GL10 gl, int x, int y, int w, int h,
			int title) {
		drawDialog(gl, x, y, w, h, true, title);
	}

	/**
	 * Draws a base image, then the image harm steps past it, directly to its right. isBlood picks
	 * base 37 or base 281.
	 */
	public static void displayBloodNum(int x, int y, int harm, boolean isBlood,
			int alpha) {

		if (isBlood) {
			GraphicsUtil.drawImage(37, alpha, x, y);
			GraphicsUtil.drawImage(37 + harm, alpha, x + GraphicsUtil.getWidth(37), y);
		} else {
			GraphicsUtil.drawImage(281, alpha, x, y);
			GraphicsUtil.drawImage(281 + harm, alpha, x + GraphicsUtil.getWidth(281), y);
		}

	}

}
