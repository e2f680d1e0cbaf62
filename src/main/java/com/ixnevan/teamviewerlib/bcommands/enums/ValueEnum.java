/*
 * Contract for enums whose constants each map to one byte.
 */
package com.ixnevan.teamviewerlib.bcommands.enums;

/**
 * An enum whose constants are sent as one byte.
 */
public interface ValueEnum
{
    byte getValue();
}
