package com.bf.sgs;

import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spell.Spell_QuHu;
import com.bf.sgs.spellui.UI_AoCai;
import com.bf.sgs.spellui.UI_BiFa;
import com.bf.sgs.spellui.UI_BuYi;
import com.bf.sgs.spellui.UI_GuanXin;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.spellui.UI_KuangFu;
import com.bf.sgs.spellui.UI_LuoYing;
import com.bf.sgs.spellui.UI_QiXing;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

public class DealMsg
{
	void ProcessRoleTargetNtf(GameTable g, MsgRoleOptTargetNtf pMsg)
	{
		// An unknown acting seat drops the whole message, before any timer or UI state is touched.
		Player pOpt = GameTable.GetPlayer(pMsg.optSeatId);
		if (pOpt == null)
		{
			return;
		}
		Player pTarget = GameTable.GetPlayer(pMsg.targetSeatId);
		Player pCaster = GameTable.GetPlayer(pMsg.spellCasterSeat);
		String szTarget = "NULL";
		String szCaster = "NULL";
		pOpt.GetCharacterName();
		String spellName = ""; 
		Spell spell = SpellDatParser.getSpell(pMsg.spellId);
		// An unknown spell id still produces a readable placeholder name, so the formatted prompts
		// below never format a null.
		if( spell == null ) spellName = "NULL_SPELL"+(int)pMsg.spellId; 
		else spellName = spell.GetName();
		if (pTarget != null)
		{
			szTarget = pTarget.GetCharacterName();
		}
		if (pCaster != null)
		{
			szCaster = pCaster.GetCharacterName();
		}
		// The bracketed data string is built but never used after this block.
		if (pMsg.data != null)
		{
			String strData = "[";
			for( int i = 0; i < pMsg.data.length; i++){
				strData += pMsg.data[i];
		    	if( i < pMsg.data.length-1 ) strData += ", ";
			}
			strData += "]";
		}
		// The time bar is set for every message before any branching. Branches that return early,
		// such as the automatic single-card pick, still show the countdown.
		g.setTimeBar(pMsg.optSeatId,pMsg.timeOut);
		GraphicsUtil.pt( "pMsg" + (int)pMsg.spellId);
		// Everything from here to the matching else only runs when the local player is the one
		// asked to act. Other seats just get the timer bar and card dimming.
		if (pMsg.optSeatId == GameTable.m_mySeat)
		{
			g.setCardDark();
			g.delSelButton();
			g.ActiveConfirmPlayButton(false);
			g.ActiveCancelPlayButton(false);
			// A snapshot of the target's hand size and equipment is taken here for the pick
			// dialogs. With no target, the values from the previous message stay in place.
			if (pTarget != null)
			{
				g.d_spellPlayer = pTarget;
				g.d_spellhandCount = (byte) g.d_spellPlayer.m_handCardCount;
				g.d_spellequipCount = (byte) g.d_spellPlayer
						.GetEquipCardCount();
				// The equipment array is sized from the count, after that count has been cast to a
				// byte.
				g.d_spellequipHand = new PlayCard[g.d_spellequipCount];
				for (int i = 0; i < g.d_spellequipCount; i++)
				{
					g.d_spellequipHand[i] = g.d_spellPlayer.m_equipCardList
							.elementAt(i);
				}
			}
			// The hand, equipment and judge selections are reset to -1 (no selection) so that a
			// new prompt never starts from a stale pick.
			g.d_spellHandSel = -1;
			g.d_spellEquipSel = -1;
			g.d_spellJudgeSel = -1;
			g.m_flagShowHand = false;
			// These option types set up generic choice panels before the spell-specific branches
			// run. A spell branch below may still overwrite buttonGuoIndex and szmsg.
			if( pMsg.optType == 27 ){
	    		g.buttonGuoIndex = 1;
        		g.b_guoShowChar[0].setState(0);
        		g.b_guoShowChar[1].setState(0);
        		// Each character button is enabled (state 2) only when that character is already
        		// shown. Otherwise it is left at state 0.
        		if(pOpt.getChrShowState(0)) g.b_guoShowChar[0].setState(2);
        		if(pOpt.getChrShowState(1)) g.b_guoShowChar[1].setState(2);
	    	}else if( pMsg.optType == 31 ){
	    		g.buttonGuoIndex = 4;
	    		g.szmsg = "珠联璧合效果发动,请选择";
    			g.m_flagText = true;
	    		// This choice is enabled only at full hp (state 2), matching the prompt it sits
	    		// under.
	    		if( pOpt.GetMaxHp() == pOpt.GetCurHp() ){
	        		g.b_gzzlbh[0].setState(2);
	    		}else g.b_gzzlbh[0].setState(0);
	    	}else if( pMsg.optType == 32 ){
	    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.delSelWeapon();
				g.AddAction( action );
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "你有多余的半点体力上限,是否摸1张牌?";
    			g.m_flagText = true;
	    	}else if( pMsg.optType == 33 ){
	    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				g.delSelWeapon();
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "您首先明置武将,是否摸2张牌?";
    			g.m_flagText = true;
	    	}
			if (pMsg.spellId == 2022)
			{
				g.szmsg = "请选择需要观看的牌";
				g.m_flagText = true;
				g.buttonGuoIndex = 2;
				// Each card-area button is state 2 when that area can be viewed: a first or second
				// shown character, or a hand count of 0. Otherwise it is state 0.
				if( pTarget.isFirstShown() ){
	        		g.b_guoShowCard[1].setState(2);
				}else g.b_guoShowCard[1].setState(0);
				if( pTarget.isSecondShown() ){
	        		g.b_guoShowCard[2].setState(2);
				}else g.b_guoShowCard[2].setState(0);
				if( pTarget.GetHandCardCount() == 0 ){
	        		g.b_guoShowCard[0].setState(2);
				}else g.b_guoShowCard[0].setState(0);
				// This option type hides the chooser again and shows the spell card instead,
				// undoing the setup just above.
				if( pMsg.optType == 28 ){
			    	g.m_flagText = false;
					g.buttonGuoIndex = 0;
		    		if( g.m_gzSpellCard != null ) g.m_gzSpellCard.m_isVis = true;
				}
			}
			if (pMsg.spellId == 5)
			{
				if (pMsg.optType == 28)
				{
					Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』点【确定】拆一张装备，点【取消】弃掉对方一张手牌。", spellName);
					g.m_flagText = true;
					g.setCardDark();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// With no equipment, confirm is disabled and only the hand-discard path
					// remains. With no hand cards, cancel is disabled. When both are empty, both
					// buttons end up disabled.
					if( pTarget.GetEquipCardCount() <= 0 ) {
						g.ActiveConfirmPlayButton(false);
						g.szmsg = String.format("『%s』点【取消】弃掉对方一张手牌。", spellName);
					}
					if( pTarget.GetHandCardCount() <= 0 ) {
						g.szmsg = String.format("『%s』点【确定】弃掉对方一张装备牌。", spellName);
						g.ActiveCancelPlayButton(false);
					}
					if (g.mUiPickCard != null) {
						g.mUiPickCard.setType(pMsg.spellId, 14, false, 0, null, pMsg.targetSeatId);
					}
				} else if (pMsg.optType == 29) {
					if (g.mUiPickCard != null) {
						g.mUiPickCard.setCountDown(pMsg.timeOut);
						g.mUiPickCard.show();
					}
				} else {
					if (g.mUiPickCard != null) {
						g.mUiPickCard.setType(pMsg.spellId, 31, false, 0, null, pMsg.targetSeatId);
					}
					// In this branch, setCountDown and show run whether or not mUiPickCard is
					// null, unlike the guarded calls just above.
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
					g.m_flagText = false;
				}
			}else if( pMsg.spellId == 201 || pMsg.spellId == 2109 || pMsg.spellId == 471  ){
				if (g.mUiPickCard != null) {
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
				}
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
				g.szmsg = "请选择要弃掉的卡牌";
			}else if( pMsg.spellId == 452 ){
	    		if( g.mZongXuan != null ) g.mZongXuan.m_isVis = true;
			}else if (pMsg.spellId == 228) {
				if (g.mYinBing != null)
					g.mYinBing.m_cl.m_isVis = true;
			}else if( pMsg.spellId == 727  || pMsg.spellId == 720 ){
				if (g.mUiPickCard != null)
				{
					// When the target is also the caster, the pick dialog receives the actual hand
					// card ids. Otherwise it receives null and shows hidden cards.
					if (pTarget == pCaster)
					{
						// The array is sized from the list's size while the loop runs to
						// GetHandCardCount(). The two must agree, or the fill overruns or leaves
						// zeros.
						short[] data = new short[pTarget.GetHandCardList().size()];
						for (int i = 0; i < pTarget.GetHandCardCount(); i++)
						{
							data[i] = (short) ((PlayCard) pTarget.GetHandCardList()
									.get(i)).GetCardId();
						}
						g.mUiPickCard.setType(pMsg.spellId, 15, data, pMsg.targetSeatId);
					}
					else
					{
						g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					}
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.szmsg = "请选择要弃掉的卡牌";
				}
			} else if (pMsg.spellId == 2111) {
				g.m_KuangFu = new UI_KuangFu(331);
				g.m_KuangFu.AddCard(pTarget.GetEquipCardList());
				g.m_KuangFu.AddCard2(pOpt.GetEquipCardList());
				g.m_KuangFu.addName(pTarget.GetCharacterName());
				g.m_KuangFu.m_isVis = true;
			} else if (pMsg.spellId == 2020) {
				g.szmsg = szCaster +"发动以逸待劳,请选择要弃掉两张牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(2);
				pAc.m_spellId = 2020;
				g.disCardCount = 2;
				pAc.isDisEq = true;
				g.AddAction(pAc);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}else if(pMsg.spellId == 456){
				String Name = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = 28;
				g.AddAction( action );
				g.setCardLight();
				g.szmsg = "请选择要给"+Name+"的卡牌";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
			}else if(pMsg.spellId == 721){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.dataCnt = pMsg.dataCnt;
				action.m_spellType = 28;
				g.AddAction( action );
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "请将牌分配给其他角色，或点取消不分配";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				// Only the first dataCnt entries of data are read. Each one is looked up and lit
				// in the local hand when it is found.
				for( int i = 0; i < pMsg.dataCnt; i++ ){
					PlayCard card = GameTable.GetPlayCard(pMsg.data[i]);
					if( card != null ){
						PlayCard mycard = g.getMeHandCard(card);
						mycard.m_isLight = true;
					}
				}
			}else if(pMsg.spellId == 724){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.dataCnt = pMsg.dataCnt;
				action.m_spellType = 28;
				g.AddAction( action );
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				g.szmsg = "请将牌分配给其他角色，或点取消不分配";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
			}else if( pMsg.spellId == 225 ){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				if(pMsg.optType == 28){
					String Name = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
					g.szmsg = "请选择要给"+Name+"的卡牌";
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.ActiveConfirmPlayButton(true);
				g.setCardLight();
				}else{
					g.szmsg = "是否使用装备?";
					g.buttonGuoIndex = 225;
					g.setCancel(true);
				}
				g.m_flagText = true;
			} else if (pMsg.spellId == 206) {
				g.szmsg = "请指定对方不能用的牌的类型";
				g.m_flagText = true;
				g.buttonGuoIndex = 206;
			} else if (pMsg.spellId == 41) {
				if (pMsg.optType == 24) {
					g.szmsg = "点确定摸2张牌或者点取消回复1点体力";
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// The recover choice (button 1) is enabled only when hp is below max. The draw
					// choice stays available.
					if (pOpt.GetCurHp() < pOpt.GetMaxHp()) {
						g.b_button[1].setState(0);
					} else {
						g.b_button[1].setState(2);
					}
					g.ActiveConfirmPlayButton(true);
					g.m_flagText = true;
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.setCardLight();
				}
			}else if(pMsg.spellId == 463){
				g.szmsg = "请选择一项操作：";
				g.buttonGuoIndex = 463;
				g.m_flagText = true;
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				// Full hp sets this choice to state 2. Being turned over sets the turn-face button
				// to state 0, and not being turned over sets it to state 2.
				if( pOpt.GetMaxHp() == pOpt.GetCurHp() ){
					g.b_gzzlbh[0].setState(2);
				}else g.b_gzzlbh[0].setState(0);
				if( pOpt.m_isTurnOver){
					g.b_turnface.setState(0);
				}else g.b_turnface.setState(2);
				g.AddAction( action );
				
			}else if(pMsg.spellId == 125){
				if (pMsg.optType == 2) {
					g.szmsg = "请选择要弃掉的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}else {
					String Name = GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
					g.szmsg = "是否对"+Name+"出【杀】，否则"+Name+"可以弃掉你一张牌";
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
					pAction.AddDestSeatId(pMsg.targetSeatId);
					g.AddAction(pAction);
					g.setCardLight();
					g.setCardCue();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
		    	g.m_flagText = true;
			}else if(pMsg.spellId == 501){
				g.szmsg = "请选择要替换的卡牌";
				g.mUiPickCard.setType(pMsg.spellId, 15, pMsg.data, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else if(pMsg.spellId == 237){
				g.szmsg = "请选择要获得的牌";
				g.mUiPickCard.setType(pMsg.spellId, 30, pMsg.data, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else if(pMsg.spellId == 728){
				if (pMsg.optType == 2) {
					g.szmsg = "请选择要获得的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 15, pMsg.data, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				} else if (pMsg.optType == 24) {
					String Name = GameTable.GetPlayer(pMsg.spellCasterSeat).GetCharacterName();
					g.szmsg = "是否对"+Name+"使用『利驭』?";
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
					pAction.AddDestSeatId(pMsg.targetSeatId);
					pAction.m_spellType = pMsg.optType;
					g.AddAction(pAction);
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					g.m_flagText = true;
				} else if ( pMsg.optType == 30) {
					g.szmsg = "请选择一名角色，视为吕布对其使用一张【决斗】";
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
					pAction.m_spellType = pMsg.optType;
					g.AddAction(pAction);
					g.ActiveConfirmPlayButton(true);
					g.m_flagText = true;
					// Seats 0 to 7 are scanned to decide which players can be targeted. Dead or
					// empty seats are left untouched.
					for (int i = 0; i < 8; i++) {
						Player pPlayer = GameTable.GetPlayer(i);
						if (pPlayer == null || pPlayer.IsDead() )
						{
							continue;
						}
						// A player with spell 36 and an empty hand is excluded, as is a player
						// with spell 728. Everyone else is made selectable.
						if (pPlayer.GetCharacterSpell(36) != null && pPlayer.GetHandCardCount() == 0)
						{
							pPlayer.SetPlayerActive(false);
						}
						else if (pPlayer.GetCharacterSpell(728) != null)
						{
							pPlayer.SetPlayerActive(false);
						}
						else
						{
							pPlayer.SetPlayerActive(true);
						}
					}
				}
			}else if(pMsg.spellId == 729){
				g.szmsg = "请选择要弃掉的卡牌";
				g.mUiPickCard.setType(pMsg.spellId, 14, pMsg.data, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else if(pMsg.spellId == 4063){
				if(pMsg.optType == 4)
					g.szmsg = szCaster+"对你使用『谋诛』,请给其一张手牌";
				else{
					g.szmsg = "点确定对其使用杀或者点取消对其使用决斗";
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
    			g.m_flagText = true;
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 703) {
				PlayCard p = GameTable.GetPlayCard(pMsg.param);
				if( pMsg.optType == 28 ){
					g.szmsg = "请选择一名角色将【"+p.getName()+"】交给他，或取消放回牌堆顶";
				}else g.szmsg = "确定将【"+p.getName()+"】置入弃牌堆，取消则放回牌堆顶";
				g.m_flagText = true;
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.AddAction( action );
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}else if(pMsg.spellId == 2107){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				g.szmsg = "选择一名角色和要给的牌";
				g.m_flagText = true;
				g.m_spellHandCard.setCardLight();
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				g.ActiveConfirmPlayButton(true);
			}else if(pMsg.spellId == 707){
				Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				PlayCard p = GameTable.GetPlayCard(pMsg.param);
				g.szmsg = "选择一名角色为目标,使之获得"+p.getName();
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.ActiveConfirmPlayButton(true);
				g.setCardLight();
			}else if(pMsg.spellId == 409){
				if (pMsg.optType == 2) {
					g.szmsg = "请选择要弃掉的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}else {
					g.szmsg = "请选择一名目标";
					Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.ActiveCancelPlayButton(true);
				}
			}else if(pMsg.spellId == 433){
				if (pMsg.optType == 28) {
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.szmsg = "请选择要弃掉的卡牌";
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}else {
					g.szmsg = "请选择一名目标";
					Action_SpellEffect action = new Action_SpellEffect( pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.ActiveCancelPlayButton(true);
				}
			}else if(pMsg.spellId == 434){
				g.szmsg = "选择弃置一张武器牌,"+"或者点取消让"+szTarget+"摸一张牌";
				g.m_flagText = true;
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}else if(pMsg.spellId == 2100){
				g.szmsg = "选择弃置一张装备牌,"+"或者点取消受到1点伤害";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 2100;
				pAc.isDisEq = true;
				g.disCardCount = 1;
				pAc.SetDisCardCount(g.disCardCount);
				g.AddAction(pAc);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			} else if (pMsg.spellId == 4064) {
				if (pMsg.optType == 2) {
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.szmsg = "请选择要弃掉的卡牌";
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				}

			}else if(pMsg.spellId == 459){
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 459;
				pAc.isDisEq = true;
				// Zero or one equipment card yields a count of 1. Otherwise the count is the
				// number of equipped cards, so a player with 3 equipped cards is asked to discard
				// 3.
				if( pOpt.GetEquipCardCount() <= 1 )
				g.disCardCount = 1; else g.disCardCount = pOpt.GetEquipCardCount(); 
				g.szmsg = "选择弃置"+g.disCardCount+"张牌,"+"或者点取消造成1点火焰伤害";
				pAc.SetDisCardCount(g.disCardCount);
				g.AddAction(pAc);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 438) {
				g.szmsg = "选择一张手牌当做权";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 24;
				g.AddAction(pAction);
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
		    } else if (pMsg.spellId == 439) {
				g.szmsg = "选择回复一点体力或者点取消摸二张牌";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 24;
				g.AddAction(pAction);
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }else if(pMsg.spellId == 701){
				g.szmsg = "是否让"+szTarget+"回复1点体力";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 28;
				g.AddAction( pAction );
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				
			}
			else if(
					pMsg.spellId == 47 || pMsg.spellId == 718
					|| pMsg.spellId == 100 || pMsg.spellId == 114
				){
			// For these spells only the option type 2 step opens a dialog. Any other option type
			// leaves the UI as it is.
			if( pMsg.optType == 2 ){
			// The 433 test in this chain can never match, because the outer condition only admits
			// 47, 718, 100 and 114.
			if(pMsg.spellId == 47 || pMsg.spellId == 718){
				g.m_spellFont = 310;
				g.szmsg = "请选择要获得的卡牌";
			}else if(pMsg.spellId == 100){
				g.m_spellFont = 324;
				g.szmsg = "请选择要弃掉的卡牌";
			}else if(pMsg.spellId == 433){
				g.m_spellFont = 324;
				g.szmsg = "请选择要弃掉的卡牌";
			}else if(pMsg.spellId == 114){
				g.m_spellFont = 325;
				g.szmsg = "请选择要获得的卡牌";
			}
			g.m_flagText = true;
			g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
			g.mUiPickCard.setCountDown(pMsg.timeOut);
			g.mUiPickCard.show();
			}
			}
			else if (pMsg.spellId == 407)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				g.AddAction( pAction );
				g.szmsg = "请选择一牌红桃手牌给"+szCaster+"或者点击『取消』失去1点体力";
				g.m_flagText = true;
				g.setCardColorLight(0);
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 230)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				g.AddAction( pAction );
				g.szmsg = "是否发动『协穆』，摸两张牌";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 704)
			{
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 704;
				g.disCardCount = 1;
				pAc.isDisEq = true;
				pAc.SetDisCardCount(g.disCardCount);
				g.AddAction(pAc);
				String n = "";
				// The param to suit-name mapping must stay in step with the index passed to
				// setCardColorLight below.
				switch (pMsg.param) {
				case 1:
					n = "红桃";
					break;
				case 2:
					n = "方块";
					break;
				case 3:
					n = "黑桃";
					break;
				case 4:
					n = "梅花";
					break;
				default:
					break;
				}
				g.szmsg = "请弃掉一张"+n+"牌否则该【杀】不能被【闪】抵消";
				g.m_flagText = true;
				// Param runs 1 to 4 for the suit names above, while the light filters take a
				// zero-based index, hence the minus one. A param outside 1 to 4 leaves the suit
				// name empty.
				g.setCardColorLight(pMsg.param - 1);
				g.setEquipColorLight(pMsg.param - 1);
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 460)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
				pAction.m_spellType = 4;
				g.AddAction( pAction );
				g.szmsg = "请选择一牌手牌给新法正或者点击『取消』失去1点体力";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 410)
			{
				// The viewer object is created once and reused. The type field selects which mode
				// it opens in.
				if (g.mGuanXin == null)
				{
					g.mGuanXin = new UI_GuanXin();
				}
				g.mGuanXin.m_guanXinFlag = true;
				g.mGuanXin.m_guanXinType = 1;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
			}
			else if (pMsg.spellId == 725)
			{
				if (g.mGuanXin == null)
				{
					g.mGuanXin = new UI_GuanXin();
				}
				g.mGuanXin.m_guanXinFlag = true;
				g.mGuanXin.m_guanXinType = 2;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
			}
			else if( pMsg.spellId == 408 ){
			if( pMsg.optType == 2 ){
				g.m_spellFont = 320;
				g.szmsg = "请选择要获得的卡牌";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}else{
				g.useCard.clear();
				g.szmsg = "你是否要把得到的卡牌分给其他玩家,点击『取消』放弃操作。";
				g.m_flagText = true;
		        GraphicsUtil.pt( "pMsg.targetSeatId" + (int)pMsg.targetSeatId);
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				g.AddAction( pAction );
				// The shared shown-card list is cleared before slot 0 is set, so no cards from a
				// previous prompt remain selectable.
				for( int i = 0; i < GameTable.m_otherCardList.length; i++ ){
					GameTable.m_otherCardList[i] = null;
				}
	    		GameTable.setSpellStateById(pMsg.spellId, 1);
				GameTable.m_otherCardList[0] = GameTable.GetPlayCard(pMsg.param);
	    		g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				// The spell button is hidden while this prompt is open, so the spell cannot be
				// started again while it is still being answered.
				GameTable.setSpellVisBySpellId( pMsg.spellId, false );
			}
			}
			else if( pMsg.spellId == 713 ){
			if( pMsg.optType == 28 ){
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				String n = "";
				switch (pMsg.param) {
				case 1:
					n = "红桃";
					break;
				case 2:
					n = "方块";
					break;
				case 3:
					n = "黑桃";
					break;
				case 4:
					n = "梅花";
					break;

				}
				g.szmsg = szCaster+ "对你使用反间点击『确定』弃置所有" +n+"牌或者点击『取消』失去1点体力";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				}else{
			    g.m_flagText = false;
			    g.ActiveConfirmPlayButton(false);
			    g.ActiveCancelPlayButton(false);
				}
			} else if (pMsg.spellId == 56) {
				if (pMsg.optType == 14) {
					g.m_fanJianFlag = true;
					g.szmsg = String.format("%s对你使用了『反间』，请选择一种花色", szCaster);
					g.m_flagText = true;
				} else if (pMsg.optType == 3) {
					g.m_fanJianFlag = false;
					g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}
			} else if( pMsg.spellId == 44 || pMsg.spellId == 722 ){
				g.szmsg = "请选择要获得的手牌";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			} else if( pMsg.spellId == 208 || pMsg.spellId == 429 ){
				if( pMsg.spellId == 429 ) g.m_spellFont = 348; else g.m_spellFont = 340;
				g.szmsg = "请选择要获得的手牌";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 30)
			{
				g.szmsg = "请选择要弃掉的马";
				g.m_flagText = true;
				g.mUiPickCard.setType(pMsg.spellId, 8, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 4)
			{
				g.szmsg = "请选择要获得的卡牌";
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
				g.mUiPickCard.setType(pMsg.spellId, 31, null, pMsg.targetSeatId);
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 449)
			{
				g.szmsg = "请选择要获得的卡牌";
				if (pTarget == pCaster)
				{
					short[] data = new short[pTarget.GetHandCardList().size()];
					for (int i = 0; i < pTarget.GetHandCardCount(); i++)
					{
						data[i] = (short) ((PlayCard) pTarget.GetHandCardList()
								.get(i)).GetCardId();
					}
					g.mUiPickCard.setType(pMsg.spellId, 15, data, pMsg.targetSeatId);
				}
				else
				{
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
				}
				g.mUiPickCard.setCountDown(pMsg.timeOut);
				g.mUiPickCard.show();
			}
			else if (pMsg.spellId == 6)
			{
				if (pMsg.optType == 9)
				{
					byte k = 0;
					PlayCard tmp = null;
					// The loop counts shown cards whose charId is the empty string and keeps the
					// last one found. The comparison is by reference, so it only matches strings
					// that are the same object.
					for (int i = 0; i < GameTable.m_otherCardList.length; i++)
					{
						if (GameTable.m_otherCardList[i] != null && GameTable.m_otherCardList[i].charId == "")
						{
							k++;
							tmp = GameTable.m_otherCardList[i];
						}
					}
					// When exactly one card is counted, it is sent as the pick at once and the
					// method returns. The selection prompt, the card lighting and the sound and
					// view handling at the end are then all skipped.
					if (k == 1)
					{
						GameTable.SendSelHandCard((short)6, (short) tmp.GetCardId());
						return;
					}
				}
				g.szmsg = szCaster+"使用了『五谷丰登』，请选择你的卡牌：";
				for (int i = 0; i < GameTable.m_otherCardList.length; i++)
				{
		    		if( GameTable.m_otherCardList[i] != null ) 
		        		GameTable.m_otherCardList[i].m_isLight = true;
				}
				g.m_flagSpell = false;
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);
				g.m_flagText = true;
			}
			else if (pMsg.spellId == 9|| (pMsg.spellId == 705))
			{
				if( pMsg.spellId == 705 ){
					g.szmsg = "是否对"+szTarget+"发动诛害，对其使用『杀』？";
				}else{
				    g.szmsg = szCaster+ "使用了『南蛮入侵』，你是否使用『杀』？";
				}
				g.m_flagText = true;
				// All players are made inactive first, so only the card and button are active for
				// this response.
				g.SetAllPlayerActive(false);
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
			    pAction.SetDestSeatId(pMsg.targetSeatId);
				g.AddAction( pAction );
			    g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				// Auto-cancel is armed for the area spell only. The 705 prompt waits for an
				// explicit choice.
				if( pMsg.spellId != 705 ){
				g.isSetAutoCancel();
			}
			}else if (pMsg.spellId == 8){
				g.szmsg = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName()+"对你决斗，你是否使用『杀』？";
				g.m_flagText = true;
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				g.isSetAutoCancel();
			}else if (pMsg.spellId == 10){
			     g.szmsg = szCaster+"使用了『万箭齐发』，你是否使用『闪』？";
			     g.m_flagText = true;
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 2, GameTable.m_mySeat);
			    g.AddAction( pAction );
			    g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				g.isSetAutoCancel();
		    }
		    else if (pMsg.spellId == 52 || pMsg.spellId == 422)
		    {
		    	Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
		    	pAction.m_spellType = 11;
				g.szmsg = "你是否要把得到的卡牌分给其他玩家,点击『取消』放弃操作。";
		    	g.AddAction( pAction );
				g.m_flagText = true;
	    		GameTable.setSpellStateById(pMsg.spellId, 1);
	    		g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 717)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 52, pMsg.targetSeatId);
				pAction.m_spellType = 28;
				g.szmsg = "请选择一项操作";
				g.AddAction( pAction );
				g.m_flagText = true;
				g.buttonGuoIndex = 717;
			}
			else if (pMsg.spellId == 472)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.param = pMsg.param;
				if( pMsg.optType == 28 ){
					g.szmsg = "请选"+pMsg.param+"张手牌和一名角色,将牌交给该角色";
					g.buttonGuoIndex = 0;
					g.ActiveConfirmPlayButton(true);
				}else{
					if (pMsg.param == 1) {
						// This fixed 7-byte packet holds the seat, an option byte, a two-byte
						// short, a one-byte count, then one two-byte short. insertShortToPack
						// returns the next write offset, which is why v is reassigned after the
						// first short.
						byte p[] = new byte[7];
						int v = 0;
						p[v++] = GameTable.GetMySeatId();
						p[v++] = 24;
						// The spell id written here is 0, not pMsg.spellId. The reply is sent at
						// once without waiting for input, and only when param is 1.
						v = GraphicsUtil.insertShortToPack((short) 0, p, v);
						p[v++] = 1;
						GraphicsUtil.insertShortToPack((short) 1, p, v);
						GameTable.SendPacket(p, 21220);
					}else{
						g.buttonGuoIndex = 472;
						g.szmsg = "请选择摸牌数量";
					}
				}
				pAction.m_spellType = pMsg.optType;
				g.m_flagText = true;
				g.AddAction( pAction );
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setHandCardLight();
			}
			else if (pMsg.spellId == 120)
			{
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 3;
				g.AddAction( pAction );
				g.szmsg = "选择张"+pMsg.param+"卡牌，交给手牌数最少的一个玩家";
				g.m_flagText = true;
				g.disCardCount = pMsg.param;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			}
			else if (pMsg.spellId == 45)
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.szmsg = "你是否要发动『洛神』?";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
			else if (pMsg.spellId == 26)
			{
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
				g.AddAction( pAction );
				String Name = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				g.szmsg = Name+"使用了闪，你是否要发动『青龙偃月刀』技能 ,追杀对方";
				g.m_flagText = true;
				g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
		    else if (pMsg.spellId == 43)
		    {
		        if (pMsg.optType == 17)
		        {
		        	// This uses the same 7-byte layout as the other direct replies: seat, option,
		        	// spell id short, count 1, value short. It answers without showing any prompt.
		        	byte p[] = new byte[7];
		        	int v = 0;
					p[v++] = GameTable.m_mySeat;
					p[v++] = 1;
					v = GraphicsUtil.insertShortToPack((short) 43, p, v);
					p[v++] = 1;
					GraphicsUtil.insertShortToPack((short) 1, p, v);
					GameTable.SendPacket(p, 21220);
					GraphicsUtil.pt("fasong hujia");
		        }else if(pMsg.optType == 7 ){
		        	 Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 2, GameTable.m_mySeat);
		 			g.AddAction( pAction );
					g.setCardLight();
		 			g.szmsg = szCaster+"使用了『护驾』，你是否替"+szCaster+"出『闪』？";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
		    }
		    else if (pMsg.spellId == 32)
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
		        pAction.SetDestSeatId(pMsg.targetSeatId);
		        g.AddAction( pAction );
		        g.szmsg = szCaster+"使用了『激将』，你是否使用『杀』？";
		        g.m_flagText = true;
		        g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 24)
		    {
		    	Action_DisCard pAc = new Action_DisCard();
		    	pAc.SetSrcSeatId(pMsg.optSeatId);
		    	pAc.SetDisCardCount(1);
		    	pAc.m_spellId = 24;
		    	g.disCardCount = 1;
		    	g.AddAction(pAc);
				g.szmsg = szCaster+"对你杀，触发『雌雄双股剑』,选择牌『确定』弃一张牌 或『取消』让对方摸一张牌";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 14)
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
		        pAction.AddDestSeatId(pMsg.targetSeatId);
		        g.AddAction( pAction );
				g.szmsg = szCaster+"对你使用了『借刀杀人』，你是否使用『杀』?";
				g.m_flagText = true;
		        g.SetAllPlayerActive(false);
		        g.setCardLight();
				g.setCardCue();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 49)
		    {
		    	Action_DisCard pAc = new Action_DisCard();
		    	pAc.SetSrcSeatId(pMsg.optSeatId);
		    	pAc.SetDisCardCount(2);
		    	pAc.m_spellId = 49;
		    	g.disCardCount = 2;
		    	g.AddAction(pAc);
				g.szmsg = szCaster+"对你使用『刚烈』,你可选择『确定』弃两张手牌『取消』体力减一。";
				g.m_flagText = true;
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    }
		    else if (pMsg.spellId == 81 || (pMsg.spellId == 469))
		    {
		        if (pMsg.spellId == 81)
		        {
		            Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
		            g.AddAction( pAction );
		    		g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
		    	g.buttonAble = true;
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
		        }
				else
				{
		            Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
					g.AddAction( pAction );
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
		    	g.buttonAble = true;
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					}
		    }
		    else if (pMsg.spellId == 77)
		    {
		    	if (pMsg.optType == 15)
		    	{
			    	if (g.mBuQu != null) {
				        // The discard count is the list size minus one plus current hp. If that
				        // comes to zero it is raised to 1. For example, a list of 3 with hp -2
				        // gives 0, which becomes 1. The cast to byte wraps for values above 127.
				        g.mBuQu.buQudisCardCount = (byte) (g.mBuQu.BuQuCardList.size()-1 + GameTable.m_me.GetCurHp());
				        g.mBuQu.b_buquEnter.frameId = 0;
				        g.mBuQu.isSameNum();
				        g.mBuQu.m_flagBQ = true;
				        if (g.mBuQu.buQudisCardCount == 0) g.mBuQu.buQudisCardCount++ ;
				        g.szmsg = "请弃掉" + (int) g.mBuQu.buQudisCardCount + "张『不屈』状态卡牌";
				    }
				    g.m_flagText = true;
				}
			}else if (pMsg.spellId == 202) {
				g.szmsg = "你的『庸肆』技能发动,请弃掉"+pMsg.param+"张手牌或者装备";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.m_spellId = 202;
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(pMsg.param);
				g.disCardCount = pMsg.param;
				pAc.isDisEq = true;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 210) {
				g.szmsg = "『溃围』技能发动,请弃掉"+pMsg.param+"张牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(pMsg.param);
				pAc.m_spellId = 210;
				g.disCardCount = pMsg.param;
				pAc.isDisEq = true;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 424) {
				g.szmsg = "『智愚』技能发动,请弃掉1张手牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.m_spellId = 424;
				pAc.SetDisCardCount(1);
				g.disCardCount = 1;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 315) {
				g.szmsg = "『神愤』技能发动，请弃掉"+pMsg.param+"张手牌";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSpellId(pMsg.spellId);
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(pMsg.param);
				g.disCardCount = pMsg.param;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 0) {
				if (pMsg.optType == 22) {
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
					pAction.m_spellType = 22;
					g.AddAction( pAction );
					g.szmsg = GameTable.GetPlayer(pMsg.param).GetCharacterName()+"进入重整阶段，你是否要摸一张卡牌";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 351) {
				g.m_flagXL = true;
			} else if (pMsg.spellId == 96) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 21;
				g.AddAction( pAction );
				g.szmsg = "你是否发动『八阵』";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				GameTable.setSpellLight();
			} else if (pMsg.spellId == 107) {
				Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				g.AddAction( pAction );
				g.szmsg = "是否发动"+szCaster+"的技能『颂威』，让"+szCaster+"摸一张牌";
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			}
		    else if (pMsg.spellId == 108 || (pMsg.spellId == 112))
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
		        pAction.m_spellType = 24;
		    	g.AddAction( pAction );
		    	if (pMsg.spellId == 108)
		    	{
		    		if (pMsg.optType != 2){
			    		Player dest = GameTable.GetPlayer(pMsg.targetSeatId);
			    		Player src = GameTable.GetPlayer(GameTable.m_mySeat);
			    		// The lost hp is max minus current. When current hp is negative it is
			    		// capped at max hp. For example, max 4 and current -1 give 4, not 5.
			    		int lossHp = src.GetMaxHp() - src.GetCurHp();
			    		if( src.GetCurHp() < 0 ) lossHp = src.GetMaxHp() ;
			    		String szdestName = "";
			    		if( dest != null) szdestName = dest.GetCharacterName();
				        g.szmsg = "点确定让"+szdestName+"摸"+lossHp+"张牌 然后弃一张牌,点取消让"+szdestName+"摸一张牌，弃掉"+lossHp+"张牌";
				        g.m_flagText = true;
				        g.ActiveConfirmPlayButton(true);
				        g.setCancel(true);
						g.ActiveCancelPlayButton(true);
					}else{//弃牌
				    	Action_DisCard pAc = new Action_DisCard();
				    	pAc.SetSrcSeatId(pMsg.optSeatId);
				    	pAc.SetDisCardCount(pMsg.param);
				    	pAc.m_spellId = 108;
				    	g.disCardCount = pMsg.param;
				    	pAc.isDisEq = true;
				    	g.AddAction(pAc);
						g.szmsg = szCaster+"发动了英魂，请弃掉"+pMsg.param+"张牌";
						g.m_flagText = true;
						g.setCardLight();
						g.ActiveConfirmPlayButton(true);
					}
		    		}
		    		else
		    		{
				        g.szmsg = "是否发动"+szCaster+"的<暴虐>进行判定，如果结果为黑桃，"+szCaster+"将回复1点体力";
				        g.m_flagText = true;
				        g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
		    			}
		    }
		    else if (pMsg.spellId == 111)
		    {
		        Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
		        pAction.m_spellType = 24;
		    	g.AddAction( pAction );
		        g.szmsg = "崩坏发动，点确定减少体力上限;点取消减少体力";
		        g.m_flagText = true;
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
				GameTable.setSpellLight();
		    }
		    else if (pMsg.spellId == 126) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 24;
				g.AddAction( pAction );
		        g.szmsg = "志继技能觉醒，点确定回复一点体力;点取消摸两张牌";
		        g.m_flagText = true;
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			} else if (pMsg.spellId == 128) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				pAction.m_spellType = 24;
				g.AddAction( pAction );
		        g.szmsg = "请选择一张要弃掉的手牌和一名需要额外回合的角色";
		        g.m_flagText = true;
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		        GameTable.setSpellStateById(pMsg.spellId, 1);
		        GameTable.setSpellVisBySpellId(pMsg.spellId, false);
				g.setCardLight();
			} else if (pMsg.spellId == 127) {
				g.szmsg = szCaster+"的享乐技能被触发，请弃掉1张基本牌，否则该杀无效";
				g.m_flagText = true;
				Action_DisCard pAc = new Action_DisCard();
				pAc.SetSpellId(pMsg.spellId);
				pAc.SetSrcSeatId(pMsg.optSeatId);
				pAc.SetDisCardCount(1);
				g.disCardCount = 1;
				g.AddAction(pAc);
				g.delSelWeapon();
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
			} else if (pMsg.spellId == 137) {
		        g.szmsg = "悲歌判定牌为梅花，请弃掉2张牌";
	        	g.m_flagText = true;
	        	Action_DisCard pAc = new Action_DisCard();
	        	pAc.SetSpellId(pMsg.spellId);
	        	pAc.SetSrcSeatId(pMsg.optSeatId);
	        	pAc.SetDisCardCount(2);
	        	pAc.isDisEq = true;
	        	g.disCardCount = 2 ;
	        	g.AddAction(pAc);
		        g.delSelWeapon();
		        g.setCardLight();
		        g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 138) {
				if (pMsg.optType == 24) {
					g.szmsg = String.format("请选择『%s』的对象，<确定>主将，<取消>副将", spellName);
					g.m_flagText = true;
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
					pAction.AddDestSeatId(pMsg.optSeatId);
					pAction.m_spellType = pMsg.optType;
					pAction.param = pMsg.param;
					g.AddAction( pAction );
					g.delSelWeapon();
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 209) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 24;
				pAction.param = pMsg.param;
				g.AddAction( pAction );
				String p = "";
				if( GameTable.GetPlayer(pMsg.targetSeatId) != null )
					p = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
				int cnt = pMsg.param;
				Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
				// The requested count is clamped to the cards the local player actually holds
				// (hand plus equipment). For example, param 3 with 1 hand card and 1 equipment
				// card asks for 2.
				if (srcPlayer.GetHandCardCount() + srcPlayer.GetEquipCardCount() < pMsg.param) {
					cnt = srcPlayer.GetHandCardCount() + srcPlayer.GetEquipCardCount();
				}
				g.szmsg = "『离魂』技能被触发，请选择"+ cnt +"张牌给"+p;
				g.m_flagText = true;
				g.ActiveConfirmPlayButton(true);
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setHandCardLight();
				GameTable.setSpellVisBySpellId(pMsg.spellId, false);
			} else if (pMsg.spellId == 428) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = 19;
				g.AddAction( pAction );
				g.szmsg = "请选择一名距离为1的角色作为目标";
				g.m_flagText = true;
				GameTable.setSpellStateById(pMsg.spellId, 1);
				g.setCardLight();
				g.ActiveConfirmPlayButton(true);
			} else if (pMsg.spellId == 461) {
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId);
				pAction.m_spellType = pMsg.optType;
				pAction.param = pMsg.param;
				g.AddAction( pAction );
				if (pMsg.optType == 29) {
					g.szmsg = "请选择要获得的卡牌";
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				} else if (pMsg.optType == 28){
					String p="";
					if( GameTable.GetPlayer(pMsg.targetSeatId)!=null) 
						p = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
					g.szmsg = "<确定>对"+p+"使用杀，<取消>法正获得你的2张牌";
					g.m_flagText = true;
					// A second response action is queued in front of the one added above. It uses
					// kind 1 for the acting seat responding to itself.
					g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, 1, pMsg.optSeatId));
					g.SetAllPlayerActive(false);
			        g.setCardLight();
					g.setCardCue();
					g.setPlayersCue();
					g.ActiveConfirmPlayButton(true);
			        g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				} else {
					g.szmsg = "请选择一名杀的目标";
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
				}
				g.m_flagText = true;
			} else if (pMsg.spellId == 83) {
				if (pMsg.optType == 4) {
					String SrcName = GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterName();
			     	PlayCard c = GameTable.GetPlayCard(pMsg.param); 
			     	String t = c.getColor();
			     	int col = c.m_color;
			     	// When the target has spell 76 and the card's color value is 2, the card is
			     	// shown as hearts with color index 0. Both the message and the highlight
			     	// filter then use hearts.
			     	if( GameTable.GetPlayer(pMsg.targetSeatId).GetCharacterSpell(76) != null && c.GetColor()==2){
				 		t = "红桃";
				 		col = 0;
				 	}
					g.szmsg = SrcName+"展示了"+"『"+t+"』"+c.getName()+",请弃掉一张相同花色手牌。"; 
					g.m_flagText = true;
					g.useCard.clear();
					Action_DisCard pAc = new Action_DisCard();
					pAc.SetSrcSeatId(pMsg.optSeatId);
					// The action's discard count comes from param, which is the id of the shown
					// card, while g.disCardCount is fixed at 1.
					pAc.SetDisCardCount(pMsg.param);
					g.disCardCount = 1;
					g.AddAction(pAc);
					g.setCardColorLight(col);
			    	g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}else if (pMsg.optType == 3) {
			     g.szmsg = szCaster+"对你使用了『火攻』,请选择一张卡牌用于展示";
				 g.m_flagText = true;
					Action pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
					g.AddAction( pAction );
					for( int i = 0; i < GameTable.m_me.m_handCardList.size(); i++ ){
						PlayCard tempCard = (PlayCard)GameTable.m_me.m_handCardList.elementAt(i);
						tempCard.m_isLight = true;
					}
				g.ActiveConfirmPlayButton(true);
					GameTable.setSpellBtnsInvisible();
				}
		    } else if (pMsg.spellId == 302) {
		    	GraphicsUtil.pt("wuhun, opt=" + (int) pMsg.optType);
		    	
		    	g.szmsg = "『武魂』发动，选择一名角色陪你下地狱。";
		    	g.m_flagText = true;
		    	GameTable.setSpellStateById(pMsg.spellId, 1);
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId));
				// CanUse is called only to refresh target highlighting for the queued action. It
				// is skipped when the spell id has no data.
				if( spell != null )spell.CanUse();
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 310) {
		    	if (1 == pMsg.optType) {
		    		g.szmsg = "请选择获得目标的一张武器、手牌或延时锦囊。";
					g.m_flagText = true;
					g.mUiPickCard.setType(pMsg.spellId, 31, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}
		    } else if (pMsg.spellId == 305) {
		    	GraphicsUtil.pt("qinyin, opt=" + (int) pMsg.optType);
		    	g.szmsg = "『琴音』发动,选择:<确定>所有人回复1点体力,<取消>所有人失去1点体力";
		    	g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId));
		        g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 306) {
		    	ArrayList<Player> yeyanPlayers = new ArrayList<Player>();
		    	// Seats 0 through 7 are scanned. Empty or dead seats are skipped, and only players
		    	// with a positive mark count go into the reply.
		    	for (int i = 0; i < 8; i ++)
		    	{
		    		Player p = GameTable.GetPlayer(i);
		    		if (p != null && p.IsDead() == false)
		    		{
		    			if (p.mYeYan > 0)
		    			{
		    				yeyanPlayers.add(p);
		    			}
		    		}
		    	}
		    	
		    	MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
		    	msg.seatId = GameTable.GetMySeatId();
		    	msg.SpellId = pMsg.spellId;
		    	// The reply payload is laid out as [player count, card count, then one (seat, mark
		    	// count) pair per player, then the card ids]. For example, two players and three
		    	// cards give 2 + 2*2 + 3 = 9 shorts.
		    	msg.data = new short[2 + yeyanPlayers.size() * 2 + GameTable.mYeYanCards.size()];
		    	msg.data[0] = (short) yeyanPlayers.size();
		    	msg.data[1] = (short) GameTable.mYeYanCards.size();
		    	int a;
		    	for (a = 0; a < yeyanPlayers.size(); a ++)
		    	{
		    		msg.data[2 + a * 2] = (short) yeyanPlayers.get(a).m_seatId;
		    		msg.data[2 + a * 2 + 1] = yeyanPlayers.get(a).mYeYan;
		    	}
		    	for (a = 0; a < GameTable.mYeYanCards.size(); a ++)
		    	{
		    		msg.data[2 + yeyanPlayers.size() * 2 + a] = (short) GameTable.mYeYanCards.get(a).GetCardId();
		    	}
		    	
		    	   // The packet holds the seat, a zero byte, the spell id as a short, a one-byte
		    	   // element count, then each short of data in two bytes. With 9 shorts that is
		    	   // 9*2 + 5 = 23 bytes.
		    	   byte p[] = new byte[msg.data.length * 2 + 5];
		    	   int v = 0;
		    	   p[v++] = msg.seatId;
		 		   p[v++] = 0;
		 		   v = GraphicsUtil.insertShortToPack(msg.SpellId, p, v);
		           // The count is cast to a byte, so the receiver only sees the right length while
		           // the data array has at most 127 elements.
		           p[v++] = (byte) msg.data.length ;
		           GraphicsUtil.insertShortArray(msg.data,p,v);
		           GameTable.SendPacket(p,21220);
		    } else if (pMsg.spellId == 307) {
		    	if (g.mUiQiXing == null)
		    	{
		    		g.mUiQiXing = new UI_QiXing();
		    	}
		    	g.mUiQiXing.setCards(GameTable.m_me.getQiXingCards(), GameTable.m_me.GetHandCardList());
		    	g.mUiQiXing.show();
		    } else if (pMsg.spellId == 313) {
		    	GraphicsUtil.pt("qinyin, opt=" + (int) pMsg.optType);
		    	g.szmsg = "『无谋』发动,选择:<确定>弃掉1个暴怒标记,<取消>失去1点体力";
		    	g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId));
		        // Confirm is enabled only while the local player has at least one rage mark.
		        g.ActiveConfirmPlayButton(GameTable.m_me.mRage>0);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 118) {
		    	GraphicsUtil.pt("luanwu, opt=" + (int) pMsg.optType);
		    	
		    	g.szmsg = "对距离最近的角色使用杀，否则失去1点体力";
		    	g.m_flagText = true;
				g.AddAction(new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, 1, pMsg.optSeatId));
				g.SetAllPlayerActive(false);
		        g.setCardLight();
				g.setCardCue();
		        g.setPlayersCue();
				g.ActiveConfirmPlayButton(true);
		        g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 413) {
				g.szmsg = "请选择展示目标的一张手牌。";
				g.m_flagText = true;
		    	if (g.mUiBuYi == null)
		    	{
		    		g.mUiBuYi = new UI_BuYi();
		    	}
		    	g.mUiBuYi.setCountDown(pMsg.timeOut);
		    	// Targeting the local player shows the real hand card ids. Otherwise only the hand
		    	// count from the earlier snapshot is shown.
		    	if (pMsg.targetSeatId == GameTable.m_mySeat)
		    	{
		    		int[] cardIds = new int[GameTable.m_me.m_handCardList.size()];
		    		for (int i = 0; i < cardIds.length; i ++)
		    		{
		    			cardIds[i] = GameTable.m_me.m_handCardList.get(i).GetCardId();
		    		}
			    	g.mUiBuYi.setCards(cardIds);
		    	}
		    	else
		    	{
			    	g.mUiBuYi.setCards(g.d_spellhandCount);
		    	}
		    	g.mUiBuYi.show();
		    } else if (pMsg.spellId == 122) {
		    	if (pMsg.optType == 19) {
		    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = "『巧变』跳过摸牌阶段，最多请选择两名角色，从他们手中各抽取一张牌。";
	    			g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
		    	} else if (pMsg.optType == 24) {
		    		Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = "『巧变』跳过出牌阶段，选择两名角色，交换其对应区域里的牌。";
	    			g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
		    	} else if (pMsg.optType == 3) {
					g.mUiPickCard.setType(pMsg.spellId, 1, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
		    	}
		    } else if (pMsg.spellId == 135) {
		    	if (pMsg.optType == 24) {
		    		g.szmsg = "『化身』发动，请声明新武将新技能。";
		    		g.m_flagText = true;
			    	if (g.mUiHuaShenGL == null)
			    	{
			    		g.mUiHuaShenGL = new UI_HuaShenGl();
			    	}
			    	g.mUiHuaShenGL.setWarriors(GameTable.m_me.getFakeWarrList());
			    	g.mUiHuaShenGL.setOnlyShowing(false);
			    	g.mUiHuaShenGL.show();
		    	}
		    } else if (pMsg.spellId == 405) {
				g.szmsg = "请选择<确定>对视作出杀,<取消>你摸一张牌";
				g.m_flagText = true;
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, 1, GameTable.m_mySeat);
				pAction.m_spellType = pMsg.optType;
				g.AddAction( pAction );
				g.SetAllPlayerActive(false);
				g.setCardDark();
				g.ActiveConfirmPlayButton(true);
				g.setCancel(true);
				g.ActiveCancelPlayButton(true);
		    } else if (pMsg.spellId == 603) {
		    	Action_SpellEffect action = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
				action.m_spellType = pMsg.optType;
				g.AddAction( action );
				if (pMsg.optType == 2) {
				    g.szmsg = String.format("『%s』，选择弃掉%s一张牌。", spellName, szTarget);
					g.m_flagText = true;
					g.mUiPickCard.setType(pMsg.spellId, 15, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
					g.ActiveConfirmPlayButton(false);
					g.ActiveCancelPlayButton(false);
				} else if (pMsg.optType == 24) {
					g.szmsg = String.format("『%s』：确定->自己摸一张牌，取消->弃对方一张牌。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					// When the target has no hand or equipment cards, the discard option on cancel
					// is removed and only the draw option remains.
					if(pTarget != null && pTarget.GetHandCardCount() + pTarget.GetEquipCardCount()  <= 0) {
						g.szmsg = String.format("『%s』：确定->自己摸一张牌。", spellName);
						g.ActiveCancelPlayButton(false);
					}
				}
		    } else if (pMsg.spellId == 604) {
		    	Action_DisCard action = new Action_DisCard();
		    	action.SetSrcSeatId(pMsg.optSeatId);
		    	action.isDisEq = true;
		    	// The discard count is all of hand plus equipment, capped at 2. A player with no
		    	// cards gets a count of 0.
		    	int discardCnt = pOpt.GetHandCardCount() + pOpt.GetEquipCardCount();
		    	if (discardCnt > 2) {
		    		discardCnt = 2;
		    	}
		    	action.SetDisCardCount(discardCnt);
		    	g.disCardCount = discardCnt;
		    	action.m_spellId = pMsg.spellId;
		    	g.AddAction(action);
		    	
				if (pMsg.optType == 24) {
					g.szmsg = String.format("『%s』：弃2张牌（不足则全弃），再摸2张手牌", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 213) {
				Action_DisCard action = new Action_DisCard();
		    	action.SetSrcSeatId(pMsg.optSeatId);
		    	action.SetDisCardCount(pMsg.param);
		    	action.isDisEq = true;
		    	g.disCardCount = pMsg.param;
		    	action.m_spellId = pMsg.spellId;
		    	g.AddAction(action);
		    	
				if (pMsg.optType == 4) {
					g.szmsg = String.format("%s对你发动『%s』，请弃两张牌。", szCaster, spellName);
					g.m_flagText = true;
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					// Cancel is explicitly off, so this discard must be answered with cards.
					g.setCancel(false);
				}
			} else if (pMsg.spellId == 214) {
				if (pMsg.optType == 19) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.targetSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』请选择一名角色，弃其一张牌。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(false);
					g.ActiveCancelPlayButton(false);
				} else if (pMsg.optType == 1) {
					g.szmsg = "请选择要弃掉的卡牌";
					g.mUiPickCard.setType(pMsg.spellId, 31, null, pMsg.targetSeatId);
					g.mUiPickCard.setCountDown(pMsg.timeOut);
					g.mUiPickCard.show();
				}
			} else if (pMsg.spellId == 219) {
				if (pMsg.optType == 19) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』请选择一名男角色，使其掉两滴血并弃掉其所有装备。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(false);
					g.ActiveCancelPlayButton(false);
				}
			} else if (pMsg.spellId == 221) {
				if (pMsg.optType == 28) {
					g.m_flagText = true;
					if (g.mUiAoCai == null)
					{
						g.mUiAoCai = new UI_AoCai();
					}
					g.mUiAoCai.show();
					g.mUiAoCai.setCountDown(pMsg.timeOut);
				}
			} else if (pMsg.spellId == 4001) {
				if (pMsg.optType == 28) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					g.szmsg = String.format("『%s』确定弃掉所有装备，取消掉一滴血。", spellName);
					g.m_flagText = true;
					g.setCardDark();
					// With no equipment, only the hp-loss option on cancel is offered, and the
					// prompt text is reduced to match.
					if(pOpt.GetEquipCardCount() <= 0) {
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
						g.ActiveConfirmPlayButton(false);
						g.szmsg = String.format("『%s』取消掉一滴血。", spellName);
					} else {
						g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
					}
				}
			} else if (pMsg.spellId == 444) {
				if (pMsg.optType == 3) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					String cardTypes = "";
					action.param = g.mJunXingCardTypeBits;
					// The card-type bits are combined: 0x1 is basic, 0x2 is trick and 0x4 is
					// equipment. Several set bits concatenate their names, and no set bits leave
					// the type text empty.
					if ((action.param & 0x1) != 0) {
						cardTypes += "基本牌";
					}
					if ((action.param & 0x2) != 0) {
						cardTypes += "锦囊牌";
					}
					if ((action.param & 0x4) != 0) {
						cardTypes += "装备牌";
					}
					g.szmsg = String.format("弃置一张不是%s的牌，否则点取消摸牌翻面。", cardTypes);
					g.m_flagText = true;
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 445) {
				if (pMsg.optType == 3) {
					Action_SpellEffect action = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId );
					action.m_spellType = pMsg.optType;
					g.AddAction( action );
					String cardTypes = "";
					action.param = g.mYuCeCardType;
					// Here the type is a single value. Only 0 and 1 map to single names, and 3 to
					// 6 all read as equipment. Any other value leaves the type text empty.
					if (action.param == 0) {
						cardTypes += "基本牌";
					}
					if (action.param == 1) {
						cardTypes += "锦囊牌";
					}
					if (action.param == 3 || action.param == 4 || action.param == 5 || action.param == 6) {
						cardTypes += "装备牌";
					}
					g.szmsg = String.format("弃置一张不是%s的牌，否则%s回复一点体力", cardTypes, szCaster);
					g.m_flagText = true;
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			} else if (pMsg.spellId == 2113) {
				if (pMsg.optType == 28) {
					g.szmsg = String.format("『%s』，请选择暗置的对象，<确定>主将，<取消>副将", spellName);
					g.m_flagText = true;
					Action_SpellEffect pAction = new Action_SpellEffect(pMsg.optSeatId, pMsg.spellId, pMsg.spellId, pMsg.optSeatId);
					pAction.m_spellType = pMsg.optType;
					pAction.param = pMsg.param;
					g.AddAction( pAction );
					g.delSelWeapon();
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
				}
			}
		}
		else
		{
			// When another seat is acting, cards are darkened, except for the point-contest spells
			// that are handled after this block. Those spells can still need the local player's
			// hand lit.
			if( !(pMsg.spellId == 92 || pMsg.spellId == 99 
					|| pMsg.spellId == 132 || pMsg.spellId == 403 
					|| pMsg.spellId == 701 || pMsg.spellId == 605 
					|| pMsg.spellId == 114 || pMsg.spellId == 447 
					|| pMsg.spellId == 2108 || pMsg.spellId == 4055
					|| pMsg.spellId == 455
					 ))
			{
				g.setCardDark();
			}
		}
		// This condition dereferences pCaster with no null check, so the message must carry a
		// valid caster seat when the spell id is 407.
		if(pMsg.spellId  == 407 && pCaster.GetCharacterCard().GetCardId() != 81 )
		{
			Speaker.playSkillSnd(pOpt, pMsg.spellId, g.random.nextInt(2)+3);
		}
		if (pMsg.spellId == 460) {
			Speaker.playSkillSnd(pOpt, pMsg.spellId, 2);
		}else if( pMsg.spellId == 9 || pMsg.spellId == 10 ){
	        g.DelView();
	        Player tempPlayer = GameTable.GetPlayer(pMsg.spellCasterSeat);
	        if (tempPlayer != null)
	        {
	            tempPlayer.m_ViewId = 5;
	        }
	        tempPlayer = GameTable.GetPlayer(pMsg.optSeatId);
	        if( tempPlayer != null )
	            tempPlayer.m_ViewId = 4;
    	}else if(  
    			pMsg.spellId == 92 || pMsg.spellId == 99 
    			|| pMsg.spellId == 701 || pMsg.spellId == 403 
    			|| pMsg.spellId == 114 || pMsg.spellId == 605 
    			|| pMsg.spellId == 132 || pMsg.spellId == 447 
				|| pMsg.spellId == 2108 || pMsg.spellId == 4055
				|| pMsg.spellId == 455
    			){
			Action_SpellEffect pAction = new Action_SpellEffect(pMsg.spellCasterSeat, pMsg.spellId, pMsg.spellId, GameTable.m_mySeat);
			pAction.m_spellType = pMsg.optType;
			pAction.dataCnt = pMsg.dataCnt;
			pAction.data = pMsg.data;
			if( pMsg.optType == 20 ){
				g.m_flagPD = true;
				g.m_pdIsOver = true;
				g.m_pingDianFont = 334;
				// The font defaults to 334 and is then overridden per spell. A spell listed in the
				// condition but not given its own line falls back to 334.
				if( pMsg.spellId == 2108  ) g.m_pingDianFont = 329;
				if( pMsg.spellId == 447  ) g.m_pingDianFont = 382;
				if( pMsg.spellId == 92  ) g.m_pingDianFont = 334;
				if( pMsg.spellId == 99  ) g.m_pingDianFont = 336;
				if( pMsg.spellId == 403  ) g.m_pingDianFont = 341;
				if( pMsg.spellId == 114  ) g.m_pingDianFont = 325;
				if( pMsg.spellId == 132  ) g.m_pingDianFont = 403;
				if( pMsg.spellId == 605  ) g.m_pingDianFont = 394;
				if( pMsg.spellId == 4055  ) g.m_pingDianFont = 344;
				if( pMsg.spellId == 455  ) g.m_pingDianFont = 353;
				if( pMsg.spellId == 701  ) g.m_pingDianFont = 356;
				// Param 1 records the acting seat in the first contest slot. Any other value
				// records it in the second.
				if( pMsg.param == 1 ) g.m_pdSeat[0] = pMsg.optSeatId; else g.m_pdSeat[1] = pMsg.optSeatId; 
				if( pMsg.optSeatId == GameTable.m_mySeat ){
					g.szmsg = String.format("选择一张手牌和%s拼点", szTarget);
					g.m_flagText = true;
					GameTable.setSpellVisBySpellId(pMsg.spellId, false);
					for (int i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
						PlayCard tempCard = (PlayCard)GameTable.m_me.m_handCardList.elementAt(i);
						tempCard.m_isLight = true;
					}
					g.ActiveConfirmPlayButton(true);
					g.ActiveCancelPlayButton(false);
					g.AddAction( pAction );
					g.setOutSpellLight();
				}else return;
			}else if( pMsg.optType == 19 ){
				if( pMsg.optSeatId == GameTable.m_mySeat){
					if (pMsg.spellId == 92 ){
					g.szmsg = "你拼点赢了，请指定"+szTarget+"攻击范围内的一名角色，对其造成1点伤害";
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					pAction.SetDestSeatId(pMsg.targetSeatId);
					// A new helper is created only to run its second target check for this prompt,
					// after the action is queued and all players are made inactive.
					Spell_QuHu sp = new Spell_QuHu(92);
					g.ActiveConfirmPlayButton(true);
					g.AddAction( pAction );
					g.SetAllPlayerActive(false);
					sp.CanUse2();
					}
				else if (pMsg.spellId == 447 ){
					g.szmsg = String.format("『%s』生效，请选择一名%s的目标，或点取消不操作", spellName, pMsg.param == 1?"额外":"要减去");
					g.m_flagText = true;
					g.AddAction( pAction );
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					}else	if (pMsg.spellId == 2108 ){
						// The extra szTarget argument has no matching placeholder in the format
						// string, so it is ignored.
						g.szmsg = String.format("『%s』生效，请选择一个要视为对其出杀的目标", spellName, szTarget);
						g.m_flagText = true;
						pAction.SetDestSeatId(pMsg.targetSeatId);
						g.AddAction( pAction );
						GameTable.setSpellStateById(pMsg.spellId, 1);
						g.setCardLight();
						g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(false);
						}
				}
			}else if( pMsg.optType == 25 ){
					if (pMsg.spellId == 132 && pMsg.optSeatId == GameTable.m_mySeat){
						g.szmsg = "是否获取两张拼点牌?";
						g.m_flagText = true;
		    			GameTable.setSpellVisBySpellId(pMsg.spellId, false);
						g.ActiveConfirmPlayButton(true);
						g.setCancel(true);
						g.ActiveCancelPlayButton(true);
						g.AddAction( pAction );
						}
			}else if( pMsg.optType == 24 ){
				if (pMsg.spellId == 132 && pMsg.optSeatId == GameTable.m_mySeat){
					g.szmsg = "是否进行『制霸』拼点?";
					g.m_flagText = true;
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(true);
					g.AddAction( pAction );
				} else if (pMsg.spellId == 605 && pMsg.optSeatId == GameTable.m_mySeat) {
					pAction.SetDestSeatId(pMsg.targetSeatId);
					g.AddAction( pAction );
					g.szmsg = String.format("『%s』请选择另一个拼点对象。", spellName);
					g.m_flagText = true;
					GameTable.setSpellStateById(pMsg.spellId, 1);
					g.setCardLight();
					g.ActiveConfirmPlayButton(true);
					g.setCancel(true);
					g.ActiveCancelPlayButton(false);
				}
			} else if (pMsg.optType == 28 && pMsg.spellId == 447 && pMsg.optSeatId == GameTable.m_mySeat) {
		    	g.buttonGuoIndex = 447;
				g.setCancel(true);
			}
		}
		else if (pMsg.spellId == 303)
		{
			// This branch and the ones after it run for any seat, so the open dialogs' countdowns
			// stay in step with whoever is acting.
			GraphicsUtil.pt("shelie, opt=" + (int) pMsg.optType);
			if (g.mUiSheLie != null)
			{
				g.mUiSheLie.setCountDown(pMsg.timeOut);
			}
		}
		else if (pMsg.spellId == 304)
		{
			GraphicsUtil.pt("gongxin, opt=" + (int) pMsg.optType);
			if (g.mUiGongXin != null)
			{
				g.mUiGongXin.setCountDown(pMsg.timeOut);
				// The target seat is passed to the dialog only when the local player is the one
				// acting.
				if (pMsg.optSeatId == GameTable.m_mySeat)
				{
					g.mUiGongXin.setTargetSeat(pMsg.targetSeatId);
				}
			}
		}
		else if (pMsg.spellId == 401)
		{
			UI_LuoYing.setStaticCountDown(pMsg.timeOut);
		}
		else if (pMsg.spellId == 212)
		{
			// The dialog is built only for the local actor at option type 24. Other seats and
			// option types leave it untouched.
			if (pMsg.optType == 24 && pMsg.optSeatId == GameTable.GetMySeatId())
			{
				if (g.mUiBiFa == null)
				{
					g.mUiBiFa = new UI_BiFa();
				}
				g.mUiBiFa.initUI(GameTable.m_me);
				g.mUiBiFa.setCountDown(pMsg.timeOut);
			}
		}
		else if (pMsg.spellId == 441 && g.mUiChengXiang != null)
		{
			// The dialog can always be shown, but it accepts input only when the acting seat is
			// the local one.
			g.mUiChengXiang.setControling(pMsg.optSeatId == GameTable.GetMySeatId());
			g.mUiChengXiang.setCountDown(pMsg.timeOut);
			g.mUiChengXiang.show();
		}
	}

}
