/*
 * Turns touch down, move and up events into a three-state button (Normal, Press, Forbid) and
 * leaves painting and state-change hooks to subclasses. Each input method first requires the
 * module to be visible and not Forbid, then hit-tests with isInside. setState runs the matching
 * setTo...State hook only on a real change, and drawIt picks the paint method from nState.
 */
package com.bf.sgs.module;

/**
 * 按钮模块类
 * 
 * 
 **/
public abstract class ButtonModule extends BaseModule
{

	public final static int Normal = 0;
	public final static int Press = 1;
	public final static int Forbid = 2;

	public int nState = Normal;

	public ButtonModule()
	{
	}

	/**
	 * Returns true only while the point stays inside; sliding out drops the button back to Normal
	 * without firing any key event.
	 */
	public boolean doActionMove(int nX, int nY)
	{
		boolean bLoop = false;

		if (visible && nState != Forbid)
		{
			if (!isInside(nX, nY))
			{
				setState(Normal);
			}
			else
			{
				setState(Press);
				bLoop = true;
			}
		}

		return bLoop;
	}

	// 对触摸事件的响应函数
	public boolean doActionDown(int nX, int nY)
	{
		// Returns false when hidden, forbidden or missed, so the caller can pass the touch on; a
		// hit moves to Press before onKeyDownEvent runs.
		boolean bDo = true;

		if (!(visible && nState != Forbid))
		{
			bDo = false;
		}
		else
		{

			if (isInside(nX, nY))
			{
				setState(Press);
				onKeyDownEvent();
			}
			else
			{
				bDo = false;
			}
		}

		return bDo;
	}

	public boolean doActionUp(int nX, int nY)
	{
		boolean bDo = false;

		if (!(visible && nState != Forbid))
			return bDo;

		// A release counts as a click whenever it lands inside the bounds, wherever the press
		// began.
		if (isInside(nX, nY))
		{
			onKeyUpEvent();
			bDo = true;
		}

		return bDo;
	}

	protected abstract void onKeyUpEvent();

	protected abstract void onKeyDownEvent();

	@Override
	public void drawIt()
	{
		if (visible)
		{
			switch (nState)
			{
				case Normal:
					paintNormalState();
					break;
				case Press:
					paintPressState();
					break;
				case Forbid:
					paintForbidState();
					break;
				default:
					break;

			}
		}
	}

	/**
	 * 设置按钮在窗口上的位置
	 * 
	 * @param nX
	 *            按钮的x坐标
	 * @param nY
	 *            按钮的y坐标
	 */
	public void setButtonPos(int nX, int nY)
	{
		setPos(nX, nY);
	}

	protected abstract void paintForbidState();

	protected abstract void paintPressState();

	protected abstract void paintNormalState();

	protected abstract void setToNormalState();

	protected abstract void setToPressState();

	protected abstract void setToForbidState();

	public void setState(int state)
	{
		// Setting the current state again returns early, so its hook does not run twice.
		if (nState != state)
		{
			nState = state;
		}
		else
			return;
		switch (nState)
		{
			case Normal:
				setToNormalState();
				break;
			case Press:
				setToPressState();
				break;
			case Forbid:
				setToForbidState();
				break;
			default:
				break;

		}
	}

	public int getnState()
	{
		return nState;
	}

	public boolean isInside(int x, int y)
	{
		return !visible ? false : InsideRectangle(x, y, getX(), getY(), getWidth(),
				getHeight());
	}

	/**
	 * Edges are inclusive: for x 10 and width 20, any x from 10 to 30 hits, which is 21 pixels
	 * across.
	 */
	private boolean InsideRectangle(int x, int y, int iRectX, int iRectY, int iWidth,
			int iHeight)
	{
		return x >= iRectX && x <= iRectX + iWidth && y >= iRectY
				&& y <= iRectY + iHeight;
	}
}
