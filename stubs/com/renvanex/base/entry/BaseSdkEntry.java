/* Stand-in for the account SDK base (outside code): the game's environment (app, area, channel, version). */
package com.renvanex.base.entry;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bf.sgs.Def;

public class BaseSdkEntry {

	public static class Environment {
		final String appId, productId, channelId, verCode, verName;

		Environment(String appId, String productId, String channelId, String verCode, String verName) {
			this.appId = appId;
			this.productId = productId;
			this.channelId = channelId;
			this.verCode = verCode;
			this.verName = verName;
		}

		public String getAppId() { return appId; }

		/** The area id. */
		public String getProductId() { return productId; }

		public String getChannelId() { return channelId; }

		public String getVerCode() { return verCode; }

		public String getVerName() { return verName; }

		public String getGroupId() { return "0"; }
	}

	public static Environment getEnvironment(Context context) {
		String channel = "0", code = "0", name = "";
		try {
			channel = String.valueOf(Class.forName("com.bf.sgs.hdexp.MainActivity").getField("nChannels").get(null));
		} catch (Exception | LinkageError e) {
			// no game activity: channel 0
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			code = String.valueOf(info.versionCode);
			name = info.versionName;
		} catch (Exception e) {
			// unknown package: no version
		}
		return new Environment(String.valueOf(Def.appId), String.valueOf(Def.areaId), channel, code, name);
	}
}
