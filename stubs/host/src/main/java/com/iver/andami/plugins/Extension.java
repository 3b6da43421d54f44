/* Stand-in for the host program's Extension: what the host's start calls on a plug-in's extension. */
package com.iver.andami.plugins;

public abstract class Extension {
	public abstract void initialize();
}
