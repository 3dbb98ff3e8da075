/*
 * Client-side logic for the card with spell id 11, which is placed either on the local player or,
 * in a targeted mode, on another seat. CanUse and CastSpell require the local player's turn and an
 * empty pending action list. isHuanTian finds other seats with state 7 open and marks them active,
 * and CanUse, CanUseCard, GetMaxTargetCount and GetMinTargetCount all depend on that condition.
 * CastSpell sends a play-card message for self-placement, or a spell 80 message for the targeted
 * mode and then closes state 7 on the local player.
 */
package com.bf.sgs.spell;

import com.bf.sgs.Action;
import com.bf.sgs.Card;
import com.bf.sgs.Def;
import com.bf.sgs.GameTable;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

/*
*闪电
* */
public class Spell_ShanDian extends Spell {
	/**
	 * Sets id 11, which CastSpell also requires as the selected card's spell id in the targeted
	 * branch.
	 */
	public Spell_ShanDian(int spellId)
	{
		super(spellId);
		m_name = "闪电";
		m_id = 11;
		setDesc("出牌阶段。对你自己使用。将【闪电】横置于目标角色判定区里，若判定结果为黑桃2-9，则你受到3点伤害，弃置它。若判定结果不在此范围，则将之移动到当前目标角色下家的判定区里。");
	}

	@Override
	public boolean CanUse() {
		Vector<Action> actions = GameTable.GetAction();
		Player srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
		if(null == srcPlayer || srcPlayer.IsDead())
		{
			return false;
		}

		// Outside the local player's own turn, or while any action is pending, the spell is never
		// usable.
		if( !actions.isEmpty() ||( GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false))
		{
			return false;
		}
		// Only state 4 has extra rules; every other state falls to default and reports usable.
		switch(GameTable.GetGameState())
		{
			case 4:
			{
				Player pMe =  GameTable.GetPlayer(GameTable.GetMySeatId());
				// In 1v1 and 3v3 modes the targeted check is skipped. The spell is usable only
				// while it is not already hanging on the local player.
				if(MainActivity.m_CurrentInModeInfo.is1v1()||MainActivity.m_CurrentInModeInfo.is3v3()){
					if(pMe.IsHangOnBySpellId(GetSpellId()) != null)
						return false;
					else
						return true;
				}

				// Calling isHuanTian here also marks eligible players active, so candidates are
				// prepared as a side effect of the check.
				if(isHuanTian()){
					return true;
				}
				if(pMe.IsHangOnBySpellId(GetSpellId()) != null)
					return false;
				else
					return true;
			}
			default:
			{
				return true;
			}
		}
	}



	/**
	 * Returns true when the local character's country is 4 and at least one other seat has state 7
	 * open. The loop does not stop at the first match: each such seat is set active, so all
	 * candidates become selectable.
	 */
	public boolean isHuanTian()
	{
		Player  pMe =  GameTable.GetPlayer(GameTable.GetMySeatId());
		boolean isOk = false;
		if (pMe.GetCharacterCountry() == 4)
		{
			for (byte i = 0; i < 8; i++)
			{
			    Player pTemp = GameTable.GetPlayer(i);
				if ( i != GameTable.GetMySeatId() && pTemp != null && pTemp.IsPlayerStateOpen( (byte) 7))
				{
					pTemp.SetPlayerActive(true);
					isOk = true;
				}
			}
		}
		return isOk;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		Vector<Action> actions = GameTable.GetAction();
		// A card is selectable here only for the targeted path with an empty queue; in every other
		// case this returns false.
		if(isHuanTian()&&actions.isEmpty())
			return true;

		return false;
	}




	@Override
	public boolean CastSpell()
	{
		Vector<Action> actions = GameTable.GetAction();
		if( !actions.isEmpty() || (GameTable.IsCurrentPlayer(GameTable.GetMySeatId()) == false))
		{
			return false;
		}
		int selPlayerCnt =  GameTable.GetSelectPlayerCount();
		Player destPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));

		// No valid target is selected, so the card is placed on the local seat instead. This is
		// refused if the spell already hangs on the local player.
		if(selPlayerCnt < 1||destPlayer==null||destPlayer.IsDead())
		{
			Player srcPlayer =  GameTable.GetPlayer(GameTable.GetMySeatId());
			if(null == srcPlayer || srcPlayer.IsDead())
			{
				return false;
			}


			if(srcPlayer.IsHangOnBySpellId(GetSpellId())!=null)
				return false;

				Card pCard = GameTable.GetSelectedHandCard(1);
				if(pCard!=null)
				{
					MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
					msg.srcSeatId = (byte) GameTable.GetMySeatId();
					msg.cardId =  (short) pCard.GetCardId();
					msg.destCount = 1;
					// The only destination is the local seat itself.
					msg.destSeatId[0] = GameTable.GetMySeatId();
					msg.Len -= 7;
					GameTable.SendPlayCard(msg);
					return true;
				}else
				{
					return false;
				}

		}else
		{
			// Targeted path: one selected card carrying spell id 11, packed as target seat then
			// card id, the same layout as the spell 80 message in Spell_Shan.
			int len =  GameTable.GetSelectHandCardCount();
			 PlayCard pCard = GameTable.GetSelectedHandCard(1);
			if(len != 1||pCard==null||pCard.GetSpellId()!=11)
			{
				return false;
			}
			MsgUseSpell msg = new MsgUseSpell();
			msg.srcSeatId = (byte) GameTable.GetMySeatId();
			msg.spellId = 80;
			msg.destCount = 1;
			msg.useCardCount = 1;
			msg.initData();
			msg.datas[0] = (short)GameTable.GetSelectPlayerSeatId(1);
			msg.datas[1] =  (short)pCard.GetCardId();
			GameTable.m_isHuanTian = true;
			if (Def.GAMEVRESION==20000)
			{
				msg.spellSeatId = (short)destPlayer.GetSeatID();
				msg.spellCharId = (short)destPlayer.GetCharacterCard().GetCardId();
				GameTable.SendUseOtherCharSpell(msg);
			}
			else
			{
				GameTable.SendUseCharacterSpell(msg);
			}
			// State 7 is closed on the local player only after a targeted send, not after
			// self-placement.
			GameTable.GetPlayer(GameTable.GetMySeatId()).ClosePlayerState((byte) 7);
			return true;
		}
	}


	@Override
	/**取得法术的最大目标数。*/
	public int GetMaxTargetCount()
	{
		int  msgBox = 0;
		final Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer) {
			Vector<Action> actions =  GameTable.GetAction();
			if (actions.isEmpty()) {

				// Same scan as GetMinTargetCount, skipping the local seat; any open seat allows
				// one target.
				for(byte i = 0; i < 8; i++)
				{
					if(i != GameTable.GetMySeatId())
					{
						final Player pTempPlayer = GameTable.GetPlayer(i);
						if(null != pTempPlayer&& pTempPlayer.IsPlayerStateOpen((byte) 7)) {
							return 1;
						}
					}

				}

			}
		}
		return msgBox;
	}
	@Override
	/**取得法术的最小目标数。*/
	public int GetMinTargetCount()
	{
		int  msgBox = 0;
		final Player srcPlayer = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (null != srcPlayer) {
			Vector<Action> actions =  GameTable.GetAction();
			if (actions.isEmpty()) {
				boolean isHuanTian = false;

				for(byte i = 0; i < 8; i++)
				{
					if(i != GameTable.GetMySeatId())
					{
						final Player pTempPlayer = GameTable.GetPlayer(i);
						if(null != pTempPlayer&& pTempPlayer.IsPlayerStateOpen((byte) 7)) {
							isHuanTian = true;
						}
					}

				}
				// Example: another seat is open, this spell is not hanging on the local player,
				// and character spell 119 is present. A black selected card then gives 1, while a
				// red card leaves 0, so a target stays optional.
				if(isHuanTian == true)
				{
					if(srcPlayer.IsHangOnBySpellId(GetSpellId())!=null)
					{
						return 1;
					}else
					{
						if(srcPlayer.GetCharacterSpell(119) != null)
						{
							// The selected card is cast to PlayCard so IsRed can be read; the code
							// expects a selected card to exist here.
							PlayCard pCard = (PlayCard) GameTable.GetSelectedHandCard(1);
							if(!pCard.IsRed())
							{
								return 1;
							}

						}
					}

				}


			}
		}
		return msgBox;
	}

}
