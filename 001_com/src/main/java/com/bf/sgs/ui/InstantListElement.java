/*
 * Plain record for one list entry: a type, id, parameter and text, plus a chrId that the
 * four-argument constructor leaves at 0; toString returns the text.
 */
package com.bf.sgs.ui;

public class InstantListElement {

	public int type;

	public int id;

	public int param;
	public String text;

	public int chrId;

	public InstantListElement(int type, int id, int param, String s) {
		this.type = type;
		this.id = id;
		this.param = param;
		this.text = s;
	}

	public InstantListElement(int type, int id, int param, String s, int chrID) {
		this(type, id, param, s);
		this.chrId = chrID;
	}

	@Override
	public String toString() {
		return text;
	}
}
