/*
 * Checks that setting up OrderConfirmActivity turns OrderInfo.order_money, given as the text
 * "1.05", into 105 in BankCardInfo.TransAmt.
 */
package com.bf.wsclient.activity;

import static org.junit.Assert.assertEquals;

import com.bf.wsclient.info.BankCardInfo;
import com.bf.wsclient.info.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {
	@Test
	public void theAmountInFenIsTheOrdersAmount() {
		// OrderInfo is a singleton, so the amount has to be set before setup runs the activity
		// that reads it.
		OrderInfo.getInstance().order_money = "1.05";
		Robolectric.buildActivity(OrderConfirmActivity.class).setup();
		assertEquals(105, BankCardInfo.getInstance().TransAmt);
	}
}
