/*
 * Reads and writes typed values in Android SharedPreferences, one private file per Scope, and
 * tells registered listeners after each write. Every static setter goes through store. Store picks
 * the put method by the value's runtime type, commits, then calls notifyListeners on the writer's
 * thread. Readers fetch the whole map and check the stored type, so a value written as one type
 * and read as another comes back as that reader's default.
 */
package com.ixnevan.teamviewerlib.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixnevan.teamviewerlib.session.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Scoped key/value store of the library: one private preferences file per scope, keyed by
 * SettingKey.getKey(). Listeners registered for a scope and key hear every write to it.
 */
public final class Settings
{
    public enum Scope
    {
        MACHINE,
        CLIENT,
        USER
    }

    private static final Settings INSTANCE = new Settings();
    /**
     * Set when the class is initialised, so every getStartDate call returns this same Date object.
     */
    private static final Date START_DATE = new Date();

    /**
     * Guarded by its own monitor; registrations are never removed, and a listener registered twice
     * for one key is called twice per write.
     */
    private final List<Registration> listeners = new ArrayList<Registration>();

    private Settings()
    {
    }

    public static Settings getInstance()
    {
        return INSTANCE;
    }

    public void registerListener(SettingsListener listener, Scope scope, SettingKey key)
    {
        synchronized (listeners)
        {
            // Only the key string is kept, so later matching compares strings, not SettingKey
            // objects.
            listeners.add(new Registration(listener, scope, key.getKey()));
        }
    }

    public int getTeamViewerId()
    {
        return getInt(Scope.MACHINE, MachineSetting.P_REGISTERED_CLIENT_ID);
    }

    public int getLicense()
    {
        return getInt(Scope.MACHINE, MachineSetting.P_MACHINE_LICENSE_TYPE);
    }

    public Date getStartDate()
    {
        return START_DATE;
    }

    public static String getOs()
    {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getArchitecture()
    {
        return System.getProperty("os.arch");
    }

    public static String getAbis()
    {
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }

    public static void setBoolean(Scope scope, SettingKey key, boolean value)
    {
        INSTANCE.store(scope, key, value);
    }

    public static void set(Scope scope, SettingKey key, boolean value)
    {
        INSTANCE.store(scope, key, value);
    }

    public static void set(Scope scope, SettingKey key, int value)
    {
        INSTANCE.store(scope, key, value);
    }

    public static void set(Scope scope, SettingKey key, String value)
    {
        INSTANCE.store(scope, key, value);
    }

    /**
     * @return the stored string, or null when the key was never set in this scope
     */
    public static String getString(Scope scope, SettingKey key)
    {
        Object value = preferences(scope).getAll().get(key.getKey());
        // Any stored type is turned into text, so an int 5 reads back as "5".
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * @return the stored int, or 0 when the key was never set in this scope
     */
    public static int getInt(Scope scope, SettingKey key)
    {
        Object value = preferences(scope).getAll().get(key.getKey());
        // A value stored as a string or boolean also yields 0, the same as a missing key.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static boolean getBoolean(Scope scope, SettingKey key)
    {
        Object value = preferences(scope).getAll().get(key.getKey());
        return value instanceof Boolean && (Boolean) value;
    }

    private void store(Scope scope, SettingKey key, Object value)
    {
        SharedPreferences.Editor editor = preferences(scope).edit();
        if (value instanceof Boolean)
        {
            editor.putBoolean(key.getKey(), (Boolean) value);
        }
        else if (value instanceof Integer)
        {
            editor.putInt(key.getKey(), (Integer) value);
        }
        else
        {
            // Anything that is not a Boolean or an Integer is cast to String, so any other type
            // fails here with ClassCastException before the commit.
            editor.putString(key.getKey(), (String) value);
        }
        // commit writes synchronously, so listeners called next read the new value.
        editor.commit();
        notifyListeners(scope, key);
    }

    private void notifyListeners(Scope scope, SettingKey key)
    {
        List<Registration> snapshot;
        synchronized (listeners)
        {
            // Copying under the lock lets listeners run without holding it, so a listener may
            // register another without deadlocking; a listener added during this loop hears only
            // later writes.
            snapshot = new ArrayList<Registration>(listeners);
        }
        for (Registration registration : snapshot)
        {
            if (registration.scope == scope && registration.key.equals(key.getKey()))
            {
                registration.listener.onSettingChanged(scope, key);
            }
        }
    }

    private static SharedPreferences preferences(Scope scope)
    {
        // The file name is tv_settings_ plus the lower-cased scope name, for example
        // tv_settings_machine.
        return AppContext.getContext().getSharedPreferences("tv_settings_" + scope.name().toLowerCase(), Context.MODE_PRIVATE);
    }

    private static final class Registration
    {
        final SettingsListener listener;
        final Scope scope;
        final String key;

        Registration(SettingsListener listener, Scope scope, String key)
        {
            this.listener = listener;
            this.scope = scope;
            this.key = key;
        }
    }
}
