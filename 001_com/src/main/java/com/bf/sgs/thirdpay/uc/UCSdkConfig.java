/*
 * UC SDK ids and debug flag read by ucSdkInit; they default to zero and false.
 */
package com.bf.sgs.thirdpay.uc;

public class UCSdkConfig {
	public static int cpId=0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static boolean debugMode = false;
}
