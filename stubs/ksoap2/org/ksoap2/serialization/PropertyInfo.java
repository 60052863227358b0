// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo, written from its callers only.
package org.ksoap2.serialization;

/** Name (the XML element) and type of one property: INTEGER_CLASS, String, or a KvmSerializable class. */
public class PropertyInfo {

	public static final Class INTEGER_CLASS = Integer.class;

	public String name;
	public Object type;
}
