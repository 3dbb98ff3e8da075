/*
 * Draws the in-game history panel: a title, a row of TAB_NUM tabs and a framed ScrollView holding
 * a HistoryText. init loads the bitmaps, works out where the tabs and frame go, builds the scroll
 * view once and fills it with the total history. paint draws the tabs with their labels and player
 * names, then keeps scrolling the text to its end for a few frames. doActionUp finds the tapped
 * tab and swaps in that tab's history list. clean recycles the tab and frame bitmaps.
 */
package com.bf.sgs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bf.sgs.dialog.DialogBg;
import com.bf.sgs.hdexp.MainActivity;

import java.util.List;

class IGMView extends DialogBg
{
	final static byte TAB_NUM = 9;
	
	MainActivity mActivity;
	IGMDialog    mIGMdlg;
	GameTable    mGameTable;
	
	/**
	 * Selected tab, 0 to TAB_NUM-1: 0 shows mTotalHis, 1 shows mMyHis, and 2 and up show one
	 * player's entry of mOthersHis.
	 */
	byte mCrtTabId;
	int  frmX,frmY;
	int  tagStartX,tagStartY;
	
	int WIDTH  = 0;
	int HEIGHT = 0;
	
	Bitmap bmHeadL, bmHeadC, bmHeadR;
	Bitmap bmHeadUnSelA,bmHeadUnSelB,bmHeadUnSelC;
	Bitmap bmFrame;
	Bitmap bmTitle;
	Paint  paint = new Paint( Paint.ANTI_ALIAS_FLAG );
	ScrollView  mScrollText;
	HistoryText mTextV;
	/**
	 * Number of paints since the text last changed; while it is below 5, paint scrolls the text
	 * back to its end.
	 */
	int bScrollViewDrew;
	
	public IGMView( MainActivity context, IGMDialog dlg, GameTable gmTbl, int w, int h )
	{
		super( context, w, h, true, dlg.getWindow() );
		paint.setColor( 0xffafb265 );
		paint.setTextSize( GraphicsUtil.ToScaled(18.0f) );
		WIDTH  = w;
		HEIGHT = h;
		mActivity = context;
		mIGMdlg   = dlg;
		mGameTable= gmTbl;
	}
	
	public void init()
	{
		try{
			super.init();
			mCrtTabId = 0;
			bmHeadL  = createImage( "/igm/001.png", MainActivity.isScaled );
			bmHeadC  = createImage( "/igm/002.png", MainActivity.isScaled );
			bmHeadR  = createImage( "/igm/003.png", MainActivity.isScaled );
			bmHeadUnSelA = createImage( "/igm/A.png",MainActivity.isScaled );
			bmHeadUnSelB = createImage( "/igm/B.png",MainActivity.isScaled );
			bmHeadUnSelC = createImage( "/igm/C.png",MainActivity.isScaled );
			
			bmTitle = createImage( "/igm/paiju.png",MainActivity.isScaled );
			bmFrame = createImage( "/igm/frame.png" );
			// The frame is stretched to exactly the width of the tab row, because every tab is
			// drawn at bmHeadL's width. It is loaded without the scale flag, so its height is
			// scaled here by hand.
			bmFrame = Bitmap.createScaledBitmap( bmFrame, bmHeadL.getWidth()*TAB_NUM, (int)(bmFrame.getHeight()*MainActivity.scaled), true );
			
			int frameLineW = 8;
			// Centres the tab row: with WIDTH 714 and tabs 70 wide, (714 - 630) >> 1 puts the row
			// at x = 42.
			tagStartX = ( WIDTH  - bmHeadL.getWidth() * TAB_NUM ) >> 1;
			// Centres the tab row and frame together in the space below the title bar.
			tagStartY = getTitleH() + ( ( HEIGHT-getTitleH()-bmHeadL.getHeight() - bmFrame.getHeight() ) >> 1 ) ;
			frmX = ( WIDTH - bmFrame.getWidth() ) >> 1;
			frmY = tagStartY + bmHeadL.getHeight();
			
			// The scroll view and text view are built only on the first init. Later calls re-add
			// and re-place the same views.
			if ( mScrollText == null )
			{
				int sclW = bmFrame.getWidth() - frameLineW*2;
				// The width is inset by the frame line on both sides. The height is inset only
				// once, since the view starts at frmY, so the inset falls on the bottom edge.
				int sclH = bmFrame.getHeight() - frameLineW;
				mScrollText = new ScrollView( getContext() );
				mScrollText.setLayoutParams( new ViewGroup.LayoutParams( sclW, sclH ) );
				LinearLayout layout = new LinearLayout( getContext() );
				layout.setOrientation( LinearLayout.VERTICAL );
				mScrollText.addView( layout );
				mTextV = new HistoryText( getContext(), sclW );
				layout.addView( mTextV );
			}
			addToLayout( mScrollText );
			modifyViewPos( mScrollText, frmX + frameLineW, frmY );
			// A fresh panel always opens on the total history, which matches mCrtTabId being reset
			// to 0.
			setText( mGameTable.his.mTotalHis );
			mScrollText.postInvalidate();
			bScrollViewDrew = 0;
		}catch( Exception e ){e.printStackTrace();}
	}
	
	void setText( List<History.Hy> list )
	{
		if ( mTextV != null )
		{ mTextV.setHistory( list ); }
	}
	
	public void clean()
	{
		try{
			super.clean();
			if ( bmFrame != null ){ bmFrame.recycle();bmFrame = null; }
			if ( bmHeadL != null ){ bmHeadL.recycle();bmHeadL = null; }
			if ( bmHeadC != null ){ bmHeadC.recycle();bmHeadC = null; }
			if ( bmHeadR != null ){ bmHeadR.recycle();bmHeadR = null; }
			
			if ( bmHeadUnSelA != null ){ bmHeadUnSelA.recycle();bmHeadUnSelA = null; }
			if ( bmHeadUnSelB != null ){ bmHeadUnSelB.recycle();bmHeadUnSelB = null; }
			if ( bmHeadUnSelC != null ){ bmHeadUnSelC.recycle();bmHeadUnSelC = null; }
		}catch( Exception e ){e.printStackTrace();}
	}
	
	public void paint( Canvas canvas )
	{
		try{		
			super.paint( canvas );
			drawImage( canvas,
					   bmTitle,
					   ( getLayoutParams().width - bmTitle.getWidth() ) >> 1, 
					   ( getTitleH() - bmTitle.getHeight() ) >> 1 );
			int x,y;
			for ( int i = 0 ; i < TAB_NUM ; ++i )
			{
				x = tagStartX + bmHeadL.getWidth() * i;
				y = tagStartY;
				// The selected tab uses the left, right or centre piece depending on whether it is
				// the first, last or a middle tab.
				if ( i == mCrtTabId )
				{
					if ( mCrtTabId == 0 )   drawImage( canvas, bmHeadL, x, y );
					else if ( mCrtTabId == TAB_NUM-1 )  drawImage( canvas, bmHeadR, x, y );
					else drawImage( canvas, bmHeadC, x, y );
				}
				else
				{
					// The tabs on each side of the selected one use their own edge pieces. With
					// tab 3 selected, tab 2 gets C, tab 4 gets A and all others get B.
					if ( i == mCrtTabId-1 )
					{ drawImage( canvas, bmHeadUnSelC, x, y ); }
					else if ( i == mCrtTabId+1 )
					{ drawImage( canvas, bmHeadUnSelA, x, y ); }
					else
					{ drawImage( canvas, bmHeadUnSelB, x, y ); }
				}
		//Tab Text
				paint.setTextAlign( Align.CENTER );
				int fontH = (int)(paint.descent() - paint.ascent());
				// Baseline that centres the text in the tab: with fontH 24, descent 5, tab height
				// 40 and y 100, txtY = 32 + 100 - 5 = 127.
				int txtY  = (int)((fontH + bmHeadL.getHeight()) / 2 + y - paint.descent()) ;
				if( i == 0 )
				{
					canvas.drawText( "所有人", ( bmHeadL.getWidth() >> 1)+x,txtY,paint );
				}
				else if ( i == 1 )
				{
					canvas.drawText( "我", ( bmHeadL.getWidth() >> 1)+x,txtY,paint );
				}
				paint.setTextAlign( Align.LEFT );
			}
			
			if ( mGameTable != null && GameTable.Players != null )
			{
				x = tagStartX + bmHeadL.getWidth() * 2; y = tagStartY;
				paint.setTextAlign( Align.CENTER );
				int fontH = (int)(paint.descent() - paint.ascent());
				int txtY  = (int)((fontH + bmHeadL.getHeight()) / 2 + y - paint.descent()) ;
				// Names start at tab 2, and x moves on only for non-null players, so empty slots
				// leave no gap.
				for ( int i = GameTable.Players.length-1 ; i >= 0 ; --i )
				{
					if( GameTable.Players[i] != null )
					{
						float size = paint.getTextSize();
						String name = GameTable.Players[i].GetCharacterCard().getName();
						// Names longer than three characters are drawn at 4/5 size. For example 18
						// becomes 14.4, and the size is restored right after.
						if ( name != null && name.length() > 3 )
						{
							paint.setTextSize( (size*4)/5 );
						}
						canvas.drawText( name, ( bmHeadL.getWidth() >> 1)+x,txtY,paint );
						x += bmHeadL.getWidth();
						paint.setTextSize( size );
					}
				}
				paint.setTextAlign( Align.LEFT );
			}
		
			drawImage( canvas, bmFrame, frmX, frmY );
			if ( bScrollViewDrew < 5 )
			{
				// Scrolling to the text view's maximum height pins the view at its end.
				mScrollText.scrollTo( 0, mTextV.getMaxHeight() );
				bScrollViewDrew++;
			}	
		}catch( Exception e ){e.printStackTrace();}
	}
	
	protected void doActionDown( int x, int y )
	{
		super.doActionDown( x, y );
	}
	
	protected void doActionMove( int x, int y )
	{
		super.doActionMove( x, y );
	}
	
	protected void doActionUp( int x, int y )
	{
		super.doActionUp( x, y );
		int x0,y0,x1,y1,w,h;
		for ( int i = 0 ; i < TAB_NUM ; ++i )
		{
			w = bmHeadL.getWidth();
			h = bmHeadL.getHeight();
			x0 = tagStartX + i * w;
			y0 = tagStartY;
			x1 = x0 + w;
			y1 = y0 + h;
			// The bounds are inclusive and the loop breaks on the first hit, so a tap on the
			// border between two tabs selects the left one.
			if ( isInside( x, y, x0, y0, x1, y1 ) )
			{
				mCrtTabId = (byte)i;
				if ( mGameTable != null )
				{
					if ( i == 0 )
					{
						setText( mGameTable.his.mTotalHis );
					}
					else if ( i != 1 )
					{
						boolean bSet = false;
						int cnt = 0;
						// Tab i (from 2) maps to the (i-2)th entry of mOthersHis counted from the
						// end whose player slot is not null, so the tab order matches the drawn names.
						for ( int a = mGameTable.his.mOthersHis.length-1 ; a >= 0  ; --a )
						{
							if ( GameTable.Players != null && GameTable.Players[a] != null )
							{
								if ( cnt == i-2 )
								{
									setText( mGameTable.his.mOthersHis[a] );
									bSet = true;
									break;
								}
								cnt++;
							}
						}
						// When no non-null player matches the tab, for example a tab past the last
						// drawn name, a null list is passed on.
						if ( !bSet )
						{
							setText( null );
						}
					}
					else
					{
						setText( mGameTable.his.mMyHis );
					}
				}
				mScrollText.postInvalidate();
				// Resetting the counter makes the next five paints scroll the new text to its end.
				bScrollViewDrew = 0;
				break;
			}
		}
	}
	boolean isInside( int x, int y, int x0, int y0, int x1, int y1 )
	{
		return x >= x0 && x <= x1 && y >= y0 && y <= y1 ;
	}
}
