package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.action.Action_PlayCard;
import com.bf.sgs.anim.AnimShaShanJiuTao;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;

public class DealMsg {

    public void ProccesUseCard(GameTable table,byte[] Package)
    {
    	int i;
        table.msgUsePlayCard = new MsgGameUsePlayCard();
        table.msgUsePlayCard.init(Package);
        GraphicsUtil.pt("cardId" + GraphicsUtil.getShortFromPack(Package, 1));
        PlayCard pCard = GameTable.GetPlayCard(table.msgUsePlayCard.cardId); //查找卡牌
        // An unknown card id drops the whole message; no action, animation or sound follows.
        if(pCard == null)
        {
            return;
        }
        table.msgUsePlayCard.spellId = pCard.GetSpellId();

        Action_PlayCard ac = new Action_PlayCard();
        ac.SetSrcSeatId(table.msgUsePlayCard.srcSeatId);
        ac.SetCardId(table.msgUsePlayCard.cardId);
        ac.SetSpellId(table.msgUsePlayCard.spellId);
        // destCount sets how many targets the action gets; destSeatId must hold at least that many
        // entries.
        for (i = 0; i < table.msgUsePlayCard.destCount; i++)
        {
            ac.AddDestSeatId(table.msgUsePlayCard.destSeatId[i]);
        }
        table.AddAction(ac);

        //播放动画
        Player pRole = GameTable.GetPlayer(table.msgUsePlayCard.srcSeatId);

        PlayCard[] cardDisp =new PlayCard[1];
        cardDisp[0] = pCard;


        if(pRole != null)
        {
            Player pTarget = null;
            if (table.msgUsePlayCard.destCount == 1)
            {
                pTarget = GameTable.GetPlayer(table.msgUsePlayCard.destSeatId[0]); //目标张牌玩家,可以为NULL
                if (pTarget == pRole || pTarget == null)
                {
                    cardDisp[0].setCardInfo(4, pRole,pTarget, 0);
                }
                else
                {
                    cardDisp[0].setCardInfo(2, pRole, pTarget, 0);
                }

                //需要扩散动画，没特定目标
                if (table.msgUsePlayCard.spellId == 6 || table.msgUsePlayCard.spellId == 12
                		||table.msgUsePlayCard.spellId == 9||
                		table.msgUsePlayCard.spellId == 10)
                {
                    cardDisp[0].setCardInfo(4, pRole, pTarget, 0);
                }
            }
            else
            {
                cardDisp[0].setCardInfo(4, pRole, pRole, 0);
                //冲喆
                if(table.msgUsePlayCard.spellId == 85 && table.msgUsePlayCard.destCount == 0)
                {
                	cardDisp[0].setCardInfo(3, pRole, null, table.msgUsePlayCard.spellId);
                	GraphicsUtil.pt("chongzhu");
                }
            }
            if (cardDisp[0].GetType() > 2)
            {
                // For type 3 and above, the card is shown face down unless its color is 0 and the
                // player has character spell 301.
                if (cardDisp[0].GetColor() != 0 || !(pRole.GetCharacterSpell(301) != null))
                {
                    cardDisp[0].m_back = true;
                    //替牌动画
                    if(table.msgUsePlayCard.paramCnt == 1)
                    {
                    	// A single parameter turns the face-down display into a type-3 show with
                    	// spell 85, face up.
                    	cardDisp[0].setCardInfo(3, pRole, null, 85);
                    	cardDisp[0].m_back = false;
                    }
                }
            }

            table.AddShowCard(cardDisp,pRole.m_seatId);
        }

        //展示技能动画
        if( pRole != null && pRole.GetCharacterSpell(301) != null && pCard.GetColor() == 0)
        {
            // Forcing spellId to 1 after the show card is queued means later branches (the target
            // lines, the attack/dodge animation and the sound) treat this play as spell 1.
            table.msgUsePlayCard.spellId = 1;
            cardDisp[0].setCardInfo(3,pRole,null,301);
        }
        else if( pRole != null && pRole.GetCharacterSpell(404) != null && pCard.GetSpellId() == 82)
        {
            table.msgUsePlayCard.spellId = 1;
            cardDisp[0].setCardInfo(3, pRole, null,404);
		}

        if (GameTable.s_status == 4) {
            if ((table.msgUsePlayCard.spellId >= 4 && table.msgUsePlayCard.spellId <= 15)
                    || table.msgUsePlayCard.spellId == 83 || table.msgUsePlayCard.spellId == 84) {
                if (table.msgUsePlayCard.spellId == 6 || table.msgUsePlayCard.spellId == 12
                		||table.msgUsePlayCard.spellId == 9||
                		table.msgUsePlayCard.spellId == 10) {
                    Point src = GameTable.switchPos(table.msgUsePlayCard.srcSeatId);
                    Player[] players = GameTable.Players;
                    for (Player player : players) {
                        if (player != null && !player.IsDead()) {
                            if (player.m_seatId != table.msgUsePlayCard.srcSeatId) {
                                ArrayList<Point> points = new ArrayList<Point>();
                                points.add(src);
                                points.add(GameTable.switchPos(player.m_seatId));
                                PointAnimFactory.addAnim(points);
                            }
                        }
                    }
                    // The loop above may skip the local player, since m_me is not taken from
                    // Players, so the line to the local seat is added on its own.
                    if (GameTable.m_mySeat != table.msgUsePlayCard.srcSeatId && !GameTable.m_me.IsDead()) {
                        ArrayList<Point> points = new ArrayList<Point>();
                        points.add(src);
                        points.add(GameTable.switchPos(GameTable.m_mySeat));
                        PointAnimFactory.addAnim(points);
                    }
                } else if (table.msgUsePlayCard.destCount > 0) {
                    if (table.msgUsePlayCard.spellId != 14) {
                        // Loops over the whole destSeatId array, not destCount, so every slot in
                        // the array gets a line drawn.
                        for (i = 0; i < table.msgUsePlayCard.destSeatId.length; ++i) {
                            ArrayList<Point> points = new ArrayList<Point>();
                            points.add(GameTable.switchPos(table.msgUsePlayCard.srcSeatId));
                            points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[i]));
                            PointAnimFactory.addAnim(points);
                        }

                        //位置保存
                        table.m_wxkjPostion[0] = table.msgUsePlayCard.srcSeatId;
                        // Only the first target is saved, paired with the source seat; when
                        // destCount is greater than zero, index 0 exists.
                        table.m_wxkjPostion[1] = table.msgUsePlayCard.destSeatId[0];
                    } else {
                        // Spell 14 draws one path through two targets, and only when exactly two
                        // are given; any other count draws nothing.
                        if (table.msgUsePlayCard.destCount == 2) {
                            ArrayList<Point> points = new ArrayList<Point>();
                            points.add(GameTable.switchPos(table.msgUsePlayCard.srcSeatId));
                            points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[0]));
                            points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[1]));
                            PointAnimFactory.addAnim(points);
                        }
                    }
                }
            }
            else {
                boolean  isRespondNanman = false;
                // A spell-1 play that answers an earlier action (15 or 1, with parameter 9) draws
                // no line to the targets.
                if (table.msgUsePlayCard.spellId == 1 && GameTable.m_actions != null) {
                    for (i = 0; i < GameTable.m_actions.size(); ++i) {
                        if (GameTable.HasAction(i, 15, 9) || GameTable.HasAction(i, 1, 9)) {
                            isRespondNanman = true;
                            break;
                        }
                    }
                }
                // Spell 2 never draws target lines.
                if(!isRespondNanman && table.msgUsePlayCard.spellId!=2) {
                    for (i = 0; i < table.msgUsePlayCard.destSeatId.length; ++i) {
                        ArrayList<Point> points = new ArrayList<Point>();
                        points.add(GameTable.switchPos(table.msgUsePlayCard.srcSeatId));
                        points.add(GameTable.switchPos(table.msgUsePlayCard.destSeatId[i]));
                        PointAnimFactory.addAnim(points);
                    }
                }
            }
        }

        //播放音乐
        Player p = GameTable.GetPlayer(table.msgUsePlayCard.srcSeatId);//查找角色
        if (p != null) {
            table.m_isMan = p.GetCharacterGender();
        }
   
        //播放杀闪动画
        if (table.msgUsePlayCard.spellId == 1 || table.msgUsePlayCard.spellId == 2) {
            Point pnt = GameTable.switchPos(table.msgUsePlayCard.srcSeatId);
            AnimShaShanJiuTao.startShaShan(pnt.x, pnt.y, table.msgUsePlayCard.spellId == 1);
        }

        //播放酒桃动画
        if (table.msgUsePlayCard.spellId == 82 || table.msgUsePlayCard.spellId == 3) {
            Point pnt = GameTable.switchPos(table.msgUsePlayCard.srcSeatId);
            AnimShaShanJiuTao.startJiuTao(pnt.x, pnt.y, table.msgUsePlayCard.spellId == 3);
        }

        //界面调用
        table.ProcessGameCardView(table.msgUsePlayCard.srcSeatId, table.msgUsePlayCard.destSeatId, table.msgUsePlayCard.destCount, table.msgUsePlayCard.cardId);

        // A card from another seat plays its sound right away. A card from this seat is handled
        // here only in state 2: the buttons are turned off, the sound plays and the first hand
        // card with the same id is removed.
        if (table.msgUsePlayCard.srcSeatId != GameTable.m_mySeat) {
            //不是自己出的牌，直接处理
            table.m_soundFlag = true;
            table.playGameSound(table.msgUsePlayCard.spellId);
        } else {
            //出牌的是自己，等收到消息时候再处理。本地直接
            if (GameTable.m_me.m_isState == 2) {
                table.timeFlag = false;
                table.ActiveConfirmPlayButton(false);
                table.ActiveCancelPlayButton(false);
                table.playGameSound(table.msgUsePlayCard.spellId);
                table.SetAllPlayerActive(true);
                int j;
                for (j = 0; j < GameTable.m_me.m_handCardList.size(); ++j) {
                    if (GameTable.m_me.m_handCardList.elementAt(j).GetCardId() == table.msgUsePlayCard.cardId) {
                        // The loop stops after the first match, so only one copy is removed even
                        // when two cards share an id.
                        GameTable.m_me.m_handCardList.removeElementAt(j);
                        GraphicsUtil.pt("chupai succ");
                        break;
                    }
                }
            }
        }
        table.m_flagText = false;
    }

    public void ProccesReconetAss(GameTable table,byte[] Package)
    {
        //判断是不是新版本1v1
        if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30 && table.new1v1SelChrUI != null)
        {
        	table.new1v1SelChrUI.deal_MSG_RECONNECT_GAME_ASS(Package);
        	return;
        }

        table.m_flagShow1v1Selchar = true;
        // Byte 0 is the seat that picks next. Bytes 1 and 19 are counts, and their 2-byte ids
        // start at 2 and 20, so each count must be 8 or less or the first list runs into byte 19.
        // The local list always comes first when this seat picks next, otherwise it comes second.
        if(Package[0] == GameTable.m_mySeat)//下一个选将的人是自己
        {
            table.selIndex = Package[1];
            int i;
            for(i = 0;i < Package[1];i++)
            {
                // Entries for the local player are made even when the id has no character; the
                // other player's list skips ids with no character and leaves those slots unset.
                table.meSelChar[i] = new Player();
                table.meSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 2 + i*2)));
            }
            table.othersSelIndex = Package[19];
            for(i = 0;i < Package[19];i++)
            {
                if(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 20 + i*2)) != null)
                {
                    table.othersSelChar[i] = new Player();
                    table.othersSelChar[i].SetCharacterCard( XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 20 + i*2)));
                }
            }
        }else
        {
            int i;
            for(i = 0;i < Package[1];i++)
            {
                 if(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package,2 +i*2)) != null)
                 {
                     table.othersSelChar[i] = new Player();
                     table.othersSelChar[i].SetCharacterCard(XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package,2 +i*2)));
                 }
            }
            table.othersSelIndex = Package[1];
            table.selIndex = Package[19];
            for(i = 0;i < Package[19];i++)
            {
                table.meSelChar[i] = new Player();
                table.meSelChar[i].SetCharacterCard((XmlWarriorHandler.getCharacter(GraphicsUtil.getShortFromPack(Package, 20 + i*2))));
            }
        }
    }

    void ProcessDealCharacter(GameTable table, byte[] Package) {
        final String tag = "DealChrs";
        int time = GraphicsUtil.getIntFromPack(Package, 1);//时间
        table.vipCardCnt = GraphicsUtil.getShortFromPack(Package, 5);
        {
            String[] typeStrs = new String[] {
                    "TYPE_INVALID",
                    "TYPE_SEL",
                    "TYPE_WAIT",
                    "TYPE_CHANGE",
                    "TYPE_RECOMMEND",
                    "TYPE_PRACTICE",
                    "TYPE_NEW_1V1",
            };
            GraphicsUtil.pt(String.format("%s type=%s timeOut=%d vipCardCnt=%d"
                    , tag
                    , Package[0] >=0 && Package[0] < typeStrs.length ? typeStrs[Package[0]] : "NULL" + Package[0]
                    , time
                    , table.vipCardCnt
                    ));
        }

        // Stride in bytes between character records, starting at byte 7: each record is a 2-byte
        // id, plus one extra byte (the can-use flag) except for an online game with GAMEVRESION
        // 10087. With stride 3, record 2 starts at 7 + 2*3 = 13.
        int off0 = ((!Def.isSingleGame && Def.GAMEVRESION == 10087) ? 2 : 3);

        class Chr{
            short chrId;
            /**
             * True when the server marks this character as usable; it comes from the byte right
             * after the id.
             */
            boolean bMeetAssignCondition; ///是否满足系统分配构件 0不能用 1能用
            Chr(int chrId, boolean bMeetAssignCondition){
                this.chrId = (short)chrId;
                this.bMeetAssignCondition = bMeetAssignCondition;
            }

            public String toString(){
                CharacterCard card = XmlWarriorHandler.getCharacter(chrId);
                return String.format("Chr id=%d[%s] bMeets=%b"
                        , chrId
                        , card == null ? "null" : card.getName()
                        , bMeetAssignCondition
                        );
            }
        }

        // Always decodes 20 records, used only for the log lines, so the packet must reach byte 7
        // + 19*off0 + 2 (66 with stride 3) or the reads run past its end.
        Chr[] chrs = new Chr[20];
        for (int i = 0; i < chrs.length; ++i) {
            chrs[i] = new Chr(
                    GraphicsUtil.getShortFromPack(Package, 7 + i * off0),
                    GraphicsUtil.getBoolFromPack(Package, 7 + i * off0 + 2));

            GraphicsUtil.pt(String.format("%s deal_char[%d] %s", tag, i, chrs[i].toString()));
        }
        {
            int i;
            switch (Package[0]) {
                case 1: {
                    //选将
                    int index = 7;
                    int count = 0;///有效点将卡数量

                    // Uses the same stride rule as off0.
                    int off = ((!Def.isSingleGame && Def.GAMEVRESION == 10087) ? 2 : 3);
                    int pos = 1;
                    // pos 0 puts the first character in slot 0; in every other mode slot 0 is left
                    // out and filling starts at 1.
                    switch(MainActivity.m_CurrentInModeInfo.getModel())
                    {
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
                    	pos = 0;
                    	break;
                    case 33:
                    	pos = 0;
                    	break;
                    case 38:
                    	pos = 0;
                    	break;
                    case 52:
                    	pos = 0;
                    	break;
                    }
                    GraphicsUtil.pt("off" + off + Def.isSingleGame + Def.GAMEVRESION);
                    if (GameTable.m_meFigure != 1) {
                        for (i = pos; i < table.selChar.length; ++i) {
                            short id = GraphicsUtil.getShortFromPack(Package, index);
                            boolean isCanUse = GraphicsUtil.getBoolFromPack(Package, index + 2);
                            // An id of 0 leaves the slot unchanged but still moves past it, so
                            // count holds only the real characters.
                            if (id != 0) {
                                CharacterCard c = XmlWarriorHandler.getCharacter(id);
                                table.selChar[i] = new Player();
                                table.selChar[i].SetCharacterCard(c);
                                table.selChar[i].m_isSel = false;
                                table.selChar[i].SetDead(false);
                                
                                if(Def.isSingleGame)//单机
                                {
                                	table.selChar[i].m_isChange = false;
                                }else//其他
                                {
                                	table.selChar[i].m_isChange = true;
                                }
                                table.selChar[i].m_isCanUse = isCanUse;
                                ++count;
                                
                                GraphicsUtil.pt("id" + id + c.getName());
                            }
                            index += off;
                        }
                        if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
                            for (i = 0; i < 7; ++i) {
                                if (GameTable.Players[i] != null) {
                                    GameTable.Players[i].m_timeFlag = false;
                                }
                            }
                            ++table.m_hlgFigure;
                        } else {
                            table.selectFlag = true;
                        }
                    } else {
                        for (i = 0; i < table.selChar.length; ++i) {
                            short id = GraphicsUtil.getShortFromPack(Package, index);
                            boolean isCanUse = GraphicsUtil.getBoolFromPack(Package, index + 2);
                            if (id != 0) {
                                CharacterCard c = XmlWarriorHandler.getCharacter(id);
                                table.selChar[i] = new Player();
                                table.selChar[i].SetCharacterCard(c);
                                table.selChar[i].m_isSel = false;
                                table.selChar[i].SetDead(false);
                                table.selChar[i].m_isCanUse = isCanUse;
                                if(table.selChar[i].GetCharacterCard().getEmperorChar() || Def.isSingleGame)
                                {
                                	//主公
                                	table.selChar[i].m_isChange = false;
                                }else
                                {
                                	//其他
                                	table.selChar[i].m_isChange = true;
                                }
                                
                                ++count;
                            }
                            index += off;
                        }
                    }

                    // Centers count cards across the screen. For example, width 800 with selOff
                    // 100 and count 5 gives (800 - 500) / 2 = 150.
                    table.selPosX = (short) ((MainActivity.nGameWidth - table.selOff * count) / 2);
                    table.mSelHead = null;
                    if (!MainActivity.m_CurrentInModeInfo.is3v3() &&
                            !MainActivity.m_CurrentInModeInfo.is1v1() &&
                            MainActivity.m_CurrentInModeInfo.nModel != 28 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 38 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 32 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 52 &&
                            MainActivity.m_CurrentInModeInfo.nModel != 33) {
                        if (GameTable.m_meFigure != 1) {
                            // Outside these modes, a player whose figure is not 1 gets one more
                            // slot; this matches the slot kept free by pos 1.
                            table.selCount = (byte) (count + 1);
                        } else {
                            table.selCount = (byte) count;
                        }
                    } else {
                        table.selCount = (byte) count;
                    }
                    if(MainActivity.m_CurrentInModeInfo.nModelClass == 1 && !Def.isSingleGame)
                    {
	                    // Level 5 adds nothing, since the first test needs less than 5 and the
	                    // second needs more than 5.
	                    if(MainActivity.MySelfData != null && MainActivity.MySelfData.level < 5)
	                    {
	                    	table.selCount += 2;
	                    }
	                    if(MainActivity.MySelfData != null &&
	                    		MainActivity.MySelfData.level < 10
	                    		&& MainActivity.MySelfData.level > 5)
	                    {
	                    	table.selCount += 1;
	                    }
                    }
                    
                    table.selCharFlag = true;
                    if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                        // The 3v3 layout fits up to 5 cards in one row; with more, it uses a width
                        // of 5 cards and twice the height.
                        if(count<= 5){
                            table.vs3SelPosX = (MainActivity.nGameWidth - table.vs1SelOff * count) / 2;
                            table.vs3SelPosY = (MainActivity.nGameHeight - GraphicsUtil.getHeight(4)) / 2;
                        }else{
                            table.vs3SelPosX = (MainActivity.nGameWidth - table.vs1SelOff * 5) / 2;
                            table.vs3SelPosY = (MainActivity.nGameHeight - GraphicsUtil.getHeight(4) * 2) / 2;
                        }
                        table.szmsg = "请选择你的武将";
                        table.m_flagText = true;
                    } else {
                        table.m_flagText = false;
                    }

                    // 设置选将使用的时间
                    if(!Def.isSingleGame){
                        if (table.mUiSelSkin != null)
                        {
                        	// When the skin picker is shown online, time is split 70/30 between
                        	// the pick timer and the skin countdown. For example, 20 gives 14 and
                        	// 6.
                        	table.setTimeBar(GameTable.m_mySeat, (int) (((float)time) * 0.7f));
                            table.mUiSelSkin.setCountDownSec((int) (((float)time) * 0.3f));
                        }else
                        {
                        	table.setTimeBar(GameTable.m_mySeat, time);
                        }
                    }else
                    {
                    	table.setTimeBar(GameTable.m_mySeat, time);
                    }
                }
                break;

                case 2: {
                    if (MainActivity.m_CurrentInModeInfo.getModel() == 17) {
                        table.setTimeBar(table.getShowHLGPlayerSeat(), time);
                        ++table.m_hlgFigure;
                    } else if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                        table.setTimeBar(table.getShow3v3PlayerSeat(), time);
                        if (GameTable.GetMySeatId() != 1 && GameTable.GetMySeatId() != 4) {
                            table.m_midText.AddText("请等待暖冷方主帅选择武将");
                        }
                    } else {
                        table.timeSpd2 = time;
                    }
                }
                break;

                case 3: {
                    //选择后更新人物信息
                    int pos = 1;
                    // Unlike case 1, mode 38 is not in this list, so it keeps pos 1 here.
                    switch(MainActivity.m_CurrentInModeInfo.getModel())
                    {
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
                    	pos = 0;
                    	break;
                    case 33:
                    	pos = 0;
                    	break;
                    case 52:
                    	pos = 0;
                    	break;
                    }
                    // Unlike case 1, this stride ignores isSingleGame.
                    int off = (Def.GAMEVRESION == 10087 ? 2 : 3);
                    // Only the first non-zero id is applied; each branch breaks after updating one
                    // slot.
                    for (i = 0; i < table.selChar.length; ++i) {
                        int id = GraphicsUtil.getShortFromPack(Package, 7 + i * off);//ID
                        if (id != 0) {
                            CharacterCard c = XmlWarriorHandler.getCharacter(id);
                            
                            if(pos == 1)
                            {
                            	// Figure 1 fills from slot 0, so it writes the same index; other
                            	// players write one slot later to match the shift made by pos 1.
                            	if(GameTable.m_meFigure == 1)
                                {
                                	table.selChar[i].SetCharacterCard(c);
                                	 table.selChar[i].m_isChange = false;
                                   break;
                                }
                                // If i is the last index of selChar, i + 1 is past the end of the
                                // array.
                                table.selChar[i + 1].SetCharacterCard(c);
                                 table.selChar[i + 1].m_isChange = false;
                            }else
                            {
                            	table.selChar[i].SetCharacterCard(c);
                            	table.selChar[i].m_isChange = false;
                            }
                           
                            break;
                        }
                    }
                }
                break;

                case 6:{
                    // The mode-6 selection UI is made when it is first needed and reused after
                    // that.
                    if (table.new1v1SelChrUI == null) {
                        table.new1v1SelChrUI = new New1v1SelChr(table);
                    }
                    table.new1v1SelChrUI.deal_MSG_GAME_DEAL_CHARACTER(Package);
                }
                break;
            }

            // Mode 28 checks selChar again after any message type, including types that did not
            // change it.
            if (MainActivity.m_CurrentInModeInfo.getModel() == 28) {
                table.iszlbhChar(table.selChar);
                table.isCanUseChar(table.selChar);
            }
            table.selzlbhFame = GameTable.cardW;
        }
    }

}
