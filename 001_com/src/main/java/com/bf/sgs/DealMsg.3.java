package com.bf.sgs;

import com.bf.sgs.action.Action_DisCard;
import com.bf.sgs.ui.MoveCard;

public class DealMsg { 
	void ProcessRoleDataNft( GameTable g, byte[] Package ) {
		for( int i = 0; i < Package.length; i++ ) {
		    GraphicsUtil.pt(String.format("updateRoleData %1$d= %2$d",  i, Package[i]) );
		}
		Player p = GameTable.GetPlayer( Package[0] );
		if(GameTable.m_me != null){
			GameTable.m_me.m_isActive = false;
		}
		if ( p != null ) {
			// Packet layout: byte 0 is the seat id, byte 1 the state id, and an int read from
			// offset 2 holds the value; zero means the state is closed.
			p.dataId = Package[1];
			p.data = GraphicsUtil.getIntFromPack( Package, 2 );
			if ( p.data != 0 ) {
				if (p.dataId == 1) {
					GraphicsUtil.pt("sha zhuangtai");
				}
				// The chained state (id 4) is sampled before the open call so the lock flag can be
				// set to the opposite of its previous value, rather than being read after the
				// change.
				boolean isSetTieSuoOn = p.IsPlayerStateOpen(4);
				p.OpenPlayerState(p.dataId);
				if (p.dataId == 4) {
					p.setTsLockOnOff(!isSetTieSuoOn);
				}
			}
			else {
				if ( p.dataId == 1 ) {
					GraphicsUtil.pt( "guanbi sha zhuangtai" );
				}
				// Same pre-change sample as the open branch; the lock flag is toggled relative to
				// the state before closing.
				boolean isSetTieSuoOn = p.IsPlayerStateOpen(4);
				p.ClosePlayerState(p.dataId);
				if (p.dataId == 4) {
					p.setTsLockOnOff(!isSetTieSuoOn);
				}
			}
			switch (p.dataId) {
				case 5: {
					//更新对应角色武将牌
					p.m_isTurnOver = p.data == 0 ? false : true;
				}
				break;
					
				case 2: //布趋
					if (p.data == 1 && g.mBuQu != null) {
						g.mBuQu.b_buquEnter.frameId = 2;
					}						
					break;
					
				case 16://噩梦
					// Narrowed to byte, so only the low 8 bits of the int are kept.
					p.nightmare = (byte) p.data;
					break;

				case 18://暴怒
					p.mRage = (byte) p.data; 
					break;
					
				case 12:
					if (p.data == 1) {
						// Only the values 1 and 2 are recorded; any other value leaves the stored
						// result unchanged.
						p.setPlayStateResult(p.dataId, 1);
					} else if (p.data == 2) {
						p.setPlayStateResult(p.dataId, 2);
					}
					break;

				case 13:
					if ( p.data > 0 ) {
						// For state 13 the data value is a spell id to add; zero or negative is
						// only logged.
						p.GetCharacterCard().appendNewSpell( p.data );
						if ( p.m_seatId == GameTable.m_mySeat ) {
							g.constructSpellButtons( p );
						}
						// 场上其他角色都没有可对外使用的技能时，清空外部技能按钮
						boolean hasOutSpell = false;
						// Seats 0 to 7 are scanned. External spell buttons are rebuilt from the
						// other players' spells, and they are cleared only when none remain.
						for ( int i = 0; i < 8; ++i ) {
							Player other = GameTable.GetPlayer( i );
							if ( other == null )
								continue;
							if ( other.GetSeatID() == GameTable.GetMySeatId() )
								continue;
							if ( other.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() ==3 ) {
								g.appendNewOutSpellButton( other.GetSeatID(), 132 );
								hasOutSpell = true;
							} else if (other.GetCharacterSpell(80) != null && 
									other.GetCharacterCard() != GameTable.m_me.GetCharacterCard() &&
								      GameTable.m_me.GetCharacterCountry() == 4) {
								g.appendNewOutSpellButton( other.GetSeatID(), 80 );
								hasOutSpell = true;
							} else if ( other.GetCharacterSpell(449) != null ) {
								// Spell 449 keeps the external buttons alive without adding a
								// button of its own.
								hasOutSpell = true;
							}
						}
						if ( !hasOutSpell )
							g.clearOutSpellBtns();
					}
					else {
						GraphicsUtil.pt( String.format( "ProcessRoleDataNft 添加技能不成功, %s, data=%d",
							p.GetCharacterName(), p.data ) );
					}
				
					break;
				default:
					break;
			}
		}
	}

	synchronized void ProcessRoleOptNtf( GameTable g, byte[] Package ) {
	    // Packet layout: an int time at offset 0, the seat at byte 4, the operation type at byte
	    // 5, and for discard an int count at offset 6.
	    int time = GraphicsUtil.getIntFromPack( Package, 0 );
		byte seatId = Package[4]; 
		g.setTimeBar( seatId, time );
		byte type = Package[5]; //操作类型：1 出牌；2 弃牌
		GameTable.m_curSeatId = seatId;
		
		g.removeCardsFromCardArea( GameTable.mExtraCards );
		
		for(int i=0;i<g.showCard.size();i++){
			MoveCard mv = g.showCard.get(i);
			if(mv!=null&&mv.m_card!=null){
				mv.m_card.m_timeFlag = true;
			}
		}
		g.useCard.clear();
		GameTable.selPlayers.clear(); 
		
		if(g.m_spellHandCard!=null
				&& g.m_spellHandCard.isShow()){
			g.m_spellHandCard.prepareToMisShow();
			g.setCardOff(GameTable.m_me.m_handCardList);
		}
      
      g.buttonJc = false;
      g.m_wxkjTimeNum = 0;
      GameTable.m_GuoSeId = 2;
      g.buttonGuoIndex = 0;
      if(g.m_gzSpellCard!=null){
    	  g.m_gzSpellCard = null;
      }
      
  	if (seatId == GameTable.m_mySeat) {
      g.delSelWxkj();
		if (type == 1) {
        	PlayCard weap = g.GetEquipCard(3);
        	if(weap!=null&&weap.GetSpellId()==23){
        		// State 101 follows whether the equipped weapon carries spell 23, and it is
        		// refreshed each play turn.
        		GameTable.m_me.OpenPlayerState(101);
        	}else{
        		GameTable.m_me.ClosePlayerState(101);
        	}
  			g.DelAction();
  			g.DelView();
  			g.delSelButton();
  			g.delSelWeapon();
  			g.setCardLight();
			if( GameTable.m_me.GetCharacterSpell( 427 ) != null ) {    			
				g.setCancel( true );
			}
			else {
				g.setCancel( false );
			}
			g.SetAllPlayerActive(true);
			g.ActiveConfirmPlayButton( true );
			g.ActiveCancelPlayButton( true );
			g.buttonAble = false;
			
			g.m_flagText = false;
			g.m_flagSpell = false;
			
			g.m_flagWgfd = false;
			if(g.mUiWgfd!=null){
				g.mUiWgfd.dismiss();
			}
			
            g.buttonWxkj = false;
            g.m_flagXL = false;
            g.tuxiCount = 0;
		} 
		else if (type == 2) {
			g.delSelWeapon();
			g.delSelButton();
			GameTable.setSpellBtnsInvisible();
			g.buttonAble = false;
			g.buttonDirect = false;
			if( GameTable.m_me.GetCharacterSpell( 139 ) != null ) {
				g.m_flagTT = false; 
			}
			if(g.mQuanJi != null){
				g.mQuanJi.misShow();
			}
				
			if( g.m_JianYan != null ) {
				g.m_JianYan.m_isVis = false;
			}
			if(g.m_XieMu != null){
				g.m_XieMu.m_isVis = false;
			}
			g.setHandCardsAnim( true);
			// 主动弃牌类型的操作。
			Action_DisCard pAc = new Action_DisCard();
			pAc.SetSrcSeatId( Package[4] );
			g.disCardCount = GraphicsUtil.getIntFromPack( Package, 6 );
			pAc.SetDisCardCount( g.disCardCount );
			g.AddAction( pAc );
			g.szmsg = "请抽出要弃掉的手牌,然后<确定>，您必须弃掉" + g.disCardCount + "张手牌";
			g.m_flagText = true;
			boolean isNomal = true;
			boolean isTactic = true;
			boolean isEquip = true; 
			// Bits 2, 4 and 8 of the state 114 result ban discarding basic, tactic and equipment
			// cards respectively.
			if(GameTable.m_me!=null && GameTable.m_me.IsPlayerStateOpen(114)){
				int res = GameTable.m_me.getPlayStateResult(114); 
				if((res&2)==2){
					isNomal = false;
					}
				if((res&4)==4){
					isTactic = false;
					}
				if((res&8)==8){
					isEquip = false;
					}
			}
			// Every hand card is first reset to unselected and lit, then dimmed if its type is
			// banned, so no state left over from the last turn remains.
			for ( int i=0; i<GameTable.m_me.m_handCardList.size(); ++i ) {
				GameTable.m_me.m_handCardList.elementAt(i).m_isSel = false;
				GameTable.m_me.m_handCardList.elementAt(i).m_isLight = true;
				//0 基本  1 锦囊  3及以上 装备
				if(GameTable.m_me.m_handCardList.elementAt(i).GetType()==0&&
						isNomal==false){
					GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				if(GameTable.m_me.m_handCardList.elementAt(i).GetType()==1&&
						isTactic==false){
					GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				if(GameTable.m_me.m_handCardList.elementAt(i).GetType()>=3&&
						isEquip==false){
					GameTable.m_me.m_handCardList.elementAt(i).m_isLight = false;
				}
				
				
			}
			g.ActiveConfirmPlayButton( true );
			g.ActiveCancelPlayButton( false );
			g.SetAllPlayerActive( true );
			// A card taken back earlier is returned to the hand, unselected, before the discard
			// starts.
			if ( g.m_getBack ) {
				g.m_getBackCard.m_isSel = false; 			
				GameTable.m_me.m_handCardList.add( g.m_getBackCard );
				g.m_getBack = false; 
			}
			g.delSelWeapon();
		}
    	}else{
		if (type == 1) {
			g.m_flagWgfd = false;
			if(g.mUiWgfd!=null){
				g.mUiWgfd.dismiss();
			}
			g.m_flagText = false;
			g.m_flagSpell = false;
            g.buttonWxkj = false;
            
			g.DelAction();
			g.delSelButton();
			g.DelView();
			g.delSelWeapon();  
			g.setCardDark(); 
		}  
    	}
		// Runs for any seat on a play turn, after the per-seat handling.
		if (type == 1) {
			g.closeAllSpellUIForCardLib();
		}
    }
}
