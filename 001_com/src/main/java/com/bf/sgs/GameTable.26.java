package com.bf.sgs;

import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgMoveCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spell.Spell_Sha;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;
import java.util.ArrayList;
import java.util.Vector;

// Packet sending for characters, spells and card moves, plus card highlighting
// and target selection.
public class GameTable implements GLSurfaceView.Renderer {
	public static Vector<Action> m_actions;
	public static Player m_me = null;
	static byte m_mySeat;
	static Vector<Player> selPlayers = new Vector<Player>();
	public static Vector<PlayCard> mExtraCards = new Vector<PlayCard>();
	public Vector<PlayCard> useCard = new Vector<PlayCard>();
	boolean buttonDirect = false;
	short timeCount;
	int m_InstructTimeCount;
	int m_wxkjTimeCount;
	long m_timeStart;
	int buttonGuoIndex;
	boolean m_isCue;
	public boolean m_autoSel;
	int[][] zlbh;

	public static void SendUseCharacterSpell(MsgUseSpell msg) {
		// Layout is seat, dest count, card count, two 4-byte ints and a 2-byte spell id, 13 bytes,
		// then 2 bytes per dest and per card. With two dests and one card that is 13 + 6 = 19
		// bytes.
		byte[] p = new byte[13 + msg.destCount * 2 + msg.useCardCount * 2];
		// This game version adds six header bytes: the seat as a short, the character id as a
		// short and two bytes left as zero.
		if (Def.GAMEVRESION == 20000) {
			p = new byte[19 + msg.destCount * 2 + msg.useCardCount * 2];
		}
		int i = 0;
		p[i++] = msg.srcSeatId;
		p[i++] = msg.destCount;
		p[i++] = msg.useCardCount;
		i = GraphicsUtil.insertIntToPack(msg.user_param[0], p, i);
		i = GraphicsUtil.insertIntToPack(msg.user_param[1], p, i);
		i = GraphicsUtil.insertShortToPack(msg.spellId, p, i);
		if (Def.GAMEVRESION == 20000) {
			i = GraphicsUtil.insertShortToPack(msg.srcSeatId, p, i);

			// Stays 0 when no character of the player lists the spell, so 0 goes on the wire as
			// the character id.
			int chrId = 0;
			Player player = GameTable.GetPlayer(msg.srcSeatId);
			if (player != null) {
				for (int j = 0; j < player.getCharacterCnt(); j++) {
					CharacterCard card = player.getCharacter(j);
					if (card.mSpellIds != null) {
						for (int k = 0; k < card.mSpellIds.length; k++) {
							if (card.mSpellIds[k] == msg.spellId) {
								chrId = card.GetCardId();
								break;
							}
						}
					}
					// The break above only leaves the inner loop, so this check stops the outer
					// one at the first character that owns the spell.
					if (chrId > 0) {
						break;
					}
				}
				i = GraphicsUtil.insertShortToPack((short) chrId, p, i);
			} else
				i += 2;
			i += 2;
		}
		// The data array is written only when there are dests or cards; its order follows
		// msg.datas as the caller filled it.
		if (msg.useCardCount + msg.destCount != 0)
			GraphicsUtil.insertShortArray(msg.datas, p, i);
		GameTable.SendPacket(p, 21212);
		GraphicsUtil.pt("use char spell succ");
		// The byte counter wraps after 127, so this dump loop never ends on a packet longer than
		// 127 bytes.
		for (byte t = 0; t < p.length; t++)
			GraphicsUtil.pt(t + "i" + p[t]);
	}

	public static void sendPreShowCharSpell(int warriorId, int spellId,
			boolean bCancel) {
		byte[] p = new byte[5];

		// The flag byte is inverted: 1 means show and 0 means cancel.
		p[0] = (byte) (bCancel ? 0 : 1);
		GraphicsUtil.insertShortToPack((short) warriorId, p, 1);
		GraphicsUtil.insertShortToPack((short) spellId, p, 3);
		SendPacket(p, 21270);

	}

	public static void sendSelectMultiCharacters(int masterWarriorId,
			int slaveWarriorId) {
		int[] ids = { masterWarriorId, slaveWarriorId };
		sendSelectMultiCharacters(ids);
	}

	/**
	 * Sends a count byte and then one short per warrior, so four warriors make 1 + 8 = 9 bytes.
	 * Null or empty input sends nothing.
	 */
	public static void sendSelectMultiCharacters(int[] warriors) {
		if (warriors == null || warriors.length <= 0) {
			return;
		}
		byte[] p = new byte[1 + warriors.length * 2];

		p[0] = (byte) warriors.length;
		for (int i = 0; i < warriors.length; i++) {
			GraphicsUtil.insertShortToPack((short) warriors[i], p, i * 2 + 1);
		}

		SendPacket(p, 21266);
	}

	public static void sendFaceUpChr(int seat, int idx, boolean bFaceUp) {
		// Index 0 or 1 sends one slot and any other index sends two. The slot numbers written are
		// always 0, or 0 and 1, whatever idx was given.
		byte cnt = (idx == 0 || idx == 1) ? (byte) 1 : (byte) 2;
		byte[] p = new byte[3 + cnt];
		int i = 0;

		p[i++] = (byte) seat;
		p[i++] = (byte) cnt;
		p[i++] = (byte) (bFaceUp ? 1 : 0);
		for (byte t = 0; t < cnt; t++) {
			p[i++] = t;
		}

		SendPacket(p, 21268);
	}

	public static void sendFaceUpChr(int seat, int idx) {
		sendFaceUpChr(seat, idx, true);
	}

	public static void SendUseOtherCharSpell(MsgUseSpell msg) {
		// Same 19-byte header as the versioned own-spell packet, but the seat and character come
		// from the msg and not from a lookup.
		byte[] p = new byte[19 + msg.destCount * 2 + msg.useCardCount * 2];
		int i = 0;
		p[i++] = msg.srcSeatId;
		p[i++] = msg.destCount;
		p[i++] = msg.useCardCount;
		i = GraphicsUtil.insertIntToPack(msg.user_param[0], p, i);
		i = GraphicsUtil.insertIntToPack(msg.user_param[1], p, i);
		i = GraphicsUtil.insertShortToPack(msg.spellId, p, i);
		i = GraphicsUtil.insertShortToPack(msg.spellSeatId, p, i);

		// The returned player is not used here.
		GameTable.GetPlayer(msg.srcSeatId);
		i = GraphicsUtil.insertShortToPack(msg.spellCharId, p, i);
		i += 2;

		if (msg.useCardCount + msg.destCount != 0)
			GraphicsUtil.insertShortArray(msg.datas, p, i);
		GameTable.SendPacket(p, 21212);

		Spell sp = SpellDatParser.getSpell(msg.spellId);
		Player pOther = GameTable.GetPlayer(msg.spellSeatId);
		CharacterCard chOther = XmlWarriorHandler.getCharacter(msg.spellCharId);
		GraphicsUtil.pt(String
				.format("sendOtherChrSpell sp=%s pOther=%s chOther=%s",
						sp == null ? "spNull" : sp.GetName(),
						pOther == null ? "pNull" : pOther.GetCharacterName(),
						chOther == null ? "chNull" : chOther.getName()));
	}

	public static void SendMoveCard(MsgMoveCard msg) {
		// 15 header bytes: four zone and id bytes, two zero shorts, the seat byte, then spell id,
		// card count and data count as shorts.
		byte[] p = new byte[15 + msg.dataCnt * 2];
		int i = 0;
		p[i++] = msg.fromZone;
		p[i++] = msg.toZone;
		p[i++] = msg.fromId;
		p[i++] = msg.toId;
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		p[i++] = msg.srcSeatId;
		i = GraphicsUtil.insertShortToPack(msg.spellId, p, i);
		i = GraphicsUtil.insertShortToPack(msg.cardCnt, p, i);
		i = GraphicsUtil.insertShortToPack(msg.dataCnt, p, i);
		if (msg.dataCnt != 0)
			GraphicsUtil.insertShortArray(msg.data, p, i);
		GameTable.SendPacket(p, 21209);
		GraphicsUtil.pt("use move card succ");
		for (byte t = 0; t < p.length; t++)
			GraphicsUtil.pt(t + "i" + p[t]);
	}

	public static void SendSelHandCard(short spellId, short cardId) {
		GraphicsUtil.pt("sdfsdfsfsdfdsfsd");
		// A move-card packet of 15 header bytes plus one card short, moving one card from my
		// seat's zone 0 to my seat's zone 0 under the given spell.
		byte[] p = new byte[17];
		int i = 0;
		p[i++] = 0;
		p[i++] = 0;
		p[i++] = m_mySeat;
		p[i++] = m_mySeat;
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		i = GraphicsUtil.insertShortToPack((short) 0, p, i);
		p[i++] = m_mySeat;
		i = GraphicsUtil.insertShortToPack(spellId, p, i);
		i = GraphicsUtil.insertShortToPack((short) 1, p, i);
		i = GraphicsUtil.insertShortToPack((short) 1, p, i);
		GraphicsUtil.insertShortToPack(cardId, p, i);
		SendPacket(p, 21209);
	}

	/**
	 * Meant to be called every frame. At most one second is taken off each counter per call,
	 * however much time has passed, and the counters never drop below zero.
	 */
	public void coutTime() {
		if (System.currentTimeMillis() - m_timeStart >= 1000) {
			m_timeStart = System.currentTimeMillis();
			if (timeCount > 0) {
				timeCount--;
			}
			if (m_InstructTimeCount > 0) {
				m_InstructTimeCount--;
			}
			if (m_wxkjTimeCount > 0) {
				m_wxkjTimeCount--;
			}
		}
	}

	public void setCardLight() {
		GraphicsUtil.pt("set light");
		setSpellLight();
		buttonDirect = false;
		// State 109 blocks all lighting. When m_me is null this branch is still entered, and the
		// equip loop then reads m_me.
		if (m_me == null || !m_me.IsPlayerStateOpen(109)) {
			boolean bNomal = true;
			boolean bTactic = true;
			boolean bEquip = true;
			// Bits of the state 114 result turn off card types: 2 for type 0, 4 for type 1, and 8
			// for types 3 and up.
			if (m_me != null && m_me.IsPlayerStateOpen(114)) {
				int res = m_me.getPlayStateResult(114);
				if ((res & 2) == 2) {
					bNomal = false;
				}
				if ((res & 4) == 4) {
					bTactic = false;
				}
				if ((res & 8) == 8) {
					bEquip = false;
				}
			}
			// 装备区
			for (PlayCard card : m_me.m_equipCardList) {
				if (card != null) {
					card.m_isLight = card.CanUse();

					if (card.m_isLight) {
						boolean bSendToHandZone = true;

						// 技能27的装备：看前面一个action是不是由技能1触发
						if (card.GetSpellId() == 27) {
							if (!bNomal) {
								card.m_isLight = false;
								continue;
							} else {
								// With no actions at all the equip is kept out of the card area,
								// the same as when the last action is a spell effect triggered by
								// spell 1.
								if (m_actions != null && !m_actions.isEmpty()) {
									Action ac = m_actions.lastElement();
									if (ac.GetType() == 15) {
										Action_SpellEffect acSe = (Action_SpellEffect) ac;

										if (acSe.getTriggerSpellId() == 1) {
											bSendToHandZone = false;
										}
									}
								} else {
									bSendToHandZone = false;
								}
								if (GetSelectedCharacterSpell() != null) {
									// 选中了人物技能时也送入手牌区
									bSendToHandZone = true;
								}
							}
						}
						if (bSendToHandZone) {
							ArrayList<PlayCard> cards = new ArrayList<PlayCard>();
							cards.add(card);
							addDealCardsToCardArea(cards);
							addCardsToCardArea(card);
						}
					} else {
						removeCardsFromCardArea(card);
						// Selection is kept when the last action is a spell effect of spell 28 or
						// 2050. This reads m_actions.size() without the null check used above.
						if (!HasActionSpell(m_actions.size() - 1,
								15, 28)
								&& !HasActionSpell(m_actions.size() - 1,
										15, 2050)) {
							card.m_isSel = false;
						}
					}
				}
			}

			// 手牌区
			for (PlayCard card : m_me.m_handCardList) {
				if (card != null) {
					card.m_isSel = false;
					card.m_isLight = card.CanUse();
					if (card.GetType() == 0 && !bNomal) {
						card.m_isLight = false;
					}
					if (card.GetType() == 1 && !bTactic) {
						card.m_isLight = false;
					}
					if (card.GetType() >= 3
							&& !bEquip) {
						card.m_isLight = false;
					}
				}
			}

			// The selection is cleared only after the lighting is rebuilt, so the animation call
			// starts from no chosen cards.
			useCard.clear();
			setCardsAnimForHandsAndExtras(true);

			setOutSpellLight();
		}
	}

	/**
	 * Same as setCardLight, except that spell and out-spell lighting are not updated, the spell 27
	 * equip ignores the type-0 block, and hand selection survives while state 114 or 115 is open.
	 */
	public void setHandCardLight() {
		GraphicsUtil.pt("sethandlight");
		buttonDirect = false;
		if (m_me == null || !m_me.IsPlayerStateOpen(109)) {
			boolean bNomal = true;
			boolean bTactic = true;
			boolean bEquip = true;
			if (m_me != null && m_me.IsPlayerStateOpen(114)) {
				int res = m_me.getPlayStateResult(114);
				if ((res & 2) == 2) {
					bNomal = false;
				}
				if ((res & 4) == 4) {
					bTactic = false;
				}
				if ((res & 8) == 8) {
					bEquip = false;
				}
			}
			// 装备区
			for (PlayCard card : m_me.m_equipCardList) {
				if (card != null) {
					card.m_isLight = card.CanUse();

					if (card.m_isLight) {
						boolean bSendToHandZone = true;
						// 技能27的装备：看前面一个action是不是由技能1触发
						if (card.GetSpellId() == 27) {
							if (m_actions != null && !m_actions.isEmpty()) {
								Action ac = m_actions.lastElement();
								if (ac.GetType() == 15) {
									Action_SpellEffect acSe = (Action_SpellEffect) ac;

									if (acSe.getTriggerSpellId() == 1) {
										bSendToHandZone = false;
									}
								}
							} else {
								bSendToHandZone = false;
							}

							if (GetSelectedCharacterSpell() != null) {
								// 选中了人物技能时也送入手牌区
								bSendToHandZone = true;
							} else {
								// With no character spell selected this spell 27 equip is always
								// taken out of the card area, even when it is sent back in just
								// below.
								removeCardsFromCardArea(card);
							}
						}

						if (bSendToHandZone) {
							ArrayList<PlayCard> cards = new ArrayList<PlayCard>();
							cards.add(card);
							addDealCardsToCardArea(cards);
							addCardsToCardArea(card);
						}
					} else {
						removeCardsFromCardArea(card);
						if (!HasActionSpell(m_actions.size() - 1,
								15, 28)
								&& !HasActionSpell(m_actions.size() - 1,
										15, 2050)) {
							card.m_isSel = false;
						}
					}
				}
			}

			// 手牌区
			for (PlayCard card : m_me.m_handCardList) {
				if (card != null) {
					if (m_me != null && !m_me.IsPlayerStateOpen(115)) {
						card.m_isSel = false;
					}
					card.m_isLight = card.CanUse();
					if (card.GetType() == 0 && !bNomal) {
						card.m_isLight = false;
					}
					if (card.GetType() == 1 && !bTactic) {
						card.m_isLight = false;
					}
					if (card.GetType() >= 3
							&& !bEquip) {
						card.m_isLight = false;
					}
				}
			}

			useCard.clear();
			setCardsAnimForHandsAndExtras(true);
		}
	}

	boolean setCardCue() {
		if (m_isCue) {
			GraphicsUtil.pt("自动提示");
			// When the last action is a spell effect of spell 3, a lit card of spell 82 is picked
			// first, and otherwise the first lit card.
			if (HasActionSpell(m_actions.size() - 1,
					15, 3)) {
				int flag = -1;// 第一张可用手牌的索引
				for (int i = 0; i < m_me.m_handCardList.size(); i++) {
					if (m_me.m_handCardList.elementAt(i).m_isLight) {
						if (m_me.m_handCardList.elementAt(i).GetSpellId() == 82) {
							m_me.m_handCardList.elementAt(i).m_isSel = true;
							useCard.add(m_me.m_handCardList.elementAt(i));
							return true;
						}
						if (flag == -1) {
							flag = i;
						}
					}
				}
				if (flag != -1) {
					m_me.m_handCardList.elementAt(flag).m_isSel = true;
					useCard.add(m_me.m_handCardList.elementAt(flag));
					return true;
				}
				return false;
			}

			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				if (m_me.m_handCardList.elementAt(i).m_isLight) {
					m_me.m_handCardList.elementAt(i).m_isSel = true;
					// For this card face the cue also switches on the cancel button and uses guo
					// button index 3.
					if(m_me.m_handCardList.elementAt(i).GetImageFileName().equals("\u65e0\u61c8\u53ef\u51fb\u00b7\u56fd")){
						buttonGuoIndex = 3;
						setCancel(true);
					}else{
						buttonGuoIndex = 0;
					}
					
					useCard.add(m_me.m_handCardList.elementAt(i));
					return true;
				}
			}
		}
		return false;
	}

	boolean setPlayersCue() {
		if (!(MainActivity.m_CurrentInModeInfo.getModel() == 33 || MainActivity.m_CurrentInModeInfo
				.getModel() == 32)) {
			if (MainActivity.GameSetting.getAutoTarget()) {
				int index = 0;
				int seat = 0;
				// Counts live active players over seats 0 to 7 and keeps the last seat found. A
				// target is chosen only when exactly one player qualifies.
				for (int i = 0; i < 8; i++) {
					Player p = GetPlayer(i);
					if (p != null) {
						if (!p.IsDead() && p.m_isActive) {
							index++;
							seat = p.GetSeatID();
						}
					}
				}
				GraphicsUtil.pt("index" + index);
				if (index == 1) {
					Spell pSpell = GetSelectedCharacterSpell();
					if (pSpell == null)
						pSpell = GetSelectWeapSpell();
					if (pSpell == null && GetSelectedHandCard(1) != null
							&& GetSelectedHandCard(1).GetSpellId() == 11
							&& GetSelectedHandCard(1).GetSpell()
									.GetMinTargetCount() == 0) {
						return false;
					}
					if (pSpell == null
							&& GetSelectedHandCard(1) != null
							&& (GetSelectedHandCard(1).GetSpellId() == 85
									|| GetSelectedHandCard(1).GetSpellId() == 83 || GetSelectedHandCard(1)
									.GetSpellId() == 2022)) {
						return false;
					}
					if (pSpell != null && pSpell.GetSpellId() == 68) {
						return false;
					}
					if (!m_me.HasShaState(-1) && m_me.IsEquipOnBySpellId(29)
							&& m_me.GetHandCardCount() == 1
							&& GetSelectHandCardCount() == 1
							&& GetSelectedHandCard(1).GetSpell().GetSpellId() == 1) {
						return false;
					}

					Player p = GetPlayer(seat);
					p.m_isSel = true;
					selPlayers.add(p);
					m_autoSel = true;
					Vector<Action> actions = GetAction();
					// For these spells a second target is needed: it must be in attack range of
					// the first target. Players with character spell 36 and no hand cards are made
					// inactive here.
					if ((pSpell != null && pSpell.GetSpellId() == 405)
							|| (pSpell == null
									&& GetSelectedHandCard(1) != null && GetSelectedHandCard(
									1).GetSpellId() == 14)
							|| (pSpell != null && pSpell.GetSpellId() == 458 && HasAction(
									actions.size() - 1,
									15, 14))) {
						int k = 0;
						for (int i = 0; i < 8; i++) {
							Player p2 = GetPlayer(i);
							if (p2 != null
									&& !p2.IsDead()
									&& selPlayers.get(0).GetSeatID() != i) {
								if (p2.GetCharacterSpell(36) != null
										&& p2.GetHandCardCount() == 0) {
									p2.SetPlayerActive(false);
								} else {
									if (Spell_Sha.IsInAttRange(
											selPlayers.get(0).m_seatId, i)) {
										k++;
										seat = i;
									}
								}
							}
						}
						if (k == 1) {
							Player p3 = GetPlayer(seat);
							p3.SetPlayerActive(true);
							p3.m_isSel = true;
							selPlayers.add(p3);
							return true;
						}
						// With zero or several second targets the first choice is undone as well,
						// but true is still returned.
						m_autoSel = false;
						p.m_isSel = false;
						selPlayers.clear();
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Only sets m_isLieGong on other players and always returns false. It never clears a flag that
	 * was already set.
	 */
	boolean IsCanUseLieGong() {
		if (m_me.GetCharacterSpell(71) != null
				&& IsCurrentPlayer(m_mySeat)) {
			for (int i = 0; i < 8; i++) {
				if (i != GetMySeatId()) {
					Player p = GetPlayer(i);
					if (p != null && !p.IsDead() && p.m_isActive) {
						if (MainActivity.m_CurrentInModeInfo != null
								&& MainActivity.m_CurrentInModeInfo.getModel() == 30) {
							p.m_isLieGong = (p.GetHandCardCount() >= m_me
									.GetCurHp()) ? true : false;
						} else if (p.GetHandCardCount() >= m_me.GetCurHp()
								|| p.GetHandCardCount() <= m_me
										.GetWeaponAttRange()) {
							p.m_isLieGong = true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * A character id may match in more than one group. k and res are reset for each group, so a
	 * mark needs two or more matches within one group. Every non-null player is made inactive.
	 */
	public void iszlbhChar(Player[] c) {
		Vector<String> res = new Vector<String>();
		int k = 0;
		for (byte m = 0; m < zlbh.length; m++) {
			for (byte i = 0; i < c.length; i++) {
				if (c[i] != null) {
					c[i].m_isActive = false;
					for (byte j = 0; j < zlbh[m].length; j++) {
						if (c[i].GetCharacterCard() != null) {
							if (c[i].GetCharacterCard().GetCardId() == zlbh[m][j]) {
								res.add(String.valueOf(i));
								k++;
							}
						}
					}
				}
			}
			if (k > 1) {
				for (byte i = 0; i < res.size(); i++) {
					c[Integer.parseInt(res.get(i))].GetCharacterCard().isZLBH = true;
				}
				res.clear();
				k = 0;
			} else {
				k = 0;
				res.clear();
			}
		}
	}

	public void isCanUseChar(Player[] c) {
		for (byte i = 0; i < c.length; i++) {
			if (c[i] != null) {
				for (byte j = 0; j < c.length; j++) {
					if (i != j && c[j] != null) {
						if (c[i].GetCharacterCountry() == c[j]
								.GetCharacterCountry()) {
							c[i].m_isActive = true;
						}
					}
				}
			}
		}
	}

	/**
	 * k is kept after a group that reaches 2, so later matches can push it past 2. The flag, once
	 * set, stays true.
	 */
	public boolean iszlbhChar(CharacterCard c1, CharacterCard c2) {
		boolean flag = false;
		int k = 0;
		for (byte i = 0; i < zlbh.length; i++) {
			for (byte j = 0; j < zlbh[i].length; j++) {
				if (c1.GetCardId() == zlbh[i][j]) {
					k++;
				}
				if (c2.GetCardId() == zlbh[i][j]) {
					k++;
				}
			}
			if (k == 2) {
				flag = true;
			} else {
				k = 0;
			}
		}
		return flag;
	}

	void setCardDark() {
		GraphicsUtil.pt("set dark");
		if (m_me != null) {
			// 手牌区
			for (int i = 0; i < m_me.m_handCardList.size(); i++) {
				if (m_me.m_handCardList.elementAt(i).m_isSel) {
					m_me.m_handCardList.elementAt(i).m_isSel = false;
				}
				m_me.m_handCardList.elementAt(i).m_isLight = false;
			}

			// 技能区
			setSpellLight();

			removeCardsFromCardArea(mExtraCards);
		}
	}
}
