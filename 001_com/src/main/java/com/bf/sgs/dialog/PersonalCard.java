/*
 * Shows a player's profile card as a transparent dialog sized to the game screen: avatar, level
 * bar, support and oppose counters, per-mode statistics, favourite generals and a bar of
 * collection lights. A single instance comes from getInstance. showDialog resets the per-opening
 * state and picks the starting statistics tab from the current game mode, and ShowView.init loads
 * the bitmaps, lays out buttons for the scene and sends the info request. The packet parsers
 * setUser, setWujiangInfo, setLight and setAction, plus setRequestState, fill the shared user,
 * wujiangList and lightVector fields and move state from RequestUserInfo to RequestOver or
 * RequestError; paint and the touch handlers read that state. Tweens on
 * DealLogicFrame.tweenManager drive the tab highlight, the win-percent count-up, the
 * support/oppose cooldown and the feedback animation, and ShowView.clean recycles the bitmaps.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.bf.sgs.ChrCfg;
import com.bf.sgs.ChrGradeRule;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.common.NinePatchDraw;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.LevelExperienceInfo;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.info.UserBaseData;
import com.bf.sgs.module.TextureModule;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ShareModule;
import com.bf.sgs.view.TableInside;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

/**
 * Singleton dialog whose outer fields hold every bitmap and button; ShowView.init fills them,
 * ShowView.clean releases them, and the inner classes read them directly, so a resource added in
 * init also needs a matching release in clean.
 */
public class PersonalCard extends Dialog {
	/**
	 * Scene values passed to showDialog. init uses them to decide which side buttons exist and
	 * whether the card is shifted left to leave room for those buttons.
	 */
	public final static int SceneLobby = 0;
	public final static int SceneChat = 1;
	public final static int SceneTable = 2;
	public final static int SceneGame = 3;
	public final static int SceneFriend = 4;
	public final static int SceneRank = 5;

	/**
	 * Inner-panel pages. StepWinPercent shows the large percentage plus the favourite generals,
	 * StepDetailInfo shows the statistics table, and tapping the middle of innerBg switches
	 * between them.
	 */
	public final static int StepWinPercent = 0;
	public final static int StepDetailInfo = 1;

	/**
	 * Values kept in state. RequestUserInfo shows the loading overlay, and setRequestState moves
	 * to RequestOver on success or RequestError on failure; tab switching, arrows, lights and
	 * support/oppose presses only react once state is RequestOver or higher, and paint only draws
	 * the player's data once state is above RequestUserInfo.
	 */
	public static final int RequestUserInfo = 0;
	public static final int RequestStar = 1;
	public static final int RequestCollectLight = 2;
	public static final int RequestOver = 3;
	public static final int RequestError = 4;
	public static final int RequestUserOffline = 5;

	/**
	 * Tab indices for the statistics panel. LabelCount is the wrap bound used by the arrow zones,
	 * so any new tab needs a value below it plus cases in getLabelMap, setToAni and
	 * paintLabelDetail.
	 */
	public static final int Label3V3 = 1;
	public static final int Label1V1 = 2;
	public static final int LabelNationWar = 3;
	public static final int LabelHappy = 4;
	public static final int LabelIdentity = 0;
	public static final int LabelCount = 5;

	/**
	 * Commands written by sendAction and echoed back to setAction; paintGetActionAni holds one of
	 * them while the feedback animation plays.
	 */
	public static final int ActionInvaild = 0;
	public static final int ActionSupport = 1;
	public static final int ActionOppose = 2;
	/**
	 * step is one of the Step values, scene one of the Scene values, state one of the Request
	 * values and label one of the Label values.
	 */
	public int step;
	public int scene;
	public int state;
	public int label;
	/**
	 * False while the support/oppose cooldown tween runs; doActionType ignores presses then and
	 * paint draws the cooldown pie over both buttons.
	 */
	boolean canClick;
	/**
	 * ActionSupport or ActionOppose while dealAction's animation plays, and 0 otherwise; the
	 * completion callback of that animation sets it back to 0.
	 */
	int paintGetActionAni;

	/**
	 * Base goods id whose total count gates support and oppose; doActionType refuses the action
	 * when the player holds none.
	 */
	public static final int GOODS_ID_RP = 9030001;
	/**
	 * Profile being shown. showDialog replaces it with a blank object that holds only the
	 * nickname, and setUser later swaps in the full data from the server.
	 */
	UserBaseData user;
	/**
	 * Up to four favourite generals built by setWujiangInfo; null until that data arrives, and
	 * reset to null by showDialog.
	 */
	WuJiang[] wujiangList;
	/**
	 * Support/oppose cooldown in milliseconds, used as the duration of the rotation tween that
	 * ends by setting canClick back to true.
	 */
	final int CD_Time = 1600;

	/**
	 * One favourite general: its name, id and star level, plus a head bitmap drawn with five star
	 * slots in one of the four slots that paintWuJiang lays out.
	 */
	public class WuJiang {
		ChrCfg attribute;
		Bitmap head;
		int pos_x, pos_y;

		/**
		 * Builds the star level from the character config's grade rule and loads the head picture;
		 * reads the outer bmStarOn/bmStarOff only when drawing, so those must already be loaded by
		 * init.
		 */
		public WuJiang(int id, int exp) {
			attribute = new ChrCfg();
			ChrCfg chrCfg = ChrCfgHandler.getChrCfg(id);
			ChrGradeRule rule = chrCfg.gradeRule;
			// A config without a grade rule falls back to character 1's config for both the name
			// and the rule, while the requested id is kept for the head picture.
			if (rule == null) {
				chrCfg = ChrCfgHandler.getChrCfg(1);
				rule = chrCfg.gradeRule;
			}
			attribute.name = chrCfg.name;
			attribute.id = id;
			// getLevel turns the experience points into a level, which drawWuJiang uses as the
			// count of lit stars out of five.
			attribute.stars = (byte) rule.getLevel(exp);
			try {
				// Head pictures are scaled to 99x62 design units so that every general fits the
				// wujiangDefault placeholder slot.
				head = Bitmap.createScaledBitmap(BaseView.createImage(getContext(), "/dianjiang/head" + id + ".png"),
						GraphicsUtil.ToScaled(99f), GraphicsUtil.ToScaled(62f), true);
			} catch (IOException e1) {
				// If the general's own head image is missing, the generic head000 picture is
				// loaded instead; if that also fails, head stays null.
				try {
					head = Bitmap.createScaledBitmap(BaseView.createImage(getContext(), "/dianjiang/head000.png"),
							GraphicsUtil.ToScaled(99f), GraphicsUtil.ToScaled(62f), true);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				e1.printStackTrace();
			}
		}

		public void setPos(int x, int y) {
			pos_x = x;
			pos_y = y;
		}

		/**
		 * Draws the head, then a row of five stars along its bottom edge, starting at the head's
		 * left edge.
		 */
		public void drawWuJiang(Canvas canvas) {
			GraphicsUtil.drawImage(canvas, head, pos_x, pos_y);
			int starCount = attribute.stars;
			// Stars with index below the level use bmStarOn and the rest bmStarOff. Example: 3
			// stars draws on, on, on, off, off, each shifted by one star width and placed 3 scaled
			// pixels below the head's bottom minus the star height.
			for (int i = 0; i < 5; i++) {
				canvas.drawBitmap(i < starCount ? bmStarOn : bmStarOff, pos_x + bmStarOn.getWidth() * i, pos_y
						+ head.getHeight() - bmStarOn.getHeight() + GraphicsUtil.xyToScaled(3), null);
			}
		}

		/**
		 * Recycles the head bitmap once and clears the reference, so calling clean twice is
		 * harmless.
		 */
		public void clean() {
			if (head != null && head.isRecycled() != true) {
				head.recycle();
			}
			head = null;
		}
	}

	/**
	 * Collection lights shown in the bar along the bottom of the card. setLight rebuilds it, and
	 * every reader synchronizes on the vector itself while iterating.
	 */
	public Vector<Light> lightVector;

	/**
	 * One collection light: an id, a lit flag, lit and gray icons and optional index badges or
	 * animation frames, positioned in the light bar by setLight and drawn by drawLight.
	 */
	public class Light {

		TextureModule ani;
		Bitmap[] aniList;
		/**
		 * Ids 1 to 11 arrive in the light packet; drawLight groups them as 1-5 plain icons, 6-8
		 * icons with a number badge, and 9-11 icons that have separate lit and gray image files.
		 */
		public static final int Feng = 1;
		public static final int Huo = 2;
		public static final int Lin = 3;
		public static final int Shan = 4;
		public static final int Jie = 5;
		public static final int YiJiang = 6;
		public static final int ErJiang = 7;
		public static final int SanJiang = 8;
		public static final int ChenLin = 9;
		public static final int LinJu = 10;
		public static final int ChenYu = 11;
		/**
		 * Upper bound on how many entries setLight reads from one packet.
		 */
		public static final int MaxCount = 11;

		/**
		 * Combined lights that never come from the packet index; setValue reports them when enough
		 * of their component lights are lit, and setLight then adds them.
		 */
		public static final int Shen = 998;
		public static final int Jiang = 999;

		/**
		 * Light id as received, or Shen/Jiang for the combined lights.
		 */
		public final int id;
		/**
		 * 1 means lit; any other value draws the gray icon.
		 */
		int isOpen;
		Bitmap icon_light;
		Bitmap icon_gray;
		Bitmap index_light;
		Bitmap index_gray;

		int pos_x, pos_y;
		/**
		 * Tip text shown by doAction when the icon is tapped.
		 */
		String des;

		/**
		 * Only stores the id and lit flag and picks the tip text; images are loaded later by
		 * setValue, and ids without a case get a generic description.
		 */
		public Light(int id, int isOpen) {
			super();
			this.id = id;
			this.isOpen = isOpen;
			des = "";
			switch (id) {
			case Feng:
				des = "拥有所有风包武将后获得";
				break;
			case Huo:
				des = "拥有所有火包武将后获得";
				break;
			case Lin:
				des = "拥有所有林包武将后获得";
				break;
			case Shan:
				des = "拥有所有山包武将后获得";
				break;
			case Jie:
				des = "拥有所有界限突破武将后获得";
				break;
			case YiJiang:
				des = "拥有所有2011年版的一将成名武将后获得";
				break;
			case ErJiang:
				des = "拥有所有2012年版的一将成名武将后获得";
				break;
			case SanJiang:
				des = "拥有所有2013年版的一将成名武将后获得";
				break;
			case ChenLin:
				des = "拥有武将——陈琳";
				break;
			case LinJu:
				des = "拥有武将——灵雎";
				break;
			case ChenYu:
				des = "拥有武将——程昱";
				break;
			case Shen:
				des = "集齐风、火、林、山所有武将后获得";
				break;
			case Jiang:
				des = "集齐一将成名2011、2012、2013版的所有武将后获得";
				break;

			default:
				des = "凑齐相应武将获得收集灯";
				break;
			}
		}

		public void setPos(int x, int y) {
			pos_x = x;
			pos_y = y;
		}

		/**
		 * Shows the description tip when the press lands on the icon, with the tip placed 22
		 * scaled pixels right of the touch point; a light whose lit icon failed to load never
		 * shows a tip.
		 */
		public void doAction(int lx, int ly) {
			if (icon_light != null) {
				if (InsideRectangle(lx, ly, pos_x, pos_y, icon_light.getWidth(), icon_light.getHeight())) {
					showTip.setDialogValue(null, des, lx + GraphicsUtil.xyToScaled(22), ly);
					showTip.showDialog();
				}
			}
		}

		/**
		 * Chooses artwork by id range; an id outside every range draws nothing, although it still
		 * occupies a slot in the bar.
		 */
		public void drawLight(Canvas canvas) {
			if (id >= Feng && id <= Jie) {
				if (isOpen == 1) {
					GraphicsUtil.drawImage(canvas, icon_light, pos_x, pos_y);
				} else {
					GraphicsUtil.drawImage(canvas, icon_gray, pos_x, pos_y);
				}
			}
			// The three badge lights share one base icon, so the badge in the bottom-right corner
			// is what tells them apart.
			if (id >= YiJiang && id <= SanJiang) {
				if (isOpen == 1) {
					GraphicsUtil.drawImage(canvas, icon_light, pos_x, pos_y);
					if (index_light != null && icon_light != null) {
						GraphicsUtil.drawImage(canvas, index_light, pos_x + icon_light.getWidth() - index_light.getWidth(), pos_y
								+ icon_light.getHeight() - index_light.getHeight());
					}
				} else {
					GraphicsUtil.drawImage(canvas, icon_gray, pos_x, pos_y);
					if (index_gray != null && icon_gray != null) {
						GraphicsUtil.drawImage(canvas, index_gray, pos_x + icon_gray.getWidth() - index_gray.getWidth(), pos_y
								+ icon_gray.getHeight() - index_gray.getHeight());
					}
				}
			}
			// A lit combined light plays its frame animation only when setValue has built the
			// frames and the tween target; otherwise it falls back to the gray icon.
			if (id == Shen) {
				if (isOpen == 1 && ani != null && aniList != null) {
					GraphicsUtil.drawImage(canvas, aniList[ani.counter], pos_x, pos_y);
				} else {
					GraphicsUtil.drawImage(canvas, icon_gray, pos_x, pos_y);
				}
			}
			if (id == Jiang) {
				if (isOpen == 1 && ani != null && aniList != null) {
					GraphicsUtil.drawImage(canvas, aniList[ani.counter], pos_x, pos_y);
				} else {
					GraphicsUtil.drawImage(canvas, icon_gray, pos_x, pos_y);
				}
			}
			if (id >= ChenLin && id <= ChenYu) {
				if (isOpen == 1) {
					GraphicsUtil.drawImage(canvas, icon_light, pos_x, pos_y);
				} else {
					GraphicsUtil.drawImage(canvas, icon_gray, pos_x, pos_y);
				}
			}
		}

		/**
		 * Loads the images for this id and tallies lit component lights in the outer shenCount and
		 * jiangCount. It returns the id, or Shen/Jiang on the call that completes a set; any load
		 * error is printed and the id is returned.
		 */
		public int setValue() {
			try {
				switch (id) {
				case Feng:
					icon_light = BaseView.createImage(getContext(), "personalcard/feng.png", true);
					// The gray icon is made at runtime from the lit one by toGrayscale instead of
					// being loaded from a file.
					icon_gray = toGrayscale(icon_light);
					if (isOpen == 1) {
						// Only lights 1 to 4 count towards Shen; Jie loads its icons but adds
						// nothing to either tally.
						shenCount++;
					}
					break;
				case Huo:
					icon_light = BaseView.createImage(getContext(), "personalcard/huo.png", true);
					icon_gray = toGrayscale(icon_light);
					if (isOpen == 1) {
						shenCount++;
					}
					break;
				case Lin:
					icon_light = BaseView.createImage(getContext(), "personalcard/lin.png", true);
					icon_gray = toGrayscale(icon_light);
					if (isOpen == 1) {
						shenCount++;
					}
					break;
				case Shan:
					icon_light = BaseView.createImage(getContext(), "personalcard/shan.png", true);
					icon_gray = toGrayscale(icon_light);
					if (isOpen == 1) {
						shenCount++;
					}
					break;
				case Jie:
					icon_light = BaseView.createImage(getContext(), "personalcard/jie.png", true);
					icon_gray = toGrayscale(icon_light);
					break;
				case YiJiang:
					icon_light = BaseView.createImage(getContext(), "personalcard/jiang_1.png", true);
					icon_gray = toGrayscale(icon_light);
					// The badge image is what changes between the three badge lights; its gray
					// version is also generated at runtime.
					index_light = BaseView.createImage(getContext(), "personalcard/jiang_index_1.png", true);
					index_gray = toGrayscale(index_light);
					if (isOpen == 1) {
						jiangCount++;
					}
					break;
				case ErJiang:
					icon_light = BaseView.createImage(getContext(), "personalcard/jiang_1.png", true);
					icon_gray = toGrayscale(icon_light);
					index_light = BaseView.createImage(getContext(), "personalcard/jiang_index_2.png", true);
					index_gray = toGrayscale(index_light);
					if (isOpen == 1) {
						jiangCount++;
					}
					break;
				case SanJiang:
					icon_light = BaseView.createImage(getContext(), "personalcard/jiang_1.png", true);
					icon_gray = toGrayscale(icon_light);
					index_light = BaseView.createImage(getContext(), "personalcard/jiang_index_3.png", true);
					index_gray = toGrayscale(index_light);
					if (isOpen == 1) {
						jiangCount++;
					}
					break;
				// These three lights ship with their own gray artwork, so no toGrayscale call is
				// needed.
				case ChenYu:
					icon_light = BaseView.createImage(getContext(), "personalcard/chenyu_l.png", true);
					icon_gray = BaseView.createImage(getContext(), "personalcard/chenyu_g.png", true);
					break;
				case ChenLin:
					icon_light = BaseView.createImage(getContext(), "personalcard/chenlin_l.png", true);
					icon_gray = BaseView.createImage(getContext(), "personalcard/chenlin_g.png", true);
					break;
				case LinJu:
					icon_light = BaseView.createImage(getContext(), "personalcard/linju_l.png", true);
					icon_gray = BaseView.createImage(getContext(), "personalcard/linju_g.png", true);
					break;
				case Shen:
					icon_light = BaseView.createImage(getContext(), "personalcard/shen_1.png", true);
					icon_gray = toGrayscale(icon_light);
					// Six frames, so the animation must keep ani.counter in 0..5 for drawLight's
					// aniList[ani.counter] index.
					aniList = new Bitmap[6];
					for (int i = 0; i < aniList.length; i++) {
						aniList[i] = BaseView.createImage(getContext(), "personalcard/shen_" + (i + 1) + ".png", true);
					}
					ani = new TextureModule(-1);
					ani.counter = 0;
					// Two passes towards frame 5, each followed by a snap back to frame 0,
					// repeated forever with a 333 ms pause; clean must kill this tween through
					// tweenKillTarget or it keeps running after the dialog closes.
					Timeline.createSequence().push(Tween.to(ani, 8, 333f).target(5)).push(Tween.set(ani, 8).target(0))
							.push(Tween.to(ani, 8, 333f).target(5)).push(Tween.set(ani, 8).target(0))
							.repeat(Tween.INFINITY, 333f).start(DealLogicFrame.tweenManager);
					break;
				case Jiang:
					icon_light = BaseView.createImage(getContext(), "personalcard/jiang_1.png", true);
					icon_gray = toGrayscale(icon_light);
					// Five frames, so the counter must stay within 0..4.
					aniList = new Bitmap[5];
					for (int i = 0; i < aniList.length; i++) {
						aniList[i] = BaseView.createImage(getContext(), "personalcard/jiang_" + (i + 1) + ".png", true);
					}
					ani = new TextureModule(-1);
					ani.counter = 0;
					// One 280 ms pass towards frame 4, a snap back to 0, then a 720 ms pause,
					// repeated forever.
					Timeline.createSequence().push(Tween.to(ani, 8, 280f).target(4)).push(Tween.set(ani, 8).target(0))
							.repeat(Tween.INFINITY, 720f).start(DealLogicFrame.tweenManager);
					break;
				default:
					break;
				}
				// Example: lights 1, 2, 3, 4 all lit; the fourth setValue call sees shenCount ==
				// 4, resets it and returns Shen, so setLight appends a lit Shen right after that
				// light. Jiang works the same way with three lit badge lights.
				if (shenCount == 4) {
					shenCount = 0;
					return Shen;
				}
				if (jiangCount == 3) {
					jiangCount = 0;
					return Jiang;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return id;
		}

		/**
		 * Recycles every bitmap this light owns, nulls the references and stops its tween target
		 * so the repeating animation no longer touches freed frames.
		 */
		public void clean() {
			if (icon_light != null && icon_light.isRecycled() != true) {
				icon_light.recycle();
			}
			icon_light = null;
			if (icon_gray != null && icon_gray.isRecycled() != true) {
				icon_gray.recycle();
			}
			icon_gray = null;
			if (index_light != null && index_light.isRecycled() != true) {
				index_light.recycle();
			}
			index_light = null;
			if (index_gray != null && index_gray.isRecycled() != true) {
				index_gray.recycle();
			}
			index_gray = null;
			if (aniList != null) {
				for (int i = 0; i < aniList.length; i++) {
					if (aniList[i] != null && aniList[i].isRecycled() != true) {
						aniList[i].recycle();
					}
					aniList[i] = null;
				}
				aniList = null;
			}
			// Called even for lights without animation, where ani is null.
			MainActivity.mSwitchView.mDealLogicFrame.tweenKillTarget(ani);
		}

	}

	/**
	 * Running tallies for one setLight pass; reset by setLight, showDialog and by setValue when it
	 * reports a completed set.
	 */
	public int shenCount;
	public int jiangCount;

	/**
	 * 总界面
	 *
	 */

	ShowView showView;

	Bitmap cartoon;

	/**
	 * Confirmation dialog reused for the blacklist and kick prompts, with its type and argument
	 * set just before showDialog.
	 */
	VerifyPrompt vp;
	/**
	 * Card geometry is computed against the game's logical screen size, which is also the dialog's
	 * window size.
	 */
	int winW = MainActivity.nGameWidth;
	int winH = MainActivity.nGameHeight;

	/**
	 * Builds a title-less, transparent dialog the size of the game screen and installs the
	 * ShowView; the placeholder user and the tip dialog must exist before anything is painted or
	 * tapped.
	 */
	@SuppressWarnings("deprecation")
	public PersonalCard(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(winW, winH);
		showView = new ShowView(getContext());
		// showView has to be created before setContentView because the dialog shows showView's own
		// view.
		setContentView(showView.getView());
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		user = new UserBaseData();
		showTip = new MyShowTip(context);
	}

	/**
	 * Holder class so that the singleton is created lazily on the first getInstance call, using
	 * MainActivity.mActivity as its context.
	 */
	private static class PersonalCardHolder {
		static final PersonalCard personalCard = new PersonalCard(MainActivity.mActivity);
	}

	public static PersonalCard getInstance() {
		return PersonalCardHolder.personalCard;
	}

	/**
	 * Only result changes state: 0 moves to RequestOver (3), 1 to RequestError (4), and any other
	 * value leaves the loading or previous state untouched; isonline and reqName only appear in
	 * the log line.
	 */
	public void setRequestState(int result, int isonline, String reqName) {
		GraphicsUtil.pt("123_result=" + result + ",isonlne=" + isonline);
		if (result == 0) {
			this.state = 3;
		} else if (result == 1) {
			this.state = 4;
		}
	}

	/**
	 * Reads the reply to sendAction: a 4-byte command, then a 4-byte result; result 1 is followed
	 * by the new support and oppose totals, result 5 shows a not-enough-items tip, and any other
	 * result shows a failure tip with its code.
	 */
	public void setAction(byte[] data, int pos) {
		int command = GraphicsUtil.getIntFromPack(data, pos);
		pos += 4;
		int zan = 0;
		int cai = 0;
		int result = GraphicsUtil.getIntFromPack(data, pos);
		pos += 4;
		switch (result) {
		case 1:
			zan = GraphicsUtil.getIntFromPack(data, pos);
			pos += 4;
			cai = GraphicsUtil.getIntFromPack(data, pos);
			pos += 4;
			// The new totals replace the counters drawn next to the support and oppose buttons.
			user.zanCount = zan;
			user.caiCount = cai;
			// Starts the feedback animation for the command that was echoed back.
			if (showView != null) {
				showView.dealAction(command);
			}
			break;
		case 5:
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具不足", 0);
			break;
		default:
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("操作失败code(" + result + ")", 0);
			break;
		}

	}

	/**
	 * Parses the light packet: a 40-byte nickname, a 2-byte count, then per entry a 2-byte id and
	 * a 1-byte lit flag (3 bytes each), rebuilding lightVector and placing each light in the bar.
	 */
	public void setLight(byte[] data, int pos) {
		String nickName = GraphicsUtil.getStringFromPack(data, 40, pos);
		pos += 40;
		GraphicsUtil.pt("21661_nickName=" + nickName);
		lightVector = new Vector<Light>();
		shenCount = 0;
		jiangCount = 0;
		// True when the card belongs to the viewer; owners see their unlit lights too, while other
		// players see only lit ones.
		boolean flag = MainActivity.MySelfData.nickname.contentEquals(nickName);
		int count = GraphicsUtil.getShortFromPack(data, pos);
		pos += 2;
		// Entries beyond MaxCount are never read; nothing after them in the packet is used.
		count = (count > Light.MaxCount) ? Light.MaxCount : count;
		for (int i = 0; i < count; i++) {
			int id = GraphicsUtil.getShortFromPack(data, pos);
			pos += 2;
			int isopen = data[pos++];
			GraphicsUtil.pt(i + "_id=" + id + ",isopen=" + isopen);
			// Skipped entries still advance pos, since pos was moved past the id and flag before
			// this test.
			if (flag == true || isopen != 0) {
				Light light = new Light(id, isopen);

				// setValue must run before the combined-light checks because it updates the
				// tallies and may report Shen or Jiang instead of the light's own id.
				int v = light.setValue();
				lightVector.add(light);

				// the owner also sees the not yet collected combined lights
				if (v == Light.Shan && flag) {
					Light shen = new Light(Light.Shen, 0);
					shen.setValue();
					lightVector.add(shen);
				}
				if (v == Light.SanJiang && flag) {
					Light jiang = new Light(Light.Jiang, 0);
					jiang.setValue();
					lightVector.add(jiang);
				}
				// A completed set appends the lit combined light right after the light that
				// completed it.
				if (v == Light.Shen) {
					Light shen = new Light(Light.Shen, 1);
					shen.setValue();
					lightVector.add(shen);
				} else if (v == Light.Jiang) {
					Light jiang = new Light(Light.Jiang, 1);
					jiang.setValue();
					lightVector.add(jiang);
				}
			}
		}
		// Places each light in the bar, one slot per vector index in insertion order.
		if (lightVector != null) {
			synchronized (lightVector) {
				int size = lightVector.size();
				for (int i = 0; i < size; i++) {
					Light light = (Light) lightVector.get(i);
					if (light != null && showBg != null) {
						// Slot i sits at showBg.x + 5 + 26*i design units, and 27.5 units above
						// showBg's bottom. Example: the third light (i = 2) is 57 units from the
						// left edge.
						light.setPos(showBg.getX() + GraphicsUtil.xyToScaled(5)
								+ GraphicsUtil.xyToScaled(26) * i, showBg.getY() + showBg.getHeight()
								- GraphicsUtil.xyToScaled(27.5f));
					}
				}
			}
		}
	}

	/**
	 * Parses the favourite-generals packet: a 40-byte nickname, a 2-byte count, then per general a
	 * 2-byte id, a 4-byte experience value and a 2-byte field that is read and ignored (8 bytes
	 * each).
	 */
	public void setWujiangInfo(byte[] data, int pos) {
		String nickName = GraphicsUtil.getStringFromPack(data, 40, pos);
		pos += 40;
		GraphicsUtil.pt("21659_nickName=" + nickName);
		int count = GraphicsUtil.getShortFromPack(data, pos);
		pos += 2;
		GraphicsUtil.pt("21659_cnt=" + count);
		// Cleared first, so a count of 0 leaves no generals and paintWuJiang shows only the empty
		// slots.
		wujiangList = null;
		if (count > 0) {
			// At most four generals are kept, matching the four slots drawn by paintWuJiang.
			count = (count > 4) ? 4 : count;
			wujiangList = new WuJiang[count];
			for (int i = 0; i < count; i++) {
				int id = GraphicsUtil.getShortFromPack(data, pos); // 武将id
				// The masking makes the id unsigned. Example: a stored short of -1 becomes 65535,
				// which has no head file of its own and falls back to head000.
				id = id & 0xFFFF;
				pos += 2;
				int exp = GraphicsUtil.getIntFromPack(data, pos);
				pos += 4;
				// The field is read but not stored; only the offset advance matters.
				GraphicsUtil.getShortFromPack(data, pos);
				pos += 2;
				wujiangList[i] = new WuJiang(id, exp);
			}
		}
	}

	/**
	 * Installs the full profile, refreshes the tab data and avatar through setFigure, and resolves
	 * the displayed achievement name from the global achievement list; a null argument is ignored.
	 */
	public void setUser(UserBaseData u) {
		if (u != null) {
			user = u;
			if (showView != null) {
				showView.setFigure();
			}
			// A current achievement id of 0, or no loaded list, shows the fallback text; otherwise
			// the name of the entry whose ID matches is used.
			if (user.cur_achid != 0 && MainActivity.mSgsAhievement != null) {
				for (int j = 0; j < MainActivity.mSgsAhievement.size(); j++) {
					if (MainActivity.mSgsAhievement.get(j).ID == user.cur_achid) {
						if (MainActivity.mSgsAhievement.get(j).characterId == 0) {
							try {
								str_achi = MainActivity.mSgsAhievement.get(j).Name;
							} catch (Exception e) {
								e.printStackTrace();
								str_achi = "未启用";
							}
						} else {
							str_achi = MainActivity.mSgsAhievement.get(j).Name;
						}
					}
				}
			} else {
				str_achi = "未启用";
			}
		}
	}

	/**
	 * Base text size set on every showDialog call; the statistics and counters draw a little
	 * smaller by subtracting a scaled amount.
	 */
	int fontSize;
	/**
	 * Achievement name that paint draws one character per line down the right edge of the avatar.
	 */
	String str_achi;

	/**
	 * Opens the card for the named player in the given scene. It resets the per-opening fields,
	 * picks the starting tab from the current game mode and shows the dialog; the caller then
	 * waits for the server packets to fill in the data.
	 */
	public void showDialog(String userName, int scene) {
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		// Scales text with the screen width against a 320-wide reference at size 8. Example: width
		// 1280 gives 1280/320*8 = 32.
		fontSize = (int) (MainActivity.nGameWidth / 320.0f * 8);
		state = 0;
		this.scene = scene;
		step = 0;
		wujiangList = null;
		shenCount = 0;
		jiangCount = 0;
		canClick = true;
		paintGetActionAni = 0;
		// The listed model codes open on the identity tab; the others are matched to the 1v1, 3v3,
		// nation-war or happy tab, and any remaining mode falls back to identity.
		if (MainActivity.m_CurrentInModeInfo != null) {
			int model = MainActivity.m_CurrentInModeInfo.getModel();
			if (model == 5 || model == 16 || model == 1 || model == 15 || model == 2 || model == 22
					|| model == 52) {
				label = LabelIdentity;
			} else {
				if (MainActivity.m_CurrentInModeInfo.is1v1() == true) {
					label = Label1V1;
				} else if (MainActivity.m_CurrentInModeInfo.is3v3() == true || model == 17) {
					label = Label3V3;
				} else if (model == 28) {
					label = LabelNationWar;
				} else if (model == 33 || model == 32) {
					label = LabelHappy;
				} else {
					label = LabelIdentity;
				}
			}
		} else {
			label = LabelIdentity;
		}
		// A fresh user object holding only the nickname, so that data from a previous opening is
		// not shown while the new request is pending.
		user = new UserBaseData();
		user.nickname = userName;
		try {
			// If show throws, the dialog is dismissed instead of being left half shown.
			if (isShowing() != true) {
				show();
			}
		} catch (Exception ex1) {
			closeDialog();
		}
	}

	/**
	 * Dismisses only when the dialog is showing, and ignores any exception from dismiss.
	 */
	public void closeDialog() {
		try {
			if (isShowing() == true) {
				dismiss();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Edges count as inside. Example: a rectangle at x 10 with width 20 accepts x = 10 through x =
	 * 30, so it is width + 1 pixels wide for hit testing.
	 */
	private boolean InsideRectangle(int x, int y, int rectx, int recty, int width, int height) {
		if (x >= rectx && x <= (rectx + width)) {
			if (y >= recty && y <= (recty + height)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a new ARGB_8888 copy drawn through a zero-saturation colour matrix, leaving the
	 * source untouched; a null input returns null. The caller owns the copy and must recycle it.
	 */
	public Bitmap toGrayscale(Bitmap bmpOriginal) {
		Bitmap bmpGrayscale;
		if (bmpOriginal == null) {
			bmpGrayscale = null;
		} else {
			int height = bmpOriginal.getHeight();
			int width = bmpOriginal.getWidth();
			bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmpGrayscale);
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(f);
			c.drawBitmap(bmpOriginal, 0, 0, paint);
		}
		return bmpGrayscale;
	}

	/**
	 * The dialog's content view: it loads resources in init, draws the whole card in paint, routes
	 * touches to buttons, tabs and lights, and frees everything in clean.
	 */
	class ShowView extends BaseView {
		/**
		 * Rank icon and rank title for the current tab, chosen by setToAni; both are null on the
		 * nation-war tab.
		 */
		Bitmap titleIcon;
		String titleName;
		/**
		 * Win rate of the current tab in hundredths of a percent; setToAni tweens ani.counter
		 * towards it.
		 */
		int wpct = 0;
		/**
		 * text is the name of the current tab's score, and value that score as a decimal string,
		 * which setToAni also parses back into an int.
		 */
		String text = "";
		String value = "";
		/**
		 * ani carries the tab highlight position, the animated win-rate counter and the cooldown
		 * rotation; ani_2 carries the opacity and alpha of the support/oppose feedback.
		 */
		TextureModule ani;
		TextureModule ani_2;
		/**
		 * Top-left corner of the card, set in init.
		 */
		int pos_x, pos_y;

		/**
		 * Refreshes the tab data, then reloads the avatar and the small head icon that match the
		 * user's sex; needs init to have created the tab buttons, because setToAni changes their
		 * state.
		 */
		public void setFigure() {
			setToAni();
			String path = "";
			String sexPath = "man";
			if (user.sex == 1) {
				path = "skinClassic/12.png";
			} else {
				path = "skinClassic/30.png";
				sexPath = "woman";
			}
			// The image is loaded once only to measure it, then loaded again at 44% of that size.
			// Example: a 200x300 picture ends up as an 88x132 figure.
			try {
				cleanBitmap(figure);
				Bitmap p = createImage(path, MainActivity.isScaled);
				int w = p.getWidth();
				int h = p.getHeight();
				p.recycle();
				p = null;
				figure = creatImageBySize(path, (int) (w * 0.44f), (int) (h * 0.44f));
				sex = createImage("friend/friend_head_" + sexPath + ".png", MainActivity.isScaled);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Adds itself to the layout and creates the tween targets; the share module's handler
		 * removes the share module from the layout when it posts any message.
		 */
		@SuppressWarnings("deprecation")
		public ShowView(Context context) {
			super(context);
			addToLayout(this);
			ani = new TextureModule(-1);
			ani_2 = new TextureModule(-1);
			shareModule = new ShareModule(context, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					removeFromLayout(shareModule);
				}
			});
		}

		@SuppressWarnings("deprecation")
		@Override
		public void init() {
			try {
				setLayout(PersonalCard.this.winW, PersonalCard.this.winH);
				Window window = PersonalCard.this.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				vp = new VerifyPrompt(getContext(), 7, null);
				int w = GraphicsUtil.xyToScaled(430);
				int h = GraphicsUtil.xyToScaled(300);
				// The card is 430x300 design units, centred on the game screen.
				pos_x = (winW - w) / 2;
				pos_y = (winH - h) / 2;
				wpct = 0;
				value = null;
				// Scenes that get side buttons move the card 40 units to the left. Example in
				// design units: a screen 800 wide gives (800 - 430 - 40) / 2 = 165 instead of 185.
				if (scene != SceneGame && scene != SceneFriend) {
					pos_x = (winW - w - GraphicsUtil.xyToScaled(40)) / 2;
				}
				// showBg must exist before the light bar, innerBg, the side buttons and btnBack
				// are placed, because they are all computed from it.
				showBg = new NinePatchDraw(R.drawable.showbg, new RectF(pos_x, pos_y, pos_x + w, pos_y + h));
				Bitmap p = createImage("skinClassic/12.png", MainActivity.isScaled);
				int fw = p.getWidth();
				int fh = p.getHeight();
				p.recycle();
				p = null;
				figure = creatImageBySize("skinClassic/12.png", (int) (fw * 0.44f), (int) (fh * 0.44f));
				int offsetX = GraphicsUtil.xyToScaled(3.6f);
				// The light bar spans showBg's width minus an inset of 3.6 units on each side and
				// sits 23 units tall just above showBg's bottom edge.
				light_w = showBg.getWidth() - offsetX * 2;
				light_h = GraphicsUtil.xyToScaled(23);
				lignt_x = showBg.getX() + offsetX;
				light_y = showBg.getY() + showBg.getHeight() - light_h - offsetX - GraphicsUtil.xyToScaled(1);
				// innerBg covers 120..410 by 50..250 units inside the card; the tab zones,
				// statistics and favourite generals are all placed relative to it.
				innerBg = new NinePatchDraw(R.drawable.innerfrm, new RectF(pos_x + GraphicsUtil.xyToScaled(120),
						pos_y + GraphicsUtil.xyToScaled(50), pos_x + GraphicsUtil.xyToScaled(410), pos_y
								+ GraphicsUtil.xyToScaled(250)));
				int dw = GraphicsUtil.xyToScaled(200);
				int dh = GraphicsUtil.xyToScaled(120);
				// The loading and error box is 200x120 units, centred inside innerBg.
				dialogBg = new NinePatchDraw(R.drawable.framebg, new RectF(innerBg.getX() + (innerBg.getWidth() - dw) / 2,
						innerBg.getY() + (innerBg.getHeight() - dh) / 2, innerBg.getX() + (innerBg.getWidth() - dw) / 2 + dw,
						innerBg.getY() + (innerBg.getHeight() - dh) / 2 + dh));
				// Indices 0 to 9 hold digit images, 10 the percent sign and 11 the decimal point,
				// the mapping that drawWinPer relies on.
				winPicList = new Bitmap[12];
				for (int i = 0; i < 10; i++) {
					winPicList[i] = createImage("personalcard/num_" + i + ".png", MainActivity.isScaled);
				}
				winPicList[10] = createImage("personalcard/num_percent.png", MainActivity.isScaled);
				winPicList[11] = createImage("personalcard/num_point.png", MainActivity.isScaled);
				line = createImage("personalcard/line.png", MainActivity.isScaled);
				// Eight frames for the VIP avatar animation, cycled by paint.
				vipAniList = new Bitmap[8];
				for (int i = 0; i < vipAniList.length; i++) {
					vipAniList[i] = createImage("personalcard/lobby_vip_ani_0" + (i + 1) + ".png", MainActivity.isScaled);
				}
				icon_fanzei = createImage("/userinfo_dialog/personalcenter_desc_fanzei.png", MainActivity.isScaled);
				icon_houshou = createImage("/userinfo_dialog/personalcenter_desc_houshou.png", MainActivity.isScaled);
				icon_neijian = createImage("/userinfo_dialog/personalcenter_desc_neijian.png", MainActivity.isScaled);
				icon_qianfeng = createImage("/userinfo_dialog/personalcenter_desc_qianfeng.png", MainActivity.isScaled);
				icon_xianshou = createImage("/userinfo_dialog/personalcenter_desc_xianshou.png", MainActivity.isScaled);
				icon_zhongcheng = createImage("/userinfo_dialog/personalcenter_desc_zhongcheng.png", MainActivity.isScaled);
				icon_zhugong = createImage("/userinfo_dialog/personalcenter_desc_zhugong.png", MainActivity.isScaled);
				icon_zhushuai = createImage("/userinfo_dialog/personalcenter_desc_zhushuai.png", MainActivity.isScaled);

				wei = creatImageBySize("/personalcard/label_wei.png", GraphicsUtil.ToScaled(33), GraphicsUtil.ToScaled(37));
				shu = creatImageBySize("/personalcard/label_shu.png", GraphicsUtil.ToScaled(33), GraphicsUtil.ToScaled(37));
				wu = creatImageBySize("/personalcard/label_wu.png", GraphicsUtil.ToScaled(33), GraphicsUtil.ToScaled(37));
				qun = creatImageBySize("/personalcard/label_qun.png", GraphicsUtil.ToScaled(33), GraphicsUtil.ToScaled(37));
				ye = creatImageBySize("/personalcard/label_yexinjia.png", GraphicsUtil.ToScaled(33), GraphicsUtil.ToScaled(37));
				blue = createImage("/personalcard/icon_blue.png", MainActivity.isScaled);
				green = createImage("/personalcard/icon_green.png", MainActivity.isScaled);
				orange = createImage("/personalcard/icon_orange.png", MainActivity.isScaled);
				red = createImage("/personalcard/icon_red.png", MainActivity.isScaled);

				winpercentText = createImage("personalcard/winpercent_text.png", MainActivity.isScaled);
				wengongText = createImage("personalcard/wengong.png", MainActivity.isScaled);
				wuxunText = createImage("personalcard/wuxun.png", MainActivity.isScaled);
				yongwuText = createImage("personalcard/yongwu.png", MainActivity.isScaled);
				zhushuaiText = createImage("personalcard/zhushuai.png", MainActivity.isScaled);
				xianshouText = createImage("personalcard/xianshou.png", MainActivity.isScaled);
				qianfengText = createImage("personalcard/qianfeng.png", MainActivity.isScaled);
				houshouText = createImage("personalcard/houshou.png", MainActivity.isScaled);
				weiwangText = createImage("personalcard/weiwang.png", MainActivity.isScaled);
				win = createImage("personalcard/win.png", MainActivity.isScaled);
				lost = createImage("personalcard/lost.png", MainActivity.isScaled);
				run = createImage("personalcard/run.png", MainActivity.isScaled);
				winTitle = createImage("personalcard/winpercent_title.png", MainActivity.isScaled);
				winPercentBg = createImage("personalcard/winpercent_bg.png", MainActivity.isScaled);
				selectBg = createImage("personalcard/select_text_bg.png", MainActivity.isScaled);
				textBg = createImage("personalcard/textbg.png", MainActivity.isScaled);

				// Each arrow's pressed image is the same picture enlarged 1.2 times.
				p = createImage("personalcard/arrow_l.png", MainActivity.isScaled);
				arrowLeft = new ButtonFrame(p, creatImageBySize("personalcard/arrow_l.png",
						(int) (p.getWidth() * 1.2f), (int) (p.getHeight() * 1.2f)), null);
				arrowLeft.setDrawType(1);
				arrowLeft.setOpacity(1, 100);
				p = createImage("personalcard/arrow_r.png", MainActivity.isScaled);
				arrowRight = new ButtonFrame(p, creatImageBySize("personalcard/arrow_r.png",
						(int) (p.getWidth() * 1.2f), (int) (p.getHeight() * 1.2f)), null);
				arrowRight.setDrawType(1);
				arrowRight.setOpacity(1, 100);
				// p now holds the shared background for the side buttons.
				p = createImage("/common_button/common_button_large_bg_normal.png", MainActivity.isScaled);
				// Optional buttons are cleared so that a button from an earlier opening in another
				// scene is not left over; only the branches below recreate the ones this scene
				// needs.
				forFriend = forBlackList = copyNick = talkTo = kickOut = share = null;
				btnBack = new ButtonFrame(createImage("recommend_ui/close.png", MainActivity.isScaled), createImage(
						"recommend_ui/close_2.png", MainActivity.isScaled), null);
				// Close button in the card's top-right corner, 2 units in from each edge.
				btnBack.setButtonPos(pos_x + showBg.getWidth() - btnBack.getWidth() - GraphicsUtil.xyToScaled(2), pos_y
						+ GraphicsUtil.xyToScaled(2));
				bmStarOn = createImage("warr/star1.png", true);
				bmStarOff = createImage("warr/star0.png", true);
				wujiangDefault = createImage("personalcard/wujiang_default.png", MainActivity.isScaled);
				cartoon = createImage("personalcard/cartoon.png", MainActivity.isScaled);

				// The grayscale copy is passed as the third button image; the touch code treats
				// state 2 as a button that cannot be used.
				Bitmap s = createImage("personalcard/button_flower_1.png", MainActivity.isScaled);
				supportBtn = new ButtonFrame(s, createImage("personalcard/button_flower_2.png", MainActivity.isScaled),
						toGrayscale(s));
				Bitmap o = createImage("personalcard/button_egg_1.png", MainActivity.isScaled);
				opposeBtn = new ButtonFrame(o, createImage("personalcard/button_egg_2.png", MainActivity.isScaled),
						toGrayscale(o));
				ani_zan = createImage("personalcard/ani_zan.png", MainActivity.isScaled);
				ani_cai = createImage("personalcard/ani_cai.png", MainActivity.isScaled);
				addIcon = createImage("skin_decom/num_add.png", MainActivity.isScaled);
				oneIcon = createImage("skin_decom/num_1.png", MainActivity.isScaled);
				// Side buttons sit at the card's right edge minus 8 units, so they overlap the
				// frame slightly.
				int x = showBg.getWidth();
				// In the lobby only a share button is added, and support/oppose start in state 2.
				if (scene == SceneLobby) {
					Bitmap t = createImage("personalcard/red_button_large_bg.png", MainActivity.isScaled);
					share = new ButtonFrame(createImage("personalcard/share_text_1.png", MainActivity.isScaled),
							createImage("personalcard/share_text_2.png", MainActivity.isScaled), null);
					share.setBackGroundImg(t, t, null);
					share.setButtonPos(pos_x + x - GraphicsUtil.xyToScaled(8), pos_y
							+ (showBg.getHeight() - share.getHeight()) / 2);
					supportBtn.setState(2);
					opposeBtn.setState(2);
				} else if (scene == SceneChat || scene == SceneTable || scene == SceneRank) {
					if (MainActivity.MySelfData.nickname.contentEquals(user.nickname) == true) {
						supportBtn.setState(2);
						opposeBtn.setState(2);
					}
					if (scene == SceneTable
							&& MainActivity.MySelfData.nickname.contentEquals(user.nickname) == true) {
						copyNick = new ButtonFrame(createImage("personalcard/copynick_1.png",
								MainActivity.isScaled),
								createImage("personalcard/copynick_2.png", MainActivity.isScaled), null);
						copyNick.setBackGroundImg(p, p, null);
						copyNick.setButtonPos(pos_x + x - GraphicsUtil.xyToScaled(8), pos_y
								+ GraphicsUtil.xyToScaled(40));
					} else {
						forFriend = new ButtonFrame(createImage("personalcard/forfriend_1.png",
								MainActivity.isScaled),
								createImage("personalcard/forfriend_2.png", MainActivity.isScaled), null);
						forFriend.setBackGroundImg(p, p, null);
						forFriend.setButtonPos(pos_x + x - GraphicsUtil.xyToScaled(8), pos_y
								+ GraphicsUtil.xyToScaled(40));
						forBlackList = new ButtonFrame(createImage("personalcard/forblack_1.png",
								MainActivity.isScaled),
								createImage("personalcard/forblack_2.png", MainActivity.isScaled), null);
						forBlackList.setBackGroundImg(p, p, null);
						forBlackList.setButtonPos(pos_x + x - GraphicsUtil.xyToScaled(8), pos_y
								+ GraphicsUtil.xyToScaled(100));
						copyNick = new ButtonFrame(createImage("personalcard/copynick_1.png",
								MainActivity.isScaled),
								createImage("personalcard/copynick_2.png", MainActivity.isScaled), null);
						copyNick.setBackGroundImg(p, p, null);
						copyNick.setButtonPos(pos_x + x - GraphicsUtil.xyToScaled(8), pos_y
								+ GraphicsUtil.xyToScaled(160));
						if (scene == SceneChat) {
							talkTo = new ButtonFrame(createImage("personalcard/talkto_1.png", MainActivity.isScaled),
									createImage("personalcard/talkto_2.png", MainActivity.isScaled), null);
							talkTo.setBackGroundImg(p, p, null);
							talkTo.setButtonPos(pos_x + x - GraphicsUtil.xyToScaled(8), pos_y
									+ GraphicsUtil.xyToScaled(220));
						} else if (scene == SceneTable) {
							// The kick button needs all of these: a target who is not the player
							// in the leader seat (or no table or leader seat found), a viewer who
							// is the table master or a VIP, and a currentView other than 3.
							TableInside.TableInsideSeat tis = null;
							if (MainActivity.mSwitchView.mActivity.mGameTable.m_table != null) {
								tis = MainActivity.mSwitchView.mActivity.mGameTable.m_table.getLeaderSeat();
							}
							if ((tis == null 
									|| tis.getsUserName().contentEquals(user.nickname) == false)
									&& (MainActivity.mSwitchView.mTableInside.isbIsMaster() || MainActivity.MySelfData.vip > 0)
									&& MainActivity.mSwitchView.currentView != 3) {
								kickOut = new ButtonFrame(createImage("personalcard/kickout_1.png",
										MainActivity.isScaled),
										createImage("personalcard/kickout_2.png", MainActivity.isScaled),
										null);
								kickOut.setBackGroundImg(p, p, null);
								kickOut.setButtonPos(pos_x + x - GraphicsUtil.xyToScaled(8), pos_y
										+ GraphicsUtil.xyToScaled(220));
							}
						}
					}
				}
				// Five text-only tab buttons, 50x20 units each, placed 45 units apart starting 135
				// units from the card's left edge.
				wengongButton = new ButtonFrame(null, null, null);
				wengongButton.setType(4);
				wengongButton.setLabel("身份", 0xff4d4d23, 0xfff8f7ce, 0xffffd5af, fontSize);
				wengongButton.setBound(GraphicsUtil.xyToScaled(50), GraphicsUtil.xyToScaled(20));
				wuxunButton = new ButtonFrame(null, null, null);
				wuxunButton.setType(4);
				wuxunButton.setLabel("3V3", 0xff4d4d23, 0xfff8f7ce, 0xffffd5af, fontSize);
				wuxunButton.setBound(GraphicsUtil.xyToScaled(50), GraphicsUtil.xyToScaled(20));
				yongwuButton = new ButtonFrame(null, null, null);
				yongwuButton.setType(4);
				yongwuButton.setLabel("1V1", 0xff4d4d23, 0xfff8f7ce, 0xffffd5af, fontSize);
				yongwuButton.setBound(GraphicsUtil.xyToScaled(50), GraphicsUtil.xyToScaled(20));
				guozhanButton = new ButtonFrame(null, null, null);
				guozhanButton.setType(4);
				guozhanButton.setLabel("国战", 0xff4d4d23, 0xfff8f7ce, 0xffffd5af, fontSize);
				guozhanButton.setBound(GraphicsUtil.xyToScaled(50), GraphicsUtil.xyToScaled(20));

				happyButton = new ButtonFrame(null, null, null);
				happyButton.setType(4);
				happyButton.setLabel("欢乐", 0xff4d4d23, 0xfff8f7ce, 0xffffd5af, fontSize);
				happyButton.setBound(GraphicsUtil.xyToScaled(50), GraphicsUtil.xyToScaled(20));

				wengongButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(135), pos_y
						+ GraphicsUtil.xyToScaled(38));
				wuxunButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(180), pos_y
						+ GraphicsUtil.xyToScaled(38));
				yongwuButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(225), pos_y
						+ GraphicsUtil.xyToScaled(38));
				guozhanButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(270), pos_y
						+ GraphicsUtil.xyToScaled(38));
				happyButton.setButtonPos(pos_x + GraphicsUtil.xyToScaled(315), pos_y
						+ GraphicsUtil.xyToScaled(38));
				// The highlight starts under the tab chosen by showDialog, and that tab is marked
				// as selected.
				ani.setX(getLabelMap().getPos_x() - GraphicsUtil.xyToScaled(2.5f));
				ani.setY(wengongButton.getPos_y() - GraphicsUtil.xyToScaled(10));
				getLabelMap().setState(1);
				// 48-byte request: the 40-byte nickname field followed by two 4-byte zeros.
				byte[] buf = new byte[48];
				int pos = 0;
				pos = GraphicsUtil.insertStringToPack(user.nickname, 40, buf, pos);
				pos = GraphicsUtil.insertIntToPack(0, buf, pos);
				pos = GraphicsUtil.insertIntToPack(0, buf, pos);
				MsgFrame.SendPacket(buf, 21657);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		/**
		 * Maps label to its tab button; an out-of-range label is reset to LabelIdentity as a side
		 * effect.
		 */
		private ButtonFrame getLabelMap() {
			ButtonFrame bf = null;
			switch (label) {
			case LabelIdentity:
				bf = wengongButton;
				break;
			case Label3V3:
				bf = wuxunButton;
				break;
			case Label1V1:
				bf = yongwuButton;
				break;
			case LabelNationWar:
				bf = guozhanButton;
				break;
			case LabelHappy:
				bf = happyButton;
				break;
			default:
				label = LabelIdentity;
				bf = wengongButton;
				break;
			}
			return bf;
		}

		/**
		 * Loads the data of the current tab (win rate, score name, score value and rank table),
		 * highlights the matching tab button, picks the rank title and icon, then tweens the
		 * highlight and the win-rate counter to the new values.
		 */
		private void setToAni() {
			Vector<LevelExperienceInfo> vec = null;
			String path = null;
			switch (label) {
			case LabelIdentity:
				wpct = user.wpctshenfen;
				text = "文功";
				vec = MainActivity.WenGuanVec;
				value = String.valueOf(user.civilian);
				path = "wenguan";
				wengongButton.setState(1);
				wuxunButton.setState(0);
				yongwuButton.setState(0);
				guozhanButton.setState(0);
				happyButton.setState(0);

				break;
			case Label3V3:
				wpct = user.wpct3v3;
				text = "武勋";
				vec = MainActivity.WuGuanVec;
				value = String.valueOf(user.mili);
				path = "wuguan";
				wengongButton.setState(0);
				wuxunButton.setState(1);
				yongwuButton.setState(0);
				guozhanButton.setState(0);
				happyButton.setState(0);

				break;
			case Label1V1:
				wpct = user.wpct1v1;
				text = "勇武";
				vec = MainActivity.YongGuanVec;
				value = String.valueOf(user.pk);
				path = "yongguan";
				wengongButton.setState(0);
				wuxunButton.setState(0);
				yongwuButton.setState(1);
				guozhanButton.setState(0);
				happyButton.setState(0);
				break;
			case LabelNationWar:
				wpct = user.wpctguozhan;
				text = "威望";
				vec = null;
				value = String.valueOf(user.guozhanScore);
				wengongButton.setState(0);
				wuxunButton.setState(0);
				yongwuButton.setState(0);
				guozhanButton.setState(1);
				happyButton.setState(0);
				break;
			case LabelHappy:
				text = "武勋";
				vec = MainActivity.WuGuanVec;
				value = String.valueOf(user.mili);
				wpct = user.happyWin;
				path = "wuguan";
				wengongButton.setState(0);
				wuxunButton.setState(0);
				yongwuButton.setState(0);
				guozhanButton.setState(0);
				happyButton.setState(1);
				break;
			default:
				break;
			}
			// The previous tab's icon is recycled before the new one is chosen, so the paint that
			// follows may see a recycled or newly loaded icon.
			cleanBitmap(titleIcon);
			Bitmap p = null;
			if (vec != null) {
				int size = vec.size();
				boolean flag = false;
				// Finds the first rank whose experience threshold exceeds the score and uses the
				// rank before it. Example: thresholds 0, 100, 500 and a score of 250 stop at i = 2
				// and use the rank at index 1.
				for (int i = 0; i < size && flag == false; i++) {
					if (vec.elementAt(i).nExp > Integer.parseInt(value)) {
						flag = true;
						if (i - 1 >= 0) {
							try {
								p = createImage("personalcard/" + path + "_" + (vec.elementAt(i - 1).nLevel + 3) + ".png",
										MainActivity.isScaled);
							} catch (IOException e) {
								e.printStackTrace();
							}
							titleName = vec.elementAt(i - 1).Title;
						} else {
							titleName = vec.elementAt(0).Title;
							try {
								p = createImage("personalcard/" + path + "_" + (vec.elementAt(0).nLevel + 3) + ".png",
										MainActivity.isScaled);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// A score at or above every threshold shows the last rank; an empty rank table
				// would fail at index size - 1.
				if (flag == false) {
					titleName = vec.elementAt(size - 1).Title;
					try {
						p = createImage("personalcard/" + path + "_" + (vec.elementAt(size - 1).nLevel + 3) + ".png",
								MainActivity.isScaled);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				titleName = null;
				p = null;
			}
			// The icon is kept at 75% of the loaded size and the full-size source is recycled at
			// once.
			if (p != null) {
				titleIcon = Bitmap.createScaledBitmap(p, (int) (p.getWidth() * 0.75f), (int) (p.getHeight() * 0.75f),
						true);
				p.recycle();
				p = null;
			}
			// Over 300 ms the highlight slides to 3 units left of the selected tab while the
			// counter runs to the new win rate; drawWinPer turns that counter into digits, so the
			// percentage counts up or down.
			Timeline
					.createSequence()
					.beginParallel()
					.push(
							Tween.to(ani, 1, 300f).target(
									getLabelMap().getPos_x() - GraphicsUtil.xyToScaled(3))).push(
							Tween.to(ani, 8, 300f).target(wpct)).end()
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> arg1) {
							// Pins the counter to the exact target once the tween finishes.
							if (type == TweenCallback.COMPLETE) {
								ani.counter = wpct;
							}

						}
					}).start(DealLogicFrame.tweenManager);
		}

		/**
		 * Releases every resource loaded in init, along with the general heads and the light
		 * images, so after clean nothing may be painted until init runs again.
		 */
		@Override
		public void clean() {
			if (innerBg != null) {
				innerBg.clean();
			}
			if (showBg != null) {
				showBg.clean();
			}
			if (dialogBg != null) {
				dialogBg.clean();
			}
			if (winPicList != null) {
				int size = winPicList.length;
				for (int i = 0; i < size; i++) {
					cleanBitmap(winPicList[i]);
				}
			}
			if (vipAniList != null) {
				int size = vipAniList.length;
				for (int i = 0; i < size; i++) {
					cleanBitmap(vipAniList[i]);
				}
			}
			if (wujiangList != null) {
				int size = wujiangList.length;
				for (int i = 0; i < size; i++) {
					if (wujiangList[i] != null) {
						wujiangList[i].clean();
					}
				}
			}
			if (lightVector != null) {
				synchronized (lightVector) {
					int size = lightVector.size();
					for (int i = 0; i < size; i++) {
						Light light = (Light) lightVector.get(i);
						if (light != null) {
							light.clean();
						}
					}
				}
			}

			cleanBitmap(winpercentText);
			cleanBitmap(wengongText);
			cleanBitmap(wuxunText);
			cleanBitmap(yongwuText);
			cleanBitmap(zhushuaiText);
			cleanBitmap(xianshouText);
			cleanBitmap(qianfengText);
			cleanBitmap(houshouText);
			cleanBitmap(weiwangText);
			cleanBitmap(win);
			cleanBitmap(lost);
			cleanBitmap(run);
			cleanBitmap(winTitle);
			cleanBitmap(winPercentBg);
			cleanBitmap(selectBg);

			cleanButton(arrowLeft);
			cleanButton(arrowRight);
			cleanBitmap(textBg);
			cleanBitmap(bmStarOn);
			cleanBitmap(bmStarOff);
			cleanBitmap(line);
			cleanButton(copyNick);
			cleanButton(forFriend);
			cleanButton(forBlackList);
			cleanButton(kickOut);
			cleanButton(talkTo);
			cleanButton(share);
			cleanButton(btnBack);

			clenBitmap(icon_fanzei);
			clenBitmap(icon_houshou);
			clenBitmap(icon_neijian);
			clenBitmap(icon_qianfeng);
			clenBitmap(icon_xianshou);
			clenBitmap(icon_zhongcheng);
			clenBitmap(icon_zhugong);
			clenBitmap(icon_zhushuai);
			clenBitmap(wei);
			clenBitmap(shu);
			clenBitmap(wu);
			clenBitmap(qun);
			clenBitmap(ye);
			clenBitmap(blue);
			clenBitmap(green);
			clenBitmap(orange);
			clenBitmap(red);

			cleanBitmap(wujiangDefault);
			cleanBitmap(cartoon);
			cleanButton(wengongButton);
			cleanButton(wuxunButton);
			cleanButton(yongwuButton);
			cleanButton(guozhanButton);
			cleanButton(happyButton);

			cleanButton(supportBtn);
			cleanButton(opposeBtn);
			cleanBitmap(ani_zan);
			cleanBitmap(ani_cai);
			cleanBitmap(addIcon);
			cleanBitmap(oneIcon);

		}

		/**
		 * Handles a support or oppose press: it checks the item count, shows a tip when there is
		 * none, otherwise locks the buttons, plays one of two sounds, starts the cooldown and
		 * sends the command to the server.
		 */
		private void doActionType(final int action) {
			if (canClick) {
				DealLogicFrame mDealLogicFrame = MainActivity.mSwitchView.mDealLogicFrame;
				ToolsInfo tif = mDealLogicFrame.getGoodsTotalCountByBaseID(GOODS_ID_RP);
				// The item's display name is looked up under the full id first, then under 90300;
				// without either config the tip uses a generic item word.
				ToolsInfo ti = mDealLogicFrame.getToolsinfoFromCfg(9030001L);
				if (ti == null) {
					ti = mDealLogicFrame.getToolsinfoFromCfg(90300L);
				}
				int tiCount = 0;
				String tiName = "道具";
				if (tif != null) {
					tiCount = tif.count;
				}
				if (ti != null) {
					tiName = ti.GoodsName;
				}
				// With no items the pressed button is only reset to state 0 and nothing is sent.
				if (tiCount == 0) {
					mDealLogicFrame.ShowTip("您的" + tiName + "不足哦，快去打一局游戏获取吧", 0);
					if (action == ActionSupport) {
						supportBtn.setState(0);
					} else if (action == ActionOppose) {
						opposeBtn.setState(0);
					}
				} else {
					// Locks both buttons until the cooldown tween completes.
					canClick = false;
					Random random = new Random(System.currentTimeMillis());
					// index is 0 or 1, selecting between two variants of the support or oppose
					// sound.
					int index = random.nextInt(2);
					GraphicsUtil.pt("playsound_index=" + index);
					if (action == ActionSupport) {
						supportBtn.setState(0);
						DealLogicFrame.playOutsideGameSound("zan_" + index);
					} else if (action == ActionOppose) {
						opposeBtn.setState(0);
						DealLogicFrame.playOutsideGameSound("cai_" + index);
					}
					// Rotation starts at 360 and falls to 0 over CD_Time; paint draws a pie of
					// that sweep over both buttons, so the shade shrinks until the callback
					// unlocks them.
					Timeline.createSequence().push(Tween.set(ani, 5).target(360)).push(Tween.to(ani, 5, (float) (CD_Time)).target(0))
							.setCallback(new TweenCallback() {

								@Override
								public void onEvent(int arg0, BaseTween<?> arg1) {
									if (arg0 == TweenCallback.COMPLETE) {
										canClick = true;
									}
								}
							}).start(DealLogicFrame.tweenManager);
					sendAction(action);
				}
			}
		}

		/**
		 * 100-byte packet 21453 carrying the command twice, a 0 and the 40-byte target nickname,
		 * 52 bytes in all.
		 */
		public void sendAction(int command) {
			byte[] buf = new byte[100];
			int dpos = 0;

			dpos = GraphicsUtil.insertIntToPack(command, buf, dpos);
			dpos = GraphicsUtil.insertIntToPack(command, buf, dpos);
			dpos = GraphicsUtil.insertIntToPack(0, buf, dpos);
			dpos = GraphicsUtil.insertStringToPack(user.nickname, 40, buf, dpos);
			MsgFrame.SendPacket(buf, 21453);
		}

		/**
		 * Plays the feedback for a confirmed support or oppose: a darkening over the avatar and
		 * the icon with +1 fading in and out, each timeline taking 1600 ms.
		 */
		public void dealAction(int command) {
			// Opacity runs 77 to 128 in 100 ms, holds for 1200 ms, then falls back to 77 and to 0
			// in 300 ms; its completion clears paintGetActionAni, which stops paint from drawing
			// the feedback.
			Timeline
					.createSequence()
					.push(Tween.set(ani_2, 6).target(77))
					.push(Tween.to(ani_2, 6, 100f).target(128))
					.push(Tween.to(ani_2, 6, 1200f).target(128))
					.push(Tween.to(ani_2, 6, 100f).target(77))
					.push(Tween.to(ani_2, 6, 200f).target(0))
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int arg0, BaseTween<?> arg1) {
							if (arg0 == TweenCallback.COMPLETE) {
								PersonalCard.this.paintGetActionAni = 0;
							}
						}
					}).start(DealLogicFrame.tweenManager);
			// Icon alpha stays 0 for 300 ms, rises through 77 and 154 to 255, holds for 800 ms and
			// falls back to 0, for 1600 ms in all.
			Timeline
					.createSequence()
					.push(Tween.set(ani_2, 8).target(0))
					.push(Tween.to(ani_2, 8, 300f).target(0))
					.push(Tween.set(ani_2, 8).target(77))
					.push(Tween.to(ani_2, 8, 100f).target(154))
					.push(Tween.to(ani_2, 8, 100f).target(255))
					.push(Tween.to(ani_2, 8, 800f).target(255))
					.push(Tween.to(ani_2, 8, 100f).target(154))
					.push(Tween.to(ani_2, 8, 100f).target(77))
					.push(Tween.to(ani_2, 8, 100f).target(0)).start(DealLogicFrame.tweenManager);
			// Set after the tweens start; the tweens run on the shared tween manager while this
			// field decides which icon paint shows.
			PersonalCard.this.paintGetActionAni = command;

		}

		/**
		 * Handles a finger lifting. Support/oppose are checked first; an open tip closes after 300
		 * ms and swallows the rest of the tap, otherwise the side buttons and then the tab and
		 * page zones are tested.
		 */
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);

			if (isInside(supportBtn, x, y) == true) {
				// Disabled buttons (state 2) never trigger an action.
				if (supportBtn != null && supportBtn.getState() != 2) {
					doActionType(ActionSupport);
				}
			}
			if (isInside(opposeBtn, x, y) == true) {
				if (opposeBtn != null && opposeBtn.getState() != 2) {
					doActionType(ActionOppose);
				}
			}
			if (isInside(arrowLeft, x, y) == true) {
				arrowLeft.setState(0);
			}
			if (isInside(arrowRight, x, y) == true) {
				arrowRight.setState(0);
			}
			// While the light tip is open, the tap only closes it, using a toast-style exit
			// animation.
			if (showTip.isShowing()) {
				Handler mHandler = new Handler();
				mHandler.postDelayed(new Runnable() {
					public void run() {
						showTip.getWindow().setWindowAnimations(android.R.style.Animation_Toast);
						showTip.closeDialog();
					}
				}, 300L);

			} else {
				if (isInside(btnBack, x, y) == true) {
					closeDialog();
				}
				// Renders the whole card into a bitmap the size of the game screen by calling
				// paint on it, then hands that bitmap to the share module.
				if (isInside(share, x, y) == true) {
					share.setState(0);
					Bitmap shareMap = Bitmap.createBitmap(MainActivity.nGameWidth, MainActivity.nGameHeight,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(shareMap);
					paint(canvas);
					shareModule.setShareImage(shareMap);
					addToLayout(shareModule);
				}
				if (isInside(forFriend, x, y) == true) {
					forFriend.setState(0);
					if (user != null) {
						int action = 1;
						// Sends friend operation 1, or 3 when the player already belongs to group
						// 200.
						if (MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(200, user.nickname)) {
							action = 3;
						}
						MainActivity.mSwitchView.mDealLogicFrame.sendFriendOperator(action, 1, user.nickname);
					}
				}
				if (isInside(forBlackList, x, y) == true) {
					forBlackList.setState(0);
					if (user != null) {
						// Both branches use confirmation type 21; the argument string starts with
						// 1 for a stranger or 3 for a player already in group 1 or 200, followed
						// by 100 and the nickname.
						if (!MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(1, user.nickname)
								&& !MainActivity.mSwitchView.mDealLogicFrame.isExistInGroup(200, user.nickname)) {
							vp.setType(21);
							vp.setToolsName("1;100;" + user.nickname);
							vp.showDialog("是否要将【" + user.nickname + "】加入黑名单?");
						} else {
							vp.setType(21);
							vp.setToolsName("3;100;" + user.nickname);
							vp.showDialog("是否要将好友【" + user.nickname + "】移入黑名单?");
						}
					} else {
						GraphicsUtil.pt("人物信息为空无法加或者移入黑名单哎");
					}
				}
				if (isInside(talkTo, x, y) == true) {
					talkTo.setState(0);
					// Hands the nickname to the chat dialog as a whisper target and closes the
					// card; if the lobby or its chat dialog is missing, nothing happens.
					if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
						if (MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog != null) {
							closeDialog();
							MainActivity.mActivity.mGameTable.newLobbyInstance.chatOutSideDialog
									.setTalkToFromPersonalCard(user.nickname);
						}
					}
				}
				if (isInside(copyNick, x, y) == true) {
					copyNick.setState(0);
					// Copies the nickname to the system clipboard and shows a success tip; any
					// failure is silently ignored.
					try {
						ClipboardManager clipboard = (ClipboardManager) getContext()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("simple text", user.nickname);
						clipboard.setPrimaryClip(clip);
						MainActivity.mSwitchView.mDealLogicFrame.ShowTip("复制到剪贴板成功", 0);
					} catch (Exception ex) {
					}
				}
				if (isInside(kickOut, x, y) == true) {
					kickOut.setState(0);
					if (MainActivity.mSwitchView.mTableInside != null) {
						// Only result 2 goes on to the confirmation; 1 and 3 show their tips and
						// close the card, and any other result closes it silently.
						int result = MainActivity.mSwitchView.mTableInside.canKickOut(user.nickname);
						GraphicsUtil.pt("result=" + result);
						if (result != 2) {
							if (result == 1) {
								MainActivity.mSwitchView.mDealLogicFrame.ShowTip(user.nickname + "玩家是会员，且已准备，不能被踢", 0);
							} else if (result == 3) {
								MainActivity.mSwitchView.mDealLogicFrame.ShowTip(user.nickname + "玩家已经离开本桌", 0);
							}
							closeDialog();
							return;
						}
					}
					// Confirmation type 7 carries out the kick; the card closes at once while the
					// confirmation stays open.
					vp.setType(7);
					vp.showDialog("确定要将" + user.nickname + "踢出房间么？");
					closeDialog();
				}
				// 判断开启所在界面的点击
				if (state >= RequestOver) {
					// In the win-percent page only the upper 75% of innerBg reacts, leaving the
					// lower area where paintWuJiang draws the favourite generals.
					float par = 0;
					if (step == StepWinPercent) {
						par = 0.75f;
					} else if (step == StepDetailInfo) {
						par = 1.0f;
					}
					if (innerBg != null && arrowLeft != null && arrowRight != null) {
						// A strip two arrow-widths wide on the left moves to the previous tab,
						// wrapping from LabelIdentity (0) to LabelCount - 1 (4).
						if (InsideRectangle(x, y, innerBg.getX(), innerBg.getY(), arrowLeft.getWidth() * 2,
								(int) (innerBg.getHeight() * par))) {
							label--;
							if (label < LabelIdentity) {
								label = LabelCount - 1;
							}
							setToAni();
						}

						// The middle area between the two arrow strips flips between the two
						// pages.
						if (InsideRectangle(x, y, innerBg.getX() + arrowLeft.getWidth() * 2, innerBg.getY(), innerBg.getWidth()
								- arrowLeft.getWidth() * 4, (int) (innerBg.getHeight() * par))) {
							if (step == StepWinPercent) {
								step = StepDetailInfo;
							} else if (step == StepDetailInfo) {
								step = StepWinPercent;
							}
						}
						// The matching right strip moves to the next tab, wrapping from 4 back to
						// 0.
						if (InsideRectangle(x, y, innerBg.getX() + innerBg.getWidth() - arrowRight.getWidth() * 2, innerBg.getY(),
								arrowLeft.getWidth() * 2, (int) (innerBg.getHeight() * par))) {
							label++;
							if (label >= LabelCount) {
								label = LabelIdentity;
							}
							setToAni();
						}
					}
					// Tab buttons pick their tab directly; setToAni then restarts the highlight
					// and counter tweens.
					if (isInside(wengongButton, x, y) == true) {
						label = LabelIdentity;
						setToAni();
					}

					if (isInside(wuxunButton, x, y) == true) {
						label = Label3V3;
						setToAni();
					}
					if (isInside(yongwuButton, x, y) == true) {
						label = Label1V1;
						setToAni();
					}
					if (isInside(guozhanButton, x, y) == true) {
						label = LabelNationWar;
						setToAni();
					}
					if (isInside(happyButton, x, y) == true) {
						label = LabelHappy;
						setToAni();
					}

				}

			}
		}

		/**
		 * Passes a press to every side button; arrows, support/oppose and light tips only respond
		 * once data has arrived.
		 */
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			doActionDown(btnBack, x, y);
			doActionDown(forFriend, x, y);
			doActionDown(forBlackList, x, y);
			doActionDown(copyNick, x, y);
			doActionDown(talkTo, x, y);
			doActionDown(kickOut, x, y);
			doActionDown(share, x, y);
			if (state >= RequestOver) {
				doActionDown(arrowLeft, x, y);
				doActionDown(arrowRight, x, y);
				doActionDown(supportBtn, x, y);
				doActionDown(opposeBtn, x, y);
				if (lightVector != null) {
					synchronized (lightVector) {
						int size = lightVector.size();
						for (int i = 0; i < size; i++) {
							Light light = (Light) lightVector.get(i);
							if (light != null && showBg != null) {
								// Each light tests the touch against its own icon, so several tips
								// can be requested in one press only if icons overlap.
								light.doAction(x, y);
							}
						}
					}
				}
			}
		}

		/**
		 * Tracks finger moves for button pressed states; support/oppose are skipped while disabled
		 * (state 2).
		 */
		@Override
		protected void doActionMove(int x, int y) {
			super.doActionMove(x, y);
			doActionMove(btnBack, x, y);
			doActionMove(forFriend, x, y);
			doActionMove(forBlackList, x, y);
			doActionMove(copyNick, x, y);
			doActionMove(talkTo, x, y);
			doActionMove(kickOut, x, y);
			doActionMove(share, x, y);
			if (supportBtn != null && supportBtn.getState() != 2) {
				doActionMove(supportBtn, x, y);
			}
			if (opposeBtn != null && opposeBtn.getState() != 2) {
				doActionMove(opposeBtn, x, y);
			}
			if (state >= RequestOver) {
				doActionMove(arrowLeft, x, y);
				doActionMove(arrowRight, x, y);
			}
		}

		/**
		 * Draws the tab highlight at the tweened position, then either the win-percent page or the
		 * statistics table for the current tab.
		 */
		private void paintLabelDetail(Canvas canvas) {
			drawImage(canvas, selectBg, ani.getX(), ani.getY());
			if (innerBg != null) {
				// The win-percent page centres its background near the top of innerBg and draws
				// the big percentage over it.
				if (step == StepWinPercent) {
					int winBg_x = innerBg.getX() + (innerBg.getWidth() - winPercentBg.getWidth()) / 2;
					int winBg_y = innerBg.getY() + GraphicsUtil.xyToScaled(5);
					drawImage(canvas, winPercentBg, winBg_x, winBg_y);
					drawWinPer(canvas);
				} else if (step == StepDetailInfo) {
					if (textBg != null) {
						// Two columns of label boxes, 20 units either side of innerBg's centre
						// line, and six rows at 15, 45, 75, 110, 130 and 160 units down (the
						// fourth row holds the win-rate heading).
						int left_x = innerBg.getX() + innerBg.getWidth() / 2 - textBg.getWidth() - GraphicsUtil.xyToScaled(20);
						int right_x = innerBg.getX() + innerBg.getWidth() / 2 + GraphicsUtil.xyToScaled(20);
						int line_1_y = innerBg.getY() + GraphicsUtil.xyToScaled(15);
						int line_2_y = line_1_y + GraphicsUtil.xyToScaled(30);
						int line_3_y = line_2_y + GraphicsUtil.xyToScaled(30);
						int line_4_y = line_3_y + GraphicsUtil.xyToScaled(35);
						int line_5_y = line_4_y + GraphicsUtil.xyToScaled(20);
						int line_6_y = line_5_y + GraphicsUtil.xyToScaled(30);
						int value_space_x = GraphicsUtil.xyToScaled(35);
						int value_space_y = GraphicsUtil.xyToScaled(12);
						// Statistics text is drawn 2.2 scaled units smaller than fontSize.
						int fSize = fontSize - GraphicsUtil.xyToScaled(2.2f);
						if (label == LabelIdentity) {
							drawImage(canvas, textBg, left_x, line_1_y);
							drawImage(canvas, titleIcon, left_x + GraphicsUtil.xyToScaled(5), line_1_y);
							drawString(canvas, titleName, 0xff00ff00, left_x + value_space_x, line_1_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_1_y);
							drawImage(canvas, wengongText, right_x, line_1_y);
							drawString(canvas, value, 0xff00ff00, right_x + value_space_x, line_1_y + value_space_y, fSize);

							drawImage(canvas, textBg, left_x, line_2_y);
							drawImage(canvas, winpercentText, left_x, line_2_y);
							// Win rates are stored in hundredths of a percent. Example: 5234 is
							// shown as 52.34%.
							drawString(canvas, user.wpctshenfen / 100.0f + "%", 0xff00ff00, left_x + value_space_x, line_2_y
									+ value_space_y, fSize);

							drawImage(canvas, textBg, right_x, line_2_y);
							drawImage(canvas, win, right_x, line_2_y);
							drawString(canvas, String.valueOf(user.mShenFenItem.win_count), 0xff00ff00, right_x + value_space_x,
									line_2_y + value_space_y, fSize);

							drawImage(canvas, textBg, left_x, line_3_y);
							drawImage(canvas, lost, left_x, line_3_y);
							drawString(canvas, String.valueOf(user.mShenFenItem.lost_count), 0xff00ff00, left_x + value_space_x,
									line_3_y + value_space_y, fSize);

							drawImage(canvas, textBg, right_x, line_3_y);
							drawImage(canvas, run, right_x, line_3_y);
							drawString(canvas, String.valueOf(user.mShenFenItem.runaway_count), 0xff00ff00, right_x
									+ value_space_x, line_3_y + value_space_y, fSize);

							if (winTitle != null) {
								drawImage(canvas, winTitle, innerBg.getX() + (innerBg.getWidth() - winTitle.getWidth()) / 2,
										line_4_y);
							}

							drawImage(canvas, textBg, left_x, line_5_y);
							drawImage(canvas, red, left_x + GraphicsUtil.xyToScaled(5), line_5_y - GraphicsUtil.xyToScaled(7));
							drawImage(canvas, icon_zhugong, left_x + GraphicsUtil.xyToScaled(5), line_5_y
									+ GraphicsUtil.xyToScaled(8));
							// Role rows show wins divided by games played for that role through
							// getPercent.
							drawString(canvas,
									getPercent(user.mShenFenItem.master_win_count, user.mShenFenItem.master_count), 0xff00ff00,
									left_x + value_space_x, line_5_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_5_y);
							drawImage(canvas, orange, right_x + GraphicsUtil.xyToScaled(5),
									line_5_y - GraphicsUtil.xyToScaled(12));
							drawImage(canvas, icon_zhongcheng, right_x + GraphicsUtil.xyToScaled(5), line_5_y
									+ GraphicsUtil.xyToScaled(8));
							drawString(canvas, getPercent(user.mShenFenItem.loyalminister_count_win,
									user.mShenFenItem.loyalminister_count), 0xff00ff00, right_x + value_space_x, line_5_y
									+ value_space_y, fSize);

							drawImage(canvas, textBg, left_x, line_6_y);
							drawImage(canvas, blue, left_x + GraphicsUtil.xyToScaled(5), line_6_y
									- GraphicsUtil.xyToScaled(17));
							drawImage(canvas, icon_neijian, left_x + GraphicsUtil.xyToScaled(5), line_6_y
									+ GraphicsUtil.xyToScaled(8));
							drawString(canvas, getPercent(user.mShenFenItem.treacherous_count_win,
									user.mShenFenItem.treacherous_count), 0xff00ff00, left_x + value_space_x, line_6_y
									+ value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_6_y);
							drawImage(canvas, green, right_x + GraphicsUtil.xyToScaled(5),
									line_6_y - GraphicsUtil.xyToScaled(7));
							drawImage(canvas, icon_fanzei, right_x + GraphicsUtil.xyToScaled(5), line_6_y
									+ GraphicsUtil.xyToScaled(8));
							drawString(canvas,
									getPercent(user.mShenFenItem.panzei_count_win, user.mShenFenItem.panzei_count), 0xff00ff00,
									right_x + value_space_x, line_6_y + value_space_y, fSize);
						} else if (label == Label3V3) {
							drawImage(canvas, textBg, left_x, line_1_y);
							drawImage(canvas, titleIcon, left_x + GraphicsUtil.xyToScaled(5), line_1_y);
							drawString(canvas, titleName, 0xff00ff00, left_x + value_space_x, line_1_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_1_y);
							drawImage(canvas, wuxunText, right_x, line_1_y);
							drawString(canvas, value, 0xff00ff00, right_x + value_space_x, line_1_y + value_space_y, fSize);

							drawImage(canvas, textBg, left_x, line_2_y);
							drawImage(canvas, winpercentText, left_x, line_2_y);

							drawString(canvas, user.wpct3v3 / 100.0f + "%", 0xff00ff00, left_x + value_space_x, line_2_y
									+ value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_2_y);
							drawImage(canvas, win, right_x, line_2_y);
							drawString(canvas, String.valueOf(user.m3V3Item.win_count), 0xff00ff00, right_x + value_space_x,
									line_2_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_3_y);
							drawImage(canvas, lost, left_x, line_3_y);
							drawString(canvas, String.valueOf(user.m3V3Item.lost_count), 0xff00ff00, left_x + value_space_x,
									line_3_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_3_y);
							drawImage(canvas, run, right_x, line_3_y);
							drawString(canvas, String.valueOf(user.m3V3Item.runaway_count), 0xff00ff00, right_x + value_space_x,
									line_3_y + value_space_y, fSize);
							if (winTitle != null) {
								drawImage(canvas, winTitle, innerBg.getX() + (innerBg.getWidth() - winTitle.getWidth()) / 2,
										line_4_y);
							}
							drawImage(canvas, textBg, left_x, line_5_y);
							drawImage(canvas, red, left_x - GraphicsUtil.xyToScaled(3), line_5_y - GraphicsUtil.xyToScaled(7));
							drawImage(canvas, blue, left_x + GraphicsUtil.xyToScaled(13), line_5_y - GraphicsUtil.xyToScaled(12));
							drawImage(canvas, icon_zhushuai, left_x + GraphicsUtil.xyToScaled(5), line_5_y
									+ GraphicsUtil.xyToScaled(8));
							drawString(canvas, getPercent(user.m3V3Item.master_count_win, user.m3V3Item.master_count), 0xff00ff00,
									left_x + value_space_x, line_5_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_6_y);
							drawImage(canvas, orange, left_x - GraphicsUtil.xyToScaled(3), line_6_y
									- GraphicsUtil.xyToScaled(7));
							drawImage(canvas, green, left_x + GraphicsUtil.xyToScaled(13), line_6_y
									- GraphicsUtil.xyToScaled(14));
							drawImage(canvas, icon_qianfeng, left_x + GraphicsUtil.xyToScaled(6), line_6_y
									+ GraphicsUtil.xyToScaled(8));
							drawString(canvas,
									getPercent(user.m3V3Item.forward_count_win, user.m3V3Item.forward_count), 0xff00ff00,
									left_x + value_space_x, line_6_y + value_space_y, fSize);
						} else if (label == Label1V1) {
							drawImage(canvas, textBg, left_x, line_1_y);
							drawImage(canvas, titleIcon, left_x + GraphicsUtil.xyToScaled(5), line_1_y);
							drawString(canvas, titleName, 0xff00ff00, left_x + value_space_x, line_1_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_1_y);
							drawImage(canvas, yongwuText, right_x, line_1_y);
							drawString(canvas, value, 0xff00ff00, right_x + value_space_x, line_1_y + value_space_y, fSize);

							drawImage(canvas, textBg, left_x, line_2_y);
							drawImage(canvas, winpercentText, left_x, line_2_y);

							drawString(canvas, user.wpct1v1 / 100.0f + "%", 0xff00ff00, left_x + value_space_x, line_2_y
									+ value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_2_y);
							drawImage(canvas, win, right_x, line_2_y);
							drawString(canvas, String.valueOf(user.m1V1Item.win_count), 0xff00ff00, right_x + value_space_x,
									line_2_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_3_y);
							drawImage(canvas, lost, left_x, line_3_y);
							drawString(canvas, String.valueOf(user.m1V1Item.lost_count), 0xff00ff00, left_x + value_space_x,
									line_3_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_3_y);
							drawImage(canvas, run, right_x, line_3_y);
							drawString(canvas, String.valueOf(user.m1V1Item.runaway_count), 0xff00ff00, right_x + value_space_x,
									line_3_y + value_space_y, fSize);
							if (winTitle != null) {
								drawImage(canvas, winTitle, innerBg.getX() + (innerBg.getWidth() - winTitle.getWidth()) / 2,
										line_4_y);
							}
							drawImage(canvas, textBg, left_x, line_5_y);
							drawImage(canvas, blue, left_x + GraphicsUtil.xyToScaled(5), line_5_y
									- GraphicsUtil.xyToScaled(12));
							drawImage(canvas, icon_xianshou, left_x + GraphicsUtil.xyToScaled(5), line_5_y
									+ GraphicsUtil.xyToScaled(8));
							drawString(canvas, getPercent(user.m1V1Item.first_count_win, user.m1V1Item.first_count), 0xff00ff00,
									left_x + value_space_x, line_5_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_6_y);
							drawImage(canvas, red, left_x + GraphicsUtil.xyToScaled(5), line_6_y
									- GraphicsUtil.xyToScaled(7));
							drawImage(canvas, icon_houshou, left_x + GraphicsUtil.xyToScaled(6), line_6_y
									+ GraphicsUtil.xyToScaled(8));
							drawString(canvas, getPercent(user.m1V1Item.second_count_win, user.m1V1Item.second_count), 0xff00ff00,
									left_x + value_space_x, line_6_y + value_space_y, fSize);
						} else if (label == LabelNationWar) {
							// The nation-war tab gets its totals and divisors from DealLogicFrame,
							// using the kingdom index 1 to 5 with user.sguo's per-kingdom wins,
							// and result index 1 to 3 for win, loss and runaway counts.
							DealLogicFrame mDealLogicFrame = MainActivity.mSwitchView.mDealLogicFrame;
							drawImage(canvas, textBg, left_x, line_1_y);
							drawImage(canvas, ye, left_x + GraphicsUtil.xyToScaled(5), line_1_y);

							drawString(
									canvas,
									getPercent(
											user.sguo.ye.win,
											mDealLogicFrame
													.getTotoalGuoPowerDividend(1, user)), 0xff00ff00,
									left_x + value_space_x, line_1_y + value_space_y, fSize);

							drawImage(canvas, textBg, right_x, line_1_y);
							drawImage(canvas, weiwangText, right_x, line_1_y);
							drawString(canvas, value, 0xff00ff00, right_x + value_space_x, line_1_y + value_space_y, fSize);

							drawImage(canvas, textBg, left_x, line_2_y);
							drawImage(canvas, winpercentText, left_x, line_2_y);

							drawString(canvas, user.wpctguozhan / 100.0f + "%", 0xff00ff00, left_x + value_space_x, line_2_y
									+ value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_2_y);
							drawImage(canvas, win, right_x, line_2_y);
							drawString(canvas, String.valueOf(mDealLogicFrame.getTotalGuoCount(1, user)),
									0xff00ff00, right_x + value_space_x, line_2_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_3_y);
							drawImage(canvas, lost, left_x, line_3_y);
							drawString(canvas, String.valueOf(mDealLogicFrame.getTotalGuoCount(2, user)),
									0xff00ff00, left_x + value_space_x, line_3_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_3_y);
							drawImage(canvas, run, right_x, line_3_y);
							drawString(canvas, String.valueOf(mDealLogicFrame.getTotalGuoCount(3, user)),
									0xff00ff00, right_x + value_space_x, line_3_y + value_space_y, fSize);
							if (winTitle != null) {
								drawImage(canvas, winTitle, innerBg.getX() + (innerBg.getWidth() - winTitle.getWidth()) / 2,
										line_4_y);
							}
							drawImage(canvas, textBg, left_x, line_5_y);
							drawImage(canvas, wei, left_x + GraphicsUtil.xyToScaled(5), line_5_y
									- GraphicsUtil.xyToScaled(0));
							drawString(
									canvas,
									getPercent(
											user.sguo.wei.win,
											mDealLogicFrame
													.getTotoalGuoPowerDividend(2, user)), 0xff00ff00,
									left_x + value_space_x, line_5_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_5_y);
							drawImage(canvas, shu, right_x + GraphicsUtil.xyToScaled(5), line_5_y
									- GraphicsUtil.xyToScaled(0));
							drawString(
									canvas,
									getPercent(
											user.sguo.shu.win,
											mDealLogicFrame
													.getTotoalGuoPowerDividend(3, user)), 0xff00ff00,
									right_x + value_space_x, line_5_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_6_y);
							drawImage(canvas, wu, left_x + GraphicsUtil.xyToScaled(5), line_6_y
									- GraphicsUtil.xyToScaled(0));
							drawString(
									canvas,
									getPercent(
											user.sguo.wu.win,
											mDealLogicFrame
													.getTotoalGuoPowerDividend(4, user)), 0xff00ff00,
									left_x + value_space_x, line_6_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_6_y);
							drawImage(canvas, qun, right_x + GraphicsUtil.xyToScaled(5), line_6_y
									- GraphicsUtil.xyToScaled(0));
							drawString(
									canvas,
									getPercent(
											user.sguo.qun.win,
											mDealLogicFrame
													.getTotoalGuoPowerDividend(5, user)), 0xff00ff00,
									right_x + value_space_x, line_6_y + value_space_y, fSize);
						} else if (label == LabelHappy) {
							// The happy tab has no per-role rows, only the score, win rate and
							// win/loss/runaway counts.
							drawImage(canvas, textBg, left_x, line_1_y);
							drawImage(canvas, titleIcon, left_x + GraphicsUtil.xyToScaled(5), line_1_y);
							drawString(canvas, titleName, 0xff00ff00, left_x + value_space_x, line_1_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_1_y);
							drawImage(canvas, wuxunText, right_x, line_1_y);
							drawString(canvas, value, 0xff00ff00, right_x + value_space_x, line_1_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_2_y);
							drawImage(canvas, winpercentText, left_x, line_2_y);

							drawString(canvas, user.happyWin / 100.0f + "%", 0xff00ff00, left_x + value_space_x, line_2_y
									+ value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_2_y);
							drawImage(canvas, win, right_x, line_2_y);
							drawString(canvas, String.valueOf(user.happy.win), 0xff00ff00, right_x + value_space_x,
									line_2_y + value_space_y, fSize);
							drawImage(canvas, textBg, left_x, line_3_y);
							drawImage(canvas, lost, left_x, line_3_y);
							drawString(canvas, String.valueOf(user.happy.lost), 0xff00ff00, left_x + value_space_x,
									line_3_y + value_space_y, fSize);
							drawImage(canvas, textBg, right_x, line_3_y);
							drawImage(canvas, run, right_x, line_3_y);
							drawString(canvas, String.valueOf(user.happy.runway), 0xff00ff00, right_x + value_space_x,
									line_3_y + value_space_y, fSize);
						}
					}
				}
			}
		}

		/**
		 * Formats x/y as a percent rounded to two decimals, returning "0.0%" when y is 0.
		 */
		public String getPercent(int x, int y) {
			String win_pert = null;
			if (y == 0) {
				win_pert = "0.0%";
			} else {
				// Example: x = 1, y = 3 gives 0.3333, Math.round(3333.33) = 3333, then 33.33,
				// shown as "33.33%".
				float pert = x / (float) y;
				pert = Math.round(pert * 10000) / 100.0f;
				win_pert = pert + "%";
			}
			return win_pert;
		}

		/**
		 * Draws the win-rate and score captions, the score value with a shadow, a dividing line
		 * and, once data has arrived, the animated percentage built from digit images.
		 */
		private void drawWinPer(Canvas canvas) {
			drawString(canvas, "胜率:", 0xffffffff, innerBg.getX() + GraphicsUtil.xyToScaled(45), innerBg.getY()
					+ GraphicsUtil.xyToScaled(42), fontSize);
			drawString(canvas, text + ":", 0xffffffff, innerBg.getX() + GraphicsUtil.xyToScaled(45), innerBg.getY()
					+ GraphicsUtil.xyToScaled(72), fontSize);
			if (value != null) {
				// Three black copies offset by one scaled pixel sit under the green text to give
				// it an outline.
				drawString(
						canvas,
						value,
						0xff000000,
						innerBg.getX() + (innerBg.getWidth() - getStringWidth(value, fontSize)) / 2
								+ GraphicsUtil.xyToScaled(1), innerBg.getY() + GraphicsUtil.xyToScaled(72), fontSize);
				drawString(
						canvas,
						value,
						0xff000000,
						innerBg.getX() + (innerBg.getWidth() - getStringWidth(value, fontSize)) / 2
								+ GraphicsUtil.xyToScaled(1), innerBg.getY() + GraphicsUtil.xyToScaled(72)
								+ GraphicsUtil.xyToScaled(1), fontSize);
				drawString(
						canvas,
						value,
						0xff000000,
						innerBg.getX() + (innerBg.getWidth() - getStringWidth(value, fontSize)) / 2,
						innerBg.getY() + GraphicsUtil.xyToScaled(72) + GraphicsUtil.xyToScaled(1), fontSize);
				drawString(canvas, value, 0xff00ff00,
						innerBg.getX() + (innerBg.getWidth() - getStringWidth(value, fontSize)) / 2,
						innerBg.getY() + GraphicsUtil.xyToScaled(72), fontSize);
			}

			if (line != null) {
				drawImage(canvas, line, innerBg.getX() + (innerBg.getWidth() - line.getWidth()) / 2, innerBg.getY()
						+ (innerBg.getHeight() - line.getHeight()) / 2);
			}
			// Uses the tweened counter instead of wpct, so the digits animate. Example: a counter
			// of 5234 gives "52.34%", drawn as the images for 5, 2, point, 3, 4 and percent.
			if (state >= RequestOver) {
				String winPer = (ani.counter / 100.0f) + "%";
				// Splitting on the empty string breaks the text into single characters; a piece
				// that matches no digit, point or percent gets a null picture.
				String[] strWinPer = winPer.split("");
				int size = strWinPer.length;
				int offset_w = GraphicsUtil.ToScaled(4);
				// Each glyph advances by the digit width minus 4 units, so the run is centred in
				// innerBg using its total width.
				int totalWidth = size * (winPicList[0].getWidth() - offset_w);
				int value_x = innerBg.getX() + (innerBg.getWidth() - totalWidth) / 2;
				for (int i = 0; i < size; i++) {
					Bitmap pic = null;
					if (strWinPer[i].contains("0")) {
						pic = winPicList[0];
					} else if (strWinPer[i].contains("1")) {
						pic = winPicList[1];
					} else if (strWinPer[i].contains("2")) {
						pic = winPicList[2];
					} else if (strWinPer[i].contains("3")) {
						pic = winPicList[3];
					} else if (strWinPer[i].contains("4")) {
						pic = winPicList[4];
					} else if (strWinPer[i].contains("5")) {
						pic = winPicList[5];
					} else if (strWinPer[i].contains("6")) {
						pic = winPicList[6];
					} else if (strWinPer[i].contains("7")) {
						pic = winPicList[7];
					} else if (strWinPer[i].contains("8")) {
						pic = winPicList[8];
					} else if (strWinPer[i].contains("9")) {
						pic = winPicList[9];
					} else if (strWinPer[i].contains(".")) {
						pic = winPicList[11];
					} else if (strWinPer[i].contains("%")) {
						pic = winPicList[10];
					}
					drawImage(canvas, pic, (winPicList[0].getWidth() - offset_w) * i + value_x,
							innerBg.getY() + GraphicsUtil.xyToScaled(18));
				}
			}
		}

		/**
		 * Draws the card from back to front: frames, arrows, tab content and tabs, generals,
		 * lights, then the avatar column (full data or placeholder boxes), the loading or error
		 * overlay and finally the side buttons, which stay on top.
		 */
		@Override
		public void paint(Canvas canvas) {
			if (showBg != null) {
				showBg.draw9Pic(canvas);
			}
			if (innerBg != null) {
				innerBg.draw9Pic(canvas);
			}
			if (arrowLeft != null && arrowRight != null && innerBg != null) {
				// Arrows are repositioned on every frame so they stay centred on innerBg's left
				// and right edges.
				arrowLeft.setButtonPos(innerBg.getX() + GraphicsUtil.xyToScaled(1), innerBg.getY()
						+ (innerBg.getHeight() - arrowLeft.getHeight()) / 2);
				paintButtonFrame(arrowLeft, canvas);
				arrowRight.setButtonPos(innerBg.getX() + innerBg.getWidth() - arrowRight.getWidth(), innerBg.getY()
						+ (innerBg.getHeight() - arrowRight.getHeight()) / 2);
				paintButtonFrame(arrowRight, canvas);
			}
			paintLabelDetail(canvas);

			paintButtonFrame(wengongButton, canvas);
			paintButtonFrame(wuxunButton, canvas);
			paintButtonFrame(yongwuButton, canvas);
			paintButtonFrame(guozhanButton, canvas);
			paintButtonFrame(happyButton, canvas);

			paintWuJiang(canvas);
			paintLight(canvas);
			// The full avatar column only appears once state has moved past RequestUserInfo.
			if (state > RequestUserInfo) {
				if (innerBg != null && figure != null) {
					int figure_x = pos_x + GraphicsUtil.xyToScaled(12);
					int figure_y = pos_y + innerBg.getY() - GraphicsUtil.xyToScaled(45);
					drawImage(canvas, figure, figure_x, figure_y);
					// Frame colour: gold for VIPs, blue for sex 1, pink for everyone else.
					int color = 0xfff64a93;
					if (user.vip > 0) {
						color = 0xfffbf40f;
					} else if (user.sex == 1) {
						color = 0xff9adde1;
					}
					// The coloured rectangle is one pixel larger than the figure on each side and
					// the figure is drawn again over it, so only a thin frame shows.
					fillRect(canvas, color, figure_x - GraphicsUtil.xyToScaled(1), figure_y - GraphicsUtil.xyToScaled(1),
							figure.getWidth() + GraphicsUtil.xyToScaled(2), figure.getHeight() + GraphicsUtil.xyToScaled(2), 255);
					drawImage(canvas, figure, figure_x, figure_y);
					// While feedback plays, the avatar is darkened by ani_2's opacity and the icon
					// with +1 is drawn at its bottom-right using ani_2.counter as alpha.
					if (paintGetActionAni > 0 && figure != null && ani_zan != null && addIcon != null && oneIcon != null) {
						canvas.save();
						fillRect(canvas, Color.BLACK, figure_x, figure_y, figure.getWidth(), figure.getHeight(), ani_2.getOpacity());
						int width = ani_zan.getWidth() + addIcon.getWidth() + oneIcon.getWidth();
						if (paintGetActionAni == ActionSupport) {
							drawImage(canvas, ani_zan, figure_x + figure.getWidth() - width, figure_y + figure.getHeight()
									- ani_zan.getHeight(), ani_2.counter);
						} else if (paintGetActionAni == ActionOppose) {
							drawImage(canvas, ani_cai, figure_x + figure.getWidth() - width, figure_y + figure.getHeight()
									- ani_cai.getHeight() - GraphicsUtil.xyToScaled(2), ani_2.counter);
						}
						drawImage(canvas, addIcon, figure_x + figure.getWidth() - width + ani_zan.getWidth(),
								figure_y + figure.getHeight() - ani_cai.getHeight(), ani_2.counter);

						drawImage(canvas, oneIcon, figure_x + figure.getWidth() - width + ani_zan.getWidth() + addIcon.getWidth(),
								figure_y + figure.getHeight() - ani_cai.getHeight(), ani_2.counter);
						canvas.restore();
						paint.setAlpha(255);
					}
					// The VIP frame image advances once every three frames, cycling through the 8
					// images.
					if (user.vip > 0 && vipAniList != null) {
						drawImage(canvas, vipAniList[(frmCnt / 3) % vipAniList.length], figure_x - GraphicsUtil.xyToScaled(2),
								figure_y - GraphicsUtil.xyToScaled(12));
					}
					int achi_width = GraphicsUtil.xyToScaled(20);
					int achiBg_x = figure_x + figure.getWidth() - achi_width - GraphicsUtil.xyToScaled(3);
					int achiBg_y = figure_y + GraphicsUtil.xyToScaled(1);
					// Gradient strip behind the vertical achievement text, fading from black to
					// transparent over six text rows.
					LinearGradient grid = new LinearGradient(0, 0, 0, figure_y + GraphicsUtil.xyToScaled(15.5f) * 6, new int[] {
							0xFF000000, 0 }, null, Shader.TileMode.MIRROR);
					paint.setShader(grid);
					canvas.drawRect(achiBg_x, achiBg_y, figure_x + figure.getWidth() - GraphicsUtil.xyToScaled(1), figure_y
							+ GraphicsUtil.xyToScaled(15.5f) * 6, paint);
					paint.setShader(null);
					if (str_achi != null) {
						// One character per row, 15.5 units apart, drawn down the right edge of
						// the avatar.
						String[] achi = str_achi.split("");
						int size = achi.length;
						for (int i = 0; i < size; i++) {
							drawString(canvas, achi[i], 0xfffbf40f, figure_x + figure.getWidth() - achi_width
									+ GraphicsUtil.xyToScaled(2.5f), figure_y - GraphicsUtil.xyToScaled(2.5f)
									+ GraphicsUtil.xyToScaled(15.5f) * i, fontSize);
						}
					}
					int userInfo_x = figure_x;
					int userInfo_y = figure_y + figure.getHeight() + GraphicsUtil.xyToScaled(12);
					fillRect(canvas, 0xffffffff, userInfo_x - GraphicsUtil.xyToScaled(1),
							userInfo_y - GraphicsUtil.xyToScaled(1), figure.getWidth() + GraphicsUtil.xyToScaled(2),
							GraphicsUtil.xyToScaled(40) + GraphicsUtil.xyToScaled(2), 255);
					fillRect(canvas, 0xff99997b, userInfo_x, userInfo_y, figure.getWidth(), GraphicsUtil.xyToScaled(40), 255);
					drawImage(canvas, PersonalCard.this.sex, userInfo_x - GraphicsUtil.xyToScaled(2), userInfo_y
							- GraphicsUtil.xyToScaled(1));
					if (sex != null) {
						String str = user.nickname;
						drawString(canvas, str, 0xffffffff, sex.getWidth() + userInfo_x - GraphicsUtil.xyToScaled(6.5f),
								userInfo_y + GraphicsUtil.xyToScaled(11), fontSize - GraphicsUtil.xyToScaled(1.8f));
					}
					// The level bar fills in proportion to level_percent. Example: 60 on a bar 100
					// pixels wide fills 60 pixels.
					String lvDes = "LV." + user.level + "(" + user.level_percent + "%)";
					int lv_x = userInfo_x + GraphicsUtil.xyToScaled(3);
					int lv_y = userInfo_y + GraphicsUtil.xyToScaled(20);
					int lv_w = figure.getWidth() - GraphicsUtil.xyToScaled(6);
					int lv_h = GraphicsUtil.xyToScaled(16);
					fillRect(canvas, 0xff000000, lv_x - GraphicsUtil.xyToScaled(1), lv_y - GraphicsUtil.xyToScaled(1), lv_w
							+ GraphicsUtil.xyToScaled(2), lv_h + GraphicsUtil.xyToScaled(2), 255);
					fillRect(canvas, 0xff3b8cb7, lv_x, lv_y, (int) (lv_w * (user.level_percent / (float) (100))), lv_h, 255);
					drawString(canvas, lvDes, 0xff00ff00,
							lv_x + (lv_w - getStringWidth(lvDes, fontSize - GraphicsUtil.xyToScaled(2.2f))) / 2, lv_y
									+ GraphicsUtil.xyToScaled(8.7f), fontSize - GraphicsUtil.xyToScaled(2.2f));
					int support_x = figure_x;
					int support_y = userInfo_y + GraphicsUtil.xyToScaled(52);
					fillRect(canvas, 0xffffffff, support_x - GraphicsUtil.xyToScaled(1), support_y
							- GraphicsUtil.xyToScaled(1), figure.getWidth() + GraphicsUtil.xyToScaled(2),
							GraphicsUtil.xyToScaled(34.5f) + GraphicsUtil.xyToScaled(2), 255);
					fillRect(canvas, 0xff99997b, support_x, support_y, figure.getWidth(), GraphicsUtil.xyToScaled(34.5f), 255);
					// Support and oppose buttons are placed every frame in the box under the user
					// info, one near each end.
					if (supportBtn != null) {
						supportBtn.setButtonPos(GraphicsUtil.xyToScaled(3) + support_x, support_y);
					}
					if (opposeBtn != null) {
						opposeBtn.setButtonPos(figure.getWidth() + support_x + GraphicsUtil.xyToScaled(2) - opposeBtn.getWidth()
								- GraphicsUtil.xyToScaled(5), support_y);
					}
					paintButtonFrame(supportBtn, canvas);
					paintButtonFrame(opposeBtn, canvas);

					if (supportBtn != null) {
						// Counters turn yellow on disabled buttons and are drawn over three black
						// offset copies for an outline.
						int zColor = 0xffffffff;
						if (supportBtn.getState() == 2) {
							zColor = 0xfffbf40f;
						}
						int x = supportBtn.getPos_x() + supportBtn.getWidth()
								- getStringWidth(user.zanCount + "", fontSize - GraphicsUtil.xyToScaled(2.2f))
								- GraphicsUtil.xyToScaled(4);
						int y = supportBtn.getPos_y() + supportBtn.getHeight() - GraphicsUtil.xyToScaled(6);
						drawString(canvas, user.zanCount + "", 0xff000000, x + GraphicsUtil.xyToScaled(1), y,
								fontSize - GraphicsUtil.xyToScaled(2.2f));
						drawString(canvas, user.zanCount + "", 0xff000000, x + GraphicsUtil.xyToScaled(1), y
								+ GraphicsUtil.xyToScaled(1), fontSize - GraphicsUtil.xyToScaled(2.2f));
						drawString(canvas, user.zanCount + "", 0xff000000, x, y + GraphicsUtil.xyToScaled(1), fontSize
								- GraphicsUtil.xyToScaled(2.2f));
						drawString(canvas, user.zanCount + "", zColor, x, y, fontSize - GraphicsUtil.xyToScaled(2.2f));
					}
					if (opposeBtn != null) {
						int zColor = 0xffffffff;
						if (opposeBtn.getState() == 2) {
							zColor = 0xfffbf40f;
						}
						int x = opposeBtn.getPos_x() + opposeBtn.getWidth()
								- getStringWidth(user.caiCount + "", fontSize - GraphicsUtil.xyToScaled(2.2f))
								- GraphicsUtil.xyToScaled(4);
						int y = opposeBtn.getPos_y() + opposeBtn.getHeight() - GraphicsUtil.xyToScaled(6);
						drawString(canvas, user.caiCount + "", 0xff000000, x + GraphicsUtil.xyToScaled(1), y,
								fontSize - GraphicsUtil.xyToScaled(2.2f));
						drawString(canvas, user.caiCount + "", 0xff000000, x + GraphicsUtil.xyToScaled(1), y
								+ GraphicsUtil.xyToScaled(1), fontSize - GraphicsUtil.xyToScaled(2.2f));
						drawString(canvas, user.caiCount + "", 0xff000000, x, y + GraphicsUtil.xyToScaled(1), fontSize
								- GraphicsUtil.xyToScaled(2.2f));
						drawString(canvas, user.caiCount + "", zColor, x, y, fontSize - GraphicsUtil.xyToScaled(2.2f));
					}
					paint.setColor(0x7f000000);
					int offset = GraphicsUtil.xyToScaled(10);
					// Cooldown shade: a half-transparent pie clipped to each button. The pie's
					// oval extends 10 units past the button so the clipped pie covers the corners,
					// and its sweep shrinks with the rotation tween from 360 to 0.
					if (supportBtn != null && canClick == false) {
						float left = supportBtn.getPos_x();
						float top = supportBtn.getPos_y();
						float right = supportBtn.getPos_x() + supportBtn.getWidth();
						float bottom = supportBtn.getPos_y() + supportBtn.getHeight();
						RectF clip = new RectF(left, top, right, bottom);
						canvas.save();
						canvas.clipRect(clip);
						float expLeft = clip.left - offset;
						float expTop = clip.top - offset;
						float expRight = clip.right + offset;
						float expBottom = clip.bottom + offset;
						canvas.drawArc(new RectF(expLeft, expTop, expRight, expBottom), 360, ani.getRotation(), true, paint);
						canvas.restore();
					}
					if (opposeBtn != null && canClick == false) {
						paint.setColor(0x7f000000);
						float left = opposeBtn.getPos_x();
						float top = opposeBtn.getPos_y();
						float right = opposeBtn.getPos_x() + opposeBtn.getWidth();
						float bottom = opposeBtn.getPos_y() + opposeBtn.getHeight();
						RectF clip = new RectF(left, top, right, bottom);
						canvas.save();
						canvas.clipRect(clip);
						float expLeft = clip.left - offset;
						float expTop = clip.top - offset;
						float expRight = clip.right + offset;
						float expBottom = clip.bottom + offset;
						canvas.drawArc(new RectF(expLeft, expTop, expRight, expBottom), 360, ani.getRotation(), true, paint);
						canvas.restore();
					}

				}
			} else {
				// Before data arrives, empty boxes with the same layout stand in for the avatar,
				// the user info and the support area.
				if (innerBg != null && figure != null) {
					int figure_x = pos_x + GraphicsUtil.xyToScaled(12);
					int figure_y = pos_y + innerBg.getY() - GraphicsUtil.xyToScaled(45);
					fillRect(canvas, 0xffffffff, figure_x - GraphicsUtil.xyToScaled(1), figure_y - GraphicsUtil.xyToScaled(1),
							figure.getWidth() + GraphicsUtil.xyToScaled(2), figure.getHeight() + GraphicsUtil.xyToScaled(2), 255);
					fillRect(canvas, 0xff99997b, figure_x, figure_y, figure.getWidth(), figure.getHeight(), 255);

					int userInfo_x = figure_x;
					int userInfo_y = figure_y + figure.getHeight() + GraphicsUtil.xyToScaled(12);
					fillRect(canvas, 0xffffffff, userInfo_x - GraphicsUtil.xyToScaled(1),
							userInfo_y - GraphicsUtil.xyToScaled(1), figure.getWidth() + GraphicsUtil.xyToScaled(2),
							GraphicsUtil.xyToScaled(40) + GraphicsUtil.xyToScaled(2), 255);
					fillRect(canvas, 0xff99997b, userInfo_x, userInfo_y, figure.getWidth(), GraphicsUtil.xyToScaled(40), 255);

					int support_x = figure_x;
					int support_y = userInfo_y + GraphicsUtil.xyToScaled(52);
					fillRect(canvas, 0xffffffff, support_x - GraphicsUtil.xyToScaled(1), support_y
							- GraphicsUtil.xyToScaled(1), figure.getWidth() + GraphicsUtil.xyToScaled(2),
							GraphicsUtil.xyToScaled(34.5f) + GraphicsUtil.xyToScaled(2), 255);
					fillRect(canvas, 0xff99997b, support_x, support_y, figure.getWidth(), GraphicsUtil.xyToScaled(34.5f), 255);
				}
			}
			// Loading, error and offline states dim the whole screen at alpha 128 and show a
			// message box with the cartoon at its top-left.
			if (state == RequestUserInfo || state == RequestError || state == RequestUserOffline) {
				fillRect(canvas, 0xff000000, 0, 0, winW, winH, 128);
				if (dialogBg != null) {
					dialogBg.draw9Pic(canvas);
					if (cartoon != null) {
						drawImage(canvas, cartoon, dialogBg.getX() - cartoon.getWidth() / 2,
								dialogBg.getY() - GraphicsUtil.xyToScaled(15));
					}
				}
				if (innerBg != null) {
					String[] str = { "请求人物信息中~" };
					if (state == RequestError) {
						str = new String[] { "查询玩家信息失败", "，请稍候再试" };
					} else if (state == RequestUserOffline) {
						str = new String[] { "当前玩家不在线，", "请稍候再试" };
					}
					int size = str.length;
					// Lines are spaced by the first line's height plus 2.5 units, and the block is
					// centred vertically in innerBg.
					int totalH = (getStringHeight(str[0], fontSize) + GraphicsUtil.xyToScaled(2.5f)) * size;
					for (int i = 0; i < size; i++) {
						drawString(canvas, str[i], 0xffffffff, innerBg.getX()
								+ (innerBg.getWidth() - getStringWidth(str[i], fontSize)) / 2, innerBg.getY()
								+ (innerBg.getHeight() - totalH) / 2 + GraphicsUtil.xyToScaled(5) + (totalH / size) * i,
								fontSize);
					}
				}
			}

			paintButtonFrame(btnBack, canvas);
			paintButtonFrame(forFriend, canvas);
			paintButtonFrame(share, canvas);
			paintButtonFrame(forBlackList, canvas);
			paintButtonFrame(copyNick, canvas);
			paintButtonFrame(kickOut, canvas);
			paintButtonFrame(talkTo, canvas);
		}

		/**
		 * Always draws the bar background, and draws the lights only after data has arrived.
		 */
		private void paintLight(Canvas canvas) {
			fillRect(canvas, 0xff95a25a, lignt_x, light_y, light_w, light_h, 255);
			if (state > RequestUserInfo && lightVector != null) {
				synchronized (lightVector) {
					int size = lightVector.size();
					for (int i = 0; i < size; i++) {
						Light light = (Light) lightVector.get(i);
						if (light != null && showBg != null) {
							light.drawLight(canvas);
						}
					}
				}
			}
		}

		/**
		 * On the win-percent page, draws a caption and four placeholder slots, then draws up to
		 * four generals over the slots in order.
		 */
		private void paintWuJiang(Canvas canvas) {
			if (step != StepDetailInfo && innerBg != null && wujiangDefault != null) {
				String str = "擅长武将:";
				drawString(canvas, str, 0xffffffff,
						innerBg.getX() + (innerBg.getWidth() - getStringWidth(str, fontSize)) / 2,
						innerBg.getY() + GraphicsUtil.xyToScaled(130), fontSize);

				int x = innerBg.getX() + GraphicsUtil.xyToScaled(5);
				int y = innerBg.getY() + innerBg.getHeight() - wujiangDefault.getHeight() - GraphicsUtil.xyToScaled(15);
				int space = GraphicsUtil.xyToScaled(5);
				drawImage(canvas, wujiangDefault, x + (wujiangDefault.getWidth() + space) * 0, y);
				drawImage(canvas, wujiangDefault, x + (wujiangDefault.getWidth() + space) * 1, y);
				drawImage(canvas, wujiangDefault, x + (wujiangDefault.getWidth() + space) * 2, y);
				drawImage(canvas, wujiangDefault, x + (wujiangDefault.getWidth() + space) * 3, y);
				if (wujiangList != null) {
					int size = wujiangList.length;
					for (int i = 0; i < size; i++) {
						if (wujiangList[i] != null) {
							wujiangList[i].setPos(x + (wujiangDefault.getWidth() + space) * i, y);
							wujiangList[i].drawWuJiang(canvas);
						}
					}
				}
			}
		}
	}

	/**
	 * Light bar rectangle computed in init and filled by paintLight.
	 */
	int light_h, light_w, lignt_x, light_y;
	/**
	 * 资源区
	 *
	 */

	Bitmap wujiangDefault;

	Bitmap selectBg;

	Bitmap winPercentBg;
	/**
	 * Index 0-9 digits, 10 percent sign, 11 decimal point.
	 */
	Bitmap[] winPicList;
	Bitmap winpercentText;
	Bitmap wengongText;
	Bitmap wuxunText;
	Bitmap yongwuText;
	Bitmap zhushuaiText;
	Bitmap xianshouText;
	Bitmap qianfengText;
	Bitmap houshouText;
	Bitmap weiwangText;
	Bitmap win;
	Bitmap lost;
	Bitmap line;
	Bitmap run;
	Bitmap winTitle;
	Bitmap addIcon;
	Bitmap oneIcon;
	Bitmap ani_zan;
	Bitmap ani_cai;

	/**
	 * VIP frame animation images, indexed by the frame counter.
	 */
	Bitmap[] vipAniList;
	Bitmap sex;
	Bitmap figure;
	Bitmap icon_fanzei;
	Bitmap icon_houshou;
	Bitmap icon_neijian;
	Bitmap icon_qianfeng;
	Bitmap icon_xianshou;
	Bitmap icon_zhongcheng;
	Bitmap icon_zhugong;
	Bitmap icon_zhushuai;
	Bitmap wei;
	Bitmap shu;
	Bitmap wu;
	Bitmap qun;
	Bitmap ye;
	Bitmap red;
	Bitmap orange;
	Bitmap blue;
	Bitmap green;
	/**
	 * Lit and unlit star images used by WuJiang.drawWuJiang.
	 */
	Bitmap bmStarOn, bmStarOff;
	Bitmap textBg;

	/**
	 * UI区
	 */

	NinePatchDraw dialogBg;
	/**
	 * Outer card frame; its position and size anchor the close button, the side buttons, the light
	 * bar and the lights.
	 */
	NinePatchDraw showBg;

	ButtonFrame btnBack;
	/**
	 * Inner panel frame; its rectangle holds the tab content and defines the tab and page touch
	 * zones.
	 */
	NinePatchDraw innerBg;

	ButtonFrame arrowLeft;
	ButtonFrame arrowRight;
	ButtonFrame copyNick;
	ButtonFrame forFriend;
	ButtonFrame forBlackList;
	ButtonFrame kickOut;
	ButtonFrame talkTo;
	ButtonFrame share;
	ButtonFrame wengongButton;
	ButtonFrame wuxunButton;
	ButtonFrame yongwuButton;
	ButtonFrame guozhanButton;
	ButtonFrame happyButton;

	/**
	 * Support and oppose buttons; state 2 marks them as unusable for touches.
	 */
	ButtonFrame supportBtn;
	ButtonFrame opposeBtn;

	/**
	 * Built in ShowView's constructor; added to the layout by the share button and removed by its
	 * own handler message.
	 */
	ShareModule shareModule;
	/**
	 * Tip dialog used for light descriptions; while it is open, a tap only closes it.
	 */
	MyShowTip showTip;
}
