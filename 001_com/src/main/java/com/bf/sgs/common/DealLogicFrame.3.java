package com.bf.sgs.common;

import android.content.Context;

import com.bf.sgs.ChrCfg;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.dialog.AchievementDialog;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.KeyFilter;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.dialog.RndPickSkinDlg;
import com.bf.sgs.dialog.RndPickWarrDlg;
import com.bf.sgs.dialog.SimpleInputDialgo;
import com.bf.sgs.dialog.SkinDecomDlg;
import com.bf.sgs.dialog.VerifyPrompt;
import com.bf.sgs.dialog.WarrDetailDlg;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.AchvCriteriaEntry;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.MyAchievement;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.RecommendGeneralInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.info.SignInSevenInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.match.cfg.MatchRankItem;
import com.bf.sgs.match.cfg.MatchReward;
import com.bf.sgs.match.cfg.MyMatchScore;
import com.bf.sgs.match.cfg.MyMatchState;
import com.bf.sgs.module.FunctionModule;
import com.bf.sgs.view.FriendListRow;
import com.bf.sgs.view.Login;
import com.bf.sgs.view.Login_Entry;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.GraphicsUtil;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.Vector;

public class DealLogicFrame 
{  
    public static boolean bSearchRoom;
    public static boolean showRecommendFlag;
    public Vector<ToolsInfo> Goods;
    public Vector<Integer> TaskAcceptable;
    public VerifyPrompt beInviteToGame;
    public KeyFilter filter;
    public Vector<ToolsInfo> goodsConfigList;
    CreatRole mCreatRole;
    public int random;
    public Timer time;
    public Vector<RecommendGeneralInfo> vRecommendGeneralInfo;
    public Vector<SignInSevenInfo> vSignInSevenInfo;
    public List<Integer> shield_ids;
    Context mContext;
    MainActivity mActivity;

	public void dealPackage(int cmd, byte []Package)
    {
        class UpdateItem
        {
            short achId_condId;
            int achinfoLen;
            byte[] info;
            byte type;
        }
        if(!(Def.isSingleGame || MainActivity.mSwitchView.msgframe.m_bServiceStop))
            return;
    	switch(cmd)
        {
            case 20017:
            	int version = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("version="+version);
            	break;
            	
            case 20202:
            {
            	deal_Login_Rep(Package);
            }
            break;
            
            case 20203:
            {
            	if(Login_Entry.logintime!=null)
            		Login_Entry.logintime.cancel();
            	byte ret = Package[0];
            	String strName=GraphicsUtil.getStringFromPack(Package, 128, 1).trim();
            	GraphicsUtil.pt("ask key:"+ret+",str:"+strName);	            	

            	if(MainActivity.mSwitchView.mLoginModule!=null)
            		MainActivity.mSwitchView.mLoginModule.closeDialog();
            	SimpleInputDialgo d = new SimpleInputDialgo(mContext);	            		             	
            	d.showDialog(ret, strName);
            }
            break;
            
            case 20208:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	if(result == 2)
            	{
            		mCreatRole.closeDialog();
            		String str = GraphicsUtil.getStringFromPack(Package, 16, 4);
            		MainActivity.MySelfData.nickname = str;
            		send_Userbaseinfo_Req(str);
            		send_GetTaskList_Req();
            		
            		send_GetUserTaskDate_Req(0);
            		send_GetUserTaskDate_Req(1);
            		mActivity.umengEvent("94", "创建角色","创建角色成功");
            		mActivity.talkingGameEvent("94", "创建角色","创建角色成功");
            		if(MainActivity.mSwitchView.mLoginModule!=null)
            		{
            			MainActivity.mSwitchView.mLoginModule.closeDialog();
            			MainActivity.mSwitchView.showLobbyScreen();
            		}
            		break;
            	}
            	String title="";
            	if(result == 1)
            	{
            		title="昵称已存在，请重新输入！";
            		mCreatRole.getCrv().setPage(0);
            	}
            	else
            	{
            		title="创建角色失败！code="+result;
            	}
            	ShowTip(title, 0);
            	mActivity.umengEvent("94", "创建角色","创建角色失败："+title);
            	mActivity.talkingGameEvent("94", "创建角色","创建角色失败："+title);
            }
            break;
            
            case 20247:
            {
            	if(MainActivity.MySelfData!=null)
            	{
            		MainActivity.MySelfData.residualStrength = GraphicsUtil.getIntFromPack(Package, 0); 
            	}
            }
            break;
            
            case 20305:
            {
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
        		offset += 4;
            	if(result==1)
            	{
            		GraphicsUtil.pt("获得游客账号成功!_");
	        		String virtualCount="", virtualPass="";
	        		virtualCount = GraphicsUtil.getStringFromPack(Package, 48, offset);
	        		offset+=48;
	        		virtualPass = GraphicsUtil.getStringFromPack(Package, 48, offset);
	        		if(MainActivity.mSwitchView.mLoginModule!=null)
	        		{
	        			if(MainActivity.mSwitchView.mLoginModule.mLoginEntry!=null)
	        			{
	        				MainActivity.mSwitchView.mDealLogicFrame.nReloginCount = 0;
	        				MainActivity.mSwitchView.mLoginModule.mLoginEntry.doLogin(virtualCount, virtualPass);
	        			}
	        		}
            	}
            	else
            	{
            		MainActivity.mSwitchView.mLoginModule.closeDialog();
            		ShowTip("获得游客账号失败，请稍后再试", 1);
	        		MainActivity.mSwitchView.msgframe.StopService(); 
            	}
            }
            break;
            
            case 20320:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("20320_登录签到返回" + result);
        		MsgFrame.SendPacket(null, 20321);
            	break;
            }
            
            case 20322:
            {          	
            	int offset = 0;
            	int daycnt = Package[offset++] & 0xFF;
            	int bigprizes = Package[offset++] & 0xFF;
            	int turncnt = Package[offset++] & 0xFF;
            	int bigprizes_vip = Package[offset++] & 0xFF;
            	if(Package.length - offset < daycnt + bigprizes + turncnt)
            		break;
            	int[] dayList = null;
            	if(daycnt > 0)
            	{
            		dayList = new int[daycnt];
            		GraphicsUtil.pt("------dayList  start-----");
            		for(int i = 0; i < daycnt; i++)
            		{
            			dayList[i] = Package[offset++] & 0xFF;
            			GraphicsUtil.pt("dayList["+i+"]="+dayList[i]);
            		}
            		GraphicsUtil.pt("------dayList  end-----");
            	}
            	if(bigprizes > 0)
            	{
            		int[] bigprizesList = new int[bigprizes];
            		for(int i = 0; i < bigprizes; i++)
            		{
            			bigprizesList[i] = Package[offset++] & 0xFF;
            		}
            	}
            	int[] turnList = null;
            	GraphicsUtil.pt("turncnt="+turncnt);
            	if(turncnt > 0)
            	{
            		turnList = new int[turncnt];
            		GraphicsUtil.pt("------turnList  start-----");
            		for(int i = 0; i < turncnt; i++)
            		{
            			turnList[i] = Package[offset++] & 0xFF;
            			GraphicsUtil.pt("turnList["+i+"]="+turnList[i]);
            		}
            		GraphicsUtil.pt("------turnList  end-----");
            	}
            	// find where the trailing run of consecutive sign-in days begins
            	int expectedDay = -1;
            	int nBeginIdx = -1;
            	for (int m = daycnt - 1; m >=0 ; m--) 
            	{
            		if(expectedDay == -1)
            		{
            			expectedDay = dayList[m];
            		}
            		else
            		{
            			expectedDay--;
            			if(dayList[m] != expectedDay)
            			{
            				nBeginIdx = m+1;
            				break;
            			}
            		}
            		nBeginIdx = m;
				}
            	
            	int[] lastSevenList= null;
            	if(nBeginIdx>=0)
            	{
            		lastSevenList = new int[daycnt-nBeginIdx];
            		System.arraycopy(dayList, nBeginIdx, lastSevenList, 0, daycnt-nBeginIdx);
            		GraphicsUtil.pt("zzzzz1");
            	}
            	if(lastSevenList!=null&&lastSevenList.length>0)
            	{
            		int tempTatalDay = lastSevenList.length;
            		int j = tempTatalDay/7;
            		int residueCnt = tempTatalDay%7;
            		if(residueCnt==0)
            		{
            			residueCnt = 7;
            			j--;
            		}
            		
            		int[] realDayArr = new int[residueCnt];
            		System.arraycopy(lastSevenList, j*7, realDayArr, 0, residueCnt);
            		GraphicsUtil.pt("zzzzz2");
            		int[] realFirstSignInArr = null;
            		if(turnList!=null)
            		{
            			for (int n = 0; n < turnList.length; n++) 
                		{
                			if(turnList[n] == realDayArr[0])
                			{
                				realFirstSignInArr = new int[turnList.length-n];
                				System.arraycopy(turnList, n, realFirstSignInArr, 0, turnList.length-n);
                			}
            			}
            		}
            		
	            	int vectorCnt = vSignInSevenInfo.size();
	            	if(NewLobby.signInButton==null)
	            		break;
	            	setSigninRedDot(0);
	            	for (int i = 0; i < vectorCnt; i++) 
	            	{
						SignInSevenInfo signInSevenItem = vSignInSevenInfo.elementAt(i);
						
						signInSevenItem.bigDays = i+1;
						signInSevenItem.signInType = 1;
						boolean bCurrentSign = false;
						if(i<residueCnt)
						{
							int todayDay = realDayArr[i]-realDayArr[0]+1;
							if(todayDay==signInSevenItem.bigDays){
								bCurrentSign = true;
								signInSevenItem.signInType = 3;
								setSigninRedDot(1);
							}
						}
						if(i==residueCnt-1)
							signInSevenItem.isCurrentDay = true;
						else
							signInSevenItem.isCurrentDay = false;
						
						if(realFirstSignInArr!=null)
						{
							if(i<realFirstSignInArr.length)
							{
								int todayDay = realFirstSignInArr[i]-realFirstSignInArr[0]+1;
								if(todayDay==signInSevenItem.bigDays){
									signInSevenItem.signInType = 2;
									if(bCurrentSign)
										setSigninRedDot(0);
								}
							}
						}
					}
	            		
	            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null && MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
	        	    {
	            		MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.rebuildSignin();           			
	        	    }
	            	if(Login.bIsTouristLogin){
	            		setSigninRedDot(0);
	            	}
            	}
            	GraphicsUtil.pt("20322_签到情况,daycnt="+daycnt+",bigprizes="+bigprizes+",turncnt="+turncnt+",bigprizes_vip="+bigprizes_vip);
            	break;
            }
            
            case 20324:
            {       	
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
        		offset += 4;
        		int reqtype = Package[offset++] & 0xFF;
				int bigdays = Package[offset++] & 0xFF;
        		GraphicsUtil.pt("20324_登录奖励返回result=" + result + ",reqtype="+reqtype + ",bigdays="+bigdays);
            	if(reqtype == 3)
            	{
	            	if(result == 1)
	            	{
	            		int vectorCnt = vSignInSevenInfo.size();      		
	            		for (int i = 0; i < vectorCnt; i++) 
                		{
    						SignInSevenInfo signInSevenItem = vSignInSevenInfo.elementAt(i);
    						if(signInSevenItem.bigDays==bigdays)
    						{
    							signInSevenItem.signInType = 2;
    							break;
    						}
                		}
	            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null && MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
    	        	    {
	            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.rebuildSignin();           			
    	        	    }
	            		if(NewLobby.signInButton!=null)
	            			setSigninRedDot(0);
	            	}
            	}
            	
            	break;
            }
            case 20326:
            {
            	if (mCreatRole != null)
            		mCreatRole.dealCheckNickName(Package);
            }
            break;
            
            case 20402:
            {
                deal_EnterPage_Rep(Package);
            }
            break;  
            
            case 20404:
            {
                deal_AddTableList_Ntf(Package);
            }
            break;
            
            case 20405:
            {
            	deal_Update_TableAttrib_Ntf(Package);
            }
            break;
            
            case 20408:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("20408_result=" + result);
            	MainActivity.mSwitchView.mDealLogicFrame.closeTip();
            	if(result != 1)
            	{
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u641c\u7d22\u4e0d\u5230\u5339\u914d\u7684\u623f\u95f4\uff0c\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u641c\u7d22\u4fe1\u606f\u3002", 0);
            		break;
            	}
            	bSearchRoom = true;
            }
            break;
            
            case 20416:
            {
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String username = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	
            	GraphicsUtil.pt("20416_result=" + result + ",inviter=" + username);
            	if(MainActivity.mSwitchView.mTableInside==null)
            		break;     
            	FriendListRow row = MainActivity.mSwitchView.mTableInside.getFriendListRow(username);
            	if(row == null)
            		break;
            	FriendInfo fi = row.getFriendInfo();
            	if(fi == null)
            		break;
            	if(row.isInviteButtonvisible())
            		break;
            	if(result == 1 || result == 12)
            		fi.inviteState = 2;
            	else if(result == 14)
            		fi.inviteState = 4;
            	else if(result == 7)
            		fi.inviteState = 5;
            	else
            	{
            		fi.inviteState = 3;
            		MainActivity.mSwitchView.mTableInside.showInviteRefuseDialog(result, username);            		
            	}
            }
            break;
            
            case 20417:
            {
                int offset = 0;
                int tableID = GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                String inviter = GraphicsUtil.getStringFromPack(Package, 40, offset);
                offset += 40;
                int mode_section =  GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                
                int mode_model = GraphicsUtil.getIntFromPack(Package, offset);
                
                if(beInviteToGame == null)
	   				beInviteToGame = new VerifyPrompt(mActivity, 20, null);
   				
                beInviteToGame.setToolsName(tableID+";"+mode_section+";"+mode_model+";"+inviter);
                beInviteToGame.showDialog("玩家【"+inviter+"】邀请您加入"+SgsModeInfo.getModelName(mode_model)+SgsModeInfo.getSectionName(mode_section)+"场内游戏");               	               
            }
            break;
            
            case 20421:
            {             
            	GraphicsUtil.pt("20421="+Package[0]);
            }
            break;
            
            case 20427:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	String tip = "";
            	switch(result)
            	{
            	case 1:
            		tip = "\u623f\u95f4\u5df2\u89e3\u6563\uff0c\u52a0\u5165\u623f\u95f4\u5931\u8d25";break;
            	case 2:
            		tip = "\u623f\u95f4\u5df2\u6ee1\uff0c\u52a0\u5165\u623f\u95f4\u5931\u8d25";break;
            	case 3:
            		tip = "\u623f\u95f4\u5df2\u5f00\u59cb\u6e38\u620f\uff0c\u52a0\u5165\u623f\u95f4\u5931\u8d25";break;
            	case 4:
            		tip = "\u8be5\u623f\u95f4\u4e3a\u6bd4\u8d5b\u6a21\u5f0f\uff0c\u4e0d\u80fd\u88ab\u9080\u8bf7";break;
            		default: 
            			tip="\u52a0\u5165\u623f\u95f4\u5931\u8d25,code="+result;
				}
                ShowTip(tip, 0);
            }
            break;
            	
            case 20502:
            {              
                deal_CreatTable_Rep(Package);               
            }
            break;
            
            case 20504:
            {
                dealSitDownRep(Package);
            }
            break;
            
            case 20506:
            {
                int result = GraphicsUtil.getShortFromPack(Package, 0);
                GraphicsUtil.pt("20506_result="+result);
                switch(result) {
                case 5:
                	break;
                case 1:
                	if((MainActivity.m_CurrentInModeInfo!=null
                			&&MainActivity.m_CurrentInModeInfo.getModel()==29)
                			||
                			(MainActivity.m_CurrentInModeInfo!=null
                			&&MainActivity.m_CurrentInModeInfo.getModel()==51)
                			)
                	{
                	}
                	else if(MainActivity.m_CurrentInModeInfo!=null
                		&&MainActivity.m_CurrentInModeInfo.getModel()==52)
                	{
                		if(MainActivity.mSwitchView.mTableInside!=null)
                			MainActivity.mSwitchView.mTableInside.backToLobby(true);

                	}
                	else
                	{
                		String title = "";
                		int whyleave = GraphicsUtil.getShortFromPack(Package, 2);                        
                		if(whyleave==3||whyleave==29)
                		{
                			if(whyleave==29&&MainActivity.mSwitchView.mTableInside!=null)
                    			MainActivity.mSwitchView.mTableInside.clearAll(true);
                			break;
                		}
                		int offset = 4;
                		GraphicsUtil.pt("whyleave="+whyleave);
                		if(whyleave==39)
                		{
                			ShowTip("由于体力不足，结算后将退回到大厅", 0);
                			break;
                		}                		
                		if(whyleave >1){
                			switch(whyleave)
                			{
                			case 2:
                				title = "网络断开";
                				break;
                			case 3:
                				title = "被系统踢";
                				break;
                			case 4:
                				break;
                			default:
                				title = "离开房间";
                				break;
                			}
                    		ShowTip(title, 0);
                    	}
                		int leavecnt = GraphicsUtil.getIntFromPack(Package, offset);
                		offset += 4;                        
                		if(TableInside.isShopTable)
                		{
                			TableInside.isShopTable = false;
                			break;
                		}
                		GraphicsUtil.pt("send enter...");
                		if(MainActivity.mSwitchView.mTableInside == null)
                		{
                			MainActivity.enterNum  = 0;
                			NewLobby.isShow = false;
	                		send_EnterPage_Req(2,MainActivity.m_CurrentInModeInfo.getSection(), 
	                				MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
                		}
                		else
                		{
                			if(TableInside.changeTable)
                			{
                				send_EnterPage_Req(2,MainActivity.m_CurrentInModeInfo.getSection(), 
                        				MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
                			}
                			else
                			{
                				MainActivity.enterNum  = 0;
                				NewLobby.isShow = false;
	                			send_EnterPage_Req(2,MainActivity.m_CurrentInModeInfo.getSection(), 
	                				MainActivity.m_CurrentInModeInfo.getModel(),NewLobby.show_type);
                			}
                		}
                		
                	}
                	break;
                default:
                	ShowTip("离开桌子失败，code="+result, 0);
                	break;
                }                
            }
            break;
            
            case 20508:
            {
                deal_TableInfo_Rep(Package);               
            }
            break;  
            
            case 20509:
            {
            	deal_Other_LeaveTable_Ntf(20509, Package);
            }
            break;
            
            case 20511:
            {
            	dealOperatetableseatRep(Package);
            }
            break;
            
            case 20512:
            {
            	int offset = 0;
            	int oper = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String srcName = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	byte des_seatid = Package[offset++];
            	byte src_seatid = Package[offset++];
            	GraphicsUtil.pt("查询bug_20512_oper="+oper+",des_seatid="+des_seatid+",src_seatid="+src_seatid);
            	if(MainActivity.mSwitchView.mTableInside!=null)
            		MainActivity.mSwitchView.mTableInside.dealTableSeatChange(oper, srcName, des_seatid, src_seatid);
            }
            break;
            
            case 20516:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	if(result==1)
            	{
            		ShowTip("房间规则设置成功！", 0);
            		if(MainActivity.mSwitchView.mTableInside!=null)
            			MainActivity.mSwitchView.mTableInside.setSeat();
            	}                   	
            	else                		
            		ShowTip("房间规则设置失败！code="+result, 0);       		            	
            }
            break;
            
            case 20517:
            {
               deal_Modify_TableSetting_Ntf(Package);
            }
            break;
            
            case 20518:
            {
            	if(MainActivity.mSwitchView.mTableInside!=null)
            		MainActivity.mSwitchView.mTableInside.doTableSeatState(Package);
            }
            break;
            
            case 20535:
            {
            	dealClientIPRep(Package);
            }
            break;

            case 20601:
            {         	
            	int offset = 0;
                int group_count = Package[offset++]&0xff;
                int friend_count = Package[offset++]&0xff;
                
                for(int i = 0; i < group_count; i++)
                {
                	int group_id = Package[offset++]&0xff;
                	String group_name = GraphicsUtil.getStringFromPack(Package, 16, offset);
                	offset += 16;
                	GraphicsUtil.pt("group_id="+group_id+",group_name="+group_name);
                }
                for(int i = 0; i < friend_count; i++)
                {
                	FriendInfo friend = new FriendInfo();
                	friend.group_id = Package[offset++]&0xff;
                	friend.friendid = Package[offset++]&0xff;
                	friend.friendstate = Package[offset++]&0xff;
                	friend.level = Package[offset++]&0xff;
                	friend.official_title_id = Package[offset++]&0xff;
                	friend.sex = Package[offset++]&0xff;
                	friend.wpct = Package[offset++]&0xff;
                	friend.wpct1v1 = Package[offset++]&0xff;
                	friend.wpct3v3 = Package[offset++]&0xff;
                	friend.wpctshenfen = Package[offset++]&0xff;
                	friend.vip = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.tongqian = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
                	offset += 40;
                	dealFriendList(friend);
                	GraphicsUtil.pt(friend.friend_nickname+"，等级="+friend.level+",状态="+friend.friendstate+",groupid="+friend.group_id);
                }               	
                if(mActivity.mGameTable.newLobbyInstance!=null)
                {
	                if(mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
	             	{
	             		mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();             		
	             	}
                }
            }
            break;
            
            case 20602:
            {
            	int offset = 0; 
            	FriendInfo fi = new FriendInfo();            	
            	fi.level = Package[offset++]&0xff;
            	fi.official_title_id = Package[offset++]&0xff;
            	fi.friendstate = Package[offset++]&0xff;
            	fi.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	fi.sex = Package[offset++]&0xff;
            	fi.vip = Package[offset++]&0xff;
            	
            	boolean bAlreadyLogin = false;
            	FriendInfo needUpdateFI = getFriendInfoInList(fi.friend_nickname);
            	if(needUpdateFI != null && needUpdateFI.friendstate==fi.friendstate
            			&& fi.friendstate == 1)
            		bAlreadyLogin = true;
            	
            	if(needUpdateFI != null)
            	{
            		needUpdateFI = updateFriendInfoInList(needUpdateFI, fi);
            	
	            	if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()!=null
	            			&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
	            	{
	            		mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().updateFriendInfo(needUpdateFI);
	            	}
            	}
            	if(MainActivity.mSwitchView.currentView == 3)
            	{
            		break;
            	}
            	
            	FriendInfo tempfi = getFriendInfoInList(fi.friend_nickname);
            	if(tempfi!=null&&tempfi.group_id==100)
            		break;
            	String titile = null;
            	if(fi.friendstate==2)
            	{
            		titile = "您的好友【"+fi.friend_nickname+"】下线了";
            	}
            	else if(fi.friendstate==1)
            	{
            		titile = "您的好友【"+fi.friend_nickname+"】上线了";
            	}
            	if(!bAlreadyLogin)
            		ShowTip(titile, 0);
            }
            break;
            
            case 20606:
            {
            	int offset = 0;
            	int type = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int groupid = Package[offset++]&0xff;
            	String friendName = GraphicsUtil.getStringFromPack(Package, 40,offset);
            	offset += 40;
            	FriendInfo friend = null;
            	if(type==1)
            	{
            		friend = new FriendInfo();
            		friend.group_id = Package[offset++]&0xff;
                	friend.friendid = Package[offset++]&0xff;
                	friend.friendstate = Package[offset++]&0xff;
                	friend.level = Package[offset++]&0xff;
                	friend.official_title_id = Package[offset++]&0xff;
                	friend.sex = Package[offset++]&0xff;
                	friend.wpct = Package[offset++]&0xff;
                	friend.wpct1v1 = Package[offset++]&0xff;
                	friend.wpct3v3 = Package[offset++]&0xff;
                	friend.wpctshenfen = Package[offset++]&0xff;
                	friend.vip = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.tongqian = GraphicsUtil.getIntFromPack(Package, offset);
                	offset += 4;
                	friend.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	}
            	
            	GraphicsUtil.pt("好友_type="+type+",result="+result+",groupid="+groupid+",friendName="+friendName);
            	if(result == 1)
            	{
            		String titile = null;
            		if(type==1&&friend!=null)
            		{
            			dealFriendList(friend);
                		if(groupid==100)
                		{
                			titile = "已将玩家【"+friendName+"】加入黑名单";
                		}
                		else if(groupid==1)
                		{
                			titile = "已添加玩家【"+friendName+"】为好友";
                		}
            		}
            		else if(type==2)
            		{
            			FriendInfo fi = getFriendInfoInList(friendName);
            			int oldGroup_id = -1;
            			if(fi!=null)
            				oldGroup_id = fi.group_id;
                		delFriend(friendName);
                		if(oldGroup_id==100)
                		{
                			titile = "已将玩家"+"【"+friendName+"】"+"从黑名单中删除";
                		}
                		else if(oldGroup_id==1)
	                	{
                			titile = "已将玩家"+"【"+friendName+"】"+"从好友列表中删除";
	                	}
            		}
            		else if(type==3)
            		{
            			FriendInfo needUpdateFI = getFriendInfoInList(friendName);
            				if(needUpdateFI!=null)
            				{
            					needUpdateFI.group_id = groupid;
            				}
                		if(groupid==100)
                		{
                			titile = "已将玩家"+"【"+friendName+"】"+"移入黑名单";
                		}
                		else if(groupid==1)
                		{
                			titile = "已将玩家"+"【"+friendName+"】"+"添加为好友";
                		}
            		}
                    if(mActivity.mGameTable.newLobbyInstance != null  
                    		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
                    		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
                    {
                    	mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();                    	
                    }
                    ShowTip(titile, 0);                    
            	}
            	else
            	{
            		String titile = "好友操作失败"+",code="+result;
            		switch(result)
            		{
	            		case 4:
	            			titile = "您的好友数目达到上限";
	            			break;
	            		case 7:
	            			titile = "您要添加的"+"【"+friendName+"】"+"不在线";
	            			break;
	            		case 8:
                			FriendInfo fi = getFriendInfoInList(friendName);
                			int currentGroupId = -1;
                			if(fi!=null)
                				currentGroupId = fi.group_id;
	                		if(currentGroupId==100)
	                		{
	                			titile = "【"+friendName+"】"+"已经在您的黑名单中了";
	                		}
	                		else if(currentGroupId==1)
	                		{
	                			titile = "【"+friendName+"】"+"已经在您的好友列表中了";
	                		}
	                		else 
	                		{
	                			titile = "好友操作失败";
	                		}
	            			break;
	            		case 13:
	            			titile = "【"+friendName+"】"+"的好友设置为禁止被添加为好友";
	            			break;
	            		case 14:
	            			titile = "等待【"+friendName+"】"+"同意您的申请";
	            			break;
	            		case 15:
	            			titile = "【"+friendName+"】"+"的好友数目已达上限";
	            			break;
	            		case 16:
	            			titile = "您是游客不能添加好友";
	            			break;
	            		case 17:
	            			titile = "【"+friendName+"】"+"是游客无法被添加为好友";
	            			break;
	            		case 18:
	            			titile = "对【"+friendName+"】"+"玩家的好友申请已发出";
	            			break;
            		}
            		ShowTip(titile, 0);
            		return;
            	}
            }
            break;
            
            case 20607:
            {
            	int offset = 0;
            	int type = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String opuser_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	String title = null;            	
            	GraphicsUtil.pt("20607_type="+type+",opuser_nickname="+opuser_nickname);            	
            	switch(type)
            	{
            	case 1:
            		break;
            	case 2:
            		title = "您的好友"+"【"+opuser_nickname+"】把您放入了黑名单";
            		delFriend(opuser_nickname);
            		break;
            	case 3:
            		title = "您的好友"+"【"+opuser_nickname+"】把您删除了";
            		delFriend(opuser_nickname);
            		break;
            	case 4:
            		title = "由于您的好友达到上限，"+"【"+opuser_nickname+"】"+"添加您为好友失败";
            		break;
            		default:
            			title = "通知好友相关信息出错"+",code="+type;
            			break;
            	}   
            	ShowTip(title, 0);
            	if(type != 1)
            	{
            		if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
  	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
  	             	{
  						mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();             		
  	             	}
            		break;
            	}
            	FriendInfo friend = new FriendInfo();
            	friend.group_id = Package[offset++]&0xff;
                friend.friendid = Package[offset++]&0xff;
                friend.friendstate = Package[offset++]&0xff;
                friend.level = Package[offset++]&0xff;
                friend.official_title_id = Package[offset++]&0xff;
                friend.sex = Package[offset++]&0xff;
                friend.wpct = Package[offset++]&0xff;
                friend.wpct1v1 = Package[offset++]&0xff;
                friend.wpct3v3 = Package[offset++]&0xff;
                friend.wpctshenfen = Package[offset++]&0xff;
                friend.vip = GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                friend.tongqian = GraphicsUtil.getIntFromPack(Package, offset);
                offset += 4;
                friend.friend_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
                dealFriendList(friend);
            	
            	title = null;
            	if(friend.group_id==1)
            	{
            		title = "您已经和玩家"+"【"+opuser_nickname+"】"+"互为好友";
            	}
            	else if(friend.group_id==200)
            	{
            		title = "玩家"+"【"+opuser_nickname+"】"+"申请加您为好友";
            		if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
     	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton!=null)
     	             	{
     						mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton.showTipType = 1;
     	             	}
            	}
            	ShowTip(title, 0);
            	if(mActivity.mGameTable.newLobbyInstance != null && mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
  	                		&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow())
  	             	{
  						mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().getFriendDialogInstance().reloadAllList();             		
  	             	}
            }
            break;
            
            case 20612:
            {
            	int r = Package[0]&0xff;
            	String Strr = dealGetChatListStr(r);
				MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog.addToChatList(9767, Strr,"","");
            }
            break;

            case 20613:
            {
	        	int channel = GraphicsUtil.getIntFromPack(Package, 0);
	        	GraphicsUtil.pt("20613_channel="+channel);
	        	int offset = 4;
	            String Strr = "";
	            int datalen = GraphicsUtil.getShortFromPack(Package, offset);
	            offset+=2;
	            int serialiNo = GraphicsUtil.getIntFromPack(Package, offset);
	            offset+=4;
	            if(Def.GAMEVRESION == 20000)
	            {
	            	int uProfessionalLevel=GraphicsUtil.getIntFromPack(Package, offset);
                	offset+=4;
	            }            
	            String spokesman = GraphicsUtil.getStringFromPack(Package, 40, offset);
                offset+=40;
                String listner = GraphicsUtil.getStringFromPack(Package, 40, offset);
                offset+=40;
	            Strr = GraphicsUtil.getStringFromPack(Package, datalen, offset);   
		        
	            GraphicsUtil.pt("20613_chat, "+spokesman+":"+Strr);
	            
	            if(filter == null)
		        	filter = new KeyFilter();
		        if(channel != 6
		        		&&channel != 1001 )
		        	Strr = filter.replace(Strr);
		        GraphicsUtil.pt("20613_after filter chat, msg="+Strr);
	        	if(Strr.trim().startsWith(DianJiang.Enter_DianJiang_Str))
	        	{
	        		GraphicsUtil.pt(spokesman+"进入点将。");
	        		mActivity.mGameTable.m_table.setDianJiangOrNot(spokesman, true);
	        	}
	        	else if(Strr.trim().startsWith(DianJiang.Exit_DianJiang_Str))
	        	{
	        		GraphicsUtil.pt(spokesman+"退出点将。");
	        		mActivity.mGameTable.m_table.setDianJiangOrNot(spokesman, false);
	        	}
	        	
	            if(MainActivity.mActivity.mGameTable.newLobbyInstance!=null)
	            {
	            	if(channel == 6 && Strr.startsWith("注意"))
	            	{
	            		Strr = Strr.substring(2, Strr.length());
	            	}
		            MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog.addToChatList(channel, Strr,spokesman.trim(),listner.trim());
	            	MainActivity.mActivity.mGameTable.newLobbyInstance.setShowChatTip(channel);
	            }
	            
	            if(channel == 6)
	            {            	
	            	boolean bNotAddList = false;
	            	if(MainActivity.mSwitchView.currentView == 3)
	            		bNotAddList = true;
	            	StringExpand se1 = new StringExpand();
	            	if(Strr.startsWith("注意"))
	            	{
	            		Strr = Strr.substring(2, Strr.length());
	            		se1.string = Strr;
	            		mActivity.addGlobalNotice(se1);
	            	}
	            	else if(!bNotAddList)
	            	{      
		            	se1.string = Strr;
		               	mActivity.addGlobalNotice(se1);
	            	}
	            }	             
	            else if(mActivity.mGameTable != null) 
	            {
	            	GraphicsUtil.pt("mGameTable \u4e0d\u4e3a\u7a7a.");
	        	    mActivity.mGameTable.recPack2(cmd, Package);
	            }
            }
            break;
            
            case 20801:
            {
            	deal_updateYuanBao(Package);
            }
            break;
            
            case 20803:
            {
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("buy result:" + result);
            	offset += 4;
            	int buyRandom = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("buy random:" + buyRandom + ",this.random:" + this.random);
            	if(this.random == buyRandom && result == 1)
            	{
            		ShowTip("\u70b9\u5238\u5151\u6362\u6210\u529f\uff01", 1);
            		if(MainActivity.mSwitchView != null && MainActivity.mSwitchView.shopview != null)
            			MainActivity.mSwitchView.shopview.doSy();
            		this.random = 0;
            	}
            }
            break;
            
            case 20805:
            {
            	int offset = 0;
            	int type = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int count = Package[offset++] & 0xff;
            	GraphicsUtil.pt("Goods type=" + type + " cnt=" + count);
            	if(count > 0)
            	{
            		if(Goods == null)
            			Goods = new Vector<>();
            		ToolsInfo[] mGoodInfo = new ToolsInfo[count];
            		for(int i = 0; i < count; i++)
            		{
            			mGoodInfo[i] = new ToolsInfo();
            			mGoodInfo[i].ID = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].activetime = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].expirydate = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			GraphicsUtil.pt("20805_expirydate=" + mGoodInfo[i].expirydate);
            			if(mGoodInfo[i].expirydate > 0)
            			{
            				TimeZone tz = TimeZone.getDefault();
            				int nOffsetTime = tz.getOffset(System.currentTimeMillis());
            				GraphicsUtil.pt("nOffsetTime=" + nOffsetTime);
            				long tt = mGoodInfo[i].expirydate * 1000L - nOffsetTime;
            				Date date = new Date(tt);
            				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            				mGoodInfo[i].sExpand = df.format(date);
            			}
            			mGoodInfo[i].bitmark32 = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].count = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].remainingtime = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].baseid = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			mGoodInfo[i].packagetype = Package[offset++] & 0xff;
            			GraphicsUtil.pt(String.format("Goods [%d]ID=%d active=%d expire=%d(%s) bitmark32=%d cnt=%d remainTime=%d baseId=%d pkgType=%d",
            					Integer.valueOf(i), Integer.valueOf(mGoodInfo[i].ID),
            					Integer.valueOf(mGoodInfo[i].activetime),
            					Integer.valueOf(mGoodInfo[i].expirydate), mGoodInfo[i].sExpand,
            					Integer.valueOf(mGoodInfo[i].bitmark32), Integer.valueOf(mGoodInfo[i].count),
            					Integer.valueOf(mGoodInfo[i].remainingtime),
            					Integer.valueOf(mGoodInfo[i].baseid), Integer.valueOf(mGoodInfo[i].packagetype)));
            			if(mGoodInfo[i].baseid == 112101)
            				MainActivity.yanlingCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 434501)
            				MainActivity.yanlingJiaCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 112201)
            				MainActivity.jiangHunCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 434601)
            				MainActivity.zhaoMuLingCnt = mGoodInfo[i].count;
            			else if(mGoodInfo[i].baseid == 9020001)
            				MainActivity.happyBeanCnt = mGoodInfo[i].count;
            			int size = goodsConfigList.size();
            			for(int j = 0; j < size; j++)
            			{
            				ToolsInfo ti = goodsConfigList.elementAt(j);
            				if(ti == null || ti.nTableType == 4)
            					continue;
            				// config id is the base id, or the base id without its last two digits
            				int divider;
            				if(ti.nTableType == 3 || ti.nTableType == 5 || ti.nTableType == 14 || ti.nTableType == 7)
            					divider = 1;
            				else if(ti.nTableType == 1 || ti.nTableType == 2 || ti.nTableType == 12)
            					divider = 100;
            				else
            					continue;
            				if(ti.configID == mGoodInfo[i].baseid / divider)
            				{
            					if(ti.nTableType == 12)
            					{
            						SkinDecomDlg dlg = SkinDecomDlg.getInstance(mActivity);
            						if(dlg != null && dlg.isShowing() && dlg.bSentCmdButNotPlayAnimCompose
            								&& dlg.getSkinItem() != null
            								&& dlg.getSkinItem().skinId == ti.skinId)
            						{
            							dlg.bSentCmdButNotPlayAnimCompose = false;
            							dlg.playComposeAnim();
            						}
            					}
            					else if(ti.nTableType == 14)
            					{
            						WarrDetailDlg dlg = WarrDetailDlg.getInstance(mActivity);
            						if(dlg != null && dlg.isShowing() && dlg.bSentCmdButNotPlayAnimCompose
            								&& dlg.getWarriorId() == ti.generalId)
            						{
            							dlg.bSentCmdButNotPlayAnimCompose = false;
            							dlg.playComposeAnim();
            						}
            					}
            					mGoodInfo[i].GoodsName = ti.GoodsName;
            					mGoodInfo[i].nTableType = ti.nTableType;
            					mGoodInfo[i].configText = ti.configText;
            					mGoodInfo[i].maxCount = ti.maxCount;
            					mGoodInfo[i].goodsActionType = ti.goodsActionType;
            					doChangeGoodsActionType(mGoodInfo[i], false);
            					mGoodInfo[i].picList = ti.picList;
            					mGoodInfo[i].configID = ti.configID;
            					mGoodInfo[i].value = ti.value;
            					mGoodInfo[i].generalId = ti.generalId;
            					mGoodInfo[i].compose = ti.compose;
            					mGoodInfo[i].decompose = ti.decompose;
            					doUpdateGoods(mGoodInfo[i], type);
            					GraphicsUtil.pt("Goods name=" + ti.GoodsName);
            					break;
            				}
            			}
            		}
            		if(MainActivity.mSwitchView.mTableInside != null)
            		{
            			ToolsInfo myDjCard = getGoodsByName("\u70b9\u5c06\u5361");
            			if(myDjCard != null)
            				MainActivity.mSwitchView.mTableInside.setDianjiangCardCount(myDjCard.count);
            			ToolsInfo[] shenCards = new ToolsInfo[6];
            			shenCards[0] = getGoodsByName("\u795e\u5c06\u5361*\u5173\u7fbd");
            			shenCards[1] = getGoodsByName("\u795e\u5c06\u5361*\u5415\u8499");
            			shenCards[2] = getGoodsByName("\u795e\u5c06\u5361*\u5468\u745c");
            			shenCards[3] = getGoodsByName("\u795e\u5c06\u5361*\u8bf8\u845b\u4eae");
            			shenCards[4] = getGoodsByName("\u795e\u5c06\u5361*\u66f9\u64cd");
            			shenCards[5] = getGoodsByName("\u795e\u5c06\u5361*\u5415\u5e03");
            			for(int i = 0; i < shenCards.length; i++)
            			{
            				if(shenCards[i] != null)
            				{
            					GraphicsUtil.pt("pos:" + i + ",count:" + shenCards[i].count);
            					MainActivity.mSwitchView.mTableInside.setShenjiangCardCount(i, shenCards[i].count);
            				}
            				else
            				{
            					GraphicsUtil.pt("pos:" + i + ",0");
            					MainActivity.mSwitchView.mTableInside.setShenjiangCardCount(i, 0);
            				}
            			}
            		}
            		if(MainActivity.skinMgr != null)
            			MainActivity.skinMgr.updateContent();
            		WarrDetailDlg.getInstance(mActivity).updateDecomposeBtns();
            		ToolsInfo tool = getGoodsTotalCountByBaseID(9020101);
            		if(tool != null)
            			MainActivity.happyGoldCnt = tool.count;
            		else
            			MainActivity.happyGoldCnt = 0;
            	}
            }
            break;
            
            case 20809:
            {
            	int offset = 0;
            	int result = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("result:" + result);
            	offset += 4;
            	int whydel = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("whydel:" + whydel);
            	offset += 4;
            	int wrapkind = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt("wrapkind:" + wrapkind);
            	int baseid = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("baseid:" + baseid);
            	offset += 4;
            	int goodsid = GraphicsUtil.getIntFromPack(Package, offset);
            	GraphicsUtil.pt("goodsid:" + goodsid);
            	if(baseid == 112101)
            		MainActivity.yanlingCnt = 0;
            	else if(baseid == 434501)
            		MainActivity.yanlingJiaCnt = 0;
            	else if(baseid == 112201)
            		MainActivity.jiangHunCnt = 0;
            	else if(baseid == 434601)
            		MainActivity.zhaoMuLingCnt = 0;
            	else if(baseid == 9020001)
            		MainActivity.happyBeanCnt = 0;
            	if(Goods != null)
            	{
            		for(int j = 0; j < Goods.size(); j++)
            		{
            			if(Goods.get(j) != null && Goods.get(j).ID == goodsid)
            			{
            				if(Goods.get(j).GoodsName.contentEquals("\u4f1a\u5458\u5361"))
            				{
            					try {
            						removeVIP(MainActivity.MySelfData.nickname);
            					} catch (Exception e) {
            						e.printStackTrace();
            					}
            				}
            				Goods.remove(j);
            			}
            		}
            	}
            	ToolsInfo tool = getGoodsTotalCountByBaseID(9020101);
            	if(tool != null)
            		MainActivity.happyGoldCnt = tool.count;
            	else
            		MainActivity.happyGoldCnt = 0;
            }
            break;
            
            case 20812:
            {         
            	dealUsingGoodsRep(Package, cmd);
            }
            break;    
            
            case 20814:
            {
            	int offset = 0;
            	int tmpid = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	String old_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	String new_nickname = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	GraphicsUtil.pt("20814_tmpid=" + tmpid + ",old_nickname=" + old_nickname + ",new_nickname=" + new_nickname);
            	GraphicsUtil.pt("20814_player_tmpid=" + MainActivity.MySelfData.nickname_usertempid + ",old_nickname="
            			+ MainActivity.MySelfData.nickname);
            	if(MainActivity.MySelfData.nickname.contentEquals(old_nickname))
            		MainActivity.MySelfData.nickname = new_nickname;
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            		MainActivity.mActivity.mGameTable.newLobbyInstance.reSetName();
            	}
            }
            break;
            
            case 20817:
            {
            	int offset = 0;
            	GraphicsUtil.getShortFromPack(Package, offset);
            	int id = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	GraphicsUtil.pt("20817_id:" + id);
            	ToolsInfo temp = getGoodsByOldId(id);
            	if(temp != null)
            	{
            		temp.bitmark32 = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.bitmark32 = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_bitmark32:" + temp.bitmark32);
            		doChangeGoodsActionType(temp, true);
            		temp.count = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_count:" + temp.count);
            		temp.expirydate = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.expirydate = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_expirydate:" + temp.expirydate);
            		if(temp.expirydate > 0)
            		{
            			TimeZone tz = TimeZone.getDefault();
            			int nOffsetTime = tz.getOffset(System.currentTimeMillis());
            			GraphicsUtil.pt("20817_nOffsetTime=" + nOffsetTime);
            			long tt = temp.expirydate * 1000L - nOffsetTime;
            			GraphicsUtil.pt("20817_expirydate=" + temp.expirydate);
            			Date date = new Date(tt);
            			Date current_date = new Date(System.currentTimeMillis());
            			if(current_date.before(date))
            			{
            				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            				temp.sExpand = df.format(date);
            				GraphicsUtil.pt("~~~~xxx1=" + temp.sExpand);
            			}
            		}
            		if(temp.baseid == 434501)
            			MainActivity.yanlingJiaCnt = temp.count;
            		else if(temp.baseid == 112101)
            			MainActivity.yanlingCnt = temp.count;
            		else if(temp.baseid == 112201)
            			MainActivity.jiangHunCnt = temp.count;
            		else if(temp.baseid == 434601)
            			MainActivity.zhaoMuLingCnt = temp.count;
            		else if(temp.baseid == 9020001)
            			MainActivity.happyBeanCnt = temp.count;
            		temp.remainingtime = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		temp.remainingtime = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt("20817_remainingtime:" + temp.remainingtime);
            		ToolsInfo tool = getGoodsTotalCountByBaseID(9020101);
            		if(tool != null)
            			MainActivity.happyGoldCnt = tool.count;
            		else
            			MainActivity.happyGoldCnt = 0;
            	}
            }
            break;
            
            case 20819:
            {
            	String tag = "GOODSHINT";
            	int offset = 0;
            	String donatorName = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	byte type = Package[offset++];
            	byte cnt = Package[offset++];
            	GraphicsUtil.pt(String.format("%s donator=%s type=%d cnt=%d", tag, donatorName, Byte.valueOf(type),
            			Byte.valueOf(cnt)));
            	if(cnt < 0 || Package.length - offset < cnt * 8)
            		break;
            	int totalCnt = 0;
            	int[] goodsBaseIds = new int[cnt];
            	int[] goodsCnts = new int[cnt];
            	for(int i = 0; i < cnt; i++)
            	{
            		int changeCnt = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		int goodsBaseId = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		String name = "";
            		ToolsInfo ti = getGoodsByBaseId(goodsBaseId);
            		if(ti != null)
            			name = ti.GoodsName;
            		GraphicsUtil.pt(String.format("%s [%d]changeCnt=%d baseId=%d name=%s", tag, Integer.valueOf(i),
            				Integer.valueOf(changeCnt), Integer.valueOf(goodsBaseId), name));
            		goodsBaseIds[i] = goodsBaseId;
            		goodsCnts[i] = changeCnt;
            		totalCnt += changeCnt;
            	}
            	if(type == 29)
            	{
            		RndPickSkinDlg dlg = RndPickSkinDlg.getInstance(mContext);
            		if(dlg != null && dlg.isShowing())
            		{
            			if(totalCnt == 1)
            				dlg.playPick1Anim(goodsBaseIds[0]);
            			else if(totalCnt == 10)
            				dlg.playPick10Anim(goodsBaseIds, goodsCnts);
            		}
            	}
            	else if(type == 30)
            	{
            		RndPickWarrDlg dlg = RndPickWarrDlg.getInstance(mContext);
            		if(dlg != null && dlg.isShowing())
            		{
            			if(totalCnt == 1)
            				dlg.playPick1Anim(goodsBaseIds[0]);
            			else if(totalCnt == 5)
            				dlg.playPick10Anim(goodsBaseIds, goodsCnts);
            		}
            	}
            	send_User_GoodList_Req(1);
            	send_User_GoodList_Req(2);
            }
            break;
            
            case 20845:
            {
            	byte type = Package[0];
            	byte flag = Package[1];
            	int goodsId = GraphicsUtil.getIntFromPack(Package, 2);
            	int goodsCnt = GraphicsUtil.getIntFromPack(Package, 6);
            	GraphicsUtil.pt(String.format("goods type=%s flag=%d goodsId=%d goodsCnt=%d",
            			type == 0 ? "Compose" : "Decompose", Byte.valueOf(flag), Integer.valueOf(goodsId),
            			Integer.valueOf(goodsCnt)));
            	switch(flag)
            	{
            	case 0:
            		if(goodsId == 112101)
            		{
            			SkinDecomDlg dlg = SkinDecomDlg.getInstance(mActivity);
            			if(dlg != null && dlg.isShowing() && type != 0)
            				dlg.playDecomposeAnim();
            		}
            		if(goodsId == 112201)
            		{
            			WarrDetailDlg dlg = WarrDetailDlg.getInstance(mActivity);
            			if(dlg != null && dlg.isShowing() && type != 0)
            				dlg.playDecomposeAnim();
            		}
            		break;
            	case 1:
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u9519\u8bef\u7684\u64cd\u4f5c\u7c7b\u578b", 1);
            		break;
            	case 2:
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u6b64\u9053\u5177\u4e0d\u80fd\u5408\u6210\u6216\u8005\u5206\u89e3", 1);
            		break;
            	case 3:
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u9053\u5177\u4e2a\u6570\u4e0d\u8db3", 1);
            		break;
            	default:
            		break;
            	}
            }
            break;
            
            case 20902:
            {
            	MainActivity.sumpoint = 0;
            	int offset = 0;
            	String name = GraphicsUtil.getStringFromPack(Package, 40, offset).trim();
            	GraphicsUtil.pt("\u6218\u529f user name:" + name);
            	offset += 40;
            	int count = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt("\u6218\u529f count:" + count);
            	String zhangong_count = ConfigAbout.Readconfig("zhangong_count");
            	String zhangong_account = ConfigAbout.Readconfig("zhangong_account");
            	if(zhangong_account != null)
            	{
            		if(zhangong_account.equals(MainActivity.m_tempStr_3))
            		{
            			if(zhangong_count != null)
            			{
            				ConfigAbout.WriteConfig("zhangong_count", String.valueOf(count));
            				ConfigAbout.WriteConfig("zhangong_account", MainActivity.m_tempStr_3);
            				if(Integer.valueOf(zhangong_count).intValue() < count)
            				{
            					FunctionModule.zhangongButton.showTipType = 1;
            					ConfigAbout.WriteConfig("zhangong_showtip", "1");
            				}
            				else
            				{
            					FunctionModule.zhangongButton.showTipType = 0;
            					ConfigAbout.WriteConfig("zhangong_showtip", "0");
            				}
            			}
            			else
            			{
            				ConfigAbout.WriteConfig("zhangong_count", String.valueOf(count));
            			}
            		}
            		else
            		{
            			ConfigAbout.WriteConfig("zhangong_count", String.valueOf(count));
            			ConfigAbout.WriteConfig("zhangong_account", MainActivity.m_tempStr_3);
            		}
            	}
            	if(MainActivity.myAhievement == null)
            		MainActivity.myAhievement = new Vector<>();
            	else
            		MainActivity.myAhievement.clear();
            	for(int i = 0; i < count; i++)
            	{
            		if(Package.length - offset < 4)
            			break;
            		MyAchievement av = new MyAchievement();
            		av.ID = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		int len = Package[offset++] & 0xff;
            		int mark_emtype = Package[offset++] & 0xff;
            		av.markType = mark_emtype;
            		if(len > Package.length - offset)
            			break;
            		if(len > 0)
            		{
            			av.achInfo = new byte[len];
            			System.arraycopy(Package, offset, av.achInfo, 0, len);
            		}
            		if(mark_emtype == 1)
            		{
            			MainActivity.myAhievement.add(av);
            		}
            		else if(mark_emtype == 2)
            		{
            			// criteria entries are mapped to the achievement they belong to
            			if(MainActivity.mSgsAchvCrits != null)
            			{
            				for(int k = 0; k < MainActivity.mSgsAchvCrits.size(); k++)
            				{
            					AchvCriteriaEntry crit = MainActivity.mSgsAchvCrits.get(k);
            					if(crit.ID == av.ID)
            					{
            						av.ID = crit.achvId;
            						break;
            					}
            				}
            			}
            			MainActivity.myAhievement.add(av);
            		}
            		offset += len;
            	}
            	for(int i = 0; i < MainActivity.myAhievement.size(); i++)
            	{
            		boolean found = false;
            		for(int j = 0; j < MainActivity.mSgsAhievement.size(); j++)
            		{
            			if(MainActivity.myAhievement.get(i).ID != MainActivity.mSgsAhievement.get(j).ID)
            				continue;
            			MainActivity.myAhievement.get(i).setValue(MainActivity.mSgsAhievement.get(j));
            			if(MainActivity.myAhievement.get(i).markType == 1)
            				MainActivity.sumpoint += MainActivity.mSgsAhievement.get(j).point;
            			if(MainActivity.myAhievement.get(i).ID == MainActivity.MySelfData.cur_achid)
            			{
            				if(MainActivity.myUsingAchieve == null)
            					MainActivity.myUsingAchieve = new Achievement();
            				MainActivity.myUsingAchieve.setValue(MainActivity.myAhievement.get(i));
            				if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            					MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            			}
            			found = true;
            			break;
            		}
            		if(!found)
            		{
            			MainActivity.myAhievement.remove(i);
            			i--;
            		}
            	}
            }
            break;
            
            case 20904:
            {
            	int result = Package[0] & 0xff;
            	int achIv = GraphicsUtil.getShortFromPack(Package, 1) & 0xffff;
            	GraphicsUtil.pt("zhangong result:" + result);
            	if(result == 0)
            	{
            		MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u8bbe\u7f6e\u6218\u529f\u6210\u529f", 0);
            		if(MainActivity.myUsingAchieve == null)
            			MainActivity.myUsingAchieve = new Achievement();
            		if(AchievementDialog.current != null)
            		{
            			MainActivity.myUsingAchieve.setValue(AchievementDialog.current);
            			MainActivity.MySelfData.cur_achid = AchievementDialog.current.ID;
            			GraphicsUtil.pt("zhangong name:_" + MainActivity.myUsingAchieve.Name);
            		}
            		else
            		{
            			MainActivity.MySelfData.cur_achid = achIv;
            			if(MainActivity.mSgsAhievement != null)
            			{
            				for(int i = 0; i < MainActivity.mSgsAhievement.size(); i++)
            				{
            					Achievement achievement = MainActivity.mSgsAhievement.get(i);
            					if(achievement.ID == achIv)
            					{
            						MainActivity.myUsingAchieve.setValue(achievement);
            						break;
            					}
            				}
            			}
            			if(MainActivity.Achievement != null && MainActivity.Achievement.isShowing())
            				MainActivity.Achievement.updateContent();
            			if(achIv == 0)
            				MainActivity.myUsingAchieve.setValue(null);
            			GraphicsUtil.pt("zhangong name:_" + MainActivity.myUsingAchieve.Name);
            		}
            		GraphicsUtil.pt("zhangong AchievementDialog.current is null");
            		if(MainActivity.mSwitchView.mTableInside != null)
            			MainActivity.mSwitchView.mTableInside.changeMyAchieve();
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            			MainActivity.mActivity.mGameTable.newLobbyInstance.reSetDesignation();
            		}
            		break;
            	}
            	GraphicsUtil.pt("setting achievement result=" + result);
            }
            break;
            
            case 20907:
            {
            	int offset = 0;
            	GraphicsUtil.getStringFromPack(Package, 48, offset);
            	offset += 48;
            	int flag = Package[offset++] & 0xff;
            	GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	GraphicsUtil.getIntFromPack(Package, offset);
            }
            break;
            
            case 21103:
            case 21412:
            	break;
            
            case 21108:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	if(result != 4)
            	{
            		String str;
            		if(result == 8 || result == 12)
            		{
            			str = "\u60a8\u7684\u5e10\u53f7\u5728\u53e6\u4e00\u4e2a\u5730\u65b9\u767b\u5f55\uff01";
            		}
            		else if(result == 9)
            		{
            			str = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
            			sendCode9Error();
            		}
            		else
            		{
            			str = "\u60a8\u88ab\u8e22\u4e0b\u7ebf\uff0ccode=" + result;
            		}
            		if(SwitchView.mRankDlg != null)
            			SwitchView.mRankDlg.closeDialog();
            		new PromptDialog(mContext, str, false, 1).showDialog();
            		MainActivity.mSwitchView.mActivity.mGameTable.newLobbyInstance.sendMessageToNewLobby(2);
            		MainActivity.mSwitchView.msgframe.StopService();
            		MainActivity.mSwitchView.mDealLogicFrame.currentView = -3;
            		mActivity.umengEvent("90", "\u7528\u6237\u767b\u9646\u7edf\u8ba1", str);
            		mActivity.talkingGameEvent("\u7528\u6237\u767b\u9646\u7edf\u8ba1", "\u7528\u6237\u767b\u9646\u7edf\u8ba1", str);
            		MainActivity.mSwitchView.showLoginScreen(1);
            		MainActivity.mSwitchView.showVisibleLoginEntry();
            	}
            }
            break;
            
            case 21114:
            {
            	MainActivity.setReConnect(true);
            	MainActivity.setReConnect1(true);
            	int mode = GraphicsUtil.getIntFromPack(Package, 0);
            	int section = GraphicsUtil.getIntFromPack(Package, 4);
            	int tableId = GraphicsUtil.getIntFromPack(Package, 8);
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 12);
            	int param = GraphicsUtil.getIntFromPack(Package, 16);
            	GraphicsUtil.pt(String.format("mode=%d section=%d tableId=%d cmptId=%d pm=%d\n", Integer.valueOf(mode),
            			Integer.valueOf(section), Integer.valueOf(tableId), Integer.valueOf(cmptId),
            			Integer.valueOf(param)));
            	GraphicsUtil.pt("section=" + section);
            	int size = MainActivity.mSgsModeInfo.size();
            	int pos = -1;
            	for(int i = 0; i < size && pos == -1; i++)
            	{
            		SgsModeInfo sgsMode = MainActivity.mSgsModeInfo.elementAt(i);
            		if(mode == 50)
            		{
            			if(sgsMode.matchId == cmptId)
            			{
            				pos = i;
            				GraphicsUtil.pt("\u65ad\u7ebf\u91cd\u8fde_pos=" + pos);
            				break;
            			}
            		}
            		else if(sgsMode.getModel() == mode)
            		{
            			pos = i;
            			GraphicsUtil.pt("\u65ad\u7ebf\u91cd\u8fde_pos=" + pos);
            			break;
            		}
            	}
            	if(pos >= 0)
            	{
            		if(mode == 52)
            			mActivity.mGameTable.newLobbyInstance.currentSection = 0;
            		else
            			mActivity.mGameTable.newLobbyInstance.currentSection = 1;
            		MainActivity.mSgsModeInfo.elementAt(pos).setSection(section);
            		GraphicsUtil.pt("section=" + MainActivity.mSgsModeInfo.elementAt(pos).getSection());
            		MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(pos);
            		for(int i = 0; i < MainActivity.m_CurrentInModeInfo.SectionVec.size(); i++)
            		{
            			if(MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == section)
            				MainActivity.nSectionPos_InArray = i;
            		}
            		send_TableInfo_Req(3);
            		if(MainActivity.m_CurrentInModeInfo.getModelClass() == 5)
            		{
            			MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
            			MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
            		}
            	}
            }
            break;
            
            case 21202:
            {
            	GraphicsUtil.pt("genghuan fangzhu");
            	int seatPos = GraphicsUtil.getShortFromPack(Package, 0);
            	if(MainActivity.mSwitchView.mTableInside != null)
            		MainActivity.mSwitchView.mTableInside.setMaster(seatPos);
            }
            break;
            
            case 21204:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
                
                if(result == 1)
                {
                    if(MainActivity.mSwitchView.mTableInside!=null)
                    {
                    	GraphicsUtil.pt("准备返回！");
                    	MainActivity.mSwitchView.mTableInside.setReady();
                    }
                }                
                else
                	ShowTip("准备失败，code="+result, 0);   
            }
            break;
            
            case 21205:
            {
            	int offset = 0;
            	short count = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt("count = "+count);
            	for(int i = 0; i < count; i++)
            	{
            		byte seat_idx = Package[offset++];
            		boolean bIsReady = GraphicsUtil.getBoolFromPack(Package, offset);
            		offset += 1;
            		if(MainActivity.mSwitchView.mTableInside!=null)
            			MainActivity.mSwitchView.mTableInside.setSeatState(seat_idx,bIsReady);
            	}
            }
            break;
            
            case 21207:
            {
            	int result = GraphicsUtil.getIntFromPack(Package, 0);
            	GraphicsUtil.pt("游戏开始结果="+result);
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance!=null)
            		MainActivity.mActivity.mGameTable.newLobbyInstance.closeDialog();
            }
            break;
            
            case 21208:
            {
            	showRecommendFlag = true;
            	GraphicsUtil.pt("21208_Package[0]=" + Package[0]);
            	if(Package[0] == 1)
            	{
            		MainActivity.mSwitchView.showGameTableScreen(Package);
            		if(mActivity.mGameTable != null)
            			mActivity.mGameTable.recPack2(cmd, Package);
            	}
            }
            break;
            
            case 21403:
            {
            	UserBaseData ubd = new UserBaseData();
            	int offset = deal_UserBaseInfo_Rep(ubd, Package, false, false);
            	GraphicsUtil.pt("baseinfo lenth:" + offset);
            	if(offset != 0)
            	{
            		ubd.mShenFenItem.win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.lost_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.runaway_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.civil = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.master_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.master_win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.loyalminister_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.loyalminister_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.panzei_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.panzei_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.treacherous_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.mShenFenItem.treacherous_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt(String.format("ubd.shenFenItem: win=%d, lose=%d, run=%d, exp=%d, civil=%d",
            				Integer.valueOf(ubd.mShenFenItem.win_count),
            				Integer.valueOf(ubd.mShenFenItem.lost_count),
            				Integer.valueOf(ubd.mShenFenItem.runaway_count),
            				Integer.valueOf(ubd.mShenFenItem.exp), Integer.valueOf(ubd.mShenFenItem.civil)));
            		ubd.m3V3Item.win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.lost_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.runaway_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.millitary = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.master_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.master_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.forward_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m3V3Item.forward_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt(String.format("ubd.m3V3Item: win=%d, lose=%d, run=%d, exp=%d, civil=%d",
            				Integer.valueOf(ubd.m3V3Item.win_count), Integer.valueOf(ubd.m3V3Item.lost_count),
            				Integer.valueOf(ubd.m3V3Item.runaway_count), Integer.valueOf(ubd.m3V3Item.exp),
            				Integer.valueOf(ubd.m3V3Item.millitary)));
            		ubd.m1V1Item.win_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.lost_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.runaway_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.pk = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.first_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.first_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.second_count = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		ubd.m1V1Item.second_count_win = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.pt(String.format("ubd.m1V1Item: win=%d, lose=%d, run=%d, exp=%d, civil=%d",
            				Integer.valueOf(ubd.m1V1Item.win_count), Integer.valueOf(ubd.m1V1Item.lost_count),
            				Integer.valueOf(ubd.m1V1Item.runaway_count), Integer.valueOf(ubd.m1V1Item.exp),
            				Integer.valueOf(ubd.m1V1Item.pk)));
            		if(Def.GAMEVRESION == 20000)
            		{
            			ubd.ttrank_shenfen.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_shenfen.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_shenfen.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_shenfen.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_3v3.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_1v1.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.score = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.win_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.lose_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.ttrank_new1v1.runaway_cnt = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wei.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wei.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wei.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.shu.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.shu.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.shu.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wu.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wu.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.wu.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.qun.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.qun.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.qun.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.ye.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.ye.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.sguo.ye.runaway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Rushizhifeng = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Tuanduizhixing = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Yurenweishan = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Qijiangliangcai = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Qingjinagzhidi = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.praise.Guotuzhizhi = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.win = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.lost = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.runway = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.exp = GraphicsUtil.getIntFromPack(Package, offset);
            			offset += 4;
            			ubd.happy.unused = GraphicsUtil.getStringFromPack(Package, 16, offset);
            			offset += 16;
            			dealExPar(ubd, Package, offset);
            			GraphicsUtil.pt(String.format("ubd.happy: win=%d, lose=%d, run=%d, exp=%d, unused=%s",
            					Integer.valueOf(ubd.happy.win), Integer.valueOf(ubd.happy.lost),
            					Integer.valueOf(ubd.happy.runway), Integer.valueOf(ubd.happy.exp),
            					ubd.happy.unused));
            			ubd.happyWin = (int) getPercent(ubd.happy.win, ubd.happy.win + ubd.happy.lost);
            			ubd.happyrunWay = (int) getPercent(ubd.happy.runway, ubd.happy.win + ubd.happy.lost);
            		}
            		try {
            			if(mActivity.mGameTable != null)
            				mActivity.mGameTable.mUserBaseData = ubd;
            			if(MainActivity.mSwitchView.mTableInside != null
            					&& MainActivity.mSwitchView.currentView == 2)
            			{
            				MainActivity.mSwitchView.mTableInside.getUserDetailInfo()
            						.setUser(ubd, MainActivity.mSwitchView.mTableInside.isbIsMaster());
            			}
            			if(mActivity.mGameTable != null && mActivity.mGameTable.mWarrInfoDlg != null
            					&& mActivity.mGameTable.mWarrInfoDlg.getUserDetail() != null
            					&& MainActivity.mSwitchView.currentView == 3)
            			{
            				mActivity.mGameTable.mWarrInfoDlg.getUserDetail().setUser(ubd, false);
            			}
            			PersonalCard.getInstance().setUser(ubd);
            			if(MainActivity.mSwitchView != null && MainActivity.mSwitchView.mRankView != null
            					&& MainActivity.mSwitchView.mRankView.getUserDetail() != null)
            			{
            				MainActivity.mSwitchView.mRankView.getUserDetail().setUser(ubd, false);
            			}
            			if(mActivity.mGameTable.newLobbyInstance != null
            					&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
            					&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().isFriendDialogShow()
            					&& mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()
            					.getFriendDialogInstance().userdetail != null)
            			{
            				mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule()
            						.getFriendDialogInstance().userdetail.setUser(ubd, false);
            			}
            			if(ubd.nickname != null && MainActivity.MySelfData.nickname != null
            					&& ubd.nickname.compareTo(MainActivity.MySelfData.nickname) == 0)
            			{
            				MainActivity.MySelfData.setAdditional(ubd);
            			}
            			if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            				MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            }
            break;
            
            case 21405:
            {
            	GraphicsUtil.pt("\u83b7\u5f97\u4eba\u7269\u57fa\u672c\u4fe1\u606f");
            	UserBaseData ubd = new UserBaseData();
            	deal_UserBaseInfo_Rep(ubd, Package, true, true);
            }
            break;
            
            case 21421:
            {
            	int offset = 0;
            	String name = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	int refcount = GraphicsUtil.getShortFromPack(Package, offset);
            	GraphicsUtil.pt("wujiang name=" + name + " cnt=" + refcount);
            	offset += 2;
            	if(mActivity.m_Wujiang == null)
            		mActivity.m_Wujiang = new HashMap<>();
            	try {
            		for(int i = 0; i < refcount; i++)
            		{
            			int generalid = GraphicsUtil.getShortFromPack(Package, offset);
            			offset += 2;
            			int expirydate = GraphicsUtil.getIntFromPack(Package, offset);
            			TimeZone tz = TimeZone.getDefault();
            			int nOffsetTime = tz.getOffset(System.currentTimeMillis());
            			Date date = new Date(expirydate * 1000L - nOffsetTime);
            			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            			offset += 4;
            			if(expirydate == 0)
            			{
            				MainActivity.mSwitchView.mActivity.m_Wujiang.put(generalid, "\u6c38\u4e45");
            				if(vRecommendGeneralInfo != null)
            				{
            					int size = vRecommendGeneralInfo.size();
            					for(int j = 0; j < size; j++)
            					{
            						RecommendGeneralInfo rgi = vRecommendGeneralInfo.get(j);
            						if(rgi.ID == generalid)
            						{
            							rgi.needRecommend = false;
            							GraphicsUtil.pt("tj_\u4e0d\u9700\u8981\u63a8\u8350\u7684\u6b66\u5c06ID=" + generalid);
            						}
            					}
            				}
            			}
            			else
            			{
            				MainActivity.mSwitchView.mActivity.m_Wujiang.put(generalid, df.format(date));
            			}
            			if(Def.GAMEVRESION == 20000)
            			{
            				GraphicsUtil.getIntFromPack(Package, offset);
            				offset += 4;
            			}
            		}
            		if(MainActivity.skinMgr != null)
            			MainActivity.skinMgr.updateWarriors();
            		WarrDetailDlg.getInstance(mActivity).updateBtnBuyForever();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 21422:
            {
            	if(mActivity.m_Wujiang != null)
            	{
            		int offset = 0;
            		int refcount = GraphicsUtil.getShortFromPack(Package, offset);
            		GraphicsUtil.pt("tryout wujiang EXPIRES refcount:" + refcount);
            		offset += 2;
            		try {
            			for(int i = 0; i < refcount; i++)
            			{
            				int generalid = GraphicsUtil.getShortFromPack(Package, offset);
            				offset += 2;
            				if(MainActivity.mSwitchView.mActivity.m_Wujiang.containsKey(generalid))
            					MainActivity.mSwitchView.mActivity.m_Wujiang.remove(Integer.valueOf(generalid));
            			}
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            }
            break;
            
            case 21426:
            {
            	int offset = 0;
            	String name = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	offset += 40;
            	boolean isFail = GraphicsUtil.getBoolFromPack(Package, offset);
            	offset++;
            	int currentLevel = Package[offset];
            	GraphicsUtil.pt("CLIENT_VIPLEVELINFO_REP_name=" + name + ",isFail=" + isFail + ",currentLevel=" + currentLevel);
            	if(isFail)
            	{
            		removeVIP(name);
            		break;
            	}
            	if(MainActivity.MySelfData != null && MainActivity.MySelfData.nickname != null
            			&& name.compareTo(MainActivity.MySelfData.nickname) == 0)
            	{
            		MainActivity.MySelfData.vip = currentLevel;
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null)
            			MainActivity.mActivity.mGameTable.newLobbyInstance.reSetTopUserInfo();
            	}
            }
            break;
            
            case 21429:
            {
            	GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u4e86\uff1aCLIENT_SHIELD_GENERAL_REP");
            	try {
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06 Package=" + Package);
            		int offset = 0;
            		int reqtype = Package[offset++] & 0xff;
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06reqtype:" + reqtype);
            		int result = Package[offset++] & 0xff;
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06result:" + result);
            		int refcount = Package[offset++] & 0xff;
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06refcount:" + refcount);
            		if(reqtype == 1)
            		{
            			if(shield_ids != null && shield_ids.size() > 0)
            				GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u6570\u5df2\u7ecf\u5b58\u5728:" + shield_ids.size());
            			else
            				shield_ids = new ArrayList<>();
            		}
            		for(int i = 0; i < refcount; i++)
            		{
            			if(Package.length - offset < 2)
            				break;
            			int generalid = GraphicsUtil.getShortFromPack(Package, offset);
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06generalid:" + generalid);
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06 shield_ids size=" + shield_ids.size());
            			if(shield_ids != null)
            			{
            				if(reqtype == 1)
            				{
            					shield_ids.add(Integer.valueOf(generalid));
            				}
            				else if(reqtype == 4)
            				{
            					shield_ids.add(Integer.valueOf(generalid));
            					if(PackageDialog.spv != null)
            						PackageDialog.spv.initTools();
            				}
            				else if(reqtype == 3)
            				{
            					for(int j = 0; j < shield_ids.size(); j++)
            					{
            						if(shield_ids.get(j).intValue() == generalid)
            							shield_ids.remove(j);
            					}
            					if(PackageDialog.spv != null)
            						PackageDialog.spv.initTools();
            				}
            			}
            			offset += 2;
            		}
            		GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u7801 result=" + result);
            		if(result != 1 && result != 4)
            		{
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u5931\u8d25\u3002");
            			if(reqtype == 3)
            				ShowTip("\u6253\u5f00\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u5931\u8d25\uff0cresult=" + result, 0);
            			else if(reqtype == 4)
            				ShowTip("\u5173\u95ed\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u5931\u8d25\uff0cresult=" + result, 0);
            		}
            		else
            		{
            			GraphicsUtil.pt("\u5c4f\u853d\u6b66\u5c06\u8fd4\u56de\u6210\u529f\u3002");
            			if(reqtype == 3)
            				ShowTip("\u6253\u5f00\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u6210\u529f", 0);
            			else if(reqtype == 4)
            				ShowTip("\u5173\u95ed\u6b66\u5c06 [" + PackageDialog.Shield_General_name
            						+ "] \u6210\u529f", 0);
            		}
            		if(MainActivity.skinMgr != null)
            			MainActivity.skinMgr.updateWarriors();
            	} catch (NumberFormatException e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 21437:
            {
            	int offset = 0;
            	boolean bLast = Package[offset++] != 0;
            	byte type = Package[offset++];
            	int cnt = GraphicsUtil.getShortFromPack(Package, offset);
            	offset += 2;
            	GraphicsUtil.pt(String.format("chrcfg bLast=%b type=%d cnt=%d", Boolean.valueOf(bLast),
            			Byte.valueOf(type), Integer.valueOf(cnt)));
            	ChrCfgHandler.setContext(mActivity);
            	for(int i = 0; i < cnt; i++)
            	{
            		int chrId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		int exp = GraphicsUtil.getIntFromPack(Package, offset);
            		offset += 4;
            		GraphicsUtil.getShortFromPack(Package, offset);
            		offset += 2;
            		ChrCfg cfg = ChrCfgHandler.getChrCfg(chrId);
            		cfg.chrExp = exp;
            		cfg.calcStar();
            	}
            	if(MainActivity.skinMgr != null)
            		MainActivity.skinMgr.updateWarriors();
            }
            break;
            
            case 21454:
            	PersonalCard.getInstance().setAction(Package, 0);
            	break;
            
            case 21465:
            {
                dealDianjiangResponse(Package);
            }
            break;
            
            case 21651:
            {
            	int offset = 0;
            	int type = Package[offset++];
            	int result = Package[offset++];
            	int timeout = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int model = GraphicsUtil.getIntFromPack(Package, offset);
            	offset += 4;
            	int section = GraphicsUtil.getIntFromPack(Package, offset);
            	int size = MainActivity.mSgsModeInfo.size();
            	int pos = -1;
            	for(int i = 0; i < size && pos == -1; i++)
            	{
            		if(MainActivity.mSgsModeInfo.elementAt(i).getModel() == model)
            		{
            			pos = i;
            			GraphicsUtil.pt("\u96f7\u8fbe\u5339\u914d_pos=" + pos);
            			break;
            		}
            	}
            	if(pos >= 0)
            	{
            		MainActivity.mSgsModeInfo.elementAt(pos).setSection(section);
            		GraphicsUtil.pt("section=" + MainActivity.mSgsModeInfo.elementAt(pos).getSection());
            		MainActivity.m_CurrentInModeInfo = MainActivity.mSgsModeInfo.elementAt(pos);
            		for(int i = 0; i < MainActivity.m_CurrentInModeInfo.SectionVec.size(); i++)
            		{
            			if(MainActivity.m_CurrentInModeInfo.SectionVec.elementAt(i).nSection == section)
            				MainActivity.nSectionPos_InArray = i;
            		}
            	}
            	GraphicsUtil.pt("\u96f7\u8fbe_21651,type=" + type + ",result=" + result + ",timeout=" + timeout);
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            			&& MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame.dealRadarMatchRep(type, result, timeout);
            	}
            }
            break;
            
            case 21652:
            {
            	int type = Package[0];
            	int result = Package[1];
            	GraphicsUtil.pt("\u96f7\u8fbe_21652,type=" + type + ",result=" + result);
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            			&& MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.radarCreatGame.dealRadarNTF(type, result);
            	}
            }
            break;
            
            case 21658:
            {
            	int offset = 0;
            	int result = Package[offset++];
            	int isonline = Package[offset++];
            	String reqName = GraphicsUtil.getStringFromPack(Package, 40, offset);
            	PersonalCard.getInstance().setRequestState(result, isonline, reqName);
            }
            break;
            
            case 21659:
            {
            	ChrCfgHandler.setContext(mActivity);
            	int offset = 0;
            	int reqType = Package[offset++];
            	GraphicsUtil.pt("21659_reqType=" + reqType);
            	if(reqType == 3)
            		PersonalCard.getInstance().setWujiangInfo(Package, offset);
            }
            break;
            
            case 21661:
            	PersonalCard.getInstance().setLight(Package, 0);
            	break;
            
            case 21803:
            {
            	if(MainActivity.mMyMatches == null)
            		MainActivity.mMyMatches = new Vector<>();
            	MainActivity.mMyMatches.clear();
            	GraphicsUtil.pt("CLIENT_PLAYER_CMPT_INFO_REP===============");
            	int pos = 0;
            	int cmptCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_PLAYER_CMPT_INFO_REP \u6bd4\u8d5b\u6570\u91cf: %d", Integer.valueOf(cmptCnt)));
            	pos += 4;
            	for(int i = 0; i < cmptCnt; i++)
            	{
            		int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int state = Package[pos++] & 0xff;
            		boolean exist = false;
            		for(MyMatchState m : MainActivity.mMyMatches)
            		{
            			if(m != null && m.matchId == cmptId && m.state != state)
            			{
            				m.state = state;
            				exist = true;
            				break;
            			}
            		}
            		if(!exist)
            			MainActivity.mMyMatches.add(new MyMatchState(cmptId, state));
            		GraphicsUtil.pt(String.format("CLIENT_PLAYER_CMPT_INFO_REP \u6bd4\u8d5b: ID=%03d, State=%s",
            				Integer.valueOf(cmptId),
            				state < MyMatchState.s_MATCH_STATE.length ? MyMatchState.s_MATCH_STATE[state]
            				: "\u672a\u77e5\u72b6\u6001-" + state));
            	}
            }
            break;
            
            case 21805:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_INFO_LIST_REP===============\u5168\u90e8\u8d5b\u4e8b\u56de\u590d");
            	int pos = 0;
            	int cmptListCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_INFO_LIST_REP \u6bd4\u8d5b\u6570\u91cf: %d", Integer.valueOf(cmptListCnt)));
            	pos += 4;
            	for(int i = 0; i < cmptListCnt; i++)
            	{
            		int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int singUpUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int gameUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_INFO_LIST_REP \u6bd4\u8d5b: ID=%d, \u62a5\u540d\u4eba\u6570=%d, \u5f53\u524d\u4eba\u6570=%d",
            				Integer.valueOf(cmptId), Integer.valueOf(singUpUserCnt), Integer.valueOf(gameUserCnt)));
            	}
            }
            break;
            
            case 21807:
            {
            	GraphicsUtil.pt("CLIENT_ONE_CMPT_INFO_REP===============\u5355\u4e2a\u8d5b\u4e8b\u4fe1\u606f\u56de\u590d");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int singUpUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int gameUserCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_ONE_CMPT_INFO_REP \u6bd4\u8d5b: ID=%d, \u62a5\u540d\u4eba\u6570=%d, \u5f53\u524d\u4eba\u6570=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(singUpUserCnt), Integer.valueOf(gameUserCnt)));
            }
            break;
            
            case 21809:
            {
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int signType = Package[pos++];
            	int result = Package[pos++];
            	int state = Package[pos++];
            	int teamId = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt("CLIENT_CMPT_SIGNUP_RESULT_REP===============\u62a5\u540d\u7ed3\u679c");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_SIGNUP_RESULT_REP \u62a5\u540d\u7ed3\u679c: ID=%d, \u7c7b\u578b(1\u62a5\u540d,2\u9000\u8d5b)=%d, \u961f\u4f0did=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(signType), Integer.valueOf(teamId)));
            	String resultStr = (result >= 0 && result < MatchUtil.s_SIGN_RESULT.length ? MatchUtil.s_SIGN_RESULT[result]
            			: "\u672a\u77e5\u7ed3\u679c") + "-" + result;
            	String stateStr = (state >= 0 && state < MyMatchState.s_MATCH_STATE.length ? MyMatchState.s_MATCH_STATE[state]
            			: "\u672a\u77e5\u72b6\u6001") + "-" + state;
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_SIGNUP_RESULT_REP \u62a5\u540d\u7ed3\u679c: \u7ed3\u679c=%s, \u72b6\u6001=%s",
            			resultStr, stateStr));
            	if(MainActivity.mSwitchView.currentView == 7)
            		MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.dismiss();
            	if(result == 0)
            	{
            		if(signType == 1)
            		{
            			MainActivity.mSwitchView.showMatchRank(cmptId, true);
            			new PromptDialog(mActivity, "\u62a5\u540d\u6210\u529f", false, 1).showDialog();
            		}
            		else
            		{
            			new PromptDialog(mActivity, "\u9000\u8d5b\u6210\u529f", false, 1).showDialog();
            		}
            		MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
            		break;
            	}
            	new PromptDialog(mActivity, resultStr + " " + stateStr, false, 1).showDialog();
            }
            break;
            
            case 21811:
            {
            	String[] msg = new String[21];
            	msg[0] = "\u6210\u529f";
            	msg[1] = "\u672a\u77e5\u9519\u8bef";
            	msg[2] = "\u6ca1\u62a5\u540d";
            	msg[3] = "\u5df2\u7ecf\u5728\u6bd4\u8d5b\u4e2d";
            	msg[4] = "\u65e0\u6548\u7684\u6bd4\u8d5b";
            	msg[5] = "\u4e0d\u5728\u6bd4\u8d5b\u65f6\u95f4";
            	msg[6] = "\u8fbe\u5230\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[7] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[8] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u9003\u8dd1\u6b21\u6570";
            	msg[9] = "\u9003\u8dd1\u60e9\u7f5a\u65f6\u95f4";
            	msg[10] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d25";
            	msg[11] = "\u8bfb\u53d6\u73a9\u5bb6\u6bd4\u8d5b\u6570\u636e\u5931\u8d25";
            	msg[12] = "\u5df2\u7ecf\u5728\u684c\u5b50\u91cc";
            	msg[13] = "\u6ca1\u6709\u961f\u4f0d\u4fe1\u606f";
            	msg[14] = "\u6709\u961f\u53cb\u4e0d\u5728\u7ebf";
            	msg[15] = "\u5df2\u7ecf\u901a\u77e5\u961f\u53cb\u6765\u6392\u961f,\u8bf7\u7b49\u5f85";
            	msg[16] = "\u6392\u961f\u5931\u8d25";
            	msg[17] = "\u6311\u6218\u5931\u8d25,\u91cd\u65b0\u62a5\u540d";
            	msg[18] = "\u6311\u6218\u6210\u529f,\u5e94\u8be5\u9886\u5956";
            	msg[19] = "\u4e0a\u4e00\u573a\u6311\u6218\u7684game\u8fd8\u6ca1\u7ed3\u675f\u8bf7\u7b49\u5f85";
            	msg[20] = "\u5bbf\u4e3b\u8fc7\u6ee4\u5168\u533a\u6bd4\u8d5b\u8fdb\u5165\u6761\u4ef6\u6210\u529f,\u53ef\u4ee5\u767b\u5f55\u8df3\u8f6c";
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int result = Package[4];
            	GraphicsUtil.pt("CLIENT_CMPT_ENTER_RESULT_REP===============\u8fdb\u5165\u6bd4\u8d5b\u7ed3\u679c");
            	String txt = (result >= 0 && result < msg.length ? msg[result] : "\u672a\u77e5") + " code:" + result;
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_ENTER_RESULT_REP ID=%d, \u7ed3\u679c\uff1a%s", Integer.valueOf(cmptId), txt));
            	if(result == 0)
            	{
            		if(MainActivity.mSwitchView.mMatchRankView != null)
            		{
            			MainActivity.mSwitchView.mMatchRankView.showProgressBar(true);
            			MainActivity.mSwitchView.mMatchRankView.showStartButton(false);
            		}
            		break;
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            	{
            		MainActivity.mSwitchView.mMatchRankView.showProgressBar(false);
            		MainActivity.mSwitchView.mMatchRankView.showStartButton(true);
            	}
            	new PromptDialog(mActivity, txt, false, 1).showDialog();
            }
            break;
            
            case 21813:
            {
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int state = Package[4];
            	GraphicsUtil.pt("CLIENT_CMPT_LEAVE_RESULT_REP===============\u79bb\u5f00\u6bd4\u8d5b\u7ed3\u679c");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_LEAVE_RESULT_REP ID=%d, result=%s, state=%d",
            			Integer.valueOf(cmptId), state == 0 ? "\u6210\u529f" : "\u5931\u8d25", Integer.valueOf(state)));
            	if(MainActivity.mSwitchView.currentView == 3)
            		MainActivity.mSwitchView.showMatchRank(cmptId, true);
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            		MainActivity.mSwitchView.mMatchRankView.showProgressBar(false);
            }
            break;
            
            case 21815:
            {
            	String[] msg = new String[16];
            	msg[0] = "\u6210\u529f";
            	msg[1] = "\u672a\u77e5\u539f\u56e0";
            	msg[2] = "\u65e0\u6548\u6bd4\u8d5bid";
            	msg[3] = "\u8fbe\u5230\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[4] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u5c40\u6570\u9650\u5236";
            	msg[5] = "\u8fbe\u5230\u6bcf\u65e5\u6700\u5927\u9003\u8dd1\u6b21\u6570";
            	msg[6] = "\u9003\u8dd1\u60e9\u7f5a\u65f6\u95f4";
            	msg[7] = "\u6311\u6218\u8d5b\u6311\u6218\u5931\u8d25\u4e0d\u80fd\u7ee7\u7eed";
            	msg[8] = "\u5df2\u8fc7\u6bd4\u8d5b\u65f6\u95f4";
            	msg[9] = "\u8fd8\u5728\u684c\u5b50\u91cc";
            	msg[10] = "\u6709\u961f\u53cb\u4e0d\u5728\u7ebf";
            	msg[11] = "\u5df2\u7ecf\u901a\u77e5\u961f\u53cb\u6765\u6392\u961f,\u8bf7\u7b49\u5f85";
            	msg[12] = "\u6392\u961f\u5931\u8d25";
            	msg[13] = "\u6311\u6218\u8d5b\u6311\u6218\u6210\u529f\u4e0d\u80fd\u7ee7\u7eed";
            	msg[14] = "\u4e0a\u573a\u6311\u6218\u8fd8\u6ca1\u7ed3\u675f";
            	msg[15] = "\u6ca1\u62a5\u540d";
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int result = Package[4];
            	String txt = (result >= 0 && result < msg.length ? msg[result] : "\u672a\u77e5") + "-" + result;
            	GraphicsUtil.pt("CLIENT_CMPT_NEXT_GAME_REP===============\u7ee7\u7eed\u4e0b\u4e00\u573a\u6bd4\u8d5b");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_NEXT_GAME_REP ID=%d, \u7ed3\u679c\uff1a%s", Integer.valueOf(cmptId), txt));
            	if(result == 0)
            	{
            		if(MainActivity.mSwitchView.mMatchRankView != null)
            		{
            			MainActivity.mSwitchView.mMatchRankView.showProgressBar(true);
            			MainActivity.mSwitchView.mMatchRankView.showStartButton(false);
            		}
            		break;
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            	{
            		MainActivity.mSwitchView.mMatchRankView.showProgressBar(false);
            		MainActivity.mSwitchView.mMatchRankView.showStartButton(true);
            	}
            	new PromptDialog(mActivity, txt, false, 1).showDialog();
            }
            break;
            
            case 21817:
            {
            	String[] msgRlt = new String[18];
            	msgRlt[0] = "\u9886\u5956\u6210\u529f";
            	msgRlt[1] = "\u5931\u8d25\u672a\u77e5\u539f\u56e0";
            	msgRlt[2] = "\u65e0\u6548\u6bd4\u8d5bid";
            	msgRlt[3] = "\u975e\u53d1\u5956\u65f6\u95f4";
            	msgRlt[4] = "\u6ca1\u62a5\u540d";
            	msgRlt[5] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d25";
            	msgRlt[6] = "\u8bfb\u53d6\u7528\u6237\u6570\u636e\u5931\u8d25";
            	msgRlt[7] = "\u5956\u52b1xml\u914d\u7f6e\u51fa\u9519";
            	msgRlt[8] = "\u6ca1\u6709\u4e1c\u897f\u53ef\u4ee5\u9886\u53d6\u4e86";
            	msgRlt[9] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6392\u540d\u5931\u8d25";
            	msgRlt[10] = "\u8fd8\u6ca1\u6709\u8ba1\u7b97\u9886\u5956\u6570\u636e,\u7a0d\u540e\u518d\u8bd5";
            	msgRlt[11] = "\u6ca1\u6709\u8bfb\u53d6\u5230\u7ec4\u961f\u4fe1\u606f";
            	msgRlt[12] = "\u7ed9user\u53d1\u7269\u54c1\u65f6\u5931\u8d25,\u5e94\u8be5\u662f\u5305\u88f9\u6ee1\u4e86";
            	msgRlt[13] = "\u65e0\u6548\u7684\u5956\u52b1id";
            	msgRlt[14] = "\u53ef\u80fd\u662f\u6ca1\u62a5\u540d\u5f15\u8d77\u7684";
            	msgRlt[15] = "Failed_dbop_query_usermatchdata3";
            	msgRlt[16] = "Failed_dbop_query_usermatchdata4";
            	msgRlt[17] = "Failed_dbop_query_usermatchdata5";
            	String[] msgRwdRlt = new String[6];
            	msgRwdRlt[0] = "\u7269\u54c1\u9886\u53d6\u6210\u529f";
            	msgRwdRlt[1] = "\u672a\u77e5\u539f\u56e0";
            	msgRwdRlt[2] = "\u5931\u8d25\u5305\u88f9\u6ee1\u4e86";
            	msgRwdRlt[3] = "\u5df2\u7ecf\u53d1\u8fc7\u5956\u4e86";
            	msgRwdRlt[4] = "\u6ca1\u6709\u5956\u52b1\u9053\u5177";
            	msgRwdRlt[5] = "\u8ba1\u7b97\u5956\u52b1\u7269\u54c1\u5931\u8d25,\u6781\u6709\u53ef\u80fd\u662f\u6311\u6218\u8d5b\u62a5\u540d\u8d39\u7528\u914d\u7f6e\u51fa\u9519!";
            	GraphicsUtil.pt("CLIENT_CMPT_REWARD_RESULT===============\u9886\u53d6\u5956\u54c1\u56de\u590d");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int rewardcnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	String resultStr;
            	if(result >= 0 && result < msgRlt.length)
            		resultStr = msgRlt[result];
            	else
            		resultStr = "\u672a\u77e5-" + result;
            	GraphicsUtil.pt(resultStr);
            	for(int i = 0; i < rewardcnt; i++)
            	{
            		int rwdId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int rwdRlt = Package[pos++];
            		int rwdRank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_REWARD_RESULT rwdId=%d, rank=%d, data=%d, rlt=%s",
            				Integer.valueOf(rwdId), Integer.valueOf(rwdRank), Integer.valueOf(data),
            				(rwdRlt >= 0 && rwdRlt < msgRwdRlt.length ? msgRwdRlt[rwdRlt] : "\u672a\u77e5") + "-" + rwdRlt));
            	}
            	if(result == 0)
            		MatchUtil.send_CLIENT_CMPT_CHECK_REWARD_REQ(cmptId);
            	new PromptDialog(mActivity, resultStr, false, 1).showDialog();
            }
            break;
            
            case 21819:
            {
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int score = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int exscore = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int win = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int lose = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int runaway = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int rank = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int todayGameCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt("CLIENT_ONE_CMPT_PLAYER_INFO_REP===============\u5355\u4e2a\u6bd4\u8d5b\u73a9\u5bb6\u4fe1\u606f");
            	GraphicsUtil.pt(String.format("CLIENT_ONE_CMPT_PLAYER_INFO_REP \u6bd4\u8d5b\u4fe1\u606f: ID=%d, \u5206\u6570=%d, \u9644\u52a0\u5206=%d, \u80dc%d/\u8d1f%d/\u9003%d\uff0c\u6392\u540d\uff1a%d\uff0c\u4eca\u65e5\u8d5b\u6570\uff1a%d",
            			Integer.valueOf(cmptId), Integer.valueOf(score), Integer.valueOf(exscore),
            			Integer.valueOf(win), Integer.valueOf(lose), Integer.valueOf(runaway),
            			Integer.valueOf(rank), Integer.valueOf(todayGameCnt)));
            	if(MainActivity.mMyScore == null)
            		MainActivity.mMyScore = new MyMatchScore();
            	MainActivity.mMyScore.setData(cmptId, score, exscore, win, lose, runaway, rank, todayGameCnt);
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            		MainActivity.mSwitchView.mMatchRankView.mHandler.sendEmptyMessage(2);
            }
            break;
            
            case 21820:
            {
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int queueCount = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int queueMax = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF===============\u7b49\u5f85\u6e38\u620f\u961f\u5217\u901a\u77e5");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF ID=%d, \u6392\u961f\u4eba\u6570=%d, \u6700\u591a\u4eba\u6570=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(queueCount), Integer.valueOf(queueMax)));
            }
            break;
            
            case 21821:
            {
            	String[] msgType = new String[5];
            	msgType[0] = "\u961f\u53cb\u9884\u6392\u961f,\u8bf7\u4f60\u4e5f\u52a0\u5165";
            	msgType[1] = "\u961f\u53cb\u79bb\u5f00\u9884\u6392\u961f";
            	msgType[2] = "\u961f\u4f0d\u5f00\u59cb\u6392\u961f";
            	msgType[3] = "\u961f\u4f0d\u79bb\u5f00\u6392\u961f";
            	msgType[4] = "\u961f\u5458\u4e0b\u4e00\u5c40\u9884\u6392\u961f, \u7b49\u5f85\u961f\u53cb\u8fdb\u5165";
            	GraphicsUtil.pt("CLIENT_CMPT_TEAM_MSG_NTF===============\u961f\u4f0d\u95f4\u6d88\u606f\u901a\u77e5");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int teamId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int mType = Package[pos++];
            	for(int i = 0; i < 3; i++)
            	{
            		String name = GraphicsUtil.getStringFromPack(Package, 40, pos);
            		pos += 40;
            		GraphicsUtil.pt("CLIENT_CMPT_TEAM_MSG_NTF===============\u961f\u53cb\uff1a" + name);
            	}
            	int param1 = GraphicsUtil.getIntFromPack(Package, pos);
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_WAITING_GAME_QUEUE_NTF ID=%d, \u961f\u4f0d=%d, \u6d88\u606f=%s, param=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(teamId),
            			(mType >= 0 && mType < msgType.length ? msgType[mType] : "\u672a\u77e5\u6d88\u606f") + "-" + mType,
            			Integer.valueOf(param1)));
            }
            break;
            
            case 21822:
            {
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int state = Package[pos];
            	GraphicsUtil.pt("CLIENT_CMPT_STATE_NTF===============\u6bd4\u8d5b\u72b6\u6001\u53d8\u5316");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_STATE_NTF ID=%d, \u72b6\u6001=%s", Integer.valueOf(cmptId),
            			(state >= 0 && state < MyMatchState.s_MATCH_STATE.length ? MyMatchState.s_MATCH_STATE[state]
            			: "\u672a\u77e5\u72b6\u6001") + "-" + state));
            }
            break;
            
            case 21824:
            {
            	String[] results = new String[19];
            	results[0] = "\u9886\u5956\u6210\u529f";
            	results[1] = "\u5931\u8d25\u672a\u77e5\u539f\u56e0";
            	results[2] = "\u65e0\u6548\u6bd4\u8d5bid";
            	results[3] = "\u975e\u53d1\u5956\u65f6\u95f4";
            	results[4] = "\u6ca1\u62a5\u540d";
            	results[5] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d251";
            	results[6] = "\u83b7\u53d6\u65f6\u662f\u5426\u6709\u4eba\u6b63\u5728\u9886\u53d6\u65f6\u9519\u8bef1";
            	results[7] = "\u4e0d\u540c\u533a\u540c\u4e00\u8d26\u53f7\u6b63\u5728\u9886\u53d6";
            	results[8] = "\u8bfb\u53d6\u7528\u6237\u9886\u5956\u6570\u636e\u5931\u8d25";
            	results[9] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6392\u540d\u5931\u8d25";
            	results[10] = "\u8bfb\u53d6\u73a9\u5bb6\u6bd4\u8d5b\u6570\u636e\u5931\u8d25";
            	results[11] = "Failed_reward_xml_error,  ";
            	results[12] = "\u6ca1\u6709\u4e1c\u897f\u53ef\u4ee5\u9886\u53d6\u4e86";
            	results[13] = "\u8fd8\u6ca1\u6709\u8ba1\u7b97\u9886\u5956\u6570\u636e,\u7a0d\u540e\u518d\u8bd5";
            	results[14] = "\u6ca1\u6709\u8bfb\u53d6\u5230\u7ec4\u961f\u4fe1\u606f";
            	results[15] = "\u7ed9user\u53d1\u7269\u54c1\u65f6\u5931\u8d25,\u5e94\u8be5\u662f\u5305\u88f9\u6ee1\u4e86";
            	results[16] = "\u6570\u636e\u5e93\u67e5\u8be2\u73a9\u5bb6\u6bd4\u8d5b\u4fe1\u606f\u5931\u8d252";
            	results[17] = "\u83b7\u53d6\u65f6\u662f\u5426\u6709\u4eba\u6b63\u5728\u9886\u53d6\u65f6\u9519\u8bef2";
            	results[18] = "\u6392\u540d\u6807\u8bb0\u672a\u7f6e\uff0c\u8bf7\u7b49\u5f85\u8fd0\u7ef4\u6574\u7406\u9886\u5956\u6570\u636e";
            	String[] rewardResults = new String[6];
            	rewardResults[0] = "\u7269\u54c1\u9886\u53d6\u6210\u529f";
            	rewardResults[1] = "\u672a\u77e5\u539f\u56e0";
            	rewardResults[2] = "\u5931\u8d25\u5305\u88f9\u6ee1\u4e86";
            	rewardResults[3] = "\u5df2\u7ecf\u53d1\u8fc7\u5956\u4e86";
            	rewardResults[4] = "\u6ca1\u6709\u5956\u52b1\u9053\u5177";
            	rewardResults[5] = "\u8ba1\u7b97\u5956\u52b1\u7269\u54c1\u5931\u8d25,\u6781\u6709\u53ef\u80fd\u662f\u6311\u6218\u8d5b\u62a5\u540d\u8d39\u7528\u914d\u7f6e\u51fa\u9519!";
            	GraphicsUtil.pt("CLIENT_CMPT_AREA_MULTI_REWARD_RESULT===============\u738b\u6218\u5168\u533a\u5927\u8d5b\u9886\u5956");
            	int pos = 0;
            	GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int rewardCnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	String strResult = String.format("\u7ed3\u679c=%s",
            			(result >= 0 && result < results.length ? results[result] : "\u672a\u77e5") + "-" + result);
            	new PromptDialog(mActivity, strResult, false, 1).showDialog();
            	GraphicsUtil.pt(strResult);
            	for(int i = 0; i < rewardCnt; i++)
            	{
            		int rewardId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int rewardResult = Package[pos++];
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_AREA_MULTI_REWARD_RESULT \u5956\u54c1 ID=%d, result=%s, rank=%d, data=%d",
            				Integer.valueOf(rewardId),
            				(rewardResult >= 0 && rewardResult < rewardResults.length ? rewardResults[rewardResult]
            				: "\u672a\u77e5") + "-" + rewardResult,
            				Integer.valueOf(rank), Integer.valueOf(data)));
            	}
            }
            break;
            
            case 21826:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP===============\u662f\u5426\u6709\u738b\u8005\u5956\u52b1\u7684\u7ed3\u679c");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int cnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP ID=%d, result=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(result)));
            	for(int i = 0; i < cnt; i++)
            	{
            		int rwdId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int state = Package[pos++];
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REP \u5956\u52b1 id=%d, state=%d, rank=%d, data=%d",
            				Integer.valueOf(rwdId), Integer.valueOf(state), Integer.valueOf(rank), Integer.valueOf(data)));
            	}
            }
            break;
            
            case 21828:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_CHECK_REWARD_REP===============\u6bd4\u8d5b\u5956\u52b1\u68c0\u67e5\u56de\u590d");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	int result = Package[pos++];
            	int cnt = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	if(MatchReward.mMatchRwds == null)
            		MatchReward.mMatchRwds = new ArrayList<>();
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_CHECK_REWARD_REP ID=%d, result=%d", Integer.valueOf(cmptId),
            			Integer.valueOf(result)));
            	for(int i = 0; i < cnt; i++)
            	{
            		int rwdId = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int state = Package[pos++];
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int data = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		boolean exist = false;
            		for(MatchReward rwd : MatchReward.mMatchRwds)
            		{
            			if(rwd != null && rwd.rewardId == rwdId)
            			{
            				rwd.state = (byte) state;
            				rwd.rank = rank;
            				rwd.data = data;
            				exist = true;
            			}
            		}
            		if(!exist)
            		{
            			MatchReward rwd = new MatchReward();
            			rwd.rewardId = rwdId;
            			rwd.state = (byte) state;
            			rwd.rank = rank;
            			rwd.data = data;
            			MatchReward.mMatchRwds.add(rwd);
            		}
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_CHECK_REWARD_REP \u5956\u52b1 id=%d, state=%d, rank=%d, data=%d",
            				Integer.valueOf(rwdId), Integer.valueOf(state), Integer.valueOf(rank), Integer.valueOf(data)));
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null
            			&& MainActivity.mSwitchView.mMatchRankView.mSignUpDlg != null)
            	{
            		MainActivity.mSwitchView.mMatchRankView.mSignUpDlg.updateMatchRewards();
            	}
            }
            break;
            
            case 21830:
            {
            	int cmptId = GraphicsUtil.getIntFromPack(Package, 0);
            	int time = GraphicsUtil.getIntFromPack(Package, 4);
            	GraphicsUtil.pt("CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP===============\u56de\u590d\u5e73\u5747\u6392\u961f\u65f6\u95f4");
            	GraphicsUtil.pt(String.format("CLIENT_CMPT_QUEUE_AVERAGE_TIME_REP id=%d, time=%d",
            			Integer.valueOf(cmptId), Integer.valueOf(time)));
            }
            break;
            
            case 21832:
            {
            	GraphicsUtil.pt("CLIENT_CMPT_GET_SCORE_RANKS_REP===============\u83b7\u53d6\u79ef\u5206\u8d5b\u524d10\u540d");
            	int pos = 0;
            	int cmptId = GraphicsUtil.getIntFromPack(Package, pos);
            	pos += 4;
            	if(MainActivity.mMatchTop10 == null)
            		MainActivity.mMatchTop10 = new ArrayList<>();
            	MainActivity.mMatchTop10.clear();
            	GraphicsUtil.pt("CLIENT_CMPT_GET_SCORE_RANKS_REP \u6bd4\u8d5bID=" + cmptId);
            	for(int i = 0; i < 10; i++)
            	{
            		String name = GraphicsUtil.getStringFromPack(Package, 40, pos);
            		pos += 40;
            		int rank = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int score = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		int exScore = GraphicsUtil.getIntFromPack(Package, pos);
            		pos += 4;
            		GraphicsUtil.pt(String.format("CLIENT_CMPT_GET_SCORE_RANKS_REP Rank: %d, %s, score: %d(%d)",
            				Integer.valueOf(rank), name, Integer.valueOf(score), Integer.valueOf(exScore)));
            		MainActivity.mMatchTop10.add(new MatchRankItem(name, pos, score, exScore));
            	}
            	if(MainActivity.mSwitchView.mMatchRankView != null)
            		MainActivity.mSwitchView.mMatchRankView.mHandler.sendEmptyMessage(1);
            }
            break;
            
            case 22003:
            {
            	GraphicsUtil.pt("22003_\u66f4\u65b0\u4efb\u52a1~~");
            	int offset = 0;
            	int type = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22003_type=" + type);
            	int count = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22003_count=" + count);
            	if(TaskAcceptable == null)
            		TaskAcceptable = new Vector<>();
            	if(type == 0)
            	{
            		synchronized (TaskAcceptable)
            		{
            			int size = TaskAcceptable.size();
            			for(int i = 0; i < size; i++)
            			{
            				QuestInfo Qi = getTaskById(TaskAcceptable.elementAt(i).intValue());
            				if(Qi != null)
            				{
            					Qi.bShowQuest = true;
            					Qi.nQuestType = 1;
            				}
            			}
            		}
            	}
            	if(type == 1)
            	{
            		synchronized (TaskAcceptable)
            		{
            			int size = TaskAcceptable.size();
            			for(int i = 0; i < size; i++)
            			{
            				QuestInfo Qi = getTaskById(TaskAcceptable.elementAt(i).intValue());
            				if(Qi != null)
            					Qi.bShowQuest = false;
            			}
            		}
            		TaskAcceptable.clear();
            	}
            	for(int i = 0; i < count && i < 100; i++)
            	{
            		int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		GraphicsUtil.pt("22003_taskId=" + taskId);
            		QuestInfo Qi = getTaskById(taskId);
            		if(Qi == null)
            		{
            			GraphicsUtil.pt("22003_\u65e0" + taskId + "\u53ef\u63a5\u53d7\u4efb\u52a1");
            		}
            		else
            		{
            			Qi.bShowQuest = true;
            			Qi.nQuestType = 1;
            		}
            		TaskAcceptable.add(Integer.valueOf(taskId));
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22005:
            {
            	int offset = 0;
            	int taskCount = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	for(int i = 0; i < taskCount; i++)
            	{
            		int status = Package[offset++] & 0xff;
            		GraphicsUtil.pt("22005_status=" + status);
            		int uTaskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		GraphicsUtil.pt("22005_uTaskId=" + uTaskId);
            		QuestInfo Qi = getTaskById(uTaskId);
            		if(Qi == null)
            		{
            			GraphicsUtil.pt("22005_\u65e0" + uTaskId + "\u8fd9\u4e2a\u4efb\u52a1");
            		}
            		else
            		{
            			Qi.bShowQuest = true;
            			Qi.state = status;
            			Qi.nQuestType = 0;
            		}
            		int reqConditionCount = Package[offset++] & 0xff;
            		GraphicsUtil.pt("22005_reqConditionCount=" + reqConditionCount);
            		for(int j = 0; j < reqConditionCount; j++)
            		{
            			int reqId = Package[offset++] & 0xff;
            			GraphicsUtil.pt("22005_reqId=" + reqId);
            			int count = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            			offset += 2;
            			GraphicsUtil.pt("22005_count=" + count);
            			QuestInfo.ConditionReq cr = getTaskConByRegId(Qi, reqId);
            			if(cr != null)
            				cr.nCurrentCout = count;
            		}
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            		QuestInfo qi1 = MainActivity.mSwitchView.mDealLogicFrame.getTaskById(1);
            		if(qi1 != null && qi1.state == 2 && MainActivity.mSwitchView.mDealLogicFrame.bNeedShowQuest)
            			NewLobby.questButton.showTipType = 1;
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22007:
            {
            	int offset = 0;
            	int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	int errorCode = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22007_\u63a5\u53d7\u4efb\u52a1\u5931\u8d25id=" + taskId + ",errorCode=" + errorCode);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi != null)
            	{
            		String str;
            		switch(errorCode)
            		{
            		case 1:
            			str = "\u60a8\u7684\u80cc\u5305\u5df2\u6ee1,\u4e0d\u80fd\u5956\u52b1\u7269\u54c1";
            			break;
            		case 2:
            			str = "\u8fd9\u4e2a\u4efb\u52a1\u60a8\u5df2\u7ecf\u5b8c\u6210\u8fc7\u4e86";
            			break;
            		case 3:
            			str = "\u60a8\u5df2\u7ecf\u5728\u505a\u8fd9\u4e2a\u4efb\u52a1\u4e86";
            			break;
            		case 4:
            			str = "\u5bf9\u4e0d\u8d77\uff0c\u7269\u54c1\u5956\u52b1\u9519\u8bef\u8bf7\u8054\u7cfb\u5ba2\u670d\u53cd\u9988";
            			break;
            		case 5:
            			str = "\u4efb\u52a1\u6ca1\u6709\u5b8c\u6210";
            			break;
            		case 6:
            			str = "\u4e0d\u80fd\u63a5\u53d7\u8fd9\u4e2a\u4efb\u52a1";
            			break;
            		case 7:
            			str = "\u63a5\u53d7\u4efb\u52a1\u672a\u77e5\u9519\u8bef";
            			break;
            		case 8:
            			str = "\u60a8\u63a5\u6536\u7684\u4efb\u52a1\u6570\u91cf\u5df2\u7ecf\u8fbe\u5230\u4e0a\u9650";
            			break;
            		default:
            			str = "\u300c" + Qi.sName + "\u300d\u4efb\u52a1\u63a5\u53d7\u5931\u8d25(code=" + errorCode + ")";
            			break;
            		}
            		ShowTip(str, 0);
            	}
            }
            break;
            
            case 22008:
            {
            	int taskId = GraphicsUtil.getShortFromPack(Package, 0) & 0xffff;
            	GraphicsUtil.pt("22008_\u63a5\u53d7\u4efb\u52a1\u6210\u529fid=" + taskId);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi != null)
            	{
            		if(MainActivity.mSwitchView.currentView == 1)
            			ShowTip("\u300c" + Qi.sName + "\u300d\u4efb\u52a1\u63a5\u53d7\u6210\u529f", 0);
            		Qi.bShowQuest = true;
            		Qi.state = 2;
            		Qi.nQuestType = 0;
            		if(TaskAcceptable != null)
            		{
            			synchronized (TaskAcceptable)
            			{
            				int size = TaskAcceptable.size();
            				for(int i = 0; i < size; i++)
            				{
            					if(TaskAcceptable.elementAt(i).intValue() == taskId)
            					{
            						TaskAcceptable.removeElementAt(i);
            						break;
            					}
            				}
            			}
            		}
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22010:
            {
            	int offset = 0;
            	int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	int xp = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	GraphicsUtil.pt("\u4efb\u52a1\u5b8c\u6210\uff0ctaskId=" + taskId + ",\u5956\u52b1xp=" + xp);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi == null)
            	{
            		GraphicsUtil.pt("\u65e0" + taskId + "\u8fd9\u4e2a\u4efb\u52a1");
            		break;
            	}
            	Qi.bShowQuest = true;
            	Qi.state = 97;
            	QuestInfo.RewardItem ri = Qi.vReward.firstElement().vRewardItem.firstElement();
            	if(ri.Name != null && ri.nItemID != 100000)
            	{
            		if(!isNewcomerTask(taskId))
            		{
            			if(ri.nCount > 1)
            				ShowTip("\u5b8c\u6210\u4efb\u52a1\u3010" + Qi.sResume + "\u3011,\u83b7\u5f97" + ri.Name + "X" + ri.nCount, 0);
            			else
            				ShowTip("\u5b8c\u6210\u4efb\u52a1\u3010" + Qi.sResume + "\u3011,\u83b7\u5f97" + ri.Name, 0);
            		}
            		MainActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(1);
            		MainActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(2);
            	}
            	if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            			&& MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene() != null)
            	{
            		MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene().updatequestIconList(Qi);
            		MainActivity.mActivity.mGameTable.newLobbyInstance.getNewcomerScene().showAddExp(xp, MainActivity.MySelfData.level);
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22011:
            {
            	int offset = 0;
            	int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	offset += 2;
            	int conditionId = Package[offset++] & 0xff;
            	int count = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            	GraphicsUtil.pt("22011_\u66f4\u65b0\u4efb\u52a1\u8fdb\u5ea6id=" + taskId + ",conditionId=" + conditionId + ",count=" + count);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi != null)
            	{
            		QuestInfo.ConditionReq ctq = getTaskConByRegId(Qi, conditionId);
            		if(ctq != null)
            			ctq.nCurrentCout = count;
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 22016:
            {
            	int offset = 0;
            	int count = Package[offset++] & 0xff;
            	GraphicsUtil.pt("22016_\u5df2\u7ecf\u5b8c\u6210\u7684\u4efb\u52a1\u6570 count=" + count);
            	for(int i = 0; i < count; i++)
            	{
            		int taskId = GraphicsUtil.getShortFromPack(Package, offset) & 0xffff;
            		offset += 2;
            		QuestInfo Qi = getTaskById(taskId);
            		if(Qi == null)
            		{
            			GraphicsUtil.pt("22016_\u65e0" + taskId + "\u8fd9\u4e2a\u4efb\u52a1");
            		}
            		else
            		{
            			GraphicsUtil.pt("22016_taskId=" + taskId);
            			Qi.bShowQuest = true;
            			Qi.state = 97;
            			Qi.vConditionReq.firstElement().nCurrentCout = Qi.vConditionReq.firstElement().count;
            		}
            	}
            }
            break;
            
            case 22017:
            {
            	int taskId = GraphicsUtil.getShortFromPack(Package, 0) & 0xffff;
            	GraphicsUtil.pt("22017_\u663e\u793a\u53ef\u63a5\u53d7\u4efb\u52a1=" + taskId);
            	QuestInfo Qi = getTaskById(taskId);
            	if(Qi == null)
            	{
            		GraphicsUtil.pt("22017_\u65e0" + taskId + "\u53ef\u63a5\u53d7\u4efb\u52a1");
            	}
            	else
            	{
            		Qi.bShowQuest = true;
            		Qi.nQuestType = 1;
            		if(TaskAcceptable != null)
            			TaskAcceptable.add(Integer.valueOf(taskId));
            	}
            	try {
            		if(MainActivity.mActivity.mGameTable.newLobbyInstance != null
            				&& MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null)
            		{
            			MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.setQuest();
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
            break;
            
            case 23603:
            	Happy1v1Dlg.deal_SS_CLIENT_SCOREAEX_A_REP(Package);
            	break;
            case 23605:
            	Happy1v1Dlg.deal_SS_CLIENT_HAPPY1V1_SIGNUP_REP(Package);
            	break;
            case 23606:
            	Happy1v1Dlg.deal_SS_CLIENT_HAPPY1V1_MATCH_NTF(Package);
            	break;
            case 23608:
            	Happy1v1Dlg.deal_SS_CLIENT_HAPPY1V1_PRIZE_REP(Package);
            	break;
            case 45503:
            	Happy1v1Dlg.deal_CLIENT_RKS_RANKING_TOP_TEN_REP(Package);
            	break;
            case 45505:
            	Happy1v1Dlg.deal_CLIENT_RKS_MY_RANKING_REP(Package);
            	break;
            case 50001:
            	MainActivity.mSwitchView.showGameTableScreen(Package);
            	break;
            
            default:
            {
            	// game packets are forwarded only while the table is in a state that accepts them
            	if(mActivity.mGameTable != null && GameTable.s_status != 8 && GameTable.s_status != 13
            			&& GameTable.s_status != 2)
            	{
            		mActivity.mGameTable.recPack2(cmd, Package);
            		break;
            	}
            	GraphicsUtil.pt("mGametablenull");
            }
            break;
        }
    }

}
