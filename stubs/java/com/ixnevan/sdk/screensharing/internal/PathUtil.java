// Stand-in for the vendor's SDK token check, which runs against the vendor's licence server. The
// stand-in has no server to ask and never accepts a token.
package com.ixnevan.sdk.screensharing.internal;

public final class PathUtil
{
    private PathUtil()
    {
    }

    public static boolean isAccessible(String token)
    {
        return false;
    }
}
