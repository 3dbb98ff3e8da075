/*
 * Drives repeated Wi-Fi scans and delivers their results to a WifiListener. start registers a
 * ScanReceiver for scan-result and Wi-Fi state broadcasts and posts scanTask to a main-looper
 * Handler. Each reported result set is wrapped in a ScanSnapshot and followed by a newly scheduled
 * scan, so the loop keeps itself going until stop unregisters the receiver and removes the pending
 * task. When a scan returns far fewer networks than the stored list, the receiver rescans at once
 * and merges the two scans before reporting.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * WifiScanner, WIFI 扫描器.
 */
public final class WifiScanner {
	private Context context = null;
	private WifiManager wifiManager = null;
	private ScanReceiver scanReceiver = null;
	private Handler handler = null;
	/**
	 * Only requests a scan; results arrive later through ScanReceiver, which schedules the next
	 * run, so with Wi-Fi disabled the loop resumes only when a broadcast arrives.
	 */
	private Runnable scanTask = new Runnable() {
		@Override
		public final void run() {
			if (wifiManager != null)
				if (wifiManager.isWifiEnabled())
					wifiManager.startScan();
		}
	};
	/**
	 * Multiplies the 20000 ms base period between scans; start resets it to 1.
	 */
	private int intervalFactor = 1;
	private WifiListener listener = null;
	private ScanSnapshot lastResult = null;
	private boolean started = false;
	private byte[] lock = new byte[0];

	/**
	 * 开始扫描WIFI.
	 * 
	 * @param context
	 *            上下文，可以是Activity.
	 * @param listener
	 *            扫描监听器
	 */
	public final boolean start(final Context context, final WifiListener listener, final int interval) {
		synchronized (lock) {
			if (started)
				return true;

			if (context == null || listener == null)
				return false;

			// scanTask, and with it every scan request, runs on the main thread.
			handler = new Handler(Looper.getMainLooper());
			this.context = context;
			this.listener = listener;
			intervalFactor = 1;

			try {
				wifiManager = (WifiManager) this.context
						.getSystemService(Context.WIFI_SERVICE);
				IntentFilter intentFilter = new IntentFilter();

				scanReceiver = new ScanReceiver();

				if (wifiManager == null || scanReceiver == null)
					return false;

				intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
				intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

				this.context.registerReceiver(scanReceiver, intentFilter);
			} catch (Exception ex) {
				return false;
			}

			started = true;

			// The first scan is posted with no delay.
			scheduleScan(0);
		}

		return started;
	}

	/**
	 * 停止扫描WIFI.
	 */
	public final void stop() {
		synchronized (lock) {
			if (!started)
				return;

			if (context == null || scanReceiver == null)
				return;

			try {
				context.unregisterReceiver(scanReceiver);
			} catch (Exception ex) {
			}

			handler.removeCallbacks(scanTask);
			started = false;
		}
	}

	/**
	 * 是否已经开启扫描.
	 */
	public final boolean isStarted() {
		return started;
	}

	/**
	 * 对下一次扫描进行调度，延迟参数delay的个毫秒.
	 * 
	 * @param delay
	 *            延迟时间，以毫秒为单位.
	 */
	public final void scheduleScan(final long delay) {
		// Removing before posting keeps at most one pending scanTask; before start or after stop
		// this does nothing.
		if (handler != null && started) {
			handler.removeCallbacks(scanTask);
			handler.postDelayed(scanTask, delay);
		}
	}

	/**
	 * isWifiEnabled, wifi is enabled.
	 */
	public final boolean isWifiEnabled() {
		if (context != null && wifiManager != null)
			return wifiManager.isWifiEnabled();

		return false;
	}

	/**
	 * WifiListener, WIFI监听器接口.
	 */
	public static interface WifiListener {
		void onScanResult(ScanSnapshot result);

		void onWifiStateChanged(int state);
	}

	/**
	 * ScanReceiver, WIFI扫描接收器.
	 */
	public final class ScanReceiver extends BroadcastReceiver {
		private WifiScanner scanner;
		private int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
		private List<ScanResult> scanResults = null;
		/**
		 * Set after a sudden drop in result count, so the next scan is merged into the stored list
		 * instead of replacing it.
		 */
		private boolean accumulating = false;

		public ScanReceiver() {
			scanner = WifiScanner.this;
		}

		/**
		 * A null result list leaves the stored list unchanged.
		 */
		private void updateResults(List<ScanResult> results) {
			if (results == null)
				return;

			if (!accumulating) {
				if (scanResults == null) {
					scanResults = new ArrayList<ScanResult>();
				} else {
					scanResults.clear();
				}

				for (ScanResult result : results) {
					scanResults.add(result);
				}
			} else {
				if (scanResults == null) {
					scanResults = new ArrayList<ScanResult>();
				}

				int size = scanResults.size();

				// 合并结果，相同BSSID的旧记录被替换
				for (ScanResult result : results) {
					for (int i = 0; i < size; i++) {
						if (scanResults.get(i).BSSID.equals(result.BSSID)) {
							scanResults.remove(i);
							break;
						}
					}
					scanResults.add(result);
				}
			}
		}

		@Override
		public final void onReceive(Context context, Intent intent) {

			if (intent == null)
				return;

			String action = intent.getAction();

			if (action == null)
				return;

			if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_UNKNOWN);

				if (scanner.listener != null)
					scanner.listener.onWifiStateChanged(wifiState);
			}

			if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
					|| action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				List<ScanResult> results = null;
				long timestamp = 0;

				if (scanner.wifiManager != null)
					results = scanner.wifiManager.getScanResults();

				// A state change with no available results returns before anything is scheduled,
				// after the listener has already been told the new state.
				if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
					if (results == null || results.size() == 0)
						return;
				}

				// 结果数骤减时立即重新扫描，并与上次结果合并
				if (!accumulating && (scanResults != null && scanResults.size() >= 4) &&
					(results != null && results.size() <= 2)) {
					updateResults(results);
					accumulating = true;
					scanner.scheduleScan(0);
				} else {
					updateResults(results);
					accumulating = false;
					timestamp = System.currentTimeMillis();
					// The snapshot copies the list, so later clearing or merging of scanResults
					// does not change what the listener received.
					scanner.lastResult = scanner.new ScanSnapshot(scanResults, timestamp, wifiState);

					if (scanner.listener != null) {
						scanner.listener.onScanResult(scanner.lastResult);
					}

					// With intervalFactor 1 the next scan follows in 20000 ms.
					scanner.scheduleScan(scanner.intervalFactor * 20000L);
				}
			}
		}
	}

	/**
	 * ScanSnapshot, 扫描结果
	 */
	public final class ScanSnapshot implements Cloneable {
		private List<ScanResult> results = null;

		public ScanSnapshot(final List<ScanResult> wifiresults, final long timestamp,
				final int wifistate) {
			if (wifiresults != null) {
				results = new ArrayList<ScanResult>();

				for (ScanResult result : wifiresults) {
					results.add(result);
				}
			}
		}

		public final List<ScanResult> getResults() {
			return results;
		}

		@Override
		public final Object clone() {
			ScanSnapshot newSnapshot = null;

			try {
				newSnapshot = (ScanSnapshot) super.clone();
			} catch (Exception ex) {

			}

			// The clone gets its own list and shares only the ScanResult elements.
			if (results != null) {
				newSnapshot.results = new ArrayList<ScanResult>();
				newSnapshot.results.addAll(results);
			}

			return newSnapshot;
		}
	}
}
