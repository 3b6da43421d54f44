/* Stand-in for the host program's VectorialLegend: the labels of a legend's classes, in order. */
package com.iver.cit.gvsig.fmap.rendering;

import java.util.List;

public class VectorialLegend {
	private final List<String> descriptions;

	public VectorialLegend(List<String> descriptions) {
		this.descriptions = descriptions;
	}

	public List<String> getDescriptions() {
		return descriptions;
	}

	public String toString() {
		return descriptions.toString();
	}
}
