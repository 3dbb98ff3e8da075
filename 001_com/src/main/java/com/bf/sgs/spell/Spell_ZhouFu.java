/*
 * Works in game state 4, on the local player's own turn, with no pending actions. It lets them
 * pick one hand card and one other player, then sends both in a use-spell message. CanUse also
 * requires at least one hand card and a recorded use count for this skill of zero or less, and it
 * marks which players can be selected. CastSpell reruns CanUse before it sends anything.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgUseSpell;

public class Spell_ZhouFu extends Spell
{
	public Spell_ZhouFu()
	{
		super(223);
		m_ImgId=1358;
		this.setRule("选择一张手牌，再选择一名角色，将此手牌至于其武将旁当做『咒』");
	}
	public int GetUseCardCount()
	{
		return 1;
	}
	public int GetMinTargetCount()
	{
		return 1;
	}
	public int GetMaxTargetCount()
	{
		return 1;
	}
	public boolean CanUseCard(PlayCard pCard)
	{
		//只能用手牌
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me==null||me.IsDead())
			return false;
		// Any card that is not in the local player's hand is rejected.
		return me.HasHandCardByCardId(pCard.GetCardId());
	}
	public boolean CanUse()
	{
		boolean canUse=false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me!=null&&!me.IsDead()&&GameTable.GetGameState()==4&&GameTable.IsCurrentPlayer(me.GetSeatID())&&me.GetHandCardCount()>0&&me.GetCharacterSkillUseCount(this.m_id)<=0&&(GameTable.GetAction()==null||GameTable.GetAction().isEmpty())){
			for(int i=0;i<8;i++){
				Player p = GameTable.GetPlayer(i);
				if(p!=null&&!p.IsDead()){
					// Each living player is made selectable unless it is the local player or
					// already hasCardLib(m_id). Flags are rewritten on every call.
					p.SetPlayerActive(((p!=me)&&!p.hasCardLib(m_id)));
				}
			}
			canUse=true;
		}
		return canUse;
	}
	public boolean CastSpell()
	{
		boolean res=false;
		// Calling CanUse again re-checks the turn state and refreshes the active flags. Exactly
		// one hand card and one player must be selected.
		if(this.CanUse()&&GameTable.GetSelectHandCardCount()==1&&GameTable.GetSelectPlayerCount()==1){
			MsgUseSpell msg = new MsgUseSpell();
			msg.spellId=(short)this.m_id;
			msg.srcSeatId=GameTable.GetMySeatId();
			msg.useCardCount=1;
			msg.destCount=1;
			// The array length is 1+1=2, with the target seat in slot 0 and the card id in slot 1.
			msg.datas=new short[msg.useCardCount+msg.destCount];
			msg.datas[0]=(short)GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1]=(short)GameTable.GetSelectedHandCard(1).GetCardId();
			GameTable.SendUseCharacterSpell(msg);
			res=true;
		}
		return res;
	}
}
