/*
 * Keeps two image sets, both first filled with the constructor's images, until addState1 replaces
 * set 1. setState copies the chosen set into the button through setImgs.
 */
package com.bf.sgs;

import com.bf.sgs.ui.cImgButton;

//两种状态的按钮，每种状态各有正常、按下、无效三幅图
class cButtonWith2States extends cImgButton {
	static final byte NUM_STATES = 2;
	int[][] mBtnImgs;	//按状态索引
	int			mState;	//当前状态
	public cButtonWith2States(int normalImgId, int pressedImgId, int invalidImgId)
	{
		super(normalImgId, pressedImgId, invalidImgId);
		
		mBtnImgs = new int[NUM_STATES][3];
		mState = 0;
		for (int i = 0; i < mBtnImgs.length; i++)
		{
			mBtnImgs[i][0] = normalImgId;
			mBtnImgs[i][1] = pressedImgId;
			mBtnImgs[i][2] = invalidImgId;
		}
	}
	
	public void addState1(int normalImgId, int pressedImgId, int invalidImgId)
	{
		mBtnImgs[1][0] = normalImgId;
		mBtnImgs[1][1] = pressedImgId;
		mBtnImgs[1][2] = invalidImgId;
	}
	
	public void setState(int s)
	{
		// Indices outside 0..1 are ignored, so the state and images stay as they were.
		if (s >= 0 && s < NUM_STATES)
		{
			mState = s;
			setImgs(mBtnImgs[mState][0], mBtnImgs[mState][1], mBtnImgs[mState][2]);
		}
	}
	
	public int getState()
	{
		return mState;
	}
}
