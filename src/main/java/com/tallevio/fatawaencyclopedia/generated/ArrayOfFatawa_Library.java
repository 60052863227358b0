/*
 * Typed SOAP array for ArrayOfFatawa_Library responses, whose elements are named and built as
 * Fatawa_Library.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFatawa_Library extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "Fatawa_Library";
	}

	@Override
	protected Class getElementClass() {
		Fatawa_Library objElement = new Fatawa_Library();
		return objElement.getClass();
	}

	// Register ArrayOfFatawa_Library Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfFatawa_Library", this.getClass());
		// Delegates to the element class so its mapping is added to the same envelope.
		Fatawa_Library objFatawa_Library = new Fatawa_Library();
		objFatawa_Library.register(envelope);

	}
}
