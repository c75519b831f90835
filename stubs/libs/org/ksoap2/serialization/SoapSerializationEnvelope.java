/*
 * Stand-in for kSOAP2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope). The request body
 * is one SoapObject; the reply's elements become SoapObjects (with child elements, or empty) and
 * SoapPrimitives (with text only).
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.util.Xml;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Writes the request's properties in the method's namespace, as .NET services expect. */
	public boolean dotNet;
	private SoapObject bodyOut;
	private Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	/** The first child of the reply Body's first element, or null when it has none. */
	public Object getResponse() {
		// This gives only the first child, whereas kSOAP2's getResponse returns a Vector of all
		// children when there are several.
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
			return null;
		}
		return ((SoapObject) bodyIn).getProperty(0);
	}

	@Override
	public String toXml() {
		// This always writes the SOAP 1.1 envelope namespace and ignores version, whereas kSOAP2
		// picks its namespaces from the version.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(ENV).append("\"><v:Body><n0:").append(bodyOut.name)
				.append(" xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
		for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
			String tag = (dotNet ? "n0:" : "") + bodyOut.names.get(i);
			Object value = bodyOut.getProperty(i);
			xml.append('<').append(tag).append('>').append(escape(value == null ? "" : value.toString()))
					.append("</").append(tag).append('>');
		}
		return xml.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>").toString();
	}

	@Override
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		parser.nextTag(); // Envelope
		parser.nextTag(); // Header or Body
		if (parser.getName().equals("Header")) {
			read(parser);
			parser.nextTag();
		}
		parser.nextTag(); // the Body's first element
		Object body = read(parser);
		// A Fault throws here while parsing, whereas kSOAP2 keeps it as a SoapFault in bodyIn and
		// throws it from getResponse.
		if (parser.getName().equals("Fault")) {
			throw new IOException("SOAP Fault: " + body);
		}
		bodyIn = body;
	}

	private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		SoapObject object = new SoapObject(namespace, name);
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String child = parser.getName();
				object.addProperty(child, read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (object.getPropertyCount() == 0 && text.toString().trim().length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return object;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
