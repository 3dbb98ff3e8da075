/*
 * Lays out one tile per sign-in day from the shared vSignInSevenInfo vector, each tile showing up
 * to two reward icons and a claim button. init loads every bitmap and then calls rebuildSignIn,
 * because tile layout and tile buttons read those bitmaps, rowBg_current above all. paint and the
 * touch callbacks are passed on to each tile. Tapping a reward posts a Message to callBackHandler,
 * which shows goodsDesTip at that reward's centre. Tapping a claimable button sends a two-byte
 * packet carrying the day's bigDays. Reward lookup returns entries of the shared goodsConfigList
 * and writes the day's count into them.
 */
package com.bf.sgs.centersubview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.MyShowTip;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.SignInSevenInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.util.Vector;

/**
 * 七日签到活动
 */
public class SignInActCenter extends BaseView {

	/**
	 * Sign-in states as stored in SignInSevenInfo.signInType. Only HasSign changes how a tile is
	 * drawn, and only CurrentSign enables the claim button; Invalid and UnableSign both leave it
	 * in state 2.
	 */
	public static final int SignIn_Invalid = 0;
	public static final int SignIn_UnableSign = 1;
	public static final int SignIn_HasSign = 2;
	public static final int SignIn_CurrentSign = 3;
	/**
	 * Font size scales with game width, 8 at a width of 320; a width of 1280 gives 32.
	 */
	int fontSize = (int) (MainActivity.nGameWidth / 320.0f * 8.0f);

	/**
	 * Bounds of the view. layoutX and layoutY are added to tile coordinates when placing the
	 * description tip; layoutWidth centres the tile rows.
	 */
	int layoutX, layoutY, layoutWidth, layoutHeight;
	// 七日签到模块
	SignInSevenModule[] signInSevenModuleList;

	Bitmap dayIcon_normal, haveGainIcon, rowBg_current, rowBg_hadSignin, rowBg_noSignin;
	/**
	 * Built in init from dayIcon_normal; stays null if that image failed to load.
	 */
	Bitmap dayIcon_Gray;
	/**
	 * These images are shared by every tile's ButtonFrame, so they must be loaded before
	 * rebuildSignIn runs.
	 */
	Bitmap getreward_button_1, getreward_button_2, getreward_button_3, buttonBg_normal, buttonbg_forbidden;

	public MyShowTip goodsDesTip; // 提示描述展示界面
	// 奖励描述提示，消息接收
	Handler callBackHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// msg.obj is expected as "name;description". If the description itself holds a ';',
			// only the text before it is shown.
			String des = (String) msg.obj;
			String[] str = des.split(";");
			GraphicsUtil.pt("查看物品描述des=" + str[1]);
			if (goodsDesTip != null) {
				// str[0] : 名字， str[1]描述， arg1 ：x， arg2 : y
				goodsDesTip.setDialogValue(str[0], str[1], msg.arg1, msg.arg2);
				goodsDesTip.showDialog();
			}
		}
	};

	/**
	 * Only stores the bounds; no images are loaded until init.
	 */
	public SignInActCenter(Context context, RectF rect) {
		super(context);
		goodsDesTip = new MyShowTip(context);

		this.addToLayout(this);
		layoutX = (int) rect.left;
		layoutY = (int) rect.top;
		layoutWidth = (int) rect.width();
		layoutHeight = (int) rect.height();
	}

	/**
	 * Only stores the new bounds; they take effect at the next init, through modifyView and the
	 * centring done in rebuildSignIn.
	 */
	public void setBounds(RectF rect) {
		layoutX = (int) rect.left;
		layoutY = (int) rect.top;
		layoutWidth = (int) rect.width();
		layoutHeight = (int) rect.height();
	}

	@Override
	public void init() {

		try {
			// 控件
			this.modifyView(this, layoutX, layoutY, layoutWidth, layoutHeight);

			// 签到日期背景
			dayIcon_normal = this.createImage("/signin/signinseven_day_bg.png", MainActivity.isScaled);
			// The grey copy is computed once here and drawn for days already signed.
			dayIcon_Gray = toGrayscale(dayIcon_normal);

			haveGainIcon = this.createImage("/activitycenter/task_seal_haveget.png", MainActivity.isScaled);
			rowBg_current = this.createImage("/activitycenter/signbg_currentday.png", MainActivity.isScaled);
			rowBg_hadSignin = this.createImage("/activitycenter/signbg_had_signin.png", MainActivity.isScaled);
			rowBg_noSignin = this.createImage("/activitycenter/signbg_havenot_signin.png", MainActivity.isScaled);
			buttonBg_normal = this.createImage("/common_button/common_button_bg_normal.png", MainActivity.isScaled);
			buttonbg_forbidden = this.createImage("/common_button/common_button_bg_forbidden.png",
					MainActivity.isScaled);
			getreward_button_1 = this.createImage("/quest/quest_gain_getreward_button_1.png", MainActivity.isScaled);
			getreward_button_2 = this.createImage("/quest/quest_gain_getreward_button_2.png", MainActivity.isScaled);
			getreward_button_3 = this.createImage("/quest/quest_gain_getreward_button_3.png", MainActivity.isScaled);

			// Runs last because tiles read the bitmaps loaded above. An exception in any load
			// skips the remaining loads and this rebuild.
			rebuildSignIn();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void clean() {
		// Bitmaps are released through cleanBitmap, so init has to run again before the next
		// paint.
		this.cleanBitmap(dayIcon_normal);
		this.cleanBitmap(dayIcon_Gray);
		this.cleanBitmap(haveGainIcon);
		this.cleanBitmap(rowBg_current);
		this.cleanBitmap(rowBg_hadSignin);
		this.cleanBitmap(rowBg_noSignin);
		this.cleanBitmap(buttonBg_normal);
		this.cleanBitmap(buttonbg_forbidden);
		this.cleanBitmap(getreward_button_1);
		this.cleanBitmap(getreward_button_2);
		this.cleanBitmap(getreward_button_3);

		if (goodsDesTip != null) {
			goodsDesTip.closeDialog();
		}
	}

	@Override
	public void paint(Canvas canvas) {

		// Stays null until rebuildSignIn has built tiles.
		if (signInSevenModuleList != null) {
			int size = signInSevenModuleList.length;

			for (int i = 0; i < size; i++) {

				if (signInSevenModuleList[i] != null) {
					signInSevenModuleList[i].onPaint(canvas);
				}
			}
		}
	}

	// 查找配置
	public ToolsInfo getPfgConfig(int id) {
		// Linear search that returns the first entry whose configID matches, or null. The returned
		// object is the list's own element, so the count the caller writes into it is shared.
		if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
			// 通过resID 得到该包内容 --
			for (int i = 0, size = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.size(); i < size; i++) {
				ToolsInfo ti = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList.elementAt(i);
				if (ti != null) {
					if (ti.configID == id) {
						return ti;
					}
				}
			}
		}
		return null;
	}

	// 灰色背景图片
	public Bitmap toGrayscale(Bitmap bmpOriginal) {
		Bitmap bmpGrayscale;
		if (bmpOriginal == null) {
			bmpGrayscale = null;
		} else {
			int width, height;
			height = bmpOriginal.getHeight();
			width = bmpOriginal.getWidth();
			// Same size as the source. RGB_565 has no alpha channel, so transparent areas of the
			// source are not kept.
			bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			Canvas c = new Canvas(bmpGrayscale);

			Paint paint = new Paint();

			ColorMatrix cm = new ColorMatrix();

			// A saturation of 0 maps each pixel to its luminance, giving grey.
			cm.setSaturation(0);

			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

			paint.setColorFilter(f);

			c.drawBitmap(bmpOriginal, 0, 0, paint);
		}
		return bmpGrayscale;
	}

	// 重建签到模块
	public synchronized void rebuildSignIn() {

		// Replaces the tile array on each call. A null or empty vector keeps the previous tiles.
		try {
			// 总天数
			Vector<SignInSevenInfo> vSisi = MainActivity.mSwitchView.mDealLogicFrame.vSignInSevenInfo;
			if (vSisi != null) {
				int size = vSisi.size();
				if (size > 0) {
					signInSevenModuleList = new SignInSevenModule[size];
					for (int i = 0; i < size; i++) {
						SignInSevenInfo sisi = vSisi.elementAt(i);
						// If images failed to load, the array is left allocated with null entries,
						// which paint and the touch handlers skip.
						if (rowBg_current == null) {
							return;
						}
						// The first row is centred as four tiles, and every later row as three.
						// Example: tile width 100, gap 8, layoutWidth 500. The first row has
						// allWidth 424, so xLeft is 38. Tile 5 has allWidth 316 and xLeft 92,
						// which gives x = 92 + 108×1 = 200 and y = 6 + 110×1 = 116.
						int allWidth = this.rowBg_current.getWidth() * 4 + GraphicsUtil.xyToScaled(8.0f) * 3;
						// 4个一排
						if (i / 4 > 0) {
							allWidth = this.rowBg_current.getWidth() * 3 + GraphicsUtil.xyToScaled(8.0f) * 2;
						}
						int xLeft = (this.layoutWidth - allWidth) / 2;

						// Row spacing also uses the tile width plus 10, not the tile height.
						signInSevenModuleList[i] = new SignInSevenModule(this.getContext(), sisi, xLeft
								+ (this.rowBg_current.getWidth() + GraphicsUtil.xyToScaled(8.0f)) * (i % 4), GraphicsUtil.xyToScaled(6.0f) + (this.rowBg_current.getWidth() + GraphicsUtil.xyToScaled(10.0f)) * (i / 4));
						
						// 配置可以领取的天数
						signInSevenModuleList[i].setBigDays(sisi.bigDays);
						// 设置类型（1：不可签到；2：已签到，灰色；3：当天可领取）
						 signInSevenModuleList[i].setType( sisi.signInType);

					}
				}
			}
		} catch (Exception e) {
			// A null day entry makes the constructor return early and sisi.bigDays throw. The
			// catch then leaves the rest of the tiles unbuilt.
			e.printStackTrace();
		}
	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);
		// Each tile tests the release point against its own rewards and button.
		if (signInSevenModuleList != null) {
			int size = signInSevenModuleList.length;

			for (int i = 0; i < size; i++) {

				if (signInSevenModuleList[i] != null) {
					signInSevenModuleList[i].doActionUp(x, y);
				}
			}
		}
	}

	@Override
	protected void doActionDown(int x, int y) {
		super.doActionDown(x, y);
		if (signInSevenModuleList != null) {
			int size = signInSevenModuleList.length;

			for (int i = 0; i < size; i++) {

				if (signInSevenModuleList[i] != null) {
					signInSevenModuleList[i].doActionDown(x, y);
				}
			}
		}

		// 关闭物品描述提示
		if (goodsDesTip != null) {
			goodsDesTip.closeDialog();
		}
	}

	@Override
	protected void doActionMove(int x, int y) {
		super.doActionMove(x, y);
		if (signInSevenModuleList != null) {
			int size = signInSevenModuleList.length;

			for (int i = 0; i < size; i++) {

				if (signInSevenModuleList[i] != null) {
					signInSevenModuleList[i].doActionMove(x, y);
				}
			}
		}
	}

	// 奖励图标
	public class RewardItemDraw {
		int pos_x, pos_y;

		ButtonFrame rewardBg;
		Bitmap rewardPic;

		String rewardName, rewardCount, rewardDes;
		int rewardNameStrWidth;

		int rewardItemWidth; // 展示的宽度
		Handler parentMsg;

		public RewardItemDraw(Handler parent) {
			parentMsg = parent;
		}

		// 设置项目的值
		public void setValue(ToolsInfo config, int x, int y) {
			// A null config leaves rewardBg null, so drawItem draws nothing for this item.
			if (config == null) {
				return;

			}

			try {
				rewardName = config.GoodsName;
				// 物品数量
				rewardCount = "X" + config.count;// 配置表里取；
				// Despite its name, this measures the count text; drawItem uses it to right-align
				// the count.
				rewardNameStrWidth = GraphicsUtil.getStringWidth(rewardCount, fontSize);

				if (config.picList != null && config.picList.length > 0 && config.picList[0] != null) {
					try {
						// One picture id is mapped to a fixed package image; every other id loads
						// /shop/<id>.png.
						if (config.picList[0].contentEquals(String.valueOf(100000))) {
							rewardPic = createImage("/package/package_prop_04.png", MainActivity.isScaled);
						} else {
							rewardPic = createImage("/shop/" + config.picList[0] + ".png", MainActivity.isScaled);
						}

					} catch (IOException e) {
						e.printStackTrace();
						rewardPic = null;
					}
				} else {
					rewardPic = null;
				}

				// 描述文件
				rewardDes = config.description;

				if (rewardDes == null) {
					rewardDes = "暂无描述";
				}

				// If this load throws, rewardBg stays null and the item is not drawn.
				rewardBg = new ButtonFrame(createImage("/quest/quest_gain_reward_bg.png", MainActivity.isScaled), null,
						null);

				rewardItemWidth = rewardBg.getWidth();
				pos_x = x;
				pos_y = y;
				rewardBg.setButtonPos(pos_x, pos_y);

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// 清除资源
		public void cleanRes() {
			// 资源
			if (rewardBg != null) {
				rewardBg.clean();
			}
			if (rewardPic != null && !rewardPic.isRecycled()) {
				rewardPic.recycle();
				rewardPic = null;
			}

		}

		// 处理 奖励点击后的提示信息
		public void doShowRewardTip(int x, int y) {
			// 本奖励被选中
			if (isInside(rewardBg, x, y)) {
				// 消息返回
				if (parentMsg != null) {
					Message msg = Message.obtain();
					// 物品显示的位置
					msg.arg1 = pos_x + rewardBg.getWidth() / 2 + layoutX;
					msg.arg2 = pos_y + rewardBg.getHeight() / 2 + layoutY;
					msg.obj = rewardName + ";" + rewardDes;
					parentMsg.sendMessage(msg);
				}
			}

		}

		public void drawItem(Canvas canvas) {
			// 奖励背景
			if (rewardBg != null) {

				rewardBg.onPaint(canvas);
				if (rewardPic != null) {

					// Centres the icon on the background. The count goes 2 scaled pixels from the
					// right edge and 12 above the bottom.
					drawImage(canvas, rewardPic, pos_x + (rewardBg.getWidth() - rewardPic.getWidth()) / 2, pos_y
							+ (rewardBg.getHeight() - rewardPic.getHeight()) / 2);

				}

				// 奖励个数 绿色
				drawString(canvas, rewardCount, Color.GREEN, pos_x
						+ (rewardBg.getWidth() - rewardNameStrWidth - GraphicsUtil.xyToScaled(2.0f)), pos_y
						+ rewardBg.getHeight() - GraphicsUtil.xyToScaled(12.0f), fontSize);
			}

		}

	}

	// 七日签到模块：每天的礼品显示及领取
	public class SignInSevenModule {
		// 从左起偏移
		public int pos_x, pos_y;
		/**
		 * Null when the constructor returned early; doActionUp then sends nothing.
		 */
		SignInSevenInfo signInSevenInfo;
		public int loginDay = 0;

		// 礼品列表
		RewardItemDraw[] itemDraw;

		// 奖励领取
		ButtonFrame bReciveAward;
		int bigDays;
		int type;

		public int getType() {
			return type;
		}

		/**
		 * State 0 enables the button and state 2 disables it. Before the button exists, only the
		 * type is stored.
		 */
		public void setType(int type) {
			this.type = type;
			if (bReciveAward != null) {
				if (type == SignIn_CurrentSign) {
					bReciveAward.setState(0);
				} else {
					bReciveAward.setState(2);
				}
			}
		}

		public int getBigDays() {
			return bigDays;
		}

		public void setBigDays(int bigDays) {
			this.bigDays = bigDays;
		}

		public SignInSevenModule(Context context, SignInSevenInfo info, int x_, int y_) {

			// A null info leaves no rewards and no button.
			if (info == null) {
				return;
			}

			pos_x = x_;
			pos_y = y_;

			loginDay = 0;
			signInSevenInfo = info;
			loginDay = info.loginday;
			// 奖励内容
			if (info.normalGoods != null && info.normalGoods.length > 0) {
				int size = info.normalGoods.length;
				// At most two rewards are shown per day.
				if (size > 2) {
					size = 2;
				}
				itemDraw = new RewardItemDraw[size];
				for (int i = 0; i < size; i++) {
					itemDraw[i] = new RewardItemDraw(callBackHandler);
					int baseid = info.normalGoods[i].ID;
					// Looks up ID/100 first, then the raw ID. For example, ID 123405 tries 1234,
					// then 123405.
					ToolsInfo pfg = getPfgConfig(baseid / 100);
					if (pfg == null) {
						pfg = getPfgConfig(baseid);
					}
					if (pfg != null) {
						pfg.count = info.normalGoods[i].count; // 显示领取的个数
					}

					// Rewards start 6 scaled pixels in and are spaced 52.5 apart, 21 below the
					// tile top.
					itemDraw[i].setValue(pfg, pos_x + GraphicsUtil.xyToScaled(6.0f) + GraphicsUtil.xyToScaled(52.5f) * i, pos_y
							+ GraphicsUtil.xyToScaled(21.0f));

				}
			}

			// 设置领取按钮
			bReciveAward = new ButtonFrame(getreward_button_1, getreward_button_2, getreward_button_3);
			bReciveAward.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);
			// The button is centred on the tile width, 72 scaled pixels down. rowBg_current is
			// non-null here, because rebuildSignIn checks it first.
			bReciveAward.setButtonPos(pos_x + (rowBg_current.getWidth() - bReciveAward.getWidth()) / 2, pos_y
					+ GraphicsUtil.xyToScaled(72.0f));

		}

		// 按钮点击
		public void doActionUp(int x, int y) {
			// 碰撞
			if (itemDraw != null) {
				int size = itemDraw.length;
				for (int i = 0; i < size; i++) {
					if (itemDraw[i] != null) {
						itemDraw[i].doShowRewardTip(x, y);
					}
				}
			}

			// 点击按钮
			if (isInside(bReciveAward, x, y) && bReciveAward.getState() != 2) {
				bReciveAward.setState(0);

				// 领取
				{
					if (signInSevenInfo != null) {
						// 向服务器领取
						byte[] data = new byte[1 + 1];
						int start = 0;
						data[start++] = 3; // type
						// The cast keeps only the low 8 bits of bigDays.
						data[start++] = (byte) signInSevenInfo.bigDays;

						// 协议编号
						MsgFrame.SendPacket(data, 20323);
					}
				}
			}
		}

		public void doActionDown(int x, int y) {
			// 按钮被按下
			if (bReciveAward != null && bReciveAward.getState() != 2) {
				SignInActCenter.this.doActionDown(bReciveAward, x, y);
			}
		}

		public void doActionMove(int x, int y) {
			// 按钮被拖动
			if (bReciveAward != null && bReciveAward.getState() != 2) {
				SignInActCenter.this.doActionMove(bReciveAward, x, y);
			}
		}

		/**
		 * Drawing order: day icon, row background, current-day overlay, day number, rewards, then
		 * the claimed seal or the button.
		 */
		protected void onPaint(Canvas canvas) {

			// type：1 不可签到；2 已签到（灰色）；3 当天可领取

			if (type == SignIn_HasSign) {// 日期和背景均为灰色
				GraphicsUtil.drawImage(canvas, dayIcon_Gray, pos_x + GraphicsUtil.xyToScaled(2.0f), pos_y
						+ GraphicsUtil.xyToScaled(2.0f));

			} else {
				GraphicsUtil.drawImage(canvas, dayIcon_normal, pos_x + GraphicsUtil.xyToScaled(2.0f), pos_y
						+ GraphicsUtil.xyToScaled(2.0f));
			}

			int color = Color.GRAY;
			if (type == SignIn_HasSign) {// 已领
				GraphicsUtil.drawImage(canvas, rowBg_hadSignin, pos_x, pos_y + GraphicsUtil.xyToScaled(13.0f));
			} else {// 未领
				GraphicsUtil.drawImage(canvas, rowBg_noSignin, pos_x, pos_y + GraphicsUtil.xyToScaled(13.0f));
			}

			// The day number is yellow only on the current day while it is not yet signed;
			// otherwise it is grey.
			if (signInSevenInfo != null && signInSevenInfo.isCurrentDay) {
				GraphicsUtil.drawImage(canvas, rowBg_current, pos_x, pos_y + GraphicsUtil.xyToScaled(13.0f));
				if (type == SignIn_HasSign) {// 日期灰色
					color = Color.GRAY;
				} else {
					// 当天日期黄色
					color = Color.YELLOW;
				}
			}

			// 日期
			String day = "" + loginDay;
			GraphicsUtil.drawString(canvas, day, color, pos_x + GraphicsUtil.xyToScaled(27.0f), pos_y + GraphicsUtil.xyToScaled(8.0f), fontSize);

			// 礼品显示
			if (rowBg_current != null && itemDraw != null) {
				int size = itemDraw.length;
				for (int i = 0; i < size; i++) {
					if (itemDraw[i] != null) {
						itemDraw[i].drawItem(canvas);
					}
				}

				// 领取状态
				if (type == SignIn_HasSign) {
					// 图标居底
					if (rowBg_current != null && haveGainIcon != null) {
						// Centres the seal horizontally and aligns it to the tile bottom, then
						// shifts it 10 scaled pixels lower.
						int haveGet_icon_pos_x = pos_x + (rowBg_current.getWidth() - haveGainIcon.getWidth()) / 2;
						int haveGet_icon_pos_y = pos_y + rowBg_current.getHeight() - haveGainIcon.getHeight()
								+ GraphicsUtil.xyToScaled(10.0f);
						GraphicsUtil.drawImage(canvas, haveGainIcon, haveGet_icon_pos_x, haveGet_icon_pos_y);
					}
				} else {
					// 领取按钮
					paintButtonFrame(bReciveAward, canvas);
				}

			}

		}

		// 清除签到模块的资源
		public void cleanRes() {
			// Frees only the reward items. The button images are owned by the view and released in
			// clean.
			if (itemDraw != null) {
				int size = itemDraw.length;
				for (int i = 0; i < size; i++) {
					if (itemDraw[i] != null) {
						itemDraw[i].cleanRes();
					}
				}
			}
		}
	}
}
