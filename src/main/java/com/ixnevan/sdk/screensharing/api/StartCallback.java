package com.ixnevan.sdk.screensharing.api;

/**
 * Callback used to signal initialization results
 */
public interface StartCallback
{
    /**
     * Signals successful creation of a ScreenSharingSession
     *
     * @param session ScreenSharingSession that is ready to use
     */
    void onSessionCreated(ScreenSharingSession session);

    /**
     * Signals unsuccessful creation of a ScreenSharingSession
     *
     * @param errorCode Code signaling initialization error
     */
    void onError(ErrorCode errorCode);
}
