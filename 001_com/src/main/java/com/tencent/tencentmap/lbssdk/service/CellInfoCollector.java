/*
 * Tracks the serving cell's identity and signal strength through the telephony service and passes
 * each reading to a CellInfoListener as a newly built CellInfo. start2 creates an inner
 * PhoneStateListener, feeds it the current cell location once so the listener gets an immediate
 * reading, then subscribes it to location and signal changes; stop unsubscribes it. On GSM phones
 * the callbacks also launch a NeighborFetchThread, which refills neighboringCells under
 * neighborLock while getNeighboringCells copies it out under the same lock. requestingNeighbors is
 * set before such a thread starts and cleared by the thread when it ends, and a new fetch starts
 * only while it is clear.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.tencent.map.lbssdk.Tracer;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/**
 * CellInfoCollector, 基站信息收集器.
 */
public final class CellInfoCollector {
	private Context context = null;
	TelephonyManager telephonyManager = null;
	private CellStateListener cellStateListener = null;
	private CellInfoListener listener = null;
	private CellInfo cellInfo = null;
	private boolean started = false;
	List<NeighboringCellInfo> neighboringCells = new LinkedList<NeighboringCellInfo>();
	/**
	 * Guards started along with the setup in start2 and the teardown in stop; neighborLock below
	 * guards neighboringCells, which NeighborFetchThread writes.
	 */
	private byte[] startLock = new byte[0];
	byte[] neighborLock = new byte[0];
	boolean requestingNeighbors = false;

	public CellInfoCollector() {
	}

	/**
	 * 开始基站信息的收集
	 */
	public final boolean start2(final Context context, final CellInfoListener listener) {
		synchronized (startLock) {
			// A second call while running returns true and keeps the first context and listener.
			if (started)
				return true;

			if (context == null || listener == null)
				return false;

			this.context = context;
			this.listener = listener;

			try {
				telephonyManager = (TelephonyManager) this.context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager == null)
					return false;

				int phoneType = telephonyManager.getPhoneType();
				// The country code is parsed only here and handed to the state listener, so later
				// operator changes do not update it.
				int mcc = parseMcc(phoneType);

				cellStateListener = new CellStateListener(mcc, phoneType);

				if (cellStateListener == null)
					return false;

				Tracer.trace("Init");

				// Seeding with the current location delivers one CellInfo synchronously, while
				// startLock is still held, before any telephony callback arrives.
				cellStateListener.onCellLocationChanged(telephonyManager
						.getCellLocation());

				telephonyManager.listen(
						cellStateListener,
						PhoneStateListener.LISTEN_CELL_LOCATION
								| PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
			} catch (Exception ex) {
				return false;
			}

			started = true;
		}

		return started;
	}

	/**
	 * 关闭基站信息的收集
	 */
	public final void stop() {
		synchronized (startLock) {
			if (!started)
				return;

			if (telephonyManager != null && cellStateListener != null) {
				try {
					telephonyManager.listen(cellStateListener, 0);
				} catch (Exception ex) {
					started = false;
				}
			}

			started = false;
		}
	}
	
	/**
	 * Takes the first three digits of the network operator string, e.g. "12345" gives 123; a null,
	 * shorter or non-numeric string leaves -1.
	 */
	private int parseMcc(int phoneType) {
		int mcc = -1;
		String operator = telephonyManager.getNetworkOperator();

		try {
			if (operator != null && operator.length() >= 3) {
				mcc = Integer.valueOf(operator.substring(0, 3));
			}
		} catch (Exception ex) {
			mcc = -1;
		}

		// A CDMA phone without a readable country code reports 0 rather than -1.
		if (phoneType == TelephonyManager.PHONE_TYPE_CDMA && mcc == -1)
			mcc = 0;

		return mcc;
	}
	
	/**
	 * CellStateListener, 基站状态监听.
	 */
	public final class CellStateListener extends PhoneStateListener {
		private int phoneType = TelephonyManager.PHONE_TYPE_NONE;
		private int mcc = 0; // mobile country code
		private int mnc = 0; // mobile network code
		private int lac = 0; // location area code (GSM)
		private int cid = 0; // cell id (GSM)
		private int signal = -1; // dBm
		/**
		 * Integer.MAX_VALUE marks an unknown base station position; only the CDMA branch sets real
		 * values.
		 */
		private int baseStationLat = Integer.MAX_VALUE;
		private int baseStationLon = Integer.MAX_VALUE;
		/**
		 * True only until the first location callback; while true, signal changes update the
		 * stored value without notifying the listener.
		 */
		private boolean initialized = true;

		private Method baseStationIdMethod = null;
		private Method systemIdMethod = null;
		private Method networkIdMethod = null;
		private Method baseStationLatMethod = null;
		private Method baseStationLonMethod = null;

		public CellStateListener(int mcc, int phoneType) {
			this.mcc = mcc;
			this.phoneType = phoneType;
		}

		/**
		 * called when the cell location has changed
		 */
		@Override
		public final void onCellLocationChanged(CellLocation location) {
			Tracer.trace("Callback");
			// Each location callback starts from the -1 markers, so a missing or unreadable
			// location still yields a CellInfo, just with unknown ids.
			cid = -1;
			lac = -1;
			mnc = -1;
			signal = -88;
			initialized = false;

			if (location != null) {
				switch (phoneType) {
				case TelephonyManager.PHONE_TYPE_GSM:
					GsmCellLocation cellLocation = null;
					boolean isGsm = false;
					try {
						// get location
						cellLocation = (GsmCellLocation) location;

						// When the delivered location has neither a positive lac nor a positive
						// cid, the telephony service is asked again for its current location.
						if (cellLocation.getLac() <= 0 && cellLocation.getCid() <= 0)
							cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();

						isGsm = true;
					} catch (Exception e) {
						isGsm = false;
					}

					if (isGsm && cellLocation != null) {
						String operator = telephonyManager.getNetworkOperator();

						try {
							// get mnc
							if (operator != null && operator.length() > 3) {
								// The digits after the three-digit country code are the network
								// code, e.g. "12345" gives 45.
								mnc = Integer.valueOf(operator.substring(3));
							}

							// get lac, ci
							lac = cellLocation.getLac();
							cid = cellLocation.getCid();
						} catch (Exception ex) {
							lac = -1;
							cid = -1;
							mnc = -1;
						}

						if (!requestingNeighbors) {
							requestingNeighbors = true;
							NeighborFetchThread neighborRequestThread = new NeighborFetchThread(CellInfoCollector.this);
							neighborRequestThread.start();
						}
					}
					break;

				case TelephonyManager.PHONE_TYPE_CDMA:
					if (location != null) {
						try {
							// The CdmaCellLocation getters are found by reflection and cached; the
							// lookup is repeated on later callbacks as long as baseStationIdMethod
							// is still null.
							if (baseStationIdMethod == null) {
								baseStationIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationId");
								systemIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getSystemId");
								networkIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getNetworkId");
								baseStationLatMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationLatitude");
								baseStationLonMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationLongitude");
							}

							// For CDMA the system id fills mnc, the network id fills lac and the
							// base station id fills cid; any failure resets all five values to
							// their unknown markers.
							mnc = (Integer) systemIdMethod.invoke(location);
							lac = (Integer) networkIdMethod.invoke(location);
							cid = (Integer) baseStationIdMethod.invoke(location);
							baseStationLat = (Integer) baseStationLatMethod.invoke(location);
							baseStationLon = (Integer) baseStationLonMethod.invoke(location);
						} catch (Exception ex) {
							cid = -1;
							lac = -1;
							mnc = -1;
							baseStationLat = Integer.MAX_VALUE;
							baseStationLon = Integer.MAX_VALUE;
						}
					}
					break;

				default:
					break;
				}
			}
			
			// Built and delivered on every location callback, including for a null location or a
			// phone type other than GSM and CDMA.
			cellInfo = new CellInfo(phoneType, mcc, mnc, lac, cid, signal, baseStationLat, baseStationLon);
			if (listener != null)
				listener.onCellInfo(cellInfo);
		}
		
		/**
		 * called when the signal strength has changed(for cell)
		 */
		@Override
		public final void onSignalStrengthChanged(int asu) {
			// On GSM a signal change also refreshes the neighbor list, unless a fetch is already
			// running.
			if (phoneType == TelephonyManager.PHONE_TYPE_GSM)
				if (!requestingNeighbors) {
					requestingNeighbors = true;
					NeighborFetchThread neighborRequestThread = new NeighborFetchThread(CellInfoCollector.this);
					neighborRequestThread.start();
				}

			// Converts the stored dBm back to asu and acts only on a difference of more than 3;
			// e.g. with signal -88 the stored asu is 25/2 = 12, so asu 14 is ignored while asu 16
			// sets signal to -113 + 32 = -81.
			if (Math.abs(asu - ((signal + 113) / 2)) > 3) {
				if (initialized) {
					signal = -113 + 2 * asu;
				} else {
					signal = -113 + 2 * asu;

					cellInfo = new CellInfo(phoneType, mcc, mnc, lac, cid, signal, baseStationLat, baseStationLon);
					if (listener != null)
						listener.onCellInfo(cellInfo);
				}
			}
		}
	}

	/**
	 * getNeighboringCells, 当前附近的基站信息列表.
	 */
	public final List<NeighboringCellInfo> getNeighboringCells() {
		List<NeighboringCellInfo> neighbors = null;

		// The copy is taken under neighborLock, so callers can iterate it while a fetch thread
		// refills the list; the result is null only if the list field is null.
		synchronized (neighborLock) {
			if (neighboringCells != null) {
				neighbors = new LinkedList<NeighboringCellInfo>();
				neighbors.addAll(neighboringCells);
			}
		}

		return neighbors;
	}

	/**
	 * CellInfo, 基站信息.
	 */
	public final class CellInfo implements Cloneable {
		public int radioType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
		public int mcc = 0;
		public int mnc = 0;
		public int lac = 0;
		public int cid = 0;
		public int signal = 0; // dBm
		public int baseStationLat = Integer.MAX_VALUE;
		public int baseStationLon = Integer.MAX_VALUE;

		public CellInfo(int radioType, int mcc, int mnc, int lac, int cid, int signal,
				int baseStationLat, int baseStationLon) {
			this.radioType = radioType;
			this.mcc = mcc;
			this.mnc = mnc;
			this.lac = lac;
			this.cid = cid;
			this.signal = signal;
			this.baseStationLat = baseStationLat;
			this.baseStationLon = baseStationLon;
		}

		/**
		 * A shallow copy is complete here because every field is an int.
		 */
		@Override
		public final Object clone() {
			CellInfo cellInfo = null;

			try {
				cellInfo = (CellInfo) super.clone();
			} catch (Exception ex) {

			}

			return cellInfo;
		}
	}

	/**
	 * CellInfoListener, 基站信息监听.
	 */
	public static interface CellInfoListener {
		/**
		 * Also invoked synchronously from start2 while startLock is held.
		 */
		void onCellInfo(CellInfo cell);
	}
}
