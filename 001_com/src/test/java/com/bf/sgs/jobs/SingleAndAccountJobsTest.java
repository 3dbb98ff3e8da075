/*
 * Covers single play against the computer, the online login form, one-tap registration, and the
 * account SDK's mobile-bind and password-reset SMS forms. toForm switches the static Def.b360 and
 * WebServices.latest to reach the login form, and restore() puts them back after every test.
 * smsForm finds the SDK dialog's fields and buttons by walking its view tree with all(), in
 * depth-first order. It then reads the SMS code from AccountService, so that it can be typed back
 * in.
 */
package com.bf.sgs.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.bf.sgs.GameTable;
import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.Login_RegisterDlg;
import com.bf.sgs.view.NewLobby;

import standin.AccountService;
import standin.HostRunner;

/** Single play, the account SDK after login (with the plug-ins' calls from MainActivity's WoaSdk.init), register from the login form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleAndAccountJobsTest {
	/**
	 * JUnit runs this after every test, including failed ones, so later tests see b360 true and
	 * the version from sgs.latestversion (default "1.1").
	 */
	@After
	public void restore() { // toForm's build and version settings stay in the JVM otherwise
		com.bf.sgs.Def.b360 = true;
		standin.WebServices.latest = System.getProperty("sgs.latestversion", "1.1");
	}

	/** Start screen, single, a mode; the computer deals; I choose a general and get a hand. */
	@Test
	public void singlePlayAgainstTheComputer() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a); // the announcement closed
		HostRunner.run(a, 1000);
		JobKit.press(a, (com.bf.sgs.module.BaseModule) JobKit.get(a.mGameTable.m_start, "singleMode")); // single
		HostRunner.run(a, 3000);
		android.view.View m = JobKit.get(MainActivity.mSwitchView.mLoginModule, "mSelectMode");
		int five = 0;
		while (MainActivity.mSgsModeInfo.get(five).getModel() != 5) five++;
		JobKit.tap(m, ((com.bf.sgs.common.ButtonFrame[]) JobKit.get(m, "Mode_right"))[five]); // the five-player mode
		JobKit.until(a, "game against the computer", () -> MainActivity.mSwitchView.currentView == 3, 10000);
		HostRunner.run(a, 2000); // figures and the generals offered
		// selPosX, selOff and selPosY are private short fields read through JobKit.get.
		short x = JobKit.get(a.mGameTable, "selPosX"), off = JobKit.get(a.mGameTable, "selOff"), y = JobKit.get(a.mGameTable, "selPosY");
		for (int i = 0; i < 2; i++) // the second general offered, again to confirm
			HostRunner.tap(x + off + com.bf.sgs.GraphicsUtil.getWidth(554) / 2, y + com.bf.sgs.GraphicsUtil.getHeight(554) / 2);
		JobKit.until(a, "my general and hand", () -> GameTable.m_me.GetCharacterCard() != null && !GameTable.m_me.GetHandCardList().isEmpty(), 15000);
		// This toast would mean the local engine did not answer, so its absence is checked as well
		// as the hand.
		assertFalse("engine answering", org.robolectric.shadows.ShadowToast.showedToast("单机试玩有些支持不住，请尝试重启程序"));
	}

	/** After the form login the woa login and passport query want the bind row; bind from the menu; reset the password. */
	@Test
	public void accountSdkAfterLogin() throws Exception {
		MainActivity a = toForm();
		JobKit.tap(MainActivity.mSwitchView.mLoginModule.mLoginEntry, "button_autoRegister"); // one-tap register, then log in
		toLobby(a);
		JobKit.until(a, "bind row wanted (woa login, passport query)", () -> NewLobby.needShowAccountBind, 10000);
		// The account name is taken before the account is changed. The mobile is "136" plus the
		// first 8 digits of nanoTime, giving 11 characters; 123456789012345 gives "13612345678".
		String account = MainActivity.m_tempStr_3, mobile = "136" + String.valueOf(System.nanoTime()).substring(0, 8);
		JobKit.lobbyOpen(a);
		JobKit.lobbyMenu(a, "绑定手机");
		// pwd is null, so only the mobile and code fields are filled for binding.
		smsForm(a, mobile, null);
		JobKit.until(a, "bound: bind row gone", () -> !NewLobby.needShowAccountBind, 10000);
		JobKit.lobbyMenu(a, "更换账号"); // to the login form
		JobKit.tap(MainActivity.mSwitchView.mLoginModule.mLoginEntry, "button_findPassword"); // 找回密码
		smsForm(a, mobile, "newpw9");
		// The reset counts as done only once AccountService accepts the new password for the same
		// account.
		JobKit.until(a, "password reset", () -> AccountService.accepts(account, "newpw9"), 10000);
	}

	/** In this (channel) build: the woa login takes the channel's ticket, so the lobby menu offers 绑定手机; the SDK form
	 *  binds the mobile through the Passport plug-in, and the menu offers the row no more. */
	@Test
	public void channelSignInOffersAndBindsTheMobile() throws Exception {
		MainActivity a = LobbyJobsTest.lobby();
		String mobile = "135" + String.valueOf(System.nanoTime()).substring(0, 8);
		View row = JobKit.menuRows(a).get("绑定手机");
		assertNotNull("bind row offered", row);
		JobKit.tapOn(row);
		// The bind form is any showing dialog other than the lobby menu dialog that holds the row.
		JobKit.until(a, "bind form", () -> ShadowDialog.getLatestDialog() != LobbyJobsTest.get(a.mGameTable.newLobbyInstance, "mMenuDlg") && ShadowDialog.getLatestDialog().isShowing(), 3000);
		smsForm(a, mobile, null);
		JobKit.until(a, "bound", () -> !NewLobby.needShowAccountBind, 10000);
		// Once bound, menuRows must no longer contain the bind row.
		assertFalse(JobKit.menuRows(a).containsKey("绑定手机"));
	}

	/** The login form (!b360 build): register opens the register form; one-tap register logs in. */
	@Test
	public void registerFromTheLoginForm() throws Exception {
		MainActivity a = toForm();
		JobKit.tap(MainActivity.mSwitchView.mLoginModule.mLoginEntry, "button_Register"); // 注册
		assertTrue("register form", ShadowDialog.getLatestDialog() instanceof Login_RegisterDlg && ShadowDialog.getLatestDialog().isShowing());
		JobKit.back(a);
		JobKit.tap(MainActivity.mSwitchView.mLoginModule.mLoginEntry, "button_autoRegister"); // 一键注册
		toLobby(a);
	}

	static void toLobby(MainActivity a) throws Exception {
		JobKit.enterLobby(a);
	}

	/** The SDK's SMS form: mobile, get the code, the code (and new password), confirm. */
	static void smsForm(MainActivity a, String mobile, String pwd) throws Exception {
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The indexes rely on all()'s depth-first order: edit 0 is the mobile, 1 the code and 2
		// the new password; button 0 asks for the code and button 1 confirms.
		List<View> edits = all(d, "EditText"), buttons = all(d, "Button");
		JobKit.type(edits.get(0), mobile);
		JobKit.tapOn(buttons.get(0)); // get the code
		// The code is read from AccountService only after it has recorded one for this mobile;
		// typing sooner would give null.
		JobKit.until(a, "sms code", () -> AccountService.smsCode(mobile) != null, 10000);
		JobKit.type(edits.get(1), AccountService.smsCode(mobile));
		if (pwd != null)
			JobKit.type(edits.get(2), pwd);
		JobKit.tapOn(buttons.get(1)); // confirm
	}

	/**
	 * Collects views depth-first, parent before children, matching the simple class name exactly,
	 * so a subclass such as AppCompatEditText is not counted as "EditText".
	 */
	static List<View> all(View v, String cls) {
		List<View> out = new ArrayList<>();
		if (v.getClass().getSimpleName().equals(cls))
			out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
		return out;
	}

	static MainActivity toForm() throws Exception {
		// With b360 false, the online path shows the login form; restore() sets it back.
		com.bf.sgs.Def.b360 = false;
		standin.WebServices.latest = "1.0"; // no update prompt over the lobby
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a);
		HostRunner.run(a, 1000);
		JobKit.press(a, (com.bf.sgs.module.BaseModule) JobKit.get(a.mGameTable.m_start, "netMode")); // online
		// mLoginEntry stays null until the login form is built, so it is the signal that the form
		// is ready.
		JobKit.until(a, "login form", () -> MainActivity.mSwitchView.mLoginModule.mLoginEntry != null, 5000);
		HostRunner.run(a, 1000);
		return a;
	}
}
