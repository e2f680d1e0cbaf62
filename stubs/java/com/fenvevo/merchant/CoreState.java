// Stand-in for the payment SDK's process-wide registry: one object per class, filled by
// api.SumUpState.init.
package com.fenvevo.merchant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CoreState {

    private static final CoreState sInstance = new CoreState();

    private final Map<Class<?>, Object> mObjects = new ConcurrentHashMap<>();

    public static CoreState Instance() {
        return sInstance;
    }

    public <T> T get(Class<T> type) {
        return type.cast(mObjects.get(type));
    }

    public <T> void register(Class<T> type, T object) {
        mObjects.put(type, object);
    }

    public UserPreferences getUserPreferences() {
        return get(UserPreferences.class);
    }

    /** The SDK always runs embedded in this app. */
    public static boolean isSDK() {
        return true;
    }

    /** No debugging proxy here. */
    public static boolean isProxyMode() {
        return false;
    }
}
