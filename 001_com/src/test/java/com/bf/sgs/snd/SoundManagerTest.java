/*
 * Checks when SoundManager accepts a sound: a request is recorded only while isLock is 1 and the
 * app is neither silent nor in the background. A file it cannot open still leaves no player
 * behind, and a refused music call leaves music null.
 */
package com.bf.sgs.snd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.bf.sgs.hdexp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	@Test
	public void playsOnlyWhenSoundIsOnAndSkipsWhatItCannotOpen() {
		SoundManager.setContext(RuntimeEnvironment.getApplication());
		// requested is static and outlives earlier tests, so it is cleared before its size is
		// counted.
		SoundManager.requested.clear();
		MainActivity.isLock = 1;
		MainActivity.bSilentMode = MainActivity.silentFlag = MainActivity.onBackGround = false;
		SoundManager.playSound("/snd/ui/dead.ogg", false, false);
		// The leading slash of the requested path is dropped before it is recorded.
		assertEquals("snd/ui/dead.ogg", SoundManager.requested.get(0));
		assertEquals(0, SoundManager.players.size());

		MainActivity.onBackGround = true;
		SoundManager.playSound("snd/music_out_game.ogg", true, true);
		MainActivity.onBackGround = false;
		MainActivity.silentFlag = true;
		SoundManager.playSound("snd/ui/tick.ogg", false, false);
		MainActivity.silentFlag = false;
		MainActivity.isLock = 0;
		SoundManager.playSound("snd/ui/tick.ogg", false, false);
		MainActivity.isLock = 1;
		assertEquals(1, SoundManager.requested.size());
		assertNull(SoundManager.music);
	}
}
