/*
 * Lets ksoap2 read an ArrayOfFatawa_AudioLecture response as a list whose items are
 * Fatawa_AudioLecture objects.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFatawa_AudioLecture extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "Fatawa_AudioLecture";
	}

	@Override
	protected Class getElementClass() {
		// A throwaway instance supplies the item class.
		Fatawa_AudioLecture objElement = new Fatawa_AudioLecture();
		return objElement.getClass();
	}

	// Register ArrayOfFatawa_AudioLecture Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfFatawa_AudioLecture", this.getClass());
		// The item type is mapped alongside the array type so its elements deserialize too.
		Fatawa_AudioLecture objFatawa_AudioLecture = new Fatawa_AudioLecture();
		objFatawa_AudioLecture.register(envelope);

	}
}
