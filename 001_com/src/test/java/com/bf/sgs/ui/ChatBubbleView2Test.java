/*
 * Checks that ChatBubbleView2 recomputes TIME_TO_STAY from the message it gets: 2000 for one
 * character, and 4000 once 200 characters wrap to more than three lines in mList.
 */
package com.bf.sgs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatBubbleView2Test {
	@Test
	public void longMessageAfterShortOneStaysAsLongAsThreeLines() {
		ChatBubbleView2 v = new ChatBubbleView2(RuntimeEnvironment.getApplication(), 100, 100, null);
		v.setMsg("好");
		assertEquals(2000, v.TIME_TO_STAY);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 200; i++)
			s.append("长");
		// The same view is reused, so the stay time has to be recomputed and not kept from the
		// short message.
		v.setMsg(s.toString());
		assertTrue(v.mList.size() > 3);
		assertEquals(4000, v.TIME_TO_STAY);
	}
}
