/*
 * Carries a context and a ready login record so GameEvent.onLogin can run later, for example on an
 * Activity's UI thread.
 */
package com.renvanex.woa.account;

import android.content.Context;

import com.renvanex.base.GameEvent;

final class LoginRunnable implements Runnable {
	
	final Context context;
	final GameEvent.LoginInfo info;
	
	LoginRunnable(Context context, GameEvent.LoginInfo info) {
		this.context = context;
		this.info = info;
	}
	
	@Override
	public void run() {
		GameEvent.onLogin(context, info);
	}
}
