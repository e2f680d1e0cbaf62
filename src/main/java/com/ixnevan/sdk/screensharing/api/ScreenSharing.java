package com.ixnevan.sdk.screensharing.api;

import android.app.Activity;

import com.ixnevan.sdk.screensharing.internal.ScreenSharingSdk;

/**
 * Entry point to the ScreenSharingSdk
 */
public final class ScreenSharing {

    /**
     * <p>Initialize the ScreenSharing and start the ScreenSharingSession.</p>
     *
     * Result of initialization will be delivered through the callback.
     *
     * @param activity the calling activity
     * @param sdkToken the SDK token
     * @param callback to receive initialization results
     */
    public static void start(Activity activity, String sdkToken, StartCallback callback)
    {
        // Nulls throw synchronously before the SDK singleton is used, so no callback fires. An
        // empty sdkToken passes these checks.
        if(activity == null)
        {
            throw new IllegalArgumentException("activity must not be null");
        }

        if(sdkToken == null)
        {
            throw new IllegalArgumentException("sdkToken must not be null");
        }

        if(callback == null)
        {
            throw new IllegalArgumentException("callback must not be null");
        }

        ScreenSharingSdk.getInstance().start(activity, sdkToken, callback);
    }
}
