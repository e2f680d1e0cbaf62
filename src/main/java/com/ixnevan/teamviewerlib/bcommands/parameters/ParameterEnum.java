/*
 * Contract for parameter ids; BCommand stores each value under the byte returned here.
 */
package com.ixnevan.teamviewerlib.bcommands.parameters;

/**
 * Identifies a parameter of a BCommand by one byte.
 */
public interface ParameterEnum
{
    byte getValue();
}
