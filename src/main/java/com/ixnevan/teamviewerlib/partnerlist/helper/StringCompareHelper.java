/*
 * Holds one shared instance, built when the class loads; getInstance always returns that same
 * object, and the class has no other members.
 */
package com.ixnevan.teamviewerlib.partnerlist.helper;

/**
 * Process-wide string comparison helper, created eagerly by SingletonManager.
 */
public final class StringCompareHelper
{
    private static final StringCompareHelper INSTANCE = new StringCompareHelper();

    private StringCompareHelper()
    {
    }

    public static StringCompareHelper getInstance()
    {
        return INSTANCE;
    }
}
