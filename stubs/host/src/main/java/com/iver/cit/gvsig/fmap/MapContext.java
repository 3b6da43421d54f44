/* Stand-in for the host program's MapContext: a map's layers, and who is told when they change. */
package com.iver.cit.gvsig.fmap;

import com.iver.cit.gvsig.fmap.layers.FLayers;

import java.util.ArrayList;
import java.util.List;

public class MapContext {
	private final FLayers layers = new FLayers();
	private final List<Runnable> listeners = new ArrayList<Runnable>();

	public FLayers getLayers() {
		return layers;
	}

	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	/** The stand-in tells its listeners in callLegendChanged alone, so it has nothing to hold back. */
	public void beginAtomicEvent() {
	}

	public void endAtomicEvent() {
	}

	public void callLegendChanged() {
		for (Runnable listener : listeners) {
			listener.run();
		}
	}
}
