/* Stand-in for the host program's PostGIS driver: keeps what it is handed; it draws nothing. */
package com.iver.cit.gvsig.fmap.drivers.jdbc.postgis;

import com.iver.cit.gvsig.fmap.core.ICanReproject;
import com.iver.cit.gvsig.fmap.drivers.DBLayerDefinition;
import com.iver.cit.gvsig.fmap.drivers.IConnection;
import com.iver.cit.gvsig.fmap.drivers.IVectorialDatabaseDriver;

import java.awt.geom.Rectangle2D;

public class PostGisDriver implements IVectorialDatabaseDriver, ICanReproject {
	public static final String NAME = "PostGIS JDBC Driver";
	private Rectangle2D workingArea;
	private IConnection connection;
	private DBLayerDefinition lyrDef;
	private String destProjection;

	public void setWorkingArea(Rectangle2D workingArea) {
		this.workingArea = workingArea;
	}

	public void setData(IConnection connection, DBLayerDefinition lyrDef) {
		this.connection = connection;
		this.lyrDef = lyrDef;
	}

	public IConnection getConnection() {
		return connection;
	}

	public DBLayerDefinition getLyrDef() {
		return lyrDef;
	}

	public void setDestProjection(String destProjection) {
		this.destProjection = destProjection;
	}
}
