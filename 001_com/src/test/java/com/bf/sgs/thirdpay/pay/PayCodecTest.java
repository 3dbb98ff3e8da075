/*
 * Pins two pay codecs. MD5.getMD5Str returns lowercase hex of the UTF-8 bytes. Base64 carries a
 * serialised CharacterStack through one line of text and back.
 */
package com.bf.sgs.thirdpay.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bf.sgs.common.CharacterStack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class PayCodecTest {
	@Test
	public void md5IsLowercaseHexOfTheUtf8Bytes() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5Str(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5Str("abc"));
		// Non-ASCII input checks the UTF-8 step, since any other charset would hash different
		// bytes.
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.getMD5Str("中文"));
	}

	/** The recommendation stack is kept as one config line: serialised, Base64 encoded, read back. */
	@Test
	public void base64KeepsASerialisedStackOnOneLine() throws Exception {
		assertEquals("aGVsbG8=", Base64.encode("hello".getBytes("UTF-8")));
		CharacterStack stack = new CharacterStack();
		// Forty elements make the serialised form long enough that an encoder that wraps lines
		// would insert breaks.
		for (int i = 0; i < 40; i++) stack.push(i);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ObjectOutputStream(out).writeObject(stack);
		String line = new String(Base64.encode(out.toByteArray()));
		assertFalse(line.contains("\n"));
		assertArrayEquals(out.toByteArray(), Base64.decode(line));
		CharacterStack back = (CharacterStack) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(line))).readObject();
		// Comparing the int views checks that both order and content survived the round trip.
		assertArrayEquals(stack.getAllElementToInt(), back.getAllElementToInt());
	}
}
