package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.spellui.UI_SpellHandCard;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer{

	public static Vector<Action> m_actions;
	static int m_gameState; 
	
	public static Player m_me;
	static byte m_mySeat;
	int m_isMan;
	boolean m_flagZY = false;
	boolean m_setAutoCancel = false;
	void CancelPlay(){
		Player pMe = GetPlayer( m_mySeat );

		if ( pMe == null )
			return;
		
		if(m_shouqiFlag){	
			m_shouqiFlag = false;
			toolName = "手气卡";
			this.send(20813);	
			m_flagText = false;
			timeFlag = false;
			// 清除上一轮的所有按钮、角色选特效
			delSelButton();
			ActiveConfirmPlayButton(false);
			ActiveCancelPlayButton(false);
			
			return;
		}
		
		
		if(m_setAutoCancel){
			m_setAutoCancel = false;
		}	
		
		Card pCard = null;
		if ( buttonDirect ) 
		{
			pCard =  GetSelectedHandCard(1);
			
			if(pCard != null){
				byte[] p = new byte[6];
				int i = 0;
				p[i++] = GetMySeatId(); // 取消出牌(目标座位号)
				
				i = GraphicsUtil.insertShortToPack( (short)pCard.GetCardId(), p, i );
				p[i++] = 0;				// 目标数量
				p[i++] = 1;
				p[i++] = 0;
				SendPacket( p, 21210 );
				
				buttonDirect = false;
				ActiveConfirmPlayButton(false);
				ActiveCancelPlayButton(false);
				
				msgUsePlayCard = new MsgGameUsePlayCard();
				
				msgUsePlayCard.srcSeatId = (byte)m_me.m_seatId;
				msgUsePlayCard.cardId = (short)pCard.GetCardId();
				msgUsePlayCard.spellId = GetPlayCard(msgUsePlayCard.cardId).GetSpellId();
				
				
				m_isMan=m_me.GetCharacterGender();
	
				playGameSound(msgUsePlayCard.spellId);	
				
				return;
			}
		}			
		
		boolean isTouchSetDone = false;
		// Cancel is ignored while the newest action is of type 7 and the table is in state 5; no
		// reply packet is sent and the buttons stay as they are.
		if(HasAction(m_actions.size() - 1, 7, -1) && m_gameState == 5)
		{
			return;
		}
		else if ( HasAction(m_actions.size() - 1, 15, -1) )
		{
			// Reached only when HasAction reported type 15 for the last element, so this cast
			// relies on that element being an Action_SpellEffect.
			Action_SpellEffect pTouchAc = (Action_SpellEffect)m_actions.lastElement();
			byte[] p = null;
			// A trigger spell id of 0 sends a 21220 reply with spell 0 and a trailing short of 0,
			// and it suppresses the generic 21219 cancel further down.
			if(pTouchAc.getTriggerSpellId()==0)
			{
				int i = 0;
				p = new byte[7];
				p[i++] = m_mySeat;
				p[i++] = 16;
				i = GraphicsUtil.insertShortToPack((short)0, p, i);
				p[i++] = 0X01;//确定
				GraphicsUtil.insertShortToPack((short)0, p, i);
				SendPacket(p, 21220);	
				isTouchSetDone = true;
			}
			if ( pTouchAc.m_spellId == 96 
				|| pTouchAc.m_spellId == 4063
				|| pTouchAc.m_spellId == 469				
				|| pTouchAc.m_spellId == 701
				|| pTouchAc.m_spellId == 81
				|| pTouchAc.m_spellId == 230
				|| (pTouchAc.m_spellId == 41 && MainActivity.m_CurrentInModeInfo.nModel == 30) )				
			{				
				int i = 0;
				p = new byte[7];
				p[i++] = m_mySeat;
				p[i++] = 16;
				i = GraphicsUtil.insertShortToPack((short)pTouchAc.m_spellId, p, i);
				p[i++] = 0X01;//确定
				i = GraphicsUtil.insertShortToPack((short)0, p, i);
				
				SendPacket(p, 21220);
				
				GraphicsUtil.pt("moukuai");	
				
				isTouchSetDone = true;				
			}			
			// These spells answer only when the spell type is 24; the trailing short is 2 for 126
			// and 439, 1 for 405, and 0 for the others.
			if( (pTouchAc.m_spellId == 108 || pTouchAc.m_spellId == 111 || pTouchAc.m_spellId == 126 || 
					pTouchAc.m_spellId == 405 || pTouchAc.m_spellId == 439)
					&& pTouchAc.m_spellType == 24 )
			{
				byte[] p3 = null;
				int i = 0;
				p3 = new byte[7];
				p3[i++] = m_mySeat;
				p3[i++] = 16;
				i = GraphicsUtil.insertShortToPack((short)pTouchAc.m_spellId, p3, i);
				p3[i++] = 0X01;
				if(pTouchAc.m_spellId == 126 || pTouchAc.m_spellId == 439)
					GraphicsUtil.insertShortToPack((short)2, p3, i);
				else if(pTouchAc.m_spellId == 405)
					GraphicsUtil.insertShortToPack((short)1, p3, i);
				else
					GraphicsUtil.insertShortToPack((short)0, p3, i);
				
				SendPacket(p3, 21220);
				isTouchSetDone = true;
				GraphicsUtil.pt("zili");
			}
			// Trigger 43 is answered only when my character lacks spell 43 itself; this reply uses
			// type byte 1 instead of 16.
			if(pTouchAc.getTriggerSpellId()==43 && m_me.GetCharacterSpell(43)==null)
			{
				p = new byte[7];
				int i = 0;
				p[i++] = m_mySeat;
				p[i++] = 1;
				i = GraphicsUtil.insertShortToPack((short)43, p, i);
				p[i++] = 0X01;
				i = GraphicsUtil.insertShortToPack((short)0, p, i);				
				SendPacket(p, 21220);					
				isTouchSetDone = true;
			}			
			// && binds tighter than ||, so each spell type or spell id check applies only to the
			// trigger id right beside it.
			if( (pTouchAc.getTriggerSpellId() == 305 && pTouchAc.m_spellId == 305)
					|| pTouchAc.m_spellId == 313 
					|| pTouchAc.getTriggerSpellId()== 313 && pTouchAc.m_spellType == 24
					|| pTouchAc.getTriggerSpellId()== 2113 && pTouchAc.m_spellType == 28
				    || pTouchAc.getTriggerSpellId()== 138
					|| pTouchAc.getTriggerSpellId()== 4001 && pTouchAc.m_spellId == 4001
					|| pTouchAc.getTriggerSpellId()== 5
					|| pTouchAc.getTriggerSpellId()== 225 && pTouchAc.m_spellType == 29
					|| pTouchAc.getTriggerSpellId() == 603 && pTouchAc.m_spellId == 603
					)
			{
				GraphicsUtil.pt("qinyin, cancel=reduce blood");
				p = new byte[7];
				int i = 0;
				p[i++] = m_mySeat;
				// Unlike the blocks above, the type byte echoes the action's own spell type, not a
				// fixed 16.
				p[i++] = (byte)pTouchAc.m_spellType;
				i = GraphicsUtil.insertShortToPack((short)pTouchAc.m_spellId, p, i);
				p[i++] = 0X01;//确定
				
					
					
				// Trailing short: 2 for triggers 5 and 603, 1 for trigger 138 or for 2113 with
				// type 24... rather type 28, and 0 for all the other cases.
				if(pTouchAc.getTriggerSpellId() == 5 || pTouchAc.getTriggerSpellId() == 603){
					GraphicsUtil.insertShortToPack((short)2, p, i);
				}
				else if(pTouchAc.getTriggerSpellId()==2113 && pTouchAc.m_spellType == 28 
						||pTouchAc.getTriggerSpellId() == 138){
					GraphicsUtil.insertShortToPack((short)1, p, i);
				}
				else
				{
						
					GraphicsUtil.insertShortToPack((short)0, p, i);
				}
		
				SendPacket(p, 21220);					
				isTouchSetDone = true;				
			}									
		}
		
		// Several blocks above may each send a 21220 in one call; the generic cancel goes out only
		// if none of them did.
		if(!isTouchSetDone)
		{
			//答复取消，并取消重复的点将特效
			int i = 1;
			byte[] p = new byte[3];
			p[0] = m_mySeat; // 取消出牌(目标座位号)
			short t;
			if ( m_me.m_gameState == 4 && m_actions.size() <= 0 )
			{
				t = 1;
				GraphicsUtil.pt("ass");
			}
			else
			{
				t = 2;
				GraphicsUtil.pt("ass22");
			}
			i = GraphicsUtil.insertShortToPack(t, p, i);
			SendPacket( p, 21219 );
		}
		// 卡牌取消选择状态
		for ( int i = 0; i < m_me.m_handCardList.size(); i++ )
		{
			m_me.m_handCardList.elementAt(i).m_isSel = false;
			m_me.m_handCardList.elementAt(i).m_isLight = false;
		}
		m_flagText = false;
		
		// 清除上一轮的所有按钮、角色选特效
		timeFlag = false;
		delSelButton();
		ActiveConfirmPlayButton(false);
		ActiveCancelPlayButton(false);
		
		// 子界面取消
		if (m_spellHandCard != null && m_spellHandCard.isShow()) {
			m_spellHandCard.prepareToMisShow();
		}		
	}
	boolean m_shouqiFlag;
	MsgGameUsePlayCard msgUsePlayCard;
	public UI_SpellHandCard m_spellHandCard;
	boolean buttonDirect = false;
	public boolean m_flagText;
	
	String toolName;
	public boolean timeFlag; 
	/**
	 * Always returns false; the real result is the m_setAutoCancel flag. It is armed with a
	 * 3-count delay only when a real player has no hand or equip cards and no usable spell.
	 */
	public boolean isSetAutoCancel(){
		if(m_me!=null && m_me.IsRealPlayer() && m_me.GetCharacterCard()!=null && m_me.GetCharacterCard().m_spell!=null
				&& m_me.GetHandCardCount()==0 && m_me.GetEquipCardCount()==0 ){
			boolean f = false;
			for(int i=0; i<m_me.GetCharacterCard().m_spell.length; i++){
				if(m_me.GetCharacterCard().m_spell[i]==null)continue;
				if(m_me.GetCharacterCard().m_spell[i].CanUse())
					f = true;
			}
			if(!f){
				timeCount = 3;
				m_setAutoCancel = true;			
			}else{
				m_setAutoCancel = false;
			}
		}
		return false;
	}
	public void AutoCancel()
	{
		// Fires once timeCount reaches 0, sends the same 3-byte cancel as code 2, then clears the
		// flag so it never repeats.
		if ( m_setAutoCancel && timeCount == 0 )
		{
			// 答复取消，并取消重复的点将特效
			int i = 1;
			byte[] p = new byte[3];
			p[0] = m_mySeat; // 取消出牌(目标座位号)
			
			i = GraphicsUtil.insertShortToPack((short)2 , p, i);
				
			SendPacket( p, 21219 );
			GraphicsUtil.pt("eeeeeeeeee");
			m_setAutoCancel = false;
			mHandler.sendEmptyMessage(3);
		}
	}
	
	
	public void SetAllPlayerActive( boolean bActive )
	{
		Player pP = null;

		// Seats are scanned as 0 to 7, and empty seats are skipped.
		for ( int i = 0; i < 8; i++ )
		{
			pP = GetPlayer((byte)i);
			if ( pP != null )
				pP.SetPlayerActive( bActive );
		}

		delSelChar();
	}
	void ConfirmZhiYi( boolean bZhun )//子仪竭筹
	{
		byte[] p = new byte[7];
		int i = 0;
		
		p[i++] = m_mySeat;
		p[i++] = 2;
		i = GraphicsUtil.insertShortToPack((short)81, p, i);
		p[i++] = 0X01;
		// The final short is 1 when bZhun is true, else 0.
		i = GraphicsUtil.insertShortToPack((short)(bZhun ? 1 : 0), p, i);
		
		SendPacket(p, 21220);
		timeframe = 0;
		timeSpd = 0;
		timeFlag = false;
		m_flagZY = false;
	}
	short timeCount;
	float timeframe;
	int timeSpd;
}
