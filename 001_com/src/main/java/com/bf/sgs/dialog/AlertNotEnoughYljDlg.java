/*
 * Shows a small fixed-size popup that asks the player to confirm buying one or ten units of an
 * item for yuanBao, or tells them they lack yuanBao and offers recharge. The outer Dialog stores
 * the prompt type in a shared field. The inner BaseView reads that field to pick the OK button art
 * and the text it draws. On OK release it checks stock and balance and starts a quick buy,
 * switches to the shortfall prompt, or opens ChargeDlg.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

/**
 * The type field is set only by showDialog and is shared with the inner view, which reads it on
 * every paint and touch instead of taking it as a parameter.
 */
public class AlertNotEnoughYljDlg extends Dialog {
	
	/**
	 * Prompt kinds: buy one unit, buy ten units, or not enough yuanBao; any value other than the
	 * last two is painted like TYPE_RECHARGE_1.
	 */
	public static final byte TYPE_RECHARGE_1 = 0;
	public static final byte TYPE_RECHARGE_10 = 1;
	public static final byte TYPE_NOT_ENOUGH_YB = 2;
	
	/**
	 * Unit price in yuanBao, so the cost is 500 for one unit and 5000 for ten.
	 */
	public static final int PRICE_YLJ = 500;	//雁翎甲的价格
	
	AlertNotEnoughYljDlgView mView;
	int type;
	/*********布局大小***********/
	int winW = GraphicsUtil.xyToScaled(300);
	int winH = GraphicsUtil.xyToScaled(130);
	/**
	 * Integer division scales the font in steps, e.g. a game width of 800 gives 800/320 = 2 and a
	 * size of 16, while a width below 320 gives 0.
	 */
	int fontSize = 8*(MainActivity.nGameWidth/320);
	public AlertNotEnoughYljDlg(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(winW, winH);
		
		/**
		 * 设置Window背景为透明
		 * 说明：为设置Window立体九宫阴影
		 */
		win.setBackgroundDrawable(new ColorDrawable(0));
		
		// FLAG_FULLSCREEN is ORed into the window's existing flags so the dialog does not bring
		// back the status bar.
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// The view is built once here, before any showDialog call, so at construction type still
		// holds its default 0.
		mView = new AlertNotEnoughYljDlgView(context);
		setContentView(mView.getView());
		setCancelable(true);
	}
	
	/**
	 * The type is updated even when the dialog is already visible, and the next repaint uses it;
	 * show errors are swallowed.
	 */
	public void showDialog(int type) {
		try {
			this.type = type;
			if (!this.isShowing()) {
				this.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dismisses only a visible dialog, so repeated calls are harmless; errors are swallowed.
	 */
	public void closeDialog() {
		try {
			if (this.isShowing()) {
				this.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 雁翎甲
	 */
	class AlertNotEnoughYljDlgView extends BaseView {
		

		/** 确定 */
		ButtonFrame btnOk;
		/** 取消 */
		ButtonFrame btnCancel;
		NinePatch bg = null;
		
		Paint textPaint;
		

		/**
		 * Registers itself in its own layout and sizes the view to the window's scaled width and
		 * height.
		 */
		public AlertNotEnoughYljDlgView(Context context) {

			super(context);
			this.addToLayout(this);
			setLayout(winW, winH);

			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(fontSize);
			textPaint.setColor(Color.WHITE);
			textPaint.setTextAlign(Align.CENTER);
			
		}

		/**
		 * 初始化皮肤类材质view.
		 */
		@Override
		public void init() {
			try {
				Bitmap bgImg = BitmapFactory.decodeResource(getResources(), R.drawable.framebg);
				bg = new NinePatch(bgImg, bgImg.getNinePatchChunk(), null);
				
				// The not-enough-yuanBao prompt gets recharge art on its OK button, and both
				// purchase prompts get the confirm art.
				if (type == TYPE_NOT_ENOUGH_YB) {
					btnOk = new ButtonFrame(createImage("/common_button/recharge0.png", MainActivity.isScaled), 
							createImage("/common_button/recharge1.png", MainActivity.isScaled), null);
				} else {
					btnOk = new ButtonFrame(createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
							createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				}
				btnCancel = new ButtonFrame(createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);

				Bitmap buttonBg_normal = createImage("/common_button/common_button_bg_normal.png", MainActivity.isScaled);
				Bitmap buttonbg_forbidden = createImage("/common_button/common_button_bg_forbidden.png", MainActivity.isScaled);

				btnOk.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);
				btnCancel.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);
				
				btnOk.setOffsetPos(0, GraphicsUtil.xyToScaled(-2));
				btnCancel.setOffsetPos(0, GraphicsUtil.xyToScaled(-2));
				
				
				// Splits the spare width into three equal gaps, e.g. winW 300 and buttons 80 wide
				// give a span of (300-160)/3 = 46, so OK sits at x 46 and Cancel at 46*2+80 = 172,
				// both one and a half button heights above the bottom.
				int btnW = btnOk.getWidth();
				int btnH = btnOk.getHeight();
				int btnSpan = (winW - btnW * 2) / 3;
				btnOk.setButtonPos(btnSpan, winH - btnH * 3/2);
				btnCancel.setButtonPos(btnSpan * 2 + btnW, winH - btnH * 3/2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			// Releases both buttons and drops the nine-patch, which paint rebuilds lazily if it
			// runs again.
			cleanButton(btnOk);
			cleanButton(btnCancel);
			bg = null;
		}

		@Override
		public void paint(Canvas canvas) {
			try {
				if (bg == null) {
					Bitmap bgImg = BitmapFactory.decodeResource(getResources(), R.drawable.framebg);
					bg = new NinePatch(bgImg, bgImg.getNinePatchChunk(), null);
				}
				bg.draw(canvas, new Rect(0, 0, winW, winH));
				
				// The text column is inset by half a button width on each side, so its centre
				// textStartW/2 + textFirststartX lands at about winW/2; the text's vertical anchor
				// is half the OK button's y.
				int textFirststartX = btnOk.getWidth() >> 1;
				int textFirststartY= btnOk.getPos_y() >> 1;
				int textStartW = winW - textFirststartX * 2;
				
				textPaint.setColor(Color.WHITE);
				textPaint.setTextAlign(Align.CENTER);
				String text ;
				if (type == TYPE_NOT_ENOUGH_YB) {
					text = "抱歉，您的元宝不足。";
					canvas.drawText(text, textStartW / 2 + textFirststartX, textFirststartY - textPaint.ascent(), textPaint);
				} else {
					int buyCount;
					
					if (type == TYPE_RECHARGE_1) {
						buyCount = 1;
						//抬头信息
						text = "抱歉，您的雁翎甲不足。";
						canvas.drawText(text, textStartW / 2 + textFirststartX, textFirststartY - fontSize * 3 / 2 - textPaint.ascent(), textPaint);
					} else {
						buyCount = 10;
						//抬头信息
						text = "抱歉，您的雁翎甲不足。";
						canvas.drawText(text, textStartW / 2 + textFirststartX, textFirststartY - fontSize * 3 / 2 - textPaint.ascent(), textPaint);
					}
					
					// The cost shown is 500 times the count, i.e. 500 or 5000.
					int pxyljPrice = PRICE_YLJ * buyCount;
					text = "是否花费" + pxyljPrice + "元宝购买" + buyCount + "个雁翎甲？";
					// The whole sentence is measured once so its left edge can be placed to centre
					// it. The pieces are then drawn left-aligned one after another, each advancing
					// x by its own width, so they can take different colours.
					int lenthOfText = (int)textPaint.measureText(text);
					textPaint.setTextAlign(Align.LEFT);
					int x = textStartW / 2 + textFirststartX - lenthOfText / 2;
					//第二行
					text = "是否花费";
					canvas.drawText(text, x, fontSize / 2 + textFirststartY - textPaint.ascent(), textPaint);
					x = (int)(x + textPaint.measureText(text));
					
					// The price is drawn in yellow and the count in red; the colour is reset to
					// white before each plain piece.
					textPaint.setColor(0xFFFFFF00);
					text = pxyljPrice + "";
					canvas.drawText(text, x, fontSize / 2 + textFirststartY - textPaint.ascent(), textPaint);
					x = (int)(x + textPaint.measureText(text));
					
					textPaint.setColor(Color.WHITE);
					text = "元宝购买";
					canvas.drawText(text, x, fontSize / 2 + textFirststartY - textPaint.ascent(), textPaint);
					x = (int)(x + textPaint.measureText(text));
					
					textPaint.setColor(0xFFFF1111);
					text = buyCount + "";
					canvas.drawText(text, x, fontSize / 2 + textFirststartY - textPaint.ascent(), textPaint);
					x = (int)(x + textPaint.measureText(text));
					
					
					textPaint.setColor(Color.WHITE);
					text = "个雁翎甲？";
					canvas.drawText(text, x, fontSize / 2 + textFirststartY - textPaint.ascent(), textPaint);
					x = (int)(x + textPaint.measureText(text));
				}

				// Buttons are painted after the text so they sit on top of it.
				if (btnOk != null) {
					btnOk.onPaint(canvas);
				}
				if (btnCancel != null) {
					btnCancel.onPaint(canvas);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			// Both buttons receive every press so each can update its own pressed state.
			if (btnOk != null) {
				btnOk.doActionDown(x, y);
			}
			if (btnCancel != null) {
				btnCancel.doActionDown(x, y);
			}
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (btnOk != null && btnOk.isInside(x, y)) {
				btnOk.setState(0);
				StatisticsData.getInstance().onYanLinPayOKClick();
				if (type == TYPE_NOT_ENOUGH_YB) {
					closeDialog();
					//打开充值窗口
					ChargeDlg.getInstance().showDialog();
				} else {
					// The count starts at 1 and becomes 10 only for TYPE_RECHARGE_10; the base id
					// 4345 used below is the same for both counts.
					int buyCount = 1;
					int pxyljPrice = PRICE_YLJ * buyCount;
					//花元宝购买一个雁翎甲
					int id = 4345;
					
					if (type == TYPE_RECHARGE_10) {
						buyCount = 10;
						pxyljPrice = PRICE_YLJ * buyCount;
					} 
					//购买物品列表
					Vector<QuickBuyGoods> quickBuyGoods = MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByBaseIdList(id);
					// An empty or null list from the quick-buy lookup ends in a tip instead of a
					// purchase.
					if (quickBuyGoods != null && quickBuyGoods.size() > 0) {
						//元宝不足
						if ( MainActivity.MySelfData.yuanBao < pxyljPrice) {
							// When the balance is below the cost, the dialog is closed and shown
							// again as the shortfall prompt rather than sending a buy request.
							closeDialog();
							
							showDialog(TYPE_NOT_ENOUGH_YB);
							return;
						}
						// The dialog closes before the request is sent, so it is no longer on
						// screen when the handler runs.
						closeDialog();
						/**
						 * 雁翎甲只有一档价格
						 */
						QuickBuyGoods buyInfo = quickBuyGoods.get(0);
						// Only the first entry of the list is used. The handler reads type when
						// the message arrives: what 0 triggers RndPickSkinDlg.sendRndPick with 1
						// or 10, and what 1 shows the message text as a tip.
						MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(buyInfo.goodsType, buyInfo.goodsId, buyCount, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								if(msg.what == 0) {
									RndPickSkinDlg.sendRndPick(type == TYPE_RECHARGE_1 ? 1 :10);
								} else if(msg.what == 1) {
									MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String)msg.obj, 1);
								}
							}
						});
					} else {
						closeDialog();
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("未配置雁翎甲购买项", 1);
					}
				}
			}
			// Cancel only records the click in the statistics and closes the dialog.
			if (btnCancel != null && btnCancel.isInside(x, y)) {
				btnCancel.setState(0);
				StatisticsData.getInstance().onYanLinPayCanclClick();
				//取消按钮
				closeDialog();
			}
		}
	}
}
