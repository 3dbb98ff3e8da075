/*
 * A tappable skill button for one Spell on the game table: it works out whether the skill is
 * usable, reacts to touches and draws itself each frame. setLight sets bEnabled from Spell.CanUse
 * plus several table conditions, and draw reads it. doActionDown marks a press inside the bounds,
 * and doActionUp acts on it only after that. On release, a usable skill is either cast at once or
 * toggled between SELECTED and NORMAL, which opens or closes panels held on GameTable. A skill
 * whose character is not yet shown instead sends a request to toggle pre-show, and the answer
 * comes back through dealPreShowRep. mCrtFrm and preShowAnimFrmCnt are animation counters that
 * only the draw methods advance.
 */
package com.bf.sgs;

import com.bf.sgs.spellui.UI_CommonSkillUi;
import com.bf.sgs.spellui.UI_JianYan;
import com.bf.sgs.spellui.UI_SpellHandCard;
import com.bf.sgs.spellui.UI_XieMu;
import com.bf.sgs.spellui.UI_YeYan;

public class SpellButton {
	
	/**
	 * Values for mState; draw treats any value outside 0..2 as NORMAL.
	 */
	static final byte K_STATE_NORMAL = 0;
	static final byte K_STATE_SELECTED = 1;
	static final byte K_STATE_BEING_PRESSED = 2;
	/**
	 * Pressed-text animation: over FRM_CNT frames the text scale grows from 1.0 to SCALE_END and
	 * its opacity falls to about ALPH_END of full, roughly 153 of 255 at the last frame.
	 */
	final byte FRM_CNT = 10;
	final float SCALE_END = 1.8f;
	final float ALPH_END = 0.6f;
	
	/**
	 * Pre-show pulse period: the counter runs from 0 to 39, with alpha rising over the first 20
	 * frames and falling over the next 20.
	 */
	private static final byte PRE_SHOW_ANIM_FRM_CNT = 20;
	private byte preShowAnimFrmCnt;
	
	/**
	 * Reset to 0 by doActionDown, advanced by drawBeingPressed and held at FRM_CNT.
	 */
	int mCrtFrm = 0;
	Spell mSpell;
	GameTable mGame;
	
	/**
	 * The three background images; width and height start from the normal image, and every draw
	 * scales the background vertically by height / height of the invalid image.
	 */
	private int bgImgIdNormal;
	private int bgImgIdSelected;
	private int bgImgIdInvalid;
	private int height;
	private int width;
	
	private int mPosx;
	private int mPosy;
	private byte mState;	//法术按钮状态
	boolean bEnabled;	//此按钮是否可用
	/**
	 * Changed only by dealPreShowRep; it picks the pre-show images and is sent inverted when the
	 * player taps to toggle.
	 */
	boolean bPreShown;	//技能向全场展示状态
	
	/**
	 * Set by doActionDown only for a press inside the bounds; doActionUp does nothing without it.
	 */
	boolean isPressedDown;
	
	public SpellButton(Spell sp, GameTable game)
	{
		mSpell = sp;
		mGame = game;
		bgImgIdNormal = R.drawable.si_skill;
		bgImgIdSelected = R.drawable.si_skill0;
		bgImgIdInvalid = R.drawable.si_skill2;
		width = GraphicsUtil.getWidth(bgImgIdNormal);
		height = GraphicsUtil.getHeight(bgImgIdNormal);
	}
	
	/**
	 * Starts from CanUse, then forces the button off under extra conditions; with no spell the
	 * previous bEnabled is kept.
	 */
	public void setLight()
	{
		if (mSpell != null)
		{
			bEnabled = mSpell.CanUse();
			// Spells 440 and 139 need at least one card in their skill's card list (mQuanJi and
			// mTunTian).
			if (mSpell.GetSpellId() == 440 && mGame.mQuanJi != null && mGame.mQuanJi.m_cl.getCardNum() <= 0)
				bEnabled = false;
			if (mSpell.GetSpellId() == 139  && GameTable.mTunTian != null && ((UI_CommonSkillUi)GameTable.mTunTian).m_cl.getCardNum() <= 0)
				bEnabled = false;
			// Every skill is disabled when the local player has character spell 470 and exactly 1
			// hp, or when player state 109 or 113 is open.
			if (GameTable.m_me != null && GameTable.m_me.GetCharacterSpell(470) != null && GameTable.m_me.GetCurHp() == 1)
				bEnabled = false;
			if (GameTable.m_me != null && GameTable.m_me.IsPlayerStateOpen(109))
				bEnabled = false;
			if (GameTable.m_me != null && GameTable.m_me.IsPlayerStateOpen(113))
				bEnabled = false;
		}
	}

	/**
	 * Writes the same flag that setLight computes, so the next setLight call overrides it.
	 */
	public void setVisible(boolean vis)
	{
		this.bEnabled = vis;		
	}
	
	void doActionDown(int x, int y)
	{
		if (mGame == null || mSpell == null)
			return;
		else if (GameTable.m_me == null || (GameTable.m_me != null && GameTable.m_me.IsDead()))
			return;
		else
		{			
			// Cleared first so that a press outside the button cancels an earlier press.
			isPressedDown = false;
			if (GameTable.InsideRectangle(x, y, mPosx, mPosy, width, height))
			{
				mCrtFrm = 0;
				isPressedDown = true;
				// Only a usable button shows pressed feedback; a button already SELECTED keeps its
				// state.
				if ( (mSpell.isNoNeedPreShow() || isChrFaceUp()) && bEnabled && mSpell.m_ImgId > 0)
				{
					if (getState() == K_STATE_NORMAL)
					{
						setState(K_STATE_BEING_PRESSED);
						
					}
					else if (getState() == K_STATE_SELECTED)
					{
						
					}
				}
			}
		}
	}

	/**
	 * Returns true when the release is consumed, either by a cast, a selection change or a
	 * pre-show request; a release outside the bounds resets the state to NORMAL.
	 */
	boolean doActionUp(int x, int y)
	{
		if (mGame == null || mSpell == null)
			return false;
		else if (GameTable.m_me == null || (GameTable.m_me != null && GameTable.m_me.IsDead()))
			return false;		
		else if (isPressedDown == false)
			return false;
		else if (GameTable.InsideRectangle(x, y, mPosx, mPosy, width, height))
		{
			if (mSpell.isNoNeedPreShow() || isChrFaceUp())
			{
				// While the table's buttons are hidden, taps are ignored.
				if (false == mGame.buttonVis)
					return false;
				if (!bEnabled || mSpell.m_ImgId < 1)
					return false;
				mGame.SetAllPlayerActive(false);						
				// Spell m_id 32 skips the selection flow and casts at once when the last m_actions
				// entry passes HasActionSpell(...,15,1) but not HasAction(...,15,118).
				if (mSpell.m_id == 32 && !GameTable.HasAction(GameTable.m_actions.size()-1, 15, 118) && GameTable.HasActionSpell(GameTable.m_actions.size()-1, 15, 1))
				{
					setState(K_STATE_NORMAL);
					mSpell.CastSpell();
					mGame.m_flagText = false;
					return true;
				}
				
				// Skills without m_check cast on tap; skills with m_check toggle SELECTED, and
				// their extra UI opens or closes below.
				if (!mSpell.m_check)
				{
					setState(K_STATE_NORMAL);
					mSpell.CastSpell();
					mGame.m_flagText = false;
				}
				else
				{
					// Second tap on a selected skill: clear hand-card selection, hide the skill's
					// panel and go back to NORMAL.
					if (getState() == K_STATE_SELECTED)
					{
						mGame.m_flagText = false;
						for (PlayCard card : GameTable.m_me.m_handCardList)
						{
							if (card != null)
								card.m_isSel = false;
						}
						
						if (mSpell.GetSpellId() == 139)
						{
							if( mGame.m_spellHandCard == null)
							{
								mGame.m_spellHandCard = new UI_SpellHandCard(mGame);
							}
							mGame.m_spellHandCard.prepareToMisShow();
							mGame.setCardOff(GameTable.m_me.m_handCardList);
						}
						if((mSpell.GetSpellId() == 81 || mSpell.GetSpellId() == 469) &&GameTable.m_guHuo!=null)
						{
							GameTable.m_guHuoSpId = 0;
							GameTable.m_guHuo.showView(false);
						}
						if (mSpell.GetSpellId() == 440)
						{
							if( mGame.m_spellHandCard == null)
							{
								mGame.m_spellHandCard = new UI_SpellHandCard(mGame);
							}
							mGame.m_spellHandCard.prepareToMisShow();
							mGame.setCardOff(GameTable.m_me.m_handCardList);
						}
						if(mSpell.GetSpellId() == 423)
						{
							if (mGame.m_spellHandCard == null)
								mGame.m_spellHandCard = new UI_SpellHandCard(mGame);
							mGame.m_spellHandCard.prepareToMisShow();
							mGame.setCardOff(GameTable.m_me.m_handCardList);
						}
						if (mSpell.GetSpellId() == 230)
						{
							if (mGame.m_XieMu != null)
								mGame.m_XieMu.show(false);
						}
						if(mSpell.GetSpellId() == 707)
						{
							if (mGame.m_JianYan == null)
								mGame.m_JianYan = new UI_JianYan(357);
							// Spell 707 hides its panel and turns the confirm and cancel buttons
							// back on, reversing what selecting it did.
							mGame.m_JianYan.m_isVis = false;
							mGame.ActiveConfirmPlayButton(true);
							mGame.ActiveCancelPlayButton(true);
						}
						if(mSpell.GetSpellId() == 714)
						{
							mGame.buttonGuoIndex = 0;
							GameTable.m_GuoSeId = 2;
						}
						setState(K_STATE_NORMAL);
					}
					else
					{
						// A skill that can no longer be used is not selected.
						if(!mSpell.CanUse())
						{
							setState(K_STATE_NORMAL);
							return false;
						}
						
						// If the shared hand-card panel is open for another spell, this tap only
						// closes it and returns false; for the same spell it closes and then
						// reopens below.
						if(mGame.m_spellHandCard != null && mGame.m_spellHandCard.isShow())
						{
							mGame.m_spellHandCard.prepareToMisShow();
							if(mGame.m_spellHandCard.getSpell() != mSpell.GetSpellId())
							{
								setState(K_STATE_NORMAL);
								mGame.m_flagText = false;
								mGame.setCardLight();
								return false;
							}
						}
						
						// Spells 139 and 440 fill the shared panel with every card from their
						// skill's card list, all lit; spell 423 opens the panel without adding
						// cards.
						if(mSpell.GetSpellId() == 139 && GameTable.mTunTian != null)
						{
							if( mGame.m_spellHandCard == null)
							{
								mGame.m_spellHandCard = new UI_SpellHandCard(mGame);
							}
							mGame.m_spellHandCard.setSpell(139);
							((UI_CommonSkillUi)GameTable.mTunTian).m_cl.setCardAllLight();
							mGame.m_spellHandCard.addCard(((UI_CommonSkillUi)GameTable.mTunTian).m_cl.getCard());
							mGame.m_spellHandCard.prepareToShow();
						}
						if(mSpell.GetSpellId() == 440 && mGame.mQuanJi != null)
						{
							if (mGame.m_spellHandCard == null)
								mGame.m_spellHandCard = new UI_SpellHandCard(mGame);
								
							mGame.m_spellHandCard.setSpell(440);
							mGame.mQuanJi.m_cl.setCardAllLight();
							mGame.m_spellHandCard.addCard(mGame.mQuanJi.m_cl.getCard());
							mGame.m_spellHandCard.prepareToShow();
						}
						if(mSpell.GetSpellId() == 423)
						{
							if (mGame.m_spellHandCard == null)
								mGame.m_spellHandCard = new UI_SpellHandCard(mGame);
							mGame.m_spellHandCard.setSpell(423);
							mGame.m_spellHandCard.prepareToShow();
						}
						if (mSpell.GetSpellId() == 230 && mGame.m_XieMu == null)
						{
							mGame.m_XieMu = new UI_XieMu(337);
						}
						
						// The state is set before the rule text is shown, so the button draws as
						// selected in the same frame.
						setState(K_STATE_SELECTED);
						//显示规则
						if (mSpell.getRule() != null)
						{
							mGame.szmsg = mSpell.getRule();
							mGame.m_flagText = true;
						}
						
						// Spells 707 and 714 return here and skip the shared tail below, which
						// would otherwise reset buttonGuoIndex to 0 after 714 set it.
						if (mSpell.GetSpellId() == 707)
						{
							if (mGame.m_JianYan == null)
								mGame.m_JianYan = new UI_JianYan(357);
							mGame.m_JianYan.m_isVis = true;
							mGame.ActiveConfirmPlayButton(false);
							mGame.ActiveCancelPlayButton(false);
							
							return true;
						}
						if(mSpell.GetSpellId() == 714)
						{
							mGame.buttonGuoIndex = 714;
							GameTable.m_GuoSeId = 2;
							return true;
						}
						mGame.disCardCount = mSpell.GetUseCardCount();
					}

					// Shared tail, run after both selecting and deselecting a checked skill: it
					// clears used cards, weapon and character selection, and lights the hand cards
					// except for spell 423.
					mSpell.CanUse();
					mGame.useCard.clear();
					mGame.buttonGuoIndex = 0;	
					mGame.delSelWeapon();
					if (mSpell.GetSpellId() != 423)
						mGame.setHandCardLight();

					mGame.delSelChar();
					// The selected character skill is checked first, then the weapon skill; one
					// that needs no cards goes straight to cueing players.
					Spell pSpell = GameTable.GetSelectedCharacterSpell();
					if (pSpell == null)
						pSpell = GameTable.GetSelectWeapSpell();
					if (pSpell != null) {
						if (pSpell.GetUseCardCount() == 0)
							mGame.setPlayersCue();
					}
					// Spell 306 resets mYeYan on seats 0 to 7, then uses the state just set:
					// NORMAL closes its panel, SELECTED initialises it and shows it only when
					// has4ColorsForHandCards is true.
					if (mSpell.GetSpellId() == 306) {
						if (mGame.mUiYeYan == null)
							mGame.mUiYeYan = new UI_YeYan();
						for (int i = 0; i < 8; i++) {
							Player p = GameTable.GetPlayer(i);
							if (p != null) {
								p.mYeYan = 0;
							}
						}
						if (getState() == K_STATE_NORMAL) {
							mGame.mUiYeYan.dismiss();
						} else {
							mGame.mUiYeYan.init();

							if (UI_YeYan.has4ColorsForHandCards()) {
								mGame.mUiYeYan.show();

								// 设置玩家无效状态
								mGame.SetAllPlayerActive(false);
							}
						}
					}
				}
				return true;
			}
			else 
			{
				// 技能未展示：请求切换该技能的展示状态
				Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
				if (me != null && !me.IsDead())
				{
					for (int i = 0; i < me.getCharacterCnt(); i++)
					{
						CharacterCard chr = me.getCharacter(i);
						if (chr.m_spell != null && chr.m_spell.length > 0)
						{
							for (int j = 0; j < chr.m_spell.length; j++)
							{
								if (chr.m_spell[j].GetSpellId() == mSpell.GetSpellId())
								{
									GameTable.sendPreShowCharSpell(chr.GetCardId(), mSpell.GetSpellId(), !bPreShown);
									return true;
								}
							}
						}
					}
				}
				return false;
			}			
		}
		else
		{
			setState(K_STATE_NORMAL);
			return false;
		}		
	}

	/**
	 * Order of precedence: a dead player draws invalid; a player with two or more characters and
	 * an unshown skill draws pre-show or invalid; a disabled button draws invalid; otherwise the
	 * state chooses the look.
	 */
	void draw()
	{
		if (mGame == null || mSpell == null)
			return;
		else if (GameTable.m_me == null)
			return;
		else if(GameTable.m_me != null && GameTable.m_me.IsDead())
		{
			drawInvalid();
			return;
		}
		int state = getState();
		if (getState() < K_STATE_NORMAL || getState() > K_STATE_BEING_PRESSED)
		{
			state = 0;
		}
		if (GameTable.m_me.getCharacterCnt() >= 2
				&& !mSpell.isNoNeedPreShow() && !isChrFaceUp())
		{
			if (mSpell.isCanPreShow())
				drawPreShow();
			else
				drawInvalid();
		}
		else if (!bEnabled)
		{
			drawInvalid();
		}
		else
		{
			switch (state)
			{
			case K_STATE_NORMAL:
				drawNormal();
				break;
			case K_STATE_BEING_PRESSED:
				drawBeingPressed();
				break;
			case K_STATE_SELECTED:
				drawSelected();
				break;
			default:
				break;
			}
		}
	}
	
	void drawPreShow()
	{
		try {
			int clr = 0xFFFFFFFF;
			int bgW, bgH, txtW, txtH;
			
			bgW = this.width;
			bgH = GraphicsUtil.getHeight(this.bgImgIdInvalid);
			
			int aph = 255;
			// Pulse alpha from the counter: at 10 it is 10*255/20 = 127, and at 30 it is 255 -
			// 10*255/20 = 128.
			if (preShowAnimFrmCnt < 0)
				preShowAnimFrmCnt = 0;
			if (preShowAnimFrmCnt < PRE_SHOW_ANIM_FRM_CNT)
			{
				aph = preShowAnimFrmCnt * 255 / PRE_SHOW_ANIM_FRM_CNT;
			}
			else if (preShowAnimFrmCnt < (2 * PRE_SHOW_ANIM_FRM_CNT))
			{
				aph = 255 - ((preShowAnimFrmCnt - PRE_SHOW_ANIM_FRM_CNT) * 255 / PRE_SHOW_ANIM_FRM_CNT);
			}
			preShowAnimFrmCnt++;
			if (preShowAnimFrmCnt >= 2 * PRE_SHOW_ANIM_FRM_CNT)
			{
				preShowAnimFrmCnt = 0;
			}
			// A fully white base image with a pulsing overlay on top; the pair used depends on
			// whether the skill is already shown to everyone.
			if (bPreShown)	//技能向全场展示
			{
				GraphicsUtil.drawImgWithClr(R.drawable.si_skill5, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, clr);
				GraphicsUtil.drawImage(R.drawable.si_skill6, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, aph);
			}
			else
			{
				GraphicsUtil.drawImgWithClr(this.bgImgIdInvalid, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, clr);
				GraphicsUtil.drawImage(R.drawable.si_skill4, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, aph);
			}
			
			if (mGame != null && mSpell != null && mSpell.GetName() != null)
			{
				txtW = GameTable.getTextWidthScrRatio(GameTable.sSkillFont, mSpell.GetName());
				txtH = GameTable.getFontHeightScrRatio(GameTable.sSkillFont);
				// Centred text: x = mPosx + (bgW - txtW) / 2, and the same for y with height.
				GameTable.drawStringScrRatio(GameTable.sSkillFont, mSpell.GetName(), mPosx + (bgW - txtW) / 2, mPosy + (this.height - txtH) / 2, clr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void drawInvalid()
	{
		// Colours are ARGB, as the alpha shift in drawBeingPressed shows, so this is white at
		// alpha 0x4C, about 30% opacity.
		int clr = 0x4CFFFFFF;
		try
		{
			int bgW, bgH, txtW, txtH;
			
			bgW = this.width;
			bgH = GraphicsUtil.getHeight(this.bgImgIdInvalid);
			
			GraphicsUtil.drawImgWithClr(this.bgImgIdInvalid, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, clr);
			if (mGame != null && mSpell != null && mSpell.GetName() != null)
			{
				txtW = GameTable.getTextWidthScrRatio(GameTable.sSkillFont, mSpell.GetName());
				txtH = GameTable.getFontHeightScrRatio(GameTable.sSkillFont);
				GameTable.drawStringScrRatio(GameTable.sSkillFont, mSpell.GetName(), mPosx + (bgW - txtW) / 2, mPosy + (this.height - txtH) / 2, clr);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	void drawNormal()
	{
		int clr = 0xFFFFFFFF;
		try
		{
			int bgW, bgH, txtW, txtH;
			
			bgW = this.width;
			bgH = GraphicsUtil.getHeight(this.bgImgIdInvalid);
			
			GraphicsUtil.drawImgWithClr(this.bgImgIdNormal, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, clr);
			if (mGame != null && mSpell != null && mSpell.GetName() != null)
			{
				txtW = GameTable.getTextWidthScrRatio(GameTable.sSkillFont, mSpell.GetName());
				txtH = GameTable.getFontHeightScrRatio(GameTable.sSkillFont);
				GameTable.drawStringScrRatio(GameTable.sSkillFont, mSpell.GetName(), mPosx + (bgW - txtW) / 2, mPosy + (this.height - txtH) / 2, clr);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	void drawBeingPressed()
	{
		try
		{
			int bgW, bgH, txtW, txtH;
			
			bgW = this.width;
			bgH = GraphicsUtil.getHeight(this.bgImgIdInvalid);
			
			GraphicsUtil.drawImgWithClr(this.bgImgIdNormal, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, 0xFFFFFFFF);
			if (mGame != null && mSpell != null && mSpell.GetName() != null)
			{
				// At frame 5 the scale is 5*0.8/10 + 1 = 1.4 before the screen-width factor; at
				// frame 10 it is 1.8.
				float scale = mCrtFrm * (SCALE_END - 1.0f) / FRM_CNT + 1.0f;
				scale *= GraphicsUtil.wScale;
				int alpha = (int) (255.0f * (1 - ALPH_END) * mCrtFrm / FRM_CNT);
				alpha = 255 - alpha;
				
				txtW = GameTable.getScaledTextWidth(GameTable.sSkillFont, mSpell.GetName(), scale);
				txtH = GameTable.getScaledFontHeight(GameTable.sSkillFont, scale);
				GameTable.drawScaledString(GameTable.sSkillFont, mSpell.GetName(), mPosx + (bgW - txtW) / 2, mPosy + (this.height - txtH) / 2, scale, 0xFFFFFF | (alpha & 0xFF) << 24);
				
				// Advances only when the name is drawn, and stays at FRM_CNT so the text holds its
				// final size and fade.
				mCrtFrm++;
				if (mCrtFrm > FRM_CNT)
					mCrtFrm = FRM_CNT;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	void drawSelected()
	{
		int clr = 0xFFFFFFFF;
		try
		{
			int bgW, bgH, txtW, txtH;
			
			bgW = this.width;
			bgH = GraphicsUtil.getHeight(this.bgImgIdInvalid);
			
			GraphicsUtil.drawImgWithClr(this.bgImgIdSelected, mPosx, mPosy, 0.0f, 1.0f, (float)this.height / bgH, 0, clr);
			if (mGame != null && mSpell != null && mSpell.GetName() != null)
			{
				// Selected text is drawn at a fixed 1.2 times the screen-width scale.
				float scale = GraphicsUtil.wScale * 1.2f;
				txtW = GameTable.getScaledTextWidth(GameTable.sSkillFont, mSpell.GetName(), scale);
				txtH = GameTable.getScaledFontHeight(GameTable.sSkillFont, scale);
				GameTable.drawScaledString(GameTable.sSkillFont, mSpell.GetName(), mPosx + (bgW - txtW) / 2, mPosy + (this.height - txtH) / 2, scale, clr);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns 0 with no game or spell; otherwise the normal image's width.
	 */
	int getWidth()
	{
		if (mGame == null || mSpell == null)
			return 0;
		else
			return GraphicsUtil.getWidth(this.bgImgIdNormal);
	}
	
	/**
	 * Returns 0 with no game or spell; otherwise the height field, which setHeight may have
	 * changed.
	 */
	int getHeight()
	{
		if (mGame == null || mSpell == null)
			return 0;
		else
			return this.height;
	}
	
	void setX(int x)
	{
		this.mPosx = x;
	}
	
	int getX()
	{
		return this.mPosx;
	}
	
	void setY(int y)
	{
		this.mPosy = y;
	}
	
	int getY()
	{
		return this.mPosy;
	}
	
	void setPos(int x, int y)
	{
		this.mPosx = x;
		this.mPosy = y;
	}
	
	/**
	 * Stores the value cut down to a byte.
	 */
	void setState(int s)
	{
		this.mState = (byte) s;
	}
	
	byte getState()
	{
		return this.mState;
	}

	/**
	 * True only for checked skills in the SELECTED state.
	 */
	public boolean isSelected() {
		if(mSpell != null && mSpell.m_check && mState == K_STATE_SELECTED)
		{
			return true;
		}
		return false;
	}

	/**
	 * The first character whose mSpellIds holds this spell id decides; false when no character
	 * holds it, the local player is missing or dead, or there is no game.
	 */
	private boolean isChrFaceUp()
	{
		boolean ret = false;
		if (mGame != null)
		{
			Player me = GameTable.GetPlayer(GameTable.GetMySeatId());
			if (me != null && !me.IsDead())
			{
				for (int i = 0; i < me.getCharacterCnt(); i++)
				{
					CharacterCard chr = me.getCharacter(i);
					if (chr.mSpellIds != null)
					{
						for (int j = 0; j < chr.mSpellIds.length; j++)
						{
							if (chr.mSpellIds[j] == mSpell.GetSpellId())
							{
								return chr.isShown();
							}
						}
					}
				}
			}
		}
		return ret;
	}
	
	/**处理技能是否向全场展示的返回消息
	 * @param result
	 * @param spellId
	 */
	public void dealPreShowRep(int result, int spellId)
	{
		// Result 1 is ignored; 0 marks the skill shown and 2 marks it hidden, but only when
		// spellId matches this button's spell.
		if (result == 1)
			return;
		if (mSpell != null && spellId == mSpell.GetSpellId())	//技能匹配上了 
		{
			if (result == 0)	//公开技能
			{
				bPreShown = true;
			}
			else if (result == 2)	//不公开
			{
				bPreShown = false;
			}
		}
	}
	
	/**
	 * Changes the hit box, the vertical scale of the background and the vertical text centring.
	 */
	public void setHeight(int h)
	{
		height = h;
	}
}
