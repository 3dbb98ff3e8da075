package com.bf.sgs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.bf.sgs.JobKit;
import com.bf.sgs.hdexp.MainActivity;
import com.renvanex.AccountTestKit.Call;
import com.renvanex.passport.Passport;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.woa.*;

import standin.AccountService;
import standin.HostRunner;

/** The account plug-ins' calls, each through the plug-in the program loaded (MainActivity's WoaSdk.init,
 *  the login form's Passport.init) to the stand-in account service and back to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h960dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
	@After
	public void restore() { // toForm's build and version settings
		com.bf.sgs.Def.b360 = true;
		standin.WebServices.latest = System.getProperty("sgs.latestversion", "1.1");
	}

	/** Runs the call with a recording listener until it answers; asserts onSuccess and returns its arguments. */
	static <T> Object[] ok(MainActivity a, Class<T> type, Consumer<T> call) throws Exception {
		Call c = new Call();
		call.accept(c.listener(type));
		JobKit.until(a, type.getSimpleName(), () -> c.name != null, 15000);
		assertEquals(java.util.Arrays.toString(c.args), "onSuccess", c.name);
		return c.args;
	}

	/** Woa: SMS register, register, check, login, history login, password change, mobile bind, reset by SMS, real name. */
	@Test
	public void woaCallsAfterTheProgramsInit() throws Exception {
		MainActivity a = JobKit.launch();
		JobKit.until(a, "woa config (service key)", () -> com.renvanex.woa.util.SharedStore.getString(a, "pubKey") != null, 10000);
		String name = "w" + System.nanoTime() % 100000000, phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		String req = (String) ok(a, OnGetSmsCaptchaListener.class, l -> WoaSdk.getSmsCaptcha(a, phone, l))[0];
		String mobileToken = (String) ok(a, OnRegisterBySmsListener.class, l -> WoaSdk.registerBySmsCaptcha(a, req, AccountService.smsCode(phone), l))[0];
		String id = (String) ok(a, OnRegisterListener.class, l -> WoaSdk.register(a, name, "first1", l))[0];
		assertEquals(true, ok(a, OnCheckAccountExistListener.class, l -> WoaSdk.checkAccountExist(a, name, l))[0]);
		String session = (String) ok(a, OnLoginListener.class, l -> WoaSdk.login(a, name, "first1", l))[0];
		assertEquals(session, WoaSdk.getTokenInfo().sessionId);
		assertEquals(id, ok(a, OnLoginListener.class, l -> WoaSdk.loginByHistory(a, l))[1]);
		ok(a, OnChangePasswordListener.class, l -> WoaSdk.changePassword(a, "second2", session, l));
		assertTrue(AccountService.accepts(name, "second2"));
		ok(a, OnBindListener.class, l -> WoaSdk.bindMobile(a, session, mobileToken, l)); // the account gets the SMS account's mobile
		ok(a, OnGetSmsCaptchaListener.class, l -> WoaSdk.getSmsCaptcha(a, phone, l));
		ok(a, OnResetPasswordListener.class, l -> WoaSdk.resetPassword(a, phone, AccountService.smsCode(phone), "reset3", l));
		assertTrue(AccountService.accepts(name, "reset3"));
		ok(a, OnSetRealInfoListener.class, l -> WoaSdk.setRealInfo(a, "张三", "110101199001011234", session, l));
	}

	/** Passport: the login form's one-tap register (its Passport.init, quick register, login); then image captcha,
	 *  register with an account, check it, SMS code, validate, bind mobile and email, and the queries see them. */
	@Test
	public void passportCallsAfterTheLoginFormsInit() throws Exception {
		MainActivity a = SingleAndAccountJobsTest.toForm();
		JobKit.tap(MainActivity.mSwitchView.mLoginModule.mLoginEntry, "button_autoRegister"); // 一键注册
		JobKit.until(a, "quick-registered account logs in", () -> AccountService.accepts(MainActivity.m_tempStr, MainActivity.m_tempStr_2), 10000);
		assertEquals(String.valueOf(com.bf.sgs.Def.areaId), com.renvanex.passport.entry.EntryInfo.getAreaId()); // its init's area
		String name = "p" + System.nanoTime() % 100000000, mobile = "138" + String.valueOf(System.nanoTime()).substring(0, 8), mail = name + "@mail.example";
		assertEquals(false, ok(a, com.renvanex.passport.OnGetImageCaptchaListener.class, l -> Passport.getImageCaptcha(a, l))[1]);
		assertEquals(name, ok(a, com.renvanex.passport.OnRegisterListener.class, l -> Passport.register(a, l, name, "pass55"))[1]);
		assertTrue(AccountService.accepts(name, "pass55"));
		assertEquals(true, ok(a, com.renvanex.passport.OnCheckAccountExistListener.class, l -> Passport.checkAccountExist(a, l, name))[0]);
		ok(a, com.renvanex.passport.OnGetSmsCaptchaListener.class, l -> Passport.getSmsCaptcha(a, l, mobile, true));
		String code = AccountService.smsCode(mobile);
		ok(a, com.renvanex.passport.OnValidateSmsCaptchListener.class, l -> Passport.validateSmsCaptch(a, l, mobile, code));
		ok(a, com.renvanex.passport.OnBindListener.class, l -> Passport.bindMobile(a, l, name, mobile, code));
		assertTrue(((SecurityInfo) ok(a, com.renvanex.passport.OnQueryBindedListener.class, l -> Passport.queryBindedMobile(a, l, mobile))[0]).isBinded());
		assertEquals(List.of(name), ok(a, com.renvanex.passport.OnQueryAccountListener.class, l -> Passport.queryAccountsByMobile(a, l, mobile, code))[0]);
		ok(a, com.renvanex.passport.OnBindListener.class, l -> Passport.bindEmail(a, l, name, mail));
		assertTrue(((SecurityInfo) ok(a, com.renvanex.passport.OnQueryBindedListener.class, l -> Passport.queryBindedEmail(a, l, mail))[0]).isBinded());
	}
}
