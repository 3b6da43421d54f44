/* Stand-in for the host program's projection type: a projection known by its code. */
package org.cresques.cts;

public interface IProjection {
	String getAbrev();
}
