// Stand-in for ksoap2-android's org.ksoap2.serialization.KvmSerializable, written from its callers only.
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object the envelope reads and fills property by property, by index. */
public interface KvmSerializable {

	Object getProperty(int index);

	int getPropertyCount();

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

	void setProperty(int index, Object value);
}
