// Stand-in for the channel sign-in/billing SDK: a submitted order (only handed back for a paid order, which this stand-in never makes).
package cn.uc.gamesdk.info;

public class OrderInfo {
	String orderId, payWayName;
	float orderAmount;
	int payWay;

	public String getOrderId() { return orderId; }
	public float getOrderAmount() { return orderAmount; }
	public int getPayWay() { return payWay; }
	public String getPayWayName() { return payWayName; }
}
