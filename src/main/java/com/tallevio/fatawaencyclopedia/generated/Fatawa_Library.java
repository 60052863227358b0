/*
 * Represents one library entry, which may carry a video link or a photo name, as ten public fields
 * exchanged with ksoap2 by index. getPropertyCount returns 10, and getPropertyInfo, getProperty
 * and setProperty each map indices 0 to 9 in the same order, so a change to one switch must be
 * repeated in the others. register binds the element name to this class on an envelope ahead of
 * parsing.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Fatawa_Library extends BaseObject {
	public int libraryId;
	public String name;
	public String shaikhName;
	public String groupName;
	public String groupId;
	public String type;
	public String videoLink;
	public String photoName;
	public String orderNum;
	public String updatedDate;

	/**
	 * libraryId is the only field returned as a boxed Integer, and unknown indices return null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return libraryId;
		case 1:
			return name;
		case 2:
			return shaikhName;
		case 3:
			return groupName;
		case 4:
			return groupId;
		case 5:
			return type;
		case 6:
			return videoLink;
		case 7:
			return photoName;
		case 8:
			return orderNum;
		case 9:
			return updatedDate;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 10;
	}

	/**
	 * The last index here is named updatedDate rather than dateUpdated as in the other records.
	 * The name written into info is what the envelope matches against the element name, so it must
	 * follow the service's spelling.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "libraryId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "name";
			info.type = new String().getClass();
			break;
		case 2:
			info.name = "shaikhName";
			info.type = new String().getClass();
			break;
		case 3:
			info.name = "groupName";
			info.type = new String().getClass();
			break;
		case 4:
			info.name = "groupId";
			info.type = new String().getClass();
			break;
		case 5:
			info.name = "type";
			info.type = new String().getClass();
			break;
		case 6:
			info.name = "videoLink";
			info.type = new String().getClass();
			break;
		case 7:
			info.name = "photoName";
			info.type = new String().getClass();
			break;
		case 8:
			info.name = "orderNum";
			info.type = new String().getClass();
			break;
		case 9:
			info.name = "updatedDate";
			info.type = new String().getClass();
			break;
		}
	}

	/**
	 * libraryId is parsed from text, so "8" gives 8, and null or non-numeric values throw. groupId
	 * is kept as a string.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			libraryId = Integer.parseInt(value.toString());
			break;
		case 1:
			name = (String) value;
			break;
		case 2:
			shaikhName = (String) value;
			break;
		case 3:
			groupName = (String) value;
			break;
		case 4:
			groupId = (String) value;
			break;
		case 5:
			type = (String) value;
			break;
		case 6:
			videoLink = (String) value;
			break;
		case 7:
			photoName = (String) value;
			break;
		case 8:
			orderNum = (String) value;
			break;
		case 9:
			updatedDate = (String) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Fatawa_Library", getClass());
	}
}
