package com.renvanex.woa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvanex.AccountTestKit;
import com.renvanex.AccountTestKit.Call;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountService;

/** J9: every WoaSdk call through the loaded woa plug-in to the stand-in account service. */
@RunWith(RobolectricTestRunner.class)
public class WoaSdkTest {
	@BeforeClass
	public static void serve() throws Exception {
		AccountTestKit.start();
	}

	Context ctx;

	@Before
	public void init() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		AccountTestKit.initWoa(ctx);
	}

	/** Registers a new account and logs in with it: by password, from history, after a password change. */
	@Test
	public void registerLoginAndChangePassword() {
		String name = "u" + System.nanoTime();
		Call c = new Call();
		WoaSdk.register(ctx, name, "first1", c.listener(OnRegisterListener.class));
		String sndaId = (String) c.success()[0];
		assertEquals(name, c.args[1]);

		c = new Call();
		WoaSdk.checkAccountExist(ctx, name, c.listener(OnCheckAccountExistListener.class));
		assertEquals(true, c.success()[0]);

		c = new Call();
		WoaSdk.login(ctx, name, "first1", c.listener(OnLoginListener.class));
		String sessionId = (String) c.success()[0];
		assertEquals(sndaId, c.args[1]);
		assertEquals(sessionId, WoaSdk.getTokenInfo().sessionId);

		c = new Call();
		assertTrue(WoaSdk.loginByHistory(ctx, c.listener(OnLoginListener.class)));
		assertEquals(sndaId, c.success()[1]);

		// the facade takes (newPassword, token): the token must reach the wire as the session id
		c = new Call();
		WoaSdk.changePassword(ctx, "second2", sessionId, c.listener(OnChangePasswordListener.class));
		c.success();
		assertTrue(AccountService.accepts(name, "second2"));
		c = new Call();
		WoaSdk.login(ctx, name, "first1", c.listener(OnLoginListener.class));
		c.await();
		assertEquals("onFailure", c.name);
	}

	/** Mobile register by SMS code, then reset the password by SMS, bind a mobile, set the real name. */
	@Test
	public void smsRegisterResetBindAndRealName() {
		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		Call c = new Call();
		WoaSdk.getSmsCaptcha(ctx, phone, c.listener(OnGetSmsCaptchaListener.class));
		String requestId = (String) c.success()[0];

		c = new Call();
		WoaSdk.registerBySmsCaptcha(ctx, requestId, AccountService.smsCode(phone), c.listener(OnRegisterBySmsListener.class));
		String mobileToken = (String) c.success()[0];

		c = new Call();
		WoaSdk.getSmsCaptcha(ctx, phone, c.listener(OnGetSmsCaptchaListener.class));
		c.success();
		c = new Call();
		WoaSdk.resetPassword(ctx, phone, AccountService.smsCode(phone), "reset3", c.listener(OnResetPasswordListener.class));
		c.success();
		c = new Call();
		WoaSdk.login(ctx, phone, "reset3", c.listener(OnLoginListener.class));
		String sessionId = (String) c.success()[0];

		// (realName, idNumber, session): the session id must reach the wire as sessionId
		c = new Call();
		WoaSdk.setRealInfo(ctx, "张三", "110101199001011234", sessionId, c.listener(OnSetRealInfoListener.class));
		c.success();

		String name = "b" + System.nanoTime();
		c = new Call();
		WoaSdk.register(ctx, name, "pw4444", c.listener(OnRegisterListener.class));
		c.success();
		c = new Call();
		WoaSdk.login(ctx, name, "pw4444", c.listener(OnLoginListener.class));
		String pwdSession = (String) c.success()[0];
		c = new Call();
		WoaSdk.bindMobile(ctx, pwdSession, mobileToken, c.listener(OnBindListener.class));
		c.success();
	}
}
