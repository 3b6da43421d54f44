/* Stand-in for the host program's WMS layer: keeps the server, layer and SRS; it draws nothing. */
package com.iver.cit.gvsig.fmap.layers;

import com.iver.cit.gvsig.fmap.drivers.DriverIOException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class FLyrWMS extends FLayer {
	private final String host;
	private final String layerQuery;
	private final String srs;

	public FLyrWMS(Map args) throws DriverIOException {
		host = (String) args.get("host");
		layerQuery = (String) args.get("layer");
		srs = (String) args.get("SRS");
		try {
			new URL(host);
		} catch (MalformedURLException e) {
			throw new DriverIOException("servidor WMS invalido: " + host);
		}
		setName(layerQuery);
	}

	public String getHost() {
		return host;
	}

	public String getLayerQuery() {
		return layerQuery;
	}

	public String getSRS() {
		return srs;
	}

	public String toString() {
		return super.toString() + " WMS " + host + " " + srs;
	}
}
