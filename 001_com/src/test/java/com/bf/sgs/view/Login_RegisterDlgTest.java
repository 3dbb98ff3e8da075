/*
 * Drives Login_RegisterDlg against AccountService. It first registers by account name. Then, in
 * phone mode, it requests an SMS code, reads that code back from AccountService and registers with
 * it.
 */
package com.bf.sgs.view;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.renvanex.AccountTestKit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountService;

/** The login screen's register form registers over WoaSdk, by account and by mobile. */
@RunWith(RobolectricTestRunner.class)
public class Login_RegisterDlgTest {
	@BeforeClass
	public static void serve() throws Exception {
		// Must run before com.bf.sgs.Def loads, because Def reads the service address only once.
		AccountTestKit.start();
	}

	@Test
	public void registersByAccountAndByMobile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountTestKit.initWoa(activity);
		Login_RegisterDlg dlg = new Login_RegisterDlg(activity);
		dlg.showDialog();
		// nanoTime makes a new name on each run, so repeated runs do not collide with an account
		// made earlier.
		String name = "r" + System.nanoTime();
		dlg.edit_Account.setText(name);
		dlg.edit_Password.setText("regpw1");
		dlg.button_Register.performClick();
		AccountTestKit.waitFor(() -> !dlg.isShowing());
		assertTrue(AccountService.accepts(name, "regpw1"));

		dlg.showDialog();
		dlg.button_Phone.performClick();
		// "137" plus the first eight digits of nanoTime gives an eleven-digit number.
		String phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
		dlg.edit_Mobile.setText(phone);
		dlg.button_Captcha.performClick();
		// requestId is set once the captcha request has been answered, so the SMS code exists
		// before it is read.
		AccountTestKit.waitFor(() -> dlg.requestId != null);
		assertNotNull(AccountService.smsCode(phone));
		dlg.edit_Captcha.setText(AccountService.smsCode(phone));
		dlg.edit_Password.setText("regpw2");
		dlg.button_Register.performClick();
		AccountTestKit.waitFor(() -> !dlg.isShowing());
		assertTrue(AccountService.accepts(phone, "regpw2"));
	}
}
