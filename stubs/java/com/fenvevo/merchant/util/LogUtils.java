// Stand-in for the payment SDK's remote diagnostics (a report to the vendor's backend, not
// rebuilt): writes the report to the Android log under the tag "LogUtils".
package com.fenvevo.merchant.util;

import android.util.Log;

public class LogUtils {

    public void logToBackend(String message) {
        Log.w("LogUtils", message);
    }
}
