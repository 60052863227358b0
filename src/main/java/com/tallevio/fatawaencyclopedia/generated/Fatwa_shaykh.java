/*
 * Stores one shaykh record, including birth and death dates kept as text, for exchange with ksoap2
 * by index. getPropertyCount, getPropertyInfo, getProperty and setProperty all use indices 0 to 6
 * in one order. register binds the element name to this class on an envelope before a response is
 * parsed.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Fatwa_shaykh extends BaseObject {
	public int ID;
	public String Name;
	public String BirthDate;
	public String DeathDate;
	public String photoName;
	public String Order;
	public String dateUpdated;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return ID;
		case 1:
			return Name;
		case 2:
			return BirthDate;
		case 3:
			return DeathDate;
		case 4:
			return photoName;
		case 5:
			return Order;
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
	 * Only ID is typed as an integer. BirthDate and DeathDate are plain strings, so no date
	 * parsing happens at this layer.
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
			info.name = "BirthDate";
			info.type = new String().getClass();
			break;
		case 3:
			info.name = "DeathDate";
			info.type = new String().getClass();
			break;
		case 4:
			info.name = "photoName";
			info.type = new String().getClass();
			break;
		case 5:
			info.name = "Order";
			info.type = new String().getClass();
			break;
		case 6:
			info.name = "dateUpdated";
			info.type = new String().getClass();
			break;
		}
	}

	/**
	 * ID is parsed from the value's text, so "12" gives 12, and null or non-numeric values throw.
	 * Indices past 6 are ignored.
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
			BirthDate = (String) value;
			break;
		case 3:
			DeathDate = (String) value;
			break;
		case 4:
			photoName = (String) value;
			break;
		case 5:
			Order = (String) value;
			break;
		case 6:
			dateUpdated = (String) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Fatwa_shaykh", getClass());
	}

}
