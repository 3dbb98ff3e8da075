/*
 * Shows a full-screen, non-cancelable dialog that lists the goods in the static goodsItemList as
 * buttons drawn two per row on a canvas inside a scroll view. showDialog builds a ChargeItemView.
 * Its init starts a 100 ms timer that polls until the list is non-empty, then sets
 * bLoadChargesOver and posts a message that hides the progress spinner. GoodItem paints item slots
 * only after that flag is set. Tapping an item routes by pay_source to a shop request, a web
 * screen or ShopPay.getChargeReq. The back key, an unhandled touch or the close banner all end in
 * closeDialog.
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

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.StringExpand;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.GoodsInfo;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class ChargeItemDlg extends Dialog{

	MainActivity mActivity;
	int DLG_HEIGHT;
	int chargeInner_pos_x;
	int chargeInner_pos_y;
	public ChargeItemView mChargeView;
	GoodsInfo goodInfo;
	int item_bg_height;
	int GoodItem_Height;
	LinearLayout loProgress;
	
	boolean bLoadChargesOver;
	
	public static int item_size;
	public static List<GoodsInfo> goodsItemList = null;
	
	public ChargeItemDlg(MainActivity context){
		super(context);
				
		mActivity = context;
		// The dialog height is the full game height; showDialog later uses it for both the window
		// and the view.
		DLG_HEIGHT = MainActivity.nGameHeight;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setLayout(MainActivity.nGameWidth,MainActivity.nGameHeight);
        WindowManager.LayoutParams params = win.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  
        // With cancel disabled, the back key is handled only by onKeyDown, which goes through
        // closeDialog so the GC call still runs.
        setCancelable(false);
        // Starts as an empty GoodsInfo; doActionUp replaces it with the tapped list entry.
        goodInfo = new GoodsInfo();
	}
	
	public void showDialog(){
		// The guard keeps a second call from rebuilding the view while the dialog is already
		// visible.
		if(!isShowing()) {
			Window win = getWindow();			
		    win.setLayout(MainActivity.nGameWidth, DLG_HEIGHT);
		    win.setGravity(Gravity.TOP);
		    
			// A new view is built on every show, with type 0 and the dialog height, and gets the
			// window so its init can reset the window background.
			mChargeView = new ChargeItemView(mActivity, 0, DLG_HEIGHT,win);
			setContentView(mChargeView.getView());
			
			// A ColorDrawable with color 0 is fully transparent, so only what the view paints
			// shows.
			win.setBackgroundDrawable(new ColorDrawable(0));

	 		try {
				if(!isShowing()) 
					 show();
				 
			 } catch (Exception e) {
				 // If show throws, closeDialog still runs, so the dismiss and GC steps are not
				 // skipped.
				 closeDialog();
	            }
		}
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK ) {
			 this.closeDialog();
		 }
		// Returns false for every key and never calls super, so no key is reported as handled
		// here.
		return false;
	 }
	 
	 @Override
	 public boolean onTouchEvent(MotionEvent event) { 
		 // Dialog.onTouchEvent receives only touches that no child view consumed, so such a touch
		 // closes the dialog before the default handling runs.
		 this.closeDialog();
		 return super.onTouchEvent(event);
	 } 
	 
	public void closeDialog() { 	
		try {
			if (isShowing()) {
				dismiss();
			}
        } catch (Exception e) { 
        }
        // Runs even when the dialog was not showing or dismiss threw, because the exception is
        // swallowed above.
        MainActivity.mSwitchView.GC();
    }
	
	/**
	 * Canvas grid of goods buttons. item_size must be set before construction, because the height
	 * and the button array are sized from it.
	 */
	public class GoodItem extends BaseView{

    	Bitmap yb_pic;   	
    	int fontSize; 
    	 public GoodItem(Context context) {
				super(context);
				
				// Rows are item_size/2 + 1 at 70 scaled units each. For example, item_size 5 gives
				// 3 rows, and item_size 4 also gives 3 rows.
				GoodItem_Height = GraphicsUtil.xyToScaled(70)*(item_size/2 + 1);
				
				GraphicsUtil.pt("新协议的充值：GoodItem_Height=" + GoodItem_Height);
				
				this.setMinimumHeight(GoodItem_Height);
				this.setMinimumWidth(MainActivity.nGameWidth);
				
				// The font scales with screen width. A 700-pixel width gives 700/350*8 = 16.
				fontSize = (int) (MainActivity.nGameWidth / 350.0f * 8);
	       	 }
	        
	         int[] pos_x_item;
	         int[] pos_y_item;
	         ButtonFrame[] item_bg;

	        @Override
	        public void init() {
	        	try {
					yb_pic = createImage("/shop/0.png", MainActivity.isScaled);//元宝图片
				
		             // Each item gets its own ButtonFrame built from two images, so each button
		             // tracks its own state.
		             item_bg = new ButtonFrame[item_size];

						 for (int i = 0; i < item_size; i++){
					                 item_bg[i] = new ButtonFrame(createImage("/shop/goods_item_1.png",  MainActivity.isScaled),createImage("/shop/goods_item_2.png", MainActivity.isScaled), null);
	
						 }
				} catch (IOException e) {
					// If loading fails, item_bg may stay null or partly filled. paint checks only
					// the array itself for null.
					e.printStackTrace();
				}
	           
	        }

	        @Override
	        public void clean() {
				 for (int i = 0; i < item_size; i++) {
				        	if(item_bg[i] != null){
				          	   item_bg[i].clean();
				          	   item_bg[i] = null;
				             }
				 }
				 
				 if (yb_pic != null) {
					 yb_pic.recycle();
					 yb_pic = null;
				 }
				 
		         
			}

	        @Override
	        public void paint(Canvas canvas) {
	            try{
	            	if(item_bg != null){
	    	            // The arrays are rebuilt on every paint. Fresh int arrays are zero, so the
	    	            // += below acts as a plain assignment.
	    	            pos_x_item = new int[item_size];
	 	                pos_y_item = new int[item_size];
	
	 	                int pos_item_x = GraphicsUtil.xyToScaled(120);
	 	                GraphicsUtil.xyToScaled(60);
	
	 	                int yb_pos = GraphicsUtil.xyToScaled(6);

	 	                // Nothing is drawn until the load timer has seen a non-empty goods list.
	 	                if(bLoadChargesOver) {
	 		                int count = 3;
	 		                int heightToal = getStringHeight("元宝",fontSize)*count;
	
		 			        for (int i = 0; i < item_size; i++) {
		 			        	// Every row uses item 0's height, so all slots are spaced evenly.
		 			        	int height = item_bg[0].getHeight();
		 			        	// Even indexes go to the left column, 120 scaled units left of
		 			        	// center. Odd indexes go to the right column and reuse the y of
		 			        	// the item before them. For example, i=3 takes i=2's row.
		 			        	if (i % 2 == 0){
		 			        		pos_x_item[i] = (MainActivity.nGameWidth-item_bg[i].getWidth())/2 - pos_item_x;
		 			        		// The row is i/2, so y = (10 scaled + height) * row. For
		 			        		// example, i=4 sits at 2*(10+height).
		 			        		pos_y_item[i] += (GraphicsUtil.xyToScaled(10)+ height)*(i/2);
		 		                }
		 		                else{
		 	
		 		                	pos_x_item[i] = (MainActivity.nGameWidth-item_bg[i].getWidth())/2 + pos_item_x;
		 		                    pos_y_item[i] = pos_y_item[i-1];
		 		                }
		 		                
		 		                item_bg[i].setButtonPos(pos_x_item[i], pos_y_item[i]);
		 		                paintButtonFrame(item_bg[i], canvas);
		 		                // The coin image is inset by 6 scaled units from the slot's
		 		                // top-left corner.
		 		                GraphicsUtil.drawImage(canvas, yb_pic, pos_x_item[i] + yb_pos, pos_y_item[i] + yb_pos);
	
		 		                if(goodsItemList != null && goodsItemList.size() > 0 ) {
		 		                	String s = goodsItemList.get(i).GoodsName;
		 		                	// List entries are matched to slots by index. The name starts
		 		                	// 63 scaled units from the left edge, and the three-line block
		 		                	// is centered vertically: y + (height - total)/2.
		 		                	GraphicsUtil.drawString(canvas, s, 0xff958f7f, pos_x_item[i]+GraphicsUtil.xyToScaled(63), pos_y_item[i]+(height-heightToal)/2+(heightToal/count)*0+GraphicsUtil.xyToScaled(0), fontSize);
	
				         
		 		                	// A description is drawn in yellow on the third line only when
		 		                	// it is present and non-empty.
		 		                	if(goodsItemList.get(i).des != null && !goodsItemList.get(i).des.equals("")) {
		 		                		String des = goodsItemList.get(i).des;
		 		                		GraphicsUtil.drawString(canvas,des, 0xffffff00, pos_x_item[i]+GraphicsUtil.xyToScaled(63), pos_y_item[i]+(height-heightToal)/2+(heightToal/count)*2+GraphicsUtil.xyToScaled(0), fontSize);
		 		                	}
		 		                }
		 			        }
	 	                }
	            	}}
	            	 catch(Exception e) {
	            		 e.printStackTrace();
	            	 }
	        }

	        @Override
	        protected void doActionUp(int x, int y) {
	        	super.doActionUp(x, y);
	        
	        	try {
		        	 for (int i = 0; i < item_size; i++) {
			        		  // Every item whose frame contains the release point is processed.
			        		  if(item_bg[i].isInside(x, y)) {
						                item_bg[i].setState(0); 
						                goodInfo = goodsItemList.get(i);
						                // ShopPay.source is set from the tapped item before
						                // branching, so the later request paths can read it.
						                ShopPay.source = goodInfo.pay_source;
						                GraphicsUtil.pt("新协议充值的sourceID：" + ShopPay.source);
						                if(goodInfo.pay_source == 0){
						                	GraphicsUtil.pt("新充值协议-调用的协议名target:" + goodInfo.target);
						                	if (MainActivity.mSwitchView.shopview != null) {
						                		// The request is sent only when a shop view exists.
						                		// Otherwise the tap has no effect beyond setting the
						                		// source.
						                		MainActivity.mSwitchView.shopview.getSourceReq(goodInfo.target,101);
						                	}
						                } else if(goodInfo.pay_source == 1){//1是调用的网址的充值情况
						                	GraphicsUtil.pt("新充值协议-调用的网址target:" + goodInfo.target);
						                	ShopPay.OPEN_WEBVIEW_URL = goodInfo.target;
						                	// The dialog closes before the web screen opens, which
						                	// also runs the GC call.
						                	closeDialog();
						                	MainActivity.mSwitchView.showMoregameScreen(6);
						                }  else {
						                	
						      
							                // Any pay_source other than 0 or 1 falls through to a
							                // charge request that carries the item ID.
							                ShopPay.getInstance().getChargeReq("T.O.1", goodInfo.ID, 31);
							                
						                }
			        		  }
			        	  }
	        	 } catch (Exception e ) {
	        		 e.printStackTrace();
	        	 }
	        		
	        }
	        
	        /**
	         * Press-down is forwarded to every button so each frame can update its own pressed
	         * state.
	         */
	        protected void doActionDown(int x, int y) {
	        	super.doActionDown(x, y);
	        	
	        	for (int i = 0; i < item_size; i++) {
	        		  item_bg[i].doActionDown(x, y);
	        	  }
	        		
	        }
	        
	        /**
	         * Moves are forwarded to every button, the same way as press-down.
	         */
	        protected void doActionMove(int x, int y) {
	        	super.doActionMove(x, y);
	        	for (int i = 0; i < item_size; i++) {
	        		  item_bg[i].doActionMove(x, y);
	        	  }
	        		
	        }
	     
	}
	
	/**
	 * Root view of the dialog. It paints the background, the title and the close banner, and hosts
	 * a scroll view that holds the spinner and the GoodItem grid.
	 */
	public class ChargeItemView extends BaseView{
		int HEIGHT;
		MainActivity mActivity;
		int left_x;
		int top_y;
		int right_x;
		int bottom_y;
		int size;
		Timer chargeTimer;
		
		// hides the loading progress once the goods list has arrived
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only message 1 is sent, from the timer thread. The handler hides the spinner on
				// the thread whose looper it was built on, not on the timer thread.
				switch (msg.what) {
				case 1:
					if (loProgress != null) {
						loProgress.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
		};
		
		Bitmap  bannerAmory;
		Bitmap bannerRedHalo;
		Bitmap haloLine;
		Bitmap chargeInnerBg;

		Window parentWin;
		
		
		 public ChargeItemView(MainActivity Activity, int type, int height,Window win) {
				super(Activity);
				// The view adds itself first and the scroll view is added later, so the scroll
				// view sits on top of the canvas drawing.
				addToLayout(this);
				HEIGHT = height;
				mActivity = Activity;
				setLayout(MainActivity.nGameWidth, height);
				parentWin = win;
				
				size = (int) (MainActivity.nGameWidth / 320.0f * 8);
				mRankByIndex = type;
				
		    
				chargeScroll = new ScrollView(this.getContext());
				chargeLinLayout = new LinearLayout(this.getContext());
				
				
				chargeLinLayout.setAnimation(AnimationUtils.loadAnimation(MainActivity.context, R.anim.push_up_in));
				
				chargeScroll.setAnimation(AnimationUtils.loadAnimation(MainActivity.context, R.anim.push_up_in));
				// The scroll area is 60 scaled units shorter than the view. Together with the
				// 40-unit downward offset below, this leaves room for the title strip.
				chargeScroll.setLayoutParams(new LinearLayout.LayoutParams(MainActivity.nGameWidth,height-GraphicsUtil.xyToScaled(60)));
				chargeLinLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			
				innerWidth = GraphicsUtil.xyToScaled(174);
				innerHeight = GraphicsUtil.xyToScaled(20);
				displaywidth = GraphicsUtil.xyToScaled(300);

				
				loProgress = new LinearLayout(MainActivity.context);
				loProgress.setOrientation(LinearLayout.HORIZONTAL);
				ProgressBar progBar = new ProgressBar(MainActivity.context);		
				LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				pm.gravity = Gravity.CENTER;
				loProgress.addView(progBar, pm);
				// The spinner row gets a height of half the game height plus 40 scaled units,
				// which pushes GoodItem down while the spinner is visible.
				pm.height = MainActivity.nGameHeight/2 + GraphicsUtil.xyToScaled(40);
				chargeLinLayout.addView(loProgress, pm);
				
				// GoodItem is added after the spinner. When the spinner is set to GONE, GoodItem
				// moves up to the top of the scroll content.
				goodsItem = new GoodItem(this.getContext());
				chargeLinLayout.addView(goodsItem);
			
				chargeLinLayout.setOrientation(LinearLayout.VERTICAL);
				chargeScroll.addView(chargeLinLayout);
				
				addToLayout(chargeScroll);			
				modifyViewPos(chargeScroll,GraphicsUtil.xyToScaled(0),GraphicsUtil.xyToScaled(40));

				fontSize = (int) (MainActivity.nGameWidth / 350.0f * 8);
		   
		 }
		 
		 /**
		  * Resets the loaded flag, shows the spinner, and cancels any earlier timer before
		  * starting a new one, so only one poll runs at a time. The task runs 1 ms after
		  * scheduling and then every 100 ms. If the list never fills, polling continues.
		  */
		 public void loadChargeItem() {
			
				 bLoadChargesOver = false;
				 loProgress.setVisibility(View.VISIBLE);
				 if(chargeTimer == null) {
					 chargeTimer = new Timer();					
				 } else {
					 chargeTimer.cancel();
					 chargeTimer = new Timer();
				 }
				 final TimerTask timer = new TimerTask() {

						
						@Override
						public void run() {
							if(goodsItemList != null && goodsItemList.size() > 0){
								chargeTimer.cancel();
								bLoadChargesOver = true;
								mHandler.sendEmptyMessage(1);
							}
						}
				};
				chargeTimer.schedule(timer, 1, 100);
			 
		 }
		 LinearLayout chargeLinLayout;
		 ScrollView chargeScroll;
		 
	 	 /**
	 	  * These constants index mBmTitles. init sets mRankTypeIndex to ALL, so paint draws the
	 	  * pay title.
	 	  */
	 	 static final byte K_RANK_TYPE_ALL = 0;
	 	 static final byte K_RANK_TYPE_DAY = 1;
	 	 static final byte K_RANK_TYPE_WEEK = 2;
	 	 static final byte K_RANK_TYPE_NUM = 3;
	 	 
		 Bitmap mBmTitleBanner;
		 Bitmap mBmButtonBanner;
		 Bitmap[] mBmTitles;
	     int innerWidth,innerHeight,displaywidth;
	     Vector<StringExpand> m_showcontent;	 
	     int mRankByIndex;
	     int mRankTypeIndex;		
	     
	     GoodItem goodsItem;
	     
	     int pos_x = GraphicsUtil.xyToScaled(67);
	     int pos_y;
	     int[] pos_x_item;
	     int[] pos_y_item;
	     int bgWid;
	     int fontSize;
	 	@Override
		public void init() {	
	 		
	 		// Loading starts before the images are created, so polling may finish while init is
	 		// still running.
	 		loadChargeItem();
	 		
	 		if(parentWin != null){
	 			parentWin.setBackgroundDrawable(new ColorDrawable(0));
	 		}
	 		
	 		try {			
	 			
	 			bgWid = MainActivity.nGameWidth;
				bannerRedHalo = createImage("rank/rank_bottom_bg_0.png", MainActivity.isScaled);
	     		bannerAmory = createImage("rank/rank_top_bg_0.png", MainActivity.isScaled);
				haloLine = createImage("common_dialog/line_halo.png", MainActivity.isScaled);
				
				chargeInnerBg = createImage("/rank/rankbg.png", MainActivity.isScaled);
				// The background is scaled to the full game size, so the centering below gives (W
				// - W)/2 = 0 on both axes.
				chargeInnerBg = Bitmap.createScaledBitmap(chargeInnerBg, MainActivity.nGameWidth, MainActivity.nGameHeight, false);
				int chargeInnerBg_Height = chargeInnerBg.getHeight();
				int rank_bad_weight = chargeInnerBg.getWidth() ;
				chargeInner_pos_x = (MainActivity.nGameWidth - rank_bad_weight)/2;
				chargeInner_pos_y = (MainActivity.nGameHeight - chargeInnerBg_Height)/2;

				pos_x = 0;
	    		pos_y = 0;

	    		mRankTypeIndex = K_RANK_TYPE_ALL;
	    		mRankByIndex = K_RANK_TYPE_ALL;

				// The array is sized by K_RANK_TYPE_NUM (3), with one slot per constant above.
				mBmTitles = new Bitmap[K_RANK_TYPE_NUM];
				mBmTitles[K_RANK_TYPE_ALL] = createImage("/shop/pay_title.png", MainActivity.isScaled);
				mBmTitles[K_RANK_TYPE_DAY] = createImage("/rank/dayrank.png", MainActivity.isScaled);
				mBmTitles[K_RANK_TYPE_WEEK] = createImage("/rank/weekrank.png", MainActivity.isScaled);
				mBmTitleBanner = createImage("/rank/rank_top_bg_1.png", MainActivity.isScaled);
				mBmButtonBanner = createImage("/rank/rank_bottom_bg_1.png", MainActivity.isScaled);
			
				login_top_bg = new ButtonFrame(createImage("/login/login_top_bg.png", MainActivity.isScaled),createImage("/login/login_top_bg.png", MainActivity.isScaled), null);
				button_Close = new ButtonFrame(createImage("/login/login_top_close.png", MainActivity.isScaled),createImage("/login/login_top_close.png", MainActivity.isScaled), null);
				
	 		} catch (Exception e) {
				e.printStackTrace();
			}

	 	}

		
		/**
		 * Returns the longest prefix length whose measured width is exactly w, or one less than
		 * the first prefix wider than w. It returns 0 if no prefix checked reaches w. For example,
		 * prefix widths 0, 8, 16, 24 with w=20 give 24 > 20 at i=3, so the result is 2.
		 */
		short countStrPos(StringExpand se, int w){
			paint.setTextSize(se.nFontSize);	
			String str = se.string;
			short res = 0;
			for(short i=0;i<str.length();i++){
				if(paint.measureText(str.substring(0, i)) == w){
					res = i;
					break;
		    	}

				if(paint.measureText(str.substring(0, i)) > w){
					res = (short) (i-1);
					break;
		    	}
		    }
			return res;
		}

		// 从左侧取出m位字符串 
		String leftStr(String str, int m) {
		    // String.substring throws StringIndexOutOfBoundsException when m is greater than the
		    // length.
		    return str.substring(0, m);
		}

		// 从第m位起取出右侧字符串
		String rightStr(String str, int m) {
		    return str.substring(m);
		}
		
		@Override
		public void clean() {
			// Each bitmap is recycled and its field set to null, so calling clean twice skips what
			// was already released.
			if(bannerRedHalo != null){
				bannerRedHalo.recycle();
				bannerRedHalo = null;
			}
			if(bannerAmory != null){
				bannerAmory.recycle();
				bannerAmory = null;
			}
			
			if(haloLine != null){
				haloLine.recycle();
				haloLine = null;
			}
			
			if(chargeInnerBg != null){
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
		    	for(Bitmap m:mBmTitles){
		    		if (m != null) {
		    			m.recycle();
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
		
		public void paint(Canvas canvas) {
			try{
				// The background is drawn first, so the title, inner background and buttons paint
				// over it.
				drawBg(canvas, bannerRedHalo, bannerAmory, haloLine, true);
			
				int y = pos_y+GraphicsUtil.xyToScaled(11);

				// The title is centered horizontally within bgWid, 11 scaled units below pos_y.
				canvas.drawBitmap(mBmTitles[mRankTypeIndex], pos_x + ((bgWid - mBmTitles[mRankTypeIndex].getWidth()) / 2), y, null);
				y += GraphicsUtil.xyToScaled(11);
				y += mBmTitles[mRankTypeIndex].getHeight();
						
				y += mBmTitleBanner.getHeight();
			
				int pos_x_Str = pos_x + ((bgWid-mBmTitleBanner.getWidth())/2) + GraphicsUtil.xyToScaled(140);  
				int pos_y_Str = y- mBmTitleBanner.getHeight()/2 ;

				GraphicsUtil.xyToScaled(100);
				int pox_x_Str_Scacled_3 = GraphicsUtil.xyToScaled(240);
				 
				drawImage(canvas, chargeInnerBg, chargeInner_pos_x, chargeInner_pos_y);

				// Stores the bounds that doActionDown compares touch points against.
				left_x = pos_x_Str;
				top_y = pos_y_Str;		
				right_x = pos_x_Str+pox_x_Str_Scacled_3;
			
				// The top banner is right-aligned 10 scaled units from the top, and the close
				// button sits at its horizontal midpoint.
				int top_bg_pos_x = MainActivity.nGameWidth - login_top_bg.getWidth();
				int top_bg_pos_y = GraphicsUtil.xyToScaled(10);
				login_top_bg.setButtonPos(top_bg_pos_x,top_bg_pos_y );
				paintButtonFrame(login_top_bg, canvas);
				   
				button_Close.setButtonPos(top_bg_pos_x+login_top_bg.getWidth()/2, top_bg_pos_y+GraphicsUtil.xyToScaled(3));
				paintButtonFrame(button_Close, canvas);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Length is measured in GB2312 bytes, where a Chinese character takes two bytes. For
		 * example, 8 Chinese characters are 16 bytes, which is over 12, so the name is truncated
		 * and ".." is appended.
		 */
		public String getShortName(String nickname){
			String sUserShortName = nickname;
			try {
				if(nickname.getBytes("gb2312").length>12){
					sUserShortName = truncateString(nickname, 12);
					sUserShortName = sUserShortName + "..";
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return sUserShortName;
		}
		
		protected void doActionDown(int x, int y) {
			if(x < left_x && y > top_y){
			}

			if(x > right_x && y > top_y){
			}

				// Press-down is forwarded to both frames so either one can show its pressed state.
				button_Close.doActionDown(x, y);
				login_top_bg.doActionDown(x, y);
		}
		
		protected void doActionMove(int x, int y) {
			
				button_Close.doActionMove(x, y);
				login_top_bg.doActionMove(x, y);
		}
		
		protected void doActionUp(int x, int y) {
			GraphicsUtil.pt("button_Close 点击的坐标(x,y)=" + x + "," + y); 
			// A release over either the close button or the banner closes the dialog. Clearing
			// bLoadChargesOver stops item painting until a new load finishes.
			if(button_Close.isInside(x, y) || login_top_bg.isInside(x, y)){
					button_Close.setState(0);
					login_top_bg.setState(0);
					bLoadChargesOver = false;
					closeDialog();
				}
		}
		    
	}
	
}
