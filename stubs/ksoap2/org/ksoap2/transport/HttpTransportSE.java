// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE, written from its callers only.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * POSTs the envelope to the url with its SOAPAction and parses the answer into the envelope. A
 * SOAP Fault throws SoapFault; any other HTTP error status throws IOException.
 */
public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException,
			XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		KXmlSerializer xw = new KXmlSerializer();
		xw.setOutput(request, "UTF-8");
		envelope.write(xw);

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		OutputStream out = connection.getOutputStream();
		out.write(request.toByteArray());
		out.close();

		int status = connection.getResponseCode();
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		try {
			KXmlParser xp = new KXmlParser();
			xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			if (status < 400) {
				xp.setInput(in, null);
				envelope.parse(xp);
				return;
			}
			if (in != null) {
				xp.setInput(in, null);
				try {
					envelope.parse(xp); // a Fault body throws SoapFault here
				} catch (XmlPullParserException notSoap) {
				}
			}
			throw new IOException("HTTP request failed, HTTP status: " + status);
		} finally {
			if (in != null)
				in.close();
		}
	}
}
