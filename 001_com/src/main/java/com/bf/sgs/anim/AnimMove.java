/*
 * Plays a keyframe path: each draw call renders the current Anim at a position, alpha and scale
 * interpolated between consecutive FrameNodes, then advances an internal frame counter by one. The
 * counter waits mStartFrm frames before the first node. After that, node i covers the frames from
 * the sum of the earlier nodes' mFrms up to that sum plus its own. The last node keeps the last
 * computed position and fades alpha toward zero, and isOver turns true once the counter reaches
 * the total.
 */
package com.bf.sgs.anim;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class AnimMove {
	final static String TAG = AnimMove.class.getSimpleName();
	ArrayList<FrameNode> mFrmNodes = new ArrayList<FrameNode>();
	int mStartFrm; //开始位置
	int mCrtFrm;
	
	cVertex mPos = new cVertex(0, 0);
	
	boolean bLoop;
	
	Anim mAnim = new Anim();
	
	public void setFrameNodes(int id, ArrayList<FrameNode> frmnodes) {
		mFrmNodes = frmnodes;
		mStartFrm = id;
	}
	
	public void setFrameNodes(ArrayList<FrameNode> frmnodes) {
		setFrameNodes(0, frmnodes);
	}
	
	public void setAnim(Anim anim) {
		mAnim = anim;
	}
	
	public void reset() {
		mCrtFrm = 0;
		if (mAnim != null) {
			mAnim.mCrtFrmId = 0;
		}
	}
	
	public void setOver() {
		mCrtFrm = mStartFrm + getTotalFrams();
	}
	
	public boolean isOver() {
		return mCrtFrm >= mStartFrm+getTotalFrams();
	}
	
	public void draw(GL10 gl, float scale_factor) {
		if (mFrmNodes == null || mFrmNodes.size()<=0) return;
		int idNode = getCrtNodeId();
		if (idNode>=0 && idNode < mFrmNodes.size()-1) {//一般情况
			System.currentTimeMillis();
			final FrameNode nodeA = mFrmNodes.get(idNode);
			final FrameNode nodeB = mFrmNodes.get(idNode+1);
			final float DISx = nodeB.mVertex.vx - nodeA.mVertex.vx;
			final float DISy = nodeB.mVertex.vy - nodeA.mVertex.vy;
			
			final int time = nodeA.mFrms;
			// Frames elapsed inside the current segment, e.g. nodes of 10 and 20 frames, mStartFrm
			// 5 and mCrtFrm 12 give node 0 and deltaTime 7.
			final int deltaTime = mCrtFrm-getTotalFrams(idNode)-mStartFrm;
			
			int deltaAlpha = nodeB.mAlpha - nodeA.mAlpha;
			// Integer division truncates, e.g. deltaAlpha 255 over 10 frames at deltaTime 7 gives
			// 178, not 178.5.
			int crtAlpha = nodeA.mAlpha + ((deltaAlpha*deltaTime/time)); 
			
			float deltaScale = nodeB.scale - nodeA.scale;
			float crtScale = nodeA.scale + ((deltaTime*deltaScale)/time);
			
			if (nodeA.bUseAcc) {//加速
				// Quadratic easing: the fraction deltaTime/time is squared, so motion starts slow
				// and still reaches nodeB at the segment end.
				float disx = ((deltaTime*deltaTime)*DISx)/(time*time);
				float disy = ((deltaTime*deltaTime)*DISy)/(time*time);
				mPos.vx = nodeA.mVertex.vx + disx;
				mPos.vy = nodeA.mVertex.vy + disy;
			} else {
				mPos.vx = nodeA.mVertex.vx + (deltaTime*DISx)/time;
				mPos.vy = nodeA.mVertex.vy + (deltaTime*DISy)/time;
			}
			System.currentTimeMillis();
			
			mAnim.setPos(mPos.vx, mPos.vy);
			mAnim.draw(gl, crtAlpha, crtScale*scale_factor);
		} 
		else if (idNode == mFrmNodes.size()-1) {//最后一个结点，渐消
			System.currentTimeMillis();
			// Linear fade from the node's mAlpha toward 0 over its mFrms; mPos is left unchanged,
			// so the sprite stays where the previous segment ended.
			final int time = mCrtFrm-getTotalFrams(idNode)-mStartFrm;
			final int totalTime = mFrmNodes.get(idNode).mFrms;
			float crtScale = mFrmNodes.get(idNode).scale;
			final int crtAlpha = mFrmNodes.get(idNode).mAlpha;
			final int alpha = (totalTime-time)*crtAlpha/totalTime;
			mAnim.setPos(mPos.vx, mPos.vy);
			mAnim.draw(gl, alpha, crtScale*scale_factor);
			
		} 
		
		if (mCrtFrm < mStartFrm+getTotalFrams()) {
			mCrtFrm ++;
		}
	}
	
	public void draw(GL10 gl) {
		draw(gl, 1.0f);
	}
	
	/**
	 * Returns -1 during the start delay and mFrmNodes.size() once past the end, and draw renders
	 * nothing for either. Otherwise it returns the node whose frame range holds mCrtFrm. A node
	 * with mFrms 0 has an empty range and is never returned, which keeps the divisions in draw
	 * away from zero.
	 */
	private int getCrtNodeId() {
		if (mFrmNodes == null || mFrmNodes.size()<=0) {
			return 0;
		}
		if (mCrtFrm < mStartFrm) {
			return -1;
		} else {
			
			for (int i=0;i<mFrmNodes.size();i++) {
				int frmsA = getTotalFrams(i);
				int frmsB;
				
				if (i+1 >= mFrmNodes.size()) {
					frmsB = getTotalFrams();
				} else {
					frmsB = getTotalFrams(i+1);
				}
				
				if (mCrtFrm >= frmsA+mStartFrm && mCrtFrm < frmsB+mStartFrm) {
					return i;
				}
			}
			
			if (mCrtFrm >= getTotalFrams()+mStartFrm) {
				return mFrmNodes.size(); 
			}
			
			return 0;
		}
	}
	
	/**
	 * Sum of mFrms over the first id nodes, with id clamped to the list size; id 0 or less gives
	 * 0.
	 */
	private int getTotalFrams(int id) {
		if (mFrmNodes == null || mFrmNodes.size()<=0) {
			return 0;
		} 
		if (id<=0) return 0;
		if (id>mFrmNodes.size()) id = mFrmNodes.size();
		
		int num = 0;
		for (int i=0;i<id;i++) {
			num += mFrmNodes.get(i).mFrms;
		}
		return num;
	}
	
	private int getTotalFrams() {
		if (mFrmNodes == null || mFrmNodes.size()<=0) {
			return 0;
		} 
		
		return getTotalFrams(mFrmNodes.size());
	}
}
