/*
 * Checks that insertStringToPack reports six bytes written for a Chinese string whose encoding is
 * longer than the field. It also checks that the two marker bytes placed right after the field are
 * left untouched.
 */
package com.bf.sgs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphicsUtilTest {
	@Test
	public void chineseStringStaysInsideItsField() {
		// Four characters fit the six-byte field by count, but GB2312 makes them eight bytes.
		byte[] pack = new byte[10];
		pack[6] = 0x11;
		pack[7] = 0x22;
		assertEquals(6, GraphicsUtil.insertStringToPack("游客游客", 6, pack, 0));
		assertEquals(0x11, pack[6]);
		assertEquals(0x22, pack[7]);
	}
}
