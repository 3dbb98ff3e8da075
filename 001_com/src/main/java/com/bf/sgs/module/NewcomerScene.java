/*
 * Runs the newcomer tutorial scene in three steps: an ask screen that invites the player into the
 * tutorial, a map of up to five newcomer quest icons, and an experience and level-up animation
 * that plays after a reward is claimed. updateQuest builds the NewcomerQuest icons from
 * MainActivity.mSgsQuest, setNewcomerStep swaps in the child modules for a step, and initPos lays
 * them out. Tapping the current quest either opens the reward dialog, after saving the player's
 * level and exp, or sends a request to enter the practice page. showAddExp later uses the saved
 * values to split the gained exp into per-level segments, which showLevelAni plays one after
 * another through tween callbacks. Each quest's progress count is stored through ConfigAbout under
 * a key made of a prefix, the task id and MainActivity.m_tempStr_3.
 */
package com.bf.sgs.module;

import android.graphics.Point;
import android.os.Build;
import android.os.Handler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.dialog.QuestGainReward;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.QuestInfo;
import com.bf.sgs.info.SgsModeInfo;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.view.NewLobby;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class NewcomerScene extends SceneModule {

	/**
	 * Step values decide which children setNewcomerStep adds and which layout branch initPos runs.
	 */
	public final static int Newcomer_Step_Ask = 0;
	public final static int Newcomer_Step_Map = 1;
	public final static int Newcomer_Step_ShowLevel = 2;
	/**
	 * Quest display states; setQuestShowState starts or stops the highlight tweens for them, and
	 * drawIt picks the text tint, button state and overlay from them.
	 */
	public final static int Quest_Lock = 0;
	public final static int Quest_CurrentSection = 1;
	public final static int Quest_Complete = 2;

	TextureModule ask_Bg;
	TextureModule ask_Character;
	ChangePicButton enterTeachAsk;
	TextureModule gameBg;
	TextureModule gamePathPoint;
	CharacterModule showAskText_line1;
	CharacterModule showAskText_line2;
	TopButtonModule close;
	TopUserInfo topUserInfo;

	TextureModule levelup_Bg;
	TextureModule levelup_Text;
	TextureModule levelup_MidlePic;
	TextureModule levelup_light;
	ExpModule expModule;
	BaseModule trueExp;
	CharacterModule char_exp;
	CharacterModule playerLevelText;
	/**
	 * Set once in the constructor from the game width, and used for the progress text and the
	 * ask-screen lines.
	 */
	int fontSize;
	/**
	 * Queue of exp-bar segments: showAddExp fills it in level order and showLevelAni takes entries
	 * from the front.
	 */
	Vector<LevelExp> levelExpVec;
	QuestGainReward questGainReward;
	/**
	 * Segment now playing; drawIt reads it to size the bar, and the tween callbacks read it to
	 * decide on the level-up overlay.
	 */
	LevelExp currentLevelExp;

	/**
	 * One bar fill: the counter runs from fromExp to toExp against totalExp, the threshold that
	 * DealLogicFrame.userTotalExp gives for that level; currentShowLevel is the level shown when
	 * showLeveUp is set.
	 */
	public class LevelExp {
		int totalExp = 0;
		int fromExp = 0;
		int toExp = 0;
		int currentShowLevel;
		boolean showLeveUp = false;
	}

	/**
	 * Captured when a finished quest is tapped, before the reward dialog opens; showAddExp reads
	 * both values and moves beforeGainExp forward as levels are crossed.
	 */
	int beforeGainExp;
	int beforeGainLevel;

	/**
	 * One quest icon on the map. setQuestId must be called before genTexture, which picks the
	 * button image by id, and genTexture must run before initPos or drawIt, because both use the
	 * textures it creates.
	 */
	public class NewcomerQuest extends BaseModule {
		GL10 gl;
		int questId;
		public String questName;
		public String questDes;
		TextureModule aniCurrentBg;
		TextureModule aniCurrentRoll;
		CharacterModule char_progress;
		CharacterModule char_questName;
		ChangePicButton cityModel;
		TextureModule cityLock;
		TextureModule textBg;
		TextureModule completeIcon;
		int currentCount;
		public int totalCount;

		public int section;
		public int model;

		public NewcomerQuest(GL10 gl) {
			super();
			this.gl = gl;
			this.questId = -1;
			this.questName = "";
			this.questDes = "";
			// A value of -1 marks a count not yet loaded, so getCurrentCount will read the stored
			// value on first use.
			this.currentCount = -1;
			this.totalCount = 0;
			// questShowState still has its default 0, which equals Quest_Lock, so this call
			// changes nothing and touches none of the textures, which do not exist yet.
			setQuestShowState(Quest_Lock);
			rebuildProgress = false;
		}

		public void initPos(int x, int y) {

			setPos(x, y);
			cityModel.initPos(x, y);
			// The roll, pulse background and lock are placed at the centre point of the city
			// button, and the complete icon at its top centre.
			aniCurrentRoll.setPos(cityModel.getWidth() / 2 + x, cityModel.getHeight() / 2 + y);
			aniCurrentBg.setPos(cityModel.getWidth() / 2 + x, cityModel.getHeight() / 2 + y);
			completeIcon.setPos(cityModel.getWidth() / 2 + x, y);
			cityLock.setPos(cityModel.getWidth() / 2 + x, cityModel.getHeight() / 2 + y);
			char_questName.setPos(GraphicsUtil.xyToScaled(5) + x, cityLock.getHeight() + y + GraphicsUtil.xyToScaled(12));
			setProgressPos();

		}

		/**
		 * char_progress stays null until the first drawIt builds it, so the call from initPos does
		 * nothing the first time; drawIt calls this again after it creates the text.
		 */
		public void setProgressPos() {
			if (char_progress != null) {
				char_progress.setPos(getX() + GraphicsUtil.xyToScaled(1.5F), getY() + cityLock.getHeight() + GraphicsUtil.xyToScaled(27));
				textBg.setPos(char_progress.getX() - GraphicsUtil.xyToScaled(8), char_progress.getY() - GraphicsUtil.xyToScaled(12));
			}
		}

		public void genTexture() {
			// Quest 115 gets a different button image from the other quests, which is why questId
			// must be set before this runs.
			int nResId = 867;
			if (questId == 115) {
				nResId = 850;
			}
			cityModel = new ChangePicButton(nResId) {
				@Override
				protected void onKeyUpEvent() {
					// Taps count only on the current quest. Once progress has reached totalCount,
					// the player's level and exp are saved for showAddExp and the reward dialog
					// opens for this quest; otherwise the player is sent into practice.
					if (getQuestShowState() == Quest_CurrentSection) {
						if (currentCount >= totalCount) {
							beforeGainLevel = MainActivity.MySelfData.level;
							beforeGainExp = MainActivity.MySelfData.exp;
							GraphicsUtil.pt("领奖前情况,beforeGainLevel=" + beforeGainLevel + ",beforeGainExp" + beforeGainExp);
							if (questGainReward == null) {
								questGainReward = new QuestGainReward(MainActivity.mActivity);
							}
							questGainReward.showDialog(questId);
						} else {
							if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
								MainActivity.mActivity.mGameTable.newLobbyInstance.showDialog("进入练习场中，请稍候", true, 2);
							}
							// The fresh object is kept if no entry has this model; if several
							// match, the last one wins, and that shared entry is then changed in
							// place.
							SgsModeInfo item = new SgsModeInfo();
							for (SgsModeInfo m : MainActivity.mSgsModeInfo)
								if (m.getModel() == model)
									item = m; // Modes.xml's, with its sections: the table's entry takes it, taskid and all
							item.setSection(section);
							item.nModel = model;
							item.taskid = questId;
							MainActivity.m_CurrentInModeInfo = item;
							MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2, section, model, NewLobby.show_type);
						}

					}
				}
			};
			completeIcon = new TextureModule(854);
			aniCurrentBg = new TextureModule(852);
			aniCurrentBg.setDrawType(1);
			aniCurrentRoll = new TextureModule(853);
			aniCurrentRoll.setDrawType(1);
			cityLock = new TextureModule(855);
			textBg = new TextureModule(857);
			char_questName = new CharacterModule(questName);
			char_questName.setColor(0xFFFFFFFF);
			// Makes the next drawIt build the progress text, since char_progress is created lazily
			// there.
			rebuildProgress = true;
		}

		@Override
		public void onAnimationRun() {

		}

		public ChangePicButton getCityModel() {
			return cityModel;
		}

		int questShowState;
		boolean rebuildProgress;

		public int getQuestShowState() {
			return questShowState;
		}

		/**
		 * Equal states return at once, so repeated calls never stack timelines. Leaving
		 * Quest_CurrentSection kills both highlight tweens. Entering it starts two endless loops:
		 * the background goes 255 to 127 to 255 in 250 ms legs, and the roll is reset to 0 and
		 * tweened to -359 over 2500 ms.
		 */
		public void setQuestShowState(int questShowState) {
			if (this.questShowState != questShowState) {
				if (this.questShowState == Quest_CurrentSection) {
					MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(aniCurrentBg);
					MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(aniCurrentRoll);
				}
				if (questShowState == Quest_CurrentSection) {
					aniCurrentBg.setOpacity(255);
					Timeline.createSequence().push(Tween.to(aniCurrentBg, 6, 250).target(127)).push(Tween.to(aniCurrentBg, 6, 250).target(255)).repeat(-1, 0).start(DealLogicFrame.tweenManager);
					aniCurrentRoll.setRotation(0);
					Timeline.createSequence().push(Tween.set(aniCurrentRoll, 5).target(0)).push(Tween.to(aniCurrentRoll, 5, 2500).target(-359)).repeat(-1, 0).start(DealLogicFrame.tweenManager);
				}
				this.questShowState = questShowState;
				rebuildProgress = true;
			}

		}

		public int getCurrentCount() {
			// The stored count is read only once, the first time it is needed; after that the
			// field is used.
			if (currentCount == -1) {
				currentCount = readTaskProgressCongifg(questId);
			}
			return currentCount;
		}

		/**
		 * Each change is written to the config at once and flags the progress text for a rebuild.
		 */
		public void setCurrentCount(int currentCount) {
			this.currentCount = currentCount;
			rebuildProgress = true;
			wirteTaskProgressCongifg(questId, currentCount);
		}

		public int getQuestId() {
			return questId;
		}

		/**
		 * The model is always 29. Ids 111 to 115 set the target count and section, with 114 and
		 * 115 sharing section 5. Any other id keeps totalCount 0 from the constructor and section
		 * at its default 0.
		 */
		public void setQuestId(int questId) {
			this.questId = questId;
			this.model = 29;
			switch (questId) {
			case 111:
				totalCount = 1;
				section = 2;
				break;
			case 112:
				totalCount = 2;
				section = 3;
				break;
			case 113:
				totalCount = 3;
				section = 4;
				break;
			case 114:
				totalCount = 3;
				section = 5;
				break;
			case 115:
				totalCount = 5;
				section = 5;
				break;
			}
		}

		@Override
		public void drawIt() {
			// Rebuilds the progress label only when flagged. The tint follows the state, and the
			// city button gets state 1 when locked and 0 otherwise. For example, currentCount 2
			// with totalCount 3 gives the text (完成度2/3).
			if (rebuildProgress) {
				rebuildProgress = false;
				int nColor = 0xFFFFFFFF;
				if (getQuestShowState() == Quest_Complete) {
					nColor = 0xFFFFB210;
					cityModel.setState(0);
				} else if (getQuestShowState() == Quest_CurrentSection) {
					nColor = 0xFFFDEC44;
					cityModel.setState(0);
				} else if (getQuestShowState() == Quest_Lock) {
					nColor = 0xFFABABAB;
					cityModel.setState(1);
				}
				if (char_progress != null) {
					char_progress.removeTexture();
					char_progress.reGengenTextureByBitmap("(完成度" + currentCount + "/" + totalCount + ")", fontSize, nColor, gl);
				} else {
					char_progress = new CharacterModule("(完成度" + currentCount + "/" + totalCount + ")", fontSize, nColor, gl);
				}
				setProgressPos();
			}

			// Draw order gives the layering: the pulse background goes under the button, the
			// spinning roll over it, then the complete or lock overlay, and the progress text
			// after its own background.
			if (getQuestShowState() == Quest_CurrentSection) {
				aniCurrentBg.drawIt();
			}
			cityModel.drawIt();
			if (getQuestShowState() == Quest_CurrentSection) {
				aniCurrentRoll.drawIt();
			}
			if (getQuestShowState() == Quest_Complete) {
				completeIcon.drawIt();
			}
			if (getQuestShowState() == Quest_Lock) {
				cityLock.drawIt();
			}
			char_questName.drawIt();
			textBg.drawIt();
			char_progress.drawIt();
		}

	}

	/**
	 * Fixed scaled positions, one per icon slot; initPos uses entry i for questIconList[i], so
	 * this array must have at least as many entries as questIconList, which holds five.
	 */
	Point[] questIconPosList = new Point[] { new Point(GraphicsUtil.xyToScaled(45), GraphicsUtil.xyToScaled(220)),
			new Point(GraphicsUtil.xyToScaled(220), GraphicsUtil.xyToScaled(250)),
			new Point(GraphicsUtil.xyToScaled(190), GraphicsUtil.xyToScaled(180)),
			new Point(GraphicsUtil.xyToScaled(265), GraphicsUtil.xyToScaled(150)),
			new Point(GraphicsUtil.xyToScaled(290), GraphicsUtil.xyToScaled(50)) };
	NewcomerQuest[] questIconList;
	/**
	 * Prefix for the config keys that store each quest's progress count.
	 */
	private final String preConfigName = "NewComerCfg";

	public NewcomerScene(Handler callbackHandler) {
		questIconList = new NewcomerQuest[5];
		// Scales 8 by width over 320; for example, a game width of 960 gives 8 × 3 = 24.
		fontSize = (int) (MainActivity.nGameWidth / 320.0f * 8);
		this.callbackHandler = callbackHandler;
	}

	/**
	 * Walks the quest list in order, keeps only newcomer tasks, and fills the icon slots in that
	 * order. Quests in state 97 are shown complete with their count set to the total. The first
	 * other quest becomes current and any later ones stay locked. For example, states 97, 0, 0
	 * give complete, current, locked. The loop stops after five icons.
	 */
	public void updateQuest(GL10 gl) {
		int questSize = MainActivity.mSgsQuest.size();
		int currentIndex = 0;
		int currentQuestIndex = 0;
		boolean findQuestCurrentSection = false;
		for (currentQuestIndex = 0; currentQuestIndex < questSize; currentQuestIndex++) {
			QuestInfo qi = MainActivity.mSgsQuest.elementAt(currentQuestIndex);
			if (MainActivity.mSwitchView.mDealLogicFrame.isNewcomerTask(qi.taskId)) {
				GraphicsUtil.pt("newcomer add,id = " + qi.taskId + ",name = " + qi.sName);
				questIconList[currentIndex] = new NewcomerQuest(gl);
				questIconList[currentIndex].setQuestId(qi.taskId);
				questIconList[currentIndex].questName = qi.sName;
				questIconList[currentIndex].genTexture();
				// Loads the stored count before any setCurrentCount, so a count saved earlier is
				// kept for quests that are not complete.
				questIconList[currentIndex].getCurrentCount();
				if (qi.state == 97) {
					questIconList[currentIndex].setCurrentCount(questIconList[currentIndex].totalCount);
					questIconList[currentIndex].setQuestShowState(NewcomerScene.Quest_Complete);
				} else if (!findQuestCurrentSection) {
					questIconList[currentIndex].setQuestShowState(NewcomerScene.Quest_CurrentSection);
					findQuestCurrentSection = true;
				}
				currentIndex++;
				if (currentIndex >= questIconList.length) {
					break;
				}
			}
		}
	}

	/**
	 * Resets the close button, then sends message 6, and also message 1 when the lobby's current
	 * section is 1. Nothing is sent when no handler was given.
	 */
	public void backNewLobbyScreen() {
		close.setState(0);
		if (callbackHandler != null) {
			callbackHandler.sendEmptyMessage(6);
			if (MainActivity.mActivity.mGameTable.newLobbyInstance.getCurrentSection() == 1) {
				callbackHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Must run before setNewcomerStep or initPos, which use every module created here; the quest
	 * icons are built first through updateQuest.
	 */
	public void loadRes(GL10 gl) {
		updateQuest(gl);
		ask_Bg = new TextureModule(858);
		ask_Character = new TextureModule(861);
		close = new TopButtonModule(650) {
			@Override
			protected void onKeyUpEvent() {
				backNewLobbyScreen();
			}

		};
		close.setNoArrow();
		gameBg = new TextureModule(862);
		showAskText_line1 = new CharacterModule("欢迎进入三国杀游戏世界，建议您先进入“新手模式”，奴家会耐心", fontSize - GraphicsUtil.xyToScaled(2), 0xFFFFFFFF, gl);
		showAskText_line2 = new CharacterModule("教您熟悉基本游戏规则，而且完成新手任务后可以获得丰厚礼物!", fontSize - GraphicsUtil.xyToScaled(2), 0xFFFFFFFF, gl);
		enterTeachAsk = new ChangePicButton(859) {
			@Override
			protected void onKeyUpEvent() {
				setNewcomerStep(Newcomer_Step_Map);
				StatisticsData.getInstance().onEventTeach();

			}
		};

		topUserInfo = new TopUserInfo(gl, null);
		topUserInfo.loadRes();
		// Starts the bar one full height above its final place; the map step's initPos moves it to
		// the scene position later.
		topUserInfo.initPos(GraphicsUtil.xyToScaled(2), GraphicsUtil.xyToScaled(2) - topUserInfo.getHeight());
		topUserInfo.refushInfo();

		expModule = new ExpModule(GraphicsUtil.xyToScaled(320));
		trueExp = new BaseModule() {

			@Override
			public void onAnimationRun() {
			}

			@Override
			public void drawIt() {
				GraphicsUtil.fillRect(gl, 0xFF3B8CB7, getX(), getY(), getWidth(), getHeight());
			}

		};
		char_exp = new CharacterModule("");
		// The fill bar sits 1 and 2 scaled pixels inside the exp frame, and the number text is
		// centred on the frame and then raised 3 scaled pixels; drawIt repeats this centring every
		// frame as the text changes.
		expModule.setPos(GraphicsUtil.xyToScaled(145), GraphicsUtil.xyToScaled(145));
		trueExp.setPos(GraphicsUtil.xyToScaled(146), GraphicsUtil.xyToScaled(147));
		char_exp.setCenterInModule(expModule);
		char_exp.setY(char_exp.getY() - GraphicsUtil.xyToScaled(3));
		levelup_Text = new TextureModule(866);
		levelup_Text.setDrawType(1);
		levelup_Bg = new TextureModule(863);
		levelup_Bg.setDrawType(4);
		levelup_MidlePic = new TextureModule(865);
		levelup_MidlePic.setDrawType(1);
		levelup_light = new TextureModule(864);
		levelup_light.setDrawType(1);
		playerLevelText = new CharacterModule("LV XXX");
		playerLevelText.setColor(0xFFFFFFFF);
		playerLevelText.setBgColor(0xFF180000);
		playerLevelText.addTypeProperty(65);
		Point[] np = new Point[] { new Point(1, 0), new Point(0, 1), new Point(1, 1) };
		playerLevelText.setOffset(np);

	}

	private int newcomerStep;

	public int getNewcomerStep() {
		return newcomerStep;
	}

	public TopUserInfo getTopUserInfo() {
		return topUserInfo;
	}

	Handler callbackHandler;

	/**
	 * Clears all children and adds the set for the new step; ShowLevel adds nothing here, because
	 * showAddExp adds its own pieces. It then lays everything out again at the scene's current
	 * position.
	 */
	public void setNewcomerStep(int newcomerStep) {
		this.newcomerStep = newcomerStep;
		this.removeAll();
		switch (newcomerStep) {
		case Newcomer_Step_Ask:
			this.addChild(ask_Bg);
			this.addChild(ask_Character);
			this.addChild(enterTeachAsk);
			this.addChild(close);
			this.addChild(showAskText_line1);
			this.addChild(showAskText_line2);
			break;
		case Newcomer_Step_Map:
			this.addChild(close);
			this.addChild(topUserInfo);
			if (questIconList != null) {
				int size = questIconList.length;
				for (int i = 0; i < size; i++) {

					if (questIconList[i] != null) {
						this.addChild(questIconList[i]);
					}
				}
			}
			break;
		case Newcomer_Step_ShowLevel:
			break;
		}
		initPos(getX(), getY());
	}

	/**
	 * Lays out the current step. The quest icons use their absolute positions from
	 * questIconPosList, not offsets from x and y. The level-up pieces are placed on every call,
	 * whatever the step.
	 */
	public void initPos(int x, int y) {
		this.setPos(x, y);
		switch (newcomerStep) {
		case Newcomer_Step_Ask:
			ask_Bg.setPos((MainActivity.nGameWidth - ask_Bg.getWidth()) / 2 + x, (MainActivity.nGameHeight - ask_Bg.getHeight()) / 2 + y + GraphicsUtil.xyToScaled(35));
			ask_Character.setPos(ask_Bg.getX() + GraphicsUtil.xyToScaled(250), ask_Bg.getY() - ask_Character.getHeight() + GraphicsUtil.xyToScaled(27));
			showAskText_line1.setPos(ask_Bg.getX() + GraphicsUtil.xyToScaled(8), ask_Bg.getY() + GraphicsUtil.xyToScaled(28));
			showAskText_line2.setPos(ask_Bg.getX() + GraphicsUtil.xyToScaled(8), ask_Bg.getY() + GraphicsUtil.xyToScaled(48));
			enterTeachAsk.initPos((MainActivity.nGameWidth - enterTeachAsk.getWidth()) / 2 + x, ask_Bg.getY() + GraphicsUtil.xyToScaled(68));
			close.initPos(ask_Character.getX() - GraphicsUtil.xyToScaled(40), ask_Bg.getY() + y - close.getHeight());
			break;
		case Newcomer_Step_Map:
			gameBg.setPos(x, y);
			// On this one device the close button is moved down by a third of its height.
			if (Build.DEVICE.equalsIgnoreCase("mx2")) {
				close.initPos(MainActivity.nGameWidth + x - close.getWidth(), close.getHeight() / 3 + y);
			} else {
				close.initPos(MainActivity.nGameWidth + x - close.getWidth(), y);
			}
			topUserInfo.initPos(x, y);

			if (questIconList != null) {
				int size = questIconList.length;
				for (int i = 0; i < size; i++) {

					if (questIconList[i] != null) {
						this.addChild(questIconList[i]);
						questIconList[i].initPos(questIconPosList[i].x, questIconPosList[i].y);
						GraphicsUtil.pt("a=" + questIconList[i].getX() + ",b=" + questIconList[i].getY());
					}
				}
			}
			break;
		case Newcomer_Step_ShowLevel:
			break;
		}
		levelup_Bg.setPos(MainActivity.nGameWidth / 2 + x, MainActivity.nGameHeight / 2 + y);
		levelup_Text.setPos(MainActivity.nGameWidth / 2 + x, MainActivity.nGameHeight / 2 + y - GraphicsUtil.xyToScaled(20));
		levelup_MidlePic.setPos(MainActivity.nGameWidth / 2 + x, MainActivity.nGameHeight / 2 + y);
		levelup_light.setPos(MainActivity.nGameWidth / 2 + x, MainActivity.nGameHeight / 2 + y);
		playerLevelText.setPos(x, MainActivity.nGameHeight / 2 + y);
	}

	@Override
	public void dealAllActionDown(int mx, int my) {
		super.dealAllActionDown(mx, my);
		topUserInfo.doActionDown(mx, my);
	}

	@Override
	public void dealAllActionMove(int mx, int my) {
		super.dealAllActionMove(mx, my);
		topUserInfo.doActionMove(mx, my);
	}

	@Override
	public void dealAllActionUp(int mx, int my) {
		super.dealAllActionUp(mx, my);
		if (questIconList == null) {
			return;
		}
		// Release events reach the quest buttons and the top bar only on the map step, so quests
		// cannot be tapped while the exp animation is playing.
		if (newcomerStep == Newcomer_Step_Map) {
			int size = questIconList.length;
			for (int i = 0; i < size; i++) {
				if (questIconList[i] != null && questIconList[i].getCityModel() != null) {
					questIconList[i].getCityModel().doActionUp(mx, my);
				}
			}
			topUserInfo.doActionUp(mx, my);
		}
	}

	@Override
	public void drawIt() {
		// The map background is drawn under every step except the ask screen.
		if (newcomerStep != Newcomer_Step_Ask) {
			gameBg.drawItBySize(MainActivity.nGameWidth, MainActivity.nGameHeight);
		}
		if (newcomerStep == Newcomer_Step_ShowLevel) {
			if (trueExp != null && expModule != null && currentLevelExp != null && char_exp != null) {
				// The bar width is the frame width times (counter − fromExp) / (totalExp −
				// fromExp), less 2 scaled pixels. For example, fromExp 40, totalExp 100 and
				// counter 70 give half the frame width, with the text 70/100.
				trueExp.setBounds((int) (expModule.getWidth() * ((trueExp.counter - currentLevelExp.fromExp) / (float) (currentLevelExp.totalExp - currentLevelExp.fromExp))) - GraphicsUtil.xyToScaled(2), GraphicsUtil.xyToScaled(13));
				String value = (trueExp.counter + "/" + currentLevelExp.totalExp);
				char_exp.setStrValue(value);
				char_exp.setCenterInModule(expModule);
				char_exp.setY(char_exp.getY() - GraphicsUtil.xyToScaled(3));
			}
		}
		super.drawIt();

	}

	/**
	 * Sets the step field directly instead of calling setNewcomerStep, so the map children stay on
	 * screen under the animation. Each level whose threshold the running exp reaches gets a full
	 * segment that ends in a level-up, and the rest of the exp carries over. For example, with 80
	 * exp, a threshold of 100 and 50 gained, the first segment runs 80 to 100 and the next runs
	 * 100 to 130 against the next threshold.
	 */
	synchronized public void showAddExp(int addExp, int currentLevel) {
		GraphicsUtil.pt("addExp=" + addExp);
		newcomerStep = Newcomer_Step_ShowLevel;
		levelup_Bg.setScale(0);
		int subLevel = currentLevel - beforeGainLevel;
		GraphicsUtil.pt("currentLevel=" + currentLevel + ",subLevel=" + subLevel);
		if (levelExpVec == null) {
			levelExpVec = new Vector<LevelExp>();
		} else {
			levelExpVec.clear();
		}
		for (int i = beforeGainLevel; i <= currentLevel; i++) {
			LevelExp levelExp = new LevelExp();
			levelExp.totalExp = DealLogicFrame.userTotalExp.get(i);
			levelExp.fromExp = beforeGainExp;
			levelExp.toExp = levelExp.fromExp + addExp;
			if (levelExp.fromExp + addExp >= levelExp.totalExp) {
				levelExp.currentShowLevel = i + 1;
				levelExp.toExp = levelExp.totalExp;
				beforeGainExp = levelExp.toExp;
				addExp -= (levelExp.totalExp - levelExp.fromExp);
				levelExp.showLeveUp = true;
				GraphicsUtil.pt("fromExp = " + levelExp.fromExp + ",toExp = " + levelExp.toExp + ",totalExp = " + levelExp.totalExp + ",showLeveUp = " + levelExp.showLeveUp);
				levelExpVec.add(levelExp);
				continue;
			} else {
				// A segment that gains nothing is dropped, which leaves the queue empty when no
				// exp was gained.
				if (levelExp.fromExp != levelExp.toExp) {
					levelExpVec.add(levelExp);
					levelExp.showLeveUp = false;
					GraphicsUtil.pt("fromExp = " + levelExp.fromExp + ",toExp = " + levelExp.toExp + ",totalExp = " + levelExp.totalExp + ",showLeveUp = " + levelExp.showLeveUp);
				}
				break;
			}

		}

		this.addChild(levelup_Bg);
		Timeline timeLine = Timeline.createSequence();
		// Tweens levelup_Bg from the scale of 0 set above toward 1 over 200 ms; only once that
		// finishes are the bar pieces added and the segment chain started.
		timeLine.push(Tween.to(levelup_Bg, 4, 200).target(1));
		timeLine.setCallback(new TweenCallback() {

			@Override
			public void onEvent(int arg0, BaseTween<?> arg1) {
				if (arg0 == TweenCallback.COMPLETE) {
					addChild(expModule);
					addChild(trueExp);
					addChild(char_exp);
					showLevelAni();

				}
			}
		});
		timeLine.start(DealLogicFrame.tweenManager);
	}

	/**
	 * Removes the level-up overlay pieces while leaving the background and bar to showLevelAni.
	 */
	public void stopAddExp() {
		this.removeChild(levelup_Text);
		this.removeChild(levelup_light);
		this.removeChild(levelup_MidlePic);
		this.removeChild(playerLevelText);
	}

	/**
	 * Plays the queued segments one after another, each step starting the next from a tween
	 * callback. An empty queue removes the animation pieces and sets the step field back to the
	 * map. Otherwise the front segment is taken, its counter starts at fromExp, and it is tweened
	 * to toExp over 600 ms.
	 */
	private void showLevelAni() {
		if (levelExpVec != null) {
			if (levelExpVec.isEmpty()) {
				GraphicsUtil.pt("播放完毕咯");
				removeChild(levelup_Bg);
				removeChild(expModule);
				removeChild(trueExp);
				removeChild(char_exp);
				newcomerStep = Newcomer_Step_Map;
			} else {
				currentLevelExp = levelExpVec.remove(0);
				if (currentLevelExp != null) {
					trueExp.counter = currentLevelExp.fromExp;

					Timeline timeLine = Timeline.createSequence();
					timeLine.push(Tween.to(trueExp, 8, 600).target(currentLevelExp.toExp));
					timeLine.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int arg0, BaseTween<?> arg1) {
							// The bar is hidden before any level-up overlay is shown.
							if (arg0 == TweenCallback.COMPLETE) {
								removeChild(expModule);
								removeChild(trueExp);
								removeChild(char_exp);
								// 播放升级动画升级动画
								if (currentLevelExp.showLeveUp) {
									levelup_Text.setOpacity(0);
									levelup_Text.setScale(3.0f);
									levelup_MidlePic.setOpacity(0);
									levelup_light.setOpacity(0);
									levelup_light.setRotation(0);
									playerLevelText.setOpacity(0);
									playerLevelText.setStrValue("LV" + currentLevelExp.currentShowLevel);
									playerLevelText.setPos((MainActivity.nGameWidth - playerLevelText.getWidth()) / 2, (MainActivity.nGameHeight - playerLevelText.getHeight()) / 2 + GraphicsUtil.xyToScaled(15));
									addChild(levelup_MidlePic);
									addChild(levelup_light);
									addChild(levelup_Text);
									addChild(playerLevelText);
									// After 60 ms the level-up text fades in and shrinks from 3.0
									// to 0.8 while the middle picture fades in. It then grows to
									// 1.1, and finally settles at 1.0 while the level text appears
									// and the light fades in and its type-5 tween runs to 180 over
									// 2000 ms.
									Timeline timeLine = (Timeline) (Timeline.createSequence().delay(60)).beginParallel()
									.push(Tween.to(levelup_Text, 6, 120).target(255)).// 透明度
									push(Tween.to(levelup_Text, 4, 120).target(0.8f)).// 缩放
									push(Tween.to(levelup_MidlePic, 6, 200).target(255)).end()
									.delay(120).push(Tween.to(levelup_Text, 4, 80).target(1.1f)).// 缩放
									delay(80)
									.beginParallel().push(Tween.to(playerLevelText, 6, 40).target(255))// 透明度
									.push(Tween.to(levelup_Text, 4, 40).target(1.0f))// 缩放
									.push(Tween.to(levelup_light, 6, 200).target(255))
									.push(Tween.to(levelup_light, 5, 2000).target(180)).end().setCallback(new TweenCallback() {

										@Override
										public void onEvent(int arg0, BaseTween<?> arg1) {
											// When the overlay finishes it is removed, the bar is
											// shown again and the next segment starts.
											if (arg0 == TweenCallback.COMPLETE) {
												if (currentLevelExp.showLeveUp) {
													stopAddExp();

												}
												addChild(expModule);
												addChild(trueExp);
												addChild(char_exp);
												showLevelAni();
											}
										}
									});
									timeLine.start(DealLogicFrame.tweenManager);
								} else {
									showLevelAni();
								}
							}
						}
					});
					timeLine.start(DealLogicFrame.tweenManager);
				}

			}
		}
	}

	/**
	 * Adds one to the first quest with this task id and stores the new count; the count is not
	 * capped at totalCount.
	 */
	public void updatequestIconListCount(int taskId) {
		if (questIconList != null) {
			int size = questIconList.length;
			for (int i = 0; i < size; i++) {

				if (questIconList[i] != null && questIconList[i].questId == taskId) {
					questIconList[i].setCurrentCount(questIconList[i].getCurrentCount() + 1);
					return;
				}
			}
		}

	}

	/**
	 * Only state 97 is acted on: the matching quest is marked complete with a full count, and the
	 * next slot, if one exists, becomes current. Slots follow the order that updateQuest filled
	 * them in.
	 */
	public void updatequestIconList(QuestInfo qi) {
		if (questIconList != null) {
			int size = questIconList.length;
			for (int i = 0; i < size; i++) {

				if (questIconList[i] != null && questIconList[i].questId == qi.taskId) {
					if (qi.state == 97) {
						questIconList[i].setCurrentCount(questIconList[i].totalCount);
						questIconList[i].setQuestShowState(NewcomerScene.Quest_Complete);
						if (i + 1 < size && questIconList[i + 1] != null) {
							questIconList[i + 1].setQuestShowState(NewcomerScene.Quest_CurrentSection);
						}
						return;
					}
				}
			}
		}

	}

	/**
	 * The count is stored as a decimal string under the prefix, the task id and
	 * MainActivity.m_tempStr_3.
	 */
	public void wirteTaskProgressCongifg(int taskId, int count) {
		ConfigAbout.WriteConfig(preConfigName + taskId + MainActivity.m_tempStr_3, String.valueOf(count));
	}

	/**
	 * A missing, empty or unparsable value gives 0.
	 */
	public int readTaskProgressCongifg(int taskId) {
		String value = ConfigAbout.Readconfig(preConfigName + taskId + MainActivity.m_tempStr_3);
		int ret = 0;
		if (value == null || value.isEmpty()) {
			return ret;
		}
		try {
			ret = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		return ret;
	}

}
