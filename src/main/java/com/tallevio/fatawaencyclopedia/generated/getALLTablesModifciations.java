package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.SoapObject;

/**
 * Request of getALLTablesModifciations: the changes since date, in the app's format MM/dd/yyyy HH:mm:ss.SSS.
 */
public class getALLTablesModifciations {

	private static final String NAMESPACE = "http://tempuri.org/";
	public String date;

	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, "getALLTablesModifciations");
		request.addProperty("date", date);
		return request;
	}

	public String GetSoapAction() {
		return NAMESPACE + "getALLTablesModifciations";
	}
}
