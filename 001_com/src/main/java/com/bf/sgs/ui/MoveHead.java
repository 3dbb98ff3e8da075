/*
 * Moves a player's small head portrait from a source to a destination over successive disPlayCard
 * calls. When t reaches 1 it hides the portrait and sets m_isActive on m_player. Call setSrcPos
 * and setDecPos before setMeSpd, which copies the positions into pt, stores the player to draw,
 * resets t and makes the animation visible.
 */
package com.bf.sgs.ui;

import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.GraphicsUtil;

 public class MoveHead extends Move{
	public  Player    m_player;		    //头像移动完成后激活的玩家
	public int			aph;						//透明度
	public  Player		HeadId;
	public	boolean		m_isVis;			//可视状态
	
	public MoveHead()
	{
		m_isVis=false;
	}

	
	public void setHeadId(Player Id){
		HeadId = Id;
	}
	
	public void setSrcPos(int x,int y)
	{
		srcY=y;
		srcX=x;
		curX=srcX;
		curY=srcY;
	}
	public void setDecPos(int x,int y)
	{
		decX=x;
		decY=y;
	}
	
	
	public void	setMeSpd(Player id){
		
		HeadId = id;
		
		aph 		= 0xff;					//透明度
		pt[0].x	= srcX;					//设置起点和终点
		pt[0].y	= srcY;				
		pt[1].x	= srcX;	//设置起点和终点
		pt[1].y	= srcY;				
		pt[2].x	= decX;					//设置起点和终点
		pt[2].y	= decY;	
		pt[3].x	= decX;					//设置起点和终点
		pt[3].y	= decY;	
		t			= 0;					//总T值

		m_isVis		= true;					//可视
	}
	
	

	//画头像移动
	public void disPlayCard(){
		// While HeadId is null nothing is drawn and t does not advance.
		if(m_isVis && HeadId!=null){
			//画头像
			curX = PointOnCubicBezier(pt, t).x;
			curY = PointOnCubicBezier(pt, t).y;
			// Falls back to image 5 when GameTable.sHeadsFont has no entry for the player's
			// character card.
			if (!GameTable.sHeadsFont.existInPack(HeadId.GetCharacterCard()))
			{
				GraphicsUtil.drawImage(5,curX,curY);
			}else
			{
				GameTable.drawSmallHead(HeadId,(int)curX,(int)curY);
			}			
			//移动
			if (t < 1){			
				t += 0.05;
			}else {
				m_isVis	= false;
				if(m_player!=null)
				{
					m_player.m_isActive=true;
				}
			}

		}
	}
}
