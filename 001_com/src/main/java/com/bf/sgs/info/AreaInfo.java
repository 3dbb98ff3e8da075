/*
 * Holds one server area's name, icon, address, ports, version and activity flag, along with a ping
 * time that both constructors start at 9999.
 */
package com.bf.sgs.info;

public class AreaInfo {
	public String Name; // 区名
	public int icon; // 标识
	public String IP; // ip
	public int Port[]; // 端口
	public short GameVersion; // 游戏版本号
	public int AreaID; // 区id
	public int bActivities; // 是否有活动
	public float nPingTime;

	public AreaInfo(String name, int icon, String IP, int Port[],
			int GameVersion, int AreaID, int bActivities) {
		this.Name = name;
		this.icon = icon;
		this.IP = IP;
		// The port array is stored by reference, so later changes to the caller's array show up
		// here.
		this.Port = Port;
		// The version is narrowed to short, so a value outside the short range wraps.
		this.GameVersion = (short) GameVersion;
		this.AreaID = AreaID;
		this.bActivities = bActivities;
		nPingTime = 9999;
	}

	public AreaInfo() {
		Name = "";
		icon = 1;
		IP = "";
		Port = null;
		GameVersion = 0;
		AreaID = 0;
		bActivities = 0;
		nPingTime = 9999;
	}
}
