package com.bf.sgs.common;

import com.bf.sgs.Def;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.SgsUtils;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.module.RankUtils;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.thirdpay.uc.UCInfo;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.GraphicsUtil;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class DealLogicFrame {
	public static String modeName;
	
	public static String sectionName;
	
	public Vector<FriendInfo> MyFriendList;
	
	public boolean bAutoRefresh_flag = false;//是否以自动刷新的方式重新发出请求
	
	public boolean bBreak_flag = false;//为真时自动刷新定时器不再发出请求

	public Timer time;
	
	public int currentView;
	
	public Vector<String> requesFindList;//发出的查找请求
	
	MainActivity mActivity;
	
	
	
	/**
	 * 进入场景回复
	 */
	private void deal_EnterPage_Rep(byte[] Package) {
		// Records the end of the timing event for the enter-mode request, before any branching, so
		// every reply is measured, including ignored ones.
		MainActivity.mActivity.onEventEnd("发起进入模式到协议返回时间差", "116");
		
		// Model 29 skips the result code entirely and goes straight on to the training request.
		// Model 51 ignores the reply. Every other model, or no current mode, reads the result
		// below.
		if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 29) {//训练模式直接发送训练请求
			MainActivity.mSwitchView.mDealLogicFrame.sendClientTraining(MainActivity.m_CurrentInModeInfo.getModel(), MainActivity.m_CurrentInModeInfo.getSection());
		} else if (MainActivity.m_CurrentInModeInfo == null || MainActivity.m_CurrentInModeInfo.getModel() != 51) {//模式51不处理返回数据
			// The result is the first short of the packet. Codes 1 and 2 count as success;
			// everything else is a failure code shown as a tip.
			int result = GraphicsUtil.getShortFromPack(Package, 0);
			GraphicsUtil.pt("page,result=" + result);
			
			// Model 52 always opens the 1v1 dialog and the lobby, whatever the result code is.
			if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 52){
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
				Happy1v1Dlg.getInstance(MainActivity.mActivity).showDialog();
				MainActivity.mSwitchView.showLobbyScreen();
				return;
			}
			
			// This flag is consumed here. Only the first reply after a table change is swallowed,
			// and the flag is cleared for the next one.
			if(TableInside.changeTable){
				GraphicsUtil.pt("为了断线重连的问题做的");
				TableInside.changeTable = false;
				return;
			}
			
			if(mActivity.mGameTable.newLobbyInstance != null)
    			mActivity.mGameTable.newLobbyInstance.closeDialog();
			// A reply to a timer-driven resend arrives with this flag set. It is cleared at once
			// so that only that one reply takes this branch.
			if(bAutoRefresh_flag){//如果是自动重新发出的请求
				bAutoRefresh_flag = false;
				GraphicsUtil.pt("warring 是自动发动的进入下一页");
				// If the user left the lobby while the resend was in flight, the retry timer is
				// stopped and the reply is dropped.
				if(MainActivity.mSwitchView.currentView != 1){
					if(time != null){
						time.cancel();
					}
					GraphicsUtil.pt("进来这里了");
					return;
				}
			}else{
				if((result == 1 || result == 2) && MainActivity.mSwitchView.currentView == 1 && NewLobby.isShow){
					mActivity.mGameTable.newLobbyInstance.setShowType();
				}
			}
			// Result 1 stops any retry timer. It also sets bBreak_flag, so a timer tick that is
			// already pending exits without resending.
			if(result == 1){
				StatisticsData.getInstance().tongjiUD("进入模式成功", "104");
				
				MainActivity.ModeName = modeName;
				MainActivity.SectionName = sectionName;
				GraphicsUtil.pt("isshow:"+NewLobby.isShow);
				if(time != null){
					time.cancel();
				}
				
				bBreak_flag = true;
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
				if(MainActivity.mSwitchView.currentView != 1){//不在大厅
					MainActivity.mSwitchView.showLobbyScreen();
				}else if(mActivity.mGameTable.newLobbyInstance != null){
					mActivity.mGameTable.newLobbyInstance.setEnterPageSuccess(result);
				}
			}else if(result == 2){
				StatisticsData.getInstance().tongjiUD("进入模式成功", "104");
				MainActivity.ModeName = modeName;
				MainActivity.SectionName = sectionName;
				GraphicsUtil.pt("result get...");
				if(time != null){
					time.cancel();
				}
				//每5秒检查一次，仍停留在大厅时自动重新请求
				time = new Timer(true);
				time.schedule(new TimerTask() {   
					@Override   
					public void run() { 
						// Leaving the lobby ends the retry loop for good.
						if(MainActivity.mSwitchView.currentView != 1){
							if(time != null){
							time.cancel();
							}
							GraphicsUtil.pt("居然还真的进来了");
							return;
						}
						
						// The break flag is consumed by one tick. The tick returns without
						// cancelling the timer, so the next tick 5 s later can still resend.
						if(bBreak_flag){
							bBreak_flag = false;
							GraphicsUtil.pt("出去咯");
							return;
						}
						GraphicsUtil.pt("准备发送叻，准备~~~");
						
						// Must be set before the send so that the reply is routed into the
						// automatic-refresh branch above.
						bAutoRefresh_flag = true;
						send_EnterPage_Req_auto(4, MainActivity.m_CurrentInModeInfo.getSection(), MainActivity.m_CurrentInModeInfo.getModel(), NewLobby.show_type);
						// Cancels after a single resend. Each result-2 reply arms at most one
						// further request, so retries chain one reply at a time rather than piling
						// up.
						if(time != null){
							time.cancel();
						}
						
					}   
				}, 5 * 1000, 5 * 1000); 
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
	
				if(MainActivity.mSwitchView.currentView != 1 && MainActivity.mSwitchView.currentView != 1){//不在大厅
					MainActivity.mSwitchView.showLobbyScreen();
				}else if(mActivity.mGameTable.newLobbyInstance != null){
					mActivity.mGameTable.newLobbyInstance.setEnterPageSuccess(result);
				}
			}else{
				
				// Every code other than 1 and 2 is recorded as a failure before its specific tip
				// is chosen.
				StatisticsData.getInstance().tongjiUD("进入模式失败", "124");
				
				if(result == 3)
					ShowTip("请求数据包错误",0);
				else if(result == 4)
					ShowTip("当前只有一页可用",0);
				else if(result == 5 || result == 6 || result == 7 || result == 7){
					//这几种结果不提示
				}else if(result == 8){
					ShowTip("您的等级太低了",0);
				}else if(result == 9)
					ShowTip("您的等级太高了",0);
					else if(result == 10)
						ShowTip("您的文功太低了",0);
				else if(result == 11)
					ShowTip("您的文功太高了",0);
				else if(result == 12)
					ShowTip("您的武功太低了",0);
				else if(result == 13)
					ShowTip("您的武功太高了",0);
				else if(result == 14)
					ShowTip("您的pk太低了",0);
				else if(result == 15)
					ShowTip("您的pk太高了",0);
				else if(result == 16)
					ShowTip("您的铜钱太低了",0);
				else if(result == 17)
					ShowTip("您的点劵太低了",0);
				else if(result == 18)
					ShowTip("只有会员可以进入",0);
				else if(result == 19)
					ShowTip("加载副本数据失败",0);
				else if(result == 20)
					ShowTip("您的逃跑率不符合该场的要求",0);
				else if(result == 21){
					//显示当前场的错误提示
					if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.SectionVec != null){
						// Shows the error text of the section matching the current one. If no
						// section matches, or the list is null, no tip is shown.
						int count = MainActivity.m_CurrentInModeInfo.SectionVec.size();
						for(int i = 0; i < count; i ++){
							SgsSectionInfo temSectionInfo = MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i);
							if(temSectionInfo != null && temSectionInfo.nSection == MainActivity.m_CurrentInModeInfo.getSection()){
								ShowTip(temSectionInfo.sErrorTips,0);
								break;
							}
						}
					}
				}else
					ShowTip("进入场失败，code="+result,0);
	
				if(MainActivity.mSwitchView.mLoginModule != null)
					MainActivity.mSwitchView.mLoginModule.closeDialog();
			}
		}
	}
	
	
	/**
	 * 从数据包读取UserBaseData的扩展参数
	 * @param ubd
	 * @param Package
	 * @param offset
	 * @return 读取后的位置
	 */
	private int dealExPar(UserBaseData ubd, byte[] Package, int offset){
		// Reads a fixed 40-byte block: two unsigned shorts (2+2) and nine ints (9*4). For example,
		// offset 200 returns 240.
		int pos = offset;
		// Masking with 0xffff makes these shorts unsigned, 0..65535.
		ubd.happyWin = GraphicsUtil.getShortFromPack(Package,pos) & 0xffff; 
		pos += 2;
		
		ubd.happyrunWay = GraphicsUtil.getShortFromPack(Package,pos) & 0xffff; 
		pos += 2;
		
		ubd._1v1count = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._3v3count = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._shenfencount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._guocount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd._happycount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd.residualStrength = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd.guozhanScore = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		GraphicsUtil.pt("威望="+ubd.guozhanScore);
		ubd.zanCount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		ubd.caiCount = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		GraphicsUtil.pt(ubd.nickname + "_赞=" + ubd.zanCount + ",踩=" + ubd.caiCount);				
		return pos;
	}
	
	/**
	 * deal_UserBaseInfo_Rep
	 * @param ubd
	 * @param Package
	 * @param saveFlag
	 * @param haveExtraPar
	 * @return 基本信息之后的位置（不含扩展参数），名字为空时返回0
	 */
	private int deal_UserBaseInfo_Rep(UserBaseData ubd, byte[] Package, boolean saveFlag, boolean haveExtraPar){
		// Layout starts with a 4-byte temp id at 0, then a 40-byte name at 4, four base ids at
		// 44..59, sex at 60 and level at 61.
		int pos = 0;
		int tmpid = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		ubd.nickname_usertempid = tmpid;
		// The id is already stored on ubd before this check, so a null name leaves it set and
		// returns 0 with the remaining fields untouched.
		String name = GraphicsUtil.getStringFromPack(Package, 40, pos);
		GraphicsUtil.pt("get name="+name+"; ;");
		if (name == null) 
			return 0;
		pos += 40;
		ubd.nickname = name;
		ubd.sanguoxiu_baseid = new int[4];
		for (int i = 0; i <  ubd.sanguoxiu_baseid.length; i++) {
			ubd.sanguoxiu_baseid[i] = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			GraphicsUtil.pt("ubd.sanguoxiu_baseid[" + i + "]=" +  ubd.sanguoxiu_baseid[i]);
		}
		
		// Single bytes are masked to 0..255 so values of 128 and above do not turn negative.
		ubd.sex = Package[pos++] & 0xff;
		GraphicsUtil.pt("ubd.sex=" + ubd.sex);
			
		ubd.level = Package[pos++] & 0xff;
		GraphicsUtil.pt("level=" + ubd.level);
			
		// From version 10088 on, WPCT is a 2-byte short, which shifts every later offset by one
		// compared with the 1-byte form.
		if(Def.GAMEVRESION >= 10088){
			ubd.WPCT = GraphicsUtil.getShortFromPack(Package,pos) ;
			GraphicsUtil.pt("wpct=" + ubd.WPCT);
			pos += 2;
		}else
			ubd.WPCT = Package[pos++] & 0xff;
		
		GraphicsUtil.pt("ubd.WPCT=" + ubd.WPCT);
			
		ubd.cur_achid = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.cur_achid=" + ubd.cur_achid);
			
		GraphicsUtil.pt("MainActivity.MySelfData.nickname:"+MainActivity.MySelfData.nickname);
			
		// Achievement info is requested only when this record is the local player's own.
		if(name != null && MainActivity.MySelfData.nickname != null && 
				name.contentEquals(MainActivity.MySelfData.nickname))
			send_UserAchinfo_Req(name);
			
		ubd.bureausDay = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.bureausDay=" + ubd.bureausDay);
		ubd.City = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.City=" + ubd.City);
			
		ubd.exp = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.exp=" + ubd.exp);
		ubd.civilian = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.civilian=" + ubd.civilian);
			
		ubd.mili = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.mili=" + ubd.mili);
			
		ubd.pk = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.pk=" + ubd.pk);
			
		ubd.vip = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.vip=" + ubd.vip);	
			
		// The VIP level is copied into a static so dialogs can read it without a user object.
		SgsUtils.vip = ubd.vip;
			
		ubd.tongqian = GraphicsUtil.getIntFromPack(Package,pos);
		pos += 4;
		GraphicsUtil.pt("ubd.tongqian=" + ubd.tongqian);
			
		// Same version switch as WPCT: three shorts (6 bytes) in place of three bytes (3 bytes).
		if(Def.GAMEVRESION >= 10088){
			ubd.wpct1v1 =  GraphicsUtil.getShortFromPack(Package,pos);
			pos += 2;
			GraphicsUtil.pt("ubd.wpct1v1.10088=" + ubd.wpct1v1);
			ubd.wpct3v3 =  GraphicsUtil.getShortFromPack(Package,pos);
			pos += 2;
			GraphicsUtil.pt("ubd.wpct3v3.10088=" + ubd.wpct3v3);
			ubd.wpctshenfen =  GraphicsUtil.getShortFromPack(Package,pos);
			pos += 2;
			GraphicsUtil.pt("ubd.wpctshenfen.10088=" + ubd.wpctshenfen);
		}else{
			ubd.wpct1v1 = Package[pos++] & 0xff;
			GraphicsUtil.pt("ubd.wpct1v1=" + ubd.wpct1v1);
			ubd.wpct3v3 = Package[pos++] & 0xff;
			GraphicsUtil.pt("ubd.wpct3v3=" + ubd.wpct3v3);
			ubd.wpctshenfen = Package[pos++] & 0xff;
			GraphicsUtil.pt("ubd.wpctshenfen=" + ubd.wpctshenfen);
		}
			
		ubd.level_percent = Package[pos++] & 0xff;
		GraphicsUtil.pt("ubd.level_percent=" + ubd.level_percent);
		ubd.markbit = Package[pos++] & 0xff;
		GraphicsUtil.pt("ubd.markbit=" + ubd.markbit);
		ubd.uloginProperty = GraphicsUtil.getIntFromPack(Package, pos);
		pos += 4;
		GraphicsUtil.pt("ubd.uloginProperty =" + ubd.uloginProperty);
		// The head link is a fixed 64-byte field; pos advances by 64 whatever the string length.
		ubd.szHeadLink = GraphicsUtil.getStringFromPack(Package, 64, pos) ;
		pos += 64;
		GraphicsUtil.pt("ubd.szHeadLink =" + ubd.szHeadLink);
		
		
		  // These run counters exist only from version 10088 on. Reading them on older versions
		  // would misalign everything after them.
		  if(Def.GAMEVRESION >= 10088){ ubd.run1v1 = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
		  ubd.run3v3 = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
		  ubd.runshenfen = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
		  }
		 
		
		// This block is read only when the version is exactly 20000. It is
		// 4+4+4+1+4+4+4+4+2+2+1+4+4 = 42 bytes.
		if(Def.GAMEVRESION == 20000){
			ubd.run1v1count = GraphicsUtil.getIntFromPack(Package,pos); pos += 4;
			ubd.run3v3count = GraphicsUtil.getIntFromPack(Package,pos); pos += 4;
			ubd.runshenfencount = GraphicsUtil.getIntFromPack(Package,pos); pos += 4;
			
			boolean vip_isFail = GraphicsUtil.getBoolFromPack(Package,pos);
			pos += 1;
			ubd.vip_isFail = vip_isFail;
			
			int vip_onlinedays = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.vip_onlinedays = vip_onlinedays;
			
			int generals_series = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.generals_series = generals_series & 0xFFFFFFFF;
			
			int register_time = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.register_time = register_time ;
			
			int privileged_vip = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
			ubd.privileged_vip = privileged_vip ;
			
			int wpctguozhan = GraphicsUtil.getShortFromPack(Package,pos) & 0xffff;
			pos += 2;
			ubd.wpctguozhan = wpctguozhan ;
			
			int runguozhan = GraphicsUtil.getShortFromPack(Package,pos); pos += 2;
			ubd.runguozhan = runguozhan & 0xffff;
			
			//是否使用了皮肤
			ubd.isusedskin = GraphicsUtil.getBoolFromPack(Package,pos);
			pos += 1;
			
			ubd.guildid = GraphicsUtil.getIntFromPack(Package,pos) & 0xFFFFFFFF;
			pos += 4;

			ubd.usertype = GraphicsUtil.getIntFromPack(Package,pos);
			pos += 4;
		}
			
        // The extension block is read after the version-specific fields. Its end position is not
        // added to pos, so the returned position stops before it.
        if(haveExtraPar)
        	dealExPar(ubd,Package,pos);
			
        // Own record: refresh the local profile and lobby header, ask for tasks, and pass the role
        // data to the UC SDK.
        if(name != null && MainActivity.MySelfData.nickname != null && name.compareTo(MainActivity.MySelfData.nickname) == 0)
        {
			MainActivity.MySelfData.nickname_usertempid = tmpid;
			MainActivity.MySelfData.nickname = name;			
			MainActivity.MySelfData.setValue(ubd, haveExtraPar);
			
			if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
				MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
			
			send_GetTaskList_Req();
			
			UCInfo.getInstance().roleId=new StringBuilder(String.valueOf(tmpid)).toString();
			UCInfo.getInstance().roleName=name;
			UCInfo.getInstance().roleLevel=new StringBuilder(String.valueOf(ubd.level)).toString();
			UCInfo.getInstance().zoneId=MainActivity.selectAreaID;
			UCInfo.getInstance().zoneName=MainActivity.AreaName;
			UCUtils.getInstance().ucSdkSubmitExtendData();
			
			// Rank data is fetched only once, while it is still null.
			if(RankUtils.rankDataArrayZG == null)
				RankUtils.getInstance().getRankDataR01(19);
        }
        // A reply to a find request becomes a temporary friend entry. Older find results are
        // removed first, and the name is removed from the pending list so the entry is added once.
        if(requesFindList != null && requesFindList.contains(name)){
        	FriendInfo friend = new FriendInfo();
			friend.group_id = 7323;
			friend.friendstate = 1;
			friend.level = ubd.level;
			friend.sex = ubd.sex;
			friend.wpct =  ubd.WPCT;
			friend.wpct1v1 = ubd.wpct1v1;
			friend.wpct3v3 = ubd.wpct3v3;
			friend.wpctshenfen = ubd.wpctshenfen;
			friend.vip = ubd.vip;
			friend.tongqian = ubd.tongqian;
			friend.friend_nickname = ubd.nickname;
			removeOldFindResult();
			if(MyFriendList != null)
				MyFriendList.add(friend);
			requesFindList.remove(name);
			if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null && 
					mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
				mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();//重新刷新一下列表
        }
			
        // With saveFlag set, the own record is applied to MySelfData a second time. Other users
        // are cached by temp id and pushed to the table view.
        if (saveFlag) {
			if(name != null && MainActivity.MySelfData.nickname != null && name.compareTo(MainActivity.MySelfData.nickname) == 0){
				MainActivity.MySelfData.nickname_usertempid = tmpid;
				MainActivity.MySelfData.nickname = name;
				
				MainActivity.MySelfData.setValue(ubd, haveExtraPar);
			} else {
				GraphicsUtil.pt("put user");
				MainActivity.User.put(""+tmpid, name);
				if (MainActivity.mSwitchView.mTableInside != null) {
					GraphicsUtil.pt("settablestate");
					MainActivity.mSwitchView.mTableInside.setTableState(ubd);
				}
			}
        }
        
        // Reports the level for every parsed user, not only the local player.
        StatisticsData.getInstance().gameUserLevel(ubd.nickname, String.valueOf(ubd.level));
       return pos;
	}
}
