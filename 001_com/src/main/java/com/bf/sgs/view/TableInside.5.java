package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Window;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.dialog.DianJiang;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.module.ChangePicButton;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.ui.Chat;
import com.bf.sgs.GraphicsUtil;
import java.util.Timer;

public class TableInside {

	public static boolean changeTable = false;
	int nDesSeatId; // 选择的目标座位号
	public static String m_Table_name = "";
	int nFire, nForest, nHill, nWar, nEx, nWind, nGod, nSP, nJiang, nYiJiangValue;
	
	int Current_Seat_Pos[];
	int nTableCount;
	public TableInsideSeat mTableInsideSeat[];
	TableSetting mTableSetting;

	public Timer mytime;

	int arrow = 0;
	boolean isshowarrow = false;
	boolean bShowFunction;
	boolean loadOver;
	boolean needMode;
	
	ChangePicButton inViteOthersButton;// 邀请其他玩家按钮
	TableInsideFunction mTableInsideFunction;
	public DianJiang dianjiang;
	EditTextFrame TablePsd;
	int function_x, function_y;
	private int funcitionShow_width;
	int arrow_x, arrow_y;
	int dianjiang_x, dianjiang_y;
	int action_x, action_y;
	int changtable_x, changtable_y;
	int back_x, back_y;
	int shop_x, shop_y;

	int[] Step_Inverval_Array = new int[] { 10, 15, 20, 25, 30 };
	
	int auto_x,auto_y;
	int modify_x,modify_y;
	int spibg_x,spibg_y;
	int chat_x,chat_y;
	int modebg_x,modebg_y;
	int buttonEX_x,buttonEX_y;
	int buttonWind_x,buttonWind_y;
	
	int buttonForest_x,buttonForest_y;
	int buttonHill_x,buttonHill_y;
	int buttonFire_x,buttonFire_y;

	int buttonGod_x,buttonGod_y;

	int buttonWar_x,buttonWar_y;
	int buttonSp_x,buttonSp_y;
	int buttonJiang_x,buttonJiang_y;
	int buttonShuangNei_x,buttonShuangNei_y;
	int size;

	private myBitmap[] button_Action;
	private myBitmap button_Arrow_0;
	private myBitmap button_DianJiang_0;
	private myBitmap button_Modify_0;
	private myBitmap button_Return_0;
	private myBitmap[] button_SeatState;
	private myBitmap button_changeTabel_0;
	private myBitmap button_shop_Lobby;
	private myBitmap[] checkBox;
	private myBitmap functionBg;
	private myBitmap infoHead_0;
	private myBitmap inputFrameImg;

    boolean removeTableName;

    int count1 = 0;

	int buttonEX = 0;
	int buttonWind = 0;
	int buttonForest = 0;
	int buttonHill = 0;
	int buttonFire = 0;
	int buttonGod = 0;
	int buttonWar = 0;
	int buttonSp = 0;
	int buttonJiang = 0;
	int buttonShuangNei = 0;
	int dianjiangstate = 0;
	int action = 0;
	int changtablestate = 0;
	int auto = 0;
	int chat = 0;
	int modify = 0;
	public Context context;

	/**
	 * Touch-up dispatcher for the table screen. Does nothing until loadOver is set. Only the first
	 * matching region acts: the arrow first, then the seats (only while the function panel is
	 * hidden), then the buttons in the order below. A tap that hits no region goes to the invite
	 * button.
	 */
	public void doActionUp(int x, int y) {
		if(!loadOver)
			return;

		if (isshowarrow && getEventImage(x, y, arrow_x, arrow_y, button_Arrow_0)) {
			
			// The arrow cycles through 0..3. A tap acts only in state 1, which slides the panel
			// open and moves to 2, or in state 3, which slides it closed and moves to 0. In states
			// 0 and 2 the tap only repositions the function buttons and reapplies the table
			// setting.
			if (arrow == 3) {
				function_x = MainActivity.nGameWidth - funcitionShow_width;
				bShowFunction = false;
				arrow = 0;
			} else if (arrow == 1) {
				// The panel is open when its left edge sits a full background width from the right
				// edge of the screen. It is closed when only funcitionShow_width of it stays
				// visible. For example, with a width of 1280 and a background of 400, function_x
				// is 880.
				function_x = MainActivity.nGameWidth - functionBg.getWidth();
				bShowFunction = true;
				arrow = 2;
			}
			if(mTableInsideFunction != null)
				mTableInsideFunction.setButtonPos(function_x, function_y);

			if(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting != null){
				GraphicsUtil.pt("MainActivity.mSwitchView.mDealLogicFrame.mTableSetting:" + MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.step_inverval);
				doTableSetting(false,MainActivity.mSwitchView.mDealLogicFrame.mTableSetting);
			}
										
		} else {

			// Seats can only be tapped while the function panel is closed, since the open panel
			// covers them.
			if (bShowFunction == false) {
				if(mTableInsideSeat != null){
					for (int i = 0; i < nTableCount; i++) {
						if (mTableInsideSeat[i] != null) {
							// 座位按钮(屏蔽，开)
							if (getEventImage(x, y, mTableInsideSeat[i].state_pos_x,
									mTableInsideSeat[i].state_pos_y,
									button_SeatState[0]) && needShowOpenCloseSeatButton() && mTableInsideSeat[i].isEmptySeat()) {

								// The seat's open/close toggle works only on an empty seat and
								// only when needShowOpenCloseSeatButton() allows it. SeatState
								// changes right away for feedback. The request sent depends on
								// getnClose(): 2 when the seat is closed and 1 otherwise.
								if (mTableInsideSeat[i].SeatState == 1) {
									mTableInsideSeat[i].SeatState = 2;
								} else {
									mTableInsideSeat[i].SeatState = 0;
								}	
								int oper = 1;								
								if (mTableInsideSeat[i].getnClose() == 1) {
									oper = 2;
								} else {
									oper = 1;
								}
								
								MainActivity.mSwitchView.mDealLogicFrame
										.send_Operate_TableSeat_Req(oper,
												(byte) i);
								return;
							}

							//点击头像事件
							if (getEventImage(x, y, mTableInsideSeat[i].head_pos_x, mTableInsideSeat[i].head_pos_y, infoHead_0)) {
							
								//点击后显示人物的数据
								nDesSeatId = i;
								// A seat with a user name shows that player's card, except for
								// tourist logins. An empty seat that is not closed sends operation
								// 3 with the seat that was just tapped, since nDesSeatId was set
								// to i above.
								if (mTableInsideSeat[i].sUserName != null
										&& mTableInsideSeat[i].sUserName.length() > 0) {
									if(!MainActivity.mSwitchView.mDealLogicFrame.isTouristLogin(mTableInsideSeat[i].sUserName))
										PersonalCard.getInstance().showDialog(mTableInsideSeat[i].sUserName, 2);
								} else {
									if(mTableInsideSeat[i].getnClose() != 1)
										MainActivity.mSwitchView.mDealLogicFrame.send_Operate_TableSeat_Req(3, (byte)MainActivity.mSwitchView.mTableInside.getnDesSeatId());
								}
								return;
							}
						}
					}
				}
			}

			// 点将
			if (getEventImage(x, y, dianjiang_x, dianjiang_y,
					button_DianJiang_0)) {
				// State 2 blocks the 点将 button. The dialog, chat message and statistics event need
				// mTableSetting, so a tap before a setting arrives does nothing except reset the
				// state to 0.
				if(dianjiangstate != 2){
					dianjiangstate = 0;
					if(mTableSetting != null){
						dianjiang.setMode(mTableSetting.m_new_ExType);
						dianjiang.showDialog();
						
						GraphicsUtil.pt("点将 nDesSeatId: " + nDesSeatId);
						
						// The message has the form tag#seat. For example, seat 3 gives
						// Enter_DianJiang_Str + "#3".
						String msg = DianJiang.Enter_DianJiang_Str + "#" + nDesSeatId;
						Chat.sendDianJiangTable(msg);
						
						m_Table_name = mTableSetting.tbl_new_name;
						
						StatisticsData.getInstance().onEventDianJiang();
					}
				}
											
			} else if (button_Action != null
					&& button_Action.length > 0
					&& getEventImage(x, y, action_x, action_y,
							button_Action[0])) {
				// 准备，开始，取消
				GraphicsUtil.pt("action:" + action);
				// The action state moves 1 to 2 when ready is sent and 3 to 0 when ready is
				// cancelled. State 4 sends the start request and stays at 4. All other states
				// ignore the tap.
				if (action == 1) {
					//准备
					action = 2;
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Ready_Req(1);

				} else if (action == 3) {
					// 取消准备
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Ready_Req(0);
					action = 0;
				} else if (action == 4) {
					// 开始
					GraphicsUtil.pt("start action:" + action);
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Start_Game_Req();
					action = 4;
				}
			}

			else if (changtablestate != 2 && getEventImage(x, y, changtable_x, changtable_y, button_changeTabel_0)) {
			//换桌
				GraphicsUtil.pt("changtablestate:" + changtablestate);
				
				StatisticsData.getInstance().onEventChangeTable();
				
				changtablestate = 0;
				
				//判断是否雷达房间
				if(MainActivity.m_CurrentInModeInfo == null || MainActivity.m_CurrentInModeInfo.getModel() != 51){
					changeTable = true;
					
					GraphicsUtil.pt("huanzhuo");
					if(mytime != null){
						mytime.cancel();
					}
					// Leaving the table, the timer, the countdown, the setting and the seat
					// positions are all cleared before the re-seat request. This way, nothing from
					// the old table shows while the new seat is pending. mTableInsideSeat must
					// have nTableCount non-null entries here, because this loop does not check
					// them.
					MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0,1, 1, true);
					
					stopCountDown();
					
					removeTableName = true;
					
					if(mTableSetting != null)
						mTableSetting = null;
					if(Current_Seat_Pos != null)
						Current_Seat_Pos = null;
					
					for (int i = 0; i < nTableCount; i++) {
						mTableInsideSeat[i].setEmptySeat();
					}
					
					showDialog("请求换桌中，请稍等...", true, 2);
					count1 = 0;
					
					// The sit-down request for a new table is sent 2 seconds after the leave
					// request, not right away.
					mHandler.postDelayed(new Runnable() {
						public void run() {
							MainActivity.mSwitchView.mDealLogicFrame.send_SitDown_Req(2, 0,
									"",255);
						}
					}, 2000);
					
					if (arrow == 2) {
						GraphicsUtil.pt("select");
						function_x = MainActivity.nGameWidth - funcitionShow_width;
						bShowFunction = false;
					}
					
					arrow = 0;
					
					if(mTableInsideFunction != null)
						mTableInsideFunction.setButtonPos(function_x, function_y);
						
				}
				else{
					GraphicsUtil.pt("雷达房内不支持换桌功能");
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雷达房内不支持换桌功能", 0);
				}
			}
			
			else if(getEventImage(x, y, back_x, back_y, button_Return_0)){
				backToLobby(true);
				
				StatisticsData.getInstance().onEventBackLobby();
			}
			else if(getEventImage(x, y, shop_x, shop_y, button_shop_Lobby)){
				
				//判断是否雷达房间
				if(MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 51){
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip("雷达房内不支持商城功能", 0);
				}
				else{
					leaveTableInsideToShop(true);
					
					MainActivity.mSwitchView.doLoginShop(0,1);
					
					StatisticsData.getInstance().tongjiUD("房间页面-点击进入商城", "109");
					
					StatisticsData.getInstance().onEventClickShopFromRoom();
					
					StatisticsData.getInstance().onEventTableShop();
				}
			}
			
			else if(needMode && getEventImage(x, y, modebg_x, modebg_y, inputFrameImg)){
				
				CharSequence[] items = new CharSequence[2];

				items[0] = "随机位置";
				
				// In 3v3 and in modes 32 and 33, the second choice is a team mode instead of a
				// fixed position. Picking it sets gamemode to 3 instead of 2, and random position
				// always gives 1. The onClick assumes mTableSetting is still set when the user
				// chooses.
				if(MainActivity.m_CurrentInModeInfo.is3v3() || MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo.getModel() == 32){
					items[1] = "团队模式";
				}
				else{
					items[1] = "固定位置";
				}
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("模式选择");

				Drawable da = context.getResources().getDrawable(context.getResources().getIdentifier("icon", "drawable", context.getPackageName()));
				builder.setIcon(da);
				
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						GraphicsUtil.pt("item=" + item);
						
						mTableSetting.gamemode = item + 1;
						
						if(item == 1 && (MainActivity.m_CurrentInModeInfo.is3v3() || MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo.getModel() == 32)){
							mTableSetting.gamemode += 1;
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				alert.getWindow().setLayout(MainActivity.nGameWidth/3, (int)(MainActivity.nGameHeight*0.75f));
			}
			else if (getEventImage(x, y, spibg_x, spibg_y, inputFrameImg)) {
												
				int size1 = Step_Inverval_Array.length;
				
				CharSequence[] items = new CharSequence[size1];

				for(int i=0; i < size1; i++){
					items[i] = Step_Inverval_Array[i] + "秒";
				}

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle("请设置出手时间");

				Drawable da = context.getResources().getDrawable(context.getResources().getIdentifier("icon", "drawable", context.getPackageName()));
				builder.setIcon(da);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// Each choice maps directly to Step_Inverval_Array. For example, item 2
						// sets 20 seconds.
						mTableSetting.step_inverval = Step_Inverval_Array[item];
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				
				Window window = alert.getWindow();
				window.setLayout(GraphicsUtil.xyToScaled(300f), GraphicsUtil.xyToScaled(300f));
			} 
			// 自动准备
			else if (!isbIsMaster() && getEventImage(
					x, y, auto_x,
					auto_y, checkBox[0]))
			{
				StatisticsData.getInstance().onEventAutoStart();
				// The toggles use a 1 to 2 and 3 to 0 pattern. States 1 and 3 appear to be the
				// pressed forms of off and on, and 2 is checked while 0 is unchecked. A tap in any
				// other state leaves the value as it is, but the derived setting is still written.
				if (auto == 1) {
					auto = 2;
				} else if (auto == 3) {
					GraphicsUtil.pt("取消自动准备");
					auto = 0;
					MainActivity.mSwitchView.mDealLogicFrame
							.doSendDataCollect(1);
				}
				
				// Only state 2 is saved as enabled. If auto-ready is turned on while the player is
				// idle (action 0), ready is sent right away.
				ConfigAbout.WriteConfig("autoStart", auto == 2?"true":"false");
				
				GraphicsUtil.pt("auto:" + auto);
				// 开始游戏时，自动准备按钮状态
				if (auto == 2 && action == 0) {
					action = 2;
					MainActivity.mSwitchView.mDealLogicFrame
							.send_Ready_Req(1);
				}
			} 
			// 桌主修改，跟服务器请求
			else if (getEventImage(
					x, y, modify_x,
					modify_y, button_Modify_0)) {
				StatisticsData.getInstance().onEventModify();
						
				modify = 0;
				if(mTableSetting != null){
					// Only the host's modify request carries the current setting and password.
					// Afterwards, the panel is closed the same way the arrow closes it.
					MainActivity.mSwitchView.mDealLogicFrame.send_Master_Modify_Tablesetting_Req(mTableSetting,mTableSetting.tbl_new_name, TablePsd.getText().toString());
				}
				else{
					GraphicsUtil.pt("没规则，修改毛?");
				}
					
				if(bShowFunction)
				{
					GraphicsUtil.pt("select");
					function_x = MainActivity.nGameWidth - funcitionShow_width;						
					bShowFunction = false;
				}
				arrow = 0;
				
				if(mTableInsideFunction != null)
					mTableInsideFunction.setButtonPos(function_x, function_y);
			}
			
			//聊天开关
			else if (getEventImage(
					x, y, chat_x,
					chat_y, inputFrameImg) && mTableSetting != null)
			{
				if(chat == 1)
					chat = 2;
				else if(chat == 3)
					chat = 0;
				
				if(chat == 2)
					mTableSetting.is_chat = true;
				else
					mTableSetting.is_chat = false;
			}
			//双内
			else if (getEventImage(
					x, y, buttonShuangNei_x,
					buttonShuangNei_y, inputFrameImg) && mTableSetting != null)
			{
				if(buttonShuangNei == 1)
					buttonShuangNei = 2;
				else if(buttonShuangNei == 3)
					buttonShuangNei = 0;
				
				if(buttonShuangNei == 2)
					mTableSetting.is_two_treacherous = true;
				else
					mTableSetting.is_two_treacherous = false;
			}
			//EX
			else if (getEventImage(
					x, y, buttonEX_x,
					buttonEX_y, checkBox[0]) && mTableSetting != null)
			{
				// A value of 2 in the matching n* field locks that package, so the tap is ignored.
				// Each package adds or removes its own bit in m_new_ExType: EX 2, Wind 4, War 8,
				// Fire 16, Forest 32, Hill 64, God 128, SP 256, and 将 nYiJiangValue. The
				// subtraction is unconditional, so a tap that leaves the state at 0 subtracts the
				// bit again. The total is kept correct only if the taps alternate between 1 and 3.
				if(nEx == 2)
					return;
				
				if(buttonEX == 1)
					buttonEX = 2;
				else if(buttonEX == 3)
					buttonEX = 0;
				
				if(buttonEX == 2)
					mTableSetting.m_new_ExType += 2;
				else
					mTableSetting.m_new_ExType -= 2;
			}
			//战
			else if (getEventImage(
					x, y, buttonWar_x,
					buttonWar_y, checkBox[0]) && mTableSetting != null)
			{
				if(nWar == 2)
					return;
				
				if(buttonWar == 1)
					buttonWar = 2;
				else if(buttonWar == 3)
					buttonWar = 0;
				
				if(buttonWar == 2)
					mTableSetting.m_new_ExType += 8;
				else
					mTableSetting.m_new_ExType -= 8;
			}
			//风
			else if (getEventImage(
					x, y, buttonWind_x,
					buttonWind_y, checkBox[0]) && mTableSetting != null)
			{
				if(nWind == 2)
					return;
				
				if(buttonWind == 1)
					buttonWind = 2;
				else if(buttonWind == 3)
					buttonWind = 0;
				
				if(buttonWind == 2)
					mTableSetting.m_new_ExType += 4;
				else
					mTableSetting.m_new_ExType -= 4;
			}
			//火
			else if (getEventImage(
					x, y, buttonFire_x,
					buttonFire_y, checkBox[0]) && mTableSetting != null)
			{
				if(nFire == 2)
					return;
				
				if(buttonFire == 1)
					buttonFire = 2;
				else if(buttonFire == 3)
					buttonFire = 0;
				
				if(buttonFire == 2)
					mTableSetting.m_new_ExType += 16;
				else
					mTableSetting.m_new_ExType -= 16;
			}
			//林
			else if (getEventImage(
					x, y, buttonForest_x,
					buttonForest_y, checkBox[0]) && mTableSetting != null)
			{
				if(nForest == 2)
					return;
				
				if(buttonForest == 1)
					buttonForest = 2;
				else if(buttonForest == 3)
					buttonForest = 0;
				
				if(buttonForest == 2)
					mTableSetting.m_new_ExType += 32;
				else
					mTableSetting.m_new_ExType -= 32;
			}
			//山
			else if (getEventImage(
					x, y, buttonHill_x,
					buttonHill_y, checkBox[0]) && mTableSetting != null)
			{
				if(nHill == 2)
					return;
				
				if(buttonHill == 1)
					buttonHill = 2;
				else if(buttonHill == 3)
					buttonHill = 0;
				
				if(buttonHill == 2)
					mTableSetting.m_new_ExType += 64;
				else
					mTableSetting.m_new_ExType -= 64;
			}
			//神
			else if (getEventImage(
					x, y, buttonGod_x,
					buttonGod_y, checkBox[0]) && mTableSetting != null)
			{
				if(nGod == 2)
					return;
				
				if(buttonGod == 1)
					buttonGod = 2;
				else if(buttonGod == 3)
					buttonGod = 0;
				
				if(buttonGod == 2)
					mTableSetting.m_new_ExType += 128;
				else
					mTableSetting.m_new_ExType -= 128;
			}
			//Sp
			else if (getEventImage(
					x, y, buttonSp_x,
					buttonSp_y, checkBox[0]) && mTableSetting != null)
			{
				if(nSP == 2)
					return;
				
				if(buttonSp == 1)
					buttonSp = 2;
				else if(buttonSp == 3)
					buttonSp = 0;
				
				if(buttonSp == 2)
					mTableSetting.m_new_ExType += 256;
				else
					mTableSetting.m_new_ExType -= 256;
			}
			//将
			else if (getEventImage(
					x, y, buttonJiang_x,
					buttonJiang_y, checkBox[0]) && mTableSetting != null)
			{
				if(nJiang == 2)
					return;
				
				if(buttonJiang == 1)
					buttonJiang = 2;
				else if(buttonJiang == 3)
					buttonJiang = 0;
				
				if(buttonJiang == 2)
					mTableSetting.m_new_ExType += nYiJiangValue;
				else
					mTableSetting.m_new_ExType -= nYiJiangValue;
			}
			
			else {
				inViteOthersButton.doActionUp(x, y);
			}
		}

	}
}
