package com.bf.sgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.MoveHead;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.JavaFont;

public class GameTable implements GLSurfaceView.Renderer {
	GL10 gl;
	public static short cardW=73,cardH=103;
	public static int sWidth ; 
	public static Player m_me;
	PlayCard m_moveCard; 
	short m_moveCardX,m_moveCardY;

	
	public static int[] PlayersPosX = {3,3,3,131,315,315,315};
	public static int[] PlayersPosY = {138,70,2,2,2,70,138};
	
	static Player[] Players = new Player[7];
	public static Vector<PlayCard>  m_hand=new Vector<PlayCard>();
	
	static Vector<PlayCard>  TunTianCardList =new Vector<PlayCard>();
	int tuntianPosX;
	int tuntianPosY;
	
	int xiuLuoX;
	int xiuLuoY;
	
	int m_ScFont;
	int m_ScNum;
	int m_ScX;
	int m_ScY;
	
	int m_pingDianFont;
	short m_pingDianX;
	short m_pingDianY;
	
	public boolean m_flagTT = false;
	boolean m_flagXL = false;
	boolean m_flagSC = false;
	boolean m_flagPD = false;
	
	
	byte[] m_flagPdState = new byte[2];
	boolean m_pdAnFlag = false;
	boolean m_pdAnisWin = false;
	PlayCard[] m_pdCard = new PlayCard[2];
	byte[] m_pdSeat = new byte[2];
	int m_pdAph = 0;
	
	boolean m_flagMoveCard = false;
	
	static PlayCard[] m_otherCardList;
	PlayCard[] m_otherCardList2;
	
	boolean m_fanJianFlag = false;
	short m_fanJianX = 30,m_fanJianY = 40;
	
	boolean m_flagWgfd = false;
	short wgfdPosX = 67,wgfdPosY = 22;
	short[] wgfdX = {50,122,194,266,50,122,194,266};
	short[] wgfdY = {45,45,45,45,150,150,150,150};
	
	Player d_spellPlayer;
	short spellPosX = 67,spellPosY = 22;
	short spellOff=150;
	PlayCard[] d_spellequipHand;
	byte d_spellHandSel= -1,d_spellEquipSel= -1,d_spellJudgeSel=-1;
	int d_spellId = 0;
	byte d_spellhandCount = 0;
	byte d_spellequipCount = 0;
	int m_spellFont=0;
	
	boolean m_flagSpell = false;
	boolean m_flagShowHand = false;
	boolean m_flagCard = false;
	public static JavaFont m_gameText;
	short m_moveCardCount = 0;
	MoveCard[] m_moveGiveCard = new MoveCard[4];
	Vector<MoveCard> m_renDe = new Vector<MoveCard>();
	MoveCard m_ssqyCard = new MoveCard();
	
	boolean m_wgfdFlag = false;
	MoveCard[] m_wgfd = new MoveCard[8];
	byte m_hlgFigure = 2;
	
	Player[] selChar = new Player[15];
	MoveHead[] mSelHead;
	
	public short cardOff=(short) 48;
	
	Context context;

	
	void displayTunTian(){
        if (m_flagTT && TunTianCardList.size() > 0)
        {
        	CardUi.displayDialog(gl, tuntianPosX, tuntianPosY, 
        			GraphicsUtil.ToScaled(500),GraphicsUtil.ToScaled(150), 
        			342);
            int offset;
            
            // Up to six cards sit side by side at full card width; from seven on they overlap so
            // the row fits a fixed span, e.g. 8 cards with an unscaled span of 460 give (460-73)/7
            // = 55 pixels per card. The size is at least 7 here, so the divisor is never zero.
            if (TunTianCardList.size() < 7){
                offset = cardW;
            } else {
                offset = (GraphicsUtil.ToScaled(460) - cardW) / (TunTianCardList.size() - 1);
            }
            byte i = 0;
            for (i = 0; i < TunTianCardList.size(); i++){
                // A selected card is raised 6 pixels and gets an extra marker image drawn over it.
                if (!TunTianCardList.elementAt(i).m_isSel){
                	TunTianCardList.elementAt(i).draw(tuntianPosX+32 + i * offset, tuntianPosY+38);
                }else{
                	TunTianCardList.elementAt(i).draw(tuntianPosX+32 + i * offset, tuntianPosY+32);
                	GraphicsUtil.drawImage(780,tuntianPosX+32 + i * offset-5, tuntianPosY+32-6);
                }
            }
        }
	}
	
	void disPlayXiuLuo(){
		if(m_flagXL){
	        CardUi.displayDialog(gl, xiuLuoX, xiuLuoY, 
	        		GraphicsUtil.ToScaled(480),GraphicsUtil.ToScaled(252), 
	        		323);
			for(byte i=0;i<m_me.GetNeedJudgeCardList().size();i++){
				((Player.JudgeCard) m_me.GetNeedJudgeCardList().elementAt(i)).pJudgeCard.draw(xiuLuoX+32+cardW*i, xiuLuoY+46);
			}
		}
	}
	
	void disPlayStackCard(){
		if(m_flagSC){
	        CardUi.displayDialog(gl, m_ScX, m_ScY, 
	        		GraphicsUtil.ToScaled(240),GraphicsUtil.ToScaled(150), 
	        		m_ScFont);
			for(byte i=0;i<m_ScNum;i++){
				GraphicsUtil.drawImage(154, 255, m_ScX+32+cardW*i,
						m_ScY+46);
			}
		}
	}
	
	synchronized void displayPingDian(){
		if(m_flagPD){
	        CardUi.displayDialog(gl, m_pingDianX, m_pingDianY, 
	        		GraphicsUtil.ToScaled(200),GraphicsUtil.ToScaled(180), 
	        		m_pingDianFont);
	        
	        float scale=1.0f;
	        float cardw = GraphicsUtil.getWidth(154);
			if( cardw > 0 ){
				// Scales the name text so that five widths of "aa" match the width of image 154;
				// the scale stays 1.0 when that width is not positive.
				scale = cardw / ( getTextWidth("aa") * 5 );
			}
			int m_pdX = m_pingDianX + GraphicsUtil.ToScaled(32);
			int m_pdY = m_pingDianY + GraphicsUtil.ToScaled(46);
			// Each side's state is 1 for a face-down card (image 154) and 2 for the shown card;
			// the second side is drawn one card width to the right of the first.
			if(m_flagPdState[0]==1){
				GraphicsUtil.drawImage(154, m_pdX,m_pdY);
				String name = GetPlayer(m_pdSeat[0]).GetCharacterName();
				int x = (int)(m_pdX+(cardW-getTextWidth(name)*scale)/2);
	            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
	            int textClr = 0xffede9cc;
	            int borderClr = 0xff000000;
	            drawBorderString( name, x, y, textClr, borderClr, scale );
			}
			if(m_flagPdState[0]==2){
				if(m_pdCard[0]!=null){
					m_pdCard[0].draw(m_pdX, m_pdY);
					String name = GetPlayer(m_pdSeat[0]).GetCharacterName();
					int x = (int)(m_pdX+(cardW-getTextWidth(name)*scale)/2);
		            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
		            int textClr = 0xffede9cc;
		            int borderClr = 0xff000000;
		            drawBorderString( name, x, y, textClr, borderClr, scale );
				}
			}
			if(m_flagPdState[1]==1){
				GraphicsUtil.drawImage(154, cardW+m_pdX,m_pdY);
				String name = GetPlayer(m_pdSeat[1]).GetCharacterName();
				int x = (int)(cardW+m_pdX+(cardW-getTextWidth(name)*scale)/2);
	            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
	            int textClr = 0xffede9cc;
	            int borderClr = 0xff000000;
	            drawBorderString( name, x, y, textClr, borderClr, scale );
			}else if(m_flagPdState[1]==2){
				if(m_pdCard[1]!=null){
					m_pdCard[1].draw(cardW+m_pdX, m_pdY);
					String name = GetPlayer(m_pdSeat[1]).GetCharacterName();
					int x = (int)(cardW+m_pdX+(cardW-getTextWidth(name)*scale)/2);
		            int y = (int)(m_pdY+(cardH-2*scale*getFontHeight()-10));
		            int textClr = 0xffede9cc;
		            int borderClr = 0xff000000;
		            drawBorderString( name, x, y, textClr, borderClr, scale );
				}
			}
			// The result image fades in by 5 alpha per frame, reaching 255 after 51 frames. At
			// full alpha the whole pingdian display resets, so the next frame draws nothing and
			// both states go back to 0.
			if(m_pdAnFlag){
				if(m_pdAnisWin){
					// second win frame once the fade is past half
					int img = 1503;
					if(m_pdAph>125)img += 1;
					GraphicsUtil.drawImage(img,m_pdAph, m_pingDianX,m_pingDianY+46);
				}else{
					GraphicsUtil.drawImage(771, m_pdAph,m_pingDianX,m_pingDianY+46);
				}
				if(m_pdAph<255){
					m_pdAph += 5;
				}else{
					m_pdAnFlag = false;
					m_pdAph = 0;
					
					m_flagPD = false;
					
					m_pdCard[1] = null;
					m_pdCard[0] = null;
					m_flagPdState[0]=0;
					m_flagPdState[1]=0;
				}
			}
		}
	}
	

	
	/**
	 * Shows the skills of the selected character in a text box across the top of the screen. A
	 * selected entry in selChar wins over the selection heads, and within each list the last
	 * selected entry wins.
	 */
	void displaySelExplain(){
		Player p=null;
		for(byte i=0;i<selChar.length;i++){
			if(selChar[i]!=null&&selChar[i].m_isSel){
				p=selChar[i];
			}
		}
		byte i=0;
		if(p==null&&mSelHead!=null){
			for(i=0;i<mSelHead.length;i++){
				if(mSelHead[i]!=null&&mSelHead[i].m_player.m_isSel){
					p=mSelHead[i].m_player;
				}
			}
		}
		if(p==null||p.GetCharacterCard()==null||p.GetCharacterCard().m_spell==null)return;
		ArrayList<String> spellTexts = new ArrayList<String>(); 
		for(Spell spell:p.GetCharacterCard().m_spell){
			if(spell !=null){
				String str = spell.GetName()+": "+spell.getDesc();
				spellTexts.add(str);
			}
		}
		if(m_gameText == null)
			return;
		int spanText = 4;
		int nLines = 0;
		for(String text:spellTexts){
			if(text==null)continue;
			int textW = m_gameText.getTextWidth(text);
			// Counts wrapped lines per skill text with a ceiling division of text width by box
			// width, e.g. width 500 in a 392-pixel box gives 2 lines. The same rule steps textY
			// below, so the box height and the drawn text stay in step.
			nLines += textW / (sWidth-spanText*2);
			if( textW % (sWidth-spanText*2) != 0 )
				nLines += 1;
		}
		// With no skill texts one line is reserved for the fallback message.
		if(spellTexts.size()<=0)nLines = 1;
		int textH = nLines * (int)(MainActivity.scaled*m_gameText.getFontHeight());
		GraphicsUtil.fillRect(gl, 0x40000000, 0, 0, sWidth, textH+spanText*2);
		
		GraphicsUtil.drawRect(gl, 0xffffffff, 2, 2, sWidth-spanText, textH+spanText+2);
		int textX = spanText;
		int textY = spanText;
		if(spellTexts.size()>0){
			for(String text:spellTexts){
				if(text==null)continue;
				m_gameText.drawMultiText(text, textX, textY, sWidth-spanText*2, 
						new int[]{0, 1}, new int[]{0xff00ff00,0xff00ff00});
				int tW =  m_gameText.getTextWidth(text);
            	int row = tW / (sWidth-spanText*2)+ (tW % (sWidth-spanText*2)!=0?1:0);
            	textY += row * (int)(MainActivity.scaled*m_gameText.getFontHeight());
			}
		}else{
			m_gameText.drawText("暂不支持该武将或该武将无技能", textX, textY);
		}
		
	}
	
	void displayMovingCard(){
		if(m_flagMoveCard){
			if(m_moveCard!=null){
				m_moveCard.draw(m_moveCardX,m_moveCardY);
			}
		}
	}
	
	void displayFanJian(){
		if(m_fanJianFlag){
	        CardUi.displayDialog(gl, m_fanJianX, m_fanJianY, 
	        		GraphicsUtil.ToScaled(530),GraphicsUtil.ToScaled(146), 
	        		314);
			for(byte i=0;i<4;i++){
				GraphicsUtil.drawImage(443+i, 
						m_fanJianX+45+GraphicsUtil.ToScaled(120)*i,
						m_fanJianY+40);
			}
		}
	}
	
	void displayWgfd(){
		if(m_flagWgfd){
	        CardUi.displayDialog(gl, wgfdPosX, wgfdPosY, 
	        		GraphicsUtil.ToScaled(386),GraphicsUtil.ToScaled(290), 
	        		308);
			// Copies the shared static list into m_otherCardList2 before drawing. m_otherCardList2
			// must be at least as long as m_otherCardList, and no longer than the 8 slot positions
			// in wgfdX/wgfdY.
			for(byte i=0;i<m_otherCardList.length;i++){
				m_otherCardList2[i] = m_otherCardList[i];
			}
			for(int i=0;i<m_otherCardList2.length;i++){
				if(m_otherCardList2[i]!=null){
					
					m_otherCardList2[i].draw(wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i]),
							wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i]));
					if(m_otherCardList2[i].charId!=""){
						float scale=1.0f;
						float cardw = GraphicsUtil.getWidth(154);
				        if( cardw > 0 ){
				            scale = cardw / ( getTextWidth("aa") * 5 );
				        }
						String name = m_otherCardList2[i].charId;
						int x = (int)(wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i])+(cardW-getTextWidth(name)*scale)/2);
			            int y = (int)(wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i])+(cardH-2*scale*getFontHeight()-10));
			            int textClr = 0xffede9cc;
			            int borderClr = 0xff000000;
			            drawBorderString( name, x, y, textClr, borderClr, scale );
					}
					// Cards that are not lit are dimmed; so are lit cards that already show a
					// character name.
					if(!m_otherCardList2[i].m_isLight){
						GraphicsUtil.fillRect(gl, 0x71000000,
								wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i]),
								wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i]),cardW, cardH);
					}else if(m_otherCardList2[i].charId != ""){
						GraphicsUtil.fillRect(gl, 0x71000000,
								wgfdPosX+GraphicsUtil.ToScaled(wgfdX[i]),
								wgfdPosY+GraphicsUtil.ToScaled(wgfdY[i]), cardW, cardH);
					}
				} 
			}
		}
	}
	
	void displaySelect(){
		displayGameBg();
		for(int i=0;i<Players.length;i++){
			if(Players[i]==null)continue;
			drawWarrior(Players[i],PlayersPosX[i],PlayersPosY[i]);
		}
	}

	void displaySpell(){
		if(m_flagSpell){
			int off = GraphicsUtil.ToScaled(73);
			// Spell id 5 shows only equipment cards of type 5 or 6, in their own slots, and stops
			// there.
			if(d_spellId==5){
		        CardUi.displayDialog(gl, spellPosX, spellPosY, 
		        		GraphicsUtil.ToScaled(530),GraphicsUtil.ToScaled(290), 
		        		309);
                for (int i = 0; i < d_spellequipCount; i++)
                {
                    if (d_spellequipHand[i].GetType() == 5||d_spellequipHand[i].GetType()==6)
                    {
                        if (d_spellEquipSel == i)
                        	d_spellequipHand[i].draw(spellPosX+30+i * (off), 
                        			spellPosY+spellOff-4);
                        else
                        	d_spellequipHand[i].draw(spellPosX+30+i * (off), 
                        			spellPosY+spellOff);
                    }
                }
				return;
			}
            int offyx;
	        CardUi.displayDialog(gl, spellPosX, spellPosY, 
	        		GraphicsUtil.ToScaled(530),GraphicsUtil.ToScaled(290), 
	        		m_spellFont);
            // More than six hand cards overlap to fit the span, as in the tuntian row; with six or
            // fewer the step is one scaled card width.
            if (d_spellhandCount > 6)
            	offyx = (GraphicsUtil.ToScaled(480) - off) / (d_spellhandCount - 1);
            else
            	offyx = off;
            for (int i = 0; i < d_spellhandCount; i++)
            {
               // When m_flagShowHand is set the real hand cards are drawn, which needs m_hand to
               // hold at least d_spellhandCount cards; otherwise card backs are drawn.
               if(m_flagShowHand){
            	   PlayCard c = m_hand.get(i);
                   if (d_spellHandSel == i)
                	   c.draw(spellPosX+30 + i * offyx, spellPosY+32);
                   else
                	   c.draw(spellPosX+30 + i * offyx, spellPosY+40);
               }else{
            	   if (d_spellHandSel == i){
            		   GraphicsUtil.drawImage(154, 
                			spellPosX+30 + i * offyx, spellPosY+32);
                   }else
                	   GraphicsUtil.drawImage(154, 
                			spellPosX+30 + i * offyx, spellPosY+40);
               }
            }
            // The spell id sets how far the display goes: 1 shows only the hand, 2 adds equipment,
            // and any other id also adds the judge cards.
            if (d_spellId == 1)
                return;

            for (int i = 0; i < d_spellequipCount; i++)
            {
                if (d_spellEquipSel == i)
                	d_spellequipHand[i].draw(spellPosX+30 + i * (off), 
                			spellPosY+spellOff-4);
                else
                	d_spellequipHand[i].draw(spellPosX+30 + i * (off), 
                			spellPosY+spellOff);
            }
            if (d_spellId == 2)
                return;

            for (int i = 0; i < d_spellPlayer.m_needJudgeCardList.size(); i++)
            {
                if (d_spellJudgeSel == i)
                	d_spellPlayer.m_needJudgeCardList
                		.elementAt(i).pJudgeCard.
                		draw(spellPosX+GraphicsUtil.ToScaled(350) + i * (off),
                				spellPosY+spellOff-4); 
                else
                	d_spellPlayer.m_needJudgeCardList
            		.elementAt(i).pJudgeCard.
            		draw(spellPosX+GraphicsUtil.ToScaled(350) + i * (off),
            				spellPosY+spellOff);
            }
		}
	}
	
	public void displayGiveCard(){
		if(m_flagCard){
			for(byte i=0;i<m_moveCardCount;i++){
				// Only four give-card slots exist, so any count above four is clipped.
				if(i<4&&m_moveGiveCard[i]!=null){
					m_moveGiveCard[i].disAphCard();
				}
			}
		}
	}
	
	public void displayRenDe(){ 
		for(byte i=0;i<m_renDe.size();i++){
			if(m_renDe.get(i)!=null){
				m_renDe.get(i).disPlayCard();
			}
		}
		// Removes finished animations after the drawing pass. Removing shifts the next element
		// into index i, and the loop still moves past it, so that element is left until a later
		// frame.
		for(byte i=0;i<m_renDe.size();i++){
			if(m_renDe.get(i)!=null&&!m_renDe.get(i).m_isVis){
				m_renDe.remove(i);
			}
		}
	}
	
	public void displaySsqy(){ 
		m_ssqyCard.disPlayCard();
	}
	
	void displayWgfdMove(){
		if(m_wgfdFlag){
			for(byte i=0;i<8;i++){
				if(m_wgfd[i]!=null){
					m_wgfd[i].disPlayCard();
				}
			}
		}
	}
	
	/**
	 * Returns null when decoding throws, because the exception is caught without rethrowing.
	 */
	public Bitmap createImage(int sImg) {
		Bitmap pImg = null; 
		try {
			pImg =  BitmapFactory.decodeResource(context.getResources(), sImg); 
		} catch (Exception e) {
		}
		return pImg;
	}
	
	 public Bitmap createImage(String resource) throws IOException{
	        String positionName = resource;
	        // A leading slash is stripped because asset paths are relative to the assets root.
	        if(resource.startsWith("/"))
	        	positionName = resource.substring(1, resource.length());
	        return createImage( context.getAssets().open(positionName) );        
	 }
	 public Bitmap createImage(InputStream stream) throws IOException {
	    	return BitmapFactory.decodeStream( stream );
	 }
	
	/**
	 * Returns the seat of the first player whose figure matches m_hlgFigure, or 0 when none
	 * matches, so a result of 0 cannot be told apart from seat 0.
	 */
	byte getShowHLGPlayerSeat(){
		for(byte i=0;i<7;i++){
			if((Players[i]!=null)&&(Players[i].m_figure == m_hlgFigure)){
				return (byte)Players[i].m_seatId;
			}
		}
		return (byte)0;
	}
	
	/**
	 * Same search as above with figure 1, and the same 0 fallback.
	 */
	byte getShow3v3PlayerSeat(){

		for(byte i=0;i<7;i++){
			if((Players[i]!=null)&&(Players[i].m_figure == 1)){
				return (byte)Players[i].m_seatId;
			}
		}
		return (byte)0;
	}
	

}
