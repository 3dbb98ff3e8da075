/*
 * Describes one game action as a plain data holder. m_type takes one of the TYPE_ codes below, and
 * the card, spell and seat fields say what was played and between which seats. Callers fill the
 * fields through setters, or directly where the fields are public.
 */
package com.bf.sgs;

public class Action {
	public static final int TYPE_USE_SKILL = 0;
	public static final int TYPE_PLAY_CARD = 1;
	public static final int TYPE_USE_WEAPON_SKILL = 2;
	public static final int TYPE_USE_CHARACTER_SKILL = 3;
	public static final int TYPE_JUDGE_REQUEST = 4;
	public static final int TYPE_JUDGE_RESPONSE = 5;
	public static final int TYPE_DEAL_CARD = 6;
	/*把手上的牌丢进弃牌区*/
	public static final int TYPE_DISCARD = 7;
	public static final int TYPE_INC_HP = 8;
	public static final int TYPE_DEC_HP = 9;
	
	public static final int TYPE_ASK_FOR_TAO = 10;
	public static final int TYPE_ASK_FOR_WXKJ = 11;
	public static final int TYPE_CANCEL_EXE_SPELL = 12;
	public static final int TYPE_ASK_FOR_PLAYCARD = 13;
	
	public static final int TYPE_SPELL_TOUCH = 14;
	
	public static final int TYPE_SPELL_EFFECT = 15;
	public static final int TYPE_SHOW_PLAYCARD = 16;
	/*
	 * 自身装备更新，类型为武器或护甲
	 */
	public static final int TYPE_ADD_EQUIP = 17;
	public static final int TYPE_DIS_EQUIP = 18;
	public static final int TYPE_CHANGE_TARGET = 19;
	public static final int TYPE_BU_QU_DISCARD_REQUEST = 20;
	public static final int TYPE_USE_GU_HUO = 21;
	/*
	 * 发动蛊惑时的提问
	 */
	public static final int TYPE_GU_HUO_QUESTION = 22;
	
	/**
	 * Holds one of the TYPE_ constants. Nothing here checks that the value lies in 0 to 22.
	 */
	public int m_type;
	private int m_destSeatId;
	int m_cardId;
	public int m_spellId;
	public int m_srcSeatId;
	/**
	 * This field is public, yet it is also reached through the package-level SetAskDestSeatId and
	 * GetAskDestSeatId, and both paths touch the same field.
	 */
	public int m_askdestSeatId;
	
	void SetCardId(int id){ m_cardId = id;}
	int GetCardId(){ return m_cardId;}
	
	public void SetSpellId(int spellId){ m_spellId = spellId;}
	public int GetSpellId(){ return m_spellId;}
	
	int GetType(){ return  m_type;}
	public void SetDestSeatId(int seat){ m_destSeatId = seat;}
	public int GetDestSeatId(){ return m_destSeatId;}
	void SetAskDestSeatId(int seat){ m_askdestSeatId = seat;}
	int GetAskDestSeatId(){ return m_askdestSeatId;}
	
	public void SetSrcSeatId(int id){ m_srcSeatId = id;}
	public int GetSrcSeatId(){ return m_srcSeatId;}
}
