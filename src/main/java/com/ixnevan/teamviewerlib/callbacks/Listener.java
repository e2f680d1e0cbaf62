/*
 * Declares an empty interface with no methods.
 */
package com.ixnevan.teamviewerlib.callbacks;

public interface Listener {
}
