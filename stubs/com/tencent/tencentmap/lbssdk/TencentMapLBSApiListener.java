// Stand-in for the location SDK (Tencent LBS): receives each position the API reports (0, 0 when no fix could be had).
package com.tencent.tencentmap.lbssdk;

public abstract class TencentMapLBSApiListener {
	public abstract void onLocationUpdate(double latitude, double longitude);
}
