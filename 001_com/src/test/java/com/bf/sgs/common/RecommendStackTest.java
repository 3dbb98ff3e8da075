/*
 * Checks that RecommendStack returns -1 when empty, gives back values last-in-first-out, and keeps
 * its contents through a Java serialization round trip.
 */
package com.bf.sgs.common;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class RecommendStackTest {
	@Test
	public void newestTrainedGeneralComesFirstAndSurvivesStorage() throws Exception {
		RecommendStack s = new RecommendStack();
		assertEquals(-1, s.peek());
		s.push(8);
		s.push(24);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		new ObjectOutputStream(bo).writeObject(s);
		// r is a separate deserialized object, yet it must still yield 24 and then 8.
		RecommendStack r = (RecommendStack) new ObjectInputStream(new ByteArrayInputStream(bo.toByteArray())).readObject();
		assertEquals(24, r.peek());
		assertEquals(24, r.pop());
		assertEquals(8, r.pop());
		assertEquals(-1, r.pop());
		assertEquals(-1, r.peek());
	}
}
