/*
 * Keeps a capped list of chat lines and paints them itself. Each "#" code made of a digit 1-6 and
 * a digit 0-9 is replaced with an emotion bitmap from ChatDlgView.mBmEmotions. setText resets the
 * log to one line, appendText adds lines and clearChatLog empties it. onDraw lays the lines out
 * top to bottom and then sets the view's height to the total drawn height. Line spacing depends on
 * whether the following line holds an emotion, so the list is scanned one line ahead while
 * drawing.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextViewWithPic extends TextView {
	ArrayList<String> listChat;
	Paint paint;
	
	public TextViewWithPic(Context context) {
		super(context);
		listChat = new ArrayList<String>();
		setText(" ");

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(GraphicsUtil.ToScaled(20.0F));
		paint.setColor(0xffafb265);
		
	}
	
	/**
	 * Empty or whitespace-only text still reaches the TextView but leaves the log as it was, so
	 * the constructor's " " keeps the log empty.
	 */
	public void setText(String str) {
		super.setText(str);
		if (listChat != null && str != null && !"".equals(str.trim())) {
			listChat.clear();
			listChat.add(str);		
		}
	}
	
	static final short MAX_NUM_LOGS = 200;
	public void appendText(String str) {
		if (str != null) {
			if (listChat == null) listChat = new ArrayList<String>();
			
			// For a full log of 200 lines the loop runs once and removes index 0, and the add
			// below brings the size back to 200.
			if (listChat.size() > MAX_NUM_LOGS-1) {
				for (int i=0; i<listChat.size()+1-MAX_NUM_LOGS; i++) {
					listChat.remove(i);
				}
			}
			listChat.add(str);
		}
	}

	public void clearChatLog() {
		if (listChat != null && listChat.size() > 0) {
			listChat.clear();
		}
	}
	
	protected void onDraw(Canvas canvas) {
		if (listChat == null) return;
		
		try {
			int offx, offy;
			int fontH = (int) (paint.descent() - paint.ascent());
			int lineH = fontH;
			if (ChatDlgView.mBmEmotions != null && ChatDlgView.mBmEmotions[0] != null) {
				lineH = Math.max(lineH, ChatDlgView.mBmEmotions[0].getHeight());
			}
			offy = lineH;
			for (int i = 0; i < listChat.size(); i++)// 每行
			{
				String temp = listChat.get(i);
				
				// Codes 11 to 69 draw bitmap code-10-1, so "#12" draws mBmEmotions[1]; "#10" is
				// drawn as plain text. split gives the text between codes, so "hi#12yo" yields
				// ["hi","yo"] and the code is drawn after "hi".
				Pattern p =Pattern.compile("#[1-6][0-9]");
				Matcher m = p.matcher(temp);
				boolean bExistEmotionInThisLine = false;
				String[] noEmotionStrs =p.split(temp);
				ArrayList<Integer>emotionList =new ArrayList<Integer>();
				int e;
				while(m.find())
				{
					String tr= m.group();
					Integer in=new Integer(tr.substring(1));
					e=in.intValue();
					if (e>10) {
						bExistEmotionInThisLine = true;
					}
					emotionList.add(in);
				}
				offx = 0;
				
				if (i == 0 && !bExistEmotionInThisLine) {
					offy = (int)(-paint.getFontMetrics().ascent);
				}
				
				// text pieces between emotion codes, each followed by its code
				for (int j = 0; j < noEmotionStrs.length; j++) {
					canvas.drawText(noEmotionStrs[j], offx, offy, paint);
					offx += paint.measureText(noEmotionStrs[j]);
					if (j<emotionList.size()) {
						e = emotionList.get(j);
						if (e >= 11) {
							e -= 10;
							if (ChatDlgView.mBmEmotions != null && e <= ChatDlgView.mBmEmotions.length && ChatDlgView.mBmEmotions[e-1] != null) {
								// offy + ascent + fontH is the descent line, so the bitmap's
								// bottom sits on it; the first bitmap's height is used for every
								// emotion.
								canvas.drawBitmap(ChatDlgView.mBmEmotions[e-1], offx, offy + paint.ascent() + fontH - ChatDlgView.mBmEmotions[0].getHeight(), paint);
								offx += ChatDlgView.mBmEmotions[e-1].getWidth();
							}
						} else {
							canvas.drawText("#"+e, offx, offy, paint);
							offx += paint.measureText("#"+e);
						}
					}
				}
				
				// split drops trailing empty pieces, so codes at the end of a line have no text
				// piece of their own: "a#11#12" gives ["a"] with codes [11,12], and this loop
				// draws the 12.
				for (int j = noEmotionStrs.length; j < emotionList.size(); j++) {
					e = emotionList.get(j);
					if (e >= 11) {
						e -= 10;
						if (ChatDlgView.mBmEmotions != null && e <= ChatDlgView.mBmEmotions.length && ChatDlgView.mBmEmotions[e-1] != null) {
							canvas.drawBitmap(ChatDlgView.mBmEmotions[e-1], offx, offy + paint.ascent() + fontH - ChatDlgView.mBmEmotions[0].getHeight(), paint);
							offx += ChatDlgView.mBmEmotions[e-1].getWidth();
						}
					} else {
						canvas.drawText("#"+e, offx, offy, paint);
						offx += paint.measureText("#"+e);
					}
				}	
				
				// The gap below this line is the emotion height when the next line contains an
				// emotion code, otherwise fontH.
				boolean bExistEmotion = false;
				if (i+1<listChat.size()) {
					m = p.matcher(listChat.get(i+1));
					while(m.find())
					{
						String tr= m.group();
						Integer in=new Integer(tr.substring(1));
						if (in>10) bExistEmotion = true;
					}
				}
				if (bExistEmotion) {
					offy += ChatDlgView.mBmEmotions[0].getHeight();
				} else {
					offy += fontH;
				}
			}

			setHeight(offy);
			
			invalidate();
		} catch (Exception E) {
			E.printStackTrace();
		}
	}
}
