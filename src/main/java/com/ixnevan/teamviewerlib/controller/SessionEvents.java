/*
 * Lists the events of the connection and session lifecycle as an enum usable as an event
 * descriptor value. The ACTION_, SUCCESS_ and ERROR_ prefixes group the events by kind.
 * SessionController reports ACTION_CLOSE_SESSION_CONTROLLER when it closes.
 */
package com.ixnevan.teamviewerlib.controller;

import com.ixnevan.teamviewerlib.event.EventDescriptor;

/**
 * Events of the connection and session lifecycle.
 */
public class SessionEvents
{
    /**
     * Possible session events.<br>
     *
     */
    public enum SessionEvent implements EventDescriptor.Value
    {
        /**
         * Declaration order sets each constant's ordinal, so inserting a constant mid-list shifts
         * the ordinals of all later ones.
         */
        UNDEFINED,
        ERROR_CONNECT_PENDING,
        ERROR_INVALID_INPUT,
        ACTION_CONNECT_ABORT,
        ACTION_CONNECT_MASTER,
        ERROR_MASTER_RESPONSE,
        ACTION_START_SESSION_CONTROLLER,
        ERROR_ROUTER_RESULT,
        SUCCESS_NEGOTIATE_VERSION,
        ERROR_NEGOTIATE_VERSION,
        ERROR_UNSUPPORTED_CONNECTION_TYPE,
        ERROR_LICENSE_MISSING,
        SUCCESS_INFO_BEFORE_AUTH,
        SUCCESS_AUTHENTICATION,
        ERROR_AUTHENTICATION,
        ERROR_AUTHENTICATION_DENIED,
        ACTION_SESSION_STARTED,
        SUCCESS_RECEIVED_DISPLAY_DATA,
        ACTION_START_MEETING,
        ACTION_SESSION_ACTIVITY_STARTED,
        ACTION_SESSION_ACTIVITY_CLOSED,
        ACTION_FILETRANSFER_SESSION_STARTED,
        ACTION_FILETRANSFER_CONNECTION_ESTABLISHED,
        ACTION_SESSION_ENDED,
        ACTION_CLOSE_SESSION_CONTROLLER,
        ERROR_CONNECT_TIMEOUT,
        ERROR_LOADING_NATIVE_LIBRARY,
        ACTION_SESSION_TIMEDOUT,
    } // END SessionEvent

} // END SessionEvents
