/*
 * Typed SOAP array for ArrayOfTablesList, holding TablesList items for ksoap2 to deserialize.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTablesList extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "TablesList";
	}

	@Override
	protected Class getElementClass() {
		TablesList objElement = new TablesList();
		return objElement.getClass();
	}

	// Register ArrayOfTablesList Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfTablesList", this.getClass());
		TablesList objTablesList = new TablesList();
		// Adds the TablesList mapping too, so the array's elements resolve to that class.
		objTablesList.register(envelope);

	}
}
