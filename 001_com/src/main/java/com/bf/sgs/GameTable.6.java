package com.bf.sgs;

import android.graphics.Point;
import android.view.MotionEvent;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.ui.MoveCard;
import com.bf.sgs.ui.SpellButtonFromOut;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;

public class GameTable implements GLSurfaceView.Renderer{
	public static int	sHeight;
	public static int	sWidth;
	public static short cardW = 73;
	public static short cardH = 103;
	public static int[] PlayersPosX = {3,3,3,131,315,315,315};
	public static int[] PlayersPosY = {138,70,2,2,2,70,138};
	public static short weaponPoX = 6;
	public static short weaponPoY = 209;
	public static int s_status;
	public boolean timeFlag;
	public static Player m_me = null;
	GL10 gl;
	float xOff;
	float [] xOff2;
	int m_scCardW = cardW+2;
	short buttonPoy = 238;
	public short cardPoX = 3;
	public short cardPoY = 245;
	//show cards to center
	Vector<MoveCard> showCard	;
	synchronized void displayShowCard()
	{
		
		if(showCard.size()>0)
		{
			for(byte i=0;i<showCard.size();i++)
			{
				PlayCard p = showCard.elementAt(i).m_card;
				if(showCard.elementAt(i).m_isVis)
					continue;
				if(!p.m_back&&!showCard.elementAt(i).m_isAph)
				{
					float cardw = GraphicsUtil.getWidth(154);
					float scale = 1;
					if(cardw>0)
					{
						scale = cardw/((getTextWidth("aa"))*5);
					}
					// This assignment always overrides the scale set just above, so only the
					// divide-by-4 value is used.
					scale = cardw/((getTextWidth("aa"))*4);
					// the card slides towards its target x while x1 < x2
					int cx = p.x1<p.x2?(p.x1+=p.spd):p.x2;
					int cy = (sHeight-cardH)/2;
					
					p.draw(p.m_aph,cx,cy);
					GraphicsUtil.drawImage(210, p.m_aph, cx+GraphicsUtil.getMidPosX(154, 210),cy+cardH-GraphicsUtil.getHeight(210));
					if(p.charId!="")
					{
						
						String zNames = p.charId;
						int zx = (int) (cx+(cardW-(getTextWidth(zNames)*scale))/2);
						int zy = (int) (cy+cardH-2*scale*getFontHeight()-10);
						// Alpha sits in the top byte: m_aph 255 shifted left 24 gives full opacity
						// over the low 24-bit RGB.
						int zZclr1 = (p.m_aph<<24) + 0x00ede9cc;
						int zZclr2 = (p.m_aph<<24) + 0x00000000;
						drawBorderString(zNames, zx, zy, zZclr1, zZclr2, scale);
						
					}
					if(p.action == 1){
						String zNames = "弃牌";
						int zx = (int) (cx+(cardW-(getTextWidth(zNames)*scale))/2);
						int zy = (int) (cy+(cardH-getFontHeight()*scale-5));
						int zZclr1 = (p.m_aph<<24) + 0x00ffff00;
						int zZclr2 = (p.m_aph<<24) + 0x00003125;
						drawBorderString(zNames, zx, zy, zZclr1, zZclr2, scale);
					}
					else if(p.action == 2)
					{
						if(p.toCharId!=""){
							String zNames = p.toCharId;
							int zx = (int) (cx+(cardW-(getTextWidth(zNames+"对")*scale))/2);
							int zy = (int) (cy+(cardH-getFontHeight()*scale-5));
							int zZclr1 = (p.m_aph<<24) + 0x00ede9cc;
							int zZclr2 = (p.m_aph<<24) + 0x00000000;
							drawBorderString("对", zx, zy, (p.m_aph<<24) + 0x00ffff00, (p.m_aph<<24) + 0x00003125, scale);
							drawBorderString(zNames, (int) (zx+getTextWidth("对")*scale), zy, zZclr1,zZclr2, scale);
						}
					}
					else if(p.action == 3)
					{
							String zNames = SpellDatParser.getSpell(p.spellId).GetName();
							int zx = (int) (cx+(cardW-(getTextWidth(zNames)*scale))/2);
							int zy = (int) (cy+(cardH-getFontHeight()*scale-5));
							int zZclr1 = (p.m_aph<<24) + 0x00ffff00;
							int zZclr2 = (p.m_aph<<24) + 0x00003125;
							drawBorderString(zNames, zx, zy, zZclr1, zZclr2, scale);
					}
					if(p.m_isDark&&p.m_time>10)
					{
						GraphicsUtil.fillRect(gl, 0x61000000, p.x1<p.x2?(p.x1+=GraphicsUtil.ToScaled(2f)):p.x2, cy, cardW, cardH);
					}
					if(p.spellId ==81||p.spellId==469)
					{
						if(p.m_ghId!=0)
						{
							int temp = p.m_aph;
							GraphicsUtil.drawImage(482,temp,p.x1<p.x2?(p.x1+=GraphicsUtil.ToScaled(2f)):p.x2, cy+GraphicsUtil.getMidPosY(154, 482));
							int  gx =(GraphicsUtil.getWidth(154) - (int)(0.7*GraphicsUtil.getWidth(p.m_ghId)))/2;
                            int  gy =(GraphicsUtil.getHeight(154) - (int)(0.7*GraphicsUtil.getHeight(p.m_ghId)))/2;
                            GraphicsUtil.drawImage(p.m_ghId, p.x1<p.x2?(p.x1+=GraphicsUtil.ToScaled(2f)):p.x2+gx, cy+gy, 0.7f, p.m_aph);
							
						}
					}
				}
				// Fade-out: once the timer is armed, the last 10 ticks each subtract 25 from
				// alpha, 255 down to 5, then the label fields are cleared at zero.
				if(p.m_timeFlag)
				{
					if(p.m_time>0)
					{
						if(p.m_time<=10)
						{
							p.m_aph -=25;
						}
						p.m_time--;
					}
					else
					{
						p.action = 0;
						p.charId = "";
						p.m_isDark = false;
					}
				}
			}
			// Second pass runs after drawing so expired cards vanish only after their fade reaches
			// zero; each removal recomputes targets for every remaining card so the row
			// re-centres.
			for(byte i=0;i<showCard.size();i++)
			{
				if(showCard.elementAt(i).m_card.m_time<=0)
				{
					// Removing at i shifts later elements down, so the element that moves into
					// slot i is skipped until the next frame.
					showCard.remove(i);
					byte k = (byte) (showCard.size()-1);
					byte n= 0;
					while(k>=0)
					{
						// Target x counts from the last element backwards: n=0 is the newest card.
						// Example with sWidth 480, 3 cards left, m_scCardW 75, cardW 73: start
						// (480-150-73)/2 = 128, then 203, 278.
						showCard.elementAt(k).m_card.x2 = (int) ((sWidth -(showCard.size()-1)*m_scCardW-cardW)/2 + n*m_scCardW);
						// Speed is one tenth of the remaining distance, so a card reaches its slot
						// in about ten frames; integer division gives 0 for gaps under 10 px and
						// the card then stays put.
						showCard.elementAt(k).m_card.spd = (int)(showCard.elementAt(k).m_card.x2-showCard.elementAt(k).m_card.x1)/10;
						k--;
						n++;
					}
				}
			}
		}
	}
	void setShowCardOff()
	{
		if(s_status==4)
		{
			// Shrinks the per-card step when the cards would not fit between the two portrait
			// columns on either side; only done in status 4, otherwise the previous step is kept.
			if(showCard.size()*cardW>sWidth - 10 - 2*(GraphicsUtil.getWidth(554) + headLeftMargin + headRightMargin))
			{
				// Example: free width 300, cardW 73, 4 cards gives (300-73)/4-1 = 55 px between
				// card origins, so cards overlap.
				m_scCardW = (short) ((sWidth - 10 - 2*(GraphicsUtil.getWidth(554) + headLeftMargin + headRightMargin)-cardW)/showCard.size()-1);
			}
			else
			{
				m_scCardW = cardW;
			}
		}
	}
	synchronized void AddShowCard(PlayCard card)
	{
		try{
			// Returns early if this exact card object is already shown, so the same card is never
			// queued twice; the index check and catch guard against the vector shrinking on
			// another thread.
			for(byte i = 0;i<showCard.size();i++)
			{
				if(i<showCard.size()&&showCard.get(i).m_card == card)
				{
					return;
				}
			}
		}catch(Exception e){GraphicsUtil.pt("out array");}
		// 40 more frames of display time; the fade only starts once m_timeFlag is set elsewhere.
		card.m_time+=40;
		card.m_aph = 255;
		card.m_timeFlag = false;
		card.m_isDark = false;
		card.m_vis = true;
		MoveCard m = new MoveCard();
		m.add(card);
		m.m_isVis = false;
		showCard.add(m);
		byte k = (byte) (showCard.size()-1);
		byte n= 0;
		// Walks newest to oldest so the newest card takes n=0, the leftmost slot; only the new
		// card jumps straight to its slot, the others slide there.
		while(k>=0)
		{
			setShowCardOff();
			PlayCard p = showCard.elementAt(k).m_card;
			if(p == card)
			{
				p.x1 = (int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
				GraphicsUtil.pt(" showCard.size()"+showCard.size()+":"+p.x1+(int)n);
			}
			showCard.elementAt(k).m_card.x2 =(int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
			p.spd = (int)(p.x2-p.x1)/10;
			k--;
			n++;
		}
	}
	void displayMoveCard2()
	{
			for(byte i = 0;i<showCard.size();i++)
				showCard.get(i).disPlayCard2();
		
	}
	/**
	 * Swaps the card shown in place, keeping its position and carrying over the seal image when
	 * the new card has none.
	 */
	synchronized void replaceShowCard(int dstCardId,PlayCard card2)
	{
		byte i;
		for(i = 0;i<showCard.size();i++)
		{
			if(i<showCard.size()&&showCard.get(i).m_card.GetCardId() == dstCardId)
			{
				card2.m_time+=40;
				card2.m_aph = 255;
				card2.m_timeFlag = false;
				card2.m_isDark = false;
				card2.m_vis = true;
				card2.x1 = showCard.get(i).m_card.x1;
				card2.x2 = showCard.get(i).m_card.x2;
				if(showCard.get(i).m_card.m_ghId!=0)
					card2.m_ghId = showCard.get(i).m_card.m_ghId;
				showCard.get(i).m_card = card2;
			}
		}
	}
	synchronized void AddShowCard(PlayCard[] card,int seat)
	{
		try{
		// If any one of the given cards is already shown, the whole batch is ignored.
		for(byte i = 0;i<card.length;i++)
			for(byte k = 0;k<showCard.size();k++)
			{
				if(k<showCard.size()&&showCard.get(k).m_card == card[i])
				{
					return;
				}
			}
		}catch(Exception e){GraphicsUtil.pt("out array");}
		for(byte i = 0;i<card.length;i++)
		{
			
			if(card[i] !=null)
			{
				card[i].m_time +=40;
				card[i].m_aph = 255;
				card[i].m_timeFlag = false;
				card[i].m_isDark = false;				
				// seat -1 means no source seat: the card appears directly instead of flying in
				// from a player.
				card[i].m_vis = seat==-1;
				MoveCard m = new MoveCard();
				
				m.add(card[i]);
				
				if(seat!=-1)
				{
					if(seat==m_me.m_seatId)
					{
						// Players with three or more stars get a trail shadow on the flying card.
						if(m_me.getStars()>=3)
							m.m_isShadow = true;
						// Own cards fly from their spot in the hand, other players' cards from
						// their portrait offset by 16 px.
						m.setSrcX(getMeHandCardPos(card[i])[0]);
						m.setSrcY(cardPoY);
						if(card[i].m_back)
							m.m_backPt = new Point(weaponPoX,weaponPoY);
					}
					else
					{
						int s = switchSeat(seat);
						if(GetPlayer(seat)!=null&&GetPlayer(seat).getStars()>=3)
							m.m_isShadow = true;
						m.setSrcX(PlayersPosX[s]+16);
						m.setSrcY(PlayersPosY[s]+16);
						if(card[i].m_back)
							m.m_backPt = new Point(PlayersPosX[s]+16,PlayersPosY[s]+16);
					}
				}
				showCard.add(m);
			}
		}
		byte k = (byte) (showCard.size()-1);
		byte n= 0;
		while(k>=0)
		{
			setShowCardOff();
			MoveCard m_mc = showCard.get(k);
			if(m_mc==null) break;
			GraphicsUtil.pt("m_mc.m_card.x1"+m_mc.m_card.x1);
			for(byte i = 0;i<card.length;i++)
			{
				if(m_mc.m_card == card[i])
				{
					// New cards start at their final slot and decX/decY set the centre
					// destination; setMeSpd then drives the flight from the source seat.
					m_mc.m_card.x1 =(int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
					m_mc.decX = m_mc.m_card.x1;
					m_mc.decY = (sHeight-cardH)/2;
					if(seat!=-1)	m_mc.setMeSpd();
				}
			}
			showCard.elementAt(k).m_card.x2 = (int) ((sWidth -showCard.size()*m_scCardW)/2 + n*m_scCardW);
			showCard.elementAt(k).m_card.spd = (showCard.elementAt(k).m_card.x2-showCard.elementAt(k).m_card.x1)/10;
			k--;
			n++;
		}
	}
	/**
	 * Returns the x,y of a card in my hand by summing per-card offsets before it; cards not in the
	 * hand fall back to the weapon slot.
	 */
	synchronized int [] getMeHandCardPos(PlayCard c)
	{
		int [] p = new int[2];
		int k = -1;
		for (int i=0;i<m_me.m_handCardList.size();i++)
		{
			if(m_me.m_handCardList.elementAt(i) == c){
				k = i;				
			}
		}
		int l = 0;
		for(int i=0;i<k;i++){
			// Uses the uniform xOff when the per-card offset array is absent or shorter than the
			// hand.
			if(xOff2 == null||i>=xOff2.length)
				l += xOff;
			else
				l += xOff2[i];
		}
		if(k==-1)
		{
			p[0] = weaponPoX;
			p[1] = weaponPoY;
		}
		else
		{
			p[0] = cardPoX+l;
			p[1] = cardPoY;
		}
		return p;
	}
	PlayCard getMeHandCard(PlayCard c)
	{
		if(c!=null&&m_me!=null&&m_me.m_handCardList!=null){			 
			 for (PlayCard pc:m_me.m_handCardList)
				{
					if(pc==c)
						return pc;					
				}
		}	
		return null;
	}
	static ArrayList<SpellButtonFromOut> mOutSpellBtns = null;	
	static ArrayList<SpellButton> mSpellBtns = new ArrayList<SpellButton>();
	
	public void addUsedTimesForSpellBtnsFromOut(int sid)
	{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (null == btn) continue;
			if (btn.getSpellId() == sid)
			{
				btn.setUsedTimesPerRound(btn.getUsedTimesPerRound()+1);
			}
		}		
	}
	public void clearUsedTimesForSpellBtnsFromOut()
	{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (null == btn) continue;
			btn.setUsedTimesPerRound(0);
		}
	}
	/**
	 * Out-of-turn spell buttons are unique per seat and spell pair; each new one stacks upward
	 * above buttonPoy by its height plus 10 px.
	 */
	public void appendNewOutSpellButton(int seatID, int spellID)
	{
		if (null == mOutSpellBtns)
		{
			mOutSpellBtns = new ArrayList<SpellButtonFromOut>();			
		}
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn == null) continue;
			if (btn.getObjSeat()==seatID && btn.getSpellId() == spellID)
				return;
		}
		SpellButtonFromOut mOutSpellBtn = new SpellButtonFromOut(seatID,spellID);
		
		int posx = sWidth - (headLeftMargin+headRightMargin+GraphicsUtil.getWidth(554))*2 - mOutSpellBtn.width();
		int posy = buttonPoy-(mOutSpellBtns.size() + 1) * (mOutSpellBtn.height()+10);
		if (spellID == 449)
		{
			mOutSpellBtn.setGameTable(this);
		}		
		mOutSpellBtn.setPos(posx, posy);
		mOutSpellBtns.add(mOutSpellBtn);
	}
	
	public void clearOutSpellBtns()
	{
		if (null == mOutSpellBtns) return;
		mOutSpellBtns.clear();
	}
	public void drawSpellBtnsFromOut()
	{
		try{
		if (null == mOutSpellBtns||!timeFlag) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn != null)
				btn.draw(gl);
		}}
		catch(Exception e){e.printStackTrace();}
	}
	public void onTouchSpellBtnsFromOut(MotionEvent event)
	{
		try{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn != null)
				btn.onTouch(event);
		}}
		catch(Exception e){e.printStackTrace();}
	}
	public void setOutSpellLight()
	{
		if (null == mOutSpellBtns) return;
		for (SpellButtonFromOut btn : mOutSpellBtns)
		{
			if (btn != null){
				btn.setLight();
			}
		}
	}
	
	public void constructSpellButtons( Player me)
	{
		mSpellBtns.clear();
		
		if (me == null || me.getCharacterCnt() <= 0 )
			return;		
		for (int ii=0;ii<me.getCharacterCnt();ii++)
		{
			CharacterCard c = me.getCharacter(ii);
			if (c != null && c.m_spell != null)
			{
				for (Spell sp : c.m_spell){
					if (sp != null)
					{
						GraphicsUtil.pt("tianjia jineng");
						mSpellBtns.add(new SpellButton(sp , this));						
					}
				}				
			}
		}		
		resizeSpellButtonsHeight();
	}
	
	/**
	 * Splits the portrait height evenly among the buttons, kept between one font line plus 10 px
	 * and the height of image 1358.
	 */
	private void resizeSpellButtonsHeight()
	{
		if (mSpellBtns == null || mSpellBtns.size() <= 0) return;
		
		int hHead = GraphicsUtil.getHeight(554);
		int heightMax = GraphicsUtil.getHeight(1358);
		int heightMin = getFontHeight() + 10;
		int heightDivided = hHead / mSpellBtns.size();
		
		int height = heightDivided;
		if (height > heightMax) height = heightMax;
		else if (height < heightMin) height = heightMin;
		for (int ii=0;ii<mSpellBtns.size();ii++)
		{
			mSpellBtns.get(ii).setHeight(height);
		}
	}
	
	public void appendNewSpellButton(int spellId)
	{	
		if (null == mSpellBtns) return;
		
		for (SpellButton btn : mSpellBtns)
		{
			if (null == btn) continue;
			if (null != btn.mSpell && btn.mSpell.GetSpellId() == spellId)
			{
				return;
			}
		}
		
		// Adds the spell looked up by id without a null check, so an unknown id leads to a button
		// holding whatever getSpell returns.
		Spell sp = SpellDatParser.getSpell(spellId);
		
		mSpellBtns.add(new SpellButton(sp , this));
		
		resizeSpellButtonsHeight();
	}
	
	public static void setSpellStateById(int sid, int state)
	{
		if (null == mSpellBtns) return;
		// Only states 0, 1 and 2 are accepted; other values are ignored.
		if (state < 0 || state > 2) return;
		
		for (SpellButton btn : mSpellBtns)
		{
			if (null == btn) continue;
			if (null != btn && btn.mSpell.m_id == sid)
			{
				btn.setState(state);
			}
		}		
	}
	
	public static void resetSpellStates(int sid)
	{
		setSpellStateById(sid,0);
	}
	
	public static void resetSpellStatesAll()
	{
		if (null == mSpellBtns) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (null == btn) continue;
			btn.setState(0);
		}
	}
	
	static void setSpellLight()
	{
		if (mSpellBtns == null) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (btn == null) continue;
			btn.setLight();
		}
	}
	
	static void setSpellBtnsInvisible()
	{
		if (mSpellBtns == null) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (btn == null) continue;
			btn.setVisible(false);
		}
	}
	
	static void setSpellVisBySpellId(int spellId,boolean isVis)
	{
		if (mSpellBtns == null) return;
		for (SpellButton btn : mSpellBtns)
		{
			if (btn == null|| btn.mSpell == null) continue;
			if (btn.mSpell.m_id == spellId)
			{
				btn.setVisible(isVis);
				break;
			}
		}		
	}
	
	public static boolean isSpellBtnSelected(int spellId)
	{
		boolean result = false;
		if (mSpellBtns == null) return result;
		// A negative id asks whether any button is selected at all.
		if (spellId < 0)//has any selected
		{
			for (SpellButton btn : mSpellBtns)
			{
				if (btn == null  ) continue;
				if (btn.isSelected())
				{				
					result = true;
					break;
				}
			}
		}	
		else
		{
			for (SpellButton btn : mSpellBtns)
			{
				if (btn == null || btn.mSpell == null) continue;
				if (btn.mSpell.GetSpellId() == spellId)
				{
					result = btn.isSelected();
					break;
				}
			}				
		}
		return result;
	}
	int headLeftMargin ;
	int headRightMargin ;
	void drawSpellBtns()
	{
		try{
          if(m_me==null||m_me.GetCharacterCard()==null||mSpellBtns==null) return;
		  int cnt = mSpellBtns.size();
        // Reads the first button for size, so an empty list throws here and is swallowed by the
        // catch, drawing nothing.
        int spW = mSpellBtns.get(0).getWidth();
        int spH = mSpellBtns.get(0).getHeight();
        int posx = sWidth - GraphicsUtil.getWidth(554) - spW- headRightMargin+GraphicsUtil.ToScaled(7f);
// Buttons stack upward from the bottom edge so the last one touches the screen bottom.
int posy=sHeight-cnt*spH;
        for (int ii = 0; ii<cnt ; ii++)
        {
            SpellButton btn = mSpellBtns.get(ii);
            btn.setPos(posx,posy+ii*spH);
            btn.draw();
        }		
		}catch(Exception e){e.printStackTrace();}
	}
	
	void dealSpellBtnsPreShowRep(int spellState, int repReason,int spellId)
	{
		try{
			 if(m_me==null||m_me.GetCharacterCard()==null||mSpellBtns==null) return;
			for (int ii=0;ii<mSpellBtns.size();ii++)
			{
				SpellButton btn = mSpellBtns.get(ii);
				if (btn == null) continue;
				btn.dealPreShowRep(spellState,spellId);
			}
		}catch(Exception e){e.printStackTrace();}
	}
}
