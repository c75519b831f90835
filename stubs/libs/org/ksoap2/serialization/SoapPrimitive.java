/*
 * Stand-in for kSOAP2's SoapPrimitive (see org.ksoap2.SoapEnvelope): an element holding text only.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
