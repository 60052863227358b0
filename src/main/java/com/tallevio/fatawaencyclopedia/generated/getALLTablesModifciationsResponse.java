package com.tallevio.fatawaencyclopedia.generated;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Body of the getALLTablesModifciationsResponse element: its one getALLTablesModifciationsResult.
 */
public class getALLTablesModifciationsResponse extends BaseObject {
	public TallevioSoapResultOfTablesList getALLTablesModifciationsResult;

	@Override
	public Object getProperty(int index) {
		return index == 0 ? getALLTablesModifciationsResult : null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.name = "getALLTablesModifciationsResult";
			info.type = new TallevioSoapResultOfTablesList().getClass();
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		if (index == 0)
			getALLTablesModifciationsResult = (TallevioSoapResultOfTablesList) value;
	}

	// Maps the response element and every type nested in it, so the body parses into them.
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "getALLTablesModifciationsResponse", getClass());
		new TallevioSoapResultOfTablesList().register(envelope);
	}
}
