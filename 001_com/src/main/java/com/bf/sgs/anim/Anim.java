/*
 * Plays a frame-by-frame sprite at one fixed point. Each draw renders every image of the current
 * frame centred on mPos, then advances the frame index. mLock guards the frame array and the
 * index, so setFrmImgs can swap frames while another thread draws. With a finite loop count,
 * isOver turns true after that many passes and draw keeps showing frame 0.
 */
package com.bf.sgs.anim;

import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * 动画类，每个动画的动作只发生在一个点上，动画自身不负责移动的动作
 */
public class Anim
{
	//Text
	static final String TAG 		= Anim.class.getSimpleName();

	//Var
	private final Object mLock = new Object();		/*保护帧序列与当前帧ID的锁*/
	int[][]                mFrmImgs 	= new int[1][1];	/*图片序列，格式为[动画帧ID][绘制此帧时需要绘制多个图片]*/
	int            mCrtFrmId;						/*现在绘制的帧ID*/
	byte               mCrtLoop;							/*当前第几圈*/
	                            cVertex              mPos         = new cVertex(0, 0);
	boolean            bFlipH       	= false;  			/*是否左右翻转*/

	byte                   mLoops       	= -1; 				/* -1表示无限循环，否则为播放的圈数*/

	public void setPos(float x, float y)
	{
		if (mPos == null)
		{
			mPos = new cVertex(x, y);
		}
		mPos.setVertex(x, y);
	}

	public void draw(GL10 gl, int alpha, float scale)
	{
		synchronized (mLock)
		{
			// A null array or an out-of-range index skips drawing and leaves the state unchanged.
			if (mFrmImgs == null || mCrtFrmId < 0 || mCrtFrmId >= mFrmImgs.length) return;


			for (int i = 0; i < mFrmImgs[mCrtFrmId].length; i++)
			{
				GraphicsUtil.drawImageAtCenter(mFrmImgs[mCrtFrmId][i], mPos.vx, mPos.vy, scale,
				                           alpha, bFlipH);
			}
			// Example: with 3 frames and mLoops=1 the frames show as 0, 1, 2. The wrap then sets
			// mCrtLoop=1, and frame 0 repeats from then on.
			if (mLoops >= 0 && mCrtLoop >= mLoops)
			{
				mCrtFrmId = 0;
			}
			else
				mCrtFrmId++;
			if (mCrtFrmId >= mFrmImgs.length)
			{
				mCrtFrmId = 0;
				if (mLoops > 0) mCrtLoop++;
			}
		}
	}

	public boolean isOver() {return mLoops >= 0 && mCrtLoop >= mLoops;}

	public void draw(GL10 gl) {draw(gl, 255, 1f);}

	public void draw(GL10 gl, float scale) {draw(gl, 255, scale);}


	/**
	 * The value is cast to byte, so it must fit in -128..127. 0 makes isOver true at once.
	 */
	public void setLoop(int loop)
	{
		mLoops = (byte) loop;
		mCrtLoop = 0;
	}

	public void setFlipH(boolean flipH) {bFlipH = flipH;}

	public boolean getFlipH()
	{
		return bFlipH;
	}

	public void setFrmImgs(int[][] FrmImgs)
	{
		synchronized (mLock)
		{
			mFrmImgs = FrmImgs;
		}
	}

	public void setFrmImgs(int FrmImgs)
	{
		synchronized (mLock)
		{
			this.mFrmImgs = new int[][]{{FrmImgs}};
		}
	}
}
