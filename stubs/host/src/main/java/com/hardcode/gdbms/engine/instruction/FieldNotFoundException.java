/* Stand-in for the host program's FieldNotFoundException; the stand-in declares it and never throws it. */
package com.hardcode.gdbms.engine.instruction;

public class FieldNotFoundException extends Exception {
}
