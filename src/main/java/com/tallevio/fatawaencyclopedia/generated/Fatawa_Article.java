/*
 * Holds one article record as public fields and exposes them to ksoap2 by position, so a SOAP
 * envelope can read and write them one index at a time. getPropertyCount, getPropertyInfo,
 * getProperty and setProperty share one index order, 0 to 7, which must match across all four
 * methods. register maps the element name to this class on an envelope, and it has to run before a
 * response carrying such elements is parsed.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Fatawa_Article extends BaseObject {
	public int articleId;
	public String name;
	public String shaikhName;
	public int shaikhId;
	public String description;
	public String descriptionText;
	public String orderNum;
	public String dateUpdated;

	/**
	 * Numeric fields come back autoboxed as Integer, and an index outside 0 to 7 yields null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return articleId;
		case 1:
			return name;
		case 2:
			return shaikhName;
		case 3:
			return shaikhId;
		case 4:
			return description;
		case 5:
			return descriptionText;
		case 6:
			return orderNum;
		case 7:
			return dateUpdated;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "articleId";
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
			info.name = "shaikhId";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 4:
			info.name = "description";
			info.type = new String().getClass();
			break;
		case 5:
			info.name = "descriptionText";
			info.type = new String().getClass();
			break;
		case 6:
			info.name = "orderNum";
			info.type = new String().getClass();
			break;
		case 7:
			info.name = "dateUpdated";
			info.type = new String().getClass();
			break;
		}
	}

	/**
	 * Integer fields are parsed from value.toString(), so the text "42" and an Integer 42 both
	 * give 42, while null or non-numeric text throws. Text fields are cast directly, and unknown
	 * indices are ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			articleId = Integer.parseInt(value.toString());
			break;
		case 1:
			name = (String) value;
			break;
		case 2:
			shaikhName = (String) value;
			break;
		case 3:
			shaikhId = Integer.parseInt(value.toString());
			break;
		case 4:
			description = (String) value;
			break;
		case 5:
			descriptionText = (String) value;
			break;
		case 6:
			orderNum = (String) value;
			break;
		case 7:
			dateUpdated = (String) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Fatawa_Article", getClass());

	}
}
