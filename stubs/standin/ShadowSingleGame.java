// Stand-in for the single-player engine (a native library that is not in the tree): a Robolectric
// shadow of SingleGame's natives. 50002 creates a game against the stand-in's players and answers
// 50001 (game start); the rest plays like the game server (Game), back through SingleGame.dealMsg.
package standin;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SingleGame.class)
public class ShadowSingleGame {
	static Game game;
	static int me;

	@Implementation
	protected static boolean Init() { return true; }

	@Implementation
	protected static boolean Stop() { return end(); }

	@Implementation
	protected static boolean Reboot() { return end(); }

	@Implementation
	protected static boolean Destory() { return end(); }

	@Implementation
	protected static boolean RunOnce() { return true; }

	/** The game stops: nothing of it answers any more, its open choices' times included. */
	static boolean end() {
		if (game != null) game.over = true;
		game = null;
		return true;
	}

	@Implementation
	protected static int Ver() { return 1; }

	/** An answer of the engine through SingleGame.dealMsg, which stamps its time (mTimeRecMsg) for GameTable's check that the
	 *  engine still answers. On a device both read the wall clock; under the host dealMsg reads Robolectric's clock (its package is
	 *  instrumented for this shadow) and GameTable the wall clock, so the answer's time is stamped again from the wall clock. */
	static void deal(int cmd, byte[] body) {
		SingleGame.dealMsg(cmd, body);
		SingleGame.mTimeRecMsg = System.currentTimeMillis();
	}

	/** 50002 create game (maximum players at byte 189 of the body), 50010 pause (5) / resume (6). */
	@Implementation
	protected static boolean Req(byte[] msg, int len) {
		byte[] b = Arrays.copyOfRange(msg, 12, Math.max(12, len));
		if (Pk.i32(msg, 0) == 50010 && game != null) game.paused = Pk.u8(b, 0) == 5;
		if (Pk.i32(msg, 0) == 50010) deal(21248, new Pk().u8(Pk.u8(b, 0) == 5 ? 1 : 0).b());
		if (Pk.i32(msg, 0) != 50002) return true;
		end();
		int n = Math.max(2, Math.min(8, Pk.u8(b, 189)));
		me = (int) (System.nanoTime() % n);
		int mine = MainActivity.getMySelfTempID() != 0 ? MainActivity.getMySelfTempID() : 1;
		String myNick = MainActivity.MySelfData != null && MainActivity.MySelfData.nickname != null ? MainActivity.MySelfData.nickname : Pk.s(b, 48, 40);
		int[] tmp = new int[n];
		Game.Out[] out = new Game.Out[n];
		Pk names = new Pk().i32(3).i16(1).i16(n), seats = new Pk().u8(me).u8(n);
		for (int s = 0, id = mine; s < n; s++) {
			tmp[s] = s == me ? mine : ++id;
			names.i32(tmp[s]).s(s == me ? myNick : "电脑" + s, 40).u8(1).u8(s).u8(0).u8(1);
			seats.u8(s);
		}
		// 50001 in the single format GameTable.proccessSingleGameStart reads: my seat, count, seats.
		out[me] = (c, x) -> deal(c, c == 50001 ? seats.b() : x);
		deal(20508, names.b());
		game = new Game(tmp, out, false, 50001, System.nanoTime(), null);
		game.start();
		return true;
	}

	/** The player's game requests (plain packets: header and body). */
	@Implementation
	protected static boolean SendToSrv(byte[] msg, int len) {
		if (game != null) game.onClient(me, Pk.i32(msg, 0), Arrays.copyOfRange(msg, 12, Math.max(12, len)));
		return true;
	}
}
