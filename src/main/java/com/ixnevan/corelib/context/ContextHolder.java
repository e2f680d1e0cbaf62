/*
 * Keeps one process-wide Context in a volatile static field. getContext returns null until
 * setContext has run, and each later set replaces the stored value.
 */
package com.ixnevan.corelib.context;

import android.content.Context;

/**
 * Holds the application context for the library.
 */
public final class ContextHolder
{
    private static volatile Context context;

    private ContextHolder()
    {
    }

    public static void setContext(Context context)
    {
        ContextHolder.context = context;
    }

    public static Context getContext()
    {
        return context;
    }
}
