package com.tallevio.fatawaencyclopedia.generated;

import org.ksoap2.serialization.KvmSerializable;

/**
 * All generated types register their SOAP mappings under this one namespace.
 */
public abstract class BaseObject implements KvmSerializable {

	// Set Namespace in a Single Location
	protected static final String NAMESPACE = "http://tempuri.org/";

}
