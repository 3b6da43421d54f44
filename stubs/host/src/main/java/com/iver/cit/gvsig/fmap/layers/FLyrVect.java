/* Stand-in for the host program's vector layer: a layer on a database driver, with a legend. */
package com.iver.cit.gvsig.fmap.layers;

import com.iver.cit.gvsig.fmap.drivers.IVectorialDatabaseDriver;
import com.iver.cit.gvsig.fmap.layers.layerOperations.ClassifiableVectorial;
import com.iver.cit.gvsig.fmap.rendering.VectorialLegend;

public class FLyrVect extends FLayer implements ClassifiableVectorial {
	private final IVectorialDatabaseDriver driver;
	private VectorialLegend legend;

	public FLyrVect(IVectorialDatabaseDriver driver) {
		this.driver = driver;
	}

	public IVectorialDatabaseDriver getDriver() {
		return driver;
	}

	public VectorialLegend getLegend() {
		return legend;
	}

	public void setLegend(VectorialLegend legend) {
		this.legend = legend;
	}

	public boolean isReprojectable() {
		return true;
	}

	public String toString() {
		return super.toString() + (legend == null ? "" : " " + legend);
	}
}
