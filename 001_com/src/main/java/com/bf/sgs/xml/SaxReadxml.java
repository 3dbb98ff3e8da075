/*
 * Parses the card XML from the given stream with a namespace-aware SAX parser and
 * XMLContentHandler. After a successful parse it closes the caller's stream and returns the
 * handler's card list.
 */
package com.bf.sgs.xml;

import com.bf.sgs.PlayCard;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads Cards.xml into the card list, sorted by card id.
 */
public class SaxReadxml {
	public static List<PlayCard> readXml(InputStream is) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// XMLContentHandler compares local names, which are only reported with namespaces on.
		spf.setNamespaceAware(true);
		SAXParser parser = spf.newSAXParser();
		XMLContentHandler handler = new XMLContentHandler();
		parser.parse(is, handler);
		is.close();
		return handler.getPlayCards();
	}
}
