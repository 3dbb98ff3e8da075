/*
 * Full-screen dialog for an activity center with six tabs along the top, where each tab swaps
 * which sub-panel (quests, sign-in, lottery, activation code, offers) is added to the inner view's
 * layout. The outer dialog owns the sub-panels, the current section and the red-dot flags. The
 * inner ActivityCenterView builds every bitmap and button in init, sends touch releases to
 * setSection or closeDialog, and paints the background, frame, tabs and back control. showDialog
 * records the section before show(), and init applies it through setSection(currntSection, false).
 * setRedDotShow flags tabs from the global quest list and the seven-day sign-in data, and it does
 * nothing while the dialog is hidden.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.centersubview.ActivationCode;
import com.bf.sgs.centersubview.Favorable;
import com.bf.sgs.centersubview.LotteryView;
import com.bf.sgs.centersubview.QuestInActCenter;
import com.bf.sgs.centersubview.SignInActCenter;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.NinePatchDraw;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SignInSevenInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class ActivityCenter extends Dialog {

	/**
	 * Section ids: valid sections are 1 through 6, and ActCount (7) is the exclusive upper bound
	 * that showDialog uses to clamp requests.
	 */
	public static final int LevelTask = 1;
	public static final int Task = 2;
	public static final int DaySignIn = 3;
	public static final int DayLottery = 4;
	public static final int ActCode = 5;
	public static final int Favourable = 6;

	public static final int ActCount = 7;
	ActivityCenterView acv;
	SignInActCenter signin;
	/**
	 * Created lazily on the first setSection call, unlike the other panels built in the
	 * constructor, so removeAllView has to null-check it.
	 */
	LotteryView lotteryView;

	QuestInActCenter quest;
	ActivationCode actCode;
	Favorable favorable;

	

	/**
	 * Tab bound to one section id, wrapping a ButtonFrame that stays null for an unknown id or
	 * when image loading throws, so the accessors fall back to 0 or do nothing.
	 */
	public class ActivityCenterButton {

		/**
		 * Set by setRedDotShow; the dot is painted only while this tab is not the current section.
		 */
		public boolean showTip = false;	
		int belongType;
		ButtonFrame button;
		int x;
		int y;

		public ActivityCenterButton(int type) {
			init(type);
		}

		public int getWidth() {
			return button != null ? button.getWidth() : 0;
		}

		public int getHeight() {
			return button != null ? button.getHeight() : 0;
		}

		public void setState(int state) {
			if (button != null)
				button.setState(state);
		}

		public void setButtonPos(int x, int y) {
			if (button != null) {
				button.setButtonPos(x, y);
			}
		}

		public void paint(Canvas canvas) {
			if (button != null) {
				button.onPaint(canvas);
				// The dot sits inside the button's top-right corner: x = button x + button width −
				// dot width − scaled 12, y = button y + scaled 2.
				if (redDot != null && currntSection != belongType && showTip) {
					GraphicsUtil.drawImage(canvas, redDot, button.getPos_x()
							+ button.getWidth() - redDot.getWidth()
							- GraphicsUtil.xyToScaled(12), button.getPos_y()
							+ GraphicsUtil.xyToScaled(2));
				}
			}
		}

		/**
		 * Each case loads two images (the _1 and _2 files) into the ButtonFrame; if loading
		 * throws, the exception is swallowed and button keeps its earlier value, which is null on
		 * first use.
		 */
		public void init(int type) {
			belongType = type;
			try {
				switch (belongType) {
				case LevelTask:
					button = new ButtonFrame(acv.createImage(
							"/activitycenter/activitycenter_leveltask_1.png",
							MainActivity.isScaled), acv.createImage(
							"/activitycenter/activitycenter_leveltask_2.png",
							MainActivity.isScaled), null);
					break;
				case Task:
					button = new ButtonFrame(acv.createImage(
							"/activitycenter/activitycenter_daytask_1.png",
							MainActivity.isScaled), acv.createImage(
							"/activitycenter/activitycenter_daytask_2.png",
							MainActivity.isScaled), null);
					break;
				case DaySignIn:
					button = new ButtonFrame(acv.createImage(
							"/activitycenter/activitycenter_daysignin_1.png",
							MainActivity.isScaled), acv.createImage(
							"/activitycenter/activitycenter_daysignin_2.png",
							MainActivity.isScaled), null);
					break;
				case DayLottery:
					button = new ButtonFrame(acv.createImage(
							"/activitycenter/activitycenter_daylottery_1.png",
							MainActivity.isScaled), acv.createImage(
							"/activitycenter/activitycenter_daylottery_2.png",
							MainActivity.isScaled), null);
					break;
				case ActCode:
					button = new ButtonFrame(acv.createImage(
							"/activitycenter/activitycenter_actcode_1.png",
							MainActivity.isScaled), acv.createImage(
							"/activitycenter/activitycenter_actcode_2.png",
							MainActivity.isScaled), null);
					break;
				case Favourable:
					button = new ButtonFrame(acv.createImage(
							"/activitycenter/activitycenter_favorable_1.png",
							MainActivity.isScaled), acv.createImage(
							"/activitycenter/activitycenter_favorable_2.png",
							MainActivity.isScaled), null);
					break;
				default:
					button = null;
				}
			} catch (Exception e) {

			}
		}

	}

	ActivityCenterButton levelTaskButton;
	ActivityCenterButton dayTaskButton;
	ActivityCenterButton daySignInButton;
	ActivityCenterButton dayLotteryButton;
	ActivityCenterButton actCodeButton;
	ActivityCenterButton favourableButton;

	Bitmap bmBtnArrow;
	ButtonFrame btnBack;
	Bitmap centerBg;
	Bitmap redDot;
	NinePatchDraw gameFrame;
	ButtonFrame btnBackBg;
	/**
	 * Currently selected section id, read by the red-dot check and written by showDialog and
	 * setSection.
	 */
	public int currntSection;
	int fontSize;

	

	public ActivityCenter(Context context) {
		super(context);
		acv = new ActivityCenterView(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Font size scales with game width relative to 320: a 960-pixel-wide game gives 960 / 320
		// * 8 = 24.
		fontSize = (int) (MainActivity.nGameWidth / 320f * 8.0f);
		getWindow().setLayout(MainActivity.nGameWidth,
				MainActivity.nGameHeight);
		setContentView(acv.getView());
		// Panels start with empty bounds; setSection gives one real bounds just before adding it
		// to the layout.
		quest = new QuestInActCenter(this.getContext(), new RectF());
		signin = new SignInActCenter(this.getContext(), new RectF());
		actCode = new ActivationCode(this.getContext(), new RectF());
		favorable = new Favorable(this.getContext(), new RectF());

	}
	
	// 设置任务红点状态
	public void setQuest(){
		// Refreshes the quest panel's data first, so the red-dot pass that follows sees the
		// update.
		if(quest != null){
			quest.setQuest();
			setRedDotShow();
		}
	}
	
	// 重新构造签到模块
	public void rebuildSignin(){
		if(signin != null){
			signin.rebuildSignIn();
			setRedDotShow();
		}
	}
	
	/**
	 * Null check needed because the tab buttons exist only after ActivityCenterView.init has run.
	 */
	public void setShwoTip(ActivityCenterButton acb, boolean value){
		if(acb != null){
			acb.showTip = value;	
		}
	}
	
	public void setRedDotShow(){
		// Skipped while the dialog is hidden; the view's init calls it again once the buttons
		// exist.
		if(isShowing()){
			// Both quest tabs are cleared first, then any single qualifying quest turns its tab's
			// dot on, so the result is an OR over all quests.
			setShwoTip(levelTaskButton, false);
			setShwoTip(dayTaskButton, false);
			int count = MainActivity.mSgsQuest.size();
			GraphicsUtil.pt("count="+count);
			for(int i=0; i<count; i++){
				QuestInfo qi = MainActivity.mSgsQuest.elementAt(i);
				if(qi != null && qi.bShowQuest){
					// A quest qualifies when it is not a newcomer task and is either type 1 or its
					// first condition has reached its target, e.g. current 5 of count 5; for other
					// types the condition vector must be non-empty, since firstElement throws on
					// an empty Vector.
					if((!MainActivity.mSwitchView.mDealLogicFrame.isNewcomerTask(qi.taskId)) && (qi.nQuestType == 1 || qi.vConditionReq.firstElement().nCurrentCout >= qi.vConditionReq.firstElement().count)){
						// Quests in state 97 never raise a dot, even when they otherwise qualify.
						if(qi.state != 97){
							if(qi.isLevelTask){
								setShwoTip(levelTaskButton, true);
							}else{
								setShwoTip(dayTaskButton, true);
							}
						}
					}
				}
			}
			// The sign-in dot turns on if any seven-day entry has signInType 3; a null or empty
			// vector leaves it off.
			setShwoTip(daySignInButton, false);
			Vector<SignInSevenInfo> vSisi = MainActivity.mSwitchView.mDealLogicFrame.vSignInSevenInfo;
			if(vSisi != null){
				int size = vSisi.size();
				if(size > 0){
					for(int i=0; i<size; i++){
						SignInSevenInfo sisi = vSisi.elementAt(i);
						if(sisi != null && sisi.signInType == 3){
							setShwoTip(daySignInButton, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Treats a missing wrapper or a missing ButtonFrame as a miss rather than throwing.
	 */
	public boolean isActionInside(ActivityCenterButton acb, int x, int y) {
		return (acb == null || acb.button == null) ? false : acb.button
				.isInside(x, y);
	}

	public void showDialog(int openSection) {
		try {
			// Out-of-range ids fall back to LevelTask, so both showDialog(0) and showDialog(7)
			// open the level task tab.
			currntSection = openSection >= LevelTask && openSection < ActCount ? openSection
					: LevelTask;
			// show() is called only when the dialog is hidden; a dialog that is already visible
			// just gets the new currntSection value.
			if (!isShowing()) {
				show();
			}
			
		} catch (Exception e) {
			// Any failure while showing tears the dialog down again.
			closeDialog();
		}
	}

	public void closeDialog() {
		try {
			// Sub-panel views are detached from the layout before the dialog is dismissed.
			if (acv != null) {
				acv.removeAllView();
			}
			if (isShowing()) {
				dismiss();
				// The offer panel's token is cleared only when the dialog was actually showing.
				if (favorable != null) {
					favorable.setToken(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sits outside the try, so the collection request runs even if dismissal threw.
		MainActivity.mSwitchView.GC() ;
	}

	public class ActivityCenterView extends BaseView {

		public boolean isInside(ActivityCenterButton acb, int x, int y) {
			return (acb == null || acb.button == null) ? false : acb.button
					.isInside(x, y);
		}

		@Override
		protected void doActionUp(int x, int y) {
			// Each tab is tested on release and passes true to setSection, which ignores the tab
			// that is already current. A release inside the back area closes the dialog.
			super.doActionUp(x, y);
			if (isInside(levelTaskButton, x, y)) {
				setSection(ActivityCenter.LevelTask, true);
			}
			if (isInside(dayTaskButton, x, y)) {
				setSection(ActivityCenter.Task, true);
			}
			if (isInside(daySignInButton, x, y)) {
				setSection(ActivityCenter.DaySignIn, true);
			}
			if (isInside(dayLotteryButton, x, y)) {
				setSection(ActivityCenter.DayLottery, true);
			}
			if (isInside(actCodeButton, x, y)) {
				setSection(ActivityCenter.ActCode, true);
			}
			if (isInside(favourableButton, x, y)) {
				setSection(ActivityCenter.Favourable, true);
			}
			if (isInside(btnBackBg, x, y)) {
				closeDialog();
			}

		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			// Only the back area reacts to press and move, through BaseView's per-button overload;
			// the tabs act on release alone.
			doActionDown(btnBackBg, x, y);
		}

		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			doActionMove(btnBackBg, x, y);
		}

		public ActivityCenterView(Context context) {
			super(context);
			addToLayout(this);
		}

		@Override
		public void init() {
			// Builds the window, bitmaps and buttons, lays them out, then applies the stored
			// section and red dots; an exception is printed and leaves every later field unset.
			setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight);
			Window win = ActivityCenter.this.getWindow();
			win.setBackgroundDrawable(new ColorDrawable(0x00000000));
			win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			try {
				levelTaskButton = new ActivityCenterButton(LevelTask);
				dayTaskButton = new ActivityCenterButton(Task);
				daySignInButton = new ActivityCenterButton(DaySignIn);
				dayLotteryButton = new ActivityCenterButton(DayLottery);
				actCodeButton = new ActivityCenterButton(ActCode);
				favourableButton = new ActivityCenterButton(Favourable);

				bmBtnArrow = createImage("/achievement/btn_arrow.png",
						MainActivity.isScaled);

				// The loaded arrow is rotated −90 degrees and the rotated copy replaces it.
				Matrix matrix = new Matrix();
				matrix.setRotate(-90f);
				Bitmap temp = Bitmap.createBitmap(bmBtnArrow, 0, 0,
						bmBtnArrow.getWidth(), bmBtnArrow.getHeight(), matrix,
						true);
				bmBtnArrow = temp;
				btnBack = new ButtonFrame(createImage(
						"/achievement/btn_back.png", MainActivity.isScaled),
						createImage("/achievement/btn_back.png",
								MainActivity.isScaled), null);

				centerBg = createImage("/shop/shop_bg.png", false);
				redDot = createImage("/activitycenter/reddot.png",
						MainActivity.isScaled);

				// The frame's top starts scaled 5 above the bottom of the tab row, so it tucks
				// under the tabs, and it runs to the full game width and height.
				gameFrame = new NinePatchDraw(R.drawable.framebg, new RectF(0,
						levelTaskButton.getHeight()
								- GraphicsUtil.xyToScaled(5),
						MainActivity.nGameWidth, MainActivity.nGameHeight));

				btnBackBg = new ButtonFrame(createImage(
						"/userinfo_dialog/top_button_select_bg_0.png",
						MainActivity.isScaled), createImage(
						"/userinfo_dialog/top_button_select_bg.png",
						MainActivity.isScaled), null);

				// Tabs go left to right with a stride of tab width + scaled 2 from x = scaled 15,
				// in the order offers, level, sign-in, day task, lottery, code; with width 100 at
				// scale 1 the sign-in tab lands at 15 + 2 * 102 = 219.
				int space = levelTaskButton.getWidth()
						+ GraphicsUtil.xyToScaled(2);

				favourableButton.setButtonPos(GraphicsUtil.xyToScaled(15)
						+ space * 0, GraphicsUtil.xyToScaled(6));

				levelTaskButton.setButtonPos(GraphicsUtil.xyToScaled(15)
						+ space * 1, GraphicsUtil.xyToScaled(6));

				daySignInButton.setButtonPos(GraphicsUtil.xyToScaled(15)
						+ space * 2, GraphicsUtil.xyToScaled(6));

				dayTaskButton.setButtonPos(GraphicsUtil.xyToScaled(15)
						+ space * 3, GraphicsUtil.xyToScaled(6));

				dayLotteryButton.setButtonPos(GraphicsUtil.xyToScaled(15)
						+ space * 4, GraphicsUtil.xyToScaled(6));
				actCodeButton.setButtonPos(GraphicsUtil.xyToScaled(15)
						+ space * 5, GraphicsUtil.xyToScaled(6));

				btnBackBg.setButtonPos(MainActivity.nGameWidth
						- btnBackBg.getWidth(), GraphicsUtil.xyToScaled(8));

				// The back button sits scaled 8 from the right edge and is centred vertically in
				// the back area: y = area y + (area height − button height) / 2.
				btnBack.setButtonPos(MainActivity.nGameWidth
						- btnBack.getWidth() - GraphicsUtil.xyToScaled(8),
						btnBackBg.getPos_y()
								+ ((btnBackBg.getHeight() - btnBack.getHeight()) / 2));

				setSection(currntSection, false);
				
				setRedDotShow();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Frees the frame's images and nulls it, which turns later calls on this wrapper into
		 * no-ops.
		 */
		public void cleanButton(ActivityCenterButton btn) {
			if (btn != null && btn.button != null) {
				btn.button.clean();
				btn.button = null;
			}
		}

		@Override
		public void clean() {
			cleanButton(levelTaskButton);
			cleanButton(dayTaskButton);
			cleanButton(daySignInButton);
			cleanButton(dayLotteryButton);
			cleanButton(actCodeButton);
			cleanButton(favourableButton);
			cleanBitmap(bmBtnArrow);
			cleanButton(btnBack);
			cleanBitmap(centerBg);
			cleanBitmap(redDot);

			cleanButton(btnBackBg);
			if (gameFrame != null) {
				gameFrame.clean();
			}
		}

		public void paintButtonFrame(ActivityCenterButton acb, Canvas canvas) {
			if (acb != null) {
				acb.paint(canvas);
			}
		}

		@Override
		public void paint(Canvas canvas) {

			if (centerBg != null) {
				// The background is stretched to the canvas on each axis separately, so its aspect
				// ratio is not kept.
				Matrix m = new Matrix();

				m.setScale(
						(float) canvas.getWidth() / centerBg.getWidth(),
						(float) canvas.getHeight() / centerBg.getHeight());

				canvas.drawBitmap(centerBg, m, null);

			}
			// A translucent black strip (alpha 127) behind the tab row, drawn before the frame and
			// buttons so they appear on top.
			fillRect(canvas, Color.BLACK, GraphicsUtil.xyToScaled(10),
					GraphicsUtil.xyToScaled(5), GraphicsUtil.xyToScaled(480),
					GraphicsUtil.xyToScaled(56), 127);

			if (gameFrame != null) {
				gameFrame.draw9Pic(canvas);
			}
			paintButtonFrame(levelTaskButton, canvas);
			paintButtonFrame(dayTaskButton, canvas);
			paintButtonFrame(daySignInButton, canvas);
			paintButtonFrame(dayLotteryButton, canvas);
			paintButtonFrame(actCodeButton, canvas);
			paintButtonFrame(favourableButton, canvas);
			paintButtonFrame(btnBackBg, canvas);
			// The arrow is drawn just left of the back button and centred vertically in the back
			// area.
			if (bmBtnArrow != null && btnBack != null && btnBackBg != null) {
				this.drawImage(
						canvas,
						bmBtnArrow,
						btnBack.getPos_x() - bmBtnArrow.getWidth(),
						btnBackBg.getPos_y()
								+ ((btnBackBg.getHeight() - bmBtnArrow
										.getHeight()) / 2));
			}
			paintButtonFrame(btnBack, canvas);

		}

		// 设置空间显示
		public void setSection(int section, boolean isPlaySound) {
			// With isPlaySound false, as from init, the panel is always rebuilt; from a touch it
			// is rebuilt only when the section changes.
			if (!isPlaySound || currntSection != section) {

				// Every tab is reset and every panel removed, so at most one panel is attached
				// after the switch.
				levelTaskButton.setState(0);
				dayTaskButton.setState(0);
				daySignInButton.setState(0);
				dayLotteryButton.setState(0);
				actCodeButton.setState(0);
				favourableButton.setState(0);
				removeFromLayout(quest.getView());
				removeFromLayout(signin.getView());
				removeFromLayout(actCode.getView());
				removeFromLayout(favorable.getView());

				// Uses the same content rect as the other panels: inset scaled 15 at the left,
				// right and bottom, with the top just below the tab row.
				if (lotteryView == null) {
					lotteryView = new LotteryView(this.getContext(), new RectF(
							GraphicsUtil.xyToScaled(15), levelTaskButton
									.getHeight()
									+ GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(15),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(15)));
				}

				removeFromLayout(lotteryView.getView());
				// The frame returns to its default bounds on each switch because the Favourable
				// case narrows it.
				gameFrame.setBounds(new RectF(0, levelTaskButton.getHeight()
						- GraphicsUtil.xyToScaled(5),
						MainActivity.nGameWidth, MainActivity.nGameHeight));

				switch (section) {

				case LevelTask:
					StatisticsData.getInstance().onEventDengJiClick();
					levelTaskButton.setState(1);
					// One quest panel serves two tabs: filter 1 for level tasks and filter 2 for
					// day tasks.
					quest.setFilterType(1);
					quest.setBounds(new RectF(GraphicsUtil.xyToScaled(15),
							levelTaskButton.getHeight()
									+ GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(15),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(15)));

					addToLayout(quest.getView());
					break;

				case Task:
					StatisticsData.getInstance().onEventRenWuClick();
					dayTaskButton.setState(1);
					quest.setFilterType(2);
					quest.setBounds(new RectF(GraphicsUtil.xyToScaled(15),
							levelTaskButton.getHeight()
									+ GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(15),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(15)));

					addToLayout(quest.getView());

					break;

				case DaySignIn:
					StatisticsData.getInstance().onEventMeiRiClick();
					daySignInButton.setState(1);

					// Sends packet 20319 with a null argument each time the sign-in tab is opened.
					MsgFrame.SendPacket(null, 20319);

					signin.setBounds(new RectF(GraphicsUtil.xyToScaled(15),
							levelTaskButton.getHeight()
									+ GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(15),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(15)));

					addToLayout(signin.getView());

					break;
				case DayLottery:
					StatisticsData.getInstance().onEventBaoXiangClick();
					dayLotteryButton.setState(1);

					lotteryView.setBounds(new RectF(GraphicsUtil.xyToScaled(15),
							levelTaskButton.getHeight()
									+ GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(15),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(15)));

					addToLayout(lotteryView.getView());
					break;
				case ActCode:
					StatisticsData.getInstance().onEventJiHuoMaClick();
					actCodeButton.setState(1);

					actCode.setBounds(new RectF(GraphicsUtil.xyToScaled(15),
							levelTaskButton.getHeight()
									+ GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(15),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(15)));

					addToLayout(actCode.getView());

					break;

				case Favourable:
					StatisticsData.getInstance().onEventTeHuiClick();
					GraphicsUtil.pt("setSectionsetSectionsetSection");
					// Favourable narrows the frame to start at scaled 60 from the left, and its
					// panel uses left 0 and a bottom inset of 5 instead of 15.
					gameFrame.setBounds(new RectF(GraphicsUtil.xyToScaled(60),
							levelTaskButton.getHeight()
									- GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(5),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(5)));
					favourableButton.setState(1);

					favorable.setBounds(new RectF(GraphicsUtil.xyToScaled(0),
							levelTaskButton.getHeight()
									+ GraphicsUtil.xyToScaled(5),
							MainActivity.nGameWidth
									- GraphicsUtil.xyToScaled(15),
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(5)));

					addToLayout(favorable.getView());

					break;
				default:
					// For an unknown id every panel is already removed and every tab unselected,
					// and currntSection keeps its old value.
					return;
				}
				// Recorded only after a valid case has attached its panel.
				currntSection = section;
			}
		}

		/**
		 * Same removal as in setSection, but it tolerates a lottery panel that has not been
		 * created yet.
		 */
		public void removeAllView() {
			removeFromLayout(quest.getView());
			removeFromLayout(signin.getView());
			removeFromLayout(actCode.getView());
			removeFromLayout(favorable.getView());
			if (lotteryView != null) {
				removeFromLayout(lotteryView.getView());
			}
		}

	}

}
