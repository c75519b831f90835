/*
 * Stand-in for kSOAP2's SoapPrimitive (see org.ksoap2.SoapEnvelope): an element holding text only.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String value;

	/**
	 * This takes only the value, whereas kSOAP2's constructor also takes a namespace and a name.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
