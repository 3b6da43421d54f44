/* Stand-in for the host program's LegendFactory: one legend class for each child tag, by its label. */
package com.iver.cit.gvsig.fmap.rendering;

import com.iver.cit.gvsig.fmap.layers.XMLException;
import com.iver.utiles.XMLEntity;

import java.util.ArrayList;
import java.util.List;

public class LegendFactory {
	public static VectorialLegend createFromXML(XMLEntity xml) throws XMLException {
		List<String> descriptions = new ArrayList<String>();
		for (int i = 0; i < xml.getChildrenCount(); i++) {
			if (!xml.getChild(i).contains("label")) {
				throw new XMLException("classe de legenda sem label");
			}
			descriptions.add(xml.getChild(i).getStringProperty("label"));
		}
		return new VectorialLegend(descriptions);
	}
}
