/*
 * Represents one book record for SOAP exchange through ksoap2, exposing seven public fields by
 * index. getPropertyInfo names and types each index, getProperty and setProperty read and write
 * the matching field, and getPropertyCount makes the envelope walk indices 0 to 6, so all four
 * must agree on the order. register ties the element name to this class on an envelope before a
 * response is parsed.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Fatawa_Book extends BaseObject {
	public int bookId;
	public String name;
	public String shaikhName;
	public String shaikhId;
	public String pdfName;
	public String orderNum;
	public String dateUpdated;

	@Override
	public Object getProperty(int index) {
		// Starts as null, so an index outside 0 to 6 falls through the switch and null is
		// returned.
		Object property = null;
		switch (index) {
		case 0:
			property = bookId;
			break;
		case 1:
			property = name;
			break;
		case 2:
			property = shaikhName;
			break;
		case 3:
			property = shaikhId;
			break;
		case 4:
			property = pdfName;
			break;
		case 5:
			property = orderNum;
			break;
		case 6:
			property = dateUpdated;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "bookId";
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
			info.type = new String().getClass();
			break;
		case 4:
			info.name = "pdfName";
			info.type = new String().getClass();
			break;
		case 5:
			info.name = "orderNum";
			info.type = new String().getClass();
			break;
		case 6:
			info.name = "dateUpdated";
			info.type = new String().getClass();
			break;
		}
	}

	/**
	 * bookId is parsed from the value's text, so "17" gives 17, and null or non-numeric input
	 * throws. Every other field, shaikhId included, is cast to String as received.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			bookId = Integer.parseInt(value.toString());
			break;
		case 1:
			name = (String) value;
			break;
		case 2:
			shaikhName = (String) value;
			break;
		case 3:
			shaikhId = (String) value;
			break;
		case 4:
			pdfName = (String) value;
			break;
		case 5:
			orderNum = (String) value;
			break;
		case 6:
			dateUpdated = (String) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Fatawa_Book", getClass());

	}

}
