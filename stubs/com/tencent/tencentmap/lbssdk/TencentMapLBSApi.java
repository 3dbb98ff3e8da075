// Stand-in for the location SDK (Tencent LBS): positions come from Android's LocationManager (the last
// known fix at once, then updates); with no location provider at all it reports 0, 0 (no fix).
package com.tencent.tencentmap.lbssdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tencent.map.lbssdk.ContextHolder;

public class TencentMapLBSApi {
	private static final TencentMapLBSApi instance = new TencentMapLBSApi();
	private LocationManager manager;
	private LocationListener updates;
	private long interval = 1000;

	public static TencentMapLBSApi getInstance() {
		return instance;
	}

	/** Starts reporting positions to listener on the main thread; returns 0 (-2 would be a bad key, which this stand-in never checks). */
	public int requestLocationUpdate(Context context, final TencentMapLBSApiListener listener) {
		removeLocationUpdate();
		ContextHolder.context = context.getApplicationContext();
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		updates = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (updates == this) // not a fix that was on its way when the updates were removed
					report(listener, location);
			}
		};
		Location last = null;
		boolean listening = false;
		// Fixes here come only from the device's enabled LocationManager providers, not from
		// Tencent's location service, which the real SDK queries.
		for (String provider : manager.getProviders(true)) {
			try {
				manager.requestLocationUpdates(provider, interval, 0, updates, Looper.getMainLooper());
				listening = true;
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		if (last != null || !listening) {
			final Location fix = last;
			new Handler(Looper.getMainLooper()).post(() -> report(listener, fix));
		}
		return 0;
	}

	private static void report(TencentMapLBSApiListener listener, Location location) {
		if (listener != null) listener.onLocationUpdate(location == null ? 0 : location.getLatitude(), location == null ? 0 : location.getLongitude());
	}

	public void setGPSUpdateInterval(long millis) {
		interval = millis;
	}

	public void removeLocationUpdate() {
		if (manager != null && updates != null) manager.removeUpdates(updates);
		updates = null;
	}
}
