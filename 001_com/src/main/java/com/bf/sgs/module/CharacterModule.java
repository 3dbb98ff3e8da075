/*
 * Draws a text label, a filled or gradient rectangle, or text on a rectangle, with the style held
 * as bit flags in type that each constructor sets. Plain text goes through the game's text
 * renderer. The GL constructors instead render the string once into a padded bitmap, upload it as
 * a CTexture and draw that texture; removeTexture releases it. The switch in drawIt matches type
 * only when it holds a single style value. The DrawAddBorder and DrawString bits are tested
 * separately afterwards, so once addTypeProperty combines flags, only those two tests still draw.
 */
package com.bf.sgs.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.CTexture;

public class CharacterModule extends BaseModule
{
	String strValue;

	int offsetX, offsetY;
	Point offset[];

	int bgColor;
	int bgColor2;
	int type;

	public final static int DrawString = 1;
	public final static int DrawBitmapString = 2;
	public final static int DrawRect = 4;
	public final static int DrawStringAndRect = 8;
	public final static int DrawBitmapStringAndRect = 16;
	public final static int DrawGradientRect = 32;
	public final static int DrawAddBorder = 64;
	boolean isHorizontal;

	Paint paint;
	CTexture strTexture;

	public CharacterModule(String strValue)
	{
		// A null string returns before type is set, so type stays 0 and drawIt matches no case.
		if (strValue == null)
		{
			return;
		}
		this.strValue = strValue;
		type = DrawString;
		// Strings with this prefix get white; all others get a fixed colour constant.
		if (strValue.startsWith("Copyright RenvaNex"))
		{
			setColor(Color.WHITE);
		}
		else
		{
			setColor(-2632284);
		}
		// Bounds come from the game font's measured width and height, not from any texture.
		setBounds(GameTable.m_gameText.getTextWidth(strValue), GameTable.getFontHeight());
	}

	public void addTypeProperty(int newType)
	{
		// Bits are only added, never cleared. For example, DrawString | DrawAddBorder gives 65,
		// which no switch case matches, so the bit tests draw the outline and the text.
		type = type | newType;
	}

	/**
	 * 绘制实心矩形
	 * 
	 * @param bgColor
	 * @param width
	 * @param height
	 */
	public CharacterModule(int bgColor, int width, int height)
	{
		this.bgColor = bgColor;
		setBounds(width, height);
		type = DrawRect;
	}

	/**
	 * 绘制渐变矩形
	 * 
	 * @param bgColor
	 * @param bgColor2
	 * @param width
	 * @param height
	 * @param isHorizontal
	 */
	public CharacterModule(int bgColor, int bgColor2, int width, int height,
			boolean isHorizontal)
	{
		this.bgColor = bgColor;
		this.bgColor2 = bgColor2;
		setBounds(width, height);
		type = DrawGradientRect;
		this.isHorizontal = isHorizontal;

	}

	/**
	 * 对应渐变矩形 设置背景颜色
	 * 
	 * @param bgColor
	 * @param bgColor2
	 */
	public void setAllBgColor(int bgColor, int bgColor2)
	{
		setBgColor(bgColor);
		setBgColor2(bgColor2);
	}

	public void setBgColor(int bgColor)
	{
		this.bgColor = bgColor;
	}

	public void setBgColor2(int bgColor2)
	{
		this.bgColor2 = bgColor2;
	}

	public void setOffset(Point offset[])
	{
		this.offset = offset;
	}

	public CharacterModule(String strValue, int strSize, int strColor, GL10 gl)
	{
		reGengenTextureByBitmap(strValue, strSize, strColor, gl);
	}

	public void reGengenTextureByBitmap(String strValue, int strSize, int strColor, GL10 gl)
	{
		// setStrValue sizes the bounds from the game font, not from the generated bitmap.
		setStrValue(strValue);
		genTextureByBitmap(strValue, strSize, strColor, gl);
		type = DrawBitmapString;
	}

	/**
	 * 方式是绘制带背景矩形的文字
	 * 
	 * @param strValue
	 * @param bgColor
	 * @param width
	 * @param height
	 */
	public CharacterModule(String strValue, int bgColor, int width, int height)
	{
		this.strValue = strValue;
		this.bgColor = bgColor;
		setBounds(width, height);
		type = DrawStringAndRect;
	}

	/**
	 * 方式是绘制带背景矩形的文字
	 * 
	 * @param strValue
	 * @param strSize
	 * @param strColor
	 * @param gl
	 * @param bgColor
	 * @param bgWidth
	 * @param bgHeight
	 */
	public CharacterModule(String strValue, int strSize, int strColor, GL10 gl,
			int bgColor, int bgWidth, int bgHeight)
	{
		// strValue is not stored here; the bounds come from the background size instead.
		genTextureByBitmap(strValue, strSize, strColor, gl);
		this.bgColor = bgColor;
		setBounds(bgWidth, bgHeight);
		type = DrawBitmapStringAndRect;
	}

	private void genTextureByBitmap(String strValue, int strSize, int strColor, GL10 gl)
	{
		if (paint == null)
		{
			paint = new Paint();
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(strColor);
		paint.setTextSize(strSize);

		// Two pixels of padding on each side. Text measuring 50.6 wide gives a bitmap (int)(50.6 +
		// 4) = 54 wide, and the height is descent minus ascent plus 4.
		int puddingX = 2;
		int puddingY =2;
		int width = (int) (paint.measureText(strValue) + puddingX * 2);
		int height = (int) (paint.descent() - paint.ascent() + puddingY * 2);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		// ascent is negative, so a baseline at 2 - ascent puts the top of the tallest glyphs on
		// the 2-pixel padding line.
		canvas.drawText(strValue, puddingX, puddingY - paint.ascent(), paint);

		// Any previous texture is released before its reference is overwritten.
		removeTexture();
		strTexture = new CTexture();
		strTexture.initTextureWithData(bitmap, gl);

		// The bitmap is recycled right after the upload call.
		bitmap.recycle();
	}

	public void removeTexture()
	{
		if (strTexture != null)
		{
			strTexture.removeTexture();
			strTexture = null;
		}
	}

	public void setOffsetValue(int x, int y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}

	@Override
	public void onAnimationRun()
	{

	}

	public void setStrValue(String strValue)
	{
		this.strValue = strValue;
		if (strValue != null)
		{
			setBounds(GameTable.m_gameText.getTextWidth(strValue), GameTable
					.getFontHeight());
		}
	}

	public String getStrValue()
	{
		return strValue;
	}

	@Override
	public void drawIt()
	{
		switch (type)
		{
			// Plain text is drawn after the switch through the DrawString bit test, so it lands
			// above any border copies.
			case DrawString:
				break;
			case DrawBitmapString:
				// Needs strTexture from a GL constructor or reGengenTextureByBitmap; text-only
				// instances have none.
				strTexture.draw(getX(), getY());
				break;
			case DrawRect:
				DealLogicFrame.fillRect(bgColor, getX(), getY(), getWidth(), getHeight());
				;
				break;
			case DrawGradientRect:
				GraphicsUtil.drawGradientRect(getX(), getY(), getWidth(), getHeight(),
						bgColor, bgColor2, isHorizontal);
				break;
			case DrawStringAndRect:
				DealLogicFrame.fillRect(bgColor, getX(), getY(), getWidth(), getHeight());
				GameTable.drawScaledString(strValue, getX() + offsetX, getY() + offsetY,
						MainActivity.mSwitchView.mDealLogicFrame.getTextScal(),
						getColor());
				break;
			case DrawBitmapStringAndRect:

				DealLogicFrame.fillRect(bgColor, getX(), getY(), getWidth(), getHeight());
				strTexture.draw(getX() + offsetX, getY() + offsetY);

				break;
			default:
				break;
		}

		// Each offset draws another copy of the string in bgColor's RGB, with the module opacity
		// as alpha, forming an outline under the main text drawn next.
		if (DealLogicFrame.IsBitFlagSet(type, DrawAddBorder))
		{
			if (offset != null)
			{
				int size = offset.length;
				for (int i = 0; i < size; i++)
				{
					GameTable.drawScaledString(strValue, getX() + offset[i].x, getY()
							+ offset[i].y,
							MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), Color
									.argb(getOpacity(), Color.red(bgColor), Color
											.green(bgColor), Color.blue(bgColor)));
				}
			}
		}
		if (DealLogicFrame.IsBitFlagSet(type, DrawString))
		{
			GameTable.drawScaledString(strValue, getX(), getY(),
					MainActivity.mSwitchView.mDealLogicFrame.getTextScal(), Color.argb(
							getOpacity(), Color.red(getColor()), Color.green(getColor()),
							Color.blue(getColor())));
		}
	}
}
