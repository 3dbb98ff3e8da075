/*
 * Round-trips each StringCipher scheme through its decrypt and checks that every output uses only
 * the Base64 URL alphabet. It also checks that a different app key does not recover the text.
 */
package com.renvanex.woa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.Test;

/** What the client ciphers, the account service reads back with the same key; wire text is URL-safe. */
public class StringCipherTest {

	@Test
	public void roundTripsAndUrlSafe() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit pair on each run keeps the test independent of any stored key.
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		String pub = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		String priv = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
		String salt = StringCipher.randomString(8);
		assertEquals(8, salt.length());

		// The plain texts include ?, &, =, + and spaces, which would break a query string if they
		// appeared raw.
		String[] wire = {
				StringCipher.encryptRsa(pub, salt + "密码?&="),
				StringCipher.encryptWithSalt("账号 a+b", salt),
				StringCipher.encryptWithAppId("key1", "secret", "694"),
				StringCipher.encodePhone("13900000000", "694"),
		};
		assertEquals(salt + "密码?&=", StringCipher.decryptRsa(priv, wire[0]));
		assertEquals("账号 a+b", StringCipher.decryptWithSalt(wire[1], salt));
		assertEquals("secret", StringCipher.decryptWithAppId("key1", wire[2], "694"));
		assertEquals("13900000000", StringCipher.decodePhone(wire[3], "694"));
		assertEquals("{\"a\":1}", StringCipher.decrypt(StringCipher.encrypt("{\"a\":1}", "k"), "k"));
		for (String w : wire) {
			// No padding and no + or / characters, so the values can go into a query string
			// unescaped.
			assertTrue(w, w.matches("[A-Za-z0-9_-]+"));
		}
		String other;
		try {
			other = StringCipher.decryptWithAppId("key2", wire[2], "694");
		} catch (IllegalArgumentException e) {
			other = null;
		}
		assertNotEquals("secret", other);
	}
}
