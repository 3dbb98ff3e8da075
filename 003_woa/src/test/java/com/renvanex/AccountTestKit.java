/*
 * Gives the account tests one HTTP service and tools for driving asynchronous code. start brings
 * the service up once per JVM and publishes its address in the sgs.web property. Call builds a
 * listener proxy that records the last method and arguments, and waitFor polls a condition while
 * running the main looper so UI-thread callbacks fire. initWoa resets WoaSdk's static state and
 * waits until its config has stored pubKey.
 */
package com.renvanex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.renvanex.woa.WoaSdk;
import com.renvanex.woa.util.SharedStore;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import standin.AccountService;

/** Test kit for the account plug-ins: the stand-in service at sgs.web, recording listeners, waiting. */
public class AccountTestKit {
	private static boolean started;

	/**
	 * Serves the account stand-in and points sgs.web at it: the shared StandIn program when there is
	 * one (port sgs.webport), else this service alone on a free port. Call it in @BeforeClass (inside
	 * the sandbox), before com.bf.sgs.Def loads: Def reads sgs.web once.
	 */
	public static synchronized void start() throws Exception {
		// The started flag and synchronized keep a second test class from starting another server.
		if (started) return;
		started = true;
		try {
			Class<?> standIn = Class.forName("standin.StandIn");
			// An sgs.web value that is already set wins; otherwise the port comes from
			// sgs.webport, which defaults to 18080.
			if (System.getProperty("sgs.web") == null) System.setProperty("sgs.web", "http://127.0.0.1:" + Integer.getInteger("sgs.webport", 18080));
			standIn.getMethod("start").invoke(null);
			return;
		} catch (ClassNotFoundException e) {
			// no shared stand-in program: serve the account service alone
		}
		String web = System.getProperty("sgs.web");
		// Port 0 asks the system for any free port, and the real port is read back below to
		// publish the address.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", web == null ? 0 : java.net.URI.create(web).getPort()), 0);
		AccountService.register(http);
		http.start();
		System.setProperty("sgs.web", "http://127.0.0.1:" + http.getAddress().getPort());
	}

	/** What a listener was called with: the method name and its arguments. */
	public static class Call {
		public volatile String name;
		public volatile Object[] args;

		public <T> T listener(Class<T> type) {
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
				// Object methods are answered inside the proxy, so comparing or hashing it is not
				// recorded as a listener call.
				if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "listener";
				// A method with no parameters arrives with a null array, which is stored as an
				// empty one so callers can always print it.
				args = a == null ? new Object[0] : a;
				name = m.getName();
				return null;
			}));
		}

		/** Waits for the call; returns its arguments. */
		public Object[] await() {
			waitFor(() -> name != null);
			return args;
		}

		/** Waits for onSuccess and returns its arguments (fails with the failure's code and message). */
		public Object[] success() {
			await();
			// The assertion message is the argument list, so a failure shows the code and text
			// that onFailure received.
			org.junit.Assert.assertEquals(java.util.Arrays.toString(args), "onSuccess", name);
			return args;
		}
	}

	/** Polls the condition for up to 15 s, running the main looper in between. */
	public static void waitFor(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!done.call()) {
				if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
				// Idling the main looper runs posted Runnables, such as runOnUiThread callbacks,
				// which would otherwise stay queued under Robolectric.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// Checked exceptions from the condition are wrapped so callers need no throws clause;
			// AssertionError is not an Exception and passes through untouched.
			throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
		}
	}

	/** Loads the woa plug-in afresh for this context and waits for its config (the service key). */
	public static void initWoa(Context context) throws Exception {
		// WoaSdk keeps instance and initialized in static fields, so they are reset by reflection
		// to make init run again for the new context.
		for (String name : new String[] {"initialized", "instance"}) {
			Field f = WoaSdk.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("instance") ? null : Boolean.FALSE);
		}
		WoaSdk.init(context);
		waitFor(() -> SharedStore.getString(context, "pubKey") != null);
		assertNotNull(SharedStore.getString(context, "pubKey"));
	}
}
