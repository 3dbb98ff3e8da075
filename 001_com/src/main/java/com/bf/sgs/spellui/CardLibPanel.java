/*
 * Dialog that shows each of a player's card libraries holding cards, one row of card images per
 * library, with the library's spell name drawn vertically in the left padding. setPlayer must run
 * before showing: it filters the libraries, resizes and recentres the panel, and builds one
 * UI_Card list per library. That list is index-aligned with cardLibsWithCards. draw and onTouch
 * hide the panel when no library qualifies, and a touch outside it dismisses it.
 */
package com.bf.sgs.spellui;

import android.view.MotionEvent;

import com.bf.sgs.CardLibNode;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.ui.CardUi;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class CardLibPanel extends UI_Spell{
	Player mPlayer;
	/**
	 * Libraries that passed the filter in setPlayer; row i of the panel shows entry i.
	 */
	ArrayList<CardLibNode> cardLibsWithCards;
	/**
	 * One card list per entry of cardLibsWithCards, built in the same loop so indexes match.
	 */
	ArrayList<ArrayList<UI_Card>> cardLists;
	
	public CardLibPanel(){		
		setPaddings(K_CARD_SPAN * 2, K_CARD_SPAN * 4, K_CARD_SPAN * 4, K_CARD_SPAN * 2, K_CARD_SPAN * 2);
		// Default width fits five cards with four gaps between them; setPlayer keeps this width
		// and only recomputes height.
		width = UI_Card.CARD_W * 5 + K_CARD_SPAN * 4 + leftPadding + rightPadding;
		height = UI_Card.CARD_H + topPadding + bottomPadding;
		
		x = (GameTable.sWidth - width) >> 1;
		y = (GameTable.sHeight - height) >> 1;
	}
		
	/**
	 * A null player stores null but keeps the previous rows and layout.
	 */
	public void setPlayer(Player p){
		mPlayer = p;
		if(mPlayer != null){
			if(cardLibsWithCards == null) cardLibsWithCards = new ArrayList<CardLibNode>();
			if(cardLists == null) cardLists = new ArrayList<ArrayList<UI_Card>>();
			cardLibsWithCards.clear();
			cardLists.clear();
			
			if(mPlayer.getCardLibs() != null){
				// A library is kept only if it is non-null, has a nonzero check type, a positive
				// count and a non-empty card array.
				for(CardLibNode i : mPlayer.getCardLibs())
					if(i != null && i.getCheckType() != 0 && i.getCardCnt() > 0 && i.getCardArr() != null && i.getCardArr().length > 0) cardLibsWithCards.add(i);
			}
			
			//调整位置
			height = UI_Card.CARD_H * cardLibsWithCards.size() + middlePadding * (cardLibsWithCards.size() - 1) + topPadding + bottomPadding;
			// Height has just been recomputed from the row count, e.g. two libraries give 2*CARD_H
			// + one middlePadding + top + bottom, and y is recentred with it.
			y = (GameTable.sHeight - height) >> 1;
			
			for(int i = 0; i < cardLibsWithCards.size(); i++){
				CardLibNode clib = cardLibsWithCards.get(i);
				ArrayList<UI_Card> list = new ArrayList<UI_Card>();
				
				int[] cards = clib.getCardArr();
				for(int id : cards){
					list.add(new UI_Card(GameTable.GetPlayCard(id)));
				}
				
				cardLists.add(list);
				// Row i starts at y + topPadding + i*(CARD_H + middlePadding), the same offset
				// draw uses for the row's label.
				arrangeCards(list, y + topPadding + (UI_Card.CARD_H + middlePadding) * i);
			}
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		if(isShowing){
			if(cardLibsWithCards != null && cardLibsWithCards.size() > 0){
				try{
					CardUi.drawDialog(gl, x, y, width, height, false, 384);
					for(int i = 0; i < cardLibsWithCards.size(); i++){
						CardLibNode clib = cardLibsWithCards.get(i);
						ArrayList<UI_Card> cards = null;
						if(i < cardLists.size()) cards = cardLists.get(i);
						
						String s = null;
						if(SpellDatParser.getSpell(clib.getSpellId()) != null) s = SpellDatParser.getSpell(clib.getSpellId()).GetName();
						if(s != null){
							int h = GameTable.getFontHeightScrRatio(GameTable.sSkillFont);
							// Each character is drawn on its own line, centred in the left padding
							// and vertically on the row; e.g. CARD_H 100, h 20 and a two-character
							// name start 30 px into the row.
							for(int j = 0; j < s.length(); j++) GameTable.drawStringScrRatio(GameTable.sSkillFont, s.substring(j, j + 1), x + getBorderW() + (leftPadding - getBorderW() - h) / 2, 
								y + topPadding + (UI_Card.CARD_H + middlePadding) * i + (UI_Card.CARD_H - s.length() * h) / 2 + j * h, 0xFFFFFF00);
						}
						
						if(cards != null){
							for(UI_Card c : cards) c.draw(gl);
						}
					}
				}catch(Exception e){e.printStackTrace();}
			}else{
				// With nothing to list, the panel hides itself instead of drawing an empty dialog.
				isShowing = false;
			}
		}
	}
	
	@Override
	public void onTouch(MotionEvent event) {
		if(isShowing){
			if(cardLibsWithCards != null && cardLibsWithCards.size() > 0){
				int touchX = (int) event.getX();
				int touchY = (int) event.getY();
				
				// Touches inside the panel do nothing; only an outside touch closes it.
				if(!insideRect(touchX, touchY, x, y, width, height)) dismiss();
			}else{
				isShowing = false;
			}
		}
	}

}
