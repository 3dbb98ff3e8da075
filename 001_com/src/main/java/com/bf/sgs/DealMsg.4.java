package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.spellui.UI_HuaShenGl;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

public class DealMsg {

	/**
	 * Decodes one role-data update packet. Layout: byte 0 seat, byte 1 spell flag, bytes 2-3 id,
	 * byte 4 count n, then n 4-byte ints from offset 5. With n = 3 the packet must hold at least 5
	 * + 3*4 = 17 bytes, and the array is read to that length without checking.
	 */
	void proccessUpdateRoleDataExNtf(GameTable dTable, byte[] pack) {
		// 技能
		for (int i = 0; i < pack.length; i++)
			GraphicsUtil.pt(String.format("updateRoleDataEx %1$d= %2$d", i, (int) pack[i]));
		Player p = GameTable.GetPlayer(pack[0]);
		boolean bSpell = (pack[1] != 0); // 是否是技能
		int id = GraphicsUtil.getShortFromPack(pack, 2);
		// The count is masked so a byte such as 0xFF reads as 255 rather than -1. That keeps the
		// array size non-negative.
		int num = pack[4] & 0xFF;
		int data[] = new int[num];
		for (int i = 0; i < data.length; i++)
			data[i] = GraphicsUtil.getIntFromPack(pack, i * 4 + 5);

		if (p != null) {
			if (bSpell) {// 该参数是技能id
				Spell spell = SpellDatParser.getSpell(id);
				// The limit and wake flags are set only when the first value is non-zero. An
				// update whose first value is 0 leaves both flags untouched.
				if (spell != null && data != null && data.length > 0 && data[0] != 0) {
					// 装载技能信息，使用情况，发动的时机等...
					if (spell.isLimitSpell()) {
						p.setLimitedSkillUsedFlag(id, true);
					}
					if (spell.m_isWakeSpell) {
						p.mUsedWakeSkill = true;
					}
				}
				switch (id) {
					case 32:
						for (int i = 0; i < data.length; i++) {
							if (data[i] > 0) {
								p.ClosePlayerState(8);
								break;
							}
						}
						break;
					case 135: // 化身
						// Reads data[0] and data[1] with no length check. This case needs at least
						// two values.
						p.mFakeWarriorId = data[0];
						p.mFakeSpellId = data[1];
						if (p.GetSeatID() == GameTable.GetMySeatId()) {
							if (data[0] > 0) {
								// The transformation dialog is closed only for the local seat and
								// only when a warrior id above 0 arrives.
								if (dTable.mUiHuaShenGL != null && dTable.mUiHuaShenGL.isShowing()) {
									dTable.mUiHuaShenGL.dismiss();
								}
							}
						}
						break;
					case 139:
					case 440:
						p.GetCharacterCard().appendNewSpell(id);
						if (p.m_seatId == GameTable.m_mySeat) {
							dTable.constructSpellButtons(p);
						}
						break;
					case 222:
						if (data != null && data.length > 0) {
							if (data[0] == 0) {
								p.ClosePlayerState(106);
							} else {
								p.OpenPlayerState(106);
							}
						}
						break;
					case 403:
						// This case reads data[1] and data[2] and needs three values. Case 447
						// below reads data[0] and data[1].
						p.mXZ_FP_result = Player.FightPoints_Result.valueOf(data[1]);
						p.mXZ_FP_object = (byte) data[2];
						break;
					case 447:
						p.mQS_FP_result = Player.FightPoints_Result.valueOf(data[0]);
						p.mQS_FP_object = (byte) data[1];
						break;
					case 420:
						// Value 0 closes state 104, while 1 and 2 open it and record that value as
						// its result. Any other value leaves the state as it is.
						if (data[0] == 1) {
							p.OpenPlayerState(104);
							p.setPlayStateResult(104, 1);
						} else if (data[0] == 2) {
							p.OpenPlayerState(104);
							p.setPlayStateResult(104, 2);
						} else if (data[0] == 0) {
							p.ClosePlayerState(104);
						}
						break;
					case 221:
						if (data != null && data.length > 0) {
							if (data[0] == 0) {
								p.ClosePlayerState(107);
							} else {
								p.OpenPlayerState(107);
							}
						}
						break;
					case 213:
						if (GameTable.mSongCiSeats == null) {
							GameTable.mSongCiSeats = new ArrayList<Integer>();
						}
						// The seat list is rebuilt from scratch on each update, so only the latest
						// data is kept. An empty data array leaves it empty.
						GameTable.mSongCiSeats.clear();
						for (int oneId : data) {
							GameTable.mSongCiSeats.add(oneId);
						}
						break;
					default:
						break;
				}
			} else {
				switch (id) {
					case 1:// 获得了新的spells
						// 装载技能信息，使用情况，发动的时机等...
						if (num > 0 && data[0] > 0) {
							for (int i = 0; i < data.length; i++) {
								if (data[i] > 0 && p.GetCharacterCard() != null) {
									p.GetCharacterCard().appendNewSpell(data[i]);
								}
								if (data[i] == 34) {
									p.OpenPlayerState(100);
								}
							}
							if (p.m_seatId == GameTable.m_mySeat) {
								dTable.constructSpellButtons(p);
							}

							// Removals deferred while state 11 was open are applied only after the
							// new spells have been added. The buttons are then rebuilt once more
							// for the local player.
							if (p.m_seatId == GameTable.m_mySeat && GameTable.m_me.m_isDelSpell) {
								GameTable.m_me.m_isDelSpell = false;
								if (GameTable.m_me.mSpellIdsDelayToDel != null) {
									for (int i = 0; i < GameTable.m_me.mSpellIdsDelayToDel.length; i++) {
										GameTable.m_me.GetCharacterCard().delSpell(GameTable.m_me.mSpellIdsDelayToDel[i]);
									}
									GameTable.m_me.mSpellIdsDelayToDel = null;
								}
								dTable.constructSpellButtons(GameTable.m_me);
							}
							// 判断是否需要为其他玩家的技能增加出局主动技能按钮
							boolean ios_show_spell = false;
							// Scans seats 0-7 and skips empty seats and the local seat. Spell 132
							// gets a button when the local country is 3. Otherwise spell 80 gets
							// one when the country is 4 and the character card differs from the
							// local one. Spell 449 only marks that out-buttons are in use.
							for (int i = 0; i < 8; i++) {
								Player pp = GameTable.GetPlayer(i);
								if (pp == null) {
									continue;
								}
								if (pp.GetSeatID() == GameTable.GetMySeatId()) {
									continue;
								}
								if (pp.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
									dTable.appendNewOutSpellButton(pp.GetSeatID(), 132);
									ios_show_spell = true;
								} else if (pp.GetCharacterSpell(80) != null && pp.GetCharacterCard() != GameTable.m_me.GetCharacterCard()
										&& GameTable.m_me.GetCharacterCountry() == 4) {
									dTable.appendNewOutSpellButton(pp.GetSeatID(), 80);
									ios_show_spell = true;
									GraphicsUtil.pt("tianjiahuangt");
								} else if (pp.GetCharacterSpell(449) != null) {
									ios_show_spell = true;
								}
							}
							// Out-buttons are cleared only when no seat justified one. Existing
							// buttons are not rebuilt here, only appended to.
							if (!ios_show_spell) {
								dTable.clearOutSpellBtns();
							}
						}
						break;
					case 2: // 失去技能
						if (num > 0) {
							// Removal is deferred, with the ids kept in mSpellIdsDelayToDel, while
							// the local player has state 11 open or while the player holds spell
							// 209. Removal is immediate otherwise.
							if (p.IsPlayerStateOpen(11) && p.GetSeatID() == GameTable.GetMySeatId()) {
								p.m_isDelSpell = true;
								p.mSpellIdsDelayToDel = data;
							} else if (p.GetCharacterSpell(209) == null) {
								// 装载技能信息，使用情况，发动的时机等...
								for (int i = 0; i < data.length; i++) {
									if (data[i] > 0) {
										p.GetCharacterCard().delSpell(data[i]);
									}
									if (data[i] == 34) {
										p.ClosePlayerState(100);
									}
									if (data[i] == 123) {
										p.removeCardLib(123);
									}
								}
								if (p.m_seatId == GameTable.m_mySeat) {
									dTable.constructSpellButtons(p);
								}
							} else {
								p.m_isDelSpell = true;
								p.mSpellIdsDelayToDel = data;
							}
							// Card 165 drops the isFuHun flag and card lib 425 whenever any spells
							// are lost, deferred or not.
							if (p.GetCharacterCard().GetCardId() == 165) {
								p.isFuHun = false;
								p.removeCardLib(425);
							}
						}
						break;
					case 8:
						// The sub-id is data[0]. Several branches read data[1] or data[2], so
						// those updates must carry three values.
						switch (data[0])
						{
							case 206:
								p.OpenPlayerState(114);
								p.setPlayStateDraw(114, 206);
								p.setPlayStateResult(114, data[2]);
								break;
							case 704:
								p.OpenPlayerState(113);
								p.setPlayStateDraw(113, 704);
								break;
							case 227:
								p.OpenPlayerState(115);
								p.setPlayStateResult(115, data[2]);
								break;
							case 230:
								p.OpenPlayerState(116);
								p.setPlayStateResult(116, data[2]);
								break;
							case 701:
								p.OpenPlayerState(109);
								p.setPlayStateDraw(109, 701);
								break;
							case 723:
								p.OpenPlayerState(112);
								p.setPlayStateDraw(112, 723);
								break;
							case 455:
								p.OpenPlayerState(108);
								p.setPlayStateResult(108, data[1]);
								break;
							case 428:
								p.OpenPlayerState(105);
								if (data[2] == 1) {
									p.setPlayStateResult(105, 1);
								} else {
									p.setPlayStateResult(105, 2);
								}
								ArrayList<Point> pnts = new ArrayList<Point>();
								Point srcPnt = GameTable.switchPos(data[1]);
								pnts.add(srcPnt);
								Point dest = GameTable.switchPos(p.GetSeatID());
								pnts.add(dest);
								PointAnimFactory.addAnim(pnts);
								break;
							case 711:
								p.OpenPlayerState(111);
								break;
							case 2104:
								if (data.length >= 3) {
									// The target is replaced by the seat named in data[1].
									// GetPlayer's result is used without a null check.
									p = GameTable.GetPlayer(data[1]);
									p.OpenPlayerState(110);
									Player.State_FenXun stFenXun = (Player.State_FenXun) (p.GetStateByType(110, true));
									if (stFenXun != null) {
										if (data.length >= 3) {
											stFenXun.setFenXunSeat(data[2]);
										}
									}
								}
								break;
							case 433:// 贡器
								p.isGongQi = true;
								break;
							case 212: // 笔伐
								p.isBiFa = true;
								// Adds data[0], the sub-id 212 itself, to the card lib. Case 406
								// adds 406 the same way.
								p.addCardLib(data[0]); // 笔伐加卡牌
								break;
							case 406:
								p.isZhiChi = true;
								p.addCardLib(data[0]);
								break;
							case 138:
								p.isDuanChang = true;
								if (data != null && data.length >= 3) {
									p.mDuanChangIdx = (byte) data[2];
								}
								break;
							case 308: // 狂风
								p.mbKuangfeng = true;
								break;
							case 309: // 大雾
								p.mbDaWu = true;
								break;
							default:
								break;
						}
						break;
					case 9:
						switch (data[0])
						{
							case 206:
								p.ClosePlayerState(114);
								break;
							case 704:
								p.ClosePlayerState(113);
								break;
							case 227:
								p.ClosePlayerState(115);
								break;
							case 230:
								p.ClosePlayerState(116);
								break;
							case 701:
								p.ClosePlayerState(109);
								break;
							case 723:
								p.ClosePlayerState(112);
								break;
							case 455:
								p.ClosePlayerState(108);
								break;
							case 428:
								p.ClosePlayerState(105);
								break;
							case 711:
								p.ClosePlayerState(111);
								break;
							case 2104:
								// Closing needs only two values, whereas opening this state above
								// requires three.
								if (data.length >= 2) {
									p = GameTable.GetPlayer(data[1]);
									p.ClosePlayerState(110);
								}
								break;
							case 433:// 贡器
								p.isGongQi = false;
								break;
							case 212: // 笔伐
								p.isBiFa = false;
								p.removeCardLib(data[0]); // 笔伐移除卡牌
								break;
							case 406:
								p.isZhiChi = false;
								p.removeCardLib(data[0]);
								break;
							case 138:
								p.isDuanChang = false;
								break;
							case 308: // 狂风
								p.mbKuangfeng = false;
								break;
							case 309: // 大雾
								p.mbDaWu = false;
								break;
							default:
								break;
						}
						break;
					case 10:
						if (p.GetCharacterCard() != null) {
							// The whole spell list is replaced by data, and an empty array leaves
							// no spells.
							p.GetCharacterCard().setSpells(data);
							if (p.m_seatId == GameTable.m_mySeat) {
								dTable.constructSpellButtons(p);
							}
						}
						// 判断是否需要为其他玩家的技能增加出局主动技能按钮
						boolean ios_show_spell = false;
						for (int i = 0; i < 8; i++) {
							Player pp = GameTable.GetPlayer(i);
							if (pp == null) {
								continue;
							}
							if (pp.GetSeatID() == GameTable.GetMySeatId()) {
								continue;
							}

							if (pp.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 132);
								ios_show_spell = true;
							} else if (pp.GetCharacterSpell(80) != null && pp.GetCharacterCard() != GameTable.m_me.GetCharacterCard()
									&& GameTable.m_me.GetCharacterCountry() == 4) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 80);
								ios_show_spell = true;
							} else if (pp.GetCharacterSpell(449) != null) {
								ios_show_spell = true;
							}
						}
						if (!ios_show_spell) {// 如果没有再清
							dTable.clearOutSpellBtns();
						}
						break;
					case 11: // 添加化身
						// The counter is increased by num, even though only ids above 0 are added
						// as warriors. For other seats only the first id is animated.
						dTable.setHuaShenNum(dTable.getHuaShenNum() + num);
						dTable.refreshHuaShenBtn();// 按钮里显示的化身次数
						if (p.GetSeatID() == GameTable.GetMySeatId()) {
							// Warriors are appended to the local list, and the dialog is created
							// lazily and then refreshed with the full list.
							for (int i = 0; i < data.length; i++) {
								if (data[i] > 0) {
									p.addFakeWarrior(data[i]);
									GameTable.setHuaShenAnim(data[i], p.GetSeatID());
								}
							}
							if (dTable.mUiHuaShenGL == null) {
								dTable.mUiHuaShenGL = new UI_HuaShenGl();
							}
							dTable.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
						} else {
							GameTable.setHuaShenAnim(data[0], p.GetSeatID());
						}
						break;
					case 12:
						// Case 12 sets the counter to num rather than adding to it. Warriors are
						// still appended to the existing list.
						dTable.setHuaShenNum(num);
						dTable.refreshHuaShenBtn();
						if (p.GetSeatID() == GameTable.GetMySeatId()) {
							for (int i = 0; i < data.length; i++) {
								if (data[i] > 0) {
									p.addFakeWarrior(data[i]);
								}
							}
							if (dTable.mUiHuaShenGL == null) {
								dTable.mUiHuaShenGL = new UI_HuaShenGl();
							}
							dTable.mUiHuaShenGL.setWarriors(p.getFakeWarrList());
						}
						break;
					case 13:// 国籍数据
						if (p.GetCharacterCard() != null) {
							p.GetCharacterCard().setCountry(data[0]);
						}
						break;
					case 14:// 性别数据
						if (p.GetCharacterCard() != null) {
							p.GetCharacterCard().setGender(data[0]);
						}
						break;
					case 15:// 为指定武将添加技能
						// Layout: data[0] is the character card id, data[1] the spell count, then
						// the spell ids from index 2. The loop stops at whichever is shorter,
						// data[1] or the array.
						if (data == null || data.length < 3) {
							break;
						}
						boolean add = false;
						for (int i = 0; i < p.getCharacterCnt(); i++) {
							CharacterCard cc = p.getCharacter(i);
							if (cc != null && cc.GetCardId() == data[0]) {
								add = true;
								for (int j = 0; j < data[1] && j < data.length - 2; j++) {
									if (data[j + 2] > 0) {
										cc.appendNewSpell(data[j + 2]);
									}
									if (data[j + 2] == 34) {
										p.OpenPlayerState(100);
									}
								}
							}
						}
						// When no matching character card is found, every id from index 2 is added
						// to the main card, ignoring data[1].
						if (!add) {// 如果没有添加过就用第一张牌
							for (int i = 2; i < data.length; i++) {
								if (data[i] > 0) {
									p.GetCharacterCard().appendNewSpell(data[i]);
								}
								if (data[i] == 34) {
									p.OpenPlayerState(100);
								}
							}
						}
						if (p.m_seatId == GameTable.m_mySeat) {
							dTable.constructSpellButtons(p);
						}
						if (p.hasCharacterById(165)) {
							p.isFuHun = true;
							p.addCardLib(425);
						}
						// Deferred removals are applied to every character of the local player,
						// not only the main card.
						if (p.m_seatId == GameTable.m_mySeat && GameTable.m_me.m_isDelSpell) {
							GameTable.m_me.m_isDelSpell = false;
							if (GameTable.m_me.mSpellIdsDelayToDel != null) {
								for (int i = 0; i < GameTable.m_me.mSpellIdsDelayToDel.length; i++) {
									for (int j = 0; j < GameTable.m_me.getCharacterCnt(); j++) {
										GameTable.m_me.getCharacter(j).delSpell(GameTable.m_me.mSpellIdsDelayToDel[i]);
									}
								}
								GameTable.m_me.mSpellIdsDelayToDel = null;
							}
							dTable.constructSpellButtons(GameTable.m_me);
						}
						boolean ios_show_spell1 = false;
						for (int i = 0; i < 8; i++) {
							Player pp = GameTable.GetPlayer(i);
							if (pp == null) {
								continue;
							}
							if (pp.GetSeatID() == GameTable.GetMySeatId()) {
								continue;
							}
							if (pp.GetCharacterSpell(132) != null && GameTable.m_me.GetCharacterCountry() == 3) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 132);
								ios_show_spell1 = true;
							} else if (pp.GetCharacterSpell(80) != null && pp.GetCharacterCard() != GameTable.m_me.GetCharacterCard()
									&& GameTable.m_me.GetCharacterCountry() == 4) {
								dTable.appendNewOutSpellButton(pp.GetSeatID(), 80);
								ios_show_spell1 = true;
							} else if (pp.GetCharacterSpell(449) != null) {
								ios_show_spell1 = true;
							}
						}
						if (!ios_show_spell1) {// 如果没有再清
							dTable.clearOutSpellBtns();
						}
						break;
					case 16:// 为指定武将删除技能
						// The same layout as case 15 applies. Deferral follows the rules of case 2
						// and stores the whole array, including data[0] and data[1].
						if (data == null || data.length < 3) {
							break;
						}
						if (p.IsPlayerStateOpen(11) && p.GetSeatID() == GameTable.GetMySeatId()) {
							p.m_isDelSpell = true;
							p.mSpellIdsDelayToDel = data;
						} else if (p.GetCharacterSpell(209) == null) {
							// 装载技能信息，使用情况，发动的时机等...
							boolean del = false;
							for (int i = 0; i < p.getCharacterCnt(); i++) {
								CharacterCard cc = p.getCharacter(i);
								if (cc != null && cc.GetCardId() == data[0]) {
									del = true;
									for (int j = 0; j < data[1] && j < data.length - 2; j++) {
										if (data[j + 2] > 0) {
											cc.delSpell(data[j + 2]);
											// A spell id is also removed from the card lib here,
											// unlike in the fallback path below.
											p.removeCardLib(data[j + 2]);
										}
										if (data[j + 2] == 34) {
											p.ClosePlayerState(100);
										}
									}
								}
							}
							if (!del) {// 如果没有删除过就用第一张牌
								for (int i = 2; i < data.length; i++) {
									if (data[i] > 0) {
										p.GetCharacterCard().delSpell(data[i]);
									}
									if (data[i] == 34) {
										p.ClosePlayerState(100);
									}
								}
							}
							if (p.m_seatId == GameTable.m_mySeat) {
								dTable.constructSpellButtons(p);
							}
						} else {
							p.m_isDelSpell = true;
							p.mSpellIdsDelayToDel = data;
						}
						if (p.hasCharacterById(165)) {
							p.isFuHun = false;
							p.removeCardLib(425);
						}
						break;
					case 17:
						// Only two values are required, so data[0] names the card and data[1] the
						// count. With no ids after them the card is left with no spells.
						if (data == null || data.length < 2) {
							break;
						}
						// 重置技能
						for (int i = 0; i < p.getCharacterCnt(); i++) {
							CharacterCard cc = p.getCharacter(i);
							if (cc != null && cc.GetCardId() == data[0]) {
								cc.delAllSpells();
								for (int j = 0; j < data[1] && j < data.length - 2; j++) {
									if (data[j + 2] > 0) {
										cc.appendNewSpell(data[j + 2]);
									}
									if (data[j + 2] == 34) {
										p.OpenPlayerState(100);
									}
								}
							}
						}
						// For the updated player itself, button 449 is added without the country
						// check, and 80 only when the local country is 4. Nothing is cleared here.
						if (p.GetCharacterSpell(449) != null) {
							dTable.appendNewOutSpellButton(p.GetSeatID(), 449);
						}
						if (p.GetCharacterSpell(80) != null && GameTable.m_me.GetCharacterCountry() == 4) {
							dTable.appendNewOutSpellButton(p.GetSeatID(), 80);
						}
						if (p.m_seatId == GameTable.m_mySeat) {
							dTable.constructSpellButtons(p);
						}
						break;
					default:
						break;
				}
			}
		}
	}
}
