// Stand-in for the payment SDK's own logging class: writes to the Android log.
package com.fenvevo.android.logging;

public final class Log {

    private static final String TAG = "fenvevo";

    private Log() {
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        android.util.Log.e(TAG, message, throwable);
    }
}
