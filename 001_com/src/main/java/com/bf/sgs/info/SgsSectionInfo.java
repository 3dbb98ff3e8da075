package com.bf.sgs.info;

/**
 * Entry limits for one seat or section. Each limit is given as a min/max pair.
 */
public class SgsSectionInfo {
	public int nSection; //配置座位
	public int nEnable;  //是否可用 
/*
Type=0座位不存在
=1开启
=2进行防卫
=3进行集中攻击*/
	public int nParentModel; //本座位属于 model_config中的哪一个游戏模型
	public int nGameExMin ;  //能进入本区域的最小经验
	public int nGameExMax ;
	public int nTableUserCntMin; //能进入本区域的最小所有桌子用户人数
	public int nTableUserCntMax;
	public int nEtrLevelMin ; //本桌能进入的最小单体等级
	public int nEtrLevelMax ;
	public int nEtrMillitaryMin ; //本桌能进入的最小兵数
	public int nEtrMillitaryMax ;
	public int nEtrCivilMin ; //能进入的最小内政
	public int nEtrCivilMax ;
	public int nEtrPkMin ; //能进入的最小pk值
	public int nEtrPkMax ;
	
	/**
	 * Both rates are stored multiplied by 100; for example 55 means 55%.
	 */
	public float EtrWinPercent;//本桌能进入的最小胜率，要用   /100 换算
	public float EtrEsc;   //本桌能进入的最大逃跑率，要用   /100 换算
	
	public int vip; 
	
	public String sUsingGoods ; //提示购买vip才能进入此桌
	public String sErrorTips ;   //不能进入的错误提示
}
