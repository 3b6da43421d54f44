/* Stand-in for the host program's IConnection: a connection a driver reads from. */
package com.iver.cit.gvsig.fmap.drivers;

public interface IConnection {
}
