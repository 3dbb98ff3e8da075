/*
 * Integer constants only. The values 0 and 1 are two modes, one named for opening a web view. The
 * rest are sparse channel codes from 11 to 51, with gaps such as 12 and 24 left unused.
 */
package com.bf.sgs.info;

public class ChargeNewEntry {
	public static final int INNER_XIEYI = 0;
	public static final int OPEN_WEBVIEW = 1;
	
	public static final int AIBEI = 11;//爱贝
	public static final int AiYouXi = 13;
	public static final int Oppo = 14;
	public static final int YouXiJiDi = 15;
	
	public static final int MM = 19;//短信
	public static final int WO = 20;
	public static final int AMAZON = 21;
	public static final int MO9 = 22;
	public static final int ALIPAY = 23;
	public static final int PAY360 = 25;
	public static final int YINLIAN = 26;
	
	public static final int UC = 51;//UC
}
