// Stand-in for the bank-card deposit web service (SOAP, /DepositService.asmx): billing, so it never
// charges: no card is bound, a card's type is read off its number, an SMS captcha is sent for the
// deposit (printed to System.out), deposits of the web services' orders answer "not paid", and there
// is no binding to remove. Replies carry the result shapes the client reads, built from the request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayService {
	static final String NS = "http://tempuri.org/";
	/** Captcha order number to the SMS code sent for it. */
	public static final Map<String, String> captchas = new HashMap<String, String>();
	static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>"), METHOD = Pattern.compile("Body>\\s*<(?:\\w+:)?(\\w+)");

	public static void register(HttpServer http) {
		http.createContext("/DepositService.asmx", PayService::handle);
	}

	static void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String action = ex.getRequestHeaders().getFirst("SOAPAction");
		Matcher m = METHOD.matcher(body);
		String method = action != null ? action.replace("\"", "").substring(action.replace("\"", "").lastIndexOf('/') + 1) : m.find() ? m.group(1) : "";
		Map<String, String> req = new HashMap<String, String>();
		for (Matcher f = FIELD.matcher(body); f.find();) req.put(f.group(1), f.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
		String result = answer(method, req);
		int status = result == null ? 500 : 200;
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ (result == null ? "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>unknown method " + esc(method) + "</faultstring></soap:Fault>"
						: "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + result + "</" + method + "Result></" + method + "Response>")
				+ "</soap:Body></soap:Envelope>";
		byte[] out = xml.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** The inside of <method>Result for each method, never paid or bound; null for an unknown method. */
	static synchronized String answer(String method, Map<String, String> req) {
		String card = req.getOrDefault("cardNo", ""), mobile = req.getOrDefault("mobile", "");
		switch (method) {
		case "GetUserBindInfo": // ResultCode 1: no card bound, so the client asks for a card number
			return el("ResultCode", "1") + el("ResultMessage", "未绑定银行卡: " + req.getOrDefault("playerID", "")) + el("BindInfo", "");
		case "GetBankCardType": // read by position: cardType (1 debit, 2 credit), bank id, respCode, respMsg
			if (!card.matches("[3-6]\\d{15,18}")) return el("CardType", "") + el("YhId", "") + el("RespCode", "9999") + el("RespMsg", "无法识别的银行卡号");
			return el("CardType", card.charAt(0) == '6' ? "1" : "2") + el("YhId", "0102") + el("RespCode", "0000") + el("RespMsg", "");
		case "GetCaptcha": {
			if (!mobile.matches("1\\d{10}")) return el("orderNo", "") + el("respCode", "9999") + el("respMsg", "手机号码有误");
			// The SMS code goes only to System.out, stored under order numbers CAP1, CAP2 and on
			// by count, and a mobile number must be 1 followed by ten digits.
			String no = "CAP" + (captchas.size() + 1), code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
			captchas.put(no, code);
			System.out.println("[PayService] SMS code for " + mobile + ": " + code);
			return el("orderNo", no) + el("respCode", "0000") + el("respMsg", "");
		}
		case "BankCardDeposit": {
			String no = req.getOrDefault("clientOrderID", "");
			boolean known;
			synchronized (WebServices.class) { known = WebServices.orders.containsKey(no); }
			// A deposit is never charged: even a known clientOrderID with an authCode that matches
			// the code stored under the request's orderNo still gets ResultCode 1, only with a
			// different message than a wrong code or an unknown order.
			String why = !known ? "无此订单" : req.getOrDefault("authCode", "").equals(captchas.get(req.getOrDefault("orderNo", ""))) ? "充值未成功，未扣款" : "短信验证码错误";
			return el("ResultCode", "1") + el("ResultMessage", why) + el("orderNo", no);
		}
		case "RemoveBinding":
			return el("RespCode", "1") + el("RespMsg", "没有绑定的银行卡: " + req.getOrDefault("accountId", ""));
		default:
			return null;
		}
	}

	static String el(String name, String value) {
		return "<" + name + ">" + esc(value) + "</" + name + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
