/*
 * One deleted-row record (id, rowId, tableName, updatedDate) exposed to ksoap2 through the
 * KvmSerializable index API. getProperty, getPropertyInfo and setProperty share the index order 0
 * to 3, which must match the count of 4 from getPropertyCount.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DeletedRow extends BaseObject {

	// Service Class Properties
	public int id;
	public int rowId;
	public String tableName;
	public String updatedDate;

	// Inherited Method
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.id;
		case 1:
			return this.rowId;
		case 2:
			return this.tableName;
		case 3:
			return this.updatedDate;
		}
		// Any index outside 0 to 3 yields null.
		return null;
	}

	// Inherited Method
	public int getPropertyCount() {
		return 4;
	}

	// Inherited Method
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// An index outside 0 to 3 leaves info untouched.
		switch (index) {
		case 0:
			info.name = "id";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "rowId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 2:
			info.name = "tableName";
			info.type = new String().getClass();
			break;
		case 3:
			info.name = "updatedDate";
			info.type = new String().getClass();
			break;
		}
	}

	// Inherited Method
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// parseInt on toString accepts an Integer or a numeric string; anything else throws
			// NumberFormatException.
			this.id = Integer.parseInt(value.toString());
			break;
		case 1:
			this.rowId = Integer.parseInt(value.toString());
			break;
		case 2:
			// A non-String value throws ClassCastException.
			this.tableName = (String) value;
			break;
		case 3:
			this.updatedDate = (String) value;
			break;
		}
	}

	// Register DeletedRow Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "DeletedRow", this.getClass());
	}
}
