/*
 * A full-screen random-pick dialog: it shows the player's two currency counters and two pick cards
 * (one pick and ten picks), and on tap it checks the local count and either sends a pick request
 * packet or shows a shortage alert. The outer Dialog is a per-activity singleton that owns sizing
 * and the packet sender, while the inner view loads bitmaps in init, draws in paint and handles
 * touches. Results come back through playPick1Anim and playPick10Anim, which only forward while
 * the dialog is showing. Those start AnimRndPick1 or AnimRndPick10 on a TweenManager that paint
 * advances on every frame.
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
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import aurelienribon.tweenengine.TweenManager;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.anim.AnimRndPick1;
import com.bf.sgs.anim.AnimRndPick10;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.snd.SoundManager;
import com.bf.sgs.spellui.UI_Spell;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.view.ChargeDlg;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Dialog sized to the game resolution with a transparent background, hosting RndPickSkinDlgView as
 * its only content.
 */
public class RndPickSkinDlg extends Dialog {

	/**
	 * Shared instance, rebuilt by getInstance whenever MainActivity.mActivity no longer matches
	 * the activity it was created under.
	 */
	private static RndPickSkinDlg mInstance;
	/**
	 * Activity current at construction; getInstance compares it by reference to spot a new
	 * activity.
	 */
	private Context mOwnerCtx = MainActivity.mActivity;
	int width;
	int height;
	int fontSize;
	RndPickSkinDlgView mView;
	
	public static final int YL_GOODS_ID = 112101;
	public static final int YLJ_GOODS_ID = 434501;
	
	/**
	 * One dialog is kept per MainActivity; later calls for the same activity ignore the context
	 * passed in.
	 */
	public static RndPickSkinDlg getInstance(Context context) {
		if (RndPickSkinDlg.mInstance == null || RndPickSkinDlg.mInstance.mOwnerCtx != MainActivity.mActivity)
			RndPickSkinDlg.mInstance = new RndPickSkinDlg(context);
		return RndPickSkinDlg.mInstance;
	}

	private RndPickSkinDlg(Context context) {
		super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        width = MainActivity.nGameWidth;
        height = MainActivity.nGameHeight;
        Window win = getWindow();
        win.setLayout(width, height);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setWindowAnimations(com.bf.sgs.hdexp.uc.R.style.AchvDetailDlgAnim);
        WindowManager.LayoutParams params = win.getAttributes(); 
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; 
        // Integer division runs first, so the scale steps in whole units: a width of 800 gives
        // 800/320 = 2 and a font size of 16, and any width below 320 gives 0.
        fontSize = (8 * (MainActivity.nGameWidth / 320));
		mView = new RndPickSkinDlgView(context);
		setContentView(mView.getView());
		setCancelable(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mView != null)
			return mView.onTouchEvent(event);
		return super.onTouchEvent(event);
    }
	
	/**
	 * Showing is skipped if already visible; any exception from show() is swallowed.
	 */
	public void showDialog() {
		try {
			if (!isShowing()) {
				this.show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * After dismissing, skinMgr is asked to check for a pending skin-gain animation even if the
	 * dialog was not showing.
	 */
	public void closeDialog() {
		try {
			if (isShowing())
				this.dismiss();
			if (MainActivity.skinMgr != null)
				MainActivity.skinMgr.checkNeedPlayGetSkinAni();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Looks up the player's goods item for baseid through the logic frame and sends packet 20811
	 * only when it exists with a positive count; otherwise a tip is chosen by baseid and shown.
	 */
	public static void sendRndPick(int cnt, int baseid) {
		ToolsInfo gi = MainActivity.mSwitchView.mDealLogicFrame.getGoodsByBaseId(baseid);
		if (gi != null && gi.count > 0) {
			// The array is zero-filled, so any bytes not written below go out as zero.
			byte[] p = new byte[62];
			int pos = 0;
			pos = GraphicsUtil.insertIntToPack(gi.ID, p, pos);
			// The position returned after the base id is pushed two bytes further before the count
			// is written, leaving those two bytes zero.
			pos = GraphicsUtil.insertIntToPack(gi.baseid, p, pos) + 2;
			GraphicsUtil.insertIntToPack(cnt, p, pos);
			MsgFrame.SendPacket(p, 20811);
		} else {
			String str = null;
			if (baseid == YLJ_GOODS_ID) {
				str = "雁翎甲不足";
			} else if (baseid == 434601) {
				str = "招募令不足";
			}
			MainActivity.mSwitchView.mDealLogicFrame.ShowTip(str, 1);
		}
	}
	/**
	 * Uses YLJ_GOODS_ID as the goods to spend.
	 */
	public static void sendRndPick(int cnt) {
		sendRndPick(cnt, YLJ_GOODS_ID);
	}
	
	
	
	/**
	 * Ignored while the dialog is hidden, so a result arriving after close plays nothing.
	 */
	public void playPick1Anim(int goodsBaseId) {
		if (isShowing() && mView != null) {
			mView.playPick1Anim(goodsBaseId);
		}
	}
	
	public void playPick10Anim(int[] goodsBaseIds, int[] goodsCnts) {
		if (isShowing() && mView != null) {
			mView.playPick10Anim(goodsBaseIds, goodsCnts);
		}
	}
	
	/**
	 * Owns every bitmap, the layout of the two pick frames and both result animations; the tween
	 * manager created in init drives those animations and is advanced once per paint.
	 */
	class RndPickSkinDlgView extends BaseView {
		Bitmap bmBlurBg;
		Bitmap bmFrmLeft;
		Bitmap bmFrmRight;
		Bitmap bmFrmTop;
		Bitmap bmIcoIngot;
		Bitmap bmTxtIngot;
		Bitmap bmIcoAmor;
		Bitmap bmPick10Bg;
		Bitmap bmPick1Bg;
		Bitmap bmTxtAmor;
		Bitmap bmPick01Skin;
		Bitmap bmPick10Skin;
		Bitmap bmFlash;
		Bitmap bmWhiteScr;
		Bitmap bmGlow;
		Bitmap bmTxtBg;
		Bitmap bmSkinBg;
		Bitmap bmSkin;
		/**
		 * Set on press inside a frame; they shift that frame's card art by 6 px in paint and are
		 * required on release for the pick to fire.
		 */
		boolean isPick10Pressed;
		boolean isPick01Pressed;
		ButtonFrame btnClose;
		AnimParticle ptlPickOptions;
		AnimRndPick1 animPick1;
		AnimRndPick10 animPick10;
		Paint paint;
		TweenManager tweenMgr;
		AlertNotEnoughYljDlg dlgNotEnoughYlj;

        /**
         * Hit box of the first currency counter, recomputed on every paint and used by doActionUp
         * to open the charge dialog.
         */
        int ingotX;
        int ingotY;
        int ingotW;
        int pick1x;
        int pick1y;
        int pick10x;
        int pick10y;
        int frameW;
        int frameH;
        /**
         * Resting frame positions; paint restores pick1x and pick10x to these once no animation is
         * active.
         */
        int pick1xFixed;
        int pick10xFixed;
		
		/**
		 * Skin ids from config for the card art; they stay 0 if no config entry matches.
		 */
		int rndPickSkinId1;
		int rndPickSkinId10;
		

		/**
		 * Scans goodsConfigList for the skin art: an entry with randomPick 1 and nTableType 12
		 * sets the single-pick skin, and any entry with randomPick 10 sets the ten-pick skin. A
		 * later match overwrites an earlier one.
		 */
		public RndPickSkinDlgView(Context context) {
			super(context);
			addToLayout(this);
			setLayout(width, height);
			setRefreshLimit(10);
			
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			dlgNotEnoughYlj = new AlertNotEnoughYljDlg(context);
			if(MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList!=null){
			for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
				if (ti == null)
					continue;
				if (ti.randomPick == 1 && ti.nTableType == 12) {
					rndPickSkinId1 = ti.skinId;
				} else if (ti.randomPick == 10) {
					rndPickSkinId10 = ti.skinId;
				}
			}
			}
		}

		@Override
		public void init() {
			try {
				RndPickSkinDlg.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				paint.setTextSize(fontSize);
				bmBlurBg = createImage("skin/blurBg.png", MainActivity.isScaled);
				bmFrmLeft = createImage("skin/pickCardLeft.png", MainActivity.isScaled);
				bmFrmRight = createImage("skin/pickCardRight.png", MainActivity.isScaled);
				bmFrmTop = createImage("skin/pickCardUp.png", MainActivity.isScaled);
				bmIcoIngot = createImage("skin/icoIngot.png", MainActivity.isScaled);
				bmTxtIngot = createImage("skin/txtIngot.png", MainActivity.isScaled);
				bmIcoAmor = createImage("skin/icoAmor.png", MainActivity.isScaled);
				bmTxtAmor = createImage("skin/txtAmor.png", MainActivity.isScaled);
				bmPick10Bg = createImage("skin/pickCard10Bg.png", MainActivity.isScaled);
				bmPick1Bg = createImage("skin/pickCard01Bg.png", MainActivity.isScaled);
				bmPick01Skin = createImage("skin/pick01.png", MainActivity.isScaled);
				bmPick10Skin = createImage("skin/pick10.png", MainActivity.isScaled);
				// The default card's size is the target for both configured skins, so both cards
				// draw at the same size.
				int skw = bmPick01Skin.getWidth();
				int skh = bmPick01Skin.getHeight();
				// replace the default card art with the configured skins, scaled to the same size
				try {
					// If createImage throws, the recycle and replace lines are skipped and the
					// default art stays.
					Bitmap temp = createImage("skinBig/" + rndPickSkinId1 + ".png", MainActivity.isScaled);
					bmPick01Skin.recycle();
					bmPick01Skin = null;
					bmPick01Skin = Bitmap.createScaledBitmap(temp, skw, skh, true);
					temp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Bitmap temp = createImage("skinBig/" + rndPickSkinId10 + ".png", MainActivity.isScaled);
					bmPick10Skin.recycle();
					bmPick10Skin = null;
					bmPick10Skin = Bitmap.createScaledBitmap(temp, skw, skh, true);
					temp.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				btnClose = new ButtonFrame(createImage("common_button/close0.png", MainActivity.isScaled),
						createImage("common_button/close1.png", MainActivity.isScaled),
						createImage("common_button/close1.png", MainActivity.isScaled));
				Bitmap btnBg = createImage("userinfo_dialog/top_button_select_bg_0.png", MainActivity.isScaled);
				btnClose.setBackGroundImg(
						btnBg, 
						btnBg,  
						btnBg);
				// Right-aligned at the screen edge and placed half its height down from the top.
				btnClose.setButtonPos(width - btnClose.getWidth(), btnClose.getHeight() >> 1);
				btnClose.setOffsetPos(0, -GraphicsUtil.ToScaled(3.0F));
				
				frameW = bmPick10Bg.getWidth();
				// A frame is stacked vertically as top strip, side strips, then background, so its
				// height is the sum of the three.
				frameH = bmPick10Bg.getHeight() + bmFrmLeft.getHeight() + bmFrmTop.getHeight();
				
				// Both frames plus a quarter-frame gap are centred as a pair: with width 800 and
				// frameW 200, pick1x = (800 - 400 - 50) / 2 = 175 and pick10x = 175 + 200 + 50 =
				// 425.
				pick1x = (width - frameW * 2 - (frameW >> 2)) >> 1;
				pick10x = pick1x + frameW + (frameW >> 2);
				pick10y = pick1y = (height - frameH) >> 1;
				
				pick1xFixed = pick1x;
				pick10xFixed = pick10x;
				
				bmFlash = createImage("skin_decom/lightFlash.png");

				bmWhiteScr = createImage("skin_decom/lightScr.png", MainActivity.isScaled);
				bmGlow = createImage("activitycenter/lvlup_light.png");
				bmTxtBg = createImage("skin/lvlupTxtBg.png", MainActivity.isScaled);
				bmSkinBg = createImage("skin/skinBg.png");
				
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
			cleanBitmap(bmIcoAmor);
			cleanBitmap(bmPick10Bg);
			cleanBitmap(bmPick1Bg);
			cleanBitmap(bmTxtAmor);
			cleanBitmap(bmPick01Skin);
			cleanBitmap(bmPick10Skin);
			cleanBitmap(bmFlash);
			cleanBitmap(bmWhiteScr);
			cleanBitmap(bmGlow);
			cleanBitmap(bmTxtBg);
			cleanBitmap(bmSkinBg);
			cleanButton(btnClose);
			if (animPick1 != null) {
				animPick1.clean();
				animPick1 = null;
			}
			if (animPick10 != null) {
				animPick10.clean();
				animPick10 = null;
			}
			tweenMgr.killAll();
			tweenMgr = null;
		}

		@Override
		public void paint(Canvas canvas) {
			try {
				Matrix m = new Matrix();
				// A matrix stretches the backdrop to the dialog size, whatever the bitmap's own
				// dimensions.
				m.setScale((float)width / (float)bmBlurBg.getWidth(), (float)height / (float)bmBlurBg.getHeight());
				canvas.drawBitmap(bmBlurBg, m, null);
				
				btnClose.onPaint(canvas);
				
				// Left margin is half the icon width, and the icon is centred vertically in the
				// space above the pick frames.
				int icox = bmIcoIngot.getWidth() >> 1;
				int icoy = (pick10y - bmIcoIngot.getHeight()) >> 1;
				String sCnt = " " + MainActivity.MySelfData.yuanBao + "   ";
				int txtW = bmIcoIngot.getWidth() + (int)paint.measureText(sCnt);
				ingotX = icox;
				ingotY = icoy;
				ingotW = txtW;
				int txtSpan = fontSize >> 2;
				// The black text band is fontSize plus two quarter-font margins tall and ends at
				// the icon's bottom edge.
				int txty = icoy + bmIcoIngot.getHeight() - fontSize - (txtSpan << 1);
				paint.setShader(null);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFF000000);
				canvas.drawRect(icox, txty, icox + txtW, txty + fontSize + (txtSpan << 1), paint);
				paint.setColor(0xfffcff91);
				// Subtracting ascent, which is negative, turns the band top plus margin into a
				// baseline, so the glyphs sit inside the band.
				canvas.drawText(sCnt, bmIcoIngot.getWidth() + icox, txty + txtSpan - paint.ascent(), paint);
				canvas.drawBitmap(bmIcoIngot, icox, icoy, null);
				canvas.drawBitmap(bmTxtIngot, icox, icoy + bmIcoIngot.getHeight() - bmTxtIngot.getHeight(), null);

				// The second counter starts after the first counter's width plus half an icon
				// width of gap.
				icox += (bmIcoIngot.getWidth() >> 1) + txtW;
				sCnt = " " + MainActivity.yanlingJiaCnt + "   ";
				txtW = bmIcoAmor.getWidth() + (int)paint.measureText(sCnt);
				txtSpan = fontSize >> 2;
				txty = icoy + bmIcoAmor.getHeight() - fontSize - (txtSpan << 1);
				paint.setShader(null);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFF000000);
				canvas.drawRect(icox, txty, icox + txtW, txty + fontSize + (txtSpan << 1), paint);
				paint.setColor(0xffaffff4);
				canvas.drawText(sCnt, bmIcoAmor.getWidth() + icox, txty + txtSpan - paint.ascent(), paint);
				canvas.drawBitmap(bmIcoAmor, icox, icoy, null);
				canvas.drawBitmap(bmTxtAmor, icox, icoy + bmIcoAmor.getHeight() - bmTxtAmor.getHeight(), null);
				
				// Card art is drawn before the frame strips, so the strips overlap its edges;
				// pressing shifts the art right and down by offset.
				int offset = 6;
				canvas.drawBitmap(bmPick01Skin, pick1x + bmFrmLeft.getWidth() + (isPick01Pressed ? offset : 0), pick1y + bmFrmTop.getHeight() + (isPick01Pressed ? offset : 0), null);
				canvas.drawBitmap(bmFrmTop, pick1x, pick1y, null);
				canvas.drawBitmap(bmFrmLeft, pick1x, pick1y + bmFrmTop.getHeight(), null);
				canvas.drawBitmap(bmFrmRight, pick1x + frameW - bmFrmRight.getWidth(), pick1y + bmFrmTop.getHeight(), null);
				canvas.drawBitmap(bmPick1Bg, pick1x, pick1y + frameH - bmPick1Bg.getHeight(), null);
				
				canvas.drawBitmap(bmPick10Skin, pick10x + bmFrmRight.getWidth() + (isPick10Pressed ? offset : 0), pick10y + bmFrmTop.getHeight() + (isPick10Pressed ? offset : 0), null);
				
				// the ten-pick frame is drawn mirrored horizontally
				m.reset();
				m.setScale(-1, 1);
				// Scale -1 flips the bitmap to the left of x = 0, and translating by x + width
				// moves it back to span pick10x to pick10x + width.
				m.postTranslate(pick10x + bmFrmTop.getWidth(), pick10y);
				canvas.drawBitmap(bmFrmTop, m, null);

				m.reset();
				m.setScale(-1, 1);
				// The flipped right strip lands at the left edge of the ten-pick frame, where the
				// single-pick frame has its left strip.
				m.postTranslate(pick10x + bmFrmRight.getWidth(), pick10y + bmFrmTop.getHeight());
				canvas.drawBitmap(bmFrmRight, m, null);
				
				m.reset();
				m.setScale(-1, 1);
				// The flipped left strip ends at pick10x + frameW, forming the frame's right edge.
				m.postTranslate(pick10x + frameW, pick10y + bmFrmTop.getHeight());
				canvas.drawBitmap(bmFrmLeft, m, null);
				
				m.reset();
				m.setScale(-1, 1);
				m.postTranslate(pick10x + bmPick10Bg.getWidth(), pick10y + frameH - bmPick10Bg.getHeight());
				canvas.drawBitmap(bmPick10Bg, m, null);

				txtSpan = fontSize >> 2;
				// Label band width is seven font sizes plus the icon, centred under each frame;
				// the gradient fades from transparent to dark to transparent across it.
				int txtW2 = fontSize * 7 + bmIcoAmor.getWidth();
				int txtH2 = fontSize + (txtSpan << 1);
				icoy = pick1y + frameH;
				txty = icoy + bmIcoAmor.getHeight() - txtH2;
				LinearGradient grad = new LinearGradient(pick1x + (frameW - txtW2) / 2, 0, pick1x + (frameW + txtW2) / 2, 0, new int[] { 0x003e2e2e, 0xff3e2e2e, 0x003e2e2e }, null, Shader.TileMode.REPEAT);
				paint.setShader(grad);
				canvas.drawRect(pick1x + (frameW - txtW2) / 2, txty, pick1x + (frameW + txtW2) / 2, txty + txtH2, paint);
				paint.setShader(null);
				canvas.drawBitmap(bmIcoAmor, pick1x + (frameW - bmIcoAmor.getWidth()) / 2, icoy, null);
				paint.setColor(0xffffffff);
				// The cost prefix is right-aligned to end at the icon's left edge, and the
				// multiplier starts at its right edge.
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText("消耗:", pick1x + (frameW - bmIcoAmor.getWidth()) / 2, txty + txtSpan - paint.ascent(), paint);
				paint.setColor(0xffeb5151);
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText("X1", pick1x + (frameW + bmIcoAmor.getWidth()) / 2, txty + txtSpan - paint.ascent(), paint);

				grad = new LinearGradient(pick10x + (frameW - txtW2) / 2, 0, pick10x + (frameW + txtW2) / 2, 0, new int[] { 0x003e2e2e, 0xff3e2e2e, 0x003e2e2e }, null, Shader.TileMode.REPEAT);
				paint.setShader(grad);
				canvas.drawRect(pick10x + (frameW - txtW2) / 2, txty, pick10x + (frameW + txtW2) / 2, txty + txtH2, paint);
				paint.setShader(null);
				canvas.drawBitmap(bmIcoAmor, pick10x + (frameW - bmIcoAmor.getWidth()) / 2, icoy, null);
				paint.setColor(0xffffffff);
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText("消耗:", pick10x + (frameW - bmIcoAmor.getWidth()) / 2, txty + txtSpan - paint.ascent(), paint);
				paint.setColor(0xffeb5151);
				paint.setTextAlign(Paint.Align.LEFT);
				// Alignment ends as LEFT, which the next frame's counters depend on since they
				// never set it.
				canvas.drawText("X10", pick10x + (frameW + bmIcoAmor.getWidth()) / 2, txty + txtSpan - paint.ascent(), paint);
				
				// State 0 means not drawn; if both animations are active, only the single-pick one
				// is drawn.
				if (animPick1 != null && animPick1.getState() != 0) {
					animPick1.draw(canvas);
				} else if (animPick10 != null && animPick10.getState() != 0) {
					animPick10.draw(canvas);
				}
				
				// while an animation runs, the pick cards follow the particle position
				if ((animPick1 != null && animPick1.getState() != 0) || 
						(animPick10 != null && animPick10.getState() != 0)) {
					// The two frames move symmetrically: the single frame tracks the particle x,
					// and the ten frame mirrors it about the screen width.
					pick1x = (int)(ptlPickOptions.getX() - bmFrmTop.getWidth());
					pick10x = (int)(width - ptlPickOptions.getX());
				} else {
					pick1x = pick1xFixed;
					pick10x = pick10xFixed;
				}
				
				// Tweens advance by a fixed delta of 1 per paint, so animation speed follows the
				// frame rate, not elapsed time.
				tweenMgr.update(1);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void doActionDown(int x, int y) {
			try {
				super.doActionDown(x, y);
				// Evaluation is left to right and short-circuits, so animPick10.onTouch is not
				// called once animPick1.onTouch has returned true.
				if ((animPick1 == null || animPick1.getState() != 1) && 
						(animPick10 == null || animPick10.getState() != 1) &&
						(animPick1 == null || (animPick1.getState() != 1 && !animPick1.onTouch())) &&
						(animPick10 == null || (animPick10.getState() != 1 && !animPick10.onTouch()))) {
					btnClose.doActionDown(x, y);
					if (UI_Spell.insideRect(x, y, pick1x, pick1y, frameW, frameH)) {
						isPick01Pressed = true;
					}
					if (UI_Spell.insideRect(x, y, pick10x, pick10y, frameW, frameH)) {
						isPick10Pressed = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void doActionUp(int x, int y) {
			try {
				super.doActionUp(x, y);
				if ((animPick1 == null || animPick1.getState() != 1) && (animPick10 == null || animPick10.getState() != 1)) {
					// Flags are captured and then cleared, so a pick fires only if the press
					// started inside a frame and the release is also inside it.
					boolean wasPick01Pressed = isPick01Pressed;
					boolean wasPick10Pressed = isPick10Pressed;
					isPick10Pressed = false;
					isPick01Pressed = false;
					if (btnClose != null && btnClose.getState() != 2 && btnClose.isInside(x, y)) {
						btnClose.setState(0);
						RndPickSkinDlg.this.dismiss();
					}
					// Uses the counter hit box stored by the last paint, with the icon's height.
					if (UI_Spell.insideRect(x, y, ingotX, ingotY, ingotW, bmIcoIngot.getHeight())) {
						ChargeDlg.getInstance().showDialog();
					}
					if (wasPick01Pressed && UI_Spell.insideRect(x, y, pick1x, pick1y, frameW, frameH)) {
						// Counts are checked locally first: fewer than 1 or 10 shows the alert in
						// mode 0 or 1, and otherwise the request is sent with the default goods
						// id.
						if (MainActivity.yanlingJiaCnt < 1) {
							dlgNotEnoughYlj.showDialog(0);
						} else {
							sendRndPick(1);
						}
					}
					if (wasPick10Pressed && UI_Spell.insideRect(x, y, pick10x, pick10y, frameW, frameH)) {
						if (MainActivity.yanlingJiaCnt < 10) {
							dlgNotEnoughYlj.showDialog(1);
						} else {
							sendRndPick(10);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Finds the config entry whose configID equals goodsBaseId / 100 (for example 1234567
		 * gives 12345) to get the display name and skin id, otherwise keeping a name built from
		 * the raw id.
		 */
		public void playPick1Anim(int goodsBaseId) {
			try {
				SoundManager.playSound("snd/ui/rndPick01.ogg", false, false);
				if (animPick1 == null) {
					animPick1 = new AnimRndPick1();
				}
				String name = "皮肤" + goodsBaseId;
				int skinId = 0;
				if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
					for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
						if (ti != null && ti.configID == goodsBaseId / 100) {
							name = ti.GoodsName.replace("*", "·");
							skinId = ti.skinId;
							break;
						}
					}
				}
				// The fallback art is used when no entry matched, the entry has skin id 0, or
				// loading the skin throws.
				if (skinId == 0) {
					bmSkin = createImage("skin_decom/skinB.png", MainActivity.isScaled);
				} else {
					try {
						bmSkin = createImage("skinBig/" + skinId + ".png", MainActivity.isScaled);
					} catch (Exception e) {
						e.printStackTrace();
						bmSkin = createImage("skin_decom/skinB.png", MainActivity.isScaled);
					}
				}
				// Passes the current, possibly moving, frame positions and card size so the
				// animation starts from where the cards are drawn.
				animPick1.setData(bmSkinBg, bmSkin, bmWhiteScr, bmFlash, bmGlow, bmTxtBg, 
						pick1x, pick10x, pick1y, width, height, ptlPickOptions, name, 
						bmPick01Skin.getWidth(), bmPick01Skin.getHeight());
				
				animPick1.start(tweenMgr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Builds one scaled bitmap per result plus a merged name list, then starts the ten-pick
		 * animation; mismatched or null arrays are dropped before any sound plays.
		 */
		public void playPick10Anim(int[] goodsBaseIds, int[] goodsCnts) {
			try {
				if (goodsBaseIds == null || goodsCnts == null || goodsBaseIds.length != goodsCnts.length) return;
				SoundManager.playSound("snd/ui/rndPick10.ogg", false, false);
				int skinW = 0;
				int skinH = 0;
				// Vertical start of the result area, derived from the top of the pick frames and
				// the ingot icon height.
				int icoy = (pick1y + bmIcoIngot.getHeight()) / 2 + 10;
				HashMap<String, Integer> skinNameCnts = new HashMap<String, Integer>();
				Bitmap[] bmSkins = new Bitmap[goodsBaseIds.length];
				for (int i=0; i<goodsBaseIds.length; i++) {
					String name = "皮肤" + goodsBaseIds[i];
					int skinId = 0;
					if (MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList != null) {
						for (ToolsInfo ti : MainActivity.mSwitchView.mDealLogicFrame.goodsConfigList) {
							if (ti != null && ti.configID == goodsBaseIds[i] / 100) {
								name = ti.GoodsName.replace("*", "·");
								skinId = ti.skinId;
								break;
							}
						}
					}
					// Counts for the same display name are summed, so duplicate results collapse
					// into a single name.
					if (skinNameCnts.containsKey(name)) {
						skinNameCnts.put(name, skinNameCnts.get(name) + goodsCnts[i]);
					} else {
						skinNameCnts.put(name, goodsCnts[i]);
					}
					Bitmap temp = null;
					if (skinId == 0) {
						temp = createImage("skin_decom/skinB.png");
					} else {
						try {
							temp = createImage("skinBig/" + skinId + ".png");
						} catch (Exception e) {
							e.printStackTrace();
							temp = createImage("skin_decom/skinB.png");
						}
					}
					if (temp != null) {
						float skw = temp.getWidth();
						float skh = temp.getHeight();
						// fit five skins per row, shrinking by width if they would overflow the screen
						skinH = (height - icoy - 60) >> 1;
						skinW = (int)(skw / skh * skinH);
						if (skinW * 5 + 180 > width) {
							skinW = (int)((float)(width - 180) / 5.0f);
							skinH = (int)(skh / skw * skinW);
						}
						// An entry stays null if no image was produced, and the skinW and skinH
						// passed on come from the last image scaled.
						bmSkins[i] = Bitmap.createScaledBitmap(temp, skinW, skinH, true);
						temp.recycle();
					}
				}
				String[] skinNames = new String[skinNameCnts.size()];
				Iterator<String> it = skinNameCnts.keySet().iterator();
				// HashMap iteration order decides the name order; names whose total exceeds 1 get
				// an "x" count suffix.
				for (int i=0; i<skinNames.length && it.hasNext(); i++) {
					String key = it.next();
					skinNames[i] = key;
					if (skinNameCnts.get(key) > 1) {
						skinNames[i] += "x" + skinNameCnts.get(key);
					}
				}
				if (animPick10 == null) {
					animPick10 = new AnimRndPick10();
				}
				// Uses the fixed frame positions, unlike the single-pick path, which passes the
				// current ones.
				animPick10.setData(bmSkinBg, bmSkins, bmFlash, 
						bmGlow, bmTxtBg, 
						pick1xFixed, pick10xFixed, pick1y, width, height, ptlPickOptions, skinNames, skinW, skinH, icoy);
		
				animPick10.start(tweenMgr);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
