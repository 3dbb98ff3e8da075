/*
 * Shows a board of equipment slots in two rows of four: the upper row holds the named target's
 * cards and the lower row the player's own, with a fifth slot beside the upper row. Cards are
 * placed by GetType, with types 3, 4, 6 and 5 going to slots 0 to 3 in both drawing and touch
 * handling. A touch selects a card, and a tap on another slot then moves the selected card there.
 * m_sendCard remembers the moved card and m_qizhiCard holds the fifth-slot card, and while a move
 * is pending no new upper card can be selected. The button sends a 9-byte packet naming the moved
 * card and whether it went to the fifth slot, then hides the dialog, and AddCard2(Vector) resets
 * both fields for a new round.
 */
package com.bf.sgs.spellui;

import android.graphics.Color;
import android.view.MotionEvent;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.PlayCard;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.SpellCard;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class UI_KuangFu extends SpellCard{

	/**
	 * off sets the inner margin, off2 is the vertical distance between the two rows, and off3
	 * shifts each slot background up and left of its card position.
	 */
	public int off=GraphicsUtil.ToScaled(32.0F);//偏移
	public int off2=GraphicsUtil.ToScaled(120.0F);//偏移
	public Vector<PlayCard> m_Card2;
	int off3=GraphicsUtil.ToScaled(3.0F);
	public PlayCard m_qizhiCard;
	public PlayCard m_sendCard;
	public String targetName;
	  public UI_KuangFu(int spellId){
	  super(spellId);
	    getSpellWidth();
	    m_isVis=true;
	    m_Card2 = new Vector<PlayCard>();
	    m_button=new Button(296,297,304);
	    initPos();
	    
	  }
	  
	  @Override
	  public int getSpellWidth()
	  {
	   return GameTable.cardW*7 + GraphicsUtil.getWidth(292)*2;
	  }
	  
	  
	  public void AddCard2(Vector<PlayCard> cards)//添加第二行卡牌
	  {
		  // Replaces the lower row and marks its cards unlit, which draws them under an overlay;
		  // clearing m_sendCard and m_qizhiCard and setting button frame 2 resets the board for a
		  // new round.
		  m_Card2.clear();//一行清空
		  for(int i=0;i<cards.size();i++){
			  cards.get(i).m_isLight=false;
	    	m_Card2.add(cards.get(i));
		  }
		  m_button.setFrame(2);
		 m_sendCard=null;
		 m_qizhiCard=null;
	  }
	  
	  @Override
	  public void AddCard(Vector<PlayCard> cards)//添加第一行卡牌
	  {
		  // Appends without clearing m_Card and marks the cards lit, so they stay free of the
		  // overlay even after they move to the lower row.
		  for(int i=0;i<cards.size();i++){
		  cards.get(i).m_isLight=true;
	    m_Card.add(cards.get(i));
		  }
	  }
	  public void AddCard2(PlayCard card)
	  {
	    // Adds the card as it is, keeping its current lit flag.
	    m_Card2.add(card);
	  }
	  @Override
	  public int getSpellHeight(){
	   return GraphicsUtil.ToScaled(370.0F);//矩形框的高
	  }
	  
	  public void addName(String name){
	    this.targetName=name;
	  }
	  
	  @Override
	  public void disPlay(GL10 gl)
	  {
		  if(m_isVis)
		  {
	   CardUi.displayDialog(gl, m_cardPos.x, m_cardPos.y, getSpellWidth(), getSpellHeight(),SpellFont);//显示矩形框

	   String qf[]={"武器","防具","防御马","进攻马"};
	   int fontH=GameTable.getFontHeightScrRatio();
	   // Writes the target's name one character per line down the left margin; the lower row's
	   // label goes off2 further down.
	   for(int j=0;j<targetName.length();j++)
	    GameTable.drawStringScrRatio(targetName.substring(j,j+1),m_cardPos.x+off ,m_cardPos.y+off*2+j*fontH,Color.YELLOW);//打印名字 与颜色
	    
	    GameTable.drawStringScrRatio("你",m_cardPos.x+off,m_cardPos.y+off*3+off2,Color.YELLOW);
	    int bgX=m_cardPos.x+off*2;
	    int bgY=m_cardPos.y+off*2;
	    // Draws two rows of four slot backgrounds, 90 scaled units apart horizontally and off2
	    // apart vertically.
	    for(byte j=0;j < 2 ;j++)
	     for(byte i=0;i < 4 ;i++)
	      GraphicsUtil.drawImage(295,bgX+GraphicsUtil.ToScaled(90.0F)*i -off3,bgY-off3+off2*j);
	    for(int q=0;q<4;q++)
	    {
		     // Each label is written vertically and centred in its slot: e.g. a two-character
		     // label with font height 20 in a slot 100 high starts (100 - 40) / 2 = 30 below the
		     // top of the slot.
		     for(int j=0;j<qf[q].length();j++)
		      GameTable.drawStringScrRatio(qf[q].substring(j,j+1),bgX+( GraphicsUtil.getWidth(295)-fontH) /2+GraphicsUtil.ToScaled(90.0F)*q ,bgY+(GraphicsUtil.getHeight(295)-qf[q].length()*fontH)/2+j*fontH,Color.YELLOW);

	    }
	    for(int q=0;q<4;q++)
	    {
		     for(int j=0;j<qf[q].length();j++)
		      GameTable.drawStringScrRatio(qf[q].substring(j,j+1),bgX+( GraphicsUtil.getWidth(295)-fontH) /2 +GraphicsUtil.ToScaled(90.0F)*q ,bgY+(GraphicsUtil.getHeight(295)-qf[q].length()*fontH)/2+j*fontH+off2,Color.YELLOW);
	    }
	    
	    // The fifth slot sits 10 scaled units to the right of where a fifth regular slot would be,
	    // level with the upper row.
	    GraphicsUtil.drawImage(295,bgX+GraphicsUtil.ToScaled(90.0F)*4 +GraphicsUtil.ToScaled(10.0F) - off3 ,bgY-off3 );
	    //画卡牌之前需要先画基准位置
	    GraphicsUtil.drawImage(332,bgX+GraphicsUtil.ToScaled(90.0F)*1+GraphicsUtil.ToScaled(10.0F),m_cardPos.y+off );
	    GraphicsUtil.drawImage(333,bgX+GraphicsUtil.ToScaled(90.0F)*4 +GraphicsUtil.ToScaled(10.0F),m_cardPos.y+off );
	    //基准位置画完了
	    
	    if(m_qizhiCard != null)
	    {
	    	
	    	// A selected card gets image 780 drawn 5 left and 6 up from the card, and every slot
	    	// uses the same offset.
	    	m_qizhiCard.draw(bgX+GraphicsUtil.ToScaled(90.0F)*4+GraphicsUtil.ToScaled(10.0F),bgY);
	    	if(m_qizhiCard.m_isSel)
	    	{
	    		GraphicsUtil.drawImage(780,bgX+GraphicsUtil.ToScaled(90.0F)*4+GraphicsUtil.ToScaled(10.0F)-5,bgY-6);
	    		
	    	}
	    }
	    // Each card is drawn in the slot for its type, so two cards of the same type would
	    // overlap, and types other than 3 to 6 are not drawn.
	    for(int i=0;i<m_Card.size();i++)//画第一行卡牌
	    {
		  if(m_Card.get(i).GetType()==3)
		  {
		    m_Card.elementAt(i).draw(bgX,bgY);
		    if(m_Card.elementAt(i).m_isSel)
		    {
		    	GraphicsUtil.drawImage(780,bgX-5,bgY-6);		    	
		    }
		  }
		  if(m_Card.get(i).GetType()==4)
		  {
			    m_Card.elementAt(i).draw(bgX+GraphicsUtil.ToScaled(90.0F)*1,bgY);
			    if(m_Card.elementAt(i).m_isSel)
			    {
			    	GraphicsUtil.drawImage(780,bgX+GraphicsUtil.ToScaled(90.0F)*1-5,bgY-6);
			    }   
		  }
		  if(m_Card.get(i).GetType()==6)
		  {
			    m_Card.elementAt(i).draw(bgX+GraphicsUtil.ToScaled(90.0F)*2,bgY);
			    if(m_Card.elementAt(i).m_isSel)
			    {
			    	GraphicsUtil.drawImage(780,bgX+GraphicsUtil.ToScaled(90.0F)*2-5,bgY-6);
			    }
		  }
		  if(m_Card.get(i).GetType()==5)
		  {
			    m_Card.elementAt(i).draw(bgX+GraphicsUtil.ToScaled(90.0F)*3,bgY);
			    if(m_Card.elementAt(i).m_isSel)
			    {
			    	GraphicsUtil.drawImage(780,bgX+GraphicsUtil.ToScaled(90.0F)*3-5,bgY-6);
			    }
		  }
	    }
	    for(int i=0;i<m_Card2.size();i++)//画第二行卡牌
	    {
		  if(m_Card2.get(i).GetType()==3)
		  {
		    m_Card2.elementAt(i).draw(bgX,off2+bgY);
		    if(m_Card2.elementAt(i).m_isSel)
		    {
		      GraphicsUtil.drawImage(780,bgX-5,off2+bgY-6);
		    }
		    // Unlit cards, which are the ones AddCard2 adds, are covered by a translucent fill the
		    // size of a card.
		    if(!m_Card2.elementAt(i).m_isLight)
		    {
		    	GraphicsUtil.fillRect(gl, 0x71000000,bgX,off2+bgY,GameTable.cardW,GameTable.cardH);
		    }
		  }
		  if(m_Card2.get(i).GetType()==4)
		  {
		   m_Card2.elementAt(i).draw(bgX+GraphicsUtil.ToScaled(90.0F)*1,bgY+off2);
		   if(m_Card2.elementAt(i).m_isSel)
		   {
			   GraphicsUtil.drawImage(780,bgX+GraphicsUtil.ToScaled(90.0F)*1-5,off2+bgY-6);   
		   }
		   if(!m_Card2.elementAt(i).m_isLight)
		   {
		     GraphicsUtil.fillRect(gl, 0x71000000,bgX+GraphicsUtil.ToScaled(90.0F)*1,off2+bgY,GameTable.cardW,GameTable.cardH);
		   }
		  }
		  if(m_Card2.get(i).GetType()==6)
		  {
		   m_Card2.elementAt(i).draw(bgX+GraphicsUtil.ToScaled(90.0F)*2,bgY+off2);
		   if(m_Card2.elementAt(i).m_isSel)
		   {
			   GraphicsUtil.drawImage(780,bgX+GraphicsUtil.ToScaled(90.0F)*2-5,off2+bgY-6);
		   }
		   if(!m_Card2.elementAt(i).m_isLight)
		   {
		     GraphicsUtil.fillRect(gl,0x71000000,bgX+GraphicsUtil.ToScaled(90.0F)*2,off2+bgY,GameTable.cardW,GameTable.cardH);
		   }
		  }
		  if(m_Card2.get(i).GetType()==5)
		  {
		   m_Card2.elementAt(i).draw(bgX+GraphicsUtil.ToScaled(90.0F)*3,bgY+off2);
		   if(m_Card2.elementAt(i).m_isSel)
		   {
			   GraphicsUtil.drawImage(780,bgX+GraphicsUtil.ToScaled(90.0F)*3-5,off2+bgY-6);
		   }
		   if(!m_Card2.elementAt(i).m_isLight)
		   {
		     GraphicsUtil.fillRect(gl, 0x71000000,bgX+GraphicsUtil.ToScaled(90.0F)*3,off2+bgY,GameTable.cardW,GameTable.cardH);
		   }
		  }
	    }
	    m_button.display();
		  }
	  }

	  @Override
	  public boolean OnTouch(MotionEvent event) 
	  {
		  int touchx=(int)event.getX();
		  int touchy=(int)event.getY();
		  // On release the button frame shows whether a move is pending: frame 0 with a pending
		  // move, frame 2 without.
		  if(event.getAction() == MotionEvent.ACTION_UP)
		  {
		 	 if(m_sendCard != null)
		 	 {
		 		 m_button.setFrame(0);
		 	 }
		 	 else
		 	 {
		 		 m_button.setFrame(2);
		 	 }
		  }  

		  // All slot and button reactions run on ACTION_DOWN only; any other action returns false.
		  if(event.getAction() == MotionEvent.ACTION_DOWN)
		  {
			 	 // Upper-row hit: select or deselect the upper card in that slot, then undo any
			 	 // pending move into the lower row or the fifth slot.
			 	 int bgX=m_cardPos.x+off*2;
				 int bgY=m_cardPos.y+off*2;
		  //第一行牌
		  for(byte i=0;i<4;i++)
		  {
			   int cardX=bgX +GraphicsUtil.ToScaled(90.0F)*i;
			   int cardY=bgY ;
		   if(GameTable.InsideRectangle(touchx, touchy, cardX, cardY,GameTable.cardW,GameTable.cardH))
		   {
		    for(byte j=0;j<m_Card.size();j++)
		    {
		     boolean flag=false;
		     if(m_Card.get(j).GetType()==3&&i==0)
		     {
		    	 flag=true;
		     }
		     
		     if(m_Card.get(j).GetType()==4&&i==1)
		     {
		    	 flag=true;
		     }
		     
		     if(m_Card.get(j).GetType()==6&&i==2)
		     {
		    	 flag=true; 
		     }
		     
		     if(m_Card.get(j).GetType()==5&&i==3)
		     {
		    	 flag=true;
		     }
		     if(flag)
		     {

		    	 // Picking an unselected card first clears every upper selection, and the new card
		    	 // is selected only while no move is pending, so at most one upper card is ever
		    	 // selected; tapping a selected card deselects it.
		    	 if(!m_Card.get(j).m_isSel)
		    	 {
		    	 	for(byte q=0;q<m_Card.size();q++)
		    	 	{
		    	 		if(m_Card.get(q).m_isSel==true)
		    	 		{	
		    	 			m_Card.get(q).m_isSel=false;
		    	 		}
		    	 	}
		    	 	
		    	 	if(m_sendCard == null) 
		    	 	{
		    	 		m_Card.get(j).m_isSel=!m_Card.get(j).m_isSel;
		    	 	}
		    	 	
		    	 }else
		    	 {
		    		 m_Card.get(j).m_isSel=!m_Card.get(j).m_isSel;
		    	 }

		     }
		    }
		    
		    // A selected lower card of this slot's type is moved back to the upper row while a
		    // move is pending, which undoes the move.
		    for(byte j=0;j<m_Card2.size();j++)
		    {
		    	if(m_Card2.get(j).m_isSel)
		    	{
		    			boolean flag=false;
		    			if(m_Card2.get(j).GetType()==3&&i==0)
		    			{
		    				flag=true;
		    			}
		     
		    			if(m_Card2.get(j).GetType()==4&&i==1)
		    			{
		    				flag=true;
		    			}
		     
		    			if(m_Card2.get(j).GetType()==6&&i==2)
		    			{
		    				flag=true; 
		    			}
		     
		    			if(m_Card2.get(j).GetType()==5&&i==3)
		    			{
		    				flag=true;
		    			}
		    			if(flag&&m_sendCard != null)
		    			{
		    				m_Card2.get(j).m_isSel=!m_Card2.get(j).m_isSel;
		    				m_Card.add(m_Card2.get(j));
		    				m_Card2.remove(j);
		    				m_sendCard=null;
		    			}   				
		    	 }
		    }
		    
		    // A selected fifth-slot card also goes back to the upper row, which empties the slot
		    // and clears the pending move.
		    if(m_qizhiCard != null)
		    {
		    	if(m_qizhiCard.m_isSel)
		    	{
		    		m_qizhiCard.m_isSel=!m_qizhiCard.m_isSel;
		    		m_Card.add(m_qizhiCard);
		    		m_sendCard=null;
		    		m_qizhiCard=null;
		    	}
		    	
		    }
		    return true;
		   }
		  }
		  
		  //第二行牌
		  for(byte i=0;i<4;i++)
		   {
			  // Lower-row hit: toggle the lower card in that slot, or drop a selected upper card
			  // or the fifth-slot card into the slot.
			  int cardX=bgX +GraphicsUtil.ToScaled(90.0F)*i;
			  int cardY=bgY +off2 ;
		   if(GameTable.InsideRectangle(touchx, touchy, cardX, cardY,GameTable.cardW,GameTable.cardH))
		   {

		    
		    for(byte j=0;j<m_Card2.size();j++)
		    {
		    	
		     boolean flag=false;
		     if(m_Card2.get(j).GetType()==3&&i==0)
		     {
		    	 flag=true;
		     }
		     
		     if(m_Card2.get(j).GetType()==4&&i==1)
		     {
		    	 flag=true;
		     }
		     
		     if(m_Card2.get(j).GetType()==6&&i==2)
		     {
		    	 flag=true; 
		     }
		     
		     if(m_Card2.get(j).GetType()==5&&i==3)
		     {
		    	 flag=true;
		     }
		     if(flag)
		     {	    	 
		    	 if(!m_Card2.get(j).m_isSel)
		    	 {
		    		 for(byte q=0;q<m_Card2.size();q++)
		    		 {
		    			 if(m_Card2.get(q).m_isSel==true)
		    			 {
		    				 m_Card2.get(q).m_isSel=false;
		    			 }
		    		 }
		    		 
		    		 // Only the card that was moved down can be selected again, so cards added by
		    		 // AddCard2 cannot be selected.
		    		 if(m_Card2.get(j)==m_sendCard)
		    		 {
		    			 m_Card2.get(j).m_isSel=!m_Card2.get(j).m_isSel;
		    		 }
		    	 }
		    	 else
		    	 {
		    		 m_Card2.get(j).m_isSel=!m_Card2.get(j).m_isSel;
		    	 }
		     }
		     
		    }
		    
		    for(byte j=0;j<m_Card.size();j++)
		    {
		    	if(m_Card.get(j).m_isSel)
		    	{
		    		boolean flag=false;
		    		if(m_Card.get(j).GetType()==3&&i==0)
		    		{
		    			flag=true;
		    		}
		     
		    		if(m_Card.get(j).GetType()==4&&i==1)
		    		{
		    			flag=true;
		    		}
		     
		    		if(m_Card.get(j).GetType()==6&&i==2)
		    		{
		    			flag=true; 
		    		}
		     
		    		if(m_Card.get(j).GetType()==5&&i==3)
		    		{
		    			flag=true;
		    		}
		    		if(flag)
		    		{

		    			for(int w=0;w<m_Card2.size();w++)
		    			{
		    				// A slot that already holds a card of the same type refuses the drop,
		    				// and the whole touch returns false; e.g. a type-3 card cannot drop
		    				// into lower slot 0 while a type-3 card sits there.
		    				if(m_Card2.get(w).GetType()==m_Card.get(j).GetType())
		    					//当已经有的type去换另一个同类的时候，返回
		    					return false;
		    			}
		    			
		    			// The dropped card becomes the pending move.
		    			m_Card.get(j).m_isSel=!m_Card.get(j).m_isSel;
		    			m_Card2.add(m_Card.get(j));
		    			m_sendCard = m_Card.get(j);
		    			m_Card.remove(j);		    			
		    		}
		    	}
		    }
		    if(m_qizhiCard != null)
		    {
		    	if(m_qizhiCard.m_isSel)
		    	{
		    		boolean flag=false;
		    		// The fifth-slot card drops into the lower row only if no card of its type is
		    		// already there; either way the touch is consumed.
		    		for(byte j=0;j<m_Card2.size();j++)
		    		{
		    			if(m_Card2.get(j).GetType()==m_qizhiCard.GetType())
		    			{
		    				flag=true;
		    			}
		    		}
		    		if(!flag)
		    		{
		    			m_qizhiCard.m_isSel=!m_qizhiCard.m_isSel;
		    			m_Card2.add(m_qizhiCard);
		    			m_sendCard=m_qizhiCard;
		    			m_qizhiCard=null;
		    		}
		    		return true;
		    	}else{
		    		return true;
		 		}
		    }
		    return true;
		   
		   }
		    
		   }
		  
		  // Fifth-slot hit: when the slot is empty, the first selected upper card moves into it,
		  // or failing that the first selected lower card, and that card becomes the pending move.
		  // When the slot is filled, the tap toggles its selection and falls through to the button
		  // check.
		  if(GameTable.InsideRectangle(touchx, touchy, bgX+GraphicsUtil.ToScaled(90.0F)*4+GraphicsUtil.ToScaled(10.0F),bgY,GameTable.cardW,GameTable.cardH))
		  {
			  if(m_qizhiCard == null)
			  {
				  for(byte q=0;q<m_Card.size();q++)
				  {
					  if(m_Card.get(q).m_isSel)
					  {
						  m_Card.get(q).m_isSel=!m_Card.get(q).m_isSel;
						  m_qizhiCard=m_Card.get(q);
						  m_sendCard = m_qizhiCard;
						  m_Card.remove(q);
						  return true;
					  }
				  }
				  for(byte q=0;q<m_Card2.size();q++)
				  {
					  if(m_Card2.get(q).m_isSel)
					  {
						  m_Card2.get(q).m_isSel= false;
						  m_qizhiCard=m_Card2.get(q);
						  m_sendCard = m_qizhiCard;
						  m_Card2.remove(q);
						  return true;
					  }
				  }
			  }else{
				  m_qizhiCard.m_isSel=!m_qizhiCard.m_isSel;
			  }
		  }
		  
		  // The button consumes the touch even with no pending move, but it only sends and hides
		  // when a move is pending.
		  if(m_button.isTouch(touchx,touchy))
		  {
			 	
			  if( m_sendCard != null)
			  {
				  	// Nine bytes in this order: the seat id, 0x10, the short 2111, the byte 2, a
				  	// short that is 2 if the move went to the fifth slot and 1 otherwise, and the
				  	// moved card's id as a short. Each insertShortToPack call returns the index
				  	// just past the short it wrote.
				  	byte[] p = new byte[9];
					int index = 0;
					p[index++] = GameTable.GetMySeatId();
					p[index++] = 0x10;
					index = GraphicsUtil.insertShortToPack((short) 2111, p, index);
					p[index++] = 2;
					if(m_qizhiCard != null)
					{
						index = GraphicsUtil.insertShortToPack((short) 2, p, index);
					}
					else
					{
						index = GraphicsUtil.insertShortToPack((short) 1, p, index);
					}
					GraphicsUtil.insertShortToPack((short) m_sendCard.GetCardId(), p, index);
					GameTable.SendPacket(p, 21220);
					m_isVis = false;
			  }
		    return true;
			  
			  
		  }
		 }
		  return false;
		
	  }
	 }
