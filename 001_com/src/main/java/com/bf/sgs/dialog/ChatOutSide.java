/*
 * A full-screen chat dialog that keeps up to 100 recent chat rows, lays each out as width-fitted
 * lines with inline emotion images, and lets the user send either a private message or a broadcast
 * on the little-speaker channel. addToChatList builds a ChatRow that splits its text into lines
 * and sums their height; reCalHeight then totals the rows passing the current filter and hands
 * that to the inner view, which resizes the scrolling content and scrolls to the end.
 * ChatOutSideView draws the bottom input bar and routes releases to buttons, the channel picker
 * and the emotion grid, while ChatOutSideContent draws the filtered rows and sends a tapped sender
 * name through the message Handler to open a personal card. The inner classes share the outer
 * fields chatType, chatFilterType, chatSuspensionType, chatList and mBmEmotions, and mBmEmotions
 * is filled only by the view's init.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.EditTextFrame;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.ui.Chat;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.NewLobby;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog whose whole surface is one ChatOutSideView; the outer fields hold the chat state, and the
 * inner view classes read and change it directly.
 */
public class ChatOutSide extends Dialog {

	ChatOutSideView chatOutSideView;//布局

	/**
	 * Filter values compared in reCalHeight and ChatOutSideContent.draw; only these two are
	 * handled, so any other value makes both count and draw no rows.
	 */
	final public static int ChatFilter_All = 0;
	final public static int ChatFilter_PrivateChat = 1;

	/**
	 * These labels are both button text and lookup keys: setChatFilterType, doActionUp and the
	 * channel picker find buttons by comparing their label to these strings, so the button text
	 * and these constants must stay equal.
	 */
	static public final String Text_PrivateChat="私聊";
	static public final String Text_LittleSpeaker="诏令";
	static public final String Text_All="全部";


	/**
	 * Channel codes given to addToChatList; genChatRow sets a title for only some of them and
	 * returns false for the rest, so codes without a title are never stored.
	 */
	public final static int ChatChannel_Invaild = 0;
	public final static int ChatChannel_PrivateChat = 1;
	public final static int ChatChannel_GameTable = 2;
	public final static int ChatChannel_UserSpeaker = 3;
	public final static int ChatChannel_GmSpeaker = 4;
	public final static int ChatChannel_GmCommand = 5;
	public final static int ChatChannel_System = 6;
	public final static int ChatChannel_UserLittleSpeaker = 7;
	public final static int ChatChannel_GodCampLuckyItem= 8;
	public final static int ChatChannel_Guild= 9;

	/**
	 * ErrorChat rows get the system title; MobilePush rows are renamed to ChatChannel_System
	 * inside genChatRow and then coloured and filtered as system rows.
	 */
	public final static int ChatChannel_ErrorChat = 9767;//来自客户端的错误提示
	public final static int ChatChannel_MobilePush = 1001;//推送

	//底下底纹的类型
	public final static int BottomInputType_Invaild = 0;
	/**
	 * Chosen by setBottomInputType; paint draws the bottom bar only for Normal or PrivateChat, and
	 * with any other value, including the initial 0, it returns before painting any button.
	 */
	public final static int BottomInputType_Normal = 1;
	public final static int BottomInputType_PrivateChat = 2;

	/**
	 * Stored in chatSuspensionType by setSuspensionSelectChannel; asking for the overlay that is
	 * already open closes it instead, so each overlay toggles.
	 */
	public final static int SuspensionType_NoShow = 0;
	public final static int SuspensionType_SelectChannel = 1;
	public final static int SuspensionType_SelectFace = 2;

	Window parentWin = null;

	/**
	 * Channel used when sending; setChatType also copies it into NewLobby.currentChatChannel, so
	 * both always change together.
	 */
	int chatType;
	int chatFilterType;
	/**
	 * Set in the view constructor to the game width minus scaled 60; ChatRow uses it to work out
	 * how much text fits on each line.
	 */
	int chatOutSideContent_Width;

	/**
	 * Read by paint to pick the arrow direction and by setSuspensionSelectChannel for its toggle
	 * test.
	 */
	int chatSuspensionType;//当前浮层状态


	/**
	 * Capped at 100 rows by addToChatList; the content view reads it inside
	 * synchronized(chatList), while addToChatList and clearChatList are synchronized on the dialog
	 * itself.
	 */
	public Vector<ChatRow> chatList;//聊天内容列表

	/**
	 * Emotion images are loaded as face001.png to face050.png, and chat text codes #11 to #60 map
	 * onto them.
	 */
	public final int NUM_OF_EMOTIONS = 50;

	/**
	 * Index i-1 holds face image i; an entry stays null when its image fails to load, and
	 * drawChatRow skips null entries.
	 */
	public Bitmap[] mBmEmotions;

	/**
	 * One Paint shared by all ChatRow measuring and drawing; every use sets the text size again
	 * first because other calls leave different settings on it.
	 */
	Paint mPaint = new Paint();

	/**
	 * Sets up a title-less, full-screen window the size of the game area and makes the inner view
	 * its content.
	 */
	public ChatOutSide(Context context) {
		super(context);

		// requestWindowFeature must be called before setContentView, or Android throws, which is
		// why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		parentWin = getWindow();
		parentWin.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Field initializers such as mPaint, fontSize and the message Handler have already run by
		// this point, so the view constructor can use them.
		chatOutSideView = new ChatOutSideView(context);


		parentWin.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);

		setContentView(chatOutSideView.getView());

		// A ColorDrawable of 0 is fully transparent, so only what the view draws is visible.
		parentWin.setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * Drops the message when the sender is in group 100 of the deal-logic frame or when it is
	 * game-table chat; otherwise it builds a ChatRow, appends it if genChatRow accepts it, and
	 * recomputes the content height.
	 */
	public synchronized void addToChatList(int channelType,String channelStr,
			String channelUser,String listner) {
		// Group 100 is checked by sender name; a matching sender's message is logged and never
		// stored.
		if (MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(
				100, channelUser)) {
			GraphicsUtil.pt("黑名单用户"+channelUser+"给你发消息");
			return;
		}

		// Game-table chat never goes into this list, even though genChatRow has a title for it.
		if(channelType==ChatChannel_GameTable)
		{
			return;
		}

		// The list is created on the first message, so it stays null until then and readers check
		// for null.
		if(chatList==null)
		{
			chatList=new Vector<ChatRow>();
		}

		ChatRow cr=new ChatRow();

		// genChatRow returns false for empty text and for channels without a title, and such rows
		// are thrown away.
		if(cr.genChatRow(channelType,channelStr,channelUser,listner))
		{
			// With 100 rows stored, row 0 (the oldest) is removed before the new row is appended,
			// so the size stays at 100.
			if(chatList.size()>=100)
			{
				chatList.remove(0);
			}

			chatList.add(cr);

			// The new row changes the total height, so the scroll content must be resized and
			// scrolled to the end.
			reCalHeight();
		}

	}

	/**
	 * Adds up chatRowHeight, which is the line count times scaled 22.5, for every row the current
	 * filter shows; for example, private rows of 1 and 2 lines give 3 lines' height under the
	 * private filter, and system rows are skipped.
	 */
	public void reCalHeight() {
		if(chatList==null)
		{
			return;
		}

		int size=chatList.size();

		int showViewNeedheight=0;

		for(int i=0;i<size;i++)
		{
			ChatRow temp=chatList.elementAt(i);

			boolean needAdd=false;

			if(temp!=null)
			{
				// This filter test must match the one in ChatOutSideContent.draw, or the computed
				// height will not fit the drawn rows.
				if(chatFilterType==ChatFilter_All)
				{
					needAdd=true;
				}
				else if(chatFilterType==ChatFilter_PrivateChat&&temp.channelType==ChatChannel_PrivateChat)
				{
					needAdd=true;
				}

				if(needAdd)
				{
					showViewNeedheight+=temp.chatRowHeight;
				}
			}
		}

		GraphicsUtil.pt("after add, showViewNeedheight ="+showViewNeedheight);

		if(chatOutSideView!=null)
		{
			// The view raises totals below scaled 175 to 175 before applying them.
			chatOutSideView.setChatOutSideContentHeight(showViewNeedheight);
		}
	}

	/**
	 * Empties the list but keeps the object; the recalculated total is 0, so the content drops
	 * back to its minimum height.
	 */
	public synchronized void clearChatList() {
		if(chatList!=null)
		{
			chatList.clear();

			reCalHeight();
		}
	}

	public int getChatType()
	{
		return chatType;
	}

	public void setChatType(int chatType)
	{
		this.chatType=chatType;
		NewLobby.currentChatChannel=chatType;
	}

	public int getChatFilterType() {
		return chatFilterType;
	}

	/**
	 * Stores the filter, sets state 2 on the filter button whose label names it and state 0 on
	 * every other one, then recomputes the height because the set of visible rows changes.
	 */
	public void setChatFilterType(int chatFilterType) {
		this.chatFilterType = chatFilterType;
		
		if(chatOutSideView!=null&&chatOutSideView.chatChannelFilterButton!=null)
		{
			ButtonFrame channelListButton[]=chatOutSideView.chatChannelFilterButton;
			int count=channelListButton.length;
			for(int i=0;i<count;i++)
			{
				if(channelListButton[i]!=null)
				{
					String label=channelListButton[i].getLabel();
					// The buttons are matched by label text, not by index, so their order in
					// chatChannelFilterButton does not matter here.
					if(chatFilterType==ChatFilter_All&&label!=null&&label.contentEquals(Text_All))
					{
						channelListButton[i].setState(2);
					}
					else if(chatFilterType==ChatFilter_PrivateChat&&label!=null&&label.contentEquals(Text_PrivateChat))
					{
						channelListButton[i].setState(2);
					}
					else {
						channelListButton[i].setState(0);
					}
				}
			}
		}
		
		reCalHeight();
	}
	
	/**
	 * Scales 8 units per 320 pixels of game width, so a 640-wide game gives 16; as a field
	 * initializer it reads nGameWidth when the dialog is built.
	 */
	float fontSize=MainActivity.nGameWidth/320f*8;
	
	/**
	 * Maps a channel to an ARGB text colour; UserSpeaker, GodCampLuckyItem and unknown channels
	 * get 0, which has zero alpha.
	 */
	public int getChannelColor(int channelType)
	{
		int color=0;

		switch(channelType)
		{
			case ChatChannel_GameTable:
				color=0xFFE0E0E0;
				break;
			case ChatChannel_PrivateChat:
				color=0xFFD179D7;
				break;
			case ChatChannel_UserSpeaker:
				break;
			case ChatChannel_GmSpeaker:
				color=0xFF6C6666;
				break;
			case ChatChannel_UserLittleSpeaker:
				color=0xFFFFB400;
				break;
			case ChatChannel_System:
				color=0xFFFF6F6F;
				break;
			case ChatChannel_Guild:
				color=0xFFFFFC00;
				break;
			case ChatChannel_ErrorChat:
				color=0xFF669A45;
				break;
			case ChatChannel_GodCampLuckyItem:
				break;
			default:
				break;
		}

		return color;
	}

	/**
	 * With a null name it defers to the one-argument version; otherwise, if the dialog is not
	 * showing, it sets the channel exactly as given, resets the filter to All, closes overlays,
	 * fills in the private-chat name and shows. If the dialog is already showing, nothing happens,
	 * and any exception closes it.
	 */
	public void showDialog(int channelType,String privateChatUserName){
		try{
			if(privateChatUserName == null){
				showDialog(channelType);
				return;
			}else{
				if(!isShowing())
				{
					setChatType(channelType);

					setChatFilterType(ChatFilter_All);

					if(chatOutSideView!=null)
					{
						// Passing NoShow also resets chatSuspensionType, so the next tap on a
						// toggle opens its overlay.
						chatOutSideView.setSuspensionSelectChannel(SuspensionType_NoShow);
						// This schedules the delayed keyboard request before show() runs.
						chatOutSideView.setPrivateChatUserName(privateChatUserName);
					}
					show();
				}
			}
		}
		catch (Exception ex)
		{
			closeDialog();
		}
	}

	/**
	 * Sends the content box as a little-speaker message using the given item baseid; the view
	 * method rejects empty text with a tip.
	 */
	public void doSendChat(int baseid)
	{
		if(chatOutSideView!=null)
		{
			chatOutSideView.doSendChat(baseid);
		}
	}
	
	/**
	 * Opens the dialog when hidden, using channel 0 to mean the little-speaker channel, with the
	 * All filter and no overlay; any exception closes the dialog.
	 */
	public void showDialog(int channelType){
		try{
			if(!isShowing())
			{
				setChatType(channelType==0?ChatChannel_UserLittleSpeaker:channelType);

				setChatFilterType(ChatFilter_All);

				if(chatOutSideView!=null)
				{
					chatOutSideView.setSuspensionSelectChannel(SuspensionType_NoShow);
				}
				show();
			}
		}
		catch (Exception ex)
		{
			closeDialog();
		}
	}

	/**
	 * Looks up the broadcast item by its goods name; it returns null while the switch view or its
	 * logic frame is not ready, and callers treat null the same as a count of 0.
	 */
	public ToolsInfo getZhaoLing() {
		if (MainActivity.mSwitchView == null
				|| MainActivity.mSwitchView.mDealLogicFrame == null) {
			return null;
		}
		return MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByName("诏令天下");
	}

	/**
	 * Switches the bottom bar to private chat and fills in the given name, with focus and keyboard
	 * handled as in setPrivateChatUserName.
	 */
	public void setTalkToFromPersonalCard(String userName) {
		if(chatOutSideView!=null)
		{
			chatOutSideView.setTalkToFromPersonalCard(userName);
		}
	}

	/**
	 * Errors from dismiss are swallowed, so the GC call below runs whether or not the dialog was
	 * showing or dismissed cleanly.
	 */
	public void closeDialog() {
		try {
			if (this.isShowing()) {
				this.dismiss();
			}
		}catch (Exception e)
		{

		}
		MainActivity.mSwitchView.GC();
	}
	
	/**
	 * Every edge is inclusive, so x2=10 with w=5 accepts x from 10 through 15, which is six
	 * pixels.
	 */
	public boolean InsideRectangle(int x, int y, int x2, int y2, int w, int h) {
		if ((x >= x2) && (x <= x2 + w) && (y >= y2) && (y <= y2 + h)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Draws the dialog with BaseView's painting helpers and handles presses, moves and releases;
	 * the constructor creates the Android widgets, init loads bitmaps and places the buttons, and
	 * clean recycles them.
	 */
	class ChatOutSideView extends BaseView {
		EditTextFrame userNickNameEdit, chatContentEdit;

		ButtonFrame sendChatButton;//发送诏令按钮
		ButtonFrame sendChatText;//发送按钮文字

		/**
		 * A label-only button showing the current send channel; paint resets its label, position
		 * and bounds every frame, and tapping it toggles the channel picker.
		 */
		public ButtonFrame curentChatChannel;
		/**
		 * Entries of the channel picker; SuspensionSelectChannel.onDraw gives them their
		 * positions, and its onTouchEvent hit-tests them.
		 */
		public ButtonFrame chatChannelListButton[];
		/**
		 * Filter buttons along the top, placed once in genChatChannelFilter.
		 */
		public ButtonFrame chatChannelFilterButton[];

		/**
		 * Up is the Down image turned 180 degrees; paint draws Down next to whichever overlay is
		 * open and Up otherwise.
		 */
		Bitmap currentChatArrow_Up,currentChatArrow_Down;

		ButtonFrame closeButton;//关闭按钮
		ButtonFrame clearScreenButton;//清屏按钮

		/**
		 * Both are set in init from the send button width; faceSelect_x is the left edge of the
		 * emotion toggle and the right limit of the content box, so setBottomInputType must run
		 * after it is set.
		 */
		int inputWidth;
		int faceSelect_x;

		/**
		 * Read by paint to choose which bar layout to draw.
		 */
		int bottomInputType;

		SuspensionSelectChannel suspensionSelectChannel;
		SuspensionSelectFace suspensionSelectFace;

		ScrollView chatContentScroll;
		ChatOutSideContent chatOutSideContent;

		/**
		 * Built in init; doActionUp also requires it to be non-null before testing the emotion
		 * toggle area.
		 */
		Bitmap dialogBg;

		public ChatOutSideView(Context context) {
			super(context);

			this.addToLayout(this);

			this.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);

			userNickNameEdit = new EditTextFrame(context);
			userNickNameEdit.setWatchListen(20);
			userNickNameEdit.setPadding(0, GraphicsUtil.xyToScaled(6), 0, GraphicsUtil.xyToScaled(6));
			userNickNameEdit.setHint("玩家昵称");
			// Touching the nickname box closes any overlay; returning false lets the EditText
			// still handle the touch for focus and cursor placement.
			userNickNameEdit.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(chatOutSideView!=null)
					{
						chatOutSideView.setSuspensionSelectChannel(SuspensionType_NoShow);
					}
					return false;
				}
			});
			userNickNameEdit.setTextColor(0xFFBF24C9);

			chatContentEdit = new EditTextFrame(context);
			chatContentEdit.setWatchListen(60);
			chatContentEdit.setPadding(0, GraphicsUtil.xyToScaled(6), 0, GraphicsUtil.xyToScaled(6));
			chatContentEdit.setHint("请文明聊天(点击输入)");
			// Same overlay-closing behaviour as the nickname box.
			chatContentEdit.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(chatOutSideView!=null)
					{
						chatOutSideView.setSuspensionSelectChannel(SuspensionType_NoShow);
					}
					return false;
				}
			});

			this.addToLayout(userNickNameEdit);
			this.addToLayout(chatContentEdit);

			// Picker order: private chat in row 0 and the little speaker in row 1, since onDraw
			// places entry i at row i.
			String chatChannelList[]={Text_PrivateChat,Text_LittleSpeaker};
			genChatChannelList(chatChannelList);

			// Filter buttons are placed scaled 100 apart, starting at scaled 35.
			String chatChannelFilter[]={Text_All,Text_PrivateChat};
			genChatChannelFilter(chatChannelFilter);

			// Its label and position come later, from setBottomInputType and paint.
			curentChatChannel=new ButtonFrame(null, null, null);
			curentChatChannel.setType(4);

			chatOutSideContent_Width=MainActivity.nGameWidth-GraphicsUtil.xyToScaled(60);
			chatContentScroll=new ScrollView(context);
			// The scroll window is scaled 193 tall, while the content inside never gets shorter
			// than scaled 175.
			chatContentScroll.setLayoutParams(new ViewGroup.LayoutParams(chatOutSideContent_Width,GraphicsUtil.xyToScaled(193)));

			this.addToLayout(chatContentScroll);

			// The outer message Handler is a field initializer, so it already exists here and
			// becomes the content view's callback for tapped names.
			chatOutSideContent=new ChatOutSideContent(context, chatOutSideContent_Width, GraphicsUtil.xyToScaled(175), message);
			chatContentScroll.addView(chatOutSideContent);

			suspensionSelectChannel=new SuspensionSelectChannel(context);
			this.addToLayout(suspensionSelectChannel);

			suspensionSelectFace=new SuspensionSelectFace(context);
			this.addToLayout(suspensionSelectFace);
		}

		public void setTalkToFromPersonalCard(String userName) {
			setPrivateChatUserName(userName);

			setBottomInputType(ChatChannel_PrivateChat);
		}

		/**
		 * Fills the nickname box, focuses the content box, and asks for the soft keyboard 998 ms
		 * later on a java.util.Timer thread, so the request comes after showDialog has called
		 * show().
		 */
		public void setPrivateChatUserName(String userName){
			userNickNameEdit.setText(userName);

			chatContentEdit.setFocusable(true);
			chatContentEdit.setFocusableInTouchMode(true);
			chatContentEdit.requestFocus();

			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager inputManager =
							(InputMethodManager) chatContentEdit.getContext().
									getSystemService(Context.INPUT_METHOD_SERVICE);

					inputManager.showSoftInput(chatContentEdit, 0);
				}
			},998);




		}

		/**
		 * Raises heights under scaled 175 to 175, for example two one-line rows at 45 scaled, then
		 * resizes the content and scrolls to the given height so the newest row comes into view.
		 */
		public void setChatOutSideContentHeight(int height)
		{
			if(chatOutSideContent!=null)
			{
				if(height<GraphicsUtil.xyToScaled(175))
				{
					height=GraphicsUtil.xyToScaled(175);
				}

				// height is reassigned by the clamp above, so the Runnable captures this
				// unchanging copy, as Java requires for captured locals.
				int h=height;
				chatOutSideContent.setChatOutSideContentHeight(height);

				// Posting delays the scroll until the layout change from setLayoutParams has been
				// processed.
				chatContentScroll.post(new Runnable() {
					@Override
					public void run() {
						chatContentScroll.smoothScrollTo(0, h);
					}
				});
			}
		}

		/**
		 * Only private chat and little speaker change the layout; any other channel returns early
		 * and leaves chatType and the bar unchanged.
		 */
		public void setBottomInputType(int channelType)
		{
			int color=getChannelColor(channelType);
			int contentWidth=0;
			switch(channelType)
			{
				case ChatChannel_PrivateChat:
					bottomInputType=BottomInputType_PrivateChat;
					curentChatChannel.setLabel(Text_PrivateChat,color,color,color,fontSize);
					curentChatChannel.setButtonPos(GraphicsUtil.xyToScaled(12), MainActivity.nGameHeight-GraphicsUtil.xyToScaled(22.5f));

					userNickNameEdit.setVisibility(View.VISIBLE);
					modifyView(userNickNameEdit, GraphicsUtil.xyToScaled(97), MainActivity.nGameHeight-GraphicsUtil.xyToScaled(37)+GraphicsUtil.xyToScaled(3.5f), GraphicsUtil.xyToScaled(87), GraphicsUtil.xyToScaled(34.5f));

					chatContentEdit.setVisibility(View.VISIBLE);
					// The content box runs from scaled 200 to scaled 2.5 left of the emotion
					// toggle, after the nickname box that starts at scaled 97.
					contentWidth=faceSelect_x-GraphicsUtil.xyToScaled(2.5F)-GraphicsUtil.xyToScaled(200);
					modifyView(chatContentEdit, GraphicsUtil.xyToScaled(200),MainActivity.nGameHeight-GraphicsUtil.xyToScaled(37)+GraphicsUtil.xyToScaled(3.5f), contentWidth, GraphicsUtil.xyToScaled(34.5f));
					break;
				case ChatChannel_UserLittleSpeaker:
					bottomInputType=BottomInputType_Normal;
					// The bracketed label is only a placeholder; paint replaces it every frame
					// with the real item count.
					curentChatChannel.setLabel(Text_LittleSpeaker+"(数量)",color,color,color,fontSize);
					curentChatChannel.setButtonPos(GraphicsUtil.xyToScaled(15), MainActivity.nGameHeight-GraphicsUtil.xyToScaled(22.5f));

					userNickNameEdit.setVisibility(View.GONE);

					chatContentEdit.setVisibility(View.VISIBLE);
					// With no nickname box, the content box starts earlier, at scaled 124, and so
					// is wider.
					contentWidth=faceSelect_x-GraphicsUtil.xyToScaled(2.5F)-GraphicsUtil.xyToScaled(124);
					modifyView(chatContentEdit, GraphicsUtil.xyToScaled(124),MainActivity.nGameHeight-GraphicsUtil.xyToScaled(37)+GraphicsUtil.xyToScaled(3.5f), contentWidth, GraphicsUtil.xyToScaled(34.5f));
					break;
				default:
					return;
			}
			
			// Reached only for the two handled channels, so the send channel and the visible bar
			// always agree.
			setChatType(channelType);
		}

		/**
		 * Opens, closes or toggles the two overlays; asking for the one already open calls itself
		 * with NoShow and returns, so chatSuspensionType ends at NoShow, and unknown values return
		 * without changing anything.
		 */
		public void setSuspensionSelectChannel(int selectType)
		{
			switch(selectType)
			{
				case SuspensionType_NoShow:
					suspensionSelectChannel.setVisibility(View.GONE);
					suspensionSelectFace.setVisibility(View.GONE);
					break;
				case SuspensionType_SelectChannel:
				{
					if(chatSuspensionType==SuspensionType_SelectChannel)
					{
						setSuspensionSelectChannel(SuspensionType_NoShow);
						return;
					}
					else {

						int va_x = GraphicsUtil.xyToScaled(5.8f);
						// This places the picker so its bottom sits at the bar top plus scaled 6;
						// picker height comes from setSize in paint, so before the first paint it
						// is 0 and the picker starts at that line.
						int va_y = MainActivity.nGameHeight - GraphicsUtil.xyToScaled(37) + GraphicsUtil.xyToScaled(6) - suspensionSelectChannel.height;

						modifyViewPos(suspensionSelectChannel, va_x, va_y);

						suspensionSelectChannel.setVisibility(View.VISIBLE);
						suspensionSelectFace.setVisibility(View.GONE);
					}
					break;
				}
				case SuspensionType_SelectFace:
				{
					if(chatSuspensionType==SuspensionType_SelectFace)
					{
						setSuspensionSelectChannel(SuspensionType_NoShow);
						return;
					}
					else {
						int from_x = 0;
						// Subtracting the width from itself gives 0, so the grid starts at the
						// left edge; with a height of 480, the grid is 360 tall at y 60.
						from_x = (MainActivity.nGameWidth - MainActivity.nGameWidth) / 2;
						int to_y = (MainActivity.nGameHeight - (int) (MainActivity.nGameHeight * 0.75f)) / 2;

						modifyView(suspensionSelectFace, from_x, to_y, MainActivity.nGameWidth, (int) (MainActivity.nGameHeight * 0.75f));

						// The grid slides up from one game height below to its place over 300 ms.
						TranslateAnimation animation = new TranslateAnimation(
								0.0f, 0.0f,
								MainActivity.nGameHeight, 0.0f);

						animation.setDuration(300);//设置动画持续时间
						suspensionSelectFace.setAnimation(animation);
						animation.startNow();

						suspensionSelectFace.setVisibility(View.VISIBLE);
						suspensionSelectChannel.setVisibility(View.GONE);
					}
					break;
				}
				default:
					return;
			}
			
			chatSuspensionType=selectType;
		}

		/**
		 * Trims the content box text; empty text shows a tip, and other text is sent with no
		 * receiver name. The box is cleared later, in genChatRow, when a row from the user's own
		 * nickname arrives.
		 */
		public void doSendChat(int baseid)
		{
			String content=chatContentEdit.getText().toString().trim();

			if(content!=null&&content.length()>0)
			{
				Chat.sendChatReq(Chat.Channel.USER_LITTLE_SPEAKER, "", content, baseid,
						false);
			}
			else
			{
				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("诏令内容不能为空",Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Handles releases in a fixed order: send, clear screen, close, then the channel button or
		 * emotion toggle, then the filter buttons. Any release that hits neither the channel
		 * button nor the emotion toggle closes open overlays.
		 */
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);

			if(isInside(sendChatButton, x, y))
			{
				sendChatButton.setState(0);
				StatisticsData.getInstance().onEventChatSend();
				sendChatText.setState(0);
				// Little speaker: with items in stock it sends using the item's baseid; otherwise
				// it offers quick-buy goods of type 2002 with its price and the current balance,
				// or shows a tip when no such goods exist.
				if(getChatType()==ChatChannel_UserLittleSpeaker)
				{
					StatisticsData.getInstance().onEventChatEdict();
					ToolsInfo gi = getZhaoLing();
					if (gi != null&&gi.count > 0) {
						doSendChat(gi.baseid);
					} else {
						QuickBuyGoods goods=MainActivity.mSwitchView.mDealLogicFrame.getQuickBuyGoodsByType(2002);
						if(goods!=null){
							new VerifyPrompt(getContext(), 23, null).showDialog("您的诏令不足，需要消耗"+goods.goodsPrices+"元宝."+"当前剩余"+MainActivity.MySelfData.yuanBao+"元宝");
						}else {
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("别闹，诏令用完了~",Toast.LENGTH_SHORT);
						}
					}
				}
				else if(getChatType()==ChatChannel_PrivateChat)
				{
					// Private chat needs a nickname and content, and a message to one's own
					// nickname is dropped without a tip.
					String actor=userNickNameEdit.getText().toString().trim();
					String content=chatContentEdit.getText().toString().trim();

					if(actor==null||actor.length()<=0)
					{
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("私聊对象昵称不能为空",Toast.LENGTH_SHORT);
						return;
					}
					else if(content==null||content.length()<=0)
					{
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("私聊内容不能为空",Toast.LENGTH_SHORT);
						return;
					}
					else if (actor.contentEquals(MainActivity.MySelfData.nickname)) {
						//不允许给自己发
						return;
					}

					Chat.sendChatReq(Chat.Channel.PRIVATE_CHAT, actor,content, 0,
							true);
				}
			}

			if(isInside(clearScreenButton, x, y))
			{
				clearScreenButton.setState(0);

				clearChatList();

				StatisticsData.getInstance().onEventChatCls();
			}
			
			if(isInside(closeButton, x, y))
			{
				closeButton.setState(0);
				closeDialog();
			}

			if(isInside(curentChatChannel, x, y))
			{
				curentChatChannel.setState(0);
				setSuspensionSelectChannel(SuspensionType_SelectChannel);
			}
			else if(dialogBg!=null&&curentChatChannel!=null&&InsideRectangle(x, y,faceSelect_x+GraphicsUtil.xyToScaled(7.5f),MainActivity.nGameHeight-GraphicsUtil.xyToScaled(37)+GraphicsUtil.xyToScaled(4),GraphicsUtil.xyToScaled(49), curentChatChannel.getHeight()))
			{
				setSuspensionSelectChannel(SuspensionType_SelectFace);
			}
			else
			{
				setSuspensionSelectChannel(SuspensionType_NoShow);
			}

			if(chatChannelFilterButton!=null)
			{
				ButtonFrame channelListButton[]=chatChannelFilterButton;
				int count=channelListButton.length;
				for(int i=0;i<count;i++)
				{
					if(channelListButton[i]!=null)
					{
						// The test point is shifted by half the button size, so for a 100 by 30
						// button a release at (x, y) is tested as (x+50, y+15).
						if(isInside(channelListButton[i], channelListButton[i].getWidth()/2+x, channelListButton[i].getHeight()/2+y))
						{
							String label=channelListButton[i].getLabel();
							if(label!=null&&label.contentEquals(Text_All))
							{
								setChatFilterType(ChatFilter_All);
								StatisticsData.getInstance().onEventChatAll();
							}
							else if(label!=null&&label.contentEquals(Text_PrivateChat))
							{
								setChatFilterType(ChatFilter_PrivateChat);
								StatisticsData.getInstance().onEventChatPrivate();
							}
						}
					}
				}
			}
		}

		

		/**
		 * Forwards presses to the five image and channel buttons; filter buttons are not included
		 * here and react only on release.
		 */
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);

			doActionDown(sendChatButton,x,y);
			doActionDown(sendChatText,x,y);

			doActionDown(curentChatChannel,x,y);
			
			doActionDown(closeButton,x,y);
			doActionDown(clearScreenButton,x,y);

		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			
			doActionMove(sendChatButton,x,y);
			doActionMove(sendChatText,x,y);

			doActionMove(curentChatChannel,x,y);
			
			doActionMove(closeButton,x,y);
			doActionMove(clearScreenButton,x,y);
		}

		/**
		 * Builds label-only filter buttons with a font scaled 2 larger than fontSize; each bound
		 * comes from a fixed four-character sample at 1.5 times that font, so every button is the
		 * same size whatever its label.
		 */
		public synchronized void genChatChannelFilter(String[] namelist) {
			if(namelist!=null)
			{
				int size=namelist.length;
				chatChannelFilterButton=new ButtonFrame[size];


				for (int i = 0; i < namelist.length; i++) {
					chatChannelFilterButton[i] = new ButtonFrame(null, null, null);
					chatChannelFilterButton[i].setType(4);
					int fontsizeLocal=(int) (fontSize+GraphicsUtil.xyToScaled(2));
					chatChannelFilterButton[i].setLabel(namelist[i],0xFFD19F22,0xFFD19F22,0xFFFFD5AF,fontsizeLocal);
					chatChannelFilterButton[i].setStateSize(2,fontsizeLocal*1.3f);
					chatChannelFilterButton[i].setBound(GraphicsUtil.getStringWidth("设置八字", (fontsizeLocal*1.5f)),
							GraphicsUtil.xyToScaled((fontsizeLocal*1.3f)));

					chatChannelFilterButton[i].setButtonPos(GraphicsUtil.xyToScaled(35)+GraphicsUtil.xyToScaled(100) * i,GraphicsUtil.xyToScaled(34));
				}
			}
		}

		/**
		 * Builds picker entries coloured by getColorByChannelText, with bounds from a fixed sample
		 * string; their positions are assigned each time the picker draws.
		 */
		public synchronized void genChatChannelList(String[] namelist) {
			if(namelist!=null)
			{
				int size=namelist.length;
				chatChannelListButton=new ButtonFrame[size];


				for (int i = 0; i < namelist.length; i++) {
					chatChannelListButton[i] = new ButtonFrame(null, null, null);
					chatChannelListButton[i].setType(4);
					int color=getColorByChannelText(namelist[i]);
					chatChannelListButton[i].setLabel(namelist[i],color,color,color,fontSize);

					chatChannelListButton[i].setBound(GraphicsUtil.getStringWidth("设置八字点击范围", fontSize),
													GraphicsUtil.xyToScaled(fontSize));
				}
			}
		}

		/**
		 * Labels other than the two channel names get the default colour.
		 */
		public int getColorByChannelText(String str)
		{
			int color=0xFFFFDEA7;

			if(str.contentEquals(Text_LittleSpeaker))
			{
				color=0xFFFF9000;
			}
			else if(str.contentEquals(Text_PrivateChat))
			{
				color=0xFFAB2CB3;
			}
			return color;
		}

		/**
		 * Loads every bitmap, places the buttons, fills mBmEmotions, derives the bar geometry and
		 * applies the current channel layout; an IOException from a load outside the inner try
		 * stops the remaining steps.
		 */
		@Override
		public void init() {
			if(parentWin!=null)
			{
				parentWin.setBackgroundDrawable(new ColorDrawable(0));
			}

			try {

				dialogBg=drawDialogBg(MainActivity.nGameWidth, MainActivity.nGameHeight);

				currentChatArrow_Down = createImage("/login/button_userlist.png",MainActivity.isScaled);

				Matrix m = new Matrix();
				m.setRotate(180f);

				currentChatArrow_Up=Bitmap.createBitmap(currentChatArrow_Down, 0, 0,currentChatArrow_Down.getWidth(), currentChatArrow_Down.getHeight(),m, false);

				Bitmap pic=createImage("/common_button/common_button_large_bg_normal.png",MainActivity.isScaled);
				sendChatButton=new ButtonFrame(pic, pic, null);
				sendChatButton.setButtonPos(MainActivity.nGameWidth - sendChatButton.getWidth()-GraphicsUtil.xyToScaled(0.8f),
						MainActivity.nGameHeight - GraphicsUtil.xyToScaled(42.5f));

				sendChatText = new ButtonFrame(
						createImage("/chat/btn_chatsend_1.png",MainActivity.isScaled),
						createImage("/chat/btn_chatsend_2.png",MainActivity.isScaled),
						null);
				// This centres the text image on the send button; a 100-wide button and a 60-wide
				// text image give an x offset of 20.
				sendChatText.setButtonPos(
						sendChatButton.getPos_x()+(sendChatButton.getWidth()-sendChatText.getWidth())/2,
						sendChatButton.getPos_y()+(sendChatButton.getHeight()-sendChatText.getHeight())/2);
				
				mBmEmotions = new Bitmap[ChatOutSide.this.NUM_OF_EMOTIONS];
				for (int i = 1; i <= ChatOutSide.this.NUM_OF_EMOTIONS; ++i) {
					String name = "";
					// Names are padded to three digits: i=7 gives face007.png and i=42 gives
					// face042.png, and only the first two branches apply for 1 to 50.
					if (i < 10) {
						name = "00" + i + ".png";
					} else if (i < 100) {
						name = "0" + i + ".png";
					} else if (i < 1000) {
						name = i + ".png";
					}
					// A failed image leaves a null slot, and the loop carries on with the next
					// one.
					try {
						ChatOutSide.this.mBmEmotions[i - 1] = createImage(
								"/chat/face" + name,MainActivity.isScaled);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				Bitmap temp=createImage("/common_button/common_button_close.png",MainActivity.isScaled);
				// The pressed image is the same picture scaled to 1.3 times, and the touch bound
				// matches that larger size.
				closeButton=new ButtonFrame(temp, creatImageBySize("/common_button/common_button_close.png",(int)(temp.getWidth()*1.3f),(int)(temp.getHeight()*1.3f)), null);
				closeButton.setDrawType(1);
				closeButton.setBound((int)(temp.getWidth()*1.3f), (int)(temp.getHeight()*1.3f));
				closeButton.setButtonPos(MainActivity.nGameWidth-closeButton.getWidth()-GraphicsUtil.xyToScaled(5),GraphicsUtil.xyToScaled(16));

				clearScreenButton=new ButtonFrame(
						createImage("/chat/btn_clearscreen_1.png",MainActivity.isScaled),
						createImage("/chat/btn_clearscreen_2.png",MainActivity.isScaled),
						null);
				clearScreenButton.setButtonPos(MainActivity.nGameWidth-clearScreenButton.getWidth(),GraphicsUtil.xyToScaled(60));

				// inputWidth is the right edge of the bar rectangle that paint fills, scaled 3
				// plus the width of game width minus send button minus scaled 5; the emotion
				// toggle begins scaled 59.5 left of it.
				inputWidth = GraphicsUtil.xyToScaled(3)+MainActivity.nGameWidth-sendChatButton.getWidth()-GraphicsUtil.xyToScaled(5);
				faceSelect_x = inputWidth - GraphicsUtil.xyToScaled(59.5f);

				// Must follow faceSelect_x, because the content box width is measured from it.
				setBottomInputType(chatType);

				modifyViewPos(chatContentScroll, GraphicsUtil.xyToScaled(40), GraphicsUtil.xyToScaled(82));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Recycles bitmaps and cleans buttons; the recycled arrows are set to null, so paint's
		 * null check skips the bar until init runs again.
		 */
		@Override
		public void clean() {
			if(dialogBg!=null&&!dialogBg.isRecycled())
			{
				dialogBg.recycle();
				dialogBg=null;
			}
			
			if(sendChatButton!=null)
			{
				sendChatButton.clean();
			}
			if(sendChatText!=null)
			{
				sendChatText.clean();
			}
			if(currentChatArrow_Up!=null&&!currentChatArrow_Up.isRecycled())
			{
				currentChatArrow_Up.recycle();
				currentChatArrow_Up=null;
			}
			if(currentChatArrow_Down!=null&&!currentChatArrow_Down.isRecycled())
			{
				currentChatArrow_Down.recycle();
				currentChatArrow_Down=null;
			}
			
			if(closeButton!=null)
			{
				closeButton.clean();
			}
			
			if(clearScreenButton!=null)
			{
				clearScreenButton.clean();
			}
		}
		
		/**
		 * Draws a column of six dots spaced scaled (dot height + 2.2) apart in a dark colour, then
		 * a lighter copy of each one pixel right and down.
		 */
		public void drawDivideSymbol(Canvas canvas,int x,int y) {
			drawString(canvas, "·", 0xFF2A2219, x,y,fontSize);
			drawString(canvas, "·", 0xFF2A2219, x,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*1,fontSize);
			drawString(canvas, "·", 0xFF2A2219, x,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*2,fontSize);
			drawString(canvas, "·", 0xFF2A2219, x,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*3,fontSize);
			drawString(canvas, "·", 0xFF2A2219, x,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*4,fontSize);
			drawString(canvas, "·", 0xFF2A2219, x,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*5,fontSize);
			
			drawString(canvas, "·", 0xFFA5957B, x+1,y,fontSize);
			drawString(canvas, "·", 0xFFA5957B, x+1,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*1+1,fontSize);
			drawString(canvas, "·", 0xFFA5957B, x+1,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*2+1,fontSize);
			drawString(canvas, "·", 0xFFA5957B, x+1,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*3+1,fontSize);
			drawString(canvas, "·", 0xFFA5957B, x+1,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*4+1,fontSize);
			drawString(canvas, "·", 0xFFA5957B, x+1,y+GraphicsUtil.xyToScaled(GraphicsUtil.getStringHight("·", fontSize)+2.2f)*5+1,fontSize);
		}

		
		
		/**
		 * Paints the background, the notice text, the bottom bar when its buttons and images
		 * exist, then the buttons; channel label, position and bounds are reset each frame from
		 * live data.
		 */
		@Override
		public void paint(Canvas canvas) {
			drawImage(canvas, dialogBg, 0, 0);

			drawString(canvas, "适度游戏益脑，过度游戏伤身，请合理安排游戏时间", 0xFFADAB4A, GraphicsUtil.xyToScaled(44),GraphicsUtil.xyToScaled(63) ,fontSize);

			if(curentChatChannel!=null&&sendChatButton!=null&&currentChatArrow_Down!=null&&mBmEmotions!=null)
			{
				int bottom_start_y=MainActivity.nGameHeight-GraphicsUtil.xyToScaled(35);

				GraphicsUtil.fillRect(canvas, 0xFFA5957B, GraphicsUtil.xyToScaled(3), bottom_start_y, MainActivity.nGameWidth-sendChatButton.getWidth()-GraphicsUtil.xyToScaled(5), MainActivity.nGameHeight-bottom_start_y-GraphicsUtil.xyToScaled(2),true);
				GraphicsUtil.fillRect(canvas, 0xFFD0C3B0, GraphicsUtil.xyToScaled(3), bottom_start_y, MainActivity.nGameWidth-sendChatButton.getWidth()-GraphicsUtil.xyToScaled(5), MainActivity.nGameHeight-bottom_start_y-GraphicsUtil.xyToScaled(2),false);

				int va_x = GraphicsUtil.xyToScaled(5.8f);
				int va_y = MainActivity.nGameHeight - GraphicsUtil.xyToScaled(33);
				
				// The box width comes from a fixed sample with a two-digit count plus scaled 30,
				// so it does not change as the count changes; the label is centred in the space
				// left of the 30-wide arrow area, so a 130-wide box and a 60-wide label give an
				// offset of 20.
				if (bottomInputType == BottomInputType_Normal) {
					ToolsInfo gi = getZhaoLing();
					int count=0;
					if(gi!=null&&gi.count>0)
					{
						count=gi.count;
					}
					curentChatChannel.setLabel(Text_LittleSpeaker+"(" + count + ")");
					curentChatChannel.setButtonPos(va_x, va_y);
					curentChatChannel.setBound(GraphicsUtil.getStringWidth("超级诏令(99)", fontSize)+GraphicsUtil.xyToScaled(30), GraphicsUtil.xyToScaled(29.5f));
					curentChatChannel.setOffsetPos((curentChatChannel.getWidth()-GraphicsUtil.getStringWidth(curentChatChannel.getLabel(), fontSize)-GraphicsUtil.xyToScaled(30))/2, GraphicsUtil.xyToScaled(16));

					GraphicsUtil.fillRect(canvas, 0xFF3B362E, va_x, va_y, curentChatChannel.getWidth(), curentChatChannel.getHeight(),true);
					GraphicsUtil.fillRect(canvas, 0xFFD0C3B0, va_x, va_y, curentChatChannel.getWidth(), curentChatChannel.getHeight(),false);

					drawDivideSymbol(canvas, GraphicsUtil.xyToScaled(118),GraphicsUtil.xyToScaled(9)+va_y);
					drawDivideSymbol(canvas, faceSelect_x,GraphicsUtil.xyToScaled(9)+va_y);

					// Resizes the picker to the width of the channel box every frame.
					suspensionSelectChannel.setSize();
				} else if (bottomInputType == BottomInputType_PrivateChat) {
					curentChatChannel.setLabel(Text_PrivateChat);
					curentChatChannel.setButtonPos(va_x, va_y);
					curentChatChannel.setBound(GraphicsUtil.getStringWidth("四个字的", fontSize)+GraphicsUtil.xyToScaled(30), GraphicsUtil.xyToScaled(29.5f));
					curentChatChannel.setOffsetPos((curentChatChannel.getWidth()-GraphicsUtil.getStringWidth(curentChatChannel.getLabel(), fontSize)-GraphicsUtil.xyToScaled(30))/2, GraphicsUtil.xyToScaled(16));

					GraphicsUtil.fillRect(canvas, 0xFF3B362E, va_x, va_y, curentChatChannel.getWidth(), curentChatChannel.getHeight(),true);
					GraphicsUtil.fillRect(canvas, 0xFFD0C3B0, va_x, va_y, curentChatChannel.getWidth(), curentChatChannel.getHeight(),false);

					drawDivideSymbol(canvas, GraphicsUtil.xyToScaled(91),GraphicsUtil.xyToScaled(9)+va_y);
					drawDivideSymbol(canvas, GraphicsUtil.xyToScaled(194),GraphicsUtil.xyToScaled(9)+va_y);
					drawDivideSymbol(canvas, faceSelect_x,GraphicsUtil.xyToScaled(9)+va_y);

					suspensionSelectChannel.setSize();
				} else {
					// Any other bar type ends the paint here, so no button is drawn.
					return;
				}

				if(chatSuspensionType==SuspensionType_SelectChannel)
				{
					drawImage(canvas, currentChatArrow_Down, va_x+curentChatChannel.getWidth()-currentChatArrow_Down.getWidth()-GraphicsUtil.xyToScaled(6), GraphicsUtil.xyToScaled(11.5f)+va_y);
				}
				else {
					drawImage(canvas, currentChatArrow_Up, va_x+curentChatChannel.getWidth()-currentChatArrow_Down.getWidth()-GraphicsUtil.xyToScaled(6), GraphicsUtil.xyToScaled(11.5f)+va_y);
				}



				va_x =faceSelect_x+ GraphicsUtil.xyToScaled(7.5f);
				va_y = MainActivity.nGameHeight - GraphicsUtil.xyToScaled(37) + GraphicsUtil.xyToScaled(4);

				GraphicsUtil.fillRect(canvas, 0xFF3B362E, va_x, va_y, GraphicsUtil.xyToScaled(49), curentChatChannel.getHeight(),true);
				GraphicsUtil.fillRect(canvas, 0xFFD0C3B0, va_x, va_y, GraphicsUtil.xyToScaled(49), curentChatChannel.getHeight(),false);


				// The toggle shows mBmEmotions[1], which is face002.png.
				drawImage(canvas, mBmEmotions[1], va_x+GraphicsUtil.xyToScaled(6.5f), va_y+GraphicsUtil.xyToScaled(5.7f));
				if(chatSuspensionType==SuspensionType_SelectFace)
				{
					drawImage(canvas, currentChatArrow_Down, va_x+GraphicsUtil.xyToScaled(26.5f), va_y+GraphicsUtil.xyToScaled(11.5f));
				}
				else {
					drawImage(canvas, currentChatArrow_Up, va_x+GraphicsUtil.xyToScaled(26.5f), va_y+GraphicsUtil.xyToScaled(11.5f));
				}

			}

			paintButtonFrame(clearScreenButton, canvas);
			paintButtonFrame(curentChatChannel, canvas);
			paintButtonFrame(sendChatButton, canvas);
			paintButtonFrame(sendChatText, canvas);

			if(chatChannelFilterButton!=null)
			{
				ButtonFrame channelListButton[]=chatChannelFilterButton;
				int count=channelListButton.length;
				for(int i=0;i<count;i++)
				{
					paintButtonFrame(channelListButton[i], canvas);
				}
			}

			paintButtonFrame(closeButton, canvas);
		}

		/**
		 * Builds a bitmap the size of the dialog: a halo image flipped at the top and unflipped at
		 * the bottom, a scaled-free 3-pixel red gradient banner inside each halo, and a
		 * translucent black gradient between; it returns null if either size is not positive.
		 */
		Bitmap drawDialogBg(int bgWidth, int bgHeight){
			Bitmap bg = null;
			if (bgWidth > 0 && bgHeight > 0) {
				Bitmap bmLineHalo = null;
				try {
					// If this image fails to load, haloH stays 0 and the layout is drawn without
					// halos.
					bmLineHalo = createImage("common_dialog/line_halo.png",MainActivity.isScaled);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bg = Bitmap
						.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bg);
				int haloH = 0;
				if (bmLineHalo != null) {
					haloH = bmLineHalo.getHeight();
				}
				int bannerH = 3;

				GradientDrawable gdBanner = new GradientDrawable(
						GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x198F0D05,
						0xFF8F0D05, 0x198F0D05 });

				gdBanner.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				GradientDrawable gdBg = new GradientDrawable(
						GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x7F000000,
						0xC0000000, 0x7F000000 });
				gdBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

				// The shift doubles (banner + halo), so with a 10-pixel halo a height of 26 or
				// less gets only one banner over the whole bitmap.
				if (bgHeight <= (bannerH + haloH) << 1) {
					gdBanner.setBounds(0, 0, bgWidth, bgHeight);
					gdBanner.draw(canvas);
				} else {
					if (bmLineHalo != null) {
						Matrix m = new Matrix();
						m.setRotate(180f);

						Bitmap upHalo = Bitmap.createBitmap(bmLineHalo, 0, 0,bmLineHalo.getWidth(), bmLineHalo.getHeight(),m, false);

						canvas.drawBitmap(upHalo, 0, 0, null);
						canvas.drawBitmap(bmLineHalo, 0, bgHeight - haloH, null);
					}
					gdBanner.setBounds(0, haloH + 0, bgWidth, haloH + bannerH);
					gdBanner.draw(canvas);
					gdBg.setBounds(0, haloH + bannerH, bgWidth, bgHeight
							- bannerH - haloH);
					gdBg.draw(canvas);
					gdBanner.setBounds(0, bgHeight - bannerH - haloH, bgWidth,
							bgHeight - haloH);
					gdBanner.draw(canvas);

					int bannerSpan = 2;
					try {
						Bitmap bannerRedHalo = createImage(
								"rank/rank_bottom_bg_0.png",MainActivity.isScaled);
						// Shift binds looser than minus, so x is (bgWidth - imageWidth) / 2; an
						// 800-wide background and a 400-wide image give 200, which centres the
						// image.
						canvas.drawBitmap(bannerRedHalo, bgWidth
								- bannerRedHalo.getWidth() >> 1, haloH
								+ bannerH + bannerSpan, null);
						canvas.drawBitmap(bannerRedHalo, bgWidth
								- bannerRedHalo.getWidth() >> 1, haloH
								+ bannerH + bannerSpan, null);
						bannerRedHalo.recycle();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return bg;
		}

	}

	/**
	 * Channel-picker overlay; it draws the picker entries in a column and switches the bottom bar
	 * when one is released on.
	 */
	class SuspensionSelectChannel extends View{

        int pos_x = 0;
        int pos_y = 0;
        public int width =0;
        public int height =0;
        
		public SuspensionSelectChannel(Context context) {
			super(context);
		}
		
		/**
		 * Width follows the channel box and height is count times (box height + scaled 5), for
		 * example 2 times (30 + 5) = 70; both are applied only when the width differs, and the
		 * cast assumes AbsoluteLayout params.
		 */
		public void setSize()
		{
			ButtonFrame channelListButton[]=chatOutSideView.chatChannelListButton;
			ButtonFrame curentChatChannel=chatOutSideView.curentChatChannel;
			int count=channelListButton.length;

			int w=curentChatChannel.getWidth();
			int h=curentChatChannel.getHeight()*count+GraphicsUtil.xyToScaled(5)*count;

			if(width!=w)
			{
				width=w;
				height=h;

				AbsoluteLayout.LayoutParams lp=(AbsoluteLayout.LayoutParams) this.getLayoutParams();

				if(lp!=null)
				{
					lp.width=width;
					lp.height=height;
					this.setLayoutParams(lp);
				}
			}

		}

		/**
		 * The box is scaled 30 narrower than the picker, leaving out the arrow column; each label
		 * is placed horizontally with DealLogicFrame.getMidPos and vertically at scaled 15 + 28.5
		 * times its row.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
            if(chatOutSideView==null||chatOutSideView.curentChatChannel==null||chatOutSideView.chatChannelListButton==null)
            {
                return ;
            }
            
            ButtonFrame channelListButton[]=chatOutSideView.chatChannelListButton;
            
            GraphicsUtil.fillRect(canvas, 0xFF3B362E, pos_x, pos_y, width-GraphicsUtil.xyToScaled(30), height,true);

            int count=channelListButton.length;
            for(int i=0;i<count;i++)
            {
                if(channelListButton[i]!=null)
                {
                    // The positions set here are the ones onTouchEvent tests, so the entries
                    // respond only after the picker has been drawn at least once.
                    channelListButton[i].setButtonPos(pos_x+DealLogicFrame.getMidPos(width-GraphicsUtil.xyToScaled(30), GraphicsUtil.getStringWidth(channelListButton[i].getLabel(), fontSize)), pos_y+GraphicsUtil.xyToScaled(15)+i*GraphicsUtil.xyToScaled(28.5f));
                    channelListButton[i].onPaint(canvas);
                }
            }
		}

		/**
		 * Returns true for every event so the picker keeps the whole gesture; on release over an
		 * entry it applies that channel and closes the picker, and a release outside all entries
		 * leaves it open.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_UP)
			{
                if(chatOutSideView==null)
                {
                    return true;
                }
                
                ButtonFrame channelListButton[]=chatOutSideView.chatChannelListButton;
                
				ButtonFrame curentChatChannel=chatOutSideView.curentChatChannel;
                
                if(channelListButton!=null)
                {
                    int size=channelListButton.length;
    				
                    for(int i=0;i<size;i++)
                    {
    					if(InsideRectangle((int) event.getX(),(int) event.getY(), channelListButton[i].getPos_x(), channelListButton[i].getPos_y(), channelListButton[i].getWidth()-GraphicsUtil.xyToScaled(30), channelListButton[i].getHeight()))
                        {
							if(channelListButton[i].getLabel().contentEquals(Text_PrivateChat))
							{
								chatOutSideView.setBottomInputType(ChatChannel_PrivateChat);
							}
							else if(channelListButton[i].getLabel().contentEquals(Text_LittleSpeaker))
							{
								chatOutSideView.setBottomInputType(ChatChannel_UserLittleSpeaker);
							}

                            chatOutSideView.setSuspensionSelectChannel(SuspensionType_NoShow);
                        }
                    }
				}
				return true;
			}
			else
			{
				return true;
			}
		}
        
	}
	
	/**
	 * Emotion grid overlay; choosing a cell adds that emotion's text code to the content box.
	 */
	class SuspensionSelectFace extends GridView{

		public SuspensionSelectFace(Context context) {
			super(context);
			
            // -1 is GridView.AUTO_FIT, so the column count follows the available width.
            setNumColumns(-1);
            // 65 is raw pixels and is not passed through xyToScaled.
            setVerticalSpacing(65);
            setPadding(0, GraphicsUtil.xyToScaled(15), 0, GraphicsUtil.xyToScaled(15));
            
            setFaceContentWidth();
            
			setAdapter(new EmotionAdapter(getContext()));
			
			setOnItemClickListener(mOnEmotionClk);
			
			setBackgroundColor(0xC83B362E);
		}
		
		/**
		 * Uses the first emotion's width plus 20 pixels, or scaled 60 if the images are not loaded
		 * when this runs; STRETCH_COLUMN_WIDTH then spreads the spare width across columns.
		 */
		public void setFaceContentWidth()
		{
			if(mBmEmotions!=null&&mBmEmotions[0]!=null)
			{
				setColumnWidth(mBmEmotions[0].getWidth()+20);
			}
			else
			{
				setColumnWidth(GraphicsUtil.xyToScaled(60));
			}
			
			setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		}

		class EmotionAdapter extends BaseAdapter {

			Context mCtx;

			EmotionAdapter(Context context) {
				mCtx = context;
			}

			public int getCount() {
				// Reports no cells while the images are not loaded.
				return mBmEmotions == null ? 0 : mBmEmotions.length;
			}

			/**
			 * Returns the text code for a cell: position 0 gives #11 and position 49 gives #60,
			 * and drawChatRow subtracts 10 to get back to image position+1; the #0 branch is never
			 * reached for positions 0 and up.
			 */
			public Object getItem(int position) {
				String res = "#";
				position = position + 10;
				if (position + 1 < 10) {
					res = "#0" + (position + 1);
				} else if (position + 1 < 100) {
					res = "#" + (position + 1);
				}
				return res;
			}

			public long getItemId(int position) {
				return 0;
			}

			/**
			 * A view is created only when convertView is null and position is inside the bitmap
			 * array. A recycled view is reused and given this position's bitmap.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView img = null;
				if (convertView == null) {
					if (mBmEmotions != null && position >= 0
							&& position < mBmEmotions.length) {
						img = new ImageView(mCtx);
						img.setImageBitmap(mBmEmotions[position]);
					}
				} else {
					img = (ImageView) convertView;
					img.setImageBitmap(mBmEmotions[position]);
				}
				return img;
			}
		}

		/**
		 * Appends the cell's code to the content box and moves the cursor to the end; the code
		 * travels in the message as plain text.
		 */
		AdapterView.OnItemClickListener mOnEmotionClk = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(chatOutSideView!=null&&chatOutSideView.chatContentEdit!=null)
				{
					  EditTextFrame textToSend = chatOutSideView.chatContentEdit;
	                  String item = (String) parent.getItemAtPosition(position);
	                  textToSend.setText(textToSend.getText().toString() + item);
	                  textToSend.setSelection(textToSend.getText().toString().length());
				}

			}
		};
	}
	
	/**
	 * One chat message prepared for drawing; genChatRow fills in the title, optional sender
	 * button, wrapped lines and height, drawChatRow paints them, and the sender button doubles as
	 * the tap target for the name.
	 */
	class ChatRow{
		public int channelColor=0;
		public int channelType=0;
		/**
		 * Collects the wrapped lines with ';' after each, and is split back into channelString at
		 * the end of genChatRow.
		 */
		StringBuffer sb;
		public String channelString[]=null;
		public String channelTitle=null;
		public ButtonFrame channelUser;
		/**
		 * Scaled 22.5 for each wrapped line, added up in displayStr.
		 */
		public int chatRowHeight;
		
		
		public boolean checkClickChannelUser(int x,int y) {
			if(channelUser!=null)
			{
				if(isInside(x, y))
				{
					return true;
				} 
			}
			return false;
		}
		
		/**
		 * The hit area starts half a scaled font size above the name's y and uses the position
		 * from the latest drawChatRow, in the content view's own coordinates.
		 */
		public boolean isInside(int x,int y) {
			boolean result=false;
			if(channelUser==null)
			{
				return false;
			}
			result = InsideRectangle(x, y, channelUser.getPos_x(), channelUser.getPos_y()-GraphicsUtil.xyToScaled(fontSize)/2, channelUser.getWidth(), channelUser.getHeight());
			return result;
		}
		
		private boolean InsideRectangle(int x, int y, int x2, int y2, int w, int h) {
			if ((x >= x2) && (x <= x2 + w) && (y >= y2) && (y <= y2 + h)) {
				return true;
			}
			return false;
		}
		
		/**
		 * Returns false for empty text and for channels without a title; otherwise it sets title,
		 * colour and sender button, adds a prefix that depends on the channel and on who sent it,
		 * then wraps the text into lines.
		 */
		public boolean genChatRow(int channelType,String channelStr,String channelUser,String listner){
			if(channelStr==null||channelStr.length()<=0)
			{
				return false;
			}
			
			this.channelType=channelType;	
			if(this.channelType==ChatChannel_MobilePush)
			{
				this.channelType=ChatChannel_System;
			}
			this.channelColor=getChannelColor(this.channelType);
			
			boolean needAdd=true;
			switch(this.channelType)
			{
			case ChatChannel_GameTable:
				channelTitle="【 房 间 】 ";
				break;
			case ChatChannel_PrivateChat:
				channelTitle="【 私 聊 】 ";
				break;
			case ChatChannel_UserSpeaker:
				break;
			case ChatChannel_GmSpeaker:
				channelTitle="【 推 送 】 ";
				break;
			case ChatChannel_GmCommand:
				break;
			case ChatChannel_System:
				channelTitle="【 系 统 】 ";
				// Blanking the sender means system rows never get a tappable name.
				channelUser="";
				break;
			case ChatChannel_UserLittleSpeaker:
				channelTitle="【 诏 令 】 ";
				break;
			case ChatChannel_GodCampLuckyItem:
				break;
			case ChatChannel_Guild:
				channelTitle="【 公 会 】 ";
				break;
			case ChatChannel_ErrorChat:
				channelTitle="【 系 统 】 ";
				break;
			default:
				needAdd=false;
				break;
			}
			
			if(!needAdd)
			{
				return false;
			}
			
			if(channelTitle==null)
			{
				return false;
			}
			
			// A row from the user's own nickname clears the content box, which is how text sent by
			// doSendChat gets cleared.
			if(chatOutSideView!=null&&chatOutSideView.chatContentEdit!=null&&channelUser!=null&&channelUser.contentEquals(MainActivity.MySelfData.nickname))
			{
				chatOutSideView.chatContentEdit.setText("");
			}

			if(channelUser!=null&&channelUser.length()>0)
			{
				this.channelUser=new ButtonFrame(null, null, null);
				this.channelUser.setType(5);
				
				// Outgoing private messages show the listener as the name and incoming ones show
				// the sender; when neither side is the user's nickname, no label is set on the
				// button.
				if(this.channelType==ChatChannel_PrivateChat)
				{
					if(channelUser.contentEquals(MainActivity.MySelfData.nickname))
					{
						channelTitle+="你对 ";
						
						this.channelUser.setLabel(listner, channelColor, channelColor, channelColor, fontSize);
						channelStr=" 说: "+channelStr;
					}
					else {
						if(listner.contentEquals(MainActivity.MySelfData.nickname))
						{
							this.channelUser.setLabel(channelUser, channelColor, channelColor, channelColor, fontSize);
							channelStr="对 你说: "+channelStr;
						}
					}

				}
				else {
					this.channelUser.setLabel(channelUser, channelColor, channelColor, channelColor, fontSize);
					channelStr=" :  "+channelStr;
				}
				
				this.channelUser.setBound(GraphicsUtil.getStringWidth(this.channelUser.getLabel(), fontSize), GraphicsUtil.xyToScaled(fontSize));
			}

			sb=new StringBuffer();
			// The first line gets the content width minus scaled 45, the title width and the name
			// width; for example 700 - 45 - 80 - 60 gives 515, and later lines use displayStr's
			// wider limit.
			int firstlineLeftWidth = chatOutSideContent_Width-GraphicsUtil.xyToScaled(45);
			mPaint.setTextSize(fontSize);
			float firstContentWidth = mPaint.measureText(channelTitle);
			if(this.channelUser != null)
				firstContentWidth += mPaint.measureText(this.channelUser.getLabel());
			firstlineLeftWidth -= firstContentWidth;

			displayStr(channelStr,firstlineLeftWidth); 
			channelString=sb.toString().split(";");


			return true;
		}
		
		/**
		 * Draws the title, the sender button and each wrapped line, starting at y and moving down
		 * scaled 22.5 per line, and returns the y for the next row.
		 */
		public int drawChatRow(Canvas canvas, int x, int y) {
			if(channelTitle==null||channelString==null)
			{
				return y;
			}

			int temp_x=x;
			drawString(canvas, channelTitle, channelColor, temp_x, y,fontSize);
			
			mPaint.setTextSize(fontSize);
			
			temp_x+=mPaint.measureText(channelTitle);
			
			int channelUser_x=temp_x;
			
			if(this.channelUser!=null)
			{
				this.channelUser.setButtonPos(temp_x, y);
				
				temp_x+=mPaint.measureText(this.channelUser.getLabel());
				
				this.channelUser.onPaint(canvas);
			}
			
			int size=channelString.length;
			for(int i=0;i<size;i++)
			{
				// The first line starts after the name; later lines start at the name's x.
				int content_x=channelUser_x;
				if(i==0)
				{
					content_x=temp_x;
				}
				else {
					content_x=channelUser_x;

					// follow-up lines of an outgoing private message line up under the listener name
					if(channelTitle.endsWith("你对 "))
					{
						mPaint.setTextSize(fontSize);
						content_x-=mPaint.measureText("你对 ");
					}
				}
				
				
		    	// The regex finds emotion codes #10 through #69; split gives the text between
		    	// them, so text pieces and codes alternate: "hi#12yo" gives ["hi","yo"] and [12].
		    	Pattern pattern = Pattern.compile("#[1-6][0-9]");
		    	Matcher matcher = pattern.matcher(channelString[i]);
		    	String subText[] = pattern.split(channelString[i]);
		    	
		    	ArrayList<Integer> list = new ArrayList<Integer>();
		    	while(matcher.find()){
		    		String node = matcher.group();
		    		Integer ii = new Integer(node.substring(1));
		    		list.add(ii);
		    	}
		    	int j=0;
		    	for(j = 0;j < subText.length;++j){
					drawString(canvas, subText[j], channelColor, content_x, y,fontSize);
					mPaint.setTextSize(fontSize);
					content_x += mPaint.measureText(subText[j]) + GraphicsUtil.xyToScaled(2);
		    		// Pieces and codes are drawn alternately; text pieces get a scaled 2 gap after
		    		// them.
		    		if(j >= list.size())break;
		    		int id = list.get(j).intValue();
		    		
		    		// Codes from #11 up draw image id-10, so #11 draws mBmEmotions[0]; #61 to #69
		    		// point past 50 images and draw nothing, and #10 is drawn as plain text.
		    		if(id>=11)
		    		{
		    			id=id-10;
		    			if(mBmEmotions!=null&&id<=mBmEmotions.length&&mBmEmotions[id-1]!=null) {
				    		// Images are centred vertically on y using the first image's height.
				    		canvas.drawBitmap(mBmEmotions[id-1], content_x,y-mBmEmotions[0].getHeight()/2, mPaint);
				    		content_x += mBmEmotions[id-1].getWidth();
		    			}
		    		}
		    		else {
			    		drawString(canvas, "#"+id, channelColor, content_x, y,fontSize);
			    		mPaint.setTextSize(fontSize);
		    			content_x += mPaint.measureText("#"+id);
					}
	    		}
	    		// Draws the codes left after the text pieces run out; split drops trailing empty
	    		// strings, so "#12#13" gives no pieces at all and both images are drawn here.
	    		for(;j < list.size();++j){
		    		int id = list.get(j).intValue();
		    		if(id>=11)
		    		{
		    			id=id-10;
		    			if(mBmEmotions!=null&&id<=mBmEmotions.length&&mBmEmotions[id-1]!=null) {
				    		canvas.drawBitmap(mBmEmotions[id-1], content_x,y-mBmEmotions[0].getHeight()/2, mPaint);
				    		content_x += mBmEmotions[id-1].getWidth();
		    			}
		    		}
		    		else {
			    		drawString(canvas, "#"+id, channelColor, content_x, y,fontSize);
			    		mPaint.setTextSize(fontSize);
			    		content_x += mPaint.measureText("#"+id);
		    		}

	    		}
		    	
		    	y+=GraphicsUtil.xyToScaled(22.5f);
			}
			
			return y;
		}
		
		/**
		 * Appends one line per call and recurses on the rest; only the first call, with sb empty,
		 * uses the passed width, and later lines get the content width minus scaled 55. Each line
		 * adds scaled 22.5 to chatRowHeight.
		 */
		void displayStr(String s, int w) {
			mPaint.setTextSize(fontSize);

			if(sb.length()>0)
			{
				w=chatOutSideContent_Width-GraphicsUtil.xyToScaled(55);
			}

			// 0 means the whole rest fits, so it becomes the last line.
			short m = countStrPos(s, w);
			if (m == 0) {
				sb.append(s+';');
				
				chatRowHeight+=GraphicsUtil.xyToScaled(22.5f);
				
			} else {
				sb.append(leftStr(s, m) + ";");
				chatRowHeight+=GraphicsUtil.xyToScaled(22.5f);
				displayStr(rightStr(s, m), w); 
			}
		}
		
		
		// returns the index where the line must be broken to fit width w, or 0 if the whole string fits
		short countStrPos(String str, int w) {
			// Walks the string adding up character widths; an emotion code counts as one unit as
			// wide as the first image, and a '#' not starting a code counts as width 0.
			int size = str.length();
			float len = 0;

			for (short i = 0; i < size; ++i) {
				char ch = str.charAt(i);
				String chStr = ch + "";
				float chW = 0;
				int chNum = 1;
				if (ch != '#') {
					chW = mPaint.measureText(chStr);
				} else if (i <= size - 3&&Pattern.matches("#[1-6][0-9]", str.substring(i,i+3))) {
					if(mBmEmotions!=null&&mBmEmotions[0]!=null){
						chW = mBmEmotions[0].getWidth();
					}else {
						chW = mPaint.measureText(str, i, i + 3);
					}
					chNum = 3;
				}
				// The test is strict, so a line never reaches exactly w: with w=50 and 10-wide
				// characters, "abcdefg" fails at i=4, steps back and returns 3, so the line is
				// "abc".
				if (len + chW < w) {
					i += chNum - 1;
					len += chW;
					continue;
				}
				// The loop variable is stepped back one place, and the break moves back again if a
				// "#" sits one or two characters before it. This keeps a partial code such as "#1"
				// from ending a line. The caller reads 0 as "fits", so a first character or code
				// wider than w is taken alone onto the line.
				if (i == 0) {
					return (short) (chNum < size ? chNum : 0);
				}
				i--;
				if (i > 0 && str.charAt(i - 1) == '#') {
					return (short) (i - 1);
				} else if (i > 1 && str.charAt(i - 2) == '#') {
					return (short) (i - 2);
				}
				
				return i;
				
			}
			return 0;
		}
		
		String leftStr(String str, int m) {
			return str.substring(0, m);
		}
		
		String rightStr(String str, int m) {
			return str.substring(m);
		}
		
	    /**
	     * Draws without underline.
	     */
	    public void drawString(Canvas canvas, String str, int color, int x, int y, float size) {
	        drawString(canvas ,str, color, x, y, size, false);
	    }
	    
	    /**
	     * Sets colour, size and anti-aliasing on the shared Paint; setFlags replaces all its
	     * flags, and underline is set both ways because the Paint is shared. Text is drawn at y
	     * plus the font's descent.
	     */
	    public void drawString(Canvas canvas, String str, int color, int x, int y, float size,boolean needUnderLine) {
	        if(str != null && str.length() > 0) {
	            mPaint.setColor(color);
	            mPaint.setTextSize(size);
	            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
	            if(needUnderLine)
	                mPaint.setUnderlineText(true);
	            else
	                mPaint.setUnderlineText(false);
	            if(canvas != null) {
	                canvas.drawText(str, x, y+mPaint.getFontMetrics().descent, mPaint);
	            }
	        }
	    }
	}
	
	/**
	 * Scrollable body that draws the filtered rows and reports a tapped sender name to
	 * callBackInstance; its width is fixed and its height follows setChatOutSideContentHeight.
	 */
	class ChatOutSideContent extends View{
		int width;
		
		Handler callBackInstance;
		
		public ChatOutSideContent(Context context,int w,int h,Handler callBackInstance) {
			super(context);
			width=w;
			setMinimumWidth(w);
			setMinimumHeight(h);
			this.callBackInstance=callBackInstance;
		}
		
		/**
		 * Sets the minimum height and, once layout params exist, the exact size, so the ScrollView
		 * measures the new height.
		 */
		public void setChatOutSideContentHeight(int h)
		{
			setMinimumHeight(h);
			
			ViewGroup.LayoutParams lp=this.getLayoutParams();
			if(lp!=null)
			{
				lp.width=width;
				lp.height=h;
				this.setLayoutParams(lp);
			}
		}

		/**
		 * Any touch closes the overlays; the view returns true so it keeps receiving the gesture
		 * after ACTION_DOWN, and on release every row whose name area contains the point sends its
		 * name to the Handler.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(chatOutSideView!=null)
			{
				chatOutSideView.setSuspensionSelectChannel(SuspensionType_NoShow);
			}

			if(event.getAction()==MotionEvent.ACTION_UP)
			{
				if(chatList!=null)
				{
					synchronized(chatList)
					{
						int size=chatList.size();
						
						GraphicsUtil.pt("chat content ,on touch,size="+size);
						
						for(int i=0;i<size;i++)
						{
							ChatRow cr=chatList.elementAt(i);
							if(cr!=null&&cr.checkClickChannelUser((int)event.getX(), (int)event.getY()))
							{
								if(cr.channelUser!=null)
								{
									GraphicsUtil.pt("chat content ,on touch,userTitle="+cr.channelUser.getLabel());
									
									Message msg=Message.obtain();
									msg.obj=cr.channelUser.getLabel();
									callBackInstance.sendMessage(msg);
								}
							}
						}
					}
				}
				return true;
			}
			else
			{
				return true;
			}
		}

		/**
		 * Overrides draw itself without calling super, so no View background is drawn; rows start
		 * at scaled 10 and use the same filter test as reCalHeight.
		 */
		@Override
		public void draw(Canvas canvas) {
			if(chatList!=null)
			{
				synchronized(chatList)
				{
					int size=chatList.size();
					
					int y=GraphicsUtil.xyToScaled(10);

					for(int i=0;i<size;i++)
					{
						ChatRow cr=chatList.elementAt(i);
						boolean needAdd=false;
						if(cr!=null)
						{
							if(chatFilterType==ChatFilter_All)
							{
								needAdd=true;
							}
							else if(chatFilterType==ChatFilter_PrivateChat&&cr.channelType==ChatChannel_PrivateChat)
							{
								needAdd=true;
							}

							if(needAdd)
							{
								// Each row returns the y for the next, so rows stack in list
								// order, oldest first.
								y=cr.drawChatRow(canvas, 0, y);
							}
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * A Handler built with the no-argument constructor runs on the Looper of the thread that
	 * creates the dialog; it opens the personal card for a tapped name unless that name is the
	 * user's own nickname.
	 */
	Handler message = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			String userName=(String) msg.obj;
			GraphicsUtil.pt("收到点击用户名事件,userName="+userName);
            if(userName!=null&&userName.length()>0&&!userName.contentEquals(MainActivity.MySelfData.nickname))
            {
            	PersonalCard.getInstance().showDialog(userName, 1);
            }
		}
		
	};
}
