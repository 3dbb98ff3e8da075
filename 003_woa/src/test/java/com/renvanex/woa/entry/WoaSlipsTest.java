/*
 * Feeds a config answer through ConfigAction and ActionObserver to get a GuidRecord, then stores
 * it in a GuidDatabase. It checks that the flags come back from the cache, and that obtainGuid
 * hands out that guid and removes it.
 */
package com.renvanex.woa.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.renvanex.AccountTestKit;
import com.renvanex.woa.account.GuidDatabase;
import com.renvanex.woa.account.GuidRecord;
import com.renvanex.woa.action.ActionObserver;
import com.renvanex.woa.action.ConfigAction;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guid cache: config flags are kept, and a used guid is deleted by its row id. */
@RunWith(RobolectricTestRunner.class)
public class WoaSlipsTest {
	Context ctx = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void serve() throws Exception {
		AccountTestKit.start(); // before Def loads (ConfigAction's Requester reads it)
	}

	@Test
	public void configFlagsReachTheCacheAndUsedGuidIsDeleted() throws Exception {
		ConfigAction action = new ConfigAction(ctx);
		// parseResult is called directly, so no request is sent; the JSON plays the role of the
		// config answer.
		action.parseResult(new JSONObject("{guid:'g1',key:'k1',isDualCard:1,isRegistered:1}"));
		GuidRecord[] parsed = new GuidRecord[1];
		new ActionObserver(action, null) {
			@Override
			public void notifySuccess(Object result) {
				parsed[0] = (GuidRecord) result;
			}
		}.update(action, 0);

		WoaEntry entry = new WoaEntry();
		// The cache is assigned directly so that the entry works on this database.
		entry.guidCache = new GuidDatabase(ctx);
		entry.guidCache.saveGuid(parsed[0]);
		GuidRecord cached = entry.guidCache.queryFirstGuid();
		assertEquals(1, cached.isDualCard);
		assertEquals(1, cached.isRegistered);

		GuidRecord[] used = new GuidRecord[1];
		entry.obtainGuid(ctx, new ObtainGuidCallback() {
			public void onSuccess(GuidRecord guid) {
				used[0] = guid;
			}

			public void onFailure(int code, String msg) {
			}
		});
		assertEquals("g1", used[0].guid);
		// An empty cache returns null from queryFirstGuid.
		assertNull(entry.guidCache.queryFirstGuid());
	}
}
