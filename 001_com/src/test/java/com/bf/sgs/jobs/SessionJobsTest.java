/*
 * Drives the app from launch through the area choice, the notice, single mode, the sign-in prompt,
 * role creation, a kick from a second sign-in, a dropped connection and exit. Each test waits on
 * conditions with JobKit and then reads static state on MainActivity, Def, Login_SelectArea and
 * GameTable. Because that state is static, it is shared by every test in the JVM. So j4 clears
 * Def.isSingleGame when it ends, and j12 keeps running the host after exit so that late socket
 * traffic does not spill into the next test.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.JobKit;
import com.bf.sgs.common.AgEncrypt;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.thirdpay.uc.UCBindBF;
import com.bf.sgs.view.Login_SelectArea;

import java.io.OutputStream;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.HostRunner;

/** Start and session jobs (tourist sign-in is not offered by this build), each from the program's start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the host runner; the legacy mode keeps a text log of every frame drawn
public class SessionJobsTest {
	/**
	 * Reads the login module through the static MainActivity.mSwitchView, so the answer reflects
	 * the most recently launched activity; call it only after JobKit.launch.
	 */
	static com.bf.sgs.view.Login login() {
		return MainActivity.mSwitchView.mLoginModule;
	}

	@Test
	public void j2AnnouncementArrowShowsTheNotice() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a);
		JobKit.tap(login().mSelectArea, login().mSelectArea.button_GongGao_Arrow); // the announcement arrow over the area strip
		// Both the dialog and the static notice text are checked; the text must contain the line
		// saying all services run on this machine.
		assertTrue(login().mSelectArea.mGongGaoDlg.isShowing());
		assertTrue(MainActivity.m_tempStr_GongGao.contains("所有服务均在本机运行"));
	}

	@Test
	public void j3PickedAreaPointsAtItsServerAndIsSaved() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a);
		// The chosen area must be persisted under "area_str" and also held in the static
		// Login_SelectArea.area_str.
		assertEquals(ConfigAbout.Readconfig("area_str"), Login_SelectArea.area_str);
		// The port comes from the sgs.gameport system property, or 41005 when it is unset, which
		// is the same expression j11 uses to open its socket.
		assertEquals(Integer.getInteger("sgs.gameport", 41005).intValue(), Def.PORT);
		assertEquals("127.0.0.1", Def.IP);
	}

	@Test
	public void j4SingleButtonOpensModeSelection() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a);
		com.bf.sgs.module.BaseModule single = JobKit.get(a.mGameTable.m_start, "singleMode");
		// Taps the centre of the module (x + width/2, y + height/2) again on every poll until
		// Def.isSingleGame turns true, so a tap that arrives before the screen is ready gets
		// repeated.
		JobKit.until(a, "single", () -> { HostRunner.tap(single.getX() + single.getWidth() / 2, single.getY() + single.getHeight() / 2); return Def.isSingleGame; }, 5000);
		JobKit.until(a, "mode selection", () -> MainActivity.mSwitchView.mDealLogicFrame.currentView == com.bf.sgs.view.Login.View_SelectMode, 3000);
		// Def.isSingleGame is static, so it is cleared here; otherwise later tests in the JVM
		// would start in single mode.
		Def.isSingleGame = false;
	}


	@Test
	public void j5QuitThenChangeAccountSignsInToLobby() throws Exception {
		MainActivity a = JobKit.launch();
		// Cancelling the first sign-in prompt leaves the login entry screen up, which is what
		// makes its Quit and ChangeAccount buttons reachable.
		JobKit.tapOn(JobKit.toSignIn(a).getButton(AlertDialog.BUTTON_NEGATIVE)); // the prompt's cancel
		HostRunner.run(a, 300);
		JobKit.tap(login().mLoginEntry, "button_Quit"); // 退出
		assertEquals(com.bf.sgs.view.Login.View_SelectArea, MainActivity.mSwitchView.mDealLogicFrame.currentView);
		// d is kept so the later wait can tell a new prompt apart from this one, which may still
		// be the latest alert.
		AlertDialog d = JobKit.toSignIn(a);
		JobKit.tapOn(d.getButton(AlertDialog.BUTTON_NEGATIVE));
		HostRunner.run(a, 300);
		JobKit.tap(login().mLoginEntry, "button_ChangeAccount"); // 切换账号
		JobKit.until(a, "prompt again", () -> ShadowAlertDialog.getLatestAlertDialog() != d && JobKit.prompt(), 5000);
		JobKit.signIn(a, "alice");
		JobKit.enterLobby(a);
		// After signing in as alice, the lobby nickname must equal UCBindBF.ptid.
		assertEquals(UCBindBF.ptid, MainActivity.MySelfData.nickname);
	}

	/** A new account's first sign-in shows CreatRole; a name another role has is refused (昵称已存在), its own name enters the
	 *  lobby, and the account's next sign-in carries that name straight to the lobby. */
	@Test
	public void j7FirstSignInCreatesTheRole() throws Exception {
		// nanoTime % 100000 gives a suffix from 0 to 99999 that varies from run to run; a nanoTime
		// ending in 12345 gives "old12345".
		MainActivity a = JobKit.toLobby("old" + System.nanoTime() % 100000); // another account, its role named after it
		String taken = MainActivity.MySelfData.nickname, acct = "new" + System.nanoTime() % 100000;
		// Round 0 signs the new account in and creates its role. Round 1 signs the same account in
		// again and breaks right after signIn, leaving the check to the wait below the loop.
		for (int i = 0; i < 2; i++) {
			JobKit.lobbyOpen(a);
			JobKit.lobbyMenu(a, "更换账号");
			JobKit.until(a, "account prompt", JobKit::prompt, 5000);
			JobKit.signIn(a, acct);
			if (i == 1)
				break;
			JobKit.until(a, "create role", () -> ShadowDialog.getLatestDialog() instanceof CreatRole && ShadowDialog.getLatestDialog().isShowing(), 10000);
			// taken is the first account's nickname, so the server must refuse it with the
			// 'nickname already exists' toast before the account's own name is tried.
			JobKit.createRole(a, taken);
			JobKit.until(a, "name taken", () -> "昵称已存在，请重新输入！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000);
			JobKit.createRole(a, acct);
			JobKit.until(a, "lobby", JobKit::lobby, 10000);
			assertEquals(acct, MainActivity.MySelfData.nickname);
		}
		// The wait requires the lobby with no CreatRole showing, which shows that the second
		// sign-in skipped role creation.
		JobKit.until(a, "lobby again", () -> JobKit.lobby() && !(ShadowDialog.getLatestDialog() instanceof CreatRole && ShadowDialog.getLatestDialog().isShowing()), 10000);
		assertEquals(acct, MainActivity.MySelfData.nickname);
	}

	@Test
	public void j11SignInElsewhereKicksBackToLogin() throws Exception {
		MainActivity a = JobKit.toLobby();
		// The body is 144 bytes: a short 2 at offset 2 and UCBindBF.ptid at offset 4, given 48
		// bytes of room.
		byte[] body = new byte[144];
		GraphicsUtil.insertShortToPack((short) 2, body, 2);
		GraphicsUtil.insertStringToPack(UCBindBF.ptid, 48, body, 4);
		// The packet is a 12-byte header followed by the AgEncrypt-encrypted body: 20201 at offset
		// 0, the full length at offset 4, and bytes 8–11 left zero. If enc were 144 bytes long, pk
		// would be 156.
		byte[] enc = new AgEncrypt().encrypt(body), pk = new byte[12 + enc.length];
		GraphicsUtil.insertIntToPack(20201, pk, 0);
		GraphicsUtil.insertIntToPack(pk.length, pk, 4);
		System.arraycopy(enc, 0, pk, 12, enc.length);
		// The socket stays open inside try while the client is watched, and is closed only after
		// the wait.
		try (Socket s = new Socket("127.0.0.1", Integer.getInteger("sgs.gameport", 41005))) {
			OutputStream o = s.getOutputStream();
			o.write(pk);
			JobKit.until(a, "back to login", () -> MainActivity.mSwitchView.currentView == 0 && JobKit.prompt(), 10000);
		}
	}

	/** The connection drops in a game (MsgFrame notices its closed socket); signing in again from the login
	 *  screen reconnects (20202 result 2, 21114) and the client is back at its seat in the game, its hand restored. */
	@Test
	public void j11DropInGameThenSignInReconnects() throws Exception {
		MainActivity a = JobKit.toGame(5);
		// The account is the SDK sid after its first four characters; the character name is kept
		// to compare after reconnecting.
		String acct = cn.uc.gamesdk.UCGameSDK.defaultSDK().getSid().substring(4), chr = GameTable.m_me.GetCharacterName(); // what was typed
		// Reflection reaches MsgFrame's private mSocket so the test can close it directly, which
		// is how the drop is produced.
		java.lang.reflect.Field f = com.bf.sgs.common.MsgFrame.class.getDeclaredField("mSocket");
		f.setAccessible(true);
		((Socket) f.get(MainActivity.mSwitchView.msgframe)).close();
		JobKit.until(a, "login prompt", () -> MainActivity.mSwitchView.currentView == 0 && JobKit.prompt(), 10000);
		JobKit.signIn(a, acct);
		JobKit.until(a, "back in the game", () -> GameTable.s_status == 4 && MainActivity.mSwitchView.currentView == 3 && JobKit.hand() > 0, 20000);
		assertEquals(chr, GameTable.m_me.GetCharacterName());
	}

	@Test
	public void j12ChangeAccountFromLobbyMenuThenExit() throws Exception {
		MainActivity a = JobKit.toLobby("carol");
		String first = MainActivity.MySelfData.nickname;
		JobKit.lobbyOpen(a);
		JobKit.lobbyMenu(a, "更换账号");
		JobKit.until(a, "account prompt", JobKit::prompt, 5000);
		JobKit.signIn(a, "dave");
		JobKit.enterLobby(a);
		// The second account (dave) must come back with a nickname different from carol's.
		assertNotEquals(first, MainActivity.MySelfData.nickname);
		JobKit.lobbyOpen(a);
		JobKit.back(a);
		// Back from the open lobby raises a dialog whose "vpv" field holds the confirm button;
		// button_ok is tapped inside it.
		JobKit.tap(JobKit.get(ShadowDialog.getLatestDialog(), "vpv"), "button_ok"); // 确定
		HostRunner.run(a, 1000); // what the socket still delivered is dealt with here, not in the next test's start
		assertTrue(HostRunner.ended(a)); // the end the runner shows
	}


}
