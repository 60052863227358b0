// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject, written from its callers only.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A request element: namespace, name and its named properties, written in the order added. */
public class SoapObject {

	final String namespace;
	final String name;
	final List<Object[]> properties = new ArrayList<Object[]>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.add(new Object[] { name, value });
		return this;
	}
}
