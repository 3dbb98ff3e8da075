package com.bf.sgs;

import android.util.Log;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.spellui.UI_QuanJi;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.ui.MoveHead;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.microedition.khronos.opengles.GL10;
import library.opengles.JavaFont;

public class GameTable implements GLSurfaceView.Renderer {


    public static int sHeight;
    public static JavaFont sSkillFont;
    
    public static Player     m_me;
    public boolean timeFlag;  //轮到操作时间标记...     
    MoveHead[] 		mHead;
    //1v1选将
    Player [] 		meSelChar = new Player[8];
    Player [] 		orderChar = new Player[3];
    boolean []      meSelVis = new boolean[8];
    boolean 		m_setOrder = false;
    boolean 		m_setFigure = false;
    boolean 		m_setAction = false;
    
    
    
    public static short     cardW = 73;
    public static short     cardH = 103;

    boolean isDealing;
    int mDealCrtFrm;
    int mDealNum;
    int mHnum0;
    ArrayList<PlayCard> mDealCards = new ArrayList<PlayCard>();
    
    
    
      
    public static Vector<PlayCard>  mExtraCards = new Vector<PlayCard>();//展示区额外的牌
    public static Vector<PlayCard> m_hand = new Vector<PlayCard>();  //当前显示的牌
    
    public boolean isInFoldHandCardsBeforSpellCardsAnim;   //在展开游戏牌堆之前，收起手牌的动画
    public boolean isInSpreadSpellCardAnim;  //展开游戏牌堆牌的动画
    public boolean isInFoldSpellCardsBeforHandCardsAnim; //在展开手牌之前，收起游戏牌堆的动画
    public UI_SpellHandCard m_spellHandCard;//技能展实牌
    UI_QuanJi mQuanJi;
    
    boolean isSpreading = false; //手牌处于展开的动画状态
    boolean isTapHandCards = false;
      
    short selCardId;           //选中的编号
    float cardAreaWid;         //牌区宽度
    float[] xOff0;             //当前牌间距
    float[] xOff1;             //目标牌间距
    float xOffS;               //小偏移
    float xOffB;               //大偏移
    
    int    mCrtFrm;           //手牌动画帧...
    int startId = 0;        //起始牌 
    
	int 		  m_cardBgY;	//技能实体底图Y座标
       
    byte  mPickAnimFrm;        //选牌时动画帧...
    public boolean isInPickAnim;      //选牌时动画...
    public PlayCard mCardPicked;//选中的牌...
       
    GL10 gl;       
     public static int s_CARD_SEL_OFF = 10;   //选中的牌上提的偏移
    
    int vs1CharW;               //头像框宽
    int vs1CharH;               //头像框高
    int vs1SelCharX;            //头像选择第一张的X
    int vs1SelCharY;            //头像选择第一张的Y
    int vs1SelMeX;              //头像选择列表时用玩家选中的头像的X
    int vs1SelMeY;              //头像选择列表时用玩家选中的头像的Y
    int vs1ListX;               //头像列表第一个X
    int vs1ListY;               //头像列表第一个Y
    int vs1SelOff = 78;
    
	public static int    m_guHuoSpId;
    byte    m_selCharNum = 5;
	
    int vs1SelFigX ;
    int vs1SelFigY ;
	
	/**
	 * Returns true only after a role button is hit or a head is moved into an empty order slot;
	 * swaps and selections fall through and return false.
	 */
	boolean OnClickUp1vs1SelectView(int x, int y){
		byte idx;
		byte idx2;

		/*
		 * 身份选择
		 */
		if(m_setFigure)
		{
			// Both role buttons send the same packet and payload.
			if(InsideRectangle(x, y, vs1SelFigX, vs1SelFigY, GraphicsUtil.getWidth(3), GraphicsUtil.getHeight(3))){
				byte []p = {0};
				SendPacket(p,21242);
				
				return true;
			}
			if(InsideRectangle(x, y, vs1SelFigX + 50 +GraphicsUtil.getWidth(3), vs1SelFigY, GraphicsUtil.getWidth(3), GraphicsUtil.getHeight(3)))
			{
				byte []p = {0};
				SendPacket(p,21242);
				
				return true;
			}
		}
		if(!m_setOrder && !m_setAction){		
			// The top row holds indices 0 to m_selCharNum-1 and the bottom row m_selCharNum and
			// up. selCardId is set only for send and reset to -1 afterwards.
			for(idx = 0 ;idx < m_selCharNum; idx++ ){
			
				if(InsideRectangle(x, y, vs1SelCharX + GraphicsUtil.ToScaled(16.0F) + (vs1SelOff * idx), vs1SelCharY + 16, vs1CharW, vs1CharH)){
					selCardId = idx;
					send(21225);
					selCardId = -1;
				}
				
			}
			for(idx = 0 ;idx < m_selCharNum; idx++ ){
				
				if(InsideRectangle(x, y, vs1SelCharX + GraphicsUtil.ToScaled(16.0F) + (vs1SelOff * idx), vs1SelCharY + GraphicsUtil.ToScaled(94.0F), vs1CharW, vs1CharH)){
					selCardId = (short) (m_selCharNum + idx);
					send(21225);
					selCardId = -1;
				}
				
			}
		}
		/*
		 * 排序时
		 */
		if(m_setOrder){
			for(idx = 0 ;idx < m_selCharNum; idx++ ){
				
				if(InsideRectangle(x, y, vs1SelMeX + (vs1SelOff * idx), vs1SelMeY, vs1CharW, vs1CharH)){
					/* 头像已排好序时
					 */
					if(meSelChar[idx] != null && meSelVis[idx]){
						
						for(idx2 = 0 ;idx2 < m_selCharNum; idx2++ ){
							if(meSelChar[idx2] != null && meSelVis[idx2]){
								meSelChar[idx2].m_isSel = false;
							}
						}
						int tmp = -1;
						for(idx2 = 0 ;idx2 < 3; idx2++ ){
							if(orderChar[idx2] != null && orderChar[idx2].m_isSel){
								tmp = idx2;
							}
						}
						if(tmp != -1){
							Player tmpch = meSelChar[idx];
							meSelChar[idx] = orderChar[tmp];
							orderChar[tmp] = tmpch;
							orderChar[tmp].m_isSel = false;
							meSelChar[idx].m_isSel = false;
						}else{
							for(byte i = 0 ;i < 3; i++ ){
								if(orderChar[i] == null){
									orderChar[i] = meSelChar[idx];
									meSelChar[idx].m_isSel = false;
									meSelVis[idx] = false;
									orderChar[i].m_isSel = false;
									orderChar[i].m_isActive = false;
									mHead[idx].m_player = orderChar[i];
									mHead[idx].setSrcPos(vs1SelMeX + (vs1SelOff * idx),  vs1SelMeY);
									mHead[idx].setDecPos(vs1ListX + (GraphicsUtil.ToScaled(98.0F) * i) + GraphicsUtil.ToScaled(23.0F), vs1ListY + GraphicsUtil.ToScaled(21.0F));
									mHead[idx].setMeSpd(orderChar[i]);

									GraphicsUtil.pt("kkkkkkk");
									return true;
								}
							}
						}    
					}else{ //头像未排好序时
						// A hidden picked head takes back the selected order entry, which empties
						// that slot and animates the head returning.
						int tmp = -1;
						for(byte i = 0 ;i < 3; i++ ){
							if(orderChar[i] != null && orderChar[i].m_isSel){
								
								tmp = i;
							}
						}
						if(tmp != -1){
							meSelChar[idx] = orderChar[tmp];
							orderChar[tmp].m_isSel = false;
							orderChar[tmp] = null;
							meSelChar[idx].m_isSel = false;
							meSelVis[idx] = true;
							mHead[idx].setSrcPos(vs1ListX + (GraphicsUtil.ToScaled(98.0F) * tmp) + GraphicsUtil.ToScaled(23.0F),  vs1ListY + GraphicsUtil.ToScaled(21.0F));
							mHead[idx].setDecPos(vs1SelMeX + (vs1SelOff * idx), vs1SelMeY);
							mHead[idx].setMeSpd(meSelChar[idx]);
						}
						
					}
				}
			}
			for(idx = 0 ;idx < 3; idx++ ){
				
				if(InsideRectangle(x, y, vs1ListX + (GraphicsUtil.ToScaled(98.0F) * idx) + GraphicsUtil.ToScaled(23.0F), vs1ListY + GraphicsUtil.ToScaled(21.0F), vs1CharW, vs1CharH)){
					if(orderChar[idx] == null)
					{
							for(idx2 = 0 ;idx2 < m_selCharNum; idx2++ ){
								if(meSelChar[idx2] != null && meSelChar[idx2].m_isSel && meSelVis[idx2]){
									Log.v("debug", "xiaoshi" + idx2);
								}
							}

							for(idx2 = 0 ;idx2 < 3; idx2++ ){
								if(orderChar[idx2] != null && orderChar[idx2].m_isSel){
									Player tmp = orderChar[idx];
									orderChar[idx] = orderChar[idx2];
									orderChar[idx2] = tmp;
									orderChar[idx].m_isSel = false;
									Log.v("debug", "aa" + idx2);
								}
							}    
					}
					else
					{
						boolean flag = false;
						for(idx2 = 0 ;idx2 < 3; idx2++ ){
							if(orderChar[idx2] != null && orderChar[idx2].m_isSel){
								Player tmp = orderChar[idx];
								orderChar[idx] = orderChar[idx2];
								orderChar[idx2] = tmp;
								orderChar[idx2].m_isSel = false;
								orderChar[idx].m_isSel = false;
								flag = true;
								Log.v("debug", "aa" + idx2);
							}
						}
						for(idx2 = 0 ;idx2 < m_selCharNum; idx2++ ){
							if(meSelChar[idx2] != null && meSelChar[idx2].m_isSel && meSelVis[idx2]){
								Player tmp = orderChar[idx];
								orderChar[idx] = meSelChar[idx2];
								meSelChar[idx2] = tmp;
								meSelChar[idx2].m_isSel = false;
								orderChar[idx].m_isSel = false;
								flag = true;
								Log.v("debug", "ab" + idx2);
							}
						}
						// Tapping a filled slot with nothing else selected marks it selected, so
						// the next tap can swap it.
						if(!orderChar[idx].m_isSel && !flag)
						{
								orderChar[idx].m_isSel = true;
								Log.v("debug", "ac" );

						}
					}  
				}
			}
		}
		return false;
	}

    /**  收起当前的牌 (设置目标间距 xOff1 并开始动画)
     */
    public void foldCrtCards(){
    	// A target spacing of -cardW per card pulls every card back by one width, collapsing the
    	// row; with an empty hand xOff1 stays null and each target step is 0.
    	xOff1 = null;
    	if(m_hand  != null && m_hand.size() > 0 ){
			xOff1 = new float[m_hand.size()];
    		for (int i = 0; i < xOff1.length; i++) 
    			xOff1[i]=-cardW;
    	}
    	
    	isSpreading = true;
		     	
		mCrtFrm = 0;
		
    }
    /** 1 收起动画 --> 2 调用 展开游戏牌堆牌的动画 */
    public void spreadSepllCards(){
    	m_spellHandCard.show();
    	setCardsAnim(true, m_spellHandCard.getCard());
    	// The spell cards spread out from a fully folded spacing; when m_hand is empty xOff0 stays
    	// null and each starting step is 0.
    	xOff0 = null;
    	if(m_hand  != null && m_hand.size() > 0 ){
			xOff0 = new float[m_hand.size()];
    		for (int i = 0; i < xOff0.length; i++) 
    			xOff0[i]=-cardW;
    	}else
    		return;
    }
    /** 1 收起动画 -->  展开手牌 */
    public void spreadHandCards(){
    	m_spellHandCard.misShow();
    	setHandCardsAnim(true);
    	xOff0 = null;
    	// The starting spacing is sized by xOff1, which after the swap at the end of an animation
    	// holds the previous starting spacing.
    	if(xOff1 != null){
			xOff0 = new float[xOff1.length];
    		for (int i = 0; i < xOff0.length; i++) 
    			xOff0[i]=-cardW;
    	}else
    		return;
    }
   
  //绘制手牌区
    public synchronized void displayHandCards(){
    	try {
	 		
	   	// m_hand is rebuilt every frame. It holds either the spell-card set alone, or the player's
	   	// hand followed by the extra display cards.
	   	m_hand.clear();
	    //拷贝手牌
	   	int i = 0;
    	if(m_spellHandCard != null && m_spellHandCard.isShow())
		{
			for(i = 0; i < m_spellHandCard.getCard().size();i++)
			{
				m_hand.add( (PlayCard)m_spellHandCard.getCard().elementAt(i) );
			}
		}else{
		   	for(i=0;i<m_me.m_handCardList.size();i++)
		   		m_hand.add(m_me.m_handCardList.elementAt(i));
		   	if(mExtraCards!=null && mExtraCards.size()>0){
		   		for(i=0;i<mExtraCards.size();i++)
			   		m_hand.add(mExtraCards.get(i));
		   	}
		}
		
		 float cardx = cardPoX;
		 float f = cardPoY;

		 final int wOff = GraphicsUtil.getWidth(780)-cardW;
		 final int hOff = GraphicsUtil.getHeight(780)-cardH;


		 if(isInPickAnim){
			 mPickAnimFrm ++ ;

			if(mPickAnimFrm >= 8){
				 mPickAnimFrm = 0;
				 isInPickAnim = false;
			 }
		 }
		 
		for(i=0;i<m_hand.size();i++)
		{
			// While dealing, only the first mHnum0 cards (the hand size when the deal began) are
			// drawn normally. The new cards are drawn separately as they fly in.
			if(isDealing){
				if(i>=mHnum0)
					break;
			}
            PlayCard c = m_hand.get(i);
            if(c.m_vis)
            {
	            if(c.m_isSel) // 选中的牌往上提
	            	f = cardPoY - s_CARD_SEL_OFF - hOff/2;
	            else f = cardPoY;
	            
				if(isInPickAnim)
				{
					if(c == mCardPicked){
						// The pick animation lifts or lowers only the picked card over 8 frames,
						// covering the same total height as a selected card's fixed offset.
						float deltaH = s_CARD_SEL_OFF + hOff/2;
						float deltaHPerFrm = deltaH / 8;
						if(c.m_isSel){
							f = cardPoY - mPickAnimFrm * deltaHPerFrm ;
						}else{
							f = cardPoY - (8 - mPickAnimFrm) * deltaHPerFrm;
						}
					}
				}
	            
	            c.draw(cardx, f);
	            if(m_me.IsEquipOn(c.GetCardId())){
	            	GraphicsUtil.drawImage(429, cardx, f);
	            }
	            if (c.m_isSel)
				{
					GraphicsUtil.drawImage(780, (int)(cardx-wOff/2), (int)(f-hOff/2));
					if (m_guHuoSpId != 0 && 
							(m_me.GetCharacterSpell(81) != null ||
							m_me.GetCharacterSpell(234) != null ||
							m_me.GetCharacterSpell(469) != null ) &&
							null != GetSelectedCharacterSpell())
					{
						GraphicsUtil.drawImage(482, cardx, f + GraphicsUtil.getMidPosY(154, 482));
						float scale = 0.7f;
						int x = (GraphicsUtil.getWidth(154) - (int)(0.7 * GraphicsUtil.getWidth(m_guHuoSpId))) / 2;
						int y = (GraphicsUtil.getHeight(154) - (int)(0.7 * GraphicsUtil.getHeight(m_guHuoSpId))) / 2;
						GraphicsUtil.drawImage(m_guHuoSpId,  x + cardx, y + f, scale,255);
					}
				}
				if (c.m_isAllot)
				{
					// Text is scaled so that four widths of "aa" fit across one card.
					float scale = cardW / (4*getTextWidth("aa"));
					String name = c.charId;
					int x = (int) ((cardW - getTextWidth(name) * scale)/2 + cardx);
					int x2 = (int) ((cardW - getTextWidth("已分配") * scale)/2 + cardx);
					final int y = (int) (cardH + f - 2 * scale*getFontHeight() - 10);
					final int textClr = 0xFFEDE9CC;
					final int borderClr = 0xff000000;
					drawBorderString(name, x, y, textClr, borderClr, scale);
					drawBorderString("已分配", x2, (int) (y - getFontHeight() * scale), textClr, borderClr, scale);
				} 
				if(timeFlag){
					if(!c.m_isLight){
						GraphicsUtil.fillRect(gl, 0xa1000000, cardx, f, cardW, cardH);
					}
				}
            }
	        if (isSpreading)
			{
				float crtOff = 0;
				float tarOff = 0;
				if (xOff1 != null && i<xOff1.length) 
					tarOff = xOff1[i];
				if(xOff0 != null && i<xOff0.length)
					crtOff = xOff0[i];

				// Interpolates each card's step from xOff0 (current) to xOff1 (target) over 10
				// frames; e.g. crtOff 0, tarOff -73 at frame 5 advances by -36.5, so folded cards
				// stack on top of each other.
				float len = mCrtFrm*(tarOff-crtOff) / 10;
				cardx += crtOff + len;
			} 
			else
	        {	
				
				  // The three cards starting at startId get the large spacing and the rest get the
				  // small one, so that group stands out.
				  if (i >= startId && i <= startId + 2){
					  cardx += xOffB ;
			    	}
				  else cardx += xOffS;
			}
	        
		}
			// 底部渐变遮罩
			int maskH = cardH / 4;
			int maskW = (int) cardAreaWid;
			int maskX = GameTable.this.cardPoX;
			int maskY = sHeight - maskH;
			GraphicsUtil.drawGradientRect(maskX, maskY, maskW, maskH, 0, 0xcc000000, false);
			
			if(isSpreading){
				mCrtFrm++;
				
				 // After 10 frames the current and target spacing arrays are swapped, so xOff0 now
				 // holds the spacing just reached and becomes the start of the next animation.
				 if(mCrtFrm >= 10){
					    mCrtFrm=0;
						isSpreading = false;
						isTapHandCards = false;
						float[] temp = xOff0;
						xOff0 = xOff1;
						xOff1 = temp;
						// Chains the fold phases: folding hand cards leads into spreading spell
						// cards, and folding spell cards leads into spreading hand cards. Each
						// flag is cleared before the next animation starts so it fires only once.
						if(isInFoldHandCardsBeforSpellCardsAnim){
							isInFoldHandCardsBeforSpellCardsAnim = false;
							isInSpreadSpellCardAnim = true;
							spreadSepllCards();
						} else if(isInSpreadSpellCardAnim){
				        	isInSpreadSpellCardAnim = false; 
				        }
						if(isInFoldSpellCardsBeforHandCardsAnim){
							isInFoldSpellCardsBeforHandCardsAnim = false;
							spreadHandCards();
						}
				 }
			}

			if(isDealing){
				float x1 = 0;
				float x2 = 0;
				float v = 0;
	            
				x1 = cardPoX;
				x2 = cardPoX + cardAreaWid - cardW;
				for(i=0;i<mDealCards.size();i++){
					x1 = cardPoX;
                	// The landing x of dealt card i is the sum of the spacings of the mHnum0 + i
                	// cards before it. When xOff0 is null every step is a full cardW.
                	for(int j=0;j<mHnum0+i;j++){
                		if(xOff0!=null){
                			if(j<xOff0.length)
                    			x1+=xOff0[j];
                		}else{
                			x1+=cardW;
                		}
                		
                	}
					// The card travels from the right end of the card area (x2) to its slot (x1)
					// in 5 steps; e.g. x2 = 500 and x1 = 200 give v = -60 per frame.
					v = (x1-x2)/5;
					float x = x2 + mDealCrtFrm * v ;
					if(mDealCards.get(i)!=null)   
						mDealCards.get(i).draw(x , cardPoY);
				}
				
				// The post-increment draws frames 0 to 5 before dealing ends, so the last frame
				// places the card exactly on x1.
				if(mDealCrtFrm++ >= 5){
					mDealCrtFrm=0;
					isDealing = false;
				}
			}
		
		if(m_spellHandCard != null && m_spellHandCard.isShow()) // draw spell card name
		{
			if(m_spellHandCard.m_spell != null && 
					m_spellHandCard.m_spell.GetName() != null && 
					m_spellHandCard.m_spell.GetName().trim().length() > 0)
			{
				int spBgImg = 1358;
				final int bgw =GraphicsUtil.getWidth(spBgImg);
				final int bgh = GraphicsUtil.getHeight(spBgImg);
				int bgx = 0;
				int bgy = m_cardBgY - bgh;
		       // During the spell-card spread the name banner slides in from -bgw to 0 over 10
		       // frames. During the spell-card fold it slides out from 0 to -bgw.
		       if( isSpreading && (isInSpreadSpellCardAnim || isInFoldSpellCardsBeforHandCardsAnim)){
		    	   if(isInSpreadSpellCardAnim){
		    		   bgx = -bgw + mCrtFrm * bgw / 10;
		    	   }
		    	   if(isInFoldSpellCardsBeforHandCardsAnim){
		    		   bgx = -bgw * mCrtFrm / 10 ;
		    	   }
		       }
				final String spNm =  m_spellHandCard.m_spell.GetName().trim();
				GraphicsUtil.drawImage(spBgImg, bgx, bgy);
				drawStringScrRatio(sSkillFont, spNm, (bgw - getTextWidthScrRatio(sSkillFont, spNm)) / 2 + bgx, 
						(bgh - getFontHeightScrRatio(sSkillFont)) / 2 + bgy, 0xFFFFFFFF);
			}
		}
		
		// The limit shown starts at current HP. Some character spells add to it, and the checks
		// for 713 and then 466 overwrite it outright, so their order decides which one wins.
		int maxCards = m_me.m_curHp;
		int crtCards = m_me.m_handCardList == null ? 0: m_me.m_handCardList.size();
		if(m_me.GetCharacterSpell(103) != null){
			int num  = 0;
			for (i = 0; i < 8; i++) {
				Player p = GameTable.GetPlayer(i);
				if(p != null && p != m_me && !p.IsDead() && p.GetCharacterCountry() == 4){
					num++;
				}
			}
			maxCards = maxCards + num * 2;
		}
		if(m_me.GetCharacterSpell(437) != null){
			final ArrayList<Integer> countries = new ArrayList<Integer>();
			for (i = 0; i < 8; i++) {
				Player p = GameTable.GetPlayer(i);
				if(p != null && !p.IsDead()){
					if(!countries.contains(p.GetCharacterCountry()))
						countries.add(p.GetCharacterCountry());
				}
			}
			maxCards = maxCards + countries.size();
		}
		if(m_me.GetCharacterSpell(438) != null && mQuanJi != null){
			maxCards = maxCards +  mQuanJi.m_cl.getCardNum();
		}
		if(m_me.GetCharacterSpell(713) != null){
			maxCards = m_me.GetMaxHp();
		}
		

		if(m_me.GetCharacterSpell(466) != null && m_me.getCardLibCardNumById(77) > 0){
			maxCards =  m_me.getCardLibCardNumById(77);
		}
		// Both counts are clamped to be non-negative before the "current/max" label is built.
		if(maxCards < 0){
			maxCards = 0;
		}
		
		if(crtCards < 0)
			crtCards = 0;
		
		String str = crtCards + "/" + maxCards;
		final int fontH = GameTable.getFontHeightScrRatio();

		int numx = (int) (cardPoX + cardAreaWid - getTextWidthScrRatio(str));
		int numy = sHeight - fontH - 4;
		GameTable.drawBorderString(str, numx, numy, 0xFFE1DED7, 0xFF000000, MainActivity.scaled);
		
    	}catch (Exception e) {
    		e.printStackTrace();
		}

    }

	public short cardPoX = 3; //第一张牌在x轴的位置
	public short cardPoY = 245; //第一张牌在y轴的位置

    public void addDealCardsToCardArea(List<PlayCard> cards){
    	if (cards == null || cards.size() <= 0) 
    	{
    		return;
    	}
    	try{
    		if(mDealCards==null)
    			mDealCards = new ArrayList<PlayCard>();
    		// Replaces any earlier deal. Null cards are skipped, and mHnum0 records the hand size
    		// so the drawing code knows where the dealt cards land.
    		mDealCards.clear();
    	for (int i = 0; i < cards.size(); i++) 
    	{
    		PlayCard c = cards.get(i);
    		if(c == null)
    			continue;
    		
    		c.m_isSel = false;
    		c.m_vis = true;
    		mDealCards.add(c);
    	}
    	isDealing= true;
    	mDealCrtFrm = 0;
    	mDealNum = mDealCards.size();
    	mHnum0 = m_hand !=null ? m_hand.size():0;
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }
    //增加发牌
    public void addDealCardsToCardArea(short[] cardIds){
    	if (cardIds == null || cardIds.length <= 0) 
    	{
    		return;
    	}
    	List<PlayCard> cards = new ArrayList<PlayCard>();
    	for (int cardId : cardIds) 
    	{
    		PlayCard c = GameTable.GetPlayCard(cardId);
    		if(c!=null)
    			cards.add(c);
    	}
    	addDealCardsToCardArea(cards);
    }
    //增加牌到展示区
    public void addCardsToCardArea(List<PlayCard> cards){
    	if (cards == null || cards.size() <= 0) 
    	{
    		return;
    	}
    	try{
    	if(mExtraCards==null)
    		mExtraCards = new Vector<PlayCard>();
    	// The list form replaces all extra cards, while the single-card form below appends and
    	// skips a card already present.
    	mExtraCards.clear();
    	for (int i = 0; i < cards.size(); i++) 
    	{
    		PlayCard c = cards.get(i);
    		if(c == null)
    			continue;
    		
    		c.m_isSel = false;
    		mExtraCards.add(c);
    	}
    	
    	//对两种牌 使用同一个延迟动画
    	setCardsAnimForHandsAndExtras(true);
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }
    
    //增加一张牌到展示区...
    public void addCardsToCardArea(PlayCard cards){
    	if (cards == null ) 
    	{
    		return;
    	}
    	try{
        	if(mExtraCards==null)
        	{
        		mExtraCards = new Vector<PlayCard>();
        	}
        	cards.m_isSel = false;
        	if(!mExtraCards.contains(cards))
        	{
        		mExtraCards.add(cards);
        	}
        	GraphicsUtil.pt("sdsss");

    		//对两种牌 使用同一个延迟动画
    		setCardsAnimForHandsAndExtras(true);
	    }
	    catch (Exception e) 
	    {
			e.printStackTrace();
		}
    }

}
