/*
 * Loads the bundled rubbishfilter.xml through PullFilterParser into the activity's rubbishFilters,
 * then checks that KeyFilter masks banned words one asterisk per character and that checkKey tells
 * banned text from harmless text.
 */
package com.bf.sgs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.xml.PullFilterParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordFilterTest {
	@Test
	public void bannedWordsFromTheShippedFilterAreMasked() throws Exception {
		MainActivity.mActivity = Robolectric.buildActivity(MainActivity.class).get();
		MainActivity.mActivity.rubbishFilters = new PullFilterParser()
				.parse(RuntimeEnvironment.getApplication().getAssets().open("data/rubbishfilter.xml"));
		// Clearing the static instance makes getInstance build a filter against the filters set
		// just above, instead of returning one an earlier test left behind.
		KeyFilter.instance = null;
		KeyFilter f = KeyFilter.getInstance();
		assertEquals("你是**吗", f.replace("你是傻逼吗"));
		// Matching ignores case: the mixed-case FuCk becomes four asterisks, one per letter, and
		// the trailing ! is kept.
		assertEquals("****!", f.replace("FuCk!"));
		assertTrue(f.checkKey("操你妈"));
		assertFalse(f.checkKey("你好"));
	}
}
