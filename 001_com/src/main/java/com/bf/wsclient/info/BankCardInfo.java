package com.bf.wsclient.info;

/**
 * Single shared holder for the bank card and payment fields sent to the web service; lazily
 * created and not synchronized.
 */
public class BankCardInfo{

	private static BankCardInfo bankCardInstance=null;
	
	public String MerID="";//商户编号
	public String PlayerID="";//玩家id
	public String DepositCode="";//充值单号
	public String BDID="";//绑定编号
	public String CardType="";//银行编号
	public String CardNo="";//卡号
	public String UsrName="";//卡对应的用户名
	public String CerType="";//证件类型
	public String CertID="";//证件号码
	public String CuryID="";//币种
	public String Period="";//卡有效期
	public String CvvCode="";//cvvCode
	/**
	 * Amount in fen, set from the order's yuan amount times 100.
	 */
	public int TransAmt=0;//付款金额
	public String Mobile="";//手机号
	public String OrderNo="";//订单号
	public String AuthCode="";//验证码
	public String mobile="";//手机号多余字段
	public String User_CardNo="";
	
	private BankCardInfo(){
		
	}
	
	public static BankCardInfo getInstance(){
		if(bankCardInstance==null){
			bankCardInstance=new BankCardInfo();
		}
		return bankCardInstance;
	}
	
	
}
