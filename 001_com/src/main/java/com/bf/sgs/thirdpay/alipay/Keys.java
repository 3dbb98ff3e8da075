package com.bf.sgs.thirdpay.alipay;

/**
 * 支付信息类
 */
public final class Keys {

	//支付宝提供的账单提供方id（2088开头）
	public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";

	//支付宝提供的收款卖家id
	public static final String DEFAULT_SELLER = "YOUR_SELLER_ID";

	// 商户私钥，pkcs8格式
	public static final String PRIVATE = "YOUR_PRIVATE_KEY";

	// 商户公钥
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnyOo01d/56UE9Y/TwdhmOXRilu8fnbJuaFSjga0lgBDngF3QzzWUReQNuJS+v3J/D23rfi8raPjpD062I/I7+ECkSgPo7Kmz091NfI0hYChBO0jO8j1ioamT46nc4xT7fcMqAUb/bdSIfg2V5MuNj20wdYMHuhQCpCz0kUhUXcQIDAQAB";

}
