/*
 * Declares a public interface with no members to implement.
 */
package com.ixnevan.teamviewerlib.sessionapi;

public interface SessionCallback {
}
