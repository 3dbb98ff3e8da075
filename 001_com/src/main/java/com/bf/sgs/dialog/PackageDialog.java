/*
 * A scrollable dialog sized to three quarters of the game screen, whose rows are rebuilt from
 * DealLogicFrame.Goods each time showDialog opens it. showDialog sends both list requests and then
 * fills the view at once, so the rows show whatever Goods holds at that moment. The static spv
 * lets other code reach the open list, and closeDialog clears it.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;

import java.util.Vector;

/**
 * The bag: lists the player's goods (DealLogicFrame.Goods, filled by 20805) with a use button for
 * usable ones (20811). Opening it asks for the tool and authority lists again (20804).
 */
public class PackageDialog extends Dialog {
	/** Name of the general whose shield state was last changed, for the 21429 tips. */
	public static String Shield_General_name = "";
	/** The list of the open bag, or null. */
	public static ToolsView spv;
	int nType;

	public PackageDialog(MainActivity activity, int type) {
		super(activity);
		nType = type;
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		ScrollView scroll = new ScrollView(activity);
		spv = new ToolsView(activity);
		scroll.addView(spv);
		setContentView(scroll);
		getWindow().setLayout(MainActivity.nGameWidth * 3 / 4, MainActivity.nGameHeight * 3 / 4);
	}

	public void showDialog() {
		// A second call while the dialog is open sends no requests and keeps the rows.
		if (isShowing())
			return;
		MainActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(1);
		MainActivity.mSwitchView.mDealLogicFrame.send_User_GoodList_Req(2);
		spv.initTools();
		show();
	}

	public void closeDialog() {
		if (isShowing())
			dismiss();
		// After this, spv stays null until a new PackageDialog is built.
		spv = null;
	}

	/** One row per goods: name, count, expiry and, when usable, a use button. */
	public class ToolsView extends LinearLayout {
		public ToolsView(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setBackgroundColor(0xE0201810);
		}

		public void initTools() {
			// Old rows are removed first, so reopening doesn't duplicate them.
			removeAllViews();
			Vector<ToolsInfo> goods = MainActivity.mSwitchView.mDealLogicFrame.Goods;
			if (goods == null || goods.isEmpty()) {
				addView(text("背包中没有道具"));
				return;
			}
			for (final ToolsInfo ti : goods) {
				// Entries without a name are skipped, because the use request is sent by name.
				if (ti == null || ti.GoodsName == null)
					continue;
				LinearLayout row = new LinearLayout(getContext());
				TextView tv = text(ti.GoodsName + " x " + ti.count + (ti.sExpand != null ? "  " + ti.sExpand : ""));
				// Zero width with weight 1 lets the text take the rest of the row, leaving the
				// button at its natural size on the right.
				row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				if (ti.bUseInPAckage) {
					Button use = new Button(getContext());
					use.setText("使用");
					use.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							MainActivity.mSwitchView.mDealLogicFrame.send_Using_Goods_Req(ti.GoodsName, 0, 0);
						}
					});
					row.addView(use);
				}
				addView(row);
			}
		}

		TextView text(String s) {
			TextView tv = new TextView(getContext());
			tv.setTextColor(Color.WHITE);
			tv.setText(s);
			return tv;
		}
	}
}
