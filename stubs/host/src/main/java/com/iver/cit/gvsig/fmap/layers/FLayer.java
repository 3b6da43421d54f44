/* Stand-in for the host program's FLayer: a named layer with a projection. */
package com.iver.cit.gvsig.fmap.layers;

import com.iver.cit.gvsig.fmap.MapControl;

import org.cresques.cts.IProjection;

public class FLayer {
	private String name;
	private IProjection projection;
	private boolean visible;
	private boolean active;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public IProjection getProjection() {
		return projection;
	}

	public void setProjection(IProjection projection) {
		this.projection = projection;
	}

	public boolean isReprojectable() {
		return false;
	}

	/** Takes the projection of the given map's view. */
	public boolean reProject(MapControl mapControl) {
		setProjection(mapControl.getViewPort().getProjection());
		return true;
	}

	public String toString() {
		return name + " [" + (projection == null ? "-" : projection.getAbrev()) + "]";
	}
}
