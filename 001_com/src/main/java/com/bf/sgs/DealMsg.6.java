package com.bf.sgs;

import android.graphics.Point;
import com.bf.sgs.anim.AnimShaShanJiuTao;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.snd.Speaker;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.ui.GuoZhanSpellCard;
import com.bf.sgs.ui.PointAnimFactory;
import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;

public class DealMsg {
	/**
	 * Handles a spell-option reply in two stages: the optType branch runs first, then the SpellId
	 * switch, so one message can trigger both.
	 */
	void ProcessRolseSpellRep(GameTable g, MsgRoleSpellOptRep pMsg) {
		// Passed as the colour argument to every history entry written here.
		int clor = -1;
		Player pPlayer = GameTable.GetPlayer(pMsg.seatId);
		if (pPlayer != null) {
			String warrName = pPlayer.GetCharacterName();
			Spell spell = SpellDatParser.getSpell(pMsg.SpellId);
			String spellName = null;
			if (spell == null) {
				spellName = "NULL_SPELL";
			} else {
				spellName = spell.GetName();
			}
			if (pMsg.optType == 10) {
				if (pMsg.dataCnt == 1) {
					if (pMsg.SpellId == 101) {
						GameTable.m_judgeSX = GameTable.GetPlayCard(pMsg.data[0]);
					} else {
						GameTable.m_judge = GameTable.GetPlayCard(pMsg.data[0]);
					}
					// The card from data[0] is both stored as the judge card above and shown on
					// the table, rotated, with state 3 and this player's spell attached.
					PlayCard p = GameTable.GetPlayCard(pMsg.data[0]);
					p.setCardInfo(3, pPlayer, null, pMsg.SpellId);
					p.m_hasRotate = true;
					g.AddShowCard(p);
					if (warrName != null && spell != null && GameTable.m_judge != null) {
						g.his.add(pMsg.seatId, warrName + "的" + spell.GetName() + "判定结果为"
								+ GameTable.m_judge.getFullName(), clor);
					}
				}

			} else if (pMsg.optType == 6) {// 观星结束
				g.m_guanXinFlag = false;
			} else if (pMsg.optType == 9) {// 拼点结果
				g.m_pdIsOver = false;
				// data[1] == 1 means the initiator won; data[2] and data[3] are the initiator's
				// and the other side's cards.
				if (pMsg.data[1] == 1) {// 主动方点数大，主动方胜利
					g.m_pdAnFlag = true;
					g.m_pdAnisWin = true;
				} else {
					g.m_pdAnFlag = true;
					g.m_pdAnisWin = false;
				}
				// Setting both sides to state 2 marks both cards as shown for the result display.
				g.m_flagPdState[1] = 2;
				g.m_flagPdState[0] = 2;
				g.m_pdCard[0] = GameTable.GetPlayCard(pMsg.data[2]);
				g.m_pdCard[1] = GameTable.GetPlayCard(pMsg.data[3]);
			} else if (pMsg.optType == 11) {// 拼点出牌

				// Our own reply ends our prompt, timer and confirm button before either side's
				// state is set.
				if (pMsg.seatId == GameTable.m_mySeat) {
					g.m_flagText = false;
					g.timeFlag = false;
					g.ActiveConfirmPlayButton(false);
				}
				// For the initiator, one data item is the card played (state 2); any other count
				// means no card (state 1).
				if (pMsg.seatId == g.m_pdSeat[0]) {// 拼点发起人
					if (pMsg.dataCnt == 1) {
						g.m_flagPdState[0] = 2;
						g.m_pdCard[0] = GameTable.GetPlayCard(pMsg.data[0]);
					} else {
						g.m_flagPdState[0] = 1;
					}

				} else {// 拼点被动方
					// With no card, whichever pinned seat matches is marked as given up; with one
					// card, the other side always gets state 2 and the card.
					if (pMsg.dataCnt == 0) {// 放弃出牌
						if (pMsg.seatId == g.m_pdSeat[1]) {
							g.m_flagPdState[1] = 1;
						}
						if (pMsg.seatId == g.m_pdSeat[0]) {
							g.m_flagPdState[0] = 1;
						}
					} else if (pMsg.dataCnt == 1) {
						// 出牌
						g.m_flagPdState[1] = 2;
						g.m_pdCard[1] = GameTable.GetPlayCard(pMsg.data[0]);
					}
				}

			} else if (pMsg.optType == 2) { // 质疑结果
				g.m_flagZY = false;
				g.m_flagText = false;

				GraphicsUtil.pt("pp" + (int) pMsg.data[0]);
				if (pPlayer == null)
					return;

				String strPlayerName = pPlayer.GetCharacterName();
				GraphicsUtil.pt("p2p" + (int) pMsg.data[0]);
				if (pMsg.data[0] == 1) {
					g.m_midText.AddText(strPlayerName + "对『蛊惑』表示质疑");
					g.his.add(pMsg.seatId, strPlayerName + "对『蛊惑』表示质疑", clor);
				} else {
					g.m_midText.AddText(strPlayerName + "对『蛊惑』表示不质疑");
					g.his.add(pMsg.seatId, strPlayerName + "对『蛊惑』表示不质疑", clor);
				}

			} else if (pMsg.optType == 4) { // 技能结果
				// Layout is data[0] = result flag, data[1] = card id, data[2] = spell id; an
				// unknown spell id still logs with a fallback name.
				Spell pSpell = SpellDatParser.getSpell(pMsg.data[2]);
				String strSpellName;
				if (pSpell != null) {
					strSpellName = pSpell.GetName();
				} else {
					strSpellName = "未知技能";
				}
				String dstSpellName = GameTable.GetPlayCard(pMsg.data[1]).getName();
				if (pMsg.data[0] == 1) {
					g.his.add(pMsg.seatId, "『蛊惑』" + strSpellName + "成功", clor);
					g.his.add(pMsg.seatId, "打出的卡牌是【" + dstSpellName + "】", clor);
				} else {
					g.his.add(pMsg.seatId, "『蛊惑』" + strSpellName + "失败", clor);
					g.his.add(pMsg.seatId, "打出的卡牌是【" + dstSpellName + "】", clor);
				}
			} else if (pMsg.optType == 7) {

				Spell p = SpellDatParser.getSpell(pMsg.SpellId);
				if (pMsg.data[0] == 1) {// 1.成功；0.失败
					g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定生效", "『" + p.GetName() + "』", 1);
					g.his.add(pMsg.seatId, "『" + p.m_name + "』判定生效", clor);
				} else {
					g.his.add(pMsg.seatId, "『" + p.m_name + "』判定失效", clor);
					g.m_midText.AddText(pPlayer.GetCharacterName() + "的", "判定失效", "『" + p.GetName() + "』", 1);
				}
			}

			else if (pMsg.optType == 1) {

				String col = "";
				// Suit codes 1 to 4 map to the suit names; any other code leaves the name empty.
				switch (pMsg.data[0]) {
				case 1:
					col = "红桃";
					break;
				case 2:
					col = "方块";
					break;
				case 3:
					col = "黑桃";
					break;
				case 4:
					col = "梅花";
				default:
					break;
				}
				g.m_midText.AddText(pPlayer.GetCharacterName(), "选择了", col, 0);
				g.his.add(pMsg.seatId, pPlayer.GetCharacterName() + "选择了" + col, clor);
			}
			switch (pMsg.SpellId) {
			case 221: {
				if (pMsg.dataCnt <= 0) {
					if (null != g.mUiAoCai) {
						g.mUiAoCai.dismiss();
					}
				}
			}
				break;
			case 305: {
				if (pMsg.dataCnt > 0 && null != pMsg.data && pMsg.data.length > 0) {
					g.his.add(pMsg.seatId,
							String.format("%1$s发动『琴音』每人各%2$s一滴血", pPlayer.GetCharacterName(), pMsg.data[0] != 0 ? "加"
									: "减"), clor);
					Speaker.playSkillSnd(pPlayer, pMsg.SpellId , pMsg.data[0] != 0);
				}
			}
				break;
			case 447: {
				if (pMsg.optType == 16 && pMsg.data != null && pMsg.data.length >= 2) {
					// 1：额外选择，其他：去掉
					Point srcPnt = GameTable.switchPos(pMsg.seatId);
					Point dest = GameTable.switchPos(pMsg.data[1]);
					// A seat position of (0, 0) is treated as having no position, so no line is
					// animated to it.
					if (!dest.equals(0, 0)) {// 如果播放的目标不是那些被死亡了的玩家（断掉了连线）
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(srcPnt);
						path.add(dest);
						PointAnimFactory.addAnim(path);
					}
					// data[0] == 1 reads as adding a target, any other value as removing one;
					// "(你)" marks our own seat.
					String txt = String.format("%s『%s』生效，%s一名目标", warrName
							+ (pMsg.seatId == GameTable.GetMySeatId() ? "(你)" : ""), spellName, (pMsg.data[0] == 1 ? "额外选择"
							: "去掉"));
					if (g.m_midText != null) {
						g.m_midText.AddText(txt);
					}
					if (g.his != null) {
						g.his.add(pMsg.seatId, txt, -1);
					}
				}
			}
				break;
			case 122: {// 遗计
				// Lines are drawn only while s_status is 4, one per target seat in data.
				if (pMsg.optType == 16 && GameTable.s_status == 4) {
					Point srcPnt = GameTable.switchPos(pMsg.seatId);
					for (int i = 0; i < pMsg.data.length; i++) {
						Point dest = GameTable.switchPos(pMsg.data[i]);
						if (dest.equals(0, 0)) {// 如果播放的目标是那些被死亡了的玩家（断掉了连线）
							continue;
						}
						ArrayList<Point> path = new ArrayList<Point>();
						path.add(srcPnt);
						path.add(dest);
						PointAnimFactory.addAnim(path);
					}
				}
			}
				break;
			case 16: // 八卦阵
				String strSrcCharacterName = GameTable.GetPlayer(pMsg.seatId)
						.GetCharacterName();
				if (pMsg.optType == 7) {
					if (pMsg.data[0] == 1) {// 1成功0失败
						g.his.add(pMsg.seatId, "【八卦阵】判定成功,无需出闪", clor);
						// A successful judgement is recorded as if card spell 2 had been played
						// from this seat, and the play animation starts at that seat.
						g.msgUsePlayCard = new MsgGameUsePlayCard();
						g.msgUsePlayCard.spellId = 2;
						g.msgUsePlayCard.srcSeatId = pMsg.seatId;
						Point pnt = GameTable.switchPos((int) pMsg.seatId);
						AnimShaShanJiuTao.startShaShan((int) pnt.x, (int) pnt.y, false);
					} else {
						g.his.add(pMsg.seatId, strSrcCharacterName + "的【八卦阵】判定失败", clor);
						g.his.add(pMsg.seatId, strSrcCharacterName + "仍需出【闪】", clor);
					}
				}
				break;
			case 721:
			{
				//第一次赠牌数据处理
				g.timeFlag = true;
				// data[1] is the receiving seat and card ids start at data[2], so dataCnt 5 gives
				// three cards. Each card found in our hand is marked allotted, unselected and
				// unlit, and adds one to the receiver's isYiJi, so the count grows by the number
				// of cards given.
				for (int i = 2; i < pMsg.dataCnt; i++)
				{
					PlayCard cd = GameTable.GetPlayCard(pMsg.data[i]);
					if(null != cd && null != g.getMeHandCard(cd)){
						g.getMeHandCard(cd).m_isAllot=true;
						g.getMeHandCard(cd).m_isSel = false;
						g.getMeHandCard(cd).m_isLight = false;
						Player p;
						p=GameTable.GetPlayer(pMsg.data[1]);
						p.isYiJi+=1;
						g.getMeHandCard(cd).charId = (GameTable.GetPlayer(pMsg.data[1]).GetCharacterName());
					}
				}
			}
				break;
			case 724:
			{
				//第二次赠牌数据处理
				g.timeFlag = true;
				for (int i = 2; i < pMsg.dataCnt; i++)
				{
					PlayCard cd = GameTable.GetPlayCard(pMsg.data[i]);
					if(null != cd && null != g.getMeHandCard(cd)){
						g.getMeHandCard(cd).m_isAllot=true;
						g.getMeHandCard(cd).m_isSel = false;
						g.getMeHandCard(cd).m_isLight = false;
						Player p;
						p =GameTable.GetPlayer(pMsg.data[1]);
						p.isYiJi+=1;
						g.getMeHandCard(cd).charId = (GameTable.GetPlayer(pMsg.data[1]).GetCharacterName());
					}
				}
			}
				break;
			case 2022:
			{
				// The spell-card panel is always replaced; it becomes visible only when data[0]
				// holds a character id above zero.
				g.m_gzSpellCard = new GuoZhanSpellCard(327);
				if(pMsg.dataCnt > 0 && pMsg.data[0] > 0)
				{
					CharacterCard c = XmlWarriorHandler.getCharacter(pMsg.data[0]);
					Player p = new Player();
					p.SetCharacterCard(c);
					g.m_gzSpellCard.addPlayer(p);
					g.m_gzSpellCard.m_isVis = true;
				}
			}
				break;
			case 2107:
			{
				//如果自己的id与服务器发过来的id一样
				if(pMsg.seatId == GameTable.GetMySeatId()){
					
					//如果没有初始化手牌,则进行初始化
					if(null == g.m_spellHandCard){
						// Created before the loop below so delCard has a hand to remove from.
						g.m_spellHandCard = new UI_SpellHandCard(g);
					}
		
				}
				
				// The first two data items are not cards, so dataCnt 4 removes two cards. Removal
				// happens only for our own seat.
				int nMaxLeg = pMsg.dataCnt-2;
				for (int nIndex = 0; nIndex < nMaxLeg; nIndex++) {
					if(pMsg.seatId == GameTable.GetMySeatId()){
						g.m_spellHandCard.delCard(GameTable.GetPlayCard(pMsg.data[nIndex+2]));
					}
				}
				
			} break;
			default:
				break;
			}

		}
	}
}
