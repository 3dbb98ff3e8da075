/*
 * Character card built on Card. It adds name, country, gender, max hp, skin and avatar data, plus
 * spell ids with matching Spell objects. Every spell change goes through setSpells, which rebuilds
 * m_spell from SpellDatParser so both arrays keep the same length and order. getName shows the
 * bound avatar's name when one is set and keeps only characters at or above 0xFF.
 */
package com.bf.sgs;

import com.bf.sgs.xml.SpellDatParser;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;

public class CharacterCard extends Card implements Cloneable {
	private String m_name = "未知"; //姓名
	private int m_country;  //国家
	private int m_gender; // 性别
	private int m_hp; // 武将的血
	
	private byte mEx;
	public int mSpellIds[];
	public boolean mUsedLimitedSkill;
	/**
	 * Starts as three empty slots. After setSpells it matches mSpellIds index for index, or is
	 * null when there are no spells.
	 */
	public Spell[] m_spell = new Spell[3];
	private int avatarId;//与此武将绑定的avatar
	private boolean bShown = true;
	public boolean isZLBH = false;
	private int skinId;//此武将的默认外观
	private boolean isDefault;
	private boolean isVipCanUse;
	
	/*
	 * 动画前的武将图片id
	 */
	private int oldSkinId;
	/*
	 * 父皮肤,复用动画
	 */
	private int skinParentId;

	public CharacterCard(int id) {
		super(id);
	}

	/**
	 * Returns false for a null array, an out-of-range index or an empty slot; otherwise it defers
	 * to the Spell.
	 */
	boolean CanUse(int spellIndex) {
		if (m_spell != null && spellIndex >= 0 && spellIndex < m_spell.length
				&& m_spell[spellIndex] != null)
			return m_spell[spellIndex].CanUse();
		return false;
	}
	public boolean getEmperorChar(){
		// True only for the ten card ids listed here.
		return GetCardId() == 1 || GetCardId() == 8 || GetCardId() == 15 || GetCardId() ==32

		||GetCardId() ==41 || GetCardId() ==43  ||  GetCardId() ==45 ||
			GetCardId() ==53 ||GetCardId() ==54  || GetCardId() ==212 ;
	}
	/**
	 * Null or empty input clears both arrays. Otherwise the given array is kept by reference, and
	 * each id is resolved again.
	 */
	public void setSpells(int[] spellIds) {
		if (null != spellIds && spellIds.length > 0) {
			mSpellIds = spellIds;
			m_spell = new Spell[mSpellIds.length];
			for (byte i = 0; i < mSpellIds.length; i++) {
				m_spell[i] = SpellDatParser.getSpell(mSpellIds[i]);
			}
		}else{
			mSpellIds = null;
			m_spell   = null;
		}
	}
	/**
	 * Removes every copy of spellId. If none remain, both arrays become null.
	 */
	public void delSpell(int spellId) {
		if (null != mSpellIds && mSpellIds.length > 0) {
			ArrayList<Integer> tempIds = new ArrayList<Integer>();
			for (int i = 0; i < mSpellIds.length; i++) {
				if (mSpellIds[i] != spellId) {
					tempIds.add(mSpellIds[i]);
				}
			}
			if (tempIds.size() <= 0) {
				setSpells(null);
			}else{
				int[] ids = new int[tempIds.size()];
				for (int i = 0; i < tempIds.size(); i++) {
					ids[i] = (int)(tempIds.get(i));
				}
				setSpells(ids);
			}
		}
	}
	public void delAllSpells() {
		setSpells(null);
	}
	/**
	 * Adds the id only if it is absent, then rebuilds m_spell even when nothing was added.
	 */
	public void appendNewSpell(int spellId) {
		if (null != mSpellIds) {
			boolean bFound = false;
			for (int i = 0; i < mSpellIds.length; i++) {
				if (mSpellIds[i] == spellId) {
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				int[] tempIds = new int[mSpellIds.length + 1];
				System.arraycopy(mSpellIds, 0, tempIds, 0, mSpellIds.length);
				tempIds[tempIds.length - 1] = spellId;
				mSpellIds = tempIds;
			}
		}else{
			mSpellIds = new int[1];
			mSpellIds[0] = spellId;
		}
		setSpells(mSpellIds);
	}
	/*
	 * 替换之前的某技能
	 */
	public void replaceSpell(int spellId_old, int spellId_new) {
		// Overwrites the first copy of the old id in place. If the old id is missing, the new id
		// is appended instead, with no duplicate check.
		if (null != mSpellIds) {
			boolean bFound = false;
			for (int i = 0; i < mSpellIds.length; i++) {
				if (mSpellIds[i] == spellId_old) {
					mSpellIds[i] = spellId_new;
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				int[] tempIds = new int[mSpellIds.length + 1];
				System.arraycopy(mSpellIds, 0, tempIds, 0, mSpellIds.length);
				mSpellIds = tempIds;
				mSpellIds[mSpellIds.length - 1] = spellId_new;
			}
		}else{
			mSpellIds = new int[1];
			mSpellIds[0] = spellId_new;
		}
		setSpells(mSpellIds);
	}
	Spell GetSpell(int id) {
		if (m_spell != null && id >= 0 && id < m_spell.length)
			return m_spell[id];
		return null;
	}

	public void setName(String m_name) {
		this.m_name = m_name;
	}
	public String getName() {
		String name = null;
		// A bound avatar takes over the displayed name, looked up by its id in the warrior data.
		if (avatarId > 0) {
			CharacterCard c = XmlWarriorHandler.getCharacter(avatarId);
			name = c.m_name;
		}else{
			name = m_name;
		}
		if (name != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				// Keeps only characters with code 0xFF or above, so "ab关羽" yields "关羽".
				if (c < 0xff || c == '&') continue;
				sb.append(c);
			}
			name = sb.toString();
		}
		return name;
	}

	public void setCountry(int m_country) {
		this.m_country = m_country;
	}
	public int getCountry(){
		return m_country;
	}

	public void setGender(int m_gender) {
		this.m_gender = m_gender;
	}

	
	public int getGender(){
		return m_gender;
	}

	public void setEx(byte mEx) {
		this.mEx = mEx;
	}
	public byte getEx(){
		return mEx;
	}
	public int getMaxHp() {
		return m_hp;
	}
	public void setMaxHp(int mHp) {
		m_hp = mHp;
	}
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the mSpellIds and m_spell
		// arrays with this card.
		return super.clone();
	}
	public int getAvatarId() {
		return avatarId;
	}
	public void setAvatarId(int avatarId) {
		this.avatarId = avatarId;
	}
	public String getCountryName() {
		// Codes 0 to 5 map to a one-character country label. Any other code returns the same label
		// as 0.
		String s = "无";
		switch (m_country) {
		case 0:
			s = "无";
			break;
		case 1:
			s = "魏";
			break;
		case 2:
			s = "蜀";
			break;
		case 3:
			s = "吴";
			break;
		case 4:
			s = "群";
			break;
		case 5:
			s = "神";
			break;
		default:
			break;
		}
		return s;
	}
	public boolean isShown() {
		return bShown;
	}
	public void setShown(boolean bShown) {
		this.bShown = bShown;
	}
	public int getSkinId() {
		return skinId;
	}
	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public boolean getIsVipCanUse(){
		return isVipCanUse;
	}
	public void setIsVipCanUse(boolean isVipCanUse){
		this.isVipCanUse = isVipCanUse;
	}
	public int getOldSkinId() {
		return oldSkinId;
	}
	public void setOldSkinId(int oldSkinId) {
		this.oldSkinId = oldSkinId;
	}
	public int getSkinParentId() {
		return skinParentId;
	}
	public void setSkinParentId(int skinParentId) {
		this.skinParentId = skinParentId;
	}
	
}
