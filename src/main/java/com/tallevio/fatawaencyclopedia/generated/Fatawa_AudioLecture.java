/*
 * Carries one audio lecture record in seven public fields that ksoap2 reads and fills by index
 * through getProperty, getPropertyInfo and setProperty, with getPropertyCount bounding the index
 * at 7. Every method uses the same index order, so adding a field means updating all four switches
 * together. register must run on an envelope before parsing so that elements with this name become
 * instances of this class.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Fatawa_AudioLecture extends BaseObject {
	public int audioLectureId;
	public String name;
	public String shaikhName;
	public String shaikhId;
	public String soundName;
	public String orderNum;
	public String dateUpdated;

	public Fatawa_AudioLecture() {
		super();
	}

	/**
	 * An index outside 0 to 6 returns null, and audioLectureId is returned boxed as an Integer.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return audioLectureId;
		case 1:
			return name;
		case 2:
			return shaikhName;
		case 3:
			return shaikhId;
		case 4:
			return soundName;
		case 5:
			return orderNum;
		case 6:
			return dateUpdated;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "audioLectureId";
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
			info.name = "soundName";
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

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			audioLectureId = Integer.parseInt(value.toString());
			break;
		case 1:
			name = (String) value;
			break;
		case 2:
			shaikhName = (String) value;
			break;
		// shaikhId is declared as text here, so it is cast and stored unparsed rather than
		// converted to int like audioLectureId at index 0.
		case 3:
			shaikhId = (String) value;
			break;
		case 4:
			soundName = (String) value;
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
		envelope.addMapping("http://tempuri.org/", "Fatawa_AudioLecture",
				getClass());
	}
}
