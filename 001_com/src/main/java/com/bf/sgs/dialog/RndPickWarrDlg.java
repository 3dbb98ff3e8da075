/*
 * Shows a full-screen dialog with two random warrior draws, one costing one token and one costing
 * five, where tokens are counted in MainActivity.zhaoMuLingCnt, and plays a reveal animation when
 * results arrive. A tap on a card in RndPickWarrDlgView checks the token count and calls
 * sendRndPick, which sends a packet holding the token item's id, base id and draw count. Results
 * come back later through playPick1Anim or playPick10Anim on the singleton, which pass them to the
 * view only while the dialog is showing. getWarriorImg builds the card bitmap that both animations
 * use, and the view's paint loop drives the shared TweenManager and particle object that move the
 * cards.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.anim.AnimRndPick1;
import com.bf.sgs.anim.AnimRndPick10;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.spellui.UI_Spell;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Dialog wrapper holding a single custom BaseView; sizing, window flags and touch routing live
 * here, and drawing and logic live in the inner view.
 */
public class RndPickWarrDlg extends Dialog {

	int width;
	int height;
	/**
	 * Derived from the game width with integer division first: a width of 1280 gives 1280/320=4,
	 * times 8 = 32, while 1000 gives 3*8 = 24.
	 */
	int fontSize;

	RndPickWarrDlgView mView;

	private static RndPickWarrDlg mInstance;
	/**
	 * Captured from MainActivity.mActivity when the dialog is built, not from the Context passed
	 * in, so getInstance can tell when the activity has changed.
	 */
	private Context mOwnerCtx = MainActivity.mActivity;

	/**
	 * One dialog is kept per MainActivity, bound to the Context of the first call; later
	 * Contexts for the same activity are ignored.
	 */
	public static RndPickWarrDlg getInstance(Context c) {
		// A new activity instance makes the stored reference differ, so a fresh dialog and view
		// are built for it instead of reusing one tied to the old window.
		if (mInstance == null || mInstance.mOwnerCtx != MainActivity.mActivity) {
			mInstance = new RndPickWarrDlg(c);
		}
		return mInstance;
	}

	private RndPickWarrDlg(Context c) {
		super(c);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.width = MainActivity.nGameWidth;
		this.height = MainActivity.nGameHeight;
		Window win = this.getWindow();
		win.setLayout(width, height);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Transparent background and full-screen flag let the view paint the whole game area
		// itself, including its own blurred backdrop.
		win.setWindowAnimations(R.style.AchvDetailDlgAnim);

		WindowManager.LayoutParams winParams = win.getAttributes();
		winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

		fontSize = MainActivity.nGameWidth / 320 * 8;

		mView = new RndPickWarrDlgView(c);
		setContentView(mView.getView());

		setCancelable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go straight to the view so its press and release handling drives card picks and
		// the close button.
		if (mView != null)
			return mView.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public void showDialog() {
		// Exceptions from show() are swallowed, so a call made while the window cannot be shown
		// simply does nothing.
		try {
			if (!this.isShowing()) {
				show();
			}
		} catch (Exception e) {
		}
	}

	public void closeDialog() {
		try {
			if (this.isShowing()) {
				dismiss();
			}
			// Runs after dismissal so a pending skin-gain animation can play once this dialog is
			// gone; the close button calls dismiss() directly, so this check runs only through
			// closeDialog.
			if (MainActivity.skinMgr != null) {
				MainActivity.skinMgr.checkNeedPlayGetSkinAni();
			}
		} catch (Exception e) {
		}
	}

	public static void sendRndPick(int rndTimes) {
		// The draw is sent only while the item with base id 434601 is held with a positive count;
		// otherwise a tip is shown and nothing is sent.
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame
				.getGoodsByBaseId(434601);
		if (gi != null && gi.count > 0) {
			// Fields go in order: item ID, base id, two skipped bytes, then the draw count, each
			// written at the offset returned by the previous insert.
			byte[] p = new byte[62];
			int pos = 0;
			pos = GraphicsUtil.insertIntToPack(gi.ID, p, pos);
			// two bytes are left blank after the base id
			pos = GraphicsUtil.insertIntToPack(gi.baseid, p, pos) + 2;
			GraphicsUtil.insertIntToPack(rndTimes, p, pos);
			MsgFrame.SendPacket(p, 20811);
		} else {
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip("招募令不足", 1);
		}
	}

	public void playPick1Anim(int goodsBaseId) {
		// Results that arrive while the dialog is hidden, or before the view exists, are dropped
		// instead of queued.
		if (!isShowing() || mView == null) {
			return;
		}
		mView.playPick1Anim(goodsBaseId);
	}

	public void playPick10Anim(int[] goodsBaseIds, int[] goodsCnts) {
		if (!isShowing() || mView == null) {
			return;
		}
		mView.playPick10Anim(goodsBaseIds, goodsCnts);
	}

	/**
	 * Builds one warrior card bitmap; it returns null if no skin picture loads at all, and the
	 * plain skin if composing the card throws.
	 */
	public static Bitmap getWarriorImg(Context ctx, int skinId,
			Bitmap[] bmWarrFrame, Bitmap bmBld, Bitmap[] bmCnty) {
		Bitmap bmWarr = null, skin = null;
		// Skin id 0 always uses the default picture; any other id tries its classic skin first and
		// falls back to the default picture on failure.
		if (skinId == 0) {
			try {
				skin = BaseView.createImage(ctx, "skin_decom/skinB.png");
			} catch (Exception e) {
				e.printStackTrace();
				return skin;
			}
		} else {
			try {
				skin = BaseView.createImage(ctx, "skinClassic/" + skinId + ".png");
			} catch (Exception e) {
				try {
					e.printStackTrace();
					skin = BaseView.createImage(ctx, "skin_decom/skinB.png");
				} catch (Exception ee) {
					ee.printStackTrace();
					return skin;
				}
			}
		}
		try {
			int frmW = bmWarrFrame[0].getWidth();
			// Card height is the stacked heights of the top, left and bottom frame pieces; the
			// right piece is assumed to fit beside the left one.
			int frmH = bmWarrFrame[0].getHeight() + bmWarrFrame[1].getHeight()
					+ bmWarrFrame[3].getHeight();
			bmWarr = Bitmap.createBitmap(frmW, frmH, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bmWarr);
			int border = 36;
			// The skin is scaled to fit the frame width less a 36-pixel border and shifted by that
			// border, e.g. frmW 236 and a 400-wide skin give scale 0.5.
			float scale = (float) (frmW - border) / (float) skin.getWidth();
			Matrix m = new Matrix();
			m.setScale(scale, scale);
			m.postTranslate(border, border);
			canvas.drawBitmap(skin, m, null);

			Paint paintCnty = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Multiply tints for country indexes 0 to 5; an out-of-range or missing country leaves
			// the frame untinted.
			int[] clrs = { 0xfffbf8ba, 0xff93acc0, 0xffe3c6a4, 0xffd6e6b9,
					0xffffffff, 0xffffffff };
			CharacterCard mChrCard = XmlWarriorHandler
					.getCharacter(skinId);
			if (mChrCard != null && mChrCard.getCountry() >= 0
					&& mChrCard.getCountry() < clrs.length) {
				PorterDuffColorFilter filter = new PorterDuffColorFilter(
						clrs[mChrCard.getCountry()], PorterDuff.Mode.MULTIPLY);
				paintCnty.setColorFilter(filter);
			}
			canvas.drawBitmap(bmWarrFrame[0], 0, 0, paintCnty);
			canvas.drawBitmap(bmWarrFrame[1], 0, bmWarrFrame[0].getHeight(),
					paintCnty);
			canvas.drawBitmap(bmWarrFrame[2],
					frmW - bmWarrFrame[2].getWidth(),
					bmWarrFrame[0].getHeight(), paintCnty);
			canvas.drawBitmap(bmWarrFrame[3], 0,
					frmH - bmWarrFrame[3].getHeight(), paintCnty);

			int cntyAreaW = 72;
			int cntyAreaH = 64;
			int frmBorder = 11;
			// Country icons are indexed from country 1, so country c uses bmCnty[c-1].
			Bitmap bmCnt = bmCnty[mChrCard.getCountry() - 1];
			// Centres the icon in a 72x64 slot inset by 11: a 40x40 icon lands at (11+16, 11+12) =
			// (27, 23).
			canvas.drawBitmap(
					bmCnt,
					frmBorder + (cntyAreaW - bmCnt.getWidth()) / 2,
					frmBorder + (cntyAreaH - bmCnt.getHeight()) / 2, paintCnty);

			int bldw = bmBld.getWidth();
			int bldh = bmBld.getHeight();
			int bldAreaH = 26;
			// One blood icon per point of max HP, placed left to right from x=83 with no gap
			// between them.
			for (int i = 0; i < mChrCard.getMaxHp(); i++) {
				canvas.drawBitmap(bmBld, bldw * i + 83, frmBorder
						+ (bldAreaH - bldh) / 2, paintCnty);
			}

			ArrayList<Bitmap> bmNameChars = new ArrayList<Bitmap>();
			// Each name character is looked up as an image named by its lowercase hex code;
			// characters with no image are logged and left out, so later glyphs close the gap.
			for (int i = 0; i < mChrCard.getName().length(); i++) {
				char c = mChrCard.getName().charAt(i);
				try {
					bmNameChars.add(BaseView.createImage(ctx,
							"warrNm/" + Integer.toHexString(c).toLowerCase()
									+ ".png"));
				} catch (Exception e) {
					GraphicsUtil
							.pt("Has no respective png in warr name: " + c);
				}
			}
			int nw = 0, nh = 0;
			for (int i = 0; i < bmNameChars.size(); i++) {
				Bitmap n = bmNameChars.get(i);
				if (n == null) {
					continue;
				}
				// All glyphs are placed with the first glyph's size, stacked vertically down the
				// left frame strip and centred in its width less the border.
				if (nw == 0) {
					nw = n.getWidth();
					nh = n.getHeight();
				}
				canvas.drawBitmap(n, frmBorder
						+ (bmWarrFrame[1].getWidth() - frmBorder - nw) / 2,
						bmWarrFrame[0].getHeight() + frmBorder + i * nh, null);
			}
			BaseView.cleanBitmapList(bmNameChars);
			return bmWarr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// on failure the plain skin image is returned instead
		return skin;
	}

	/**
	 * Custom view that draws the two pick cards and the currency bar, turns taps into draw
	 * requests, and runs the reveal animations.
	 */
	class RndPickWarrDlgView extends BaseView {

		/**
		 * Set on press inside a card and read on release, so a draw fires only when press and
		 * release both land on the same card.
		 */
		boolean isPick01Pressed, isPick10Pressed;
		ButtonFrame btnClose;

		Bitmap bmPick01Bg, bmPick05Bg, bmPick05Skin, bmPick01Skin;
		Bitmap bmFrmLeft, bmFrmRight, bmFrmTop;
		Bitmap[] bmWarrFrame, bmCnty;
		Bitmap bmBld;
		Bitmap bmIcoIngot, bmTxtIngot, bmIcoCall, bmTxtCall;
		Bitmap bmFlash, bmGlow, bmWhiteScr;
		Bitmap bmTxtBg;
		Bitmap bmSkinBg;
		Bitmap bmBlurBg;

		int frameW, frameH;
		/**
		 * The plain fields move during animations; the underscored copies keep the resting
		 * positions computed in init.
		 */
		int pick1x, pick1x_, pick1y, pick10x, pick10x_, pick10y;
		/**
		 * Screen rectangle of the ingot counter, recorded in paint and hit-tested in doActionUp to
		 * open the charge dialog.
		 */
		int ingotX, ingotY, ingotW;

		Paint p;

		AnimRndPick1 animPick1;
		AnimRndPick10 animPick10;
		AnimParticle ptlPickOptions;
		TweenManager tweenMgr;

		AlertNotEnoughZmlDlg dlgNotEnoughZml;
		/**
		 * Skin ids shown on the single and multi draw cards, taken from config entries of table
		 * type 14 whose randomPick is 1 or 10.
		 */
		int rndPickSkinId1, rndPickSkinId10;

		public RndPickWarrDlgView(Context c) {
			super(c);
			addToLayout(this);

			setLayout(RndPickWarrDlg.this.width, RndPickWarrDlg.this.height);
			setRefreshLimit(10);

			p = new Paint(Paint.ANTI_ALIAS_FLAG);

			dlgNotEnoughZml = new AlertNotEnoughZmlDlg(c);

			// Without a goods config both skin ids stay 0, and init then keeps the default card
			// images if loading that id throws.
			if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList == null) {
				return;
			}
			for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
				if (ti != null && ti.nTableType == 14) {
					if (ti.randomPick == 1) {
						rndPickSkinId1 = ti.generalId;
					} else if (ti.randomPick == 10) {
						rndPickSkinId10 = ti.generalId;
					}
				}
			}
		}

		@Override
		public void init() {
			try {
				RndPickWarrDlg.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				p.setTextSize(RndPickWarrDlg.this.fontSize);

				bmBlurBg = createImage("skin/blurBg.png", MainActivity.isScaled);
				bmFrmLeft = createImage("skin/pickCardLeft.png",
						MainActivity.isScaled);
				bmFrmRight = createImage("skin/pickCardRight.png",
						MainActivity.isScaled);
				bmFrmTop = createImage("skin/pickCardUp.png",
						MainActivity.isScaled);
				bmIcoIngot = createImage("skin/icoIngot.png",
						MainActivity.isScaled);
				bmTxtIngot = createImage("skin/txtIngot.png",
						MainActivity.isScaled);
				bmIcoCall = createImage("warr/icoCall.png",
						MainActivity.isScaled);
				bmTxtCall = createImage("warr/txtCall.png",
						MainActivity.isScaled);
				bmPick05Bg = createImage("warr/pickCard05Bg.png",
						MainActivity.isScaled);
				bmPick01Bg = createImage("warr/pickCard01Bg.png",
						MainActivity.isScaled);
				bmPick01Skin = createImage("skin/pick01.png",
						MainActivity.isScaled);
				bmPick05Skin = createImage("skin/pick10.png",
						MainActivity.isScaled);
				// Both replacement skins are scaled to the default single-card size, and the
				// default bitmap is recycled only after the replacement loads.
				int p1W = bmPick01Skin.getWidth(), p1H = bmPick01Skin
						.getHeight();
				try {
					Bitmap temp = createImage("skinClassic/" + rndPickSkinId1
							+ ".png");
					bmPick01Skin.recycle();
					bmPick01Skin = null;
					bmPick01Skin = Bitmap.createScaledBitmap(temp, p1W, p1H,
							true);
					temp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Bitmap temp = createImage("skinClassic/" + rndPickSkinId10
							+ ".png");
					bmPick05Skin.recycle();
					bmPick05Skin = null;
					bmPick05Skin = Bitmap.createScaledBitmap(temp, p1W, p1H,
							true);
					temp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Frame pieces, blood icon and country icons are kept loaded so getWarriorImg can
				// build cards without reloading them for each result.
				bmWarrFrame = new Bitmap[4];
				bmWarrFrame[0] = createImage("warr/frm0.png");
				bmWarrFrame[1] = createImage("warr/frm1.png");
				bmWarrFrame[2] = createImage("warr/frm2.png");
				bmWarrFrame[3] = createImage("warr/frm3.png");
				bmBld = createImage("warr/bld.png");
				bmCnty = new Bitmap[5];
				for (int i = 0; i < bmCnty.length; i++) {
					bmCnty[i] = createImage("warr/cnty" + i + ".png");
				}

				btnClose = new ButtonFrame(createImage(
						"common_button/close0.png", MainActivity.isScaled),
						createImage("common_button/close1.png",
								MainActivity.isScaled), createImage(
								"common_button/close1.png",
								MainActivity.isScaled));
				Bitmap bmBtnBg = createImage(
						"userinfo_dialog/top_button_select_bg_0.png",
						MainActivity.isScaled);
				btnClose.setBackGroundImg(bmBtnBg, bmBtnBg, bmBtnBg);
				btnClose.setButtonPos(RndPickWarrDlg.this.width - btnClose.getWidth(),
						btnClose.getHeight() >> 1);
				btnClose.setOffsetPos(0, -GraphicsUtil.ToScaled(3.0F));

				frameW = bmPick05Bg.getWidth();
				frameH = bmPick05Bg.getHeight() + bmFrmLeft.getHeight()
						+ bmFrmTop.getHeight();
				// Centres two frames with a quarter-frame gap: width 1280 and frameW 400 give
				// pick1x = (1280-800-100)/2 = 190 and pick10x = 190+400+100 = 690.
				pick1x = (RndPickWarrDlg.this.width - frameW * 2 - (frameW >> 2)) >> 1;
				pick10x = pick1x + frameW + (frameW >> 2);
				pick1y = pick10y = (RndPickWarrDlg.this.height - frameH) >> 1;
				pick1x_ = pick1x;
				pick10x_ = pick10x;
				bmFlash = createImage("skin_decom/lightFlash.png");
				bmWhiteScr = createImage("skin_decom/lightScr.png",
						MainActivity.isScaled);
				bmGlow = createImage("activitycenter/lvlup_light.png");
				bmTxtBg = createImage("skin/lvlupTxtBg.png",
						MainActivity.isScaled);
				bmSkinBg = createImage("warr/cardBg.png");

				animPick1 = new AnimRndPick1();
				animPick10 = new AnimRndPick10();
				ptlPickOptions = new AnimParticle();
				tweenMgr = new TweenManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			cleanBitmap(bmBlurBg);
			cleanBitmap(bmFrmLeft);
			cleanBitmap(bmFrmRight);
			cleanBitmap(bmFrmTop);
			cleanBitmap(bmIcoIngot);
			cleanBitmap(bmTxtIngot);
			cleanBitmap(bmIcoCall);
			cleanBitmap(bmPick05Bg);
			cleanBitmap(bmPick01Bg);
			cleanBitmap(bmTxtCall);
			cleanBitmap(bmPick01Skin);
			cleanBitmap(bmPick05Skin);
			cleanBitmap(bmFlash);
			cleanBitmap(bmWhiteScr);
			cleanBitmap(bmGlow);
			cleanBitmap(bmTxtBg);
			cleanBitmap(bmSkinBg);
			cleanBitmap(bmBld);
			cleanBitmapArr(bmWarrFrame);
			cleanBitmapArr(bmCnty);
			cleanButton(btnClose);
			// Animations are nulled here and rebuilt lazily by the play methods when the dialog is
			// used again.
			if (animPick1 != null) {
				animPick1.clean();
				animPick1 = null;
			}
			if (animPick10 != null) {
				animPick10.clean();
				animPick10 = null;
			}
			// Killing all tweens stops running animations from updating bitmaps that were just
			// released.
			if (tweenMgr != null) {
				tweenMgr.killAll();
			}
			tweenMgr = null;
		}

		@Override
		public void paint(Canvas canvas) {
			try {
				int width = RndPickWarrDlg.this.width;
				int height = RndPickWarrDlg.this.height;
				int fontSize = RndPickWarrDlg.this.fontSize;
				Matrix m = new Matrix();
				// Stretches the blurred backdrop to the full dialog size regardless of its aspect
				// ratio.
				m.setScale((float) width / (float) bmBlurBg.getWidth(),
						(float) height / (float) bmBlurBg.getHeight());
				canvas.drawBitmap(bmBlurBg, m, null);
				btnClose.onPaint(canvas);

				{
					int icox = bmIcoIngot.getWidth() >> 1;
					// Subtraction binds tighter than the shift, so this is (pick10y -
					// iconHeight)/2: pick10y 200 and a 60-pixel icon give 70.
					int icoy = pick10y - bmIcoIngot.getHeight() >> 1;
					String sCnt = " " + MainActivity.MySelfData.yuanBao + "   ";
					int txtW = bmIcoIngot.getWidth()
							+ (int) p.measureText(sCnt);
					ingotX = icox;
					ingotY = icoy;
					ingotW = txtW;
					int txtSpan = fontSize / 4;
					// The black text strip, of height fontSize plus two spans, is aligned to the
					// icon's bottom edge; the baseline subtracts ascent, which is negative, to sit
					// the text inside it.
					int txty = bmIcoIngot.getHeight() + icoy - fontSize - txtSpan * 2;
					p.setShader(null);
					p.setStyle(Paint.Style.FILL);
					p.setColor(0xff000000);
					canvas.drawRect(icox, txty, icox + txtW,
							txty + fontSize + txtSpan * 2, p);
					p.setColor(0xfffcff91);
					canvas.drawText(sCnt, icox + bmIcoIngot.getWidth(), txty
							+ txtSpan - p.ascent(), p);
					canvas.drawBitmap(bmIcoIngot, icox, icoy, null);
					canvas.drawBitmap(bmTxtIngot, icox, icoy
							+ bmIcoIngot.getHeight() - bmTxtIngot.getHeight(),
							null);

					// The token counter starts half an icon width past the end of the ingot
					// counter's strip.
					icox += (bmIcoIngot.getWidth() >> 1) + txtW;
					sCnt = " " + MainActivity.zhaoMuLingCnt + "   ";
					txtW = bmIcoCall.getWidth() + (int) p.measureText(sCnt);
					txtSpan = fontSize / 4;
					txty = bmIcoCall.getHeight() + icoy - fontSize - txtSpan * 2;
					p.setShader(null);
					p.setStyle(Paint.Style.FILL);
					p.setColor(0xff000000);
					canvas.drawRect(icox, txty, icox + txtW,
							txty + fontSize + txtSpan * 2, p);
					p.setColor(0xffaffff4);
					canvas.drawText(sCnt, icox + bmIcoCall.getWidth(), txty
							+ txtSpan - p.ascent(), p);
					canvas.drawBitmap(bmIcoCall, icox, icoy, null);
					canvas.drawBitmap(bmTxtCall, icox, icoy
							+ bmIcoCall.getHeight() - bmTxtCall.getHeight(),
							null);
				}

				// A pressed card's skin shifts 6 pixels right and down as press feedback, while
				// its frame stays put.
				int offset = 6;
				canvas.drawBitmap(bmPick01Skin, pick1x + bmFrmLeft.getWidth()
						+ (isPick01Pressed ? offset : 0), pick1y
						+ bmFrmTop.getHeight() + (isPick01Pressed ? offset : 0),
						null);
				canvas.drawBitmap(bmFrmTop, pick1x, pick1y, null);
				canvas.drawBitmap(bmFrmLeft, pick1x, pick1y + bmFrmTop.getHeight(), null);
				canvas.drawBitmap(bmFrmRight, pick1x + frameW
						- bmFrmRight.getWidth(), pick1y + bmFrmTop.getHeight(),
						null);
				canvas.drawBitmap(bmPick01Bg, pick1x, pick1y + frameH
						- bmPick01Bg.getHeight(), null);
				canvas.drawBitmap(bmPick05Skin, pick10x + bmFrmRight.getWidth()
						+ (isPick10Pressed ? offset : 0), pick10y
						+ bmFrmTop.getHeight() + (isPick10Pressed ? offset : 0),
						null);
				m.reset();
				// The multi card reuses the single card's frame pieces flipped horizontally; with
				// x scale -1, translating by x plus the bitmap width puts the flipped image's left
				// edge at x.
				m.setScale(-1, 1);
				m.postTranslate(pick10x + bmFrmTop.getWidth(), pick10y);
				canvas.drawBitmap(bmFrmTop, m, null);
				m.reset();
				m.setScale(-1, 1);
				m.postTranslate(pick10x + bmFrmRight.getWidth(), pick10y
						+ bmFrmTop.getHeight());
				canvas.drawBitmap(bmFrmRight, m, null);
				m.reset();
				m.setScale(-1, 1);
				m.postTranslate(pick10x + frameW, pick10y + bmFrmTop.getHeight());
				canvas.drawBitmap(bmFrmLeft, m, null);
				m.reset();
				m.setScale(-1, 1);
				m.postTranslate(pick10x + bmPick05Bg.getWidth(), pick10y
						+ frameH - bmPick05Bg.getHeight());
				canvas.drawBitmap(bmPick05Bg, m, null);

				{
					int txtSpan = fontSize / 4;
					int txtW = fontSize * 7 + bmIcoCall.getWidth();
					int txtH = fontSize + txtSpan * 2;
					int icoy = pick1y + frameH;
					int txty = icoy + bmIcoCall.getHeight() - txtH;
					Shader grad;
					// The strip fades from transparent to opaque to transparent across its width,
					// because the outer colours have zero alpha.
					grad = new LinearGradient(pick1x
							+ (frameW - txtW) / 2, 0, pick1x
							+ (frameW + txtW) / 2, 0, new int[] { 0x3e2e2e,
							0xff3e2e2e, 0x3e2e2e }, null, Shader.TileMode.REPEAT);
					p.setShader(grad);
					canvas.drawRect(
							pick1x + (frameW - txtW) / 2, txty,
							pick1x + (frameW + txtW) / 2, txty + txtH, p);
					p.setShader(null);
					canvas.drawBitmap(bmIcoCall, pick1x
							+ (frameW - bmIcoCall.getWidth()) / 2, icoy, null);
					p.setColor(0xffffffff);
					p.setTextAlign(Paint.Align.RIGHT);
					// The label is right-aligned to end at the icon's left edge and the count is
					// left-aligned from its right edge, so the icon sits between them.
					canvas.drawText("消耗:", pick1x
							+ (frameW - bmIcoCall.getWidth()) / 2, txty
							+ txtSpan - p.ascent(), p);
					p.setColor(0xffeb5151);
					p.setTextAlign(Paint.Align.LEFT);
					canvas.drawText("X1", pick1x
							+ (frameW + bmIcoCall.getWidth()) / 2, txty
							+ txtSpan - p.ascent(), p);

					grad = new LinearGradient(pick10x + (frameW - txtW) / 2, 0,
							pick10x + (frameW + txtW) / 2, 0, new int[] {
									0x3e2e2e, 0xff3e2e2e, 0x3e2e2e }, null,
							Shader.TileMode.REPEAT);
					p.setShader(grad);
					canvas.drawRect(pick10x + (frameW - txtW) / 2, txty, pick10x
							+ (frameW + txtW) / 2, txty + txtH, p);
					p.setShader(null);
					canvas.drawBitmap(bmIcoCall, pick10x
							+ (frameW - bmIcoCall.getWidth()) / 2, icoy, null);
					p.setColor(0xffffffff);
					p.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText("消耗:", pick10x
							+ (frameW - bmIcoCall.getWidth()) / 2, txty
							+ txtSpan - p.ascent(), p);
					p.setColor(0xffeb5151);
					p.setTextAlign(Paint.Align.LEFT);
					canvas.drawText("X5", pick10x
							+ (frameW + bmIcoCall.getWidth()) / 2, txty
							+ txtSpan - p.ascent(), p);
				}

				// At most one animation is drawn per frame, and the single draw wins if both
				// report a non-zero state.
				if (animPick1 != null && animPick1.getState() != 0) {
					animPick1.draw(canvas);
				} else if (animPick10 != null && animPick10.getState() != 0) {
					animPick10.draw(canvas);
				}
				// while an animation is active the pick cards follow the particle position
				if ((animPick1 != null && animPick1.getState() != 0)
						|| (animPick10 != null && animPick10.getState() != 0)) {
					pick1x = (int) (ptlPickOptions.getX() - bmFrmTop.getWidth());
					pick10x = (int) (width - ptlPickOptions.getX());
					GraphicsUtil.pt("ptlPickOption1 = " + ptlPickOptions
							+ " 1x=" + pick1x + " 10x=" + pick10x);
				} else {
					pick1x = pick1x_;
					pick10x = pick10x_;
				}
				// Tweens move by a fixed step of 1 per painted frame, so animation speed follows
				// the refresh rate rather than elapsed time.
				tweenMgr.update(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionDown(int x, int y) {
			try {
				super.doActionDown(x, y);
				// A press is swallowed while either animation is in state 1, or when an
				// animation's onTouch consumes it, for example to dismiss a finished reveal.
				if ((animPick1 != null && animPick1.getState() == 1)
						|| (animPick10 != null && animPick10.getState() == 1)
						|| (animPick1 != null && (animPick1
								.getState() == 1 || animPick1.onTouch()))
						|| (animPick10 != null && (animPick10
								.getState() == 1 || animPick10
								.onTouch()))) {
					return;
				}
				btnClose.doActionDown(x, y);
				if (UI_Spell.insideRect(x, y, pick1x, pick1y, frameW, frameH)) {
					isPick01Pressed = true;
				}
				if (UI_Spell.insideRect(x, y, pick10x, pick10y, frameW, frameH)) {
					isPick10Pressed = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionUp(int x, int y) {
			try {
				super.doActionUp(x, y);
				// Only state 1 blocks the release; a pick fires only when its card took the press,
				// so a touch consumed by an animation on press fires none.
				if ((animPick1 != null && animPick1.getState() == 1)
						|| (animPick10 != null && animPick10.getState() == 1)) {
					return;
				}

				// Flags are read and cleared before any action, so a release outside a card also
				// cancels a pending press.
				boolean pick01Down = isPick01Pressed, pick10Down = isPick10Pressed;
				isPick10Pressed = false;
				isPick01Pressed = false;
				if (btnClose != null && btnClose.getState() != 2
						&& btnClose.isInside(x, y)) {
					btnClose.setState(0);

					RndPickWarrDlg.this.dismiss();
				}
				// Opens the charge dialog when the release falls on the ingot counter's area
				// recorded by the last paint.
				if (UI_Spell.insideRect(x, y, ingotX, ingotY, ingotW,
						bmIcoIngot.getHeight())) {
					ChargeDlg.getInstance().showDialog();
				}
				if (pick01Down && UI_Spell.insideRect(x, y, pick1x, pick1y, frameW, frameH)) {
					// This checks the cached token count; sendRndPick then checks the held item
					// count again before sending.
					if (MainActivity.zhaoMuLingCnt < 1) {
						dlgNotEnoughZml
								.showDialog(0);
					} else {
						sendRndPick(1);
					}
				}
				if (pick10Down && UI_Spell.insideRect(x, y, pick10x, pick10y, frameW, frameH)) {
					// The multi card needs and spends five tokens, matching the X5 label, and the
					// alert gets variant 1 instead of 0.
					if (MainActivity.zhaoMuLingCnt < 5) {
						dlgNotEnoughZml
								.showDialog(1);
					} else {
						sendRndPick(5);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playPick1Anim(int goodsBaseId) {
			try {
				SoundManager.playSound("snd/ui/rndPick01.ogg", false, false);
				// Recreated on demand because clean() nulls the animation when the view is torn
				// down.
				if (animPick1 == null) {
					animPick1 = new AnimRndPick1();
				}
				// The fallback label is built from the id and is replaced by the matching config
				// entry's name, with '*' swapped for a middle dot; without a match, skin id 0
				// gives the default picture.
				String name = "武将" + goodsBaseId;
				int skinId = 0;
				if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
					for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
						if (ti != null && ti.configID == goodsBaseId) {
							name = ti.GoodsName.replace('*', '·');
							skinId = ti.generalId;
							break;
						}
					}
				}
				// Receives the current card positions, which may already be moved by a running
				// animation, and the single card's size for its own layout.
				animPick1
						.setData(bmSkinBg, getWarriorImg(getContext(), skinId,
								bmWarrFrame, bmBld, bmCnty), bmWhiteScr,
								bmFlash, bmGlow, bmTxtBg, pick1x, pick10x,
								pick1y, RndPickWarrDlg.this.width,
								RndPickWarrDlg.this.height, ptlPickOptions, name,
								bmPick01Skin.getWidth(),
								bmPick01Skin.getHeight());
				animPick1.start(tweenMgr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playPick10Anim(int[] goodsBaseIds, int[] goodsCnts) {
			try {
				// Ids and counts are paired by index, so arrays that are missing or of unequal
				// length are rejected before any sound plays.
				if (goodsBaseIds == null || goodsCnts == null
						|| goodsBaseIds.length != goodsCnts.length) {
					return;
				}
				int width = RndPickWarrDlg.this.width;
				int height = RndPickWarrDlg.this.height;
				SoundManager.playSound("snd/ui/rndPick10.ogg", false, false);
				int skinW = 0, skinH = 0;
				// Result cards are laid out below the currency bar: pick1y 200 and a 60-pixel icon
				// give (200+60)/2+10 = 140.
				int icoy = (pick1y + bmIcoIngot.getHeight()) / 2 + 10;
				HashMap<String, Integer> skinNameCnts = new HashMap<String, Integer>();
				Bitmap[] bmSkins = new Bitmap[goodsBaseIds.length];
				for (int i = 0; i < goodsBaseIds.length; i++) {
					String name = "皮肤" + goodsBaseIds[i];
					int skinId = 0;
					if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
						for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
							if (ti != null
									&& ti.configID == goodsBaseIds[i]) {
								name = ti.GoodsName.replace('*', '·');
								skinId = ti.generalId;
								break;
							}
						}
					}
					// Results with the same display name are merged and their counts summed, so
					// duplicate draws show as one label.
					if (skinNameCnts.containsKey(name)) {
						skinNameCnts.put(name,
								skinNameCnts.get(name) + goodsCnts[i]);
					} else {
						skinNameCnts.put(name, goodsCnts[i]);
					}
					Bitmap temp = getWarriorImg(getContext(), skinId,
							bmWarrFrame, bmBld, bmCnty);
					if (temp != null) {
						float skw = temp.getWidth(), skh = temp.getHeight();
						// Card height is half the space below icoy less 60: height 720 and icoy
						// 140 give 260, and a 236x360 image then gets width 170.
						skinH = (height - icoy - 60) >> 1;
						skinW = (int) (skw / skh * skinH);
						int halfCnt = 5;
						// If five cards plus a 180-pixel margin overflow the screen, size is set
						// by width instead: with width 960, 5*170+180 = 1030 is too wide, so skinW
						// = 780/5 = 156 and skinH = 237.
						if (skinW * halfCnt + 180 > width) {
							skinW = (int) ((float) (width - 180) / halfCnt);
							skinH = (int) (skh / skw * skinW);
						}
						// skinW and skinH keep the last computed size, and a result whose image
						// failed leaves a null slot in bmSkins.
						bmSkins[i] = Bitmap.createScaledBitmap(temp, skinW, skinH, true);
						temp.recycle();
					}
				}

				String[] skinNames = new String[skinNameCnts.size()];
				Iterator<String> it = skinNameCnts.keySet().iterator();
				// Labels follow HashMap iteration order, not the order of the results, and a total
				// above one gets an "x" count suffix.
				for (int i = 0; i < skinNames.length && it.hasNext(); i++) {
					String key = it.next();
					skinNames[i] = key;
					if (skinNameCnts.get(key) > 1) {
						skinNames[i] = key + "x" + skinNameCnts.get(key);
					}
				}

				if (animPick10 == null) {
					animPick10 = new AnimRndPick10();
				}
				// Gets the resting card positions instead of the current ones, so the layout does
				// not depend on where a previous animation left the cards.
				animPick10.setData(bmSkinBg, bmSkins, bmFlash, bmGlow, bmTxtBg,
						pick1x_, pick10x_, pick1y, width, height,
						ptlPickOptions, skinNames, skinW, skinH,
						icoy);
				animPick10.start(tweenMgr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
