/* Stand-in for the host program's IVectorialDatabaseDriver: a driver that reads a layer from a database. */
package com.iver.cit.gvsig.fmap.drivers;

import java.awt.geom.Rectangle2D;

public interface IVectorialDatabaseDriver {
	void setWorkingArea(Rectangle2D workingArea);

	void setData(IConnection connection, DBLayerDefinition lyrDef);

	IConnection getConnection();

	DBLayerDefinition getLyrDef();
}
