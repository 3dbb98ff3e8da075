/*
 * Two static lists of four-digit code strings; several codes, such as "0102", appear in both
 * lists.
 */
package com.bf.wsclient.info;

public class CardTypeInfo {

	public static String[] credit_Array = new String[]{"0102","0104","0308","0309","0100","0305","0306","0304","0310","0302","0401","0303"};
	public static String[] deposit_Array = new String[]{"0102","0103","0301","0309","0307","0410","0303","0100","0401"};
}
