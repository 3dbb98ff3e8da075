/*
 * Client-side logic for a character spell whose mode comes from the spell type of the newest
 * action, when that action is a type-15 action for this spell. Type 19 lets the player pick one or
 * two seats, and the choice is sent as a raw packet. Type 24 needs exactly two seats, and
 * checkSeat limits the second pick to seats that differ from the first. Any other type picks one
 * hand card and sends it through MsgUseSpell. Every check re-reads the last element of
 * GameTable.m_actions, so all of them must see the same table state.
 */
package com.bf.sgs.spell;

import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.PlayCard;
import com.bf.sgs.Player;
import com.bf.sgs.Spell;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.msg.MsgUseSpell;

import java.util.Vector;

//巧变
public class Spell_QiaoBian extends Spell
{
	public Spell_QiaoBian()
	{
		super(122);
		m_name = "巧变";
	}

	@Override
	public boolean CanUse()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if (me == null || me.IsDead())
			return false;
		
		if (!GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id))
			return false;
		
		Action_SpellEffect ac = (Action_SpellEffect)GameTable.m_actions.lastElement();
		if (ac == null)
			return false;
		
		// Type 19: every living seat except mine that holds at least one hand card becomes
		// selectable. Seats with no player object are skipped and keep their previous state.
		if (ac.m_spellType == 19)
		{
			for(int i=0; i<8; ++i)
			{
				Player p = GameTable.GetPlayer(i);
				if(p == null)
					continue;
				
				if (!p.IsDead() && p!=me && p.GetHandCardCount()>0)
					p.SetPlayerActive(true);
				else
					p.SetPlayerActive(false);
			}			
			return true;
		}else if (ac.m_spellType == 24)
		{
			// Type 24: any living seat, mine included, is selectable if it has equipment or a
			// non-empty judge list. A null judge list counts as empty.
			for(int i=0; i<8; ++i)
			{
				Player p = GameTable.GetPlayer(i);
				if(p == null)
					continue;
				
				if (!p.IsDead() && (p.GetEquipCardCount()>0 || (p.GetNeedJudgeCardList()!=null && p.GetNeedJudgeCardList().size()>0)))
					p.SetPlayerActive(true);
				else
					p.SetPlayerActive(false);
			}
			return true;
		}else
		{
			if (me.GetHandCardCount() > 0)
				return true;
			return true;
		}		
	}
	
	/**
	 * Refreshes which seats can be clicked while seats are picked for type 24, or when the newest
	 * action is not type 15. With nothing selected it uses the same rule as CanUse. With one seat
	 * selected it enables only living seats that differ from that seat, and leaves the selected
	 * seat's own state as it was. With two or more selected it changes nothing.
	 */
	public static void checkSeat()
	{
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead())
			return;
		
		// A pending type-15 action of any other spell type stops the refresh. When the newest
		// action is not type 15, the refresh still runs.
		if(GameTable.HasAction(GameTable.m_actions.size() - 1, 15, -1))
		{
			Action_SpellEffect ac = (Action_SpellEffect)GameTable.m_actions.lastElement();
			if (ac.m_spellType != 24)
				return;
		}
		
		int selPlayerCnt = GameTable.GetSelectPlayerCount();
		if (selPlayerCnt <= 0)
		{
			for(int i=0; i<8; ++i)
			{
				Player p = GameTable.GetPlayer(i);
				if(p == null)
					continue;
				
				if (!p.IsDead() && (p.GetEquipCardCount()>0 || (p.GetNeedJudgeCardList()!=null && p.GetNeedJudgeCardList().size()>0)))
					p.SetPlayerActive(true);
				else
					p.SetPlayerActive(false);
			}
		}else if (selPlayerCnt == 1)
		{
			Player selPlayer = GameTable.GetPlayer(GameTable.GetSelectPlayerSeatId(1));
			if(selPlayer != null && !selPlayer.IsDead())
			{
				for (int i=0; i<8; ++i)
				{
					Player p = GameTable.GetPlayer(i);
					if (p == null)
						continue;
					
					if (i == selPlayer.GetSeatID())
					{
						continue;
					}else
					{
						if (p.IsDead())
						{
							p.SetPlayerActive(false);
						}else
						{
							Vector<PlayCard> equipsA = selPlayer.GetEquipCardList();
							Vector<Player.JudgeCard> judgesA = selPlayer.GetNeedJudgeCardList();
							Vector<PlayCard> equipsB = p.GetEquipCardList();
							Vector<Player.JudgeCard> judgesB = p.GetNeedJudgeCardList();
							// Two seats form a valid pair if any of these differ: their equipment
							// or judge-card counts, whether each of slots 3 to 6 is filled, or
							// which of judge ids 15, 11 and 84 they hold. Example: both have one
							// equipment card and no judge cards, the selected seat in slot 3 and
							// this seat in slot 4. The counts match but slot 3 differs, so the
							// seat is enabled.
							boolean valid = false;//是否合法
							
							//两人装备或判定张数不同
							if ((equipsA.size() != equipsB.size()) || (judgesA.size() != judgesB.size()))
							{
								valid = true;
							}else
							{
								//装备不同
								int weapA = selPlayer.GetEquipCardId(3);
								int weapB = p.GetEquipCardId(3);
								int amorA = selPlayer.GetEquipCardId(4);
								int amorB = p.GetEquipCardId(4);
								int horsDefA = selPlayer.GetEquipCardId(6);
								int horsDefB = p.GetEquipCardId(6);
								int horsAttA = selPlayer.GetEquipCardId(5);
								int horsAttB = p.GetEquipCardId(5);
								// -1 means an empty slot, so only whether a slot is filled is
								// compared. Two different cards in the same slot do not make the
								// pair valid.
								if((weapA == -1 && weapB != -1) || (weapA != -1 && weapB == -1))
								{
									valid = true;
								}else if ((amorA == -1 && amorB != -1) || (amorA != -1 && amorB == -1))
								{
									valid = true;
								}else if ((horsDefA == -1 && horsDefB != -1) || (horsDefA != -1 && horsDefB == -1))
								{
									valid = true;
								}else if ((horsAttA == -1 && horsAttB != -1) || (horsAttA != -1 && horsAttB == -1))
								{
									valid = true;
								}
								
								//判定区不同
								if (!valid)
								{
									// Ids 15, 11 and 84 set bits 1, 2 and 4, so the masks ignore
									// order, duplicates and other ids. Example: 11 plus 84 gives
									// 6, and 84 alone gives 4, so the two masks differ.
									int judgeA = 0;
									int judgeB = 0;
									for(Player.JudgeCard j : judgesA)
									{
										if (j == null)
											continue;
										
										if (j.GetSpellId() == 15)
											judgeA |= 1;
										else if (j.GetSpellId() == 11)
											judgeA |= 2;
										else if (j.GetSpellId() == 84)
											judgeA |= 4;
									}
									for(Player.JudgeCard j : judgesB)
									{
										if (j == null)
											continue;
										
										if (j.GetSpellId() == 15)
											judgeB |= 1;
										else if (j.GetSpellId() == 11)
											judgeB |= 2;
										else if (j.GetSpellId() == 84)
											judgeB |= 4;
									}
									if (judgeA != judgeB)
									{
										valid = true;
									}else
									{
										valid = false;
									}
								}
							}
							p.SetPlayerActive(valid);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Type 19 sends the selected seats under 21220. Types other than 24 need a selected hand card
	 * and send its id. For type 24, or when no action of this spell is pending, nothing is sent
	 * but true is returned.
	 */
	@Override
	public boolean CastSpell()
	{
		if (!CanUse())
			return false;
		
		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me == null || me.IsDead())
			return false;
		
		if (GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id))
		{
			Action_SpellEffect action = (Action_SpellEffect)GameTable.m_actions.lastElement();
			if (action.m_spellType == 19)
			{
				MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
				msg.seatId = (byte)GameTable.GetMySeatId();
				msg.SpellId = (short)m_id;
				msg.optType = (byte)action.m_spellType;				
				msg.dataCnt = (byte)GameTable.GetSelectPlayerCount();
				msg.data = new short[msg.dataCnt];
				for(int i=0; i<msg.dataCnt; ++i)
					msg.data[i] = (short)GameTable.GetSelectPlayerSeatId(i+1);				
				
				// Layout is my seat, a zero byte, the 2-byte spell id, a count byte, then 2 bytes
				// per seat, which gives 2*n + 5. Two seats give 9 bytes. Selection indices start
				// at 1.
				byte p[] = new byte[2*msg.data.length + 5];
				int index = 0;
				p[index ++] = msg.seatId;
				p[index ++] = 0;
				index = GraphicsUtil.insertShortToPack(msg.SpellId, p, index);
				p[index ++] = (byte)msg.data.length;
				GraphicsUtil.insertShortArray(msg.data, p, index);
				GameTable.SendPacket(p, 21220);
				return true;
			}else if (action.m_spellType != 24)
			{
				if (GameTable.GetSelectHandCardCount() <= 0)
					return false;

				MsgUseSpell msg = new MsgUseSpell();
				msg.srcSeatId = GameTable.GetMySeatId();
				msg.spellId = (short)m_id;
				msg.destCount = 0;
				msg.useCardCount = 1;
				msg.initData();
				msg.datas[0] = (short)GameTable.GetSelectedHandCard(1).GetCardId();
				GameTable.SendUseCharacterSpell(msg);
				return true;
			}
		}
		
		return true;
	}
	
	/**
	 * Only in card mode (the pending type is neither 19 nor 24), and only for a card that is in my
	 * hand.
	 */
	@Override
	public boolean CanUseCard(PlayCard pCard)
	{
		if(pCard == null)
			return false;

		Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
		if(me==null || me.IsDead())
			return false;
		
		if(!GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id))
			return false;
		
		Action_SpellEffect action = (Action_SpellEffect)GameTable.m_actions.lastElement();
		if(action.m_spellType!=19 && action.m_spellType!=24 && me.HasHandCardByCardId(pCard.GetCardId()))
			return true;
		return false;
	}
	
	/**
	 * The seat modes need at least 1 seat (type 19) or 2 seats (type 24). Card mode needs exactly
	 * 1 hand card.
	 */
	@Override
	public boolean CanPlayAble()
	{
		if(GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id))
		{
			Action_SpellEffect action = (Action_SpellEffect)GameTable.m_actions.lastElement();
			if(action.m_spellType==19 || action.m_spellType==24)
			{
				if(GameTable.GetSelectPlayerCount() >= GetMinTargetCount())
				{
					return true;
				}
			}else
			{
				if (GameTable.GetSelectHandCardCount() == GetUseCardCount())
				{
					return true;
				}
			}
			return false;
		}
		return super.CanPlayAble();
	}
	
	@Override
	public int GetUseCardCount()
	{
		if(GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id))
		{
			Action_SpellEffect action = (Action_SpellEffect)GameTable.m_actions.lastElement();
			if(action.m_spellType!=19 && action.m_spellType!=24)
				return 1;
			else
				return 0;
		}else
		{
			return 0;
		}
	}
	
	@Override
	public int GetMinTargetCount()
	{
		if(GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id))
		{
			Action_SpellEffect action = (Action_SpellEffect)GameTable.m_actions.lastElement();
			if(action.m_spellType==19)
				return 1;
			else if (action.m_spellType == 24)
				return 2;
			else
				return super.GetMinTargetCount();
		}
		return super.GetMinTargetCount();
	}
	
	/**
	 * Both seat modes cap the pick at 2, so type 19 allows one or two seats and type 24 needs
	 * exactly two.
	 */
	@Override
	public int GetMaxTargetCount()
	{
		if(GameTable.HasActionSpell(GameTable.m_actions.size() - 1, 15, m_id))
		{
			Action_SpellEffect action = (Action_SpellEffect)GameTable.m_actions.lastElement();
			if(action.m_spellType!=19 && action.m_spellType!=24)
				return super.GetMaxTargetCount();
			else
				return 2;
		}else
		{
			return super.GetMaxTargetCount();
		}
	}
}
