package com.ixnevan.sdk.screensharing.api;

/**
Code of the initialization error
 */
public enum ErrorCode
{
    /**
     * Internal error of the ScreenSharingSdk
     */
    INTERNAL_ERROR,

    /**
     * ScreenSharingSdk is not supported on the device OS
     */
    DEVICE_OS_NOT_SUPPORTED,

    /**
     * ScreenSharing session is already running
     */
    SESSION_ALREADY_RUNNING,

    /**
     * Network connection is not available
     */
    NO_NETWORK_CONNECTION,

    /**
     * Provided sdkToken was invalid
     */
    TOKEN_INVALID,

    /**
     * User cancelled session
     */
    USER_CANCELLED,
}
