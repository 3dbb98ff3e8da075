/*
 * Runs a two-step skill with fixed id 408. With an empty action list, the current player picks one
 * card of color 0 from hand and one other real player, and a MsgUseSpell carries the target seat
 * and the card id. When the newest action is a type-15 action for 408, the player picks a
 * recipient, and a MsgMoveCard moves that selected card from hand zone to hand zone. CanUse
 * handles both steps under game state 4 with a non-empty hand, and it enables candidate seats
 * through CheckSelAndSetUiPlayerActive. CanPlayAble requires exactly one selected player and one
 * selected hand card.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.GraphicsUtil;

import java.util.Vector;

public class Spell_XuanHuo   extends Spell{

	public Spell_XuanHuo(int _id){
		super(_id);
		// The hard-coded 408 in the HasAction checks and in skillMsg.spellId must match this m_id.
		m_id = 408;
		m_ImgId = 1358;
		String csWFirst = new String("选择一张红桃手牌，");
		String csWord = csWFirst + "并选择一名其他角色";
		setRule(csWord);
		m_name = new String("炫惑");
	}

	@Override
	public int GetUseCardCount() {
		return 1;
	}

	@Override
	public int GetMinTargetCount() {
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		if(actionVct.isEmpty()) return 1;
			return 1;
	}

	@Override
	public int GetMaxTargetCount() {
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		// In the first step, the one-target limit applies only on my own turn; otherwise the
		// type-15 check below decides.
		if( actionVct.isEmpty())
		{
			if(GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return 1;
		}
		
		if( GameTable.HasAction(actionVct.size() - 1, 15, 408))
		{
			return 1;
		}
		return 0;
	}

	@Override
	public boolean CastSpell() {
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();
		if( me == null || me.IsDead())
			return ret;

        // Both steps need exactly one selected hand card and exactly one living selected player;
        // if either is missing, the method returns false before anything is sent.
        Card pCard = GameTable.GetSelectedHandCard(1);
        if( pCard == null)
            return ret;
		int cnt = GameTable.GetSelectPlayerCount();
		Player p = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
		if( cnt != 1 || p == null || p.IsDead())
			return ret;

		if( actionVct.isEmpty())
		{
			//发送使用技能消息
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = GameTable.GetMySeatId();
			msg.spellId = (short) GetSpellId();
			msg.destCount = 1;
			msg.useCardCount = 1;// 使用了1张牌

			msg.initData();
			// datas holds the target seat first and the card id second, matching destCount 1 and
			// useCardCount 1.
			msg.datas[0] = (short) p.GetSeatID();
			msg.datas[1] = (short) pCard.GetCardId();
			GameTable.SendUseCharacterSpell(msg);
		}
		if( GameTable.HasAction(actionVct.size() - 1, 15, 408))
		{
                int fromZone;
                int toZone;
                fromZone = 5; //手牌
                toZone = 5;//手牌
                MsgMoveCard skillMsg = new MsgMoveCard();//创建动作消息结点
                int seatID = GameTable.GetMySeatId();
                int TargetSeatID = GameTable.GetSelectPlayerSeatId(1);

                skillMsg.fromZone = (byte) fromZone;
                skillMsg.toZone = (byte) toZone;
                skillMsg.srcSeatId = (byte) seatID;
                skillMsg.spellId = 408;// 炫惑技能id
                skillMsg.fromId = (byte) seatID;
                // The card goes from my seat (fromId) to the selected seat (toId); data carries
                // only that card's id.
                skillMsg.toId = (byte) TargetSeatID;
                skillMsg.srcSeatId = (byte) seatID;

                skillMsg.cardCnt = 1;// 卡牌空间长度
                skillMsg.dataCnt = 1;// 卡牌成员个数
                skillMsg.data = new short[skillMsg.dataCnt];// 卡牌数组
                skillMsg.data[0] = (short) pCard.GetCardId();
                GameTable.SendMoveCard(skillMsg);
		}
		ret = true;

		return ret;
	}


	@Override
	public boolean CanUseCard(PlayCard pCard) {
		boolean ret = false;
		if( pCard == null)
			return ret;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		// The card must be in my hand, so equipped cards are refused.
		if( me == null || me.IsDead() || !me.HasHandCardByCardId(pCard.GetCardId()))
			return ret;
		if( pCard.GetColor() == 0)// 红桃
			ret = true;
		return ret;
	}

	@Override
	public boolean CanUse() {
		boolean ret = false;
	
		GraphicsUtil.pt("xuanhuouse");
		if(GameTable.GetGameState() != 4)
		{
			return false;
		}
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		
			if(me == null || me.IsDead())
				return false;
			
		if (me.GetHandCardCount() < 1) {
			return false;
		}
		GraphicsUtil.pt("xuanhuouse2");
        ret = false;
		Vector<Action> actionVct;
		actionVct = GameTable.GetAction();

		if( actionVct.isEmpty())
		{
			// The first step is refused once the use count for m_id is above zero, and also when
			// it isn't my turn.
			if( me.GetCharacterSkillUseCount(m_id) > 0)
				return ret;
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return ret;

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
				if( !CheckSelAndSetUiPlayerActive(i))
				{
					return true;
				}
				ret = true;
			}
		}
		if( GameTable.HasAction(actionVct.size() - 1, 15, 408))
		{
			if(!GameTable.IsCurrentPlayer(GameTable.GetMySeatId()))
				return false;
			for( int i = 0; i < 8; i++)
			{
				// p is the destination seat of the newest action; that seat and non-real players
				// are skipped. My own seat is not excluded here, unlike in the first step.
				Player p = GameTable.GetPlayer(actionVct.elementAt(actionVct.size() - 1).GetDestSeatId());
				Player d = GameTable.GetPlayer(i);
				if(d == null || !d.IsRealPlayer() || p == d)
				{
					continue;
				}
				if( !CheckSelAndSetUiPlayerActive(i))
				{
					return true;
				}
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean CanPlayAble() {
		int cnt = GameTable.GetSelectPlayerCount();
		// GetMinTargetCount returns 1 on every path, so this needs exactly one selected player and
		// exactly one selected hand card.
		return (cnt == GetMinTargetCount() && 1== GameTable.GetSelectHandCardCount());
	}


}
