package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.anim.AnimShaShanJiuTao;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spellui.UI_GuHuo;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

/**
 * Applies a server "use spell" message on the client: it logs the spell, plays its sound, animates
 * its targets and shows the cards it consumed.
 */
public class DealMsg {

	// Logs the used spell, plays its sound and shows the cards and targets it touches.
	void ProcessUseSpell(GameTable table, MsgUseSpell pMsg) {
		Player pSrcPlayer = GameTable.GetPlayer(pMsg.srcSeatId);
		Spell pSpell = SpellDatParser.getSpell(pMsg.spellId);
		Player mePlayer = GameTable.GetPlayer(GameTable.m_mySeat);

		// Without the local player or the caster there is nothing to lay out or log, so the
		// message is dropped.
		if (mePlayer == null || pSrcPlayer == null) {
			return;
		}

		if (pSpell == null) {
			return;
		}

		// The table records the caster's skill for spell ids above 30, except 200, 201 and 204.
		// Ids of 30 or below never set these fields.
		if (pMsg.spellId > 30
				&& pMsg.spellId != 201
				&& pMsg.spellId != 200
				&& pMsg.spellId != 204) {
			table.m_charSpell = true;
			table.m_charSpellSeat = GameTable.switchSeat(pMsg.srcSeatId);
			table.m_charSpellId = pMsg.spellId;
		}

		// Sized by useCardCount. Any branch below that writes cards[1] relies on the message
		// carrying at least two cards.
		PlayCard cards[] = new PlayCard[pMsg.useCardCount];
		// The use count is raised before any early break in the switches, so every accepted
		// message counts once.
		pSrcPlayer.AddCharacterSkillUseCount(pMsg.spellId);

		// By default both points sit on the local player's head. They move to the caster's slot
		// only for another seat whose switched index is below 7, the size of the position tables.
		int srcX = GameTable.headPoX + GraphicsUtil.getWidth(554) / 2;
		int srcY = GameTable.headPoY + GraphicsUtil.getHeight(554) / 2;
		int destX = GameTable.headPoX + GraphicsUtil.getWidth(554) / 2;
		int destY = GameTable.headPoY + GraphicsUtil.getHeight(554) / 2;
		int srcSeat = GameTable.switchSeat(pMsg.srcSeatId);
		if (pMsg.srcSeatId != GameTable.m_mySeat && srcSeat < 7) {
			srcX = GameTable.PlayersPosX[srcSeat] + table.headLeftMargin
					+ GraphicsUtil.getWidth(554) / 2;

			srcY = GameTable.PlayersPosY[srcSeat] + GraphicsUtil.getHeight(554) / 2;

			destX = GameTable.PlayersPosX[srcSeat] + table.headLeftMargin
					+ GraphicsUtil.getWidth(554) / 2;
			destY = GameTable.PlayersPosY[srcSeat] + GraphicsUtil.getHeight(554) / 2;
		}

		// The skill animation starts at the destination point. Source and destination are equal
		// here, so the effect plays on the caster's head.
		pSrcPlayer.setSkillAnimDataNew(destX, destY, pMsg.spellId);

		// Target arrows are drawn only while s_status is 4 and the spell names at least one
		// target.
		if (GameTable.s_status == 4
				&& pMsg.destCount > 0) {
			Point pt = GameTable.switchPos(pMsg.srcSeatId);
			// For spell 68 a single path is built. It starts at the caster and then visits the
			// targets from the last one back to the first.
			if (pMsg.spellId == 68) {
				ArrayList<Point> ptArr = new ArrayList<Point>();
				ptArr.add(pt); // 第一个点是起点

				for (int m = pMsg.destCount - 1; m >= 0; m--) {
					ptArr.add(GameTable.switchPos(pMsg.datas[m]));
				}
				PointAnimFactory.addAnim(ptArr);
			} else if (pMsg.spellId == 23
					|| pMsg.spellId == 353) {
				// 不显示朝向
			} else {
				for (int m = 0; m < pMsg.destCount; m++) {
					Point dstPt = GameTable.switchPos(pMsg.datas[m]);
					// A target that switchPos maps to (0,0) gets no arrow.
					if (!dstPt.equals(0, 0)) {
						ArrayList<Point> ptArr = new ArrayList<Point>();
						ptArr.add(pt); // 第一个点是起点
						ptArr.add(dstPt);

						PointAnimFactory.addAnim(ptArr);
					}
				}
			}

		}

		int color = -1;
		String actname = "";
		// Types 2, 3 and 4 pick the log verb. Any other type falls back to the type-2 text.
		if (pSpell.GetType() == 2) {
			actname = "发动了武将技能";
		} else if (pSpell.GetType() == 3) {
			actname = "发动了武器技能";
		} else if (pSpell.GetType() == 4) {
			actname = "发动了装备技能";
		} else {
			actname = "发动了武将技能";
		}

		// With no targets, spell 122 logs which phase was skipped. The phase comes from
		// m_gameState values 2 to 5; other states leave the phase text empty.
		if (pMsg.destCount == 0) {
			if (pMsg.spellId == 122) {
				String str_term = "";
				if (GameTable.m_gameState == 2) {
					str_term = "判定阶段，";
				} else if (GameTable.m_gameState == 3) {
					str_term = "摸牌阶段，";
				} else if (GameTable.m_gameState == 4) {
					str_term = "出牌阶段，";
				} else if (GameTable.m_gameState == 5) {
					str_term = "弃牌阶段，";
				}

				table.m_midText.AddText(
						pSrcPlayer.GetCharacterName() + actname, "跳过了"
								+ str_term, "『" + pSpell.GetName() + "』", 1);

				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ actname + "『" + pSpell.GetName() + "』" + "跳过了"
						+ str_term, color);
			} else {
				String ssname = pSrcPlayer.GetCharacterName();
				// Spell 4053 is logged under a fixed character name rather than the caster's own
				// name.
				if (pSpell.GetSpellId() == 4053) {
					ssname = "黄月英";
				}

				table.m_midText.AddText(ssname, actname, "『" + pSpell.GetName()
						+ "』", 0);
				table.his.add(pMsg.srcSeatId, ssname + actname + "『"
						+ pSpell.GetName() + "』", color);
			}
		} else if (pMsg.destCount == 1) {
			// With one target, the caster and target are named together. When the caster targets
			// itself, the plain form is used. If the target seat has no player, nothing is logged.
			Player pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			if (pDestPlayer != null) {
				if (pDestPlayer != pSrcPlayer) {
					table.m_midText.AddText(pSrcPlayer.GetCharacterName() + "对"
							+ pDestPlayer.GetCharacterName(), actname, "『"
							+ pSpell.GetName() + "』", 0);
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ "对" + pDestPlayer.GetCharacterName() + actname
							+ "『" + pSpell.GetName() + "』", color);
				} else {
					table.m_midText.AddText(pSrcPlayer.GetCharacterName(),
							actname, "『" + pSpell.GetName() + "』", 0);
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ actname + "『" + pSpell.GetName() + "』", color);
				}
			}
		} else {
			table.m_midText.AddText(pSrcPlayer.GetCharacterName(), actname,
					"『" + pSpell.GetName() + "』", 0);
			table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
					+ actname + "『" + pSpell.GetName() + "』", color);
		}
		// A limited spell is marked as used, so the player's state shows it as spent.
		if (pSpell != null && pSpell.isLimitSpell()) {
			pSrcPlayer.setLimitedSkillUsedFlag(pMsg.spellId, true);
		}
		// The sound is chosen from this card id. An avatar id replaces the base card id, and
		// mFakeWarriorId replaces both when it is positive.
		int cardId = pSrcPlayer.GetCharacterCard().GetCardId();
		if (pSrcPlayer.GetCharacterCard().getAvatarId() > 0) {
			cardId = pSrcPlayer.GetCharacterCard().getAvatarId();
		}
		if (pSrcPlayer.mFakeWarriorId > 0) {
			cardId = pSrcPlayer.mFakeWarriorId;
		}
		// This switch only picks the voice line. The second switch below handles per-spell table
		// state, and many ids appear in both.
		switch (pMsg.spellId) {
		case 32:
		case 43:
		// There are three Speaker call forms. A boolean picks one of two default lines. An int
		// picks a numbered line, so random.nextInt(2) + 3 gives 3 or 4 and + 1 gives 1 or 2. The
		// four-argument form also passes the card id.
		case 54: {
			// Card 100 voices sound 203 in place of the spell's own sound.
			if (cardId == 100) {
				Speaker.playSkillSnd(pSrcPlayer, 203,
						table.random.nextInt(2) == 0);
			} else if (cardId == 53) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (cardId == 311) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		}
		case 33:
			if (cardId == 116) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (cardId == 188) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else if (cardId == 300) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 34: {
			if (cardId == 116) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (cardId == 188) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else if (cardId == 301) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		}
		case 35:
			if (cardId == 52) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 37:
			if (cardId == 302) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 41:
		case 50:
		case 67: {

			// The line set depends on the mode. Mode 30 uses lines 3 or 4. m_CurrentInModeInfo may
			// be null here, and then the default lines are used.
			if (MainActivity.m_CurrentInModeInfo != null
					&& MainActivity.m_CurrentInModeInfo.getModel() == 30) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 47:
			// Card 85 plays no sound for spell 47.
			if (cardId == 85)
				break;

			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
			break;
		case 51: {
			if (cardId == 316) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		case 55:
		case 108: {
			if (cardId == 54) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 57: {
			if (cardId == 305) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 61:
			if (cardId == 117) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1);
			} else if (cardId == 309) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 63:
		case 304:
			if (cardId == 306) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 64:
			if (cardId == 318) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 66:
			if (cardId == 319) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else if (cardId != 191 && cardId != 192) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 73:
			if (cardId == 188) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else if (cardId == 300) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1, cardId);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 75:
			if (cardId == 117) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 1);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 79: {
			if (cardId == 212) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		// Spell 80 plays its sound for the player in datas[0], not for the caster. It picks by
		// that player's base card id and ignores avatars.
		case 80:
			if (GameTable.GetPlayer(pMsg.datas[0]).GetCharacterCard().GetCardId() == 212) {
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.datas[0]), pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else if (GameTable.GetPlayer(pMsg.datas[0]).GetCharacterCard().GetCardId() == 100) {
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.datas[0]), 203,
						table.random.nextInt(2) == 0);
			} else {
				Speaker.playSkillSnd(GameTable.GetPlayer(pMsg.datas[0]), pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 95: {
			if (cardId != 84) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 96: {
			if (cardId != 89) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}

		}
			break;
		case 107:
		// Spells 107 and 112 voice the player at spellSeatId.
		case 112: {
			Player pDestPlayer = GameTable.GetPlayer(pMsg.spellSeatId);
			Speaker.playSkillSnd(pDestPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
		}
			break;
		case 111:
			if (cardId == 129) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1, cardId);
			} else {

				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 125:
			if (cardId == 116) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
			break;
		case 202: {
			// The line depends on whether the game is in state 3.
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					GameTable.m_gameState == 3);
		}
			break;
		case 204: {
			if (cardId == 320) {
				// Uses line 1 when the caster's HP is above 2, otherwise line 2. For example, HP 3
				// gives 0 + 1 = 1 and HP 2 gives 1 + 1 = 2.
				int num = ((pSrcPlayer.GetCurHp() > 2) ? 0 : 1) + 1;
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, num, cardId);
			} else {
				// The boolean form follows the same HP test as the line above.
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						pSrcPlayer.GetCurHp() > 2);
			}
		}
			break;
		case 213: {
			// The line depends on whether the target holds fewer hand cards than its current HP.
			// If there is no target, no sound plays.
			if (pMsg.datas != null && pMsg.datas.length > 0) {
				Player p = GameTable.GetPlayer(pMsg.datas[0]);
				if (p != null) {
					Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
							p.GetHandCardCount() < p.GetCurHp());
				}

			}
		}
			break;
		// These spell ids play no sound here.
		case 214:
		case 219:
		case 223:
		case 305:
		case 407:
		case 460:
		case 461:
			break;
		case 233:
		case 239: {
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, true);
		}
			break;
		case 410:
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, true);
			break;
		case 411:
			if (cardId == 82)
				break;

			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
			break;
		case 417:
			if (cardId == 88)
				break;

			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);
			break;
		case 435:
			// Spell 435 plays nothing unless user_param has an entry. A value of 2 selects line 1;
			// any other value selects line 2.
			if (pMsg.user_param != null && pMsg.user_param.length > 0) {
				if (pMsg.user_param[0] == 2) {
					Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 1);
				} else {
					Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId, 2);
				}
			}
			break;
		case 449:
			// Players who have spell 449 themselves use the default lines. Others use lines 3 or
			// 4.
			if (pSrcPlayer.GetCharacterSpell(449) != null) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			}
			break;
		case 501: {
			if (cardId == 123) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		case 502: {
			if (cardId == 123) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		case 503: {
			if (cardId == 123) {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) + 3);
			} else {
				Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
						table.random.nextInt(2) == 0);
			}
		}
			break;
		default:
			Speaker.playSkillSnd(pSrcPlayer, pMsg.spellId,
					table.random.nextInt(2) == 0);

			break;
		}

		// This second switch handles per-spell table state: shown cards, highlight views, history
		// lines and pending card actions.
		switch (pMsg.spellId) {
		case 27: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【丈八蛇矛】武器效果被触发",
					color);

			// Spell 27 queues a pending card use with spell id 1 for the caster and plays the
			// sha/shan animation. Its two cards follow the targets in datas.
			table.msgUsePlayCard = new MsgGameUsePlayCard();
			table.msgUsePlayCard.spellId = 1;
			table.msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
			// 丈8的闪闪动画
			Point pos = GameTable.switchPos(pMsg.srcSeatId);
			AnimShaShanJiuTao.startShaShan(pos.x, pos.y, true);

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);

			table.delSelWeapon();
			table.m_isMan = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterGender();
			// Gender 2 selects the other voice variant for the card sound.
			Speaker.playCardSnd(1, table.m_isMan != 2);
			break;
		}
		case 28: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【贯石斧】武器效果被触发",
					color);

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);

			table.delSelWeapon();
			break;
		}
		case 31: {
			Player pPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			if (pPlayer != null) {
				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ "将" + pMsg.useCardCount + "张手牌分给了"
						+ pPlayer.GetCharacterName(), color);
			}

			// In mode 17, the local caster's skill-card count grows by the number of cards handed
			// over. m_CurrentInModeInfo is read without a null check on this path.
			if (pMsg.srcSeatId == GameTable.m_mySeat
					&& MainActivity.m_CurrentInModeInfo.getModel() == 17) {
				pSrcPlayer.setCharSkillCardUseCnt(pMsg.spellId,
						pSrcPlayer.getCharSkillCardUseCnt(pMsg.spellId)
								+ pMsg.useCardCount);

			}
			break;
		}
		case 32: {
			Player p1 = GameTable.GetPlayer(pMsg.srcSeatId);
			Player p2 = GameTable.GetPlayer(pMsg.datas[0]);
			if (p2 != null) {
				// m_ViewId 5 marks the source and 4 marks a target, which is the same pairing used
				// throughout the cases below.
				p1.m_ViewId = 5;
				p2.m_ViewId = 4;
			}
			break;
		}
		case 33: {
			Player pDestPlayer = null;
			table.msgUsePlayCard = new MsgGameUsePlayCard();
			table.msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
			table.msgUsePlayCard.spellId = 1;
			Point pos = GameTable.switchPos(pMsg.srcSeatId);
			AnimShaShanJiuTao.startShaShan(pos.x, pos.y, true);

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			}
			// Highlights are changed only when the first queued action is a sha from this same
			// caster.
			if (table.HasShaAction(0) && pDestPlayer != null
					&& GameTable.m_actions.elementAt(0).GetSrcSeatId() == pMsg.srcSeatId) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& pDestPlayer.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				// extra targets while the equipment of spell 29 is on
				if (pMsg.destCount > 1 && pMsg.destCount <= 3
						&& pSrcPlayer.IsEquipOnBySpellId(29)) {
					if (pMsg.destCount == 2) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						if (firstPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					} else if (pMsg.destCount == 3) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						Player secondPlayer = GameTable.GetPlayer(pMsg.datas[2]);
						if (firstPlayer != null && secondPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
								if (GameTable.Players[i] != null
										&& secondPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					}
				}
			}
			break;
		}
		case 37: {
			table.msgUsePlayCard = new MsgGameUsePlayCard();
			// The shown card decides the pending use. A card with spell 2 becomes spell 1 and a
			// card with spell 1 becomes spell 2. Any other card leaves spellId at its default.
			PlayCard pCard = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			if (pCard.GetSpellId() == 2) {
				table.msgUsePlayCard.spellId = 1;
			} else if (pCard.GetSpellId() == 1) {
				table.msgUsePlayCard.spellId = 2;
			}
			table.msgUsePlayCard.srcSeatId = pMsg.srcSeatId;
			Point pos = GameTable.switchPos(pMsg.srcSeatId);
			AnimShaShanJiuTao.startShaShan(pos.x, pos.y,
					table.msgUsePlayCard.spellId == 1);
			Player pDestPlayer = null;

			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			}
			if (table.HasShaAction(0) && pDestPlayer != null
					&& GameTable.m_actions.elementAt(0).GetSrcSeatId() == pMsg.srcSeatId) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& pDestPlayer.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				// extra targets while the equipment of spell 29 is on
				if (pMsg.destCount > 1 && pMsg.destCount <= 3
						&& pSrcPlayer.IsEquipOnBySpellId(29)) {
					if (pMsg.destCount == 2) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						if (firstPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					} else if (pMsg.destCount == 3) {
						Player firstPlayer = GameTable.GetPlayer(pMsg.datas[1]);
						Player secondPlayer = GameTable.GetPlayer(pMsg.datas[2]);
						if (firstPlayer != null && secondPlayer != null) {
							for (int i = 0; i < 7; i++) {
								if (GameTable.Players[i] != null
										&& firstPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
								if (GameTable.Players[i] != null
										&& secondPlayer.m_seatId == GameTable.Players[i].m_seatId) {
									GameTable.Players[i].m_isSel = false;
									GameTable.Players[i].m_ViewId = 4;
								}
							}
						}
					}
				}
			}
			break;
		}
		case 43: {
			// The returned player is not used.
			GameTable.GetPlayer(pMsg.srcSeatId);
			break;
		}
		case 44:
		case 722: {
			// Spells 44 and 722 highlight one or two targets. With two targets, both must exist or
			// neither is highlighted.
			pSrcPlayer.m_ViewId = 5;
			if (pMsg.destCount == 1) {
				Player p1 = GameTable.GetPlayer(pMsg.datas[0]);
				if (p1 != null) {
					p1.m_isSel = false;
					p1.m_ViewId = 4;
				}
			} else if (pMsg.destCount == 2) {
				Player p1 = GameTable.GetPlayer(pMsg.datas[0]);
				Player p2 = GameTable.GetPlayer(pMsg.datas[1]);
				if (p1 != null && p2 != null) {
					p1.m_isSel = false;
					p1.m_ViewId = 4;
					p2.m_isSel = false;
					p2.m_ViewId = 4;
				}
			}
			break;
		}
		case 46:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 48:
		case 79:
		case 501:
		case 719: {
			// Caster card 123 shows no judge card. Otherwise the card is also stored as the
			// current judge card.
			if (pSrcPlayer.GetCharacterCard().GetCardId() != 123) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				GameTable.m_judge = cards[0];

				table.AddShowCard(cards, pMsg.srcSeatId);
			}
			break;
		}
		case 53:
			// For spell 53, datas holds only cards, starting at index 0, and each discarded card
			// is logged.
			for (int i = 0; i < pMsg.useCardCount; i++) {
				PlayCard card = GameTable.GetPlayCard(pMsg.datas[i]);
				cards[i] = card;
				cards[i].setCardInfo(3, pSrcPlayer, null, pMsg.spellId);
				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ "弃掉了卡牌" + card.getColor() + card.getNum()
						+ "【" + card.getName() + "】", color);
			}
			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 55:
			table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
					+ "『英姿』被触发", color);
			break;
		case 56: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
			}
			break;
		}
		case 57: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				// Debug trace only. The switchSeat result on the next line is not kept.
				GraphicsUtil.pt("qixi" + p.m_seatId + GameTable.m_me.m_seatId);
				GameTable.switchSeat(p.m_seatId);
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 60: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 61: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 64:
			for (int i = 0; i < pMsg.useCardCount; i++) {
				// For spell 64, the cards start at datas[1], after the single target.
				PlayCard card = GameTable.GetPlayCard(pMsg.datas[i + 1]);
				cards[i] = card;
				cards[i].setCardInfo(3, pSrcPlayer, null, pMsg.spellId);
			}
			table.AddShowCard(cards, pMsg.srcSeatId);
			break;
		case 65: {
			Player pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			if (pDestPlayer != null) {
				if (pDestPlayer.GetSeatID() != pMsg.srcSeatId) {
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ "为" + pDestPlayer.GetCharacterName()
							+ "补充了一点体力", -8978547);
				} else {
					table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
							+ "为自己补充了一点体力", -8978547);
				}
			}
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		}
		case 66:
			// The branch body is empty.
			if (pSrcPlayer.GetCharacterCard().GetCardId() != 23) {
			}
			break;
		case 68: {
			Player p1 = GameTable.GetPlayer(pMsg.datas[0]);
			Player p2 = GameTable.GetPlayer(pMsg.datas[1]);
			pSrcPlayer.m_ViewId = 5;
			// Spell 68 reads two targets, then the discarded card at datas[2]. If either target is
			// missing, nothing is shown or logged.
			if (p1 != null && p2 != null) {
				p1.m_isSel = false;
				p1.m_ViewId = 4;
				p2.m_isSel = false;
				p2.m_ViewId = 4;

				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				table.AddShowCard(cards, pSrcPlayer.m_seatId);

				table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
						+ "弃掉了【" + cards[0].getName() + "】", color);
				table.his.add(pMsg.srcSeatId, "指定" + p1.GetCharacterName() + "和"
						+ p2.GetCharacterName() + "决斗", color);
			}
			break;
		}
		case 69:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 73: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				GameTable.switchSeat(p.m_seatId);
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
			}
			if (pMsg.useCardCount > 0) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		}
		case 75: {
			Player pDestPlayer = GameTable.GetPlayer(pMsg.datas[0]);
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			table.his.add(pMsg.srcSeatId, pSrcPlayer.GetCharacterName()
					+ "弃掉卡牌" + cards[0].getName(), color);
			table.his.add(pMsg.srcSeatId, "对" + pDestPlayer.GetCharacterName()
					+ "发动『天香』技能", color);
			break;
		}
		case 76: {
			table.his.add(pMsg.srcSeatId, "黑桃判定牌都视为红桃", color);
		}
			break;
		case 78:
		case 468: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				for (int i = 0; i < 7; i++) {
					if (GameTable.Players[i] != null
							&& pMsg.srcSeatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_ViewId = 5;
					}

					if (GameTable.Players[i] != null
							&& p.m_seatId == GameTable.Players[i].m_seatId) {
						GameTable.Players[i].m_isSel = false;
						GameTable.Players[i].m_ViewId = 4;
					}
				}
			}
			break;
		}
		case 80: {
			Player p = GameTable.GetPlayer(pMsg.datas[0]);
			if (p != null) {
				p.ClosePlayerState(7);
			}
			break;
		}
		case 81:
		case 469: {
			// user_param[0] holds the spell the card is claimed to be. user_param[1] is passed on
			// to getGuHuoText. The question text depends on that claimed spell and on the number
			// of targets.
			Spell guHuoSpell = SpellDatParser.getSpell(pMsg.user_param[0]);
			String strSpellName;
			if (guHuoSpell != null) {
				strSpellName = guHuoSpell.GetName();
			} else {
				strSpellName = "未知技能";
			}
			switch (pMsg.user_param[0]) {
			case 2:
			case 3:
			case 6:
			case 9:
			case 10:
			case 12:
				table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
						+ strSpellName + "』,你是否质疑？";
				break;
			// Claimed spell 14 names two targets: the first is told to use sha on the second.
			case 14: {
				Player pPlayer1 = GameTable.GetPlayer(pMsg.datas[0]);
				Player pPlayer2 = GameTable.GetPlayer(pMsg.datas[1]);
				String strTarget1 = pPlayer1 != null ? pPlayer1.GetCharacterName()
						: "未知目标";
				String strTarget2 = pPlayer2 != null ? pPlayer2.GetCharacterName()
						: "未知目标";
				table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
						+ strSpellName + "』指使" + strTarget1 + "对" + strTarget2
						+ "使用杀,你是否质疑?";
				break;
			}
			default:
				if (pMsg.destCount == 1) {
					Player pPlayer1 = GameTable.GetPlayer(pMsg.datas[0]);
					String strTarget1 = pPlayer1 != null ? pPlayer1.GetCharacterName()
							: "未知目标";
					table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
							+ strSpellName + "』,目标是" + strTarget1
							+ ",你是否质疑？";
				} else if (pMsg.destCount == 2) {
					Player pPlayer1 = GameTable.GetPlayer(pMsg.datas[0]);
					Player pPlayer2 = GameTable.GetPlayer(pMsg.datas[1]);
					String strTarget1 = pPlayer1 != null ? pPlayer1.GetCharacterName()
							: "未知目标";
					String strTarget2 = pPlayer2 != null ? pPlayer2.GetCharacterName()
							: "未知目标";
					table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
							+ strSpellName + "』,目标是" + strTarget1 + "和"
							+ strTarget2 + ",你是否质疑？";
				} else {
					table.szmsg = pSrcPlayer.GetCharacterName() + "蛊惑一张手牌成『"
							+ strSpellName + "』" + ",你是否质疑？";
				}
				break;
			}
			// guHuoSpell is dereferenced here even when the lookup above found nothing.
			GameTable.m_guHuoSpId = UI_GuHuo.getGuHuoText(
					guHuoSpell.GetSpellId(), pMsg.user_param[1]);
			break;
		}
		case 91:
			if (pMsg.useCardCount > 0) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 94:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 97:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 98:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 101:
			if (pMsg.useCardCount == 1) {
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 102:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[1] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount + 1]);

			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
			cards[1].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pSrcPlayer.m_seatId);
			break;
		case 121: {
			if (pMsg.useCardCount >= 0) {
				for (int i = 0; i < pMsg.useCardCount; i++) {
					// For spell 121, the cards start at datas[2].
					cards[i] = GameTable.GetPlayCard(pMsg.datas[i + 2]);
					cards[i].setCardInfo(3, GameTable
							.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);
				}

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
		}
			break;
		case 137:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[0]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			break;
		case 138: {
			// The target seat is read from destCount itself. The result is used only for a debug
			// trace.
			Player pDest = GameTable.GetPlayer(pMsg.destCount);
			String destName = "dest null";
			if (pDest != null) {
				destName = pDest.GetCharacterName();
			}
			GraphicsUtil.pt(String.format("断肠 src=%1$s, dest=%2$s",
					pSrcPlayer.GetCharacterName(), destName));
			break;
		}
		case 139:
		case 449:
			// Spells 139 and 449 close the spell hand-card panel if it is showing.
			if (table.m_spellHandCard != null && table.m_spellHandCard.isShow()) {
				table.m_spellHandCard.prepareToMisShow();
			}
			break;
		case 200: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【仁王盾】效果被触发", color);
			break;
		}
		case 201: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "【寒冰剑】武器效果被触发",
					color);
			break;
		}
		case 202: {
			String srcName = GameTable.GetPlayer(pMsg.srcSeatId)
					.GetCharacterName();
			table.his.add(pMsg.srcSeatId, srcName + "『庸肆』技能效果被触发",
					color);
			break;
		}
		case 209:
			if (pMsg.useCardCount > 0) {
				// The card index is useCardCount, not destCount.
				cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.useCardCount]);
				cards[0].setCardInfo(3, GameTable
						.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

				table.AddShowCard(cards, pSrcPlayer.m_seatId);
			}
			break;
		case 211:
			cards[0] = GameTable.GetPlayCard(pMsg.datas[pMsg.destCount]);
			cards[0].setCardInfo(3, GameTable
					.GetPlayer(pMsg.srcSeatId), null, pMsg.spellId);

			table.AddShowCard(cards, pMsg.srcSeatId);
			break;
		case 302: {
			String srcWarrName = "";
			String destWarrName = "";
			Player srcP = GameTable.GetPlayer(pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				Player destP = GameTable.GetPlayer(pMsg.datas[0]);
				if (destP == null) {
					destWarrName = "";
				} else {
					destWarrName = destP.GetCharacterName();
				}
			}
			if (srcP != null) {
				srcWarrName = srcP.GetCharacterName();
			}
			table.his.add(pMsg.srcSeatId, srcWarrName + "的『武魂』被触发，带走"
					+ destWarrName, color);
			break;
		}
		case 304: {
			Player srcP = GameTable.GetPlayer(pMsg.srcSeatId);
			if (pMsg.destCount > 0) {
				Player destP = GameTable.GetPlayer(pMsg.datas[0]);
				if (destP != null) {
					// These getters run only for their call. Their results are discarded and
					// nothing is logged.
					destP.GetCharacterName();
				}
			}
			if (srcP != null) {
				srcP.GetCharacterName();
			}
			break;
		}
		case 423:
			if (table.m_spellHandCard != null) {
				table.m_spellHandCard.prepareToMisShow();
			}
			// The claimed spell comes from user_param[0], and its lookup is dereferenced without a
			// null check.
			table.m_midText.AddText(pSrcPlayer.GetCharacterName() + "将所有手牌当做",
					"使用", "『" + SpellDatParser.getSpell(pMsg.user_param[0]).GetName()
							+ "』", 1);
			break;
		case 432:
			// The hand-card panel is closed only when the local player cast spell 432.
			if (pMsg.srcSeatId == GameTable.m_mySeat
					&& table.m_spellHandCard != null) {
				table.m_spellHandCard.prepareToMisShow();
			}
			break;
		default:
			break;

		}
	}

}
