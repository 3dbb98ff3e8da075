package com.bf.sgs.common;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.module.FunctionModule;
import com.bf.sgs.GraphicsUtil;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

//处理逻辑层
public class DealLogicFrame {
	public Vector<ToolsInfo> Goods;
	public Vector<FriendInfo> MyFriendList;//好友列表
	MainActivity mActivity;
	HashMap<Integer,String> chatRepList;
	
	/**
	 * Queues a "send failed" notice for a private (channel 1) or edict (channel 7) message under a
	 * random key in 0..254 and returns that key. Any other channel stores nothing, yet a key is
	 * still returned, and looking it up later yields null.
	 */
	public int dealAddChatRepList(int channelType,String Str,String userName)
	{
		// The key range holds only 255 values, so two notices can get the same key and the later
		// one replaces the earlier. Two calls within the same millisecond seed Random identically
		// and always get the same key.
		int random=new Random(System.currentTimeMillis()).nextInt(255);
		if(chatRepList==null)
			chatRepList=new HashMap<Integer, String>();
		String newStr=null;
		switch(channelType)
		{
		case 1:newStr="您对玩家 "+userName+" 的私聊消息 “"+Str+"” 发送失败";
			break;
		case 7:newStr="诏令消息 “"+Str+"” 发送失败";
			break;
		default:break;
		}
		if(newStr!=null)
		{
			// Once more than 20 notices are pending, the whole map is dropped rather than trimmed.
			// Keys handed out before that point then resolve to null.
			if(chatRepList.size()>20)
				chatRepList.clear();
			chatRepList.put(random, newStr);
		}
		return random;
	}
	/**
	 * Hands back the queued notice for a key only once, since a hit is removed. Returns null when
	 * nothing was queued or the entry was already taken or cleared.
	 */
	public String dealGetChatListStr(int random)
	{
		if(chatRepList==null)
			return null;
		String str=chatRepList.get(random);
		if(str!=null)
			chatRepList.remove(random);
		return str;
	}
	/**
	 * Removes only the first entry matching the name whose group is not 7323. Entries in group
	 * 7323 are also used by removeOldFindResult and are skipped here.
	 */
	public void delFriend(String friendName)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			int pos=-1;
			for(int i=0;i<size&&pos==-1;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi!=null&&inListFi.friend_nickname!=null&&inListFi.friend_nickname.contentEquals(friendName))
				if(inListFi.group_id!=7323)
				{
					pos=i;
				}			
			}
			if(pos>=0)
			{
				MyFriendList.removeElementAt(pos);
			}
		}
	}	
	/**
	 * Reports whether any entry with a non-null nickname sits in the given group. Entries with a
	 * null nickname never count.
	 */
	public boolean isExistInGroup(int groupid)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi!=null&&inListFi.friend_nickname!=null)
				if(inListFi.group_id==groupid)
				{
					return true;
				}			
			}
		}
		return false;
	}
	
	/**
	 * A null or empty name always gives false, without scanning the list.
	 */
	public boolean isExistInGroup(int groupid,String name)
	{
		if(MyFriendList!=null&&name!=null&&name.length()>0)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi!=null&&inListFi.friend_nickname!=null&&inListFi.friend_nickname.contentEquals(name))
				if(inListFi.group_id==groupid)
				{
					return true;
				}			
			}
		}
		return false;
	}
	
	//发送好友操作请求
	public void sendFriendOperator(int msgtype,int groupid,String friendName)
	{
		// Packet layout is 45 bytes: a 4-byte msgtype int (as inserted by insertIntToPack), 1 byte
		// of groupid, then a 40-byte name field. The size allows one spare byte. groupid is
		// truncated to its low 8 bits.
		byte[] p=new byte[1+1+40+3];
		int index=0;
		index=GraphicsUtil.insertIntToPack(msgtype, p, index);
		p[index++]=(byte)groupid;
		GraphicsUtil.insertStringToPack(friendName, 40, p, index);
		MsgFrame.SendPacket(p,20605);
		GraphicsUtil.pt("好友_type="+msgtype+",groupid="+groupid+",friendName="+friendName);
	}
	
	/**
	 * Removes at most one group-7323 entry, the first one found. Unlike the other scans, this one
	 * does not check for null entries.
	 */
	public synchronized void removeOldFindResult()
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			int pos=-1;
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				if(inListFi.group_id==7323)
				{
					pos=i;
					break;
				}					
			}
			if(pos>=0)
			{
				MyFriendList.removeElementAt(pos);
			}
		}
	}
	
	/**
	 * Updates in place the first entry with the same nickname outside group 7323, then returns.
	 * Otherwise the new FriendInfo object itself is appended.
	 */
	public synchronized void dealFriendList(FriendInfo fi)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				FriendInfo inListFi=MyFriendList.elementAt(i);
				// Throws if a listed entry or its nickname is null, or if fi's nickname is null.
				if(inListFi.friend_nickname.contentEquals(fi.friend_nickname))
				if(inListFi.group_id!=7323)
				{
					inListFi.group_id=fi.group_id;
					inListFi.friendid=fi.friendid;
					inListFi.friendstate=fi.friendstate;
					inListFi.level= fi.level;
					inListFi.official_title_id= fi.official_title_id;
					inListFi.sex= fi.sex;
					inListFi.wpct= fi.wpct;
					inListFi.wpct1v1= fi.wpct1v1;
					inListFi.wpct3v3= fi.wpct3v3;
					inListFi.wpctshenfen= fi.wpctshenfen;
					inListFi.vip= fi.vip;
					inListFi.tongqian=fi.tongqian;
					inListFi.friend_nickname=fi.friend_nickname;
					return;//更新后返回
				}					
			}
			MyFriendList.add(fi);			
		    // After an append, the lobby friend button is flagged with a tip whenever group 200
		    // holds any entry. This is not limited to the entry just added.
		    if(isExistInGroup(200)&&mActivity.mGameTable.newLobbyInstance!=null
					&&mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()!=null
					&&mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton!=null)
			{
				mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton.showTipType=1;
			}
		}
	}
	
	/**
	 * Copies only level, title, state, nickname, sex and vip into fi, and returns that same object
	 * rather than a copy.
	 */
	public FriendInfo updateFriendInfoInList(FriendInfo fi,FriendInfo updateFi)
	{	
		fi.level= updateFi.level;
		fi.official_title_id= updateFi.official_title_id;
		fi.friendstate=updateFi.friendstate;
		fi.friend_nickname= updateFi.friend_nickname;
		fi.sex= updateFi.sex;
		fi.vip=updateFi.vip;
		return fi;
	}
	
	/**
	 * The first match outside group 7323 wins. A null nickname on a list entry throws.
	 */
	public synchronized  FriendInfo getFriendInfoInList(String friend_nickname)
	{
		if(MyFriendList!=null)
		{
			int size=MyFriendList.size();
			for(int i=0;i<size;i++)
			{
				if(MyFriendList.elementAt(i).friend_nickname.contentEquals(friend_nickname)&&MyFriendList.elementAt(i).group_id!=7323)
					return MyFriendList.elementAt(i);
			}
		}
		return null;
	}
	
	public synchronized QuestInfo.ConditionReq getTaskConByRegId(QuestInfo qi,int id)
	{		
		if(qi!=null&&qi.vConditionReq!=null)
		{
			int count=qi.vConditionReq.size();
			for(int i=0;i<count;i++)
			{
				if(qi.vConditionReq.elementAt(i).reqId==id)
					return qi.vConditionReq.elementAt(i);
			}
		}
		return null;
	}
	
	public QuestInfo getTaskById(int id)
	{
		if(MainActivity.mSgsQuest!=null)
		{
			int count=MainActivity.mSgsQuest.size();
			for(int i=0;i<count;i++)
			{
				if(MainActivity.mSgsQuest.elementAt(i).taskId==id)
					return MainActivity.mSgsQuest.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * When the item ID is not already held, gi itself is added to Goods. Otherwise the held entry
	 * is updated from gi. Types 0, 4 and 12 update silently, and every other type shows a tip and
	 * flags the package button.
	 */
	public void doUpdateGoods(ToolsInfo gi,int type)
	{
		// Goods must be non-null on the add path, because getGoodsByOldId returns null for a
		// missing list as well as for a missing ID.
		ToolsInfo temp=getGoodsByOldId(gi.ID);	
		GraphicsUtil.pt("name:"+gi.GoodsName);
		GraphicsUtil.pt("count:"+gi.count);
		if(temp==null)
		{		
			Goods.add(gi);
			GraphicsUtil.pt("add name:"+gi.GoodsName);
			GraphicsUtil.pt("add count:"+gi.count);
			if(type==0||type==4||type==12)
			{
				GraphicsUtil.pt("当type=0或4，不提示获得物品提示。");
			}
			else
			{
				ShowTip("获得物品:"+gi.GoodsName+" x "+gi.count, 0);
				ConfigAbout.WriteConfig("package_showtip", "1");
				ConfigAbout.WriteConfig("package_account", MainActivity.m_tempStr_3);	
				FunctionModule.packageButton.showTipType=1;
			}		
		}
		else 
		{	
			GraphicsUtil.pt("物品获得提示：获取之前数量"+temp.count);
			if (temp.count == 0) {
				GraphicsUtil.pt("update count=0");
				if (Goods != null) {
					// Every entry with the same name as the zero-count item is removed, not just
					// the one with this ID. This includes temp itself, which is still updated at
					// the end but is no longer in Goods.
					for (int i = 0; i < Goods.size(); i++) {
						if (Goods.get(i) != null
								&& Goods.get(i).GoodsName.contentEquals(temp.GoodsName)) {
							GraphicsUtil.pt("物品获得提示 update count=0,name:"
									+ Goods.get(i).GoodsName);
							// Removing while the index keeps moving forward skips the element that
							// shifts into slot i.
							Goods.remove(i);
						}
					}
				}
			}

			if(type==0||type==4||type==12)
			{
				GraphicsUtil.pt("当type=0或4，不提示获得物品提示。");
			}
			else
			{		
				ConfigAbout.WriteConfig("package_account", MainActivity.m_tempStr_3);
				ConfigAbout.WriteConfig("package_showtip", String.valueOf(1));
				FunctionModule.packageButton.showTipType=1;
				// Shows the increase in count, for example a held count of 3 and an incoming count
				// of 5 display "x 2". A zero difference shows the name without a count.
				int acquire_count=gi.count-temp.count;
				if(acquire_count==0)
					ShowTip("获得物品:"+gi.GoodsName, 0);
				else
					ShowTip("获得物品:"+gi.GoodsName+" x "+acquire_count, 0);	
			}
			temp.update(gi);
		}
	}
	
	public ToolsInfo getGoodsByOldId(int id)
	{	
		if(Goods!=null)
		{
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).ID==id)
					 return Goods.elementAt(i);
			 }
			return null;
		}
		return null;
	}
	
	/**
	 * Returns an empty vector when nothing matches, but null when Goods is null.
	 */
	public Vector<ToolsInfo> getGoodsByBaseIdList(int id)
	{	
		
		if(Goods!=null)
		{
			Vector<ToolsInfo> vToolInfoList=new Vector<ToolsInfo>();
			int gsize=Goods.size();
			for(int i=0;i<gsize;i++)
			{
				if(Goods.elementAt(i).configID==id)
					vToolInfoList.add(Goods.elementAt(i));
			}
			return vToolInfoList;
		}
		return null;
	}

	public synchronized boolean delGoodsByID(int id)
	{	
		if(Goods!=null)
		{
			int gsize=Goods.size();
			for(int i=0;i<gsize;i++)
			{
				if(Goods.elementAt(i).ID==id)
				{
					GraphicsUtil.pt("删除id"+id+","+Goods.elementAt(i).GoodsName+"成功");
					Goods.removeElementAt(i);
					return true;
				}
					
			}
			return false;
		}	
		return false;
	}
	
	public ToolsInfo getGoodsByBaseId(int id)
	{
		if(Goods!=null)
		{
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).baseid==id)
					 return Goods.elementAt(i);
			 }
			return null;
		}
		return null;
	}	
	
	public ToolsInfo getGoodsByID(int id)
	{
		if(Goods!=null)
		{
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).ID==id)
					 return Goods.elementAt(i);
			 }
		}
		return null;
	}	
	
	/**
	 * Merges every entry with this name into a new ToolsInfo. The result copies the last match and
	 * carries the summed count, for example counts 2 and 3 give one item with a count of 5. The
	 * held entries are left unchanged.
	 */
	public ToolsInfo getGoodsByName(String name)
	{
		if(Goods!=null)
		{	
			ToolsInfo good=null;
			int sum=0;
			 int gsize=Goods.size();
			 for(int i=0;i<gsize;i++)
			 {
				 if(Goods.elementAt(i).GoodsName.contentEquals(name))
					 { 
					 good=new ToolsInfo();
					 sum+=Goods.elementAt(i).count;
					 good.update(Goods.elementAt(i));
					 good.setnTableType();
					 }
			 }
			 if(good!=null)
				 good.count=sum;
			 return good;
		}
		else
		{
			GraphicsUtil.pt("getGoodsByName is null");
		}
		return null;
	}		
	
	//离开桌子通知
	private void deal_Other_LeaveTable_Ntf(int CmdId, byte[] Package) {
		int index = 0;
		int leave_why = GraphicsUtil.getIntFromPack(Package, index);
		GraphicsUtil.pt("leave_why="+leave_why);
		index += 4;
		int leaveuser_temp_id = GraphicsUtil.getIntFromPack(Package, index);
		index += 4;
		byte leaveuser_seatpos = Package[index++];
		int reqkickuserid = GraphicsUtil.getIntFromPack(Package, index);
		if(MainActivity.mSwitchView.mTableInside!=null){
			MainActivity.mSwitchView.mTableInside.setLeaveTable(leave_why,leaveuser_temp_id,leaveuser_seatpos,reqkickuserid);
		}
		if(MainActivity.mSwitchView.currentView==3)
		mActivity.mGameTable.recPack2(CmdId, Package);
	}
	
	/**
	 * Type 3 only records seats for self and the tempid-to-name map. Every other type fills the
	 * table seats and shows a dialog when result is not 1.
	 */
	private void deal_TableInfo_Rep(byte[] Package) {
		MainActivity.mActivity.onEventEnd("发起进入桌子协议到协议返回时间差", "118");
		int index = 0;
		int type = GraphicsUtil.getIntFromPack(Package, index);
		if(type==3)
		{
			GraphicsUtil.pt("type="+type);
			index += 4;
			short result = GraphicsUtil.getShortFromPack(Package, index);
			index += 2;
			if (result == 1) {
				short count=GraphicsUtil.getShortFromPack(Package, index);
				index += 2;
				GraphicsUtil.pt("20508_add_count="+count);
				for(int i=0;i<count;i++){
					int tempid = GraphicsUtil.getIntFromPack(Package, index);
					index += 4;
					String name = GraphicsUtil.getStringFromPack(Package, 40,index);
					index += 40;
					GraphicsUtil.pt("20508_add_name="+name);
					byte sexid = Package[index++];
					GraphicsUtil.pt("20508_add_sexid="+sexid);
					byte seatpos = Package[index++];
					GraphicsUtil.pt("20508_add_seatpos="+seatpos);		
					if(MainActivity.MySelfData!=null&&MainActivity.MySelfData.nickname!=null&&name.contentEquals(MainActivity.MySelfData.nickname))
					{
						    MainActivity.MySelfData.seatPos = seatpos;
						    MainActivity.MySelfData.nickname_usertempid=tempid;
					}
					else
					 MainActivity.User.put(String.valueOf(tempid),name);
					// These two flag bytes are read only so that each record, 48 bytes in total,
					// stays aligned for the next one.
					GraphicsUtil.getBoolFromPack(Package,
							index++);
					GraphicsUtil.getBoolFromPack(Package,
							index++);
				}
			}				
		}
		else
		{
			GraphicsUtil.pt("type="+type);
			index += 4;
			short result = GraphicsUtil.getShortFromPack(Package, index);
			index += 2;
			if (result == 1) {
				short count=GraphicsUtil.getShortFromPack(Package, index);
				index += 2;
				GraphicsUtil.pt("count="+count);
				for(int i=0;i<count;i++){
					int tempid = GraphicsUtil.getIntFromPack(Package, index);
					index += 4;
					String name = GraphicsUtil.getStringFromPack(Package, 40,index);
					index += 40;
					GraphicsUtil.pt("name="+name);
					byte sexid = Package[index++];
					GraphicsUtil.pt("sexid="+sexid);
					byte seatpos = Package[index++];
					GraphicsUtil.pt("seatpos="+seatpos);					
					if(MainActivity.MySelfData!=null&&MainActivity.MySelfData.nickname!=null&&name.contentEquals(MainActivity.MySelfData.nickname))
					MainActivity.MySelfData.seatPos = seatpos;
					boolean ismaster = GraphicsUtil.getBoolFromPack(Package,
							index++);
					boolean isprepare = GraphicsUtil.getBoolFromPack(Package,
							index++);
					if(mActivity.mGameTable.m_table != null)
						mActivity.mGameTable.m_table.setTableInsideSeat(tempid,name, sexid, seatpos, ismaster, isprepare);
				}
			} else {
				
				if (mActivity.mGameTable.newLobbyInstance != null)
					mActivity.mGameTable.newLobbyInstance
							.showDialog(
									"请求桌子信息失败，code="+result, false,
									1);
			}			
		}
		
	}

	private void deal_Modify_TableSetting_Ntf(byte[] Package) {
		int index = 0;
		boolean isFirst = GraphicsUtil.getBoolFromPack(Package, index++);
		TableSetting ts = new TableSetting();
		ts.tbl_id = GraphicsUtil.getIntFromPack(Package, index);
		GraphicsUtil.pt("tbl_id"+ts.tbl_id);
		index += 4;
		ts.tbl_new_name = GraphicsUtil.getStringFromPack(Package, 50, index);
		GraphicsUtil.pt("tbl_name:"+ts.tbl_new_name);
		index += 50;
		ts.tbl_new_pw = GraphicsUtil.getStringFromPack(Package, 16, index);
		index += 16;
		// The size of the ex-type field depends on the version: 4 bytes when it is 20000,
		// otherwise 2 bytes masked to an unsigned value, for example a raw value of -1 becomes
		// 65535.
		if(Def.GAMEVRESION==20000)
		{
			ts.m_new_ExType=GraphicsUtil.getIntFromPack(Package, index)&(~0);
			index += 4;
		}
		else
		{
			ts.m_new_ExType=GraphicsUtil.getShortFromPack(Package, index)&(0xffff);
			index += 2;
		}
		
		ts.gamemode = Package[index++]&0xff;
		ts.step_inverval = Package[index++]&0xff;
		ts.is_two_treacherous = GraphicsUtil.getBoolFromPack(Package,index++);
		ts.is_lookon = GraphicsUtil.getBoolFromPack(Package, index++);
		ts.is_chat = GraphicsUtil.getBoolFromPack(Package, index++);
		// The ban flag and the level bounds are present only in version 20000.
		if(Def.GAMEVRESION==20000)
		{
		    ts.is_1v1_ban_4char = GraphicsUtil.getBoolFromPack(Package, index++);
		    ts.min_level=(short)(Package[index++]&0xff);
		    ts.max_level=(short)(Package[index++]&0xff);
		}	    
	    if(MainActivity.mSwitchView.mTableInside!=null){
        	if(!isFirst){
        		ShowTip("房主修改了房间设置，请重新准备", 0);
        	}
        		
        	MainActivity.mSwitchView.mTableInside.doTableSetting(isFirst,ts);
        }else{
        	GraphicsUtil.pt("居然收到20517的时候还没有new成功？？");
        }
	}
	
	/**
	 * Null gives false. When the section's vip is above 1, an own vip level of at least that value
	 * minus 1 (and above 0) lets the player in at once and skips every other check. For example, a
	 * section vip of 3 admits a player with vip 2.
	 */
	public boolean canIn(SgsSectionInfo temp)
	{
		if(temp!=null)
		{
			//判断vip等级
			if(temp.vip>1&&MainActivity.MySelfData.vip>0&&MainActivity.MySelfData.vip>=(temp.vip-1))
			{
				return true;
			}
			
			if(MainActivity.m_CurrentInModeInfo!=null)
			{
				if(MainActivity.m_CurrentInModeInfo.is1v1())
				{	
					// The rate fields from the section are stored as fractions and are scaled by
					// 100 here, for example 0.2 becomes 20, before being compared with the
					// player's percentage values.
					if(MainActivity.MySelfData.run1v1>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpct1v1<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				else if(MainActivity.m_CurrentInModeInfo.is3v3())
				{
					if(MainActivity.MySelfData.run3v3>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpct3v3<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				else if(MainActivity.m_CurrentInModeInfo.getModel()==28)
				{
					if(MainActivity.MySelfData.runguozhan>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpctguozhan<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				else
				{
					if(MainActivity.MySelfData.runshenfen>temp.EtrEsc*100.0F)//判断逃跑次数比率
						return false;
					if(MainActivity.MySelfData.wpctshenfen<temp.EtrWinPercent*100.0F)//判断胜率
						return false;	
				}
				
			}			
			
			// The bounds are inclusive, so a level equal to the minimum or the maximum passes.
			if(MainActivity.MySelfData.level<temp.nEtrLevelMin||MainActivity.MySelfData.level>temp.nEtrLevelMax)//判断游戏等级区间
			{
				return false;
			}
			if(MainActivity.MySelfData.civilian<temp.nEtrCivilMin||MainActivity.MySelfData.civilian>temp.nEtrCivilMax)//判断官位等级区间
			{
				return false;
			}
			if(MainActivity.MySelfData.mili<temp.nEtrMillitaryMin||MainActivity.MySelfData.mili>temp.nEtrMillitaryMax)//判断mili区间
			{
				return false;
			}
			if(MainActivity.MySelfData.pk<temp.nEtrPkMin||MainActivity.MySelfData.pk>temp.nEtrPkMax)//判断pk区间
			{
				return false;
			}			
			return true;
		}		
		return false;
	}
}
