package com.bf.sgs;
import com.bf.sgs.action.Action_SpellEffect;
import com.bf.sgs.anim.AnimGmStart;
import com.bf.sgs.common.CharacterData;
import com.bf.sgs.common.CommonUtils;
import com.bf.sgs.common.GLSurfaceView;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.module.GameButton;
import com.bf.sgs.msg.MsgGameUsePlayCard;
import com.bf.sgs.msg.MsgUseSpell;
import com.bf.sgs.spell.Spell_GuoSeNew;
import com.bf.sgs.spellui.UI_showCards;
import com.bf.sgs.ui.Button;
import com.bf.sgs.ui.cButton;
import com.bf.sgs.ui.cImgButton;
import com.bf.sgs.xml.SpellDatParser;
import java.util.Vector;

public class GameTable implements GLSurfaceView.Renderer {

	public static Vector<Action> m_actions;

	public static int sHeight;
	public static int sWidth;

	public static short cardW = 73;
	public static short cardH = 103;

	static int[] PlayersPosX2 = { 3, 3, 3, 131, 315, 315, 315 };
	static int[] PlayersPosY2 = { 138, 70, 2, 2, 2, 70, 138 };

	public static Player m_me;

	public static int m_headBgX;
	public static int m_headBgY;

	public static short m_JiangChiId = 1;
	public static short m_GuoSeId = 2;
	float cardAreaWid;

	public static int sCardLibW;
	public static int sCardLibH;

	public static int s_CARD_SEL_OFF = 10;

	short m_pingDianX;
	short m_pingDianY;

	public static short headPoX = 366;
	public static short headPoY = 245;

	public static short weaponPoX = 6;
	public static short weaponPoY = 209;
	
	// button
	Button b_wxkj;
	
	int m_showCardY;
	
	private cButton btnIntro;

	int m_cardBgX;
	int m_cardBgY;

	int headLeftMargin;
	int headRightMargin;

	/**
	 * Recomputes all layout from sWidth and sHeight, so those must be set first. The static seat
	 * arrays and sizes are overwritten on every call, and all buttons are built anew.
	 */
	void initPostion() {

		// Computed only while still unset (zero or below), so a later call keeps the first
		// card-library size.
		if (sCardLibW <= 0) {
			sCardLibW = (GraphicsUtil.getWidth(1470) + GraphicsUtil.getWidth(786)) * 2;
		}
		if (sCardLibH <= 0) {
			sCardLibH = GraphicsUtil.getHeight(1470) * 3;
		}

		cardW = (short) GraphicsUtil.getWidth(154);
		cardH = (short) GraphicsUtil.getHeight(154);

		// Selection lift is a fifth of the card height, e.g. a 100 px card rises 20 px. The card
		// background is pushed down by the same amount so a raised card still fits on screen.
		s_CARD_SEL_OFF = cardH / 5;

		m_cardBgY = sHeight - GraphicsUtil.getHeight(478) + s_CARD_SEL_OFF;
		m_cardBgX = 0;

		cardPoX = (short) (m_cardBgX + GraphicsUtil.ToScaled(1f));
		cardPoY = (short) (sHeight - cardH + s_CARD_SEL_OFF);

		selOff = (short) (GraphicsUtil.getWidth(554) + 10);

		selPosY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.getHeight(554)) / 2);

		buttonPox = (short) ((sWidth - 380) / 2);
		buttonPoy = (short) (sHeight - GraphicsUtil.ToScaled(250f));

		tuntianPosX = (sWidth - GraphicsUtil.ToScaled(500f)) / 2;
		tuntianPosY = sHeight - GraphicsUtil.getHeight(478)
				- GraphicsUtil.ToScaled(240f);

		headLeftMargin = GraphicsUtil.ToScaled(4.0f);
		headRightMargin = GraphicsUtil.ToScaled(6.0f);

		int headBgW = GraphicsUtil.getWidth(554);
		int headBgH = GraphicsUtil.getHeight(554);

		// in case of invalid images ...
		if (headBgW <= 0)
			headBgW = GraphicsUtil.ToScaled(88.0f);
		if (headBgH <= 0)
			headBgH = GraphicsUtil.ToScaled(182.0f);

		// Margins are added before centring and before right-aligning the own head panel, so both
		// include the spacing.
		headBgW += headLeftMargin + headRightMargin;

		int headScrW = sWidth / 7;
		int domeH = GraphicsUtil.getHeight(405);
		// The screen is split into seven equal columns and each seat head is centred in its
		// column. Example: sWidth 1400 gives columns of 200; with headBgW 160, x = 200 * i + 20. A
		// head wider than its column gives a negative offset.
		for (int i = 0; i < PlayersPosX2.length; i++) {
			PlayersPosX2[i] = headScrW * i + (headScrW - headBgW) / 2;
		}
		// Seat rows are symmetric: seats 0 and 6 lowest, 1 and 5 at half the dome height, 2 to 4
		// along the top.
		PlayersPosY2[0] = PlayersPosY2[6] = GraphicsUtil.getHeight(594)
				+ GraphicsUtil.getHeight(207);
		PlayersPosY2[1] = PlayersPosY2[5] = domeH / 2;
		PlayersPosY2[2] = PlayersPosY2[3] = PlayersPosY2[4] = 0;

		m_headBgX = sWidth - headBgW;
		m_headBgY = sHeight - headBgH;

		headPoX = (short) (m_headBgX + headLeftMargin);
		headPoY = (short) (m_headBgY);

		weaponPoX = (short) (m_headBgX);
		weaponPoY = (short) (m_headBgY + headBgH - GraphicsUtil
				.getHeight(1501) * 3);

		// Hand cards may use the width from the card start up to the own head panel, less the
		// width of image 1358.
		cardAreaWid = m_headBgX - cardPoX - GraphicsUtil.getWidth(1358);

		spellPosX = (short) ((sWidth - GraphicsUtil.ToScaled(530f)) / 2);
		spellPosY = (short) ((sHeight - GraphicsUtil.ToScaled(290f) - GraphicsUtil
				.getHeight(478)) / 2);

		m_fanJianX = (short) ((sWidth - GraphicsUtil.ToScaled(530f)) / 2);
		m_fanJianY = (short) ((sHeight - GraphicsUtil.ToScaled(188f) - GraphicsUtil
				.getHeight(478)) / 2);

		wgfdPosX = (short) ((sWidth - GraphicsUtil.ToScaled(386f)) / 2);
		wgfdPosY = (short) ((sHeight - GraphicsUtil.ToScaled(290f) - GraphicsUtil
				.getHeight(478)) / 2);

		m_wgfdPox = (short) ((sWidth - 50) / 2);
		m_wgfdPoy = (short) ((sHeight - GraphicsUtil.getHeight(478)) / 2);

		xiuLuoX = (sWidth - GraphicsUtil.ToScaled(480f)) / 2;
		xiuLuoY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.ToScaled(252f)) / 2);

		m_ScX = (sWidth - GraphicsUtil.ToScaled(240f)) / 2;
		m_ScY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.ToScaled(150f)) / 2);

		m_pingDianX = (short) ((sWidth - GraphicsUtil.ToScaled(200f)) / 2);
		m_pingDianY = (short) ((sHeight - GraphicsUtil.getHeight(478) - GraphicsUtil
				.ToScaled(180f)) / 2);

		m_GscqPosX = m_wgfdPox;
		m_GscqPosY = m_wgfdPoy;

		timePoy = (short) (sHeight - GraphicsUtil.ToScaled(138f));
		timePox = (short) (GraphicsUtil
				.getMidPosX(1444));

		m_showCardY = sHeight - cardH - 60;

		m_scCardW = GraphicsUtil.ToScaled(75f);

		// Only seats 4 to 6 are anchored 330 px from the right edge. The other PlayersEx entries
		// keep their initial values.
		PlayersEx[4] = sWidth - 330;
		PlayersEx[5] = sWidth - 330;
		PlayersEx[6] = sWidth - 330;

		vs1SelMeX = (sWidth - GraphicsUtil.getWidth(5) * 5 - 16) / 2;
		vs1SelMeY = sHeight - GraphicsUtil.ToScaled(100f);

		vs1ListX = (sWidth - GraphicsUtil.getWidth(0)) / 2;
		vs1ListY = (sHeight - GraphicsUtil.getHeight(554) - GraphicsUtil
				.getHeight(0)) / 2;

		vs3ListX = vs1ListX + GraphicsUtil.ToScaled(23f);
		vs3ListY = vs1ListY + GraphicsUtil.ToScaled(21f);
		vs3ListOff = GraphicsUtil.ToScaled(98f);
		vs1CharW = GraphicsUtil.getWidth(5);
		vs1CharH = GraphicsUtil.getHeight(5);

		// Created lazily so that a second layout pass reuses the existing helper.
		if (MainActivity.mActivity.comUtils == null)
			MainActivity.mActivity.comUtils = new CommonUtils(MainActivity.mActivity);

		b_guanXin = new com.bf.sgs.ui.Button(133, 134);
		b_guanXin.setPox((sWidth - GraphicsUtil.getWidth(133)) / 2, sHeight
				- GraphicsUtil.ToScaled(80f));

		m_charData = new CharacterData();

		b_lebuShiShu = new GameButton[2];
		b_lebuShiShu[0] = new GameButton(1484) {

			@Override
			protected void onKeyUpEvent() {
				// Both options store their index in m_GuoSeId before the heads are refreshed and
				// the prompt for a diamond card and a target is shown.
				b_lebuShiShu[0].setState(0);
					setHandCardLight();
					m_GuoSeId = 0;
					Spell_GuoSeNew.updateHeads();
					szmsg = "选择一张方块牌和一个目标";
					m_flagText = true;
					buttonGuoIndex = 0;
			}
		};

		b_lebuShiShu[1] = new GameButton(874) {

			@Override
			protected void onKeyUpEvent() {
				b_lebuShiShu[1].setState(0);
					setHandCardLight();
					m_GuoSeId = 1;
					szmsg = "选择一张方块牌和一个目标";
					m_flagText = true;
					Spell_GuoSeNew.updateHeads();
					buttonGuoIndex = 0;
			}
		};

		b_jiLei = new GameButton[3];

		b_jiLei[0] = new GameButton(872) {

			@Override
			protected void onKeyUpEvent() {
				b_jiLei[0].setState(0);
				buttonGuoIndex = 0;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				// Seven-byte reply sent with 21220: seat, kind byte, a zero short, count 1, then
				// the chosen option as a short (1 + 1 + 2 + 1 + 2 = 7). The last insert's return
				// value is not needed because the buffer is then full.
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_jiLei[1] = new GameButton(1419) {

			@Override
			protected void onKeyUpEvent() {
				b_jiLei[1].setState(0);
				buttonGuoIndex = 0;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};
		b_jiLei[2] = new GameButton(427) {

			@Override
			protected void onKeyUpEvent() {
				b_jiLei[2].setState(0);
				buttonGuoIndex = 0;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_jueDi = new GameButton[2];

		b_jueDi[0] = new GameButton(845) {

			@Override
			protected void onKeyUpEvent() {
				b_jueDi[0].setState(0);
				buttonGuoIndex = 0;
				MsgUseSpell msg = new MsgUseSpell();

				msg.srcSeatId = GetMySeatId();
				msg.spellId = 229;
				msg.destCount = 0;
				msg.initData();
				msg.useCardCount = 0;
				SendUseCharacterSpell(msg);
			}
		};

		b_jueDi[1] = new GameButton(885, 886) {

			@Override
			protected void onKeyUpEvent() {
				b_jueDi[1].setState(0);
				buttonGuoIndex = 0;
				szmsg = "选择一名体力值不大于你的角色";
				setCardLight();
				m_flagText = true;
			}
		};

		b_jiangChi1 = new GameButton(603) {

			@Override
			protected void onKeyUpEvent() {
				b_jiangChi1.setState(0);
					m_JiangChiId = 1;

					Spell pSpell2 = GetSelectedCharacterSpell();
					if (pSpell2 != null) {
						pSpell2.CastSpell();
					}
				buttonIndex3 = 2;
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_jiangChi2 = new GameButton(604) {

			@Override
			protected void onKeyUpEvent() {
				b_jiangChi2.setState(0);
					m_JiangChiId = 2;

					Spell pSpell2 = GetSelectedCharacterSpell();
					if (pSpell2 != null) {
						pSpell2.CastSpell();
					}
				buttonIndex3 = 2;
			}
		};

		b_turnface = new GameButton(1467, 1468) {

			@Override
			protected void onKeyUpEvent() {
				b_turnface.setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 3, p, p_index);
					SendPacket(p, 21220);
				}
			}
		};

		b_useButton = new GameButton(1482, 1483) {

			@Override
			protected void onKeyUpEvent() {
				b_useButton.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};
		btnQiaoShuoTSAdd = new GameButton(118) {

			@Override
			protected void onKeyUpEvent() {
				btnQiaoShuoTSAdd.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 0;
				// This reply uses kind 0 with 447 in the short slot. The option sent is 2 here, 1
				// for the reduce button and 0 for cancel.
				p_index = GraphicsUtil.insertShortToPack((short) 447, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		btnQiaoShuoTSReduce = new GameButton(119) {

			@Override
			protected void onKeyUpEvent() {
				btnQiaoShuoTSReduce.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 0;
				p_index = GraphicsUtil.insertShortToPack((short) 447, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		btnQiaoShuoTSCancel = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				btnQiaoShuoTSCancel.setState(0);
				byte[] p2 = new byte[7];
				int p2Index = 0;
				p2[p2Index++] = GetMySeatId();
				p2[p2Index++] = (byte) 0;
				p2Index = GraphicsUtil.insertShortToPack((short) 447, p2, p2Index);
				p2[p2Index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 0, p2,
						p2Index);
				SendPacket(p2, 21220);
			}
		};

		b_getFirst = new GameButton[4];

		b_getFirst[0] = new GameButton(871) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[0].setState(0);
					// One-byte packet sent with 23610. The value is not the array index: slot 2
					// sends 3 and slot 3 sends 2.
					byte[] p = new byte[1];
					p[0] = 0;
					SendPacket(p, 23610);
			}
		};

		b_getFirst[1] = new GameButton(44, 44) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[1].setState(0);
					byte[] p = new byte[1];
					p[0] = 1;
					SendPacket(p, 23610);
			}
		};

		b_getFirst[2] = new GameButton(44, 44) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[2].setState(0);
					byte[] p = new byte[1];
					p[0] = 3;
					SendPacket(p, 23610);
			}
		};

		b_getFirst[3] = new GameButton(44, 44) {
			@Override
			protected void onKeyUpEvent() {
				b_getFirst[3].setState(0);
					byte[] p = new byte[1];
					p[0] = 2;
					SendPacket(p, 23610);
			}
		};

		b_gzwxkj = new GameButton[2];

		b_gzwxkj[0] = new GameButton(552) {

			@Override
			protected void onKeyUpEvent() {

				b_gzwxkj[0].setState(0);
					Vector<Action> actions = GetAction();
					Player pl = GetPlayer(GetMySeatId());
					if (pl != null) {
						Card pCard = GetSelectedHandCard(1);

						// The last action is only cast to Action_SpellEffect after its type is
						// checked to be 15. lastElement throws if the action list is empty.
						if (pCard != null
								&& actions.lastElement().GetType() == 15) {
							Action_SpellEffect ac = (Action_SpellEffect) actions
									.lastElement();
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = (byte) pl.GetSeatID();
							msg.destCount = (byte) 0x01;
							// For spell 13 the card is aimed at that effect's source seat; for any
							// other spell it goes to its first destination.
							if (ac.GetSpellId() == 13) {
								msg.destSeatId[0] = (byte) ac.GetSrcSeatId();
							} else {
								msg.destSeatId[0] = (byte) ac.GetDestSeatId(0);
							}
							msg.cardId = (short) pCard.GetCardId();
							SendPlayCard(msg);
							playGameSound(13);
						}
					}
			}
		};

		b_gzwxkj[1] = new GameButton(551) {
			@Override
			protected void onKeyUpEvent() {

				b_gzwxkj[1].setState(0);
					Vector<Action> actions = GetAction();
					Player pl = GetPlayer(GetMySeatId());
					if (pl != null) {
						Card pCard = GetSelectedHandCard(1);

						if (pCard != null) {
							Action_SpellEffect ac = (Action_SpellEffect) actions
									.lastElement();
							MsgGameUsePlayCard msg = new MsgGameUsePlayCard();
							msg.srcSeatId = (byte) pl.GetSeatID();
							msg.destCount = (byte) 0x01;
							msg.paramCnt = 0x01;
							// Two seat slots: the real target in slot 0, and 8 in slot 1 as the
							// single extra parameter.
							msg.destSeatId = new byte[0x02];
							msg.destSeatId[1] = 0x08;
							msg.cardId = (short) pCard.GetCardId();

							if (ac.GetSpellId() == 13) {
								msg.destSeatId[0] = (byte) ac.GetSrcSeatId();
							} else {
								msg.destSeatId[0] = (byte) ac.GetDestSeatId(0);
							}

							// Layout: seat, card id short, destCount, paramCnt, then the two seat
							// bytes (1 + 2 + 1 + 1 + 2 = 7 bytes).
							byte[] p = new byte[7];
							int p_index = 0;
							p[p_index++] = msg.srcSeatId;
							p_index = GraphicsUtil.insertShortToPack(msg.cardId, p,
									p_index);
							p[p_index++] = msg.destCount;
							p[p_index++] = msg.paramCnt;
							if (msg.destCount != 0) {
								GraphicsUtil.insertByteArray(msg.destSeatId, p,
										p_index);

							}

							SendPacket(p, 21210);
							playGameSound(13);
						}
					}
			}
		};

		b_getCardButtons = new GameButton[3];

		b_getCardButtons[0] = new GameButton(535, 535) {
			@Override
			protected void onKeyUpEvent() {
				b_getCardButtons[0].setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 1, p,
							p_index);
					SendPacket(p, 21220);
					buttonGuoIndex = 0;
				}
			}
		};

		b_getCardButtons[1] = new GameButton(536, 536) {
			@Override
			protected void onKeyUpEvent() {
				b_getCardButtons[1].setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 2, p,
							p_index);
					SendPacket(p, 21220);
					buttonGuoIndex = 0;
				}
			}
		};

		b_getCardButtons[2] = new GameButton(537, 537) {
			@Override
			protected void onKeyUpEvent() {
				b_getCardButtons[2].setState(0);
				{
					byte[] p = new byte[7];
					int p_index = 0;
					p[p_index++] = GetMySeatId();
					p[p_index++] = (byte) 24;
					p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
					p[p_index++] = (byte) 1;
					GraphicsUtil.insertShortToPack((short) 3, p,
							p_index);
					SendPacket(p, 21220);
					buttonGuoIndex = 0;
				}
			}
		};

		b_gzzlbh = new GameButton[3];

		b_gzzlbh[0] = new GameButton(528, 529) {

			@Override
			protected void onKeyUpEvent() {
				b_gzzlbh[0].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				// While buttonGuoIndex is 463 the option values of this button and the next are
				// swapped (2 here, 1 there).
				if (GameTable.this.buttonGuoIndex == 463) {
					GraphicsUtil.insertShortToPack((short) 2, p,
							p_index);
				} else {
					GraphicsUtil.insertShortToPack((short) 1, p,
							p_index);
				}
				SendPacket(p, 21220);
			}

		};

		b_gzzlbh[1] = new GameButton(536) {

			@Override
			protected void onKeyUpEvent() {
				b_gzzlbh[1].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				if (GameTable.this.buttonGuoIndex == 463) {
					GraphicsUtil.insertShortToPack((short) 1, p,
							p_index);
				} else {
					GraphicsUtil.insertShortToPack((short) 2, p,
							p_index);
				}
				SendPacket(p, 21220);
			}

		};

		b_gzzlbh[2] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_gzzlbh[2].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar = new GameButton[4];

		b_guoShowChar[0] = new GameButton(547, 549) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[0].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				// The show-character replies use kind 19 instead of 24. Options are 1, 2, 3, and 0
				// for the cancel button.
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[1] = new GameButton(548, 550) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[1].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[2] = new GameButton(546) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[2].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[3] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowChar[3].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 19;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowChar[2].setBtnCol(0xFFF75A5A);
		b_guoShowChar[3].setBtnCol(0xFF83F75A);

		b_gzSpellButton = new GameButton[2];

		b_gzSpellButton[0] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_gzSpellButton[0].setState(0);
				Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions
						.lastElement();
				// param records which trigger was chosen (0 or 1), and its spell is looked up from
				// the matching triggerParams slot.
				pTouchAc.param = 0;
				Spell pSpell = SpellDatParser
						.getSpell(pTouchAc.triggerParams[0].uSpellId);

				// A spell that needs targets switches to selection mode with confirm and cancel
				// shown. Otherwise it is cast at once.
				if (pSpell.GetMinTargetCount() > 0) {
					buttonGuoIndex = 0;
					szmsg = "是否发动『" + pSpell.m_name +"』 +?";
					m_flagText = true;
					ActiveConfirmPlayButton(true);
					setCancel(true);
					ActiveCancelPlayButton(true);
					setSpellStateById(pSpell.GetSpellId(), 1);
					setCardLight();
				} else {
					pSpell.CastSpell();
				}
			}
		};

		b_gzSpellButton[1] = new GameButton(134) {

			@Override
			protected void onKeyUpEvent() {
				b_gzSpellButton[1].setState(0);
				Action_SpellEffect pTouchAc = (Action_SpellEffect) m_actions
						.lastElement();
				pTouchAc.param = 1;
				Spell pSpell = SpellDatParser
						.getSpell(pTouchAc.triggerParams[1].uSpellId);
				// This branch also enters selection mode when the spell needs cards, not only
				// targets.
				if (pSpell.GetMinTargetCount() > 0
						|| pSpell.GetUseCardCount() > 0) {
					buttonGuoIndex = 0;
					szmsg = "是否发动『" + pSpell.m_name +"』?";
					m_flagText = true;
					ActiveConfirmPlayButton(true);
					setCancel(true);
					ActiveCancelPlayButton(true);
					setSpellStateById(pSpell.GetSpellId(), 1);
					setCardLight();
				} else {
					pSpell.CastSpell();
				}
			}
		};
		b_jianXiong = new GameButton(480, 480) {

			@Override
			protected void onKeyUpEvent() {
				b_jianXiong.setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowCard = new GameButton[3];

		b_guoShowCard[0] = new GameButton(543, 545) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowCard[0].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 1, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowCard[1] = new GameButton(540, 542) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowCard[1].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 2, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		b_guoShowCard[2] = new GameButton(541, 544) {

			@Override
			protected void onKeyUpEvent() {
				b_guoShowCard[2].setState(0);
				byte[] p = new byte[7];
				int p_index = 0;
				p[p_index++] = GetMySeatId();
				p[p_index++] = (byte) 24;
				p_index = GraphicsUtil.insertShortToPack((short) 0, p, p_index);
				p[p_index++] = (byte) 1;
				GraphicsUtil.insertShortToPack((short) 3, p,
						p_index);
				SendPacket(p, 21220);
			}
		};

		// The four show-character buttons span eight widths of image 603, each placed two widths
		// apart and centred as a group. The three show-card buttons below use six widths and the
		// same step.
		int szc = (sWidth - GraphicsUtil.getWidth(603) * 8) / 2;
		int off = GraphicsUtil.getWidth(603) * 2;

		b_guoShowChar[0].initPos(szc, buttonPoy);
		b_guoShowChar[1].initPos(szc + off, buttonPoy);
		b_guoShowChar[2].initPos(off * 2 + szc, buttonPoy);
		b_guoShowChar[3].initPos(off * 3 + szc, buttonPoy);

		szc = (sWidth - GraphicsUtil.getWidth(603) * 6) / 2;
		b_guoShowCard[0].initPos(szc, buttonPoy);
		b_guoShowCard[1].initPos(szc + off, buttonPoy);
		b_guoShowCard[2].initPos(off * 2 + szc, buttonPoy);

		vs1SelOff = GraphicsUtil.getHeight(4);
		// Five selectable characters are centred horizontally using vs1SelOff as the step between
		// them.
		vs1SelCharX = (sWidth - vs1SelOff * 5) / 2;
		vs1SelCharY = (sHeight - GraphicsUtil.getHeight(554) - GraphicsUtil
				.getHeight(4) * 2 - GraphicsUtil.ToScaled(16f) * 2) / 2;

		spellOff = (short) GraphicsUtil.ToScaled(150f);
		b_button = new GameButton[4];

		b_button[0] = new GameButton(133, 136) {

			@Override
			protected void onKeyUpEvent() {
				// Confirm is only honoured while buttons are enabled and buttonJc is clear. A tap
				// at any other time is ignored and the button state is left unchanged.
				if (buttonAble && !buttonJc) {
					b_button[0].setState(0);
					ConfirmPlay();
					delSelWxkj();

					if (m_me != null)
						m_me.bYGBHShow = false;
				}
			}
		};

		b_button[1] = new GameButton(134, 137) {

			@Override
			protected void onKeyUpEvent() {
				b_button[1].setState(0);
				// Cancel only acts when buttonIndex2 is 0, although the button state is reset on
				// every tap.
				if (buttonIndex2 == 0) {
					CancelPlay();
					delSelWxkj();
					if (m_me != null)
						m_me.bYGBHShow = false;
				}
			}
		};

		b_button[0].setBtnCol(0xFFF75A5A);
		b_button[2] = new GameButton(229) {

			@Override
			protected void onKeyUpEvent() {
				if (buttonCz) {
					Card pCard = GetSelectedHandCard(1);
					if (pCard != null) {
						MsgGameUsePlayCard msg = new MsgGameUsePlayCard();

						msg.srcSeatId = GetMySeatId();

						msg.cardId = (short) pCard.GetCardId();
						msg.destCount = (byte) 0x00;
						msg.paramCnt = (byte) 0x01;
						msg.initDestSeat(1);
						msg.destSeatId[0] = 1;
						// Six bytes: seat, card id short, destCount 0, paramCnt 1, and one
						// parameter byte of 1. The parameter is written even though destCount is
						// 0.
						byte[] p = new byte[6];
						int p_index = 0;
						p[p_index++] = msg.srcSeatId;
						p_index = GraphicsUtil.insertShortToPack(msg.cardId, p,
								p_index);
						p[p_index++] = msg.destCount;
						p[p_index++] = msg.paramCnt;

						GraphicsUtil.insertByteArray(msg.destSeatId, p,
								p_index);
						SendPacket(p, 21210);
						// After sending, the play buttons are hidden and buttonCz is cleared, so
						// this button sends at most once until buttonCz is set again.
						buttonIndex3 = 2;
						buttonCz = false;
						GameTable.this.ActiveConfirmPlayButton(false);
						GameTable.this.ActiveCancelPlayButton(false);

						if (m_me != null)
							m_me.bYGBHShow = false;
					}
				}
			}

		};

		// Confirm and cancel sit 220 scaled px apart, starting from (sWidth - 380) / 2.
		b_button[0].initPos((sWidth - 380) / 2, buttonPoy);
		b_button[1].initPos((sWidth - 380) / 2 + GraphicsUtil.ToScaled(220f),
				buttonPoy);


		b_wxkj = new Button(139, 139);
		b_wxkj.setPox(GraphicsUtil.ToScaled(15f), m_cardBgY
				- b_wxkj.getHeight() - GraphicsUtil.ToScaled(10f));

		// Cleared on each layout pass so no panel built for the previous size is kept.
		mUiZhouFu = null;

		AnimGmStart.setLayout(sWidth, sHeight);

		btnIntro = new cImgButton(595, 595, 595);
		// The shift binds after the subtraction, so this is (sHeight - height) / 2 and centres the
		// intro button vertically at the left edge.
		btnIntro.setPos(0, sHeight-btnIntro.height() >> 1);
	}

	int m_ScX;
	int m_ScY;
	int m_scCardW = 75;
	int xiuLuoX;
	int xiuLuoY;
	int vs1SelMeX;
	int vs1SelMeY;

	int tuntianPosX;
	int tuntianPosY;

	/**
	 * Initial values are only defaults; initPostion replaces them from the screen size.
	 */
	short m_GscqPosX = 160;
	short m_GscqPosY = 95;
	short timePox;
	short timePoy;

	short spellPosX = 67;
	short spellPosY = 22;
	short m_fanJianX = 30;
	short m_fanJianY = 40;
	short wgfdPosX = 67;
	short wgfdPosY = 22;
	short m_wgfdPox = 160;
	short m_wgfdPoy = 95;

	short spellOff = 150;

	/**
	 * Holds the current prompt mode. Most option buttons reset it to 0, and 463 swaps the b_gzzlbh
	 * options.
	 */
	int buttonGuoIndex;
	short selOff = 100;
	short selPosY = 70;
	short buttonPox = 295;
	short buttonPoy = 238;
	byte buttonIndex2 = 0;
	byte buttonIndex3 = 2;
	GameButton b_button[];
	boolean buttonAble = true;
	boolean buttonCz = false;
	boolean buttonJc = false;

	int[] PlayersEx = { 34, 34, 34, 162, 146, 146, 146, 150 };

	public short cardPoX = 3;
	public short cardPoY = 245;

	// getFirst buttons
	GameButton[] b_getFirst;

	GameButton[] b_getCardButtons;

	GameButton[] b_lebuShiShu;

	GameButton[] b_jiLei;

	GameButton[] b_jueDi;

	GameButton b_jiangChi1;

	GameButton b_jiangChi2;

	GameButton b_turnface;

	GameButton b_useButton;

	Button b_guanXin;

	GameButton[] b_guoShowCard;

	GameButton[] b_guoShowChar;

	GameButton[] b_gzzlbh;

	GameButton[] b_gzwxkj;

	GameButton[] b_gzSpellButton;

	GameButton b_jianXiong;

	GameButton btnQiaoShuoTSReduce;

	GameButton btnQiaoShuoTSAdd;

	GameButton btnQiaoShuoTSCancel;

	UI_showCards mUiZhouFu;
	
	// 选择时候的坐标
	int vs1SelCharX;
	int vs1SelCharY;
	int vs1SelOff = 78;
	int vs1CharW; // v1 character width .
	int vs1CharH; // v1 character height .

	CharacterData m_charData; // select character data .

	int vs3ListOff;
	int vs3ListX;
	int vs3ListY;
	int vs1ListX;
	int vs1ListY;
	public boolean m_flagText;
	public String szmsg;

}
