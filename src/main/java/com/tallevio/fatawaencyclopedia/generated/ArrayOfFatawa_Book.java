/*
 * Maps the SOAP array ArrayOfFatawa_Book and its Fatawa_Book items into the ksoap2 envelope's type
 * mappings.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFatawa_Book extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "Fatawa_Book";
	}

	@Override
	protected Class getElementClass() {
		Fatawa_Book objElement = new Fatawa_Book();
		return objElement.getClass();
	}

	// Register ArrayOfFatawa_Book Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfFatawa_Book", this.getClass());
		// register chains to the item class so both names resolve in the same envelope.
		Fatawa_Book objFatawa_Book = new Fatawa_Book();
		objFatawa_Book.register(envelope);

	}
}
