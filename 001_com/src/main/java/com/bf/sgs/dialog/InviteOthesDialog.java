/*
 * Shows a dialog that lists friends who can be invited and reports why an invite was refused. The
 * list area is a ScrollView wrapping a vertical LinearLayout, both built in InviteOthesView's
 * constructor when the dialog is constructed. showDialog rebuilds the rows from the shared friend
 * list just before showing. Callers look up a row by nickname with getFriendListRow to update it,
 * and pass refusal codes to showRefuseDialog, which shows a PromptDialog. closeDialog closes that
 * prompt too and asks the switch view to collect.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.FriendInfo;
import com.bf.sgs.view.FriendListRow;

import java.io.IOException;
import java.util.Vector;

/**
 * 该类是一个邀请其他玩家的对话框
 * 
 */
public class InviteOthesDialog extends Dialog {
	LinearLayout friendListLayout;
	ScrollView friendListScroll;
	PromptDialog pd;
	InviteOthesView iov;
	/**
	 * Passed to each FriendListRow; handleMessage only calls super, so messages the rows post are
	 * not acted on here.
	 */
	Handler dealAction = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public InviteOthesDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		iov = new InviteOthesView(getContext(), MainActivity.nGameWidth,
				GraphicsUtil.xyToScaled(260), false, win);
		// The window uses the same full game width and 260 scaled pixels of height as the view.
		win.setLayout(MainActivity.nGameWidth, GraphicsUtil.xyToScaled(260));
		this.setContentView(iov.getInnerView());
		win.setBackgroundDrawable(new ColorDrawable(0));
		pd = new PromptDialog(getContext());
	}

	/**
	 * 重新加载列表
	 */
	public void reloadAllList() {
		friendListLayout.removeAllViews();
		Vector<FriendInfo> tempFriendList = MainActivity.mSwitchView.mDealLogicFrame.MyFriendList;
		int size = tempFriendList.size();
		for (int i = 0; i < size; i++) {
			FriendInfo friendInfo = tempFriendList.elementAt(i);
			// Shows only friends in group_id 1 whose friendstate is not 2. It also resets
			// inviteState to 0 on those shared FriendInfo objects.
			if (friendInfo != null && friendInfo.friendstate != 2
					&& friendInfo.group_id == 1) {
				friendInfo.inviteState = 0;
				FriendListRow flr = new FriendListRow(getContext(), friendInfo,
						dealAction);
				flr.setType(1);
				friendListLayout.addView(flr);
			}
		}
	}

	/**
	 * 找到指定名字的朋友行
	 * 
	 * @param name
	 * @return
	 */
	public FriendListRow getFriendListRow(String name) {
		if (friendListLayout != null && name != null) {
			int childCount = friendListLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				// The cast holds because reloadAllList adds only FriendListRow children. The first
				// row whose nickname matches exactly wins; a null name or no match gives null.
				FriendListRow iflr = (FriendListRow) friendListLayout
						.getChildAt(i);
				if (iflr != null && iflr.getFriendInfo() != null
						&& iflr.getFriendInfo().friend_nickname.contentEquals(name)) {
					GraphicsUtil.pt("找到修改邀请相关好友,name="+iflr.getFriendInfo().friend_nickname+",inviteState="+iflr.getFriendInfo().inviteState);
					return iflr;
				}
			}
		}
		return null;
	}

	/**
	 * 展示拒绝的原因
	 * 
	 * @param nRefuseState
	 */
	public void showRefuseDialog(int nRefuseState, String nickName) {
		// Does nothing while the dialog is hidden. Codes not listed below, such as 7 or 12, leave
		// msg null and show no prompt.
		if (isShowing()) {
			String msg = null;
			switch (nRefuseState) {
			case 3:
				msg = "玩家【" + nickName + "】已经下线";
				break;
			case 4:
				msg = "玩家【" + nickName + "】在游戏中";
				break;
			case 5:
				msg = "邀请的房间已经不存在了";
				break;
			case 6:
				msg = "本桌游戏已经开始";
				break;
			case 8:
				msg = "玩家【" + nickName + "】在比赛中无法邀请";
				break;
			case 9:
				msg = "玩家【" + nickName + "】不满足进入本桌子的要求";
				break;
			case 10:
				msg = "房间已满,【" + nickName + "】加入房间失败";
				break;
			case 11:
				msg = "玩家【" + nickName + "】已经在桌子上了";
				break;
			case 13:
				msg = "玩家【" + nickName + "】无法被邀请";
				break;
			}
			if (msg != null) {
				pd.setValue(msg,false, 1);
				pd.showDialog();
			}
		}
	}

	public void showDialog() {
		try {
			// The list is rebuilt only when the dialog is not already showing, so an open list
			// keeps its rows.
			if (!isShowing()) {
				reloadAllList();
				show();
			}
		} catch (Exception e) {
			closeDialog();
		}
	}

	public void closeDialog() {
		try {
			if(pd!=null){
				pd.closeDialog();
			}
			if (isShowing()) {
				dismiss();
			}
		} catch (Exception e) {
		}
		// Runs even when closing throws, because the empty catch lets control fall through.
		MainActivity.mSwitchView.GC();
	}

	public class InviteOthesView extends DialogBg {
		ButtonFrame closeButton;
		Bitmap titleImg;

		public InviteOthesView(Context context, int w, int h,
				boolean IsCanClose, Window win) {
			super(context, w, h, IsCanClose, win);
			friendListScroll = new ScrollView(getContext());
			// A 320×185 scaled scroll area at (120, 50), holding a column 8 scaled pixels narrower
			// than itself.
			friendListScroll.setLayoutParams(new ViewGroup.LayoutParams(
					GraphicsUtil.xyToScaled(320), GraphicsUtil
							.xyToScaled(185)));
			friendListLayout = new LinearLayout(getContext());
			friendListLayout.setLayoutParams(new ViewGroup.LayoutParams(GraphicsUtil
					.xyToScaled(312), GraphicsUtil.xyToScaled(185)));
			friendListLayout.setOrientation(LinearLayout.VERTICAL);
			addToLayout(friendListScroll);
			modifyViewPos(friendListScroll, GraphicsUtil.xyToScaled(120),
					GraphicsUtil.xyToScaled(50));
			friendListScroll.addView(friendListLayout);
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (isInside(closeButton, x, y)) {
				// Resets the button to state 0 before closing, so it does not stay pressed.
				closeButton.setState(0);
				InviteOthesDialog.this.closeDialog();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			doActionDown(closeButton, x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			doActionMove(closeButton, x, y);
		}

		@Override
		public void init() {
			super.init();
			try {
				titleImg = createImage("/friend/friend_title_invite.png",
						MainActivity.isScaled);
				Bitmap temp = createImage(
						"/common_button/common_button_close.png",
						MainActivity.isScaled);
				// The pressed image is the same close icon scaled to 1.3×; for example, a 40-pixel
				// icon becomes 52. setBound uses that enlarged size, and the button is placed
				// flush with the right edge of the game width.
				closeButton = new ButtonFrame(temp, creatImageBySize(
						"/common_button/common_button_close.png",
						(int) (temp.getWidth() * 1.3f),
						(int) (temp.getHeight() * 1.3f)), null);
				closeButton.setButtonPos(MainActivity.nGameWidth
						- temp.getWidth(), GraphicsUtil.xyToScaled(8));
				closeButton.setDrawType(1);
				closeButton.setBound((int) (temp.getWidth() * 1.3f),
						(int) (temp.getHeight() * 1.3f));
			} catch (IOException e) {
				// Only logged; closeButton can then stay null.
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			super.clean();
			if (titleImg != null && !titleImg.isRecycled()) {
				titleImg.recycle();
				// Nulled after recycling, and paint checks for null and recycled, so the title is
				// skipped after clean.
				titleImg = null;
			}
			if (closeButton != null) {
				closeButton.clean();
			}
		}

		@Override
		public void paint(Canvas canvas) {
			super.paint(canvas);
			if (titleImg != null && !titleImg.isRecycled()) {
				// Centers the title across the game width, offset by the view's pos_x.
				GraphicsUtil.drawImage(canvas, titleImg, pos_x
						+ (MainActivity.nGameWidth - titleImg.getWidth()) / 2,
						GraphicsUtil.xyToScaled(10));
			}
			paintButtonFrame(closeButton, canvas);
		}
	}
}
