/*
 * Parses data/Modes.xml with XmlReader and then reads the resulting modes back from the static
 * MainActivity.mSgsModeInfo. It checks the mode count, each mode's class and sections, the 1v1 and
 * 3v3 flags, a match id, and the static name lookups by mode and section.
 */
package com.bf.sgs.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bf.sgs.common.XmlReader;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModesXmlTest {
	@Test
	public void modeCatalogueParsesIntoModesWithSections() {
		Context ctx = RuntimeEnvironment.getApplication();
		// MatchCfgParser_sax is used through static calls, so its state is shared by every test in
		// the JVM; setting the context and resetting the list first keeps an earlier run's matches
		// out.
		MatchCfgParser_sax.setContext(ctx);
		MatchCfgParser_sax.reSetMatchList();
		// A fresh vector goes in before parsing, so the eight entries counted below are only the
		// ones this file adds.
		MainActivity.mSgsModeInfo = new Vector<SgsModeInfo>();
		new XmlReader(ctx, "data/Modes.xml");
		Vector<SgsModeInfo> modes = MainActivity.mSgsModeInfo;
		assertEquals(8, modes.size());
		SgsModeInfo five = modes.get(0);
		assertEquals(1, five.getModel());
		assertEquals(1, five.getModelClass());
		assertEquals(2, five.SectionVec.size());
		// SectionVec is zero-based, so index 1 is the mode's second section.
		assertEquals(10, five.SectionVec.get(1).nEtrLevelMin);
		assertEquals("1v1竞技场", SgsModeInfo.getModelName(9));
		assertTrue(modes.get(4).is1v1());
		assertTrue(modes.get(5).is3v3());
		SgsModeInfo match = modes.get(6);
		assertEquals(5, match.getModelClass());
		assertEquals(1, match.matchId);
		assertFalse(match.is1v1() || match.is3v3() || five.is1v1());
		assertEquals("初级场", SgsModeInfo.getSectionName(2));
	}
}
