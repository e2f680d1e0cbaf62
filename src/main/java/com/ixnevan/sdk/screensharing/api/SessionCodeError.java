package com.ixnevan.sdk.screensharing.api;

/**
 * Code of the session error
 */
public enum SessionCodeError
{
    /**
     * Internal error
     */

    INTERNAL_ERROR,

    /**
     * Configuration id does not exist
     */
    CONFIGURATION_ID_NONEXISTENT,

    /**
     * Configuration is invalid
     */
    CONFIGURATION_INVALID,

    /**
     * Service case generation failed
     */
    SERVICE_CASE_GENERATION_FAILED     ,

    /**
     * Session code is expired
     */
    SESSIONCODE_EXPIRED,

    /**
     * Session code is invalid
     */
    SESSIONCODE_INVALID,

    /**
     * Session was closed
     */
    SESSIONCODE_CLOSED
}
