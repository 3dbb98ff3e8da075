package com.bf.sgs.jobs;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.JobKit;
import com.bf.sgs.common.AgEncrypt;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.dialog.RecommendDialog;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.UpdateDown;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.TableListRowInfo;
import com.bf.sgs.module.BaseModule;
import com.bf.sgs.view.NewLobby;
import com.tencent.tencentmap.lbssdk.service.WifiScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.HostRunner;

/** Lobby jobs, each from the program's start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LobbyJobsTest {
	/** A finger on a GL button (BaseModule) or a dialog's ButtonFrame, in the top window. */
	static void press(MainActivity a, Object b) throws Exception {
		if (b instanceof BaseModule) { BaseModule m = (BaseModule) b; JobKit.press(a, m.getX() + m.getWidth() / 2, m.getY() + m.getHeight() / 2); }
		else { ButtonFrame f = (ButtonFrame) b; JobKit.press(a, f.getPos_x() + f.getWidth() / 2, f.getPos_y() + f.getHeight() / 2); }
	}

	static <T> T get(Object o, String field) { return ReflectionHelpers.getField(o, field); }

	/** The rooms the lobby list shows. */
	static List<TableListRowInfo> rows(NewLobby l) {
		List<TableListRowInfo> out = new ArrayList<>();
		for (Object r : (List<?>) get(l, "mLobbyTableListRow")) {
			TableListRowInfo t = ReflectionHelpers.callInstanceMethod(r, "getTableListRowInfo");
			if (t != null) out.add(t);
		}
		return out;
	}

	/** Into the lobby; the update offer put off ("稍后"); runs until the lobby's opening has ended, the newcomer tutorial is
	 *  closed, and the recommended general it then offers (first login) is closed with its back button. */
	static MainActivity lobby() throws Exception {
		MainActivity a = JobKit.toLobby();
		JobKit.until(a, "lobby opened", () -> {
			if (ShadowDialog.getLatestDialog() instanceof UpdateDown && ShadowDialog.getLatestDialog().isShowing()) JobKit.tap(JobKit.updateOffer(), "button_cancel");
			return a.mGameTable.newLobbyInstance.currentGameState == NewLobby.NORMAL_GAME
					&& (!ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof RecommendDialog); // the offer may come first
		}, 40000);
		JobKit.skipTutorial(a);
		JobKit.until(a, "recommendation", () -> ShadowDialog.getLatestDialog() instanceof RecommendDialog, 3000);
		press(a, get(ShadowDialog.getLatestDialog(), "btnBack"));
		JobKit.until(a, "recommendation closed", () -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
		return a;
	}

	/** The lobby, then the first mode tile tapped: runs until its channel's room list shows. */
	static NewLobby roomList(MainActivity a) throws Exception {
		NewLobby l = a.mGameTable.newLobbyInstance;
		press(a, ((BaseModule[]) get(get(l, "gameModeFunction"), "gameModeList"))[0]);
		JobKit.until(a, "room list", () -> l.currentSection == NewLobby.ROOMLIST_SELECT_SECTION && !rows(l).isEmpty(), 10000);
		BaseModule last = get(l, "levelMatchButton");
		JobKit.until(a, "its buttons in place", () -> last.getX() == MainActivity.nGameWidth - last.getWidth(), 10000);
		return l;
	}

	/** A finger on the title of the lobby's tile of this model (GameModeModule), on the part of it the screen shows. */
	static void tile(MainActivity a, int model) throws Exception {
		for (com.bf.sgs.module.GameModeModule m : (com.bf.sgs.module.GameModeModule[]) get(get(a.mGameTable.newLobbyInstance, "gameModeFunction"), "gameModeList"))
			if (m.getModeInfo() != null && m.getModeInfo().getModel() == model) {
				assertTrue("tile " + model + " on the screen", m.getX() < MainActivity.nGameWidth - 8 && m.getX() + m.getWidth() > 8);
				JobKit.press(a, Math.max(8, Math.min(m.getX() + m.getWidth() / 2, MainActivity.nGameWidth - 4)), m.getY() + m.getHeight() / 4);
				return;
			}
		fail("no tile of model " + model);
	}

	/** The colour the screen shows at x, y (the activity's window, drawn as the host runner draws it). */
	static int pixel(int x, int y) {
		View v = HostRunner.roots().get(0);
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		return b.getPixel(x, y);
	}

	static com.bf.sgs.info.TableSetting setting() { return get(MainActivity.mSwitchView.mTableInside, "mTableSetting"); }

	/** The 五人身份场 tile, 创建房间, and a game at that table played to its end (JobKit.playGame). */
	static void ownTableGame(MainActivity a) throws Exception {
		NewLobby l = a.mGameTable.newLobbyInstance;
		tile(a, 5);
		JobKit.until(a, "room list", () -> l.currentSection == NewLobby.ROOMLIST_SELECT_SECTION, 10000);
		HostRunner.run(a, 1500); // while its buttons slide in
		press(a, get(l, "creatRoomButton"));
		JobKit.until(a, "own table", LobbyJobsTest::atTable, 8000);
		JobKit.playGame(a);
	}

	static boolean atTable() { return GameTable.s_status == 2 && MainActivity.mSwitchView.currentView == 2; }

	/** Another player online: a socket logged in to the stand-in as the client does (20201), with a role of its name (20301). */
	static Socket peer(String name) throws Exception {
		byte[] body = new byte[144], role = new byte[76];
		GraphicsUtil.insertShortToPack((short) 2, body, 2);
		GraphicsUtil.insertStringToPack(name, 48, body, 4);
		GraphicsUtil.insertStringToPack(name, 40, role, 3);
		Socket s = new Socket("127.0.0.1", Integer.getInteger("sgs.gameport", 41005));
		for (Object[] p : new Object[][] { { 20201, body }, { 20301, role } }) {
			byte[] enc = new AgEncrypt().encrypt((byte[]) p[1]), pk = new byte[12 + enc.length];
			GraphicsUtil.insertIntToPack((int) p[0], pk, 0);
			GraphicsUtil.insertIntToPack(pk.length, pk, 4);
			System.arraycopy(enc, 0, pk, 12, enc.length);
			s.getOutputStream().write(pk);
		}
		return s;
	}

	/** Reads the peer's packets until one with this command arrives. */
	static void receives(Socket s, int cmd) throws Exception {
		s.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(s.getInputStream());
		for (byte[] h = new byte[12]; ; ) {
			in.readFully(h);
			in.skipBytes(GraphicsUtil.getIntFromPack(h, 4) - 12);
			if (GraphicsUtil.getIntFromPack(h, 0) == cmd) return;
		}
	}

	@Test
	public void j13ModeTileEntersItsChannel() throws Exception {
		MainActivity a = lobby();
		NewLobby l = roomList(a);
		assertEquals(1, MainActivity.m_CurrentInModeInfo.getModel());
		assertEquals(2, MainActivity.m_CurrentInModeInfo.getSection());
		assertEquals("八人身份场", NewLobby.nModleName);
		assertEquals(8, rows(l).get(0).maxusercount);
		press(a, ((BaseModule[]) get(l, "sectionList"))[1]); // 中级场, from level 10
		JobKit.until(a, "its tip", () -> ItemsJobsTest.toast("等级达到10级才能进入中级场"), 3000);
		assertEquals(2, MainActivity.m_CurrentInModeInfo.getSection());
		press(a, get(l, "backToMode"));
		JobKit.until(a, "tiles", () -> l.currentSection == NewLobby.MODE_SELECT_SECTION, 5000);
		HostRunner.run(a, 1500); // while they slide back
		tile(a, 5); // 五人身份场: its highest open channel, then 初级场
		JobKit.until(a, "中级场", () -> MainActivity.m_CurrentInModeInfo.getModel() == 5 && MainActivity.m_CurrentInModeInfo.getSection() == 3 && !rows(l).isEmpty(), 10000);
		assertEquals(5, rows(l).get(0).maxusercount);
		HostRunner.run(a, 1500);
		Object first = ((List<?>) get(l, "mLobbyTableListRow")).get(0);
		press(a, ((BaseModule[]) get(l, "sectionList"))[0]);
		JobKit.until(a, "初级场", () -> MainActivity.m_CurrentInModeInfo.getSection() == 2 && ((List<?>) get(l, "mLobbyTableListRow")).get(0) != first && !rows(l).isEmpty(), 8000);
	}

	@Test
	public void j14WaitingOnlyThenRefreshRelists() throws Exception {
		MainActivity a = lobby();
		NewLobby l = roomList(a);
		assertTrue("a table playing", rows(l).stream().anyMatch(t -> t.tablestate == 2));
		press(a, get(l, "showRoomListTypeButton"));
		JobKit.until(a, "waiting only", () -> NewLobby.show_type == 2 && HostRunner.roots().size() == 1, 10000);
		Object first = ((List<?>) get(l, "mLobbyTableListRow")).get(0);
		HostRunner.run(a, 1200); // a second request within 1 s is dropped (DealLogicFrame.checkDoubleClick)
		press(a, get(l, "refreshListButton"));
		JobKit.until(a, "list again", () -> ((List<?>) get(l, "mLobbyTableListRow")).get(0) != first && !rows(l).isEmpty(), 10000);
		for (TableListRowInfo t : rows(l)) assertEquals(1, t.tablestate);
	}

	@Test
	public void j15FindRoomByNumberThenSit() throws Exception {
		MainActivity a = lobby();
		NewLobby l = roomList(a);
		TableListRowInfo want = rows(l).get(rows(l).size() - 1);
		press(a, get(l, "findRoomButton"));
		JobKit.until(a, "search box", () -> ShadowDialog.getLatestDialog() instanceof SimpleInputDialgo, 3000);
		Object box = get(ShadowDialog.getLatestDialog(), "checkPsd");
		((EditText) get(box, "psd")).setText(String.valueOf(Integer.parseInt(want.show_tableid)));
		press(a, get(box, "action"));
		JobKit.until(a, "found room", () -> rows(l).size() == 1 && rows(l).get(0).tableid == want.tableid, 5000);
		JobKit.tapView((View) ((List<?>) get(l, "mLobbyTableListRow")).get(0));
		JobKit.until(a, "seated", LobbyJobsTest::atTable, 8000);
		JobKit.until(a, "that room's settings", () -> setting() != null && setting().tbl_id == want.tableid, 3000);
	}

	@Test
	public void j16CreateTable() throws Exception {
		MainActivity a = lobby();
		NewLobby l = roomList(a);
		press(a, get(l, "creatRoomButton"));
		JobKit.until(a, "own table", LobbyJobsTest::atTable, 8000);
		assertTrue(MainActivity.mSwitchView.mTableInside.isbIsMaster());
		JobKit.until(a, "new room's settings", () -> setting() != null && setting().tbl_id > 1010000, 3000);
	}

	@Test
	public void j17LevelMatchThenQuickJoin() throws Exception {
		MainActivity a = lobby();
		NewLobby l = roomList(a);
		BaseModule t = get(l, "levelMatchButton");
		int off = pixel(t.getX() + 5, t.getY() + t.getHeight() / 2);
		press(a, t);
		assertEquals("true", ConfigAbout.Readconfig("LevelMatch"));
		int on = pixel(t.getX() + 5, t.getY() + t.getHeight() / 2); // its two pictures: off grey, on green
		assertTrue(Integer.toHexString(off) + " then " + Integer.toHexString(on), Math.abs(android.graphics.Color.green(off) - android.graphics.Color.red(off)) < 16
				&& android.graphics.Color.green(on) > android.graphics.Color.red(on) + 40);
		press(a, get(l, "quickJoinButton"));
		JobKit.until(a, "seated", LobbyJobsTest::atTable, 8000);
	}

	@Test
	public void j18PrivateChatReachesThePeer() throws Exception {
		MainActivity.HasLoginFlag = false; // a fresh process: its first sign-in fetches the quick-buy list (T.K.1)
		MainActivity a = lobby();
		NewLobby l = a.mGameTable.newLobbyInstance;
		String bobNick = "bob" + System.nanoTime() % 100000;
		try (Socket bob = peer(bobNick)) {
			press(a, get(l, "chatButton"));
			JobKit.until(a, "chat", () -> l.chatOutSideDialog.isShowing(), 3000);
			Object v = get(l.chatOutSideDialog, "chatOutSideView");
			((EditText) get(v, "chatContentEdit")).setText("hello");
			press(a, get(v, "sendChatButton")); // on the horn (诏令) it opens with, none held: its quick buy (T.K.1 type 2002) is offered
			JobKit.until(a, "horn offer", () -> ShadowDialog.getLatestDialog() instanceof VerifyPrompt && ShadowDialog.getLatestDialog().isShowing()
					&& String.join("", (String[]) get(ShadowDialog.getLatestDialog(), "stype")).contains("需要消耗5元宝"), 3000);
			JobKit.back(a);
			ReflectionHelpers.callInstanceMethod(v, "setTalkToFromPersonalCard", ReflectionHelpers.ClassParameter.from(String.class, bobNick));
			((EditText) get(v, "chatContentEdit")).setText("hello");
			press(a, get(v, "sendChatButton"));
			JobKit.until(a, "private line", () -> get(l.chatOutSideDialog, "chatList") != null
					&& ((List<?>) get(l.chatOutSideDialog, "chatList")).stream().anyMatch(r -> (int) get(r, "channelType") == 1), 5000);
			receives(bob, 20613);
		}
	}

	/** Whether the client's friend list holds the name in the group (1 friends, 100 blacklist, 7323 search result). */
	static boolean in(String name, int group) {
		for (FriendInfo f : MainActivity.mSwitchView.mDealLogicFrame.MyFriendList) if (name.equals(f.friend_nickname) && f.group_id == group) return true;
		return false;
	}

	/** A tab of the friend dialog, tapped on its right end (the list's scroll view lies over the rest); the
	 *  dialog then draws, which places the tab's controls. */
	static void tab(MainActivity a, Object d, String name) throws Exception {
		ButtonFrame f = get(get(d, "fs"), name);
		JobKit.press(a, f.getPos_x() + f.getWidth() - 6, f.getPos_y() + f.getHeight() / 2);
		HostRunner.run(a, 200);
	}

	/** In the friend dialog: a tab tapped, then its first row, then an action of the row (with its prompt's OK). */
	static void act(MainActivity a, Object d, String tab, String action) throws Exception {
		tab(a, d, tab);
		JobKit.tapView(((android.view.ViewGroup) get(d, "mylayout")).getChildAt(0));
		HostRunner.run(a, 100);
		ReflectionHelpers.callInstanceMethod(get(d, "fs"), "doActionInFriend", ReflectionHelpers.ClassParameter.from(String.class, action));
		Dialog p = ShadowDialog.getLatestDialog();
		if (p instanceof VerifyPrompt && p.isShowing()) {
			JobKit.until(a, "prompt", () -> get(p, "vpv") != null && get(get(p, "vpv"), "button_ok") != null && HostRunner.roots().size() > 2, 3000);
			press(a, get(get(p, "vpv"), "button_ok"));
		}
	}

	@Test
	public void j19FindAddBlacklistDeleteFriend() throws Exception {
		MainActivity a = lobby();
		String name = "fr" + System.nanoTime() % 100000;
		try (Socket peer = peer(name)) {
			press(a, a.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton);
			JobKit.until(a, "friends", () -> a.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow() && HostRunner.roots().size() > 1, 3000);
			Object d = a.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance();
			tab(a, d, "findfriend");
			((EditText) get(d, "friendFindInput")).setText(name);
			press(a, get(d, "friendFindInputButton"));
			JobKit.until(a, "found", () -> in(name, 7323), 5000);
			act(a, d, "findfriend", "申请好友");
			JobKit.until(a, "friend", () -> in(name, 1), 5000);
			act(a, d, "friend", "加黑名单");
			JobKit.until(a, "blacklisted", () -> in(name, 100) && !in(name, 1), 5000);
			act(a, d, "blacklist", "删除");
			JobKit.until(a, "deleted", () -> !in(name, 100), 5000);
		}
	}

	/** The location SDK's Wi-Fi scanner, once started, scans at once and hands that scan's results to its listener. */
	@Test
	public void wifiScannerScansOnceStarted() throws Exception {
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		android.net.wifi.WifiManager w = (android.net.wifi.WifiManager) c.getSystemService(android.content.Context.WIFI_SERVICE);
		w.setWifiEnabled(true);
		org.robolectric.Shadows.shadowOf(w).setScanResults(java.util.Arrays.asList(new android.net.wifi.ScanResult()));
		List<Object> got = new ArrayList<>();
		assertTrue(new WifiScanner().start(c, new WifiScanner.WifiListener() {
			public void onScanResult(WifiScanner.ScanSnapshot r) { got.add(r); }
			public void onWifiStateChanged(int state) {}
		}, 1));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(1, got.size());
	}
}
