/*
 * Reads voice-line entries from the asset snd/soundCfg.xml with a SAX parser during construction
 * and turns each Sound element into an InstantListElement. getInstantList then filters them for
 * one warrior. The constructor parses the whole file, so the list is complete before any lookup,
 * and it throws if the asset cannot be opened or parsed. Type 1 entries go to every warrior, and
 * type 2 entries only to warriors with a matching spell.
 */
package com.bf.sgs.ui;

import android.content.Context;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SoundCfgHandler extends DefaultHandler {

	final static String XML_PATH = "snd/soundCfg.xml";

	final static String TAG_Sound = "Sound";
	final static String TAG_Sound_ATTR_ID = "ID";
	final static String TAG_Sound_ATTR_type = "type";
	final static String TAG_Sound_ATTR_branch = "branch";
	final static String TAG_Sound_ATTR_text = "text";
	final static String TAG_Sound_ATTR_chrId = "chrId";

	/**
	 * Every Sound element in file order, including types other than 1 and 2, which getInstantList
	 * leaves out.
	 */
	ArrayList<InstantListElement> mListElements = new ArrayList<InstantListElement>();

	public SoundCfgHandler(Context ctx) throws Exception {
		SAXParser saxParser;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		saxParser = spf.newSAXParser();
		saxParser.parse(ctx.getAssets().open(XML_PATH), this);
	}

	/**
	 * 设备武将索引，获取组装后的列表
	 */
	public ArrayList<InstantListElement> getInstantList(int warriorId) {
		ArrayList<InstantListElement> listType1 = new ArrayList<InstantListElement>();
		ArrayList<InstantListElement> listType2 = new ArrayList<InstantListElement>();

		CharacterCard warr = XmlWarriorHandler.getCharacter(warriorId);
		for (InstantListElement elm : mListElements) {
			if (elm.type == 1) {
				listType1.add(elm);
			} else if (elm.type == 2) {
				// In mode 28 every type 2 entry is skipped, leaving only the type 1 entries.
				if (MainActivity.m_CurrentInModeInfo != null
						&& MainActivity.m_CurrentInModeInfo.getModel() == 28) {
					continue;
				}
				
				if (warr.mSpellIds == null) {
					continue;
				}
				// An entry matches when its id equals a positive spell id of the warrior; if
				// mSpellIds lists the same id twice, the entry is added twice.
				for (int i = 0; i < warr.mSpellIds.length; i++) {
					if (warr.mSpellIds[i] > 0
							&& warr.mSpellIds[i] == elm.id) {
						// Entries with chrId 0 or below fit any character; others fit only the
						// avatar id when the warrior has one above 0, and otherwise the warrior id
						// itself.
						int avtId = warriorId;
						if (warr.getAvatarId() > 0) {
							avtId = warr.getAvatarId();
						}
						
						if(elm.chrId <= 0){
							listType2.add(elm);
						}else if(elm.chrId == avtId){	//如果是变身技能, 应使用变身后头像的语音
							listType2.add(elm);
						}	
					}
				}
			} else if (elm.type == 3) {

			}
		}

		// 排版组装
		// 手牌语录放在最后
		listType2.addAll(listType1);

		// The returned list is listType2 itself: matching type 2 entries followed by all type 1
		// entries, each group in file order.
		return listType2;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try {
			// A match on localName relies on the default factory, which is not namespace-aware,
			// and that may leave it empty. qName is checked as well.
			if (TAG_Sound.equals(localName) || TAG_Sound.equals(qName)) {
				// A missing attribute becomes -1 and the text may be null; a value that is not an
				// integer throws, the catch below prints it and skips only this element, and
				// parsing goes on.
				String strType = attributes.getValue(TAG_Sound_ATTR_type);
				String strId = attributes.getValue(TAG_Sound_ATTR_ID);
				String strBranch = attributes.getValue(TAG_Sound_ATTR_branch);
				String strText = attributes.getValue(TAG_Sound_ATTR_text);
				String strChrId = attributes.getValue(TAG_Sound_ATTR_chrId);

				int type = (strType == null) ? -1 : Integer.parseInt(strType
						.trim());
				int id = (strId == null) ? -1 : Integer.parseInt(strId.trim());
				int param = (strBranch == null) ? -1 : Integer
						.parseInt(strBranch.trim());
				int chrId = (strChrId == null) ? -1 : Integer
						.parseInt(strChrId.trim());
				
				// The branch attribute is passed as the third constructor argument, named param
				// here.
				mListElements.add(new InstantListElement(type, id, param, strText, chrId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
