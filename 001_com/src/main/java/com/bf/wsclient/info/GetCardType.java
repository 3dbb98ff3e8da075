/*
 * Holds one shared, lazily created set of four string fields, all starting empty, for a card
 * lookup's bank id, card kind and response.
 */
package com.bf.wsclient.info;

public class GetCardType {

	private static GetCardType cardTypeInstance=null;
	
	public String yhId="";//银行编号
	public String cardType="";//借贷记卡标识
	public String respCode="";//返回码
	public String respMsg="";//消息内容
	
	private GetCardType(){
		
	}
	
	public static GetCardType getInstance(){
		if(cardTypeInstance==null){
			cardTypeInstance=new GetCardType();
		}
		return cardTypeInstance;
	}
	
	
	
}
