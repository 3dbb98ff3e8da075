// Stand-in for the SOAP client library (ksoap2): the envelope the callers use; dotNet writes the
// parameters in the method's namespace, getResponse gives the first value of the reply body.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	protected boolean childrenInNamespace() {
		return dotNet;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the reply body (the method's result), or null when there is none. */
	public Object getResponse() {
		return bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0 ? ((SoapObject) bodyIn).getProperty(0) : null;
	}
}
