package com.renvanex.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvanex.AccountTestKit;
import com.renvanex.AccountTestKit.Call;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountService;

/** J9: every Passport call through the loaded passport plug-in to the stand-in account service. */
@RunWith(RobolectricTestRunner.class)
public class PassportTest {
	@BeforeClass
	public static void serve() throws Exception {
		AccountTestKit.start();
	}

	Context ctx;

	@Before
	public void init() {
		ctx = RuntimeEnvironment.getApplication();
		Passport.init(ctx);
		assertTrue(Passport.initialized);
	}

	/** One-tap register, register with an account (after the image captcha check), check the account. */
	@Test
	public void registerQuickAndWithAccount() {
		Call c = new Call();
		Passport.register(ctx, c.listener(OnRegisterListener.class));
		Object[] quick = c.success();
		assertTrue(AccountService.accepts((String) quick[1], (String) quick[2]));

		c = new Call();
		Passport.getImageCaptcha(ctx, c.listener(OnGetImageCaptchaListener.class));
		assertEquals(false, c.success()[1]);

		String name = "p" + System.nanoTime();
		c = new Call();
		Passport.register(ctx, c.listener(OnRegisterListener.class), name, "pass55");
		assertEquals(name, c.success()[1]);
		assertTrue(AccountService.accepts(name, "pass55"));

		c = new Call();
		Passport.checkAccountExist(ctx, c.listener(OnCheckAccountExistListener.class), name);
		assertEquals(true, c.success()[0]);
	}

	/** SMS code, bind mobile and email to an account, then the queries see the bindings. */
	@Test
	public void smsCodeBindAndQuery() {
		Call c = new Call();
		Passport.register(ctx, c.listener(OnRegisterListener.class));
		Object[] account = c.success();
		String mobile = "138" + String.valueOf(System.nanoTime()).substring(0, 8);

		c = new Call();
		Passport.getSmsCaptcha(ctx, c.listener(OnGetSmsCaptchaListener.class), mobile, true);
		c.success();
		String code = AccountService.smsCode(mobile);
		c = new Call();
		Passport.validateSmsCaptch(ctx, c.listener(OnValidateSmsCaptchListener.class), mobile, code);
		c.success();
		c = new Call();
		Passport.bindMobile(ctx, c.listener(OnBindListener.class), (String) account[0], mobile, code);
		c.success();

		c = new Call();
		Passport.queryBindedMobile(ctx, c.listener(OnQueryBindedListener.class), (String) account[0]);
		assertTrue(((SecurityInfo) c.success()[0]).isBinded());
		c = new Call();
		Passport.queryAccountsByMobile(ctx, c.listener(OnQueryAccountListener.class), mobile, code);
		assertEquals(List.of(account[1]), c.success()[0]);

		String email = account[1] + "@mail.example";
		c = new Call();
		Passport.bindEmail(ctx, c.listener(OnBindListener.class), (String) account[1], email);
		c.success();
		c = new Call();
		Passport.queryBindedEmail(ctx, c.listener(OnQueryBindedListener.class), email);
		assertTrue(((SecurityInfo) c.success()[0]).isBinded());
	}
}
