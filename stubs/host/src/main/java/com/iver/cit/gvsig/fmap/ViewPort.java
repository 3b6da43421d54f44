/* Stand-in for the host program's ViewPort: it holds the view's projection. */
package com.iver.cit.gvsig.fmap;

import org.cresques.cts.IProjection;

public class ViewPort {
	private final IProjection projection;

	public ViewPort(IProjection projection) {
		this.projection = projection;
	}

	public IProjection getProjection() {
		return projection;
	}
}
