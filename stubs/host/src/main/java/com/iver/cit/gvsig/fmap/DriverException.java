/* Stand-in for the host program's DriverException; the stand-in declares it and never throws it. */
package com.iver.cit.gvsig.fmap;

public class DriverException extends Exception {
}
