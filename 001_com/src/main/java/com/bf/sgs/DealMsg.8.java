package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgTriggerSpellNew;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.xml.SpellDatParser;

public class DealMsg {
	void proccessTriggerSpellNew(GameTable table,MsgTriggerSpellNew pMsg)
	{
		// timeFlag2 stays false while the prompt is built. Every exit path sets it back to true,
		// including the early returns and the branch with no spells.
		table.timeFlag2 = false;
		table.setTimeBar(pMsg.triggerSeatId, pMsg.timeOut);
		
		
		// Every branch below reads triggerParams[0], so an empty or null array goes straight to
		// the branch with no triggerable spell.
		if (pMsg.triggerParams != null && pMsg.triggerParams.length > 0)
		{		
			table.delSelButton();
			// Seat -6 is handled the same way as the local seat.
			if(pMsg.triggerSeatId == GameTable.m_mySeat || pMsg.triggerSeatId == -6)
			{
		
				/////////////如果设置了自动使用预设技能///////////////////////////////////////////////////////////////////
				if (autoCastPresetSpells(pMsg.triggerParams[0].uSpellId)) {
					table.timeFlag2 = true;
					table.mNoTouchTimes=0;
					return;
				}
				
				
				table.SetAllPlayerActive(true);			
				// The action is queued before the spell count is checked, so it exists even when
				// the player still has to choose between spells. Several branches below go on
				// filling its fields after it is queued.
				Action_SpellEffect pAction = new Action_SpellEffect(pMsg.triggerSeatId, pMsg.srcSpellCasterSeat, pMsg.spellCasterChrId, pMsg.srcSpellId, pMsg.triggerParams);
				if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==2050) {
					pAction.SetDestSeatId(pMsg.triggerParams[0].data[0]);
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==458) {
					// For this spell data[0] holds the number of target seats, and the seats
					// follow it from data[1], so a count of 2 reads data[1] and data[2].
					for(int i=0;i<pMsg.triggerParams[0].data[0];i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i+1]);
					}
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==235) {
					// For this spell the seats start at data[1] but the count comes from uDataCnt,
					// so the loop reads data[1] through data[uDataCnt].
					for(int i=0;i<pMsg.triggerParams[0].uDataCnt;i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i+1]);
					}						
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==234) {
					// For this spell the seats start at data[0] and uDataCnt of them are read.
					for(int i=0;i<pMsg.triggerParams[0].uDataCnt;i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i]);
					}						
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==708) {
					// For this spell the last of the uDataCnt entries is not a seat, so only the
					// first uDataCnt-1 values are added as targets.
					for(int i=0;i<pMsg.triggerParams[0].uDataCnt-1;i++) {
						pAction.AddDestSeatId(pMsg.triggerParams[0].data[i]);
					}						
				}else if(pMsg.triggerParams[0]!=null && pMsg.triggerParams[0].uSpellId==716) {
					pAction.param  = pMsg.triggerParams[0].data[0];
				}else {
					pAction.AddDestSeatId(pMsg.triggerSeatId);
					// By default the trigger seat is added as a target and the message's
					// destination seat is set as well.
					pAction.SetDestSeatId(pMsg.getDestSeat());
				}
				
				table.AddAction(pAction);
				
				// With two or more triggerable spells the player picks one through the two spell
				// buttons. The method returns here, so none of the prompt text, card cues or
				// confirm buttons below are set up for this case.
				if (pMsg.triggerParams.length >= 2)
				{
					//可触发技能有两个及以上时，由玩家选择其一
					table.timeFlag2 = true;	
					table.buttonGuoIndex = 5;
					Player src = GameTable.GetPlayer(pMsg.triggerSeatId);
					Spell sp1 = SpellDatParser.getSpell(pMsg.triggerParams[0].uSpellId);
					Spell sp2 = SpellDatParser.getSpell(pMsg.triggerParams[1].uSpellId);
					table.setCancel(true);
					// If either offered spell is locked and the trigger player has it as a
					// character spell, button 1 is put into state 2.
					if(sp1.isLockedSpell())
					{
						if(src.GetCharacterSpell(sp1.GetSpellId())!=null)
						{
							table.b_button[1].setState(2);
						}
					}
					if(sp2.isLockedSpell())
					{
						if(src.GetCharacterSpell(sp2.GetSpellId())!=null)
						{
							table.b_button[1].setState(2);
						}
					}
					
					table.b_gzSpellButton[0].setBtmName(sp1.GetName());
					table.b_gzSpellButton[1].setBtmName(sp2.GetName());
					return;
				}else
				{
					table.buttonGuoIndex = 0;
				}
				
				String szSrcName = "";
				String SpellNameSrc = "";
				String SpellNameTrigger  = "";
				Player pPlayer = GameTable.GetPlayer(pMsg.srcSpellCasterSeat);
				if(pPlayer != null)
				{
					if(pMsg.srcSpellCasterSeat == GameTable.m_mySeat)
					{
						szSrcName = pPlayer.GetCharacterName()+"(你)";
					}
					else
						szSrcName = pPlayer.GetCharacterName();
				}
				String szDestNames;
			
				// A destination seat of -1, or a seat with no player, is shown as "你".
				if (pMsg.getDestSeat() != -1 && GameTable.GetPlayer(pMsg.getDestSeat()) != null)
				{
					if(pMsg.getDestSeat() == GameTable.m_mySeat){
						szDestNames =  GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName()+"(你)";
					}
					else{
						szDestNames = GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName();
					}
				}else szDestNames = "你";
				
				Spell srcSpell = SpellDatParser.getSpell(pMsg.srcSpellId);
				Spell triggerSpell = SpellDatParser.getSpell(pMsg.triggerParams[0].uSpellId);

				if(srcSpell!=null&&srcSpell.m_id>0)
					SpellNameSrc="『"+srcSpell.m_name+"』";
				if(triggerSpell!=null&&triggerSpell.m_id>0)
					SpellNameTrigger="『"+triggerSpell.m_name+"』";
				
				short srcSpellId = pMsg.srcSpellId;
				if (pMsg.srcSpellId != 0)
				{	
					// When the source and target names match, the spell is worded as taking effect
					// on its own instead of being used on someone.
					if(szSrcName.equals(szDestNames)){
						table.szmsg = szSrcName+"的"+SpellNameSrc+"即将生效" + "，你是否要使用"+ SpellNameTrigger + "?"; 
					}else{
						table.szmsg = szSrcName+"对"+szDestNames+"使用了"+SpellNameSrc +"，你是否要使用"+ SpellNameTrigger +"?";
					}
				}		
				// Spells listed here skip the per-spell prompt chain and go to the generic branch
				// below, which marks the spell state, lights cards and asks "是否要发动". Spell 2103
				// also copies its target data into the action there.
				if(pMsg.triggerParams[0].uSpellId!=78 && pMsg.triggerParams[0].uSpellId!=468
						&& pMsg.triggerParams[0].uSpellId!=106 && pMsg.triggerParams[0].uSpellId!=75 && pMsg.triggerParams[0].uSpellId!=137 
						&& pMsg.triggerParams[0].uSpellId!=446 && pMsg.triggerParams[0].uSpellId!=604
						&& pMsg.triggerParams[0].uSpellId!=130 && pMsg.triggerParams[0].uSpellId!=2103
						&& pMsg.triggerParams[0].uSpellId!=456 && pMsg.triggerParams[0].uSpellId!=430
						&& pMsg.triggerParams[0].uSpellId!=450 && pMsg.triggerParams[0].uSpellId!=458
						&& pMsg.triggerParams[0].uSpellId!=4066 && pMsg.triggerParams[0].uSpellId!=2116
						&& pMsg.triggerParams[0].uSpellId!=2114 && pMsg.triggerParams[0].uSpellId!=2117 
						&& pMsg.triggerParams[0].uSpellId!=228 && pMsg.triggerParams[0].uSpellId!=234 
						&& pMsg.triggerParams[0].uSpellId!=715)
				{
					if(pMsg.triggerParams[0].uSpellId==61||pMsg.triggerParams[0].uSpellId==93){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
					}else if(pMsg.triggerParams[0].uSpellId==28 || pMsg.triggerParams[0].uSpellId==2050){
						for(int i=0; i<GameTable.m_me.m_equipCardList.size();i++){
							if(GameTable.m_me.m_equipCardList.elementAt(i).type==3 && !GameTable.m_me.m_equipCardList.elementAt(i).m_isSel)
								GameTable.m_me.m_equipCardList.elementAt(i).m_isSel = true;
						}
						if(pMsg.triggerParams[0].uSpellId == 28){
							table.disCardCount = 2;
						}
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else if(pMsg.triggerParams[0].uSpellId == 310){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId, 1);
					}else if(pMsg.triggerParams[0].uSpellId==229){
						table.buttonGuoIndex = 229;
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else if(pMsg.triggerParams[0].uSpellId == 235){
						if(pMsg.triggerParams[0].data[2]==2){
							GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
							table.szmsg="请选择至少"+(int)pMsg.triggerParams[0].data[1]+"张要弃置的手牌"+"，对"+szDestNames+"造成1点伤害";
						}else{
							GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
							table.szmsg="是否发动"+SpellNameTrigger+"?";
						}
					}else if(pMsg.triggerParams[0].uSpellId ==726 ||pMsg.triggerParams[0].uSpellId ==729
							|| pMsg.triggerParams[0].uSpellId ==704 ){
						table.szmsg="是否对"+GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName()+"发动"+SpellNameTrigger;
					}else if(pMsg.triggerParams[0].uSpellId==606){
						pAction.triggerSeat = pMsg.triggerSeatId;
						pAction.SetDestSeatId(pMsg.getDestSeat());
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.setCardLight();
						if(pMsg.triggerSeatId == pMsg.getDestSeat()){
							table.szmsg = String.format("%s：弃一张红色手牌，对你的伤害-1?",SpellNameTrigger);
						}else{
							table.szmsg = String.format("%s：弃一张黑色手牌，对%s的伤害+1?",SpellNameTrigger,szDestNames);
						}
					}else if(pMsg.triggerParams[0].uSpellId==87 || pMsg.triggerParams[0].uSpellId==100
							||pMsg.triggerParams[0].uSpellId==93 ||pMsg.triggerParams[0].uSpellId==201
							||pMsg.triggerParams[0].uSpellId==38
							){
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else if(pMsg.triggerParams[0].uSpellId==431){
						pAction.param = pMsg.triggerParams[0].uTargetCnt;
						if(pMsg.triggerParams[0].uTargetCnt == 0){
							table.szmsg="是否发动"+SpellNameTrigger+"?将杀变成火杀";
						}else{
							table.szmsg= SpellNameTrigger+"可以选择额外指定一个目标";
							GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
							table.setCardLight();
						}
					}else if(pMsg.triggerParams[0].uSpellId==3){
						// The allowed count is 1 minus the target's current hp. At hp 0 the prompt
						// offers 1 item, and at hp -1 it offers 2.
						int dat = 1 - GameTable.GetPlayer(pMsg.getDestSeat()).GetCurHp();
						if(table.m_spellHandCard!=null){
							table.m_spellHandCard.prepareToMisShow();
						}
						if(pMsg.getDestSeat() == GameTable.m_mySeat){
							table.szmsg = szDestNames+"生命危急，你是否使用桃或酒? 你最多可以使用"+dat+"个桃或酒";
						}else{
							table.szmsg = szDestNames+"生命危急，你是否使用桃? 你最多可以使用"+dat+"个桃";
						}
					}else if(pMsg.triggerParams[0].uSpellId==48 || pMsg.triggerParams[0].uSpellId==719
							|| pMsg.triggerParams[0].uSpellId==501){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
						// When the local player's character card is id 123 the prompt leaves out
						// the judgement result.
						if(srcPlayer.GetCharacterCard()!=null && srcPlayer.GetCharacterCard().GetCardId() == 123){
							table.szmsg = "是否发动"+SpellNameTrigger;
						}else{
							if(GameTable.m_judge!=null){
								table.szmsg = szDestNames+"的"+SpellNameSrc+"判定结果："+GameTable.m_judge.getColor()+GameTable.m_judge.getNum()+"『"+GameTable.m_judge.getName()+"』,是否发动"+SpellNameTrigger+",代替当前判定牌";
							}else{
								table.szmsg = "是否发动"+SpellNameTrigger+",代替当前的判定牌";
							}
						}
					}else if(pMsg.triggerParams[0].uSpellId==79){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						// The number of cards to discard comes from the currently selected
						// character spell, not from the message.
						table.disCardCount = GameTable.GetSelectedCharacterSpell().GetUseCardCount();
						if(GameTable.m_judge!=null){
							table.szmsg = szDestNames+"的"+SpellNameSrc+"判定结果："+GameTable.m_judge.getColor()+GameTable.m_judge.getNum()+"『"+GameTable.m_judge.getName()+"』,是否发动"+SpellNameTrigger+",替换当前判定牌";
						}else{
							table.szmsg = "是否发动"+SpellNameTrigger+",替换当前的判定牌";
						}
					}else if(pMsg.triggerParams[0].uSpellId==452){
						table.closeAllSpellUIs();
						// The selected cards are listed only outside game state 5 and when there
						// are fewer than 4 of them. A data value of 0 or less leaves that slot
						// empty and it is left out of the name list.
						if(GameTable.GetGameState() != 5 && pMsg.triggerParams[0].uDataCnt < 4){
							String strName="";
							PlayCard[] pc = new PlayCard[pMsg.triggerParams[0].uDataCnt];
							for(int i =0 ; i < pMsg.triggerParams[0].uDataCnt ; i++){
								if(pMsg.triggerParams[0].data[i]>0){
									pc[i] = GameTable.GetPlayCard(pMsg.triggerParams[0].data[i]);
									strName+="【"+pc[i].getColor()+pc[i].getNum()+pc[i].getName()+"】";
								}
							}
							table.szmsg = "是否发动"+SpellNameTrigger+",操作卡牌"+strName+"?";
						}else if(pMsg.srcSpellId == 0){
							table.szmsg = "是否发动"+SpellNameTrigger+"?";
						}
					}else if(pMsg.triggerParams[0].uSpellId==73){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						if(GameTable.GetGameState() == 2){
							table.szmsg = "是否发动"+SpellNameTrigger+"跳过判定和摸牌阶段，对指定角色使用【杀】？";
						}else {
							table.szmsg = "是否发动"+SpellNameTrigger+"跳过出牌阶段并弃置一张装备牌，对指定角色使用【杀】？";
						}
					}else if(pMsg.triggerParams[0].uSpellId==303
							|| pMsg.triggerParams[0].uSpellId==108 || pMsg.triggerParams[0].uSpellId==101
							|| pMsg.triggerParams[0].uSpellId==351 || pMsg.triggerParams[0].uSpellId==44
							|| pMsg.triggerParams[0].uSpellId==722 || pMsg.triggerParams[0].uSpellId==502
							|| pMsg.triggerParams[0].uSpellId==409|| pMsg.triggerParams[0].uSpellId==214
							|| pMsg.triggerParams[0].uSpellId==219 || pMsg.triggerParams[0].uSpellId==430
							|| pMsg.triggerParams[0].uSpellId==447 || pMsg.triggerParams[0].uSpellId==2108
							|| pMsg.triggerParams[0].uSpellId==455 || pMsg.triggerParams[0].uSpellId==449
							|| pMsg.triggerParams[0].uSpellId==2101 || pMsg.triggerParams[0].uSpellId==453
							|| pMsg.triggerParams[0].uSpellId==4064 ||pMsg.triggerParams[0].uSpellId==2100
							|| pMsg.triggerParams[0].uSpellId==463 || pMsg.triggerParams[0].uSpellId==461
							|| pMsg.triggerParams[0].uSpellId==708 || pMsg.triggerParams[0].uSpellId==716
							|| pMsg.triggerParams[0].uSpellId==2109){
						// The first data value becomes the action parameter only when data is
						// present, so spells in this group may arrive with no data.
						if(pMsg.triggerParams[0].data != null && pMsg.triggerParams[0].data.length > 0){
							pAction.param = pMsg.triggerParams[0].data[0];
						}
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger;
						if(pMsg.triggerParams[0].uSpellId==351){
							// The prompt names the card at the end of the local player's pending
							// judgement list.
							table.szmsg = "是否发动" + SpellNameTrigger + ",移除『"+((Player.JudgeCard)GameTable.m_me.GetNeedJudgeCardList().lastElement()).getCard().getName()+"』?";

						}
						if(pMsg.triggerParams[0].uSpellId==708){
							table.szmsg = "是否发动" + SpellNameTrigger + "?请选择至少一名角色为目标，使该锦囊对这些角色无效?";
						}
						if(pMsg.triggerParams[0].uSpellId==716){
							table.szmsg = "是否发动" + SpellNameTrigger + "?请选择至多" + (int)pMsg.triggerParams[0].data[0] + "名角色为目标,使其各摸一张牌?";
						}
					}else if(pMsg.triggerParams[0].uSpellId==432){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						pAction.param = pMsg.triggerParams[0].uTargetCnt;
						// With exactly one target the hand-card spell UI is created if needed and
						// filled with the card from mChunLao before it is shown.
						if(pMsg.triggerParams[0].uTargetCnt == 1){
							table.mChunLao.show();
							if(table.m_spellHandCard==null){
								table.m_spellHandCard = new UI_SpellHandCard(table);
							}
							table.m_spellHandCard.setSpell(432);
							table.m_spellHandCard.addCard(table.mChunLao.m_cl.getCard());
							table.m_spellHandCard.prepareToShow();
							
							table.szmsg = "是否对" + GameTable.GetPlayer(pMsg.getDestSeat()).GetCharacterName() + "发动"+SpellNameTrigger;
						}else{
							table.szmsg = "是否发动" + SpellNameTrigger;
						}
					}else if(pMsg.triggerParams[0].uSpellId==212){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = String.format("%s：选择1名其他角色，并选取一张手牌", SpellNameTrigger);
					}else if(pMsg.triggerParams[0].uSpellId==308){
						table.closeAllSpellUIs();
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger;
						if(table.m_spellHandCard != null && table.m_spellHandCard.isShow()){
							table.m_spellHandCard.prepareToMisShow();
						}
					}else if(pMsg.triggerParams[0].uSpellId==309){
						table.closeAllSpellUIs();
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger + "?";
						if(table.m_spellHandCard != null && table.m_spellHandCard.isShow()){
							table.m_spellHandCard.prepareToMisShow();
						}
					}else if(pMsg.triggerParams[0].uSpellId==122){
						table.closeAllSpellUIs();
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						String state = "";
						if(GameTable.m_gameState==2)
							state = "判定阶段，";
						else if(GameTable.m_gameState==3)
							state = "摸牌阶段，";
						else if(GameTable.m_gameState==4)
							state = "出牌阶段，";
						else if(GameTable.m_gameState==5)
							state = "弃牌阶段，";
						table.szmsg = String.format("%s是否发动%s?", state, SpellNameTrigger);
					}else if(pMsg.triggerParams[0].uSpellId==601){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg = "是否发动" + SpellNameTrigger + "，跳过判定和摸牌阶段？请选一名角色，作为急速（杀）的目标";
					}else if(pMsg.triggerParams[0].uSpellId==602){
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						Player src = GameTable.GetPlayer(pMsg.triggerSeatId);
						int x = 1;
						if(src!=null && !src.IsDead())
							x = src.GetEquipCardCount() / 2 + 1;
						table.szmsg = String.format("是否发动%s，额外摸%d张牌?", SpellNameTrigger, x);
					}else if(pMsg.triggerParams[0].uSpellId==607){
						table.szmsg = String.format("是否发动%s，交换你和被杀者的身份?", SpellNameTrigger);
					}else if(pMsg.triggerParams[0].uSpellId==420){
						table.buttonJc = true;
						GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}else{
						table.szmsg="是否发动"+SpellNameTrigger+"?";
					}
				}else{
					if(pMsg.triggerParams[0].uSpellId==2103){
						pAction.dataCnt  = pMsg.triggerParams[0].uTargetCnt;
						pAction.data  = pMsg.triggerParams[0].data;
					}
					GameTable.setSpellStateById(pMsg.triggerParams[0].uSpellId,1);
					table.setCardLight();
					table.szmsg="是否要发动"+SpellNameTrigger+"?";
				}
				table.setCardLight();
				
				// Card cues are skipped for spells that light their own cards, and for spell 13
				// when the source spell is 13 or when it is the local player's turn.
				if(pMsg.triggerParams[0].uSpellId!=48 && pMsg.triggerParams[0].uSpellId!=719 
						&& pMsg.triggerParams[0].uSpellId!=79 && pMsg.triggerParams[0].uSpellId!=122
						&& pMsg.triggerParams[0].uSpellId!=61  && pMsg.triggerParams[0].uSpellId!=73
						&& pMsg.triggerParams[0].uSpellId!=28 && pMsg.triggerParams[0].uSpellId!=2050
						&& pMsg.triggerParams[0].uSpellId!=75 && pMsg.triggerParams[0].uSpellId!=137
						&& pMsg.triggerParams[0].uSpellId!=446 && pMsg.triggerParams[0].uSpellId!=501
						&& pMsg.triggerParams[0].uSpellId!=214 && pMsg.triggerParams[0].uSpellId!=606 && pMsg.triggerParams[0].uSpellId!=604
						&& pMsg.triggerParams[0].uSpellId!=308 && pMsg.triggerParams[0].uSpellId!=309 && pMsg.triggerParams[0].uSpellId!=432 
						&& pMsg.triggerParams[0].uSpellId!=2101 && pMsg.triggerParams[0].uSpellId!=2100
						&& pMsg.triggerParams[0].uSpellId!=463 && pMsg.triggerParams[0].uSpellId!=52
						&& pMsg.triggerParams[0].uSpellId!=228 && pMsg.triggerParams[0].uSpellId!=234 
						&& pMsg.triggerParams[0].uSpellId!=235 && pMsg.srcSpellId!=13
						&& !(pMsg.triggerParams[0].uSpellId==13 && GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
						){
					table.setCardCue();
				}
				table.m_flagText=true;
				if(pMsg.triggerParams[0].uSpellId!=4053){
					table.setPlayersCue();
				}

				boolean wxkj = true;
				// A spell 13 response to source spells 9, 10, 6 or 12 while buttonWxkj is set
				// cancels the play at once. Clearing wxkj then keeps the confirm and cancel
				// buttons from being turned back on below.
				if(pMsg.triggerParams[0].uSpellId==13 
						&& (pMsg.srcSpellId == 9
							|| pMsg.srcSpellId == 10
							|| pMsg.srcSpellId == 6
							|| pMsg.srcSpellId == 12)){
					if(table.buttonWxkj){
						table.m_flagText=false;
						table.timeFlag=false;
						table.ActiveConfirmPlayButton(false);
						table.ActiveCancelPlayButton(false);
						table.CancelPlay();
						wxkj = false;
					}else{
						// The buttonIndex3 and buttonCz reset is skipped in 1v1 mode.
						if(!MainActivity.m_CurrentInModeInfo.is1v1()){
							table.buttonIndex3 = 0;
							table.buttonCz = false;
						}
					}
				}else if(pMsg.triggerParams[0].uSpellId==420){
					table.buttonIndex3 = 0;
				}else{
					table.buttonIndex3 = 2;
				}

				// Spell 13 gets no confirm or cancel buttons in three cases: the table lacks spell
				// 13 and the local player has none of spells 98, 81, 469 and 211; spell 211 is
				// present but cannot be used; or the local player is dead.
				if(
						(pMsg.triggerParams[0].uSpellId==13 
						&& !table.IsHasSpell(13) 
						&& GameTable.m_me.GetCharacterSpell(98)==null && GameTable.m_me.GetCharacterSpell(81)==null
						&& GameTable.m_me.GetCharacterSpell(469) == null && GameTable.m_me.GetCharacterSpell(211) == null)
					|| (pMsg.triggerParams[0].uSpellId==13 
							&& GameTable.m_me.GetCharacterSpell(211)!=null &&!GameTable.m_me.GetCharacterSpell(211).CanUse() && !table.IsHasSpell(13))
					||(pMsg.triggerParams[0].uSpellId==13 && GameTable.m_me.IsDead())
				){
					table.m_flagText=false;
					table.timeFlag=false;
					table.ActiveConfirmPlayButton(false);
					table.ActiveCancelPlayButton(false);
				}else if(wxkj){
					table.ActiveConfirmPlayButton(true);
					table.setCancel(true);
					table.ActiveCancelPlayButton(true);
					if(pMsg.triggerParams[0].uSpellId==13){
						table.m_wxkjTimeCount = pMsg.timeOut;
						// The spell 13 countdown is tracked in two steps, with a checkpoint at two
						// thirds of the timeout. A timeout of 15 gives a checkpoint of 10.
						table.m_wxkjTimePoint = pMsg.timeOut * 2 / 3;
						table.m_wxkjTimeNum = 2;
					}
				}

				// Spell 13 counts down the no-touch counter when the table lacks spell 13, or when
				// it has it and buttonWxkj is set.
				if(pMsg.triggerParams[0].uSpellId==13 ){
					if(table.IsHasSpell(13) && table.buttonWxkj){
						table.mNoTouchTimes--;
					}else if(!table.IsHasSpell(13)){
						table.mNoTouchTimes--;
					}
				}
			}
			else
			{
				// Other players only get their cards darkened. The action and the prompt are built
				// only for the trigger seat.
				table.setCardDark();
			}
			// The askTao flag is set on the destination player whoever the trigger seat is.
			if(pMsg.triggerParams[0].uSpellId==3){
				GameTable.GetPlayer(pMsg.getDestSeat()).askTao = true;
			}
			table.timeFlag2 =true;
		}
		else
		{
			//没有可触发的技能
			table.timeFlag2 = true;
			table.timeFlag = false;
		}
	}
}
