/*
 * Builds the lobby's row of seven function buttons over a stretched background, and passes drawing
 * and touch events to them. The constructor creates each button as an anonymous subclass. Its
 * onKeyUpEvent logs a statistics event, plays a sound, resets the button's pressed look and then
 * opens a dialog or the shop. Most dialogs are created on first use and kept in shared static
 * fields. After all the buttons exist, initPos lays them out from a single grid width and sets the
 * module width to the span they cover, and drawIt sizes the background to that width.
 * packageButton and zhangongButton are static, so each new FunctionModule replaces the instances
 * that other code reaches through the class.
 */
package com.bf.sgs.module;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.AchievDlgVer2;
import com.bf.sgs.dialog.ChrSkinDlg;
import com.bf.sgs.dialog.FriendModuleDialog;
import com.bf.sgs.dialog.PackageDialog;
import com.bf.sgs.dialog.RadarCreatGame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.Login;
import com.bf.sgs.view.NewLobby;

public class FunctionModule extends BaseModule {
	/**
	 * Stays null until a non-tourist login first releases the friend button, so
	 * getFriendDialogInstance can return null; once created it is reused.
	 */
	FriendModuleDialog friendModule;
	TextureModule functionBg = new TextureModule(638);

	/**
	 * Static so that the button's own handler can reach it through FunctionModule; every
	 * constructor call overwrites it.
	 */
	public static FunctionPackButton packageButton;
	public static FunctionZgButton zhangongButton;
	/**
	 * Built during field initialization, before the constructor body runs, which is why its tip
	 * offset is set in the constructor. A release opens the activity centre only when both the
	 * lobby instance and its dialog exist.
	 */
	public FunctionRedDotButton activityCenter = new FunctionRedDotButton(
			639) {
		@Override
		protected void onKeyUpEvent() {
			StatisticsData.getInstance().onEventActivityCenter();
			setState(0);
			if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
				if (MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null) {
					MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg
							.showDialog(6);
				}
			}
		}

		@Override
		protected void onKeyDownEvent() {

		}
	};

	public FunctionRedDotButton skinButton;
	FunctionButton shopButton;
	FunctionButton radarButton;

	public FunctionRedDotButton friendButton;

	public FriendModuleDialog getFriendDialogInstance() {
		return friendModule;
	}

	public boolean isFriendDialogShow() {
		if (friendModule == null) return false;
		else{
		return friendModule.isShowing();
		}
	}

	/**
	 * Every button must exist before the initPos call at the end, which positions all seven and
	 * takes its grid width from activityCenter.
	 */
	public FunctionModule() {
		activityCenter.setTipOffSet(GraphicsUtil.xyToScaled(36.0f),
				GraphicsUtil.xyToScaled(1.5f));
		friendButton = new FunctionRedDotButton(649) {

			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().onEventClickFriend();
				setState(0);
				DealLogicFrame.playOutsideGameSound("quest");
				// Tourist logins get a tip message instead, so the friend dialog is never built
				// for them.
				if (Login.bIsTouristLogin) // 游客登录，不能看好友
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"游客模式下无法启用好友功能", 0);
				else {
					if (friendModule == null)
						friendModule = new FriendModuleDialog(MainActivity.mActivity);
					friendModule.showDialog();
					StatisticsData.getInstance().onEventFriends();
				}
			}

			@Override
			protected void onKeyDownEvent() {

			}
		};
		friendButton.setTipOffSet(GraphicsUtil.xyToScaled(36.0f),
				GraphicsUtil.xyToScaled(1.5f));
		zhangongButton = new FunctionZgButton(670) {
			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().onEventClickAchievement();
				DealLogicFrame.playOutsideGameSound("quest");
				setState(0);
				// Clears the in-memory flag, writes "0" to zhangong_showtip and stores
				// MainActivity.m_tempStr_3 as zhangong_account.
				if (FunctionModule.zhangongButton != null) {
					FunctionModule.zhangongButton.showTipType = 0;
					ConfigAbout.WriteConfig("zhangong_showtip", "0");
					ConfigAbout.WriteConfig("zhangong_account", MainActivity.m_tempStr_3);
				}
				if (MainActivity.Achievement == null)
					MainActivity.Achievement = new AchievDlgVer2(MainActivity.mActivity);
				MainActivity.Achievement.showDialog();
				StatisticsData.getInstance().onEventZhanGong();
			}

			@Override
			protected void onKeyDownEvent() {

			}
		};

		packageButton = new FunctionPackButton(656) {

			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().onEventClickPackage();
				DealLogicFrame.playOutsideGameSound("quest");
				setState(0);
				if (Login.bIsTouristLogin) { // 游客登录，不能看包裹
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"由于您是游客身份登录，「包裹」功能未开放", 0);
				} else {
					// FunctionPackButton reads package_showtip again on every paint and applies it
					// when package_account matches MainActivity.m_tempStr_3 or is missing. Writing
					// "0" here is what hides the tip, because a stored value left above 0 would
					// overwrite showTipType on the next frame.
					if (FunctionModule.packageButton != null) {
						ConfigAbout.WriteConfig("package_showtip", "0");
						ConfigAbout.WriteConfig("package_account", MainActivity.m_tempStr_3);
						FunctionModule.packageButton.showTipType = 0;
					}
					// A new PackageDialog is made on every open, while the friend, achievement and
					// skin dialogs are reused.
					MainActivity.pd = new PackageDialog(MainActivity.mActivity, 0);
					MainActivity.pd.showDialog();
					MainActivity.mActivity.talkingGameEvent("大厅－菜单－包裹", "Package",
							"大厅－菜单－包裹");
					MainActivity.mActivity.umengEvent("18", "Package",
							"大厅－菜单－包裹");
					StatisticsData.getInstance().onEventBag();
				}
			}

			@Override
			protected void onKeyDownEvent() {

			}
		};

		shopButton = new FunctionButton(662) {

			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().onEventClickShop();
				DealLogicFrame.playOutsideGameSound("shop");
				setToNormalDirect();
				// Does nothing when there is no lobby instance. Section 0 calls doLoginShop(0, 0);
				// any other section calls doLoginShop(0, 1) and also logs the mode-screen shop
				// statistics.
				if (MainActivity.mSwitchView.mActivity.mGameTable.newLobbyInstance != null) {
					if (MainActivity.mSwitchView.mActivity.mGameTable.newLobbyInstance
							.getCurrentSection() == 0) {
						MainActivity.mSwitchView.doLoginShop(0, 0);
					} else {
						MainActivity.mSwitchView.doLoginShop(0, 1);
						StatisticsData.getInstance().tongjiUD("模式界面-进入商城", "108");
						StatisticsData.getInstance().onEventShop();

					}
				}
			}

			@Override
			protected void onKeyDownEvent() {

			}
		};

		radarButton = new FunctionButton(658) {
			@Override
			protected void onKeyUpEvent() {
				StatisticsData.getInstance().onEventClickRadar();
				DealLogicFrame.playOutsideGameSound("quest");
				setToNormalDirect();
				// 打开雷达创建游戏窗口
				NewLobby newlobby = MainActivity.mActivity.mGameTable.newLobbyInstance;
				if (newlobby != null) {
					if (newlobby.radarCreatGame == null)
						newlobby.radarCreatGame = new RadarCreatGame(MainActivity.mActivity);
					// backToModeFunction runs before showDialog. The radar dialog is created once
					// for each lobby instance and then reused.
					newlobby.backToModeFunction();
					newlobby.radarCreatGame.showDialog();
					StatisticsData.getInstance().onEventRadar();
				}
			}

			@Override
			protected void onKeyDownEvent() {

			}
		};
		skinButton = new FunctionRedDotButton(668, 669) {
			@Override
			protected void onKeyUpEvent() {
				// Only the in-memory flag is cleared; unlike the package and achievement buttons,
				// nothing is written to config.
				showTipType = 0;
				StatisticsData.getInstance().onEventClickSkin();
				DealLogicFrame.playOutsideGameSound("quest");
				setToNormalDirect();
				if (MainActivity.skinMgr == null)
					MainActivity.skinMgr = new ChrSkinDlg( MainActivity.mActivity );
				MainActivity.skinMgr.showDialog();
				StatisticsData.getInstance().onEventSkin();
			}

			@Override
			protected void onKeyDownEvent() {

			}
		};

		// Places the skin tip 10 scaled units above the button top, replacing the default offset
		// from doInit. It must run before initPos below, because FunctionRedDotButton.initPos
		// reads the offset.
		skinButton.setShowTipPos(0, -GraphicsUtil.xyToScaled(10.0f));
		initPos(MainActivity.nGameWidth, MainActivity.nGameHeight);
	}

	/**
	 * Each cell is activityCenter's width plus a negative gap, so neighbours overlap a little. For
	 * example, a width of 100 and a scaled gap of -4 give cell starts of x, x+96, and so on up to
	 * x+576 for the shop button.
	 */
	public void initPos(int x, int y) {
		setPos(x, y);
		int iGapX = GraphicsUtil.xyToScaled(-4.0f); // 不同模块图标之间的间距
		int iGridWidth = activityCenter.getWidth() + iGapX;
		functionBg.setPos(x + GraphicsUtil.xyToScaled(5.0f), y
				+ GraphicsUtil.xyToScaled(15.0f));
		activityCenter.initPos(x + iGridWidth * 0, y);
		radarButton.initPos(x + iGridWidth * 1, y);
		skinButton.initPos(x + iGridWidth * 2, y);
		packageButton.initPos(x + iGridWidth * 3, y);
		zhangongButton.initPos(x + iGridWidth * 4, y);
		friendButton.initPos(x + iGridWidth * 5, y);
		shopButton.initPos(x + iGridWidth * 6, y);

		// The span runs from the first button's left edge to the shop button's right edge. In the
		// example above that is 576 + 100 = 676.
		int iWidth = shopButton.getX() + shopButton.getWidth()
				- activityCenter.getX();
		setWidth(iWidth);
	}

	@Override
	public void drawIt() {

		// The background is drawn first so the buttons paint over it.
		functionBg.drawItBySize(getWidth(),
				functionBg.getHeight());
		activityCenter.drawIt();
		zhangongButton.drawIt();
		friendButton.drawIt();
		packageButton.drawIt();
		shopButton.drawIt();
		radarButton.drawIt();
		skinButton.drawIt();

	}

	/**
	 * No hit test happens here: all seven buttons receive every touch, and each button handles the
	 * coordinates itself.
	 */
	public void doActionDown(int x, int y) {
		activityCenter.doActionDown(x, y);
		radarButton.doActionDown(x, y);
		zhangongButton.doActionDown(x, y);
		friendButton.doActionDown(x, y);
		packageButton.doActionDown(x, y);
		shopButton.doActionDown(x, y);
		skinButton.doActionDown(x, y);
	}

	public void doActionUp(int x, int y) {
		activityCenter.doActionUp(x, y);
		radarButton.doActionUp(x, y);
		zhangongButton.doActionUp(x, y);
		friendButton.doActionUp(x, y);
		packageButton.doActionUp(x, y);
		shopButton.doActionUp(x, y);
		skinButton.doActionUp(x, y);
	}

	public void doActionMove(int x, int y) {
		activityCenter.doActionMove(x, y);
		radarButton.doActionMove(x, y);
		zhangongButton.doActionMove(x, y);
		friendButton.doActionMove(x, y);
		packageButton.doActionMove(x, y);
		shopButton.doActionMove(x, y);
		skinButton.doActionMove(x, y);
	}

	@Override
	public void onAnimationRun() {
		// Lays the row out again from the module's current position on every animation step, so
		// moving the module moves all the buttons with it.
		initPos(getX(), getY());
	}

}
