package com.bf.sgs;

import android.os.Handler;
import android.os.Message;
import com.bf.sgs.action.Action_AskForTao;
import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.ToolsInfo;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spellui.UI_QiaoBian;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.xml.SpellDatParser;
import java.util.ArrayList;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer {
	static public int					s_status;
	static public Player m_me;
	static byte				m_mySeat;				// 我的座位号
	static public Vector<Action>	m_actions;					// 动作数组

	int	disCardCount;
	Player selGuoChar[] = new Player[2];
	Player orderChar[] = new Player[3];
	boolean m_flagZY = false;
	byte selCount = 0;
	byte buttonIndex = 0;
	boolean buttonDirect = false;
	public boolean timeFlag;
	float timeframe;
	String toolName;
	public static boolean	m_isHuanTian = false;
	boolean m_shouqiFlag;
	UI_QiaoBian mUiQiaoBian;
	UI_YeYan mUiYeYan;
	public static ArrayList<PlayCard> mYeYanCards;
	
	public UI_SpellHandCard m_spellHandCard;
	public boolean m_flagText;
	public String szmsg;
	
	MsgGameUsePlayCard msgUsePlayCard;
	int m_isMan;
	
	void ConfirmPlay() {
		GraphicsUtil.pt("anniu touch");
		Player pMe = GetPlayer(GameTable.m_mySeat);
		if (pMe == null) {
            return;
        }

        if (s_status == 6) {
            for (byte i = 0; i < 3; i++) {
                // All three order slots must be filled before anything is sent; a partial choice
                // does nothing.
                if (orderChar[i] == null){
                	return;
                }
            }
            // Version 20000 sends each of the three chosen character ids as a short (6 bytes).
            // Other versions send one byte each, so only the low 8 bits of each id reach the
            // server.
            if (Def.GAMEVRESION == 20000) {
				byte p[] = new byte[3 * 2];
				int index = 0;
				index = GraphicsUtil.insertShortToPack((short) orderChar[0].GetCharacterCard().m_id, p, index);
				index = GraphicsUtil.insertShortToPack((short) orderChar[1].GetCharacterCard().m_id, p, index);
				        index = GraphicsUtil.insertShortToPack((short) orderChar[2].GetCharacterCard().m_id, p, index);
				buttonIndex = 0;
				SendPacket(p, 21239);
            } else {
				byte p[] = { (byte) orderChar[0].GetCharacterCard().m_id, (byte) orderChar[1].GetCharacterCard().m_id, (byte) orderChar[2].GetCharacterCard().m_id };
				buttonIndex = 0;
				SendPacket(p, 21239);
            }
            return;
        }
		if (s_status == 3 && MainActivity.m_CurrentInModeInfo.nModel == 28) {
			if (selGuoChar[0] != null && selGuoChar[1] != null) {
				int p[] = new int[] { selGuoChar[0].GetCharacterCard().m_id, selGuoChar[1].GetCharacterCard().m_id };
				sendSelectMultiCharacters(p);
			}
			return;
		}
        if(m_shouqiFlag){//点击手气卡,判断道具数量是否为0
        	toolName = "手气卡";
    		ToolsInfo gi =  MainActivity.mSwitchView.mDealLogicFrame.getGoodsByName(toolName);
    		if(gi!=null){
    			GraphicsUtil.pt("gi.count"+gi.count);
    		}
    		// Both a missing item record and a count of zero lead to the quick-buy offer, item
    		// code 0x3EB.
    		if((gi==null&&toolName.equals("手气卡"))||(gi!=null&&gi.count==0&&toolName.equals("手气卡"))){
    			boolean flag = MainActivity.mSwitchView.mDealLogicFrame.needQuickBuy(0x3EB);
    			GraphicsUtil.pt("flag"+flag);
    			if(flag){
    				MainActivity.mSwitchView.mDealLogicFrame.doQuickBuy(0x3EB, new Handler() {		
    					@Override
    					public void handleMessage(final Message msg) {
    						// what 0 means the purchase went through, so the draw request is sent.
    						// what 1 only shows the shortage tip.
    						if(msg.what==0){
    							GraphicsUtil.pt("sss");
    							GameTable.this.send(20811);
    						}else if(msg.what==1){
    							MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具『手气卡』不足", 1);
    						}
    					}
    				});
    			}else{
    				// With no quick-buy offered, the turn controls are switched off and the hand
    				// is dimmed, so the empty item cannot be pressed again.
    				MainActivity.mSwitchView.mDealLogicFrame.ShowTip("道具『手气卡』不足", 1);
    				m_flagText = false;
				    timeframe = 0.0f;
				    timeFlag = false;
				      ActiveConfirmPlayButton(false);
					  ActiveCancelPlayButton(false);
					setCardDark();//将当前所有手牌变灰
    			}
    		}else{
    			send(20811);
    		}

        } else if(m_flagZY) {
			ConfirmZhiYi(true);
		} else {
        	if (buttonDirect) {
        		Card pCard = this.GetSelectedHandCard(1);
        		if (pCard != null) {
        			// Six bytes: seat, card id as a short, then the three single bytes 0, 1, 1.
        			byte p[] = new byte[2*3];
        			int index = 0;
        			p[index++] = GetMySeatId();
        			index = GraphicsUtil.insertShortToPack((short) pCard.GetCardId(), p, index);
        			p[index++] = 0;
        			p[index++] = 1;		
        			p[index++] = 1;
        			SendPacket(p, 21210);
        			// buttonDirect is cleared after the send, so the next press takes the normal
        			// path.
        			buttonDirect = false;
        			ActiveConfirmPlayButton(false);
        			ActiveCancelPlayButton(false);
        			
        			msgUsePlayCard = new MsgGameUsePlayCard();
        			msgUsePlayCard.srcSeatId = (byte)GameTable.m_me.m_seatId;
        			msgUsePlayCard.cardId = (short)pCard.GetCardId();
        			msgUsePlayCard.spellId = (GetPlayCard(msgUsePlayCard.cardId)).GetSpellId();
        			m_isMan = GameTable.m_me.GetCharacterGender();
        			playGameSound(msgUsePlayCard.spellId);
        			return;
        		}
        	}

            // This local selCount hides the byte field of the same name, and the short
            // disCardCount below hides the int field. Everything after this point in the method
            // reads and writes only the locals.
            int selCount = GetSelectHandCardCount();
            GraphicsUtil.pt("anniu selCount"+selCount);
            boolean bFlag = false;
            short disCardCount = 0;
            boolean m_isDisEqu = false;

            if(HasAction(m_actions.size() - 1, 15, -1) && AmITarget(m_actions.size() - 1)){
                Action_SpellEffect pTouchAc = (Action_SpellEffect)m_actions.lastElement();
                GraphicsUtil.pt("anniu selCount"+pTouchAc.m_spellType);
                Spell pSpell = SpellDatParser.getSpell(pTouchAc.getTriggerSpellId());
				if (pTouchAc.getTriggerSpellId() == 0) {
					// Seven bytes: seat, 0x10, short 0, count byte 1, short 1. The last short
					// fills the array exactly, so its returned index is not needed.
					final byte p[] = new byte[3 + 2 * 2];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0x10;
					index = GraphicsUtil.insertShortToPack((short) 0, p, index);
					p[index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 1, p, index);
					SendPacket(p, 21220);
					return;
				}
                if (pTouchAc.getTriggerSpellId() == 305 && pTouchAc.m_spellId == 305
                		|| pTouchAc.getTriggerSpellId() == 313
                		|| (pTouchAc.getTriggerSpellId() == 313 && pTouchAc.m_spellType == 24)
                		|| (pTouchAc.getTriggerSpellId() == 2113 && pTouchAc.m_spellType == 28)
                		|| pTouchAc.getTriggerSpellId() == 138
                		|| pTouchAc.getTriggerSpellId() == 4001
                		|| pTouchAc.getTriggerSpellId() == 469
                		|| pTouchAc.getTriggerSpellId() == 81
                		|| pTouchAc.getTriggerSpellId() == 713
                		|| pTouchAc.getTriggerSpellId() == 5
                		|| (pTouchAc.getTriggerSpellId() == 603 && pTouchAc.m_spellId == 603)
                		) {
                	GraphicsUtil.pt("qinyin, confirm=add blood");
                	byte[] p = new byte[3 + 2 * 2];
					int index = 0;				
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0;
					index = GraphicsUtil.insertShortToPack((short) pTouchAc.m_spellId, p, index);
					p[index++] = 1;
					// Triggers 2113 with type 28, and 138, send 0 in the last short; every other
					// trigger in the list above sends 1.
					if (pTouchAc.getTriggerSpellId() == 2113 && pTouchAc.m_spellType == 28 || pTouchAc.getTriggerSpellId() == 138) {
						GraphicsUtil.insertShortToPack((short) 0, p, index);
					} else {
						GraphicsUtil.insertShortToPack((short) 1, p, index);
					}
					SendPacket(p, 21220);
					return;
				}
                if(pTouchAc.getTriggerSpellId() == 308||pTouchAc.getTriggerSpellId() == 309){
                	// The first press (param 0) only opens the star-card picker. It queues a copy
                	// of the effect with param 1, so the next press goes on to send the chosen
                	// targets and cards.
                	if(pTouchAc.param == 0){// 先弹出选牌界面
	            		if(m_spellHandCard == null)
	            			m_spellHandCard = new UI_SpellHandCard(this);
	            		m_spellHandCard.setSpell(pTouchAc.getTriggerSpellId());
	            		m_spellHandCard.addCard(m_me.getQiXingCards());
	            		m_spellHandCard.setCardLight();
	            		m_spellHandCard.prepareToShow();
	            		Action_SpellEffect action = new Action_SpellEffect(m_mySeat, pTouchAc.getTriggerSpellId(), pTouchAc.getTriggerSpellId(), m_mySeat);
	            		action.param = 1;
	            		AddAction(action);
	            		setSpellStateById(pTouchAc.getTriggerSpellId(), 1);
	            		szmsg = "请选择星牌以及目标";
	            		return;
                	}
                	MsgUseSpell msg = new MsgUseSpell();
		    		msg.srcSeatId=GetMySeatId();
		    		msg.spellId = (short) pTouchAc.getTriggerSpellId();
		    		msg.destCount=(byte)GetSelectPlayerCount();
		    		msg.useCardCount = (byte)UI_SpellHandCard.GetSelectSpellCardCount();
		    		msg.initData();
		    		int i = 0;
		    		// datas holds the target seats first and then the card ids, offset by
		    		// destCount. initData is called after both counts are set so that it can size
		    		// the array.
		    		for(i=0;i<msg.destCount;i++){
		    			msg.datas[i]=(short)GetSelectPlayerSeatId(i + 1);
		    		}
		    		for(i=0;i<msg.useCardCount;i++){
		    			PlayCard uc = UI_SpellHandCard.GetSelectedSpellCard(i + 1);
		    			if(uc != null){
		    				msg.datas[msg.destCount + i] = (short)uc.GetCardId();
		    			}
		    		}
		    		SendUseCharacterSpell(msg);
		    		if(m_spellHandCard != null && m_spellHandCard.isShow())
		    			m_spellHandCard.prepareToMisShow();
		    		return;
                }else if(pTouchAc.getTriggerSpellId() == 122 && pTouchAc.m_spellType == 24){
                	if(mUiQiaoBian == null)
                		mUiQiaoBian = new UI_QiaoBian();
                	mUiQiaoBian.setSeatIds();
                	mUiQiaoBian.show();
                	return;
                }else if(pTouchAc.m_spellId == 405 && pTouchAc.m_spellType == 24){
                	byte[] p = new byte[3 + 2 * 2];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0;
					index = GraphicsUtil.insertShortToPack((short) 405, p, index);
					p[index++] = 1;
					GraphicsUtil.insertShortToPack((short) 0, p, index);
					SendPacket(p, 21220);
					bFlag = true;
                }else if(pTouchAc.m_spellId==434){
                	// Nine bytes: seat, 0x10, spell id, count 2, short 1, then one card id. A
                	// selected hand card is preferred; the first selected equipment card is used
                	// only when no hand card is selected.
                	byte[] p = new byte[3 + 2 * 3];
					int index = 0;
					p[index++] = GameTable.m_mySeat;
					p[index++] = 0x10;
					
					index = GraphicsUtil.insertShortToPack((short) pTouchAc.m_spellId, p, index);
					p[index++] = (byte) 2;
					index = GraphicsUtil.insertShortToPack((short) 1, p, index);
					if(GetSelectHandCardCount()==0){
						index = GraphicsUtil.insertShortToPack((short) this.GetSelectEquipCard(1).GetCardId(), p, index);
					}else{
						index = GraphicsUtil.insertShortToPack((short) GetSelectedHandCard(1).GetCardId(), p, index);
					}
					SendPacket(p, 21220);
					bFlag = true;
                }
                
				
				
                // This return comes after the 405 and 434 packets may already have been sent. In
                // that case the cleanup at the end of the method does not run.
                if (pSpell == null)  {          	
                	return;
                }
                Spell pSpell2 = GetSelectedCharacterSpell();
                if (pSpell2 != null) {
                    if (pSpell2.CastSpell()) {
                    	m_flagText = false;
                        bFlag = true;
                    }
                } else {
            		if(this.IsMyWeaponSelected()) {
            			GraphicsUtil.pt("sel wujiangjiw ");
            			PlayCard pWeapCard = m_me.GetWeaponCard();
            			if(pWeapCard != null && pWeapCard.CastSpell()){
            				m_flagText = false;
            				bFlag = true;
            			}             				
            		} else if (pSpell.CanUse() && pSpell.CastSpell()) {
            			// The passive-play sound is skipped for the listed effect spell ids and
            			// whenever the selected count is not exactly one. bFlag is set either way
            			// once the spell is cast.
            			if (this.GetSelectHandCardCount() == 1 &&
            					(pTouchAc.m_spellId != 24
            					&& pTouchAc.m_spellId != 83 
            					&& pTouchAc.m_spellId != 49 
            					&& pTouchAc.m_spellId != 114 
            					&& pTouchAc.m_spellId != 99 
            					&& pTouchAc.m_spellId != 701
            					&& pTouchAc.m_spellId != 4055
            					&& pTouchAc.m_spellId != 455
            					&& pTouchAc.m_spellId != 407
            					&& pTouchAc.m_spellId != 460
            					&& pTouchAc.m_spellId != 92
            					&& pTouchAc.m_spellId != 605
            					&& pTouchAc.m_spellId != 132
            					&& pTouchAc.m_spellId != 130
            					&& pTouchAc.m_spellId != 403
            					&& pTouchAc.m_spellId != 447
            					&& pTouchAc.m_spellId != 2108
            					&& pTouchAc.m_spellId != 456
            					&& pTouchAc.m_spellId != 4063
            					&& pTouchAc.m_spellId != 455
            					)) {
					            GraphicsUtil.pt("beidong chupai ");
								m_flagText = false;
								PlayCard pCard = this.GetSelectedHandCard(1);
								msgUsePlayCard = new MsgGameUsePlayCard();
			        			msgUsePlayCard.srcSeatId = (byte)GameTable.m_me.m_seatId;
			        			msgUsePlayCard.cardId = (short)pCard.GetCardId();
			        			msgUsePlayCard.spellId = (GetPlayCard(msgUsePlayCard.cardId)).GetSpellId();
			        			m_isMan = GameTable.m_me.GetCharacterGender();
			        			// A character with spell 301 playing a card of colour 0, or with
			        			// spell 404 playing a card whose spell is 82, uses sound id 1 in
			        			// place of the card's own sound.
			        			if (GameTable.m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
			        				msgUsePlayCard.spellId = 1;
			        			}
			        			if (GameTable.m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
									msgUsePlayCard.spellId = 1;
			        			}
			        			playGameSound(msgUsePlayCard.spellId);
							
            			}
            			bFlag = true;
            		}
            		
            	}
            }
            // The order of these branches matters. A pending discard action or a 15/24 or 15/49
            // effect only sets disCardCount for the discard send below. The fallback of casting a
            // selected spell, weapon or card is reached only when none of them is on top and
            // nothing was sent above.
            if (HasAction(m_actions.size() - 1, 7, -1)) {
            	GraphicsUtil.pt("anniu touch3");
                Action_DisCard pAc = (Action_DisCard) m_actions.lastElement();
                if(pAc != null){
                	disCardCount = (short)pAc.GetDisCardCount();
    				m_isDisEqu = pAc.isDisEq;
                }
                // Under spell 315, the discard must use exactly the requested number of hand
                // cards, or nothing is sent.
                if(pAc.GetSpellId() == 315 && disCardCount != this.GetSelectHandCardCount()){
                	return;
                }
                if(pAc.GetSpellId() == 604){
                		int selHandCardCnt = GetSelectHandCardCount();
    				int selEquipCardCnt = this.GetSelectEquipCardCount();
    				// The layout is seat, 0, spell 604 as a short, a one-byte card count, then one
    				// short per card id. That is 5 bytes plus 2 per card. For example, 1 hand card
    				// and 1 equipment card give 9 bytes. The extra header byte reserved here stays
    				// unused at the end.
    				byte p[] = new byte[3 + 2 * 1 + (selHandCardCnt + selEquipCardCnt) * 2];
        			int index = 0;
        			p[index++] = GameTable.m_mySeat;
        			p[index++] = 0;
        			index = GraphicsUtil.insertShortToPack((short) 604, p, index);

        			p[index++] = (byte)(selHandCardCnt + selEquipCardCnt);
        			if(selHandCardCnt > 0){
	    				for(int i = 0;i < selHandCardCnt;i++){
	        				index = GraphicsUtil.insertShortToPack((short) GetSelectedHandCard(i+1).GetCardId(), p, index);
	        			} 
        			}
    				if(selEquipCardCnt > 0){
    					for(int i = 0;i < selEquipCardCnt;i++){
	        				index = GraphicsUtil.insertShortToPack((short) GetSelectEquipCard(i+1).GetCardId(), p, index);
    					}
    				}
        			SendPacket(p, 21220);
        			return;
                }
                
                // Only a discard addressed to my seat continues to the discard send.
                if (pAc.GetSrcSeatId() != GameTable.m_mySeat)  {
					return;
				}
                GraphicsUtil.pt("qipai num"+disCardCount);
               
			} else
				if(HasAction(m_actions.size() - 1, 15, 24)
				) {
					disCardCount = 1;
				}
				else 
					if(HasAction(m_actions.size() - 1, 15, 49)
						) {
					disCardCount = 2;
				}else if(!bFlag){
            	GraphicsUtil.pt("anniu touch4");
                Spell pSpell = GetSelectedCharacterSpell();  //我的武将技能 
                // For spell 306, every selected hand card is added to mYeYanCards once, skipping
                // cards already in it, before the spell is cast.
                if(pSpell != null && pSpell.GetSpellId() == 306 &&mUiYeYan != null){
                	mUiYeYan.dismiss();
                	for(PlayCard c : m_me.m_handCardList){
                		if(c.m_isSel && !mYeYanCards.contains(c))
                			mYeYanCards.add(c);
                	}               	
                }
                // When no character spell is selected but the spell hand-card picker is showing,
                // the picker's spell is cast instead.
                if (pSpell == null&&m_spellHandCard!=null&&m_spellHandCard.isShow()) {
                	pSpell = m_spellHandCard.m_spell;
                }
                if (pSpell != null) {
					GraphicsUtil.pt("sel wujiangji ");
					if (pSpell.CastSpell()) {
						bFlag = true;
					}
                } else {
                	if(this.IsMyWeaponSelected()) {
                		GraphicsUtil.pt("sel wujiangjiw ");
                		PlayCard pWeapCard = m_me.GetWeaponCard();
                		if(pWeapCard != null && pWeapCard.CastSpell()){
                		bFlag = true;
                		} 
                		
                	} else if (HasAction(m_actions.size() - 1, 10, -1)) {
                		GraphicsUtil.pt("anniu touch5");
                		Action_AskForTao taoAc = (Action_AskForTao)m_actions.lastElement();
    					// A rescue card is played only while the request is still open and the
    					// selected count does not exceed the health asked for.
    					if (taoAc != null && !taoAc.IsOver() && selCount <= taoAc.GetHpForHelp()) {
    						PlayCard pCard = this.GetSelectedHandCard(1);
    						if (pCard == null)  {
    							return;
    						} else if (pCard.CastSpell()) {
    							bFlag = true;
    						}
                    	}
                    } else if (selCount == 1) {
                    	PlayCard pCard = this.GetSelectedHandCard(1);
                    	if (pCard == null)  {
                    		return;
                    	} else if (pCard.CastSpell()) {
                    		bFlag = true;
                    		GraphicsUtil.pt("card send succ"+m_isHuanTian);
                    		// m_isHuanTian is consumed by one successful play. That play skips
                    		// building the sound message, and the flag is reset for the next one.
                    		if( m_isHuanTian)
                    		{
                    			m_isHuanTian = false;
                    		}
                    		else
                    		{
                    			msgUsePlayCard = new MsgGameUsePlayCard();
                        		msgUsePlayCard.srcSeatId = (byte)GameTable.m_me.m_seatId;
                        		msgUsePlayCard.cardId = (short)pCard.GetCardId();
                        		msgUsePlayCard.spellId = (GetPlayCard(msgUsePlayCard.cardId)).GetSpellId();
                        		m_isMan = GameTable.m_me.GetCharacterGender();
                        		msgUsePlayCard.destCount = (byte) GetSelectPlayerCount();
                        		if (GameTable.m_me.GetCharacterSpell(301) != null && pCard.GetColor() == 0) {
                        			msgUsePlayCard.spellId = 1;
                        		}
                        		if (GameTable.m_me.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82) {
                        			msgUsePlayCard.spellId = 1;
                        		}
                        		playGameSound(msgUsePlayCard.spellId);
                    		}
                    		timeFlag = false;

        					ActiveConfirmPlayButton(false);
                    		ActiveCancelPlayButton(false);
                    		m_flagText = false;
                    		GameTable.this.SetAllPlayerActive(true);
                    		setHandCardsAnim(true);
                    	}else{
                    		GraphicsUtil.pt("card send err");
                    	}
                    }
                }
            }
            GraphicsUtil.pt("anniu touch6");
			if (disCardCount > 0) {
				if( m_isDisEqu)
				{
					short d = 0;
					for(int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++)
					{
						if(GameTable.m_me.m_equipCardList.elementAt(i).m_isSel)
						{
							d++;
						}
					}
					// When equipment may be discarded, the selected equipment is added to the hand
					// count. The limit check and the packet size then cover both lists, matching
					// the two loops below that write hand cards and then equipment.
					selCount += d;
					GraphicsUtil.pt("disCardCount"+selCount);
					if( disCardCount < selCount || selCount <= 0)
						return;
				}
				else
				{
					// Effect 15/49 needs exactly two cards. In general the selection must be
					// between 1 and disCardCount.
					if (disCardCount < selCount || selCount <= 0 
							|| (HasAction(m_actions.size() - 1, 15, 49) && selCount != 2))
						return;
				}		
				GraphicsUtil.pt("selCount"+selCount);
				// The buffer is 15 header bytes plus two per card. The header is four single
				// bytes, two shorts, one seat byte and three shorts (4+4+1+6 = 15). For example, 2
				// cards give 19 bytes. selCount must already include any selected equipment, or
				// the card loops write past the end.
				byte p[] = new byte[3 + 4 + 2 * 4 + selCount * 2];
				int index = 0;
				p[index++] = (byte) 5;
				p[index++] = (byte) 2;
				p[index++] = (byte) GameTable.m_mySeat;
				p[index++] = (byte) 0;
				index = GraphicsUtil.insertShortToPack((short) 0, p, index);
				index = GraphicsUtil.insertShortToPack((short) 0, p, index);
				p[index++] = (byte) GameTable.m_mySeat;
				index = GraphicsUtil.insertShortToPack((short) 0, p, index);
				index = GraphicsUtil.insertShortToPack((short) selCount, p, index);
				index = GraphicsUtil.insertShortToPack((short) selCount, p, index);
				for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
					if (GameTable.m_me.m_handCardList.elementAt(i).m_isSel) {
						index = GraphicsUtil.insertShortToPack((short) GameTable.m_me.m_handCardList.elementAt(i).GetCardId(), p, index);
					}
				}

				if (m_isDisEqu) {
					for (int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++) {
						if (GameTable.m_me.m_equipCardList.elementAt(i).m_isSel) {
							index = GraphicsUtil.insertShortToPack((short) GameTable.m_me.m_equipCardList.elementAt(i).GetCardId(), p, index);
						}
					}
				}
				SendPacket(p, 21209);
				timeFlag = false;
				bFlag = true;
			}
			
			delSelChar();
			// After a successful send, the selection and buttons are cleared. The exception is
			// when the last action is effect 15 with 721 or 724; there the selection is left as it
			// is.
			if (bFlag) {
				Vector<Action> actions = GetAction();
				if(!HasAction(actions.size() - 1,  15, 721)
						&& !HasAction(actions.size() - 1,  15, 724)){
					m_flagText = false;
		    		setCardDark();
		    		delSelButton();
        		}
			}
		}
	}
}
