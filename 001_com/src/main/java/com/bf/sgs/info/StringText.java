/*
 * Holds a text string with its position, color, size and visibility flag.
 */
package com.bf.sgs.info;

public class StringText {
	public String Str;
	public int x, y;
	public int nColor;
	public int size;
	public boolean isshow; // 是否显示
}
