/* Stand-in for the host program's CRSFactory. */
package com.iver.cit.gvsig.fmap.crs;

import org.cresques.cts.IProjection;

public class CRSFactory {
	public static IProjection getCRS(String code) {
		return () -> code;
	}

	/** The stand-in does no rigorous transformations, so the plug-in asks before reprojecting. */
	public static boolean doesRigurousTransformations() {
		return false;
	}
}
