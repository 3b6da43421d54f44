/* Stand-in for the host program's MapControl: a view's map and its viewport. */
package com.iver.cit.gvsig.fmap;

import org.cresques.cts.IProjection;

public class MapControl {
	private final MapContext mapContext = new MapContext();
	private final ViewPort viewPort;

	public MapControl(IProjection projection) {
		viewPort = new ViewPort(projection);
	}

	public MapContext getMapContext() {
		return mapContext;
	}

	public ViewPort getViewPort() {
		return viewPort;
	}
}
