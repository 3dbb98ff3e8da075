/*
 * Checks how StringExpand picks colour and horizontal position from its mode. Titles are centred,
 * signatures are right-aligned with the leading space trimmed, and body lines sit at the left
 * edge. Line feeds have empty text.
 */
package com.bf.sgs.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringExpandTest {
	/**
	 * Width truncated to int at the given text size, the measure that the expected positions use.
	 */
	static int width(String s, int size) {
		Paint p = new Paint();
		p.setTextSize(size);
		return (int) p.measureText(s);
	}

	@Test
	public void modeFollowsAlignmentAndPlacesTheLine() {
		com.bf.sgs.hdexp.MainActivity.nGameHeight = 480;
		StringExpand title = new StringExpand();
		title.setTitle("Notice");
		title.setPos(300, 12);
		assertEquals(StringExpand.COLOR_TITLE, title.color);
		// Centred: (300 minus text width) / 2, using integer division.
		assertEquals((300 - width("Notice", title.nFontSize)) / 2, title.pos_x);
		assertEquals(12, title.pos_y);

		StringExpand sign = new StringExpand();
		assertTrue(sign.isSinged(" ——the team"));
		assertFalse(sign.isSinged("the team"));
		// The leading space is dropped, and the line is placed flush with the right edge at 300.
		sign.setSinged(" ——the team");
		sign.setPos(300, 0);
		assertEquals("——the team", sign.string);
		assertEquals(StringExpand.COLOR_SIGN, sign.color);
		assertEquals(300 - width("——the team", sign.nFontSize), sign.pos_x);

		StringExpand body = new StringExpand();
		body.setMainBody("line", true, 20);
		body.setPos(300, 40);
		assertEquals(0, body.pos_x);
		assertEquals(25, body.getHeight());
		StringExpand piece = new StringExpand();
		piece.setModeByAlign(title.nAlign, "Not", title.nFontSize);
		assertEquals(StringExpand.COLOR_TITLE, piece.color);

		// The text is empty yet the height is positive, so a line feed still takes vertical space.
		StringExpand gap = new StringExpand().setLineFeed();
		assertEquals("", gap.string);
		assertTrue(gap.getHeight() > 0);
	}
}
