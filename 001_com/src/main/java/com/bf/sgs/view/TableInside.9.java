package com.bf.sgs.view;
import android.graphics.Color;
import android.graphics.Paint;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.GraphicsUtil;

import java.io.UnsupportedEncodingException;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

public class TableInside {
	
	private static DrawHelper canvas;
	int m_SelfTableSeatPos;
	/** "你"的自己标签*/
	private myBitmap GameSelfLabel;
	public TableInsideSeat[] mTableInsideSeat ;
	/** 点将中标记*/
	private myBitmap dj_ing;
	private myBitmap vipFrame;
	private myBitmap[] vipImg = new myBitmap[8];
	private myBitmap[] vipNum = new myBitmap[10];
	private myBitmap vipLv;
	/** 是否显示小人*/
	boolean Mode_g;
	
	
	
	/**
	 * 座位信息内部类
	 */
	public class TableInsideSeat{
		private int seatSequenceNumber;
		public TableInsideSeat(int x,int y,int num){
			pos_x = x;
			pos_y = y;
			SeatState = 2;
			setButtonPos(pos_x,pos_y);
			seatSequenceNumber = num;
			needShowIPSame = false;
			playerIP = null;
			achievementNameTexture=new CTexture[5];
			countDownBg_x = -1;
			countDownBg_y = -1;
			needShowCountDown = false;
		}
		public boolean dianJiangFlag;
		public void setDianJiangFlag(boolean b){
			dianJiangFlag = b;
		}
		boolean removeflag;//是否对贴图回收
		/**
		 * All offsets are in unscaled units passed through GraphicsUtil.xyToScaled. The countdown position
		 * is reset to -1 so that draw() recomputes it from the bitmap sizes.
		 */
		private void setButtonPos(int x,int y){
			head_pos_x = x+GraphicsUtil.xyToScaled(3);
			head_pos_y = y+GraphicsUtil.xyToScaled(3);
			tag_pos_x = x+GraphicsUtil.xyToScaled(10);
			tag_pos_y = y+GraphicsUtil.xyToScaled(8);
			nickname_pos_x = x+GraphicsUtil.xyToScaled(3);
			nickname_pos_y = y+GraphicsUtil.xyToScaled(44);
			lv_pos_x = x+GraphicsUtil.xyToScaled(6);
				lv_pos_y = y+GraphicsUtil.xyToScaled(60);
			vipframe_pos_x = x-GraphicsUtil.xyToScaled((float)2.7);
			vipframe_pos_y = y-GraphicsUtil.xyToScaled((float)2.7);
			vip_pos_x = x+GraphicsUtil.xyToScaled(72);
			vip_pos_y = y;
			achi_pos_x = x+GraphicsUtil.xyToScaled(72);
			achi_pos_y = y+GraphicsUtil.xyToScaled(20);
			state_pos_x = x+GraphicsUtil.xyToScaled(8);
			state_pos_y = y+GraphicsUtil.xyToScaled(46);	
			//倒计时
			countDownBg_x = -1;
			countDownBg_y = -1;
		}
		public void setVip(int v){
			vip = v;
		}
		public void seatCopy(TableInsideSeat copy,byte desId){
			nTempId = copy.nTempId;
			bLeader = copy.bLeader;
			bReady = copy.bReady;
			sUserName = copy.sUserName;
			sUserShortName = copy.sUserShortName;
			// A desId of -1 keeps this seat's own seatPos rather than the copied one.
			if(desId != -1){
				seatPos = desId;
			}
			setSexId(copy.sexId);
			Level = copy.Level;
			vip = copy.vip;
			achievement = copy.achievement;
			setnClose(copy.nClose);
			playerIP = copy.playerIP;
			needShowIPSame = copy.needShowIPSame;
			escapePercent = copy.escapePercent;
			dianJiangFlag = copy.dianJiangFlag;
		}
		public void setValue(UserBaseData ubd,Achievement userAchi){
			nTempId = ubd.nickname_usertempid;
			setSexId((byte)ubd.sex);
			Level = ubd.level;
			achievement = userAchi;
			vip = ubd.vip;
			GraphicsUtil.pt("name"+sUserName);
			GraphicsUtil.pt("v="+vip);
			GraphicsUtil.pt("sexid="+sexId);
			try {
				// The cut is measured in gb2312 bytes, not characters, so wide characters reach
				// the 8-byte limit sooner. Names over 8 bytes are truncated to 8 and get ".."
				// appended.
				if(sUserName.getBytes("gb2312").length > 8){
					sUserShortName = truncateString(sUserName,8);
					sUserShortName +="..";
				}else{
					sUserShortName = sUserName;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}	
			// Only when the IP hint setting is on, sends an 8-byte packet (int 1, then this seat's
			// nTempId) with code 20534.
			if(MainActivity.GameSetting.getIPhint()){
				byte[] p = new byte[8];
				int index=0;
				index=GraphicsUtil.insertIntToPack(1, p, index);
				index=GraphicsUtil.insertIntToPack(nTempId, p, index);
				MsgFrame.SendPacket(p,20534);
			}
			// Called after the fields above are set, so the countdown sees the new occupant.
			doCountDown();
			escapePercent = setEscapePercent(ubd);
		}
		String sShowName;
		String sUserShortName;	//用户名
		String sUserName;	//用户名
		int nTempId;
		boolean bReady;
		boolean bLeader;
		int nClose;
		byte seatPos = -1;

		int pos_x;
		int pos_y;

		int head_pos_x;
		int head_pos_y;

		int tag_pos_x;
		int tag_pos_y;

		int nickname_pos_x;
		int nickname_pos_y;

		int lv_pos_x;
		int lv_pos_y;


		int vip_pos_x;
		int vip_pos_y;
		int vipframe_pos_x;
		int vipframe_pos_y;


		int achi_pos_x;
		int achi_pos_y;


		int state_pos_x;
		int state_pos_y;

		int Level;
		byte sexId;
		int vip;
		Achievement achievement;
		float escapePercent;
		CTexture texName;//昵称
		int SeatState;
		public boolean needShowIPSame;
		public String playerIP;
		CTexture[] achievementNameTexture;
		public boolean isEmptySeat()
		{
			// A seat counts as empty if any one of these holds: no position, a null name, or an
			// empty name.
			return seatPos == -1 || sUserName == null || sUserName.length() <= 0;
		}
		/**
		 * Textures are not freed here. removeflag makes the next draw() release them on the GL
		 * thread. A leader keeps its nTempId.
		 */
		public void setEmptySeat()	//离座位
		{
			removeflag = true;
			if(!bLeader)
				nTempId=-1;
			seatPos = -1;
			sUserName="";
			sUserShortName="";
			if(achievement != null){
				achievement=null;
			}
			vip = 0;
			needShowIPSame = false;
			playerIP = null;
			reSetNeedShowIPSame();
			doCountDown();
		}
		public int getnClose() {	//是否关闭了座位
			return nClose;
		}
		/**
		 * nClose 1 maps to SeatState 0 and anything else to 2. SeatState is the index into
		 * button_SeatState.
		 */
		public void setnClose(int nClose) { //置关闭座位
			this.nClose = nClose;
			if(nClose == 1){
				SeatState=0;
			}else{
				SeatState = 2;
			}
			GraphicsUtil.pt("nclose:"+nClose);
			doCountDown();
		}
		public int getnTempId() {
			return nTempId;
		}
		public void setnTempId(int nTempId) {
			this.nTempId = nTempId;
		}
		public boolean isbLeader() {
			return bLeader;
		}
		public void setbLeader(boolean bLeader) {
			this.bLeader = bLeader;
			doCountDown();
		}
		public boolean isbReady() {
			return bReady;
		}
		public void setbReady(boolean bReady) {
			this.bReady = bReady;
			doCountDown();
		}
		public String getsUserName() {
			return sUserName;
		}
		public void setsUserName(String sUserName) {
			this.sUserName = sUserName;
		}
		public byte getSeatPos() {
			return seatPos;
		}
		public void setSeatPos(byte seatPos) {
			this.seatPos = seatPos;
		}
		public byte getSexId() {
			return sexId;
		}
		public void setSexId(byte sexId) {
			this.sexId = sexId;
			GraphicsUtil.pt("last sexid:"+sexId);
		}
		public synchronized void draw(GL10 gl)
		{
			
			// In model 38 the fourth seat shows rule text in place of a player.
			if(seatPos == 3&&MainActivity.m_CurrentInModeInfo.nModel==38)
			{
				//第四个座位显示规则说明文字
				
				int pic_width = GraphicsUtil.getWidth(1418);
				int pic_height = GraphicsUtil.getHeight(1418);
				GraphicsUtil.fillRect(gl,0x88000000,pos_x, pos_y,pic_width+GraphicsUtil.xyToScaled(20),pic_height*2);
				GraphicsUtil.drawImage(1418,pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(5));
				GameTable.drawScaledString("规则说明:", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(10)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF744F3B);
				GameTable.drawScaledString("每击败一个boss，", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(24)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("即可获得一个宝", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(38)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("箱奖励，宝箱可", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(52)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("在活动中心内打", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(66)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("开，获得里面的", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(80)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
				GameTable.drawScaledString("物品", pos_x+GraphicsUtil.xyToScaled(10), pos_y+GraphicsUtil.xyToScaled(94)+pic_height, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFF828282);
			
			}
			else
			{

			// Computed lazily, once, on the first draw after countDownBitmapBg exists. The
			// countdown is then centred on infoHeadBg.
			if(countDownBitmapBg != null &&countDownBg_x < 0){
				countDownBg_x = pos_x + (infoHeadBg.getWidth() - countDownBitmapBg.getWidth())/2;
				countDownBg_y = pos_y + (infoHeadBg.getHeight() - countDownBitmapBg.getHeight())/2;
			}
			canvas.drawBitmap(infoHeadBg, pos_x, pos_y, paint);
			if(sUserName != null && sUserName.length()>0)
			{

				if(sexId == 1)
				{
					canvas.drawBitmap(infoHead_0, head_pos_x, head_pos_y, paint);
				}
				else
				{
					canvas.drawBitmap(infoHead_1, head_pos_x, head_pos_y, paint);
				}
				if(bLeader)
				{
					canvas.drawBitmap(seat_HeadState_Leader,tag_pos_x, tag_pos_y, paint);
				}
				else if(bReady)
				{
					canvas.drawBitmap(seat_HeadState_Ready,tag_pos_x, tag_pos_y, paint);
				}
				
				// Only the local player's own seat gets the orange name and the self label.
				if(m_SelfTableSeatPos == this.getSeatPos())
				{
					texName=drawText(gl,texName,sUserShortName,0xFFFF8000,nickname_pos_x,nickname_pos_y,size-1);
					canvas.drawBitmap(GameSelfLabel,pos_x-GraphicsUtil.xyToScaled(2), pos_y+GraphicsUtil.xyToScaled(2), paint);//标记自己
				}else//不标记自己
				{

					texName=drawText(gl,texName,sUserShortName,0xFFFFFFFF,nickname_pos_x,nickname_pos_y,size-1);
				}
				int offset_y = 0;
				if(vip > 0){
					canvas.drawBitmap(vipFrame,vipframe_pos_x, vipframe_pos_y , paint);
					canvas.drawBitmap(vipImg[count], vipframe_pos_x, vipframe_pos_y, paint);
				}
				// Shown only while escapeCount is 25 to 49, since escapeCount/5 must be 5 to 9.
				// The text is red, or yellow when escapePercent is below 10.
				if(escapeCount/5 >= 5 && escapeCount/5 <= 9){
					int color = 0xffff0000;
					if(escapePercent < 10)
						color = 0xffffff00;
					// Fades the text in and out. value 0..3 gives alpha 0, 85, 170, 255. value 18,
					// 19, 20 gives alpha 170, 85, 0. Values in between keep full alpha.
					int value = escapeCount - 25;
					if(value <= 3)
						color = Color.argb(85*value, Color.red(color), Color.green(color), Color.blue(color));
					if(value > 17)
						color = Color.argb(85*(20-value), Color.red(color), Color.green(color), Color.blue(color));
					GameTable.drawScaledString("逃率:"+escapePercent+"%",nickname_pos_x+GraphicsUtil.xyToScaled(3), lv_pos_y-offset_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal()*0.9f,color);
				}else{
					if(vip > 0){
						canvas.drawBitmap(vipLv, lv_pos_x, lv_pos_y, paint);
						drawNum(Level,vipNum,lv_pos_x + vipLv.width, lv_pos_y); 
					}else
						GameTable.drawScaledString("Lv:"+Level,lv_pos_x, lv_pos_y-offset_y, MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),0xFFFFFF00);
				}
				if(tCount<=5 && dianJiangFlag){
					int diangjiangzhongPos_x = pos_x;
					int diangjiangzhongPos_y = head_pos_y + (infoHead_0.getHeight() - gameIPSame.getHeight()) ;
					canvas.drawBitmap(dj_ing, diangjiangzhongPos_x, diangjiangzhongPos_y,paint);
				}
				try{
					if(achievement!=null )
					{	if( achievement.Name!=null)
					{
						String copy_name=achievement.Name;

						int length=copy_name.length();
						// At most 5 characters, to match the 5-slot achievementNameTexture array.
						// Each character is stacked vertically, size pixels apart.
						if(length>5)
							length=5;
						achi_pos_y=pos_y;
						for(int i=0;i<length;i++){
							achievementNameTexture[i]=drawText(gl,achievementNameTexture[i],copy_name.substring(i,i+1),0xFFE8FF98,achi_pos_x,achi_pos_y+size*i +1,size-1);							
						}

					}
					}
				}
				catch(Exception e){}

				if(needShowIPSame){
					canvas.drawBitmap(gameIPSame, pos_x,head_pos_y + (infoHead_0.getHeight() - gameIPSame.getHeight()) , paint);
				}
				if(needShowCountDown){
					drawCountDown(countDownBg_x,countDownBg_y,countDownNum);
				}
			}
			else{                                                
				if(getnClose() == 1)
				{
					canvas.drawBitmap(seat_HeadBg_Off, head_pos_x, head_pos_y, paint);
					canvas.drawBitmap(seat_HeadState_Forbidden,tag_pos_x, tag_pos_y, paint);
				}
				else
				{
					canvas.drawBitmap(seat_HeadBg_On, head_pos_x, head_pos_y, paint);
				}
				// Seat open/close buttons appear only for the room master on empty seats.
				if(needShowOpenCloseSeatButton() && bIsMaster)
				{
					canvas.drawBitmap(button_SeatState[SeatState], state_pos_x, state_pos_y, paint);
				}
			}
			
			if((MainActivity.m_CurrentInModeInfo.nModel==17||MainActivity.m_CurrentInModeInfo.is3v3())&&Mode_g)
				if(MainActivity.m_CurrentInModeInfo.is3v3())
					canvas.drawBitmap(character3v3[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
				else
					canvas.drawBitmap(charactor[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			if(MainActivity.m_CurrentInModeInfo.nModel==38){
				// Model 38 uses the next image along. The bound check stops the last seat from
				// indexing past charactor.
				if(seatSequenceNumber+1 < charactor.length)
					canvas.drawBitmap(charactor[seatSequenceNumber+1],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			}
			if(MainActivity.m_CurrentInModeInfo.nModel==33)
			{
				if(Mode_g)
				canvas.drawBitmap(characterHappy_2v2[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			}
			else if(MainActivity.m_CurrentInModeInfo.nModel==32)
			{
				if(Mode_g)
					canvas.drawBitmap(characterHappy_3v3[seatSequenceNumber],mTableInsideSeat[seatSequenceNumber].pos_x-4, mTableInsideSeat[seatSequenceNumber].pos_y-4+vipImg[0].getHeight(), paint);
			}
			// removeflag is cleared only when a texture was actually released. Otherwise the
			// release is retried on every frame.
			if(removeflag){
				if(texName!=null){
					texName.removeTexture();
					texName=null;
					removeflag = false;
				}
				for(int i=0;i<achievementNameTexture.length;i++){
					if(achievementNameTexture!=null&&achievementNameTexture[i]!=null)
					{
						achievementNameTexture[i].removeTexture();
						achievementNameTexture[i]=null;
						removeflag = false;
					}
				}
			}
			}
		}
		int countDownBg_x;
		int countDownBg_y;
		public boolean needShowCountDown;
		public void drawCountDown(int x,int y,int c){
			// Only counts 0 to 9 are drawn, and only once draw() has set x to a non-negative
			// value. A negative count hides the countdown. If this seat is the local player's, it
			// also sends message 99 to mHandler, so only the player's own departure is reported.
			if(c >= 0 && c < 10 && x >= 0){
				canvas.drawBitmap(countDownBitmapBg, x, y, paint);
				int num_y = y + (countDownBitmapBg.getHeight() - countDownBitmap[0].getHeight())/2;
				int fm = 1;
				int gs = 0;
				int t=c;
				// Counts the decimal digits: gs is the digit count and fm ends as 10^gs. For
				// example, c=7 gives gs=1 and fm=10. Zero needs its own branch because the loop
				// would count no digits for it.
				if(t != 0){
					while(t != 0){
						t /= 10;
						gs++;
						fm *= 10;
					}
				}else{
					gs = 1;
					fm *= 10;
				}
				int width;
				if(gs > 1)
					width = countDownBitmap[0].getWidth()*2;
				else
					width = countDownBitmap[0].getWidth();
				int num_x = x + (countDownBitmapBg.getWidth() - width)/2;
				// Draws the digits from most to least significant. For c=7, fm drops to 1, digit 7
				// is drawn, and c becomes 0.
				for(int i=0;i<gs;i++){
					fm /= 10;
					canvas.drawBitmap(countDownBitmap[c/fm], num_x + countDownBitmap[0].getWidth()*i, num_y, paint);
					c %= fm;
				}
			}else if(c < 0){
				needShowCountDown = false;
				if(MainActivity.MySelfData.nickname_usertempid == nTempId){
					GraphicsUtil.pt("只发送自己离开,name="+MainActivity.MySelfData.nickname);
					mHandler.sendEmptyMessage(99);
				}
			}
		}
		
	}
	private Paint paint;
	private myBitmap[] character3v3;
	private myBitmap charactor[];
	private myBitmap[] characterHappy_2v2;
	private myBitmap[] characterHappy_3v3;
	
	myBitmap[] countDownBitmap;
	myBitmap countDownBitmapBg;
	int countDownNum;
	
	int escapeCount;
	
	boolean bIsMaster;
	
	/**
	 * Bitmap sizes are the canvas sizes for id, scaled with GraphicsUtil.ToScaled. Constructing one needs
	 * canvas to be set already.
	 */
	class myBitmap {
		int height;
		int id;
		int width;
		public myBitmap() {
		}
		public myBitmap(int n) {
			setID(n);
		}
		void setID(int n) {
			id = n;
			int w = GraphicsUtil.ToScaled(canvas.getWidth(id));
			int h = GraphicsUtil.ToScaled(canvas.getHeight(id));
			setBounds(w, h);
		}
		void setBounds(int w, int h) {
			width = w;
			height = h;
		}
		int getWidth() {
			return width;
		}
		int getHeight() {
			return height;
		}
	}
	
	class myCountThread implements Runnable{
		long currenttime=0;
		long sumTime=0;
		boolean flag;
		public void setcurrenttime(long time) {
			currenttime = time;
		}
		@Override
		public void run() {
			// Busy-waits without sleeping until 5 seconds have passed since currenttime. It then
			// sends the start-game request once and stops.
			while(flag){
				sumTime = System.currentTimeMillis() - currenttime;
				if(sumTime >=5000)
				{
					MainActivity.mSwitchView.mDealLogicFrame.send_Start_Game_Req();
					flag = false;
				}
			}
		}
		
	}
	
	private myBitmap gameIPSame;
	
	private myBitmap[] button_SeatState;//按钮信息
	private myBitmap infoHeadBg;//准备开始背景
	private myBitmap infoHead_0;//用户头像男
	private myBitmap infoHead_1;//用户头像女
	private myBitmap seat_HeadState_Ready;//准备
	private myBitmap seat_HeadState_Leader;//房主
	private myBitmap seat_HeadState_Forbidden;//座位禁用状态
	private myBitmap seat_HeadBg_Off;//座位禁用背景	
	private myBitmap seat_HeadBg_On;//座位启用背景

	/**
	 * Index into vipImg, so it must stay within 0..7.
	 */
	int count=0;//vip动画
	int tCount=0;//点将中提示的计数
	int size;

}
