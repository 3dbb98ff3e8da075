/*
 * Shows a modal message box with an OK button and, for the two OK/cancel types, a cancel button,
 * drawn on a custom view over a nine-patch frame. showDialog stores the type and builds a fresh
 * AlertDlgView. That view's init reads the type to lay out the buttons, and paint wraps the
 * message text above them. On a button release the dialog closes itself, then posts an empty
 * message whose code tells the caller which button and dialog type were involved.
 */
package com.bf.sgs.centersubview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

public class AlertDlg extends Dialog {

	public static final byte TYPE_OK = 0x00;
	public static final byte TYPE_OK_CANCEL0 = 0x01;
	public static final byte TYPE_OK_CANCEL1 = 0x02;
	
	/**
	 * Text size scales with game width, e.g. a width of 640 gives 640/320*8 = 16 pixels.
	 */
	int fontSize=(int)( MainActivity.nGameWidth/320.f * 8 );
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	int width, height;
	
	AlertDlgView mView;
	Handler mHandler;
	
	
	public AlertDlg(Context context, Handler mHandler) {
		super(context);
		paint.setTextSize(fontSize);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window win = getWindow();
		win.setGravity(Gravity.CENTER);

		// The design-size frame of 300x130 is scaled once here, and the same size is passed into
		// each new view.
		width = GraphicsUtil.xyToScaled(AlertDlgView.FRM_WIDTH);
		height = GraphicsUtil.xyToScaled(AlertDlgView.FRM_HEIGHT);
		
		win.setLayout(width, height);
		// A fully transparent background, so only the nine-patch frame drawn by the view is
		// visible.
		win.setBackgroundDrawable(new ColorDrawable(0));
	
		this.mHandler = mHandler;
	}
	
	/**
	 * Kept as an int even though the TYPE_ constants are bytes; the view reads it both when laying
	 * out and when choosing the handler message.
	 */
	int type;
	
	/**
	 * The type is stored even when the dialog is already showing, but the view and text are only
	 * rebuilt when it is not, so a second call while visible changes only which message a later OK
	 * press sends.
	 */
	public void showDialog(String info, int type) {
		
		this.type = type;
		
		if (!isShowing()) {
			
			mView = new AlertDlgView(getContext(), width, height);
			
			setContentView(mView.getView());
			mView.text = info;
			
			show();
		}
		
	}   
	// -----------------------------------------------------------
	
	public void closeDialog() {
		if (isShowing())
			dismiss();
		// Dropping the view means the next showDialog creates a new one with freshly loaded
		// images.
		mView = null;
	}
	
	
	// -----------------------------------------------------------
	class AlertDlgView extends BaseView {
		NinePatch bgNP;
		String text;
		ButtonFrame btnOk, btnCancel;
		
		public static final int FRM_WIDTH = 300, FRM_HEIGHT = 130;
		
		public AlertDlgView(Context c, int w, int h) {
			super(c);
			addToLayout(this);

			setLayout(w, h);
			
			AlertDlg.this.width = w;
			AlertDlg.this.height = h;
		}
		
		// -----------------------------------------------------------
		@Override
		public void init() {
			try {
				Bitmap bmBg = BitmapFactory.decodeResource(getResources(), R.drawable.framebg);
				// The bitmap's own nine-patch chunk sets how the frame stretches to the full
				// dialog size in paint.
				bgNP = new NinePatch(bmBg, bmBg.getNinePatchChunk(), null);
				byte[] chunk = bmBg.getNinePatchChunk();
				String ch = "";
				for(byte c : chunk) ch += String.format("%02X|", c);
				GraphicsUtil.pt("chunk str = "+ch);
				
				btnOk = new ButtonFrame(
						createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled), 
						createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled), null);
				
				btnCancel = new ButtonFrame(
						createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled), 
						createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled), null);
				
				Bitmap buttonBg_normal = createImage("/common_button/common_button_bg_normal.png", MainActivity.isScaled);
				Bitmap buttonbg_forbidden = createImage("/common_button/common_button_bg_forbidden.png", MainActivity.isScaled);
				
				btnOk.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);
				btnCancel.setBackGroundImg(buttonBg_normal, buttonBg_normal, buttonbg_forbidden);
				
				
				btnOk.setOffsetPos(0, GraphicsUtil.xyToScaled(-2));
				btnCancel.setOffsetPos(0, GraphicsUtil.xyToScaled(-2));
				
				// Each button is centred in its half of the dialog: with width 600 and 100-pixel
				// buttons, w is 300, OK goes at x 100 and cancel at x 400.
				int w = AlertDlg.this.width / 2, btnY = GraphicsUtil.xyToScaled(70);
				btnOk.setButtonPos((w - btnOk.getWidth()) / 2, btnY);
				btnCancel.setButtonPos((w - btnCancel.getWidth()) / 2 + w, btnY);
				
				// a single OK button is centered and the cancel button hidden
				if(type == TYPE_OK){
					btnOk.setButtonPos((AlertDlg.this.width - btnOk.getWidth()) / 2, btnY);
					btnCancel.setVisible(false);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void clean() {
			bgNP = null;
			cleanButton(btnOk);
			cleanButton(btnCancel);
		}
		
		// -----------------------------------------------------------
		@Override
		public void paint(Canvas canvas) {
			try {
				bgNP.draw(canvas, new Rect(0, 0, AlertDlg.this.width, AlertDlg.this.height));
				
				// The text box is inset by half a button width on each side, so its centre, txtX +
				// txtW/2, is the dialog's centre.
				int txtX = btnOk.getWidth() >> 1;
				int txtY = btnOk.getPos_y() >> 1;
				int txtW = AlertDlg.this.width - (txtX << 1);
				
				int nLines = (int) paint.measureText(text);
				// This is a ceiling division: a measured width of 500 over txtW 200 gives 2 plus 1
				// for the remainder, so 3 lines, and the block is then lifted by half of
				// 3*fontSize.
				nLines = nLines / txtW + (nLines % txtW == 0 ? 0 : 1);
				txtY -= (fontSize * nLines) / 2;
				
				int idx = 0;
				paint.setColor(0xffffffff);
				paint.setTextAlign(Paint.Align.CENTER);
				// breakText returns how many characters of the rest fit in txtW. Each pass draws
				// that slice and moves idx past it until the whole string is drawn.
				do {
					String ss = text.substring(idx);
					int n = paint.breakText(ss, true, txtW, null);
					ss = text.substring(idx, idx + n);
					// Subtracting the negative ascent moves the baseline down, so txtY marks the
					// top of each line.
					canvas.drawText(ss, txtX + txtW / 2, txtY - paint.ascent(), paint);
					txtY += fontSize;
					idx += n;
				} while (idx < text.length());
				
				btnOk.onPaint(canvas);
				btnCancel.onPaint(canvas);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			btnOk.doActionDown(x, y);
			btnCancel.doActionDown(x, y);
		}
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if (btnOk.isInside(x, y)) {
				btnOk.setState(0);
				
				// The dialog is closed before the message is sent, so a handler that reopens it
				// finds it not showing.
				closeDialog();
				if (mHandler != null)
					switch(type){
					case TYPE_OK_CANCEL0:
						mHandler.sendEmptyMessage(0); // ok_cancel0
						break;
					case TYPE_OK_CANCEL1:
						mHandler.sendEmptyMessage(2); // ok_cancel1
						break;
					case TYPE_OK:
					default:
						mHandler.sendEmptyMessage(1); //ok
					}
			}
			// Cancel always sends 1, whatever the dialog type.
			if (btnCancel.isInside(x, y)) {
				btnCancel.setState(0);
				closeDialog();
				if (mHandler != null)
					mHandler.sendEmptyMessage(1);
			}
		}
		
	}
	// -----------------------------------------------------------
	
}
