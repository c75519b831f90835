/*
 * Stand-in for kSOAP2's HttpTransportSE (see org.ksoap2.SoapEnvelope): posts the envelope over
 * HTTP and reads the reply into it. An HTTP error throws.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	/**
	 * debug is ignored here, whereas kSOAP2 keeps requestDump and responseDump when it is set.
	 */
	public boolean debug;
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(envelope.toXml().getBytes("UTF-8"));
		out.close();
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " from " + url);
		}
		InputStream in = connection.getInputStream();
		try {
			envelope.parse(in);
		} finally {
			in.close();
		}
	}
}
