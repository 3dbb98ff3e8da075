/*
 * Builds MainActivity under Robolectric on a 1600 by 960 landscape mdpi screen, then pumps the
 * activity's pending work in short steps until the start screen's state appears. Every check reads
 * static state the launch fills in, on MainActivity, its mSwitchView and GameTable, so these
 * statics must be set before the polling loop can end. The back key is then sent straight to
 * onKeyDown and the resulting dialog is read back through ShadowDialog.
 */
package com.bf.sgs.hdexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.bf.sgs.GameTable;
import com.bf.sgs.dialog.VerifyPrompt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;
import standin.StandIn;

/** Launch through the real classes to the start screen (Welcome, GL loading, dxHandler 111 path); the back key asks to exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
public class MainActivityTest {
	/**
	 * Runs once before any test in the class, so StandIn.start has returned before the activity is
	 * built.
	 */
	@BeforeClass
	public static void serve() throws Exception {
		StandIn.start();
	}

	@Test
	public void launchReachesStartScreenAndBackAsksToExit() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(a, MainActivity.mActivity);
		// The qualifier's 1600dp width equals 1600 pixels because mdpi has one pixel per dp.
		assertEquals(1600, MainActivity.nGameWidth);
		assertSame(a.mGameTable.m_table, MainActivity.mSwitchView.mTableInside);
		assertNotNull(a.mGameTable.newLobbyInstance);

		// Polls at most 600 times, calling HostRunner.run(a, 50) each time, and stops early once
		// the login module exists and the status is 8; if the limit is reached, the asserts below
		// report which of the two never happened.
		for (int i = 0; i < 600 && (MainActivity.mSwitchView.mLoginModule == null || GameTable.s_status != 8); i++)
			HostRunner.run(a, 50);
		assertNotNull("start screen reached", MainActivity.mSwitchView.mLoginModule);
		assertEquals(8, GameTable.s_status);
		assertEquals(0, MainActivity.mSwitchView.currentView);
		assertEquals(View.VISIBLE, a.game.getVisibility());
		assertTrue(a.mGameTable.m_start.gameResLoadOver);

		// ShadowDialog records the most recently created dialog, so the back press must create the
		// VerifyPrompt and also show it.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof VerifyPrompt);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
