/*
 * Shows a fixed-size, untitled dialog telling the player they lack recruit tokens (types 0 and 1)
 * or the in-game currency (type 2), with OK and Cancel buttons. showDialog stores the type in a
 * field that the inner view reads on every paint and touch, so one instance can switch between
 * messages. In a buy type, OK checks the quick-buy list and the player's balance. It then reopens
 * itself in the currency type, starts a quick buy whose Handler result triggers a random pick, or
 * shows a tip. In the currency type, OK closes the dialog and opens the charge dialog.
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

public class AlertNotEnoughZmlDlg extends Dialog {
	public static final byte TYPE_RECHARGE_1 = 0;// 购买1个招募令
	public static final byte TYPE_RECHARGE_5 = 1;// 购买5个招募令
	public static final byte TYPE_NOT_ENOUGH_YB = 2;// 元宝不足

	final public static int PRICE_ZML = 1000;// 单个招募令价格

	/**
	 * Both sizes are scaled from design units. They drive the window layout, the background
	 * rectangle and the button positions, so changing them moves everything together.
	 */
	int winW = GraphicsUtil.xyToScaled(300f), winH = GraphicsUtil.xyToScaled(130f);

	/**
	 * Integer division makes the size step in units of 8: a game width of 800 gives (800/320)*8 =
	 * 16, 480 gives 8, and any width below 320 gives 0.
	 */
	int fontSize = ((MainActivity.nGameWidth / 320) * 8);

	int type;

	AlertNotEnoughZmlDlgView mView;

	public AlertNotEnoughZmlDlg(Context ctx) {
		super(ctx);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = this.getWindow();
		win.setLayout(winW, winH);
		// A fully transparent window background means only the nine-patch frame drawn in paint is
		// visible.
		win.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;// 设置为全屏

		mView = new AlertNotEnoughZmlDlgView(ctx);
		this.setContentView(mView.getView());
		setCancelable(true);// back键有用
	}

	/**
	 * The type is stored before show, so the first paint already sees it. If the dialog is already
	 * showing, only the type changes, and the next paint picks it up. Exceptions from show are
	 * swallowed.
	 */
	public void showDialog(int type) {
		try {
			this.type = type;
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

	class AlertNotEnoughZmlDlgView extends BaseView {
		ButtonFrame btnOk, btnCancel;
		NinePatch bg;
		Paint p;

		public AlertNotEnoughZmlDlgView(Context ctx) {
			super(ctx);
			addToLayout(this);
			setLayout(winW, winH);

			p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(fontSize);
			p.setColor(Color.WHITE);
			p.setTextAlign(Align.CENTER);
		}

		@Override
		public void init() {
			try {
				Bitmap bgImg = BitmapFactory.decodeResource(getResources(), R.drawable.framebg);
				bg = new NinePatch(bgImg, bgImg.getNinePatchChunk(), null);

				// The OK button image is chosen from the type held when init runs, while the text
				// in paint follows the type held at each frame.
				if (type == TYPE_NOT_ENOUGH_YB) {
					btnOk = new ButtonFrame(createImage("/common_button/recharge0.png", MainActivity.isScaled),
							createImage("/common_button/recharge1.png", MainActivity.isScaled), null);
				} else {
					btnOk = new ButtonFrame(
							createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled),
							createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				}
				btnCancel = new ButtonFrame(
						createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled),
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);

				Bitmap buttonBg_normal = createImage("/common_button/common_button_bg_normal.png",
						MainActivity.isScaled);
				Bitmap buttonbg_forbidden = createImage("/common_button/common_button_bg_forbidden.png",
						MainActivity.isScaled);

				btnOk.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);
				btnCancel.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);

				btnOk.setOffsetPos(0, GraphicsUtil.xyToScaled(-2f));
				btnCancel.setOffsetPos(0, GraphicsUtil.xyToScaled(-2f));

				int btnW = btnOk.getWidth(), btnH = btnOk.getHeight();
				// The space left after two buttons is split into three equal gaps. With winW 300
				// and btnW 80, btnSpan is 46: OK starts at x 46 and Cancel at 46*2+80 = 172,
				// leaving 48 on the right.
				final int btnSpan = (winW - (btnW * 2)) / 3;

				// Buttons sit half a button height above the bottom edge. With winH 130 and btnH
				// 40, the top is at y 70.
				btnOk.setButtonPos(btnSpan, winH - ((btnH * 3) / 2));
				btnCancel.setButtonPos(btnSpan * 2 + btnW, winH - ((btnH * 3) / 2));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			cleanButton(btnOk);
			cleanButton(btnCancel);
			bg = null;
		}

		@Override
		public void paint(Canvas canvas) {
			try {
				// clean() nulls bg, so the frame is rebuilt here if paint runs after cleaning.
				if (bg == null) {
					Bitmap bgImg = BitmapFactory.decodeResource(getResources(), R.drawable.framebg);
					bg = new NinePatch(bgImg, bgImg.getNinePatchChunk(), null);
				}
				bg.draw(canvas, new Rect(0, 0, winW, winH));

				// The text area is inset by half a button width on each side, and its top is half
				// the buttons' y. With a button 80 wide at y 70, txtX is 40, txtW is 220 and txtY
				// is 35.
				int txtX = btnOk.getWidth() >> 1;
				int txtY = btnOk.getPos_y() >> 1;
				int txtW = winW - (txtX << 1);

				p.setColor(Color.WHITE);
				p.setTextAlign(Align.CENTER);

				String str;
				int linex;
				int lineW;
				int yljCnt;
				if (type == TYPE_NOT_ENOUGH_YB) {
					str = "\u62b1\u6b49\uff0c\u60a8\u7684\u5143\u5b9d\u4e0d\u8db3\u3002";
					canvas.drawText(str, txtW / 2 + txtX, txtY - p.ascent(), p);
				} else {
					if (type == TYPE_RECHARGE_1) {
						{
							yljCnt = 1;
							str = "\u62b1\u6b49\uff0c\u60a8\u7684\u62db\u52df\u4ee4\u4e0d\u8db3\u3002";
							// The header line is raised one and a half font sizes above txtY,
							// which leaves room for the question line below it.
							canvas.drawText(str, txtW / 2 + txtX, txtY - ((fontSize * 3) / 2) - p.ascent(), p);
						}

						// The whole sentence is formatted only to measure its width. The pieces
						// drawn below must add up to the same text, or the centering will drift.
						str = String.format("\u662f\u5426\u82b1\u8d39%d\u5143\u5b9d\u8d2d\u4e70%d\u4e2a\u62db\u52df\u4ee4\uff1f",
								PRICE_ZML, yljCnt);

						lineW = (int) p.measureText(str);

						// Left alignment lets each piece start at linex, which then advances by
						// that piece's measured width.
						p.setTextAlign(Align.LEFT);

						linex = txtW / 2 + txtX - lineW / 2;
						{
							str = "\u662f\u5426\u82b1\u8d39";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							// The price is drawn in yellow and the count in red; white is restored
							// before each plain piece.
							p.setColor(0xffffff00);
							str = PRICE_ZML + "";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							p.setColor(Color.WHITE);
							str = "\u5143\u5b9d\u8d2d\u4e70";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							p.setColor(0xffff1111);
							str = yljCnt + "";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							p.setColor(Color.WHITE);
							str = "\u4e2a\u62db\u52df\u4ee4\uff1f";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);
						}
					} else {
						{
							yljCnt = 5;
							str = "\u62b1\u6b49\uff0c\u60a8\u7684\u62db\u52df\u4ee4\u4e0d\u8db3\u3002";
							canvas.drawText(str, txtW / 2 + txtX, txtY - ((fontSize * 3) / 2) - p.ascent(), p);
						}

						// For five tokens the price is 1000*5 = 5000.
						str = String.format("\u662f\u5426\u82b1\u8d39%d\u5143\u5b9d\u8d2d\u4e70%d\u4e2a\u62db\u52df\u4ee4\uff1f",
								PRICE_ZML * yljCnt, yljCnt);

						lineW = (int) p.measureText(str);

						p.setTextAlign(Align.LEFT);

						linex = txtW / 2 + txtX - lineW / 2;
						{
							str = "\u662f\u5426\u82b1\u8d39";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							p.setColor(0xffffff00);
							str = (PRICE_ZML * yljCnt) + "";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							p.setColor(Color.WHITE);
							str = "\u5143\u5b9d\u8d2d\u4e70";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							p.setColor(0xffff1111);
							str = yljCnt + "";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);

							p.setColor(Color.WHITE);
							str = "\u4e2a\u62db\u52df\u4ee4\uff1f";
							canvas.drawText(str, linex, (fontSize / 2) + txtY - p.ascent(), p);
							linex += p.measureText(str);
						}
					}
				}

				if (btnOk != null)
					btnOk.onPaint(canvas);
				if (btnCancel != null)
					btnCancel.onPaint(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			if (btnOk != null)
				btnOk.doActionDown(x, y);

			if (btnCancel != null)
				btnCancel.doActionDown(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// OK acts only when the release falls inside the button, whatever the press position
			// was.
			if (btnOk != null && btnOk.isInside(x, y)) {
				btnOk.setState(0);
				StatisticsData.getInstance().onYanLinPayOKClick();

				if (type == TYPE_NOT_ENOUGH_YB) {
					AlertNotEnoughZmlDlg.this.closeDialog();
					ChargeDlg.getInstance().showDialog();
				} else {
					final int id = 4346;// 招募令
					// The price is 1000 for type 0 and is raised to 5*1000 = 5000 for type 1.
					int yljCnt = 1;
					int price = yljCnt * PRICE_ZML;
					if (type == TYPE_RECHARGE_5) {
						yljCnt = 5;
						price = yljCnt * PRICE_ZML;
					}

					Vector<QuickBuyGoods> priceList = MainActivity.mSwitchView.mDealLogicFrame
							.getQuickBuyGoodsByBaseIdList(id);
					// Only the first entry of the quick-buy list is used. A null or empty list
					// closes the dialog and shows a tip instead.
					if (priceList != null && priceList.size() > 0) {
						// 不够元宝
						if (MainActivity.MySelfData.yuanBao < price) {
							AlertNotEnoughZmlDlg.this.closeDialog();
							// Closing and then reopening switches this same dialog to the currency
							// message.
							AlertNotEnoughZmlDlg.this.showDialog(TYPE_NOT_ENOUGH_YB);
						} else {
							AlertNotEnoughZmlDlg.this.closeDialog();
							final QuickBuyGoods goods = priceList.get(0);
							MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(goods.goodsType, goods.goodsId, yljCnt,
									new Handler() {
										// what 0 marks success and sends a random pick with a
										// count of 1 or 5. That count is read from the type field
										// when the message arrives, not when OK was pressed.
										@Override
										public void handleMessage(Message msg) {
											// 购买成功
											if (msg.what == 0) {
												RndPickSkinDlg.sendRndPick(
														(type == TYPE_RECHARGE_1 ? 1 : 5),
														434601);
											} else if (msg.what == 1) {
												MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String) msg.obj, 1);
											}
										}
									});
						}
					} else {
						AlertNotEnoughZmlDlg.this.closeDialog();
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("\u672a\u914d\u7f6e\u62db\u52df\u4ee4\u8d2d\u4e70\u9879", 1);
					}
				}
			}
			// Cancel only records the click and closes the dialog; nothing else changes.
			if (btnCancel != null && btnCancel.isInside(x, y)) {
				btnCancel.setState(0);
				StatisticsData.getInstance().onYanLinPayCanclClick();

				AlertNotEnoughZmlDlg.this.closeDialog();
			}

		}
	}

}
