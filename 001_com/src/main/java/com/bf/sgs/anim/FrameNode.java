/*
 * Holds one path keyframe: a cVertex position, scale, alpha, the frames needed to reach the next
 * node, and an acceleration flag; the ori/z argument is not stored.
 */
package com.bf.sgs.anim;

public class FrameNode {

	cVertex mVertex;
	float scale = 1f; 
	int mAlpha = 0xFF;      //透明度
	int mFrms;     //到达下一个节点所需的时间
	boolean bUseAcc;  //是否使用加速器

	public FrameNode(float x,float y, float ori, int frms,float scale,int alpha,boolean bUseAcc)
	{
		mVertex = new cVertex(x,y);
		mFrms = frms;
		this.scale = scale;
		this.mAlpha = alpha;
		this.bUseAcc = bUseAcc;
	}
	//不设定透明度
	public FrameNode(float x,float y, float ori, int frms,float scale,boolean bUseAcc)
	{
		this(x,y,ori,frms,scale,255,bUseAcc);
	}
	//不设定透明度,是否使用加速器
	public FrameNode(float x,float y, float ori, int frms,float scale)
	{
		this(x,y,ori,frms,scale,255,false);
	}
	//不设定是否使用加速器
	public FrameNode(float x, float y, float z,int nFrm, int alpha,float scale){
		this(x,y,z,nFrm,scale,alpha,false);
	}
	

}
