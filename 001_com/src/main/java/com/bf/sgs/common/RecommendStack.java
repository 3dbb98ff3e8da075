/*
 * Wraps a Stack of general ids so the whole history can be stored through Java serialization. The
 * fixed serialVersionUID keeps stored data readable while the fields stay compatible.
 */
package com.bf.sgs.common;

import java.io.Serializable;
import java.util.Stack;

/**
 * Generals the player trained, newest on top; kept Base64-serialized in the config
 * ("recommendStackLabel"). peek and pop give -1 when empty.
 */
public class RecommendStack implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Stack<Integer> ids = new Stack<Integer>();

	public void push(int generalId) {
		ids.push(generalId);
	}

	public int peek() {
		return ids.isEmpty() ? -1 : ids.peek();
	}

	public int pop() {
		return ids.isEmpty() ? -1 : ids.pop();
	}
}
