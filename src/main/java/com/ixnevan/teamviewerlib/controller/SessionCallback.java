package com.ixnevan.teamviewerlib.controller;

import com.ixnevan.teamviewerlib.closereason.SessionCloseReason;
import com.ixnevan.teamviewerlib.meeting.MeetingSubscriber;

/**
 * Callback interface to interact with the session.
 */
public interface SessionCallback
{
    /**
     * Handles closing of the session.
     *
     * @param reason Close reason.
     */
    boolean handleClose(SessionCloseReason reason);

    /**
     * Gives access to the MeetingSubscriber that sends stream subscribe commands.
     */
    MeetingSubscriber getMeetingSubscriber();
}
