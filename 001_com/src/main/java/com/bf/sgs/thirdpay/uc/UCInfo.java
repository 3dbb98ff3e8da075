/*
 * Lazily created single holder of the current role and zone, read by payment and role-data
 * submission.
 */
package com.bf.sgs.thirdpay.uc;

public class UCInfo {
	
	public String roleId;
	public String roleName;
	public String roleLevel;
	public int zoneId;
	public String zoneName;
	private static UCInfo instance=null;
	private UCInfo(){
		
	}
	public static UCInfo getInstance(){
		if(instance==null){
			instance=new UCInfo();
		}
		
		return instance;
	}
}
