/*
 * Runs one neighboring-cell query off the caller's thread: it asks the collector's telephony
 * service for nearby cells, replaces the collector's list under neighborLock (creating it if
 * null), then clears requestingNeighbors so a later callback may start another fetch.
 */
package com.tencent.tencentmap.lbssdk.service;

import android.telephony.NeighboringCellInfo;

import java.util.LinkedList;
import java.util.List;

final class NeighborFetchThread extends Thread {
	private CellInfoCollector collector;

	NeighborFetchThread(final CellInfoCollector collector) {
		this.collector = collector;
	}

	@Override
	public final void run() {
		if (collector.telephonyManager != null) {
			List<NeighboringCellInfo> list = collector.telephonyManager.getNeighboringCellInfo();

			synchronized (collector.neighborLock) {
				if (collector.neighboringCells == null)
					collector.neighboringCells = new LinkedList<NeighboringCellInfo>();

				collector.neighboringCells.clear();

				if (list != null)
					collector.neighboringCells.addAll(list);
			}
		}

		collector.requestingNeighbors = false;
	}
}
