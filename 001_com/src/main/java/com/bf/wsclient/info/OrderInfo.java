/*
 * Holds one shared, lazily created order record whose fields all start empty; OrderConfirmActivity
 * displays its description, amount, time and number.
 */
package com.bf.wsclient.info;

public class OrderInfo {

	private static OrderInfo orderInstance=null;
	
	public String order_desc="";//订单描述      
	/**
	 * Held as a yuan string such as "12.5"; the confirm screen treats an empty value as 0.
	 */
	public String order_money="";//支付金额       
	public String order_shopname="";//商户名称  
	public String order_time="";//交易时间         
	public String order_no="";//订单号          
	public String cap_order_no="";//充值单号    
	
	private OrderInfo(){
		
	}
	
	public static OrderInfo getInstance(){
		if(orderInstance==null){
			orderInstance=new OrderInfo();
		}
		return orderInstance;
	}
	
	
}
