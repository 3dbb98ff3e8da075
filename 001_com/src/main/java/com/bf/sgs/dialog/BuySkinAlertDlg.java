/*
 * Shows a confirmation dialog for quick-buying a character skin. The dialog opens a fullscreen,
 * untitled window three quarters of the game width wide and hosts an inner view. That view paints
 * a nine-patch frame, the goods name and price, the player's yuanbao balance, and OK/Cancel
 * buttons. Callers set the goods, skin and character ids, the source flag and, optionally, the
 * parent pick-skin dialog before showing it. OK starts a quick buy whose Handler result closes
 * this and related dialogs, applies the skin on success and, unless the dialog was opened from
 * warrior info, sends the character selection.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.GameTable;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

/**
 * 快速购买提示
 */
public class BuySkinAlertDlg extends Dialog {
	PickSkinDlg pickSkinDlg;
	BuySkinAlertView mView;
	/**
	 * The window and the inner view both read winW and winH, so changing either value resizes both
	 * together.
	 */
	int winW = MainActivity.nGameWidth * 3 / 4;
	int winH = GraphicsUtil.ToScaled(240.0F);

	public BuySkinAlertDlg(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(winW, winH); // 配置窗口大小
		// A transparent background leaves only the painted nine-patch frame visible.
		win.setBackgroundDrawable(new ColorDrawable(0));

		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; // 全屏显示
		mView = new BuySkinAlertView(context, this);
		setContentView(mView.getView());
		setCancelable(true);
	}

	public void setPickSkinDlg(PickSkinDlg pickSkinDlg) {
		this.pickSkinDlg = pickSkinDlg;
	}

	public void setIsFromWarrInfo(boolean isFromWarrInfo) {
		if (mView != null)
			mView.setIsFromWarrInfo(isFromWarrInfo);
	}
	
	/**
	 * The view reads these values at paint and release time. If goods is null, the dialog shows
	 * the empty-item text and OK does nothing.
	 */
	public void setQuickBuyGoods(QuickBuyGoods price, int skinId, int chrId) {
		if (mView != null)
			mView.setQuickBuyGoods(price, skinId, chrId);
	}

	/**
	 * Exceptions from show or dismiss are discarded, so a failed call leaves the dialog state
	 * unchanged and reports nothing.
	 */
	public void showDialog() {
		try {
			if (!isShowing())
				show();
		} catch (Exception e) {
		}
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
	}

	// ///////////////////////////////界面////////////////////////////////////////
	class BuySkinAlertView extends BaseView {
		BuySkinAlertDlg mDlg;
		NinePatch bg;
		ButtonFrame btnOk, btnCancel;
		QuickBuyGoods goods;
		int skinId;
		int chrId;
		boolean isFromWarrInfo;
		Paint p;
		int fontH;

		public BuySkinAlertView(Context context, BuySkinAlertDlg dlg) {
			super(context);
			addToLayout(this);
			setLayout(winW, winH);
			mDlg = dlg;
			p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(GraphicsUtil.getDefaultFontSizeNormal());
			// fontH is the full line height, and paint uses it to place the two text lines.
			fontH = (int) (p.descent() - p.ascent());
			p.setColor(-1);
			p.setTextAlign(Paint.Align.CENTER);
		}
		
		private void setQuickBuyGoods(QuickBuyGoods goods, int skinId, int chrId) {
			this.goods = goods;
			this.skinId = skinId;
			this.chrId = chrId;
		}

		public void setIsFromWarrInfo(boolean isFromWarrInfo) {
			this.isFromWarrInfo = isFromWarrInfo;
		}

		@Override
		public void init() {
			// If loading throws, the remaining fields stay null. paint and the touch handlers
			// check each one for null before use.
			try {
				Bitmap bgImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.framebg);
				bg = new NinePatch(bgImg, bgImg.getNinePatchChunk(), null);

				btnOk = new ButtonFrame(createImage(
						"/common_button/common_button_certain_1.png",
						MainActivity.isScaled), createImage(
						"/common_button/common_button_certain_2.png",
						MainActivity.isScaled), null);
				btnCancel = new ButtonFrame(createImage(
						"/common_button/common_button_cancel_1.png",
						MainActivity.isScaled), createImage(
						"/common_button/common_button_cancel_2.png",
						MainActivity.isScaled), null);
				Bitmap buttonBg_normal = createImage(
						"/common_button/common_button_bg_normal.png",
						MainActivity.isScaled);
				Bitmap buttonbg_forbidden = createImage(
						"/common_button/common_button_bg_forbidden.png",
						MainActivity.isScaled);
				btnOk.setBackGroundImg(buttonBg_normal, buttonBg_normal,
						buttonbg_forbidden);
				btnCancel.setBackGroundImg(buttonBg_normal, buttonBg_normal,
						buttonbg_forbidden);
				int btnW = btnOk.getWidth();
				int btnH = btnOk.getHeight();
				// The leftover width is split into three equal gaps. For example, winW=900 and
				// btnW=200 give btnSpan=166, so OK sits at x=166 and Cancel at 532, leaving 166 at
				// the right. Both buttons sit half a button height above the bottom edge.
				int btnSpan = (winW - btnW * 2) / 3;
				btnOk.setButtonPos(btnSpan, winH - btnH * 3 / 2);
				btnCancel.setButtonPos(btnSpan * 2 + btnW, winH - btnH * 3 / 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			// paint checks bg and the buttons for null, so it can still run after clean.
			cleanButton(btnOk);
			cleanButton(btnCancel);
			bg = null;
		}

		@Override
		public void paint(Canvas canvas) {
			if (bg != null)
				bg.draw(canvas, new Rect(0, 0, winW, winH));
			if (btnOk != null)
				btnOk.onPaint(canvas);
			if (btnCancel != null)
				btnCancel.onPaint(canvas);
			String line0 = "快速购买项为空";
			if (goods != null) {
				line0 = "是否开通皮肤『" + goods.goodsName + "』，只要"+goods.goodsPrices+"元宝哦？";
			}
			String line1 = "您有" + MainActivity.MySelfData.yuanBao + "元宝";
			
			int btnY = winH;
			if (btnOk != null)
				btnY = btnOk.getPos_y(); 
			// Shift binds looser than minus, so this is (btnY - 3*fontH)/2. With btnY=180 and
			// fontH=30 it gives 45, which centres a three-line block, two lines with a gap between
			// them, above the buttons.
			int txtY = btnY - fontH * 3 >> 1;
			canvas.drawText(line0, winW >> 1, txtY - p.ascent(), p);
			canvas.drawText(line1, winW >> 1, txtY + fontH * 2 - p.ascent(), p);
		}

		// 触屏事件
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			if (btnOk != null)
				btnOk.doActionDown(x, y);
			if (btnCancel != null)
				btnCancel.doActionDown(x, y);
		}

		// 放开事件
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (btnOk != null && btnOk.isInside(x, y)) {
				// Resets the pressed state that doActionDown may have set.
				btnOk.setState(0);
				if (goods != null) {
					StatisticsData.getInstance().onEventQucikBuyOk(goods.goodsName);
					GraphicsUtil.pt("skin quickbuy baseid="+goods.goodsType+" id="+goods.goodsId+" name="+goods.goodsName);
					// The no-argument Handler binds to the looper of the thread running
					// doActionUp, so the result callbacks run on that thread.
					MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(goods.goodsType, goods.goodsId, new Handler() {
						
						@Override
						public void handleMessage(Message msg) {
							// 0: 购买成功, 1: 购买失败
							if (msg.what == 0) {
								MainActivity.mSwitchView.mDealLogicFrame.ShowTip("购买成功", 1);
								mDlg.closeDialog();
								if (pickSkinDlg != null)
									pickSkinDlg.closeDialog();
								if (MainActivity.mActivity.mGameTable.mWarrInfoDlg != null) {
									MainActivity.mActivity.mGameTable.mWarrInfoDlg.closeDialog();
								}
								// Only a successful purchase sends the new skin for the local
								// player's client.
								GameTable.sendSetSkin(GameTable.m_me.mClientId, chrId, skinId);
							} else if (msg.what == 1) {
								MainActivity.mSwitchView.mDealLogicFrame.ShowTip((String)msg.obj, 1);
								mDlg.closeDialog();
								if (pickSkinDlg != null)
									pickSkinDlg.closeDialog();
								if (MainActivity.mActivity.mGameTable.mWarrInfoDlg != null) {
									MainActivity.mActivity.mGameTable.mWarrInfoDlg.closeDialog();
								}
							}
							// This runs for every message code, after either branch above.
							if (!isFromWarrInfo) {
								GameTable.sendSelectChr(chrId);
								if (MainActivity.mActivity.mGameTable.mUiSelSkin != null)
									MainActivity.mActivity.mGameTable.mUiSelSkin.dismiss();
							}
						}
					});
				}
			}
			// Cancel closes only this dialog and leaves the pick-skin dialog open.
			if (btnCancel != null && btnCancel.isInside(x, y)) {
				btnCancel.setState(0);
				mDlg.closeDialog();

			}
		}
	}

}
