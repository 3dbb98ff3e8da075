/*
 * A dialog with four image choices in a row. A press on one of them stores its index in the static
 * k, and disPlay marks that choice. Because k is static, every instance shares it. k stays set
 * until code outside this class resets it to -1 (no choice).
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.SpellCard;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class UI_XieMu extends SpellCard
{
	
	public static int k = -1;
	public UI_XieMu(int s)
	{
		super(s);
		
		getSpellWidth();
		
		m_isVis = false;
		
		initPos();

		// Vertical position: the dialog height plus the height of image 478 are centred together
		// on the screen.
		m_cardPos.y = (GameTable.sHeight - GraphicsUtil.getHeight(478) - getSpellHeight()) / 2;
	}
	
	@Override
	public int getSpellWidth()
	{
		return GraphicsUtil.ToScaled(400.0F);
	}
	
	@Override
	public int getSpellHeight()
	{
		return GraphicsUtil.ToScaled(100.0F);
	}
	
	public void show(boolean n)
	{
		m_isVis = n;
	}
	
	@Override
	public void disPlay(GL10 gl)
	{
		if(m_isVis)
		{
			CardUi.displayDialog(gl,m_cardPos.x,m_cardPos.y,getSpellWidth(),getSpellHeight(),SpellFont);
			
			// Spacing between choices. It must match the sep in OnTouch so the drawn images line
			// up with their hit boxes.
			int sep = GraphicsUtil.ToScaled(100.0F);
			
			GraphicsUtil.drawImage(236, m_cardPos.x+ GraphicsUtil.ToScaled(30.0F) , m_cardPos.y+GraphicsUtil.ToScaled(30.0F));
			GraphicsUtil.drawImage(234, m_cardPos.x+ GraphicsUtil.ToScaled(30.0F) + sep , m_cardPos.y+GraphicsUtil.ToScaled(30.0F));
			GraphicsUtil.drawImage(238, m_cardPos.x+ GraphicsUtil.ToScaled(30.0F) + sep * 2 , m_cardPos.y+GraphicsUtil.ToScaled(30.0F));
			GraphicsUtil.drawImage(232, m_cardPos.x + GraphicsUtil.ToScaled(30.0F) + sep * 3 , m_cardPos.y+GraphicsUtil.ToScaled(30.0F));
			
			if (k != -1)
			{
				// The marker is drawn 60 scaled units in, which is the middle of the 60-unit hit
				// box that starts 30 units in.
				GraphicsUtil.drawImage(507,
										m_cardPos.x + GraphicsUtil.ToScaled(60.0F) + k * sep,
										m_cardPos.y + GraphicsUtil.ToScaled(60.0F),
										0.6f,
										255);
			}
		}
	}
	
	@Override
	public boolean OnTouch(MotionEvent event)
	{
		int touchx = (int)event.getX();
		int touchy = (int)event.getY();
		
		int sep = GraphicsUtil.ToScaled(100.0F);
		
		if(!m_isVis)
			return false;
		
		// Only ACTION_DOWN is handled. It returns true only when one of the four 60×60 scaled
		// boxes is hit.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			for(byte i = 0;i<4;i++)
			{
				int x = getCardPoX()+GraphicsUtil.ToScaled(30.0F)+sep * i;
				int y = getCardPoy() + GraphicsUtil.ToScaled(30.0F);
				if(GameTable.InsideRectangle(touchx, touchy, x, y, GraphicsUtil.ToScaled(60.0F), GraphicsUtil.ToScaled(60.0F)))
				{
					k = i;
					GraphicsUtil.pt("daying");
					return true;
				}
			}
		}
		
		return false;
	}
}
