/*
 * Client for two SOAP operations on one service at Address. Each blocking method builds a SOAP 1.1
 * envelope, adds the credentials header when enabled, and puts in the request object's parameters.
 * It then registers the response type, posts to Address with the request's SOAP action and returns
 * envelope.bodyIn cast to the response type. Each overload taking objectCaller runs that blocking
 * method in an AsyncTask and reports the outcome by reflection to public methods named after the
 * operation with SuccessCallback or FailedCallback appended. Address must be set before any call.
 */
package com.tallevio.fatawaencyclopedia.generated;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public final class FatawaAlOlamaaSoap {

	private static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Copied into envelope.dotNet on each call, which switches ksoap2 to .NET-style encoding.
	 */
	public boolean IsDotNet = true;
	public String Address;
	/**
	 * When true, authentificateToService adds the UserCredentials header to every request.
	 */
	public boolean IsWithAuthentification = false;

	public FatawaAlOlamaaSoap() {

	}

	private String sysUserName = "";
	private String sysPassword = "";

	public void authentificateToService(SoapSerializationEnvelope envelope) {
		if (IsWithAuthentification) {

			// Create the SOAP Header
			Element Zed_UserName = new Element().createElement(NAMESPACE,
					"Zed_UserName");
			Zed_UserName.addChild(Node.TEXT, sysUserName);

			Element Zed_Password = new Element().createElement(NAMESPACE,
					"Zed_Password");
			Zed_Password.addChild(Node.TEXT, sysPassword);

			Element headerElt = new Element().createElement(NAMESPACE,
					"UserCredentials");
			headerElt.addChild(Node.ELEMENT, Zed_UserName);
			headerElt.addChild(Node.ELEMENT, Zed_Password);
			// headerOut is replaced by a one-element array, so any header set earlier on this
			// envelope is dropped.
			envelope.headerOut = new Element[1];
			envelope.headerOut[0] = headerElt;
		}
	}

	// getALLTablesModifciations()
	public getALLTablesModifciationsResponse getALLTablesModifciations(
			getALLTablesModifciations getALLTablesModifciations)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = IsDotNet;

		authentificateToService(envelope);

		// The request body goes in before the call; registering the response type maps the reply's
		// elements to its class so bodyIn can be cast.
		envelope.setOutputSoapObject(getALLTablesModifciations.GetSoapParams());
		getALLTablesModifciationsResponse retObj = new getALLTablesModifciationsResponse();
		retObj.register(envelope);
		// A new transport is created for each call, posting to the current Address.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call(getALLTablesModifciations.GetSoapAction(),
				envelope);
		retObj = (getALLTablesModifciationsResponse) envelope.bodyIn;
		return retObj;

	}

	public void getALLTablesModifciations(
			final getALLTablesModifciations getALLTablesModifciations,
			final Object objectCaller) {
		// doInBackground runs the blocking call on a worker thread; onPostExecute runs on the main
		// thread, so callbacks can touch views.
		AsyncTask<String, String, getALLTablesModifciationsResponse> getALLTablesModifciationsServiceAsync = new AsyncTask<String, String, getALLTablesModifciationsResponse>() {
			Exception tempException = null;

			protected void onPreExecute() {

			}

			protected getALLTablesModifciationsResponse doInBackground(
					String... paramsBackground) {
				getALLTablesModifciationsResponse retValue = null;
				try {

					retValue = getALLTablesModifciations(getALLTablesModifciations);

				} catch (Exception e) {
					e.printStackTrace();
					// The exception is kept for onPostExecute rather than thrown, and retValue
					// stays null.
					tempException = e;
				}
				return retValue;
			}

			protected void onPostExecute(
					getALLTablesModifciationsResponse getALLTablesModifciationsResposnse) {

				try {
					// A non-null response goes to the success callback; otherwise the failed
					// callback gets the stored exception, or a new empty Exception when the call
					// returned null without throwing.
					if (getALLTablesModifciationsResposnse != null) {
						// getMethod finds only public methods; if the caller lacks one with this
						// exact name and parameter type, or the callback itself throws, the catch
						// below only prints the error, so the caller gets no notice.
						objectCaller
								.getClass()
								.getMethod(
										"getALLTablesModifciationsSuccessCallback",
										getALLTablesModifciationsResponse.class)
								.invoke(objectCaller,
										getALLTablesModifciationsResposnse);
					} else if (tempException != null) {
						objectCaller
								.getClass()
								.getMethod("getALLTablesModifciationsFailedCallback",
										Exception.class)
								.invoke(objectCaller, tempException);

					} else {
						objectCaller
								.getClass()
								.getMethod("getALLTablesModifciationsFailedCallback",
										Exception.class)
								.invoke(objectCaller, new Exception());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.execute(new String[0]);
	}

	// getCountOfALLTablesModifciations()
	public getCountOfALLTablesModifciationsResponse getCountOfALLTablesModifciations(
			getCountOfALLTablesModifciations getCountOfALLTablesModifciations)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.dotNet = IsDotNet;

		authentificateToService(envelope);

		envelope.setOutputSoapObject(getCountOfALLTablesModifciations
				.GetSoapParams());
		getCountOfALLTablesModifciationsResponse retObj = new getCountOfALLTablesModifciationsResponse();
		retObj.register(envelope);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(Address);
		androidHttpTransport.call(
				getCountOfALLTablesModifciations.GetSoapAction(), envelope);
		retObj = (getCountOfALLTablesModifciationsResponse) envelope.bodyIn;
		return retObj;

	}

	public void getCountOfALLTablesModifciations(
			final getCountOfALLTablesModifciations getCountOfALLTablesModifciations,
			final Object objectCaller) {
		// Same pattern as the overload above, reporting to the getCountOfALLTablesModifciations
		// success and failed callbacks.
		AsyncTask<String, String, getCountOfALLTablesModifciationsResponse> getCountOfALLTablesModifciationsServiceAsync = new AsyncTask<String, String, getCountOfALLTablesModifciationsResponse>() {
			Exception tempException = null;

			protected void onPreExecute() {

			}

			protected getCountOfALLTablesModifciationsResponse doInBackground(
					String... paramsBackground) {
				getCountOfALLTablesModifciationsResponse retValue = null;
				try {

					retValue = getCountOfALLTablesModifciations(getCountOfALLTablesModifciations);

				} catch (Exception e) {
					e.printStackTrace();
					tempException = e;
				}
				return retValue;
			}

			protected void onPostExecute(
					getCountOfALLTablesModifciationsResponse getCountOfALLTablesModifciationsResposnse) {

				try {
					if (getCountOfALLTablesModifciationsResposnse != null) {
						objectCaller
								.getClass()
								.getMethod(
										"getCountOfALLTablesModifciationsSuccessCallback",
										getCountOfALLTablesModifciationsResponse.class)
								.invoke(objectCaller,
										getCountOfALLTablesModifciationsResposnse);
					} else if (tempException != null) {
						objectCaller
								.getClass()
								.getMethod(
										"getCountOfALLTablesModifciationsFailedCallback",
										Exception.class)
								.invoke(objectCaller, tempException);

					} else {
						objectCaller
								.getClass()
								.getMethod(
										"getCountOfALLTablesModifciationsFailedCallback",
										Exception.class)
								.invoke(objectCaller, new Exception());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.execute(new String[0]);
	}

}
