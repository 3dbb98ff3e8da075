/*
 * Plain data holder for one skin: ownership, expiry, global list index and display flags.
 */
package com.bf.sgs.dialog;

/**
 * 皮肤信息
 */
class mySkinInfo {
	boolean bForever;// 是否永久皮肤(是否有有效期)
	boolean bShowAbtToGo;
	int idxInGlobalList;// 在全局皮肤中的索引
	int count;
	String chrName, country, expireDate;// 角色名、角色所属国、皮肤失效日期
	byte hot;
	boolean bObtained; // 是否是已拥有武将(自己武将库中)
}
