/* Stand-in for the host program's ICanReproject. */
package com.iver.cit.gvsig.fmap.core;

public interface ICanReproject {
	void setDestProjection(String code);
}
