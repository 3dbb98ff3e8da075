/*
 * A TextView that ignores its own text and paints History entries itself, each wrapped to the view
 * width and drawn in its own color. After drawing it sets its layout height to the height the text
 * used. getMaxHeight repeats the same wrapping without drawing.
 */
package com.bf.sgs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

class HistoryText extends TextView{
	int lineW;
	List<History.Hy> mList;
	
	Paint paint;
	public HistoryText(Context context, int w) {
		super(context);
		setText(" ");
		
		lineW = w;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(getTextSize());
	}
	
	public void setHistory(List<History.Hy> his)
	{
		mList = his;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		if( mList == null )		
			return;
		
		// The first baseline sits one text size down and each wrapped line adds one more: at size
		// 20, with two entries of which the first wraps once, lines land at 20, 40 and 60 and y
		// ends at 80.
		int x =0, y = 0;
		y = (int)paint.getTextSize();
		int W = getWidth();
		History.Hy hy;
		String str;
		int start;
		for( int i=0; i<mList.size(); ++i ){
			hy = mList.get(i);
			paint.setColor( hy.clor );
			str = hy.str;
			start = paint.breakText(str, true, W, null);

			canvas.drawText(str.substring(0, start), x, y, paint);
			y += (int)paint.getTextSize();
			while(start < str.length() ){
				str = str.substring(start);
				start = paint.breakText(str, true, W, null);
				canvas.drawText(str.substring(0, start), x, y, paint);
				
				y += (int)paint.getTextSize();
			}
		}
		
		// The final y becomes the layout height, and invalidate asks for another draw at that
		// size.
		ViewGroup.LayoutParams params = getLayoutParams();
		if( params == null)
			params = new ViewGroup.LayoutParams(lineW, y);
		else
			params.height = y;
		setLayoutParams(params);
		invalidate();
		GraphicsUtil.pt("History text view drew...");
	}
	
	//模拟绘制得到需要的高度
	@Override
	public int getMaxHeight(){
		
		if( paint == null || mList == null )
			return 0;
		
		int y = 0;
		
		y = (int)paint.getTextSize();
		int W = getWidth();
		// Before layout the width is 0, so the lineW given to the constructor is used.
		if( W <= 0 ) W = lineW;
		
		History.Hy hy;
		String str;
		int start;
		for( int i=0; i<mList.size(); ++i ){
			hy = mList.get(i);
			paint.setColor( hy.clor );
			str = hy.str;
			
			if( str == null )
				continue;
			
			start = paint.breakText(str, true, W, null);
			
			y += (int)paint.getTextSize();
			
			while(start < str.length() ){
				str = str.substring(start);
				start = paint.breakText(str, true, W, null);
				
				y += (int)paint.getTextSize();
			}
		}
		
		return y;
	}
}
