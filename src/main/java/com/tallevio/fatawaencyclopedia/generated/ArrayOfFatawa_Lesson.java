/*
 * Array wrapper for the SOAP type ArrayOfFatawa_Lesson; its item descriptor and element class both
 * point at Fatawa_Lesson.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFatawa_Lesson extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "Fatawa_Lesson";
	}

	@Override
	protected Class getElementClass() {
		Fatawa_Lesson objElement = new Fatawa_Lesson();
		return objElement.getClass();
	}

	// Register ArrayOfFatawa_Lesson Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfFatawa_Lesson", this.getClass());
		// Registers the element mapping after the array mapping, so one call prepares the envelope
		// for both.
		Fatawa_Lesson objFatawa_Lesson = new Fatawa_Lesson();
		objFatawa_Lesson.register(envelope);

	}
}
