// Stand-in for the SOAP client library (ksoap2): a SOAP 1.1/1.2 envelope that writes the request body
// (bodyOut) as XML and reads the reply body into bodyIn (elements with children become SoapObjects,
// text-only elements become Strings).
package org.ksoap2;

import android.util.Xml;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SoapEnvelope {
	public static final int VER10 = 100, VER11 = 110, VER12 = 120;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/", ENV12 = "http://www.w3.org/2003/05/soap-envelope";
	public final int version;
	public Object bodyIn, bodyOut;
	public String encodingStyle;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** Whether the body's children are written in the method's namespace (as .NET services expect). */
	protected boolean childrenInNamespace() {
		return false;
	}

	public byte[] createRequestData() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(version == VER12 ? ENV12 : ENV).append("\"><v:Header /><v:Body>");
		if (bodyOut instanceof SoapObject) writeObject(sb, (SoapObject) bodyOut, true);
		return sb.append("</v:Body></v:Envelope>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private void writeObject(StringBuilder sb, SoapObject o, boolean top) {
		String ns = o.getNamespace();
		boolean dflt = childrenInNamespace() || !top;
		String tag = dflt || ns == null ? o.getName() : "n0:" + o.getName();
		sb.append('<').append(tag);
		if (top && ns != null) sb.append(dflt ? " xmlns=\"" : " xmlns:n0=\"").append(escape(ns)).append('"');
		sb.append('>');
		for (int i = 0; i < o.getPropertyCount(); i++) {
			Object v = o.getProperty(i);
			if (v instanceof SoapObject) {
				writeObject(sb, (SoapObject) v, false);
			} else {
				String n = o.getPropertyName(i);
				sb.append('<').append(n).append('>').append(v == null ? "" : escape(v.toString())).append("</").append(n).append('>');
			}
		}
		sb.append("</").append(tag).append('>');
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a reply: bodyIn becomes the first element of the Body; a Fault throws with its text. */
	public void parseResponse(InputStream in) throws Exception {
		bodyIn = null;
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(in, null);
		while (p.next() != XmlPullParser.END_DOCUMENT) {
			if (p.getEventType() == XmlPullParser.START_TAG && "Body".equals(p.getName())) {
				while (p.next() != XmlPullParser.START_TAG) {
					if (p.getEventType() == XmlPullParser.END_TAG) return;
				}
				boolean fault = "Fault".equals(p.getName());
				Object body = read(p, true);
				if (fault) throw new IOException("SOAP fault: " + body);
				bodyIn = body;
				return;
			}
		}
	}

	private static Object read(XmlPullParser p, boolean asObject) throws Exception {
		SoapObject o = new SoapObject(p.getNamespace(), p.getName());
		StringBuilder text = new StringBuilder();
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.START_TAG) {
				o.addProperty(p.getName(), read(p, false));
				asObject = true;
			} else if (p.getEventType() == XmlPullParser.TEXT) {
				text.append(p.getText());
			}
		}
		return asObject ? o : text.toString().trim();
	}
}
