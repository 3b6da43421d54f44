/* Stand-in for the host program's DriverIOException. */
package com.iver.cit.gvsig.fmap.drivers;

public class DriverIOException extends Exception {
	public DriverIOException(String message) {
		super(message);
	}
}
