/*
 * Builds a fresh alert on every showDialog, after dismissing the previous one. The redeem button
 * is added only when the player owns at least one ticket with a name. Pressing it sends the use
 * request by goods name. The count shown comes from MainActivity.happyGoldCnt, not from the ticket
 * lookup.
 */
package com.bf.sgs.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;

/**
 * Happy 1v1 gold tickets (goods base id 9020101): shows how many the player has and redeems one
 * through the use-goods request (20811).
 */
public class ExchangeGoldTicket {
	static final int GOLD_TICKET_BASE_ID = 9020101;
	Context mContext;
	AlertDialog dlg;

	public ExchangeGoldTicket(Context context) {
		mContext = context;
	}

	public void showDialog() {
		closeDialog();
		final ToolsInfo ticket = MainActivity.mSwitchView.mDealLogicFrame.getGoodsTotalCountByBaseID(GOLD_TICKET_BASE_ID);
		AlertDialog.Builder b = new AlertDialog.Builder(mContext).setTitle("兑换金券")
				.setMessage("您当前拥有金券：" + MainActivity.happyGoldCnt).setNegativeButton("取消", null);
		if (ticket != null && ticket.count > 0 && ticket.GoodsName != null) {
			b.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int w) {
					MainActivity.mSwitchView.mDealLogicFrame.send_Using_Goods_Req(ticket.GoodsName, 0, 0);
				}
			});
		}
		dlg = b.show();
	}

	public void closeDialog() {
		// Works with no dialog open, and dlg is cleared in every case.
		if (dlg != null && dlg.isShowing())
			dlg.dismiss();
		dlg = null;
	}
}
