package com.bf.sgs.common;

import android.content.Context;

import com.bf.sgs.ChrCfg;
import com.bf.sgs.Def;
import com.bf.sgs.dialog.CreatRole;
import com.bf.sgs.dialog.HappyGuide;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.match.cfg.MatchCfgParser_sax;
import com.bf.sgs.module.FunctionRedDotButton;
import com.bf.sgs.thirdpay.pay.PayUtils;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.Login;
import com.bf.sgs.view.Login_Entry;
import com.bf.sgs.view.MatchUtil;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.Happy1v1Config;
import com.bf.sgs.GraphicsUtil;
import com.renvanex.passport.OnQueryBindedListener;
import com.renvanex.passport.Passport;
import com.renvanex.passport.SecurityInfo;
import com.renvanex.woa.OnLoginListener;
import com.renvanex.woa.WoaSdk;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealLogicFrame {
	MainActivity mActivity;
	
	Context mContext;
	CreatRole mCreatRole;
	public Vector<Integer> TaskAcceptable;
	public Vector<ToolsInfo> Goods;
	public Vector<FriendInfo> MyFriendList;
	public int nReloginCount;
	
	private String[] configXmlListName = new String[] {
			"Quest.xml",
			"Modes.xml",
			"Achievement.xml",
			"PackageCfg.xml",
			"rubbishfilter.xml",
			"dbs_clientserverpub.xml",
			"Recommend.xml",
			"chrCfg.xml",
			"cs_dbs_gs_mobilehappy1v1.xml"
	};
	

	private void deal_Login_Rep(byte[] Package) { // 登陆协议到该协议的网络延时时间
		MainActivity.mActivity
				.onEventEnd("发起登陆协议到登陆协议结束返回时间差", "115");
		if (Login_Entry.logintime != null) {// 请求协议返回了，销毁登录计时器
			Login_Entry.logintime.cancel();
		}

		// These counters are zeroed before the result is checked, so a failed login also clears
		// them.
		MainActivity.yanlingCnt = 0;
		MainActivity.yanlingJiaCnt = 0;
		MainActivity.happyGoldCnt = 0;
		MainActivity.happyBeanCnt = 0;
		MainActivity.zhaoMuLingCnt = 0;
		MainActivity.jiangHunCnt = 0;
		int index = 0;
		int result;

		// Login reply layout: 2-byte result at offset 0; on result 1 or 2 it is followed by a
		// 2-byte field that is read and discarded, a 48-byte account and a 40-byte name.
		result = GraphicsUtil.getShortFromPack(Package, index);
		index += 2;

		GraphicsUtil.pt("result=" + result);
		MainActivity.creatTableNum = 0;
		// Results 1 and 2 both run the full session setup; they differ only in the account
		// statistics and tip, the competition info request, and whether a lobby entry or a
		// reconnect follows.
		if (result == 1 || result == 2) {
			GraphicsUtil.getShortFromPack(Package, index);
			index += 2;
			String account = GraphicsUtil.getStringFromPack(Package, 48, index);
			index += 48;
			GraphicsUtil.pt("account=" + account);
			MainActivity.m_tempStr_3 = account;
			String name = GraphicsUtil.getStringFromPack(Package, 40, index);
			MainActivity.MySelfData.nickname = name;
			MainActivity.MySelfData.level = -1;
			GraphicsUtil.pt("name=" + name);
			// 账号绑定手机
			NewLobby.needShowAccountBind = false;
			// The binding query runs only after this SDK login succeeds, because it needs the
			// token from that callback; the flag is reset first so a failed query leaves it false.
			WoaSdk.login(mContext, account, MainActivity.m_tempStr_2,
					new OnLoginListener() {

						@Override
						public void onSuccess(String userId, String token,
								String extra) {
							Passport.init(mContext);
							Passport.queryBindedMobile(MainActivity.mActivity,
									new OnQueryBindedListener() {

										@Override
										public void onSuccess(SecurityInfo info) { // 查询成功
											GraphicsUtil.pt("查询绑定情况成功");
											boolean bind = info.isBinded()
													|| info.isBinding(); // 是否绑定手机
											if (bind) {
												GraphicsUtil.pt("已绑定");
												NewLobby.needShowAccountBind = false;
												NewLobby.needShowTip = false;
											} else {
												GraphicsUtil.pt("未绑定");
											}
										}

										@Override
										public void onFailure(int code, String msg) {// 查询失败，msg是提示语。
											GraphicsUtil.pt("查询绑定情况失败" + msg
													+ "(" + code + ")");

										}
									}, token);
						}

						@Override
						public void onFailure(int code, String msg) {
							GraphicsUtil.pt("登录失败");
						}
					});
			startRecommend();
			if (result == 1) {
				// 添加账号到TalkingData
				mActivity.setTDAccount(account + "_"+MainActivity.nChannels);
				String label = "登陆成功";
				mActivity.umengEvent("90", "用户登陆统计", label);
				mActivity.talkingGameEvent("用户登陆统计", "用户登陆统计", label);
				StatisticsData.getInstance().gameLogin(true, account, label);
				StatisticsData.isLogout = true;
				if (Login.bIsTouristLogin) {// 为游客账号
					ShowTip("已登录账号：游客账号", 1);
				} else {
					ShowTip("已登录账号：" + account, 1);
				}
			}

			if (MainActivity.mSwitchView.mLoginModule != null) {// 为登录时
				MainActivity.mSwitchView.mLoginModule.getmLoginEntry()
						.dealAccount(account);
			}

			// The quick-buy list is fetched only when HasLoginFlag is not set; repeat logins reuse
			// the list already held.
			if (!MainActivity.HasLoginFlag) {
				getQuickBuyList();
			}
			// Every per-account collection is emptied or created here so that data from an earlier
			// login in the same process does not survive into this session.
			if (MainActivity.mSgsQuest == null) {
				MainActivity.mSgsQuest = new Vector<>();
			} else {
				MainActivity.mSgsQuest.clear();
			}
			if (MyFriendList == null) {
				MyFriendList = new Vector<FriendInfo>();
			} else {
				MyFriendList.clear();
			}
			if (TaskAcceptable != null) {
				TaskAcceptable.clear();
			}
			if (Goods == null) {
				Goods = new Vector<ToolsInfo>();
			} else {
				Goods.clear();
			}
			if (mActivity.m_Wujiang == null) {
				mActivity.m_Wujiang = new HashMap<>();
			} else {
				mActivity.m_Wujiang.clear();
			}
			if (MainActivity.mSgsModeInfo == null) {
				MainActivity.mSgsModeInfo = new Vector<>();
			} else {
				MainActivity.mSgsModeInfo.clear();
			}
			if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
				MainActivity.mActivity.mGameTable.newLobbyInstance.needReopenChat = false;
				MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog
						.clearChatList();
			}
			if (happyGuide == null) {
				happyGuide = new HappyGuide(MainActivity.mActivity);
			} else {
				happyGuide.clearValue();
			}

			MatchCfgParser_sax.reSetMatchList();
			rememberSelectMode = -1;

			// Each config is read from the app's private files when present, otherwise from the
			// bundled "data/" copy; opening and closing the stream only tests that the file
			// exists, and the failure lands in the catch block.
			int size = configXmlListName.length;
			for (int i = 0; i < size; i++) {
				// The mode file tried first is area-specific, e.g. area 7 gives "Modes_7.xml"; if
				// it is missing the plain "Modes.xml" is tried, then the bundled one.
				if (configXmlListName[i].startsWith("Modes")) {// 模式配置依赖于区id
					try {
						String modeXmlName = "Modes_" + MainActivity.selectAreaID
								+ ".xml";
						FileInputStream fis_file = mActivity
								.openFileInput(modeXmlName);
						if (fis_file != null) {
							fis_file.close();
						}
						new XmlReader(mContext, modeXmlName, 3);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							FileInputStream fis_file = mActivity
									.openFileInput(configXmlListName[i]);
							if (fis_file != null) {
								fis_file.close();
							}
							new XmlReader(mContext,
									configXmlListName[i],
									3);
						} catch (Exception e1) {
							e1.printStackTrace();
							new XmlReader(mContext, "data/"
									+ configXmlListName[i]);
						}
					}

				} else if (configXmlListName[i].startsWith("rubbish")) {
					try {
						FileInputStream fis_file = mActivity
								.openFileInput(configXmlListName[i]);
						if (fis_file != null) {
							fis_file.close();
						}
						mActivity.readFilterXml(configXmlListName[i]);
					} catch (Exception e) {
						e.printStackTrace();
						mActivity.readFilterXml("data/"
								+ configXmlListName[i]);
					}
				} else if (configXmlListName[i].contains("chrCfg")) {
					// chrCfg.xml is in the list but is never loaded here.
					continue;
				} else {
					try {
						FileInputStream fis_file = mActivity
								.openFileInput(configXmlListName[i]);
						if (fis_file != null) {
							fis_file.close();
						}
						new XmlReader(mContext, configXmlListName[i],
								3);
					} catch (Exception e) {
						e.printStackTrace();
						new XmlReader(mContext, "data/"
								+ configXmlListName[i]);
					}

				}

			}
			
			Happy1v1Config.setContext(MainActivity.context);
			Happy1v1Config.parseXML();
			
			
			NewStartHttp nsh = NewStartHttp.getInstance();
			JSONArray jsonArray = new JSONArray();
			// 设置参数
			nsh.putValueToJson(jsonArray, "gameid", "100000");
			nsh.putValueToJson(jsonArray, "areaid",
					String.valueOf(MainActivity.selectAreaID));
			nsh.putValueToJson(jsonArray, "account", account);
			nsh.putValueToJson(jsonArray, "imei", MainActivity.UUID);

			nsh.setCallBack(Objects.requireNonNull(nsh).new HttpCallBack() {

				@Override
				public void dealHttpBack(String backMsg) {
					GraphicsUtil.pt("dealHttpBack=" + backMsg);
				}
			}, "L.U.1", jsonArray);


			// One goods list request per category: 1, 2, 8, 9 and 12.
			send_User_GoodList_Req(1);
			send_User_GoodList_Req(2);
			send_User_GoodList_Req(8);
			send_User_GoodList_Req(9);
			send_User_GoodList_Req(12);

			// 清理武将等级属性
			if (ChrCfgHandler.getChrCfgs() != null) {
				for (ChrCfg chr : ChrCfgHandler.getChrCfgs()) {
					chr.chrExp = 0;
					chr.stars = 0;
				}
			}

			
			MsgFrame.SendPacket(null, 21436);
			send_GetTaskList_Req();
			
			send_GetUserTaskDate_Req(0);
			send_GetUserTaskDate_Req(1);
			
			// Tourist accounts get no sign-in red dot and skip the two sign-in requests.
			if (Login.bIsTouristLogin) {// 为游客账号
				setSigninRedDot(0);
			}else {
				MsgFrame.SendPacket(null, 20319);
				MsgFrame.SendPacket(null, 20321);
			}
	
			//获取充值商品列表
			PayUtils.getInstance().getChargeList0();
			//设置充值类型
			PayUtils.inChargeType = 1;
		
			if(result == 1) {
				MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
			}
			
			// An empty name means no role exists yet, so the create-role dialog is shown.
			if (name.length() > 0) {// 有角色,进入游戏
				// The map filled above is dropped again once a role exists.
				mActivity.m_Wujiang = null;
				send_Userbaseinfo_Req(name);
				send_UserDetail_Req(name, 0);
				send_ClientSelfBuyGeneral_Req(name);
				// When the service is still running the method returns here, and neither the lobby
				// nor the reconnect path runs.
				if (!MainActivity.mSwitchView.msgframe.m_bServiceStop) {
					return;
				}
				if (result == 2) {// 支持重连
					if (MainActivity.mSwitchView.mLoginModule != null) {
						MainActivity.mSwitchView.mLoginModule.showDialog(
								"断线重连中，请稍候..", true, 1);
					}
					MainActivity.setReConnect(true);
					MainActivity.setReConnect1(true);
				} else {
					if (MainActivity.mSwitchView.mLoginModule != null) {
						MainActivity.mSwitchView.mLoginModule.closeDialog();
						MainActivity.mSwitchView.mLoginModule.removeAllViews();
					}
					MainActivity.mSwitchView.showNewLobbyView();// 正常进入游戏大厅
					MainActivity.setReConnect(false);
					MainActivity.setReConnect1(false);
				}
			} else {// 创建角色
				mCreatRole = new CreatRole(mContext, 0, 0);
				mCreatRole.showDialog();
			}

		} else {
			String mm = null;
			if (result == 5) {// 用户已存在！
				mm = "用户已存在！";
			} else if (result == 21) {// 您被限制登录，请联系客服处理!
				mm = "您被限制登录，请联系客服处理!";
			} else if (result == 6) {// 登录密码错误！
				mm = "密码错误！";
			} else if (result > 52 && result < 77) {
				mm = "帐号,密码 或者安全码错误！code=" + result;
			} else if (result == 50) {// 用户已存在，重新登录的秘密错误！
				mm = "用户已存在，重新登录的秘密错误！";
			} else if (result == 80) {
				mm = "需要实名认证！";
			} else if (result == 92) {
				mm = "帐号被锁定，请稍后再尝试登录 ";
			} else {
				mm = "登录发生未知错误，code=" + result;
			}
			StatisticsData.getInstance().gameLogin(false, "", mm);
			GraphicsUtil.pt("nReloginCount=" + nReloginCount);
			// Results 5 and 92 retry the login up to 3 times, 2 seconds apart; the sleep blocks
			// the calling thread. nReloginCount is never reset in this method.
			if ((result == 5 || result == 92) && nReloginCount < 3) {
				nReloginCount++;
				try {
					Thread.sleep(2000);
					Thread.yield();// 停2秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (MainActivity.mSwitchView.mLoginModule != null) {// 为登录时
					MainActivity.mSwitchView.mLoginModule.doAccountLogin(
							MainActivity.m_tempStr, MainActivity.m_tempStr_2);
				}
			} else {
				mActivity.umengEvent("90", "用户登陆统计", mm);
				mActivity.talkingGameEvent("用户登陆统计", "用户登陆统计", mm);
				if (MainActivity.mSwitchView.mLoginModule != null) {

					MainActivity.mSwitchView.mLoginModule.showDialog(mm,
							false, 1);
					MainActivity.mSwitchView.showVisibleLoginEntry();
				}
				// Any other failure, or a fourth 5/92, stops the network service and returns to
				// the login entry.
				MainActivity.mSwitchView.msgframe.StopService();
			}

		}
	}
	
	/**设置红点提示：任务
	 * 
	 * @param msgType
	 */
	public void setQuestRedDot(int msgType) {
		NewLobby.questButton.showTipType=msgType;
		setActivityCenterRedDot();
	}
	
	/**设置红点提示：签到
	 * 
	 * @param msgType
	 */
	public void setSigninRedDot(int msgType) {
		NewLobby.signInButton.showTipType=msgType;
		setActivityCenterRedDot();
	}
	
	/**设置活动中心是否有红点
	 * 
	 */
	public void setActivityCenterRedDot() {
		// The bottom module must exist and have its friend button before the activity center
		// button is read; otherwise nothing is changed.
		FunctionRedDotButton activityCenter = null;
		if (MainActivity.mActivity.mGameTable.newLobbyInstance!=null
				&&MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule() != null
				&&MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().friendButton!=null) {
			activityCenter=MainActivity.mActivity.mGameTable.newLobbyInstance.getBottomFunctionModule().activityCenter;
		}
		if (activityCenter!=null) {
			activityCenter.showTipType=0;
			// Tourists never see the activity center dot; other users see it when either the
			// sign-in or the quest button shows type 1.
			if (Login.bIsTouristLogin) {
				activityCenter.showTipType=0;
			}else{
				if (NewLobby.signInButton.showTipType==1
					|| NewLobby.questButton.showTipType==1) {
					activityCenter.showTipType=1;
				}
			}
		}
	}
	
	 /**
	  * 获取充值快捷购买商品列表
	  * 
	  * 
	  * */
	public void getQuickBuyList() {
		NewStartHttp nsh = NewStartHttp.getInstance();
		NewStartHttp.baseUrl = "http://mobile.example:8000/?";
		JSONArray jsonArray = new JSONArray();
		// 设置参数
		nsh.putValueToJson(jsonArray, "area_id",
				String.valueOf(MainActivity.selectAreaID));
		String name = null;
		try {
			// On encoding failure name stays null and is sent as such.
			name = URLEncoder.encode(MainActivity.m_tempStr_3, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		nsh.putValueToJson(jsonArray, "user_name", name);
		nsh.setCallBack(Objects.requireNonNull(nsh).new HttpCallBack() {

			@Override
			public void dealHttpBack(String backMsg) {
				GraphicsUtil.pt("quickbuy_dealHttpBack=" + backMsg);
				try {
					JSONObject ReceiveJson = new JSONObject(backMsg);
					if (nsh.checkState(ReceiveJson, null)) {
						JSONArray ja = ReceiveJson.getJSONArray("goods");
						int size = ja.length();
						// The list is replaced only when the state check passes; a parse error can
						// leave it partly filled, with the remaining slots null.
						MainActivity.mSwitchView.mDealLogicFrame.quickBuyGoodsList = new QuickBuyGoods[size];
						QuickBuyGoods[] quickBuyGoodsList = MainActivity.mSwitchView.mDealLogicFrame.quickBuyGoodsList;
						for (int i = 0; i < size; i++) {
							quickBuyGoodsList[i] = new QuickBuyGoods();
							JSONObject parameter = (JSONObject) ja.get(i);
							quickBuyGoodsList[i].goodsType = (parameter
									.getInt("baseid"));
							quickBuyGoodsList[i].goodsId = (parameter
									.getInt("id"));
							quickBuyGoodsList[i].goodsPrices = (parameter
									.getInt("prices"));
							quickBuyGoodsList[i].goodsName = (parameter
									.getString("name"));
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, "T.K.1", jsonArray);
	}
	
	
	public void send_Operate_TableSeat_Req(int oper, byte seat) {
		// Packet is 4-byte operation plus 1-byte seat.
		byte[] p = new byte[5];
		int i = 0;
		GraphicsUtil.pt("查询bug_oper=" + oper);
		i = GraphicsUtil.insertIntToPack(oper, p, i);
		GraphicsUtil.pt("查询bug_seatid=" + seat);
		p[i] = seat;

		MsgFrame.SendPacket(p, 20510);
	}
	
	public void send_Using_Goods_Req(final String name,int gong,final int cardID) {
		GraphicsUtil.pt("tools name:" + name);
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByName(name);
		if (gi == null) {
			GraphicsUtil.pt("无" + name);
		} else {
			GraphicsUtil.pt("cardID=" + cardID);
			byte[] p;
			// Version 20000 uses a 50-byte packet: 4+4+2+4 = 14 bytes of ID, base id, gong and
			// card, then the card three more times and three zero ints (24 bytes), for 38 in all.
			// Other versions use the first 14 bytes of a 26-byte packet.
			if (Def.GAMEVRESION == 20000) {
				p = new byte[50];
			} else {
				p = new byte[26];
			}
			
			int i = 0;
			i = GraphicsUtil.insertIntToPack(gi.ID, p, i);
			i = GraphicsUtil.insertIntToPack(gi.baseid, p, i);
			i = GraphicsUtil.insertShortToPack((short) gong, p, i);
			i = GraphicsUtil.insertIntToPack(cardID, p, i);
			if (Def.GAMEVRESION == 20000) {
				i = GraphicsUtil.insertIntToPack(cardID, p, i);
				i = GraphicsUtil.insertIntToPack(cardID, p, i);
				i = GraphicsUtil.insertIntToPack(cardID, p, i);
				i = GraphicsUtil.insertIntToPack(0, p, i);
				i = GraphicsUtil.insertIntToPack(0, p, i);
				i = GraphicsUtil.insertIntToPack(0, p, i);
			}

			MsgFrame.SendPacket(p, 20811);
		}
	}
	
	public void sendDianjiangReq(String name, int cardID) {

		GraphicsUtil.pt("tools name:" + name);
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByName(name);
		if (gi == null) {
			GraphicsUtil.pt("无" + name);
		} else {
			if (MainActivity.m_CurrentInModeInfo == null
					|| MainActivity.m_CurrentInModeInfo.nModel != 52) {// 52号模式下不发送点将请求
				// Layout: 2-byte count 4, then four 14-byte entries of card id, slot number 1 to
				// 4, a zero byte, base id and goods ID; 2 + 4*14 = 58.
				byte[] p = new byte[58];
				int i = 0;
				p[i++] = 0;
				p[i++] = 4;
				for (int j = 0; j < 4; j++) {
					i = GraphicsUtil.insertIntToPack(cardID, p, i);
					p[i++] = (byte) (j + 1);
					p[i++] = 0;
					i = GraphicsUtil.insertIntToPack(gi.baseid, p, i);
					i = GraphicsUtil.insertIntToPack(gi.ID, p, i);
				}
				MsgFrame.SendPacket(p, 21464);

			} else {
				dealDianjiangShowTip(false);

			}
		}

	}

	private void dealDianjiangShowTip(boolean bShowSeat) {
		// The displayed name is m_tempStr up to the first '|', or all of it if there is none.
		int t = MainActivity.m_tempStr.indexOf("|");
		String sss;
		String nickname0;
		if (t != -1) {
			sss = MainActivity.m_tempStr.split("\\|")[0];
		} else {
			sss = MainActivity.m_tempStr;
		}
		nickname0 = sss;
		bHasDianJiang = true;
		if (bShowSeat)
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
					"已点武将" + nickname0 + "，离开本桌点将将失效", 0);
		else
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("已点武将" + nickname0,
					0);

	}

	public boolean bHasDianJiang;

	public int rememberSelectMode;

	public HappyGuide happyGuide;
}
