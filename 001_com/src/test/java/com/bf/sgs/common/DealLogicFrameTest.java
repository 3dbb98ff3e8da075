/*
 * Checks that goods received with the ID of a held, zero-count entry update that entry rather than
 * being appended as a second one.
 */
package com.bf.sgs.common;

import static org.junit.Assert.assertEquals;

import com.bf.sgs.info.ToolsInfo;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DealLogicFrameTest {
	@Test
	public void usedUpItemReceivedAgainStaysInThePackage() {
		DealLogicFrame d = new DealLogicFrame(RuntimeEnvironment.getApplication(), null);
		ToolsInfo held = new ToolsInfo();
		held.ID = 7;
		held.GoodsName = "招募令";
		// Count 0 models an item used up but still listed in Goods.
		held.count = 0;
		d.Goods = new Vector<ToolsInfo>();
		d.Goods.add(held);
		ToolsInfo got = new ToolsInfo();
		got.ID = 7;
		got.GoodsName = "招募令";
		got.count = 2;
		d.doUpdateGoods(got, 0);
		assertEquals(1, d.Goods.size());
		assertEquals(2, d.Goods.get(0).count);
	}
}
