/*
 * Plain ranking row: position, previous position, wcpt, sex, nickname and value.
 */
package com.bf.sgs.info;

public class RankDataWX {
	
	public int pos;
	public int wcpt;
	public int sex;
	public String nickname;
	public int nvalue;
	public int prepos;//排行榜的上一排名
}
