/*
 * Shows a chat message as a bubble inside a dialog and dismisses the dialog once the message has
 * stayed long enough. setMsg wraps the text into lines that fit the bubble's inner width, resizes
 * the view and the dialog window to fit them, and picks the stay time. Each paint call then draws
 * the bubble, stretched for multi-line text, with every line, where "#NN" codes become emotion
 * bitmaps from ChatDlgView. paintScrollText is a separate one-line mode that scrolls queued lines
 * upward. The timer starts in init and restarts in setMsg.
 */
package com.bf.sgs.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.view.BaseView;
import com.bf.sgs.GraphicsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatBubbleView2 extends BaseView {

	static final byte STATE_NORMAL = 0;
	static final byte STATE_SCROLL = 1;
	
	byte mState;
	
	long mTimeFirstShow;
	/**
	 * Milliseconds the message stays on screen after mTimeFirstShow; setMsg resets it from the
	 * line count.
	 */
	long TIME_TO_STAY = 2000;
	
	/**
	 * Wrapped lines still to show; each one fits within bubbleW.
	 */
	ArrayList<String> mList;
	Paint paint;
	
	int width;
	int height;
	int fontH;
	
	Bitmap mBmBubble;
	
	int bubbleX;
	int bubbleY;
	/**
	 * Inner text width: the bitmap width minus a bubbleX margin on each side. If the bitmap fails
	 * to load it stays 0, so splitMsg returns null and setMsg and appendText do nothing.
	 */
	int bubbleW;
	int bubbleH;
	
	Dialog mDialog;
	
	int textX;
	int textY;
	
	Pattern pattern = Pattern.compile( "#[1-6][0-9]" );
	public ChatBubbleView2(Context context, int w, int h, Dialog dlg) {
		super(context);
		addToLayout(this);
		setLayout(w, h);
		
		width = w;
		height = h;
		mDialog = dlg;
		
		mList = new ArrayList<String>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint.setTextSize(GraphicsUtil.ToScaled(20));
    	paint.setColor(0xFFAFB265);
    	// Full line height; ascent is negative, so this adds the two extents.
    	fontH = (int)((paint.descent() - paint.ascent()));
    	
    	try {
			mBmBubble = createImage("chat/bubble.png", MainActivity.isScaled);
			
			bubbleX = GraphicsUtil.ToScaled(14);
			bubbleY = GraphicsUtil.ToScaled(12);
			bubbleH = GraphicsUtil.ToScaled(30);
			bubbleW = mBmBubble.getWidth() - bubbleX * 2;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
		if(mDialog != null)
		{
			// A transparent window background leaves only the bubble bitmap visible.
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		mTimeFirstShow = System.currentTimeMillis();
		mState = STATE_NORMAL;
	}

	@Override
	public void clean() {
		
	}

	@Override
	public void paint(Canvas canvas) {
		paintMsg(canvas);
	}

	public void paintScrollText(Canvas canvas)
	{
	    try {
	    	if(mList != null && mList.size() > 0)
	    	{
    			drawImage(canvas, mBmBubble, 0, 0);
	    		
	    		
	    		canvas.clipRect(bubbleX, bubbleY, bubbleX+bubbleW, bubbleY+bubbleH);
	    		
	    		switch(mState)
	    		{
	    		case STATE_NORMAL:
	    			drawChat(canvas, mList.get(0), bubbleX, bubbleY);
	    			break;
	    		case STATE_SCROLL:
	    			drawChat(canvas, mList.get(0), textX, textY);
	    			
	    			if(mList.size() > 1)
	    				drawChat(canvas, mList.get(1), textX, textY + bubbleH);
	    			
	    			textY-=2;
	    			
	    			if(textY <= bubbleY - bubbleH )
	    			{
	    				mState = STATE_NORMAL;
	    				mTimeFirstShow = System.currentTimeMillis();
	    				mList.remove(0);
	    			}
	    			break;
	    		}
	    		
	    		canvas.clipRect(0, 0, width, height);
	    		
	    		long t = System.currentTimeMillis();
				// When the stay time ends, the view starts scrolling if another line is queued;
				// otherwise it drops the single line, and the next paint with an empty list
				// dismisses the dialog.
				if(mState == STATE_NORMAL
						&& t - mTimeFirstShow >= TIME_TO_STAY )
				{
					if(mList.size() > 1)
					{
						textX = bubbleX;
						textY = bubbleY;
						mState = STATE_SCROLL;
					}
					else
					{
						mTimeFirstShow = t;
						mList.remove(0);
					}
				}
	    	}
	    	else
	    	{
				mDialog.dismiss();
			}
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void appendText(String s)
	{
		if(s == null || "".equals(s.trim()))
			return;
		
		// Unlike setMsg, this queues the lines without resetting the timer or the layout.
		ArrayList<String> strs = splitMsg(s, bubbleW);
		if(strs != null)
			mList.addAll(strs);
	}
	
	public void paintMsg(Canvas canvas)
	{
	    try {
	    	// The dialog is dismissed on the first paint after TIME_TO_STAY has passed.
	    	if(mList != null && mList.size() > 0
	    			&& System.currentTimeMillis() - mTimeFirstShow <= TIME_TO_STAY )
	    	{
	    		if(mList.size() <= 1)
	    		{
	    			drawImage(canvas, mBmBubble, 0, 0);
	    		}
	    		else
	    		{
	    			int offset = 4;
	    			
	    			// top edge of the bubble
	    			canvas.clipRect(0, 0, bubbleW + bubbleX * 2, bubbleY + offset);
	    			drawImage(canvas, mBmBubble, 0, 0);
	    			
	    			// stretched middle part, one line height per text line
	    			canvas.clipRect(0, 0, width, height, Region.Op.REPLACE);
	    			// A 10-pixel strip just below the top edge is stretched over every line. With
	    			// unscaled values (bubbleY 12, offset 4, bubbleH 30) and 3 lines, source rows
	    			// 16–26 fill rows 16–106.
	    			canvas.drawBitmap(mBmBubble, 
	    					new Rect(0, bubbleY + offset, mBmBubble.getWidth(), bubbleY + offset + 10), 
	    					new Rect(0, bubbleY + offset, mBmBubble.getWidth(), bubbleY+offset+mList.size() * bubbleH), 
	    					paint);
	    			
	    			// bottom edge of the bubble
	    			int clipx = 0;
	    			int clipy = bubbleY + offset + mList.size() * bubbleH;
	    			int clipw = bubbleW + bubbleX * 2;
	    			int cliph = height - clipy;
	    			canvas.clipRect(clipx, clipy, clipx+clipw, clipy+cliph);
	    			// Drawing bubbleH higher inside the clip shows only the bitmap's lower part.
	    			// In the 3-line example the image is drawn at 76 and shows from row 106 down.
	    			drawImage(canvas, mBmBubble, clipx, clipy - bubbleH);
	    			canvas.clipRect(0, 0, width, height, Region.Op.REPLACE);
	    		}
	    		
	    		for(int i = 0; i < mList.size() ; i++)
	        	{
	    			drawChat(canvas, mList.get(i), bubbleX, bubbleY + bubbleH * i);
	    			
	        	}
	    	}
	    	else
	    	{
				mDialog.dismiss();
			}
	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setMsg(String s)
	{
		if(s == null || "".equals(s.trim()))
			return;
		
		ArrayList<String> strs = splitMsg(s, bubbleW);
		if(strs != null && strs.size() > 0)
		{
			mTimeFirstShow = System.currentTimeMillis();
			mList = strs;
			
			// Example: 2 lines with bubbleY 12 and bubbleH 30 give height 60 + 48 = 108.
			width = bubbleW + bubbleX*2;
			height = strs.size() * bubbleH + bubbleY * 4;
			setLayout(width, height);
			if(mDialog != null)
			{
				Window win = mDialog.getWindow();
				win.setLayout(width, height);
			}
			
			// Stay time grows one second per line up to three lines; longer messages stay as
			// long as three lines.
			if(mList.size() <= 1)
    			TIME_TO_STAY = 2000;
    		else if(mList.size() <= 2)
    			TIME_TO_STAY = 3000;
    		else
    			TIME_TO_STAY = 4000;
		}
	}
	
	/**
	 * Greedy wrap: characters are added while the running width stays strictly under w. A "#NN"
	 * emotion code (first digit 1–6) moves as one 3-character unit measured at the emotion bitmap
	 * width. Returns null for null, blank or non-positive width.
	 */
	private ArrayList<String> splitMsg(String s, int w)
    {
    	ArrayList<String> resultStrs = null;
    	if(s != null && !"".equals(s.trim()) && w > 0)
    	{
    		resultStrs = new ArrayList<String>();
    		int l = 0;
    		String str = "";
    		for(int i = 0; i < s.length(); i++)
    		{
    			int chNum = 1;
    			char ch = s.charAt(i);
    			String chStr = "";
    			int chW = 0;
    			if(ch == '#')
    			{
    				// emotion code "#NN" counts as one unit
    				if( i <= s.length() - 3 
    	    				&& Pattern.matches( "#[1-6][0-9]" , s.substring(i, i + 3) ) )
    				{
    					chStr = s.substring(i, i + 3);
    					if(ChatDlgView.mBmEmotions != null && ChatDlgView.mBmEmotions[0] != null)
    					{
    						chW = ChatDlgView.mBmEmotions[0].getWidth();
    					}
    					else
    						chW = (int)paint.measureText(s, i, i+3);
    					
    					chNum = 3;
    				}
    			}
    			else
    			{
    				chStr = ""+ch;
    				chW = (int)paint.measureText(chStr);
    			}
    			
    			
    			if(l + chW < w)
    			{
    				str = str + chStr;
    				i = i + (chNum-1);
    				l += chW;
    			}
    			else
    			{
    				resultStrs.add(str);
    				str = "";
    				l = 0;
    				// Stepping back makes the character that did not fit start the next line.
    				i--;
    			}
    		}
    		
    		if( !"".equals(str) )
    			resultStrs.add(str);
    		
    	}
    	
    	return resultStrs;
    }
	
	private void drawChat(Canvas canvas,String text, int x, int y)
	{
		// Each line is drawn centred on y + bubbleH/2; the baseline fontH/2 − descent below that
		// centre puts the text's vertical middle on it.
		int fontH = this.fontH;
		if(ChatDlgView.mBmEmotions != null && ChatDlgView.mBmEmotions[0] != null)
		{
			Math.max(this.fontH, ChatDlgView.mBmEmotions[0].getHeight());
		}
		
		// split text around emotion codes
		Matcher matcher = pattern.matcher( text );   
		// Text pieces alternate with codes. Trailing empty pieces are dropped, so for "ab#15#16"
		// the pieces are ["ab"] and the codes are [15, 16]. The first loop draws ab and #15; the
		// second draws #16.
		String[] subText = pattern.split( text );
		
		ArrayList<Integer> list = new ArrayList<Integer>();
		while(matcher.find())
		{
			String node = matcher.group();
			Integer ii = new Integer(node.substring(1));
			if(ii > 10)
			{
			    
			}
			list.add(ii);
		}
		
		y += bubbleH / 2;
		int j=0;
		for(; j < subText.length; j++)
		{
			canvas.drawText(subText[j], x, this.fontH/2 + y - paint.descent(), paint);
			x += paint.measureText(subText[j]);
			if(j < list.size())
			{
				int id = list.get(j);
				// Codes 11 and up map to emotion bitmap id − 10, for example #15 to index 4. Code
				// 10 is drawn as plain text "#10".
				if(id >= 11)
				{
					id = id - 10;
					if(ChatDlgView.mBmEmotions != null && id <= ChatDlgView.mBmEmotions.length
							&& ChatDlgView.mBmEmotions[id-1] != null)
					{
						canvas.drawBitmap(ChatDlgView.mBmEmotions[id-1], x, y - ChatDlgView.mBmEmotions[0].getHeight()/2, paint);
						x+=( ChatDlgView.mBmEmotions[id-1].getWidth() );
					}
				}
				else
				{
					canvas.drawText("#"+id, x, this.fontH/2 + y - paint.descent(), paint);
					x += paint.measureText("#"+id);
				}
			}
			
		}
		for(; j < list.size(); j++)
		{
			int id = list.get(j);
			if(id >= 11)
			{
				id = id - 10;
				if(ChatDlgView.mBmEmotions != null && id <= ChatDlgView.mBmEmotions.length
						&& ChatDlgView.mBmEmotions[id-1] != null)
				{
					canvas.drawBitmap(ChatDlgView.mBmEmotions[id-1], x, y - ChatDlgView.mBmEmotions[0].getHeight()/2, paint);
					x+=( ChatDlgView.mBmEmotions[id-1].getWidth() );
				}
			}
			else
			{
				canvas.drawText("#"+id, x, this.fontH/2 + y - paint.descent(), paint);
				x += paint.measureText("#"+id);
			}
			
		}
	}
}
