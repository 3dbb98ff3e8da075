/*
 * Plain record of one character skin: ids, exchange and score values, price, hot flag, grade and
 * display strings.
 */
package com.bf.sgs.info;

public class ChrSkinItem {
	public int chrId;
	public int skinId;
	public int goodsId;
	public int decompose;
	public int compose;
	public int exp;
	public int score;
	public int price;
	public byte hot;
	public String skinName;
	public int grade;
	public byte subId;
	public String tip;
}
