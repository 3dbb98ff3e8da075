/*
 * Shows a full-screen, transparent, cancelable dialog with the details of one achievement: its
 * icon, name, points, condition and obtained state. Achievements whose flags equal 2048 also get
 * three progress rows toward 15, 50 and 100. The outer dialog sizes the window and the inner view.
 * Callers pass an Achievement to updateInfo, which looks its ID up in MainActivity.myAhievement,
 * fills the inflated layout and composes the icon bitmap. The inner view loads banners and buttons
 * in init, draws them in paint and frees them in clean. Button releases become
 * send_UserSelectUsingAch calls or a close.
 */
package com.bf.sgs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.hdexp.uc.R;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.info.MyAchievement;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;

public class AchievDetailDlg extends Dialog{
	AchivDetailView mView;
	/**
	 * Width of the inflated info panel, scaled from 510; the panel is centred horizontally with
	 * (width-viewW)>>1.
	 */
	int viewW = GraphicsUtil.ToScaled(510f);
	int viewH;
	int textSize;
	
	public AchievDetailDlg(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();  
        // The window takes the whole game area, so the view's own width and height decide where
        // the panel and buttons sit.
        win.setLayout(MainActivity.nGameWidth, MainActivity.nGameHeight); 
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.setWindowAnimations(R.style.AchvDetailDlgAnim);
        WindowManager.LayoutParams params=win.getAttributes();    
        // OR-ing keeps the flags already in the attributes and only adds full-screen.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();		    
        GraphicsUtil.pt("Textsize density="+dm.density+" scaledDensity="+dm.scaledDensity);
	    // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so textSize is simply
	    // the resource dimension truncated to int.
	    textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,   
	    		res.getDimension(R.dimen.achiv_text_20), res.getDisplayMetrics());
	    GraphicsUtil.pt("TextSize 20 sp to DIP = "+textSize+" viewH="+viewH);
	    // Panel height is a scaled base plus room for six text lines; with textSize 20 it is
	    // ToScaled(111)+120.
	    viewH = GraphicsUtil.ToScaled(111f) + textSize*6;
        // The view is three times ToScaled(54) taller than the panel; init divides that spare
        // height to place the buttons.
        mView = new AchivDetailView(context, MainActivity.nGameWidth, viewH+GraphicsUtil.ToScaled(54f)*3, win);    	
        setContentView(mView.getView());
        this.setCancelable(true);
	}

	/**
	 * Does nothing if the view was never built.
	 */
	public void updateInfo(Achievement info, boolean isCurrent, boolean isObtained) {
		if(mView!=null) {
			mView.updateInfo(info, isCurrent, isObtained);
		}
	}
	
	public void closeDialog() {
		// Dismisses only when showing, and any exception from dismiss is swallowed, so repeated
		// closes are harmless to the caller.
		try {
			if(isShowing())
				dismiss();
		}catch(Exception e){}
	}
	
	/**
	 * Custom-drawn content of the dialog: an inflated info layout placed over a painted
	 * background, plus apply, cancel and close buttons drawn on the canvas.
	 */
	class AchivDetailView extends DialogBg {

		View mInfoView;
		Bitmap bannerRedHalo;
		Bitmap bannerAmory;
		Bitmap haloLine;
		Bitmap bg;
		ButtonFrame btnApply, btnCancel, btnClose;
		Bitmap bmBtnsBg;
		
		private boolean isObtained;
		private boolean isCurrent;
		ImageView imgVIcon;
		TextView txtVAchvName;
		TextView txtVAchvPnt;
		TextView txtVAchvCondition;
		TextView txtVAchvObtainTime;
		TextView txtV15WinLbl;
		TextView txtV15WinCnt;
		TextView txtV50WinLbl;
		TextView txtV50WinCnt;
		TextView txtV100WinLbl;
		TextView txtV100WinCnt;
		LinearLayout lo100Content;
		
		/**
		 * Opaque green for reached goals; clrInvalid is read from resources in the constructor.
		 */
		int clrValid = 0xFF00FF00;
		int clrInvalid;
		/**
		 * Achievement ID sent to the server when the apply button is released.
		 */
		private int currAchId;
		
		public AchivDetailView(Context context, int w, int h, Window win) {
			super(context, w, h, false, win);
			mInfoView = View.inflate(context, R.layout.achv_detail, null);
			addToLayout(mInfoView);
			imgVIcon = (ImageView)mInfoView.findViewById(R.id.imgAchv);
			txtVAchvName = (TextView)mInfoView.findViewById(R.id.txtAchvName);
			txtVAchvPnt = (TextView)mInfoView.findViewById(R.id.txtAchvPnt);
			txtVAchvCondition = (TextView)mInfoView.findViewById(R.id.txtAchvCondition);
			txtVAchvObtainTime = (TextView)mInfoView.findViewById(R.id.txtObtainTime);
			txtV15WinLbl = (TextView)mInfoView.findViewById(R.id.txt15WinLabel);
			txtV15WinCnt = (TextView)mInfoView.findViewById(R.id.txt15WinCnt);
			txtV50WinLbl = (TextView)mInfoView.findViewById(R.id.txt50WinLabel);
			txtV50WinCnt = (TextView)mInfoView.findViewById(R.id.txt50WinCnt);
			txtV100WinLbl = (TextView)mInfoView.findViewById(R.id.txt100WinLabel);
			txtV100WinCnt = (TextView)mInfoView.findViewById(R.id.txt100WinCnt);
			lo100Content = (LinearLayout)mInfoView.findViewById(R.id.layoutBaiSheng);
			clrInvalid = context.getResources().getColor(R.color.achv_unfinish_100);

			int vh = mInfoView.getHeight();
			GraphicsUtil.pt("vh construct="+vh+" txtViewH="+txtV100WinCnt.getHeight());
			// Initial placement at y 20; init later moves the panel depending on isObtained.
			modifyView(mInfoView, (width-viewW)>>1, 20, viewW, viewH);
		}
		
		/**
		 * A null info leaves every view and flag unchanged.
		 */
		void updateInfo(Achievement info, boolean isCurrent, boolean isObtained) {
			if(info!=null) {
				currAchId = info.ID;
				this.isObtained = isObtained;
				this.isCurrent = isCurrent;
				MyAchievement myAchv=null;
				// Linear search for the first record with the same ID; a null list is treated as
				// no record.
				if(MainActivity.myAhievement!=null) {
					for(MyAchievement ac:MainActivity.myAhievement) {
						if(ac.ID==info.ID){
							myAchv = ac;
							break;
						}
					}
				}
				if(myAchv!=null){
					// markType 1: the text from parseInfo is shown in green and, for flag 2048,
					// every progress row is shown full.
					if(myAchv.markType==1) {
						txtVAchvObtainTime.setTextColor(clrValid);
						txtVAchvObtainTime.setText(myAchv.parseInfo());
						if(info.flags==2048) {
							txtV15WinLbl.setTextColor(clrValid);
							txtV15WinCnt.setTextColor(clrValid);
							txtV50WinLbl.setTextColor(clrValid);
							txtV50WinCnt.setTextColor(clrValid);
							txtV100WinLbl.setTextColor(clrValid);
							txtV100WinCnt.setTextColor(clrValid);
							txtV15WinCnt.setText("15/15");
							txtV50WinCnt.setText("50/50");
							txtV100WinCnt.setText("100/100");
						}
					}
					else if(myAchv.markType==2) 
					{
						// markType 2: parseInfo must be a number here; a non-numeric value throws
						// NumberFormatException out of updateInfo, since this part is outside the
						// try.
						if(info.flags==2048) {
							int cnt = Integer.parseInt(myAchv.parseInfo());	
							GraphicsUtil.pt("baisheng cnt="+cnt);
							txtV15WinLbl.setTextColor(cnt>=15?clrValid:clrInvalid);
							txtV15WinCnt.setTextColor(cnt>=15?clrValid:clrInvalid);
							// Each row caps the count at its goal and is green once reached; with
							// cnt 37 the rows read 15/15 green, 37/50 and 37/100 in clrInvalid.
							txtV15WinCnt.setText(""+(cnt>15?15:cnt)+"/15");
							txtV50WinLbl.setTextColor(cnt>=50?clrValid:clrInvalid);
							txtV50WinCnt.setTextColor(cnt>=50?clrValid:clrInvalid);
							txtV50WinCnt.setText(""+(cnt>50?50:cnt)+"/50");
							txtV100WinLbl.setTextColor(cnt>=100?clrValid:clrInvalid);
							txtV100WinCnt.setTextColor(cnt>=100?clrValid:clrInvalid);
							txtV100WinCnt.setText(""+(cnt>100?100:cnt)+"/100");
						}
						txtVAchvObtainTime.setTextColor(clrInvalid);
						txtVAchvObtainTime.setText("暂未获得，加油！");
					}
				}
				else 
				{
					// No matching record: all rows show zero progress in clrInvalid.
					if(info.flags==2048) {
						txtV15WinLbl.setTextColor(clrInvalid);
						txtV15WinCnt.setTextColor(clrInvalid);
						txtV15WinCnt.setText("0/15");
						txtV50WinLbl.setTextColor(clrInvalid);
						txtV50WinCnt.setTextColor(clrInvalid);
						txtV50WinCnt.setText("0/50");
						txtV100WinLbl.setTextColor(clrInvalid);
						txtV100WinCnt.setTextColor(clrInvalid);
						txtV100WinCnt.setText("0/100");
					}
					txtVAchvObtainTime.setTextColor(clrInvalid);
					txtVAchvObtainTime.setText("暂未获得，加油！");
				}
				txtVAchvName.setText(info.Name);
				// The point value appears on both sides of the slash whatever the obtained state.
				txtVAchvPnt.setText(""+info.point+"/"+info.point);
				txtVAchvCondition.setText(info.Des);
				// Rows are shown only for flag 2048, so other achievements never display progress
				// values left from an earlier call.
				if(info.flags==2048) {
					lo100Content.setVisibility(View.VISIBLE);
				}
				else {
					lo100Content.setVisibility(View.GONE);
				}
				
				try {                
	                Paint coloredPaint = new Paint();
	                ColorMatrix coloredMatrix = new ColorMatrix();
	                coloredMatrix.setSaturation(0.0f);
	                ColorMatrixColorFilter coloredFilter = new ColorMatrixColorFilter(coloredMatrix);
	                coloredPaint.setColorFilter(coloredFilter);
	                Paint paint = new Paint();
	                // Achievements not obtained are drawn through a zero-saturation filter, which
	                // turns the icon, frame and label grey.
	                paint = isObtained?paint:coloredPaint;
	                
	                //1) create bitmap
	                Bitmap frm = createImage("/achievement/bg.png", MainActivity.isScaled);
	                Bitmap current = createImage("/achievement/current_bg.png", MainActivity.isScaled);
	                Bitmap bmLabelJi = createImage("/achievement/ji.png", MainActivity.isScaled);
	                Bitmap bmLabelBai = createImage("/achievement/bai.png", MainActivity.isScaled);
	                Bitmap lock = createImage("/achievement/lock.png", MainActivity.isScaled);
	                // Blank canvas the size of the frame; every layer below is drawn into it in
	                // order.
	                Bitmap bmIcon = Bitmap.createBitmap(frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
	                String iconName = "/achievement/"+ info.picId +".png";
	                // A positive characterId replaces the achievement picture with that
	                // character's head image.
	                if(info.characterId>0) {
	                	iconName = "/charactors1/head"+info.characterId+".png";
	                }
	                Bitmap bm;
	                // A missing icon falls back to 0.png; if that also fails, the IOException
	                // reaches the outer catch.
	                try {  
	                	bm = createImage(iconName, MainActivity.isScaled);  //get achievement icon
	                }catch(IOException e){  
	                    Log.e(getClass().getSimpleName(), "Error reading: " + iconName);  		  
	                    bm = createImage("/achievement/0.png", MainActivity.isScaled);  //get default icon
	                } 
	                // The icon is centred first and the frame drawn over it at 0,0; with a
	                // 100-wide frame and an 80-wide icon the icon starts at x 10.
	                Canvas canvas = new Canvas(bmIcon);
	                //2) draw icon bottom layer
	                canvas.drawBitmap(bm, (canvas.getWidth()-bm.getWidth())>>1, (canvas.getHeight()-bm.getHeight())>>1, paint);
	                //3) draw frame, the highlighted one if in use
	                canvas.drawBitmap(isCurrent?current:frm, 0, 0, paint);
        			//4) draw ji/bai flag if necessary.
	                 if(info.flags == 1024) {
        				 // Flag 1024 and flag 2048 each get a label in the top-right corner.
        				 canvas.drawBitmap(bmLabelJi, canvas.getWidth() - bmLabelJi.getWidth(), 0, paint);
        			}
        			else if(info.flags== 2048) {
        				canvas.drawBitmap(bmLabelBai, canvas.getWidth() - bmLabelBai.getWidth(), 0, paint);
        			}
	                //5) draw lock if still locked
	                if(info.unlockAchievement>0) {
	                	// With a prerequisite, the lock appears when that ID is not in
	                	// myAhievement; the lock uses a null paint, so it stays coloured.
	                	boolean exist=false;
		            	for(Achievement ac:MainActivity.myAhievement){
		            		if(ac!=null && ac.ID==info.unlockAchievement)  {
		            			exist=true;
		            			break;
		            		}
		            	}
		            	if(!exist) {
		   	                canvas.drawBitmap(lock, canvas.getWidth()-lock.getWidth(), 
		   	                	canvas.getHeight()-lock.getHeight(), null);
		   	        
		            	}
	                }
	                else if(info.unlockLevel >= MainActivity.MySelfData.level){
	                	// Otherwise the lock appears when unlockLevel is at or above the player's
	                	// level, e.g. unlockLevel 10 and level 10 shows the lock.
	                	canvas.drawBitmap(lock, canvas.getWidth()-lock.getWidth(), 
	                				canvas.getHeight()-lock.getHeight(), null);
	                }
	        		// Reached only if every step succeeded; any exception is printed and the image
	        		// view keeps its previous bitmap.
	        		imgVIcon.setImageBitmap(bmIcon);
	            } catch(Exception e) {
	                e.printStackTrace();
	            }
			}
		}
		
		
		/**
		 * Loads banners and buttons and places them using the flags last stored by updateInfo;
		 * before any update both flags are false.
		 */
		@Override
		public void init() {
			try {
				bannerRedHalo = createImage("rank/rank_bottom_bg_0.png", MainActivity.isScaled);
				bannerAmory = createImage("rank/rank_top_bg_0.png", MainActivity.isScaled);
				haloLine = createImage("common_dialog/line_halo.png", MainActivity.isScaled);
				btnApply = new ButtonFrame(createImage("/achievement/apply0.png", MainActivity.isScaled), 
						createImage("/achievement/apply1.png",MainActivity.isScaled),null);
				btnCancel = new ButtonFrame(createImage("/achievement/cancel0.png", MainActivity.isScaled), 
						createImage("/achievement/cancel1.png", MainActivity.isScaled), null);
				btnClose = new ButtonFrame(createImage("/common_button/common_button_close.png", MainActivity.isScaled), 
						createImage("/common_button/common_button_close.png", MainActivity.isScaled), null);
				bmBtnsBg = createImage("/rank/rank_bottom_bg_1.png", MainActivity.isScaled);
				// height minus viewH is the spare button area, so the padding is a fifth of what
				// is left after one button's height.
				int btnPadding = (height - viewH - btnApply.getHeight())/5;
				btnApply.setButtonPos((width-btnApply.getWidth())/2, height-btnPadding*2-btnApply.getHeight());
				btnCancel.setButtonPos((width-btnCancel.getWidth())/2, height-btnPadding*2-btnCancel.getHeight());
				btnClose.setButtonPos(width-btnClose.getWidth(), btnClose.getHeight()/2);

				// Apply and cancel share one position; at most one is visible, apply for an
				// obtained achievement not in use and cancel for the one in use.
				btnApply.setVisible(isObtained && !isCurrent);
				btnCancel.setVisible(isObtained && isCurrent);
				// With buttons shown the panel moves up to twice the padding; otherwise it is
				// centred vertically.
				if(isObtained) {
					modifyViewPos(mInfoView, (width-viewW)>>1, btnPadding*2);
				}
				else
					modifyViewPos(mInfoView, (width-viewW)>>1, (height-viewH)>>1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void clean() {
			// Buttons are nulled after cleaning so the null checks in the touch handlers skip them
			// afterwards.
			cleanBitmap(bannerRedHalo);
			cleanBitmap(bannerAmory);
			cleanBitmap(haloLine);
			cleanBitmap(bmBtnsBg);
			if(btnApply!=null) {
				btnApply.clean();
				btnApply = null;
			}
			if(btnCancel!=null) {
				btnCancel.clean();
				btnCancel = null;
			}
			if(btnClose!=null) {
				btnClose.clean();
				btnClose = null;
			}
		}

		@Override
		public void paint(Canvas canvas) {
			// The button backdrop is drawn only when obtained, centred vertically on the apply
			// button's row.
			drawBg(canvas, bannerRedHalo, bannerAmory, haloLine, true);
			if(isObtained) {
				canvas.drawBitmap(bmBtnsBg, (width-bmBtnsBg.getWidth())>>1, btnApply.getPos_y() + (btnApply.getHeight()-bmBtnsBg.getHeight())/2, null);
			}
			btnApply.onPaint(canvas);
			btnCancel.onPaint(canvas);
			btnClose.onPaint(canvas);
		}

		@Override
		protected void doActionDown(int x, int y) {
			super.doActionDown(x, y);
			if(btnApply!=null)
				btnApply.doActionDown(x, y);
			if(btnCancel!=null)
				btnCancel.doActionDown(x, y);
			if(btnClose!=null)
				btnClose.doActionDown(x, y);
			
			GraphicsUtil.pt("vh construct="+mInfoView.getHeight());
		}

		@Override
		protected void doActionUp(int x, int y) {
			super.doActionUp(x, y);
			// Apply and cancel act only when visible and the release is inside them; cancel sends
			// 0 instead of an achievement ID.
			if(btnApply!=null && btnApply.getVisible() && btnApply.isInside(x, y)){
				btnApply.setState(0);
				MainActivity.mSwitchView.mDealLogicFrame.send_UserSelectUsingAch(currAchId);
			}
			if(btnCancel!=null && btnCancel.getVisible() && btnCancel.isInside(x, y)){
				btnCancel.setState(0);
				MainActivity.mSwitchView.mDealLogicFrame.send_UserSelectUsingAch(0);
			}
			// Close has no visibility check, so it always responds while it exists.
			if(btnClose!=null && btnClose.isInside(x, y)){
				btnClose.setState(0);
				AchievDetailDlg.this.closeDialog();
			}
		}
		
	}
	
	
}
