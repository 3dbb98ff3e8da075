/*
 * A number tile sized by image 1507. Selectable tiles are drawn on image 1507 and unselectable
 * ones on image 1508. Numbers 1 to 3 use the number images starting at IMG_NUM_1, centred on the
 * tile. For example, 2 uses 1510 + 2 - 1 = 1511. Any other number is drawn as red text. That text
 * is centred using the width of a single "3", whatever mNum holds.
 */
package com.bf.sgs.spellui;

import android.graphics.Color;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

class UI_YeYanDigitElement extends UI_Element{
	
	static final int IMG_NUM_1 = 1510;
	
	int mNum;
	
	public UI_YeYanDigitElement()
	{
		width = GraphicsUtil.getWidth(1507);
		height = GraphicsUtil.getHeight(1507);
	}
	
	public UI_YeYanDigitElement(int num)
	{
		// Sets the size from the base image before storing the number.
		this();
		setNum(num);
	}
	
	public void setNum(int num)
	{
		mNum = num;
	}

	@Override
	public void drawElement(GL10 gl, int x, int y, float alpha) {

		
		if (mNum >= 1 && mNum <= 3)
		{
			GraphicsUtil.drawImage(1507, x, y);
			GraphicsUtil.drawImage(IMG_NUM_1 + mNum - 1, x+(width-GraphicsUtil.getWidth(IMG_NUM_1))/2, y+(height-GraphicsUtil.getHeight(IMG_NUM_1))/2);
		}
		else
		{
			GraphicsUtil.drawImage(1507, x, y);
			GameTable.drawString(mNum + "",  x + (width - GameTable.getTextWidth("3"))/2 , y + (height - GameTable.getFontHeight())/2, Color.RED);
		}
	}
	
	@Override
	public void drawElement_unSelectable(GL10 gl, int x, int y)
	{
		
		if (mNum >= 1 && mNum <= 3)
		{
			GraphicsUtil.drawImage(1508, x, y);
			GraphicsUtil.drawImage(IMG_NUM_1 + mNum - 1, x+(width-GraphicsUtil.getWidth(IMG_NUM_1))/2, y+(height-GraphicsUtil.getHeight(IMG_NUM_1))/2);
		}
		else
		{
			GraphicsUtil.drawImage(1508, x, y);
			GameTable.drawString(mNum + "",  x + (width - GameTable.getTextWidth("3"))/2 , y + (height - GameTable.getFontHeight())/2, Color.RED);
		}
	}

}
