/*
 * Runs a card-arranging panel with three layouts chosen by m_guanXinType. display draws two rows
 * of slots, the cards in them and a confirm button. OnTouch routes ACTION_DOWN to slot picking and
 * ACTION_UP to the confirm button. A first tap selects a card and a second tap swaps it with the
 * tapped slot. Confirm packs the slot order, with a separator for types 0 and 1, into a move-card
 * packet.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.Constant;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.GraphicsUtil;

public class UI_GuanXin 
{
	/**
	 * Per-slot flags set when a card is picked; this class never allocates the array, so it must
	 * be assigned before a touch selects a card.
	 */
	public boolean[] m_guanSelt;
	/**
	 * Number of placed cards; it sizes the packet data, so it must match the count of non-null
	 * slots.
	 */
	public byte m_guanXinCnt=0;
	public short m_guanXinW;
	public short m_guanXinPoX=66;
	short m_guanXinPoY=44;
	short m_guanXinOff=85;
	public byte m_guanXinType=0;
	/**
	 * Ten slots; types 1 and 2 use only the first six.
	 */
	public PlayCard[] m_guanXin=new PlayCard[10];
	/**
	 * -1 means no slot is selected.
	 */
	public byte m_guanSel=-1;// 选中
	
	Button b_guanXin;
	public boolean m_guanXinFlag = false;
	public UI_GuanXin()
	{
		b_guanXin=new Button(133, 136);
		b_guanXin.setPox((GameTable.sWidth-
				GraphicsUtil.getWidth(133))/2,
				GameTable.sHeight-GraphicsUtil.ToScaled(100));
		// Centres a scaled 636x386 panel; m_guanXinW is not set here and must be set before
		// display.
		m_guanXinPoX=(short) ((GameTable.sWidth - GraphicsUtil.ToScaled(636))/2);
		m_guanXinPoY=(short) ((GameTable.sHeight - GraphicsUtil.ToScaled(386))/2);
		m_guanXinOff=(short) GraphicsUtil.ToScaled(85);
	}

	public void display() 
	{
		if(!m_guanXinFlag)
			return;

		// Type picks the dialog art; any other value draws no frame but still draws the slots.
		if(m_guanXinType==0)
		{//观星
			CardUi.displayDialog(null,m_guanXinPoX, m_guanXinPoY,
					m_guanXinW, GraphicsUtil.ToScaled(386),315);
		}else if(m_guanXinType==1)
		{//洛神
			CardUi.displayDialog(null,m_guanXinPoX, m_guanXinPoY,
					m_guanXinW, GraphicsUtil.ToScaled(386),321);
		}else if(m_guanXinType==2)
		{//共謀
			CardUi.displayDialog(null,m_guanXinPoX, m_guanXinPoY,
					m_guanXinW, GraphicsUtil.ToScaled(386),360);
		}
		if(m_guanXinType!=2)
		{
			GraphicsUtil.drawImage(316,m_guanXinPoX+
					(m_guanXinW-GraphicsUtil.ToScaled(124))/2, m_guanXinPoY+32);
			GraphicsUtil.drawImage(317,m_guanXinPoX+
					(m_guanXinW-GraphicsUtil.ToScaled(124))/2, m_guanXinPoY+GraphicsUtil.ToScaled(180));
		}

		// Type 0 has ten slots with 0–4 in row one and 5–9 in row two at columns 0–4. Type 1 has
		// six slots with 0–2 above and 3–5 below. Type 2 puts 0–3 above.
		int maxCnt=m_guanXinType==0?10:6;
		// slots after prevI are placed in the second row
		int prevI=m_guanXinType==0?4:
			(m_guanXinType==1?2:3);
		for(byte i=0;i<maxCnt;i++)
		{
			int posY=0;
			int offI=i-prevI-1;
			if(i>prevI)
			{
				offI=i-prevI-1;
				posY=Constant.m_guanXinH2;
			}else
			{
				offI=i;
				posY=Constant.m_guanXinH;
			}
			int posX=m_guanXinPoX+GraphicsUtil.ToScaled(34)+
					                offI*m_guanXinOff;
			
			// For type 2, offI = i - 3, so slot 4 lands in column 1 and slot 5 in column 2 of the
			// second row.
			if(m_guanXinType==2 && i>3)
			{
				offI=i-prevI;
				posX=m_guanXinPoX+GraphicsUtil.ToScaled(34)+
                offI*m_guanXinOff;
			}
			GraphicsUtil.drawImage(295,
					posX-3,m_guanXinPoY+posY-6);
			if(m_guanXinType==2)
			{
				int Tclr=0xFFFFFF00;
				int Sclr=0xFF003125;
				// Integer division, so the label scale rounds down.
				int Wscale = GameTable.cardW/
						(GameTable.getTextWidth("aa")*4);
				int padX=(GraphicsUtil.getWidth(295)-
						   GameTable.getTextWidth("牌堆底")*Wscale)/2;
				int padY=(GraphicsUtil.getHeight(295)-
						GameTable.getFontHeight()*Wscale)/2;
				// The first four slots are labelled as deck bottom and the last two as cards
				// gained.
				if(i<4)
				{
					GameTable.drawBorderString("牌堆底", posX+padX, m_guanXinPoY+posY+padY, Tclr, Sclr, Wscale);
				}else
				{
					GameTable.drawBorderString("获得牌", posX+padX, m_guanXinPoY+posY+padY, Tclr, Sclr, Wscale);
				}
			}
			if(m_guanXin[i]!=null)
			{
				m_guanXin[i].draw(posX, m_guanXinPoY+posY);
				if(m_guanSel==i)
				{
					GraphicsUtil.drawImage(780,posX-5,m_guanXinPoY+posY-6);
				}
			}
		}
		// The button is enabled (frame 0) only when slots 4 and 5 are both filled; frame 1 makes
		// OnClickUpGuanXin ignore the tap.
		if(m_guanXinType==2)
		{
			if(m_guanXin[4]!=null && m_guanXin[5]!=null)
			{
				b_guanXin.frameId=0;
			}else
			{
				b_guanXin.frameId=1;
			}
		}
		b_guanXin.display();
	}
	/**
	 * Always returns false, whatever was handled.
	 */
	public boolean OnTouch(MotionEvent event)
	{
		int x=(int)event.getX();
		int y=(int)event.getY();
		if(m_guanXinFlag)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				OnClickDownGuanXin(x,y);
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				OnClickUpGuanXin(x,y);
			}
		}
		
		return false;
	}
	boolean OnClickUpGuanXin(int x,int y)
	{
		boolean bool=false;
		
		if(!m_guanXinFlag)
		{
			return bool;
		}
		
		if(m_guanXinType==2 && b_guanXin.frameId==1)
		{
			return bool;
		}
		
		if(b_guanXin.isTouch(x, y))
		{
			bool=true;
			b_guanXin.frameId=0;
			MsgMoveCard msg=new MsgMoveCard();
			msg.fromZone=8;
			msg.toZone=1;
			msg.fromId=35;
			msg.toId=(byte) 0;
			msg.srcSeatId=GameTable.GetMySeatId();
			if(m_guanXinType==0)
				msg.spellId=35;
			if(m_guanXinType==2)
			{
				 msg.spellId=725;
			}else
			{
		      msg.spellId=410;
			}
			// Types 0 and 1 need one extra entry for the row separator; type 2 has none.
			msg.cardCnt=(short) (m_guanXinCnt+1);
			msg.dataCnt=(short) (m_guanXinCnt+1);
			msg.data=new short[m_guanXinCnt+1];
			if(m_guanXinType==2)
			{
				msg.cardCnt=(short) m_guanXinCnt;
				msg.dataCnt=(short) m_guanXinCnt;
				msg.data=new short[m_guanXinCnt];
			}
			int j=0;
			// Non-null slots are compacted in slot order. Example: type 0 with cards in slots 0, 1
			// and 6 gives data {c0, c1, 0, c6}, which is m_guanXinCnt + 1 = 4 entries.
			for(int i=0;i<10;i++)
			{
				if(m_guanXin[i]!=null)
				{
					msg.data[j]=(short) m_guanXin[i].GetCardId();
					j++;
				}
				// a 0 entry separates the two rows
				if(m_guanXinType==0)
				{
					if(i==4)
					{
						msg.data[j]=0;j++;
					}
				}else if(m_guanXinType==1)
				{
					if(i==2)
					{
						msg.data[j]=0;j++;
					}
				}
			}
			// The header is 4 zone/id bytes, two zero shorts, the seat byte, then spellId, cardCnt
			// and dataCnt, 15 bytes in all, followed by two bytes per data short.
			byte[] p=new byte[5+msg.dataCnt*2+10];
	        int offSet=0;
			p[offSet]=msg.fromZone;offSet++;
			p[offSet]=msg.toZone;offSet++;
			p[offSet]=msg.fromId;offSet++;
			p[offSet]=msg.toId;offSet++;
           offSet=GraphicsUtil.
        		         insertShortToPack((short)0,p,offSet);
          offSet=GraphicsUtil.
        		        insertShortToPack((short)0,p,offSet);
	      p[offSet]=msg.srcSeatId;offSet++;
	      offSet=GraphicsUtil.
		         insertShortToPack(msg.spellId,p,offSet);
	      offSet=GraphicsUtil.
		         insertShortToPack(msg.cardCnt,p,offSet);
	      offSet=GraphicsUtil.
		         insertShortToPack(msg.dataCnt,p,offSet);
	      GraphicsUtil.insertShortArray(msg.data, p, offSet);
			GameTable.SendPacket(p, 21209);
			// Logs every packet byte with its index.
			for(byte ii=0;ii<p.length;ii++)
			{
				GraphicsUtil.pt(ii+":"+p[ii]);
			}
		}
		return bool;
	}
	boolean OnClickDownGuanXin(int x,int y)
	{
		boolean bool=false;
		if(!m_guanXinFlag)
		{
			return bool;
		}
		
		// Repeats display's slot geometry so the hit test matches what is drawn.
		int maxCnt=m_guanXinType==0?10:6;
		int prevI=m_guanXinType==0?4:
			(m_guanXinType==1?2:3);
		for(byte i=0;i<maxCnt;i++)
		{
			int posY=0;
			int offI=i-prevI-1;
			if(i>prevI)
			{
				offI=i-prevI-1;
				posY=Constant.m_guanXinH2;
			}else
			{
				offI=i;
				posY=Constant.m_guanXinH;
			}
			int posX=m_guanXinPoX+GraphicsUtil.ToScaled(34)+
					                offI*m_guanXinOff;
			if(m_guanXinType==2 && i>3)
			{
				offI=i-prevI;
				posX=m_guanXinPoX+GraphicsUtil.ToScaled(34)+
                offI*m_guanXinOff;
			}
			if(GameTable.InsideRectangle(x, y, posX, m_guanXinPoY+posY,
					( GameTable.cardW), GameTable.cardH))
			{
				// For type 1, a selected card whose colour is non-zero cannot go into the second
				// row. A second-row selection cannot swap with a non-zero-colour card in the first
				// row.
				if(m_guanXinType==1 && i>2 && m_guanSel!=-1 && m_guanXin[m_guanSel]!=null
						&& m_guanXin[m_guanSel].GetColor()!=0)
				{
					return bool;
				}
				if(m_guanXinType==1 && i<=2 && m_guanSel>2 && m_guanXin[i]!=null
						&& m_guanXin[i].GetColor()!=0)
				{
					return bool;
				}
				// With no selection, a filled slot becomes selected. Otherwise the selected card
				// swaps with the tapped slot: an empty slot receives it, and the same slot just
				// clears the selection.
				if(m_guanXin[i]!=null && m_guanSel==-1)
				{
					m_guanSelt[i]=true;
					m_guanSel=i;
					GraphicsUtil.pt("m_guanSel"+m_guanSel);
				}else if(m_guanSel!=-1)
				{
					PlayCard p=m_guanXin[m_guanSel];
					m_guanXin[m_guanSel]=m_guanXin[i];
					m_guanXin[i]=p;
					m_guanSel=-1;
				}
			}
		}
		return bool;
	}
}
