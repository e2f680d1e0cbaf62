/*
 * Why a connection ended; Ended is the only reason declared.
 */
package com.ixnevan.teamviewerlib.statistics;

public enum ConnectionEndReason
{
    Ended
}
