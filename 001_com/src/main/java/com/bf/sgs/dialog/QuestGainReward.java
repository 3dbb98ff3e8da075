/*
 * Shows a full-width dialog for collecting a quest reward. showDialog looks up the reward items of
 * the given task and, below task 115, of the next task; it then sizes the window and builds a
 * QuestGainRewardView whose init lays those items out in centered rows. Tapping the collect button
 * sends packet 22009 carrying the task id and closes the dialog, while the close button only
 * closes it. Tapping a reward item posts its name and description to callBackHandler, which opens
 * rewardDesTip under the item; any new press closes that tip. currentReward, nextReward and
 * dialogHeight must be set before the view is built, since its init and paint read them.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.util.Vector;

// 任务领取奖励的对话框
public class QuestGainReward extends Dialog
{
	QuestGainRewardView qgrv;
	
	int taskId;
	QuestInfo.RewardItem[] currentReward;
	QuestInfo.RewardItem[] nextReward;
	
	int dialogHeight; // 基础高度180，有下一关奖励时再加90
	
	public MyShowTip rewardDesTip; // 调的显示tip
	
	int fontSize;

	public QuestGainReward(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.setBackgroundDrawable(new ColorDrawable(0));
		fontSize = (int) (8 * (MainActivity.nGameWidth / 320f));  // 设置字体大小为8，参考320宽为基准
		rewardDesTip = new MyShowTip(context);
	}
	
	// 设置奖励的值
	public QuestInfo.RewardItem[] setReward(int missionId)
	{
		if (!MainActivity.mSwitchView.mDealLogicFrame.isNewcomerTask(missionId))
		{
		}
		QuestInfo Qi = MainActivity.mSwitchView.mDealLogicFrame.getTaskById(missionId);
		if (Qi == null) GraphicsUtil.pt("无" + missionId + "本任务奖励");
		
		// Only the first reward group's items are used; a null or empty item list returns null,
		// which the view treats as no row.
		Vector<QuestInfo.RewardItem> tempReward = Qi.vReward.firstElement().vRewardItem;
		QuestInfo.RewardItem[] rewardList;
		if (tempReward == null || tempReward.size() == 0)
		{
			rewardList = null;
		}
		else
		{
			int count = tempReward.size();
			rewardList = new QuestInfo.RewardItem[count];
			for (int i = 0; i < count; i++)
			{
				rewardList[i] = tempReward.elementAt(i);
			}
		}
		
		return rewardList;
	}

	// 显示方框
	public void showDialog(int taskId) 
	{
		try
		{
		// Ignored while already showing, so a second call cannot replace the task or its reward
		// rows.
		if (!isShowing())
		{
			this.taskId = taskId;
			dialogHeight = GraphicsUtil.xyToScaled(180);
			// 设置当前任务的奖励值
			currentReward = setReward(taskId);
			// 下一关的任务值
			if (taskId < 115)		// 不是最后的任务115
			{
				// Example: task 114 also loads task 115's rewards and grows the height to 180 + 90
				// scaled units; task 115 and above get no next row.
				nextReward = setReward(taskId + 1);
				dialogHeight += GraphicsUtil.xyToScaled(90);
			}
			else
			{
				nextReward = null;
			}
			
			Window win = getWindow();
			// The view is rebuilt on every show, sized to the full game width and the height
			// computed above.
			qgrv = new QuestGainRewardView(this.getContext(), MainActivity.nGameWidth, dialogHeight, false, win);
			win.setLayout(MainActivity.nGameWidth, dialogHeight);  // 设置对话框的宽度和高度
			setContentView(qgrv.getInnerView());
			show();		//显示对话框
		}
		}catch (Exception e){closeDialog();}
	}
	
	// 关闭对话框
	public void closeDialog()
	{
		try
		{
		if (isShowing()) {
			dismiss();
		}
		
		if (rewardDesTip!= null)
		{
			rewardDesTip.closeDialog();
		}
		}catch (Exception e){}
		// Runs even when dismissing throws, because it sits outside the try.
		MainActivity.mSwitchView.GC();
	}
	
	public class QuestGainRewardView extends DialogBg
	{
		Bitmap titleImg;
		
		ButtonFrame gainButton;
		ButtonFrame closeButton;
		
		int showText_x;
		
		RewardItemDraw[] currentRewardItemList;
		RewardItemDraw[] nextRewardItemList;

		public QuestGainRewardView(Context context, int w, int h, boolean canDrag, Window win)
		{
			super(context, w, h, canDrag, win);
		}
		
		@Override
		protected void doActionUp(int mx, int my)
		{
			super.doActionUp(mx, my);
			
			// handle up method
			if (isInside(gainButton, mx, my))
			{
				byte[] tempValue = new byte[2];
				// The task id goes out as a 2-byte short at offset 0 of the packet body.
				GraphicsUtil.insertShortToPack((short)taskId, tempValue, 0);
				MsgFrame.SendPacket(tempValue, 22009);	// send gain reward packet
				// The button state is reset before closing, and the statistics event is recorded
				// after the dialog has closed.
				gainButton.setState(0);
				closeDialog();
				
				// 领取奖励时打点
				StatisticsData.getInstance().onEventTaskAwards(taskId);
			}
			
			// Checked even after the collect branch has closed the dialog; both buttons are tested
			// on every release.
			if (isInside(closeButton, mx, my))
			{
				closeButton.setState(0);
				closeDialog();
			}
			
			// 查看 当前奖励 相关内容
			if (currentRewardItemList != null)
			{
				int itemCount = currentRewardItemList.length;
				for (int i = 0; i < itemCount; i++)
				{
					// Each item tests the point itself, so only the item under the finger posts a
					// tip message.
					currentRewardItemList[i].doShowRewardTip(mx, my);
				}

			}
			
			// 查看 下一关奖励 相关内容
			if (nextRewardItemList != null)
			{
				int itemCount = nextRewardItemList.length;
				for (int i = 0; i < itemCount; i++)
				{
					nextRewardItemList[i].doShowRewardTip(mx, my);
				}
			}

		}
		
		@Override
		protected void doActionDown(int mx, int my)
		{
			super.doActionDown(mx, my);
			
			doActionDown(gainButton, mx, my);
			doActionDown(closeButton, mx, my);
			// Any new press hides an open description tip, so a tip lasts only until the next
			// touch.
			if (rewardDesTip != null) rewardDesTip.closeDialog();
		}
		
		@Override
		protected void doActionMove(int mx, int my)
		{
			super.doActionMove(mx, my);

			doActionMove(gainButton, mx, my);
			doActionMove(closeButton, mx, my);
			
		}
		
		@Override
		public void init()
		{
			super.init();
			try
			{
				titleImg = createImage("/quest/quest_gain_title.png",
						MainActivity.isScaled);
				
				// 关闭按钮
				Bitmap normalIcon = createImage("/common_button/common_button_close.png", MainActivity.isScaled);
				// The pressed image is the close icon scaled to 130%, and the hit bound below uses
				// the same size so the enlarged image stays tappable.
				Bitmap downIcon = creatImageBySize("/common_button/common_button_close.png", (int)(normalIcon.getWidth() * 1.3f), (int)(normalIcon.getHeight() * 1.3f));
				closeButton = new ButtonFrame(normalIcon, downIcon, null);
				// Right-aligned to the game width, 8 scaled units from the top.
				closeButton.setButtonPos(MainActivity.nGameWidth - normalIcon.getWidth(), GraphicsUtil.xyToScaled(8));
				closeButton.setDrawType(1);
				closeButton.setBound((int)(normalIcon.getWidth() * 1.3f), (int)(normalIcon.getHeight() * 1.3f));	// 设置关闭按钮的点击范围
				
				// 领取按钮
				Bitmap down = createImage("/quest/quest_gain_getreward_button_2.png", MainActivity.isScaled);
				Bitmap normal = createImage("/quest/quest_gain_getreward_button_1.png", MainActivity.isScaled);
				gainButton = new ButtonFrame(normal, down, null);
				gainButton.setBound(down.getWidth(), down.getHeight());
				// Centered horizontally, 38 scaled units above the bottom of dialogHeight, so it
				// moves down when the next-reward row is present.
				gainButton.setButtonPos((MainActivity.nGameWidth - down.getWidth()) / 2,
						dialogHeight - GraphicsUtil.xyToScaled(38));
				gainButton.setDrawType(1);
				
				// 奖励背景
				Bitmap tempBg = createImage("/quest/quest_gain_reward_bg.png", MainActivity.isScaled);
				
				// 当前奖励item
				if (currentReward != null && currentReward.length > 0)
				{
					int rewardCount = currentReward.length;
					// Row width is the item count times the background width plus 20-unit scaled
					// gaps between items. With game width 800, background 100 and gap 20, two
					// items give 220, so they start at 290 and 410.
					int rewardTotalWidth = rewardCount * tempBg.getWidth() + (rewardCount - 1) * GraphicsUtil.xyToScaled(20);
					int offset_x = (MainActivity.nGameWidth - rewardTotalWidth ) / 2;
					
					// 用于显示 您可以获得 的坐标
					showText_x = (MainActivity.nGameWidth - (tempBg.getWidth() * 3 + GraphicsUtil.xyToScaled(20)*2 ) ) / 2;
					
					currentRewardItemList = new RewardItemDraw[rewardCount];
					for (int i = 0; i < rewardCount; i++)
					{
						
						// All items share callBackHandler. The current row sits at 62 scaled
						// units, and each x advances by the item's own background width plus the
						// gap.
						currentRewardItemList[i] = new RewardItemDraw(callBackHandler);
						/* 设置现在的坐标*/
						currentRewardItemList[i].setValue(currentReward[i], offset_x, GraphicsUtil.xyToScaled(70 - 8));
						/* 下一个奖励的x坐标 */
						offset_x += currentRewardItemList[i].rewardItemWidth + GraphicsUtil.xyToScaled(20);
					}
				}

				// 下一关奖励item
				if (nextReward != null && nextReward.length > 0)
				{
					int rewardCount = nextReward.length;
					int rewardTotalWidth = rewardCount * tempBg.getWidth() + (rewardCount - 1) * GraphicsUtil.xyToScaled(20);
					int offset_x = (MainActivity.nGameWidth - rewardTotalWidth) / 2;
					nextRewardItemList = new RewardItemDraw[rewardCount];
					for (int i = 0; i < rewardCount; i++)
					{
						nextRewardItemList[i] = new RewardItemDraw(callBackHandler);
						// The next-quest row uses the same layout 100 scaled units lower, at 162.
						nextRewardItemList[i].setValue(nextReward[i], offset_x,  GraphicsUtil.xyToScaled(170 - 8));
						offset_x += nextRewardItemList[i].rewardItemWidth + GraphicsUtil.xyToScaled(20);
					}
				}
				
				// This bitmap was needed only for measuring; each item loads its own copy of the
				// background.
				tempBg.recycle();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		@Override
		public void clean()
		{
			super.clean();
			
			if (titleImg != null && !titleImg.isRecycled())
			{
				titleImg.recycle();
				titleImg = null;
			}
			
			if (gainButton != null)
			{
				gainButton.clean();
			}
			if (closeButton != null)
			{
				closeButton.clean();
			}
			
			if (currentRewardItemList != null)
			{
				int itemCount = currentRewardItemList.length;
				for (int i = 0; i < itemCount; i++)
				{
					// Every slot holds an item, since init fills each index.
					currentRewardItemList[i].cleanRes();
				}
			}
			
			if (nextRewardItemList != null)
			{
				int itemCount = nextRewardItemList.length;
				for (int i = 0; i < itemCount; i++)
				{
					nextRewardItemList[i].cleanRes();
				}
			}
			
			if (rewardDesTip != null)
			{
				rewardDesTip.closeDialog();
			}
		}
		
		@Override
		public void paint(Canvas canvas)
		{
			super.paint(canvas);
			
			if (titleImg != null && !titleImg.isRecycled())
			{
				GraphicsUtil.drawImage(canvas, titleImg, pos_x + (MainActivity.nGameWidth - titleImg.getWidth()) / 2,
						GraphicsUtil.xyToScaled(10));
			}
			
			// 绘制奖励item
			if (currentRewardItemList != null)
			{
			
				if (currentRewardItemList[0] != null)
				{
					// Each label is drawn at showText_x, 12 scaled units above the first item of
					// its row.
					drawString(canvas, "您可以获得:", 0xFFD19F22, showText_x, currentRewardItemList[0].pos_y - GraphicsUtil.xyToScaled(12), fontSize);
				}
		
				int itemCount = currentRewardItemList.length;
				for (int i = 0; i < itemCount; i++)
				{

					currentRewardItemList[i].drawRewardItem(canvas);
				}

			}
			
			// 绘制奖励item
			if (nextRewardItemList != null)
			{
				// 绘制 下一关您可以获得 几个字
				if (nextRewardItemList[0] != null)
				{
					drawString(canvas,
							"下一关您可以获得:", 0xFFD19F22, showText_x,
							nextRewardItemList[0].pos_y - GraphicsUtil.xyToScaled(12), fontSize);
				}
				
				int itemCount = nextRewardItemList.length;
				for (int i = 0; i < itemCount; i++)
				{
					nextRewardItemList[i].drawRewardItem(canvas);
				}
			}
			else
			{
				// 绘制 恭喜您完成所有的新手任务!
				if (currentRewardItemList != null && currentRewardItemList[0] != null)
				{
					// Shown whenever there is no next-row list, which covers task 115 and above
					// and also a next task without reward items.
					drawString(canvas,
							"恭喜您完成所有的新手任务!", 0xFFE1D451, showText_x,
							GraphicsUtil.xyToScaled(140), fontSize);
				}
			}
			
			// 绘制领取奖励按钮
			paintButtonFrame(gainButton, canvas);
			paintButtonFrame(closeButton, canvas);
		}
		
		public class RewardItemDraw
		{
			Bitmap rewardPic;
			ButtonFrame rewardBg;
			String rewardName;
			String rewardNameAndCount;
			String rewardDes;
			
			int rewardNameStrWidth;
			int rewardItemWidth;
			
			int pos_x, pos_y;
			
			Handler parentMsg;

			
			public RewardItemDraw(Handler handler)
			{
				parentMsg = handler;
			}

			/**
			 * A null item leaves every field at its default, so drawRewardItem draws nothing for
			 * it.
			 */
			public void setValue(QuestInfo.RewardItem theRewardItem, int initPos_x, int initPos_y)
			{
				if (theRewardItem != null)
				{
					try
					{
						rewardName = theRewardItem.Name;
						
						rewardNameAndCount = theRewardItem.Name + "X" + theRewardItem.nCount;
						// The label width is measured once here so drawRewardItem can center the
						// label under the background.
						rewardNameStrWidth = GraphicsUtil.getStringWidth(rewardNameAndCount, fontSize);
						if (theRewardItem.PicList == null || theRewardItem.PicList.length() <= 0)
						{
							rewardPic = null;
						}
						else
						{
							try {
								// A picture list of exactly 100000 uses a package image, and other
								// values name a shop image file. A failed load leaves rewardPic
								// null, and the item is drawn without a picture.
								if(theRewardItem.PicList.contentEquals(100000+"")){
									rewardPic = createImage("/package/package_prop_04.png", MainActivity.isScaled);
								}else
								rewardPic = createImage("/shop/" + theRewardItem.PicList + ".png", MainActivity.isScaled);
							} catch (IOException e)
							{
								rewardPic = null;
								e.printStackTrace();
							}
						}
						rewardDes = theRewardItem.Des;
						
						rewardBg = new ButtonFrame(createImage("/quest/quest_gain_reward_bg.png",
								MainActivity.isScaled), null, null);
						// The row layout advances by this width; it stays 0 if loading the
						// background failed.
						rewardItemWidth = rewardBg.getWidth();
						
						pos_x = initPos_x;
						pos_y = initPos_y;
						rewardBg.setButtonPos(initPos_x, initPos_y);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			public void cleanRes()
			{
				if (rewardBg != null)
				{
					rewardBg.clean();
				}
				
				if (rewardPic != null && !rewardPic.isRecycled())
				{
					rewardPic.recycle();
					rewardPic = null;
				}
			}
			
			public void doShowRewardTip(int mx, int my)
			{
				if (isInside(rewardBg, mx, my))
				{
					if (parentMsg != null)
					{
						Message msg = Message.obtain();
						// arg1 is the item's horizontal center and arg2 its bottom edge, where the
						// tip is placed; obj joins the name and description with ';'.
						msg.arg1 = pos_x + rewardBg.getWidth() / 2;
						msg.arg2 = pos_y + rewardBg.getHeight();
						msg.obj = rewardName + ";" + rewardDes;
						parentMsg.sendMessage(msg);
					}
				}
			}
			
			public void drawRewardItem(Canvas canvas)
			{
				if (rewardBg != null)
				{
					rewardBg.onPaint(canvas);
					if (rewardPic != null)
					{
						drawImage(canvas, rewardPic,
								pos_x + (rewardBg.getWidth() - rewardPic.getWidth()) / 2,
								pos_y + (rewardBg.getHeight() - rewardPic.getHeight()) / 2);
					}
					
					drawString(canvas, rewardNameAndCount,
							0xFFFFFFFF,
							pos_x + (rewardBg.getWidth() - rewardNameStrWidth) / 2,
							pos_y + rewardBg.getHeight() + GraphicsUtil.xyToScaled(8),
							fontSize);
				}
			}
		}
		
		/**
		 * Created without a Looper, so it binds to the looper of the thread that builds the view,
		 * and its messages are handled there.
		 */
		Handler callBackHandler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				// Limit -1 keeps a trailing empty field, so str[1] exists even when the
				// description is empty.
				String[] str = ((String) msg.obj).split(";", -1);
				GraphicsUtil.pt("查看物品描述des=" + str[1]);
				if (rewardDesTip != null)
				{
					rewardDesTip.setDialogValue(str[0], str[1], msg.arg1, msg.arg2);
					rewardDesTip.showDialog();
				}
			}
			
		};
	}

}
