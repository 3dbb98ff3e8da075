/*
 * Drives the start screen drawn with OpenGL: loadPreRes loads its textures and builds the widgets,
 * and paint draws either a loading bar with a sweeping light or, once loading is done, the network
 * and single-player buttons plus a bottom link button. The switch from loading bar to buttons
 * needs both gameResLoadOver, which is set from outside, and overAtLeastShowTime, which a
 * two-second tween sets, so the loading bar stays up at least that long. Touch events are
 * forwarded to all three buttons. Choosing a mode animates the buttons out and hands control to
 * the switch view's login screen, after setting global game-mode flags for single play.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.CharacterModule;
import com.bf.sgs.module.StandardButton;
import com.bf.sgs.module.TextureModule;
import com.bf.sgs.module.TopButtonModule;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.GraphicsUtil;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

/**
 * 主Panel
 */
public class PreGameStart {
	public Context context;
	/**
	 * Textures from sTexFiles; this stays null until the first loadPreRes, which uses the null
	 * check to load them only once.
	 */
	CTexture[] ct = null;
	String[] sTexFiles = new String[] { "zstart.bbm", "zstart1.bbm" };
	// 最少显示2秒
	int atLeastShowTime = 2000;
	StandardButton netMode, singleMode;

	/**
	 * Background texture id that paint draws full-screen; loadPreRes chooses it and switches to an
	 * alternate id inside a fixed range of calendar days.
	 */
	int loadBgID;

	TextureModule loading_bg1, loading_bg_text;
	/**
	 * Top-left corner of the loading bar strip, placed at the bottom edge of loading_bg1; it is
	 * also the y base for the light sweep.
	 */
	int baseLine_x, baseLine_y;
	TextureModule loading_light;
	// 底部阴影
	TextureModule shadowBg;

	CharacterModule copyChar, versionChar;
	// 游戏版本
	TextureModule versionBg;

	/**
	 * Only resets the load flags; textures and widgets are created later by loadPreRes, which
	 * needs the GL context, and paint draws nothing until then.
	 */
	public PreGameStart(Context context, MainActivity activity) {
		this.context = context;
		loadOver = false;
		gameResLoadOver = false;
	
		overAtLeastShowTime = false;
		setFromLoadState = false;
	}

	/*********************************************************************
	 * 为false时，下次绘制会播放按钮进入动画
	 */
	boolean showIntoAni;

	/**
	 * setFromLoadState is used up once: when set, it is cleared and the screen keeps its current
	 * state; otherwise showIntoAni is cleared so the next paint replays the button entry, and both
	 * buttons return to normal. netMode and singleMode must already exist, so loadPreRes has to
	 * have run.
	 */
	public void resetValue() {
		if (setFromLoadState) {
			setFromLoadState = false;
		} else {
			showIntoAni = false;
			netMode.setToNormalDirect();
			singleMode.setToNormalDirect();
		}
	}

	/*********************************************************************
	 * 底部的推荐按钮（打开论坛）
	 */
	TopButtonModule tuijianButton;
	
	public void loadPreRes(GL10 gl) {
		// The texture part runs once, guarded by ct being null; the widget block below has no such
		// guard and runs on every call once loadOver is true.
		if (sTexFiles != null && ct == null) {
			ct = new CTexture[sTexFiles.length];
			for (int i = 0; i < ct.length; i++) {
				ct[i] = new CTexture();
				ct[i].initWithBBM(gl, "game/" + sTexFiles[i]);
			}

			loadBgID = 625;
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH) + 1;
			int mDay = c.get(Calendar.DATE);
			// Picks the alternate background only inside a fixed range of calendar days; outside
			// it 625 stays.
			if ((year == 2014 && mMonth == 12 && mDay >= 24)
					|| (year == 2015 && mMonth == 1 && mDay <= 4)) {
				loadBgID = 626;
			}
			// Gates both the widget block below and everything paint draws.
			loadOver = true;
			GraphicsUtil.pt("load需要相关资源加载完毕");
			
			((Timeline) ((Timeline) Timeline.createSequence().delay(
					atLeastShowTime).
				setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The empty two-second timeline serves only as a timer: on COMPLETE it
						// sets overAtLeastShowTime, the second condition paint checks before
						// showing the buttons.
						if (type == TweenCallback.COMPLETE) {
							overAtLeastShowTime = true;
							GraphicsUtil.pt("显示两秒");
						}
					}
				}))).start(DealLogicFrame.tweenManager);
				
		}

		if (loadOver) {
			netMode = new StandardButton(848, 846, 146) {
				@Override
				public void onKeyUpEvent() {
					DealLogicFrame.playOutsideGameSound("bigbutton");
					
					// The area label still holds its placeholder prompt, so login is refused: a
					// tip is shown, GameTable.s_status goes back to 0, and both buttons are reset
					// to state 0 so they can be pressed again.
					if ("请选择大区".equals(Login_SelectArea.area_str)) {	
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
								"请选择大区", 1);
						if (GameTable.s_status != 0) {
							GameTable.s_status = 0;
						}
						PreGameStart.this.netMode.setState(0);
						PreGameStart.this.singleMode.setState(0);
					} else {
						buttonOutAnimaiton();
						singleMode.buttonOutAnimaiton();
						// Slides the link button left to x = xyToScaled(5) - width, which leaves
						// its right edge 5 scaled pixels from the left border; this mirrors its
						// entry move.
						tuijianButton.buttonMoveXAnimation(
								GraphicsUtil.xyToScaled(5)-tuijianButton.getWidth());
						loginByNetMode();
						// 统计
						StatisticsData.getInstance().onEventGameIn();
					}
				}

				@Override
				public void onKeyDownEvent() {
				}
			};
			singleMode = new StandardButton(847, 849, 146) {
				@Override
				public void onKeyUpEvent() {
					DealLogicFrame.playOutsideGameSound("bigbutton");
					buttonOutAnimaiton();

					netMode.buttonOutAnimaiton();
					tuijianButton.buttonMoveXAnimation(
							GraphicsUtil.xyToScaled(5)-tuijianButton.getWidth());
					loginBySingleGame();

					// 统计
					StatisticsData.getInstance().onEventClickSingleGame();
					StatisticsData.getInstance().onEventSingleGame();
				}

				@Override
				public void onKeyDownEvent() {
				}
			};

			// Reset so the first paint after loading plays the entry animation instead of drawing
			// the buttons.
			showIntoAni = false;

			loading_bg1 = new TextureModule(628);
			loading_bg1.setCenterX(MainActivity.nGameWidth, MainActivity.nGameHeight
					- GraphicsUtil.xyToScaled(120));

			loading_bg_text = new TextureModule(629);
			loading_bg_text
					.setCenterX(MainActivity.nGameWidth,
							loading_bg1.getY() + loading_bg1.getHeight()
									- loading_bg_text.getHeight());
			baseLine_x = 0;
			baseLine_y = loading_bg1.getY() + loading_bg1.getHeight();

			loading_light = new TextureModule(630);

			shadowBg = new TextureModule(766);
			shadowBg.setScale(1.6f);
			// Scaled by 1.6, centered horizontally and placed so only the top fifth shows: for a
			// height of 100 the top is at nGameHeight - 100*1.6/5 = nGameHeight - 32.
			shadowBg.setPos(DealLogicFrame.getMidPos(MainActivity.nGameWidth,
					(int) (shadowBg.getWidth() * shadowBg.getScale())),
					(int) (MainActivity.nGameHeight
							- shadowBg.getHeight()
							* shadowBg.getScale() / 5f));

			versionChar = new CharacterModule(
					MainActivity.mActivity.getAppVersionName());
			versionBg = new TextureModule(767);
			// The backdrop is twice as wide as the version text and right-aligned at the top;
			// paint redraws it at that same width, and opacity 255*3/4 is 191 in integer math.
			versionBg.setWidth(versionChar.getWidth() * 2);
			versionBg.setOpacity(255 * 3 / 4);
			versionBg.setPos(MainActivity.nGameWidth - versionBg.getWidth(), 0);
			versionChar.setCenterInModule(versionBg);
			versionChar.setPos(versionChar.getX(), GraphicsUtil.xyToScaled(1.3f));

			String strCopy = "Copyright ExampleSoft All rights reserved.";
			copyChar = new CharacterModule(strCopy);
			// Centered horizontally, 15 scaled pixels above the bottom edge.
			copyChar.setPos(MainActivity.nGameWidth/2-copyChar.getWidth()/2,
					MainActivity.nGameHeight-copyChar.getHeight()-GraphicsUtil.xyToScaled(15));

			// 加载条上的光效循环横向移动
			((Timeline) Timeline
					.createSequence()
					.push(Tween
							.set(loading_light, 3)
							.target(-loading_light.getWidth(),
									baseLine_y
											+ DealLogicFrame.getMidPos(
													GraphicsUtil.xyToScaled(GraphicsUtil
													.getHeight(627)),
													loading_light.getHeight())))
					.push(Tween
							.to(loading_light, 1, 2000)
							.target(MainActivity.nGameWidth
									+ loading_light.getWidth())).repeat(-1,
							0)).start(DealLogicFrame.tweenManager);
		}
	}

	boolean loadOver;

	/**
	 * Set from outside this class; together with overAtLeastShowTime it decides whether paint
	 * shows the buttons or the loading bar.
	 */
	public boolean gameResLoadOver;

	boolean overAtLeastShowTime;

	/**
	 * Set from outside so that the next resetValue leaves the entry animation state as it is.
	 */
	public boolean setFromLoadState;
	
	public void paint(GL10 gl) {
		if (loadOver) {
			
			GraphicsUtil.drawSpcImage(loadBgID, 0, 0, MainActivity.nGameWidth,
					MainActivity.nGameHeight);
			shadowBg.drawIt();
			
			versionBg.drawItBySize(versionChar.getWidth() * 2,
					versionBg.getHeight());
			versionChar.drawIt();
			
			copyChar.drawIt();

			if (gameResLoadOver && overAtLeastShowTime) {
				// The link button is created lazily on the first frame that shows the buttons, so
				// until then tuijianButton stays null.
				if(tuijianButton==null){//底部的推荐按钮
					tuijianButton=new TopButtonModule(968){
						@Override
						protected void onKeyUpEvent(){
							tuijianButton.setState(0);
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							String url = "http://bbs.9game.cn/forum.php?mod=forumdisplay&fid=3471&page=1";
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							MainActivity.mActivity.startActivity(intent);
							MainActivity.mActivity.talkingGameEvent("论坛",
									"MoreGames", "论坛");
							MainActivity.mActivity.umengEvent("8", "MoreGames",
									"论坛");
						}
					};
					tuijianButton.setType(2);
					tuijianButton.setNoArrow();
					tuijianButton.setBounds(tuijianButton.getWidth(), (int)(tuijianButton.getHeight()*2));
				}
				// On the first such frame only the animations are started and nothing is drawn;
				// the light sweep, which repeats forever, is killed here because the loading bar
				// is no longer shown.
				if (!showIntoAni) {
					MainActivity.mSwitchView.mDealLogicFrame
							.tweenKillTarget(loading_light);
					showIntoAni = true;
					// Buttons enter centered horizontally, netMode 120 and singleMode 60 scaled
					// pixels above the bottom.
					netMode.buttonIntoAnimation(
							DealLogicFrame.getMidPos(MainActivity.nGameWidth,
									netMode.getWidth()), MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(120));
					singleMode.buttonIntoAnimation(DealLogicFrame.getMidPos(
							MainActivity.nGameWidth, singleMode.getWidth()), 
							MainActivity.nGameHeight
									- GraphicsUtil.xyToScaled(60));
					// Placed just off the left edge, then moved right to x = xyToScaled(5), 5
					// scaled pixels above the bottom.
					tuijianButton.initMirrorPos(
							GraphicsUtil.xyToScaled(5)-tuijianButton.getWidth(), 
							MainActivity.nGameHeight-tuijianButton.getHeight()
								-GraphicsUtil.xyToScaled(5), 2.0f);
					tuijianButton.buttonMoveXAnimation(
							GraphicsUtil.xyToScaled(5));
				} else {
					netMode.drawIt();
					singleMode.drawIt();
					tuijianButton.drawIt();
				}
			} else {
				// The loading strip spans the full width at baseLine_y; its height is the height
				// of texture 627 scaled with xyToScaled.
				GraphicsUtil.drawSpcImage(627, baseLine_x, baseLine_y,
						MainActivity.nGameWidth, GraphicsUtil.xyToScaled(GraphicsUtil
								.getHeight(627)));

				loading_bg1.drawIt();

				loading_bg_text.drawIt();

				loading_light.drawIt();
			}
		}
	}

	
	/********************************************************************************
	 * 网络版登陆
	 */
	public void loginByNetMode() {
		// Loads area data and sets the frame's current view code before the switch view shows
		// login screen 1.
		MainActivity.mSwitchView.loadSelectAreaData();
		MainActivity.mSwitchView.mDealLogicFrame.currentView = -3;

		MainActivity.mSwitchView.showLoginScreen(1);
	
	}

	/********************************************************************************
	 * 单机版
	 */
	public void loginBySingleGame() {
		// Switches globals to single-player mode: the mode list is cleared or created before the
		// XmlReader is built on the modes file, and tourist login is turned off.
		Def.isSingleGame = true;
		Def.GAMEVRESION = 10087;
		
		// 重新加载模式列表
		if (MainActivity.mSgsModeInfo == null) {
			MainActivity.mSgsModeInfo = new Vector<>();
		} else {
			MainActivity.mSgsModeInfo.clear();
		}
		new XmlReader(MainActivity.context, "data/2Modes.xml");
		Login.bIsTouristLogin = false;
		Def.isSingleGame = true;
		MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
		MainActivity.mSwitchView.showLoginScreen(2);
	}

	/**
	 * The same coordinates go to all three buttons in turn; this method does not check which one
	 * was hit.
	 */
	public void doActionDown(int x, int y) {
		netMode.doActionDown(x, y);
		singleMode.doActionDown(x, y);
		tuijianButton.doActionDown(x, y);
	}

	public void doActionUp(int x, int y) {
		netMode.doActionUp(x, y);
		singleMode.doActionUp(x, y);
		tuijianButton.doActionUp(x, y);
	}

	public void doActionMove(int x, int y) {
		netMode.doActionMove(x, y);
		singleMode.doActionMove(x, y);
		tuijianButton.doActionMove(x, y);
	}
}
