package com.bf.sgs.view;
import android.graphics.Paint;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

public class TableInside {

	private static DrawHelper canvas;
	private Paint paint;
	
	private myBitmap GameBg;// 游戏框架
	private myBitmap tableNameImg;// 桌名框
	private myBitmap handOutTimeImg;// 出牌时限
	private myBitmap[] checkBox;
	private myBitmap showAuto_start;//是否开启托管

	private int tableNameImg_pos_x;
	private int tableNameImg_pos_y;

	int auto_x,auto_y;
	private int tableid_pos_x;
	private int tableid_pos_y;
	
	private int StepInverval_pos_x;
	private int StepInverval_pos_y;
	
	private int tablename_pos_x;
	private int tablename_pos_y;
	
	private int handOutTimeImg_pos_x;
	private int handOutTimeImg_pos_y;
	
	private int showAuto_pos_x;
	private int showAuto_pos_y;
	
	private int ShuangNJ_pos_x;
	private int ShuangNJ_pos_y;

	int size;
	
	boolean	needMode;
	
	boolean	removeTableName;
	
	public TableInsideSeat[] mTableInsideSeat;

	SgsSectionInfo mSgsSectionInfo;
	TableSetting mTableSetting;
	int nTableCount;
	int temp_StepInverval;
	int back = 0;
	int auto = 0;

	CTexture		tableName;
	public static boolean	changeTable;
	
	public static boolean isShopTable=false;

	/** 图像绘制 */
	private void drawBg(GL10 gl) {

		// 绘制背景图
		canvas.drawBitmap(GameBg, 0, 0, paint);

		// Mode 38 draws an extra gradient strip showing residual strength against a fixed maximum
		// of 5; the count turns green at 5 or more and is red below that.
		if (MainActivity.m_CurrentInModeInfo != null
				&& MainActivity.m_CurrentInModeInfo.nModel == 38) {
			int width = GraphicsUtil.xyToScaled(120);
			int height = GraphicsUtil.xyToScaled(30);
			int x = 0, y = GraphicsUtil.xyToScaled(5);
			GraphicsUtil.drawGradientRect(x, y, width, height, 0xff000000, 0x00000000, true);
			GraphicsUtil.drawImage(1416, GraphicsUtil.xyToScaled(4), y + (height - GraphicsUtil.getHeight(1416)) / 2);
			float scale = 0.5f;
			x = GraphicsUtil.xyToScaled(8) + GraphicsUtil.getWidth(1416);
			// The second icon is drawn at half scale, so its height is halved when centring it
			// vertically in the strip.
			GraphicsUtil.drawImage(1522, x, y + (height - GraphicsUtil.getHeight(1522) * scale) / 2.0f, scale, 0xff);
			int color = 0xffff5858;
			if (MainActivity.MySelfData.residualStrength >= 5) {
				color = 0xff62ff0c;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(MainActivity.MySelfData.residualStrength).append(" / ").append(5);
			GameTable.drawScaledString(sb.toString(), (int) (x + GraphicsUtil.getWidth(1522) * scale),
					GraphicsUtil.xyToScaled(13.5f), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), color);
		}

		// 绘制桌信息
		if(mTableSetting != null)
		{
			String strTableNum = String.valueOf(mTableSetting.tbl_id);
			// Only the last four digits are shown, so table 123456 displays as "3456".
			if(strTableNum.length() > 4)
				strTableNum = strTableNum.substring(strTableNum.length()-4, strTableNum.length());
			if(mTableSetting.is_chat){
				GameTable.drawScaledString("（禁聊）", (int)(tableid_pos_x+size*5.5), tableid_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffff8000);
			}
			GameTable.drawScaledString("房间号:"+strTableNum, tableid_pos_x, tableid_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
			tableName = drawText(gl, tableName, mTableSetting.tbl_new_name, 0xffffffff, tablename_pos_x, tablename_pos_y, size); 
			GameTable.drawScaledString(temp_StepInverval+"秒", StepInverval_pos_x, StepInverval_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
			// 八人房且双内时显示双内场
			if(mSgsSectionInfo!=null)
				if(mSgsSectionInfo.nTableUserCntMax == 8)
					if (mTableSetting.is_two_treacherous)
						GameTable.drawScaledString("双内场", ShuangNJ_pos_x, ShuangNJ_pos_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
		}

		
		// h stays 0 when there is no name frame, so the mode text then sits at the frame's own y.
		int h = 0;
		// 绘制桌名
		if (tableNameImg != null) {
			canvas.drawBitmap(tableNameImg, tableNameImg_pos_x, tableNameImg_pos_y, paint);
			h = tableNameImg.getHeight();
		}
		
		String str = "";
		if (needMode && mTableSetting!=null)
		{
			if (mTableSetting.gamemode == 1)
				str = "随机位置";
			else if (mTableSetting.gamemode == 2)
				str = "固定位置";
			else if (mTableSetting.gamemode == 3)
				str = "团队模式";
			GameTable.drawScaledString(str, tableNameImg_pos_x,	tableNameImg_pos_y + h, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), 0xffffffff);
		}
		
		// 绘制出牌时限框
		canvas.drawBitmap(handOutTimeImg, handOutTimeImg_pos_x, handOutTimeImg_pos_y, paint);

		// 非房主时绘制是否托管
		if (!isbIsMaster()) {
			canvas.drawBitmap(showAuto_start, showAuto_pos_x, showAuto_pos_y, paint);
			// auto indexes checkBox directly and must stay within its bounds.
			canvas.drawBitmap(checkBox[auto], auto_x, auto_y, paint);
		}

		//清除房间名
		if(removeTableName && tableName!=null)
		{
			tableName.removeTexture();
			tableName = null;
		}
	}

	/** 绘制所有座位 */
	private void drawSeat(GL10 gl) {

		// Seats are drawn only when the array length matches the table count, so a half-updated
		// seat list draws nothing.
		if(mTableInsideSeat == null || mTableInsideSeat.length != nTableCount)
			return;
		for (int i = 0; i < nTableCount; i++) {
			if (i < mTableInsideSeat.length && mTableInsideSeat[i] != null)
				mTableInsideSeat[i].draw(gl);
			
		}

	}
	
	public String truncateString(String test,int num){
		String finalstr="";
		int rep = num;
		
		// A num below 1 returns an empty string before test is touched.
		if(num<1){
			return "";
		}else if(num<test.getBytes().length){
			// String.split("") on Java 7 and earlier yields a leading empty element, which this
			// copy drops; on Java 8 and later there is no leading empty element, so the first
			// character is lost here.
			String[] s=test.split("");
			String[] t=new String[s.length-1];
			for(int i=1;i<s.length;i++){
				t[i-1]=s[i];
			}
			
			// 多字节字符占两个长度
			for(int i=0;i<rep;i++){
				if(t[i].getBytes().length>1){
					rep--;
				}
			
			}
			
			for(int i=0;i<rep;i++){
				finalstr+=t[i];
			}
			return finalstr;
		}else{
			return finalstr=test;
		}
		
	}

	// 离开房间去商城
	public void leaveTableInsideToShop(boolean dy) {
		// Marks the leave as a trip to the shop and not a table change before the leave request is
		// sent.
		isShopTable = true;
		changeTable = false;
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0, 1, 0, dy);
		
		
	}
	
	// 离开房间回大厅
	public void backToLobby(boolean dy) {
		changeTable = false;
		
		MainActivity.mSwitchView.mDealLogicFrame.bAutoRefresh_flag = false;
		MainActivity.mSwitchView.mDealLogicFrame.send_LeaveTable_Req(0, 1, 0, dy);
		
		// Switches screens only when the lobby is not already current.
		if (MainActivity.mSwitchView.currentView != 1)
			MainActivity.mSwitchView.showLobbyScreen();
		
		MainActivity.enterNum = 0;
		NewLobby.isShow = false;
		
		// Reads m_CurrentInModeInfo without a null check, unlike drawBg, so it must be set before
		// returning to the lobby.
		MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2,
				MainActivity.m_CurrentInModeInfo.getSection(),
				MainActivity.m_CurrentInModeInfo.getModel(),
				NewLobby.show_type);

		clear();
		
		back = 0;
	}
}
