package com.bf.sgs.view;

import android.content.Context;
import android.graphics.Canvas;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.GoodsInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.PaySDKBaseCommon;
import com.bf.sgs.thirdpay.pay.PayUtils;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.bf.wsclient.activity.OrderConfirmActivity;
import com.bf.wsclient.info.OrderInfo;
import com.bf.wsclient.utils.SoapWebSevice;

import java.net.URLEncoder;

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
	}

	public static ShopPay getInstance() {
		if (MainActivity.mSwitchView.shopview == null) {
			MainActivity.mSwitchView.shopview = new ShopPay(MainActivity.context);
		}
		return MainActivity.mSwitchView.shopview;
	}

	/** Asks the pay server for an order through the protocol target names (pay_source 0 items). */
	public void getSourceReq(String target, int nType) {
		startHttpFrame(MainActivity.mActivity, payUrl(target, 0), nType, 1);
	}

	/** Asks the pay server for an order of charge item id with the protocol req ("T.O.1"). */
	public void getChargeReq(String req, int id, int nType) {
		startHttpFrame(MainActivity.mActivity, payUrl(req, id), nType, 1);
	}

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
		final JSONObject json;
		try {
			json = new JSONObject((String) retStr);
		} catch (Exception e) {
			GraphicsUtil.pt("ShopPay: " + retStr);
			return;
		}
		MainActivity.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (json.optInt("code") != 1) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(json.optString("msg", json.optString("tips")), 0);
					return;
				}
				String orderNo = json.optString("order_no");
				String money = json.optString("money", "0");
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
				PaySDKBaseCommon.getInstance().payStatusTimer();
			}
		});
	}

	/** Buys buyGoods with yuanbao; couponsBaseId is the coupon picked (0 for none), which 20802 has no field for. */
	public void doBuyGoods(int couponsBaseId) {
		if (buyGoods == null) {
			return;
		}
		GraphicsUtil.pt("ShopPay buy " + buyGoods.ID + " x" + buyCount + " coupon " + couponsBaseId);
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

	@Override
	public void init() {
	}

	@Override
	public void paint(Canvas canvas) {
	}

	@Override
	public void clean() {
	}
}
