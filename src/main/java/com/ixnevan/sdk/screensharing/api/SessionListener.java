package com.ixnevan.sdk.screensharing.api;

/**
 * An interface for a session event listener
 */
public interface SessionListener
{
    /**
     * Session has ended.
     */
    void onSessionEnded();

    /**
     * An error occurred.
     *
     * @param error error code of an occurred error.
     */
    void onError(SessionCodeError error);
}
