/*
 * Keeps the app's default SharedPreferences in a static field. getPreferences() returns null until
 * init() has run.
 */
package com.ixnevan.teamviewerlib.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the default shared preferences of the application.
 */
public class AppPreferences
{
    private static SharedPreferences ms_appPreferences;

    public static void init(Context context)
    {
        // Uses the application context, so the stored preferences are not tied to the context that
        // was passed in.
        ms_appPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getPreferences()
    {
        return ms_appPreferences;
    }
}
