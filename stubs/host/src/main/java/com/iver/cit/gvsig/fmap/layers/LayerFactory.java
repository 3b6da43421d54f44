/* Stand-in for the host program's LayerFactory. */
package com.iver.cit.gvsig.fmap.layers;

import com.hardcode.driverManager.DriverManager;
import com.iver.cit.gvsig.fmap.drivers.IVectorialDatabaseDriver;

import org.cresques.cts.IProjection;

public class LayerFactory {
	private static final DriverManager driverManager = new DriverManager();

	public static DriverManager getDM() {
		return driverManager;
	}

	public static FLayer createDBLayer(IVectorialDatabaseDriver driver, String name, IProjection projection) {
		FLyrVect layer = new FLyrVect(driver);
		layer.setName(name);
		layer.setProjection(projection);
		return layer;
	}
}
