/*
 * Shows a full-width dialog pinned to the top of the screen. It holds a scrollable list of server
 * areas built from MainActivity.m_AreaInfo. Tapping a row writes that area's name, IP, a randomly
 * picked port, game version and flags both to config and to static fields on Def and MainActivity,
 * then closes the dialog. Each showDialog builds a new SelectAreaView, whose mHandler later hides
 * or shows the list, moves the recommended marker or rebuilds the rows depending on the message
 * code. Rows draw with bitmaps owned by the enclosing view and tell it through bKeyDownFlag that
 * the next scroll touch must reset every row's pressed offset.
 */
package com.bf.sgs.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.Def;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.AreaInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.GraphicsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

public class SelectAreaDlg extends Dialog {
	MainActivity mActivity;
	Window win;
	int DLG_HEIGHT;
	SelectAreaView mRankView;
	
	/**
	 * Starts the window at the full game size, fullscreen and not cancelable by the system;
	 * DLG_HEIGHT keeps the scaled 175-unit height that showDialog later applies.
	 */
	public SelectAreaDlg(MainActivity context) {
		super(context);
		mActivity = context;
		DLG_HEIGHT = GraphicsUtil.xyToScaled(175);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This local shadows the win field, which is only assigned in showDialog.
		Window win = this.getWindow();
		win.setLayout(MainActivity.nGameWidth , MainActivity.nGameHeight );
		WindowManager.LayoutParams params = win.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		this.setCancelable(false);
	}

	// 显示选区界面
	public void showDialog() {
		// Skipping this while visible avoids building a second content view over the current one.
		if (!this.isShowing()) {
			win = this.getWindow();
			// Replaces the full-screen size set in the constructor with a strip DLG_HEIGHT tall,
			// anchored to the top by the next line.
			win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);
			win.setGravity(Gravity.TOP);
			
			// A new view is built on every show; the type argument 0 equals K_RANK_TYPE_ALL.
			mRankView = new SelectAreaView(mActivity,0, DLG_HEIGHT, win);
			this.setContentView(mRankView.getView());
			win.setBackgroundDrawable(new ColorDrawable(0));
			MainActivity.mSwitchView.refreshAreaList();

			// If show throws, closeDialog still runs, so mSwitchView.GC() is called even though
			// nothing appeared.
			try {
				if (!this.isShowing()) {
					this.show();
				}
			} catch (Exception e) {
				this.closeDialog();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			closeDialog();
		}
		// Returning false reports the key as unhandled even after Back has closed the dialog.
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the dialog itself, rather than being consumed by its content,
		// closes it.
		closeDialog();
		return super.onTouchEvent(event);
	}
	public void closeDialog() {
		// Dismiss failures are ignored so that GC below runs in every case, including when the
		// dialog was not showing.
		try {
		if (this.isShowing()) {
			this.dismiss();
		}
		} catch (Exception e) {

		}
		MainActivity.mSwitchView.GC();

	}

	/**
	 * Runs the system ping with one 512-byte packet, waits for it to exit, then reads its output
	 * and keeps the number between "time=" and "ms". For the line "time=23.4 ms" the start moves 5
	 * characters past "time=", and the end stops one character before "ms" to drop the space,
	 * giving 23.4. 999 is returned when ping exits non-zero, when no line has a time, or on I/O or
	 * interrupt errors.
	 */
	float pingIpAddr(String str, String ip) {
		float returnVal = 999f;
		try {
			Process p = Runtime.getRuntime().exec("ping -c 1 -s 512 " + ip);
			InputStream input = p.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			int status = p.waitFor();
			GraphicsUtil.pt(str + "(" + ip + ")");
			if (status == 0) {
				String line;
				while ((line = in.readLine()) != null) {
					int TimeIndex = line.indexOf("time=");
					int etimeIndex = 0;
					if (TimeIndex != -1) {
						TimeIndex += 5;
						etimeIndex = line.indexOf("ms");
						String deviceversion = line.substring(TimeIndex, etimeIndex - 1);
						returnVal =Float.parseFloat(deviceversion);
					}
				}
				GraphicsUtil.pt(str + "(" + ip + ")" + " ping =" + returnVal);
			} else {
				GraphicsUtil.pt("status =" + status);
			}
			in.close();
		} catch (IOException e) {
			returnVal = 999f;
		} catch (InterruptedException e) {
			returnVal = 999f;
		}
		return returnVal;
	}
	/**
	 * Content view for the dialog: paints the frame and close button on a canvas and hosts a
	 * native ScrollView of LoginSelectAreaRow views.
	 */
	public class SelectAreaView extends BaseView {
		AreaInfo ai;
		ScrollView AreaScroll;
		LinearLayout AreaLinLayout;
		Vector<LoginSelectAreaRow> vLoginSelectAreaRow;
		String Name;
		String Label;
		int icon;
		MainActivity mainActivity;
		MainActivity mActivity;

		Bitmap bannerRedHalo;
		Bitmap bannerAmory;
		Bitmap haloLine;
		Bitmap AreaListRowBg;
		Bitmap TuijianImg;
		Bitmap RankInnerBg;
		
		Window parentWin;

		/**
		 * Set by a row on ACTION_DOWN and cleared by the ScrollView's touch listener once all rows
		 * have been reset.
		 */
		boolean bKeyDownFlag = false;
		int HEIGHT;
		int pos_x = GraphicsUtil.xyToScaled(67);
		int pos_y;
		int mRankTypeIndex;
		int mRankByIndex;
		public boolean bShowTuijian;
		/**
		 * These indexes select the title bitmap in mBmTitles; K_RANK_TYPE_NUM is the array length.
		 */
		static final byte K_RANK_TYPE_ALL = 0;
		static final byte K_RANK_TYPE_DAY = 1;
		static final byte K_RANK_TYPE_WEEK = 2;
		static final byte K_RANK_TYPE_NUM = 3;

		Bitmap[] mBmTitles;
		Bitmap mBmTitleBanner;
		Bitmap mBmButtonBanner;
		boolean actFlag;
		boolean haveShow;
		int size;

		boolean insideFlag = true;
		boolean moveFlag = false;
		/**
		 * Band recorded by paint and tested in doActionDown to close the dialog on touches beside
		 * the list.
		 */
		int top_y;
		int bottom_y;
		int left_x;
		int right_x;

		int offset_x = GraphicsUtil.ToScaled(20);
		AlertDialog RateWaring;
		public SelectAreaView(final MainActivity Activity,int type,
				int height, Window win) {
			super(Activity);
			addToLayout(this);
			HEIGHT = height;
			mainActivity = Activity;
			this.setLayout(MainActivity.nGameWidth  ,HEIGHT);
			parentWin = win;
			// Text size scaled from a 320-pixel-wide base: a game width of 640 gives 16.
			size = (int) (MainActivity.nGameWidth  /320.0f *8);
			mRankByIndex = type;
			AreaScroll = new ScrollView(this.getContext());
			AreaLinLayout = new LinearLayout(this.getContext());
			AreaScroll.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil.xyToScaled(266), GraphicsUtil.xyToScaled(120)));
			AreaLinLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			AreaLinLayout.setOrientation(LinearLayout.VERTICAL);
			AreaScroll.addView(AreaLinLayout);
			this.addToLayout(AreaScroll);
			// The listener returns false, so the ScrollView still scrolls normally after the rows
			// are reset.
			AreaScroll.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (bKeyDownFlag) {
						setAllRowBack();
						bKeyDownFlag = false;
					}
					return false;
				}
			});
			vLoginSelectAreaRow = new Vector<LoginSelectAreaRow>();
			setAreaRow();
		}
		
		/**
		 * Each term is folded into 0..n-1 with ((r % n) + n) % n because nextInt may be negative:
		 * r = -7, n = 3 gives -1 + 3 = 2, then 2 % 3 = 2. The sum of three such terms, taken mod
		 * n, stays in the same range. Any n of zero or less returns 0.
		 */
		public int getRandomIndex(int nMaxInexNum){
			int nIndex =0;
			if(nMaxInexNum <= 0){
				nIndex =0;
				return nIndex;
			}
			int nRandom = nMaxInexNum;
			Random ranNum = new Random();
			int randomIndex_1 = ((ranNum.nextInt() % nRandom) + nRandom)  % nRandom  ;
			int randomIndex_2 = ((ranNum.nextInt() % nRandom) + nRandom)  % nRandom ;
			int randomIndex_3 = ((ranNum.nextInt() % nRandom) + nRandom)  % nRandom;
			nIndex = (randomIndex_1 + randomIndex_2 + randomIndex_3) % nRandom;
			return nIndex;
		}

		public void setPosBack() {
			pos_x = offset_x + 0;
			pos_y = 0;
		}

		

		
		@Override
		public void init() {
			if(parentWin!=null)
			{
				parentWin.setBackgroundDrawable(new ColorDrawable(0));
			}
			try {
				final String PNG_TYPE = ".png";

				String path_1 = "rank/rank_bottom_bg_0";

				bannerRedHalo = createImage(path_1 + PNG_TYPE,
						MainActivity.isScaled);
				path_1 = "rank/rank_top_bg_0";
				bannerAmory = createImage(path_1 + PNG_TYPE,
						MainActivity.isScaled);
				haloLine = createImage("common_dialog/line_halo" + PNG_TYPE,
						MainActivity.isScaled);
				AreaListRowBg = createImage("/rank/rank_bottom_bg_1"
						+ PNG_TYPE, MainActivity.isScaled);
				TuijianImg = createImage("/login/login_area_tuijian"
						+ PNG_TYPE, MainActivity.isScaled);
				RankInnerBg = createImage(
						"/rank/rankbg" + PNG_TYPE, MainActivity.isScaled);
				
				pos_x = 0;
				pos_y = 0;
				// With the type fixed at ALL, paint always uses the gonggao_title bitmap from
				// mBmTitles.
				mRankTypeIndex = K_RANK_TYPE_ALL;
				mRankByIndex = K_RANK_TYPE_ALL;
			
			mBmTitles = new Bitmap[K_RANK_TYPE_NUM];
			mBmTitles[K_RANK_TYPE_ALL] = createImage(
					"/login/gonggao_title" + PNG_TYPE,
					MainActivity.isScaled);
			mBmTitles[K_RANK_TYPE_DAY] = createImage("/rank/dayrank" + PNG_TYPE,
					MainActivity.isScaled);
			mBmTitles[K_RANK_TYPE_WEEK] = createImage("/rank/weekrank" + PNG_TYPE,
					MainActivity.isScaled);
			mBmTitleBanner = createImage("/rank/rank_top_bg_1" + PNG_TYPE,
					MainActivity.isScaled);

			mBmButtonBanner = createImage("/rank/rank_bottom_bg_1"
					+ PNG_TYPE, MainActivity.isScaled);

			// The same image path is loaded twice and passed as both bitmaps of each ButtonFrame.
			login_top_bg = new ButtonFrame(
					createImage("/login/login_top_bg" + PNG_TYPE,
							MainActivity.isScaled), createImage("/login/login_top_bg" + PNG_TYPE,
									MainActivity.isScaled), null);
			button_Close = new ButtonFrame(
					createImage("/login/login_top_close" + PNG_TYPE, MainActivity.isScaled),
					createImage("/login/login_top_close" + PNG_TYPE, MainActivity.isScaled), null);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		@Override
		public void clean() {
			cleanBitmap(bannerRedHalo);
			cleanBitmap(bannerAmory);
			cleanBitmap(haloLine);
			if (AreaListRowBg != null) {
				AreaListRowBg.recycle();
				AreaListRowBg = null;
			}
			if (TuijianImg != null) {
				TuijianImg.recycle();
				TuijianImg = null;
			}
			if(login_top_bg!=null)
			{
				login_top_bg.clean();
				login_top_bg =null;
			}
			if(button_Close!=null)
			{
				button_Close.clean();
				button_Close = null;
			}
			
			if (RankInnerBg != null) {
				RankInnerBg.recycle();
				RankInnerBg = null;
			}
			if(mBmTitles!=null){
				for(Bitmap m:mBmTitles){
					if(m!=null){
						m.recycle();
					}
				}
				mBmTitles=null;
			}
			if (mBmTitleBanner != null){
				mBmTitleBanner.recycle();
				mBmTitleBanner=null;
			}
				if (mBmButtonBanner != null){
					mBmButtonBanner.recycle();
					mBmButtonBanner=null;
				}
		}

		@Override
		public void paint(Canvas para1) {
			try {
				drawBg(para1, bannerRedHalo, bannerAmory, haloLine, true);

				int bgWid = MainActivity.nGameWidth;
				 int y_ = pos_y + GraphicsUtil.xyToScaled(11);
				 y_ += mBmTitles[mRankTypeIndex].getHeight() + GraphicsUtil.xyToScaled(11);
				 y_ += mBmTitleBanner.getHeight();
				
				// With a game width of 800 and a banner width of 600, this gives pos_x + 100 + the
				// scaled 140.
				int pos_x_Str = 0 + pos_x +  (bgWid - mBmTitleBanner.getWidth()) / 2 + GraphicsUtil.xyToScaled(140);
				int pos_y_Str = y_ - mBmTitleBanner.getHeight() / 2;
				int pox_x_Str_Scacled_3 = GraphicsUtil.xyToScaled(240);
				int pox_y_Str_Scacled_3 = GraphicsUtil.xyToScaled(100);
				para1.drawBitmap( RankInnerBg,  pos_x_Str, pos_y_Str-GraphicsUtil.xyToScaled(18), null);
				left_x = pos_x_Str;
				top_y = pos_y_Str;
				right_x = pos_x_Str + pox_x_Str_Scacled_3;

				int top_bg_pos_x = MainActivity.nGameWidth - login_top_bg.getWidth();
				int top_bg_pos_y = GraphicsUtil.xyToScaled(10);
				login_top_bg.setButtonPos(top_bg_pos_x, top_bg_pos_y);
				paintButtonFrame(login_top_bg, para1);
				// Moves the ScrollView on every paint, keeping it at the scaled (150, 40) position
				// over the drawn background.
				modifyViewPos(
						AreaScroll,
						GraphicsUtil.xyToScaled(150),
						GraphicsUtil.xyToScaled(40));
				button_Close.setButtonPos(GraphicsUtil.xyToScaled(30) + top_bg_pos_x, GraphicsUtil.xyToScaled(3) + top_bg_pos_y);
				paintButtonFrame(button_Close, para1);

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}



		@Override
		protected void doActionDown(int x, int y) {
			
			if(x<left_x&& y>top_y&&y<bottom_y){
				SelectAreaDlg.this.closeDialog();
			}
			if(x>right_x&& y>top_y&&y<bottom_y){
				SelectAreaDlg.this.closeDialog();
			}

		
				button_Close.doActionDown(x, y);	
				login_top_bg.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {

			button_Close.doActionMove(x, y);	
			login_top_bg.doActionMove(x, y);	

		}

		@Override
		protected void doActionUp(final int x, final int y) {
			if (login_top_bg.isInside(x, y)|| button_Close.isInside(x, y)) {
				button_Close.setState(0);	
				login_top_bg.setState(0);	
				SelectAreaDlg.this.closeDialog();
			}
		}

		@Override
		public String truncateString(String test, int num) {
			if (num < 1) {
				test = "";
			} else if (num < test.getBytes().length) {

				String[] s = test.split("");

				// 跳过首个元素，从下标1开始复制
				String[] s1 = new String[s.length - 1];

				for (int i = 1; i < s.length; i++) {
					s1[i - 1] = s[i];
				}

				// 多字节字符占两个长度
				for (int i = 0; i < num && i < s1.length; i++) {

					if (s1[i].getBytes().length > 1) {
						num--;
					}
				}

				StringBuilder result = new StringBuilder("");
				for (int i = 0; i < num && i < s1.length; i++) {
					result.append(s1[i]);
				}
				return result.toString();
			}

			return test;
		}

		/**
		 * These methods and setAreaRow are synchronized on the view, so a reset never runs while
		 * the row list is being rebuilt.
		 */
		private synchronized void setAllRowBack() {
			if (vLoginSelectAreaRow == null) {
				return;
			}
			int count = vLoginSelectAreaRow.size();
			for (int i = 0; i < count; i++) {
				vLoginSelectAreaRow.elementAt(i).setPosBack();
			}
		}
		/**
		 * Marks only row pos as recommended. If pos matches no row (for example -1, or a value of
		 * count or more), the first row is marked instead. An empty list is left as is.
		 */
		private synchronized void setTuijian(int pos) {
			GraphicsUtil.pt("setTuijian_pos="+pos);
			if (vLoginSelectAreaRow == null) {
				return;
			}
			int count = vLoginSelectAreaRow.size();
			GraphicsUtil.pt("setTuijian_count="+count);
			boolean flag = false;
			for (int i = 0; i < count; i++) {
				if(pos==i){
					flag = true;
					vLoginSelectAreaRow.elementAt(i).bShowTuijian =true;
				}else{
					vLoginSelectAreaRow.elementAt(i).bShowTuijian =false;
				}
			}
			if(count>0){
			if(!flag){
				vLoginSelectAreaRow.firstElement().bShowTuijian =true;
			}
			}
		}
		
/**
 * Stores "1" under "netcheck" and returns true unless WriteConfig throws.
 */
public boolean WriteNetCheck(){
			
			boolean bRet = false;
			try{
				String log = "1";
				ConfigAbout.WriteConfig("netcheck", log);
				bRet = true;
				
			}catch(Exception e){
				e.printStackTrace();
				bRet = false;
			}
			return bRet;
		}
/**
 * Label carries the waiting text only while showBtn is true; otherwise it is emptied.
 */
public void setFreshListButton(boolean showBtn, String str) {
			if (showBtn) {
				Label = str;
			} else {
				Label = "";
			}
		}
/**
 * Returns -1 when the "netcheck" entry is missing, empty or not an integer.
 */
public int ReadNetCheck() {
		int iNetCheck = -1;
		try {
			String log = ConfigAbout.Readconfig("netcheck");
			if (log != null && log.length() > 0) {
				iNetCheck = Integer.valueOf(log);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return iNetCheck;

	}
/**
 * Runs on the looper of the thread that created this view. Codes 997 and 998, and every code while
 * pgs is null, are ignored. Codes 1 and 3 hide and show the list, 2 does nothing, 4 moves the
 * recommended marker to arg1, and any other code rebuilds the rows.
 */
public Handler mHandler = new Handler() {
@Override
public void handleMessage(Message msg) {
	super.handleMessage(msg);
	if(msg.what == 997||msg.what == 998){
		return;
	}
	if(MainActivity.mSwitchView.pgs == null)
	{
		return;
	}
	if (msg.what == 1) {
		
		
		AreaScroll.setVisibility(View.GONE);
	} else if (msg.what == 2) {
	
	} else if (msg.what == 3) {
		
		AreaScroll.setVisibility(View.VISIBLE);
		
	} else if(msg.what ==4){
		int pos = msg.arg1;
		
		
		setTuijian(pos);
		
	}else{
		setAreaRow();
	}
};
};

		 /**
		  * Always empties the layout and row vector first, so rebuilding never duplicates rows.
		  */
		 public  synchronized void setAreaRow() {
		 
		 
		 try{
		 AreaLinLayout.removeAllViews();
		 
				vLoginSelectAreaRow.clear();
		 }catch(Exception e)
		 {
			 e.printStackTrace();
		 }
	

			// With no area data yet, only the waiting text is set and the list stays empty.
			if (MainActivity.m_AreaInfo == null) {//第一次安装的时候在此等待响应
				setFreshListButton(true, "请求列表中，请稍侯...");
				return;
			}
			int count = MainActivity.m_AreaInfo.length;
			if (count <= 0) {//第一次安装的时候在此等待响应
				setFreshListButton(true, "请求列表中，请稍侯...");
				return;
			}
			setFreshListButton(false, "");
			if (vLoginSelectAreaRow == null || AreaLinLayout == null) {
				return;
			}
			for (int i = 0; i < count; i++) {
				// A null entry stops the build; rows already added stay, and the recommended
				// marker and bHasPingover steps below are skipped.
				if (MainActivity.m_AreaInfo[i] == null) {
					return;
				}
				LoginSelectAreaRow n = new LoginSelectAreaRow(
						this.getContext(), MainActivity.m_AreaInfo[i],i);
				vLoginSelectAreaRow.add(n);
				AreaLinLayout.addView(vLoginSelectAreaRow.elementAt(vLoginSelectAreaRow.size() - 1));
			}
			// The marker is applied only when bHasPingover is set; it is set to true after every
			// complete build, so a later build reads cPingMin.pos.
			if(MainActivity.mSwitchView.mDealLogicFrame.bHasPingover){
				int pos= MainActivity.mSwitchView.mDealLogicFrame.cPingMin.pos;
				setTuijian(pos);
			}
			MainActivity.mSwitchView.mDealLogicFrame.bHasPingover=true;
		}

		/**
		 * One tappable row per AreaInfo. pos_x and pos_y are draw offsets that shift by a scaled 2
		 * in both directions while pressed.
		 */
		class LoginSelectAreaRow extends View {
			AreaInfo mAreaInfo;
			String Name;
			int icon;
			boolean actFlag;
			public boolean bShowTuijian;

			boolean insideFlag = true;
			boolean moveFlag = false;
			int pos_x = 0;
			int pos_y = 0;
			/**
			 * The constructor replaces this with ToScaled(13) for every row that has data.
			 */
			int offset_x = GraphicsUtil.ToScaled(20);

			public LoginSelectAreaRow(Context context,
					AreaInfo ai, int pos) {
				super(context);
				if (ai == null) {
					return;
				}
				offset_x = GraphicsUtil.ToScaled(13);
				this.setMinimumWidth(MainActivity.nGameWidth/2);
				this.setMinimumHeight(GraphicsUtil.xyToScaled(30));
				this.setFocusableInTouchMode(true);
				mAreaInfo = ai;
				setValue(ai.Name, ai.icon, ai.bActivities);
				// pos_x starts at 0, so a row begins drawn at offset_x.
				pos_x += offset_x;
			}

			private void setValue(String n, int t, int flag) {
				Name = n;
				icon = t;
				if (flag == 1) {
					actFlag = true;
				} else {
					actFlag = false;
				}

			}

			public void setPosBack() {
				pos_x = offset_x + 0;
				pos_y = 0;
			}

			@Override
			protected void onFocusChanged(boolean gainFocus, int direction,
					Rect previouslyFocusedRect) {
				// Losing focus undoes the pressed shift; postInvalidate queues the redraw.
				if (gainFocus == false) {
					pos_x = offset_x + 0;
					pos_y = 0;
					this.postInvalidate();
				}

				super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			}

			/**
			 * Picks its port with its own random draw, so the saved PORT and the Def.PORT set in
			 * onTouchEvent can be different entries of the same array.
			 */
			public void putAreaDataToLocal(AreaInfo mAreaInfo) {
				int random = getRandomIndex(mAreaInfo.Port.length);
				ConfigAbout.WriteConfig("area_str", mAreaInfo.Name);
				ConfigAbout.WriteConfig("IP", mAreaInfo.IP);
				ConfigAbout.WriteConfig("AreaName", mAreaInfo.Name);
				ConfigAbout.WriteConfig("GAMEVRESION", mAreaInfo.GameVersion+"");
				ConfigAbout.WriteConfig("selectAreaID", mAreaInfo.AreaID+"");
				ConfigAbout.WriteConfig("PORT", mAreaInfo.Port[random] + "");
				if (mAreaInfo.bActivities == 1) {
					ConfigAbout.WriteConfig("bhaveAct", "true");

				} else {
					ConfigAbout.WriteConfig("bhaveAct", "false");
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pos_x = GraphicsUtil.ToScaled(2) + offset_x;
					pos_y = GraphicsUtil.ToScaled(2);
					this.requestFocus();
					bKeyDownFlag = true;
					moveFlag = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A tap with no move commits. A drag that ends over the row also commits. A
					// drag that ends outside leaves moveFlag true and insideFlag false, so nothing
					// is written.
					if (!moveFlag || insideFlag) {
						pos_x = offset_x + 0;
						pos_y = 0;

						putAreaDataToLocal(mAreaInfo);
						
						Login_SelectArea.area_str = mAreaInfo.Name;
						Def.IP = mAreaInfo.IP;
						Def.PORTS = mAreaInfo.Port;
						GraphicsUtil.pt("Def.PORTS.length:"+Def.PORTS.length);
						Def.portCon=null;
						// A fresh flag array marks every port of the chosen area as true.
						Def.portCon =new boolean[Def.PORTS.length];
						for (int i =0;i<Def.PORTS.length;i++) {
							Def.portCon[i] = true;
						}
						// A second random draw picks the live port, separate from the one written
						// to config above.
						int random = getRandomIndex(Def.PORTS.length);
						Def.PORT = mAreaInfo.Port[random];
						MainActivity.AreaName = mAreaInfo.Name;
						MainActivity.mSwitchView.msgframe.setIPAndPort(Def.IP ,Def.PORT);
						Def.GAMEVRESION = mAreaInfo.GameVersion;
						GraphicsUtil.pt("1_IP="+Def.IP);
						GraphicsUtil.pt("1_PORT="+Def.PORT);
						GraphicsUtil.pt("1_GAMEVRESION="+(int) Def.GAMEVRESION);
						if (mAreaInfo.bActivities == 1) {
							MainActivity.bhaveAct = true;

						} else {
							MainActivity.bhaveAct = false;
						}
						MainActivity.selectAreaID = mAreaInfo.AreaID;
						mainActivity.talkingGameEvent("选择大区列表=", "AreaInfo","大区列表");
						mainActivity.umengEvent("1", "AreaInfo","大区列表");
						StatisticsData.getInstance().onEventSelectArea();
						SelectAreaDlg.this.closeDialog();
						moveFlag = false;
						return true;
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					moveFlag = true;

					// The hit box is the row background bitmap at its current offset, so a press
					// shift of 2 moves the box with it.
					if (InsideRectangle((int) (event.getX()), (int) (event
							.getY()), pos_x, pos_y,
							AreaListRowBg.getWidth(), AreaListRowBg.getHeight()))
					{
						pos_x = GraphicsUtil.ToScaled(2) + offset_x;
						pos_y = GraphicsUtil.ToScaled(2);
						insideFlag = true;
					} else {
						pos_x = offset_x + 0;
						pos_y = 0;
						insideFlag = false;
					}
				}
				return true;
			}

			public boolean InsideRectangle(int x, int y, int x2, int y2, int w,
					int h) {
				// Edges count as inside: a point exactly at x2 + w, y2 + h returns true.
				return (x >= x2 && x <= (x2 + w) && y >= y2 && y <= (y2 + h));
			}

			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);

				drawImage(canvas, AreaListRowBg, pos_x, pos_y);
				
				if(bShowTuijian){
					drawImage(canvas, TuijianImg, pos_x, pos_y);
					
				}
				if (TuijianImg != null) {
					String strTitlte = Name;
					int offset_x = GraphicsUtil.xyToScaled(20);
					// 按固定参考文字宽度对齐，使各行名称起始位置一致
					int str_width = GraphicsUtil.getStringWidth(
							"移动2.0区（移动入口）", size);
					// Text starts where a fixed reference string would begin if centred, so every
					// row's name starts at the same x. With a background 400 wide and a reference
					// 160 wide, width = 200 - 80 = 120, before pos_x and the scaled 20 are added.
					int width = (int) (AreaListRowBg
							.getWidth() / 2 - str_width / 2);
					int pos_x_str = pos_x + width + offset_x;
					
					drawString(canvas, strTitlte,0xffd6d29f, pos_x_str, pos_y + this.getHeight() / 2, size);

				}
			}
		}

	}
}
