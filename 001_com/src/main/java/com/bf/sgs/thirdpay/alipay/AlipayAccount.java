package com.bf.sgs.thirdpay.alipay;

/**
 * 账号信息类
 */
public class AlipayAccount {
	//企业身份Id
	public static String org_id = "";
	//支付宝userId
	public static String alipay_user_id = "";
	//一次性授权码
	public static String auth_code = "";
	//支付宝分配的合作者身份ID
	public static String app_id = "";
	//当前API的版本号
	public static String version = "";
	//客户端版本信息
	public static String alipay_client_version = "";
	
	//请求查询类型
	public static int stype = 1;  
	
	//token校验
	public static String[] token = {"",""};
	
	
}
