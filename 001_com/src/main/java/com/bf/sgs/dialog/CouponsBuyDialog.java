/*
 * Shows a purchase confirmation dialog in which the player picks one coupon, or none, to lower the
 * price of a goods purchase before confirming it. showDialog resolves each coupon id through the
 * logic frame, reads its expiry from configText, sorts the ids in place and builds one CouponRow
 * per coupon inside a scrolling LinearLayout. It then sizes the window from the row count and
 * creates a CouponsBuyView, which paints the price details and handles the confirm and close
 * buttons. The rows and the view share the outer selection fields. A row tap first deselects the
 * old row through setCouponsIndex and then records the new choice. paint reads that choice to show
 * the discounted price, and confirm passes it to the shop view.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.GoodsInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class CouponsBuyDialog extends Dialog{
	int dialog_width;
	int dialog_height;
	int couponRowHeight;
	CouponsBuyView cbv;
	int fontSize;
	GoodsInfo buyGoods;
	int buyCount;
	/**
	 * Selected row: -1 while nothing is chosen during the build, 0 for the no-coupon row, and 1..n
	 * for coupon rows in sorted order.
	 */
	int selectCouponsIndex;
	/**
	 * Amount subtracted from the total price in paint; it is 0 for the no-coupon row.
	 */
	int selectCouponsValue;
	/**
	 * Config id handed to doBuyGoods on confirm; with no coupon it is the default configID of a
	 * fresh ToolsInfo.
	 */
	int selectCouponsBaseId;
	
	ScrollView couponsScroll;
	LinearLayout couponsLayout;
	CouponRow noSelectRow;
	/**
	 * Painted body of the dialog: gradient background, goods picture, name, discounted and
	 * original price, and the confirm and close buttons; the coupon rows are real child views
	 * placed on top of it.
	 */
	public class CouponsBuyView extends DialogBg{

		Bitmap confirmButtonBg;
		ButtonFrame confirmButton;
		ButtonFrame closeButton;
		Bitmap goodsPic;
		Bitmap iconPic;
		Bitmap delLine;
		String separatorStr;
		int separatorWidth;
		
		
		
		public CouponsBuyView(Context context, int w, int h, boolean isVertical,
				Window main_window,int row) {
			super(context, w, h, isVertical, main_window, false, true, false);
			// The inner layout is at least 3 rows tall, while the scroll viewport shows at most 5;
			// with row=7 the viewport is 5 rows and the content is 7, so 2 rows scroll.
			int couponRowNum = row<3?3:row;
			// couponsScroll and couponsLayout must already exist, which showDialog ensures before
			// constructing this view.
			couponsScroll.setLayoutParams(new LinearLayout.LayoutParams(GraphicsUtil.xyToScaled(360),couponRowHeight*Math.min(couponRowNum, 5)));
			couponsLayout.setLayoutParams(new LinearLayout.LayoutParams(GraphicsUtil.xyToScaled(352),couponRowHeight*couponRowNum));
			couponsLayout.setOrientation(LinearLayout.VERTICAL);
			addToLayout(couponsScroll);
			modifyViewPos(couponsScroll, GraphicsUtil.xyToScaled(100), GraphicsUtil.xyToScaled(75));
			// showDialog removed every child from the scroll, so the layout is attached again
			// here.
			couponsScroll.addView(couponsLayout);
			// The no-coupon row uses index 0 and value 0. It sits above the scroll, not inside
			// couponsLayout, so setCouponsIndex deselects it separately.
			ToolsInfo notuse = new ToolsInfo();
			notuse.GoodsName = "不使用抵价劵";
			notuse.value = 0;
			noSelectRow = new CouponRow(getContext(), notuse, 0);
			addToLayout(noSelectRow);
			modifyViewPos(noSelectRow, GraphicsUtil.xyToScaled(100), GraphicsUtil.xyToScaled(50));
			separatorStr = ".................................................................................................";
			// Measured once so paint can center the dotted line.
			separatorWidth = GraphicsUtil.getStringWidth(separatorStr, fontSize);
		}

		public void setPic(Bitmap goodsPic,Bitmap iconPic){
			this.goodsPic = goodsPic; 
			this.iconPic = iconPic;
		}
		
		@Override
		public void init() {
			super.init();
			try {
				delLine = createImage("/shop/shop_del_line.png",MainActivity.isScaled);
				Bitmap temp = createImage("/common_button/common_button_close.png",MainActivity.isScaled);
				// The pressed image is 1.3 times the normal size, and setBound below widens the
				// touch area to match it.
				closeButton = new ButtonFrame(temp, creatImageBySize("/common_button/common_button_close.png",(int)(temp.getWidth()*1.3f),(int)(temp.getHeight()*1.3f)), null);
				closeButton.setButtonPos(MainActivity.nGameWidth-temp.getWidth(), GraphicsUtil.xyToScaled(8));
				closeButton.setDrawType(1);
				closeButton.setBound((int)(temp.getWidth()*1.3f), (int)(temp.getHeight()*1.3f));

				confirmButton = new ButtonFrame(createImage("/common_button/common_button_certain_1.png",MainActivity.isScaled),
						createImage("/common_button/common_button_certain_2.png",MainActivity.isScaled),null);
				// Centered horizontally, 34 scaled units above the dialog bottom.
				confirmButton.setButtonPos((MainActivity.nGameWidth-confirmButton.getWidth())/2, dialog_height-GraphicsUtil.xyToScaled(34));
				confirmButtonBg = this.createImage("/friend/lobby_bottom_function_bg.png",MainActivity.isScaled);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void clean() {
			super.clean();
			cleanButton(closeButton);
			cleanBitmap(confirmButtonBg);
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			int fitWidth = 0;
			fitWidth = GraphicsUtil.xyToScaled(390);
			//画背景
			GradientDrawable gdBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[] {0x191414,0xFF191414});
			gdBg.setGradientType(GradientDrawable.RECTANGLE);
			int dst_gd_x = (MainActivity.nGameWidth-fitWidth)/2;
			// Stops 35 scaled units above the bottom, leaving room for the confirm strip.
			gdBg.setBounds(dst_gd_x, 0, dst_gd_x+fitWidth, dialog_height-GraphicsUtil.xyToScaled(35));
			gdBg.draw(canvas);
			drawString(canvas, separatorStr, 0xFFD7D5A4, (MainActivity.nGameWidth-separatorWidth)/2, GraphicsUtil.xyToScaled(56.5f), fontSize);
			// Both buttons are painted only inside this branch, so with null goods neither is
			// drawn.
			if(buyGoods != null){
				
				drawImage(canvas, goodsPic, GraphicsUtil.xyToScaled(100),GraphicsUtil.xyToScaled(12));
				drawImage(canvas, iconPic, GraphicsUtil.xyToScaled(100),GraphicsUtil.xyToScaled(12));
				
				if(buyCount > 1){
					drawString(canvas, buyGoods.GoodsName+" X "+buyCount, 0xFFD7D5A4, GraphicsUtil.xyToScaled(160), GraphicsUtil.xyToScaled(20), fontSize);
				}else{
					drawString(canvas, buyGoods.GoodsName, 0xFFD7D5A4, GraphicsUtil.xyToScaled(160), GraphicsUtil.xyToScaled(20), fontSize);
				}

				drawString(canvas, "支付：", 0xFFD7D5A4, GraphicsUtil.xyToScaled(160), GraphicsUtil.xyToScaled(40), fontSize);
				// Price is money times count minus the chosen coupon, truncated to int: money 30,
				// count 2, coupon 10 gives "50 元宝".
				drawString(canvas, (int)(buyGoods.money*buyCount-selectCouponsValue)+" 元宝", 0xFFFFFF00, GraphicsUtil.xyToScaled(205), GraphicsUtil.xyToScaled(40), fontSize);
							
				drawString(canvas, "原价：", 0xFF888888, GraphicsUtil.xyToScaled(285), GraphicsUtil.xyToScaled(40), fontSize);
				drawString(canvas, (int)(buyGoods.money*buyCount)+" 元宝", 0xFF888888, GraphicsUtil.xyToScaled(330), GraphicsUtil.xyToScaled(40), fontSize);
				// Strike-through image laid over the original price.
				drawImage(canvas, delLine, GraphicsUtil.xyToScaled(330), GraphicsUtil.xyToScaled(35.5f));
				if(confirmButton != null && confirmButtonBg != null){
					// Vertically centers the strip image on the confirm button, shifted down 4.5
					// scaled units.
					drawImage(canvas, confirmButtonBg, (MainActivity.nGameWidth-confirmButtonBg.getWidth())/2, confirmButton.getPos_y()+(confirmButtonBg.getHeight()-confirmButton.getHeight())/2+GraphicsUtil.xyToScaled(4.5f));
				}
				paintButtonFrame(closeButton, canvas);
				paintButtonFrame(confirmButton, canvas);
			}
		
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// Confirm sends the current coupon config id to the shop view, if one exists, and
			// closes; the close check below runs independently.
			if(isInside(confirmButton, x, y)){
				if(MainActivity.mSwitchView.shopview != null){
					MainActivity.mSwitchView.shopview.doBuyGoods(selectCouponsBaseId);
				}
				confirmButton.setState(0);
				closeDialog();
			}
			if(isInside(closeButton, x, y)){
				closeButton.setState(0);
				closeDialog();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			doActionDown(confirmButton, x, y);
			doActionDown(closeButton, x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			doActionMove(confirmButton, x, y);
			doActionMove(closeButton, x, y);
		}

	

	}
	
	/**
	 * One selectable row: index 0 for the no-coupon row, and i+1 for the coupon at sorted position
	 * i.
	 */
	public class CouponRow extends View{

		public ButtonFrame radio_select;
		ToolsInfo ti;
		public int index;
		int colorTest;
		int couponsDataColor;
		public CouponRow(Context context,ToolsInfo ti,int index) {
			super(context);
			this.ti = ti;
			this.index = index;
			int rowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Only the no-coupon row gets a fixed width; coupon rows wrap content inside the
			// 352-wide layout.
			if(index == 0){
				rowWidth = 	GraphicsUtil.xyToScaled(360);
			}
			setMinimumWidth(rowWidth);
			setMinimumHeight(couponRowHeight);
			setLayoutParams(new LinearLayout.LayoutParams(rowWidth, couponRowHeight));
			Random random = new Random();
			int rgbTest0 = random.nextInt(256);  
			int rgbTest1 = random.nextInt(256);
			int rgbTest2 = random.nextInt(256);
			colorTest = Color.rgb(rgbTest0, rgbTest1, rgbTest2);
			couponsDataColor = 0xFFD7D5A4;
			// coupons expiring within 3 days are highlighted
			if(ti.nTableType == 5 && ti.day < 3){
				couponsDataColor = 0xFFFF6F6F;
			}
		}
		
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			try {
				// Built on attach, so draw and setCouponsIndex rely on the row being attached
				// first. Type 2 adds the unselected images, and the initial state comes from the
				// shared selection index.
				radio_select = new ButtonFrame(createImage("/shop/select.png",MainActivity.isScaled), createImage("/shop/select.png",MainActivity.isScaled), null);
					radio_select.setType(2, createImage("/shop/unselect.png",MainActivity.isScaled), createImage("/shop/unselect.png",MainActivity.isScaled), null);
				radio_select.setButtonPos(GraphicsUtil.xyToScaled(5), (GraphicsUtil.xyToScaled(35)-radio_select.getHeight())/2);
			
				if(selectCouponsIndex==index){
					radio_select.setSelect(true);
				}else{
					radio_select.setSelect(false);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			if(radio_select != null){
				radio_select.clean();
			}
		}
		@Override
		public void draw(Canvas canvas) {
			// Radio first, then name and expiry, tinted red for coupons expiring soon.
			radio_select.onPaint(canvas);
			if(ti != null){
				
				GraphicsUtil.drawString(canvas, ti.GoodsName, couponsDataColor, GraphicsUtil.xyToScaled(25), GraphicsUtil.xyToScaled(20), fontSize);
				if(ti.couponsDataStr != null){
					GraphicsUtil.drawString(canvas, "有效期至:"+ti.couponsDataStr, couponsDataColor, GraphicsUtil.xyToScaled(145), GraphicsUtil.xyToScaled(20), fontSize);
				}
			}
			
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Only ACTION_UP changes selection, and tapping an already selected row does nothing,
			// so a choice changes only by picking another row. Returning true consumes DOWN so the
			// UP arrives.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if(!radio_select.getSelect()){
					radio_select.setSelect(true);
					// Must run before selectCouponsIndex is overwritten, because it uses the old
					// index to find the row to deselect.
					setCouponsIndex();
					selectCouponsIndex = index;
					if(ti != null){
						selectCouponsValue = ti.value;
						selectCouponsBaseId = ti.configID;
					}
				}
			}
			return true;
		}
		
		public Bitmap createImage(InputStream stream) throws IOException {
			return BitmapFactory.decodeStream(stream);
		}

		public Bitmap createImage(String resource) throws IOException {
			// Asset paths are relative, so a leading slash is dropped.
			if (resource.startsWith("/")) {
				resource = resource.substring(1, resource.length());
			}
			return createImage(this.getContext().getAssets().open(resource));
		}

		public Bitmap createImage(String resource, boolean isScaled)
				throws IOException {
			if (isScaled)
				return GraphicsUtil.ToScaledBitmap(createImage(resource));
			else {
				return createImage(resource);
			}
		}

		
	}
	
	
	/**
	 * Deselects the row whose index equals the current selection: noSelectRow for 0, otherwise a
	 * scan of couponsLayout. With -1 the scan matches nothing. Every child is cast to CouponRow,
	 * which holds because showDialog adds only CouponRows.
	 */
	public void setCouponsIndex(){
		if(selectCouponsIndex == 0 && noSelectRow != null){
			noSelectRow.radio_select.setSelect(false);
		}else{
			if(couponsLayout != null){
				int childCount = couponsLayout.getChildCount();
				for(int i=0;i<childCount;i++){
					CouponRow cr = (CouponRow) couponsLayout.getChildAt(i);
					if(cr.index == selectCouponsIndex){
						cr.radio_select.setSelect(false);
					}
				}
			}
		}
	}
	public CouponsBuyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Font scales 8 units per 320 pixels of game width: width 1280 gives 32.
		fontSize = (int)((float)MainActivity.nGameWidth/320.0f*8);
		this.setCanceledOnTouchOutside(true);
		couponRowHeight = GraphicsUtil.xyToScaled(26);
	}

	public void showDialog(GoodsInfo buyGoods,Bitmap goodsPic,Bitmap iconPic){
		showDialog(buyGoods, 1, goodsPic, iconPic);
	}
	/**
	 * May be called again on an open dialog; it reuses the scroll and layout, rebuilds every row
	 * and creates a new CouponsBuyView each time.
	 */
	public void showDialog(GoodsInfo buyGoods,int buyCount,Bitmap goodsPic,Bitmap iconPic){
		try {
			this.buyGoods = buyGoods;
			// Counts of zero or below become 1.
			this.buyCount = buyCount>0?buyCount:1;
			
			
			Window window  = this.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			// -1 lets the row loop below pick the first listed coupon as the default.
			selectCouponsIndex = -1;
			selectCouponsValue = 0;
			selectCouponsBaseId = new ToolsInfo().configID;
			if(couponsScroll == null){
				couponsScroll = new ScrollView(getContext());
				couponsLayout = new LinearLayout(getContext());
			}
			couponsLayout.removeAllViews();
			couponsScroll.removeAllViews();
			if(buyGoods != null && buyGoods.coupons != null){
				int couponsLength = buyGoods.coupons.length;
				Date date_now = new Date(System.currentTimeMillis());
				for(int i=0;i<couponsLength;i++){
					// Ids are stored as long and cast to int for lookup. The fields set below are
					// written onto the looked-up ToolsInfo itself.
					ToolsInfo coupons = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId((int) buyGoods.coupons[i]);
					if(coupons != null){
						if(coupons.nTableType == 5){
						// The first part is the description; the second is the expiry, parsed
						// below with the yyyy-MM-dd HH:mm:ss pattern.
						String[] couponsStr = coupons.configText.split(";");
						if(couponsStr != null && couponsStr.length >=2){
							coupons.couponsDes = couponsStr[0];
							coupons.couponsDataStr = couponsStr[1];
							String pattern = "yyyy-MM-dd HH:mm:ss";
							SimpleDateFormat formatterLocalTime = new SimpleDateFormat(pattern);
							Date date_limit = null;
				           try {
							// If parsing fails, date_limit stays null, so getTime below throws and
							// the outer catch closes the dialog.
							date_limit = (Date) formatterLocalTime.parseObject(coupons.couponsDataStr);
				           } catch (ParseException e) {
							
							e.printStackTrace();
				          }
				           
				           coupons.day = MainActivity.mSwitchView.mDealLogicFrame.getIntervalDays(date_now, date_limit);
				           GraphicsUtil.pt("日期差="+coupons.day);
				           // Milliseconds until expiry, used as the main sort key.
				           coupons.timeLeftValue = date_limit.getTime() - date_now.getTime();
					       }
						
						}

					}
				}	
				
				// order by time left ascending, then by value descending
				for(int i=0;i<couponsLength;i++){
					for(int j=i+1;j<couponsLength;j++){
						// Exchange sort over the id array itself, so the new order persists in
						// buyGoods. Lookups are repeated after each swap, and pairs where either
						// lookup is null stay put. Times 5h, 2h, 2h with values 10, 5, 20 end as
						// 2h/20, 2h/5, 5h/10.
						ToolsInfo coupons_i = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId((int) buyGoods.coupons[i]);
						ToolsInfo coupons_j = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId((int) buyGoods.coupons[j]);
						if(coupons_i != null && coupons_j != null){
							if(coupons_i.timeLeftValue > coupons_j.timeLeftValue){
								long temp = buyGoods.coupons[i];
								buyGoods.coupons[i] = buyGoods.coupons[j];
								buyGoods.coupons[j] = temp;
							}else if(coupons_i.timeLeftValue == coupons_j.timeLeftValue){
								if(coupons_i.value < coupons_j.value){
									long temp = buyGoods.coupons[i];
									buyGoods.coupons[i] = buyGoods.coupons[j];
									buyGoods.coupons[j] = temp;
								}
							}
						}
					}
				}
				for(int i=0;i<couponsLength;i++){
						ToolsInfo coupons = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId((int) buyGoods.coupons[i]);
						if(coupons != null){
							// Index is the array position plus one, so a failed lookup leaves a
							// gap in the numbers but indices stay unique.
							CouponRow cr = new CouponRow(getContext(),coupons,i+1);
							// The first resolved coupon after sorting, the soonest to expire with
							// the highest value on ties, becomes the default.
							if(selectCouponsIndex==-1){
								selectCouponsIndex = i+1;
								selectCouponsValue = coupons.value;
				   				selectCouponsBaseId = coupons.configID;
							}
							couponsLayout.addView(cr);
					}
				}	
			}
			int count = couponsLayout.getChildCount();
			dialog_width = MainActivity.nGameWidth;
			// Extra height only for rows beyond 3, at most 2, matching the 5-row viewport: 4 rows
			// add 1, 10 rows add 2, on top of 200 scaled units.
			int showRow = count-3;
			if(showRow < 0){
				showRow = 0;
			}else if(showRow > 2){
				showRow = 2;
			}
			dialog_height = couponRowHeight*showRow+GraphicsUtil.xyToScaled(200);
			cbv = new CouponsBuyView(getContext(),dialog_width, dialog_height, false, window,count);
			cbv.setPic(goodsPic, iconPic);
			window.setLayout(dialog_width,dialog_height);
			
			setContentView(cbv.getInnerView());
			// Skips show when the dialog is being refreshed while already visible.
			if(!isShowing()){
		         show();
		    }
		} catch (Exception e) {
			// Any failure while building, including a bad expiry date, closes the dialog instead
			// of showing it.
			closeDialog();
		}
		
	}
	
	/**
	 * Dismiss errors are swallowed, and GC runs whether or not the dialog was showing.
	 */
	public void closeDialog(){
		try {
			if(isShowing()){
				this.dismiss();
			}
		} catch (Exception e) {
		
		}
		MainActivity.mSwitchView.GC();
	}
	
}
