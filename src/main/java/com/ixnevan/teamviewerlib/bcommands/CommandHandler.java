/*
 * Declares a callback interface whose single method takes no arguments and returns nothing.
 */
package com.ixnevan.teamviewerlib.bcommands;

public interface CommandHandler {
    void handle();
}
