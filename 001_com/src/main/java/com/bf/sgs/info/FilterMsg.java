/*
 * Holds one filter word as a plain string, null until setWord is called.
 */
package com.bf.sgs.info;

/**
 * One banned word of the word filter (rubbishfilter.xml).
 */
public class FilterMsg {
	private String word;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
