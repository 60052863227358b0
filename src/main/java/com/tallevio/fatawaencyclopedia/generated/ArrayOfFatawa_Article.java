/*
 * Describes the SOAP array ArrayOfFatawa_Article, naming its item element "Fatawa_Article" and
 * item class Fatawa_Article for ksoap2.
 */
package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfFatawa_Article extends LiteralArrayVector {

	@Override
	protected String getItemDescriptor() {
		return "Fatawa_Article";
	}

	@Override
	protected Class getElementClass() {
		Fatawa_Article objElement = new Fatawa_Article();
		return objElement.getClass();
	}

	// Register ArrayOfFatawa_Article Type
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://tempuri.org/", "ArrayOfFatawa_Article", this.getClass());
		// The item class registers its own mapping here, so one register call covers the array and
		// its elements.
		Fatawa_Article objFatawa_Article = new Fatawa_Article();
		objFatawa_Article.register(envelope);

	}
}
