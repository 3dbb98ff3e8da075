/*
 * Keeps one remembered account in SharedStore under the "history" key. saveAccount turns the name
 * and password into a JSON object, passes its text through StringCipher.encrypt and stores the
 * result. loadAccount reads the stored text, passes it through StringCipher.decrypt and parses the
 * same two fields back.
 */
package com.renvanex.woa.account;

import android.content.Context;
import android.text.TextUtils;

import com.renvanex.woa.util.SharedStore;
import com.renvanex.woa.util.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountHistory {
	
	/**
	 * Returns null when nothing is stored, or when the text lacks either field or does not parse
	 * as JSON. Only JSONException is caught and printed; other exceptions propagate.
	 */
	public static Account loadAccount(Context context) {
		Account account = null;
		String cipherText;
		try {
			cipherText = SharedStore.getString(context, "history");
			if (!TextUtils.isEmpty(cipherText)) {
				String plainText = StringCipher.decrypt(cipherText, "history_cipher_key_placeholder");
				JSONObject obj = new JSONObject(plainText);
				String userName = obj.getString("userName");
				String password = obj.getString("password");
				account = new Account(userName, password);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return account;
	}
	
	/**
	 * account must be non-null. A JSONException is printed, and nothing is written.
	 */
	public static void saveAccount(Context context, Account account) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("userName", account.userName);
			obj.put("password", account.password);
			String cipherText = StringCipher.encrypt(obj.toString(), "history_cipher_key_placeholder");
			SharedStore.putString(context, "history", cipherText);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
