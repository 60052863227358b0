/*
 * Describes the SOAP array ArrayOfFatwa_shaykh, whose items use the element name and class
 * Fatwa_shaykh.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFatwa_shaykh extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "Fatwa_shaykh";
	}

	@Override
	protected Class getElementClass() {
		Fatwa_shaykh objElement = new Fatwa_shaykh();
		return objElement.getClass();
	}

	// Register ArrayOfFatwa_shaykh Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfFatwa_shaykh", this.getClass());
		Fatwa_shaykh objFatwa_shaykh = new Fatwa_shaykh();
		// Element type registered in the same envelope right after the array type.
		objFatwa_shaykh.register(envelope);

	}
}
