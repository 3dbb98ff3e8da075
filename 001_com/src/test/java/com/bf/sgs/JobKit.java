package com.bf.sgs;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import com.bf.sgs.hdexp.MainActivity;

import standin.HostRunner;
import standin.StandIn;

/** Shared steps of the job tests: start the program as its host does and run it until something shows. */
public class JobKit {
	/** Starts the stand-ins and MainActivity, and runs until the start screen (server area, online and single buttons). */
	public static MainActivity launch() throws Exception {
		StandIn.start();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		until(a, "start screen", () -> MainActivity.mSwitchView.mLoginModule != null && GameTable.s_status == 8, 30000);
		return a;
	}

	/** Runs the looper and the GL frames until the condition holds; fails after ms. */
	public static void until(MainActivity a, String what, BooleanSupplier done, long ms) throws Exception {
		for (long t = 0; t < ms && !done.getAsBoolean(); t += 50)
			HostRunner.run(a, 50);
		assertTrue(what, done.getAsBoolean());
	}
}
