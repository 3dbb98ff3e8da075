/*
 * Draws and edits the role icon in one player's info panel. The constructor loads seventeen images
 * through the given WarrInfoView and keeps the largest width and height as the cell size. draw
 * picks one image from the mode, the player's m_figure, death and seat, or else a row of four
 * selectable cells. onTouchUp maps a release in that row to a new mFigure.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bf.sgs.hdexp.MainActivity;

class FigButton
{
	/**
	 * Indexes into mBmFigs; FIG_IMG_NUM is its length, and in each pair from 1 to 8 the second
	 * index is the image draw uses for a chosen, dead or own-seat role.
	 */
	final static byte FIG_IMG_KING = 0;
	final static byte FIG_IMG_INVALID0 = 1;
	final static byte FIG_IMG_INVALID1 = 2;
	final static byte FIG_IMG_ZHONG0 = 3;
	final static byte FIG_IMG_ZHONG1 = 4;
	final static byte FIG_IMG_FAN0 = 5;
	final static byte FIG_IMG_FAN1 = 6;
	final static byte FIG_IMG_NEI0 = 7;
	final static byte FIG_IMG_NEI1 = 8;
	
	final static byte FIG_IMG_HLG1 = 9;
	final static byte FIG_IMG_HLG2 = 10;
	final static byte FIG_IMG_HLG3 = 11;
	final static byte FIG_IMG_HLG4 = 12;
	
	final static byte FIG_IMG_3V3_WARM_KING = 13;
	final static byte FIG_IMG_3V3_WARM_GUARD = 14;
	final static byte FIG_IMG_3V3_COOL_GUARD = 15;
	final static byte FIG_IMG_3V3_COOL_KING = 16;
	
	final static byte FIG_IMG_NUM = 17;
	
	Context mCtx;
	
	Bitmap[] mBmFigs;
	int posx;
	int posy;
	
	int mFigure;
	
	WarrInfoView mInfoView;
	
	boolean bInvalid;
	
	/**
	 * Largest width and height among the loaded images, 0 if none loaded; they set the spacing and
	 * hit boxes of the four-cell row.
	 */
	int ICON_W;
	int ICON_H;
	
	public FigButton(Context context, WarrInfoView iv)
	{
		mBmFigs = new Bitmap[FIG_IMG_NUM];
		mCtx = context;
		mInfoView = iv;
		try
		{
			mBmFigs[FIG_IMG_KING] = iv.createImage("warr_info/figking.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_INVALID0] = iv.createImage("warr_info/fig00.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_INVALID1] = iv.createImage("warr_info/fig00_d.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_ZHONG0] = iv.createImage("warr_info/fig01.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_ZHONG1] = iv.createImage("warr_info/fig01_d.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_FAN0] = iv.createImage("warr_info/fig02.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_FAN1] = iv.createImage("warr_info/fig02_d.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_NEI0] = iv.createImage("warr_info/fig03.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_NEI1] = iv.createImage("warr_info/fig03_d.png",MainActivity.isScaled);
			
			mBmFigs[FIG_IMG_HLG1] = iv.createImage("warr_info/fig_hlg01.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_HLG2] = iv.createImage("warr_info/fig_hlg02.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_HLG3] = iv.createImage("warr_info/fig_hlg03.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_HLG4] = iv.createImage("warr_info/fig_hlg04.png",MainActivity.isScaled);
			
			mBmFigs[FIG_IMG_3V3_WARM_KING] = iv.createImage("warr_info/fig_3v3_1.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_3V3_WARM_GUARD] = iv.createImage("warr_info/fig_3v3_2.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_3V3_COOL_GUARD] = iv.createImage("warr_info/fig_3v3_3.png",MainActivity.isScaled);
			mBmFigs[FIG_IMG_3V3_COOL_KING] = iv.createImage("warr_info/fig_3v3_4.png",MainActivity.isScaled);
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		for(Bitmap bmp : mBmFigs){
			if(bmp != null){
				if(ICON_W < bmp.getWidth()){
					ICON_W = bmp.getWidth();
				}
				if(ICON_H < bmp.getHeight()){
					ICON_H = bmp.getHeight();
				}
			}
		}
	}
	
	void setPos(int x, int y){
		posx = x;
		posy = y;
	}
	void setFigure(int fig){
		mFigure = fig;
	}
	
	void setInvalid(boolean is){
		bInvalid = is;
	}
	/**
	 * Cases are tried in order, and the first that applies draws one image and returns; any
	 * exception, such as a null mode info or a figure that indexes outside the array, is printed
	 * and nothing more is drawn.
	 */
	void draw(Canvas canvas){
		try{
			int draw_array = 0;
			if( MainActivity.m_CurrentInModeInfo.getModel() == 17 )
			{
				// Mode 17: figure 1 to 4 maps to indexes 9 to 12, e.g. figure 3 gives 10+3-2 = 11.
				draw_array = FIG_IMG_HLG2+mInfoView.mPlayer.m_figure-2;
				canvas.drawBitmap( mBmFigs[draw_array],posx,posy,null);
				return;
			}
			else if(MainActivity.m_CurrentInModeInfo.is3v3())
			{			
				// 3v3: figure 1 to 4 maps to indexes 13 to 16.
				canvas.drawBitmap( mBmFigs[FIG_IMG_3V3_WARM_KING+mInfoView.mPlayer.m_figure-1],posx,posy,null);
				return;
			}
			else if( mFigure == 1 )
			{
				canvas.drawBitmap( mBmFigs[FIG_IMG_KING],posx,posy,null);
				return;
			}
			else if ( mInfoView.mPlayer != null && mInfoView.mPlayer.IsDead() )
			{
				// A dead player's role uses its second image; a figure outside 2 to 4 falls back
				// to the king image.
				int index = FIG_IMG_KING;					
				if (mInfoView.mPlayer.m_figure == 2)
					index = FIG_IMG_ZHONG1;
				else if (mInfoView.mPlayer.m_figure == 3)
					index = FIG_IMG_FAN1;
				else if (mInfoView.mPlayer.m_figure == 4)
					index = FIG_IMG_NEI1;
				canvas.drawBitmap( mBmFigs[index],posx,posy,null);
				return;
			}
			else if (mInfoView.mPlayer != null && mInfoView.mPlayer.m_figure != 1 && mInfoView.mPlayer.m_seatId == GameTable.m_mySeat )
			{
				// The local player's own role: figure 2, 3 or 4 gives index 4, 6 or 8.
				canvas.drawBitmap( mBmFigs[FIG_IMG_ZHONG1+(mInfoView.mPlayer.m_figure-2)*2],posx,posy,null);
				return;
			}
			if(MainActivity.m_CurrentInModeInfo.is1v1()){
				if( mFigure != 1 )
					canvas.drawBitmap( mBmFigs[FIG_IMG_NEI0],posx,posy,null);
				return;
			}
			
			int tx, ty;
			tx = posx;
			ty = posy;
			
			// Four cells ICON_W apart for values 0, 2, 3 and 4; the cell equal to mFigure uses its
			// second image, the others their first.
			for( int i=0;i<4;i++ ){
				
				tx = posx+ICON_W*i;
				ty = posy;
				if( i==0 ){
					canvas.drawBitmap( mBmFigs[mFigure==0? FIG_IMG_INVALID1:FIG_IMG_INVALID0],tx,ty,null);
				}
				// 忠
				if( i==1 ){
					canvas.drawBitmap(mBmFigs[mFigure==2?FIG_IMG_ZHONG1:FIG_IMG_ZHONG0],tx,ty,null);
				}
				// 反
				if( i==2 )
					canvas.drawBitmap(mBmFigs[mFigure==3?FIG_IMG_FAN1:FIG_IMG_FAN0],tx,ty,null);
				// 内
				if( i==3 )
					canvas.drawBitmap(mBmFigs[mFigure==4?FIG_IMG_NEI1:FIG_IMG_NEI0],tx,ty,null);	
			}
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
	/**
	 * Every branch returns mFigure unchanged, so a press never alters the choice.
	 */
	int onTouchDown(int x, int y)
	{
		if( bInvalid )
			return mFigure;
		if( mFigure == 1 )
			return mFigure;
		if ( mInfoView.mPlayer != null && mInfoView.mPlayer.m_figure == 1 )
		{
			return mFigure;
		}
		else if (mInfoView.mPlayer != null && mInfoView.mPlayer.m_seatId == GameTable.m_mySeat)
		{
			return mFigure;
		}
		
		return mFigure;
	}
	int onTouchUp(int x, int y)
	{
		if( bInvalid )
			return mFigure;
		if( mFigure == 1 )
			return mFigure;
		// The choice stays fixed while locked, once it is 1, or for the local player's own role
		// when that role is not 1.
		if (mInfoView.mPlayer != null && mInfoView.mPlayer.m_figure != 1 && mInfoView.mPlayer.m_seatId == GameTable.m_mySeat)
		{
			return mFigure;
		}
		
		
		// Cell i selects 0 for i 0 and i+1 otherwise, matching draw's row. Bounds are inclusive,
		// so a shared edge goes to the left cell: with posx 100 and ICON_W 40, x 140 selects 0 and
		// x 185 selects 3; a miss keeps mFigure.
		for(int i=0;i<4;i++){
			
			int left = posx+ICON_W*i;
			int right = left+ICON_W;
			int top = posy;
			int bottom = top+ICON_H;
			
			if( isInside( x,y,left,top,right,bottom )){
				if( i==0 )
					mFigure = 0;
				else
					mFigure = i+1;
				break;
			}
		}
		return mFigure;
	}
	boolean isInside(int x, int y, int left, int top, int right, int bottom){

		if( !(x>=left && x<=right && y>=top && y<=bottom) )
			return false;	
		return true;
	}
}
