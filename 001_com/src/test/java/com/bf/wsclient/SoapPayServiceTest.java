package com.bf.wsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;

import standin.PayService;

/** The SOAP client against the deposit service stand-in: a real request and reply, and billing never pays. */
@RunWith(RobolectricTestRunner.class)
public class SoapPayServiceTest {
	static HttpServer http;

	@BeforeClass
	public static void start() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		PayService.register(http);
		http.start();
	}

	@AfterClass
	public static void stop() {
		http.stop(0);
	}

	static SoapSerializationEnvelope call(String method, String... props) throws Exception {
		SoapObject rpc = new SoapObject("http://tempuri.org/", method);
		for (int i = 0; i < props.length; i += 2) rpc.addProperty(props[i], props[i + 1]);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);
		new HttpTransportSE("http://127.0.0.1:" + http.getAddress().getPort() + "/DepositService.asmx").call("http://tempuri.org/" + method, envelope);
		return envelope;
	}

	@Test
	public void depositServiceAnswersUnpaid() throws Exception {
		SoapObject bind = (SoapObject) ((SoapObject) call("GetUserBindInfo", "playerID", "p1").bodyIn).getProperty(0);
		assertEquals("1", bind.getProperty(0).toString()); // no card bound
		SoapObject type = (SoapObject) call("GetBankCardType", "cardNo", "6222").getResponse();
		assertNotEquals("0000", type.getProperty(2).toString());
		SoapObject deposit = (SoapObject) call("BankCardDeposit", "clientOrderID", "A&B<1>", "transAmt", "600").getResponse();
		assertNotEquals(0, Integer.parseInt(deposit.getProperty("ResultCode").toString()));
		assertEquals("A&B<1>", deposit.getProperty("orderNo").toString());
		SoapObject unbind = (SoapObject) ((SoapObject) call("RemoveBinding", "accountId", "p1").bodyIn).getProperty(0);
		assertNotEquals("0", unbind.getProperty("RespCode").toString());
	}
}
