/*
 * Shows a grid of 21 buttons, each tied to a spell id, an attribute and a text image, and records
 * which one the player picks. Each button's state lives in frameId: 0 can be picked, 1 has been
 * picked, and 2 is shaded and cannot be picked. showView opens the grid and clears
 * GameTable.m_guHuoSpId. isTouch marks the first available button hit, stores its text image id in
 * that field, hides the grid and calls CanUse on a new Spell_GuHuo. display positions and draws
 * the buttons every frame, so hit tests use the positions from the last draw.
 */
package com.bf.sgs.spellui;

import com.bf.sgs.GameTable;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.spell.Spell_GuHuo;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.GraphicsUtil;

import javax.microedition.khronos.opengles.GL10;

public class UI_GuHuo {
	/**
	 * Image id for the dialog header; the value 338 switches to a layout that hides buttons 3 and
	 * 4 and makes the dialog taller.
	 */
	int title = 364;
	/**
	 * display draws exactly 21 buttons, in rows of six, six, six and three, by index.
	 */
	GButton[] m_button = new GButton[21];
	boolean isVis = false;
	
	class GButton
	{
		Button m_button;
		public int m_spellId, m_imageId, frameId, m_spellAtt;
		GButton()
		{
			frameId = 0;
		}
		public void setPos(int x, int y)
		{
			m_button.setPox(x, y);
		}
		public void setSpell(int num)
		{
			m_spellId = num;
		}
		/**
		 * Returns true only when a button with frameId 0 is hit, marking it picked; picked or
		 * shaded buttons return false.
		 */
		public boolean isTouch(int x, int y)
		{
			if (m_button.isTouch(x, y))
			{
				if(frameId==0)
				{
				frameId=1;
				return true;
			}
			}
			return false;
		}
	}
	public UI_GuHuo()
	{
		for(byte i=0; i<21; i++)
		{
			m_button[i]=new GButton();
			// Every button uses image 481, which display also uses for cell width and height.
			m_button[i].m_button=new Button(481, 481);
		}
		int i=0;
		// Buttons 0, 3 and 4 share spell id 1 and differ only in m_spellAtt (0, 6 and 7);
		// getGuHuoText maps these same pairs back to the image ids listed here.
		m_button[i].m_spellId=1; m_button[i].m_imageId=494; 		i++;
		m_button[i].m_spellId=2; m_button[i].m_imageId=495; 		i++;
		m_button[i].m_spellId=3; m_button[i].m_imageId=497; 		i++;		
		m_button[i].m_spellId=1; m_button[i].m_imageId=486; 			m_button[i].m_spellAtt=6; i++;		
		m_button[i].m_spellId=1; m_button[i].m_imageId=491; 		m_button[i].m_spellAtt=7; i++;		
		m_button[i].m_spellId=82; m_button[i].m_imageId=489; 		i++;		
		m_button[i].m_spellId=12; m_button[i].m_imageId=499; 			i++;		
		m_button[i].m_spellId=7; m_button[i].m_imageId=503; 			i++;			
		m_button[i].m_spellId=4; m_button[i].m_imageId=496;			i++;			
		m_button[i].m_spellId=5; m_button[i].m_imageId=484;			i++;			
		m_button[i].m_spellId=6; m_button[i].m_imageId=500;		i++;		
		m_button[i].m_spellId=8; m_button[i].m_imageId=487;			i++;		
		m_button[i].m_spellId=9; m_button[i].m_imageId=492;			i++;		
		m_button[i].m_spellId=10; m_button[i].m_imageId=501;			i++;		
		m_button[i].m_spellId=13; m_button[i].m_imageId=502;		i++;		
		m_button[i].m_spellId=14; m_button[i].m_imageId=488;			i++;		
		m_button[i].m_spellId=83; m_button[i].m_imageId=485;		i++;		
		m_button[i].m_spellId=85; m_button[i].m_imageId=498;		i++;		
		m_button[i].m_spellId=11; m_button[i].m_imageId=493;			i++;		
		m_button[i].m_spellId=15; m_button[i].m_imageId=490;			i++;		
		m_button[i].m_spellId=84; m_button[i].m_imageId=483;			i++;		
		
		isVis=false;
	}
	
	/**
	 * Opening clears m_guHuoSpId; closing leaves it unchanged.
	 */
	public void showView(boolean b)
	{
		isVis=b;
		if(isVis)
		{
			GameTable.m_guHuoSpId=0;
		}
	}
	/**
	 * Mirrors the constructor table: returns the text image id for a spell id and attribute pair,
	 * or 0 when none match. The attribute matters only for spell 1, so spell 1 with attribute 5
	 * gives 0.
	 */
	public static int getGuHuoText(int spellId, int att) {
		int res=0;
		if(spellId==1 && att==0)
			res=494;
		if(spellId==2)
			res=495;
		if(spellId==3)
			res=497;
		if(spellId==1 && att==6)
			res=486;
		if(spellId==1 && att==7)	
			res=491;
		if(spellId==82)	
			res=489;
		if(spellId==12)	
			res=499;
		if(spellId==7)	
			res=503;
		if(spellId==4)	
			res=496;
		if(spellId==5)	
			res=484;
		if(spellId==6)	
			res=500;
		if(spellId==8)	
			res=487;
		if(spellId==9)	
			res=492;
		if(spellId==10)	
			res=501;
		if(spellId==13)	
			res=502;
		if(spellId==14)	
			res=488;
		if(spellId==83)	
			res=485;
		if(spellId==85)	
			res=498;
		if(spellId==11)	
			res=493;
		if(spellId==15)	
			res=490;
		if(spellId==84)	
			res=483;
		return res;
	}
	public boolean isTouch(int x, int y)
	{
		if(isVis)
		{
			byte i;
			for(i=0;i<m_button.length;i++)
			{
				// Buttons 3 and 4 are not drawn in the 338 layout, so they must not take touches
				// either; the scan stops at the first hit.
				if(title==338 && (i==3 || i==4))
					continue;
				if(m_button[i].isTouch(x,y))
				{
					isVis=false;
					GraphicsUtil.pt("sdfsd");
					GameTable.m_guHuoSpId = 
						getGuHuoText(m_button[i].m_spellId, m_button[i].m_spellAtt);
					Spell_GuHuo sp = new Spell_GuHuo(81);
					sp.CanUse();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the spell id of the first picked button, or 0. Because three buttons share spell 1,
	 * getSelSpellATT is needed to tell them apart.
	 */
	public int getSelSpellId()
	{
		byte i;
		for(i=0;i<m_button.length;i++)
		{
			if(m_button[i].frameId==1)
			{
				return m_button[i].m_spellId;
			}
		}
		return 0;
	}
	
	public void setTitle(int g)
	{
		title=g;
	}
	
	public int getSelSpellATT()
	{
		byte i;
		for(i=0;i<m_button.length;i++)
		{
			if(m_button[i].frameId==1)
			{
				return m_button[i].m_spellAtt;
			}
		}
		return 0;
	}
	
	/**
	 * The dialog is centred horizontally, and vertically after subtracting the heights of images
	 * 554 and 294. Buttons get their positions here, so display must run before isTouch can hit
	 * them.
	 */
	public void display(GL10 gl, int w, int h, int offX, int offY, int offZ)
	{
		int x, y;
		byte i;
		if(isVis)
		{
			x=(GameTable.sWidth-w)/2;
			y=(GameTable.sHeight-GraphicsUtil.getHeight(554)-h-GraphicsUtil.getHeight(294))/2;
			CardUi.displayDialog(gl, x, y, w, (title==338) ? h+GraphicsUtil.ToScaled(35.0F) : h, title);
			x+=offX;
			// Columns step by the width of image 481 plus offZ; with a width of 100 and offZ 10,
			// the six columns start at x, x+110, up to x+550.
			for(i=0;i<6;i++)
			{
				int by = y+offY;
				if(title==338)
				{
					if(i==3 || i==4)
						continue;
					// the sixth button takes the fourth slot in this layout
					int k = i;
					if(k==5)
						k=3; 
					m_button[i].m_button.setPox(x+(GraphicsUtil.getWidth(481)+offZ)*k, by);
					m_button[i].m_button.display();
					GraphicsUtil.drawImage(m_button[i].m_imageId,x+(GraphicsUtil.getWidth(481)+offZ)*k+GraphicsUtil.getMidPosX(481, m_button[i].m_imageId),y+offY+GraphicsUtil.getMidPosY(481, m_button[i].m_imageId));
					// Shaded buttons get a dark translucent cover.
					if(m_button[i].frameId==2)
					{
						GraphicsUtil.fillRect(gl, 0xa0000000, x+(GraphicsUtil.getWidth(481)+offZ)*k, by, GraphicsUtil.getWidth(481), GraphicsUtil.getHeight(481));
					}
				}
				else
				{
					m_button[i].m_button.setPox(x+(GraphicsUtil.getWidth(481)+offZ)*i, by);
					m_button[i].m_button.display();
					GraphicsUtil.drawImage(m_button[i].m_imageId,x+(GraphicsUtil.getWidth(481)+offZ)*i+GraphicsUtil.getMidPosX(481, m_button[i].m_imageId),y+offY+GraphicsUtil.getMidPosY(481, m_button[i].m_imageId));
					if(m_button[i].frameId==2)
					{
						GraphicsUtil.fillRect(gl, 0xa0000000, x+(GraphicsUtil.getWidth(481)+offZ)*i, by, GraphicsUtil.getWidth(481), GraphicsUtil.getHeight(481));
					}
				}
			}
			for(i=0;i<6;i++)
			{
				// Each further row starts one button height plus two offZ lower: rows 2 to 4 sit
				// at 3, 5 and 7 offZ below the first row plus one, two and three heights.
				int by = y+offY+GraphicsUtil.getHeight(481)+offZ*3;
				m_button[i+6].m_button.setPox(x+(GraphicsUtil.getWidth(481)+offZ)*i, by);
				m_button[i+6].m_button.display();
				GraphicsUtil.drawImage(m_button[i+6].m_imageId,x+(GraphicsUtil.getWidth(481)+offZ)*i+GraphicsUtil.getMidPosX(481, m_button[i+6].m_imageId),y+offY+GraphicsUtil.getHeight(481)+offZ*3+GraphicsUtil.getMidPosY(481, m_button[i+6].m_imageId));
				if(m_button[i+6].frameId==2)
				{
					GraphicsUtil.fillRect(gl, 0xa0000000, x+(GraphicsUtil.getWidth(481)+offZ)*i, by, GraphicsUtil.getWidth(481), GraphicsUtil.getHeight(481));
				}
			}
			for(i=0;i<6;i++)
			{
				int by = y+offY+GraphicsUtil.getHeight(481)*2+offZ*5 ;
				m_button[i+12].m_button.setPox(x+(GraphicsUtil.getWidth(481)+offZ)*i, by);
				m_button[i+12].m_button.display();
				GraphicsUtil.drawImage(m_button[i+12].m_imageId,x+(GraphicsUtil.getWidth(481)+offZ)*i+GraphicsUtil.getMidPosX(481, m_button[i+12].m_imageId),y+offY+GraphicsUtil.getHeight(481)*2+offZ*5+GraphicsUtil.getMidPosY(481, m_button[i+12].m_imageId));
				if(m_button[i+12].frameId==2)
				{
					GraphicsUtil.fillRect(gl, 0xa0000000, x+(GraphicsUtil.getWidth(481)+offZ)*i, by, GraphicsUtil.getWidth(481), GraphicsUtil.getHeight(481));
				}
			}
			// The last row holds only buttons 18 to 20.
			for(i=0;i<3;i++)
			{
				int by = y+offY+GraphicsUtil.getHeight(481)*3+offZ*7;
				m_button[i+18].m_button.setPox(x+(GraphicsUtil.getWidth(481)+offZ)*i, by);
				m_button[i+18].m_button.display();
				GraphicsUtil.drawImage(m_button[i+18].m_imageId,x+(GraphicsUtil.getWidth(481)+offZ)*i+GraphicsUtil.getMidPosX(481, m_button[i+18].m_imageId),y+offY+GraphicsUtil.getHeight(481)*3+offZ*7+GraphicsUtil.getMidPosY(481, m_button[i+18].m_imageId));
				if(m_button[i+18].frameId==2)
				{
					GraphicsUtil.fillRect(gl, 0xa0000000, x+(GraphicsUtil.getWidth(481)+offZ)*i, by, GraphicsUtil.getWidth(481), GraphicsUtil.getHeight(481));
				}
			}

		}
	}

	/**
	 * Returns {spellId, attribute} of the last picked button in index order, or {0, 0} when none
	 * is picked.
	 */
	public int[] isSelButton()
	{
		int[] res=new int[2];
		for(int i=0;i<m_button.length;i++)
		{
			if(m_button[i].frameId==1)
			{
				res[0]=m_button[i].m_spellId;
				res[1]=m_button[i].m_spellAtt;
			}
		}
		return res;
	}
	
	/**
	 * Also clears any pick, since every frameId goes back to 0.
	 */
	public void setAllAvailId()
	{
		GraphicsUtil.pt("all light");
		for(byte i=0;i<m_button.length;i++)
		{
			m_button[i].frameId=0;
		}
		// without bit 8 of the table's extension type, buttons 3 to 5 stay unavailable
		if(!DealLogicFrame.IsBitFlagSet(MainActivity.mSwitchView.mDealLogicFrame.mTableSetting.m_new_ExType,
				8))
		{
			m_button[3].frameId=2;
			m_button[4].frameId=2;
			m_button[5].frameId=2;
		}
	}
	
	/**
	 * Shades every button, which also clears any pick.
	 */
	public void setAllUnAvailId()
	{
		GraphicsUtil.pt("all unlight");
		byte i=0;
		for(i=0;i<m_button.length;i++)
		{
			m_button[i].frameId=2;
		}
	}
	
	/**
	 * Affects every button with that spell id, so spell 1 changes three buttons at once.
	 */
	public void setAvailableId(int spellId)
	{
		byte i;
		for(i=0;i<m_button.length;i++)
		{
			if(m_button[i].m_spellId==spellId)
			{
				m_button[i].frameId=0;
			}
		}
	}
	
	/**
	 * Like setAvailableId, this marks every button with the spell id, here as shaded.
	 */
	public void setUnAvailId(int spellId)
	{
		byte i;
			GraphicsUtil.pt("unavail Id"+spellId);
		for(i=0;i<m_button.length;i++)
		{
			if(m_button[i].m_spellId==spellId)
			{
				GraphicsUtil.pt("dsas"+spellId);
				m_button[i].frameId=2;
			}
		}
	}
	
	/**
	 * Redraws only the button backgrounds at their last positions, with no dialog or text images.
	 */
	public void draw()
	{
		for(byte i=0;i<m_button.length;i++)
		{
			m_button[i].m_button.display();
		}
	}
}
