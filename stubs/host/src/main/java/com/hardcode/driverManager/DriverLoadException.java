/* Stand-in for the host program's DriverLoadException. */
package com.hardcode.driverManager;

public class DriverLoadException extends Exception {
	public DriverLoadException(String message) {
		super(message);
	}
}
