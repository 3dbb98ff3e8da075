/*
 * Lays text out as vertical columns and draws them clipped to a box at x, y. setText splits the
 * text into columns, draw advances any automatic scroll and clamps scrollX, and the touch methods
 * drag the columns sideways. The box height must be set before setText, because the column length
 * depends on it.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Text drawn in vertical columns (top to bottom, columns left to right) inside a box; '\n' starts
 * a new column. Text wider than the box scrolls sideways by dragging or by autoScrollStart.
 */
public class VerticalTextView {
	int x, y, width, height;
	int fontSize;
	int txtSpan;
	int scrollX;
	int lastTouchX = -1;
	boolean autoScroll;
	long lastTick;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	ArrayList<String> columns = new ArrayList<String>();

	public VerticalTextView(Context context, int fontSize, int w, int h) {
		this.fontSize = fontSize;
		// Each column is one font size wide plus a gap of a quarter font size; for example, font
		// 20 gives 25 pixels per column.
		txtSpan = fontSize / 4;
		width = w;
		height = h;
		paint.setTextSize(fontSize);
	}

	/** Splits text into columns of as many characters as fit in the height. */
	public void setText(String text) {
		columns.clear();
		scrollX = 0;
		if (text == null)
			return;
		// Example: height 100 and font 20 give 5 characters per column, so a 12-character line
		// fills columns of 5, 5 and 2. An empty line, including a trailing one, still takes one
		// empty column.
		int perCol = Math.max(1, height / Math.max(1, fontSize));
		for (String part : text.split("\n", -1)) {
			for (int i = 0; i < part.length() || i == 0; i += perCol)
				columns.add(part.substring(Math.min(i, part.length()), Math.min(i + perCol, part.length())));
		}
	}

	public int getTxtSpan() {
		return txtSpan;
	}

	/** Width of all columns. */
	public int getTxtAreaW() {
		return columns.size() * (fontSize + txtSpan);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void autoScrollStart() {
		autoScroll = getTxtAreaW() > width;
		lastTick = System.currentTimeMillis();
	}

	public void draw(Canvas canvas) {
		int maxScroll = Math.max(0, getTxtAreaW() - width);
		if (autoScroll) {
			long now = System.currentTimeMillis();
			// Scrolls one font size per second, measured by the time since the last draw. The
			// automatic scroll stops once it reaches the end.
			scrollX += (int) ((now - lastTick) * fontSize / 1000);
			lastTick = now;
			if (scrollX >= maxScroll)
				autoScroll = false;
		}
		// Clamping also bounds the drag offset that doActionMove sets, so scrollX stays between 0
		// and the overflow width.
		scrollX = Math.max(0, Math.min(scrollX, maxScroll));
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
		for (int c = 0; c < columns.size(); c++) {
			int cx = x + c * (fontSize + txtSpan) - scrollX;
			// Columns that lie wholly outside the box are skipped.
			if (cx + fontSize < x || cx > x + width)
				continue;
			String col = columns.get(c);
			// Each character is drawn on its own, one font size below the previous one.
			// Subtracting ascent puts the first glyph's top at y.
			for (int i = 0; i < col.length(); i++)
				canvas.drawText(col.substring(i, i + 1), cx, y + i * fontSize - paint.ascent(), paint);
		}
		canvas.restore();
	}

	public void doActionDown(int px, int py) {
		// Only a touch inside the box starts a drag, and starting one cancels the automatic
		// scroll.
		if (px >= x && px <= x + width && py >= y && py <= y + height) {
			lastTouchX = px;
			autoScroll = false;
		}
	}

	public void doActionMove(int px, int py) {
		if (lastTouchX >= 0) {
			scrollX += lastTouchX - px;
			lastTouchX = px;
		}
	}

	public void doActionUp(int px, int py) {
		lastTouchX = -1;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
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
}
