/*
 * Tests two networking helpers against a Robolectric application. One is ConfigAbout settings
 * stored in the config shared preferences. The other is the NewStartHttp path: it signs JSON
 * parameters, encrypts them to whole 16-byte blocks, posts the bytes to a local HttpServer and
 * hands the reply to a callback through the main looper, where checkState judges its code field.
 */
package com.bf.sgs.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetHelpersTest {

	@Test
	public void settingsPersistAndMissingKeysReadNull() {
		// Set before the first ConfigAbout call, which runs against this application's
		// preferences.
		MainActivity.context = RuntimeEnvironment.getApplication();
		assertNull(ConfigAbout.Readconfig("Music"));
		ConfigAbout.WriteConfig("Music", "40");
		assertEquals("40", ConfigAbout.Readconfig("Music"));
		assertEquals("40", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("Music", null));
	}

	@Test
	public void signedJsonIsPaddedEncryptedAndPostedThroughTheWebSetting() throws Exception {
		NewStartHttp nsh = NewStartHttp.getInstance();
		JSONArray a = new JSONArray();
		nsh.putValueToJson(a, "area_id", "7");
		nsh.putValueToJson(a, "user_name", "bob");
		JSONObject j = nsh.dealHttpParameterToJson(a, "KEY");
		StringBuilder md5 = new StringBuilder();
		// Expected sign: lowercase hex MD5 of the values in insertion order followed by the key,
		// here "7" + "bob" + "KEY".
		for (byte b : MessageDigest.getInstance("MD5").digest("7bobKEY".getBytes("UTF-8"))) md5.append(String.format("%02x", b));
		assertEquals("bob", j.getString("user_name"));
		assertEquals(md5.toString(), j.getString("sign"));
		byte[] enc = NewStartHttp.doAesByCfbPadding(j.toString());
		assertEquals(0, enc.length % 16);
		byte[] dec = new AgEncrypt().decrypt(enc);
		// The last decrypted byte gives the pad length, so a 30-byte JSON text would decrypt to 32
		// bytes ending in 2 and be cut back to 30.
		assertEquals(j.toString(), new String(dec, 0, dec.length - dec[dec.length - 1], "UTF-8"));

		// Port 0 lets the system choose a free port when no web address is configured.
		int port = Def.WEB == null ? 0 : URI.create(Def.WEB).getPort();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final byte[][] got = new byte[1][];
		http.createContext("/", ex -> {
			got[0] = ex.getRequestBody().readAllBytes();
			byte[] r = ("{\"code\":1,\"q\":\"" + ex.getRequestURI().getQuery() + "\"}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, r.length);
			ex.getResponseBody().write(r);
			ex.close();
		});
		http.start();
		try {
			NewStartHttp.baseUrl = "http://mobile.example:" + http.getAddress().getPort() + "/?";
			if (Def.WEB == null) NewStartHttp.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/?";
			final String[] back = new String[1];
			nsh.setCallBack(nsh.new HttpCallBack() {
				public void dealHttpBack(String s) { back[0] = s; }
			}, "T.K.2", null, enc);
			// Polls for at most about 5 seconds (500 times 10 ms), idling the main looper each
			// time so a posted callback can run.
			for (int i = 0; i < 500 && back[0] == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertArrayEquals(enc, got[0]);
			JSONObject r = new JSONObject(back[0]);
			assertEquals("req=T.K.2", r.getString("q"));
			assertTrue(nsh.checkState(r, null));
			assertFalse(nsh.checkState(new JSONObject("{\"code\":0}"), null));
		} finally {
			// Stopped in finally so the port is released even if an assertion fails.
			http.stop(0);
		}
	}
}
