/*
 * Shows one character skin full-screen and lets the player compose it with feathers (the yanling
 * count), decompose it, buy a three-day trial or open the random permanent pick. The outer dialog
 * is one shared instance that holds the ownership state read from the goods list: obtained,
 * permanent, count and expiry. The inner view draws from that state and turns taps into server
 * requests through sendOptSkin. It also plays a skill sound chosen from the assets under
 * snd/skill. Callers fill skinItem through showDialog or showDialogFromActCenter, and
 * updateContent then refreshes ownership and button states; playComposeAnim and playDecomposeAnim
 * start the effects.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.anim.AnimSkinCompose;
import com.bf.sgs.anim.AnimSkinDecompose;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.ChrSkinItem;
import com.bf.sgs.info.QuickBuyGoods;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.spellui.UI_Spell;
import com.bf.sgs.thirdpay.statistics.StatisticsData;
import com.bf.sgs.ui.InstantListElement;
import com.bf.sgs.ui.SoundCfgHandler;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkinDecomDlg extends Dialog {
	private static SkinDecomDlg mInstance;
	/**
	 * Records the activity that was current at construction, so getInstance can compare it with
	 * MainActivity.mActivity and build a new dialog once the activity has changed.
	 */
	private Context mOwnerCtx = MainActivity.mActivity;
	int width, height;
	int fontSize;
	SkinDecomView mView;
	/**
	 * Ownership flags and count come from the last matching goods entry in updateContent, and
	 * exprieDate only from a non-permanent entry; all of them feed updateButtons and paint.
	 */
	boolean bObtained, bForever;
	int count;
	String exprieDate;
	CharacterCard mChrCard;
	ChrSkinItem skinItem;
	Bitmap bmSkinSmall;
	boolean bOnlyShow;// 指示当前是否仅仅是展示，并不存在实际皮肤

	ChrSkinBuyDlg dlgBuy;
	VerifyPrompt vpConfirmCompose;
	ConfirmDecomSkinDlg dlgConfirmDecom;
	RndPickSkinDlg dlgRndPick;

	MediaPlayer mSnd;
	SoundCfgHandler sndHandler;

	boolean bHasSpecialSnd;

	/**
	 * This is a single shared dialog per MainActivity. The Context passed on the first call is
	 * kept until the activity is a new one, and later contexts are ignored.
	 */
	public static SkinDecomDlg getInstance(Context ctx) {
		if (mInstance == null || mInstance.mOwnerCtx != MainActivity.mActivity)
			mInstance = new SkinDecomDlg(ctx);
		return mInstance;
	}

	private SkinDecomDlg(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		width = MainActivity.nGameWidth;
		height = MainActivity.nGameHeight;
		Window win = getWindow();
		win.setLayout(width, height);
		win.setBackgroundDrawable(new ColorDrawable(0));
		win.setWindowAnimations(R.style.AchvDetailDlgAnim);
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Integer division happens before the multiply, so the size moves in steps of 8: a width
		// of 1280 gives 1280/320*8 = 32, and 800 gives 2*8 = 16.
		fontSize = MainActivity.nGameWidth / 320 * 8;

		mView = new SkinDecomView(context);
		setContentView(mView.getView());
		// hdCompose is a field initializer, so it is already assigned here even though it is
		// declared further down. Instance initializers run before the constructor body.
		vpConfirmCompose = new VerifyPrompt(context, 24, null, hdCompose);
		// If the sound config fails to load, sndHandler stays null. playSkillSnd then has no
		// config entries, so only the exact skin-specific sound files can be chosen.
		try {
			sndHandler = new SoundCfgHandler(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setCancelable(true);
	}

	/**
	 * Scans the owned goods for skin entries (table type 12) whose base id divided by 100 equals
	 * the skin's goodsId. For example, a baseid of 3702 matches goodsId 37. If several entries
	 * match, the last one decides. With no match, obtained and permanent become false and count
	 * becomes 0, but exprieDate keeps its old value. Nothing is reset while the goods list is
	 * null.
	 */
	public void updateContent() {
		if (MainActivity.mSwitchView.mDealLogicFrame.Goods != null) {
			int n = MainActivity.mSwitchView.mDealLogicFrame.Goods.size();
			boolean temp1 = false, temp2 = false;
			int temp3 = 0;
			for (int i = 0; i < n; i++) {
				ToolsInfo info = MainActivity.mSwitchView.mDealLogicFrame.Goods
						.get(i);
				if (info.nTableType == 12 && skinItem != null
						&& info.baseid / 100 == skinItem.goodsId) {
					temp1 = true;
					temp2 = info.isForever();
					if (info.isForever()) {
						temp3 = info.count;
					} else {
						exprieDate = info.sExpand;
					}
				}
			}
			bObtained = temp1;
			bForever = temp2;
			count = temp3;
		}

		// Buttons only exist after the view's init, so they are refreshed only while the dialog is
		// showing.
		if (isShowing() && mView != null) {
			mView.updateButtons();
		}
	}

	public ChrSkinItem getSkinItem() {
		return skinItem;
	}

	/** 该方法用来查看已经获得的皮肤，若未获得可以考虑购买 */
	public void showDialog(ChrSkinItem item, Bitmap bmSkinSmall) {
		try {
			bOnlyShow = false;
			skinItem = item;
			this.bmSkinSmall = bmSkinSmall;
			// Content is refreshed and the sound played only when the dialog opens. A call made
			// while it is already showing changes skinItem and the bitmap but not the ownership
			// flags.
			if (!isShowing()) {
				updateContent();
				show();
				if (bObtained) {
					playSkillSnd();
				}
			}
		} catch (Exception e) {
		}
	}

	/** 该方法用来查看尚未获得的皮肤，一般用于活动中心 */
	public void showDialogFromActCenter(int baseId) {
		try {
			bOnlyShow = true;
			// A fresh item carries only the fields copied from the matching config entry. Its
			// goodsId, price and grade stay at their defaults, which switches off the price-based
			// buttons. bOnlyShow also hides the action buttons and the grayscale effect.
			skinItem = new ChrSkinItem();
			if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
				for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
					// The config is matched on baseId / 100, the same id scheme used when goodsId
					// * 100 + subId is built for requests.
					if (ti != null && ti.nTableType == 12
							&& ti.configID == baseId / 100) {
						skinItem.chrId = ti.generalId;
						skinItem.skinId = ti.skinId;
						skinItem.exp = ti.exp;
						skinItem.score = ti.score;
						break;
					}
				}
			}

			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
		}
	}

	/** 播放特殊技能音效 */
	void playSkillSnd() {
		if (skinItem != null) {
			playSkillSnd(skinItem.chrId, skinItem.skinId);
		}
	}

	public void playSkillSnd(int chrId) {
		playSkillSnd(chrId, 0);
	}

	public void playSkillSnd(int chrId, int skinId) {
		try {
			// Sound plays only when every silent or background flag is off and isLock is non-zero.
			// Any failure, including a character with no spell ids, ends up in the catch and
			// simply plays nothing.
			if (!MainActivity.bSilentMode && !MainActivity.silentFlag
					&& !MainActivity.onBackGround
					&& MainActivity.isLock != 0) {
				CharacterCard chr = XmlWarriorHandler.getCharacter(chrId);
				if (chr.mSpellIds == null)
					return;

				float vol = MainActivity.GameSetting.getSoundValue() / 100.0f;
				// The one player is reused. A sound that is still playing is never cut off, and
				// reset is needed before a new data source can be set on a player that was used
				// before.
				if (mSnd == null) {
					mSnd = new MediaPlayer();
					mSnd.setLooping(false);
				}
				if (mSnd.isPlaying())
					return;
				mSnd.reset();
				mSnd.setVolume(vol, vol);

				Random rnd = new Random();
				String sndPath = null;
				AssetManager am = getContext().getAssets();
				ArrayList<InstantListElement> sndCfgs = new ArrayList<InstantListElement>();
				if (sndHandler != null) {
					ArrayList<InstantListElement> sounds = sndHandler
							.getInstantList(chrId);
					// Keeps only config entries of type 2 that are unbound (chrId of 0 or less) or
					// bound to this character; the fallback pass uses them to decide which generic
					// sounds are enabled.
					for (InstantListElement item : sounds) {
						if (item == null || item.type != 2)
							continue;
						if (item.chrId > 0 && item.chrId != chrId)
							continue;
						sndCfgs.add(item);
					}
				}

				String[] lst = am.list("snd/skill");
				ArrayList<String> arrAvSnd = new ArrayList<String>();
				// The first pass wants files made exactly for this character and skin.
				// playSkillSnd(chrId) asks for skin 0, so it only finds files ending in _0.
				Pattern pattern = Pattern
						.compile("skill_(\\d+)_(\\d+)_(\\d+)_(\\d+)\\.ogg");
				for (int i = 0; i < lst.length; i++) {
					Matcher m = pattern.matcher(lst[i]);
					if (m != null && m.matches()) {
						// skill_技能_参数_武将_皮肤.ogg
						Integer.parseInt(m.group(1));
						Integer.parseInt(m.group(2));
						int skSndChrId = Integer.parseInt(m.group(3));
						int skSkinId = Integer.parseInt(m.group(4));
						if (skSkinId == skinId && skSndChrId == chrId) {
							arrAvSnd.add(lst[i]);
						}
					}
				}

				// The fallback runs only when no exact file exists. It accepts names with an
				// optional character suffix. A file with no suffix, or with a suffix naming this
				// character, qualifies only if some config entry has the same skill id and param
				// and is bound to this character or to the suffix's character.
				if (arrAvSnd.size() <= 0) {
					pattern = Pattern.compile("skill_(\\d+)_(\\d+)(.*)\\.ogg");
					for (int i = 0; i < lst.length; i++) {
						Matcher m = pattern.matcher(lst[i]);
						if (m != null && m.matches()) {
							// skill_技能_参数[_武将].ogg
							int skillid = Integer.parseInt(m.group(1));
							int param = Integer.parseInt(m.group(2));
							String sChr = m.group(3);
							int skSndChrId = -1;
							if (sChr.length() > 1) {
								// _21 或 _21_3
								if (sChr.matches("_\\d+")) {
									skSndChrId = Integer.parseInt(sChr
											.substring(1));
								} else if (sChr.matches("_\\d+_\\d+")) {
									// For example, a suffix of "_21_3" splits into "", "21" and
									// "3", so sArr[1] gives character 21 and the skin part is
									// ignored.
									String[] sArr = sChr.split("_");
									skSndChrId = Integer.parseInt(sArr[1]
											.trim());
								}
							}
							if (skSndChrId <= 0 || skSndChrId == chrId) {
								boolean bSoundOn = false;
								for (InstantListElement item : sndCfgs) {
									if (item.id == skillid
											&& item.param == param) {
										if (chrId == item.chrId
												|| skSndChrId == item.chrId) {
											bSoundOn = true;
											break;
										}
									}
								}
								if (bSoundOn) {
									arrAvSnd.add(lst[i]);
								}
							}
						}
					}
				}

				// When several files qualify, one is picked at random, so repeated taps can vary
				// the line heard.
				if (arrAvSnd.size() > 0) {
					int i = rnd.nextInt(arrAvSnd.size());
					sndPath = "snd/skill/" + arrAvSnd.get(i);
				}

				if (sndPath != null) {
					AssetFileDescriptor afd = am.openFd(sndPath);
					mSnd.setDataSource(afd.getFileDescriptor(),
							afd.getStartOffset(), afd.getLength());
					mSnd.prepare();
					mSnd.start();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeDialog() {
		try {
			if (isShowing())
				dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * Both animation calls do nothing unless the dialog is showing and its view exists. Starting
	 * the effect is left to the caller, for example after the server answers a request.
	 */
	public void playComposeAnim() {
		if (isShowing() && mView != null) {
			mView.playComposeAnim();
		}
	}

	public void playDecomposeAnim() {
		if (isShowing() && mView != null) {
			mView.playDecomposeAnim();
		}
	}

	class SkinDecomView extends BaseView {
		/**
		 * Minimum gap in milliseconds between two decompose taps that take effect.
		 */
		static final short TIME_SPAN_DECOMPOSE = 500;
		ButtonFrame btnClose, btnPickForever, btnTry3Days, btnCompose,
				btnDecompose;
		Bitmap bmTrial, bmBigSkin, bmBtnBg, bmSkinDecord, bmBlurBg,
				bmIcoFeather, bmTxtFeather, bmNumBg, bmStar, bmIcoAlp;
		/**
		 * bmDigits holds ten digit images at indexes 0 to 9, the multiply sign at 10 and the plus
		 * sign at 11. drawSkinCnt relies on this order.
		 */
		Bitmap[] bmDigits, bmSkinGrade;
		/**
		 * Starts at 0, so the first decompose tap always passes the 500 ms gap check.
		 */
		long timeLastPressDecompose;
		int balanceX, balanceY;
		Paint paint;

		Bitmap bmFrmAlp, bmFlash, bmWhiteScr;
		AnimSkinCompose animCompose;
		AnimSkinDecompose animDecompose;
		TweenManager tweenMgr;

		public SkinDecomView(Context context) {
			super(context);
			addToLayout(this);
			setLayout(width, height);
			setRefreshLimit(10);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(fontSize);
			bmDigits = new Bitmap[12];
		}

		public void playComposeAnim() {
			if (animCompose != null) {
				animCompose.start(tweenMgr);
			}
		}

		public void playDecomposeAnim() {
			if (animDecompose != null) {
				animDecompose.start(tweenMgr);
			}
		}

		/**
		 * Tells whether a sound file exists for exactly this character and skin.
		 * drawSkinExEffectInfo uses it to add the special-sound line to the effect list.
		 */
		private boolean checkIfHasSpecialSnd() {
			boolean bHasSpecialSnd = false;
			try {
				if (skinItem != null) {
					String[] skillSnds = getContext().getAssets().list(
							"snd/skill");
					for (String s : skillSnds) {
						if (s.matches("skill_\\d+_\\d+_" + skinItem.chrId
								+ "_" + skinItem.skinId + ".ogg")) {
							bHasSpecialSnd = true;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bHasSpecialSnd;
		}

		@Override
		public void init() {
			try {
				SkinDecomDlg.this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				mChrCard = null;
				if (skinItem != null) {
					mChrCard = XmlWarriorHandler
							.getCharacter(skinItem.chrId);
				}

				btnPickForever = new ButtonFrame(createImage(
						"skin_decom/pick0.png", MainActivity.isScaled),
						createImage("skin_decom/pick1.png",
								MainActivity.isScaled), createImage(
								"skin_decom/pick2.png", MainActivity.isScaled));
				btnTry3Days = new ButtonFrame(createImage(
						"skin_decom/try3days0.png", MainActivity.isScaled),
						createImage("skin_decom/try3days1.png",
								MainActivity.isScaled), createImage(
								"skin_decom/try3days2.png",
								MainActivity.isScaled));
				btnCompose = new ButtonFrame(createImage(
						"skin_decom/compose0.png", MainActivity.isScaled),
						createImage("skin_decom/compose1.png",
								MainActivity.isScaled), createImage(
								"skin_decom/compose2.png", MainActivity.isScaled));
				btnDecompose = new ButtonFrame(createImage(
						"skin_decom/decompose0.png", MainActivity.isScaled),
						createImage("skin_decom/decompose1.png",
								MainActivity.isScaled), createImage(
								"skin_decom/decompose2.png",
								MainActivity.isScaled));
				btnClose = new ButtonFrame(createImage(
						"common_button/close0.png", MainActivity.isScaled),
						createImage("common_button/close1.png",
								MainActivity.isScaled), createImage(
								"common_button/close1.png",
								MainActivity.isScaled));

				// Skins of grade 4 or higher get the permanent-pick button in state 2, which
				// doActionUp treats as not tappable. A null item or a lower grade leaves it
				// active.
				btnPickForever
						.setState(skinItem == null || skinItem.grade < 4 ? 0
								: 2);

				Bitmap btnBg = createImage(
						"userinfo_dialog/top_button_select_bg_0.png",
						MainActivity.isScaled);
				btnClose.setBackGroundImg(btnBg, btnBg, btnBg);
				// Pins the close button to the right edge, half its height down from the top.
				btnClose.setButtonPos(width - btnClose.getWidth(),
						btnClose.getHeight() >> 1);
				btnClose.setOffsetPos(0, -GraphicsUtil.ToScaled(6.0F));

				bmTrial = createImage("skin/trial.png", true);
				bmNumBg = createImage("skin_decom/numBg.png",
						MainActivity.isScaled);
				bmBtnBg = createImage("skin_decom/decomBg.png",
						MainActivity.isScaled);
				bmSkinDecord = createImage("skin_decom/decor.png",
						MainActivity.isScaled);
				bmIcoFeather = createImage("skin/icoFeather.png",
						MainActivity.isScaled);
				bmTxtFeather = createImage("skin/txtFeather.png",
						MainActivity.isScaled);
				bmBlurBg = createImage("skin/blurBg.png", MainActivity.isScaled);
				// A missing big image, or a null skinItem, throws here and falls back to the
				// generic skin picture.
				try {
					bmBigSkin = createImage("skinBig/" + skinItem.skinId
							+ ".png", MainActivity.isScaled);
				} catch (Exception e) {
					bmBigSkin = createImage("skin_decom/skinB.png",
							MainActivity.isScaled);
				}
				// Scales the skin to the full dialog height and keeps its aspect ratio. For
				// example, a 400x600 image with a height of 720 gives a scale of 1.2 and a size of
				// 480x720.
				float scale = (float) height / bmBigSkin.getHeight();
				bmBigSkin = Bitmap.createScaledBitmap(bmBigSkin,
						(int) (bmBigSkin.getWidth() * scale), height, true);

				bmDigits = new Bitmap[12];
				for (int i = 0; i < 10; i++) {
					bmDigits[i] = createImage("skin_decom/num_" + i + ".png",
							MainActivity.isScaled);
				}

				bmDigits[10] = createImage("skin_decom/num_x.png",
						MainActivity.isScaled);
				bmDigits[11] = createImage("skin_decom/num_add.png",
						MainActivity.isScaled);

				bmStar = createImage("warr/gradeStar.png",
						MainActivity.isScaled);
				bmSkinGrade = new Bitmap[4];
				for (int i = 0; i < bmSkinGrade.length; i++) {
					bmSkinGrade[i] = createImage(
							"skin_decom/grade0" + (i + 1) + ".png",
							MainActivity.isScaled);
				}

				int skinX = (width - bmBigSkin.getWidth()) >> 1;
				balanceX = bmIcoFeather.getWidth();
				balanceY = bmIcoFeather.getHeight();
				int skinR = skinX + bmBigSkin.getWidth();
				// Splits the height left after two buttons and two backgrounds into eighths. For
				// example, a height of 720 with 80 px buttons and 70 px backgrounds leaves 420, a
				// span of 52. Pick is placed at y 156, trial at 288, compose at 472 and decompose
				// at 568. Compose and decompose are centered in the strip right of the skin.
				int yBtnSpan = height - (btnPickForever.getHeight() * 2)
						- (bmBtnBg.getHeight() * 2);
				yBtnSpan /= 8;
				int btnY = yBtnSpan * 3;
				btnPickForever.setButtonPos(skinR, btnY);
				btnY += (btnPickForever.getHeight() + yBtnSpan);
				btnTry3Days.setButtonPos(skinR, btnY);
				btnY += (btnTry3Days.getHeight() + yBtnSpan * 2);
				btnCompose.setButtonPos((width - skinR - btnCompose.getWidth())
						/ 2 + skinR, btnY);
				btnY += (bmBtnBg.getHeight() + yBtnSpan / 2);
				btnDecompose.setButtonPos((width - skinR
						- btnDecompose.getWidth()) / 2 + skinR, btnY);

				updateButtons();
				// Computed once per init for the current skinItem, so a new skin needs init to run
				// again before the special-sound line is right.
				bHasSpecialSnd = checkIfHasSpecialSnd();

				// 初始化动画
				bmIcoAlp = createImage("skin_decom/icoFeatherAlp.png",
						MainActivity.isScaled);
				bmFrmAlp = createImage("skin_decom/lightFrm.png",
						MainActivity.isScaled);
				bmFlash = createImage("skin_decom/lightFlash.png",
						MainActivity.isScaled);
				bmWhiteScr = createImage("skin_decom/lightScr.png",
						MainActivity.isScaled);
				animCompose = new AnimSkinCompose();
				// The compose effect gets the feather icon's centre as its start point, the skin's
				// top-left area and the screen centre as targets, plus ids for the skin, which is
				// null-guarded to 0.
				animCompose.set3Points(bmIcoFeather, bmIcoAlp, bmFrmAlp,
						bmBigSkin, bmFlash, bmWhiteScr,
						(int) (bmBigSkin.getWidth() * 1.5),
						(int) (bmBigSkin.getHeight() * 1.5), width, height,
						balanceX + bmIcoFeather.getWidth() / 2, balanceY
								+ bmIcoFeather.getHeight() / 2, (width - bmBigSkin
								.getWidth()) >> 1, height / 5, width >> 1,
						height >> 1, skinItem == null ? 0 : skinItem.chrId,
						skinItem == null ? 0 : skinItem.skinId);

				animDecompose = new AnimSkinDecompose();
				animDecompose.setData(bmBigSkin, bmWhiteScr, bmIcoAlp,
						bmFrmAlp, width, height, balanceX
								+ bmIcoFeather.getWidth() / 2, balanceY
								+ bmIcoFeather.getHeight() / 2);

				tweenMgr = new TweenManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * State 2 makes a button untappable. Decompose is allowed only for an owned, permanent
		 * skin with count above 0. Compose is allowed only for a non-permanent skin with a
		 * positive compose cost that the feather balance covers. The trial button is allowed when
		 * the price is positive, unless the skin is already owned permanently.
		 */
		private void updateButtons() {
			try {
				if (btnDecompose != null) {
					if (bObtained && bForever && count > 0 && skinItem != null) {
						btnDecompose.setState(0);
					} else {
						btnDecompose
								.setState(2);
					}
				}

				if (btnCompose != null) {
					if (bForever
							|| skinItem == null
							|| skinItem.compose <= 0
							|| MainActivity.yanlingCnt < skinItem.compose) {
						btnCompose.setState(2);
					} else {
						btnCompose.setState(0);
					}
				}

				if (btnTry3Days != null) {
					btnTry3Days
							.setState(skinItem.price <= 0
									|| bObtained
									&& bForever ? 2
									: 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			cleanBitmap(bmTrial);
			cleanBitmap(bmBlurBg);
			cleanBitmap(bmBtnBg);
			cleanBitmap(bmBigSkin);
			cleanBitmap(bmIcoFeather);
			cleanBitmap(bmNumBg);
			cleanBitmap(bmSkinDecord);
			cleanBitmap(bmTxtFeather);
			cleanBitmapArr(bmSkinGrade);
			cleanBitmapArr(bmDigits);
			cleanBitmap(bmIcoAlp);
			cleanBitmap(bmFrmAlp);
			cleanBitmap(bmWhiteScr);
			cleanBitmap(bmFlash);

			cleanBitmap(bmStar);
			cleanButton(btnClose);
			cleanButton(btnCompose);
			cleanButton(btnDecompose);
			cleanButton(btnPickForever);
			cleanButton(btnTry3Days);

			if (tweenMgr != null)
				tweenMgr.killAll();
			tweenMgr = null;
		}

		@Override
		public void paint(Canvas canvas) {
			try {
				Matrix m = new Matrix();
				// Stretches the blurred background to the full dialog size on each axis
				// independently.
				m.setScale((float) width / bmBlurBg.getWidth(), (float) height
						/ bmBlurBg.getHeight());
				canvas.drawBitmap(bmBlurBg, m, null);

				// 雁翎的数目
				String sbalance = " " + MainActivity.yanlingCnt + "   ";
				int balancew = (int) paint.measureText(sbalance)
						+ bmIcoFeather.getWidth();
				// Places the balance box and text relative to the icon. For example, a 48 px icon
				// and 16 px font give a yOff of 8, so the black box covers icon rows 16 to 48 and
				// the text starts 24 px down.
				int yOff = (bmIcoFeather.getHeight() - fontSize) / 4;

				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFF000000);
				canvas.drawRect(balanceX, balanceY + 2 * yOff, balanceX
						+ balancew, balanceY + bmIcoFeather.getHeight(), paint);

				canvas.drawBitmap(bmIcoFeather, balanceX, balanceY, null);
				canvas.drawBitmap(bmTxtFeather, balanceX, balanceY
						+ bmIcoFeather.getHeight() - bmTxtFeather.getHeight(),
						null);

				paint.setColor(0xFFA6FBE6);
				canvas.drawText(sbalance, balanceX + bmIcoFeather.getWidth(),
						balanceY + 3 * yOff - paint.ascent(), paint);

				drawSkinExEffectInfo(canvas);

				Paint paint0 = new Paint(Paint.ANTI_ALIAS_FLAG);
				// A skin the player does not own is drawn in grayscale. The activity-center
				// preview stays in colour.
				if (!bOnlyShow && !bObtained) {// 灰阶
					ColorMatrix cm = new ColorMatrix();
					cm.setSaturation(0);
					paint0.setColorFilter(new ColorMatrixColorFilter(cm));
				}
				canvas.drawBitmap(bmBigSkin, (width - bmBigSkin.getWidth()) >> 1,
						0, paint0);
				int grade = skinItem.grade - 1;
				if (bmSkinGrade != null && grade >= 0
						&& grade < bmSkinGrade.length) {
					int gradew = bmSkinGrade[grade].getWidth();
					int gradeh = bmSkinGrade[grade].getHeight() * 5 / 8;
					int gradex = (width + bmBigSkin.getWidth()) / 2
							- bmSkinGrade[grade].getWidth(), gradey = 0;
					canvas.drawBitmap(bmSkinGrade[grade], gradex, gradey, null);
					// Only the top grade gets the moving star. posIdx = frmCnt % 16 / 4, so the
					// star jumps between the four offsets every four frames; frame 9 gives 9 / 4 =
					// 2.
					if (grade == bmSkinGrade.length - 1) {
						int[][] starOffset = new int[4][];
						starOffset[0] = new int[] { gradew / 4, gradeh / 4 };
						starOffset[1] = new int[] { 10, gradeh / 2 };
						starOffset[2] = new int[] { gradew / 4 + 10,
								gradeh * 3 / 4 };
						starOffset[3] = new int[] { gradew * 3 / 4, gradeh / 2 };
						int x, y, x_idx = 4;
						int posIdx = (frmCnt
								% (starOffset.length * x_idx) / x_idx);
						x = starOffset[posIdx][0] + gradex;
						y = starOffset[posIdx][1] + gradey;
						canvas.drawBitmap(bmStar, x, y, null);
					}
				}

				animCompose.draw(canvas);
				canvas.drawBitmap(bmSkinDecord, (width + bmBigSkin.getWidth())
						/ 2 - bmSkinDecord.getWidth()
						+ GraphicsUtil.ToScaled(10.0F), height
						- bmSkinDecord.getHeight(), null);

				if (!bOnlyShow) {
					// A count above 1 shows a badge with that number. An owned trial skin instead
					// shows the trial mark on the same badge background.
					if (skinItem != null && count > 1) {// 数量
						drawSkinCnt(
								canvas,
								count,
								(width + bmBigSkin.getWidth()) / 2
										- bmSkinDecord.getWidth() / 2, height
										- bmSkinDecord.getHeight() / 2,
								bmNumBg, bmDigits);
					} else if (bObtained && !bForever) {// 试用
						int xx = (width + bmBigSkin.getWidth()) / 2
								- bmSkinDecord.getWidth() / 2, yy = height
								- bmSkinDecord.getHeight() / 2;
						canvas.drawBitmap(bmNumBg, xx - bmNumBg.getWidth() / 2,
								yy - bmNumBg.getHeight() / 2, null);
						canvas.drawBitmap(bmTrial, xx - bmTrial.getWidth() / 2,
								yy - bmTrial.getHeight() / 2, null);
					}

					btnPickForever.onPaint(canvas);
					btnTry3Days.onPaint(canvas);
					canvas.drawBitmap(bmBtnBg, btnCompose.getPos_x(),
							btnCompose.getPos_y(), null);
					btnCompose.onPaint(canvas);

					String str = "(不可合成)";
					if (skinItem != null && skinItem.compose > 0) {
						str = "(雁翎 -" + skinItem.compose + ")";
					}
					paint.setColor(0xFFFF4F61);
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(str, btnCompose.getPos_x()
							+ btnCompose.getWidth() / 2, btnCompose.getPos_y()
							+ btnCompose.getHeight() - paint.ascent(), paint);

					canvas.drawBitmap(bmBtnBg, btnDecompose.getPos_x(),
							btnDecompose.getPos_y(), null);
					btnDecompose.onPaint(canvas);

					// The decompose reward shows even when the button is disabled, and falls back
					// to +0 without an item.
					str = "(雁翎 +" + (skinItem != null ? skinItem.decompose : 0)
							+ ")";
					paint.setColor(0xFF6FF096);
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(str, btnDecompose.getPos_x()
							+ btnDecompose.getWidth() / 2,
							btnDecompose.getPos_y() + btnDecompose.getHeight()
									- paint.ascent(), paint);
					// The alignment goes back to LEFT because drawSkinExEffectInfo and the balance
					// text draw with this same Paint.
					paint.setTextAlign(Paint.Align.LEFT);// 恢复默认
				}

				btnClose.onPaint(canvas);
				animDecompose.draw(canvas);

				// Tweens advance by a fixed 1.0 on every repaint, so animation speed follows the
				// frame rate rather than wall time.
				tweenMgr.update(1.0f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void drawSkinExEffectInfo(Canvas canvas) {
			// The block is drawn only when the skin grants experience or score, or has its own
			// sound.
			if (skinItem != null
					&& (skinItem.exp > 0 || skinItem.score > 0 || bHasSpecialSnd)) {
				try {
					String info = "获得该皮肤后激活以下效果：";
					if (skinItem.exp > 0) {
						info += "\n每局经验+" + skinItem.exp;
					}
					if (skinItem.score > 0) {
						info += String.format("\n每局获胜后%s武将经验+%d",
								(mChrCard == null ? "本武将" : mChrCard.getName()),
								skinItem.score);
					}
					if (bHasSpecialSnd) {
						info += "\n特殊音效";
					}

					// Scores from 15 to 24 add the +1% line, and scores of 25 and up add +3%.
					if (skinItem.score >= 15 && skinItem.score < 25) {
						info += "\n稀有皮肤/武将抽中概率+1%";
					} else if (skinItem.score >= 25) {
						info += "\n稀有皮肤/武将抽中概率+3%";
					}

					float fontH = paint.getTextSize();
					// Draws at three quarters of the normal size and restores the saved size at
					// the end, so the other text keeps its size.
					paint.setTextSize(fontSize * 3 / 4);
					String[] infos = info.split("\n");

					int maxW = 0;
					for (String i : infos) {
						// The stored width includes room for a "1." prefix, because lines after
						// the first get a number.
						if (paint.measureText(i) > maxW) {
							maxW = (int) paint.measureText("1." + i);
						}
					}
					// (width - skin width) / 4 is the middle of the strip left of the skin, so the
					// widest line is centered there.
					int tx = (width - bmBigSkin.getWidth()) / 4 - maxW / 2;
					int ty = balanceY + bmIcoFeather.getHeight() * 2;
					int txx;
					for (int i = 0; i < infos.length; i++) {
						paint.setColor(0xFFDDD4AC);
						txx = tx;
						if (i > 0) {// 第一行无须加序号
							infos[i] = i + "." + infos[i];
						}

						for (int j = 0; j < infos[i].length(); j++) {
							// 逐字绘制，从“+”起改用绿色
							String piece = infos[i].substring(j, j + 1);
							if (piece.equals("+")) {
								paint.setColor(0xff00ff00);
							}
							// Lines are spaced 1.2 times the text size apart, starting two icon
							// heights below the balance row.
							canvas.drawText(piece, txx, ty + i * 1.2F
									* paint.getTextSize() - paint.ascent(),
									paint);
							txx += paint.measureText(piece);
						}
					}
					
					paint.setTextSize(fontH);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			try {
				// All touches are ignored while either animation is running, so no new request can
				// start mid-effect.
				if ((animCompose == null || animCompose.isOver())
						&& (animDecompose == null || animDecompose.isOver())) {
					super.doActionDown(x, y);
					btnClose.doActionDown(x, y);
					if (!bOnlyShow) {
						btnPickForever.doActionDown(x, y);
						btnTry3Days.doActionDown(x, y);
						btnCompose.doActionDown(x, y);
						btnDecompose.doActionDown(x, y);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionUp(int x, int y) {
			try {
				if ((animCompose == null || animCompose.isOver())
						&& (animDecompose == null || animDecompose.isOver())) {
					super.doActionUp(x, y);
					if (btnClose != null
							&& btnClose.getState() != 2
							&& btnClose.isInside(x, y)) {
						btnClose.setState(0);
						// Closing hides the dialog; the shared instance and its state are kept for
						// the next showDialog.
						dismiss();
					}

					if (!bOnlyShow) {
						if (btnPickForever != null
								&& btnPickForever.getState() != 2
								&& btnPickForever.isInside(x, y)) {
							btnPickForever
									.setState(0);
							StatisticsData.getInstance()
									.onEventYongJiuClick();
							// The random-pick dialog is also a shared instance, fetched once and
							// then reused. This dialog closes right after opening it.
							if (dlgRndPick == null) {
								dlgRndPick = RndPickSkinDlg
										.getInstance(getContext());
							}
							dlgRndPick.showDialog();
							closeDialog();
						}

						if (btnTry3Days != null
								&& btnTry3Days.getState() != 2
								&& btnTry3Days.isInside(x, y)) {
							btnTry3Days
									.setState(0);
							StatisticsData.getInstance().onEventThreeDayClick();
							if (skinItem.price > 0) {
								// The trial purchase is offered as one goods entry named after the
								// skin, at the item's price. The current expiry date is passed so
								// the buy dialog can show it.
								Vector<QuickBuyGoods> priceList = new Vector<QuickBuyGoods>();
								QuickBuyGoods goods = new QuickBuyGoods();
								goods.goodsId = skinItem.goodsId;
								goods.goodsName = skinItem.skinName + "(三天)";
								goods.goodsPrices = skinItem.price;
								priceList.add(goods);
								if (dlgBuy == null) {
									dlgBuy = new ChrSkinBuyDlg(getContext(),
											null);
								}
								dlgBuy.setSkinItemId(skinItem.chrId, priceList,
										exprieDate, bmSkinSmall,
										skinItem.skinName);
								dlgBuy.showDialog();
							}
						}

						if (btnCompose != null
								&& btnCompose.getState() != 2
								&& btnCompose.isInside(x, y)) {
							btnCompose.setState(0);
							if (skinItem != null) {
								// The request is sent only after the prompt is confirmed, through
								// hdCompose.
								vpConfirmCompose.showDialog(String.format(
										"是否花费%d雁翎合成该皮肤", skinItem.compose));
							}
						}

						if (btnDecompose != null
								&& btnDecompose.getState() != 2
								&& btnDecompose.isInside(x, y)) {
							btnDecompose
									.setState(0);
							StatisticsData.getInstance()
									.onEventExplodeClick();
							// Taps within 500 ms of the last accepted one are dropped, so a double
							// tap sends one request.
							if (System.currentTimeMillis()
									- timeLastPressDecompose > TIME_SPAN_DECOMPOSE) {
								timeLastPressDecompose = System
										.currentTimeMillis();
								if (skinItem != null) {
									int goodsId = skinItem.goodsId * 100
											+ skinItem.subId;
									// With several copies, one is decomposed at once. The last
									// copy goes through a confirmation dialog first. A count of 0
									// does nothing.
									if (count > 1) {
										sendOptSkin(1, goodsId);
									} else if (count == 1) {
										if (dlgConfirmDecom == null) {
											dlgConfirmDecom = new ConfirmDecomSkinDlg(
													getContext());
										}
										dlgConfirmDecom.showDialog(goodsId);
									}
								}
							}
						}
					}

					// A tap anywhere on the skin image plays its skill sound, even in preview
					// mode.
					int skinX = (width - bmBigSkin.getWidth()) >> 1;
					if (UI_Spell.insideRect(x, y, skinX, 0,
							bmBigSkin.getWidth(), height)) {
						playSkillSnd();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Receives the confirmed compose from the prompt. It sends a type 0 request for goodsId * 100
	 * + subId; for example, goodsId 37 and subId 2 give 3702.
	 */
	Handler hdCompose = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			StatisticsData.getInstance().onEventCompoundClick();
			if (skinItem != null) {
				bSentCmdButNotPlayAnimCompose = true;
				sendOptSkin(0, skinItem.goodsId * 100 + skinItem.subId);
			}
		};
	};

	/**
	 * Set true when a compose request goes out; nothing in this class clears it.
	 */
	public boolean bSentCmdButNotPlayAnimCompose;

	/**
	 * Builds a five-byte packet: the operation type in byte 0 (0 compose, 1 decompose as used
	 * here) and the goods id written from offset 1 by GraphicsUtil.insertIntToPack. MsgFrame then
	 * sends it.
	 */
	public static void sendOptSkin(int type, int skinGoodsID) {
		byte[] pack = new byte[5];
		pack[0] = (byte) type;
		GraphicsUtil.insertIntToPack(skinGoodsID, pack, 1);
		MsgFrame.SendPacket(pack, 20844);
	}

	/**
	 * Draws a centered count badge. Negative counts or a null digit array draw nothing, and
	 * anything above 9 shows as "9+".
	 */
	public static void drawSkinCnt(Canvas canvas, int cnt, int midx, int midy,
			Bitmap bmNumBg, Bitmap[] bmDigits) {
		if (cnt >= 0 && bmDigits != null) {
			try {
				if (bmNumBg != null) {
					canvas.drawBitmap(bmNumBg,
							midx - bmNumBg.getWidth() / 2,
							midy - bmNumBg.getHeight() / 2, null);
				}

				String s = "" + cnt;
				if (cnt > 9) {
					s = "9+";
				}

				//数字图案各有6个像素偏移
				int dw = bmDigits[0].getWidth() - GraphicsUtil.ToScaled(6.0F);
				// Centers the multiply sign plus the digits. For example, "9+" has two characters
				// and a step of 24 gives x = midx - 36; the sign is drawn at x, the 9 at x + 24
				// and the plus at x + 48.
				int x = midx - (s.length() + 1) * dw / 2;
				int y = midy - bmDigits[0].getHeight() / 2;
				canvas.drawBitmap(bmDigits[10], x, y, null);

				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					if (c >= '0' && c <= '9') {
						canvas.drawBitmap(bmDigits[c - '0'], x + (1 + i) * dw,
								y, null);
					} else {
						// The only non-digit character is the "+" of "9+", and it uses the last
						// image in the array.
						canvas.drawBitmap(bmDigits[bmDigits.length - 1], x
								+ (1 + i) * dw, y, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
