/*
 * Plain record that ties a criteria ID to an achievement ID, a flag and a count.
 */
package com.bf.sgs.info;

public class AchvCriteriaEntry {
	public int ID;
	public int achvId;
	public int flag;
	public int count;
}
