// Stand-in for the payment SDK's user preferences: keeps the per-install device id.
package com.fenvevo.merchant;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserPreferences {

    private final SharedPreferences mPrefs;

    public UserPreferences(Context context) {
        mPrefs = context.getSharedPreferences("fenvevo_user", Context.MODE_PRIVATE);
    }

    public UUID getDeviceUUID() {
        String id = mPrefs.getString("device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString("device_uuid", id).apply();
        }
        return UUID.fromString(id);
    }
}
