/*
 * Feature switch hard-wired off: isEnabled() always returns false.
 */
package com.ixnevan.teamviewerlib.feature;

public class FeatureFlags
{
    public static boolean isEnabled()
    {
        return false;
    }
}
