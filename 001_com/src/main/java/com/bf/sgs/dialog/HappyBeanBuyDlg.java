/*
 * Runs a single dialog in which the player picks an amount of happy beans and buys them with
 * yuanbao. The inner view loads its bitmaps and lays out the screen in init, draws it in paint,
 * and handles touches in doActionDown and doActionUp. Four step buttons change a counter that is
 * kept between a floor and a ceiling. The buy button opens either a recharge prompt, when the
 * player holds too little yuanbao, or a confirm dialog. Confirming runs hdBuyHb, which looks up
 * the quick-buy entry for config 90200 and sends doQuickBuy with the chosen count.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.ButtonTab;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.spellui.UI_Spell;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class HappyBeanBuyDlg extends Dialog
{
	/**
	 * Shared instance, rebuilt by getInstance whenever mOwnerCtx no longer matches
	 * MainActivity.mActivity.
	 */
	private static HappyBeanBuyDlg _instance = null;
	/**
	 * Takes MainActivity.mActivity at construction, not the constructor argument, so getInstance
	 * can tell when the activity has been replaced.
	 */
	private Context mOwnerCtx = MainActivity.mActivity;
	/**
	 * The context passed on the first call is kept until MainActivity is a new activity; later
	 * calls for the same activity ignore their argument.
	 */
	public static HappyBeanBuyDlg getInstance(Context context)
	{
		if (_instance == null || _instance.mOwnerCtx != MainActivity.mActivity) {
			_instance = new HappyBeanBuyDlg(context);
		}
		return _instance;
	}
	
	/**
	 * Evaluates to 9020001, built from the same config id 90200 that the view searches for in
	 * goodsConfigList.
	 */
	public static final int GOODS_ID_HAPPY_BEAN = 90200 * 100 + 1;

	int winW = MainActivity.nGameWidth;
	int winH = GraphicsUtil.ToScaled(360.0F);
	/**
	 * Integer division runs first, so the width is cut to a multiple of 320: 1280 gives 4*8=32,
	 * 800 gives 2*8=16, and any width under 320 gives 0.
	 */
	int fontH = MainActivity.nGameWidth / 320 * 8;
	
	HappyBeanBuyView mView;
	
	private HappyBeanBuyDlg(Context context)
	{
		super(context);
		// Android requires window features to be requested before setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		Window win = getWindow();
		win.setLayout(winW, winH);
		// A transparent window background means only what the view paints is visible.
		win.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		mView = new HappyBeanBuyView(context);
		setContentView(mView.getView());
		setCancelable(true);
	}
	
	/**
	 * Any exception from show() is swallowed, and calling this while already showing does nothing.
	 */
	public void showDialog() {
		try {
			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
		}
	}
	
	public void closeDialog() {
		try {
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	class HappyBeanBuyView extends BaseView
	{
		Bitmap bmBtnsBg, bmBtnsBgLine, bmContentBg, bmIconBg, bmIcon,
				bmTitle, bmTitleBg;
		
		ButtonTab btnPlusBig, btnPlusSmall, btnMinusBig, btnMinusSmall;
		ButtonFrame btnBuy, btnClose;
		
		/**
		 * Price is yuanbao per bean. The counter starts at 100 and moves in steps of 1000 or 100.
		 */
		static final int HB_PRICE = 1;
		static final int HB_INIT = 1 * 100;
		static final int HB_STEP_BIG = 10 * 100;
		static final int HB_STEP_SMALL = 1 * 100;
		/**
		 * The ceiling is not a multiple of 100. From 99900, small plus clamps to 99999, and a
		 * later small minus then gives 99899.
		 */
		static final int HB_UP_LIMIT = 99999;
		
		/**
		 * After any button press the value stays within HB_INIT..HB_UP_LIMIT, and init resets it
		 * to HB_INIT.
		 */
		int nHappyBean;
		
		int borderH, gridX, gridY, gridW, gridH;
		int numX, numY, numW, numH;

		int iconX, iconY;
		int gridMargin = 6;
		
		Paint textPaint;
		ToolsInfo tiHB;
		
		public HappyBeanBuyView(Context context) {
			super(context);
			addToLayout(this);
			setLayout(winW, winH);
			
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(fontH);
			
			borderH = GraphicsUtil.ToScaled(4.0F);
			
			// hdBuyHb is declared lower down, but Java runs field initializers before the
			// constructor body, so it is already set here.
			vpBuyHB = new ConfirmDlg(context, hdBuyHb);
			vpRecharge = new VerifyPrompt(context, 24, null, hdRecharge);
			//查找欢乐豆的物品配置
			if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
				for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
					if (ti == null) {
						continue;
					}
					if (ti.configID == 90200) {
						tiHB = ti;
						break;
					}
				}
			}
			
			showTipDlg = new MyShowTip(context);
		}
		
		@Override
		public void init()
		{
			// If any image load throws, the rest of the layout is skipped and the exception is
			// only printed.
			try {
				nHappyBean = HB_INIT;
				
				bmTitleBg = createImage("skin/titleBg.png", MainActivity.isScaled);
				bmTitle = createImage("happyBean/ttl.png", MainActivity.isScaled);
				bmIconBg = createImage("quest/quest_gain_reward_bg.png", MainActivity.isScaled);
				bmIcon = createImage("shop/620042.png", MainActivity.isScaled);
				bmContentBg = createImage("skin/contentBg.png");
				bmBtnsBg = createImage("/skin/btnBg.png", MainActivity.isScaled);
				bmBtnsBgLine = createImage("/skin/btnBgLine.png", MainActivity.isScaled);
				
				Bitmap bg0 = createImage("happyBean/bg0.png", MainActivity.isScaled);
				Bitmap bg1 = createImage("happyBean/bg1.png", MainActivity.isScaled);
				Bitmap bmPlusBig = createImage("happyBean/plusBig.png", MainActivity.isScaled);
				Bitmap bmPlusSmall = createImage("happyBean/plusSmall.png", MainActivity.isScaled);
				Bitmap bmMinusBig = createImage("happyBean/minusBig.png", MainActivity.isScaled);
				Bitmap bmMinusSmall = createImage("happyBean/minusSmall.png", MainActivity.isScaled);
				Bitmap bmBuy = createImage("happyBean/buy.png", MainActivity.isScaled);
				
				btnPlusBig = new ButtonTab(bmPlusBig, bmPlusBig, bmPlusBig, bg0, bg1, bg1);
				btnPlusSmall = new ButtonTab(bmPlusSmall, bmPlusSmall, bmPlusSmall, bg0, bg1, bg1);
				btnMinusBig = new ButtonTab(bmMinusBig, bmMinusBig, bmMinusBig, bg0, bg1, bg1);
				btnMinusSmall = new ButtonTab(bmMinusSmall, bmMinusSmall, bmMinusSmall, bg0, bg1, bg1);
				btnBuy = new ButtonFrame(bmBuy, bmBuy, bmBuy);
				
				btnClose = new ButtonFrame(createImage("common_button/common_button_close.png", MainActivity.isScaled),
						createImage("common_button/common_button_close.png", MainActivity.isScaled),
						createImage("common_button/common_button_close.png", MainActivity.isScaled));

				Bitmap btnBg = createImage("userinfo_dialog/top_button_select_bg_0.png", MainActivity.isScaled);
				btnClose.setBackGroundImg(btnBg,
						btnBg, btnBg);
				// Pins the close button to the right edge and centres it vertically in the title
				// bar.
				btnClose.setButtonPos(winW - btnClose.getWidth(),
						(bmTitleBg.getHeight() - btnClose.getHeight()) >> 1);
				
				// A quarter of the bottom bar's height, used as the margin around the buy row.
				int btnBuySpanY = bmBtnsBg.getHeight() / 4;
				
				gridW = winW * 3 / 4;
				// The content grid fills the height between the title and the bottom bar, less two
				// margins. For example, winH 360, title 40 and bar 60 give a margin of 15 and
				// gridH 360-40-60-30=230.
				gridH = winH - bmTitleBg.getHeight() - bmBtnsBg.getHeight() - (btnBuySpanY * 2);
				gridX = (winW - gridW) >> 1;
				gridY = bmTitleBg.getHeight();
				
				// Spare height after the icon and one button row, cut into 5 units: 2 above the
				// icon and 1 between the icon and the buttons. For example, 230-100-50=150 gives
				// 30, so iconY = gridY+60.
				int ySpan = gridH - bmIconBg.getHeight() - bg0.getHeight();
				ySpan /= 5;
				iconX = (winW - bmIconBg.getWidth()) >> 1;
				iconY = gridY + (ySpan * 2);
				
				// Wide enough for the largest value, 99999, with padding on both sides.
				numW = (int) textPaint.measureText("  99999  ");
				numH = (int) (fontH * 1.4);
				numX = (winW - numW) >> 1;
				// Centres the number box on the button row.
				numY = iconY + bmIconBg.getHeight() + ySpan + ((bg0.getHeight()  - numH) / 2);

				// Spare width after four buttons and the number box, in tenths, capped at half a
				// button. There are 2 units between neighbours: 600-240-150=210 gives 21, under a
				// cap of 30.
				int xSpan = gridW - (bg0.getWidth() * 4) - numW;
				xSpan /= 10;
				if (xSpan > (bg0.getWidth() / 2)) {
					xSpan = bg0.getWidth() / 2;
				}
				int btnY = iconY + bmIconBg.getHeight() + ySpan;
				btnMinusBig.setButtonPos(numX - (xSpan * 4) - (bg0.getWidth() * 2),
						btnY);
				btnMinusSmall.setButtonPos(numX - (xSpan * 2) - bg0.getWidth(),
						btnY);
				btnPlusSmall.setButtonPos(numX + numW + (xSpan * 2), 
						btnY);
				btnPlusBig.setButtonPos(numX + numW + (xSpan * 4) + bg0.getWidth(),
						btnY);

				// Centres the buy button and places its top one margin above the bottom bar.
				btnBuy.setButtonPos((winW - btnBuy.getWidth()) >> 1, winH - bmBtnsBg.getHeight() - btnBuySpanY);			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean()
		{
			// Releases the listed bitmaps and buttons and closes any open tip.
			try {
				cleanBitmap(bmBtnsBg);
				cleanBitmap(bmBtnsBgLine);
				cleanBitmap(bmContentBg);
				cleanBitmap(bmIconBg);
				cleanBitmap(bmTitle);
				cleanBitmap(bmTitleBg);
				
				cleanButton(btnBuy);
				cleanButton(btnMinusBig);
				cleanButton(btnMinusSmall);
				cleanButton(btnPlusBig);
				cleanButton(btnPlusSmall);
				cleanButton(btnClose);
				
				if (showTipDlg != null) {
					showTipDlg.closeDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void paint(Canvas canvas)
		{
			try {
				drawBgNew(canvas, bmTitle, bmTitleBg, null);
				if (bmContentBg != null) {
					// The content background is stretched to the grid rectangle. Scaling comes
					// before translating, so the offset itself is not scaled.
					float xZoomRate = (float) gridW / (float) bmContentBg.getWidth();
					float yZoomRate = (float) gridH / (float) bmContentBg.getHeight();
					Matrix m = new Matrix();
					m.setScale(xZoomRate, yZoomRate);
					m.postTranslate(gridX, gridY);
					canvas.drawBitmap(bmContentBg, m, null);
				}
				//画比例
				textPaint.setColor(0xFFFDF3B1);
				textPaint.setTextAlign(Paint.Align.RIGHT);
				// textPaint is shared across every draw, so each step sets the colour and
				// alignment it needs. The baseline is top plus margin plus fontH minus ascent, and
				// since ascent is negative this adds the text height.
				canvas.drawText(String.format("%d元宝 = 1欢乐豆", HB_PRICE),
						gridX + gridW - (fontH * 3), 
						gridY + gridMargin + fontH - textPaint.ascent(), 
						textPaint);
				//画图标
				canvas.drawBitmap(bmIconBg, iconX, iconY, null);
				canvas.drawBitmap(bmIcon, iconX + ((bmIconBg.getWidth() - bmIcon.getWidth()) / 2), 
						iconY + ((bmIconBg.getHeight() - bmIcon.getHeight()) / 2), null);
				//画数字
				textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				// A translucent black box behind the counter.
				textPaint.setColor(0xBF000000);
				canvas.drawRect(numX, numY, numX + numW, numY + numH, textPaint);

				textPaint.setTextAlign(Paint.Align.CENTER);
				textPaint.setColor(0xFF9AE87C);
				// Centres the counter horizontally and vertically inside the box.
				canvas.drawText(nHappyBean + "", 
						numX + (numW / 2), 
						numY + ((numH - fontH) / 2) - textPaint.ascent(), 
						textPaint);
				//画按钮
				btnMinusBig.onPaint(canvas);
				btnMinusSmall.onPaint(canvas);
				btnPlusBig.onPaint(canvas);
				btnPlusSmall.onPaint(canvas);
				//画底边
				LinearGradient grid = new LinearGradient(0, 0, winW, 0, 
						new int[] { 0x00A49345, 0xFFA49345, 0xFFA49345, 0x00A49345 }, 
						null, Shader.TileMode.REPEAT);
				textPaint.setShader(grid);
				canvas.drawRect(0, winH - borderH, winW, winH, textPaint);
				textPaint.setShader(null);
				//画确定
				canvas.drawBitmap(bmBtnsBgLine, (winW - bmBtnsBg.getWidth()) / 2 - bmBtnsBgLine.getWidth(),
						btnBuy.getPos_y() + ((btnBuy.getHeight() - bmBtnsBgLine.getHeight()) / 2), null);
				Matrix m = new Matrix();
				// Flipping about x=0 places the image in [-w,0]. Translating by (winW+bgW)/2+w
				// then moves it to start at the bar's right edge, as a mirror of the left
				// ornament.
				m.setScale(-1, 1);
				m.postTranslate((winW + bmBtnsBg.getWidth()) / 2 + bmBtnsBgLine.getWidth(), btnBuy.getPos_y() + ((btnBuy.getHeight() - bmBtnsBgLine.getHeight()) / 2));
				canvas.drawBitmap(bmBtnsBgLine, m, null);
				canvas.drawBitmap(bmBtnsBg, (winW - bmBtnsBg.getWidth()) >> 1,
						btnBuy.getPos_y() + ((btnBuy.getHeight() - bmBtnsBg.getHeight()) / 2), null);
				btnBuy.onPaint(canvas);
				btnClose.onPaint(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void doActionDown(int x, int y) {
			// Every button gets the press, and any touch hides an open tip.
			super.doActionDown(x, y);
			try {
				btnMinusBig.doActionDown(x, y);
				btnMinusSmall.doActionDown(x, y);
				btnPlusBig.doActionDown(x, y);
				btnPlusSmall.doActionDown(x, y);
				btnBuy.doActionDown(x, y);
				btnClose.doActionDown(x, y);
				if (showTipDlg != null) {
					showTipDlg.closeDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void doActionUp(int x, int y)
		{
			super.doActionUp(x, y);
			try {
				// The checks are independent ifs with no early exit, so handling continues after
				// the close button dismisses the dialog.
				if (btnClose != null && btnClose.isInside(x, y))
				{
					btnClose.setState(0);
					closeDialog();
				}
				if (btnMinusBig != null && btnMinusBig.isInside(x, y))
				{
					btnMinusBig.setState(0);
					// Below the floor clamps back up: 100 minus 1000 gives 100.
					nHappyBean -= HB_STEP_BIG;
					if (nHappyBean < HB_INIT) {
						nHappyBean = HB_INIT;
					}
				}
				if (btnMinusSmall != null && btnMinusSmall.isInside(x, y))
				{
					btnMinusSmall.setState(0);
					nHappyBean -= HB_STEP_SMALL;
					if (nHappyBean < HB_INIT) {
						nHappyBean = HB_INIT;
					}
				}
				if (btnPlusBig != null && btnPlusBig.isInside(x, y))
				{
					btnPlusBig.setState(0);
					nHappyBean += HB_STEP_BIG;
					if (nHappyBean > HB_UP_LIMIT) {
						nHappyBean = HB_UP_LIMIT;
					}
				}
				if (btnPlusSmall != null && btnPlusSmall.isInside(x, y))
				{
					btnPlusSmall.setState(0);
					nHappyBean += HB_STEP_SMALL;
					if (nHappyBean > HB_UP_LIMIT) {
						nHappyBean = HB_UP_LIMIT;
					}
				}
				if (btnBuy != null && btnBuy.isInside(x, y)) {
					btnBuy.setState(0);
					// Total cost is count times HB_PRICE, so 500 beans need 500 yuanbao.
					if (MainActivity.MySelfData.yuanBao < nHappyBean * HB_PRICE) {
						if (vpRecharge != null) {
							vpRecharge.showDialog("元宝不足是否充值？");
						}
					} else {
						if (vpBuyHB != null) {
							vpBuyHB.showDialog("确定花费" + (nHappyBean * HB_PRICE) + "元宝购买欢乐豆？");
						}
					}
				}
				// The tip appears at the touch point, and only when a 90200 config entry was
				// found.
				if (tiHB != null && UI_Spell.insideRect(x, y, iconX, iconY, bmIconBg.getWidth(), bmIconBg.getHeight())) {
					if (showTipDlg != null) {
						showTipDlg.setDialogValue(tiHB.GoodsName, tiHB.configText, x, y);
						showTipDlg.showDialog();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		com.bf.sgs.dialog.ConfirmDlg vpBuyHB;
		/**
		 * Handler given to the confirm dialog. It closes this dialog, uses the first quick-buy
		 * entry for 90200 and requests the chosen count. The result handler shows msg.obj as a
		 * String tip. When no entry exists, it closes the dialog and shows a fixed tip.
		 */
		Handler hdBuyHb = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Vector<QuickBuyGoods> res = MainActivity.mSwitchView.mDealLogicFrame
						.getQuickBuyGoodsByBaseIdList(90200);
				if (res != null && res.size() > 0) {
					closeDialog();
					QuickBuyGoods qbg = res.get(0);
					MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(qbg.goodsType,
							qbg.goodsId, nHappyBean, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									MainActivity.mSwitchView.mDealLogicFrame
											.ShowTip((String) msg.obj, 1);
									}
								});
						} else {
							closeDialog();
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("未配置欢乐豆购买项",
									1);}
					}
		};
		/**
		 * Handler given to the recharge prompt. It opens ChargeDlg.
		 */
		Handler hdRecharge = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 显示充值对话框
				ChargeDlg.getInstance().showDialog();
			}
		};

		VerifyPrompt vpRecharge;// 充值提示框
		MyShowTip showTipDlg;
	}
}
