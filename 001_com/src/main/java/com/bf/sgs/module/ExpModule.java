/*
 * Draws a horizontal bar of the given width from a left cap, repeated middle tiles, a partial tile
 * for the leftover pixels and a right cap.
 */
package com.bf.sgs.module;

import com.bf.sgs.GraphicsUtil;

public class ExpModule extends BaseModule
{

	int leftWidth = GraphicsUtil.getWidth(908);
	int drawMidCount;
	int midOneWidth = GraphicsUtil.getWidth(909);
	float drawLeftValue;

	public ExpModule(int width)
	{
		// Example: width 100, cap 10 and tile 15 give midLen 80, five whole tiles and 5 leftover
		// pixels, drawn as a 5-pixel partial tile at x + 85; the right cap then starts at x + 90.
		int midLen = width - leftWidth * 2;
		drawMidCount = midLen / midOneWidth;
		drawLeftValue = midLen % midOneWidth;
		setBounds(width, GraphicsUtil.getHeight(909));
	}

	@Override
	public void onAnimationRun()
	{

	}

	@Override
	public void drawIt()
	{
		// 绘制左边
		GraphicsUtil.drawImage(908, getX(), getY());

		// 绘制中间
		for (int i = 0; i < drawMidCount; i++)
		{
			GraphicsUtil.drawImage(909, getX() + leftWidth + midOneWidth * i, getY());
		}

		// 绘制剩余的
		if (drawLeftValue > 0f)
		{
			GraphicsUtil.drawSpcImage(909, getX() + leftWidth + midOneWidth
					* drawMidCount, getY(), (int) (midOneWidth * drawLeftValue / midOneWidth), GraphicsUtil
					.getHeight(909));
		}

		 // 绘制右边
		 GraphicsUtil.drawImage(
		 908,
		 getX() + leftWidth + midOneWidth * drawMidCount + midOneWidth
		 * drawLeftValue
		 / midOneWidth, getY(), 64);
	}
}
