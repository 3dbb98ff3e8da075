/*
 * Builds a scrolling, filterable list of quests inside a given screen rectangle, with one
 * custom-drawn row per quest and a button on each row to accept the quest or claim its reward.
 * init loads the shared bitmaps, places the views and calls setQuest. setQuest clears the list,
 * reads the global quest vector, optionally regroups it, passes the quests to addToLayout to build
 * rows, and then scrolls to a computed offset. Rows read the enclosing view's bitmaps, layoutWidth
 * and fontSize directly, so init must run before rows paint. A row creates its button only when it
 * is attached to a window, and a tap on the button sends a two-byte packet carrying the task id.
 */
package com.bf.sgs.centersubview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class QuestInActCenter extends BaseView {

	/**
	 * Values for a row's taskStateForDraw, which selects its background; a quest state of 97 is
	 * what maps a row to TaskState_HasPrize.
	 */
	public static final int TaskState_Unfinished = 1;//未完成
	public static final int TaskState_Finished = 2; //已完成
	public static final int TaskState_HasPrize = 3; //已领奖

	/**
	 * The ScrollView holds one vertical LinearLayout, and every quest row is a child of that
	 * LinearLayout.
	 */
	ScrollView AreaScroll;
	LinearLayout AreaLinLayout;
	/**
	 * Area in pixels, truncated from the RectF; row width, background width and button x all
	 * derive from layoutWidth.
	 */
	int layoutX, layoutY, layoutWidth, layoutHeight;
	int fontSize;	
	/**
	 * 任务筛选条件
	 */
	int filterType;
	/**
	 * Filter values read by addToLayout and setQuest: 0 shows every quest, 1 only quests with
	 * isLevelTask set, 2 only quests without it.
	 */
	public static final int TaskFilter_All = 0;
	public static final int TaskFilter_LevelTask = 1;
	public static final int TaskFilter_RestTask = 2;
	
	/**
	 * Filled by each row as it attaches to a window, so each attach replaces the previous pair.
	 */
	Bitmap buttonBg_normal;
	Bitmap buttonbg_forbidden;
	
	public QuestInActCenter(Context context, RectF areaRectF) {
		super(context);
		// This call takes a View, so it resolves to the inherited overload rather than
		// addToLayout(Vector) below.
		this.addToLayout(this);
		
		AreaScroll = new ScrollView(getContext());
		AreaLinLayout = new LinearLayout(getContext());
		AreaLinLayout.setOrientation(LinearLayout.VERTICAL);	
		this.addToLayout(AreaScroll);
		
		layoutX = (int)areaRectF.left;
		layoutY = (int)areaRectF.top; 
		layoutWidth = (int)areaRectF.width();
		layoutHeight = (int)areaRectF.height();
		// Scales a base size of 8 by screen width over 320; for example, a 640-pixel-wide game
		// gives 640/320*8 = 16.
		fontSize = (int) ((float) (MainActivity.nGameWidth / 320F) * 8);
		// 默认显示所有任务
		setFilterType(TaskFilter_All);
		AreaScroll.addView(AreaLinLayout);
	}
	
	/**
	 * Only updates the stored rectangle. The views are placed and the backgrounds stretched from
	 * these values in init, so a change made after init reaches only rows created later, through
	 * their minimum width and button x.
	 */
	public void setBounds(RectF rectF) {
		layoutX = (int)rectF.left;
		layoutY = (int)rectF.top; 
		layoutWidth = (int)rectF.width();
		layoutHeight = (int)rectF.height();
	}
	
	/**
	 * 设置任务筛选类型 [0/全部 1/等级任务 2/其它任务]
	 */
	public void setFilterType(int filterType) {
		// Only records the filter; the list is rebuilt with it on the next setQuest call.
		this.filterType = filterType;
	}
	
	/**
	 * The getreward images form the button of quest type 0 rows, and the accept images form that
	 * of type 1 rows.
	 */
	Bitmap getreward_1,getreward_2,getreward_3,
	 	   accept_1,accept_2,accept_3; 
	Bitmap taskBg_UnFinished, taskBg_Finished, taskBg_HasPrize, expIcon, propBg;
	@Override
	public void init() {
		
		try {
			expIcon = createImage("/package/package_prop_04.png",MainActivity.isScaled);
			propBg = createImage("/quest/quest_gain_reward_bg.png", MainActivity.isScaled);

			taskBg_UnFinished = createImage("/activitycenter/taskbg_normal.png", MainActivity.isScaled);
			// Stretches the background to the area width less a scaled 8-pixel margin and keeps
			// its height, so all three state backgrounds share one width whatever the image files
			// are.
			taskBg_UnFinished = Bitmap.createScaledBitmap(taskBg_UnFinished, layoutWidth - GraphicsUtil.xyToScaled(8), taskBg_UnFinished.getHeight(), true);
			
			taskBg_Finished = createImage("/activitycenter/taskbg_canget.png", MainActivity.isScaled);
			taskBg_Finished = Bitmap.createScaledBitmap(taskBg_Finished, layoutWidth - GraphicsUtil.xyToScaled(8), taskBg_Finished.getHeight(), true);
			
			taskBg_HasPrize = createImage("/activitycenter/taskbg_haveget.png", MainActivity.isScaled);
			taskBg_HasPrize = Bitmap.createScaledBitmap(taskBg_HasPrize, layoutWidth - GraphicsUtil.xyToScaled(8), taskBg_HasPrize.getHeight(), true);
			
			
			getreward_1=createImage("/quest/quest_gain_getreward_button_1.png",MainActivity.isScaled);
			getreward_2=createImage("/quest/quest_gain_getreward_button_2.png",MainActivity.isScaled);
			getreward_3=createImage("/quest/quest_gain_getreward_button_3.png",MainActivity.isScaled);			
			
			accept_1=createImage("/quest/quest_gain_accept_button_1.png",MainActivity.isScaled);
			accept_2=createImage("/quest/quest_gain_accept_button_2.png",MainActivity.isScaled);
			accept_3=createImage("/quest/quest_gain_accept_button_3.png",MainActivity.isScaled);
			
			// Places this view and the scroll view over the stored area, so the constructor or
			// setBounds must have filled the fields first.
			modifyView(this,layoutX,layoutY,layoutWidth,layoutHeight);
			modifyView(AreaScroll,layoutX,layoutY,layoutWidth,layoutHeight);
			
			
			// Any touch on the list returns every row's button to its normal look, except disabled
			// buttons, so scrolling releases a pressed button; returning false lets the ScrollView
			// still scroll.
			AreaScroll.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (AreaLinLayout != null) {
						int size = AreaLinLayout.getChildCount();
						for(int i=0;i<size;i++)
						{
							if(QuestListRow.class.isInstance(AreaLinLayout.getChildAt(i)))
							{
								QuestListRow tv = (QuestListRow)AreaLinLayout.getChildAt(i);
								tv.setButtonNormal();
							}	
						}
						return false;
					}
					return false;
				}
			});
			
			// Rows are built only after the bitmaps exist, since rows paint with them; an
			// exception earlier in this block skips this call and leaves the list empty.
			setQuest();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void clean() {
		cleanBitmap(propBg); 
		cleanBitmap(expIcon); 
		cleanBitmap(taskBg_UnFinished); 
		cleanBitmap(taskBg_Finished);
		cleanBitmap(taskBg_HasPrize);
		
		cleanBitmap(getreward_1);
		cleanBitmap(getreward_2);
		cleanBitmap(getreward_3);
		
		cleanBitmap(accept_1);
		cleanBitmap(accept_2);
		cleanBitmap(accept_3);
	}
	
	@Override
	public void paint(Canvas canvas) {    
	}
	
	/**
	 * Turns a ';'-separated list of picture names into one bitmap slot per name, so "a;;b" gives
	 * three slots with the middle one null. The name 100000 reuses expIcon instead of loading from
	 * /shop/, and a name whose load throws IOException leaves its slot null.
	 */
	private Bitmap[] getIconByPicList(String picPathList)
	{
		String[] picPath = picPathList.split(";");
		if (picPath != null) 
		{
			int len = picPath.length;
			Bitmap[] bitmaps = new Bitmap[len];
			for (int i = 0; i < len; i++) 
			{
				if (picPath[i] != null && picPath[i].length() > 0) 
				{
					try 
					{
						if (picPath[i].contentEquals(String.valueOf(100000))) {
							bitmaps[i] = this.expIcon;
						} else {
							bitmaps[i] = createImage("/shop/" + picPath[i] + ".png", MainActivity.isScaled);		
						}
						
					} catch (IOException e) {
						bitmaps[i] = null;
					}//end try

				} else {
					bitmaps[i] = null;
				}//end if

			}
			return bitmaps;
		}
		
		return null;
	}
	
	/**
	 * Builds a row for each qualifying quest in the given order and returns a scroll offset. It
	 * returns 0 for a null vector and -1 when nothing set a target; otherwise the offset is the
	 * number of rows already in the list times the scaled row height of 70.
	 */
	public int addToLayout(Vector<QuestInfo> vQuestInfos){
		int scrollPositon = -1;
		if (vQuestInfos == null)
		{
			return 0;
		}
		try{	
			int variationsCount = vQuestInfos.size();
			
			for(int j = 0;j<variationsCount;j++){	
				QuestInfo questInfoItem = vQuestInfos.elementAt(j);
				// Skips hidden quests, quests with no condition and newcomer tasks; only the first
				// condition and the first item of the first reward are ever shown.
				if (questInfoItem != null && questInfoItem.bShowQuest && !questInfoItem.vConditionReq.isEmpty()
						&& !MainActivity.mSwitchView.mDealLogicFrame.isNewcomerTask(questInfoItem.taskId)) {
					// This branch covers a quest of any type but 1 whose first condition is not
					// yet met. Under the level filter, the first level quest seen fixes the scroll
					// target; with 3 rows already added, that target is 3 * xyToScaled(70).
					if ((questInfoItem.nQuestType != 1) && (questInfoItem.vConditionReq.firstElement().nCurrentCout < questInfoItem.vConditionReq.firstElement().count)) {
						if (scrollPositon == -1 && filterType == TaskFilter_LevelTask && questInfoItem.isLevelTask) {
							scrollPositon = (AreaLinLayout.getChildCount()) * GraphicsUtil.xyToScaled(70F);
						}
					} else if (questInfoItem.state != 97) {
						if (scrollPositon == -1 && filterType == TaskFilter_LevelTask && questInfoItem.isLevelTask) {
							scrollPositon = (AreaLinLayout.getChildCount()) * GraphicsUtil.xyToScaled(70F);
						}

						MainActivity.mSwitchView.mDealLogicFrame.setQuestRedDot(1);
					}
						// These two tests apply the filter, and filter 0 passes both. The red dot
						// above is set before the filter, so a quest the filter hides can still
						// light it.
						if (filterType != TaskFilter_LevelTask || questInfoItem.isLevelTask) {
							if (filterType != TaskFilter_RestTask || !questInfoItem.isLevelTask) {
								// A quest with an empty reward or reward-item vector throws in
								// firstElement here and gets no row, while the loop continues.
								try {
								
									QuestListRow qlr = new QuestListRow(getContext());
									qlr.setValue(questInfoItem.taskId,
											questInfoItem.nQuestType,
											questInfoItem.vConditionReq.firstElement().nCurrentCout,
											questInfoItem.vConditionReq.firstElement().count,
											getIconByPicList(questInfoItem.vReward.firstElement().vRewardItem.firstElement().PicList), 
											null, 
											questInfoItem.vReward.firstElement().vRewardItem.firstElement().Name, 
											questInfoItem.vReward.firstElement().vRewardItem.firstElement().nCount,
											questInfoItem.sResume, 
											questInfoItem.state,
											questInfoItem.vReward.firstElement().vRewardItem.firstElement().nItemID,
											questInfoItem.vConditionReq.firstElement().sDes);
									// Each row has a minimum height of xyToScaled(70), which is
									// why the child count times that height gives the y of the
									// next row.
									AreaLinLayout.addView(qlr);	
								} catch (Exception ex) {
							}
						}
					}
				}
				
			}
		}catch (Exception e) {
		}	
		// Under the level filter with no target found, the target becomes the end of the list.
		if (scrollPositon == -1 && filterType == TaskFilter_LevelTask ) {
			scrollPositon = (AreaLinLayout.getChildCount()) * GraphicsUtil.xyToScaled(70F);
		}
		return scrollPositon;
	}
	/**
	 * Rebuilds the whole list from MainActivity.mSgsQuest with the current filter, recomputes the
	 * red dot and scrolls to the chosen row.
	 */
	public void setQuest(){
		
		if (AreaLinLayout != null)
		{
			AreaLinLayout.removeAllViews();
		}
		
		try{
			int scroll2Positon = -1;
			
			// The dot is cleared first, and addToLayout turns it back on for any quest that still
			// needs action.
			MainActivity.mSwitchView.mDealLogicFrame.setQuestRedDot(0);
			
			int vCount = MainActivity.mSgsQuest.size();
			// Under the rest filter, quests are regrouped and added group by group: rewards to
			// claim, then quests to accept, then unfinished quests, then state-97 quests.
			if (filterType == TaskFilter_RestTask) {
				Vector<QuestInfo> vQuestCanGain = new Vector<QuestInfo>();
				Vector<QuestInfo> vQuestCanAccept = new Vector<QuestInfo>();
				Vector<QuestInfo> vQuestUnFinished = new Vector<QuestInfo>();
				Vector<QuestInfo> vQuestHasPrize = new Vector<QuestInfo>();

				for (int j = 0; j < vCount; j++) {
					QuestInfo questInfoItem = MainActivity.mSgsQuest.elementAt(j);
					if (questInfoItem != null && questInfoItem.bShowQuest
							&& !questInfoItem.isLevelTask
							&& !MainActivity.mSwitchView.mDealLogicFrame.isNewcomerTask(questInfoItem.taskId)) {
						
						// The checks run in this order, so a state-97 quest lands in the last
						// group even when its type is 1 or its condition is met.
						if (questInfoItem.state == 97) {
							vQuestHasPrize.add(questInfoItem);
						} else if (questInfoItem.nQuestType == 1) {
							vQuestCanAccept.add(questInfoItem);
						} else if (questInfoItem.vConditionReq.firstElement().nCurrentCout >= questInfoItem.vConditionReq
								.firstElement().count) {
							vQuestCanGain.add(questInfoItem);
						} else {
							vQuestUnFinished.add(questInfoItem);
						}
							
					}
				}
				
				// The scroll target is the row count just before the first non-empty group is
				// added, which is the top of that group; with no claimable quests and an empty
				// list, it is 0 for the first acceptable quest.
				if (vQuestCanGain.size() > 0) {
					scroll2Positon = (AreaLinLayout.getChildCount()) * GraphicsUtil.xyToScaled(70F);
				}
				// The return value is ignored because under this filter addToLayout never sets its
				// own target.
				addToLayout(vQuestCanGain);
				
				if (scroll2Positon == -1 && vQuestCanAccept.size() > 0) {
					scroll2Positon = (AreaLinLayout.getChildCount()) * GraphicsUtil.xyToScaled(70F); 
				}
				addToLayout(vQuestCanAccept);
				
				if (scroll2Positon == -1 && vQuestUnFinished.size() > 0) {
					scroll2Positon = (AreaLinLayout.getChildCount()) * GraphicsUtil.xyToScaled(70F);
				}
				addToLayout(vQuestUnFinished);
				
				addToLayout(vQuestHasPrize);
				
			} else {
				// For filters 0 and 1 the original order is kept and addToLayout supplies the
				// target; under filter 0 that target stays -1.
				scroll2Positon = addToLayout(MainActivity.mSgsQuest);
			}
			
			final int h = scroll2Positon;
			// The scroll is posted to the view's queue rather than run immediately, so it happens
			// after setQuest returns, once the new rows can be laid out.
			AreaScroll.post(new Runnable() {
				
				@Override
				public void run() {
					AreaScroll.smoothScrollTo(0, h);
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * One quest row drawn on its own canvas; its button exists only after onAttachedToWindow.
	 */
	class QuestListRow extends View{

		Bitmap[] icon;
		int pos_x,pos_y;
		Bitmap Recived;
		ButtonFrame bReciveAward;
		String sAward,des;
		String[] sResume;
		int taskId,nQuestType,currentCount,count,itemCount,taskStateForDraw;		
		int state,ItemId;

		
		/**
		 * Collects the wrapped resume lines and is never cleared, so a second setValue on the same
		 * row appends to the earlier lines.
		 */
		StringBuffer sb=new StringBuffer();
		Paint paint=new Paint();
		
		public QuestListRow(Context context) {
			super(context);
		}		

		/**
		 * For a new row the button is still null, so the block below is skipped and
		 * onAttachedToWindow sets the draw state instead.
		 */
		public void setValue(int id,int t, int ct,int c,Bitmap[] ic,Bitmap red,String sA,int icont, String sR,int s,int ItemID,String sDes) {
			pos_x=0;pos_y=0;
			icon = ic;
			Recived = red;
			sAward = sA;
			nQuestType = t;
			taskId = id;
			state = s;
			des = sDes;
			currentCount = ct;
			count = c;
			itemCount = icont;
			ItemId = ItemID;
			this.setMinimumWidth(layoutWidth);
			this.setMinimumHeight(GraphicsUtil.xyToScaled(70F));
			displayStr(sR, layoutWidth/2);
			// Lines are joined with ';', so a ';' inside the resume text also starts a new line.
			sResume = sb.toString().split(";");
			
			taskStateForDraw = TaskState_Unfinished;
			if (bReciveAward != null) {
				if (currentCount < count) {
					// State 2 is the disabled state; the touch handlers and setButtonNormal leave
					// a button in state 2 alone.
					bReciveAward.setState(2);
					
					taskStateForDraw = TaskState_Unfinished;
				} else {
					taskStateForDraw = TaskState_Finished;
				}
				
				if (state == 97) {
					bReciveAward.setVisible(false);
					
					taskStateForDraw = TaskState_HasPrize;
				} else {
					bReciveAward.setVisible(true);
				}
			}
		}
		
		public void setButtonNormal()
		{
			if (bReciveAward != null) {
				if (bReciveAward.getState() != 2) {
					bReciveAward.setState(0);					
				}
			}
		}
		
		/**
		 * 按最大行宽将String分行，各行以;连接
		 */
		void displayStr(String str,int maxLineWidth)
		{
			// Measuring uses fontSize, but the resume lines are drawn at fontSize - 4.
			paint.setTextSize(fontSize);
			short m;
			// An m of 0 means the rest fits on one line, which ends the recursion.
			m = countStrPos(str, maxLineWidth) ;
			if ( m == 0)
			{
				sb.append(str+";");
			}
			else
			{
				sb.append(leftStr(str,m)+";");
				String s1=rightStr(str,m);
				displayStr(s1,maxLineWidth);
			}
		}


		/**
		 * Returns the first length i whose prefix measures at least maxLineWidth, or 0 if no
		 * prefix shorter than the whole string does. With 12-pixel characters and a width of 100,
		 * prefix 8 measures 96 and prefix 9 measures 108, so it returns 9. A width of 0 or less
		 * returns 0 at once, which keeps the text on one line.
		 */
		short countStrPos(String str, int maxLineWidth) {	
			short res=0;			
			String tmp;			
			for(short i=0;i<str.length();i++)
			{
				tmp=str.substring(0,i);
				if(paint.measureText(tmp)>=maxLineWidth)
				{
					res=i;
					break;
				}
			}
			return res;
		}

		String leftStr(String str, int m) {
			return str.substring(0,m);
		}

		

		String rightStr(String str, int m) {
			return str.substring(m);
		}	
		
	  /**
	   * Drives the button by hand: down presses it, move is forwarded, and up inside it sends the
	   * request. Returning true keeps the gesture's later events coming here, while a disabled
	   * button returns false.
	   */
	  public boolean onTouchEvent(MotionEvent event) {
			int ex=(int) event.getX();    
		    int ey= (int)event.getY();
			if(bReciveAward != null)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if(bReciveAward.getState()==2)return false;
					this.requestFocus();
					bReciveAward.doActionDown(ex, ey);							
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					if (bReciveAward.getState() == 2) {
						return false;
					}
					if(bReciveAward.isInside(ex, ey))
					{
						// The packet id and wait tip are chosen by quest type: type 0 claims the
						// reward and type 1 accepts the quest, while any other type sends nothing.
						int PachakeID=0;
						String str = null;
						if(nQuestType == 0)
						{
							PachakeID = 22009;
							str = "领取奖励中，请稍侯...";
						}

						else if(nQuestType == 1)
						{
							PachakeID = 22006;
							str = "接受任务中，请稍侯...";
						}
						
						if(PachakeID >0)
						{
							byte[] p = new byte[2];
							// The payload is only the task id written as a short at offset 0, so
							// only its low 16 bits are sent.
							GraphicsUtil.insertShortToPack((short)taskId,p,0);							
							MsgFrame.SendPacket(p, PachakeID);
							// Disabling the button right after sending makes later taps return
							// false until something resets the button state.
							bReciveAward.setState(2);
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(str, 0);
						}
					}									
				}																										
				else if(event.getAction() == MotionEvent.ACTION_MOVE)
				{

					if(bReciveAward!=null && bReciveAward.getState()==2)return false;
						bReciveAward.doActionMove(ex, ey);
						
				}				
			}
			return true;
		}

		/**
		 * Losing focus returns the button to state 0 from any state and repaints the row.
		 */
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			if(!gainFocus)
			{
				bReciveAward.setState(0);
				this.postInvalidate();
			}
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		}
		
		public Bitmap createImage(InputStream inputStream) throws IOException {
			Bitmap image = BitmapFactory.decodeStream(inputStream);
			return image;
		}

		/**
		 * Loads from the app assets with the leading '/' removed, so "/quest/a.png" opens
		 * "quest/a.png".
		 */
		public Bitmap createImage(String resource) throws IOException {
			String res = resource;
			if (resource.startsWith("/"))
				res = resource.substring(1, resource.length());
			InputStream inputStream = getContext().getAssets().open(res);

			return createImage(inputStream);
		}
		
		/**
		 * These methods hide the enclosing view's createImage inside this class, so
		 * onAttachedToWindow loads its images through them.
		 */
		public Bitmap createImage(String path, boolean isScaled) throws IOException {
			if (isScaled) {
				return GraphicsUtil.ToScaledBitmap(createImage(path));
			} else {
				return createImage(path);
			}
		}
		
		/**
		 * For a type other than 0 or 1, bReciveAward stays null and the next calls throw into the
		 * empty catch, so such a row has no button.
		 */
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			try
			{
				if (nQuestType == 0) {
					bReciveAward = new ButtonFrame(getreward_1, getreward_2, getreward_3);	
				}
				else if (nQuestType == 1) {
					bReciveAward = new ButtonFrame(accept_1, accept_2, accept_3);	
				}
				buttonBg_normal = createImage("/common_button/common_button_bg_normal.png",MainActivity.isScaled);
				buttonbg_forbidden = createImage("/common_button/common_button_bg_forbidden.png",MainActivity.isScaled);
				bReciveAward.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);
				// The button's right edge sits 35 scaled pixels inside the area's right edge, and
				// its top is 26 scaled pixels below the row top.
				bReciveAward.setButtonPos(layoutWidth - bReciveAward.getWidth() - GraphicsUtil.xyToScaled(35), pos_y + GraphicsUtil.xyToScaled(26));
				
				// Only claim buttons are disabled while the condition is unmet; accept buttons
				// stay enabled and keep the unfinished background.
				if (nQuestType == 0) {
					if (currentCount < count) {
						bReciveAward.setState(2);
						
						taskStateForDraw = TaskState_Unfinished;
					} else {
						taskStateForDraw = TaskState_Finished;
					}
				}

				
				
				// Checked last, so state 97 overrides a met condition.
				if (state == 97) {
					bReciveAward.setVisible(false);
					
					taskStateForDraw = TaskState_HasPrize;
				} else {
					bReciveAward.setVisible(true);
				}

			}catch(Exception e){}
		}

		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
		}
		
		
        protected void onDraw(Canvas canvas) {
        	super.onDraw(canvas);
     
        	onPaint(canvas);
        }
        
        /**
         * Fills a band xyToScaled(320.25) wide and xyToScaled(20.25) high with two gradients: the
         * first 30% goes from alpha 153 to 204, and the rest fades from 204 to transparent. For a
         * 320-pixel band the split is at x + 96.
         */
        void paintGround(Canvas g, int x, int y, int color) {
    		int totlaWidth = GraphicsUtil.xyToScaled(320.25F);
    		int totlaHeight = GraphicsUtil.xyToScaled(20.25F);
    		int r = Color.red(color);
    		int gr = Color.green(color);
    		int b = Color.blue(color);
    		GradientDrawable gdBg_step1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
    				Color.argb(153, r, gr, b), Color.argb(204, r, gr, b)});
    		gdBg_step1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    		gdBg_step1.setBounds(x, y, x + (int)((float)totlaWidth * 0.3F), y + totlaHeight);
    		gdBg_step1.draw(g);
    		GradientDrawable gdBg_step2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
    				Color.argb(204, r, gr, b), Color.argb(0, r, gr, b)});
    		gdBg_step2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    		gdBg_step2.setBounds(x + (int)((float)totlaWidth * 0.3F), y, x + totlaWidth, y + totlaHeight);
    		gdBg_step2.draw(g);
    	}
        
        /**
         * Draws the text in color at offsets (1,0), (1,1) and (0,1), then in font at (x, y), as a
         * shadow; font is a color, and the size is always fontSize.
         */
        void paintText(Canvas g, String szText, int x, int y, int color, int font) {
            GraphicsUtil.drawString(g, szText, color, x + 1, y, fontSize);
            GraphicsUtil.drawString(g, szText, color, x + 1, y + 1, fontSize);
            GraphicsUtil.drawString(g, szText, color, x, y + 1, fontSize);
        	GraphicsUtil.drawString(g, szText, font, x, y, fontSize);
    	}
		
		public void onPaint(Canvas canvas)
		{	
			int groudnColor = 0xff000000;
			// Any other taskStateForDraw value draws no background and a black band.
			if (taskStateForDraw == TaskState_Finished) {
				GraphicsUtil.drawImage(canvas, taskBg_Finished, 0, 0); 
				groudnColor = 0xFFFF3C00;
			} else if (taskStateForDraw == TaskState_Unfinished) {
				GraphicsUtil.drawImage(canvas, taskBg_UnFinished, 0, 0); 
				groudnColor = 0xFF774811;
			} else if (taskStateForDraw == TaskState_HasPrize) {
				GraphicsUtil.drawImage(canvas, taskBg_HasPrize, 0, 0); 
				groudnColor = 0xFF616161;
			}
			
			GraphicsUtil.drawImage(canvas, propBg, GraphicsUtil.xyToScaled(pos_x+8), GraphicsUtil.xyToScaled(pos_y+8));  
			if (propBg != null) {
				GraphicsUtil.fillRect(canvas, 0xFFFF9C00, GraphicsUtil.xyToScaled(pos_x+8), GraphicsUtil.xyToScaled(pos_y+8), propBg.getWidth() + 1, propBg.getHeight(), false);
			}
			
			if(icon != null)
			{
				int len = icon.length;
				for (int i = 0; i < len; i++) {
					if (icon[i] != null) {
						// Each icon is centered in the frame, so a 32-pixel icon in a 40-pixel
						// frame is drawn 4 pixels in; several icons share that spot, with later
						// ones on top.
						GraphicsUtil.drawImage(canvas,icon[i], GraphicsUtil.xyToScaled(pos_x+8) + (propBg.getWidth() -icon[i].getWidth()) / 2,
								GraphicsUtil.xyToScaled(pos_y+8) + (propBg.getHeight() -icon[i].getHeight()) / 2);
					}
				}
			}

			int nColor = 0xFF3C2B1B;
			// The progress color changes only when the count exactly equals the target.
			if (currentCount == count)
			{
				nColor = 0xFFAEFF00;
			}
			paintGround(canvas, pos_x + GraphicsUtil.xyToScaled(63), pos_y + GraphicsUtil.xyToScaled(6), groudnColor);
			{
				if(sResume != null && sResume[0] !=null)
				{
					int singleLineHeight = getStringHeight(sResume[0], fontSize);
					// Item id 100000 appends the bare count, or nothing if the count is 0 or less;
					// ids 100101 to 100110 show the count in days; others show " X" and the count.
					if(ItemId != 100000)
					{
						if (ItemId >= 100101 && ItemId <= 100110) {
							paintText(canvas, sAward +"(" + itemCount + "天)", pos_x+GraphicsUtil.xyToScaled(68), pos_y+GraphicsUtil.xyToScaled(17), 0xFF0D0C0A, 0xFFFFFFFF);
						} else {
							paintText(canvas, sAward + " X" + itemCount, pos_x+GraphicsUtil.xyToScaled(68), pos_y+GraphicsUtil.xyToScaled(17), 0xFF0D0C0A, 0xFFFFFFFF);
						}
	
					} else {
						paintText(canvas, sAward + (itemCount > 0 ? itemCount : ""), pos_x+GraphicsUtil.xyToScaled(68), pos_y+GraphicsUtil.xyToScaled(17), 0xFF0D0C0A, 0xFFFFFFFF);
					}
					
					int len = sResume.length;
					String s="";
					for(int i=0;i<len;i++){
						s = sResume[i];
						// Lines start 36 scaled pixels below the top and step by the height of the
						// first line.
						GraphicsUtil.drawString(canvas, s,
								0xFF3C2B1B, pos_x+ GraphicsUtil.xyToScaled(68), pos_y +
								singleLineHeight * i
								+ GraphicsUtil.xyToScaled(36),  fontSize - 4);
					}
					
					//领奖奖励任务需要显示进度
					if (nQuestType == 0 && bReciveAward != null) {
						if (state != 97) {	
							String s1 = des +":"+currentCount+"/"+count ;
							// Right-aligned 18 scaled pixels from the right edge of the finished
							// background, which has the same width as every row background.
							paintText(canvas, s1, (int)(taskBg_Finished.getWidth() - getStringWidth(s1, fontSize) - GraphicsUtil.xyToScaled(18)), pos_y + GraphicsUtil.xyToScaled(17), 0xFF0D0C0A, nColor);
						}
					}
				}	
			}
			
			if (bReciveAward != null) {
				bReciveAward.onPaint(canvas);
			}

			// Quest state 2 forces the button visible and paints it again; state 97 hides the
			// button and writes 已完成 where the progress would be.
			if (state == 2)
			{
				if (bReciveAward != null) {
					bReciveAward.setVisible(true);
					bReciveAward.onPaint(canvas);
				}	
			}
			
			
			else if (state == 97) {
				if (bReciveAward != null) bReciveAward.setVisible(false);
				
				String s1 = "已完成";
				paintText(canvas, s1, (int)(taskBg_Finished.getWidth() - getStringWidth(s1, fontSize) - GraphicsUtil.xyToScaled(18)), pos_y + GraphicsUtil.xyToScaled(17), 0xFF0D0C0A, nColor);
				
			}
		}
			
	}

}
