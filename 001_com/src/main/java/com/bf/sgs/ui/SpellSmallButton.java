/*
 * A small icon button showing a count, placed next to a player's seat; it is drawn only once it
 * has a position and a count above 0, and presses and releases switch its frame.
 */
package com.bf.sgs.ui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;

public class SpellSmallButton extends Button
{
	public SpellSmallButton( int normalImg, int onPressImg )
	{
		super( normalImg, onPressImg );
	}

	public int m_iconPos;
	public int m_iconNum;
	public void setNum( int num )
	{
		m_iconNum = num;
	}
	
	public void setPos( int pos )
	{
		m_iconPos = pos;
		
		// Position 7 anchors to the head area and is bottom-aligned by image 558's height; any
		// other value indexes PlayersPosX/PlayersPosY, so it must be a valid index there.
		if( m_iconPos == 7 )
		{
			setPox( GameTable.headPoX   , GameTable.headPoY + GraphicsUtil.getHeight( 558 ) - GraphicsUtil.getHeight( ImgId[ 0 ] ) );
		}
		else
		{
			setPox( GameTable.PlayersPosX[ m_iconPos ] + GraphicsUtil.ToScaled( 12), GameTable.PlayersPosY[ m_iconPos ] +GraphicsUtil.ToScaled( 90) - GraphicsUtil.getHeight( ImgId[ 0 ] ) );
		}
	}
	
	public void draw()
	{
		// Position -1 or a count of 0 or less keeps it hidden; the count is drawn just past the
		// right edge.
		if(m_iconPos != -1&&m_iconNum>0)
		{
			display();
			PlayerUi.drawSkillNum( m_iconNum, posX + width, posY +2 );
		}
	}
	
	@Override
	public boolean OnTouch ( MotionEvent event )
	{
		int touchx = (int)event.getX();
		int touchy = (int)event.getY();
		if( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			// The hit box extends 10 past the right and bottom edges; a release outside it leaves
			// the frame as it was and returns false.
			if( GameTable.InsideRectangle( touchx, touchy, posX, posY, width+10, height+10 ) )
			{
				frameId = 1;
				return true;
			}
		}
		else if( event.getAction() == MotionEvent.ACTION_UP )
		{
			if( GameTable.InsideRectangle( touchx, touchy, posX, posY, width+10, height+10 ) )
			{
				frameId = 0;
				return true;
			}
		}
		return false;
	}
}
