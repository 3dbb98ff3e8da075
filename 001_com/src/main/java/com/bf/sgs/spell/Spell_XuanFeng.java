/*
 * Lets the local player answer a type-15 action by choosing one other living player who holds at
 * least one hand, equipment or judge card, and then sends that choice to the server. CanUse clears
 * every highlight and then re-enables the eligible seats. GetMaxTargetCount allows one target only
 * while a type-15 action is the newest entry in GameTable's action list. CastSpell reads the
 * single selected seat and sends it in one of two formats, chosen by the newest action's
 * m_spellType.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XuanFeng extends Spell{

	public Spell_XuanFeng(int id) {
		super(id);
		// m_id is overwritten with 409 after the super call, so CanUse's HasActionSpell check
		// always matches 409, whatever id was passed in.
		m_id = 409;
		m_name = new String("旋风");
	}

	@Override
	public int GetUseCardCount() {
		return 0;
	}

	@Override
	public int GetMinTargetCount() {
		return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();
		int ret = 0;
		// Passes -1 as the spell argument, while CanUse passes m_id; the newest action sits at
		// index size() - 1.
		if( GameTable.HasAction(actionVct.size() - 1, 15, -1))
		{
			ret = 1;
		}
		return ret;
	}

	@Override
	public boolean CastSpell() {
		GraphicsUtil.pt("tuxi");
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if( me == null || me.IsDead())
			return ret;
		Vector<Action> actionVct;

		actionVct = GameTable.GetAction();
		GraphicsUtil.pt("tuxi1");
		int cnt = GameTable.GetSelectPlayerCount();
		// Selection indices start at 1, so GetSelectPlayerSeatId(1) is the first chosen seat.
		Player p = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if( cnt != 1 || p == null || p.IsDead())
			return ret;


		Action_SpellEffect pAction = (Action_SpellEffect)actionVct.lastElement();
		// m_spellType 19 selects the raw packet below; any other value sends a MsgUseSpell.
		if(pAction.m_spellType != 19){
			//发送使用技能消息
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 1;
			msg.useCardCount = 0;

			msg.initData();
			msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
			GameTable.SendUseCharacterSpell(msg);
			} else {
				// Layout is 1 byte my seat, 1 byte action code 17, 2-byte spell id, 1 byte target
				// count 1, 2-byte target seat, for 1+1+2+1+2 = 7 bytes; insertShortToPack returns
				// the next write position.
				int len = 7;

	            byte[] sendData = new byte[len];

	            int pos = 0;

	            sendData[pos++] = (byte)GameTable.GetMySeatId();
	            sendData[pos++] = (byte)17; //动作

	            pos = GraphicsUtil.insertShortToPack((short) GetSpellId(), sendData, pos);
	            sendData[pos++] = (byte)1;
	            GraphicsUtil.insertShortToPack((short) GameTable.GetSelectPlayerSeatId(1), sendData, pos);
	            GameTable.SendPacket(sendData, 21220);
			}
		return false;
	}


	@Override
	public boolean CanUseCard(PlayCard pCard) {
		return false;
	}

	@Override
	public boolean CanUse() {
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			if(me == null || me.IsDead())
				return false;
		GraphicsUtil.pt("xuanfeng");
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		if( GameTable.HasActionSpell(actionVct.size() - 1, 15, m_id))
		{
			ret = false;
			// The first pass turns off every real player so that no highlight from an earlier step
			// remains; the second pass re-enables only the candidates.
			for( int i = 0; i < 8; i++)
			{
				Player p = GameTable.GetPlayer(i);
				if( p != null && p.IsRealPlayer())
					p.SetPlayerActive(false);
			}
			for( int i = 0; i < 8; i++)
			{
				if( i == GameTable.GetMySeatId())
				{
					continue;
				}
				Player p = GameTable.GetPlayer(i);
				if( p == null || !p.IsRealPlayer())
				{
					continue;
				}
				// Seats with zero hand, equipment and judge cards stay inactive.
				if( p.GetHandCardCount() == 0
						&& p.GetEquipCardCount() == 0
						&& p.GetNeedJudgeCardList().size() == 0)
				{
					continue;
				}
				// When CheckSelAndSetUiPlayerActive returns false, the scan stops at once and
				// returns true; otherwise ret becomes true after the first candidate.
				if( !CheckSelAndSetUiPlayerActive(i))
				{
					return true;
				}
				ret = true;
			}
		}

        return ret;
	}
}
