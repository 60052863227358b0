// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, written from its
// callers only.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP 1.1 envelope. write() puts headerOut and the SoapObject request in it; parse() reads a
 * response body into the class mapped for the body's first element (bodyIn), filling each
 * KvmSerializable by property name and type. A Vector KvmSerializable takes every child named as
 * its property info says, appended in order. A Fault body throws SoapFault.
 */
public class SoapSerializationEnvelope {

	public static final int VER11 = 110;
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** Writes the request's properties in the request namespace, as .NET services expect. */
	public boolean dotNet;
	public Element[] headerOut;
	public Object bodyIn;
	private Object bodyOut;
	private final Hashtable<String, Class> mappings = new Hashtable<String, Class>();

	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void addMapping(String namespace, String name, Class clazz) {
		mappings.put(namespace + "|" + name, clazz);
	}

	public void write(XmlSerializer xw) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		String ns = dotNet ? request.namespace : "";
		xw.setPrefix("v", ENV);
		xw.startTag(ENV, "Envelope");
		xw.startTag(ENV, "Header");
		if (headerOut != null)
			for (Element header : headerOut)
				header.write(xw);
		xw.endTag(ENV, "Header");
		xw.startTag(ENV, "Body");
		if (dotNet)
			xw.setPrefix("", request.namespace);
		xw.startTag(request.namespace, request.name);
		for (Object[] property : request.properties) {
			xw.startTag(ns, (String) property[0]);
			if (property[1] != null)
				xw.text(property[1].toString());
			xw.endTag(ns, (String) property[0]);
		}
		xw.endTag(request.namespace, request.name);
		xw.endTag(ENV, "Body");
		xw.endTag(ENV, "Envelope");
		xw.flush();
	}

	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		xp.nextTag();
		xp.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (xp.nextTag() == XmlPullParser.START_TAG && !xp.getName().equals("Body"))
			skip(xp);
		xp.require(XmlPullParser.START_TAG, ENV, "Body");
		xp.nextTag();
		if (ENV.equals(xp.getNamespace()) && xp.getName().equals("Fault")) {
			String faultstring = "SOAP Fault";
			while (xp.nextTag() == XmlPullParser.START_TAG)
				if (xp.getName().equals("faultstring"))
					faultstring = xp.nextText();
				else
					skip(xp);
			throw new SoapFault(faultstring);
		}
		Class type = mappings.get(xp.getNamespace() + "|" + xp.getName());
		if (type == null)
			throw new IOException("No mapping for response element " + xp.getName());
		bodyIn = read(xp, type);
	}

	/** Reads the element at the parser into an object of the given property type. */
	private Object read(XmlPullParser xp, Object type) throws IOException, XmlPullParserException {
		if (!(type instanceof Class) || !KvmSerializable.class.isAssignableFrom((Class) type)) {
			String text = xp.nextText();
			return type == PropertyInfo.INTEGER_CLASS ? Integer.valueOf(text.trim()) : text;
		}
		KvmSerializable object;
		try {
			object = (KvmSerializable) ((Class) type).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IOException("Cannot create " + type + ": " + e);
		}
		PropertyInfo info = new PropertyInfo();
		while (xp.nextTag() == XmlPullParser.START_TAG) {
			int index = -1;
			if (object instanceof Vector) {
				index = ((Vector) object).size();
				object.getPropertyInfo(index, null, info);
			} else
				for (int i = 0; i < object.getPropertyCount() && index < 0; i++) {
					object.getPropertyInfo(i, null, info);
					if (xp.getName().equals(info.name))
						index = i;
				}
			if (index >= 0 && xp.getName().equals(info.name))
				object.setProperty(index, read(xp, info.type));
			else
				skip(xp);
		}
		return object;
	}

	private static void skip(XmlPullParser xp) throws IOException, XmlPullParserException {
		int depth = xp.getDepth();
		while (xp.next() != XmlPullParser.END_TAG || xp.getDepth() > depth)
			;
	}
}
