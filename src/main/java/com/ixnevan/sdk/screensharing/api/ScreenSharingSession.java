package com.ixnevan.sdk.screensharing.api;

/**
 * Session API of the ScreenSharingSdk. Used to control the session lifetime.
 */
public interface ScreenSharingSession
{
    /**
     * Start the session
     * @param sessionCode Session Code to start the session with
     */
    void start(SessionCode sessionCode);

    /**
     * Stops the ScreenSharing session.
     */
    void stop();

    /**
     * Sets the ScreenSharingSession listener.
     */
    void setListener(SessionListener listener);
}
