// Stand-in for the game's web services: server list, config/quest download, announcements, version
// check and update file, more-games page, rank lists, activity centre, lottery, activation codes,
// feedback and action reports, the charge list, charge orders and the web-pay page. State lives in
// memory. Payments (quick buy, paid draws, first-charge rewards, the web page's pay) always answer unpaid.
package standin;

import com.bf.sgs.common.AgEncrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebServices {
	static final String AREA = "本机测试区", KEY = "YOUR_SIGN_KEY", DL = "/download/sgs/android/";
	static final String[] CONFIGS = {"Modes.xml", "Achievement.xml", "PackageCfg.xml", "rubbishfilter.xml",
			"dbs_clientserverpub.xml", "Recommend.xml", "cs_dbs_gs_mobilehappy1v1.xml", "cs_dbs_match_config.xml"};
	static final String[] BOARDS = {"功勋", "等级", "文功", "武选", "勇武"};
	/** Announcement texts ("title#line;line" or plain), newest last. */
	public static final List<String> notices = new ArrayList<>(List.of(System.getProperty("sgs.notice", AREA + "#所有服务均在本机运行")));
	/** The newest client version; older clients are offered it. */
	public static String latest = System.getProperty("sgs.latestversion", "1.1");
	/** Activation code to the account that used it ("" while unused). */
	public static final Map<String, String> codes = new HashMap<>();
	public static final List<String> feedback = new ArrayList<>();
	static final Map<String, Integer> actions = new HashMap<>(), logins = new HashMap<>(), draws = new HashMap<>();
	static final Map<String, String> tokens = new HashMap<>();
	static final Map<String, Boolean> claimed = new HashMap<>();
	/** Lottery pool: prize name to count left. */
	static final Map<String, Integer> prizes = new LinkedHashMap<>(Map.of("铜钱", 20, "元宝", 2));
	static int won;
	static byte[] zip;
	static String zipEnd;
	static final Random rnd = new Random();
	/** Quick-buy goods (T.K.1): id, price in yuanbao, name; the base id is the id less its last two digits. */
	static final Object[][] GOODS = {{100101, 10, "会员1天体验"}, {100108, 150, "会员30天"}, {100601, 5, "多多益善"}, {940101, 2, "体力"},
			{434501, 500, "雁翎甲"}, {434601, 1000, "招募令"}, {200201, 5, "诏令天下"}};
	/** Charge groups (T.0.3.2): id, name, description; and items: id, group, name, yuan, yuanbao, pay_source (one per source
	 *  the client routes: 2 any other, the channel SDK; 26 PaySDKBaseCommon.PAY_YL, the bank-card screens; 1 a web page). */
	static final Object[][] CHARGE_GROUPS = {{1, "渠道支付", "UC账号支付"}, {2, "银行卡", "储蓄卡、信用卡"}, {3, "网页支付", "在网页上支付"}};
	static final Object[][] CHARGES = {{1, 1, "100元宝", 10, 100, 2}, {2, 2, "300元宝", 30, 300, 26}, {3, 3, "500元宝", 50, 500, 1}};
	/** Order number to {account, charge item id}; none is ever paid. */
	static final Map<String, Object[]> orders = new LinkedHashMap<>();

	static {
		for (String c : System.getProperty("sgs.codes", "LOCAL-0001,LOCAL-0002").split(",")) codes.put(c, "");
	}

	public static void register(HttpServer http) {
		http.createContext("/sgs/2.0/", WebServices::sgs);
		http.createContext(DL, WebServices::download);
		http.createContext("/", ex -> {
			Map<String, String> q = params(ex, "UTF-8");
			String r = q.get("req");
			try {
				reply(ex, 200, (r == null ? "{}" : req(r, q).toString()).getBytes(StandardCharsets.UTF_8), null);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				reply(ex, 500, new byte[0], null);
			}
		});
	}

	static void sgs(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(9), base = "http://" + ex.getRequestHeaders().getFirst("Host");
		byte[] out = null;
		if (name.equals("serverlist_new.asp")) {
			out = (AREA + "|127.0.0.1|" + Integer.getInteger("sgs.gameport", 41005) + "|1|" + GameServer.VERSION + "|1|0|,|").getBytes(StandardCharsets.UTF_8);
		} else if (name.equals("getxml_byzip.asp")) {
			out = ("0|quest|" + md5(quest()) + "|" + base + "/sgs/2.0/Quest.xml|,|zip|" + md5(config()) + "|" + base + "/sgs/2.0/Config.zip|,|").getBytes(StandardCharsets.UTF_8);
		} else if (name.equals("Quest.xml")) {
			out = quest();
		} else if (name.equals("Config.zip")) {
			out = config();
		} else if (name.equals("moregame.asp")) {
			Map<String, String> q = params(ex, "UTF-8");
			out = ("<html><body><p>" + AREA + " (" + q.get("type") + ", v" + q.get("v") + ")</p><a href=\"http://cmd.gameportal.example/exit\">返回</a></body></html>").getBytes(StandardCharsets.UTF_8);
		} else if (name.equals("feedback.asp")) {
			Map<String, String> q = params(ex, "GB2312");
			String f = q.get("account") + " [" + q.get("kind") + "] " + q.get("content") + " (" + q.get("other") + ")";
			synchronized (WebServices.class) { feedback.add(f); }
			System.out.println("feedback: " + f);
			out = "0".getBytes(); // kept (the client counts only "0" as received)
		} else if (name.equals("webpay.asp")) { // a web-pay item's page: the order, and its pay button answers unpaid
			out = webpay(params(ex, "UTF-8"), base).getBytes(StandardCharsets.UTF_8);
		} else if (name.equals("action.asp")) {
			synchronized (WebServices.class) { actions.merge(String.valueOf(params(ex, "UTF-8").get("action")), 1, Integer::sum); }
			out = "1".getBytes();
		}
		reply(ex, out == null ? 404 : 200, out == null ? new byte[0] : out, null);
	}

	/** "?c=channel" lists the two packages; a file name serves the (small) update package, with Range. */
	static void download(HttpExchange ex) throws IOException {
		String file = ex.getRequestURI().getPath().substring(DL.length()), base = "http://" + ex.getRequestHeaders().getFirst("Host") + DL;
		if (file.isEmpty()) {
			String s;
			try {
				s = new JSONArray().put(new JSONObject().put("type", 0).put("url", base + "sgs_hd_" + latest + ".apk"))
					.put(new JSONObject().put("type", 1).put("url", base + "sgs_" + latest + ".apk")).toString();
			} catch (Exception e) {
				throw new IOException(e);
			}
			reply(ex, 200, s.getBytes(StandardCharsets.UTF_8), null);
			return;
		}
		byte[] all = ("update package " + file + "\n").repeat(200).getBytes(StandardCharsets.UTF_8);
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range == null) {
			reply(ex, 200, all, null);
			return;
		}
		String[] r = range.replace("bytes=", "").split("-");
		int from = Math.min(Integer.parseInt(r[0]), all.length), to = r.length > 1 ? Math.min(Integer.parseInt(r[1]), all.length - 1) : all.length - 1;
		reply(ex, 206, java.util.Arrays.copyOfRange(all, from, Math.max(from, to + 1)), "bytes " + from + "-" + to + "/" + all.length);
	}

	static synchronized JSONObject req(String r, Map<String, String> q) throws Exception {
		JSONObject o = new JSONObject().put("code", 1).put("msg", "");
		String user = q.containsKey("user_name") ? q.get("user_name") : q.getOrDefault("User_name", q.getOrDefault("account", ""));
		switch (r) {
		case "L.I.1": case "FB.A.1":
			actions.merge(r + ":" + q.get("action"), 1, Integer::sum);
			return o;
		case "L.U.1":
			logins.merge(user, 1, Integer::sum);
			return o;
		case "C.N.1": {
			JSONArray a = new JSONArray();
			for (String n : notices) a.put(new JSONObject().put("s", n.startsWith("http") ? 1 : 0).put("tip", n));
			return o.put("content", a);
		}
		case "C.V.1": {
			if (compare(q.getOrDefault("appversion", "0"), latest) >= 0) return o.put("is_update", 0);
			JSONArray urls = new JSONArray();
			for (int s = 0; s < 3; s++) urls.put(new JSONObject().put("s", s).put("url", q.get("host") + DL + "sgs_" + (s == 0 ? "" : s == 1 ? "hd_" : "patch_") + latest + ".apk"));
			return o.put("is_update", 1).put("update", new JSONObject().put("v", latest).put("utype", 1)
					.put("content", "新版本 " + latest + "（当前 " + q.get("appversion") + "）").put("url", urls.toString()));
		}
		case "R.0.1": {
			JSONArray a = new JSONArray();
			for (int i = 0; i < BOARDS.length; i++) a.put(new JSONObject().put("r", i + 1).put("name", BOARDS[i]).put("value_name", BOARDS[i]));
			return o.put("ranktype", a);
		}
		case "R.0.2": { // a page of board r (GameServer.board), and the asker's place on it (pos, 0 when not on it)
			String nick = q.getOrDefault("nickname", "");
			List<Object[]> b = GameServer.board(parse(q.get("r"), 1));
			int count = Math.max(1, parse(q.get("count"), 50)), page = Math.max(1, parse(q.get("page"), 1)), pos = 0;
			while (pos < b.size() && !b.get(pos)[0].equals(nick)) pos++;
			JSONArray a = new JSONArray();
			for (int i = (page - 1) * count; i < Math.min(b.size(), page * count); i++)
				a.put(new JSONObject().put("pos", i + 1).put("nickname", b.get(i)[0]).put("nvalue", b.get(i)[1]));
			return o.put("total_count", b.size()).put("total_page", (b.size() + count - 1) / count).put("pos", pos < b.size() ? pos + 1 : 0).put("rank", a);
		}
		case "D.0.1": {
			if (!md5((user + q.get("area_id") + KEY).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(q.getOrDefault("sign", "")))
				return o.put("code", 0).put("msg", "签名错误");
			JSONArray high = new JSONArray();
			int left = 0;
			for (Map.Entry<String, Integer> e : prizes.entrySet()) {
				high.put(new JSONObject().put("name", e.getKey()).put("nums", e.getValue()));
				left += e.getValue();
			}
			return o.put("is_open", 1).put("highPrizes", high).put("prizeNums", left + won).put("prizeWinNums", won)
					.put("free_nums", freeLeft(user)).put("is_open_pay", 0)
					.put("alert", "今日免费抽奖" + freeLeft(user) + "次，点确定抽奖");
		}
		case "U.0.T": case "U.0.1": {
			String t = UUID.randomUUID().toString().replace("-", "");
			tokens.put(t, user);
			return o.put("status", 1).put("reason", "").put("t", t);
		}
		case "A.1.0": {
			String u = tokens.get(q.get("token"));
			if (u == null) return o.put("code", 0).put("msg", "token无效");
			if (!"1".equals(q.get("id")) || freeLeft(u) <= 0) return unpaid(o);
			draws.merge(day() + u, 1, Integer::sum);
			List<String> left = new ArrayList<>();
			prizes.forEach((k, v) -> { if (v > 0) left.add(k); });
			if (left.isEmpty() || rnd.nextBoolean()) return o.put("status", 0);
			String p = left.get(rnd.nextInt(left.size()));
			prizes.merge(p, -1, Integer::sum);
			won++;
			return o.put("status", 1).put("prizeNums", won + prizes.values().stream().mapToInt(Integer::intValue).sum()).put("prizeWinNums", won)
					.put("goodsid", new ArrayList<>(prizes.keySet()).indexOf(p) + 1).put("goodsname", p).put("tips", "恭喜获得" + p);
		}
		case "A.1.1": {
			String c = q.getOrDefault("code", ""), by = codes.get(c);
			if (by == null) return o.put("status", 0).put("tips", "激活码无效");
			if (!by.isEmpty()) return o.put("status", 0).put("tips", "激活码已被使用");
			codes.put(c, user);
			return o.put("status", 1).put("tips", "激活成功");
		}
		case "T.A.1": {
			String t = UUID.randomUUID().toString().replace("-", "");
			tokens.put(t, user);
			return o.put("token", t).put("task_list_count", 1).put("task_list", new JSONArray().put(task(user)));
		}
		case "T.A.2":
			return tokens.containsKey(q.get("token")) ? task(tokens.get(q.get("token"))).put("code", 1) : o.put("code", 0).put("msg", "token无效");
		case "T.A.1.2": {
			String u = tokens.get(q.get("token"));
			if (u == null || !"1".equals(q.get("id"))) return o.put("code", 0).put("tips", "无此活动");
			if (logins.getOrDefault(u, 0) < 1) return o.put("code", 0).put("tips", "尚未达成");
			if (claimed.put(u, true) != null) return o.put("code", 0).put("tips", "已领取");
			return o.put("tips", "领取成功");
		}
		case "T.K.1": { // the goods list, not a purchase (T.K.2 falls to unpaid below)
			JSONArray a = new JSONArray();
			for (Object[] g : GOODS) a.put(new JSONObject().put("baseid", (int) g[0] / 100).put("id", g[0]).put("prices", g[1]).put("name", g[2]));
			return o.put("goods", a);
		}
		case "T.0.3.2": { // the charge list of a signed-in account; its token goes with the orders
			if (!AccountService.accepts(user, q.get("pwd"))) return o.put("code", 0).put("msg", "账号验证失败");
			String t = UUID.randomUUID().toString().replace("-", "");
			tokens.put(t, user);
			JSONArray g = new JSONArray(), p = new JSONArray();
			for (Object[] c : CHARGE_GROUPS) g.put(new JSONObject().put("group_id", c[0]).put("name", c[1]).put("des", c[2]));
			for (Object[] c : CHARGES)
				p.put(new JSONObject().put("id", c[0]).put("group_id", c[1]).put("name", c[2]).put("des", c[3] + "元").put("cost", c[3])
						.put("count", c[4]).put("source", c[5]).put("target", (int) c[5] == 1 ? q.get("host") + "/sgs/2.0/webpay.asp?id=" + c[0] + "&token=" + t : ""));
			return o.put("token", t).put("group_count", g.length()).put("list_count", p.length()).put("groups", g).put("products", p);
		}
		case "T.O.1": { // an order of a charge item and its pay source (the payment then answers unpaid)
			Object[] c = order(q.get("token"), user, parse(q.get("id"), 0), parse(q.get("source"), -1));
			if (c == null) return o.put("code", 0).put("msg", "无效的充值项");
			return o.put("order_no", c[6]).put("money", String.valueOf(c[3])).put("desc", c[2]);
		}
		case "T.A.1.4": case "T.A.1.5":
			return o.put("code", 0).put("tips", "无此活动");
		default:
			if (r.startsWith("T.")) return unpaid(o);
			return o.put("code", 0).put("msg", "unknown req " + r);
		}
	}

	/** A new order of charge item id and pay source for the token's account (if user is given, it must be that account):
	 *  the item's fields with the order number last; null for an unknown token or item. */
	static synchronized Object[] order(String token, String user, int id, int source) {
		String u = tokens.get(token);
		for (Object[] c : CHARGES) {
			if ((int) c[0] != id || (int) c[5] != source || u == null || user != null && !user.equals(u)) continue;
			String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
			orders.put(no, new Object[] {u, id});
			Object[] out = java.util.Arrays.copyOf(c, 7);
			out[6] = no;
			return out;
		}
		return null;
	}

	/** The web-pay page: ?id=&token= makes an order and offers its pay link, ?order= (that link) answers unpaid. */
	static synchronized String webpay(Map<String, String> q, String base) {
		String no = q.get("order");
		Object[] c = no != null ? null : order(q.get("token"), null, parse(q.get("id"), 0), 1);
		return "<html><body>" + (no != null ? "<p>订单 " + no + (orders.containsKey(no) ? "：未支付：本机服务器不提供付费" : "：无此订单") + "</p>"
				: c == null ? "<p>无效的充值项</p>" : "<p>" + c[2] + "，" + c[3] + "元，订单 " + c[6] + "</p><a href=\"" + base + "/sgs/2.0/webpay.asp?order=" + c[6] + "\">支付</a>")
				+ " <a href=\"http://cmd.gameportal.example/exit\">返回</a></body></html>";
	}

	/** The one held activity: a login reward, claimable once the account has logged in. */
	static JSONObject task(String user) throws Exception {
		String d = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int got = claimed.containsKey(user) ? 1 : 0;
		JSONObject row = new JSONObject().put("id", 1).put("name", "登录奖励").put("goods", "").put("my_value", logins.getOrDefault(user, 0))
				.put("target_value", 1).put("left_nums", 1 - got).put("per_nums", 1).put("enable", 1 - got)
				.put("start_time", d + " 00:00:00").put("end_time", d + " 23:59:59").put("des", "登录即可领取").put("tips", "");
		return new JSONObject().put("task_key", "login_reward").put("task_type", "con_get").put("icon_id", 0).put("icon_url", "")
				.put("task_data", new JSONArray().put(row));
	}

	static JSONObject unpaid(JSONObject o) throws Exception {
		return o.put("code", 0).put("status", 0).put("msg", "未支付").put("tips", "未支付：本机服务器不提供付费");
	}

	static int freeLeft(String user) {
		return 1 - draws.getOrDefault(day() + user, 0);
	}

	static String day() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = parse(i < x.length ? x[i] : "0", 0) - parse(i < y.length ? y[i] : "0", 0);
			if (d != 0) return d;
		}
		return 0;
	}

	static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	static File asset(String name) {
		return new File(System.getProperty("sgs.assets", new File("001_com/src/main/assets").exists() ? "001_com/src/main/assets" : "src/main/assets"), "data/" + name);
	}

	static byte[] quest() throws IOException {
		File f = asset("Quest.xml");
		return f.exists() ? Files.readAllBytes(f.toPath()) : "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Quests/>".getBytes();
	}

	/** The config files the client reads from its files folder, those this server holds, zipped once (again when "sgs.matchend" changes). */
	static synchronized byte[] config() throws IOException {
		if (zip == null || !Objects.equals(zipEnd, System.getProperty("sgs.matchend"))) {
			zipEnd = System.getProperty("sgs.matchend");
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(b)) {
				for (String n : CONFIGS) {
					if (!asset(n).exists()) continue;
					z.putNextEntry(new ZipEntry(n));
					z.write(n.equals("cs_dbs_match_config.xml") ? GameServer.text(n).getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(asset(n).toPath()));
				}
			}
			zip = b.toByteArray();
		}
		return zip;
	}

	static String md5(byte[] b) {
		try {
			StringBuilder s = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
			return s.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Query parameters (percent-encoded or raw, in the given charset) plus the fields of an AES-encrypted JSON body. */
	static Map<String, String> params(HttpExchange ex, String cs) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String p : raw == null ? new String[0] : raw.split("&")) {
			int i = p.indexOf('=');
			if (i > 0) q.put(p.substring(0, i), decode(p.substring(i + 1), cs));
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		if (body.length > 0 && body.length % 16 == 0) {
			byte[] d = new AgEncrypt().decrypt(body);
			String s = new String(d, 0, d.length - (d[d.length - 1] > 0 && d[d.length - 1] <= 16 ? d[d.length - 1] : 0), StandardCharsets.UTF_8);
			try {
				JSONObject j = new JSONObject(s.substring(Math.max(0, s.indexOf('{'))));
				for (String k : j.keySet()) q.put(k, decode(j.get(k).toString(), "UTF-8"));
			} catch (Exception e) {
				System.out.println("web: body not JSON: " + s);
			}
		}
		q.put("host", "http://" + ex.getRequestHeaders().getFirst("Host"));
		return q;
	}

	static String decode(String s, String cs) {
		try {
			return new String(URLDecoder.decode(s, "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1), cs);
		} catch (Exception e) {
			return s;
		}
	}

	static void reply(HttpExchange ex, int status, byte[] out, String range) throws IOException {
		if (range != null) ex.getResponseHeaders().set("Content-Range", range);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
