package standin;

import static org.junit.Assert.*;

import com.bf.sgs.common.AgEncrypt;

import java.io.*;
import java.net.Socket;
import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** A client socket speaking the client's wire format (as MsgFrame does) against the stand-in game server. */
public class GameServerTest {
	static int port;

	@BeforeClass
	public static void up() throws Exception {
		port = GameServer.start(0);
	}

	static class Client {
		final Socket s;
		final DataInputStream in;
		final AgEncrypt ag = new AgEncrypt();
		final List<Object[]> seen = new ArrayList<>();

		Client() throws IOException {
			s = new Socket("127.0.0.1", port);
			s.setSoTimeout(5000);
			in = new DataInputStream(s.getInputStream());
		}

		void send(int cmd, byte[] body) throws IOException {
			byte[] enc = body.length == 0 ? body : ag.encrypt(body);
			s.getOutputStream().write(new Pk().i32(cmd).i32(12 + enc.length).i32(0).raw(enc).b());
		}

		/** Reads packets until cmd arrives and returns its body. */
		byte[] until(int cmd) throws IOException {
			while (true) {
				Object[] p = next();
				if ((int) p[0] == cmd) return (byte[]) p[1];
			}
		}

		Object[] next() throws IOException {
			byte[] h = new byte[12];
			in.readFully(h);
			assertTrue(Pk.i32(h, 4) >= 12);
			byte[] b = new byte[Pk.i32(h, 4) - 12];
			in.readFully(b);
			Object[] p = {Pk.i32(h, 0), b.length == 0 ? b : ag.decrypt(b)};
			seen.add(p);
			return p;
		}

		byte[] login(String user) throws IOException {
			send(20201, new Pk().i16(GameServer.VERSION).i16(2).s(user, 48).s("pw", 48).zero(40).i16(1020).i16(0).b());
			return until(20202);
		}
	}

	@Test
	public void loginThenLobbyTableList() throws Exception {
		Client c = new Client();
		c.send(21102, new Pk().i32(0).b());
		c.until(21103);
		byte[] r = c.login("alice");
		assertEquals(1, Pk.i16(r, 0));
		assertEquals("alice", Pk.s(r, 52, 40));
		c.send(21404, new Pk().s("alice", 48).zero(8).b());
		byte[] u = c.until(21405);
		assertEquals(264, u.length);
		assertEquals("alice", Pk.s(u, 4, 40));
		c.send(20401, new Pk().i32(2).i32(1).i32(5).i32(0).i32(0).b());
		assertEquals(1, Pk.i16(c.until(20402), 0));
		byte[] list = c.until(20404);
		assertTrue(Pk.i16(list, 4) > 0);
		assertTrue(Pk.i32(list, 7) >= 100);
		assertEquals(5, Pk.u8(list, 7 + 4 + 4 + 2));
	}

	@Test
	public void tableGameRunsFromStartToGameOver() throws Exception {
		Client c = new Client();
		c.login("bob");
		c.send(21404, new Pk().s("bob", 48).zero(8).b());
		int tempId = Pk.i32(c.until(21405), 0);
		c.send(20401, new Pk().i32(2).i32(1).i32(5).i32(0).i32(0).b());
		c.until(20404);
		c.send(20501, new Pk().s("bob's", 50).s("", 16).i32(1).u8(5).u8(2).i16(0).u8(0).u8(0).i32(0).u8(1).u8(0).u8(0).b());
		assertEquals(1, Pk.i16(c.until(20502), 0));
		c.send(20507, new Pk().i32(1).i32(0).b());
		assertEquals(1, Pk.i16(c.until(20508), 4));
		c.send(21206, new Pk().i32(1).b());
		byte[] start = c.until(21208);
		int me = -1;
		for (int i = 0; i < 8; i++) if (Pk.i32(start, 1 + i * 5) == tempId) me = Pk.u8(start, 5 + i * 5);
		assertTrue(me >= 0);
		List<Integer> hand = new ArrayList<>();
		int played = -1;
		boolean relayed = false;
		for (int k = 0; k < 5000; k++) {
			Object[] p = c.next();
			int cmd = (int) p[0];
			byte[] b = (byte[]) p[1];
			if (cmd == 21224 && b[0] == 1) c.send(21225, new Pk().i16(Pk.i16(b, 7)).u8(1).b());
			if (cmd == 21209 && b[1] == 5 && b[3] == me) for (int i = 0; i < Pk.i16(b, 13); i++) hand.add(Pk.i16(b, 15 + 2 * i));
			if (cmd == 21209 && b[0] == 5 && b[2] == me) for (int i = 0; i < Pk.i16(b, 13); i++) hand.remove((Integer) Pk.i16(b, 15 + 2 * i));
			if (cmd == 21210 && b[0] == me && Pk.i16(b, 1) == played) relayed = true;
			if (cmd == 21214 && b[4] == me && b[5] == 1) {
				if (!hand.isEmpty() && played < 0) {
					played = hand.get(0);
					c.send(21210, new Pk().u8(me).i16(played).u8(1).u8(0).u8((me + 1) % 5).b());
				} else c.send(21219, new Pk().u8(me).i16(1).b());
			}
			if (cmd == 21214 && b[4] == me && b[5] == 2) {
				Pk d = new Pk().u8(5).u8(2).u8(me).u8(0).i16(0).i16(0).u8(me).i16(0).i16(Pk.i32(b, 6)).i16(Pk.i32(b, 6));
				for (int i = 0; i < Pk.i32(b, 6); i++) d.i16(hand.get(i));
				c.send(21209, d.b());
			}
			if (cmd == 21217 && b[4] == me) c.send(21219, new Pk().u8(me).i16(2).b());
			if (cmd == 21228) {
				assertEquals(5, b[4]);
				assertTrue(relayed);
				return;
			}
		}
		fail("no game over");
	}
}
