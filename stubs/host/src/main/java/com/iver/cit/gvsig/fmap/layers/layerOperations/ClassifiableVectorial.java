/* Stand-in for the host program's ClassifiableVectorial: a layer that takes a legend. */
package com.iver.cit.gvsig.fmap.layers.layerOperations;

import com.hardcode.gdbms.engine.instruction.FieldNotFoundException;
import com.iver.cit.gvsig.fmap.DriverException;
import com.iver.cit.gvsig.fmap.rendering.VectorialLegend;

public interface ClassifiableVectorial {
	void setLegend(VectorialLegend legend) throws DriverException, FieldNotFoundException;
}
