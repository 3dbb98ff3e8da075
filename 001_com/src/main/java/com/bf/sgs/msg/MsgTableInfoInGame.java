/*
 * Decodes the in-game table view: header bytes 2 to 7 give seats, state and player count, then
 * there is one TableInfoInGame per player. Each player block is 40 bytes wide and starts at a base
 * chosen by Def.bMobileArea; TableInfoInGame.init reads fields at fixed offsets 8 to 47 past that
 * base.
 */
package com.bf.sgs.msg;

import com.bf.sgs.Def;
import com.bf.sgs.GraphicsUtil;

public class MsgTableInfoInGame {

	public short tableId;
	public byte m_EmSeatId;//清场的座号
	public byte m_curSeatId;
	public byte m_gameState;
	public byte m_mySeatId;
	public byte playerCount;//玩家数量

	public byte assignKind;


	public class TableInfoInGame {
		public byte seatId;// 座位序号
		public String szNick;// 角色昵称
		public byte curHp;// 当前体力
		public byte m_characterId;//角色扮演的武将ID
		public byte m_dead;// 是否死亡
		public byte m_figure;// 当前角色id
		public byte m_State;// 身份状态
		public byte m_handCardCount;// 手牌数量
		public byte m_EquipCardCount;// 装备数量
		public byte m_JudgeCardCount;// 判定区卡牌数量
		public byte data[]=new byte[15];
		
		/**
		 * Defaults mark an unparsed entry: seat, character and figure ids of -1 and zero counts.
		 */
		TableInfoInGame(){
			seatId = -1;
			curHp = 0x0;
			m_characterId = -1;
			m_dead = 0x0;
			m_figure = -1;
			m_State = 0;
			m_handCardCount = 0;
			m_EquipCardCount = 0;
			m_JudgeCardCount = 0;
			for (byte i=0; i<15; i++) {
				data[i] = 0;
			}
		}

		public void init(byte[] rev_buff, int ndx) {
			seatId = rev_buff[8 + ndx];
			GraphicsUtil.pt("id9"+ndx);
			// The nickname fills the 16 bytes between the seat byte and curHp at 25.
			szNick = GraphicsUtil.getStringFromPack(rev_buff, 16, 9+ndx);
			curHp = rev_buff[25 + ndx];// 8+16+1
			m_characterId = rev_buff[26 + ndx];
			m_dead = rev_buff[27 + ndx];
			m_figure = rev_buff[28 + ndx];
			m_State = rev_buff[29 + ndx];
			m_handCardCount = rev_buff[30 + ndx];
			m_EquipCardCount = rev_buff[31 + ndx];
			m_JudgeCardCount = rev_buff[32 + ndx];	
			for (byte i=0; i<15; i++) 
			{
				data[i] = rev_buff[i+33 + ndx];
			}
		}
	}
	public TableInfoInGame[] m_tableInfo = new TableInfoInGame[8];

	public void init(byte[] Package) {

		m_EmSeatId = Package[2];
		m_curSeatId = Package[3];
		m_gameState = Package[4];
		m_mySeatId = Package[5];
		playerCount = Package[6];
		// Capped at the 8 slots; entries past playerCount are not rebuilt.
		playerCount = (byte) Math.max(0, Math.min(playerCount, m_tableInfo.length));
		assignKind = Package[7];

		for (byte i=0; i<playerCount; i++) {
			m_tableInfo[i] = new TableInfoInGame();
			if (Def.bMobileArea) {
				// Player 0 here starts at 42, so its seat byte is at 50 and curHp at 67; the other
				// layout starts at 59.
				m_tableInfo[i].init(Package, 8+16+2+16+i*40);
			} else
			{
				m_tableInfo[i].init(Package, 8+16+3+32+i*40);
			}

		}

	}
}
