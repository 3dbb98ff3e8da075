package com.bf.sgs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import com.bf.sgs.anim.AnimAccessor;
import com.bf.sgs.anim.AnimGameLvlUp;
import com.bf.sgs.anim.AnimParticle;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.CharacterData;
import com.bf.sgs.common.ConfigAbout;
import com.bf.sgs.common.DealLogicFrame;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.info.Achievement;
import com.bf.sgs.module.FunctionModule;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgReconnGame;
import com.bf.sgs.msg.MsgRoleOptTargetNtf;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.msg.MsgTriggerSpellEnq;
import com.bf.sgs.msg.MsgTriggerSpellNew;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.ui.ChatBubbleDlg;
import com.bf.sgs.ui.ChatInput;
import com.bf.sgs.ui.HistroyUi;
import com.bf.sgs.ui.InstantListElement;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.xml.ChrCfgHandler;
import com.bf.sgs.xml.Happy1v1Config;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import library.opengles.CTexture;

public class GameTable implements GLSurfaceView.Renderer {
    int buttonGuoIndex;
    public static int sWidth;
    public static int sHeight;

    AnimGameLvlUp animGameLvlUp;

    public static Player m_me;
    static byte m_mySeat;
    public static short cardW = 73;
    public static int[] PlayersPosX = {3, 3, 3, 131, 315, 315, 315};
    public static int[] PlayersPosY = {138, 70, 2, 2, 2, 70, 138};
    public static int m_headBgY, m_headBgX;
    static Player[] Players = new Player[7];

    CharacterData m_charData;
    int vs1SelOff = 78, vs1SelAph = 255;
    float vs1SelSale = 1.0F;

    int vs1SelCharX;
    int vs1SelMeX;

    boolean m_setFigure = false;
    short selCardId;
    boolean isSelectingCountry;
    boolean m_meSelTime = false;

    HistroyUi m_midText;

    public PromptDialog mPrompt;
    private boolean isShowingResultAnim;
    byte m_playerCount;
    gameResult[] m_Result;
    TGpin mTGpin, mPausePin;

    short m_resPox;
    boolean m_flagShow1v1Selchar = false, m_flagRes2 = true;
    CTexture[] ctResults;

    public static int s_status;

    public static List<PlayCard> PlayCardList;
    public IGMenu mIGMenu;

    GameButton[] b_getFirst;

    AnimParticle resultPtlUp;

    byte[] gameStartPack;

    DealMsg DM = new DealMsg();

    int selzlbhFame = 0;
    boolean m_flagZlbh;
    float m_scalezlbh;

    String m_myNick = "";
    String[] PlayersNick = {"", "", "", "", "", "", ""};
    boolean selCharFlag = false;
    Player[] sel1vs1Char = new Player[16];
    byte[] sel1vs1Property = new byte[16];
    byte m_selCharNum = 5;
    boolean m_isSetOrder = false;
    New1v1SelChr new1v1SelChrUI;
    cButton[] mBtnCountries;
    short mCardPileCnt;
    public boolean m_flagText;
    public String szmsg;
    public boolean timeFlag;
    boolean m_shouqiFlag;
    ChatInput mChatDlg;

    public void recPack2(int cmd, byte[] Package) {
        GraphicsUtil.pt("cmd = " + cmd);
        switch (cmd) {
            case 20612:
                GraphicsUtil.pt("chat 发送错误");
                break;
            case 20613: {
                if (s_status == 4) {
                    int pos = 0;

                    GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;

                    short messageLen = GraphicsUtil.getShortFromPack(Package, pos);
                    pos += 2;
                    GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;
                    if (Def.GAMEVRESION == 20000) {
                        GraphicsUtil.getIntFromPack(Package, pos);
                        pos += 4;
                    }
                    String userNick = GraphicsUtil.getStringFromPack(Package, 40, pos);
                    pos += 40;
                    GraphicsUtil.getStringFromPack(Package, 40, pos);
                    pos += 40;

                    String msg = GraphicsUtil.getStringFromPack(Package, messageLen, pos);
                    GraphicsUtil.pt("chat, " + userNick + ":" + msg);

                    int chatx = 0;
                    int chaty = 0;

                    Player speaker = null;
                    if (userNick != null) {
                        // 自己角色名
                        if (userNick.equals(m_myNick)) {
                            speaker = GameTable.m_me;
                            chatx = m_headBgX;
                            chaty = m_headBgY;
                        } else {
                            // 对方角色名
                            for (int i = 0; i < PlayersNick.length; ++i) {
                                if (userNick.equals(PlayersNick[i])) {
                                    speaker = GameTable.Players[i];
                                    chatx = GameTable.PlayersPosX[i];
                                    chaty = GameTable.PlayersPosY[i];
                                    break;
                                }
                            }
                        }
                    }

                    if (speaker == null || msg == null || "".equals(msg)) {
                        break;
                    }

                    String text = MainActivity.mSwitchView.mDealLogicFrame.filter.replace(msg);

                    int type = -1;
                    int id = -1;
                    int param = -1;

                    // 消息格式 {类型:声音id:参数}文本
                    Pattern pat = Pattern.compile("\\{(-*\\d+):(-*\\d+):(-*\\d+)\\}(.*)");
                    Matcher mat = pat.matcher(msg);
                    if (mat != null && mat.matches()) {
                        type = Integer.parseInt(mat.group(1));
                        id = Integer.parseInt(mat.group(2));
                        param = Integer.parseInt(mat.group(3));
                        text = mat.group(4);
                    }
                    String cname = speaker.GetCharacterName();
                    switch (type) {
                        case 1: {
                            Speaker.playTalkSnd(id + 1, speaker.GetCharacterGender() != 2);
                        }
                        break;
                        case 2: {
                            if (speaker.GetCharacterCard().GetCardId() == 300 && id == 33) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 306 && id == 63) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 311 && id == 43) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 318 && id == 64) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 301 && id == 34) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 309 && id == 61) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 302 && id == 37) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 319 && id == 66) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else if (speaker.GetCharacterCard().GetCardId() == 320 && id == 204) {
                                Speaker.playSkillSnd(id, param, speaker.GetCharacterCard().GetCardId());
                            } else {
                                Speaker.playSkillSnd(id, param);
                            }
                        }
                        break;
                        case 3: {
                            Speaker.playDeadWords(id);
                        }
                        break;
                        default: {
                            if (mChatDlg != null) {
                                ArrayList<InstantListElement> list = mChatDlg.getInstantList();
                                if (list != null) {
                                    for (InstantListElement elm : list) {
                                        if (elm == null || !msg.equals(elm.text)) {
                                            continue;
                                        }

                                        switch (elm.type) {
                                            case 1: {
                                                Speaker.playTalkSnd(elm.id + 1, speaker.GetCharacterGender() != 2);
                                            }
                                            break;
                                            case 2: {
                                                Speaker.playSkillSnd(elm.id, elm.param);
                                            }
                                            break;
                                            case 3:
                                                Speaker.playDeadWords(elm.id);
                                                break;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    chatx += (GraphicsUtil.getWidth(554) - ChatBubbleDlg.getDlgWidth()) / 2;
                    if (chatx < 0) {
                        chatx = 0;
                    } else if (chatx + ChatBubbleDlg.getDlgWidth() > sWidth) {
                        chatx = sWidth - ChatBubbleDlg.getDlgWidth();
                    }
                    speaker.showChat(chatx, chaty, text);
                    
                    if (mChatDlg != null) {
                        mChatDlg.addChatLog(cname + ": " + text);
                    }
                }
                break;
            }
            case 20810: {
                GraphicsUtil.pt("GSC_ASK_TRIGGER_GOODS");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.PrccessTriggerGoods(this, Package);
            }
            break;
            case 20812: {
                GraphicsUtil.pt("CC_USER_USING_GOODS_REP");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                if (MainActivity.mSwitchView.currentView == 3) {
                    DM.ProcessRoleGoodSRep(this, Package);
                }
            }
            break;
            case 20910: {/**设置自己的战功*/
                int achId = GraphicsUtil.getShortFromPack(Package, 0);
                int competeTime = GraphicsUtil.getIntFromPack(Package, 2);
                Iterator it = MainActivity.mSgsAhievement.iterator();
                while (it.hasNext()) {
                    Achievement e = (Achievement) it.next();
                    if (e.ID == achId) {
                        setAchiv(m_myNick, e.Name);
                        GraphicsUtil.pt("achiv 自己获得战功 id=" + achId + ", time=" + competeTime + " name=" + e.Name);
                        FunctionModule.zhangongButton.showTipType = 1;
                        ConfigAbout.WriteConfig("zhangong_showtip", "1");
                        ConfigAbout.WriteConfig("zhangong_account", MainActivity.m_tempStr_3);

                        break;
                    }
                }
            }
            break;
            case 20911: {/**设置别人的战功*/
                String nick = GraphicsUtil.getStringFromPack(Package, 40, 0);
                int achId = GraphicsUtil.getShortFromPack(Package, 40);
                int competeTime = GraphicsUtil.getShortFromPack(Package, 42);
                Iterator it = MainActivity.mSgsAhievement.iterator();
                while (it.hasNext()) {
                    Achievement e = (Achievement) it.next();
                    if (e.ID == achId) {
                        setAchiv(nick, e.Name);
                        GraphicsUtil.pt("achiv " + nick + "获得战功 id=" + achId + ", time=" + competeTime + " name=" + e.Name);
                        break;
                    }
                }
            }
            break;
            case 21208:
                GraphicsUtil.pt("game start");
                if (Package[0] == 1) {
                    if (mTGpin != null && mTGpin.getState() == 1) {
                        mTGpin.setState((byte) 0);
                        mIGMenu.setTuoguanInvalid(false);
                    }
                    if (mChatDlg != null) {
                        mChatDlg.clearChatLog();
                    }
                }
                break;
            case 21209: {
                GraphicsUtil.pt("PUB_GS_C_MOVE_CARD");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgMoveCard pMsg = new MsgMoveCard();
                pMsg.init(Package);
                DM.ProcessMoveCard(this, pMsg);
            }
            break;
            case 21210: {
                GraphicsUtil.pt("PUB_GS_C_USE_CARD");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProccesUseCard(this, Package);
            }
            break;
            case 21212: {
                GraphicsUtil.pt("PUB_GS_C_USE_SPELL");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgUseSpell usMsg = new MsgUseSpell();
                usMsg.init(Package);
                DM.ProcessUseSpell(this, usMsg);
            }
            break;
            case 21213:
                GraphicsUtil.pt("GS_C_GAMEPHASE_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProcessGamePhase(this, Package);
                break;
            case 21214:
                GraphicsUtil.pt("GS_C_ROLE_OPT_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProcessRoleOptNtf(this, Package);
                break;
            case 21215: {
                GraphicsUtil.pt("GS_C_ROLE_OPT_TARGET_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgRoleOptTargetNtf ptMsg = new MsgRoleOptTargetNtf();
                ptMsg.init(Package);
                DM.ProcessRoleTargetNtf(this, ptMsg);
                IsConfirmPlayActive();
            }
            break;
            case 21216:
                GraphicsUtil.pt("GS_C_UPDATE_HP_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProcessUpdateHp(this, Package);
                break;
            case 21217: {
                GraphicsUtil.pt("GS_C_TRIGGER_SPELL_ENQ");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgTriggerSpellEnq tseMsg = new MsgTriggerSpellEnq();
                tseMsg.init(Package);
                DM.ProcessTriggerSpell(this, tseMsg);
                IsConfirmPlayActive();
            }
            break;
            case 21218:
                GraphicsUtil.pt("GS_C_UPDATE_ROLE_DATA_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("i:" + Package[i]);
                }
                DM.ProcessRoleDataNft(this, Package);
                break;
            case 21220: {
                GraphicsUtil.pt("C_GS_ROLE_SPELL_OPT_REP");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("i:" + Package[i]);
                }
                MsgRoleSpellOptRep rsoMsg = new MsgRoleSpellOptRep();
                rsoMsg.init(Package);
                DM.ProcessRolseSpellRep(this, rsoMsg);
            }
            break;
            case 21223:
                GraphicsUtil.pt("MSG_GAME_SHOW_FIGURE");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProccesShowFigure(this, Package);
                break;
            case 21224:
                GraphicsUtil.pt("MSG_GAME_DEAL_CHARACTER");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProcessDealCharacter(this, Package);
                break;
            case 21227: {
                GraphicsUtil.pt("SMSG_GAME_SET_CHARACTER");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                DM.ProccesSetCharacter(this, Package);

                if (new1v1SelChrUI != null) {
                    new1v1SelChrUI.deal_SMSG_GAME_SET_CHARACTER(Package);
                    new1v1SelChrUI.dismiss();
                }
            }
            break;
            case 21228:                //当游戏结束时收到
            {
                byte bReason = Package[3];
                m_playerCount = Package[4];
                if (m_playerCount < 0) {
                    m_playerCount = 0;
                } else if (m_playerCount > m_Result.length) {
                    m_playerCount = (byte) m_Result.length;
                }
                int off = 5;
                for (byte i = 0; i < m_playerCount; ++i) {
                    m_Result[i] = new gameResult();
                    m_Result[i].seatId = Package[off++];
                    m_Result[i].mFigure = Package[off++];
                    m_Result[i].mStatus = Package[off++];
                    m_Result[i].mResult = Package[off++];
                    m_Result[i].szNick = getNcik(m_Result[i].seatId);
                    GraphicsUtil.pt("m_Result[i].szNick = " + m_Result[i].szNick);
                    Player pr = GetPlayer(m_Result[i].seatId);
                    if (pr != null) {
                        m_Result[i].charName = pr.GetCharacterName();
                        if (pr.GetCharacterCard() == null) {
                            m_Result[i].mWarriorID = 0;
                        } else {
                            m_Result[i].mWarriorID = (short) pr.GetCharacterCard().m_id;
                        }
                    }
                    if (m_Result[i].seatId == m_mySeat) {
                        if (m_Result[i].mResult == 0) {
                            m_flagRes2 = false;
                        } else {
                            m_flagRes2 = true;
                        }
                    }
                    m_Result[i].mEscape = Package[off++];
                    m_Result[i].mVip = Package[off++];
                    m_Result[i].mScore = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    m_Result[i].mGrace = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    m_Result[i].mAdd = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    m_Result[i].mZhanGong = Package[off++];
                    m_Result[i].mTongQian = GraphicsUtil.getShortFromPack(Package, off);
                    off += 2;
                    if (Def.GAMEVRESION == 20000) {
                        m_Result[i].gameMoney = GraphicsUtil.getIntFromPack(Package, off);
                        off += 4;
                        m_Result[i].guildglory = GraphicsUtil.getShortFromPack(Package, off);
                        off += 2;
                    }
                    GraphicsUtil.pt("...result[" + i + "] = " + m_Result[i].getFigure() + ", seat=" + m_Result[i].seatId + ", name=" + m_Result[i].charName + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                }

                //重组：结果为0的排在前面，其余按主忠，反贼，内奸，未知阵营分组
                int offset = 0;
                gameResult[] tmp = new gameResult[m_Result.length];

                GraphicsUtil.pt("--------------");
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult == 0) {
                        tmp[offset++] = m_Result[i];
                    }
                }

                //主忠阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && (m_Result[i].mFigure == 1 || m_Result[i].mFigure == 2)) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...主忠阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                //反贼阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && m_Result[i].mFigure == 3) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...反贼阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                //内奸阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && m_Result[i].mFigure == 4) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...内奸阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                //未知阵营
                for (int i = 0; i < m_playerCount; ++i) {
                    if (m_Result[i].mResult != 0 && m_Result[i].mFigure != 1 && m_Result[i].mFigure != 2 && m_Result[i].mFigure != 3 && m_Result[i].mFigure != 4) {
                        tmp[offset++] = m_Result[i];
                        GraphicsUtil.pt("...未知阵营result[" + i + "] = " + m_Result[i].getFigure() + ", " + m_Result[i].getState() + ", result=" + m_Result[i].mResult + ", escape=" + m_Result[i].mEscape);
                    }
                }

                m_Result = tmp;
                tmp = null;
                gameStartPack = null;
                if (s_status != 4) {
                    if (mPrompt != null) {
                        mPrompt.closeDialog();
                    }
                }
                isShowingResultAnim = true;
                {
                    Tween.registerAccessor(AnimParticle.class, new AnimAccessor());
                    resultPtlUp = new AnimParticle();
                    ((Timeline) ((Timeline) Timeline.createSequence()
                            .push(Tween.set(resultPtlUp, 0).target(sWidth>>1, sHeight>>1))
                            .push(Tween.set(resultPtlUp, 1).target(1))
                            .push(Tween.set(resultPtlUp, 3).target(255))
                            .beginParallel()
                            .push(Tween.to(resultPtlUp, 1, 1200).target(2).ease(Quad.INOUT))
                            .push(Tween.to(resultPtlUp, 3, 1600).target(0).ease(Quad.INOUT))
                            .end()
                            .pushPause(600)).start(DealLogicFrame.tweenManager))
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> arg1) {
                            if (type == TweenCallback.COMPLETE) {
                                isShowingResultAnim = false;
                                if (MainActivity.mSwitchView.currentView == 3) {
                                    s_status = 5;
                                    
                                    if (MainActivity.m_CurrentInModeInfo.getModel() == 38
                                            && animGameLvlUp != null) {
                                        animGameLvlUp.start();
                                    }
                                }
                            }
                        }
                    })
                    .setCallbackTriggers(TweenCallback.ANY)
                    ;
                }

                m_resPox = (short) MainActivity.nGameWidth;
                if (ctResults != null) {
                    for (CTexture t : ctResults) {
                        if (t != null) {
                            t.removeTexture();
                        }
                    }
                    ctResults = null;
                }
                
                if (m_charData != null) {
                    m_charData.countSamecharId();
                }
            }
            break;


            case 21229: {
                GraphicsUtil.pt("MSG_PLAYER_FLAG_CHANGE");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                Player p = GetPlayer(Package[0]);
                if (p != null) {
                    p.m_isState = Package[1];
                    if (Package[0] == m_mySeat) {
                        if (Package[1] == 2) {
                            mTGpin.setState((byte) 1);
                            m_shouqiFlag = false;
                            ActiveConfirmPlayButton(false);
                            ActiveCancelPlayButton(false);
                            timeFlag = false;
                            m_flagText = false;
                            mIGMenu.mBtnTuoguan.setState(1);
                        } else if (Package[1] == 3) {
                            byte[] pack = new byte[2];
                            pack[0] = m_mySeat;
                            pack[1] = 2;
                            SendPacket(pack, 21229);
                            mIGMenu.mBtnTuoguan.setState(1);
                        } else {
                            mIGMenu.mBtnTuoguan.setState(0);
                        }
                    }
                }
            }
            break;
            case 21233: {
                GraphicsUtil.pt("SMSG_GAME_SHOW_CAN_SEL_CHARACTER");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                m_flagShow1v1Selchar = true;
                m_setFigure = false;
                selCardId = -1;
                int off = 2;
                if(Def.GAMEVRESION == 20000) {
                    off = 3;
                }
                int selCnt = Math.min(Package[0], sel1vs1Char.length);
                for (byte i = 0; i < selCnt && (i * off + off) < Package.length; ++i) {
                    if (Package[(i * off + 1)] != 0) {
                        sel1vs1Char[i] = new Player();
                        int id = Package[(i * off + 1)] & 0xff;
                        if(off == 3) {
                            id = GraphicsUtil.getShortFromPack(Package, (i * off + 1));
                        }
                        CharacterCard c = XmlWarriorHandler.getCharacter(id);
                        if (c != null) {
                            sel1vs1Char[i].SetCharacterCard(c);
                        }
                    } else {
                        sel1vs1Char[i] = null;
                    }
                    sel1vs1Property[i] = Package[(i * off + off)];
                }
                
                if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
                    if (new1v1SelChrUI == null) {
                        //1VS1选择武将
                        new1v1SelChrUI = new New1v1SelChr(this);
                    }
                    new1v1SelChrUI.deal_SMSG_GAME_SHOW_CAN_SEL_CHARACTER(Package);
                    s_status = 7;
                }
                else if (MainActivity.m_CurrentInModeInfo.getModel() == 23) {
                    s_status = 6;
                    m_selCharNum = 8;

                    vs1SelCharX = (sWidth - m_selCharNum * vs1SelOff) / 2;
                    vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * m_selCharNum) / 2;
                } 
                else if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                    s_status = 6;
                    m_selCharNum = 5;

                    vs1SelCharX = (sWidth - m_selCharNum * vs1SelOff) / 2;
                    vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * m_selCharNum) / 2;
                }
            }
            break;
            case 21234:
                DM.ProcessAskOperation(this, Package);
                break;
            case 21236:
                DM.ProcessAskOperationRes(this, Package);
                break;
            case 21237: {
                if (MainActivity.m_CurrentInModeInfo.getModel() == 30
                        && new1v1SelChrUI != null) {
                    new1v1SelChrUI.deal_SMSG_GAME_ASK_SELECT_CHARACTER(Package);

                } else {
                    if (Package[1] == GameTable.m_mySeat) {
                        m_meSelTime = true;
                        szmsg = "请选择" + Package[0] + "名武将";
                    } else {
                        m_meSelTime = false;
                        if (MainActivity.m_CurrentInModeInfo.is3v3()) {
                            if (Package[1] == m_mySeat + 1 || m_mySeat - 1 == Package[1] || Package[1] == GameTable.m_mySeat) {
                                szmsg = "等待我方选择" + Package[0] + "名武将";
                            } else {
                                szmsg = "等待对方选择" + Package[0] + "名武将";
                            }
                        } else {
                            szmsg = "等待对方选择" + Package[0] + "名武将";
                        }
                    }
                    m_flagText = true;

                    setTimeBar(m_mySeat, Package[2]);
                }
            }
            break;
            case 21238:
                GraphicsUtil.pt("SMSG_GAME_SELECT_CHARACTER_RESULT");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                ProccesSelCharacterResult(Package);
                break;
            case 21240:
                if (Package[0] == 0) {
                    m_isSetOrder = false;
                }
                break;
            case 21241:
                GraphicsUtil.pt("SMSG_GAME_PLAYER_DEAD");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }

                if (new1v1SelChrUI != null) {
                    new1v1SelChrUI.deal_SMSG_GAME_PLAYER_DEAD(Package);
                }

                DM.ProcessPlayerDead(this, Package);
                break;
            case 21242:
                GraphicsUtil.pt("CMSG_SELECT_FIGURE");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                setTimeBar(m_mySeat, Package[0]);
                szmsg = "请抽取身份牌决定先行动的一方";
                m_flagText = true;
                vs1SelAph = 255;
                vs1SelSale = 1f;
                m_setFigure = true;

                if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
                    s_status = 7;
                    if (new1v1SelChrUI != null) {
                        new1v1SelChrUI.deal_CMSG_SELECT_FIGURE(Package);
                    }
                }

                break;
            case 21243:
                GraphicsUtil.pt("SMSG_PLAYER_CHARACTER_LIST");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                ProccesCharacterList(Package);
                break;
            case 21244: {
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(String.format("MSG_RECONNECT_GAME %d = %d", i, Package[i]));
                }
                MsgReconnGame pRecMsg = new MsgReconnGame();
                pRecMsg.init(Package);
                mCardPileCnt = (short) pRecMsg.uCardDeal;
                if (mIGMenu != null) {
                    mIGMenu.shuffle();
                }
                DM.ProcessReconnetGame(this, pRecMsg);
            }
            break;
            case 21245: {
                GraphicsUtil.pt("MSG_RECONNECT_GAME_HAND");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(String.format("MSG_RECONNECT_GAME_HAND %d = %d", i, Package[i]));
                }
                short cnt = GraphicsUtil.getShortFromPack(Package, 0);
                if (m_me != null && m_me.m_handCardList != null) {
                    m_me.m_handCardList.clear();
                }

                Iterator it = PlayCardList.iterator();
                PlayCard card2;

                while (it.hasNext()) {
                    card2 = (PlayCard) it.next();
                    for (int i = 0; i < cnt && i * 2 + 3 < Package.length; i++) {
                        if (card2.GetCardId() == GraphicsUtil.getShortFromPack(Package, i * 2 + 2)) {
                            card2.m_vis = true;
                            m_me.m_handCardList.add(card2);
                        }
                    }
                }
                setCardOff(m_me.m_handCardList);
            }
            break;
            case 21246: {
                GraphicsUtil.pt("MSG_RECONNECT_GAME_ASS");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                DM.ProccesReconetAss(this, Package);
            }
            break;
            case 21248: {
                boolean isStop = (Package[0] != 0);
                SingleGame.isSinglePause = isStop;
                GraphicsUtil.pt("isStop=" + isStop);

                if (!isStop && SingleGame.msgBuff != null) {
                    GraphicsUtil.pt("isStop=11");
                    GraphicsUtil.pt("isStop, cmd=" + SingleGame.msgBuff.what);
                    MainActivity.mSwitchView.msgframe.mHandler.handleMessage(SingleGame.msgBuff);
                }

                if (mPausePin != null) {
                    mPausePin.setState(isStop ? (byte) 1 : (byte) 0);
                }
                if (mIGMenu != null) {
                    mIGMenu.setPauseInvalid(isStop);
                }
            }
            break;

            case 21250:
                GraphicsUtil.pt("SMSG_GAME_PLAYER_REST");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt("pack" + i + "::" + Package[i]);
                }
                DM.ProcessPlayerRest(this, Package);
                break;

            case 21251:
                GraphicsUtil.pt("SMSG_GAME_STATE_DATA");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                break;
            case 21252:
                DM.proccessUpdateRoleDataExNtf(this, Package);
                break;

            case 21255:
                GraphicsUtil.pt(String.format("ASK selCountry, seat=%1$s, time=%2$d, isMe=%3$b, mySeat=%4$d", Package[0], Package[1], (Package[0] == m_mySeat), m_mySeat));

                if (Package[0] != -1) {
                    setTimeBar(Package[0], Package[1]);

                    isSelectingCountry = (Package[0] == m_mySeat);
                    if (isSelectingCountry) {
                        m_flagText = true;
                        szmsg = "请选择国家势力（本局内不可改变）";

                        mBtnCountries = new cImgButton[4];
                        mBtnCountries[0] = new cImgButton(236, 237, 236);
                        mBtnCountries[1] = new cImgButton(234, 235, 234);
                        mBtnCountries[2] = new cImgButton(238, 239, 238);
                        mBtnCountries[3] = new cImgButton(232, 233, 232);

                        int SPAN = mBtnCountries[0].width() / 2;
                        int x = (sWidth - (mBtnCountries.length * mBtnCountries[0].width() + (mBtnCountries.length - 1) * SPAN)) >> 1;
                        int y = m_headBgY - mBtnCountries[0].height() - SPAN;

                        for (int i = 0; i < mBtnCountries.length; ++i) {
                            mBtnCountries[i].setPos(x + i * (mBtnCountries[0].width() + SPAN), y);
                        }
                    }
                }
                break;
            case 21257: {
                GraphicsUtil.pt(String.format("SET selCountry, cnt=%d =================", Package[0]));

                for (int i = 0; i < Package[0]; ++i) {
                    int o = 4 * i + 1;

                    byte seat = Package[o++];

                    short charId = GraphicsUtil.getShortFromPack(Package, o);
                    o += 2;

                    byte country = Package[o++];
                    GraphicsUtil.pt(String.format("SET selCountry, seat=%1$d charId=%2$d country=%3$d, isMe=%4$b", seat, charId, country, (seat == m_mySeat)));
                    
                    Player p = GetPlayer(seat);
                    if (p != null && p.GetCharacterCard() != null && p.GetCharacterCard().m_id == charId) {
                        if (seat == m_mySeat) {
                            isSelectingCountry = false;
                            if (mBtnCountries != null) {
                                for (cButton btn : mBtnCountries) {
                                }
                                mBtnCountries = null;
                            }
                        }
                        p.GetCharacterCard().setCountry(country);
                    }
                }
            }
            break;

            case 21263: {
                byte seat = Package[0];
                short time = GraphicsUtil.getShortFromPack(Package, 1);
                short mark = GraphicsUtil.getShortFromPack(Package, 3);
                for (int i = 0; i < 8; ++i) {
                    Player p0 = GetPlayer(i);
                    if (p0 == null || p0.IsDead()) {
                        continue;
                    }

                    if (i == seat) {
                        p0.YGBHRestTime = time * 1000;
                        p0.bYGBHShow = true;

                        GraphicsUtil.pt(String.format("ygbh [use] seat=%s, rest=%d, mark=%d", p0.GetCharacterName(), time, mark));
                    }
                    else {
                        p0.bYGBHShow = false;
                    }
                }
            }
            break;
            case 21264: {
                byte seat = Package[0];
                short time = GraphicsUtil.getShortFromPack(Package, 1);

                Player p0 = GetPlayer(seat);
                if (p0 != null && !p0.IsDead()) {
                    if (p0.bYGBHFirstSet == false) {
                        p0.YGBHMaxTime = (byte) time;
                        p0.bYGBHFirstSet = true;
                    }
                    p0.YGBHRestTime = time * 1000;

                    GraphicsUtil.pt(String.format("ygbh [update] seat=%s, rest=%d", p0.GetCharacterName(), time));
                }
            }
            break;

            case 21265: {
                GraphicsUtil.pt("GS_C_TRIGGER_SPELL_NEW");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + ":" + Package[i]);
                }
                MsgTriggerSpellNew msg = new MsgTriggerSpellNew();
                msg.init(Package);
                DM.proccessTriggerSpellNew(this, msg);
                IsConfirmPlayActive();
            }
            break;

            case 21267: {
                int off = 0;
                Player p = GetPlayer((byte) Package[off++]);
                short cnt = Package[off++];
                GraphicsUtil.pt(String.format("GZ_set_chr seat=%d cnt=%d player=%s isMe=%b", Package[0], cnt, p != null ? p.GetCharacterName() : "NULL", (p != null && p.GetSeatID() == GetMySeatId())));
                for (int i = 0; i < cnt; ++i) {
                    int idx = Package[off];
                    int chrId = GraphicsUtil.getShortFromPack(Package, off + 1);

                    CharacterCard chr = XmlWarriorHandler.getCharacter(chrId);
                    GraphicsUtil.pt(String.format("GZ_set_chr [%d]chrId=%d name=%s", idx, chrId, (chr != null) ? chr.getName() : "NULL"));

                    if (p != null) {
                        if (p.GetSeatID() == m_mySeat) {
                            if (p.bFaceUped) {
                                chr.setShown((chrId != 0));
                            } else {
                                chr.setShown(false);
                            }
                        } else {
                            chr.setShown((chrId != 0));
                        }

                        p.SetCharacterCard(idx, chr);
                    }
                    off += 3;
                }

                if (Package[0] == m_mySeat) {
                    selCharFlag = false;
                    constructSpellButtons(p);
                }
            }
            break;
            case 21269: {// 亮出武将
                Player p = GetPlayer((byte) Package[0]);
                int idx = Package[1];
                int chrId = GraphicsUtil.getShortFromPack(Package, 2);
                int mark = Package[4];
                boolean m_firstFaceUp = false;
                for (byte i = 0; i < 8; ++i) {
                    Player destPlayer = GetPlayer(i);
                    if (destPlayer != null && destPlayer.IsRealPlayer()) {
                        if (destPlayer.isShow()) {
                            m_firstFaceUp = true;
                            break;
                        }
                    }

                }
                GraphicsUtil.pt("m_firstFaceUp" + m_firstFaceUp);
                if (mark == 1 && m_firstFaceUp == false) {
                    m_midText.AddText(p.GetCharacterName() + "首先明置武将,摸2张牌作为奖励");
                }
                CharacterCard chr = XmlWarriorHandler.getCharacter(chrId);
                chr.setShown(mark == 1);

                GraphicsUtil.pt(String.format("GZ_faceup idx=%d chr=%s[%d] mark=%d isMe=%b", idx, chr.getName(), chrId, mark, (p.GetSeatID() == GetMySeatId())));

                CharacterCard oldChr = p.getCharacter(idx);
                if (oldChr != null && oldChr.GetCardId() != 0) {
                    if (chrId == 0) {
                        oldChr.setShown(false);
                    } else {
                        oldChr.setShown(mark == 1);
                    }
                } else {
                    p.SetCharacterCard(idx, chr);
                }

                if (mark != 0) {
                    sendCheckSkins(p.mClientId, ((chr.getAvatarId() > 0) ? chr.getAvatarId() : chrId));
                    if (idx >= 0 && idx < p.bChangedSkinAnim.length) {
                        p.bChangedSkinAnim[idx] = true;
                        p.changeSkinAnimFrm[idx] = 0;
                    }
                }

                boolean canTriggerZlbh = false;
                if (p.GetSeatID() == GetMySeatId()) {
                    canTriggerZlbh = (!p.bBlocked && p.getChrShowState(0) && p.getChrShowState(1));
                } else if (oldChr != null && oldChr.GetCardId() <= 0 && chrId > 0) {
                    canTriggerZlbh = true;
                }

                if (canTriggerZlbh && p.getChrShowState(0) && p.getChrShowState(1)) {
                    if (iszlbhChar(p.getCharacter(0), p.getCharacter(1))) {
                        m_flagZlbh = true;
                    }
                    m_scalezlbh = 6;
                    selzlbhFame = cardW * 2;
                }

                p.bFaceUped = true;
                p.bBlocked = (mark == 0);
            }
            break;

            case 21271: {
                String[] rslts = { "OK", "Fail", "Cancel" };

                int result = Package[0];
                int seat = Package[1];
                int count = Package[2];
                GraphicsUtil.pt(String.format("GZ preShowSpell result=%s seat=%d isMe=%b cnt=%d", ((result >= 0 && result < rslts.length) ? rslts[result] : "NULL"), seat, (seat == m_mySeat), count));

                int pos = 3;
                for (int i = 0; i < count; ++i) {
                    int chrId = GraphicsUtil.getShortFromPack(Package, i * 4 + pos);
                    int spId = GraphicsUtil.getShortFromPack(Package, i * 4 + pos + 2);

                    dealSpellBtnsPreShowRep(result, chrId, spId);
                }
            }
            break;

            case 21272: {
                GraphicsUtil.pt("GS_C_FIRST_PHASE_ROLE");
                DM.ProcessFirstRolePhase(this, Package);
            }
            break;
            case 21278:
                GraphicsUtil.pt("MSG_GAME_TIME_COUNTDOWN_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProcessMSG_GAME_TIME_COUNTDOWN_NTF(this, Package);
                break;
          
            case 21287:
                GraphicsUtil.pt("MSG_GAME_ROUND_NTF");
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }
                DM.ProcessMSG_GAME_ROUND_NTF(this, Package);
                break;

            case 21414: {
                if (Package[0] == 8) {
                    mHandler.sendEmptyMessage(5);
                }
                break;
            }

            case 21448: {
                int pos = 0;
                int clientId = GraphicsUtil.getIntFromPack(Package, pos);
                pos += 4;
                int skinCnt = Package[pos++];

                GraphicsUtil.pt("skin client="+clientId+" cnt="+skinCnt);
                Player p = null;
                for (int i = 0; i < 8; ++i) {
                    Player p0 = GetPlayer(i);
                    if (p0 == null) {
                        continue;
                    }
                    if (p0.mClientId == clientId) {
                        p = p0;
                        break;
                    }
                }
                for (int i = 0; i < skinCnt; ++i) {
                    int chrId = (GraphicsUtil.getShortFromPack(Package, pos) & 0xFFFF);
                    pos += 2;
                    int skinId = GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;

                    if (p != null && p.getCharacterCnt()>0) {
                        for (int j = 0; j < p.getCharacterCnt(); ++j) {
                            if (p.getCharacter(j) == null) {
                                continue;
                            }

                            CharacterCard chr = p.getCharacter(j);
                            int chrId2 = chr.GetCardId();
                            if (chr.getAvatarId() > 0) {
                                chrId2 = chr.getAvatarId();
                            }
                            if (skinId>0 && chr.getSkinParentId()>0) {
                                chrId2 = chr.getSkinParentId();
                            }
                            if (chr.GetCardId() == chrId || chrId2==chrId) {
                                if (j < p.bChangedSkinAnim.length) {
                                    p.bChangedSkinAnim[j] = true;
                                }
                                if (j < p.changeSkinAnimFrm.length) {
                                    p.changeSkinAnimFrm[j] = 0;
                                }
                                if (chr.getSkinId() != skinId) {
                                    chr.setOldSkinId(chr.getSkinId());
                                    chr.setSkinId(skinId);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            break;

            case 21655: {
                int pos = 0;

                int type = Package[pos++];
                int cnt = Package[pos++];
                for (int i = 0; i < cnt; ++i) {
                    int seatId = Package[pos++];
                    int flag = GraphicsUtil.getIntFromPack(Package, pos);
                    pos += 4;
                    byte chrCnt = Package[pos++];
                    if (chrCnt < 0) {
                        chrCnt = 0;
                    }
                    int chrId[] = new int[chrCnt];
                    int scoreBeforeChange[] = new int[chrCnt];
                    int add[] = new int[chrCnt];
                    int addEx[] = new int[chrCnt];
                    Player p = GetPlayer(seatId);

                    for (int j = 0; j < chrCnt; ++j) {
                        chrId[j] = GraphicsUtil.getShortFromPack(Package, pos);
                        pos += 2;
                        scoreBeforeChange[j] = GraphicsUtil.getIntFromPack(Package, pos);
                        pos += 4;
                        add[j] = GraphicsUtil.getShortFromPack(Package, pos);
                        pos += 2;
                        addEx[j] = GraphicsUtil.getShortFromPack(Package, pos);
                        pos += 2;

                        CharacterCard chr = XmlWarriorHandler.getCharacter(chrId[j]);
                        GraphicsUtil.pt(String.format("chr score [%d]%s(%d) type=%d flag=%d score=%d add=%d ex=%d", j, chr.getName(), chrId[j], type, flag, scoreBeforeChange[j], add[j], addEx[j]));

                        p.initChrCfg();
                        if (MainActivity.m_CurrentInModeInfo.is1v1()) {
                            if (p.m_cfg.size() == 0) {
                                p.m_cfg.add(ChrCfgHandler.getChrCfgClone(chrId[j]));
                            } else {
                                p.m_cfg.set(0, ChrCfgHandler.getChrCfgClone(chrId[j]));
                            }
                            p.m_cfg.get(j).chrExp = scoreBeforeChange[j];
                            p.m_cfg.get(j).calcStar();
                        } else {
                            p.m_cfg.add(ChrCfgHandler.getChrCfgClone(chrId[j]));
                            p.m_cfg.get(j).chrExp = scoreBeforeChange[j];
                            p.m_cfg.get(j).calcStar();
                        }
                    }
                    // 每个座位固定留3个武将的位置，每个10字节
                    if (chrCnt < 3) {
                        pos += (3 - chrCnt) * 10;
                    }

                    if (type == 3) {
                        if (seatId == m_mySeat && chrCnt > 0) {
                            if (animGameLvlUp == null) {
                                animGameLvlUp = new AnimGameLvlUp();
                            }
                            animGameLvlUp.setData(sWidth, sHeight, chrCnt, chrId, scoreBeforeChange, add, addEx, flag);
                        }
                    }
                }
            }
            break;

            case 23609: {
                GraphicsUtil.pt("MSG_ASK_BIDFIRST_NTF");
                //通知用户有加豆抢先手
                int time = GraphicsUtil.getIntFromPack(Package, 2);  //剩余时间
                setTimeBar(Package[1], time);
                for (int i = 0; i < Package.length; ++i) {
                    GraphicsUtil.pt(i + "i:" + Package[i]);
                }

                if (Package[1] == m_mySeat) {
                    if (Package[0] == 0) {
                        buttonGuoIndex = 6;
                        if (MainActivity.happyBeanCnt >= Happy1v1Config.bidFirstCost1) {
                            b_getFirst[1].setBtnCol(0xFF83F75A);
                            b_getFirst[1].setState(0);
                        } else {
                            b_getFirst[1].setState(2);
                        }
                        if (MainActivity.happyBeanCnt >= Happy1v1Config.bidFirstCost3) {
                            b_getFirst[2].setBtnCol(0xFF83F75A);
                            b_getFirst[2].setState(0);
                        } else {
                            b_getFirst[2].setState(2);
                        }
                    } else {
                        if (MainActivity.happyBeanCnt >= Happy1v1Config.bidFirstCost2) {
                            b_getFirst[3].setBtnCol(0xFF83F75A);
                            b_getFirst[3].setState(0);
                        } else {
                            b_getFirst[3].setState(2);
                        }
                        buttonGuoIndex = 7;
                    }

                    szmsg = "是否加豆抢先手?";
                    m_flagText = true;
                } else {
                    szmsg = "等待对方报价";
                    m_flagText = true;
                }
            }
            break;
            case 23611:
                buttonGuoIndex = 0;
                break;

            case 50005: {
                int off = 0;
                int value = GraphicsUtil.getIntFromPack(Package, off);
                off += 4;
                byte type = Package[off++];
                byte seat = Package[off++];
                GraphicsUtil.pt(String.format("SINGLE VALUE_UPDATE type=%d, seat=%d, value=%d", type, seat, value));
            }
            break;
        }
    }
}
