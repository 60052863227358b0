/*
 * Describes the SOAP array type ArrayOfDeletedRow, whose items are DeletedRow objects, for ksoap2
 * deserialization.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfDeletedRow extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "DeletedRow";
	}

	@Override
	protected Class getElementClass() {
		DeletedRow objElement = new DeletedRow();
		return objElement.getClass();
	}

	// Register ArrayOfDeletedRow Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfDeletedRow", this.getClass());
		// Registering the element type too lets the items inside the array map to DeletedRow.
		DeletedRow objDeletedRow = new DeletedRow();
		objDeletedRow.register(envelope);

	}
}
