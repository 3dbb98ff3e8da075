/*
 * Implements skill 214 in two stages, driven by the top action on the table, which must be a
 * type-15 Action_SpellEffect raised by this skill. When that effect's m_spellType is 19, no card
 * is used, and the target must be a living player at distance 1 from the effect's destination seat
 * who holds cards; casting sends raw packet 21220 with the chosen seats. In any other stage, one
 * hand or equipped card of type 3–6 is used, and the target is a player whose equipment slot for
 * that card's type is empty; casting sends a MsgUseSpell. CanUse refreshes which seats are
 * selectable each time it runs.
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

public class Spell_YuanHu extends Spell
{
	@Override
	public int GetMinTargetCount()
	{
		return 1;
	}

	@Override
	public int GetMaxTargetCount()
	{
		return 1;
	}

	@Override
	public int GetUseCardCount()
	{
		int num = 0;
		// Only a type-15 effect from this skill whose m_spellType is not 19 demands one card; for
		// example, m_spellType 19 gives 0, and any other value gives 1. With no matching effect,
		// the count is 0.
		if (GameTable.HasAction(GameTable.GetAction().size() - 1, 15, -1))
		{
			Action_SpellEffect action = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if (action.getTriggerSpellId() == m_id)
			{
				if (action.m_spellType != 19)
				{
					num = 1;
				}
			}
		}
		return num;
	}

	@Override
	public boolean CanPlayAble()
	{
		boolean ret = false;
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me != null && !me.IsDead())
		{
			// Hand and equipment selections are counted together, so one card from either area
			// meets a count of 1, while in stage 19 nothing may be selected.
			int nCnt = GameTable.GetSelectHandCardCount() + GameTable.GetSelectEquipCardCount();
			int nPlayer = GameTable.GetSelectPlayerCount();

			if (nPlayer >= this.GetMinTargetCount()) // 选择玩家数
			{
				if (nCnt == this.GetUseCardCount())
					ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		boolean ret = false;
		// Only card types 3, 4, 5 and 6 qualify, and the card must be in my hand or equipped on
		// me.
		if (pCard != null && (pCard.GetType() == 3 || pCard.GetType() == 4 || pCard.GetType() == 6 || pCard.GetType() == 5))
		{
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (me != null && !me.IsDead())
			{
				//是我的卡牌
				if (me.HasHandCardByCardId(pCard.GetCardId()) || me.IsEquipOn(pCard.GetCardId()))
				{
					ret = true;
				}
			}
		}
		return ret;
	}

	@Override
	public boolean CanUse()
	{
		boolean ret = true;

		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			ret = false;
		else
		{
			if (GameTable.HasAction(GameTable.GetAction().size() - 1, 15, -1))
			{
				Action_SpellEffect action = (Action_SpellEffect) GameTable.GetAction().lastElement();
				if (action.getTriggerSpellId() == m_id)
				{

					if (action.m_spellType == 19)
					{
						for (int i = 0; i < 8; i++)
						{
							Player pPlayer = GameTable.GetPlayer(i);
							if (pPlayer != null && !pPlayer.IsDead())
							{
								// The effect's destination seat itself is never selectable in this
								// stage.
								if (i == action.GetDestSeatId())
								{
									pPlayer.SetPlayerActive(false);
								}
								else
								{
									// Seats farther than distance 1 from the destination are
									// excluded. A seat at distance 1 stays selectable only while
									// it holds at least one hand or equipment card, so 0 hand plus
									// 0 equipment makes it inactive.
									if (GameTable.GetDistance(action.GetDestSeatId(), i) > 1)
									{
										pPlayer.SetPlayerActive(false);
									}
									else
									{
										pPlayer.SetPlayerActive(pPlayer.GetHandCardCount() + pPlayer.GetEquipCardCount() > 0);
									}
								}
							}
						}
						return ret;
					}
					else
					{
						int cnt = GameTable.GetSelectEquipCardCount() + GameTable.GetSelectHandCardCount();
						PlayCard pEquip = GameTable.GetSelectEquipCard(1);
						PlayCard pHand = GameTable.GetSelectedHandCard(1);

						// The equipment selection wins over the hand selection when reading the
						// type. The type stays 0 when neither is selected, which makes every
						// living seat inactive.
						int type = 0;
						if (pEquip != null)
						{
							type = pEquip.GetType();
						}
						else if (pHand != null)
						{
							type = pHand.GetType();
						}

						for (int i = 0; i < 8; i++)
						{
							Player pPlayer = GameTable.GetPlayer(i);
							if (pPlayer != null && !pPlayer.IsDead())
							{
								if (cnt <= 0 || type == 0)
								{
									pPlayer.SetPlayerActive(false);
								}
								else
								{
									// A seat is selectable only if GetEquipCardId for the selected
									// card's type is 0 or less.
									pPlayer.SetPlayerActive(pPlayer.GetEquipCardId(type) <= 0);
								}
							}
						}
						return ret;
					}
				}
			}
			// Reached when the top action is not a type-15 effect of this skill, so nothing may be
			// used.
			ret = false;
		}
		return ret;
	}

	@Override
	public boolean CastSpell()
	{
		boolean ret = true;
		if (GameTable.HasAction(GameTable.GetAction().size() - 1, 15, -1))
		{
			Action_SpellEffect action = (Action_SpellEffect) GameTable.GetAction().lastElement();
			if (action.getTriggerSpellId() == m_id)
			{
				if (action.m_spellType == 19)
				{
					MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
					msg.seatId = (byte) GameTable.GetMySeatId();
					msg.SpellId = (short) m_id;
					msg.optType = (byte) action.m_spellType;
					msg.dataCnt = (byte) GameTable.GetSelectPlayerCount();
					msg.data = new short[msg.dataCnt];
					for (int i = 0; i < msg.dataCnt; ++i)
					{
						msg.data[i] = (short) GameTable.GetSelectPlayerSeatId(i + 1);
					}
					// The packet holds the seat byte, a zero byte, the 2-byte spell id, a count
					// byte, then 2 bytes per seat; with one seat that is 5 + 2 = 7 bytes. The
					// index advances by insertShortToPack's return value.
					byte[] pack = new byte[msg.data.length * 2 + 5];
					int index = 0;
					pack[index++] = msg.seatId;
					pack[index++] = 0;
					index = GraphicsUtil.insertShortToPack(msg.SpellId, pack, index);
					pack[index++] = (byte) msg.data.length;
					GraphicsUtil.insertShortArray(msg.data, pack, index);

					GameTable.SendPacket(pack, 21220);
					return ret;
				}
				else
				{
					MsgUseSpell msg = new MsgUseSpell();
					msg.spellId = (short) m_id;
					msg.srcSeatId = GameTable.GetMySeatId();
					msg.useCardCount = 1;
					msg.destCount = 1;
					// datas[0] holds the target seat and datas[1] the card id, taken from the hand
					// first and from equipment otherwise.
					msg.datas = new short[msg.useCardCount + msg.destCount];
					msg.datas[0] = (short) GameTable.GetSelectPlayerSeatId(1);
					if (GameTable.GetSelectHandCardCount() > 0)
					{
						msg.datas[1] = (short) GameTable.GetSelectedHandCard(1).GetCardId();
					}
					else if (GameTable.GetSelectEquipCardCount() > 0)
					{
						msg.datas[1] = (short) GameTable.GetSelectEquipCard(1).GetCardId();
					}
					GameTable.SendUseCharacterSpell(msg);
					return ret;
				}
			}
		}
		// Without a matching effect from this skill, nothing is sent.
		ret = false;
		return ret;
	}

	public Spell_YuanHu()
	{
		super(214);
		setNeedEquips(true); //是否需要选择玩家装备牌
	}

}
