/*
 * Holds every running guide animation in one static list, created on the first addAnim. draw
 * advances each animation by one frame and update drops the finished ones, so both belong in the
 * per-frame loop. All three methods lock the class, so adding, drawing and pruning never overlap.
 */
package com.bf.sgs.ui;

import android.graphics.Point;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * 指引动画工厂类，负责总体指引动画的创建更新
 * 指引点动画功能模块：
 * 1.进入指引动画
 * 2.退出指引动画
 * 3.状态时指引渐隐动画
 * 
 * 
 */
public class PointAnimFactory {
	
	private static ArrayList<PointAnim> mAnimList;	//动画点坐标的容器 
	
	/**
	 * 添加点动画
	 * @param path：节点坐标的容器 
	 */
	public static synchronized void addAnim(ArrayList<Point> path){
		// Null or one-point paths are rejected here, so each stored animation has at least one
		// segment; the path list is kept by reference, not copied.
		if(path == null || path.size()<2){
			return ;
		}
		if(mAnimList == null){
			mAnimList = new ArrayList<PointAnim>();
		}
		mAnimList.add(new PointAnim(path));
	}
	
	/**
	 * 点动画绘制
	 * @param gl: 调用库函数标志 
	 */
	public static synchronized void draw(GL10 gl){
		if(mAnimList != null){
			for(PointAnim item : mAnimList){
				if(item != null){
					item.drawPointingAnim(gl);
				}
			}
		}
	}
	/**
	 * 点动画指针更新
	 */
	public static synchronized void update(){
		if(mAnimList != null){
			// Finished items are gathered first and removed after the loop, because removing from
			// mAnimList while iterating over it would throw ConcurrentModificationException.
			ArrayList<PointAnim> removeList = new ArrayList<PointAnim>();
			for(PointAnim item : mAnimList){
				if(item != null && item.isOver()){
					removeList.add(item);
				}
			}
			for(int i=0; i<removeList.size(); i++){
				PointAnim pItem = (PointAnim)removeList.get(i);
				mAnimList.remove(pItem);
			}
		}
	}
}
