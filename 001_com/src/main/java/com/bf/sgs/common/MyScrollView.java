/*
 * A ScrollView that logs the swipe direction and whether the view sits at the top, bottom or
 * middle. It counts repeated swipes in the same place. setSetHeight must run after the layout
 * params are set, so that height holds the maximum scroll offset.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bf.sgs.GraphicsUtil;

/**
 *自定义显示layout
 */

public class MyScrollView extends ScrollView
{
	int x, y, height;
	int repeatCount = 0;
	/**
	 * Holds the first MOVE coordinates of a gesture, with -1 meaning unset; ACTION_UP resets it.
	 */
	int[] temp =
	{ -1, -1 };
	int currentPos = 0;//0代表，在顶部，1代表在底部，2代表在中间,默认在顶部

	public MyScrollView(Context context)
	{
		super(context);
		repeatCount = 0;
	}

	/**
	 * Ignores h. It measures the child and subtracts the view's layout height to get the maximum
	 * scroll offset, so 1500 minus 600 gives 900.
	 */
	public void setSetHeight(int h)
	{
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
				MeasureSpec.UNSPECIFIED);

		height = getChildAt(0).getMeasuredHeight() - getLayoutParams().height;
	}

	public boolean onTouchEvent(MotionEvent e)
	{
		x = (int) e.getX();
		y = (int) e.getY();

		if (e.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (temp[0] == -1)
				temp[0] = x;
			if (temp[1] == -1)
				temp[1] = y;
		}
		if (e.getAction() == MotionEvent.ACTION_UP)
		{
			// A larger y than at the start means the finger moved down. A second swipe before the
			// position changes logs a page request and restarts the count.
			if (y - temp[1] > 0)
			{
				GraphicsUtil.pt("向上滑了");
				if (repeatCount > 0)
				{
					GraphicsUtil.pt("请求上一页~~~");
					repeatCount = 0;
				}
				repeatCount++;

			} else
			{
				GraphicsUtil.pt("向下滑了");
				if (repeatCount > 0)
				{
					GraphicsUtil.pt("请求下一页~~~");
					repeatCount = 0;
				}
				repeatCount++;
			}

			temp[0] = -1;
			temp[1] = -1;
		}

		return super.onTouchEvent(e);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		scrollTo(l, t);

		GraphicsUtil.pt("top=" + t);
		GraphicsUtil.pt("height=" + height);

		// Reaching the top or bottom, or moving into the middle, resets repeatCount.
		if (t == 0)
		{
			GraphicsUtil.pt("在顶上了");

			if (currentPos != 0)
			{
				currentPos = 0;
				repeatCount = 0;
			}
		} else if (t == height)
		{
			GraphicsUtil.pt("在底部了");

			if (currentPos != 1)
			{
				currentPos = 1;
				repeatCount = 0;
			}
		} else
		{
			currentPos = 2;
			repeatCount = 0;
		}
	}
}
