// Stand-in for the game server's table logic (identity mode), shared by GameServer and the
// single-player engine shadow. Not a rules engine: it keeps the seats, figures, generals, hands it
// dealt and hp, relays what a player plays and plays the other seats itself (with 杀 only), and
// a player's seat while auto-play (托管) is on or once the player's time for a choice has run out.
package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns, attacks, damage and death run as a chain of calls that either answer at once for a bot or
 * wait on a player's reply or on the clock. Fewer checks are made than the card game's rules ask
 * for, as noted where each is skipped.
 */
class Game {
	interface Out { void send(int cmd, byte[] body); }

	static final int TIME = 15, CHOOSE = 1, PLAY = 2, DODGE = 3, PEACH = 4, DISCARD = 5;
	static final int[][] FIGS = { {}, {1}, {1, 3}, {1, 3, 4}, {1, 2, 3, 4}, {1, 2, 3, 3, 4}, {1, 2, 3, 3, 3, 4},
			{1, 2, 2, 3, 3, 3, 4}, {1, 2, 2, 3, 3, 3, 3, 4} };
	static List<Integer> cardIds, chrIds;
	static final int SKILLED = 15; // 孙权 (character.xml), offered first to a player: his 制衡 (spell 53) is used in the play phase
	static final Map<Integer, Integer> life = new HashMap<>();
	static final Map<Integer, int[]> kind = new HashMap<>(); // general: country, sex (character.xml)
	/** The connection of a player who dropped out of the game: the seat waits for the player's return (reconnect). */
	static final Out AWAY = (c, b) -> { };
	static final Set<Integer> sha = new HashSet<>();

	static final Timer CLOCK = new Timer("standin-clock", true);

	final int n, startCmd;
	final boolean v20000;
	final int[] tempId, figure, chr, hp, maxHp;
	final int[][] offer;
	final Out[] out;
	final boolean[] dead, auto;
	final List<List<Integer>> hand = new ArrayList<>();
	final Deque<Integer> deck = new ArrayDeque<>();
	final List<Integer> pile = new ArrayList<>();
	final Random rnd;
	final Runnable onOver;
	int lord, cur, waitSeat = -1, waitKind, attacker, winner, asks;
	/** Per seat the exp the ended game gives (shown as its score in 21228): 100, 150 for a win. */
	int[] score;
	boolean begun, over, paused;
	Runnable resume;
	/** 1v1 (models 9, 11): who acts first is drawn (21242), 10 generals are picked in turns of 1-2-2-2-2-1 (21233, 21237,
	 *  21225 slot, 21238), each side orders three of its five (21234, 21239, 21240, 21243); the first of each plays. */
	boolean duel;
	/** 3v3 (models 8, 10; seats 0-2 and 3-5 are the sides, 1 and 4 their commanders): the figure draw (21242), the figures
	 *  1/2 and 4/3 shown, the pool of 9 (21224 type 1, taken ones empty) to the commanders, then to the rest (21225 id, 21227). */
	boolean trio;
	/** Match and happy 1v1 games, where the client offers no 托管: a player whose time has run out is played by the stand-in to the
	 *  game's end (21229 state 2), as the client would ask for itself in the other games. */
	boolean lapse;
	/** Happy 1v1 (model 52): before the figures, the player's seat is asked to bid for the first turn (bidSeat, 23609); a bid (23610,
	 *  paid by GameServer) gives it the first turn, 不抢 or its time run out leave it to the lord; 23611 closes the bid. */
	boolean happy;
	int bidSeat = -1, first;
	static final int[] TRIO = {2, 1, 2, 3, 4, 3};
	int[] pick;
	int[][] order;
	final List<List<Integer>> mine = new ArrayList<>();
	int pickTurn = -1, pickLeft;
	static final int[] PICKS = {1, 2, 2, 2, 2, 1};
	byte[] startPk, ask; // the start (21208) and the last prompt (21214/21217), sent again on a reconnect
	int askCmd;

	/** out[seat] is the player's connection, null for a seat the stand-in plays; startCmd 21208 or 50001. */
	Game(int[] tempId, Out[] out, boolean v20000, int startCmd, long seed, Runnable onOver) {
		load();
		n = tempId.length;
		this.tempId = tempId;
		this.out = out;
		this.v20000 = v20000;
		this.startCmd = startCmd;
		this.onOver = onOver;
		rnd = new Random(seed);
		figure = new int[n]; chr = new int[n]; hp = new int[n]; maxHp = new int[n];
		offer = new int[n][];
		dead = new boolean[n];
		auto = new boolean[n];
		for (int i = 0; i < n; i++) { hand.add(new ArrayList<>()); mine.add(new ArrayList<>()); }
	}

	/** Card and general ids (and general hp) from the client's assets when present, else 1..104 / 1..30. */
	static synchronized void load() {
		if (cardIds != null) return;
		cardIds = new ArrayList<>();
		chrIds = new ArrayList<>();
		String dir = System.getProperty("sgs.assets", new File("001_com/src/main/assets").exists() ? "001_com/src/main/assets" : "src/main/assets");
		Matcher m = Pattern.compile("<Character\\b[^>]*>").matcher(read(dir + "/data/character.xml"));
		while (m.find()) {
			int id = attr(m.group(), "ID");
			if (id > 0) { chrIds.add(id); life.put(id, attr(m.group(), "Life")); kind.put(id, new int[] {attr(m.group(), "Country"), attr(m.group(), "Sex")}); }
		}
		Matcher c = Pattern.compile("<\\w+\\s[^>]*\\b(?:id|ID|Id)=\"(\\d+)\"").matcher(read(dir + "/Cards.xml"));
		while (c.find()) cardIds.add(Integer.parseInt(c.group(1)));
		Matcher k = Pattern.compile("CardID=\"(\\d+)\"[^>]*SpellId=\"1\"").matcher(read(dir + "/Cards.xml"));
		while (k.find()) sha.add(Integer.parseInt(k.group(1)));
		if (chrIds.isEmpty()) for (int i = 1; i <= 30; i++) chrIds.add(i);
		if (cardIds.isEmpty()) for (int i = 1; i <= 104; i++) cardIds.add(i);
	}

	static String read(String f) {
		try { return new String(Files.readAllBytes(new File(f).toPath()), "UTF-8"); } catch (Exception e) { return ""; }
	}

	static int attr(String tag, String a) {
		Matcher m = Pattern.compile("\\b" + a + "=\"\\s*(\\d+)").matcher(tag);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	void all(int cmd, byte[] b) { if (cmd == 21214 || cmd == 21217) { askCmd = cmd; ask = b; } for (Out o : out) if (o != null) o.send(cmd, b); }
	void to(int s, int cmd, byte[] b) { if (out[s] != null) out[s].send(cmd, b); }
	void phase(int s, int ph) { all(21213, new Pk().u8(s).u8(ph).b()); }
	void wait(int s, int kind) { waitSeat = s; waitKind = kind; int k = ++asks; expire(() -> { if (asks == k && waitSeat == s) takeOver(s); }); }

	/** Once a player's time (TIME, and a second for the client's own answer) has run out: r answers for it, as for a seat on auto-play,
	 *  what is then still left open; a paused game (single play) runs no time. */
	void expire(Runnable r) {
		CLOCK.schedule(new TimerTask() {
			public void run() { synchronized (GameServer.class) { synchronized (Game.this) { if (paused) expire(r); else if (!over) r.run(); } } }
		}, (TIME + 1) * 1000L);
	}
	/** The stand-in plays seat s: no player there, or the player's auto-play (托管) is on. */
	boolean bot(int s) { return out[s] == null || auto[s]; }

	byte[] move(int from, int to, int seat, List<Integer> ids, boolean show) {
		Pk p = new Pk().u8(from).u8(to).u8(seat).u8(seat).i16(0).i16(0).u8(seat).i16(0).i16(ids.size()).i16(show ? ids.size() : 0);
		if (show) for (int id : ids) p.i16(id);
		return p.b();
	}

	byte[] dealChr(int type, int[] ids) {
		Pk p = new Pk().u8(type).i32(TIME).i16(0);
		for (int id : ids) p.i16(id).u8(1);
		return p.zero(3 * (20 - ids.length)).b(); // the client reads 20 records
	}

	synchronized void start() {
		List<Integer> figs = new ArrayList<>();
		for (int f : FIGS[n]) figs.add(f);
		Collections.shuffle(figs, rnd);
		List<Integer> pool = new ArrayList<>(chrIds), cards = new ArrayList<>(cardIds);
		Collections.shuffle(pool, rnd);
		pool.remove(Integer.valueOf(SKILLED)); // kept for the players' seats
		Collections.shuffle(cards, rnd);
		deck.addAll(cards);
		Pk p = new Pk().u8(1);
		for (int s = 0; s < 8; s++) p.i32(s < n ? tempId[s] : 0).u8(s < n ? s : 0);
		all(startCmd, startPk = p.b());
		for (int s = 0; s < n; s++) {
			figure[s] = trio ? TRIO[(s + 3 * (figs.indexOf(1) % 2)) % 6] : figs.get(s);
			if (figure[s] == 1) lord = first = s;
			int k = Math.min(trio ? 1 : figure[s] == 1 ? 5 : 3, pool.size()); // 3v3 chooses from its pool (pick)
			offer[s] = new int[k];
			for (int i = 0; i < k; i++) offer[s][i] = pool.size() > 1 ? pool.remove(0) : pool.get(0);
			if (out[s] != null) offer[s][0] = SKILLED;
		}
		if (duel || trio) {
			pick = new int[duel ? 10 : 9]; for (int i = 0; i < pick.length; i++) pick[i] = pool.remove(0); order = new int[n][]; all(21242, new Pk().u8(TIME).b());
			expire(() -> { if (pickTurn < 0) reveal(); });
			return;
		}
		for (int s = 0; s < n && happy && bidSeat < 0; s++) if (out[s] != null) bidSeat = s;
		if (bidSeat >= 0) { all(23609, new Pk().u8(0).u8(bidSeat).i32(TIME).b()); expire(() -> bid(bidSeat, false)); return; }
		figures();
	}

	/** Happy 1v1: the answer of seat s to 23609 (paid: a bid, else 不抢 or its time ran out); 23611 (the seat that plays first) closes it. */
	synchronized void bid(int s, boolean paid) {
		if (s < 0 || s != bidSeat) return;
		bidSeat = -1;
		if (paid) first = s;
		all(23611, new Pk().u8(first).b());
		figures();
	}

	/** The figures (the lord's to all, each other's to its seat) and the lord's choice of general. */
	void figures() {
		all(21223, new Pk().u8(1).u8(lord).u8(0).b());
		for (int s = 0; s < n; s++) if (s != lord) to(s, 21223, new Pk().u8(figure[s]).u8(s).u8(0).b());
		for (int s = 0; s < n; s++) if (s != lord) to(s, 21224, dealChr(2, new int[0]));
		if (out[lord] != null) { wait(lord, CHOOSE); to(lord, 21224, dealChr(1, offer[lord])); }
		else choose(lord, offer[lord][0]);
	}

	void choose(int s, int id) {
		if (chr[s] != 0) return;
		chr[s] = offer[s][0];
		for (int o : offer[s]) if (o == id) chr[s] = id;
		Integer l = life.get(chr[s]);
		maxHp[s] = hp[s] = (l == null || l <= 0 ? 4 : l) + (s == lord && n > 4 || trio && figure[s] == 4 ? 1 : 0);
		all(21227, new Pk().u8(1).u8(s).i16(chr[s]).u8(0).b());
		if (trio && s % 3 == 1 && chr[5 - s] != 0) ask3(false);
		if (s == lord && !trio) {
			for (int o = 0; o < n; o++) if (o != lord && out[o] != null && chr[o] == 0) { final int t = o; to(o, 21224, dealChr(1, offer[o])); expire(() -> choose(t, offer[t][0])); }
			for (int o = 0; o < n; o++) if (o != lord && out[o] == null) choose(o, offer[o][0]);
		}
		for (int o = 0; o < n; o++) if (chr[o] == 0) return;
		if (begun) return;
		begun = true;
		waitSeat = -1;
		for (int o = 0; o < n; o++) draw(o, 4);
		turn(first);
	}

	/** 1v1: the draw is made; the figures show, the pool of 10 is offered (255 = free). */
	void reveal() {
		for (int s = 0; s < n; s++) all(21223, new Pk().u8(figure[s]).u8(s).u8(0).b());
		if (trio) { pickTurn = 0; all(21233, new Pk().u8(0).b()); ask3(true); return; } // an empty 21233 ends the draw (m_setFigure)
		Pk p = new Pk().u8(pick.length);
		for (int id : pick) p.i16(id).u8(255);
		all(21233, p.b());
		nextPick();
	}

	/** 3v3: the pool to the seats choosing now (the commanders first, the others wait: type 2); the stand-in's seats take the first free. */
	void ask3(boolean lead) {
		for (int s = 0; s < n; s++) if ((s % 3 == 1) == lead) to(s, 21224, dealChr(1, pick)); else if (lead) to(s, 21224, dealChr(2, new int[0]));
		expire(() -> { for (int s = 0; s < n; s++) for (int i = 0; (s % 3 == 1) == lead && chr[s] == 0 && i < pick.length; i++) take3(s, pick[i]); });
		for (int s = 0; s < n; s++) for (int i = 0; (s % 3 == 1) == lead && bot(s) && chr[s] == 0 && i < pick.length; i++) take3(s, pick[i]);
	}

	/** 3v3: seat s takes general id if it is free in the pool and s chooses now. */
	void take3(int s, int id) {
		for (int i = 0; i < pick.length; i++)
			if (id != 0 && pick[i] == id && pickTurn >= 0 && chr[s] == 0 && (s % 3 == 1 || chr[1] != 0 && chr[4] != 0)) {
				pick[i] = 0;
				offer[s] = new int[] {id};
				choose(s, id);
				return;
			}
	}

	int picker() { return pickTurn % 2 == 0 ? lord : (lord + 1) % n; }

	/** The next turn of picks (21237 count, seat, time); the stand-in's seats take the first free; after the last, the order is asked. */
	void nextPick() {
		if (++pickTurn == PICKS.length) {
			for (int s = 0; s < n; s++) if (bot(s)) order[s] = new int[] {mine.get(s).get(0), mine.get(s).get(1), mine.get(s).get(2)};
				else all(21234, new Pk().u8(1).u8(s).u8(TIME).b());
			lists();
			expire(() -> {
				boolean late = false;
				for (int s = 0; s < n; s++) if (order[s] == null) { order[s] = new int[] {mine.get(s).get(0), mine.get(s).get(1), mine.get(s).get(2)}; to(s, 21240, new Pk().u8(0).b()); late = true; }
				if (late) lists();
			});
			return;
		}
		pickLeft = PICKS[pickTurn];
		all(21237, new Pk().u8(pickLeft).u8(picker()).u8(TIME).b());
		int turn = pickTurn;
		expire(() -> { for (int i = 0, s = picker(); turn == pickTurn && i < pick.length; i++) take(s, i); });
		for (int i = 0, s = picker(), t = pickTurn; bot(s) && t == pickTurn && i < pick.length; i++) take(s, i);
	}

	/** Seat s takes the general in this slot of the pool (21238 to all). */
	void take(int s, int slot) {
		if (pickTurn >= PICKS.length || s != picker() || slot < 0 || slot >= pick.length || pick[slot] == 0) return;
		mine.get(s).add(pick[slot]);
		all(21238, new Pk().u8(0).u8(s).u8(slot).i16(pick[slot]).b());
		pick[slot] = 0;
		if (--pickLeft == 0) nextPick();
	}

	/** 21239: three of the player's own generals in order (21240 0 closes the order panel). */
	void order(int s, byte[] b) {
		int[] o = {Pk.i16(b, 0), Pk.i16(b, 2), Pk.i16(b, 4)};
		for (int id : o) if (!mine.get(s).contains(id)) return;
		order[s] = o;
		to(s, 21240, new Pk().u8(0).b());
		lists();
	}

	/** Once every side has its order: the lists (21243; the other side sees the first only) and the first generals play. */
	void lists() {
		for (int[] o : order) if (o == null) return;
		for (int s = 0; s < n; s++)
			for (int v = 0; v < n; v++) {
				Pk p = new Pk().u8(s).u8(3).zero(2);
				for (int i = 0; i < 3; i++) p.i16(v == s || i == 0 ? order[s][i] : 0).u8(0);
				to(v, 21243, p.b());
			}
		for (int s = 0; s < n; s++) offer[s] = order[s];
		for (int s = 0; s < n; s++) if (s != lord) choose(s, order[s][0]);
		choose(lord, order[lord][0]);
	}

	void draw(int s, int k) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < k; i++) {
			if (deck.isEmpty()) { Collections.shuffle(pile, rnd); deck.addAll(pile); pile.clear(); }
			if (!deck.isEmpty()) ids.add(deck.poll());
		}
		hand.get(s).addAll(ids);
		for (int o = 0; o < n; o++) to(o, 21209, move(1, 5, s, ids, o == s));
	}

	void discard(int s, List<Integer> ids) {
		hand.get(s).removeAll(ids);
		pile.addAll(ids);
		all(21209, move(5, 2, s, ids, true));
	}

	void turn(int s) {
		cur = s;
		for (int ph = 1; ph <= 3; ph++) phase(s, ph);
		draw(s, 2);
		phase(s, 4);
		if (!bot(s)) prompt(s);
		else botPlay(s);
	}

	void prompt(int s) {
		wait(s, PLAY);
		all(21214, new Pk().i32(TIME).u8(s).u8(1).b());
	}

	/** Nearest living seat on another side (lord and loyalists; rebels; the traitor). */
	int target(int s) {
		// The nearest living enemy is picked by seat order alone, with no attack range or distance
		// check, unlike the card game's rules, where a 杀 can only reach a seat within range.
		for (int i = 1; i < n; i++) {
			int t = (s + i) % n;
			if (!dead[t] && side(figure[t]) != side(figure[s])) return t;
		}
		return -1;
	}

	int side(int f) { return f <= 2 ? 0 : trio ? 1 : f - 2; }

	void botPlay(final int s) {
		int t = target(s);
		Integer c = null; // a 杀 (any card when the cards are unknown)
		for (int h : hand.get(s)) if (c == null && (sha.isEmpty() || sha.contains(h))) c = h;
		if (t < 0 || c == null) { endPlay(s); return; }
		all(21210, new Pk().u8(s).i16(c).u8(1).u8(0).u8(t).b());
		discard(s, Collections.singletonList(c));
		attack(t, s, () -> endPlay(s));
	}

	/** A card played at t: a player is asked to dodge (21217, spell 2); a seat the stand-in plays takes the hit. */
	void attack(int t, int src, Runnable then) {
		if (bot(t)) { damage(t, src, then); return; }
		attacker = src;
		resume = then;
		wait(t, DODGE);
		all(21217, new Pk().i32(TIME).u8(t).u8(t).u8(src).i16(1).i16(2).b());
	}

	void damage(int t, int src, Runnable then) {
		hp[t]--;
		all(21216, new Pk().u8(t).u8(Math.max(hp[t], 0)).u8(src).i16(1).i32(1).b());
		if (hp[t] > 0) { then.run(); return; }
		// Only the dying player is asked for a 桃 here, and a bot or a seat with an empty hand dies
		// at once. The card game's rules instead let every living seat, in turn, save the dying
		// one.
		if (!bot(t) && !hand.get(t).isEmpty()) {
			attacker = src;
			resume = then;
			wait(t, PEACH);
			all(21217, new Pk().i32(TIME).u8(t).u8(t).u8(src).i16(1).i16(3).b());
			return;
		}
		die(t, src);
		if (!over) then.run();
	}

	void die(int t, int src) {
		dead[t] = true;
		all(21241, new Pk().u8(t).u8(src).u8(figure[t]).b());
		all(21223, new Pk().u8(figure[t]).u8(t).u8(3).b());
		// No reward or penalty follows a kill here, unlike the card game's rules, where killing a
		// rebel draws three cards and a lord who kills a loyalist discards all held cards.
		if (!hand.get(t).isEmpty()) discard(t, new ArrayList<>(hand.get(t)));
		boolean lordDead = dead[lord], rest = false, others = false;
		for (int s = 0; s < n; s++) {
			if (!dead[s] && figure[s] >= (trio ? 4 : 3)) rest = true;
			if (!dead[s] && figure[s] != 4) others = true;
		}
		if (lordDead || !rest) gameOver(!lordDead ? 1 : others ? 3 : 4);
	}

	boolean won(int s) { return over && side(figure[s]) == side(winner); }

	void gameOver(int winner) {
		over = true;
		waitSeat = -1;
		this.winner = winner;
		score = new int[n];
		Pk p = new Pk().zero(3).u8(1).u8(n);
		for (int s = 0; s < n; s++) {
			boolean win = won(s);
			score[s] = win ? 150 : 100;
			// status 1 alive, result 0 a win, as GameTable's gameResult reads them
			p.u8(s).u8(figure[s]).u8(dead[s] ? 0 : 1).u8(win ? 0 : 1).u8(0).u8(0).i16(score[s]).i16(0).i16(0).u8(0).i16(0);
			if (v20000) p.i32(0).i16(0);
		}
		all(21228, p.b());
		if (onOver != null) onOver.run();
	}

	void endPlay(int s) {
		if (over) return;
		waitSeat = -1;
		phase(s, 5);
		int extra = hand.get(s).size() - Math.max(hp[s], 0);
		if (extra > 0 && !bot(s)) {
			wait(s, DISCARD);
			all(21214, new Pk().i32(TIME).u8(s).u8(2).i32(extra).b());
			return;
		}
		if (extra > 0) discard(s, new ArrayList<>(hand.get(s).subList(0, extra)));
		finish(s);
	}

	void finish(int s) {
		waitSeat = -1;
		phase(s, 6);
		phase(s, 7);
		int nx = s;
		do nx = (nx + 1) % n; while (dead[nx] && nx != s);
		if (!over) turn(nx);
	}

	/** A request of the player at seat s: 21225 general, 21210 card, 21219 pass, 21209 discard, 21229 auto-play on (2) or off;
	 *  21212/21220/21229 are echoed. */
	synchronized void onClient(int s, int cmd, byte[] b) {
		if (over || s < 0 || s >= n) return;
		if (cmd == 21229) { auto[s] = Pk.u8(b, 1) == 2; all(cmd, b); if (auto[s]) takeOver(s); return; }
		if (cmd == 21212 || cmd == 21220) { all(cmd, b); if (cmd == 21212 && waitSeat == s && waitKind == PLAY) spell(s, b); return; }
		if ((duel || trio) && !begun) { if (cmd == 21242 && pickTurn < 0) reveal(); if (cmd == 21225 && trio) take3(s, Pk.i16(b, 0)); else if (cmd == 21225) take(s, Pk.i16(b, 0)); if (cmd == 21239) order(s, b); return; }
		if (cmd == 21225 && offer[s] != null && chr[s] == 0 && (s == lord || chr[lord] != 0)) choose(s, Pk.i16(b, 0));
		if (waitSeat != s) return;
		if (cmd == 21210) play(s, b);
		else if (cmd == 21219) pass(s);
		else if (cmd == 21209 && waitKind == DISCARD) {
			List<Integer> ids = new ArrayList<>();
			for (int i = 0; i < Pk.i16(b, 13); i++) if (hand.get(s).contains(Pk.i16(b, 15 + 2 * i))) ids.add(Pk.i16(b, 15 + 2 * i));
			discard(s, ids);
			finish(s);
		}
	}

	void play(final int s, byte[] b) {
		Integer c = Pk.i16(b, 1);
		if (!hand.get(s).contains(c) || waitKind == CHOOSE || waitKind == DISCARD) return;
		int kind = waitKind, dest = Pk.u8(b, 3) > 0 ? Pk.u8(b, 5) : s;
		waitSeat = -1;
		all(21210, b);
		discard(s, Collections.singletonList(c));
		// Any card held is accepted for the request: a dodge or dying request takes it as 闪 or 桃,
		// unlike the card game's rules, which accept only those cards.
		if (kind == DODGE) { resume.run(); return; }
		if (kind == PEACH) {
			hp[s] = 1;
			all(21216, new Pk().u8(s).u8(1).u8(s).i16(3).i32(1).b());
			resume.run();
			return;
		}
		// A card played at another seat always acts as a 杀, and one played with no target heals
		// one hp. After either, the play prompt returns, so 杀 has no once-a-turn limit as it has
		// in the card game's rules.
		if (dest != s && dest < n && !dead[dest]) { attack(dest, s, () -> prompt(s)); return; }
		hp[s] = Math.min(maxHp[s], hp[s] + 1);
		all(21216, new Pk().u8(s).u8(hp[s]).u8(s).i16(3).i32(1).b());
		prompt(s);
	}

	/** A skill used in the play phase (21212, echoed): the cards it names leave the hand; 制衡 (53) draws as many; then the play prompt again. */
	void spell(int s, byte[] b) {
		int id = Pk.i16(b, 11), d = v20000 && b.length > 18 ? 19 : 13, at = d + 2 * Pk.u8(b, 1);
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < Pk.u8(b, 2); i++) if (hand.get(s).contains(Pk.i16(b, at + 2 * i))) ids.add(Pk.i16(b, at + 2 * i));
		if (!ids.isEmpty()) discard(s, ids);
		if (id == 53) draw(s, ids.size());
		prompt(s);
	}

	void pass(int s) {
		int kind = waitKind;
		if (kind == PLAY) endPlay(s);
		else if (kind == DODGE) { waitSeat = -1; damage(s, attacker, resume); }
		else if (kind == PEACH) { waitSeat = -1; die(s, attacker); if (!over) resume.run(); }
	}

	/** The player at s left: the stand-in plays that seat from now on. */
	synchronized void leave(int s) {
		if (out[s] == AWAY) return;
		out[s] = null;
		takeOver(s);
	}

	/** The stand-in answers for seat s what the game waits for from it: from now on (auto-play, a player who left) or once (its time ran out). */
	void takeOver(int s) {
		if (over) return;
		if (lapse && !auto[s]) { auto[s] = true; all(21229, new Pk().u8(s).u8(2).b()); }
		if (s == bidSeat) bid(s, false);
		else if (chr[s] == 0 && offer[s] != null && (s == lord || chr[lord] != 0)) choose(s, offer[s][0]);
		else if (waitSeat == s && waitKind == DISCARD) { discard(s, new ArrayList<>(hand.get(s).subList(0, Math.max(0, hand.get(s).size() - Math.max(hp[s], 0))))); finish(s); }
		else if (waitSeat == s) pass(s);
	}

	/** The player who dropped out of seat s is back on o: the start, the table (21244: per seat phase, figure when known,
	 *  general, hp, hand size), the hand (21245), and what the game waits for from s. */
	synchronized void back(int s, Out o) {
		if (out[s] != AWAY) return;
		out[s] = o;
		o.send(startCmd, startPk);
		Pk p = new Pk().i32(deck.size()).u8(n);
		for (int i = 0; i < n; i++) {
			int[] k = kind.getOrDefault(chr[i], new int[2]);
			p.u8(i).i16(i == cur ? (waitSeat == i && waitKind == DISCARD ? 5 : 4) : 0).i16(i == lord || i == s || dead[i] ? figure[i] : 0).i16(chr[i])
					.u8(Math.max(hp[i], 0)).u8(maxHp[i]).u8(k[0]).u8(k[1]).u8(dead[i] ? 1 : 0).u8(1).i16(hand.get(i).size()).zero(2 + 8 + 2 + 16 + 2 + 100);
		}
		o.send(21244, p.b());
		Pk h = new Pk().i16(hand.get(s).size());
		for (int id : hand.get(s)) h.i16(id);
		o.send(21245, h.b());
		if (waitSeat == s && ask != null) o.send(askCmd, ask);
	}
}
