/*
 * Loads character cards from the bundled asset data/character.xml into a static list the first
 * time they are asked for, and hands out copies by id. getWarriors parses on demand through a new
 * handler whose startDocument empties the list, so a reparse replaces the cards rather than
 * appending. setContext must be called before the first lookup; otherwise parsing fails inside
 * parseXML, the error is printed and getWarriors returns null, while getCharacter then falls back
 * to a bare card.
 */
package com.bf.sgs.xml;

import android.content.Context;

import com.bf.sgs.CharacterCard;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlWarriorHandler extends DefaultHandler {
	static Context mContext = null;
	static final String XML_FILE = "data/character.xml";
	static final String NODE_CHARACTER = "Character";
	static final String ATTR_ID = "ID";
	static final String ATTR_Name = "Name";
	static final String ATTR_Ex = "Ex";
	static final String ATTR_Country = "Country";
	static final String ATTR_Sex = "Sex";
	static final String ATTR_Life = "Life";
	static final String ATTR_avtId = "avtId";
	static final String ATTR_skinParentId = "skinParent";
	static final String ATTR_Pref_Spell = "SpellID";
	static final String ATTR_default = "default";
	static final String ATTR_vip = "vip";
	/**
	 * Attribute positions skipped before scanning for SpellID attributes, matching the six
	 * attributes ID, Name, Ex, Country, Sex and Life that precede them.
	 */
	static final int NUM_ATTRS_BEFORE_SPELL = 6;

	public static void setContext(Context ctx) {
		mContext = ctx;
	}

	static void parseXML() {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp = factory.newSAXParser();
			// Any failure, including a missing context or asset or a malformed Character element,
			// is printed here; cards added before the failure stay in mWarriors.
			InputStream ins = mContext.getAssets().open(XML_FILE);
			sp.parse(ins, new XmlWarriorHandler());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<CharacterCard> getWarriors() {
		// Only null triggers a parse, so an empty list from a successful parse is returned as it
		// is.
		if (mWarriors == null) {
			parseXML();
		}

		return mWarriors;
	}

	public XmlWarriorHandler() {
	}

	/**
	 * Shared cache filled by the parse; getWarriors hands out the list itself, while getCharacter
	 * returns clones of its cards.
	 */
	static ArrayList<CharacterCard> mWarriors;

	@Override
	public void startDocument() throws SAXException {
		if (mWarriors == null) {
			mWarriors = new ArrayList<CharacterCard>();
		}
		mWarriors.clear();
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	/*
	 * <Character ID="2" Name="黄忠" Ex="1" Country="4" Sex="1" Life="4" SpellID1="7"/>
	 * <Character ID="3" Name="魏延" Ex="5" Country="4" Sex="0" Life="4" SpellID1="7"/>
	 * <Character ID="4" Name="吕蒙" Ex="2" Country="4" Sex="0" Life="5" SpellID1="22"/>
	 * <Character ID="5" Name="陆逊" Ex="2" Country="4" Sex="0" Life="4" SpellID1="25"/>
	 * <Character ID="6" Name="甘宁" Ex="1" Country="4" Sex="0" Life="4" SpellID1="32"/>
	 * <Character ID="7" Name="大乔" Ex="1" Country="4" Sex="1" Life="3" SpellID1="35"/>
	 * <Character ID="8" Name="小乔" Ex="9" Country="4" Sex="1" Life="4" SpellID1="92" SpellID2="95" />
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (NODE_CHARACTER.equals(localName)) {
			// ID, Name, Ex, Country, Sex and Life are required; a missing one throws a
			// NullPointerException, and a value outside -128 to 127 for the byte fields throws
			// NumberFormatException, either of which aborts the whole parse.
			int id = Integer.parseInt(attributes.getValue(ATTR_ID).trim());
			String name = attributes.getValue(ATTR_Name).trim();
			byte ex = Byte.parseByte(attributes.getValue(ATTR_Ex).trim());
			byte country = Byte.parseByte(attributes.getValue(ATTR_Country)
					.trim());
			byte sex = Byte.parseByte(attributes.getValue(ATTR_Sex).trim());
			byte life = Byte.parseByte(attributes.getValue(ATTR_Life).trim());
			// Optional attributes default to 0 or false; default and vip count as true for any
			// non-zero integer.
			int avtId = 0;
			if (attributes.getValue(ATTR_avtId) != null) {
				avtId = Integer.parseInt(attributes.getValue(ATTR_avtId));
			}
			int skinParentId = 0;
			if (attributes.getValue(ATTR_skinParentId) != null) {
				skinParentId = Integer.parseInt(attributes
						.getValue(ATTR_skinParentId));
			}
			boolean bDefault = false;
			if (attributes.getValue(ATTR_default) != null) {
				bDefault = Integer.parseInt(attributes.getValue(ATTR_default)) != 0;
			}
			boolean bVipCanUse = false;
			if (attributes.getValue(ATTR_vip) != null) {
				bVipCanUse = Integer.parseInt(attributes.getValue(ATTR_vip)) != 0;
			}

			ArrayList<Integer> spellIds = new ArrayList<Integer>();
			// Every attribute from position six on whose name starts with SpellID is collected in
			// order. Example: the ID 8 sample above has six attributes before SpellID1 and
			// SpellID2, giving spells {92, 95}.
			for (int i = NUM_ATTRS_BEFORE_SPELL; i < attributes.getLength(); i++) {
				String attrName = attributes.getLocalName(i);
				if (attrName.startsWith(ATTR_Pref_Spell)) {
					spellIds.add(new Integer(attributes.getValue(i).trim()));
				}
			}

			CharacterCard warrior = new CharacterCard(id);
			warrior.setName(name);
			warrior.setEx(ex);
			warrior.setCountry(country);
			warrior.setGender(sex);
			warrior.setMaxHp(life);
			warrior.setAvatarId(avtId);
			warrior.setSkinParentId(skinParentId);
			warrior.setDefault(bDefault);
			warrior.setIsVipCanUse(bVipCanUse);

			int[] spells = new int[spellIds.size()];
			for (byte i = 0; i < spells.length; i++) {
				spells[i] = spellIds.get(i);
			}
			warrior.setSpells(spells);

			mWarriors.add(warrior);
		}
	}

	public static CharacterCard getCharacter(int id) {
		ArrayList<CharacterCard> mChars = XmlWarriorHandler.getWarriors();
		if (mChars != null) {
			for (CharacterCard ch : mChars) {
				if ((ch != null) && (ch.GetCardId() == id)) {
					try {
						// A clone is returned so that changes by the caller do not alter the
						// cached card; if cloning fails, the search stops and a bare card is
						// returned below.
						CharacterCard warrior = (CharacterCard) ch.clone();
						return warrior;
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}

		// 如果没找到则返回一默认的
		return new CharacterCard(id);
	}
}
