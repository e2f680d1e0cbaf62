// Stand-in for the payment SDK's JSON helpers: null-safe string lookup by a dotted path.
package com.fenvevo.merchant.jsonRpcUtilities;

import org.json.JSONObject;

public final class jsonUtil {

    private jsonUtil() {
    }

    public static String getString(JSONObject json, String path) {
        return getString(json, path, null);
    }

    public static String getString(JSONObject json, String path, String defaultValue) {
        String[] keys = path.split("\\.");
        for (int i = 0; json != null && i < keys.length - 1; i++) {
            json = json.optJSONObject(keys[i]);
        }
        if (json == null || json.isNull(keys[keys.length - 1])) {
            return defaultValue;
        }
        return json.optString(keys[keys.length - 1], defaultValue);
    }
}
