/*
 * Stand-in for the kSOAP2 client library, which no registry here serves: only the members the app
 * calls. An envelope writes its request as SOAP 1.1 XML and reads the reply's Body.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This is abstract here, whereas kSOAP2's SoapEnvelope is concrete and parses from an
 * XmlPullParser.
 */
public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** The whole request envelope as XML text. */
	public abstract String toXml();

	/** Reads a reply envelope; a SOAP Fault throws. */
	public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
