/*
 * Builds an AlertDialog with three single-line fields at call time and, on OK, sends the
 * fetch-reward request through MatchUtil and asks the calling AcceptRewardView to refresh. Each
 * showDlg call makes new fields and overwrites the three EditText fields, so only the latest
 * dialog's fields are held.
 */
package com.bf.sgs.match.cfg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bf.sgs.view.MatchUtil;

/**
 * Form for a real (shipped) match reward: the player enters name, phone and address, then the
 * reward is fetched and the list refreshed. Fetching is refused while a field is empty.
 */
public class RealRewardUploadInfo {
	Context mContext;
	EditText edName, edPhone, edAddr;

	public RealRewardUploadInfo(Context context) {
		mContext = context;
	}

	public void showDlg(final int matchId, final MatchReward reward, final AcceptRewardView parent) {
		LinearLayout lo = new LinearLayout(mContext);
		lo.setOrientation(LinearLayout.VERTICAL);
		edName = field(lo, "姓名", InputType.TYPE_CLASS_TEXT);
		edPhone = field(lo, "手机号码", InputType.TYPE_CLASS_PHONE);
		edAddr = field(lo, "邮寄地址", InputType.TYPE_CLASS_TEXT);
		new AlertDialog.Builder(mContext).setTitle("请填写领奖信息").setView(lo)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int w) {
						String n = edName.getText().toString().trim(), p = edPhone.getText().toString().trim(),
								a = edAddr.getText().toString().trim();
						// Trimming first means a field holding only spaces counts as empty, and
						// the click ends without any request.
						if (n.length() == 0 || p.length() == 0 || a.length() == 0)
							return;
						// updateRewards runs right after the send, without waiting for the
						// server's answer.
						MatchUtil.send_CLIENT_CMPT_FETCH_REWARD_REQ(matchId, reward.rewardId);
						if (parent != null)
							parent.updateRewards();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Adds the field to lo in call order, so the dialog shows name, phone and address from top to
	 * bottom.
	 */
	private EditText field(LinearLayout lo, String hint, int type) {
		EditText ed = new EditText(mContext);
		ed.setHint(hint);
		ed.setInputType(type);
		ed.setSingleLine(true);
		lo.addView(ed);
		return ed;
	}
}
