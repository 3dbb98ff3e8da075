/*
 * Pairs a level number with its experience value and a title string.
 */
package com.bf.sgs.info;

public class LevelExperienceInfo {
	public int nLevel;
	public int nExp;
	public String Title;
}
