/*
 * Response skill 219 with two modes, chosen by the m_spellType of the latest type-15 action. When
 * that value is 19, the skill wants one target and no card: CanUse highlights other living players
 * with gender value 1, and CastSpell sends the picked seats as a raw packet. Otherwise it wants
 * one hand card and no target: CanUseCard filters cards by the action's param, and CastSpell sends
 * the card in a use message.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

public class Spell_XingWu extends Spell {

	public Spell_XingWu(){
		super(219);
	}
	
	public int GetUseCardCount() {
		// Card count, min target count and max target count all read the same latest action, so
		// they agree. Mode 19 means one target and no card, any other mode means one card and no
		// target, and with no such action all three are 0.
		if(GameTable.GetAction()!=null&&GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if(ac.m_spellType==19)
				return 0;
			else
				return 1;
		}
		return 0;
	}
	
	@Override
	public int GetMinTargetCount() {
		if(GameTable.GetAction()!=null&&GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if(ac.m_spellType==19)
				return 1;
			else
				return 0;
		}
		return 0;
	}
	
	@Override
	public int GetMaxTargetCount() {
		if(GameTable.GetAction()!=null&&GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if(ac.m_spellType==19)
				return 1;
			else
				return 0;
		}
		return 0;
	}
	
	@Override
	public boolean CanUseCard(PlayCard pCard) {
		
		if(pCard!=null&&GameTable.GetAction()!=null){
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(me!=null&&!me.IsDead()&&me.HasHandCardByCardId(pCard.GetCardId())){
				if(GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
					Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
					if(ac.m_spellType!=19){
						// param 0 accepts any hand card, 1 only non-red cards and 2 only red ones;
						// any other value rejects every card.
						if(ac.param==0)
							return true;
						else if(ac.param==1){
							if(!pCard.IsRed())
								return true;
						}else if(ac.param==2){
							if(pCard.IsRed())
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	public boolean CanUse() {
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me==null||me.IsDead()) return false;
		if(GameTable.GetAction()!=null&&GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if(ac.getTriggerSpellId()==m_id){
				// Each living seat's highlight is set on every call, with our own always off, so
				// switching modes also replaces highlights left from the previous one.
				for(int i =0;i<8;i++){
					Player p = GameTable.GetPlayer(i);
					if(p!=null&&!p.IsDead()){
						if(p==me){
							p.SetPlayerActive(false);
						}else{
							p.SetPlayerActive(ac.m_spellType==19&&p.GetCharacterGender()==1);
						}
					}
				}
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean CastSpell() {
		if(GameTable.GetAction()!=null&&GameTable.HasAction(GameTable.GetAction().size()-1, 15, -1)){
			Action_SpellEffect ac = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if(ac.getTriggerSpellId()==m_id){
				if(ac.m_spellType==19){
					MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
					msg.seatId = (byte)GameTable.GetMySeatId();
					msg.SpellId = (short)m_id;
					msg.optType = (byte)ac.m_spellType;
					msg.dataCnt = (byte)GameTable.GetSelectPlayerCount();
					msg.data = new short[msg.dataCnt];
					for(int i =0;i<msg.dataCnt;i++){
						msg.data[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);
					}
					
					// The packet is a 5-byte header (seat, 0, spell id as a short, target count)
					// plus two bytes per seat, so one target gives 7 bytes.
					byte data[] = new byte[5+msg.data.length*2]; 
					int idx = 0;
					data[idx++] = msg.seatId;
					data[idx++] = 0;	
					
					idx  = GraphicsUtil.insertShortToPack(msg.SpellId,data,idx);
					data[idx++] = (byte)msg.data.length;
					GraphicsUtil.insertShortArray(msg.data, data, idx);			
					
					GameTable.SendPacket(data, 21220);
					return true;
				}else{
					MsgUseSpell msg = new MsgUseSpell();		
					msg.spellId = (short)m_id;
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.useCardCount = 1;
					msg.destCount = 0;
					// datas is sized here as cards plus targets, 1 + 0, rather than through
					// initData.
					msg.datas = new short[msg.useCardCount+msg.destCount];			
					msg.datas[0] = (short)GameTable.GetSelectedHandCard(1).GetCardId();
					GameTable.SendUseCharacterSpell(msg);
					return true;
				}
			}
		}
		
		return false;
	}

}
