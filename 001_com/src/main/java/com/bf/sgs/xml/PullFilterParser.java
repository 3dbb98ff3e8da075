/*
 * Converts a list of filter words to and from a small XML document using Android's pull parser and
 * serializer, where each word is the text content of a word element.
 */
package com.bf.sgs.xml;

import android.util.Xml;

import com.bf.sgs.info.FilterMsg;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullFilterParser implements FilterParser {

	@Override
	public List<FilterMsg> parse(InputStream is) throws Exception {
		List<FilterMsg> RubbishFilter = null;
		FilterMsg msg = null;
		XmlPullParser parser = Xml.newPullParser(); // 获取解析器，在android中由android.util.Xml创建解析器。
		parser.setInput(is, "UTF-8"); // 设置解析的数据源和编码方式
		int eventType = parser.getEventType(); 

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) { 
			case XmlPullParser.START_DOCUMENT:
				// The list is created on the start-of-document event, which the parser reports
				// first, so a document with no word elements yields an empty list rather than
				// null.
				RubbishFilter = new ArrayList<FilterMsg>();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("word")) {
					msg = new FilterMsg();
					// Moves one event ahead to read the element's text; the loop's own next() then
					// lands on the closing word tag, which adds the message.
					eventType = parser.next();
					msg.setWord(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("word")) {
					RubbishFilter.add(msg);
					msg = null;
				}
				break;
			}

			eventType = parser.next();
		}
		return RubbishFilter;
	}

	@Override
	public String serialize(List<FilterMsg> RubbishFilter) throws Exception {
		XmlSerializer serializer = Xml.newSerializer(); // 由android.util.Xml创建一个XmlSerializer实例
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer); // 设置输出流

		serializer.startDocument("UTF-8", true);
		// parse only looks at word elements, so the wrapping RubbishFilter and msg elements do not
		// affect reading this output back.
		serializer.startTag("", "RubbishFilter");
		serializer.startTag("", "msg");
		for (FilterMsg msg : RubbishFilter) {
			serializer.startTag("", "word"); 
			serializer.text(msg.getWord());
			serializer.endTag("", "word");
		}
		serializer.endTag("", "msg");
		serializer.endTag("", "RubbishFilter");
		serializer.endDocument(); // 结束文档

		return writer.toString(); // 把xml数据返回字符串
	}

}
