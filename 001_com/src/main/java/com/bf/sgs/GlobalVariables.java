/*
 * Holds compile-time constants: a display flag set to false and ten int constants numbered 0 to 9,
 * named for texture position, size, id, rotation and margins.
 */
package com.bf.sgs;

public class GlobalVariables {
	
	/**
	 * 显示FPS
	 */
	public static final boolean _SHOWFPS = false;
	
	public static final int TEXTURE_X = 0;
	public static final int TEXTURE_Y = 1;
	public static final int TEXTURE_WIDTH = 2;
	public static final int TEXTURE_HEIGHT = 3;
	public static final int TEXTURE_ID = 4;
	public static final int TEXTURE_ROTATE = 5;
	public static final int TEXTURE_MARGIN_LEFT = 6;
	public static final int TEXTURE_MARGIN_TOP = 7;
	public static final int TEXTURE_MARGIN_RIGHT = 8;
	public static final int TEXTURE_MARGIN_BOTTOM = 9;
}
