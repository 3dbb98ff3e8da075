package com.bf.sgs;

import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.ui.Button;
import com.bf.sgs.xml.XmlWarriorHandler;

/**
 * Applies server game messages to the static GameTable state and the given table view; each method
 * reads fields at fixed positions in the message.
 */
public class DealMsg {

	//阶段改变
	void ProcessGamePhase(GameTable g, byte[] Package) 
	{
		// Package[0] is the seat whose phase begins and Package[1] the new phase; a package
		// shorter than two bytes throws.
		GameTable.m_curSeatId=Package[0];

		GameTable.m_gameState=Package[1];
		
		GraphicsUtil.pt("zhuangtai"+GameTable.m_gameState);
		
		if(g.m_shouqiFlag){
			g.m_shouqiFlag = false;
		}
		if(!GameTable.bPlayedStartAnim)
		{
			GameTable.bPlayedStartAnim = true;
			com.bf.sgs.anim.AnimGmStart.startAnim();
			// The taskid is read before the null check below, so a null mode info throws here; the
			// check after it never guards this line.
			int index = com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.taskid - 111;
			if(index>=0 && com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo != null 
					&& com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.getModel() == 29)
			{
				if(g.mUiIntro == null)
				{
					g.mUiIntro = new com.bf.sgs.spellui.UI_Intro();
				}
				g.mUiIntro.setIndex(index);
				g.mUiIntro.show();
			}
		}
		if(GameTable.m_gameState != 4)
		{
			if(g.mUiYeYan != null && g.mUiYeYan.isShowing())
			{
				g.mUiYeYan.dismiss();
			}
			// Any phase other than 4 clears the per-player mYeYan value for all eight seats and
			// closes its dialog, so that state lasts only while phase 4 runs.
			for(int k = 0; k < 8; k++)
			{
				Player p = GameTable.GetPlayer(k);
				if(p != null)
				{
					p.mYeYan = 0;
				}
			}
		}
		
		g.setOutSpellLight();
		
		Player temP = GameTable.GetPlayer(Package[0]);
		
		if(temP != null && !temP.IsDead())
		{
			temP.bYGBHShow = false;
		}

		if(GameTable.m_gameState == 7 && null != GameTable.m_me.GetCharacterCard() && 211 == GameTable.m_me.GetCharacterCard().GetCardId())
		{
			GameTable.m_me.ClearUseCount();
		}
		// temP is not null-checked here, so phase 1 for an empty seat throws.
		if(GameTable.m_gameState==1){
			temP.m_flagLightAinm = true;
			temP.m_flagLithtSound = true;
		}
		
		//如果是我的阶段，就判断现在处于哪个阶段，是出牌，还是弃牌。
		if (GameTable.m_curSeatId == GameTable.m_mySeat) 
		{
			// Phases above 6 are stored as 6 on the player, while GameTable.m_gameState keeps the
			// raw value.
			if(Package[1] < 7){
				GameTable.m_me.m_gameState=Package[1];
			}
			else
				GameTable.m_me.m_gameState = 6;
			
			g.m_flagState = true;
			g.buttonGuoIndex = 0;
			
			if(GameTable.m_gameState==0){
				g.playVibrator();
			}
			if(GameTable.m_gameState==1)
			{
				g.clearUsedTimesForSpellBtnsFromOut();
				
				GameTable.m_me.ClearUseCount();//清空出牌次数
				
				GameTable.m_me.clearCharSkillCardUseCnt();//清除主将技相关的使用次数
				
				GameTable.m_me.OpenPlayerState(1);//自己出牌阶段开始
				
				// When my country is 4, every seat with spell 80 gets player state 7 at the start
				// of my phase 1.
				if(GameTable.m_me.GetCharacterCountry() == 4)
				{
					for(int i = 0; i < 8; i++)
					{
						Player p = GameTable.GetPlayer(i);
						if(p != null && p.GetCharacterSpell(80) != null)
						{
							p.OpenPlayerState(7);
						}
					}
				}

				g.buttonVis = true;
			}
			else if(GameTable.m_gameState==4)
			{
				// Each of spells 34, 222 and 221 opens or closes its own player state (100, 106,
				// 107) every time phase 4 starts, so the state follows whether the spell is
				// currently held.
				g.DelAction();

				if(GameTable.m_me.GetCharacterSpell(34) != null)
				{
					GameTable.m_me.OpenPlayerState(100);
				}
				else
				{
					GameTable.m_me.ClosePlayerState(100);
				}
				if(GameTable.m_me.GetCharacterSpell(222) != null)
				{
					GameTable.m_me.OpenPlayerState(106);
				}
				else
				{
					GameTable.m_me.ClosePlayerState(106);
				}
				if(GameTable.m_me.GetCharacterSpell(221) != null)
				{
					GameTable.m_me.OpenPlayerState(107);
				}
				else
				{
					GameTable.m_me.ClosePlayerState(107);
				}

				g.DelView();
				g.delSelWeapon();

				g.m_flagText = false;
				g.m_flagSpell = false;
				
				g.tuxiCount = 0;//重置可吐掠选择的玩家数
			}
			else if(GameTable.m_gameState==5){

			}
			else if(GameTable.m_gameState==7){
				g.setCardOff(GameTable.m_me.m_handCardList);

				g.DelAction();
				
				g.setCardDark();
				g.SetAllPlayerActive(true);
				g.ActiveConfirmPlayButton(false);
				g.ActiveCancelPlayButton(false);

				g.delSelWeapon();
				g.delSelButton();
				g.delSelChar();
				g.m_flagText = false;
				GameTable.m_me.m_isActive = false;
				g.buttonVis = false;
				
				if(g.m_spellHandCard != null && g.m_spellHandCard.isShow())
				{
					g.m_spellHandCard.prepareToMisShow();
					// Cards are turned off a second time after the hand-card spell view starts to
					// hide.
					g.setCardOff(GameTable.m_me.m_handCardList);
				}
				
				//此处处理实际逻辑删除双雄技能
				if(GameTable.m_me.m_isDelSpell){
					GameTable.m_me.m_isDelSpell = false;
					GraphicsUtil.pt("删除双雄");
					
					if(GameTable.m_me.mSpellIdsDelayToDel != null)
					{
						for(int k = 0; k < GameTable.m_me.mSpellIdsDelayToDel.length; k++)
						{
							GameTable.m_me.GetCharacterCard().delSpell(GameTable.m_me.mSpellIdsDelayToDel[k]);
						}
						GameTable.m_me.mSpellIdsDelayToDel = null;
					}

					g.constructSpellButtons(GameTable.m_me);

				}
			}


		}
		else{//如果没轮到自己，就更新当前玩家的阶段
			Player p = GameTable.GetPlayer(GameTable.m_curSeatId);
			if(p != null){
				p.m_flagState=true;
				if(Package[1]<7)
					p.m_gameState=Package[1];
				else
					p.m_gameState = 6;
			}
		}
	}
	
	void PrccessTriggerGoods(GameTable g, byte[] Package) {
		
		// The timer value is the int read at offset 4 of the package.
		int t = GraphicsUtil.getIntFromPack(Package, 4);
		
		g.setTimeBar((byte) -6, t);

		g.m_flagText = true;
		g.m_shouqiFlag = true;
		
		
		// Only six slots exist, so a hand of more than six cards throws in the loop below.
		int [] index = new int[6];
		
		int sum = 0;
		int i , j , k;
		
		for (i = 0; i < GameTable.m_me.m_handCardList.size(); i++) {
			if (GameTable.m_me.m_handCardList.elementAt(i).m_isSel) {
				GameTable.m_me.m_handCardList.elementAt(i).m_isSel = false;
			}
			GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
			index [i] = GameTable.m_me.m_handCardList.elementAt(i).getIndex();
		}
		for(i = 0; i<GameTable.m_me.m_handCardList.size();i++){
			k = 0;
			// k counts earlier cards with the same index, which picks the grade used for a repeat.
			// The loop stops before j == 0, so a match with the first card is never counted. For
			// example, indexes [3,5,3] give k = 0 for the third card.
			for(j = i-1; j>0; j--){
				if(j>0){
					if(index[i] == index[j]){
						k++;
					}
				}
			}
			
			GraphicsUtil.pt(GameTable.m_me.m_handCardList.elementAt(i).GetCardId()+"grade"+k+":"+
					GameTable.m_me.m_handCardList.elementAt(i).getGrade(k));
			sum += GameTable.m_me.m_handCardList.elementAt(i).getGrade(k);
			sum += GameTable.m_me.m_handCardList.elementAt(i).getSpecials(GameTable.m_me.GetCharacterCard().GetCardId());
		}
		String str = "";
		// A sum above 100 leaves the text empty, and str is never used after this.
		if(sum < 40)
		{
			str += "您的手牌太差劲了咯，快使用道具“手气卡”换换手牌吧!";
		}
		else if (sum < 60)
		{
			str += "您的手牌不太理想哦，试试使用道具“手气卡”更换当前手牌么？";
		}
		else if (sum < 80)
		{
			str += "您的手牌分数一般般啦，是否使用道具“手气卡”更换当前手牌？";
		}
		else if(sum <= 100)
		{
			str += "手牌组合不错哦，您是否还想使用道具“手气卡”更换呢？";
		}
		GraphicsUtil.pt("sum"+sum);
		
		// The shown count is capped at 99, so a sum of 130 displays as 99.
		g.m_numShouQiCard = sum;
		if(g.m_numShouQiCard>99){
			g.m_numShouQiCard = 99;
		}
		GameTable.setSpellBtnsInvisible();
		GameTable.s_status = 4;
		
		if( g.mIGMenu !=null )
			g.mIGMenu.shuffle();

		g.setCancel(true);
		g.ActiveCancelPlayButton(true);
		g.ActiveConfirmPlayButton(true);

	}
	
	void ProcessReconnetGame(GameTable g, MsgReconnGame pMsg)
	{
		for(int i = 0; i < pMsg.uPlayerCount; i++)
		{
			Player pPlayer = GameTable.GetPlayer(pMsg.mPlayer[i].uSeatID);
			
			// A seat not found in the table gets a new Player, which only goes on the table if its
			// seat is in PlayersSeat below.
			if( pPlayer == null )
			{
				pPlayer = new Player();
			}
			
			GameTable.sendCheckSkins(pPlayer.mClientId, pMsg.mPlayer[i].uCharID);
			pPlayer.bChangedSkinAnim[0] = true;
			pPlayer.changeSkinAnimFrm[0] = 0;
			
			GraphicsUtil.pt("ssdd"+(int)pMsg.mPlayer[i].uCharID);
			
			if( XmlWarriorHandler.getCharacter(pMsg.mPlayer[i].uCharID) != null )
			{
				pPlayer.SetCharacterCard(XmlWarriorHandler.getCharacter(pMsg.mPlayer[i].uCharID));
			} 
			
			pPlayer.m_figure = pMsg.mPlayer[i].uFigure;
			pPlayer.m_seatId = pMsg.mPlayer[i].uSeatID;
			
			// This needs a character card already set; when the XML lookup above fails and the
			// player has no card, it throws.
			pPlayer.GetCharacterCard().setCountry(pMsg.mPlayer[i].uCountry);
			pPlayer.GetCharacterCard().setGender(pMsg.mPlayer[i].uGender);
			
			if(pMsg.mPlayer[i].uFigure == 1)
			{
				GameTable.m_emperorID = pMsg.mPlayer[i].uSeatID;
			}
			
			pPlayer.SetCurHp(pMsg.mPlayer[i].uHpCur);
			pPlayer.SetMaxHp(pMsg.mPlayer[i].uMaxHp);
			pPlayer.SetDead(pMsg.mPlayer[i].bDead == 1);
			
			
			if(pMsg.mPlayer[i].bDead == 1)
			{
				if( com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.getModel() != 17
						&& com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.getModel() != 28)
				{
					// Dead players are taken off their figure counter except in modes 17 and 28. A
					// figure of 0 indexes -1 and throws.
					g.m_figure[pMsg.mPlayer[i].uFigure-1]--;
				}

			}
			
			pPlayer.m_isState = pMsg.mPlayer[i].uOnLineState;
			pPlayer.m_gameState = (byte)pMsg.mPlayer[i].uPhase;
			
			// The player with a positive phase becomes the current seat and phase; if several do,
			// the last one in the message wins.
			if(pPlayer.m_gameState > 0)
			{
				GameTable.m_gameState = pPlayer.m_gameState;
				GameTable.m_curSeatId = pPlayer.m_seatId;
			}
			else
			{
				pPlayer.m_gameState = 6;
			}
			
			pPlayer.m_handCardCount = pMsg.mPlayer[i].uHandCount;
			int j;
			// Equipment and judge cards are appended to the lists already present, so a Player
			// reused from the table keeps its old cards as well.
			for(j = 0; j < pMsg.mPlayer[i].uEquipCount; j++)
			{
				PlayCard temP = GameTable.GetPlayCard(pMsg.mPlayer[i].aEquipCard[j]);
				
				pPlayer.m_equipCardList.add(temP);
				pPlayer.m_isEquip = true;
			}
			
			for(j = 0; j < pMsg.mPlayer[i].uJudgeCount; j++)
			{
				PlayCard temP = GameTable.GetPlayCard(pMsg.mPlayer[i].aJudgeCard[j].uCardID);
				pPlayer.AddHangOn(temP, pMsg.mPlayer[i].aJudgeCard[j].uSpellID);
			}
			
			for(j = 0; j < pMsg.mPlayer[i].uStateCount; j++)
			{
				pPlayer.dataId = pMsg.mPlayer[i].aState[j].uDataID;
				pPlayer.data = pMsg.mPlayer[i].aState[j].uArg;
				
				GraphicsUtil.pt(String.format("MSG_RECONNECT_GAME roleData %1$s dataId=%2$d data=%3$d",
						pPlayer.GetCharacterName(), pPlayer.dataId, pPlayer.data));
				
				// A state entry opens its player state when uArg is at least 1 and closes it
				// otherwise. Ids 13, 5, 16 and 18 also feed the added spell, turn-over flag,
				// nightmare and rage fields.
				if(pPlayer.data >= 1)
				{
					pPlayer.OpenPlayerState(pPlayer.dataId);
				}
				else
				{
					pPlayer.ClosePlayerState(pPlayer.dataId);
				}
				
				
				if(pPlayer.dataId == 13)
				{
					if(pPlayer.data > 0)
					{
						pPlayer.GetCharacterCard().appendNewSpell(pPlayer.data);
						if ( pPlayer.m_seatId == GameTable.m_mySeat ) 
						{
							g.constructSpellButtons(pPlayer);
						}
					}
				}
				else if(pPlayer.dataId == 5)
				{
					pPlayer.m_isTurnOver = pPlayer.data!=0;
				}
				else if(pPlayer.dataId == 16)
				{
					pPlayer.nightmare  = (byte) pPlayer.data;
				}
				else if(pPlayer.dataId == 18)
				{
					pPlayer.mRage  = (byte) pPlayer.data;
				}
			}

				
			for(j = 0; j < GameTable.PlayersSeat.length; j++)
			{ 
				if(pPlayer.m_seatId == GameTable.PlayersSeat[j])
				{
					// Keep the old display seat so the rebuilt player is drawn where it was
					// before.
					pPlayer.m_disPlaySeat = GameTable.Players[j].m_disPlaySeat;//为了正向显示在原位置
					
					GameTable.Players[j] = pPlayer;
					
					// The turn-over flag is set again from state 5, which overrides the value set
					// from the state list.
					pPlayer.m_isTurnOver = pPlayer.IsPlayerStateOpen(5);
					
					if(GameTable.Players[j].IsPlayerStateOpen(2) && GameTable.Players[j].GetCharacterSpell(77) !=null)
					{
						g.b_buquIcon = new Button(131, 132);
						g.b_buquIcon.setPox(GameTable.PlayersPosX[j]+Constant.m_buQuXOff2, GameTable.PlayersPosY[j]+Constant.m_buQuYOff2);//所以要加偏移量
						g.m_flagBQ2 = true;
					}
				}			
			}
			
			if(pPlayer.m_seatId == GameTable.m_mySeat)
			{
				pPlayer.m_disPlaySeat = GameTable.m_me.m_disPlaySeat;
				GameTable.m_me = pPlayer;
				g.constructSpellButtons(GameTable.m_me);
				g.mChatDlg.updateInstantList(GameTable.m_me.GetCharacterCard().GetCardId());
				
				GameTable.m_meFigure = (byte) pPlayer.m_figure;
				
				if(GameTable.m_me.IsPlayerStateOpen(2) && GameTable.m_me.GetCharacterSpell(77)!=null)
				{ 
					g.m_flagBQ2 = true;
					g.b_buquIcon = new Button(129, 130);
					if(g.b_buquIcon!=null)
						g.b_buquIcon.setPox(GameTable.m_headBgX+Constant.m_buQuXOff, GameTable.m_headBgY+Constant.m_buQuYOff);

				}
		    }
		
		}
		
		// The emperor's spell 132 gives an out-spell button only to a player of country 3 who is
		// not the emperor.
		Player king = GameTable.GetPlayer(GameTable.GetEmperorID());
		
		if(king != null && GameTable.m_me != null && king.GetSeatID() != GameTable.m_me.GetSeatID()) 
		{
			if(king.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3)
			{
				g.appendNewOutSpellButton( GameTable.GetEmperorID(), 132);
			}
		}
		g.refreshHuaShenBtn();
		
		g.m_bGameStart = true;
		
		// In 1v1 mode the status only becomes 4 when m_setList is set.
		if(com.bf.sgs.hdexp.MainActivity.m_CurrentInModeInfo.is1v1())
		{
			if(g.m_setList)
			{
				GameTable.s_status = 4;
			}
		}
		else
		{
			GameTable.s_status = 4;
		}
		if( null!=g.mIGMenu ) 
		{
			g.mIGMenu.setInvalid(false);
		}
	
	}
}
