/*
 * Carries the style of one line and places it. Every setter goes through setModeByAlign, which
 * derives the colour from the alignment, so callers choose a mode by its alignment. setPos must
 * run after the text and size are final, because it measures the text with the shared Paint.
 * getHeight gives the step for stacking lines.
 */
package com.bf.sgs.common;

import android.graphics.Paint;

import com.bf.sgs.GraphicsUtil;

/**
 * One line of rich text for notices, announcements and guides: text, colour, alignment, font size
 * and the position worked out by setPos. The mode (title, body, signature) follows the alignment:
 * titles are centred, bodies left-aligned, signatures (lines starting with SIGN_MARK) right-aligned.
 */
public class StringExpand {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	/** Marks a signature line, e.g. "——the team". */
	public static final String SIGN_MARK = "——";
	public static final int COLOR_TITLE = 0xffffcc33;
	public static final int COLOR_BODY = 0xffffffff;
	public static final int COLOR_SIGN = 0xffc8c8c8;

	/**
	 * One Paint shared by all lines; setPos sets its size again before each measure.
	 */
	static Paint paint = new Paint();

	public String string = "";
	public int color = COLOR_BODY;
	public int nAlign = ALIGN_LEFT;
	public int nFontSize = GraphicsUtil.xyToScaled(12);
	public int pos_x;
	public int pos_y;

	public void init() {
		string = "";
		color = COLOR_BODY;
		nAlign = ALIGN_LEFT;
		nFontSize = GraphicsUtil.xyToScaled(12);
		pos_x = pos_y = 0;
	}

	public void setTitle(String s) {
		setModeByAlign(ALIGN_CENTER, s, GraphicsUtil.xyToScaled(16));
	}

	/** Body text; left-aligned when bLeft, else centred. */
	public void setMainBody(String s, boolean bLeft, int fontSize) {
		setModeByAlign(bLeft ? ALIGN_LEFT : ALIGN_CENTER, s, fontSize);
	}

	public boolean isSinged(String s) {
		// Leading spaces are ignored, so "  ——x" counts as signed; null does not.
		return s != null && s.trim().startsWith(SIGN_MARK);
	}

	public void setSinged(String s) {
		setModeByAlign(ALIGN_RIGHT, s.trim(), GraphicsUtil.xyToScaled(12));
	}

	/** Turns this into an empty line of body height. */
	public StringExpand setLineFeed() {
		setModeByAlign(ALIGN_LEFT, "", GraphicsUtil.xyToScaled(12));
		return this;
	}

	/** Sets text and size, taking alignment and colour from the mode the alignment stands for. */
	public void setModeByAlign(int align, String s, int fontSize) {
		nAlign = align;
		string = s;
		nFontSize = fontSize;
		color = align == ALIGN_CENTER ? COLOR_TITLE : align == ALIGN_RIGHT ? COLOR_SIGN : COLOR_BODY;
	}

	/** Places the line at height y in a container of width w, following its alignment. */
	public void setPos(int w, int y) {
		paint.setTextSize(nFontSize);
		int textW = string == null ? 0 : (int) paint.measureText(string);
		// For example, with w 400 and text 100 wide, x is 150 centred, 300 right-aligned and 0
		// left-aligned. Text wider than w gives a negative x when centred or right-aligned.
		pos_x = nAlign == ALIGN_CENTER ? (w - textW) / 2 : nAlign == ALIGN_RIGHT ? w - textW : 0;
		pos_y = y;
	}

	/** Line height: the font size plus a quarter for spacing. */
	public int getHeight() {
		// Integer arithmetic: size 12 gives 15, and size 16 gives 20.
		return nFontSize + nFontSize / 4;
	}
}
