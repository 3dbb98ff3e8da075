/*
 * Turns screen touches into changes on the shared GameTable for character picking, equipment, hand
 * cards and seat targets. Each handler tests the touch point against fixed layouts with
 * InsideRectangle. It then flips m_isSel or m_isActive flags, edits game.useCard and
 * GameTable.selPlayers, and may send a packet through game.send or GameTable.SendPacket. The game
 * instance and GameTable's static fields hold all the state; this class keeps only that reference.
 * Many pick screens come in down/move/up handler sets: down and move mark a pressed head, and the
 * up or second-tap path confirms it and sends. Most handlers return false; a few return true when
 * a tap hit something they handle.
 */
package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.spell.Spell_AnXu;
import com.bf.sgs.spell.Spell_GanLu;
import com.bf.sgs.spell.Spell_QiaoBian;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.spell.Spell_XianSi;
import com.bf.sgs.spellui.UI_YeYan;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.Vector;

public class DealTouch {
	
	/**
	 * The table every handler reads and writes; it is set once by the constructor.
	 */
	GameTable game;
	
	public DealTouch(GameTable game){
		this.game = game;
	}
	
	boolean OnClickDownButton(int x,int y) {
		if (game.buttonIndex3 == 0 && !game.buttonCz) {
			boolean buttonJc = game.buttonJc;
		}
		
		return false;
	}

	boolean OnClickUpButton(int x,int y) {
		// The confirm button's hit box has the size of graphic 133. buttonIndex 1 is set by
		// OnClickDown1vs1SelectView, so releasing here after that press clears it and reports the
		// tap as handled.
		if(InsideRectangle(x,y,game.buttonPox,game.buttonPoy,GraphicsUtil.getWidth(133),GraphicsUtil.getHeight(133))) {
			if(game.buttonIndex == 1) {
				game.buttonIndex = 0;
				return true;
			}	
		}
		
		// Both checks below run in turn. If a tap hits the offset button and b_chongZou at once,
		// buttonIndex3 ends at 2, because the second assignment wins.
		if (game.buttonIndex3 == 1) {
			if(InsideRectangle(x,y,game.buttonPox + Constant.m_buttonOff,game.buttonPoy,GraphicsUtil.getWidth(133),GraphicsUtil.getHeight(133))) {
				game.buttonIndex3 = 0;
			}
			if (game.b_chongZou.isTouch(x, y)) {
				game.b_chongZou.frameId = 0;
				
				game.buttonIndex3 = 2;
			}
		}

		return false;
	}

	boolean OnClickUpWeapon(int x,int y) {
		int bgW = GraphicsUtil.getWidth(1501);
		int bgH = GraphicsUtil.getHeight(1501);
		
		PlayCard wp = null;
		
		int weaponY = GameTable.weaponPoY;
		int amrY = weaponY + bgH;
		int i = amrY + bgH;
			if (GameTable.m_me.GetEquipCardList() != null) {
				// Scans every equipment card and keeps the last one of type 3 in list order.
				for (int i1 = 0; i1 < GameTable.m_me.GetEquipCardList().size(); i1++) {
					PlayCard c = GameTable.m_me.GetEquipCardList().get(i1);
					if(c != null)
					switch(c.GetType()){
					case 3:
						wp = c;
						break;
					}
				}
		}

		if (wp != null) {
			// The hit box is one slot wide and three slot heights tall, from weaponPoY down. A tap
			// anywhere in that column counts as a tap on the weapon.
			if (InsideRectangle(x, y, GameTable.weaponPoX, GameTable.weaponPoY, bgW, bgH * 3)) {
				PlayCard p = wp; 
				GraphicsUtil.pt("p" + p.m_isLight);
				if (p.type == 3 && p.m_isLight) {
					Spell pSpell = GameTable.GetSelectedCharacterSpell();
					// Second tap on a lit weapon unselects it. With a character spell chosen, the
					// card leaves useCard and all seats become active again. Without one, card
					// lights are recomputed, the hint hides when no action is pending, and the
					// card leaves useCard only if its own spell reports it cannot be used.
					if (p.m_isSel) {//反选
						p.m_isSel = false;
						if (pSpell != null) {
							game.useCard.remove(p);
							game.SetAllPlayerActive(true);
						} else {

							game.setCardLight();

							// 硬性取消
							Vector<Action> actions = GameTable.GetAction();
							if (pSpell == null && actions.isEmpty()) {
								game.m_flagText = false;
							}
							if (!p.GetSpell().CanUse()) {
								game.useCard.remove(p);
							}
						}

					} else {

						p.m_isSel = true;
						// The weapon goes into useCard as a card when a character spell is chosen.
						// Its own spell is never used in that case. It also goes in that way when
						// its own spell cannot be used now.
						if (pSpell != null || !p.GetSpell().CanUse()) {
							if (pSpell != null) {
								// Spells 121 and 222, and auto-select mode, keep the current seat
								// activation. Any other spell first makes all seats inactive; then
								// pSpell.CanUse() and setPlayersCue() run on the new selection.
								if (pSpell.GetSpellId() != 121
										&& pSpell.GetSpellId() != 222
										&& !game.m_autoSel)
									game.SetAllPlayerActive(false);
								game.useCard.add(p);
								game.disCardCount = pSpell.GetUseCardCount();
								game.CancelSelCard();

								pSpell.CanUse();
								game.setPlayersCue();
							}else{
								game.useCard.add(p);
								game.CancelSelCard();
								
							}

						} else {

							// This branch runs only when the weapon's own spell is usable. m_isSel
							// was just set true, so this test always passes. The spell's rule text
							// is shown if it has one, and useCard starts empty.
							if (p.m_isSel) {
								if(p.GetSpell().getRule()!=null){
									game.szmsg = p.GetSpell().getRule();
									game.m_flagText = true;
								}
								
								game.useCard.clear();
								game.setCardLight();

								// With no pending action, a weapon whose spell id is 27 also runs
								// IsCanUseLieGong.
								if (GameTable.m_actions.size() == 0
										&& p.GetSpellId() == 27) {
									game.IsCanUseLieGong();
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	void touchEquip(int id) {
		// Only the first lit equipment card whose type equals id is toggled; the loop breaks right
		// after it.
		for (int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++) {
			PlayCard p = GameTable.m_me.m_equipCardList.elementAt(i);
			GraphicsUtil.pt("p" + p.m_isLight);
			if (p.m_isLight && p.type == id) {
				p.m_isSel = !p.m_isSel;
				Vector<Action> actions = GameTable.GetAction();
				// While the last pending action has type 7, the card is simply added to or removed
				// from useCard. No spell lookup or seat change happens.
				if (!actions.isEmpty()
						&& actions.lastElement().m_type == 7) {
					if(p.m_isSel){
						game.useCard.add(p);
						game.CancelSelCard();
					}else{
						game.useCard.remove(p);
					}
				} else {
					if (p.m_isSel) {
						// The character spell takes priority, and the weapon spell is the
						// fallback. If neither is chosen, selecting the card changes nothing
						// beyond its flag.
						Spell pSpell = GameTable.GetSelectedCharacterSpell();
						if (pSpell == null) {
							pSpell = GameTable.GetSelectWeapSpell();
						}
						if (pSpell != null) {
							if (pSpell.GetSpellId() != 121
									&& pSpell.GetSpellId() != 222
									&& !game.m_autoSel)
								game.SetAllPlayerActive(false);
							game.useCard.add(p);
							game.disCardCount = pSpell.GetUseCardCount();
							
							game.CancelSelCard();
							pSpell.CanUse();
							game.setPlayersCue();
						}
					} else {
						// Unselecting takes the card out of useCard and makes all seats active
						// again, whatever spell is chosen.
						game.useCard.remove(p);
						game.SetAllPlayerActive(true);
					}
				}
				// These run after either branch, so the card's own state and the confirm button
				// follow the new selection.
				p.CanUse();
				game.IsConfirmPlayActive();
				break;
			}
		}

		return;
	}

	boolean OnClickDown3v3SelChar(int x,int y) {
			// Heads sit in rows of five: indices 0–4 in the top row, and 5 onward one graphic-4
			// height lower at column i - 5. For example, i = 7 falls in column 2 of the second
			// row.
			for (int i = 0; i < game.selChar.length; i++) {
				// Only active heads can be pressed.
				if (game.selChar[i] != null&& game.selChar[i].m_isActive){
				if(InsideRectangle(x,y,game.vs3SelPosX + (i<5?i:i-5)* game.vs1SelOff , game.vs3SelPosY + (i<5?0:GraphicsUtil.getHeight(4)), 
								 GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH))){
					game.selChar[i].m_isSel = true;
				}
				}
			}
			return false;
	}

	boolean OnClickUp3v3SelChar(int x, int y) {
			for (int i = 0; i < game.selChar.length; i++) {
				if (game.selChar[i] != null && game.selChar[i].m_isActive) {
					// Same layout as the down handler. Releasing over any active head confirms it,
					// even if the press began on another head.
					if (InsideRectangle(x, y,
							game.vs3SelPosX
									+ (i < 5 ? i : i - 5)
									* game.vs1SelOff,
							game.vs3SelPosY
									+ (i < 5 ? 0 : GraphicsUtil
											.getHeight(4)),
							GraphicsUtil
									.ToScaled(GraphicsUtil.m_smallHeadW),
							GraphicsUtil
									.ToScaled(GraphicsUtil.m_smallHeadH))) {
						game.selChar[i].m_isSel = false;
						// selCardId carries the character card id, not the slot index;
						// game.send(21225) is issued right after.
						game.selCardId = (short)  game.selChar[i].GetCharacterCard().m_id;

						game.send(21225);
					}
				}
			}
			return false;
	}
	
	boolean OnClickFigureSel(int x,int y) {
		// Each button sends a one-byte packet with its index, 0 or 1.
		if(game.m_setFigure) {
			if(InsideRectangle(x,y,game.vs1SelFigX,game.vs1SelFigY,GraphicsUtil.getWidth(3),GraphicsUtil.getHeight(3))){
				byte[] p = new byte[1];
				p[0] = 0;
				GameTable.SendPacket(p, 21242);
				return true;
			}else if(InsideRectangle(x,y,game.vs1SelFigX + 50 + GraphicsUtil.getWidth(3),game.vs1SelFigY,GraphicsUtil.getWidth(3),GraphicsUtil.getHeight(3))) {
				byte[] p = new byte[1];
				p[0] = 1;
				GameTable.SendPacket(p, 21242);
				return true;
			}
		}
		return false;
	}
	
	boolean OnClickMove3v3SelChar(int x,int y) {
			// This has no m_isActive check, unlike the down and up handlers. Each head that misses
			// clears every mark, so heads before the hit wipe all marks. The hit head is then
			// marked and the method returns. For example, with the finger on head 3, heads 0–2
			// each clear all marks, then head 3 is set.
			for (int i = 0; i < game.selChar.length; i++) {
				if (game.selChar[i] != null) {
					if (InsideRectangle(x,y,game.vs3SelPosX + (i<5?i:i-5)* game.vs1SelOff , game.vs3SelPosY + (i<5?0:GraphicsUtil.getHeight(4)), 
										 GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadW), GraphicsUtil.ToScaled(GraphicsUtil.m_smallHeadH))){
						game.selChar[i].m_isSel = true;
						return true;
					}else {
						for (int j = 0; j < game.selChar.length; j++) {
							if (game.selChar[j] != null) {
								game.selChar[j].m_isSel = false;
							}
						}
					}
				}
			}
		return false;
	}
	
	boolean OnClickDown3v3SelCharOperation(int x,int y) {
		if(game.m_flagSelOper){
			// Three order slots, vs3ListOff apart. A slot can be marked only if its player exists,
			// is not in state 3 and is not dead.
			for(byte i = 0; i < 3; i++){
				if(InsideRectangle(x,y,game.vs3ListX + game.vs3ListOff * i, game.vs3ListY,
						game.vs1CharW, game.vs1CharH)){
					if (game.orderChar[i] != null && !game.orderChar[i].IsPlayerStateOpen(3) && !game.orderChar[i].IsDead())
						game.orderChar[i].m_isSel = true;
				}
			}
			return false;
		}
		return false;
	}
	
	boolean OnClickDownGuoZhanButton(int x,int y){
		int buttonGuoIndex = game.buttonGuoIndex;
		return false;
	}
	
	boolean OnclickDown3v3SelAction(int x, int y) {
		if(game.m_setAction) {
			if(InsideRectangle(x,y,game.vs1SelFigX,game.vs1SelFigY,GraphicsUtil.getWidth(3),GraphicsUtil.getHeight(3))){
				// Same two-button layout as OnClickFigureSel. The packet is two bytes:
				// m_setActType, then 1 for the left button or 4 for the right one.
				byte[] p = new byte[2];
				p[0] = game.m_setActType;
				p[1] = 1;
				GameTable.SendPacket(p, 21235);
				return true;
			}else if(InsideRectangle(x,y,game.vs1SelFigX + 50 + GraphicsUtil.getWidth(3),game.vs1SelFigY,GraphicsUtil.getWidth(3),GraphicsUtil.getHeight(3))) {
				byte[] p = new byte[2];
				p[0] = game.m_setActType;
				p[1] = 4;
				GameTable.SendPacket(p, 21235);
				return true;
			}
		}
		return false;
	}
	
	boolean OnClickMove3v3SelCharOperation(int x,int y){
		if(game.m_flagSelOper){
			// Same clearing pattern as OnClickMove3v3SelChar: a missed slot clears every order
			// mark, and the first eligible hit is marked and returns true.
			for(byte i = 0; i < 3; i++){
				if(InsideRectangle(x,y,game.vs3ListX + game.vs3ListOff * i, game.vs3ListY,
						game.vs1CharW, game.vs1CharH)){
					if (game.orderChar[i] != null && !game.orderChar[i].IsPlayerStateOpen(3) && !game.orderChar[i].IsDead()){
						game.orderChar[i].m_isSel = true;
						return true;
					}
				}else{
					for(byte j = 0; j < game.orderChar.length; j++){
						if(game.orderChar[j] != null)
							game.orderChar[j].m_isSel = false;
					}
				}
			}
			return false;
		}
		return false;
	}
	
	boolean OnClickUp3v3SelCharOperation(int x,int y) {
		if (game.m_flagSelOper) {
			for (byte i = 0; i < 3; i++) {
				if (InsideRectangle(x, y, game.vs3ListX + game.vs3ListOff
						* i, game.vs3ListY, game.vs1CharW, game.vs1CharH)) {
					if (game.orderChar[i] != null
							&& !game.orderChar[i].IsPlayerStateOpen(3)
							&& !game.orderChar[i].IsDead()) {
						if (game.orderChar[i] != null) {
							
							game.orderChar[i].m_isSel = false;

							// The two-byte packet holds 4 and then the tapped player's seat id. It
							// is sent only for a slot that passes the same checks as the down
							// handler.
							byte[] p = new byte[2];
							p[0] = 4;
							p[1] = (byte) game.orderChar[i].GetSeatID();
							GameTable.SendPacket(p,
									21235);

						}
					}
				}
			}
			return false;
		}
		return false;
	}
	
	boolean OnClickDown1vs1SelectView(int x,int y) {
		// Here selCardId holds a slot index, not a card id. Top-row slot i gives i.
		for(byte i = 0; i < game.m_selCharNum; i++) {
			if(InsideRectangle(x,y,game.vs1SelCharX + 14 + game.vs1SelOff * i,game.vs1SelCharY + 12,
					game.vs1CharW, game.vs1CharH)){
				game.selCardId = i;
			}
		}
		
		for(byte i = 0; i < game.m_selCharNum; i++) {
			// The second row sits 66 px below the first (12 + 9 + 45 against 12). Its slots give
			// m_selCharNum + i. For example, m_selCharNum 3 and slot 1 give 4. A tap in neither
			// row leaves selCardId unchanged.
			if(InsideRectangle(x,y,game.vs1SelCharX + 14 + game.vs1SelOff * i,game.vs1SelCharY + 12 + 9 + 45,
					game.vs1CharW, game.vs1CharH)){
				game.selCardId = (short) (game.m_selCharNum + i);
			}
		}
		
        if(InsideRectangle(x,y,game.buttonPox,game.buttonPoy,GraphicsUtil.getWidth(133),GraphicsUtil.getHeight(133))) {
    		// Cleared again by OnClickUpButton when the finger is lifted on the same button.
    		game.buttonIndex = 1;
		}
		
		return false;
	}
	
	boolean OnClickDownSelChar(int x,int y) {
		 // The test-select handler always runs first. An open exit dialog then blocks all
		 // character picking.
		 game.OnClickDowenTestSel(x, y);
		 if(game.mExitDlg!=null&&game.mExitDlg.isShowing()){
			 return false;
		 }
		
			if (game.selCharFlag) {
				int pos;
				// pos is the first slot that can be tapped. Slot 0 is skipped unless m_meFigure is
				// 1 or the mode is one of those listed below. For example, m_meFigure 2 in mode 16
				// gives pos 1, so selChar[0] never reacts.
				if (GameTable.m_meFigure!= 1) {
                    pos = 1;
				}else{
					pos = 0;
				}

                switch (MainActivity.m_CurrentInModeInfo.getModel()) {
                    case 10:
                        pos = 0;
                        break;
                    case 17:
                        pos = 0;
                        break;
                    case 28:
                        pos = 0;
                        break;
                    case 32:
                    case 38:
                    case 52:
                        pos = 0;
                        break;
                    case 33:
                        pos = 0;
                        break;
                }

				for (int i = pos ; i < game.selChar.length; i++) {
					int xp;
					// Slots 0–7 run left to right from selPosX. Slots 8 and up form a second row
					// centred on the screen. For example, width 800, selCount 12 and selOff 100
					// put slot 8 at (800 - 400) / 2 = 200 and slot 9 at 300.
					if(i > 7){
						xp = ((MainActivity.nGameWidth - (game.selCount - 8) * game.selOff)/2) 
								+ (i - 8) * game.selOff;
					}else{
						xp = game.selPosX + game.selOff * i;
					}
					
					int yp = game.selPosY + (i > 7 ? (GraphicsUtil.getHeight(554) + GraphicsUtil.ToScaled(10.0F)) : 0); 
					if (InsideRectangle(x, y, xp, yp,GraphicsUtil.getWidth(554), GraphicsUtil.getHeight(554))) {
						// Any tap on a head clears the mark on every other head. If the tapped
						// head was already marked, this second tap confirms it.
						for(byte j = 0; j < game.selChar.length; j++){
							if (game.selChar[j] != null && game.selChar[j].m_isSel){
								if(j != i)
									game.selChar[j].m_isSel = false;
								else{
									game.selCardId = (short)  game.selChar[i].GetCharacterCard().m_id;
									// 点在换将卡区域时不确认选将
									if(y <= (GameTable.sHeadsFont.getImgHeight() + yp - GraphicsUtil.getHeight(225))
											|| !game.selChar[i].m_isChange){
										// A head is confirmed only if its character card has a
										// first spell.
										if(game.selChar[i].GetCharacterCard().GetSpell(0) != null) {
											// Online, with a skin picker present: if the character
											// has extra skins, the picker opens and selCharFlag
											// turns false, which stops further taps here.
											// Otherwise, and always in single-player, 21225 goes
											// out at once.
											if (!Def.isSingleGame) {
												if (game.mUiSelSkin == null) {
													game.send(21225);
												} else {
													game.mUiSelSkin.setChrId(
															game.selCardId, game.selChar[i].GetCharacterCard().getSkinParentId(), 0);
													if (game.mUiSelSkin.hasExtraSkin()) {
														game.mUiSelSkin.show();
														game.selCharFlag = false;
													} else {
														game.send(21225);
													}
												}
											}else{
												game.send(21225);
											}
										}
										
										// A head that is not usable is stored in sendChar. If the
										// known yuanBao balance is below 100, message 4 is posted
										// to the handler.
										if(!game.selChar[i].m_isCanUse) {
												game.sendChar = new Player();
												game.sendChar = game.selChar[i];
												if(MainActivity.MySelfData!=null){
													if(MainActivity.MySelfData.yuanBao<100){
														//无元宝
														game.mHandler.sendEmptyMessage(4);
													}
												}
										}
									}
								}
							}
						}
						// Runs whether or not the head was just confirmed. Any active tapped head
						// becomes the current selCardId.
						if (game.selChar[i] != null && game.selChar[i].m_isActive) {
							game.selCardId = (short)  game.selChar[i].GetCharacterCard().m_id;
							// Mode 28 does not mark heads. Its else branch moves the head into the
							// two-slot pair panel instead.
							if(MainActivity.m_CurrentInModeInfo.nModel!=28){
								game.selChar[i].m_isSel = true;
								
								// Online in modes 15 or 16, a usable head whose card id appears in
								// a ChrSPList group opens that group. Each member gets a MoveHead
								// that flies from the tapped head to a centred row.
								if(!Def.isSingleGame)
									if (MainActivity.m_CurrentInModeInfo.getModel() == 16
											|| MainActivity.m_CurrentInModeInfo.getModel() == 15) {
										old:for (int k = 0; k < game.ChrSPList.length; k++) {
											for (int q = 0; q < game.ChrSPList[k].length; q++) {
												if(game.selChar[i].m_isCanUse)
												if(game.selChar[i].GetCharacterCard().GetCardId() == game.ChrSPList[k][q]){
													int cnt = game.ChrSPList[k].length;
													game.mSelHead = new MoveHead[cnt];
													
													for (byte j = 0; j < cnt; j++) {
														game.mSelHead[j] = new MoveHead();
														game.mSelHead[j].setSrcPos(xp, yp );
														// Targets are spaced two image widths apart. For
														// example, sWidth 800, image width 60 and 3 heads
														// give a start of (800 - 300) / 2 = 250, then 370
														// and 490. All sit at the screen's vertical centre.
														game.mSelHead[j].setDecPos(
																(GameTable.sWidth - ((cnt * 2 - 1) * GameTable.sHeadsFont.getImgWidth())) / 2
																		+ j * 2 * GameTable.sHeadsFont.getImgWidth(),
																(GameTable.sHeight - GameTable.sHeadsFont.getImgHeight())/ 2);
														
														CharacterCard c = XmlWarriorHandler.getCharacter(game.ChrSPList[k][j]);
														Player m = new Player();
														// Each group member gets a fresh Player built from
														// its character config. State 6 clears m_isOwn and
														// state 3 clears m_isActive; OnClickSpCharacter
														// later reads both flags.
														m.m_cfg.add(ChrCfgHandler.getChrCfg(game.ChrSPList[k][j]));
														m.m_cfg.get(0).calcState();
														if (m.m_cfg.get(0).state == 6) {
														    m.m_isOwn = false;
															GraphicsUtil.pt("meiyoukaitong");
														}else if(m.m_cfg.get(0).state == 3){
															m.m_isActive = false;
														}
														
														m.SetCharacterCard(c);
														
														game.mSelHead[j].m_player = m;
														game.mSelHead[j].setMeSpd(m);
														game.mSelHead[j].aph = 0;
													}
													// The group view takes over from here. The tapped
													// head loses its mark, and the labelled break leaves
													// both loops after the first matching group.
													game.m_flagMoveSpHead = true;
													game.selChar[i].m_isSel = false;
													k = game.ChrSPList.length - 1;
													break old;
												}
											}
										}
								}
							
							}
							else{
								// The head fills the first empty pair slot. Its country must match
								// the other slot if that slot is filled. Its index is remembered
								// and selChar[i] becomes null. Because selChar[i] is then null,
								// later slots fail the test, so at most one slot is filled per
								// tap.
								for (byte u = 0; u < game.selGuoChar.length; u++) {
									if(game.selGuoChar[u] == null && game.selChar[i] != null && 
											(u != 1 || game.selGuoChar[0] == null || game.selChar[i].GetCharacterCountry() == game.selGuoChar[0].GetCharacterCountry()) &&
											(u != 0 || game.selGuoChar[1] == null || game.selChar[i].GetCharacterCountry() == game.selGuoChar[1].GetCharacterCountry())) {
										game.selChar[i].m_isSel = false;
										
										game.selGuoChar[u] = game.selChar[i];
										
										game.selGuoCharPos[u] = (byte) i;
										game.selChar[i] = null;
									}
								}
							}
							
							// A tap in the bottom strip of a head, one graphic-225 height tall, on
							// a usable head that still has a change option sends 20811. selChange
							// is 1 only around that send. toolPos drops one when slot 0 is
							// skipped: for example, pos 1 and i = 3 give 2. The head then loses
							// its change option and its mark.
							if (y > (GraphicsUtil.getHeight(554) + yp - GraphicsUtil.getHeight(225))
										&& game.selChar[i] != null
										&& game.selChar[i].m_isChange) {
									if (game.selChar[i] != null && game.selChar[i].m_isChange
											&& game.selChar[i].m_isChange) {
										if (game.selChar[i].m_isCanUse) {
											game.toolName = "换将卡";
											game.toolPos = pos == 0 ? i : i - 1;
											game.selChange = 1;
											
											game.send(20811);
											
											game.mSelHead = null;
											game.selChange = 0;
											game.selChar[i].m_isChange = false;
											game.selChar[i].m_isSel = false;
										}
									}

							}
						}
					}
				}
				
				//国战panel
				for (byte i = 0; i < game.selGuoChar.length; i++) {
					// The two pair slots sit centred below the first row, one selOff apart. For
					// example, width 800 and selOff 100 give x = 300 and 400. Tapping a filled
					// slot puts the head back at its remembered index in selChar.
					int xp = (MainActivity.nGameWidth - game.selOff * 2)/2  + ( game.selOff * i);
					int yp = game.selPosY + GraphicsUtil.getHeight(554) + GraphicsUtil.ToScaled(10.0F);
					if (InsideRectangle(x, y, xp, yp,GraphicsUtil.getWidth(554), GraphicsUtil.getHeight(554))) {
						if(game.selGuoChar[i] != null){
							game.selChar[game.selGuoCharPos[i]] = game.selGuoChar[i];
							game.selGuoChar[i] = null;
						}
					}
				}
			}
			return false;
	}
	
	boolean OnClickSpCharacter(int x,int y) {
			int headBgW = GraphicsUtil.getWidth(554);
			int headW = GameTable.sHeadsFont.getImgWidth();
			int dx;
			
			// mSelHead is built by OnClickDownSelChar. Each hit box is shifted left by dx so the
			// head frame centres on the image. For example, frame width 100 and image width 60
			// give dx = 20.
			for (int i = 0; i < game.mSelHead.length; i++) {
				dx = (headBgW - headW) / 2;
				if (InsideRectangle(x, y, game.mSelHead[i].curX
						- dx, (int)game.mSelHead[i].curY, 
						GraphicsUtil.getWidth(554), GraphicsUtil.getHeight(554))) {
					
					// A second tap on a marked head confirms it. It uses the same skin-picker or
					// 21225 path as OnClickDownSelChar.
					if (game.mSelHead[i] != null && game.mSelHead[i].m_player.m_isSel) {
						game.mSelHead[i].m_player.m_isSel = false;
						
						game.selCardId = (short) game.mSelHead[i].m_player.GetCharacterCard().m_id;
						if (!Def.isSingleGame) {
							if (game.mUiSelSkin == null) {
								game.send(21225);
							} else {
								game.mUiSelSkin.setChrId(
										game.selCardId, game.mSelHead[i].m_player.GetCharacterCard().getSkinParentId(), 0);
								if (game.mUiSelSkin.hasExtraSkin()) {
									game.mUiSelSkin.show();
									game.selCharFlag = false;
								} else {
									game.send(21225);
								}
							}
						}else{
							game.send(21225);
						}
						return true;
					} else if (game.mSelHead[i] != null && !game.mSelHead[i].m_player.m_isSel) {
						// On an unmarked head, a tap in its bottom strip, one graphic-612 height
						// tall, while the head is inactive makes it active. It then sends
						// send_Shield_General_Req with 3 and the card id. Any other tap marks this
						// head alone.
						if (y > (int) game.mSelHead[i].curY
								+ GraphicsUtil.getHeight(554) - GraphicsUtil.getHeight(612) && !game.mSelHead[i].m_player.m_isActive) {
							game.mSelHead[i].m_player.m_isActive = true;
							
							MainActivity.mSwitchView.mDealLogicFrame.send_Shield_General_Req(3, game.mSelHead[i].m_player.GetCharacterCard().m_id);
							
							return true;
						} else {
							for (byte q = 0; q < game.mSelHead.length; q++) {
								if (q != i) {
									game.mSelHead[q].m_player.m_isSel = false;
								}
							}

							game.mSelHead[i].m_player.m_isSel = true;
							return true;
						}
					}
				}
			}

		// No head was hit.
		return false;
	}
	
	void OnClickSpellPlayCard(int x,int y) {
		boolean bStartIdMoved = false;
		float cardx = game.cardPoX;
		float cardy = game.cardPoY;
			for (int i = 0; i < GameTable.m_hand.size(); i++) {

				float xOff = game.xOff;
				float h = GameTable.cardH;

				float w;
				// The three cards from startId are drawn wide (xOffB), the last card full width,
				// and the rest narrow (xOffS). cardx adds up these widths. For example, startId 2,
				// five cards, xOffS 20 and xOffB 60 give cards at 0, 20, 40, 100 and 160. Card 4
				// counts as wide here, since the first branch wins.
				if (i >= game.startId && i < game.startId + 2 + 1) {
					w = game.xOffB;
				} else if (i == GameTable.m_hand.size() - 1) {// 最后一张
					w = GameTable.cardW;
				} else {
					w = game.xOffS;
				}

				if (InsideRectangle(x, y, cardx, cardy, w,
						h)) {
					if (GameTable.m_hand.elementAt(i).m_isLight) {
						game.isTapHandCards = true;
						game.selHCardId = i;
						game.buttonAble = false;
						game.buttonDirect = false;
						// A pick outside the wide window moves startId so the pick sits in the
						// middle, clamped to the hand. A pick at or below 1 gives 0, a pick of
						// size - 2 or more gives size - 3, and otherwise the pick minus 1. For
						// example, size 8 and pick 6 give 5, and pick 4 gives 3.
						if (game.selHCardId < game.startId
								|| game.selHCardId > game.startId + 2) {
							bStartIdMoved = true;
							if (game.selHCardId <= 1) {
								game.startId = 0;
							} else if (game.selHCardId >= GameTable.m_hand.size()
									- 1 - 1) {
								game.startId = GameTable.m_hand.size() - 1
										- 2;
							} else {
								game.startId = game.selHCardId
										- 1;
							}
						}

						if (GameTable.m_hand.elementAt(i).m_isSel) {
							GameTable.m_hand.elementAt(i).m_isSel = false;
							game.useCard.remove(GameTable.m_hand.elementAt(i));
						} else {
							game.useCard.add(GameTable.m_hand.elementAt(i));
							// With a card selected, disCardCount comes from the spell held by
							// m_spellHandCard.
							game.disCardCount = game.m_spellHandCard.m_spell.GetUseSpellCnt();

							game.CancelSelCard();
							GameTable.m_hand.elementAt(i).m_isSel = true;

							// Holding spell 423 while a character spell is chosen makes all seats
							// inactive, then runs the card's CanUse. A card with spell id 83 also
							// makes the player's own seat inactive.
							if(GameTable.m_me.GetCharacterSpell(423) != null && GameTable.GetSelectedCharacterSpell()!=null){
								game.SetAllPlayerActive(false);
								GameTable.m_hand.elementAt(i).CanUse();
								if(GameTable.m_hand.elementAt(i).GetSpellId() == 83){
									GameTable.m_me.SetPlayerActive(false);
								}
							}
							if(GameTable.m_me.GetCharacterSpell(139) != null){
								game.SetAllPlayerActive(false);
								game.m_spellHandCard.m_spell.CanUse();
							}
						}
					}
				}
				cardx += w;
			}

			// The slide animation runs only when the wide window moved.
			if (bStartIdMoved) {
				game.setCardsAnim(false);
			}
	}
	
	// 手牌及额外牌的点击处理
	synchronized void OnClickHandPlayCard(int x,int y) {
		if(game.isInPickAnim){
			return;
		}
		boolean bStartIdMoved = false;
		float cardx = game.cardPoX;
		float cardy = game.cardPoY;
		// Hand cards come first, then extra cards, so indices past the hand size point into
		// mExtraCards. This copy is read for layout and selection.
		Vector<PlayCard> cards = new Vector<PlayCard>();
		if(GameTable.m_me != null && GameTable.m_me.GetHandCardList() != null){
			cards.addAll(GameTable.m_me.GetHandCardList());
		}
		if (GameTable.mExtraCards != null) {
			cards.addAll(GameTable.mExtraCards);
		}
			// Any exception stops the scan and is printed. Then neither the slide animation nor
			// setOutSpellLight runs for this tap.
			try {
				for (int i = 0; i < cards.size(); i++) {

					float xOff = game.xOff;
					float h = GameTable.cardH;

					float w;
					if (i >= game.startId && i < game.startId + 2 + 1) {
						w = game.xOffB;
					} else if (i == cards.size() - 1) {// 最后一张
						w = GameTable.cardW;
					} else {
						w = game.xOffS;
					}

					if (InsideRectangle(x, y, cardx, cardy, w,
							h)) {
						// The raw touch point is stored for the drag that may follow on the chosen
						// card.
						game.m_moveCardTouchY = (short) y;
						game.m_moveCardTouchX = (short) x;
						
						if (GameTable.m_hand.elementAt(i).m_isLight) {
								game.isInPickAnim = true;
								game.mCardPicked = cards.get(i);
								game.mPickAnimFrm = 0;
							game.isTapHandCards = true;
							game.selHCardId = i;
							game.buttonAble = false;
							game.buttonDirect = false;
							if (game.selHCardId < game.startId
									|| game.selHCardId > game.startId + 2) {
								bStartIdMoved = true;
								if (game.selHCardId <= 1) {
									game.startId = 0;
								} else if (game.selHCardId >= cards.size()
										- 1 - 1) {
									game.startId = cards.size() - 1
											- 2;
								} else {
									game.startId = game.selHCardId
											- 1;
								}
							}

							if (cards.elementAt(i).m_isSel) {
								cards.elementAt(i).m_isSel = false;
								game.useCard.remove(cards.elementAt(i));
								
								// 技能
								Spell sp = GameTable.GetSelectedCharacterSpell();
								// Spells 121 and 222 keep the current seat activation when a card
								// is unselected. Any other state reactivates all seats.
								if (!(sp != null && (sp.GetSpellId() == 121
										|| sp.GetSpellId() == 222))) {
									game.SetAllPlayerActive(true);
								}
								
								// In mode 17, unselecting a type-3 card sets buttonIndex3 to 2 and
								// buttonCz to false. This undoes the values set when such a card
								// is picked.
								if(MainActivity.m_CurrentInModeInfo.getModel() == 17
										&& cards.elementAt(i).GetType() == 3){
									game.buttonIndex3 = 2;
									game.buttonCz = false;
								}

								if ("无懈可击·国".equals(cards.elementAt(i).GetImageFileName())) {
									game.buttonGuoIndex = 0;
								}
								// These follow-ups run only while a character spell is chosen.
								// Spells 102 and 724 re-run CanUse, spells 234, 469 and 81 hide
								// the m_guHuo view, and spell 230 hides m_XieMu.
								if(GameTable.m_me.GetCharacterSpell(102) != null && GameTable.GetSelectedCharacterSpell()!=null){
									GameTable.m_me.GetCharacterSpell(102).CanUse();
								}
								if(GameTable.m_me.GetCharacterSpell(724) != null && GameTable.GetSelectedCharacterSpell()!=null){
									GameTable.m_me.GetCharacterSpell(724).CanUse();
								}
								if( (GameTable.m_me.GetCharacterSpell(234)!=null
										|| GameTable.m_me.GetCharacterSpell(469)!=null
										|| GameTable.m_me.GetCharacterSpell(81)!=null)&& GameTable.GetSelectedCharacterSpell()!=null){
									if(GameTable.m_guHuo != null)
										GameTable.m_guHuo.showView(false);
								}
								if(GameTable.m_me.GetCharacterSpell(230)!=null && GameTable.GetSelectedCharacterSpell()!=null) {
									if(game.m_XieMu!=null)
										game.m_XieMu.show(false);
								}
								
								// 硬性取消
								Vector<Action> actions = GameTable.GetAction();
								if (actions.isEmpty()
										&& !GameTable.IsMyWeaponSelected()
										&& GameTable.GetSelectedCharacterSpell() == null) {
									game.szmsg = "";
									game.m_flagText = false;
								}

								// When the weapon spell is 27 and the player has state 115, the
								// hand lights are recomputed after an unselect.
								Spell pSpell = GameTable.GetSelectWeapSpell();
								if (pSpell != null
										&& pSpell.GetSpellId() == 27
										&& GameTable.m_me.IsPlayerStateOpen(115)) {
									game.setHandCardLight();
								}

							} else {
								Vector<Action> actions = GameTable.GetAction();
								// With no pending action and no spell chosen, picking is
								// exclusive. Other marked cards are cleared, and this card's
								// operation text becomes the hint.
								if (actions.isEmpty()
										&& !GameTable.IsMyWeaponSelected()
										&& GameTable.GetSelectedCharacterSpell() == null) {
									for (int j = 0; j < cards.size(); j++) {
										if (j != i && cards.elementAt(j).m_isSel) {
											cards.elementAt(j).m_isSel = false;
										}
									}
									game.szmsg = cards.elementAt(i).GetSpell().mOperation;
									game.m_flagText = true;
								}
								cards.elementAt(i).m_isSel = true;
								GraphicsUtil.pt("m_hand.elementAt(i).m_isSel " + cards.elementAt(i).m_isSel);
								// During a type-7 action, the card just joins useCard, with no
								// spell or seat handling.
								if (!actions.isEmpty() && GameTable.m_actions.lastElement().m_type == 7) {
									game.useCard.add(cards.elementAt(i));
									game.CancelSelCard();
								}else{
									Spell pSpell = GameTable.GetSelectedCharacterSpell();
									if (pSpell == null) {
										pSpell = GameTable.GetSelectWeapSpell();
									}
									
									if (pSpell != null){
										if (pSpell.GetSpellId() != 121
												&& pSpell.GetSpellId() != 222)
											game.SetAllPlayerActive(false);

										// With a spell chosen, the card is material for it.
										// useCard grows and disCardCount follows the spell's use
										// count.
										game.useCard.add(cards.elementAt(i));
										game.disCardCount = pSpell.GetUseCardCount();

										game.CancelSelCard();

										pSpell.CanUse();
										game.setPlayersCue();

										// Spell 27 may re-light the hand, depending on state 115,
										// and always runs IsCanUseLieGong. Spell 230 shows
										// m_XieMu. Spells 81, 469 and 234 show the m_guHuo view
										// and run CanUse again.
										if (pSpell.GetSpellId() == 27){
											if(GameTable.m_me.IsPlayerStateOpen(115)){
												game.setHandCardLight();
											}
											game.IsCanUseLieGong();
										}
										
										if(pSpell.GetSpellId() == 230 && game.m_XieMu != null){
											game.m_XieMu.show(true);
										}
										if(pSpell.GetSpellId() == 81
												|| pSpell.GetSpellId() == 469
												|| pSpell.GetSpellId() == 234){
											if(GameTable.m_guHuo != null){
												GameTable.m_guHuo.showView(true);
											}
											pSpell.CanUse();
										}
									
									} else {
										// A plain card with no spell has a use count of 1. All
										// seats are deactivated before its CanUse runs. It becomes
										// the drag card, starting at its own x and 10 px above the
										// row.
										game.delSelChar();
										
										game.useCard.add(cards.elementAt(i));
										game.disCardCount = 1;

										game.CancelSelCard();
										game.SetAllPlayerActive(false);//非技能牌
										cards.elementAt(i).CanUse();
										game.m_moveCard = cards.elementAt(i);
										game.m_moveCardX = (short) cardx;
										game.m_moveCardY = (short) (game.cardPoY - 10);
										game.setPlayersCue();

										if (GameTable.m_actions.size() == 0
												&& cards
												.elementAt(i).GetSpellId() == 1) {
											game.IsCanUseLieGong();
										}
										// In mode 17 with no pending action, a type-3 card sets
										// buttonIndex3 to 0 and buttonCz to true. Any other type
										// sets 2 and false, so the two values always change
										// together.
										if (GameTable.m_actions.size() == 0
												&& MainActivity.m_CurrentInModeInfo.getModel() == 17
												&& cards.elementAt(i).GetType() == 3) {
											game.buttonIndex3 = 0;
											game.buttonCz = true;
										}
										if (GameTable.m_actions.size() == 0
												&& MainActivity.m_CurrentInModeInfo.getModel() == 17
												&& cards.elementAt(i).GetType() != 3) {
											game.buttonIndex3 = 2;
											game.buttonCz = false;
										}

										// The guo button index becomes 3, with cancel on, only for
										// the card with this image name. The last action must also
										// pass GameTable.HasActionSpell with 15 and 13. In every
										// other case it becomes 0.
										if (GameTable.HasActionSpell(actions.size()
												- 1, 15, 13)
												&& cards.elementAt(i).GetImageFileName()
												.equals("无懈可击·国")) {
											game.buttonGuoIndex = 3;
											game.setCancel(true);
										} else {
											game.buttonGuoIndex = 0;
										}
										
										//如果是3v3 这些牌直接执行 
										if(GameTable.m_actions.size() == 0
											&& MainActivity.m_CurrentInModeInfo.is3v3()){
											// buttonDirect was reset to false earlier on this tap,
											// so only spell ids 6, 9, 10 and 12 turn it on.
											if(cards.elementAt(i).GetSpellId() == 9
											|| cards.elementAt(i).GetSpellId() == 10
											|| cards.elementAt(i).GetSpellId() == 6
											|| cards.elementAt(i).GetSpellId() == 12){
												game.buttonDirect = true;
											}
										}
									}
								}
							}

							Spell spell = GameTable.GetSelectedCharacterSpell();
							// While spell 306 is chosen, every card's light is recomputed through
							// CanUseCard after each pick.
							if (spell != null && spell.GetSpellId() == 306) {
								for(PlayCard c : cards) {
									if(c != null)
										c.m_isLight = spell.CanUseCard(c);
								}
							}
						}
					}
					cardx += w;
				}

				if (bStartIdMoved) {
					game.setCardsAnimForHandsAndExtras(false);
				}
				
				// Runs after every completed scan, even when no card was hit.
				game.setOutSpellLight();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void OnClickSeatPlayer(int x,int y){
		// Seat taps are ignored while the own player is missing or auto-select is on.
		if (GameTable.m_me == null || game.m_autoSel )
			return;
		
		for (int i = 0; i < GameTable.Players.length; i++) {
				if (InsideRectangle(x, y, GameTable.PlayersPosX[i],
							GameTable.PlayersPosY[i],
							GraphicsUtil.getWidth(554), GraphicsUtil.getHeight(554))) {
					// Dead, empty or inactive seats are skipped with continue. A later seat whose
					// box also contains the point can still take the tap.
					if (GameTable.Players[i] == null
							|| GameTable.Players[i].m_isDead)
						continue;
					if (!GameTable.Players[i].m_isActive) {
						continue;
					}
					// 如果点中位置正好是已经被选择的 再按一次取消
					if(game.buttonIndex == 0){
						
						Spell pSpell = GameTable.GetSelectedCharacterSpell();
						// Spell 306: with four colours in hand, the tap moves a selected item onto
						// the seat or puts one back. Otherwise mYeYan toggles between 1 and 0. It
						// is set to 1 only while fewer than three players hold one.
						if(pSpell!=null&&pSpell.GetSpellId()==306&&game.mUiYeYan!=null){
							if(UI_YeYan.has4ColorsForHandCards()){
								if(game.mUiYeYan.isYeYanSelected()){
									game.mUiYeYan.moveYeYanToHead(
											GameTable.PlayersPosX[i],
											GameTable.PlayersPosY[i],
											GameTable.Players[i]);
									
								}else{
									game.mUiYeYan.putBackOneYeYan(
											GameTable.PlayersPosX[i],
											GameTable.PlayersPosY[i],
											GameTable.Players[i]);
								}
								
								game.setCardLight();
								
							}else{
								if(GameTable.Players[i].mYeYan>0){
									GameTable.Players[i].mYeYan = 0;
								}else{
									if(GameTable.getPlayerCntWithYeYan()<3){
										GameTable.Players[i].mYeYan = 1;
									}
								}
							}
						
						}
						
						// The spell is chosen in this order: character spell, weapon spell, the
						// first selected hand card's spell, then the spell of a showing
						// m_spellHandCard.
						if (pSpell == null) {
							pSpell = GameTable.GetSelectWeapSpell();
						}
						
						if(pSpell == null && GameTable.GetSelectedHandCard(1) != null) {
							pSpell = GameTable.GetSelectedHandCard(1).GetSpell();
						}
						
						//选中了技能
						if(pSpell == null && game.m_spellHandCard != null && game.m_spellHandCard.isShow()){
							pSpell = game.m_spellHandCard.m_spell;
						}
												
						if (pSpell != null) {
							if (GameTable.Players[i].m_isSel) {
								GameTable.Players[i].m_isSel = false;
								
								// By Java precedence this reads as (id != 68 and the selected card
								// has id 14) or id == 405. Unselecting the first of several
								// targets then also drops the last one. For example, with [A, B],
								// unselecting A removes B, then A, leaving nothing.
								if (pSpell.GetSpellId() != 68
										&& GameTable.GetSelectedHandCard(1) != null
										&& GameTable.GetSelectedHandCard(1).GetSpellId() == 14
										|| pSpell.GetSpellId() == 405) {
									if (GameTable.selPlayers.size() > 1) {
										if (GameTable.selPlayers.get(0) == GameTable.Players[i]) {
											GameTable.selPlayers.lastElement().m_isSel = false;
											GameTable.selPlayers.remove(GameTable.selPlayers.lastElement());
										}
									}
								}
								// Equipment 29 with one hand card, the single selected card having
								// id 1, and a last action passing HasAction(15, 118). Unselecting
								// the first target then resets all seats and runs the spell's
								// CanUse.
								if(GameTable.m_me.IsEquipOnBySpellId(29)
										&& GameTable.m_me.GetHandCardCount() == 1
										&& GameTable.GetSelectHandCardCount() == 1
										&& GameTable.GetSelectedHandCard(1).GetSpellId() == 1){
									Vector<Action> actions = GameTable.GetAction();
									if(GameTable.HasAction(actions.size() - 1, 15, 118)
											&& GameTable.selPlayers.get(0) == GameTable.Players[i]){
										game.SetAllPlayerActive(false);
										pSpell.CanUse();
									}
								}
								// For spell 68, unselecting the first target also removes the
								// second one at index 1.
								if (pSpell.GetSpellId() == 68
										&& GameTable.selPlayers.size() > 1) {
									if (GameTable.selPlayers.get(0) == GameTable.Players[i]) {
										GameTable.selPlayers.get(1).m_isSel = false;
										GameTable.selPlayers.remove(1);
									}
								}

								GameTable.selPlayers.remove(GameTable.Players[i]);

								// Once no target is left, all seats are made inactive and the
								// spell's CanUse runs on the empty selection.
								if (GameTable.selPlayers.size() == 0) {
									game.SetAllPlayerActive(false);

									pSpell.CanUse();
								}
								
								// After the reset, these follow-ups run. Spell 68 deactivates
								// players with spell 36 and no hand cards. Spells 412, 429 and 449
								// refresh their heads. Spell 727 reactivates every other player
								// who shares the tapped seat's country and holds a hand or
								// equipment card.
								if (pSpell.GetSpellId() == 68 && GameTable.selPlayers.size() == 0) {
									for (int j = 0; j < 8; j++) {
										Player player = GameTable.GetPlayer(j);
										if (player != null
												&& player.GetCharacterSpell(36) != null
												&& player.GetHandCardCount() == 0) {
											player.SetPlayerActive(false);
										}
									}
								} else if (pSpell.GetSpellId() == 412) {
									Spell_GanLu.updateHeads();
								} else if (pSpell.GetSpellId() == 429) {
									Spell_AnXu.updateHeads();
								} else if (pSpell.GetSpellId() == 449) {
									Spell_XianSi.updateHeads();
								} else if(pSpell.GetSpellId() == 727){
									for (int j = 0; j < 8; j++) {
										Player player = GameTable.GetPlayer(j);
										if(player != null && j != GameTable.GetMySeatId()
												&& (player.GetHandCardCount() != 0 
														|| player.GetEquipCardCount() != 0)
												&& player.GetCharacterCountry() 
												== GameTable.Players[i].GetCharacterCountry()){
											player.SetPlayerActive(true);
										}
									}
								}
							} else {
								// For a one-target spell, a new tap replaces the old target. All
								// seat marks, including the player's own, are cleared. For
								// example, with A chosen, tapping B leaves selPlayers as [B].
								if (pSpell.GetMaxTargetCount() == 1) {
									if (GameTable.selPlayers.size() >= pSpell
											.GetMaxTargetCount()) {
										for (int k = 0; k < GameTable.Players.length; k++) {
											if (k != i)
												if (GameTable.Players[k] != null
														&& GameTable.Players[k].m_isSel)
													GameTable.Players[k].m_isSel = false;
										}
										GameTable.m_me.m_isSel = false;
										GameTable.selPlayers.clear();

										GameTable.Players[i].m_isSel = true;
										GameTable.selPlayers.add(GameTable.Players[i]);
									} else {
										GameTable.Players[i].m_isSel = true;
										GameTable.selPlayers.add(GameTable.Players[i]);
									}
								} else {
									GraphicsUtil.pt("selPlayer"
											+ GameTable.selPlayers.size());
									// Multi-target spells add seats until GetMaxTargetCount is
									// reached; taps beyond that limit are ignored.
									if (GameTable.selPlayers.size() < pSpell
											.GetMaxTargetCount()) {
										GameTable.Players[i].m_isSel = true;
										GameTable.selPlayers.add(GameTable.Players[i]);
									}
									
									// Spell 727: once a target exists, every other player of the
									// tapped seat's country becomes inactive.
									if(pSpell.GetSpellId() == 727){
										if(GameTable.selPlayers.size() > 0){
										for (int j = 0; j < 8; j++) {
											Player player = GameTable.GetPlayer(j);
											if(player != null && player != GameTable.Players[i]
													&& player.GetCharacterCountry() 
													== GameTable.Players[i].GetCharacterCountry()){
												player.SetPlayerActive(false);
											}
										}
										}
									}
									
									// Spell 68: once a target exists, players with spell 36 and an
									// empty hand become active.
									if (pSpell.GetSpellId() == 68 && GameTable.selPlayers.size() > 0) {
											for (int j = 0; j < 8; j++) {
												Player player = GameTable.GetPlayer(j);
												if (player != null
														&& player.GetCharacterSpell(36) != null
														&& player.GetHandCardCount() == 0) {
													player.SetPlayerActive(true);
											}
										}
									}
									
									if(GameTable.m_me.IsEquipOnBySpellId(29)
											&& GameTable.m_me.GetHandCardCount() == 1
											&& GameTable.GetSelectHandCardCount() == 1
											&& GameTable.GetSelectedHandCard(1).GetSpellId() == 1){
										Vector<Action> actions = GameTable.GetAction();
										// If the tapped seat is now marked, other players become
										// active only when in attack range from the own seat.
										// Players with spell 36 and an empty hand are left
										// unchanged.
										if(GameTable.HasAction(actions.size() - 1, 15, 118)
												&& GameTable.Players[i].m_isSel){
											for(int j = 0; j < 8; j++){
												Player player = GameTable.GetPlayer(j);
												if (player != null
														&& (player.GetCharacterSpell(36) == null
															|| player.GetHandCardCount() != 0
														)) {
														player.SetPlayerActive(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), j));
												}
											}
										}
									}
									Vector<Action> actions = GameTable.GetAction();
									// ac holds the last action only when that action has type 15;
									// the 447 case below needs it.
									Action_SpellEffect ac = null;
									if(GameTable.GetAction() != null 
											&& GameTable.GetAction().size() > 0
											&& GameTable.GetAction().lastElement().GetType() == 15){
										ac = (Action_SpellEffect)GameTable.GetAction().lastElement();
									}
									
									
									// Each alternative here makes a card with id 14 drive target
									// activation. Every living player except the own seat with
									// spell 36 and exactly one hand card is then set. They become
									// active when in attack range of the first target. A player
									// with spell 36 and an empty hand is active only if it is that
									// first target.
									if (pSpell.GetSpellId() != 68
											&& GameTable.GetSelectedHandCard(1) != null
											&& GameTable.GetSelectedHandCard(1).GetSpellId() == 14
											|| pSpell.GetSpellId() == 405
											|| (pSpell.GetSpellId() == 423 
													&& GameTable.GetSelectedSpellCard(1) != null
													&& GameTable.GetSelectedSpellCard(1).GetSpellId() == 14)
											|| (pSpell.GetSpellId() == 81
													&& GameTable.m_guHuo.getSelSpellId() == 14)
											|| (pSpell.GetSpellId() == 469
													&& GameTable.m_guHuo.getSelSpellId() == 14)
											|| (pSpell.GetSpellId() == 447 
													&& ac != null
													&& ac.m_spellType == 19
													&& ac.data != null
													&& ac.data[0] == 14)
											|| (pSpell.GetSpellId() == 81
													&& GameTable.m_guHuo.getSelSpellId() == 14)
											|| (pSpell.GetSpellId() == 458 
											&& GameTable.HasAction(actions.size() - 1, 15, 14))) {
										
										
										for (int j = 0; j < 8; j++) {
											Player player = GameTable.GetPlayer(j);
											if (player == null)
												continue;
											
											
											if (!player.IsDead()
													&& (player
															.GetSeatID() != GameTable.m_mySeat 
															|| player.GetHandCardCount() != 1 || player.GetCharacterSpell(36) == null)){
												if(player.GetCharacterSpell(36) != null && player.GetHandCardCount() == 0){
													if(GameTable.selPlayers.size() > 0 && GameTable.selPlayers.get(0) == player){
														player.SetPlayerActive(true);
													}else{
														player.SetPlayerActive(false);
													}
												}else if (GameTable.selPlayers.size() > 0
														&& Spell_Sha.IsInAttRange(GameTable.selPlayers.get(0).m_seatId,
																j)) {
													player.SetPlayerActive(true);
												} else {
													player.SetPlayerActive(false);
												}
											}
										}
									}else if (pSpell.GetSpellId() == 412) {
										Spell_GanLu.updateHeads();
									} else if (pSpell.GetSpellId() == 429) {
										Spell_AnXu.updateHeads();
									}
								}
							}
									
							// Spell 121 always re-lights the hand. Its hint shows a discard count
							// from GetUseCardCount once two targets are chosen; otherwise it shows
							// the target instruction.
							if (pSpell.GetSpellId() == 121) {
								game.setHandCardLight();
								if (GameTable.selPlayers.size() == 2) {
									game.szmsg = "你需要弃"
											+ pSpell.GetUseCardCount()
											+ "张牌";
								} else {
									game.szmsg = "选择其他两名角色，弃掉他们手牌数差的牌，然后交换他们的手牌";
								}
							}
						} else {
							GraphicsUtil.pt("touch sel2");
							Vector<Action> actions = GameTable.GetAction();
							// With no spell chosen, a type-15 action with this id toggles a single
							// target. A second tap on it clears the list, and then every eligible
							// seat is made active again; a tap on another seat moves the mark.
							if (GameTable.HasAction(actions.size() - 1, 15, 728)) {
							
								GameTable.Players[i].m_isSel = !GameTable.Players[i].m_isSel;
								if (GameTable.selPlayers.size() > 0)
									GameTable.selPlayers.get(0).m_isSel = false;
								GameTable.selPlayers.clear();
								if (GameTable.Players[i].m_isSel)
									GameTable.selPlayers.add(GameTable.Players[i]);
								
								if(GameTable.selPlayers.size() == 0){
									for (int j = 0; j < 8; j++) {
										Player player = GameTable.GetPlayer(j);
										if (player != null && !player.IsDead()
												&& (player.GetCharacterSpell(36)==null || player.GetHandCardCount()!=0)
												&& player.GetCharacterSpell(728)==null){
											player.SetPlayerActive(true);
										}
									}
								}
							}
						}
						
						// Equipment 29 with a single selected hand card of spell 1, tapped on the
						// seat stored in mXZ_FP_object. The else branches attach to the inner
						// spell-36 test, so missing, dead and object seats are left alone.
						if(!GameTable.m_me.HasShaState(-1)
								&& GameTable.m_me.IsEquipOnBySpellId(29) 
								&& GameTable.m_me.GetHandCardCount() == 1 
								&& GameTable.GetSelectHandCardCount() == 1 
								&& GameTable.GetSelectedHandCard(1).GetSpell().GetSpellId() == 1 
								&& GameTable.Players[i].GetSeatID() == GameTable.m_me.mXZ_FP_object){
							
							for (int t = 0; t < 8; t++) {
								if (t != GameTable.GetMySeatId()) {
									Player p = GameTable.GetPlayer(t);
									if(p != null && !p.IsDead() && p.GetSeatID() != GameTable.m_me.mXZ_FP_object) 
										if (p.GetCharacterSpell(36) != null
											&& p.GetHandCardCount() <= 0) {
										p.SetPlayerActive(false);
									} else if (GameTable.Players[i].m_isSel) {
										p.SetPlayerActive(Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), t));
									} else{
										p.SetPlayerActive(false);
									}
								}
							}
						}
						
						if(game.mUiKuangFeng_DaWu!= null && game.mUiKuangFeng_DaWu.isShowing()){
							game.mUiKuangFeng_DaWu.checkOkValid();
					    }
						// Only the first live, active seat that contains the point is handled.
						break;
					}
				}
				
			}
						
			// The player's own head is handled apart from the seat loop and only while active. It
			// uses the same spell order, minus the m_spellHandCard fallback.
			if (InsideRectangle(x, y,GameTable.headPoX, GameTable.headPoY, 
						GraphicsUtil.getWidth(554), GraphicsUtil.getHeight(554))) {
				if(GameTable.m_me.m_isActive){
					
					Spell pSpell = GameTable.GetSelectedCharacterSpell();
					
					
					//使用叶焱
					if(pSpell!=null&&pSpell.GetSpellId()==306&&game.mUiYeYan!=null){
						if(UI_YeYan.has4ColorsForHandCards()){
							if(game.mUiYeYan.isYeYanSelected()){
								game.mUiYeYan.moveYeYanToHead(
										GameTable.headPoX,
										GameTable.headPoY,
										GameTable.m_me);
								
							}else{
								game.mUiYeYan.putBackOneYeYan(
										GameTable.headPoX,
										GameTable.headPoY,
										GameTable.m_me);
							}
							
							game.setCardLight();
							
						}else{
							if(GameTable.m_me.mYeYan>0){
								GameTable.m_me.mYeYan = 0;
							}else{
								if(GameTable.getPlayerCntWithYeYan()<3){
									GameTable.m_me.mYeYan = 1;
								}
							}
						}
					
					}
					
					if (pSpell == null) {
						pSpell = GameTable.GetSelectWeapSpell();
					} 
					if(pSpell == null && GameTable.GetSelectedHandCard(1) != null){
						pSpell = GameTable.GetSelectedHandCard(1).GetSpell();
					}
					
					if (pSpell != null){
						GraphicsUtil.pt("touch sel1");
						
						if(GameTable.m_me.m_isSel){
							GameTable.m_me.m_isSel = false;
							GameTable.selPlayers.remove(GameTable.m_me);
						}else{
							if (pSpell.GetMaxTargetCount() == 1) {
								// For a one-target spell, this clears marks on seats 0 to 6,
								// empties selPlayers and makes the player's own seat the only
								// target.
								if (GameTable.selPlayers.size() >= pSpell.GetMaxTargetCount()) {
									for (int k = 0; k < 7; k++) {
										if (GameTable.Players[k] != null && GameTable.Players[k].m_isSel) {
											GameTable.Players[k].m_isSel = false;
										}
									}
									GameTable.selPlayers.clear();
									GameTable.m_me.m_isSel = true;
									GameTable.selPlayers.add(GameTable.m_me);
								} else {
									GameTable.m_me.m_isSel = true;
									GameTable.selPlayers.add(GameTable.m_me);
								}
							} else {
								if(GameTable.selPlayers.size() < pSpell.GetMaxTargetCount()){
									GameTable.m_me.m_isSel = true;
									GameTable.selPlayers.add(GameTable.m_me);
								}
							}
						}
						if(pSpell.GetSpellId() == 412){
							Spell_GanLu.updateHeads();
						}
					}
				}
				if(game.mUiKuangFeng_DaWu!= null && game.mUiKuangFeng_DaWu.isShowing()){
					game.mUiKuangFeng_DaWu.checkOkValid();
			    }
			}
			
			// Spell 122 rechecks seats after every seat tap, even one that hit nothing.
			Spell pSpell = GameTable.GetSelectedCharacterSpell();
			if(pSpell != null && pSpell.GetSpellId() == 122) {
				Spell_QiaoBian.checkSeat();
			}
	
			return;
			
		}

	public boolean OnClickDownXiuLuo(int x, int y) {
		boolean ret = false;
		// Judge cards sit in one row, offset 32 px right and 46 px down from the panel, each one
		// card width apart. The first hit sends code 351 with that judge card's id and stops.
		for (byte i = 0; i < GameTable.m_me.m_needJudgeCardList.size(); i++) {
			if (InsideRectangle(x, y, game.xiuLuoX
					+ 32 + GameTable.cardW * i, game.xiuLuoY
					+ 46, GameTable.cardW, GameTable.cardH)) {
				GameTable.SendSelHandCard((short) 351,
						(short) GameTable.m_me.m_needJudgeCardList.get(i).pJudgeCard
								.GetCardId());
				ret = true;
				break;
			}
		}

		return ret;
	}
	
	
	public boolean InsideRectangle(float x, float y, float cardx, float cardy,
			float w, float h) {
		// All four edges count as inside. A point on the border between two adjacent cards is
		// inside both, so a loop that keeps scanning handles both. For example, boxes 0–20 and
		// 20–40 both contain x = 20.
		if (x >= cardx && x <= cardx + w && y >= cardy && y <= cardy + h) {
			return true;
		} else {
			return false;
		}
	}
}
