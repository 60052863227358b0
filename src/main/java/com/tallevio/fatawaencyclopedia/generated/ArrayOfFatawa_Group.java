/*
 * Binds the SOAP type ArrayOfFatawa_Group to this class, with Fatawa_Group as the element name and
 * element class.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFatawa_Group extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "Fatawa_Group";
	}

	@Override
	protected Class getElementClass() {
		Fatawa_Group objElement = new Fatawa_Group();
		return objElement.getClass();
	}

	// Register ArrayOfFatawa_Group Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfFatawa_Group", this.getClass());
		// Also registers the item type so array elements map to Fatawa_Group.
		Fatawa_Group objFatawa_Group = new Fatawa_Group();
		objFatawa_Group.register(envelope);

	}
}
