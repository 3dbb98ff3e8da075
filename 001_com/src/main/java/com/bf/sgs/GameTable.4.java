package com.bf.sgs;

import android.content.Context;
import android.widget.Toast;
import com.bf.sgs.anim.AnimGameLvlUp;
import com.bf.sgs.anim.AnimGmStart;
import com.bf.sgs.anim.AnimShaShanJiuTao;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.common.XmlReader;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.spellui.CardLibPanel;
import com.bf.sgs.spellui.QuickBuySkin_UI;
import com.bf.sgs.spellui.UI_AoCai;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuQu;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_ChengXiang;
import com.bf.sgs.spellui.UI_ChunLao;
import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_GongXin;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.spellui.UI_GuZheng;
import com.bf.sgs.spellui.UI_GuanXin;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_Intro;
import com.bf.sgs.spellui.UI_JianYan;
import com.bf.sgs.spellui.UI_KuangFeng_DaWu;
import com.bf.sgs.spellui.UI_KuangFu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_PickCard;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_QuanJi;
import com.bf.sgs.spellui.UI_SheLie;
import com.bf.sgs.spellui.UI_XieMu;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.spellui.UI_YinBing;
import com.bf.sgs.spellui.UI_ZongXuan;
import com.bf.sgs.spellui.UI_showCards;
import com.bf.sgs.spellui.UI_wgfd;
import com.bf.sgs.thirdpay.uc.UCUtils;
import com.bf.sgs.ui.GuoZhanSpellCard;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.view.PreGameStart;
import com.bf.sgs.view.TableInside;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.JavaFont;
import library.opengles.NativeInit;

import per.songj.lib.ToolAndroidJava;

public class GameTable implements GLSurfaceView.Renderer {
	public IGMenu mIGMenu;
	boolean isPressDown = false;
	long mLongClkStart;
	long LONG_CLICK_TIME = 300L;
	TGpin mTGpin;
	TGpin mPausePin;
	public TableInside m_table;
	public NewLobby newLobbyInstance;
	public PreGameStart m_start;
	public static int sWidth;
	public static int sHeight;
	public static Player m_me = null;
	public static byte m_meFigure;
	static byte m_mySeat;
	public static int m_headBgX; // 我的头像背景框坐标
	public static int m_headBgY;
	public static int[] PlayersPosX = new int[] { 3, 3, 3, 131, 315, 315, 315 };
	public static int[] PlayersPosY = new int[] { 138, 70, 2, 2, 2, 70, 138 };
	static Player[] Players = new Player[7];
	public static JavaFont m_gameText;
	boolean selCharFlag = false;
	boolean selHeadFlag = false;
	public static int s_status = 0; // 表示游戏逻辑状态

	GL10 gl;
	private cButton btnIntro;
	byte mNoTouchTimes;
	public QuickBuySkin_UI mUiSelSkin = new QuickBuySkin_UI();
	GameButton b_button[];
	short timePox;
	short timePoy;
	boolean selectFlag;
	boolean emperorFlag;
	Context context;

	public PromptDialog mPrompt;

	UI_wgfd mUiWgfd;
	UI_HuaShenGl mUiHuaShenGL;
	UI_ChunLao mChunLao;
	UI_QuanJi mQuanJi;
	public UI_CommonSkillUi mXianSi;
	UI_LuoYing mUiLuoYing;
	UI_GongXin mUiGongXin;
	public UI_XieMu m_XieMu;
	UI_SheLie mUiSheLie;
	UI_PickCard mUiPickCard;
	UI_YeYan mUiYeYan;
	UI_QiXing mUiQiXing;
	UI_BuQu mBuQu;
	UI_GuanXin mGuanXin;
	UI_KuangFeng_DaWu mUiKuangFeng_DaWu;
	UI_GuZheng mUiGuZheng;
	UI_QiaoBian mUiQiaoBian;
	UI_BuYi mUiBuYi;
	public UI_JianYan m_JianYan;
	UI_KuangFu m_KuangFu;
	public static UI_GuHuo m_guHuo;
	UI_BiFa mUiBiFa;
	AnimGameLvlUp animGameLvlUp;
	UI_AoCai mUiAoCai;
	UI_ZongXuan mZongXuan;
	UI_showCards mUiZhouFu;
	UI_Intro mUiIntro;
	UI_ChengXiang mUiChengXiang;
	New1v1SelChr new1v1SelChrUI;
	GuoZhanSpellCard m_gzSpellCard;
	int buttonGuoIndex;
	boolean isSelectingCountry = false;
	CardLibPanel mUiCardLibPanel;
	public UI_YinBing mYinBing;
	public static UI_CommonSkillUi mTunTian;

	public void updateGame() {
		if (Def.isSingleGame)
			SingleGame.RunOnce();

		switch (s_status) {
		case 0: // 预加载
			UCUtils.getInstance().checkNetwork();

			reset_Loadingbar();
			reset_Loading();

			// The font is created only once and kept across reloads; preloading then moves to
			// state 1, where loadTextureRes runs each frame until it reports completion.
			if (!m_start.gameResLoadOver) { // 如果资源还没有加载完毕
				if (m_gameText == null) {
					m_gameText = new JavaFont();
					m_gameText.Load("game/hanziku.uft");
				}
				m_start.loadPreRes(gl);
				s_status = 1;
			} else {
				s_status = 8;
				m_start.resetValue();
				m_start.paint(gl);
			}
			break;
		case 1: // 正式加载游戏资源的时候
			m_start.setFromLoadState = true;
			m_start.paint(gl);
			loadTextureRes();

			break;
		case 2:
			// A single game has no table view to paint here and jumps straight to the in-game
			// state 4.
			if (!Def.isSingleGame) {
				m_table.paint(gl);
			} else {
				s_status = 4;
			}
			break;
		case 3: // 选择武将
			if (Def.isSingleGame) { // 单机判断是否游戏正常
				long time = System.currentTimeMillis();
				// When the last recorded single-game message is over 50 seconds old, a toast is
				// shown and the timestamp is reset, so the warning repeats at most about once
				// every 50 seconds rather than every frame.
				if (time - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = time;
				}
			}

			NativeInit.nativeBeginRender();
			displaySelect();
			if (emperorFlag) {
				displaySelectEmperor();
			}
			if (selectFlag) {
				displaySelectTime();
			}

			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);

			// The translucent fill covers the whole screen before the selection panel is drawn, so
			// the panel appears above a darkened background.
			if (selCharFlag) {
				GraphicsUtil.fillRect(gl, 0x79000000, 0F, 0F, sWidth, sHeight);
				if (MainActivity.m_CurrentInModeInfo.is3v3()) {
					displaySelChar3V3();
				} else {
					displaySelChar();
				}
				if (!mIGMenu.isShowBar) {
					displaySelExplain(); // 技能说明
				}
				displayTimeBar(GraphicsUtil.getMidPosX(1444), sHeight
						- GraphicsUtil.ToScaled(100F));
				// In model 28 the first button is re-centred at the bottom edge every frame, so
				// its position follows the current screen size.
				if (MainActivity.m_CurrentInModeInfo.nModel == 28) {
					b_button[0]
							.initPos((sWidth - b_button[0].getWidth()) / 2,
									sHeight - b_button[0].getHeight());
					b_button[0].drawIt();
				}
			}

			if (selHeadFlag) {
				drawSpellBtns();
				drawWarrior(m_me, m_headBgX, m_headBgY);
				GraphicsUtil.drawImage(1000, GraphicsUtil.getMidPosX(1000), sHeight
						- GraphicsUtil.ToScaled(40F));
			} else if (m_me.m_disPlaySeat > 0) {
				// Seat image ids are consecutive from 988, so display seat 1 draws image 988 and
				// seat 3 draws 990; a seat of 0 or below skips this branch entirely.
				int imgSeat = m_me.m_disPlaySeat + 988 - 1;
				GraphicsUtil.drawImage(imgSeat, 200, (sWidth
						- GraphicsUtil.getWidth(996) - GraphicsUtil
						.getWidth(988)) / 2, sHeight
						- GraphicsUtil.getHeight(478)
						- GraphicsUtil.getHeight(imgSeat));
				GraphicsUtil
						.drawImage(
								996,
								153,
								(sWidth - GraphicsUtil.getWidth(996) - GraphicsUtil
										.getWidth(988)) / 2
										+ GraphicsUtil.getWidth(988),
								sHeight - GraphicsUtil.getHeight(478)
										- GraphicsUtil.getHeight(imgSeat));
			}
			if (mUiSelSkin != null) {
				mUiSelSkin.draw(gl);
			}
			
			// By Java precedence this reads as (not selecting a character and selecting a country)
			// or button index 6 or 7, so indices 6 and 7 show the countdown even during character
			// selection.
			if (!selCharFlag && isSelectingCountry
					|| buttonGuoIndex == 6
					|| buttonGuoIndex == 7
			) {
				displayTimeBar(timePox, timePoy); // 显示倒计时
			}

			displayGameText();
			drawSelectCountry(gl);
			displayMiddleText();
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displayFigrueSel(); // 3V3频道选择武将
			}
			displayFristButton();
			if (mTGpin != null) {
				mTGpin.paint(null);
			}
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}
			break;
		case 4: // 游戏正式开始
			if (Def.isSingleGame) { // 若为单机，判断游戏逻辑是否卡住
				long time = System.currentTimeMillis();
				if (time - SingleGame.mTimeRecMsg > 50000) {
					Toast.makeText(context, "单机试玩有些支持不住，请尝试重启程序",
							Toast.LENGTH_SHORT).show();
					SingleGame.mTimeRecMsg = time;
				}
			}

			// Single games, model class 5 and model 52 never send this report, and a null m_me or
			// mode info skips it as well.
			if (!Def.isSingleGame
					&& MainActivity.m_CurrentInModeInfo != null
					&& MainActivity.m_CurrentInModeInfo.getModelClass() != 5
					&& MainActivity.m_CurrentInModeInfo.getModel() != 52
					&& m_me != null) {
				// The inactivity report is sent only once mNoTouchTimes exceeds 4, and the counter
				// is reset right after so the packet is not resent every frame.
				if (m_me.m_isState != 2) {
					if (mNoTouchTimes > 4) {
						byte p[] = { m_mySeat, 2 };
						GameTable.SendPacket(p, 21229);
						mNoTouchTimes = 0;
					}
				}
			}

			coutTime();
			displayGameBg(); // 显示游戏背景
			drawSpellBtns();
			drawWarrior(m_me, m_headBgX, m_headBgY); // 绘制“自己”角色形象
			// Players is indexed the same way as PlayersPosX and PlayersPosY, so all three arrays
			// must keep the same length of seven.
			for (int i = 0; i < Players.length; i++) {
				drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]); // 绘制其他角色的角色形象
			}

			drawShowDis();
			drawInstructBtn();
			drawTeamInstruct();

			drawHuaShenBtn(gl);
			displayCharList();
			displayTimeBar(timePox, timePoy);
			displayHandCards(); // 绘制玩家手牌
			displayShowCard();
			displayMoveCard2(); // 显示移动卡牌的动画

			displayDaoGuang();
			displayAddBlood(); // 显示加血的动画
			displayState(); // 显示一些状态的动画
			displaySpell();

			displayWgfd();
			displayWgfdMove();
			if (mUiWgfd != null) {
				mUiWgfd.draw(gl);
			}

			displayFanJian(); // 显示反间
			displayTunTian();
			disPlayXiuLuo();
			disPlayStackCard();
			displayPingDian();
			displayGiveCard(); // 显式给牌
			displayGetBackCard();
			displaySsqy();
			displayRenDe(); // 显示仁德
			displayButton();
			displayGameText(); // 显示文字
			displaySelCharOperation(); // 显示选择武将的操作
			drawSelectCountry(gl);
			displayFigrueSel();
			checkTSblink();
			AnimShaShanJiuTao.playShaShan();
			AnimShaShanJiuTao.playJiuTao();
			drawSpellBtnsFromOut();
			 drawHuaShenAnim();
			 
			 drawCardInfo();
			 
			 displayShouQiCard();
			 displayActionSel();
			 
			 displayWxkjAnimationAgain();

			// This loop runs over eight seat indices, one more than the seven-slot Players array,
			// and maps each through switchSeat; the bounds check drops any mapped position outside
			// PlayersPosX so a bad mapping is skipped rather than thrown.
			for (int i = 0; i < 8; i++) {
				Player p = GetPlayer(i);
				if (p != null && !p.IsDead() && p != m_me) {
					int pos = switchSeat(i);
					if (pos >= 0 && pos < PlayersPosX.length
							&& PlayersPosX.length == PlayersPosY.length) {
						p.drawGuessFig(PlayersPosX[pos], PlayersPosY[pos]);
					}
				}
			}

			drawGuessFigIntro();

			// 一对一时武将选择
			if (MainActivity.m_CurrentInModeInfo.getModel() == 30
					&& new1v1SelChrUI != null) {
				new1v1SelChrUI.drawOppChrs(gl, 0, 80);
				new1v1SelChrUI.drawMeChrs(gl,
						sWidth - new1v1SelChrUI.getMeBgW(), sHeight
								- GraphicsUtil.getHeight(554) - 5
								- new1v1SelChrUI.getMeBgH());
			}

			mIGMenu.draw(gl);

			// Only a taskid of 110 or more makes idx non-negative and shows the intro button, so
			// 115 gives idx 5 and 109 gives -1.
			int idx = MainActivity.m_CurrentInModeInfo.taskid
					- 110;
			if (idx >= 0) {
				btnIntro.draw(gl);
			}

			mTGpin.paint(null);
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}
			AutoCancel();
			// While pressed, a hold of at least LONG_CLICK_TIME (300 ms) posts one message and
			// clears the flag, so a single hold fires only once; while released, the start time
			// tracks the current frame so the next press measures from its own start.
			if (isPressDown) {
				if (System.currentTimeMillis() - mLongClkStart >= LONG_CLICK_TIME) {
					mHandler.sendEmptyMessage(0);
					isPressDown = false;
				}
			} else {
				mLongClkStart = System.currentTimeMillis();
			}
			PointAnimFactory.draw(gl);
			PointAnimFactory.update();
			if (mUiSheLie != null) {
				mUiSheLie.draw(gl);
			}
			if (mUiGongXin != null) {
				mUiGongXin.draw(gl);
			}
			if (mUiYeYan != null) {
				mUiYeYan.draw(gl);
			}
			if (mUiQiXing != null) {

				mUiQiXing.draw(gl);
			}
			if (mUiKuangFeng_DaWu != null) {
				mUiKuangFeng_DaWu.draw(gl);
			}
			if (mUiLuoYing != null) {
				mUiLuoYing.draw(gl);
			}
			if (mUiBuYi != null) {
				mUiBuYi.draw(gl);
			}
			if (mUiQiaoBian != null) {
				mUiQiaoBian.draw(gl);
			}
			if (mUiGuZheng != null) {
				mUiGuZheng.draw(gl);
			}

			if (mUiHuaShenGL != null) {
				mUiHuaShenGL.draw(gl);
			}

			if (m_guHuo != null) {
				m_guHuo.display(gl, GraphicsUtil.ToScaled(700F),
						GraphicsUtil.ToScaled(220F), GraphicsUtil.ToScaled(20F),
						GraphicsUtil.ToScaled(40F), GraphicsUtil.ToScaled(8F));
			}
			if (mUiBiFa != null) {
				mUiBiFa.draw(gl);
			}
			if (mUiAoCai != null) {
				mUiAoCai.draw(gl);
			}
			if (mChunLao != null) {
				mChunLao.display(gl);
			}
			if (mQuanJi != null) {
				mQuanJi.display(gl);
			}
			if (mXianSi != null) {
				mXianSi.display(gl);
			}
			if (mTunTian != null) {
				mTunTian.display(gl);
			}
			if (mYinBing != null) {
				mYinBing.display(gl);
			}
			if (mZongXuan != null) {
				mZongXuan.disPlay(gl);
			}
			if (m_gzSpellCard != null) {
				m_gzSpellCard.disPlay(gl);
			}
			if (mUiZhouFu != null) {
				mUiZhouFu.draw(gl);
			}
			if (mUiChengXiang != null) {
				mUiChengXiang.draw(gl);
			}
			if (new1v1SelChrUI != null) {
				new1v1SelChrUI.draw(gl);
			}
			if (mUiPickCard != null) {
				mUiPickCard.draw(gl);
			}
			if (m_KuangFu != null) {
				m_KuangFu.disPlay(gl);
			}
			if (m_JianYan != null) {
				m_JianYan.disPlay(gl);
			}
			if (m_XieMu != null) {
				m_XieMu.disPlay(gl);
			}
			if (mGuanXin != null) {// 观星,显示牌 图片
				mGuanXin.display();
			}

			if (mBuQu != null) {
				mBuQu.display();
			}
			if (mUiCardLibPanel != null) {
				mUiCardLibPanel.draw(gl);
			}
			displayMiddleText();
			disPlayZlbh();
			if (mUiIntro != null) {
				mUiIntro.draw(gl);
			}
			// The result and opening animations are drawn last so they overlay every panel drawn
			// above in this frame.
			drawResultAnim();

			// 绘制开场动画
			AnimGmStart.drawStartAnim(
					MainActivity.m_CurrentInModeInfo, m_meFigure);
			break;
		case 5: // 显示最终结果
			displayGameBg(); // 显示游戏背景
			drawWarrior(m_me, m_headBgX, m_headBgY); // 绘制“自己”角色形象
			for (int i = 0; i < Players.length; i++) {
				drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]); // 绘制其他角色的角色形象
			}
			if (MainActivity.ChannelMode == 2) {
				displayCharList();
			}

			// Model 38 has its own result screen; every other model uses the common result
			// drawing.
			if (MainActivity.m_CurrentInModeInfo.getModel() == 38) {
				drawZuoGuiResult();
			} else {
				drawResult(); // 绘制本次游戏结果
			}
			// The level-up animation is drawn only for online games.
			if (animGameLvlUp != null && !Def.isSingleGame) {
				animGameLvlUp.draw();
			}
			break;
		case 6:
			if (MainActivity.m_CurrentInModeInfo.is3v3()) {
				displaySelect();
			} else {
				displayGameBg(); // 显示游戏背景
				GraphicsUtil.drawImage(2, 12F, 22F);
				GraphicsUtil.drawImage(1, sWidth - 12 - GraphicsUtil.getWidth(2),
						m_headBgY - GraphicsUtil.getHeight(2) - 22);
			}
			displayMeFigure();
			display1vs1Select();// 显示选择武将界面
			displayActionSel();
			displayGameText(); // 显示文字
			// 头像
			displayMoveHead();
			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (mTGpin != null) {
				mTGpin.paint(null);
			}
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}
			drawSelectCountry(gl);
			break;
		case 7:
			displayGameBg(); // 显示游戏背景
			mIGMenu.setInvalid(true);
			mIGMenu.draw(gl);
			if (mTGpin != null) {
				mTGpin.paint(null);
			}
			if (Def.isSingleGame && mPausePin != null) {
				mPausePin.paint(gl);
			}

			drawSelectCountry(gl);
			// Unlike states 4 and 5, empty seats are skipped here before drawing, and the local
			// player is drawn last so it sits above the others.
			for (byte i = 0; i < Players.length; i++) {
				if (Players[i] == null) {
					continue;
				}
				drawWarrior(Players[i], PlayersPosX[i], PlayersPosY[i]); // 绘制其他角色的角色形象
			}
			drawWarrior(m_me, m_headBgX, m_headBgY); // 绘制“自己”角色形象
			if (new1v1SelChrUI != null) {
				new1v1SelChrUI.draw(gl);
				if (new1v1SelChrUI.isSelecting()
						&& new1v1SelChrUI.getState() == 0) {
					// The countdown bar is placed just below the vertical middle of image 3, and
					// only while the one-versus-one selector is selecting in its state 0.
					int y = (sHeight + GraphicsUtil.getHeight(3)) / 2 + 2;
					displayTimeBar(timePox, y);
				}
			}
			break;

		case 8:// 登陆
			m_start.setFromLoadState = false;
			m_start.paint(gl);
			break;
		case 13:
			newLobbyInstance.paint(gl);
			break;
		}
	}

	/**
	 * Returns true once resources are loaded; false means loading is still in progress and this
	 * method is called again on the next frame of state 1.
	 */
	public boolean loadTextureRes() {

		boolean loadComplete = false;
		if (m_start.gameResLoadOver) {
			loadComplete = true;
		} else {
			loadComplete = loadRes(); // 加载资源
			if (loadComplete) {

				// The prompt dialog is closed as soon as loading finishes, whichever branch
				// follows.
				if(mPrompt != null){
					mPrompt.closeDialog();
				}
				
				// The one-time initialisation below runs only on a first load; when textures must
				// be reloaded, control goes to IsReConnect instead.
				if (!Def.bNeedReloadTextures) {
					// Setting gameResLoadOver at the end of this block keeps the single-game init
					// and XML parsing from running twice, and makes later calls return true
					// straight away.
					if (!m_start.gameResLoadOver) {
						GraphicsUtil.pt("9999999999999999999_1");
						ToolAndroidJava.SetActivity(MainActivity.mActivity);
						SingleGame.Init();
						SingleGame.RunOnce();
						MainActivity.mActivity.clearLog();
						// These vectors are recreated before the XML files are read, so any
						// readers that fill them start from empty lists.
						MainActivity.WenGuanVec = new Vector<>();
						MainActivity.WuGuanVec = new Vector<>();
						MainActivity.YongGuanVec = new Vector<>();
						MainActivity.mSgsModeInfo = new Vector<>();
						MainActivity.mSgsQuest = new Vector<>();
						new XmlReader(
								MainActivity.mActivity,
								"data/LevelExperience.xml");
						new XmlReader(
								MainActivity.mActivity, "data/Skills.xml");
						MainActivity.mActivity.setChannelTags();

						GraphicsUtil.pt("9999999999999999999_2");
						m_start.gameResLoadOver = true;
						hr.sendEmptyMessage(111);
						GraphicsUtil.pt("资源加载完毕");
					} else {
						loadComplete = true;
					}
				} else {
					IsReConnect();
				}
			}
		}
		return loadComplete;
	}

	/**
	 * Draws the small buttons of whichever of these four skill panels exist; panels that are null
	 * are skipped.
	 */
	public void disPlaySmallButton() {
		if (mChunLao != null) {
			mChunLao.displaySmallButton();
		}
		if (mQuanJi != null) {
			mQuanJi.displaySmallButton();
		}
		if (mXianSi != null) {
			mXianSi.displaySmallButton();
		}
		if (mTunTian != null) {
			mTunTian.displaySmallButton();
		}
	}

}
