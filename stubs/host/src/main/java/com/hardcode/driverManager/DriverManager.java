/* Stand-in for the host program's driver manager: it knows the one database driver the plug-in asks for. */
package com.hardcode.driverManager;

import com.iver.cit.gvsig.fmap.drivers.jdbc.postgis.PostGisDriver;

public class DriverManager {
	public Object getDriver(String name) throws DriverLoadException {
		if (PostGisDriver.NAME.equals(name)) {
			return new PostGisDriver();
		}
		throw new DriverLoadException("driver desconhecido: " + name);
	}
}
