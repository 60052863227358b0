/*
 * Bundles a full set of record tables into one SOAP type: a currentDate string, one array-typed
 * field per record kind, a deletedRows array and a modificationCount integer. Like the record
 * classes, it exposes these ten fields by index to ksoap2, but most property types here are array
 * classes, so getPropertyInfo tells the envelope which class to build for each nested element.
 * register maps this class and then calls register on each array class with the same envelope, so
 * one call prepares the envelope for the whole structure.
 */
package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TablesList extends BaseObject {
	public String currentDate;
	public ArrayOfFatawa_Article articles;
	public ArrayOfFatawa_AudioLecture audioLectures;
	public ArrayOfFatawa_Book books;
	public ArrayOfFatawa_Group groups;
	public ArrayOfFatawa_Lesson lessons;
	public ArrayOfFatawa_Library libraries;
	public ArrayOfFatwa_shaykh shaykhs;
	public ArrayOfDeletedRow deletedRows;
	public int modificationCount;

	@Override
	public Object getProperty(int index) {
		// Null is kept for any index outside 0 to 9, and modificationCount at index 9 is returned
		// boxed as an Integer.
		Object property = null;
		switch (index) {
		case 0:
			property = currentDate;
			break;
		case 1:
			property = articles;
			break;
		case 2:
			property = audioLectures;
			break;
		case 3:
			property = books;
			break;
		case 4:
			property = groups;
			break;
		case 5:
			property = lessons;
			break;
		case 6:
			property = libraries;
			break;
		case 7:
			property = shaykhs;
			break;
		case 8:
			property = deletedRows;
			break;
		case 9:
			property = modificationCount;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return 10;
	}

	/**
	 * Each array type is given as the Class of a fresh instance, so every array class needs an
	 * accessible no-argument constructor.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "currentDate";
			info.type = new String().getClass();
			break;
		case 1:
			info.name = "articles";
			info.type = new ArrayOfFatawa_Article().getClass();
			break;
		case 2:
			info.name = "audioLectures";
			info.type = new ArrayOfFatawa_AudioLecture().getClass();
			break;
		case 3:
			info.name = "books";
			info.type = new ArrayOfFatawa_Book().getClass();
			break;
		case 4:
			info.name = "groups";
			info.type = new ArrayOfFatawa_Group().getClass();
			break;
		case 5:
			info.name = "lessons";
			info.type = new ArrayOfFatawa_Lesson().getClass();
			break;
		case 6:
			info.name = "libraries";
			info.type = new ArrayOfFatawa_Library().getClass();
			break;
		case 7:
			info.name = "shaykhs";
			info.type = new ArrayOfFatwa_shaykh().getClass();
			break;
		case 8:
			info.name = "deletedRows";
			info.type = new ArrayOfDeletedRow().getClass();
			break;
		case 9:
			info.name = "modificationCount";
			info.type = PropertyInfo.INTEGER_CLASS;
			break;
		}
	}

	/**
	 * The casts assume the envelope built each nested value as its declared array class; a value
	 * of another type throws ClassCastException. modificationCount is parsed from text, so "5"
	 * gives 5.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			currentDate = (String) value;
			break;
		case 1:
			articles = (ArrayOfFatawa_Article) value;
			break;
		case 2:
			audioLectures = (ArrayOfFatawa_AudioLecture) value;
			break;
		case 3:
			books = (ArrayOfFatawa_Book) value;
			break;
		case 4:
			groups = (ArrayOfFatawa_Group) value;
			break;
		case 5:
			lessons = (ArrayOfFatawa_Lesson) value;
			break;
		case 6:
			libraries = (ArrayOfFatawa_Library) value;
			break;
		case 7:
			shaykhs = (ArrayOfFatwa_shaykh) value;
			break;
		case 8:
			deletedRows = (ArrayOfDeletedRow) value;
			break;
		case 9:
			modificationCount = Integer.parseInt(value.toString());
			break;
		}
	}

	/**
	 * This class's own mapping is added first, and then each array class's register runs on the
	 * same envelope, so callers need only this one call.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "TablesList", getClass());

		new ArrayOfFatawa_Article().register(envelope);
		new ArrayOfFatawa_AudioLecture().register(envelope);
		new ArrayOfFatawa_Book().register(envelope);
		new ArrayOfFatawa_Group().register(envelope);
		new ArrayOfFatawa_Lesson().register(envelope);
		new ArrayOfFatawa_Library().register(envelope);
		new ArrayOfFatwa_shaykh().register(envelope);
		new ArrayOfDeletedRow().register(envelope);
	}

}
