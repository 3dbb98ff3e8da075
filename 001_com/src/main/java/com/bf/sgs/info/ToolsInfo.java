/*
 * Holds one goods or general entry for the player's package, and the rules that turn raw server
 * fields into what is shown. update copies a server record into this object and then calls
 * setnTableType. setnTableType picks the table type, builds the sExpand display text and decides
 * whether the item can be used from the package. For general entries it reads the static character
 * lookup and the goods configuration list held by the running MainActivity, so both must already
 * be loaded.
 */
package com.bf.sgs.info;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

public class ToolsInfo {
	// markPackageType
	public final static int   PACKAGE_TOOL       = 1;
	public final static int   PACKAGE_AUTH       = 2;
	public final static int   PACKAGE_RRAGMENT   = 3;
	public final static int   PACKAGE_GENERAL    = 4;
	public final static int   PACKAGE_COUPONS    = 5;
	public final static int   PACKAGE_YL    = 7;
	public final static int   PACKAGE_SKIN = 12;
	
	public final static int emgoods_mark_active  = 0x00000001; // 激活标志
	public final static int emgoods_mark_using   = 0x00000002; // 使用标志
	public final static int emgoods_mark_tryout  = 0x00000004; // 试用标志
	public final static int emgoods_mark_viponlineday =0x00000008;// vip在线天数标志
	public int ID;
	public byte subId;
	public int value;
	public int activetime;
	public int expirydate;
	public int remainingtime;  //单位为秒，永久为 10年
	public int baseid;
	public int bitmark32;
	public int day;
	public int count;
	public int wujiang;//是否是武将
	public int generalId;
	public int skinId;
	public int characterID;
	public int grade;
	public int exp;
	public String GoodsName;
	public String description; 
	public int randomPick; // 0:固定 1:随机
	public int packagetype; // 1:道具 2:神将令 3:碎片
	public int price;//出售价格
	public int maxCount;//最大使用数量
	public int compose; //合成
	public int decompose;//分解
	public int nTableType; // 2：道具 4：神将
	public int configID; // 配置表里的id
	public int goodsActionType; // GoodsActionType
	public String sExpand; //扩展字段, 如道具可展示生命值
	public String tip;//上面的tip
	public String couponsDataStr;
	public String couponsDes;   //优惠券
	public String configText;
	public String sGeneralStr; // 神将状态
	public String[] picList; // 神将为头像id
	public int score; //神将分数值
	public long timeLeftValue;//赠送 月，日，小时，分钟数
	public byte hot;

	public boolean bUseInPAckage;//是否可使用

	public int getnTableType() {
		return nTableType;
	}
	
	// 神将永久时间10年
	public boolean isForever() {
		// The limit is 10 × 365 × 86400 = 315360000 seconds. Any remaining time at or above it
		// counts as permanent, so 315359999 does not.
		if (this.remainingtime >= 315360000) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * When GoodsName is null nothing runs, and bUseInPAckage keeps its earlier value. Otherwise a
	 * general (wujiang == 1) is never marked usable from the package.
	 */
	public void setnTableType() {
		if (GoodsName != null) {
			bUseInPAckage = false;
			if (wujiang == 1) {
				GoodsName = XmlWarriorHandler.getCharacter(ID).getName();
				GraphicsUtil.pt("GoodsName="+GoodsName+",ID="+ID);
				if (GoodsName == null || GoodsName.length() <= 0) {
					GoodsName = "未知将";		
				}					
				if (sExpand != null) {
					// Builds a four-character config id from the general ID: 5 becomes "9005", 42
					// becomes "9042" and 123 becomes "9123".
					String tempID = String.valueOf(ID);
					if (tempID.length() == 1) {
						tempID = "900" + tempID;
					}else if (tempID.length() == 2) {
						tempID = "90" + tempID;
					}else {
						tempID = "9" + tempID;
					}
					if (sExpand.contentEquals("永久")) {
						this.nTableType = 4; // 神将
						sExpand = "已开通";	
						sGeneralStr = "已开启";
						picList = new String[1];
						picList[0] = tempID;
					}else {
						// A non-permanent general takes its name, table type 2, text prefix and
						// pictures from the first config entry whose configID equals the padded
						// id. If no entry matches, nTableType and picList keep their old values.
						int nListSize = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.size();
						for (int i = 0; i < nListSize; i++) {
							// The id is parsed inside the try on every pass. An id that will not
							// parse is logged and the loop goes on, so the search simply finds
							// nothing.
							try {
								ToolsInfo tempInfo = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.elementAt(i);
								if (tempInfo.configID == Integer.parseInt(tempID)) {
									this.GoodsName = tempInfo.GoodsName;
									this.nTableType = 2;					
									if (!this.sExpand.startsWith(tempInfo.configText)) {
										this.sExpand = String.format("%s%s", tempInfo.configText, this.sExpand);
									}								
									// The array reference is shared with the config entry, so a
									// later change to its elements shows up in both.
									this.picList = tempInfo.picList;
									return;
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}						
				}
			}else {
				// Only action types 1, 2 and 3 make an ordinary item usable from the package.
				if ((goodsActionType == 1 
						|| goodsActionType == 2
						|| goodsActionType == 3)) {
					bUseInPAckage = true;
				}else {
					bUseInPAckage = false;
				}
				// The startsWith check adds the configText prefix only once, so repeated calls
				// through update do not stack it. Items outside tables 2 and 12, or with no
				// sExpand, show configText alone.
				if ((nTableType == 2 || nTableType == 12) && sExpand != null) {
					if (!sExpand.startsWith(configText)) {
						sExpand = String.format("%s%s", configText, sExpand);
					}
				}else {
					sExpand = configText; // 其他道具显示
				}
			}				
		}
	}

	/**
	 * wujiang, subId, day, generalId and several other fields are not copied. The branch taken in
	 * setnTableType therefore depends on this object's own wujiang value, not on the wujiang of
	 * the source.
	 */
	public void update(ToolsInfo tools) {
		this.GoodsName = tools.GoodsName;
		this.ID = tools.ID;
		this.activetime = tools.activetime;
		this.expirydate = tools.expirydate;
		this.bitmark32 = tools.bitmark32;
		this.count = tools.count;
		this.remainingtime = tools.remainingtime;
		this.baseid = tools.baseid;
		this.packagetype = tools.packagetype;
		this.sExpand = tools.sExpand;
		this.nTableType = tools.nTableType;
		this.configText = tools.configText;
		this.maxCount = tools.maxCount;
		this.goodsActionType = tools.goodsActionType;
		this.picList = tools.picList;
		this.configID = tools.configID;
		this.value = tools.value;
		// 设置应该取哪张表的字段
		setnTableType();
	}
}
