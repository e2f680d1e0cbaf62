/*
 * Fixed set of keys for EventData; they index its EnumMap.
 */
package com.ixnevan.teamviewerlib.event;

/**
 * Keys of the values an EventData carries.
 */
public enum EventKey
{
    EP_SESSION_CONNECTION_STATE,
    EP_SESSION_CONNECTION_STATE_INFO,
    EP_COMMENT_SESSION_GUID,
    EP_ONLINE_STATE,
    EP_RS_ACCESS_CONTROL_WHAT_ACCESS,
    EP_RS_ACCESS_CONTROL_CONFIRMATION_RESULT
}
