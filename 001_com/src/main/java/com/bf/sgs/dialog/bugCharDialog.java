/*
 * Shows a character card with two paid options and turns a tap on one of them into a purchase
 * request. Callers set the card with setCharacter, which also loads its fragment counts into
 * mFinshLev, and a head image with setBitmap; they then call showDialog, which builds the inner
 * VerfyPromptView and shows the window. VerfyPromptView lays out and paints the buttons and the
 * card details. Its doActionUp checks the player's yuanBao against the price of the tapped option,
 * then posts message 110 to MainActivity.dxHandler, or 150 when funds are short. closeDialog
 * dismisses the window and sets bHaveActFlag so that later taps are ignored.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.WarrInfoDlg;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.GraphicsUtil;

public class bugCharDialog extends Dialog {
	VerfyPromptView vpv;
	String ToolsName;
	Uri[] url;
	int downLoadType;
	UpdateDown ud;
	Bitmap headBitmap;
	int size;
	CharacterCard mCharacter;
	/**
	 * Filled from getMaxCurCount and may be null. Index 0 is both the price multiplier (times 100
	 * yuanBao) and the completion denominator; index 1 is the completion numerator.
	 */
	int[] mFinshLev;
	public WarrInfoDlg wdg;// 武将详细窗口

	public boolean bUseShenfen;
	public int nShenfen;
	/**
	 * False while the dialog is shown and set true by closeDialog; doActionUp returns early
	 * whenever it is true.
	 */
	public boolean bHaveActFlag; // 标记dialog什么时候可见
	int mBugIndex;
	String sdesc;
	String[] stype = null;
	int nSpSave;
	MainActivity mainActivity;
	private Handler callbackHandler;
	public String strGoodsInfo[];
	public int[] buyBaseIdList;
	int type;

	public bugCharDialog(Context context, int type, MainActivity m,
			Handler handler) {
		super(context);
		mainActivity = m;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(GraphicsUtil.xyToScaled(270.0F),
				GraphicsUtil.xyToScaled(130.0F));
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.type = type;
		callbackHandler = handler;
	}

	/**
	 * Only this constructor sets wdg, which a successful purchase closes together with this
	 * dialog; callbackHandler stays unset here.
	 */
	public bugCharDialog(WarrInfoDlg dlg, Context context, int type,
			MainActivity m) {
		super(context);
		mainActivity = m;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		wdg = dlg;
		Window win = getWindow();
		win.setLayout(GraphicsUtil.xyToScaled(270.0F),
				GraphicsUtil.xyToScaled(130.0F));
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.type = type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setBitmap(Bitmap s) {
		headBitmap = s;
	}

	/**
	 * Must run before the dialog is painted or tapped, because paint and doActionUp read
	 * mCharacter and mFinshLev; it creates comUtils on first use.
	 */
	public void setCharacter(CharacterCard card) {
		mCharacter = card;
		if (MainActivity.mActivity.comUtils == null) {
			MainActivity.mActivity.comUtils = new CommonUtils(
					MainActivity.mActivity);
		}
		mFinshLev = MainActivity.mActivity.comUtils.getMaxCurCount(card.GetCardId());
		if (mFinshLev != null) {
			GraphicsUtil.pt("wanchengdu" + mFinshLev[0] + mFinshLev[1]);
		} else {
			GraphicsUtil.pt("kong le");
		}
	}

	public void setSpSet(int sp) {
		nSpSave = sp;
	}

	public void getInfro(String sdesc2, Uri[] url2, int downLoadType2) {
		GraphicsUtil.pt("sdesc get uri :"+ sdesc2);
		this.sdesc = sdesc2;
		url = url2;
		downLoadType = downLoadType2;
	}

	public void setToolsName(String toolsName2) {
		ToolsName = toolsName2;
	}

	public void showDialog(String s) {
		DealLogicFrame.playOutsideGameSound("confirmation");
		this.setCanceledOnTouchOutside(true);
		// Text size scales with screen width from a 320-wide base, so a 640-wide game gives
		// 640/320*8 = 16.
		size = (int) (MainActivity.nGameWidth / 320.0F * 8.0F);
		int iMaxLen = GraphicsUtil.xyToScaled(130.0F);
		vpv = new VerfyPromptView(getContext(),
				GraphicsUtil.xyToScaled(300.0F), GraphicsUtil.xyToScaled(200.0F));
		setContentView(vpv.getInnerView());
		// Text wider than 130 scaled units is cut in two at the first index whose prefix reaches
		// that width.
		if (GraphicsUtil.getStringWidth(s, size) > iMaxLen) {
			stype = new String[2];
			int k = vpv.countStrPos(s, iMaxLen);
			stype[0] = s.substring(0, k);
			stype[1] = s.substring(k);
		} else {
			stype = new String[1];
			stype[0] = s;
		}
		bHaveActFlag = false;
		// If show throws, the dialog is closed instead, which also marks it inactive and releases
		// vpv.
		try {
			if (!this.isShowing())
				show();
		} catch (Exception e) {
			closeDialog();
		}
	}

	// 使用身份卡
	public void doUseShenfenCards() {
		ToolsInfo t = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByName("身份卡");
		if (t == null) {
			GraphicsUtil.pt("无身份卡");
			return;
		}
		// The packet is 18 bytes: int item ID, int base ID, short 0, int 0 and int nShenfen
		// (4+4+2+4+4). Nothing is sent when no item named 身份卡 is held.
		byte[] data = new byte[18];
		int pos = 0;
		pos = GraphicsUtil.insertIntToPack(t.ID, data, pos); // 物品ID
		pos = GraphicsUtil.insertIntToPack(t.baseid, data, pos);
		pos = GraphicsUtil.insertShortToPack((short) 0, data, pos);
		pos = GraphicsUtil.insertIntToPack(0, data, pos);
		GraphicsUtil.insertIntToPack(nShenfen, data, pos);
		MsgFrame.SendPacket(data, 20811);
	}

	public void setNewString(String str) {
		stype = new String[2];
		// The resulting array length follows the number of ';'-separated parts, not the 2
		// allocated above.
		stype = str.split(";");
	}

	public void closeDialog() {
		bHaveActFlag = true;
		try {
			if (this.isShowing())
				dismiss();
		} catch (Exception e) {
		}
		// The view is dropped after dismissing so that it can be reclaimed by the GC call below.
		vpv = null;
		MainActivity.mSwitchView.GC();
	}

	class VerfyPromptView extends DialogBg {
		ButtonFrame button_cancel, button_ok;
		ButtonFrame mBtnClose;
		ButtonFrame mBtnCloseBg;

		public VerfyPromptView(Context context, int w, int h) {
			super(context, w, h, false, bugCharDialog.this.getWindow());
		}

		@Override
		public void init() {
			super.init();
			bugCharDialog.this.setCancelable(true);
			try {
				button_ok = new ButtonFrame(
						createImage(
								"/userinfo_dialog/button_onedaytest00.png",
								MainActivity.isScaled),
						createImage(
								"/userinfo_dialog/button_onedaytest01.png",
								MainActivity.isScaled), null);
				button_cancel = new ButtonFrame(
						createImage(
								"/userinfo_dialog/button_forever00.png",
								MainActivity.isScaled),
						createImage(
								"/userinfo_dialog/button_forever01.png",
								MainActivity.isScaled), null);

				// 两个按钮各占对话框一半宽度，居中放置
				int half_width = ((VerfyPromptView) vpv).width / 2;
				// With width 300 and button width 100, half is 150, so this button sits at
				// pos_x+25 and the other at pos_x+175; both positions use button_ok's width.
				button_ok.setButtonPos(pos_x
						+ (half_width - button_ok.getWidth()) / 2,
						pos_y + GraphicsUtil.xyToScaled(170.0F));

				button_cancel.setButtonPos(pos_x + half_width
						+ (half_width - button_ok.getWidth()) / 2,
						pos_y + GraphicsUtil.xyToScaled(170.0F));

				mBtnClose = new ButtonFrame(
						createImage("/common_button/common_button_close.png",
								MainActivity.isScaled),
						createImage("/common_button/common_button_close.png",
								MainActivity.isScaled), null);
				// The close button sits flush with the right edge, and its highlight background is
				// placed 4 scaled units higher and painted beneath it.
				mBtnClose.setButtonPos(pos_x
						+ ((bugCharDialog.VerfyPromptView) vpv).width - mBtnClose.getWidth()
						,pos_y + GraphicsUtil.xyToScaled(10.0F));
				mBtnCloseBg = new ButtonFrame(
						createImage("/userinfo_dialog/top_button_select_bg_0.png",
								MainActivity.isScaled),
						createImage("/userinfo_dialog/top_button_select_bg.png",
								MainActivity.isScaled), null);
				mBtnCloseBg.setButtonPos(pos_x+ ((bugCharDialog.VerfyPromptView) vpv).width - mBtnCloseBg.getWidth()
						,pos_y + GraphicsUtil.xyToScaled(6.0F));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns the first i at which the width of s[0,i) at the dialog text size reaches iLen,
		 * or 0 if no shorter prefix does. For example, if each char is 10 wide and iLen is 35, i=4
		 * gives 40 and is returned.
		 */
		public short countStrPos(String s, int iLen) {
			short res = 0;
			paint.setTextSize(bugCharDialog.this.size);
			for (short i = 0; i < s.length(); i++) {
				float f = paint.measureText(s.substring(0, i));
				if (f >= iLen) {
					res = i;
					break;
				}
			}

			return res;
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (bHaveActFlag)
				return;
			if (mBtnClose != null && mBtnClose.isInside(x, y)) {
				mBtnClose.setState(0);
				bugCharDialog.this.closeDialog();
			}
			// The price is mFinshLev[0]*100 yuanBao, and a missing count or player record is
			// treated as not enough. On success the card ID and nType 1 are stored in CommonUtils
			// for the handler of message 110.
			if (button_ok.isInside(x, y)) {
				button_ok.setState(0);
				// 判断玩家元宝是否足够
				if (mFinshLev == null || MainActivity.MySelfData == null
						|| MainActivity.MySelfData.yuanBao < mFinshLev[0] * 100) {
					// 弹出元宝不足框
					Message msg = new Message();
					msg.what = 150;
					MainActivity.dxHandler.sendMessage(msg);
				} else {
					CommonUtils.cardID = mCharacter.GetCardId();
					CommonUtils.nType = 1;
					Message msg = new Message();
					msg.what = 110;
					MainActivity.dxHandler.sendMessage(msg);
					bugCharDialog.this.closeDialog();
					wdg.closeDialog();
				}
			}
			// This option has a fixed price of 100 yuanBao; on success it records nType 0.
			if (button_cancel.isInside(x, y)) {
				if (MainActivity.MySelfData == null
						|| MainActivity.MySelfData.yuanBao < 100) {
					// 弹出元宝不足框
					Message msg = new Message();
					msg.what = 150;
					MainActivity.dxHandler.sendMessage(msg);
				} else {
					CommonUtils.cardID = mCharacter.GetCardId();
					CommonUtils.nType = 0;
					Message msg = new Message();
					msg.what = 110;
					MainActivity.dxHandler.sendMessage(msg);
					bugCharDialog.this.closeDialog();
					wdg.closeDialog();
				}
				button_cancel.setState(0);
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			button_ok.doActionDown(x, y);
			button_cancel.doActionDown(x, y);
			mBtnCloseBg.doActionDown(x, y);
			if(mBtnClose!=null)
				mBtnClose.doActionDown(x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			button_ok.doActionMove(x, y);
			button_cancel.doActionMove(x, y);
			mBtnCloseBg.doActionMove(x, y);
			if(mBtnClose!=null)
				mBtnClose.doActionMove(x, y);
		}

		@Override
		public void clean() {
			super.clean();
			if (button_ok != null)
				button_ok.clean();
			if (button_cancel != null)
				button_cancel.clean();
			// Nulling mBtnClose stops doActionDown and doActionMove from forwarding events to it
			// after clean.
			if (mBtnClose != null) {
				mBtnClose.clean();
				mBtnClose = null;
			}
		}

		@Override
		public void paint(Canvas c) {
			super.paint(c);
			// The text is positioned to the right of the head image, so it is drawn only once
			// headBitmap is set.
			if (button_ok != null && headBitmap != null) {
				drawString(c, mCharacter.getName(),
						Color.WHITE,
						pos_x + headBitmap.getWidth()
								+ GraphicsUtil.xyToScaled(30.0F),
						pos_y + GraphicsUtil.xyToScaled(20.0F), bugCharDialog.this.size);
				drawString(c, "国别：" + mCharacter.getCountryName(), Color.WHITE, pos_x
						+ headBitmap.getWidth() + GraphicsUtil.xyToScaled(30.0F),
						pos_y + GraphicsUtil.xyToScaled(35.0F), bugCharDialog.this.size);
				if(mFinshLev!=null && mFinshLev[0]!=0){
					// The percentage is an integer: counts [4, 3] give 3*100/4 = 75%. A zero
					// denominator shows 00% instead of dividing.
					drawString(c, "碎片完成度："	+ mFinshLev[1]*100/ mFinshLev[0]+"%", Color.WHITE, pos_x
							+ headBitmap.getWidth()+ GraphicsUtil.xyToScaled(30.0F),
							pos_y + GraphicsUtil.xyToScaled(50.0F), bugCharDialog.this.size);
				}else{
					drawString(c, "碎片完成度："	+ "00%", Color.WHITE, pos_x
							+ headBitmap.getWidth()+ GraphicsUtil.xyToScaled(30.0F),
							pos_y + GraphicsUtil.xyToScaled(50.0F), bugCharDialog.this.size);
				}
			}
			drawImage(c, headBitmap, pos_x + GraphicsUtil.xyToScaled(10.0F), pos_y + GraphicsUtil.xyToScaled(10.0F));
			button_ok.onPaint(c);
			button_cancel.onPaint(c);
			mBtnCloseBg.onPaint(c);
			mBtnClose.onPaint(c);
			// The labels sit over the button halves: this fixed 100 price is centred in the right
			// half, and the mFinshLev[0]*100 price in the left.
			drawString(c, "[100元宝]", 0xFFD19F22, pos_x - GraphicsUtil.xyToScaled(5.0F) + width / 2
					+ ((width / 2 - GraphicsUtil
							.getStringWidth("[100元宝]",
									GraphicsUtil.xyToScaled(12.0F))) / 2), pos_y + GraphicsUtil.xyToScaled(160.0F),
					bugCharDialog.this.size);
			if(mFinshLev!=null && mFinshLev[0]!=0)
				drawString(c, "[" + mFinshLev[0]*100 + "元宝]", 0xFFD19F22,
						pos_x - GraphicsUtil.xyToScaled(10.0F)
						+ ((width / 2 - GraphicsUtil
								.getStringWidth("[" + mFinshLev[0]*100+ "元宝]",
										GraphicsUtil.xyToScaled(12.0F))) / 2), pos_y + GraphicsUtil.xyToScaled(160.0F),
						bugCharDialog.this.size);
		}
	}
}
