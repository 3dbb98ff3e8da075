/*
 * Shows a full-screen, non-cancelable charge dialog that lists purchasable goods two per row
 * inside a scroll view. ChargeDlg is created lazily as a single shared instance. showDialog asks
 * PayUtils for the charge list, then builds a ChargeItemView for the background, title and close
 * button. That view polls the static goodsItemList on a Timer and hides its progress row once the
 * list has entries. The shared bLoadChargesOver flag lets GoodItem start painting item frames and
 * labels, and a tap on an item either opens a ChargeItemDlg for that item's group or starts a
 * payment chosen by pay_source.
 */
package com.bf.sgs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.GoodsInfo;
import com.bf.sgs.thirdpay.pay.PayUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class ChargeDlg extends Dialog {

	public ChargeItemView mChargeView;
	// 充值总列表
	public static List<GoodsInfo> goodsItemList;
	/**
	 * Read by the GoodItem constructor and init, so its value when showDialog builds the view
	 * fixes the row count and the number of item frames.
	 */
	public static int item_size;

	public static ChargeDlg mChargeDlg;
	/**
	 * Single instance handed out by getInstance; once set, it is reused for every later call.
	 */
	private static ChargeDlg instance = null;
	MainActivity mActivity;
	int DLG_HEIGHT;

	GoodsInfo goodInfo;
	public static ChargeItemDlg mItemChargeDlg;

	/**
	 * Creates the ShopPay view first if missing, then constructs the dialog on the first call
	 * only, using MainActivity.mActivity as its context.
	 */
	public static ChargeDlg getInstance() {
		if (MainActivity.mSwitchView.shopview == null) {
			MainActivity.mSwitchView.shopview = new ShopPay(MainActivity.context);
		}
		if (instance == null) {
			instance = new ChargeDlg(MainActivity.mActivity);
		}
		return instance;
	}

	/**
	 * Wires ShopPay to this activity and replaces mSwitchView.ShopTip with a new PromptDialog on
	 * every construction; DLG_HEIGHT is the full game height.
	 */
	public ChargeDlg(MainActivity context) {
		super(context);
		this.mActivity = context;
		ShopPay.mActivity = context;
		MainActivity.mSwitchView.ShopTip = new PromptDialog(context);
		DLG_HEIGHT = (int) (MainActivity.nGameHeight);

		// Window features must be requested before any content is set, and showDialog sets the
		// content later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window win = getWindow();
		win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight );
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// The back key does not dismiss the dialog on its own; closing goes through closeDialog
		// from onKeyDown, onTouchEvent or the close button.
		setCancelable(false);
		goodInfo = new GoodsInfo();
	}

	/**
	 * Does nothing while already showing. Each call requests the charge list and builds a fresh
	 * ChargeItemView, whose timer then waits for goodsItemList to hold entries. The window
	 * background is made fully transparent (color 0), and a failure in show() falls back to
	 * closeDialog.
	 */
	public void showDialog() {
		if (!isShowing()) {
			PayUtils.getInstance().getChargeList0();
			Window win = getWindow();
			win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);
			win.setGravity(Gravity.TOP);

			mChargeView = new ChargeItemView(mActivity, ChargeItemView.K_RANK_TYPE_ALL, DLG_HEIGHT, win);
			setContentView(mChargeView.getView());
			win.setBackgroundDrawable(new ColorDrawable(0));
			try {
				if (!isShowing()) {
					show();
				}
			} catch (Exception ex) {
				closeDialog();
			}
		}
	}

	/**
	 * Back closes the dialog; every key returns false, so no key event is reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeDialog();
		}
		return false;
	}

	/**
	 * Dialog.onTouchEvent receives only touches that no view in the window handled, so such a
	 * touch closes the dialog.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		closeDialog();
		return super.onTouchEvent(event);
	}

	/**
	 * Errors from dismiss are swallowed, and mSwitchView.GC() runs whether or not the dialog was
	 * showing.
	 */
	public void closeDialog() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception ex) {

		}
		MainActivity.mSwitchView.GC();
	}

	int GoodItem_Height;
	/**
	 * Written by the timer thread in loadChargeItem and by doActionUp, and read by GoodItem.paint
	 * to decide whether to draw the items.
	 */
	boolean bLoadChargesOver;
	int chargeInner_pos_x;
	int chargeInner_pos_y;
	int item_bg_height;
	/**
	 * Progress row created in ChargeItemView's constructor and hidden by its Handler once the list
	 * has entries.
	 */
	LinearLayout loProgress;

	public class ChargeItemView extends BaseView {

		/**
		 * Indices into mBmTitles; K_RANK_TYPE_NUM is the array length.
		 */
		static final byte K_RANK_TYPE_ALL = 0;
		static final byte K_RANK_TYPE_DAY = 1;
		static final byte K_RANK_TYPE_WEEK = 2;
		static final byte K_RANK_TYPE_NUM = 3;

		int bgWid;

		Bitmap bannerRedHalo;
		Bitmap bannerAmory;
		Bitmap haloLine;

		Bitmap chargeInnerBg;

		Bitmap mBmTitles[];
		Bitmap mBmTitleBanner;
		Bitmap mBmButtonBanner;

		int mRankByIndex;
		int mRankTypeIndex;
		int size;
		MainActivity mActivity;
		Window parentWin;
		Vector<StringExpand> m_showcontent;

		/**
		 * Stacks a vertical layout inside a scroll view: the progress row, then GoodItem. The
		 * scroll view is the view height minus 60 scaled units and sits 40 scaled units down.
		 */
		public ChargeItemView(MainActivity Activity, int type, int height, Window win) {
			super(Activity);
			this.addToLayout(this);
			HEIGHT = height;
			this.mActivity = Activity;
			this.setLayout(MainActivity.nGameWidth, height);

			parentWin = win;

			// Scales 8 by width over 320, e.g. a width of 640 gives 16.
			size = (int) (8 * (MainActivity.nGameWidth / 320f));

			mRankByIndex = type;

			chargeScroll = new ScrollView(getContext());
			chargeLinLayout = new LinearLayout(getContext());
			chargeLinLayout.setAnimation(AnimationUtils.loadAnimation(
					MainActivity.context, R.anim.push_up_in));
			chargeScroll.setAnimation(AnimationUtils.loadAnimation(
					MainActivity.context, R.anim.push_up_in));
	
			chargeScroll.setLayoutParams(
					new LinearLayout.LayoutParams(MainActivity.nGameWidth, height - GraphicsUtil.xyToScaled(60)));
			
			chargeLinLayout.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			
			innerWidth = GraphicsUtil.xyToScaled(174);
			innerHeight = GraphicsUtil.xyToScaled(20);
			displaywidth = GraphicsUtil.xyToScaled(300);
			//添加progress
			

			loProgress = new LinearLayout(MainActivity.context);
			loProgress.setOrientation(LinearLayout.HORIZONTAL);
			ProgressBar progBar = new ProgressBar(MainActivity.context);
			LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			pm.gravity = Gravity.CENTER;
			loProgress.addView(progBar, pm);		
			// The progress row is half the game height plus 40 scaled units tall, e.g. height 480
			// gives 240 plus the scaled 40.
			pm.height = (int) (MainActivity.nGameHeight/2 + GraphicsUtil.xyToScaled(40));
			chargeLinLayout.addView(loProgress, pm );
	
			goodsItem = new GoodItem(
					getContext());
			chargeLinLayout.addView(goodsItem);
			chargeLinLayout.setOrientation(LinearLayout.VERTICAL);
			chargeScroll.addView(chargeLinLayout);
	
			addToLayout(chargeScroll);
			modifyViewPos(chargeScroll, GraphicsUtil.xyToScaled(0), GraphicsUtil.xyToScaled(40));
			
			// Scales 8 by width over 350, e.g. a width of 700 gives 16.
			fontSize = (int) (MainActivity.nGameWidth / 350f * 8);
		}
		
		ScrollView chargeScroll;
		LinearLayout chargeLinLayout;
		Timer chargeTimer;
		
		/**
		 * A cancelled Timer cannot take new tasks, so any earlier timer is cancelled and replaced.
		 * The task first runs after 1 ms, then every 100 ms, and keeps polling until goodsItemList
		 * has entries. It then stops the timer, sets bLoadChargesOver and posts message 1.
		 */
		public void loadChargeItem() {
			bLoadChargesOver = false;			
			loProgress.setVisibility( View.VISIBLE );
			if( chargeTimer == null  ) {
				chargeTimer = new Timer();		
			} else {
				chargeTimer.cancel();
				chargeTimer = new Timer();
			}

			TimerTask timer = new TimerTask() {
				
				@Override
				public void run() {
					if( goodsItemList != null && goodsItemList.size() > 0 ) {
						chargeTimer.cancel();
						bLoadChargesOver = true;
						mHandler.sendEmptyMessage( 1 );
					}
				}
			};
			chargeTimer.schedule(timer, 1, 100);			
		}
		
		/**
		 * Created with no looper argument, so it runs handleMessage on the thread that built the
		 * view. The progress row is hidden here instead of from the timer thread.
		 */
		Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {				
					case 1:
						if( loProgress != null ) {
							loProgress.setVisibility( View.GONE );
						}
					break;
					default:
						break;
				}
			};
		};
		

		GoodItem goodsItem;

		/**
		 * Starts polling before loading images. One try block covers every load, so a failure
		 * leaves the remaining bitmaps null, and paint's catch then swallows the resulting errors.
		 */
		@Override
		public void init() {
			loadChargeItem();

			if (parentWin != null) {
				parentWin.setBackgroundDrawable(new ColorDrawable(0));
			}

			try {
				bgWid = MainActivity.nGameWidth;

				bannerRedHalo = createImage("rank/rank_bottom_bg_0.png",
						MainActivity.isScaled);
				bannerAmory = createImage("rank/rank_top_bg_0.png",
						MainActivity.isScaled);
				haloLine = createImage("common_dialog/line_halo.png",
						MainActivity.isScaled);

				chargeInnerBg = createImage("/rank/rankbg.png",
						MainActivity.isScaled);
				
				// The background is scaled to the full game size, so the centering below yields (W
				// - W) / 2 = 0 for both x and y.
				chargeInnerBg = Bitmap.createScaledBitmap(chargeInnerBg, MainActivity.nGameWidth, MainActivity.nGameHeight, false);
				
				
				chargeInner_pos_x = ( (MainActivity.nGameWidth - chargeInnerBg
						.getWidth()) / 2);
				chargeInner_pos_y = ((MainActivity.nGameHeight - chargeInnerBg
						.getHeight()) / 2);

				pos_x = 0;
				pos_y = 0;

				// Selects the pay_title image as the title drawn by paint.
				mRankTypeIndex = K_RANK_TYPE_ALL;
				mRankByIndex = K_RANK_TYPE_ALL;

				mBmTitles = new Bitmap[K_RANK_TYPE_NUM];

				mBmTitles[K_RANK_TYPE_ALL] = createImage("/shop/pay_title.png",
						MainActivity.isScaled);
				mBmTitles[K_RANK_TYPE_DAY] = createImage("/rank/dayrank.png",
						MainActivity.isScaled);
				mBmTitles[K_RANK_TYPE_WEEK] = createImage("/rank/weekrank.png",
						MainActivity.isScaled);

				mBmTitleBanner = createImage("/rank/rank_top_bg_1.png",
						MainActivity.isScaled);
				mBmButtonBanner = createImage("/rank/rank_bottom_bg_1.png",
						MainActivity.isScaled);

				login_top_bg = new ButtonFrame(createImage(
						"/login/login_top_bg.png", MainActivity.isScaled),
						createImage("/login/login_top_bg.png",
								MainActivity.isScaled), null);
				button_Close = new ButtonFrame(createImage(
						"/login/login_top_close.png", MainActivity.isScaled),
						createImage("/login/login_top_close.png",
								MainActivity.isScaled), null);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns the longest prefix length whose measured width is at most w. For prefix widths
		 * 0, 10, 20, 30 and w = 25, i = 3 exceeds w and gives 2. Prefixes are checked only up to
		 * length - 1 characters; if none exceeds w, the result stays 0.
		 */
		short countStrPos(StringExpand se, int w) {
			short res = 0;
			paint.setTextSize(se.nFontSize);
			String str = se.string;
			for (short i = 0; i < str.length(); i++) {
				if (paint.measureText(str.substring(0, i)) == w) {
					res = i;
					break;
				} else if (paint.measureText(str.substring(0, i)) > w) {
					res = (short) (i - 1);
					break;
				}
			}
			return res;
		}

		/**
		 * m must lie between 0 and the string length, or substring throws.
		 */
		String leftStr(String str, int m) {
			// 获取左子串
			return str.substring(0, m);
		}

		String rightStr(String str, int m) {
			// 获取右子串
			return str.substring(m);
		}

		/**
		 * Recycles and nulls each bitmap and button frame, and every step checks for null, so
		 * calling it again is harmless.
		 */
		@Override
		public void clean() {
			if (bannerRedHalo != null) {
				bannerRedHalo.recycle();
				bannerRedHalo = null;
			}

			if (bannerAmory != null) {
				bannerAmory.recycle();
				bannerAmory = null;
			}

			if (haloLine != null) {
				haloLine.recycle();
				haloLine = null;
			}

			if (chargeInnerBg != null) {
				chargeInnerBg.recycle();
				chargeInnerBg = null;
			}

			if (login_top_bg != null) {
				login_top_bg.clean();
				login_top_bg = null;
			}

			if (button_Close != null) {
				button_Close.clean();
				button_Close = null;
			}

			if (mBmTitles != null) {

				for (Bitmap bitmap : mBmTitles) {
					if (bitmap != null) {
						bitmap.recycle();
					}
				}

				mBmTitles = null;
			}

			if (mBmTitleBanner != null) {
				mBmTitleBanner.recycle();
				mBmTitleBanner = null;
			}

			if (mBmButtonBanner != null) {
				mBmButtonBanner.recycle();
				mBmButtonBanner = null;
			}
		}

		int []pos_x_item;
		int []pos_y_item;

		/**
		 * Draws the title centered within bgWid at pos_y plus 11 scaled units. The main background
		 * and the close button are drawn after the title, so they paint over it where they
		 * overlap. left_x, top_y and right_x come from the title banner: its centered x plus 140
		 * scaled units, with a span of 240 scaled units.
		 */
		@Override
		public void paint(Canvas canvas) {
			try {
				drawBg(canvas, bannerRedHalo, bannerAmory, haloLine, true);

				int y = pos_y + GraphicsUtil.xyToScaled(11);

				canvas.drawBitmap(mBmTitles[mRankTypeIndex], pos_x
						+ ((bgWid - mBmTitles[mRankTypeIndex].getWidth()) / 2),
						y, null);
				y += mBmTitles[mRankTypeIndex].getHeight() + GraphicsUtil.xyToScaled(11);

				y += mBmTitleBanner.getHeight();
				int pos_x_Str = pos_x
						+ ((bgWid - mBmTitleBanner.getWidth()) / 2);

				pos_x_Str += GraphicsUtil.xyToScaled(140);

				int pos_y_Str = y - mBmTitleBanner.getHeight() / 2;
				
				GraphicsUtil.xyToScaled(100);
				int pox_x_Str_Scacled_3 = GraphicsUtil.xyToScaled(240); // 主内容
				drawImage(canvas, chargeInnerBg, chargeInner_pos_x,
						chargeInner_pos_y); // 绘制主背景图

				// 点击区域即排名信息与战绩的左右边界区域
				left_x = pos_x_Str;
				top_y = pos_y_Str;
				right_x = pos_x_Str + pox_x_Str_Scacled_3;

				// 绘制关闭按钮图
				int top_bg_pos_x = (int) (MainActivity.nGameWidth - login_top_bg.getWidth() );
				int top_bg_pos_y = GraphicsUtil.xyToScaled(10);
				login_top_bg.setButtonPos(top_bg_pos_x, top_bg_pos_y);
				paintButtonFrame(login_top_bg, canvas);
				button_Close.setButtonPos(top_bg_pos_x + login_top_bg.getWidth()
						/ 2, top_bg_pos_y + GraphicsUtil.xyToScaled(3));
				paintButtonFrame(button_Close, canvas);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Counts GB2312 bytes, where one Chinese character takes 2 bytes, e.g. seven characters
		 * give 14 bytes, above 12, so the name is truncated to 12 and ".." is appended.
		 */
		public String getShortName(String nickname) {
			String sUserShortName = nickname;
			try {
				if (nickname.getBytes("gb2312").length > 12) /* 一个汉字2个字节 */{
					sUserShortName = truncateString(nickname, 12);
					sUserShortName += "..";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return sUserShortName;
		}

		int left_x, top_y, right_x, bottom_y;

		/**
		 * Forwards the press to both close-button frames.
		 */
		protected void doActionDown(int x, int y) {
			if ((x < left_x) && (y > top_y)) {	

			} else if ((x > right_x) && (y > top_y)) {	
			}
			button_Close.doActionDown(x, y);
			login_top_bg.doActionDown(x, y);
		}

		protected void doActionMove(int x, int y) {
			button_Close.doActionMove(x, y);
			login_top_bg.doActionMove(x, y);
		}

		/**
		 * A release on either the close icon or its frame resets both states, closes the dialog
		 * and clears bLoadChargesOver, so the next opening waits for the list again.
		 */
		protected void doActionUp(int x, int y) {
			GraphicsUtil.pt("button_Close 点击的坐标(x,y)=" + x + "," + y);
			if (button_Close.isInside(x, y)
					|| login_top_bg.isInside(x, y)) {
				button_Close.setState(0);
				login_top_bg.setState(0);
				ChargeDlg.this.closeDialog();
				bLoadChargesOver = false;
			}
		}
		
		int fontSize;
		int HEIGHT;
		int innerWidth;
		int innerHeight;
		int displaywidth;
		/**
		 * Starts at 67 scaled units but is reset to 0 in init before painting.
		 */
		int pos_x=GraphicsUtil.xyToScaled(67);
		int pos_y;
	}

	/**
	 * Item grid whose minimum height is 70 scaled units per row times (item_size / 2 + 1), e.g. 5
	 * items give 3 rows, 210 scaled units.
	 */
	public class GoodItem extends BaseView {

		ButtonFrame[] item_bg;
		int []pos_x_item;
		int []pos_y_item;
		Bitmap yb_pic;

		int fontSize;
		
		public GoodItem(Context context) {
			super(context);
			GoodItem_Height = GraphicsUtil.xyToScaled(70)
					* (item_size / 2 + 1);
			GraphicsUtil.pt("新协议的充值：GoodItem_Height=" + GoodItem_Height);
			this.setMinimumHeight(GoodItem_Height);
			this.setMinimumWidth(MainActivity.nGameWidth);
			fontSize = (int) (MainActivity.nGameWidth / 350f * 8);
		}

		/**
		 * Creates one two-image ButtonFrame per item; an IOException stops the loop and leaves the
		 * later frames null.
		 */
		public void init() {
			try {
				yb_pic = createImage("/shop/0.png", MainActivity.isScaled);
				item_bg = new ButtonFrame[item_size];
				for (int i = 0; i < item_size; i++) {
					item_bg[i] = new ButtonFrame(createImage(
							"/shop/goods_item_1.png", MainActivity.isScaled),
							createImage("/shop/goods_item_2.png",
									MainActivity.isScaled), null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void clean() {
			try {
				for (int i = 0; i < item_size; i++) {
					if (item_bg[i] != null) {
						item_bg[i].clean();
						item_bg[i] = null;
					}
				}
				if (yb_pic != null) {
					yb_pic.recycle();
					yb_pic = null;
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * The position arrays are rebuilt on every paint, so pos_y_item starts at 0 and the +=
		 * acts as an assignment. Even indices go 120 scaled units left of center, and odd ones the
		 * same distance right, on the previous item's row. Row y is (10 scaled + frame height) *
		 * (i / 2), e.g. i = 3 sits on row 1.
		 */
		public void paint(Canvas canvas) {
			try {
				if (item_bg == null) return;
				pos_x_item = new int[item_size];
				pos_y_item = new int[item_size];
				int pos_item_x = GraphicsUtil.xyToScaled(120);
				GraphicsUtil.xyToScaled(60);
				int yb_pos = GraphicsUtil.xyToScaled(6);
				if (bLoadChargesOver) {
					int count = 3;
					// The label area is split into three line slots; the name goes in slot 0 and
					// the description in slot 2, both 63 scaled units right of the frame and 5
					// scaled units down.
					int heightToal = getStringHeight("元宝", fontSize) * count;
					for (int i = 0; i < item_size; i++) {
						int height = item_bg[0].getHeight();
						if (i % 2 == 0) {
							pos_x_item[i] = (((MainActivity.nGameWidth - item_bg[i]
									.getWidth()) / 2) - pos_item_x);
							pos_y_item[i] += (GraphicsUtil.xyToScaled(10) + height)
									* (i / 2);
						} else {
							pos_x_item[i] = (((MainActivity.nGameWidth - item_bg[i]
									.getWidth()) / 2) + pos_item_x);
							pos_y_item[i] = pos_y_item[i - 1];
						}
						item_bg[i].setButtonPos(pos_x_item[i], pos_y_item[i]);
						paintButtonFrame(item_bg[i], canvas);
						GraphicsUtil.drawImage(canvas, yb_pic, pos_x_item[i] + yb_pos,
								pos_y_item[i] + yb_pos);

						if (goodsItemList != null && goodsItemList.size() > 0) {
							GraphicsUtil.drawString(canvas, goodsItemList.get(i).GoodsName,
									0xff958f7f, pos_x_item[i] + GraphicsUtil.xyToScaled(63),
									pos_y_item[i] + ((height - heightToal) / 2)
											+ (heightToal / count) * 0
											+ GraphicsUtil.xyToScaled(5), fontSize);
							if (goodsItemList.get(i).des != null) {
								GraphicsUtil.drawString(
										canvas,
										goodsItemList.get(i).des,
										0xffffff00,
										pos_x_item[i] + GraphicsUtil.xyToScaled(63),
										pos_y_item[i]
												+ ((height - heightToal) / 2)
												+ (heightToal / count) * 2
												+ GraphicsUtil.xyToScaled(5), fontSize);
							}
						}
					}					
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * A hit item sets ShopPay.source from the item. With more than one pay group, it gathers
		 * the productsInfo entries whose item_group_id matches the item's charge_group_id into the
		 * ChargeItemDlg list and shows that dialog. An empty group shows a prompt and stops.
		 */
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);

			try {
				for (int i = 0; i < item_size; i++) {
					if (item_bg[i].isInside(x, y)) {
						item_bg[i].setState(0);
						goodInfo = goodsItemList.get(i);
						ShopPay.source = goodInfo.pay_source;
						GraphicsUtil.pt("新协议充值的sourceID：" + ShopPay.source);
						
						//多组分组充值
						if(PayUtils.group_count>1){
							GraphicsUtil.pt("PayUtils 分组的groupID："+goodInfo.charge_group_id);
							//初始化存放充值项的集合
							if (mItemChargeDlg.goodsItemList != null) {
								mItemChargeDlg.goodsItemList.clear();
							}
							mItemChargeDlg.goodsItemList = new ArrayList<GoodsInfo>();
							
							for(int j =0;j<PayUtils.getInstance().productsInfo.length;j++){
								
								GraphicsUtil.pt("PayUtils 分组:productsInfo中的id："+PayUtils.getInstance().productsInfo[j].item_group_id);
								
								if(PayUtils.getInstance().productsInfo[j].item_group_id==goodInfo.charge_group_id){
									GraphicsUtil.pt("PayUtils 分组添加的充值项名称："+PayUtils.getInstance().productsInfo[j].GoodsName);
									mItemChargeDlg.goodsItemList.add(PayUtils.getInstance().productsInfo[j]);
								}
									
							}
							
							if(mItemChargeDlg.goodsItemList!=null&&mItemChargeDlg.goodsItemList.size()!=0){

								
								mItemChargeDlg.item_size =mItemChargeDlg.goodsItemList.size();
								
								GraphicsUtil.pt("PayUtils 新协议充值的item_size："+mItemChargeDlg.item_size);
								
								if (mItemChargeDlg == null) {
									mItemChargeDlg = new ChargeItemDlg(ChargeDlg.this.mActivity);
								}
								mItemChargeDlg.showDialog();
							}else{
								new PromptDialog(getContext(),"该充值分组中无充值项，请稍后重试。",false,1).showDialog();
								return;
							}
							
						}else{
							
						// Source 0 sends a request using the target, and source 1 stores the
						// target URL, closes this dialog and switches to screen 6. Any other
						// source sends a charge request with the goods ID.
						if (goodInfo.pay_source == 0) {
							GraphicsUtil.pt("新充值协议-调用的协议名target:" + goodInfo.target);
							ShopPay.getInstance().getSourceReq(goodInfo.target,
									101);
						} else if (goodInfo.pay_source == 1) {
							GraphicsUtil.pt("新充值协议-调用的网址target:" + goodInfo.target);
							ShopPay.OPEN_WEBVIEW_URL = goodInfo.target;
							ChargeDlg.this.closeDialog();
							MainActivity.mSwitchView.showMoregameScreen(6);
						} else {
							ShopPay.getInstance().getChargeReq("T.O.1",
									goodInfo.ID, 31);
							
						}
						
					}
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Passes the press to the base view, then to every item frame; item_bg must already be
		 * filled by init.
		 */
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			for (int i = 0; i < item_size; i++) {
				item_bg[i].doActionDown(x, y);
			}
		}

		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			for (int i = 0; i < item_size; i++) {
				item_bg[i].doActionMove(x, y);
			}
		}

	}

}
