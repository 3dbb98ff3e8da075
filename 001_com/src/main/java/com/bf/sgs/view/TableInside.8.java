package com.bf.sgs.view;

import android.graphics.Paint;

import com.bf.sgs.GameTable;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SgsSectionInfo;
import com.bf.sgs.info.TableSetting;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class TableInside {

	private static DrawHelper canvas;
	int action_x;
	int action_y;
	int arrow_x;
	int arrow_y;
	boolean bShowFunction;
	int back_x;
	int back_y;
	int buttonEX_x;
	int buttonEX_y;
	int buttonFire_x;
	int buttonFire_y;
	int buttonForest_x;
	int buttonForest_y;
	int buttonGod_x;
	int buttonGod_y;
	int buttonHill_x;
	int buttonHill_y;
	int buttonJiang_x;
	int buttonJiang_y;
	int buttonShuangNei_x;
	int buttonShuangNei_y;
	int buttonSp_x;
	int buttonSp_y;
	int buttonWar_x;
	int buttonWar_y;
	int buttonWind_x;
	int buttonWind_y;
	private myBitmap[] button_Action;
	private myBitmap button_Arrow_0;
	private myBitmap button_Arrow_1;
	private myBitmap button_Arrow_2;
	private myBitmap button_Arrow_3;
	private myBitmap button_DianJiang_0;
	private myBitmap button_DianJiang_1;
	private myBitmap button_DianJiang_2;
	private myBitmap button_Modify_0;
	private myBitmap button_Modify_1;
	private myBitmap button_Return_0;
	private myBitmap button_Return_1;
	private myBitmap button_changeTabel_0;
	private myBitmap button_changeTabel_1;
	private myBitmap button_changeTabel_2;
	private myBitmap button_shop_Lobby;
	int changtable_x;
	int changtable_y;
	int chat_x;
	int chat_y;
	private myBitmap[] checkBox;
	int dianjiang_x;
	int dianjiang_y;
	private myBitmap functionBg;
	int function_x;
	int function_y;
	private myBitmap inputFrameImg;
	boolean isshowarrow;
	SgsSectionInfo mSgsSectionInfo;
	public TableInsideSeat[] mTableInsideSeat;
	TableSetting mTableSetting;
	int modebg_x;
	int modebg_y;
	int modify_x;
	int modify_y;
	int nEx;
	int nFire;
	int nForest;
	int nGod;
	int nHill;
	int nJiang;
	int nSP;
	int nTableCount;
	int nWar;
	int nWind;
	boolean needMode;
	int psdbg_x;
	int psdbg_y;
	int shop_x;
	int shop_y;
	private myBitmap show_Ex_0;
	private myBitmap show_Ex_1;
	private myBitmap show_Fire_0;
	private myBitmap show_Fire_1;
	private myBitmap show_Forest_0;
	private myBitmap show_Forest_1;
	private myBitmap show_God_0;
	private myBitmap show_God_1;
	private myBitmap show_Hill_0;
	private myBitmap show_Hill_1;
	private myBitmap show_Normal;
	private myBitmap show_War_0;
	private myBitmap show_War_1;
	private myBitmap show_Wind_0;
	private myBitmap show_Wind_1;
	int spibg_x;
	int spibg_y;
	private myBitmap[] Ani = new myBitmap[11];
	int ReadyPlayercount = 1;
	int cur_count = 0;
	int cur_close = 0;
	int ex = 0;
	int wind = 0;
	int forest = 0;
	int hill = 0;
	int fire = 0;
	int god = 0;
	int war = 0;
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
	int arrow = 0;
	int dianjiangstate = 0;
	int action = 0;
	int back = 0;
	int changtablestate = 0;
	int chat = 0;
	int modify = 0;
	int tCount = 0;
	private Paint paint;

	class TableInsideFunction {
		
		public void draw(GL10 canvas)
		{
			if(bShowFunction)
			{
				// The dimming overlay is painted before the panel, so the panel and its controls
				// stay undimmed on top of it.
				GraphicsUtil.fillRect(canvas, 0x88000000, 0.0F, 0.0F, MainActivity.nGameWidth, MainActivity.nGameHeight);
			}
		TableInside.canvas.drawBitmap(functionBg, function_x, function_y,paint);
		TableInside.canvas.drawBitmap(show_Normal, function_x+GraphicsUtil.xyToScaled(98.0F),
				function_y+GraphicsUtil.xyToScaled(82.0F), paint);		
		// Each expansion icon has two images chosen by its flag: 0 draws the _0 image and any
		// other value draws the _1 image. Offsets are in unscaled units that are converted through
		// xyToScaled.
		if (ex==0) {			
			TableInside.canvas.drawBitmap(show_Ex_0, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(78.0F), paint);
			
		}else {
			
			TableInside.canvas.drawBitmap(show_Ex_1, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(78.0F), paint);
		
		}
		if (wind==0) {
			
			TableInside.canvas.drawBitmap(show_Wind_0, function_x+GraphicsUtil.xyToScaled(23.0F),
					function_y+GraphicsUtil.xyToScaled(95.0F), paint);
			
		}else {
			
			TableInside.canvas.drawBitmap(show_Wind_1, function_x+GraphicsUtil.xyToScaled(23.0F),
					function_y+GraphicsUtil.xyToScaled(95.0F), paint);
			
		}
		if (fire==0) {
			
			TableInside.canvas.drawBitmap(show_Fire_0, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(126.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_Fire_1, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(126.0F), paint);
		
		}
		if (forest==0) {
			
			TableInside.canvas.drawBitmap(show_Forest_0, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(165.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_Forest_1, function_x+GraphicsUtil.xyToScaled(4.0F),
					function_y+GraphicsUtil.xyToScaled(165.0F), paint);
			}
		if (war==0) {
			
			TableInside.canvas.drawBitmap(show_War_0, function_x+GraphicsUtil.xyToScaled(25.0F),
					function_y+GraphicsUtil.xyToScaled(200.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_War_1, function_x+GraphicsUtil.xyToScaled(25.0F),
					function_y+GraphicsUtil.xyToScaled(200.0F), paint);
			}
		if (hill==0) {
			
			TableInside.canvas.drawBitmap(show_Hill_0, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(212.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_Hill_1, function_x+GraphicsUtil.xyToScaled(58.0F),
					function_y+GraphicsUtil.xyToScaled(212.0F), paint);
			}
		if (god==0) {
			
			TableInside.canvas.drawBitmap(show_God_0, function_x+GraphicsUtil.xyToScaled(98.0F),
					function_y+GraphicsUtil.xyToScaled(208.0F), paint);
			
		}else {
			
		TableInside.canvas.drawBitmap(show_God_1, function_x+GraphicsUtil.xyToScaled(98.0F),
					function_y+GraphicsUtil.xyToScaled(208.0F), paint);
			}	
		
		// Any state other than 0 or 1 falls through to the third bitmap. The change-table and
		// arrow selectors below work the same way.
		if(dianjiangstate==0)
		{
			TableInside.canvas.drawBitmap(button_DianJiang_0, dianjiang_x,dianjiang_y, paint);
		}
		else if(dianjiangstate==1)
		{
			TableInside.canvas.drawBitmap(button_DianJiang_1, dianjiang_x,dianjiang_y, paint);
		}
		else
		{
			TableInside.canvas.drawBitmap(button_DianJiang_2, dianjiang_x,dianjiang_y, paint);
		}
		// These counters are reset every frame because they are rebuilt from the seats on each
		// draw. ReadyPlayercount starts at 1 so the leader, who is skipped in the loop below,
		// counts as ready.
		ReadyPlayercount=1;
		cur_count=0;
		cur_close=0;
		// Only the master recomputes the start button; for others, action keeps whatever value it
		// was given elsewhere.
		if(isbIsMaster())
		{
			for(int i=0;i<nTableCount;i++)
			{
				if(mTableInsideSeat[i].nClose==1)
					cur_close++;
				if(mTableInsideSeat[i].sUserName!=null&&mTableInsideSeat[i].sUserName.length()>0)
				{
					cur_count++;
					// The leader is excluded here because they were already counted by the initial
					// value of 1.
					if(!mTableInsideSeat[i].isbLeader()&&getTableSeatReady(i)==1)
					{
						ReadyPlayercount++;
					}
					
				}
			}
			
			// Start becomes clickable only when enough players are ready and every seated player
			// is ready. Example: minimum 2, three seated, leader plus one ready gives 2 ready,
			// which is not equal to 3 seated, so action stays 6.
			if(mSgsSectionInfo!=null&&ReadyPlayercount>=mSgsSectionInfo.nTableUserCntMin&&cur_count==ReadyPlayercount)
			{//开始可点击过程
				action=4;
			}
			else
			{//开始不可点击过程
				action=6;
			}
		}
		// The bounds check guards against an action index beyond the loaded frames; if the array
		// is null or too short, nothing is drawn.
		if(button_Action!=null&&button_Action.length>action)
		TableInside.canvas.drawBitmap(button_Action[action], action_x,action_y, paint);
		if(isshowarrow)
		{
			if (arrow==0)
			{
				TableInside.canvas.drawBitmap(button_Arrow_0, arrow_x,arrow_y, paint);
			}else if (arrow==1) {
				TableInside.canvas.drawBitmap(button_Arrow_1, arrow_x,arrow_y, paint);
			}			
			else if(arrow==2){
				TableInside.canvas.drawBitmap(button_Arrow_2, arrow_x,arrow_y, paint);
			}			
			else {
				TableInside.canvas.drawBitmap(button_Arrow_3, arrow_x,arrow_y, paint);
				}	
		}
		if (back==0)			
			TableInside.canvas.drawBitmap(button_Return_0, back_x,back_y, paint);
		else
			TableInside.canvas.drawBitmap(button_Return_1, back_x,back_y, paint);
		if (changtablestate==0) {
			
			TableInside.canvas.drawBitmap(button_changeTabel_0, changtable_x,changtable_y, paint);		
			}else if (changtablestate==1) {
			
			TableInside.canvas.drawBitmap(button_changeTabel_1, changtable_x,changtable_y, paint);
			}	
		else{
			TableInside.canvas.drawBitmap(button_changeTabel_2, changtable_x,changtable_y, paint);
		}
		//商品		
		shop_x=GraphicsUtil.xyToScaled(-12.0F);
		// The shop button sits vertically midway between the change-table and return buttons. For
		// example, with y values of 100 and 300 it lands at 200. It is recomputed every frame, so
		// it follows those buttons if they move.
		shop_y=(changtable_y+back_y)/2;
		TableInside.canvas.drawBitmap(button_shop_Lobby, shop_x,shop_y, paint);
		//显示文字
		GameTable.drawScaledString("修改密码", function_x+GraphicsUtil.xyToScaled(180.0F), 
				function_y+GraphicsUtil.xyToScaled(29.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
		GameTable.drawScaledString("出手时间", function_x+GraphicsUtil.xyToScaled(180.0F), 
				function_y+GraphicsUtil.xyToScaled(65.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);

		// The input frame bitmap is shared by the password, interval and mode boxes, so its bounds
		// are set once before all three draws.
		inputFrameImg.setBounds(GraphicsUtil.xyToScaled(100.0F), GraphicsUtil.xyToScaled(30.0F));
		TableInside.canvas.drawBitmap(inputFrameImg, psdbg_x,psdbg_y, paint);
		TableInside.canvas.drawBitmap(inputFrameImg, spibg_x,spibg_y, paint);
		
		if(needMode)
		{
		TableInside.canvas.drawBitmap(inputFrameImg, modebg_x,modebg_y, paint);
		GameTable.drawScaledString("模式选择", function_x+GraphicsUtil.xyToScaled(180.0F), 
				function_y+GraphicsUtil.xyToScaled(101.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
		}
		if(mTableSetting!=null)
		{	
			// Text is centred vertically using the frame height minus 14. This assumes a text
			// height of about 14 units.
			GameTable.drawScaledString(mTableSetting.step_inverval+"秒", spibg_x+GraphicsUtil.xyToScaled(10.0F), 
					spibg_y+(inputFrameImg.height-14)/2, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(needMode)
			{
				// For a gamemode other than 1, 2 or 3, strzw stays null and is passed to
				// drawScaledString as is.
				String strzw=null;
				if(mTableSetting.gamemode==1)
					strzw="随机位置";
				else if(mTableSetting.gamemode==2)
					strzw="固定位置";
				else if(mTableSetting.gamemode==3)
					strzw="团队模式";
				GameTable.drawScaledString(strzw, modebg_x+GraphicsUtil.xyToScaled(10.0F), 
						modebg_y+(inputFrameImg.height-14)/2, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);

			}	
		}
		// A count of 1 shows the checkbox in its current toggle state. Any larger count shows
		// checkBox[4] instead. The same pattern repeats for each expansion below.
		if(nEx>0)
		{
			GameTable.drawScaledString("EX", buttonEX_x+GraphicsUtil.xyToScaled(20), 
					buttonEX_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			// buttonEX indexes checkBox directly, so it must stay within the loaded checkbox
			// frames.
			if(nEx==1)
				TableInside.canvas.drawBitmap(checkBox[buttonEX], buttonEX_x,buttonEX_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonEX_x,buttonEX_y, paint);	
		}
		if(nWar>0)
		{
			GameTable.drawScaledString("军", buttonWar_x+GraphicsUtil.xyToScaled(20), 
					buttonWar_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nWar==1)
				TableInside.canvas.drawBitmap(checkBox[buttonWar], buttonWar_x,buttonWar_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonWar_x,buttonWar_y, paint);	
		}
		if(nWind>0)
		{
			GameTable.drawScaledString("风", buttonWind_x+GraphicsUtil.xyToScaled(20), 
					buttonWind_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nWind==1)
				TableInside.canvas.drawBitmap(checkBox[buttonWind], buttonWind_x,buttonWind_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonWind_x,buttonWind_y, paint);	
		
		}
		if(nHill>0)
		{
			GameTable.drawScaledString("山", buttonHill_x+GraphicsUtil.xyToScaled(20), 
					buttonHill_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nHill==1)
				TableInside.canvas.drawBitmap(checkBox[buttonHill], buttonHill_x,buttonHill_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonHill_x,buttonHill_y, paint);	
		}
		if(nForest>0)
		{
			GameTable.drawScaledString("林", buttonForest_x+GraphicsUtil.xyToScaled(20), 
					buttonForest_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nForest==1)
				TableInside.canvas.drawBitmap(checkBox[buttonForest], buttonForest_x,buttonForest_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonForest_x,buttonForest_y, paint);	
		}
		if(nGod>0)
		{
			GameTable.drawScaledString("神", buttonGod_x+GraphicsUtil.xyToScaled(20), 
					buttonGod_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nGod==1)
				TableInside.canvas.drawBitmap(checkBox[buttonGod], buttonGod_x,buttonGod_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonGod_x,buttonGod_y, paint);	
		}
		if(nFire>0)
		{
			GameTable.drawScaledString("火", buttonFire_x+GraphicsUtil.xyToScaled(20), 
					buttonFire_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nFire==1)
				TableInside.canvas.drawBitmap(checkBox[buttonFire], buttonFire_x,buttonFire_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonFire_x,buttonFire_y, paint);	
			
		}
		if(nSP>0)
		{
			GameTable.drawScaledString("SP", buttonSp_x+GraphicsUtil.xyToScaled(20), 
					buttonSp_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nSP==1)
				TableInside.canvas.drawBitmap(checkBox[buttonSp], buttonSp_x,buttonSp_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonSp_x,buttonSp_y, paint);	
		}
		if(nJiang>0)
		{
			GameTable.drawScaledString("将", buttonJiang_x+GraphicsUtil.xyToScaled(20), 
					buttonJiang_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			if(nJiang==1)
				TableInside.canvas.drawBitmap(checkBox[buttonJiang], buttonJiang_x,buttonJiang_y, paint);	
			else
				TableInside.canvas.drawBitmap(checkBox[4], buttonJiang_x,buttonJiang_y, paint);	
		}
		// The double-inner option appears only at 8-player tables and not in model 28, and it has
		// no count check, unlike the expansion boxes above.
		if(mSgsSectionInfo!=null&&mSgsSectionInfo.nTableUserCntMax==8&&MainActivity.m_CurrentInModeInfo.getModel()!=28)
		{
			GameTable.drawScaledString("双内", buttonShuangNei_x+GraphicsUtil.xyToScaled(20), 
					buttonShuangNei_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
			TableInside.canvas.drawBitmap(checkBox[buttonShuangNei], buttonShuangNei_x,buttonShuangNei_y, paint);	
		}
		GameTable.drawScaledString("聊天屏蔽", chat_x+GraphicsUtil.xyToScaled(20), 
				chat_y+GraphicsUtil.xyToScaled(5.0F), MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xfff2f0ca);
		TableInside.canvas.drawBitmap(checkBox[chat], chat_x,chat_y, paint);	

		// When modify is neither 0 nor 1, no modify button is drawn.
		if(modify==0)
			TableInside.canvas.drawBitmap(button_Modify_0, modify_x,modify_y, paint);	
		if(modify==1)
			TableInside.canvas.drawBitmap(button_Modify_1, modify_x,modify_y, paint);	
		// The animation frame overlays the start button only in states 0 and 4; tCount must stay
		// within the 11 entries of Ani.
		if(action==4||action==0)
		TableInside.canvas.drawBitmap(Ani[tCount], action_x,action_y, paint);


		}
	};



}
