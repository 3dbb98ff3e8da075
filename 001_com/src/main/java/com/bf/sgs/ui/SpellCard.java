/*
 * A dialog panel that holds a vector of PlayCards to add, remove, light and pick, drawn centered
 * on screen with a button below them. The panel width grows with the card count until m_maxNum (7)
 * cards, after which it stays at the maximum width and cards overlap by getCardOff. disPlay and
 * OnTouch compute the same card x positions, so taps land on the card that is drawn. m_isVis gates
 * the dialog and m_isVis2 gates a separate strip drawn in the hand area.
 */
package com.bf.sgs.ui;

import android.graphics.Point;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class SpellCard
{

	
	public SpellCard(int fontId)
	{
		SpellFont = fontId;
		m_button = new Button( 298, 299 );
		m_maxNum = 7;
		// The panel height is fixed at scaled 200 whatever the card count.
		height = GraphicsUtil.ToScaled( 200 );
	}
	
	/**
	 * 添加手牌到技能牌里面
	 * @param card
	 */
	public void AddCard( PlayCard card )
	{
		// Each add re-centers the panel through initPos.
		m_Card.add(  card );
		initPos();
	}
	
	public void AddCard( Vector<PlayCard> tV )
	{
		// Uses the caller's vector object itself and does not call initPos, so positions stay
		// stale until the next single add or delete.
		m_Card = tV;
	}
	
	/**
	 * 初始化坐标
	 */
	public void initPos( )
	{
		// Centers the panel on screen; the button is centered horizontally and placed 26 above the
		// panel bottom.
		m_cardPos.x = ( GameTable.sWidth - getSpellWidth() ) / 2;
		m_cardPos.y = ( GameTable.sHeight- getSpellHeight() ) / 2;
		m_button.setPox( m_cardPos.x + ( getSpellWidth() - m_button.width ) / 2, 
		        m_cardPos.y + getSpellHeight() - m_button.height - 26 );
	}
	/**
	 * 得到技能牌
	 * @return
	 */
	public Vector<PlayCard> getCard( )
	{
		return m_Card;
	}
	
	public void setCardAllLight()
	{
		for(int i = 0 ;i < m_Card.size();++i)
		{
			m_Card.get(i).m_isLight = true;
			m_Card.get(i).m_isSel = false;
		}
	}
	
	/**
	 * 删除技能牌
	 * @param card
	 */
	public void delCard( PlayCard card )
	{
		m_Card.remove( card );
		initPos();
	}
	
	public int getCardNum( )
	{
		return m_Card.size();
	}
	/**
	 * 得到坐标x
	 * @return
	 */
	public int getCardPoX( )
	{
		return m_cardPos.x;
	}
	
	/**
	 * 得到坐标y
	 * @return
	 */
	public int getCardPoy( )
	{
		return m_cardPos.y;
	}
	public boolean m_isVis;
	public boolean OnTouch ( MotionEvent event )
	{
		int touchx = (int)event.getX(),
			touchy = (int)event.getY();
		
		if( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			// Each card's hit width is the overlap step, but the last card gets the full cardW. A
			// hit only sets selection and never clears it.
			for( byte i = 0; i < m_Card.size(); i ++ )
			{
				int x = (int)(getCardPoX()+getCardOff()*i+GraphicsUtil.ToScaled( 32 )),
					y = (int)(getCardPoy()+GraphicsUtil.ToScaled( 32 ));
				int w = ( i == m_Card.size() - 1 ) ? (int)GameTable.cardW : getCardOff();
				if( GameTable.InsideRectangle( touchx, touchy, x, y, w, (int)GameTable.cardH ) )
				{
					m_Card.get( i ).m_isSel = true;
					GraphicsUtil.pt("sssssss");
					return true;
				}
			}
			
			// The close button is tested only when no card was hit, and it hides the dialog.
			if(m_button.isTouch(touchx, touchy))
			{
				m_isVis = false;
				return true;
			}
		}
		
		
		
		
		return false;
	}
	
	public int getSpellWidth( )
	{
		int tint = GraphicsUtil.getWidth(292) *2;
		
		if( m_Card.size() < m_maxNum )
		{
			// Worked widths: 1 card gives two border widths plus 2 * cardW, since a lone card is
			// padded by an extra card width; 3 cards give borders plus 3 * cardW; from 7 cards on,
			// the width is getMaxSpellWidth.
			int temp = m_Card.size() == 1?1:0;
			tint += ( temp + m_Card.size() ) * GameTable.cardW ;
		}else
		{
			tint = getMaxSpellWidth();
		}
		
		return tint;
	}
	
	public int getSpellHeight( )
	{
		return height;
	}
	
	public int getMaxSpellWidth( )
	{
		return m_maxNum * GameTable.cardW + GraphicsUtil.getWidth(292) *2;
	}
	
	/**
	 * 得到牌于牌的间隔
	 * @return
	 */
	public int getCardOff( )
	{
		if( m_Card.size() < m_maxNum )
			return (int)GameTable.cardW ;
		else
			return ( getSpellWidth( ) - (int)GameTable.cardW  )/ m_Card.size();
	}
	
	/**
	 * 用技能牌
	 * @param idx
	 * @return
	 */
	public PlayCard GetSelectedHandCard( int idx )
	{
		
		// idx counts from 1: it returns the idx-th selected card in vector order, and idx 0 or a
		// number above the selected count yields null.
		for( int i = 0; i < m_Card.size(); i ++ )
		{
			if( m_Card.elementAt( i ).m_isSel )
			{
				-- idx;
				if( idx == 0 )
					return m_Card.elementAt( i );
			}
		}
		return null;
	}
	
	public void disPlay( GL10 gl )
	{
		if(m_isVis)
		{
			if(  m_Card.size()>0 )
			{
				
				CardUi.displayDialog( gl, m_cardPos.x, m_cardPos.y, getSpellWidth(), getSpellHeight(), SpellFont );
				
				// The cards start scaled 32 in from the panel's left and top, matching the offsets
				// in OnTouch.
				int pox = m_cardPos.x + GraphicsUtil.ToScaled( 32 );;
				for(int i=0;i<m_Card.size();++i)
				{
					m_Card.elementAt( i ).draw(pox+i*getCardOff(),m_cardPos.y + GraphicsUtil.ToScaled( 32 ) );
				}
				
				m_button.display( );
			}
		}
	}
	
	
	public boolean m_isVis2;
	
	/**
	 * 在手牌中更牌
	 * @param gl
	 * @param PoX
	 * @param PoY
	 */
	public void disPlayOnHandCard( GL10 gl, int PoX, int PoY )
	{
		if( m_isVis2)
		{
			if(  m_Card.size()>0 )
			{
				int x = 0,
					y = 0;
				for(int i=0;i<m_Card.size();++i)
				{
					// The in-hand strip never overlaps cards; a selected card is raised by 10 and
					// marked with image 780.
					x = PoX + GameTable.cardW * i;
					y = PoY;
			
					if(m_Card.get( i ).m_isSel)
					{
						m_Card.elementAt( i ).draw(x ,y - 10);
						GraphicsUtil.drawImage( 780, x - 6, y - 16 );
					}
					else
					{
						m_Card.elementAt( i ).draw(x,y );
					}
				}
			}
		}
	}
	
	
	
	public Point m_cardPos = new Point( );
	public Vector<PlayCard> m_Card = new Vector<PlayCard>( );
	public int SpellFont;
	int m_maxNum ;
	public int height ;
	public Button m_button;
}
