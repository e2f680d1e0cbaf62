// Stand-in for the payment SDK's string helpers.
package com.fenvevo.merchant.util;

import android.text.TextUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The first value, or the alternative when it is empty. */
    public static String getAltString(String value, String alternative) {
        return TextUtils.isEmpty(value) ? alternative : value;
    }
}
