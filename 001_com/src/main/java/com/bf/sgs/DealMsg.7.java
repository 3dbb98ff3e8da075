package com.bf.sgs;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.xml.SpellDatParser;

public class DealMsg {

    //TRIGGER_SPELL_ENQ - 询问可以触发技能
    // 设置触发技能的动作、提示文字和出牌按钮
    void ProcessTriggerSpell(GameTable g, MsgTriggerSpellEnq pMsg) {

        g.timeFlag2 = false;
        g.setTimeBar(pMsg.triggerSeatId, pMsg.timeOut);
        g.delSelButton();//清空卡牌选择

        // 只有自己(或座位号为-6)是触发者时才处理
        if (pMsg.triggerSeatId != GameTable.m_mySeat && pMsg.triggerSeatId != -6) {
            g.setCardDark();
        } else {
            // 判断本技能是否自动发动
            if (autoCastPresetSpells(pMsg.triggerSpellId)) {
                g.timeFlag2 = true;
                return;
            }

            // Active 所有Player
            g.SetAllPlayerActive(true);

            // 设置Action
            Action_SpellEffect pAction = new Action_SpellEffect(pMsg.srcSpellCasterSeat,
                    pMsg.srcSpellId,
                    pMsg.triggerSpellId,
                    pMsg.triggerSeatId);
            pAction.SetDestSeatId(pMsg.targetSeatId);
            g.AddAction(pAction);

            // 设置技能信息
            String szSrcName = "";
            String SpellNameSrc = "";
            String SpellNameTrigger = "";

            Player pPlayer = GameTable.GetPlayer(pMsg.srcSpellCasterSeat);
            Player pTarget = GameTable.GetPlayer(pMsg.targetSeatId);

            //得到源方的名称
            if (pPlayer != null) {
                if (pMsg.srcSpellCasterSeat == GameTable.m_mySeat) {
                    szSrcName = pPlayer.GetCharacterName() + "(你)";
                } else {
                    szSrcName = pPlayer.GetCharacterName();
                }
            }
            //得到目标方的名称
            String szDestNames;
            if (pTarget != null) {
                if (pMsg.targetSeatId == GameTable.m_mySeat) {
                    szDestNames = pTarget.GetCharacterName() + "(你)";
                } else {
                    szDestNames = pTarget.GetCharacterName();
                }
            } else {
                szDestNames = "你";
            }

            Spell srcSpell = SpellDatParser.getSpell(pMsg.srcSpellId);
            Spell triggerSpell = SpellDatParser.getSpell(pMsg.triggerSpellId);

            // 发动原因技能
            if (srcSpell != null && srcSpell.m_id > 0) {
                SpellNameSrc = "『" + srcSpell.m_name + "』";
            }

            // 发动技能
            if (triggerSpell != null && triggerSpell.m_id > 0) {
                SpellNameTrigger = "『" + triggerSpell.m_name + "』";
            }

            if (pMsg.srcSpellId != 0) {
                if (szSrcName.equals(szDestNames)) {
                    g.szmsg = szSrcName + "的" + SpellNameSrc + "即将生效" + "，你是否要使用" + SpellNameTrigger + "?";
                } else {
                    g.szmsg = szSrcName + "对" + szDestNames + "使用了" + SpellNameSrc + "，你是否要使用" + SpellNameTrigger + "?";
                }
            }
            if ((pMsg.triggerSpellId == 78) || (pMsg.triggerSpellId == 106)) {
                g.szmsg = szSrcName + "对" + szDestNames + "使用了" + SpellNameSrc + "，你是否要使用" + SpellNameTrigger
                        + "?";
            }

            if ((pMsg.triggerSpellId == 78)
                    || (pMsg.triggerSpellId == 106)
                    || (pMsg.triggerSpellId == 75)
                    || (pMsg.triggerSpellId == 137)
                    || (pMsg.triggerSpellId == 604)
                    || (pMsg.triggerSpellId == 130)) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.setCardLight();
                g.szmsg = "是否要发动" + SpellNameTrigger + "?";
            } else if ((pMsg.triggerSpellId == 61) || (pMsg.triggerSpellId == 93)) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
            } else if (pMsg.triggerSpellId == 28) {
                // 选中装备区中类型为3的牌
                for (int i = 0; i < GameTable.m_me.m_equipCardList.size(); i++) {
                    if (GameTable.m_me.m_equipCardList.elementAt(i).type == 3 && !GameTable.m_me.m_equipCardList.elementAt(i).m_isSel) {
                        GameTable.m_me.m_equipCardList.elementAt(i).m_isSel = true;
                    }
                }
                g.disCardCount = 2;
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
            } else if (pMsg.triggerSpellId == 310) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
            } else if (pMsg.triggerSpellId == 606) {
                pAction.triggerSeat = pMsg.triggerSeatId;
                pAction.SetDestSeatId(pMsg.targetSeatId);
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.setCardLight();

                if (pMsg.triggerSeatId == pMsg.targetSeatId) {
                    g.szmsg = String.format("%s：弃一张红色手牌，对你的伤害-1?", SpellNameTrigger);
                } else {
                    g.szmsg = String.format("%s：弃一张黑色手牌，对%s的伤害+1?", SpellNameTrigger, szDestNames);
                }
            } else if ((pMsg.triggerSpellId == 87)
                    || (pMsg.triggerSpellId == 100)
                    || (pMsg.triggerSpellId == 201)
                    || (pMsg.triggerSpellId == 38)) {
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
            } else if (pMsg.triggerSpellId == 3) {
                // 濒死求桃
                int hp = 1 - GameTable.GetPlayer(pMsg.targetSeatId).GetCurHp();
                if (g.m_spellHandCard != null && g.m_spellHandCard.isShow()) {
                    g.m_spellHandCard.prepareToMisShow();
                }
                if (pMsg.targetSeatId == GameTable.m_mySeat) {
                    g.szmsg = szDestNames + "生命危急，你是否使用桃或酒? 你最多可以使用" + hp + "个桃或酒";
                } else {
                    g.szmsg = szDestNames + "生命危急，你是否使用桃? 你最多可以使用" + hp + "个桃";
                }
            } else if ((pMsg.triggerSpellId == 48) || (pMsg.triggerSpellId == 501)) {
                // 代替判定牌
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                if (GameTable.m_judge != null) {
                    g.szmsg = szDestNames + "的" + SpellNameSrc + "判定结果：" + GameTable.m_judge.getColor()
                            + GameTable.m_judge.getNum() + "『" + GameTable.m_judge.getName()
                            + "』,是否发动" + SpellNameTrigger + ",代替当前判定牌";
                } else {
                    g.szmsg = "是否发动" + SpellNameTrigger + ",代替当前的判定牌";
                }
            } else if (pMsg.triggerSpellId == 79) {
                // 替换判定牌
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                if (GameTable.GetSelectedCharacterSpell() != null) {
                    g.disCardCount = GameTable.GetSelectedCharacterSpell().GetUseCardCount();
                }
                if (GameTable.m_judge != null) {
                    g.szmsg = szDestNames + "的" + SpellNameSrc + "判定结果：" + GameTable.m_judge.getColor()
                            + GameTable.m_judge.getNum() + "『" + GameTable.m_judge.getName()
                            + "』,是否发动" + SpellNameTrigger + ",替换当前判定牌";
                } else {
                    g.szmsg = "是否发动" + SpellNameTrigger + ",替换当前的判定牌";
                }
            } else if (pMsg.triggerSpellId == 73) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                if (GameTable.GetGameState() == 2) { //判定阶段
                    g.szmsg = "是否发动" + SpellNameTrigger + "跳过判定和摸牌阶段，对指定角色使用【杀】？";
                } else {
                    g.szmsg = "是否发动" + SpellNameTrigger + "跳过出牌阶段并弃置一张装备牌，对指定角色使用【杀】？";
                }
            } else if ((pMsg.triggerSpellId == 303)
                    || (pMsg.triggerSpellId == 108)
                    || (pMsg.triggerSpellId == 101)
                    || (pMsg.triggerSpellId == 351)
                    || (pMsg.triggerSpellId == 44)
                    || (pMsg.triggerSpellId == 409)
                    || (pMsg.triggerSpellId == 430)) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger;
                if (pMsg.triggerSpellId == 351) {
                    // 移除最后一张待判定的牌
                    g.szmsg = "是否发动" + SpellNameTrigger + ",移除『"
                            + ((Player.JudgeCard) GameTable.m_me.GetNeedJudgeCardList().lastElement()).getCard().getName()
                            + "』?";
                }
            } else if (pMsg.triggerSpellId == 212) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = String.format("%s：选择1名其他角色，并选取一张手牌", SpellNameTrigger);
            } else if (pMsg.triggerSpellId == 308) {
                g.closeAllSpellUIs();
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger;
                if (g.m_spellHandCard != null && g.m_spellHandCard.isShow()) {
                    g.m_spellHandCard.prepareToMisShow();
                }
            } else if (pMsg.triggerSpellId == 309) {
                g.closeAllSpellUIs();
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
                if (g.m_spellHandCard != null && g.m_spellHandCard.isShow()) {
                    g.m_spellHandCard.prepareToMisShow();
                }
            } else if (pMsg.triggerSpellId == 122) {
                g.closeAllSpellUIs();
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                String state = "";
                if (GameTable.m_gameState == 2) {
                    state = "判定阶段，";
                } else if (GameTable.m_gameState == 3) {
                    state = "摸牌阶段，";
                } else if (GameTable.m_gameState == 4) {
                    state = "出牌阶段，";
                } else if (GameTable.m_gameState == 5) {
                    state = "弃牌阶段，";
                }
                g.szmsg = String.format("%s是否发动%s?", state, SpellNameTrigger);
            } else if (pMsg.triggerSpellId == 601) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                g.szmsg = "是否发动" + SpellNameTrigger + "，跳过判定和摸牌阶段？请选一名角色，作为急速（杀）的目标";
            } else if (pMsg.triggerSpellId == 602) {
                GameTable.setSpellStateById(pMsg.triggerSpellId, 1);
                Player src = GameTable.GetPlayer(pMsg.triggerSeatId);
                int x = 1;
                if (src != null && !src.IsDead()) {
                    x = src.GetEquipCardCount() / 2 + 1;
                }
                g.szmsg = String.format("是否发动%s，额外摸%d张牌?", SpellNameTrigger, x);
            } else if (pMsg.triggerSpellId == 607) {
                g.szmsg = String.format("是否发动%s，交换你和被杀者的身份?", SpellNameTrigger);
            } else if (pMsg.srcSpellId == 0) {
                // 普通触发技（默认处理）
                g.szmsg = "是否发动" + SpellNameTrigger + "?";
            }

            g.setCardLight();

            if (pMsg.triggerSpellId != 48 && pMsg.triggerSpellId != 79 && pMsg.triggerSpellId != 122
                    && pMsg.triggerSpellId != 61 && pMsg.triggerSpellId != 73 && pMsg.triggerSpellId != 28
                    && pMsg.triggerSpellId != 75 && pMsg.triggerSpellId != 137 && pMsg.triggerSpellId != 501
                    && pMsg.triggerSpellId != 214 && pMsg.triggerSpellId != 606 && pMsg.triggerSpellId != 604
                    && pMsg.triggerSpellId != 308 && pMsg.triggerSpellId != 309 && pMsg.srcSpellId != 13
                    && (pMsg.triggerSpellId != 13 || !GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))) {
                g.setCardCue();
            }

            // 提示文字
            g.m_flagText = true;
            g.setPlayersCue();

            // 启用确定按钮
            boolean wxkj = true;
            if ((pMsg.triggerSpellId == 13)
                    && ((pMsg.srcSpellId == 9)
                    || (pMsg.srcSpellId == 10)
                    || (pMsg.srcSpellId == 6)
                    || (pMsg.srcSpellId == 12))) {
                if (g.buttonWxkj) {//已经决定不使用
                    g.m_flagText = false;
                    g.timeFlag = false;
                    g.ActiveConfirmPlayButton(false);
                    g.ActiveCancelPlayButton(false);
                    g.CancelPlay();//调用一次取消按钮
                    wxkj = false;
                } else {
                    if (!MainActivity.m_CurrentInModeInfo.is1v1()) {//非1V1
                        g.buttonIndex3 = 0;
                        g.buttonCz = false;
                    }
                }
            } else {
                g.buttonIndex3 = 2;
            }
            if (((pMsg.triggerSpellId == 13) && !g
                    .IsHasSpell(13)
                    && (GameTable.m_me
                    .GetCharacterSpell(98) == null)
                    && (GameTable.m_me
                    .GetCharacterSpell(81) == null)
                    && (GameTable.m_me
                    .GetCharacterSpell(469) == null)
                    && (GameTable.m_me
                    .GetCharacterSpell(211) == null))
                    || ((pMsg.triggerSpellId == 13)
                    && GameTable.m_me
                    .GetCharacterSpell(211) != null
                    && !GameTable.m_me
                    .GetCharacterSpell(211)
                    .CanUse() && !g
                    .IsHasSpell(13))
                    || ((pMsg.triggerSpellId == 13) && GameTable.m_me
                    .IsDead())) {
                g.m_flagText = false;
                g.timeFlag = false;
                g.ActiveConfirmPlayButton(false);
                g.ActiveCancelPlayButton(false);
            } else {
                if (wxkj) {
                    g.ActiveConfirmPlayButton(true);
                    g.setCancel(true);
                    g.ActiveCancelPlayButton(true);

                    if (pMsg.triggerSpellId == 13) {
                        g.m_wxkjTimeCount = pMsg.timeOut;
                        g.m_wxkjTimePoint = pMsg.timeOut * 2 / 3;
                        if (!szSrcName.equals(szDestNames)) {
                            g.m_wxkjPostion[1] = pMsg.targetSeatId;
                            g.m_wxkjPostion[0] = pMsg.srcSpellCasterSeat;
                        }
                        g.m_wxkjTimeNum = 2;
                    }
                }
            }

            if (pMsg.triggerSpellId == 13) {
                if (g.IsHasSpell(13) && g.buttonWxkj) {
                    g.mNoTouchTimes--;
                } else if (!g.IsHasSpell(13)) {
                    g.mNoTouchTimes--;
                }
            }
        }
        if (pMsg.triggerSpellId == 3) {
            GameTable.GetPlayer(pMsg.targetSeatId).askTao = true;
        }
        g.timeFlag2 = true;
    }

}
