/*
 * Shows the server-area selection strip of the login screen: a background bar and an arrow that
 * both open the area dialog, a top-centre arrow that opens the announcement dialog, and the
 * selected area name drawn centred over the bar. The constructor sizes the view and loads area
 * data, init() loads the button images and places them, and touch events then flow through
 * doActionDown, doActionMove and doActionUp. paint() reloads the area data on each frame and draws
 * the static area_str, so whatever code sets that string changes the label. clean() releases the
 * images and buttons.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.dialog.MyShowTip;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.AreaInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.Vector;

public class Login_SelectArea extends BaseView {

	boolean bKeyDownFlag = false;
	public static String md5_gonggao_str = "";
	/**
	 * Name of the currently selected area; paint() draws it only when it is not the empty string.
	 */
	public static String area_str = "";
	int arrow_pos_x;
	int arrow_pos_y;
	public GongGaoDlg mGongGaoDlg;
	public SelectAreaDlg mSelectAreaDlg;

	Timer m_Timer;

	Bitmap TuijianImg;
	int nLabelWidth;
	int top_bg_pos_x = 18;

	int select_area_pos_x ;
	int select_area_pos_y ;
	public ButtonFrame button_Arrow;
	public ButtonFrame button_GongGao_Arrow;
	public ButtonFrame login_top_bg;
	 
	public static AreaInfo mArea; // 显示上方大区列表框中的内容

	  String Label ;
	 public Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
	boolean haveShow;
	boolean bRepeatFrush;
	MainActivity mainActivity;
	public Login_SelectArea(Context context,MainActivity act) {
		super(context);
		addToLayout(this);
		mainActivity = act;
		// The sizes are given in a 320-wide base layout and scaled to the device by
		// GraphicsUtil.xyToScaled.
		innerWidth= GraphicsUtil.xyToScaled(174);
		innerHeight=GraphicsUtil.xyToScaled(20);
		displaywidth= GraphicsUtil.xyToScaled(166);
		setLayout(MainActivity.nGameWidth, GraphicsUtil.xyToScaled(200));
		
		// For example, a 960-pixel-wide game gives (960 / 320) * 8 = 24.
		size=(int)((MainActivity.nGameWidth/(float)320)*8);//单位字体大小
		MainActivity.mSwitchView.loadSelectAreaData();
	}

	public void visibleAreaButton(){
		
		GraphicsUtil.pt("显示大区列表中的按钮.");
		button_Arrow.setVisible(true);
		button_GongGao_Arrow.setVisible(true);
		login_top_bg.setVisible(true);
		
	}
	public void invisibleAreaButton(){
	
		GraphicsUtil.pt("隐藏大区列表中的按钮.");
		button_Arrow.setVisible(false);
		button_GongGao_Arrow.setVisible(false);
		login_top_bg.setVisible(false);
	}
	

	@Override
	public void init() {
		GraphicsUtil.pt("---------------进来了吧?");
		// Resets the remembered selection mode to -1 each time this view is initialised.
		MainActivity.mSwitchView.mDealLogicFrame.rememberSelectMode = -1;
		try {
	TuijianImg  = createImage("/login/login_area_tuijian.png", MainActivity.isScaled);
			button_Arrow = new ButtonFrame(
					createImage("/login/login_selectarea_arrow_00.png", MainActivity.isScaled),
					createImage("/login/login_selectarea_arrow_01.png", MainActivity.isScaled),
					null);
			button_GongGao_Arrow = new ButtonFrame(
					createImage("/login/button_gonggao_arrow_00.png", MainActivity.isScaled),
					createImage("/login/button_gonggao_arrow_01.png", MainActivity.isScaled),
					null);
			login_top_bg = new ButtonFrame(
					createImage("/login/login_area_bg.png", MainActivity.isScaled),
					createImage("/login/login_area_bg.png", MainActivity.isScaled),
					null);
			
			initPos();
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		bRepeatFrush=false;
	}

	
	public void loginBySingleGame()
	{
		Def.isSingleGame = true;
		if(MainActivity.mSgsModeInfo==null){
			MainActivity.mSgsModeInfo=new Vector<>();
		}else{
			MainActivity.mSgsModeInfo.clear();
		}
		new XmlReader(MainActivity.context,
				"data/2Modes.xml");
		Login.bIsTouristLogin = false;
		Def.isSingleGame = true;
		MainActivity.mSwitchView.mDealLogicFrame.currentView =-2;
		MainActivity.mSwitchView.showLoginScreen(2);
	}

	private void initPos() {
		// Centres the background bar horizontally, e.g. a 960-wide game and a 600-wide bar give x
		// = 180.
		select_area_pos_x = (MainActivity.nGameWidth - login_top_bg.getWidth()) / 2;
		select_area_pos_y = (MainActivity.nGameHeight - button_Arrow.getHeight()) / 2
				+ GraphicsUtil.xyToScaled(25);
		
		// Puts the arrow 20 scaled units in from the bar's right edge, so it sits on top of the
		// bar.
		arrow_pos_x = select_area_pos_x + login_top_bg.getWidth()
				- GraphicsUtil.xyToScaled(20);
		arrow_pos_y = (MainActivity.nGameHeight - button_Arrow.getHeight()) / 2
				+ GraphicsUtil.xyToScaled(25);
		button_Arrow.setButtonPos(arrow_pos_x, arrow_pos_y
				- GraphicsUtil.xyToScaled(3));
		login_top_bg.setButtonPos(select_area_pos_x, select_area_pos_y
				- GraphicsUtil.xyToScaled(10));
		
		int gonggao_arrow_pos_x = (MainActivity.nGameWidth - button_GongGao_Arrow
				.getWidth()) / 2;
		int gonggao_arrow_pos_y = GraphicsUtil.xyToScaled(0);
		button_GongGao_Arrow.setButtonPos(gonggao_arrow_pos_x,
				gonggao_arrow_pos_y);
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		if (button_Arrow.isInside(x, y)) {
			DealLogicFrame.playOutsideGameSound("menu");
			
			if (mSelectAreaDlg == null) {
				mSelectAreaDlg = new SelectAreaDlg(mainActivity);
			}
			mSelectAreaDlg.showDialog();
			
		
			button_Arrow.setState(0);
		} else if (button_GongGao_Arrow.isInside(x, y)) {
			DealLogicFrame.playOutsideGameSound("announcement");
			if (mGongGaoDlg == null) {

				mGongGaoDlg = new GongGaoDlg(mainActivity);
			}
			mGongGaoDlg.showDialog();
			
			button_GongGao_Arrow.setState(0);
		}else if (login_top_bg.isInside(x, y)){
			DealLogicFrame.playOutsideGameSound("menu");
			if (mSelectAreaDlg == null) {
				mSelectAreaDlg = new SelectAreaDlg(mainActivity);
			}
			mSelectAreaDlg.showDialog();
			
	
			login_top_bg.setState(0);
			
		}
	
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		
		button_Arrow.doActionDown(x, y);
		button_GongGao_Arrow.doActionDown(x, y);
		login_top_bg.doActionDown(x, y);
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		
		button_Arrow.doActionMove(x, y);
		button_GongGao_Arrow.doActionMove(x, y);
		login_top_bg.doActionMove(x, y);
	}

	/**
	 * Stores the label and posts message 1 when bSetTrue holds; otherwise it clears the label and
	 * posts message 2, both to mHandler.
	 */
	public void setFreshListButton(boolean bSetTrue, String str) {
		if (bSetTrue) {
			Label = str;
			mHandler.sendEmptyMessage(1);
		} else {
			Label = "";
			mHandler.sendEmptyMessage(2);
		}
	}
	public boolean WriteNetCheck(){
		boolean isSuccess = true;
		try{
			ConfigAbout.WriteConfig("netcheck","1");
		}catch(Exception e){
			e.printStackTrace();
			isSuccess=false;
		}
		return isSuccess;
	}
	/**
	 * Returns the stored "netcheck" value as an int, or -1 when it is missing, empty or not a
	 * number.
	 */
	public int ReadNetCheck(){
		int check=-1;
		try{
			String str=ConfigAbout.Readconfig("netcheck");
			if(str!=null && str.length()>0){
				check=Integer.valueOf(str);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return check;
	}
	/**
	 * Runs one system ping with a 512-byte payload and returns the round-trip time in
	 * milliseconds, or 999 when the command fails, is interrupted or exits non-zero. waitFor()
	 * blocks the calling thread until the ping ends.
	 */
	float  pingIpAddr(String name,String ipAddress) {  
	    Process process = null;
	    float ping=999;
	    try
	    {
	      process = Runtime.getRuntime().exec("ping -c 1 -s 512 "+ ipAddress);
	      BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream())); 
	      int status = process.waitFor();
	      GraphicsUtil.pt(name+"("+ipAddress+")");
	      if (status == 0) 
	      {
	    	int pos=-1;
	    	int pos2=-1;
	    	  String sss="";
		      String str="";
		      // the last "time=" value in the output wins
		      while((str = buf.readLine())!=null){
		    	  pos=str.indexOf("time=");
		    	  if(-1!=pos){
		    		  pos2=str.indexOf("ms");
		    		  // For a line such as "... time=23.4 ms", the substring runs from just after
		    		  // "time=" to the character before "ms", giving "23.4".
		    		  sss=str.substring(pos+5,pos2-1);
		    		  ping=Float.parseFloat(sss);
		    	  } 
		    	
		      }
		      GraphicsUtil.pt(name+"("+ipAddress+")"+" ping ="+ping);
	      } 
	      else
	      {
	    	  GraphicsUtil.pt("status ="+status);
	      }
	      buf.close();
	    } 
	    catch (IOException e)
	    { 
	    	ping = 999;
	    } 
	    catch (InterruptedException e)
	    { 
	    	ping = 999;
	    } 
	    return ping;
  }
	 Vector<StringExpand> m_showcontent;
	 MyShowTip mst;
	int innerWidth; 
	int innerHeight;
    int displaywidth;
	
	AlertDialog RateWaring;
	@Override
	public void clean() {
		if(m_Timer!=null){
			m_Timer.cancel();
		}
		
		if (TuijianImg != null) {
			TuijianImg.recycle();
			TuijianImg = null;
		}
		if (m_showcontent != null) {
			m_showcontent.clear();
			m_showcontent = null;
		}
		if (button_Arrow != null) {
			button_Arrow.clean();
			button_Arrow = null;
		}
		if (button_GongGao_Arrow != null) {
			button_GongGao_Arrow.clean();
			button_GongGao_Arrow = null;
		}
		if (login_top_bg != null) {
			login_top_bg.clean();
			login_top_bg = null;
		}


		MainActivity.mSwitchView.GC();

		
	}

	int size;
	@Override
	public void paint(Canvas canvas) {
		paintButtonFrame(login_top_bg, canvas);
		paintButtonFrame(button_Arrow, canvas);
		paintButtonFrame(button_GongGao_Arrow, canvas);
		try {
		
			MainActivity.mSwitchView.loadSelectAreaData();
			if (!"".equals(area_str)) {
				// Centres the text, e.g. a 960-wide game and a 200-pixel-wide string give x = 480
				// - 100 = 380.
				int area_str_pos_x = MainActivity.nGameWidth / 2
						- GraphicsUtil.getStringWidth(area_str, size) / 2;
				area_str.trim().length();
				drawString(canvas, area_str, 0xFFC2BD96, area_str_pos_x,
						select_area_pos_y + GraphicsUtil.xyToScaled(6), size);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	

	class ShowGongGaoView extends View {

		public ShowGongGaoView(Context context) {
			super(context);
			this.setMinimumHeight(innerWidth);
			this.setMinimumWidth(innerHeight);
		}

		 @Override
		protected void onDraw(Canvas canvas) {
		}

		public void drawString(Canvas canvas, String str, int color, int x,
				int y, int size) {
			if (str != null && str.length() > 0) {
				paint.setColor(color);
				paint.setFlags(Paint.ANTI_ALIAS_FLAG);
				paint.setTextSize(size);
				if (canvas != null) {
					canvas.drawText(str, x,
							y + size, paint);
				}
			}
		}
	}

}
