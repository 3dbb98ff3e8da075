/*
 * Draws a leaderboard screen and handles its touches. The outer view paints the fixed frame: a
 * title, column headers, five rank-by buttons labelled from RankUtils.rankTypeArray, the player's
 * own position and a close control. The inner RankItem sits in a ScrollView and paints up to
 * rank_size rows from the RankUtils data array chosen by mRankByIndex. The two share state both
 * ways. The outer init loads RankInnerBg, which RankItem.init needs. RankItem.init loads the medal
 * bitmaps and rank_newtop_bg, which the outer paint draws. The outer paint computes the column
 * anchors that RankItem.paint reuses. loadRankItem polls in the background until rankDataArrayZG
 * holds data, then hides the progress layout through mHandler.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.PersonalCard;
import com.bf.sgs.dialog.UserDetailInfo;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.RankUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Bitmaps and buttons are loaded in init() and RankItem.init(), and released in the matching
 * clean() methods, which recycle them. Every other method reads them without null checks of its
 * own.
 */
public class RankView extends BaseView {
	/**
	 * Set to 1 by RankItem.doActionUp when a tapped row opens a player card; nothing in this class
	 * sets it back.
	 */
	public static int rank_flag = 0;
	/**
	 * The K_RANK_TYPE_* values index mBmTitles, K_RANK_TYPE_NUM is its length, and mRankTypeIndex
	 * picks the title image that paint draws.
	 */
	final static byte K_RANK_TYPE_ALL = 0;
	final static byte K_RANK_TYPE_DAY = 1;
	final static byte K_RANK_TYPE_WEEK = 2;
	final static byte K_RANK_TYPE_NUM = 3;
	
	/**
	 * The k_RANK_BY_* values index mBtnsRankBy and RankUtils.rankTypeArray in step. mRankByIndex
	 * holds one of them and picks the data array, the score header and the own-position value that
	 * are shown.
	 */
	final static byte k_RANK_BY_ZHANGONG = 0;	// 按照战功进行排序 
	final static byte k_RANK_BY_DENGJI = 1;		//	按照等级进行排序
	final static byte k_RANK_BY_WENGONG = 2;	//	按照文攻进行排序
	final static byte k_RANK_BY_WUXUN = 3;		//	按照武勋进行排序
	final static byte k_RANK_BY_YONGWU = 4;		//	按照勇武进行排序
	final static byte k_RANK_BY_NUM = 5;		//	总共的数目
	
	ScrollView RankScroll;
	LinearLayout RankLinLayout;
	Window parentWin;
	Bitmap RankInnerBg;
	int bgWid;
	Timer rankTimer;
	
	/**
	 * The scrollable row list; it is the only child added to RankLinLayout.
	 */
	RankItem rankItem;
	
	Bitmap rank_num1; // 第一名的大图标
	Bitmap rank_num1_bg;// 第一名的底图
	Bitmap rank_num2; // 第二名的大图标
	Bitmap rank_num2_bg;// 第二名的底图
	Bitmap rank_num3; // 第三名的大图标
	Bitmap rank_num3_bg;// 第三名的底图
	Bitmap rank_newtop_bg;
	
	Bitmap mBmButtonBanner; // 按钮背景
	
	/**
	 * init() sets this to 0 before any paint reads it, so the scaled 67 is only the value before
	 * init.
	 */
	int pos_x = GraphicsUtil.xyToScaled(67);
	
	Bitmap[] mBmTitles;
	Bitmap mBmTitleBanner;
	Bitmap bannerRedHalo;
	Bitmap bannerAmory;
	Bitmap haloLine;
	/**
	 * One background button per row, rank_size in all, built by RankItem.init and used both to
	 * draw rows and to hit-test taps on them.
	 */
	ButtonFrame[] button_ListBg;
	/**
	 * Read by both paint methods and by both doActionUp methods, so changing it switches the whole
	 * list, the labels and the own-position value together.
	 */
	int mRankTypeIndex;
	int mRankByIndex;
	ButtonFrame[] mBtnsRankBy;
	String[] mBtnsRankByStr;
	int size;
	int btnStartX;
	int btnY;
	int btnRankBy_Width;
	/**
	 * Computed in each outer paint and then read by RankItem.paint, so rows line up with the
	 * header only after the outer view has painted at least once.
	 */
	int pos_y_Str,pos_x_Str,pos_y;
	int myPos_x,myPos_y;
	int pox_x_Str_Scacled_2;
	int pox_x_Str_Scacled_3;
	int three_pos_x;
	int allrank_pos_y ;
	int rank_num_high;
	int rank_num_width;
	int rank_high_pos_y;
	UserDetailInfo userdetail;
	int bottom_y;
	String nickname;
	int y;
	int rank_size;
	int top_y;
	int left_x;
	int right_x;
	MainActivity mActivity;
	/**
	 * Written from the Timer thread in loadRankItem once data has arrived.
	 */
	boolean bLoadRankOver;
	int top_bg_pos_x;
	int top_bg_pos_y;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs this view. Message 1, sent from the timer task, hides loProgress on that
	 * thread rather than on the Timer thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Guards the one case of a message arriving while loProgress is still unset.
				if(loProgress != null)
				loProgress.setVisibility(View.GONE);
				break;
			}
		}
	};
	LinearLayout loProgress;
	int HEIGHT;
	/**
	 * Builds the view hierarchy: this view, then a ScrollView wrapping a vertical LinearLayout
	 * whose only child is a RankItem. type becomes the initial mRankByIndex.
	 */
	public RankView(MainActivity Activity, int type, int height) {
		super(Activity);
		addToLayout(this);
		HEIGHT = height;
		mActivity = Activity;
		setLayout(MainActivity.nGameWidth, height);
		// Text size scales with screen width from 8 at 320 pixels, so a game width of 640 gives 16
		// and 960 gives 24.
		size = (int)(MainActivity.nGameWidth/320.0f*8);
		// init() assigns k_RANK_BY_ZHANGONG to this field, replacing the value passed here.
		mRankByIndex = type;
		// Must be set before the RankItem is built below, because its constructor multiplies the
		// row height by rank_size to get its minimum height.
		rank_size = 50;
		if(userdetail == null)
			userdetail = new UserDetailInfo(getContext(),false);
		RankScroll = new ScrollView(getContext());
		RankScroll.setLayoutParams(new LinearLayout.LayoutParams(
                MainActivity.nGameWidth, height-GraphicsUtil.xyToScaled(100)));
		RankLinLayout = new LinearLayout(getContext());
		RankLinLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,height));
		rankItem = new RankItem(getContext());
		RankLinLayout.addView(rankItem);
		RankLinLayout.setOrientation(LinearLayout.VERTICAL);
		addToLayout(RankScroll);
		RankScroll.addView(RankLinLayout);
		modifyViewPos(RankScroll, GraphicsUtil.xyToScaled(0), GraphicsUtil.xyToScaled(60));
	}
	
	/**
	 * Shows the progress layout and starts polling for ranking data. The polling task hides the
	 * layout through mHandler once rankDataArrayZG is non-empty.
	 */
	public void loadRankItem() {
		bLoadRankOver = false;
		loProgress.setVisibility(View.VISIBLE);
	// A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer replaces any earlier
	// one, and the old one's pending polls are dropped.
	if(rankTimer == null)
		rankTimer = new Timer();
	else{
		rankTimer.cancel();
		rankTimer = new Timer();
	}
	TimerTask timer = new TimerTask() { 
		   @Override 
		   public void run() { 
				 // Only the k_RANK_BY_ZHANGONG array is checked; the arrival of the other arrays
				 // does not affect when loading counts as finished.
				 if(RankUtils.rankDataArrayZG != null && RankUtils.rankDataArrayZG.length>0)
				 {
					 rankTimer.cancel();
					 bLoadRankOver = true;
					 // View changes must not run on the Timer thread, so the task only posts
					 // message 1 and mHandler does the hiding.
					 mHandler.sendEmptyMessage(1);
				 }
		   } 
	}; 
	// The first poll runs after 1 ms, then every 100 ms until the task cancels the timer.
	rankTimer.schedule(timer, 1,100);
	}
	
	/**
	 * Creates the UserDetailInfo on first use and returns the same instance afterwards.
	 */
	public UserDetailInfo getUserDetail() {
		if(userdetail == null)
			userdetail = new UserDetailInfo(getContext(),false);
		return userdetail;
	}
	
	/**
	 * Loads the frame bitmaps and buttons, resets the title to the all-time list and the selection
	 * to k_RANK_BY_ZHANGONG, and computes the button bar origin.
	 */
	@Override
	public void init() {
		if (parentWin != null) {
			// Makes the host window's background fully transparent, when a window has been set.
			parentWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}

		try {
			bgWid = MainActivity.nGameWidth;
			bannerRedHalo = createImage("rank/rank_bottom_bg_0.png", MainActivity.isScaled);
			bannerAmory = createImage("rank/rank_top_bg_0.png", MainActivity.isScaled);
			haloLine = createImage("common_dialog/line_halo.png", MainActivity.isScaled);
			RankInnerBg = createImage("/rank/rankbg.png", MainActivity.isScaled);
			// Stretched 40 scaled pixels taller, width unchanged. RankItem.init later sizes its
			// top-three row backgrounds from this width, so this must load first.
			RankInnerBg = Bitmap.createScaledBitmap(RankInnerBg, RankInnerBg.getWidth(), RankInnerBg.getHeight()+GraphicsUtil.xyToScaled(40), false);
			pos_x = 0;
			pos_y = 0;
			// Selection is reset on every init, so the list always reopens on the all-time title
			// and the k_RANK_BY_ZHANGONG list.
			mRankTypeIndex = K_RANK_TYPE_ALL;
			mRankByIndex = k_RANK_BY_ZHANGONG;
			mBmTitles = new Bitmap[K_RANK_TYPE_NUM];
			mBmTitles[K_RANK_TYPE_ALL] = createImage("/rank/rank_new.png", MainActivity.isScaled);
			mBmTitles[K_RANK_TYPE_DAY] = createImage("/rank/dayrank.png", MainActivity.isScaled);
			mBmTitles[K_RANK_TYPE_WEEK] = createImage("/rank/weekrank.png", MainActivity.isScaled);
			mBtnsRankBy = new ButtonFrame[k_RANK_BY_NUM];
			// Each rank-by button gets two images. The loop below calls setState(0) on the
			// selected button and setState(1) on the others.
			mBtnsRankBy[k_RANK_BY_ZHANGONG] = new ButtonFrame(
					createImage("/rank/zhangong1.png", MainActivity.isScaled), 
					createImage("/rank/zhangong0.png", MainActivity.isScaled), null);
			mBtnsRankBy[k_RANK_BY_DENGJI] = new ButtonFrame(
					createImage("/rank/dengji1.png", MainActivity.isScaled), 
					createImage("/rank/dengji0.png", MainActivity.isScaled), null);
			mBtnsRankBy[k_RANK_BY_WENGONG] = new ButtonFrame(
					createImage("/rank/wengong1.png", MainActivity.isScaled), 
					createImage("/rank/wengong0.png", MainActivity.isScaled), null);
			mBtnsRankBy[k_RANK_BY_WUXUN] = new ButtonFrame(
					createImage("/rank/wuxun1.png", MainActivity.isScaled), 
					createImage("/rank/wuxun0.png", MainActivity.isScaled), null);
			mBtnsRankBy[k_RANK_BY_YONGWU] = new ButtonFrame(
					createImage("/rank/yongwu1.png", MainActivity.isScaled), 
					createImage("/rank/yongwu0.png", MainActivity.isScaled), null);
			
			login_top_bg = new ButtonFrame(
					createImage("/login/login_top_bg.png", MainActivity.isScaled), 
					createImage("/login/login_top_bg.png",MainActivity.isScaled), null);
			button_Close = new ButtonFrame(
					createImage("/login/login_top_close.png",MainActivity.isScaled), 
					createImage("/login/login_top_close.png", MainActivity.isScaled), null);
			// The bar starts 70 scaled pixels left of centre; for an 800-pixel width at scale 1
			// that is 400 − 70 = 330.
			btnStartX = pos_x + bgWid/2 - GraphicsUtil.xyToScaled(70);
			// Places the bottom edge of the buttons 12 scaled pixels above the bottom of the view,
			// using the first button's height for every button.
			btnY = pos_y  + HEIGHT - GraphicsUtil.xyToScaled(12)- mBtnsRankBy[k_RANK_BY_ZHANGONG].getHeight();
			// Finds the button at mRankByIndex, sets it to state 0 and every other non-null button
			// to state 1; doActionUp repeats the same pattern when the selection changes.
			for (int i = 0; i < mBtnsRankBy.length; i++) {
				if (mBtnsRankBy[i] == null)
					continue;
				if (i != mRankByIndex)
					continue;
				mBtnsRankBy[i].setState(0);
				for (int j = 0; j < mBtnsRankBy.length; j++) {
					if (j != i && mBtnsRankBy[j] != null)
						mBtnsRankBy[j].setState(1);
				}
				break;
			}
			mBmTitleBanner = createImage("/rank/rank_top_bg_1.png", MainActivity.isScaled);
			mBmButtonBanner = createImage("/rank/rank_bottom_bg_1.png", MainActivity.isScaled);
			// The bar background is widened by 120 scaled pixels so that it spans all five
			// buttons.
			mBmButtonBanner = Bitmap.createScaledBitmap(mBmButtonBanner, mBmButtonBanner.getWidth()+GraphicsUtil.xyToScaled(120), mBmButtonBanner.getHeight(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Recycles a bitmap unless it is null or already recycled, so calling it twice on the same
	 * bitmap is harmless.
	 */
	public static void cleanBitmap(Bitmap bg){
		if(bg != null && !bg.isRecycled()){
			bg.recycle();
		}
	}
	@Override
	public void clean() {
		cleanBitmap( bannerRedHalo);
		cleanBitmap(bannerAmory);
		cleanBitmap( haloLine);
		if(button_Close!=null)
			button_Close.clean();
		
		if (login_top_bg!=null) {
			login_top_bg.clean();
		}

		if (RankInnerBg != null) {
			RankInnerBg.recycle();
			RankInnerBg = null;
		}
		
		if (mBmTitles != null) {
			for (Bitmap m : mBmTitles)
				if (m != null)
					m.recycle();
			mBmTitles = null;
		}
		if (mBtnsRankBy != null) {
			for (ButtonFrame bf : mBtnsRankBy)
				if (bf != null)
					bf.clean();
			mBtnsRankBy = null;
		}
		if (mBmTitleBanner !=null) {
			mBmTitleBanner.recycle();
			mBmTitleBanner = null;
		}
		if (mBmButtonBanner != null) {
			mBmButtonBanner.recycle();
			mBmButtonBanner = null;
		}
	}
	
	@Override
	public void paint(Canvas canvas) {
		try {
			drawBg(canvas, bannerRedHalo, bannerAmory, haloLine, true);
			// rank_newtop_bg, drawn next, is loaded by RankItem.init and not by this class's init.
			y = pos_y + GraphicsUtil.xyToScaled(11);
			//newrank_bg
			canvas.drawBitmap(rank_newtop_bg,
					pos_x + (bgWid - rank_newtop_bg.getWidth()) / 2,
					pos_y,
					null);
			canvas.drawBitmap(mBmTitles[mRankTypeIndex], pos_x
					+ (bgWid - mBmTitles[mRankTypeIndex].getWidth()) / 2,
					y - GraphicsUtil.xyToScaled(5), null);
			
			// Moves the cursor below the title plus an 11 scaled pixel gap, so the banner sits
			// under the title whatever the title's height.
			y += mBmTitles[mRankTypeIndex].getHeight()+ GraphicsUtil.xyToScaled(11);

			canvas.drawBitmap(mBmTitleBanner, pos_x
					+ (bgWid - mBmTitleBanner.getWidth()) / 2, y, null);
			y += mBmTitleBanner.getHeight();
			
			// The column origin is 140 scaled pixels right of the banner's left edge; with a
			// 200-pixel-wide banner on a 800-pixel width at scale 1, that is 300 + 140 = 440.
			pos_x_Str = pos_x + (bgWid - mBmTitleBanner.getWidth()) / 2 + GraphicsUtil.xyToScaled(140);
			// Shifting right by 1 halves the banner height, so header text sits on the banner's
			// vertical middle.
			pos_y_Str = y - (mBmTitleBanner.getHeight() >> 1);
			pox_x_Str_Scacled_2 = GraphicsUtil.xyToScaled(100);
			pox_x_Str_Scacled_3 = GraphicsUtil.xyToScaled(240);
			
			canvas.drawBitmap(RankInnerBg,
					pos_x_Str,
					pos_y_Str-GraphicsUtil.xyToScaled(18), null);
			// Pins the top banner to the right edge of the screen, 10 scaled pixels down, with the
			// close button offset inside it.
			top_bg_pos_x = MainActivity.nGameWidth - login_top_bg.getWidth();
			top_bg_pos_y = GraphicsUtil.xyToScaled(10);
			login_top_bg.setButtonPos(top_bg_pos_x,top_bg_pos_y);
			paintButtonFrame(login_top_bg, canvas);
			button_Close.setButtonPos(top_bg_pos_x+GraphicsUtil.xyToScaled(30),top_bg_pos_y+GraphicsUtil.xyToScaled(3));
			paintButtonFrame(button_Close, canvas);
			// left_x, top_y and right_x record the header's bounds; right_x also anchors the score
			// column header below.
			left_x = pos_x_Str;
			top_y = pos_y_Str;
			right_x = pos_x_Str+pox_x_Str_Scacled_3;
			
			// Column offsets from pos_x_Str: rank at +30, nickname at +100 and score at +240 − 20
			// scaled pixels; RankItem.paint uses the same values so rows line up under the
			// headers.
			row1_pos_x = GraphicsUtil.xyToScaled(30);
			row3_pos_x = GraphicsUtil.xyToScaled(20);
			drawString(canvas, "排名", 0xffd19f22, pos_x_Str + row1_pos_x, pos_y_Str, size);
			drawString(canvas, "玩家昵称", 0xffd19f22, pos_x_Str + pox_x_Str_Scacled_2, pos_y_Str, size);
			//下边的数据条的背景
			canvas.drawBitmap(mBmButtonBanner, pos_x + bgWid/2 - GraphicsUtil.xyToScaled(90), 
					mBtnsRankBy[k_RANK_BY_ZHANGONG].getPos_y()+mBtnsRankBy[k_RANK_BY_ZHANGONG].getHeight()-mBmButtonBanner.getHeight(), null);
			//底下按钮之间的间距
			btnRankBy_Width = mBtnsRankBy[k_RANK_BY_ZHANGONG].getWidth() + GraphicsUtil.xyToScaled(15);
			// Button positions are assigned only here, so doActionUp hit-tests against the
			// positions from the latest paint. The pitch is the button width plus 15 scaled
			// pixels; for a 60-pixel button at scale 1, button 2 sits at btnStartX + 150.
			for (int i = 0; i < k_RANK_BY_NUM; i++) {
				mBtnsRankBy[i].setButtonPos(btnStartX + i * 1 * btnRankBy_Width, btnY);
			}
			// Labels come from the server-side type list, one per index, drawn at the same x as
			// the button with the same index.
			if(RankUtils.rankTypeArray!=null && RankUtils.rankTypeArray.length>0){
				String rankStr = null;
				String value_name = null;
				int rankStr_Hight = 0;
				for(int i = 0; i<RankUtils.rankTypeArray.length; i++){
					rankStr = RankUtils.rankTypeArray[i].rankname;
					value_name = RankUtils.rankTypeArray[i].value_name;
					// The label sits one text height plus 3 scaled pixels below the button's top.
					rankStr_Hight = GraphicsUtil.getStringHight(rankStr, size);
					rankStr_Hight = rankStr_Hight +GraphicsUtil.xyToScaled(3);
							// The selected type also supplies the score column header, which falls
							// back to "分数" when value_name is null or empty.
							if(i==mRankByIndex){
								if(value_name==null||"".equals(value_name)){
									drawString(canvas, "分数", 0xffd19f22, right_x-row3_pos_x, pos_y_Str, size);
								}else{
									drawString(canvas, value_name, 0xffd19f22, right_x-row3_pos_x, pos_y_Str, size);
								}
								// The selected label is drawn lighter and a quarter larger; with
								// size 16 that is 16*5/4 = 20.
								drawString(canvas, rankStr, 0xffffd5af, btnStartX + i * 1 * btnRankBy_Width, btnY + rankStr_Hight, size*5/4);
							}else{
								drawString(canvas, rankStr, 0xffd19f22, btnStartX + i * 1 * btnRankBy_Width, btnY + rankStr_Hight, size);
							}
				}
				 
			}
			// The own-position line starts 200 scaled pixels left of centre.
			myPos_x = pos_x + bgWid/2 - GraphicsUtil.xyToScaled(200);
			// The bar background's bottom matches the first button's bottom, so subtracting half
			// its height centres this text on the bar.
			myPos_y = mBtnsRankBy[k_RANK_BY_ZHANGONG].getPos_y()+mBtnsRankBy[k_RANK_BY_ZHANGONG].getHeight()-mBmButtonBanner.getHeight()/2;
			bottom_y = myPos_y - GraphicsUtil.xyToScaled(20);
			drawString(canvas, "我的排名: ", 0xffb9a487, myPos_x, myPos_y, size);
			// Each rank-by index has its own position field in RankUtils. A value of 0 or below is
			// shown as "未入流" instead of a number.
			if(mRankByIndex == k_RANK_BY_ZHANGONG){
				if (RankUtils.my_Pos_ZG<=0) {
					drawString(canvas, "未入流", 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}else{
					drawString(canvas, String.valueOf(RankUtils.my_Pos_ZG), 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}
			}else if(mRankByIndex == k_RANK_BY_DENGJI){
				// Same rule as above for k_RANK_BY_DENGJI.
				if (RankUtils.my_Pos_DJ<=0) {
					drawString(canvas, "未入流", 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}else {
					drawString(canvas, String.valueOf(RankUtils.my_Pos_DJ), 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}
			}else if(mRankByIndex == k_RANK_BY_WENGONG){
				if (RankUtils.my_Pos_WG<=0) {
					drawString(canvas, "未入流", 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}else{
					drawString(canvas, String.valueOf(RankUtils.my_Pos_WG), 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}
			}else if(mRankByIndex == k_RANK_BY_WUXUN){
				// Same rule for k_RANK_BY_WUXUN; k_RANK_BY_YONGWU below follows it too.
				if (RankUtils.my_Pos_WX<=0) {
					drawString(canvas, "未入流", 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}else{
					drawString(canvas, String.valueOf(RankUtils.my_Pos_WX), 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}
			}else if(mRankByIndex == k_RANK_BY_YONGWU){
				if (RankUtils.my_Pos_YW<=0) {
					drawString(canvas, "未入流", 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}else{
					drawString(canvas, String.valueOf(RankUtils.my_Pos_YW), 0xffffff00, myPos_x + GraphicsUtil.xyToScaled(60), myPos_y, size);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set in the outer paint and read by RankItem.paint.
	 */
	int row1_pos_x;
	int row3_pos_x;
	
	/**
	 * Returns the nickname unchanged when its GB2312 encoding has 12 bytes or fewer; otherwise
	 * truncateString cuts it to 12 units and ".." is appended. Eight Chinese characters take 16
	 * GB2312 bytes, so they are cut to 6 characters plus "..".
	 */
	public String getShortName(String nickname){
		String sUserShortName= nickname;
		try {
			if(nickname.getBytes("gb2312").length > 12){
				sUserShortName = truncateString(nickname, 12);
				sUserShortName = sUserShortName+"..";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sUserShortName;
	}

	@Override
	protected void doActionDown(int x, int y) {
		button_Close.doActionDown(x, y);
		login_top_bg.doActionDown(x, y);
		for (ButtonFrame bf : mBtnsRankBy)
			bf.doActionDown(x, y);
	}

	@Override
	protected void doActionMove(int x, int y) {
		button_Close.doActionMove(x, y);
		login_top_bg.doActionMove(x, y);
	}

	@Override
	protected void doActionUp(int x, int y) {
		// A release on either the close button or its banner closes the ranking dialog and ends
		// handling, so rank-by buttons under that point are never checked.
		if (button_Close.isInside(x, y)||login_top_bg.isInside(x, y)) {
			button_Close.setState(0);
			if(SwitchView.mRankDlg!=null)
				SwitchView.mRankDlg.closeDialog();
			return;
		}
		if(RankUtils.rankTypeArray!=null&&RankUtils.rankTypeArray.length>0){
			for(int i = 0;  i<RankUtils.rankTypeArray.length; i++){
				// Buttons whose rankTypeArray entry is null cannot be selected.
				if(RankUtils.rankTypeArray[i]==null||!mBtnsRankBy[i].isInside(x, y))
					continue;
				// Only the index and the button states change here; both paint methods read
				// mRankByIndex, so the next paints show the newly chosen list.
				mRankByIndex = i;
				mBtnsRankBy[i].setState(0);
				for (int j = 0; j < mBtnsRankBy.length; j++) {
					if (j != i && mBtnsRankBy[j] != null)
						mBtnsRankBy[j].setState(1);
				}
				break;
			}
		}
	}
	
	/**
	 * Shows the game view, hides the flipper and removes its views, stops the deal-logic timer if
	 * one exists, then asks the switch view to show the lobby.
	 */
	public void backNewLobbyScreen() {
		mActivity.game.setVisibility(View.VISIBLE);
		MainActivity.mViewFlipper.setVisibility(View.INVISIBLE);
		MainActivity.mViewFlipper.removeAllViews();
		if (MainActivity.mSwitchView.mDealLogicFrame.time != null){
			MainActivity.mSwitchView.mDealLogicFrame.time.cancel();
		}
		MainActivity.mSwitchView.showLobbyScreen();
	}
	/**
	 * Cuts test to at most num width units, where a character whose platform-default encoding
	 * takes more than one byte counts as two. num < 1 gives "". A string whose byte length is at
	 * most num is returned as is.
	 */
	@Override
	public String truncateString(String test,int num)

	   {
		if(num<1){
			test = "";
			return test;
		}else if(num<test.getBytes().length){
		   // Each character is copied into its own one-character string, the first one included.
		   String[] s1=new String[test.length()];
		   
		   // Splits the string into one-character strings so that each character's byte length can
		   // be checked.
		   for(int i=0;i<test.length();i++){
		    s1[i]=test.substring(i,i+1);
		   }

		   // Each wide character among the first num reduces num, and the bound shrinks as the
		   // loop runs. For eight Chinese characters and num 12, num goes 12→11→…→6 by i = 5, then
		   // the loop stops at i = 6, so 6 characters are kept.
		   for(int i=0;i<num;i++){
		    if(s1[i].getBytes().length>1){
		     num--;
		    }
		   }

		   StringBuilder result = new StringBuilder("");

		   // Keeps the first num characters left after the wide-character adjustment.
		   for(int i=0;i<num;i++){
		     result.append(s1[i]);
		   }
		   test=result.toString();
		   return test;
		}
		return test;
	   }
	
	/**
	 * The scrollable list of rank rows. It reads the outer view's fields for layout, selection and
	 * medal bitmaps, and owns one background button per row for drawing and tap handling.
	 */
	public class RankItem extends BaseView {
		Bitmap listBgHigh;

		public RankItem(Context context) {
			super(context);
			try {
				listBgHigh = createImage("/rank/rank_three_bg.png",MainActivity.isScaled);
				int height = 0;
				// Minimum height is one row background per slot, so 50 rows of height h make the
				// list 50h tall and let the ScrollView scroll over all of them.
				height = listBgHigh.getHeight()*rank_size;
				setMinimumHeight(height);
				setMinimumWidth(MainActivity.nGameWidth);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void init() {
			try {
				rank_num1 = createImage("/rank/rank_num1.png", MainActivity.isScaled);
				rank_num1_bg = createImage("/rank/rank_num1_bg.png", MainActivity.isScaled);
				rank_num2 = createImage("/rank/rank_num2.png", MainActivity.isScaled);
				rank_num2_bg = createImage("/rank/rank_num2_bg.png", MainActivity.isScaled);
				rank_num3 = createImage("/rank/rank_num3.png", MainActivity.isScaled);
				rank_num3_bg = createImage("/rank/rank_num3_bg.png", MainActivity.isScaled);
				rank_newtop_bg = createImage("/rank/rank_newtop_bg.png", MainActivity.isScaled);
				button_ListBg = new ButtonFrame[rank_size];
				for (int i = 0; i < rank_size; i++) {
					if (i > 2)
					{
						// Rows from index 3 on use a fully transparent copy of the row image as
						// their only image. They show nothing but still have a size, so taps on
						// them are still detected.
						button_ListBg[i]= new ButtonFrame(
								setAlpha(createImage("/rank/rank_three_bg.png", MainActivity.isScaled), 0), 
								null, 
								null);
					}else{
						Bitmap listBg= createImage("/rank/rank_three_bg.png", MainActivity.isScaled);
						// The top three rows are stretched to the inner background's width minus
						// 20 scaled pixels, and the same bitmap serves as both button images.
						listBg = Bitmap.createScaledBitmap(listBg, RankInnerBg.getWidth()-GraphicsUtil.xyToScaled(20), listBg.getHeight(), false);
						button_ListBg[i] = 
								new ButtonFrame(listBg, listBg, null);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Returns a new ARGB_8888 bitmap with the same RGB values and every pixel's alpha set from
		 * number, a percentage from 0 to 100.
		 */
		public Bitmap setAlpha(Bitmap sourceImg, int number) {
			  int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];            
			  sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());    
			  // Maps the percentage to 0–255 with integer division: 50 gives 50*255/100 = 127, 100
			  // gives 255, 0 gives fully transparent.
			  number = number * 255 / 100;
			  for (int i = 0; i < argb.length; i++) 
			  {      
			   	   // Keeps the low 24 RGB bits and puts the new alpha in the top 8, replacing any
			   	   // alpha the pixel had.
			   	   argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);   
			  }       
			  sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);           
			  return sourceImg;   
		}
		
		@Override
		public void clean() {
			for (int i = 0; i < rank_size; i++){
				if (button_ListBg[i]!=null) {
					button_ListBg[i].clean();
				}
			}
			if(listBgHigh != null){
				listBgHigh.recycle();
				listBgHigh = null;
			}
			if(rank_newtop_bg != null){
				rank_newtop_bg.recycle();
				rank_newtop_bg = null;
			}
			if(rank_num1!=null){
				rank_num1.recycle();
				rank_num1 = null;
			}
			if(rank_num1_bg!=null){
				rank_num1_bg.recycle();
				rank_num1_bg = null;
			}
			if(rank_num2!=null){
				rank_num2.recycle();
				rank_num2 = null;
			}
			if(rank_num2_bg!=null){
				rank_num2_bg.recycle();
				rank_num2_bg = null;
			}
			if(rank_num3!=null){
				rank_num3.recycle();
				rank_num3 = null;
			}
			if(rank_num3_bg!=null){
				rank_num3_bg.recycle();
				rank_num3_bg = null;
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			for (int i = 0; i < rank_size; i++){
				button_ListBg[i].setState(0);
				button_ListBg[i].doActionDown(x, y);
			}
		}

		@Override
		protected void doActionMove(int x, int y) {
			for (int i = 0; i < rank_size; i++){
				button_ListBg[i].setState(0);
				button_ListBg[i].doActionMove(x, y);
			}
		}

		@Override
		protected void doActionUp(int x, int y) {
			// The empty default means no card opens when nothing matches the tap.
			String nick_detail = "";
			// Row i maps directly to entry i of the selected data array. A tap on a row past the
			// end of that array leaves nick_detail empty.
			for (int i = 0; i < rank_size; i++){
				// Only the first row whose bounds contain the point is handled.
				if(button_ListBg[i].isInside(x, y)){
					GraphicsUtil.pt("点击进入玩家信息.");
					button_ListBg[i].setState(0);
					if(mRankByIndex == k_RANK_BY_ZHANGONG){
						if(RankUtils.rankDataArrayZG!=null && i<RankUtils.rankDataArrayZG.length)
							nick_detail = RankUtils.rankDataArrayZG[i].nickname;
					}else if(mRankByIndex == k_RANK_BY_DENGJI){
						if(RankUtils.rankDataArrayDJ!=null && i<RankUtils.rankDataArrayDJ.length)
							nick_detail = RankUtils.rankDataArrayDJ[i].nickname;
					}else if(mRankByIndex == k_RANK_BY_WENGONG){
						if(RankUtils.rankDataArrayWG!=null && i<RankUtils.rankDataArrayWG.length)
							nick_detail = RankUtils.rankDataArrayWG[i].nickname;
					}else if(mRankByIndex == k_RANK_BY_WUXUN){
						if(RankUtils.rankDataArrayWX!=null && i<RankUtils.rankDataArrayWX.length)
							nick_detail = RankUtils.rankDataArrayWX[i].nickname;
					}else if(mRankByIndex == k_RANK_BY_YONGWU){
						if(RankUtils.rankDataArrayYW!=null && i<RankUtils.rankDataArrayYW.length)
							nick_detail = RankUtils.rankDataArrayYW[i].nickname;
					}
					// A card opens only for a non-empty nickname, and only while userdetail
					// exists. PersonalCard is called with the nickname and the value 5.
					if(nick_detail!=null&&!"".equals(nick_detail)&&userdetail!=null){
						try {
							GraphicsUtil.pt("昵称："+nick_detail);
							PersonalCard.getInstance().showDialog(nick_detail,5);
							RankView.rank_flag = 1;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Returns after the first row hit, whether or not a card opened.
					return;
				}
			}
		}

		@Override
		public void paint(Canvas canvas) {
			three_pos_x = GraphicsUtil.xyToScaled(60);
			// Row pitch is 22 unscaled units; each row's offset is scaled as a whole product,
			// 22*(i+1).
			allrank_pos_y = 22;
			rank_high_pos_y = GraphicsUtil.xyToScaled(60);
			// Medals are centred on the row's text line vertically and shifted left by a quarter
			// of their width.
			rank_num_high = rank_num1.getHeight()/2;
			rank_num_width = rank_num1.getWidth()/4;
			// Nothing is drawn while the selected array is null.
			if(mRankByIndex == k_RANK_BY_ZHANGONG){
				if(RankUtils.rankDataArrayZG!=null){
					int rankData_pox_y = 0;
					// The row count comes from the data, and each index also indexes
					// button_ListBg, so every array must hold at most rank_size entries.
					for(int i = 0; i<RankUtils.rankDataArrayZG.length; i++){
						// Row i's text line is pos_y_Str + scaled(22*(i+1)) − scaled(60). At scale
						// 1 with pos_y_Str = 100, row 0 is at 62, row 1 at 84 and row 4 at 150.
						rankData_pox_y = pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (i + 1));
						// The row background starts 15 scaled pixels right of the column origin
						// and 10 scaled pixels above the text line. This position is also what
						// doActionUp hit-tests.
						button_ListBg[i].setButtonPos(pos_x_Str+GraphicsUtil.xyToScaled(15), rankData_pox_y-GraphicsUtil.xyToScaled(10)-rank_high_pos_y);
						paintButtonFrame(button_ListBg[i], canvas);
						// The highlight backgrounds for the top three rows are all centred using
						// the first one's half height.
						int rank_num1_bg_high = rank_num1_bg.getHeight()/2;
						if(i==0){
							drawImage(canvas, rank_num1_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (1)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==1){
							drawImage(canvas, rank_num2_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (2)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==2){
							drawImage(canvas, rank_num3_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (3)) - rank_num1_bg_high - rank_high_pos_y);
						}
						nickname = getShortName(RankUtils.rankDataArrayZG[i].nickname);
						String nvalue = String.valueOf(RankUtils.rankDataArrayZG[i].nvalue);
						int pos = RankUtils.rankDataArrayZG[i].pos;
						// The top three rows show medal images; every later row shows the pos
						// value from the data in the rank column, not i + 1.
						if(i==0)
							drawImage(canvas, rank_num1, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==1)
							drawImage(canvas, rank_num2, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==2)
							drawImage(canvas, rank_num3, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
                        else
                            drawString(canvas, String.valueOf(pos), 0xffb9a487, pos_x_Str+row1_pos_x, rankData_pox_y-rank_high_pos_y, size);
						// The top three rows draw their name and score in yellow; the rest use the
						// muted colour of the rank number.
						if (i<3) {
							drawString(canvas, nickname, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}else{
							drawString(canvas, nickname, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}
					}
					
				}
			}else if(mRankByIndex == k_RANK_BY_DENGJI){
				// Same layout as the k_RANK_BY_ZHANGONG branch, reading rankDataArrayDJ.
				if(RankUtils.rankDataArrayDJ!=null){
					for(int i = 0; i<RankUtils.rankDataArrayDJ.length; i++){
						nickname = getShortName(RankUtils.rankDataArrayDJ[i].nickname);
						String nvalue = String.valueOf(RankUtils.rankDataArrayDJ[i].nvalue);
						int rankData_pox_y = pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (i + 1));
						button_ListBg[i].setButtonPos(pos_x_Str+GraphicsUtil.xyToScaled(15), rankData_pox_y-GraphicsUtil.xyToScaled(10)-rank_high_pos_y);
						paintButtonFrame(button_ListBg[i], canvas);
						int rank_num1_bg_high = rank_num1_bg.getHeight()/2;
						if(i==0){
							drawImage(canvas, rank_num1_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (1)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==1){
							drawImage(canvas, rank_num2_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (2)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==2){
							drawImage(canvas, rank_num3_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (3)) - rank_num1_bg_high - rank_high_pos_y);
						}
						int pos = RankUtils.rankDataArrayDJ[i].pos;
						if(i==0)
							drawImage(canvas, rank_num1, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==1)
							drawImage(canvas, rank_num2, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==2)
							drawImage(canvas, rank_num3, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
                        else
                            drawString(canvas, String.valueOf(pos), 0xffb9a487, pos_x_Str+row1_pos_x, rankData_pox_y-rank_high_pos_y, size);
						if (i<3) {
							drawString(canvas, nickname, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}else{
							drawString(canvas, nickname, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}
					}
					
				}
			}else if(mRankByIndex == k_RANK_BY_WENGONG){
				// Same layout as the k_RANK_BY_ZHANGONG branch, reading rankDataArrayWG.
				if(RankUtils.rankDataArrayWG!=null){
					for(int i = 0; i<RankUtils.rankDataArrayWG.length; i++){
						int rankData_pox_y = pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (i + 1));
						button_ListBg[i].setButtonPos(pos_x_Str+GraphicsUtil.xyToScaled(15), rankData_pox_y-GraphicsUtil.xyToScaled(10)-rank_high_pos_y);
						paintButtonFrame(button_ListBg[i], canvas);
						int rank_num1_bg_high = rank_num1_bg.getHeight()/2;
						if(i==0){
							drawImage(canvas, rank_num1_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (1)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==1){
							drawImage(canvas, rank_num2_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (2)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==2){
							drawImage(canvas, rank_num3_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (3)) - rank_num1_bg_high - rank_high_pos_y);
						}
						nickname = getShortName(RankUtils.rankDataArrayWG[i].nickname);
						String nvalue = String.valueOf(RankUtils.rankDataArrayWG[i].nvalue);
						int pos = RankUtils.rankDataArrayWG[i].pos;
						if(i==0)
							drawImage(canvas, rank_num1, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==1)
							drawImage(canvas, rank_num2, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==2)
							drawImage(canvas, rank_num3, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
                        else
                            drawString(canvas, String.valueOf(pos), 0xffb9a487, pos_x_Str+row1_pos_x, rankData_pox_y-rank_high_pos_y, size);
						if (i<3) {
							drawString(canvas, nickname, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}else{
							drawString(canvas, nickname, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}
					}
					
				}
			}else if(mRankByIndex == k_RANK_BY_WUXUN){
				// Same layout as the k_RANK_BY_ZHANGONG branch, reading rankDataArrayWX.
				if(RankUtils.rankDataArrayWX!=null){
					for(int i = 0; i<RankUtils.rankDataArrayWX.length; i++){
						int rankData_pox_y = pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (i + 1));
						button_ListBg[i].setButtonPos(pos_x_Str+GraphicsUtil.xyToScaled(15), rankData_pox_y-GraphicsUtil.xyToScaled(10)-rank_high_pos_y);
						paintButtonFrame(button_ListBg[i], canvas);
						int rank_num1_bg_high = rank_num1_bg.getHeight()/2;
						if(i==0){
							drawImage(canvas, rank_num1_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (1)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==1){
							drawImage(canvas, rank_num2_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (2)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==2){
							drawImage(canvas, rank_num3_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (3)) - rank_num1_bg_high - rank_high_pos_y);
						}
						nickname = getShortName(RankUtils.rankDataArrayWX[i].nickname);
						String nvalue = String.valueOf(RankUtils.rankDataArrayWX[i].nvalue);
						int pos = RankUtils.rankDataArrayWX[i].pos;
						if(i==0)
							drawImage(canvas, rank_num1, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==1)
							drawImage(canvas, rank_num2, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==2)
							drawImage(canvas, rank_num3, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
                        else
                            drawString(canvas, String.valueOf(pos), 0xffb9a487, pos_x_Str+row1_pos_x, rankData_pox_y-rank_high_pos_y, size);
						if (i<3) {
							drawString(canvas, nickname, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}else{
							drawString(canvas, nickname, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}
					}
					
				}
			}else if(mRankByIndex == k_RANK_BY_YONGWU){
				// Same layout as the k_RANK_BY_ZHANGONG branch, reading rankDataArrayYW.
				if(RankUtils.rankDataArrayYW!=null){
					for(int i = 0; i<RankUtils.rankDataArrayYW.length; i++){
						int rankData_pox_y = pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (i + 1));
						button_ListBg[i].setButtonPos(pos_x_Str+GraphicsUtil.xyToScaled(15), rankData_pox_y-GraphicsUtil.xyToScaled(10)-rank_high_pos_y);
						paintButtonFrame(button_ListBg[i], canvas);
						int rank_num1_bg_high = rank_num1_bg.getHeight()/2;
						if(i==0){
							drawImage(canvas, rank_num1_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (1)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==1){
							drawImage(canvas, rank_num2_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (2)) - rank_num1_bg_high - rank_high_pos_y);
						}else if(i==2){
							drawImage(canvas, rank_num3_bg, pos_x_Str+three_pos_x, pos_y_Str + GraphicsUtil.xyToScaled(allrank_pos_y * (3)) - rank_num1_bg_high - rank_high_pos_y);
						}
						nickname = getShortName(RankUtils.rankDataArrayYW[i].nickname);
						String nvalue = String.valueOf(RankUtils.rankDataArrayYW[i].nvalue);
						int pos = RankUtils.rankDataArrayYW[i].pos;
						if(i==0)
							drawImage(canvas, rank_num1, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==1)
							drawImage(canvas, rank_num2, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
						else if(i==2)
							drawImage(canvas, rank_num3, pos_x_Str-rank_num_width+row1_pos_x, rankData_pox_y-rank_num_high-rank_high_pos_y);
                        else
                            drawString(canvas, String.valueOf(pos), 0xffb9a487, pos_x_Str+row1_pos_x, rankData_pox_y-rank_high_pos_y, size);
						if (i<3) {
							drawString(canvas, nickname, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffffff00, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}else{
							drawString(canvas, nickname, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_2, rankData_pox_y-rank_high_pos_y, size);
							drawString(canvas, nvalue, 0xffb9a487, pos_x_Str+pox_x_Str_Scacled_3 - row3_pos_x, rankData_pox_y-rank_high_pos_y, size);
						}
					}
					
				}
			}
		}
	}
}
