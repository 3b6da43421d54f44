/* Stand-in for the host program's FLayers: a group of layers kept in the order added. */
package com.iver.cit.gvsig.fmap.layers;

import java.util.ArrayList;
import java.util.List;

public class FLayers extends FLayer {
	private final List<FLayer> layers = new ArrayList<FLayer>();

	public void addLayer(FLayer layer) {
		layers.add(layer);
	}

	public FLayer getLayer(int i) {
		return layers.get(i);
	}

	public int getLayersCount() {
		return layers.size();
	}
}
