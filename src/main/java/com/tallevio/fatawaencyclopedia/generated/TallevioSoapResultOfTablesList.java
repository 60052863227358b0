/*
 * Lets ksoap2 build the service's result envelope as fields. Each index from 0 to 2 is tied to one
 * child element, by name and type, through getPropertyInfo, and setProperty stores the parsed
 * value in the matching field. register must be called on the envelope before parsing, or the
 * nested types are not mapped to these classes.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The result of both operations: resultNum 1 means resultObject holds the TablesList; any other
 * value comes with a resultMessage instead.
 */
public class TallevioSoapResultOfTablesList extends BaseObject {
	public int resultNum;
	public String resultMessage;
	public ArrayOfTablesList resultObject;

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return resultNum;
		case 1:
			return resultMessage;
		case 2:
			return resultObject;
		}
		// Indexes outside 0 to 2 give null, and getPropertyInfo and setProperty ignore them.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "resultNum";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "resultMessage";
			info.type = new String().getClass();
			break;
		case 2:
			info.name = "resultObject";
			info.type = new ArrayOfTablesList().getClass();
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// The value is read through its text, so "1" becomes 1 whatever object the parser
			// hands over; non-numeric text throws NumberFormatException.
			resultNum = Integer.parseInt(value.toString());
			break;
		case 1:
			resultMessage = (String) value;
			break;
		case 2:
			resultObject = (ArrayOfTablesList) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		// This type is mapped first, then the nested list, which in turn maps its item types.
		envelope.addMapping(NAMESPACE, "TallevioSoapResultOfTablesList", getClass());
		// Registers TablesList and, through it, every nested array and item type.
		new ArrayOfTablesList().register(envelope);
	}
}
