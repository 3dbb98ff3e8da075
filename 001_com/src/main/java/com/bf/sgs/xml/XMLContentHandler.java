/*
 * SAX handler that builds a list of PlayCard objects, one per Card element, from that element's
 * attributes, then sorts the list by card id when the document ends. Each card is built in
 * startElement, held in a field until its end tag and then appended; getPlayCards returns the list
 * after parsing, or null if no document has been parsed yet.
 */
package com.bf.sgs.xml;

import com.bf.sgs.PlayCard;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 描述：Event based SAX 实例，这里使用的是 SAX2.0
 **/
public class XMLContentHandler extends DefaultHandler {

	/**
	 * 存放解析后的对象
	 */
	private List<PlayCard> Cards; // 存放解析后的对象
	/**
	 * Card under construction between a Card start tag and its end tag; null otherwise.
	 */
	private PlayCard PlayCard;
	/**
	 * Local name of the element most recently opened, cleared at each end tag.
	 */
	private String tempString;

	private final static String PlayCardSTRING = "Card";
	private final static String NAMESTRING = "Name";
	private final static String IDSTRING = "CardID";
	private final static String Num = "Number";
	private final static String IMGID = "ImageID";
	private final static String COLOR = "Color";

	public List<PlayCard> getPlayCards() {
		return Cards;
	}

	// 当文档开始的时候调用
	@Override
	public void startDocument() throws SAXException {
		Cards = new ArrayList<PlayCard>();
	}

	// 处理文档中的文本节点，如果解析XML时不设置忽略节点之间空格等字符的处理，会将这些字符串都当作文档中的一个节点来被解析。
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 至少有一个节点数据，才可以获取节点的内容
		if (PlayCard != null) {
			String theString = new String(ch, start, length);

			if (NAMESTRING.equals(tempString)) {
			} else if (IMGID.equals(tempString)) {
			}
		}
	}

	// 当遇到元素开始的时候调用
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		try {
			if (PlayCardSTRING.equals(localName)) {
				// CardID, Number, ImageID, Color, SpellId and TypeID are required: a missing one
				// makes new Integer(null) throw and the rest of the element is skipped, but if the
				// constructor already ran, the partly filled card is still added at the end tag.
				PlayCard = new PlayCard(new Integer(attributes
						.getValue(IDSTRING)));
				PlayCard.setNum(new Integer(attributes.getValue(Num)));
				PlayCard.setImgId(new Integer(attributes.getValue(IMGID)));
				PlayCard.setColor(new Integer(attributes.getValue(COLOR)));
				PlayCard.setImageName(attributes.getValue("Name"));

				// The spell object is resolved by SpellDatParser.getSpell from the numeric SpellId
				// attribute.
				PlayCard.setSpell(SpellDatParser.getSpell(new Integer(attributes.getValue("SpellId"))));
				PlayCard.setType(new Integer(attributes.getValue("TypeID")));
				// Grade1 to Grade4 are read only when index is present and may themselves be null.
				if(attributes.getValue("index") != null) {
					PlayCard.setGrade(new Integer(attributes.getValue("index")), 
							attributes.getValue("Grade1"), 
							attributes.getValue("Grade2"), 
							attributes.getValue("Grade3"), 
							attributes.getValue("Grade4") );
				}
				
				if(attributes.getValue("Specials") != null ) {
					PlayCard.setSpecials(attributes.getValue("Specials"));
				}
			}
			tempString = localName;
		} catch (Exception e) {
			// The card id is printed only if the constructor succeeded, because PlayCard
			// is still null otherwise.
			if (PlayCard != null) {
				System.out.format("Card[%d]", PlayCard.GetCardId());
			}
			e.printStackTrace();
		}
	}

	// 当遇到元素结束的时候调用
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (PlayCardSTRING.equals(localName) && (PlayCard != null)) {
			Cards.add(PlayCard);
			PlayCard = null;
		}
		tempString = null;

	}

	// 用来标识解析结束
	@Override
	public void endDocument() throws SAXException {
		// 调用DefaultHandler类的endDocument方法
		super.endDocument();
		// 对数组进行排序
		if(Cards != null ) 
		{
			// Exchange sort into ascending card id order, quadratic in the number of cards.
			// Example: ids 5, 2, 9 become 2, 5, 9 after a single swap on the first pass.
			for (int i = 0; i < Cards.size() - 1; i++) {
				for (int j = i + 1; j < Cards.size(); j++) {
					PlayCard cardI = Cards.get(i);
					PlayCard cardJ = Cards.get(j);
					if (cardI.GetCardId() > cardJ.GetCardId()) {
						Cards.set(i, cardJ);
						Cards.set(j, cardI);
					}
				}
			}
			System.gc();
		}
		
	}
}
