/*
 * Runs the shop screen and its payment steps. init builds a Canvas page from the goods table and
 * paint draws it as a grid of priced goods. Touching a cell opens CouponsBuyDialog, whose confirm
 * sends the buy through doBuyGoods. For a charge, payUrl builds a pay-server request from the
 * static source, the selected area, the user and the channel. dealHttpGet turns the JSON reply
 * into an order, hands it to the bank-card activity or to UCUtils, and then starts
 * PaySDKBaseCommon's status timer. One instance is kept in SwitchView.shopview, which both
 * getInstance and SwitchView.doShowShop fill on demand.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.dialog.CouponsBuyDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.GoodsInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.PaySDKBaseCommon;
import com.bf.sgs.thirdpay.pay.PayUtils;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.bf.wsclient.activity.OrderConfirmActivity;
import com.bf.wsclient.info.OrderInfo;
import com.bf.wsclient.utils.SoapWebSevice;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONObject;

/**
 * The shop: buys goods with yuanbao through the game server (20802 → 20803) and starts charges.
 * A charge asks the pay server for an order (a charge item's "T.O.1", or the protocol a source item
 * names); an order is then paid through the bank-card screens (source PAY_YL) or the channel SDK, and
 * PaySDKBaseCommon polls the result.
 */
public class ShopPay extends BaseView {
	public static MainActivity mActivity;
	/** pay_source of the charge item chosen last. */
	public static int source;
	/** Page a web-pay charge item opens. */
	public static String OPEN_WEBVIEW_URL = "";
	/** Message of the "charge first?" prompt. */
	public static String buyGoods_Str = "";
	/** The goods to buy with yuanbao and how many, set by the shop page before doBuyGoods. */
	public GoodsInfo buyGoods;
	public int buyCount = 1;

	public ShopPay(Context context) {
		super(context);
		addToLayout(this);
	}

	/**
	 * Creates the page lazily and stores it in SwitchView, so every caller shares one instance.
	 * MainActivity.mSwitchView must already exist when this is called.
	 */
	public static ShopPay getInstance() {
		if (MainActivity.mSwitchView.shopview == null) {
			MainActivity.mSwitchView.shopview = new ShopPay(MainActivity.context);
		}
		return MainActivity.mSwitchView.shopview;
	}

	/** Asks the pay server for an order through the protocol target names (pay_source 0 items). */
	public void getSourceReq(String target, int nType) {
		// nType goes to startHttpFrame and comes back to dealHttpGet. getSourceReq always sends
		// item id 0.
		startHttpFrame(MainActivity.mActivity, payUrl(target, 0), nType, 1);
	}

	/** Asks the pay server for an order of charge item id with the protocol req ("T.O.1"). */
	public void getChargeReq(String req, int id, int nType) {
		startHttpFrame(MainActivity.mActivity, payUrl(req, id), nType, 1);
	}

	/**
	 * Builds the query from the static state at call time, so source must be set before either
	 * request. A null m_tempStr_3 is sent as an empty user name. Only the user name is
	 * URL-encoded; area, channel and token are appended as they are. The whole address then passes
	 * through Def.web before it is used.
	 */
	private String payUrl(String req, int id) {
		String user = MainActivity.m_tempStr_3 == null ? "" : URLEncoder.encode(MainActivity.m_tempStr_3);
		return Def.web("http://mobile.pay.example:8000/?req=" + req + "&area_id=" + MainActivity.selectAreaID
				+ "&user_name=" + user + "&id=" + id + "&source=" + source + "&channel=" + MainActivity.nChannels
				+ "&token=" + PayUtils.m_token);
	}

	/**
	 * An order reply is {code: 1, order_no, money (yuan), desc}; any other code is refused and its
	 * msg (or tips) is shown.
	 */
	@Override
	protected void dealHttpGet(Object retStr, int nType) {
		// A reply that does not parse as JSON is only logged, and the user sees nothing.
		final JSONObject json;
		try {
			json = new JSONObject((String) retStr);
		} catch (Exception e) {
			GraphicsUtil.pt("ShopPay: " + retStr);
			return;
		}
		// Parsing stays on the calling thread. The reaction runs on the UI thread because it shows
		// tips, starts an activity or calls the SDK.
		MainActivity.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (json.optInt("code") != 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(json.optString("msg", json.optString("tips")), 0);
					return;
				}
				String orderNo = json.optString("order_no");
				// money stays as text for the bank-card order and is parsed to a float only for
				// UCUtils. It is "0" when the reply has no money field.
				String money = json.optString("money", "0");
				// TYPE is set from the same source that picks the branch below, before either
				// payment path starts.
				PaySDKBaseCommon.TYPE = source;
				if (source == PaySDKBaseCommon.PAY_YL) {
					OrderInfo order = OrderInfo.getInstance();
					order.order_no = orderNo;
					order.order_money = money;
					order.order_desc = json.optString("desc");
					order.order_time = SoapWebSevice.getInstance().getOrderTime();
					SoapWebSevice.getInstance().playerId = MainActivity.m_tempStr_3;
					MainActivity.mActivity.jumpToOtherActivity(MainActivity.mActivity, OrderConfirmActivity.class);
				} else {
					UCUtils.getInstance().order_no = orderNo;
					UCUtils.getInstance().amount = Float.parseFloat(money);
					UCUtils.getInstance().ucSdkPay();
				}
				// The status poll starts in both branches, right after the payment screen or the
				// SDK call is launched.
				PaySDKBaseCommon.getInstance().payStatusTimer();
			}
		});
	}

	/** Buys buyGoods with yuanbao; couponsBaseId is the coupon picked (0 for none), which 20802 has no field for. */
	public void doBuyGoods(int couponsBaseId) {
		// Nothing is sent when no goods is picked. doActionUp sets buyGoods and doSy clears it.
		if (buyGoods == null) {
			return;
		}
		GraphicsUtil.pt("ShopPay buy " + buyGoods.ID + " x" + buyCount + " coupon " + couponsBaseId);
		// The buy goes out as a ToolsInfo that carries only the base id and the count.
		ToolsInfo tool = new ToolsInfo();
		tool.baseid = buyGoods.ID;
		tool.count = buyCount;
		MainActivity.mSwitchView.mDealLogicFrame.send_buyTools(tool);
	}

	/** A charge was reported done: the balance is read back from the game server. */
	public void doConfirmChargeNew() {
		MainActivity.mSwitchView.mDealLogicFrame.send_Update_YuanBao();
	}

	/** A purchase went through: the goods are cleared and the balance read back. */
	public void doSy() {
		buyGoods = null;
		MainActivity.mSwitchView.mDealLogicFrame.send_Update_YuanBao();
	}

	/** The page: the goods of the tools table (PackageCfg, DealLogicFrame.goodsConfigList) that have a price. */
	static final int COLS = 4;
	/**
	 * goods, goodsButton and goodsPic are parallel arrays indexed by cell. clean sets goodsButton
	 * to null, and the paint and touch loops check for that.
	 */
	GoodsInfo[] goods;
	public ButtonFrame[] goodsButton;
	Bitmap[] goodsPic;
	ButtonFrame closeButton;
	Bitmap bg;
	int fontSize;
	CouponsBuyDialog couponsBuyDialog;

	/**
	 * Goods sit in cells of a quarter of the width, two rows under a title band of 40 scaled; each
	 * cell holds the picture, the name and the price in yuanbao. A cell's goods is bought under its
	 * base id (the table id, times 100 plus 1 for the kinds whose base ids carry two more digits, as
	 * the bag reply 20805 reads them).
	 */
	@Override
	public void init() {
		try {
			// The font size grows linearly with the screen width: 8 at a width of 320 and 16 at
			// 640.
			fontSize = (int) (MainActivity.nGameWidth / 320.0f * 8);
			int pad = GraphicsUtil.xyToScaled(6), top = GraphicsUtil.xyToScaled(40);
			// Example: on an 800x480 screen where top comes out as 60, each cell is 800/4 = 200
			// wide and (480-60)/2 = 210 high.
			int cellW = MainActivity.nGameWidth / COLS, cellH = (MainActivity.nGameHeight - top) / 2;
			bg = Bitmap.createScaledBitmap(createImage("/shop/shop_bg.png", MainActivity.isScaled), MainActivity.nGameWidth, MainActivity.nGameHeight, false);
			closeButton = new ButtonFrame(createImage("/shop/button_close_1.png", MainActivity.isScaled), createImage("/shop/button_close_2.png", MainActivity.isScaled), null);
			closeButton.setButtonPos(MainActivity.nGameWidth - closeButton.getWidth() - pad, pad);
			Vector<GoodsInfo> list = new Vector<GoodsInfo>();
			Vector<ToolsInfo> table = MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList;
			// A null table leaves the page empty. Items priced 0 or less are not offered.
			for (int i = 0; table != null && i < table.size(); i++) {
				ToolsInfo ti = table.elementAt(i);
				if (ti.price <= 0)
					continue;
				GoodsInfo gi = new GoodsInfo();
				int t = ti.nTableType;
				// Example: configID 12 in table type 3 keeps id 12, while in table type 2 it
				// becomes 12*100+1 = 1201.
				gi.ID = t == 3 || t == 5 || t == 7 || t == 14 ? ti.configID : ti.configID * 100 + 1;
				gi.GoodsName = ti.GoodsName;
				gi.money = ti.price;
				// Only the first entry of picList is used, and it must be numeric because it names
				// the picture file.
				gi.PicId = Integer.parseInt(ti.picList[0]);
				list.add(gi);
			}
			goods = list.toArray(new GoodsInfo[list.size()]);
			goodsButton = new ButtonFrame[goods.length];
			goodsPic = new Bitmap[goods.length];
			// One blank cell bitmap is shared by every button. The pressed look is a grey-coloured
			// image that createColoredImage makes for each goods.
			Bitmap cell = Bitmap.createBitmap(cellW - pad * 2, cellH - pad * 2, Bitmap.Config.ARGB_8888);
			cell.eraseColor(0xFF4A3C2C);
			for (int i = 0; i < goods.length; i++) {
				goodsButton[i] = new ButtonFrame(cell, createColoredImage(cell, 0xFF909090), null);
				// Example: i = 5 falls in column 5%4 = 1 and row 5/4 = 1, at x = cellW + pad and y
				// = top + cellH + pad.
				goodsButton[i].setButtonPos(i % COLS * cellW + pad, top + i / COLS * cellH + pad);
				try {
					goodsPic[i] = createImage("/shop/" + goods[i].PicId + ".png", MainActivity.isScaled);
				} catch (IOException e) {
					goodsPic[i] = createImage("/shop/default.png", MainActivity.isScaled);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// the back key comes to the page that has the focus
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	public void paint(Canvas canvas) {
		drawImage(canvas, bg, 0, 0);
		int pad = GraphicsUtil.xyToScaled(6);
		drawString(canvas, "商城", 0xFFFFEA00, pad * 2, GraphicsUtil.xyToScaled(20), fontSize);
		drawString(canvas, "元宝：" + MainActivity.MySelfData.yuanBao, 0xFFFFFF00, MainActivity.nGameWidth / 2, GraphicsUtil.xyToScaled(20), fontSize);
		for (int i = 0; goodsButton != null && i < goodsButton.length; i++) {
			ButtonFrame b = goodsButton[i];
			paintButtonFrame(b, canvas);
			// Content is stacked from the top of the cell. The picture is centred horizontally
			// first. The name sits one font size below it, and the price one more font size plus
			// pad lower. With no picture, the text starts right under the top padding.
			int x = b.getPos_x(), y = b.getPos_y() + pad * 2;
			if (goodsPic[i] != null) {
				drawImage(canvas, goodsPic[i], x + (b.getWidth() - goodsPic[i].getWidth()) / 2, y);
				y += goodsPic[i].getHeight();
			}
			drawString(canvas, goods[i].GoodsName, 0xFFD7D5A4, x + (b.getWidth() - getStringWidth(goods[i].GoodsName, fontSize)) / 2, y + fontSize, fontSize);
			// The cast drops any fraction of the price before it is drawn.
			String price = (int) goods[i].money + " 元宝";
			drawString(canvas, price, 0xFFFFFF00, x + (b.getWidth() - getStringWidth(price, fontSize)) / 2, y + fontSize * 2 + pad, fontSize);
		}
		paintButtonFrame(closeButton, canvas);
	}

	@Override
	public void clean() {
		// Releases each cell's button and picture, then sets goodsButton to null so paint and
		// touch handling skip the grid until init runs again.
		for (int i = 0; goodsButton != null && i < goodsButton.length; i++) {
			cleanButton(goodsButton[i]);
			cleanBitmap(goodsPic[i]);
		}
		goodsButton = null;
		cleanButton(closeButton);
		cleanBitmap(bg);
	}

	@Override
	protected void doActionDown(int x, int y) {
		// Every button receives the down event; doActionUp alone decides what the touch does.
		for (int i = 0; goodsButton != null && i < goodsButton.length; i++)
			doActionDown(goodsButton[i], x, y);
		doActionDown(closeButton, x, y);
	}

	/** A goods opens its buy dialog (whose confirm calls doBuyGoods); the close button goes back to the lobby. */
	@Override
	protected void doActionUp(int x, int y) {
		for (int i = 0; goodsButton != null && i < goodsButton.length; i++) {
			if (isInside(goodsButton[i], x, y)) {
				// The pressed look is reset before the dialog opens, and buyCount starts again at
				// 1 for each pick.
				goodsButton[i].setState(0);
				buyGoods = goods[i];
				buyCount = 1;
				// The dialog is created once and reused for later goods.
				if (couponsBuyDialog == null)
					couponsBuyDialog = new CouponsBuyDialog(MainActivity.mActivity);
				couponsBuyDialog.showDialog(buyGoods, goodsPic[i], null);
				// Returning here stops a touch on a cell from also reaching the close button.
				return;
			}
		}
		if (isInside(closeButton, x, y)) {
			closeButton.setState(0);
			MainActivity.mSwitchView.showLobbyScreen();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// Back always returns to the lobby and consumes the key; other keys get the default
		// handling.
		MainActivity.mSwitchView.showLobbyScreen();
		return true;
	}
}
