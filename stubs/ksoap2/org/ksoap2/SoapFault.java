// Stand-in for ksoap2-android's org.ksoap2.SoapFault, written from its callers only.
package org.ksoap2;

import java.io.IOException;

/** Thrown when the response body is a SOAP Fault; the message is its faultstring. */
public class SoapFault extends IOException {

	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
