// Stand-in for the game server: a small TCP server on 127.0.0.1 speaking the client's wire format
// (12-byte little-endian header, each body AES/CFB-encrypted on its own with the zero key and IV as
// common/AgEncrypt does) for protocol version 20000. It keeps only what it needs to answer:
// sessions, tables (ids of a 3-digit prefix and a 4-digit room number, as the client shows and
// searches them; the other seats filled by the stand-in), friends, titles,
// sign-ins, quests, and the games (see Game); per account its role, exp, balances, achievements,
// quest counts and match records (Acct).
package standin;

import com.bf.sgs.common.AgEncrypt;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.function.BiConsumer;

/**
 * Every account, role, bag, quest and match record lives in static in-memory maps and is lost when
 * the process ends, whereas an online game server keeps such state across restarts.
 */
public class GameServer {
	public static final short VERSION = 20000;
	static ServerSocket server;
	static final List<Conn> conns = new ArrayList<>();
	static final Map<Integer, Table> tables = new TreeMap<>();
	static final Map<String, String> roles = new HashMap<>();
	/** Per account: friends (name to group), signed days, accepted quests. */
	static final Map<String, Object[]> kept = new HashMap<>();
	/** Per account: shielded generals; per account + "/match": the matches signed up for. */
	static final Map<String, Set<Integer>> shields = new HashMap<>();
	/** Per account: the table, its game, the seat and the tempId of a player whose connection dropped in the game (reconnect). */
	static final Map<String, Object[]> away = new HashMap<>();
	static final Map<Integer, BiConsumer<Conn, byte[]>> H = new HashMap<>();
	static final Map<String, Acct> accts = new HashMap<>();
	static int ids = 1000, tableIds = 1010000, guests, serial;

	/** Starts listening on 127.0.0.1:port (0 = any free port) once; returns the port. */
	public static synchronized int start(int port) throws IOException {
		if (server != null) return server.getLocalPort();
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Conn c = new Conn(server.accept());
					synchronized (GameServer.class) { conns.add(c); }
					new Thread(c, "standin-conn").start();
				} catch (IOException e) {
					return;
				}
			}
		}, "standin-game");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	/** One account: exp, tongqian, yuanbao (yb) and 点券 (dj), the title in use (ach); its finished games by kind (games: "n" all,
	 *  "w" won, "w1"/"w3" won at 1v1/3v3, "c" + general won with it); achievements got (id to the local time in seconds); games counted
	 *  for each quest (prog); per match: score, won, lost, run away, games today, that day, prizes fetched (bits by prize id). */
	static class Acct {
		int exp, tongqian, yb, dj, ach;
		final Map<String, Integer> games = new HashMap<>();
		final Map<Integer, Integer> got = new TreeMap<>(), prog = new TreeMap<>();
		final Map<Integer, int[]> match = new TreeMap<>();
	}

	static class Conn implements Runnable, Game.Out {
		final Socket sock;
		final DataInputStream in;
		final OutputStream os;
		final AgEncrypt ag = new AgEncrypt();
		String account = "", nick = "";
		int tempId, section, model, seat = -1;
		Acct acct = new Acct();
		Table table;
		Map<String, Integer> friends = new LinkedHashMap<>();
		Set<Integer> signed = new TreeSet<>(), tasks = new TreeSet<>(), done = new TreeSet<>(), claimed = new TreeSet<>();
		Map<Integer, Integer> bag = new TreeMap<>();

		Conn(Socket s) throws IOException {
			sock = s;
			in = new DataInputStream(s.getInputStream());
			os = s.getOutputStream();
		}

		public void run() {
			try {
				byte[] h = new byte[12];
				while (true) {
					in.readFully(h);
					int len = Pk.i32(h, 4);
					byte[] body = new byte[Math.max(len - 12, 0)];
					in.readFully(body);
					byte[] plain;
					synchronized (ag) { plain = body.length > 0 ? ag.decrypt(body) : null; }
					synchronized (GameServer.class) {
						BiConsumer<Conn, byte[]> f = H.get(Pk.i32(h, 0));
						if (f != null) f.accept(this, plain);
					}
				}
			} catch (Exception e) {
				synchronized (GameServer.class) {
					int g = gameSeat(this);
					if (g >= 0 && table.game != null) { away.put(account, new Object[] {table, table.game, seat, tempId}); table.game.out[g] = Game.AWAY; }
					leaveTable(this); conns.remove(this);
				}
				try { sock.close(); } catch (IOException x) { }
			}
		}

		/** Header (cmd, total length, 0) and the encrypted body. */
		public void send(int cmd, byte[] body) {
			try {
				synchronized (ag) {
					byte[] enc = body == null || body.length == 0 ? new byte[0] : ag.encrypt(body);
					os.write(new Pk().i32(cmd).i32(12 + enc.length).i32(0).raw(enc).b());
					os.flush();
				}
			} catch (Exception e) {
				try { sock.close(); } catch (IOException x) { }
			}
		}
	}

	static class Table {
		final int id, section, model;
		int max, ex, kind = 1, master, match;
		String name, pw = "";
		final int[] tmp = new int[8];
		final String[] nick = new String[8];
		final Conn[] conn = new Conn[8];
		final boolean[] ready = new boolean[8], closed = new boolean[8];
		Game game;
		int[] gameSeats;
		int step = 15, chat; // the turn time and the chat flag (1 禁聊) the master set (20515)

		Table(int section, int model, int max, String name) {
			id = ++tableIds;
			this.section = section;
			this.model = model;
			this.max = Math.max(2, Math.min(8, max));
			this.name = name == null || name.isEmpty() ? "房间" + id : name;
			tables.put(id, this);
		}

		int cur() { int n = 0; for (int s = 0; s < max; s++) if (tmp[s] != 0) n++; return n; }

		int free() { for (int s = 0; s < max; s++) if (tmp[s] == 0 && !closed[s]) return s; return -1; }

		void bot(int s) { tmp[s] = ++ids; nick[s] = "机器人" + tmp[s]; ready[s] = true; }

		void all(int cmd, byte[] b) { for (Conn c : conn) if (c != null) c.send(cmd, b); }
	}

	static int seats(int model) {
		switch (model) {
		case 1: case 2: case 15: case 22: case 28: return 8;
		case 8: case 10: case 23: case 32: return 6;
		case 9: case 11: case 30: return 2;
		case 17: case 33: return 4;
		case 38: return 3;
		default: return 5;
		}
	}

	static Conn online(String nick) {
		for (Conn c : conns) if (!c.nick.isEmpty() && c.nick.equals(nick)) return c;
		return null;
	}

	static int botId(String nick) {
		for (Table t : tables.values()) for (int s = 0; s < 8; s++) if (t.conn[s] == null && nick.equals(t.nick[s])) return t.tmp[s];
		return 0;
	}

	static boolean taken(String nick) { return nick.isEmpty() || roles.containsValue(nick) || online(nick) != null || botId(nick) != 0; }

	/** The base user block of 20000 (224 bytes), plus the 40-byte extra block of 21405; a for an account (level and exp, tongqian,
	 *  title), null for the stand-in's players (level 1). */
	static Pk user(int tmp, String nick, Acct a, boolean extra) {
		Acct r = a == null ? new Acct() : a;
		Pk p = new Pk().i32(tmp).s(nick, 40).zero(16).u8(1).u8(a == null ? 1 : level(r.exp)).i16(0).i32(r.ach).zero(8).i32(r.exp).zero(16).i32(r.tongqian)
				.zero(6 + 2).i32(0).zero(64 + 6 + 42);
		return extra ? p.zero(40) : p;
	}

	/** The level of this much exp: how many levels of dbs_levelexp.xml (the totals the client also reads) it has reached. */
	static int level(int exp) {
		int l = 0;
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("totalexp=\"(\\d+)\"").matcher(text("dbs_levelexp.xml")); m.find(); )
			if (exp >= Integer.parseInt(m.group(1))) l++;
		return l;
	}

	/** Now in the local seconds the client reads (it takes its zone's offset off). */
	static int local() {
		return (int) ((System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 1000);
	}

	/** 20801: tongqian, 点券, why, the changes of tongqian and yuanbao, yuanbao. */
	static byte[] balance(Acct a, int dTongqian, int dYb) {
		return new Pk().i32(a.tongqian).i32(a.dj).i32(0).i32(dTongqian).i32(dYb).i32(a.yb).b();
	}

	static byte[] friend(String name, int group) {
		return new Pk().u8(group).u8(0).u8(online(name) != null ? 1 : 2).u8(1).zero(6).i32(0).i32(0).s(name, 40).b();
	}

	static byte[] tableList(int page, Collection<Table> list) {
		Pk p = new Pk().i32(page).i16(list.size());
		for (Table t : list) {
			byte[] r = new Pk().i32(t.id).i32(t.ex).u8(t.pw.isEmpty() ? 0 : 1).u8(t.cur()).u8(t.max).u8(1).u8(t.game == null ? 1 : 2)
					.u8(t.kind).u8(t.step).u8(t.chat).zero(5).i32(0).raw(t.name.getBytes(Pk.GB)).b();
			p.u8(r.length + 1).raw(r);
		}
		return p.b();
	}

	static List<Table> page(int section, int model) {
		List<Table> l = new ArrayList<>();
		for (Table t : tables.values()) if (t.section == section && t.model == model) l.add(t);
		return l;
	}

	static void seatUser(Conn c, Table t, int s) {
		t.tmp[s] = c.tempId; t.nick[s] = c.nick; t.conn[s] = c; t.ready[s] = false;
		c.table = t; c.seat = s;
	}

	/** 20508 type 3 (names) and type 1 (seats), settings, ready states and the master. */
	static void tableInfo(Conn c, Table t, int type) {
		Pk names = new Pk().i32(3).i16(1).i16(t.cur()), seats = new Pk().i32(type == 3 ? 3 : 1).i16(1).i16(t.cur());
		Pk ready = new Pk().i16(t.cur());
		for (int s = 0; s < t.max; s++) {
			if (t.tmp[s] == 0) continue;
			names.i32(t.tmp[s]).s(t.nick[s], 40).u8(1).u8(s).u8(s == t.master ? 1 : 0).u8(t.ready[s] ? 1 : 0);
			seats.i32(t.tmp[s]).s(t.nick[s], 40).u8(1).u8(s).u8(s == t.master ? 1 : 0).u8(t.ready[s] ? 1 : 0);
			ready.u8(s).u8(t.ready[s] ? 1 : 0);
		}
		c.send(20508, names.b());
		if (type != 3) c.send(20508, seats.b());
		c.send(20517, settings(t, true));
		c.send(21205, ready.b());
		c.send(21202, new Pk().i16(t.master).b());
	}

	static byte[] settings(Table t, boolean first) {
		return new Pk().u8(first ? 1 : 0).i32(t.id).s(t.name, 50).s(t.pw, 16).i32(t.ex).u8(t.kind).u8(t.step).u8(0).u8(1).u8(t.chat).u8(0).u8(0).u8(0).b();
	}

	static void readyStates(Table t) {
		Pk p = new Pk().i16(t.cur());
		for (int s = 0; s < t.max; s++) if (t.tmp[s] != 0) p.u8(s).u8(t.ready[s] ? 1 : 0);
		t.all(21205, p.b());
	}

	/** Fills the free seats with the stand-in's players and starts the game on the occupied seats. */
	static void startGame(final Table t) {
		if (t.game != null) return;
		for (int s = 0; s < t.max; s++) if (t.tmp[s] == 0 && !t.closed[s]) t.bot(s);
		List<Integer> occ = new ArrayList<>();
		for (int s = 0; s < t.max; s++) if (t.tmp[s] != 0) occ.add(s);
		int n = occ.size();
		int[] tmp = new int[n];
		Game.Out[] out = new Game.Out[n];
		t.gameSeats = new int[n];
		Pk names = new Pk().i32(3).i16(1).i16(n);
		for (int i = 0; i < n; i++) {
			int s = occ.get(i);
			t.gameSeats[i] = s;
			tmp[i] = t.tmp[s];
			out[i] = t.conn[s];
			names.i32(t.tmp[s]).s(t.nick[s], 40).u8(1).u8(s).u8(0).u8(1);
		}
		t.all(20508, names.b());
		t.game = new Game(tmp, out, true, 21208, t.id * 31L + System.nanoTime(), () -> {
			Game g = t.game;
			t.game = null;
			for (int i = 0; i < n; i++) if (g.out[i] instanceof Conn) finished((Conn) g.out[i], t, g, i);
			for (int s = 0; s < t.max; s++) if (t.conn[s] != null && s != t.master) t.ready[s] = false;
			for (Conn c : t.conn) if (c != null) tableInfo(c, t, 1);
		});
		t.game.duel = t.model == 9 || t.model == 11;
		t.game.trio = (t.model == 8 || t.model == 10) && n == 6;
		t.game.lapse = t.match > 0 || t.model == 52;
		t.game.happy = t.model == 52;
		t.game.start();
	}

	/** A game at table t ended for player c at game seat i: its exp, the kinds of game it finished (Acct.games), the achievements
	 *  (Achievement.xml) and quests (Quest.xml, 22011) these complete, its match record (21819); then its record again (21405). */
	static void finished(Conn c, Table t, Game g, int i) {
		Acct a = c.acct;
		boolean won = g.won(i);
		a.exp += g.score[i];
		String cls = t.model == 9 || t.model == 11 ? "w1" : t.model == 8 || t.model == 10 ? "w3" : null;
		for (String k : new String[] {"n", won ? "w" : null, won ? "c" + g.chr[i] : null, won ? cls : null}) if (k != null) a.games.merge(k, 1, Integer::sum);
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)<Achievement (.*?)</Achievement>").matcher(text("Achievement.xml")); m.find(); ) {
			String d = m.group(1), k = achKey(d);
			int id = Game.attr(d, "Id"), unlock = Game.attr(d, "unlockAchievement");
			if (k != null && a.games.getOrDefault(k, 0) >= Game.attr(d, "count") && (unlock == 0 || a.got.containsKey(unlock))) a.got.putIfAbsent(id, local());
		}
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)<Task id=\"(\\d+)\".*?</Task>").matcher(text("Quest.xml")); m.find(); ) {
			String q = m.group();
			int id = Integer.parseInt(m.group(1)), p1 = Game.attr(q, "param1"), p2 = Game.attr(q, "param2");
			List<String> modes = Arrays.asList(q.replaceAll("(?s).*?reqGameMode=\"([^\"]*)\".*", "$1").split(","));
			if (open(c, id, Game.attr(q, "prevTask")) && Game.attr(q, "reqType") != 2 && (modes.contains("0") || modes.contains("" + t.model)) && (p1 == 0 || p1 == t.model) && (p2 == 0 || p2 == t.section))
				c.send(22011, new Pk().i16(id).u8(Game.attr(q, "reqId")).i16(a.prog.merge(id, 1, Integer::sum)).b());
		}
		int[] h = t.model == 52 ? HAPPY.get(c.account) : null;
		if (h != null && won) h[6] = Math.max(h[6], ++h[4]);
		else if (h != null) h[3] = 0;
		if (t.match > 0) {
			int[] r = record(a, t.match);
			r[0] += g.score[i];
			r[won ? 1 : 2]++;
			r[4]++;
			c.send(21819, matchInfo(t.match, r));
		}
		levels(c);
		c.send(21405, user(c.tempId, c.nick, a, true).b());
	}

	/** What an achievement of Achievement.xml counts (Acct.games), read off its data: wins with its general, wins at 3v3 (category 3)
	 *  or 1v1 (5), or all finished games, as its text says; none for the events' (4096, 4097), of which the stand-in holds none. */
	static String achKey(String d) {
		int cat = Game.attr(d, "category"), chr = Game.attr(d, "characterId");
		if (cat == 4096 || cat == 4097) return null;
		if (chr > 0) return "c" + chr;
		if (!d.contains("获胜")) return "n";
		return cat == 3 ? "w3" : cat == 5 ? "w1" : "w";
	}

	/** The web's rank board r (R.0.1: 1 功勋, 2 等级, 3 文功, 4 武选, 5 勇武) of the accounts with a role, highest first (then by
	 *  nick): nick and value, the points (Achievement.xml) of the achievements got as the client sums its 战功点数, the level, or the
	 *  games won ("w": all wins, the stand-in keeping no identity wins apart), at 3v3 ("w3") or at 1v1 ("w1"). */
	static synchronized List<Object[]> board(int r) {
		List<Object[]> l = new ArrayList<>();
		String ach = r == 1 ? text("Achievement.xml") : "";
		for (Map.Entry<String, String> e : roles.entrySet()) {
			Acct a = accts.getOrDefault(e.getKey(), new Acct());
			int v = r == 2 ? level(a.exp) : r == 1 ? 0 : a.games.getOrDefault(r == 3 ? "w" : r == 4 ? "w3" : "w1", 0);
			for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("<Achievement [^>]*").matcher(ach); m.find(); )
				if (a.got.containsKey(Game.attr(m.group(), "Id"))) v += Game.attr(m.group(), "point");
			l.add(new Object[] {e.getValue(), v});
		}
		l.sort(Comparator.comparingInt((Object[] x) -> -(int) x[1]).thenComparing(x -> (String) x[0]));
		return l;
	}

	/** The accepted level tasks (reqType 2) whose level (param1) the account has reached are done (22011). */
	static void levels(Conn c) {
		for (int id : c.tasks) {
			String q = quest(id);
			int n = Game.attr(q, "count");
			if (Game.attr(q, "reqType") != 2 || level(c.acct.exp) < Game.attr(q, "param1") || c.acct.prog.getOrDefault(id, 0) >= n) continue;
			c.acct.prog.put(id, n);
			c.send(22011, new Pk().i16(id).u8(Game.attr(q, "reqId")).i16(n).b());
		}
	}

	/** A quest counts for c: accepted, or a newcomer one (111-115, as the client tells them; they are not accepted) whose previous one is done. */
	static boolean open(Conn c, int id, int prev) {
		return c.tasks.contains(id) || id >= 111 && id <= 115 && (prev == 0 || c.done.contains(prev)) && !c.done.contains(id);
	}

	/** The match's tag in cs_dbs_match_config.xml ("" for none) and a text attribute of a tag. */
	static String matchTag(int id) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<Match id=\"" + id + "\"[^>]*>").matcher(text("cs_dbs_match_config.xml"));
		return m.find() ? m.group() : "";
	}

	static String sattr(String tag, String a) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + a + "=\"([^\"]*)\"").matcher(tag);
		return m.find() ? m.group(1) : "";
	}

	/** Now lies within the tag's date range ("20240101T000000,20991231T235959"). */
	static boolean inDate(String tag, String a) {
		String[] d = sattr(tag, a).split(",");
		String now = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
		return d.length == 2 && now.compareTo(d[0]) >= 0 && now.compareTo(d[1]) <= 0;
	}

	/** The account's record of a match (Acct.match), today's count begun again on a new day. */
	static int[] record(Acct a, int id) {
		int[] r = a.match.computeIfAbsent(id, x -> new int[7]);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (r[5] != day) { r[4] = 0; r[5] = day; }
		return r;
	}

	/** 21819: the match, score, extra score, won, lost, run away, rank (1 + the accounts of more score), games today. */
	static byte[] matchInfo(int id, int[] r) {
		int rank = 1;
		for (Acct o : accts.values()) if (o.match.containsKey(id) && o.match.get(id)[0] > r[0]) rank++;
		return new Pk().i32(id).i32(r[0]).i32(0).i32(r[1]).i32(r[2]).i32(r[3]).i32(rank).i32(r[4]).b();
	}

	/** 21805/21807: the match, the accounts signed up, the players in its games now. */
	static byte[] matchCount(int id) {
		int signed = 0, playing = 0;
		for (Map.Entry<String, Set<Integer>> e : shields.entrySet()) if (e.getKey().endsWith("/match") && e.getValue().contains(id)) signed++;
		for (Conn o : conns) if (o.table != null && o.table.match == id && o.table.game != null) playing++;
		return new Pk().i32(id).i32(signed).i32(playing).b();
	}

	/** Into a game of the match (21810 enter: 21811, 21814 next game: 21815) within its rule (games in all and per day) and game time:
	 *  a table of the match's mode (Modes.xml, the GameModel of this MatchID) filled with the stand-in's players, started at once. */
	static void matchGame(Conn c, int id, boolean next) {
		String m = matchTag(id), cfg = text("cs_dbs_match_config.xml");
		java.util.regex.Matcher rule = java.util.regex.Pattern.compile("<Rule ruleId=\"" + sattr(m, "ruleId") + "\"[^>]*>").matcher(cfg);
		String ru = rule.find() ? rule.group() : "";
		int[] r = record(c.acct, id);
		int why = m.isEmpty() ? 4 : !shields.computeIfAbsent(c.account + "/match", x -> new TreeSet<>()).contains(id) ? 2 : !inDate(m, "gameDate") ? 5
				: r[1] + r[2] + r[3] >= Game.attr(ru, "maxMatchCntPerUser") ? 6 : r[4] >= Game.attr(ru, "maxMatchCntPerDayOfUser") ? 7 : c.table != null && c.table.game != null ? 12 : 0;
		c.send(next ? 21815 : 21811, new Pk().i32(id).u8(next ? new int[] {0, 1, 15, 1, 2, 8, 3, 4, 1, 1, 1, 1, 9}[why] : why).b());
		if (why != 0) return;
		java.util.regex.Matcher g = java.util.regex.Pattern.compile("Model=\"(\\d+)\" MatchID=\"" + id + "\"[^>]*>\\s*<SectionS[^>]* Section=\"(\\d+)\"").matcher(text("Modes.xml"));
		boolean f = g.find();
		int model = f ? Integer.parseInt(g.group(1)) : 5, section = f ? Integer.parseInt(g.group(2)) : 2;
		leaveTable(c);
		Table t = new Table(section, model, seats(model), sattr(m, "name") + (tableIds + 1));
		t.match = id;
		seatUser(c, t, 0);
		startGame(t);
	}

	/** Whether the match's prize pid (-1: any of its prizes) can be fetched now: 0 yes, 3 not in the prize time, 4 not signed up,
	 *  8 none left to fetch (fetched already, or not held). */
	static int fetchable(Conn c, int id, int pid) {
		byte[] l = prizes(c, id, 0);
		boolean left = false;
		for (int i = 0; i < Pk.i32(l, 0); i++) left |= Pk.u8(l, 8 + 13 * i) == 0 && (pid < 0 || Pk.i32(l, 4 + 13 * i) == pid);
		return !shields.computeIfAbsent(c.account + "/match", x -> new TreeSet<>()).contains(id) ? 4 : !inDate(matchTag(id), "prizeDate") ? 3 : left ? 0 : 8;
	}

	/** The match's prizes (its prizeIds) the player holds, i32 n and per prize: id, state (0 to fetch, 1 fetched), rank, data: the normal
	 *  ones for playing in it, a rank one if the player's rank is in one of its ranges; the one of id take, if still to fetch, goes into the bag
	 *  (its goods told alone as gained, then the bag as a listing). */
	static byte[] prizes(Conn c, int id, int take) {
		int[] r = record(c.acct, id);
		int rank = Pk.i32(matchInfo(id, r), 24), n = 0;
		Pk p = new Pk();
		Set<Integer> got = new TreeSet<>();
		for (String pid : r[1] + r[2] + r[3] > 0 ? sattr(matchTag(id), "prizeIds").split(",") : new String[0]) {
			java.util.regex.Matcher pm = java.util.regex.Pattern.compile("(?s)<Prize prizeId=\"" + pid + "\" prizeType=\"(\\d+)\".*?</Prize>").matcher(text("cs_dbs_match_config.xml"));
			if (!pm.find()) continue;
			String items = pm.group(1).equals("2") ? "" : pm.group();
			for (java.util.regex.Matcher rk = java.util.regex.Pattern.compile("(?s)<Rank rankRange=\"(\\d+),?(\\d*)\".*?</Rank>").matcher(pm.group()); items.isEmpty() && rk.find(); )
				if (rank >= Integer.parseInt(rk.group(1)) && rank <= Integer.parseInt(rk.group(2).isEmpty() ? rk.group(1) : rk.group(2))) items = rk.group();
			if (items.isEmpty()) continue;
			int no = Integer.parseInt(pid.trim()), bit = 1 << no;
			if (take == no && (r[6] & bit) == 0)
				for (java.util.regex.Matcher it = java.util.regex.Pattern.compile("itemTypeId=\"(\\d+)\" count=\"(\\d+)\"").matcher(items); it.find(); )
					if (!it.group(1).equals("0")) { got.add(Integer.parseInt(it.group(1))); c.bag.merge(Integer.parseInt(it.group(1)), Integer.parseInt(it.group(2)), Integer::sum); } // 0: a real prize, asked for by form
			if (take == no) r[6] |= bit;
			p.i32(no).u8((r[6] & bit) != 0 ? 1 : 0).i32(rank).i32(0);
			n++;
		}
		if (!got.isEmpty()) { bag(c, 1, got.toArray(new Integer[0])); bag(c, 0); }
		return new Pk().i32(n).raw(p.b()).b();
	}

	/** The task of Quest.xml, "" if there is none. */
	static String quest(int id) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)<Task id=\"" + id + "\".*?</Task>").matcher(text("Quest.xml"));
		return m.find() ? m.group() : "";
	}

	static int gameSeat(Conn c) {
		Table t = c.table;
		if (t == null || t.gameSeats == null) return -1;
		for (int i = 0; i < t.gameSeats.length; i++) if (t.gameSeats[i] == c.seat) return i;
		return -1;
	}

	static void leaveTable(Conn c) {
		Table t = c.table;
		if (t == null) return;
		int s = c.seat, g = gameSeat(c);
		t.tmp[s] = 0; t.conn[s] = null; t.nick[s] = null; t.ready[s] = false;
		c.table = null; c.seat = -1;
		t.all(20509, new Pk().i32(1).i32(c.tempId).u8(s).i32(0).b());
		if (t.master == s) {
			for (int o = t.max - 1; o >= 0; o--) if (t.tmp[o] != 0 && (t.conn[o] != null || t.conn[t.master] == null)) t.master = o;
			t.all(21202, new Pk().i16(t.master).b());
		}
		if (t.game != null && g >= 0) t.game.leave(g);
	}

	static void chat(Conn c, int channel, String dest, byte[] text, int key) {
		List<Conn> to = new ArrayList<>();
		if (channel == 2 && c.table != null) { for (Conn o : c.table.conn) if (o != null) to.add(o); }
		else if (channel == 1 && (online(dest) != null || botId(dest) != 0)) { if (online(dest) != null) to.add(online(dest)); if (online(dest) != c) to.add(c); }
		else if (channel != 1 && channel != 2) to.addAll(conns);
		if (to.isEmpty()) { c.send(20612, new Pk().u8(key).b()); return; }
		byte[] b = new Pk().i32(channel).i16(text.length).i32(++serial).i32(0).s(c.nick, 40).s(channel == 1 ? dest : "", 40).raw(text).b();
		for (Conn o : to) o.send(20613, b);
	}

	static {
		init();
	}

	static void on(int cmd, BiConsumer<Conn, byte[]> f) { H.put(cmd, f); }

	/** A data file of the client's, as the web stand-in serves them. */
	static String text(String name) {
		try { return schedule(name, new String(java.nio.file.Files.readAllBytes(WebServices.asset(name).toPath()), "UTF-8")); } catch (IOException e) { return ""; }
	}

	/** With "sgs.matchend" set (yyyyMMddTHHmmss), the matches of cs_dbs_match_config.xml end their sign-up and games then, and give
	 *  prizes from then for 30 days, so that one run sees a match played and its prizes given. */
	static String schedule(String name, String xml) {
		String end = System.getProperty("sgs.matchend");
		if (end == null || !name.equals("cs_dbs_match_config.xml")) return xml;
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss");
		try {
			String prizes = end + "," + f.format(new Date(f.parse(end).getTime() + 30 * 86400000L));
			return xml.replaceAll("(signUpDate|gameDate)=\"([^\",]*),[^\"]*\"", "$1=\"$2," + end + "\"").replaceAll("prizeDate=\"[^\"]*\"", "prizeDate=\"" + prizes + "\"");
		} catch (java.text.ParseException e) {
			return xml;
		}
	}

	/** Per account, happy 1v1: sign-ups, the day of the free one, signed now (1), alive (1), the turn's wins, its revives, the most
	 *  wins, the happy beans won. */
	static final Map<String, int[]> HAPPY = new LinkedHashMap<>();

	/** The accounts of HAPPY by the happy beans won, most first (ties in the order they came): the happy 1v1 top ten's order. */
	static List<String> happyRank() {
		List<String> l = new ArrayList<>(HAPPY.keySet());
		l.sort(Comparator.comparingInt(a -> -HAPPY.get(a)[7]));
		return l;
	}

	/** The happy 1v1 score block of 23603 and 23605. */
	static byte[] happy(Conn c) {
		int[] h = HAPPY.computeIfAbsent(c.account, x -> new int[8]);
		int now = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 1000);
		return new Pk().i32(h[7]).i16(h[6]).i32(h[2] == 1 ? now : 0).i32(h[0]).i32(h[2] == 1 ? now : 0).i16(h[5]).i16(h[4]).u8(h[3]).u8(h[2]).u8(0).i32(0)
				.u8(h[1] == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ? 0 : 1).u8(0).b();
	}

	/** The happy beans (cs_dbs_gs_mobilehappy1v1.xml award) for a turn of this many wins. */
	static int happyAward(int wins) {
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("minlevel=\"(\\d+)\" maxlevel=\"(\\d+)\" awardgoods=\"\\d+,(\\d+)\"").matcher(text("cs_dbs_gs_mobilehappy1v1.xml")); m.find(); )
			if (wins >= Integer.parseInt(m.group(1)) && wins <= Integer.parseInt(m.group(2))) return Integer.parseInt(m.group(3));
		return 0;
	}

	/** The yuanbao price of goods (a base id, or its config id) in the client's goods tables: the quick-buy list (T.K.1) and PackageCfg.xml; 0 for none. */
	static int price(int id) {
		for (Object[] g : WebServices.GOODS) if ((int) g[0] == id || (int) g[0] / 100 == id) return (int) g[1];
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<goods ID=\"(" + id + "|" + id / 100 + ")\"[^>]* price=\"(\\d+)\"").matcher(text("PackageCfg.xml"));
		return m.find() ? Integer.parseInt(m.group(2)) : 0;
	}

	/** The base id of goods named by their config id (PackageCfg.xml ID, the quick-buy baseid: up to 5 digits; that times 100, plus 1,
	 *  as the sign-in prizes are given) or by their base id. */
	static int goods(int id) {
		return id < 100000 ? id * 100 + 1 : id;
	}

	/** 20805: the whole bag, or only the goods named (goods id = base id); type 1 tips each one's gain (its count over the one held), so
	 *  a gain is told by type 1 of the goods gained alone, then the bag as a listing (type 0: counts, no tip). */
	static void bag(Conn c, int type, Integer... only) {
		Collection<Integer> ids = only.length > 0 ? Arrays.asList(only) : c.bag.keySet();
		Pk p = new Pk().i32(type).u8(ids.size());
		for (int id : ids) p.i32(id).i32(0).i32(0).i32(0).i32(c.bag.get(id)).i32(315360000).i32(id).u8(1); // kept for good (ten years)
		c.send(20805, p.b());
	}

	/** A random pick of n for 雁翎甲 (434501: the skins, PackageCfg type 12, into the bag as ID * 100 + subId) or 招募令 (434601: the
	 *  generals' cards, type 14, as their ID): spends n, the draws go into the bag (20819: 29 skins, 30 generals), then the generals
	 *  owned (21421). */
	static void draw(Conn c, int id, int n) {
		boolean skin = id == 434501;
		List<Integer> pool = new ArrayList<>();
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("<goods [^>]*>").matcher(text("PackageCfg.xml")); m.find(); )
			if (sattr(m.group(), "type").equals(skin ? "12" : "14")) pool.add(Game.attr(m.group(), "ID") * (skin ? 100 : 1) + Game.attr(m.group(), "subId"));
		boolean ok = n > 0 && !pool.isEmpty() && take(c, id, n);
		c.send(20812, new Pk().i32(1).i32(ok ? 1 : 2).u8(0).i32(c.tempId).i32(id).i32(id).b());
		if (!ok) return;
		Pk p = new Pk().s(c.nick, 40).u8(skin ? 29 : 30).u8(n);
		for (int i = 0; i < n; i++) { int g = pool.get(new Random().nextInt(pool.size())); c.bag.merge(g, 1, Integer::sum); p.i32(1).i32(g); }
		c.send(20819, p.b());
		c.send(21421, owned(c, c.nick));
	}

	/** 21421: the generals the player of this name (c, null if none is online) owns for good: those of the cards (type 14) in its bag. */
	static byte[] owned(Conn c, String name) {
		Pk p = new Pk();
		int n = 0;
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("<goods [^>]*type=\"14\"[^>]*>").matcher(text("PackageCfg.xml")); m.find(); )
			if (c != null && c.bag.containsKey(Game.attr(m.group(), "ID"))) { p.i16(Game.attr(m.group(), "generalID")).i32(0).i32(0); n++; }
		return new Pk().s(name, 40).i16(n).raw(p.b()).b();
	}

	/** Takes n of an item from the bag if it holds that many; the client drops an emptied item on 20809. */
	static boolean take(Conn c, int id, int n) {
		int have = c.bag.getOrDefault(id, 0);
		if (have < n) return false;
		if (have > n) c.bag.put(id, have - n);
		else { c.bag.remove(id); c.send(20809, new Pk().i32(1).i32(0).i16(0).i32(id).i32(id).b()); }
		return true;
	}

	@SuppressWarnings("unchecked")
	static void init() {
		on(21102, (c, b) -> c.send(21103, new Pk().i32(0).b()));
		// The guest name and six-digit password are made up on each request and never stored, so
		// nothing checks that password when the guest later logs in.
		on(20304, (c, b) -> c.send(20305, new Pk().i32(1).s("guest" + (++guests) + "_" + (System.currentTimeMillis() % 100000), 48)
				.s(String.valueOf(100000 + new Random().nextInt(900000)), 48).b()));
		on(20201, (c, b) -> {
			// The account is taken as sent, with no password or token checked, so any name logs in
			// and one never seen before gets new empty state, whereas a login server would check
			// credentials.
			c.account = Pk.s(b, 4, 48);
			Object[] k = kept.computeIfAbsent(c.account, a -> new Object[] {new LinkedHashMap<String, Integer>(), new TreeSet<Integer>(), new TreeSet<Integer>(), new TreeSet<Integer>(), new TreeSet<Integer>(), new TreeMap<Integer, Integer>()});
			c.friends = (Map<String, Integer>) k[0];
			c.signed = (Set<Integer>) k[1];
			c.tasks = (Set<Integer>) k[2];
			c.done = (Set<Integer>) k[3];
			c.claimed = (Set<Integer>) k[4];
			c.bag = (Map<Integer, Integer>) k[5];
			c.acct = accts.computeIfAbsent(c.account, a -> new Acct());
			String nick = roles.getOrDefault(c.account, ""); // a new account has no role yet: the client shows CreatRole (20325, 20301)
			Conn old = online(nick);
			if (old != null && old != c) { old.send(21108, new Pk().i32(8).b()); leaveTable(old); old.nick = ""; }
			c.nick = nick;
			Object[] w = away.remove(c.account); // back to the game it dropped out of: 20202 result 2, then 21114
			Table t = w == null ? null : (Table) w[0];
			boolean back = t != null && t.game == w[1] && t.tmp[(int) w[2]] == 0;
			c.tempId = back ? (int) w[3] : ++ids;
			c.send(20202, new Pk().i16(back ? 2 : 1).i16(0).s(c.account, 48).s(nick, 40).b());
			Pk f = new Pk().u8(0).u8(c.friends.size());
			for (Map.Entry<String, Integer> e : c.friends.entrySet()) f.raw(friend(e.getKey(), e.getValue()));
			c.send(20601, f.b());
			if (back) { seatUser(c, t, (int) w[2]); c.send(21114, new Pk().i32(t.model).i32(t.section).i32(t.id).i32(0).i32(0).b()); }
		});
		on(20325, (c, b) -> c.send(20326, new Pk().u8(taken(Pk.s(b, 0, 40)) ? 0 : 1).s(Pk.s(b, 0, 40), 40).b()));
		on(20301, (c, b) -> {
			String nick = Pk.s(b, 3, 40);
			boolean ok = !taken(nick);
			if (ok) { roles.put(c.account, nick); c.nick = nick; }
			c.send(20208, new Pk().i32(ok ? 2 : 1).s(nick, 16).b());
		});
		on(21404, (c, b) -> {
			String nick = Pk.s(b, 0, 48);
			Conn o = online(nick);
			if (o != null || botId(nick) != 0) c.send(21405, user(o != null ? o.tempId : botId(nick), nick, o != null ? o.acct : null, true).b());
		});
		on(21402, (c, b) -> {
			String nick = Pk.s(b, 0, 40);
			Conn o = online(nick);
			if (o != null || botId(nick) != 0)
				c.send(21403, user(o != null ? o.tempId : botId(nick), nick, o != null ? o.acct : null, false).zero(108 + 164).s("", 16).zero(40).b());
		});
		on(21657, (c, b) -> { // player card: state, details, generals, lights
			String nick = Pk.s(b, 0, 40);
			boolean on = online(nick) != null || botId(nick) != 0;
			c.send(21658, new Pk().u8(on ? 0 : 1).u8(on ? 1 : 0).s(nick, 40).b());
			if (!on) return;
			H.get(21402).accept(c, b);
			c.send(21659, new Pk().u8(3).s(nick, 40).i16(0).b());
			c.send(21661, new Pk().s(nick, 40).i16(0).b());
		});
		on(21420, (c, b) -> c.send(21421, owned(online(Pk.s(b, 4, 40)), Pk.s(b, 4, 40))));
		on(21436, (c, b) -> c.send(21437, new Pk().u8(1).u8(0).i16(0).b()));
		on(20804, (c, b) -> bag(c, 0)); // a listing (type 0: no gain tip)
		on(20811, (c, b) -> { // use an item: one fewer, or gone; 雁翎甲 and 招募令 draw as many as asked (@10)
			int id = Pk.i32(b, 0), n = c.bag.getOrDefault(id, 0);
			if (id == 434501 || id == 434601) { draw(c, id, Pk.i32(b, 10)); return; }
			c.send(20812, new Pk().i32(1).i32(n > 0 ? 1 : 2).u8(0).i32(c.tempId).i32(id).i32(Pk.i32(b, 4)).b());
			if (n > 1) { c.bag.put(id, n - 1); bag(c, 0); }
			else if (n == 1) { c.bag.remove(id); c.send(20809, new Pk().i32(1).i32(0).i16(0).i32(id).i32(id).b()); }
		});
		on(20844, (c, b) -> { // compose (0) or decompose (1) a skin (for 雁翎 112101) or general (将魂 112201), by PackageCfg; the gain
			// is told once: a decompose's by 20845 (its animation), a compose's by a type-1 20805 of it alone (the client's compose
			// animation waits for the skin or card in a 20805); then the bag as a listing (type 0) for the counts
			int op = Pk.u8(b, 0), id = Pk.i32(b, 1);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("ID=\"(" + id + "|" + id / 100 + ")\"[^>]* type=\"(\\d+)\"[^>]* compose=\"(\\d+)\" decompose=\"(\\d+)\"").matcher(text("PackageCfg.xml"));
			boolean cfg = m.find();
			int cur = cfg && m.group(2).equals("12") ? 112101 : 112201, got = op == 0 ? id : cur;
			int flag = !cfg ? 2 : take(c, op == 0 ? cur : id, op == 0 ? Integer.parseInt(m.group(3)) : 1) ? 0 : 3;
			if (flag == 0) c.bag.merge(got, op == 0 ? 1 : Integer.parseInt(m.group(4)), Integer::sum);
			c.send(20845, new Pk().u8(op).u8(flag).i32(got).i32(c.bag.getOrDefault(got, 0)).b());
			if (flag == 0) { if (op == 0) bag(c, 1, got); bag(c, 0); c.send(21421, owned(c, c.nick)); }
		});
		on(21464, (c, b) -> { // point a general: spends the card named in the request
			boolean ok = take(c, Pk.i32(b, 8), 1); // the first of the four entries: card id, slot, 0, base id @8
			c.send(21465, new Pk().u8(3).u8(ok ? 0 : 1).b());
		});
		on(21428, (c, b) -> { // shield a general: 1 list, 3 open, 4 close
			Set<Integer> s = shields.computeIfAbsent(c.account, a -> new TreeSet<>());
			int op = Pk.u8(b, 0), id = Pk.i16(b, 1);
			if (op == 3) s.remove(id); else if (op == 4) s.add(id);
			Pk p = new Pk().u8(op).u8(1).u8(op == 1 ? s.size() : 1);
			for (int g : op == 1 ? s : Collections.singleton(id)) p.i16(g);
			c.send(21429, p.b());
		});
		on(20826, (c, b) -> c.send(20801, balance(c.acct, 0, 0)));
		on(20802, (c, b) -> { // a buy (base id @87, count @91): paid from the yuanbao the account holds, at the goods' price; 100007 turns 点券 into as many yuanbao
			int id = Pk.i32(b, 87), n = Math.max(1, Pk.i32(b, 91)), unit = id == 100007 ? 1 : price(id), cost = unit * n;
			boolean ok = unit > 0 && (id == 100007 ? c.acct.dj : c.acct.yb) >= cost;
			if (ok && id == 100007) { c.acct.dj -= cost; c.acct.yb += cost; }
			else if (ok) { c.acct.yb -= cost; c.bag.merge(goods(id), n, Integer::sum); }
			c.send(20803, new Pk().i32(ok ? 1 : 2).i32(Pk.i32(b, 0)).b());
			if (!ok) return;
			c.send(20801, balance(c.acct, 0, id == 100007 ? cost : -cost));
			if (id != 100007) bag(c, 1, goods(id));
			bag(c, 0);
		});
		on(20401, (c, b) -> {
			c.section = Pk.i32(b, 4);
			c.model = Pk.i32(b, 8);
			if (page(c.section, c.model).isEmpty()) {
				for (int i = 0; i < 2; i++) {
					Table t = new Table(c.section, c.model, seats(c.model), null);
					for (int s = i == 0 ? 0 : 1; s < t.max; s++) t.bot(s);
					if (i == 0) t.game = new Game(t.tmp, new Game.Out[8], true, 21208, 0, null); // the stand-in's players at the first table play
				}
			}
			List<Table> l = page(c.section, c.model);
			if (Pk.i32(b, 16) == 0x0101) l.removeIf(t -> t.game != null); // waiting rooms only
			c.send(20402, new Pk().i16(1).b());
			c.send(20404, tableList(c.model * 1000 + c.section, l));
		});
		on(20407, (c, b) -> {
			String q = Pk.s(b, 4, 48);
			List<Table> l = new ArrayList<>();
			for (Table t : tables.values()) if (!q.isEmpty() && (String.valueOf(t.id).equals(q) || t.name.contains(q))) l.add(t);
			c.send(20408, new Pk().i32(l.isEmpty() ? 2 : 1).b());
			if (!l.isEmpty()) c.send(20404, tableList(c.model * 1000 + c.section, l));
		});
		on(20501, (c, b) -> {
			leaveTable(c);
			int max = Pk.u8(b, 70);
			Table t = new Table(c.section, c.model, max >= 2 && max <= 8 ? max : seats(c.model), Pk.s(b, 0, 50));
			t.pw = Pk.s(b, 50, 16);
			t.ex = Pk.i32(b, 66);
			t.kind = Math.max(1, Pk.u8(b, 80));
			seatUser(c, t, 0);
			for (int s = 1; s < t.max - 1; s++) t.bot(s);
			c.send(20502, new Pk().i16(1).i32(t.id).u8(0).zero(3).zero(4).s(t.name, 50).b());
		});
		BiConsumer<Conn, byte[]> sit = (c, b) -> { // a given table (1) or any free one: 20504 answers 1 seated, 8 a wrong password, 12 no such table, 11 full or started (or none free)
			Table t = null;
			boolean given = Pk.i32(b, 0) == 1;
			if (given) t = tables.get(Pk.i32(b, 4));
			else for (Table o : page(c.section, c.model)) if (t == null && o.game == null && o.free() >= 0 && o.pw.isEmpty()) t = o;
			int code = t == null ? given ? 12 : 11 : t.game != null || t.free() < 0 ? 11 : !t.pw.equals(Pk.s(b, 8, 16)) ? 8 : 1;
			if (code != 1) { c.send(20504, new Pk().i32(code).b()); return; }
			leaveTable(c);
			int want = Pk.u8(b, 24), s = want < t.max && t.tmp[want] == 0 && !t.closed[want] ? want : t.free();
			seatUser(c, t, s);
			c.send(20504, new Pk().i32(1).i32(c.tempId).i32(t.id).u8(s).zero(3).s(t.name, 50).u8(0).u8(t.section).u8(t.model).b());
			for (Conn o : t.conn) if (o != null && o != c) tableInfo(o, t, 1);
		};
		on(20503, sit);
		on(20539, sit);
		on(20415, (c, b) -> { // invite to a table: 20417 to the invitee; 20416 to the inviter (1 sent, 3 offline, 4 in a game, 5 no table, 11 at it)
			Table t = tables.get(Pk.i32(b, 0));
			String name = Pk.s(b, 4, 40);
			Conn o = online(name);
			int r = o == null ? 3 : t == null ? 5 : o.table == t ? 11 : o.table != null && o.table.game != null ? 4 : 1;
			if (r == 1) o.send(20417, new Pk().i32(t.id).s(c.nick, 40).i32(t.section).i32(t.model).b());
			c.send(20416, new Pk().i32(r).s(name, 40).b());
		});
		on(20418, (c, b) -> { // the invitee's answer: seated as by 20503, else 20427 (1 gone, 2 full, 3 started); 20416 to the inviter (14 accepted, 7 refused)
			Table t = tables.get(Pk.i32(b, 1));
			Conn o = online(Pk.s(b, 5, 40));
			int r = Pk.u8(b, 0) != 1 ? -1 : t == null ? 1 : t.free() < 0 ? 2 : t.game != null ? 3 : 0;
			if (r > 0) c.send(20427, new Pk().i32(r).b());
			if (r == 0) sit.accept(c, new Pk().i32(1).i32(t.id).s(t.pw, 16).u8(255).b());
			if (o != null) o.send(20416, new Pk().i32(new int[] {7, 14, 5, 10, 6}[r + 1]).s(c.nick, 40).b());
		});
		on(20507, (c, b) -> { // type 3 after 21114: the game again for a player back in it
			if (c.table != null) tableInfo(c, c.table, Pk.i32(b, 0));
			if (c.table != null && c.table.game != null && gameSeat(c) >= 0) c.table.game.back(gameSeat(c), c);
		});
		on(20515, (c, b) -> {
			Table t = c.table;
			if (t == null || t.master != c.seat) { c.send(20516, new Pk().i32(2).b()); return; }
			t.name = Pk.s(b, 4, 50);
			t.pw = Pk.s(b, 54, 16);
			t.ex = Pk.i32(b, 70);
			t.kind = Math.max(1, Pk.u8(b, 74));
			t.step = Pk.u8(b, 75);
			t.chat = Pk.u8(b, 78);
			for (int s = 0; s < t.max; s++) if (t.conn[s] != null && s != t.master) t.ready[s] = false;
			c.send(20516, new Pk().i32(1).b());
			t.all(20517, settings(t, false));
			readyStates(t);
		});
		on(20510, (c, b) -> {
			Table t = c.table;
			int oper = Pk.i32(b, 0), s = Pk.u8(b, 4);
			boolean ok = t != null && t.master == c.seat && s < t.max && s != c.seat && t.game == null && oper >= 1 && oper <= 4;
			if (ok && (oper == 1 || oper == 4) && t.tmp[s] != 0) {
				Conn o = t.conn[s];
				if (o != null) { leaveTable(o); o.send(20506, new Pk().i16(1).i16(3).i32(0).b()); }
				else { t.all(20509, new Pk().i32(3).i32(t.tmp[s]).u8(s).i32(c.tempId).b()); t.tmp[s] = 0; t.nick[s] = null; }
			}
			if (ok && oper <= 2) {
				t.closed[s] = oper == 1;
				Pk p = new Pk();
				for (int i = 0; i < t.max; i++) p.u8(t.closed[i] ? 1 : 0);
				t.all(20518, p.b());
			}
			if (ok && oper == 3 && t.tmp[s] == 0 && !t.closed[s]) { t.bot(s); for (Conn o : t.conn) if (o != null) tableInfo(o, t, 1); }
			c.send(20511, new Pk().i32(oper).i32(ok ? 1 : 100).b());
		});
		on(21203, (c, b) -> {
			Table t = c.table;
			if (t == null) return;
			t.ready[c.seat] = Pk.u8(b, 0) == 1;
			c.send(21204, new Pk().i32(1).b());
			readyStates(t);
			boolean all = true;
			for (int s = 0; s < t.max; s++) if (t.tmp[s] != 0 && s != t.master && !t.ready[s]) all = false;
			if (all && t.conn[t.master] == null) startGame(t);
		});
		on(21206, (c, b) -> {
			Table t = c.table;
			boolean ok = t != null && t.master == c.seat && t.game == null;
			c.send(21207, new Pk().i32(ok ? 1 : 2).b());
			if (ok) startGame(t);
		});
		on(20505, (c, b) -> { // left (1), or at no table (5, which the client lets pass: a happy 1v1 leave asks again on its 1)
			int r = c.table == null ? 5 : 1;
			leaveTable(c);
			c.send(20506, new Pk().i16(r).i16(1).i32(0).b());
		});
		on(20611, (c, b) -> {
			int ch = Pk.i32(b, 0);
			if ((ch == 3 || ch == 7) && !take(c, Pk.i32(b, 47), 1)) { c.send(20612, new Pk().u8(Pk.u8(b, 4)).b()); return; } // a horn spends one of the goods it names
			if (ch == 3 || ch == 7) bag(c, 0);
			chat(c, ch, Pk.s(b, 7, 40), Arrays.copyOfRange(b, Math.min(51, b.length), Math.min(51 + Math.max(Pk.i16(b, 5), 0), b.length)), Pk.u8(b, 4));
		});
		on(20534, (c, b) -> { // the addresses of the players asked for who sit at our table (the stand-in's players have none)
			Pk p = new Pk();
			int n = 0;
			for (int i = 0; i < Pk.i32(b, 0); i++)
				for (Conn o : conns) if (o.tempId == Pk.i32(b, 4 + 4 * i) && o.table != null && o.table == c.table) { p.i32(o.tempId).s(o.sock.getInetAddress().getHostAddress(), 12); n++; }
			c.send(20535, new Pk().i32(n).raw(p.b()).b());
		});
		on(20605, (c, b) -> {
			int type = Pk.i32(b, 0), group = Pk.u8(b, 4);
			String name = Pk.s(b, 5, 40);
			boolean has = c.friends.containsKey(name);
			boolean ok = type == 1 ? !has && !name.equals(c.nick) && (online(name) != null || roles.containsValue(name) || botId(name) != 0) : has && type <= 3;
			if (ok && type == 2) c.friends.remove(name);
			else if (ok) c.friends.put(name, type == 1 && group == 0 ? 1 : group);
			Pk p = new Pk().i32(type).i32(ok ? 1 : 2).u8(group).s(name, 40);
			if (type == 1) p.raw(friend(name, ok ? c.friends.get(name) : group)); // the client reads the block of every type-1 answer
			c.send(20606, p.b());
		});
		on(20901, (c, b) -> { // the user's achievements got (1: local time) and the progress of the others' criteria (2: count)
			String nick = Pk.s(b, 0, 40);
			Acct a = online(nick) != null ? online(nick).acct : new Acct();
			Pk l = new Pk();
			int n = 0;
			for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)<Achievement (.*?)</Achievement>").matcher(text("Achievement.xml")); m.find(); ) {
				String d = m.group(1), k = achKey(d);
				int id = Game.attr(d, "Id"), have = k == null ? 0 : a.games.getOrDefault(k, 0);
				if (a.got.containsKey(id)) { l.i16(id).u8(4).u8(1).i32(a.got.get(id)); n++; }
				else if (have > 0) { l.i16(Game.attr(d.replaceAll("(?s).*<CriteriaEntry", ""), "Id")).u8(4).u8(2).i32(have); n++; }
			}
			c.send(20902, new Pk().s(nick, 40).i16(n).raw(l.b()).b());
		});
		on(20903, (c, b) -> { // the title: one got, or none (0)
			int id = Pk.i32(b, 0);
			boolean ok = id == 0 || c.acct.got.containsKey(id);
			if (ok) c.acct.ach = id;
			c.send(20904, new Pk().u8(ok ? 0 : 1).i16(id).b());
		});
		on(20906, (c, b) -> c.send(20907, new Pk().s(Pk.s(b, 0, 48), 48).u8(0).zero(12).b()));
		on(22002, (c, b) -> { // acceptable: the published quests whose previous one is done, not taken or done
			List<Integer> l = new ArrayList<>();
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("<Task id=\"(\\d+)\"[^>]*prevTask=\"(\\d+)\"").matcher(text("Quest.xml"));
			while (m.find()) {
				int id = Integer.parseInt(m.group(1)), prev = Integer.parseInt(m.group(2));
				if ((prev == 0 || c.done.contains(prev)) && !c.tasks.contains(id) && !c.done.contains(id)) l.add(id);
			}
			Pk p = new Pk().u8(1).u8(l.size());
			for (int id : l) p.i16(id);
			c.send(22003, p.b());
		});
		on(22004, (c, b) -> { // the accepted quests with their counts (condition reqId); the done ones (22016)
			Pk p = new Pk().i16(c.tasks.size());
			for (int id : c.tasks) p.u8(1).i16(id).u8(1).u8(Game.attr(quest(id), "reqId")).i16(c.acct.prog.getOrDefault(id, 0));
			c.send(22005, p.b());
			Pk d = new Pk().u8(c.done.size());
			for (int id : c.done) d.i16(id);
			if (Pk.u8(b, 0) == 0) c.send(22016, d.b());
		});
		on(22006, (c, b) -> { // accepted (22008; counted from now), else 22007: 2 done, 3 taken, 6 not a quest
			int id = Pk.i16(b, 0) & 0xffff, err = quest(id).isEmpty() ? 6 : c.done.contains(id) ? 2 : !c.tasks.add(id) ? 3 : 0;
			if (err == 0) c.acct.prog.put(id, 0);
			c.send(err == 0 ? 22008 : 22007, err == 0 ? new Pk().i16(id).b() : new Pk().i16(id).u8(err).b());
			levels(c);
		});
		on(22009, (c, b) -> { // claimed once its count reaches the target (else 22007: 2 done, 5 not finished, 6 not taken): the reward
			int id = Pk.i16(b, 0) & 0xffff;
			String q = quest(id);
			int err = q.isEmpty() || !open(c, id, Game.attr(q, "prevTask")) ? (c.done.contains(id) ? 2 : 6) : c.acct.prog.getOrDefault(id, 0) < Game.attr(q, "count") ? 5 : 0;
			if (err > 0) { c.send(22007, new Pk().i16(id).u8(err).b()); return; }
			c.tasks.remove(id);
			c.done.add(id);
			java.util.regex.Matcher r = java.util.regex.Pattern.compile("itemId=\"(\\d+)\" count=\"(\\d+)\"").matcher(q);
			while (r.find()) if (!r.group(1).equals("100000")) c.bag.merge(Integer.parseInt(r.group(1)), Integer.parseInt(r.group(2)), Integer::sum); // 100000 is the exp (xp)
			c.acct.exp += Game.attr(q, "xp");
			c.acct.tongqian += Game.attr(q, "tongQian");
			c.send(22010, new Pk().i16(id).i16(Game.attr(q, "xp")).b());
			c.send(20801, balance(c.acct, Game.attr(q, "tongQian"), 0));
			levels(c);
			c.send(21405, user(c.tempId, c.nick, c.acct, true).b());
		});
		on(20319, (c, b) -> c.send(20320, new Pk().i32(c.signed.add(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) ? 1 : 2).b()));
		on(20321, (c, b) -> {
			Integer[] days = c.signed.toArray(new Integer[0]);
			Pk p = new Pk().u8(c.signed.size()).u8(0).u8(c.claimed.size()).u8(0);
			for (int d : c.signed) p.u8(d);
			for (int d : c.claimed) p.u8(days[d - 1]); // the claimed days, by their dates
			c.send(20322, p.b());
		});
		on(20323, (c, b) -> { // claim the day's prize of the sign-in table the client also reads
			int day = Pk.u8(b, 1);
			boolean ok = c.signed.size() >= day && c.claimed.add(day);
			c.send(20324, new Pk().i32(ok ? 1 : 2).u8(Pk.u8(b, 0)).u8(day).b());
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("loginday=\"" + day + "\" goods=\"([^\"]*)\"").matcher(text("dbs_clientserverpub.xml"));
			if (!ok || !m.find()) return;
			Set<Integer> got = new TreeSet<>();
			for (String g : m.group(1).split(";")) { String[] v = g.split(","); int id = Integer.parseInt(v[0]) * 100 + 1; got.add(id); c.bag.merge(id, Integer.parseInt(v[1]), Integer::sum); }
			bag(c, 1, got.toArray(new Integer[0]));
			bag(c, 0);
		});
		on(21650, (c, b) -> {
			if (Pk.u8(b, 40) != 0) return;
			c.model = Pk.i32(b, 49);
			c.section = Pk.i32(b, 53);
			Table t = null;
			for (Table o : page(c.section, c.model)) if (t == null && o.game == null && o.free() >= 0 && o.name.startsWith("雷达")) t = o;
			if (t == null) t = new Table(c.section, c.model, seats(c.model), "雷达" + (tableIds + 1));
			c.send(21651, new Pk().u8(0).u8(0).i32(5).i32(c.model).i32(c.section).b());
			c.send(21652, new Pk().u8(0).u8(0).b());
			sit.accept(c, new Pk().i32(1).i32(t.id).s(t.pw, 16).u8(255).b());
		});
		on(20420, (c, b) -> { // newcomer practice (model 29): a table of the stand-in's players, started at once
			Table t = new Table(Pk.i32(b, 4), Pk.i32(b, 0), seats(Pk.i32(b, 0)), "练习" + (tableIds + 1));
			c.send(20421, new Pk().u8(0).b());
			sit.accept(c, new Pk().i32(1).i32(t.id).s(t.pw, 16).u8(0).b());
			startGame(t);
		});
		on(21802, (c, b) -> { // my matches: the signed ones wait for their start (state 3) or are in their prize time; then each one's record (21819) and top ten (21832)
			Set<Integer> m = shields.computeIfAbsent(c.account + "/match", x -> new TreeSet<>());
			Pk p = new Pk().i32(m.size());
			for (int id : m) { int f = fetchable(c, id, -1); p.i32(id).u8(f == 0 ? 6 : f == 3 ? 3 : Pk.i32(prizes(c, id, 0), 0) > 0 ? 7 : 5); } // in the prize time: to fetch, fetched, none
			c.send(21803, p.b());
			for (int id : m) { c.send(21819, matchInfo(id, record(c.acct, id))); H.get(21831).accept(c, new Pk().i32(id).b()); }
		});
		on(23602, (c, b) -> c.send(23603, new Pk().i32(c.tempId).s(c.nick, 40).i32(100).zero(8).i32(31).raw(happy(c)).b()));
		on(23604, (c, b) -> { // happy 1v1 sign-up: 0 the day's free one (or the next game of a live turn), 1 for happy beans, 2 revive (beans)
			int[] h = HAPPY.computeIfAbsent(c.account, x -> new int[8]);
			int op = Pk.u8(b, 0), today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			boolean next = op == 0 && h[2] == 1 && h[3] == 1;
			int r = next ? 0 : op == 2 ? (h[2] == 0 ? 14 : h[3] == 1 ? 15 : take(c, Pk.i32(b, 1), Pk.i32(b, 5)) ? 0 : 11)
					: h[2] == 1 && h[3] == 1 ? 4 : op == 0 ? (h[1] == today ? 6 : 0) : op == 1 ? (take(c, Pk.i32(b, 1), Pk.i32(b, 5)) ? 0 : 11) : 15;
			if (r == 0 && op == 2) { bag(c, 0); h[3] = 1; h[5]++; }
			else if (r == 0 && !next) { if (op == 0) h[1] = today; else bag(c, 0); h[0]++; h[2] = h[3] = 1; h[4] = h[5] = 0; }
			c.send(23605, new Pk().u8(op).u8(r).zero(16).raw(happy(c)).b());
			if (r != 0) return;
			c.send(23606, new Pk().u8(0).b()); // matched with the stand-in's player, in a game of two at once
			leaveTable(c);
			Table t = new Table(c.section, 52, 2, "欢乐1v1" + (tableIds + 1));
			seatUser(c, t, 0);
			startGame(t);
		});
		on(45502, (c, b) -> { // happy 1v1 top ten (the client shows 8): the players who came to happy 1v1, by the happy beans won, with them
			Pk p = new Pk().s(Pk.s(b, 0, 40), 40).i32(Pk.i32(b, 40)).i32(0);
			for (String acct : happyRank().subList(0, Math.min(8, HAPPY.size()))) p.s(roles.getOrDefault(acct, acct), 40).i32(HAPPY.get(acct)[7]);
			c.send(45503, p.b());
		});
		on(45504, (c, b) -> c.send(45505, new Pk().s(c.nick, 40).i32(Pk.i32(b, 40)).i32(0).i32(happyRank().indexOf(c.account) + 1).b())); // my place in the top ten's order
		on(23607, (c, b) -> { // the turn's wins rewarded in happy beans (2: no turn with wins to reward); the turn is over
			int[] h = HAPPY.computeIfAbsent(c.account, x -> new int[8]);
			int n = h[2] == 1 ? happyAward(h[4]) : 0;
			if (n == 0) { c.send(23608, new Pk().u8(2).b()); return; }
			c.bag.merge(9020001, n, Integer::sum);
			h[7] += n; h[2] = h[3] = h[4] = 0;
			c.send(23608, new Pk().u8(0).i32(1).i32(9020001).i32(n).b());
			bag(c, 1, 9020001);
			bag(c, 0);
		});
		on(23610, (c, b) -> { // the happy game's bid for the first turn (23609): 0 不抢; 1, 3, 2 bidfirst's cost1, cost3, cost2 in happy beans
			Game g = c.table != null ? c.table.game : null;
			int s = gameSeat(c), cost = Game.attr(text("cs_dbs_gs_mobilehappy1v1.xml"), "cost" + Pk.u8(b, 0));
			if (g == null || s < 0 || s != g.bidSeat) return;
			boolean paid = cost > 0 && take(c, 9020001, cost);
			if (paid) bag(c, 0);
			g.bid(s, paid);
		});
		on(21808, (c, b) -> { // sign up (1) or withdraw (2) for a match of cs_dbs_match_config.xml
			int id = Pk.i32(b, 0), type = Pk.u8(b, 4);
			Set<Integer> m = shields.computeIfAbsent(c.account + "/match", x -> new TreeSet<>());
			int r = !text("cs_dbs_match_config.xml").contains("<Match id=\"" + id + "\"") ? 7 : type == 1 ? (m.add(id) ? 0 : 4) : type == 2 ? (m.remove(id) ? 0 : 6) : 8;
			c.send(21809, new Pk().i32(id).u8(type).u8(r).u8(m.contains(id) ? 3 : 2).i32(0).b());
		});
		on(21804, (c, b) -> { // the matches of cs_dbs_match_config.xml
			Pk p = new Pk();
			int n = 0;
			for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("<Match id=\"(\\d+)\"").matcher(text("cs_dbs_match_config.xml")); m.find(); n++) p.raw(matchCount(Integer.parseInt(m.group(1))));
			c.send(21805, new Pk().i32(n).raw(p.b()).b());
		});
		on(21806, (c, b) -> c.send(21807, matchCount(Pk.i32(b, 0))));
		on(21810, (c, b) -> matchGame(c, Pk.i32(b, 0), false));
		on(21814, (c, b) -> matchGame(c, Pk.i32(b, 0), true));
		on(21812, (c, b) -> { // out of the match's table; a game left unfinished counts as run away
			int id = Pk.i32(b, 0);
			if (c.table != null && c.table.match == id && c.table.game != null && gameSeat(c) >= 0) record(c.acct, id)[3]++;
			if (c.table != null && c.table.match == id) leaveTable(c);
			c.send(21813, new Pk().i32(id).u8(0).b());
		});
		on(21818, (c, b) -> c.send(21819, matchInfo(Pk.i32(b, 0), record(c.acct, Pk.i32(b, 0)))));
		on(21827, (c, b) -> c.send(21828, new Pk().i32(Pk.i32(b, 0)).u8(0).raw(prizes(c, Pk.i32(b, 0), 0)).b()));
		on(21825, (c, b) -> c.send(21826, new Pk().i32(Pk.i32(b, 0)).u8(0).raw(prizes(c, Pk.i32(b, 0), 0)).b()));
		on(21816, (c, b) -> { int id = Pk.i32(b, 0), r = fetchable(c, id, Pk.i32(b, 4)); c.send(21817, new Pk().i32(id).i32(0).i32(0).u8(r).raw(prizes(c, id, r == 0 ? Pk.i32(b, 4) : 0)).b()); });
		on(21823, (c, b) -> { int id = Pk.i32(b, 0), r = fetchable(c, id, Pk.i32(b, 4)); c.send(21824, new Pk().i32(id).u8(r == 3 ? 3 : r == 4 ? 4 : r == 8 ? 12 : 0).raw(prizes(c, id, r == 0 ? Pk.i32(b, 4) : 0)).b()); });
		on(21829, (c, b) -> c.send(21830, new Pk().i32(Pk.i32(b, 0)).i32(0).b())); // no queue: a match game starts at once
		on(21831, (c, b) -> { // the top ten of the match by score: name, rank, score, extra score
			int id = Pk.i32(b, 0);
			List<String> l = new ArrayList<>();
			for (String acct : accts.keySet()) if (accts.get(acct).match.containsKey(id)) l.add(acct);
			l.sort((x, y) -> accts.get(y).match.get(id)[0] - accts.get(x).match.get(id)[0]);
			Pk p = new Pk().i32(id);
			for (int i = 0; i < Math.min(10, l.size()); i++) p.s(roles.getOrDefault(l.get(i), l.get(i)), 40).i32(i + 1).i32(accts.get(l.get(i)).match.get(id)[0]).i32(0);
			c.send(21832, p.b());
		});
		for (int cmd : new int[] {21225, 21210, 21219, 21209, 21212, 21220, 21229, 21242, 21239})
			on(cmd, (c, b) -> { if (c.table != null && c.table.game != null) c.table.game.onClient(gameSeat(c), cmd, b); });
	}
}
