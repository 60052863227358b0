/*
 * Models one group record with a parent link, shared with a SOAP envelope through ksoap2's
 * index-based property access. Seven indices, 0 to 6, are mapped identically in getProperty,
 * getPropertyInfo and setProperty, and getPropertyCount must stay in step with them. register
 * binds the element name to this class on an envelope so that parsing produces it.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Fatawa_Group extends BaseObject {
	public int ID;
	public String Name;
	public int Parent_GroupID;
	public String ParentName;
	public String OrderNum;
	public String type;
	public String dateUpdated;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return ID;
		case 1:
			return Name;
		case 2:
			return Parent_GroupID;
		case 3:
			return ParentName;
		case 4:
			return OrderNum;
		case 5:
			return type;
		case 6:
			return dateUpdated;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	/**
	 * ID and Parent_GroupID are declared as integers so the envelope reads them as numbers; the
	 * remaining five are strings.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "ID";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "Name";
			info.type = new String().getClass();
			break;
		case 2:
			info.name = "Parent_GroupID";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 3:
			info.name = "ParentName";
			info.type = new String().getClass();
			break;
		case 4:
			info.name = "OrderNum";
			info.type = new String().getClass();
			break;
		case 5:
			info.name = "type";
			info.type = new String().getClass();
			break;
		case 6:
			info.name = "dateUpdated";
			info.type = new String().getClass();
			break;
		}
	}

	/**
	 * ID and Parent_GroupID are parsed from text, so "3" gives 3, and null or non-numeric values
	 * throw. Indices beyond 6 are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			ID = Integer.parseInt(value.toString());
			break;
		case 1:
			Name = (String) value;
			break;
		case 2:
			Parent_GroupID = Integer.parseInt(value.toString());
			break;
		case 3:
			ParentName = (String) value;
			break;
		case 4:
			OrderNum = (String) value;
			break;
		case 5:
			type = (String) value;
			break;
		case 6:
			dateUpdated = (String) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Fatawa_Group", getClass());
	}

}
