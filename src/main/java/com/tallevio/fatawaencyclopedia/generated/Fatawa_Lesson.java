/*
 * Holds one question-and-answer lesson record in thirteen public fields, the most of these SOAP
 * types, exchanged with ksoap2 by position. getPropertyCount returns 13, so the envelope calls
 * getPropertyInfo, getProperty and setProperty for indices 0 to 12, and each switch must list the
 * fields in the same order. register maps the element name to this class on an envelope, and it
 * must be called before a response containing lessons is parsed.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Fatawa_Lesson extends BaseObject {
	public int ID;
	public String name;
	public String question;
	public String response;
	public String shyakhname;
	public String groupname;
	public String shyakhId;
	public String groupId;
	public String soundName;
	public String Order;
	public String questionText;
	public String responseText;
	public String dateUpdated;

	/**
	 * Only ID comes back as a boxed Integer. All other indices return the stored string, possibly
	 * null, and out-of-range indices return null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return ID;
		case 1:
			return name;
		case 2:
			return question;
		case 3:
			return response;
		case 4:
			return shyakhname;
		case 5:
			return groupname;
		case 6:
			return shyakhId;
		case 7:
			return groupId;
		case 8:
			return soundName;
		case 9:
			return Order;
		case 10:
			return questionText;
		case 11:
			return responseText;
		case 12:
			return dateUpdated;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 13;
	}

	/**
	 * ID is the only integer-typed property. shyakhId and groupId are declared as strings, so the
	 * envelope neither expects nor produces numbers for them.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "ID";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			info.name = "name";
			info.type = new String().getClass();
			break;
		case 2:
			info.name = "question";
			info.type = new String().getClass();
			break;
		case 3:
			info.name = "response";
			info.type = new String().getClass();
			break;
		case 4:
			info.name = "shyakhname";
			info.type = new String().getClass();
			break;
		case 5:
			info.name = "groupname";
			info.type = new String().getClass();
			break;
		case 6:
			info.name = "shyakhId";
			info.type = new String().getClass();
			break;
		case 7:
			info.name = "groupId";
			info.type = new String().getClass();
			break;
		case 8:
			info.name = "soundName";
			info.type = new String().getClass();
			break;
		case 9:
			info.name = "Order";
			info.type = new String().getClass();
			break;
		case 10:
			info.name = "questionText";
			info.type = new String().getClass();
			break;
		case 11:
			info.name = "responseText";
			info.type = new String().getClass();
			break;
		case 12:
			info.name = "dateUpdated";
			info.type = new String().getClass();
			break;
		}
	}

	/**
	 * ID is parsed from the value's text, so "105" becomes 105, and null or non-numeric input
	 * throws. The other twelve values are cast to String.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			ID = Integer.parseInt(value.toString());
			break;
		case 1:
			name = (String) value;
			break;
		case 2:
			question = (String) value;
			break;
		case 3:
			response = (String) value;
			break;
		case 4:
			shyakhname = (String) value;
			break;
		case 5:
			groupname = (String) value;
			break;
		case 6:
			shyakhId = (String) value;
			break;
		case 7:
			groupId = (String) value;
			break;
		case 8:
			soundName = (String) value;
			break;
		case 9:
			Order = (String) value;
			break;
		case 10:
			questionText = (String) value;
			break;
		case 11:
			responseText = (String) value;
			break;
		// As the final case, this assignment cannot fall into another case even without a break.
		case 12:
			dateUpdated = (String) value;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "Fatawa_Lesson", getClass());
	}
}
