/* Stand-in for the host program's XMLException. */
package com.iver.cit.gvsig.fmap.layers;

public class XMLException extends Exception {
	public XMLException(String message) {
		super(message);
	}
}
