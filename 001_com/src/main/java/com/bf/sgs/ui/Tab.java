/*
 * Draws a row of tab bitmaps with centered labels on a Canvas for ChatDlgView, keeps track of the
 * selected tab and passes tab taps back to the view. The package-visible constructor supplies
 * three labels to the private one, which loads and flips the bitmaps once. paint and doActionUp
 * place tab i at posx + (tabWidth + SPAN_BETWEEN_TABS) * i, so the drawing and the hit tests
 * agree.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bf.sgs.GraphicsUtil;

class Tab {
	
	final byte H_OFFSET = 4;
	/**
	 * The gap in pixels between neighbouring tabs, used by both paint and doActionUp.
	 */
	final byte SPAN_BETWEEN_TABS = 4;
	
	Context mCtx;
	
	int crtTagId = 0;
	Paint paint;
	int tabWidth;
	int tabHeight;
	Bitmap mBmTabOn;
	Bitmap mBmTabOff;
	int posx, posy;
	
	String tags[];
	ChatDlgView mView;
	
	private Tab(Context context,ChatDlgView dlgView,String[] strTABs) {
		this.mCtx          = context;
		this.mView         = dlgView;
		this.tags = strTABs;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize( GraphicsUtil.ToScaled( 20 ) );
		
		try {
			// tab images are flipped vertically
			Matrix matrix = new Matrix();
			// A scale of (1, -1) mirrors the images vertically; the source bitmaps are recycled
			// once copied. If loading throws, the bitmaps stay null and the tab size stays 0.
			matrix.setScale(1, -1);
			
			final Bitmap TAB_ON  = dlgView.createImage("/chat/tab_on.png");
			final Bitmap TAB_OFF = dlgView.createImage("/chat/tab_off.png");
			
			mBmTabOn  =  Bitmap.createBitmap(TAB_ON, 0, 0, TAB_ON.getWidth(), TAB_ON.getHeight(), matrix, true);
			mBmTabOff =  Bitmap.createBitmap(TAB_OFF, 0, 0, TAB_OFF.getWidth(), TAB_OFF.getHeight(), matrix, true);
			
			TAB_ON.recycle();
			TAB_OFF.recycle();
			
			tabWidth  = mBmTabOn.getWidth();
			tabHeight = mBmTabOn.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	Tab(Context context, ChatDlgView dlgView){
		this(context,dlgView,new String[] { "\u8868\u60c5", "\u5e38\u7528\u8bed", "\u804a\u5929\u8bb0\u5f55" });
	}
	
	void paint(Canvas g) {		
		if (tags == null) return;
		
		try {
			 // The label baseline is the top plus (tabHeight - fontH) / 2 minus ascent; ascent is
			 // negative, so this centers the text box vertically.
			 int fontH = (int)(paint.descent() - paint.ascent());
			  
			  for(int i = 0; i < tags.length; i++) {
				  int x = posx + (tabWidth + SPAN_BETWEEN_TABS) * i;
				  int y = posy;
				  Bitmap bmp = null;
				  // The selected tab gets the on bitmap and the lighter label color.
				  if(i == crtTagId) {
					  bmp = mBmTabOn;
					  paint.setColor(0xffbcad85);
				  } else {
					  bmp = mBmTabOff;
					  paint.setColor(0xff716950);
				  }
					  
					  g.drawBitmap(bmp, x, y, paint);
					  g.drawText(tags[i], x+(tabWidth-paint.measureText(tags[i]))/2, y + (tabHeight-fontH)/2-paint.ascent(), paint);
			  }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void doActionUp(int x, int y) {
		for(int i = 0; i < tags.length; i++){
			int nx = posx + (tabWidth + SPAN_BETWEEN_TABS) * i;
			int ny = posy;
			// Edges count as inside and the first match wins; a tap in the gap between tabs
			// changes nothing.
			if(isInside(x, y, nx, ny, tabWidth, tabHeight)) {
				 crtTagId = i;
				 mView.setTagId(crtTagId);
				 break;
			}
		}  
	}
	
	void setTagId(int tagId) {
		// Ids outside 0..tags.length - 1 are ignored.
		if(tagId >= 0 && tagId < tags.length)
			crtTagId = tagId;
	}
	
	void setPos(int x, int y) {
		posx = x;
		posy = y;
	}
	
	int getWidth() {
		return tabWidth;
	}
	
	int getHeigth() {
		return tabHeight;
	}
	
	boolean isInside(int x , int y , int xLeft, int yTop, int curtWidth, int curtHeight) {
		if(x < xLeft || x > xLeft + curtWidth 
				|| y < yTop || y > yTop + curtHeight) {
			return false;
		}
		return true;
	}
}
