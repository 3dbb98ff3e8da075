/*
 * Stores sign-in reward lists, one array per gift type. dealAllGoods parses a semicolon-separated
 * text of "id,count" pairs and replaces the array chosen by the type code. The other fields are
 * set elsewhere and are not read here.
 */
package com.bf.sgs.info;

public class SignInSevenInfo {
	
	/**
	 * These type codes select which array dealAllGoods replaces.
	 */
	public static final int NORMAL_GOODS = 1;		//第1，2，3，4，5，6天，7，8，9，10，11，12，13，14,15，17，20，24，27日，双旦，春分，愚人，圣帝，母亲节，远游，儿童节，情人节
	public static final int BOY_GOODS = 2;			//端午节
	public static final int GIRL_GOODS = 3;			//七夕节
	public static final int VIP_GOODS = 4;			//21日
	public static final int OUTSTAND_GOODS = 5;		//28日,重阳节
	
	//由允许签到的请求包带回的服务器报文
	public int loginday;			//玩家登录的游戏天数(老玩家的老签到表）
	public int signInType;			//领取物品礼包类型,1,2,3,4对应7天节日
	public int bigDays;				//天数，大于最大签到天数需要用另外一套签到表
	public boolean isCurrentDay;	//返回是否运营定义的时间范围内

	/**
	 * This is an inner class, so each instance belongs to a SignInSevenInfo; dealAllGoods creates
	 * its instances through this.
	 */
	public class SignInGoods
	{
		public int ID;
		public int count;
	}; 
	
	public SignInGoods[] normalGoods;	//日常礼包
	public SignInGoods[] boyGoods;		//端午节礼包
	public SignInGoods[] girlgoods;		//七夕节礼包
	public SignInGoods[]  vipgoods;		//21日礼包
	public SignInGoods[]  outstand;		//28日礼包
	
	public void dealAllGoods(int nType, String sDesc)
	{
		// Null or empty text leaves all lists unchanged.
		if(sDesc == null || sDesc.isEmpty()){
			return;
		}
		
		String[] allGoodsList = sDesc.split(";");
		if(allGoodsList == null){
			return;
		}
		
		int nCount = allGoodsList.length;
		if(nCount == 0){
			return;
		}
		
		// There is one slot per segment, so a segment without a comma leaves null at its index.
		// For example, "101,2;bad;102,1" gives [101x2, null, 102x1].
		SignInGoods[] list = new SignInGoods[nCount];		
		for (int i = 0; i < nCount; i++) {
			if(allGoodsList[i] == null)
			{
				continue ;
			}
			
			int idIndex = allGoodsList[i].indexOf(",");
			
			if (idIndex != -1) {
			
				list[i] = new SignInGoods();
				
				String sID = allGoodsList[i].substring(0,idIndex);
				// parseInt throws NumberFormatException on non-numeric or space-padded parts such
				// as "101, 2". This aborts before the switch, so the stored lists stay unchanged.
				list[i].ID = Integer.parseInt(sID);
					
				// The count is everything after the first comma, so "1,2,3" fails on "2,3".
				String sCount = allGoodsList[i].substring(idIndex + 1);
				list[i].count = Integer.parseInt(sCount);

			}
		}
		
		// A known type replaces the previous array outright, and an unknown type discards the
		// parsed list.
		switch(nType)
		{
			case SignInSevenInfo.NORMAL_GOODS:
				normalGoods = list;
				break;
			case SignInSevenInfo.BOY_GOODS:
				boyGoods = list;
				break;
			case SignInSevenInfo.GIRL_GOODS:
				girlgoods = list;
				break;
			case SignInSevenInfo.VIP_GOODS:
				vipgoods = list;
				break;
			case SignInSevenInfo.OUTSTAND_GOODS:
				outstand = list;
				break;
			default:
				break;
		}
	}
}
