package com.bf.sgs;

import android.content.Context;
import com.bf.sgs.anim.TGpin;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.dialog.Happy1v1Dlg;
import com.bf.sgs.dialog.Happy1v1Wait;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.ui.ChatInput;
import com.bf.sgs.ui.MoveHead;
import com.bf.sgs.ui.New1v1SelChr;
import com.bf.sgs.xml.XmlWarriorHandler;

public class GameTable implements GLSurfaceView.Renderer {
    public PromptDialog mPrompt;
    TGpin mTGpin;
    TGpin mPausePin;

    static byte m_mySeat; //自己的位置
    public static Player m_me;

    public static int[] PlayersPosX = { 3, 3, 3, 131, 315, 315, 315 };
    public static int[] PlayersPosY = { 138, 70, 2, 2, 2, 70, 138 };

    static int[] PlayersPosX2 = { 3, 3, 3, 131, 315, 315, 315 };
	static int[] PlayersPosY2 = { 138, 70, 2, 2, 2, 70, 138 };

    static byte[] PlayersSeat = new byte[7];
    static Player[] Players = new Player[7];

    byte m_playerCount;

    String[] PlayersNick = { "", "", "", "", "", "", "" };

    public static int s_status;
    boolean statusFlag = false;
    Context context;

    MoveHead[] mHead;
    New1v1SelChr new1v1SelChrUI;
    int vs1SelCharX;
    int vs1SelCharY;
    int vs1SelMeX;
    int vs1SelMeY;
    Player[] sel1vs1Char = new Player[16];
    byte[] sel1vs1Property = new byte[16];
    Player[] meSelChar = new Player[8];
    Player[] othersSelChar = new Player[8];
    Player[] orderChar = new Player[3];
    Player[] othersChar = new Player[3];
    byte selIndex = 0;
    byte othersSelIndex = 0;
    byte othersListIndex = 0;
    boolean m_setOrder = false;
    boolean m_setList = false;
    int vs1SelOff = 78;
    public boolean m_flagText;
    int timeSpd2;

    public void proccessSingleGameStart(byte[] data) {
        statusFlag = true;
        s_status = 2;

        initGameData();
        GraphicsUtil.pt("----单机开始游戏----");
        m_mySeat = data[0];
        m_playerCount = data[1];

        m_me = new Player();
        setGameInfo();

        // Build the ring of the other seven seats, going backwards from the last slot, with my own
        // seat left out. For example, if m_mySeat is 2, slot 6 gets 3, slot 5 gets 4, and so on
        // down to slot 1 = 0 and slot 0 = 1.
        for (int i = 6, j = 1; i >= 0; i--, j++) 
            PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);

        for (byte i = 0; i < m_playerCount; ++i) {
            for (byte j = 0; j < PlayersSeat.length; ++j) {
                if (PlayersSeat[j] == data[i + 2]) {
                    Players[j] = new Player();
                    Players[j].m_seatId = PlayersSeat[j];
                    PlayersNick[j] = "robot" + i;
                }
            }
        }

        // The AI speed is set only in single-player games.
        SingleGame.SetAiSpeed(2.0F); //机器人的速度
        setGamePlayerPos();
        IsReConnect();
        
        if (mTGpin != null) {
			mTGpin.setState((byte) 0);
		}
        if (mPausePin != null) {
			mPausePin.setState((byte) 0);
		}
    }

    String m_myNick = "";
    
    byte[] gameStartPack;
    public void ProccesGameStart(byte[] Package) {
        String tag = "GameStart";

    	Happy1v1Wait.closeDialogStatic();
    	Happy1v1Dlg.closeDialogStatic();
    	
        statusFlag = true;
        initGameData();

        if (MainActivity.m_CurrentInModeInfo != null) {
        	if(MainActivity.m_CurrentInModeInfo.getModelClass() == 5) {
        		byte[] p = new byte[8];
        		int index = 0;
        		// The packet has two ints: 3 on reconnect, otherwise 1, followed by 0.
        		index = GraphicsUtil.insertIntToPack(MainActivity.getReConnect() ? 3 : 1, p, index);
        		index = GraphicsUtil.insertIntToPack(0, p, index);
        		MsgFrame.SendPacket(p, 20507);
        	}
        	if(MainActivity.m_CurrentInModeInfo.getModel() == 28) { 
        		if (mChatDlg != null) {
        			mChatDlg.updateInstantList(0);	
        		}
        	}
        }

        int me_tmpId = MainActivity.getMySelfTempID();
        m_myNick = MainActivity.MySelfData.nickname;
        gameStartPack = Package;
        // The start package holds 8 entries of 5 bytes each from offset 1: a 4-byte temp id, then
        // a seat byte at +4. Entry 2, for example, reads its id at 11 and its seat at 15. A temp
        // id of 0 marks an empty entry.
        for (byte i = 0; i < 8; i++) {
            int tmpId = GraphicsUtil.getIntFromPack(Package, i * 5 + 1);
            byte seat = Package[i * 5 + 5];

            if (tmpId != 0) {
                m_playerCount++;
                GraphicsUtil.pt("tmpId" + tmpId + ":" + seat);
            }
            if (tmpId == me_tmpId) {
                m_mySeat = seat;
                m_me = new Player();
                m_me.m_seatId = m_mySeat;
                m_me.mClientId = tmpId;
                GraphicsUtil.pt(tag + " myseat" + tmpId + ":" + seat);
            }
        }
        setGameInfo();
        for (int i = 6, j = 1; i >= 0; i--, j++) 
            PlayersSeat[i] = (byte) ((m_mySeat + j) % 8);

        // My own entry never matches here, because the ring has no slot for my seat. m_me is set
        // in the first pass instead.
        for (byte i = 0; i < 8; i++) {
            int tmpId = GraphicsUtil.getIntFromPack(Package, i * 5 + 1);
            byte seat = Package[i * 5 + 5];
            for (byte j = 0; j < PlayersSeat.length; ++j) {
                if (PlayersSeat[j] == seat && tmpId != 0) {
                    Players[j] = new Player();
                    Players[j].m_seatId = seat;
                    Players[j].mClientId = tmpId;
                    PlayersNick[j] = MainActivity.getNickName(tmpId);
                    GraphicsUtil.pt(String.format("%s PlayersNick[%d]: %s", tag, j, PlayersSeat[j]));
                }
            }
        }

        setGamePlayerPos();
        
        // While textures need reloading, the status is set to 0 and IsReConnect is not called on
        // this path.
        if (Def.bNeedReloadTextures) {
			s_status = 0;
        	mPrompt = new PromptDialog(context);
			mPrompt.setValue("游戏资源加载中", true,2);
			mPrompt.showDialog();
        }
        else {
        	IsReConnect();
        }
    }

    byte[][] PlayerPos;
	byte[][] PlayerPos3v3;
	byte[][] PlayerPos1v3;
	byte[][] PlayerPosZuoGui;

    public void setGamePlayerPos() {
        GraphicsUtil.pt(">>setGamePlayerPos m_playerCount=" + m_playerCount);
        byte j = 0;
        // j counts only occupied slots, so each layout row is used in the order the occupied seats
        // appear in Players, not by slot number.
        for (byte i = 0; i < Players.length; i++) {
            if (Players[i] != null) {
                int k, l;

                if(MainActivity.m_CurrentInModeInfo.is3v3()){
					if(GetMySeatId() == 1||GetMySeatId() == 4){
						l = 2;
					}else if(GetMySeatId() == 0||GetMySeatId() == 3){
						l = 1;
					}else {
						l = 0;
					}
					// If there are more players than the 3v3 row has entries, the loop stops and
					// the rest keep their old positions.
					if(j>=PlayerPos3v3[l].length)break;
					PlayersPosX[i] = PlayersPosX2[PlayerPos3v3[l][j]];
    	        	PlayersPosY[i] = PlayersPosY2[PlayerPos3v3[l][j]];
	           }else if(MainActivity.m_CurrentInModeInfo.getModel() == 17){
	        	   l = GetMySeatId();
	   	          PlayersPosX[i] = PlayersPosX2[PlayerPos1v3[l][j]];
	   	          PlayersPosY[i] = PlayersPosY2[PlayerPos1v3[l][j]];
	   	           
	   	       }else if(MainActivity.m_CurrentInModeInfo.getModel() == 38){
	        	   l = GetMySeatId();
	   	          PlayersPosX[i] = PlayersPosX2[PlayerPosZuoGui[l][j]];
	   	          PlayersPosY[i] = PlayersPosY2[PlayerPosZuoGui[l][j]];
	   	           
	   	       }else{
	                // The row is chosen by player count: 2 players use row 0, 3 players use row 1.
	                // If the count or j falls outside the table, positioning stops and the
	                // remaining players keep their previous coordinates.
	                if((k=m_playerCount - 2) < 0 || k >= PlayerPos.length || j >= PlayerPos[k].length){
	                	break;
	                }
	                PlayersPosX[i] = PlayersPosX2[PlayerPos[k][j]];
	                PlayersPosY[i] = PlayersPosY2[PlayerPos[k][j]];
	           }
	        
                j++;
            }
        }
    }

    byte m_selCharNum = 5;

	ChatInput mChatDlg;

    /***   
     * 处理服务器下发的可选人物列表
     * **/
    public void ProccesCharacterList(byte[] Package) {
        if((MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.getModel() == 30) && new1v1SelChrUI != null) {
            m_setList = true;
            new1v1SelChrUI.deal_SMSG_PLAYER_CHARACTER_LIST(Package);
        }
        else {
            // The list header is 3 bytes, or 4 in game version 20000. Byte 0 is the seat and byte
            // 1 is the count. Each entry is 3 bytes: a short warrior id and then a dead flag at
            // +2. For example, with a 3-byte header, entry 1 has its id at 6 and its flag at 8.
            int headerLen = 3;
            byte i;
            if (Def.GAMEVRESION == 20000) {
            	headerLen = 4;
            }
            GraphicsUtil.pt("GAMEVRESION" + Def.GAMEVRESION);
            if (Package[0] == m_mySeat) {
                // The count is capped at orderChar's length of 3, so extra entries in the package
                // are ignored.
                for (i = 0; i < Package[1] && i < orderChar.length; ++i) {
                    orderChar[i] = new Player();
                    orderChar[i]
                            .SetCharacterCard(XmlWarriorHandler
                                    .getCharacter(GraphicsUtil
                                            .getShortFromPack(
                                                    Package, i * 3 + headerLen)));
                    // 设置人物是否死亡
                    if (Package[headerLen + 2 + i * 3] == 0) {
                        orderChar[i].m_isDead = false;
                    } else {
                        orderChar[i].m_isDead = true;
                    }
                }
                // A full list of 3 starts a new ordering round, so the selection counters, timers
                // and flags are reset here.
                if (Package[1] == 3) {
                    othersSelIndex = 0;
                    selIndex = 0;
                    m_setList = true;
                    GraphicsUtil.pt("m_setList" + m_setList);
                    for (i = 0; i < 7; i++) {
                        if (Players[i] != null) {
                            Players[i].m_timeFlag = true;
                            Players[i].timeframeOther = 0;
                            Players[i].timeSpd4 = 0;
                        }
                    }
                    timeSpd2 = 20;
                    m_flagText = false;
                    m_setOrder = false;
                }
            } else {
                othersListIndex = 0;
                for (i = 0; i < Package[1] && i < othersChar.length; i++) {
                        int id = GraphicsUtil.getShortFromPack(
                                Package, i * 3 + headerLen);
                        // Ids that are 0 or unknown are skipped, and that slot keeps whatever it
                        // held before. othersListIndex counts only the accepted entries.
                        if (id != 0
                                && XmlWarriorHandler.getCharacter(id) != null) {
                            othersChar[i] = new Player();
                            othersChar[i].SetCharacterCard(XmlWarriorHandler
                                    .getCharacter(id));
                            othersListIndex++;
                            if (Package[headerLen + 2 + i * 3] == 0) {
                                othersChar[i].m_isDead = false;
                            } else {
                                othersChar[i].m_isDead = true;
                            }
                        }
                    }
                }
            }
    }

    /****
	 * 接受选择人物结果，设置头像移动的起止位置
	 * 
	 * */
    public synchronized void ProccesSelCharacterResult(byte[] Package) {
			if (MainActivity.m_CurrentInModeInfo.getModel() == 30) {
				if (new1v1SelChrUI == null) {
					new1v1SelChrUI = new New1v1SelChr(this);
				}
				new1v1SelChrUI.deal_SMSG_GAME_SELECT_CHARACTER_RESULT(Package);
			}
			if (Package[0] != 1) {
				short offx = (short) GraphicsUtil.ToScaled(16.0F);
				short offy = (short) GraphicsUtil.ToScaled(16.0F);
				// The warrior id is one unsigned byte at offset 3, or a short starting at offset 3
				// in version 20000.
				int warrId = (int) ((int) Package[3] & 0xFF);
				if (Def.GAMEVRESION == 20000) {
					warrId = GraphicsUtil.getShortFromPack(Package, 3);
				}
				boolean flag = true;
				if(MainActivity.m_CurrentInModeInfo.is1v1()){
					if (Package[1] == m_mySeat) {
						flag = true;
					} else {
						flag = false;
					}
				}
				if(MainActivity.m_CurrentInModeInfo.is3v3()){
					// In 3v3, the seats directly next to mine count as my side, so their picks
					// fill my row.
					if(Package[1] == (m_mySeat +1) || m_mySeat-1 == Package[1] || Package[1] == m_mySeat){
						flag = true;
					}else{
						flag = false;
					}
				}
				// Package[2] is the picked slot in the 16-card pool. Out-of-range slots are
				// ignored completely.
				if(null != sel1vs1Char && Package[2] >= 0 && Package[2] < sel1vs1Char.length ){
					if (flag) {
						sel1vs1Char[Package[2]] = null;
						sel1vs1Property[Package[2]] = Package[1];
						meSelChar[selIndex] = new Player();
						meSelChar[selIndex]
								.SetCharacterCard(XmlWarriorHandler
										.getCharacter(warrId));
						// Slots from m_selCharNum upward sit on a second row. The column restarts
						// at 0 and the y position drops by a scaled 13 + 65. For example, slot 7
						// with 5 per row is column 2, at x = vs1SelCharX + offx + 2 * vs1SelOff.
						if (Package[2] >= m_selCharNum) {
							mHead[selIndex].setSrcPos(
									vs1SelCharX
											+ offx
											+ (Package[2] - m_selCharNum)
											* vs1SelOff,
									vs1SelCharY + offy
											+ GraphicsUtil.ToScaled(13.0F)
											+ GraphicsUtil.ToScaled(65.0F));
						} else {
							mHead[selIndex].setSrcPos(vs1SelCharX + offx
									+ Package[2] * vs1SelOff, vs1SelCharY
									+ offy);
						}
						// My picks move to my row in pick order, spaced vs1SelOff apart.
						mHead[selIndex].setDecPos(vs1SelMeX + selIndex
								* vs1SelOff, vs1SelMeY);
						mHead[selIndex].setMeSpd(meSelChar[selIndex]);
						selIndex++;
					} else {
						sel1vs1Char[Package[2]] = null;
						sel1vs1Property[Package[2]] = Package[1];
						if (null != XmlWarriorHandler.getCharacter(warrId)
								&& othersSelIndex < othersSelChar.length) {
							othersSelChar[othersSelIndex] = new Player();
							othersSelChar[othersSelIndex]
									.SetCharacterCard(XmlWarriorHandler
											.getCharacter(warrId));
						} else {
						    othersSelChar[othersSelIndex] = null;	
						}

						if (Package[2] >= m_selCharNum) {
							// Heads for other players' picks start at index m_selCharNum. Indices
							// below that belong to my own picks.
							mHead[m_selCharNum + othersSelIndex]
									.setSrcPos(
											vs1SelCharX
													+ offx
													+ (Package[2] - m_selCharNum)
													* vs1SelOff,
											vs1SelCharY
													+ offy
													+ GraphicsUtil
															.ToScaled(13.0F)
													+ GraphicsUtil
															.ToScaled(65.0F));
						} else {
							mHead[m_selCharNum + othersSelIndex].setSrcPos(
									vs1SelCharX + offx + Package[2]
											* vs1SelOff, vs1SelCharY + offy);
						}
						// Other players' picks move to the top row, at y = 4.
						mHead[m_selCharNum + othersSelIndex].setDecPos(vs1SelMeX
								+ othersSelIndex * vs1SelOff, 4);
						mHead[m_selCharNum + othersSelIndex]
								.setMeSpd(othersSelChar[othersSelIndex]);
						othersSelIndex++;
					}
				}
			}
		}
}
