// Stand-in for the analytics SDK (TalkingData game analytics): session start/stop are only written to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
	/**
	 * Only a debug log line; TalkingData records the session.
	 */
	public static void onResume(Context context) {
		Log.d("TalkingDataGA", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("TalkingDataGA", "pause " + context.getClass().getSimpleName());
	}
}
