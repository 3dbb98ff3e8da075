/*
 * Plays a guide arrow along a path of points, one segment at a time: image 68 is drawn at the
 * segment's start, turned toward its end and stretched to its length. Each segment lasts 31 calls
 * of drawPointingAnim: 11 growing frames, 15 held and 5 fading, after which the next segment
 * starts. After the last segment isOver turns true and further calls draw nothing.
 */
package com.bf.sgs.ui;

import android.graphics.Point;

import com.bf.sgs.GraphicsUtil;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * 指引动画处理类
 *
 */
class PointAnim {
	
	private ArrayList<Point> mPath;		//点坐标的容器 
	private short mCrtFrm;	//当前播放到第几帧
	private short mNodeId;	//当前播放到哪个节点
	private boolean isOver;		//是否播放完成
	
	static final int k_POINT_ANIM_FRM_CNT0_SCALE = 10;	//进入的帧数
	static final int k_POINT_STAY_FRM_CNT1_STILL = 15;	//停留的帧数
	static final int k_POINT_STAY_FRM_CNT2_FADE = 5;			//渐隐的帧数
	
	public PointAnim(ArrayList<Point> path) {
		mPath = path;
		isOver = false;
		mCrtFrm = 0;
		mNodeId = 0;
	}
	
	/**
	 * 绘制指引动画
	 * @param gl: 调用库函数标志 
	 */
	void drawPointingAnim(GL10 gl) {	
		// Paths with fewer than two points and out-of-range node indices draw nothing, and isOver
		// never turns true for them.
		if(isOver){
			return ;
		}else if(mPath == null || mPath.size() < 2){
			return ;
		}else if(mNodeId < 0 || mNodeId >= mPath.size() - 1){
			return ;
		}
		
		float startX = mPath.get(mNodeId).x;
		float startY = mPath.get(mNodeId).y;
		float endX = mPath.get(mNodeId + 1).x;
		float endY = mPath.get(mNodeId + 1).y;
		
		//指引图相关信息
		int id = 68;
		int w = GraphicsUtil.getWidth(id);
		GraphicsUtil.getHeight(id);
		
		//计算三角函数值 计算旋转角度
		float deltaX = endX - startX;
		float deltaY = endY - startY;
		float distance = (float)Math.sqrt(deltaX*deltaX + deltaY*deltaY);
		float sin = deltaY/distance;
		float cos = deltaX/distance;
		// asin gives only -90 to 90 degrees, so leftward segments (cos < 0) are mirrored and the
		// result matches atan2(deltaY, deltaX); a step of (-1, 1) gives sin 0.707, asin 45, and
		// 180 - 45 = 135.
		float rotateAng = (float) Math.toDegrees(Math.asin(sin));
		if(sin > 0){		//一三象限
			if(cos <0){	
				//第三象限
				rotateAng = 180 - rotateAng;
			}else{
				//第一象限
			}
		}else if(sin < 0){	//二四象限
			if(cos <0){	
				//第二象限
				rotateAng = -180 - rotateAng;
			}else{
				//第四象限
			}
		}else{
			if(cos<0){
				rotateAng = rotateAng+180;
			}
		}
		
		//放大的参数值
		float scale = 1;
		int alpha = 0xff;
		//处理不同状态指引动画渐变
		if(mCrtFrm <= k_POINT_ANIM_FRM_CNT0_SCALE){
			scale = (mCrtFrm*distance/k_POINT_ANIM_FRM_CNT0_SCALE)/(float)w;
		}
		else{
			scale = distance/(float)w;
			// stateCnt is positive only in frames 26 to 30, where alpha is 255 * (5 - n) / 5, from
			// 204 at frame 26 down to 0 at frame 30.
			int stateCnt = mCrtFrm - k_POINT_ANIM_FRM_CNT0_SCALE - k_POINT_STAY_FRM_CNT1_STILL;
			if(stateCnt > 0){
				alpha = alpha * (k_POINT_STAY_FRM_CNT2_FADE -  stateCnt) / k_POINT_STAY_FRM_CNT2_FADE;
			}
		}
		
		//绘制指引动画
		GraphicsUtil.drawImageNotscaleHeight(id, startX, startY, rotateAng, scale, alpha);
		mCrtFrm ++;
		
		//处理状态转换
		if(mCrtFrm > k_POINT_ANIM_FRM_CNT0_SCALE + k_POINT_STAY_FRM_CNT1_STILL + k_POINT_STAY_FRM_CNT2_FADE){
			// After frame 30 the counter resets and the next node is taken; reaching the last node
			// ends the animation.
			mCrtFrm = 0;
			mNodeId ++;
			if(mNodeId >= mPath.size() - 1){
				mNodeId = 0;
				isOver = true;
			}
		}
		
	}
	
	boolean isOver(){
		return isOver;
	}
	
}
