/*
 * Drives a two-step skill, with the step chosen by whether the action list is empty. With no
 * pending action, the player picks one other living player who holds hand cards, and that seat is
 * sent in a MsgUseSpell. While an action of type 15 for this skill is pending, the player picks
 * one hand card, which is sent as a raw 21220 packet. GetMinTargetCount, CanUse, CanPlayAble and
 * CastSpell all branch on the same emptiness test.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XianZhen extends Spell {
	public Spell_XianZhen()
	{
		super(403);
		m_ImgId = 1358;
		m_name =  "陷阵";
		setRule("请选择一名角色进行拼点。");
	}
	
	@Override
	public int GetMaxTargetCount() {
		return 1;
	}
	
	/**
	 * Returns 1 in the first step and 0 while an action is pending.
	 */
	@Override
	public int GetMinTargetCount()
	{
		Vector<Action> AL = GameTable.GetAction();
		if (AL.isEmpty()==true)
		  return 1;
		else
		  return 0;
	}
	
	@Override
	public int GetUseCardCount() {
		return 1;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}
	
	@Override
	public boolean CanUse() {
		Player pMe = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(pMe == null || pMe.IsDead()) return false;	
		
		Vector<Action> AL = GameTable.GetAction();
		if(AL.isEmpty()==true)
		{
			// The first step needs all of these: the skill unused so far, the local player's turn,
			// game state 4, and at least one hand card.
			if(pMe.GetCharacterSkillUseCount(m_id)>0)
			  return false;
		
			if (!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
			return false;
		
			if(GameTable.GetGameState()!=4)
				return false;
		
			if(pMe.GetHandCardCount()<=0)
				return false;
		
			if(GameTable.GetAction().isEmpty()==false)
				return false;
		
			// Marks each other living player active only if they hold hand cards, and counts them.
			// At least one is needed to start.
			int nCount = 0;
			for(int i=0; i<8; i++)
			{
				Player pPlayer = GameTable.GetPlayer(i);
				if(pPlayer != null && !pPlayer.IsDead() && pPlayer != pMe)
				{
					if(pPlayer.GetHandCardCount()<=0)
					{
						pPlayer.SetPlayerActive(false);
					}
					else
					{
						nCount++;
						pPlayer.SetPlayerActive(true);
					}
				}
			}
		
		    if(nCount<=0)
			   return false;
		    else
			   return true;
		}
		else
		{
		  // The second step only needs the last action to be of type 15 for this skill's id.
		  if(GameTable.HasAction(AL.size()-1, 15, m_id) == false)
			 return false;
		  else
			 return true;
		}
	}
	
	@Override
	public boolean CanPlayAble() {
		boolean result = true;
		Vector<Action> AL = GameTable.GetAction();
		if(AL.isEmpty()==true)	
		{
			if( GameTable.GetSelectPlayerCount() != GetMinTargetCount())
			{
				result = false;
			}
		}
		else
		{
			if( GameTable.GetSelectHandCardCount() != GetUseCardCount())
			{
				result = false;
			}
		}	
		return result;
	}
	
	@Override
	public boolean CastSpell() 
	{
		boolean result = false;
		
		// Runs CanUse again, which also refreshes the active flags, before anything is sent.
		if(CanUse() == false)
			return result;
		
		Vector<Action> AL = GameTable.GetAction();
		if(AL.isEmpty()==true)
		{	
			//发送陷阵拼点请求（拼点目标座位）。
			int destSeatId = GameTable.GetSelectPlayerSeatId(1);
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();			
			msg.spellId = (short)m_id;
			msg.destCount = 1;
			msg.useCardCount = 0;
			msg.initData();
			msg.datas[0] = (short)destSeatId;
			GameTable.SendUseCharacterSpell(msg);
		}
		else
		{
            //发送21220协议消息（<byte>自己座位，<byte>0，<short>技能id，<byte>1，<short>拼点手牌id）
			if(GameTable.GetSelectHandCardCount() <= 0)
				return result;	
			int i ;
			// Seven bytes: one each for seat, 0 and 1, plus two shorts, with i moved on to the
			// index insertShortToPack returns.
			byte[] pack = new byte[7];
			i = 0;
			pack[i++] = (byte)(GameTable.GetMySeatId());
			pack[i++] = (byte)(0);
			i = GraphicsUtil.insertShortToPack((short)m_id, pack, i);
			pack[i++]=(byte)(1);
			// Only the first selected hand card is sent.
			i = GraphicsUtil.insertShortToPack((short)GameTable.GetSelectedHandCard(1).GetCardId(), pack, i);
			GameTable.SendPacket(pack, 21220);
		}
		result = true;
		return result;
	}

}
