package com.bf.sgs.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

/** J52 single play, J8 account SDK after login (with J9's calls from MainActivity's WoaSdk.init), J10 register from the login form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleAndAccountJobsTest {
	@After
	public void restore() { // toForm's build and version settings stay in the JVM otherwise
		com.bf.sgs.Def.b360 = true;
		standin.WebServices.latest = System.getProperty("sgs.latestversion", "1.1");
	}

	/** J52: start screen, single, a mode; the computer deals; I choose a general and get a hand. */
	@Test
	public void singlePlayAgainstTheComputer() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a); // the announcement closed
		HostRunner.run(a, 1000);
		HostRunner.tap(400, 430); // single
		HostRunner.run(a, 3000);
		HostRunner.tap(510, 330); // the five-player mode
		JobKit.until(a, "game against the computer", () -> MainActivity.mSwitchView.currentView == 3, 10000);
		HostRunner.run(a, 2000); // figures and the generals offered
		HostRunner.tap(400, 170); // the middle general (of 4, or of 5 for the lord), again to confirm
		HostRunner.tap(400, 170);
		JobKit.until(a, "my general and hand", () -> GameTable.m_me.GetCharacterCard() != null && !GameTable.m_me.GetHandCardList().isEmpty(), 15000);
		assertFalse("engine answering", org.robolectric.shadows.ShadowToast.showedToast("单机试玩有些支持不住，请尝试重启程序"));
	}

	/** J8: after the form login the woa login and passport query want the bind row; bind from the menu; reset the password. */
	@Test
	public void accountSdkAfterLogin() throws Exception {
		MainActivity a = toForm();
		HostRunner.tap(625, 193); // one-tap register, then log in
		toLobby(a);
		JobKit.until(a, "bind row wanted (woa login, passport query)", () -> NewLobby.needShowAccountBind, 10000);
		String account = MainActivity.m_tempStr_3, mobile = "136" + String.valueOf(System.nanoTime()).substring(0, 8);
		menu(a, "绑定手机");
		smsForm(a, mobile, null);
		JobKit.until(a, "bound: bind row gone", () -> !NewLobby.needShowAccountBind, 10000);
		menu(a, "更换账号"); // to the login form
		HostRunner.tap(400, 382); // 找回密码
		smsForm(a, mobile, "newpw9");
		JobKit.until(a, "password reset", () -> AccountService.accepts(account, "newpw9"), 10000);
	}

	/** J10: the login form (!b360 build): register opens the register form; one-tap register logs in. */
	@Test
	public void registerFromTheLoginForm() throws Exception {
		MainActivity a = toForm();
		HostRunner.tap(232, 382); // 注册
		assertTrue("register form", ShadowDialog.getLatestDialog() instanceof Login_RegisterDlg && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		HostRunner.tap(625, 193); // 一键注册
		toLobby(a);
	}

	static void toLobby(MainActivity a) throws Exception {
		JobKit.enterLobby(a);
	}

	/** A lobby menu row's handler (the row posts it to NewLobby.menuSelect once the menu closes). */
	static void menu(MainActivity a, String row) throws Exception {
		com.bf.sgs.info.AreaInfo r = new com.bf.sgs.info.AreaInfo();
		r.Name = row;
		a.mGameTable.newLobbyInstance.menuSelect(r);
		HostRunner.run(a, 1000);
	}

	/** The SDK's SMS form: mobile, get the code, the code (and new password), confirm. */
	static void smsForm(MainActivity a, String mobile, String pwd) throws Exception {
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		List<View> edits = all(d, "EditText"), buttons = all(d, "Button");
		((EditText) edits.get(0)).setText(mobile);
		buttons.get(0).performClick();
		JobKit.until(a, "sms code", () -> AccountService.smsCode(mobile) != null, 10000);
		((EditText) edits.get(1)).setText(AccountService.smsCode(mobile));
		if (pwd != null)
			((EditText) edits.get(2)).setText(pwd);
		buttons.get(1).performClick();
	}

	static List<View> all(View v, String cls) {
		List<View> out = new ArrayList<>();
		if (v.getClass().getSimpleName().equals(cls))
			out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
		return out;
	}

	static MainActivity toForm() throws Exception {
		com.bf.sgs.Def.b360 = false;
		standin.WebServices.latest = "1.0"; // no update prompt over the lobby
		MainActivity a = JobKit.launch();
		JobKit.pickArea(a);
		HostRunner.run(a, 1000);
		HostRunner.tap(400, 340); // online
		JobKit.until(a, "login form", () -> MainActivity.mSwitchView.mLoginModule.mLoginEntry != null, 5000);
		HostRunner.run(a, 1000);
		return a;
	}
}
