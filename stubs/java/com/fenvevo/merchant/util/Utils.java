// Stand-in for the payment SDK's helpers.
package com.fenvevo.merchant.util;

public final class Utils {

    private Utils() {
    }

    public static int asInt(String value) {
        return Integer.parseInt(value.trim());
    }
}
