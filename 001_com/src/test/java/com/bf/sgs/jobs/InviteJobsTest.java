/*
 * Tests invitations between our client and a second connection opened by LobbyJobsTest.peer, which
 * speaks the packet format directly. send and read frame each packet as a 12-byte header, with the
 * command at byte 0 and the total length at byte 4, followed by an AgEncrypt body; invite builds
 * the invitation bodies. inviteFriend makes the peer a friend, invites it from our table and
 * answers for it. answerInvitation has the peer open its own table and invite us twice, refused
 * the first time and accepted the second.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.net.Socket;

import android.app.Dialog;
import android.view.MotionEvent;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.JobKit;
import com.bf.sgs.common.AgEncrypt;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.InviteOthesDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.FriendListRow;
import com.bf.sgs.view.TableInside;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.HostRunner;

/** Inviting a friend to our table and answering an invitation, against another player's connection (LobbyJobsTest.peer). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteJobsTest {
	/** A packet from the peer, as the client's MsgFrame sends one. */
	static void send(Socket s, int cmd, byte[] body) throws Exception {
		// The body is encrypted first because the header's length counts the encrypted bytes plus
		// the 12 header bytes; bytes 8 to 11 are left zero.
		byte[] enc = new AgEncrypt().encrypt(body), h = new byte[12];
		GraphicsUtil.insertIntToPack(cmd, h, 0);
		GraphicsUtil.insertIntToPack(12 + enc.length, h, 4);
		s.getOutputStream().write(h);
		s.getOutputStream().write(enc);
	}

	/** The body of the peer's next packet of this command. */
	static byte[] read(Socket s, int cmd) throws Exception {
		// A 5000 ms read timeout makes a packet that never arrives fail with
		// SocketTimeoutException instead of hanging the test.
		s.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(s.getInputStream());
		// Packets of other commands are read in full and then dropped, which keeps the stream
		// aligned on headers; a total length of 52 gives a 40-byte body.
		for (byte[] h = new byte[12]; ; ) {
			in.readFully(h);
			byte[] b = new byte[GraphicsUtil.getIntFromPack(h, 4) - 12];
			in.readFully(b);
			if (GraphicsUtil.getIntFromPack(h, 0) == cmd) return new AgEncrypt().decrypt(b);
		}
	}

	/** 20415 / 20418 bodies: [flag,] table id, name. */
	static byte[] invite(int flag, int table, String name) {
		// With a flag the body is 49 bytes and the table id follows the flag byte; without one
		// (flag below zero) the body is 44 bytes and the id starts at offset 0.
		byte[] b = new byte[flag < 0 ? 44 : 49];
		int i = flag < 0 ? 0 : 1;
		// When flag is negative this byte is then overwritten by the table id, which goes at
		// offset 0.
		b[0] = (byte) flag;
		// The offset returned by insertIntToPack places the 40-byte name right after the table id.
		GraphicsUtil.insertStringToPack(name, 40, b, GraphicsUtil.insertIntToPack(table, b, i));
		return b;
	}

	/** Inviting: the table's invite button lists our online friend; its invite reaches the friend (20417),
	 *  who agrees (20418), sits in our free seat, and the row shows 已接受. */
	@Test
	public void inviteFriend() throws Exception {
		MainActivity a = JobKit.toTable(5);
		String name = "fr" + System.nanoTime() % 100000;
		try (Socket peer = LobbyJobsTest.peer(name)) {
			read(peer, 20208); // signed in, its role made
			// The friend is added through the logic frame's own send rather than through the
			// friend dialog.
			MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(1, 0, name); // the friend dialog's add (j19)
			JobKit.until(a, "friend", () -> LobbyJobsTest.in(name, 1), 5000);
			TableInside t = MainActivity.mSwitchView.mTableInside;
			LobbyJobsTest.press(a, LobbyJobsTest.get(t, "inViteOthersButton"));
			InviteOthesDialog d = LobbyJobsTest.get(t, "inViteOthersDialog");
			JobKit.until(a, "invite list", () -> d != null && d.isShowing() && d.getFriendListRow(name) != null && d.getFriendListRow(name).isInviteButtonvisible(), 3000);
			FriendListRow r = d.getFriendListRow(name);
			ButtonFrame f = LobbyJobsTest.get(r, "inviteButton");
			// A down event followed by an up event at the invite button's centre makes a tap that
			// the row handles itself.
			for (int act : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
				r.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, f.getPos_x() + f.getWidth() / 2, f.getPos_y() + f.getHeight() / 2, 0));
			byte[] b = read(peer, 20417);
			// The peer's answer, with flag 1, echoes the table id from offset 0 and the 40-byte
			// name from offset 4 of the 20417 body it received.
			send(peer, 20418, invite(1, GraphicsUtil.getIntFromPack(b, 0), GraphicsUtil.getStringFromPack(b, 40, 4)));
			JobKit.until(a, "accepted and seated", () -> r.getFriendInfo().inviteState == 4 && name.equals(t.mTableInsideSeat[4].getsUserName()), 5000);
		}
	}

	/** Answering: a player at their new table invites us (20415 → 20417, their 20416 says 1); we refuse (7), then
	 *  agree to the next invitation and sit at their table. */
	@Test
	public void answerInvitation() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		String name = "fr" + System.nanoTime() % 100000;
		try (Socket peer = LobbyJobsTest.peer(name)) {
			byte[] page = new byte[12];
			// The 12-byte body holds the first section of mode 5 at offset 4, then the value 5 at
			// the offset that write returns.
			GraphicsUtil.insertIntToPack(5, page, GraphicsUtil.insertIntToPack(MainActivity.mSgsModeInfo.stream().filter(m -> m.nModel == 5).findFirst().get().SectionVec.elementAt(0).nSection, page, 4));
			send(peer, 20401, page);
			send(peer, 20501, new byte[81]);
			// The new table's id is read from offset 2 of the 20502 reply, and the invitation is
			// addressed to our nickname.
			byte[] inv = invite(-1, GraphicsUtil.getIntFromPack(read(peer, 20502), 2), MainActivity.MySelfData.nickname);
			// The same invitation is sent twice: the first time it is cancelled, and its 20416
			// must then report 7; the second time it is accepted.
			for (String button : new String[] { "button_cancel", "button_ok" }) {
				send(peer, 20415, inv);
				assertEquals(1, GraphicsUtil.getIntFromPack(read(peer, 20416), 0)); // sent
				JobKit.until(a, "invitation", () -> MainActivity.mSwitchView.mDealLogicFrame.beInviteToGame != null && MainActivity.mSwitchView.mDealLogicFrame.beInviteToGame.isShowing(), 5000);
				Dialog p = MainActivity.mSwitchView.mDealLogicFrame.beInviteToGame;
				// The dialog's vpv view and its buttons may be built after the dialog shows, so
				// the wait covers both.
				JobKit.until(a, "its buttons", () -> LobbyJobsTest.get(p, "vpv") != null && LobbyJobsTest.get(LobbyJobsTest.get(p, "vpv"), button) != null, 3000);
				LobbyJobsTest.press(a, LobbyJobsTest.get(LobbyJobsTest.get(p, "vpv"), button));
				if (button.equals("button_cancel"))
					assertEquals(7, GraphicsUtil.getIntFromPack(read(peer, 20416), 0));
			}
			// Acceptance is confirmed by our being at a table whose leader seat holds the peer's
			// name.
			JobKit.until(a, "at their table", () -> LobbyJobsTest.atTable() && name.equals(MainActivity.mSwitchView.mTableInside.getLeaderSeat().getsUserName()), 8000);
		}
	}
}
