/*
 * Decodes the reconnect snapshot: a four-byte deal count, a player count byte, then one
 * fixed-layout record per player, read with a running index. Each ReconnPlayer holds seat, phase,
 * hero, health, flags, counts and fixed slots for 4 equipment cards, 4 judge entries and a list of
 * states. The layout depends on Def.GAMEVRESION: when it equals 10087, three bytes per player are
 * absent and 12 state entries are read instead of 20.
 */
package com.bf.sgs.msg;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.xml.XmlWarriorHandler;
import com.bf.sgs.GraphicsUtil;

public class MsgReconnGame {

	public int uCardDeal;		// 起始牌堆数
	public byte uPlayerCount;	// 玩家总数
	public ReconnPlayer[] mPlayer;	// 玩家
	
	// 连接玩家状态
	public class SReconnState {
		
		public byte uDataID;	// 类型
		public int uArg;	// 数值

		@Override
		public String toString() {
			
			StringBuffer sb = new StringBuffer();
			sb.append(String.format("type=%d|isOpen=%d", uDataID, uArg));
			
			return sb.toString();
		}
	}
	
	// 玩家信息定义
	public class ReconnPlayer {

		public byte uSeatID; // 座位号
		public short uPhase; // 断线时的流程
		public short uFigure; // 角色编号
		public short uCharID; // 武将编号
		public byte uHpCur; // 当前体力
		public byte uMaxHp; // 体力上限
		public byte uCountry; // 国家
		public byte uGender; // 性别
		public byte bDead; // 存活与否
		public byte uOnLineState; // 掉线状态
		public short uHandCount; // 手牌数量
		public short uEquipCount; // 装备数量
		public short aEquipCard[] = new short[4]; // 装备信息
		public short uJudgeCount; // 判定条数
		public SReconnCardSpell aJudgeCard[] = new SReconnCardSpell[4]; // 判定卡ID
		public short uStateCount; // 属性与状态信息数量
		public SReconnState aState[] = new SReconnState[20]; // 属性与状态信息
		
		@Override
		public String toString() {
			
			StringBuffer sb = new StringBuffer();
			sb.append( " seat=" + uSeatID + " isMe=" + (uSeatID == GameTable.GetMySeatId()) );
			String[] str = {  "START=1", "JUDGE=2", "DEAL=3", "PLAY=4", "DISCARD=5", "OVER=6", "CLEARUP=7" };
        	// Phases are 1-based: uPhase 4 maps to str[3], PLAY=4, while 0 or anything above 7
        	// prints as NULL_ followed by the value.
        	sb.append( " uPhase=" + ((uPhase-1) >= 0 && (uPhase-1) < str.length ? str[uPhase-1] : "NULL_" + uPhase) );
        	sb.append( " figure=" + uFigure);
        	CharacterCard chr = XmlWarriorHandler.getCharacter(uCharID);
        	sb.append( " chr=" + (chr != null ? chr.getName() : "NULL_" + uCharID) );
        	sb.append( " curHP=" + uHpCur + " maxHP=" + uMaxHp + " country=" + uCountry );
        	sb.append( " sex[1m, 2f]=" + uGender );
        	sb.append( " dead=" + bDead + " onLineState=" + uOnLineState + " handCnt=" + uHandCount );
        	sb.append( " equipCnt=" + uEquipCount + " [");
        	if ( null != aEquipCard )
        		for ( int i=0; i<aEquipCard.length; i++ )
        			sb.append(aEquipCard[i] + (i == aEquipCard.length-1 ? "]" : ", "));
        	sb.append( " judgeCnt=" + uJudgeCount + " [" );
        	if ( null != aJudgeCard )
        		for ( int i=0; i<aJudgeCard.length; i++ )
        			sb.append(aJudgeCard[i].toString() + (i == aJudgeCard.length-1 ? "]" : ", "));
        	sb.append( " stateCnt=" + uStateCount + " [" );
        	// String.valueOf is used because with the 12-entry layout the last 8 slots stay null
        	// and print as null.
        	if ( null != aState )
        		for ( int i=0; i<aState.length; i++ )
        			sb.append(String.valueOf(aState[i]) + (i == aState.length-1 ? "]" : ", "));
			return sb.toString();
		}
	}
	
	public class SReconnCardSpell {
		public short uCardID;	// 卡牌ID
		public short uSpellID;	// 技能ID
		
		@Override
		public String toString() {
			return String.format("card=%d|spId=%d", uCardID, uSpellID);
		}
	}
	
	public void init( byte[] Package )
	{
		// ndx tracks the read position, and every field advances it by its width, so the fields
		// must be read in exactly this order.
		int ndx = 0;
		uCardDeal = GraphicsUtil.getIntFromPack(Package, ndx); 
		ndx += 4;
		uPlayerCount = Package[ndx];
		// A byte above 127 reads as negative; treating it as 0 keeps the array size valid.
		if (uPlayerCount < 0) {
			uPlayerCount = 0;
		}
		ndx += 1;
		mPlayer = new ReconnPlayer[uPlayerCount];
		for (byte i=0; i<uPlayerCount; ++i) {
			
			mPlayer[i] = new ReconnPlayer();
			GraphicsUtil.pt("index"+ndx);
			mPlayer[i].uSeatID = Package[ndx];
			ndx += 1;
			mPlayer[i].uPhase = GraphicsUtil.getShortFromPack(Package, ndx);
			ndx += 2;
			mPlayer[i].uFigure = GraphicsUtil.getShortFromPack(Package, ndx);
			ndx += 2;
			mPlayer[i].uCharID = GraphicsUtil.getShortFromPack(Package, ndx);
			ndx += 2;
			mPlayer[i].uHpCur = Package[ndx];
			ndx += 1;
			// A record therefore takes 145 bytes normally and 102 bytes under 10087, counting 5
			// bytes per state entry.
			if ( Def.GAMEVRESION == 10087 ) {
				// 该版本不下发这几个参数
			} else {
				mPlayer[i].uMaxHp = Package[ndx];
				ndx += 1;
				mPlayer[i].uCountry = Package[ndx];
				ndx += 1;
				mPlayer[i].uGender = Package[ndx];
				ndx += 1;
			}
			mPlayer[i].bDead = Package[ndx];
			ndx += 1;
			mPlayer[i].uOnLineState = Package[ndx];
			ndx += 1;
			mPlayer[i].uHandCount = GraphicsUtil.getShortFromPack(Package, ndx);
			ndx += 2;
			mPlayer[i].uEquipCount = GraphicsUtil.getShortFromPack(Package, ndx);
			ndx += 2;
			// All four equipment slots are read whatever uEquipCount says, so the index always
			// advances by 8.
			for (byte j=0; j<4; ++j) {
				mPlayer[i].aEquipCard[j] = GraphicsUtil.getShortFromPack(Package, ndx+j*2);
			}
			ndx += 8;
			mPlayer[i].uJudgeCount = GraphicsUtil.getShortFromPack(Package, ndx);
			ndx += 2;
			// Likewise, four judge entries of a card short and a spell short, 16 bytes, are read
			// regardless of uJudgeCount.
			for (byte j=0; j<4; ++j) {
				mPlayer[i].aJudgeCard[j] = new SReconnCardSpell();
				mPlayer[i].aJudgeCard[j].uCardID = GraphicsUtil.getShortFromPack(Package, ndx); 
				ndx += 2;
				mPlayer[i].aJudgeCard[j].uSpellID = GraphicsUtil.getShortFromPack(Package, ndx); 
				ndx += 2;
			}
			mPlayer[i].uStateCount = GraphicsUtil.getShortFromPack(Package, ndx);
			ndx += 2;
			// The state count read above does not limit this loop; the fixed slot count does, and
			// each entry is a type byte plus a four-byte int.
			byte cnt = (byte) (Def.GAMEVRESION == 10087 ? 12 : 20);
			for (byte j=0; j<cnt; ++j) {
				mPlayer[i].aState[j] = new SReconnState();
				mPlayer[i].aState[j].uDataID = Package[ndx];
				ndx += 1;
				mPlayer[i].aState[j].uArg = GraphicsUtil.getIntFromPack(Package, ndx);
				ndx += 4;
			}
		}
	}
}
