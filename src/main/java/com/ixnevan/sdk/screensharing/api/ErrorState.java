package com.ixnevan.sdk.screensharing.api;

/**
 * Holds an integer error code that SessionCode.Builder turns into an error SessionCode.
 */
public final class ErrorState
{
    private int errorCode;

    /**
     * Get error code
     *
     * @return error code
     */
    public final int getErrorCode()
    {
        return errorCode;
    }
}
