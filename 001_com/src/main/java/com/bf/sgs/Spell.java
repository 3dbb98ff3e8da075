/*
 * Holds a skill's id, display data and attribute bits, plus description and rule text for each
 * mode, and gives default answers for the usability checks. The checks read shared game state from
 * GameTable statics (my seat, selected cards and players, the newest queued action). As a side
 * effect, they mark which players may be targeted through SetPlayerActive. getDesc and getRule
 * pick mode-specific text based on MainActivity.m_CurrentInModeInfo and fall back to the default
 * text.
 */
package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.spell.Spell_Sha;

import java.util.Vector;

public class Spell {
	public String m_name = "";

	public int m_id; 
	private String m_desc = "暂无描述"; //描述 
	
	private String m_ruleGZ;// 规则（模式28）
	private String mDescGZ;// 描述（模式28）
	private String mDesc3v3;
	public int m_type;
	private String m_rule = ""; //规则
	public String mOperation = "";//说明
	String[] m_sound;
	public int m_range;
	public int m_color;
	public int m_ImgId = 0; 
	public int m_num;
	public boolean m_check = true;//技能是否生效
	public boolean m_isWakeSpell = false; //觉醒技能
	/**
	 * Only bits 0x80, 0x40 and 0x10 are read, by the three is...Spell methods below.
	 */
	private int mAttr; // 技能属性位
    private boolean bNeedEquips = false; // 是否需要获取装备信息 
    private String m_ruleNew1v1; // 1v1模式新规则 
    private String mDescNew1v1; // 1v1模式新描述
    
    private boolean bNoNeedPreShow = true;
    private boolean bCanPreShow = false;
    
	public boolean m_vis;
	
    public Spell( int id ) {
    	m_id = id;
    }
	
	public int GetSpellId() {
		return m_id;
	}

	public int GetType() {
		return m_type;
	}
	
	public int GetRange(){
		return m_range;
	}
	
	public String GetName() {
		return m_name;
	}

	public boolean CanUseCard( PlayCard pCard ) {
		return true;
	}

	public boolean CanUse() {
		return false;
	}

	// 主动技是否可以发动
	public boolean CanPlayAble() {
		// With the default counts (minimum 0 targets, 1 card), the skill is playable with any
		// number of selected players and exactly one selected hand card.
		int cnt = GameTable.GetSelectPlayerCount();
		int cnth = GameTable.GetSelectHandCardCount();

		if( 
			cnt >= GetMinTargetCount() && 
			cnth == GetUseCardCount() )
			return true;
		return false;
	}

	public int GetUseCardCount() {
		return 1;
	}

	public int GetUseSpellCnt() {
		return 1;
	}

	public boolean CastSpell() {
		return false;
	}

	public int GetMaxTargetCount() {
		return 0;
	}

	public int GetMinTargetCount() {
		return 0;
	}

	/**
	 * Only the newest action, at index size-1, is examined. The first branch whose code pair
	 * matches decides the result, and some branches also set which players are active.
	 */
	public boolean IsShaCanUse() {
		int mySeatID = GameTable.GetMySeatId();
		Player srcPlayer = GameTable.GetPlayer( mySeatID );
		Vector<Action> action = GameTable.GetAction();
		GraphicsUtil.pt("sha beidong use");
		if( srcPlayer == null || srcPlayer.IsDead() )
			return false;
		if( GameTable.HasAction( action.size() - 1, 15 ,32) ) {
			// Only a character of country 2 passes here; any other country falls through to the
			// final return false.
			if (srcPlayer.GetCharacterCountry() == 2)
				return true; 
		} else if( ((GameTable.HasAction( action.size() - 1, 15 ,14 )) &&
				(GameTable.IsTarget( action.size() - 1, mySeatID ) ))||
				(GameTable.HasAction( action.size() - 1, 15 ,125 )) ) { 
			// 装备槽3为卡牌12，且手牌数为1
			if( srcPlayer.GetEquipCardId(3)==12 && srcPlayer.GetHandCardCount()==1 )
					{

				// The seat at destination index 1 of the newest action and any player with skill
				// 36 and an empty hand are disabled; every other occupied seat is enabled. The
				// cast requires the newest action to be an Action_SpellEffect.
				for( int ui=0; ui<8; ui++ ){
					Player uiPlayer = GameTable.GetPlayer(ui);
					if( uiPlayer != null ){
						Action_SpellEffect pAc = (Action_SpellEffect)action.lastElement();
						if( uiPlayer.m_seatId == pAc.GetDestSeatId(1) ){
							uiPlayer.SetPlayerActive(false);
						} else if(  uiPlayer.GetCharacterSpell( 36 )!=null && uiPlayer.GetHandCardCount()==0  ){
							uiPlayer.SetPlayerActive(false);
						}else{
							uiPlayer.SetPlayerActive(true);
						}
					}
				}
				
				return true;
			} else {
				return true;
			}
		} else if( ( GameTable.HasAction( action.size() - 1, 15 ,118 ) )&&
				( GameTable.HasActionSpell( action.size() - 1, 15 ,1 ) ) ){
			// 先求攻击范围内的最近距离，再激活该距离或距离为1的玩家
			int dis=8;
			for (int i = 0; i < 8; i++) {
				if(i==GameTable.GetMySeatId()) continue;
				Player p = GameTable.GetPlayer(i);
				if(p == null || p.IsDead()) continue;
				// Both passes handle this the same way, so such players are never counted toward
				// the minimum and are disabled. Players outside range keep their previous flag.
				if(p.GetCharacterSpell(36)!=null && p.GetHandCardCount()<=0){
					p.SetPlayerActive(false);continue;
				}
				
				if(!Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i)) {
					continue;
				}
				int distance = GameTable.GetDistance(GameTable.GetMySeatId(), i);
				if(distance < dis  ){
					dis = distance;
				}
			}
			for (int i = 0; i < 8; i++) {
				if(i==GameTable.GetMySeatId()) continue;
				Player p = GameTable.GetPlayer(i);
				if(p == null || p.IsDead()) continue;
				if(p.GetCharacterSpell(36)!=null && p.GetHandCardCount()<=0){
					p.SetPlayerActive(false);continue;
				}
				if(!Spell_Sha.IsInAttRange(GameTable.GetMySeatId(), i)) {
					continue;
				}
				int distance = GameTable.GetDistance(GameTable.GetMySeatId(), i);
				if(distance == dis  ||  distance == 1 ){
					p.SetPlayerActive(true);
				}
			}
			
			return true;
			
		} else if( GameTable.HasActionSpell( action.size() - 1, 15 ,1 )
				&& GameTable.IsTarget( action.size() - 1, mySeatID ) ) {
			// 我是该动作的目标
			return true;
		} else
			return false;
		return false;
	}
	
	/**
	 *  选牌检测
	 */
	 public boolean CheckSelAndSetUiPlayerActive( int seatid ){

		 Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		 if( srcPlayer == null || srcPlayer.IsDead() )
			 return false;
		
		 Spell pSpell;
		 int nSpellID ;
		 pSpell = GameTable.GetSelectedCharacterSpell();
		 if( pSpell != null ){
			 nSpellID = pSpell.GetSpellId();
			 // These three skills make any occupied seat targetable. If the seat is empty, the
			 // check continues to the id comparison below.
			 if( nSpellID == 81 || nSpellID == 423 || nSpellID == 469) {
				Player uiPlayer = GameTable.GetPlayer(seatid);
				if(uiPlayer!=null) {
					uiPlayer.SetPlayerActive(true);
					return true;
				} 
			}
		
			// 如果所选技能是当前技能
			if( nSpellID == this.GetSpellId() ) {
				Player uiPlayer = GameTable.GetPlayer(seatid);
				if(uiPlayer!=null) {
					if( uiPlayer.GetCharacterSpell( 119 )!=null )
					{
						if( srcPlayer.GetCharacterSpell( 139 )!=null )
						{
							int cout=GameTable.GetSelectTianCardCount();
							if( cout == 1 )
							{
								PlayCard pCard = GameTable.GetSelectTianCard();
								if(!pCard.IsRed()) {
									uiPlayer.SetPlayerActive(false);
									return true;
								}
							}
						}
						
						if(  srcPlayer.GetCharacterSpell( 57 )!=null || srcPlayer.GetCharacterSpell( 94 )!=null) {
							uiPlayer.SetPlayerActive(false);
							return true;
						}
					}
				
					uiPlayer.SetPlayerActive(true);
				}
				// Answers true even when seatid holds no player.
				return true;
			}

		 } else {
			
			 int selCount = GameTable.GetSelectHandCardCount();
			 //选一张牌时的检测
			 if( selCount == 1 )
			 {
				PlayCard pCard = GameTable.GetSelectedHandCard( 1 );
				if(pCard != null ){
					Player uiPlayer = GameTable.GetPlayer(seatid);
					if( uiPlayer!=null )
					{
						if( uiPlayer.GetCharacterSpell( 119 )!=null  )
						{
							if(  pCard.GetType() == 1 && !pCard.IsRed()){
								if(	  srcPlayer.GetCharacterSpell( 76 )!=null && pCard.GetColor() == 2 ) {
									uiPlayer.SetPlayerActive(true);
									return true;
								} else {
									uiPlayer.SetPlayerActive(false);
									return true;
								}
							}
						}
							
						uiPlayer.SetPlayerActive(true);
					}
					return true;
				}
			} else if( selCount == 2 ){
				//选两张牌时的检测
				if( ( srcPlayer.IsEquipOnBySpellId(27) ||  srcPlayer.IsEquipOnBySpellId(28 ))
					&& GameTable.IsMyWeaponSelected()){
					Player uiPlayer = GameTable.GetPlayer(seatid);
					if(uiPlayer!=null )
					{
						uiPlayer.SetPlayerActive(true);
					}
					return true;
				}
			}
		 }
		return false;
	 }
	
	public boolean IsShanCanUse() {
		 Player srcPlayer = GameTable.GetPlayer( GameTable.GetMySeatId() );
		 if( srcPlayer == null || srcPlayer.IsDead() )
			 return false;
		 GraphicsUtil.pt("isshancanuse");
		Vector<Action> action = GameTable.GetAction();
		// With no queued action, a country-4 character in game state 4 on its own turn enables
		// every other seat with player state 7 open. It returns whether at least one seat was
		// enabled.
		if(  action.isEmpty() ) {
			if (  GameTable.GetGameState() == 4 && 
					GameTable.IsCurrentPlayer( GameTable.GetMySeatId() ) ) {
				Player emPlayer =  GameTable.GetPlayer( GameTable.GetEmperorID() );
				Player srcP = GameTable.GetPlayer( GameTable.GetMySeatId() );
				if (srcP.GetCharacterCountry() == 4) {
					boolean anyActive = false;
					for( byte i=0; i<8; i++ ) {
						Player pl = GameTable.GetPlayer( i );
						if (  i != GameTable.GetMySeatId() &&
							pl != null &&
							pl.IsPlayerStateOpen( 7 ) ) {
							pl.SetPlayerActive( true);
							anyActive = true;
						}
					}
					return anyActive;
				}
			}
		} else if( !GameTable.HasActionSpell( action.size() - 1, 15 ,43) && GameTable.HasActionSpell( action.size() - 1, 15 ,2 ) &&
			GameTable.AmITarget( action.size() - 1) ) {
			GraphicsUtil.pt("isshancanuse2");
			return true;
		}  else {
			GraphicsUtil.pt("isshancanuse6");
		}
		return false;
	}

	public void setAttr(int mAttr) {
		this.mAttr = mAttr;
	}

	public int getAttr() {
		return mAttr;
	}

	public boolean isEmperorSpell() {
		// 是否是君主技
		return (mAttr & 0x80) != 0;
	}

	public boolean isLockedSpell() {
		//是否是锁定技
		return (mAttr & 0x10) != 0;
	}

	public boolean isLimitSpell() {
		//是否是限定技
		return (mAttr & 0x40) != 0;
	}

	public String getDesc() {
		// Modes are checked in the order 3v3, then model 30, then model 28. A null or blank mode
		// text falls through to m_desc.
		if( MainActivity.m_CurrentInModeInfo != null ) {
			if( MainActivity.m_CurrentInModeInfo.is3v3() ) { 
				if( mDesc3v3 == null || "".equals(mDesc3v3.trim()) )
					;
				else
					return mDesc3v3;
			}else if( MainActivity.m_CurrentInModeInfo.getModel() == 30 ) { // 新1v1模式
				if( mDescNew1v1 == null || "".equals(mDescNew1v1.trim()) )
	  					;
	  				else
	  					return mDescNew1v1;
			}else if( MainActivity.m_CurrentInModeInfo.getModel() == 28){ 
				
				// Unlike the other modes, this check does not trim, so whitespace-only text is
				// returned as it is.
				if( mDescGZ == null || "".equals(mDescGZ) )
	  					;
	  				else
	  					return mDescGZ;
		     }

		}
		
		
		return m_desc;
	}

	public void setDesc(String desc) {
		m_desc = desc;
	}

	public String getDescNew1v1() {
		return mDescNew1v1;
	}

	public void setDescNew1v1(String desc) {
		mDescNew1v1 = desc;
	}
	
	public boolean isNeedEquips() {
		return bNeedEquips;
	}

	public void setNeedEquips(boolean bnedequips ) {
		bNeedEquips = bnedequips;
	}

	public String getRule() {
		// 3v3 has no rule override; only models 30 and 28 do, and they use the same null-or-blank
		// fallback to m_rule.
		if( MainActivity.m_CurrentInModeInfo!= null ) {
			if( MainActivity.m_CurrentInModeInfo.getModel() == 30 ) {
			
				if( m_ruleNew1v1 == null || "".equals(m_ruleNew1v1.trim()) )
				;
				else
					return m_ruleNew1v1;
			}else if( MainActivity.m_CurrentInModeInfo.getModel() == 28){
				if( m_ruleGZ == null || "".equals(m_ruleGZ.trim()) )
				;
				else
		      			return m_ruleGZ;
			}
	   	 }
		
		return m_rule;
	}

	public void setRule(String rule) {
		m_rule = rule;
	}

	public void setRuleNew1v1(String rule) {
		m_ruleNew1v1 = rule;
	}

	public boolean isNoNeedPreShow() {
		return bNoNeedPreShow;
	}

	public void setNoNeedPreShow(boolean bNoNeedPreShow) {
		this.bNoNeedPreShow = bNoNeedPreShow;
	}

	public boolean isCanPreShow() {
		return bCanPreShow;
	}

	public void setCanPreShow(boolean bCanPreShow) {
		this.bCanPreShow = bCanPreShow;
	}

	/**
	 * Returns the raw field, which may be null; only getRule applies the fallback.
	 */
	public String getRuleGZ() {
		return m_ruleGZ;
	}

	public void setRuleGZ(String rule) {
		m_ruleGZ = rule;
	}
	public String getDescGZ() {
		return mDescGZ;
	}

	public void setDescGZ(String descGZ) {
		mDescGZ = descGZ;
	}
	
	public String getDesc3v3() {
		return mDesc3v3;
	}

	public void setDesc3v3(String desc) {
		mDesc3v3 = desc;
	}
}
