/*
 * Shows a fixed-size, untitled confirmation dialog with a caller-supplied message. showDialog
 * stores the text and shows the window. The inner view loads a nine-patch frame and OK and Cancel
 * buttons in init, wraps the message into centred lines, and paints every run of digits in yellow.
 * Releasing on OK sends empty message 0 to the handler given at construction, if there is one, and
 * closes the dialog; Cancel only closes it.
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
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.view.BaseView;

import java.util.ArrayList;

public class ConfirmDlg extends Dialog {
	/**
	 * May be null, in which case OK only closes the dialog.
	 */
	Handler mHandler;
	int winW;
	int winH;
	
	int fontSize;
	/**
	 * Set by showDialog; paint wraps and draws this text, so it must be set before the dialog is
	 * shown.
	 */
	String msg;
	ConfirmDlgView mView;
	
	public ConfirmDlg(Context context,Handler handler) {
		super(context);
		mHandler = handler;
		winW = GraphicsUtil.xyToScaled(300);
		winH = GraphicsUtil.xyToScaled(130);
		// Integer division: widths from 320 to 639 give 8, and from 640 to 959 give 16.
		fontSize = (MainActivity.nGameWidth/320)*8;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setLayout(winW, winH);
		win.setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = win.getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		
		mView = new ConfirmDlgView(context);
		setContentView(mView.getView());
		setCancelable(true);
	}
	
	
	public void showDialog(String str)  
	{  
		try  
		{  
			// Replaced even if already showing; paint always reads the latest text.
			msg = str;
			if (!isShowing())
				show();  
		}  
		catch (Exception e)  
		{  
		}  
	}  
	  
	public void closeDialog()  
	{  
		try  
		{  
			if (isShowing())
				dismiss();  
		}  
		catch (Exception e)  
		{  
		}  
	}  
	
	class ConfirmDlgView extends BaseView{
		ButtonFrame btnOk;
		ButtonFrame btnCancel;
		NinePatch bg;
		Paint p;
		public ConfirmDlgView(Context context) {
			super(context);
			addToLayout(this);
			setLayout(winW,winH);
			
			p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(fontSize);
			p.setColor(Color.WHITE);
			p.setTextAlign(Paint.Align.CENTER);
			
		}

		@Override
		public void init() {
			try{
				Bitmap bgImg = BitmapFactory.decodeResource(getResources(), R.drawable.framebg);
				bg = new NinePatch(bgImg, bgImg.getNinePatchChunk(), null);

				Bitmap btnOkImg1 = createImage("/common_button/common_button_certain_1.png", MainActivity.isScaled);
				Bitmap btnOkImg2 = createImage("/common_button/common_button_certain_2.png", MainActivity.isScaled);
				
				Bitmap btnCancelImg1 = createImage("/common_button/common_button_cancel_1.png", MainActivity.isScaled);
				Bitmap btnCancelImg2 = createImage("/common_button/common_button_cancel_2.png", MainActivity.isScaled);
				
				btnOk = new ButtonFrame(btnOkImg1,btnOkImg2, null);
				btnCancel = new ButtonFrame(btnCancelImg1,btnCancelImg2, null);
				
				//==============设置按钮的背景图等========================
				Bitmap buttonBg_normal = createImage("/common_button/common_button_bg_normal.png", MainActivity.isScaled);
				Bitmap buttonbg_forbidden = createImage("/common_button/common_button_bg_forbidden.png", MainActivity.isScaled);
				btnOk.setBackGroundImg(buttonBg_normal, buttonBg_normal,buttonbg_forbidden);
				btnCancel.setBackGroundImg(buttonBg_normal, buttonBg_normal,buttonbg_forbidden);
				btnOk.setOffsetPos(0, GraphicsUtil.xyToScaled(-2));
				btnCancel.setOffsetPos(0, GraphicsUtil.xyToScaled(-2));
				
				int btnW = btnOk.getWidth();
				int btnH = btnOk.getHeight();
				// The spare width is split into equal gaps left, between and right of the two
				// buttons.
				int btnSpan = (winW - btnW*2)/3;
				btnOk.setButtonPos(btnSpan, winH-btnH*3/2);
				btnCancel.setButtonPos(btnSpan*2+btnW, winH-btnH*3/2);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		

		@Override
		public void clean() {
			cleanButton(btnOk);
			cleanButton(btnCancel);
			bg = null;
		}

		@Override
		public void paint(Canvas canvas) {
			try{
				if(bg != null)
					bg.draw(canvas, new Rect(0,0,winW, winH));
				
				int txtX = btnOk.getWidth()>>1;
				int txtY = btnOk.getPos_y()>>1;
				int txtW = winW - (txtX<<1);
				int nLines = (int)p.measureText(msg);
				// Ceiling division of the text's pixel width by the line width gives the number of
				// lines, which is used to raise txtY by half the block's height.
				nLines = (nLines/txtW+(nLines%txtW == 0 ? 0 : 1));
				txtY -= fontSize * nLines/2;
				p.setColor(Color.WHITE);
				// LEFT alignment is needed because drawText lays coloured runs left to right from
				// one x. Centring comes from starting each line at (winW - lineWidth)/2 instead.
				p.setTextAlign(Paint.Align.LEFT);
				int idx = 0;
				String ss = "";
				do{
					ss = msg.substring(idx);
					// breakText counts the characters that fit in txtW, and that count becomes the
					// next line.
					int n = p.breakText(ss, true, txtW, null);
					ss = msg.substring(idx,idx+n);
					drawText(canvas, ss, (winW-p.measureText(ss))/2, txtY-p.ascent(), p);
					txtY += fontSize;
					idx += n; 
				}while(idx < msg.length());
						
				if(btnOk != null)btnOk.onPaint(canvas);
				if(btnCancel != null)btnCancel.onPaint(canvas);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// 绘制文字，其中的数字用黄色显示
		void drawText(Canvas canvas, String str, float x, float y, Paint p){
			try{
				if(str == null || "".equals(str) || p == null || canvas == null)return;
				int oldClr = p.getColor();
				int digitClr = 0xffffff00;
				ArrayList<String> strList = new ArrayList<String>();
				StringBuffer sb = new StringBuffer();
				boolean isDigt = str.charAt(0)>='0'&& str.charAt(0)<='9';
				for(int i = 0; i < str.length(); ++i){
					char c = str.charAt(i);
					sb.append(c);
					isDigt = c>='0'&& c<='9';
					boolean tmp = false;
					// The last character closes the final run.
					if(i+1>=str.length()){//已经是最后一个字符
						strList.add(sb.toString());
						break;
					}
					tmp = str.charAt(i+1) >='0'&&str.charAt(i+1)<='9';
					// A run ends where the next character's digit-ness differs from this one's.
					if(tmp != isDigt){
						strList.add(sb.toString());
						sb.delete(0, sb.length());
					}
				}
				float startx = x;
				float starty = y;
				for(String ss:strList){
					// A run's first character decides its colour, since every character in a run
					// matches it.
					if(ss.charAt(0)>='0'&&ss.charAt(0)<='9')p.setColor(digitClr);
					else p.setColor(oldClr);
					float strW = p.measureText(ss);
					canvas.drawText(ss, startx, starty, p);
					startx += strW;
				}
				
				// Restores the caller's colour so the shared paint is left unchanged.
				p.setColor(oldClr);
				strList.clear();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			if(btnOk != null)
				btnOk.doActionDown(x, y);
			if(btnCancel != null)
				btnCancel.doActionDown(x, y);
		}
		
		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			if(btnOk != null && btnOk.isInside(x, y)){
				btnOk.setState(0);
				// The handler is told before the dialog closes. Message 0 is the only signal OK
				// sends.
				if(mHandler != null)
					mHandler.sendEmptyMessage(0);
				closeDialog();
			} 
			if(btnCancel != null && btnCancel.isInside(x, y)){
				btnCancel.setState(0);
				closeDialog();
			}
		}

	}

}
