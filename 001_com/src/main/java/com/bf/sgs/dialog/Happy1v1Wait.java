/*
 * Shows a full-screen, non-cancelable waiting dialog: an animated two-frame figure beside a speech
 * bubble holding a fixed message and a two-digit countdown from 30 seconds, with a tip line drawn
 * under the bubble. One instance is kept in a static field; getInstance rebuilds it when
 * MainActivity.mActivity changes, and closeDialogStatic dismisses whichever instance exists. The
 * inner view loads bitmaps and computes layout in init, draws each frame in paint, and closes the
 * dialog itself once the countdown reaches zero; clean releases the bitmaps.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.xml.Happy1v1Config;

import java.util.Random;

public class Happy1v1Wait extends Dialog {
	
	private static Happy1v1Wait _instance;
	private Context mOwnerCtx = MainActivity.mActivity;
	
	/**
	 * Lazily created singleton, made anew once MainActivity is a new activity; until then the
	 * context passed on the first call is kept.
	 */
	public static Happy1v1Wait getInstance(Context ctx){
		if(_instance == null || _instance.mOwnerCtx != MainActivity.mActivity){
			_instance = new Happy1v1Wait(ctx);
		}
		return _instance;
	}
	public static void closeDialogStatic(){
		if(_instance != null) _instance.closeDialog();
	}
	
	int winW, winH;
	/**
	 * Integer division runs first, so the size steps by 8 px per 320 px of width: 800 gives
	 * 800/320=2, so 16 px, and widths under 320 give 0.
	 */
	int fontH = MainActivity.nGameWidth / 320 * 8;
	Happy1v1WaitView mView;
	
	private Happy1v1Wait(Context context) {
		super(context);
		winW = MainActivity.nGameWidth;
		winH = MainActivity.nGameHeight;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(winW, winH);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		mView = new Happy1v1WaitView(context);
		setContentView(mView.getView());
		
		// The back key cannot dismiss the dialog, so it ends only through closeDialog or the
		// countdown.
		setCancelable(false);
	}
	
	public void showDialog(){
		try{
			// The isShowing check makes repeated calls no-ops, and any exception from show is
			// swallowed.
			if(!isShowing()) show();
		}catch(Exception e){}
	}
	
	public void closeDialog(){
		try{
			if(isShowing()) dismiss();
		}catch(Exception e){}
	}
	
	class Happy1v1WaitView extends BaseView{
		NinePatch npSpeechBubble;
		Paint textPaint;
		Bitmap[] bmGj;
		Bitmap[] bmDigits;
		Bitmap bmDigitBg;
		
		String msgInBubble = "寻找对手中，不要着急哦~";
		
		int gjw, gjh;
		int gjx, gjy;
		int bubblex, bubbley;
		int bubbleW, bubbleH;
		long timeStart;
		static final int TIME_CNT_DOWN = 30;
		String msgHint;
		int hintIdx;
		int cntTime;

		public Happy1v1WaitView(Context context) {
			super(context);
			addToLayout(this);
			setLayout(winW, winH);
			
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(fontH);
		}

		@Override
		public void init() {
			try{
				Bitmap bmSpeechBubble = BitmapFactory.decodeResource(getResources(), R.drawable.happy1v1_speech_bubble);
				npSpeechBubble = new NinePatch(bmSpeechBubble, bmSpeechBubble.getNinePatchChunk(), null);
				
				bmGj = new Bitmap[2];
				for(int i=0; i<bmGj.length; i++){
					bmGj[i] = createImage("happy1v1/gj" + i + ".png", MainActivity.isScaled);
				}
				bmDigits = new Bitmap[10];
				for(int i=0; i<bmDigits.length; i++){
					bmDigits[i] = createImage("happy1v1/game_countdown_" + i + ".png", MainActivity.isScaled);
				}
				bmDigitBg = createImage("happy1v1/game_countdown_bg.png", MainActivity.isScaled);

				gjw = bmGj[0].getWidth();
				gjh = bmGj[0].getHeight();
				// The width fits the message, the countdown background and 16 px of padding on
				// each side, matching the text offset of 16 and the countdown inset of 16 used in
				// paint.
				bubbleW = (int) (textPaint.measureText(msgInBubble) + bmDigitBg.getWidth() + 32);
				bubbleH = bmDigitBg.getHeight() + 16 + 60;
				
				// Centers the figure and bubble as one group: winW 800, gjw 100 and bubbleW 300
				// give gjx 200, with the bubble starting at 300.
				gjx = (winW-gjw-bubbleW)>>1;
				gjy = (winH-gjh)>>1;
				bubblex = gjx + gjw;
				bubbley = gjy;
				
				// A random starting tip is picked only when tips exist; otherwise msgHint stays
				// null and no tip line is drawn.
				if(Happy1v1Config.waitTips != null && Happy1v1Config.waitTips.size() > 0){
					Random rnd = new Random(System.currentTimeMillis());
					hintIdx = rnd.nextInt(Happy1v1Config.waitTips.size());
					msgHint = Happy1v1Config.waitTips.get(hintIdx);
				}
				
				timeStart = System.currentTimeMillis();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void clean() {
			try{
				cleanBitmap(bmDigitBg);
				cleanBitmapArr(bmDigits);
				cleanBitmapArr(bmGj);
				npSpeechBubble = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void paint(Canvas canvas) {
			try{
				canvas.drawColor(Color.BLACK);
				long timeCur = System.currentTimeMillis();
				
				final int SPEED = 4;
				// Each figure frame holds for 4 painted frames: frmCnt 0 to 3 shows frame 0, 4 to
				// 7 shows frame 1, and 8 wraps back to frame 0.
				int frmIdx = frmCnt/SPEED % bmGj.length;
				canvas.drawBitmap(bmGj[frmIdx], gjx, gjy, null);
				npSpeechBubble.draw(canvas, new RectF(bubblex, bubbley, bubblex+bubbleW, bubbley+bubbleH));
				textPaint.setColor(Color.BLACK);
				canvas.drawText(msgInBubble, bubblex+16, bubbley+(bmDigitBg.getHeight()-fontH)/2-textPaint.ascent(), textPaint);
				// Whole seconds left, truncated: 2500 ms elapsed gives 30-2=28. After 30 s the
				// value goes negative, which drawCntDown clamps to 0.
				int curTime = (int) (TIME_CNT_DOWN - (timeCur-timeStart)/1000);
				drawCntDown(canvas, curTime, bubblex+bubbleW-16-bmDigitBg.getWidth(), bubbley+16);
				if(msgHint != null){
					textPaint.setColor(Color.WHITE);
					canvas.drawText(msgHint, bubblex, bubbley+npSpeechBubble.getHeight()-textPaint.ascent(), textPaint);
				}
				
				if(curTime <= 0) closeDialog();
				// rotate to the next hint every 3 seconds
				if(Happy1v1Config.waitTips != null && curTime%3==0 && curTime!=cntTime){
					hintIdx = (hintIdx+1) % Happy1v1Config.waitTips.size();
					msgHint = Happy1v1Config.waitTips.get(hintIdx);
				}
				cntTime = curTime;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		void drawCntDown(Canvas canvas, int timeLeft, int x, int y){
			// Missing or incomplete digit bitmaps skip the countdown instead of failing on an
			// index.
			if(bmDigits == null || bmDigitBg == null || bmDigits.length != 10) return;
			if(timeLeft < 0) timeLeft = 0;
			int bgw = bmDigitBg.getWidth();
			int bgh = bmDigitBg.getHeight();
			int w = bmDigits[0].getWidth();
			int h = bmDigits[0].getHeight();
			canvas.drawBitmap(bmDigitBg, x, y, null);
			// Splits the value into two digit images drawn side by side and centered as a pair in
			// the background: 28 gives 2 and 8, and 5 gives 0 and 5.
			int tens = (timeLeft/10)%10;
			int ones = timeLeft%10;
			canvas.drawBitmap(bmDigits[tens], x+(bgw-2*w)/2, y+(bgh-h)/2, null);
			canvas.drawBitmap(bmDigits[ones], x+(bgw-2*w)/2+w, y+(bgh-h)/2, null);
		}
		
	}
	
}
