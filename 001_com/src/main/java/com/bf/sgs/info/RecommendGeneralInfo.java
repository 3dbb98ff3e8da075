/*
 * Decides whether a character should be recommended. It reads that character's config permission
 * and maps it to a type, then for type 1 looks up a price in the loaded goods list. setPermission
 * must run after ID is set, and it reads shared state from MainActivity.
 */
package com.bf.sgs.info;

import com.bf.sgs.ChrCfg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.GraphicsUtil;

import java.util.Iterator;

public class RecommendGeneralInfo {
	public int ID; 
	public int percent = 0;
	public boolean needRecommend = true;
	public int permission;
	public int price;
	public String text = null;
	public String Name;
	public int type;  //0 表示为否，1表示vip，2 表示赛事
	public RecommendGeneralInfo(){
		// -1 marks an instance whose ID has not been assigned yet.
		ID = -1;
	}
	/*1；判定是否赛事
	  2. 判断是否是vip*/
	public void setPermission(){
		
		// If no config is loaded for this ID, permission becomes -1. That matches no case, so type
		// stays 0 and needRecommend becomes false, while Name keeps its previous value.
		ChrCfg mChrCfg = ChrCfgHandler.getChrCfg(ID);
		if(mChrCfg != null && mChrCfg.isReadXml == true){
			permission = mChrCfg.permission;
			Name = mChrCfg.name;
		}else{
			permission = -1;
		}
		
		type = 0;
		switch(permission ){
		case 0:// 表示初始不能购买， 中途不能购买
			type = 1;
			break;
			
		case 2:// 表示初始能购买， 中途不能购买
			// Permission 2 gives type 1 only when there is no own-player data or its vip is 0 or
			// less.
			if (MainActivity.MySelfData == null || MainActivity.MySelfData.vip <= 0) {
				type = 1;
			}

			break;
		case 4: // 表示初始不能购买， 中途能购买
			type  = 2;
			break;
		}
		
		if(type > 0){
			needRecommend = true;
			/*开始查找价格*/
			if(type == 1 && MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null){
				Iterator<ToolsInfo> itor = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.iterator();
				ToolsInfo tempInfo;
		        while (itor.hasNext()) {
		        	tempInfo = itor.next();
		        	if(tempInfo != null && tempInfo.characterID == ID && tempInfo.nTableType == 3){
		        		price = tempInfo.maxCount * 100;
		        		break;
		        	}
		        }
			}
			
		}
		else{
			needRecommend = false;
		}
		
		GraphicsUtil.pt(String.format("tj_type=%d,permission=%d,price=%d", type,permission,price));	

	}
}
