package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Base of the ArrayOf* lists. Every property is one item: an element named getItemDescriptor()
 * read into a getElementClass() object, so repeated child elements land in the list in order.
 */
public abstract class LiteralArrayVector extends Vector<Object> implements KvmSerializable {

	protected abstract String getItemDescriptor();

	protected abstract Class getElementClass();

	// Inherited Method
	public Object getProperty(int index) {
		return this.get(index);
	}

	// Inherited Method
	public int getPropertyCount() {
		return this.size();
	}

	// Inherited Method
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Every index describes the same item element.
		info.name = getItemDescriptor();
		info.type = getElementClass();
	}

	// Inherited Method
	public void setProperty(int index, Object value) {
		// Items arrive in document order, so each one is appended.
		this.add(value);
	}
}
