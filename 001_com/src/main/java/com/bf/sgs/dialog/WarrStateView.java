/*
 * Draws one character's status tile. A background bitmap is centered in the view, and over it goes
 * either a state icon chosen by the config's state code or, when the tools info holds more than
 * one item, an "xN" count that takes turns with that icon. The constructor stores the caller's
 * bitmaps and sizes the view to the background. onAttachedToWindow starts a redraw thread only in
 * the multi-item case, and onDetachedFromWindow stops it through the shared isRunning flag. Each
 * onDraw call advances frmCnt, which drives both the switching and the fade.
 */
package com.bf.sgs.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.xml.XmlWarriorHandler;

class WarrStateView extends View {
	
	ChrCfgWithToolsInfo mCfg;
	CharacterCard chrCard;
	
	/**
	 * Frames per half-cycle: every 30th drawn frame switches between the count text and the state
	 * icon, so at the 30 ms redraw period each shows for roughly 0.9 s.
	 */
	final static byte FRM_FADE_EFFECT_CNT = 30; 
	int frmCnt;

	Bitmap bmWarrStateBg;
	Bitmap bmWarrStateFree;
	Bitmap bmWarrStateNotOwn;
	Bitmap bmWarrStateOffTxt;
	Bitmap bmWarrStateOffBtn;
	Bitmap bmWarrStateOnTxt;
	Bitmap bmWarrStateOnBtn;
	Bitmap bmWarrStateSlideBar;
	Bitmap bmWarrStateTrial;
	Bitmap bmWarrStateVip;
	Bitmap bmWarrStateCanUseShen;
	
	Paint paint;
	
	public WarrStateView(Context context,final ChrCfgWithToolsInfo cfg,
			Bitmap 
			bmWarrStateBg,
			Bitmap 
			bmWarrStateFree,
			Bitmap 
			bmWarrStateNotOwn,
			Bitmap 
			bmWarrStateOffTxt,
			Bitmap 
			bmWarrStateOffBtn,
			Bitmap 
			bmWarrStateOnTxt,
			Bitmap 
			bmWarrStateOnBtn,
			Bitmap 
			bmWarrStateSlideBar,
			Bitmap 
			bmWarrStateTrial,
			Bitmap 
			bmWarrStateVip,
			Bitmap 
			bmWarrStateCanUseShen
			) {

		super(context);
		mCfg = cfg;	
		chrCard=XmlWarriorHandler.getCharacter(mCfg.cfg.id);
	
		
		this.bmWarrStateBg = bmWarrStateBg;
		this.bmWarrStateFree = bmWarrStateFree;
		this.bmWarrStateNotOwn = bmWarrStateNotOwn;
		this.bmWarrStateOffTxt = bmWarrStateOffTxt;
		this.bmWarrStateOffBtn = bmWarrStateOffBtn;
		this.bmWarrStateOnTxt = bmWarrStateOnTxt;
		this.bmWarrStateOnBtn = bmWarrStateOnBtn;
		this.bmWarrStateSlideBar = bmWarrStateSlideBar;
		this.bmWarrStateTrial = bmWarrStateTrial;
		this.bmWarrStateVip = bmWarrStateVip;
		this.bmWarrStateCanUseShen = bmWarrStateCanUseShen;		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// The background must be non-null here, because its size becomes the minimum size
		// requested from layout.
		setMinimumWidth(bmWarrStateBg.getWidth());
		setMinimumHeight(bmWarrStateBg.getHeight());
	}

	boolean isShowingCnt;
	boolean isRunning;


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {			
			isShowingCnt = false;
			isRunning = true;
			// Only a stack of more than one item needs animation; otherwise the tile redraws only
			// when the framework invalidates it.
			if (mCfg != null && mCfg.cfg != null 
					&& mCfg.toolsInfo != null && mCfg.toolsInfo.count > 1) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Loops until onDetachedFromWindow clears isRunning, requesting a redraw
						// about every 30 ms; postInvalidate is used because this is a worker
						// thread, not the UI thread.
						while (isRunning) {
							try {
								postInvalidate();
								Thread.sleep(30L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {	
			isRunning = false ;
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try { 
			//背景
			int bgW =(bmWarrStateBg == null ? getWidth() : bmWarrStateBg.getWidth());
			int bgH = (bmWarrStateBg == null ? getHeight() : bmWarrStateBg.getHeight());
			// Centers the background; when the view is smaller than the bitmap, the offsets clamp
			// to 0 and it is drawn from the top-left corner.
			int bgx = (getWidth() - bgW) >> 1; 
			int bgy = (getHeight() - bgH) >> 1; 
			if (bgx < 0) bgx = 0;
			if (bgy < 0) bgy = 0;
			
			canvas.drawBitmap(bmWarrStateBg, bgx,bgy, null);
			
			if (mCfg != null) {
				frmCnt++;
				// Resets after int overflow so the modulo arithmetic below gets no negative frame
				// number.
				if (frmCnt < 0) frmCnt = 0;
				// With one item or none, the count is not shown and the state icon is drawn fully
				// opaque.
				if (!(mCfg.toolsInfo != null && mCfg.toolsInfo.count > 1)) {
					//数量不大于1时不显示
					isShowingCnt = false;
					paint.setAlpha(255);
				} else {
					//x2效果
					if (frmCnt % FRM_FADE_EFFECT_CNT == 0) {
						isShowingCnt = !isShowingCnt;		
					}
					// number of frames spent fading in and out
					final byte CNT_FADE_FRM_COUNT = 7;
					// Alpha ramps up over the first 7 frames of each 30-frame cycle and down over
					// the last 6. For example, frame 3 gives 255*3/7 = 109 and frame 25 gives
					// 255*5/7 = 182. The same paint alpha applies to whichever of text or icon is
					// visible, so each swap at frame 0 happens at alpha 0.
					if (frmCnt % FRM_FADE_EFFECT_CNT < CNT_FADE_FRM_COUNT) {
						paint.setAlpha(0xFF * (frmCnt % FRM_FADE_EFFECT_CNT) / CNT_FADE_FRM_COUNT);
					} else if (frmCnt % FRM_FADE_EFFECT_CNT > FRM_FADE_EFFECT_CNT - CNT_FADE_FRM_COUNT) {
						paint.setAlpha(0xFF * (30 - (frmCnt % FRM_FADE_EFFECT_CNT)) / CNT_FADE_FRM_COUNT );
					} else {
						paint.setAlpha(0xFF);
					}
				}
				if (isShowingCnt) {
					if (mCfg.toolsInfo != null && mCfg.toolsInfo.count > 1) {
						final int 
						fontH = bmWarrStateBg.getHeight() * 4 / 5;
						paint.setTextSize(fontH);
						// Puts the current fade alpha into the top byte of the fixed RGB, since
						// setColor would otherwise overwrite the alpha set above.
						paint.setColor(0x4AEA48 | (paint.getAlpha() << 24 ));
						paint.setTextAlign(Paint.Align.CENTER);
						// Text height is four fifths of the background height; subtracting ascent,
						// which is negative, turns the top of the centered text box into a
						// baseline.
						canvas.drawText("x" + mCfg.toolsInfo.count, 
								
								bgx + (bmWarrStateBg.getWidth() / 2), 
								bgy + ((bmWarrStateBg.getHeight() - fontH) / 2) - paint.ascent(),
								paint);
					}
				} else {
					//绘制武将拓展属性 状态
					switch(mCfg.cfg.state){
						case 0:
						case 1:
						case 5:
						case 6:
							// Each of states 0, 1, 5 and 6 maps to one centered bitmap: 0 to
							// bmWarrStateFree, 1 to bmWarrStateVip, 5 to bmWarrStateTrial and 6 to
							// bmWarrStateNotOwn. The chained conditionals override the first
							// choice.
							Bitmap bm = (mCfg.cfg.state == 0 ? bmWarrStateFree : bmWarrStateVip);
							
							bm = (mCfg.cfg.state == 5 ? bmWarrStateTrial : bm);
							
							//不可用武将
							bm = (mCfg.cfg.state == 6 ? bmWarrStateNotOwn : bm);
							canvas.drawBitmap(bm, 
									bgx + ((bmWarrStateBg.getWidth() - bm.getWidth()) / 2), 
									bgy + ((bmWarrStateBg.getHeight() - bm.getHeight()) / 2), paint);
							break;
						case 2: 
						case 3: 
							Bitmap 
								bmTxt = (mCfg.cfg.state == 2 ? bmWarrStateOnTxt : bmWarrStateOffTxt),
								bmBtn = (mCfg.cfg.state == 2 ? bmWarrStateOnBtn : bmWarrStateOffBtn);
							// Lays out a switch as label, gap, slide bar. The leftover width is
							// split into five gaps, two of which form the left margin. For
							// example, background 200, label 60 and bar 80 give xspan 12, the
							// label at bgx+24 and the bar at bgx+96.
							int xspan = ((bmWarrStateBg.getWidth() - bmTxt.getWidth() - bmWarrStateSlideBar.getWidth()) / 5); 
							
							int x = bgx + xspan * 2;
							canvas.drawBitmap(bmTxt, 
									x, 
									 (bmWarrStateBg.getHeight() - bmTxt.getHeight()) / 2 + bgy, 
									paint);
							x += bmTxt.getWidth() + xspan;
							canvas.drawBitmap(bmWarrStateSlideBar, 
									x, 
									(bmWarrStateBg.getHeight() - bmTxt.getHeight()) / 2 + bgy, 
									paint);
							// State 2 puts the knob at the bar's right end and state 3 at its left
							// end.
							x += (mCfg.cfg.state == 2 ? bmWarrStateSlideBar.getWidth() - bmBtn.getWidth() : 0);
							canvas.drawBitmap(bmBtn, 
									x,
									(bmWarrStateBg.getHeight() - bmBtn.getHeight()) / 2 + bgy, 
								paint);
							break;
						case 4: 
							// State 4 depends on cntShen: a positive count shows the usable icon,
							// otherwise the not-owned icon. A state not listed draws nothing over
							// the background.
							if(mCfg.cfg.cntShen > 0){
								Bitmap bmShen = bmWarrStateCanUseShen;
								canvas.drawBitmap(bmShen, 
										bgx + ((bmWarrStateBg.getWidth() - bmShen.getWidth()) / 2), 
										bgy + ((bmWarrStateBg.getHeight() - bmShen.getHeight()) / 2), paint);
							}else{
								Bitmap bmNotOwn = bmWarrStateNotOwn;
								canvas.drawBitmap(bmNotOwn, 
										bgx + ((bmWarrStateBg.getWidth() - bmNotOwn.getWidth()) / 2), 
										bgy + ((bmWarrStateBg.getHeight() - bmNotOwn.getHeight()) / 2), paint);
							}
							break;
					}
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
